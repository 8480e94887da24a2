/*
 * Checks the dashboard's Wi-Fi card. It shows the network name and current password, generates a
 * new password after a confirmation, and its info icon opens a help page. The new password is read
 * back from Backend's wifi record after the password request is recorded, then expected in the
 * dialog that announces it.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Wi-Fi card shows the network and its password; a new password comes from the network and is shown. */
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
        // The password is read without its own wait, so it must already be filled once the name
        // shows.
        assertEquals("lagoon-2204", password.getText().toString());

        AccountTab.scrollTo(dash.findViewById(R.id.ll_update_network));
        Ui.tap(dash.findViewById(R.id.ll_update_network));
        AlertDialog confirm = (AlertDialog) Ui.waitForDialog(dash.getString(R.string.generate_new_password));
        Form.ok(confirm);

        // The key must differ from the earlier password and must appear, formatted into the
        // announcement, in a dialog's text.
        String key = waitForNewKey();
        assertNotEquals("lagoon-2204", key);
        Ui.waitForDialog(dash.getString(R.string.your_new_network_password_is, key));
    }

    @Test
    public void theInfoIconOpensTheWifiHelp() {
        DashBoardActivity dash = Dashboard.open("carold");
        AccountTab.scrollTo(dash.findViewById(R.id.img_info_icon));
        Ui.tap(dash.findViewById(R.id.img_info_icon));

        // The info icon starts a new inner activity, and Ui.follow runs it so that its fragment
        // can be inspected.
        DashBoardInnerActivity help = Ui.follow(DashBoardInnerActivity.class);
        WebView page = Ui.waitForFragment(help, HtmlTextViewerFragment.class).requireView().findViewById(R.id.webView);
        // Waits until the WebView has received HTML data through loadDataWithBaseURL, then checks
        // the help text in that data.
        Ui.waitFor("the help text", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Wi-Fi settings"));
    }

    private static String waitForNewKey() {
        // The key is read only after the POST is recorded, so the record lookup sees the value the
        // request produced.
        Ui.waitFor("the password change", () -> !Backend.calls("POST", "/Device/wifi/password/7204").isEmpty());
        return Backend.state().find("wifi", "ebsSiteId", "2200204").get("preSharedKey").getAsString();
    }
}
