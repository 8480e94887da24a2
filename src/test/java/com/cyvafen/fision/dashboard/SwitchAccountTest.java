package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AC5: switching to another linked service account restarts the app on that account. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void pickingAnotherAccountMakesItCurrentAndRestarts() {
        DashBoardActivity dash = Dashboard.open("carold");
        Ui.waitFor("the switch button", () -> dash.findViewById(R.id.btn_switch_account).isShown());
        dash.findViewById(R.id.btn_switch_account).performClick();

        AlertDialog list = (AlertDialog) Ui.waitForDialog(dash.getString(R.string.switch_accounts));
        ListView rows = list.getListView();
        int other = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (String.valueOf(rows.getAdapter().getItem(i)).startsWith("#30000310")) other = i;
        }
        rows.performItemClick(null, other, other);

        Intent restart = Ui.nextStarted("the restart");
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("602", Backend.user("carold").get("currentAccount").getAsString());
        assertEquals(1, Backend.calls("POST", "/Account/swap").size());
    }
}
