// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince.concurrent;

/** Told the result of a {@link ListenableFuture}: onSuccess(value) or onFailure(cause). */
public interface FutureCallback<V> extends com.google.common.util.concurrent.FutureCallback<V> {
}
