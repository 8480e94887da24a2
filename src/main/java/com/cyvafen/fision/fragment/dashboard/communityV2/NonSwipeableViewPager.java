/*
 * Adapts the setCanScroll call used by the community screens onto the parent's setPagingEnabled
 * switch.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvafen.fision.custom_views.NonswipeViewpager;

/**
 * The community screens' pager: {@link NonswipeViewpager} under the name these screens use;
 * setCanScroll(false) stops swiping, the tabs still change the page.
 */
public class NonSwipeableViewPager extends NonswipeViewpager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor used when the pager is inflated from a layout file.
     */
    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        setPagingEnabled(canScroll);
    }
}
