/*
 * Checks how the card form, the bank form and the other-amount field enable or correct input
 * before anything is sent. The card test opens the add-card activity directly, using the extras
 * the stored-methods screen uses; the amount and bank tests go through Billing Info and Pay Bill
 * Now. Each case changes one field and then reads whether Next is enabled. A valid value is
 * restored before the next field is broken, so every false result comes only from the field just
 * changed.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.BankAccountFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentOptionFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment rules the screens apply before anything is sent: the card form's Next (Luhn, brand by first digit and
 * the CVV length it asks, ZIP, expiry), the bank form's Next (routing number of exactly 9, account number of 4 or
 * more) and the other-amount bounds from the app keys (minimum, total due plus MAX_PAY_ABOVE_TOTAL_DUE).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The add-card screen with the intent Stored Payment Methods' "Add card" builds. */
    private static ActivityWithEnableButton cardForm() {
        // The activity is launched directly, not reached through Billing Info, so the session is
        // set up here first.
        Billing.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWithEnableButton.class);
        // The extras name the fragment to open and select the add-a-method mode, with the update
        // flag off.
        intent.putExtra("fragment_to_open", AddPaymentDetailsFragment.IDENTIFIER);
        intent.putExtra("isPaymentMethod", true);
        intent.putExtra("IS_UPDATE_CARD_NEW_FEATURE", false);
        return Ui.launch(ActivityWithEnableButton.class, intent);
    }

    private static boolean next(ActivityWithEnableButton screen) {
        // The always-true condition gives Ui.waitFor a turn to run before Next is read, so the
        // effect of the latest typed change has settled.
        Ui.waitFor("the form", () -> true);
        return screen.findViewById(R.id.next).isEnabled();
    }

    private static void type(ActivityWithEnableButton screen, int id, String text) {
        Billing.type(screen.findViewById(id), text);
        // Any dialogs raised by typing are closed so the next step can reach the form.
        Billing.dismissDialogs();
    }

    @Test
    public void cardFormRules() {
        ActivityWithEnableButton screen = cardForm();
        AddPaymentDetailsFragment form = Ui.waitForFragment(screen, AddPaymentDetailsFragment.class);
        // The test starts from a complete, valid form, so each later change is the only reason
        // Next turns off.
        Billing.fillCard(screen, form, "4242424242424242", "123", "33000");
        assertTrue("a valid Visa", next(screen));

        // This number differs from the valid Visa only in its last digit, which breaks the Luhn
        // check.
        type(screen, R.id.et_card_number_id, "4242424242424241");
        assertFalse("Luhn", next(screen));

        type(screen, R.id.et_card_number_id, "378282246310005");
        type(screen, R.id.et_cvv_code_id, "123");
        // The 15 digits are grouped 4-4-4-3 with three spaces, giving 18 characters.
        assertEquals("an Amex number groups to 18", "3782 8224 6310 005", ((TextView) screen.findViewById(R.id.et_card_number_id)).getText().toString());
        // A leading 3 makes the form ask for a 4-digit CVV, so the 123 that suited the Visa now
        // fails.
        assertFalse("first digit 3 is Amex: 4-digit CVV", next(screen));
        type(screen, R.id.et_cvv_code_id, "1234");
        assertTrue(next(screen));

        type(screen, R.id.et_card_number_id, "5555555555554444");
        type(screen, R.id.et_cvv_code_id, "12");
        // A leading 5 keeps the 3-digit CVV rule, so 12 fails and 123 passes.
        assertFalse("MasterCard: 3-digit CVV", next(screen));
        type(screen, R.id.et_cvv_code_id, "123");
        assertTrue(next(screen));

        // Four digits are too short; only a 5-digit ZIP enables Next again.
        type(screen, R.id.et_zipcode_id, "3300");
        assertFalse("ZIP of 5", next(screen));
        type(screen, R.id.et_zipcode_id, "33000");
        assertTrue(next(screen));

        // The expiry is cleared and then set through onDateSet, as the picker would set it. With
        // the year two ahead of the current year Y and month 0, the field reads "01/" followed by
        // Y+2, so month 0 is shown as a zero-padded 01.
        Billing.type(screen.findViewById(R.id.et_expired_date_id), "");
        form.onDateSet(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2, 0);
        assertEquals("expiry as the picker gives it", "01/" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2),
                ((TextView) screen.findViewById(R.id.et_expired_date_id)).getText().toString());
    }

    @Test
    public void otherAmountIsKeptWithinTheBounds() {
        Billing.tap(Billing.billingInfo(), R.id.btn_pay_bill_now);
        ActivityWithEnableButton pay = Ui.follow(ActivityWithEnableButton.class);
        Ui.waitForFragment(pay, PaymentOptionFragment.class);
        TextView amount = pay.findViewById(R.id.tv_pay_ammount_id);

        Billing.tap(pay, R.id.rb_custom_value);
        // 9999 is above the upper bound. Leaving the field by tapping the card row clamps it to
        // 89.99 + 500 = 589.99.
        Billing.type(amount, "9999");
        Billing.tap(pay, R.id.credit_debit_payment_layout_id);
        assertEquals("total due 89.99 + MAX_PAY_ABOVE_TOTAL_DUE 500", "589.99", amount.getText().toString());

        // 1 is below the minimum, so the same tap raises it to 5.00, shown with two decimals.
        Billing.type(amount, "1");
        Billing.tap(pay, R.id.credit_debit_payment_layout_id);
        assertEquals("the minimum (app key 4)", "5.00", amount.getText().toString());
    }

    @Test
    public void bankFormRules() {
        Billing.tap(Billing.billingInfo(), R.id.btn_pay_bill_now);
        ActivityWithEnableButton pay = Ui.follow(ActivityWithEnableButton.class);
        Ui.waitForFragment(pay, PaymentOptionFragment.class);
        // The total is chosen first so that the bank form is reached with an amount already
        // picked.
        Billing.tap(pay, R.id.rb_total_value);
        Billing.tap(pay, R.id.bank_account_payment_layout_id);
        View form = Ui.waitForFragment(pay, BankAccountFragment.class).requireView();
        // Values and ids pair up by index: each value is typed into the field at the same
        // position.
        String[] values = {"021000021", "12345678", "ALICE", "MORENO", "100 HARBOR POINT WAY", "BAYVIEW", "FL", "33000"};
        int[] ids = {R.id.routing_number_edttxt, R.id.account_number_edttxt, R.id.card_holder_f_name, R.id.card_holder_l_name,
                R.id.address1_edttxt, R.id.city_edttxt, R.id.state_edttxt, R.id.zip_edttxt};
        for (int i = 0; i < ids.length; i++) Billing.type(form.findViewById(ids[i]), values[i]);
        View next = form.findViewById(R.id.next_button);
        assertTrue("a complete form", next.isEnabled());

        // Eight digits and ten digits both disable Next; only exactly nine enables it again.
        Billing.type(form.findViewById(R.id.routing_number_edttxt), "02100002");
        assertFalse("routing number of 8", next.isEnabled());
        Billing.type(form.findViewById(R.id.routing_number_edttxt), "0210000210");
        assertFalse("routing number of 10", next.isEnabled());
        Billing.type(form.findViewById(R.id.routing_number_edttxt), "021000021");
        assertTrue(next.isEnabled());

        // Three digits disable Next and four enable it, so four is the smallest account number
        // accepted.
        Billing.type(form.findViewById(R.id.account_number_edttxt), "123");
        assertFalse("account number of 3", next.isEnabled());
        Billing.type(form.findViewById(R.id.account_number_edttxt), "1234");
        assertTrue("account number of 4", next.isEnabled());
    }
}
