/*
 * Tests for the user profile's password form and for reloading the profile. setUp walks from the
 * dashboard's user account row to the Password row, so each test starts on ChangePasswordFragment
 * with the inner activity kept in a field. Password tests type values, press the button, and check
 * the TextInputLayout errors and whether POST /User/changePassword was sent. Reload tests go back
 * to UserProfileFragment and pull the list down with synthetic touch events. They wait for GET
 * /Account/status/3 and then compare the rebuilt rows, which they find by title.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

/** The user profile's password change, and the password rules it checks before sending. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * Set in setUp and read by every helper, which look up views in the fragment that
     * Ui.shown(inner) returns.
     */
    private DashBoardInnerActivity inner;

    @Before
    public void setUp() {
        Backend.fresh();
        DashBoardActivity dash = Dashboard.open("carold");
        AccountTab.scrollTo(dash, dash.getString(R.string.user_account));
        // Opens the user account row and then its Password row, so every test begins on
        // ChangePasswordFragment.
        inner = Dashboard.openRow(dash, dash.getString(R.string.user_account), UserProfileFragment.class);
        AccountTab.scrollTo(inner, inner.getString(R.string.password));
        Dashboard.clickRow(inner, inner.getString(R.string.password));
        Ui.waitForFragment(inner, ChangePasswordFragment.class);
    }

    @Test
    public void changingThePasswordSavesItAndSignsInAgain() {
        type(R.id.et_old_password, "Lagoon#2026");
        type(R.id.et_password, "Harbor#2027");
        // After the change is posted, the test waits until the backend's user record holds
        // "Harbor#2027". It then expects NonToolBarActivity, named as a string, to be the next
        // activity started.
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
        // Each value breaks exactly one rule, the first in the checking order: "harbor#2027" has
        // no upper case, "HARBOR#2027" no lower case, "Harbor#xyz" no digit, and "Hb#2027" has
        // only 7 characters, under 8.
        assertRejected("harbor#2027", R.string.password_inst_one);
        assertRejected("HARBOR#2027", R.string.password_inst_two);
        assertRejected("Harbor#xyz", R.string.password_inst_three);
        assertRejected("Hb#2027", R.string.password_inst_four);
        // With the old password cleared and a valid new one typed, the error appears on the old
        // password field and still nothing is posted.
        type(R.id.et_old_password, "");
        type(R.id.et_password, "Harbor#2027");
        Ui.tap(Ui.shown(inner).getView().findViewById(R.id.btn_password));
        assertEquals(inner.getString(R.string.old_password_empty),
                String.valueOf(((TextInputLayout) Ui.shown(inner).getView().findViewById(R.id.input_layout_old_password)).getError()));
        assertTrue(Backend.calls("POST", "/User/changePassword").isEmpty());
    }

    /** Pulling the profile down reloads it from the account status: a verified mobile number still reads Verified. */
    @Test
    public void reloadingTheProfileKeepsTheMobileNumberVerified() {
        // Goes back from the password form to UserProfileFragment, where the reload tests start.
        inner.onBackPressed();
        UserProfileFragment profile = Ui.waitForFragment(inner, UserProfileFragment.class);
        ViewGroup rows = profile.requireView().findViewById(R.id.services_item_list_container);
        // The row from before the reload is kept so the wait below can tell, by identity, when the
        // rows have been rebuilt.
        View before = mobileRow(rows);
        assertEquals(inner.getString(R.string.verified), Ui.read(before.findViewById(R.id.tv_right_text)));

        pullDown(profile, rows);
        // Compares references: a rebuilt list gives a new View for the Mobile row, or null if none
        // is built.
        Ui.waitFor("the rows built again", () -> mobileRow(rows) != before);

        View after = mobileRow(rows);
        assertTrue("no mobile row after the reload", after != null);
        assertEquals(inner.getString(R.string.verified), Ui.read(after.findViewById(R.id.tv_right_text)));
    }

    /** After the reload the Mobile row shows the user's mobile number, not the home number, beside its flag. */
    @Test
    public void reloadingTheProfileShowsTheMobileNumber() {
        inner.onBackPressed();
        UserProfileFragment profile = Ui.waitForFragment(inner, UserProfileFragment.class);
        ViewGroup rows = profile.requireView().findViewById(R.id.services_item_list_container);
        View before = mobileRow(rows);
        // The mobile number is expected in formatted form in the row's secondary text.
        assertEquals("(555) 020-2040", Ui.read(before.findViewById(R.id.tv_secondry_text)));

        pullDown(profile, rows);
        Ui.waitFor("the rows built again", () -> mobileRow(rows) != before);

        assertEquals("(555) 020-2040", Ui.read(mobileRow(rows).findViewById(R.id.tv_secondry_text)));
    }

    /** An account status without the customer's data still reloads the profile: a display name changed meanwhile shows. */
    @Test
    public void reloadingTheProfileOfAnAccountWithoutCustomerData() {
        inner.onBackPressed();
        UserProfileFragment profile = Ui.waitForFragment(inner, UserProfileFragment.class);
        ViewGroup rows = profile.requireView().findViewById(R.id.services_item_list_container);
        // Both changes are made after the profile is shown, so only a reload can bring "Cee" onto
        // the screen.
        Backend.state().list("customers").remove(Backend.state().find("customers", "ebsCustomerId", "30000204"));
        Backend.user("carold").addProperty("displayName", "Cee");

        pullDown(profile, rows);
        Ui.waitFor("the new display name", () -> Ui.hasText(rows, "Cee"));
    }

    /** Pulls the profile down from the top of its list, as a user reloads it, and waits for the account status asked. */
    private void pullDown(UserProfileFragment profile, ViewGroup rows) {
        ((View) rows.getParent()).scrollTo(0, 0); // back at the top of the list, where a pull starts
        View swipe = profile.requireView().findViewById(R.id.swipe_to_refresh_profile);
        // One timestamp serves as both the down time and the event time of every event in the
        // gesture.
        long now = SystemClock.uptimeMillis();
        // Each pair is an action and a y position: down at 0, moves to 300 and then 600, up at
        // 600, which gives a 600 pixel drag downwards at x 10.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            MotionEvent e = MotionEvent.obtain(now, now, step[0], 10, step[1], 0);
            swipe.dispatchTouchEvent(e);
            // Each obtained event is recycled once it has been dispatched.
            e.recycle();
        }
        // The pull counts as done once a GET for the account status has been recorded.
        Ui.waitFor("the reload", () -> !Backend.calls("GET", "/Account/status/3").isEmpty());
    }

    /**
     * Returns the first row titled Mobile, or null if there is none; rows without a tv_title view
     * are skipped.
     */
    private View mobileRow(ViewGroup rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && inner.getString(R.string.mobile).equals(title.getText().toString())) return rows.getChildAt(i);
        }
        return null;
    }

    /**
     * Checks that the new password field shows the rule's text and that nothing was posted. The
     * password is the assertion message, so a failure names the value that was tried.
     */
    private void assertRejected(String password, int rule) {
        type(R.id.et_password, password);
        Ui.tap(Ui.shown(inner).getView().findViewById(R.id.btn_password));
        TextInputLayout layout = Ui.shown(inner).getView().findViewById(R.id.input_layout_password);
        assertEquals(password, inner.getString(rule), String.valueOf(layout.getError()));
        assertTrue(Backend.calls("POST", "/User/changePassword").isEmpty());
    }

    /**
     * Types into the view with that id on the shown fragment, then calls Ui.waitFor with a
     * condition that is already true.
     */
    private void type(int id, String text) {
        Ui.type(Ui.shown(inner).getView().findViewById(id), text);
        Ui.waitFor("idle", () -> true);
    }
}
