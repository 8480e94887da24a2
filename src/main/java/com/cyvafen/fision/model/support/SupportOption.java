/*
 * Describes one Support list row. Name, icon and separator flag are fixed by the constructor. The
 * community menu object is the only mutable part and stays null until setCommunityObject is
 * called, which leaves it null on ordinary rows.
 */
package com.cyvafen.fision.model.support;

import org.json.JSONObject;

/**
 * One row of the Support tab: its name, its left icon (0 for a section header row) and whether a separator line
 * follows it. Community menu rows also carry the menu entry they open.
 */
public class SupportOption {
    private final String name;
    private final int leftIcon;
    private final boolean separator;
    /**
     * Stored by reference, so later changes to the same JSONObject show through
     * getCommunityObject.
     */
    private JSONObject communityObject;

    public SupportOption(String name, int leftIcon, boolean separator) {
        this.name = name;
        this.leftIcon = leftIcon;
        this.separator = separator;
    }

    public String getName() {
        return name;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public boolean isSeparator() {
        return separator;
    }

    public JSONObject getCommunityObject() {
        return communityObject;
    }

    public void setCommunityObject(JSONObject communityObject) {
        this.communityObject = communityObject;
    }
}
