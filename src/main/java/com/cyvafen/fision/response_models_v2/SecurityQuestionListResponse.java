/*
 * Nested Gson model: reply → Data → a list of SecurityQuestions. Callers show each text and keep
 * its code to send back. The list keeps the server's order and is null when the key is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * The security questions a customer can pick from (OPTIONS ACCOUNT_SECURITY_QUESTION): data.securityQuestions,
 * each with the code posted back with the answer and the text shown.
 */
public class SecurityQuestionListResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SecurityQuestions> securityQuestions;

        public List<SecurityQuestions> getSecurityQuestions() {
            return securityQuestions;
        }
    }

    public static class SecurityQuestions {
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }
}
