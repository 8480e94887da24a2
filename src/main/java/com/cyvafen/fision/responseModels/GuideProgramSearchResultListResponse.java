/*
 * Gson model for one search result. @SerializedName maps each PascalCase JSON key to a camelCase
 * field, so the keys, not the field names, must match the response. @Expose matters only if Gson
 * is built with excludeFieldsWithoutExposeAnnotation; every field carries it, so none is dropped
 * either way.
 */
package com.cyvafen.fision.responseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuideProgramSearchResultListResponse {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ResultType")
    @Expose
    private String resultType;
    @SerializedName("ShowType")
    @Expose
    private String showType;
    @SerializedName("Domain")
    @Expose
    private String domain;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives (a String, Double,
     * Boolean, map or list), and callers must check the type before casting.
     */
    @SerializedName("IsHD")
    @Expose
    private Object isHD;
    /**
     * Stays null when the key is missing, so callers check for null before iterating.
     */
    @SerializedName("Ratings")
    @Expose
    private ArrayList<GuideProgramSearchRatingsListResponse> ratings = null;
    /**
     * A boxed Boolean that is null when absent; unboxing it into a boolean then throws
     * NullPointerException.
     */
    @SerializedName("IsAdultLocked")
    @Expose
    private Boolean isAdultLocked;
    /**
     * Also an untyped Object, so the same type checks as for isHD are needed.
     */
    @SerializedName("CategoryPath")
    @Expose
    private Object categoryPath;
    @SerializedName("PosterUrl")
    @Expose
    private String posterUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Object getIsHD() {
        return isHD;
    }

    public void setIsHD(Object isHD) {
        this.isHD = isHD;
    }

    public ArrayList<GuideProgramSearchRatingsListResponse> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<GuideProgramSearchRatingsListResponse> ratings) {
        this.ratings = ratings;
    }

    public Boolean getIsAdultLocked() {
        return isAdultLocked;
    }

    public void setIsAdultLocked(Boolean isAdultLocked) {
        this.isAdultLocked = isAdultLocked;
    }

    public Object getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(Object categoryPath) {
        this.categoryPath = categoryPath;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

}
