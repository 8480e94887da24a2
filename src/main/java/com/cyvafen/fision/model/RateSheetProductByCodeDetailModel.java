/*
 * Models the body returned when a rate sheet product is looked up by code, as parsed by Gson: the
 * top-level object adds a messageKey and a data wrapper to the fields HotwireBaseResponse
 * declares, data holds one ratesheetItemData object, and that object carries the product's display
 * text, prices, codes and upgrade or downgrade flags. Callers reach the product through
 * getData().getRatesheetItemData(), and either step returns null when the JSON leaves that key out
 * or sets it to null, so each level needs a null check. Every class here only stores values;
 * nothing is computed or validated.
 */
package com.cyvafen.fision.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Extending HotwireBaseResponse means Gson fills that class's fields from the same JSON object as
 * the two declared here.
 */
public class RateSheetProductByCodeDetailModel extends HotwireBaseResponse {
    /**
     * messageKey is copied as the raw string from the response; nothing in this class interprets
     * it.
     */
    @SerializedName("messageKey")
    @Expose
    private String messageKey;
    /**
     * data stays null when the response has no data key, so getData can return null.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Data is a non-static inner class, so code outside an instance of the outer class must create
     * one as outer.new Data(); it only wraps the single ratesheetItemData key.
     */
    public class Data {

        @SerializedName("ratesheetItemData")
        @Expose
        private RatesheetItemData ratesheetItemData;

        public RatesheetItemData getRatesheetItemData() {
            return ratesheetItemData;
        }

        public void setRatesheetItemData(RatesheetItemData ratesheetItemData) {
            this.ratesheetItemData = ratesheetItemData;
        }

    }
    /**
     * RatesheetItemData is also a non-static inner class; its setters let a caller fill one by
     * hand in the same shape Gson produces.
     */
    public class RatesheetItemData {

        /**
         * ratecode and bundleCode are free-form strings taken straight from the JSON.
         */
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        @SerializedName("displayName")
        @Expose
        private String displayName;
        @SerializedName("displayPrice")
        @Expose
        private String displayPrice;
        @SerializedName("displayDescription")
        @Expose
        private String displayDescription;
        @SerializedName("displayFootnote")
        @Expose
        private String displayFootnote;
        /**
         * displayOrder is a String, so sorting on it goes by text: "10" sorts before "9" unless
         * the value is parsed to a number first.
         */
        @SerializedName("displayOrder")
        @Expose
        private String displayOrder;
        /**
         * The is, show and can fields are Integers rather than booleans; the class gives them no
         * boolean meaning, and a missing key leaves one null, so unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        /**
         * isCustomerProduct and isBundleProduct are read independently; nothing here keeps the two
         * consistent with each other.
         */
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;
        /**
         * customerServicePoint and its description arrive as separate strings and are never
         * checked against each other.
         */
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
        /**
         * showUpgrade, showDowngrade and the canSelf pair below are independent Integers; nothing
         * here keeps them consistent with each other or with productCanSelfUpgrade and
         * productCanSelfDowngrade.
         */
        @SerializedName("showUpgrade")
        @Expose
        private Integer showUpgrade;
        @SerializedName("showDowngrade")
        @Expose
        private Integer showDowngrade;
        @SerializedName("canSelfUpgrade")
        @Expose
        private Integer canSelfUpgrade;
        @SerializedName("canSelfDowngrade")
        @Expose
        private Integer canSelfDowngrade;
        /**
         * productPricingType and upgradeDefaultAction are plain strings with no set of allowed
         * values enforced here.
         */
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        /**
         * determinesServiceActive follows the same Integer convention as the other flags, so it is
         * null when absent.
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private Integer determinesServiceActive;
        /**
         * The product fields repeat the JSON keys one to one; Gson ignores unknown keys, so a key
         * renamed on the server leaves the matching field null rather than raising an error.
         */
        @SerializedName("productName")
        @Expose
        private String productName;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("productShortDescription")
        @Expose
        private String productShortDescription;
        @SerializedName("productDescription")
        @Expose
        private String productDescription;
        @SerializedName("productFootnote")
        @Expose
        private String productFootnote;
        /**
         * productServiceClassName and productServiceClassCode are separate strings with no lookup
         * between code and name here.
         */
        @SerializedName("productServiceClassName")
        @Expose
        private String productServiceClassName;
        @SerializedName("productServiceClassCode")
        @Expose
        private String productServiceClassCode;
        @SerializedName("productServiceName")
        @Expose
        private String productServiceName;
        @SerializedName("productServiceCode")
        @Expose
        private String productServiceCode;
        /**
         * productServiceId is the only numeric id in this class; Gson fails with a
         * JsonSyntaxException if the JSON sends text that does not parse as an integer.
         */
        @SerializedName("productServiceId")
        @Expose
        private Integer productServiceId;
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        /**
         * productRank is a String like displayOrder, so ranks compare as text unless parsed first.
         */
        @SerializedName("productRank")
        @Expose
        private String productRank;
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        /**
         * customerPrice is kept as text beside customerPriceFrequency; no amount is derived from
         * the two here.
         */
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;
        /**
         * The accessors below return and replace field values directly with no copying, checks or
         * conversion, so any setter can store null.
         */
        public String getRatecode() {
            return ratecode;
        }

        public void setRatecode(String ratecode) {
            this.ratecode = ratecode;
        }

        public String getBundleCode() {
            return bundleCode;
        }

        public void setBundleCode(String bundleCode) {
            this.bundleCode = bundleCode;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayPrice() {
            return displayPrice;
        }

        public void setDisplayPrice(String displayPrice) {
            this.displayPrice = displayPrice;
        }

        public String getDisplayDescription() {
            return displayDescription;
        }

        public void setDisplayDescription(String displayDescription) {
            this.displayDescription = displayDescription;
        }

        public String getDisplayFootnote() {
            return displayFootnote;
        }

        public void setDisplayFootnote(String displayFootnote) {
            this.displayFootnote = displayFootnote;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * getIsBulk returns the boxed Integer as it is, which may be null.
         */
        public Integer getIsBulk() {
            return isBulk;
        }

        public void setIsBulk(Integer isBulk) {
            this.isBulk = isBulk;
        }

        public Integer getIsCustomerProduct() {
            return isCustomerProduct;
        }

        public void setIsCustomerProduct(Integer isCustomerProduct) {
            this.isCustomerProduct = isCustomerProduct;
        }

        public Integer getIsBundleProduct() {
            return isBundleProduct;
        }

        public void setIsBundleProduct(Integer isBundleProduct) {
            this.isBundleProduct = isBundleProduct;
        }

        public String getCustomerServicePoint() {
            return customerServicePoint;
        }

        public void setCustomerServicePoint(String customerServicePoint) {
            this.customerServicePoint = customerServicePoint;
        }

        public String getCustomerServicePointDesc() {
            return customerServicePointDesc;
        }

        public void setCustomerServicePointDesc(String customerServicePointDesc) {
            this.customerServicePointDesc = customerServicePointDesc;
        }

        /**
         * getShowUpgrade and getShowDowngrade return null for a missing key, so callers that unbox
         * them must check first.
         */
        public Integer getShowUpgrade() {
            return showUpgrade;
        }

        public void setShowUpgrade(Integer showUpgrade) {
            this.showUpgrade = showUpgrade;
        }

        public Integer getShowDowngrade() {
            return showDowngrade;
        }

        public void setShowDowngrade(Integer showDowngrade) {
            this.showDowngrade = showDowngrade;
        }

        public Integer getCanSelfUpgrade() {
            return canSelfUpgrade;
        }

        public void setCanSelfUpgrade(Integer canSelfUpgrade) {
            this.canSelfUpgrade = canSelfUpgrade;
        }

        public Integer getCanSelfDowngrade() {
            return canSelfDowngrade;
        }

        public void setCanSelfDowngrade(Integer canSelfDowngrade) {
            this.canSelfDowngrade = canSelfDowngrade;
        }

        public String getProductPricingType() {
            return productPricingType;
        }

        public void setProductPricingType(String productPricingType) {
            this.productPricingType = productPricingType;
        }

        public String getUpgradeDefaultAction() {
            return upgradeDefaultAction;
        }

        public void setUpgradeDefaultAction(String upgradeDefaultAction) {
            this.upgradeDefaultAction = upgradeDefaultAction;
        }

        public Integer getDeterminesServiceActive() {
            return determinesServiceActive;
        }

        public void setDeterminesServiceActive(Integer determinesServiceActive) {
            this.determinesServiceActive = determinesServiceActive;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductShortDescription() {
            return productShortDescription;
        }

        public void setProductShortDescription(String productShortDescription) {
            this.productShortDescription = productShortDescription;
        }

        public String getProductDescription() {
            return productDescription;
        }

        public void setProductDescription(String productDescription) {
            this.productDescription = productDescription;
        }

        public String getProductFootnote() {
            return productFootnote;
        }

        public void setProductFootnote(String productFootnote) {
            this.productFootnote = productFootnote;
        }

        public String getProductServiceClassName() {
            return productServiceClassName;
        }

        public void setProductServiceClassName(String productServiceClassName) {
            this.productServiceClassName = productServiceClassName;
        }

        public String getProductServiceClassCode() {
            return productServiceClassCode;
        }

        public void setProductServiceClassCode(String productServiceClassCode) {
            this.productServiceClassCode = productServiceClassCode;
        }

        public String getProductServiceName() {
            return productServiceName;
        }

        public void setProductServiceName(String productServiceName) {
            this.productServiceName = productServiceName;
        }

        public String getProductServiceCode() {
            return productServiceCode;
        }

        public void setProductServiceCode(String productServiceCode) {
            this.productServiceCode = productServiceCode;
        }

        /**
         * getProductServiceId returns null, not 0, when the id was absent from the JSON.
         */
        public Integer getProductServiceId() {
            return productServiceId;
        }

        public void setProductServiceId(Integer productServiceId) {
            this.productServiceId = productServiceId;
        }

        public String getProductGroupName() {
            return productGroupName;
        }

        public void setProductGroupName(String productGroupName) {
            this.productGroupName = productGroupName;
        }

        public String getProductGroupCode() {
            return productGroupCode;
        }

        public void setProductGroupCode(String productGroupCode) {
            this.productGroupCode = productGroupCode;
        }

        public String getProductRank() {
            return productRank;
        }

        public void setProductRank(String productRank) {
            this.productRank = productRank;
        }

        public Integer getProductCanSelfUpgrade() {
            return productCanSelfUpgrade;
        }

        public void setProductCanSelfUpgrade(Integer productCanSelfUpgrade) {
            this.productCanSelfUpgrade = productCanSelfUpgrade;
        }

        public Integer getProductCanSelfDowngrade() {
            return productCanSelfDowngrade;
        }

        public void setProductCanSelfDowngrade(Integer productCanSelfDowngrade) {
            this.productCanSelfDowngrade = productCanSelfDowngrade;
        }

        /**
         * getCustomerPrice returns the unparsed price text; arithmetic on it needs parsing, which
         * fails on text carrying a currency sign.
         */
        public String getCustomerPrice() {
            return customerPrice;
        }

        public void setCustomerPrice(String customerPrice) {
            this.customerPrice = customerPrice;
        }

        public String getCustomerPriceFrequency() {
            return customerPriceFrequency;
        }

        /**
         * setCustomerPriceFrequency only stores the text; changing it does not touch
         * customerPrice.
         */
        public void setCustomerPriceFrequency(String customerPriceFrequency) {
            this.customerPriceFrequency = customerPriceFrequency;
        }


    }
}
