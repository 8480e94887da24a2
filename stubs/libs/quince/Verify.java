// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

import com.google.common.base.Strings;

/** Checks of things that should be true; a failure throws {@link VerifyException}. Messages use %s placeholders. */
public final class Verify {
    private Verify() {
    }

    public static void verify(boolean expression) {
        if (!expression) {
            throw new VerifyException(null);
        }
    }

    public static void verify(boolean expression, String messageTemplate, Object... messageArgs) {
        if (!expression) {
            throw new VerifyException(Strings.lenientFormat(messageTemplate, messageArgs));
        }
    }

    public static <T> T verifyNotNull(T reference) {
        return verifyNotNull(reference, "expected a non-null reference");
    }

    public static <T> T verifyNotNull(T reference, String messageTemplate, Object... messageArgs) {
        verify(reference != null, messageTemplate, messageArgs);
        return reference;
    }
}
