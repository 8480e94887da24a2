// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

import java.util.ArrayList;

public final class Lists {
    private Lists() {
    }

    /** A new mutable ArrayList holding the elements in iteration order. */
    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }
}
