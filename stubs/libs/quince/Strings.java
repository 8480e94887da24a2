// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Null/empty string helpers. Delegates to Guava. */
public final class Strings {
    private Strings() {
    }

    public static boolean isNullOrEmpty(String string) {
        return com.google.common.base.Strings.isNullOrEmpty(string);
    }

    public static String emptyToNull(String string) {
        return com.google.common.base.Strings.emptyToNull(string);
    }

    public static String nullToEmpty(String string) {
        return com.google.common.base.Strings.nullToEmpty(string);
    }
}
