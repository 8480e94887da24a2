/*
 * Supplies tab pages from a list the caller built, where page i is list entry i. The count comes
 * from a separately passed number, not from the list.
 */
package com.cyvafen.fision.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter behind a TabLayout: page i is the i-th fragment of the list the caller built in
 * step with its tabs. The page count is the tab count, so the two must stay the same length.
 * Built with the old constructor, so the pages still get setUserVisibleHint, which the tab
 * fragments (AccountFragment, SupportFragment) use to load on becoming visible.
 */
public class DashboardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned as the page count; it must not exceed mFragments' size.
     */
    private final int mNumOfTabs;
    /**
     * The caller's list is held as given, not copied.
     */
    private final List<Fragment> mFragments;

    @SuppressWarnings("deprecation")
    public DashboardPagerAdapter(FragmentManager fm, int numOfTabs, List<Fragment> fragments) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The same fragment object is returned each time for a position, so the list must hold a
        // distinct fragment per tab.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
