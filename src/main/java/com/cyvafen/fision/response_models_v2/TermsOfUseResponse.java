/*
 * Nested Gson model reply → Data → the CONTRACTTYPETOS string. The field name must match the JSON
 * key exactly, and getData().getCONTRACTTYPETOS() gives null when either level is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Response model for the terms of use text (COTRACT_RETRIVE_URL + "CONTRACTTYPETOS/" + language),
 * found under data.CONTRACTTYPETOS as HTML.
 */
public class TermsOfUseResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String CONTRACTTYPETOS;

        public String getCONTRACTTYPETOS() {
            return CONTRACTTYPETOS;
        }
    }
}
