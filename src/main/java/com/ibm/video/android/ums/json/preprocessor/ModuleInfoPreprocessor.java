/*
 * Reshapes a module info message through an ordered chain of smaller preprocessors. The class's
 * own path is empty, so apply hands the whole message to f. f feeds the result of each step into
 * the next through Json.transform, using that step's path and transform. The steps unwrap args
 * from an array and rename stream format, track, meta and CDN keys, and one step passes meta
 * fields to Json.group under recordedInfo. Order matters, because several later paths go through
 * keys that an earlier step produces.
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

public class ModuleInfoPreprocessor extends JsonPreprocessor {

    /**
     * Shared key for the cdnConfig and provider data members that the sixth and seventh steps
     * rename.
     */
    private static final String DATA = "data";

    /**
     * Runs in list order; reordering breaks the steps whose paths name keys produced by earlier
     * renames, such as mp4Segmented, tracks, cdnProviders and cdnLocations.
     */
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
                        public JsonElement transform(final JsonArray json) {
                            // When args is an array whose first element is an object, that object
                            // replaces the array, so [{stream:...}] becomes {stream:...}. Every
                            // later path reads object keys under args and so needs this object.
                            // Empty arrays and arrays starting with a non-object stay as they are.
                            return json.size() > 0 && json.get(0).isJsonObject() ? json.get(0).getAsJsonObject() : json;
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    return UnmodifiableList.of(Json.objectKey("args"), Json.objectKey("stream"), Json.objectKey("streamFormats"));
                }

                @Override
                protected Function<? super JsonElement, ? extends JsonElement> f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(final JsonObject json) {
                            // Swaps the slash-containing format keys for plain identifiers, so
                            // hls/mp4/rfc becomes hlsMp4Rfc; the next step's path goes through the
                            // new mp4Segmented key.
                            return Json.renameField(
                                    Json.renameField(
                                            Json.renameField(
                                                    Json.renameField(json, "hls/improved", "hlsImproved"),
                                                    "hls/rfc", "hlsRfc"),
                                            "hls/mp4/rfc", "hlsMp4Rfc"),
                                    "mp4/segmented", "mp4Segmented");
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    return UnmodifiableList.of(Json.objectKey("args"), Json.objectKey("stream"), Json.objectKey("streamFormats"), Json.objectKey("mp4Segmented"));
                }

                @Override
                protected Function<? super JsonElement, ? extends JsonElement> f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(final JsonObject json) {
                            // The new key tracks is what the following step's path walks into.
                            return Json.renameField(
                                    Json.renameField(
                                            json, "chunkTime", "chunkTargetDurationMillis"),
                                    "streams", "tracks");
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    // allArrayIndices lets the step reach each element of the tracks array.
                    return UnmodifiableList.of(Json.objectKey("args"), Json.objectKey("stream"), Json.objectKey("streamFormats"), Json.objectKey("mp4Segmented"), Json.objectKey("tracks"),
                            Json.allArrayIndices());
                }

                @Override
                protected Function<? super JsonElement, ? extends JsonElement> f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(final JsonObject json) {
                            // default is a Java keyword, so each track gets the key isDefault
                            // instead.
                            return Json.renameField(json, "default", "isDefault");
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    return UnmodifiableList.of(Json.objectKey("args"), Json.objectKey("meta"));
                }

                @Override
                protected JsonTransformer f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(final JsonObject json) {
                            // The rename must run first because the grouped names list fileSize,
                            // not filesize.
                            final JsonObject withFileSize = Json.renameField(json, "filesize", "fileSize");
                            return Json.group(withFileSize, "recordedInfo", UnmodifiableSet.of("fileSize", "videoLength", "date", "originalDate", "dateUtcTs", "originalDateUtcTs"));
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    return UnmodifiableList.of(Json.objectKey("args"), Json.objectKey("cdnConfig"));
                }

                @Override
                protected Function<? super JsonElement, ? extends JsonElement> f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(final JsonObject json) {
                            // The provider list under cdnConfig moves from data to cdnProviders,
                            // the key the next two paths go through.
                            return Json.renameField(json, DATA, "cdnProviders");
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    return UnmodifiableList.of(Json.objectKey("args"), Json.objectKey("cdnConfig"), Json.objectKey("cdnProviders"), Json.allArrayIndices());
                }

                @Override
                protected Function<? super JsonElement, ? extends JsonElement> f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(final JsonObject json) {
                            // Within each provider, data becomes cdnLocations, which the last step
                            // walks, and useBestSite becomes useBestServer.
                            return Json.renameField(
                                    Json.renameField(
                                            json, DATA, "cdnLocations"),
                                    "useBestSite", "useBestServer");
                        }
                    };
                }
            },
            new JsonPreprocessor() {
                @Override
                protected List<? extends Json.PathElement> path() {
                    // Two array levels are walked here: every location of every provider.
                    return UnmodifiableList.of(Json.objectKey("args"), Json.objectKey("cdnConfig"), Json.objectKey("cdnProviders"), Json.allArrayIndices(), Json.objectKey("cdnLocations"),
                            Json.allArrayIndices());
                }

                @Override
                protected Function<? super JsonElement, ? extends JsonElement> f() {
                    return new JsonTransformer() {
                        @Override
                        protected JsonElement transform(final JsonObject json) {
                            return Json.renameField(json, "sites", "cdnServers");
                        }
                    };
                }
            }
    );

    @Override
    protected List<? extends Json.PathElement> path() {
        return UnmodifiableList.of();
    }

    @Override
    protected Function<JsonElement, JsonElement> f() {
        return new Function<JsonElement, JsonElement>() {
            @Override
            public JsonElement apply(@Nullable final JsonElement input) {
                // A null input fails here rather than inside one of the steps.
                JsonElement result = Verify.verifyNotNull(input);
                for (JsonPreprocessor preprocessor : preprocessors) {
                    // Each step receives the previous step's output, so it sees every key renamed
                    // before it.
                    result = Json.transform(result, preprocessor.path(), preprocessor.f());
                }
                return result;
            }
        };
    }
}
