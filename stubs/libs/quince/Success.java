// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** The success side of {@link Either}. */
public final class Success<L, R> extends Either<L, R> {
    private final R value;

    private Success(R value) {
        this.value = value;
    }

    public static <L, R> Success<L, R> create(R value) {
        return new Success<>(value);
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public R getSuccess() {
        return value;
    }

    @Override
    public L getError() {
        throw new IllegalStateException("getError() called on " + this);
    }

    @Override
    public String toString() {
        return "Success(" + value + ")";
    }
}
