/*
 * Builds the two guide tabs on demand, creating a new fragment whenever the pager asks for a page
 * it does not hold.
 */
package com.cyvafen.fision.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.GuideCanvasSearchFragment;

/**
 * Pages of Guide_Search_Viewpager_Fragment in tab order: Search at 0, Guide at 1.
 */
public class Guide_Search_ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;

    public Guide_Search_ViewPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is Search; any other position, including out-of-range ones, gives the
        // guide.
        if (position == 0) {
            return new GuideCanvasSearchFragment();
        }
        // A new fragment on each call; FragmentStatePagerAdapter keeps saved state, not these
        // instances.
        return new GuideCanvasEPGNewFragment();
    }

    @Override
    public int getCount() {
        // Taken from the caller, so it should be 2 to match getItem's two cases.
        return tabCount;
    }
}
