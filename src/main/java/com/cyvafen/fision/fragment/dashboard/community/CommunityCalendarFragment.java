/*
 * Shows a month calendar widget and, under it, the events of one day, loaded from a REST calendar
 * endpoint. onCreateView reads a submenu JSON object from the "ComonData" preferences; its
 * "menuid" goes into the request URL. initViews then works out today's date and the current
 * month's first and last days and starts GetEventList. A month change recomputes that range from
 * the widget and fetches again. Tapping a day within 60 days of today is answered from the cached
 * response, or by a new request for that day. Tapping an event saves its JSON to preferences and
 * opens the event details fragment.
 */
package com.cyvafen.fision.fragment.dashboard.community;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.fcalendar.data.CalendarAdapter;
import com.pelderio.fcalendar.data.Day;
import com.pelderio.fcalendar.widget.FlexibleCalendar;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment_new.dashboard.community_new.Community_Event_Details;
import com.cyvafen.fision.model.Calendar_Model;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityCalendarFragment extends BaseFragment {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.community.CommunityCalendarFragment";
    private View cal_menu_view;
    private ListView listView;
    /**
     * Row index last tapped in the calendar-name popup. -1 means no row has been tapped yet, so
     * setpopup checks row 0.
     */
    private int prev_pos = -1;
    /**
     * True while the popup is open. onSaveInstanceState saves it under "isPopupshown".
     */
    private boolean isshown = false;
    private LayoutInflater layoutInflater;
    /**
     * Popup width in pixels, set by getwidth. It keeps its previous value, first 0, when the
     * orientation is neither portrait nor landscape.
     */
    private int width_dynamic = 0;

    private ArrayList<Calendar_Model> calendar_models;
    /**
     * Screen position of the menu icon, measured just before setpopup. setpopup passes it to
     * showAsDropDown as the x and y offsets.
     */
    Point point;

    FlexibleCalendar viewCalendar;

    private ProgressBar pastRecLoading;
    private RelativeLayout Rel_exception_,Rel_record_;
    private TextView Txt_exception_;

    /**
     * getdate and get_end_date format with this pattern. millisecondsfrom_date_time parses with
     * the same pattern, so the strings they build can be compared as times.
     */
    String formatString = "MM/dd/yyyy";
    /**
     * Shared calendar, set to now in initViews. get_end_date moves it and puts it back, and
     * getApi_dates then reads its month and year.
     */
    Calendar cal;
    // 60 days in milliseconds
    private final long two_mon_milli = 5184000000l;

    /**
     * Current_date_final is today as MM/dd/yyyy. It is the lower bound for tappable days and the
     * default load_date of each GetEventList. EndDate_final is only logged.
     */
    private String Current_date_final,EndDate_final;
    private GetEventList getEventList;
    /**
     * Set on the background thread by doInBackground and read by onPostExecute. Every
     * onPostExecute sets it back to 0, so a later request that fails before reading the status
     * falls into the non-200 branch.
     */
    private int response_code;

    /**
     * Last response with status 200. Day taps are answered from it by Load_Events before any new
     * request is made.
     */
    private JSONObject jsonObject_eventlist;

    private RecyclerView eventsListView;
    CustomEventsAdapter customEventsAdapter;
    CalendarAdapter adapter;
    private Context context;
    /**
     * Request range for one month, as MM/01/yyyy and MM/last-day/yyyy, built by getApi_dates or
     * getNextApi_dates.
     */
    private String Api_Start_Date,Api_End_Date;
    private boolean isexpanded = false;
    private RelativeLayout Rel_record;
    private JSONObject CMM_Sub_menu_JsonObj;
    private SharedPreferences prefs = null;
    /**
     * Set by Load_Events when the cached data has an entry for the selected date, even one with
     * zero events. While it is false, EventList_refresh starts a new request.
     */
    private boolean Event_Load_Date = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        setHasOptionsMenu(true);
        // If the stored JSON fails to parse, the error is logged and CMM_Sub_menu_JsonObj stays
        // null. The URL built in doInBackground then throws, and that task returns null.
        prefs = getActivity().getSharedPreferences("ComonData",
                Context.MODE_PRIVATE);
        try {
            if (prefs.contains("CMM_Sub_menu_JsonObj")) {
                CMM_Sub_menu_JsonObj = new JSONObject(prefs.getString("CMM_Sub_menu_JsonObj", ""));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the submenu object is read, because initViews starts the first GetEventList,
        // whose URL needs it.
        initViews(view);

        if (savedInstanceState != null && savedInstanceState.getBoolean("isPopupshown")) {
            Handler handler_refresh = new Handler();
            handler_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 100);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu before inflating the dashboard menu, then hides the
        // calendar icon item.
        menu.clear();
         inflater.inflate(R.menu.dashboard_menu, menu);
         super.onCreateOptionsMenu(menu, inflater);
         menu.findItem(R.id.Cal_icon).setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ( (AppCompatActivity) getActivity() ).getSupportActionBar();
        // Keeps this fragment instance, with its cached response and prev_pos, across
        // configuration changes.
        setRetainInstance(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The icon view is looked up again on each selection. Its screen position is read 100 ms
        // later on the main thread and then handed to setpopup.
        cal_menu_view = activity.findViewById(R.id.Cal_icon);
        if (item.getItemId() == R.id.Cal_icon)
        {
            Handler handler_refresh = new Handler();
            handler_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] loc_int = new int[2];
                    cal_menu_view.getLocationOnScreen(loc_int);
                    point = new Point();
                    point.x = loc_int[0];
                    point.y = loc_int[1];
                    setpopup();
                }
            }, 100);
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Finds the views, sets a vertical layout manager on the events RecyclerView, and starts the
     * first request for the current month.
     */
    private void initViews(View view) {
        viewCalendar = (FlexibleCalendar) view.findViewById(R.id.calendar);
        pastRecLoading = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
        RelativeLayout Rel_exception = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        Rel_record = (RelativeLayout) view.findViewById(R.id.Rel_record);
        TextView Txt_exception = (TextView) view.findViewById(R.id.Txt_exception);
        Rel_exception_ = (RelativeLayout) view.findViewById(R.id.Rel_exception_);
        Rel_record_ = (RelativeLayout) view.findViewById(R.id.Rel_record_);
        Txt_exception_ = (TextView) view.findViewById(R.id.Txt_exception_);

        final ImageView expand_indicator = (ImageView) view.findViewById(R.id.expand_indicator);

        eventsListView = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        eventsListView.setLayoutManager(layoutManager);

        // The order matters. cal must hold now before getdate formats it, and get_end_date must
        // put cal back before getApi_dates reads the month.
        cal = Calendar.getInstance();
        Current_date_final = getdate();
        EndDate_final = get_end_date();
        getApi_dates();
        getEventList = new GetEventList();
        // This first task keeps its default load_date, today, so today's events fill the list.
        getEventList.execute();

        // isexpanded records whether the next tap should collapse or expand the calendar.
        expand_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isexpanded)
                {
                    isexpanded = false;
                    viewCalendar.collapse(500);
                    return;
                }
                isexpanded = true;
                viewCalendar.expand(500);
            }
        });

        viewCalendar.setCalendarListener(new FlexibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
                Day day = viewCalendar.getSelectedDay();
                Log.i(getClass().getName(), "Selected Day: "
                        + day.getYear() + "/" + (day.getMonth() + 1) + "/" + day.getDay());
            }
            @Override
            public void onItemClick(View v) {
                Day day = viewCalendar.getSelectedDay();
                String clicked_date = day.getMonth() +1 + "/" + day.getDay() + "/"+day.getYear();
                hotwireUtil.logs("clicked", clicked_date);

                hotwireUtil.logs("curr", Current_date_final);
                hotwireUtil.logs("end", EndDate_final);

                // Accepts days from midnight today through today plus two_mon_milli. Parsed dates
                // fall at midnight, so a day exactly 60 days ahead is still accepted. Earlier or
                // later days only show a toast.
                if (millisecondsfrom_date_time(clicked_date) >= millisecondsfrom_date_time(Current_date_final) && millisecondsfrom_date_time(clicked_date) <= millisecondsfrom_date_time(Current_date_final)+two_mon_milli)
                {
                    EventList_refresh(clicked_date);
                    return;
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.sel_currentdate), Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onDataUpdate() {
                Log.i(getClass().getName(), "Data Updated");
            }
            @Override
            public void onMonthChange() {
                Log.i(getClass().getName(), "Month Changed. Current Year: "
                        + viewCalendar.getYear() + ", Current Month: " +
                        (viewCalendar.getMonth() + 1));

                // The range now comes from the month the widget shows. The new task's load_date is
                // still today, so the list is filled only if today has an entry in the returned
                // data.
                getNextApi_dates();
                getEventList = new GetEventList();
                getEventList.execute();
            }

            @Override
            public void onWeekChange(int position) {
                Log.i(getClass().getName(), "Week Changed. Current Year: "
                        + viewCalendar.getYear() + ", Current Month: " +
                        (viewCalendar.getMonth() + 1) + ", Current Week position of Month: "
                        + position);
            }
        });

    }
    /**
     * Uses the listView that setpopup has just found in the popup layout, so it must run after
     * that lookup.
     */
    private void setListData() {
        listadapter listadapter = new listadapter(calendar_models);
        listView.setAdapter(listadapter);
    }
    private int org_dimen(int dimen_id) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (getResources().getDimension(dimen_id) / scale);
    }

    /**
     * Builds a popup list of nine fixed calendar names, sized by getwidth, and shows it under the
     * menu icon.
     */
    private void setpopup() {
        isshown = true;
        final View popupView = layoutInflater.inflate(R.layout.comm_info_cal_menu_list_layout, null);
        listView = (ListView) popupView.findViewById(R.id.listview_Comm_Cal);
        final PopupWindow popupWindow = new PopupWindow(popupView, 0, 0);
        getwidth();

        popupWindow.setWidth(width_dynamic);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ArrayList<String> strings = new ArrayList<>();
        strings.add("All Calendars");
        strings.add("Basketball");
        strings.add("Board");
        strings.add("Community");
        strings.add("Conference Room");
        strings.add("Golf");
        strings.add("Gym & Fitness Room");
        strings.add("Service Elevator");
        strings.add("Tennis");

            calendar_models = new ArrayList<Calendar_Model>();
            for (int i = 0; i < strings.size(); i++) {
                Calendar_Model model = new Calendar_Model();
                model.setTitle(strings.get(i));
                // On the first opening, prev_pos is -1 and row 0 is checked. After a tap, only the
                // row at prev_pos is checked. For example, prev_pos 3 checks "Community".
                if (i == 0 && prev_pos == -1)
                {
                    model.setCheck(true);
                }else {
                    model.setCheck(prev_pos >= 0 && prev_pos == i);
                }
                calendar_models.add(model);
            }


        setListData();
        try {
            // Any exception from showing the popup is logged, and setup still continues.
            popupWindow.showAsDropDown(cal_menu_view, point.x, point.y);
        }catch (Exception e)
        {e.printStackTrace();}
        // Focusability is set after the window is shown. update() applies the change to the window
        // already on screen.
        popupWindow.setFocusable(true);
        popupWindow.update();

        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> listView, View itemView, int itemPosition, long itemId) {

                    // Only records the tapped index and closes the popup. The next setpopup uses
                    // that index to place the check mark.
                    prev_pos = itemPosition;
                    popupWindow.dismiss();
                    isshown = false;
                }
            });
        }
    }
    /**
     * Adapter over the Calendar_Model rows of the popup. Rows are reused through convertView, and
     * each row shows its title and, if the row is checked, the selection icon.
     */
    private class listadapter extends BaseAdapter {
        ArrayList<Calendar_Model> ItemsData;

        private listadapter(ArrayList<Calendar_Model> Items) {
            ArrayList<String> strings = new ArrayList<>();
            ItemsData = Items;
        }

        @Override
        public int getCount() {
            return ItemsData.size();
        }

        @Override
        public Object getItem(int i) {
            return ItemsData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(
                        R.layout.comm_info_cal_list_item_layout, null, false);
            }
            final TextView title_txt = (TextView) convertView.findViewById(R.id.Txt_title);

            final ImageView Img_sel = (ImageView) convertView.findViewById(R.id.Img_selection);
            title_txt.setText(ItemsData.get(position).getTitle());

            if(ItemsData.get(position).isCheck() ) {
                Img_sel.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the icon's space in unchecked rows.
                Img_sel.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

    }


    /**
     * Popup width is half the screen width in portrait and a third in landscape. For example, 1080
     * px in portrait gives 540, and 1920 px in landscape gives 640.
     */
    private void getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int orientation = getActivity().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width_dynamic = width / 2;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width_dynamic = width / 3;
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
     * Parses an M/d/yyyy-style string to midnight in the default time zone. A string that fails to
     * parse gives 0, so two unparsable dates compare equal and lie below any real date in the
     * range check.
     */
    public long millisecondsfrom_date_time(String date) {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
        try {
            return f.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Formats the time held in cal. Called right after cal is set to now, this gives today.
     */
    private String getdate() {

        SimpleDateFormat formatter = new SimpleDateFormat(formatString,  Locale.getDefault());

        return formatter.format(cal.getTimeInMillis());
    }

    private String get_end_date() {
        SimpleDateFormat formatter = new SimpleDateFormat(formatString,  Locale.getDefault());

        // Moves the shared calendar forward 59 days to format the end date, then moves it back, so
        // cal still holds today for getApi_dates. With today 03/10/2025 this gives
        // 05/08/2025.
        cal.add(Calendar.DATE, 59);
        String End_Date = formatter.format(cal.getTimeInMillis());
        cal.add(Calendar.DATE, -59);
        return End_Date;
    }
    /**
     * Fetches one month of calendar data and then fills the calendar and the event list. load_date
     * is read from Current_date_final when the task is built; EventList_refresh overrides it
     * before calling execute.
     */
    private class GetEventList extends AsyncTask<String, Void, String> {
        private String load_date = Current_date_final;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The args are not used, since the month range comes from the fields. The URL joins the
         * common_class address, extension and language with the menuid and the range. Any
         * exception returns null.
         */
        protected String doInBackground(String... args) {
            try {
                URL url = new URL(new common_class(getActivity()).getComm_Ipaddr() + new common_class(getActivity()).getComm_extension() + "restService/mobile/v2/calendar/"+CMM_Sub_menu_JsonObj.getString("menuid")+"/events?langCode="+new common_class(getActivity()).getComm_lang()+"&startDate="+Api_Start_Date+"&endDate="+Api_End_Date);

                HttpURLConnection urlConnection1 = hotwireUtil.gethttpconnection(context,url,false);

                HttpURLConnection urlConnection = hotwireUtil.addJwt(context,urlConnection1);

                // HttpURLConnection.getInputStream throws for status 400 and above. In that case
                // the catch returns null and response_code keeps its earlier value, which is 0
                // after any previous onPostExecute.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();

                String line = null;
                response_code = urlConnection.getResponseCode();
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                return stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Only a 200 response is parsed, and only then is jsonObject_eventlist replaced.
                // Other codes leave the previous cache in place.
                if (response_code == 200) {
                    response_code = 0;
                    jsonObject_eventlist = new JSONObject(response);
                    if (jsonObject_eventlist.has("data"))
                    {
                        JSONArray jsonArray_eventlist = jsonObject_eventlist.getJSONArray("data");
                        // Builds the Calendar from the month shown in viewCalendar, like the
                        // later paths, starting on the first so a shorter month cannot roll over.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, viewCalendar.getMonth());
                        calendar.set(Calendar.YEAR, viewCalendar.getYear());
                        adapter = new CalendarAdapter(getActivity(), calendar, jsonArray_eventlist);
                        viewCalendar.setAdapter(adapter);

                        boolean Event_Load = false;
                        // The loop does not stop at a match, so the last entry for load_date
                        // decides Event_Load. A later matching entry with eventCount 0 turns it
                        // back to false.
                        for (int i = 0;i<jsonArray_eventlist.length();i++)
                        {
                            JSONObject jsonObject_in = jsonArray_eventlist.getJSONObject(i);
                            // Only the entry for the requested date (today unless a day was
                            // tapped) fills the event list. If no entry matches, Event_Load stays
                            // false and the no-data message is shown.
                            if (millisecondsfrom_date_time(jsonObject_in.getString("date")) == millisecondsfrom_date_time(load_date))
                            {
                                if (jsonObject_in.getInt("eventCount")>0)
                                {
                                    JSONArray jsonArray_in = jsonObject_in.getJSONArray("eventsList");
                                    customEventsAdapter = new CustomEventsAdapter(jsonArray_in);
                                    eventsListView.setAdapter(customEventsAdapter);
                                    Event_Load = true;
                                }else {
                                    Event_Load = false;
                                }

                            }
                        }
                        // Rel_exception_ is not hidden here. EventList_refresh hides it before a
                        // request for a tapped day.
                        if (Event_Load)
                        {
                            Rel_record_.setVisibility(View.VISIBLE);
                            pastRecLoading.setVisibility(View.GONE);
                            Rel_record.setVisibility(View.VISIBLE);
                        }else
                        {
                            Rel_record.setVisibility(View.VISIBLE);
                            Rel_record_.setVisibility(View.GONE);
                            Rel_exception_.setVisibility(View.VISIBLE);
                            Txt_exception_.setText(getResources().getString(R.string.nodata));
                            pastRecLoading.setVisibility(View.GONE);
                        }



                    }else
                    {
                        // With no "data" key, the calendar still gets an adapter for the shown
                        // month, built from an empty array.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, viewCalendar.getMonth());
                        calendar.set(Calendar.YEAR, viewCalendar.getYear());
                        adapter = new CalendarAdapter(getActivity(), calendar, new JSONArray());
                        viewCalendar.setAdapter(adapter);

                        response_code = 0;
                        Rel_record_.setVisibility(View.GONE);
                        Rel_exception_.setVisibility(View.VISIBLE);
                        Txt_exception_.setText(getResources().getString(R.string.nodata));
                        pastRecLoading.setVisibility(View.GONE);

                    }

                } else {

                    // For a non-200 code, only the no-data message is shown. The calendar adapter
                    // and the cached response are left as they were.
                    response_code = 0;
                    Rel_exception_.setVisibility(View.VISIBLE);
                    Txt_exception_.setText(getResources().getString(R.string.nodata));
                    pastRecLoading.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Reached, for example, when a null response is parsed. The message area is shown,
                // but its text is not set here, so it keeps whatever text it had.
                Rel_exception_.setVisibility(View.VISIBLE);
                pastRecLoading.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the task held in getEventList is checked. Cancelling it with cancel(true) means its
        // onPostExecute is not run.
        if (getEventList!=null)
        {
            if (getEventList.getStatus() == AsyncTask.Status.RUNNING)
            {
                getEventList.cancel(true);
            }
        }
    }

    /**
     * Builds the range of the month in cal, with the month zero-padded. For example, month index 8
     * gives "09", so the range is 09/01 to 09/30 of that year. getActualMaximum supplies the last
     * day, 28 or 29 for February.
     */
    private void getApi_dates() {
        String month = "";
        int mont_val = cal.get(Calendar.MONTH)+1;
        if (mont_val < 10)
        {
            month = "0"+mont_val;
        }else {
            month = String.valueOf(mont_val);
        }

        Api_Start_Date = month+"/01/"+cal.get(Calendar.YEAR);
        Api_End_Date = month+"/"+cal.getActualMaximum(Calendar.DATE)+"/"+cal.get(Calendar.YEAR);

    }


    /**
     * Builds the same range from the widget's month and year, using the widget's getActualMax() as
     * the last day.
     */
    private void getNextApi_dates() {

        String month = "";
        int mont_val = viewCalendar.getMonth()+1;
        if (mont_val < 10)
        {
            month = "0"+mont_val;
        }else {
            month = String.valueOf(mont_val);
        }

        Api_Start_Date = month+"/01/"+viewCalendar.getYear();
        Api_End_Date = month+"/"+viewCalendar.getActualMax()+"/"+viewCalendar.getYear();

        hotwireUtil.logs("next dates", Api_Start_Date + " --- "+ Api_End_Date);
    }
    /**
     * Shows the spinner and hides both the list and the message. It then tries the cached response
     * and falls back to a request with load_date set to Sel_date.
     */
    private void EventList_refresh(String Sel_date) {

        pastRecLoading.setVisibility(View.VISIBLE);
        Rel_record_.setVisibility(View.GONE);
        Rel_exception_.setVisibility(View.GONE);

        if (jsonObject_eventlist != null)
        {
            Load_Events(Sel_date);
        }
        // Before any 200 response the cache is null and Event_Load_Date is still false, so a
        // request starts. After Load_Events runs, the flag is true only if the date was found.
        if (!Event_Load_Date) {
            // Moves the spinner to the bottom centre of its parent while the request for the
            // tapped day runs.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            pastRecLoading.setLayoutParams(params);
            pastRecLoading.setVisibility(View.VISIBLE);
            Rel_record_.setVisibility(View.GONE);
            getEventList = new GetEventList();
            getEventList.load_date = Sel_date;
            getEventList.execute();
        }
    }

    /**
     * Rebuilds the calendar adapter from the cached "data" array, then looks for the first entry
     * whose date equals Sel_date.
     */
    private void Load_Events(String Sel_date) {

        Event_Load_Date = false;
        try {
            JSONArray jsonArray_eventlist = jsonObject_eventlist.getJSONArray("data");

            // The day of month is set to the first before month and year, so setting a shorter
            // month cannot roll the calendar into the next month.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, viewCalendar.getMonth());
            calendar.set(Calendar.YEAR, viewCalendar.getYear());

            adapter = new CalendarAdapter(getActivity(), calendar, jsonArray_eventlist);
            viewCalendar.setAdapter(adapter);

            for (int i = 0; i < jsonArray_eventlist.length(); i++) {
                JSONObject jsonObject_in = jsonArray_eventlist.getJSONObject(i);
                if (millisecondsfrom_date_time(jsonObject_in.getString("date")) == millisecondsfrom_date_time(Sel_date)) {
                    // Either kind of match sets Event_Load_Date and stops the loop. A day with
                    // zero events shows the no-data message instead of starting a request.
                    if (jsonObject_in.getInt("eventCount") > 0) {

                        Event_Load_Date = true;
                        JSONArray jsonArray_in = jsonObject_in.getJSONArray("eventsList");
                        CustomEventsAdapter eventsAdapter = new CustomEventsAdapter(jsonArray_in);
                        eventsListView.setAdapter(eventsAdapter);
                        Rel_record_.setVisibility(View.VISIBLE);
                        pastRecLoading.setVisibility(View.GONE);
                        Rel_record.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        Event_Load_Date = true;
                        Rel_record_.setVisibility(View.GONE);
                        Rel_exception_.setVisibility(View.VISIBLE);
                        Txt_exception_.setText(getResources().getString(R.string.nodata));
                        pastRecLoading.setVisibility(View.GONE);
                        break;
                    }
                }

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * RecyclerView adapter over one day's "eventsList" array. Each row shows the event name,
     * venue, start and end time, and opens the details screen when tapped.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
         JSONArray data;

        public CustomEventsAdapter(JSONArray jsonArray) {
            this.data = jsonArray;
        }

        @Override
        public CustomEventsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = layoutInflater.inflate(R.layout.calendar_list_event, parent, false);

            CustomEventsAdapter.MyViewHolder holder = new CustomEventsAdapter.MyViewHolder(v);

            return holder;
        }

        @Override
        public void onBindViewHolder(final CustomEventsAdapter.MyViewHolder holder, final int position) {

            try {
                // "eventname" is required. If it is missing, the exception skips the rest of this
                // method, so the row gets no venue, times, listener or tag. The other fields
                // default to an empty string.
                holder.cal_event_title.setText(data.getJSONObject(position).getString("eventname"));
                holder.cal_event_tag.setText(data.getJSONObject(position).optString("venueName",""));
                holder.start_time.setText(data.getJSONObject(position).optString("starttime",""));
                holder.end_time.setText(data.getJSONObject(position).optString("endtime",""));
                // The separator colour alternates by position: even rows use colorAccent and odd
                // rows use default_button_bg.
                if (position % 2 == 0) {
                    holder.cal_sep.setBackgroundColor(getResources().getColor(R.color.colorAccent,getActivity().getTheme()));
                }else
                {
                    holder.cal_sep.setBackgroundColor(getResources().getColor(R.color.default_button_bg,getActivity().getTheme()));
                }

                holder.Rel_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position comes from the tag set below on every bind, so it matches
                        // the row as it is bound when tapped.
                        int pos = (int) view.getTag();

                        try {
                            SharedPreferences.Editor editor = prefs.edit();
                            // The event's JSON is saved under "CMM_Sub_menu_Event_JsonObj" before
                            // the details fragment replaces the container.
                            editor.putString("CMM_Sub_menu_Event_JsonObj", data.getJSONObject(pos).toString());
                            editor.apply();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container, Community_Event_Details.IDENTIFIER, "", true, true);

                    }
                });
                holder.Rel_main.setTag(position);

            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return data.length();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout Rel_main;
            TextView start_time,end_time,Txt_date,cal_event_title,cal_event_tag;
            View cal_sep;

            /**
             * Looks up each row view once per holder, so binding only sets values.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                Rel_main = (RelativeLayout) itemView.findViewById(R.id.Rel_main);

                cal_sep = (View) itemView.findViewById(R.id.cal_sep);
                start_time = (TextView) itemView.findViewById(R.id.start_time);
                end_time = (TextView) itemView.findViewById(R.id.end_time);
                cal_event_tag = (TextView) itemView.findViewById(R.id.cal_event_tag);
                cal_event_title = (TextView) itemView.findViewById(R.id.cal_event_title);
                Txt_date = (TextView) itemView.findViewById(R.id.Txt_date);
            }
        }
    }
}
