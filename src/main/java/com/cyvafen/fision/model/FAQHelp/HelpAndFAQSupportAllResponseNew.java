/*
 * Holds the help and FAQ support response as a tree of plain beans with no logic of their own.
 * Gson fills each field from the JSON key named in its @SerializedName, and @Expose keeps the
 * field included when the Gson instance skips fields without that annotation. The tree runs from
 * the root's data, to Data's menu list, to each menu's sub-menu and item lists, and then to each
 * sub-menu's own item list. Every nested type is a non-static inner class, so each instance keeps
 * a hidden reference to an enclosing HelpAndFAQSupportAllResponseNew.
 */
package com.cyvafen.fision.model.FAQHelp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds data and messageKey to what the base response already carries. Java serialization of this
 * object also writes the whole nested tree, because every inner type is Serializable too.
 */
public class HelpAndFAQSupportAllResponseNew extends HotwireBaseResponse implements Serializable{
    /**
     * Root of the payload. It stays null when the JSON has no data key, so callers check it before
     * walking into the menu list.
     */
    @Expose
    @SerializedName("data")
    private Data data;
    /**
     * Top-level string read from messageKey and kept apart from the menu tree; nothing in this
     * class interprets its value.
     */
    @Expose
    @SerializedName("messageKey")
    private String messageKey;

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Wrapper whose only job is to hold the top-level menu list under the supportMenuData key.
     */
    public class Data implements Serializable{
        /**
         * The explicit null matches the default, so a response without supportMenuData gives null
         * rather than an empty list, while a JSON empty array gives an empty list.
         */
        @Expose
        @SerializedName("supportMenuData")
        private List<SupportMenuDatum> supportMenuData = null;

        public List<SupportMenuDatum> getSupportMenuData() {
            return supportMenuData;
        }

        public void setSupportMenuData(List<SupportMenuDatum> supportMenuData) {
            this.supportMenuData = supportMenuData;
        }

    }

    /**
     * One top-level menu entry. Its sub-menus are built as typed SupportSubMenuDatum objects and
     * its items as SupportItemsDatum, and one menu can carry both child lists at once.
     */
    public class SupportMenuDatum implements Serializable{
        /**
         * A boxed Integer rather than an int, so a missing or JSON null id stays null, and
         * unboxing it without a check throws NullPointerException.
         */
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("supportMenuId")
        private Integer supportMenuId;
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("languageIsoCode")
        private String languageIsoCode;
        @Expose
        @SerializedName("title")
        private String title;
        /**
         * Kept as the raw string from the response; nothing in this class maps it to a display
         * choice.
         */
        @Expose
        @SerializedName("defaultChildDisplay")
        private String defaultChildDisplay;
        @Expose
        @SerializedName("content")
        private String content;
        /**
         * Sub-menus are typed here, unlike the field with the same key inside SupportSubMenuDatum,
         * which is declared as Object.
         */
        @Expose
        @SerializedName("supportSubMenuData")
        private List<SupportSubMenuDatum> supportSubMenuData = null;
        /**
         * Has no explicit initializer like the sibling list, but it still starts as null.
         */
        @Expose
        @SerializedName("supportItemsData")
        private List<SupportItemsDatum> supportItemsData;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSupportMenuId() {
            return supportMenuId;
        }

        public void setSupportMenuId(Integer supportMenuId) {
            this.supportMenuId = supportMenuId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLanguageIsoCode() {
            return languageIsoCode;
        }

        public void setLanguageIsoCode(String languageIsoCode) {
            this.languageIsoCode = languageIsoCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDefaultChildDisplay() {
            return defaultChildDisplay;
        }

        public void setDefaultChildDisplay(String defaultChildDisplay) {
            this.defaultChildDisplay = defaultChildDisplay;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<SupportSubMenuDatum> getSupportSubMenuData() {
            return supportSubMenuData;
        }

        public void setSupportSubMenuData(List<SupportSubMenuDatum> supportSubMenuData) {
            this.supportSubMenuData = supportSubMenuData;
        }

        public List<SupportItemsDatum> getSupportItemsData() {
            return supportItemsData;
        }

        public void setSupportItemsData(List<SupportItemsDatum> supportItemsData) {
            this.supportItemsData = supportItemsData;
        }
    }

    /**
     * A single help document. The same type serves items under a menu and items under a sub-menu,
     * so both levels share one field set.
     */
    public class SupportItemsDatum implements Serializable{
        /**
         * documentId and the later id come from separate JSON keys and are stored independently;
         * neither is derived from the other.
         */
        @Expose
        @SerializedName("documentId")
        private Integer documentId;
        @Expose
        @SerializedName("languageIsoCode")
        private String languageIsoCode;
        @Expose
        @SerializedName("supportItemCode")
        private String supportItemCode;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("shortDesc")
        private String shortDesc;

        /**
         * Thumbnail path and embedded video are kept as the raw strings from the response; this
         * class neither resolves nor checks them.
         */
        @Expose
        @SerializedName("thumbnailPath")
        private String thumbnailPath;
        @Expose
        @SerializedName("embededVideo")
        private String embededVideo;
        /**
         * Held as a String, not a boolean, so the server's text is kept as is and callers must
         * compare it themselves.
         */
        @Expose
        @SerializedName("shared")
        private String shared;

        @Expose
        @SerializedName("content")
        private String content;


        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("typeCode")
        private String typeCode;

        @Expose
        @SerializedName("typeName")
        private String typeName;

        @Expose
        @SerializedName("typeNameShow")
        private String typeNameShow;


        public String getSupportItemCode() {
            return supportItemCode;
        }

        public void setSupportItemCode(String supportItemCode) {
            this.supportItemCode = supportItemCode;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeNameShow() {
            return typeNameShow;
        }

        public void setTypeNameShow(String typeNameShow) {
            this.typeNameShow = typeNameShow;
        }

        public Integer getDocumentId() {
            return documentId;
        }

        public void setDocumentId(Integer documentId) {
            this.documentId = documentId;
        }

        public String getLanguageIsoCode() {
            return languageIsoCode;
        }

        public void setLanguageIsoCode(String languageIsoCode) {
            this.languageIsoCode = languageIsoCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public String getEmbededVideo() {
            return embededVideo;
        }

        public void setEmbededVideo(String embededVideo) {
            this.embededVideo = embededVideo;
        }

        public String getShared() {
            return shared;
        }

        public void setShared(String shared) {
            this.shared = shared;
        }

    }

    /**
     * Second menu level. It reads the same keys as SupportMenuDatum, but its supportSubMenuData
     * field has a different type.
     */
    public class SupportSubMenuDatum implements Serializable{
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("supportMenuId")
        private Integer supportMenuId;
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("languageIsoCode")
        private String languageIsoCode;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("defaultChildDisplay")
        private String defaultChildDisplay;
        @Expose
        @SerializedName("content")
        private String content;
        /**
         * Declared as Object, so Gson builds generic values from the JSON shape instead of
         * SupportSubMenuDatum objects. For example, a JSON array becomes a list of maps keyed by
         * field name, and anything below this level must be read by key or cast.
         */
        @Expose
        @SerializedName("supportSubMenuData")
        private Object supportSubMenuData;
        @Expose
        @SerializedName("supportItemsData")
        private List<SupportItemsDatum> supportItemsData = null;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSupportMenuId() {
            return supportMenuId;
        }

        public void setSupportMenuId(Integer supportMenuId) {
            this.supportMenuId = supportMenuId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLanguageIsoCode() {
            return languageIsoCode;
        }

        public void setLanguageIsoCode(String languageIsoCode) {
            this.languageIsoCode = languageIsoCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDefaultChildDisplay() {
            return defaultChildDisplay;
        }

        public void setDefaultChildDisplay(String defaultChildDisplay) {
            this.defaultChildDisplay = defaultChildDisplay;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns whatever generic structure Gson produced, or null, so callers test its runtime
         * type before casting.
         */
        public Object getSupportSubMenuData() {
            return supportSubMenuData;
        }

        public void setSupportSubMenuData(Object supportSubMenuData) {
            this.supportSubMenuData = supportSubMenuData;
        }

        public List<SupportItemsDatum> getSupportItemsData() {
            return supportItemsData;
        }

        public void setSupportItemsData(List<SupportItemsDatum> supportItemsData) {
            this.supportItemsData = supportItemsData;
        }

    }

}
