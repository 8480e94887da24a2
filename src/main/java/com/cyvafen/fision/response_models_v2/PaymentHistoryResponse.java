/*
 * Maps a payment history reply: a base response whose data holds a list of PaymentDatum records,
 * each with amount, descriptions, category code and name, and dates. The Gson annotations bind
 * each record field to the JSON key of the same name, and callers reach the list through
 * getData().getPaymentData().
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

public class PaymentHistoryResponse extends HotwireBaseResponse {

    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Stays null when the reply has no paymentData key, so callers need a null check before
         * iterating; an empty JSON array gives an empty list instead.
         */
        @SerializedName("paymentData")
        @Expose
        private List<PaymentDatum> paymentData = null;

        public List<PaymentDatum> getPaymentData() {
            return paymentData;
        }

        public void setPaymentData(List<PaymentDatum> paymentData) {
            this.paymentData = paymentData;
        }
    }

    public class PaymentDatum {
        /**
         * The amount stays as the text sent by the server; unlike
         * OneTimePaymentResponse.getAmount, nothing here pads it to two decimals.
         */
        @SerializedName("paymentAmount")
        @Expose
        private String paymentAmount;
        @SerializedName("paymentDescription")
        @Expose
        private String paymentDescription;
        @SerializedName("paymentDetailDescription")
        @Expose
        private String paymentDetailDescription;
        /**
         * A boxed Integer, so a missing category reads as null; unboxing it into an int would
         * throw NullPointerException.
         */
        @SerializedName("paymentCategory")
        @Expose
        private Integer paymentCategory;
        @SerializedName("paymentCategoryName")
        @Expose
        private String paymentCategoryName;
        /**
         * Both dates are kept as raw strings; any parsing or formatting happens in the caller.
         */
        @SerializedName("paymentDate")
        @Expose
        private String paymentDate;
        @SerializedName("paymentStatementDate")
        @Expose
        private String paymentStatementDate;

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public String getPaymentDescription() {
            return paymentDescription;
        }

        public void setPaymentDescription(String paymentDescription) {
            this.paymentDescription = paymentDescription;
        }

        public String getPaymentDetailDescription() {
            return paymentDetailDescription;
        }

        public void setPaymentDetailDescription(String paymentDetailDescription) {
            this.paymentDetailDescription = paymentDetailDescription;
        }

        public Integer getPaymentCategory() {
            return paymentCategory;
        }

        public void setPaymentCategory(Integer paymentCategory) {
            this.paymentCategory = paymentCategory;
        }

        public String getPaymentCategoryName() {
            return paymentCategoryName;
        }

        public void setPaymentCategoryName(String paymentCategoryName) {
            this.paymentCategoryName = paymentCategoryName;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public String getPaymentStatementDate() {
            return paymentStatementDate;
        }

        public void setPaymentStatementDate(String paymentStatementDate) {
            this.paymentStatementDate = paymentStatementDate;
        }

    }

}
