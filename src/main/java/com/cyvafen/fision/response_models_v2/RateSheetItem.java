/*
 * Describes one rate-sheet entry: its id, name, description, rate, frq, srvType and categories,
 * display order, expiry date, footnote, flags such as viewable, included and additional, and any
 * promotion strings. Every value, numbers and flags included, is kept as text exactly as received.
 * The class only stores and returns these values and offers a toString of them.
 */
package com.cyvafen.fision.response_models_v2;

public class RateSheetItem {

    private String ftNote;

    private String ratesheetId;

    private String srvSubCategory;

    /**
     * The only array field. The setter keeps the caller's array and the getter returns that same
     * array, so changes made through either reference show up in this item.
     */
    private String[] ratesheetPromotions;

    /**
     * rate and displayOrder are strings, so numeric comparison needs parsing first: compared as
     * text, "10" sorts before "2".
     */
    private String rate;

    /**
     * viewable, included and additional are textual flags, so a check must compare the exact
     * string rather than test a boolean.
     */
    private String viewable;

    private String frq;

    private String additional;

    private String srvType;

    private String description;

    private String name;

    private String expireDate;

    private String displayOrder;

    private String included;

    private String srvCategory;

    public String getFtNote() {
        return ftNote;
    }

    public void setFtNote(String ftNote) {
        this.ftNote = ftNote;
    }

    public String getRatesheetId() {
        return ratesheetId;
    }

    public void setRatesheetId(String ratesheetId) {
        this.ratesheetId = ratesheetId;
    }

    public String getSrvSubCategory() {
        return srvSubCategory;
    }

    public void setSrvSubCategory(String srvSubCategory) {
        this.srvSubCategory = srvSubCategory;
    }

    public String[] getRatesheetPromotions() {
        return ratesheetPromotions;
    }

    public void setRatesheetPromotions(String[] ratesheetPromotions) {
        this.ratesheetPromotions = ratesheetPromotions;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getViewable() {
        return viewable;
    }

    public void setViewable(String viewable) {
        this.viewable = viewable;
    }

    public String getFrq() {
        return frq;
    }

    public void setFrq(String frq) {
        this.frq = frq;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getSrvType() {
        return srvType;
    }

    public void setSrvType(String srvType) {
        this.srvType = srvType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getIncluded() {
        return included;
    }

    public void setIncluded(String included) {
        this.included = included;
    }

    public String getSrvCategory() {
        return srvCategory;
    }

    public void setSrvCategory(String srvCategory) {
        this.srvCategory = srvCategory;
    }

    @Override
    public String toString() {
        // ratesheetPromotions is concatenated as an array object, so the text shows the array's
        // type and identity hash, not its entries; null fields print as "null".
        return "ClassPojo [ftNote = " + ftNote + ", ratesheetId = " + ratesheetId + ", srvSubCategory = " + srvSubCategory + ", ratesheetPromotions = " + ratesheetPromotions + ", rate = " + rate + ", viewable = " + viewable + ", frq = " + frq + ", additional = " + additional + ", srvType = " + srvType + ", description = " + description + ", name = " + name + ", expireDate = " + expireDate + ", displayOrder = " + displayOrder + ", included = " + included + ", srvCategory = " + srvCategory + "]";
    }
}
