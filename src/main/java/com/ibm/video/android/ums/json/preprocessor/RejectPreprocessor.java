/*
 * Unwraps a reject message's args when it is an array whose first element is an object, so
 * [{geoLock:{...}}] becomes {geoLock:{...}}, the keyed shape RejectDeserializer expects. Other
 * arrays stay as they are.
 */
package com.ibm.video.android.ums.json.preprocessor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.json.JsonTransformer;

import java.util.List;

import quince.UnmodifiableList;

public class RejectPreprocessor extends JsonPreprocessor {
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
