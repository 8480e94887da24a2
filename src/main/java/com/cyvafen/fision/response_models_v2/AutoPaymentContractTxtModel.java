/*
 * Gson fills data with an object holding one HTML string, read through
 * getData().getCONTRACTTYPEAPTC_ENABLED(); the result is null when either level is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply of AUTOPAYMENT_CONTRACT_TEXT, the autopay contract (HTML) for the language in the path. The field name is the JSON key.
 */
public class AutoPaymentContractTxtModel extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Must match the JSON key character for character, because no SerializedName renames it.
         */
        private String CONTRACTTYPEAPTC_ENABLED;

        public String getCONTRACTTYPEAPTC_ENABLED() {
            return CONTRACTTYPEAPTC_ENABLED;
        }
    }
}
