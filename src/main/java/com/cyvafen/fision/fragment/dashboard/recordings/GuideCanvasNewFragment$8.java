/*
 * On each scroll change in the observed view tree, records epgScroll's current x and y through
 * storeEpgScrollAxis, then calls prePagination on the same fragment.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.view.ViewTreeObserver;

class GuideCanvasNewFragment$8 implements ViewTreeObserver.OnScrollChangedListener {
    final GuideCanvasNewFragment fragment;

    GuideCanvasNewFragment$8(final GuideCanvasNewFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollChanged() {
        this.fragment.storeEpgScrollAxis(this.fragment.epgScroll.getScrollX(), this.fragment.epgScroll.getScrollY());
        this.fragment.prePagination();
    }
}
