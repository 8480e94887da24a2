// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

import com.google.common.collect.ImmutableSet;

import java.util.Iterator;
import java.util.Set;

/** Factories of unmodifiable, null-free sets keeping first-insertion order (Guava ImmutableSet). */
public final class UnmodifiableSet {
    private UnmodifiableSet() {
    }

    @SafeVarargs
    public static <E> Set<E> of(E... elements) {
        return ImmutableSet.copyOf(elements);
    }

    public static <E> Set<E> copyOf(Iterable<? extends E> elements) {
        return ImmutableSet.copyOf(elements);
    }

    public static <E> Set<E> copyOf(Iterator<? extends E> elements) {
        return ImmutableSet.copyOf(elements);
    }

    public static <E> Set<E> copyOf(E[] elements) {
        return ImmutableSet.copyOf(elements);
    }

    public static final class Builder<E> {
        private final ImmutableSet.Builder<E> builder = ImmutableSet.builder();

        public Builder<E> add(E element) {
            builder.add(element);
            return this;
        }

        public Set<E> build() {
            return builder.build();
        }
    }
}
