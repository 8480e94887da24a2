/*
 * Models a response carrying a customer's saved payment cards. The top-level object holds a Data
 * wrapper whose paycardInfoData list has one PaycardInfoDatum per card. Each card field is bound
 * to a JSON key of the same name through Gson's @SerializedName and marked @Expose, while
 * isCardSelected has neither annotation and lives only on the object. Data and PaycardInfoDatum
 * are inner classes, so Java serialization of them also writes their enclosing instance, which is
 * why that instance implements Serializable too.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetCostomerCardsResponse extends HotwireBaseResponse implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {
        /**
         * Starts as null, not as an empty list, so callers must null-check before iterating when
         * the key is missing. An empty JSON array yields an empty list instead.
         */
        @Expose
        @SerializedName("paycardInfoData")
        private List<PaycardInfoDatum> paycardInfoData = null;

        public List<PaycardInfoDatum> getPaycardInfoData() {
            return paycardInfoData;
        }

        public void setPaycardInfoData(List<PaycardInfoDatum> paycardInfoData) {
            this.paycardInfoData = paycardInfoData;
        }
    }

    public class PaycardInfoDatum implements Serializable {

        @Expose
        @SerializedName("creditCardType")
        private String creditCardType;

        @Expose
        @SerializedName("cardName")
        private String cardName;

        /**
         * A boxed Integer, so a missing sequence number stays null rather than 0. Unboxing it
         * without a check throws NullPointerException.
         */
        @Expose
        @SerializedName("cardSequenceNumber")
        private Integer cardSequenceNumber;

        /**
         * A Boolean rather than a boolean, so it has three states: true, false, and null when
         * absent.
         */
        @Expose
        @SerializedName("isPrimary")
        private Boolean isPrimary;

        @Expose
        @SerializedName("ebsCustomerId")
        private String ebsCustomerId;

        @Expose
        @SerializedName("ebsSiteId")
        private String ebsSiteId;

        @Expose
        @SerializedName("cardHolderName")
        private String cardHolderName;

        /**
         * Kept as a String, so no digit or length check is applied here.
         */
        @Expose
        @SerializedName("creditCardNumber")
        private String creditCardNumber;

        /**
         * The expiration is stored unparsed, in whatever format the response sends.
         */
        @Expose
        @SerializedName("creditCardExpiration")
        private String creditCardExpiration;

        @Expose
        @SerializedName("epiCvn")
        private String epiCvn;

        @Expose
        @SerializedName("cardBillAddress")
        private String cardBillAddress;

        @Expose
        @SerializedName("cardBillPostCode")
        private String cardBillPostCode;

        private boolean isCardSelected;

        /**
         * getPrimary/setPrimary and getIsPrimary/setIsPrimary are two accessor pairs over the same
         * isPrimary field, so a write through either pair is visible through both.
         */
        public Boolean getPrimary() {
            return isPrimary;
        }

        public void setPrimary(Boolean primary) {
            isPrimary = primary;
        }

        public boolean isCardSelected() {
            return isCardSelected;
        }

        public void setCardSelected(boolean cardSelected) {
            isCardSelected = cardSelected;
        }

        public String getCreditCardType() {
            return creditCardType;
        }

        public void setCreditCardType(String creditCardType) {
            this.creditCardType = creditCardType;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        /**
         * Returns the boxed value as stored, which is null when the response omitted it.
         */
        public Integer getCardSequenceNumber() {
            return cardSequenceNumber;
        }

        public void setCardSequenceNumber(Integer cardSequenceNumber) {
            this.cardSequenceNumber = cardSequenceNumber;
        }

        public Boolean getIsPrimary() {
            return isPrimary;
        }

        public void setIsPrimary(Boolean isPrimary) {
            this.isPrimary = isPrimary;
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

        public String getCardHolderName() {
            return cardHolderName;
        }

        public void setCardHolderName(String cardHolderName) {
            this.cardHolderName = cardHolderName;
        }

        public String getCreditCardNumber() {
            return creditCardNumber;
        }

        public void setCreditCardNumber(String creditCardNumber) {
            this.creditCardNumber = creditCardNumber;
        }

        public String getCreditCardExpiration() {
            return creditCardExpiration;
        }

        public void setCreditCardExpiration(String creditCardExpiration) {
            this.creditCardExpiration = creditCardExpiration;
        }

        public String getEpiCvn() {
            return epiCvn;
        }

        public void setEpiCvn(String epiCvn) {
            this.epiCvn = epiCvn;
        }

        public String getCardBillAddress() {
            return cardBillAddress;
        }

        public void setCardBillAddress(String cardBillAddress) {
            this.cardBillAddress = cardBillAddress;
        }

        public String getCardBillPostCode() {
            return cardBillPostCode;
        }

        public void setCardBillPostCode(String cardBillPostCode) {
            this.cardBillPostCode = cardBillPostCode;
        }
    }
}
