package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.fragment.dashboard.account.billing.ViewStatementAndPaymentHistoryFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BI6: Billing Info, "View Statement & Payment History": pick an older statement date, then View/Print its PDF. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void olderStatementAndItsPdf() {
        ZeroPaddingBackEnabledActivity screen = Billing.openRow(ZeroPaddingBackEnabledActivity.class, R.string.view_statement_payment_history);
        Ui.waitForFragment(screen, ViewStatementAndPaymentHistoryFragment.class);
        Ui.waitFor("the statement dates", () -> !Backend.calls("OPTIONS", "/Billing/statement/").isEmpty());

        Billing.tap(screen, R.id.tv_date);
        Ui.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView dates = picker.findViewById(R.id.date_picker);
        dates.performItemClick(dates.getChildAt(1), 1, 1);
        Ui.waitFor("the October statement", () -> !Backend.calls("GET", "/Billing/statement/2026-10-15").isEmpty()
                && ((TextView) screen.findViewById(R.id.tv_date)).getText().toString().contains("10"));

        Billing.tap(screen, R.id.btn_view_print_id);
        Ui.waitFor("the PDF", () -> !Backend.calls("POST", "/Billing/statementPdf").isEmpty());
        assertEquals(200, Backend.calls("POST", "/Billing/statementPdf").get(0).status);
        assertTrue(Backend.calls("POST", "/Billing/statementPdf").get(0).body.contains("2026-10-15"));
    }
}
