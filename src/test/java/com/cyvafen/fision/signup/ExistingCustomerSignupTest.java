/*
 * Walks an existing customer's sign-up across two activities. SignupActivity takes the customer
 * number and starts SignupEnableCancelActivity for the ownership check, which the test launches
 * from the recorded intent. The check texts a code, and the test reads it from the backend's
 * codesSent record, enters it and expects the check to finish with result 2. That result and its
 * intent are handed back to sign-up through receiveResult, since the check ran as a separate
 * launch, and sign-up goes on to the name and home-number steps.
 */
package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.activity.SignupEnableCancelActivity;
import com.cyvafen.fision.fragment.signup.CustomerNumberFragment;
import com.cyvafen.fision.fragment.signup.EnterNameFragment;
import com.cyvafen.fision.fragment.signup.HomeNumberFragment;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnership;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnershipMobileHomeNumberFragment;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnershipPhoneEmailCodeVerification;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An existing customer signs up with the customer number and proves ownership with a code texted to the mobile. */
@RunWith(RobolectricTestRunner.class)
public class ExistingCustomerSignupTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void customerNumberThenCodeByTextLeadsToTheNameStep() {
        SignupActivity signup = SignIn.signupScreen();
        Form.press(signup, R.id.btn_exist_cust);
        Ui.waitForFragment(signup, CustomerNumberFragment.class);
        Form.type(signup, R.id.et_customer_number, "30000611");
        Form.tick(signup, R.id.cb_terms_conditions);
        Form.press(signup, R.id.btn_customer_number);

        // Pressing only records an intent; it is checked to target SignupEnableCancelActivity
        // before the test launches it.
        Intent check = Ui.nextStarted("the ownership check");
        assertEquals(SignupEnableCancelActivity.class.getName(), check.getComponent().getClassName());
        SignupEnableCancelActivity ownership = Ui.launch(SignupEnableCancelActivity.class, check);
        Ui.waitForFragment(ownership, VerifyOwnership.class);
        // btn_mobile_number is on both ownership fragments: the first press picks the mobile
        // route, the second submits the number.
        Form.press(ownership, R.id.btn_mobile_number);
        Ui.waitForFragment(ownership, VerifyOwnershipMobileHomeNumberFragment.class);
        Form.type(ownership, R.id.et_mobile_number, "5550106111");
        Form.press(ownership, R.id.btn_mobile_number);
        Form.ok(Ui.waitForDialog(ownership.getString(R.string.text_message_sent)));

        Ui.waitForFragment(ownership, VerifyOwnershipPhoneEmailCodeVerification.class);
        // The code is found by the mobile number it went to, and a via of SMS confirms it was sent
        // by text.
        JsonObject sent = Backend.state().find("codesSent", "address", "5550106111");
        assertEquals("SMS", sent.get("via").getAsString());
        Form.type(ownership, R.id.et_verification_code, sent.get("code").getAsString());
        Form.press(ownership, R.id.btn_verification_code);
        // The result is read only after isFinishing turns true.
        Ui.waitFor("the check to finish", ownership::isFinishing);
        ShadowActivity owner = shadowOf(ownership);
        // Result 2 is the code that sign-up is handed below.
        assertEquals(2, owner.getResultCode());

        // Back in sign-up with result 2: the name step, then (proven by mobile) the home number, not the mobile.
        shadowOf(signup).receiveResult(check, owner.getResultCode(), owner.getResultIntent());
        Ui.waitForFragment(signup, EnterNameFragment.class);
        // The name step comes prefilled with the account's first name, Evan.
        assertEquals("Evan", Form.text(signup, R.id.et_first_name));
        Form.press(signup, R.id.btn_name);
        Ui.waitForFragment(signup, HomeNumberFragment.class);
        // An ownershipProven record for customer 30000611 shows the proof also reached the server.
        assertTrue(Backend.state().find("ownershipProven", "ebsCustomerId", "30000611") != null);
    }
}
