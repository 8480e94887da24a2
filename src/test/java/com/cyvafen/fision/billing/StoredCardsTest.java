/*
 * Covers the Stored Payment Methods screen: adding a card, listing an autopay bank account, the
 * remove prompt for a card that does not pay automatically, and opening a stored card to update
 * it. Some tests change the backend's seeded data first, adding a bank account or a second card
 * and setting the customer's autopay flags, before opening Billing Info so that the screen loads
 * the changed state. Each test reaches the screen by tapping its row text and waits for
 * PaymentMethodsFragment before acting.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.account.billing.payment_methods.PaymentMethodsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Billing Info, "Stored Payment Methods": add a valid card; "Update" opens the stored one. */
@RunWith(RobolectricTestRunner.class)
public class StoredCardsTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void addACard() {
        DashBoardInnerActivity info = Billing.billingInfo();
        Billing.tapText(info.findViewById(R.id.services_item_list_container), info.getString(R.string.storedpayment_methods));
        Ui.waitForFragment(info, PaymentMethodsFragment.class);
        // Adding a card opens a separate activity, which Ui.follow picks up.
        Billing.tap(info, R.id.add_payment_card_layoutId);
        ActivityWithEnableButton add = Ui.follow(ActivityWithEnableButton.class);
        AddPaymentDetailsFragment form = Ui.waitForFragment(add, AddPaymentDetailsFragment.class);

        Billing.fillCard(add, form, "4242424242424242", "123", "33000");
        Billing.tap(add, R.id.next);
        // The test waits until the store request is recorded, then waits for the dialog showing
        // the card-stored text.
        Ui.waitFor("the card stored", () -> !Backend.calls("POST", "/Billing/card/store").isEmpty());
        Ui.waitForDialog(add.getString(R.string.card_stred_str));

        // The backend keeps the number masked, twelve x characters followed by the last four
        // digits, so the card is looked up in that form.
        JsonObject card = Backend.state().find("storedCards", "creditCardNumber", "xxxxxxxxxxxx4242");
        assertNotNull(card);
        // The card type stored for this number must be VI.
        assertEquals("VI", card.get("creditCardType").getAsString());
        // After storing, the form still shows the full number, grouped 4-4-4-4.
        assertEquals("4242 4242 4242 4242", ((TextView) add.findViewById(R.id.et_card_number_id)).getText().toString());
    }

    /** The bank account that pays the bill automatically is listed with the stored cards, by its type and last digits. */
    @Test
    public void listsTheBankAccountThatPaysAutomatically() {
        // The bank account carries the seeded customer's id, so it is listed for that customer's
        // account.
        JsonObject bank = new JsonObject();
        bank.addProperty("ebsCustomerId", "30000101");
        bank.addProperty("ebsSiteId", "2100101");
        bank.addProperty("abaNumber", "021000021");
        bank.addProperty("bankAccountNumber", "xxxx6789");
        // The type checking and the number ending in 6789 combine into the list text
        // Checking(6789) that is awaited below.
        bank.addProperty("acctType", "checking");
        bank.addProperty("accountNameHolder", "ALICE MORENO");
        Backend.state().list("autopayEchecks").add(bank);
        JsonObject attributes = Backend.state().find("customers", "ebsCustomerId", "30000101").getAsJsonObject("paymentAttributesData");
        // Both autoPayActive and autoDebitActive are set before the screen opens. The test then
        // expects exactly one request to the e-check endpoint.
        attributes.addProperty("autoPayActive", "1");
        attributes.addProperty("autoDebitActive", "1");

        DashBoardInnerActivity info = Billing.billingInfo();
        Billing.tapText(info.findViewById(R.id.services_item_list_container), info.getString(R.string.storedpayment_methods));
        PaymentMethodsFragment methods = Ui.waitForFragment(info, PaymentMethodsFragment.class);
        Ui.waitFor("the bank account", () -> Ui.hasText(methods.requireView(), "Checking(6789)"));
        assertEquals(1, Backend.calls("GET", "/Billing/autopay/echeck/").size());
    }

    /** With another card paying automatically, "Remove" on the stored Visa asks to remove that card, not to stop autopay. */
    @Test
    public void removingACardThatDoesNotPayAutomatically() {
        // The new card is a deep copy of the seeded Visa, so the seeded card stays unchanged while
        // the copy gets its own sequence number, type, name and masked number.
        JsonObject autopayCard = Backend.state().find("storedCards", "creditCardNumber", "xxxxxxxxxxxx1111").deepCopy();
        autopayCard.addProperty("cardSequenceNumber", 2);
        autopayCard.addProperty("creditCardType", "MC");
        autopayCard.addProperty("cardName", "Master");
        autopayCard.addProperty("creditCardNumber", "xxxxxxxxxxxx5454");
        // recurring "1" marks the copy as the card that pays automatically, which leaves the Visa
        // as a card that does not.
        autopayCard.addProperty("recurring", "1");
        Backend.state().list("storedCards").add(autopayCard);
        JsonObject attributes = Backend.state().find("customers", "ebsCustomerId", "30000101").getAsJsonObject("paymentAttributesData");
        attributes.addProperty("autoPayActive", "1");
        attributes.addProperty("autoPaycardActive", "1");

        DashBoardInnerActivity info = Billing.billingInfo();
        Billing.tapText(info.findViewById(R.id.services_item_list_container), info.getString(R.string.storedpayment_methods));
        PaymentMethodsFragment methods = Ui.waitForFragment(info, PaymentMethodsFragment.class);
        // Waiting for 5454 ensures the list holding both cards has loaded before the Visa is
        // tapped.
        Ui.waitFor("the card that pays automatically", () -> Ui.hasText(methods.requireView(), "5454"));
        Billing.tapText(methods.getView(), "1111");
        Dialog choice = Ui.waitForDialog(info.getString(R.string.want_to_remove_card));
        // The negative button of the first prompt leads on to removal. The dialog that follows
        // must be the plain remove-card message, not the stop-autopay one.
        Billing.tap(((AlertDialog) choice).getButton(DialogInterface.BUTTON_NEGATIVE));
        Ui.waitForDialog(info.getString(R.string.str_remove_card_alert_message));
    }

    /** "Update" on a stored card opens the card form holding that card (its number masked, its holder). */
    @Test
    public void updateOpensTheStoredCard() {
        DashBoardInnerActivity info = Billing.billingInfo();
        Billing.tapText(info.findViewById(R.id.services_item_list_container), info.getString(R.string.storedpayment_methods));
        PaymentMethodsFragment methods = Ui.waitForFragment(info, PaymentMethodsFragment.class);
        Billing.tapText(methods.getView(), "1111");
        Ui.waitFor("update or remove?", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Accepting the first choice opens the card form for the stored card in a new activity.
        Form.ok(ShadowDialog.getLatestDialog());
        ActivityWithEnableButton edit = Ui.follow(ActivityWithEnableButton.class);
        Ui.waitForFragment(edit, AddPaymentDetailsFragment.class);

        // The number is awaited because the form is filled after it opens. Only the ending is
        // checked, since the rest is masked.
        Ui.waitFor("the card shown", () -> ((TextView) edit.findViewById(R.id.et_card_number_id)).getText().toString().endsWith("1111"));
        assertEquals("ALICE MORENO", ((TextView) edit.findViewById(R.id.et_cardholder_name_id)).getText().toString());
    }
}
