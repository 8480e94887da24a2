/*
 * Nested Gson model: reply → Data → a HelpItem array holding HTML strings. The array and each
 * content are null when their keys are missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * A help article (GET_FAQ_ARTICLE_URL + key + language): data.helpItems, each with its HTML
 * content. Used for finding the invitation code or customer number and for the password rules.
 */
public class CustomerNumberHelpDataResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private HelpItem[] helpItems;

        public HelpItem[] getHelpItems() {
            return helpItems;
        }
    }

    public static class HelpItem {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
