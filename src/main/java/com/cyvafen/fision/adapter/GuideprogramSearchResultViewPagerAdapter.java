/*
 * Supplies the pages of a tabbed pager for guide program search results, handing the single search
 * response it holds to a list fragment. The pager asks getCount for the page total and getItem for
 * each page's fragment.
 */
package com.cyvafen.fision.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvafen.fision.fragment.dashboard.recordings.GuideProgramSearchResultListFragment;
import com.cyvafen.fision.responseModels.GuideProgramSearchResultListResponse;

public class GuideprogramSearchResultViewPagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;
    private final GuideProgramSearchResultListResponse searchResultListResponses;

    public GuideprogramSearchResultViewPagerAdapter(FragmentManager fm, int tabCount, GuideProgramSearchResultListResponse searchResultListResponse) {
        super(fm);
        this.tabCount = tabCount;
        this.searchResultListResponses = searchResultListResponse;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 builds a fragment, and that fragment receives the whole response given
        // to the constructor.
        switch (position) {
            case 0:
                return GuideProgramSearchResultListFragment.newInstance(searchResultListResponses);

            default:
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
