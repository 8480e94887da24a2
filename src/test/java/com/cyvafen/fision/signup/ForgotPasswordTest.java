package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ForgotLoginActivity;
import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.fragment.forgotlogin.ChooseResetOptionFragment;
import com.cyvafen.fision.fragment.forgotlogin.EmailForgotLoginFragment;
import com.cyvafen.fision.fragment.forgotlogin.EmailVerificationForgotLoginFragment;
import com.cyvafen.fision.fragment.forgotlogin.ForgotLoginChooserFragment;
import com.cyvafen.fision.fragment.forgotlogin.MobileNumberForgotLoginFragment;
import com.cyvafen.fision.fragment.forgotlogin.MobileNumberVerificationForgotLoginFragment;
import com.cyvafen.fision.fragment.forgotlogin.NewPasswordFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen's "forgot" link, forgot password, a code by text or by email, a new password, back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void resetByTextChangesThePasswordAndReturnsToLogin() {
        ForgotLoginActivity recovery = codeByText();
        JsonObject sent = Backend.state().find("codesSent", "address", "5550101001");
        assertEquals("passwordReset", sent.get("purpose").getAsString());
        newPasswordWithTheCode(recovery, sent);
    }

    @Test
    public void resetByEmailChangesThePasswordAndReturnsToLogin() {
        ForgotLoginActivity recovery = resetOptions();
        Form.press(recovery, R.id.btn_email);

        Ui.waitForFragment(recovery, EmailForgotLoginFragment.class);
        Form.type(recovery, R.id.et_username, "alice");
        Form.type(recovery, R.id.et_email, "alice@mail.example");
        Form.press(recovery, R.id.btn_email);
        Form.ok(Ui.waitForDialog(recovery.getString(R.string.email_sent)));

        Ui.waitForFragment(recovery, EmailVerificationForgotLoginFragment.class);
        JsonObject sent = Backend.state().find("codesSent", "address", "alice@mail.example");
        assertEquals("EMAIL", sent.get("via").getAsString());
        newPasswordWithTheCode(recovery, sent);
    }

    /** On the code screen, "call me instead" goes back to the ways to get a reset code, where a call can be chosen. */
    @Test
    public void callMeInsteadReturnsToTheResetOptions() {
        ForgotLoginActivity recovery = codeByText();
        Form.press(recovery, R.id.btn_call_me);
        Ui.waitForFragment(recovery, ChooseResetOptionFragment.class);
    }

    /** Chooses a code by text for alice's mobile number and waits for the code screen. */
    private static ForgotLoginActivity codeByText() {
        ForgotLoginActivity recovery = resetOptions();
        Form.press(recovery, R.id.btn_mobile_number);

        Ui.waitForFragment(recovery, MobileNumberForgotLoginFragment.class);
        Form.type(recovery, R.id.et_username, "alice");
        Form.type(recovery, R.id.et_mobile_number, "5550101001");
        Form.press(recovery, R.id.btn_mobile_number);
        Form.ok(Ui.waitForDialog(recovery.getString(R.string.text_message_sent)));

        Ui.waitForFragment(recovery, MobileNumberVerificationForgotLoginFragment.class);
        return recovery;
    }

    /** Enters the code sent, sets a new password, and checks the app returns to login with the password changed. */
    private static void newPasswordWithTheCode(ForgotLoginActivity recovery, JsonObject sent) {
        Form.type(recovery, R.id.et_verification_code, sent.get("code").getAsString());
        Form.press(recovery, R.id.btn_verification_code);

        Ui.waitForFragment(recovery, NewPasswordFragment.class);
        Form.type(recovery, R.id.et_password, "Moonrise2027");
        Form.press(recovery, R.id.btn_password);

        assertEquals(NonToolBarActivity.class.getName(), Ui.nextStarted("the login screen").getComponent().getClassName());
        assertEquals("Moonrise2027", Backend.user("alice").get("password").getAsString());
    }

    /** Login screen, "forgot", "forgot password": the ways to get a reset code. */
    private static ForgotLoginActivity resetOptions() {
        NonToolBarActivity login = SignIn.loginScreen();
        Form.press(login, R.id.tv_forgot);
        ForgotLoginActivity recovery = Ui.follow(ForgotLoginActivity.class);
        Ui.waitForFragment(recovery, ForgotLoginChooserFragment.class);
        Form.press(recovery, R.id.btn_forgot_password);
        Ui.waitForFragment(recovery, ChooseResetOptionFragment.class);
        return recovery;
    }
}
