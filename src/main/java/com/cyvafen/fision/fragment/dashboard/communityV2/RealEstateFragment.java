/*
 * Shows real-estate listings as tabs: a TabLayout over a NonSwipeableViewPager, with one tab and
 * one page for each entry in categories. Each page is a RealEstateCategoryFragment that gets its
 * category name and index through its arguments. Views are looked up in onCreateView, while the
 * tabs and adapter are built later in onActivityCreated, so loadTabs runs only after the view
 * fields are set. Page changes update the selected tab, and tab taps move the pager, so the two
 * stay in step.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class RealEstateFragment extends BaseFragment {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.RealEstateFragment";
    public static final String IDENTIFIER_TAG = "RealEstateFragment";

    TabLayout tabLayout;
    NonSwipeableViewPager viewPager;
    /**
     * Rebuilt from categories by loadTabs; the adapter holds this same list object, so its page
     * count follows the list.
     */
    ArrayList<String> tabsList = new ArrayList<>();
    /**
     * A single entry, so there is one tab and one page.
     */
    String[] categories = {"For Sale"};
    ProgressBar progressBar;

    public RealEstateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        systemClean();
        View view = inflater.inflate(R.layout.fragment_real_estate, container, false);
        initView(view);
        return view;
    }

    private void systemClean() {
        // Only asks the VM to collect garbage before inflating; the VM may ignore the request.
        System.gc();
    }

    private void initView(View view) {
        try {
            progressBar = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
            tabLayout = (TabLayout) view.findViewById(R.id.real_estate_tabs);
            viewPager = (NonSwipeableViewPager) view.findViewById(R.id.real_estate_viewpager);
        } catch (Exception e) {
            // If a lookup or cast fails, the later fields stay null and loadTabs throws inside its
            // own catch.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because initView has run by now, so tabLayout and viewPager are set.
        loadTabs();
    }

    private void loadTabs() {
        try {
            // Clearing the list and the tabs first makes a repeat call rebuild them instead of
            // appending duplicates.
            tabsList.clear();
            tabsList.addAll(Arrays.asList(categories));
            tabLayout.removeAllTabs();
            for (String tab : tabsList) {
                tabLayout.addTab(tabLayout.newTab().setText(tab));
            }
            setupViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupViewPager() {
        try {
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            RealEstatePageAdapter adapter = new RealEstatePageAdapter(getChildFragmentManager(), tabsList);
            viewPager.setAdapter(adapter);
            // Links pager to tabs; the tab listener below links tabs to pager.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.scrollTo(0, 0);
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });
            // Index 0 is the first page, here the only one, "For Sale".
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===========================================================
    // Adapter to show fragment tabs
    // ===========================================================
    public class RealEstatePageAdapter extends FragmentStatePagerAdapter {

        ArrayList<String> itemsList = new ArrayList<>();

        public RealEstatePageAdapter(FragmentManager fragmentManager, ArrayList<String> itemsList) {
            super(fragmentManager);
            // Keeps a reference to the caller's list, not a copy, so later changes to tabsList
            // change what the adapter reports.
            this.itemsList = itemsList;
        }

        @Override
        public Fragment getItem(int index) {
            Bundle bundle = new Bundle();
            bundle.putString("REAL_ESTATE_CATEGORY_NAME", itemsList.get(index));
            bundle.putInt("REAL_ESTATE_CATEGORY_INDEX", index);
            // Each page is a new RealEstateCategoryFragment showing that category's listings.
            RealEstateCategoryFragment fragment = new RealEstateCategoryFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of tabs; both come from the same list.
            return itemsList.size();
        }
    }
}
