/*
 * Starts the splash screen with a VIEW intent on a sign-up link, follows the app on to the sign-up
 * screen, and checks both what the screen shows and which backend requests were made. setUp calls
 * Backend.fresh and Host.startLinkClientAfresh before every test so neither the backend nor the
 * link client keeps state from an earlier test.
 */
package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.fragment.signup.UserAlreadyExistFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Host;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The app opened from a sign-up link carrying an encrypted customer number; the link service (Branch, pointed
 * at the stand-in) gives the splash the link's parameters, sign-up ends the link session and asks the server about
 * the number, which belongs to an account with a user already: sign-up says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkSignupTest {

    @Before
    public void setUp() {
        Backend.fresh();
        Host.startLinkClientAfresh();
        // A normal permission, granted at install on a device; Branch checks it before each request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @Test
    public void encryptedNumberLinkOfARegisteredAccountShowsTheAlreadyRegisteredScreen() {
        // The link is the data of a VIEW intent, and setClass sends it straight to SplashActivity
        // instead of through intent resolution.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.provider.example/join/ak7Q"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Ui.launch(SplashActivity.class, link);

        // The splash starts SignupActivity by itself, and Ui.follow picks up that started
        // activity.
        SignupActivity signup = Ui.follow(SignupActivity.class);
        Ui.waitForFragment(signup, UserAlreadyExistFragment.class);
        // The screen shows the existing account's username and full name.
        assertEquals("alice", Form.text(signup, R.id.txt_user_name_value));
        assertEquals("Alice Moreno", Form.text(signup, R.id.txt_user_full_name));
        // Exactly one link-session logout is expected, made once sign-up has the link's
        // parameters.
        assertEquals(1, Backend.calls("POST", "/branch/v1/logout").size());
        // A 200 on the first matching GET shows the number lookup succeeded; get(0) throws if the
        // call was never made.
        assertTrue(Backend.calls("GET", "/Signup/customerNumberEncrypted/k7Qm2ZxP9aLw").get(0).status == 200);
    }
}
