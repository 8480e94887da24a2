/*
 * Pays the whole balance with the stored card, then checks the amount sent, the statement's new
 * balance and the receipt. On the way it opens the new-card form only to read its button label,
 * then goes back to the payment options. That detour also covers returning from the form with the
 * total still chosen before the stored card is tapped.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentOptionFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentReceiveFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.ReviewPaymentFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Billing Info, "Pay Bill Now" (a new card's form offers Next), the stored Visa, review, submit: the balance is paid and a receipt shown. */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void payTheTotalWithTheStoredCard() {
        Billing.tap(Billing.billingInfo(), R.id.btn_pay_bill_now);
        ActivityWithEnableButton pay = Ui.follow(ActivityWithEnableButton.class);
        Ui.waitForFragment(pay, PaymentOptionFragment.class);

        Billing.tap(pay, R.id.rb_total_value);
        Billing.tap(pay, R.id.credit_debit_payment_layout_id);
        // The form is reached through the card-payment row. Its button reading Next is the only
        // check made on it before going back.
        assertEquals("Next", Ui.read(Ui.waitForFragment(pay, AddPaymentDetailsFragment.class).requireView().findViewById(R.id.next)));
        pay.onBackPressed();
        Ui.waitForFragment(pay, PaymentOptionFragment.class);
        Billing.tapText(pay.findViewById(R.id.rv_store_card_list), "Visa(1111)");
        Ui.waitForFragment(pay, ReviewPaymentFragment.class);
        Billing.tap(pay, R.id.btn_submit);
        Ui.waitForFragment(pay, PaymentReceiveFragment.class);

        // The statement is found by its date string. After the payment, its amount due must be the
        // string 0.00.
        JsonObject paid = Backend.state().find("statements", "statementDate", "2026-11-15 00:00:00");
        assertEquals("0.00", paid.get("accountAmountDue").getAsString());
        // The first stored-card payment request must carry the full 89.99 as a string amount,
        // matching the total option tapped earlier.
        assertTrue(Backend.calls("POST", "/Billing/pay/storedCard").get(0).body.contains("\"amount\":\"89.99\""));
        // The confirmation must show the text 700001 somewhere inside the fragment container.
        assertTrue(Ui.hasText(pay.findViewById(R.id.fragment_container), "700001"));
    }
}
