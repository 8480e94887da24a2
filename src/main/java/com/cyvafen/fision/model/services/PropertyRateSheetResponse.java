/*
 * Holds the parsed result of a rate-sheet lookup. Gson maps each JSON key named in a
 * @SerializedName annotation onto the matching field, building a tree of plain objects that have
 * getters and setters and no logic of their own. The top-level object carries a message key and a
 * Data node. Data holds two lists, one of individual rate-sheet items and one of bundles, and each
 * item may in turn hold a list of PromotionSchedule steps. Nothing here validates, converts or
 * defaults values, so any key absent from the JSON leaves its field null, and every value declared
 * as String stays the text the server sent.
 */
package com.cyvafen.fision.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * Extends the base response class, so whatever fields that class declares are filled from the same
 * JSON object as the two declared here. The nested types below are inner classes reached by
 * walking down from getData.
 */
public class PropertyRateSheetResponse extends HotwireBaseResponse {

    /**
     * Copied verbatim from the top-level messageKey JSON key. No code here interprets it, so
     * callers decide what each value means.
     */
    @SerializedName("messageKey")
    @Expose
    private String messageKey;
    /**
     * Root of the payload tree. It is null when the response has no data key or holds JSON null
     * there, so callers must check it before reading either list.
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

    /**
     * Returns the same Data instance this response holds, not a copy, so setters called on it
     * change this response.
     */
    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole payload; passing null makes later getData calls return null.
     */
    public void setData(Data data) {
        this.data = data;
    }



    /**
     * One bundle entry from the ratesheetBundlesData array. It repeats apiPropertyId,
     * displayOrder, noRatecode and isCustomerProduct under the same JSON keys as
     * RatesheetItemsDatum, but the two types share no code, so renaming one of those keys means
     * changing both classes.
     */
    public class RatesheetBundlesDatum {

        /**
         * Boxed Integer rather than int, so a missing key reads as null instead of zero. Unboxing
         * it, for example by assigning it to an int, throws NullPointerException when it is null.
         */
        @SerializedName("ratesheetBundleId")
        @Expose
        private Integer ratesheetBundleId;
        /**
         * Same key and type as the apiPropertyId on each item, so the two can be compared with
         * equals. Using == on two Integer objects compares references: two values of 1000 built
         * separately give false, while small cached values such as 5 happen to give true.
         */
        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        /**
         * Kept as text, so sorting on it compares character by character, and "10" sorts before
         * "9" because '1' precedes '9'. Parse it to a number first if bundles are to be ordered
         * numerically.
         */
        @SerializedName("displayOrder")
        @Expose
        private String displayOrder;
        /**
         * Integer flag stored as given. Nothing here restricts it to 0 and 1 or treats null as
         * either.
         */
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Price text exactly as sent. A value such as "49.99" must be parsed by the caller before
         * any arithmetic, and nothing here checks that it is numeric.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        /**
         * Free text that is separate from rate. Nothing links the two fields, so a caller showing
         * a price should read both from the same bundle.
         */
        @SerializedName("frequency")
        @Expose
        private String frequency;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("footnote")
        @Expose
        private String footnote;
        @SerializedName("contractId")
        @Expose
        private String contractId;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        /**
         * Boxed flag. Comparing it with == 1 auto-unboxes and throws when the key was absent,
         * while Integer.valueOf(1).equals(value) returns false for null instead.
         */
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        /**
         * The element type is Object, so Gson picks a generic Java type for each element: a JSON
         * object becomes a map, a number becomes a Double and a string stays a String. A code sent
         * as 101 therefore arrives as 101.0, and callers must cast each element to the type they
         * expect.
         */
        @SerializedName("ratecodes")
        @Expose
        private List<Object> ratecodes = null;

        public Integer getRatesheetBundleId() {
            return ratesheetBundleId;
        }

        public void setRatesheetBundleId(Integer ratesheetBundleId) {
            this.ratesheetBundleId = ratesheetBundleId;
        }

        public Integer getApiPropertyId() {
            return apiPropertyId;
        }

        public void setApiPropertyId(Integer apiPropertyId) {
            this.apiPropertyId = apiPropertyId;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through it changes this
         * bundle. It is null when the key was absent.
         */
        public List<Object> getRatecodes() {
            return ratecodes;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * show up here.
         */
        public void setRatecodes(List<Object> ratecodes) {
            this.ratecodes = ratecodes;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        public Integer getNoRatecode() {
            return noRatecode;
        }

        public void setNoRatecode(Integer noRatecode) {
            this.noRatecode = noRatecode;
        }

        public String getName() {
            return name;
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

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFootnote() {
            return footnote;
        }

        public void setFootnote(String footnote) {
            this.footnote = footnote;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getBundleCode() {
            return bundleCode;
        }

        public void setBundleCode(String bundleCode) {
            this.bundleCode = bundleCode;
        }

        public Integer getIsCustomerProduct() {
            return isCustomerProduct;
        }

        public void setIsCustomerProduct(Integer isCustomerProduct) {
            this.isCustomerProduct = isCustomerProduct;
        }


    }

    /**
     * One step of a promotion's price schedule, found inside
     * RatesheetItemsDatum.promotionSchedule. The list keeps the order the steps appear in the JSON
     * array; nothing here sorts them by step.
     */
    public class PromotionSchedule {

        /**
         * A string, so ordering steps by this value compares text, and "10" comes before "2".
         */
        @SerializedName("step")
        @Expose
        private String step;
        /**
         * Integer code taken as sent; null if the key is absent.
         */
        @SerializedName("type")
        @Expose
        private Integer type;
        /**
         * Read together with durationType. The two come from separate keys, and nothing here
         * combines them or checks that both are present.
         */
        @SerializedName("duration")
        @Expose
        private Integer duration;
        @SerializedName("durationType")
        @Expose
        private String durationType;
        /**
         * Price kept as text. priceText and priceType are separate strings for the same step, none
         * is derived from another here, so each must come from the JSON or be set by the caller.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("priceText")
        @Expose
        private String priceText;
        @SerializedName("priceType")
        @Expose
        private String priceType;

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public String getDurationType() {
            return durationType;
        }

        public void setDurationType(String durationType) {
            this.durationType = durationType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceText() {
            return priceText;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

    }

    /**
     * One item from the ratesheetItemsData array, carrying rate-sheet, package, promotion, display
     * and product details in a single flat record. Each field maps one JSON key, with
     * promotionSchedule as the only nested list. Several groups repeat similar data under
     * different keys, such as ratesheetPrice, packageLinesPrice, displayPrice and customerPrice,
     * and each is stored independently.
     */
    public class RatesheetItemsDatum {

        /**
         * Boxed so that a missing key stays null rather than becoming 0.
         */
        @SerializedName("ratesheetItemId")
        @Expose
        private Integer ratesheetItemId;
        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        /**
         * A String, while apiPropertyId beside it is an Integer, so the two identifiers cannot be
         * compared without converting one of them.
         */
        @SerializedName("mduId")
        @Expose
        private String mduId;
        @SerializedName("propertyName")
        @Expose
        private String propertyName;
        @SerializedName("ratesheetServiceName")
        @Expose
        private String ratesheetServiceName;
        /**
         * An Integer, while productServiceId further down is a String. Matching them needs a
         * conversion, for example String.valueOf(ratesheetServiceId).equals(productServiceId).
         */
        @SerializedName("ratesheetServiceId")
        @Expose
        private Integer ratesheetServiceId;
        @SerializedName("ratesheetName")
        @Expose
        private String ratesheetName;
        @SerializedName("ratesheetDescription")
        @Expose
        private String ratesheetDescription;
        @SerializedName("ratesheetFootnote")
        @Expose
        private String ratesheetFootnote;
        /**
         * One of four independent price strings on this item. This class never chooses between
         * them, so the caller decides which one a screen shows.
         */
        @SerializedName("ratesheetPrice")
        @Expose
        private String ratesheetPrice;
        @SerializedName("ratesheetPriceFrequency")
        @Expose
        private String ratesheetPriceFrequency;
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
        /**
         * Same JSON key as the bundle's noRatecode but held in a separate field. Nothing copies
         * values between items and bundles.
         */
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        @SerializedName("packageLinesName")
        @Expose
        private String packageLinesName;
        @SerializedName("packageLinesPrice")
        @Expose
        private String packageLinesPrice;
        @SerializedName("packageLinesCategory")
        @Expose
        private String packageLinesCategory;
        @SerializedName("packageLinesSvcClass2")
        @Expose
        private String packageLinesSvcClass2;
        @SerializedName("promotionId")
        @Expose
        private String promotionId;
        @SerializedName("promotionContractId")
        @Expose
        private String promotionContractId;
        /**
         * The element type is declared, so Gson builds PromotionSchedule objects in JSON array
         * order. The field is null when the key is absent and empty when the array is empty, so
         * callers need both checks before iterating.
         */
        @SerializedName("promotionSchedule")
        @Expose
        private List<PromotionSchedule> promotionSchedule = null;

        @SerializedName("promotionTitle")
        @Expose
        private String promotionTitle;
        @SerializedName("promotionDescription")
        @Expose
        private String promotionDescription;
        @SerializedName("promotionFootnote")
        @Expose
        private String promotionFootnote;
        /**
         * Dates stay as strings with no format enforced. Comparing two of them with compareTo
         * orders them correctly only when both use the same fixed-width, year-first layout.
         */
        @SerializedName("promotionStartDate")
        @Expose
        private String promotionStartDate;
        @SerializedName("promotionEndDate")
        @Expose
        private String promotionEndDate;
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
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
         * Text like the bundle field of the same name, so "10" sorts before "9" unless the value
         * is parsed.
         */
        @SerializedName("displayOrder")
        @Expose
        private String displayOrder;
        /**
         * The Integer flags from here to canSelfDowngrade are null when absent. An expression such
         * as getIsBulk() == 1 unboxes and throws NullPointerException in that case.
         */
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;
        @SerializedName("showUpgrade")
        @Expose
        private Integer showUpgrade;
        @SerializedName("showDowngrade")
        @Expose
        private Integer showDowngrade;
        /**
         * Separate from productCanSelfUpgrade further down. Both are read from different keys, and
         * nothing here reconciles them if they disagree.
         */
        @SerializedName("canSelfUpgrade")
        @Expose
        private Integer canSelfUpgrade;
        @SerializedName("canSelfDowngrade")
        @Expose
        private Integer canSelfDowngrade;
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        /**
         * A String, unlike the Integer flags above, so a check against it must compare text values
         * rather than numbers.
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private String determinesServiceActive;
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
         * Text, so "7" and "07" are different values here even though they would parse to the same
         * number.
         */
        @SerializedName("productServiceId")
        @Expose
        private String productServiceId;
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        /**
         * Read alongside customerPriceFrequency. Like the other prices it is text and is not
         * derived from ratesheetPrice or displayPrice.
         */
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;

        /**
         * The accessors below do not follow field order. Each reads or writes its one field with
         * no checks or conversion.
         */
        public Integer getApiPropertyId() {
            return apiPropertyId;
        }

        public void setApiPropertyId(Integer apiPropertyId) {
            this.apiPropertyId = apiPropertyId;
        }

        public String getMduId() {
            return mduId;
        }

        public void setMduId(String mduId) {
            this.mduId = mduId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public Integer getRatesheetItemId() {
            return ratesheetItemId;
        }

        public void setRatesheetItemId(Integer ratesheetItemId) {
            this.ratesheetItemId = ratesheetItemId;
        }

        public String getRatesheetServiceName() {
            return ratesheetServiceName;
        }

        public void setRatesheetServiceName(String ratesheetServiceName) {
            this.ratesheetServiceName = ratesheetServiceName;
        }

        public Integer getRatesheetServiceId() {
            return ratesheetServiceId;
        }

        public void setRatesheetServiceId(Integer ratesheetServiceId) {
            this.ratesheetServiceId = ratesheetServiceId;
        }

        public String getRatesheetName() {
            return ratesheetName;
        }

        public void setRatesheetName(String ratesheetName) {
            this.ratesheetName = ratesheetName;
        }

        public String getRatesheetDescription() {
            return ratesheetDescription;
        }

        public void setRatesheetDescription(String ratesheetDescription) {
            this.ratesheetDescription = ratesheetDescription;
        }

        public String getRatesheetFootnote() {
            return ratesheetFootnote;
        }

        public void setRatesheetFootnote(String ratesheetFootnote) {
            this.ratesheetFootnote = ratesheetFootnote;
        }

        public String getRatesheetPrice() {
            return ratesheetPrice;
        }

        public void setRatesheetPrice(String ratesheetPrice) {
            this.ratesheetPrice = ratesheetPrice;
        }

        public String getRatesheetPriceFrequency() {
            return ratesheetPriceFrequency;
        }

        public void setRatesheetPriceFrequency(String ratesheetPriceFrequency) {
            this.ratesheetPriceFrequency = ratesheetPriceFrequency;
        }

        public Integer getNoRatecode() {
            return noRatecode;
        }

        public void setNoRatecode(Integer noRatecode) {
            this.noRatecode = noRatecode;
        }

        public String getPackageLinesName() {
            return packageLinesName;
        }

        public void setPackageLinesName(String packageLinesName) {
            this.packageLinesName = packageLinesName;
        }

        public String getPackageLinesPrice() {
            return packageLinesPrice;
        }

        public void setPackageLinesPrice(String packageLinesPrice) {
            this.packageLinesPrice = packageLinesPrice;
        }

        public String getPackageLinesCategory() {
            return packageLinesCategory;
        }

        public void setPackageLinesCategory(String packageLinesCategory) {
            this.packageLinesCategory = packageLinesCategory;
        }

        public String getPackageLinesSvcClass2() {
            return packageLinesSvcClass2;
        }

        public void setPackageLinesSvcClass2(String packageLinesSvcClass2) {
            this.packageLinesSvcClass2 = packageLinesSvcClass2;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getPromotionContractId() {
            return promotionContractId;
        }

        public void setPromotionContractId(String promotionContractId) {
            this.promotionContractId = promotionContractId;
        }

        /**
         * Returns the list held by this item, so callers that sort or filter it in place change
         * the item too.
         */
        public List<PromotionSchedule> getPromotionSchedule() {
            return promotionSchedule;
        }

        public void setPromotionSchedule(List<PromotionSchedule> promotionSchedule) {
            this.promotionSchedule = promotionSchedule;
        }

        public String getPromotionTitle() {
            return promotionTitle;
        }

        public void setPromotionTitle(String promotionTitle) {
            this.promotionTitle = promotionTitle;
        }

        public String getPromotionDescription() {
            return promotionDescription;
        }

        public void setPromotionDescription(String promotionDescription) {
            this.promotionDescription = promotionDescription;
        }

        public String getPromotionFootnote() {
            return promotionFootnote;
        }

        public void setPromotionFootnote(String promotionFootnote) {
            this.promotionFootnote = promotionFootnote;
        }

        public String getPromotionStartDate() {
            return promotionStartDate;
        }

        public void setPromotionStartDate(String promotionStartDate) {
            this.promotionStartDate = promotionStartDate;
        }

        public String getPromotionEndDate() {
            return promotionEndDate;
        }

        public void setPromotionEndDate(String promotionEndDate) {
            this.promotionEndDate = promotionEndDate;
        }

        public String getRatecode() {
            return ratecode;
        }

        public void setRatecode(String ratecode) {
            this.ratecode = ratecode;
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

        public String getDeterminesServiceActive() {
            return determinesServiceActive;
        }

        public void setDeterminesServiceActive(String determinesServiceActive) {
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

        public String getProductServiceId() {
            return productServiceId;
        }

        public void setProductServiceId(String productServiceId) {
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

        public String getCustomerPrice() {
            return customerPrice;
        }

        public void setCustomerPrice(String customerPrice) {
            this.customerPrice = customerPrice;
        }

        public String getCustomerPriceFrequency() {
            return customerPriceFrequency;
        }

        public void setCustomerPriceFrequency(String customerPriceFrequency) {
            this.customerPriceFrequency = customerPriceFrequency;
        }

    }
    /**
     * Container for the two arrays under the data key. Either list can be null on its own, since
     * each is filled only when its own key is present.
     */
    public class Data {

        /**
         * Filled from ratesheetItemsData, with element order following the JSON array.
         */
        @SerializedName("ratesheetItemsData")
        @Expose
        private List<RatesheetItemsDatum> ratesheetItemsData = null;
        /**
         * Filled from ratesheetBundlesData. An item and a bundle with the same apiPropertyId are
         * not linked here, so callers match them by that id themselves.
         */
        @SerializedName("ratesheetBundlesData")
        @Expose
        private List<RatesheetBundlesDatum> ratesheetBundlesData = null;

        /**
         * Returns the stored list, not a copy; null if the key was missing.
         */
        public List<RatesheetItemsDatum> getRatesheetItemsData() {
            return ratesheetItemsData;
        }

        public void setRatesheetItemsData(List<RatesheetItemsDatum> ratesheetItemsData) {
            this.ratesheetItemsData = ratesheetItemsData;
        }

        public List<RatesheetBundlesDatum> getRatesheetBundlesData() {
            return ratesheetBundlesData;
        }

        /**
         * Stores the given list by reference; setting null makes the getter return null.
         */
        public void setRatesheetBundlesData(List<RatesheetBundlesDatum> ratesheetBundlesData) {
            this.ratesheetBundlesData = ratesheetBundlesData;
        }

    }
}
