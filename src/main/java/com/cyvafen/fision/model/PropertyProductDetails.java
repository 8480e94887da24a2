/*
 * Maps one product entry of a JSON response through Gson, with public fields named after the JSON
 * keys and no methods. Each @SerializedName gives the exact key read and written, so renaming a
 * Java field keeps the mapping but changing the annotation string breaks it; @Expose matters only
 * when the Gson instance is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.cyvafen.fision.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyProductDetails {

    /**
     * Outlet prices are Strings, so Gson copies whatever text the JSON holds without any numeric
     * conversion.
     */
    @SerializedName("outlet4Price")
    @Expose
    public String outlet4Price;
    @SerializedName("outlet5Price")
    @Expose
    public String outlet5Price;
    @SerializedName("productDescription")
    @Expose
    public String productDescription;
    @SerializedName("productName")
    @Expose
    public String productName;
    @SerializedName("productFootnote")
    @Expose
    public String productFootnote;
    @SerializedName("ratecodePriceFrequency")
    @Expose
    public String ratecodePriceFrequency;
    @SerializedName("ratecodePromotionId")
    @Expose
    public String ratecodePromotionId;
    @SerializedName("ratecodePromotionDescription")
    @Expose
    public String ratecodePromotionDescription;
    /**
     * Integer and Double fields are boxed, so a key that is missing or null leaves them null
     * rather than 0; unboxing such a field into an int throws NullPointerException.
     */
    @SerializedName("productServiceOrder")
    @Expose
    public Integer productServiceOrder;
    @SerializedName("ratecodeLongDesc")
    @Expose
    public String ratecodeLongDesc;
    @SerializedName("productServiceName")
    @Expose
    public String productServiceName;
    @SerializedName("productPricingType")
    @Expose
    public String productPricingType;
    @SerializedName("ratecode")
    @Expose
    public String ratecode;
    @SerializedName("outlet2Price")
    @Expose
    public String outlet2Price;
    @SerializedName("ratecodeSvcClass3")
    @Expose
    public String ratecodeSvcClass3;
    @SerializedName("ratecodeSvcClass1")
    @Expose
    public String ratecodeSvcClass1;
    /**
     * isCustomerProduct is an Integer, not a boolean, so it is read as a number; a JSON true or
     * false here makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("isCustomerProduct")
    @Expose
    public Integer isCustomerProduct;
    @SerializedName("ratecodeSvcClass2")
    @Expose
    public String ratecodeSvcClass2;
    @SerializedName("outlet6Price")
    @Expose
    public String outlet6Price;
    /**
     * ratecodePrice is the one Double field; unlike the String outlet prices, Gson converts it to
     * a number and fails on text that does not parse as one, such as "$10".
     */
    @SerializedName("ratecodePrice")
    @Expose
    public Double ratecodePrice;
    @SerializedName("ratecodeReportingCenter")
    @Expose
    public String ratecodeReportingCenter;
    @SerializedName("productServiceCode")
    @Expose
    public String productServiceCode;
    @SerializedName("productRatecode")
    @Expose
    public String productRatecode;
    @SerializedName("productOrder")
    @Expose
    public Integer productOrder;
    @SerializedName("productGroupName")
    @Expose
    public String productGroupName;
    @SerializedName("ratecodeCategory")
    @Expose
    public String ratecodeCategory;
    @SerializedName("productShortDescription")
    @Expose
    public String productShortDescription;
    @SerializedName("outlet3Price")
    @Expose
    public String outlet3Price;
    @SerializedName("ratecodeReportingCenterLongDesc")
    @Expose
    public String ratecodeReportingCenterLongDesc;
    @SerializedName("productGroupCode")
    @Expose
    public String productGroupCode;
    @SerializedName("productCode")
    @Expose
    public String productCode;
    @SerializedName("ratecodeServiceGroupDesc")
    @Expose
    public String ratecodeServiceGroupDesc;
    @SerializedName("ratecodeServicePointDesc")
    @Expose
    public String ratecodeServicePointDesc;
    @SerializedName("ratecodeServiceGroup")
    @Expose
    public Integer ratecodeServiceGroup;
    @SerializedName("productGroupOrder")
    @Expose
    public Integer productGroupOrder;

}
