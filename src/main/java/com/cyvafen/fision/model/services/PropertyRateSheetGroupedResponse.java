/*
 * Gson binding model for one JSON response. The top level holds a messageKey string and a data
 * object, data holds ratesheetItemsData, and that object holds item lists under the JSON keys
 * Television, Security, Included, Internet, Voice and Additional. Gson fills this tree top-down by
 * reflection and matches each JSON key through @SerializedName, so Java field names can change
 * freely but the annotation strings cannot. The item classes share one long key set yet differ in
 * a few field types, so the same key may parse as text in one list and as a number in another.
 * Every method only reads or writes one field.
 */
package com.cyvafen.fision.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * Root of the binding tree: Gson creates it, fills the fields inherited from HotwireBaseResponse
 * and the two declared here, then descends into data. All nested types are declared inside this
 * class. Only Bundle is public; the others have no access modifier, so code outside this package
 * cannot refer to them by name.
 */
public class PropertyRateSheetGroupedResponse extends HotwireBaseResponse {

    /**
     * Bound to the JSON key messageKey. An absent key leaves the field null. A JSON number or
     * boolean under this key is stored as its text, so 7 becomes "7".
     */
    @SerializedName("messageKey")
    @Expose
    private String messageKey;
    /**
     * Holds the nested data object. A missing key or a JSON null leaves this field null, so a
     * chain such as getData().getRatesheetItemsData().getInternet() needs a null check at each
     * step or it throws NullPointerException. If this key holds a JSON array or string, Gson
     * rejects the whole response with JsonSyntaxException; it does not just skip the field.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Returns whatever Gson or setMessageKey stored last. No default replaces null.
     */
    public String getMessageKey() {
        return messageKey;
    }

    /**
     * Stores the value as given, without validation. When this object is serialized with a default
     * Gson instance, a null here is left out of the output instead of being written as null.
     */
    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Returns the stored Data reference itself, so changes made through it are seen by every other
     * holder of this response. Data has no access modifier, so code outside this package cannot
     * declare a variable of that type.
     */
    public Data getData() {
        return data;
    }

    /**
     * Replaces the nested object in one assignment. Passing null detaches every item list from
     * this response.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wrapper for the JSON data object; ratesheetItemsData is its only bound key. Data is an
     * inner, non-static class, so Java code that builds one by hand needs an enclosing response,
     * as in response.new Data().
     */
    class Data {

        /**
         * Maps the key ratesheetItemsData to a RatesheetItemsData instance. An absent or null
         * value leaves this field null, so callers must check it before reaching any item list.
         */
        @SerializedName("ratesheetItemsData")
        @Expose
        private RatesheetItemsData ratesheetItemsData;

        /**
         * Returns the stored container directly. No empty container is created when the field is
         * null.
         */
        public RatesheetItemsData getRatesheetItemsData() {
            return ratesheetItemsData;
        }

        /**
         * Replaces the container of all item lists at once. Lists already fetched from the old
         * container keep pointing at the old data.
         */
        public void setRatesheetItemsData(RatesheetItemsData ratesheetItemsData) {
            this.ratesheetItemsData = ratesheetItemsData;
        }

    }

    /**
     * Binds one element of Bundle.ratecodes. Its only bound key is VT in upper case. Gson matches
     * keys case-sensitively, so a key spelled vt in the JSON would leave the field null.
     */
    static class Ratecode {

        /**
         * The annotation maps the upper-case JSON key VT onto the lower-case Java field. Renaming
         * the field is harmless, but changing the annotation string cuts the field off from the
         * payload.
         */
        @SerializedName("VT")
        @Expose
        private Vt vt;

        /**
         * Returns the nested Vt object, or null when the VT key was absent or explicitly null. The
         * two cases look the same after parsing.
         */
        public Vt getVt() {
            return vt;
        }

        /**
         * Assigns the nested object. When serialized again, it is written back under the key VT,
         * not vt.
         */
        public void setVt(Vt vt) {
            this.vt = vt;
        }

    }

    /**
     * Holds three text values found under a VT key: displayName, displayDescription and
     * displayFootnote. All three are read as strings, and there is no numeric field.
     */
    static class Vt {

        /**
         * String field. A JSON number here is stored as its text, while a JSON object or array
         * fails the whole parse with JsonSyntaxException.
         */
        @SerializedName("displayName")
        @Expose
        private String displayName;
        /**
         * Bound to displayDescription. The same key also appears on every item class, but this
         * copy belongs only to the Vt nested under one Ratecode.
         */
        @SerializedName("displayDescription")
        @Expose
        private String displayDescription;
        /**
         * Bound to displayFootnote. It is null when absent, with no fallback to displayName or
         * displayDescription.
         */
        @SerializedName("displayFootnote")
        @Expose
        private String displayFootnote;

        /**
         * Returns the stored text unchanged. No trimming or formatting happens anywhere in this
         * class.
         */
        public String getDisplayName() {
            return displayName;
        }

        /**
         * Plain assignment. A null argument is accepted and clears the value.
         */
        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Returns the description text of this Vt only, independent of any item-level
         * displayDescription.
         */
        public String getDisplayDescription() {
            return displayDescription;
        }

        public void setDisplayDescription(String displayDescription) {
            this.displayDescription = displayDescription;
        }

        /**
         * Returns the footnote text as parsed. An empty JSON string stays "" and is not turned
         * into null.
         */
        public String getDisplayFootnote() {
            return displayFootnote;
        }

        public void setDisplayFootnote(String displayFootnote) {
            this.displayFootnote = displayFootnote;
        }

    }

    /**
     * Typed element of the promotionSchedule list, used only by Internet; the other item classes
     * read the same key as List<Object>. Each element mixes text and boxed Integer fields. So a
     * payload where type or duration holds non-numeric text fails to parse when it sits inside an
     * Internet item, while the same payload parses elsewhere.
     */
    static class PromotionSchedule {

        /**
         * step is read as text, so a numeric step such as 2 arrives as "2". Ordering steps
         * numerically needs a parse by the caller, because lexically "10" sorts before "2".
         */
        @SerializedName("step")
        @Expose
        private String step;
        /**
         * type is a boxed Integer. A quoted integer such as "3" is accepted. A value of 1.5, an
         * empty string, or 2147483648 (one past Integer.MAX_VALUE) makes Gson throw
         * JsonSyntaxException for the whole response.
         */
        @SerializedName("type")
        @Expose
        private Integer type;
        /**
         * duration is a boxed Integer, so an absent key yields null and unboxing it into an int
         * throws NullPointerException. A JSON 6.0 is accepted as 6 because it has no fractional
         * part.
         */
        @SerializedName("duration")
        @Expose
        private Integer duration;
        /**
         * durationType is plain text with no link enforced to duration. Either may be present
         * without the other.
         */
        @SerializedName("durationType")
        @Expose
        private String durationType;
        /**
         * price is text, not a number. A JSON 9.99 becomes "9.99", and any arithmetic needs a
         * parse that can fail on non-numeric text.
         */
        @SerializedName("price")
        @Expose
        private String price;
        /**
         * priceText is read separately from price. Nothing here keeps the two consistent.
         */
        @SerializedName("priceText")
        @Expose
        private String priceText;
        /**
         * priceType is free text. No enumeration limits its values.
         */
        @SerializedName("priceType")
        @Expose
        private String priceType;

        /**
         * Returns step exactly as its JSON text. A numeric input keeps its written form, so 02 is
         * rejected by the parser rather than returned.
         */
        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        /**
         * Returns a boxed value that is null when the key was missing. Compare values with equals
         * rather than ==: Integer identity is reliable only for cached values from -128 to 127, so
         * two separately parsed values of 200 may not be ==.
         */
        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Check for null before arithmetic. An expression like duration * 30 unboxes the Integer
         * and throws on null.
         */
        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        /**
         * Returns durationType as parsed. It is not interpreted or converted here.
         */
        public String getDurationType() {
            return durationType;
        }

        public void setDurationType(String durationType) {
            this.durationType = durationType;
        }

        /**
         * Returns the price text exactly as written in the JSON. A JSON 10.50 arrives as "10.50",
         * with the trailing zero kept.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns priceText independently of price. If one is null, the other is not filled in.
         */
        public String getPriceText() {
            return priceText;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        /**
         * Returns priceType as free text. Callers that branch on it must handle null and
         * unexpected values themselves.
         */
        public String getPriceType() {
            return priceType;
        }

        /**
         * Plain setter. When re-serialized by a default Gson instance, a null priceType is left
         * out of the output.
         */
        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

    }


    /**
     * One element of the Security list. Its productServiceId, determinesServiceActive and
     * packageLinesPrice are text, as in Additional, Included and Television, whereas Internet and
     * Voice read those keys as numbers. The item classes share no supertype or interface, so code
     * handling several of them needs separate methods per class or reflection.
     */
    static class Security
    {

        /**
         * apiPropertyId is a boxed Integer. A quoted "42" parses, while a fractional number or one
         * beyond the int range stops the entire parse.
         */
        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        /**
         * mduId is text copied as received. It is never parsed as a number, so values with leading
         * zeros keep them.
         */
        @SerializedName("mduId")
        @Expose
        private String mduId;
        @SerializedName("propertyName")
        @Expose
        private String propertyName;
        /**
         * productServiceId is text in this class, so a JSON 15 is stored as "15". In Internet and
         * Voice the same key is an Integer, so values cannot be passed between those classes
         * without conversion.
         */
        @SerializedName("productServiceId")
        @Expose
        private String productServiceId;
        /**
         * ratesheetServiceId and ratesheetItemId are boxed Integers. They are null when absent, so
         * unboxing either into an int needs a check first.
         */
        @SerializedName("ratesheetServiceId")
        @Expose
        private Integer ratesheetServiceId;
        @SerializedName("ratesheetItemId")
        @Expose
        private Integer ratesheetItemId;
        /**
         * The ratesheet texts (service name, name, description and footnote) are stored word for
         * word, with no trimming or escaping in this class.
         */
        @SerializedName("ratesheetServiceName")
        @Expose
        private String ratesheetServiceName;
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
         * ratesheetPrice and ratesheetPriceFrequency are text. Numeric comparison needs parsing,
         * because as strings "10.00" sorts before "9.99".
         */
        @SerializedName("ratesheetPrice")
        @Expose
        private String ratesheetPrice;
        @SerializedName("ratesheetPriceFrequency")
        @Expose
        private String ratesheetPriceFrequency;
        /**
         * ratecode is a single String here. It is separate from the Ratecode class, which binds
         * elements of Bundle.ratecodes and has no link to this field.
         */
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
        /**
         * determinesServiceActive is text in this class. A JSON 1 is stored as "1", so a check
         * needs equals("1") rather than an integer comparison; Internet and Voice hold the same
         * key as Integer.
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private String determinesServiceActive;
        /**
         * noRatecode is a boxed Integer. This class gives its values no meaning and performs no
         * check on them.
         */
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        /**
         * The packageLines group is all text here, including packageLinesPrice, whereas Internet
         * and Voice bind that price as Double. A JSON 12 therefore becomes "12" here but 12.0
         * there.
         */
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
        /**
         * The product descriptors are all text: code, short and long description, footnote,
         * service class, service and group names and codes. They are read as received with no
         * cross-field checks.
         */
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
         * productGroupName and productGroupCode are parsed independently. A code may be present
         * while its name is null, or the reverse.
         */
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        /**
         * productRank is text, so ranking items by it needs a numeric parse. As strings, "10"
         * comes before "9".
         */
        @SerializedName("productRank")
        @Expose
        private String productRank;
        /**
         * productCanSelfUpgrade and productCanSelfDowngrade are boxed Integers held apart from the
         * item-level canSelfUpgrade and canSelfDowngrade further down. The two pairs are parsed
         * separately, and nothing here reconciles them.
         */
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        /**
         * productPricingType, customerPrice and customerPriceFrequency are text. customerPrice
         * sits beside ratesheetPrice and displayPrice, and no rule in this class chooses among
         * them.
         */
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;
        /**
         * hasQuantity is a boxed Integer, but minQuantity and maxQuantity are text. A range check
         * such as 1 <= n <= 5 needs both bounds parsed and handling for null or non-numeric text.
         */
        @SerializedName("hasQuantity")
        @Expose
        private Integer hasQuantity;
        @SerializedName("minQuantity")
        @Expose
        private String minQuantity;
        @SerializedName("maxQuantity")
        @Expose
        private String maxQuantity;
        /**
         * isRankedItem is a boxed Integer. An absent key yields null, not 0.
         */
        @SerializedName("isRankedItem")
        @Expose
        private Integer isRankedItem;
        /**
         * customerServicePoint and customerServicePointDesc are text read as received. Either may
         * be null on its own.
         */
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
        /**
         * The display texts (name, price, description and footnote) are strings, while
         * displayOrder below is an Integer. The display price is kept separate from every other
         * price field.
         */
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
         * displayOrder is the only numeric display field. A JSON 3.0 is accepted as 3 because it
         * has no fractional part, while 3.5 stops the parse. When sorting, place nulls explicitly,
         * because Comparator.naturalOrder throws on null.
         */
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * techRequired, canTechDeliver, deliveryRequired and canShipDeliver are four separate
         * boxed Integers. This class enforces no combination among them.
         */
        @SerializedName("techRequired")
        @Expose
        private Integer techRequired;
        @SerializedName("canTechDeliver")
        @Expose
        private Integer canTechDeliver;
        @SerializedName("deliveryRequired")
        @Expose
        private Integer deliveryRequired;
        @SerializedName("canShipDeliver")
        @Expose
        private Integer canShipDeliver;
        /**
         * showUpgrade, showDowngrade, canSelfUpgrade and canSelfDowngrade are boxed Integers.
         * Treat null apart from every numeric value, since unboxing null throws
         * NullPointerException.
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
         * upgradeDefaultAction is free text. No set of allowed values is checked here.
         */
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        /**
         * isCustomerProduct and isBulk are boxed Integers. isBundleProduct is bound the same way
         * but is declared further down, after its accessors.
         */
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        /**
         * bundleCode and contractId are text. Bundle binds keys with the same names, but nothing
         * in this class matches one record to another.
         */
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        @SerializedName("contractId")
        @Expose
        private String contractId;
        /**
         * The promotion identifiers and texts are strings. promotionId and promotionContractId are
         * separate values with no link enforced between them.
         */
        @SerializedName("promotionId")
        @Expose
        private String promotionId;
        @SerializedName("promotionContractId")
        @Expose
        private String promotionContractId;
        @SerializedName("promotionTitle")
        @Expose
        private String promotionTitle;
        @SerializedName("promotionDescription")
        @Expose
        private String promotionDescription;
        @SerializedName("promotionFootnote")
        @Expose
        private String promotionFootnote;
        @SerializedName("promotionStartDate")
        @Expose
        private String promotionStartDate;
        /**
         * promotionStartDate and promotionEndDate are plain strings, not parsed or validated here.
         * Comparing them as dates requires the caller to parse a format that this class does not
         * fix.
         */
        @SerializedName("promotionEndDate")
        @Expose
        private String promotionEndDate;
        /**
         * promotionSchedule is List<Object>. Gson turns each JSON object element into a Map with
         * String keys, each number into a Double and each string into a String, so a step of 2
         * inside an element is read back as 2.0. An absent key leaves null, not an empty list.
         */
        @SerializedName("promotionSchedule")
        @Expose
        private List<Object> promotionSchedule = null;

        /**
         * Returns the boxed property id. It is null when the key was missing or null in the JSON.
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

        /**
         * Returns text here. The Internet and Voice versions of this getter return Integer, so
         * code written against this class does not compile against those for this call.
         */
        public String getProductServiceId() {
            return productServiceId;
        }

        public void setProductServiceId(String productServiceId) {
            this.productServiceId = productServiceId;
        }

        /**
         * Returns the boxed service id. Use equals when comparing it against another parsed id.
         */
        public Integer getRatesheetServiceId() {
            return ratesheetServiceId;
        }

        public void setRatesheetServiceId(Integer ratesheetServiceId) {
            this.ratesheetServiceId = ratesheetServiceId;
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

        /**
         * Returns the price exactly as written in the JSON, so 25 and 25.00 stay distinct strings.
         */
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

        /**
         * Returns the boxed value. Null means the key was absent or explicitly null, and the two
         * cannot be told apart after parsing.
         */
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

        /**
         * Returns text. Converting it with Double.parseDouble throws NumberFormatException on an
         * empty string and NullPointerException on null.
         */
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

        /**
         * Returns the packageLinesSvcClass2 value exactly as parsed. It is not interpreted in this
         * class.
         */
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
         * Returns the live list Gson created, or null. Elements are Maps, Strings, Doubles,
         * Booleans or nested Lists depending on the JSON, so each needs an instanceof check before
         * use.
         */
        public List<Object> getPromotionSchedule() {
            return promotionSchedule;
        }

        /**
         * Stores the list reference as given. Later changes to the caller's list show through the
         * getter.
         */
        public void setPromotionSchedule(List<Object> promotionSchedule) {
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

        /**
         * Returns the start date string untouched. An empty string and null are distinct results.
         */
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

        /**
         * Returns the single ratecode string of this item. It is separate from any Ratecode list.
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

        /**
         * Returns displayName. There is no fallback to productName or ratesheetName when it is
         * null.
         */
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

        /**
         * Returns a boxed Integer that may be null. Sorting a mixed list must place nulls
         * explicitly, for example with Comparator.nullsLast.
         */
        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Returns the isBulk flag boxed. Testing it with == 1 unboxes it and throws when the value
         * is null.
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

        /**
         * The isBundleProduct accessors sit above the field they use. Java resolves fields by
         * name, so declaration order inside the class changes neither the accessors nor Gson's key
         * binding.
         */
        public Integer getIsBundleProduct() {
            return isBundleProduct;
        }

        public void setIsBundleProduct(Integer isBundleProduct) {
            this.isBundleProduct = isBundleProduct;
        }

        /**
         * Bound to isBundleProduct like the other flags. Its position below the accessors has no
         * effect on parsing.
         */
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;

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

        /**
         * Returns upgradeDefaultAction as free text. A switch on it must include a default branch
         * for unlisted values and guard against null, since switching on a null String throws
         * NullPointerException.
         */
        public String getUpgradeDefaultAction() {
            return upgradeDefaultAction;
        }

        public void setUpgradeDefaultAction(String upgradeDefaultAction) {
            this.upgradeDefaultAction = upgradeDefaultAction;
        }

        /**
         * Returns String in this class. The Internet and Voice getters of the same name return
         * Integer.
         */
        public String getDeterminesServiceActive() {
            return determinesServiceActive;
        }

        public void setDeterminesServiceActive(String determinesServiceActive) {
            this.determinesServiceActive = determinesServiceActive;
        }

        /**
         * Reads productName, which is declared at the end of the class. Forward use of a field
         * inside a method body is legal Java.
         */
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

        /**
         * Returns the rank as text. Numeric ordering needs Integer.parseInt or similar, plus
         * handling for null and non-digit values.
         */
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

        /**
         * Returns the boxed hasQuantity flag. It says nothing about whether minQuantity or
         * maxQuantity are set.
         */
        public Integer getHasQuantity() {
            return hasQuantity;
        }

        public void setHasQuantity(Integer hasQuantity) {
            this.hasQuantity = hasQuantity;
        }

        /**
         * Returns the minimum as text. For example, "1" must be parsed before it can be compared
         * with an int count.
         */
        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(String maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        /**
         * Returns isRankedItem boxed. Null is possible even when productRank holds a value,
         * because the two keys are parsed independently.
         */
        public Integer getIsRankedItem() {
            return isRankedItem;
        }

        public void setIsRankedItem(Integer isRankedItem) {
            this.isRankedItem = isRankedItem;
        }

        public Integer getTechRequired() {
            return techRequired;
        }

        public void setTechRequired(Integer techRequired) {
            this.techRequired = techRequired;
        }

        public Integer getDeliveryRequired() {
            return deliveryRequired;
        }

        public void setDeliveryRequired(Integer deliveryRequired) {
            this.deliveryRequired = deliveryRequired;
        }

        public Integer getCanShipDeliver() {
            return canShipDeliver;
        }

        public void setCanShipDeliver(Integer canShipDeliver) {
            this.canShipDeliver = canShipDeliver;
        }

        public Integer getCanTechDeliver() {
            return canTechDeliver;
        }

        public void setCanTechDeliver(Integer canTechDeliver) {
            this.canTechDeliver = canTechDeliver;
        }

        /**
         * Returns the contract id text. Bundle carries a field with the same key, but no lookup
         * between them happens here.
         */
        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        /**
         * productName is declared last in the class and bound to the key productName. Its
         * accessors appear earlier and refer to it by name.
         */
        @SerializedName("productName")
        @Expose
        private String productName;

    }

    /**
     * One element of the Internet list, and the only item class whose promotionSchedule is typed
     * as List<PromotionSchedule>. productServiceId and determinesServiceActive are Integers and
     * packageLinesPrice is a Double here, so these keys must hold numbers or quoted numbers in
     * this list. Text such as "N/A" under any of them stops deserialization of the whole response.
     */
    static class Internet
    {

        /**
         * apiPropertyId is a boxed Integer, as in every item class. The id fields of this class
         * differ from Security only in productServiceId.
         */
        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        @SerializedName("mduId")
        @Expose
        private String mduId;
        @SerializedName("propertyName")
        @Expose
        private String propertyName;
        /**
         * productServiceId is an Integer in this class. A JSON "15" or 15 yields 15, while "" or
         * 15.5 throws JsonSyntaxException.
         */
        @SerializedName("productServiceId")
        @Expose
        private Integer productServiceId;
        @SerializedName("ratesheetServiceId")
        @Expose
        private Integer ratesheetServiceId;
        @SerializedName("ratesheetItemId")
        @Expose
        private Integer ratesheetItemId;
        @SerializedName("ratesheetServiceName")
        @Expose
        private String ratesheetServiceName;
        @SerializedName("ratesheetName")
        @Expose
        private String ratesheetName;
        @SerializedName("ratesheetDescription")
        @Expose
        private String ratesheetDescription;
        @SerializedName("ratesheetFootnote")
        @Expose
        private String ratesheetFootnote;
        @SerializedName("ratesheetPrice")
        @Expose
        private String ratesheetPrice;
        @SerializedName("ratesheetPriceFrequency")
        @Expose
        private String ratesheetPriceFrequency;
        /**
         * ratecode stays a String here, like in all item classes, even though several neighbouring
         * keys are numeric in this class.
         */
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
        /**
         * determinesServiceActive is an Integer here, unlike the String used for the same key in
         * Security, Additional, Included and Television.
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private Integer determinesServiceActive;
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        @SerializedName("packageLinesName")
        @Expose
        private String packageLinesName;
        /**
         * packageLinesPrice is a Double: 19 becomes 19.0 and "19.99" becomes 19.99. Binary doubles
         * cannot hold most decimal fractions exactly (0.1 + 0.2 gives 0.30000000000000004), so
         * summing prices needs BigDecimal or explicit rounding.
         */
        @SerializedName("packageLinesPrice")
        @Expose
        private Double packageLinesPrice;
        @SerializedName("packageLinesCategory")
        @Expose
        private String packageLinesCategory;
        @SerializedName("packageLinesSvcClass2")
        @Expose
        private String packageLinesSvcClass2;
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
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        @SerializedName("productRank")
        @Expose
        private String productRank;
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;
        @SerializedName("hasQuantity")
        @Expose
        private Integer hasQuantity;
        /**
         * minQuantity and maxQuantity remain text in this class, even though several other
         * numeric-looking keys here are typed as numbers.
         */
        @SerializedName("minQuantity")
        @Expose
        private String minQuantity;
        @SerializedName("maxQuantity")
        @Expose
        private String maxQuantity;
        @SerializedName("isRankedItem")
        @Expose
        private Integer isRankedItem;
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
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
         * displayOrder is an Integer, as in the other item classes, so one comparator can sort
         * items of any class if it is written per class.
         */
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("techRequired")
        @Expose
        private Integer techRequired;
        @SerializedName("canTechDeliver")
        @Expose
        private Integer canTechDeliver;
        @SerializedName("deliveryRequired")
        @Expose
        private Integer deliveryRequired;
        @SerializedName("canShipDeliver")
        @Expose
        private Integer canShipDeliver;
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
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        @SerializedName("contractId")
        @Expose
        private String contractId;
        @SerializedName("promotionId")
        @Expose
        private String promotionId;
        @SerializedName("promotionContractId")
        @Expose
        private String promotionContractId;
        @SerializedName("promotionTitle")
        @Expose
        private String promotionTitle;
        @SerializedName("promotionDescription")
        @Expose
        private String promotionDescription;
        @SerializedName("promotionFootnote")
        @Expose
        private String promotionFootnote;
        @SerializedName("promotionStartDate")
        @Expose
        private String promotionStartDate;
        @SerializedName("promotionEndDate")
        @Expose
        private String promotionEndDate;
        /**
         * Typed list: Gson binds each JSON object element field by field into PromotionSchedule,
         * so its step, type, duration and price keys follow that class's types. Keys unknown to
         * PromotionSchedule are ignored.
         */
        @SerializedName("promotionSchedule")
        @Expose
        private List<PromotionSchedule> promotionSchedule = null;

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

        /**
         * Returns the boxed rate-sheet service id. Its type here matches Security, unlike
         * productServiceId.
         */
        public Integer getRatesheetServiceId() {
            return ratesheetServiceId;
        }

        public void setRatesheetServiceId(Integer ratesheetServiceId) {
            this.ratesheetServiceId = ratesheetServiceId;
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

        /**
         * Returns ratesheetPrice as text. In this class only packageLinesPrice is numeric, so the
         * two prices need different handling.
         */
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

        /**
         * Returns a boxed Double that is null when the key was missing. String.valueOf on it gives
         * "19.0" for an input of 19, not "19.00".
         */
        public Double getPackageLinesPrice() {
            return packageLinesPrice;
        }

        /**
         * Stores a boxed Double. Passing null is allowed and clears the price.
         */
        public void setPackageLinesPrice(Double packageLinesPrice) {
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
         * Returns the typed list or null. Elements are PromotionSchedule objects, so no instanceof
         * checks are needed, unlike the List<Object> versions in the other item classes.
         */
        public List<PromotionSchedule> getPromotionSchedule() {
            return promotionSchedule;
        }

        /**
         * Generic types are erased at run time, so only compile-time checks keep element types
         * other than PromotionSchedule out of this list.
         */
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

        /**
         * Returns the promotion start date as raw text. Ordering it against promotionEndDate
         * requires parsing both.
         */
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

        /**
         * Returns the boxed display order. Null and zero are different results and sort
         * differently if nulls are placed last.
         */
        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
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

        /**
         * isBundleProduct follows its accessors here too. It binds to the same key as in every
         * other item class.
         */
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;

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

        /**
         * Returns Integer in this class. Code shared with Security must convert, for example by
         * comparing String.valueOf of this value with that class's text.
         */
        public Integer getDeterminesServiceActive() {
            return determinesServiceActive;
        }

        /**
         * Accepts a boxed Integer. Text values cannot be stored here, even though other item
         * classes hold this key as String.
         */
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
         * The Integer-typed productServiceId accessors sit near the end of this class, while
         * Security keeps its String version right after propertyName. Where they appear has no
         * effect on how the field is read or written.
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

        /**
         * Returns productRank as text, the same type as in Security, even in this otherwise more
         * numeric class.
         */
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

        /**
         * Returns hasQuantity boxed. Treat null as unknown rather than as zero, since the class
         * never fills in a default.
         */
        public Integer getHasQuantity() {
            return hasQuantity;
        }

        public void setHasQuantity(Integer hasQuantity) {
            this.hasQuantity = hasQuantity;
        }

        /**
         * Returns the minimum quantity as text. For example, "2" must be parsed with
         * Integer.parseInt before comparing it to a count.
         */
        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(String maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public Integer getIsRankedItem() {
            return isRankedItem;
        }

        public void setIsRankedItem(Integer isRankedItem) {
            this.isRankedItem = isRankedItem;
        }

        public Integer getTechRequired() {
            return techRequired;
        }

        public void setTechRequired(Integer techRequired) {
            this.techRequired = techRequired;
        }

        public Integer getDeliveryRequired() {
            return deliveryRequired;
        }

        public void setDeliveryRequired(Integer deliveryRequired) {
            this.deliveryRequired = deliveryRequired;
        }

        public Integer getCanShipDeliver() {
            return canShipDeliver;
        }

        public void setCanShipDeliver(Integer canShipDeliver) {
            this.canShipDeliver = canShipDeliver;
        }

        public Integer getCanTechDeliver() {
            return canTechDeliver;
        }

        public void setCanTechDeliver(Integer canTechDeliver) {
            this.canTechDeliver = canTechDeliver;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        /**
         * productName is bound last in Internet. Its getter and setter appear earlier and reach it
         * by name.
         */
        @SerializedName("productName")
        @Expose
        private String productName;

    }

    /**
     * One element of the Voice list. Its types match Internet for productServiceId,
     * determinesServiceActive and packageLinesPrice, but its promotionSchedule falls back to
     * List<Object>, so schedule elements arrive as Maps rather than PromotionSchedule instances.
     */
    static class Voice
    {

        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        @SerializedName("mduId")
        @Expose
        private String mduId;
        @SerializedName("propertyName")
        @Expose
        private String propertyName;
        /**
         * productServiceId is an Integer, as in Internet. A quoted "8" parses to 8, and a
         * non-numeric string stops the parse.
         */
        @SerializedName("productServiceId")
        @Expose
        private Integer productServiceId;
        @SerializedName("ratesheetServiceId")
        @Expose
        private Integer ratesheetServiceId;
        @SerializedName("ratesheetItemId")
        @Expose
        private Integer ratesheetItemId;
        @SerializedName("ratesheetServiceName")
        @Expose
        private String ratesheetServiceName;
        @SerializedName("ratesheetName")
        @Expose
        private String ratesheetName;
        @SerializedName("ratesheetDescription")
        @Expose
        private String ratesheetDescription;
        @SerializedName("ratesheetFootnote")
        @Expose
        private String ratesheetFootnote;
        @SerializedName("ratesheetPrice")
        @Expose
        private String ratesheetPrice;
        @SerializedName("ratesheetPriceFrequency")
        @Expose
        private String ratesheetPriceFrequency;
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
        /**
         * determinesServiceActive is an Integer here. A JSON true under this key is not a number
         * and causes JsonSyntaxException.
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private Integer determinesServiceActive;
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        @SerializedName("packageLinesName")
        @Expose
        private String packageLinesName;
        /**
         * packageLinesPrice is a Double, so an integer-looking 5 is held as 5.0 and an explicit
         * JSON null leaves it null.
         */
        @SerializedName("packageLinesPrice")
        @Expose
        private Double packageLinesPrice;
        @SerializedName("packageLinesCategory")
        @Expose
        private String packageLinesCategory;
        @SerializedName("packageLinesSvcClass2")
        @Expose
        private String packageLinesSvcClass2;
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
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        @SerializedName("productRank")
        @Expose
        private String productRank;
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;
        @SerializedName("hasQuantity")
        @Expose
        private Integer hasQuantity;
        @SerializedName("minQuantity")
        @Expose
        private String minQuantity;
        @SerializedName("maxQuantity")
        @Expose
        private String maxQuantity;
        @SerializedName("isRankedItem")
        @Expose
        private Integer isRankedItem;
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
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
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("techRequired")
        @Expose
        private Integer techRequired;
        @SerializedName("canTechDeliver")
        @Expose
        private Integer canTechDeliver;
        @SerializedName("deliveryRequired")
        @Expose
        private Integer deliveryRequired;
        @SerializedName("canShipDeliver")
        @Expose
        private Integer canShipDeliver;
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
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        @SerializedName("contractId")
        @Expose
        private String contractId;
        @SerializedName("promotionId")
        @Expose
        private String promotionId;
        @SerializedName("promotionContractId")
        @Expose
        private String promotionContractId;
        @SerializedName("promotionTitle")
        @Expose
        private String promotionTitle;
        @SerializedName("promotionDescription")
        @Expose
        private String promotionDescription;
        @SerializedName("promotionFootnote")
        @Expose
        private String promotionFootnote;
        @SerializedName("promotionStartDate")
        @Expose
        private String promotionStartDate;
        @SerializedName("promotionEndDate")
        @Expose
        private String promotionEndDate;
        /**
         * Untyped schedule list for Voice. It has the same key as in Internet, but the elements
         * are generic Maps, so reading a step needs map.get("step") and a cast.
         */
        @SerializedName("promotionSchedule")
        @Expose
        private List<Object> promotionSchedule = null;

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

        /**
         * Returns Integer. Comparing ids across Voice and Security needs a conversion, because
         * Security returns String for this key.
         */
        public Integer getProductServiceId() {
            return productServiceId;
        }

        public void setProductServiceId(Integer productServiceId) {
            this.productServiceId = productServiceId;
        }

        public Integer getRatesheetServiceId() {
            return ratesheetServiceId;
        }

        public void setRatesheetServiceId(Integer ratesheetServiceId) {
            this.ratesheetServiceId = ratesheetServiceId;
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

        /**
         * Returns ratesheetPrice as text, while getPackageLinesPrice in this class returns Double.
         */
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

        /**
         * Returns the Double price or null. Formatting it for display needs an explicit pattern,
         * since Double.toString may print values such as 1.0E7 for large numbers.
         */
        public Double getPackageLinesPrice() {
            return packageLinesPrice;
        }

        public void setPackageLinesPrice(Double packageLinesPrice) {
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
         * Returns the raw list. A number inside any element comes back as a Double, so a duration
         * of 12 reads as 12.0.
         */
        public List<Object> getPromotionSchedule() {
            return promotionSchedule;
        }

        public void setPromotionSchedule(List<Object> promotionSchedule) {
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

        /**
         * Returns the boxed display order of this Voice item. There is no default ordering when
         * the key is absent.
         */
        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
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

        /**
         * isBundleProduct in Voice, declared after its accessors. It binds to the key
         * isBundleProduct no matter where it is placed.
         */
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;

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

        /**
         * Returns Integer for this key in Voice. The same logic in Additional must work with a
         * String instead.
         */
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

        /**
         * Returns the product rank as text. Sorting Voice items by rank needs the same numeric
         * parse as the other classes.
         */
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

        public Integer getHasQuantity() {
            return hasQuantity;
        }

        public void setHasQuantity(Integer hasQuantity) {
            this.hasQuantity = hasQuantity;
        }

        /**
         * Returns minQuantity as text. A range check against maxQuantity must parse both and
         * handle either being null.
         */
        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(String maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public Integer getIsRankedItem() {
            return isRankedItem;
        }

        public void setIsRankedItem(Integer isRankedItem) {
            this.isRankedItem = isRankedItem;
        }

        public Integer getTechRequired() {
            return techRequired;
        }

        public void setTechRequired(Integer techRequired) {
            this.techRequired = techRequired;
        }

        public Integer getDeliveryRequired() {
            return deliveryRequired;
        }

        public void setDeliveryRequired(Integer deliveryRequired) {
            this.deliveryRequired = deliveryRequired;
        }

        public Integer getCanShipDeliver() {
            return canShipDeliver;
        }

        public void setCanShipDeliver(Integer canShipDeliver) {
            this.canShipDeliver = canShipDeliver;
        }

        public Integer getCanTechDeliver() {
            return canTechDeliver;
        }

        public void setCanTechDeliver(Integer canTechDeliver) {
            this.canTechDeliver = canTechDeliver;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        /**
         * productName closes the Voice field list. It is bound like any other key.
         */
        @SerializedName("productName")
        @Expose
        private String productName;

    }

    /**
     * One element of the Additional list. Its field types match Security exactly: text
     * productServiceId, determinesServiceActive and packageLinesPrice, and an untyped
     * promotionSchedule.
     */
    static class Additional
    {

        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        @SerializedName("mduId")
        @Expose
        private String mduId;
        @SerializedName("propertyName")
        @Expose
        private String propertyName;
        /**
         * productServiceId is text here. A JSON 33 is stored as "33", the same as in Security and
         * unlike Internet and Voice.
         */
        @SerializedName("productServiceId")
        @Expose
        private String productServiceId;
        @SerializedName("ratesheetServiceId")
        @Expose
        private Integer ratesheetServiceId;
        @SerializedName("ratesheetItemId")
        @Expose
        private Integer ratesheetItemId;
        @SerializedName("ratesheetServiceName")
        @Expose
        private String ratesheetServiceName;
        @SerializedName("ratesheetName")
        @Expose
        private String ratesheetName;
        @SerializedName("ratesheetDescription")
        @Expose
        private String ratesheetDescription;
        @SerializedName("ratesheetFootnote")
        @Expose
        private String ratesheetFootnote;
        @SerializedName("ratesheetPrice")
        @Expose
        private String ratesheetPrice;
        @SerializedName("ratesheetPriceFrequency")
        @Expose
        private String ratesheetPriceFrequency;
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
        /**
         * determinesServiceActive is text in Additional, so both "1" and 1 in the JSON end up as
         * the string "1".
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private String determinesServiceActive;
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        @SerializedName("packageLinesName")
        @Expose
        private String packageLinesName;
        /**
         * packageLinesPrice is text here, so a JSON 4.50 keeps its written form "4.50". The Double
         * fields in Internet and Voice would hold 4.5.
         */
        @SerializedName("packageLinesPrice")
        @Expose
        private String packageLinesPrice;
        @SerializedName("packageLinesCategory")
        @Expose
        private String packageLinesCategory;
        @SerializedName("packageLinesSvcClass2")
        @Expose
        private String packageLinesSvcClass2;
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
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        @SerializedName("productRank")
        @Expose
        private String productRank;
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;
        @SerializedName("hasQuantity")
        @Expose
        private Integer hasQuantity;
        @SerializedName("minQuantity")
        @Expose
        private String minQuantity;
        @SerializedName("maxQuantity")
        @Expose
        private String maxQuantity;
        @SerializedName("isRankedItem")
        @Expose
        private Integer isRankedItem;
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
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
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("techRequired")
        @Expose
        private Integer techRequired;
        @SerializedName("canTechDeliver")
        @Expose
        private Integer canTechDeliver;
        @SerializedName("deliveryRequired")
        @Expose
        private Integer deliveryRequired;
        @SerializedName("canShipDeliver")
        @Expose
        private Integer canShipDeliver;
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
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        @SerializedName("contractId")
        @Expose
        private String contractId;
        @SerializedName("promotionId")
        @Expose
        private String promotionId;
        @SerializedName("promotionContractId")
        @Expose
        private String promotionContractId;
        @SerializedName("promotionTitle")
        @Expose
        private String promotionTitle;
        @SerializedName("promotionDescription")
        @Expose
        private String promotionDescription;
        @SerializedName("promotionFootnote")
        @Expose
        private String promotionFootnote;
        @SerializedName("promotionStartDate")
        @Expose
        private String promotionStartDate;
        @SerializedName("promotionEndDate")
        @Expose
        private String promotionEndDate;
        /**
         * Untyped schedule for Additional. Elements are Maps, Strings, Doubles, Booleans or Lists
         * according to the JSON, and the list is null when the key is missing.
         */
        @SerializedName("promotionSchedule")
        @Expose
        private List<Object> promotionSchedule = null;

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

        /**
         * Returns the service id text. An empty string is returned as is, not as null.
         */
        public String getProductServiceId() {
            return productServiceId;
        }

        public void setProductServiceId(String productServiceId) {
            this.productServiceId = productServiceId;
        }

        public Integer getRatesheetServiceId() {
            return ratesheetServiceId;
        }

        public void setRatesheetServiceId(Integer ratesheetServiceId) {
            this.ratesheetServiceId = ratesheetServiceId;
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

        /**
         * Returns the package price text. Converting it requires a parse that fails on values that
         * are not numbers.
         */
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
         * Returns the raw schedule list. Iterating it requires casting each element to Map before
         * reading a key such as "price".
         */
        public List<Object> getPromotionSchedule() {
            return promotionSchedule;
        }

        public void setPromotionSchedule(List<Object> promotionSchedule) {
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

        /**
         * Returns displayOrder boxed. Any sort that mixes Additional items with others must use
         * each class's own getter.
         */
        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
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

        /**
         * isBundleProduct in Additional sits below its accessors. Java field lookup is by name, so
         * this placement is immaterial.
         */
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;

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

        /**
         * Returns text, like Security. A caller checking for an active service compares strings
         * here but integers in Internet and Voice.
         */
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

        /**
         * Returns productRank as a string. Numeric ordering must parse it, and "10" would
         * otherwise come before "9".
         */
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

        public Integer getHasQuantity() {
            return hasQuantity;
        }

        public void setHasQuantity(Integer hasQuantity) {
            this.hasQuantity = hasQuantity;
        }

        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        /**
         * Returns the maximum quantity as text, possibly null. Treat null as no limit only if the
         * calling code chooses to; this class decides nothing.
         */
        public String getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(String maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public Integer getIsRankedItem() {
            return isRankedItem;
        }

        public void setIsRankedItem(Integer isRankedItem) {
            this.isRankedItem = isRankedItem;
        }

        public Integer getTechRequired() {
            return techRequired;
        }

        public void setTechRequired(Integer techRequired) {
            this.techRequired = techRequired;
        }

        public Integer getDeliveryRequired() {
            return deliveryRequired;
        }

        public void setDeliveryRequired(Integer deliveryRequired) {
            this.deliveryRequired = deliveryRequired;
        }

        public Integer getCanShipDeliver() {
            return canShipDeliver;
        }

        public void setCanShipDeliver(Integer canShipDeliver) {
            this.canShipDeliver = canShipDeliver;
        }

        public Integer getCanTechDeliver() {
            return canTechDeliver;
        }

        public void setCanTechDeliver(Integer canTechDeliver) {
            this.canTechDeliver = canTechDeliver;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        /**
         * productName is the last bound field of Additional. Its accessors above read and write it
         * by name.
         */
        @SerializedName("productName")
        @Expose
        private String productName;

    }

    /**
     * Public static binding for a bundle record with its own smaller key set: identity and order,
     * text name, rate, frequency, description and footnote, contract and bundle codes, and Integer
     * flags. Its ratecodes key holds Ratecode objects, each wrapping a Vt, giving the path Bundle,
     * Ratecode, Vt. Being public with no declared constructor, it can be created from any package
     * with new PropertyRateSheetGroupedResponse.Bundle().
     */
    public static class Bundle
    {

        /**
         * apiPropertyId is a boxed Integer, the same key and type as in every item class.
         */
        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        /**
         * List of Ratecode elements, each binding one VT object. The list is null when the key is
         * absent and empty for [], so the two cases stay distinguishable.
         */
        @SerializedName("ratecodes")
        @Expose
        private List<Ratecode> ratecodes = null;
        /**
         * ratesheetBundleId is a boxed Integer. Values outside the int range, or with a fraction,
         * stop the parse.
         */
        @SerializedName("ratesheetBundleId")
        @Expose
        private Integer ratesheetBundleId;
        /**
         * displayOrder is a boxed Integer. It may be null, so a sort must place nulls explicitly.
         */
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * noRatecode is a boxed Integer, as on the item classes. It is parsed independently of
         * whether ratecodes is empty.
         */
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        /**
         * name is the bundle's display text. Unlike the item classes, this key is simply "name",
         * not "displayName".
         */
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * rate is text. A JSON 49.5 is stored as "49.5", with no trailing zero added, and
         * arithmetic needs an explicit parse.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        @SerializedName("frequency")
        @Expose
        private String frequency;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("footnote")
        @Expose
        private String footnote;
        /**
         * contractId and bundleCode reuse key names found on the item classes. Nothing in this
         * class matches a bundle to any item.
         */
        @SerializedName("contractId")
        @Expose
        private String contractId;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        /**
         * isCustomerProduct, showUpgrade and canSelfUpgrade are boxed Integers. A null means the
         * key was missing, and unboxing it throws.
         */
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("showUpgrade")
        @Expose
        private Integer showUpgrade;
        @SerializedName("canSelfUpgrade")
        @Expose
        private Integer canSelfUpgrade;
        /**
         * contractRequired is a boxed Integer that appears only on Bundle among the classes here.
         */
        @SerializedName("contractRequired")
        @Expose
        private Integer contractRequired;
        /**
         * techRequired, deliveryRequired, canShipDeliver and canTechDeliver are four independent
         * boxed Integers. No combination among them is enforced.
         */
        @SerializedName("techRequired")
        @Expose
        private Integer techRequired;
        @SerializedName("deliveryRequired")
        @Expose
        private Integer deliveryRequired;
        @SerializedName("canShipDeliver")
        @Expose
        private Integer canShipDeliver;
        @SerializedName("canTechDeliver")
        @Expose
        private Integer canTechDeliver;

        /**
         * Returns the boxed bundle id. Compare ids with equals, because == on boxed Integers is
         * reliable only between -128 and 127.
         */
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
         * Returns the stored list itself. Adding or removing elements through it changes this
         * Bundle's data.
         */
        public List<Ratecode> getRatecodes() {
            return ratecodes;
        }

        /**
         * Replaces the whole ratecodes list. The element type is checked only at compile time, due
         * to erasure.
         */
        public void setRatecodes(List<Ratecode> ratecodes) {
            this.ratecodes = ratecodes;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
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

        /**
         * Returns the rate text as written. 12 and 12.00 come back as different strings.
         */
        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * Returns frequency as free text. It is not checked against any fixed set of values.
         */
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

        /**
         * Returns the contract id text, or null when the key was absent.
         */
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

        public Integer getShowUpgrade() {
            return showUpgrade;
        }

        public void setShowUpgrade(Integer showUpgrade) {
            this.showUpgrade = showUpgrade;
        }

        public Integer getCanSelfUpgrade() {
            return canSelfUpgrade;
        }

        public void setCanSelfUpgrade(Integer canSelfUpgrade) {
            this.canSelfUpgrade = canSelfUpgrade;
        }

        /**
         * Returns contractRequired boxed. Testing it with == 1 throws NullPointerException when
         * the key was missing.
         */
        public Integer getContractRequired() {
            return contractRequired;
        }

        public void setContractRequired(Integer contractRequired) {
            this.contractRequired = contractRequired;
        }

        public Integer getTechRequired() {
            return techRequired;
        }

        public void setTechRequired(Integer techRequired) {
            this.techRequired = techRequired;
        }

        public Integer getDeliveryRequired() {
            return deliveryRequired;
        }

        public void setDeliveryRequired(Integer deliveryRequired) {
            this.deliveryRequired = deliveryRequired;
        }

        public Integer getCanShipDeliver() {
            return canShipDeliver;
        }

        public void setCanShipDeliver(Integer canShipDeliver) {
            this.canShipDeliver = canShipDeliver;
        }

        /**
         * Returns canTechDeliver boxed. It is independent of techRequired, and both may be null.
         */
        public Integer getCanTechDeliver() {
            return canTechDeliver;
        }

        public void setCanTechDeliver(Integer canTechDeliver) {
            this.canTechDeliver = canTechDeliver;
        }

    }

    class RatesheetItemsData {

        /**
         * Television list bound to the capitalized key Television. Each element is parsed as a
         * Television object.
         */
        @SerializedName("Television")
        @Expose
        private List<Television> television = null;
        /**
         * Security list bound to the key Security. Its elements use the text-typed variant of the
         * shared fields.
         */
        @SerializedName("Security")
        @Expose
        private List<Security> security = null;
        /**
         * Included list bound to the key Included. Its elements follow the same types as Security.
         */
        @SerializedName("Included")
        @Expose
        private List<Included> included = null;
        /**
         * Internet list bound to the key Internet. A type mismatch in any one element, such as
         * text in packageLinesPrice, fails the whole response, not just that element.
         */
        @SerializedName("Internet")
        @Expose
        private List<Internet> internet = null;
        /**
         * Voice list bound to the key Voice. Its elements use numeric types for productServiceId,
         * determinesServiceActive and packageLinesPrice.
         */
        @SerializedName("Voice")
        @Expose
        private List<Voice> voice = null;
        /**
         * Additional list bound to the key Additional. Element types match Security and Included.
         */
        @SerializedName("Additional")
        @Expose
        private List<Additional> additional = null;

        /**
         * Returns the Included list itself, or null when the key was missing. Callers must check
         * for null before iterating.
         */
        public List<Included> getIncluded() {
            return included;
        }

        public void setIncluded(List<Included> included) {
            this.included = included;
        }

        /**
         * Returns the live Television list. Changes made through it show in every later call to
         * this getter.
         */
        public List<Television> getTelevision() {
            return television;
        }

        public void setTelevision(List<Television> television) {
            this.television = television;
        }

        /**
         * Returns the Internet list, or null. Each element exposes a typed promotion schedule.
         */
        public List<Internet> getInternet() {
            return internet;
        }

        public void setInternet(List<Internet> internet) {
            this.internet = internet;
        }

        public List<Voice> getVoice() {
            return voice;
        }

        public void setVoice(List<Voice> voice) {
            this.voice = voice;
        }

        /**
         * Returns the Additional list, or null when absent. An explicit [] in the JSON gives an
         * empty list.
         */
        public List<Additional> getAdditional() {
            return additional;
        }

        /**
         * Replaces the Additional list reference. Passing null makes the getter return null again.
         */
        public void setAdditional(List<Additional> additional) {
            this.additional = additional;
        }

    }

    /**
     * One element of the Included list. Its types match Security and Additional: text
     * productServiceId, determinesServiceActive and packageLinesPrice, and an untyped
     * promotionSchedule.
     */
    static class Included
    {

        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        @SerializedName("mduId")
        @Expose
        private String mduId;
        @SerializedName("propertyName")
        @Expose
        private String propertyName;
        /**
         * productServiceId is text in Included. A JSON 7 is stored as "7".
         */
        @SerializedName("productServiceId")
        @Expose
        private String productServiceId;
        @SerializedName("ratesheetServiceId")
        @Expose
        private Integer ratesheetServiceId;
        @SerializedName("ratesheetItemId")
        @Expose
        private Integer ratesheetItemId;
        @SerializedName("ratesheetServiceName")
        @Expose
        private String ratesheetServiceName;
        @SerializedName("ratesheetName")
        @Expose
        private String ratesheetName;
        @SerializedName("ratesheetDescription")
        @Expose
        private String ratesheetDescription;
        @SerializedName("ratesheetFootnote")
        @Expose
        private String ratesheetFootnote;
        @SerializedName("ratesheetPrice")
        @Expose
        private String ratesheetPrice;
        @SerializedName("ratesheetPriceFrequency")
        @Expose
        private String ratesheetPriceFrequency;
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
        /**
         * determinesServiceActive is text here. The comparison must be by string value, not by
         * integer.
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private String determinesServiceActive;
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        @SerializedName("packageLinesName")
        @Expose
        private String packageLinesName;
        /**
         * packageLinesPrice is text in Included. Its written form, such as "0.00", is preserved
         * exactly.
         */
        @SerializedName("packageLinesPrice")
        @Expose
        private String packageLinesPrice;
        @SerializedName("packageLinesCategory")
        @Expose
        private String packageLinesCategory;
        @SerializedName("packageLinesSvcClass2")
        @Expose
        private String packageLinesSvcClass2;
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
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        @SerializedName("productRank")
        @Expose
        private String productRank;
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;
        @SerializedName("hasQuantity")
        @Expose
        private Integer hasQuantity;
        @SerializedName("minQuantity")
        @Expose
        private String minQuantity;
        @SerializedName("maxQuantity")
        @Expose
        private String maxQuantity;
        @SerializedName("isRankedItem")
        @Expose
        private Integer isRankedItem;
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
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
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("techRequired")
        @Expose
        private Integer techRequired;
        @SerializedName("canTechDeliver")
        @Expose
        private Integer canTechDeliver;
        @SerializedName("deliveryRequired")
        @Expose
        private Integer deliveryRequired;
        @SerializedName("canShipDeliver")
        @Expose
        private Integer canShipDeliver;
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
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        @SerializedName("contractId")
        @Expose
        private String contractId;
        @SerializedName("promotionId")
        @Expose
        private String promotionId;
        @SerializedName("promotionContractId")
        @Expose
        private String promotionContractId;
        @SerializedName("promotionTitle")
        @Expose
        private String promotionTitle;
        @SerializedName("promotionDescription")
        @Expose
        private String promotionDescription;
        @SerializedName("promotionFootnote")
        @Expose
        private String promotionFootnote;
        @SerializedName("promotionStartDate")
        @Expose
        private String promotionStartDate;
        @SerializedName("promotionEndDate")
        @Expose
        private String promotionEndDate;
        /**
         * Untyped schedule list for Included. Any JSON object element becomes a Map, and numbers
         * inside become Doubles.
         */
        @SerializedName("promotionSchedule")
        @Expose
        private List<Object> promotionSchedule = null;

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

        /**
         * Returns the service id as a String. Code shared with Internet must convert it, because
         * that class returns Integer.
         */
        public String getProductServiceId() {
            return productServiceId;
        }

        public void setProductServiceId(String productServiceId) {
            this.productServiceId = productServiceId;
        }

        public Integer getRatesheetServiceId() {
            return ratesheetServiceId;
        }

        public void setRatesheetServiceId(Integer ratesheetServiceId) {
            this.ratesheetServiceId = ratesheetServiceId;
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

        /**
         * Returns the package price text. Parsing it with new BigDecimal keeps decimal precision,
         * whereas Double can lose it.
         */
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
         * Returns the generic list, or null. Check each element's type before casting, since the
         * JSON decides what kind of value it is.
         */
        public List<Object> getPromotionSchedule() {
            return promotionSchedule;
        }

        public void setPromotionSchedule(List<Object> promotionSchedule) {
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

        /**
         * Returns the Included item's display order boxed. It may be null when the key was absent.
         */
        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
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

        /**
         * isBundleProduct for Included, declared after its accessors. The key binding is the same
         * as in every other item class.
         */
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;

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

        /**
         * Returns determinesServiceActive as text. A JSON 0 arrives here as "0".
         */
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

        /**
         * Returns productRank text. Numeric ranking needs a parse, for example
         * Integer.parseInt("3"), which throws on non-digits.
         */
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

        public Integer getHasQuantity() {
            return hasQuantity;
        }

        public void setHasQuantity(Integer hasQuantity) {
            this.hasQuantity = hasQuantity;
        }

        /**
         * Returns minQuantity text. It is not tied to hasQuantity, so either may be set without
         * the other.
         */
        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(String maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public Integer getIsRankedItem() {
            return isRankedItem;
        }

        public void setIsRankedItem(Integer isRankedItem) {
            this.isRankedItem = isRankedItem;
        }

        public Integer getTechRequired() {
            return techRequired;
        }

        public void setTechRequired(Integer techRequired) {
            this.techRequired = techRequired;
        }

        public Integer getDeliveryRequired() {
            return deliveryRequired;
        }

        public void setDeliveryRequired(Integer deliveryRequired) {
            this.deliveryRequired = deliveryRequired;
        }

        public Integer getCanShipDeliver() {
            return canShipDeliver;
        }

        public void setCanShipDeliver(Integer canShipDeliver) {
            this.canShipDeliver = canShipDeliver;
        }

        public Integer getCanTechDeliver() {
            return canTechDeliver;
        }

        public void setCanTechDeliver(Integer canTechDeliver) {
            this.canTechDeliver = canTechDeliver;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        /**
         * productName is the final bound field of Included. Its accessors reach it by name from
         * earlier in the class.
         */
        @SerializedName("productName")
        @Expose
        private String productName;

    }

    /**
     * One element of the Television list. Its types match Security, Additional and Included, so
     * the same parsing rules apply: shared id and price keys hold text, and promotionSchedule
     * elements are generic values rather than PromotionSchedule objects.
     */
    static class Television
    {

        @SerializedName("apiPropertyId")
        @Expose
        private Integer apiPropertyId;
        @SerializedName("mduId")
        @Expose
        private String mduId;
        @SerializedName("propertyName")
        @Expose
        private String propertyName;
        /**
         * productServiceId is text for Television items. A numeric JSON value is kept as its
         * string form.
         */
        @SerializedName("productServiceId")
        @Expose
        private String productServiceId;
        @SerializedName("ratesheetServiceId")
        @Expose
        private Integer ratesheetServiceId;
        @SerializedName("ratesheetItemId")
        @Expose
        private Integer ratesheetItemId;
        @SerializedName("ratesheetServiceName")
        @Expose
        private String ratesheetServiceName;
        @SerializedName("ratesheetName")
        @Expose
        private String ratesheetName;
        @SerializedName("ratesheetDescription")
        @Expose
        private String ratesheetDescription;
        @SerializedName("ratesheetFootnote")
        @Expose
        private String ratesheetFootnote;
        @SerializedName("ratesheetPrice")
        @Expose
        private String ratesheetPrice;
        @SerializedName("ratesheetPriceFrequency")
        @Expose
        private String ratesheetPriceFrequency;
        @SerializedName("ratecode")
        @Expose
        private String ratecode;
        /**
         * determinesServiceActive is text here. A JSON 1 becomes "1", while the Internet and Voice
         * copies would hold the Integer 1.
         */
        @SerializedName("determinesServiceActive")
        @Expose
        private String determinesServiceActive;
        @SerializedName("noRatecode")
        @Expose
        private Integer noRatecode;
        @SerializedName("packageLinesName")
        @Expose
        private String packageLinesName;
        /**
         * packageLinesPrice is text for Television. For example, "29.99" stays exactly "29.99",
         * with none of the binary rounding that a Double field can introduce.
         */
        @SerializedName("packageLinesPrice")
        @Expose
        private String packageLinesPrice;
        @SerializedName("packageLinesCategory")
        @Expose
        private String packageLinesCategory;
        @SerializedName("packageLinesSvcClass2")
        @Expose
        private String packageLinesSvcClass2;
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
        @SerializedName("productGroupName")
        @Expose
        private String productGroupName;
        @SerializedName("productGroupCode")
        @Expose
        private String productGroupCode;
        @SerializedName("productRank")
        @Expose
        private String productRank;
        @SerializedName("productCanSelfUpgrade")
        @Expose
        private Integer productCanSelfUpgrade;
        @SerializedName("productCanSelfDowngrade")
        @Expose
        private Integer productCanSelfDowngrade;
        @SerializedName("productPricingType")
        @Expose
        private String productPricingType;
        @SerializedName("customerPrice")
        @Expose
        private String customerPrice;
        @SerializedName("customerPriceFrequency")
        @Expose
        private String customerPriceFrequency;
        @SerializedName("hasQuantity")
        @Expose
        private Integer hasQuantity;
        @SerializedName("minQuantity")
        @Expose
        private String minQuantity;
        @SerializedName("maxQuantity")
        @Expose
        private String maxQuantity;
        /**
         * isRankedItem is a boxed Integer that may be null. It is parsed independently of
         * productRank.
         */
        @SerializedName("isRankedItem")
        @Expose
        private Integer isRankedItem;
        @SerializedName("customerServicePoint")
        @Expose
        private String customerServicePoint;
        @SerializedName("customerServicePointDesc")
        @Expose
        private String customerServicePointDesc;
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
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("techRequired")
        @Expose
        private Integer techRequired;
        @SerializedName("canTechDeliver")
        @Expose
        private Integer canTechDeliver;
        @SerializedName("deliveryRequired")
        @Expose
        private Integer deliveryRequired;
        @SerializedName("canShipDeliver")
        @Expose
        private Integer canShipDeliver;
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
        @SerializedName("upgradeDefaultAction")
        @Expose
        private String upgradeDefaultAction;
        @SerializedName("isCustomerProduct")
        @Expose
        private Integer isCustomerProduct;
        @SerializedName("isBulk")
        @Expose
        private Integer isBulk;
        @SerializedName("bundleCode")
        @Expose
        private String bundleCode;
        @SerializedName("contractId")
        @Expose
        private String contractId;
        @SerializedName("promotionId")
        @Expose
        private String promotionId;
        @SerializedName("promotionContractId")
        @Expose
        private String promotionContractId;
        @SerializedName("promotionTitle")
        @Expose
        private String promotionTitle;
        @SerializedName("promotionDescription")
        @Expose
        private String promotionDescription;
        @SerializedName("promotionFootnote")
        @Expose
        private String promotionFootnote;
        @SerializedName("promotionStartDate")
        @Expose
        private String promotionStartDate;
        @SerializedName("promotionEndDate")
        @Expose
        private String promotionEndDate;
        /**
         * Untyped schedule list for Television. Element objects become Maps, and a numeric step of
         * 1 reads back as 1.0.
         */
        @SerializedName("promotionSchedule")
        @Expose
        private List<Object> promotionSchedule = null;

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

        /**
         * Returns the service id text. An empty JSON string yields "", not null.
         */
        public String getProductServiceId() {
            return productServiceId;
        }

        public void setProductServiceId(String productServiceId) {
            this.productServiceId = productServiceId;
        }

        public Integer getRatesheetServiceId() {
            return ratesheetServiceId;
        }

        public void setRatesheetServiceId(Integer ratesheetServiceId) {
            this.ratesheetServiceId = ratesheetServiceId;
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

        /**
         * Returns the package price as text. Parse it before summing with other items' prices.
         */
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
         * Returns the raw schedule list, or null when the key was missing. The list itself is the
         * one Gson built, not a copy.
         */
        public List<Object> getPromotionSchedule() {
            return promotionSchedule;
        }

        public void setPromotionSchedule(List<Object> promotionSchedule) {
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

        /**
         * Returns the boxed display order. Use Comparator.nullsLast or a similar guard when
         * sorting Television items.
         */
        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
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

        /**
         * isBundleProduct for Television sits after its accessors. Placement does not affect
         * parsing or the getter.
         */
        @SerializedName("isBundleProduct")
        @Expose
        private Integer isBundleProduct;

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

        /**
         * Returns determinesServiceActive as text for Television. An absent key returns null, not
         * an empty string.
         */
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

        /**
         * Returns productRank as text. String comparison would put "10" before "2", so parse it
         * before ordering.
         */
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

        public Integer getHasQuantity() {
            return hasQuantity;
        }

        public void setHasQuantity(Integer hasQuantity) {
            this.hasQuantity = hasQuantity;
        }

        /**
         * Returns minQuantity as text. Combine it with getMaxQuantity only after parsing both and
         * handling null.
         */
        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(String maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public Integer getIsRankedItem() {
            return isRankedItem;
        }

        public void setIsRankedItem(Integer isRankedItem) {
            this.isRankedItem = isRankedItem;
        }

        public Integer getTechRequired() {
            return techRequired;
        }

        public void setTechRequired(Integer techRequired) {
            this.techRequired = techRequired;
        }

        public Integer getDeliveryRequired() {
            return deliveryRequired;
        }

        public void setDeliveryRequired(Integer deliveryRequired) {
            this.deliveryRequired = deliveryRequired;
        }

        public Integer getCanShipDeliver() {
            return canShipDeliver;
        }

        public void setCanShipDeliver(Integer canShipDeliver) {
            this.canShipDeliver = canShipDeliver;
        }

        /**
         * Returns canTechDeliver boxed. It is independent of techRequired and deliveryRequired,
         * and each may be null.
         */
        public Integer getCanTechDeliver() {
            return canTechDeliver;
        }

        public void setCanTechDeliver(Integer canTechDeliver) {
            this.canTechDeliver = canTechDeliver;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        /**
         * productName is the last bound field of Television and of the whole response tree. Its
         * accessors appear earlier and refer to it by name.
         */
        @SerializedName("productName")
        @Expose
        private String productName;

    }

}
