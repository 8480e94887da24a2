/*
 * Drives the login flow the way a user does. It launches the login or sign-up activity with the
 * intent the app itself builds, fills the username and password fields, presses submit, and then
 * follows the activities the app starts next. Every step goes through Ui, so a screen is acted on
 * only once its expected fragment shows, and a field only once a user could see and use it.
 * toAccountSetup chains these steps and expects SplashActivity and then AccountSetupActivity to
 * start in that order; any other activity fails the test.
 */
package com.cyvafen.fision.testsupport;

import android.app.Activity;
import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.fragment.login.LoginFragment;
import com.cyvafen.fision.fragment.signup.SignupMethodChooserFragment;

import org.robolectric.RuntimeEnvironment;

/** Logging in as a user does: the login screen the app opens, the fields, the button, then the start again. */
public final class SignIn {
    private SignIn() {
    }

    /** The login screen with the intent BaseActivity.attemptLogin builds. */
    public static NonToolBarActivity loginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NonToolBarActivity.class);
        // The "fragment_to_open" extra selects LoginFragment, and the wait below then requires
        // that fragment to be in the fragment container before the screen is returned.
        intent.putExtra("fragment_to_open", LoginFragment.IDENTIFIER);
        NonToolBarActivity login = Ui.launch(NonToolBarActivity.class, intent);
        Ui.waitForFragment(login, LoginFragment.class);
        return login;
    }

    /** The sign-up screen with the intent BaseActivity.goToGetStarted builds (the intro's and the login screen's Sign up). */
    public static SignupActivity signupScreen() {
        SignupActivity signup = Ui.launch(SignupActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class));
        Ui.waitForFragment(signup, SignupMethodChooserFragment.class);
        return signup;
    }

    /** Types the username and password and presses Log in. */
    public static void submit(Activity login, String username, String password) {
        Ui.type(login.findViewById(R.id.et_username), username);
        Ui.type(login.findViewById(R.id.et_password), password);
        Ui.tap(login.findViewById(R.id.submit));
    }

    /** Logs in with the seeded password and follows the start (Splash again) to the account setup screen. */
    public static AccountSetupActivity toAccountSetup(String username) {
        // The password comes from the backend's seeded record for the user, so callers only need
        // to name the user.
        submit(loginScreen(), username, Backend.user(username).get("password").getAsString());
        // Ui.follow fails unless the very next started activity has the expected class, so these
        // two calls must stay in the order the app starts the activities.
        Ui.follow(SplashActivity.class);
        return Ui.follow(AccountSetupActivity.class);
    }
}
