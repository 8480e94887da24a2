/*
 * Models a reply carrying one saved bank-account record: the outer response holds a Data wrapper,
 * and Data holds a single EcheckData whose fields are all strings exposed through getters and
 * setters. No values are parsed or validated, so amounts such as curPaymentLimit and numbers such
 * as abaNumber stay as the text they were set with.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class AutopaymentSuccessEcheck extends HotwireBaseResponse{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {

        /**
         * Stored as eftsData while the accessors use getEcheckData and setEcheckData and toString
         * labels it echeckData, so field-name mapping and accessor mapping see different names.
         */
        private EcheckData eftsData;

        public EcheckData getEcheckData() {
            return eftsData;
        }

        public void setEcheckData(EcheckData echeckData) {
            this.eftsData = echeckData;
        }

        @Override
        public String toString() {
            // Delegates to EcheckData.toString, or prints null when no record was set.
            return "ClassPojo [echeckData = " + eftsData + "]";
        }
    }



    /**
     * Non-static inner class, so creating one directly needs an enclosing AutopaymentSuccessEcheck
     * instance.
     */
    public class EcheckData implements Serializable {

        private String ebsCustomerId;

        private String accountNameHolder;

        private String ebsSiteId;

        private String acctType;

        /**
         * A limit held as text; any arithmetic on it needs the caller to parse it first.
         */
        private String curPaymentLimit;

        private String bankAccountNumber;

        private String bankName;

        private String abaNumber;

        public String getEbsCustomerId() {
            return ebsCustomerId;
        }

        public void setEbsCustomerId(String ebsCustomerId) {
            this.ebsCustomerId = ebsCustomerId;
        }

        public String getAccountNameHolder() {
            return accountNameHolder;
        }

        public void setAccountNameHolder(String accountNameHolder) {
            this.accountNameHolder = accountNameHolder;
        }

        public String getEbsSiteId() {
            return ebsSiteId;
        }

        public void setEbsSiteId(String ebsSiteId) {
            this.ebsSiteId = ebsSiteId;
        }

        public String getAcctType() {
            return acctType;
        }

        public void setAcctType(String acctType) {
            this.acctType = acctType;
        }

        public String getCurPaymentLimit() {
            return curPaymentLimit;
        }

        public void setCurPaymentLimit(String curPaymentLimit) {
            this.curPaymentLimit = curPaymentLimit;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public void setBankAccountNumber(String bankAccountNumber) {
            this.bankAccountNumber = bankAccountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAbaNumber() {
            return abaNumber;
        }

        public void setAbaNumber(String abaNumber) {
            this.abaNumber = abaNumber;
        }


        @Override
        public String toString() {
            // Prints all eight fields as stored, bankAccountNumber and abaNumber included.
            return "ClassPojo [ebsCustomerId = " + ebsCustomerId + ", accountNameHolder = " + accountNameHolder + ", ebsSiteId = " + ebsSiteId + ", acctType = " + acctType + ", curPaymentLimit = " + curPaymentLimit + ", bankAccountNumber = " + bankAccountNumber + ", bankName = " + bankName + ", abaNumber = " + abaNumber + "]";
        }
    }

}
