/*
 * Turns JSON text into an instance of a given class with one shared Gson, turning any parse
 * failure into null instead of an exception.
 */
package com.cyvafen.fision.util;

import com.google.gson.Gson;

/**
 * JSON to model conversion for the network replies.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses json into an instance of modelClass. Returns null when the text is empty or does not
     * fit the class.
     */
    public static Object convertJsonToModel(String json, Class<?> modelClass) {
        try {
            return GSON.fromJson(json, modelClass);
        } catch (RuntimeException e) {
            // Any RuntimeException, such as a syntax or type mismatch, is printed and ends as
            // null, so callers must null-check the result.
            e.printStackTrace();
            return null;
        }
    }
}
