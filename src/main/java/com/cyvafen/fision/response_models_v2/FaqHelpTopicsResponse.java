/*
 * Nested Gson model: reply → Data → a HelpItems array. Each item carries its menu id, code, title,
 * id and content, and can be passed on by itself because it is Serializable.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

/** Reply of the help items of one topic: data.helpItems, each with its menu id, type code, title and content. */
public class FaqHelpTopicsResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private HelpItems[] helpItems;

        public HelpItems[] getHelpItems() {
            return helpItems;
        }
    }

    /**
     * Serializable so that one item can be handed to another screen by itself, for example as an
     * Intent extra.
     */
    public static class HelpItems implements Serializable {
        /**
         * supportMenuId, code, title and id are public and can be changed directly, while content
         * can only be read through its getter.
         */
        public int supportMenuId;
        public String code;
        public String title;
        /**
         * The int fields stay 0 when their keys are missing.
         */
        public int id;
        private String content;

        public int getSupportMenuId() {
            return supportMenuId;
        }

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
