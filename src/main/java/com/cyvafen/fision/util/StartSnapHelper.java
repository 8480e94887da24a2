/*
 * RecyclerView's snapping asks findSnapView which item to settle on and
 * calculateDistanceToFinalSnap how far to move; this helper picks the leading item and returns the
 * offset that puts its start edge on the padded start edge. Orientation helpers are created once
 * per axis and reused.
 */
package com.cyvafen.fision.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the page nearest the list's start edge to that edge, so a horizontal list of full-width
 * pages stops on one whole page.
 */
public class StartSnapHelper extends LinearSnapHelper {

    /**
     * Each is bound to the layout manager first passed in, so one instance serves one list.
     */
    private OrientationHelper verticalHelper, horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        out[0] = layoutManager.canScrollHorizontally() ? distanceToStart(targetView, horizontal(layoutManager)) : 0;
        out[1] = layoutManager.canScrollVertically() ? distanceToStart(targetView, vertical(layoutManager)) : 0;
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        return startView((LinearLayoutManager) layoutManager, layoutManager.canScrollHorizontally()
                ? horizontal(layoutManager) : vertical(layoutManager));
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Positive when the item starts past the padded edge, e.g. start 40 with padding 16
        // scrolls by 24.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /** The first visible page, or the next one when less than half of it is still showing. */
    private View startView(LinearLayoutManager manager, OrientationHelper helper) {
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        View child = manager.findViewByPosition(first);
        if (child == null) {
            return null;
        }
        // When the last item is fully shown the list is at its end; returning null then leaves the
        // list where it stopped.
        boolean isLast = manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;
        // With 1000 px pages, a first page whose end sits at 600 keeps over half on screen and is
        // chosen; at 400 the next page is.
        if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
            return isLast ? null : child;
        }
        return isLast ? null : manager.findViewByPosition(first + 1);
    }

    private OrientationHelper vertical(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        return verticalHelper;
    }

    private OrientationHelper horizontal(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        return horizontalHelper;
    }
}
