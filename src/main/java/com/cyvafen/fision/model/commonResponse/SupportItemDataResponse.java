/*
 * Parsed reply whose only content is the list under data.supportItemData. Callers read data and
 * supportItemData directly as public fields, and either one is null when the reply lacks it. Each
 * item's typeCode tells the caller how to treat its content.
 */
package com.cyvafen.fision.model.commonResponse;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * A help / text-content item (terms, privacy policy, Wi-Fi info, bill explained ...): data.supportItemData, each with
 * a type code (PDFFILE, YOUTUBEVIDEO, HTMLARTICLE, FAQ) that says what its content is (a file URL, a video, HTML).
 */
public class SupportItemDataResponse extends HotwireBaseResponse {

    public Data data;

    public static class Data {
        public List<SupportItemData> supportItemData;
    }

    /**
     * Items have no constructor, so the deserializer fills them by field name; typeCode and
     * content can only be read afterwards.
     */
    public static class SupportItemData {
        private String typeCode;
        private String title;
        private String content;

        public String getTypeCode() {
            return typeCode;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The only setter on an item, so a caller can replace the title after parsing while
         * typeCode and content stay as received.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }
    }
}
