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
        Ui.waitFor("the products and pricing rows", () -> Ui.hasText(tab.requireView().findViewById(R.id.rv_upgrade_item_list_id_new), "Television"));
        return tab;
    }

    /** Logs in, reaches the dashboard and selects the Upgrade tab. */
    public static ServiceFragment select(String username) {
        DashBoardActivity dashboard = Dashboard.open(username);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        ServiceFragment[] found = new ServiceFragment[1];
        Ui.waitFor("the Upgrade tab", () -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (f instanceof ServiceFragment && f.getView() != null && f.getUserVisibleHint()) found[0] = (ServiceFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Scrolls the screen as a user does until the shown text with that value is near the top of its scroll view. */
    public static void scrollTo(View root, String text) {
        View[] found = new View[1];
        Ui.waitFor("\"" + text + "\" on the screen", () -> (found[0] = withText(root, text)) != null);
        View child = found[0];
        int top = 0;
        while (child.getParent() instanceof View && !(child.getParent() instanceof android.widget.ScrollView
                || child.getParent() instanceof androidx.core.widget.NestedScrollView)) {
            top += child.getTop();
            child = (View) child.getParent();
        }
        if (child.getParent() instanceof View) ((View) child.getParent()).scrollTo(0, Math.max(0, top + child.getTop() - 50));
        Ui.waitFor("the scroll", () -> Ui.unusable(found[0]) == null || !found[0].isShown());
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
