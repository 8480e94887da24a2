/*
 * Carries an invitation-code record as thirteen plain String fields with matching getters and
 * setters. The class has no annotations or validation, so every value, including the three dates,
 * is kept as whatever text was assigned. toString joins all thirteen fields into one line of text
 * for display or logging.
 */
package com.cyvafen.fision.responseModels;

/**
 * No constructor is declared, so every field starts null until its setter runs.
 */
public class InvitationCode {

    /**
     * claimDate, generateDate and expireDate are plain strings; nothing here parses them or checks
     * their order, such as expireDate falling after generateDate.
     */
    private String claimDate;

    private String lastName;

    private String phone;

    private String ebsCustomerId;

    private String templateSiteId;

    private String ebsSiteId;

    /**
     * Stored as text rather than a boolean, so callers must compare its string value.
     */
    private String headOfHouseHold;

    private String emailAddress;

    private String generateDate;

    private String msaPropertyId;

    /**
     * The code itself sits in a field with the same name as the class; getInvitationCode returns
     * only this string, not the whole record.
     */
    private String invitationCode;

    private String expireDate;

    private String firstName;

    public String getClaimDate() {
        return claimDate;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEbsCustomerId() {
        return ebsCustomerId;
    }

    public void setEbsCustomerId(String ebsCustomerId) {
        this.ebsCustomerId = ebsCustomerId;
    }

    public String getTemplateSiteId() {
        return templateSiteId;
    }

    public void setTemplateSiteId(String templateSiteId) {
        this.templateSiteId = templateSiteId;
    }

    public String getEbsSiteId() {
        return ebsSiteId;
    }

    public void setEbsSiteId(String ebsSiteId) {
        this.ebsSiteId = ebsSiteId;
    }

    public String getHeadOfHouseHold() {
        return headOfHouseHold;
    }

    public void setHeadOfHouseHold(String headOfHouseHold) {
        this.headOfHouseHold = headOfHouseHold;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getGenerateDate() {
        return generateDate;
    }

    public void setGenerateDate(String generateDate) {
        this.generateDate = generateDate;
    }

    public String getMsaPropertyId() {
        return msaPropertyId;
    }

    public void setMsaPropertyId(String msaPropertyId) {
        this.msaPropertyId = msaPropertyId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String toString(){
        // Concatenates every field in declaration order under the fixed label "ClassPojo". Unset
        // fields appear as "null". The output includes the name, phone and email values, so
        // anything that logs this string also writes those values out.
        return "ClassPojo [claimDate = "+claimDate+", lastName = "+lastName+", phone = "+phone+", ebsCustomerId = "+ebsCustomerId+", templateSiteId = "+templateSiteId+", ebsSiteId = "+ebsSiteId+", headOfHouseHold = "+headOfHouseHold+", emailAddress = "+emailAddress+", generateDate = "+generateDate+", msaPropertyId = "+msaPropertyId+", invitationCode = "+invitationCode+", expireDate = "+expireDate+", firstName = "+firstName+"]";
    }
}
