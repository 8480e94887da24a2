/*
 * Turns a ping's args array into an object when its first element is a number, so [12345] becomes
 * {timestamp:12345}. Elements after the first are then dropped. An empty array, or one starting
 * with a non-number, is returned unchanged.
 */
package com.ibm.video.android.ums.json.preprocessor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.json.JsonTransformer;

import java.util.List;

import quince.UnmodifiableList;

public class PingPreprocessor extends JsonPreprocessor {
    @Override
    protected List<? extends Json.PathElement> path() {
        return UnmodifiableList.of(Json.objectKey("args"));
    }

    @Override
    protected JsonTransformer f() {
        return new JsonTransformer() {
            @Override
            public JsonElement transform(final JsonArray json) {
                JsonElement result = json;

                if (json.size() > 0 && json.get(0).isJsonPrimitive()) {
                    final JsonPrimitive timestampPrimitive = json.get(0).getAsJsonPrimitive();

                    // A string primitive, even one holding digits, does not pass; isNumber is true
                    // only for JSON numbers.
                    if (timestampPrimitive.isNumber()) {
                        final JsonObject timestampObject = new JsonObject();
                        timestampObject.add("timestamp", timestampPrimitive);
                        result = timestampObject;
                    }
                }

                return result;
            }
        };
    }
}
