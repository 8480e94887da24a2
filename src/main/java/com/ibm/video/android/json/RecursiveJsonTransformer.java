/*
 * Rebuilds every array and object and passes each child back through apply, so overrides for any
 * kind reach all depths. Without overrides, the result is a deep copy, which cloneJson relies on.
 */
package com.ibm.video.android.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public abstract class RecursiveJsonTransformer extends JsonTransformer {

    @Override
    protected JsonElement transform(JsonArray jsonArray) {
        JsonArray result = new JsonArray();
        for (JsonElement el : jsonArray) {
            // apply dispatches by kind again, so nested arrays and objects are rebuilt as well.
            result.add(apply(el));
        }
        return result;
    }

    @Override
    protected JsonElement transform(JsonObject jsonObject) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Keys are kept and added in the source order.
            result.add(entry.getKey(), apply(entry.getValue()));
        }
        return result;
    }
}
