// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

public final class Iterables {
    private Iterables() {
    }

    /** A view of the elements after the first count ones. */
    public static <T> Iterable<T> drop(int count, Iterable<T> iterable) {
        return com.google.common.collect.Iterables.skip(iterable, count);
    }

    /** Pairs of elements at the same position; stops at the end of the shorter one. */
    public static <A, B> Iterable<Pair<A, B>> zip(final Iterable<A> first, final Iterable<B> second) {
        return () -> {
            final Iterator<A> a = first.iterator();
            final Iterator<B> b = second.iterator();
            return new AbstractIterator<Pair<A, B>>() {
                @Override
                protected Pair<A, B> computeNext() {
                    return a.hasNext() && b.hasNext() ? Pair.of(a.next(), b.next()) : endOfData();
                }
            };
        };
    }
}
