/*
 * One entry of the second-level community menu, mapped by Gson. It carries a name, ids, a short
 * description, a tile image and its child ThirdLevelMenu entries. SecondLevelMenuResponse holds a
 * list of these, and each one holds its own list of third-level items.
 */
package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SecondLevelMenu implements Serializable {
    @SerializedName("name")
    private String name;
    /**
     * The JSON key "shortDescription" fills shortDesc, and "tileImage" fills bgImage. Both default
     * to empty strings when their keys are absent.
     */
    @SerializedName("shortDescription")
    private String shortDesc = "";
    @SerializedName("tileImage")
    private String bgImage = "";
    @SerializedName("menuid")
    private String menuid;
    @SerializedName("menuKey")
    private String menuKey;
    @SerializedName("mainMenuId")
    private String mainMenuId;
    /**
     * Defaults to an empty list, so a menu with no "submenus" key has zero children rather than
     * null.
     */
    @SerializedName("submenus")
    private ArrayList<ThirdLevelMenu> submenus = new ArrayList<>();

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public String getMainMenuId() {
        return mainMenuId;
    }

    public void setMainMenuId(String mainMenuId) {
        this.mainMenuId = mainMenuId;
    }

    public ArrayList<ThirdLevelMenu> getSubmenus() {
        return submenus;
    }

    /**
     * Replaces the list reference rather than copying it. A caller that later edits the passed
     * list also changes this menu's children.
     */
    public void setSubmenus(ArrayList<ThirdLevelMenu> mSubMenus) {
        submenus = mSubMenus;
    }
}
