package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ForgotLoginActivity;
import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.fragment.forgotlogin.ChooseResetOptionFragment;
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

/** SU4: the login screen's "forgot" link, forgot password, a code by text, a new password, back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void resetByTextChangesThePasswordAndReturnsToLogin() {
        NonToolBarActivity login = SignIn.loginScreen();
        Form.press(login, R.id.tv_forgot);
        ForgotLoginActivity recovery = Ui.follow(ForgotLoginActivity.class);
        Ui.waitForFragment(recovery, ForgotLoginChooserFragment.class);
        Form.press(recovery, R.id.btn_forgot_password);
        Ui.waitForFragment(recovery, ChooseResetOptionFragment.class);
        Form.press(recovery, R.id.btn_mobile_number);

        Ui.waitForFragment(recovery, MobileNumberForgotLoginFragment.class);
        Form.type(recovery, R.id.et_username, "alice");
        Form.type(recovery, R.id.et_mobile_number, "5550101001");
        Form.press(recovery, R.id.btn_mobile_number);
        Form.ok(Ui.waitForDialog(recovery.getString(R.string.text_message_sent)));

        Ui.waitForFragment(recovery, MobileNumberVerificationForgotLoginFragment.class);
        JsonObject sent = Backend.state().find("codesSent", "address", "5550101001");
        assertEquals("passwordReset", sent.get("purpose").getAsString());
        Form.type(recovery, R.id.et_verification_code, sent.get("code").getAsString());
        Form.press(recovery, R.id.btn_verification_code);

        Ui.waitForFragment(recovery, NewPasswordFragment.class);
        Form.type(recovery, R.id.et_password, "Moonrise2027");
        Form.press(recovery, R.id.btn_password);

        assertEquals(NonToolBarActivity.class.getName(), Ui.nextStarted("the login screen").getComponent().getClassName());
        assertEquals("Moonrise2027", Backend.user("alice").get("password").getAsString());
    }
}
