// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Tells whether an input satisfies a condition. */
public interface Predicate<T> {
    boolean apply(T input);
}
