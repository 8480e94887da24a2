/*
 * Shows a collapsible month calendar marked with event dates from the community calendar service,
 * and opens an event list when a marked day is tapped. onCreateView reads the cached submenu JSON
 * and the arguments, then initViews sets a date window, fetches event dates through callEventDates
 * and the callback built in getEventDatesResponse, and hands them to setAdapter. A tap on a day
 * inside minMillis..maxMillis whose view is tagged "1" refreshes the token and runs GetEventList,
 * whose body navigateToEventScreen stores in the "ComonData" preferences before adding the event
 * list fragment. Api_Start_Date and Api_End_Date are shared: getDatesFinal sets them first, and
 * every month change overwrites them with the visible month, so later event list fetches use that
 * month.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.pelderio.fcalendar.data.CalendarAdapter;
import com.pelderio.fcalendar.data.Day;
import com.pelderio.fcalendar.widget.FlexibleCalendar;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.Calendar_Model;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds calendar, popup and request state in fields; setRetainInstance in onCreate keeps this
 * instance, and these fields, across configuration changes.
 */
public class CalendarViewPagerFragment extends BaseFragment {

    public final static String IDENTIFIER = CalendarFragmentV2.class.getName();
    FlexibleCalendar viewCalendar;
    private LayoutInflater layoutInflater;
    private View cal_menu_view;
    private ListView listView;
    private JSONObject CMM_Sub_menu_JsonObj;
    /**
     * Row last picked in the filter popup; -1 means nothing picked yet, so setpopup checks row 0.
     */
    private int prev_pos = -1;

    private boolean isshown = false;
    private int width_dynamic = 0;
    /**
     * Rows of the filter popup, rebuilt on every setpopup call and read by listadapter.
     */
    private ArrayList<Calendar_Model> calendar_models;

    private Context context;
    private SharedPreferences prefs = null;

    private common_class cc;
    String formatString = "MM/dd/yyyy";

    private String Api_Start_Date;
    private String Api_End_Date;
    private final long two_mon_milli_minus_one_day = 5183913600L;
    private final long twwlve_mon_milli = 31104000000L;


    private boolean isexpanded=false;
    CalendarAdapter adapter;

    Calendar cal;
    private GetEventList getEventList;
    private Response_stb_login<String> getEventDatesResponse;

    /**
     * Tab position from the arguments; getCategoryId turns it into the category for the event list
     * request, and navigateToEventScreen saves it as "CalendarTabPos".
     */
    private int CalendarSubMenuPosition = 0;
    /**
     * Category id from the arguments, sent as-is in the event dates request only.
     */
    private String CalendarSubMenuCatId = "";

    /**
     * Bounds of the tappable window in epoch millis, both set by getDatesFinal; they stay 0 until
     * it runs, and month changes never move them.
     */
    private  long maxMillis  = 0;
    private  long minMillis =  0;

    /**
     * Last event date array from the dates response, saved with the event list so the next screen
     * gets it.
     */
    private JSONArray jsonArrayEventDateResponse;
    private RelativeLayout Rel_record,Rel_record_;
    private RelativeLayout Rel_exception_;

    /**
     * Today and today plus 59 days as MM/dd/yyyy strings; they are only written to the logs on a
     * day tap.
     */
    private String EndDate_final;
    private String Current_date_final;
    Point point;

    /**
     * Date of the last tapped day in M/d/yyyy form, with no zero padding, reused when the event
     * list is stored.
     */
    private String ClickedDate;

    /**
     * Reads its inputs before initViews, because initViews starts the event dates request at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        context = getActivity();
        cc = new common_class(context);
        View rootView = inflater.inflate(
                R.layout.fragment_calendar_view_pager, container,
                false);
        setHasOptionsMenu(true);

        // requireNonNull throws if the fragment has no activity yet, instead of failing later on a
        // null preferences object.
        prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // A cached string that fails to parse jumps to the catch, which also skips the
            // argument reads below, so the defaults "", 0 and "" remain.
            if (prefs.contains("CMM_Sub_menu_JsonObj")) {
                CMM_Sub_menu_JsonObj = new JSONObject(prefs.getString("CMM_Sub_menu_JsonObj", ""));
            }

            if(getArguments() != null) {
                if (getArguments().containsKey("COMMUNITY_CALENDAR_URL")) {
                    url = getArguments().getString("COMMUNITY_CALENDAR_URL", "");
                }

                if (getArguments().containsKey("COMMUNITY_CALENDAR_POSITION_ID")) {
                    CalendarSubMenuPosition = getArguments().getInt("COMMUNITY_CALENDAR_POSITION_ID", 0);
                }

                if (getArguments().containsKey("COMMUNITY_CALENDAR_POSITION_CAT_ID")) {
                    CalendarSubMenuCatId = getArguments().getString("COMMUNITY_CALENDAR_POSITION_CAT_ID", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress indicator stays up until setAdapter or an error path hides it.
        showProgressDialog(true);

        initViews(rootView);

        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isPopupshown")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items from the activity's menu or an earlier inflate from showing
        // twice.
        menu.clear();
        inflater.inflate(R.menu.dashboard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.Cal_icon).setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.getSupportActionBar();
        }
        // Retaining the instance keeps prev_pos, the date window and the task reference when the
        // activity is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The icon view is looked up again on each selection, because the toolbar view can be
        // replaced.
        cal_menu_view = activity.findViewById(R.id.Cal_icon);

        if (item.getItemId() == R.id.Cal_icon) {

            Handler handler = new Handler();
            // Waits 100 ms so the icon has a screen position, then stores it in point, which
            // setpopup uses as drop-down offsets.
            handler.postDelayed(new Runnable() {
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


    /**
     * Order matters: cal must exist before getdate and get_end_date, and getDatesFinal must set
     * the API dates before callEventDates builds its URL.
     */
    private void initViews(View rootView) {
        viewCalendar = (FlexibleCalendar) rootView.findViewById(R.id.calendar);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressbar);

        Rel_record = (RelativeLayout) rootView.findViewById(R.id.Rel_record);
        Rel_exception_ = (RelativeLayout) rootView.findViewById(R.id.Rel_exception_);
        Rel_record_ = (RelativeLayout) rootView.findViewById(R.id.Rel_record_);

        ImageView img_expand=(ImageView)rootView.findViewById(R.id.expand_indicator);

        cal = Calendar.getInstance();

        Current_date_final = getdate();
        EndDate_final = get_end_date();

        // Sets the API date range and minMillis/maxMillis to 59 days before today through 365 days
        // after it.
        getDatesFinal();

        callEventDates();

        img_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles between the week strip and the full month with a 500 ms animation;
                // isexpanded only tracks this button, not expandCalendar's calls.
                if(isexpanded)
                {
                    isexpanded=false;
                    viewCalendar.collapse(500); //ms

                }else {
                    isexpanded=true;
                    viewCalendar.expand(500); //ms
                }


            }
        });





        viewCalendar.setCalendarListener(new FlexibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
                Day day = viewCalendar.getSelectedDay();
                Log.i(getClass().getName(), "Selected Day: "
                        + day.getYear() + "/" + (day.getMonth() + 1) + "/" + day.getDay());
                // Selection here only recolours today's cell; loading events happens in
                // onItemClick.
                viewCalendar.setCurrentDayColor();

            }

            @Override
            public void onItemClick(View v) {

                try {
                    Day day = viewCalendar.getSelectedDay();

                    // Builds the date without padding, e.g. 5 March 2024 gives "3/5/2024";
                    // SimpleDateFormat still parses this against MM/dd/yyyy.
                    ClickedDate = (day.getMonth() + 1) + "/" + day.getDay() + "/" + day.getYear();

                    hotwireUtil.logs("clicked", ClickedDate);

                    hotwireUtil.logs("curr", Current_date_final);
                    hotwireUtil.logs("end", EndDate_final);

                    // A tapped date outside the window shows the select-current-date toast. With
                    // today 06/15/2024 the window is 04/17/2024 to 06/15/2025, both ends at local
                    // midnight, so both end days pass.
                    if (!(millisecondsfrom_date_time(ClickedDate) >= minMillis && millisecondsfrom_date_time(ClickedDate) <= maxMillis)) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.sel_currentdate), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only a view tagged "1" starts a fetch; any other tag shows the no-events
                    // toast, and a null view or tag does nothing.
                    if (v != null && v.getTag() != null) {
                        hotwireUtil.logs("clicked", String.valueOf(v.getTag()));
                        if (v.getTag().equals("1")) {
                            // Refreshes the JWT first, so GetEventList runs with a current token;
                            // a failed refresh only shows the no-events toast.
                            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                                @Override
                                public void onTokenRefreshSuccess(JSONObject response) {
                                    EventList_refresh();
                                }

                                @Override
                                public void onTokenRefreshError(VolleyError error) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT).show();
                        }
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
                        + "Current Year: " + viewCalendar.getYear()
                        + ", Current Month: " + (viewCalendar.getMonth() + 1));

                // Points the API dates at the newly shown month and records this calendar on the
                // activity; the event dates are not fetched again here.
                getNextApi_dates();
            }

            @Override
            public void onWeekChange(int position) {
                Log.i(getClass().getName(), "Week Changed. "
                        + "Current Year: " + viewCalendar.getYear()
                        + ", Current Month: " + (viewCalendar.getMonth() + 1)
                        + ", Current Week position of Month: " + position
                );
            }
        });
    }

    /**
     * Wraps the current calendar_models in a new adapter each time, so the list shows the rows
     * setpopup just built.
     */
    private void setListData() {
        listadapter adpter = new listadapter(calendar_models);
        listView.setAdapter(adpter);
    }


    /**
     * Shows each filter row's title, with a check image on the rows whose model is checked.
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
                // Reuses the recycled row when there is one and inflates a new row only when the
                // list has none to hand.
                convertView = layoutInflater.inflate(R.layout.comm_info_cal_list_item_layout, null, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.Txt_title);
            ImageView img_selection = (ImageView) convertView.findViewById(R.id.Img_selection);

            textView.setText(ItemsData.get(position).getTitle());

            if (ItemsData.get(position).isCheck()) {
                img_selection.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the check image's space, so titles line up whether or
                // not a row is checked.
                img_selection.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }


    /**
     * Builds the filter popup from nine fixed titles, checks the last picked row, and shows it
     * under the calendar icon. A pick is stored only in prev_pos and marks that row the next time
     * the popup opens.
     */
    private void setpopup() {
        isshown = true;
        final View popupView = layoutInflater.inflate(R.layout.comm_info_cal_menu_list_layout, null);
        listView = (ListView) popupView.findViewById(R.id.listview_Comm_Cal);


        // Created with size 0 and sized below, once getwidth has set width_dynamic.
        final PopupWindow popupWindow = new PopupWindow(popupView, 0, 0);

        getwidth();

        popupWindow.setWidth(width_dynamic);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        ArrayList<String> title = new ArrayList<>();

        title.add("All Calendars");
        title.add("Basketball");
        title.add("Board");
        title.add("Community");
        title.add("Conference Room");
        title.add("Golf");
        title.add("Gym & Fitness Room");
        title.add("Service Elevator");
        title.add("Tennis");

        calendar_models = new ArrayList<>();

        for (int i = 0; i < title.size(); i++) {
            Calendar_Model calendar_model = new Calendar_Model();

            calendar_model.setTitle(title.get(i));


            // Example: with prev_pos -1 only "All Calendars" is checked; with prev_pos 3 only
            // "Community" is.
            if (i == 0 && prev_pos == -1) {
                calendar_model.setCheck(true);
            } else {
                calendar_model.setCheck(((prev_pos >= 0) && (prev_pos == i)));
            }

            calendar_models.add(calendar_model);
        }

        setListData();


        try {
            // Offsets come from the icon location stored in onOptionsItemSelected; a failure to
            // show is caught and printed, and setup continues.
            popupWindow.showAsDropDown(cal_menu_view, point.x, point.y);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Focus is set after the popup is shown, so update() is needed for the change to take
        // effect.
        popupWindow.setFocusable(true);
        popupWindow.update();
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Stores the picked row only; the position and category used for requests stay
                    // as they were.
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
        // Saved so onCreateView can tell that the popup was open before recreation.
        outState.putBoolean("isPopupshown", isshown);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Sets width_dynamic to half the screen width in portrait and a third in landscape, e.g. 1080
     * px portrait gives 540. Any other orientation leaves the last value, and with no activity the
     * metrics stay 0.
     */
    private void getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int width = displayMetrics.widthPixels;
        int orientation = 0;
        if (getActivity() != null) {
            orientation = getActivity().getResources().getConfiguration().orientation;
        }

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                width_dynamic = width / 2;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                width_dynamic = width / 3;
                break;
            default:
                break;
        }

    }

    /**
     * Parses an MM/dd/yyyy string to local-midnight millis in the US locale and returns 0 when
     * parsing fails, so a bad date falls outside the window.
     */
    public long millisecondsfrom_date_time(String str) {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        long milliseconds = 0;
        try {
            Date d = f.parse(str);
            milliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    private String getdate() {

        // Formats cal's current time in the default locale.
        DateFormat outduptate = new SimpleDateFormat(formatString, Locale.getDefault());
        return outduptate.format(cal.getTimeInMillis());
    }

    /**
     * Moves cal forward 59 days to format the date, then back again, so cal still holds today for
     * the later steps. Example: 06/15/2024 gives 08/13/2024.
     */
    private String get_end_date() {

        DateFormat outduptate = new SimpleDateFormat(formatString, Locale.getDefault());
        cal.add(Calendar.DATE, 59); //minus number would decrement the days
        String endDate = outduptate.format(cal.getTimeInMillis());
        cal.add(Calendar.DATE, -59);
        return endDate;
    }


    String url = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running event list task so its onPostExecute does not touch views after the
        // fragment is gone.
        if (getEventList != null && getEventList.getStatus() == AsyncTask.Status.RUNNING) {
            getEventList.cancel(true);
        }
    }

    /**
     * Sets the API range to the whole month held in cal, e.g. February 2024 gives 02/01/2024 to
     * 02/29/2024.
     */
    private void getApi_dates(){
        int month=cal.get(Calendar.MONTH)+1;
        String str_month;
        if(month<10){
            str_month="0"+month;
        }else{
            str_month=String.valueOf(month);
        }
        Api_Start_Date=str_month+"/01/"+cal.get(Calendar.YEAR);
        Api_End_Date=str_month+"/"+cal.getActualMaximum(Calendar.DAY_OF_MONTH)+"/"+cal.get(Calendar.YEAR);

    }

    /**
     * Same as getApi_dates but for the month on screen, taking the last day from the calendar
     * widget's getActualMax.
     */
    private void getNextApi_dates(){
        int month=viewCalendar.getMonth()+1;
        String str_month;
        if(month<10){
            str_month="0"+month;
        }else{
            str_month=String.valueOf(month);
        }
        Api_Start_Date=str_month+"/01/"+viewCalendar.getYear();
        Api_End_Date=str_month+"/"+viewCalendar.getActualMax()+"/"+viewCalendar.getYear();
        ((DashBoardInnerActivity) context).flexibleCalendar=viewCalendar;

        hotwireUtil.logs("next dates", Api_Start_Date + " --- " + Api_End_Date);

    }

    /**
     * Makes a new task on each call, because an AsyncTask can execute only once.
     */
    private void EventList_refresh(){
        showProgressDialog();
        getEventList = new GetEventList();
        getEventList.execute();
    }
    private void expandCalendar(){
        // Expands with a 5 ms animation, so the calendar opens almost at once after new data
        // arrives.
        viewCalendar.expand(5);
    }

    /**
     * The response callback is built before the request, so Global_Api always gets a callback. A
     * failed token refresh shows Rel_record_ and hides the calendar layout.
     */
    private void callEventDates() {
        getEventDatesResponse();

        try {
            // The range and category come from fields that getDatesFinal and the arguments set
            // beforehand; any error building the URL is caught and printed.
            final URL u = new URL(new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalenderEventDates?accountId=" + cc.getMrSubIdCommunity() + "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" + Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=" + CalendarSubMenuCatId);


            hotwireUtil.logs("analyse get event dates ", u.toString());

            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject response) {
                    // The access token is read inside the success callback, so the request carries
                    // the refreshed token.
                    Global_Api data = new Global_Api(u.toString(), sharedPreference.getAccessToken(),
                            getEventDatesResponse, 0);
                    data.execute();
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {
                    Rel_record_.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    Rel_record.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getEventDatesResponse() {
        // Parses the dates response and always ends in setAdapter, which hides the progress
        // indicator.
        getEventDatesResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String stb_reg_response, String pos) {
                hotwireUtil.logs("analyse get event dates Response ", stb_reg_response);
                try {
                    // Starts as an empty array, so an empty body or one with no non-empty "data"
                    // object still gives setAdapter an empty array.
                    jsonArrayEventDateResponse = new JSONArray();
                    if (hotwireUtil.isnotempty(stb_reg_response)) {
                        hotwireUtil.logs("analyse deta res ", stb_reg_response);
                        JSONObject obj = new JSONObject(stb_reg_response);
                        if (stb_reg_response != null && stb_reg_response.length() > 0) {
                            JSONObject jsonObject_return = obj.optJSONObject("data");
                            if (jsonObject_return != null && jsonObject_return.length() > 0) {
                                jsonArrayEventDateResponse = jsonObject_return.optJSONArray("calendarMobileEventDateList");
                                if (jsonArrayEventDateResponse != null && jsonArrayEventDateResponse.length() > 0) {
                                    // Returns so that setAdapter runs only once for a good
                                    // response.
                                    setAdapter(jsonArrayEventDateResponse);
                                    return;
                                }
                            }
                        }
                    }

                    setAdapter(jsonArrayEventDateResponse);

                } catch (Exception e) {
                    // A parse failure also shows the calendar, with no event dates marked.
                    JSONArray jsonArray = new JSONArray();
                    setAdapter(jsonArray);
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * Picks the menuid of the submenu at CalendarSubMenuPosition from the cached
     * CMM_Sub_menu_JsonObj, counting only the named submenus, as the tabs do. A position past the
     * end leaves the id "".
     */
    private String getCategoryId() {
        String categoryId = "";
        if (CMM_Sub_menu_JsonObj != null && CMM_Sub_menu_JsonObj.length() > 0) {
            if (CMM_Sub_menu_JsonObj.has("submenus")) {
                try {
                    JSONArray subMenus = CMM_Sub_menu_JsonObj.optJSONArray("submenus");
                    if (subMenus != null && subMenus.length() > 0) {
                        for (int i = 0, named = 0; i < subMenus.length(); i++) {
                            // named++ runs only for named entries, because && stops at an empty
                            // name. Example: names "", "Golf", "Gym" with position 1 skip the
                            // first entry and pick Gym's menuid.
                            if (hotwireUtil.isnotempty(subMenus.getJSONObject(i).optString("name", "")) && named++ == CalendarSubMenuPosition) {
                                categoryId = subMenus.getJSONObject(i).optString("menuid", "");
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return categoryId;
    }

    /**
     * Builds the calendar adapter for the month on screen from the event date array, expands the
     * calendar, and then shows the calendar layout.
     */
    private void setAdapter(JSONArray jsonArray_responce) {
        Calendar monthCalendar = Calendar.getInstance();

        // The day is set to the first before month and year, so a month shorter than today's
        // day cannot roll into the next month under the default lenient Calendar.
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        monthCalendar.set(Calendar.MONTH, viewCalendar.getMonth());
        monthCalendar.set(Calendar.YEAR, viewCalendar.getYear());
        adapter = new CalendarAdapter(getActivity(), monthCalendar, jsonArray_responce);

        expandCalendar();


        viewCalendar.setAdapter(adapter);

        if (cc != null) {
            // When a calendar is recorded on the activity by getNextApi_dates, the adapter is
            // built again for that calendar's month and set, replacing the first one.
            if (((DashBoardInnerActivity) context).flexibleCalendar != null) {
                Calendar Cal = Calendar.getInstance();

                Cal.set(Calendar.DAY_OF_MONTH, 1);
                Cal.set(Calendar.MONTH, ((DashBoardInnerActivity) context).flexibleCalendar.getMonth());
                Cal.set(Calendar.YEAR, ((DashBoardInnerActivity) context).flexibleCalendar.getYear());
                adapter = new CalendarAdapter(getActivity(), Cal, jsonArray_responce);
                expandCalendar();
                viewCalendar.setAdapter(adapter);
            }
        }

        // Hides the progress indicator and the other two layouts and shows the calendar.
        hideProgressDialog();
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.GONE);
        Rel_record.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the event list only when at least one date group has a non-empty calendarEventList. A
     * body with no "data" shows the no-events toast, and a malformed body throws into the catch,
     * which also shows the toast.
     */
    private void navigateToEventScreen(String response) {
        try {
            JSONArray jsonArrayList = null;
            boolean isEventListAvailable = false;
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONArray jsonArray_event_list = jsonObjectData.getJSONArray("calendarEventListGroupByDate");
                for (int jsonSet = 0; jsonSet < jsonArray_event_list.length(); jsonSet++) {
                    JSONObject eventObjectGroupByDate = jsonArray_event_list.getJSONObject(jsonSet);
                    jsonArrayList = eventObjectGroupByDate.getJSONArray("calendarEventList");
                    if (jsonArrayList.length() > 0) {
                        isEventListAvailable = true;
                    }
                }
            }
            if (isEventListAvailable) {
                // Stores the tapped date, the raw response, the tab position and the event dates
                // under "ComonData" before the next fragment is added.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("CMM_Sub_menu_Event_SelectedDate", ClickedDate);
                editor.putString("CMM_Sub_menu_Event_Object", response);
                editor.putInt("CalendarTabPos", CalendarSubMenuPosition);
                editor.putString("Calendar_Event_Dates", jsonArrayEventDateResponse.toString());
                editor.apply();

                displayNoEventsToast(false);
                hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, CalendarEventListViewPagerFragment.IDENTIFIER, "", true, true);
            } else {
                displayNoEventsToast(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            displayNoEventsToast(true);
        }
    }

    /**
     * Returns the screen to the calendar layout and hides the progress indicator; the toast shows
     * only when asked for.
     */
    private void displayNoEventsToast(boolean isShowToast) {
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.GONE);
        Rel_record.setVisibility(View.VISIBLE);
        hideProgressDialog();
        if (isShowToast) {
            hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fetches all events for the current API range and category in the background with the JWT
     * added, then hands the body to navigateToEventScreen.
     */
    private class GetEventList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection;
            String responceString = null;
            try {
                // Uses getCategoryId, based on the tab position, while the event dates request
                // uses CalendarSubMenuCatId from the arguments.
                URL url = new URL(new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalendarAllEvents?accountId=" + cc.getMrSubIdCommunity() + "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" + Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=" + getCategoryId());

                hotwireUtil.logs("analyse get event date ", url.toString());
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, false);

                urlConnection = hotwireUtil.addJwt(context, httpURLConnection);
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder stringBuilder = new StringBuilder();
                while ((line = rd.readLine()) != null) {
                    // A newline is added after each line; JSON parsing ignores it.
                    stringBuilder.append(line).append('\n');
                }
                responceString = stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null when the request or reading fails, and navigateToEventScreen then shows
            // the no-events toast.
            return responceString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                hotwireUtil.logs("analyse get event date response", s);
                // navigateToEventScreen catches its own errors, so this catch runs only for errors
                // outside that method.
                navigateToEventScreen(s);
            } catch (Exception e) {
                e.printStackTrace();
                Rel_exception_.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }


    }

    /**
     * Sets the API range and tap bounds from today minus 59 days to that date plus 424 days,
     * zero-padded as MM/dd/yyyy. Example: 06/15/2024 gives 04/17/2024 to 06/15/2025.
     */
    private void getDatesFinal() {
        Calendar Cal = Calendar.getInstance();
        hotwireUtil.logs("analyse final Dates red  ", String.valueOf(Cal.get(Calendar.DATE)));
        Cal.add(Calendar.DATE, -59);

        int month = Cal.get(Calendar.MONTH) + 1;
        String str_month = "";
        if (month < 10) {
            str_month = "0" + month;
        } else {
            str_month = String.valueOf(month);
        }

        int day = Cal.get(Calendar.DATE);
        String str_date = "";
        if (day < 10) {
            str_date = "0" + day;
        } else {
            str_date = String.valueOf(day);
        }
        Api_Start_Date = str_month + "/" + str_date + "/" + Cal.get(Calendar.YEAR);


        // 424 days from the start date is 365 days after today, one year ahead unless a 29
        // February falls inside.
        Cal.add(Calendar.DATE, 424);

        int month1 = Cal.get(Calendar.MONTH) + 1;
        String str_month1 = "";
        if (month1 < 10) {
            str_month1 = "0" + month1;
        } else {
            str_month1 = String.valueOf(month1);
        }

        int day1 = Cal.get(Calendar.DATE);
        String str_date1 = "";
        if (day1 < 10) {
            str_date1 = "0" + day1;
        } else {
            str_date1 = String.valueOf(day1);
        }
        Api_End_Date = str_month1 + "/" + str_date1 + "/" + Cal.get(Calendar.YEAR);

        // Parsed back from the same strings, so the bounds are local midnight and match how tapped
        // dates are parsed.
        minMillis = millisecondsfrom_date_time(Api_Start_Date);
        maxMillis = millisecondsfrom_date_time(Api_End_Date);

        hotwireUtil.logs("analyse final Dates red  ", Api_Start_Date + "  " + Api_End_Date);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void updateFragment() {
        getFragmentManager();
    }
}
