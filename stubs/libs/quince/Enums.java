// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

public final class Enums {
    private Enums() {
    }

    /** The constant of enumClass with that name, or absent. */
    public static <T extends Enum<T>> Optional<T> getIfPresent(Class<T> enumClass, String name) {
        return Optional.fromNullable(com.google.common.base.Enums.getIfPresent(enumClass, name).orNull());
    }
}
