package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AC7: the Wi-Fi card shows the network and its password; a new password comes from the network and is shown. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void theWifiCardShowsTheNetworkAndANewPasswordCanBeMade() {
        DashBoardActivity dash = Dashboard.open("carold");
        TextView name = dash.findViewById(R.id.tv_wifi_name);
        TextView password = dash.findViewById(R.id.tv_password);
        Ui.waitFor("the network name", () -> "LagoonView-204".equals(name.getText().toString()));
        assertEquals("lagoon-2204", password.getText().toString());

        AccountTab.scrollTo(dash.findViewById(R.id.ll_update_network));
        Ui.tap(dash.findViewById(R.id.ll_update_network));
        AlertDialog confirm = (AlertDialog) Ui.waitForDialog(dash.getString(R.string.generate_new_password));
        Form.ok(confirm);

        String key = waitForNewKey();
        assertNotEquals("lagoon-2204", key);
        Ui.waitForDialog(dash.getString(R.string.your_new_network_password_is, key));
    }

    private static String waitForNewKey() {
        Ui.waitFor("the password change", () -> !Backend.calls("POST", "/Device/wifi/password/7204").isEmpty());
        return Backend.state().find("wifi", "ebsSiteId", "2200204").get("preSharedKey").getAsString();
    }
}
