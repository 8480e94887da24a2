/*
 * Shows a two-tab messages screen: a TabLayout above a ViewPager whose pages come from a
 * FragmentStatePagerAdapter. The tabs are created first, the pager is linked to them, and
 * listeners in both directions keep the selected tab and the visible page in step. Every page is a
 * new MessagesFragment, and only the page titles differ by position.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

public class PropertyMessagesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_property_messages, container, false);
        initViews(baseView);
        return baseView;
    }

    private void initViews(View baseView) {
        TabLayout messagesTab = baseView.findViewById(R.id.tab_layout_messages);
        ViewPager messagesViewPager = (ViewPager) baseView.findViewById(R.id.viewpager_messages);
        // The tab layout and pager are not kept in fields; after this call only the listeners
        // registered in setupViewPager hold them.
        setupViewPager(messagesViewPager, messagesTab);


    }

    private void setupViewPager(final ViewPager messagesViewPager, TabLayout messagesTab) {
        messagesTab.addTab(messagesTab.newTab().setText("Hotwire"));
        messagesTab.addTab(messagesTab.newTab().setText("Community"));
        messagesTab.setupWithViewPager(messagesViewPager);
        // The child fragment manager is used, not the activity's one, so the page fragments belong
        // to this fragment and not to the activity.
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(getChildFragmentManager(), messagesTab.getTabCount());
        messagesViewPager.setAdapter(customPagerAdapter);
        // Swiping between pages updates the selected tab, and the tab listener below does the
        // reverse.
        messagesViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(messagesTab));
        messagesTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                messagesViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab is handled like a new selection, moving the pager to that
                // tab's position.
                messagesViewPager.setCurrentItem(tab.getPosition());
            }
        });
        // Opens on the first page.
        messagesViewPager.setCurrentItem(0);
    }

    private class CustomPagerAdapter extends FragmentStatePagerAdapter {

        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int numFragments) {
            super(fm);
            this.numFragments = numFragments;
        }

        /**
         * FragmentStatePagerAdapter calls this only when it has no live fragment for a position,
         * and each call returns a new instance. All three branches build the same MessagesFragment
         * type.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MessagesFragment();
                case 1:
                    return new MessagesFragment();
                default:
                    return new MessagesFragment();
            }

        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 1 gets the second tab's label, and every other position, 0 included, gets
            // the first tab's label, matching the tabs added in setupViewPager.
            switch (position) {
                case 1:
                    return "Community";

                default:
                    return "Hotwire";
            }

        }
    }


}
