/*
 * Top-level response for the second-level menu request, extending CommunityBaseResponse with a
 * "data" payload. The payload names a property by id, unique id, name, type and language code, and
 * it carries that property's SecondLevelMenu list. That gives a three-step tree: response data,
 * then second-level menus, then their ThirdLevelMenu submenus. data stays null until it is parsed
 * or set, so callers check it before reading the menu.
 */
package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SecondLevelMenuResponse extends CommunityBaseResponse implements Serializable {

    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }


    public static class DataDTO implements Serializable {

        @SerializedName("propertyId")
        private String propertyId;
        @SerializedName("propertyUniqueId")
        private String propertyUniqueId;
        @SerializedName("propertyName")
        private String propertyName;
        @SerializedName("langCode")
        private String langCode;
        @SerializedName("propertyType")
        private String propertyType;

        /**
         * Defaults to an empty list, so a payload without a "menu" key yields zero menus rather
         * than null.
         */
        @SerializedName("menu")
        private ArrayList<SecondLevelMenu> menu = new ArrayList<>();

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getPropertyUniqueId() {
            return propertyUniqueId;
        }

        public void setPropertyUniqueId(String propertyUniqueId) {
            this.propertyUniqueId = propertyUniqueId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getLangCode() {
            return langCode;
        }

        public void setLangCode(String langCode) {
            this.langCode = langCode;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this payload.
         */
        public ArrayList<SecondLevelMenu> getMenu() {
            return menu;
        }

        public void setMenu(ArrayList<SecondLevelMenu> menu) {
            this.menu = menu;
        }
    }
}
