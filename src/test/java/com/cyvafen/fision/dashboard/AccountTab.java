/*
 * Scrolls the Account tab so that a target view is in sight before a test presses it. Both entry
 * points feed one loop: the text form finds the view again on every pass because the rows may be
 * rebuilt, while the view form keeps the single view it was given.
 */
package com.cyvafen.fision.dashboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Supplier;

import com.cyvafen.fision.testsupport.Ui;

/** The Account tab is longer than the screen: a user scrolls down to a row or card before pressing it. */
final class AccountTab {
    private AccountTab() {
    }

    /**
     * Scrolls the screen until the view holding that text is in sight and stays there (the screen may still be filling
     * in, and may build its rows again).
     */
    static void scrollTo(Activity activity, String text) {
        scrollTo(() -> find(activity.getWindow().getDecorView(), text), "\"" + text + "\"");
    }

    /** Scrolls the screen until the view is in sight and has stayed in the same place for a moment. */
    static void scrollTo(View view) {
        scrollTo(() -> view, "the view");
    }

    /**
     * Each pass asks the view's parents to bring its whole bounds on screen at once, lets the UI
     * run, then reads the view's y in the window. The timer restarts whenever y moves or
     * Ui.unusable gives a reason; it returns only after 400 ms with the same y and no reason, and
     * fails after 30 seconds with the last reason.
     */
    private static void scrollTo(Supplier<View> target, String what) {
        int last = Integer.MIN_VALUE;
        long since = System.currentTimeMillis();
        String why = "not on the screen";
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            View view = target.get();
            if (view != null) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                Ui.waitFor("a moment", () -> true);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                why = Ui.unusable(view);
                if (at[1] != last || why != null) {
                    last = at[1];
                    since = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - since > 400) {
                    return;
                }
            } else {
                Ui.waitFor("a moment", () -> true);
            }
            // A 20 ms pause between passes; an interrupt is recorded again on the thread and the
            // loop carries on.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError(what + " did not come into sight: " + why);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals the text; the first match in
     * child order wins, and null means none was found.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
