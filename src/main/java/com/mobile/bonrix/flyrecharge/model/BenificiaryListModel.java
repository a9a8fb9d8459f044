/*
 * Holds one beneficiary's id, name, mobile number, bank, account number and IFSC as strings, each
 * with a getter and setter that pass the value through unchecked.
 */
package com.mobile.bonrix.flyrecharge.model;

public class BenificiaryListModel {

    /**
     * Ids, numbers and codes are kept as text, so leading zeros survive and nothing is parsed.
     */
    private String beneficiaryId;
    private String beneficiaryName;
    private String beneficiaryMobileNo;
    private String beneficiaryBank;
    private String beneficiaryAccountno;
    /**
     * Named in capitals, so its accessors are getIFSC and setIFSC; like every field here, it is
     * null until set.
     */
    private String IFSC;

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryMobileNo() {
        return beneficiaryMobileNo;
    }

    public void setBeneficiaryMobileNo(String beneficiaryMobileNo) {
        this.beneficiaryMobileNo = beneficiaryMobileNo;
    }

    public String getBeneficiaryBank() {
        return beneficiaryBank;
    }

    public void setBeneficiaryBank(String beneficiaryBank) {
        this.beneficiaryBank = beneficiaryBank;
    }

    public String getBeneficiaryAccountno() {
        return beneficiaryAccountno;
    }

    public void setBeneficiaryAccountno(String beneficiaryAccountno) {
        this.beneficiaryAccountno = beneficiaryAccountno;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }
}
