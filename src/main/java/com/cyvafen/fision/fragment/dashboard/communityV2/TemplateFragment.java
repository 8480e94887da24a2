/*
 * Reads a stored community menu from shared preferences and turns its submenus into tabs over a
 * pager, with one page per named submenu. onCreateView parses the menu and calls skipVOD. skipVOD
 * copies the submenu array and hands it to loadTabs, which fills the tab strip and the parallel
 * name and functionality lists. setupViewPager then wires the adapter and listeners, and
 * displayData reveals the content; a failure at any step ends in displayNoData instead.
 * Orientation is tracked through common_class: landscape hides the tabs and stops swiping, and
 * portrait restores them. Tab changes send analytics events only when support navigation was
 * flagged.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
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

public class TemplateFragment extends BaseFragment {
    public static final String IDENTIFIER = TemplateFragment.class.getName();
    private TabLayout tabLayout;
    private TextView Txt_exception;
    /**
     * Set only when the activity is present; if it is null, the read in onCreateView throws inside
     * the try and ends in the no-data view.
     */
    private SharedPreferences prefs = null;
    private View mView;
    /**
     * Tab titles in display order; index i here, in functionalityText and in jsonArraySubmenu all
     * refer to the same submenu.
     */
    private ArrayList<String> tabNames;
    private ArrayList<String> functionalityText;
    private Context context;
    /**
     * Starts as the stored menu's submenus, is replaced by skipVOD's copy, and is replaced again
     * in loadTabs by only the named entries, so it ends up indexed like the tabs.
     */
    private JSONArray jsonArraySubmenu;

    /**
     * Last orientation mode compared against common_class; onTabSelected uses it to spot a
     * rotation that happened since the previous selection.
     */
    private int defaultOrientation = 0;
    private common_class cc = null;
    private RelativeLayout contentLayout, Rel_exception;
    private NonSwipeableViewPager viewPager;
    /**
     * Copied from common_class once in onCreateView; it gates every analytics event sent by
     * sendFabric and onTabSelected.
     */
    private boolean isSupportNavigation = false;

    public TemplateFragment() {
        // Required empty public constructor
    }


    @Override
    public void onResume() {
        super.onResume();
        lockDrawer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBar LoadingProgressbar;
        Log.e(IDENTIFIER, "onCreateView: ");
        View view = inflater.inflate(R.layout.template_fragment_layout, container, false);
        LoadingProgressbar = view.findViewById(R.id.loadingProgressbar);
        // The progress indicator stays up until displayData or displayNoData hides it.
        showProgressDialog(true);
        contentLayout = view.findViewById(R.id.content_layout);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        Rel_exception = view.findViewById(R.id.Rel_exception);
        Txt_exception = view.findViewById(R.id.Txt_exception);
        context = getActivity();
        mView = view.findViewById(R.id.mView);
        // cc is created only when both the activity and the tab strip exist.
        if (context != null && tabLayout != null) {
            cc = new common_class(context);
        }
        if (context != null) {
            cc.setorientatmode(((DashBoardInnerActivity) context).getorientfromactivity());
        }
        // This snapshot is the starting point for hideShowTabLayout and for the rotation check in
        // onTabSelected.
        defaultOrientation = cc.getorientatmode();
        if (context != null)
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // The flag is read and then cleared on cc; this fragment keeps its own copy for
            // analytics.
            if (cc.getSupportNavigation()) {
                isSupportNavigation = cc.getSupportNavigation();
                cc.setSupportNavigation(false);
            }
            // Without a stored menu, no tabs are loaded and the no-data view is shown.
            if (prefs.contains("CMM_JsonObj")) {
                // A malformed stored string makes the JSONObject constructor throw, which the
                // catch below turns into the no-data view.
                JSONObject selectedCMMJsonObject = new JSONObject(prefs.getString("CMM_JsonObj", ""));
                // The title prefers the first submenu's name. For example,
                // {"name":"Community","submenus":[{"name":"News"}]} gives "News", while an empty
                // submenus array falls back to "Community". If that fallback has no "name", it
                // throws and the no-data view is shown.
                String actionBarTitle = getSubMenuName(selectedCMMJsonObject);
                if (hotwireUtil.isnotempty(actionBarTitle)) {
                    setActionBarTitle(actionBarTitle);
                } else {
                    setActionBarTitle(selectedCMMJsonObject.getString("name"));
                }

                // Without "submenus" the field keeps its previous value, which is null on a fresh
                // instance; skipVOD then throws on length() and shows the no-data view.
                if (selectedCMMJsonObject.has("submenus")) {
                    jsonArraySubmenu = selectedCMMJsonObject.getJSONArray("submenus");
                }
                if (prefs.contains("cmm_PropertyId_c")) {
                    String cmmtabId = prefs.getString("cmm_PropertyId_c", "");
                }

                skipVOD();
            } else {
                displayNoData();
            }
            // This is the normal exit; the return after the catch is reached only when an
            // exception was caught.
            return view;

        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Called only from loadTabs after at least one tab was added, so the tab count read for the
     * adapter equals the size of tabNames.
     */
    private void setupViewPager(final NonSwipeableViewPager viewPager, TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new CustomPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // Keeps the tab strip's indicator in step when pages change through the pager itself.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isSupportNavigation && tab != null && tab.getPosition() >= 0 && tabNames != null && tabNames.size() > 0 && tabNames.get(tab.getPosition()) != null) {
                    sendFabric(tab.getPosition());
                }
                // If common_class recorded a rotation since the last check, the pager scroll is
                // reset to the origin before switching pages, and the new mode becomes the
                // baseline.
                if (cc.getorientatmode() != defaultOrientation) {
                    defaultOrientation = cc.getorientatmode();
                    viewPager.scrollTo(0, 0);
                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        // The first page is shown and reported without going through onTabSelected.
        viewPager.setCurrentItem(0);
        sendFabric(0);
        // Swiping is enabled first because displayData then runs hideShowTabLayout, which turns it
        // off again when the starting orientation is landscape.
        viewPager.setCanScroll(true);
        displayData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates one page per tab. The position indexes tabNames, functionalityText and
     * jsonArraySubmenu; loadTabs keeps only the named submenus in jsonArraySubmenu so these line
     * up.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments;

        private CustomPagerAdapter(FragmentManager manager, int numFragments) {
            super(manager);
            this.numFragments = numFragments;
        }

        /**
         * Chooses the page type from functionalityText at the same position. "LinkToVODStorefront"
         * gets the whole submenu JSON, "CommunityChannel" gets its menuid, and any other value
         * gets a pages URL. On a JSON error the trace is printed and the fragment is still
         * returned, holding whatever arguments were added before the failure.
         */
        @Override
        public Fragment getItem(final int position) {
            BaseFragment itemFragment = null;
            Bundle argus = null;
            Log.e(IDENTIFIER, "getItem: " + functionalityText.get(position));
            if (functionalityText.get(position).equalsIgnoreCase("LinkToVODStorefront")) {
                VideoListSalonFragment vodSalonFragment = new VideoListSalonFragment();
                argus = new Bundle();
                try {
                    argus.putString("Salon_Object", jsonArraySubmenu.getJSONObject(position).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                vodSalonFragment.setArguments(argus);
                itemFragment = vodSalonFragment;
            } else if (functionalityText.get(position).equalsIgnoreCase("CommunityChannel")) {
                ChannelFragmentV2 channelFragmentV2 = new ChannelFragmentV2();
                argus = new Bundle();
                try {
                    argus.putString("COMMUNITY_CHANNEL_POSITION_ID", jsonArraySubmenu.getJSONObject(position).getString("menuid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                channelFragmentV2.setArguments(argus);
                itemFragment = channelFragmentV2;
            } else {
                TemplateViewFragmentV2 templateViewFragmentV2 = new TemplateViewFragmentV2();
                argus = new Bundle();
                Log.e(IDENTIFIER, "getItem: TemplateViewFragmentV2 ");
                try {
                    common_class cc = new common_class(context);
                    // Joins the getComm_Ipaddr and getComm_extension values with the fixed path.
                    // For example, menuid 12, communityMainMenuKey 3 and language "en" produce a
                    // URL ending in "secondLevelMenu/12/communityMainMenuKey/3/pages?langCode=en".
                    argus.putString("COMMUNITY_TEMPLATE_URL", cc.getComm_Ipaddr() + cc.getComm_extension()
                            + "restService/mobile/v2/secondLevelMenu/" + jsonArraySubmenu.getJSONObject(position).getString("menuid")
                            + "/communityMainMenuKey/" + jsonArraySubmenu.getJSONObject(position).getString("communityMainMenuKey") + "/pages" +
                            "?langCode=" + cc.getComm_lang());
                    // The position is put only when the URL was built, because it follows inside
                    // the same try.
                    argus.putInt("COMMUNITY_TEMPLATE_POSITION_CAT_ID", position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                templateViewFragmentV2.setArguments(argus);
                itemFragment = templateViewFragmentV2;
            }
            return itemFragment;
        }

        @Override
        public int getCount() {
            // Fixed at construction from the tab count, so pages track the tabs present when
            // setupViewPager ran.
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames.get(position);
        }
    }


    private void setActionBarTitle(String title) {
        ((AppCompatActivity) context).getSupportActionBar();
    }

    /**
     * Adds a tab for each non-empty submenu whose name passes hotwireUtil.isnotempty, and records
     * its name and functionalityText in the parallel lists. For [{"name":"News"}, {},
     * {"name":"Live","functionalityText":"CommunityChannel"}], the tabs are News and Live, and
     * position 1 maps to the channel page.
     */
    private void loadTabs() {
        tabNames = new ArrayList<>();
        functionalityText = new ArrayList<>();
        JSONArray shownSubmenus = new JSONArray();
        try {
            if (jsonArraySubmenu != null && jsonArraySubmenu.length() > 0) {
                for (int i = 0; i < jsonArraySubmenu.length(); i++) {
                    JSONObject jsonObject = jsonArraySubmenu.getJSONObject(i);
                    if (jsonObject != null && jsonObject.length() > 0) {
                        String tName = jsonObject.optString("name", "");
                        if (hotwireUtil.isnotempty(tName)) {
                            tabLayout.addTab(tabLayout.newTab().setText(tName));
                            tabNames.add(tName);
                            functionalityText.add(jsonObject.optString("functionalityText", ""));
                            shownSubmenus.put(jsonObject);
                        }
                    }
                }
                if (tabNames.size() > 0) {
                    // Keeping only the shown entries aligns jsonArraySubmenu with tab positions;
                    // in the example above, index 1 becomes the Live entry instead of the empty
                    // object.
                    jsonArraySubmenu = shownSubmenus;
                    setupViewPager(viewPager, tabLayout);
                } else {
                    // Reached when every submenu was empty or unnamed.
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
        contentLayout.setVisibility(RelativeLayout.VISIBLE);
        hideShowTabLayout();
    }

    private void displayNoData() {
        hideProgressDialog();
        Rel_exception.setVisibility(RelativeLayout.VISIBLE);
    }

    /**
     * Copies every submenu, in order, into a new array and passes it to loadTabs; no entry is
     * dropped here. A null array throws on length(), and an empty one sets the no-data text; both
     * end in displayNoData.
     */
    private void skipVOD() {
        JSONArray improvedArray;
        improvedArray = new JSONArray();
        try {
            ArrayList<Integer> menuId = new ArrayList<Integer>();
            for (int j = 0; j < jsonArraySubmenu.length(); j++) {
                menuId.add(j);
                improvedArray.put(jsonArraySubmenu.getJSONObject(j));
            }
            if (improvedArray.length() > 0) {
                jsonArraySubmenu = improvedArray;
                loadTabs();
            } else {
                Txt_exception.setText(getResources().getString(R.string.nodata));
                displayNoData();
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
    }

    /**
     * Records the new orientation in common_class so that onTabSelected sees the change. Landscape
     * hides the tab strip and stops swiping, and portrait restores both. mView is hidden either
     * way, and other orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (cc != null) {
                cc.setorientatmode(Configuration.ORIENTATION_LANDSCAPE);
            }
            if (viewPager != null) {
                viewPager.setCanScroll(false);
            }
            if (tabLayout != null) {
                mView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cc != null) {
                cc.setorientatmode(Configuration.ORIENTATION_PORTRAIT);
            }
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
     * to check and hide the tab layout and viewpager scroll on orientation.
     */
    private void hideShowTabLayout() {
        // Applies the same landscape and portrait rules as onConfigurationChanged, but uses the
        // orientation captured at creation and does not write it back to common_class.
        hotwireUtil.logs("analyse orent ww", String.valueOf(defaultOrientation));

        if (defaultOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewPager != null) {
                viewPager.setCanScroll(false);
            }
            if (tabLayout != null) {
                mView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }

        } else if (defaultOrientation == Configuration.ORIENTATION_PORTRAIT) {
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
     * Returns the first submenu's name, or "" when the menu, its submenus array, the first entry
     * or its name is missing or empty; a parse error is printed and also gives "".
     */
    private String getSubMenuName(JSONObject cmmSubMenuResponse) {
        try {
            if (cmmSubMenuResponse != null && cmmSubMenuResponse.length() > 0) {
                if (cmmSubMenuResponse.has("submenus")) {
                    JSONArray jsonArray = cmmSubMenuResponse.optJSONArray("submenus");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject subMenuResponse = jsonArray.getJSONObject(0);
                        if (subMenuResponse != null && subMenuResponse.length() > 0) {
                            if (subMenuResponse.has("name")) {
                                String subMenuName = subMenuResponse.optString("name");
                                return subMenuName;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Logs a screen-view event named after the tab at pos; pos must be a valid index into
     * tabNames, and both callers pass a tab position or 0.
     */
    private void sendFabric(int pos) {
        if (isSupportNavigation && tabNames != null && tabNames.size() > 0) {
            HashMap<String, String> fabricCustomEvents = new HashMap<>();
            fabricCustomEvents.put(" Selected_Item", tabNames.get(pos));
            fabricCustomEvents.put("EventType", "Screen_View");
            FabricIOUtils.logCustomEvent(context, "Support_Fision_TV_News_Menu_Viewed", fabricCustomEvents);
        }
    }

    /**
     * When canScroll is false, both touch handlers return false without calling the parent, so the
     * pager neither reacts to swipes nor intercepts them; when true, it behaves as a plain
     * ViewPager.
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
            return this.canScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return this.canScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
