/*
 * Covers the login form through the SignIn helpers and checks both the screen and the requests
 * Backend recorded. An empty username must stop at the field error, with no POST to /User/login. A
 * wrong password must come back as a 401 and an error dialog. Two accounts then take different
 * routes after a good login: one reaches the terms-update setup step, and the other is sent on to
 * the dashboard.
 */
package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.fragment.account_setup.SetupTosPpUpdatedFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with username and password; the field checks, a wrong password, and where the right one leads. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void emptyUsernameShowsTheFieldErrorAndSendsNothing() {
        NonToolBarActivity login = SignIn.loginScreen();
        SignIn.submit(login, "", "Sunrise#2026");
        // The condition is true at once; the wait only lets the click be handled before the
        // assertions read the screen.
        Ui.waitFor("the click", () -> true);

        assertEquals("Enter your username", String.valueOf(((TextInputLayout) login.findViewById(R.id.input_layout_username)).getError()));
        // No login request is recorded at all, because the empty field is caught before anything
        // is sent.
        assertTrue(Backend.calls("POST", "/User/login").isEmpty());
    }

    @Test
    public void wrongPasswordShowsInvalidLogin() {
        SignIn.submit(SignIn.loginScreen(), "alice", "Sunrise#2025");

        Ui.waitForDialog("The username or password is incorrect");
        // The first recorded login call carries the 401 behind the dialog above.
        assertEquals(401, Backend.calls("POST", "/User/login").get(0).status);
    }

    @Test
    public void firstLoginUserGoesThroughTheStartToTheSetupSteps() {
        AccountSetupActivity setup = SignIn.toAccountSetup("benok");

        // Ben has not accepted the current terms yet: that step comes first.
        Ui.waitForFragment(setup, SetupTosPpUpdatedFragment.class);
        // Exactly one GET to /Account/status/2 is made on the way to the setup screen.
        assertEquals(1, Backend.calls("GET", "/Account/status/2").size());
    }

    @Test
    public void setUpUserGoesThroughTheStartToTheDashboard() {
        // The returned setup activity is ignored here. The check is on the next started intent,
        // which for this account is DashBoardActivity.
        SignIn.toAccountSetup("alice");

        Intent next = Ui.nextStarted("the dashboard");
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
    }
}
