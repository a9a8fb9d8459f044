/*
 * Inherits every field and accessor of BenoficiaryTransactionModel, so one object carries a whole
 * transfer plus a recipient mobile number and three more names, all null until set.
 */
package com.mobile.bonrix.flyrecharge.model;

// A money transfer of the date-range list: a sender's transaction with the names around it
public class DMTTransBeanNewAll extends BenoficiaryTransactionModel {

    /**
     * A second mobile number beside the inherited mobileNo; the two are set separately.
     */
    private String recipient_mobile;
    private String MDSName;
    private String distName;
    private String createByUserName;

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public void setMDSName(String MDSName) {
        this.MDSName = MDSName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public void setCreateByUserName(String createByUserName) {
        this.createByUserName = createByUserName;
    }
}
