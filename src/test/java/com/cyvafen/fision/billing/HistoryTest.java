package com.cyvafen.fision.billing;

import static org.junit.Assert.assertTrue;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.fragment.dashboard.account.billing.ViewStatementAndPaymentHistoryFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BI7: the Payment History and Call History tabs of "View Statement & Payment History" list what the account holds. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void paymentsAndCallsOfTheLatestStatement() {
        ZeroPaddingBackEnabledActivity screen = Billing.openRow(ZeroPaddingBackEnabledActivity.class, R.string.view_statement_payment_history);
        Ui.waitForFragment(screen, ViewStatementAndPaymentHistoryFragment.class);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);

        tabs.getTabAt(1).select();
        Ui.waitFor("the payment rows", () -> Ui.hasText(screen.findViewById(R.id.rv_payment_history), "-$89.99"));
        assertTrue(Ui.hasText(screen.findViewById(R.id.rv_payment_history), "Card payment"));

        tabs.getTabAt(2).select();
        Ui.waitFor("the call rows", () -> screen.findViewById(R.id.rv_call_history) != null
                && Ui.hasText(screen.findViewById(R.id.rv_call_history), "NEW YORK NY"));
        assertTrue(Ui.hasText(screen.findViewById(R.id.rv_call_history), "$1.25"));
    }
}
