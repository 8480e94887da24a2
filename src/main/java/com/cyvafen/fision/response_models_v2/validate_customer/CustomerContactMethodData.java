/*
 * Holds four contact-availability flags as strings and reports whether all of them are off. Each
 * getter turns a null flag into an empty string, so isAllFalse can compare them without null
 * checks.
 */
package com.cyvafen.fision.response_models_v2.validate_customer;

import com.google.gson.annotations.SerializedName;

public class CustomerContactMethodData {

    /**
     * The annotation names the JSON key for Gson explicitly; the other fields rely on Gson's
     * default of using the field name.
     */
    @SerializedName("isEmailAvailable")
    private String isEmailAvailable;
    private String isHomeAvailable;
    private String isMobileAvailable;
    /**
     * Gson reads this field under the key isPINAvailable, while its accessors use the PinNumber
     * name.
     */
    private String isPINAvailable;

    /**
     * True only when every flag equals "0", ignoring case; a missing flag reads as "" and makes
     * the result false, as does "1".
     */
    public boolean isAllFalse(){
        return (getIsEmailAvailable().equalsIgnoreCase("0") &&
                getIsHomeAvailable().equalsIgnoreCase("0") &&
                getIsMobileAvailable().equalsIgnoreCase("0") &&
                getIsPinNumberAvailable().equalsIgnoreCase("0"));
    }

    public String getIsHomeAvailable() {
        return isHomeAvailable == null?"":isHomeAvailable;
    }

    public void setIsHomeAvailable(String isHomeAvailable) {
        this.isHomeAvailable = isHomeAvailable;
    }

    public String getIsMobileAvailable() {
        return isMobileAvailable == null?"":isMobileAvailable;
    }

    public void setIsMobileAvailable(String isMobileAvailable) {
        this.isMobileAvailable = isMobileAvailable;
    }

    public String getIsEmailAvailable() {
        return isEmailAvailable == null?"":isEmailAvailable;
    }

    public void setIsEmailAvailable(String isEmailAvailable) {
        this.isEmailAvailable = isEmailAvailable;
    }

    public String getIsPinNumberAvailable() {
        return isPINAvailable == null?"":isPINAvailable;
    }

    public void setIsPinNumberAvailable(String isPinNumberAvailable) {
        this.isPINAvailable = isPinNumberAvailable;
    }
}
