/*
 * Drives the two banner cards of the Upgrade tab. The package comparison goes from its header
 * table, through the order screen, to a pending product in the fake backend. The web shop card
 * asks before leaving the app and then starts a view intent. Two helpers find a header cell by its
 * package title and the "Add" text inside that cell.
 */
package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.fragment.dashboard.service.CompareDigitalPackagesFragment;
import com.cyvafen.fision.fragment.services.RateSheetCanSelfUpgradeFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.UpgradeTab;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Compare the digital packages from the Upgrade tab's banner and add one; the web shop link. */
@RunWith(RobolectricTestRunner.class)
public class ComparePackagesTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void theComparisonOffersTheNextPackageAndAddsIt() {
        ServiceFragment tab = UpgradeTab.open("miguelv");
        Dashboard.pauseLikeAUser();
        UpgradeTab.scrollTo(tab.requireView(), tab.getString(R.string.upgrade_compare_packages_banner));
        Ui.tap(tab.requireView().findViewById(R.id.cv_compare_digital_package));
        DashBoardInnerActivity inner = Dashboard.inner(CompareDigitalPackagesFragment.class);

        TableLayout channels = inner.findViewById(R.id.fixed_column);
        // The comparison is seeded with three channel rows; waiting for all three means the table
        // is fully built before the header is read.
        Ui.waitFor("the channel rows", () -> channels.getChildCount() == 3);
        UpgradeTab.scrollTo(channels, "Coast Sports");
        TableRow header = (TableRow) ((TableLayout) inner.findViewById(R.id.table_header)).getChildAt(0);
        // The user's current package carries the current-package icon in its header cell, and the
        // next package up offers Add.
        assertEquals(View.VISIBLE, column(header, "Fision Select").findViewById(R.id.iv_user_current_package).getVisibility());
        View add = addButton(column(header, "Fision Preferred"));
        assertEquals(View.VISIBLE, add.getVisibility());

        Dashboard.pauseLikeAUser();
        Ui.tap(UpgradeTab.reveal(add));
        // Add opens the order screen, which shows the chosen package and its monthly price.
        Ui.waitFor("the order screen", () -> Ui.shown(inner) instanceof RateSheetCanSelfUpgradeFragment);
        assertEquals("Fision Preferred", Form.text(inner, R.id.channel_name));
        assertEquals("$24.99/mo", Form.text(inner, R.id.channel_price));
        Form.press(inner, R.id.confirm_payment);
        Ui.waitFor("the congratulation", () -> inner.findViewById(R.id.ll_self_upgrade_congratulation).getVisibility() == View.VISIBLE);
        // Confirming the payment adds the package's rate code to the backend's customer products
        // in the pending state.
        assertEquals("pending", Backend.state().find("customerProducts", "ratecode", "TV-PREF").get("state").getAsString());
    }

    @Test
    public void theWebShopCardLeavesTheAppForTheShopLink() {
        ServiceFragment tab = UpgradeTab.open("miguelv");
        Dashboard.pauseLikeAUser();
        UpgradeTab.scrollTo(tab.requireView(), tab.getString(R.string.upgrade_shop_online));
        Ui.tap(tab.requireView().findViewById(R.id.cv_web_product_and_pricing));
        // The card shows a leave-the-app dialog first; only OK on it starts the browser intent
        // checked below.
        Form.ok(Ui.waitForDialog(tab.getString(R.string.leave_hotwire_app)));

        Intent browser = Ui.nextStarted("the browser");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The intent's data is the shop link.
        assertEquals("https://shop.provider.example/", browser.getDataString());
    }

    /** The cell's "Add" text (getTitleRow gives it the package rank as its id). */
    private static View addButton(View cell) {
        // Scans only the cell's direct children for a TextView reading "Add", skipping the title
        // view tv_cn. If there is none it fails with an AssertionError, not a null.
        ViewGroup group = (ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && v.getId() != R.id.tv_cn && "Add".contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no Add in the column");
    }

    /** The header cell (title_view) whose title is that package. */
    private static View column(TableRow header, String packageName) {
        // Matches each header cell by the text of its tv_cn title. A cell without that view would
        // fail here with a NullPointerException.
        for (int i = 0; i < header.getChildCount(); i++) {
            View cell = header.getChildAt(i);
            if (packageName.equals(((TextView) cell.findViewById(R.id.tv_cn)).getText().toString())) return cell;
        }
        throw new AssertionError("no column " + packageName);
    }
}
