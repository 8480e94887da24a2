/*
 * Chooses an older statement from the history screen's date picker and requests its PDF, then
 * checks that the backend received and answered that request. It first waits for the date label to
 * turn black, because a tap before the dates arrive opens nothing. After a date is chosen it waits
 * for both the statement request and the label change. The PDF step then runs the main looper by
 * hand, so the answer is handled without reaching the renderer.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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

/** Billing Info, "View Statement & Payment History": pick an older statement date, then View/Print its PDF. */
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
        // The date turns black once the statement dates have arrived; until then the picker stays closed.
        Ui.waitFor("the statement dates", () -> ((TextView) screen.findViewById(R.id.tv_date)).getCurrentTextColor()
                == androidx.core.content.ContextCompat.getColor(screen, R.color.black));

        Billing.tap(screen, R.id.tv_date);
        Ui.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView dates = picker.findViewById(R.id.date_picker);
        // Rows are matched by their text, in the picker's short month/day/year form.
        Billing.tapText(dates, "10/15/26");
        // Both conditions are needed: the request shows that the choice was sent, and the label
        // change shows that the answer was applied.
        Ui.waitFor("the October statement", () -> !Backend.calls("GET", "/Billing/statement/2026-10-15").isEmpty()
                && ((TextView) screen.findViewById(R.id.tv_date)).getText().toString().contains("10"));

        Billing.tap(screen, R.id.btn_view_print_id);
        // The page itself would be drawn by Android's PdfRenderer, whose native part Robolectric lacks: the main looper
        // runs one task at a time until the progress dialog the tap showed is gone (the answer handled, the viewer's page
        // committed but not yet shown), so the answer is not handed to the renderer.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The loop gives up after 30 seconds of wall-clock time and reports the backend's last
        // answers, to show what came back.
        for (long end = System.currentTimeMillis() + 30_000; progress.isShowing(); ) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the PDF's answer to be handled; the stand-in's last answers: " + Backend.lastAnswers());
            // Queued main-thread tasks run one at a time, so the loop can stop as soon as the
            // dialog hides, before later tasks run. When the queue is empty, the loop sleeps 10 ms
            // to let background work post more tasks.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                continue;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The first PDF request must have been answered with HTTP 200 and must carry the chosen
        // statement's date.
        assertEquals(200, Backend.calls("POST", "/Billing/statementPdf").get(0).status);
        assertTrue(Backend.calls("POST", "/Billing/statementPdf").get(0).body.contains("2026-10-15"));
    }
}
