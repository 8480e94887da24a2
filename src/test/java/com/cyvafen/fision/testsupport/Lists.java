/*
 * Finds a row in lists longer than the screen, where only the rows in view exist. find() first
 * checks what is already shown. It then collects every visible RecyclerView and ListView, in
 * layout order, and steps each one position by position: it scrolls, runs the main looper so the
 * new rows are bound, then checks again. scrollTo() repeats find() until it succeeds.
 */
package com.cyvafen.fision.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Lists longer than the screen: only the rows in view exist, so a user (and a test) scrolls to find a row. */
public final class Lists {
    private Lists() {
    }

    /** Waits until a row under the view shows text containing that string, scrolling the lists through; returns it. */
    public static TextView scrollTo(View root, String text) {
        TextView[] found = new TextView[1];
        Ui.waitFor("a row with \"" + text + "\"", () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** The shown text containing that string, scrolling each list (RecyclerView or ListView) under the view row by row; null if none has it. */
    public static TextView find(View root, String text) {
        Ui.reveal(root, text);
        TextView shown = TvHub.containing(root, text);
        if (shown != null) return shown;
        for (ViewGroup list : lists(root, new ArrayList<>())) {
            for (int i = 0; i < count(list); i++) {
                // RecyclerView and AbsListView scroll in different ways: scrollToPosition for the
                // first, setSelection for the second.
                if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(i);
                else ((AbsListView) list).setSelection(i);
                // Runs the pending main-thread work so the row at the new position is laid out
                // before it is searched.
                shadowOf(Looper.getMainLooper()).idle();
                Ui.reveal(list, text);
                shown = TvHub.containing(list, text);
                if (shown != null) return shown;
            }
        }
        return null;
    }

    private static int count(ViewGroup list) {
        // A RecyclerView with no adapter counts as having no rows, so it is skipped.
        if (list instanceof RecyclerView) return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        return ((AbsListView) list).getCount();
    }

    private static List<ViewGroup> lists(View view, List<ViewGroup> out) {
        // A list nested inside another visible list is also added, after its parent, and is
        // stepped through once the parent has been.
        if ((view instanceof RecyclerView || view instanceof AbsListView) && view.getVisibility() == View.VISIBLE) out.add((ViewGroup) view);
        // A container that is not VISIBLE cuts off its whole subtree, so lists inside a hidden
        // page are never scrolled.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
