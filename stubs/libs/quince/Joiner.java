// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince;

/** Joins string forms of objects with a separator. Wraps Guava's Joiner. */
public final class Joiner {
    private final com.google.common.base.Joiner joiner;

    private Joiner(com.google.common.base.Joiner joiner) {
        this.joiner = joiner;
    }

    public static Joiner on(String separator) {
        return new Joiner(com.google.common.base.Joiner.on(separator));
    }

    /** A joiner like this one that leaves out null parts. */
    public Joiner skipNulls() {
        return new Joiner(joiner.skipNulls());
    }

    public String join(Object first, Object second, Object... rest) {
        return joiner.join(first, second, rest);
    }
}
