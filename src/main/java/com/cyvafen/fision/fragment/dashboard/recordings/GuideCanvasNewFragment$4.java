/*
 * Copies horizontalPrgmScroll's offset onto horizontalTimeScroll whenever the observed view tree
 * reports a scroll, then passes that same offset to storeTimeScrollAxis.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.view.ViewTreeObserver;

class GuideCanvasNewFragment$4 implements ViewTreeObserver.OnScrollChangedListener {
    final GuideCanvasNewFragment fragment;

    GuideCanvasNewFragment$4(final GuideCanvasNewFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollChanged() {
        final int scrollX = this.fragment.horizontalPrgmScroll.getScrollX();
        final int scrollY = this.fragment.horizontalPrgmScroll.getScrollY();
        // scrollTo ignores an unchanged position, so the reverse copy in GuideCanvasNewFragment$6
        // then moves nothing.
        this.fragment.horizontalTimeScroll.scrollTo(scrollX, scrollY);
        this.fragment.storeTimeScrollAxis(scrollX, scrollY);
    }
}
