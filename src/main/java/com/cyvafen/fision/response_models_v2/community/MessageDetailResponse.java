/*
 * Wraps the detail view of one community message under the "data" key. It inherits status and
 * critical from CommunityBaseResponse. Three of the text getters trim a trailing line break, so
 * display code receives text without a final newline.
 */
package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailResponse extends CommunityBaseResponse implements Serializable {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The payload object. headerText, messageText, bodyText and vodAssetLink default to empty
     * strings, and actionButtonList defaults to an empty list. Callers can read these without null
     * checks when the keys are absent.
     */
    public static class DataDTO implements Serializable {
        @SerializedName("id")
        private Integer id;
        @SerializedName("priority")
        private String priority;
        @SerializedName("templateId")
        private String templateId;
        @SerializedName("messageTriggeredBy")
        private String messageTriggeredBy;
        @SerializedName("read")
        private Boolean read;
        @SerializedName("messageCreatedDate")
        private String messageCreatedDate;
        @SerializedName("messageTemplateImage")
        private String messageTemplateImage;
        @SerializedName("headerText")
        private String headerText = "";
        @SerializedName("messageText")
        private String messageText = "";
        @SerializedName("bodyText")
        private String bodyText = "";
        @SerializedName("vodAssetLink")
        private String vodAssetLink = "";
        /**
         * Starting with an empty list lets callers iterate with no buttons when the JSON has no
         * actionButtonList.
         */
        @SerializedName("actionButtonList")
        private ArrayList<ActionButtonListDTO> actionButtonList = new ArrayList<>();

        /**
         * The JSON key "messageMobileImage" is stored in a field called mobileTemplate, so
         * searches by JSON name will not find the field name.
         */
        @SerializedName("messageMobileImage")
        private String mobileTemplate;

        public String getMobileTemplate() {
            return mobileTemplate;
        }

        public void setMobileTemplate(String mobileTemplate) {
            this.mobileTemplate = mobileTemplate;
        }

        public String getHeaderText() {
            // The regex removes a line break only at the end of the string. For example, "Hello\n"
            // becomes "Hello", while inner breaks such as "A\nB" stay. The stored value is not
            // changed.
            return headerText.replaceAll("[\n\r]$", "");
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public String getBodyText() {
            // Applies the same trailing line-break trim as getHeaderText, to the body text.
            return bodyText.replaceAll("[\n\r]$", "");
        }

        public void setBodyText(String bodyText) {
            this.bodyText = bodyText;
        }

        public String getVodAssetLink() {
            return vodAssetLink;
        }

        public void setVodAssetLink(String vodAssetLink) {
            this.vodAssetLink = vodAssetLink;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getMessageTriggeredBy() {
            return messageTriggeredBy;
        }

        public void setMessageTriggeredBy(String messageTriggeredBy) {
            this.messageTriggeredBy = messageTriggeredBy;
        }

        public Boolean getRead() {
            return read;
        }

        public void setRead(Boolean read) {
            this.read = read;
        }

        public String getMessageCreatedDate() {
            return messageCreatedDate;
        }

        public void setMessageCreatedDate(String messageCreatedDate) {
            this.messageCreatedDate = messageCreatedDate;
        }

        public String getMessageTemplateImage() {
            return messageTemplateImage;
        }

        public void setMessageTemplateImage(String messageTemplateImage) {
            this.messageTemplateImage = messageTemplateImage;
        }

        /**
         * Returns the stored list itself, typed as List. The setter still takes an ArrayList.
         */
        public List<ActionButtonListDTO> getActionButtonList() {
            return actionButtonList;
        }

        public void setActionButtonList(ArrayList<ActionButtonListDTO> actionButtonList) {
            this.actionButtonList = actionButtonList;
        }

        public String getMessageText() {
            // Applies the same trailing line-break trim as the other text getters, to the message
            // text.
            return messageText.replaceAll("[\n\r]$", "");
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }

        /**
         * Serializable, like the enclosing DataDTO.
         */
        public static class ActionButtonListDTO implements Serializable {
            /**
             * Each button is a text and link pair. Both default to empty strings, so a button with
             * missing keys renders blank rather than null.
             */
            @SerializedName("buttonText")
            private String buttonText = "";
            @SerializedName("buttonLink")
            private String buttonLink = "";

            public String getButtonText() {
                return buttonText;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public String getButtonLink() {
                return buttonLink;
            }

            public void setButtonLink(String buttonLink) {
                this.buttonLink = buttonLink;
            }
        }
    }
}
