/*
 * Base for JSON rewrites: apply passes the input together with the subclass's path() and f() to
 * Json.transform, and subclasses supply both of them.
 */
package com.ibm.video.android.ums.json.preprocessor;

import com.google.gson.JsonElement;
import com.ibm.video.android.json.Json;

import java.util.List;

import quince.Function;

public abstract class JsonPreprocessor {

    public final JsonElement apply(final JsonElement json) {
        return Json.transform(json, path(), f());
    }

    protected abstract Function<? super JsonElement, ? extends JsonElement> f();

    protected abstract List<? extends Json.PathElement> path();

}
