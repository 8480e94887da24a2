// Stand-in for the quince library (Guava-like utilities; no Maven registry serves it): only the members the app calls.
package quince.concurrent;

import com.google.common.util.concurrent.MoreExecutors;

public final class Futures {
    private Futures() {
    }

    /** Calls the callback on the thread that completes the future (at once if it is already done). */
    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback) {
        com.google.common.util.concurrent.Futures.addCallback(future, callback, MoreExecutors.directExecutor());
    }
}
