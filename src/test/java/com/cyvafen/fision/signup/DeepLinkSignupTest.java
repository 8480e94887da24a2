package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.fragment.signup.UserAlreadyExistFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireSharedPreference;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SU3: a sign-up link with an encrypted customer number, as the splash leaves it (the code and the flow key in the
 * preferences, then sign-up); the number belongs to an account with a user already, so sign-up says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkSignupTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Ignore("Sign-up first logs the Branch session out (BranchIOUtils.logout) and goes on only in its callback; Branch "
            + "fails a logout without an initialised session, and a session needs Branch's own service, which the stand-in "
            + "does not serve yet")
    @Test
    public void encryptedNumberOfARegisteredAccountShowsTheAlreadyRegisteredScreen() {
        HotwireSharedPreference prefs = new HotwireSharedPreference(RuntimeEnvironment.getApplication());
        prefs.setInvitationCodeOrCustomerNumber("k7Qm2ZxP9aLw");
        prefs.setDeepLinkFlowKey("encn");

        SignupActivity signup = Ui.launch(SignupActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class));

        Ui.waitForFragment(signup, UserAlreadyExistFragment.class);
        assertEquals("alice", Form.text(signup, R.id.txt_user_name_value));
        assertEquals("Alice Moreno", Form.text(signup, R.id.txt_user_full_name));
        assertEquals(1, Backend.calls("GET", "/Signup/customerNumberEncrypted/k7Qm2ZxP9aLw").size());
        // The link is acted on once.
        assertEquals("", prefs.getInvitationCodeCustomerNumber());
    }
}
