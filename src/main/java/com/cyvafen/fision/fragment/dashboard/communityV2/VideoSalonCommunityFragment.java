/*
 * Builds a tabbed pager of community submenus from a menu object cached as a JSON string in shared
 * preferences. onCreateView reads that object and takes its submenus array. If the array has
 * entries it calls loadTabs, which adds one tab per named submenu and then wires the pager in
 * setupViewPager; missing data or a parse error ends in displayNoData instead. The adapter builds
 * either a video list page or a template page for each position from the same submenu array, so
 * tabs, tabNames and jsonArraySubmenu must stay aligned by index. An orientation mode kept in
 * common_class decides whether the tabs are shown and which value the pager's setCanScroll gets,
 * at setup and on configuration changes. Tab selections can also be logged as custom events.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.FabricIOUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSalonCommunityFragment extends BaseFragment {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.VideoSalonCommunityFragment";
    private RelativeLayout Rel_exception;
    private TextView Txt_exception;
    private RelativeLayout contentLayout;
    private Context context;
    /**
     * Submenu objects backing the pages. After loadTabs it holds only the entries that got a tab,
     * so index i here matches tab i and tabNames i.
     */
    private JSONArray jsonArraySubmenu;
    private View mView;
    private TabLayout tabLayout;
    private ArrayList<String> tabNames;
    private NonSwipeableViewPager viewPager;
    private SharedPreferences prefs = null;
    /**
     * Orientation mode last copied from cc. The code treats 2 as landscape and 1 as portrait,
     * matching the values onConfigurationChanged writes into cc.
     */
    private int defaultOrientation = 0;
    private common_class cc = null;
    /**
     * Copied from cc once in onCreateView. When it is true, sendFabric logs tab views.
     */
    private boolean isSupportNavigation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saloncommunitylayout, container, false);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
        // The progress indicator stays up until either displayData or displayNoData hides it.
        showProgressDialog(true);
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        this.viewPager = (NonSwipeableViewPager) view.findViewById(R.id.viewpager);
        this.Rel_exception = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        this.Txt_exception = (TextView) view.findViewById(R.id.Txt_exception);
        // The hosting activity. Later code casts it to DashBoardInnerActivity and
        // AppCompatActivity.
        this.context = getActivity();
        this.mView = view.findViewById(R.id.mView);
        // cc is created only when both the activity and the tab layout exist.
        if (this.context != null && this.tabLayout != null) {
            this.cc = new common_class(this.context);
        }
        if (this.context != null) {
            // Copies the activity's orientation mode into cc. The next step snapshots it as the
            // baseline that onTabSelected and hideShowTabLayout read.
            this.cc.setorientatmode(((DashBoardInnerActivity) this.context).getorientfromactivity());
        }
        this.defaultOrientation = this.cc.getorientatmode();
        if (this.context != null) {
            this.prefs = this.context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }
        try {
            // The flag is read and then cleared in cc, so only this fragment instance keeps the
            // true value.
            if (this.cc.getSupportNavigation()) {
                this.isSupportNavigation = this.cc.getSupportNavigation();
                this.cc.setSupportNavigation(false);
            }
            // CMM_JsonObj holds the selected menu as JSON text. Without it the no-data view is
            // shown.
            if (this.prefs.contains("CMM_JsonObj")) {
                JSONObject jsonObject_ = new JSONObject(this.prefs.getString("CMM_JsonObj", ""));
                // Prefers the first submenu's name for the title and falls back to the menu's own
                // name. getString throws if "name" is missing, and the catch below handles it.
                String menuName = getSubMenuName(jsonObject_);
                if (hotwireUtil.isnotempty(menuName)) {
                    setActionBarTitle(menuName);
                } else {
                    setActionBarTitle(jsonObject_.getString("name"));
                }
                if (jsonObject_.has("submenus")) {
                    this.jsonArraySubmenu = jsonObject_.getJSONArray("submenus");
                }
                if (this.prefs.contains("cmm_PropertyId_c")) {
                    this.prefs.getString("cmm_PropertyId_c", "");
                }
                // Tabs are built only when the submenu array exists and is non-empty.
                if (this.jsonArraySubmenu != null && this.jsonArraySubmenu.length() > 0) {
                    loadTabs();
                } else {
                    displayNoData();
                }
            } else {
                displayNoData();
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
        return view;
    }

    private void setupViewPager(final NonSwipeableViewPager viewPager, TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
        // The page count is fixed when the adapter is built, from the tab layout's tab count at
        // that moment.
        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in step with page changes made on the pager itself.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs only when support navigation is on and tabNames has an entry at the
                // selected position.
                if (VideoSalonCommunityFragment.this.isSupportNavigation && tab != null && tab.getPosition() >= 0 && VideoSalonCommunityFragment.this.tabNames != null && VideoSalonCommunityFragment.this.tabNames.size() > 0 && VideoSalonCommunityFragment.this.tabNames.get(tab.getPosition()) != null) {
                    VideoSalonCommunityFragment.this.sendFabric(tab.getPosition());
                }
                // If cc's orientation mode changed since the last snapshot, adopts the new mode
                // and resets the pager's scroll offset to 0,0 before moving to the tab.
                if (VideoSalonCommunityFragment.this.cc.getorientatmode() != VideoSalonCommunityFragment.this.defaultOrientation) {
                    VideoSalonCommunityFragment.this.defaultOrientation = VideoSalonCommunityFragment.this.cc.getorientatmode();
                    viewPager.scrollTo(0, 0);
                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        // Starts on page 0 and logs that page directly through sendFabric.
        viewPager.setCurrentItem(0);
        sendFabric(0);
        viewPager.setCanScroll(true);
        // Hides the progress indicator, shows the content and applies the orientation rules to the
        // tabs.
        displayData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Set once in the constructor. getCount returns it even if jsonArraySubmenu later changes.
         */
        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int numberoffragments) {
            super(fm);
            this.numFragments = numberoffragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tabNames at the same index as the page.
            return VideoSalonCommunityFragment.this.tabNames.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment page = null;
            try {
                // A VideoListSalonFragment is chosen when functionalityText is LinkToVODStorefront
                // or functionalityCategoryText is VODAsset, both ignoring case; anything else gets
                // a TemplateViewFragmentV2. getString throws JSONException on a missing key. So a
                // submenu lacking functionalityText, or failing the first test and lacking
                // functionalityCategoryText, goes to the catch below.
                if (VideoSalonCommunityFragment.this.jsonArraySubmenu.getJSONObject(position).getString("functionalityText").equalsIgnoreCase("LinkToVODStorefront") || VideoSalonCommunityFragment.this.jsonArraySubmenu.getJSONObject(position).getString("functionalityCategoryText").equalsIgnoreCase("VODAsset")) {
                    VideoListSalonFragment categorylistfragment = new VideoListSalonFragment();
                    Bundle extras = new Bundle();
                    // The whole submenu is passed to the video list page as JSON text under
                    // Salon_Object.
                    extras.putString("Salon_Object", VideoSalonCommunityFragment.this.jsonArraySubmenu.getJSONObject(position).toString());
                    categorylistfragment.setArguments(extras);
                    page = categorylistfragment;
                } else {
                    Bundle extras = new Bundle();
                    TemplateViewFragmentV2 templateFragment = new TemplateViewFragmentV2();
                    page = templateFragment;
                    try {
                        common_class cc = new common_class(VideoSalonCommunityFragment.this.context);
                        // The URL is the community address, the extension, then
                        // restService/mobile/v2/secondLevelMenu/{menuid}/communityMainMenuKey/{communityMainMenuKey}/pages?langCode={lang}.
                        // For example, menuid 12 and key 3 give
                        // .../secondLevelMenu/12/communityMainMenuKey/3/pages?langCode=... If
                        // building it fails, the template page still gets arguments, just without
                        // the URL.
                        extras.putString("COMMUNITY_TEMPLATE_URL", cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/secondLevelMenu/" + VideoSalonCommunityFragment.this.jsonArraySubmenu.getJSONObject(position).getString("menuid") + "/communityMainMenuKey/" + VideoSalonCommunityFragment.this.jsonArraySubmenu.getJSONObject(position).getString("communityMainMenuKey") + "/pages?langCode=" + cc.getComm_lang());
                        extras.putInt("COMMUNITY_TEMPLATE_POSITION_CAT_ID", position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    templateFragment.setArguments(extras);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Bundle extras = new Bundle();
                TemplateViewFragmentV2 templateFragment = new TemplateViewFragmentV2();
                page = templateFragment;
                try {
                    common_class cc = new common_class(VideoSalonCommunityFragment.this.context);
                    extras.putString("COMMUNITY_TEMPLATE_URL", cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/secondLevelMenu/" + VideoSalonCommunityFragment.this.jsonArraySubmenu.getJSONObject(position).getString("menuid") + "/communityMainMenuKey/" + VideoSalonCommunityFragment.this.jsonArraySubmenu.getJSONObject(position).getString("communityMainMenuKey") + "/pages?langCode=" + cc.getComm_lang());
                    extras.putInt("COMMUNITY_TEMPLATE_POSITION_CAT_ID", position);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                templateFragment.setArguments(extras);
            }
            return page;
        }

        @Override
        public int getCount() {
            return this.numFragments;
        }
    }

    private void setActionBarTitle(String title) {
        ((AppCompatActivity) this.context).getSupportActionBar();
    }

    /**
     * Adds a tab for each submenu that is a non-empty object with a non-empty name, in array
     * order, and skips the rest. Only when at least one tab is added is jsonArraySubmenu replaced
     * by the kept entries, which keeps adapter positions aligned with tabs. For example, [A, {}, B
     * with no name, C] gives tabs A and C at positions 0 and 1.
     */
    private void loadTabs() {
        this.tabNames = new ArrayList<>();
        ArrayList<String> linkToVODStorefronts = new ArrayList<>();
        JSONArray keptSubmenus = new JSONArray();
        try {
            if (this.jsonArraySubmenu != null && this.jsonArraySubmenu.length() > 0) {
                for (int i = 0; i < this.jsonArraySubmenu.length(); i++) {
                    JSONObject submenu = this.jsonArraySubmenu.getJSONObject(i);
                    if (submenu != null && submenu.length() > 0) {
                        // optString with a default turns a missing or null name into an empty
                        // string, so that entry is skipped rather than throwing.
                        String name = submenu.optString("name", "");
                        if (hotwireUtil.isnotempty(name)) {
                            this.tabLayout.addTab(this.tabLayout.newTab().setText(name));
                            this.tabNames.add(name);
                            linkToVODStorefronts.add(submenu.optString("functionalityText", ""));
                            keptSubmenus.put(submenu);
                        }
                    }
                }
                // If no submenu had a usable name, the no-data view is shown and the pager is
                // never set up.
                if (this.tabNames.size() > 0) {
                    this.jsonArraySubmenu = keptSubmenus;
                    setupViewPager(this.viewPager, this.tabLayout);
                } else {
                    displayNoData();
                }
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
    }

    private void displayData() {
        hideProgressDialog();
        this.contentLayout.setVisibility(View.VISIBLE);
        hideShowTabLayout();
    }

    /**
     * Shows the exception layout without hiding contentLayout; a caller that needs the content
     * hidden must do that separately.
     */
    private void displayNoData() {
        hideProgressDialog();
        this.Rel_exception.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps only submenus whose functionalityText is not exactly "LinkToVODStorefront", matched
     * case-sensitively, and rebuilds the tabs from them. keptPositions collects the indices that
     * were kept.
     */
    private void skipVOD() {
        JSONArray withoutVOD = new JSONArray();
        try {
            ArrayList<Integer> keptPositions = new ArrayList<>();
            for (int i = 0; i < this.jsonArraySubmenu.length(); i++) {
                if (!this.jsonArraySubmenu.getJSONObject(i).optString("functionalityText", "").equals("LinkToVODStorefront")) {
                    keptPositions.add(i);
                    withoutVOD.put(this.jsonArraySubmenu.getJSONObject(i));
                }
            }
            // If every submenu is a storefront link, sets the no-data text and shows the exception
            // view instead of rebuilding the tabs.
            if (withoutVOD.length() > 0) {
                this.jsonArraySubmenu = withoutVOD;
                loadTabs();
            } else {
                this.Txt_exception.setText(getResources().getString(R.string.nodata));
                displayNoData();
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the tabs and stops swipe paging, and portrait restores both. Other
        // values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.cc != null) {
                // This updates cc but not defaultOrientation. The next onTabSelected therefore
                // sees a difference, adopts the new mode and resets the pager's scroll offset.
                this.cc.setorientatmode(2);
            }
            if (this.viewPager != null) {
                this.viewPager.setCanScroll(false);
            }
            if (this.tabLayout != null) {
                this.mView.setVisibility(View.GONE);
                this.tabLayout.setVisibility(View.GONE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.cc != null) {
                this.cc.setorientatmode(1);
            }
            if (this.viewPager != null) {
                this.viewPager.setCanScroll(true);
            }
            if (this.tabLayout != null) {
                this.tabLayout.setVisibility(View.VISIBLE);
                // mView is hidden in both orientations; only the tab layout's visibility differs
                // between them.
                this.mView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same tab visibility and setCanScroll rules as onConfigurationChanged, but reads
     * the mode from defaultOrientation. Any value other than 1 or 2 leaves the views as they are.
     */
    private void hideShowTabLayout() {
        hotwireUtil.logs("analyse orent ww", String.valueOf(this.defaultOrientation));
        if (this.defaultOrientation == 2) {
            if (this.viewPager != null) {
                this.viewPager.setCanScroll(false);
            }
            if (this.tabLayout != null) {
                this.mView.setVisibility(View.GONE);
                this.tabLayout.setVisibility(View.GONE);
            }
        } else if (this.defaultOrientation == 1) {
            if (this.viewPager != null) {
                this.viewPager.setCanScroll(true);
            }
            if (this.tabLayout != null) {
                this.tabLayout.setVisibility(View.VISIBLE);
                this.mView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A ViewPager whose touch handling can be switched off with setCanScroll.
     */
    public class ScrollableViewPager extends ViewPager {
        private boolean canScroll = true;

        public ScrollableViewPager(Context context) {
            super(context);
        }

        public void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // When canScroll is false this returns false without calling the superclass, so the
            // pager neither pages on swipes nor intercepts touches meant for its children.
            return this.canScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return this.canScroll && super.onInterceptTouchEvent(ev);
        }

        public ScrollableViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Returns the first submenu's name. It returns an empty string when the object, the submenus
     * array or the first entry is missing or empty, when that entry has no name, or when entry 0
     * is not a JSON object and getJSONObject throws.
     */
    private String getSubMenuName(JSONObject jsonObject) {
        JSONObject subMenuObject;
        try {
            if (jsonObject != null && jsonObject.length() > 0 && jsonObject.has("submenus")) {
                JSONArray subMenuArray = jsonObject.optJSONArray("submenus");
                if (subMenuArray != null && subMenuArray.length() > 0 && (subMenuObject = subMenuArray.getJSONObject(0)) != null && subMenuObject.length() > 0 && subMenuObject.has("name")) {
                    return subMenuObject.optString("name");
                }
                return "";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends a Screen_View custom event named Support_Fision_TV_News_Menu_Viewed, only when support
     * navigation is on and tabs exist. The tab name goes under the key " Selected_Item", leading
     * space included, and position must be a valid tabNames index.
     */
    private void sendFabric(int position) {
        if (this.isSupportNavigation && this.tabNames != null && this.tabNames.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put(" Selected_Item", this.tabNames.get(position));
            map.put("EventType", "Screen_View");
            FabricIOUtils.logCustomEvent(this.context, "Support_Fision_TV_News_Menu_Viewed", map);
        }
    }
}
