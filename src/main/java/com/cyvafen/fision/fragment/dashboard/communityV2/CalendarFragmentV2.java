/*
 * Shows a community calendar whose tabs are categories read from a submenu JSON object stored in
 * shared preferences, and marks days that have events using a FlexibleCalendar. Setup runs as a
 * chain of callbacks: initViews sets a date window and asks for saved-event dates; that response
 * calls loadTabs, which calls setupViewPager; setupViewPager calls callEventDates, whose response
 * reaches setAdapter and fills the calendar. Tapping a marked day fetches the full event list
 * through GetEventList and opens the event list screen. Api_Start_Date and Api_End_Date are shared
 * and are overwritten by several methods just before each request reads them. Each request first
 * waits for a JWT token refresh.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.pelderio.fcalendar.data.CalendarAdapter;
import com.pelderio.fcalendar.data.Day;
import com.pelderio.fcalendar.widget.FlexibleCalendar;
import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.CalendarPositionSingelton;
import com.cyvafen.fision.model.Calendar_Model;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.swipeControllers.GuestureController;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragmentV2 extends BaseFragment {

    public static final String IDENTIFIER_TAG = "CalendarFragmentV2";
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.CalendarFragmentV2";
    FlexibleCalendar viewCalendar;
    private View cal_menu_view;
    private Context context;
    private View viewTouched;
    private GestureDetector mDetector;
    CalendarAdapter adapter;
    Calendar cal;
    private GetEventList getEventList;
    private common_class cc;
    Point point;
    /**
     * Index of the row last tapped in the calendar filter popup; -1 until a row is tapped, which
     * makes setpopup check the first row.
     */
    private int prev_pos = -1;
    private ArrayList<Calendar_Model> calendar_models;
    private LayoutInflater layoutInflater;
    private ListView listView;
    /**
     * Whether the filter popup is open; saved in onSaveInstanceState and read back in
     * onCreateView.
     */
    private boolean isshown = false;
    private ArrayList<Fragment> fragments;
    /**
     * Dates are MM/dd/yyyy strings and are placed straight into request URLs; whichever method
     * last wrote Api_Start_Date and Api_End_Date decides the range of the next request.
     */
    private String ClickedDate, Api_Start_Date, Api_End_Date;
    private SharedPreferences prefs = null;
    private RelativeLayout Rel_record, Rel_record_, Rel_exception_;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int defaultOrientation = 0;
    private ArrayList<String> tabNames;
    /**
     * Bounds in epoch milliseconds of the window set by getDatesFinal; day taps outside this range
     * are rejected in setCalendar.
     */
    private long maxMillis = 0, minMillis = 0;
    /**
     * Submenu JSON whose "submenus" array gives the tab names and category ids; a "_MySaved" entry
     * may be removed or inserted at runtime.
     */
    private JSONObject CMM_Sub_menu_JsonObj;
    private FlexReceiver calendarReceiver;
    /**
     * Last calendarMobileEventDateList received; navigateToBranchIO reads it, and it is saved to
     * preferences before the event list screen opens.
     */
    private JSONArray jsonArrayEventDateResponse;
    /**
     * Response handlers are built by their matching methods just before each request, so a handler
     * always exists when Global_Api runs.
     */
    private Response_stb_login<String> getEventDatesResponse;
    private Response_stb_login<String> getMySavedEventDatesResponse;
    private Response_stb_login<String> getEventResponse;
    /**
     * Kept with the name of the selected tab so setupViewPager can select the same tab again;
     * setRetainInstance in onCreate keeps these fields when the view is rebuilt.
     */
    private int selectedTab = 0;
    private String selectedTabName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;

        context = getActivity();
        FabricIOUtils.logCustomEvent(context,"Community_Calendar_Main","EventType","Screen_View");

        // The receiver is registered against the application context; any earlier instance is
        // unregistered first so only one stays registered.
        registerReceiver();

        // Clearing the activity's flexibleCalendar makes setAdapter use viewCalendar's own month
        // until getNextApi_dates stores the calendar again after a month change.
        if (context != null){
            ((DashBoardInnerActivity) context).flexibleCalendar = null;
            ((DashBoardInnerActivity) context).closeProgressBar(0);
        }

        mDetector = new GestureDetector(context, new MyGestureListener());
        cc = new common_class(context);
        // Saved events are cleared here; they are set again only if GetSavedEventList gets a
        // response.
        cc.setSavedEvents("");

        // Orientation at creation, compared in onTabSelected to find out whether the device
        // rotated since then.
        defaultOrientation = cc.getorientatmode();

        View view = inflater.inflate(R.layout.fragment_calendar_fragment_v2, container, false);

        setHasOptionsMenu(true);

        if (getActivity() != null)
            prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // When there is no activity, prefs stays null and the exception from prefs.contains is
        // caught here, so CMM_Sub_menu_JsonObj stays null and loadTabs adds no tabs.
        try {
            if (prefs.contains("CMM_Sub_menu_JsonObj")) {
                CMM_Sub_menu_JsonObj = new JSONObject(prefs.getString("CMM_Sub_menu_JsonObj", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog();
        initViews(view);
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isPopupshown")) {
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
    public void onCreateOptionsMenu(final Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.dashboard_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        // The calendar icon is removed from this screen's menu after the shared dashboard menu is
        // inflated.
        menu.findItem(R.id.Cal_icon).setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatActivity mainMenu = ((AppCompatActivity) getActivity());
        if (mainMenu != null) {
            mainMenu.getSupportActionBar();
        }
        setRetainInstance(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        cal_menu_view = activity.findViewById(R.id.Cal_icon);
        if (item.getItemId() == R.id.Cal_icon) {

            // The icon's screen position is read 100 ms later on the main thread and stored in
            // point, which setpopup then uses as the dropdown offset.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    int[] xy = new int[2];
                    cal_menu_view.getLocationOnScreen(xy);
                    point = new Point();
                    point.x = xy[0];
                    point.y = xy[1];
                    setpopup();
                }
            }, 100);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the views, sets the date window and starts the saved-dates request; the tabs and the
     * calendar data come later through response callbacks, not from this method.
     */
    private void initViews(View view) {
        RelativeLayout Rel_main = (RelativeLayout) view.findViewById(R.id.mRelMain);
        viewCalendar = (FlexibleCalendar) view.findViewById(R.id.calendar);
        viewCalendar.setReload(true);
        ProgressBar loadingProgressbar = view.findViewById(R.id.loadingProgressbar);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        Rel_record = view.findViewById(R.id.Rel_record);
        Rel_exception_ = view.findViewById(R.id.Rel_exception_);
        Rel_record_ = view.findViewById(R.id.Rel_record_);

        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));

        cal = Calendar.getInstance();

        // getDatesFinal has to run first, because the URL built in callMySavedEventDates reads
        // Api_Start_Date and Api_End_Date.
        getDatesFinal();

        callMySavedEventDates();

        // Swipes on the main layout change month only while the calendar is visible; a right swipe
        // passes the selected tab's category id, and a left swipe passes nothing.
        Rel_main.setOnTouchListener(new GuestureController(context) {

            @Override
            public void onSwipeRight() {
                if (isCalendarDisplay() == View.VISIBLE) {
                    viewCalendar.mPrevMonthProcess(getCategoryId(selectedTab));

                }
            }

            @Override
            public void onSwipeLeft() {
                if (isCalendarDisplay() == View.VISIBLE) {
                    viewCalendar.mNextMonthProcess();
                }
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public void onSwipeTop() {

            }
        });

        // Set touch listener to move calendar week or month view
        viewCalendar.setTouchListener(new FlexibleCalendar.MySwipeListener() {
            @Override
            public boolean onItemTouch(View v, MotionEvent event) {
                // The touched day view is stored so that MyGestureListener.onSingleTapConfirmed
                // can click it once the tap is confirmed as a single tap.
                viewTouched = v;
                return mDetector.onTouchEvent(event);
            }
        });
    }

    private void setListData() {
        listadapter listdata = new listadapter(calendar_models);
        listView.setAdapter(listdata);
    }

    private void setpopup() {
        // Builds a fixed list of nine filter names, checks one row, and shows the list as a
        // dropdown under the calendar icon using the offset stored in point.
        isshown = true;
        View menu_view = layoutInflater.inflate(R.layout.comm_info_cal_menu_list_layout, null);

        listView = (ListView) menu_view.findViewById(R.id.listview_Comm_Cal);

        final PopupWindow popupWindow = new PopupWindow(menu_view, 0, 0);

        // getwidth sets width_dynamic; in an orientation that is neither portrait nor landscape it
        // keeps its earlier value, which starts at 0.
        getwidth();
        popupWindow.setWidth(width_dynamic);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ArrayList<String> listt = new ArrayList<>();
        listt.add("All Calendars");
        listt.add("Basketball");
        listt.add("Board");
        listt.add("Community");
        listt.add("Conference Room");
        listt.add("Golf");
        listt.add("Gym & Fitness Room");
        listt.add("Service Elevator");
        listt.add("Tennis");

        calendar_models = new ArrayList<>();
        // Only one row is checked: the first row while prev_pos is -1, otherwise the row at
        // prev_pos; for example, after row 3 is tapped, reopening checks "Community".
        for (int i = 0; i < listt.size(); i++) {
            Calendar_Model temp = new Calendar_Model();
            temp.setTitle(listt.get(i));
            if (i == 0 && prev_pos == -1)
                temp.setCheck(true);
            else
                temp.setCheck(prev_pos >= 0 && prev_pos == i);
            calendar_models.add(temp);
        }

        setListData();
        try {
            popupWindow.showAsDropDown(cal_menu_view, point.x, point.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupWindow.setFocusable(true);
        popupWindow.update();
        if (listView != null)
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    prev_pos = position;
                    popupWindow.dismiss();
                    isshown = false;
                }
            });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPopupshown", isshown);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private int width_dynamic = 0;

    /**
     * Width for the popup: half the screen width in portrait and a third in landscape, so a 1080
     * px wide screen gives 540 px or 360 px.
     */
    private void getwidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        int width = metrics.widthPixels;

        int orientation = 0;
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
     * Range covering the whole month held in cal: the month is padded to two digits, and the last
     * day comes from getActualMaximum, so February of a leap year gives 02/01/yyyy to 02/29/yyyy.
     */
    private void getApi_dates() {
        int month = cal.get(Calendar.MONTH) + 1;
        String monthh = "";
        if (month < 10)
            monthh = "0" + month;
        else
            monthh = String.valueOf(month);
        Api_Start_Date = monthh + "/" + "01" + "/" + cal.get(Calendar.YEAR);
        Api_End_Date = monthh + "/" + cal.getActualMaximum(Calendar.DATE) + "/" + cal.get(Calendar.YEAR);
    }

    /**
     * Maps a tab position to a submenu "menuid". Example: for submenus [{name A, menuid 1}, {no
     * name}, {name B, menuid 2}], pos 1 skips the unnamed entry without decreasing pos and returns
     * "2".
     */
    private String getCategoryId(int pos){
        if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
            if (CMM_Sub_menu_JsonObj.has("submenus")) {
                try {
                    JSONArray subMenuArray = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                    if (subMenuArray != null && subMenuArray.length() > 0) {
                        // pos counts only the named submenus, as loadTabs does. A pos past the
                        // end returns "", and "" is then sent as the categoryId.
                        for (int i = 0; i < subMenuArray.length(); i++) {
                            JSONObject object = subMenuArray.getJSONObject(i);
                            // The && short-circuits, so pos is decreased only for named entries,
                            // and the entry matched is the one where the count reaches zero.
                            if (hotwireUtil.isnotempty(object.optString("name", "")) && pos-- == 0)
                                return object.optString("menuid", "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    private void displayNoEventsToast() {
        // Shows the record panel and hides the loading and error panels without a toast; it is
        // used when there are no tabs to show.
        Rel_record.setVisibility(View.VISIBLE);
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.GONE);
        hideProgressDialog();
    }

    /**
     * Adds a tab for each named submenu entry and then sets up the pager; getJSONArray throws when
     * "submenus" is missing, and that exception is only logged, so no tabs are added.
     */
    private void loadTabs() {

        try {
            if (CMM_Sub_menu_JsonObj != null) {
                JSONArray jsonArray = CMM_Sub_menu_JsonObj.getJSONArray("submenus");
                if (jsonArray.length() > 0) {
                    tabNames = new ArrayList<>();
                    try {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object != null && object.length() > 0) {
                                    String name = object.optString("name", "");
                                    // Entries without a name are skipped; getCategoryId skips
                                    // them too, so tab positions match its submenu lookup.
                                    if (hotwireUtil.isnotempty(name)) {
                                        tabLayout.addTab(tabLayout.newTab().setText(name));
                                        tabNames.add(name);
                                    }
                                }
                            }
                            // An array whose entries all lack a name still gets the record panel
                            // shown and the progress dialog hidden.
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

    /**
     * Adds the tab selection listener, restores the earlier tab, and starts the dates request for
     * the selected tab.
     */
    private void setupViewPager(final ViewPager viewPager, TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);

        fragments = new ArrayList<>();
        // The adapter is built with the current tab count; it appends each page fragment to
        // fragments when getItem is called.
        new CustomPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

                // After a rotation since the last check, the pager is scrolled back to its origin
                // and the stored orientation is updated.
                if (cc.getorientatmode() != defaultOrientation) {
                    defaultOrientation = cc.getorientatmode();
                    viewPager.scrollTo(0, 0);
                }

                viewPager.setCurrentItem(tab.getPosition());
                selectedTab = tab.getPosition();
                // The text is saved so that a later setupViewPager can check that the same
                // position still has the same name.
                selectedTabName = (String) tab.getText();

                // The page fragment is refreshed only when pages exist and the activity still
                // holds a calendar from a month change.
                if (fragments.size() > 0) {
                    Fragment fragment = fragments.get(tab.getPosition());
                    if (fragment instanceof CalendarViewPagerFragment) {
                        if (((DashBoardInnerActivity) context).flexibleCalendar != null) {
                            CalendarViewPagerFragment calendarViewPagerFragment = (CalendarViewPagerFragment) fragment;
                            calendarViewPagerFragment.updateFragment();
                        }
                    }
                }

                // Changing tab reloads the event dates for the new category and clears the
                // calendar's selected day and highlight.
                refreshCalendar();
                if (viewCalendar != null && viewCalendar.getVisibility() == View.VISIBLE) {
                    viewCalendar.reset();
                    viewCalendar.setSelectedItem(null);
                    viewCalendar.setBgColor();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        // Restoring by position and name matters because inserting "_MySaved" at index 1 moves
        // every later tab by one; when the name at the saved position differs, the first tab is
        // selected instead.
        if (selectedTab >= 0) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(selectedTab);
            if (tabAt != null && hotwireUtil.isnotempty(selectedTabName)){
                if (ifMySaved(tabAt))
                    tabAt.select();
                else {
                    // Previously selected tab no longer matches; fall back to the first tab
                    selectedTab = 0;
                    tabAt = tabLayout.getTabAt(0);
                    if (tabAt != null)
                        tabAt.select();
                }

            } else if (tabAt != null)
                tabAt.select();
        }
        // Resets the date window before asking for the dates of the selected tab's category.
        callDates();

        // The progress dialog is hidden here only when pages exist; otherwise it stays until
        // setAdapter runs after the dates response.
        if (fragments.size() > 0) {
            hideProgressDialog();
            Rel_record_.setVisibility(View.GONE);
            Rel_exception_.setVisibility(View.GONE);
            Rel_record.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Removes "_MySaved" from the menu in memory, then asks for event dates in the "_MySaved"
     * category over the current window; the response handler may add the entry back.
     */
    private void callMySavedEventDates() {
        deleteMySaved();
        getMySavedEventDatesResponse();

        try {
            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject jsonObject) {
                    try {

                        // The category id is fixed to _MySaved in this URL and does not depend on
                        // the selected tab.
                        URL Url_Api = new URL(new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalenderEventDates?accountId="
                                + cc.getMrSubIdCommunity() + "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" + Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=_MySaved");
                        hotwireUtil.logs("analyse get My saved event dates ", Url_Api.toString());
                        Global_Api lgapi = new Global_Api(Url_Api.toString(), sharedPreference.getAccessToken(), getMySavedEventDatesResponse, 0);
                        lgapi.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {
                    // When the token refresh fails, the loading panel is shown and the record
                    // panel hidden, and no request is sent.
                    Rel_record_.setVisibility(View.VISIBLE);
                    CalendarFragmentV2.this.hideProgressDialog();
                    Rel_record.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMySavedEventDatesResponse() {
        // loadTabs runs after every response, including an unreadable one, so the tabs are built
        // whether or not saved events exist.
        getMySavedEventDatesResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String output, String errorresponce) {
                hotwireUtil.logs("analyse get My saved event dates Response ", output);
                try {
                    if (hotwireUtil.isnotempty(output)) {
                        JSONObject jsonObject = new JSONObject(output);
                        if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                            JSONObject jsonObj = jsonObject.optJSONObject("data");
                            if (jsonObj != null && jsonObj.length() > 0) {
                                JSONArray jsonArray = jsonObj.optJSONArray("calendarMobileEventDateList");
                                // The saved entry is added only when the server reports saved
                                // dates and the menu does not hold one yet, which keeps it from
                                // being added twice.
                                if (jsonArray != null && jsonArray.length() > 0 && !isMySavedAvailable()) {
                                    // The window is stored in the singleton because
                                    // GetSavedEventList builds its URL from the singleton, not
                                    // from these fields.
                                    CalendarPositionSingelton.getInstance().setStartdate(Api_Start_Date);
                                    CalendarPositionSingelton.getInstance().setEnddate(Api_End_Date);

                                    GetSavedEventList();
                                    if (!CalendarPositionSingelton.getInstance().isSaveforFristTime()) {
                                        CalendarPositionSingelton.getInstance().setSaveforFristTime(true);
                                        CalendarPositionSingelton.getInstance().setIsloadfristtime(true);
                                    }
                                    appendObjectToResponse();
                                }
                            }
                        }
                    }

                    loadTabs();

                } catch (Exception e) {
                    loadTabs();
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds a "_MySaved" submenu entry, puts it at index 1 and saves the new menu to preferences.
     */
    private void appendObjectToResponse(){
        if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
            if (CMM_Sub_menu_JsonObj.has("submenus")) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("name", context.getResources().getString(R.string.txt_my_saved));
                    object.put("menuid", "_MySaved");
                    object.put("status", "");
                    object.put("functionalityId", 0);
                    object.put("functionalityCategoryId", 0);
                    object.put("functionalityText", context.getResources().getString(R.string.txt_my_saved));
                    object.put("communityMainMenuKey", "_MySaved");

                    JSONArray subMenuArray = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                    if (subMenuArray != null && subMenuArray.length() > 0){

                        JSONArray modifiedArray = new JSONArray();

                        // Inserts the saved entry at position 1, shifting the remaining entries by one
                        for (int i = 0; i < subMenuArray.length(); i++) {
                            // Trace for [a0, a1, a2]: i=0 puts a0 at 0; i=1 puts the new entry at
                            // 1, sets object to null and steps i back; the repeated i=1 puts a1 at
                            // 2; i=2 puts a2 at 3.
                            if (i == 1 && object != null){
                                modifiedArray.put(i, object);
                                i--;
                                object = null;
                            } else {
                                // With a one-entry array the loop never reaches i=1, so the saved
                                // entry is not inserted and the menu is written back unchanged.
                                if (i > 0) {
                                    modifiedArray.put(i + 1, subMenuArray.get(i));
                                } else {
                                    modifiedArray.put(i, subMenuArray.get(i));
                                }
                            }
                        }

                        if (modifiedArray.length() > 0){

                            CMM_Sub_menu_JsonObj.put("submenus",modifiedArray);

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("CMM_Sub_menu_JsonObj", CMM_Sub_menu_JsonObj.toString());
                            editor.apply();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds the calendar callbacks; day selection and clicks are checked against the minMillis to
     * maxMillis window set by getDatesFinal.
     */
    private void setCalendar() {

        viewCalendar.setCalendarListener(new FlexibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
                Day day = viewCalendar.getSelectedDay();
                // The month is read as zero-based and written without padding, for example
                // 3/5/yyyy; the MM/dd/yyyy parser still reads this because the fields are split by
                // slashes.
                ClickedDate = (day.getMonth() + 1) + "/" + day.getDay() + "/" + day.getYear();


                long time_larger = millisecondsfrom_date_time(ClickedDate);
                final Calendar calendar = Calendar.getInstance();
                long time_start = calendar.getTimeInMillis();


                Log.i(getClass().getName(), "Selected Day: "
                        + day.getYear() + "/" + (day.getMonth() + 1) + "/" + day.getDay());

                // For a day inside the window, the calendar's month counter moves back for days
                // before now and forward for days from now on, within the limits checked below.
                if (time_larger >= minMillis && time_larger <= maxMillis) {
                    viewCalendar.sample();


                    if ((time_larger >= minMillis) && (time_larger < time_start)) {
                        if (viewCalendar.currentMonth >= -1) {
                            viewCalendar.currentMonth--;
                        }
                    } else if ((time_larger <= maxMillis) && (time_larger >= time_start)) {
                        if (viewCalendar.currentMonth <= 11) {
                            viewCalendar.currentMonth++;
                        }
                    }
                    viewCalendar.setReload(true);
                    viewCalendar.setCurrentDayColor();

                } else {
                    // A day outside the window sets the reload flag to false and leaves the month
                    // counter unchanged.
                    viewCalendar.setReload(false);
                }
            }

            @Override
            public void onItemClick(View v) {
                try {
                    Day day = viewCalendar.getSelectedDay();
                    ClickedDate = (day.getMonth() + 1) + "/" + day.getDay() + "/" + day.getYear();

                    hotwireUtil.logs("clicked", ClickedDate);

                    // A click on a day inside the window whose view is tagged "1" loads the event
                    // list; any other tag shows the no-events toast, and a day outside the window
                    // shows the select-current-date toast.
                    if (millisecondsfrom_date_time(ClickedDate) >= minMillis && millisecondsfrom_date_time(ClickedDate) <= maxMillis) {
                        if (v == null || v.getTag() == null)
                            return;
                        hotwireUtil.logs("clicked", String.valueOf(v.getTag()));
                        if (v.getTag().equals("1")) {
                            EventList_refresh();
                        } else {
                            viewCalendar.setBgColor();
                            Toast.makeText(getActivity(), CalendarFragmentV2.this.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), CalendarFragmentV2.this.getResources().getString(R.string.sel_currentdate), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDataUpdate() {
                Log.i(getClass().getName(), "Data Updated");
            }

            @Override
            public void onMonthChange() {
                Log.i(getClass().getName(), "Month Changed. "
                        + "Current Year: " + viewCalendar.getYear() + ", Current Month: " + (viewCalendar.getMonth() + 1));

                // Each month change resets the window to that whole month and stores the calendar
                // in the activity, which setAdapter then uses.
                getNextApi_dates();
            }

            @Override
            public void onWeekChange(int position) {
                Log.i(getClass().getName(), "Week Changed. "
                        + "Current Year: " + viewCalendar.getYear() + ", Current Month: " + (viewCalendar.getMonth() + 1)
                        + ", Current Week position of Month: " + position);
            }
        });
    }

    /**
     * Like getApi_dates but for the month shown by viewCalendar; a month index of 10 gives "11"
     * and a start of 11/01/yyyy.
     */
    private void getNextApi_dates() {
        int month = viewCalendar.getMonth() + 1;
        String monthh = "";
        if (month < 10)
            monthh = "0" + month;
        else
            monthh = String.valueOf(month);
        Api_Start_Date = monthh + "/" + "01" + "/" + viewCalendar.getYear();
        Api_End_Date = monthh + "/" + viewCalendar.getActualMax() + "/" + viewCalendar.getYear();

        ((DashBoardInnerActivity) context).flexibleCalendar = viewCalendar;

        hotwireUtil.logs("next dates", Api_Start_Date + " --- " + Api_End_Date);
    }

    private void expandCalendar() {
        viewCalendar.expand(5);
    }

    /**
     * Builds the CalendarAdapter from the event dates for the month on screen, shows the calendar
     * and then checks for a pending event link.
     */
    private void setAdapter(JSONArray response) {

        // The day is set to the first before month and year, so a shorter target month cannot
        // roll over.
        Calendar setCal = Calendar.getInstance();
        setCal.set(Calendar.DAY_OF_MONTH, 1);
        setCal.set(Calendar.MONTH, viewCalendar.getMonth());
        setCal.set(Calendar.YEAR, viewCalendar.getYear());
        adapter = new CalendarAdapter(getActivity(), setCal, response);
        expandCalendar();
        viewCalendar.setAdapter(adapter);

        // When a month change has stored the calendar in the activity, the adapter is built again
        // for that calendar's month and replaces the one set above.
        if (cc != null) {
            if (((DashBoardInnerActivity) context).flexibleCalendar != null) {
                Calendar Cal = Calendar.getInstance();
                Cal.set(Calendar.DAY_OF_MONTH, 1);
                Cal.set(Calendar.MONTH, ((DashBoardInnerActivity) context).flexibleCalendar.getMonth());
                Cal.set(Calendar.YEAR, ((DashBoardInnerActivity) context).flexibleCalendar.getYear());
                adapter = new CalendarAdapter(getActivity(), Cal, response);
                expandCalendar();
                viewCalendar.setAdapter(adapter);
            }
        }
        // The listeners are set again on every dates response, replacing the earlier ones.
        setCalendar();

        hideProgressDialog();
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.GONE);
        Rel_record.setVisibility(View.VISIBLE);
        viewCalendar.setVisibility(View.VISIBLE);

        navigateToBranchIO();

    }

    /**
     * Parses MM/dd/yyyy in the US locale to epoch milliseconds in the default time zone; a parse
     * failure returns 0.
     */
    public long millisecondsfrom_date_time(String dateTime) {

        long datein_millisec = 0;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        try {
            Date date = format.parse(dateTime);
            datein_millisec = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return datein_millisec;
    }

    /**
     * The progress dialog stays up until GetEventList finishes or the token refresh fails.
     */
    private void EventList_refresh() {
        showProgressDialog();
        HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject jsonObject) {

                getEventList = new GetEventList();
                getEventList.execute();
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                CalendarFragmentV2.this.hideProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a task that is still running is cancelled; the broadcast receiver is unregistered
        // in every case.
        if (getEventList != null && getEventList.getStatus() == AsyncTask.Status.RUNNING) {
            getEventList.cancel(true);
        }
        unregisterReceiver();

    }

    /**
     * Opens the event list screen when the response holds events; otherwise, or when parsing
     * fails, it shows the no-events toast.
     */
    private void navigateToEventScreen(String output) {
        try {
            boolean hasEvents = false;
            JSONObject jsonObject = new JSONObject(output);
            if (jsonObject.has("data")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONArray calendarEventListGroupByDate = jsonObjectData.getJSONArray("calendarEventListGroupByDate");
                for (int i = 0; i < calendarEventListGroupByDate.length(); i++) {
                    JSONObject eventObject = calendarEventListGroupByDate.getJSONObject(0);
                    JSONArray calendarEventList = eventObject.getJSONArray("calendarEventList");
                    hasEvents = calendarEventList.length() > 0;
                }
            }

            if (hasEvents) {
                // The event list screen reads the selected date, the raw response, the tab
                // position and the event dates from these preference keys.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("CMM_Sub_menu_Event_SelectedDate", ClickedDate);
                editor.putString("CMM_Sub_menu_Event_Object", output);
                editor.putInt("CalendarTabPos", tabLayout.getSelectedTabPosition());
                editor.putString("Calendar_Event_Dates", jsonArrayEventDateResponse.toString());
                editor.apply();

                displayNoEventsToast(false);

                hotwireUtil.addFragmentBy(((AppCompatActivity) activity), R.id.fragment_container, CalendarEventListViewPagerFragment.IDENTIFIER, "", true, true);
            } else {
                displayNoEventsToast(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            displayNoEventsToast(true);
        }
    }

    /**
     * Shows the record panel and hides the progress dialog; with true it also clears the calendar
     * highlight and shows the no-events toast.
     */
    private void displayNoEventsToast(boolean isShowToast) {

        Rel_record.setVisibility(View.VISIBLE);
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.GONE);
        hideProgressDialog();
        if (isShowToast) {
            viewCalendar.setBgColor();
            hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sets the window first because callEventDates builds its URL from Api_Start_Date and
     * Api_End_Date.
     */
    private void callDates() {
        getDatesFinal();
        callEventDates();
    }

    /**
     * Sets the window from one month before today to 61 months after that start, which is 60
     * months after today.
     */
    private void getDatesFinal() {

        Calendar mCalendar = Calendar.getInstance();
        hotwireUtil.logs("analyse final Dates red  ", String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
        // Calendar.add keeps the day in range: the 31st of March minus one month becomes the last
        // day of February.
        mCalendar.add(Calendar.MONTH, -1);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        String monthh = "";
        String day;
        if (month < 10)
            monthh = "0" + month;
        else
            monthh = String.valueOf(month);
        int dayfirst = mCalendar.get(Calendar.DAY_OF_MONTH);

        if (dayfirst < 10)
            day = "0" + dayfirst;
        else
            day = String.valueOf(dayfirst);
        Api_Start_Date = monthh + "/" + day + "/" + mCalendar.get(Calendar.YEAR);

        // The day kept from the start date carries into the end date, so a start of 28 February
        // gives an end of 28 February five years later.
        mCalendar.add(Calendar.MONTH, 61);
        month = mCalendar.get(Calendar.MONTH) + 1;

        if (month < 10)
            monthh = "0" + month;
        else
            monthh = String.valueOf(month);
        int daylast = mCalendar.get(Calendar.DAY_OF_MONTH);

        if (daylast < 10)
            day = "0" + daylast;
        else
            day = String.valueOf(daylast);
        Api_End_Date = monthh + "/" + day + "/" + mCalendar.get(Calendar.YEAR);

        // The bounds used to check day taps are taken from these strings, so they refer to
        // midnight on each end date.
        minMillis = millisecondsfrom_date_time(Api_Start_Date);
        maxMillis = millisecondsfrom_date_time(Api_End_Date);
        hotwireUtil.logs("analyse final Dates red  ", Api_Start_Date + "  " + Api_End_Date);
    }

    /**
     * Builds a new response handler, adjusts the start date for the selected tab, then requests
     * event dates for that tab's category.
     */
    private void callEventDates() {
        getEventDatesResponse();
        try {
            // For a tab other than "_MySaved" this moves the start of the window to today, while
            // the end stays as it was.
            setCurrentDate();
            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject jsonObject) {
                    try {
                        URL Url_Api = new URL(new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalenderEventDates?accountId="
                                + cc.getMrSubIdCommunity()
                                + "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" + Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=" + getCategoryId(tabLayout.getSelectedTabPosition()));
                        hotwireUtil.logs("analyse get event dates ", Url_Api.toString());
                        Global_Api lgapi = new Global_Api(Url_Api.toString(), sharedPreference.getAccessToken(), getEventDatesResponse, 0);
                        lgapi.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {
                    Rel_record_.setVisibility(View.VISIBLE);
                    CalendarFragmentV2.this.hideProgressDialog();
                    Rel_record.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getEventDatesResponse() {
        // Every path calls setAdapter, so the calendar is always shown after a response; data
        // without a calendarMobileEventDateList passes null, and unreadable JSON passes an empty
        // array.
        getEventDatesResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String output, String errorresponce) {
                hotwireUtil.logs("analyse get event dates Response ", output);
                try {
                    jsonArrayEventDateResponse = new JSONArray();
                    if (hotwireUtil.isnotempty(output)) {

                        hotwireUtil.logs("analyse deta res ", output);

                        JSONObject jsonObject = new JSONObject(output);
                        if (output != null && output.length() > 0) {
                            JSONObject jsonObj = jsonObject.optJSONObject("data");
                            if (jsonObj != null && jsonObj.length() > 0) {

                                jsonArrayEventDateResponse = jsonObj.optJSONArray("calendarMobileEventDateList");
                                if (jsonArrayEventDateResponse != null && jsonArrayEventDateResponse.length() > 0) {
                                    setAdapter(jsonArrayEventDateResponse);
                                } else {
                                    setAdapter(jsonArrayEventDateResponse);
                                }
                            } else {
                                setAdapter(jsonArrayEventDateResponse);
                            }
                        } else {
                            setAdapter(jsonArrayEventDateResponse);
                        }
                    } else {
                        setAdapter(jsonArrayEventDateResponse);
                    }

                } catch (Exception e) {
                    JSONArray array = new JSONArray();
                    setAdapter(array);
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * All three panels are hidden while the dates load; setAdapter shows the record panel again.
     */
    private void refreshCalendar() {
        showProgressDialog();
        Rel_exception_.setVisibility(View.GONE);
        Rel_record_.setVisibility(View.GONE);
        Rel_record.setVisibility(View.GONE);
        callEventDates();
    }

    /**
     * Detaching and reattaching rebuilds this fragment's view, so onCreateView runs and the
     * request chain starts again.
     */
    public void updateFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Returns true when any submenu has menuid "_MySaved"; a read error gives false.
     */
    private boolean isMySavedAvailable() {
        try {
            if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
                if (CMM_Sub_menu_JsonObj.has("submenus")) {
                    JSONArray subMenuArray = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                    if (subMenuArray != null && subMenuArray.length() > 0) {
                        for (int i = 0; i < subMenuArray.length(); i++) {
                            JSONObject object = subMenuArray.getJSONObject(i);
                            if (object.length() > 0) {
                                String menuId = object.optString("menuid", "");
                                if (menuId.equals("_MySaved")) {
                                    return true;
                                }
                            }

                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds "submenus" without "_MySaved" entries and without empty objects, for example [a,
     * saved, b] becoming [a, b]; the result is kept in memory only.
     */
    private void deleteMySaved() {
        try {
            if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
                if (CMM_Sub_menu_JsonObj.has("submenus")) {
                    try {
                        JSONArray subMenuArray = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                        if (subMenuArray != null && subMenuArray.length() > 0) {
                            JSONArray ModifiedSubMenuArray = new JSONArray();
                            for (int i = 0, j = 0; i < subMenuArray.length(); i++) {
                                JSONObject object = subMenuArray.getJSONObject(i);
                                if (object.length() > 0) {
                                    String menuId = object.optString("menuid", "");
                                    if (!menuId.equals("_MySaved")) {
                                        ModifiedSubMenuArray.put(j, object);
                                        j++;
                                    }
                                }
                            }
                            // When nothing is left after filtering, the original array stays in
                            // place.
                            if (ModifiedSubMenuArray.length() > 0) {
                                CMM_Sub_menu_JsonObj.put("submenus", ModifiedSubMenuArray);
                            }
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

    @Override
    public void onPause() {
        super.onPause();
        if (!hotwireUtil.isTablet(context)) {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            hotwireUtil.lockOrientation(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!hotwireUtil.isTablet(context)) {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            hotwireUtil.lockOrientation(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hotwireUtil.isTablet(context)) {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            hotwireUtil.lockOrientation(getActivity());
    }

    /**
     * Turns taps and flings on a calendar day into clicks; onDown returns true because the
     * detector sends no later fling or tap callbacks for a gesture whose down event was not
     * consumed.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A fling counts only when it moves more than 100 px along its main axis and is faster
         * than 100 px per second on that axis.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Clicking the stored day view sends the tap to the calendar's own click handling,
            // which ends in onItemClick.
            viewTouched.performClick();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                        // A rightward fling clicks the previous-month button and a leftward one
                        // the next-month button; a vertical fling is consumed and does nothing.
                        if (diffX > 0) {
                            viewCalendar.findViewById(R.id.btn_prev_month).performClick();
                        } else {
                            viewCalendar.findViewById(R.id.btn_next_month).performClick();
                        }
                        return true;
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        return true;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
    }

    /**
     * Adapter for the filter popup; the check image uses INVISIBLE rather than GONE, so each row
     * keeps its width.
     */
    private class listadapter extends BaseAdapter {
        ArrayList<Calendar_Model> ItemsData;

        private listadapter(ArrayList<Calendar_Model> Items) {
            this.ItemsData = Items;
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
                convertView = layoutInflater.inflate(R.layout.comm_info_cal_list_item_layout, null, false);
            }

            TextView title = (TextView) convertView.findViewById(R.id.Txt_title);
            ImageView img = (ImageView) convertView.findViewById(R.id.Img_selection);
            title.setText(ItemsData.get(position).getTitle());
            if (ItemsData.get(position).isCheck()) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    private int isCalendarDisplay() {
        return viewCalendar.getVisibility();
    }

    /**
     * Fetches all events for the selected tab's category on a background thread and passes the raw
     * text to navigateToEventScreen.
     */
    private class GetEventList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                // The start date is set again before the URL is built, so for a normal tab the
                // request covers today through Api_End_Date.
                setCurrentDate();
                URL url = new URL(new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalendarAllEvents?accountId=" + cc.getMrSubIdCommunity() + "&langCode=" +
                        new common_class(getActivity()).getComm_lang() + "&startDate=" + Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=" + getCategoryId(tabLayout.getSelectedTabPosition()));

                hotwireUtil.logs("analyse get event date ", url.toString());

                HttpURLConnection http = hotwireUtil.gethttpconnection(context, url, false);
                HttpURLConnection httpjwr = hotwireUtil.addJwt(context, http);

                BufferedReader reader = new BufferedReader(new InputStreamReader(httpjwr.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    // A newline is added after each line read, so the result ends with one; any
                    // exception makes the task return null.
                    sb.append(line).append('\n');
                }

                return sb.toString();

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);

            try {
                hotwireUtil.logs("analyse get event date response", output);
                navigateToEventScreen(output);
            } catch (Exception exception) {
                exception.printStackTrace();
                // When the response handling throws, the error panel is shown and the progress
                // dialog hidden.
                Rel_exception_.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Each page gets a URL, position and category id built from getCategoryId, so page positions
     * match the named submenu entries used for the tabs.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments = 0;

        private CustomPagerAdapter(FragmentManager fm, int numTabs) {
            super(fm);
            numFragments = numTabs;
        }

        @NonNull
        @Override
        public Fragment getItem(final int position) {

            Bundle bundle = new Bundle();

            try {
                common_class cc = new common_class(context);
                bundle.putString("COMMUNITY_CALENDAR_URL", new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalenderEventDates?accountId="
                        + cc.getMrSubIdCommunity() + "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" +
                        Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=" + getCategoryId(position));
                bundle.putInt("COMMUNITY_CALENDAR_POSITION_ID", position);
                bundle.putString("COMMUNITY_CALENDAR_POSITION_CAT_ID", getCategoryId(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

            CalendarViewPagerFragment fragment = new CalendarViewPagerFragment();
            fragment.setArguments(bundle);
            // Pages are appended in the order getItem is called, and onTabSelected reads this list
            // by tab position.
            fragments.add(fragment);

            return fragment;

        }

        @Override
        public int getCount() {
            return this.numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames.get(position);
        }
    }

    /**
     * True when the tab's text equals selectedTabName; a tab with no text gives false.
     */
    private boolean ifMySaved(TabLayout.Tab tab) {
        return tab.getText() != null && tab.getText().equals(selectedTabName);
    }

    /**
     * When event dates exist and the calendar has children, a pending link containing "type=event"
     * loads the event list; with no link the activity's progress bar is closed.
     */
    private void navigateToBranchIO() {
        if (jsonArrayEventDateResponse != null) {
            if (jsonArrayEventDateResponse.length() > 0) {

                if (viewCalendar != null && viewCalendar.getChildCount() > 0) {
                    String url = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);
                    if (url == null)
                       ((DashBoardInnerActivity)context).closeProgressBar(0);
                    if (url != null && url.contains("type=event")){
                        EventList_refresh();
                    }
                }
            }
        }
    }

    /**
     * Only runs once tabLayout has child views; the "_MySaved" tab gets the full getDatesFinal
     * window, and any other tab gets today as the start date.
     */
    private void setCurrentDate() {
        try{
            if (tabLayout != null && tabLayout.getChildCount() > 0){
                if (!getCategoryId(tabLayout.getSelectedTabPosition()).equals("_MySaved")){
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH) + 1;
                    String monthh = "", dateTime;
                    if (month < 10)
                        monthh = "0" + month;
                    else
                        monthh = String.valueOf(month);

                    int date = calendar.get(Calendar.DATE);
                    if (date < 10)
                        dateTime = "0"+date;
                    else
                        dateTime = String.valueOf(date);

                    Api_Start_Date = monthh + "/" + dateTime + "/" + calendar.get(Calendar.YEAR);
                }else
                    getDatesFinal();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On a "FlexReceiver" broadcast, the calendar goes to the previous month with the selected
     * tab's category id.
     */
    public class FlexReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (viewCalendar != null){
                    viewCalendar.mPrevMonthProcess(getCategoryId(selectedTab));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void registerReceiver(){
        if (context != null) {
            if (calendarReceiver != null) {
                context.getApplicationContext().unregisterReceiver(calendarReceiver);
            }

            calendarReceiver = new FlexReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FlexReceiver");
            // Android 13 and later require an exported or not-exported flag when registering; this
            // code passes RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(calendarReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(calendarReceiver, intentFilter);
            }
        }
    }

    private void unregisterReceiver(){
        if (calendarReceiver != null) {
            if (context != null){
                context.getApplicationContext().unregisterReceiver(calendarReceiver);
            }
        }
    }

    /**
     * Requests all "_MySaved" events over the range stored in CalendarPositionSingelton; a token
     * error is ignored, and the stored saved events stay as set before.
     */
    private void GetSavedEventList() {
        getEventResponse();
        HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject jsonObject) {

                try {
                    String savedEvents = new common_class(CalendarFragmentV2.this.getActivity()).getComm_Ipaddr() + new common_class(CalendarFragmentV2.this.getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalendarAllEvents?accountId=" +
                            cc.getMrSubIdCommunity() + "&langCode=" +
                            new common_class(CalendarFragmentV2.this.getActivity()).getComm_lang() + "&startDate=" + CalendarPositionSingelton.getInstance().getStartdate() + "&endDate=" + CalendarPositionSingelton.getInstance().getEnddate() +
                            "&categoryId=_MySaved";
                    Global_Api global_api = new Global_Api(savedEvents, sharedPreference.getAccessToken(), getEventResponse, 0);
                    global_api.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {

            }
        });
    }

    /**
     * The raw response is stored as the saved events without parsing.
     */
    private void getEventResponse() {
        getEventResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String output, String errorresponce) {
                hotwireUtil.logs("analyse get event Response.. ", output);
                try {
                    cc.setSavedEvents(output);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
