package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.account.user_account.ChangePasswordFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.UserProfileFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AC4: the user profile's password change, and the password rules it checks before sending. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private DashBoardInnerActivity inner;

    @Before
    public void setUp() {
        Backend.fresh();
        DashBoardActivity dash = Dashboard.open("carold");
        AccountTab.scrollTo(dash, dash.getString(R.string.user_account));
        inner = Dashboard.openRow(dash, dash.getString(R.string.user_account), UserProfileFragment.class);
        AccountTab.scrollTo(inner, inner.getString(R.string.password));
        Dashboard.clickRow(inner, inner.getString(R.string.password));
        Ui.waitForFragment(inner, ChangePasswordFragment.class);
    }

    @Test
    public void changingThePasswordSavesItAndSignsInAgain() {
        type(R.id.et_old_password, "Lagoon#2026");
        type(R.id.et_password, "Harbor#2027");
        Ui.tap(Ui.shown(inner).getView().findViewById(R.id.btn_password));

        Ui.waitFor("the password change", () -> !Backend.calls("POST", "/User/changePassword").isEmpty());
        Ui.waitFor("the stand-in to hold it", () -> "Harbor#2027".equals(Backend.user("carold").get("password").getAsString()));
        Intent login = Ui.nextStarted("the login screen");
        assertEquals("com.cyvafen.fision.activity.NonToolBarActivity", login.getComponent().getClassName());
    }

    /** Upper case, lower case, a digit and 8 characters, checked in that order; the old password is required. */
    @Test
    public void aNewPasswordFollowsTheRulesBeforeAnythingIsSent() {
        type(R.id.et_old_password, "Lagoon#2026");
        assertRejected("harbor#2027", R.string.password_inst_one);
        assertRejected("HARBOR#2027", R.string.password_inst_two);
        assertRejected("Harbor#xyz", R.string.password_inst_three);
        assertRejected("Hb#2027", R.string.password_inst_four);
        type(R.id.et_old_password, "");
        type(R.id.et_password, "Harbor#2027");
        Ui.tap(Ui.shown(inner).getView().findViewById(R.id.btn_password));
        assertEquals(inner.getString(R.string.old_password_empty),
                String.valueOf(((TextInputLayout) Ui.shown(inner).getView().findViewById(R.id.input_layout_old_password)).getError()));
        assertTrue(Backend.calls("POST", "/User/changePassword").isEmpty());
    }

    private void assertRejected(String password, int rule) {
        type(R.id.et_password, password);
        Ui.tap(Ui.shown(inner).getView().findViewById(R.id.btn_password));
        TextInputLayout layout = Ui.shown(inner).getView().findViewById(R.id.input_layout_password);
        assertEquals(password, inner.getString(rule), String.valueOf(layout.getError()));
        assertTrue(Backend.calls("POST", "/User/changePassword").isEmpty());
    }

    private void type(int id, String text) {
        Ui.type(Ui.shown(inner).getView().findViewById(id), text);
        Ui.waitFor("idle", () -> true);
    }
}
