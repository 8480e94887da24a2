/*
 * Checks the dashboard's Support tab against the seeded account: the outage status text and panel,
 * the request for the account status, the fixed list of support rows, and how the feature flags in
 * the API info add or drop rows. Each test resets the server data in setUp, opens the tab through
 * SupportTab, then polls with Ui.waitFor, because the screen fills in from network answers after
 * it opens.
 */
package com.cyvafen.fision.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.SupportTab;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Support tab shows the community's outage status from the account status, and its rows by user and flags. */
@RunWith(RobolectricTestRunner.class)
public class SupportHomeTest {

    @Before
    public void setUp() {
        // Puts back the seeded server data and sets the request mark, so the flag edit in
        // contactUsRowFollowsTheContactUsFlag cannot leak into the other test and Backend.calls
        // counts only this test's requests.
        Backend.fresh();
    }

    @Test
    public void supportTabShowsTheMaintenanceOutageAndTheRows() {
        SupportFragment support = SupportTab.open("erinw");
        View root = support.requireView();
        TextView outage = root.findViewById(R.id.text_view_outage_status);

        // The outage text is set once the account status answer arrives, so the test polls for it
        // rather than reading it straight after opening.
        Ui.waitFor("the outage status", () -> outage.getText().toString().equals(support.getString(R.string.maintenance_outage)));
        assertTrue(root.findViewById(R.id.layout_outage).isShown());
        // Proves the status came from the network: at least one GET of this account's status path
        // was received since setUp.
        assertFalse(Backend.calls("GET", "/Account/status/9").isEmpty());
        for (int row : new int[]{R.string.faq, R.string.txt_device_settings, R.string.customer_service, R.string.contact_us,
                R.string.account_manager, R.string.txt_feedback, R.string.about}) {
            // Each row has to be reached by scrolling, since the list can be longer than the
            // screen.
            UpgradeTab.scrollTo(root, support.getString(row));
        }
        // LIVE_CHAT is off in the API info: no live chat row.
        assertFalse(Ui.hasText(root, support.getString(R.string.live_chat)));
    }

    @Test
    public void contactUsRowFollowsTheContactUsFlag() {
        // Edits the live server data before the tab opens; the flag is written as the string "0",
        // in the same form as the seeded values.
        Backend.state().object("app").getAsJsonObject("apiInfo").getAsJsonArray("appFeatures").forEach(f -> {
            if (f.getAsJsonObject().get("code").getAsString().equals("CONTACT_US")) f.getAsJsonObject().addProperty("isEnabled", "0");
        });
        SupportFragment support = SupportTab.open("alice");

        // The rows are built before the API info arrives (Contact us on by default), then again from its flags.
        Ui.waitFor("the rows without Contact us", () -> !Ui.hasText(support.requireView(), support.getString(R.string.contact_us)));
        // Only Contact us is dropped: a row after it in the list is still built.
        assertTrue(Ui.hasText(support.requireView(), support.getString(R.string.account_manager)));
    }
}
