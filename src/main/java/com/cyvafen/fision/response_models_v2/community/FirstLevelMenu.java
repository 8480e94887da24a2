/*
 * Maps one menu entry with Gson. The SerializedName keys tie each field to its JSON name, so
 * renaming a Java field does not break parsing. Setters let code change an entry after parsing,
 * and because the class implements Serializable, its fields must stay serializable types.
 */
package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One first-level menu of the TV+ portal community: a tab whose menuKey names the second-level
 * menus shown under it.
 */
public class FirstLevelMenu implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("menuKey")
    private String menuKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }
}
