/*
 * Walks a new customer through every sign-up fragment inside one SignupActivity, from the
 * invitation code to the password. Afterward it checks the backend for the account, the claimed
 * invitation and the accepted contracts, and a second test checks that the terms line opens a
 * chosen legal document. invitationCodeScreen is the shared entry point, also used by HelpTest.
 * Every step waits for its fragment before typing or pressing. The name, numbers and email arrive
 * prefilled from the invitation, so the test only presses through those screens.
 */
package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.signup.CreateUsernameFragment;
import com.cyvafen.fision.fragment.signup.EmailFragment;
import com.cyvafen.fision.fragment.signup.EnterNameFragment;
import com.cyvafen.fision.fragment.signup.HomeNumberFragment;
import com.cyvafen.fision.fragment.signup.InvitationCodeFragment;
import com.cyvafen.fision.fragment.signup.MobileNumberFragment;
import com.cyvafen.fision.fragment.signup.PasswordFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up, a new customer with an invitation code, through to the account created and signed in. */
@RunWith(RobolectricTestRunner.class)
public class InvitationSignupTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The invitation-code step as a new customer reaches it: the sign-up screen's new-customer button. */
    static SignupActivity invitationCodeScreen() {
        SignupActivity signup = SignIn.signupScreen();
        // The new-customer button leads to the invitation code step; SignupRulesTest shows the
        // existing-customer button leading to the customer number step instead.
        Form.press(signup, R.id.btn_new_cust);
        // Returns only once InvitationCodeFragment is shown, so callers can type into
        // et_invitation at once.
        Ui.waitForFragment(signup, InvitationCodeFragment.class);
        return signup;
    }

    @Test
    public void invitationCodeThenNameNumbersEmailUsernamePasswordCreatesTheAccount() {
        SignupActivity signup = invitationCodeScreen();
        // Nine digits, the length SignupRulesTest shows the button needs; the terms box is ticked
        // as well before the press.
        Form.type(signup, R.id.et_invitation, "482913675");
        Form.tick(signup, R.id.cb_terms_conditions);
        Form.press(signup, R.id.btn_invitation_code);

        // The invitation brings the customer's name and numbers; each screen shows them prefilled.
        Ui.waitForFragment(signup, EnterNameFragment.class);
        assertEquals("Carla", Form.text(signup, R.id.et_first_name));
        Form.press(signup, R.id.btn_name);
        Ui.waitForFragment(signup, MobileNumberFragment.class);
        // Shown formatted here, while the stored user below keeps only the ten digits.
        assertEquals("(555) 010-2071", Form.text(signup, R.id.et_mobile_number));
        Form.press(signup, R.id.btn_mobile_number);
        Ui.waitForFragment(signup, HomeNumberFragment.class);
        // HomeNumberFragment reuses the btn_mobile_number id for its continue button; it is
        // pressed with the field left as it is.
        Form.press(signup, R.id.btn_mobile_number);
        Ui.waitForFragment(signup, EmailFragment.class);
        assertEquals("carla@mail.example", Form.text(signup, R.id.et_email));
        Form.press(signup, R.id.btn_email);
        Ui.waitForFragment(signup, CreateUsernameFragment.class);
        // This username is the key Backend.user uses to find the new account below.
        Form.type(signup, R.id.et_username, "carlan");
        Form.press(signup, R.id.btn_username);
        Ui.waitForFragment(signup, PasswordFragment.class);
        Form.type(signup, R.id.et_password, "Harbor2026");
        Form.press(signup, R.id.btn_password);

        // Created, signed in, both contracts accepted, then the app starts again from the splash.
        assertEquals(SplashActivity.class.getName(), Ui.nextStarted("the restart").getComponent().getClassName());
        // The stored password equals what was typed, and the phone is stored as bare digits.
        JsonObject user = Backend.user("carlan");
        assertNotNull(user);
        assertEquals("Harbor2026", user.get("password").getAsString());
        assertEquals("5550102071", user.get("mobilePhone").getAsString());
        // A non-empty claimDate on the invitation record marks it as used by this sign-up.
        assertFalse(Backend.state().find("invitations", "invitationCode", "482913675").get("claimDate").getAsString().isEmpty());
        // Exactly two acceptance calls must have answered 200; failed calls are not counted, and a
        // third success would fail the check.
        assertEquals(2, Backend.calls("POST", "/User/contractAcceptance").stream().filter(c -> c.status == 200).count());
    }

    @Test
    public void theTermsLineOpensTheChosenDocument() {
        SignupActivity signup = invitationCodeScreen();
        // Pressing the checkbox's text, not the box, opens a dialog listing the documents, titled
        // by text_message_policy.
        Form.press(signup, R.id.terms_condition_checked_text);
        AlertDialog documents = (AlertDialog) Ui.waitForDialog(signup.getString(R.string.text_message_policy));
        // Taps the list row whose text is the terms title; that document then opens in
        // HtmlTextViewerFragment.
        TvHub.tapText(documents.getListView(), signup.getString(R.string.term_and_condition));
        WebView page = Ui.waitForFragment(signup, HtmlTextViewerFragment.class).requireView().findViewById(R.id.webView);
        // The page content comes after the fragment appears, so this polls Robolectric's WebView
        // shadow until loadDataWithBaseURL has been called, then checks the loaded HTML.
        Ui.waitFor("the terms", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Terms of Service"));
    }
}
