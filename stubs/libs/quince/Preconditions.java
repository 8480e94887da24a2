// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Argument, state and null checks; messages use %s placeholders. Delegates to Guava. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }

    public static void checkArgument(boolean expression, String messageTemplate, Object... messageArgs) {
        com.google.common.base.Preconditions.checkArgument(expression, messageTemplate, messageArgs);
    }

    public static void checkState(boolean expression) {
        com.google.common.base.Preconditions.checkState(expression);
    }

    public static void checkState(boolean expression, String messageTemplate, Object... messageArgs) {
        com.google.common.base.Preconditions.checkState(expression, messageTemplate, messageArgs);
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, String messageTemplate, Object... messageArgs) {
        return com.google.common.base.Preconditions.checkNotNull(reference, messageTemplate, messageArgs);
    }
}
