/*
 * Parses the first-level menu reply with Gson into a data object that holds an activity flag and
 * the menu list. The list starts as an empty ArrayList, so a reply without a menus key gives an
 * empty list, not null.
 */
package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * First-level menus of the TV+ portal community for an account; status and critical come from
 * CommunityBaseResponse. Menus are shown only while the property is active.
 */
public class FirstLevelMenuResponse extends CommunityBaseResponse implements Serializable {

    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * A primitive boolean, so a reply without isPropertyActive reads as false and no menus are
         * shown.
         */
        @SerializedName("isPropertyActive")
        private boolean propertyActive;
        @SerializedName("menus")
        private ArrayList<FirstLevelMenu> menus = new ArrayList<>();

        public boolean isPropertyActive() {
            return propertyActive;
        }

        public ArrayList<FirstLevelMenu> getMenus() {
            return menus;
        }
    }
}
