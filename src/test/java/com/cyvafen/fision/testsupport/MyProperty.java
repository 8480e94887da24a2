/*
 * Reaches the My Property tab and drives its tiles, tabs and menus the way a user would. open()
 * signs in, launches the dashboard, selects the tab by title and waits until the community
 * fragment's view is usable. The tile and tap helpers then search that view by exact, trimmed
 * text, scroll a matching view into sight and tap its nearest clickable ancestor. Every helper
 * polls with Ui.waitFor, because pages and tiles appear only after the pager moves and server
 * answers arrive.
 */
package com.cyvafen.fision.testsupport;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;

import java.util.function.BooleanSupplier;

/** The My Property tab as a user reaches it: log in through the start, the dashboard, the tab; its tiles by title. */
public final class MyProperty {
    private MyProperty() {
    }

    /** Logs the user in, follows the start to the dashboard and selects the My Property tab. */
    public static DashBoardActivity open(String username) {
        SignIn.toAccountSetup(username);
        // Launches the started dashboard intent directly; if no activity was started, nextStarted
        // fails the test.
        DashBoardActivity dash = Ui.launch(DashBoardActivity.class, Ui.nextStarted("the dashboard"));
        TabLayout tabs = dash.findViewById(R.id.tab_layout);
        String title = dash.getString(R.string.my_property);
        // Tabs are added after the dashboard loads, so the test waits for a tab with this title
        // before selecting it.
        Ui.waitFor("the My Property tab", () -> tab(tabs, title) != null);
        tab(tabs, title).select();
        waitForPage(dash);
        return dash;
    }

    /** Leaves the My Property tab for the first tab and comes back, as a user does to reload it. */
    public static void reselect(DashBoardActivity dash) {
        TabLayout tabs = dash.findViewById(R.id.tab_layout);
        // Selecting tab 0 first makes the later selection a real change, so the tab's page is
        // shown again.
        tabs.getTabAt(0).select();
        Ui.waitFor("the first tab", () -> true);
        tab(tabs, dash.getString(R.string.my_property)).select();
        waitForPage(dash);
    }

    /** A user waits for the dashboard's pager to slide to the tab's page (it moves on as frames are drawn). */
    private static void waitForPage(DashBoardActivity dash) {
        // The page counts as in view only when its fragment view exists and Ui.unusable finds
        // nothing wrong with it.
        BooleanSupplier inView = () -> page(dash) != null && Ui.unusable(page(dash)) == null;
        Ui.waitFor("the tab page in view", () -> {
            // Runs up to 10 settle rounds on the whole window, so the pager's slide moves on,
            // before checking again.
            Ui.settle(dash.getWindow().getDecorView(), 10, inView);
            return inView.getAsBoolean();
        });
    }

    /** The view of the dashboard page that the My Property tab shows (the community fragment of either portal). */
    public static View page(DashBoardActivity dash) {
        for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
            // Matches by name prefix so that whichever community fragment the portal uses is
            // found; the first one with a view wins.
            if (f.getClass().getSimpleName().startsWith("CommunityFragment") && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Waits for the tile with that title, scrolling to it as a user does, and returns its title. */
    public static TextView tile(DashBoardActivity dash, String title) {
        Ui.waitFor("the tile " + title, () -> {
            // find() accepts any shown match, even one off screen, while text() needs a usable
            // one. A match find() sees but text() rejects is scrolled into sight.
            View any = find(page(dash), title);
            if (any != null && text(page(dash), title) == null) reveal(any);
            return text(page(dash), title) != null;
        });
        return text(page(dash), title);
    }

    /** Scrolls the view into sight as a user does (the scrolling parents bring it on screen); returns it. */
    public static <T extends View> T reveal(T view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the tile with that title, taps it and follows the screen it opens. */
    public static DashBoardInnerActivity tapTile(DashBoardActivity dash, String title) {
        tile(dash, title);
        View v = text(page(dash), title);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        Ui.tap(v);
        return Ui.follow(DashBoardInnerActivity.class);
    }

    /** The first shown TextView under the view whose text is exactly that, or null. */
    public static TextView text(View view, String text) {
        // Stops at any view that is not VISIBLE, so text inside a hidden container is never
        // returned.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // Trims the view's text before comparing, so padding spaces in a title still match
        // exactly.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text) && Ui.unusable(view) == null) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view holding that text (waiting for it first). */
    public static void tap(View root, String text) {
        Ui.waitFor("\"" + text + "\"", () -> text(root, text) != null);
        View v = text(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) fail("nothing clickable holds \"" + text + "\"");
        Ui.tap(v);
    }

    /** Selects the tab with that title in the first TabLayout under the view that has it. */
    public static void selectTab(View root, String title) {
        Ui.waitFor("the tab " + title, () -> tabs(root, title) != null);
        TabLayout tabs = tabs(root, title);
        tab(tabs, title).select();
        // The condition never holds, so it does not end the settle rounds early.
        Ui.settle(root, 10, () -> false);
    }

    private static TabLayout tabs(View view, String title) {
        if (view instanceof TabLayout && tab((TabLayout) view, title) != null) return (TabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = tabs(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Chooses an item of the activity's options menu as the user does (the screens' fragments see it). */
    public static void chooseMenuItem(android.app.Activity activity, int id) {
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        // Calls the panel methods in the framework's order (create, then prepare, then select), so
        // fragments can add their items before one is chosen.
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        // If the id is not in the built menu, findItem returns null and that null is what the
        // activity gets.
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
    }

    private static TabLayout.Tab tab(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Compares with String.valueOf, so a tab with no text is compared as "null" and never
            // matches a real title.
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) return tabs.getTabAt(i);
        }
        return null;
    }
}
