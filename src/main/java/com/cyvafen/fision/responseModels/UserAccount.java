/*
 * Holds one account link as six String fields: property name and id, customer id, subscriber id, a
 * primary marker and site id. The class has plain getters and setters and a toString that lists
 * all six.
 */
package com.cyvafen.fision.responseModels;

public class UserAccount {

    private String msaPropertyName;

    private String msaPropertyId;

    private String ebsCustomerId;

    private String mrSubscriberId;

    /**
     * Text rather than a boolean, so callers test its string value, and it stays null until set.
     */
    private String primary;

    private String ebsSiteId;

    public String getMsaPropertyName() {
        return msaPropertyName;
    }

    public void setMsaPropertyName(String msaPropertyName) {
        this.msaPropertyName = msaPropertyName;
    }

    public String getMsaPropertyId() {
        return msaPropertyId;
    }

    public void setMsaPropertyId(String msaPropertyId) {
        this.msaPropertyId = msaPropertyId;
    }

    public String getEbsCustomerId() {
        return ebsCustomerId;
    }

    public void setEbsCustomerId(String ebsCustomerId) {
        this.ebsCustomerId = ebsCustomerId;
    }

    public String getMrSubscriberId() {
        return mrSubscriberId;
    }

    public void setMrSubscriberId(String mrSubscriberId) {
        this.mrSubscriberId = mrSubscriberId;
    }

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getEbsSiteId() {
        return ebsSiteId;
    }

    public void setEbsSiteId(String ebsSiteId) {
        this.ebsSiteId = ebsSiteId;
    }

    @Override
    public String toString(){
        // Lists the six fields in declaration order under "ClassPojo", printing "null" for any
        // field not yet set.
        return "ClassPojo [msaPropertyName = "+msaPropertyName+", msaPropertyId = "+msaPropertyId+", ebsCustomerId = "+ebsCustomerId+", mrSubscriberId = "+mrSubscriberId+", primary = "+primary+", ebsSiteId = "+ebsSiteId+"]";
    }
}
