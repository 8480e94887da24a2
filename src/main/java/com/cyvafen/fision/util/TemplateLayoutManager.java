/*
 * Every layout-params factory of LinearLayoutManager is routed through fill, which sets each
 * child's main-axis size to the list's inner size, and checkLayoutParams rejects params of any
 * other size so RecyclerView regenerates them.
 */
package com.cyvafen.fision.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that lays every template page out at the list's own width (horizontal) or
 * height (vertical), so one page fills the screen and the snap helper pages through them.
 */
public class TemplateLayoutManager extends LinearLayoutManager {

    public TemplateLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return fill(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return fill(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return fill(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Params made before the list reached its current size fail this check after a resize, so
        // they are rebuilt through fill.
        return super.checkLayoutParams(lp) && (getOrientation() == HORIZONTAL
                ? lp.width == pageSize() : lp.height == pageSize());
    }

    private RecyclerView.LayoutParams fill(RecyclerView.LayoutParams lp) {
        if (getOrientation() == HORIZONTAL) {
            lp.width = pageSize();
        } else {
            lp.height = pageSize();
        }
        return lp;
    }

    private int pageSize() {
        // Size minus padding on that axis, e.g. a 1080 px wide list with 24 px side padding gives
        // 1032 px pages; it is 0 while the manager has no measured list.
        return getOrientation() == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
