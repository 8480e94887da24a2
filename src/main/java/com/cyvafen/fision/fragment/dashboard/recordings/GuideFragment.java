package com.cyvafen.fision.fragment.dashboard.recordings;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.database.EpgEntity;
import com.cyvafen.fision.database.EpgExists;
import com.cyvafen.fision.database.MyExecutor;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.EPGConflictModelData;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.Global_Async;
import com.cyvafen.fision.network.Global_Async_Response;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.SpeedyLinearLayoutManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.Integer;
import java.lang.String;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideFragment extends BaseFragment {
    /**
     * Created in onCreate, which runs before onCreateView, so it is ready when
     * populateEventsRowStaticView inflates program cells from it.
     */
    private LayoutInflater layoutInflater;
    TextView epgErrorText;
    RelativeLayout epgLayout;
    RelativeLayout dateTodayLayout;
    ProgressBar epgLoading;
    ProgressBar epg_pagination_loading;
    RelativeLayout noEpgLayout;
    LinearLayout epg_time_layout;
    TableLayout epgProgramLayout;
    View currentTimeIndicator;
    TableLayout epg_channel_layout;
    ScrollView epgScroll;
    HorizontalScrollView horizontalTimeScroll;
    HorizontalScrollView horizontalPrgmScroll;
    SimpleDateFormat timeFormat;
    private TextView day_label;
    /**
     * Minutes past the last half-hour boundary, set by populateTimeSlots; for 10:47 it is 17, so
     * the time strip starts at 10:30 and the current-time indicator sits 17 minutes into the first
     * slot.
     */
    int diff = 0;
    /**
     * One hour of guide spans this fraction of the screen width: a half-hour label is 0.8 × width
     * / 2, a minute is 0.8 × width / 60 and a row is 0.8 × width / 4 high.
     */
    double EPG_TIME_SLOT_WIDTH_RATIO = .8;
    double epgTimeSlotWidthRatio;
    /**
     * Pixels per minute, used to size every program cell; on a 1080 px wide screen it is 1080 ×
     * 0.8 / 60 = 14.4, so a 30-minute program is 432 px wide.
     */
    double progWidth;
    /**
     * First time-slot boundary in milliseconds, trimmed to a whole minute; program cells are
     * measured from here and programs that began earlier are clipped to it.
     */
    long timeSlotStartTime;
    /**
     * Sum of all half-hour label widths, i.e. the full pixel width of the time strip; passed to
     * the width-check helper so the row widths are measured against the strip.
     */
    private double maxWidth = 0;
    /**
     * Parallel to channelNos: entry i is the call sign of the channel whose schedules sit at index
     * i of jsonArrayListEpgDb and whose row is built at position i, so both lists must only grow
     * together.
     */
    private ArrayList<String> channelNames = new ArrayList<>();
    private ArrayList<String> channelNos = new ArrayList<>();
    private common_class cc;
    private BackgroundProcess backgroundProcess;
    private EPGLoadTask epgLoadTask;
    private String dynamicIdsUrl;
    private Context context;
    /**
     * Station list from the channel-map response or restored from the "EPG_Channel_data"
     * preference; EPGLoadTask and the database steps walk it by station index.
     */
    private JSONArray jsonArray_Stations = new JSONArray();
    private SharedPreferences prefs = null;
    /**
     * Index of the next station not yet requested; EPGLoadTask advances it by up to
     * channelPaginationCount, and ExecuteGetQueryEpg rolls it back by the same amount when a page
     * yields no channels.
     */
    private int sartStationCount = 0;
    /**
     * Last program cell tapped; while it is still null a failed or empty scheduled-recordings
     * response moves on to the series request.
     */
    private View viewClicked = null;
    /**
     * Series recordings parsed from the series response; image_conflict compares their program ids
     * to pick the series icons.
     */
    private ArrayList<PastRecordingsModelData> SeriesIDs = new ArrayList<>();
    /**
     * Scheduled recordings parsed from the scheduled response; stays null when DVR is off, in
     * which case image_conflict shows no icons.
     */
    private ArrayList<EPGConflictModelData> scheduledIds;
    private GetStation_Ids getstationIds;
    /**
     * Written by a task's background method and read by its onPostExecute; reset to 0 after use so
     * a later task does not see a stale HTTP status.
     */
    private int responseCode;
    /**
     * Separator for the values packed into a program title's tag; egp_prgm_click splits on it and
     * expects channel name, channel number, program id, scheduled id and the program JSON in that
     * order.
     */
    private final String tagSplit = "tagSplit";
    private GetChannel_Prgms_List getchannelPrgmsList;
    /**
     * Single callback for every request made through globalApiRequest; the request id passed back
     * selects the branch, so it must be created by globalApiResponse before the first request.
     */
    private Global_Async_Response<String, Integer> globalAsyncResponse;
    /**
     * Request ids below are passed to Global_Async and returned to globalAsyncResponse;
     * globalApiRequest ignores ids of zero or less.
     */
    private final int GET_SCHEDULES_ID = 1;
    private final int GET_SERIES_ID = 2;
    private final int GET_STATIONS_ID = 3;
    private final int GET_CHANNEL_PRGM_ID = 4;

    private EpgDatabase epgDatabase;
    private SimpleDateFormat dateFormat;
    /**
     * Start of the visible window, set by populateTimeSlots; program rows skip any event that ends
     * at or before it.
     */
    private long startTimeMillis = 0;
    /**
     * End of the visible window; events starting at or after it are skipped, and together with
     * prePaginationCount it keys the cached pages in the database.
     */
    private long endTimeMillis = 0;
    /**
     * First station index of the batch currently being processed; ExecuteGetQueryEpg and
     * ExecuteInsertQueryEpg scan from here to sartStationCount and then move it up to
     * sartStationCount.
     */
    private int channelStartIndex = 0;
    /**
     * Stations per page: each EPGLoadTask asks for at most this many station ids.
     */
    int channelPaginationCount = 50;
    /**
     * Page number, starting at 1 after a reset; stored with every cached schedule and existence
     * marker so a page can be found again in the database.
     */
    private int prePaginationCount = 1;
    private GetSeriesList getSeriesList;
    private GetScheduledList getScheduledList;
    private ExecuteGetQueryEpg executeGetQueryEpg;
    private ExecuteInsertQueryEpg executeInsertQueryEpg;
    private ExecuteQuery executeQuery;
    private customChannelsAdapter customChannelsAdapter;
    private customAdapter customAdapter;
    /**
     * Window start as a local time string of the form date "T" time ":00Z", converted to UTC only
     * when the schedules URL is built in ExecuteQuery.
     */
    private String endUtcPrev;
    /**
     * Window end, always 23:59 of the shown day, in the same local string form as startUtcPrev.
     */
    private String startUtcPrev;
    private TextView date_label;
    /**
     * Date parts used for the date label and the picker; initViews stores a 1-based month for the
     * label, showDatePicker later stores the 0-based month the picker needs.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private Calendar calendar;
    /**
     * Timestamp last passed to getStartUTC; onDestroy rebuilds the time strip for this same moment
     * when it is positive.
     */
    private long storeDisplayedMillis = 0;
    /**
     * Set by onDestroy when a day was shown; while true, the row-adding code may load more pages
     * and scrollToPreviousPosition restores the saved scroll offsets before clearing it.
     */
    private boolean isDestroyed = false;
    /**
     * Latest vertical guide offsets and horizontal time-strip offsets, saved by the scroll
     * listeners and reapplied by scrollToPreviousPosition after a restore.
     */
    private int epgScrollX = 0, epgScrollY = 0;
    private int timeScrollX = 0, timeScrollY = 0;
    /**
     * Compared with channelNos.size() after the last row is added during a restore; while fewer
     * channels are loaded another page is requested instead of showing the grid.
     */
    private int storeLastProgramPos = 0;
    /**
     * True when the last schedules request failed or returned nothing; prePaginationIncrement then
     * advances the page number.
     */
    private boolean isResultEmpty = false;
    /**
     * Built program rows, one per channel that has schedule data; setPrograms adds them to the
     * grid from a start index and both adapters report its size as their count.
     */
    private ArrayList<TableRow> viewArrayList = new ArrayList<>();
    /**
     * Guard against starting a second page load while one is in progress; set by prePagination and
     * setManualEpgLoad, cleared once rows are added or a request fails.
     */
    private boolean isDownloadingCahnnels;
    /**
     * Schedule arrays read from the database across all pages so far; BackgroundProcess reads it
     * by channel index, so entry i must belong to channelNames entry i.
     */
    private List<JSONArray> jsonArrayListEpgDb = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        context = getActivity();
        // Runs the past-record and all-record deletions on a background executor; context must
        // already be set because deletePastEpg does nothing when it is null.
        deletePastEpg();
        epgDatabase = getEpgDatabaseInstanceLocal(context);
        // Produces the date and time with nothing between them; callers insert "T" after the
        // 10-character date part and append ":00Z".
        dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);
        cc = new common_class(context);
        // All guide caches, including station list, raw schedules and the clicked program's
        // details, live in this preferences file.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // initViews starts the first load, so the database, formats, helper and preferences above
        // must exist before it runs.
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(getActivity());
    }

    private void initViews(View view) {
        date_label = view.findViewById(R.id.date_label);
        epgProgramLayout = view.findViewById(R.id.epg_prg_layout);
        epg_channel_layout = view.findViewById(R.id.epg_channel_layout);
        epg_time_layout = view.findViewById(R.id.epg_time_layout);
        epgLayout = view.findViewById(R.id.epg_layout);
        noEpgLayout = view.findViewById(R.id.no_epg_layout);
        dateTodayLayout = view.findViewById(R.id.date_today_layout);
        currentTimeIndicator = view.findViewById(R.id.current_time_indicator);
        currentTimeIndicator.setVisibility(View.GONE);
        epgErrorText = view.findViewById(R.id.epg_error_text);
        epgLoading = view.findViewById(R.id.epg_loading);
        epg_pagination_loading = (ProgressBar) view.findViewById(R.id.epg_pagination_loading);
        epgScroll = view.findViewById(R.id.epgScroll);
        horizontalTimeScroll = view.findViewById(R.id.horizontalTimeScroll);
        horizontalPrgmScroll = view.findViewById(R.id.horizontalPrgmScroll);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        day_label = view.findViewById(R.id.day_label);
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Month is made 1-based only for the label text; showDatePicker later overwrites it with
        // the 0-based value.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        date_label.setText(currentMonth + "/" + currentDay);
        day_label.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
        // The time strip and the program grid scroll horizontally as one: each listener copies its
        // offset to the other, and scrollTo with an unchanged offset fires no further scroll
        // event, so they do not loop.
        horizontalPrgmScroll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            horizontalTimeScroll.scrollTo(scrollX, scrollY);
            storeTimeScrollAxis(scrollX, scrollY);
        });
        horizontalTimeScroll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            horizontalPrgmScroll.scrollTo(scrollX, scrollY);
            storeTimeScrollAxis(scrollX, scrollY);
        });
        // Every vertical scroll saves the offset for restoring later and checks whether the
        // second-last row is in view, which starts the next page.
        epgScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                storeEpgScrollAxis(scrollX, scrollY);
                prePagination();
            }
        });
        epgTimeSlotWidthRatio = EPG_TIME_SLOT_WIDTH_RATIO;
        // Pixels for one minute; for a 1080 px screen 1080 × 0.8 / 60 = 14.4.
        progWidth = ((HotwireUtil.getwidth(context) * epgTimeSlotWidthRatio) / (60)); // width of one minute
        // Building the time strip for now also sets the window start, window end and the UTC
        // strings that the first schedules request uses.
        epg_time_layout.addView(getStartUTC(Calendar.getInstance().getTimeInMillis()));
        // The response callback has to exist before the first request below is sent.
        globalApiResponse();
        // With DVR on the chain is scheduled recordings, then series, then stations, so recording
        // icons can be drawn; otherwise it goes straight to the station list.
        if (cc.isDVROptionEnabled()) {
            hotwireUtil.logs("analyse ", "enabled");
            globalApiRequest(GET_SCHEDULES_ID);
        } else {
            hotwireUtil.logs("analyse ", "false");
            checkStationIdFromSharedPref();
        }
        // The picker only opens once loading has ended with either an error message or a visible
        // program grid.
        dateTodayLayout.setOnClickListener(v -> {
            if (epgErrorText.getVisibility() == View.VISIBLE || epgProgramLayout.getVisibility() == View.VISIBLE) {
                showDatePicker();
            }
        });
    }

    private void showDatePicker() {
        // The picked date keeps the current time of day, because calendar2 starts from now and
        // only its date fields are changed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (picker, year, month, dayOfMonth) -> {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.YEAR, year);
            calendar2.set(Calendar.MONTH, month);
            calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Picking today shows the "today" label; any other day shows its short weekday name.
            if (month == currentMonth && dayOfMonth == currentDay) {
                day_label.setText(hotwireUtil.capfirstletter(getResources().getString(R.string.toDay)));
            } else {
                day_label.setText(calendar2.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US));
            }
            date_label.setText((month + 1) + "/" + dayOfMonth);
            // A picked time later than now means a future day, so it is moved to midnight and the
            // guide starts at 00:00; picking today leaves the current time, so the guide starts
            // from now.
            if (getCurrentDay(calendar2.getTimeInMillis())) {
                calendar2.set(Calendar.HOUR_OF_DAY, 0);
                calendar2.set(Calendar.MINUTE, 0);
                calendar2.set(Calendar.SECOND, 0);
            }
            // Clears the whole grid and starts loading the chosen day from page 1.
            DayEPGReset(calendar2.getTimeInMillis(), true);
        }, currentYear, currentMonth, currentDay);
        // Selectable range runs from the time held in calendar up to 15 days ahead.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 15);
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        // Refreshes the date fields with a 0-based month, which updateDate expects, so the picker
        // opens on today.
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog.getDatePicker().updateDate(currentYear, currentMonth, currentDay);
        datePickerDialog.show();
        hotwireUtil.alertBtnsCenterAlignAppAlert(datePickerDialog, context);
    }

    /**
     * Builds one row per station from the activity's Schedule_Json_Object, skipping stations with
     * empty Schedules, and then places the current-time indicator once layout is done.
     */
    private void populateEpgData() {
        try {
            JSONArray jsonArray = ((DashBoardInnerActivity) context).Schedule_Json_Object.getJSONArray("Stations");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray jsonArray_Schedules = jsonObject.getJSONArray("Schedules");
                    if (jsonArray_Schedules.length() > 0) {
                        epgProgramLayout.addView(populateEventsRow(jsonObject.getJSONArray("Schedules"), progWidth, jsonArray_Schedules, 0));
                    }
                }
                // Layout listener placing the indicator at the grid's screen x + 2 + progWidth ×
                // diff; with diff 17 and 14.4 px per minute that is 244.8 px past the grid's left
                // edge plus 2; it is not removed, so it runs on every layout pass.
                epgProgramLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] coords = new int[2];
                        epgProgramLayout.getLocationOnScreen(coords);
                        currentTimeIndicator.setX((float) (coords[0] + 2 + progWidth * diff));
                        if (epgProgramLayout.getChildCount() > 0 && epgProgramLayout.getChildAt(0) != null && epgProgramLayout != null) {
                            LinearLayout linearLayout = (LinearLayout) epgProgramLayout.getChildAt(0);
                            if (linearLayout != null) {
                                int[] coords_relativeLayout = new int[2];
                                if (linearLayout.getChildAt(0) != null) {
                                    linearLayout.getChildAt(0).getLocationOnScreen(coords_relativeLayout);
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
     * Builds the horizontal strip of half-hour labels and sets the window fields
     * (timeSlotStartTime, startTimeMillis, endTimeMillis, maxWidth, startUtcPrev) that program
     * rows and requests depend on; returns null if anything throws.
     */
    private View populateTimeSlots(long dateTime, long endDateTimeMillis) {
        try {
            long startDateTime;
            startTimeMillis = 0;
            endTimeMillis = 0;
            Calendar calendarStartTime = Calendar.getInstance();
            // Only a time later than now is used as the start; any other value falls back to the
            // current time.
            if (getCurrentDay(dateTime)) {
                calendarStartTime.setTimeInMillis(dateTime);
            }
            // Minutes after :00 or :30; 10:12 gives 12 and 10:47 gives 17, so the strip starts at
            // the previous half hour.
            int minutes = calendarStartTime.get(Calendar.MINUTE);
            if (minutes < 30) {
                diff = minutes;
            } else if (minutes < 60) {
                diff = minutes - 30;
            }
            // Stepping back diff minutes lands on the half hour, e.g. 10:47:25.300 becomes
            // 10:30:25.300.
            startDateTime = (calendarStartTime.getTimeInMillis() - (diff * 60 * 1000));
            timeSlotStartTime = startDateTime;
            // Drops the seconds and milliseconds of the minute, so 10:30:25.300 becomes
            // 10:30:00.000; both branches do the same subtraction.
            long milliseconds = startDateTime % 60000;
            if (milliseconds < 1000) {
                timeSlotStartTime = (startDateTime - milliseconds);
            } else {
                timeSlotStartTime = (startDateTime - milliseconds);
            }
            calendarStartTime.setTimeInMillis(timeSlotStartTime);
            // When the start is now or earlier, the end comes from HotwireUtil.getMaxTime(); a
            // future day keeps the 23:59 end passed in by getStartUTC.
            if (!getCurrentDay(dateTime)) {
                endDateTimeMillis = HotwireUtil.getMaxTime();
            }
            startTimeMillis = calendarStartTime.getTimeInMillis();
            endTimeMillis = endDateTimeMillis;
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.HORIZONTAL);
            // Half-hour label width: 1080 × 0.8 / 2 = 432 px, i.e. 30 minutes of progWidth.
            double width = ((HotwireUtil.getwidth(context) * epgTimeSlotWidthRatio) / (2)); // width of a half-hour slot
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int) Math.round(width), ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(0, 2, 0, 2);
            LinearLayout.LayoutParams linearLayoutParamsDate = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParamsDate.setMargins(0, 2, 3, 2);
            dateTodayLayout.setLayoutParams(linearLayoutParamsDate);
            // Start of the window as a local "date T time:00Z" string, converted to UTC later when
            // the schedules URL is built.
            startUtcPrev = dateFormat.format(calendarStartTime.getTimeInMillis()) + ":00Z";
            startUtcPrev = startUtcPrev.substring(0, 10) + "T" + startUtcPrev.substring(10);
            maxWidth = 0;
            // One label per half hour from the start until before the end; from 22:30 to 23:59
            // that is 22:30, 23:00 and 23:30, so maxWidth becomes 3 × 432 = 1296 px.
            for (long t = calendarStartTime.getTimeInMillis(); t < endDateTimeMillis; t += 30 * 60 * 1000) {
                View timeSlotView = inflater.inflate(R.layout.time_slot_item, rootView, false);
                TextView timeSlot = timeSlotView.findViewById(R.id.time_slot);
                timeSlot.setText(timeFormat.format(t));
                timeSlotView.setLayoutParams(linearLayoutParams);
                rootView.addView(timeSlotView);
                maxWidth += width;
            }
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the row for channel index staticViewPosition: an optional leading gap cell and then
     * one cell per program inside the window, each width passed through the width-check helper
     * against the running total and maxWidth; returns null if anything throws.
     */
    private View populateEventsRow(JSONArray jsonArray_event_Stations, double progWidth, JSONArray jsonArray_Schedules, int staticViewPosition) {
        try {
            // Programs that began at or before this moment get the "current" background.
            long getCurrentTime = System.currentTimeMillis();
            systemClean();
            double width;
            int channelNo;
            LinearLayout rowRootView = new LinearLayout(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(0, 2, 0, 2);
            rowRootView.setLayoutParams(linearLayoutParams);
            rowRootView.setOrientation(LinearLayout.HORIZONTAL);
            // Row height is a quarter of the hour width: 1080 × 0.8 / 4 = 216 px, the same height
            // setChannels gives channel cells, so the columns line up.
            width = ((HotwireUtil.getwidth(context) * epgTimeSlotWidthRatio) / (4)); // row height
            double progWidthActual = 0.0;
            boolean isEpgDisplayed = false;
            for (int j = 0; j < jsonArray_event_Stations.length(); j++) {
                // endTimeExact here holds the converted StartUtc and startTimeExact the converted
                // EndUtc; the millisecond values taken from them are the real start and end.
                String endTimeExact = hotwireUtil.COnvertUTCtoLocalTime(jsonArray_event_Stations.getJSONObject(j).getString("StartUtc"));
                long startDateTime = hotwireUtil.milliseconds_from_date_TIME(endTimeExact, context);
                String startTimeExact = hotwireUtil.COnvertUTCtoLocalTime(jsonArray_event_Stations.getJSONObject(j).getString("EndUtc"));
                long endDateTime = hotwireUtil.milliseconds_from_date_TIME(startTimeExact, context);
                // Skips programs entirely outside the window: ending at or before its start, or
                // starting at or after its end.
                if ((endDateTime <= startTimeMillis) || (startDateTime >= endTimeMillis)) {
                    continue;
                }
                // Before the first shown program, empty space is added when it starts after the
                // strip start; with the strip at 10:30 and a program at 10:45, (15 min) × 14.4 =
                // 216 px of gap.
                if (j == 0 || isEpgDisplayed == false) { // to display empty space in between
                    if (startDateTime > timeSlotStartTime) {
                        // The millisecond gap is divided as a long by 60000, so partial minutes
                        // are dropped before multiplying by progWidth.
                        int avl_space = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(progWidthActual, (((startDateTime - timeSlotStartTime) / 60000) * progWidth), maxWidth));
                        RelativeLayout layoutHolder = new RelativeLayout(context);
                        RelativeLayout.LayoutParams relativeLayoutParamsLayoutHolder = new RelativeLayout.LayoutParams(
                                avl_space, (int) Math.round(width));
                        layoutHolder.setLayoutParams(relativeLayoutParamsLayoutHolder);
                        layoutHolder.setBackgroundColor(getResources().getColor(R.color.epg_guide_bg_color));
                        View verticalLineView = new View(context);
                        RelativeLayout.LayoutParams layoutParamsHr = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.MATCH_PARENT);
                        verticalLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.epg_guide_view_color));
                        layoutParamsHr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParamsHr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        verticalLineView.setId(R.id.epg_view);
                        verticalLineView.setLayoutParams(layoutParamsHr);
                        layoutHolder.addView(verticalLineView);
                        rowRootView.addView(layoutHolder);
                        isEpgDisplayed = true;
                        progWidthActual = progWidthActual + (double) avl_space;
                    }
                }
                // A program that began before the strip is clipped to it, so a 10:00–11:00 show
                // with a 10:30 strip counts only 30 minutes, 432 px.
                if (startDateTime < timeSlotStartTime) {
                    startDateTime = timeSlotStartTime;
                }
                // Cell width is the clipped duration in whole minutes times progWidth, checked
                // against the running row width and maxWidth.
                int avl_space = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(progWidthActual, progWidth * ((endDateTime - startDateTime) / 60000), maxWidth));
                RelativeLayout layoutHolder = new RelativeLayout(context);
                RelativeLayout.LayoutParams relativeLayoutParamsLayoutHolder = new RelativeLayout.LayoutParams(
                        avl_space, (int) Math.round(width));
                relativeLayoutParamsLayoutHolder.addRule(RelativeLayout.RIGHT_OF);
                relativeLayoutParamsLayoutHolder.addRule(RelativeLayout.END_OF);

                // Actions for scheduled items start
                int btnSize = (int) getResources().getDimension(R.dimen.dimens_size_5);
                // The recording icon stays hidden unless image_conflict finds a matching scheduled
                // recording; it is only added to the cell when made visible.
                ImageView notifyImage = new ImageView(context);
                RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                notifyImage.setPadding(btnSize, btnSize, btnSize, btnSize);
                imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                notifyImage.setImageResource(R.drawable.ic_recording);
                notifyImage.setId(R.id.epg_image);
                notifyImage.setLayoutParams(imgLayoutParams);
                notifyImage.setVisibility(View.GONE);

                // One dip wide divider on the cell's right edge, separating it from the next
                // program.
                View verticalLineView = new View(context);
                RelativeLayout.LayoutParams layoutParamsHr = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.MATCH_PARENT);
                verticalLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.epg_guide_view_color));
                layoutParamsHr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParamsHr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                verticalLineView.setId(R.id.epg_view);
                verticalLineView.setLayoutParams(layoutParamsHr);
                RelativeLayout.LayoutParams txtLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The title fills the space left of the divider and the icon.
                txtLayoutParams.addRule(RelativeLayout.LEFT_OF, verticalLineView.getId());
                txtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                TextView txtTitle = new TextView(context);
                txtTitle.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtTitle.setEllipsize(TextUtils.TruncateAt.END);
                txtTitle.setMaxLines(1);
                txtLayoutParams.addRule(RelativeLayout.LEFT_OF, notifyImage.getId());
                txtTitle.setLayoutParams(txtLayoutParams);
                txtTitle.setId(R.id.epg_title);

                txtTitle.setPadding(btnSize, btnSize, btnSize, btnSize);
                // Tag prefix holding channel name, channel number and ProgramId, each followed by
                // tagSplit; image_conflict appends the scheduled id, another tagSplit and the
                // program JSON, giving the five values egp_prgm_click reads.
                String Tag = channelNames.get(staticViewPosition) + tagSplit + channelNos.get(staticViewPosition) + tagSplit + jsonArray_event_Stations.getJSONObject(j).getString("ProgramId") + tagSplit;
                channelNo = 0;
                // Recording state is resolved only when the channel number text is non-empty;
                // Integer.parseInt throws for non-numeric text and the whole row then comes back
                // null.
                if (channelNos != null) {
                    if (channelNos.size() > 0) {
                        if (hotwireUtil.isnotempty(channelNos.get(staticViewPosition))) {
                            channelNo = Integer.parseInt(channelNos.get(staticViewPosition));
                            // image_conflict adds ScheduledForRecording and IsSeriesRecording
                            // flags to the program object and the result is written back at index
                            // j; BackgroundProcess passes the same array twice, so this updates
                            // the cached array in place.
                            jsonArray_Schedules.put(j, image_conflict(jsonArray_event_Stations.getJSONObject(j), notifyImage, true, Tag, txtTitle, channelNo));
                        }
                    }
                }

                if (notifyImage.getVisibility() == View.VISIBLE) {
                    layoutHolder.addView(notifyImage);
                }
                if (startDateTime <= getCurrentTime) {
                    layoutHolder.setBackgroundColor(getResources().getColor(R.color.epg_guide_current_color));
                } else {
                    layoutHolder.setBackgroundColor(getResources().getColor(R.color.epg_guide_bg_color));
                }
                // The title is set only when non-empty and not the text "null", which is what
                // org.json's getString returns for a JSON null.
                if ((hotwireUtil.isnotempty(jsonArray_event_Stations.getJSONObject(j).getString("Title"))) && (!jsonArray_event_Stations.getJSONObject(j).getString("Title").equals("null"))) {
                    txtTitle.setText(jsonArray_event_Stations.getJSONObject(j).getString("Title"));
                }
                // A second line with the episode title is placed below the title under the same
                // rules.
                if ((hotwireUtil.isnotempty(jsonArray_event_Stations.getJSONObject(j).getString("EpisodeTitle"))) && (!jsonArray_event_Stations.getJSONObject(j).getString("EpisodeTitle").equals("null"))) {
                    RelativeLayout.LayoutParams addLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView txtEpisodetitle = new TextView(context);
                    txtLayoutParams.addRule(RelativeLayout.LEFT_OF, verticalLineView.getId());
                    txtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    addLayoutParams.addRule(RelativeLayout.BELOW, txtTitle.getId());
                    txtEpisodetitle.setLayoutParams(addLayoutParams);
                    txtEpisodetitle.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                    txtEpisodetitle.setId(R.id.epg_episode_title);
                    txtEpisodetitle.setPadding(btnSize, btnSize, btnSize, btnSize);
                    txtEpisodetitle.setMaxLines(1);
                    txtEpisodetitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    txtEpisodetitle.setEllipsize(TextUtils.TruncateAt.END);
                    txtEpisodetitle.setText(jsonArray_event_Stations.getJSONObject(j).getString("EpisodeTitle"));
                    layoutHolder.addView(txtEpisodetitle);
                }
                layoutHolder.addView(txtTitle);
                layoutHolder.addView(verticalLineView);
                layoutHolder.setLayoutParams(relativeLayoutParamsLayoutHolder);
                rowRootView.addView(layoutHolder);
                // Taps on cells with no title do nothing; otherwise the tap opens the program's
                // details.
                layoutHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView txtTitle = v.findViewById(R.id.epg_title);
                        if (txtTitle != null) {
                            if (hotwireUtil.isnotempty(txtTitle.getText().toString())) {
                                viewClicked = v;
                                egp_prgm_click(v);
                            }
                        }
                    }
                });
                // Running row width, fed into the width-check helper for the next cell.
                progWidthActual = progWidthActual + (double) avl_space;
                isEpgDisplayed = true;
            }
            return rowRootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the channel column only for the first page, when the column has no cells yet; later
     * pages are appended by epgSetAdapter.
     */
    private void fetchChannelinfo() {
        try {
            if (channelNames.size() > 0) {
                if (epg_channel_layout.getChildCount() <= 0) {
                    customChannelsAdapter = new customChannelsAdapter();
                    new SpeedyLinearLayoutManager(context, SpeedyLinearLayoutManager.VERTICAL, false);
                    setChannels(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a vertical list of channel cells from channelNames and channelNos, each one row high.
     */
    private View populateChannels() {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        double height = ((HotwireUtil.getwidth(context) * epgTimeSlotWidthRatio) / (4));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.round(height));
        linearLayoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < channelNames.size(); i++) {
            View view = inflater.inflate(R.layout.channel_guide_layout, rootView, false);
            TextView channelNum = view.findViewById(R.id.channel_num);
            TextView channelName = view.findViewById(R.id.channel_name);
            if (hotwireUtil.isnotempty(channelNames.get(i))) {
                channelNum.setText(channelNames.get(i));
            }
            if (hotwireUtil.isnotempty(channelNos.get(i))) {
                channelName.setText(channelNos.get(i));
            }
            view.setLayoutParams(linearLayoutParams);
            rootView.addView(view);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // When a day was shown, the grid is cleared for that same moment without starting a load,
        // and isDestroyed marks that the next load should restore the saved scroll position.
        if (storeDisplayedMillis > 0) {
            storeLastProgramPos = 0;
            DayEPGReset(storeDisplayedMillis, false);
            isDestroyed = true;
        }
    }

    /**
     * Starts building rows from the database for the current page; the result goes to
     * epgSetAdapter.
     */
    private void epgReset() {
        backgroundProcess = new BackgroundProcess();
        backgroundProcess.execute();
    }

    /**
     * Caches the station list from the Items array and starts the first page load; if Items is
     * missing, an empty list is cached and no page load starts.
     */
    private void LoadStationIdsFromJSON(JSONObject jsonObject_stations) {
        try {
            jsonArray_Stations = jsonObject_stations.getJSONArray("Items");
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

    /**
     * Station list cache; checkStationIdFromSharedPref reuses it instead of requesting the channel
     * map again.
     */
    private void Load_Channel_data_to_sharedPref(JSONArray jsonArray_stations) {
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EPG_Channel_data", jsonArray_stations.toString());
        editor.apply();
    }

    /**
     * Records the shown timestamp, computes 23:59 of the shown day (today when the timestamp is
     * not in the future), stores that as endUtcPrev and builds the time strip; returns null for
     * zero or negative input.
     */
    private View getStartUTC(long currentTimeStamp) {
        storeDisplayedMillis = currentTimeStamp;
        if (currentTimeStamp > 0) {
            Calendar cal = Calendar.getInstance();
            if (getCurrentDay(currentTimeStamp)) {
                cal.setTimeInMillis(currentTimeStamp);
            }
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            endUtcPrev = dateFormat.format(cal.getTimeInMillis()) + ":00Z";
            endUtcPrev = endUtcPrev.substring(0, 10) + "T" + endUtcPrev.substring(10);
            return populateTimeSlots(currentTimeStamp, cal.getTimeInMillis());
        } else {
            return null;
        }
    }

    /**
     * The schedules request is only made when both window strings are present.
     */
    private void storestart_end_api_time(String dynamicStartUtc, String dynamicEndUtc) {
        if (!TextUtils.isEmpty(dynamicStartUtc) && !TextUtils.isEmpty(dynamicEndUtc)) {
            globalApiRequest(GET_CHANNEL_PRGM_ID);
        }
    }

    /**
     * Reorders the Stations of a schedules response to follow jsonArray_Stations, drops stations
     * not in that list and duplicate station ids, and stops once every response station is placed;
     * e.g. list A, B, C with response C, A gives A, C.
     */
    private JSONObject SortEPGData(String Items) {
        JSONObject ChangedIds = new JSONObject();
        try {
            ArrayList<String> Ids = new ArrayList<>();
            ChangedIds = new JSONObject(Items);
            JSONArray Stations = new JSONArray();
            JSONArray mainItems = ChangedIds.getJSONArray("Stations");
            for (int i = 0; i < jsonArray_Stations.length(); i++) {
                JSONObject childItme = jsonArray_Stations.getJSONObject(i);
                for (int j = 0; j < mainItems.length(); j++) {
                    if (childItme.optString("StationId").equals(mainItems.getJSONObject(j).optString("StationId", ""))) {
                        if (!Ids.contains(childItme.optString("StationId"))) {
                            Ids.add(childItme.optString("StationId"));
                            Stations.put(mainItems.getJSONObject(j));
                        }
                        break;
                    }
                }
                if (mainItems.length() == Stations.length()) {
                    break;
                }
            }
            ChangedIds.remove("Stations");
            ChangedIds.put("Stations", Stations);
        } catch (Exception e) {
            // On a parse failure the object is returned as far as it got: empty if Items was
            // unreadable, or unchanged if it failed after parsing.
            e.printStackTrace();
        }
        return ChangedIds;
    }

    /**
     * Replaces scheduledIds with one entry per scheduled recording; missing fields default to
     * false, empty text or 0, and a parse failure leaves the entries read so far.
     */
    private void loadScheduledIds(String items) {
        try {
            scheduledIds = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(items);
            JSONArray jsonArray_recordings = jsonObject.getJSONArray("Items");
            for (int i = 0; i < jsonArray_recordings.length(); i++) {
                JSONObject jsonObject_heading = jsonArray_recordings.getJSONObject(i);
                EPGConflictModelData epgConflictModelData = new EPGConflictModelData();
                epgConflictModelData.setConflict(jsonObject_heading.optBoolean("IsConflicted", false));
                epgConflictModelData.setPrgmExtId(jsonObject_heading.optString("ProgramExtId", ""));
                epgConflictModelData.setId(jsonObject_heading.optString("Id", ""));
                epgConflictModelData.setChannelNumber(jsonObject_heading.optInt("ChannelNumber", 0));
                scheduledIds.add(epgConflictModelData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both station and schedule caches hold non-empty text and the "ismanualtabnav"
     * flag is true.
     */
    private boolean isReset() {
        if (prefs.contains("EPG_Channel_data") &&
                prefs.contains("EPG_data") &&
                hotwireUtil.isnotempty(prefs.getString("EPG_Channel_data", ""))
                && hotwireUtil.isnotempty(prefs.getString("EPG_data", "")) &&
                prefs.contains("ismanualtabnav") &&
                prefs.getBoolean("ismanualtabnav", false)) {
            if (prefs.contains("global_pos")) {
                prefs.getInt("global_pos", -1);
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces SeriesIDs with one entry per series; the whole JSON text goes into the duration
     * field, and a series missing Title or Id stops the loop, keeping the entries before it.
     */
    private void LoadSeriesDatafromJson(String jsonSeries) {
        try {
            SeriesIDs = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(jsonSeries);
            JSONArray jsonArray_recordings = jsonObject.getJSONArray("Items");
            for (int i = 0; i < jsonArray_recordings.length(); i++) {
                JSONObject jsonObject_heading = jsonArray_recordings.getJSONObject(i);
                PastRecordingsModelData SeriesRecordings = new PastRecordingsModelData();
                SeriesRecordings.setDuration(jsonObject_heading.toString());
                SeriesRecordings.setRecord_Title(jsonObject_heading.getString("Title"));
                SeriesRecordings.setRecord_Id(jsonObject_heading.getString("Id"));
                // Program id is only set when OriginalProgramExtId is non-empty; image_conflict
                // compares these ids with each program's ProgramExtId.
                if (hotwireUtil.isnotempty(jsonObject_heading.optString("OriginalProgramExtId", ""))) {
                    SeriesRecordings.setProgramId(jsonObject_heading.optString("OriginalProgramExtId", ""));
                }
                SeriesIDs.add(SeriesRecordings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a program's recording state and packs the title tag: flags default to false, then
     * every scheduled recording whose ProgramExtId third "/" segment and channel number match this
     * program sets the flags, the scheduled id and the icon.
     */
    private JSONObject image_conflict(JSONObject jsonObject_jloop, ImageView Img_notify, boolean is_recording, String Tag, TextView txtTitle, int StationNo) {
        try {
            String scheduledID = "";
            if (jsonObject_jloop != null) {
                jsonObject_jloop.put("ScheduledForRecording", false);
                jsonObject_jloop.put("IsSeriesRecording", false);
                // The icon keeps the program object as its tag whether or not it becomes visible.
                Img_notify.setTag(jsonObject_jloop);
            }
            if (cc.isDVROptionEnabled()) {
                if (scheduledIds != null && scheduledIds.size() > 0) {
                    // The loop does not stop at a match, so a later matching scheduled recording
                    // replaces the id and icon set by an earlier one.
                    for (int j = 0; j < scheduledIds.size(); j++) {
                        Boolean isSeries = false;
                        if (scheduledIds.get(j) != null && jsonObject_jloop != null) {
                            if (scheduledIds.get(j).getPrgmExtId().length() > 0 && jsonObject_jloop.getString("ProgramExtId").length() > 0) {
                                // Only the third "/" segment of each id is compared, so for
                                // "a/b/X" and "c/d/X" the programs match; an id with fewer than
                                // three segments throws and the catch leaves the title tag unset.
                                String channel_schedule = (scheduledIds.get(j).getPrgmExtId().split("/"))[2];
                                String channel_schedule_n = (jsonObject_jloop.getString("ProgramExtId").split("/"))[2];
                                if (channel_schedule.equals(channel_schedule_n) && (StationNo == scheduledIds.get(j).getChannelNumber()) && is_recording) {
                                    jsonObject_jloop.put("ScheduledForRecording", true);
                                    // get series list compare
                                    if (SeriesIDs.size() > 0) {
                                        for (int i = 0; i < SeriesIDs.size(); i++) {
                                            if (SeriesIDs.get(i).getProgramId().length() > 0 && jsonObject_jloop.getString("ProgramExtId").length() > 0
                                                    && (SeriesIDs.get(i).getProgramId().split("/"))[2].equals((jsonObject_jloop.
                                                    getString("ProgramExtId").split("/"))[2])) {
                                                isSeries = true;
                                                if (scheduledIds.get(j).isConflict) {
                                                    scheduledID = scheduledIds.get(j).getId();
                                                    Img_notify.setImageResource(R.drawable.ic_series_recording_conflict);
                                                    Img_notify.setVisibility(View.VISIBLE);
                                                } else {
                                                    scheduledID = scheduledIds.get(j).getId();
                                                    Img_notify.setImageResource(R.drawable.ic_series_recording);
                                                    Img_notify.setVisibility(View.VISIBLE);
                                                }
                                                jsonObject_jloop.put("IsSeriesRecording", true);
                                                break;
                                            }
                                        }
                                    }
                                    if (!isSeries) {
                                        if (scheduledIds.get(j).isConflict) {
                                            scheduledID = scheduledIds.get(j).getId();
                                            Img_notify.setImageResource(R.drawable.ic_recording_conflict);
                                            Img_notify.setVisibility(View.VISIBLE);
                                        } else {
                                            scheduledID = scheduledIds.get(j).getId();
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
            if (txtTitle != null) {
                if (hotwireUtil.isnotempty(Tag)) {
                    // Final tag: prefix + scheduled id + tagSplit + program JSON, read back field
                    // by field in egp_prgm_click.
                    txtTitle.setTag(Tag + scheduledID + tagSplit + jsonObject_jloop);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject_jloop;
    }

    /**
     * Unpacks the tapped title's tag into preferences (channel name, number, scheduled id, program
     * JSON), hands the program id to common_class and opens the recording details screen.
     */
    private void egp_prgm_click(View v) {
        // The editor comes from the preferences object held before prefs is reassigned below; both
        // point at the same file, so the writes land in it.
        final SharedPreferences.Editor editor = prefs.edit();
        viewClicked = v; // store clicked view
        TextView txt_title = v.findViewById(R.id.epg_title);
        if (txt_title.getText().length() > 0) {
            if (hotwireUtil.isnotempty(txt_title.getTag().toString())) {
                String[] values = txt_title.getTag().toString().split(tagSplit);
                for (int i = 0; i < values.length; i++) {
                    hotwireUtil.logs("analyse tag " + i, values[i]);
                }
                prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
                editor.putString("ChannelName", values[0]);
                editor.putString("ChannelNo", values[1]);
                cc.setProgramId(values[2]);
                editor.putString("epg_scheduledId", values[3]);
                editor.putString("RRG_Json_Object", values[4]);
                // A leftover "epgSearch" entry is removed so the details screen does not treat
                // this tap as coming from search.
                if (prefs.contains("epgSearch")) {
                    editor.remove("epgSearch");
                }
                editor.apply();
                // EPG details screen
                hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container,
                        EPG_Record_Details_Fragmnet.IDENTIFIER,
                        context.getResources().getString(R.string.past_recordings), true, false);
            }
        }
    }

    /**
     * Starts the next page when the second-last row is fully inside the visible scroll area and no
     * page is loading; prePaginationCount is raised first so the page is stored under the new
     * number.
     */
    final void prePagination() {
        try {
            if (epgProgramLayout != null) {
                if (epgProgramLayout.getChildCount() > 0) {
                    View childView = epgProgramLayout.getChildAt(epgProgramLayout.getChildCount() - (2));
                    if (!isDownloadingCahnnels && isViewVisible(childView)) {
                        hotwireUtil.logs("analyse ", "precount ++ 2");
                        prePaginationCount++;
                        systemClean();
                        isDownloadingCahnnels = true;
                        epg_pagination_loading.setVisibility(View.VISIBLE);
                        epgLoadTask = new EPGLoadTask();
                        epgLoadTask.execute();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the raw schedules response; an empty value also hides the pagination spinner, since
     * it marks a failed or empty page.
     */
    private void Load_data_to_sharedPref(String jsonObject_stations) {
        if (jsonObject_stations.equals("")) {
            epg_pagination_loading.setVisibility(View.GONE);
        }
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EPG_data", jsonObject_stations);
        editor.apply();
    }

    /**
     * Clears the loading guard so the next scroll can start a page load.
     */
    private void resetDownloadChannelsBoolean() {
        if (isDownloadingCahnnels) {
            isDownloadingCahnnels = false;
        }
    }

    /**
     * Only asks the VM for garbage collection; it changes no state of this class.
     */
    private void systemClean() {
        System.gc();
    }

    /**
     * True only when the view's top and bottom both lie strictly inside the scroll view's visible
     * rectangle; a row touching an edge counts as not visible.
     */
    private boolean isViewVisible(View view) {
        Rect scrollBounds = new Rect();
        epgScroll.getDrawingRect(scrollBounds);
        float top = view.getY();
        float bottom = top + view.getHeight();
        return scrollBounds.top < top && scrollBounds.bottom > bottom;
    }

    /**
     * Clears rows, channel cells, caches and counters, shows the loading state and rebuilds the
     * time strip for the given moment; the lists and cursors are reset before getStartUTC so the
     * new window is the only one in use, and a load starts only when the flag is true.
     */
    private void DayEPGReset(long currentTimeInMillis, boolean dataLoadIntialFragment) {
        try {
            prePaginationCount = 1;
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
            epgLayout.setVisibility(View.GONE);
            epgLoading.setVisibility(View.VISIBLE);
            viewArrayList = new ArrayList<>();
            jsonArrayListEpgDb = new ArrayList<>();
            channelNames = new ArrayList<>();
            channelNos = new ArrayList<>();
            channelStartIndex = 0;
            sartStationCount = 0;
            epg_time_layout.addView(getStartUTC(currentTimeInMillis));
            sartStationCount = 0;
            channelStartIndex = 0;
            if (dataLoadIntialFragment) {
                epgLoadTask = new EPGLoadTask();
                epgLoadTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a time after the current moment; callers use it to tell a chosen future day
     * from today.
     */
    private boolean getCurrentDay(long currentTimeInMillis) {
        return currentTimeInMillis > System.currentTimeMillis();
    }

    /**
     * Adds the rows built by BackgroundProcess: on the first page the channel column and grid are
     * built from index 0, and on later pages both are extended from their current child counts.
     */
    private void epgSetAdapter(int startIndex) {
        try {
            fetchChannelinfo();
            if (channelNames.size() > 0) {
                // On the first page fetchChannelinfo has just filled the column, so this call
                // starts at its end and adds nothing; on later pages it appends the new channels.
                if (epg_channel_layout.getChildCount() > 0) {
                    // setChannels walks up to viewArrayList.size() while reading channelNames at
                    // the same index, so both lists are expected to have the same length.
                    setChannels(epg_channel_layout.getChildCount());
                    customChannelsAdapter.notifyItemRangeInserted(customChannelsAdapter.getItemCount(), channelNames.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First page: the grid is empty, so every built row is added; the next block then finds
        // nothing new to add but still clears the loading guard.
        if (epgProgramLayout.getChildCount() <= 0) {
            customAdapter = new customAdapter();
            new SpeedyLinearLayoutManager(context, SpeedyLinearLayoutManager.VERTICAL, false);
            hotwireUtil.logs("analyse  customAdapter ", startIndex + "  customAdapter  ");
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

    /**
     * Parses and stores a schedules response off the main thread; the task needs the response text
     * set before execute.
     */
    private void insertDataToDB(String resultQuery) {
        executeInsertQueryEpg = new ExecuteInsertQueryEpg();
        executeInsertQueryEpg.setResultQuery(resultQuery);
        executeInsertQueryEpg.execute();
    }

    /**
     * Request id 2 marks a normal page check; the restore path uses 1, which also hides the
     * pagination spinner when the page is cached.
     */
    private void isEpgExistsInDB(StringBuilder sb) {
        systemClean();
        executeQuery = new ExecuteQuery();
        executeQuery.setReqId(2);
        executeQuery.setSb(sb);
        executeQuery.execute();
    }

    /**
     * Opens the database once with the application context and reuses it afterwards.
     */
    private EpgDatabase getEpgDatabaseInstanceLocal(Context context) {
        if (epgDatabase == null) {
            epgDatabase = hotwireUtil.getEpgDatabaseInstance(context.getApplicationContext());
        }
        return epgDatabase;
    }

    /**
     * Runs the DAO deletions on a background executor, so the database may still be changing when
     * onCreateView returns.
     */
    private void deletePastEpg() {
        if (context != null) {
            MyExecutor myExecutor = new MyExecutor();
            myExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    getEpgDatabaseInstanceLocal(context).EpgDao().deletePastEpg(System.currentTimeMillis());
                    getEpgDatabaseInstanceLocal(context).EpgEntityDao().deletePastEpgpaginationCount(System.currentTimeMillis());
                    getEpgDatabaseInstanceLocal(context).EpgEntityDao().deleteAllRecords();
                    getEpgDatabaseInstanceLocal(context).EpgDao().deleteAllRecordsFromEpg();
                }
            });
        }
    }

    /**
     * Reuses a cached non-empty station list and starts the first page; with no cached entry or no
     * preferences it requests the channel map, and a cached but empty entry starts nothing.
     */
    private void checkStationIdFromSharedPref() {
        try {
            if (prefs != null) {
                if (prefs.contains("EPG_Channel_data")) {
                    if (hotwireUtil.isnotempty(prefs.getString("EPG_Channel_data", ""))) {
                        jsonArray_Stations = new JSONArray(prefs.getString("EPG_Channel_data", ""));
                        if (jsonArray_Stations.length() > 0) {
                            // Rewrites the cached list with its own contents; the empty-array
                            // branch is only reached for a cached "[]".
                            Load_Channel_data_to_sharedPref(jsonArray_Stations);
                        } else {
                            Load_Channel_data_to_sharedPref(new JSONArray());
                        }
                        epgLoadTask = new EPGLoadTask();
                        epgLoadTask.execute();
                    }
                } else {
                    globalApiRequest(GET_STATIONS_ID);
                }
            } else {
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
     * Reapplies saved scroll offsets only after onDestroy set isDestroyed; moving the time strip
     * also moves the program grid through its scroll listener. The flag is cleared either way so
     * later loads keep the user's position.
     */
    private void scrollToPreviousPosition() {
        hotwireUtil.logs("analyse  loadUI ", "  loadUI  2");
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
        hotwireUtil.logs("analyse  loadUI ", "  loadUI  3");
        isDestroyed = false;
    }

    /**
     * Loads the next page without the visibility check in prePagination; used after empty or
     * failed pages and during restore.
     */
    private void setManualEpgLoad() {
        systemClean();
        isDownloadingCahnnels = true;
        epg_pagination_loading.setVisibility(View.VISIBLE);
        epgLoadTask = new EPGLoadTask();
        epgLoadTask.execute();
    }

    /**
     * Shows the finished grid: hides both spinners and the no-data layout, makes the scrolls
     * visible and restores any saved position.
     */
    private void loadUI() {
        hotwireUtil.logs("analyse  loadUI ", "  loadUI  ");
        resetDownloadChannelsBoolean();
        epgLoading.setVisibility(View.GONE);
        epg_pagination_loading.setVisibility(View.GONE);
        noEpgLayout.setVisibility(View.GONE);
        epgLayout.setVisibility(View.VISIBLE);
        horizontalTimeScroll.setVisibility(View.VISIBLE);
        epgScroll.setVisibility(View.VISIBLE);
        hotwireUtil.logs("analyse  loadUI ", "  loadUI  1");
        scrollToPreviousPosition();
        hotwireUtil.logs("analyse  loadUI ", "  loadUI  4");
    }

    /**
     * Reads the current page's channels from the database on a background thread; that task starts
     * BackgroundProcess itself.
     */
    private void loadChannelNamesFromDb() {
        executeGetQueryEpg = new ExecuteGetQueryEpg();
        executeGetQueryEpg.execute();
    }

    /**
     * After a restore or an empty result the page number moves on, so the next load uses a fresh
     * page key.
     */
    private void prePaginationIncrement() {
        if (isDestroyed || isResultEmpty) {
            hotwireUtil.logs("analyse ", "precount ++ 1");
            prePaginationCount++;
        }
    }

    /**
     * Builds one channel cell per row from startIndex, matching the program row height; the cell
     * is grey with 2 px margins around a white panel.
     */
    private void setChannels(int startIndex) {
        for (int i = startIndex; i < viewArrayList.size(); i++) {
            systemClean();
            try {
                double height = ((HotwireUtil.getwidth(context) * epgTimeSlotWidthRatio) / (4));
                RelativeLayout rl_baseLayout = new RelativeLayout(context);
                TableLayout.LayoutParams buttonLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.round(height));
                buttonLayoutParams.setMargins(0, 2, 2, 2);
                rl_baseLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                rl_baseLayout.setLayoutParams(buttonLayoutParams);

                RelativeLayout rl_root = new RelativeLayout(context);
                RelativeLayout.LayoutParams relativeRootHg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                rl_root.setLayoutParams(relativeRootHg);


                // Zero-size anchor centred in the panel; the name is aligned to its top and the
                // number to its bottom, so the number sits just above the centre line and the name
                // just below.
                View epgView = new View(context);
                epgView.setId(R.id.epg_view);
                RelativeLayout.LayoutParams epgViewLayoutParams = new RelativeLayout.LayoutParams(0, 0);
                epgViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                epgView.setLayoutParams(epgViewLayoutParams);
                rl_root.addView(epgView);


                TextView txtChannelName = new TextView(context);
                RelativeLayout.LayoutParams relativeLayoutParamsChannelName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                txtChannelName.setGravity(Gravity.CENTER);
                relativeLayoutParamsChannelName.addRule(RelativeLayout.ALIGN_TOP, R.id.epg_view);
                txtChannelName.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                txtChannelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtChannelName.setEllipsize(TextUtils.TruncateAt.END);
                txtChannelName.setMaxLines(1);
                txtChannelName.setLayoutParams(relativeLayoutParamsChannelName);
                txtChannelName.setId(R.id.Txt_ChannelName);
                rl_root.addView(txtChannelName);

                TextView txtChannelNum = new TextView(context);
                RelativeLayout.LayoutParams relativeLayoutParamsChannelNum = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayoutParamsChannelNum.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.epg_view);
                txtChannelNum.setGravity(Gravity.CENTER);
                txtChannelNum.setTextColor(ContextCompat.getColor(context, R.color.epg_guide_t_color));
                txtChannelNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtChannelNum.setEllipsize(TextUtils.TruncateAt.END);
                txtChannelNum.setMaxLines(1);
                txtChannelNum.setLayoutParams(relativeLayoutParamsChannelNum);
                txtChannelNum.setId(R.id.Txt_ChannelNo);
                rl_root.addView(txtChannelNum);

                if (hotwireUtil.isnotempty(channelNames.get(i))) {
                    txtChannelName.setText(channelNames.get(i));
                }
                if (hotwireUtil.isnotempty(channelNos.get(i))) {
                    txtChannelNum.setText(channelNos.get(i));
                }
                rl_baseLayout.addView(rl_root);
                epg_channel_layout.addView(rl_baseLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds rows to the grid from startIndex; after the last one the grid is shown, unless a
     * restore still has fewer channels than storeLastProgramPos, in which case another page is
     * loaded first.
     */
    private void setPrograms(int startIndex) {
        for (int i = startIndex; i < viewArrayList.size(); i++) {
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
                    } else {
                        loadUI();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a row like populateEventsRow but from the inflated single_program_item layout: same
     * gap, clipping and width rules, with no recording icons and no title tags.
     */
    private View populateEventsRowStaticView(JSONArray jsonArray_event_Stations, double progWidth, JSONArray jsonArray_Schedules, int staticViewPosition) {
        try {
            long getCurrentTime = System.currentTimeMillis();
            systemClean();
            double width;
            long startDateTime, endDateTime;
            LinearLayout rowRootView = new LinearLayout(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(0, 2, 0, 2);
            rowRootView.setLayoutParams(linearLayoutParams);
            rowRootView.setOrientation(LinearLayout.HORIZONTAL);
            width = ((HotwireUtil.getwidth(context) * epgTimeSlotWidthRatio) / (4)); // row height
            double progWidthActual = 0;
            boolean isEpgDisplayed = false;
            for (int j = 0; j < jsonArray_event_Stations.length(); j++) {
                // A fresh item view is inflated for every program, even when the program is then
                // skipped as outside the window.
                View view_staticRow = layoutInflater.inflate(R.layout.single_program_item, epgProgramLayout, false);
                String endTimeExact = hotwireUtil.COnvertUTCtoLocalTime(jsonArray_event_Stations.getJSONObject(j).getString("StartUtc"));
                startDateTime = hotwireUtil.milliseconds_from_date_TIME(endTimeExact, context);
                String startTimeExact = hotwireUtil.COnvertUTCtoLocalTime(jsonArray_event_Stations.getJSONObject(j).getString("EndUtc"));
                endDateTime = hotwireUtil.milliseconds_from_date_TIME(startTimeExact, context);
                if ((endDateTime <= startTimeMillis) || (startDateTime >= endTimeMillis)) {
                    continue;
                }
                if (j == 0 || isEpgDisplayed == false) { // to display empty space in between
                    if (startDateTime > timeSlotStartTime) {
                        // Same leading gap as populateEventsRow: whole minutes from the strip
                        // start to the first shown program times progWidth, checked against
                        // maxWidth.
                        int avl_space = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(progWidthActual, (((startDateTime - timeSlotStartTime) / 60000) * progWidth), maxWidth));
                        View view_static = layoutInflater.inflate(R.layout.single_program_item, epgProgramLayout, false);
                        RelativeLayout.LayoutParams relativeLayoutParamsLayoutHolder = new RelativeLayout.LayoutParams(
                                avl_space, (int) Math.round(width));
                        view_static.setLayoutParams(relativeLayoutParamsLayoutHolder);
                        rowRootView.addView(view_static);
                        isEpgDisplayed = true;
                        progWidthActual = progWidthActual + (double) avl_space;
                    }
                }
                // Programs that began before the strip are clipped to it, so only their visible
                // minutes count toward the width.
                if (startDateTime < timeSlotStartTime) {
                    startDateTime = timeSlotStartTime;
                }
                int avl_space = (int) Math.round(HotwireUtil.checkAvialbalewidthEPG(progWidthActual, progWidth * ((endDateTime - startDateTime) / 60000), maxWidth));
                RelativeLayout.LayoutParams relativeLayoutParamsLayoutHolder = new RelativeLayout.LayoutParams(
                        avl_space, (int) Math.round(width));
                relativeLayoutParamsLayoutHolder.addRule(RelativeLayout.RIGHT_OF);
                relativeLayoutParamsLayoutHolder.addRule(RelativeLayout.END_OF);

                // Actions for scheduled items start
                ImageView notifyImage = (ImageView) view_staticRow.findViewById(R.id.conflict_img);

                TextView txtTitle = (TextView) view_staticRow.findViewById(R.id.tv_program_name);
                if (startDateTime <= getCurrentTime) {
                    view_staticRow.setBackgroundColor(getResources().getColor(R.color.epg_guide_current_color));
                } else {
                    view_staticRow.setBackgroundColor(getResources().getColor(R.color.epg_guide_bg_color));
                }
                if ((hotwireUtil.isnotempty(jsonArray_event_Stations.getJSONObject(j).getString("Title"))) && (!jsonArray_event_Stations.getJSONObject(j).getString("Title").equals("null"))) {
                    txtTitle.setText(jsonArray_event_Stations.getJSONObject(j).getString("Title"));
                }
                if ((hotwireUtil.isnotempty(jsonArray_event_Stations.getJSONObject(j).getString("EpisodeTitle"))) && (!jsonArray_event_Stations.getJSONObject(j).getString("EpisodeTitle").equals("null"))) {
                    TextView txtEpisodetitle = (TextView) view_staticRow.findViewById(R.id.tv_episode_title);
                    txtEpisodetitle.setText(jsonArray_event_Stations.getJSONObject(j).getString("EpisodeTitle"));
                }
                // Actions for scheduled items stop
                view_staticRow.setLayoutParams(relativeLayoutParamsLayoutHolder);
                rowRootView.addView(view_staticRow);
                // The click looks up R.id.epg_title inside the inflated item and calls
                // egp_prgm_click only when such a view exists and has text.
                view_staticRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView txtTitle = v.findViewById(R.id.epg_title);
                        if (txtTitle != null) {
                            if (hotwireUtil.isnotempty(txtTitle.getText().toString())) {
                                viewClicked = v;
                                egp_prgm_click(v);
                            }
                        }
                    }
                });
                progWidthActual = progWidthActual + (double) avl_space;
                isEpgDisplayed = true;
            }
            return rowRootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the single callback that drives the request chain: schedules lead to series, series
     * to the station step, stations to the first page load and channel programs to
     * channelProgramApiResponse.
     */
    private void globalApiResponse() {
        globalAsyncResponse = new Global_Async_Response<String, Integer>() {
            @Override
            public void OnRead_response(String result, int reqId, int responceCode) {
                try {
                    // A non-empty body takes the normal path; an empty body and any exception take
                    // the fallback paths below, which still advance the chain.
                    if (hotwireUtil.isnotempty(result)) {
                        if (reqId == GET_SCHEDULES_ID) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // Raw scheduled-recordings response is cached under a key taken from a
                            // string resource, then parsed into scheduledIds before series are
                            // requested.
                            editor.putString(context.getResources().getString(R.string.scheduledRecordsList), result);
                            editor.apply();
                            loadScheduledIds(result);
                            globalApiRequest(GET_SERIES_ID);
                        } else if (reqId == GET_SERIES_ID) {
                            if (!TextUtils.isEmpty(result)) {
                                LoadSeriesDatafromJson(result);
                            }
                            checkStationIdFromSharedPref();
                        } else if (reqId == GET_STATIONS_ID) {
                            // The station list is only parsed on HTTP 200; any other status with a
                            // body ends the chain here without a message.
                            if (responceCode == HttpURLConnection.HTTP_OK) {
                                JSONObject jsonObject_stations = new JSONObject(result);
                                LoadStationIdsFromJSON(jsonObject_stations);
                            }
                        } else if (reqId == GET_CHANNEL_PRGM_ID) {
                            channelProgramApiResponse(result, responceCode);
                        }
                    } else {
                        // Without scheduled recordings the chain moves on to series only while no
                        // program has been tapped.
                        if (reqId == GET_SCHEDULES_ID) {
                            if (viewClicked == null) {
                                globalApiRequest(GET_SERIES_ID);
                            }
                        } else if (reqId == GET_SERIES_ID) {
                            checkStationIdFromSharedPref();
                        } else if (reqId == GET_STATIONS_ID) {
                            JSONArray jsonArray_stations = new JSONArray();
                            Load_Channel_data_to_sharedPref(jsonArray_stations);
                            noEpgLayout.setVisibility(View.VISIBLE);
                            epgErrorText.setVisibility(View.VISIBLE);
                            epgErrorText.setText(getResources().getString(R.string.nodata));
                            epgLoading.setVisibility(View.GONE);
                        } else if (reqId == GET_CHANNEL_PRGM_ID) {
                            channelProgramApiResponse(result, responceCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (reqId == GET_SCHEDULES_ID) {
                        if (viewClicked == null) {
                            globalApiRequest(GET_SERIES_ID);
                        }
                    } else if (reqId == GET_SERIES_ID) {
                        checkStationIdFromSharedPref();
                    } else if (reqId == GET_STATIONS_ID) {
                        JSONArray jsonArray_stations = new JSONArray();
                        Load_Channel_data_to_sharedPref(jsonArray_stations);
                        e.printStackTrace();
                        noEpgLayout.setVisibility(View.VISIBLE);
                        epgErrorText.setVisibility(View.VISIBLE);
                        epgLoading.setVisibility(View.GONE);
                    } else if (reqId == GET_CHANNEL_PRGM_ID) {
                        channelProgramApiResponse(result, responceCode);
                    }
                }
            }

            @Override
            public void onError(Exception e, int reqId) {

            }
        };
    }

    /**
     * Builds the URL for the request id and sends it through Global_Async with the shared
     * callback; the channel-programs URL is dynamicIdsUrl, which ExecuteQuery must set first.
     */
    private void globalApiRequest(int reqId) {
        if (reqId > 0) {
            try {
                URL globalURL = null;
                // Scheduled recordings ordered by start time with a 500-entry cap; the stations
                // request is limited to recordable channels ordered by channel number with a
                // 1000-entry cap.
                if (reqId == GET_SCHEDULES_ID) {
                    globalURL = new URL(new common_class(context).getIpaddr() + "Scheduled?$orderby=StartUtc&$top=500");
                } else if (reqId == GET_SERIES_ID) {
                    globalURL = new URL(cc.getIpaddr() + "Series".concat("?$orderby=Title"));
                } else if (reqId == GET_STATIONS_ID) {
                    globalURL = new URL(cc.getIpaddr() + "channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
                } else if (reqId == GET_CHANNEL_PRGM_ID) {
                    globalURL = new URL(dynamicIdsUrl);
                }
                new Global_Async(context, globalURL, globalAsyncResponse, reqId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * HTTP 200 with a body caches and stores the page; 200 with an empty or null body marks the
     * result empty and moves to the next page; any other status moves on while stations remain,
     * else shows the error state with both scrolls hidden.
     */
    private void channelProgramApiResponse(String result, int responceCode) {
        isResultEmpty = false;
        if (responceCode == HttpURLConnection.HTTP_OK) {
            if (result != null) {
                if (result.length() > 0) {
                    try {
                        // The raw response goes to preferences first, then a background task
                        // matches it to stations and writes it to the database.
                        Load_data_to_sharedPref(result);
                        systemClean();
                        insertDataToDB(result);
                    } catch (Exception e) {
                        resetDownloadChannelsBoolean();
                        Load_data_to_sharedPref("");
                        e.printStackTrace();
                    }
                } else {
                    isResultEmpty = true;
                    resetDownloadChannelsBoolean();
                    Load_data_to_sharedPref("");
                    setManualEpgLoad();
                }
            } else {
                isResultEmpty = true;
                resetDownloadChannelsBoolean();
                Load_data_to_sharedPref("");
                setManualEpgLoad();
            }
        } else {
            isResultEmpty = true;
            // Stations remain when the cursor has not reached the end of the list, so the failed
            // batch is skipped and the next one is requested.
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

    /**
     * Fetches the recordable-channel map directly; the status is read after the body stream is
     * opened and stored in the shared responseCode for onPostExecute.
     */
    private class GetStation_Ids extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder responseStrBuilder = new StringBuilder();
                responseCode = httpURLConnection.getResponseCode();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null)
                    responseStrBuilder.append(inputStr).append('\n');
                return responseStrBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // HTTP 200 parses the stations and starts the first page; anything else caches an
                // empty list and shows the no-data message. responseCode is reset to 0 in both
                // cases.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseCode = 0;
                    JSONObject jsonObject_stations = new JSONObject(s);
                    LoadStationIdsFromJSON(jsonObject_stations);
                } else {
                    JSONArray jsonArray_stations = new JSONArray();
                    Load_Channel_data_to_sharedPref(jsonArray_stations);
                    responseCode = 0;
                    noEpgLayout.setVisibility(View.VISIBLE);
                    epgErrorText.setVisibility(View.VISIBLE);
                    epgErrorText.setText(getResources().getString(R.string.nodata));
                    epgLoading.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                JSONArray jsonArray_stations = new JSONArray();
                Load_Channel_data_to_sharedPref(jsonArray_stations);
                e.printStackTrace();
                noEpgLayout.setVisibility(View.VISIBLE);
                epgErrorText.setVisibility(View.VISIBLE);
                epgLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches series ordered by title; the result is parsed only when non-empty and the station
     * step always follows, even after an exception.
     */
    private class GetSeriesList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(cc.getIpaddr() + "Series".concat("?$orderby=Title"));
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr).append('\n');
                }
                return responseStrBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (!TextUtils.isEmpty(s)) {
                    LoadSeriesDatafromJson(s);
                }
                checkStationIdFromSharedPref();
            } catch (Exception e) {
                checkStationIdFromSharedPref();
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches scheduled recordings, caches the raw text, parses it and then starts the series
     * request.
     */
    private class GetScheduledList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(new common_class(context).getIpaddr() + "Scheduled?$orderby=StartUtc&$top=500");
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr).append('\n');
                }
                return responseStrBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String Items) {
            super.onPostExecute(Items);
            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), Items);
                editor.apply();
                loadScheduledIds(Items);
                getSeriesList = new GetSeriesList();
                getSeriesList.execute();
            } catch (Exception e) {
                // After a failure the series request still runs, but only while no program has
                // been tapped.
                if (viewClicked == null) {
                    getSeriesList = new GetSeriesList();
                    getSeriesList.execute();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches schedules for the URL in dynamicIdsUrl; the body is read only on HTTP 200, so any
     * other status returns null and onPostExecute uses the status alone.
     */
    private class GetChannel_Prgms_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(dynamicIdsUrl);
                hotwireUtil.logs("analyse url ", String.valueOf(url));
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, true);
                httpURLConnection.setRequestProperty("Accept", "application/json");
                responseCode = httpURLConnection.getResponseCode();
                StringBuilder responseStrBuilder = null;
                BufferedReader streamReader = null;
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    streamReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    responseStrBuilder = new StringBuilder();
                }
                String inputStr;
                if (streamReader != null) {
                    while ((inputStr = streamReader.readLine()) != null) {
                        responseStrBuilder.append(inputStr).append('\n');
                    }
                }
                return responseStrBuilder != null ? responseStrBuilder.toString() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            isResultEmpty = false;
            // Same outcomes as channelProgramApiResponse, with the shared responseCode reset to 0
            // once it is read as 200.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                responseCode = 0;
                if (result != null) {
                    if (result.length() > 0) {
                        try {
                            Load_data_to_sharedPref(result);
                            systemClean();
                            insertDataToDB(result);
                        } catch (Exception e) {
                            resetDownloadChannelsBoolean();
                            Load_data_to_sharedPref("");
                            e.printStackTrace();
                        }
                    } else {
                        isResultEmpty = true;
                        resetDownloadChannelsBoolean();
                        Load_data_to_sharedPref("");
                        setManualEpgLoad();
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

    /**
     * Reads the current page from the database, adds it to jsonArrayListEpgDb and builds one row
     * for each channel index from the current row count up to channelNos.size(); the starting
     * index goes to epgSetAdapter.
     */
    private class BackgroundProcess extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {
            hotwireUtil.logs("analyse  epgSetAdapter ", "  epgSetAdapter  ");
            // A cleared time strip is rebuilt for now before rows are measured against it.
            if (epg_time_layout.getChildCount() <= 0) {
                epg_time_layout.addView(getStartUTC(Calendar.getInstance().getTimeInMillis()));
            }
            int startIndex = 0;
            // Rows already in the grid are not rebuilt; with 50 rows shown the next page starts at
            // index 50.
            if (epgProgramLayout.getChildCount() > 0) {
                startIndex = epgProgramLayout.getChildCount();
            }
            hotwireUtil.logs("analyse  startindex ", String.valueOf(startIndex).concat("  ch  ").concat(String.valueOf(channelNames.size())).concat("   "));
            List<JSONArray> mList = getEpgDatabaseInstanceLocal(context).EpgDao().getEpgEntity(prePaginationCount, endTimeMillis);
            for (int m = 0; m < mList.size(); m++) {
                jsonArrayListEpgDb.add(mList.get(m));
            }
            hotwireUtil.logs("analyse  size ", String.valueOf(jsonArrayListEpgDb.size()));
            if (mList.size() > 0) {
                for (int i = startIndex; i < channelNos.size(); i++) {
                    // Channels whose cached schedule array is null or empty get no row.
                    if (jsonArrayListEpgDb.get(i) != null && jsonArrayListEpgDb.get(i).length() > 0) {
                        TableRow tableRow = new TableRow(context);
                        tableRow.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                        LinearLayout linearLayoutProgram = new LinearLayout(context);
                        // The same array is passed as both schedule arguments, so recording flags
                        // written by populateEventsRow land in the cached array.
                        linearLayoutProgram.addView(populateEventsRow(jsonArrayListEpgDb.get(i), progWidth, jsonArrayListEpgDb.get(i), i));
                        tableRow.addView(linearLayoutProgram);
                        viewArrayList.add(tableRow);
                    }
                }
            }
            return startIndex;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            epgSetAdapter(s);
        }
    }

    /**
     * Collects the next batch of station ids as "sid=…&" query parameters and advances
     * sartStationCount; with 120 stations the batches are 50, 50, 20 and then empty.
     */
    private class EPGLoadTask extends AsyncTask<Void, Void, StringBuilder> {

        @Override
        protected StringBuilder doInBackground(Void... voids) {
            StringBuilder dynamicStationIdsOnly = new StringBuilder();
            try {
                if (jsonArray_Stations.length() > 0) {
                    for (int i = 0; i < channelPaginationCount; i++) {
                        if (sartStationCount >= jsonArray_Stations.length()) {
                            break;
                        }
                        JSONObject jsonObject = jsonArray_Stations.getJSONObject(sartStationCount);
                        String sid = jsonObject.getString("StationId");
                        dynamicStationIdsOnly = dynamicStationIdsOnly.append("sid=").append(sid).append("&");
                        sartStationCount++;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return dynamicStationIdsOnly;
        }

        @Override
        protected void onPostExecute(StringBuilder dynamicStationIdsOnly) {
            super.onPostExecute(dynamicStationIdsOnly);
            // A non-empty batch checks the database for the page; an empty batch during a restore
            // with a spinner showing rereads the cached page with request id 1; otherwise the end
            // of the channel list is reported.
            if (hotwireUtil.isnotempty(dynamicStationIdsOnly.toString())) {
                isEpgExistsInDB(dynamicStationIdsOnly);
            } else if (isDestroyed && (epgLoading.getVisibility() == View.VISIBLE || epg_pagination_loading.getVisibility() == View.VISIBLE)) {
                executeQuery = new ExecuteQuery();
                executeQuery.setReqId(1);
                executeQuery.setSb(new StringBuilder());
                executeQuery.execute();
            } else {
                hotwireUtil.customToast(context, getResources().getString(R.string.endofchannels), 0);
                epg_pagination_loading.setVisibility(View.GONE);
                // The end-of-list branch advances the page only after a restore or an empty
                // result.
                prePaginationIncrement();
            }
        }
    }

    /**
     * Reads the current page from the database, adds channel names and numbers for batch stations
     * that have a non-empty call sign and cached data at the same index, and then starts row
     * building; it returns nothing.
     */
    private class ExecuteGetQueryEpg extends AsyncTask<String, Void, ArrayList<JSONArray>> {

        @Override
        protected ArrayList<JSONArray> doInBackground(String... strings) {
            try {
                hotwireUtil.logs("analyse ", "is epg exists");
                try {
                    boolean isRecordInserted = false;
                    if (jsonArray_Stations != null && jsonArray_Stations.length() > 0) {
                        List<JSONArray> mList = getEpgDatabaseInstanceLocal(context).EpgDao().getEpgEntity(prePaginationCount, endTimeMillis);
                        // The page read here is added to a copy, so jsonArrayListEpgDb itself is
                        // only extended later by BackgroundProcess.
                        List<JSONArray> epgDbList = new ArrayList<>(jsonArrayListEpgDb);
                        for (int m = 0; m < mList.size(); m++) {
                            epgDbList.add(mList.get(m));
                        }
                        if (mList.size() > 0) {
                            for (int i = channelStartIndex; i < sartStationCount; i++) {
                                if (hotwireUtil.isnotempty(jsonArray_Stations.getJSONObject(i).getString("CallSign"))) {
                                    hotwireUtil.logs("analyse for ", String.valueOf(channelStartIndex).concat(" sart  ").
                                            concat(String.valueOf(sartStationCount)).concat(" precount ").concat(String.valueOf(prePaginationCount)).
                                            concat("   array ").concat(String.valueOf(epgDbList.get(i))));
                                    if (epgDbList.get(i) != null && epgDbList.get(i).length() > 0) {
                                        isRecordInserted = true;
                                        channelNames.add(jsonArray_Stations.getJSONObject(i).getString("CallSign"));
                                        channelNos.add(jsonArray_Stations.getJSONObject(i).getString("ChannelNumber"));
                                    }
                                }
                            }
                        }
                    }
                    if (channelNames.size() > 0 && isRecordInserted) {
                        epgReset();
                    } else {
                        // When the page gave no channels, page number and station cursor step back
                        // one batch (page 2 with cursor 100 returns to page 1 with cursor 50) and
                        // a new load is posted to the main thread.
                        prePaginationCount--;
                        sartStationCount = sartStationCount - channelPaginationCount;
                        epg_pagination_loading.post(() -> setManualEpgLoad());
                    }
                    // The next batch scan starts where this batch ended.
                    channelStartIndex = sartStationCount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<JSONArray> jsonArrays) {
            super.onPostExecute(jsonArrays);
        }
    }

    /**
     * Parses a schedules response, matches each station in the current batch to a response station
     * and stores each match as one database row keyed by window end and page number.
     */
    private class ExecuteInsertQueryEpg extends AsyncTask<String, Void, Boolean> {

        String resultQuery;

        void setResultQuery(String resultQuery) {
            this.resultQuery = resultQuery;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            JSONObject Schedule_Json_Object = null;
            boolean isRecordInserted = false;
            try {
                Schedule_Json_Object = new JSONObject(resultQuery);
                JSONArray jsonArrayEpg = Schedule_Json_Object.optJSONArray("Stations");
                ArrayList<JSONObject> jsonObjectArrayList = new ArrayList<JSONObject>();
                for (int k = 0; k < jsonArrayEpg.length(); k++)
                    jsonObjectArrayList.add(jsonArrayEpg.getJSONObject(k));
                // For each batch station, the first response station whose third "/" segment of
                // StationExtId (or OriginalStationExtId when absent) equals the station's own is
                // taken; e.g. "a/b/X" matches "c/d/X".
                if (jsonObjectArrayList.size() > 0) {
                    for (int i = channelStartIndex; i < sartStationCount; i++) {
                        String[] arr_one = new String[0];
                        if (jsonArray_Stations.getJSONObject(i).optString("StationExtId", "").length() > 0) {
                            arr_one = jsonArray_Stations.getJSONObject(i).get("StationExtId").toString().split("/");
                        }
                        for (int j = 0; j < jsonObjectArrayList.size(); j++) {
                            JSONObject jsonObject = jsonObjectArrayList.get(j);
                            String[] arr_two;
                            if (jsonObject.has("StationExtId")) {
                                arr_two = jsonObject.get("StationExtId").toString().split("/");
                            } else {
                                arr_two = jsonObject.get("OriginalStationExtId").toString().split("/");
                            }
                            if (arr_two[2].equals(arr_one[2])) {
                                // The channel name and number are recorded only for a non-empty
                                // call sign, but the schedules are stored either way.
                                if (hotwireUtil.isnotempty(jsonArray_Stations.getJSONObject(i).getString("CallSign"))) {
                                    isRecordInserted = true;
                                    channelNames.add(jsonArray_Stations.getJSONObject(i).getString("CallSign"));
                                    channelNos.add(jsonArray_Stations.getJSONObject(i).getString("ChannelNumber"));
                                }
                                EpgEntity epgEntity = new EpgEntity();
                                epgEntity.channelNumber = Integer.parseInt(jsonArray_Stations.getJSONObject(i).getString("ChannelNumber"));
                                epgEntity.stationId = arr_one[2];
                                epgEntity.channelArray = jsonObject.getJSONArray("Schedules");
                                epgEntity.dateTime = endTimeMillis;
                                epgEntity.paginationCount = prePaginationCount;
                                getEpgDatabaseInstanceLocal(context).EpgDao().addEpgEntity(epgEntity);
                                hotwireUtil.logs("analyse count ", String.valueOf(getEpgDatabaseInstanceLocal(context).EpgDao().getEpgEntityCount()));
                                // A matched response station is removed, so each response entry is
                                // stored for at most one station and later stations search a
                                // shorter list.
                                jsonObjectArrayList.remove(j);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isRecordInserted;
        }

        @Override
        protected void onPostExecute(Boolean isRecordInserted) {
            super.onPostExecute(isRecordInserted);
            // After at least one insert, a marker for this window end and page is saved so
            // ExecuteQuery finds the page cached next time, and rows are built from the database.
            if (channelNames.size() > 0 && isRecordInserted) {
                new MyExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        hotwireUtil.logs("analyse count final", String.valueOf(getEpgDatabaseInstanceLocal(context).EpgDao().getEpgEntityCount()));
                    }
                });
                EpgExists epgExists = new EpgExists();
                epgExists.dateTime = endTimeMillis;
                epgExists.paginationCount = prePaginationCount;
                new MyExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        getEpgDatabaseInstanceLocal(context).EpgEntityDao().addEpgPaginationCount(epgExists);
                    }
                });
                hotwireUtil.logs("analyse EpgDatabase ", String.valueOf(prePaginationCount));
                epgReset();
            }
            // The cursor moves past the batch whether or not anything was inserted.
            channelStartIndex = sartStationCount;
        }
    }

    /**
     * Checks whether the current page is cached for the current window end; cached pages are read
     * from the database, and missing ones trigger a schedules request built from the batch's
     * station ids.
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
            boolean isRecordInserted = false;
            try {
                isRecordInserted = getEpgDatabaseInstanceLocal(context).EpgEntityDao().isEpgExists(prePaginationCount, endTimeMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isRecordInserted;
        }

        @Override
        protected void onPostExecute(Boolean isRecordInserted) {
            super.onPostExecute(isRecordInserted);
            if (isRecordInserted) {
                loadChannelNamesFromDb();
                // Request id 1 comes from the restore path, whose pagination spinner is hidden
                // once the cached page is found.
                if (reqId == 1) {
                    epg_pagination_loading.setVisibility(View.GONE);
                }
            } else {
                hotwireUtil.logs("analyse ", "is epg not exists");
                // The window strings are converted from local time to UTC just before the request,
                // and the batch ids in sb are put before the start and end parameters.
                dynamicIdsUrl = cc.getIpaddr() + "Schedules?" + sb.toString() + "startUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, startUtcPrev)
                        + "&endUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, endUtcPrev);
                storestart_end_api_time(startUtcPrev, endUtcPrev);
            }
            // Runs after either branch, so after a restore or an empty result the next page uses
            // the next number.
            prePaginationIncrement();
        }
    }

    /**
     * RecyclerView adapter for the channel column; its item count follows viewArrayList and each
     * bind adds one channel cell, one row high, to a vertical layout.
     */
    private class customChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LinearLayout channelLayout;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            channelLayout = new LinearLayout(context);
            return new ViewHolder(channelLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                channelLayout.setLayoutParams(linearLayoutParams);
                channelLayout.setOrientation(LinearLayout.VERTICAL);
                LayoutInflater inflater = LayoutInflater.from(context);
                double height = ((HotwireUtil.getwidth(context) * epgTimeSlotWidthRatio) / (4));
                LinearLayout.LayoutParams linearLayoutParamsTableTow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.round(height));
                linearLayoutParamsTableTow.setMargins(0, 2, 2, 2);
                linearLayoutParamsTableTow.gravity = Gravity.CENTER;
                // Views are filled by position from channelNames and channelNos, so position must
                // be a valid index in both lists.
                View view = inflater.inflate(R.layout.channel_guide_layout, epg_channel_layout, false);
                TextView txtChannelName = (TextView) view.findViewById(R.id.channel_num);
                TextView txtChannelNo = (TextView) view.findViewById(R.id.channel_name);
                if (hotwireUtil.isnotempty(channelNames.get(position))) {
                    txtChannelName.setText(channelNames.get(position));
                }
                if (hotwireUtil.isnotempty(channelNos.get(position))) {
                    txtChannelNo.setText(channelNos.get(position));
                }
                view.setLayoutParams(linearLayoutParamsTableTow);
                channelLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                channelLayout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return viewArrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * RecyclerView adapter for program rows; each bind adds the row built at that position, and
     * binding the last one shows the grid or loads another page during a restore, as setPrograms
     * does.
     */
    private class customAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LinearLayout prgmLayout;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            prgmLayout = new LinearLayout(context);
            return new ViewHolder(prgmLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            try {
                hotwireUtil.logs("analyse bind ", String.valueOf(holder.getAdapterPosition()).concat("   ").concat(String.valueOf(viewArrayList.size())));
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                prgmLayout.setLayoutParams(linearLayoutParams);
                prgmLayout.setOrientation(LinearLayout.VERTICAL);
                prgmLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                prgmLayout.setId(position);
                // A row view can have only one parent, so a row added here must not already sit in
                // the table layout.
                prgmLayout.addView(viewArrayList.get(holder.getAdapterPosition()));
                if (holder.getAdapterPosition() == viewArrayList.size() - 1) {
                    if (isDestroyed) {
                        if (channelNos.size() >= storeLastProgramPos) {
                            loadUI();
                        } else {
                            setManualEpgLoad();
                        }
                    } else {
                        loadUI();
                    }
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

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
