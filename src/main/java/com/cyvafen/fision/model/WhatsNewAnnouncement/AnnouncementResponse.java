/*
 * Carries the list of what's-new announcements as plain beans: the root's data holds a list of
 * AnnouncementData entries. None of the fields has a Gson annotation, so under default naming each
 * JSON key must equal its field name exactly, including case.
 */
package com.cyvafen.fision.model.WhatsNewAnnouncement;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

public class AnnouncementResponse extends HotwireBaseResponse
{

    /**
     * It is null when the response has no data key, so callers check it before reading the list.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public class Data {

       /**
        * The field name starts with a capital A, so under default naming the JSON key must be
        * AnnouncementData in that exact case. A lower-case announcementData key would leave this
        * field null.
        */
       private List<AnnouncementData> AnnouncementData;

        public void setAnnouncementData(List<AnnouncementData> AnnouncementData) {
            this.AnnouncementData = AnnouncementData;
        }

        public List<AnnouncementData> getAnnouncementData() {
            return AnnouncementData;
        }

    }

    /**
     * A non-static inner class, so every instance holds a reference to an enclosing
     * AnnouncementResponse.
     */
    public class AnnouncementData {

        /**
         * Primitive ints default to 0 when a key is missing, which cannot be told apart from a
         * real id or type id of 0.
         */
        private int announcementId;
        private int announcementTypeId;
        private String announcementTypeName;
        private String announcementTitle;
        private String announcementDescription;
        /**
         * Start and end dates stay as raw strings. No parsing or range check happens here, so the
         * date format and any comparison are up to the caller.
         */
        private String announcementStartDate;
        private String announcementEndDate;
        /**
         * Link title and URL are separate fields, with no check that both are present together.
         */
        private String announcementLinkTitle;
        private String announcementLinkUrl;

        public String getAnnouncementLinkTitle() {
            return announcementLinkTitle;
        }

        public void setAnnouncementLinkTitle(String announcementLinkTitle) {
            this.announcementLinkTitle = announcementLinkTitle;
        }

        public String getAnnouncementLinkUrl() {
            return announcementLinkUrl;
        }

        public void setAnnouncementLinkUrl(String announcementLinkUrl) {
            this.announcementLinkUrl = announcementLinkUrl;
        }

        public void setAnnouncementId(int announcementId) {
            this.announcementId = announcementId;
        }
        public int getAnnouncementId() {
            return announcementId;
        }

        public void setAnnouncementTypeId(int announcementTypeId) {
            this.announcementTypeId = announcementTypeId;
        }
        public int getAnnouncementTypeId() {
            return announcementTypeId;
        }

        public void setAnnouncementTypeName(String announcementTypeName) {
            this.announcementTypeName = announcementTypeName;
        }
        public String getAnnouncementTypeName() {
            return announcementTypeName;
        }

        public void setAnnouncementTitle(String announcementTitle) {
            this.announcementTitle = announcementTitle;
        }
        public String getAnnouncementTitle() {
            return announcementTitle;
        }

        public void setAnnouncementDescription(String announcementDescription) {
            this.announcementDescription = announcementDescription;
        }
        public String getAnnouncementDescription() {
            return announcementDescription;
        }

        public void setAnnouncementStartDate(String announcementStartDate) {
            this.announcementStartDate = announcementStartDate;
        }
        public String getAnnouncementStartDate() {
            return announcementStartDate;
        }

        public void setAnnouncementEndDate(String announcementEndDate) {
            this.announcementEndDate = announcementEndDate;
        }
        public String getAnnouncementEndDate() {
            return announcementEndDate;
        }

    }
}
