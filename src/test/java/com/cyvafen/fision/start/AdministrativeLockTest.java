/*
 * Opens account setup for a locked user and presses get started. The test then checks three
 * things: the email code request is refused with 403, AdministrativeLockFragment appears with the
 * lock text, and its close button is visible.
 */
package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.fragment.AdministrativeLockFragment;
import com.cyvafen.fision.fragment.account_setup.SetupGetstartedAfterFirstLoginFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server refuses a change on an account an administrator locked; the app shows the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class AdministrativeLockTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void lockedAccountShowsTheLockScreen() {
        // Setup opens at get started for this user; nothing is refused until the next press makes
        // a call.
        AccountSetupActivity setup = SignIn.toAccountSetup("danar");
        Ui.waitForFragment(setup, SetupGetstartedAfterFirstLoginFragment.class);
        // The next step, verifying the email, asks the server for a code; the server refuses: the account is locked.
        Form.press(setup, R.id.button_get_started);

        AdministrativeLockFragment lock = Ui.waitForFragment(setup, AdministrativeLockFragment.class);
        // The refusal is the 403 on the first email sendOtp call, and the lock fragment replaces
        // the setup step.
        assertEquals(403, Backend.calls("POST", "/User/email/sendOtp").get(0).status);
        assertTrue(Ui.hasText(lock.getView(), "locked by an administrator"));
        assertEquals(View.VISIBLE, lock.getView().findViewById(R.id.btn_close).getVisibility());
    }
}
