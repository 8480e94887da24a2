// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

public final class Suppliers {
    private Suppliers() {
    }

    /** A supplier that always returns the given instance. */
    public static <T> Supplier<T> ofInstance(final T instance) {
        return () -> instance;
    }
}
