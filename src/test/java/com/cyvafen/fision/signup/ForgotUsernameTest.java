/*
 * Drives forgot-username recovery from the login screen's forgot link through the chooser, the
 * reset-option step and the email form, all inside one ForgotLoginActivity. The test then checks
 * the backend's record of sent messages and the next started activity. Each press is preceded by a
 * wait for the fragment it belongs to, so the press lands on the screen the previous step opened.
 */
package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ForgotLoginActivity;
import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.fragment.forgotlogin.ChooseResetOptionFragment;
import com.cyvafen.fision.fragment.forgotlogin.EmailForgotLoginFragment;
import com.cyvafen.fision.fragment.forgotlogin.ForgotLoginChooserFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen's "forgot" link, forgot username, sent by email, then back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgotUsernameTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void usernameIsEmailedThenLoginOpens() {
        NonToolBarActivity login = SignIn.loginScreen();
        Form.press(login, R.id.tv_forgot);
        ForgotLoginActivity recovery = Ui.follow(ForgotLoginActivity.class);
        Ui.waitForFragment(recovery, ForgotLoginChooserFragment.class);
        Form.press(recovery, R.id.btn_forgot_username);
        Ui.waitForFragment(recovery, ChooseResetOptionFragment.class);
        // On ChooseResetOptionFragment this id picks email; the same id is pressed again below on
        // EmailForgotLoginFragment to send the form.
        Form.press(recovery, R.id.btn_email);

        Ui.waitForFragment(recovery, EmailForgotLoginFragment.class);
        Form.type(recovery, R.id.et_email, "alice@mail.example");
        Form.press(recovery, R.id.btn_email);
        Form.ok(Ui.waitForDialog(recovery.getString(R.string.email_sent)));

        // The message is looked up by recipient among messagesSent; its text must carry that
        // address's username, and the login screen must be the next activity started.
        JsonObject message = Backend.state().find("messagesSent", "to", "alice@mail.example");
        assertEquals("Your username: alice", message.get("text").getAsString());
        assertEquals(NonToolBarActivity.class.getName(), Ui.nextStarted("the login screen").getComponent().getClassName());
    }
}
