package com.cyvafen.fision.dashboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvafen.fision.testsupport.Ui;

/** The Account tab is longer than the screen: a user scrolls down to a row or card before pressing it. */
final class AccountTab {
    private AccountTab() {
    }

    /** Scrolls the screen until the view holding that text is in sight and stays there (the screen may still be filling in). */
    static void scrollTo(Activity activity, String text) {
        View[] found = new View[1];
        Ui.waitFor("\"" + text + "\" on the screen", () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        scrollTo(found[0]);
    }

    /** Scrolls the screen until the view is in sight and has stayed in the same place for a moment. */
    static void scrollTo(View view) {
        int[] last = {Integer.MIN_VALUE};
        long[] since = {0};
        Ui.waitFor("the view in sight", () -> {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[1] != last[0] || Ui.unusable(view) != null) {
                last[0] = at[1];
                since[0] = System.currentTimeMillis();
                return false;
            }
            return System.currentTimeMillis() - since[0] > 400;
        });
    }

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
