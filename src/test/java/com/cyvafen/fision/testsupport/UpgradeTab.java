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
        Ui.waitFor("the products and pricing rows", () -> Ui.hasText(found[0].requireView().findViewById(R.id.rv_upgrade_item_list_id_new), "Television"));
        return found[0];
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
