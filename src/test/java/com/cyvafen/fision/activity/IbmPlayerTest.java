/*
 * Robolectric tests that launch IBMPlayerActivity and drive the SDK's CdnSelector directly. The
 * first two tests go through open, which builds the intent extras and runs the main looper. They
 * then check whether the screen stays open with an initialized player or finishes with a toast.
 * The last two tests point the selector at a loopback HttpServer that answers /ping. They read the
 * selector's result before measuring ends and again after it ends. Each CDN test stops the
 * selector and the server in a finally block, so no thread or port outlives it.
 */
package com.cyvafen.fision.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvafen.fision.R;
import com.cyvafen.fision.testsupport.Host;
import com.ibm.video.android.player.internal.streamselect.CdnSelector;
import com.ibm.video.android.player.internal.streamselect.CdnSelectorResult;
import com.ibm.video.android.player.internal.streamselect.CdnSelectorResultReason;
import com.ibm.video.android.player.internal.streamselect.ThreadedCdnLatencyMeasure;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import quince.Optional;

/**
 * An announcement's video opens IBMPlayerActivity with the extras AnnouncementsFragment.startIBMPlayback builds.
 * The SDK's media service (websockets on per-request random host names) has no stand-in here, so playback is followed
 * to the SDK player being set up for that content on the screen's PlayerView. The SDK's choice of CDN server is checked
 * on its own selector, as the player joins it, against a local server that answers the latency pings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IbmPlayerTest {

    @Before
    public void signedApp() {
        Host.signApp();
    }

    /**
     * Puts the id and live flag under the keys the activity reads, then runs it through create,
     * start and resume. Idling the main looper afterwards runs any work posted during startup, so
     * isFinishing and the toast reflect it.
     */
    private static IBMPlayerActivity open(String contentId, boolean live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IBMPlayerActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("is_live_stream", live);
        IBMPlayerActivity player = Robolectric.buildActivity(IBMPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void announcementVideoPlaysInTheSdkPlayer() {
        // A numeric content id, so the screen stays open and sets up the player.
        IBMPlayerActivity screen = open("2301", true);
        assertFalse(screen.isFinishing());
        assertTrue(screen.player.isInitialized());
    }

    @Test
    public void contentIdThatIsNoNumberClosesWithTheNoStreamMessage() {
        // An id that is not a number: the screen finishes itself and shows the nostream text.
        IBMPlayerActivity screen = open("live-now", true);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.nostream), ShadowToast.getTextOfLatestToast());
    }

    /** A ping server on loopback that answers each /ping with 200 after the given delay. */
    private static HttpServer pingServer(final long delayMs) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            try {
                // With no executor set, exchanges run on the server's own thread, so each delay
                // also holds back any later ping.
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Length -1 sends the 200 with no body, and close ends the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A config with a best-server provider on the ping server and a plain provider after it. */
    private static InboundUmsMessage.CdnConfigModule cdnConfig(HttpServer pingServer, boolean fallback) {
        // The measured server's host is the loopback address with the port the server was given.
        InboundUmsMessage.CdnServer measured = new InboundUmsMessage.CdnServer("127.0.0.1:" + pingServer.getAddress().getPort(), "/best");
        InboundUmsMessage.CdnServer plain = new InboundUmsMessage.CdnServer("plain.cdn.example", "/plain");
        // The fallback argument is used only for the first provider's location. The plain
        // provider's location always passes true.
        return new InboundUmsMessage.CdnConfigModule(new InboundUmsMessage.CdnConfig("http", Arrays.asList(
                new InboundUmsMessage.CdnProvider("best", true, Collections.singletonList(
                        new InboundUmsMessage.CdnLocation(fallback, Optional.of("near"), Collections.singletonList(measured)))),
                new InboundUmsMessage.CdnProvider("plain", false, Collections.singletonList(
                        new InboundUmsMessage.CdnLocation(true, Optional.of("far"), Collections.singletonList(plain)))))));
    }

    @Test
    public void cdnServerIsPickedOnlyAfterTheBestServerProviderIsMeasured() throws Exception {
        // A 400 ms delay means no ping has been answered yet when the result is read right after
        // the config is set.
        HttpServer server = pingServer(400);
        CdnSelector selector = new CdnSelector(new ThreadedCdnLatencyMeasure());
        try {
            selector.setCdnConfigModule(cdnConfig(server, true));
            assertEquals(CdnSelectorResultReason.Measuring, selector.getCdnServer().resultReason);
        } finally {
            // Runs even when the assertion fails, so the measuring threads and the server are
            // always shut down. stop(0) does not wait for open exchanges.
            selector.stopMeasuring();
            server.stop(0);
        }
    }

    @Test
    public void measuredLocationsServerIsPickedWhenItHasNoFallback() throws Exception {
        // No delay, so the measurement can complete within the polling window below.
        HttpServer server = pingServer(0);
        ThreadedCdnLatencyMeasure measure = new ThreadedCdnLatencyMeasure();
        CdnSelector selector = new CdnSelector(measure);
        try {
            selector.setCdnConfigModule(cdnConfig(server, false));
            // Polls at most 50 times, 100 ms apart, which is about 5 seconds. It then reads the
            // result whether or not the measurement has finished.
            for (int i = 0; i < 50 && !measure.hasCompletedMeasurement(); i++) {
                Thread.sleep(100);
            }
            CdnSelectorResult result = selector.getCdnServer();
            assertEquals(CdnSelectorResultReason.Selected, result.resultReason);
            // With fallback false on the measured location, the pick is the server of the "best"
            // provider rather than the plain one.
            assertEquals("best", result.cdnServer.providerName);
        } finally {
            selector.stopMeasuring();
            server.stop(0);
        }
    }
}
