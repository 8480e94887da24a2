/*
 * Read-only parsed reply with no setters or constructors, so a deserializer fills the fields by
 * name and callers only read them; renaming a field stops it being filled. getData() and
 * getSupportItemData() return null when the reply lacks them.
 */
package com.cyvafen.fision.model.FAQHelp.searchSection;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * Reply of the help search: data.supportItemData, the help items that match the query (type code HTMLARTICLE, FAQ,
 * PDFFILE or YOUTUBEVIDEO, with title, content and thumbnail).
 */
public class FAQHelpResponseNew extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SupportItemData> supportItemData;

        public List<SupportItemData> getSupportItemData() {
            return supportItemData;
        }
    }

    public static class SupportItemData {
        /**
         * An int here, so an item that comes without an id reads as 0.
         */
        private int id;
        private String title;
        private String content;
        private String typeCode;
        private String thumbnailPath;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }
    }
}
