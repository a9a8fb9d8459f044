/*
 * Holds one money transfer as strings: a mobile number, the recipient and bank details, the
 * amount, service, date, ids and status. Accessors store and return values unchecked, and every
 * field starts null. DMTTransBeanNewAll extends it, so changes here reach that class too.
 */
package com.mobile.bonrix.flyrecharge.model;

public class BenoficiaryTransactionModel {

    private String id;
    private String mobileNo;
    private String recipientId;
    /**
     * Field names with underscores keep them in their accessors, as in getRecipient_name.
     */
    private String recipient_name;
    private String accountno;
    private String bankName;
    private String recipient_id_type;
    private String ifsc;
    /**
     * The amount is text, so a caller that adds or compares amounts must parse it and handle a
     * value that does not parse.
     */
    private String amount;
    private String serviceName;
    private String serviceId;
    /**
     * Kept exactly as set; nothing here parses the date, so its format is whatever the caller
     * stored.
     */
    private String createdDate;
    /**
     * rechargeId, transactionId and bankRefrenceNo are three separate strings on the same record,
     * each set on its own.
     */
    private String rechargeId;
    private String transactionId;
    /**
     * The status is free text; no value is checked or mapped here.
     */
    private String transactionStatus;
    private String bankRefrenceNo;

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getRecipient_id_type() {
        return recipient_id_type;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getBankRefrenceNo() {
        return bankRefrenceNo;
    }

    public void setBankRefrenceNo(String bankRefrenceNo) {
        this.bankRefrenceNo = bankRefrenceNo;
    }
}
