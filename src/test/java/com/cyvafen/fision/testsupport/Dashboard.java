/*
 * Takes a signed-in user to the dashboard and opens the inner screens its rows start. Rows are
 * found by their exact text, and the nearest clickable ancestor is tapped after a 600 ms pause.
 * The next started activity is then checked to be a DashBoardInnerActivity carrying the expected
 * fragment_to_open extra, and is launched. openRow retries the click while no activity has been
 * started, because a screen that is reloading can drop the first tap.
 */
package com.cyvafen.fision.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;

import org.robolectric.RuntimeEnvironment;

/** The dashboard as a signed-in user reaches it, and the inner screens its rows open. */
public final class Dashboard {
    private Dashboard() {
    }

    /** Logs in with the seeded password and follows the start to the dashboard. */
    public static DashBoardActivity open(String username) {
        SignIn.toAccountSetup(username);
        return Ui.follow(DashBoardActivity.class);
    }

    /** Clicks the row (again while the screen is still reloading it) until the app starts the inner screen, and follows it. */
    public static <T extends Fragment> DashBoardInnerActivity openRow(Activity from, String row, Class<T> fragment) {
        // Tries at most 10 times, stopping as soon as an activity has been started. Peeking does
        // not take the activity off the queue, so inner() can still claim it.
        for (int i = 0; i < 10 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            clickRow(from, row);
            // Each attempt waits up to 2 s, so the worst case is about 10 × (600 ms pause + 2 s),
            // or roughly 26 s, before inner() fails for lack of a started screen.
            long end = System.currentTimeMillis() + 2000;
            Ui.waitFor("a started screen or a moment", () -> System.currentTimeMillis() > end
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        return inner(fragment);
    }

    /** Follows the DashBoardInnerActivity the app starts, checks its fragment_to_open and waits for that fragment. */
    public static <T extends Fragment> DashBoardInnerActivity inner(Class<T> fragment) {
        Intent intent = Ui.nextStarted("DashBoardInnerActivity with " + fragment.getSimpleName());
        assertEquals(DashBoardInnerActivity.class.getName(), intent.getComponent().getClassName());
        // The extra must name the fragment's full class name, not its simple name, to match what
        // the dashboard puts into the intent.
        assertEquals(fragment.getName(), intent.getStringExtra("fragment_to_open"));
        DashBoardInnerActivity inner = Ui.launch(DashBoardInnerActivity.class, intent);
        Ui.waitForFragment(inner, fragment);
        return inner;
    }

    /** Clicks the row (the nearest clickable ancestor) of the shown text under the view, waiting for it. */
    public static void clickRow(View root, String text) {
        View[] found = new View[1];
        Ui.waitFor("a row \"" + text + "\"", () -> {
            // Reveals matching text on every poll, because rows can be rebuilt while the screen is
            // still loading.
            Ui.reveal(root, text);
            return (found[0] = find(root, text)) != null;
        });
        View v = found[0];
        // Climbs from the text to the nearest ancestor with a click listener; reaching the window
        // root (a parent that is not a View) fails the test.
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (!(p instanceof View)) fail("no clickable row holds \"" + text + "\"");
            v = (View) p;
        }
        pauseLikeAUser();
        Ui.tap(v);
    }

    /** Screens drop a tap that comes within 500 ms of their creation or of the last tap (CLICK_TIME_INTERVAL). */
    public static void pauseLikeAUser() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void clickRow(Activity activity, String text) {
        clickRow(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Only an exact text match that Ui.unusable passes counts; the search is depth-first, so
        // the first match in layout order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && Ui.unusable(view) == null) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
