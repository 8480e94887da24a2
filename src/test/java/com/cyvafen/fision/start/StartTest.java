/*
 * Launches SplashActivity the way the home screen does and follows it to IntroSliderActivity for a
 * logged-out user. The checks then require that the splash finishes itself and that exactly one
 * GET each goes to /App/apiInfo and /App/updateDetails. No account status call may be made.
 */
package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvafen.fision.activity.IntroSliderActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher start of a logged-out user: the splash's calls, then the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void loggedOutStartAsksTheServerThenOpensTheIntro() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Ui.launch(SplashActivity.class, launcher);

        Ui.follow(IntroSliderActivity.class);
        // isFinishing is true once the splash has called finish after handing over to the intro.
        assertTrue(splash.isFinishing());
        assertEquals(1, Backend.calls("GET", "/App/apiInfo").size());
        assertEquals(1, Backend.calls("GET", "/App/updateDetails").size());
        // With nobody logged in, no status request may be made.
        assertTrue(Backend.calls("GET", "/Account/status/1").isEmpty());
    }
}
