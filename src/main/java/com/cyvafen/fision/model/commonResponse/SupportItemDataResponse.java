package com.cyvafen.fision.model.commonResponse;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * Reply of the help-item URLs (".../Content/Help/items/KEY"): the item(s) under that key. typeCode says how the
 * content is shown: PDFFILE (a PDF address), YOUTUBEVIDEO (a video id), HTMLARTICLE / FAQ (HTML text).
 */
public class SupportItemDataResponse extends HotwireBaseResponse {
    public Data data;

    public static class Data {
        public List<SupportItemData> supportItemData;
    }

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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }
    }
}
