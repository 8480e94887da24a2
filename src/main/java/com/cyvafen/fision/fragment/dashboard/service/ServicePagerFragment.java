/*
 * Builds a tabbed ViewPager of FisionTvFragment pages, one per key of a merged map held by the
 * application object, or a single page when the arguments request the included-service mode. In
 * map mode the tabs and pager follow each other: a swipe moves the tab indicator, and a tab
 * selection moves the pager and records its index in static PAGE_INDEX. That index is reselected
 * the next time the pager is built. Left and right arrows step the pager and are hidden at the
 * first and last page, and in map mode a row of dots mirrors the current page.
 */
package com.cyvafen.fision.fragment.dashboard.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.DashboardPagerAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ServicePagerFragment extends BaseFragment implements View.OnClickListener {

    public static final String IDENTIFIER = ServicePagerFragment.class.getName();
    /**
     * Static, so it is shared by every instance and outlives this fragment. When setupViewPager
     * runs it must be below the tab count; otherwise requireNonNull throws and the catch skips the
     * tab sizing step.
     */
    public static int PAGE_INDEX = 0;
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    public List<Fragment> fragments;
    private ImageView navLeft, navRight;
    /**
     * Outer keys become tab titles and page arguments; the inner maps are not read here.
     */
    private Map<String, Map<String, List<RatesheetListItemResponse>>> propertyProductMErgedDataMapList;
    /**
     * One dot view per page, created only in map mode; it stays null in included mode, which is
     * why the map-mode page listener checks it.
     */
    private List<View> mDots;


    public ServicePagerFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_service_pager,
                container, false);

        initViews(view);
        if (getArguments() != null) {
            String title = getArguments().getString("toolBarTitle");
            setTitle(title);

            // A true boolean under this key selects the single included-service page, and the
            // right arrow is hidden because there is nothing to step to.
            if (getArguments().getBoolean("bundleFragmentType", false)) {
                navRight.setVisibility(View.GONE);
                setUPViewPagerForIncludedService();
            } else {
                propertyProductMErgedDataMapList = HotwireApplication.getInstance().getPropertyProductMErgedDataMapList();

                // A null or empty map leaves the pager without an adapter and adds no dots.
                if (propertyProductMErgedDataMapList != null && propertyProductMErgedDataMapList.size() > 0) {
                    navRight.setVisibility(View.VISIBLE);
                    setupViewPager();
                    addDots(view);
                }

            }
        } else {
            // Without arguments the map branch runs as well, but no title is set.
            propertyProductMErgedDataMapList = HotwireApplication.getInstance().getPropertyProductMErgedDataMapList();
            if (propertyProductMErgedDataMapList != null && propertyProductMErgedDataMapList.size() > 0) {
                navRight.setVisibility(View.VISIBLE);
                setupViewPager();
                addDots(view);
            }
        }
        return view;
    }

    private void setupViewPager() {
        try {
            fragments = new ArrayList<>();
            // Keys are copied in the map's iteration order, so tab i and page i share key i, which
            // is passed to the page as a string.
            List<String> keys = new ArrayList<>(propertyProductMErgedDataMapList.keySet());
            for (int i = 0; i < propertyProductMErgedDataMapList.size(); i++) {

                FisionTvFragment tvFragment = new FisionTvFragment();
                fragments.add(tvFragment);
                mTabLayout.addTab(mTabLayout.newTab().setText(keys.get(i)));
                Bundle bundle = new Bundle();
                bundle.putString("bundleFragmentType", keys.get(i));
                tvFragment.setArguments(bundle);
            }

            DashboardPagerAdapter adapter = new DashboardPagerAdapter
                    (getChildFragmentManager(), mTabLayout.getTabCount(), fragments);
            viewPager.setAdapter(adapter);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            // Moves the tab indicator on swipe; the tab listener below moves the pager on tab
            // selection, so the two stay in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        navRight.setVisibility(View.VISIBLE);
                        navLeft.setVisibility(View.VISIBLE);
                        // With three pages, position 0 hides the left arrow, position 2 hides the
                        // right arrow, and position 1 shows both. With one page only the left
                        // arrow is hidden.
                        if (position == 0) {
                            // top of list reached
                            navLeft.setVisibility(View.GONE);
                        } else if (position == fragments.size() - 1) {
                            // end of list reached
                            navRight.setVisibility(View.GONE);
                        }
                        if (mDots != null) {
                            selectDot(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Attached before the selection at the next step so that the pager follows it. On a
            // first build, tab 0 is already selected, so selecting it only fires onTabReselected,
            // and the pager is already at 0.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    PAGE_INDEX = tab.getPosition();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            Objects.requireNonNull(mTabLayout.getTabAt(PAGE_INDEX)).select();


            // Fewer than four tabs are stretched across the full width in fixed mode; four or more
            // keep the layout's own settings.
            if (mTabLayout != null && mTabLayout.getTabCount() < 4) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mTabLayout.setLayoutParams(layoutParams);
                mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Included mode has a single page with no tabs and no dots; the page listener keeps the same
     * arrow rules as map mode.
     */
    private void setUPViewPagerForIncludedService() {
        fragments = new ArrayList<>();
        FisionTvFragment tvFragment = new FisionTvFragment();
        fragments.add(tvFragment);
        Bundle bundle = new Bundle();
        bundle.putString("bundleFragmentType", "Bulk Services");
        bundle.putBoolean("bundleFragmentType", true);
        tvFragment.setArguments(bundle);
        DashboardPagerAdapter adapter = new DashboardPagerAdapter
                (getChildFragmentManager(), fragments.size(), fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    selectDot(position);
                    navRight.setVisibility(View.VISIBLE);
                    navLeft.setVisibility(View.VISIBLE);

                    if (position == 0) {
                        // top of list reached
                        navLeft.setVisibility(View.GONE);
                    } else if (position == fragments.size() - 1) {
                        // end of list reached
                        navRight.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The left arrow starts hidden because the pager opens on page 0 in both modes.
     */
    private void initViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_my_services);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        navLeft = (ImageView) view.findViewById(R.id.nav_left);
        navRight = (ImageView) view.findViewById(R.id.nav_right);
        navLeft.setVisibility(View.GONE);
        navLeft.setOnClickListener(this);
        navRight.setOnClickListener(this);
    }

    /**
     * Must run after setupViewPager, because it creates one dot per entry in fragments. inflate
     * with a root attaches slider_dot to dotLytPaging and returns that wrapper, which is added to
     * dot_holder, while the rl_dot view inside it is what gets recoloured. Ends with dot 0 marked
     * selected.
     */
    private void addDots(View rootView) {
        mDots = new ArrayList<>();
        LinearLayout dot_holder = (LinearLayout) rootView.findViewById(R.id.dot_holder);
        for (int i = 0; i < fragments.size(); i++) {
            LinearLayout dotLytPaging = new LinearLayout(activity);
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotLytPaging.setLayoutParams(dotLayoutParams);
            View dotHolder = LayoutInflater.from(activity).inflate(R.layout.slider_dot, dotLytPaging);
            View view = dotHolder.findViewById(R.id.rl_dot);
            view.setBackground(ContextCompat.getDrawable(activity, R.drawable.dot_bg_unselected));
            ViewGroup parent = (ViewGroup) dotHolder.getParent();
            if (parent != null) {
                parent.removeView(dotHolder);
            }
            dot_holder.addView(dotHolder);
            mDots.add(view);
        }
        selectDot(0);
    }

    /**
     * Iterates over fragments.size(), so mDots must hold at least that many views; every dot
     * except idx is reset to the unselected drawable.
     */
    private void selectDot(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            int drawableId = (i == idx) ? (R.drawable.dot_bg_selected) : (R.drawable.dot_bg_unselected);
            mDots.get(i).setBackground(ContextCompat.getDrawable(activity, drawableId));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            switch (id) {
                case R.id.nav_left:
                    // Stepping left is guarded at 0; stepping right is not, and relies on
                    // ViewPager clamping the index to the adapter's range.
                    if (viewPager != null && viewPager.getCurrentItem() - 1 >= 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                    break;
                case R.id.nav_right:
                    if (viewPager != null) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates the activity toolbar through the base fragment's helper and also notifies the base
     * fragment's title listener.
     */
    public void setTitle(String title) {
        hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, title);
        toolbarTitleChangeListner.onTitleChange(title);
    }
}
