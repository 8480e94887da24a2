// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Either an error (left, {@link Error}) or a success value (right, {@link Success}). */
public abstract class Either<L, R> {
    Either() {
    }

    public abstract boolean isSuccess();

    /** @throws IllegalStateException on an error */
    public abstract R getSuccess();

    /** @throws IllegalStateException on a success */
    public abstract L getError();
}
