/*
 * On each scroll change in the observed view tree, records epgScroll's current x and y through
 * storeEpgScrollAxis, then calls prePagination on the same fragment.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.view.ViewTreeObserver;

class GuideFragment$6 implements ViewTreeObserver.OnScrollChangedListener {
    final GuideFragment fragment;

    GuideFragment$6(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollChanged() {
        this.fragment.storeEpgScrollAxis(this.fragment.epgScroll.getScrollX(), this.fragment.epgScroll.getScrollY());
        this.fragment.prePagination();
    }
}
