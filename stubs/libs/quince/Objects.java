// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

public final class Objects {
    private Objects() {
    }

    /** True if both are null or a.equals(b). */
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
