/*
 * Builds a tabbed pager of community calendar event lists, with one tab per named entry in a
 * submenu JSON object read from the ComonData shared preferences, plus a popup list of calendar
 * names anchored to a menu icon. On a normal start the tabs load straight from that JSON. When the
 * common_class update flag is set, the fragment first asks the server for My Saved event dates.
 * Depending on the reply, it inserts a My Saved submenu at index 1 or removes it, saves the JSON
 * and loads the tabs one second later. Each page is a CalendarEventsListFragment whose arguments
 * carry an events URL built from the shared date fields and that page's category id. The selected
 * tab comes from CalendarPositionSingelton, the CalendarTabPos preference or common_class's event
 * tab position, and the screen orientation is pinned on pause, on resume and when the view is
 * destroyed.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.CalendarPositionSingelton;
import com.cyvafen.fision.model.Calendar_Model;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.util.FabricIOUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * cc and prefs are assigned only in onCreateView, so everything that uses them (initViews, the tab
 * listener, the reply callback and the orientation methods) depends on that method having run
 * first.
 */
public class CalendarEventListViewPagerFragment extends BaseFragment {

    public static final String IDENTIFIER = CalendarEventListViewPagerFragment.class.getName();
    public static final String IDENTIFIER_TAG = CalendarEventListViewPagerFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private View cal_menu_view;
    private ArrayList<String> tabNames;
    private ViewPager viewPager;
    private Context context;
    /**
     * The parsed submenu JSON. Its submenus array drives both the tab list and the category ids,
     * and deleteMySaved and appendObjectToResponse replace that array in place.
     */
    private JSONObject CMM_Sub_menu_JsonObj;
    private RelativeLayout Rel_record, Rel_exception_;
    private CustomPagerAdapter adapter;
    /**
     * Index of the last calendar picked in the popup. It is -1 until the first pick, and while it
     * is -1 setpopup checks entry 0.
     */
    private int prev_pos = -1;
    /**
     * True while the popup is open; onSaveInstanceState saves it.
     */
    private boolean isshown = false;
    private ListView listView;
    private ArrayList<Calendar_Model> calendar_models;
    Point point;
    /**
     * Popup width in pixels, set by getwidth. It stays 0 until a portrait or landscape orientation
     * has been seen.
     */
    private int width_dynamic = 0;
    LayoutInflater layoutInflater;
    Calendar cal;
    /**
     * Start and end of the date range sent to the server, as month/day/year strings. getDatesFinal
     * and setCurrentDate overwrite these fields, so each URL uses whatever values the latest call
     * left.
     */
    private String Api_Start_Date;
    private String Api_End_Date;
    private common_class cc;
    private SharedPreferences prefs = null;
    private int defaultOrientation = 0;
    /**
     * Tab index read from the CalendarTabPos preference. A value of -1 means nothing was saved,
     * and page 0 is chosen instead.
     */
    private int defaultTabPos = -1;
    /**
     * Raw value of the Calendar_Event_Dates preference, passed unchanged to every page.
     */
    private String Calendar_Event_Dates = "";
    /**
     * Kept by tabsHandler so that onDestroy can cancel the delayed tab load.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Cleared by the first getItem call, so only the first page built gets
     * COMMUNITY_CALENDAR_TAB_POS_ID.
     */
    private boolean isFirst = true;
    private Response_stb_login<String> getMySavedEventDatesResponse;


    public CalendarEventListViewPagerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        context = getActivity();
        FabricIOUtils.logCustomEvent(context, "Community_Calendar_Event", "EventType", "Screen_View");
        cc = new common_class(context);
        defaultOrientation = cc.getorientatmode();

        View view;
        view = inflater.inflate(R.layout.fragment_calendar_event_list_view_pager, container, false);
        setHasOptionsMenu(true);

        // Without an activity, prefs stays null. The contains call below then throws, the catch
        // prints the exception, and the submenu JSON, tab position and event dates keep their
        // defaults.
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }
        try {
            if (prefs.contains("CMM_Sub_menu_JsonObj")) {
                CMM_Sub_menu_JsonObj = new JSONObject(prefs.getString("CMM_Sub_menu_JsonObj", ""));
            }
            if (prefs.contains("CalendarTabPos")) {
                defaultTabPos = prefs.getInt("CalendarTabPos", 0);
            }
            if (prefs.contains("Calendar_Event_Dates")) {
                Calendar_Event_Dates = prefs.getString("Calendar_Event_Dates", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden later by setupViewPager or displayNoEventsToast, whichever path loadTabs takes.
        showProgressDialog(true);

        // Depending on the update flag, initViews either builds the tabs at once or first starts
        // the My Saved request.
        initViews(view);

        if (savedInstanceState != null) {
            boolean ispopupshown = savedInstanceState.getBoolean("isPopupshown");
            if (ispopupshown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }
        }

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the dashboard_menu items. The Cal_icon item is then hidden.
        menu.clear();
        inflater.inflate(R.menu.dashboard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem dropdown = menu.findItem(R.id.Cal_icon);
        dropdown.setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = null;
        if (appCompatActivity != null) {
            actionBar = appCompatActivity.getSupportActionBar();
            context = getActivity();
        }
        if (actionBar != null) {
            try {
                if (context != null) {
                    String no_record = context.getResources().getString(R.string.txt_no_events);
                    String[] arr = no_record.split(" ");
                    int count_ = arr.length;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Retaining the instance keeps fields such as prev_pos, the date range and the parsed JSON
        // across activity recreation.
        setRetainInstance(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        cal_menu_view = activity.findViewById(R.id.Cal_icon);
        int id = item.getItemId();

        if (id == R.id.Cal_icon) {
            // The location read is posted 100 ms later on a Handler for the calling thread. The
            // icon's on-screen x and y go into point, which setpopup uses as the drop-down
            // offsets.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    cal_menu_view.getLocationOnScreen(location);
                    point = new Point();
                    point.x = location[0];
                    point.y = location[1];
                    setpopup();
                }
            }, 100);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews(View view) {
        ProgressBar progresBar;

        progresBar = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        Rel_record = view.findViewById(R.id.Rel_record);
        Rel_exception_ = view.findViewById(R.id.Rel_exception);

        // Holds the current time; getApi_dates reads its month and year.
        cal = Calendar.getInstance();
        // The long date range is computed before either branch below builds request URLs.
        getDatesFinal();
        // updateFragment sets this flag. It is cleared here, so only the recreation that
        // updateFragment triggers goes through the My Saved request, while later views load tabs
        // directly.
        if (!cc.getEventIsUpdate()) {
            adapter = null;
            loadTabs();
        } else {
            adapter = null;
            cc.setEventIsUpdate(false);
            callMySavedEventDates();
        }


    }

    private void setListData() {
        listadapter Adapter = new listadapter(calendar_models);

        listView.setAdapter(Adapter);
    }

    private void setpopup() {
        isshown = true;
        View layout = layoutInflater.inflate(R.layout.comm_info_cal_menu_list_layout, null);
        listView = layout.findViewById(R.id.listview_Comm_Cal);

        // Created with zero size. The width then comes from getwidth and the height wraps the
        // list.
        final PopupWindow popupWindow = new PopupWindow(layout, 0, 0);
        // get width of popup
        getwidth();

        popupWindow.setWidth(width_dynamic);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ArrayList<String> calendarNames = new ArrayList<>();
        calendarNames.add("All Calendars");
        calendarNames.add("Basketball");
        calendarNames.add("Board");
        calendarNames.add("Community");
        calendarNames.add("Conference Room");
        calendarNames.add("Golf");
        calendarNames.add("Gym & Fitness Room");
        calendarNames.add("Service Elevator");
        calendarNames.add("Tennis");

        calendar_models = new ArrayList<>();
        for (int i = 0; i < calendarNames.size(); i++) {
            Calendar_Model item_ = new Calendar_Model();
            item_.setTitle(calendarNames.get(i));

            // With prev_pos at -1, only entry 0 is checked. After a pick of 3, i == 0 fails the
            // first test and falls through to the equality, so only entry 3 is checked.
            if (i == 0 && prev_pos == -1) {
                item_.setCheck(true);
            } else {
                item_.setCheck(prev_pos >= 0 && prev_pos == i);
            }
            calendar_models.add(item_);
        }
        setListData();

        try {
            // A failure to show is printed, and the focus and update calls below still run.
            popupWindow.showAsDropDown(cal_menu_view, point.x, point.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Focus is set after showing, and update() applies that change to the window already on
        // screen.
        popupWindow.setFocusable(true);
        popupWindow.update();
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The choice is only stored so the next setpopup can mark it; the pager itself
                    // is not changed.
                    prev_pos = position;
                    popupWindow.dismiss();
                    isshown = false;
                }
            });
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPopupshown", isshown);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * The popup gets half the display width in portrait and a third in landscape: a 1080 px
     * portrait width gives 540, and a 2400 px landscape width gives 800. With no activity,
     * widthPixels stays 0 and the orientation stays undefined, so width_dynamic keeps its earlier
     * value.
     */
    private void getwidth() {
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        DisplayMetrics dis = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dis);
        }
        int width = dis.widthPixels;

        if (getActivity() != null) {
            orientation = getActivity().getResources().getConfiguration().orientation;
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width_dynamic = width / 2;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width_dynamic = width / 3;
        }
    }

    /**
     * Covers the whole month held in cal. Month index 1 becomes 2, padded to "02", and the end day
     * comes from getActualMaximum, so 28 or 29. The end day is not zero-padded.
     */
    private void getApi_dates() {
        int month = cal.get(Calendar.MONTH) + 1;
        String month_;
        if (month < 10)
            month_ = "0".concat(String.valueOf(month));
        else
            month_ = String.valueOf(month);

        this.Api_Start_Date = month_ + "/01/" + cal.get(Calendar.YEAR);
        this.Api_End_Date = month_ + "/" + cal.getActualMaximum(Calendar.DATE) + "/" + cal.get(Calendar.YEAR);
    }



    /**
     * Returns an empty string when there is no submenu data or the position is past the named
     * submenus.
     */
    private String getCategoryId(int position) {

        if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
            if (CMM_Sub_menu_JsonObj.has("submenus")) {
                try {
                    JSONArray jsonArray = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // position counts only the named submenus, as loadTabs does.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject_1 = jsonArray.getJSONObject(i);
                            // The post-decrement runs only for named entries, because isnotempty
                            // short-circuits it. For submenus [A, unnamed, C] and position 1, A
                            // drops position to 0, the unnamed entry is skipped, and C matches,
                            // returning C's menuid.
                            if (hotwireUtil.isnotempty(jsonObject_1.optString("name", "")) && position-- == 0)
                                return jsonObject_1.optString("menuid", "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Shows Rel_record and hides both Rel_exception_ and the progress indicator. It is reached
     * when no submenu has a name or when building the tabs throws.
     */
    private void displayNoEventsToast() {


        Rel_record.setVisibility(View.VISIBLE);
        Rel_exception_.setVisibility(View.GONE);
        hideProgressDialog();
    }

    /**
     * Adds one tab per submenu with a non-empty name and keeps those names, in the same order, in
     * tabNames. Tab index, page index and getCategoryId's position therefore all count only named
     * entries.
     */
    private void loadTabs() {
        try {
            if (CMM_Sub_menu_JsonObj != null) {
                // A missing submenus key throws here. The outer catch prints it, and neither the
                // pager nor the no-events layout is shown.
                JSONArray arraySubMenu = CMM_Sub_menu_JsonObj.getJSONArray("submenus");

                if (arraySubMenu.length() > 0) {
                    JSONObject jsonObject_1;
                    tabNames = new ArrayList<>();
                    try {
                        if (arraySubMenu.length() > 0) {
                            for (int i = 0; i < arraySubMenu.length(); i++) {
                                String name, tab_name;

                                jsonObject_1 = arraySubMenu.getJSONObject(i);
                                if (jsonObject_1 != null && jsonObject_1.length() > 0) {
                                    name = jsonObject_1.optString("name", "");
                                    if (hotwireUtil.isnotempty(name)) {
                                        tab_name = name;
                                        tabLayout.addTab(tabLayout.newTab().setText(tab_name));
                                        tabNames.add(name);
                                    }

                                }

                            }
                            if (tabNames.size() > 0) {
                                setupViewPager(viewPager, tabLayout);
                            } else {
                                displayNoEventsToast();
                            }
                        }
                    } catch (Exception e) {
                        displayNoEventsToast();
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(final ViewPager viewpager_, TabLayout tabLayout_) {
        // Stops the pager's state from being saved and restored along with its parent view
        // hierarchy.
        viewpager_.setSaveFromParentEnabled(false);
        tabLayout_.setupWithViewPager(viewpager_);

        // The page count is the number of tabs loadTabs added, so there is one page per named
        // submenu.
        adapter = new CustomPagerAdapter(getChildFragmentManager(), tabLayout_.getTabCount());
        adapter.notifyDataSetChanged();
        viewpager_.setAdapter(null);
        viewpager_.setAdapter(adapter);
        viewpager_.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout_));
        // Page swipes move the tab indicator through the page-change listener. Tab picks move the
        // pager and record the index in CalendarPositionSingelton. If cc reports a different
        // orientation mode than the one last seen, the pager is first scrolled back to 0,0 and the
        // new mode is remembered.
        tabLayout_.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (cc.getorientatmode() != defaultOrientation) {
                    defaultOrientation = cc.getorientatmode();
                    viewpager_.scrollTo(0, 0);
                }
                CalendarPositionSingelton.getInstance().setCurrentPosition(tab.getPosition());
                viewpager_.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewpager_.setCurrentItem(tab.getPosition());

            }
        });
        // The singleton receives the range as it stands at setup. Later setCurrentDate calls made
        // from getItem are not copied to it.
        CalendarPositionSingelton.getInstance().setStartdate(Api_Start_Date);
        CalendarPositionSingelton.getInstance().setEnddate(Api_End_Date);

        if (CalendarPositionSingelton.getInstance().isSaveforFristTime() && !CalendarPositionSingelton.getInstance().isIsloadfristtime()) {
            // This branch runs once after a reply with saved dates. A stored position of 0 is used
            // as is. A nonzero one is moved one page right, which matches the one-slot shift
            // caused by inserting My Saved at index 1: a stored 2 opens page 3. Setting
            // isloadfristtime stops this branch until a reply without saved dates clears the flag.
            if (CalendarPositionSingelton.getInstance().getCurrentPosition() == 0) {
                viewpager_.setCurrentItem(CalendarPositionSingelton.getInstance().getCurrentPosition());
            } else {
                viewpager_.setCurrentItem(CalendarPositionSingelton.getInstance().getCurrentPosition() + 1);
            }

            CalendarPositionSingelton.getInstance().setIsloadfristtime(true);
        } else {
            // Otherwise the saved CalendarTabPos is used, or page 0. It is then overridden by cc's
            // event tab position when that lies in 0..tabNames.size(), for example 0 after a reply
            // without saved dates.
            if (defaultTabPos >= 0) {
                viewpager_.setCurrentItem(defaultTabPos);
            } else {
                viewpager_.setCurrentItem(0);
            }
            if (cc.getEventTabPos() >= 0 && cc.getEventTabPos() <= tabNames.size()) {
                viewpager_.setCurrentItem(cc.getEventTabPos());
            }
        }
        // Reset to -1 so that position is used for this setup only.
        cc.setEventTabPos(-1);
        Rel_exception_.setVisibility(View.GONE);
        hideProgressDialog();
        Rel_record.setVisibility(View.VISIBLE);
    }

    /**
     * A state-saving adapter whose page count is fixed at construction. The pager asks for pages
     * as they come near view, so getItem runs once per page it creates.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.numFragments = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            try {


                // Before the URL below reads the dates, this moves Api_Start_Date to today for
                // ordinary categories, or resets the long range for My Saved. Each URL therefore
                // uses the range left by the most recent page built.
                setCurrentDate(getCategoryId(position));
                common_class cc2 = new common_class(context);
                // The URL joins the community server address and extension from common_class with
                // the events endpoint, the account and language values, the date range and this
                // page's category id.
                args.putString("COMMUNITY_CALENDAR_URL", new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalendarAllEvents?accountId=" + cc2.getMrSubIdCommunity() + "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" + Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=" + getCategoryId(position));
                args.putInt("COMMUNITY_CALENDAR_POSITION_ID", position);
                if (isFirst) {
                    isFirst = false;

                    args.putInt("COMMUNITY_CALENDAR_TAB_POS_ID", position);
                }
                args.putString("COMMUNITY_CALENDAR_POSITION_CAT_ID", getCategoryId(position));
                args.putString("Calendar_Event_Dates", Calendar_Event_Dates);
                // Both branches store true, so every page is created with
                // COMMUNITY_CALENDAR_AUTOSCROLL set to true.
                if (defaultTabPos == position) {
                    args.putBoolean("COMMUNITY_CALENDAR_AUTOSCROLL", true);
                } else {
                    args.putBoolean("COMMUNITY_CALENDAR_AUTOSCROLL", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If filling the arguments throws, the page is still created with whatever was put
            // before the failure.
            CalendarEventsListFragment calFrag = new CalendarEventsListFragment();
            calFrag.setArguments(args);
            return calFrag;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabNames has one entry per tab, matching numFragments, so position stays within it.
            return tabNames.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

    }

    /**
     * The range starts one month before today and ends 61 months after that start, which lands in
     * today's month five years on. Calendar.add clamps the day: if today is the 31st and last
     * month had 30 days, the start falls on day 30 and the end keeps day 30. Month and day are
     * zero-padded, so month index 0 becomes "01".
     */
    private void getDatesFinal() {
        Calendar cal1 = Calendar.getInstance();

        final int date = cal1.get(Calendar.DATE);

        String month, date_;

        hotwireUtil.logs("analyse final Dates red  ", String.valueOf(date));

        cal1.add(Calendar.MONTH, -1);

        int month1 = cal1.get(Calendar.MONTH) + 1;
        if (month1 < 10)
            month = "0".concat(String.valueOf(month1));
        else
            month = String.valueOf(month1);

        int date1 = cal1.get(Calendar.DATE);
        if (date1 < 10)
            date_ = "0".concat(String.valueOf(date1));
        else
            date_ = String.valueOf(date1);

        this.Api_Start_Date = month + "/" + date_ + "/" + cal1.get(Calendar.YEAR);

        // The 61 months count from the already shifted start, not from today.
        cal1.add(Calendar.MONTH, 61);

        int month2 = cal1.get(Calendar.MONTH) + 1;
        if (month2 < 10)
            month = "0".concat(String.valueOf(month2));
        else
            month = String.valueOf(month2);

        int date2 = cal1.get(Calendar.DATE);
        if (date2 < 10)
            date_ = "0".concat(String.valueOf(date2));
        else
            date_ = String.valueOf(date2);

        this.Api_End_Date = month + "/" + date_ + "/" + cal1.get(Calendar.YEAR);

        hotwireUtil.logs("analyse final Dates red  ", Api_Start_Date.concat("  ").concat(Api_End_Date));
    }

    /**
     * Sets the update flag, then detaches and reattaches this fragment, which destroys and
     * recreates its view. The new onCreateView reaches initViews, which sees the flag and fetches
     * My Saved dates before loading tabs. Nothing happens without a fragment manager.
     */
    public void updateFragment() {
        if (getFragmentManager() != null) {
            cc.setEventIsUpdate(true);
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }

    }

    private class listadapter extends BaseAdapter {

        ArrayList<Calendar_Model> ItemsData;

        private listadapter(ArrayList<Calendar_Model> Items) {
            ItemsData = Items;
        }

        @Override
        public int getCount() {
            return ItemsData.size();
        }

        @Override
        public Object getItem(int position) {
            return ItemsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                // A recycled row is reused, and only its title and check icon are rewritten.
                convertView = layoutInflater.inflate(R.layout.comm_info_cal_list_item_layout, null, false);
            }
            TextView txt_Title = convertView.findViewById(R.id.Txt_title);
            ImageView btn_Selection = convertView.findViewById(R.id.Img_selection);
            txt_Title.setText(ItemsData.get(position).getTitle());
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether a
            // row is checked or not.
            if (ItemsData.get(position).isCheck()) {
                btn_Selection.setVisibility(View.VISIBLE);
            } else {
                btn_Selection.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Phones are forced to portrait, while tablets go through hotwireUtil.lockOrientation. The
     * same block runs on resume, on view destruction and in lockFragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!hotwireUtil.isTablet(context)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!hotwireUtil.isTablet(context)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }
    }

    @Override
    public void onResume() {                                // Lock screen orientation
        super.onResume();

        if (!hotwireUtil.isTablet(context)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }

    }

    /**
     * Public entry for the same orientation lock that the lifecycle methods apply.
     */
    public void lockFragment() {
        if (!hotwireUtil.isTablet(context)) {
            Activity activity1 = getActivity();
            if (activity1 != null) {
                activity1.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }
    }

    /**
     * Cancels the delayed tabsHandler runnable if it is still pending, so loadTabs does not run
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void callMySavedEventDates() {
        // The callback has to exist before Global_Api receives it below.
        getMySavedEventDatesResponse();
        try {
            // Resets both dates through getDatesFinal when tabLayout already has child views. The
            // request asks for the dates that have saved events in that range.
            setCurrentDate("_MySaved");

            String URL_ = new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalenderEventDates?" +
                    "accountId=" + cc.getMrSubIdCommunity() + "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" +
                    Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=_MySaved";

            URL url = new URL(URL_);
            hotwireUtil.logs("analyse get My saved event dates ", url.toString());
            // When the token is not valid, no request is sent and no callback runs, so the tabs
            // are loaded directly from the current submenu list.
            if (hotwireUtil.isTokenValid(sharedPreference)) {

                // Passes the stored access token and the callback built above.
                Global_Api globalApi = new Global_Api(url.toString(), sharedPreference.getAccessToken(), getMySavedEventDatesResponse, 0);
                globalApi.execute();
            } else {
                loadTabs();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void getMySavedEventDatesResponse() {
        getMySavedEventDatesResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String result, String tag) {
                hotwireUtil.logs("analyse get My saved event dates Response ", result);
                try {
                    JSONObject jsonObject;
                    JSONObject jsonObject_data;
                    JSONArray jsonArray_data;
                    // The reply counts as having saved dates only if it is non-empty JSON with
                    // status true, a non-empty data object and a non-empty
                    // calendarMobileEventDateList. Status false, or an empty list, takes the else
                    // branch.
                    if (hotwireUtil.isnotempty(result) && (jsonObject = new JSONObject(result)).has("status") && jsonObject.getBoolean("status")
                            && (jsonObject_data = jsonObject.optJSONObject("data")) != null && jsonObject_data.length() > 0
                            && (jsonArray_data = jsonObject_data.optJSONArray("calendarMobileEventDateList")) != null && jsonArray_data.length() > 0) {
                        // Marks that My Saved exists, which lets setupViewPager's one-time
                        // position restore run.
                        if (!CalendarPositionSingelton.getInstance().isSaveforFristTime()) {
                            CalendarPositionSingelton.getInstance().setSaveforFristTime(true);
                        }

                        // Once My Saved is in the list, running the check again finds it and
                        // leaves the list unchanged.
                        checkIfSavedTabExists();
                        checkIfSavedTabExists();
                    } else {
                        // Without saved dates, the first tab is forced, both singleton flags are
                        // cleared and the My Saved submenu is removed.
                        cc.setEventTabPos(0);
                        CalendarPositionSingelton.getInstance().setIsloadfristtime(false);
                        CalendarPositionSingelton.getInstance().setSaveforFristTime(false);

                        deleteMySaved();
                    }
                    // On either branch, and also after a parse error, the tabs load one second
                    // later through tabsHandler.
                    tabsHandler();
                } catch (Exception ex) {
                    tabsHandler();
                    ex.printStackTrace();
                }
            }
        };
    }

    private void deleteMySaved() {
        // Removes the My Saved tab from the submenus
        try {
            if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
                if (CMM_Sub_menu_JsonObj.has("submenus")) {
                    try {
                        JSONArray jsonArray_submenus = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                        JSONArray newJSaveArray = new JSONArray();
                        int jsonPos = 0;

                        // Keeps entries that are non-empty and not _MySaved, renumbered from 0, so
                        // [A, My Saved, B] becomes [A, B]. If nothing is left, the old array
                        // stays. This change is only in memory until tabsHandler writes it to
                        // prefs.
                        for (int k = 0; k < jsonArray_submenus.length(); k++) {
                            JSONObject jsonObject = jsonArray_submenus.getJSONObject(k);
                            if (jsonObject.length() > 0 && !jsonObject.optString("menuid", "").equals("_MySaved")) {
                                newJSaveArray.put(jsonPos, jsonObject);
                                jsonPos++;
                            }
                        }
                        if (newJSaveArray.length() > 0) {
                            CMM_Sub_menu_JsonObj.put("submenus", newJSaveArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void appendObjectToResponse() {
        if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
            if (CMM_Sub_menu_JsonObj.has("submenus")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The entry copies the fields of a server submenu and uses menuid _MySaved,
                    // the value that getCategoryId, deleteMySaved and checkIfSavedTabExists look
                    // for.
                    jsonObject.put("name", context.getResources().getString(R.string.txt_my_saved));
                    jsonObject.put("menuid", "_MySaved");
                    jsonObject.put("status", "");
                    jsonObject.put("functionalityId", 0);
                    jsonObject.put("functionalityCategoryId", 0);
                    jsonObject.put("functionalityText", context.getResources().getString(R.string.txt_my_saved));
                    jsonObject.put("communityMainMenuKey", "_MySaved");

                    JSONArray jsonArray_submenus = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                    if (jsonArray_submenus != null && jsonArray_submenus.length() > 0) {
                        JSONArray newJSaveArray = new JSONArray();

                        // Insert the My Saved tab at index 1, shifting the remaining tabs
                        for (int k = 0; k < jsonArray_submenus.length(); k++) {
                            // When k first reaches 1, My Saved goes into slot 1 and k is stepped
                            // back. The same k then comes round again with jsonObject null and
                            // copies source item 1 into slot 2, so [A, B, C] becomes [A, My Saved,
                            // B, C]. A one-entry array never reaches k == 1, so nothing is
                            // inserted.
                            if (k == 1 && jsonObject != null) {
                                newJSaveArray.put(k, jsonObject);
                                jsonObject = null;
                                k--;
                            } else if (k > 0) {
                                newJSaveArray.put(k + 1, jsonArray_submenus.get(k));
                            } else {
                                newJSaveArray.put(k, jsonArray_submenus.get(k));
                            }
                        }
                        if (newJSaveArray.length() > 0) {
                            CMM_Sub_menu_JsonObj.put("submenus", newJSaveArray);
                            // Unlike deleteMySaved, this writes the new JSON to prefs immediately,
                            // so prefs has to be non-null by this point.
                            SharedPreferences.Editor edit_prefs = prefs.edit();
                            edit_prefs.putString("CMM_Sub_menu_JsonObj", CMM_Sub_menu_JsonObj.toString());
                            edit_prefs.apply();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void checkIfSavedTabExists() {
        if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
            if (CMM_Sub_menu_JsonObj.has("submenus")) {
                try {
                    JSONArray jsonArray_submenus = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                    int mismatch = 0;
                    for (int k = 0; k < jsonArray_submenus.length(); k++) {
                        JSONObject jsonObject = jsonArray_submenus.getJSONObject(k);
                        if (jsonObject.length() > 0 && !jsonObject.optString("menuid", "").equals("_MySaved")) {
                            mismatch++;
                        }
                    }
                    // mismatch equals the length only when every entry is non-empty and none has
                    // menuid _MySaved. [A, B] gives 2 of 2 and triggers the insert, while [A, My
                    // Saved] gives 1 of 2 and leaves the list alone. A single empty object also
                    // blocks the insert.
                    if (mismatch == jsonArray_submenus.length()) {
                        appendObjectToResponse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void tabsHandler() {
        try {
            // Posts on the current thread's looper. After 1000 ms, the possibly edited submenu
            // JSON is saved to prefs and loadTabs runs. The handler and runnable stay in fields so
            // onDestroy can cancel them.
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
                        SharedPreferences.Editor edit_prefs = prefs.edit();
                        edit_prefs.putString("CMM_Sub_menu_JsonObj", CMM_Sub_menu_JsonObj.toString());
                        edit_prefs.apply();
                    }

                    loadTabs();
                }
            };
            handler.postDelayed(runnable, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void setCurrentDate(String categoryId) {
        try {
            // Acts only when tabLayout exists and has child views. For any category except
            // _MySaved, only Api_Start_Date moves to today, zero-padded (day 5 of month index 8
            // gives 09/05/year), and Api_End_Date keeps its earlier value. For _MySaved,
            // getDatesFinal resets both ends.
            if (tabLayout != null && tabLayout.getChildCount() > 0) {
                String month, date_;
                if (!categoryId.equals("_MySaved")) {
                    Calendar cal1 = Calendar.getInstance();

                    final int date = cal1.get(Calendar.DATE);
                    final int year = cal1.get(Calendar.YEAR);
                    int month1 = cal1.get(Calendar.MONTH) + 1;
                    if (month1 < 10)
                        month = "0".concat(String.valueOf(month1));
                    else
                        month = String.valueOf(month1);

                    if (date < 10)
                        date_ = "0".concat(String.valueOf(date));
                    else
                        date_ = String.valueOf(date);

                    this.Api_Start_Date = month + "/" + date_ + "/" + year;
                } else {
                    getDatesFinal();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
