// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Thrown by {@link Verify} when a verification fails. */
public class VerifyException extends RuntimeException {
    public VerifyException(String message) {
        super(message);
    }
}
