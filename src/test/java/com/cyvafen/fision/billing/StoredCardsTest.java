package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.account.billing.payment_methods.PaymentMethodsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BI3: Billing Info, "Stored Payment Methods", "Add card": a valid card is stored on the account. */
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
        Billing.tap(info, R.id.add_payment_card_layoutId);
        ActivityWithEnableButton add = Ui.follow(ActivityWithEnableButton.class);
        AddPaymentDetailsFragment form = Ui.waitForFragment(add, AddPaymentDetailsFragment.class);

        Billing.fillCard(add, form, "4242424242424242", "123", "33000");
        Billing.tap(add, R.id.next);
        Ui.waitFor("the card stored", () -> !Backend.calls("POST", "/Billing/card/store").isEmpty());

        JsonObject card = Backend.state().find("storedCards", "creditCardNumber", "xxxxxxxxxxxx4242");
        assertNotNull(card);
        assertEquals("VI", card.get("creditCardType").getAsString());
        assertEquals("4242 4242 4242 4242", ((TextView) add.findViewById(R.id.et_card_number_id)).getText().toString());
    }
}
