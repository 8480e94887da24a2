/*
 * Checks the rules of individual sign-up screens, each test starting from the sign-up screen setUp
 * opens. The invitation and customer-number steps are reached through their buttons. The home
 * number, username and password screens are opened directly through onFragmentChange, and the
 * username test first sets an email on the application's sign-up user. The checks cover enabling
 * the button by input length and the terms box, field errors, filtering of typed text, and server
 * refusals that show a dialog and keep the current fragment.
 */
package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.signup.CreateUsernameFragment;
import com.cyvafen.fision.fragment.signup.CustomerNumberFragment;
import com.cyvafen.fision.fragment.signup.HomeNumberFragment;
import com.cyvafen.fision.fragment.signup.InvitationCodeFragment;
import com.cyvafen.fision.fragment.signup.PasswordFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the sign-up screens make before and after asking the server. */
@RunWith(RobolectricTestRunner.class)
public class SignupRulesTest {
    private SignupActivity signup;

    @Before
    public void setUp() {
        Backend.fresh();
        signup = SignIn.signupScreen();
    }

    @Test
    public void invitationCodeNeedsNineDigitsAndTheTermsTicked() {
        Form.press(signup, R.id.btn_new_cust);
        Ui.waitForFragment(signup, InvitationCodeFragment.class);
        // Ticked first, so only the code length decides the button in the checks that follow.
        Form.tick(signup, R.id.cb_terms_conditions);
        // Eight digits keep the button off; nine turn it on.
        Form.type(signup, R.id.et_invitation, "48291367");
        assertFalse(signup.findViewById(R.id.btn_invitation_code).isEnabled());
        Form.type(signup, R.id.et_invitation, "482913675");
        assertTrue(signup.findViewById(R.id.btn_invitation_code).isEnabled());
        // Pressing the box again unticks it, and the button goes off even with a valid code.
        Form.press(signup, R.id.cb_terms_conditions);
        assertFalse(signup.findViewById(R.id.btn_invitation_code).isEnabled());
    }

    @Test
    public void customerNumberNeedsEightDigits() {
        Form.press(signup, R.id.btn_exist_cust);
        Ui.waitForFragment(signup, CustomerNumberFragment.class);
        Form.tick(signup, R.id.cb_terms_conditions);
        // Seven and nine digits both leave the button off and only eight enables it, so the length
        // is exact.
        Form.type(signup, R.id.et_customer_number, "3000061");
        assertFalse(signup.findViewById(R.id.btn_customer_number).isEnabled());
        Form.type(signup, R.id.et_customer_number, "300006111");
        assertFalse(signup.findViewById(R.id.btn_customer_number).isEnabled());
        Form.type(signup, R.id.et_customer_number, "30000611");
        assertTrue(signup.findViewById(R.id.btn_customer_number).isEnabled());
    }

    @Test
    public void expiredInvitationIsRefused() {
        Form.press(signup, R.id.btn_new_cust);
        Ui.waitForFragment(signup, InvitationCodeFragment.class);
        // This code draws the expired-invitation dialog, and the screen stays on the code step.
        Form.type(signup, R.id.et_invitation, "173946285");
        Form.tick(signup, R.id.cb_terms_conditions);
        Form.press(signup, R.id.btn_invitation_code);

        Ui.waitForDialog(signup.getString(R.string.error_invitaion_codeexpired));
        assertTrue(Ui.shown(signup) instanceof InvitationCodeFragment);
    }

    @Test
    public void homeNumberNeedsTenDigits() {
        signup.onFragmentChange(new HomeNumberFragment(), true, "");
        Ui.waitForFragment(signup, HomeNumberFragment.class);
        // Six digits, four short of ten.
        Form.type(signup, R.id.et_mobile_number, "555010");
        ((TextView) signup.findViewById(R.id.et_mobile_number)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The keyboard's Done action is fired on the field before the error is read; the layout's
        // error must be the fixed text Invalid Phone Number.
        assertEquals("Invalid Phone Number", String.valueOf(((TextInputLayout) signup.findViewById(R.id.input_layout_mobile_number)).getError()));
    }

    @Test
    public void usernameNeedsFourCharactersAndMustBeFree() {
        // The email is put on the application-wide sign-up user before the username screen opens,
        // as the earlier steps would have done.
        HotwireApplication.getInstance().getSignUpUser().setEmailAddress("carla@mail.example");
        signup.onFragmentChange(new CreateUsernameFragment(), true, "");
        Ui.waitForFragment(signup, CreateUsernameFragment.class);
        // The space is dropped as it is typed, leaving three characters, one short of four, so the
        // button stays off.
        Form.type(signup, R.id.et_username, "al i");
        assertEquals("ali", Form.text(signup, R.id.et_username));
        assertFalse(signup.findViewById(R.id.btn_username).isEnabled());

        // The upper-case form of an existing username still counts as taken: the press brings the
        // already-used dialog and the screen stays.
        Form.type(signup, R.id.et_username, "ALICE");
        Form.press(signup, R.id.btn_username);
        Ui.waitForDialog(signup.getString(R.string.username_already_used));
        assertTrue(Ui.shown(signup) instanceof CreateUsernameFragment);
    }

    @Test
    public void passwordNeedsUpperLowerDigitAndEightCharacters() {
        signup.onFragmentChange(new PasswordFragment(), true, "");
        Ui.waitForFragment(signup, PasswordFragment.class);
        TextInputLayout layout = signup.findViewById(R.id.input_layout_password);

        // Each entry breaks one rule and gets that rule's message: no upper case gives
        // password_inst_one, no lower case two, no digit three, and seven characters four.
        Form.type(signup, R.id.et_password, "harbor2026");
        assertFalse(signup.findViewById(R.id.btn_password).isEnabled());
        assertEquals(signup.getString(R.string.password_inst_one), String.valueOf(layout.getError()));
        Form.type(signup, R.id.et_password, "HARBOR2026");
        assertEquals(signup.getString(R.string.password_inst_two), String.valueOf(layout.getError()));
        Form.type(signup, R.id.et_password, "HarborPoint");
        assertEquals(signup.getString(R.string.password_inst_three), String.valueOf(layout.getError()));
        Form.type(signup, R.id.et_password, "Harb202");
        assertEquals(signup.getString(R.string.password_inst_four), String.valueOf(layout.getError()));
        // The button is still off after the short entry, the last failing case.
        assertFalse(signup.findViewById(R.id.btn_password).isEnabled());

        // Ten characters with upper case, lower case and a digit clear the error and enable the
        // button.
        Form.type(signup, R.id.et_password, "Harbor2026");
        assertNull(layout.getError());
        assertTrue(signup.findViewById(R.id.btn_password).isEnabled());
    }
}
