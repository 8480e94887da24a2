// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Supplies a value on request. */
public interface Supplier<T> {
    T get();
}
