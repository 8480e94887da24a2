/*
 * Rewrites the raw JSON of a subscribe or unsubscribe response into the shape its Gson adapter
 * reads. f() threads the tree through the private preprocessors list in order, handing each step's
 * path and transform to Json.transform, so the output of the first step is the input of the
 * second. The order matters: the second step's transform takes a JsonObject, and the args array
 * only becomes an object after the first step unwraps it.
 */
package com.ibm.video.android.ums.json.preprocessor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ibm.video.android.json.Json;
import com.ibm.video.android.json.JsonTransformer;

import java.util.List;

import javax.annotation.Nullable;

import quince.Function;
import quince.UnmodifiableList;
import quince.UnmodifiableSet;
import quince.Verify;

public class SubscribeResponsePreprocessor extends JsonPreprocessor {

    /**
     * Name of the nested group that the second step passes to Json.ungroup.
     */
    private final static String DATA = "data";

    // Unwraps the single-object args array, then lifts the listed fields out of "data"
    private final List<? extends JsonPreprocessor> preprocessors = UnmodifiableList.of(
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    return UnmodifiableList.of(Json.objectKey("args"));
                }

                @Override
                protected JsonTransformer f() {
                    return new JsonTransformer() {
                        @Override
                        public JsonElement transform(JsonArray args) {
                            // A non-empty array whose first element is an object is replaced by
                            // that object alone, so [{"requestId":1},{}] becomes {"requestId":1}
                            // and every later element is dropped. An empty array, or one led by a
                            // non-object, is returned unchanged.
                            return args.size() > 0 && args.get(0).isJsonObject()
                                    ? args.get(0).getAsJsonObject()
                                    : args;
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    return UnmodifiableList.of(Json.objectKey("args"));
                }

                @Override
                protected Function<? super JsonElement, ? extends JsonElement> f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(JsonObject args) {
                            // These three names are wire names: subchannelId and reason are later
                            // renamed by SubscribeUnsubscribeResponseTypeAdapterFactory, and
                            // errorCode maps straight onto the SubscribeResponse field.
                            return Json.ungroup(args, DATA, UnmodifiableSet.of("subchannelId", "reason", "errorCode"));
                        }
                    };
                }
            }
    );

    @Override
    protected List<? extends Json.PathElement> path() {
        // The path is empty because the inner preprocessors carry their own args paths, which f()
        // applies itself.
        return UnmodifiableList.of();
    }

    @Override
    protected Function<JsonElement, JsonElement> f() {
        return new Function<JsonElement, JsonElement>() {
            @Override
            public JsonElement apply(@Nullable JsonElement element) {
                // A null tree is rejected here by Verify.verifyNotNull instead of reaching the
                // first transform.
                JsonElement tree = Verify.verifyNotNull(element);
                for (JsonPreprocessor pp : preprocessors) {
                    tree = Json.transform(tree, pp.path(), pp.f());
                }
                return tree;
            }
        };
    }
}
