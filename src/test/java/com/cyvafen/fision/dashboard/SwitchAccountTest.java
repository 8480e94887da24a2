/*
 * Tests for switching, unlinking and linking accounts, and for the account section of My Profile,
 * driven through the dashboard of user "carold". Each test acts through the UI and then checks
 * what the backend recorded: its account data and the requests counted by Backend.calls. indexOf
 * finds a row of a list dialog by the customer number the row starts with, and fails the test if
 * there is none. myProfile opens My Profile from the dashboard. Some tests change the backend data
 * after the dashboard opens but before My Profile opens, so the profile is built from the changed
 * data.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.fragment.dashboard.account.user_account.MyProfileFragment;
import com.cyvafen.fision.fragment.signup.CustomerNumberFragment;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnership;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnershipPin;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching to another linked service account restarts the app on that account; unlinking one drops it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Before
    public void setUp() {
        // Runs before each test. The exact request counts asserted below, such as one POST to
        // /Account/swap, rely on starting from this reset.
        Backend.fresh();
    }

    @Test
    public void pickingAnotherAccountMakesItCurrentAndRestarts() {
        DashBoardActivity dash = Dashboard.open("carold");
        // The switch button has to be shown before it is tapped, so the test waits for it instead
        // of tapping at once.
        Ui.waitFor("the switch button", () -> dash.findViewById(R.id.btn_switch_account).isShown());
        Dashboard.pauseLikeAUser();
        Ui.tap(dash.findViewById(R.id.btn_switch_account));

        AlertDialog list = (AlertDialog) Ui.waitForDialog(dash.getString(R.string.switch_accounts));
        // The row is matched by the customer number it starts with, not by a fixed position;
        // indexOf fails the test if no row starts with "#30000310".
        int other = indexOf(list, "#30000310");
        // Clicks that row, passing its position as both the position and the id.
        list.getListView().performItemClick(null, other, other);

        // Choosing the account should start SplashActivity, set the user's currentAccount to "602"
        // and post exactly one swap request.
        Intent restart = Ui.nextStarted("the restart");
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("602", Backend.user("carold").get("currentAccount").getAsString());
        assertEquals(1, Backend.calls("POST", "/Account/swap").size());
    }

    @Test
    public void unlinkingTheOtherAccountFromMyProfileDropsIt() {
        DashBoardActivity dash = Dashboard.open("carold");
        DashBoardInnerActivity inner = myProfile(dash);
        AccountTab.scrollTo(inner, inner.getString(R.string.unlink_account));
        Dashboard.clickRow(inner, inner.getString(R.string.unlink_account));

        // This count is taken before the confirmation, so the wait below can look for exactly one
        // account fewer.
        int before = Backend.state().all("accounts", "userId", "3").size();
        AlertDialog list = (AlertDialog) Ui.waitForDialog(inner.getString(R.string.unlink_accounts));
        list.getListView().performItemClick(null, indexOf(list, "#30000310"), 0);
        // The confirm dialog is found by its message, which is formatted with the customer number
        // without the "#".
        AlertDialog confirm = (AlertDialog) Ui.waitForDialog(inner.getString(R.string.core_unlink_account_message, "30000310"));
        Form.ok(confirm);

        // Polls until the count has dropped by one, then checks that account "602" is gone and
        // that one unlink request was posted.
        Ui.waitFor("the unlink", () -> Backend.state().all("accounts", "userId", "3").size() == before - 1);
        assertNull(Backend.state().find("accounts", "id", "602"));
        assertEquals(1, Backend.calls("POST", "/Account/unlink").size());
    }

    @Test
    public void linkingAnotherUnitByItsPinAddsItToTheSwitchList() {
        DashBoardActivity dash = Dashboard.open("carold");
        DashBoardInnerActivity inner = myProfile(dash);
        Ui.waitFor("the profile's accounts", () -> inner.findViewById(R.id.cv_account_info).isShown());
        AccountTab.scrollTo(inner.findViewById(R.id.tv_link_account));
        Dashboard.pauseLikeAUser();
        Form.press(inner, R.id.tv_link_account);
        // Link account leads to the customer number form, where the terms box is ticked before the
        // button is pressed.
        Ui.waitForFragment(inner, CustomerNumberFragment.class);
        Form.type(inner, R.id.et_customer_number, "30000418");
        Form.tick(inner, R.id.cb_terms_conditions);
        Form.press(inner, R.id.btn_customer_number);

        // Submitting the number starts ActivityWithEnableButton; the test launches that activity
        // itself from the captured intent and walks through the ownership check in it.
        Intent check = Ui.nextStarted("the ownership check");
        assertEquals(ActivityWithEnableButton.class.getName(), check.getComponent().getClassName());
        ActivityWithEnableButton ownership = Ui.launch(ActivityWithEnableButton.class, check);
        Ui.waitForFragment(ownership, VerifyOwnership.class);
        // The first press of btn_pin on VerifyOwnership moves to VerifyOwnershipPin; the second
        // press, after the PIN is typed, submits it.
        Form.press(ownership, R.id.btn_pin);
        Ui.waitForFragment(ownership, VerifyOwnershipPin.class);
        Form.type(ownership, R.id.et_pin, "4418");
        Form.press(ownership, R.id.btn_pin);
        Form.ok(Ui.waitForDialog(ownership.getString(R.string.account_linked)));
        Ui.waitFor("the check to finish", ownership::isFinishing);
        // The check finishes with result code 3, and the backend now lists customer number
        // 30000418 under userId "3".
        assertEquals(3, shadowOf(ownership).getResultCode());
        assertEquals("3", Backend.state().find("accounts", "ebsCustomerId", "30000418").get("userId").getAsString());

        // Handing the same result code back to the profile should make it reload; the OPTIONS call
        // count taken first shows when that reload has happened.
        int before = Backend.calls("OPTIONS", "/Account/status/").size();
        shadowOf(inner).receiveResult(check, 3, null);
        Ui.waitFor("the profile to reload", () -> Backend.calls("OPTIONS", "/Account/status/").size() > before);
        AccountTab.scrollTo(inner, inner.getString(R.string.switch_account));
        Dashboard.clickRow(inner, inner.getString(R.string.switch_account));
        AlertDialog list = (AlertDialog) Ui.waitForDialog(inner.getString(R.string.switch_accounts));
        // No assertion is needed here, because indexOf throws an AssertionError if the switch list
        // has no row starting with "#30000418".
        indexOf(list, "#30000418");
    }

    /** A site without an address still gets the profile's account section: its service address row and the unlink button. */
    @Test
    public void theProfileOffersUnlinkingWhenTheSiteHasNoAddress() {
        DashBoardActivity dash = Dashboard.open("carold");
        // The address is removed after the dashboard opens but before My Profile loads. The test
        // passes if both rows can be scrolled to.
        Backend.state().find("sites", "siteId", "2200204").remove("siteAddressData");
        DashBoardInnerActivity inner = myProfile(dash);
        AccountTab.scrollTo(inner, inner.getString(R.string.service_address));
        AccountTab.scrollTo(inner, inner.getString(R.string.unlink_account));
    }

    /** An account status without the customer's data still builds the profile's account section, unlink button and all. */
    @Test
    public void theProfileOffersUnlinkingWhenTheAccountHasNoCustomerData() {
        DashBoardActivity dash = Dashboard.open("carold");
        // Removes the customer record with that number from the backend's customers list before My
        // Profile loads.
        Backend.state().list("customers").remove(Backend.state().find("customers", "ebsCustomerId", "30000204"));
        DashBoardInnerActivity inner = myProfile(dash);
        AccountTab.scrollTo(inner, inner.getString(R.string.unlink_account));
    }

    /** The profile's Billing Address row shows the address, also when it has no second or third line. */
    @Test
    public void theProfileShowsTheBillingAddress() {
        DashBoardActivity dash = Dashboard.open("carold");
        DashBoardInnerActivity inner = myProfile(dash);
        AccountTab.scrollTo(inner, inner.getString(R.string.billing_address));
        ViewGroup rows = inner.findViewById(R.id.ll_billing_info);
        TextView address = null;
        // Keeps the secondary text of the row titled Billing Address; if several rows match, the
        // last one wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (inner.getString(R.string.billing_address).equals(title.getText().toString())) {
                address = rows.getChildAt(i).findViewById(R.id.tv_secondry_text);
            }
        }
        // Expected: name, street and city line, joined by newlines.
        assertEquals("Carol Diaz\n20 Lagoon Drive Apt 204\nBayview, FL 33001", Ui.read(address));
    }

    /** The row of the account list that starts with the text (the customer number). */
    private static int indexOf(AlertDialog list, String start) {
        // Example: with two rows where only the second starts with "#30000310", the result is 1.
        ListView rows = list.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (String.valueOf(rows.getAdapter().getItem(i)).startsWith(start)) return i;
        }
        throw new AssertionError("no row " + start);
    }

    /** Taps the dashboard's profile picture, as a user does, and waits for My Profile. */
    private static DashBoardInnerActivity myProfile(DashBoardActivity dash) {
        // Waits, as before each tap in these tests, then returns the activity that Dashboard.inner
        // gives for MyProfileFragment.
        Dashboard.pauseLikeAUser();
        Ui.tap(dash.findViewById(R.id.iv_user_profile));
        return Dashboard.inner(MyProfileFragment.class);
    }
}
