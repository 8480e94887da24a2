/*
 * Opens the statement and history screen and switches its tabs to check that the payment and call
 * lists show the seeded rows. Tab changes go through showTab, which taps the tab and then advances
 * the main looper while drawing the window, because the pager only slides as frames are drawn. The
 * rows load asynchronously, so each list's text is awaited before anything else is asserted.
 */
package com.cyvafen.fision.billing;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.fragment.dashboard.account.billing.ViewStatementAndPaymentHistoryFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The Payment History and Call History tabs of "View Statement & Payment History" list what the account holds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pager slides to a tapped tab's page as it draws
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

        // Positions count from 0 for the first tab, so 1 is the payment tab and 2 the call tab.
        showTab(screen, tabs, 1);
        Ui.waitFor("the payment rows", () -> Ui.hasText(screen.findViewById(R.id.rv_payment_history), "-$89.99"));
        assertTrue(Ui.hasText(screen.findViewById(R.id.rv_payment_history), "Card payment"));

        showTab(screen, tabs, 2);
        // The call list is checked for null first because its page may not exist until the pager
        // has reached it.
        Ui.waitFor("the call rows", () -> screen.findViewById(R.id.rv_call_history) != null
                && Ui.hasText(screen.findViewById(R.id.rv_call_history), "NEW YORK NY"));
        assertTrue(Ui.hasText(screen.findViewById(R.id.rv_call_history), "$1.25"));
    }

    /** Taps the tab, then lets the screen draw its frames for a second, as a device does, while the page slides in. */
    private static void showTab(ZeroPaddingBackEnabledActivity screen, TabLayout tabs, int position) {
        Billing.tap(tabs.getTabAt(position).view);
        View decor = screen.getWindow().getDecorView();
        // One bitmap the size of the window is reused for every frame. The window must already be
        // laid out, because a width or height of zero makes createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 steps of 16 ms advance the clock by 960 ms, about one second at 60 frames a second.
        // Drawing after each step lets the slide progress.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(frame));
        }
    }
}
