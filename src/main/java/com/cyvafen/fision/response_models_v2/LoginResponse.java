/*
 * Holds a decoded JSON payload as a tree of plain holder objects, apparently filled by Gson given
 * its @SerializedName import. LoginResponse carries one Data. Data in turn holds the access token
 * with its type and expiry, plus user, account, customer, site and property records, several of
 * which nest further objects. Every nested type is a non-static inner class and every one
 * implements Serializable, so a decoded reply can travel through Java serialization as a single
 * object graph. The classes share no state and need no call order: each getter returns whatever
 * was last stored, which is null for any key the payload did not contain.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

/**
 * Adds one data member on top of whatever HotwireBaseResponse holds. None of the classes in this
 * file declares serialVersionUID, so the JVM computes one from each class's shape. Adding,
 * removing or retyping a field changes that value, and bytes written by Java serialization before
 * the change then fail to read back with InvalidClassException.
 */
public class LoginResponse extends HotwireBaseResponse implements Serializable
{
    /**
     * Root of the payload tree. It stays null until setData runs or the decoder fills the data
     * key, so a call chain such as getData().getUser() must check it first.
     */
    private Data data;

    public Data getData ()
    {
        return data;
    }

    /**
     * Replaces the whole tree at once. Nothing merges the old and new Data, so values present only
     * in the previous one are no longer reachable from this response.
     */
    public void setData (Data data)
    {
        this.data = data;
    }



    /**
     * Non-static inner class, so each instance has a hidden field for its enclosing LoginResponse,
     * and Java serialization of a Data writes that reference with it. Building one by hand takes
     * an outer instance, as in response.new Data(). Its getters return the stored objects
     * themselves, not copies, so editing a returned User or SiteData edits what this Data holds.
     */
    public class Data implements Serializable
    {
        /**
         * Each nested record starts null and stays null when its key is absent. A chain like
         * getData().getUserPreflight().getTosAccepted() therefore needs a null check at every
         * step.
         */
        private UserPreflight userPreflight;

        private CustomerData customerData;

        private PropertyData propertyData;

        /**
         * The expiry is kept as text, not as a number. A JSON number such as 3600 read into this
         * String field by Gson's String adapter becomes "3600", so code needing an integer must
         * parse it. Integer.parseInt throws NumberFormatException for null or an empty string.
         */
        private String expires_in;

        private String token_type;

        /**
         * Stored apart from User.language. The two are filled from different keys, and nothing in
         * this file keeps them equal.
         */
        private String language;

        private SiteData siteData;

        private UserAccount userAccount;

        private User user;

        private String access_token;

        public UserPreflight getUserPreflight ()
        {
            return userPreflight;
        }

        public void setUserPreflight (UserPreflight userPreflight)
        {
            this.userPreflight = userPreflight;
        }

        public CustomerData getCustomerData ()
        {
            return customerData;
        }

        public void setCustomerData (CustomerData customerData)
        {
            this.customerData = customerData;
        }

        public PropertyData getPropertyData ()
        {
            return propertyData;
        }

        public void setPropertyData (PropertyData propertyData)
        {
            this.propertyData = propertyData;
        }

        public String getExpires_in ()
        {
            return expires_in;
        }

        /**
         * Accepts any text without checking that it is numeric, so a malformed expiry only shows
         * up when some caller parses it.
         */
        public void setExpires_in (String expires_in)
        {
            this.expires_in = expires_in;
        }

        public String getToken_type ()
        {
            return token_type;
        }

        public void setToken_type (String token_type)
        {
            this.token_type = token_type;
        }

        public String getLanguage ()
        {
            return language;
        }

        public void setLanguage (String language)
        {
            this.language = language;
        }

        public SiteData getSiteData ()
        {
            return siteData;
        }

        public void setSiteData (SiteData siteData)
        {
            this.siteData = siteData;
        }

        public UserAccount getUserAccount ()
        {
            return userAccount;
        }

        public void setUserAccount (UserAccount userAccount)
        {
            this.userAccount = userAccount;
        }

        public User getUser ()
        {
            return user;
        }

        public void setUser (User user)
        {
            this.user = user;
        }

        public String getAccess_token ()
        {
            return access_token;
        }

        public void setAccess_token (String access_token)
        {
            this.access_token = access_token;
        }

        /**
         * Built by string concatenation, which calls each nested record's own toString, so the
         * result embeds the full text of every record below. A null field prints as the word null
         * instead of throwing.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [userPreflight = "+userPreflight+", customerData = "+customerData+", propertyData = "+propertyData+", expires_in = "+expires_in+", token_type = "+token_type+", language = "+language+", siteData = "+siteData+", userAccount = "+userAccount+", user = "+user+", access_token = "+access_token+"]";
        }
    }

    /**
     * Mostly flat record of string attributes, plus two nested objects whose classes are declared
     * inside it. Instances of those two are tied to a PropertyData rather than directly to the
     * LoginResponse. Several identifiers here repeat names found in other records, but each copy
     * is stored on its own.
     */
    public class PropertyData implements Serializable
    {
        private String region;

        private String photoMedia;

        private String serviceProviderType;

        private String escalationName;

        private String state;

        private String escalationEmail;

        private String city;

        /**
         * A count carried as text. Integer.parseInt turns "120" into 120, but null, "" or "120.0"
         * throw NumberFormatException, so guard before doing arithmetic.
         */
        private String totalUnits;

        /**
         * A single string, independent of the propertyLaunchData object below. Neither is derived
         * from the other anywhere in this file.
         */
        private String propertyLaunch;

        /**
         * The same name appears in UserAccount, and apiPropertyId likewise appears in UserAccount
         * and SiteData. Code matching a property across records compares these strings itself,
         * since no link between the objects exists.
         */
        private String msaPropertyId;

        private String subregion;

        private String managerEmail;

        private String division;

        private String divisionCode;

        private String divisionId;

        private String name;

        /**
         * Also present in SiteData. The two copies come from different keys and are not
         * synchronized.
         */
        private String mduId;

        private String regionId;

        private String marketId;

        private String launchEscalationId;

        private String zip;

        private String serviceProviderName;

        private String subregionId;

        private String managerName;

        private String apiPropertyId;

        private String salesforceId;

        private String serviceProviderId;

        private String market;

        private String county;

        private String address;

        private String managerId;

        private String dmaRegion;

        /**
         * Stored exactly as received. Under Gson's String adapter a JSON true arrives as "true"
         * and a number as its literal digits, so a check on it must match the text form the
         * payload uses.
         */
        private String outage;

        /**
         * Null when the payload has no such key, so read its flags only after a null check.
         */
        private  PropertyServiceData propertyServiceData;

        /**
         * One statement declares two separate private String fields. Each maps to its own key and
         * has its own getter and setter further down.
         */
        private String officePhoneNumber,salesPhoneNumber;

        private PropertyLaunchData propertyLaunchData;

        /**
         * The only field in this file with an initializer. An instance created through its
         * constructor starts with the empty string, so the getter yields "" rather than null when
         * nothing was set. An explicit JSON null or setCommunityPortalPlatform(null) still stores
         * null.
         */
        private String communityPortalPlatform = "";

        public String getCommunityPortalPlatform() {
            return communityPortalPlatform;
        }

        public void setCommunityPortalPlatform(String communityPortalPlatform) {
            this.communityPortalPlatform = communityPortalPlatform;
        }

        public PropertyServiceData getPropertyServiceData() {
            return propertyServiceData;
        }

        public void setPropertyServiceData(PropertyServiceData propertyServiceData) {
            this.propertyServiceData = propertyServiceData;
        }

        public void setOfficePhoneNumber(String officePhoneNumber) {
            this.officePhoneNumber = officePhoneNumber;
        }

        public String getSalesPhoneNumber() {
            return salesPhoneNumber;
        }

        public void setSalesPhoneNumber(String salesPhoneNumber) {
            this.salesPhoneNumber = salesPhoneNumber;
        }

        /**
         * Besides the decoder, this setter is the way to attach launch data, because
         * PropertyLaunchData has no setters of its own. A hand-built one needs an outer instance,
         * as in propertyData.new PropertyLaunchData(), and starts with every field null.
         */
        public void setPropertyLaunchData(PropertyLaunchData propertyLaunchData) {
            this.propertyLaunchData = propertyLaunchData;
        }

        public String getOfficePhoneNumber() {
            return officePhoneNumber;
        }

        public PropertyLaunchData getPropertyLaunchData() {
            return propertyLaunchData;
        }

        public String getRegion ()
        {
            return region;
        }

        public void setRegion (String region)
        {
            this.region = region;
        }

        public String getPhotoMedia ()
        {
            return photoMedia;
        }

        public void setPhotoMedia (String photoMedia)
        {
            this.photoMedia = photoMedia;
        }

        public String getServiceProviderType ()
        {
            return serviceProviderType;
        }

        public void setServiceProviderType (String serviceProviderType)
        {
            this.serviceProviderType = serviceProviderType;
        }

        public String getEscalationName ()
        {
            return escalationName;
        }

        public void setEscalationName (String escalationName)
        {
            this.escalationName = escalationName;
        }

        public String getState ()
        {
            return state;
        }

        public void setState (String state)
        {
            this.state = state;
        }

        public String getEscalationEmail ()
        {
            return escalationEmail;
        }

        public void setEscalationEmail (String escalationEmail)
        {
            this.escalationEmail = escalationEmail;
        }

        public String getCity ()
        {
            return city;
        }

        public void setCity (String city)
        {
            this.city = city;
        }

        public String getTotalUnits ()
        {
            return totalUnits;
        }

        public void setTotalUnits (String totalUnits)
        {
            this.totalUnits = totalUnits;
        }

        public String getPropertyLaunch ()
        {
            return propertyLaunch;
        }

        public void setPropertyLaunch (String propertyLaunch)
        {
            this.propertyLaunch = propertyLaunch;
        }

        public String getMsaPropertyId ()
        {
            return msaPropertyId;
        }

        public void setMsaPropertyId (String msaPropertyId)
        {
            this.msaPropertyId = msaPropertyId;
        }

        public String getSubregion ()
        {
            return subregion;
        }

        public void setSubregion (String subregion)
        {
            this.subregion = subregion;
        }

        public String getManagerEmail ()
        {
            return managerEmail;
        }

        public void setManagerEmail (String managerEmail)
        {
            this.managerEmail = managerEmail;
        }

        public String getDivision ()
        {
            return division;
        }

        public void setDivision (String division)
        {
            this.division = division;
        }

        public String getDivisionCode ()
        {
            return divisionCode;
        }

        public void setDivisionCode (String divisionCode)
        {
            this.divisionCode = divisionCode;
        }

        public String getDivisionId ()
        {
            return divisionId;
        }

        public void setDivisionId (String divisionId)
        {
            this.divisionId = divisionId;
        }

        public String getName ()
        {
            return name;
        }

        public void setName (String name)
        {
            this.name = name;
        }

        public String getMduId ()
        {
            return mduId;
        }

        public void setMduId (String mduId)
        {
            this.mduId = mduId;
        }

        public String getRegionId ()
        {
            return regionId;
        }

        public void setRegionId (String regionId)
        {
            this.regionId = regionId;
        }

        public String getMarketId ()
        {
            return marketId;
        }

        public void setMarketId (String marketId)
        {
            this.marketId = marketId;
        }

        public String getLaunchEscalationId ()
        {
            return launchEscalationId;
        }

        public void setLaunchEscalationId (String launchEscalationId)
        {
            this.launchEscalationId = launchEscalationId;
        }

        public String getZip ()
        {
            return zip;
        }

        public void setZip (String zip)
        {
            this.zip = zip;
        }

        public String getServiceProviderName ()
        {
            return serviceProviderName;
        }

        public void setServiceProviderName (String serviceProviderName)
        {
            this.serviceProviderName = serviceProviderName;
        }

        public String getSubregionId ()
        {
            return subregionId;
        }

        public void setSubregionId (String subregionId)
        {
            this.subregionId = subregionId;
        }

        public String getManagerName ()
        {
            return managerName;
        }

        public void setManagerName (String managerName)
        {
            this.managerName = managerName;
        }

        public String getApiPropertyId ()
        {
            return apiPropertyId;
        }

        public void setApiPropertyId (String apiPropertyId)
        {
            this.apiPropertyId = apiPropertyId;
        }

        public String getSalesforceId ()
        {
            return salesforceId;
        }

        public void setSalesforceId (String salesforceId)
        {
            this.salesforceId = salesforceId;
        }

        public String getServiceProviderId ()
        {
            return serviceProviderId;
        }

        public void setServiceProviderId (String serviceProviderId)
        {
            this.serviceProviderId = serviceProviderId;
        }

        public String getMarket ()
        {
            return market;
        }

        public void setMarket (String market)
        {
            this.market = market;
        }

        public String getCounty ()
        {
            return county;
        }

        public void setCounty (String county)
        {
            this.county = county;
        }

        public String getAddress ()
        {
            return address;
        }

        public void setAddress (String address)
        {
            this.address = address;
        }

        public String getManagerId ()
        {
            return managerId;
        }

        public void setManagerId (String managerId)
        {
            this.managerId = managerId;
        }

        public String getDmaRegion ()
        {
            return dmaRegion;
        }

        public void setDmaRegion (String dmaRegion)
        {
            this.dmaRegion = dmaRegion;
        }

        public String getOutage ()
        {
            return outage;
        }

        public void setOutage (String outage)
        {
            this.outage = outage;
        }

        /**
         * Concatenates the string attributes from region through outage in declaration order. A
         * field added to the class appears in this text only if it is also added to this
         * expression.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [region = "+region+", photoMedia = "+photoMedia+", serviceProviderType = "+serviceProviderType+", escalationName = "+escalationName+", state = "+state+", escalationEmail = "+escalationEmail+", city = "+city+", totalUnits = "+totalUnits+", propertyLaunch = "+propertyLaunch+", msaPropertyId = "+msaPropertyId+", subregion = "+subregion+", managerEmail = "+managerEmail+", division = "+division+", divisionCode = "+divisionCode+", divisionId = "+divisionId+", name = "+name+", mduId = "+mduId+", regionId = "+regionId+", marketId = "+marketId+", launchEscalationId = "+launchEscalationId+", zip = "+zip+", serviceProviderName = "+serviceProviderName+", subregionId = "+subregionId+", managerName = "+managerName+", apiPropertyId = "+apiPropertyId+", salesforceId = "+salesforceId+", serviceProviderId = "+serviceProviderId+", market = "+market+", county = "+county+", address = "+address+", managerId = "+managerId+", dmaRegion = "+dmaRegion+", outage = "+outage+"]";
        }

        /**
         * Exposes getters only, and nothing in this file writes its fields. Its values are
         * therefore whatever reflective decoding put there, or null for every field in an instance
         * built any other way.
         */
        public class PropertyLaunchData implements Serializable
        {
            private String msgType;

            /**
             * The date-like fields stay unparsed strings in whatever format the payload sent.
             * Callers comparing or displaying them must parse them with a matching pattern first.
             */
            private String ospMsgStartDate;

            private String welcomeConstructionEndDate;

            private String surveyCtaStartDate;

            /**
             * Number-like contact values are kept as text, so leading zeros and formatting
             * characters survive unchanged. A JSON number here would be stored as its literal
             * digits.
             */
            private String surveySchedulingNumber;

            private String installCtaStartDate;

            private String installSchedulingNumber;

            private String contactUsNumber;

            public String getMsgType() {
                return msgType;
            }

            public String getOspMsgStartDate() {
                return ospMsgStartDate;
            }

            public String getWelcomeConstructionEndDate() {
                return welcomeConstructionEndDate;
            }

            public String getSurveyCtaStartDate() {
                return surveyCtaStartDate;
            }

            public String getSurveySchedulingNumber() {
                return surveySchedulingNumber;
            }

            public String getInstallCtaStartDate() {
                return installCtaStartDate;
            }

            public String getInstallSchedulingNumber() {
                return installSchedulingNumber;
            }

            public String getContactUsNumber() {
                return contactUsNumber;
            }
        }

        /**
         * Three service flags declared in one statement. They are independent of the same-named
         * flags in AccountAttributesData and AccountServiceData, and nothing in this file
         * reconciles them.
         */
        public class PropertyServiceData implements Serializable
        {
            /**
             * A JSON true or false lands as "true" or "false", and a number lands as its literal
             * text such as "1". The stored form therefore depends on how the payload encodes the
             * flag, and checks must match that form.
             */
            private String hasInternet,hasRuckusOneInternet,hasRgNetsInternet;

            public String getHasRgNetsInternet() {
                return hasRgNetsInternet;
            }

            public void setHasRgNetsInternet(String hasRgNetsInternet) {
                this.hasRgNetsInternet = hasRgNetsInternet;
            }

            public String getHasRuckusOneInternet() {
                return hasRuckusOneInternet;
            }

            public void setHasRuckusOneInternet(String hasRuckusOneInternet) {
                this.hasRuckusOneInternet = hasRuckusOneInternet;
            }

            public String getHasInternet() {
                return hasInternet;
            }

            public void setHasInternet(String hasInternet) {
                this.hasInternet = hasInternet;
            }
        }
    }



    /**
     * Customer record with names, phones, billing flags and a nested SiteAddressData. That address
     * is a separate instance from the one under SiteData even when both hold the same place, and
     * updating one leaves the other unchanged.
     */
    public class CustomerData implements Serializable
    {
        private String autoPayment;

        private String businessName;

        private String custClassCode;

        private String custClassDesc;

        private String ebsCustomerId;

        private String ebsSiteId;

        /**
         * The flag fields here are kept exactly as received; no normalization to boolean happens
         * in this class.
         */
        private String eftsFlg;

        private String email;

        private String eppFlg;

        private String firstName;

        private String hasPin;

        private String hasSecurityQuestion;

        private String homePhone;

        private String lastName;

        private String middleInitial;

        private String mobilePhone;

        private String otherPhone;

        private String paperlessActive;

        /**
         * Same type as SiteData.siteAddressData but filled from this record's own key, so the two
         * may differ or one may be null.
         */
        private SiteAddressData siteAddressData;

        /**
         * Written by setPaymentAttributesData near the top of the class and read by
         * getPaymentAttributesData after the statement fields. It stays null when the key is
         * absent.
         */
        private PaymentAttributesData paymentAttributesData;

        private String status;

        private String statusDesc;

        private String statementHandling;

        /**
         * Its getter and setter sit at the top of the class, ahead of the older accessors;
         * placement has no effect on how the field is filled.
         */
        private String hasStatement;

        public String getHasStatement() {
            return hasStatement;
        }

        public void setHasStatement(String hasStatement) {
            this.hasStatement = hasStatement;
        }

        public void setPaymentAttributesData(PaymentAttributesData paymentAttributesData) {
            this.paymentAttributesData = paymentAttributesData;
        }

        public String getBusinessName ()
        {
            return businessName;
        }

        public void setBusinessName (String businessName)
        {
            this.businessName = businessName;
        }

        public String getLastName ()
        {
            return lastName;
        }

        public void setLastName (String lastName)
        {
            this.lastName = lastName;
        }

        public String getEbsCustomerId ()
        {
            return ebsCustomerId;
        }

        public void setEbsCustomerId (String ebsCustomerId)
        {
            this.ebsCustomerId = ebsCustomerId;
        }

        public SiteAddressData getSiteAddressData ()
        {
            return siteAddressData;
        }

        public void setSiteAddressData (SiteAddressData siteAddressData)
        {
            this.siteAddressData = siteAddressData;
        }

        public String getPaperlessActive ()
        {
            return paperlessActive;
        }

        public void setPaperlessActive (String paperlessActive)
        {
            this.paperlessActive = paperlessActive;
        }

        public String getStatus ()
        {
            return status;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public String getCustClassDesc ()
        {
            return custClassDesc;
        }

        public void setCustClassDesc (String custClassDesc)
        {
            this.custClassDesc = custClassDesc;
        }

        public String getEbsSiteId ()
        {
            return ebsSiteId;
        }

        public void setEbsSiteId (String ebsSiteId)
        {
            this.ebsSiteId = ebsSiteId;
        }

        public String getHasSecurityQuestion ()
        {
            return hasSecurityQuestion;
        }

        public void setHasSecurityQuestion (String hasSecurityQuestion)
        {
            this.hasSecurityQuestion = hasSecurityQuestion;
        }

        public String getAutoPayment ()
        {
            return autoPayment;
        }

        public void setAutoPayment (String autoPayment)
        {
            this.autoPayment = autoPayment;
        }

        public String getOtherPhone ()
        {
            return otherPhone;
        }

        public void setOtherPhone (String otherPhone)
        {
            this.otherPhone = otherPhone;
        }

        public String getEftsFlg ()
        {
            return eftsFlg;
        }

        public void setEftsFlg (String eftsFlg)
        {
            this.eftsFlg = eftsFlg;
        }

        public String getHomePhone ()
        {
            return homePhone;
        }

        public void setHomePhone (String homePhone)
        {
            this.homePhone = homePhone;
        }

        public String getHasPin ()
        {
            return hasPin;
        }

        public void setHasPin (String hasPin)
        {
            this.hasPin = hasPin;
        }

        public String getCustClassCode ()
        {
            return custClassCode;
        }

        public void setCustClassCode (String custClassCode)
        {
            this.custClassCode = custClassCode;
        }

        public String getMobilePhone ()
        {
            return mobilePhone;
        }

        public void setMobilePhone (String mobilePhone)
        {
            this.mobilePhone = mobilePhone;
        }

        public String getEmail ()
        {
            return email;
        }

        public void setEmail (String email)
        {
            this.email = email;
        }

        public String getMiddleInitial ()
        {
            return middleInitial;
        }

        public void setMiddleInitial (String middleInitial)
        {
            this.middleInitial = middleInitial;
        }

        public String getFirstName ()
        {
            return firstName;
        }

        public void setFirstName (String firstName)
        {
            this.firstName = firstName;
        }

        public String getStatusDesc ()
        {
            return statusDesc;
        }

        public void setStatusDesc (String statusDesc)
        {
            this.statusDesc = statusDesc;
        }

        public String getEppFlg ()
        {
            return eppFlg;
        }

        public void setEppFlg (String eppFlg)
        {
            this.eppFlg = eppFlg;
        }

        public String getStatementHandling ()
        {
            return statementHandling;
        }

        public void setStatementHandling (String statementHandling)
        {
            this.statementHandling = statementHandling;
        }

        public PaymentAttributesData getPaymentAttributesData() {
            return paymentAttributesData;
        }

        /**
         * Concatenation from lastName through statementHandling, pulling in the nested address
         * through its own toString. Fields not named in the expression do not appear in the
         * output.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [lastName = "+lastName+", ebsCustomerId = "+ebsCustomerId+", siteAddressData = "+siteAddressData+", paperlessActive = "+paperlessActive+", status = "+status+", custClassDesc = "+custClassDesc+", ebsSiteId = "+ebsSiteId+", hasSecurityQuestion = "+hasSecurityQuestion+", autoPayment = "+autoPayment+", otherPhone = "+otherPhone+", eftsFlg = "+eftsFlg+", homePhone = "+homePhone+", hasPin = "+hasPin+", custClassCode = "+custClassCode+", mobilePhone = "+mobilePhone+", email = "+email+", middleInitial = "+middleInitial+", firstName = "+firstName+", statusDesc = "+statusDesc+", eppFlg = "+eppFlg+", statementHandling = "+statementHandling+"]";
        }
    }

    /**
     * Links a user to an account through several identifier strings, two identifier lists and two
     * nested flag objects. ebsCustomerId and ebsSiteId also exist in CustomerData, but each record
     * keeps its own copy.
     */
    public class UserAccount implements Serializable
    {
        private String ebsCustomerId;

        private String accountId;

        /**
         * Read from a JSON array. A missing key leaves null, while [] gives a zero-length array,
         * so test both before reading index 0. The getter hands back the stored array itself, so
         * writing into it changes this object.
         */
        private String[] mrSubscriberId;

        private String ebsSiteId;

        private String apiPropertyId;

        private String commsoftId;

        private String id;

        /**
         * Handled like mrSubscriberId: null when absent, length 0 for an empty array, and the
         * getter returns the stored array without copying.
         */
        private String[] triadServicePoint;

        private String msaPropertyId;

        private String msaPropertyName;

        private String userId;

        /**
         * Stored as text, as is headOfHousehold. A JSON boolean becomes "true" or "false", so
         * compare strings, for example "true".equals(getPrimary()), which also treats null as
         * false.
         */
        private String primary;

        private String headOfHousehold;

        /**
         * The two nested objects below hold overlapping flag names, such as hasInternet, hasDvr
         * and hasIptv. Each is filled from its own key and neither is derived from the other.
         */
        private AccountAttributesData accountAttributesData;

        private AccountServiceData accountServiceData;

        public String getEbsCustomerId ()
        {
            return ebsCustomerId;
        }

        public void setEbsCustomerId (String ebsCustomerId)
        {
            this.ebsCustomerId = ebsCustomerId;
        }

        public String getAccountId ()
        {
            return accountId;
        }

        public void setAccountId (String accountId)
        {
            this.accountId = accountId;
        }

        public String[] getMrSubscriberId ()
        {
            return mrSubscriberId;
        }

        public void setMrSubscriberId (String[] mrSubscriberId)
        {
            this.mrSubscriberId = mrSubscriberId;
        }

        public String getEbsSiteId ()
        {
            return ebsSiteId;
        }

        public void setEbsSiteId (String ebsSiteId)
        {
            this.ebsSiteId = ebsSiteId;
        }

        public String getApiPropertyId ()
        {
            return apiPropertyId;
        }

        public void setApiPropertyId (String apiPropertyId)
        {
            this.apiPropertyId = apiPropertyId;
        }

        public String getCommsoftId ()
        {
            return commsoftId;
        }

        public void setCommsoftId (String commsoftId)
        {
            this.commsoftId = commsoftId;
        }

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String[] getTriadServicePoint ()
        {
            return triadServicePoint;
        }

        public void setTriadServicePoint (String[] triadServicePoint)
        {
            this.triadServicePoint = triadServicePoint;
        }

        public String getMsaPropertyId ()
        {
            return msaPropertyId;
        }

        public void setMsaPropertyId (String msaPropertyId)
        {
            this.msaPropertyId = msaPropertyId;
        }

        public String getMsaPropertyName ()
        {
            return msaPropertyName;
        }

        public void setMsaPropertyName (String msaPropertyName)
        {
            this.msaPropertyName = msaPropertyName;
        }

        public String getUserId ()
        {
            return userId;
        }

        public void setUserId (String userId)
        {
            this.userId = userId;
        }

        public String getPrimary ()
        {
            return primary;
        }

        public void setPrimary (String primary)
        {
            this.primary = primary;
        }

        public String getHeadOfHousehold ()
        {
            return headOfHousehold;
        }

        public void setHeadOfHousehold (String headOfHousehold)
        {
            this.headOfHousehold = headOfHousehold;
        }

        public AccountAttributesData getAccountAttributesData ()
        {
            return accountAttributesData;
        }

        public void setAccountAttributesData (AccountAttributesData accountAttributesData)
        {
            this.accountAttributesData = accountAttributesData;
        }

        @Override
        public String toString()
        {
            // Embeds the nested attribute and service objects through their own toString, so their
            // text appears inside this one.
            return "ClassPojo [ebsCustomerId = "+ebsCustomerId+", accountId = "+accountId+", mrSubscriberId = "+mrSubscriberId+", ebsSiteId = "+ebsSiteId+", apiPropertyId = "+apiPropertyId+", siteData = , commsoftId = "+commsoftId+", id = "+id+", triadServicePoint = "+triadServicePoint+", msaPropertyId = "+msaPropertyId+", msaPropertyName = "+msaPropertyName+", userId = "+userId+", primary = "+primary+", headOfHousehold = "+headOfHousehold+", accountAttributesData = "+accountAttributesData+", accountServiceData = "+accountServiceData+"]";
        }

        public AccountServiceData getAccountServiceData() {
            return accountServiceData;
        }

        public void setAccountServiceData(AccountServiceData accountServiceData) {
            this.accountServiceData = accountServiceData;
        }
    }

    /**
     * Seven flags, all stored as strings. hasIptv is declared after the methods, but a field's
     * position in the class has no effect on access or on which key fills it.
     */
    public class AccountAttributesData implements Serializable
    {
        private String hasInternet;

        private String hasPhone;

        private String hasDvr;

        private String hasSecurity;

        private String hasAnalog;

        private String hasStreaming;

        public String getHasInternet ()
        {
            return hasInternet;
        }

        public void setHasInternet (String hasInternet)
        {
            this.hasInternet = hasInternet;
        }

        public String getHasPhone ()
        {
            return hasPhone;
        }

        public void setHasPhone (String hasPhone)
        {
            this.hasPhone = hasPhone;
        }

        public String getHasDvr ()
        {
            return hasDvr;
        }

        public void setHasDvr (String hasDvr)
        {
            this.hasDvr = hasDvr;
        }

        public String getHasSecurity ()
        {
            return hasSecurity;
        }

        public void setHasSecurity (String hasSecurity)
        {
            this.hasSecurity = hasSecurity;
        }

        public String getHasAnalog ()
        {
            return hasAnalog;
        }

        public void setHasAnalog (String hasAnalog)
        {
            this.hasAnalog = hasAnalog;
        }

        /**
         * Unlike AccountServiceData.hasStreaming, which is an Integer, this one is a String, so
         * the same JSON value lands in different types depending on which object carries it.
         */
        public String getHasStreaming() {
            return hasStreaming;
        }

        public void setHasStreaming(String hasStreaming) {
            this.hasStreaming = hasStreaming;
        }

        private String hasIptv;

        public String getHasIptv() {
            return hasIptv;
        }

        public void setHasIptv(String hasIptv) {
            this.hasIptv = hasIptv;
        }

        /**
         * Lists all seven flags, including hasIptv, which is declared further down than the
         * others.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [hasInternet = "+hasInternet+", hasPhone = "+hasPhone+", hasDvr = "+hasDvr+", hasSecurity = "+hasSecurity+", hasAnalog = "+hasAnalog+", hasStreaming = "+hasStreaming+", hasIptv = "+hasIptv+"]";
        }
    }
    /**
     * Mixes String flags with Integer ones, so the two groups follow different parsing rules and
     * different null-handling needs in callers.
     */
    public class AccountServiceData implements Serializable
    {
        /**
         * Names the key explicitly, and the name matches the field. The key therefore stays hasDvr
         * even if the field is renamed or a field naming policy is set on the Gson instance,
         * whereas the neighbouring fields follow the field name.
         */
        @SerializedName("hasDvr")
        private String hasDvr;

        private String hasIptv;

        private String hasInternet;

        /**
         * hasTV, hasFisionTV and hasFisionTVPlus are separate strings with no relation enforced
         * between them, so a caller deciding on a product must read each one.
         */
        private String hasTV;

        private String hasFisionTV;

        private String hasFisionTVPlus;

        private String hasRgNetsInternet;

        public String getHasDvr() {
            return hasDvr;
        }

        public void setHasDvr(String hasDvr) {
            this.hasDvr = hasDvr;
        }

        public String getHasIptv() {
            return hasIptv;
        }

        public void setHasIptv(String hasIptv) {
            this.hasIptv = hasIptv;
        }

        public String getHasInternet() {
            return hasInternet;
        }

        public void setHasInternet(String hasInternet) {
            this.hasInternet = hasInternet;
        }

        public String getHasTV() {
            return hasTV;
        }

        public void setHasTV(String hasTV) {
            this.hasTV = hasTV;
        }

        public String getHasFisionTV() {
            return hasFisionTV;
        }

        public void setHasFisionTV(String hasFisionTV) {
            this.hasFisionTV = hasFisionTV;
        }

        public String getHasFisionTVPlus() {
            return hasFisionTVPlus;
        }

        public void setHasFisionTVPlus(String hasFisionTVPlus) {
            this.hasFisionTVPlus = hasFisionTVPlus;
        }

        /**
         * Boxed Integers. With Gson, a JSON 1 or "1" gives 1 and a missing or null value gives
         * null, while true, "Y" or 1.5 makes parsing of the whole reply fail. Comparing a null
         * value with == 1 throws NullPointerException on unboxing, so test for null first or use
         * Integer.valueOf(1).equals(value).
         */
        private Integer hasDishTV,hasDTV,hasStreaming;

        public Integer getHasDishTV() {
            return hasDishTV;
        }

        public void setHasDishTV(Integer hasDishTV) {
            this.hasDishTV = hasDishTV;
        }

        public Integer getHasDTV() {
            return hasDTV;
        }

        public void setHasDTV(Integer hasDTV) {
            this.hasDTV = hasDTV;
        }

        public Integer getHasStreaming() {
            return hasStreaming;
        }

        public void setHasStreaming(Integer hasStreaming) {
            this.hasStreaming = hasStreaming;
        }

        public String getHasRgNetsInternet() {
            return hasRgNetsInternet;
        }

        public void setHasRgNetsInternet(String hasRgNetsInternet) {
            this.hasRgNetsInternet = hasRgNetsInternet;
        }

        /**
         * Integer flags print as digits and null ones as null. The text reflects only the fields
         * named in the expression.
         */
        @Override
        public String toString() {
            return "ClassPojo [hasInternet = " + hasInternet + ", hasTV = " + hasTV
                    + ", hasFisionTV = " + hasFisionTV + ", hasFisionTVPlus = " + hasFisionTVPlus
                    + ", hasDishTV = " + hasDishTV + ", hasDTV = " + hasDTV
                    + ", hasStreaming = " + hasStreaming +  ", hasRgNetsInternet = " + hasRgNetsInternet+"]";
        }
    }

    /**
     * Postal address split into many optional string parts, alongside ready-made formatted
     * strings. The class only stores them and never rebuilds formatted or ccFormatted from the
     * parts, so changing street or city leaves those two as they were.
     */
    public class SiteAddressData implements Serializable
    {
        private String street2;

        private String formatted;

        /**
         * A String, so leading zeros survive: "02115" stays as written, whereas an int field would
         * reduce it to 2115.
         */
        private String zip;

        private String post;

        private String direction;

        private String street;

        private String state;

        private String apartment;

        /**
         * Kept as text like every other part. A JSON number here arrives as its literal digits.
         */
        private String number;

        private String plus4;

        private String type;

        private String country;

        private String city;

        private String ccFormatted;

        private String addr2;

        private String county;

        private String addr3;

        private String addr4;

        private String attn;

        private String prefix;

        private String lot;

        private String pobox;

        private String incareof;

        private String suite;

        public String getStreet2 ()
        {
            return street2;
        }

        public void setStreet2 (String street2)
        {
            this.street2 = street2;
        }

        public String getFormatted ()
        {
            return formatted;
        }

        public void setFormatted (String formatted)
        {
            this.formatted = formatted;
        }

        public String getZip ()
        {
            return zip;
        }

        public void setZip (String zip)
        {
            this.zip = zip;
        }

        public String getPost ()
        {
            return post;
        }

        public void setPost (String post)
        {
            this.post = post;
        }

        public String getDirection ()
        {
            return direction;
        }

        public void setDirection (String direction)
        {
            this.direction = direction;
        }

        public String getStreet ()
        {
            return street;
        }

        public void setStreet (String street)
        {
            this.street = street;
        }

        public String getState ()
        {
            return state;
        }

        public void setState (String state)
        {
            this.state = state;
        }

        public String getApartment ()
        {
            return apartment;
        }

        public void setApartment (String apartment)
        {
            this.apartment = apartment;
        }

        public String getNumber ()
        {
            return number;
        }

        public void setNumber (String number)
        {
            this.number = number;
        }

        public String getPlus4 ()
        {
            return plus4;
        }

        public void setPlus4 (String plus4)
        {
            this.plus4 = plus4;
        }

        public String getType ()
        {
            return type;
        }

        public void setType (String type)
        {
            this.type = type;
        }

        public String getCountry ()
        {
            return country;
        }

        public void setCountry (String country)
        {
            this.country = country;
        }

        public String getCity ()
        {
            return city;
        }

        public void setCity (String city)
        {
            this.city = city;
        }

        public String getCcFormatted ()
        {
            return ccFormatted;
        }

        public void setCcFormatted (String ccFormatted)
        {
            this.ccFormatted = ccFormatted;
        }

        public String getAddr2 ()
        {
            return addr2;
        }

        public void setAddr2 (String addr2)
        {
            this.addr2 = addr2;
        }

        public String getCounty ()
        {
            return county;
        }

        public void setCounty (String county)
        {
            this.county = county;
        }

        public String getAddr3 ()
        {
            return addr3;
        }

        public void setAddr3 (String addr3)
        {
            this.addr3 = addr3;
        }

        public String getAddr4 ()
        {
            return addr4;
        }

        public void setAddr4 (String addr4)
        {
            this.addr4 = addr4;
        }

        public String getAttn ()
        {
            return attn;
        }

        public void setAttn (String attn)
        {
            this.attn = attn;
        }

        public String getPrefix ()
        {
            return prefix;
        }

        public void setPrefix (String prefix)
        {
            this.prefix = prefix;
        }

        public String getLot ()
        {
            return lot;
        }

        public void setLot (String lot)
        {
            this.lot = lot;
        }

        public String getPobox ()
        {
            return pobox;
        }

        public void setPobox (String pobox)
        {
            this.pobox = pobox;
        }

        public String getIncareof ()
        {
            return incareof;
        }

        public void setIncareof (String incareof)
        {
            this.incareof = incareof;
        }

        public String getSuite ()
        {
            return suite;
        }

        public void setSuite (String suite)
        {
            this.suite = suite;
        }

        /**
         * Lists every field of the address in declaration order, and a null part prints as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [street2 = "+street2+", formatted = "+formatted+", zip = "+zip+", post = "+post+", direction = "+direction+", street = "+street+", state = "+state+", apartment = "+apartment+", number = "+number+", plus4 = "+plus4+", type = "+type+", country = "+country+", city = "+city+", ccFormatted = "+ccFormatted+", addr2 = "+addr2+", county = "+county+", addr3 = "+addr3+", addr4 = "+addr4+", attn = "+attn+", prefix = "+prefix+", lot = "+lot+", pobox = "+pobox+", incareof = "+incareof+", suite = "+suite+"]";
        }
    }

    /**
     * Profile and sign-in state for one user. Counters and timestamps are strings, so arithmetic
     * or date comparison needs parsing first. Names, phones and email here are stored apart from
     * CustomerData and may differ from the copies there.
     */
    public class User implements Serializable
    {
        /**
         * Counter as text, like failedLoginCount. "3" parses to 3 with Integer.parseInt, while
         * null or "" throw NumberFormatException, so guard before parsing.
         */
        private String passwordResetCount;

        private String homePhone;

        /**
         * Separate from the active flag further down. Neither is derived from the other, so any
         * logic depending on account state has to read both.
         */
        private String accountDisabled;

        private String emailVerified;

        private String pushNotificationEnabled;

        private String failedLoginCount;

        private String userType;

        private String id;

        private String username;

        private String userKey;

        private String firstName;

        /**
         * The timestamp fields (this one, lastPasswordReset and lastLogin) stay in the payload's
         * own text format, and nothing here parses or checks them.
         */
        private String lastFailedLogin;

        private String lastName;

        private String profilePicPathName;

        private String lastPasswordReset;

        private String hasBillingAccount;

        private String lastLogin;

        private String mobilePhone;

        private String email;

        private String profilePicName;

        private String middleInitial;

        private String active;

        private String legacyPassword;

        private String language;

        private String displayName;

        /**
         * Identifier text with no validation here. java.util.TimeZone.getTimeZone returns GMT for
         * an id it does not recognize, so an unexpected value falls back silently rather than
         * failing.
         */
        private String timezoneId;

        private String mobilePhoneVerified;

        public String getPasswordResetCount ()
        {
            return passwordResetCount;
        }

        public void setPasswordResetCount (String passwordResetCount)
        {
            this.passwordResetCount = passwordResetCount;
        }

        public String getHomePhone ()
        {
            return homePhone;
        }

        public void setHomePhone (String homePhone)
        {
            this.homePhone = homePhone;
        }

        public String getAccountDisabled ()
        {
            return accountDisabled;
        }

        public void setAccountDisabled (String accountDisabled)
        {
            this.accountDisabled = accountDisabled;
        }

        public String getEmailVerified ()
        {
            return emailVerified;
        }

        public void setEmailVerified (String emailVerified)
        {
            this.emailVerified = emailVerified;
        }

        public String getPushNotificationEnabled ()
        {
            return pushNotificationEnabled;
        }

        public void setPushNotificationEnabled (String pushNotificationEnabled)
        {
            this.pushNotificationEnabled = pushNotificationEnabled;
        }

        public String getFailedLoginCount ()
        {
            return failedLoginCount;
        }

        public void setFailedLoginCount (String failedLoginCount)
        {
            this.failedLoginCount = failedLoginCount;
        }

        public String getUserType ()
        {
            return userType;
        }

        public void setUserType (String userType)
        {
            this.userType = userType;
        }

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String getUsername ()
        {
            return username;
        }

        public void setUsername (String username)
        {
            this.username = username;
        }

        public String getUserKey ()
        {
            return userKey;
        }

        public void setUserKey (String userKey)
        {
            this.userKey = userKey;
        }

        public String getFirstName ()
        {
            return firstName;
        }

        public void setFirstName (String firstName)
        {
            this.firstName = firstName;
        }

        public String getLastFailedLogin ()
        {
            return lastFailedLogin;
        }

        public void setLastFailedLogin (String lastFailedLogin)
        {
            this.lastFailedLogin = lastFailedLogin;
        }

        public String getLastName ()
        {
            return lastName;
        }

        public void setLastName (String lastName)
        {
            this.lastName = lastName;
        }

        public String getProfilePicPathName ()
        {
            return profilePicPathName;
        }

        public void setProfilePicPathName (String profilePicPathName)
        {
            this.profilePicPathName = profilePicPathName;
        }

        public String getLastPasswordReset ()
        {
            return lastPasswordReset;
        }

        public void setLastPasswordReset (String lastPasswordReset)
        {
            this.lastPasswordReset = lastPasswordReset;
        }

        public String getHasBillingAccount ()
        {
            return hasBillingAccount;
        }

        public void setHasBillingAccount (String hasBillingAccount)
        {
            this.hasBillingAccount = hasBillingAccount;
        }

        public String getLastLogin ()
        {
            return lastLogin;
        }

        public void setLastLogin (String lastLogin)
        {
            this.lastLogin = lastLogin;
        }

        public String getMobilePhone ()
        {
            return mobilePhone;
        }

        public void setMobilePhone (String mobilePhone)
        {
            this.mobilePhone = mobilePhone;
        }

        public String getEmail ()
        {
            return email;
        }

        public void setEmail (String email)
        {
            this.email = email;
        }

        public String getProfilePicName ()
        {
            return profilePicName;
        }

        public void setProfilePicName (String profilePicName)
        {
            this.profilePicName = profilePicName;
        }

        public String getMiddleInitial ()
        {
            return middleInitial;
        }

        public void setMiddleInitial (String middleInitial)
        {
            this.middleInitial = middleInitial;
        }

        public String getActive ()
        {
            return active;
        }

        public void setActive (String active)
        {
            this.active = active;
        }

        public String getLegacyPassword ()
        {
            return legacyPassword;
        }

        public void setLegacyPassword (String legacyPassword)
        {
            this.legacyPassword = legacyPassword;
        }

        public String getLanguage ()
        {
            return language;
        }

        public void setLanguage (String language)
        {
            this.language = language;
        }

        public String getDisplayName ()
        {
            return displayName;
        }

        public void setDisplayName (String displayName)
        {
            this.displayName = displayName;
        }

        public String getTimezoneId ()
        {
            return timezoneId;
        }

        public void setTimezoneId (String timezoneId)
        {
            this.timezoneId = timezoneId;
        }

        public String getMobilePhoneVerified ()
        {
            return mobilePhoneVerified;
        }

        public void setMobilePhoneVerified (String mobilePhoneVerified)
        {
            this.mobilePhoneVerified = mobilePhoneVerified;
        }

        /**
         * Concatenates the fields in declaration order, and null values print as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [passwordResetCount = "+passwordResetCount+", homePhone = "+homePhone+", accountDisabled = "+accountDisabled+", emailVerified = "+emailVerified+", pushNotificationEnabled = "+pushNotificationEnabled+", failedLoginCount = "+failedLoginCount+", userType = "+userType+", id = "+id+", username = "+username+", userKey = "+userKey+", firstName = "+firstName+", lastFailedLogin = "+lastFailedLogin+", lastName = "+lastName+", profilePicPathName = "+profilePicPathName+", lastPasswordReset = "+lastPasswordReset+", hasBillingAccount = "+hasBillingAccount+", lastLogin = "+lastLogin+", mobilePhone = "+mobilePhone+", email = "+email+", profilePicName = "+profilePicName+", middleInitial = "+middleInitial+", active = "+active+", legacyPassword = "+legacyPassword+", language = "+language+", displayName = "+displayName+", timezoneId = "+timezoneId+", mobilePhoneVerified = "+mobilePhoneVerified+"]";
        }
    }

    /**
     * Site record with its own nested SiteAddressData, separate from the one inside CustomerData.
     * housInfoDesc and houseInfoCode are read from keys spelled exactly like the fields, so each
     * must match the payload letter for letter.
     */
    public class SiteData implements Serializable
    {
        private String addressId;

        private String siteId;

        private String divisionName;

        private String dmaDesc;

        private String apiPropertyId;

        private String divisionCode;

        private String housInfoDesc;

        private String dmaCode;

        private String mduId;

        private SiteAddressData siteAddressData;

        private String houseInfoCode;

        /**
         * Null when the site carries no address object, so check it before reading street or zip.
         */
        public SiteAddressData getSiteAddressData() {
            return siteAddressData;
        }

        public void setSiteAddressData(SiteAddressData siteAddressData) {
            this.siteAddressData = siteAddressData;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getDivisionName ()
        {
            return divisionName;
        }

        public void setDivisionName (String divisionName)
        {
            this.divisionName = divisionName;
        }

        public String getDmaDesc ()
        {
            return dmaDesc;
        }

        public void setDmaDesc (String dmaDesc)
        {
            this.dmaDesc = dmaDesc;
        }

        public String getApiPropertyId ()
        {
            return apiPropertyId;
        }

        public void setApiPropertyId (String apiPropertyId)
        {
            this.apiPropertyId = apiPropertyId;
        }

        public String getDivisionCode ()
        {
            return divisionCode;
        }

        public void setDivisionCode (String divisionCode)
        {
            this.divisionCode = divisionCode;
        }

        public String getHousInfoDesc ()
        {
            return housInfoDesc;
        }

        public void setHousInfoDesc (String housInfoDesc)
        {
            this.housInfoDesc = housInfoDesc;
        }

        public String getDmaCode ()
        {
            return dmaCode;
        }

        public void setDmaCode (String dmaCode)
        {
            this.dmaCode = dmaCode;
        }

        public String getMduId ()
        {
            return mduId;
        }

        public void setMduId (String mduId)
        {
            this.mduId = mduId;
        }

        public String getAddressId ()
        {
            return addressId;
        }

        public void setAddressId (String addressId)
        {
            this.addressId = addressId;
        }

        public String getHouseInfoCode ()
        {
            return houseInfoCode;
        }

        public void setHouseInfoCode (String houseInfoCode)
        {
            this.houseInfoCode = houseInfoCode;
        }

        @Override
        public String toString()
        {
            // Starts with the nested address text, then every other field of the record; together
            // these cover all eleven fields declared in the class.
            return "ClassPojo [siteAddressData = "+siteAddressData+", siteId = "+siteId+", divisionName = "+divisionName+", dmaDesc = "+dmaDesc+", apiPropertyId = "+apiPropertyId+", divisionCode = "+divisionCode+", housInfoDesc = "+housInfoDesc+", dmaCode = "+dmaCode+", mduId = "+mduId+", addressId = "+addressId+", houseInfoCode = "+houseInfoCode+"]";
        }
    }

    /**
     * Two acceptance flags stored as strings. A JSON boolean lands as "true" or "false", so a
     * check such as "true".equals(getTosAccepted()) treats null and any other text as not
     * accepted.
     */
    public class UserPreflight implements Serializable
    {
        private String tosAccepted;

        private String ppAccepted;

        public String getTosAccepted ()
        {
            return tosAccepted;
        }

        public void setTosAccepted (String tosAccepted)
        {
            this.tosAccepted = tosAccepted;
        }

        public String getPpAccepted ()
        {
            return ppAccepted;
        }

        public void setPpAccepted (String ppAccepted)
        {
            this.ppAccepted = ppAccepted;
        }

        @Override
        public String toString()
        {
            // Concatenates both flags, and a missing value prints as null.
            return "ClassPojo [tosAccepted = "+tosAccepted+", ppAccepted = "+ppAccepted+"]";
        }
    }

}
