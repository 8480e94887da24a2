// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;

/** Factories of unmodifiable, null-free lists (Guava ImmutableList; a null element throws NullPointerException). */
public final class UnmodifiableList {
    private UnmodifiableList() {
    }

    @SafeVarargs
    public static <E> List<E> of(E... elements) {
        return ImmutableList.copyOf(elements);
    }

    public static <E> List<E> copyOf(Iterable<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }

    public static <E> List<E> copyOf(Iterator<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }

    public static <E> List<E> copyOf(E[] elements) {
        return ImmutableList.copyOf(elements);
    }

    /** An unmodifiable copy in reverse order. */
    public static <E> List<E> reverse(List<E> list) {
        return ImmutableList.copyOf(list).reverse();
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static final class Builder<E> {
        private final ImmutableList.Builder<E> builder = ImmutableList.builder();

        public Builder<E> add(E element) {
            builder.add(element);
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> elements) {
            builder.addAll(elements);
            return this;
        }

        public List<E> build() {
            return builder.build();
        }
    }
}
