// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf; not served by any Maven registry).
// The monitoring service cannot be had: requests are made as without instrumentation, nothing is measured.
package com.google.firebase.perf.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public final class FirebasePerfHttpClient {
    private FirebasePerfHttpClient() {
    }

    /** Executes the request with the client. */
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
