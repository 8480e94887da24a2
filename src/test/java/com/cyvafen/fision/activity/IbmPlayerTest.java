/*
 * Opens the player activity directly with the two extras it reads and checks the outcome of its
 * setup. A numeric content id must leave the screen open with the player initialized, while a
 * non-numeric one must close the screen with the no-stream toast.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * An announcement's video opens IBMPlayerActivity with the extras AnnouncementsFragment.startIBMPlayback builds.
 * The SDK's media service (websockets on per-request random host names) has no stand-in here, so playback is followed
 * to the SDK player being set up for that content on the screen's PlayerView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IbmPlayerTest {

    @Before
    public void signedApp() {
        Host.signApp();
    }

    private static IBMPlayerActivity open(String contentId, boolean live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IBMPlayerActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("is_live_stream", live);
        // setup() runs the activity through creation, start and resume, so the player has been set
        // up by the time it returns.
        IBMPlayerActivity player = Robolectric.buildActivity(IBMPlayerActivity.class, intent).setup().get();
        // Runs tasks posted to the main looper during setup, so any work the activity queued has
        // finished before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void announcementVideoPlaysInTheSdkPlayer() {
        // A numeric id with the live flag set, the case the player is expected to accept.
        IBMPlayerActivity screen = open("2301", true);
        assertFalse(screen.isFinishing());
        assertTrue(screen.player.isInitialized());
    }

    @Test
    public void contentIdThatIsNoNumberClosesWithTheNoStreamMessage() {
        IBMPlayerActivity screen = open("live-now", true);
        assertTrue(screen.isFinishing());
        // Compared against the app's nostream string resource, so the test keeps up with any
        // change to that text.
        assertEquals(screen.getString(R.string.nostream), ShadowToast.getTextOfLatestToast());
    }
}
