/*
 * Exercises the reset-code screen of ForgotLoginActivity on its own. setUp stores a phone number
 * in preferences, launches the activity, waits for its chooser and then switches straight to
 * MobileNumberVerificationForgotLoginFragment, so each test starts on the code screen. The tests
 * check that the verify button needs exactly six characters, that an SMS Retriever broadcast fills
 * the code from the message text, and that a code seeded with a past expiry is refused with the
 * expired dialog while the screen stays.
 */
package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ForgotLoginActivity;
import com.cyvafen.fision.fragment.forgotlogin.ForgotLoginChooserFragment;
import com.cyvafen.fision.fragment.forgotlogin.MobileNumberVerificationForgotLoginFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks of the reset code screen: six characters, the code filled from the text message, an expired code. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryRulesTest {
    private ForgotLoginActivity recovery;

    @Before
    public void setUp() {
        Backend.fresh();
        // The phone is set before launch; the same number is the address of the code seeded in
        // expiredCodeIsRefused.
        new HotwireSharedPreference(RuntimeEnvironment.getApplication()).setPhone("5550101001");
        recovery = Ui.launch(ForgotLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForgotLoginActivity.class));
        // The chooser is awaited first, so the activity's start-up fragment is in place before
        // onFragmentChange replaces it.
        Ui.waitForFragment(recovery, ForgotLoginChooserFragment.class);
        recovery.onFragmentChange(new MobileNumberVerificationForgotLoginFragment(), true, "");
        Ui.waitForFragment(recovery, MobileNumberVerificationForgotLoginFragment.class);
    }

    @Test
    public void codeNeedsSixCharacters() {
        Form.type(recovery, R.id.et_verification_code, "12345");
        assertFalse(recovery.findViewById(R.id.btn_verification_code).isEnabled());
        // Seven characters fail just as five do, so the rule is an exact length, not a minimum.
        Form.type(recovery, R.id.et_verification_code, "1234567");
        assertFalse(recovery.findViewById(R.id.btn_verification_code).isEnabled());
        Form.type(recovery, R.id.et_verification_code, "123456");
        assertTrue(recovery.findViewById(R.id.btn_verification_code).isEnabled());
    }

    @Test
    public void codeIsTakenFromTheTextMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // Built as SMS Retriever delivers it: a SUCCESS status plus the full message. The text
        // holds a six-digit code and a ten-digit phone number, so the field must end up with only
        // the six digits, not the longer number or the whole text.
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(CommonStatusCodes.SUCCESS))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Code 482913 resets your password. Call 5550100100 if you did not ask.");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);

        // Polls until the field equals exactly the six digits.
        Ui.waitFor("the code filled in", () -> Form.text(recovery, R.id.et_verification_code).equals("482913"));
    }

    @Test
    public void expiredCodeIsRefused() {
        JsonObject code = new JsonObject();
        code.addProperty("purpose", "passwordReset");
        code.addProperty("address", "5550101001");
        code.addProperty("via", "SMS");
        code.addProperty("code", "305118");
        code.addProperty("userId", "1");
        // An expiry one millisecond before now makes the code already expired when it is checked.
        code.addProperty("expires", System.currentTimeMillis() - 1);
        // Added directly to codesSent, so no send call is made; the code typed next matches this
        // record.
        Backend.state().list("codesSent").add(code);

        Form.type(recovery, R.id.et_verification_code, "305118");
        Form.press(recovery, R.id.btn_verification_code);

        Ui.waitForDialog(recovery.getString(R.string.expired_message));
        assertTrue(Ui.shown(recovery) instanceof MobileNumberVerificationForgotLoginFragment);
        // The refusal is a 400 on the first verifyOtp call, and the verification fragment stays
        // shown.
        assertEquals(400, Backend.calls("POST", "/User/passwordReset/verifyOtp").get(0).status);
    }
}
