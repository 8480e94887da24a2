/*
 * Builds and runs a paged TV programme guide: a chain of requests gathers scheduled recordings,
 * past recordings and series, then the channel map, after which station ids are sent in pages of
 * up to 50 to fetch the shown day's schedules. Each page is first looked up in the local EPG
 * database by page number and the day's end time; if it is absent it is fetched, stored with
 * recording flags set by image_conflict, and read back. The stored schedules become EPGChannel and
 * EPGEvent lists given to the EPG canvas, whose scroll and tap callbacks start the next page or
 * open a programme's details. Counters such as sartStationCount, channelStartIndex, channelIndex
 * and prePaginationCount are shared by the AsyncTasks, and DayEPGReset resets them together before
 * a new day loads. Three broadcast receivers and a minute-aligned timer can restart everything
 * through guideCodeReload, the timer once the guide's first half-hour slot has passed.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Maps;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.database.EpgEntity;
import com.cyvafen.fision.database.EpgExists;
import com.cyvafen.fision.database.MyExecutor;
import com.cyvafen.fision.epgCanvas.EPG;
import com.cyvafen.fision.epgCanvas.EPGChannel;
import com.cyvafen.fision.epgCanvas.EPGClickListener;
import com.cyvafen.fision.epgCanvas.EPGDataImpl;
import com.cyvafen.fision.epgCanvas.EPGEvent;
import com.cyvafen.fision.epgCanvas.Pagination;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.EPGConflictModelData;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.Global_Async;
import com.cyvafen.fision.network.Global_Async_Response;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.SpeedyLinearLayoutManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideCanvasFragment extends BaseFragment {

    /**
     * Channel label column for the table-layout path; fetchChannelinfo builds it only while it has
     * no children, and epgSetAdapter appends to it after that.
     */
    TableLayout epg_channel_layout;
    /**
     * Programme rows for the table-layout path; its child count is where setPrograms resumes, and
     * its second-last child is the row prePagination tests for visibility.
     */
    TableLayout epgProgramLayout;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    View currentTimeIndicator;
    private CountDownTimer countDownTimer;
    private TextView date_label, day_label;
    /**
     * Page number of the stations last requested or read for the shown day. ExecuteQuery
     * increments it before checking the database, ExecuteGetQueryEpg may replace it with the last
     * page stored for the day, and DayEPGReset sets it back to 0.
     */
    private int prePaginationCount;
    LinearLayout epg_time_layout;

    RelativeLayout epgLayout;
    RelativeLayout noEpgLayout;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private GuideReciever guideReciver;
    private GuideReloadReciever guideReloadReciever;
    private GuideScrollReciever guideScrollReciever;
    /**
     * Start of the first half-hour slot in the header, with seconds and milliseconds removed by
     * populateTimeSlots; the row builders measure leading gaps and clipped programmes from this
     * time.
     */
    long timeSlotStartTime;

    TextView epgErrorText;
    ProgressBar epgLoading;
    ProgressBar epg_pagination_loading;

    ScrollView epgScroll;
    HorizontalScrollView horizontalTimeScroll;
    HorizontalScrollView horizontalPrgmScroll;
    double epgTimeSlotWidthRatio;
    /**
     * Minutes past the latest :00 or :30 when the header was built, e.g. 14:47 gives 17;
     * populateEpgData shifts the current-time marker right by diff × progWidth.
     */
    int diff = 0;
    RelativeLayout dateTodayLayout;
    /**
     * Fraction of the screen width given to one hour of programmes: each half-hour label is width
     * × 0.8 / 2 wide, so two labels fill 80 % of the width.
     */
    double EPG_TIME_SLOT_WIDTH_RATIO = 0.8;
    /**
     * Total header width in pixels, summed slot by slot in populateTimeSlots and passed as the
     * limit to checkAvialbalewidthEPG when sizing programme cells.
     */
    private double maxWidth = 0;
    /**
     * Parallel to channelNos: index i of both lists describes the same channel, and
     * populateHashMap, the tap handler and the row builders read them by channel position. Each
     * page's names are inserted at channelIndex.
     */
    private ArrayList<String> channelNames = new ArrayList<>();
    private ArrayList<String> channelNos = new ArrayList<>();
    private common_class cc;
    private Context context;
    private Handler handler;
    private java.lang.Runnable runnable;
    /**
     * Channel map items in server order; EPGLoadTask walks it up to 50 at a time from
     * sartStationCount, and its length marks the end of paging. DayEPGReset keeps it, so a new day
     * pages the same map.
     */
    private JSONArray jsonArray_Stations = new JSONArray();
    private SharedPreferences prefs = null;
    private GetSeriesList getSeriesList;
    private java.lang.String dynamicIdsUrl;
    /**
     * Index of the next station EPGLoadTask will add to a request; one full page moves it from 0
     * to 50, and ExecuteGetQueryEpg may set it to the stored page number × 50.
     */
    private int sartStationCount = 0;
    /**
     * HTTP status written by GetStation_Ids and GetChannel_Prgms_List and read in their
     * onPostExecute; both reset it to 0 after handling a 200.
     */
    private int responseCode;
    private GetScheduledList getScheduledList;
    private GetScheduledListBackground getScheduledListBackground;
    private GetChannel_Prgms_List getchannelPrgmsList;
    /**
     * The tapped row view; while it is non-null, empty or failing schedule responses no longer
     * continue the request chain to past recordings.
     */
    private View viewClicked = null;
    /**
     * Scheduled recordings parsed by loadScheduledIds, which only appends; resetAllScheduledValues
     * and GetScheduledListBackground (when totalItemCount is 0) empty it before a fresh load.
     */
    private ArrayList<EPGConflictModelData> scheduledIds = new ArrayList<>();
    /**
     * Series rules rebuilt by LoadSeriesDatafromJson; in each entry the season-number field holds
     * SeriesDataExtId and the program-id field holds OriginalProgramExtId, which image_conflict
     * splits on '/'.
     */
    private ArrayList<PastRecordingsModelData> SeriesIDs = new ArrayList<>();
    /**
     * One-shot flag: when set, the next populateTimeSlots takes its window from
     * getGuideStartMillis and getGuideEndMillis instead of computing it, then clears the flag.
     * Taps also clear it.
     */
    private boolean isReciever = false;
    /**
     * Stations per request page; ExecuteGetQueryEpg also uses it to turn a stored page number into
     * a station index.
     */
    int channelPaginationCount = 50;
    /**
     * Pixels per minute of programme time, width × ratio / 60: with getwidth returning 1080 it is
     * 1080 × 0.8 / 60 = 14.4, so a 30-minute programme is about 432 pixels wide.
     */
    double progWidth;
    /**
     * Keeps a second page from starting while one is in flight; set before each paging EPGLoadTask
     * and cleared by resetDownloadChannelsBoolean, loadUI or setEpgEndTime.
     */
    private boolean isDownloadingCahnnels;
    private BackgroundProcess backgroundProcess;
    private EpgDatabase epgDatabase;
    /**
     * Set by onDestroy after the guide state is cleared; read by scrollToPreviousPosition,
     * setPrograms, the row adapter and EPGLoadTask, and cleared again by the next
     * scrollToPreviousPosition.
     */
    private boolean isDestroyed = false;
    /**
     * Channel count that the restore path in setPrograms and the row adapter compares with
     * channelNos; onDestroy sets it to 0.
     */
    private int storeLastProgramPos;
    private boolean isResultEmpty = false;
    /**
     * Local start of the shown window as yyyy-MM-ddTHH:mm:00Z, set by populateTimeSlots;
     * endUtcPrev is set the same way by getStartUTC, and ExecuteQuery converts both to UTC for the
     * schedules URL.
     */
    private java.lang.String startUtcPrev;
    private java.lang.String endUtcPrev;
    private EPGLoadTask epgLoadTask;
    /**
     * Separator between the fields packed into a title view's tag; egp_prgm_click(View) splits the
     * tag on the same text.
     */
    private final java.lang.String tagSplit = "tagSplit";
    private final boolean isDynamicCheck = true;
    private boolean isScrollTop=false;
    private int channelIndex = 0;
    /**
     * TotalCount from the first Scheduled response; while it is above 0, GET_SCHEDULES_ID requests
     * only the items not yet collected, using $skip and $top.
     */
    private int totalItemCount = 0;
    /**
     * Despite its name, counts the Scheduled items collected so far, one entry per item holding
     * its JSON; when its size equals totalItemCount every page has arrived.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private ArrayList<EPGConflictModelData> pastRecIds = new ArrayList<>();
    /**
     * The first Scheduled response, with later pages' items appended to its Items array; it is
     * saved whole once all pages are collected.
     */
    private JSONObject jsonObjectScheduled = new JSONObject();
    /**
     * Request ids handed to Global_Async and returned in OnRead_response to choose the branch; the
     * chain runs schedules, past recordings, series, then stations or programme pages.
     */
    private final int GET_SCHEDULES_ID = 1;
    private final int GET_SERIES_ID = 2;
    private final int GET_STATIONS_ID = 3;
    private final int GET_CHANNEL_PRGM_ID = 4;
    private final int GET_PAST_RECORD_ID = 5;
    private EPG epg;
    /**
     * Start of the window shown by the guide; with endTimeMillis it is set by populateTimeSlots,
     * and endTimeMillis also keys every database read and write for the day's pages.
     */
    private long startTimeMillis=0;
    private final long checkMillis=0l;
    private long endTimeMillis=0;
    /**
     * Canvas data passed through EPGDataImpl; populateHashMap fills listMap, epgChannels and
     * epgEvents at the same index c, and listMap.size() is where its next pass starts.
     */
    private HashMap<EPGChannel, List<EPGEvent>> listMap = Maps.newLinkedHashMap();
    private ArrayList<EPGChannel> epgChannels = new ArrayList<>();
    private ArrayList<List<EPGEvent>> epgEvents = new ArrayList<>();
    private Global_Async global_async;
    private Global_Async_Response<String, Integer> globalAsyncResponse;
    /**
     * First station index of the page being stored or read; ExecuteInsertQueryEpg matches stations
     * from here up to sartStationCount, and both database tasks move it to sartStationCount when
     * done.
     */
    private int channelStartIndex = 0;
    /**
     * Timestamp last passed to getStartUTC; onDestroy and guideCodeReload rebuild the header from
     * it.
     */
    private long storeDisplayedMillis = 0l;
    /**
     * Last scroll offsets, saved by the scroll listeners and restored by scrollToPreviousPosition
     * after onDestroy.
     */
    private int epgScrollX = 0;
    private int epgScrollY = 0;
    private int timeScrollX = 0;
    private int timeScrollY = 0;
    /**
     * Row views for the table-layout path; its size bounds setChannels, setPrograms and the item
     * count of both adapters.
     */
    private ArrayList<TableRow> viewArrayList = new ArrayList<>();
    /**
     * Schedules arrays read from the database, one per channel in channel order; populateHashMap
     * turns entry c into the events of channel c.
     */
    private List<JSONArray> jsonArrayListEpgDb = new ArrayList<>();
    private TextView imageGuideScroll;
    /**
     * Inflates the layout, starts the receivers and the minute timer, deletes past database rows
     * in the background, and leaves the first load to initViews. The date format uses Locale.US so
     * its digits are ASCII in the UTC strings built from it.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.guide_canvas_fragment, container, false);
        context = getActivity();
        FabricIOUtils.logCustomEvent(getActivity(), "Fision_TV_Guide_Viewed", "EventType", "Screen_View");
        imageGuideScroll=v.findViewById(R.id.float_btn);
        // Also starts runTimer; unregisterReceiver in onDestroy cancels the timer and the handler
        // and removes all three receivers.
        registerReceiver();
        epgDatabase = getEpgDatabaseInstanceLocal(context);
        // The delete runs on a MyExecutor thread; the fragment continues without waiting for it.
        deletePastEpg();
        // No separator before the hour so a 'T' can be inserted at index 10, since yyyy-MM-dd is
        // exactly 10 characters.
        dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);
        cc = new common_class(context);
        cc.guideMillisClickReset();
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        initViews(v);
        return v;
    }
    /**
     * The inflater kept here is used by populateEventsRowStaticView to inflate single_program_item
     * cells.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(getActivity());
    }


    /**
     * Binds the views, wires the canvas callbacks and scroll listeners, sizes the half-hour grid,
     * builds today's header, then starts either the DVR request chain or the channel load.
     * globalApiResponse must run before the first globalApiRequest, because each request hands the
     * stored callback to Global_Async.
     */
    private void initViews(View v) {
        epg=v.findViewById(R.id.epg);
        epg.onPagination(new Pagination() {
            @Override
            public void onPageScrollPagination() {
                // Only one page at a time: the flag is set here, and prePaginationCanvas sets it
                // again before starting EPGLoadTask.
                if (!isDownloadingCahnnels) {
                    isDownloadingCahnnels = true;
                    prePaginationCanvas();
            }
            }

            @Override
            public void onShowToast() {

            }
        });
        epg.setEPGClickListener(new EPGClickListener() {
            @Override
            public void onEventClicked(int channelPosition, int programPosition, EPGEvent epgEvent) {
                // Only taps that carry an event open the details screen.
                if (epgEvent != null)
                    egp_prgm_click(epgEvent.getJsonObjectProgram(),channelPosition,epgEvent);
            }

            @Override
            public void onChannelClicked(int channelPosition, EPGChannel epgChannel) {

            }

            @Override
            public void TimeBarDayClicked() {
               showDatePicker();
            }

            @Override
            public void onResetButtonClicked() {

            }
        });
        date_label = v.findViewById(R.id.date_label);
        epgProgramLayout=v.findViewById(R.id.epg_prg_layout);
        epg_channel_layout=v.findViewById(R.id.epg_channel_layout);
        epg_time_layout = v.findViewById(R.id.epg_time_layout);
        epgLayout = v.findViewById(R.id.epg_layout);
        noEpgLayout = v.findViewById(R.id.no_epg_layout);
        dateTodayLayout = v.findViewById(R.id.date_today_layout);
        currentTimeIndicator = (View) v.findViewById(R.id.current_time_indicator);
        currentTimeIndicator.setVisibility(View.GONE);
        epgErrorText = v.findViewById(R.id.epg_error_text);
        epgLoading = v.findViewById(R.id.epg_loading);
        epg_pagination_loading = v.findViewById(R.id.epg_pagination_loading);
        epgScroll = v.findViewById(R.id.epgScroll);
        horizontalTimeScroll = v.findViewById(R.id.horizontalTimeScroll);
        horizontalPrgmScroll = v.findViewById(R.id.horizontalPrgmScroll);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        day_label = v.findViewById(R.id.day_label);
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar months are 0-indexed
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Shown with the 1-based month, e.g. March 7 reads 3/7; showDatePicker later overwrites
        // currentMonth with Calendar's 0-based value.
        date_label.setText(currentMonth + "/" + currentDay);
        day_label.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
        epg.setDateDay(date_label.getText().toString(),day_label.getText().toString());
        // The two horizontal scrolls mirror each other so the time labels stay above the programme
        // columns, and each saves the offset. View.scrollTo to the position a view already has
        // raises no change event, so the mirroring stops after one hop.
        horizontalPrgmScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                horizontalTimeScroll.scrollTo(scrollX, scrollY);
                storeTimeScrollAxis(scrollX, scrollY);
            }
        });
        horizontalTimeScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                horizontalPrgmScroll.scrollTo(scrollX, scrollY);
                storeTimeScrollAxis(scrollX, scrollY);
            }
        });
        // Every vertical scroll saves the offset and asks prePagination whether the next page
        // should load.
        epgScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                storeEpgScrollAxis(scrollX, scrollY);
                prePagination();
            }
        });
        // Grid sizing must precede getStartUTC, whose header labels and maxWidth use the same
        // ratio.
        epgTimeSlotWidthRatio = EPG_TIME_SLOT_WIDTH_RATIO;
        progWidth = hotwireUtil.getwidth(context) * epgTimeSlotWidthRatio / 60;
        // Builds today's header, which sets startTimeMillis, endTimeMillis and timeSlotStartTime
        // before any row or page is built.
        epg_time_layout.addView(getStartUTC(Calendar.getInstance().getTimeInMillis()));
        globalApiResponse();

        // With DVR on, recordings are loaded first so image_conflict can mark programmes; that
        // chain ends in checkStationIdFromSharedPref. Without DVR the channel load starts at once.
        if (cc.isDVROptionEnabled()) {
            globalApiRequest(GET_SCHEDULES_ID);
        } else
            checkStationIdFromSharedPref();



        // The date header opens the picker only while rows or the error text are showing.
        dateTodayLayout.setOnClickListener(v1 -> {
            if (epgErrorText.getVisibility() == View.VISIBLE || epgProgramLayout.getVisibility() == View.VISIBLE) {
               showDatePicker();
            }
        });

    }

    /**
     * Opens a date picker from the stored time up to 13 days ahead and, on a choice, relabels the
     * header and reloads the guide for that day through DayEPGReset. Nothing opens while the page
     * spinner is showing.
     */
    private void showDatePicker() {
        if (epg_pagination_loading != null) {
            if (epg_pagination_loading.getVisibility() != View.VISIBLE) {
                final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        java.util.Calendar postdate = java.util.Calendar
                                .getInstance();
                        postdate.set(java.util.Calendar.YEAR, year);
                        postdate.set(java.util.Calendar.MONTH, month);
                        postdate.set(java.util.Calendar.DAY_OF_MONTH,
                                dayOfMonth);
                        // currentMonth was reassigned to the 0-based month before show(), matching
                        // the picker's month argument, so choosing today shows the Today label.
                        if (month == currentMonth && dayOfMonth == currentDay) {
                            day_label.setText(hotwireUtil
                                    .capfirstletter(getResources().getString(R.string.toDay)));
                        } else {
                            java.lang.String Day = postdate.getDisplayName(
                                    java.util.Calendar.DAY_OF_WEEK,
                                    java.util.Calendar.LONG, Locale.US);
                            day_label.setText(Day);
                        }
                        // Picker months are 0-based, hence month + 1.
                        date_label.setText((month + 1) + "/" + dayOfMonth);
                        epg.setDateDay(date_label.getText().toString(),day_label.getText().toString());
                        // A future day starts at midnight. Choosing today keeps the time of the
                        // tap, which is not later than the current time, so the guide opens at
                        // now.
                        if (getCurrentDay(postdate.getTimeInMillis())) {
                            postdate.set(java.util.Calendar.HOUR_OF_DAY, 00);
                            postdate.set(java.util.Calendar.MINUTE, 00);
                            postdate.set(java.util.Calendar.SECOND, 00);
                        }
                        epg.setScrollReset(true);
                        // isLoad true: everything is cleared and EPGLoadTask starts again from
                        // station 0.
                        DayEPGReset(postdate.getTimeInMillis(), true);
                    }
                }, currentYear, currentMonth, currentDay);

                // Lower bound is the time stored in calendar, set in initViews or when the picker
                // last opened.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                java.util.Calendar futureCalendar = java.util.Calendar.getInstance();
                // Upper bound 13 days after now, so 14 days can be picked counting today.
                futureCalendar.add(java.util.Calendar.DAY_OF_MONTH, 13);

                dialog.getDatePicker().setMaxDate(futureCalendar.getTimeInMillis());

                // Refreshes the stored date with the 0-based month; the dialog was built with the
                // earlier values, so updateDate moves it to today.
                calendar = Calendar.getInstance();
                currentYear = calendar.get(Calendar.YEAR);
                currentMonth = calendar.get(Calendar.MONTH);
                currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                dialog.getDatePicker().updateDate(currentYear, currentMonth, currentDay);
                // Both buttons use the dialog itself as listener; DatePickerDialog delivers the
                // chosen date to onDateSet on the positive button.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), dialog);
                dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), dialog);
                dialog.show();
                hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, context);
            }
        }
    }

    /**
     * Adds a row per station with a non-empty Schedules array from the host activity's
     * Schedule_Json_Object, then places the current-time marker once layout completes. Casting
     * context means the host must be DashBoardInnerActivity.
     */
    private void populateEpgData() {
        try {
            JSONArray programArray =
                    ((DashBoardInnerActivity) context).Schedule_Json_Object.getJSONArray("Stations");
            if (programArray.length() > 0) {
                for (int y = 0; y < programArray.length(); y++) {
                    JSONObject jloop = programArray.getJSONObject(y);
                    final JSONArray jsonArrayProgram = jloop.getJSONArray("Schedules");
                    if (jsonArrayProgram.length() > 0) {
                        JSONArray jsonArray_Schedules = jloop.getJSONArray("Schedules");
                        epgProgramLayout.addView(populateEventsRow(jsonArray_Schedules, progWidth, jsonArrayProgram, 0));
                    }
                }
                epgProgramLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("ObjectAnimatorBinding")
                    @Override
                    public void onGlobalLayout() {
                        int[] location = new int[2];
                        epgProgramLayout.getLocationOnScreen(location);
                        // x = rows' screen left + 2 + progWidth × diff; with diff 17 and progWidth
                        // 14.4 the marker sits 246.8 pixels right of the rows' left edge.
                        double scrollToX = location[0] + 2 + (progWidth * diff);
                        currentTimeIndicator.setX((float) scrollToX);
                        if (epgProgramLayout.getChildCount() > 0) {
                            if (epgProgramLayout.getChildAt(0) != null) {
                                if (epgProgramLayout != null) {
                                    LinearLayout row = (LinearLayout) epgProgramLayout.getChildAt(0);
                                    if (row != null) {
                                        int[] loc = new int[2];
                                        if (row.getChildAt(0) != null)
                                            row.getChildAt(0).getLocationOnScreen(loc);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the guide window and returns a horizontal row of half-hour labels. A future
     * timestamp is used as given, any other is replaced by the current time; the start is rounded
     * down to the half hour and the end comes from endMilliNearestRound. Also sets startUtcPrev
     * and maxWidth.
     */
    private View populateTimeSlots(long startTimeStamp, long endTimeMills) {
        try {
            // If a later step throws, both stay 0 and the method returns null.
            startTimeMillis = 0;
            endTimeMillis = 0;
            Calendar calendar = Calendar.getInstance();
            if (getCurrentDay(startTimeStamp)) {
                calendar.setTimeInMillis(startTimeStamp);
            }
            // diff is the minutes past :00 or :30: minute 47 gives 17, minute 12 gives 12.
            int minute = calendar.get(Calendar.MINUTE);
            if (minute < 30)
                diff = minute;
            else if (minute < 60)
                diff = minute - 30;

            long timeSlotStartTimeStamp = calendar.getTimeInMillis();
            // 14:47:25.300 minus 17 minutes is 14:30:25.300.
            timeSlotStartTimeStamp -= diff * 60 * 1000;
            timeSlotStartTime = timeSlotStartTimeStamp;
            // Remainder within the minute, 25300 here; both branches subtract it, leaving
            // 14:30:00.000.
            long miliseconds = timeSlotStartTimeStamp % 60000;
            if (miliseconds < 1000) {
                timeSlotStartTime = timeSlotStartTimeStamp - miliseconds;
            } else {
                timeSlotStartTime = timeSlotStartTimeStamp - miliseconds;
            }
            calendar.setTimeInMillis(timeSlotStartTime);
            // For today the label bound becomes getMaxTime, replacing the 23:59 that getStartUTC
            // passed.
            if (!getCurrentDay(startTimeStamp)) {
               endTimeMills = hotwireUtil.getMaxTime();
            }
            startTimeMillis = calendar.getTimeInMillis();
            endTimeMillis =   hotwireUtil.endMilliNearestRound(endTimeMills);
            // Restores a window saved when a programme was opened; checkStationIdFromSharedPref
            // sets the flag before DayEPGReset.
            if (isReciever) {
                startTimeMillis = cc.getGuideStartMillis();
                endTimeMillis = cc.getGuideEndMillis();
                isReciever = false;
            }

            hotwireUtil.logs("analyse startmillis ", String.valueOf(startTimeMillis).concat("  ").concat(String.valueOf(endTimeMillis)));
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // Each label is 0.8 × width / 2 wide, which equals 30 × progWidth, so labels line up
            // with programme cells.
            double itemWidth = hotwireUtil.getwidth(context) * epgTimeSlotWidthRatio / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) Math.round(itemWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 2, 0, 2);
            LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsLayout.setMargins(0, 2, 3, 2);
            dateTodayLayout.setLayoutParams(layoutParamsLayout);
            // Formats yyyy-MM-ddHH:mm, appends :00Z, then inserts T after the 10-character date,
            // giving yyyy-MM-ddTHH:mm:00Z in local time.
            startUtcPrev = dateFormat.format((calendar.getTimeInMillis())) + ":00Z";
            startUtcPrev = startUtcPrev.substring(0, 10) + "T" + startUtcPrev.substring(10);
            maxWidth = 0;
            // Labels stop at the parameter endTimeMills, not endTimeMillis. A future day from
            // 00:00 to 23:59 makes 48 labels, so with 432-pixel labels maxWidth is 48 × 432 =
            // 20736.
            for (long i = calendar.getTimeInMillis(); i < endTimeMills; i += 30 * 60 * 1000) {
                View timeSlot = layoutInflater.inflate(R.layout.time_slot_item, layout, false);
                TextView timeSlotText = timeSlot.findViewById(R.id.time_slot);
                timeSlotText.setText(timeFormat.format(i));
                timeSlot.setLayoutParams(layoutParams);
                layout.addView(timeSlot);
                maxWidth += itemWidth;
            }
            return layout;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one channel's row as RelativeLayout cells sized by duration: a leading gap when the
     * first visible programme starts after the first slot, then one cell per programme overlapping
     * the window, each with title, optional episode line, recording icon and a 1dp divider. Each
     * programme's tagged JSON is written back into jsonArray_Schedules at its index.
     */
    private View populateEventsRow(JSONArray jsonArrayProgram, double progWidth, final JSONArray
            jsonArray_Schedules, int pos) {
        try {
            long currentTime = System.currentTimeMillis();
            systemClean();
            LinearLayout row = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 2, 0, 2);
            row.setLayoutParams(layoutParams);
            row.setOrientation(LinearLayout.HORIZONTAL);
            final long[] eventStartTime = new long[1];
            final long[] eventEndTime = new long[1];
            // Cell height is a quarter of the 0.8-width hour, the same height setChannels and the
            // channel adapter give channel labels, so rows and labels line up.
            double itemWidth = hotwireUtil.getwidth(context) * epgTimeSlotWidthRatio / 4;
            double current = 0;
            double eventWidth = 0;
            int count = 0;

            for (int i = 0; i < jsonArrayProgram.length(); i++) {
                eventStartTime[0] = hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonArrayProgram.getJSONObject(i).getString("StartUtc")), context);
                eventEndTime[0] = hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonArrayProgram.getJSONObject(i).getString("EndUtc")), context);

                // Keeps programmes overlapping [startTimeMillis, endTimeMillis); one ending
                // exactly at the start is left out.
                if (eventEndTime[0] > startTimeMillis && eventStartTime[0] < endTimeMillis) {
                    // count stays 0 until the first kept programme, so only that programme can add
                    // a gap.
                    if (i == 0 || count == 0) {
                        if (eventStartTime[0] > timeSlotStartTime) {
                            // Gap width is whole minutes × progWidth: a first programme at 14:45
                            // with slots from 14:30 gets 15 × 14.4 = 216 pixels.
                            long duration = eventStartTime[0] - timeSlotStartTime;
                            eventWidth = (duration / (60 * 1000)) * progWidth;
                            // checkAvialbalewidthEPG gets the width used so far and maxWidth to
                            // bound the cell.
                            int width = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(current, eventWidth, maxWidth));
                            RelativeLayout event_space = new RelativeLayout(context);
                            event_space.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) Math.round(itemWidth)));
                            event_space.setBackgroundColor(getResources().getColor(R.color.epg_guide_bg_color));

                            View epgView = new View(context);
                            RelativeLayout.LayoutParams epgLayoutParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()), FrameLayout.LayoutParams.MATCH_PARENT);
                            epgView.setBackgroundColor(ContextCompat.getColor(context, R.color.epg_guide_view_color));
                            epgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            epgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            epgView.setId(R.id.epg_view);
                            epgView.setLayoutParams(epgLayoutParams);
                            event_space.addView(epgView);
                            row.addView(event_space);
                            current += width;
                        }
                    }
                    // A programme already running is clipped to the first slot: 14:00 to 15:00
                    // shown from 14:30 counts 30 minutes, 432 pixels.
                    if (eventStartTime[0] < timeSlotStartTime) {
                        eventStartTime[0] = timeSlotStartTime;
                    }
                    // Long division drops partial minutes, so 90 seconds counts as 1 minute.
                    long durationInMinutes = (eventEndTime[0] - eventStartTime[0]) / (60 * 1000);
                    eventWidth = durationInMinutes * progWidth;
                    int width = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(current, eventWidth, maxWidth));
                    RelativeLayout event_space = new RelativeLayout(context);
                    RelativeLayout.LayoutParams eventLayoutParams = new RelativeLayout.LayoutParams(width, (int) Math.round(itemWidth));
                    eventLayoutParams.addRule(RelativeLayout.RIGHT_OF);
                    eventLayoutParams.addRule(RelativeLayout.END_OF);
                    int pad = (int) getResources().getDimension(R.dimen.dimens_size_5);
                    ImageView genreImage = new ImageView(context);
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    genreImage.setPadding(pad, pad, pad, pad);
                    imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    genreImage.setImageResource(R.drawable.ic_recording);
                    genreImage.setId(R.id.epg_image);
                    genreImage.setLayoutParams(imageParams);
                    genreImage.setVisibility(View.GONE);

                    View epgView = new View(context);
                    RelativeLayout.LayoutParams epgLayoutParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()), FrameLayout.LayoutParams.MATCH_PARENT);
                    epgView.setBackgroundColor(ContextCompat.getColor(context, R.color.epg_guide_view_color));
                    epgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    epgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    epgView.setId(R.id.epg_view);
                    epgView.setLayoutParams(epgLayoutParams);


                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    titleParams.addRule(RelativeLayout.LEFT_OF, epgView.getId());
                    titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    TextView title = new TextView(context);
                    title.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    title.setEllipsize(TextUtils.TruncateAt.END);
                    title.setMaxLines(1);
                    titleParams.addRule(RelativeLayout.LEFT_OF, genreImage.getId());
                    title.setLayoutParams(titleParams);
                    title.setId(R.id.epg_title);
                    title.setPadding(pad, pad, pad, pad);


                    // Tag prefix is name, number and ProgramId, each followed by tagSplit;
                    // image_conflict appends the scheduled id, tagSplit and the programme JSON,
                    // giving five fields.
                    String storeScheduledId = channelNames.get(pos).concat(tagSplit).concat(channelNos.get
                            (pos)).concat
                            (tagSplit).concat(jsonArrayProgram.getJSONObject(i).getString("ProgramId")
                            .concat(tagSplit));


                    // Only channels with a number are checked; Integer.parseInt throws on a
                    // non-numeric one, and the catch below then returns null for the whole row.
                    if (channelNos != null && channelNos.size() > 0 && hotwireUtil.isnotempty(channelNos.get(pos))) {
                        jsonArray_Schedules.put(i, image_conflict(jsonArrayProgram.
                                getJSONObject(i), genreImage,  true, storeScheduledId,
                                title, Integer.parseInt(channelNos.get(pos))));
                    }

                    // The icon is added only if image_conflict made it visible.
                    if (genreImage.getVisibility() == View.VISIBLE) {
                        event_space.addView(genreImage);
                    }

                    // Programmes starting after now get the normal colour; any that started at or
                    // before now, including finished ones, get the current colour.
                    if (eventStartTime[0] > currentTime) {
                        event_space.setBackgroundColor(getResources().getColor(R.color.epg_guide_bg_color));
                    } else {
                        event_space.setBackgroundColor(getResources().getColor(R.color.epg_guide_current_color));
                    }

                    if (hotwireUtil.isnotempty(jsonArrayProgram.getJSONObject(i).getString("Title")) && !jsonArrayProgram.getJSONObject(i).getString("Title").equals("null")) {
                        title.setText(jsonArrayProgram.getJSONObject(i).getString("Title"));
                    }

                    if (hotwireUtil.isnotempty(jsonArrayProgram.getJSONObject(i).getString("EpisodeTitle"))
                            && !jsonArrayProgram.getJSONObject(i).getString("EpisodeTitle").equals("null")) {
                        RelativeLayout.LayoutParams titleParams1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        TextView subTitle = new TextView(context);
                        titleParams.addRule(RelativeLayout.LEFT_OF, epgView.getId());
                        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        titleParams1.addRule(RelativeLayout.BELOW, title.getId());
                        subTitle.setLayoutParams(titleParams1);
                        subTitle.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                        subTitle.setId(R.id.epg_episode_title);
                        subTitle.setPadding(pad, pad, pad, pad);
                        subTitle.setMaxLines(1);
                        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        subTitle.setEllipsize(TextUtils.TruncateAt.END);
                        subTitle.setText(jsonArrayProgram.getJSONObject(i).getString("EpisodeTitle"));
                        event_space.addView(subTitle);
                    }

                    event_space.addView(title);
                    event_space.addView(epgView);
                    event_space.setLayoutParams(eventLayoutParams);
                    row.addView(event_space);
                    // A tap opens details only when the title has text, because
                    // egp_prgm_click(View) reads the tag set on that title.
                    event_space.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView title = v.findViewById(R.id.epg_title);
                            if (title != null) {
                                if (hotwireUtil.isnotempty(title.getText().toString())) {
                                    viewClicked = v;
                                    egp_prgm_click(v);
                                }
                            }
                        }
                    });
                    // current is the width placed so far, given to the next width check.
                    current += width;
                    count++;
                }
            }

            return row;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the channel label column once, when names exist and the column is empty; later pages
     * are appended by epgSetAdapter.
     */
    private void fetchChannelinfo() {
        try {
            if (channelNames.size() > 0 && epg_channel_layout.getChildCount() <= 0) {
                customChannelsAdapter = new customChannelsAdapter();
                new SpeedyLinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
                setChannels(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical list of channel_guide_layout items, one per name, with the same quarter-hour height
     * as programme rows. Names go into the channel_num view and numbers into channel_name, as in
     * the channel adapter.
     */
    private View populateChannels() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        double itemHeight = hotwireUtil.getwidth(context) * epgTimeSlotWidthRatio / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.round(itemHeight));
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < channelNames.size(); i++) {
            View item_channel_name = layoutInflater.inflate(R.layout.channel_guide_layout, layout, false);
            TextView tv_channelNumber = item_channel_name.findViewById(R.id.channel_num);
            TextView tv_channel_name = item_channel_name.findViewById(R.id.channel_name);
            if (hotwireUtil.isnotempty(channelNames.get(i))) {
                tv_channelNumber.setText(channelNames.get(i));
            }
            if (hotwireUtil.isnotempty(channelNos.get(i))) {
                tv_channel_name.setText(channelNos.get(i));
            }
            item_channel_name.setLayoutParams(layoutParams);
            layout.addView(item_channel_name);
        }
        return layout;
    }


    /**
     * Unregisters receivers and timers, cancels any running task, then, if a day was shown, clears
     * the guide state without reloading and sets isDestroyed so a later load restores the scroll
     * offsets.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver();
        // Only tasks in the RUNNING state are cancelled; pending ones are left alone.
        if (backgroundProcess != null) {
            if (backgroundProcess.getStatus() == AsyncTask.Status.RUNNING) {
                backgroundProcess.cancel(true);
            }
        }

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

        if (getSeriesList != null) {
            if (getSeriesList.getStatus() == AsyncTask.Status.RUNNING) {
                getSeriesList.cancel(true);
            }
        }

        if (getScheduledList != null) {
            if (getScheduledList.getStatus() == AsyncTask.Status.RUNNING) {
                getScheduledList.cancel(true);
            }
        }

        if (epgLoadTask != null) {
            if (epgLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                epgLoadTask.cancel(true);
            }
        }

        if (executeQuery != null) {
            if (executeQuery.getStatus() == AsyncTask.Status.RUNNING) {
                executeQuery.cancel(true);
            }
        }

        if (executeGetQueryEpg != null) {
            if (executeGetQueryEpg.getStatus() == AsyncTask.Status.RUNNING) {
                executeGetQueryEpg.cancel(true);
            }
        }

        if (executeInsertQueryEpg != null) {
            if (executeInsertQueryEpg.getStatus() == AsyncTask.Status.RUNNING) {
                executeInsertQueryEpg.cancel(true);
            }
        }


        if (global_async != null) {
            if (global_async.getStatus() == AsyncTask.Status.RUNNING) {
                global_async.cancel(true);
            }
        }

        if (getScheduledListBackground != null)
            if (getScheduledListBackground.getStatus() == AsyncTask.Status.RUNNING) {
                getScheduledListBackground.cancel(true);
            }
        // storeLastProgramPos 0 makes setPrograms and the row adapter call loadUI directly once
        // the last row is restored.
        if (storeDisplayedMillis > 0l) {
            storeLastProgramPos = 0;
            DayEPGReset(storeDisplayedMillis, false);
            isDestroyed = true;
        }
    }


    /**
     * Runs BackgroundProcess, whose onPostExecute turns new database arrays into canvas data and
     * redraws.
     */
    private void epgReset() {
        backgroundProcess = new BackgroundProcess();
        backgroundProcess.execute();
    }

    /**
     * Takes Items from a channel map response, caches it as EPG_Channel_data and starts paging. A
     * response without Items throws; the cache then becomes an empty array and no page starts.
     */
    private void LoadStationIdsFromJSON(JSONObject jsonObject_Stations) {
        try {
            jsonArray_Stations = jsonObject_Stations.getJSONArray("Items");
            if (jsonArray_Stations.length() > 0) {
                Load_Channel_data_to_sharedPref(jsonArray_Stations);
            } else {
                Load_Channel_data_to_sharedPref(new JSONArray());
            }
            epgLoadTask = new EPGLoadTask();
            epgLoadTask.execute();

        } catch (Exception e) {
            Load_Channel_data_to_sharedPref(new JSONArray());
            e.printStackTrace();

        }
    }


    private customChannelsAdapter customChannelsAdapter;
    private customAdapter customAdapter;


    /**
     * Overwrites EPG_Channel_data; checkStationIdFromSharedPref parses it on later loads instead
     * of requesting the channel map.
     */
    private void Load_Channel_data_to_sharedPref(JSONArray stationIdList) {
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EPG_Channel_data", stationIdList.toString());
        editor.apply();
    }


    /**
     * Records the timestamp for later rebuilds, sets endUtcPrev to 23:59 of that day (today for a
     * present or past time), and builds the header. Returns null for 0 or less.
     */
    private View getStartUTC(long startTimeStamp) {
        storeDisplayedMillis = startTimeStamp;
        hotwireUtil.logs("analyse stored insert ", String.valueOf(storeDisplayedMillis));
        if (startTimeStamp > 0l) {
            Calendar calendar = Calendar.getInstance();
            if (getCurrentDay(startTimeStamp)) {
                calendar.setTimeInMillis(startTimeStamp);
            }
            // 23:59 of the chosen day bounds the labels and, through endUtcPrev, ends the schedule
            // request.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            endUtcPrev = dateFormat.format((calendar.getTimeInMillis())) + ":00Z";
            endUtcPrev = endUtcPrev.substring(0, 10) + "T" + endUtcPrev.substring(10);
            return populateTimeSlots(startTimeStamp, calendar.getTimeInMillis());
        }
        return null;
    }

    private GetStation_Ids getstationIds;
    /**
     * Requests the page only when both window strings exist; the URL itself was stored in
     * dynamicIdsUrl by ExecuteQuery.
     */
    private void storestart_end_api_time(String start_date, String end_date) {
        if (!TextUtils.isEmpty(start_date) && !TextUtils.isEmpty(end_date)) {
            hotwireUtil.logs("analyse daTA -- ", "REQ");
            globalApiRequest(GET_CHANNEL_PRGM_ID);
        }
    }


    /**
     * Reorders the response's Stations into channel map order, keeping each StationId once and
     * dropping stations not in the map. With map order A, B, C and a response C, A the result is
     * A, C; the outer loop stops once the result holds as many stations as the response.
     */
    private JSONObject SortEPGData(String result) {
        JSONObject jsonObjectValue = new JSONObject();
        try {
            ArrayList<String> arraySign = new ArrayList<>();
            JSONObject obj = new JSONObject(result);
            jsonObjectValue = new JSONObject(result);
            JSONArray jsonArrayStationsAPI = new JSONArray();
            JSONArray jsonArrayStationsPREF = obj.getJSONArray("Stations");
            for (int i = 0; i < jsonArray_Stations.length(); i++) {
                JSONObject jsonObjectLocal = jsonArray_Stations.getJSONObject(i);
                for (int j = 0; j < jsonArrayStationsPREF.length(); j++) {
                    if (jsonObjectLocal.optString("StationId").equals(jsonArrayStationsPREF.getJSONObject(j).optString("StationId", ""))) {
                        if (!arraySign.contains(jsonObjectLocal.optString("StationId"))) {
                            arraySign.add(jsonObjectLocal.optString("StationId"));
                            jsonArrayStationsAPI.put(jsonArrayStationsPREF.getJSONObject(j));
                        }
                        break;
                    }
                }
                if (jsonArrayStationsPREF.length() == jsonArrayStationsAPI.length()) {
                    break;
                }
            }

            jsonObjectValue.remove("Stations");
            jsonObjectValue.put("Stations", jsonArrayStationsAPI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectValue;
    }

    /**
     * Appends one EPGConflictModelData per Items entry, with false, empty or 0 for absent fields.
     * It never clears the list, so the pages of the Scheduled response accumulate.
     */
    private void loadScheduledIds(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("Items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jloop = jsonArray.getJSONObject(i);
                EPGConflictModelData epgConflictModelData = new EPGConflictModelData();
                epgConflictModelData.setConflict(jloop.optBoolean("IsConflicted", false));
                epgConflictModelData.setPrgmExtId(jloop.optString("ProgramExtId", ""));
                epgConflictModelData.setStartUtc(jloop.optString("StartUtc", ""));
                epgConflictModelData.setId(jloop.optString("Id", ""));
                epgConflictModelData.setChannelNumber(jloop.optInt("ChannelNumber", 0));
                epgConflictModelData.setSeriesExtId(jloop.optString("SeriesExtId", ""));
                scheduledIds.add(epgConflictModelData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces pastRecIds with the recorded groups and caches the response as PastRecordings;
     * ScheduledStartUtc becomes the start that image_conflict compares with a programme's
     * StartUtc.
     */
    private void loadPastRecIds(String result) {
        try {
            pastRecIds = new ArrayList<>();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PastRecordings", result);
            editor.apply();
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("Items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jloop = jsonArray.getJSONObject(i);
                EPGConflictModelData epgConflictModelData = new EPGConflictModelData();
                epgConflictModelData.setCurrentlyRecording(jloop.optBoolean("IsCurrentlyRecording", false));
                epgConflictModelData.setPrgmExtId(jloop.optString("ProgramExtId", ""));
                epgConflictModelData.setStartUtc(jloop.optString("ScheduledStartUtc", ""));
                epgConflictModelData.setId(jloop.optString("Id", ""));
                epgConflictModelData.setChannelNumber(jloop.optInt("ChannelNumber", 0));
                epgConflictModelData.setSeriesExtId(jloop.optString("SeriesExtId", ""));
                epgConflictModelData.setProgramId(jloop.optString("ProgramId", ""));
                epgConflictModelData.setTitle(jloop.optString("Title", ""));
                pastRecIds.add(epgConflictModelData);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both cached strings are non-empty and the ismanualtabnav flag is true.
     */
    private boolean isReset() {
        if (prefs.contains("EPG_Channel_data") && prefs.contains("EPG_data"))
            if (hotwireUtil.isnotempty(prefs.getString("EPG_Channel_data", ""))
                    && hotwireUtil.isnotempty(prefs.getString("EPG_data", ""))
                    && prefs.contains("ismanualtabnav") && prefs.getBoolean("ismanualtabnav", false)) {
                if (prefs.contains("global_pos")) {
                    int pos = prefs.getInt("global_pos", -1);
                }
                return true;
            }

        return false;
    }



    /**
     * Rebuilds SeriesIDs from the Series response: the whole item JSON goes in the duration field,
     * SeriesDataExtId in the season number and OriginalProgramExtId in the program id. A missing
     * Title or Id throws and leaves the items read before it.
     */
    private void LoadSeriesDatafromJson(String result) {
        try {
            SeriesIDs = new ArrayList<>();
            JSONObject jsonObject_Series = new JSONObject(result);
            JSONArray jsonArray_Series = jsonObject_Series.getJSONArray("Items");
            for (int i = 0; i < jsonArray_Series.length(); i++) {
                JSONObject jsonObject = jsonArray_Series.getJSONObject(i);
                PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                pastRecordingsModelData.setDuration(jsonObject.toString());
                pastRecordingsModelData.setRecord_Title(jsonObject.getString("Title"));
                pastRecordingsModelData.setRecord_Id(jsonObject.getString("Id"));
                pastRecordingsModelData.setCanceled(jsonObject.optBoolean("IsCanceled", false));
                if (hotwireUtil.isnotempty(jsonObject.optString("OriginalProgramExtId", ""))) {
                    pastRecordingsModelData.setProgramId(jsonObject.optString("OriginalProgramExtId", ""));
                }
                if (hotwireUtil.isnotempty(jsonObject.optString("SeriesDataExtId", ""))) {
                    pastRecordingsModelData.setSeasonNumber(jsonObject.optString("SeriesDataExtId", ""));
                }
                SeriesIDs.add(pastRecordingsModelData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks a programme for the table rows: resets ScheduledForRecording and IsSeriesRecording,
     * then looks for a scheduled recording on the same channel with the same StartUtc and the same
     * third '/'-segment of ProgramExtId. A match sets the flag and shows a series icon when a
     * series program id shares that segment, else a single-recording icon, each with a conflict
     * variant. The loop does not stop at a match, so the last matching entry sets the icon.
     */
    private JSONObject image_conflict(JSONObject jloop, ImageView Img_notify, boolean isDynamicCheck, String Tag, TextView txtTitle, int channelNumber) {
        try {
            String scheduledId = "";
            if (jloop != null) {
                jloop.put("ScheduledForRecording", false);
                jloop.put("IsSeriesRecording", false);
                Img_notify.setTag(jloop);
            }
            if (cc.isDVROptionEnabled() && scheduledIds.size() > 0) {
                for (int i = 0; i < scheduledIds.size(); i++) {
                    Boolean isMatched = false;
                    if (scheduledIds.get(i) != null && jloop != null && scheduledIds.get(i).getPrgmExtId().length() > 0 && jloop.getString("ProgramExtId").length() > 0) {
                        // Ids are compared on index 2 of the '/' split, so both need at least
                        // three segments: a/b/c gives c. Fewer segments throw and end the method
                        // through the catch.
                        java.lang.String[] splitProgramReference = scheduledIds.get(i).getPrgmExtId().split("/");
                        java.lang.String[] splitProgramBoard = jloop.getString("ProgramExtId").split("/");
                        if (splitProgramReference[2].equals(splitProgramBoard[2])) {
                            if (channelNumber == scheduledIds.get(i).getChannelNumber()) {
                                if (scheduledIds.get(i).getStartUtc().equals(jloop.optString("StartUtc", "")) && isDynamicCheck) {
                                    jloop.put("ScheduledForRecording", true);
                                    if (SeriesIDs.size() > 0) {
                                        for (int a = 0; a < SeriesIDs.size(); a++) {
                                            if (SeriesIDs.get(a).getProgramId().length() > 0 && jloop.getString("ProgramExtId").length() > 0 && SeriesIDs.get(a).getProgramId().split("/")[2].equals(splitProgramBoard[2])) {
                                                isMatched = true;
                                                if (scheduledIds.get(i).isConflict) {
                                                    scheduledId = scheduledIds.get(i).getId();
                                                    Img_notify.setImageResource(R.drawable.ic_series_recording_conflict);
                                                    Img_notify.setVisibility(View.VISIBLE);
                                                } else {
                                                    scheduledId = scheduledIds.get(i).getId();
                                                    Img_notify.setImageResource(R.drawable.ic_series_recording);
                                                    Img_notify.setVisibility(View.VISIBLE);
                                                }
                                                jloop.put("IsSeriesRecording", true);
                                                break;
                                            }
                                        }
                                    }
                                    if (!isMatched) {

                                        if (scheduledIds.get(i).isConflict) {
                                            scheduledId = scheduledIds.get(i).getId();
                                            Img_notify.setImageResource(R.drawable.ic_recording_conflict);
                                            Img_notify.setVisibility(View.VISIBLE);
                                        } else {
                                            scheduledId = scheduledIds.get(i).getId();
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
            // Completes the title tag with the scheduled id, empty when nothing matched, and the
            // programme JSON.
            if (txtTitle != null && hotwireUtil.isnotempty(Tag)) {
                txtTitle.setTag(Tag.concat(scheduledId).concat("tagSplit").concat(String.valueOf(jloop)));
            }

            return jloop;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jloop;
    }

    /**
     * Opens details from a table row: splits the title tag into name, number, ProgramId, scheduled
     * id and JSON, saves them, and shows the details fragment. An empty scheduled id stays an
     * empty field: ABCtagSplit5tagSplitP1tagSplittagSplit{…} splits to ABC, 5, P1, an empty string
     * and {…}.
     */
    private void egp_prgm_click(View view) {
        SharedPreferences.Editor editor = prefs.edit();
        viewClicked = view;
        isReciever = false;
        TextView title = view.findViewById(R.id.epg_title);
        if (title.getText().length() > 0) {
            if (hotwireUtil.isnotempty(title.getTag().toString())) {
                java.lang.String[] split = title.getTag().toString().split("tagSplit");
                prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
                editor.putString("ChannelName", split[0]);
                editor.putString("ChannelNo", split[1]);
                cc.setProgramId(split[2]);
                editor.putString("epg_scheduledId", split[3]);
                editor.putString("RRG_Json_Object", split[4]);
                if (prefs.contains("epgSearch"))
                    editor.remove("epgSearch");
                editor.apply();
                hotwireUtil.addFragmentBy((AppCompatActivity) activity,
                        R.id.fragment_container,
                        EPG_Record_Details_Fragmnet.IDENTIFIER,context.getResources().getString(R.string.past_recordings), true, false);
            }
        }
    }

    /**
     * Opens details from a canvas tap. setGuideStartMillis and the three other setters run first;
     * checkStationIdFromSharedPref and the receivers later read the start and end back to restore
     * this window. Name and number come from channelNames and channelNos at the tapped position,
     * and the scheduled id is the storeScheduledId that the boolean image_conflict wrote into the
     * programme.
     */
    private void egp_prgm_click(JSONObject object, int channelPostion, EPGEvent epgEvent) {
        SharedPreferences.Editor editor = prefs.edit();
        isReciever = false;
        cc.setGuideStartMillis(startTimeMillis);
        cc.setGuideEndMillis(endTimeMillis);
        cc.setGuideClickMillis(epgEvent.getStart());
        cc.setGuideClickMillisEnd(epgEvent.getEnd());
        if (object != null)
        if (object.length() > 0){
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
            editor.putString("ChannelName",channelNames.get(channelPostion));
            editor.putString("ChannelNo",channelNos.get(channelPostion));
            cc.setProgramId(object.optString("ProgramId", ""));
            editor.putString("epg_scheduledId", object.optString("storeScheduledId", ""));
            editor.putString("RRG_Json_Object", String.valueOf(object));
            if (prefs.contains("epgSearch"))
                editor.remove("epgSearch");
            editor.apply();
            hotwireUtil.addFragmentBy((AppCompatActivity) activity,
                    R.id.fragment_container,
                    EPG_Record_Details_Fragmnet.IDENTIFIER,context.getResources().getString(R.string.past_recordings), true, false);
        }
    }

    /**
     * Runs on every vertical scroll: when no page is loading and the second-to-last row lies fully
     * inside the visible area, it starts the next page, so loading begins one row before the end.
     */
    final void prePagination() {
        try {
            if (epgProgramLayout != null && epgProgramLayout.getChildCount() > 0) {
                View lastPrg = epgProgramLayout.getChildAt(epgProgramLayout.getChildCount() - 2);
                if (!isDownloadingCahnnels)
                    if (isViewVisible(lastPrg)) {
                        // ExecuteQuery increments the counter again before its database check.
                        prePaginationCount = prePaginationCount + 1;
                        systemClean();
                        isDownloadingCahnnels = true;
                        epg_pagination_loading.setVisibility(View.VISIBLE);
                        showHideMoveToTop();
                        epgLoadTask = new EPGLoadTask();
                        epgLoadTask.execute();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Canvas version of prePagination: the canvas decides when to page, so only the spinner, the
     * flag and EPGLoadTask are set up.
     */
    private void prePaginationCanvas() {
        try {
            systemClean();
            isDownloadingCahnnels = true;
            epg_pagination_loading.setVisibility(View.VISIBLE);
            showHideMoveToTop();
            epgLoadTask = new EPGLoadTask();
            epgLoadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the raw schedule response as EPG_data, which isReset checks; an empty string also
     * hides the page spinner.
     */
    private void Load_data_to_sharedPref(String result) {
        if (result.equals("")) {
            epg_pagination_loading.setVisibility(View.GONE);
            showHideMoveToTop();
        }
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EPG_data", result);
        editor.apply();

    }


    /**
     * Clears the flag so the next pagination callback can start a page.
     */
    private void resetDownloadChannelsBoolean() {
        if (isDownloadingCahnnels)
            isDownloadingCahnnels = false;
    }

    /**
     * System.gc() only asks for a collection; the runtime may ignore it.
     */
    private void systemClean() {
        System.gc();
    }


    /**
     * True only when the view lies strictly inside the scroll's visible rectangle: with bounds 0
     * to 1000, a row at y 900 with height 150 ends at 1050 and is not visible.
     */
    private boolean isViewVisible(View view) {
        Rect scrollBounds = new Rect();
        epgScroll.getDrawingRect(scrollBounds);
        float top = view.getY();
        float bottom = top + view.getHeight();
        return scrollBounds.top < top && scrollBounds.bottom > bottom;
    }


    /**
     * Resets every paging counter, scroll offset, view and channel list, shows the loader, and
     * rebuilds the header for timeStamp, which also recomputes the window and endTimeMillis. With
     * isLoad true it then starts EPGLoadTask from station 0; the channel map in jsonArray_Stations
     * is kept.
     */
    private void DayEPGReset(long timeStamp, boolean isLoad) {
        try {
            channelIndex = 0;
            prePaginationCount = 0;
            systemClean();
            epgScroll.scrollTo(0, 0);
            horizontalPrgmScroll.scrollTo(0, 0);
            horizontalTimeScroll.scrollTo(0, 0);
            epg_time_layout.removeAllViews();
            epgProgramLayout.removeAllViews();
            epg_channel_layout.removeAllViews();
            epgLayout.setVisibility(View.GONE);
            noEpgLayout.setVisibility(View.VISIBLE);
            epgErrorText.setVisibility(View.GONE);
            epgLoading.setVisibility(View.VISIBLE);
            viewArrayList = new ArrayList<>();
            jsonArrayListEpgDb = new ArrayList<>();
            channelNames = new ArrayList<>();
            listMap = new HashMap<>();
            epgEvents = new ArrayList<>();
            epgChannels = new ArrayList<>();
            channelNos = new ArrayList<>();
            channelStartIndex = 0;
            sartStationCount = 0;
            // Follows the list resets: getStartUTC sets endTimeMillis, which keys the database
            // lookups for the new day.
            epg_time_layout.addView(getStartUTC(timeStamp));
            sartStationCount = 0;
            channelStartIndex = 0;
            if (isLoad) {
                epgLoadTask = new EPGLoadTask();
                epgLoadTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // True when the given time lies in the future
    private boolean getCurrentDay(long timeStamp) {
        hotwireUtil.logs("analyse getCurrentDay ", String.valueOf(timeStamp).concat("  ")
                .concat(String.valueOf(System.currentTimeMillis()))
                .concat(String.valueOf(timeStamp > System.currentTimeMillis())));
        return timeStamp > System.currentTimeMillis();
    }

    /**
     * Table-layout path: builds or extends the channel column, then adds programme rows from
     * viewArrayList starting at the current child count and clears the downloading flag.
     */
    private void epgSetAdapter(int index) {
        try {
            fetchChannelinfo();
            if (channelNames.size() > 0 && epg_channel_layout.getChildCount() > 0) {
                setChannels(epg_channel_layout.getChildCount());
                customChannelsAdapter.notifyItemRangeInserted(customChannelsAdapter.getItemCount(), channelNames.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (epgProgramLayout.getChildCount() <= 0) {
            customAdapter = new customAdapter();
            new SpeedyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
            epgLayout.setVisibility(View.VISIBLE);
            setPrograms(0);
        }
        try {
            if (epgProgramLayout.getChildCount() > 0) {
                setPrograms(epgProgramLayout.getChildCount());
                customAdapter.notifyItemRangeInserted(customAdapter.getItemCount(), viewArrayList.size());
                resetDownloadChannelsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private ExecuteGetQueryEpg executeGetQueryEpg;

    /**
     * Creates the database on first use from the application context and reuses it; background
     * tasks call it too.
     */
    private EpgDatabase getEpgDatabaseInstanceLocal(Context context) {
        if (epgDatabase == null) {
            epgDatabase = hotwireUtil.getEpgDatabaseInstance(context.getApplicationContext());
        }
        return epgDatabase;
    }


    /**
     * Passes the current time to the two delete calls on a MyExecutor thread; nothing runs when
     * context is null.
     */
    private void deletePastEpg() {
        if (context != null) {
            new MyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    getEpgDatabaseInstanceLocal(context).EpgDao().deletePastEpg(System.currentTimeMillis());
                    getEpgDatabaseInstanceLocal(context).EpgEntityDao().deletePastEpgpaginationCount(System.currentTimeMillis());
                }
            });
        }
    }

    /**
     * When DVR is on and a guide window was saved by opening a programme: if now falls inside it,
     * today is shown. Otherwise the saved window is reloaded, with isReciever set so
     * populateTimeSlots uses the saved start and end. In every other case, the cached channel map
     * is used, or it is fetched when absent.
     */
    private void checkStationIdFromSharedPref() {
        try {
            hotwireUtil.logs("analyse checkStationIdFromSharedPref ", String.valueOf(cc.getGuideStartMillis()));
            if (cc.isDVROptionEnabled() && cc.getGuideStartMillis() > 0 && cc.getGuideEndMillis() > 0) {
                if (cc.isDVROptionEnabled() && cc.getGuideStartMillis() > 0 && cc.getGuideEndMillis() > 0) {
                    if (System.currentTimeMillis() < cc.getGuideEndMillis() && System.currentTimeMillis() > cc.getGuideStartMillis())
                        DayEPGReset(System.currentTimeMillis(), true);
                    else {
                        isReciever = true;
                        DayEPGReset(cc.getGuideStartMillis(), true);
                    }
                }
            }

            else {
                if (prefs != null) {
                    // A cached channel map is parsed, written back (as [] when it parsed empty),
                    // and paging starts without a network call; with no cache the channel map is
                    // requested.
                    if (prefs.contains("EPG_Channel_data")) {
                        if (hotwireUtil.isnotempty(prefs.getString("EPG_Channel_data", ""))) {
                            jsonArray_Stations = new JSONArray(prefs.getString("EPG_Channel_data", ""));
                            if (jsonArray_Stations.length() > 0) {
                                Load_Channel_data_to_sharedPref(jsonArray_Stations);
                            } else {

                                Load_Channel_data_to_sharedPref(new JSONArray());

                            }
                            epgLoadTask = new EPGLoadTask();
                            epgLoadTask.execute();
                        }
                    } else
                        globalApiRequest(GET_STATIONS_ID);
                } else
                    globalApiRequest(GET_STATIONS_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void storeTimeScrollAxis(int x, int y) {
        timeScrollX = x;
        timeScrollY = y;
    }

    final void storeEpgScrollAxis(int x, int y) {
        epgScrollX = x;
        epgScrollY = y;
    }



    /**
     * Restores the saved offsets only after onDestroy set isDestroyed, then clears the flag
     * whether or not it scrolled.
     */
    private void scrollToPreviousPosition() {
        if (isDestroyed) {
            if (horizontalTimeScroll != null) {
                if (horizontalTimeScroll.getChildCount() > 0) {
                    horizontalTimeScroll.scrollTo(timeScrollX, timeScrollY);
                }
            }
            if (epgScroll != null) {
                if (epgScroll.getChildCount() > 0) {
                    epgScroll.scrollTo(epgScrollX, epgScrollY);
                }
            }
        }
        isDestroyed = false;
    }

    /**
     * Starts the next page at once, without the visibility check; used after a page came back
     * empty or failed, or when a restore needs more channels.
     */
    private void setManualEpgLoad() {
        systemClean();
        isDownloadingCahnnels = true;
        epg_pagination_loading.setVisibility(View.VISIBLE);
        showHideMoveToTop();
        epgLoadTask = new EPGLoadTask();
        epgLoadTask.execute();
    }

    /**
     * Shows the guide if the canvas has children, stations remain unrequested, or database arrays
     * exist; otherwise shows the empty layout. Both spinners are hidden either way, and the
     * downloading flag is cleared first.
     */
    private void loadUI() {
        hotwireUtil.logs("analyse  loadUI ", "  loadUI  ");
        resetDownloadChannelsBoolean();
        if ((epg != null && epg.getChildCount() > 0) || (sartStationCount < jsonArray_Stations.length()) || jsonArrayListEpgDb.size() > 0) {
            epgLoading.setVisibility(View.GONE);
            epg_pagination_loading.setVisibility(View.GONE);
            noEpgLayout.setVisibility(View.GONE);
            epgLayout.setVisibility(View.VISIBLE);
            horizontalTimeScroll.setVisibility(View.VISIBLE);
            epgScroll.setVisibility(View.VISIBLE);
            scrollToPreviousPosition();
            showHideMoveToTop();
        } else {
            epgLoading.setVisibility(View.GONE);
            epg_pagination_loading.setVisibility(View.GONE);
            noEpgLayout.setVisibility(View.VISIBLE);
            epgLayout.setVisibility(View.GONE);
            horizontalTimeScroll.setVisibility(View.GONE);
            epgScroll.setVisibility(View.GONE);
            showHideMoveToTop();
        }
    }

    /**
     * Reads stored pages through ExecuteGetQueryEpg.
     */
    private void loadChannelNamesFromDb() {
        executeGetQueryEpg = new ExecuteGetQueryEpg();
        executeGetQueryEpg.execute();
    }


    /**
     * Adds a label row for each entry of viewArrayList from startPos, reading channelNames and
     * channelNos at the same index, so both lists must be at least as long as viewArrayList. The
     * zero-sized centred view is an anchor: the name aligns to its top and the number to its
     * bottom.
     */
    private void setChannels(int startPos) {
        for (int i = startPos; i < viewArrayList.size(); i++) {
            systemClean();
            try {
                double itemHeight = hotwireUtil.getwidth(context) * epgTimeSlotWidthRatio / 4;
                RelativeLayout relativeLayout = new RelativeLayout(context);
                TableLayout.LayoutParams layoutParpent = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        (int) Math.round(itemHeight));
                layoutParpent.setMargins(0, 2, 2, 2);
                relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                relativeLayout.setLayoutParams(layoutParpent);
                RelativeLayout relative = new RelativeLayout(context);
                RelativeLayout.LayoutParams layoutParamsLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                relative.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                relative.setLayoutParams(layoutParamsLayout);
                View epgView = new View(context);
                epgView.setId(R.id.epg_view);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        0,
                        0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                epgView.setLayoutParams(layoutParams);
                relative.addView(epgView);
                TextView tvchanelName = new TextView(context);
                RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvchanelName.setGravity(Gravity.CENTER);
                layoutParamsTitle.addRule(RelativeLayout.ALIGN_TOP, R.id.epg_view);
                tvchanelName.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                tvchanelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvchanelName.setEllipsize(TextUtils.TruncateAt.END);
                tvchanelName.setMaxLines(1);
                tvchanelName.setLayoutParams(layoutParamsTitle);
                tvchanelName.setId(R.id.Txt_ChannelName);
                relative.addView(tvchanelName);
                TextView tvchanelNo = new TextView(context);
                RelativeLayout.LayoutParams layoutParamsTitle2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTitle2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.epg_view);
                tvchanelNo.setGravity(Gravity.CENTER);
                tvchanelNo.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                tvchanelNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvchanelNo.setEllipsize(TextUtils.TruncateAt.END);
                tvchanelNo.setMaxLines(1);
                tvchanelNo.setLayoutParams(layoutParamsTitle2);
                tvchanelNo.setId(R.id.Txt_ChannelNo);
                relative.addView(tvchanelNo);
                if (hotwireUtil.isnotempty(channelNames.get(i))) {
                    tvchanelName.setText(channelNames.get(i));
                }
                if (hotwireUtil.isnotempty(channelNos.get(i))) {
                    tvchanelNo.setText(channelNos.get(i));
                }
                relativeLayout.addView(relative);
                epg_channel_layout.addView(relativeLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds row views from startPos; after the last one it finishes with loadUI, or on the restore
     * path fetches another page while fewer channels than storeLastProgramPos are loaded.
     */
    private void setPrograms(int startPos) {
        for (int i = startPos; i < viewArrayList.size(); i++) {
            systemClean();
            try {
                epgProgramLayout.addView(viewArrayList.get(i));
                if (i == viewArrayList.size() - 1) {
                    if (isDestroyed) {
                        if (channelNos.size() >= storeLastProgramPos) {
                            loadUI();
                        } else {
                            setManualEpgLoad();
                        }
                    } else
                        loadUI();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same sizing rules as populateEventsRow, but each cell is inflated from single_program_item
     * and no recording check or tag is applied.
     */
    private View populateEventsRowStaticView(JSONArray jsonArrayProgram, double progWidth, final JSONArray
            jsonArray_Schedules, int pos) {
        try {
            long currentTime = System.currentTimeMillis();
            systemClean();
            LinearLayout row = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 2, 0, 2);
            row.setLayoutParams(layoutParams);
            row.setOrientation(LinearLayout.HORIZONTAL);
            final long[] eventStartTime = new long[1];
            final long[] eventEndTime = new long[1];
            double itemWidth = hotwireUtil.getwidth(context) * epgTimeSlotWidthRatio / 4;
            double current = 0;
            double eventWidth = 0;
            int count = 0;
            for (int i = 0; i < jsonArrayProgram.length(); i++) {
                // A cell is inflated for every programme, including ones outside the window, which
                // are then not added.
                final View ll = layoutInflater.inflate(R.layout.single_program_item, epgProgramLayout, false);
                eventStartTime[0] = hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonArrayProgram.getJSONObject(i).getString("StartUtc")), context);
                eventEndTime[0] = hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonArrayProgram.getJSONObject(i).getString("EndUtc")), context);
                if (eventEndTime[0] > startTimeMillis && eventStartTime[0] < endTimeMillis) {
                    if (i == 0 || count == 0) {
                        if (eventStartTime[0] > timeSlotStartTime) {
                            long duration = eventStartTime[0] - timeSlotStartTime;
                            eventWidth = ((duration / (60 * 1000)) * progWidth);
                            int width = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(current, eventWidth, maxWidth));
                            View space = layoutInflater.inflate(R.layout.single_program_item, epgProgramLayout, false);
                            space.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) Math.round(itemWidth)));
                            row.addView(space);
                            current += width;
                        }
                    }
                    if (eventStartTime[0] < timeSlotStartTime) {
                        eventStartTime[0] = timeSlotStartTime;
                    }
                    long durationInMinutes = (eventEndTime[0] - eventStartTime[0]) / (60 * 1000);
                    eventWidth = durationInMinutes * progWidth;
                    int width = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(current, eventWidth, maxWidth));

                    RelativeLayout.LayoutParams eventLayoutParams = new RelativeLayout.LayoutParams(width, (int) Math.round(itemWidth));
                    eventLayoutParams.addRule(RelativeLayout.RIGHT_OF);
                    eventLayoutParams.addRule(RelativeLayout.END_OF);
                    ImageView genreImageView = ll.findViewById(R.id.conflict_img);
                    TextView tvprogramTitle = ll.findViewById(R.id.tv_program_name);
                    if (eventStartTime[0] > currentTime) {
                        ll.setBackgroundColor(getResources().getColor(R.color.epg_guide_bg_color));
                    } else {
                        ll.setBackgroundColor(getResources().getColor(R.color.epg_guide_current_color));
                    }

                    if (hotwireUtil.isnotempty(jsonArrayProgram.getJSONObject(i).getString("Title")) && !jsonArrayProgram.getJSONObject(i).getString("Title").equals("null")) {
                        tvprogramTitle.setText(jsonArrayProgram.getJSONObject(i).getString("Title"));
                    }

                    if (hotwireUtil.isnotempty(jsonArrayProgram.getJSONObject(i).getString("EpisodeTitle")) && !jsonArrayProgram.getJSONObject(i).getString("EpisodeTitle").equals("null")) {
                        TextView tvprogramsubTitle = ll.findViewById(R.id.tv_episode_title);
                        tvprogramsubTitle.setText(jsonArrayProgram.getJSONObject(i).getString("EpisodeTitle"));
                    }
                    ll.setLayoutParams(eventLayoutParams);
                    row.addView(ll);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView title = v.findViewById(R.id.epg_title);
                            if (title != null) {
                                if (hotwireUtil.isnotempty(title.getText().toString())) {
                                    viewClicked = v;
                                    egp_prgm_click(v);
                                }
                            }
                        }
                    });
                    current += width;
                    count++;
                }
            }
            return row;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the one callback that routes every Global_Async result by request id. With a body,
     * schedules go to GetScheduledListBackground for paging, past recordings then request series,
     * series start the channel load, stations start paging, and programme pages go to
     * channelProgramApiResponse. Empty bodies and exceptions skip the failed step and continue the
     * chain, and a failed stations request shows the no-data state.
     */
    private void globalApiResponse() {
        globalAsyncResponse = new Global_Async_Response<String, Integer>() {
            @Override
            public void OnRead_response(String response, int responseId, int responseCode) {
                try {
                    if (hotwireUtil.isnotempty(response)) {
                        if (responseId == GET_SCHEDULES_ID) {
                            if (hotwireUtil.isnotempty(response)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), response);
                                editor.apply();
                                getTotalScheduledCount();
                            } else {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), response);
                                editor.apply();
                                loadScheduledIds(response);
                                globalApiRequest(GET_PAST_RECORD_ID);
                            }

                        } else if (responseId == GET_SERIES_ID) {
                            if (!TextUtils.isEmpty(response))
                                LoadSeriesDatafromJson(response);
                            checkStationIdFromSharedPref();
                        } else if (responseId == GET_STATIONS_ID) {
                            // A stations body with any other status ends here without a message.
                            if (responseCode == 200) {
                                JSONObject jsonObject_Stations = null;
                                jsonObject_Stations = new JSONObject(response);
                                LoadStationIdsFromJSON(jsonObject_Stations);
                            }

                        } else if (responseId == GET_CHANNEL_PRGM_ID) {
                            channelProgramApiResponse(response, responseCode);
                        } else if (responseId == GET_PAST_RECORD_ID) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("PastRecordings", response);
                            editor.apply();
                            loadPastRecIds(response);
                            globalApiRequest(GET_SERIES_ID);
                        }
                    } else {
                        // Empty schedules continue to past recordings only while no row has been
                        // tapped.
                        if (responseId == GET_SCHEDULES_ID) {
                            if (viewClicked == null) {
                                globalApiRequest(GET_PAST_RECORD_ID);
                            }

                        } else {
                            if (responseId == GET_SERIES_ID) {
                                checkStationIdFromSharedPref();
                            } else if (responseId == GET_STATIONS_ID) {
                                JSONArray jsonArray_StationsEmpty = new JSONArray();
                                Load_Channel_data_to_sharedPref(jsonArray_StationsEmpty);
                                noEpgLayout.setVisibility(View.VISIBLE);
                                epgErrorText.setVisibility(View.VISIBLE);
                                epgErrorText.setText(getResources().getString(R.string.nodata));
                                epgLoading.setVisibility(View.GONE);
                            } else if (responseId == GET_CHANNEL_PRGM_ID) {
                                channelProgramApiResponse(response, responseCode);
                            } else if (responseId == GET_PAST_RECORD_ID) {

                                globalApiRequest(GET_SERIES_ID);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();


                    if (responseId == GET_SCHEDULES_ID) {
                        if (viewClicked == null) {
                            globalApiRequest(GET_PAST_RECORD_ID);
                        }

                    } else {
                        if (responseId == GET_SERIES_ID) {
                            checkStationIdFromSharedPref();
                        } else if (responseId == GET_STATIONS_ID) {
                            JSONArray jsonArray_StationsEmpty = new JSONArray();
                            Load_Channel_data_to_sharedPref(jsonArray_StationsEmpty);
                            e.printStackTrace();
                            noEpgLayout.setVisibility(View.VISIBLE);
                            epgErrorText.setVisibility(View.VISIBLE);
                            epgLoading.setVisibility(View.GONE);
                        } else if (responseId == GET_CHANNEL_PRGM_ID) {
                            channelProgramApiResponse(response, responseCode);
                        } else if (responseId == GET_PAST_RECORD_ID) {
                            globalApiRequest(GET_SERIES_ID);
                        }
                    }

                }
            }

            @Override
            public void onError(Exception error, int requestId) {
            }
        };
    }

    /**
     * Builds the URL for the request id from cc.getIpaddr() and starts a Global_Async; ids of 0 or
     * less do nothing, and an unknown id leaves url null.
     */
    private void globalApiRequest(int responseId) {

        if (responseId > 0) {
            URL url = null;
            try {
                switch (responseId) {
                    case GET_SCHEDULES_ID:
                        // The first Scheduled call has no paging; later ones skip the items
                        // already collected and ask for the rest, e.g. TotalCount 250 with 100
                        // collected gives $skip=100&$top=150.
                        if (totalItemCount == 0)
                            url = new URL(cc.getIpaddr() + "Scheduled?$orderby=StartUtc&$select=Id,ChannelNumber,EndUtc,HardEndPadding,HardStartPadding,IsConflicted,KeepUntil,StartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,Title,Ratings,IsHD,IsEpisode,StationExtId,StationId,Description,SeriesExtId,SeriesId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles");
                        else if (totalItemCount > 0) {
                            url = new URL(cc.getIpaddr()
                                    + "Scheduled?$orderby=StartUtc"
                                    + "&$skip=".concat(String.valueOf(pastRecordingsModelDatas.size()))
                                    + "&$top=".concat(String.valueOf(totalItemCount - pastRecordingsModelDatas.size()))
                                    + "&$select=Id,ChannelNumber,EndUtc,HardEndPadding,HardStartPadding,IsConflicted,KeepUntil,StartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,Title,Ratings,IsHD,IsEpisode,StationExtId,StationId,Description,SeriesExtId,SeriesId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles");
                        }
                        hotwireUtil.logs("analyuse url GET_SCHEDULES_ID ", String.valueOf(url));

                        break;
                    // dynamicIdsUrl is set by ExecuteQuery just before this request.
                    case GET_CHANNEL_PRGM_ID:
                        url = new URL(dynamicIdsUrl);
                        hotwireUtil.logs("analyse daTA -- ", "REQ ".concat(String.valueOf(url)));
                        hotwireUtil.logs("analyuse url ", dynamicIdsUrl);
                        break;
                    case GET_PAST_RECORD_ID:
                        url = new URL(cc.getIpaddr() + "recordedrecordingsgroup?$orderby=ScheduledStartUtc%20desc&$select=ItemCount,Id,ActualEndUtc,ActualStartUtc,Duration,HardEndPadding,HardStartPadding,IsCurrentlyRecording,KeepUntil,KeepUntilDate,ChannelNumber,ScheduledEndUtc,ScheduledStartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,StationExtId,StationId,Title,Ratings,IsHD,IsEpisode,Description,SeriesExtId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles");
                        break;
                    case GET_SERIES_ID:
                        url = new URL(cc.getIpaddr() + "Series".concat("?$orderby=Title"));
                        break;
                    // Recordable channels only, ordered by channel number, at most 1000.
                    case GET_STATIONS_ID:
                        url = new URL(cc.getIpaddr() + "channelmap"
                                + "?$filter=(IsRecordable%20eq%20'true')"
                                + "&$orderby=ChannelNumber"
                                + "&$top=1000");
                }
                global_async = new Global_Async(context, url, globalAsyncResponse, responseId);
                global_async.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Handles one page of schedules. A 200 with a body is cached and stored through
     * ExecuteInsertQueryEpg; every other outcome first records the page as done without data. An
     * empty 200 moves to the next page; a non-200 also moves on while stations remain, and
     * otherwise shows whatever guide exists, with an end-of-channels toast, or the error state.
     */
    private void channelProgramApiResponse(String response, int responseCode) {
        isResultEmpty = false;
        hotwireUtil.logs("analyse response ", response);
        if (responseCode == 200) {
            if (response != null && response.length() > 0) {
                try {
                    hotwireUtil.logs("analyse daTA -- ", response);
                    Load_data_to_sharedPref(response);
                    systemClean();
                    insertDataToDB(response);
                } catch (Exception ex) {
                    insertEmptyResponsePaginationCountToDB();
                    resetDownloadChannelsBoolean();
                    Load_data_to_sharedPref("");
                    ex.printStackTrace();
                }
            } else {
                // The page record goes through EpgEntityDao, the DAO whose isEpgExists call
                // ExecuteQuery uses.
                insertEmptyResponsePaginationCountToDB();
                isResultEmpty = true;
                resetDownloadChannelsBoolean();
                Load_data_to_sharedPref("");
                setManualEpgLoad();

            }
        } else {
            insertEmptyResponsePaginationCountToDB();
            isResultEmpty = true;
            if (sartStationCount < jsonArray_Stations.length()) {
                resetDownloadChannelsBoolean();
                Load_data_to_sharedPref("");
                setManualEpgLoad();
            } else {
                if ((epg != null && epg.getChildCount() > 0) || (listMap != null && listMap.size() > 0) || (epg != null && epg.getVisibility() == View.VISIBLE)) {
                    epgLoading.setVisibility(View.GONE);
                    epg_pagination_loading.setVisibility(View.GONE);
                    epgErrorText.setVisibility(View.GONE);
                    epgLayout.setVisibility(View.VISIBLE);
                    horizontalTimeScroll.setVisibility(View.GONE);
                    epgScroll.setVisibility(View.GONE);
                    showHideMoveToTop();

                    // Equality means every station in the map has been requested.
                    if ((sartStationCount == jsonArray_Stations.length())) {
                        hotwireUtil.customToast(context, getResources().getString(R.string.endofchannels), 0);
                    }

                }else {
                    noEpgLayout.setVisibility(View.VISIBLE);
                    epg_pagination_loading.setVisibility(View.GONE);
                    epgLoading.setVisibility(View.GONE);
                    epgErrorText.setVisibility(View.VISIBLE);
                    epgLayout.setVisibility(View.GONE);
                    horizontalTimeScroll.setVisibility(View.GONE);
                    epgScroll.setVisibility(View.GONE);
                    showHideMoveToTop();
                }
            }
        }
    }

    private void prePaginationIncrement() {
    }

    /**
     * Turns database arrays into canvas data for channels not yet mapped, starting at
     * listMap.size(). For channel c it makes EPGEvent objects from local start and end times,
     * titles and the flags image_conflict stored, then an EPGChannel with logo c % 5, e.g. entry 2
     * for c = 7. jsonArrayListEpgDb needs an entry for each index below channelNos.size();
     * ArrayList.get throws otherwise and the pass stops.
     */
    private void populateHashMap() {
        try {
            int count = 0;
            if (listMap.size() > 0)
                count = listMap.size();
            hotwireUtil.logs("analyse ", "populateHashMap ".concat(String.valueOf(count)).concat("  ")
                    .concat(String.valueOf(channelNos.size()).concat("   jsion ")
                            .concat(String.valueOf(jsonArrayListEpgDb.size()))));
            if (hotwireUtil.isnotempty(String.valueOf(jsonArrayListEpgDb))) {
                for (int c = count; c < channelNos.size(); c++) {
                    // A channel with an empty schedule still gets an EPGChannel with no events, so
                    // epgChannels.add(c, ...) finds every earlier index filled.
                    if (jsonArrayListEpgDb.get(c) != null) {
                        List<EPGEvent> epgEventList = new ArrayList<>();
                        for (int i = 0; i < jsonArrayListEpgDb.get(c).length(); i++) {
                            JSONObject jloop = jsonArrayListEpgDb.get(c).getJSONObject(i);
                            long startProg = hotwireUtil.milliseconds_from_date_TIME
                                    (hotwireUtil.COnvertUTCtoLocalTime(jloop.getString("StartUtc")), context);
                            long endProg = hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jloop.getString("EndUtc")), context);
                            String episodeTitle = "";
                            // A literal "null" string counts as no episode title.
                            if (hotwireUtil.isnotempty(jloop.optString("EpisodeTitle", "")) && !jloop.optString("EpisodeTitle", "").equals("null"))
                                episodeTitle = jloop.optString("EpisodeTitle", "");
                            epgEventList.add(new EPGEvent(startProg, endProg,
                                    jloop.getString("Title"),
                                    episodeTitle,
                                    jloop.optBoolean("ScheduledForRecording", false),
                                    jloop.optBoolean("IsSeriesRecording", false),
                                    jloop));

                        }
                        EPGChannel epgChannel = new EPGChannel(hotwireUtil.availableChannelLogos.get(c % 5),
                                channelNames.get(c),
                                channelNos.get(c),
                                c);
                        hotwireUtil.logs("analyse listmap ", channelNames.get(c).concat("  ").concat(String.valueOf(c)));
                        epgChannels.add(c, epgChannel);
                        epgEvents.add(c, epgEventList);
                        listMap.put(epgChannel, epgEventList); //Populate map

                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sets the canvas time range and redraws. For today it runs from the latest half hour to
     * midnight: at 14:40, DIFF = 24 − 14 − 0.5 = 9.5 hours from 14:30; at 14:10, DIFF = 10 hours
     * from 14:00. A guide starting after now, such as a future day, gets 24 hours from
     * startTimeMillis. Then it hands the data to the canvas, clears the loading state and calls
     * loadUI.
     */
    private void setEpgEndTime() {


        try {
            Calendar cal = Calendar.getInstance();
            hotwireUtil.logs("Present Time", cal.get(Calendar.HOUR_OF_DAY)
                    + ":" + cal.get(Calendar.MINUTE));
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(System.currentTimeMillis());
            int month = calendar1.get(java.util.Calendar.MONTH);
            int day = calendar1.get(java.util.Calendar.DATE);
            double DIFF = 0;
            int minute = cal.get(Calendar.MINUTE);
            if (minute < 30) {
                hotwireUtil.logs("minute", "less than 30");
                DIFF = 24 - cal.get(Calendar.HOUR_OF_DAY);

            } else if (minute < 60) {
                hotwireUtil.logs("minute", "greater than 30");
                DIFF = 24 - cal.get(Calendar.HOUR_OF_DAY) - 0.5;

                minute -= 30;
            }
            hotwireUtil.logs("Hour Diff", "" + DIFF);
            long timeSlotStartTime = System.currentTimeMillis();
            // At 14:40:25.300 minute is 10 after the adjustment above, giving 14:30:25.300;
            // removing the 25300 ms remainder leaves 14:30:00.
            timeSlotStartTime -= minute * 60 * 1000;
            hotwireUtil.logs("Time Slot Start Time", "" + timeSlotStartTime);
            long mili = timeSlotStartTime % 60000;
            int ia = mili < 1000 ? -1 : mili == 1000 ? 0 : 1;
            timeSlotStartTime -= mili;
            cal.setTimeInMillis(timeSlotStartTime);
            long endTime = cal.getTimeInMillis();
            endTime += DIFF * 60 * 60 * 1000;
            // Milliseconds from slot start to now, 10 min 25.3 s in that example, passed as the
            // current-time offset.
            long currentTime = System.currentTimeMillis() - timeSlotStartTime;
            // The cast throws ClassCastException in any host other than DashBoardInnerActivity;
            // the catch below takes it.
            int currentOrientation = ((DashBoardInnerActivity) context).getorientfromactivity();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // startTimeMillis at or before now means the guide shows today.
            if (startTimeMillis <= System.currentTimeMillis()) {
                epg.setCustomTime(false);
                hotwireUtil.logs("Time current ", timeSlotStartTime  + " -- " + endTime);
                epg.setEndTime(endTime - timeSlotStartTime, currentTime, timeSlotStartTime, currentOrientation, width, height);
            } else {
                epg.setCustomTime(true);
                epg.setEndTime((long) (1 * 1000 * 60 * 60 * 24), startTimeMillis, startTimeMillis, currentOrientation, width, height);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
            // These run even if the range setup threw, so the canvas still gets the data.
            epg.setCommonClass(cc);
        epg.setEPGData(new EPGDataImpl(listMap, epgChannels, epgEvents),context);
        epg.setListMap(channelNames);
        epg.recalculateAndRedraw(false);
        epgLoading.setVisibility(View.GONE);
        isDownloadingCahnnels=false;
        loadUI();
    }

    /**
     * Marks a stored programme for the canvas and reports whether it is recording. It resets
     * ScheduledForRecording and IsSeriesRecording and sets isScheduledRecord. A scheduled
     * recording matches on the third ProgramExtId segment, channel and StartUtc; its series is
     * matched on the third SeriesExtId segment against SeriesIDs, and an uncancelled rule sets
     * IsSeriesRecording and storeSeriesId. Past recordings are checked only when no scheduled one
     * matched.
     */
    private boolean image_conflict(JSONObject jloop, int channelNumber) {

        String scheduledId = "";
        String seriesId = "";
        boolean recording = false;
        try {
            if (jloop != null) {
                jloop.put("ScheduledForRecording", false);
                jloop.put("IsSeriesRecording", false);
                jloop.put("isScheduledRecord", true);
            }


            if (cc.isDVROptionEnabled() && scheduledIds.size() > 0) {


                for (int i = 0; i < scheduledIds.size(); i++) {

                    Boolean isMatched = false;
                    if (scheduledIds.get(i) != null && jloop != null && scheduledIds.get(i).getPrgmExtId().length() > 0 && jloop.getString("ProgramExtId").length() > 0) {
                        java.lang.String[] splitScheduledReference = scheduledIds.get(i).getPrgmExtId().split("/");
                        java.lang.String[] splitProgramBoard = jloop.getString("ProgramExtId").split("/");
                        if (splitScheduledReference[2].equals(splitProgramBoard[2])) {
                            if (channelNumber == scheduledIds.get(i).getChannelNumber()) {

                                if (scheduledIds.get(i).getStartUtc().equals(jloop.optString("StartUtc", ""))) {
                                    jloop.put("ScheduledForRecording", true);
                                    recording = true;


                                    if (hotwireUtil.isnotempty(scheduledIds.get(i).getSeriesExtId())
                                            && !scheduledIds.get(i).getSeriesExtId().contains("null")) {
                                        if (SeriesIDs.size() > 0) {
                                            java.lang.String[] splitSeries = scheduledIds.get(i).getSeriesExtId().split("/");
                                            for (int a = 0; a < SeriesIDs.size(); a++) {
                                                if (hotwireUtil.isnotempty(SeriesIDs.get(a).getSeasonNumber())
                                                        && !SeriesIDs.get(a).getSeasonNumber().contains("null")) {
                                                    java.lang.String[] splitSeriesIds = SeriesIDs.get(a).getSeasonNumber().split("/");
                                                    hotwireUtil.logs("analyse   SeriesIDs ", String.valueOf(a).concat("  ").concat(splitSeriesIds[2]));
                                                    java.lang.String[] splitSeriesProgram = SeriesIDs.get(a).getProgramId().split("/");
                                                    if (splitSeries[2].equals(splitSeriesIds[2])) {
                                                        isMatched = true;
                                                        if (scheduledIds.get(i).isConflict) {
                                                            scheduledId = scheduledIds.get(i).getId();
                                                        } else {
                                                            scheduledId = scheduledIds.get(i).getId();

                                                        }
                                                        if (!SeriesIDs.get(a).isCanceled()) {
                                                            seriesId = SeriesIDs.get(a).getRecord_Id();
                                                            jloop.put("IsSeriesRecording", true);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    if (!isMatched) {
                                        if (scheduledIds.get(i).isConflict) {
                                            scheduledId = scheduledIds.get(i).getId();

                                        } else {
                                            scheduledId = scheduledIds.get(i).getId();

                                        }
                                    }
                                }
                            }
                        }
                    }


                }
            }

            // A past recording counts only if it is still recording and matches channel, StartUtc
            // and Title, with a non-empty ProgramExtId on both sides. The programme also needs a
            // SeriesExtId: getString throws when the key is absent, and the catch then jumps to
            // the final writes. A match sets isScheduledRecord false.
            if (cc.isDVROptionEnabled() && jloop != null && pastRecIds.size() > 0) {
                if (!jloop.optBoolean("ScheduledForRecording", false)) {
                    for (int j = 0; j < pastRecIds.size(); j++) {

                        if (pastRecIds.get(j) != null && pastRecIds.get(j).getPrgmExtId().length() > 0 && jloop.getString("ProgramExtId").length() > 0) {
                            if (jloop.getString("SeriesExtId").length() > 0) {
                                java.lang.String[] splitScheduledReference = pastRecIds.get(j).getPrgmExtId().split("/");
                                java.lang.String[] splitSeriesExtId = pastRecIds.get(j).getSeriesExtId().split("/");
                                java.lang.String[] splitProgramBoard = jloop.getString("ProgramExtId").split("/");
                                java.lang.String[] splitSeriesBoard = jloop.getString("SeriesExtId").split("/");
                                if (channelNumber == pastRecIds.get(j).getChannelNumber()) {

                                    if (pastRecIds.get(j).getStartUtc().equals(jloop.optString("StartUtc", ""))) {
                                        if (pastRecIds.get(j).getTitle().equals(jloop.getString("Title"))) {
                                            if (pastRecIds.get(j).isCurrentlyRecording()) {

                                                jloop.put("isScheduledRecord", false);
                                                jloop.put("ScheduledForRecording", true);
                                                recording = true;

                                                if (hotwireUtil.isnotempty(pastRecIds.get(j).getSeriesExtId())
                                                        && !pastRecIds.get(j).getSeriesExtId().contains("null")) {
                                                    boolean isSeriesFound = false;
                                                    if (SeriesIDs.size() > 0) {
                                                        java.lang.String[] splitSeries = pastRecIds.get(j).getSeriesExtId().split("/");
                                                        for (int a = 0; a < SeriesIDs.size(); a++) {
                                                            if (hotwireUtil.isnotempty(SeriesIDs.get(a).getSeasonNumber())
                                                                    && !SeriesIDs.get(a).getSeasonNumber().contains("null")) {
                                                                java.lang.String[] splitSeriesIds = SeriesIDs.get(a).getSeasonNumber().split("/");
                                                                java.lang.String[] splitSeriesProgram = SeriesIDs.get(a).getProgramId().split("/");
                                                                if (splitSeries[2].equals(splitSeriesIds[2])) {
                                                                    isSeriesFound = true;
                                                                    scheduledId = pastRecIds.get(j).getId();

                                                                    if (!SeriesIDs.get(a).isCanceled()) {
                                                                        seriesId = SeriesIDs.get(a).getRecord_Id();
                                                                        jloop.put("IsSeriesRecording", true);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                    }

                                                    if (!isSeriesFound)
                                                        scheduledId = pastRecIds.get(j).getId();
                                                } else
                                                    scheduledId = pastRecIds.get(j).getId();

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
        if (jloop != null) {
            try {
                // Written even after an exception above; egp_prgm_click(JSONObject…) reads
                // storeScheduledId as the id for the details screen.
                jloop.put("storeScheduledId", scheduledId);
                jloop.put("storeSeriesId", seriesId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return recording;
    }



    /**
     * Stores a placeholder row for the station at channelStartIndex with an empty Schedules array,
     * the current page and the day's end time; the insert runs on the calling thread.
     */
    private void insertEmptyRecord() {
        EpgEntity epgEntity = new EpgEntity();
        try {
               epgEntity.channelNumber = Integer.parseInt(jsonArray_Stations.getJSONObject(channelStartIndex).getString("ChannelNumber"));
            java.lang.String[] splitReferenceId = (jsonArray_Stations.getJSONObject(channelStartIndex).
                    optString("StationExtId", "").length() > 0 ? jsonArray_Stations.getJSONObject(channelStartIndex).get("StationExtId").toString().split("/") : new String[0]);
            epgEntity.stationId = splitReferenceId[2];
            epgEntity.channelArray = new JSONArray();
            epgEntity.dateTime = endTimeMillis;
            epgEntity.paginationCount = prePaginationCount;
            getEpgDatabaseInstanceLocal(context).EpgDao().addEpgEntity(epgEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the page number for this day with no schedules, on a MyExecutor thread.
     */
    private void insertEmptyResponsePaginationCountToDB() {
        EpgExists epgExists = new EpgExists();
        epgExists.dateTime = endTimeMillis;
        epgExists.paginationCount = prePaginationCount;
        new MyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getEpgDatabaseInstanceLocal(context).EpgEntityDao().addEpgPaginationCount(epgExists);
            }
        });
    }

    /**
     * Starts the minute timer and registers the three guide receivers by action name on the
     * fragment's context. From API 33 (TIRAMISU) the call takes a flag, here RECEIVER_EXPORTED;
     * older releases use the two-argument call.
     */
    private void registerReceiver() {
        if (context != null) {
            runTimer();
            guideReciver = new GuideReciever();
            hotwireUtil.logs("registered", "GuideReceiver");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("GuideReceiver");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(guideReciver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(guideReciver, intentFilter);
            }
            guideReloadReciever = new GuideReloadReciever();
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("GuideReloadReciever");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(guideReloadReciever, intentFilter1, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(guideReloadReciever, intentFilter1);
            }
            guideScrollReciever = new GuideScrollReciever();
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("GuideScrollReciever");
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                context.registerReceiver(guideScrollReciever, intentFilter2, Context.RECEIVER_EXPORTED);
            }else{
                context.registerReceiver(guideScrollReciever, intentFilter2);
            }

        }
    }

    /**
     * Stops the repeating check and the countdown before unregistering, so neither can trigger a
     * reload afterwards.
     */
    private void unregisterReceiver() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (guideReciver != null && context != null) {
            hotwireUtil.logs("UNregistered", "GuideReceiver");
            context.unregisterReceiver(guideReciver);
        }

        if (guideReloadReciever != null && context != null) {
            context.unregisterReceiver(guideReloadReciever);
        }

        if (guideScrollReciever != null && context != null) {
            hotwireUtil.logs("UNregistered", "guideScrollReciever");
            context.unregisterReceiver(guideScrollReciever);
        }
    }


    /**
     * Passes the isMoveToTop extra to scrollToTop; broadcasts without the extra are ignored.
     */
    public class GuideScrollReciever extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("isMoveToTop")) {
                scrollToTop(intent.getBooleanExtra("isMoveToTop", false));
            }
        }
    }


    /**
     * Checks every minute whether the first half-hour slot has fully passed and rebuilds the guide
     * then: with startTimeMillis at 14:30 the reload comes on the first check after 15:00. The
     * runnable reposts itself before checking, so the cycle lasts until unregisterReceiver removes
     * it.
     */
    private void handlerGuideCheck() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(runnable, 60 * 1000);
                // Checks only while the guide layout is showing.
                if (startTimeMillis > 0l && epgLayout.getVisibility() == View.VISIBLE) {
                    long toCheckMillis = startTimeMillis + (30 * 60 * 1000);
                    if (System.currentTimeMillis() > toCheckMillis) {
                        guideCodeReload();
                    }
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Reloads on broadcast only when DVR is on and a window was saved by opening a programme.
     */
    public class GuideReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (cc.isDVROptionEnabled() && cc.getGuideStartMillis() > 0 && cc.getGuideEndMillis() > 0)
                guideCodeReload();
        }
    }

    /**
     * Clears the guide without loading, resets the scheduled-recording state and restarts the
     * request chain at schedules; the chain ends in checkStationIdFromSharedPref, which starts the
     * new load. For a past storeDisplayedMillis getStartUTC uses the current time, so the header
     * starts at the latest half hour.
     */
    private void guideCodeReload() {
        epg_time_layout.removeAllViews();
        epgProgramLayout.removeAllViews();
        epg_channel_layout.removeAllViews();
        epg.removeAllViews();
        DayEPGReset(storeDisplayedMillis, false);
        epgLayout.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.VISIBLE);
        epgErrorText.setVisibility(View.GONE);
        epgLoading.setVisibility(View.VISIBLE);
        resetAllScheduledValues();
        globalApiRequest(GET_SCHEDULES_ID);
    }

    /**
     * Aligns the repeating check to the minute: at second 25 it waits 35 seconds, then starts
     * handlerGuideCheck; at second 0 it starts at once.
     */
    private void runTimer() {
        int sec = Calendar.getInstance().get(Calendar.SECOND);
        if (sec > 0) {
            countDownTimer = new CountDownTimer((60 - sec) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    handlerGuideCheck();
                }
            };
            countDownTimer.start();
        } else
            handlerGuideCheck();

    }

    /**
     * Reloads once 30 minutes have passed since the saved guide start, without checking the DVR
     * option.
     */
    public class GuideReloadReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (cc.getGuideStartMillis() > 0) {
                long toCheckMillis = cc.getGuideStartMillis() + (30 * 60 * 1000);
                if (System.currentTimeMillis() > toCheckMillis) {
                    guideCodeReload();
                }
            }
        }
    }

    /**
     * Direct request for the Series list; success and failure both continue to
     * checkStationIdFromSharedPref. GetScheduledList starts it.
     */
    private class GetSeriesList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(cc.getIpaddr() + "Series".concat("?$orderby=Title"));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    stringBuilder.append(line).append('\n');
                }
                return stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (!TextUtils.isEmpty(result))
                    LoadSeriesDatafromJson(result);
                checkStationIdFromSharedPref();

            } catch (Exception e) {
                checkStationIdFromSharedPref();
                e.printStackTrace();


            }

        }
    }

    /**
     * Direct channel map request with the same URL as GET_STATIONS_ID.
     * HttpURLConnection.getInputStream throws for HTTP errors (400 and up), so getResponseCode is
     * reached only on success; otherwise null is returned and responseCode keeps its earlier
     * value.
     */
    private class GetStation_Ids extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(cc.getIpaddr() + "channelmap"
                        + "?$filter=(IsRecordable%20eq%20'true')"
                        + "&$orderby=ChannelNumber"
                        + "&$top=1000");
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));
                String line;
                responseCode = urlConnection.getResponseCode();
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    stringBuilder.append(line).append('\n');
                }
                return stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Reset after use because GetChannel_Prgms_List writes the same field.
                if (responseCode == 200) {
                    responseCode = 0;
                    JSONObject jsonObject_Stations = new JSONObject(result);
                    LoadStationIdsFromJSON(jsonObject_Stations);

                } else {
                    JSONArray jsonArray_StationsEmpty = new JSONArray();
                    Load_Channel_data_to_sharedPref(jsonArray_StationsEmpty);
                    responseCode = 0;
                    noEpgLayout.setVisibility(View.VISIBLE);
                    epgErrorText.setVisibility(View.VISIBLE);
                    epgErrorText.setText(getResources().getString(R.string.nodata));
                    epgLoading.setVisibility(View.GONE);


                }

            } catch (Exception e) {
                JSONArray jsonArray_StationsEmpty = new JSONArray();
                Load_Channel_data_to_sharedPref(jsonArray_StationsEmpty);
                e.printStackTrace();
                noEpgLayout.setVisibility(View.VISIBLE);
                epgErrorText.setVisibility(View.VISIBLE);
                epgLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Direct fetch of dynamicIdsUrl asking for JSON; the body is read only for HTTP 200, otherwise
     * null is returned. onPostExecute follows channelProgramApiResponse, except that failed pages
     * are not recorded in the database.
     */
    private class GetChannel_Prgms_List extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {
            String XmlFileName = null;
            BufferedReader in = null;
            StringBuilder data = null;
            try {
                URL url = new URL(dynamicIdsUrl);
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, url, true);
                conn.setRequestProperty("Accept", "application/json");
                responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    data = new StringBuilder();
                }
                if (in != null) {
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        data.append(line).append('\n');
                    }
                }
                XmlFileName = data != null ? data.toString() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return XmlFileName;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            {
                isResultEmpty = false;
                if (responseCode == 200) {
                    responseCode = 0;
                    if (response != null && response.length() > 0) {
                        try {
                            Load_data_to_sharedPref(response);
                            systemClean();
                            insertDataToDB(response);
                        } catch (Exception ex) {
                            resetDownloadChannelsBoolean();
                            Load_data_to_sharedPref("");
                            ex.printStackTrace();
                        }
                    } else {
                        isResultEmpty = true;
                        resetDownloadChannelsBoolean();
                        Load_data_to_sharedPref("");
                        setManualEpgLoad();
                    }

                } else {
                    isResultEmpty = true;
                    if (sartStationCount < jsonArray_Stations.length()) {
                        resetDownloadChannelsBoolean();
                        Load_data_to_sharedPref("");
                        setManualEpgLoad();
                    } else {
                        noEpgLayout.setVisibility(View.VISIBLE);
                        epgLoading.setVisibility(View.GONE);
                        epgErrorText.setVisibility(View.VISIBLE);
                        epgLayout.setVisibility(View.VISIBLE);
                        horizontalTimeScroll.setVisibility(View.GONE);
                        epgScroll.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * Adapter over viewArrayList for the table-layout path. onBindViewHolder adds the row to
     * prgmLayout, the layout made by the latest onCreateViewHolder call, and at the last position
     * runs the same finish logic as setPrograms.
     */
    private class customAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LinearLayout prgmLayout;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            prgmLayout = new LinearLayout(context);
            return new ViewHolder(prgmLayout);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            try {
                LinearLayout.LayoutParams layoutParprgm = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                prgmLayout.setLayoutParams(layoutParprgm);
                prgmLayout.setOrientation(LinearLayout.VERTICAL);
                prgmLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                prgmLayout.setId(position);
                prgmLayout.addView(viewArrayList.get(holder.getAdapterPosition()));
                if (holder.getAdapterPosition() == viewArrayList.size() - 1) {
                    if (isDestroyed) {
                        if (channelNos.size() >= storeLastProgramPos) {
                            loadUI();
                        } else {
                            setManualEpgLoad();
                        }
                    } else
                        loadUI();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return viewArrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

    }

    /**
     * Channel labels sized like programme rows; the item count follows viewArrayList, and names
     * and numbers are read at the same position.
     */
    private class customChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LinearLayout channelLayout;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            channelLayout = new LinearLayout(context);
            return new ViewHolder(channelLayout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                LinearLayout.LayoutParams layoutParprgm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                channelLayout.setLayoutParams(layoutParprgm);
                channelLayout.setOrientation(LinearLayout.VERTICAL);
                LayoutInflater channelinflater = LayoutInflater.from(context);
                double itemHeight = hotwireUtil.getwidth(context) * epgTimeSlotWidthRatio / 4;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Math.round(itemHeight));
                layoutParams.setMargins(0, 2, 2, 2);
                layoutParams.gravity = Gravity.CENTER;
                View item_channel_name = channelinflater.inflate(R.layout.channel_guide_layout, epg_channel_layout, false);
                TextView tv_channelNumber = item_channel_name.findViewById(R.id.channel_num);
                TextView tv_channel_name = item_channel_name.findViewById(R.id.channel_name);
                if (hotwireUtil.isnotempty(channelNames.get(position))) {
                    tv_channelNumber.setText(channelNames.get(position));
                }
                if (hotwireUtil.isnotempty(channelNos.get(position))) {
                    tv_channel_name.setText(channelNos.get(position));
                }
                item_channel_name.setLayoutParams(layoutParams);
                channelLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                channelLayout.addView(item_channel_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return viewArrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }

        }
    }


    /**
     * doInBackground only counts rows; the work is in onPostExecute on the main thread: make sure
     * a header exists, convert new database arrays with populateHashMap, then let setEpgEndTime
     * redraw the canvas.
     */
    private class BackgroundProcess extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... integers) {
            int size = 0;
            if (epgProgramLayout.getChildCount() > 0) {
                size = epgProgramLayout.getChildCount();
            }
            return size;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (epg_time_layout.getChildCount() <= 0) {
                epg_time_layout.addView(getStartUTC(Calendar.getInstance().getTimeInMillis()));
            }
            if (jsonArrayListEpgDb.size() > 0) {
                populateHashMap();
            }
            hotwireUtil.logs("analyse ", "populateHashMap onPostExecute");
            setEpgEndTime();
        }
    }

    /**
     * Stores one fetched page. For each station of the page, channelStartIndex to
     * sartStationCount, it finds the response station whose StationExtId, or else
     * OriginalStationExtId, has the same third '/'-segment, runs the boolean image_conflict over
     * its Schedules and inserts an EpgEntity keyed by endTimeMillis and the page number. Stations
     * absent from the response get no row.
     */
    private class ExecuteInsertQueryEpg extends AsyncTask<String, Void, Boolean> {
        String resultQuery;
        // The page's channel names and numbers. onPostExecute adds them to the lists that the
        // canvas and the taps read on the UI thread.
        final ArrayList<String> pageNames = new ArrayList<>();
        final ArrayList<String> pageNos = new ArrayList<>();

        void setResultQuery(String resultQuery) {
            this.resultQuery = resultQuery;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean isAdded = false;

            try {
                JSONObject jsonObject = new JSONObject(resultQuery);
                JSONArray jsonArray = jsonObject.optJSONArray("Stations");
                ArrayList<JSONObject> arrayListStation = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrayListStation.add(jsonArray.getJSONObject(i));
                }
                if (arrayListStation.size() > 0) {
                    isAdded = false;
                    // These are the stations EPGLoadTask just put into the URL; it had already
                    // moved sartStationCount past them.
                    for (int p = channelStartIndex; p < sartStationCount; p++) {
                        String[] splitReferenceId = new String[0];
                        if (jsonArray_Stations.getJSONObject(p).optString("StationExtId", "").length() > 0) {
                            splitReferenceId = jsonArray_Stations.getJSONObject(p).get("StationExtId").toString().split("/");
                        }
                        for (int i = 0; i < arrayListStation.size(); i++) {
                            JSONObject objectLoop = arrayListStation.get(i);
                            String[] splitStationId =
                                    objectLoop.has("StationExtId") ? objectLoop.get("StationExtId").toString().split("/") :
                                            objectLoop.get("OriginalStationExtId").toString().split("/");

                            if (splitStationId[2].equals(splitReferenceId[2])) {

                                if (hotwireUtil.isnotempty(jsonArray_Stations.getJSONObject(p).getString("CallSign"))) {
                                    isAdded = true;
                                    pageNames.add(jsonArray_Stations.getJSONObject(p).getString("CallSign"));
                                    pageNos.add(jsonArray_Stations.getJSONObject(p).getString("ChannelNumber"));
                                }
                                for (int l = 0; l < objectLoop.getJSONArray("Schedules").length(); l++) {

                                    image_conflict(objectLoop.getJSONArray("Schedules").getJSONObject(l), Integer.parseInt(jsonArray_Stations.getJSONObject(p).getString("ChannelNumber")));
                                }

                                EpgEntity epgEntity = new EpgEntity();
                                epgEntity.channelNumber = Integer.parseInt(jsonArray_Stations.getJSONObject(p).getString("ChannelNumber"));
                                epgEntity.channelName = jsonArray_Stations.getJSONObject(p).getString("CallSign");
                                epgEntity.stationId = splitReferenceId[2];
                                epgEntity.channelArray = objectLoop.getJSONArray("Schedules");
                                epgEntity.dateTime = endTimeMillis;
                                epgEntity.paginationCount = prePaginationCount;
                                getEpgDatabaseInstanceLocal(context).EpgDao().addEpgEntity(epgEntity);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return isAdded;
        }

        /**
         * Adds the page's names at channelIndex on the main thread. When something was stored, it
         * records the page, then after 5000 ms reads the day's rows, appends those beyond
         * listMap.size() to jsonArrayListEpgDb, redraws through epgReset and moves
         * channelStartIndex to sartStationCount. When nothing matched, no redraw follows.
         */
        @Override
        protected void onPostExecute(Boolean isAdded) {
            super.onPostExecute(isAdded);
            channelNames.addAll(channelIndex, pageNames);
            channelNos.addAll(channelIndex, pageNos);
            channelIndex += pageNames.size();
            if (channelNames.size() > 0 && isAdded) {
                EpgExists epgExists = new EpgExists();
                epgExists.dateTime = endTimeMillis;
                epgExists.paginationCount = prePaginationCount;
                new MyExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        getEpgDatabaseInstanceLocal(context).EpgEntityDao().addEpgPaginationCount(epgExists);
                    }
                });
                // The read runs in this Runnable on the thread that created the Handler, here the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<EpgEntity> epgEntities = getEpgDatabaseInstanceLocal(context).EpgDao().getEpgEntityTotalRecords(endTimeMillis);
                        if (epgEntities.size() > 0) {
                            int count = 0;
                            if (listMap.size() > 0) {
                                count = listMap.size();
                            }
                            // Skips channels already mapped: with 50 in listMap and 100 rows
                            // stored, rows 50 to 99 are appended.
                            for (int i = count; i < epgEntities.size(); i++) {
                                jsonArrayListEpgDb.add(epgEntities.get(i).channelArray);
                            }
                        }
                        epgReset();
                        channelStartIndex = sartStationCount;

                    }
                }, 5000l);
            }

        }
    }

    /**
     * Loads a page already in the database instead of fetching it. Besides collecting arrays and
     * names, it sets prePaginationCount to the last page recorded for this day and
     * sartStationCount to that page × 50, e.g. page 3 gives 150.
     */
    private class ExecuteGetQueryEpg extends AsyncTask<String, Void, ArrayList<JSONArray>> {
        boolean isRefresh = false;
        // The page's channel names and numbers. onPostExecute adds them, with the returned
        // arrays, to the lists that the canvas and the taps read on the UI thread.
        final ArrayList<String> pageNames = new ArrayList<>();
        final ArrayList<String> pageNos = new ArrayList<>();

        @Override
        protected ArrayList<JSONArray> doInBackground(String... strings) {
            try {
                hotwireUtil.logs("analyse ", "is epg exists");

                try {
                        isRefresh = false;
                        ArrayList<JSONArray> pageArrays = new ArrayList<>();
                        if (jsonArray_Stations != null && jsonArray_Stations.length() > 0) {
                            List<EpgEntity> epgEntities = getEpgDatabaseInstanceLocal(context).EpgDao().getEpgEntityTotalRecords(endTimeMillis);
                            // Reads the cached rows for this day, starting at channelStartIndex.
                            // Rows whose recording flags changed are written back to the database,
                            // and the channel names and numbers are collected for onPostExecute.
                            for (int j = channelStartIndex; j < epgEntities.size(); j++) {
                                // Only logs when the array is already present; it is added again
                                // either way.
                                if (jsonArrayListEpgDb.contains(epgEntities.get(j).channelArray)){
                                    hotwireUtil.logs("analyse duplicate  ", String.valueOf(jsonArrayListEpgDb.size()));
                                }
                                pageArrays.add(epgEntities.get(j).channelArray);
                                boolean isNotify = false;
                                for (int i = 0; i < (epgEntities.get(j).channelArray).length(); i++) {
                                    JSONObject jloop = (epgEntities.get(j).channelArray).getJSONObject(i);
                                    // image_conflict edits the JSON objects in place; the row is
                                    // written back when any of its programmes is recording.
                                    if (image_conflict(jloop, Integer.parseInt(String.valueOf(epgEntities.get(j).channelNumber)))) {
                                        isNotify = true;
                                    }
                                }
                                if (isNotify) {
                                    getEpgDatabaseInstanceLocal(context).EpgDao().updateEpgRecord(epgEntities.get(j).sno, epgEntities.get(j).channelArray);
                                }
                                pageNames.add(epgEntities.get(j).channelName);
                                pageNos.add(String.valueOf(epgEntities.get(j).channelNumber));
                                isRefresh = true;

                                // This query runs once for every row inside the loop.
                                List<Integer> paginationCountList = getEpgDatabaseInstanceLocal(context).EpgEntityDao().getAllRecordsFromDatePaginationCount(endTimeMillis);
                                if (paginationCountList.size() > 0) {
                                    prePaginationCount = paginationCountList.get(paginationCountList.size() - 1);
                                    sartStationCount = prePaginationCount * channelPaginationCount;
                                }

                            }
                        }
                        return pageArrays;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return null;

        }

        /**
         * A null result, from an exception, changes nothing. Otherwise the arrays and names are
         * added; if no row was read it steps back one page, e.g. prePaginationCount 2 and
         * sartStationCount 100 become 1 and 50, and requests that page again through
         * setManualEpgLoad.
         */
        @Override
        protected void onPostExecute(ArrayList<JSONArray> jsonArrayArrayList) {
            super.onPostExecute(jsonArrayArrayList);
            if (jsonArrayArrayList != null) {
                jsonArrayListEpgDb.addAll(jsonArrayArrayList);
                channelNames.addAll(channelIndex, pageNames);
                channelNos.addAll(channelIndex, pageNos);
                channelIndex += pageNames.size();
                if (channelNames.size() > 0 && isRefresh) {
                    epgReset();
                }else{
                    prePaginationCount = prePaginationCount-1;
                    sartStationCount = sartStationCount-channelPaginationCount;
                    setManualEpgLoad();
                }
                channelStartIndex = sartStationCount;
            }
        }
    }

    /**
     * Chooses database or network for the page just built. It increments prePaginationCount in the
     * background and asks isEpgExists for that page and endTimeMillis. If stored,
     * ExecuteGetQueryEpg reads it; if not, the schedules URL is built from the sid list and the
     * window converted to UTC, and GET_CHANNEL_PRGM_ID is requested.
     */
    private class ExecuteQuery extends AsyncTask<String, Void, Boolean> {
        int reqId;
        StringBuilder sb;

        public void setReqId(int reqId) {
            this.reqId = reqId;
        }

        public void setSb(StringBuilder sb) {
            this.sb = sb;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean exists = false;
            try {
                prePaginationCount += 1;
                hotwireUtil.logs("analyse get query ", String.valueOf(endTimeMillis));
                exists = getEpgDatabaseInstanceLocal(context).EpgEntityDao().isEpgExists(prePaginationCount, endTimeMillis);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return exists;
        }

        @Override
        protected void onPostExecute(Boolean isExists) {
            super.onPostExecute(isExists);
            if (isExists) {
                loadChannelNamesFromDb();
                // reqId 1 is the restore path with no stations left, which also hides the page
                // spinner.
                if (reqId == 1) {
                    epg_pagination_loading.setVisibility(View.GONE);
                    showHideMoveToTop();
                }
            } else {
                hotwireUtil.logs("analyse ", "is epg not exists");
                // sb ends in '&', so the URL reads Schedules?sid=…&sid=…&startUtc=…&endUtc=….
                dynamicIdsUrl = cc.getIpaddr() + "Schedules?" + sb.toString() +
                        "startUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, startUtcPrev) +
                        "&endUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, endUtcPrev);
                storestart_end_api_time(startUtcPrev, endUtcPrev);
            }
            prePaginationIncrement();
        }
    }

    /**
     * Builds the next page's query from up to 50 stations, advancing sartStationCount in the
     * background: with 120 stations the pages cover 0–49, 50–99 and 100–119, and a fourth call
     * returns an empty builder.
     */
    private class EPGLoadTask extends AsyncTask<Void, Void, StringBuilder> {
        @Override
        protected StringBuilder doInBackground(Void... voids) {
            StringBuilder sb = new StringBuilder();
            try {
                if (jsonArray_Stations.length() > 0) {
                    for (int j = 0; j < channelPaginationCount && sartStationCount < jsonArray_Stations.length(); j++) {
                        JSONObject jsonObject = jsonArray_Stations.getJSONObject(sartStationCount);
                        sb = sb.append("sid=").append(jsonObject.getString("StationId")).append("&");
                        sartStationCount = sartStationCount + 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sb;
        }

        @Override
        protected void onPostExecute(StringBuilder sb) {
            super.onPostExecute(sb);

            // An empty builder means all stations were requested: after onDestroy with a spinner
            // showing it still checks the database with an empty sid list; otherwise it shows the
            // end-of-channels toast.
            if (hotwireUtil.isnotempty(sb.toString()))
                isEpgExistsInDB(sb);
            else if (isDestroyed && (epgLoading.getVisibility() == View.VISIBLE || epg_pagination_loading.getVisibility() == View.VISIBLE)) {
                executeQuery = new ExecuteQuery();
                executeQuery.setReqId(1);
                StringBuilder sb2 = new StringBuilder();
                executeQuery.setSb(sb2);
                executeQuery.execute();
            } else {
                hotwireUtil.customToast(context, getResources().getString(R.string.endofchannels), 0);
                epg_pagination_loading.setVisibility(View.GONE);
                showHideMoveToTop();
                prePaginationIncrement();
            }
        }
    }

    /**
     * reqId 2 marks a normal page.
     */
    private void isEpgExistsInDB(StringBuilder sb) {
        systemClean();
        executeQuery = new ExecuteQuery();
        executeQuery.setReqId(2);
        executeQuery.setSb(sb);
        executeQuery.execute();
    }

    private ExecuteQuery executeQuery;

    private void insertDataToDB(String jsonData) {
        executeInsertQueryEpg = new ExecuteInsertQueryEpg();
        executeInsertQueryEpg.setResultQuery(jsonData);
        executeInsertQueryEpg.execute();
    }

    private ExecuteInsertQueryEpg executeInsertQueryEpg;


    /**
     * Pages the Scheduled list: GetScheduledListBackground parses the cached response off the main
     * thread and decides whether more items are needed.
     */
    private void getTotalScheduledCount() {

        try {
            getScheduledListBackground = new GetScheduledListBackground();
            getScheduledListBackground.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the scheduled paging state so the next GET_SCHEDULES_ID starts without $skip.
     */
    private void resetAllScheduledValues() {
        totalItemCount = 0;
        pastRecordingsModelDatas = new ArrayList<>();
        scheduledIds = new ArrayList<>();
        jsonObjectScheduled = new JSONObject();
    }

    /**
     * Direct Scheduled request for at most 500 items; it caches the response, loads scheduledIds
     * from it and starts GetSeriesList. A failure goes on to series only while no row has been
     * tapped.
     */
    private class GetScheduledList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            try {


                common_class cc = new common_class(context);
                URL url = new URL(cc.getIpaddr() + "Scheduled?$orderby=StartUtc&$top=500");
                HttpURLConnection urlConnection;
                urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line).append('\n');
                }
                return stringBuilder.toString();

            } catch (Exception e) {
                e.printStackTrace();
                return null;

            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), result);
                editor.apply();
                loadScheduledIds(result);
                getSeriesList = new GetSeriesList();
                getSeriesList.execute();

            } catch (Exception e) {
                if (viewClicked == null) {
                    getSeriesList = new GetSeriesList();
                    getSeriesList.execute();
                }
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the cached Scheduled response. On the first page (totalItemCount 0) it clears the
     * lists and reads TotalCount. Each item adds one entry to pastRecordingsModelDatas; the first
     * page becomes jsonObjectScheduled and later pages' items are appended to it. Returns the
     * response, or an empty string when Items is empty or parsing fails.
     */
    private class GetScheduledListBackground extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... args) {

            String scheduledString = prefs.getString(context.getResources().getString(R.string.scheduledRecordsList), "");
            try {
                int startPos = 0;
                if (totalItemCount == 0) {
                    scheduledIds = new ArrayList<>();
                    pastRecordingsModelDatas = new ArrayList<>();
                    jsonObjectScheduled = new JSONObject();
                    JSONObject jsonObject = new JSONObject(scheduledString);
                    if (jsonObject.length() > 0)
                        if (jsonObject.has("TotalCount")) {
                            totalItemCount = jsonObject.optInt("TotalCount", 0);
                        }
                }
                JSONObject jsonObject = new JSONObject(scheduledString);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("Items"));
                for (int i = startPos; i < jsonArray.length(); i++) {
                    if (jsonObjectScheduled.length() == 0 && scheduledIds.size() == 0)
                        jsonObjectScheduled = new JSONObject(scheduledString);
                    else if (scheduledIds.size() > 0) {
                        jsonObjectScheduled.getJSONArray("Items").put(jsonArray.getJSONObject(i));
                    }
                    JSONObject jloop = jsonArray.getJSONObject(i);
                    PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                    pastRecordingsModelData.setDuration(jloop.toString());
                    pastRecordingsModelDatas.add(pastRecordingsModelData);
                }
                if (jsonArray.length() == 0)
                    return "";
                else
                    return scheduledString;

            } catch (Exception e) {
                e.printStackTrace();
                return "";

            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                if (hotwireUtil.isnotempty(result)) {
                    // With TotalCount 250 and 100 items per response: 100 and 200 collected each
                    // ask for the rest, and at 250 the merged object is saved and the chain moves
                    // to past recordings.
                    if (totalItemCount == pastRecordingsModelDatas.size()) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(context.getResources().getString(R.string.scheduledRecordsList), String.valueOf(jsonObjectScheduled));
                        editor.apply();
                        loadScheduledIds(result);
                        globalApiRequest(GET_PAST_RECORD_ID);
                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(context.getResources().getString(R.string.scheduledRecordsList), String.valueOf(result));
                        editor.apply();
                        loadScheduledIds(result);
                        globalApiRequest(GET_SCHEDULES_ID);
                    }

                } else {
                    if (viewClicked == null) {
                        globalApiRequest(GET_PAST_RECORD_ID);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (viewClicked == null) {
                    globalApiRequest(GET_PAST_RECORD_ID);
                }
            }
        }
    }


    /**
     * false hides the button; true shows it once, when the guide is visible and the button hidden,
     * and sets isScrollTop so showHideMoveToTop brings it back after paging. A tap hides it and
     * scrolls the canvas to 0, 0.
     */
    public void scrollToTop(boolean move) {
        if (!move) {
            imageGuideScroll.setVisibility(View.GONE);
            epg.setFloatCheck(true);
        } else {
            if (epgLayout.getVisibility() == View.VISIBLE && imageGuideScroll.getVisibility() == View.GONE) {
                isScrollTop = true;
                imageGuideScroll.setVisibility(View.VISIBLE);
                imageGuideScroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageGuideScroll.setVisibility(View.GONE);
                        epg.setFloatCheck(true);
                        epg.scrollTo(0, 0);
                    }
                });
            }


        }
    }

    /**
     * Hides the button while a page is loading and shows it again afterwards if scrollToTop
     * enabled it; nothing changes while the guide layout is hidden.
     */
    private void showHideMoveToTop() {
        try {
            if (epgLayout != null)
                if (epgLayout.getVisibility() == View.VISIBLE)
                    if (epg_pagination_loading != null) {
                        if (epg_pagination_loading.getVisibility() == View.GONE) {
                            if (isScrollTop) {
                                hotwireUtil.logs("analyse daTA -- ", "imageGuideScroll VISIBLE ");
                                imageGuideScroll.setVisibility(View.VISIBLE);
                            }
                        } else
                            imageGuideScroll.setVisibility(View.GONE);
                    }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
