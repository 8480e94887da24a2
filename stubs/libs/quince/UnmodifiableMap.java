// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** Factories of unmodifiable, null-free maps keeping insertion order (Guava ImmutableMap; duplicate keys throw). */
public final class UnmodifiableMap {
    private UnmodifiableMap() {
    }

    public static <K, V> Map<K, V> of() {
        return ImmutableMap.of();
    }

    public static <K, V> Map<K, V> of(K key, V value) {
        return ImmutableMap.of(key, value);
    }

    public static <K, V> Map<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return ImmutableMap.copyOf(map);
    }

    /** The entries whose value the function maps to a present value, with that value, in the same order. */
    public static <K, V, W> Map<K, W> collectByValue(Map<K, V> map, Function<? super V, Optional<W>> function) {
        final Builder<K, W> result = builder();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            final Optional<W> value = function.apply(entry.getValue());
            if (value.isPresent()) {
                result.put(entry.getKey(), value.get());
            }
        }
        return result.build();
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    public static final class Builder<K, V> {
        private final ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();

        public Builder<K, V> put(K key, V value) {
            builder.put(key, value);
            return this;
        }

        public Map<K, V> build() {
            return builder.build();
        }
    }
}
