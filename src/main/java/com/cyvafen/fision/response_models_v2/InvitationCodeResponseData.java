/*
 * Models a response carrying one invitation-code record. The top-level object holds Data, which
 * holds an InvitationCode nested two levels deep as inner classes. The InvitationCode fields are
 * bound to same-named JSON keys through Gson's @SerializedName and @Expose, while Data's own field
 * has no annotations. Dates are kept as unparsed strings, numeric flags as boxed Integers, and two
 * fields as raw Object, so their runtime types follow the response. The classes are mutable beans
 * with no validation or derived values.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

public class InvitationCodeResponseData extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private InvitationCode invitationCode;

        public InvitationCode getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(InvitationCode invitationCode) {
            this.invitationCode = invitationCode;
        }

        @Override
        public String toString() {
            // InvitationCode does not override toString, so the nested value prints in Object's
            // default class-name@hash form, or as "null" when unset.
            return "ClassPojo [invitationCode = "+ invitationCode +"]";
        }

        /**
         * An inner class of the inner class Data, so each instance needs an enclosing Data, which
         * in turn needs an enclosing InvitationCodeResponseData.
         */
        public class InvitationCode {

            @Expose
            @SerializedName("invitationCode")
            private String invitationCode;

            /**
             * Dates are Strings in whatever format the response sends. Nothing here parses or
             * compares them, so expiry checks must parse them first.
             */
            @Expose
            @SerializedName("generateDate")
            private String generateDate;

            @Expose
            @SerializedName("expireDate")
            private String expireDate;

            /**
             * Declared as Object, so under Gson's default handling the runtime type follows the
             * JSON. A string gives a String, a number gives a Double, an object gives a map, and
             * null or a missing key gives null.
             */
            @Expose
            @SerializedName("claimDate")
            private Object claimDate;

            /**
             * A boxed Integer that is null when absent, so unboxing it to int without a check
             * throws NullPointerException.
             */
            @Expose
            @SerializedName("headOfHouseHold")
            private Integer headOfHouseHold;

            @Expose
            @SerializedName("firstName")
            private String firstName;

            @Expose
            @SerializedName("middleInitial")
            private String middleInitial;

            @Expose
            @SerializedName("lastName")
            private String lastName;

            @Expose
            @SerializedName("emailAddress")
            private String emailAddress;

            @Expose
            @SerializedName("homePhone")
            private String homePhone;

            @Expose
            @SerializedName("mobilePhone")
            private String mobilePhone;

            @Expose
            @SerializedName("ebsSiteId")
            private String ebsSiteId;

            @Expose
            @SerializedName("ebsCustomerId")
            private String ebsCustomerId;

            /**
             * An Object like claimDate, so callers must check its runtime type before casting.
             */
            @Expose
            @SerializedName("templateSiteId")
            private Object templateSiteId;

            /**
             * msaPropertyId is a String while apiPropertyId is an Integer, so the two property
             * identifiers cannot be compared without converting one of them.
             */
            @Expose
            @SerializedName("msaPropertyId")
            private String msaPropertyId;

            @Expose
            @SerializedName("apiPropertyId")
            private Integer apiPropertyId;

            /**
             * An Integer rather than a Boolean, so whatever values the response uses are kept as
             * numbers, with null when absent.
             */
            @Expose
            @SerializedName("active")
            private Integer active;

            public String getInvitationCode() {
                return invitationCode;
            }

            public void setInvitationCode(String invitationCode) {
                this.invitationCode = invitationCode;
            }

            public String getGenerateDate() {
                return generateDate;
            }

            public void setGenerateDate(String generateDate) {
                this.generateDate = generateDate;
            }

            public String getExpireDate() {
                return expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            /**
             * Returns the Object as deserialized. Casting it to a fixed type without an instanceof
             * check can throw ClassCastException.
             */
            public Object getClaimDate() {
                return claimDate;
            }

            public void setClaimDate(Object claimDate) {
                this.claimDate = claimDate;
            }

            public Integer getHeadOfHouseHold() {
                return headOfHouseHold;
            }

            public void setHeadOfHouseHold(Integer headOfHouseHold) {
                this.headOfHouseHold = headOfHouseHold;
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

            public String getEmailAddress() {
                return emailAddress;
            }

            public void setEmailAddress(String emailAddress) {
                this.emailAddress = emailAddress;
            }

            public String getHomePhone() {
                return homePhone;
            }

            public void setHomePhone(String homePhone) {
                this.homePhone = homePhone;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getEbsSiteId() {
                return ebsSiteId;
            }

            public void setEbsSiteId(String ebsSiteId) {
                this.ebsSiteId = ebsSiteId;
            }

            public String getEbsCustomerId() {
                return ebsCustomerId;
            }

            public void setEbsCustomerId(String ebsCustomerId) {
                this.ebsCustomerId = ebsCustomerId;
            }

            public Object getTemplateSiteId() {
                return templateSiteId;
            }

            public void setTemplateSiteId(Object templateSiteId) {
                this.templateSiteId = templateSiteId;
            }

            public String getMsaPropertyId() {
                return msaPropertyId;
            }

            public void setMsaPropertyId(String msaPropertyId) {
                this.msaPropertyId = msaPropertyId;
            }

            public Integer getApiPropertyId() {
                return apiPropertyId;
            }

            public void setApiPropertyId(Integer apiPropertyId) {
                this.apiPropertyId = apiPropertyId;
            }

            public Integer getActive() {
                return active;
            }

            public void setActive(Integer active) {
                this.active = active;
            }

        }
    }
}
