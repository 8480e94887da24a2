/*
 * Signs out from the Account tab: the sign-out row opens a confirmation dialog, and accepting it
 * must finish the dashboard, start the login activity and leave the stored access token empty.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing out from the Account tab clears the session and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }


    @Test
    public void signOutAsksThenClosesTheDashboardAndOpensLogin() {
        DashBoardActivity dash = Dashboard.open("carold");
        AccountTab.scrollTo(dash, dash.getString(R.string.sign_out));
        Dashboard.clickRow(dash, dash.getString(R.string.sign_out));
        // The dialog is matched by its message text, so a changed sign-out message string makes
        // this wait fail.
        AlertDialog ask = (AlertDialog) Ui.waitForDialog(dash.getString(R.string.signout_dialog_message));
        Form.ok(ask);

        // Launch and token checks run only after the dashboard is finishing, because both follow
        // the accepted dialog.
        Ui.waitFor("the dashboard to close", dash::isFinishing);
        Intent login = Ui.nextStarted("the login screen");
        assertEquals("com.cyvafen.fision.activity.NonToolBarActivity", login.getComponent().getClassName());
        assertTrue(new HotwireSharedPreference(dash).getAccessToken().isEmpty());
    }
}
