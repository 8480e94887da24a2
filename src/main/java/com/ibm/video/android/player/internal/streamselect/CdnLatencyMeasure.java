/*
 * Base for measuring HTTP connect latency to CDN servers and reporting the best measured location.
 * Subclasses in this package implement the start, stop and query methods that CdnSelector polls.
 * They can use measureLatency for one server and locationLatency to average a location's results.
 * Negative values from measureLatency are sentinels, not durations, so real latencies are told
 * apart by sign.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import javax.annotation.Nullable;

import quince.Verify;

public abstract class CdnLatencyMeasure {
    static final long CDN_TIMEOUT = -1; // Means the server did not respond in the given timeframe
    static final long CDN_UNREACHABLE = -2; // Means the server could not be reached or did not answer with 200
    static final int CDN_MEASURE_TIMEOUT_MS = 500;
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
     */
    static final long CDN_MEASURE_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    CdnLatencyMeasure() {

    }

    public abstract void startMeasuring(InboundUmsMessage.CdnProvider measurableCdnProvider, String selector);

    public abstract void stopMeasuring();

    public abstract boolean isRunning();

    @Nullable
    public abstract MeasuredCdnLocation getSelectedCdnLocation();

    public abstract boolean hasCompletedMeasurement();

    protected long measureLatency(String url) {
        try {
            final HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            urlConnection.setConnectTimeout(CDN_MEASURE_TIMEOUT_MS);
            urlConnection.setReadTimeout(CDN_MEASURE_TIMEOUT_MS);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestMethod("GET");

            // Only connect() is timed, and the response code is read after the interval ends; for
            // example, 2,500,000 ns elapsed becomes 2500 µs.
            final long startTime = System.nanoTime();
            urlConnection.connect();
            final long latencyUs = (System.nanoTime() - startTime) / 1000L;

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return latencyUs;
            }
        } catch (SocketTimeoutException ste) {
            // SocketTimeoutException is a subclass of IOException, so this clause must come first
            // for timeouts to be reported apart from other failures.
            return CDN_TIMEOUT;
        } catch (IOException e) {
        }

        // Reached both when an IOException other than a timeout is caught and when the response
        // code is anything but 200.
        return CDN_UNREACHABLE;
    }

    protected long locationLatency(List<MeasuredCdnServer> measuredCdnServers) {
        Verify.verifyNotNull(measuredCdnServers, "Measured boxes must not be null!");
        // The emptiness check comes before the division by size below.
        Verify.verify(!measuredCdnServers.isEmpty(), "Can't calculate latency on an empty Location.");

        long sum = 0;
        for (MeasuredCdnServer measuredCdnServer : measuredCdnServers) {
            sum += measuredCdnServer.latencyUs;
        }

        // Integer mean, truncated: servers at 1000, 1500 and 2001 µs sum to 4501, and 4501 / 3 =
        // 1500.
        return sum / measuredCdnServers.size();
    }
}
