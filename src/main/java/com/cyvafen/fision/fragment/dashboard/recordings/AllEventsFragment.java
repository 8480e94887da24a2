package com.cyvafen.fision.fragment.dashboard.recordings;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.EPGConflictModelData;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.util.OnSwipeTouchListener;
import com.cyvafen.fision.util.RecyclerItemClickListener;
import com.cyvafen.fision.util.SpeedyLinearLayoutManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all guide state lives in fields because each background task's onPostExecute continues
 * the flow on the main thread by calling back into these methods. A new AsyncTask instance is
 * created before every execute, since an AsyncTask can run only once.
 */
public class AllEventsFragment extends BaseFragment {
    /**
     * RoundedTime holds the current window as local time strings of the form yyyy-MM-ddTHH:mm:00Z.
     * Index 0 is the start, index 1 the end an hour later, and index 2 the midpoint 30 minutes in.
     * It is null when a move was refused, while RoundedTimeTemp keeps the last non-null window so
     * Load_prgms_slots still has one to compare against.
     */
    private String[] RoundedTime, RoundedTimeTemp;
    private TextView date, day;
    private View presentTime;
    private View viewGrey;
    private RelativeLayout dateContainer;
    private TextView txtException, txtNoprgms;
    private RelativeLayout relException, relRecord, relGuideScrollingBar;
    private ProgressBar pastRecLoading, epgLoadingBar;
    private RecyclerView eventsList;
    private LinearLayout timingsLayout;
    private View view;
    private Calendar calendar;
    private Context context;
    private common_class cc;
    private GetChannel_Prgms_List getchannelPrgmsList;
    private GetStation_Ids getstationIds;
    private GetScheduledList getScheduledList;
    private ArrayList<String> channelNames = new ArrayList<String>();
    private ArrayList<String> timeSlotsPRGMIds = new ArrayList<String>();
    private ArrayList<String> channelNos = new ArrayList<String>();
    private CustomProgramsAdapter customProgramsAdapter;
    private GuideReciever guideReciver;
    /**
     * Epoch millis of the window's start, end and midpoint as last stored by
     * storestart_end_api_time; zero means no window yet. They are saved in onDestroy and read by
     * isReset, slotCheck, the broadcast receiver, the date label and the repeat check in
     * Roundoff_Time.
     */
    private long startUtc_url_milli = 0, endUtc_url_milli = 0, midUtc_url_milli = 0;
    private SharedPreferences prefs = null;
    /**
     * timeConst is the direction of the pending move: 1 for the next hour, -1 for the previous, 0
     * for a fresh window. timeHour is the hour offset from the current half hour while today is
     * shown. timeHourNewDate remembers the direction of the last move on another date.
     * dynamicHourChange carries a new window's start hour to Timeslot_change, which then sets it
     * back to -1.
     */
    private int timeConst = 0, timeHour = 0, timeHourNewDate = 0, responseCode, currentDay, currentMonth, currentYear,
            movingCount = 0, dynamicHourChange = -1, pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Minutes between the window start and now, kept when the current time is rounded down to a
     * half hour. Move_Timer multiplies it by the per-minute pixel step to place the present-time
     * marker. Example: at 14:17 the window starts at 14:00 and this is 17.
     */
    private int dynamicMoves = 0;
    /**
     * The marker moves one step every timeInterval (60,000 ms, one minute). timeIntervalSecond
     * (1,000 ms) is the tick used to reach the next whole minute, and timeSplit (60) divides the
     * header width into one step per minute of the hour.
     */
    private final int timeInterval = 60000, timeIntervalSecond = 1000, timeSplit = 60;
    private Handler handler, handlerGuideProgress, handlerGuideReload, handlerGuideScrollPagination, handlerprogress, handlerSecond;
    private LayoutInflater layoutInflater;
    /**
     * firsthalfTime says whether the marker starts at the header's left edge (true) or at its
     * middle. boolTimepresenter says whether the marker is shown at all. dateChangeSlot is raised
     * by the date picker and consumed once by Roundoff_Time.
     */
    private boolean firsthalfTime = false, boolTimepresenter = false, dateChangeSlot;
    private LinearLayoutManager layoutManager;
    private Runnable myRunnable, runnableGuideProgress, runnableGuideReload, runnableGuideScrollPagination,
            runnableprogress, myRunnableSecond;
    private JSONObject jsonObject1;
    /**
     * Dates here are built unpadded as year-month-day, so month 3 and day 5 end in -3-5.
     * currTempDate is today, changedTempDate is the date on screen, and changedDate is the date
     * picked in the dialog, kept empty while today is shown. Roundoff_Time takes its today branch
     * only while changedTempDate equals currTempDate.
     */
    private String dynamicIdsUrl, currTempDate = "", changedDate = "", firstHalftimeText;
    private JSONArray jsonArray_Stations, jsonArray_Stations_new;
    /**
     * sartStationCount is the index into the channel map of the next station to request, and each
     * page takes up to 20 stations from it. globalPos is the row to scroll back to after a
     * rebuild, or -1 for none.
     */
    private int sartStationCount = 0, globalPos = -1;
    /**
     * The window strings of the last request. Paging reuses them so a new page of stations covers
     * the same hour as the rows already shown.
     */
    private String startUtcPrev, endUtcPrev, midUtcPrev, changedTempDate = "", nextEpgData;
    private boolean isfirstload = true;
    /**
     * Query part listing the current page's stations as sid=ID&sid=ID&, ready for startUtc to
     * follow. An empty builder after a page is taken means the channel map is used up.
     */
    private StringBuilder sb;
    private Calendar calendarTemphour;
    /**
     * Steps the window on a day other than today. After a window is built it holds that window's
     * end, which the next move starts from.
     */
    Calendar calendar_changedDate = Calendar.getInstance(), calendar1_changedDate = Calendar.getInstance();
    /**
     * childView latches the direct-touch path to details: program touch listeners act only while
     * it is null and set it right after. initViews, row touches and vertical swipes set it
     * non-null again. viewClicked is the program view last opened, and it tells the receiver and
     * GetScheduledList that the next refresh is a return from details.
     */
    private View childView = null, viewClicked = null;
    /**
     * The adapter's backing array of station objects. Its length is the row count, and later pages
     * are appended to it through addPrograms.
     */
    private JSONArray jsonarrayStations;
    private boolean isTimeChanged = false, isReciever = false;
    /**
     * isDownloadingCahnnels marks a page request in flight; it blocks further paging and switches
     * LoadStationIdsFromJSON and GetChannel_Prgms_List to their paging paths. isManualDecreased
     * records that a backward move on another date was refused as a repeat. updateRv and
     * updatePageData defer page handling until scrolling stops. isScrollGlobal carries
     * setAdapter's flag across the series request.
     */
    private boolean isDownloadingCahnnels, isManualDecreased = false, updateRv = false, updatePageData = false, isScrollGlobal = false;
    private String tempChangedDatePrev = "";
    /**
     * Scheduled recordings parsed by loadScheduledIds; image_conflict matches each program against
     * them.
     */
    private ArrayList<EPGConflictModelData> scheduledIds;
    /**
     * Series entries from GetSeriesList. During a dynamic check, a program whose id matches one of
     * these gets the series icon.
     */
    private ArrayList<PastRecordingsModelData> SeriesIDs = new ArrayList<>();
    private GetSeriesList getSeriesList;
    /**
     * Current second while the marker waits for the next whole minute; it counts up to 60.
     */
    private int currentSec = 0;
    /**
     * Set by an upward swipe so the end-of-channels toast is shown once, when that scroll settles
     * with no page left to load.
     */
    private boolean swipeTop = false;
    /**
     * Program view last touched in a row. The list's onItemClick opens details for the hotwireTag
     * view inside it.
     */
    private View myView;

    /**
     * A new layout is inflated and the guide loaded on the first call, or when cached guide data
     * can be reused. Otherwise the view kept from the previous call is reused and initViews runs
     * on it again. On a return visit the marker is refreshed first, and slotCheck may set
     * isfirstload again when now lies outside the stored window, which forces the fresh inflate
     * below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        registerReceiver();
        cc = new common_class(context);
        hotwireUtil.logs("onCreateView", "onCreateView");
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        // Today's date in padded yyyy-MM-dd form, compared as a string with changedDate.
        Date date = new Date();
        java.text.SimpleDateFormat df;
        df = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentdate = df.format(date);

        // On a return visit the marker is refreshed in two cases: the picked date equals today (it
        // is then cleared), or no date was picked. A picked date other than today leaves the view
        // as it was.
        if (!isfirstload) {
            if (changedDate.equals(currentdate)) {
                changedDate = "";
                slotCheck();
            } else {
                if (changedDate.length() <= 0) {
                    slotCheck();
                }
            }
        }

        if (isfirstload || isReset()) {
            isfirstload = false;
            sartStationCount = 0;
            layoutInflater = inflater;
            view = inflater.inflate(R.layout.fragment_all_events, container, false);
            initViews(view);
            ((DashBoardInnerActivity) context).setDrawerLocked(true);
        } else {
            initViews(view);
            ((DashBoardInnerActivity) context).setDrawerLocked(true);
        }
        hotwireUtil.logs("Allevents", "Progress");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hotwireUtil.logs("Allevents_onRsuper", "Allevents_onRsuper");
        ((AppCompatActivity) context).getSupportActionBar();
        hotwireUtil.logs("Allevents_onR", "Allevents_onR");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
    }

    /**
     * Binds the views, resets the screen to its loading state with today's date in the header, and
     * starts loading. When isReset holds it loads from cache through ManualTabReset; otherwise it
     * clears the saved row and fetches the scheduled-recordings list, which leads on to the
     * channel map and the schedules. calendarTemphour records the time this ran, and
     * Timeslot_change compares a window's start hour with its hour to decide whether the marker is
     * shown.
     */
    private void initViews(View view) {
        relGuideScrollingBar = view.findViewById(R.id.Rel_guideScrollingbar);
        calendarTemphour = Calendar.getInstance();
        timingsLayout = view.findViewById(R.id.timings_layout);
        presentTime = view.findViewById(R.id.present_time);
        viewGrey = view.findViewById(R.id.viewGrey);
        dateContainer = view.findViewById(R.id.date_picker_label);
        day = view.findViewById(R.id.day_label);
        date = view.findViewById(R.id.date_label);
        txtException = view.findViewById(R.id.Txt_exception);
        txtNoprgms = view.findViewById(R.id.Txt_noprgms);
        relException = view.findViewById(R.id.Rel_exception);
        relRecord = view.findViewById(R.id.Rel_record);
        pastRecLoading = view.findViewById(R.id.loadingProgressbar);
        epgLoadingBar = view.findViewById(R.id.epg_loading_bar);

        day.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));

        childView = new View(context);
        viewGrey.setVisibility(View.GONE);
        relException.setVisibility(View.GONE);
        relRecord.setVisibility(View.GONE);
        pastRecLoading.setVisibility(View.VISIBLE);
        txtNoprgms.setVisibility(View.GONE);

        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;    //Jan is index 0  ,Feb is index 1 ... dec is index 11
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        date.setText(currentMonth + "/" + currentDay);
        day.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));

        // Only the first call sets today's dates, so later calls keep a picked date in
        // changedTempDate.
        if (currTempDate.length() <= 0) {
            currTempDate = currentYear + "-" + currentMonth + "-" + currentDay;
            changedTempDate = currentYear + "-" + currentMonth + "-" + currentDay;
        }

        // The picker opens only while one of the result panels (error, guide or no-programs text)
        // is visible, which excludes the time a request is loading.
        dateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relException.getVisibility() == View.VISIBLE || relRecord.getVisibility() == View.VISIBLE || txtNoprgms.getVisibility() == View.VISIBLE) {
                    showDatePicker();
                }
            }
        });

        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        getstationIds = new GetStation_Ids();
        getchannelPrgmsList = new GetChannel_Prgms_List();
        getScheduledList = new GetScheduledList();
        if (isReset()) {
            ManualTabReset();
        } else {
            // Clearing global_pos here stops a normal load from scrolling to a row saved by an
            // earlier visit.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("global_pos", -1);
            editor.apply();
            getScheduledList.execute();
        }
        // The scrolling overlay consumes every touch, so while assignAdapter shows it the list
        // cannot be touched. scrollGuideToPosition hides it again.
        relGuideScrollingBar.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hotwireUtil.logs("relGuideScrollingBar","onTouch");
                return true;
            }
        });

    }

    /**
     * True only when all of these hold: both cached JSON strings are non-empty, the ismanualtabnav
     * flag is set, all three stored window times exist, and now is still before the stored
     * midpoint. It also loads globalPos from global_pos when present. Example: with a stored
     * window of 14:00 to 15:00 (midpoint 14:30), coming back at 14:20 gives true and the cached
     * guide is reused; at 14:40 it gives false and everything is fetched again.
     */
    private boolean isReset() {
        if (prefs.contains("EPG_Channel_data") && prefs.contains("EPG_data") && hotwireUtil.isnotempty(prefs.getString("EPG_Channel_data", "")) && hotwireUtil.isnotempty(prefs.getString("EPG_data", ""))) {
            if (prefs.contains("ismanualtabnav") && prefs.getBoolean("ismanualtabnav", false)) {
                if (prefs.contains("startUtc_url_milli") && prefs.contains("endUtc_url_milli") && prefs.contains("midUtc_url_milli")) {
                    long startUtc_url_milli = prefs.getLong("startUtc_url_milli", 0);
                    long endUtc_url_milli = prefs.getLong("endUtc_url_milli", 0);
                    long midUtc_url_milli = prefs.getLong("midUtc_url_milli", 0);
                    long milliesecond = Calendar.getInstance().getTimeInMillis();
                    hotwireUtil.logs("analyse", "millieset " + String.valueOf(milliesecond) + "  " + String.valueOf(midUtc_url_milli));
                    if (milliesecond < midUtc_url_milli) {
                        if (prefs.contains("global_pos")) {
                            globalPos = prefs.getInt("global_pos", -1);
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Called once a window's first page has been parsed. It places the marker when
     * boolTimepresenter is set, builds the list through setAdapter(false) (after the series
     * request unless that is skipped), and swaps the loader for the guide panels.
     */
    private void populateEvents(View view) {
        eventsList = view.findViewById(R.id.events_list);
        eventsList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

        if (boolTimepresenter) {
            Move_Timer();
        } else {
            presentTime.setVisibility(View.GONE);
        }

        setAdapter(false);
        relRecord.setVisibility(View.VISIBLE);
        timingsLayout.setVisibility(View.VISIBLE);
        viewGrey.setVisibility(View.VISIBLE);
        pastRecLoading.setVisibility(View.GONE);
        relException.setVisibility(View.GONE);
    }

    /**
     * The picker is limited to dates from the calendar field's time up to 15 days ahead. A chosen
     * date resets all window offsets and direction state, clears the slot strings, and asks
     * Timeslot_change for the window starting at midnight of that date.
     */
    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // currentMonth is zero-based here (showDatePicker sets it that way before showing
                // the dialog), so it matches the picker's zero-based monthOfYear. Today keeps the
                // Today label; any other day shows its short English weekday.
                if (monthOfYear == currentMonth && dayOfMonth == currentDay) {
                    day.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
                } else {
                    day.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US));
                }

                // The header shows month/day with the month made one-based, so monthOfYear 2 and
                // day 5 give 3/5.
                date.setText((monthOfYear + 1) + "/" + dayOfMonth);
                changedDate = "";
                changedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                changedTempDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // All offsets are cleared and dateChangeSlot is raised so Roundoff_Time starts
                // from midnight of the new date and counts the first window there as a forward
                // step.
                timeHourNewDate = 0;
                timeConst = 0;
                timeHour = 0;
                tempChangedDatePrev = "";
                dateChangeSlot = true;
                timeSlotsPRGMIds = new ArrayList<String>();
                Timeslot_change();
            }
        }, currentYear, currentMonth, currentDay);

        // for start date
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // for end date
        Calendar calendar2 = Calendar.getInstance();
        // The upper limit is 15 days after now.
        calendar2.add(Calendar.DATE, 15);
        long range = calendar2.getTimeInMillis();
        dialog.getDatePicker().setMaxDate(range);
        // The dialog was built with the one-based month from initViews, so a fresh calendar's
        // zero-based fields re-seed it. From here currentMonth stays zero-based, which onDateSet
        // relies on.
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        dialog.getDatePicker().updateDate(currentYear, currentMonth, currentDay);
        dialog.show();
        hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, context);
    }

    /**
     * Fills the header with two equal halves labelled with the window's start (index 0) and
     * midpoint (index 2) on a 12-hour clock. The loop steps by two over the three strings, so the
     * end at index 1 is skipped. The start label is kept in firstHalftimeText for Move_Timer, and
     * a horizontal swipe on the header moves the window as list swipes do.
     */
    private void showTimingsBar(String[] timings) {
        timingsLayout.removeAllViews();
        timingsLayout.setWeightSum(2);
        for (int i = 0; i < timings.length; i += 2) {
            LinearLayout timingItem = (LinearLayout) layoutInflater.inflate(R.layout.timing_item, timingsLayout, false);
            TextView timing1 = timingItem.findViewById(R.id.timing1);
            timing1.setText(getdate12hr(timings[i]));
            firstHalftimeText = getdate12hr(timings[0]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            timingItem.setLayoutParams(layoutParams);

            timingsLayout.addView(timingItem);
        }
        timingsLayout.setOnTouchListener(new View.OnTouchListener() {

            float x1 = 0.0f, x2 = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x2 = event.getX();
                        break;
                    // x1 is where the finger went down and x2 where it last moved. A finger moving
                    // right (x1 < x2) asks for the previous hour, moving left asks for the next,
                    // and equal values do nothing. Cancel is handled like up, so a swipe taken
                    // over by a parent still counts.
                    case MotionEvent.ACTION_UP:
                        if (x1 < x2) {
                            timeConst = -1;
                            Timeslot_change();

                        }
                        if (x1 > x2) {
                            timeConst = 1;
                            Timeslot_change();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (x1 < x2) {
                            timeConst = -1;
                            Timeslot_change();

                        }
                        if (x1 > x2) {
                            timeConst = 1;
                            Timeslot_change();
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    private void showProgressbar() {
        epgLoadingBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressbar() {
        epgLoadingBar.setVisibility(View.GONE);
    }

    /**
     * Takes the channel map response, saves its Items array as EPG_Channel_data, and appends the
     * next page of up to 20 stations, starting at sartStationCount, to channelNos, channelNames
     * and a fresh sid query in sb. While a page is loading it builds the request for the stored
     * window; on first load it hands over to Timeslot_change, which computes the window. On any
     * parse failure an empty channel list is saved.
     */
    private void LoadStationIdsFromJSON(JSONObject jsonObject) {
        try {
            sb = new StringBuilder();
            jsonArray_Stations = new JSONArray(jsonObject.getString("Items"));
            if (jsonArray_Stations.length() > 0) {
                Load_Channel_data_to_sharedPref(jsonArray_Stations);
            } else {
                Load_Channel_data_to_sharedPref(new JSONArray());
            }

            // Each call advances sartStationCount by at most 20. Once it reaches the end of the
            // array the loop breaks at once and sb stays empty, which callers read as no more
            // channels. Example: with 45 stations, pages cover 0-19, 20-39, then 40-44.
            for (int j = 0; j < 20; j++) {
                if (sartStationCount < jsonArray_Stations.length()) {
                    JSONObject childJSONObject = jsonArray_Stations.getJSONObject(sartStationCount);
                    channelNos.add(childJSONObject.getString("ChannelNumber"));
                    // A call sign that is empty or the literal text "null" is stored as an empty
                    // name, so channelNames stays aligned with channelNos.
                    if (childJSONObject.getString("CallSign").length()>0 && childJSONObject.getString("CallSign") != null
                            && !childJSONObject.getString("CallSign").isEmpty()
                            && !childJSONObject.getString("CallSign").equals("null")) {
                        channelNames.add(childJSONObject.getString("CallSign"));
                    }else{
                        channelNames.add("");
                    }

                    sb = sb.append("sid=").append(childJSONObject.getString("StationId")).append("&");
                    sartStationCount++;
                } else {
                    break;
                }
            }
            // Paging reuses the stored window strings so the new stations show the same hour, and
            // the stored millis are refreshed from them.
            if(isDownloadingCahnnels){
                dynamicIdsUrl = cc.getIpaddr() + "Schedules?" + sb.toString() + "startUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, startUtcPrev)
                        + "&endUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, endUtcPrev);
                storestart_end_api_time(startUtcPrev, endUtcPrev, midUtcPrev);
            }else {
                Timeslot_change();
            }

        } catch (Exception e) {
            Load_Channel_data_to_sharedPref(new JSONArray());
            e.printStackTrace();
        }
    }

    /**
     * Computes the next window, applying the pending move in timeConst, and returns it as start,
     * end and midpoint strings, or null when the move is not allowed. For today the base is now
     * rounded down to the half hour plus timeHour hours; for another date it steps
     * calendar_changedDate from that day's midnight. In both cases the end is the start plus 60
     * minutes and the midpoint the start plus 30. The result is also left in RoundedTime and, when
     * non-null, in RoundedTimeTemp.
     */
    private String[] Roundoff_Time() {
        if (changedTempDate.equals(currTempDate)) {
            Calendar calendar = Calendar.getInstance();
            Calendar calendar_temp_current = Calendar.getInstance();
            calendar.setTime(new Date());
            int minute = calendar.get(Calendar.MINUTE);

            // Minute 30 counts as the first half because the first test includes it.
            if (minute >= 0 && minute <= 30)
                firsthalfTime = true;
            else if (minute >= 30 && minute <= 60)
                firsthalfTime = false;

            // timeHour changes together with the calendar, so it always equals the offset applied.
            // Forward adds the incremented value; backward adds the old value minus one and then
            // decrements. Example: at timeHour 2 a backward move applies +1 hour and leaves
            // timeHour at 1.
            if (timeConst == 1) {
                calendar.add(Calendar.HOUR, ++timeHour);
            } else if (timeConst == -1) {
                calendar.add(Calendar.HOUR, timeHour);
                calendar.add(Calendar.HOUR, -1);
                timeHour--;
            }

            // Rounds down to the last full or half hour and keeps the removed minutes for the
            // marker. Example: 14:17 becomes 14:00 with dynamicMoves 17, and 14:47 becomes 14:30,
            // also with 17. At exactly :00 or :30 nothing is removed and dynamicMoves keeps its
            // previous value.
            if (minute > 0 && minute < 30) {
                calendar.add(Calendar.MINUTE, -minute);
                dynamicMoves = minute;
            } else if (minute > 30 && minute < 60) {
                int min = minute - 30;
                calendar.add(Calendar.MINUTE, -min);
                dynamicMoves = min;
            }
            // Start hour of this window, read by Timeslot_change to decide whether the marker is
            // shown.
            dynamicHourChange = calendar.get(Calendar.HOUR_OF_DAY);

            calendar_temp_current.setTime(new Date());
            hotwireUtil.logs("calendar", " " + calendar.get(Calendar.HOUR_OF_DAY));
            hotwireUtil.logs("calendar_temp_current", " " + calendar_temp_current.get(Calendar.HOUR_OF_DAY));

            // addDST returns the calendar it is given, so the window is built in plain local time.
            calendar = addDST(calendar);
            calendar_temp_current = addDST(calendar_temp_current);
            hotwireUtil.logs("calendar", " " + calendar.get(Calendar.HOUR_OF_DAY));
            hotwireUtil.logs("calendar_temp_current", " " + calendar_temp_current.get(Calendar.HOUR_OF_DAY));

            // The format has no T, so one is inserted after the ten-character date. A start of
            // 14:00 yields yyyy-MM-dd14:00:00Z and then yyyy-MM-ddT14:00:00Z, with the midpoint at
            // 14:30 and the end at 15:00.
            if (timeConst == 1) {
                RoundedTime = new String[3];
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);
                RoundedTime[0] = s.format(calendar.getTime()) + ":00Z";
                RoundedTime[0] = RoundedTime[0].substring(0, 10) + "T" + RoundedTime[0].substring(10);
                calendar_temp_current.setTime(calendar.getTime());
                calendar_temp_current.add(Calendar.MINUTE, 30);
                RoundedTime[2] = s.format(calendar_temp_current.getTime()) + ":00Z";
                RoundedTime[2] = RoundedTime[2].substring(0, 10) + "T" + RoundedTime[2].substring(10);
                calendar.add(Calendar.MINUTE, 60);
                RoundedTime[1] = s.format(calendar.getTime()) + ":00Z";
                RoundedTime[1] = RoundedTime[1].substring(0, 10) + "T" + RoundedTime[1].substring(10);
                RoundedTimeTemp = RoundedTime;
            } else {
                // Backward or fresh windows are allowed only while their start hour is not before
                // the current hour. A move back past the current half hour returns null, and
                // Timeslot_change shows the end-of-day toast. Only hours of the day are compared
                // here, not dates.
                int thisHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentHour = calendar_temp_current.get(Calendar.HOUR_OF_DAY);
                if (thisHour >= currentHour) {

                    RoundedTime = new String[3];
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);
                    RoundedTime[0] = s.format(calendar.getTime()) + ":00Z";
                    RoundedTime[0] = RoundedTime[0].substring(0, 10) + "T" + RoundedTime[0].substring(10);
                    calendar_temp_current.setTime(calendar.getTime());
                    calendar_temp_current.add(Calendar.MINUTE, 30);
                    RoundedTime[2] = s.format(calendar_temp_current.getTime()) + ":00Z";
                    RoundedTime[2] = RoundedTime[2].substring(0, 10) + "T" + RoundedTime[2].substring(10);
                    calendar.add(Calendar.MINUTE, 60);
                    RoundedTime[1] = s.format(calendar.getTime()) + ":00Z";
                    RoundedTime[1] = RoundedTime[1].substring(0, 10) + "T" + RoundedTime[1].substring(10);
                    RoundedTimeTemp = RoundedTime;
                } else {
                    RoundedTime = null;
                }
            }
        } else if (!changedTempDate.equals(currTempDate)) {
            // A forward move after a refused backward one first puts back the hour the refusal
            // took off.
            if (isManualDecreased && timeConst == 1) {
                calendar_changedDate.add(Calendar.MINUTE, 60);
                isManualDecreased = false;
            }

            // A fresh window on another date starts from midnight of changedTempDate, parsed by
            // milliseconds_from_date_TIME.
            if (timeConst == 0) {
                calendar_changedDate = Calendar.getInstance();
                calendar1_changedDate = Calendar.getInstance();
                String text = changedTempDate + " 00:00:00";
                calendar_changedDate.setTimeInMillis(hotwireUtil.milliseconds_from_date_TIME(text, context));
            }
            calendar_changedDate.setTimeInMillis(calendar_changedDate.getTimeInMillis());
            // After the first window on this date the minutes are zeroed. When the previous move
            // was also backward, the calendar (which holds the last window's end) goes back two
            // hours (60 * 60 * 2000 = 7,200,000 ms), so the new window ends where the last one
            // started. If the date changed since, the offsets are reset.
            if (tempChangedDatePrev.length() > 0) {
                if (timeHourNewDate == 1) {
                } else if (timeHourNewDate == -1) {
                    calendar_changedDate.setTimeInMillis(calendar_changedDate.getTimeInMillis() - (60 * 60 * 2000));
                }
                calendar_changedDate.set(Calendar.MINUTE, 0);
                if (tempChangedDatePrev.equals(changedTempDate)) {
                } else {
                    timeHourNewDate = 0;
                    timeConst = 0;
                    tempChangedDatePrev = "";
                }
            } else {
                // First window on this date: the date is remembered and the window starts at
                // 00:00.
                tempChangedDatePrev = changedTempDate;
                calendar_changedDate.set(Calendar.HOUR_OF_DAY, 0);
                calendar_changedDate.set(Calendar.MINUTE, 0);
            }
            // Records this move's direction for the next call; a fresh window is forced to hour 0.
            if (timeConst == 1) {
                timeHourNewDate = 1;
            } else if (timeConst == -1) {
                timeHourNewDate = -1;
            } else {
                calendar_changedDate.set(Calendar.HOUR_OF_DAY, 0);
            }

            // Both branches above set the minute to 0, so here minute is 0, firsthalfTime becomes
            // true and no rounding takes place.
            int minute = calendar_changedDate.get(Calendar.MINUTE);

            if (minute >= 0 && minute <= 30)
                firsthalfTime = true;
            else if (minute >= 30 && minute <= 60)
                firsthalfTime = false;

            if (minute > 0 && minute < 30) {
                calendar_changedDate.add(Calendar.MINUTE, -minute);
            } else if (minute > 30 && minute < 60) {
                int min = minute - 30;
                calendar_changedDate.add(Calendar.MINUTE, -min);
            }


            // The first window after a date pick also sets timeHourNewDate to 1, as a forward move
            // would.
            if (dateChangeSlot) {
                timeHourNewDate++;
                dateChangeSlot = false;
            }
            // On other dates the marker offset is zero.
            dynamicMoves = 0;
            dynamicHourChange = calendar_changedDate.get(Calendar.HOUR_OF_DAY);
            Calendar calendar_current = Calendar.getInstance();
            calendar_current.setTime(new Date());

            calendar_changedDate = addDST(calendar_changedDate);
            calendar1_changedDate = addDST(calendar1_changedDate);

            // Forward and fresh windows on other dates are always built; backward ones go through
            // the checks below.
            if (timeConst == 1 || timeConst == 0) {
                RoundedTime = new String[3];
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);
                RoundedTime[0] = s.format(calendar_changedDate.getTime()) + ":00Z";
                RoundedTime[0] = RoundedTime[0].substring(0, 10) + "T" + RoundedTime[0].substring(10);
                calendar1_changedDate.setTime(calendar_changedDate.getTime());
                calendar1_changedDate.add(Calendar.MINUTE, 30);
                RoundedTime[2] = s.format(calendar1_changedDate.getTime()) + ":00Z";
                RoundedTime[2] = RoundedTime[2].substring(0, 10) + "T" + RoundedTime[2].substring(10);
                calendar_changedDate.add(Calendar.MINUTE, 60);
                RoundedTime[1] = s.format(calendar_changedDate.getTime()) + ":00Z";
                RoundedTime[1] = RoundedTime[1].substring(0, 10) + "T" + RoundedTime[1].substring(10);
                RoundedTimeTemp = RoundedTime;
            } else {
                // A backward window that starts at or after now is built as is. One that starts
                // earlier is kept only if now falls inside it, and is then moved to start at the
                // current half hour. A window wholly before now returns null.
                if (calendar_changedDate.getTimeInMillis() >= calendar_current.getTimeInMillis()) {
                    RoundedTime = new String[3];
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);
                    RoundedTime[0] = s.format(calendar_changedDate.getTime()) + ":00Z";
                    RoundedTime[0] = RoundedTime[0].substring(0, 10) + "T" + RoundedTime[0].substring(10);
                    calendar1_changedDate.setTime(calendar_changedDate.getTime());
                    calendar1_changedDate.add(Calendar.MINUTE, 30);
                    RoundedTime[2] = s.format(calendar1_changedDate.getTime()) + ":00Z";
                    RoundedTime[2] = RoundedTime[2].substring(0, 10) + "T" + RoundedTime[2].substring(10);
                    calendar_changedDate.add(Calendar.MINUTE, 60);
                    RoundedTime[1] = s.format(calendar_changedDate.getTime()) + ":00Z";
                    RoundedTime[1] = RoundedTime[1].substring(0, 10) + "T" + RoundedTime[1].substring(10);
                    RoundedTimeTemp = RoundedTime;
                } else {

                    // For a backward move the calendar is pushed an hour ahead, so the range
                    // tested runs from the window's start to its end.
                    long calendar_current_st = calendar_changedDate.getTimeInMillis();
                    if (timeConst == -1) {
                        calendar_changedDate.add(Calendar.MINUTE, 60);
                    }
                    long calendar_current_end = calendar_changedDate.getTimeInMillis();

                    if (calendar_current.getTimeInMillis() >= calendar_current_st && calendar_current.getTimeInMillis() <= calendar_current_end) {
                        // calendar_changedDate is at the window end here. Subtracting 60 minutes
                        // gives the full hour that holds now, and subtracting 30 gives the half
                        // hour. Example: a window of 14:00 to 15:00 with now at 14:40 gives a
                        // start of 14:30.
                        minute = calendar_current.get(Calendar.MINUTE);
                        if (minute >= 0 && minute <= 30)
                            calendar_changedDate.add(Calendar.MINUTE, -60);
                        else if (minute >= 30 && minute <= 60)
                            calendar_changedDate.add(Calendar.MINUTE, -30);
                        RoundedTime = new String[3];

                        if (calendar_changedDate.get(Calendar.HOUR_OF_DAY) == 23 && timeConst == -1) {
                            hotwireUtil.logs("-23before", String.valueOf(calendar_changedDate.getTimeInMillis()));
                            hotwireUtil.logs("-23", String.valueOf(calendar_changedDate.getTimeInMillis()));
                        }
                        hotwireUtil.logs("getTime222222222", String.valueOf(calendar_changedDate.getTime()));
                        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);
                        RoundedTime[0] = s.format(calendar_changedDate.getTime()) + ":00Z";
                        RoundedTime[0] = RoundedTime[0].substring(0, 10) + "T" + RoundedTime[0].substring(10);
                        calendar1_changedDate.setTime(calendar_changedDate.getTime());
                        calendar1_changedDate.add(Calendar.MINUTE, 30);
                        RoundedTime[2] = s.format(calendar1_changedDate.getTime()) + ":00Z";
                        RoundedTime[2] = RoundedTime[2].substring(0, 10) + "T" + RoundedTime[2].substring(10);
                        calendar_changedDate.add(Calendar.MINUTE, 60);
                        RoundedTime[1] = s.format(calendar_changedDate.getTime()) + ":00Z";
                        RoundedTime[1] = RoundedTime[1].substring(0, 10) + "T" + RoundedTime[1].substring(10);
                        RoundedTimeTemp = RoundedTime;
                        // If the result is the window already shown (compared through the stored
                        // millis), the move is refused. The calendar goes back an hour,
                        // isManualDecreased is set so the next forward move restores it, and null
                        // is returned.
                        if (hotwireUtil.milliseconds_from_date_TIME(RoundedTimeTemp[0], context) == startUtc_url_milli && hotwireUtil.milliseconds_from_date_TIME(RoundedTimeTemp[1], context) == endUtc_url_milli && hotwireUtil.milliseconds_from_date_TIME(RoundedTimeTemp[2], context) == midUtc_url_milli) {
                            hotwireUtil.logs("same111111", String.valueOf(calendar_changedDate.getTimeInMillis()));
                            isManualDecreased = true;
                            calendar_changedDate.add(Calendar.MINUTE, -60);
                            RoundedTime = null;
                        }
                    } else {
                        hotwireUtil.logs("dummmmmyelse", String.valueOf(calendar_changedDate.getTimeInMillis()));
                        hotwireUtil.logs("calendar_currentelse", String.valueOf(calendar_current.getTimeInMillis()));
                        hotwireUtil.logs("RoundedTime0011", String.valueOf(calendar_changedDate.getTimeInMillis()));
                        RoundedTime = null;
                    }
                    if (RoundedTime != null) {
                        if (RoundedTime.length <= 0) {
                            hotwireUtil.logs("RoundedTime0022", String.valueOf(calendar_changedDate.getTimeInMillis()));
                            RoundedTime = null;
                        }
                    }

                }

            }

        } else {
            hotwireUtil.logs("RoundedTime0033", String.valueOf(calendar_changedDate.getTimeInMillis()));
            RoundedTime = null;
        }
        if (RoundedTime != null) {
            hotwireUtil.logs("dummmmmyelseloop", String.valueOf(calendar_changedDate.getTimeInMillis()));
            hotwireUtil.logs("RoundedTime", RoundedTime[0] + " " + RoundedTime[1] + " " + RoundedTime[2]);

            hotwireUtil.logs("RoundedTimeStart", String.valueOf(hotwireUtil.milliseconds_from_date_TIME(RoundedTime[0], context)));
            hotwireUtil.logs("RoundedTimeEnd", String.valueOf(hotwireUtil.milliseconds_from_date_TIME(RoundedTime[1], context)));
            hotwireUtil.logs("RoundedTimeMid", String.valueOf(hotwireUtil.milliseconds_from_date_TIME(RoundedTime[2], context)));
        }
        return RoundedTime;
    }

    /**
     * Handles a new page of schedules. The stations are put in channel-map order, appended to the
     * adapter and to the activity's Schedule_Json_Object, and the merged JSON is saved as
     * EPG_data. Their slot strings are then computed; if the list is idle, channel names are
     * rebuilt and the inserted rows announced, otherwise onScrollStateChanged announces them once
     * scrolling stops.
     */
    private void processNextEpgData(String result) {
        String sortedData = SortEPGData(result);
        // LoadPaginationData returns the whole merged guide, not just this page, and that merged
        // JSON is what gets saved.
        String nextpageJsonData = LoadPaginationData(sortedData);
        if (!TextUtils.isEmpty(nextpageJsonData) && nextpageJsonData.length() > 0) {
            Load_data_to_sharedPref(nextpageJsonData);
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArraynex = new JSONArray(jsonObject.getString("Stations"));
            if (jsonArraynex.length() > 0) {
                ((DashBoardInnerActivity) context).Schedule_Json_Object = new JSONObject(nextpageJsonData);
                Load_prgms_slots(((DashBoardInnerActivity) context).Schedule_Json_Object);
                hotwireUtil.logs("analyse", globalPos + " getScrollState ----- ");
                if (eventsList.getScrollState() == 0) {
                    //Scroll state idle, so process next page data
                    updatePageData = false;
                    fetchChannelinfo(false,false);
                    customProgramsAdapter.notifyItemRangeInserted(customProgramsAdapter.getItemCount(), jsonArraynex.length());
                } else {
                    //Set the flag true for refreshing the rv once scrolling stops
                    updatePageData = true;
                }
                // The scroll to a pending row runs two seconds later, and only if the row exists
                // by then. globalPos is cleared at once so a later page does not repeat it.
                if (globalPos != -1) {
                    handlerGuideScrollPagination = new Handler();
                    runnableGuideScrollPagination = new Runnable() {
                        public void run() {
                            hotwireUtil.logs("analyse", globalPos + " processNextEpgData ----- ");

                            if (globalPos < jsonarrayStations.length() && eventsList.getChildCount() > 0) {
                                scrollGuideToPosition(globalPos);
                            }

                        }
                    };

                    handlerGuideScrollPagination.postDelayed(runnableGuideScrollPagination, 2000);

                    globalPos = -1;
                }

            } else {
                hotwireUtil.logs("analyse", "Toast");

                Toast.makeText(context, getResources().getString(R.string.noprogram), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hotwireUtil.logs("analyse", "Toast");

            Toast.makeText(context, getResources().getString(R.string.noprogram), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For each station not yet processed, turns its schedules into one slot string appended to
     * timeSlotsPRGMIds; onBindViewHolder splits it on hyphens to size that row's program cells.
     * Times are reduced to HH:mm through millisecondsHHMM, shifted by a day when the date differs
     * from the window start's, and compared with the window's start, midpoint and end. The given
     * JSON also becomes the activity's Schedule_Json_Object. Errors are swallowed, keeping the
     * stations processed so far.
     */
    private void Load_prgms_slots(JSONObject jsonObject) {
        int count, i, j;

        try {
            JSONArray jsonArray_Stations = new JSONArray(jsonObject.getString("Stations"));
            ArrayList<HashMap<String, String>> cells = new ArrayList<>();

            // Stations already handled are skipped: the count is the adapter's rows minus the size
            // of the latest page. Example: 40 rows after a page of 20 gives 20, so only stations
            // 20 to 39 are processed. With no adapter, or with an empty slot list (new window or
            // first load), every station is processed.
            if (customProgramsAdapter != null && customProgramsAdapter.getItemCount() > 0) {
                count = customProgramsAdapter.getItemCount() - jsonArray_Stations_new.length();

                hotwireUtil.logs("analyse", "customProgramsAdapter.getItemCount() --------" + customProgramsAdapter.getItemCount());
                hotwireUtil.logs("analyse", "jsonArray_Stations_new ---------" + jsonArray_Stations_new);

            } else {
                count = 0;
            }
            if (timeSlotsPRGMIds.size() > 0) {
            } else {
                count = 0;
            }
            hotwireUtil.logs("analyse", "jsonArray_Stations ----------" + jsonArray_Stations.length());
            hotwireUtil.logs("analyse", "count " + count);
            if (timeSlotsPRGMIds.size() > 0) {
                hotwireUtil.logs("analyse", "timeSlotsPRGMIds " + timeSlotsPRGMIds.size());
            }
            for (i = count; i < jsonArray_Stations.length(); i++) {
                hotwireUtil.logs("analyse", "timeSlotsPRGMIds i" + i);
                JSONObject childJSONObject = jsonArray_Stations.getJSONObject(i);
                JSONArray schedules = new JSONArray(childJSONObject.getString("Schedules"));
                // positive, overlapPositive and overlapNegative count programs by where they fall
                // in the window's halves; the three counts end up in a map keyed by StationId.
                int positive = 0, overlapNegative = 0, overlapPositive = 0;
                String stringmargin = null;
                for (j = 0; j < schedules.length(); j++) {
                    String startMargin = "";
                    hotwireUtil.logs("analyse", "timeSlotsPRGMIds j" + j);
                    JSONObject childJSONObjectSub = schedules.getJSONObject(j);
                    String startUtctemp = hotwireUtil.COnvertUTCtoLocalTime(childJSONObjectSub.getString("StartUtc"));
                    String endUtctemp = hotwireUtil.COnvertUTCtoLocalTime(childJSONObjectSub.getString("EndUtc"));

                    // Splitting on T gives the date part at index 0 and the time part at index 1.
                    String[] channelStartTimetemp = startUtctemp.split("T");
                    String[] channelEndTimetemp = endUtctemp.split("T");
                    String[] startCurrent = new String[0];
                    String[] endCurrent = new String[0];
                    String[] midCurrent = new String[0];
                    // Falls back to the last computed window when the latest move was refused.
                    if (RoundedTime != null) {
                        startCurrent = RoundedTime[0].split("T");
                        endCurrent = RoundedTime[1].split("T");
                        midCurrent = RoundedTime[2].split("T");
                    } else {
                        if (RoundedTimeTemp != null) {
                            startCurrent = RoundedTimeTemp[0].split("T");
                            endCurrent = RoundedTimeTemp[1].split("T");
                            midCurrent = RoundedTimeTemp[2].split("T");
                        }
                    }

                    // The HH:mm part after "T" is compared, shifted by a day when the date differs
                    // from the slot start's, so a slot crossing midnight keeps its order.
                    long channelStartMillis = hotwireUtil.millisecondsHHMM(hotwireUtil.splitDate(channelStartTimetemp[1]), context) + dayOffset(channelStartTimetemp[0], startCurrent[0]);
                    long channelEndMillis = hotwireUtil.millisecondsHHMM(hotwireUtil.splitDate(channelEndTimetemp[1]), context) + dayOffset(channelEndTimetemp[0], startCurrent[0]);
                    long startCurrentMillis = hotwireUtil.millisecondsHHMM(hotwireUtil.splitDate(startCurrent[1]), context);
                    long endCurrentMillis = hotwireUtil.millisecondsHHMM(hotwireUtil.splitDate(endCurrent[1]), context) + dayOffset(endCurrent[0], startCurrent[0]);
                    long midCurrentMillis = hotwireUtil.millisecondsHHMM(hotwireUtil.splitDate(midCurrent[1]), context) + dayOffset(midCurrent[0], startCurrent[0]);
                    // A program inside the first half counts as positive. One inside the second
                    // half, or starting in it and running past the end, counts as overlapPositive.
                    // One starting before the window and ending within the first half counts as
                    // positive. One covering the whole window counts as overlapNegative. Programs
                    // that span the midpoint in other ways are not counted.
                    if (!(channelStartMillis >= startCurrentMillis && channelEndMillis <= midCurrentMillis)) {
                        if (channelStartMillis >= midCurrentMillis && channelEndMillis <= endCurrentMillis) {
                            overlapPositive++;
                        } else {
                            if (channelStartMillis <= startCurrentMillis && channelEndMillis <= midCurrentMillis) {
                                positive++;
                            } else {
                                if (channelStartMillis >= midCurrentMillis && channelEndMillis >= endCurrentMillis) {
                                    overlapPositive++;
                                } else {
                                    if (channelStartMillis <= startCurrentMillis && channelEndMillis >= endCurrentMillis) {
                                        overlapNegative++;
                                    }
                                }
                            }
                        }
                    } else {
                        positive++;
                    }

                    // Only the first schedule can produce a margin. If it starts after the window
                    // start, an entry of diffInTimes of the two times followed by M records the
                    // gap, and onBindViewHolder draws it as an empty spacer.
                    if (j == 0) {

                        // Starting point
                        if (channelStartMillis >= startCurrentMillis) {
                            int diff = hotwireUtil.diffInTimes(channelStartMillis, startCurrentMillis);
                            if (diff > 0) {
                                startMargin = String.valueOf(diff).concat("M");
                            }
                        }
                    }
                    // Width entries: a program covering the whole window gets 60; one inside the
                    // window gets its end minus its start; one starting before the window gets its
                    // end minus the window start; one running past the end gets the window end
                    // minus its start. Example for a 14:00 to 15:00 window whose first program
                    // runs 14:10 to 14:50: the string holds the margin entry for 14:10 minus
                    // 14:00, then the entry for 14:50 minus 14:10.
                    if (channelStartMillis <= startCurrentMillis && channelEndMillis >= endCurrentMillis) {
                        stringmargin = hotwireUtil.ConcatIfen(stringmargin).concat("60");
                    } else {

                        if (channelStartMillis >= startCurrentMillis && channelEndMillis <= endCurrentMillis) {
                            if (startMargin.length() > 0) {
                                stringmargin = hotwireUtil.ConcatIfen(stringmargin).concat(startMargin);
                            }
                            stringmargin = hotwireUtil.ConcatIfen(stringmargin).concat(String.valueOf(hotwireUtil.diffInTimes(channelEndMillis, channelStartMillis)));
                        } else if (channelStartMillis <= startCurrentMillis && channelEndMillis <= endCurrentMillis) {
                            if (startMargin.length() > 0) {
                                stringmargin = hotwireUtil.ConcatIfen(stringmargin).concat(startMargin);
                            }
                            stringmargin = hotwireUtil.ConcatIfen(stringmargin).concat(String.valueOf(hotwireUtil.diffInTimes(channelEndMillis, startCurrentMillis)));
                        } else if (channelStartMillis >= startCurrentMillis && channelEndMillis >= endCurrentMillis) {
                            if (startMargin.length() > 0) {
                                stringmargin = hotwireUtil.ConcatIfen(stringmargin).concat(startMargin);
                            }
                            stringmargin = hotwireUtil.ConcatIfen(stringmargin).concat(String.valueOf(hotwireUtil.diffInTimes(endCurrentMillis, channelStartMillis)));
                        }
                    }
                }
                // A station with no schedules leaves stringmargin null, and that null is added.
                timeSlotsPRGMIds.add(stringmargin);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(childJSONObject.getString("StationId"), positive + "-" + overlapPositive + "-" + overlapNegative);
                cells.add(map);
                ((DashBoardInnerActivity) context).Schedule_Json_Object = new JSONObject(String.valueOf(jsonObject));
            }
            hotwireUtil.logs("analyse", "timeSlotsPRGMIds -------" + timeSlotsPRGMIds.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts HH:mm from characters 11 to 16 of a window string and reformats it on a 12-hour clock,
     * so yyyy-MM-ddT14:30:00Z gives 02:30 PM. Returns an empty string when the string is too short
     * or does not parse.
     */
    private String getdate12hr(String s) {
        SimpleDateFormat sdf = null;
        SimpleDateFormat sdft = null;

        try {
            String stringTemp = s.substring(11, 16);
            sdft = new SimpleDateFormat("HH:mm", Locale.US);
            Date date = sdft.parse(stringTemp);
            sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
            return sdf.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shifts a time by one day when its date part differs from the window start's: a later date
     * adds 86,400,000 ms, an earlier one subtracts it, and the same date adds nothing. The parts
     * compare as strings, which orders them as dates when both are zero-padded yyyy-MM-dd.
     * Example: for a window from 23:30, a program at 00:10 the next day sorts after 23:30 instead
     * of before it.
     */
    private long dayOffset(String datePart, String slotDatePart) {
        int cmp = datePart.compareTo(slotDatePart);
        return cmp > 0 ? 86400000L : (cmp < 0 ? -86400000L : 0L);
    }

    /**
     * Opens recording details for a program cell, reading the values onBindViewHolder wrote into
     * the cell's hidden text views; cells with an empty title are ignored. The program goes to the
     * activity as data_egp, its scheduled-recording id and JSON go to the preferences as
     * epg_scheduledId and RRG_Json_Object, any epgSearch entry is removed, and the details
     * fragment is added. viewClicked and isReciever are set first so the receiver and
     * GetScheduledList treat the next refresh as a return from details.
     */
    private void egp_prgm_click(View view) {
        TextView txt_program_title, Txt_recId, Txt_Duration, Txt_Starttime, Txt_ProgramId, Txt_EndUtc, Txt_real_chn_no, Txt_json;
        SharedPreferences.Editor editor = prefs.edit();
        viewClicked = view;
        isReciever = false;
        PastRecordingsModelData pastRecordingsModelData;
        txt_program_title = view.findViewById(R.id.program_name);
        if (hotwireUtil.isnotempty(txt_program_title.getText().toString())) {
            hotwireUtil.logs("viewClicked_tt", txt_program_title.getText().toString().concat("  ").concat(String.valueOf(view.getId())));
        }
        if (txt_program_title.getText().length() > 0) {
            Txt_json = view.findViewById(R.id.Txt_json);
            Txt_recId = view.findViewById(R.id.Txt_recId);
            Txt_Duration = view.findViewById(R.id.Txt_Duration);
            Txt_Starttime = view.findViewById(R.id.Txt_StartUtc);
            Txt_ProgramId = view.findViewById(R.id.Txt_ProgramId);
            Txt_EndUtc = view.findViewById(R.id.Txt_EndUtc);
            Txt_real_chn_no = view.findViewById(R.id.Txt_real_chn_no);
            cc.setProgramId(Txt_ProgramId.getText().toString());
            pastRecordingsModelData = new PastRecordingsModelData();
            pastRecordingsModelData.setRecord_Title(txt_program_title.getText().toString());
            // The model's day field receives the channel number.
            pastRecordingsModelData.setDay(Txt_real_chn_no.getText().toString());
            pastRecordingsModelData.setDuration(Txt_Duration.getText().toString());
            pastRecordingsModelData.setStarttime(Txt_Starttime.getText().toString());
            pastRecordingsModelData.setStarttime(Txt_Starttime.getText().toString());
            pastRecordingsModelData.setProgramId(Txt_ProgramId.getText().toString());
            pastRecordingsModelData.setEndUtc(Txt_EndUtc.getText().toString());

            ((DashBoardInnerActivity) context).data_egp = pastRecordingsModelData;
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

            editor.putString("epg_scheduledId", Txt_recId.getText().toString());

            editor.putString("RRG_Json_Object", Txt_json.getText().toString());
            if (prefs.contains("epgSearch")) {
                editor.remove("epgSearch");
            }
            editor.apply();
            // The details fragment is added to fragment_container, titled with the past_recordings
            // string.
            hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, EPG_Record_Details_Fragmnet.IDENTIFIER, context.getResources().getString(R.string.past_recordings), true, false);
        }
    }

    /**
     * Applies the pending move by asking Roundoff_Time for a window. When a window is returned it
     * shows the loader, decides whether the marker belongs in it, stores the window, redraws the
     * header and requests schedules for the first page of stations through resetAPI. When the move
     * is refused it undoes the offsets the move changed and shows the end-of-day toast. In reset
     * mode it also rebuilds the list from cache through setAdapter(true).
     */
    private void Timeslot_change() {
        // A new task is made first because resetAPI executes it and an AsyncTask can run only
        // once.
        getchannelPrgmsList = new GetChannel_Prgms_List();
        String[] RoundedTime = Roundoff_Time();

        if (RoundedTime != null) {
            viewGrey.setVisibility(View.GONE);
            timingsLayout.setVisibility(View.GONE);
            relException.setVisibility(View.GONE);
            relRecord.setVisibility(View.GONE);
            pastRecLoading.setVisibility(View.VISIBLE);
            txtNoprgms.setVisibility(View.GONE);
            boolTimepresenter = false;
            // Only the last two assignments count: the marker is shown only for today, and only
            // when the window starts in the hour recorded in calendarTemphour by initViews.
            boolTimepresenter = changedTempDate.equals(currTempDate);

            Calendar calendar_temp_current = Calendar.getInstance();
            calendar_temp_current.setTime(new Date());
            boolTimepresenter = dynamicHourChange == calendarTemphour.get(Calendar.HOUR_OF_DAY);
            boolTimepresenter = changedTempDate.equals(currTempDate);
            boolTimepresenter = boolTimepresenter ? dynamicHourChange == calendarTemphour.get(Calendar.HOUR_OF_DAY) : boolTimepresenter;

            // Consumed here; the next window sets it again.
            dynamicHourChange = -1;
            // Either way the window strings are kept in the Prev fields, which paging reuses.
            if (changedDate.length() > 0) {
                String startUtc = RoundedTime[0];
                String endUtc = RoundedTime[1];
                String midUtc = RoundedTime[2];
                dynamicIdsUrl = cc.getIpaddr() + "Schedules?" + sb.toString() + "startUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, startUtc)
                        + "&endUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, endUtc);
                startUtcPrev = startUtc;
                endUtcPrev = endUtc;
                midUtcPrev = midUtc;
            } else {
                dynamicIdsUrl = cc.getIpaddr() + "Schedules?" + sb.toString() + "startUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, RoundedTime[0])
                        + "&endUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, RoundedTime[1]);
                startUtcPrev = RoundedTime[0];
                endUtcPrev = RoundedTime[1];
                midUtcPrev = RoundedTime[2];
            }
            // The stored millis must match the new window, since slotCheck, isReset, the receiver
            // and the repeat check in Roundoff_Time all read them.
            storestart_end_api_time(startUtcPrev, endUtcPrev, midUtcPrev);
            showTimingsBar(RoundedTime);
            // resetAPI restarts paging at station 0 and sends the request.
            resetAPI();
        } else {
            hotwireUtil.logs("timeConst", String.valueOf(timeConst));
            // A refused backward move restores timeHour and adds back the two hours Roundoff_Time
            // may have taken from the date calendar; a refused forward move takes back its
            // increment. timeConst returns to 0 either way.
            if (timeConst == -1) {
                timeConst++;
                ++timeHour;
                calendar.add(Calendar.HOUR, timeHour);
                calendar_changedDate.setTimeInMillis(calendar_changedDate.getTimeInMillis() + (60 * 60 * 2000));
            } else if (timeConst == 1) {
                timeConst--;
                calendar.add(Calendar.HOUR, timeHour);
                calendar.add(Calendar.HOUR, -1);
                timeHour--;
            }

            hotwireUtil.logs("timeConstmo", String.valueOf(timeConst));

            Toast.makeText(context, context.getResources().getString(R.string.endofday), Toast.LENGTH_SHORT).show();
        }
        if (isReset()) {
            setAdapter(true);
        }
    }

    /**
     * Stops running tasks, the receiver and every posted runnable so nothing touches the views
     * after destruction. It then saves the current window's millis and the first visible row as
     * global_pos, but only when all three millis are non-zero. isReset and ManualTabReset read
     * these on the next visit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getstationIds != null) {
            if (getstationIds.getStatus() == AsyncTask.Status.RUNNING) {
                getstationIds.cancel(true);
            }
        }
        if (getchannelPrgmsList != null) {
            if (getchannelPrgmsList.getStatus() == AsyncTask.Status.RUNNING) {
                getchannelPrgmsList.cancel(true);
            }
        }
        if (getScheduledList != null) {
            if (getScheduledList.getStatus() == AsyncTask.Status.RUNNING) {
                getScheduledList.cancel(true);
            }
        }
        if (getSeriesList != null) {
            if (getSeriesList.getStatus() == AsyncTask.Status.RUNNING) {
                getSeriesList.cancel(true);
            }
        }
        hotwireUtil.logs("onDestroy", "onDestroy");
        unregisterReceiver();
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
        }
        if (handlerSecond != null) {
            handlerSecond.removeCallbacks(myRunnableSecond);
        }
        if (handlerGuideProgress != null) {
            handlerGuideProgress.removeCallbacks(runnableGuideProgress);
        }
        if (handlerGuideScrollPagination != null) {
            handlerGuideScrollPagination.removeCallbacks(runnableGuideScrollPagination);
        }
        if (handlerGuideReload != null) {
            handlerGuideReload.removeCallbacks(runnableGuideReload);
        }
        if (handlerprogress != null) {
            handlerprogress.removeCallbacks(runnableprogress);
        }

        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (startUtc_url_milli > 0 && endUtc_url_milli > 0 && midUtc_url_milli > 0) {
            editor.putLong("startUtc_url_milli", startUtc_url_milli);
            editor.putLong("endUtc_url_milli", endUtc_url_milli);
            editor.putLong("midUtc_url_milli", midUtc_url_milli);

            if (eventsList!=null && eventsList.getAdapter()!=null && eventsList.getChildCount()>0) {
                if (layoutManager!=null && layoutManager.findFirstVisibleItemPosition()>=0) {
                    editor.putInt("global_pos", layoutManager.findFirstVisibleItemPosition());
                }
            }
        }
        editor.apply();
    }

    /**
     * Places the present-time marker over the header and starts moving it one step per minute. Its
     * x starts at the header's left edge (the width of the date label) or, in the second half
     * hour, at the header's middle, plus dynamicMoves steps of the header width divided by 60. It
     * first waits for the next whole minute with a one-second ticker, then steps every 60,000 ms
     * until movingCount passes 60. Example: a 600-pixel header at 14:17 in the 14:00 window puts
     * the marker 170 pixels in.
     */
    private void Move_Timer() {
        hotwireUtil.logs("Move_Timer out", "Move_Timer out");

        // When firsthalfTime is false the start label decides. A label containing 30, as for a
        // 14:30 window, puts the marker at the left edge, because that window starts at the
        // current half hour.
        if (!firsthalfTime) {
            firsthalfTime = false;
            firsthalfTime = firstHalftimeText.contains(String.valueOf(30));
        }

        if (firsthalfTime) {
            presentTime.setX(dateContainer.getWidth());
        } else {
            presentTime.setX((timingsLayout.getWidth() / 2) + dateContainer.getWidth());
        }
        presentTime.setVisibility(View.VISIBLE);

        if (dynamicMoves > 0) {
            // getWidth and timeSplit are ints, so the division truncates before the float is made;
            // a 610-pixel header gives 10 pixels per minute.
            float moves = timingsLayout.getWidth() / timeSplit;
            if (!firsthalfTime) {
                // movingCount counts minutes from the header's left edge and is capped by
                // timeSplit in the runnable. In the second half it includes the 30 minutes already
                // passed.
                movingCount = dynamicMoves + 30;
            } else {
                movingCount = dynamicMoves;
            }

            hotwireUtil.logs("analyse", "move_cal out".concat(" ").concat(String.valueOf(moves)).concat("  ").concat(String.valueOf(timingsLayout.getWidth())));
            presentTime.setX(presentTime.getX() + (moves * dynamicMoves));
        }

        Calendar calendar_temp_current = Calendar.getInstance();
        int seconds = calendar_temp_current.get(Calendar.SECOND);
        currentSec = seconds;
        hotwireUtil.logs("analyse", "move_cal out   --".concat(" ").concat(String.valueOf(currentSec)));
        // Earlier tickers are removed first so repeated calls do not move the marker twice per
        // minute.
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
        }
        if (handlerSecond != null) {
            handlerSecond.removeCallbacks(myRunnableSecond);
        }
        handler = new Handler();
        myRunnable = new Runnable() {
            public void run() {
                if (movingCount <= timeSplit) {
                    long moves = timingsLayout.getWidth() / timeSplit;
                    presentTime.setX(presentTime.getX() + moves);
                    handler.postDelayed(this, timeInterval);
                    movingCount++;
                    hotwireUtil.logs("handler", " " + timeInterval + " timeSplit " + timeSplit + " movingCount " + movingCount + " dynamicMoves " + dynamicMoves + "  " + presentTime.getX());
                } else {
                    handler.removeCallbacks(this);
                }
            }
        };
        // Example: at second 45 the ticker counts 46 up to 60 once a second, and the tick after
        // that moves the marker one step and hands over to the minute runnable.
        if (currentSec > 0) {
            hotwireUtil.logs("handler out", "handler out");
            handlerSecond = new Handler();
            myRunnableSecond = new Runnable() {
                public void run() {
                    if (currentSec < 60) {
                        currentSec++;
                        hotwireUtil.logs("handlerSecond", " " + timeInterval + " timeSplit " + timeSplit + " movingCount " + movingCount + " dynamicMoves " + dynamicMoves + "  " + presentTime.getX());
                        handlerSecond.postDelayed(this, timeIntervalSecond);
                    } else if (currentSec == 60) {
                        long moves = timingsLayout.getWidth() / timeSplit;
                        presentTime.setX(presentTime.getX() + moves);
                        movingCount++;

                        hotwireUtil.logs("handlerSecond60", " " + timeInterval + " timeSplit " + timeSplit + " movingCount " + movingCount + " dynamicMoves " + dynamicMoves + "  " + presentTime.getX());
                        handler.postDelayed(myRunnable, timeInterval);
                    } else {
                        handlerSecond.removeCallbacks(this);
                    }
                }
            };
            handlerSecond.postDelayed(myRunnableSecond, timeIntervalSecond);
        } else {
            hotwireUtil.logs("handler out", "handler out");
            handler.postDelayed(myRunnable, timeInterval);
        }
    }

    /**
     * Marks a program cell with a recording icon when its ProgramExtId matches a scheduled
     * recording, comparing the third /-separated segment of both ids. The program JSON becomes the
     * icon's tag and is returned, possibly updated, so the caller can write it back into the
     * schedule. With isDynamicCheck a match counts even if the program is not flagged
     * ScheduledForRecording, and the flag is then set true. Errors, including ids with fewer than
     * three segments, are printed and end the scan.
     */
    private JSONObject image_conflict(TextView Txt_recId, JSONObject jsonObject_jloop, ImageView Img_notify, boolean isDynamicCheck) {
        try {
            if (!TextUtils.isEmpty(String.valueOf(jsonObject_jloop))) {
                Img_notify.setTag(jsonObject_jloop);
            }
            if (scheduledIds.size() > 0) {
                for (int scheduledRecordId = 0; scheduledRecordId < scheduledIds.size(); scheduledRecordId++) {
                    Boolean b = false;
                    if (scheduledIds.get(scheduledRecordId) != null && jsonObject_jloop != null && scheduledIds.get(scheduledRecordId).getPrgmExtId().length() > 0 && jsonObject_jloop.getString("ProgramExtId").length() > 0) {
                        String[] split1 = scheduledIds.get(scheduledRecordId).getPrgmExtId().split("/");
                        String[] split2 = jsonObject_jloop.getString("ProgramExtId").split("/");
                        if (split1[2].equals(split2[2])) {
                            // Without isDynamicCheck, only programs flagged ScheduledForRecording
                            // get an icon.
                            if (jsonObject_jloop.has("ScheduledForRecording") && (jsonObject_jloop.getBoolean("ScheduledForRecording") || isDynamicCheck)) {
                                if (!jsonObject_jloop.getBoolean("ScheduledForRecording") && isDynamicCheck) {
                                    jsonObject_jloop.put("ScheduledForRecording", true);
                                }
                                // A series recording gets the series icon (the conflict variant
                                // when the scheduled entry is conflicted), and the scan ends at
                                // this first match.
                                if (jsonObject_jloop.has("IsSeriesRecording")) {
                                    if (jsonObject_jloop.getBoolean("IsSeriesRecording")) {
                                        hotwireUtil.logs("conflictLoopSeries", String.valueOf(jsonObject_jloop));
                                        if (scheduledIds.get(scheduledRecordId).isConflict) {
                                            Txt_recId.setText(scheduledIds.get(scheduledRecordId).getId());
                                            Img_notify.setImageResource(R.drawable.ic_series_recording_conflict);
                                            Img_notify.setVisibility(View.VISIBLE);
                                        } else {
                                            Txt_recId.setText(scheduledIds.get(scheduledRecordId).getId());
                                            Img_notify.setImageResource(R.drawable.ic_series_recording);
                                            Img_notify.setVisibility(View.VISIBLE);
                                        }
                                        return jsonObject_jloop;
                                    } else {
                                        // For a non-series program during a dynamic check, a match
                                        // with a series in SeriesIDs makes it a series recording:
                                        // it gets the series icon and IsSeriesRecording is set in
                                        // the JSON.
                                        if (isDynamicCheck && SeriesIDs.size() > 0) {
                                            for (int seires = 0; seires < SeriesIDs.size(); seires++) {
                                                if (SeriesIDs.get(seires).getProgramId().length() > 0 && jsonObject_jloop.getString("ProgramExtId").length() > 0) {
                                                    if (SeriesIDs.get(seires).getProgramId().split("/")[2].equals(split2[2])) {
                                                        b = true;
                                                        if (scheduledIds.get(scheduledRecordId).isConflict) {
                                                            Txt_recId.setText(scheduledIds.get(scheduledRecordId).getId());
                                                            Img_notify.setImageResource(R.drawable.ic_series_recording_conflict);
                                                            Img_notify.setVisibility(View.VISIBLE);
                                                        } else {
                                                            Txt_recId.setText(scheduledIds.get(scheduledRecordId).getId());
                                                            Img_notify.setImageResource(R.drawable.ic_series_recording);
                                                            Img_notify.setVisibility(View.VISIBLE);
                                                        }
                                                        jsonObject_jloop.put("IsSeriesRecording", true);
                                                        break;
                                                    }
                                                }
                                            }

                                        }

                                        // Otherwise the cell gets a single-recording icon,
                                        // conflicted or plain. The scan continues, so a later
                                        // matching scheduled entry overwrites the icon and id.
                                        if (!b) {
                                            if (scheduledIds.get(scheduledRecordId).isConflict) {
                                                Txt_recId.setText(scheduledIds.get(scheduledRecordId).getId());
                                                Img_notify.setImageResource(R.drawable.ic_recording_conflict);
                                                Img_notify.setVisibility(View.VISIBLE);
                                            } else {
                                                hotwireUtil.logs("conflictLoop", String.valueOf(jsonObject_jloop));
                                                Txt_recId.setText(scheduledIds.get(scheduledRecordId).getId());
                                                Img_notify.setImageResource(R.drawable.ic_recording);
                                                Img_notify.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject_jloop;
    }

    /**
     * Parses the scheduled list into scheduledIds, one entry per item, with IsConflicted
     * defaulting to false and ProgramExtId and Id to empty strings. The list is replaced before
     * parsing, so on bad JSON it keeps the items read so far, possibly none.
     */
    private ArrayList<EPGConflictModelData> loadScheduledIds(String result) {
        JSONObject jsonObject;
        JSONArray jsonarray_schedule_data;
        try {
            EPGConflictModelData epgConflictModelData;
            scheduledIds = new ArrayList<>();
            jsonObject = new JSONObject(result);
            jsonarray_schedule_data = new JSONArray(jsonObject.getString("Items"));
            for (int i = 0; i < jsonarray_schedule_data.length(); i++) {
                JSONObject childJSONObject = jsonarray_schedule_data.getJSONObject(i);
                epgConflictModelData = new EPGConflictModelData();
                epgConflictModelData.setConflict(childJSONObject.optBoolean("IsConflicted", false));
                epgConflictModelData.setPrgmExtId(childJSONObject.optString("ProgramExtId", ""));
                epgConflictModelData.setId(childJSONObject.optString("Id", ""));
                scheduledIds.add(epgConflictModelData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hotwireUtil.logs("scheduledIds", "scheduledIds");

        return scheduledIds;
    }

    /**
     * Saves the merged schedule JSON as EPG_data. An empty string clears it, which makes isReset
     * and ManualTabReset pass over the cache.
     */
    private void Load_data_to_sharedPref(String result) {
        SharedPreferences.Editor editor;
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("EPG_data", result);
        editor.apply();

    }

    /**
     * Saves the channel map array as EPG_Channel_data, the other key that isReset and
     * ManualTabReset require to be non-empty.
     */
    private void Load_Channel_data_to_sharedPref(JSONArray result) {
        SharedPreferences.Editor editor;
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("EPG_Channel_data", result.toString());
        editor.apply();

    }

    /**
     * Appends each station of a page to the adapter's backing array and to the Stations array of
     * the activity's Schedule_Json_Object, then returns the latter as a string. Stations are
     * appended only when the list already has an adapter and visible children; otherwise the
     * result is the JSON held before.
     */
    private String LoadPaginationData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonArray_Stations_new = new JSONArray(jsonObject.getString("Stations"));
            if (customProgramsAdapter != null && eventsList.getAdapter() != null && eventsList.getChildCount() > 0) {
                for (int i = 0; i < jsonArray_Stations_new.length(); i++) {
                    customProgramsAdapter.addPrograms(jsonArray_Stations_new.getJSONObject(i));
                    ((DashBoardInnerActivity) context).Schedule_Json_Object.optJSONArray("Stations").put(((DashBoardInnerActivity) context).Schedule_Json_Object.optJSONArray("Stations").length(), jsonArray_Stations_new.get(i));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ((DashBoardInnerActivity) context).Schedule_Json_Object.toString();
    }

    /**
     * Reorders a schedule response to follow the channel map in jsonArray_Stations: for each
     * channel, the first response station with the same StationId is kept. Stations missing from
     * the channel map are dropped, and a StationId listed twice in the map is taken once. Returns
     * an empty string on any error. Example: channel map A, B, C and response C, A gives A, C.
     */
    private String SortEPGData(String result) {
        try {
            ArrayList<String> Stationslists = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            JSONArray SortJsonarray = new JSONArray();
            JSONArray jsonArray_Stations_new = new JSONArray(jsonObject.getString("Stations"));
            for (int i = 0; i < jsonArray_Stations.length(); i++) {
                JSONObject jsonObjectStations = jsonArray_Stations.getJSONObject(i);
                for (int j = 0; j < jsonArray_Stations_new.length(); j++) {

                    if (jsonObjectStations.optString("StationId").equals(jsonArray_Stations_new.getJSONObject(j).optString("StationId", ""))) {
                        if (!Stationslists.contains(jsonObjectStations.optString("StationId"))) {
                            Stationslists.add(jsonObjectStations.optString("StationId"));
                            SortJsonarray.put(jsonArray_Stations_new.getJSONObject(j));
                        } else {
                            hotwireUtil.logs("StIdDuplicate", jsonObjectStations.optString("StationId"));
                        }
                        break;
                    }
                }
            }
            jsonObject.remove("Stations");
            jsonObject.put("Stations", SortJsonarray);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Converts the three window strings to millis. Nothing changes when the start or end is empty,
     * so the previous window stays stored.
     */
    private void storestart_end_api_time(String startUtc_url, String endUtc_url, String midUtc_url) {
        if (!TextUtils.isEmpty(startUtc_url) && !TextUtils.isEmpty(endUtc_url)) {
            startUtc_url_milli = hotwireUtil.milliseconds_from_date_TIME(startUtc_url, context);
            endUtc_url_milli = hotwireUtil.milliseconds_from_date_TIME(endUtc_url, context);
            midUtc_url_milli = hotwireUtil.milliseconds_from_date_TIME(midUtc_url, context);
            hotwireUtil.logs("startUtc", startUtc_url + " " + startUtc_url_milli + "   " + "endUtc" + endUtc_url + "  " + endUtc_url_milli + "   " + "midUtc" + midUtc_url + "  " + midUtc_url_milli);
        }

    }

    /**
     * Refreshes the guide when a GuideReceiver broadcast arrives after a program has been opened
     * and isReciever is false. If now has passed the stored midpoint, offsets are cleared and
     * initViews reloads everything, with isTimeChanged making the scheduled-list task fetch the
     * channels again. Otherwise only the scheduled list is fetched, and its result rebuilds the
     * list so the recording icons reflect changes.
     */
    public class GuideReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isReciever) {
                hotwireUtil.logs("privatejsonarrayStations", String.valueOf(jsonarrayStations));
                hotwireUtil.logs("BroadcastReciever", "BroadcastReciever");
                if (viewClicked != null) {
                    long milliesecond = Calendar.getInstance().getTimeInMillis();

                    viewGrey.setVisibility(View.GONE);
                    timingsLayout.setVisibility(View.GONE);
                    relException.setVisibility(View.GONE);
                    relRecord.setVisibility(View.GONE);
                    pastRecLoading.setVisibility(View.VISIBLE);
                    txtNoprgms.setVisibility(View.GONE);

                    hotwireUtil.logs("currmilli", String.valueOf(milliesecond).concat(" ").concat(String.valueOf(startUtc_url_milli)).concat(" ").concat(String.valueOf(endUtc_url_milli).concat(" ").concat(String.valueOf(midUtc_url_milli))));
                    if (milliesecond > midUtc_url_milli) {
                        hotwireUtil.logs("currmillitrue", "currmillitrue");
                        isTimeChanged = true;
                        timeHourNewDate = 0;
                        timeConst = 0;
                        timeHour = 0;
                        initViews(view);
                    } else {
                        hotwireUtil.logs("currmillifalse", "currmillifalse");
                        getScheduledList = new GetScheduledList();
                        getScheduledList.execute();
                    }
                }
                hotwireUtil.logs("GuideReceiver", "GuideReceiver");
            }
        }
    }

    /**
     * Fetches up to 1,000 recordable channels ordered by ChannelNumber. The status goes into the
     * responseCode field, which onPostExecute reads and resets to 0 so a stale 200 is not seen by
     * the next task. On success LoadStationIdsFromJSON takes over; otherwise an empty channel list
     * is saved and the error panel shown.
     */
    private class GetStation_Ids extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                URL urlnex = new URL(cc.getIpaddr() + "channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
                hotwireUtil.logs("get station ids list in epg api", String.valueOf(urlnex));
                HttpURLConnection httpURLConnectionnex = hotwireUtil.gethttpconnection(context, urlnex, true);
                BufferedReader bufferedReadernex = new BufferedReader(new InputStreamReader(httpURLConnectionnex.getInputStream()));
                StringBuilder StringBuilderSample_Progrms = new StringBuilder();
                String readLinenex;
                responseCode = httpURLConnectionnex.getResponseCode();
                while ((readLinenex = bufferedReadernex.readLine()) != null) {
                    StringBuilderSample_Progrms.append(readLinenex).append('\n');
                }
                result = StringBuilderSample_Progrms.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (responseCode == 200) {
                    hotwireUtil.logs("get station ids list in epg api result", result);
                    responseCode = 0;
                    jsonObject1 = new JSONObject(result);
                    LoadStationIdsFromJSON(jsonObject1);
                } else {
                    JSONArray jsonArray_Stations = new JSONArray();
                    Load_Channel_data_to_sharedPref(jsonArray_Stations);
                    responseCode = 0;
                    relException.setVisibility(View.VISIBLE);
                    txtException.setText(getResources().getString(R.string.nodata));
                    pastRecLoading.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                JSONArray jsonArray_Stations = new JSONArray();
                Load_Channel_data_to_sharedPref(jsonArray_Stations);
                e.printStackTrace();
                relException.setVisibility(View.VISIBLE);
                pastRecLoading.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Requests schedules from dynamicIdsUrl, built by resetAPI, Timeslot_change or
     * LoadStationIdsFromJSON. In paging mode the result goes to processNextEpgData, at once when
     * the list is idle or later from onScrollStateChanged. Otherwise it is a window's first page:
     * it is sorted into channel order, saved as EPG_data and parsed into slot strings before
     * populateEvents shows the list. An empty page or a non-200 status keeps the header visible,
     * so the window can still be moved or a date picked.
     */
    private class GetChannel_Prgms_List extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                URL urlnex = new URL(dynamicIdsUrl);
                hotwireUtil.logs("get epg info api1111", String.valueOf(urlnex));
                HttpURLConnection httpURLConnectionnex = hotwireUtil.gethttpconnection(context, urlnex, true);
                httpURLConnectionnex.setRequestProperty("Accept", "application/json");
                BufferedReader bufferedReadernex = new BufferedReader(new InputStreamReader(httpURLConnectionnex.getInputStream()));
                StringBuilder StringBuilderSample_Progrms = new StringBuilder();
                String readLinenex;
                responseCode = httpURLConnectionnex.getResponseCode();
                while ((readLinenex = bufferedReadernex.readLine()) != null) {
                    StringBuilderSample_Progrms.append(readLinenex).append('\n');
                }
                result = StringBuilderSample_Progrms.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String SortJsonData;
            hotwireUtil.logs("analyse", "isDownloadingCahnnels" + isDownloadingCahnnels);

            // The flag is cleared first so paging can start again even when this page fails.
            if (isDownloadingCahnnels) {
                isDownloadingCahnnels = false;
                hideProgressbar();
                hotwireUtil.logs("analyse", "hideProgressbar");

                if (responseCode == 200) {
                    responseCode = 0;
                    if (result != null && result.length() > 0) {
                        nextEpgData = result;
                        if (eventsList.getScrollState() == 0) {
                            //List is idle, so process the next page right away
                            hotwireUtil.logs("analyse", "rv is not scrolling, processing processNextEpgData method");

                            updateRv = false;
                            processNextEpgData(nextEpgData);
                        } else {
                            //Processed later from onScrollStateChanged of the rv
                            updateRv = true;
                            hotwireUtil.logs("analyse", "rv is scrolling, not processing processNextEpgData method");

                        }

                    } else {
                        hotwireUtil.logs("analyse", "Toast".concat(" ").concat(String.valueOf(responseCode)));

                        Toast.makeText(context, getResources().getString(R.string.noprogram), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    hotwireUtil.logs("analyse", "Toast".concat(" ").concat(String.valueOf(responseCode)));

                    Toast.makeText(context, getResources().getString(R.string.noprogram), Toast.LENGTH_SHORT).show();

                }

            } else {

                try {
                    if (responseCode == 200) {
                        responseCode = 0;

                        if (result != null && result.length() > 0) {
                            // When a list is already showing, LoadPaginationData also appends to
                            // the old adapter and JSON. Both are replaced right after:
                            // Schedule_Json_Object by the sorted page, and the adapter through
                            // populateEvents.
                            LoadPaginationData(SortEPGData(result));
                            SortJsonData = SortEPGData(result);
                            Load_data_to_sharedPref(SortEPGData(result));
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArraynex = new JSONArray(jsonObject.getString("Stations"));
                            if (jsonArraynex.length() > 0) {
                                ((DashBoardInnerActivity) context).Schedule_Json_Object = new JSONObject(SortJsonData);
                                Load_prgms_slots(((DashBoardInnerActivity) context).Schedule_Json_Object);
                                populateEvents(view);

                            } else {
                                Load_data_to_sharedPref("");
                                relRecord.setVisibility(View.GONE);
                                txtNoprgms.setVisibility(View.VISIBLE);
                                timingsLayout.setVisibility(View.VISIBLE);
                                viewGrey.setVisibility(View.VISIBLE);
                                relException.setVisibility(View.GONE);
                                pastRecLoading.setVisibility(View.GONE);

                            }


                        } else {
                            Load_data_to_sharedPref("");
                            relRecord.setVisibility(View.GONE);
                            txtNoprgms.setVisibility(View.VISIBLE);
                            timingsLayout.setVisibility(View.VISIBLE);
                            viewGrey.setVisibility(View.VISIBLE);
                            relException.setVisibility(View.GONE);
                            pastRecLoading.setVisibility(View.GONE);
                        }

                    } else {
                        responseCode = 0;
                        Load_data_to_sharedPref("");
                        txtException.setText(getResources().getString(R.string.nodata));
                        relRecord.setVisibility(View.GONE);
                        timingsLayout.setVisibility(View.VISIBLE);
                        viewGrey.setVisibility(View.VISIBLE);
                        relException.setVisibility(View.VISIBLE);
                        pastRecLoading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Load_data_to_sharedPref("");
                    e.printStackTrace();
                    responseCode = 0;
                    relRecord.setVisibility(View.GONE);
                    timingsLayout.setVisibility(View.GONE);
                    viewGrey.setVisibility(View.GONE);
                    relException.setVisibility(View.VISIBLE);
                    pastRecLoading.setVisibility(View.GONE);
                }
            }

            // The header date follows the stored window start, so a window after midnight shows
            // the next day.
            try {
                setDateDayOnSwipe();
                hotwireUtil.logs("get epg info api result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * On a return visit, recomputes dynamicMoves from the current minute (rounded as in
     * Roundoff_Time), then places the marker again or hides it.
     */
    private void refresh_presenter() {
        if (!isfirstload) {
            Calendar calendar = Calendar.getInstance();
            int minute = calendar.get(Calendar.MINUTE);
            if (minute > 0 && minute < 30) {
                calendar.add(Calendar.MINUTE, -minute);
                dynamicMoves = minute;
            } else if (minute > 30 && minute < 60) {
                int min = minute - 30;
                calendar.add(Calendar.MINUTE, -min);
                dynamicMoves = min;
            }
            if (boolTimepresenter) {
                hotwireUtil.logs("Move_Timer refresh", "Move_Timer out refresh");
                Move_Timer();
            } else {
                presentTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When a window is stored and now lies outside it, sets isfirstload and clears the offsets so
     * onCreateView inflates and loads afresh; refresh_presenter then does nothing because
     * isfirstload is set. With no stored window, or with now inside it, only the marker is
     * refreshed.
     */
    private void slotCheck() {
        if (startUtc_url_milli != 0 && endUtc_url_milli != 0) {
            long milliesecond = Calendar.getInstance().getTimeInMillis();
            if (milliesecond >= startUtc_url_milli && milliesecond <= endUtc_url_milli) {
                refresh_presenter();
            } else {
                isfirstload = true;
                timeHour = timeConst = 0;
                refresh_presenter();
            }
        } else {
            refresh_presenter();
        }
    }

    /**
     * Returns the default time zone's daylight-saving amount in milliseconds, logging the zone's
     * current offset and whether daylight time is in effect.
     */
    private int getDST() {

        float dstHoursOffset = 0F;
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        float hoursOffset = tz.getOffset(now.getTime()) / 3600000F;
        hotwireUtil.logs("offset", "" + hoursOffset);

        if (tz.useDaylightTime()) {
            hotwireUtil.logs("dst", "used ---- " + tz.useDaylightTime());
            dstHoursOffset = tz.getDSTSavings() / 3600000F;
            hotwireUtil.logs("dst offset", "" + dstHoursOffset);
            if (tz.inDaylightTime(now)) {
                hotwireUtil.logs("in day light mode", "" + tz.inDaylightTime(now));
            } else {
                hotwireUtil.logs("in day light mode", "" + tz.inDaylightTime(now));
            }
        }
        hotwireUtil.logs("getDST()", String.valueOf(tz.getDSTSavings()).concat(String.valueOf(tz).concat("    ").concat(String.valueOf(dstHoursOffset))));
        return tz.getDSTSavings();
    }

    /**
     * Returns the calendar unchanged after logging its millis.
     */
    private Calendar addDST(Calendar calendar) {
        if (calendar != null) {
            hotwireUtil.logs("addDST()", String.valueOf(calendar.getTimeInMillis()));
        }
        return calendar;
    }

    /**
     * Listens for the GuideReceiver action on the activity context. From API 33, where the flag
     * form of registerReceiver was added, the receiver is registered as exported.
     */
    private void registerReceiver() {
        if (context != null) {
            guideReciver = new GuideReciever();
            hotwireUtil.logs("registered", "GuideReceiver");
            IntentFilter filter = new IntentFilter();
            filter.addAction("GuideReceiver");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(guideReciver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(guideReciver, filter);
            }

        }
    }

    private void unregisterReceiver() {
        if (guideReciver != null && context != null) {
            hotwireUtil.logs("UNregistered", "GuideReceiver");
            context.unregisterReceiver(guideReciver);
        }
    }

    /**
     * View types for the list. A row is PROGRESS only when its entry in jsonarrayStations reads as
     * the integer 1.
     */
    class ViewType {
        static final int ITEM = 2;
        static final int PROGRESS = 1;
    }

    /**
     * One channel row: call sign, channel number and the layout that receives the program cells.
     * Each touch listener passes the event to the view's own onTouchEvent and returns false, so
     * the event still reaches the list and its swipe and item listeners. A touch on the programs
     * area also sets childView, closing the direct-touch path.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView Txt_cahnnel_name;
        final TextView channel_number;
        final RelativeLayout testLayout;
        private final LinearLayout programsLayout;


        MyViewHolder(View itemView) {
            super(itemView);
            channel_number = itemView.findViewById(R.id.channel_number);
            testLayout = itemView.findViewById(R.id.test_layout) ;
            Txt_cahnnel_name = itemView.findViewById(R.id.channel_icon);
            programsLayout = itemView.findViewById(R.id.programs_layout);
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hotwireUtil.logs("holder touch", v.toString());
                    v.onTouchEvent(event);
                    return false;
                }
            });
            testLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hotwireUtil.logs("holder touch 1", v.toString());
                    v.onTouchEvent(event);
                    return false;
                }
            });
             programsLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hotwireUtil.logs("holder touch 2", v.toString());
                    v.onTouchEvent(event);
                    childView = new View(context);
                    return false;
                }
            });

        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Smoothly scrolls so the given row snaps to the top, then hides the scrolling overlay a
     * second later. Negative positions are ignored.
     */
    private void scrollGuideToPosition(int globalPos) {
        if (globalPos >= 0) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(context) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return super.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        public void setTargetPosition(int targetPosition) {
                            super.setTargetPosition(targetPosition);
                        }

                        @Override
                        protected float calculateSpeedPerPixel
                                (DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel: 5 over the screen density, a fifth of
                            // LinearSmoothScroller's default of 25, so this scroll is five times
                            // faster.
                            return 5f / displayMetrics.densityDpi;
                        }

                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };

            try {
                linearSmoothScroller.setTargetPosition(globalPos);

                layoutManager.startSmoothScroll(linearSmoothScroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handlerGuideProgress = new Handler();
            runnableGuideProgress = new Runnable() {
                public void run() {

                    relGuideScrollingBar.setVisibility(View.GONE);

                }
            };
            handlerGuideProgress.postDelayed(runnableGuideProgress, 1000);
        }
    }

    /**
     * Builds one row per station in jsonarrayStations. Names, numbers and cell layout come from
     * channelNames, channelNos and timeSlotsPRGMIds, all read by the same position. The
     * constructor replaces jsonarrayStations with the Stations array of the given guide JSON, and
     * isDynamicCheck is passed to image_conflict for every cell.
     */
    private class CustomProgramsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        View progressbarlayout;
        View channelsLayout;
        boolean isDynamicCheck = false;

        CustomProgramsAdapter(JSONObject Data, boolean isDynamicCheck) {
            try {
                this.isDynamicCheck = isDynamicCheck;
                jsonarrayStations = new JSONArray(Data.getString("Stations"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Station objects read as 0 through optInt, so they bind as ITEM.
         */
        @Override
        public int getItemViewType(int position) {
            return jsonarrayStations.optInt(position)==1? ViewType.PROGRESS:ViewType.ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == ViewType.PROGRESS) {
                progressbarlayout = layoutInflater
                        .inflate(R.layout.progreesbar, parent, false);
                viewHolder = new ProgressViewHolder(progressbarlayout);
                return viewHolder;
            }
            channelsLayout = layoutInflater.inflate(R.layout.channel_layout, parent, false);
            viewHolder = new MyViewHolder(channelsLayout);
            return viewHolder;

        }

        /**
         * Rebuilds a station row from scratch. Its slot string, split on hyphens, gives one piece
         * per cell, read in step with the station's schedules. A margin piece ending in M adds an
         * invisible spacer, an empty piece an invisible filler, and a number a program cell
         * weighted by setweight, each in its own LinearLayout inside one container. Program cells
         * get the program's JSON and times in hidden text views, tag hotwireTag and the row
         * position as id, which the click paths use; errors are printed and leave the row as built
         * so far.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holderParent, int position) {
            if(holderParent instanceof ProgressViewHolder){

            }else if(holderParent instanceof MyViewHolder) {
                try {
                    final MyViewHolder holder = (MyViewHolder) holderParent;

                    hotwireUtil.logs("analyse", "onBindViewHolder, holder position is " + position);

                    JSONObject jsonObject_Schedules = jsonarrayStations.getJSONObject(position);
                    if (channelNames.get(position).length() > 0) {
                        holder.Txt_cahnnel_name.setText(channelNames.get(position));
                        hotwireUtil.logs("analyse channelNames", "Txt_cahnnel_name, " + position + "  " + channelNames.get(position) + "  " + channelNos.get(position));
                    } else {
                        holder.Txt_cahnnel_name.setText("");
                    }
                    holder.channel_number.setText(channelNos.get(position));

                    holder.programsLayout.removeAllViews();
                    int durationJ = 0, weightIF = 0;


                    // Example: pieces 10M, 40 and 10 give a spacer followed by cells for the first
                    // and second schedules.
                    String[] splitTimeSlots = timeSlotsPRGMIds.get(position).split("-");

                    JSONArray jsonArray_Schedules = new JSONArray(jsonObject_Schedules.getString("Schedules"));
                    JSONArray jsonArray_Schedules_real = jsonArray_Schedules;
                    int width = 0;

                    View inflatedSub = layoutInflater.inflate(R.layout.program_layout, holder.programsLayout, false);
                    LinearLayout linearLayout_main = new LinearLayout(context);
                    LinearLayout.LayoutParams params_main = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout_main.setLayoutParams(params_main);
                    linearLayout_main.setTag("hotwire");

                    LinearLayout linearLayout = null;
                    // A station with no schedules gets a single invisible filler in the else
                    // branch below.
                    if (jsonArray_Schedules.length() > 0) {
                        width = 0;
                        weightIF = 0;
                        // slot walks the time slot entries, j the schedules; a margin entry consumes a slot only
                        for (int j = 0, slot = 0; j < jsonArray_Schedules.length(); j++, slot++) {
                            // slot walks the pieces and j the schedules; both advance on each
                            // pass.
                            inflatedSub = layoutInflater.inflate(R.layout.program_layout, holder.programsLayout, false);
                            JSONObject childJSONObject = jsonArray_Schedules_real.getJSONObject(j);

                            if (splitTimeSlots[slot].contains("M")) {
                                // Stepping j back means the spacer uses up a piece but not a
                                // schedule, so the same schedule is drawn on the next pass with
                                // the next piece.
                                j--;
                                String replacestring = String.valueOf(splitTimeSlots[slot]).replace("M", "");
                                int pastduration = Integer.parseInt(replacestring);
                                hotwireUtil.logs("MARGIN", "margin");
                                if (!TextUtils.isEmpty(String.valueOf(pastduration))) {
                                    TextView Txt_program_title = inflatedSub.findViewById(R.id.program_name);
                                    TextView Txt_desc = inflatedSub.findViewById(R.id.meta_name);
                                    inflatedSub.setTag("hotwireTagdummy");
                                    Txt_program_title.setText("dummy Title");
                                    Txt_desc.setText("dummy Episode Title");
                                    Txt_program_title.setVisibility(View.INVISIBLE);
                                    Txt_desc.setVisibility(View.INVISIBLE);

                                    durationJ = hotwireUtil.checkAvialbalewidth(weightIF, pastduration);
                                    linearLayout = new LinearLayout(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(durationJ, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.weight = hotwireUtil.setweight(pastduration);
                                    width = width + hotwireUtil.setweight(pastduration);
                                    linearLayout.setLayoutParams(params);
                                    linearLayout.addView(inflatedSub);
                                    linearLayout.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            hotwireUtil.logs("holder linearLayout1", v.toString());
                                            v.onTouchEvent(event);
                                            return false;
                                        }
                                    });
                                    inflatedSub.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            hotwireUtil.logs("holder program", v.toString());
                                            myView = v;
                                            return false;
                                        }
                                    });
                                    linearLayout_main.setWeightSum(width);
                                    linearLayout_main.addView(linearLayout);

                                    continue;
                                }
                            }
                            // An empty piece gives a full-weight filler, and the container's
                            // weight sum is set to 1.
                            if (splitTimeSlots[slot].equals("")) {
                                TextView Txt_program_title = inflatedSub.findViewById(R.id.program_name);
                                TextView Txt_desc = inflatedSub.findViewById(R.id.meta_name);
                                inflatedSub.setTag("hotwireTagdummy");
                                Txt_program_title.setText("dummy Title");
                                Txt_desc.setText("dummy Episode Title");
                                Txt_program_title.setVisibility(View.INVISIBLE);
                                Txt_desc.setVisibility(View.INVISIBLE);

                                linearLayout = new LinearLayout(context);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.weight = hotwireUtil.setweight(60);
                                linearLayout.setLayoutParams(params);
                                linearLayout.addView(inflatedSub);
                                linearLayout.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        hotwireUtil.logs("holder linearLayout1", v.toString());
                                        v.onTouchEvent(event);
                                        return false;
                                    }
                                });
                                inflatedSub.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        hotwireUtil.logs("holder program", v.toString());
                                        myView = v;
                                        return false;
                                    }
                                });
                                linearLayout_main.setWeightSum(1);
                                linearLayout_main.addView(linearLayout);
                                continue;
                            }


                            int duration_weight = Integer.valueOf(splitTimeSlots[slot]);
                            if (childJSONObject.length() > 0) {
                                // A full-hour piece gives the row's first cell weightIF 60, while
                                // later ones take a width from checkAvialbalewidth. Other positive
                                // pieces take a width from checkAvialbalewidth and add it to
                                // weightIF, the width used so far. Every cell adds its setweight
                                // value to width, the container's weight sum.
                                if (duration_weight == 60) {
                                    linearLayout = new LinearLayout(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(weightIF, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (weightIF == 0) {
                                        params.weight = hotwireUtil.setweight(duration_weight);
                                        width = width + hotwireUtil.setweight(duration_weight);
                                        weightIF = 60;
                                    } else {
                                        weightIF = hotwireUtil.checkAvialbalewidth(weightIF, duration_weight);
                                        params.weight = hotwireUtil.setweight(duration_weight);
                                        width = width + hotwireUtil.setweight(duration_weight);

                                    }
                                    linearLayout.setLayoutParams(params);
                                } else if (duration_weight > 0) {
                                    durationJ = hotwireUtil.checkAvialbalewidth(weightIF, duration_weight);
                                    linearLayout = new LinearLayout(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(durationJ, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.weight = hotwireUtil.setweight(duration_weight);
                                    width = width + hotwireUtil.setweight(duration_weight);
                                    linearLayout.setLayoutParams(params);
                                    weightIF = weightIF + durationJ;
                                }

                                if (duration_weight > 0) {
                                    TextView Txt_recId = inflatedSub.findViewById(R.id.Txt_recId);

                                    // Real cells are tagged hotwireTag so the list's onItemClick
                                    // can find them under myView; spacers and fillers carry
                                    // hotwireTagdummy.
                                    inflatedSub.setTag("hotwireTag");
                                    // The row position as id lets runnableGuideReload scroll back
                                    // to this row after details are closed.
                                    inflatedSub.setId(position);
                                    TextView recPos = (TextView) inflatedSub.findViewById(R.id.Txt_recPos);
                                    recPos.setText(String.valueOf(position));
                                    TextView Txt_json = inflatedSub.findViewById(R.id.Txt_json);
                                    JSONObject jsonObject = jsonArray_Schedules_real.getJSONObject(j);
                                    Txt_json.setText(jsonObject.toString());
                                    TextView Txt_program_title = inflatedSub.findViewById(R.id.program_name);
                                    TextView Txt_desc = inflatedSub.findViewById(R.id.meta_name);
                                    TextView Txt_Duration = inflatedSub.findViewById(R.id.Txt_Duration);
                                    TextView Txt_Starttime = inflatedSub.findViewById(R.id.Txt_StartUtc);
                                    TextView Txt_station_id = inflatedSub.findViewById(R.id.Txt_StationId);
                                    TextView Txt_ProgramId = inflatedSub.findViewById(R.id.Txt_ProgramId);
                                    TextView Txt_day_name = inflatedSub.findViewById(R.id.Txt_ChannelNumber);
                                    TextView Txt_EndUtc = inflatedSub.findViewById(R.id.Txt_EndUtc);
                                    TextView Txt_real_chn_no = inflatedSub.findViewById(R.id.Txt_real_chn_no);
                                    ImageView Img_notify = inflatedSub.findViewById(R.id.Img_notify);
                                    JSONObject jsonObject_jloop = jsonObject;
                                    // The returned JSON may carry ScheduledForRecording or
                                    // IsSeriesRecording as set by image_conflict, and it is
                                    // written to the cell and back into the schedule array.
                                    JSONObject jsonObj = image_conflict(Txt_recId, jsonObject_jloop, Img_notify, isDynamicCheck);
                                    hotwireUtil.logs("program1122" + String.valueOf(position), Txt_program_title.getText().toString());
                                    Txt_json.setText(jsonObj.toString());
                                    jsonArray_Schedules.put(j, jsonObj);

                                    Txt_real_chn_no.setText(channelNos.get(position));
                                    Txt_EndUtc.setText(hotwireUtil.COnvertUTCtoLocalTime(jsonObject.getString("EndUtc")));
                                    Txt_Duration.setText(jsonObject.getString("Duration"));
                                    Txt_Starttime.setText(hotwireUtil.COnvertUTCtoLocalTime(jsonObject.getString("StartUtc")));
                                    Txt_station_id.setText(jsonObject.getString("StationId"));
                                    Txt_ProgramId.setText(jsonObject.getString("ProgramId"));
                                    Txt_day_name.setText(channelNames.get(position));
                                    Txt_program_title.setText(jsonObject.getString("Title"));
                                    hotwireUtil.logs("analyse channelNames", "linearLayout_main, " + position + "  " + channelNames.get(position) + "  " + channelNos.get(position) + "  " + jsonObject.getString("Title"));
                                    // An episode title that is missing, empty or the text "null"
                                    // leaves the second line blank.
                                    if (jsonObject.has("EpisodeTitle") && jsonObject.getString("EpisodeTitle").length() > 0 && jsonObject.getString("EpisodeTitle") != null
                                            && !jsonObject.getString("EpisodeTitle").isEmpty() && !jsonObject.getString("EpisodeTitle").equals("null")) {
                                        Txt_desc.setText(jsonObject.getString("EpisodeTitle"));
                                    } else {
                                        Txt_desc.setText("");
                                    }
                                    linearLayout.addView(inflatedSub);
                                    linearLayout.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            hotwireUtil.logs("holder linearLayout1", v.toString());
                                            v.onTouchEvent(event);
                                            return false;
                                        }
                                    });
                                    inflatedSub.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            hotwireUtil.logs("holder program", v.toString());
                                            myView = v;
                                            // Opens details straight from a touch only while
                                            // childView is null, then sets it so later touches do
                                            // not open details again until childView is cleared.
                                            if (childView == null) {
                                                hotwireUtil.logs(duration_weight == 60 ? "holder program 1 click" : "holder program 2 click", v.toString());
                                                egp_prgm_click(v);
                                                childView = v;
                                            }
                                            return false;
                                        }
                                    });
                                }
                                linearLayout_main.setWeightSum(width);
                                linearLayout_main.addView(linearLayout);
                            }
                        }
                        // A view keeps only its last touch listener, so the last layout and cell
                        // built in the loop end up with the listeners set after the if/else below.
                        linearLayout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                hotwireUtil.logs("holder linearLayout1", v.toString());
                                v.onTouchEvent(event);
                                return false;
                            }
                        });
                        inflatedSub.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                hotwireUtil.logs("holder program", v.toString());
                                myView = v;
                                if (childView == null) {
                                    hotwireUtil.logs("holder program 3 click", v.toString());
                                    egp_prgm_click(v);
                                    childView = v;
                                }
                                return false;
                            }
                        });
                    } else {
                        TextView Txt_program_title = inflatedSub.findViewById(R.id.program_name);
                        TextView Txt_desc = inflatedSub.findViewById(R.id.meta_name);
                        inflatedSub.setTag("hotwireTagdummy");
                        Txt_program_title.setText("dummy Title");
                        Txt_desc.setText("dummy Episode Title");
                        Txt_program_title.setVisibility(View.INVISIBLE);
                        Txt_desc.setVisibility(View.INVISIBLE);

                        linearLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.weight = hotwireUtil.setweight(60);
                        linearLayout.setLayoutParams(params);
                        linearLayout.addView(inflatedSub);
                        linearLayout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                hotwireUtil.logs("holder linearLayout1", v.toString());
                                v.onTouchEvent(event);
                                return false;
                            }
                        });
                        inflatedSub.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                hotwireUtil.logs("holder program", v.toString());
                                myView = v;
                                return false;
                            }
                        });
                        linearLayout_main.setWeightSum(1);
                        linearLayout_main.addView(linearLayout);
                    }

                    holder.programsLayout.setBackgroundResource(R.drawable.grey_line);
                    holder.programsLayout.addView(linearLayout_main);
                    hotwireUtil.logs("analyse channelNames", "linearLayout_main, " + position + "  " + channelNames.get(position) + "  " + channelNos.get(position));
                    linearLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            hotwireUtil.logs("holder linearLayout1", v.toString());
                            v.onTouchEvent(event);
                            return false;
                        }
                    });
                    inflatedSub.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            hotwireUtil.logs("holder program", v.toString());
                            myView = v;
                            if (childView == null) {
                                hotwireUtil.logs("holder program 4 click", v.toString());
                                egp_prgm_click(v);
                                childView = v;
                            }
                            return false;
                        }
                    });

                    // The condition groups as (last row and a program was opened) or reset mode.
                    // If globalPos is below the row count and rows are laid out, the list scrolls
                    // there and both globalPos and the saved global_pos are cleared so this
                    // happens once. viewClicked is cleared in either case.
                    if (position == getItemCount() - 1 && viewClicked != null || isReset()) {
                        hotwireUtil.logs("analyse", position + " ---- " + (getItemCount() - 1));

                        if (viewClicked != null || isReset()) {
                            hotwireUtil.logs("analyse", globalPos + " bind ----- ");

                            if (globalPos < jsonarrayStations.length() && eventsList.getChildCount() > 0) {
                                scrollGuideToPosition(globalPos);
                                globalPos = -1;
                                prefs.edit().putInt("global_pos", -1).apply();
                            }

                        }
                        viewClicked = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hotwireUtil.logs("analyse channelNames", "printStackTrace, " + position + "  " + channelNames.get(position));
                }

            }
        }

        @Override
        public int getItemCount() {
            return jsonarrayStations.length();
        }

        /**
         * Appends a station at the end of the backing array; the caller announces the insert
         * afterwards.
         */
        void addPrograms(JSONObject jsonObject_stationSchedules) {
            try {
                jsonarrayStations.put(jsonarrayStations.length(), jsonObject_stationSchedules);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void showProgressbar() {
            epgLoadingBar.setVisibility(View.VISIBLE);
        }

        private void hideProgressbar() {
            epgLoadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches up to 500 scheduled recordings ordered by StartUtc, saves the raw response under the
     * scheduledRecordsList key and parses it into scheduledIds. On a normal load (nothing opened,
     * or the window went stale) it goes on to fetch the channel map. When returning from details
     * it only rebuilds the list, through Timeslot_change in reset mode or setAdapter(true)
     * otherwise, so the icons are refreshed with the dynamic check.
     */
    private class GetScheduledList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                common_class cc = new common_class(context);
                URL urlnex = new URL(cc.getIpaddr() + "Scheduled?$orderby=StartUtc&$top=500");
                hotwireUtil.logs("get scheduled list in epg api", String.valueOf(urlnex));
                HttpURLConnection httpURLConnectionnex = hotwireUtil.gethttpconnection(context, urlnex, true);
                BufferedReader bufferedReadernex = new BufferedReader(new InputStreamReader(httpURLConnectionnex.getInputStream()));
                StringBuilder StringBuilderSample_Progrms = new StringBuilder();
                String readLinenex;
                while ((readLinenex = bufferedReadernex.readLine()) != null) {
                    StringBuilderSample_Progrms.append(readLinenex).append('\n');
                }
                result = StringBuilderSample_Progrms.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("get scheduled list in epg api result", result);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), result);
                editor.apply();
                loadScheduledIds(result);

                if (((viewClicked == null) || isTimeChanged) && !isReset()) {
                    isTimeChanged = false;
                    getstationIds = new GetStation_Ids();
                    getstationIds.execute();
                } else {
                    if (hotwireUtil.isnotempty(String.valueOf(jsonarrayStations))) {
                        if (isReset()) {
                            Timeslot_change();
                        } else {
                            setAdapter(true);
                        }
                    }

                }
            } catch (Exception e) {
                // If the response cannot be handled, the channel map is still fetched on a normal
                // load.
                if (viewClicked == null) {
                    getstationIds = new GetStation_Ids();
                    getstationIds.execute();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds state from the cached EPG_Channel_data and EPG_data. The channel map becomes
     * jsonArray_Stations and, wrapped as Items, jsonObject1 for later paging; the cached guide
     * becomes Schedule_Json_Object and its slot strings are computed. Names and numbers are read
     * for as many channels as the cached guide has stations. Nothing happens when either cache is
     * missing or empty; otherwise, with at least one name, the loader is shown and the scheduled
     * list fetched, and its result calls Timeslot_change while isReset still holds.
     */
    private void ManualTabReset() {
        if (prefs.contains("EPG_Channel_data") && prefs.contains("EPG_data") && hotwireUtil.isnotempty(prefs.getString("EPG_Channel_data", "")) && hotwireUtil.isnotempty(prefs.getString("EPG_data", ""))) {
            try {
                JSONObject savedSchedule = new JSONObject(prefs.getString("EPG_data", ""));
                JSONArray savedScheduleStations = savedSchedule.getJSONArray("Stations");
                JSONArray channelStations = new JSONArray(prefs.getString("EPG_Channel_data", ""));
                if (savedScheduleStations.length() > 0) {
                    jsonArray_Stations = new JSONArray(prefs.getString("EPG_Channel_data", ""));
                    jsonObject1 = new JSONObject().put("Items", jsonArray_Stations);
                    ((DashBoardInnerActivity) context).Schedule_Json_Object = new JSONObject(String.valueOf(new JSONObject(prefs.getString("EPG_data", ""))));
                    Load_prgms_slots(((DashBoardInnerActivity) context).Schedule_Json_Object);
                }
                channelNames = new ArrayList<>();
                sartStationCount = 0;
                // sartStationCount ends at the number of cached stations, so paging continues
                // after them.
                for (int j = 0; j < savedScheduleStations.length(); j++) {
                    if (sartStationCount < channelStations.length()) {
                        JSONObject childJSONObject = channelStations.getJSONObject(sartStationCount);
                        channelNos.add(childJSONObject.getString("ChannelNumber"));
                        if (childJSONObject.getString("CallSign").length()>0 && childJSONObject.getString("CallSign") != null
                                && !childJSONObject.getString("CallSign").isEmpty()
                                && !childJSONObject.getString("CallSign").equals("null")) {
                            channelNames.add(childJSONObject.getString("CallSign"));
                        }else{
                            channelNames.add("");
                        }

                        sartStationCount++;
                    } else {
                        break;
                    }
                }
                if (channelNames.size() > 0) {
                    viewGrey.setVisibility(View.GONE);
                    timingsLayout.setVisibility(View.GONE);
                    relException.setVisibility(View.GONE);
                    relRecord.setVisibility(View.GONE);
                    pastRecLoading.setVisibility(View.VISIBLE);
                    txtNoprgms.setVisibility(View.GONE);
                    getScheduledList = new GetScheduledList();
                    getScheduledList.execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds channelNames and channelNos from the stations in Schedule_Json_Object through
     * getChannelNameSplit, where index 1 is the name and index 0 the number. It then builds a new
     * adapter when isassignadapter is true. An empty name is kept as an empty string, while an
     * empty number is left out. Nothing happens when the guide has no stations.
     */
    private void fetchChannelinfo(boolean isScroll, boolean isassignadapter) {
        if (hotwireUtil.isnotempty(String.valueOf(((DashBoardInnerActivity) context).Schedule_Json_Object))) {
            try {
                JSONArray scheduleStations = new JSONArray(((DashBoardInnerActivity) context).Schedule_Json_Object.getString("Stations"));
                if (scheduleStations.length() > 0) {
                    channelNames = new ArrayList<>();

                    channelNos = new ArrayList<>();
                    for (int i = 0; i < scheduleStations.length(); i++) {

                        JSONObject jsonObject = scheduleStations.getJSONObject(i);
                        String[] splitname = hotwireUtil.getChannelNameSplit(jsonObject, context);
                        if (hotwireUtil.isnotempty(Arrays.toString(splitname))) {

                            if (hotwireUtil.isnotempty(splitname[1])) {
                                channelNames.add(splitname[1]);
                            } else {
                                channelNames.add("");
                            }
                            if (hotwireUtil.isnotempty(splitname[0])) {
                                channelNos.add(splitname[0]);
                            }
                        }

                    }
                    if (isassignadapter) {
                        assignAdapter(isScroll);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when save_opt_episode is stored and true; setAdapter then skips the series
     * request.
     */
    private boolean checkSaveOptionEpisode() {
        return prefs.contains("save_opt_episode") && prefs.getBoolean("save_opt_episode", false);
    }


    /**
     * Replaces the list's adapter with one built from Schedule_Json_Object and sets up its layout
     * manager, paging on scroll, and touch and swipe handling. isScroll becomes the adapter's
     * dynamic check. When true, it also shows the scrolling overlay and, a second later, scrolls
     * back to the row of the program last opened.
     */
    private void assignAdapter(boolean isScroll) {
        eventsList = view.findViewById(R.id.events_list);
        eventsList.removeAllViews();
        eventsList.setAdapter(null);
        customProgramsAdapter = new CustomProgramsAdapter(((DashBoardInnerActivity) context).Schedule_Json_Object, isScroll);
        layoutManager = new SpeedyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        eventsList.setHasFixedSize(true);
        eventsList.setNestedScrollingEnabled(true);
        eventsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Up to 1,200 off-screen rows are kept bound, so they can return to view without going
        // through onBindViewHolder again.
        eventsList.setItemViewCacheSize(1200);
        eventsList.setDrawingCacheEnabled(true);
        eventsList.setLayoutManager(layoutManager);
        eventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                hotwireUtil.logs("onScrolled", "onScrolled");

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // A page is requested when no page is in flight, fewer rows are loaded than the
                // channel map has, and the last loaded row is visible. Example: with 20 rows, 8
                // visible and the first visible at 12, 8 + 12 reaches 20 and the next page is
                // requested.
                if (!isDownloadingCahnnels) {
                    if (totalItemCount < (jsonArray_Stations.length())) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            eventsList.post(new Runnable() {
                                @Override
                                public void run() {
                                    hotwireUtil.logs("analyse", "showProgressbar");
                                    showProgressbar();
                                }
                            });

                            // Set before the runnable runs so further scroll events do not start a
                            // second page.
                            isDownloadingCahnnels = true;
                            handlerprogress = new Handler();
                            runnableprogress = new Runnable() {
                                public void run() {
                                    // With isDownloadingCahnnels set, this call appends the next
                                    // 20 stations to sb and builds the URL for the stored window.
                                    // An empty sb means no stations remain, so the flag is cleared
                                    // and the end-of-channels toast shown.
                                    LoadStationIdsFromJSON(jsonObject1);
                                    getchannelPrgmsList = new GetChannel_Prgms_List();
                                    if (hotwireUtil.isnotempty(sb.toString())) {
                                        getchannelPrgmsList.execute();
                                    } else {
                                        isDownloadingCahnnels = false;
                                        hideProgressbar();
                                        hotwireUtil.showToast(context, context.getResources().getString(R.string.endofchannels), Toast.LENGTH_SHORT);
                                    }
                                }
                            };
                            handlerprogress.post(runnableprogress);
                        }

                    }
                }
            }

            // When scrolling stops, a deferred page is processed; if none is waiting, no stations
            // are left and an upward swipe is pending, the end-of-channels toast is shown. Rows
            // added while scrolling are announced.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == 0) {
                    hotwireUtil.logs("analyse", "rv is not scrolling, state is idle");

                    if (updateRv) {
                        hotwireUtil.logs("analyse", "rv is not scrolling, update available, processing processNextEpgData");

                        updateRv = false;
                        processNextEpgData(nextEpgData);
                    }
                    else {

                        if (!hotwireUtil.isnotempty(sb.toString())) {
                            if (swipeTop) {
                                swipeTop = false;
                                hotwireUtil.showToast(context, context.getResources().getString(R.string.endofchannels), Toast.LENGTH_SHORT);
                            }
                        }
                         hotwireUtil.logs("analyse", "rv is not scrolling, update not available");
                    }

                    if (updatePageData) {
                        //Data complete so updating rv
                        updatePageData = false;
                        hotwireUtil.logs("analyse", "rv is not scrolling, update available, processing notify");

                        customProgramsAdapter.notifyItemRangeInserted(customProgramsAdapter.getItemCount(), jsonArray_Stations_new.length());
                    }
                }
            }
        });
        eventsList.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, MotionEvent ex) {


                        hotwireUtil.logs("holder @@@@", "" + position);
                        // The tapped row becomes globalPos and the event is passed on to the row.
                        globalPos = position;
                        hotwireUtil.logs("holder @@@@", "" + view.toString());
                        view.onTouchEvent(ex);

                    }
                })
        );
        eventsList.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            // A right swipe on the list asks for the previous hour and a left swipe for the next,
            // as on the header.
            @Override
            public void onSwipeRight() {
                hotwireUtil.logs("RV", "Right");
                timeConst = -1;
                Timeslot_change();
            }

            @Override
            public void onSwipeLeft() {
                hotwireUtil.logs("RV", "Left");
                timeConst = 1;
                Timeslot_change();
            }

            // A tap opens details for the hotwireTag cell inside the last touched program view and
            // clears myView. Without a touched view, childView is cleared so the next direct touch
            // on a program can open it, and the event is dispatched to the list again.
            @Override
            public void onItemClick(View v, MotionEvent event) {
                hotwireUtil.logs("RV", "RV Item Click --> " + v.toString());
                if (myView != null) {
                    hotwireUtil.logs("holder touch 23", myView.toString());
                    try {
                        View view = myView.findViewWithTag("hotwireTag");
                        if (view != null) {
                            egp_prgm_click(view);
                            myView = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    hotwireUtil.logs("holder 12345", "childView is null");
                    childView = null;
                    eventsList.dispatchTouchEvent(event);
                }
            }

            // An upward swipe sets swipeTop for the end-of-channels toast, clears myView and sets
            // childView so the swipe opens no program, then starts a fast smooth scroll with end
            // snapping.
            @Override
            public void onSwipeTop(float x, float y) {
                hotwireUtil.logs("RV", "Top");
                swipeTop = true;
                myView = null;
                childView = new View(context);
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                        return 5f / displayMetrics.densityDpi;
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_END;
                    }
                };
                hotwireUtil.logs("analyse", "startSmoothScroll111{ ----- ");
                eventsList.getLayoutManager().startSmoothScroll(linearSmoothScroller);
            }

            // A downward swipe does the same with start snapping, without setting swipeTop.
            @Override
            public void onSwipeBottom(float x, float y) {
                hotwireUtil.logs("analyse", "Bottom{ ----- ");
                hotwireUtil.logs("RV", "Bottom");
                myView = null;
                childView = new View(context);
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(context) {
                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                return super.computeScrollVectorForPosition(targetPosition);
                            }

                            @Override
                            protected float calculateSpeedPerPixel
                                    (final DisplayMetrics displayMetrics) {
                                return 5f / displayMetrics.densityDpi;
                            }

                            @Override
                            protected int getVerticalSnapPreference() {
                                return LinearSmoothScroller.SNAP_TO_START;
                            }
                        };
                hotwireUtil.logs("analyse", "startSmoothScroll{ ----- ");
                eventsList.getLayoutManager().startSmoothScroll(linearSmoothScroller);
            }

        });
        eventsList.setItemAnimator(new DefaultItemAnimator());
        eventsList.requestDisallowInterceptTouchEvent(true);
        eventsList.setAdapter(customProgramsAdapter);
        if (isScroll) {
            relRecord.setVisibility(View.VISIBLE);
            timingsLayout.setVisibility(View.VISIBLE);
            viewGrey.setVisibility(View.VISIBLE);
            pastRecLoading.setVisibility(View.GONE);
            relException.setVisibility(View.GONE);
            relGuideScrollingBar.setVisibility(View.VISIBLE);
            relGuideScrollingBar.bringToFront();
            handlerGuideReload = new Handler();
            runnableGuideReload = new Runnable() {
                public void run() {

                    // Only a program opened from this list gives a row to return to; its id is the
                    // row position set in onBindViewHolder.
                    if ((viewClicked != null || isReset()) && viewClicked != null) {
                        int pos = viewClicked.getId();
                        hotwireUtil.logs("analyse", pos + " ----- ");
                        if (pos < jsonarrayStations.length() && eventsList.getChildCount() > 0) {
                            scrollGuideToPosition(pos);
                        }
                    }

                }
            };

            handlerGuideReload.postDelayed(runnableGuideReload, 1000);

        }

    }

    /**
     * Fetches the series list ordered by Title and parses it into SeriesIDs. It then builds the
     * adapter through fetchChannelinfo with the isScroll value saved by setAdapter, even when the
     * request failed.
     */
    private class GetSeriesList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                URL urlnex = new URL(cc.getIpaddr() + "Series".concat("?$orderby=Title"));
                hotwireUtil.logs("get series list api", String.valueOf(urlnex));
                HttpURLConnection urlConnectionnextpage = hotwireUtil.gethttpconnection(context, urlnex, true);
                int responseseries = urlConnectionnextpage.getResponseCode();
                String responseMessageSeries = urlConnectionnextpage.getResponseMessage();
                hotwireUtil.logs("series_responsecode", String.valueOf(responseseries).concat(responseMessageSeries));
                BufferedReader bufferedReadernex = new BufferedReader(new InputStreamReader(urlConnectionnextpage.getInputStream()));
                StringBuilder StringBuilderSample_Progrms = new StringBuilder();
                String readLinenex;
                while ((readLinenex = bufferedReadernex.readLine()) != null) {
                    StringBuilderSample_Progrms.append(readLinenex).append('\n');
                }
                result = StringBuilderSample_Progrms.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (!TextUtils.isEmpty(result)) {
                    LoadSeriesDatafromJson(result);
                    hotwireUtil.logs("get series list api result", result);

                }
                fetchChannelinfo(isScrollGlobal, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void LoadSeriesDatafromJson(String result) {
        try {
            PastRecordingsModelData pastRecordingsModelData;
            SeriesIDs = new ArrayList<>();
            JSONObject jsonObject_main = new JSONObject(result);
            JSONArray jsonArray_upcoming = new JSONArray(jsonObject_main.getString("Items"));
            for (int i = 0; i < jsonArray_upcoming.length(); i++) {
                JSONObject keyword = jsonArray_upcoming.getJSONObject(i);
                pastRecordingsModelData = new PastRecordingsModelData();
                // The whole series JSON is kept in the duration field. The program id that
                // image_conflict compares is set only from a non-empty OriginalProgramExtId.
                pastRecordingsModelData.setDuration(keyword.toString());
                pastRecordingsModelData.setRecord_Title(keyword.getString("Title"));
                pastRecordingsModelData.setRecord_Id(keyword.getString("Id"));
                if (hotwireUtil.isnotempty(keyword.optString("OriginalProgramExtId", ""))) {
                    pastRecordingsModelData.setProgramId(keyword.optString("OriginalProgramExtId", ""));
                }
                SeriesIDs.add(pastRecordingsModelData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts paging for a new window: shows the loader, starts again from the first channel,
     * puts up to 20 stations in a new sb and requests their schedules for the stored window. The
     * slot list is cleared after execute, which still precedes Load_prgms_slots because
     * onPostExecute runs later on the main thread. Nothing is requested when no stations are
     * available.
     */
    private void resetAPI() {
        try {
            relRecord.setVisibility(View.GONE);
            pastRecLoading.setVisibility(View.VISIBLE);
            sartStationCount = 0;
            sb = new StringBuilder();
            if (hotwireUtil.isnotempty(String.valueOf(jsonArray_Stations))) {

                for (int j = 0; j < 20; j++) {
                    if (sartStationCount < jsonArray_Stations.length()) {
                        JSONObject childJSONObject = jsonArray_Stations.getJSONObject(sartStationCount);
                        channelNos.add(childJSONObject.getString("ChannelNumber"));
                        if (childJSONObject.getString("CallSign").length()>0 && childJSONObject.getString("CallSign") != null
                                && !childJSONObject.getString("CallSign").isEmpty()
                                && !childJSONObject.getString("CallSign").equals("null")) {
                            channelNames.add(childJSONObject.getString("CallSign"));
                        }else{
                            channelNames.add("");
                        }

                        sb = sb.append("sid=").append(childJSONObject.getString("StationId")).append("&");
                        sartStationCount++;
                    } else {
                        break;
                    }
                }
                dynamicIdsUrl = cc.getIpaddr() + "Schedules?" + sb.toString() + "startUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, startUtcPrev)
                        + "&endUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, endUtcPrev);
                if (hotwireUtil.isnotempty(sb.toString())) {
                    getchannelPrgmsList.execute();
                    timeSlotsPRGMIds = new ArrayList<String>();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list either directly or after refreshing the series list, which image_conflict
     * needs for the dynamic check. The direct path is taken only when save_opt_episode is set and
     * reset mode is off. isScroll is kept in isScrollGlobal so GetSeriesList can pass it on.
     */
    private void setAdapter(boolean isScroll) {
        isScrollGlobal = isScroll;

        if (checkSaveOptionEpisode() && !isReset()) {
            fetchChannelinfo(isScroll, true);

        } else {
            getSeriesList = new GetSeriesList();
            getSeriesList.execute();
        }
    }

    /**
     * Updates the header's day and date from the stored window start, using the result of
     * getDateFromMilli split on hyphens. Field 0 is shown as the day, and fields 1 and 2 are
     * compared with today's month and day and shown as month/day. Today's date shows the Today
     * label instead, and parse errors leave the labels unchanged.
     */
    private void setDateDayOnSwipe(){
        try {
            hotwireUtil.logs("endUtc_url_milli", String.valueOf(endUtc_url_milli));
            String start = hotwireUtil.getDateFromMilli(startUtc_url_milli);

            if (!TextUtils.isEmpty(start)) {
                String[] startSplit = start.split("-");
                Calendar calendar = Calendar.getInstance();
                int this_month = calendar.get(Calendar.MONTH) + 1;
                int this_day = calendar.get(Calendar.DAY_OF_MONTH);
                if (Integer.parseInt(startSplit[3]) == 0) {
                    if (Integer.parseInt(startSplit[4]) >= 30) {
                        if (this_month == Integer.parseInt(startSplit[1]) && this_day == Integer.parseInt(startSplit[2])) {
                            day.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
                        } else {
                            day.setText(hotwireUtil.capfirstletter(startSplit[0]));
                        }

                        date.setText(startSplit[1].concat("/").concat(startSplit[2]));
                    } else if (Integer.parseInt(startSplit[4]) > 0) {
                        if (this_month == Integer.parseInt(startSplit[1]) && this_day == Integer.parseInt(startSplit[2])) {
                            day.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
                        } else {
                            day.setText(hotwireUtil.capfirstletter(startSplit[0]));
                        }

                        date.setText(startSplit[1].concat("/").concat(startSplit[2]));


                    }
                } else {
                    if (this_month == Integer.parseInt(startSplit[1]) && this_day == Integer.parseInt(startSplit[2])) {
                        day.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
                    } else {
                        day.setText(hotwireUtil.capfirstletter(startSplit[0]));
                    }
                    date.setText(startSplit[1].concat("/").concat(startSplit[2]));
                }
                // Whatever the branches above set, this block sets both labels again, so this
                // comparison decides what is shown.
                if (this_month == Integer.parseInt(startSplit[1]) && this_day == Integer.parseInt(startSplit[2])) {
                    day.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
                } else {
                    day.setText(hotwireUtil.capfirstletter(startSplit[0]));
                }
                date.setText(startSplit[1].concat("/").concat(startSplit[2]));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
