/*
 * Gson maps the capitalised JSON keys System and Value onto these fields through SerializedName.
 * Expose keeps both fields when the Gson in use reads only exposed fields.
 */
package com.cyvafen.fision.responseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a search result's Ratings list, e.g. {"System":"USParentalRating","Value":"TV-PG"}.
 */
public class GuideProgramSearchRatingsListResponse {
    @SerializedName("System")
    @Expose
    private String system;
    @SerializedName("Value")
    @Expose
    private String value;

    public String getSystem() {
        return system;
    }

    public String getValue() {
        return value;
    }
}
