/*
 * Starts the app through SplashActivity with a launcher intent after editing the backend's app
 * data, then follows it into AppUpdateActivity. storeOffers sets the store version and update type
 * under androidAppVersion. Type 1 behaves as a forced update with only the update button, and type
 * 2 as an optional one with a next-time button. A disabled ANDROID_APP feature and an offlineUntil
 * value both lead to the offline layout, which shows the return date as month/day/year and does
 * not close on back.
 */
package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AppUpdateActivity;
import com.cyvafen.fision.activity.IntroSliderActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update prompt the server's update details call for, and the notice while the app is switched off. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void forcedUpdateBlocksTheStart() {
        storeOffers("2.3.0", "1");
        SplashActivity splash = start();
        AppUpdateActivity update = Ui.follow(AppUpdateActivity.class);

        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_update_app).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.btn_next_time).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.btn_skip).getVisibility());
        // After back, neither the prompt nor the splash finishes, and no new activity is started.
        update.onBackPressed();
        Ui.waitFor("a moment", () -> true);
        assertFalse(update.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void optionalUpdateNextTimeGoesOnToTheIntro() {
        // Update type 2 shows next time but still hides skip.
        storeOffers("2.3.0", "2");
        SplashActivity splash = start();
        AppUpdateActivity update = Ui.follow(AppUpdateActivity.class);
        assertEquals(View.GONE, update.findViewById(R.id.btn_skip).getVisibility());

        Form.press(update, R.id.btn_next_time);
        // Next time ends the prompt with RESULT_OK, which the splash has to receive before it
        // moves on.
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // The splash started the prompt for a result; the result goes back to it as the system would.
        shadowOf(splash).receiveResult(new Intent(splash, AppUpdateActivity.class), Activity.RESULT_OK,
                shadowOf(update).getResultIntent());

        // With the OK result delivered, the splash goes on to the intro slider.
        Ui.follow(IntroSliderActivity.class);
    }

    @Test
    public void appSwitchedOffShowsWhenItIsBack() {
        JsonObject off = new JsonObject();
        // A feature entry for the Android app with isEnabled 0 is appended to appFeatures in the
        // apiInfo data.
        off.addProperty("code", "ANDROID_APP");
        off.addProperty("isEnabled", "0");
        off.addProperty("reenabledTime", "2026-12-15 06:30:00");
        Backend.state().object("app").getAsJsonObject("apiInfo").getAsJsonArray("appFeatures").add(off);
        SplashActivity splash = start();
        AppUpdateActivity offline = Ui.follow(AppUpdateActivity.class);

        // The splash finishes on this path, unlike the forced update, where it stays.
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.offline_linearlayout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.online_linearlayout).getVisibility());
        // The re-enable time is shown as a month/day/year date.
        assertTrue(Ui.hasText(offline.findViewById(R.id.offline_linearlayout), "12/15/2026"));
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
    }

    /** The servers answer api_offline while the service is switched off: the notice says when it is back. */
    @Test
    public void serviceOfflineAnswerShowsTheNotice() {
        // With offlineUntil set, the apiInfo call answers 500, and the offline notice must still
        // show the return date.
        Backend.state().object("app").addProperty("offlineUntil", "2026-12-15 06:30:00");
        start();
        AppUpdateActivity offline = Ui.follow(AppUpdateActivity.class);

        assertEquals(500, Backend.calls("GET", "/App/apiInfo").get(0).status);
        assertEquals(View.GONE, offline.findViewById(R.id.online_linearlayout).getVisibility());
        assertTrue(Ui.hasText(offline.findViewById(R.id.offline_linearlayout), "12/15/2026"));
    }

    private static void storeOffers(String version, String updateType) {
        // Edits the androidAppVersion object in place inside the app data, before start() launches
        // the splash.
        JsonObject app = Backend.state().object("app").getAsJsonObject("androidAppVersion");
        app.addProperty("storeVersion", version);
        app.addProperty("updateType", updateType);
    }

    private static SplashActivity start() {
        // A MAIN/LAUNCHER intent, as the home screen sends, aimed at SplashActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Ui.launch(SplashActivity.class, launcher);
    }
}
