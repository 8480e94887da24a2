/*
 * Models a response carrying bank-account details: a Data wrapper holds one EftsData record whose
 * fields map to same-named JSON keys via @SerializedName. Values are stored as plain strings
 * without validation. The one exception is getAcctType, which reformats the stored account type on
 * every read through HotwireUtil.makFirstLetterCaps. Because the setters store raw values, what
 * getAcctType returns can differ from what was set.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.Serializable;

public class GetEcheckDetailsResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {
        @Expose
        @SerializedName("eftsData")
        private EftsData eftsData;

        public EftsData getEftsData() {
            return eftsData;
        }

        public void setEftsData(EftsData eftsData) {
            this.eftsData = eftsData;
        }
    }

    public class EftsData implements Serializable {
        @Expose
        @SerializedName("bankName")
        private String bankName;

        @Expose
        @SerializedName("bankAccountNumber")
        private String bankAccountNumber;

        /**
         * Kept as a String, so leading zeros survive.
         */
        @Expose
        @SerializedName("abaNumber")
        private String abaNumber;

        @Expose
        @SerializedName("acctType")
        private String acctType;

        @Expose
        @SerializedName("accountNameHolder")
        private String accountNameHolder;

        /**
         * Kept as a String, not a number. Callers that compare it or do arithmetic must parse it
         * and handle parse failures themselves.
         */
        @Expose
        @SerializedName("curPaymentLimit")
        private String curPaymentLimit;

        @Expose
        @SerializedName("ebsCustomerId")
        private String ebsCustomerId;

        @Expose
        @SerializedName("ebsSiteId")
        private String ebsSiteId;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public void setBankAccountNumber(String bankAccountNumber) {
            this.bankAccountNumber = bankAccountNumber;
        }

        public String getAbaNumber() {
            return abaNumber;
        }

        public void setAbaNumber(String abaNumber) {
            this.abaNumber = abaNumber;
        }

        /**
         * Applies the capitalisation helper on each read rather than once when the value is set.
         * If the helper throws any Exception, the raw stored value is returned unchanged, so this
         * getter never passes an Exception on to callers.
         */
        public String getAcctType() {
            try {
                return HotwireUtil.makFirstLetterCaps(acctType);
            }catch (Exception e){
                return acctType;
            }
        }

        /**
         * Stores the value exactly as received; formatting happens only in getAcctType.
         */
        public void setAcctType(String acctType) {
            this.acctType = acctType;
        }

        public String getAccountNameHolder() {
            return accountNameHolder;
        }

        public void setAccountNameHolder(String accountNameHolder) {
            this.accountNameHolder = accountNameHolder;
        }

        public String getCurPaymentLimit() {
            return curPaymentLimit;
        }

        public void setCurPaymentLimit(String curPaymentLimit) {
            this.curPaymentLimit = curPaymentLimit;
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
    }
}
