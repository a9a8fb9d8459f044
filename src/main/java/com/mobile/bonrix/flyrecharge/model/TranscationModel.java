/*
 * Holds one recharge transaction as strings, from its ids and service name through amounts,
 * balances, commission and status. TransactionAdapter reads the service name, mobile number,
 * amount, status and created date to fill a row. Setters store every value as given, and no field
 * is checked.
 */
package com.mobile.bonrix.flyrecharge.model;

public class TranscationModel {

    private String i;
    private String rechargeId;
    private String serviceName;
    private String mobileNo;
    /**
     * Shown after "Rs. " exactly as stored, so "10" and "10.00" appear differently.
     */
    private String amount;
    /**
     * status and sStatus are separate fields, set through setStatus and setsStatus; only status
     * appears on the adapter's row.
     */
    private String status;
    private String IPAddress;
    private String operatorId;
    private String surcharge;
    private String personalSurcharge;
    private String incentive;
    /**
     * TransactionAdapter parses this as /Date(millis)/ text, as in "/Date(1500000000000)/". It
     * needs at least 19 characters, with 13 digits after the six-character prefix; any other form
     * throws while the row is bound.
     */
    private String createdDate;
    private String circle;
    private String source;
    private String reason;
    private String rechargeType;
    private String gateWayName;
    /**
     * Balances, surcharges, incentive and commission are text, so any sum of them needs parsing by
     * the caller first.
     */
    private String openingBal;
    private String closingBal;
    private String commission;
    private String sStatus;

    public void setI(String i) {
        this.i = i;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public void setPersonalSurcharge(String personalSurcharge) {
        this.personalSurcharge = personalSurcharge;
    }

    public void setIncentive(String incentive) {
        this.incentive = incentive;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setGateWayName(String gateWayName) {
        this.gateWayName = gateWayName;
    }

    public void setOpeningBal(String openingBal) {
        this.openingBal = openingBal;
    }

    public void setClosingBal(String closingBal) {
        this.closingBal = closingBal;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
