/*
 * Reads and rewrites Gson trees at positions given by paths of object keys, array indices and an
 * all-indices wildcard. get follows a path and returns absent at the first step that does not fit.
 * transform deep-copies its input, rebuilds only the containers along the path and applies a
 * function at the end, so the caller's tree is never changed. set and rename apply a transformer
 * to the parent of the path's last element. The remaining helpers build single objects or reshape
 * them (rename, update, group, ungroup), always by copying entries into new containers.
 */
package com.ibm.video.android.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import quince.Function;
import quince.Lists;
import quince.Objects;
import quince.Optional;
import quince.Preconditions;
import quince.UnmodifiableList;
import quince.UnmodifiableMap;

/**
 * Path steps are marker types chosen by instanceof; a step whose kind does not match the element
 * at that depth ends the walk instead of raising an error.
 */
@SuppressWarnings("UnusedDeclaration")
public class Json {

    //-- Path

    public static interface PathElement {
    }

    /**
     * transformJsonObject and SetterTransformer handle only ObjectKey among object steps; any
     * other implementation throws UnsupportedOperationException there.
     */
    public static interface ObjectPathElement extends PathElement {
    }

    /**
     * get handles only ArrayIndex; AllArrayIndices is handled in transforms, where it visits every
     * item.
     */
    public static interface ArrayPathElement extends PathElement {
    }

    public static final class ObjectKey implements ObjectPathElement {

        public final String key;

        /**
         * The key must be non-null, because equals and hashCode call methods on it.
         */
        public ObjectKey(String key) {
            this.key = key;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ObjectKey objectKey = (ObjectKey) o;

            return key.equals(objectKey.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return "ObjectKey{" +
                    "key='" + key + '\'' +
                    '}';
        }
    }

    public static final class ArrayIndex implements ArrayPathElement {

        public final int n;

        public ArrayIndex(int n) {
            // Negative indices are rejected here, so later code checks only the upper bound.
            Preconditions.checkArgument(n >= 0);
            this.n = n;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ArrayIndex that = (ArrayIndex) o;

            if (n != that.n) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return n;
        }

        @Override
        public String toString() {
            return "ArrayIndex{" +
                    "n=" + n +
                    '}';
        }
    }

    public static final class AllArrayIndices implements ArrayPathElement {

        /**
         * Only one instance exists, so comparisons by identity are enough and no equals is
         * defined.
         */
        public static final AllArrayIndices INSTANCE = new AllArrayIndices();

        private AllArrayIndices() {
        }
    }

    public static ObjectKey objectKey(String key) {
        return new ObjectKey(key);
    }

    public static ArrayIndex arrayIndex(int n) {
        return new ArrayIndex(n);
    }

    public static AllArrayIndices allArrayIndices() {
        return AllArrayIndices.INSTANCE;
    }

    /**
     * Steps are listed in order from the root; for example path(objectKey("a"), arrayIndex(1))
     * selects the second item of field "a".
     */
    public static List<PathElement> path(PathElement... elements) {
        return UnmodifiableList.<PathElement>copyOf(elements);
    }

    //-- Query

    public static Optional<JsonElement> get(JsonElement element, List<Json.PathElement> path) {
        // An empty path selects the element itself. Each step recurses on a sublist without its
        // head; for example {"a":[1,2]} with path a,1 gives 2, and a,5 gives absent.
        if (path.isEmpty()) {
            return Optional.of(element);
        }

        Json.PathElement head = path.get(0);

        if (head instanceof Json.ObjectKey && element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            String key = ((Json.ObjectKey) head).key;
            if (jsonObject.has(key)) {
                return get(jsonObject.get(key), path.subList(1, path.size()));
            } else {
                return Optional.absent();
            }
        } else if (head instanceof Json.ArrayIndex && element.isJsonArray()) {
            JsonArray jsonArray = element.getAsJsonArray();
            int index = ((Json.ArrayIndex) head).n;
            if (index < jsonArray.size()) {
                return get(jsonArray.get(index), path.subList(1, path.size()));
            } else {
                return Optional.absent();
            }
        } else {
            // Reached for AllArrayIndices and when the step kind does not match the element, such
            // as a key applied to an array.
            return Optional.absent();
        }
    }

    //-- Transforms

    public static JsonElement transform(
            JsonElement element,
            List<? extends PathElement> path,
            final Function<? super JsonElement, ? extends JsonElement> transform
    ) {
        // The input is cloned first, so neither the function nor the rebuilt containers share
        // nodes with the caller's tree.
        return transform0(cloneJson(element), path, transform);
    }

    private static JsonElement transform0(
            JsonElement element,
            List<? extends PathElement> path,
            Function<? super JsonElement, ? extends JsonElement> transform
    ) {
        // The function is applied only at the end of the path; if a step does not match, the
        // subtree is returned as is and the function is never called.
        if (path.isEmpty()) {
            return transform.apply(element);
        }

        PathElement head = path.get(0);
        List<? extends PathElement> tail = path.subList(1, path.size());

        if (head instanceof ObjectPathElement && element.isJsonObject()) {
            return transformJsonObject(element.getAsJsonObject(), transform, ((ObjectPathElement) head), tail);
        } else if (head instanceof ArrayPathElement && element.isJsonArray()) {
            return transformJsonArray(element.getAsJsonArray(), transform, ((ArrayPathElement) head), tail);
        } else {
            return element;
        }
    }

    /**
     * Copies every entry into a new object in the same order and replaces only the value under the
     * key. If the key is absent, the result is a plain copy and the function is not called.
     */
    private static JsonObject transformJsonObject(
            JsonObject jsonObject,
            Function<? super JsonElement, ? extends JsonElement> tr,
            ObjectPathElement el,
            List<? extends PathElement> path
    ) {
        JsonObject result = new JsonObject();
        String key;
        if (el instanceof ObjectKey) {
            key = ((ObjectKey) el).key;
        } else {
            throw new UnsupportedOperationException();
        }

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement item;
            if (Objects.equal(entry.getKey(), key)) {
                // This calls the public transform, so the matched subtree is cloned again before
                // the path continues.
                item = transform(entry.getValue(), path, tr);
            } else {
                item = entry.getValue();
            }

            result.add(entry.getKey(), item);
        }
        return result;
    }

    private static JsonArray transformJsonArray(
            JsonArray jsonArray,
            Function<? super JsonElement, ? extends JsonElement> tr,
            ArrayPathElement el,
            List<? extends PathElement> path
    ) {
        // Works on a list copy and then builds a new array. An ArrayIndex at or past the end
        // leaves every item as it was.
        List<JsonElement> items = Lists.newArrayList(jsonArray);

        if (el instanceof ArrayIndex) {
            int n = ((ArrayIndex) el).n;
            if (n < items.size()) {
                JsonElement item = transform(items.get(n), path, tr);

                items.set(n, item);
            }
        } else if (el instanceof AllArrayIndices) {
            for (int i = 0; i < items.size(); i++) {
                JsonElement item = transform(items.get(i), path, tr);
                items.set(i, item);
            }
        } else {
            throw new UnsupportedOperationException();
        }

        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            result.add(item);
        }
        return result;
    }

    public static <T extends JsonElement> T cloneJson(T element) {
        // With an empty path, the whole element goes to a RecursiveJsonTransformer that has no
        // overrides. It rebuilds every array and object and creates new primitives, which gives a
        // deep copy. The unchecked cast assumes the copy is of the same Gson type.
        return (T) transform0(element, UnmodifiableList.of(), new RecursiveJsonTransformer() {});
    }

    public static JsonArray jsonArray(JsonElement... elements) {
        JsonArray result = new JsonArray();
        for (JsonElement element : elements) {
            result.add(element);
        }
        return result;
    }

    public static JsonObject jsonObject(String key, JsonElement value) {
        // A single-entry object such as {"k": value}.
        return jsonObject(Lists.newArrayList(UnmodifiableMap.of(key, value).entrySet()));
    }

    /**
     * Entries are added in list order; Gson's add replaces the value of a name that is already
     * present, so a later duplicate wins.
     */
    public static JsonObject jsonObject(List<Map.Entry<String, JsonElement>> fields) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> field : fields) {
            result.add(field.getKey(), field.getValue());
        }
        return result;
    }

    public static JsonElement set(final JsonElement element, List<Json.PathElement> path, JsonElement value) {
        // An empty path is rejected, because a parent and a last step are both needed.
        Preconditions.checkArgument(!path.isEmpty());

        List<PathElement> parentPath = path.subList(0, path.size() - 1);
        PathElement lastElement = path.get(path.size() - 1);

        SetterTransformer tr = new SetterTransformer(lastElement, value);

        // The parent path picks the container and the last step picks the slot; for example, set
        // on {"a":{}} with path a,b and value 1 gives {"a":{"b":1}}.
        JsonElement result = transform(element, parentPath, tr);

        // Fails if the parent path never reached an object or array, such as a missing key, an
        // index past the end, or a primitive at the parent.
        Preconditions.checkArgument(tr.set);

        return result;
    }

    static class SetterTransformer extends JsonTransformer {

        private final PathElement el;
        private final JsonElement value;

        /**
         * Becomes true once a container has been rewritten; set checks it after the transform.
         */
        boolean set;

        SetterTransformer(PathElement el, JsonElement value) {
            this.el = el;
            this.value = value;
        }

        @Override
        protected JsonElement transform(JsonArray jsonArray) {
            // An object step aimed at an array is rejected with IllegalArgumentException.
            Preconditions.checkArgument(el instanceof ArrayPathElement);
            List<JsonElement> items = Lists.newArrayList(jsonArray);
            int n;

            if (el instanceof ArrayIndex) {
                n = ((ArrayIndex) el).n;
            } else {
                throw new UnsupportedOperationException();
            }

            // With two items, index 2 appends, index 1 replaces, and index 3 throws.
            if (n == items.size()) {
                items.add(value);
            } else if (n < items.size()) {
                items.set(n, value);
            } else {
                throw new IllegalArgumentException();
            }

            JsonArray result = new JsonArray();
            for (JsonElement item : items) {
                result.add(item);
            }
            set = true;
            return result;
        }

        @Override
        protected JsonElement transform(JsonObject jsonObject) {
            Preconditions.checkArgument(el instanceof Json.ObjectPathElement);
            String key;
            JsonObject result = new JsonObject();

            if (el instanceof Json.ObjectKey) {
                key = ((Json.ObjectKey) el).key;
            } else {
                throw new UnsupportedOperationException();
            }

            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {

                result.add(entry.getKey(), entry.getValue());
            }

            // A key that was already copied gets its value replaced by Gson's add; a new key is
            // added after the existing entries.
            result.add(key, value);
            set = true;
            return result;
        }
    }

    /**
     * If newName already exists, the entry that comes later in iteration order wins; for example
     * {"a":1,"b":2} renamed from a to b gives {"b":2}.
     */
    public static JsonObject renameField(JsonObject jsonObject, String oldName, String newName) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = Objects.equal(entry.getKey(), oldName) ? newName : entry.getKey();
            result.add(key, entry.getValue());
        }
        return result;
    }

    /**
     * Only replaces the value of a key that exists; unlike set, a missing key is not added, and
     * the result is an unchanged copy.
     */
    public static JsonObject updateField(JsonObject jsonObject, String key, JsonElement value) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String localKey;
            JsonElement localValue;

            localKey = entry.getKey();
            localValue = Objects.equal(key, localKey) ? value : entry.getValue();

            result.add(localKey, localValue);
        }
        return result;
    }

    public static JsonObject updateField(JsonObject jsonObject, String oldKey, String newKey, JsonElement value) {
        // The rename runs first, so the value is written under newKey. If neither key exists,
        // nothing is written.
        return updateField(renameField(jsonObject, oldKey, newKey), newKey, value);
    }

    /**
     * The last step names the field to rename, and the steps before it locate the object. For
     * example, path a,b with rep c renames a.b to a.c. Unlike set, nothing checks that a rename
     * happened.
     */
    public static JsonElement rename(final JsonElement element, List<Json.PathElement> path, Json.ObjectKey rep) {
        Preconditions.checkArgument(!path.isEmpty());

        List<PathElement> parentPath = path.subList(0, path.size() - 1);
        PathElement lastElement = path.get(path.size() - 1);
        JsonElement result;

        if (lastElement instanceof Json.ObjectKey) {
            result = rename(element, parentPath, ((Json.ObjectKey) lastElement), rep);
        } else {
            throw new IllegalArgumentException();
        }
        return result;
    }

    public static JsonElement rename(
            final JsonElement element,
            List<Json.PathElement> path,
            final Json.ObjectKey oldName,
            final Json.ObjectKey newName
    ) {
        // Only the object case is overridden, so if the parent is an array or a primitive, it
        // passes through with its default handling.
        return transform(element, path, new JsonTransformer() {
            @Override
            protected JsonElement transform(JsonObject jsonObject) {
                return renameField(jsonObject, oldName.key, newName.key);
            }
        });
    }

    /**
     * For example {"a":1,"b":2,"c":3} with fields {a,b} and group "g" gives
     * {"c":3,"g":{"a":1,"b":2}}. The group is added last and only if at least one field matched,
     * and it replaces an ungrouped field of the same name.
     */
    public static JsonObject group(JsonObject jsonObject, String groupName, Set<String> fields) {
        JsonObject groupObject = new JsonObject();
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String name = entry.getKey();
            if (fields.contains(name)) {
                groupObject.add(name, entry.getValue());
            } else {
                result.add(name, entry.getValue());
            }
        }
        if (!groupObject.entrySet().isEmpty()) {
            result.add(groupName, groupObject);
        }
        return result;
    }

    public static JsonObject ungroup(JsonObject jsonObject, String groupName, Set<String> fields) {
        // Gson returns null for a missing member; in that case the input object itself is
        // returned, not a copy.
        JsonObject groupObject = jsonObject.getAsJsonObject(groupName);
        if (groupObject == null) return jsonObject;
        JsonObject result = new JsonObject();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String name = entry.getKey();
            if (!name.equals(groupName)) {
                result.add(name, entry.getValue());
            }
        }

        // Only group members listed in fields are lifted, and the others are dropped; a lifted
        // field replaces a top-level field of the same name.
        for (Map.Entry<String, JsonElement> entry : groupObject.entrySet()) {
            String name = entry.getKey();
            if (fields.contains(name)) {
                result.add(name, entry.getValue());
            }
        }

        return result;
    }
}
