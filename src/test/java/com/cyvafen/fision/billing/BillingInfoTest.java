/*
 * Checks that Billing Info shows the latest statement's amount due, split into whole dollars and
 * cents, together with its due line, with the backend reset before the test.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Billing Info, as the Account tab opens it, shows the balance of the latest statement and its due line. */
@RunWith(RobolectricTestRunner.class)
public class BillingInfoTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void showsTheAmountDueAndTheDueDate() {
        DashBoardInnerActivity info = Billing.billingInfo();

        // An amount of 89.99 is split at the decimal point: "89" goes to amount_dollar and "99" to
        // decimalText.
        assertEquals("89", ((TextView) info.findViewById(R.id.amount_dollar)).getText().toString());
        assertEquals("99", ((TextView) info.findViewById(R.id.decimalText)).getText().toString());
        assertEquals("Due on December 05, 2026", ((TextView) info.findViewById(R.id.dueDate)).getText().toString());
    }
}
