/*
 * Reaches the TV screens through the dashboard the way a user does, and finds views by their text.
 * fromTab resets the guide database, signs in through account setup, and follows to the dashboard.
 * It then selects the tab titled my_fision, waits for the visible TvFragment, taps the requested
 * row and launches the DashBoardInnerActivity intent that the tap starts. open then waits for the
 * hub fragment and its rows. find matches trimmed text exactly, while containing matches any
 * substring and skips hidden or covered views; tapText climbs from a match to the nearest
 * clickable ancestor or list row.
 */
package com.cyvafen.fision.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.fragment.dashboard.TvFragment;
import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.fragment.dashboard.TvFisionFragment;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;

/** The TV hub and TV Everywhere as the TV tab opens them (TvFragment's intents), after logging in; rows and views found by their text. */
public final class TvHub {
    private TvHub() {
    }

    public static DashBoardInnerActivity open() {
        // Signs in as "alice", whose password SignIn reads from the backend's record for that
        // name.
        return open("alice");
    }

    /**
     * Logs the user in, opens the dashboard (where the setup router sends a set-up user), picks the TV tab and taps its
     * Fision TV row: TvFragment starts DashBoardInnerActivity with the hub, which is returned once its rows show.
     */
    public static DashBoardInnerActivity open(String user) {
        DashBoardInnerActivity hub = fromTab(user, R.string.fision_tv);
        Ui.waitForFragment(hub, TvFisionFragment.class);
        String past = hub.getString(R.string.past_recordings);
        // The Past recordings text stands as the sign that the hub's rows have been built; the
        // wait keeps running the main looper until that text appears under the list container.
        Ui.waitFor("the hub's rows", () -> find(hub.findViewById(R.id.services_item_list_container), past) != null);
        return hub;
    }

    /** Logs the user in, picks the dashboard's TV tab, taps its row with that title and opens the screen it starts. */
    public static DashBoardInnerActivity fromTab(String user, int row) {
        // The guide database is a static singleton built on the first caller's context: one kept from an earlier
        // test would read and write that test's data directory, not this one's.
        EpgDatabase.destroyInstance();
        SignIn.toAccountSetup(user);
        DashBoardActivity dash = Ui.follow(DashBoardActivity.class);
        TabLayout tabs = dash.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is matched by its title, not its index, and contentEquals compares the tab's
            // CharSequence text with the string. If no tab matches, the selection stays as it was
            // and the wait below times out after 30 s.
            if (dash.getString(R.string.my_fision).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        Fragment[] tv = new Fragment[1];
        Ui.waitFor("the TV tab", () -> {
            for (Fragment f : dash.getSupportFragmentManager().getFragments()) {
                // Only the page the pager currently shows counts, because neighbouring pages can
                // also have views.
                if (f instanceof TvFragment && f.getView() != null && f.getUserVisibleHint()) tv[0] = f;
            }
            return tv[0] != null;
        });
        String title = dash.getString(row);
        // The row may appear only after the tab's data arrives, so the lookup is polled before it
        // is read once on the next line.
        Ui.waitFor("the TV tab's row", () -> find(tv[0].getView(), title) != null);
        View rowText = find(tv[0].getView(), title);
        // Draws up to 20 frames, 100 ms apart, so the pager's slide to the TV page can finish;
        // drawing stops as soon as Ui.unusable has nothing against the row.
        Ui.settle(rowText, 20, () -> Ui.unusable(rowText) == null);
        tapText(tv[0].getView(), title);
        Intent started;
        // The tap may start other activities first. Each started intent that is not for
        // DashBoardInnerActivity is taken off the queue and dropped, until the wanted one arrives
        // or nextStarted times out.
        do {
            started = Ui.nextStarted("the TV tab's " + title);
        } while (!DashBoardInnerActivity.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric only records started activities, so the activity for the intent has to be
        // built here.
        return Ui.launch(DashBoardInnerActivity.class, started);
    }

    /** Taps the hub row with that title and waits for the screen it opens. */
    public static <T extends Fragment> T openRow(DashBoardInnerActivity hub, String title, Class<T> screen) {
        ViewGroup rows = hub.findViewById(R.id.services_item_list_container);
        // Only direct children of the list container count as rows; the first one whose subtree
        // has a TextView exactly equal to the title is tapped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), title) != null) {
                View row = rows.getChildAt(i);
                // A user scrolls the hub until the row shows.
                row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
                Ui.tap(row);
                return Ui.waitForFragment(hub, screen);
            }
        }
        fail("no hub row " + title);
        // fail always throws, so this return only satisfies the compiler.
        return null;
    }

    /** The first TextView under the view whose text is exactly that, or null. */
    public static TextView find(View view, String text) {
        // Text is trimmed before comparing, so padding spaces in a layout do not break the match.
        // The search is depth-first, so the first match in child order wins; unlike containing, it
        // ignores visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a view showing text containing that string under the root, then taps the nearest clickable view holding it. */
    public static void tapText(View root, String text) {
        // containing skips views that Ui.unusable rejects, so this waits until the text is both
        // present and usable.
        Ui.waitFor("\"" + text + "\" on screen", () -> containing(root, text) != null);
        View v = containing(root, text);
        // Walks up from the text to the first view with an OnClickListener. A row inside an
        // AdapterView usually has no listener of its own, because the list dispatches its clicks,
        // so that row is clicked through the list with its position and item id instead.
        while (v != null && !v.hasOnClickListeners()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                Ui.usable(v, "the row \"" + text + "\"");
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // Reaching the top of the hierarchy without a clickable view fails the test.
        if (v == null) fail("nothing clickable holds \"" + text + "\"");
        Ui.tap(v);
    }

    /** The first shown TextView under the view whose text contains that string, or null. */
    public static TextView containing(View view, String text) {
        // Hidden subtrees are pruned at once, so a match inside a GONE or INVISIBLE parent is
        // never returned.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && Ui.unusable(view) == null) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = containing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap (down and up) at x, y in dp from the view's top left. */
    public static void tap(View view, float xDp, float yDp) {
        // Coordinates are in dp and scaled by the display density; for example, at density 2.0,
        // (10, 20) dp becomes (20, 40) px. Both events share the down time t, and the up event is
        // stamped 50 ms later.
        float d = view.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xDp * d, yDp * d, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, xDp * d, yDp * d, 0);
        // The events go straight to this view's dispatchTouchEvent, not through the window, so the
        // view is first checked for being usable.
        Ui.usable(view, "the view to tap");
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Text of the TextView with that id in the screen shown in the activity's fragment container. */
    public static String text(Activity activity, int id) {
        // Ui.read waits until the found view is usable before reading its text.
        return Ui.read(Ui.shown(activity).getView().findViewById(id));
    }
}
