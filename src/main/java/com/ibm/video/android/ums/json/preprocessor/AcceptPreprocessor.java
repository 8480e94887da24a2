/*
 * Rewrites an accept message at its root: the empty path targets the whole object, and the
 * transform returns a copy whose args is an empty object.
 */
package com.ibm.video.android.ums.json.preprocessor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.json.JsonTransformer;

import java.util.List;

import quince.UnmodifiableList;

public class AcceptPreprocessor extends JsonPreprocessor {
    @Override
    protected List<? extends Json.PathElement> path() {
        return UnmodifiableList.of();
    }

    @Override
    protected JsonTransformer f() {
        return new JsonTransformer() {
            @Override
            public JsonElement transform(JsonObject json) {
                // The copy leaves the caller's tree untouched, and add replaces any existing args
                // value.
                final JsonObject clonedJson = Json.cloneJson(json);
                clonedJson.add("args", new JsonObject());
                return clonedJson;
            }
        };
    }
}
