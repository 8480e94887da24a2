/*
 * Robolectric tests of the Manage paperless billing screen, opened through Billing.openRow after
 * each test's Backend.fresh call. The first test flips the switch, confirms the dialog and waits
 * for the POST to /Billing/paperless/unset and for the new description. It then checks the
 * customer record the backend keeps. The second test writes paperlessActive "0" before opening, so
 * the screen loads in paper-bill mode. It then opens the mailing address form.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.fragment.dashboard.account.billing.BillingAddressFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery.BillDeliveryOptionFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Billing Info, "Manage paperless billing", switch it off and confirm: statements go by mail again. */
@RunWith(RobolectricTestRunner.class)
public class PaperlessTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void turnPaperlessOff() {
        ZeroPaddingBackEnabledActivity screen = Billing.openRow(ZeroPaddingBackEnabledActivity.class, R.string.manage_paperless_billing);
        Ui.waitForFragment(screen, BillDeliveryOptionFragment.class);

        TextView desc = screen.findViewById(R.id.tv_paperless_desc_text);
        // Precondition: customer 30000101 starts with paperless on.
        assertTrue(Ui.read(desc).startsWith("Paperless billing is on"));
        Billing.tap(screen, R.id.switch_Button);
        // The confirmation shows asynchronously, so the test waits until the latest dialog is
        // actually showing before pressing OK.
        Ui.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Form.ok(ShadowDialog.getLatestDialog());
        // The request is sent asynchronously; the state checks below are only valid once the POST
        // has been recorded.
        Ui.waitFor("paperless off", () -> !Backend.calls("POST", "/Billing/paperless/unset").isEmpty());
        // desc was found before the switch, so this checks that the same view is redrawn with the
        // paper-bill text.
        Ui.waitFor("the words for paper bills", () -> desc.getText().toString().startsWith("Turn on paperless"));

        // After the unset call the record holds paperlessActive "0" and statementHandling "MAIL".
        assertEquals("0", Backend.state().find("customers", "ebsCustomerId", "30000101").get("paperlessActive").getAsString());
        assertEquals("MAIL", Backend.state().find("customers", "ebsCustomerId", "30000101").get("statementHandling").getAsString());
    }

    /** On paper bills, the mailing address form opens filled with an address that has no second line, and adding one can be saved. */
    @Test
    public void theMailingAddressFormOpensFilledAndTakesASecondLine() {
        // Must happen before openRow so the screen reads paper-bill mode when it loads.
        Backend.state().find("customers", "ebsCustomerId", "30000101").addProperty("paperlessActive", "0");
        ZeroPaddingBackEnabledActivity screen = Billing.openRow(ZeroPaddingBackEnabledActivity.class, R.string.manage_paperless_billing);
        Ui.waitForFragment(screen, BillDeliveryOptionFragment.class);
        Billing.tap(screen, R.id.address_row);
        View form = Ui.waitForFragment(screen, BillingAddressFragment.class).requireView();
        // Both fields are filled from the customer's stored address; the empty second line is left
        // for the edit below.
        assertEquals("100 Harbor Point Way Apt 101", Ui.read(form.findViewById(R.id.address1_edttxt)));
        assertEquals("33000", Ui.read(form.findViewById(R.id.zip_edttxt)));

        Billing.type(form.findViewById(R.id.address2_edttxt), "Building B");
        assertTrue("a changed address can be saved", form.findViewById(R.id.btn_submit).isEnabled());
    }
}
