/*
 * Copies horizontalTimeScroll's offset onto horizontalPrgmScroll on each scroll change in the
 * observed view tree, and records it through storeTimeScrollAxis; this is the reverse of
 * GuideFragment$2.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.view.ViewTreeObserver;

class GuideFragment$4 implements ViewTreeObserver.OnScrollChangedListener {
    final GuideFragment fragment;

    GuideFragment$4(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollChanged() {
        final int scrollX = this.fragment.horizontalTimeScroll.getScrollX();
        final int scrollY = this.fragment.horizontalTimeScroll.getScrollY();
        // Both x and y are copied, so the two views end at the identical offset.
        this.fragment.horizontalPrgmScroll.scrollTo(scrollX, scrollY);
        this.fragment.storeTimeScrollAxis(scrollX, scrollY);
    }
}
