/*
 * Replaces a subscribe message's args array with its first element when that element is an object,
 * dropping the rest, so [{a:1},{b:2}] becomes {a:1}. An empty array, or one starting with a
 * non-object, is kept unchanged.
 */
package com.ibm.video.android.ums.json.preprocessor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.json.JsonTransformer;

import java.util.List;

import quince.UnmodifiableList;

public class SubscribeMessagePreprocessor extends JsonPreprocessor {
    @Override
    protected List<? extends Json.PathElement> path() {
        return UnmodifiableList.of(Json.objectKey("args"));
    }

    @Override
    protected JsonTransformer f() {
        return new JsonTransformer() {
            @Override
            public JsonElement transform(final JsonArray json) {
                return json.size() > 0 && json.get(0).isJsonObject() ? json.get(0).getAsJsonObject() : json;
            }
        };
    }
}
