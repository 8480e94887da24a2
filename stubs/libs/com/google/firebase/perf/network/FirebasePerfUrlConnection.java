// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf; not served by any Maven registry).
// The monitoring service cannot be had: requests are made as without instrumentation, nothing is measured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the connection given (a URLConnection), unchanged. */
    public static Object instrument(Object connection) {
        return connection;
    }
}
