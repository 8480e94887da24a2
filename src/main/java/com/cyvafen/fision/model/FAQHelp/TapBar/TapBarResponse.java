/*
 * Models the tap bar support menu response with public array fields and no Gson annotations, so
 * under Gson's default naming each JSON key must match a field name. A single SupportMenuData type
 * is reused for menus, sub-menus and items, which lets the tree nest to any depth.
 */
package com.cyvafen.fision.model.FAQHelp.TapBar;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.Arrays;

public class TapBarResponse extends HotwireBaseResponse
{
    private Data data;

    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }
    public class Data
    {
        /**
         * The field is public and also sits behind accessors, so either path can replace the
         * array; it is null when the key is absent.
         */
        public SupportMenuData[] supportMenuData;

        @Override
        public String toString()
        {
            // Arrays.toString prints null for a null array, and each element prints as Object's
            // default text because SupportMenuData has no toString of its own.
            return "Data{" + "supportItemData=" + Arrays.toString(supportMenuData) + "}";
        }

        public SupportMenuData[] getSupportMenuData()
        {
            return supportMenuData;
        }

        public void setSupportMenuData(final SupportMenuData[] supportMenuData)
        {
            this.supportMenuData = supportMenuData;
        }
    }

    public class SupportMenuData
    {
        /**
         * Primitive ints, so a missing or JSON null value reads as 0 rather than null.
         */
        public int id;
        public int supportMenuId;
        public String code;
        public String languageIsoCode;
        public String title;
        public String defaultChildDisplay;
        public SupportMenuData[] supportSubMenuData;
        /**
         * Items reuse the menu type, so JSON keys that only items have find no matching field here
         * and are dropped.
         */
        public SupportMenuData[] supportItemsData;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSupportMenuId() {
            return supportMenuId;
        }

        public void setSupportMenuId(int supportMenuId) {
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

        /**
         * Returns the array typed as Object, so callers cast to SupportMenuData[] before indexing;
         * the setter takes the array type directly.
         */
        public Object getSupportSubMenuData() {
            return supportSubMenuData;
        }

        public void setSupportSubMenuData(SupportMenuData[] supportSubMenuData) {
            this.supportSubMenuData = supportSubMenuData;
        }

        public Object getSupportItemsData() {
            return supportItemsData;
        }

        public void setSupportItemsData(SupportMenuData[] supportItemsData) {
            this.supportItemsData = supportItemsData;
        }
    }


}
