/*
 * Nested Gson model reply → Data → mobilePhone, a single string. It is null when the reply has no
 * data or no such key.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply to the phone-number check at sign-up: data.mobilePhone is the number as the server keeps
 * it, once it is known to be free.
 */
public class MobileUniqueCheckResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String mobilePhone;

        public String getMobilePhone() {
            return mobilePhone;
        }
    }
}
