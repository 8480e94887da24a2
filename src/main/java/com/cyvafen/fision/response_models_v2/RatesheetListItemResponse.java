/*
 * Holds one ratesheet entry read from JSON by Gson, together with several display flags that the
 * JSON mapping does not fill. Most fields carry @Expose, @SerializedName and
 * EmptyStringAsNullTypeAdapter. The fields without @Expose are skipped when Gson is built to
 * require @Expose, so they only get values through their setters. The name, description and ftNote
 * getters do not return the stored text directly: they pass it through
 * HotwireUtil.convertUTF8ToString and fall back to the raw stored value if that call throws.
 * stripAccents is a static helper that reads no instance state.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.adapter.EmptyStringAsNullTypeAdapter;
import com.cyvafen.fision.util.HotwireUtil;

import java.text.Normalizer;
import java.util.List;

public class RatesheetListItemResponse {

    /**
     * Fields tagged with EmptyStringAsNullTypeAdapter are read and written through that adapter
     * rather than through Gson's built-in handling for their declared type. This applies even to
     * Integer, Object and List fields such as this one.
     */
    @SerializedName("ratesheetId")
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    private Integer ratesheetId;
    @SerializedName("name")
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    private String name;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("rate")
    private String rate;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("frq")
    private String frq;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("srvCategory")
    private String srvCategory;
    @Expose
    @SerializedName("srvType")
    private String srvType;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("description")
    private String description;
    /**
     * The field is typed Object, so callers of getExpireDate must check the runtime type before
     * using it as a date or string.
     */
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("expireDate")
    private Object expireDate;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("included")
    private String included;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("ftNote")
    private String ftNote;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("viewable")
    private String viewable;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("srvSubCategory")
    private String srvSubCategory;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("additional")
    private String additional;
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("displayOrder")
    private Integer displayOrder;
    /**
     * The field starts as null rather than an empty list, so readers must null-check it when the
     * JSON had no promotions.
     */
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("ratesheetPromotions")
    private List<RatesheetPromotion> ratesheetPromotions = null;

    private String canSelfUpgrade;

    /**
     * The field defaults to "" rather than null, so a payload without productCode still leaves
     * getProductCode non-null, provided Gson builds the object through its no-argument
     * constructor.
     */
    @Expose
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    @SerializedName("productCode")
    private String productCode = "";

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public boolean isIncludedForIncluded() {
        return isIncludedForIncluded;
    }

    public void setIncludedForIncluded(boolean includedForIncluded) {
        isIncludedForIncluded = includedForIncluded;
    }

    /**
     * This is a plain boolean that defaults to false. It has no JSON annotations and is kept
     * separate from the included string field.
     */
    private boolean isIncludedForIncluded = false;

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public void setPromotionDescription(String promotionDescription) {
        this.promotionDescription = promotionDescription;
    }

    /**
     * This field is not mapped from JSON and stays null until setPromotionDescription is called.
     */
    private String promotionDescription = null;

    public String getCanSelfUpgrade() {
        return canSelfUpgrade;
    }

    public void setCanSelfUpgrade(String canSelfUpgrade) {
        this.canSelfUpgrade = canSelfUpgrade;
    }

    public int getIsBulk() {
        return isBulk;
    }

    public void setIsBulk(int isBulk) {
        this.isBulk = isBulk;
    }

    /**
     * isBulk, isCustomerProduct and showUpgrade are unannotated int flags that default to 0 until
     * their setters run.
     */
    private int isBulk;

    public int getIsCustomerProduct() {
        return isCustomerProduct;
    }

    public void setIsCustomerProduct(int isCustomerProduct) {
        this.isCustomerProduct = isCustomerProduct;
    }

    private int isCustomerProduct;

    public int getShowUpgrade() {
        return showUpgrade;
    }

    public void setShowUpgrade(int showUpgrade) {
        this.showUpgrade = showUpgrade;
    }

    private int showUpgrade;

    /**
     * The method decomposes each accented character with NFD and then deletes the combining marks.
     * For example, "é" becomes "e" plus U+0301, and then just "e". Passing null throws
     * NullPointerException from Normalizer.normalize.
     */
    public static String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    public Integer getRatesheetId() {
        return ratesheetId;
    }

    public void setRatesheetId(Integer ratesheetId) {
        this.ratesheetId = ratesheetId;
    }

    /**
     * The getter returns HotwireUtil.convertUTF8ToString(name). If that throws, it prints the
     * stack trace and returns the stored name unchanged, so callers never see the exception. The
     * raw value stays in the field; only the getter converts it.
     */
    public String getName() {
        try {
            return HotwireUtil.convertUTF8ToString(name);
        } catch (Exception e) {
            e.printStackTrace();
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFrq() {
        return frq;
    }

    public void setFrq(String frq) {
        this.frq = frq;
    }

    public String getSrvCategory() {
        return srvCategory;
    }

    public void setSrvCategory(String srvCategory) {
        this.srvCategory = srvCategory;
    }

    public String getSrvType() {
        return srvType;
    }

    public void setSrvType(String srvType) {
        this.srvType = srvType;
    }

    /**
     * The getter uses the same convert-or-fall-back pattern as getName, applied to description.
     */
    public String getDescription() {
        try {
            return HotwireUtil.convertUTF8ToString(description);
        } catch (Exception e) {
            e.printStackTrace();
            return description;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Object expireDate) {
        this.expireDate = expireDate;
    }

    public String getIncluded() {
        return included;
    }

    public void setIncluded(String included) {
        this.included = included;
    }

    /**
     * The getter uses the same convert-or-fall-back pattern as getName, applied to ftNote.
     */
    public String getFtNote() {
        try {
            return HotwireUtil.convertUTF8ToString(ftNote);
        } catch (Exception e) {
            e.printStackTrace();
            return ftNote;
        }
    }

    public void setFtNote(String ftNote) {
        this.ftNote = ftNote;
    }

    public String getViewable() {
        return viewable;
    }

    public void setViewable(String viewable) {
        this.viewable = viewable;
    }

    public String getSrvSubCategory() {
        return srvSubCategory;
    }

    public void setSrvSubCategory(String srvSubCategory) {
        this.srvSubCategory = srvSubCategory;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<RatesheetPromotion> getRatesheetPromotions() {
        return ratesheetPromotions;
    }

    public void setRatesheetPromotions(List<RatesheetPromotion> ratesheetPromotions) {
        this.ratesheetPromotions = ratesheetPromotions;
    }

    public class RatesheetPromotion {
        @Expose
        @SerializedName("ratesheetId")
        private Integer ratesheetId;
        @Expose
        @SerializedName("promotion")
        private String promotion;
        @Expose
        @SerializedName("footnote")
        private String footnote;
        @Expose
        @SerializedName("duration")
        private String duration;
        @Expose
        @SerializedName("price")
        private String price;
        @Expose
        @SerializedName("startDate")
        private String startDate;
        @Expose
        @SerializedName("expirationDate")
        private String expirationDate;
        @Expose
        @SerializedName("notes")
        private String notes;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public String getFootnote() {
            return footnote;
        }

        public void setFootnote(String footnote) {
            this.footnote = footnote;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

    }
}
