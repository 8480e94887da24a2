/*
 * Shows a real-estate screen as four fixed tabs (For Sale, For Rent, My Listings, My Saved), each
 * paging to a RealEstateCategoryFragment built by an inner FragmentStatePagerAdapter. onCreateView
 * finds the views and sizes the search bar. It then copies the orientation mode from the hosting
 * DashBoardInnerActivity into a common_class helper, consumes the helper's support-navigation
 * flag, and reaches loadTabs through skipVOD. A filter icon opens RealEstateFiltersFragment with
 * this fragment as its listener, and filterApplied hands the result to whichever category page the
 * adapter last made primary. Orientation codes 1 (portrait) and 2 (landscape) are shared through
 * the helper and compared with defaultOrientation on tab selection.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealEstateFragmentV2 extends BaseFragment implements RealEstateFiltersFragment.RealEstateFiltersListener {
    public static final String IDENTIFIER = RealEstateFragmentV2.class.getName();

    private static final String TAG = RealEstateFragmentV2.class.getSimpleName();

    private Context context;
    private ArrayList<String> tabNames;
    private TabLayout tabLayout;
    private final String propertyId = "";
    private View mView;
    private NonSwipeableViewPager viewPager;
    private CustomPagerAdapter adapter;
    /**
     * Last orientation code seen by this fragment, using 1 for portrait and 2 for landscape as
     * written by onConfigurationChanged; onTabSelected refreshes it when the helper's value has
     * moved on.
     */
    private int defaultOrientation = 0;
    private common_class cc = null;
    /**
     * Copied from the helper once in onCreateView; when true, tab views are logged as analytics
     * events by sendFabric.
     */
    private boolean isSupportNavigation =false;
    HotwireUtil hotwireUtil;
    private RelativeLayout contentLayout;
    private RelativeLayout Rel_exception;
    private TextView Txt_exception;
    private JSONArray jsonArraySubmenu;
    ImageView filterIcon;
    ConstraintLayout searchLayout;
    BottomSheetBehavior bottomSheetDialog;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_estate, container, false);

        ProgressBar loadingProgressbar = view.findViewById(R.id.loadingProgressbar);
        tabLayout = view.findViewById(R.id.real_estate_tabs);
        filterIcon = view.findViewById(R.id.real_estate_filter);
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchFiltersScreen();
            }
        });

        hotwireUtil = HotwireUtil.getInstance();
        viewPager = view.findViewById(R.id.real_estate_viewpager);

        searchLayout = view.findViewById(R.id.search_layout);
        // The height is the pixel value of cor_dimens_size_44 multiplied by the whole-number
        // density factor from getDensityBasedUnits.
        searchLayout.getLayoutParams().height =  getDensityBasedUnits((int)getResources().getDimension(R.dimen.cor_dimens_size_44));

        context = getActivity();

        if (context != null && tabLayout != null) {
            cc = new common_class(context);
        }

        if (context != null) {
            // Seeds the helper's orientation mode from the host activity, so the host must be a
            // DashBoardInnerActivity or the cast throws ClassCastException.
            cc.setorientatmode(((DashBoardInnerActivity) context).getorientfromactivity());
        }
        // Snapshot of the starting mode, compared later in onTabSelected and hideShowTabLayout.
        defaultOrientation = cc.getorientatmode();

        if (context != null) {
            context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }

        try {

            // The flag is read and then cleared in the helper, so it applies to this instance only
            // and the next reader of the helper sees false.
            if (cc.getSupportNavigation()) {
                isSupportNavigation = cc.getSupportNavigation();
                cc.setSupportNavigation(false);
            }

            // skipVOD builds the tabs and pager; exceptions from it or from the helper calls above
            // are printed, and the view is returned either way.
            skipVOD();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void launchFiltersScreen() {

        RealEstateFiltersFragment realEstateFiltersFragment = new RealEstateFiltersFragment();
        // Registering this fragment lets the filters screen call filterApplied and filtersReset on
        // it.
        realEstateFiltersFragment.setListener(this);
        hotwireUtil.replaceFragment((AppCompatActivity) getActivity(),R.id.fragment_container,realEstateFiltersFragment,"Filters",true,true);

    }

    /**
     * Fixed tab labels; their order sets each tab's position, which getItem passes to the page as
     * REAL_ESTATE_CATEGORY_INDEX, For Sale 0 through My Saved 3.
     */
    String[] categories = new String[] {"For Sale","For Rent",
            "My Listings","My Saved"};

    private void setupViewPager(final NonSwipeableViewPager viewPager, TabLayout tabLayout) {

        // Once the adapter is set on the pager, TabLayout takes its tab titles from the adapter's
        // getPageTitle, which reads tabNames, so tabNames and categories must stay in the same
        // order.
        tabLayout.setupWithViewPager(viewPager);
        // The page count is fixed at construction from the current tab count, which is four after
        // loadTabs.
        adapter = new CustomPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Pager swipes move the tab indicator and the tab listener below moves the pager, so the
        // two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Analytics fire only when the support-navigation flag was consumed in
                // onCreateView and the selected tab has a non-null name.
                if (isSupportNavigation) {
                    if (tab != null && tab.getPosition() >= 0 && tabNames != null &&
                            tabNames.size() > 0 && tabNames.get(tab.getPosition()) != null) {
                        sendFabric(tab.getPosition());
                    }
                }

                // If the helper's orientation code differs from the last one seen, record it and
                // reset the pager's scroll offset to the origin before switching pages.
                if (cc.getorientatmode() != defaultOrientation) {
                    defaultOrientation = cc.getorientatmode();

                    viewPager.scrollTo(0, 0);
                }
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
        viewPager.setCurrentItem(0);
        // Logs the starting For Sale tab as the first view, subject to the same flag check inside
        // sendFabric.
        sendFabric( 0);
        // Swiping starts enabled; onConfigurationChanged and hideShowTabLayout turn it off in
        // landscape.
        viewPager.setCanScroll(true);
    }

    @Override
    public void filterApplied() {
        try {
            Log.e(TAG, "filterApplied: "+"true" );
            // currentFragment is the page last passed to setPrimaryItem, the one on screen, and
            // stays null until the pager has shown a page.
            RealEstateCategoryFragment realEstateCategoryFragment = adapter.currentFragment;
            if(realEstateCategoryFragment != null)
                realEstateCategoryFragment.applyFilters();
            else
                Log.e(TAG, "filterApplied: realEstateCategoryFragment not launched ");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void filtersReset() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setActionBarTitle(String test) {
        ((AppCompatActivity) context).getSupportActionBar();
    }

    private void loadTabs() {
        // Clearing the tabs and rebuilding tabNames keeps the tab list, tabNames and the adapter
        // count at the same four entries if this runs again.
        tabLayout.removeAllTabs();
        tabNames = new ArrayList<>();
        ArrayList<Object> tabObjects = new ArrayList<>();
        try {
            tabNames.addAll(Arrays.asList(categories));
            for (String categoryName : tabNames) {
                tabLayout.addTab(tabLayout.newTab().setText(categoryName));
            }
            setupViewPager(viewPager, tabLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the content area, then applies the orientation-dependent tab visibility.
     */
    private void displayData() {
        hideProgressDialog();
        contentLayout.setVisibility(View.VISIBLE);
        hideShowTabLayout();
    }

    private void displayNoData() {

        hideProgressDialog();
        Rel_exception.setVisibility(View.VISIBLE);
    }

    private void skipVOD() {

        JSONArray surveyMenuArray = new JSONArray();
        try {
            loadTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one RealEstateCategoryFragment per tab; a FragmentStatePagerAdapter may destroy
     * off-screen pages and recreate them later through getItem.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments;
        RealEstateCategoryFragment currentFragment;

        private CustomPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            numFragments = tabCount;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Every page comes from getItem, so the cast holds; the stored reference is how
            // filterApplied reaches the visible page.
            currentFragment = (RealEstateCategoryFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(final int position) {
            Bundle bundle = new Bundle();
            RealEstateCategoryFragment realEstateCategoryFragment = new RealEstateCategoryFragment();
            // The page learns its category from arguments, which the framework restores when it
            // recreates the page.
            bundle.putString("REAL_ESTATE_CATEGORY_NAME", tabNames.get(position));
            bundle.putInt("REAL_ESTATE_CATEGORY_INDEX", position);
            realEstateCategoryFragment.setArguments(bundle);
            return realEstateCategoryFragment;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames.get(position);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape writes code 2, hides the tabs and locks swiping; portrait writes 1, shows the
        // tabs and unlocks swiping. mView is hidden in both cases.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (cc != null) {
                cc.setorientatmode(2);
            }
            if (viewPager != null) {
                viewPager.setCanScroll(false);
            }
            if (tabLayout != null) {
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
                tabLayout.setVisibility(View.GONE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cc != null) {
                cc.setorientatmode(1);
            }
            if (viewPager != null) {
                viewPager.setCanScroll(true);
            }
            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void hideShowTabLayout() {

        hotwireUtil.logs("analyse orent ww", String.valueOf(defaultOrientation));
        // Same mapping as onConfigurationChanged but driven by the snapshot in defaultOrientation;
        // any other code leaves the views unchanged.
        if (defaultOrientation == 2) {
            if (viewPager != null) {
                viewPager.setCanScroll(false);
            }
            if (tabLayout != null) {
                mView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
        } else if (defaultOrientation == 1) {
            if (viewPager != null) {
                viewPager.setCanScroll(true);
            }
            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
                mView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the name of the first entry under submenus, or an empty string when the object, the
     * array or the name is missing or a parse error is caught; for example
     * {submenus:[{name:A},{name:B}]} gives A.
     */
    private String getSubMenuName(JSONObject menuObject) {
        String subMenuCatID = "";
        try {
            if (menuObject != null && menuObject.length() > 0 && menuObject.has("submenus")) {
                JSONArray jsonArray = menuObject.optJSONArray("submenus");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject != null && jsonObject.length() > 0 && jsonObject.has("name")) {
                        subMenuCatID = jsonObject.optString("name");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subMenuCatID;
    }

    /**
     * Logs a Screen_View custom event naming the tab at position. The map key begins with a space
     * exactly as written, so anything reading these events must use that exact key.
     */
    private void sendFabric(int position) {
        if (isSupportNavigation) {
            if (tabNames != null && tabNames.size() > 0) {
                HashMap<String, String> eventDataMap = new HashMap<>();
                eventDataMap.put(" Selected_Item", tabNames.get(position));
                eventDataMap.put("EventType", "Screen_View");
                FabricIOUtils.logCustomEvent(context, "Support_Fision_TV_News_Menu_Viewed", eventDataMap);
            }
        }
    }

    public static int getDensityBasedUnits(int toPx) {
        // Scales by densityDpi divided by 160 using integer division, so the factor is whole: 480
        // dpi gives 3 and turns 44 into 132, while 420 dpi gives 2. Uses the system display
        // metrics rather than the fragment's resources.
        return toPx * (Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * A ViewPager whose swiping can be switched off; with canScroll false both touch methods
     * return false without calling super, so the pager neither drags nor takes touches away from
     * its children.
     */
    public class ScrollableViewPager extends ViewPager {

        private boolean canScroll = true;


        public ScrollableViewPager(Context context) {
            super(context);
        }

        public ScrollableViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return (canScroll) && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return (canScroll) && super.onInterceptTouchEvent(ev);
        }
    }

}
