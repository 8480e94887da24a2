/*
 * Drives account deletion from the dashboard's profile icon, through the delete screen and its
 * confirmation dialog, and then checks both sides of the result. On the backend, the user record
 * and every account with userId "3" must be gone, and exactly one DELETE must be recorded. In the
 * app, the login activity must have been started and the stored access token must be empty. setUp
 * resets Backend before each test, so recorded calls and records belong to this run only.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.account.user_account.DeleteUserAccountFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.MyProfileFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteUserTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void deletingTheUserRemovesItAndOpensLogin() {
        DashBoardActivity dash = Dashboard.open("carold");
        Dashboard.pauseLikeAUser();
        Ui.tap(dash.findViewById(R.id.iv_user_profile));
        DashBoardInnerActivity inner = Dashboard.inner(MyProfileFragment.class);
        // The delete row may sit below the fold, so it is scrolled into view before the click.
        AccountTab.scrollTo(inner, inner.getString(R.string.delete_user));
        Dashboard.clickRow(inner, inner.getString(R.string.delete_user));
        Ui.waitForFragment(inner, DeleteUserAccountFragment.class);
        Dashboard.pauseLikeAUser();
        Form.press(inner, R.id.btn_continue);
        Form.ok(Ui.waitForDialog(inner.getString(R.string.core_delete_user_message)));

        // The assertions wait until the inner activity is finishing, because the backend call and
        // the login launch come after the confirmation is accepted.
        Ui.waitFor("the inner screen to close", inner::isFinishing);
        // The size must be exactly one, so a repeated request fails the test just as a missing one
        // does.
        assertEquals(1, Backend.calls("DELETE", "/User/delete").size());
        assertNull(Backend.user("carold"));
        // Deleting the user must also remove every account row linked to userId "3", not only the
        // user record.
        assertTrue(Backend.state().all("accounts", "userId", "3").isEmpty());
        Intent login = Ui.nextStarted("the login screen");
        assertEquals("com.cyvafen.fision.activity.NonToolBarActivity", login.getComponent().getClassName());
        // The token is read through a new preference object built on the finished activity's
        // context, so it shows what was persisted rather than any in-memory value.
        assertTrue(new HotwireSharedPreference(inner).getAccessToken().isEmpty());
    }
}
