/*
 * Models an electronic-check payment reply: the outer response holds a Data wrapper, Data holds
 * one PaymentResponseData, and that record stores gateway result codes, billing names and the
 * charged amount as strings. Every getter returns its field unchanged except getPgTotalAmount,
 * which formats the amount to at least two decimal places and also rewrites the stored field when
 * it had no decimal point. toString on each level chains into the next, so its output depends on
 * whether getPgTotalAmount has already run.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class ECheckResponseModel extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {

        /**
         * The stored field's name differs from its accessors and from the paymentResponseData
         * label in toString, so field-name mapping and accessor mapping see different names.
         */
        private PaymentResponseData fortePaymentResponseData;

        public PaymentResponseData getPaymentResponseData() {
            return fortePaymentResponseData;
        }

        public void setPaymentResponseData(PaymentResponseData paymentResponseData) {
            this.fortePaymentResponseData = paymentResponseData;
        }

        @Override
        public String toString() {
            return "ClassPojo [paymentResponseData = " + fortePaymentResponseData + "]";
        }
    }

    public class PaymentResponseData implements Serializable {

        private String ebsCustomerId;

        private String ebsSiteId;

        private String pgPreauthDescription;

        private String pgTransactionType;

        private String pgResponseDescription;

        private String pgTraceNumber;

        private String pgResponseCode;

        private String ecomBilltoPostalNameFirst;

        private String pgTotalAmount;

        private String ecomBilltoPostalNameLast;

        private String pgPreauthCode;

        private String pgAvsResult;

        private String pgMerchantId;

        private String pgPreauthResult;

        private String pgAuthorizationCode;

        private String pgResponseType;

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

        public String getPgPreauthDescription() {
            return pgPreauthDescription;
        }

        public void setPgPreauthDescription(String pgPreauthDescription) {
            this.pgPreauthDescription = pgPreauthDescription;
        }

        public String getPgTransactionType() {
            return pgTransactionType;
        }

        public void setPgTransactionType(String pgTransactionType) {
            this.pgTransactionType = pgTransactionType;
        }

        public String getPgResponseDescription() {
            return pgResponseDescription;
        }

        public void setPgResponseDescription(String pgResponseDescription) {
            this.pgResponseDescription = pgResponseDescription;
        }

        public String getPgTraceNumber() {
            return pgTraceNumber;
        }

        public void setPgTraceNumber(String pgTraceNumber) {
            this.pgTraceNumber = pgTraceNumber;
        }

        public String getPgResponseCode() {
            return pgResponseCode;
        }

        public void setPgResponseCode(String pgResponseCode) {
            this.pgResponseCode = pgResponseCode;
        }

        public String getEcomBilltoPostalNameFirst() {
            return ecomBilltoPostalNameFirst;
        }

        public void setEcomBilltoPostalNameFirst(String ecomBilltoPostalNameFirst) {
            this.ecomBilltoPostalNameFirst = ecomBilltoPostalNameFirst;
        }

        /**
         * Pads the amount to two decimals: 12 becomes 12.00, 12.5 splits into 12 and 5 and returns
         * 12.50, and 12.345 is returned unchanged since only a one-digit fraction is padded.
         */
        public String getPgTotalAmount() {
            try {
                // This writes back to the field, so after one call on 12 the stored value and
                // toString both show 12.00.
                if (!pgTotalAmount.contains(".")) {
                    pgTotalAmount = pgTotalAmount + ".00";
                }
                // split drops trailing empty parts, so 12. yields only one element and reading
                // decimalSplit[1] throws, which the catch turns into an empty string.
                String[] decimalSplit = pgTotalAmount.split("\\.");
                String newPostDecimal = "";
                if (decimalSplit[1].length() == 1) {
                    newPostDecimal = decimalSplit[1];
                    newPostDecimal = newPostDecimal + "0";
                } else {
                    newPostDecimal = decimalSplit[1];
                }
                // With input .5 the first part is empty, so the result is .50 with no leading
                // zero.
                return decimalSplit[0] + "." + newPostDecimal;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public void setPgTotalAmount(String pgTotalAmount) {
            this.pgTotalAmount = pgTotalAmount;
        }

        public String getEcomBilltoPostalNameLast() {
            return ecomBilltoPostalNameLast;
        }

        public void setEcomBilltoPostalNameLast(String ecomBilltoPostalNameLast) {
            this.ecomBilltoPostalNameLast = ecomBilltoPostalNameLast;
        }

        public String getPgPreauthCode() {
            return pgPreauthCode;
        }

        public void setPgPreauthCode(String pgPreauthCode) {
            this.pgPreauthCode = pgPreauthCode;
        }

        public String getPgAvsResult() {
            return pgAvsResult;
        }

        public void setPgAvsResult(String pgAvsResult) {
            this.pgAvsResult = pgAvsResult;
        }

        public String getPgMerchantId() {
            return pgMerchantId;
        }

        public void setPgMerchantId(String pgMerchantId) {
            this.pgMerchantId = pgMerchantId;
        }

        public String getPgPreauthResult() {
            return pgPreauthResult;
        }

        public void setPgPreauthResult(String pgPreauthResult) {
            this.pgPreauthResult = pgPreauthResult;
        }

        public String getPgAuthorizationCode() {
            return pgAuthorizationCode;
        }

        public void setPgAuthorizationCode(String pgAuthorizationCode) {
            this.pgAuthorizationCode = pgAuthorizationCode;
        }

        public String getPgResponseType() {
            return pgResponseType;
        }

        public void setPgResponseType(String pgResponseType) {
            this.pgResponseType = pgResponseType;
        }

        @Override
        public String toString() {
            // Reads the raw field, so the amount appears unpadded unless getPgTotalAmount has
            // already rewritten it.
            return "ClassPojo [ebsCustomerId = " + ebsCustomerId + ", ebsSiteId = " + ebsSiteId + ", pgPreauthDescription = " + pgPreauthDescription + ", pgTransactionType = " + pgTransactionType + ", pgResponseDescription = " + pgResponseDescription + ", pgTraceNumber = " + pgTraceNumber + ", pgResponseCode = " + pgResponseCode + ", ecomBilltoPostalNameFirst = " + ecomBilltoPostalNameFirst + ", pgTotalAmount = " + pgTotalAmount + ", ecomBilltoPostalNameLast = " + ecomBilltoPostalNameLast + ", pgPreauthCode = " + pgPreauthCode + ", pgAvsResult = " + pgAvsResult + ", pgMerchantId = " + pgMerchantId + ", pgPreauthResult = " + pgPreauthResult + ", pgAuthorizationCode = " + pgAuthorizationCode + ", pgResponseType = " + pgResponseType + "]";
        }
    }

}
