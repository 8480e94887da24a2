/*
 * Serializable record of a customer id, a site id, an offer number and a list of DateObject
 * entries, each exposed by a plain getter and setter with no validation.
 */
package com.cyvafen.fision.response_models_v2.service_time_response;

import java.io.Serializable;
import java.util.List;

public class WipInfoTimeSlotsData implements Serializable {

    private String ebsCustomerId;
    private String ebsSiteId;
    private String offerNumber;
    /**
     * Starts as null rather than an empty list, so callers of getAvailableDateTime must handle
     * null until the setter runs; the setter keeps the reference it is given.
     */
    private List<DateObject> availableDateTime = null;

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

    public String getOfferNumber() {
        return offerNumber;
    }

    public void setOfferNumber(String offerNumber) {
        this.offerNumber = offerNumber;
    }

    public List<DateObject> getAvailableDateTime() {
        return availableDateTime;
    }

    public void setAvailableDateTime(List<DateObject> availableDateTime) {
        this.availableDateTime = availableDateTime;
    }

}
