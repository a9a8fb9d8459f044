/*
 * Holds a user's name, mobile number and balance as strings; the balance is text, so callers must
 * parse it before any arithmetic.
 */
package com.mobile.bonrix.flyrecharge.model;

public class ChildListModel {

    private String userName;
    private String mobileNo;
    /**
     * Null until setBalance runs.
     */
    private String balance;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
