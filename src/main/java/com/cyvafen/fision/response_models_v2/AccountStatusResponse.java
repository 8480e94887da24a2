/*
 * Models the JSON body of an account-status reply as a tree of plain objects whose fields match
 * JSON keys by name, with one field carrying an explicit @SerializedName. The root extends
 * HotwireBaseResponse and holds one Data node. Data branches into consent flags, property details,
 * customer details, linked account details and the user record. The account and customer nodes
 * reach further down into site, address, attribute and service-flag objects, and both reuse the
 * same address shape. Nothing here computes a value: each getter returns the stored reference as
 * it is, and each toString joins fields into a debug line. Every nested type is a non-static inner
 * class, so Java code that builds one by hand needs an enclosing instance first, for example
 * response.new Data().
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Root of the reply: anything HotwireBaseResponse declares sits beside the single data payload
 * held here, and the class adds no logic of its own beyond that payload's accessors.
 */
public class AccountStatusResponse extends HotwireBaseResponse {

    /**
     * Stays null until setData is called or the JSON carries a "data" key, so callers must
     * null-check getData before reaching into any section.
     */
    private Data data;

    /**
     * Returns the stored node itself, not a copy, so changes made through the returned object show
     * up in this response.
     */
    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole payload in one step without checking its argument; passing null clears
     * every section at once.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups the five sections of the payload, and any section missing from the JSON stays null. A
     * chain such as getData().getAccountData().getSiteData().getSiteAddressData().getZip() can
     * therefore hit null at any of its first four results, so each step needs its own check before
     * the next call.
     */
    public class Data {
        /**
         * Consent flags; see UserPreflight for how their underscore names bind to JSON keys.
         */
        private UserPreflight userPreflight;
        /**
         * Building-level details, held in their own PropertyData type, separate from the SiteData
         * reached through accountData.
         */
        private PropertyData propertyData;
        /**
         * Customer profile, which carries its own SiteAddressData object independent of the one
         * under accountData's site.
         */
        private CustomerData customerData;
        /**
         * Linked account record, the entry point to site, attribute and service-flag data.
         */
        private AccountData accountData;
        private User user;


        /**
         * Like every accessor in these classes, returns the stored reference directly or null when
         * the section was absent.
         */
        public UserPreflight getUserPreflight() {
            return userPreflight;
        }

        public void setUserPreflight(UserPreflight userPreflight) {
            this.userPreflight = userPreflight;
        }

        public PropertyData getPropertyData() {
            return propertyData;
        }

        public void setPropertyData(PropertyData propertyData) {
            this.propertyData = propertyData;
        }

        public CustomerData getCustomerData() {
            return customerData;
        }

        public void setCustomerData(CustomerData customerData) {
            this.customerData = customerData;
        }

        public AccountData getAccountData() {
            return accountData;
        }

        public void setAccountData(AccountData accountData) {
            this.accountData = accountData;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * Builds a one-line debug string by plain concatenation: a null section prints as "null",
         * and a present one contributes its own toString, so the output grows with the nested
         * tree. Every class in this file labels its output "ClassPojo", so the label alone does
         * not tell which type printed it.
         */
        @Override
        public String toString() {
            return "ClassPojo [userPreflight = " + userPreflight + ", customerData = " + customerData + ", accountData = " + accountData + ", user = " + user + "]";
        }
    }

    /**
     * Property details held entirely as String fields, apart from the nested service-flag object.
     * Ids, counts and names all arrive as text, so an absent key reads as null, never as zero or
     * empty, and nothing here validates or converts a value.
     */
    public class PropertyData {

        private String photoMedia;

        private String serviceProviderType;

        private String escalationName;

        private String state;

        private String escalationEmail;

        private String city;

        /**
         * Kept as text: Integer.parseInt throws NumberFormatException both for null and for
         * non-numeric text, so code that needs a number must handle both cases.
         */
        private String totalUnits;

        private String propertyLaunch;

        /**
         * Nested flag object. Being an inner class of an inner class, it needs a PropertyData
         * instance to be created by hand, for example propertyData.new PropertyServiceData().
         */
        private PropertyServiceData propertyServiceData;

        private String msaPropertyId;

        private String subregion;

        private String managerEmail;

        private String division;

        private String divisionId;

        private String divisionCode;

        private String name;

        private String mduId;

        private String regionId;

        /**
         * Has a getter but no setter, so code outside this class cannot change it through an
         * accessor. A reflection-based reader such as Gson writes private fields directly, so the
         * field can still be filled from the JSON.
         */
        private String outage;

        private String dmaRegion;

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

        private String region;


        /**
         * Returns null when the JSON carried no "outage" key, since nothing else in this class
         * assigns the field.
         */
        public String getOutage() {
            return outage;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getPhotoMedia() {
            return photoMedia;
        }

        public void setPhotoMedia(String photoMedia) {
            this.photoMedia = photoMedia;
        }

        public String getServiceProviderType() {
            return serviceProviderType;
        }

        public void setServiceProviderType(String serviceProviderType) {
            this.serviceProviderType = serviceProviderType;
        }

        public String getEscalationName() {
            return escalationName;
        }

        public void setEscalationName(String escalationName) {
            this.escalationName = escalationName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getEscalationEmail() {
            return escalationEmail;
        }

        public void setEscalationEmail(String escalationEmail) {
            this.escalationEmail = escalationEmail;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTotalUnits() {
            return totalUnits;
        }

        public void setTotalUnits(String totalUnits) {
            this.totalUnits = totalUnits;
        }

        public String getPropertyLaunch() {
            return propertyLaunch;
        }

        public void setPropertyLaunch(String propertyLaunch) {
            this.propertyLaunch = propertyLaunch;
        }

        public PropertyServiceData getPropertyServiceData() {
            return propertyServiceData;
        }

        public void setPropertyServiceData(PropertyServiceData propertyServiceData) {
            this.propertyServiceData = propertyServiceData;
        }

        public String getMsaPropertyId() {
            return msaPropertyId;
        }

        public void setMsaPropertyId(String msaPropertyId) {
            this.msaPropertyId = msaPropertyId;
        }

        public String getSubregion() {
            return subregion;
        }

        public void setSubregion(String subregion) {
            this.subregion = subregion;
        }

        public String getManagerEmail() {
            return managerEmail;
        }

        public void setManagerEmail(String managerEmail) {
            this.managerEmail = managerEmail;
        }

        public String getDivision() {
            return division;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        /**
         * divisionCode and divisionId are independent fields; nothing here checks that they agree
         * with each other or with division.
         */
        public String getDivisionCode() {
            return divisionCode;
        }

        public void setDivisionCode(String divisionCode) {
            this.divisionCode = divisionCode;
        }

        public String getDivisionId() {
            return divisionId;
        }

        public void setDivisionId(String divisionId) {
            this.divisionId = divisionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMduId() {
            return mduId;
        }

        public void setMduId(String mduId) {
            this.mduId = mduId;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public String getLaunchEscalationId() {
            return launchEscalationId;
        }

        public void setLaunchEscalationId(String launchEscalationId) {
            this.launchEscalationId = launchEscalationId;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getServiceProviderName() {
            return serviceProviderName;
        }

        public void setServiceProviderName(String serviceProviderName) {
            this.serviceProviderName = serviceProviderName;
        }

        public String getSubregionId() {
            return subregionId;
        }

        public void setSubregionId(String subregionId) {
            this.subregionId = subregionId;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getApiPropertyId() {
            return apiPropertyId;
        }

        public void setApiPropertyId(String apiPropertyId) {
            this.apiPropertyId = apiPropertyId;
        }

        public String getSalesforceId() {
            return salesforceId;
        }

        public void setSalesforceId(String salesforceId) {
            this.salesforceId = salesforceId;
        }

        public String getServiceProviderId() {
            return serviceProviderId;
        }

        public void setServiceProviderId(String serviceProviderId) {
            this.serviceProviderId = serviceProviderId;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        public String getDmaRegion() {
            return dmaRegion;
        }

        public void setDmaRegion(String dmaRegion) {
            this.dmaRegion = dmaRegion;
        }

        /**
         * Lists every declared field, starting with region and ending with propertyServiceData.
         * PropertyServiceData declares no toString, so that last part prints Object's default
         * class-name-and-hash form rather than its two flags.
         */
        @Override
        public String toString() {
            return "ClassPojo [region = " + region + ", photoMedia = " + photoMedia + ", serviceProviderType = " + serviceProviderType + ", escalationName = " + escalationName + ", state = " + state + ", escalationEmail = " + escalationEmail + ", city = " + city + ", totalUnits = " + totalUnits + ", propertyLaunch = " + propertyLaunch + ", msaPropertyId = " + msaPropertyId + ", subregion = " + subregion + ", managerEmail = " + managerEmail + ", division = " + division + ", divisionId = " + divisionId + ", divisionCode = " + divisionCode + ", name = " + name + ", mduId = " + mduId + ", regionId = " + regionId + ", marketId = " + marketId + ", launchEscalationId = " + launchEscalationId + ", zip = " + zip + ", serviceProviderName = " + serviceProviderName + ", subregionId = " + subregionId + ", managerName = " + managerName + ", apiPropertyId = " + apiPropertyId + ", salesforceId = " + salesforceId + ", serviceProviderId = " + serviceProviderId + ", market = " + market + ", county = " + county + ", address = " + address + ", managerId = " + managerId + ", dmaRegion = " + dmaRegion + ", propertyServiceData = " + propertyServiceData + "]";
        }


        /**
         * Holds two service flags as raw strings. It is nested inside PropertyData, so its
         * instances carry an implicit reference to a PropertyData object.
         */
        public class PropertyServiceData {

            /**
             * Kept exactly as the JSON text supplied it; nothing here turns it into a boolean, so
             * any test on it is a string comparison.
             */
            private String hasInternet;

            private String hasRgNetsInternet;

            public String getHasInternet() {
                return hasInternet;
            }

            public void setHasInternet(String hasInternet) {
                this.hasInternet = hasInternet;
            }

            public String getHasRgNetsInternet() {
                return hasRgNetsInternet;
            }

            public void setHasRgNetsInternet(String hasRgNetsInternet) {
                this.hasRgNetsInternet = hasRgNetsInternet;
            }


        }
    }

    /**
     * Per-account service flags of mixed types: five are Strings and three are boxed Integers.
     * When read with Gson, a non-numeric JSON value for an Integer field makes the parse fail with
     * a JsonSyntaxException, while a String field accepts any primitive value as text.
     */
    public class AccountServiceData {

        private String hasInternet;

        private String hasTV;

        private String hasFisionTV;

        private String hasFisionTVPlus;

        /**
         * Boxed, so an absent or null key leaves null; auto-unboxing it, as in int n =
         * getHasDishTV(), then throws NullPointerException. The same holds for hasDTV and
         * hasStreaming.
         */
        private Integer hasDishTV;

        private Integer hasDTV;

        /**
         * Typed Integer here, while AccountAttributesData declares a hasStreaming flag of type
         * String, so the same flag name reads differently depending on which node it comes from.
         */
        private Integer hasStreaming;

        private String hasRgNetsInternet;

        /**
         * Names the same key as the field, so the mapping matches default naming now, and it keeps
         * binding "hasIptv" even if the Java field is later renamed.
         */
        @SerializedName("hasIptv")
        private String hasIptv;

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
         * Prints eight fields, showing each Integer flag as its number or "null" and each String
         * flag as given.
         */
        @Override
        public String toString() {
            return "ClassPojo [hasInternet = " + hasInternet + ", hasTV = " + hasTV + ", hasFisionTV = " + hasFisionTV + ", hasFisionTVPlus = " + hasFisionTVPlus + ", hasDishTV = " + hasDishTV + ", hasDTV = " + hasDTV + ", hasStreaming = " + hasStreaming + ", hasRgNetsInternet = " + hasRgNetsInternet + "]";
        }

        public String getHasIptv() {
            return hasIptv;
        }

        /**
         * The parameter is named iptv, so the assignment needs no this qualifier; it stores the
         * argument unchanged, null included.
         */
        public void setHasIptv(String iptv) {
            hasIptv = iptv;
        }
    }

    /**
     * Site-level identifiers plus a nested address, reached through AccountData. Every field
     * except siteAddressData is a String and is null when its key is missing.
     */
    public class SiteData {

        private SiteAddressData siteAddressData;

        private String siteId;

        private String divisionName;

        private String dmaDesc;

        private String apiPropertyId;

        private String divisionCode;

        private String housInfoDesc;

        /**
         * dmaCode and dmaDesc are stored separately; nothing here derives one from the other.
         */
        private String dmaCode;

        private String mduId;

        private String addressId;

        private String houseInfoCode;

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

        public String getDivisionName() {
            return divisionName;
        }

        public void setDivisionName(String divisionName) {
            this.divisionName = divisionName;
        }

        public String getDmaDesc() {
            return dmaDesc;
        }

        public void setDmaDesc(String dmaDesc) {
            this.dmaDesc = dmaDesc;
        }

        public String getApiPropertyId() {
            return apiPropertyId;
        }

        public void setApiPropertyId(String apiPropertyId) {
            this.apiPropertyId = apiPropertyId;
        }

        public String getDivisionCode() {
            return divisionCode;
        }

        public void setDivisionCode(String divisionCode) {
            this.divisionCode = divisionCode;
        }

        public String getHousInfoDesc() {
            return housInfoDesc;
        }

        public void setHousInfoDesc(String housInfoDesc) {
            this.housInfoDesc = housInfoDesc;
        }

        public String getDmaCode() {
            return dmaCode;
        }

        public void setDmaCode(String dmaCode) {
            this.dmaCode = dmaCode;
        }

        public String getMduId() {
            return mduId;
        }

        public void setMduId(String mduId) {
            this.mduId = mduId;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getHouseInfoCode() {
            return houseInfoCode;
        }

        public void setHouseInfoCode(String houseInfoCode) {
            this.houseInfoCode = houseInfoCode;
        }


        /**
         * The nested siteAddressData prints through SiteAddressData.toString, so one line can
         * carry the full address next to the site identifiers.
         */
        @Override
        public String toString() {
            return "ClassPojo [siteAddressData = " + siteAddressData + ", siteId = " + siteId + ", divisionName = " + divisionName + ", dmaDesc = " + dmaDesc + ", apiPropertyId = " + apiPropertyId + ", divisionCode = " + divisionCode + ", housInfoDesc = " + housInfoDesc + ", dmaCode = " + dmaCode + ", mduId = " + mduId + ", addressId = " + addressId + ", houseInfoCode = " + houseInfoCode + "]";
        }
    }

    /**
     * Address broken into string parts. Both SiteData and CustomerData hold fields of this type,
     * so adding or renaming a field here changes what both of them parse. The two holders still
     * point to separate objects, and a change made through one is not seen by the other.
     */
    public class SiteAddressData {

        private String addr2;

        private String state;

        private String apartment;

        private String country;

        private String county;

        private String direction;

        /**
         * Stored as received: nothing here rebuilds formatted or ccFormatted from street, city,
         * zip and the other parts, so calling a part's setter leaves these two strings as they
         * were.
         */
        private String formatted;

        private String city;

        private String attn;

        private String street;

        /**
         * zip and plus4 are separate Strings that nothing here joins. As text, they keep any
         * leading zeros exactly as sent, which a numeric type would drop.
         */
        private String zip;

        private String ccFormatted;

        private String incareof;

        private String street2;

        private String plus4;

        private String suite;

        private String post;

        private String type;

        /**
         * The house number is text, so values that mix letters and digits fit; no numeric rules
         * apply.
         */
        private String number;

        private String lot;

        private String pobox;

        private String addr3;

        private String addr4;

        private String prefix;

        public String getStreet2() {
            return street2;
        }

        public void setStreet2(String street2) {
            this.street2 = street2;
        }

        public String getFormatted() {
            return formatted;
        }

        public void setFormatted(String formatted) {
            this.formatted = formatted;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getApartment() {
            return apartment;
        }

        public void setApartment(String apartment) {
            this.apartment = apartment;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPlus4() {
            return plus4;
        }

        public void setPlus4(String plus4) {
            this.plus4 = plus4;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCcFormatted() {
            return ccFormatted;
        }

        public void setCcFormatted(String ccFormatted) {
            this.ccFormatted = ccFormatted;
        }

        public String getAddr2() {
            return addr2;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddr3() {
            return addr3;
        }

        public void setAddr3(String addr3) {
            this.addr3 = addr3;
        }

        public String getAddr4() {
            return addr4;
        }

        public void setAddr4(String addr4) {
            this.addr4 = addr4;
        }

        public String getAttn() {
            return attn;
        }

        public void setAttn(String attn) {
            this.attn = attn;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getLot() {
            return lot;
        }

        public void setLot(String lot) {
            this.lot = lot;
        }

        public String getPobox() {
            return pobox;
        }

        public void setPobox(String pobox) {
            this.pobox = pobox;
        }

        public String getIncareof() {
            return incareof;
        }

        public void setIncareof(String incareof) {
            this.incareof = incareof;
        }

        public String getSuite() {
            return suite;


        }

        public void setSuite(String suite) {
            this.suite = suite;


        }

        /**
         * Output order follows the accessor order, beginning with street2, not the declaration
         * order, so compare by field label rather than by position.
         */
        @Override
        public String toString() {
            return "ClassPojo [street2 = " + street2 + ", formatted = " + formatted + ", zip = " + zip + ", post = " + post + ", direction = " + direction + ", street = " + street + ", state = " + state + ", apartment = " + apartment + ", number = " + number + ", plus4 = " + plus4 + ", type = " + type + ", country = " + country + ", city = " + city + ", ccFormatted = " + ccFormatted + ", addr2 = " + addr2 + ", county = " + county + ", addr3 = " + addr3 + ", addr4 = " + addr4 + ", attn = " + attn + ", prefix = " + prefix + ", lot = " + lot + ", pobox = " + pobox + ", incareof = " + incareof + ", suite = " + suite + "]";
        }
    }

    /**
     * Customer profile with its own address object. Its flags are Strings, apart from
     * hasStatement, which is a primitive int, so absent keys read as null for every field but that
     * one.
     */
    public class CustomerData {

        private String lastName;

        /**
         * ebsCustomerId and ebsSiteId share their names with fields in AccountData; the two copies
         * are filled separately and nothing here checks that they match.
         */
        private String ebsCustomerId;

        private SiteAddressData siteAddressData;

        private String paperlessActive;

        private String status;

        private String custClassDesc;

        private String ebsSiteId;

        private String hasSecurityQuestion;

        private String autoPayment;

        private String eftsFlg;

        private String homePhone;

        private String hasPin;

        private String custClassCode;

        private String mobilePhone;

        private String email;

        private String middleInitial;

        private String firstName;

        private String statusDesc;

        private String eppFlg;

        private String statementHandling;

        private String businessName;

        /**
         * A primitive int, so a missing or null JSON value leaves 0, and callers cannot tell an
         * absent key from an explicit zero. Only this field in the class behaves that way.
         */
        private int hasStatement;

        /**
         * Returns 0, never null, when the JSON gave no value, because the field is a primitive
         * int.
         */
        public int getHasStatement() {
            return hasStatement;
        }

        public void setHasStatement(int hasStatement) {
            this.hasStatement = hasStatement;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getEbsCustomerId() {
            return ebsCustomerId;
        }

        public void setEbsCustomerId(String ebsCustomerId) {
            this.ebsCustomerId = ebsCustomerId;
        }

        public SiteAddressData getSiteAddressData() {
            return siteAddressData;
        }

        public void setSiteAddressData(SiteAddressData siteAddressData) {
            this.siteAddressData = siteAddressData;
        }

        public String getPaperlessActive() {
            return paperlessActive;
        }

        public void setPaperlessActive(String paperlessActive) {
            this.paperlessActive = paperlessActive;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCustClassDesc() {
            return custClassDesc;
        }

        public void setCustClassDesc(String custClassDesc) {
            this.custClassDesc = custClassDesc;
        }

        public String getEbsSiteId() {
            return ebsSiteId;
        }

        public void setEbsSiteId(String ebsSiteId) {
            this.ebsSiteId = ebsSiteId;
        }

        public String getHasSecurityQuestion() {
            return hasSecurityQuestion;
        }

        public void setHasSecurityQuestion(String hasSecurityQuestion) {
            this.hasSecurityQuestion = hasSecurityQuestion;
        }

        public String getAutoPayment() {
            return autoPayment;
        }

        public void setAutoPayment(String autoPayment) {
            this.autoPayment = autoPayment;
        }

        public String getEftsFlg() {
            return eftsFlg;
        }

        public void setEftsFlg(String eftsFlg) {
            this.eftsFlg = eftsFlg;
        }

        public String getHomePhone() {
            return homePhone;
        }

        public void setHomePhone(String homePhone) {
            this.homePhone = homePhone;
        }

        public String getHasPin() {
            return hasPin;
        }

        public void setHasPin(String hasPin) {
            this.hasPin = hasPin;
        }

        public String getCustClassCode() {
            return custClassCode;
        }

        public void setCustClassCode(String custClassCode) {
            this.custClassCode = custClassCode;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMiddleInitial() {
            return middleInitial;
        }

        public void setMiddleInitial(String middleInitial) {
            this.middleInitial = middleInitial;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getEppFlg() {
            return eppFlg;
        }

        public void setEppFlg(String eppFlg) {
            this.eppFlg = eppFlg;
        }

        public String getStatementHandling() {
            return statementHandling;
        }

        public void setStatementHandling(String statementHandling) {
            this.statementHandling = statementHandling;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        /**
         * Nested siteAddressData expands through its own toString, so this line can grow long once
         * the address is present.
         */
        @Override
        public String toString() {
            return "ClassPojo [lastName = " + lastName + ", ebsCustomerId = " + ebsCustomerId + ", siteAddressData = " + siteAddressData + ", paperlessActive = " + paperlessActive + ", status = " + status + ", custClassDesc = " + custClassDesc + ", ebsSiteId = " + ebsSiteId + ", hasSecurityQuestion = " + hasSecurityQuestion + ", autoPayment = " + autoPayment + ", eftsFlg = " + eftsFlg + ", homePhone = " + homePhone + ", hasPin = " + hasPin + ", custClassCode = " + custClassCode + ", mobilePhone = " + mobilePhone + ", email = " + email + ", middleInitial = " + middleInitial + ", firstName = " + firstName + ", statusDesc = " + statusDesc + ", eppFlg = " + eppFlg + ", statementHandling = " + statementHandling + "]";
        }
    }


    /**
     * Links one account to its customer, site, property and user through string ids, and carries
     * three nested nodes for site, attributes and service flags. Several ids share their names
     * with fields in other nodes, such as apiPropertyId in PropertyData and SiteData; each copy
     * comes from its own place in the JSON, and none are compared here.
     */
    public class AccountData {

        private String msaPropertyName;

        private String msaPropertyId;

        private String ebsCustomerId;

        private String accountId;

        /**
         * Holds a JSON array of strings. An absent key leaves null, which is distinct from an
         * empty array of length 0, so code that loops over it must check for null first.
         */
        private String[] mrSubscriberId;

        /**
         * primary and headOfHousehold are plain strings; nothing here gives them a boolean
         * meaning.
         */
        private String primary;

        private String ebsSiteId;

        private String userId;

        private String headOfHousehold;

        private String apiPropertyId;

        private SiteData siteData;

        private AccountAttributesData accountAttributesData;

        private AccountServiceData accountServiceData;

        /**
         * Separate from accountId; both are stored as given, and neither is derived from the
         * other.
         */
        private String id;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        /**
         * Returns the internal array itself, so writing into an element of the result changes this
         * object's data.
         */
        public String[] getMrSubscriberId() {
            return mrSubscriberId;
        }

        /**
         * Stores the caller's array reference without copying it, so later changes the caller
         * makes to that array show through this object.
         */
        public void setMrSubscriberId(String[] mrSubscriberId) {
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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHeadOfHousehold() {
            return headOfHousehold;
        }

        public void setHeadOfHousehold(String headOfHousehold) {
            this.headOfHousehold = headOfHousehold;
        }

        public String getApiPropertyId() {
            return apiPropertyId;
        }

        public void setApiPropertyId(String apiPropertyId) {
            this.apiPropertyId = apiPropertyId;
        }

        public SiteData getSiteData() {
            return siteData;
        }

        public void setSiteData(SiteData siteData) {
            this.siteData = siteData;
        }

        public AccountAttributesData getAccountAttributesData() {
            return accountAttributesData;
        }

        public void setAccountAttributesData(AccountAttributesData accountAttributesData) {
            this.accountAttributesData = accountAttributesData;
        }

        public AccountServiceData getAccountServiceData() {
            return accountServiceData;
        }

        public void setAccountServiceData(AccountServiceData accountServiceData) {
            this.accountServiceData = accountServiceData;
        }

        /**
         * Starts with id even though id is declared last, then follows the remaining fields and
         * the three nested nodes through their own toString methods.
         */
        @Override
        public String toString() {
            return "ClassPojo [id = " + id + ", msaPropertyName = " + msaPropertyName + ", msaPropertyId = " + msaPropertyId + ", ebsCustomerId = " + ebsCustomerId + ", accountId = " + accountId + ", mrSubscriberId = " + mrSubscriberId + ", primary = " + primary + ", ebsSiteId = " + ebsSiteId + ", userId = " + userId + ", headOfHousehold = " + headOfHousehold + ", apiPropertyId = " + apiPropertyId + ", siteData = " + siteData + ", accountAttributesData = " + accountAttributesData + ", accountServiceData = " + accountServiceData + "]";
        }
    }

    /**
     * User account record, with every field a String, including counts, timestamps and yes/no
     * states, so nothing here parses, orders or validates them.
     */
    public class User {

        /**
         * passwordResetCount and failedLoginCount are text, and arithmetic on them needs parsing
         * that handles null and non-numeric values.
         */
        private String passwordResetCount;

        private String homePhone;

        private String accountDisabled;

        private String emailVerified;

        private String pushNotificationEnabled;

        private String failedLoginCount;

        private String id;

        private String username;

        private String userKey;

        private String firstName;

        /**
         * The timestamps lastFailedLogin, lastPasswordReset and lastLogin are kept as unparsed
         * text in whatever format arrived; no date type or format is enforced here.
         */
        private String lastFailedLogin;

        private String lastName;

        private String profilePicPathName;

        private String lastPasswordReset;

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
         * Kept as text; nothing here checks it against a known set of zone ids.
         */
        private String timezoneId;

        /**
         * emailVerified, mobilePhoneVerified, active and accountDisabled are strings, so they
         * compare by text; none is a boolean.
         */
        private String mobilePhoneVerified;

        public String getPasswordResetCount() {
            return passwordResetCount;
        }

        public void setPasswordResetCount(String passwordResetCount) {
            this.passwordResetCount = passwordResetCount;
        }

        public String getHomePhone() {
            return homePhone;
        }

        public void setHomePhone(String homePhone) {
            this.homePhone = homePhone;
        }

        public String getAccountDisabled() {
            return accountDisabled;
        }

        public void setAccountDisabled(String accountDisabled) {
            this.accountDisabled = accountDisabled;
        }

        public String getEmailVerified() {
            return emailVerified;
        }

        public void setEmailVerified(String emailVerified) {
            this.emailVerified = emailVerified;
        }

        public String getPushNotificationEnabled() {
            return pushNotificationEnabled;
        }

        public void setPushNotificationEnabled(String pushNotificationEnabled) {
            this.pushNotificationEnabled = pushNotificationEnabled;
        }

        public String getFailedLoginCount() {
            return failedLoginCount;
        }

        public void setFailedLoginCount(String failedLoginCount) {
            this.failedLoginCount = failedLoginCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastFailedLogin() {
            return lastFailedLogin;
        }

        public void setLastFailedLogin(String lastFailedLogin) {
            this.lastFailedLogin = lastFailedLogin;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getProfilePicPathName() {
            return profilePicPathName;
        }

        public void setProfilePicPathName(String profilePicPathName) {
            this.profilePicPathName = profilePicPathName;
        }

        public String getLastPasswordReset() {
            return lastPasswordReset;
        }

        public void setLastPasswordReset(String lastPasswordReset) {
            this.lastPasswordReset = lastPasswordReset;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProfilePicName() {
            return profilePicName;
        }

        public void setProfilePicName(String profilePicName) {
            this.profilePicName = profilePicName;
        }

        public String getMiddleInitial() {
            return middleInitial;
        }

        public void setMiddleInitial(String middleInitial) {
            this.middleInitial = middleInitial;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getLegacyPassword() {
            return legacyPassword;
        }

        public void setLegacyPassword(String legacyPassword) {
            this.legacyPassword = legacyPassword;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getTimezoneId() {
            return timezoneId;
        }

        public void setTimezoneId(String timezoneId) {
            this.timezoneId = timezoneId;
        }

        public String getMobilePhoneVerified() {
            return mobilePhoneVerified;
        }

        public void setMobilePhoneVerified(String mobilePhoneVerified) {
            this.mobilePhoneVerified = mobilePhoneVerified;
        }

        /**
         * Prints all 25 fields in declaration order, from passwordResetCount through
         * mobilePhoneVerified.
         */
        @Override
        public String toString() {
            return "ClassPojo [passwordResetCount = " + passwordResetCount + ", homePhone = " + homePhone + ", accountDisabled = " + accountDisabled + ", emailVerified = " + emailVerified + ", pushNotificationEnabled = " + pushNotificationEnabled + ", failedLoginCount = " + failedLoginCount + ", id = " + id + ", username = " + username + ", userKey = " + userKey + ", firstName = " + firstName + ", lastFailedLogin = " + lastFailedLogin + ", lastName = " + lastName + ", profilePicPathName = " + profilePicPathName + ", lastPasswordReset = " + lastPasswordReset + ", lastLogin = " + lastLogin + ", mobilePhone = " + mobilePhone + ", email = " + email + ", profilePicName = " + profilePicName + ", middleInitial = " + middleInitial + ", active = " + active + ", legacyPassword = " + legacyPassword + ", language = " + language + ", displayName = " + displayName + ", timezoneId = " + timezoneId + ", mobilePhoneVerified = " + mobilePhoneVerified + "]";
        }
    }

    /**
     * Account attribute flags, all of them Strings. hasInternet, hasStreaming and hasIptv repeat
     * names found in AccountServiceData, and the two nodes are filled independently from different
     * JSON objects.
     */
    public class AccountAttributesData {

        private String hasInternet;

        private String hasPhone;

        private String hasDvr;

        private String hasSecurity;

        private String hasAnalog;

        private String hasStreaming;

        /**
         * Declared as a String with no annotation, so it binds the "hasIptv" key inside this
         * node's own JSON object.
         */
        private String hasIptv;

        public String getHasInternet() {
            return hasInternet;
        }

        public void setHasInternet(String hasInternet) {
            this.hasInternet = hasInternet;
        }

        public String getHasPhone() {
            return hasPhone;
        }

        public void setHasPhone(String hasPhone) {
            this.hasPhone = hasPhone;
        }

        public String getHasDvr() {
            return hasDvr;
        }

        public void setHasDvr(String hasDvr) {
            this.hasDvr = hasDvr;
        }

        public String getHasSecurity() {
            return hasSecurity;
        }

        public void setHasSecurity(String hasSecurity) {
            this.hasSecurity = hasSecurity;
        }

        public String getHasAnalog() {
            return hasAnalog;
        }

        public void setHasAnalog(String hasAnalog) {
            this.hasAnalog = hasAnalog;
        }

        public String getHasStreaming() {
            return hasStreaming;
        }

        public void setHasStreaming(String hasStreaming) {
            this.hasStreaming = hasStreaming;
        }

        public String getHasIptv() {
            return hasIptv;
        }

        public void setHasIptv(String hasIptv) {
            this.hasIptv = hasIptv;
        }

        /**
         * Prints the seven flags as raw text, with absent ones shown as "null".
         */
        @Override
        public String toString() {
            return "ClassPojo [hasInternet = " + hasInternet + ", hasPhone = " + hasPhone + ", hasDvr = " + hasDvr + ", hasSecurity = " + hasSecurity + ", hasAnalog = " + hasAnalog + ", hasStreaming = " + hasStreaming + ", hasIptv = " + hasIptv + "]";
        }
    }

    public class UserPreflight {

        private String pp_accepted;

        private String tos_accepted;

        /**
         * Accessor names keep the underscore, getPp_accepted, so they follow the field spelling
         * rather than bean-style camelCase.
         */
        public String getPp_accepted() {
            return pp_accepted;
        }

        public void setPp_accepted(String pp_accepted) {
            this.pp_accepted = pp_accepted;
        }

        public String getTos_accepted() {
            return tos_accepted;
        }

        public void setTos_accepted(String tos_accepted) {
            this.tos_accepted = tos_accepted;
        }

        /**
         * Prints both flags as given, with an absent flag shown as "null".
         */
        @Override
        public String toString() {
            return "ClassPojo [pp_accepted = " + pp_accepted + ", tos_accepted = " + tos_accepted + "]";
        }
    }


}
