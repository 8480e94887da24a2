/*
 * Follows a first-login user through AccountSetupActivity, which picks each next fragment from the
 * user's stored flags. After every step the test checks both the fragment shown and the change
 * that step made to the backend user or customer record. The later tests preset flags before
 * SignIn.toAccountSetup, so setup starts further along. With terms and privacy accepted, the
 * push-notification step comes first; with push also on, the get-started screen. codeSentTo reads
 * back the codes the backend recorded as sent, so the verification screens can be filled without
 * an inbox or a phone.
 */
package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.fragment.account_setup.MobileNumberNotVerifiedFragment;
import com.cyvafen.fision.fragment.account_setup.PinFragment;
import com.cyvafen.fision.fragment.account_setup.SetSecurityQuestionAnswer;
import com.cyvafen.fision.fragment.account_setup.SetupEmailFragment;
import com.cyvafen.fision.fragment.account_setup.SetupEmailVerificationFragment;
import com.cyvafen.fision.fragment.account_setup.SetupGetstartedAfterFirstLoginFragment;
import com.cyvafen.fision.fragment.account_setup.SetupMobileNumberVerificationFragment;
import com.cyvafen.fision.fragment.account_setup.SetupSecurityQuestion;
import com.cyvafen.fision.fragment.account_setup.SetupTosPpUpdatedFragment;
import com.cyvafen.fision.fragment.account_setup.SetupTurnOnPushNotificationFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A first-login user's setup, each step's call and the next step the router picks: accept the updated terms, get
 * started, add the email and verify it with the code sent when it was saved, add the mobile number and verify it by
 * text, create the PIN, set the security question, then the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSetupTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void firstLoginSetupStepByStep() {
        // The user object fetched next is asserted on after each step, so the checks below read
        // that record's changes as they happen.
        AccountSetupActivity setup = SignIn.toAccountSetup("benok");
        JsonObject ben = Backend.user("benok");

        Ui.waitForFragment(setup, SetupTosPpUpdatedFragment.class);
        // Continuing on the updated-terms screen makes two contract acceptance calls and sets
        // tosAccepted on the user.
        Form.press(setup, R.id.button_get_continue);
        Ui.waitForFragment(setup, SetupGetstartedAfterFirstLoginFragment.class);
        assertEquals(2, Backend.calls("POST", "/User/contractAcceptance").size());
        assertEquals("1", ben.get("tosAccepted").getAsString());

        Form.press(setup, R.id.button_get_started);
        Ui.waitForFragment(setup, SetupEmailFragment.class);
        Form.type(setup, R.id.et_email, "ben@mail.example");
        // Saving the email stores it on the user and sends the code that the verification screen
        // then asks for.
        Form.press(setup, R.id.btn_email);
        Ui.waitForFragment(setup, SetupEmailVerificationFragment.class);
        assertEquals("ben@mail.example", ben.get("email").getAsString());

        // The code sent when the email was saved; the screen asks for no other.
        Form.type(setup, R.id.et_email_verification_code, codeSentTo("ben@mail.example"));
        Form.press(setup, R.id.btn_email_verification);
        Ui.waitForFragment(setup, MobileNumberNotVerifiedFragment.class);
        assertEquals("1", ben.get("emailVerified").getAsString());

        // Typed formatted; the code is recorded under the bare ten digits, the address looked up
        // below.
        Form.type(setup, R.id.et_mobile_number, "(555) 010-4121");
        Form.press(setup, R.id.btn_send_code_by_text_message);
        // The sent-confirmation dialog is closed with OK, then the verification fragment is
        // awaited.
        Form.ok(Ui.waitForDialog("Text message sent"));
        Ui.waitForFragment(setup, SetupMobileNumberVerificationFragment.class);
        // The code for this number went out by SMS, as its via field shows.
        assertEquals("SMS", Backend.state().find("codesSent", "address", "5550104121").get("via").getAsString());
        Form.type(setup, R.id.et_verification_code, codeSentTo("5550104121"));
        Form.press(setup, R.id.btn_verification_code);
        Ui.waitForFragment(setup, PinFragment.class);
        assertEquals("1", ben.get("mobilePhoneVerified").getAsString());

        Form.type(setup, R.id.et_pin, "4821");
        // Saving the PIN moves to a separate ActivityWithEnableButton for the security question
        // and stores the PIN on the customer record found by ebsCustomerId.
        Form.press(setup, R.id.btn_pin);
        ActivityWithEnableButton question = Ui.follow(ActivityWithEnableButton.class);
        assertEquals("4821", Backend.state().find("customers", "ebsCustomerId", "30000412").get("pin").getAsString());

        Ui.waitForFragment(question, SetupSecurityQuestion.class);
        // Picks the question by its row text; once the answer is saved, the customer record holds
        // the question's code, not its text.
        Dashboard.clickRow(question, "What was the name of your first pet?");
        Ui.waitForFragment(question, SetSecurityQuestionAnswer.class);
        Form.type(question, R.id.et_answer, "Biscuit");
        Form.press(question, R.id.btn_save);

        // Once the answer is saved, the dashboard is the next started activity.
        Intent dashboard = Ui.nextStarted("the dashboard");
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        JsonObject customer = Backend.state().find("customers", "ebsCustomerId", "30000412");
        assertEquals("FIRST_PET", customer.get("securityQuestionCode").getAsString());
    }

    /** The number on record, left as it is: the code is asked for it, and the number is not saved again. */
    @Test
    public void unchangedMobileNumberGetsItsCodeWithoutBeingSavedAgain() {
        JsonObject ben = Backend.user("benok");
        // Presetting these flags lets setup skip the terms, push and email steps; an email and a
        // number on record are added as well.
        for (String done : new String[]{"tosAccepted", "ppAccepted", "pushNotificationEnabled", "emailVerified"}) ben.addProperty(done, "1");
        ben.addProperty("email", "ben@mail.example");
        ben.addProperty("mobilePhone", "5550376611");
        AccountSetupActivity setup = SignIn.toAccountSetup("benok");
        Ui.waitForFragment(setup, SetupGetstartedAfterFirstLoginFragment.class);
        Form.press(setup, R.id.button_get_started);

        Ui.waitForFragment(setup, MobileNumberNotVerifiedFragment.class);
        // The number on record is shown formatted in the field.
        assertEquals("(555) 037-6611", Form.text(setup, R.id.et_mobile_number));
        Form.press(setup, R.id.btn_send_code_by_text_message);
        Form.ok(Ui.waitForDialog("Text message sent"));
        Ui.waitForFragment(setup, SetupMobileNumberVerificationFragment.class);

        assertEquals(1, Backend.calls("POST", "/User/mobile/sendOtp").size());
        assertTrue(Backend.calls("POST", "/User/update").isEmpty());
        // Reading the code under the number on record confirms the code went to that number.
        Form.type(setup, R.id.et_verification_code, codeSentTo("5550376611"));
        Form.press(setup, R.id.btn_verification_code);
        Ui.waitForFragment(setup, PinFragment.class);
        assertEquals("1", ben.get("mobilePhoneVerified").getAsString());
    }

    /** An email typed with a trailing space, as keyboards add one, is saved without it and the code step follows. */
    @Test
    public void emailWithATrailingSpaceIsSavedWithoutIt() {
        JsonObject ben = Backend.user("benok");
        // emailVerified is left unset, so the email step follows get started.
        for (String done : new String[]{"tosAccepted", "ppAccepted", "pushNotificationEnabled"}) ben.addProperty(done, "1");
        AccountSetupActivity setup = SignIn.toAccountSetup("benok");
        Ui.waitForFragment(setup, SetupGetstartedAfterFirstLoginFragment.class);
        Form.press(setup, R.id.button_get_started);

        Ui.waitForFragment(setup, SetupEmailFragment.class);
        Form.type(setup, R.id.et_email, "ben@mail.example ");
        Form.press(setup, R.id.btn_email);
        Ui.waitForFragment(setup, SetupEmailVerificationFragment.class);
        // Reaching the verification fragment shows the trimmed address was accepted.
        assertEquals("ben@mail.example", ben.get("email").getAsString());
    }

    @Test
    public void turnOnPushNotificationsThenSignOutDuringSetup() {
        JsonObject ben = Backend.user("benok");
        // With only terms and privacy accepted, setup opens on the push-notification step.
        ben.addProperty("tosAccepted", "1");
        ben.addProperty("ppAccepted", "1");
        AccountSetupActivity setup = SignIn.toAccountSetup("benok");

        Ui.waitForFragment(setup, SetupTurnOnPushNotificationFragment.class);
        Form.press(setup, R.id.btn_turn_on_notif);
        Ui.waitForFragment(setup, SetupGetstartedAfterFirstLoginFragment.class);
        // Turning notifications on sets pushNotificationEnabled and moves on to get started.
        assertEquals("1", ben.get("pushNotificationEnabled").getAsString());

        Form.press(setup, R.id.button_get_started);
        Ui.waitForFragment(setup, SetupEmailFragment.class);
        // Sign out is chosen from the options menu in the middle of setup and confirmed in its
        // dialog.
        shadowOf(setup).clickMenuItem(R.id.sign_out_id);
        Form.ok(Ui.waitForDialog("Do you want to sign out?"));

        Intent login = Ui.nextStarted("the login screen");
        assertEquals(NonToolBarActivity.class.getName(), login.getComponent().getClassName());
        // Signing out clears the stored login status, starts the login screen and finishes the
        // setup activity.
        assertFalse(new HotwireSharedPreference(setup).getLoginStatus());
        assertTrue(setup.isFinishing());
    }

    /** The code the stand-in sent to the email or phone, as the user would read it there. */
    static String codeSentTo(String address) {
        // Waits until a code record exists for the address before reading it, so the read that
        // follows finds a record.
        Ui.waitFor("a code sent to " + address, () -> Backend.state().find("codesSent", "address", address) != null);
        return Backend.state().find("codesSent", "address", address).get("code").getAsString();
    }
}
