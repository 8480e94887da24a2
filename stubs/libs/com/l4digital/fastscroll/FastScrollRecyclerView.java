// Stand-in for the L4Digital FastScroll library (com.l4digital.fastscroll; not served by any Maven registry).
// FastScrollRecyclerView is a plain RecyclerView here: no drag handle or section bubble is drawn.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView declared in layouts. */
public class FastScrollRecyclerView extends RecyclerView {
    /**
     * Ignores the library's handle and bubble attributes from layouts.
     */
    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
