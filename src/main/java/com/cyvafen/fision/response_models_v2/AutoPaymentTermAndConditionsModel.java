/*
 * Gson fills data with an object holding one HTML string, read through
 * getData().getCONTRACTTYPEAPTC(); the result is null when either level is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply of AUTOPAYMENT_BY_CARD_TERMS_CONDITION, the card autopay terms (HTML) for the language in the path. The field name is the JSON key.
 */
public class AutoPaymentTermAndConditionsModel extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The bank autopay model uses the same key, so which terms arrive depends on the URL
         * called, not on the key.
         */
        private String CONTRACTTYPEAPTC;

        public String getCONTRACTTYPEAPTC() {
            return CONTRACTTYPEAPTC;
        }
    }
}
