/*
 * Opens the dashboard's Upgrade tab and reaches its contents by simulated swiping. select picks
 * tab index 1, draws frames so the pager's slide completes, then polls for the visible
 * ServiceFragment; open also scrolls the rate-sheet list until "Television" can be used. scrollTo
 * and reveal alternate between Ui.unusable checks and swipeTowards, which moves the nearest
 * ancestor able to scroll toward the view by 100 px per step. add finds a product row by its
 * tv_name text, swiping lists down until the row appears, then taps its add button. The settle
 * overloads are shared with SupportTab.
 */
package com.cyvafen.fision.testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.google.android.material.tabs.TabLayout;

/** The Upgrade tab (ServiceFragment) as a signed-in user opens it: the dashboard's second tab. */
public final class UpgradeTab {
    private UpgradeTab() {
    }

    /** Logs in, reaches the dashboard, selects the Upgrade tab and waits for its rate-sheet rows. */
    public static ServiceFragment open(String username) {
        ServiceFragment tab = select(username);
        scrollTo(tab.requireView().findViewById(R.id.rv_upgrade_item_list_id_new), "Television");
        return tab;
    }

    /** Logs in, reaches the dashboard and selects the Upgrade tab. */
    public static ServiceFragment select(String username) {
        DashBoardActivity dashboard = Dashboard.open(username);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        // Index 1 is the second tab.
        tabs.getTabAt(1).select();
        UpgradeTab.settle(dashboard);
        ServiceFragment[] found = new ServiceFragment[1];
        Ui.waitFor("the Upgrade tab", () -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (f instanceof ServiceFragment && f.getView() != null && f.getUserVisibleHint()) found[0] = (ServiceFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Swipes the screen as a user does until the text with that value can be seen and used. */
    public static void scrollTo(View root, String text) {
        scrollTo(root, text, false);
    }

    /** Swipes the screen as a user does until a text with that value (or, if part, holding it) can be seen and used. */
    public static void scrollTo(View root, String text, boolean part) {
        // This loop has its own 20 s budget; once it runs out, swiping stops and Ui.usable gives
        // the final verdict, with up to another 30 s.
        long end = System.currentTimeMillis() + 20_000;
        View[] found = new View[1];
        while (true) {
            // The match is searched again on each pass, because scrolling can move or rebind the
            // view that shows the text.
            Ui.waitFor("\"" + text + "\" on the screen", () -> (found[0] = withText(root, text, part)) != null);
            if (Ui.unusable(found[0]) == null || System.currentTimeMillis() > end) break;
            swipeTowards(found[0]);
        }
        Ui.usable(found[0], "\"" + text + "\"");
    }

    /** Swipes the screen as a user does until the view can be seen and used. */
    public static View reveal(View view) {
        // At most 60 swipes, or 6000 px at 100 px each, before usable's own wait decides.
        for (int swipe = 0; swipe < 60 && Ui.unusable(view) != null; swipe++) swipeTowards(view);
        return Ui.usable(view, "the view");
    }

    /** One swipe of the nearest scrolling screen that holds the view, towards it. */
    private static void swipeTowards(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Horizontal comes first. If the view's centre x lies left of 0 or right of the root's
        // width, the nearest ancestor (the view included) that can scroll that way is moved 100
        // px. For example, at[0] = -300 with width 200 gives a centre of -200, so side is -1 and
        // the scroll goes back toward the view.
        if (at[0] + view.getWidth() / 2 > view.getRootView().getWidth() || at[0] + view.getWidth() / 2 < 0) {
            int side = at[0] < 0 ? -1 : 1;
            View across = view;
            while (across != null && !across.canScrollHorizontally(side)) {
                across = across.getParent() instanceof View ? (View) across.getParent() : null;
            }
            if (across != null) {
                across.scrollBy(100 * side, 0);
                // The condition is already true, so this just idles the looper once so the
                // scroll's layout and callbacks run.
                Ui.waitFor("the swipe", () -> true);
                return;
            }
        }
        // A view whose top lies in the upper third of the root is treated as above and scrolled up
        // (-1); otherwise it is scrolled down. For example, with a root height of 1800, the
        // cut-off is 600, so a top at 500 scrolls up and a top at 1500 scrolls down.
        int direction = at[1] < view.getRootView().getHeight() / 3 ? -1 : 1;
        View scroller = view;
        while (scroller != null && !scroller.canScrollVertically(direction)) {
            scroller = scroller.getParent() instanceof View ? (View) scroller.getParent() : null;
        }
        // If no ancestor can scroll that way, nothing moves and the caller's next check decides.
        if (scroller != null) scroller.scrollBy(0, 100 * direction);
        Ui.waitFor("the swipe", () -> true);
    }

    private static View withText(View view, String text, boolean part) {
        if (!view.isShown()) return null;
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // Zero-height views with the same text are skipped. part chooses between contains and
        // equals, and unlike TvHub.find the text is not trimmed.
        if (shown != null && (part ? shown.contains(text) : shown.equals(text)) && view.getHeight() > 0) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = withText(((ViewGroup) view).getChildAt(i), text, part);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * The dashboard's pager slides to the selected tab's page as frames are drawn over the next moments: lets that
     * time pass and draws those frames.
     */
    public static void settle(android.app.Activity activity) {
        settle(activity.getWindow().getDecorView());
    }

    /** As {@link #settle(android.app.Activity)}, for the window that holds the view. */
    public static void settle(View view) {
        // The condition is never true, so all 10 frames at 100 ms, which is 1 s of looper time,
        // always run.
        Ui.settle(view, 10, () -> false);
    }

    /** Presses the Add button of the shown product row with that name (ProductsAndServicesAdapter). */
    public static void add(View root, String product) {
        View[] row = new View[1];
        // Each poll that has not found the row scrolls the first RecyclerView that can still move
        // down by 100 px, then looks again.
        Ui.waitFor("a product row \"" + product + "\"", () -> (row[0] = productRow(root, product)) != null || swipeList(root));
        // Runs the looper once more after the last scroll and takes the row as it stands then.
        Ui.waitFor("a product row \"" + product + "\"", () -> (row[0] = productRow(root, product)) != null);
        reveal(row[0].findViewById(R.id.btn_add));
        Dashboard.pauseLikeAUser();
        Ui.tap(row[0].findViewById(R.id.btn_add));
    }

    /** Swipes a shown list that can still go down one step, as a user looking for a row does; false once none can. */
    private static boolean swipeList(View view) {
        if (!view.isShown()) return false;
        // Only RecyclerViews are scrolled, and the search stops at the first one, in depth-first
        // order, that can still move down.
        if (view instanceof RecyclerView && view.canScrollVertically(1)) {
            view.scrollBy(0, 100);
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (swipeList(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static View productRow(View view, String product) {
        // A row is recognised as a direct child of a RecyclerView, so the search never descends
        // inside a row. Its tv_name text must equal the product exactly.
        if (view.getParent() instanceof RecyclerView) {
            TextView name = view.findViewById(R.id.tv_name);
            return name != null && view.isShown() && product.equals(name.getText().toString()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = productRow(((ViewGroup) view).getChildAt(i), product);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
