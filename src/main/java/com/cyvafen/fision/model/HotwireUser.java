/*
 * Holds a customer's account and contact details as Strings, covering identity, login credentials
 * and property info. An int verifiedBy records how the user was verified, using the constants
 * NON_VERIFIED through VERIFIED_BY_PIN. String fields start null, and verifiedBy starts at 0,
 * which equals NON_VERIFIED.
 */
package com.cyvafen.fision.model;

public class HotwireUser {


    private String customerNumber;
    private String invitaionCode;
    private String linkingCustomerNumber;
    private String firstName;
    private String middleName;
    private String lastName;
    private String mobileNumber;
    private String emailAddress;
    private String userName;
    private String password;
    /**
     * Stored as a String, so leading zeros are kept; nothing here checks that it has four digits.
     */
    private String fourDigitPin;
    private String headOfHouseHold;
    private String propertyName;
    private String msaPropertyId;
    private String homeNumber;
    private String ebsSiteId;

    /**
     * Meant to hold one of the five constants below, matched by value only; setVerifiedBy accepts
     * any int without checking.
     */
    private int verifiedBy = 0;

    /**
     * Values run from 0 to 4; 0 is also verifiedBy's default, so an object whose verification was
     * never set reports NON_VERIFIED.
     */
    public static final int NON_VERIFIED= 0;
    public static final int VERIFIED_BY_MOBILE = 1;
    public static final int VERIFIED_BY_HOME_PHONE = 2;
    public static final int VERIFIED_BY_EMAIL = 3;
    public static final int VERIFIED_BY_PIN= 4;

    public String getEbsSiteId() {
        return ebsSiteId;
    }

    public void setEbsSiteId(String ebsSiteId) {
        this.ebsSiteId = ebsSiteId;
    }
    public String getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }


    public String getInvitaionCode() {
        return invitaionCode;
    }

    public void setInvitaionCode(String invitaionCode) {
        this.invitaionCode = invitaionCode;
    }

    /**
     * The accessor names say Link but read and write linkingCustomerNumber.
     */
    public String getLinkCustomerNumber() {
        return linkingCustomerNumber;
    }

    public void setLinkCustomerNumber(String linkingCustomerNumber) {
        this.linkingCustomerNumber = linkingCustomerNumber;
    }


    /**
     * Returns "" instead of null when unset, unlike every other String getter here, so callers can
     * use String methods without a null check. An empty string set explicitly comes back the same
     * way, so an unset value and an empty one cannot be told apart.
     */
    public String getCustomerNumber() {
        return (this.customerNumber != null ? this.customerNumber : "");
    }

    /**
     * Accepts null; the getter above turns it into "".
     */
    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFourDigitPin() {
        return fourDigitPin;
    }

    public void setFourDigitPin(String fourDigitPin) {
        this.fourDigitPin = fourDigitPin;
    }

    public String getMsaPropertyId() {
        return msaPropertyId;
    }

    public void setMsaPropertyId(String msaPropertyId) {
        this.msaPropertyId = msaPropertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getHeadOfHouseHold() {
        return headOfHouseHold;
    }

    public void setHeadOfHouseHold(String headOfHouseHold) {
        this.headOfHouseHold = headOfHouseHold;
    }

    public int getVerifiedBy() {
        return verifiedBy;
    }

    public void setVerifiedBy(int verifiedBy) {
        this.verifiedBy = verifiedBy;
    }

}
