// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** The error side of {@link Either}. */
public final class Error<L, R> extends Either<L, R> {
    private final L error;

    private Error(L error) {
        this.error = error;
    }

    public static <L, R> Error<L, R> create(L error) {
        return new Error<>(error);
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public R getSuccess() {
        throw new IllegalStateException("getSuccess() called on " + this);
    }

    @Override
    public L getError() {
        return error;
    }

    @Override
    public String toString() {
        return "Error(" + error + ")";
    }
}
