/*
 * Robolectric tests that open the Current services row from the Upgrade tab as user miguelv. They
 * check the labels of the tab strip on the screen it opens, which product each tab lists, and how
 * the screen behaves when its product lists fail to load. Each test starts from a fresh backend
 * and edits only the data it needs. It scrolls the row into view before opening it, then waits on
 * tabs, pages and dialogs rather than reading them at once.
 */
package com.cyvafen.fision.upgrade;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.fragment.dashboard.service.MyServiceFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.UpgradeTab;
import com.cyvafen.fision.testsupport.Ui;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Current services from the Upgrade tab, split into all, included, upgrades and pending. */
@RunWith(RobolectricTestRunner.class)
public class CurrentServicesTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of the data edits each test makes: a pending product,
        // the offline flag, or the user's current account.
        Backend.fresh();
    }

    @Test
    public void currentServicesShowIncludedUpgradesAndPendingProducts() {
        // A pending NET-2G product for customer 30003101 goes into the backend's customerProducts
        // list before the tab opens, so it is already there when the screen loads. The last check
        // expects it on the Pending tab as Internet 2 Gig.
        JsonObject pending = new JsonObject();
        pending.addProperty("ebsCustomerId", "30003101");
        pending.addProperty("ratecode", "NET-2G");
        pending.addProperty("state", "pending");
        Backend.state().list("customerProducts").add(pending);
        ServiceFragment tab = UpgradeTab.open("miguelv");

        // The Current services row is found by its localized label, the current_services string.
        // It is scrolled into view before Dashboard.openRow looks for it.
        UpgradeTab.scrollTo(tab.requireView().findViewById(R.id.services_item_list_container), tab.getString(R.string.current_services));
        DashBoardInnerActivity inner = Dashboard.openRow(tab.requireActivity(), tab.getString(R.string.current_services), MyServiceFragment.class);
        TabLayout tabs = inner.findViewById(R.id.tab_layout_my_services);
        // The tab strip is filled only after the screen has loaded its data, so its count is
        // polled until it is above zero before any label is read.
        Ui.waitFor("the service tabs", () -> tabs.getTabCount() > 0);
        List<String> labels = new ArrayList<>();
        // String.valueOf turns a null tab text into the word null instead of throwing, so a tab
        // with no label shows up as a mismatch in the list assertion.
        for (int i = 0; i < tabs.getTabCount(); i++) labels.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(asList("All", "Included", "Upgrades", "Pending"), labels);

        // Positions 1, 2 and 3 are Included, Upgrades and Pending, as the label check proves. Each
        // gets one expected product, and position 0 (All) is not checked here.
        ViewPager pager = inner.findViewById(R.id.view_pager_my_services);
        showsOnTab(tabs, pager, 1, "Internet 1 Gig");
        showsOnTab(tabs, pager, 2, "Unlimited Voice");
        showsOnTab(tabs, pager, 3, "Internet 2 Gig");
    }

    /** When the pending orders can't be read, the error shows and the services already loaded are still listed. */
    @Test
    public void aFailedPendingListStillShowsTheCurrentServices() {
        // Set before the tab opens, so the flag is already in place when the screen asks for its
        // lists.
        Backend.state().object("orderSystem").addProperty("pendingOffline", true);
        ServiceFragment tab = UpgradeTab.open("miguelv");
        UpgradeTab.scrollTo(tab.requireView().findViewById(R.id.services_item_list_container), tab.getString(R.string.current_services));
        DashBoardInnerActivity inner = Dashboard.openRow(tab.requireActivity(), tab.getString(R.string.current_services), MyServiceFragment.class);
        // One error dialog is expected here. Waiting until it has closed makes sure the tabs are
        // read only after it is gone.
        Dialog error = Ui.waitForDialog(inner.getString(R.string.hotwire_communication));
        Form.ok(error);
        Ui.waitFor("the dialog to close", () -> !error.isShowing());

        TabLayout tabs = inner.findViewById(R.id.tab_layout_my_services);
        Ui.waitFor("the service tabs", () -> tabs.getTabCount() > 0);
        showsOnTab(tabs, inner.findViewById(R.id.view_pager_my_services), 1, "Internet 1 Gig");
    }

    /** OK on the error dialog of a failed product list only closes it; no call is placed. */
    @Test
    public void okOnAProductListErrorPlacesNoCall() {
        // CALL_PHONE is granted so that a call could actually start if OK tried to place one.
        // Without it, an empty started-activity queue would prove nothing about the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ServiceFragment tab = UpgradeTab.open("miguelv");
        UpgradeTab.scrollTo(tab.requireView().findViewById(R.id.services_item_list_container), tab.getString(R.string.current_services));
        // The account is gone from the server, so both product lists fail.
        Backend.user("miguelv").addProperty("currentAccount", "0");
        // The account is changed only after the Upgrade tab has loaded, so the screen opened here
        // is the first to meet the missing account.
        DashBoardInnerActivity inner = Dashboard.openRow(tab.requireActivity(), tab.getString(R.string.current_services), MyServiceFragment.class);
        // Two error dialogs, one for each failing list, are expected in turn. Each is waited for,
        // confirmed with OK and seen to close before the next.
        for (int i = 0; i < 2; i++) {
            Dialog error = Ui.waitForDialog(inner.getString(R.string.hotwire_communication));
            Form.ok(error);
            Ui.waitFor("the dialog to close", () -> !error.isShowing());
        }
        // peekNextStartedActivity gives null when no activity intent was started, so neither OK
        // opened a dialer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Selects the tab at that position and calls UpgradeTab.settle on the pager. It then waits
     * until that page's fragment has a view and scrolls that view to the product's text. The tab's
     * own label names the wait in its failure message.
     */
    private static void showsOnTab(TabLayout tabs, ViewPager pager, int position, String product) {
        tabs.getTabAt(position).select();
        UpgradeTab.settle(pager);
        // A page's view may not exist yet right after its tab is selected, so page() is polled
        // until it is non-null. The + "" makes the tab text a String for the wait's description.
        Ui.waitFor(tabs.getTabAt(position).getText() + "", () -> page(pager, position) != null);
        UpgradeTab.scrollTo(page(pager, position), product, true);
    }

    /**
     * Casts the pager's adapter to DashboardPagerAdapter and takes that position's fragment from
     * getItem. It returns the fragment's view, which is null while the fragment has none.
     */
    private static android.view.View page(ViewPager pager, int position) {
        androidx.fragment.app.Fragment f = ((com.cyvafen.fision.adapter.DashboardPagerAdapter) pager.getAdapter()).getItem(position);
        return f.getView();
    }
}
