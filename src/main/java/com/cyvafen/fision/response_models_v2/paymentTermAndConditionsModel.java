/*
 * Gives the card terms through getData().getCONTRACTTYPEPTC_CARD() as one unparsed string of HTML.
 * Both data and the string are null when the reply lacks them.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply of ONE_TIME_PAYMENT_TERMS_CONDITION, the card payment terms (HTML) for the language in the path. The field name is the JSON key.
 */
public class paymentTermAndConditionsModel extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String CONTRACTTYPEPTC_CARD;

        public String getCONTRACTTYPEPTC_CARD() {
            return CONTRACTTYPEPTC_CARD;
        }
    }
}
