/*
 * Models a reply listing saved payment cards: the outer response holds a Data wrapper, Data holds
 * an array of PaycardInfoData, and each entry stores one card's billing, identity and card fields
 * as strings. Values are only held and returned through getters and setters, and nothing is parsed
 * or checked, so flags such as isPrimary and dates such as creditCardExpiration stay in whatever
 * text form they were set with. The nested types are non-static inner classes, so constructing
 * them directly needs an enclosing AutopaymentSuccessCard.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

/**
 * Adds only the data wrapper to the base response fields.
 */
public class AutopaymentSuccessCard extends HotwireBaseResponse {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds nothing but the card array, so a response with no cards shows up only as a null or
     * zero-length array.
     */
    public class Data implements Serializable {

        /**
         * May be null or empty; the getter returns the same array reference that was set, so
         * changes to its elements are visible through this object.
         */
        private PaycardInfoData[] paycardInfoData;

        public PaycardInfoData[] getPaycardInfoData() {
            return paycardInfoData;
        }

        public void setPaycardInfoData(PaycardInfoData[] paycardInfoData) {
            this.paycardInfoData = paycardInfoData;
        }

        @Override
        public String toString() {
            // Concatenating an array uses the array's default Object.toString, so this prints a
            // type-and-hash token rather than the card entries.
            return "ClassPojo [paycardInfoData = " + paycardInfoData + "]";
        }
    }

    public class PaycardInfoData implements Serializable {

        private String cardBillPostCode;

        private String ebsCustomerId;

        /**
         * Kept as a String, so callers compare text rather than a boolean; no format is enforced
         * here.
         */
        private String isPrimary;

        private String cardName;

        private String cardBillAddress;

        private String cardHolderName;

        private String epiCvn;

        private String creditCardExpiration;

        private String ebsSiteId;

        private String creditCardNumber;

        private String cardSequenceNumber;

        private String creditCardType;

        public String getCardBillPostCode() {
            return cardBillPostCode;
        }

        public void setCardBillPostCode(String cardBillPostCode) {
            this.cardBillPostCode = cardBillPostCode;
        }

        public String getEbsCustomerId() {
            return ebsCustomerId;
        }

        public void setEbsCustomerId(String ebsCustomerId) {
            this.ebsCustomerId = ebsCustomerId;
        }

        public String getIsPrimary() {
            return isPrimary;
        }

        public void setIsPrimary(String isPrimary) {
            this.isPrimary = isPrimary;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardBillAddress() {
            return cardBillAddress;
        }

        public void setCardBillAddress(String cardBillAddress) {
            this.cardBillAddress = cardBillAddress;
        }

        public String getCardHolderName() {
            return cardHolderName;
        }

        public void setCardHolderName(String cardHolderName) {
            this.cardHolderName = cardHolderName;
        }

        public String getEpiCvn() {
            return epiCvn;
        }

        public void setEpiCvn(String epiCvn) {
            this.epiCvn = epiCvn;
        }

        public String getCreditCardExpiration() {
            return creditCardExpiration;
        }

        public void setCreditCardExpiration(String creditCardExpiration) {
            this.creditCardExpiration = creditCardExpiration;
        }

        public String getEbsSiteId() {
            return ebsSiteId;
        }

        public void setEbsSiteId(String ebsSiteId) {
            this.ebsSiteId = ebsSiteId;
        }

        public String getCreditCardNumber() {
            return creditCardNumber;
        }

        public void setCreditCardNumber(String creditCardNumber) {
            this.creditCardNumber = creditCardNumber;
        }

        public String getCardSequenceNumber() {
            return cardSequenceNumber;
        }

        public void setCardSequenceNumber(String cardSequenceNumber) {
            this.cardSequenceNumber = cardSequenceNumber;
        }

        public String getCreditCardType() {
            return creditCardType;
        }

        public void setCreditCardType(String creditCardType) {
            this.creditCardType = creditCardType;
        }

        @Override
        public String toString() {
            // Concatenates all twelve fields exactly as stored, including creditCardNumber, epiCvn
            // and the billing address, with unset fields printed as null.
            return "ClassPojo [cardBillPostCode = " + cardBillPostCode + ", ebsCustomerId = " + ebsCustomerId + ", isPrimary = " + isPrimary + ", cardName = " + cardName + ", cardBillAddress = " + cardBillAddress + ", cardHolderName = " + cardHolderName + ", epiCvn = " + epiCvn + ", creditCardExpiration = " + creditCardExpiration + ", ebsSiteId = " + ebsSiteId + ", creditCardNumber = " + creditCardNumber + ", cardSequenceNumber = " + cardSequenceNumber + ", creditCardType = " + creditCardType + "]";
        }
    }
}
