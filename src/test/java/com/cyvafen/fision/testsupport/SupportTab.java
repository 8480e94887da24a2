/*
 * Opens the dashboard's last tab for a logged-in user and taps rows on it. open selects the tab
 * and draws frames so the pager's slide can finish. It then polls the fragment manager for the
 * SupportFragment that has a view and is the user-visible page, and scrolls until the About row
 * can be used, so later taps find rows that are laid out.
 */
package com.cyvafen.fision.testsupport;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.google.android.material.tabs.TabLayout;

/** The Support tab as a signed-in user opens it: the dashboard's last tab. */
public final class SupportTab {
    private SupportTab() {
    }

    /** Logs in, reaches the dashboard, selects the Support tab and waits for its rows. */
    public static SupportFragment open(String username) {
        DashBoardActivity dashboard = Dashboard.open(username);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        // The Support tab is taken to be the last tab; getTabCount() - 1 picks it however many
        // tabs come before it.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        UpgradeTab.settle(dashboard);
        SupportFragment[] found = new SupportFragment[1];
        Ui.waitFor("the Support tab", () -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                // A pager keeps neighbouring pages alive, so the user-visible hint keeps only the
                // selected page; if several match, the last one in the list wins.
                if (f instanceof SupportFragment && f.getView() != null && f.getUserVisibleHint()) found[0] = (SupportFragment) f;
            }
            return found[0] != null;
        });
        UpgradeTab.scrollTo(found[0].requireView(), dashboard.getString(R.string.about));
        return found[0];
    }

    /** Taps the visible row with that text on the Support tab. */
    public static void tap(SupportFragment support, int text) {
        View root = support.requireView();
        // The row is first scrolled until Ui.unusable has nothing against it, and only then is
        // Dashboard.clickRow asked to press it.
        UpgradeTab.scrollTo(root, support.getString(text));
        Dashboard.clickRow(root, support.getString(text));
    }
}
