/*
 * Maps a JSON rate sheet reply onto Java objects through Gson. The top-level object carries a
 * "data" object, whose "ratesheetItems" object holds up to seven arrays keyed by service group
 * names that contain spaces; each array element becomes one item object. The seven item classes
 * share the same fifteen fields and JSON keys, and differ only in the element type of
 * ratesheetPromotions, which is RatesheetPromotion in TELEPHONE and plain Object in the other six.
 * Reading walks getData(), then getRatesheetItems(), then one list getter, with a null check at
 * each step, because an absent or JSON-null key leaves its field null. There is no logic beyond
 * getters and setters, so the only shared state is the object graph Gson builds, plus whatever the
 * extended base response class maps from the same top-level object.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * Rate sheet information response
 * */
public class RateSheetInformation extends HotwireBaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Returns the held reference itself, so changes made through the returned Data show up in this
     * response.
     */
    public Data getData() {
        return data;
    }

    /**
     * Stores the given reference as is, null included; nothing is validated or copied.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing instance, as in
     * response.new Data(), while Gson fills it while reading the "data" object.
     */
    public class Data {

        /**
         * Mapped from "ratesheetItems"; null when the reply has no such key, so
         * getRatesheetItems() callers must check before asking for any list.
         */
        @SerializedName("ratesheetItems")
        @Expose
        private RatesheetItems ratesheetItems;

        /**
         * Second step of the read path; the returned object holds every service list of this
         * reply.
         */
        public RatesheetItems getRatesheetItems() {
            return ratesheetItems;
        }

        /**
         * Replaces the whole group of lists at once; passing null drops all of them.
         */
        public void setRatesheetItems(RatesheetItems ratesheetItems) {
            this.ratesheetItems = ratesheetItems;
        }

    }

    /**
     * One element of the "HOME SECURITY" array. Every value is taken from the JSON as sent, with
     * no checks or conversion beyond Gson's own type mapping.
     */
    public class HOME_SECURITY {

        /**
         * Boxed Integer so a missing key stays null rather than 0; unboxing a null into an int
         * throws NullPointerException. Gson reads 12 or the quoted "12" as 12, but a value such as
         * 12.5 fails the whole read with JsonSyntaxException.
         */
        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Held as text: Gson stores a JSON number such as 39.99 as the string "39.99". Any
         * arithmetic needs the caller to parse it, for example new BigDecimal(getRate()), which
         * throws NumberFormatException on text that is not a number and NullPointerException when
         * the key was absent.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        /**
         * Raw text from the "frq" key; no set of allowed values is enforced here.
         */
        @SerializedName("frq")
        @Expose
        private String frq;
        /**
         * Category text as sent; grouping into lists is done by the JSON key in RatesheetItems,
         * not by this value.
         */
        @SerializedName("srvCategory")
        @Expose
        private String srvCategory;
        @SerializedName("srvType")
        @Expose
        private String srvType;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Typed Object, so Gson picks the Java type from the JSON value: a string gives String,
         * any number gives Double (7 becomes 7.0), an object gives a map, an array gives a list
         * and null gives null. Callers must test with instanceof before casting.
         */
        @SerializedName("expireDate")
        @Expose
        private Object expireDate;
        /**
         * A String rather than a boolean, so Gson keeps whatever arrives; a JSON true is stored as
         * the text "true", and any test must compare strings.
         */
        @SerializedName("included")
        @Expose
        private String included;
        @SerializedName("ftNote")
        @Expose
        private String ftNote;
        /**
         * Same string handling as included: JSON booleans and numbers arrive here as their text.
         */
        @SerializedName("viewable")
        @Expose
        private String viewable;
        @SerializedName("srvSubCategory")
        @Expose
        private String srvSubCategory;
        /**
         * Boxed like ratesheetId; a null must be handled before use as an int.
         */
        @SerializedName("additional")
        @Expose
        private Integer additional;
        /**
         * A null here makes a sort such as Comparator.comparing(HOME_SECURITY::getDisplayOrder)
         * throw NullPointerException, whereas wrapping it with Comparator.nullsLast puts such
         * items at the end.
         */
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Elements are untyped, so each JSON object in this array comes back as a map keyed by
         * field name, not as RatesheetPromotion, and reading one means lookups like get("price").
         * An empty array gives an empty list; a missing key leaves null.
         */
        @SerializedName("ratesheetPromotions")
        @Expose
        private List<Object> ratesheetPromotions = null;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * The runtime type depends on the JSON value, as described on the field.
         */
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

        public String getFtNote() {
            return ftNote;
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

        public Integer getAdditional() {
            return additional;
        }

        public void setAdditional(Integer additional) {
            this.additional = additional;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Returns the live list, so adding or removing elements through it changes this item.
         */
        public List<Object> getRatesheetPromotions() {
            return ratesheetPromotions;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through here.
         */
        public void setRatesheetPromotions(List<Object> ratesheetPromotions) {
            this.ratesheetPromotions = ratesheetPromotions;
        }

    }

    public class RatesheetItems {

        /**
         * The null initializer matches the default; no empty-list fallback is given for absent
         * keys.
         */
        @SerializedName("HOME SECURITY")
        @Expose
        private List<HOME_SECURITY> hOME_SECURITY = null;
        @SerializedName("INSTALLATION")
        @Expose
        private List<INSTALLATION> iNSTALLATION = null;
        @SerializedName("INTERNET")
        @Expose
        private List<INTERNET> iNTERNET = null;
        @SerializedName("TELEPHONE")
        @Expose
        private List<TELEPHONE> tELEPHONE = null;
        /**
         * The JSON key is plural while the element class name is singular; only the annotation
         * string has to match the reply.
         */
        @SerializedName("DIGITAL CABLE UPGRADES")
        @Expose
        private List<DIGITAL_CABLE_UPGRADE> dIGITAL_CABLE_UPGRADES = null;
        /**
         * Filled from "INCLUDED SERVICES"; its elements have the same fields as every other group,
         * including their own included text.
         */
        @SerializedName("INCLUDED SERVICES")
        @Expose
        private List<INCLUDED_SERVICE> iNCLUDED_SERVICES = null;
        /**
         * Read from "BUNDLE PACKAGES"; order of elements follows the JSON array, with no sorting
         * applied here.
         */
        @SerializedName("BUNDLE PACKAGES")
        @Expose
        private List<BUNDLE_PACKAGE> bUNDLE_PACKAGES = null;

        /**
         * Getters are laid out in a different order from the fields, which has no effect on
         * mapping.
         */
        public List<BUNDLE_PACKAGE> getBUNDLE_PACKAGES() {
            return bUNDLE_PACKAGES;
        }

        public void setBUNDLE_PACKAGES(List<BUNDLE_PACKAGE> bUNDLE_PACKAGES) {
            this.bUNDLE_PACKAGES = bUNDLE_PACKAGES;
        }

        /**
         * Returns the stored list or null; a for-each over a null list throws
         * NullPointerException.
         */
        public List<INCLUDED_SERVICE> getINCLUDED_SERVICES() {
            return iNCLUDED_SERVICES;
        }

        public void setINCLUDED_SERVICES(List<INCLUDED_SERVICE> iNCLUDED_SERVICES) {
            this.iNCLUDED_SERVICES = iNCLUDED_SERVICES;
        }

        /**
         * No copy is made, so a caller filtering this list in place alters what later callers see.
         */
        public List<DIGITAL_CABLE_UPGRADE> getDIGITAL_CABLE_UPGRADES() {
            return dIGITAL_CABLE_UPGRADES;
        }

        public void setDIGITAL_CABLE_UPGRADES(List<DIGITAL_CABLE_UPGRADE> dIGITAL_CABLE_UPGRADES) {
            this.dIGITAL_CABLE_UPGRADES = dIGITAL_CABLE_UPGRADES;
        }

        /**
         * When written back by a default Gson instance, a null list is left out of the output
         * entirely rather than written as null or an empty array.
         */
        public List<HOME_SECURITY> getHOME_SECURITY() {
            return hOME_SECURITY;
        }

        public void setHOME_SECURITY(List<HOME_SECURITY> hOME_SECURITY) {
            this.hOME_SECURITY = hOME_SECURITY;
        }

        /**
         * Same null and sharing rules as the other list getters.
         */
        public List<INSTALLATION> getINSTALLATION() {
            return iNSTALLATION;
        }

        public void setINSTALLATION(List<INSTALLATION> iNSTALLATION) {
            this.iNSTALLATION = iNSTALLATION;
        }

        public List<INTERNET> getINTERNET() {
            return iNTERNET;
        }

        public void setINTERNET(List<INTERNET> iNTERNET) {
            this.iNTERNET = iNTERNET;
        }

        /**
         * Elements here carry typed promotions, unlike the other groups' untyped ones.
         */
        public List<TELEPHONE> getTELEPHONE() {
            return tELEPHONE;
        }

        /**
         * Replacing this list does not touch the promotion objects inside the old one.
         */
        public void setTELEPHONE(List<TELEPHONE> tELEPHONE) {
            this.tELEPHONE = tELEPHONE;
        }

    }

    /**
     * Element type used only by TELEPHONE.ratesheetPromotions; in the other item classes the same
     * JSON shape stays as untyped maps. A JSON value other than an object or null in that
     * TELEPHONE array fails the whole read with JsonSyntaxException.
     */
    public class RatesheetPromotion {

        /**
         * Same Integer rules as on the items; whether it equals the owning item's ratesheetId is
         * not checked here.
         */
        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("promotion")
        @Expose
        private String promotion;
        @SerializedName("footnote")
        @Expose
        private String footnote;
        @SerializedName("duration")
        @Expose
        private String duration;
        /**
         * Text like rate on the items, so a numeric 10 in the JSON arrives as "10".
         */
        @SerializedName("price")
        @Expose
        private String price;
        /**
         * Kept as a string with no date parsing. Unlike expireDate on the items, a JSON object or
         * array here cannot be held and makes the read fail.
         */
        @SerializedName("startDate")
        @Expose
        private String startDate;
        /**
         * Same string rule as startDate; comparing two of these compares text, not dates.
         */
        @SerializedName("expirationDate")
        @Expose
        private String expirationDate;
        /**
         * Free text as sent; may be null when the key is absent.
         */
        @SerializedName("notes")
        @Expose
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

    /**
     * One element of the "INCLUDED SERVICES" array, with the same fifteen fields and keys as
     * HOME_SECURITY. The item classes share no supertype or interface, so code handling several
     * groups needs a separate path or reflection for each.
     */
    public class INCLUDED_SERVICE {

        /**
         * Boxed; absent in the JSON means null here.
         */
        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * String like the other rate fields; parse before any arithmetic.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        @SerializedName("frq")
        @Expose
        private String frq;
        @SerializedName("srvCategory")
        @Expose
        private String srvCategory;
        @SerializedName("srvType")
        @Expose
        private String srvType;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Runtime type varies with the JSON value, so a number arrives as Double and a string as
         * String.
         */
        @SerializedName("expireDate")
        @Expose
        private Object expireDate;
        /**
         * For elements of this group the text is stored like any other string; nothing here sets
         * or checks it.
         */
        @SerializedName("included")
        @Expose
        private String included;
        @SerializedName("ftNote")
        @Expose
        private String ftNote;
        @SerializedName("viewable")
        @Expose
        private String viewable;
        @SerializedName("srvSubCategory")
        @Expose
        private String srvSubCategory;
        @SerializedName("additional")
        @Expose
        private Integer additional;
        /**
         * May be null; sort with a null-tolerant comparator.
         */
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Untyped elements, read as maps when the JSON elements are objects.
         */
        @SerializedName("ratesheetPromotions")
        @Expose
        private List<Object> ratesheetPromotions = null;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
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

        public String getDescription() {
            return description;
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

        public String getFtNote() {
            return ftNote;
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

        public Integer getAdditional() {
            return additional;
        }

        public void setAdditional(Integer additional) {
            this.additional = additional;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Live list, not a copy; null when the key was absent.
         */
        public List<Object> getRatesheetPromotions() {
            return ratesheetPromotions;
        }

        public void setRatesheetPromotions(List<Object> ratesheetPromotions) {
            this.ratesheetPromotions = ratesheetPromotions;
        }

    }

    /**
     * One element of the "INTERNET" array, laid out exactly like HOME_SECURITY and filled by the
     * same rules.
     */
    public class INTERNET {

        /**
         * Null unless the key is present; Gson fails the read on a fractional number here.
         */
        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Numbers arrive as their text, so "50" and "50.00" are different strings even when equal
         * as amounts.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        @SerializedName("frq")
        @Expose
        private String frq;
        @SerializedName("srvCategory")
        @Expose
        private String srvCategory;
        @SerializedName("srvType")
        @Expose
        private String srvType;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Object-typed, so inspect with instanceof before use.
         */
        @SerializedName("expireDate")
        @Expose
        private Object expireDate;
        @SerializedName("included")
        @Expose
        private String included;
        @SerializedName("ftNote")
        @Expose
        private String ftNote;
        @SerializedName("viewable")
        @Expose
        private String viewable;
        @SerializedName("srvSubCategory")
        @Expose
        private String srvSubCategory;
        /**
         * Boxed; check for null before unboxing.
         */
        @SerializedName("additional")
        @Expose
        private Integer additional;
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Elements are untyped maps when the JSON elements are objects.
         */
        @SerializedName("ratesheetPromotions")
        @Expose
        private List<Object> ratesheetPromotions = null;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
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

        public String getDescription() {
            return description;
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

        public String getFtNote() {
            return ftNote;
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

        public Integer getAdditional() {
            return additional;
        }

        public void setAdditional(Integer additional) {
            this.additional = additional;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Returns the stored list itself.
         */
        public List<Object> getRatesheetPromotions() {
            return ratesheetPromotions;
        }

        /**
         * Stores the reference given, null allowed.
         */
        public void setRatesheetPromotions(List<Object> ratesheetPromotions) {
            this.ratesheetPromotions = ratesheetPromotions;
        }

    }

    /**
     * One element of the "INSTALLATION" array, with the same fields and mapping rules as
     * HOME_SECURITY.
     */
    public class INSTALLATION {

        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Text copy of the JSON value; no currency or format is enforced.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        @SerializedName("frq")
        @Expose
        private String frq;
        @SerializedName("srvCategory")
        @Expose
        private String srvCategory;
        @SerializedName("srvType")
        @Expose
        private String srvType;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Runtime type decided by the JSON value, including Double for any number.
         */
        @SerializedName("expireDate")
        @Expose
        private Object expireDate;
        @SerializedName("included")
        @Expose
        private String included;
        @SerializedName("ftNote")
        @Expose
        private String ftNote;
        @SerializedName("viewable")
        @Expose
        private String viewable;
        @SerializedName("srvSubCategory")
        @Expose
        private String srvSubCategory;
        @SerializedName("additional")
        @Expose
        private Integer additional;
        /**
         * Null when the key is absent; plain comparisons need a null check.
         */
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Untyped list; each object element is a map keyed by field name.
         */
        @SerializedName("ratesheetPromotions")
        @Expose
        private List<Object> ratesheetPromotions = null;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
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

        public String getDescription() {
            return description;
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

        public String getFtNote() {
            return ftNote;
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

        public Integer getAdditional() {
            return additional;
        }

        public void setAdditional(Integer additional) {
            this.additional = additional;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Live list; edits through it change this item.
         */
        public List<Object> getRatesheetPromotions() {
            return ratesheetPromotions;
        }

        public void setRatesheetPromotions(List<Object> ratesheetPromotions) {
            this.ratesheetPromotions = ratesheetPromotions;
        }

    }

    /**
     * One element of the "TELEPHONE" array. Its fields match HOME_SECURITY except that its
     * promotions are typed.
     */
    public class TELEPHONE {

        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Held as text; Gson stores a numeric JSON value as its decimal string.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        @SerializedName("frq")
        @Expose
        private String frq;
        @SerializedName("srvCategory")
        @Expose
        private String srvCategory;
        @SerializedName("srvType")
        @Expose
        private String srvType;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Object-typed like the other items' expireDate, not a string like the promotion dates.
         */
        @SerializedName("expireDate")
        @Expose
        private Object expireDate;
        @SerializedName("included")
        @Expose
        private String included;
        @SerializedName("ftNote")
        @Expose
        private String ftNote;
        @SerializedName("viewable")
        @Expose
        private String viewable;
        @SerializedName("srvSubCategory")
        @Expose
        private String srvSubCategory;
        @SerializedName("additional")
        @Expose
        private Integer additional;
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * The only promotion list typed with RatesheetPromotion, so Gson builds real objects and
         * getters such as getPrice() can be called directly. An empty array gives an empty list
         * and a missing key leaves null.
         */
        @SerializedName("ratesheetPromotions")
        @Expose
        private List<RatesheetPromotion> ratesheetPromotions = null;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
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

        public String getDescription() {
            return description;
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

        public String getFtNote() {
            return ftNote;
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

        public Integer getAdditional() {
            return additional;
        }

        public void setAdditional(Integer additional) {
            this.additional = additional;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Returns the typed list itself; elements can be used without casting.
         */
        public List<RatesheetPromotion> getRatesheetPromotions() {
            return ratesheetPromotions;
        }

        /**
         * Takes a typed list, so untyped maps from the other groups cannot be passed in without
         * conversion.
         */
        public void setRatesheetPromotions(List<RatesheetPromotion> ratesheetPromotions) {
            this.ratesheetPromotions = ratesheetPromotions;
        }

    }

    /**
     * One element of the "DIGITAL CABLE UPGRADES" array, same fields and rules as HOME_SECURITY.
     */
    public class DIGITAL_CABLE_UPGRADE {

        /**
         * Boxed Integer; null when the key is missing.
         */
        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("rate")
        @Expose
        private String rate;
        @SerializedName("frq")
        @Expose
        private String frq;
        @SerializedName("srvCategory")
        @Expose
        private String srvCategory;
        @SerializedName("srvType")
        @Expose
        private String srvType;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Runtime type depends on the JSON value; cast only after an instanceof check.
         */
        @SerializedName("expireDate")
        @Expose
        private Object expireDate;
        @SerializedName("included")
        @Expose
        private String included;
        @SerializedName("ftNote")
        @Expose
        private String ftNote;
        @SerializedName("viewable")
        @Expose
        private String viewable;
        @SerializedName("srvSubCategory")
        @Expose
        private String srvSubCategory;
        @SerializedName("additional")
        @Expose
        private Integer additional;
        /**
         * Nullable, so sorting needs a null-tolerant comparator.
         */
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Untyped elements; object elements come back as maps.
         */
        @SerializedName("ratesheetPromotions")
        @Expose
        private List<Object> ratesheetPromotions = null;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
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

        public String getDescription() {
            return description;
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

        public String getFtNote() {
            return ftNote;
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

        public Integer getAdditional() {
            return additional;
        }

        public void setAdditional(Integer additional) {
            this.additional = additional;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Returns the stored list or null.
         */
        public List<Object> getRatesheetPromotions() {
            return ratesheetPromotions;
        }

        public void setRatesheetPromotions(List<Object> ratesheetPromotions) {
            this.ratesheetPromotions = ratesheetPromotions;
        }

    }

    /**
     * One element of the "BUNDLE PACKAGES" array, sharing every field and key with HOME_SECURITY.
     */
    public class BUNDLE_PACKAGE {

        @SerializedName("ratesheetId")
        @Expose
        private Integer ratesheetId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Text as sent; parse before adding or comparing amounts.
         */
        @SerializedName("rate")
        @Expose
        private String rate;
        @SerializedName("frq")
        @Expose
        private String frq;
        @SerializedName("srvCategory")
        @Expose
        private String srvCategory;
        @SerializedName("srvType")
        @Expose
        private String srvType;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Object-typed, so the value may be a String, a Double, a map, a list or null.
         */
        @SerializedName("expireDate")
        @Expose
        private Object expireDate;
        @SerializedName("included")
        @Expose
        private String included;
        @SerializedName("ftNote")
        @Expose
        private String ftNote;
        @SerializedName("viewable")
        @Expose
        private String viewable;
        @SerializedName("srvSubCategory")
        @Expose
        private String srvSubCategory;
        /**
         * Boxed Integer; unboxing a null throws NullPointerException.
         */
        @SerializedName("additional")
        @Expose
        private Integer additional;
        @SerializedName("displayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Untyped like most promotion lists; only TELEPHONE has typed promotion elements.
         */
        @SerializedName("ratesheetPromotions")
        @Expose
        private List<Object> ratesheetPromotions = null;

        public Integer getRatesheetId() {
            return ratesheetId;
        }

        public void setRatesheetId(Integer ratesheetId) {
            this.ratesheetId = ratesheetId;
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

        public String getDescription() {
            return description;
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

        public String getFtNote() {
            return ftNote;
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

        public Integer getAdditional() {
            return additional;
        }

        public void setAdditional(Integer additional) {
            this.additional = additional;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Live list reference; null when the key was absent from the reply.
         */
        public List<Object> getRatesheetPromotions() {
            return ratesheetPromotions;
        }

        /**
         * Keeps the given list reference without copying it.
         */
        public void setRatesheetPromotions(List<Object> ratesheetPromotions) {
            this.ratesheetPromotions = ratesheetPromotions;
        }

    }

}
