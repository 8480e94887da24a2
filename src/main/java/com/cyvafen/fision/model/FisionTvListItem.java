/*
 * Row model for a list with two kinds of entries: header rows, which use only a title, and row
 * items that also carry a subtitle, a price and an included flag. itemType holds TYPE_HEADER or
 * TYPE_ROW_ITEM so the list can tell the two apart.
 */
package com.cyvafen.fision.model;

public class FisionTvListItem {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ROW_ITEM = 2;

    private String titiel;
    private String subtitile;
    private String price;
    private boolean included = false;
    /**
     * Not checked against the two constants; any int is kept as given.
     */
    private int itemType;


    /**
     * Header form: subtitile and price stay null and included stays false.
     */
    public FisionTvListItem(String titiel, int itemType) {
        this.titiel = titiel;
        this.itemType = itemType;
    }



    /**
     * Full row form; price is text and is stored without parsing.
     */
    public FisionTvListItem(String titiel, String subtitile, String price, boolean included, int itemType) {
        this.titiel = titiel;
        this.subtitile = subtitile;
        this.price = price;
        this.included = included;
        this.itemType = itemType;
    }

    public String getTitiel() {
        return titiel;
    }

    public void setTitiel(String titiel) {
        this.titiel = titiel;
    }

    public String getSubtitile() {
        return subtitile;
    }

    public void setSubtitile(String subtitile) {
        this.subtitile = subtitile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
