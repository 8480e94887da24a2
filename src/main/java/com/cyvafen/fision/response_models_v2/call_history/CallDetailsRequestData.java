/*
 * Holds four string values, phone, statementDate, ebsCustomerId and ebsSiteId, for a call-details
 * request in a plain mutable bean. Each getter returns what its setter last stored, or null if it
 * was never set.
 */
package com.cyvafen.fision.response_models_v2.call_history;

public class CallDetailsRequestData {

    private String phone;
    private String statementDate;
    private String ebsCustomerId;
    private String ebsSiteId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public String getEbsCustomerId() {
        return ebsCustomerId;
    }

    public void setEbsCustomerId(String ebsCustomerId) {
        this.ebsCustomerId = ebsCustomerId;
    }

    public String getEbsSiteId() {
        return ebsSiteId;
    }

    public void setEbsSiteId(String ebsSiteId) {
        this.ebsSiteId = ebsSiteId;
    }
}
