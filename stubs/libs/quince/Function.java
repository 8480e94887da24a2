// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Computes a result from an input. */
public interface Function<F, T> {
    T apply(F input);
}
