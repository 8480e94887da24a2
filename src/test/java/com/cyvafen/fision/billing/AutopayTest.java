/*
 * Drives autopay enrolment end to end against a backend that is reset before each test. From
 * Billing Info it opens Automatic payments, declines the pay-first prompt, picks the stored Visa
 * and authorises. The screens load asynchronously, so each step waits for the fragment or dialog
 * it needs before tapping. The test then reads the customer record in the backend to check that
 * both autopay flags were set.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.ReviewAutoPayFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.SetupAutoPayFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentReceiveFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Billing Info, "Automatic payments", "not now" to paying first, the stored Visa, authorise: autopay is on. */
@RunWith(RobolectricTestRunner.class)
public class AutopayTest {

    @Before
    public void setUp() {
        // Resets the backend's data and its recorded calls, so each test starts from the same
        // seeded account that the later lookups by customer id and card suffix depend on.
        Backend.fresh();
    }

    @Test
    public void enrolWithTheStoredCard() {
        DashBoardInnerActivity info = Billing.billingInfo();
        Billing.tapText(info.findViewById(R.id.services_item_list_container), info.getString(R.string.automatic_payments));
        Ui.waitFor("pay the bill first?", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        // The prompt may be an AndroidX or a framework AlertDialog, and the two share no type with
        // getButton, so each is cast on its own branch. BUTTON_NEGATIVE is the "not now" choice
        // that skips paying first.
        if (first instanceof androidx.appcompat.app.AlertDialog) {
            Billing.tap(((androidx.appcompat.app.AlertDialog) first).getButton(DialogInterface.BUTTON_NEGATIVE));
        } else {
            Billing.tap(((android.app.AlertDialog) first).getButton(DialogInterface.BUTTON_NEGATIVE));
        }
        // Ui.follow picks up the activity the tap started, and the setup fragment is then awaited
        // inside that activity.
        ActivityWithEnableButton setup = Ui.follow(ActivityWithEnableButton.class);
        Ui.waitForFragment(setup, SetupAutoPayFragment.class);

        Billing.tapText(setup.findViewById(R.id.rv_store_card_list), "Visa(1111)");
        Ui.waitForFragment(setup, ReviewAutoPayFragment.class);
        Billing.tap(setup, R.id.authorise_button);
        // The test waits for the convert request before the confirmation fragment, so the backend
        // record read below has already been changed.
        Ui.waitFor("autopay enrolled", () -> !Backend.calls("POST", "/Billing/card/convert").isEmpty());
        PaymentReceiveFragment done = Ui.waitForFragment(setup, PaymentReceiveFragment.class);
        Ui.waitFor("the autopay confirmation", () -> Ui.hasText(done.requireView(), setup.getString(R.string.seUoCompl_str)));

        // Both flags are held as the strings "1" and "0", so they are compared as strings, not
        // numbers.
        JsonObject attributes = Backend.state().find("customers", "ebsCustomerId", "30000101").getAsJsonObject("paymentAttributesData");
        assertEquals("1", attributes.get("autoPayActive").getAsString());
        assertEquals("1", attributes.get("autoPaycardActive").getAsString());
    }
}
