/*
 * Sends one asynchronous GET for each checkUrl call on a shared OkHttpClient, and completes a
 * StatusFuture from OkHttp's callback thread, mapping the HTTP code through statusFor.
 * StatusFuture adapts CompletableFuture to the ListenableFuture that the interface returns.
 */
package com.ibm.video.android.player.internal;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.concurrent.ListenableFuture;

/**
 * Checks a stream URL with a GET over OkHttp (the body is not read): a 2xx answer is OK, a 5xx
 * answer means retry later, any other answer means there is no content. A transport error fails
 * the future.
 */
public final class ContentUrlCheckerOkHttp implements ContentUrlChecker {
    private static final Logger logger = LoggerFactory.getLogger(ContentUrlCheckerOkHttp.class);

    private final OkHttpClient client = new OkHttpClient.Builder().build();

    @Override
    public ListenableFuture<PlayerChoreographerEvent.StreamStatus> checkUrl(String url) {
        final StatusFuture future = new StatusFuture();
        // enqueue returns at once and the callback runs later on an OkHttp thread, so the returned
        // future is usually not yet complete.
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                future.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                // Closing the response before completing the future releases the connection, since
                // the body is never read.
                response.close();
                logger.debug("Stream check {}: HTTP {}", call.request().url(), code);
                future.complete(statusFor(code));
            }
        });
        return future;
    }

    /**
     * Examples: 200 and 204 give OK, 500 and 503 give Retry, and 404 or any 1xx or 3xx code gives
     * NoContent.
     */
    static PlayerChoreographerEvent.StreamStatus statusFor(int httpCode) {
        if (httpCode >= 200 && httpCode < 300) {
            return PlayerChoreographerEvent.StreamStatus.OK;
        } else if (httpCode >= 500) {
            return PlayerChoreographerEvent.StreamStatus.Retry;
        }
        return PlayerChoreographerEvent.StreamStatus.NoContent;
    }

    private static final class StatusFuture extends CompletableFuture<PlayerChoreographerEvent.StreamStatus>
            implements ListenableFuture<PlayerChoreographerEvent.StreamStatus> {
        @Override
        public void addListener(final Runnable listener, final Executor executor) {
            // Runs the listener on the given executor after success and failure alike, ignoring
            // both values; on a future that is already complete, whenComplete fires at once on the
            // calling thread.
            whenComplete(new BiConsumer<PlayerChoreographerEvent.StreamStatus, Throwable>() {
                @Override
                public void accept(PlayerChoreographerEvent.StreamStatus status, Throwable error) {
                    executor.execute(listener);
                }
            });
        }
    }
}
