/*
 * Shows a community calendar as one vertical list of day headers, each followed by its events,
 * fetched from the URL passed in the fragment arguments. On view creation the fragment reads its
 * arguments and the "ComonData" preferences, then callEventApi starts a request whose callback
 * parses the reply into jsonObject_eventlist. Load_Events flattens that reply into
 * jsonObjectRecyclerView, and setRecyclerView adds a today header and a footer before binding
 * CustomEventsAdapter. After a short delay the list scrolls to the clicked date, today, or the row
 * last opened, and a pending event link may open that event's details. Tapping an event writes its
 * JSON to preferences before Community_Event_Details is added.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment_new.dashboard.community_new.Community_Event_Details;
import com.cyvafen.fision.model.Calendar_Model;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.SpeedyLinearLayoutManager;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the event list, the calendar filter popup and the orientation lock. Its
 * fields are shared between the lifecycle callbacks, the network callback and the delayed scroll
 * runnable, so the order in which they are set matters.
 */
public class CalendarEventsListFragment extends BaseFragment {

    /**
     * Tag passed to Logger when the event link flow reports its logout status.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.CalendarEventsListFragment";

    private Context context;
    private DashBoardInnerActivity mParentActivity;
    private View cal_menu_view;

    /**
     * Rows for the filter popup, rebuilt each time setpopup runs and read by listadapter.
     */
    private ArrayList<Calendar_Model> calendar_models;

    private LayoutInflater layoutInflater;
    private ListView listView;
    /**
     * Index of the filter row picked last; -1 means nothing has been picked yet, and the first row
     * ("All Calendars") is then shown as checked.
     */
    private int prev_pos = -1;

    /**
     * True while the filter popup is open; saved under "isPopupshown" in onSaveInstanceState.
     */
    private boolean isshown = false;

    /**
     * Screen position of the Cal_icon menu view, captured in onOptionsItemSelected and used as the
     * drop-down offset in setpopup.
     */
    Point point;
    private int width_dynamic = 0;

    private SharedPreferences prefs = null;

    private RecyclerView eventsListView;
    private JSONObject jsonObject_eventlist;

    /**
     * Flattened-list index of the date the user clicked, or -1 when no row matches; it is
     * preferred over todayScrollPos when auto-scrolling.
     */
    private int defaultScrollPos = -1;
    /**
     * Flattened-list index of today's header as found in Load_Events, or -1 when the reply has no
     * entry for today.
     */
    private int todayScrollPos = -1;
    private String catId;
    private Response_stb_login<String> getEventResponse;
    private Response_stb_login<String> getEventDatesResponse;
    private RelativeLayout Rel_exception_, Rel_record_;
    private TextView Txt_exception_;
    /**
     * Event dates passed in as a JSON string under "Calendar_Event_Dates"; empty unless the
     * arguments carry them.
     */
    private JSONArray Calendar_Event_Dates = new JSONArray();
    private String url;
    /**
     * When true, the delayed runnable in setRecyclerView scrolls to the clicked date or to today.
     */
    private boolean isAutoScroll = false;
    /**
     * Selected date read from preferences in "MM/dd/yyyy" form; Load_Events turns it into
     * clickMillis, which stays 0 when no date was stored.
     */
    private String clickedDate;
    private long clickMillis = 0;

    /**
     * Position id from the arguments; it is written to preferences with the event when a row is
     * tapped.
     */
    private int tabIdPos = -1;
    /**
     * Flattened rows for the RecyclerView: each day object followed by its kept events. The same
     * list is later given a today header and a footer row, so checkEventId searches exactly what
     * the adapter shows.
     */
    private ArrayList<JSONObject> jsonObjectRecyclerView;
    private LinearLayoutManager manager;
    private String Api_Start_Date, Api_End_Date;

    private common_class cc;

    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    HashMap<String, ArrayList<JSONObject>> jsonObjectsChilds;
    ArrayList<JSONObject> jsonObjectsHeaders;
    Calendar cal;

    /**
     * Reads the launch arguments and stored preferences before initViews starts the request. Each
     * key is read only when present, so missing keys leave the field defaults (-1, false, null) in
     * place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        layoutInflater = inflater;
        context = getActivity();
        try {
            mParentActivity = ((DashBoardInnerActivity) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cc = new common_class(context);
        final View view = inflater.inflate(R.layout.fragment_calendar_events_list, container, false);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            int mPrivateMode = Context.MODE_PRIVATE;
            prefs = getActivity().getSharedPreferences("ComonData", mPrivateMode);
        }
        try {
            // The dates array arrives as a JSON string and is parsed here; a malformed string
            // throws, and the catch below skips the remaining reads.
            if (getArguments() != null && getArguments().containsKey("Calendar_Event_Dates")) {
                Calendar_Event_Dates = new JSONArray(getArguments().getString("Calendar_Event_Dates"));
            }
            if (prefs.contains("CMM_Sub_menu_JsonObj"))
                new JSONObject(prefs.getString("CMM_Sub_menu_JsonObj", ""));
            if (prefs.contains("CMM_Sub_menu_Event_SelectedDate"))
                clickedDate = prefs.getString("CMM_Sub_menu_Event_SelectedDate", "");

            // The last event list kept in preferences is loaded so jsonObject_eventlist has a
            // value before the network reply replaces it in getEventResponse.
            if (prefs.contains("CMM_Sub_menu_Event_Object"))
                jsonObject_eventlist = new JSONObject(prefs.getString("CMM_Sub_menu_Event_Object", ""));

            // The URL is the one requested by callEvents, and catId decides in Load_Events whether
            // past events are kept ("_MySaved") and in setRecyclerView whether a saved scroll
            // position applies.
            if (getArguments() != null) {
                if (getArguments().containsKey("COMMUNITY_CALENDAR_URL"))
                    url = getArguments().getString("COMMUNITY_CALENDAR_URL", "");
                if (getArguments().containsKey("COMMUNITY_CALENDAR_POSITION_CAT_ID"))
                    catId = getArguments().getString("COMMUNITY_CALENDAR_POSITION_CAT_ID", "");
                if (getArguments().containsKey("COMMUNITY_CALENDAR_AUTOSCROLL"))
                    isAutoScroll = getArguments().getBoolean("COMMUNITY_CALENDAR_AUTOSCROLL", false);
                if (getArguments().containsKey("COMMUNITY_CALENDAR_TAB_POS_ID"))
                    getArguments().getInt("COMMUNITY_CALENDAR_TAB_POS_ID", -1);
                if (getArguments().containsKey("COMMUNITY_CALENDAR_POSITION_ID"))
                    tabIdPos = getArguments().getInt("COMMUNITY_CALENDAR_POSITION_ID", -1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before the request starts; hideProgressDialog is called on
        // every result path: list shown, no events, or token not valid.
        showProgressDialog(true);

        // initViews ends by calling callEventApi, so views must be looked up before the first
        // request can touch Rel_record_ or Rel_exception_.
        initViews(view);

        if (savedInstanceState != null) {
            boolean ispopup = savedInstanceState.getBoolean("isPopupshown");
            if (ispopup) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }
        }

        return view;

    }


    /**
     * Inflates the shared dashboard menu after clearing whatever the activity added, then hides
     * the Cal_icon item on this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.dashboard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.Cal_icon).setVisible(false);
    }

    /**
     * setRetainInstance(true) keeps this fragment object across configuration changes, so fields
     * such as prev_pos and the scroll positions survive rotation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
        setRetainInstance(true);
    }


    /**
     * Opens the filter popup when the calendar icon is chosen; the base class still gets the item
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item's view is looked up on the activity so its screen location can serve as
        // the popup anchor.
        cal_menu_view = activity.findViewById(R.id.Cal_icon);

        if (item.getItemId() == R.id.Cal_icon) {
            // Posting with a 100 ms delay lets the menu item's view finish its layout before
            // getLocationOnScreen reads its position.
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

    /**
     * Binds the list, empty-state and loading views, stores the current Calendar used by
     * getCurrentDate, and starts the first request.
     */
    private void initViews(View view) {

        // get the listview
        expListView = view.findViewById(R.id.expandableListView);
        ProgressBar progressBar = view.findViewById(R.id.loadingProgressbar);
        Rel_exception_ = view.findViewById(R.id.Rel_exception_);
        Rel_record_ = view.findViewById(R.id.Rel_record_);
        eventsListView = view.findViewById(R.id.rv_list);

        Txt_exception_ = view.findViewById(R.id.Txt_exception_);

        // getCurrentDate reads this instance, so "today" means the moment the views were created,
        // not the moment a row is bound.
        cal = Calendar.getInstance();

        callEventApi();
    }

    /**
     * Wraps calendar_models in a new listadapter; listView must already be set by setpopup.
     */
    private void setListData() {
        listadapter adapter = new listadapter(calendar_models);
        listView.setAdapter(adapter);
    }

    /**
     * Builds and shows the calendar filter popup. Picking a row only records prev_pos and closes
     * the popup; the next call to setpopup then marks that row as checked.
     */
    private void setpopup() {
        isshown = true;

        final View viewParent = layoutInflater.inflate(R.layout.comm_info_cal_menu_list_layout, null);

        listView = viewParent.findViewById(R.id.listview_Comm_Cal);

        // The popup starts at zero size; the width comes from getwidth and the height wraps the
        // list.
        final PopupWindow popupWindow = new PopupWindow(viewParent, 0, 0);

        // Sets width_dynamic from the current screen width and orientation.
        getwidth();
        popupWindow.setWidth(width_dynamic);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        final ArrayList<String> Items_str = new ArrayList<>();
        Items_str.add("All Calendars");
        Items_str.add("Basketball");
        Items_str.add("Board");
        Items_str.add("Community");
        Items_str.add("Conference Room");
        Items_str.add("Golf");
        Items_str.add("Gym & Fitness Room");
        Items_str.add("Service Elevator");
        Items_str.add("Tennis");

        // The row list is rebuilt on each open, so check marks always reflect prev_pos and not an
        // earlier adapter state.
        calendar_models = new ArrayList<>();

        for (int i = 0; i < Items_str.size(); i++) {
            Calendar_Model model = new Calendar_Model();
            model.setTitle(Items_str.get(i));
            // With no selection (prev_pos -1) only row 0 is checked; otherwise only the row at
            // prev_pos is. For example, prev_pos 3 checks "Community" and clears the others.
            if (i == 0 && prev_pos == -1)
                model.setCheck(true);
            else model.setCheck(prev_pos >= 0 && prev_pos == i);
            calendar_models.add(model);
        }

        setListData();

        try {
            // point.x and point.y are screen coordinates used as drop-down offsets from the anchor
            // view; a failure to show is caught so the fragment keeps running.
            popupWindow.showAsDropDown(cal_menu_view, point.x, point.y);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A PopupWindow applies a focus change made after it is shown only on update(), which is
        // why update() follows.
        popupWindow.setFocusable(true);
        popupWindow.update();

        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The picked index is kept for the next time the popup opens; the event list
                    // itself is not reloaded here.
                    prev_pos = i;
                    popupWindow.dismiss();
                    isshown = false;

                }
            });
        }
    }


    /**
     * Records whether the filter popup was open, so onCreateView can see it in the restored
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPopupshown", isshown);
    }

    /**
     * Adapter for the filter popup: one row per Calendar_Model, showing its title and a check
     * icon.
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

        /**
         * Reuses convertView when the list passes one in, then sets the title and check icon
         * again, because a recycled row may still show another item's values.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            if (view == null) {
                view = layoutInflater.inflate(R.layout.comm_info_cal_list_item_layout, null, false);
            }
            TextView Txt_title = view.findViewById(R.id.Txt_title);
            ImageView Img_selection = view.findViewById(R.id.Img_selection);

            Txt_title.setText(ItemsData.get(position).getTitle());

            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not a row is checked.
            if (ItemsData.get(position).isCheck())
                Img_selection.setVisibility(View.VISIBLE);
            else Img_selection.setVisibility(View.INVISIBLE);

            return view;
        }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Popup width is half the screen width in portrait and a third in landscape; for example, 1080
     * px in portrait gives 540, and 1920 px in landscape gives 640. Any other orientation value
     * leaves width_dynamic unchanged.
     */
    private void getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int width = 0;
        int orientation = 0;
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            orientation = getActivity().getResources().getConfiguration().orientation;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width_dynamic = (int) (width / 2);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width_dynamic = (int) (width / 3);
        }
    }


    /**
     * Parses a date string with the given pattern in Locale.US and returns epoch milliseconds. On
     * a parse failure it returns 0, so callers comparing against a real date get no match.
     */
    public long millisecondsFrom_Date_Time(String strDate_Time, String strFormat) {
        SimpleDateFormat sdf = null;
        long timeInMilliseconds = 0L;
        try {
            sdf = new SimpleDateFormat(strFormat, Locale.US);
            Date mDate = sdf.parse(strDate_Time);
            timeInMilliseconds = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides both the list and the empty-state views and shows progress while callEvents fetches
     * the list again.
     */
    private void EventList_refresh() {
        showProgressDialog(true);
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.GONE);
        callEvents();
    }

    /**
     * Flattens the grouped reply into jsonObjectRecyclerView: each day object is followed by the
     * events it keeps. It also fills jsonObjectsHeaders and jsonObjectsChilds, and records the
     * flattened index of the clicked date and of today. k counts every row added, headers and
     * events alike, so the stored positions are adapter positions.
     */
    private void Load_Events() {
        clickMillis = 0;
        try {
            // clickMillis is reset to 0 first so a stale value from an earlier load cannot match a
            // day in this reply.
            if (hotwireUtil.isnotempty(clickedDate) && clickedDate.split("/").length > 0)
                clickMillis = millisecondsFrom_Date_Time(clickedDate, "MM/dd/yyyy");

            jsonObjectsChilds = new HashMap<>();
            jsonObjectsHeaders = new ArrayList<>();
            jsonObjectRecyclerView = new ArrayList<>();

            // The reply is read from data.calendarEventListGroupByDate; a missing "data" key
            // leaves the collections empty, which ends in displayNoEvents.
            if (jsonObject_eventlist != null && jsonObject_eventlist.has("data")) {
                JSONArray calendarEventListGroupByDate = jsonObject_eventlist.getJSONObject("data").getJSONArray("calendarEventListGroupByDate");

                int k = 0;
                for (int i = 0; i < calendarEventListGroupByDate.length(); i++) {
                    JSONObject jsonObject_d = calendarEventListGroupByDate.getJSONObject(i);

                    // Adds customDateMillis and customDateModified to the day object. Its events
                    // get copies of both values below, and the adapter and the sort depend on
                    // them.
                    getCustomDate(jsonObject_d);

                    jsonObjectsHeaders.add(i, jsonObject_d);
                    // The day object itself becomes a header row at index k, before any of its
                    // events.
                    jsonObjectRecyclerView.add(k, jsonObject_d);

                    // The day's "date" is parsed with the "EEE, MMM dd, yyyy" pattern and compared
                    // with clickMillis and with midnight today. Both comparisons need exact
                    // equality, so a day whose date fails to parse (0) matches neither.
                    long millisAPIDate = millisecondsFrom_Date_Time(jsonObject_d.getString("date"), "EEE, MMM dd, yyyy");
                    if (clickMillis == millisAPIDate)
                        defaultScrollPos = k;
                    if (millisAPIDate == hotwireUtil.getMidNighttime()) {
                        todayScrollPos = k;
                    }

                    // k moves past the header so the first kept event goes right after it; for a
                    // day with two kept events the rows are k, k+1, k+2.
                    k += 1;

                    JSONArray eventsArray = jsonObject_d.getJSONArray("calendarEventList");
                    ArrayList<JSONObject> jsonObjectsChildsArray = new ArrayList<>();
                    for (int p = 0; p < eventsArray.length(); p++) {
                        // Under "_MySaved" every event is kept. Otherwise an event is kept only
                        // when its day (customDateModified) plus its endTime, parsed as
                        // "MM/dd/yyyy hh:mm aa", is later than now, so events that have already
                        // ended drop out of the list.
                        if (catId.equals("_MySaved") || (hotwireUtil.milliSecondsFrom_Date_Time(jsonObject_d.getString("customDateModified").concat(" ").concat(eventsArray.getJSONObject(p).getString("endTime")), "MM/dd/yyyy hh:mm aa") > Calendar.getInstance().getTimeInMillis())) {
                            jsonObjectsChildsArray.add(eventsArray.getJSONObject(p));
                            // Each kept event gets its day's customDateMillis and
                            // customDateModified. This lets the adapter bind it without its
                            // header, and makes it sort equal to that header. Collections.sort is
                            // stable, so after a sort each event still follows its own day.
                            eventsArray.getJSONObject((p)).put("customDateMillis", jsonObject_d.getLong("customDateMillis"));
                            eventsArray.getJSONObject((p)).put("customDateModified", jsonObject_d.getString("customDateModified"));
                            jsonObjectRecyclerView.add(k, eventsArray.getJSONObject(p));

                            k += 1;
                        }
                    }
                    // Children are keyed by the raw "date" string, so two day objects with the
                    // same date string would share one entry.
                    jsonObjectsChilds.put(jsonObject_d.getString("date"), jsonObjectsChildsArray);
                }

            }

            // The map holds one entry per day, even when a day keeps no events, so the list is
            // shown whenever the reply had at least one day.
            if (jsonObjectsChilds.size() > 0) {
                setRecyclerView(jsonObjectRecyclerView, catId);
                Rel_record_.setVisibility(View.VISIBLE);
                hideProgressDialog();
            } else {
                displayNoEvents();
            }
        } catch (Exception e) {
            displayNoEvents();
            e.printStackTrace();
        }
    }

    private void setExpandableListView() {

        addCurrentDay();

        listAdapter = new ExpandableListAdapter(context, jsonObjectsHeaders, jsonObjectsChilds);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        int defaultPos = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            expListView.expandGroup(i);
            expListView.setSelectionFromTop(defaultScrollPos, 0);

            try {
                JSONObject jsonObject_d = jsonObjectsHeaders.get(i);
                if (jsonObjectsChilds.get(jsonObject_d.getString("date")) != null && i < defaultScrollPos)
                    defaultPos += jsonObjectsChilds.get(jsonObject_d.getString("date")).size();
                if (i == defaultScrollPos)
                    defaultPos += i;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (defaultPos >= 0)
            expListView.setSelection(defaultPos);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }


        });
    }


    /**
     * Builds a new response callback, then requests url with the access token when the token is
     * valid. Otherwise it shows the empty list container and stops the progress, without making a
     * request.
     */
    private void callEvents() {
        getEventResponse();

        try {
            if (hotwireUtil.isTokenValid(sharedPreference)) {
                new Global_Api(url,sharedPreference.getAccessToken(), getEventResponse, 0).execute();
            } else {
                Rel_record_.setVisibility(View.VISIBLE);
                hideProgressDialog();
                Rel_exception_.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates the callback that handles the event list reply: it stores the parsed object, saves
     * the raw JSON for saved-events URLs, and either loads the list or shows the empty state. Any
     * parse failure also ends in displayNoEvents.
     */
    private void getEventResponse() {

        getEventResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String json, String type) {

                hotwireUtil.logs("analyse get event Response.. ", json);
                try {
                    // The parsed reply replaces the preferences copy loaded in onCreateView;
                    // Load_Events reads this field rather than a parameter.
                    jsonObject_eventlist = new JSONObject(json);

                    // Both sides are lower-cased, so "_MySaved" matches in the URL regardless of
                    // case, and the raw reply is passed to common_class.setSavedEvents.
                    if (url.toLowerCase().contains("_MySaved".toLowerCase())) {
                        common_class cc = new common_class(context);
                        cc.setSavedEvents(json);
                    }

                    boolean isEventsFetched = false;
                    if (jsonObject_eventlist.has("data")) {
                        JSONArray calendarEventListGroupByDate = jsonObject_eventlist.getJSONObject("data").getJSONArray("calendarEventListGroupByDate");
                        for (int i = 0; i < calendarEventListGroupByDate.length(); i++) {
                            // The result is true when any day has events.
                            if (calendarEventListGroupByDate.getJSONObject(i).getJSONArray("calendarEventList").length() > 0)
                                isEventsFetched = true;
                        }
                    }
                    // A reply whose days all have empty event arrays goes straight to the empty
                    // state, without building any rows.
                    if (isEventsFetched) {
                        Load_Events();
                    } else {
                        displayNoEvents();
                    }
                } catch (Exception e) {
                    displayNoEvents();
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stops progress, hides the list container and shows the txt_no_events message in the
     * exception layout.
     */
    private void displayNoEvents() {
        hideProgressDialog();
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.VISIBLE);
        Txt_exception_.setText(context.getResources().getString(R.string.txt_no_events));
    }

    /**
     * Builds today's date from cal as MM/d/yyyy: the month is zero-padded but the day is not. For
     * example, month index 2 becomes "03", and day 5 stays "5". Parsing with "MM/dd/yyyy" still
     * reads a one-digit day, so callers get midnight of that day.
     */
    private String getCurrentDate() {
        String monthSt;
        int month = cal.get(Calendar.MONTH) + 1;
        if (month < 10)
            monthSt = "0" + month;
        else monthSt = String.valueOf(month);
        return monthSt + "/" + cal.get(Calendar.DAY_OF_MONTH) + "/" + cal.get(Calendar.YEAR);
    }

    private void getDatesFinal() {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -59);
        int month = cal.get(Calendar.MONTH) + 1;
        String monthSt;
        if (month < 10)
            monthSt = "0" + month;
        else monthSt = String.valueOf(month);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String DaySt;
        if (day < 10)
            DaySt = "0" + day;
        else DaySt = String.valueOf(day);
        Api_Start_Date = monthSt + "/" + DaySt + "/" + cal.get(Calendar.YEAR);

        cal.add(Calendar.DATE, 364 + 60);
        int month1 = cal.get(Calendar.MONTH) + 1;
        String monthSt1;
        if (month1 < 10)
            monthSt1 = "0" + month1;
        else monthSt1 = String.valueOf(month1);
        int day1 = cal.get(Calendar.DAY_OF_MONTH);
        String DaySt1;
        if (day1 < 10)
            DaySt1 = "0" + day1;
        else DaySt1 = String.valueOf(day1);
        Api_End_Date = monthSt1 + "/" + DaySt1 + "/" + cal.get(Calendar.YEAR);

        callEventDates();

    }

    private void callEventDates() {
        getEventDatesResponse();

        try {
            URL event_dates;
            event_dates = new URL(new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/getMobileCalenderEventDates" +
                    "?accountId=" + cc.getMrSubIdCommunity() +
                    "&langCode=" + new common_class(getActivity()).getComm_lang() + "&startDate=" + Api_Start_Date + "&endDate=" + Api_End_Date + "&categoryId=" + catId);

            hotwireUtil.logs("analyse get event dates.. ", event_dates.toString());

            if (hotwireUtil.isTokenValid(sharedPreference)) {
                new Global_Api(event_dates.toString(), sharedPreference.getAccessToken(), getEventDatesResponse, 0).execute();
            } else {
                callEventApi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void getEventDatesResponse() {

        getEventDatesResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String json, String type) {

                hotwireUtil.logs("analyse get event dates Response.. ", json);

                try {
                    if (hotwireUtil.isnotempty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        if (json != null) {

                            if (json.length() > 0) {
                                JSONObject calendarEventDate = jsonObject.optJSONObject("data");

                                if (calendarEventDate != null) {
                                    if (calendarEventDate.length() > 0) {
                                        JSONArray calendarMobileEventDateList = calendarEventDate.optJSONArray("calendarMobileEventDateList");
                                        if (calendarMobileEventDateList != null) {
                                            if (calendarMobileEventDateList.length() > 0) {
                                                Calendar_Event_Dates = calendarMobileEventDateList;

                                                callEventApi();
                                                return;
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                    callEventApi();
                } catch (Exception e) {
                    callEventApi();
                    e.printStackTrace();
                }


            }
        };
    }

    /**
     * Single entry point for loading the list; it forwards to EventList_refresh, which resets the
     * views before the request.
     */
    private void callEventApi() {
        EventList_refresh();
    }

    /**
     * Stores the day's parsed midnight under customDateMillis, and the same moment formatted by
     * getDateFromMilliCustomFormat under customDateModified. The formatted value is later joined
     * with an event's endTime and parsed with "MM/dd/yyyy hh:mm aa". A null or empty object is
     * left untouched.
     */
    private void getCustomDate(JSONObject jsonObject_d) {
        try {
            if (jsonObject_d != null && jsonObject_d.length() > 0) {
                long millisAPIDate = millisecondsFrom_Date_Time(jsonObject_d.getString("date"), "EEE, MMM dd, yyyy");
                String CustomeDate = hotwireUtil.getDateFromMilliCustomFormat(millisAPIDate);
                hotwireUtil.logs("analyse dateww ", CustomeDate);
                jsonObject_d.put("customDateMillis", millisAPIDate);
                jsonObject_d.put("customDateModified", hotwireUtil.getDateFromMilliCustomFormat(millisAPIDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On phones the activity is forced to portrait; on tablets the orientation handling goes
     * through hotwireUtil.lockOrientation. onDestroyView and onResume repeat the same rule.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!hotwireUtil.isTablet(context)) {
            Activity act = getActivity();
            if (act != null)
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else hotwireUtil.lockOrientation(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!hotwireUtil.isTablet(context)) {
            Activity act = getActivity();
            if (act != null)
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else hotwireUtil.lockOrientation(getActivity());
    }

    /**
     * setTitle is called again here because mParentActivity is only set in onCreateView, after
     * onCreate has already run.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitle();
        if (!hotwireUtil.isTablet(context)) {
            Activity act = getActivity();
            if (act != null)
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else hotwireUtil.lockOrientation(getActivity());
    }

    private void addCurrentDay() {
        try {
            if (jsonObjectsHeaders != null && jsonObjectsHeaders.size() > 0) {
                long CurrentDateLong = hotwireUtil.getMidNighttime();
                boolean isCurrentDayFound = false;
                for (int i = 0; i < jsonObjectsHeaders.size(); i++) {
                    if (CurrentDateLong == jsonObjectsHeaders.get(i).optLong("customDateMillis", 0)) {
                        isCurrentDayFound = true;
                        break;
                    }
                }
                if (!isCurrentDayFound) {
                    JSONObject jsonObject_d = new JSONObject();
                    jsonObject_d.put("date", hotwireUtil.getDateFromMilliFormat(CurrentDateLong, "EEE, MMM dd, yyyy"));
                    jsonObject_d.put("calendarEventList", new JSONArray());
                    jsonObject_d.put("customDateMillis", CurrentDateLong);
                    jsonObject_d.put("customDateModified", hotwireUtil.getDateFromMilliCustomFormat(CurrentDateLong));
                    jsonObjectsHeaders.add(jsonObject_d);
                    Collections.sort(jsonObjectsHeaders, new OutcomeDescComparatorTime());
                }
                hotwireUtil.logs("analyse Header ", String.valueOf(jsonObjectsHeaders.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders day and event objects by customDateMillis, oldest first; an object without the key
     * counts as 0 and sorts to the front.
     */
    private class OutcomeDescComparatorTime implements Comparator<JSONObject> {

        @Override
        public int compare(JSONObject outcome1, JSONObject outcome2) {
            Long OutChange = outcome1.optLong("customDateMillis", 0);
            Long OutChange1 = outcome2.optLong("customDateMillis", 0);
            return OutChange.compareTo(OutChange1);


        }
    }

    /**
     * Refreshes context from the activity, then, when an action bar exists, sets the toolbar title
     * on the parent activity from the second space-separated word of the txt_no_events string.
     */
    private void setTitle() {
        AppCompatActivity act = ((AppCompatActivity) getActivity());
        ActionBar actionBar = null;
        if (act != null) {
            actionBar = act.getSupportActionBar();
            context = act;
        }
        if (actionBar != null) {
            try {
                String[] title_name = context.getResources().getString(R.string.txt_no_events).split(" ");
                if (title_name.length > 0 && mParentActivity != null) {
                    mParentActivity.SetToolbarTitle(title_name[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private final Context _context;
        private final ArrayList<JSONObject> _listDataHeader; // header titles
        // child data in format of header title, child title
        private final HashMap<String, ArrayList<JSONObject>> _listDataChild;
        private boolean isViewAttached = false;

        ExpandableListAdapter(Context context, ArrayList<JSONObject> listDataHeader,
                              HashMap<String, ArrayList<JSONObject>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            try {
                JSONObject jsonObject = this._listDataHeader.get(groupPosition);
                if (this._listDataChild.get(jsonObject.getString("date")).get(childPosititon) != null)
                    return this._listDataChild.get(jsonObject.getString("date")).get(childPosititon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;

        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            JSONObject childObject = null;
            String event_str = null;
            try {
                childObject = (JSONObject) getChild(groupPosition, childPosition);
                event_str = childObject.optString("eventname");

                if (convertView == null) {
                    LayoutInflater infalInflater = (LayoutInflater) this._context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = infalInflater.inflate(R.layout.calendar_list_event, null);
                }
                TextView mTxtCalEventTitle = convertView.findViewById(R.id.cal_event_title);
                TextView mTxtCalEventTag = convertView.findViewById(R.id.cal_event_tag);
                TextView mTxtCalEventstarttime = convertView.findViewById(R.id.start_time);
                TextView mTxtCalEventendtime = convertView.findViewById(R.id.end_time);
                RelativeLayout mRelLayMain = convertView.findViewById(R.id.Rel_main);
                RelativeLayout mRel_msg_layout = convertView.findViewById(R.id.msg_layout);
                View divider = convertView.findViewById(R.id.cal_sep);
                mRel_msg_layout.setVisibility(View.GONE);
                int lastposi = -1;
                JSONObject jsonObject_d = this._listDataHeader.get(groupPosition);
                if (this._listDataChild.get(jsonObject_d.getString("date")) != null)
                    lastposi = this._listDataChild.get(jsonObject_d.getString("date")).size();
                if ((groupPosition + 1) == _listDataHeader.size() && lastposi == (childPosition + 1))
                    mRel_msg_layout.setVisibility(View.VISIBLE);
                if (Calendar_Event_Dates.length() > 0 || _listDataHeader.size() > 0) {
                    try {
                        long eventendTime = _listDataHeader.get(groupPosition).getLong("customDateMillis");
                        if (eventendTime < millisecondsFrom_Date_Time(getCurrentDate(), "MM/dd/yyyy")) {
                            mTxtCalEventTag.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            mTxtCalEventTitle.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            mTxtCalEventstarttime.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            mTxtCalEventendtime.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                            childObject.put("isPastEvent", true);
                        } else if (childObject.length() > 0) {
                            String Date_Time = _listDataHeader.get(groupPosition).getString("customDateModified").concat(" ").concat(childObject.getString("endTime"));
                            if (hotwireUtil.milliSecondsFrom_Date_Time(Date_Time, "MM/dd/yyyy hh:mm aa") > Calendar.getInstance().getTimeInMillis()) {
                                mTxtCalEventTag.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                mTxtCalEventTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                                mTxtCalEventstarttime.setTextColor(ContextCompat.getColor(context, R.color.black));
                                mTxtCalEventendtime.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                divider.setBackgroundColor(Color.parseColor(childObject.optString("eventcolortheme")));
                                hotwireUtil.logs("analyse color ", childObject.optString("eventcolortheme"));
                                childObject.put("isPastEvent", false);
                            } else {
                                mTxtCalEventTag.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                mTxtCalEventTitle.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                mTxtCalEventstarttime.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                mTxtCalEventendtime.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                childObject.put("isPastEvent", true);
                            }
                        }
                        childObject.put("EventDate", _listDataHeader.get(groupPosition).get("customDateModified"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                mTxtCalEventTag.setText(childObject.optString("eventname"));
                mTxtCalEventstarttime.setText(childObject.optString("startTime"));
                mTxtCalEventendtime.setText(childObject.optString("endTime"));
                mTxtCalEventTitle.setText(event_str);

                final JSONObject finalChildObject = childObject;
                mRelLayMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("CMM_Sub_menu_Event_JsonObj", finalChildObject.toString());
                            editor.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, Community_Event_Details.IDENTIFIER, "", true, true);
                    }
                });
                mRelLayMain.setTag(childPosition);
                return convertView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            try {
                JSONObject jsonObject = this._listDataHeader.get(groupPosition);
                if (this._listDataChild.get(jsonObject.getString("date")) != null)
                    return this._listDataChild.get(jsonObject.getString("date")).size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;

        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            try {
                hotwireUtil.logs("analyse group ", String.valueOf(groupPosition).concat("  ").concat(this.getGroup(groupPosition).toString()));
                String headerTitle = ((JSONObject) getGroup(groupPosition)).optString("date", "");
                if (hotwireUtil.isnotempty(headerTitle)) {
                    headerTitle = headerTitle.replace(",", "");
                    headerTitle = headerTitle.substring(0, headerTitle.length() - 5);
                    headerTitle = hotwireUtil.capFirstLetterPositions(headerTitle);
                }

                if (convertView == null || isViewAttached) {
                    isViewAttached = false;
                    LayoutInflater infalInflater = (LayoutInflater) this._context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = infalInflater.inflate(R.layout.group, null);
                }

                TextView lblListHeader = convertView
                        .findViewById(R.id.listTitle);
                lblListHeader.setText(headerTitle);
                long eventendTime = _listDataHeader.get(groupPosition).getLong("customDateMillis");
                {

                    if (eventendTime == millisecondsFrom_Date_Time(getCurrentDate(), "MM/dd/yyyy")) {
                        hotwireUtil.logs("analyse same ", String.valueOf(millisecondsFrom_Date_Time(getCurrentDate(), "MM/dd/yyyy")).concat("  ").concat(String.valueOf(_listDataHeader.get(groupPosition).getLong("customDateMillis")).concat(" ").concat(String.valueOf(groupPosition))));
                        lblListHeader.setTextColor(context.getResources().getColor(R.color.icon_red));
                    } else {
                        lblListHeader.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }

                return convertView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * RecyclerView adapter over the flattened rows. A row type is chosen by its keys: a day
     * header, an event, or the trailing footer.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {

        ArrayList<JSONObject> data;


        public CustomEventsAdapter(ArrayList<JSONObject> data) {
            this.data = data;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView Txt_date, cal_event_tag, lblListHeader, cal_event_title;
            RelativeLayout Rel_main;

            TextView start_time, end_time;
            View cal_sep;

            /**
             * Only the views of the given type are looked up; the other fields stay null, so a
             * holder must be bound with the same view type it was built for.
             */
            public MyViewHolder(View view, int viewtype) {
                super(view);
                if (viewtype == 1) {
                    Rel_main = view.findViewById(R.id.Rel_main);
                    cal_sep = view.findViewById(R.id.cal_sep);
                    start_time = view.findViewById(R.id.start_time);
                    end_time = view.findViewById(R.id.end_time);
                    cal_event_tag = view.findViewById(R.id.cal_event_tag);
                    cal_event_title = view.findViewById(R.id.cal_event_title);
                    Txt_date = view.findViewById(R.id.Txt_date);
                } else if (viewtype == 0) {
                    lblListHeader = view.findViewById(R.id.listTitle);
                }
            }
        }


        /**
         * Type 1 inflates an event row, type 0 a day header, and anything else, such as the empty
         * footer object, inflates the group_msg layout.
         */
        @Override
        public CustomEventsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView;

            if (viewType == 1) {
                itemView = layoutInflater.inflate(R.layout.calendar_list_event, parent, false);
            } else if (viewType == 0) {
                itemView = layoutInflater.inflate(R.layout.group, parent, false);
            } else {
                itemView = layoutInflater.inflate(R.layout.group_msg, parent, false);
            }
            return new MyViewHolder(itemView, viewType);
        }

        /**
         * A "date" key makes a header (0) and is checked first; otherwise an "eventid" key makes
         * an event (1). A null or empty object, like the footer appended by addCurrentDay, gives
         * -1.
         */
        @Override
        public int getItemViewType(int position) {
            if (data.get(position) != null && data.get(position).length() > 0) {
                if (data.get(position).has("date"))
                    return 0;
                if (data.get(position).has("eventid"))
                    return 1;
            }
            return -1;
        }

        /**
         * Binds an event or header row, and marks each event with isPastEvent and EventDate so the
         * details screen gets those values when the JSON is saved. Any JSON error is caught,
         * leaving the row partly bound.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            try {
                if (getItemViewType(listPosition) == 1) {
                    long eventendTime = data.get(listPosition).getLong("customDateMillis");
                    {
                        // Events whose day is before today's midnight (from getCurrentDate) are
                        // fully greyed and marked past, without looking at their end time.
                        if (eventendTime < millisecondsFrom_Date_Time(getCurrentDate(), "MM/dd/yyyy")) {
                            holder.cal_event_tag.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            holder.cal_event_title.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            holder.start_time.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            holder.end_time.setTextColor(ContextCompat.getColor(context, R.color.grey));
                            holder.cal_sep.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                            data.get(listPosition).put("isPastEvent", true);
                        } else if (data.get(listPosition).length() > 0) {
                            String Date_Time = data.get(listPosition).getString("customDateModified").concat(" ").concat(data.get(listPosition).getString("endTime"));
                            if (hotwireUtil.milliSecondsFrom_Date_Time(Date_Time, "MM/dd/yyyy hh:mm aa") > Calendar.getInstance().getTimeInMillis()) {
                                holder.cal_event_tag.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                holder.cal_event_title.setTextColor(ContextCompat.getColor(context, R.color.black));
                                holder.start_time.setTextColor(ContextCompat.getColor(context, R.color.black));
                                holder.end_time.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                // Color.parseColor throws on an empty or malformed
                                // eventcolortheme. That is caught here, so the separator keeps its
                                // current color and the rest of the row is still bound.
                                try {
                                    holder.cal_sep.setBackgroundColor(Color.parseColor(data.get(listPosition).optString("eventcolortheme")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                hotwireUtil.logs("analyse color ", data.get(listPosition).optString("eventcolortheme"));
                                data.get(listPosition).put("isPastEvent", false);
                            } else {
                                holder.cal_event_tag.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                holder.cal_event_title.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                holder.start_time.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                holder.end_time.setTextColor(ContextCompat.getColor(context, R.color.grey));
                                holder.cal_sep.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                data.get(listPosition).put("isPastEvent", true);
                            }
                        }
                    }
                    // EventDate copies the day's customDateModified so the saved event carries its
                    // date.
                    data.get(listPosition).put("EventDate", data.get(listPosition).get("customDateModified"));
                    holder.cal_event_tag.setText(data.get(listPosition).optString("eventname"));
                    holder.start_time.setText(data.get(listPosition).optString("startTime"));
                    holder.end_time.setText(data.get(listPosition).optString("endTime"));
                    holder.cal_event_title.setText(data.get(listPosition).optString("eventname"));
                    // A tap saves the event's JSON and tabIdPos in preferences, and its position
                    // and catId in common_class, before opening Community_Event_Details.
                    // setRecyclerView reads that position back when the list is rebuilt with the
                    // same catId.
                    holder.Rel_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("CMM_Sub_menu_Event_JsonObj", data.get(listPosition).toString());
                                editor.putInt("CMM_Sub_menu_Event_Tab_Id_pos", tabIdPos);
                                cc.setEventTabItemPos(listPosition);
                                cc.setEventTabMenuId(catId);
                                editor.apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, Community_Event_Details.IDENTIFIER, "", true, true);
                        }
                    });
                    holder.Rel_main.setTag(listPosition);


                } else if (getItemViewType(listPosition) == 0) {
                    // Header text is the raw "date" string with capitalization from
                    // capFirstLetterPositions, shown in red when its customDateMillis equals
                    // today's midnight.
                    String date_String = data.get(listPosition).optString("date", "");
                    if (hotwireUtil.isnotempty(date_String))
                        date_String = hotwireUtil.capFirstLetterPositions(date_String);
                    holder.lblListHeader.setText(date_String);
                    long eventendTime = data.get(listPosition).getLong("customDateMillis");
                    {
                        if (eventendTime == millisecondsFrom_Date_Time(getCurrentDate(), "MM/dd/yyyy")) {
                            holder.lblListHeader.setTextColor(context.getResources().getColor(R.color.icon_red));
                        } else holder.lblListHeader.setTextColor(context.getResources().getColor(R.color.black));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();

        }
    }


    /**
     * Prepares the flattened rows with addCurrentDay, which may insert a today header, sorts the
     * rows and appends the footer. It then attaches the adapter and, after 100 ms, runs the scroll
     * and event link steps.
     */
    private void setRecyclerView(ArrayList<JSONObject> jsonArray, String Toolbartype) {
        CustomEventsAdapter adapter;
        if (Toolbartype.equals("_MySaved")) {
            adapter = new CustomEventsAdapter(addCurrentDay(jsonArray));
        } else
            adapter = new CustomEventsAdapter(addCurrentDay(jsonArray));

        // SpeedyLinearLayoutManager is kept in manager so checkEventId can scroll with an offset
        // later.
        manager = new SpeedyLinearLayoutManager(context, SpeedyLinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        eventsListView.setLayoutManager(manager);
        eventsListView.setAdapter(adapter);
        // The 100 ms delay gives the RecyclerView time to attach the adapter and lay out rows
        // before any scrollToPosition call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Auto-scroll prefers the clicked date (defaultScrollPos) and falls back to today
                // (todayScrollPos); with neither found, the list stays at the top.
                if (isAutoScroll) {
                    if (defaultScrollPos >= 0)
                        eventsListView.scrollToPosition(defaultScrollPos);
                    else if (todayScrollPos >= 0)
                        eventsListView.scrollToPosition(todayScrollPos);
                }
                try {
                    // A row position saved when an event was tapped is restored only when it
                    // belongs to the same catId and is within the item count. Because it runs
                    // after the auto-scroll, it takes precedence.
                    if (cc.getEventTabItemPos() >= 0 && hotwireUtil.isnotempty(cc.getEventTabMenuId()) && cc.getEventTabMenuId().equals(catId) && eventsListView.getAdapter() != null && cc.getEventTabItemPos() <= eventsListView.getAdapter().getItemCount()) {
                        eventsListView.scrollToPosition(cc.getEventTabItemPos());
                    }
                    // The saved position and menu id are cleared after one use, so a later fresh
                    // load starts from the default scroll.
                    cc.setEventTabItemPos(-1);
                    cc.setEventTabMenuId("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is shown, and any pending event link is handled only after the rows are
                // in place, so checkEventId can scroll to them.
                eventsListView.setVisibility(View.VISIBLE);
                navigateToBranchIO();
            }
        }, 100);
    }

    /**
     * Makes sure the list has a header for today, then sets defaultScrollPos to today's or the
     * clicked date's index if it is still unset. It then appends an empty object as the footer.
     * The same list object is changed and returned.
     */
    private ArrayList<JSONObject> addCurrentDay(ArrayList<JSONObject> jsonArray) {

        try {
            if (jsonArray != null && jsonArray.size() > 0) {
                // Midnight today, passed through roundOff, is the value compared against every
                // row's customDateMillis.
                long CurrentDateLong = hotwireUtil.roundOff(hotwireUtil.getMidNighttime());
                boolean isCurrentDayFound = false, isDateClicked = false;
                // Headers and their events share customDateMillis, and a header comes first, so
                // the first match for a date is that day's header row.
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (CurrentDateLong == jsonArray.get(i).optLong("customDateMillis", 0)) {
                        isCurrentDayFound = true;
                        // Today's index is taken only when no clicked-date position was already
                        // set by Load_Events or earlier in this loop.
                        if (defaultScrollPos <= -1) defaultScrollPos = i;
                        if (clickMillis == jsonArray.get(i).optLong("customDateMillis", 0) || isDateClicked)
                            break;
                    } else if (jsonArray.get(i).optLong("customDateMillis", 0) == clickMillis) {
                        if (defaultScrollPos <= -1) defaultScrollPos = i;
                        if (isCurrentDayFound) {
                            break;
                        } else isDateClicked = true;
                    }
                }
                // When no row is for today, a header with an empty event list is built in the same
                // shape getCustomDate produces and added at the end.
                if (!isCurrentDayFound) {
                    JSONObject jsonObject_d = new JSONObject();
                    jsonObject_d.put("date", hotwireUtil.getDateFromMilliFormat(CurrentDateLong, "EEE, MMM dd, yyyy"));
                    jsonObject_d.put("calendarEventList", new JSONArray());
                    jsonObject_d.put("customDateMillis", CurrentDateLong);
                    jsonObject_d.put("customDateModified", hotwireUtil.getDateFromMilliCustomFormat(CurrentDateLong));
                    jsonArray.add(jsonObject_d);
                    // Sorting by customDateMillis moves the new header into date order. Since the
                    // sort is stable, rows with equal values keep their relative order, so each
                    // day's events stay right after their header.
                    Collections.sort(jsonArray, new OutcomeDescComparatorTime());
                }
                // A second pass runs when no position was set, for example after today's header
                // was added by the sort; it takes the first row matching today or the clicked
                // date.
                if (defaultScrollPos <= -1) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (CurrentDateLong == jsonArray.get(i).optLong("customDateMillis", 0)) {
                            defaultScrollPos = i;
                            break;
                        } else if (jsonArray.get(i).optLong("customDateMillis", 0) == clickMillis) {
                            defaultScrollPos = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // trailing empty item is shown as the footer row
        if (jsonArray != null)
            jsonArray.add(new JSONObject());


        return jsonArray;

    }

    /**
     * Handles a pending link whose endpoint contains "type=event": it reads the eventId first,
     * then calls BranchIOUtils.logout, and looks the event up in the listener whatever the logout
     * status.
     */
    private void navigateToBranchIO() {
        String branchIOLink = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);
        if (hotwireUtil.isnotempty(branchIOLink) && branchIOLink.contains("type=event")) {
            final String branchIOEventId = BranchIOUtils.getMessageId(activity, "eventId");
            // checkEventId runs in the listener, so it acts on the rows built by setRecyclerView
            // after this point.
            BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                @Override
                public void onLogout(boolean isSuccess) {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status type=event : " + isSuccess);
                    checkEventId(branchIOEventId);
                }
            });
        }

    }

    /**
     * Finds the event with the given id in jsonObjectRecyclerView, scrolls to the last header
     * before it, marks it past or upcoming, saves it to preferences and opens
     * Community_Event_Details. If no row matches, it shows the event_not_found toast. In both
     * cases it asks the parent activity to close its progress bar.
     */
    private void checkEventId(String eventId){
        try {
            if(hotwireUtil.isnotempty(eventId) ) {
                boolean isFound = false;
                if (jsonObjectRecyclerView != null && jsonObjectRecyclerView.size() > 0) {
                    int num = -1;
                    // num tracks the most recent row without an eventid, which for a match is that
                    // event's day header. For example, in the rows header 0, event 1, header 2,
                    // event 3, a match at 3 leaves num at 2.
                    for (int k = 0; k < jsonObjectRecyclerView.size(); k++) {
                        JSONObject jsonObject_d = jsonObjectRecyclerView.get(k);
                        if (jsonObject_d.has("eventid")) {
                            if (eventId.equals(jsonObject_d.optString("eventid", ""))) {
                                try {
                                    // Scrolling needs a header found before the match, rows
                                    // already laid out and the layout manager from
                                    // setRecyclerView; offset 0 puts the header at the top.
                                    if (num >= 0 && eventsListView.getChildCount() > 0 && manager != null)
                                        manager.scrollToPositionWithOffset(num, 0);


                                    // isPastEvent and EventDate are set here because this event
                                    // may never have been bound by the adapter, which normally
                                    // sets them.
                                    setPastEvent(jsonObject_d);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("CMM_Sub_menu_Event_JsonObj", jsonObject_d.toString());
                                    editor.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The details screen is added whether or not saving to preferences
                                // failed, since a matching id was found.
                                hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, Community_Event_Details.IDENTIFIER, "", true, true);
                                isFound = true;
                                break;
                            }
                        } else {
                            // Every row without an eventid, whether a header or the footer,
                            // updates num.
                            num = k;
                        }
                    }
                }
                // A non-empty id with no matching row, or an empty list, ends in the not-found
                // toast.
                if (!isFound)
                    hotwireUtil.showToast(context, context.getResources().getString(R.string.event_not_found), Toast.LENGTH_SHORT);
                ((DashBoardInnerActivity) context).closeProgressBar(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isPastEvent and EventDate on one event using the same rules as onBindViewHolder,
     * without touching any view.
     */
    private void setPastEvent(JSONObject jsonObject){
        try {
            long eventendTime = jsonObject.getLong("customDateMillis");
            // A day before today's midnight is past regardless of its end time.
            if (eventendTime < millisecondsFrom_Date_Time(getCurrentDate(), "MM/dd/yyyy")) {
                jsonObject.put("isPastEvent", true);
            } else if (jsonObject.length() > 0) {
                String Date_Time = jsonObject.getString("customDateModified").concat(" ").concat(jsonObject.getString("endTime"));
                // For today or later, the event counts as past when its day plus endTime is at or
                // before now; this is the same split that greys a row in the adapter.
                jsonObject.put("isPastEvent", hotwireUtil.milliSecondsFrom_Date_Time(Date_Time, "MM/dd/yyyy hh:mm aa") <= Calendar.getInstance().getTimeInMillis());
            }
            jsonObject.put("EventDate", jsonObject.get("customDateModified"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

}
