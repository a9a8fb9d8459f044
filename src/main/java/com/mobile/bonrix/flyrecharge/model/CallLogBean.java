/*
 * Holds one call-log entry as four strings (phone number, date, call type and name), each read and
 * written unchecked.
 */
package com.mobile.bonrix.flyrecharge.model;

public class CallLogBean {

    private String phoneNo;
    /**
     * date and calltype are plain text, so any parsing or mapping is left to callers.
     */
    private String date;
    private String calltype;
    private String name;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
