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

    /** Swipes the screen up as a user does until the text with that value can be seen and used. */
    public static void scrollTo(View root, String text) {
        View[] found = new View[1];
        for (int swipe = 0; swipe < 40; swipe++) {
            Ui.waitFor("\"" + text + "\" on the screen", () -> (found[0] = withText(root, text)) != null);
            if (Ui.unusable(found[0]) == null) return;
            int[] at = new int[2];
            found[0].getLocationInWindow(at);
            int direction = at[1] < found[0].getRootView().getHeight() / 3 ? -1 : 1;
            View scroller = found[0];
            while (scroller != null && !scroller.canScrollVertically(direction)) {
                scroller = scroller.getParent() instanceof View ? (View) scroller.getParent() : null;
            }
            if (scroller == null) break;
            scroller.scrollBy(0, 100 * direction);
            Ui.waitFor("the swipe", () -> true);
        }
        Ui.usable(withText(root, text), "\"" + text + "\"");
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getHeight() > 0) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = withText(((ViewGroup) view).getChildAt(i), text);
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
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            decor.draw(frame);
        }
    }

    /** Presses the Add button of the shown product row with that name (ProductsAndServicesAdapter). */
    public static void add(View root, String product) {
        View[] row = new View[1];
        Ui.waitFor("a product row \"" + product + "\"", () -> (row[0] = productRow(root, product)) != null);
        Dashboard.pauseLikeAUser();
        Ui.tap(row[0].findViewById(R.id.btn_add));
    }

    private static View productRow(View view, String product) {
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
