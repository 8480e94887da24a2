/*
 * Gson reads the capitalised "Title" key into title. The Program object's other keys are ignored,
 * and title is null when the key is missing.
 */
package com.cyvafen.fision.responseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The program of one airing in a guide search's schedule answer (its "Program" object); callers
 * read its title.
 */
public class GuidePrograminfolistResponse {
    @SerializedName("Title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
