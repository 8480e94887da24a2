/*
 * Gson reads the root through the SerializedName keys. totalCount is an Integer, so it is null
 * rather than 0 when the key is absent.
 */
package com.cyvafen.fision.responseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The DVR API's guide search answer: the OData-like list root {"TotalCount":n,"Items":[...]}.
 */
public class GuideProgramSearchResultAllResponse {
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("Items")
    @Expose
    private ArrayList<GuideProgramSearchResultListResponse> items = null;

    public Integer getTotalCount() {
        return totalCount;
    }

    public ArrayList<GuideProgramSearchResultListResponse> getItems() {
        return items;
    }
}
