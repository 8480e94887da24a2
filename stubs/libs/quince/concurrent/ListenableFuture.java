// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince.concurrent;

/** A Future that runs listeners when it completes (Guava's ListenableFuture contract). */
public interface ListenableFuture<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
