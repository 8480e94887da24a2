/*
 * Describes an account-switch response as a tree of mutable holders. The response carries one
 * Data, Data carries an array of AccountData, and each AccountData points to a SiteData, which
 * holds a SiteAddressData, and to an AccountAttributesData. All values, flags and identifiers
 * alike, are kept as strings, and getters hand back stored values unchanged, or null when never
 * set. The nested classes are inner (non-static) classes of the response, so code that creates
 * them needs an enclosing response object, as in response.new Data(). The toString methods chain
 * through the tree, so printing an AccountData also prints its site and address.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

public class AccountSwitchResponse extends HotwireBaseResponse {
    /**
     * Null until setData is called. Anyone walking down the tree must check each level for null,
     * because no getter here substitutes an empty value.
     */
    private Data data;

    /**
     * @return data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data
     */
    public void setData(Data data) {
        this.data = data;
    }


    /**
     * A wrapper whose only content is the account array. As a non-static inner class, it can only
     * be created with an enclosing AccountSwitchResponse instance.
     */
    public class Data {
        /**
         * setAccountData stores the array by reference, and getAccountData returns that same
         * array, so writing into its slots through either side is seen by the other. Entries keep
         * the order the setter received, and nothing here sorts or filters them.
         */
        private AccountData[] accountData;

        /**
         * @return accountData
         */
        public AccountData[] getAccountData() {
            return accountData;
        }

        /**
         * @param accountData
         */
        public void setAccountData(AccountData[] accountData) {
            this.accountData = accountData;
        }

        @Override
        public String toString() {
            return "ClassPojo [accountData = " + accountData + "]";
        }
    }


    /**
     * Service flags for one account, each held as a string rather than a boolean, so callers must
     * interpret the text themselves. No default is applied, and an unset flag reads as null.
     */
    public class AccountAttributesData {
        private String hasInternet;
        private String hasPhone;
        private String hasDvr;
        private String hasSecurity;
        private String hasAnalog;
        private String hasIptv;

        /**
         * @return hasInternet
         */
        public String getHasInternet() {
            return hasInternet;
        }

        /**
         * @param hasInternet
         */
        public void setHasInternet(String hasInternet) {
            this.hasInternet = hasInternet;
        }

        /**
         * @return hasPhone
         */
        public String getHasPhone() {
            return hasPhone;
        }

        /**
         * @param hasPhone
         */
        public void setHasPhone(String hasPhone) {
            this.hasPhone = hasPhone;
        }

        /**
         * @return hasDvr
         */
        public String getHasDvr() {
            return hasDvr;
        }

        /**
         * @param hasDvr
         */
        public void setHasDvr(String hasDvr) {
            this.hasDvr = hasDvr;
        }

        /**
         * @return hasSecurity
         */
        public String getHasSecurity() {
            return hasSecurity;
        }

        /**
         * @param hasSecurity
         */
        public void setHasSecurity(String hasSecurity) {
            this.hasSecurity = hasSecurity;
        }

        /**
         * @return hasAnalog
         */
        public String getHasAnalog() {
            return hasAnalog;
        }

        /**
         * @param hasAnalog
         */
        public void setHasAnalog(String hasAnalog) {
            this.hasAnalog = hasAnalog;
        }

        /**
         * @return hasIptv
         */
        public String getHasIptv() {
            return hasIptv;
        }

        /**
         * @param hasIptv
         */
        public void setHasIptv(String hasIptv) {
            this.hasIptv = hasIptv;
        }

        @Override
        public String toString() {
            // Prints all six flags in declaration order, and unset ones appear as the text null.
            return "ClassPojo [hasInternet = " + hasInternet + ", hasPhone = " + hasPhone + ", hasDvr = " + hasDvr + ", hasSecurity = " + hasSecurity + ", hasAnalog = " + hasAnalog + ", hasIptv = " + hasIptv + "]";
        }
    }

    /**
     * One account entry as received. Its identifier fields (id, accountId, ebsCustomerId, userId,
     * ebsSiteId and others) are independent strings with no cross-checks, so they may disagree
     * with each other without any error here.
     */
    public class AccountData {
        private String id;
        private String msaPropertyName;
        private String msaPropertyId;
        private String ebsCustomerId;
        private String accountId;
        /**
         * The only array field of AccountData. It is stored and returned by reference, may be null
         * or empty, and is never copied by this class.
         */
        private String[] mrSubscriberId;
        /**
         * primary and headOfHousehold are plain strings, and the class gives them no meaning.
         * Comparisons against specific values happen wherever callers read them.
         */
        private String primary;
        private String ebsSiteId;
        private String userId;
        private String headOfHousehold;
        /**
         * SiteData also declares an apiPropertyId. The two fields are separate, and setting one
         * never updates the other.
         */
        private String apiPropertyId;
        /**
         * The link to the nested site holder. It stays null unless setSiteData is called, and
         * toString then prints null in its place.
         */
        private SiteData siteData;
        private AccountAttributesData accountAttributesData;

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
        public String[] getMrSubscriberId() {
            return mrSubscriberId;
        }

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

        /**
         * String concatenation calls SiteData.toString and AccountAttributesData.toString, and
         * SiteData.toString in turn pulls in SiteAddressData.toString. The result is one long line
         * for the whole account subtree, with any missing child shown as null.
         */
        @Override
        public String toString() {
            return "ClassPojo [id = " + id + ", msaPropertyName = " + msaPropertyName + ", msaPropertyId = " + msaPropertyId + ", ebsCustomerId = " + ebsCustomerId + ", accountId = " + accountId + ", mrSubscriberId = " + mrSubscriberId + ", primary = " + primary + ", ebsSiteId = " + ebsSiteId + ", userId = " + userId + ", headOfHousehold = " + headOfHousehold + ", apiPropertyId = " + apiPropertyId + ", siteData = " + siteData + ", accountAttributesData = " + accountAttributesData + "]";
        }
    }


    /**
     * Site-level details for an account, plus its address. Fields such as divisionCode and
     * divisionName, or dmaCode and dmaDesc, sit side by side as independent strings, and no lookup
     * links a code to its description.
     */
    public class SiteData {
        /**
         * Null until setSiteAddressData is called. Callers reading address parts must check this
         * before calling any SiteAddressData getter.
         */
        private SiteAddressData siteAddressData;
        private String siteId;
        private String divisionName;
        private String dmaDesc;
        private String apiPropertyId;
        private String divisionCode;
        private String housInfoDesc;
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
         * Fields print in declaration order. A set siteAddressData is embedded with its full field
         * list, and an unset one prints as null.
         */
        @Override
        public String toString() {
            return "ClassPojo [siteAddressData = " + siteAddressData + ", siteId = " + siteId + ", divisionName = " + divisionName + ", dmaDesc = " + dmaDesc + ", apiPropertyId = " + apiPropertyId + ", divisionCode = " + divisionCode + ", housInfoDesc = " + housInfoDesc + ", dmaCode = " + dmaCode + ", mduId = " + mduId + ", addressId = " + addressId + ", houseInfoCode = " + houseInfoCode + "]";
        }
    }

    /**
     * Address holder for a site. Unlike AccountHolderAddressModel, its getters return null rather
     * than "" for unset fields, and it has no addr1 or name fields, so the two types cannot stand
     * in for each other without mapping.
     */
    public class SiteAddressData
    {
        private String street2;
        /**
         * The lowercase formatted field, which getFormatted and setFormatted read and write in
         * this class.
         */
        private String formatted;
        private String zip;
        private String post;
        private String direction;
        private String street;
        private String state;
        private String apartment;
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

        @Override
        public String toString() {
            // Lists all 24 fields in declaration order, and any unset field prints as the text
            // null.
            return "ClassPojo [street2 = " + street2 + ", formatted = " + formatted + ", zip = " + zip + ", post = " + post + ", direction = " + direction + ", street = " + street + ", state = " + state + ", apartment = " + apartment + ", number = " + number + ", plus4 = " + plus4 + ", type = " + type + ", country = " + country + ", city = " + city + ", ccFormatted = " + ccFormatted + ", addr2 = " + addr2 + ", county = " + county + ", addr3 = " + addr3 + ", addr4 = " + addr4 + ", attn = " + attn + ", prefix = " + prefix + ", lot = " + lot + ", pobox = " + pobox + ", incareof = " + incareof + ", suite = " + suite + "]";
        }
    }

}
