/*
 * Opens carold's dashboard, waits for the amount due to arrive, then checks the Account tab's
 * billing status, name, outage card and What's New list against that same loaded account.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Account tab shows the amount due, autopay and paperless status, the welcome and What's New. */
@RunWith(RobolectricTestRunner.class)
public class AccountOverviewTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void theAccountTabShowsTheStatementAndTheCustomersBillingStatus() {
        DashBoardActivity dash = Dashboard.open("carold");
        TextView amount = dash.findViewById(R.id.tv_amount_to_pay);
        // The statement arrives after the tab opens, so the amount is awaited and the other fields
        // are read only after it.
        Ui.waitFor("the amount due", () -> "$64.50".equals(amount.getText().toString()));

        assertEquals(dash.getString(R.string.paperless_billing_is_on), text(dash, R.id.tv_paper_less_bill_status));
        assertEquals(dash.getString(R.string.auto_pay_is_off), text(dash, R.id.tv_auto_pay_status));
        assertTrue(text(dash, R.id.tvDisplayName).contains("Carol"));
        // The outage card must stay hidden for this account's address.
        assertEquals("no outage at Lagoon View", View.GONE, dash.findViewById(R.id.cv_outage).getVisibility());
        RecyclerView whatsNew = dash.findViewById(R.id.rv_whats_new);
        // What's New counts as shown only once its card is visible and its list's adapter holds
        // exactly one item.
        Ui.waitFor("What's New", () -> dash.findViewById(R.id.cv_what_s_new).getVisibility() == View.VISIBLE
                && whatsNew.getAdapter() != null && whatsNew.getAdapter().getItemCount() == 1);
    }

    /**
     * Reads a TextView's text as a plain string so it can be compared with string resources.
     */
    private static String text(DashBoardActivity dash, int id) {
        return ((TextView) dash.findViewById(id)).getText().toString();
    }
}
