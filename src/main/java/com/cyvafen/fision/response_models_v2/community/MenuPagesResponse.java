/*
 * Parses the pages of one menu with Gson into data.pages, a list of MenuPage, which is declared
 * elsewhere in the package. The list starts empty, so a reply without a pages key yields an empty
 * list rather than null.
 */
package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The template pages of one third-level menu; status and critical come from
 * CommunityBaseResponse.
 */
public class MenuPagesResponse extends CommunityBaseResponse implements Serializable {

    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("pages")
        private ArrayList<MenuPage> pages = new ArrayList<>();

        public ArrayList<MenuPage> getPages() {
            return pages;
        }
    }
}
