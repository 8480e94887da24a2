// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Two values; equal when both sides are equal. */
public abstract class Pair<L, R> {
    Pair() {
    }

    public static <L, R> Pair<L, R> of(L left, R right) {
        return ImmutablePair.of(left, right);
    }

    public abstract L getLeft();

    public abstract R getRight();

    @Override
    public boolean equals(Object o) {
        return o instanceof Pair && Objects.equal(getLeft(), ((Pair<?, ?>) o).getLeft())
                && Objects.equal(getRight(), ((Pair<?, ?>) o).getRight());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(getLeft()) ^ java.util.Objects.hashCode(getRight());
    }

    @Override
    public String toString() {
        return "(" + getLeft() + "," + getRight() + ")";
    }
}
