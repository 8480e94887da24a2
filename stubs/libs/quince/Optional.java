// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** An immutable holder of a non-null value, or of nothing (absent). Equal when both hold equal values or both are absent. */
public final class Optional<T> {
    private static final Optional<Object> ABSENT = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(Preconditions.checkNotNull(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        return (Optional<T>) ABSENT;
    }

    public static <T> Optional<T> fromNullable(T value) {
        return value == null ? Optional.<T>absent() : of(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    /** @throws IllegalStateException when absent */
    public T get() {
        Preconditions.checkState(value != null, "Optional.get() cannot be called on an absent value");
        return value;
    }

    public T orNull() {
        return value;
    }

    /** This one when present, otherwise the second choice. */
    @SuppressWarnings("unchecked")
    public Optional<T> or(Optional<? extends T> secondChoice) {
        return value != null ? this : (Optional<T>) Preconditions.checkNotNull(secondChoice);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Optional && java.util.Objects.equals(value, ((Optional<?>) o).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0x79a31aac : 0x598df91c + value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "Optional.absent()" : "Optional.of(" + value + ")";
    }
}
