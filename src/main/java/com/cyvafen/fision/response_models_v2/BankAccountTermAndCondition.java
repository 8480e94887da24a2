/*
 * Gson fills data with an object holding one HTML string, read through
 * getData().getCONTRACTTYPEPTC_BANK(); the result is null when either level is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply of BANK_ACCOUNT_TERMS_CONDITION, the bank payment terms (HTML) for the language in the path. The field name is the JSON key.
 */
public class BankAccountTermAndCondition extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Must match the JSON key character for character, because no SerializedName renames it.
         */
        private String CONTRACTTYPEPTC_BANK;

        public String getCONTRACTTYPEPTC_BANK() {
            return CONTRACTTYPEPTC_BANK;
        }
    }
}
