/*
 * Holds a customer's identity and contact fields as Strings that start null and are set one at a
 * time. Nothing here checks formats or required values. Being Serializable, the object is written
 * field by field by default Java serialization, so adding or renaming fields changes what an
 * earlier serialized form can be read into.
 */
package com.cyvafen.fision.model;

import java.io.Serializable;

/**
 * The service account's customer as the account screens edit it: the "customerData" object of the account status and
 * of CUSTOMER_DATA_UPDATE_REQUEST answers, plus the site address and community name the profile shows. Passed between
 * screens as the "CUSTOMER_INFORMATION" extra.
 */
public class CustomerInformation implements Serializable {

    /**
     * Kept exactly as received and carried along with updates; this class does not check its
     * format.
     */
    private String ebsCustomerId;
    private String ebsSiteId;
    private String firstName;
    /**
     * A String, so nothing limits it to a single character.
     */
    private String middleInitial;
    private String lastName;
    private String businessName;
    private String email;
    /**
     * Phone numbers are stored as text, so spaces, dashes or brackets that were typed are kept as
     * they are.
     */
    private String mobilePhone;
    private String homePhone;
    /**
     * Set through its own setter apart from the customerData fields, so an object filled only from
     * customerData leaves this and communityName null.
     */
    private String siteAddress;
    private String communityName;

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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
