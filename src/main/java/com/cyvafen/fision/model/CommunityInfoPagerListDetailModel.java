/*
 * Mutable bean whose three fields start null and are set one by one. Price is kept as a String, so
 * no rounding or number formatting happens here.
 */
package com.cyvafen.fision.model;

/**
 * One row of a restaurant's menu page: dish title, description and price (in dollars, shown with
 * a leading "$").
 */
public class CommunityInfoPagerListDetailModel {

    private String title;
    private String desc;
    /**
     * The "$" is not stored here, so the value holds the bare amount text.
     */
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
