/*
 * Robolectric tests of the Upgrade tab for customer miguelv. They cover the account status line,
 * the Television rate sheet, ordering Premium Movies, a product name with accented letters, and
 * two refusals: an account that is not active and a past-due balance. Each test edits the backend
 * data it needs before opening the tab, then opens the Television row. The two refusal tests share
 * assertAddIsRefusedWith.
 */
package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.fragment.dashboard.service.ServicePagerFragment;
import com.cyvafen.fision.fragment.services.RateSheetCanSelfUpgradeFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.UpgradeTab;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Upgrade tab's status and products and pricing; adding a product from the rate sheet. */
@RunWith(RobolectricTestRunner.class)
public class ProductsAndPricingTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void anActiveCustomerAddsAProductFromTheRateSheet() {
        ServiceFragment tab = UpgradeTab.open("miguelv");
        // With the backend data unchanged, the status line must read Active.
        assertEquals("Active", ((TextView) tab.requireView().findViewById(R.id.account_status)).getText().toString());

        DashBoardInnerActivity inner = Dashboard.openRow(tab.requireActivity(), "Television", ServicePagerFragment.class);
        // Adding Premium Movies must open the order screen, which shows the product name in
        // capitals.
        UpgradeTab.add(inner.getWindow().getDecorView(), "Premium Movies");
        Ui.waitFor("the order screen", () -> Ui.shown(inner) instanceof RateSheetCanSelfUpgradeFragment);
        assertEquals("PREMIUM MOVIES", Form.text(inner, R.id.channel_name));
        // confirm_payment sends the order. The congratulation view appearing is what ends the wait
        // below.
        Form.press(inner, R.id.confirm_payment);

        Ui.waitFor("the congratulation", () -> inner.findViewById(R.id.ll_self_upgrade_congratulation).getVisibility() == View.VISIBLE);
        assertTrue(Form.text(inner, R.id.congratulation_message).contains("PREMIUM MOVIES"));
        // The new order is found in customerProducts by rate code TV-PREM. It must belong to
        // customer 30003101 and be pending, not final.
        JsonObject order = Backend.state().find("customerProducts", "ratecode", "TV-PREM");
        assertEquals("30003101", order.get("ebsCustomerId").getAsString());
        assertEquals("pending", order.get("state").getAsString());
    }

    /** A product whose name has accented letters is listed under that name, as the rate sheet gives it. */
    @Test
    public void anAccentedProductNameIsShownAsGiven() {
        // The TV-PREF item's display name is replaced, before the tab loads, with one holding ñ.
        // The scrollTo succeeding shows that exact text is on screen.
        Backend.state().find("ratesheetItems", "ratecode", "TV-PREF").addProperty("displayName", "Fision Preferred en Español");
        ServiceFragment tab = UpgradeTab.open("miguelv");
        DashBoardInnerActivity inner = Dashboard.openRow(tab.requireActivity(), "Television", ServicePagerFragment.class);
        UpgradeTab.scrollTo(inner.getWindow().getDecorView(), "Fision Preferred en Español");
    }

    /** Rule: only an active account (status 5) may add a product; any other status is sent to sales. */
    @Test
    public void anAccountThatIsNotActiveCannotAddAProduct() {
        // Status 3 replaces the active status. Nothing else on the account changes, so the status
        // alone must cause the refusal.
        Backend.state().find("customers", "ebsCustomerId", "30003101").addProperty("status", "3");
        assertAddIsRefusedWith(R.string.unable_to_add_products_at_this_time);
    }

    /** Rule: a past-due balance blocks adding a product and offers to pay it. */
    @Test
    public void aPastDueBalanceBlocksAddingAProduct() {
        // Puts 35.00 past due on the customer's statement, which is the only change to the
        // account.
        Backend.state().find("statements", "ebsCustomerId", "30003101").addProperty("accountPastAmountDue", "35.00");
        assertAddIsRefusedWith(R.string.unable_to_add_past_due);
    }

    /**
     * Tries to add Premium Movies and waits for a dialog with the given message. The Television
     * rate sheet must still be the top screen, and Backend.calls must list no POST to
     * /Service/selfUpgrade, so the refusal came before any order was sent.
     */
    private static void assertAddIsRefusedWith(int message) {
        ServiceFragment tab = UpgradeTab.open("miguelv");
        DashBoardInnerActivity inner = Dashboard.openRow(tab.requireActivity(), "Television", ServicePagerFragment.class);
        UpgradeTab.add(inner.getWindow().getDecorView(), "Premium Movies");
        Ui.waitForDialog(inner.getString(message));
        assertTrue(Ui.shown(inner) instanceof ServicePagerFragment);
        assertTrue(Backend.calls("POST", "/Service/selfUpgrade").isEmpty());
    }
}
