/*
 * Row model for an account list: a title, right-hand text, an int type code taken from the
 * constants below, and an optional id. Every field except the title is fixed at construction, and
 * setTitle is the only way to change a row afterwards.
 */
package com.cyvafen.fision.model;

public class AccountListItem {
    /**
     * Type codes stored in mAccountItemType; their values differ from
     * AccountListItemClickListener's codes with matching names.
     */
    public static final int ACCOUNT_ITEM_DARK = 0;
    public static final int ACCOUNT_ITEM_LIGHT = 1;
    public static final int ACCOUNT_ITEM_HEADER = 2;
    public static final int VIDEO_ITEM = 3;
    public static final int PDF_ITEM = 4;
    public static final int TEXT_ITEM = 5;


    private final String mRightText;
    private String mTitle;
    private final int mAccountItemType;
    private String id;

    public AccountListItem(String title, String rightText, int accountItemType,String id) {
        mTitle = title;
        mRightText = rightText;
        mAccountItemType = accountItemType;
        this.id = id;
    }

    /**
     * Leaves id null, so getId returns null for rows built with this constructor.
     */
    public AccountListItem(String title, String rightText, int accountItemType, int titleColorId) {
        mTitle = title;
        mRightText = rightText;
        mAccountItemType = accountItemType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getRightText() {
        return mRightText;
    }


    public int getAccountItemType() {
        return mAccountItemType;
    }


    public String getId() {
        return id;
    }
}
