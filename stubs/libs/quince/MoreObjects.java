// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

public final class MoreObjects {
    private MoreObjects() {
    }

    /** The first argument if it is not null, else the second; throws NullPointerException if both are null. */
    public static <T> T firstNonNull(T first, T second) {
        return com.google.common.base.MoreObjects.firstNonNull(first, second);
    }
}
