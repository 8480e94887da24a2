/*
 * Shows one day of programs on the EPG canvas, loading them in pages off the main thread. setDay
 * computes the window, labels the date and starts a fresh load. startLoad refreshes the token and
 * then runs GuideLoadTask, which gathers channels and programs into its own lists. Its
 * onPostExecute appends them to the fragment's four parallel lists and redraws the grid. Scrolling
 * near the end asks for the next page through the pagination callback. A tapped program is written
 * to shared preferences before the details screen opens.
 */
package com.cyvafen.fision.custom_epg_view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.database.Epg12hrsEntity;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.epgCanvas.EPG;
import com.cyvafen.fision.epgCanvas.EPGChannel;
import com.cyvafen.fision.epgCanvas.EPGClickListener;
import com.cyvafen.fision.epgCanvas.EPGDataImpl;
import com.cyvafen.fision.epgCanvas.EPGEvent;
import com.cyvafen.fision.epgCanvas.Pagination;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.EPG_Record_Details_Fragmnet;
import com.cyvafen.fision.fragment.dashboard.recordings.Guide_Search_Viewpager_Fragment;
import com.cyvafen.fision.network.HotwireNetworkRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The guide page: channels from the DVR channel map, their programs for the picked day drawn on
 * the EPG canvas, with record / series / conflict marks from the Scheduled list. Today runs from
 * the current half-hour slot to midnight; another day (up to 13 ahead) runs 24 hours. Today's
 * programs come from the cache EPGService keeps (Epg12hrsEntity, datedifference -1) when it holds
 * today's date, otherwise from Schedules, 50 stations a page. A program tap opens its details.
 */
public class GuideCanvasEPGNewFragment extends BaseFragment implements Guide_Search_Viewpager_Fragment.IisFragmentVisibale {

    /** Set after a recording is saved; the guide reloads when it is shown again. */
    public static boolean refreshScreen = false;

    /**
     * 1,800,000 ms, the slot size for today's window start.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;
    /**
     * The number of stations asked from Schedules in one request.
     */
    private static final int STATIONS_PER_PAGE = 50;
    /**
     * Newest recordings first, by ScheduledStartUtc descending, limited to the listed fields.
     */
    private static final String PAST_RECORDINGS = "recordedrecordingsgroup?$orderby=ScheduledStartUtc%20desc&$select=ItemCount,Id,"
            + "ActualEndUtc,ActualStartUtc,Duration,HardEndPadding,HardStartPadding,IsCurrentlyRecording,KeepUntil,KeepUntilDate,"
            + "ChannelNumber,ScheduledEndUtc,ScheduledStartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,StationExtId,"
            + "StationId,Title,Ratings,IsHD,IsEpisode,Description,SeriesExtId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles";

    private Context context;
    private common_class cc;
    private SharedPreferences prefs;
    private EPG epg;
    private TextView epgErrorText;
    private ProgressBar epgLoading;
    /**
     * The window start is today's current slot or the day's midnight; the end is always 24 hours
     * after that day's midnight.
     */
    private long startTimeMillis, endTimeMillis;
    private boolean isToday = true;
    /**
     * Not cleared when the day changes, so the channel map is read once per fragment instance.
     */
    private JSONArray stations = new JSONArray();
    /**
     * Index of the next station to request; equal to stations.length() once every page is loaded.
     */
    private int stationsLoaded = 0;
    /**
     * channelNames, channelNos, epgChannels and epgEvents grow together, so one index gives the
     * same channel in all four.
     */
    private final ArrayList<String> channelNames = new ArrayList<>();
    private final ArrayList<String> channelNos = new ArrayList<>();
    private final ArrayList<EPGChannel> epgChannels = new ArrayList<>();
    private final ArrayList<List<EPGEvent>> epgEvents = new ArrayList<>();
    /**
     * Replaced only on a new-day load, so paging a day reuses the same Scheduled list for marks.
     */
    private JSONArray scheduledItems = new JSONArray();
    private GuideLoadTask loadTask;

    public GuideCanvasEPGNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guide_canvas_epg_new, container, false);
        context = getActivity();
        cc = new common_class(context);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        epg = v.findViewById(R.id.epg);
        epgErrorText = v.findViewById(R.id.epg_error_text);
        epgLoading = v.findViewById(R.id.epg_loading);
        epg.setCommonClass(cc);
        epg.onPagination(new Pagination() {
            @Override
            public void onPageScrollPagination() {
                // Stops asking once every station has been requested or the cache supplied them
                // all.
                if (stationsLoaded < stations.length()) {
                    startLoad(false);
                }
            }

            @Override
            public void onShowToast() {
            }
        });
        epg.setEPGClickListener(new EPGClickListener() {
            @Override
            public void onChannelClicked(int channelPos, EPGChannel channel) {
            }

            @Override
            public void onEventClicked(int channelPos, int eventPos, EPGEvent event) {
                openProgram(channelPos, event);
            }

            @Override
            public void TimeBarDayClicked() {
                showDatePicker();
            }

            @Override
            public void onResetButtonClicked() {
                // Reset goes back to today's current slot.
                setDay(System.currentTimeMillis());
            }
        });
        setDay(System.currentTimeMillis());
        return v;
    }

    @Override
    public void fragmentBecameVisible() {
        // The flag is cleared before reloading, so one saved recording causes one reload.
        if (refreshScreen && epg != null) {
            refreshScreen = false;
            reloadScreen();
        }
    }

    public void reloadScreen() {
        if (epg != null) {
            epg.setScrollReset(true);
            // Another day reloads from its saved start, which is that day's midnight, so the same
            // day comes back.
            setDay(isToday ? System.currentTimeMillis() : startTimeMillis);
        }
    }

    public void updateConnectivity(boolean isConnected) {
        if (epg == null) {
            return;
        }
        // Reloads on reconnect only when the grid is empty; offline, the message shows over
        // whatever is already drawn.
        if (isConnected && epgChannels.isEmpty()) {
            reloadScreen();
        } else if (!isConnected) {
            epgErrorText.setText(getString(R.string.no_internet_dialog_title));
            epgErrorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Start of the guide window: for today the half-hour slot holding now (14:10 gives 14:00,
     * 14:40 gives 14:30); for another day its local midnight.
     */
    public static long guideWindowStart(long dayMillis, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayMillis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            // For 14:10, now minus midnight is 51,000,000 ms; modulo HALF_HOUR that leaves 600,000
            // ms, so the start is 14:00.
            return now - (now - midnight(now)) % HALF_HOUR;
        }
        return midnight(dayMillis);
    }

    static long midnight(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private void setDay(long dayMillis) {
        long now = System.currentTimeMillis();
        startTimeMillis = guideWindowStart(dayMillis, now);
        endTimeMillis = midnight(dayMillis) + 24 * 60 * 60 * 1000L;
        // Compared by local midnight, matching the day test in guideWindowStart.
        isToday = midnight(dayMillis) == midnight(now);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTimeMillis);
        String day = isToday ? hotwireUtil.capfirstletter(getString(R.string.toDay))
                : cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
        // Calendar months start at zero, so March reads 2 and is shown as 3.
        epg.setDateDay((cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH), day);
        startLoad(true);
    }

    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Only the date is set; the picked calendar keeps the current time of day, and setDay
            // reduces it to a slot or midnight.
            picked.set(year, month, dayOfMonth);
            epg.setScrollReset(true);
            setDay(picked.getTimeInMillis());
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The range runs from today to 13 days ahead, both as of when the dialog opens.
        dialog.getDatePicker().setMinDate(now.getTimeInMillis());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, 13);
        dialog.getDatePicker().setMaxDate(last.getTimeInMillis());
        dialog.show();
    }

    private void startLoad(boolean newDay) {
        if (loadTask != null) {
            // A pagination request is dropped while a load is running, so repeated scroll
            // callbacks do not stack page requests. A new day always cancels the old load.
            if (!newDay && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
            loadTask.cancel(true);
        }
        // A new day starts the channel lists from empty and rereads from the first station.
        if (newDay) {
            stationsLoaded = 0;
            channelNames.clear();
            channelNos.clear();
            epgChannels.clear();
            epgEvents.clear();
        }
        epgErrorText.setVisibility(View.GONE);
        epgLoading.setVisibility(View.VISIBLE);
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                // The task is created inside the callback, so loadTask still points at the
                // previous task until the refresh succeeds.
                loadTask = new GuideLoadTask(newDay);
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                showError();
            }
        });
    }

    private void showError() {
        if (epgLoading == null || !isAdded()) {
            return;
        }
        epgLoading.setVisibility(View.GONE);
        // The error text shows only when nothing is drawn; a failed later page keeps the existing
        // grid.
        if (epgChannels.isEmpty()) {
            epgErrorText.setText(getString(R.string.nodata));
            epgErrorText.setVisibility(View.VISIBLE);
        }
    }

    private void openProgram(int channelPos, EPGEvent event) {
        JSONObject program = event.getJsonObjectProgram();
        // The window and tapped times are stored before the empty-program check, so they are set
        // even when nothing opens.
        cc.setGuideStartMillis(startTimeMillis);
        cc.setGuideEndMillis(endTimeMillis);
        cc.setGuideClickMillis(event.getStart());
        cc.setGuideClickMillisEnd(event.getEnd());
        if (program == null || program.length() == 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // channelPos indexes the same position in channelNames and channelNos as in the drawn
        // channel list.
        editor.putString("ChannelName", channelNames.get(channelPos));
        editor.putString("ChannelNo", channelNos.get(channelPos));
        cc.setProgramId(program.optString("ProgramId", ""));
        // Empty when the program is not scheduled, since only markRecording adds storeScheduledId.
        editor.putString("epg_scheduledId", program.optString("storeScheduledId", ""));
        editor.putString("RRG_Json_Object", String.valueOf(program));
        editor.remove("epgSearch");
        editor.apply();
        hotwireUtil.addFragmentBy((AppCompatActivity) context, R.id.fragment_container,
                EPG_Record_Details_Fragmnet.IDENTIFIER, getString(R.string.past_recordings), true, false);
    }

    static String toUtc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Output ends in a literal Z and is always in UTC, as the Schedules query expects.
        return format.format(millis);
    }

    static long fromUtc(String utc) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // parse(String) stops after the pattern, so a trailing Z in the server's times is left
        // unread.
        return format.parse(utc).getTime();
    }

    private String fetch(String path) throws Exception {
        HttpURLConnection connection = hotwireUtil.gethttpconnection(context, new URL(cc.getIpaddr() + path), true);
        // Any status other than 200 gives null, which the callers treat as a failed load.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Lines are joined without separators, which JSON parsing does not need.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * Stations come from pref EPG_Channel_data, else from the channel map (then stored there).
     * Today's schedules come from the EPGService cache when it is today's; otherwise the next page
     * of stations is asked from Schedules. Rows are marked from the Scheduled list.
     */
    private class GuideLoadTask extends AsyncTask<Void, Void, Boolean> {
        private final boolean newDay;
        private final ArrayList<String> names = new ArrayList<>();
        private final ArrayList<String> nos = new ArrayList<>();
        private final ArrayList<JSONArray> schedules = new ArrayList<>();

        GuideLoadTask(boolean newDay) {
            this.newDay = newDay;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                if (stations.length() == 0) {
                    // The stations array, as EPGService, ScheduleARecordingFragment and the manual tab keep it.
                    String cached = prefs.getString("EPG_Channel_data", "");
                    // An empty preference value gives an empty array, so the channel map fetch
                    // below runs.
                    stations = cached.isEmpty() ? new JSONArray() : new JSONArray(cached);
                    if (stations.length() == 0) {
                        // Up to 1000 recordable channels, ordered by channel number, which sets
                        // the guide's row order.
                        String map = fetch("channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
                        if (map == null) {
                            return false;
                        }
                        stations = new JSONObject(map).getJSONArray("Items");
                        // Stored so later loads and other screens skip the channel map request.
                        prefs.edit().putString("EPG_Channel_data", stations.toString()).apply();
                    }
                }
                if (cc.isDVROptionEnabled() && newDay) {
                    // Kept for the program screen: its conflict check and record pre-check read them.
                    String scheduled = fetch("Scheduled?$orderby=StartUtc&$top=500");
                    String recorded = fetch(PAST_RECORDINGS);
                    prefs.edit().putString(getString(R.string.scheduledRecordsList), scheduled == null ? "" : scheduled)
                            .putString("PastRecordings", recorded == null ? "" : recorded).apply();
                    // optJSONArray can give null when Items is missing; markRecording checks for
                    // null.
                    scheduledItems = scheduled == null ? new JSONArray() : new JSONObject(scheduled).optJSONArray("Items");
                }
                // The cache is tried only when a new load opens today; pagination and other days
                // always ask Schedules.
                if (isToday && newDay && readCache()) {
                    return true;
                }
                StringBuilder sb = new StringBuilder();
                // With 120 stations, pages cover 0–49, 50–99 and 100–119, after which
                // stationsLoaded equals 120 and paging stops.
                int last = Math.min(stations.length(), stationsLoaded + STATIONS_PER_PAGE);
                for (int i = stationsLoaded; i < last; i++) {
                    sb.append("sid=").append(stations.getJSONObject(i).getString("StationId")).append("&");
                }
                // Each station becomes a sid parameter ending in &, so startUtc follows directly.
                String result = fetch("Schedules?" + sb + "startUtc=" + toUtc(startTimeMillis) + "&endUtc=" + toUtc(endTimeMillis));
                if (result == null) {
                    return false;
                }
                JSONArray answered = new JSONObject(result).getJSONArray("Stations");
                // Results are walked in the stations' order, not the response's, so rows keep the
                // channel map order. A station with no answer is left out.
                for (int i = stationsLoaded; i < last; i++) {
                    JSONObject station = stations.getJSONObject(i);
                    for (int a = 0; a < answered.length(); a++) {
                        JSONObject found = answered.getJSONObject(a);
                        // An answer without StationExtId is matched on OriginalStationExtId
                        // instead.
                        if (station.optString("StationExtId").equals(found.optString("StationExtId", found.optString("OriginalStationExtId")))) {
                            addChannel(station, found.getJSONArray("Schedules"));
                        }
                    }
                }
                // Advanced only on success, so a failed page is requested again by the next
                // scroll.
                stationsLoaded = last;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception leaves stationsLoaded unchanged and reports failure to
                // onPostExecute.
                return false;
            }
        }

        private boolean readCache() {
            EpgDatabase database = hotwireUtil.getEpgDatabaseInstance(context.getApplicationContext());
            // The row is read under key -1; it is used only when its epgDate matches today's date
            // string.
            Epg12hrsEntity cached = database.epg12hrsDao().getEpgEntity12hrsTotalRecords(-1);
            if (cached == null || cached.jsonArrayListEpgDb == null || !hotwireUtil.getCurrentDate(System.currentTimeMillis()).equals(cached.epgDate)) {
                return false;
            }
            try {
                // The cache's station order drives the rows here, and each id looks up its station
                // in the channel map.
                for (int i = 0; i < stations.length() && i < cached.jsonArrayListEpgStnExtIds.size(); i++) {
                    for (int s = 0; s < stations.length(); s++) {
                        if (stations.getJSONObject(s).optString("StationExtId").equals(cached.jsonArrayListEpgStnExtIds.get(i))) {
                            // A slot that does not convert to an array throws ClassCastException,
                            // which is caught and makes the cache unusable.
                            addChannel(stations.getJSONObject(s), (JSONArray) plain(cached.jsonArrayListEpgDb.get(i)));
                        }
                    }
                }
            } catch (Exception e) {
                return false;
            }
            if (names.isEmpty()) {
                // A cache that matched no station is unusable, so the Schedules request runs
                // instead.
                return false;
            }
            // The cache holds the whole list, so stationsLoaded is set to the end and pagination
            // stops.
            stationsLoaded = stations.length();
            return true;
        }

        /**
         * A cached slot as Epg12hrsTypeConvert's Gson reads it back (JSONArray "values" and JSONObject
         * "nameValuePairs" as maps, numbers as doubles) turned into plain JSON again.
         */
        private Object plain(Object o) throws Exception {
            // nameValuePairs is unwrapped before values, so a wrapped JSONObject becomes a map of
            // its fields.
            if (o instanceof Map && ((Map<?, ?>) o).containsKey("nameValuePairs")) {
                return plain(((Map<?, ?>) o).get("nameValuePairs"));
            }
            if (o instanceof Map && ((Map<?, ?>) o).containsKey("values")) {
                return plain(((Map<?, ?>) o).get("values"));
            }
            if (o instanceof Map) {
                JSONObject out = new JSONObject();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    out.put(String.valueOf(e.getKey()), plain(e.getValue()));
                }
                return out;
            }
            if (o instanceof List || o instanceof JSONArray) {
                List<?> items = o instanceof List ? (List<?>) o : null;
                int n = items != null ? items.size() : ((JSONArray) o).length();
                JSONArray out = new JSONArray();
                for (int i = 0; i < n; i++) {
                    out.put(plain(items != null ? items.get(i) : ((JSONArray) o).opt(i)));
                }
                return out;
            }
            // Whole doubles become longs: 5.0 becomes 5, while 5.5 stays a double.
            if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
                return ((Double) o).longValue();
            }
            // JSONObject.NULL keeps a null entry, because putting Java null into a JSONObject
            // would drop the key.
            return o == null ? JSONObject.NULL : o;
        }

        private void addChannel(JSONObject station, JSONArray programs) throws Exception {
            // Stations with no programs or no CallSign get no row.
            if (programs == null || programs.length() == 0 || station.optString("CallSign").isEmpty()) {
                return;
            }
            for (int p = 0; p < programs.length(); p++) {
                markRecording(programs.getJSONObject(p), station.optInt("ChannelNumber"));
            }
            // names, nos and schedules are appended together, so index c in onPostExecute names
            // the same channel in each.
            names.add(station.getString("CallSign"));
            nos.add(station.getString("ChannelNumber"));
            schedules.add(programs);
        }

        // A program is marked when a Scheduled item has its program, channel and start time.
        private void markRecording(JSONObject program, int channelNumber) throws Exception {
            // Both flags default to false, so an unmatched program still carries explicit values.
            program.put("ScheduledForRecording", false);
            program.put("IsSeriesRecording", false);
            for (int i = 0; scheduledItems != null && i < scheduledItems.length(); i++) {
                JSONObject item = scheduledItems.getJSONObject(i);
                if (item.optString("ProgramExtId").equals(program.optString("ProgramExtId"))
                        && item.optInt("ChannelNumber") == channelNumber
                        && item.optString("StartUtc").equals(program.optString("StartUtc"))) {
                    program.put("ScheduledForRecording", true);
                    program.put("storeScheduledId", item.optString("Id"));
                    program.put("IsConflicted", item.optBoolean("IsConflicted"));
                    // optString turns a JSON null into the text "null", which is non-empty, so
                    // isNull is also needed to exclude it.
                    boolean series = !item.optString("SeriesDefinitionId").isEmpty() && !item.isNull("SeriesDefinitionId");
                    if (series) {
                        program.put("IsSeriesRecording", true);
                        program.put("storeSeriesId", item.optString("SeriesDefinitionId"));
                    }
                    // The program screen reads these to show "won't record".
                    program.put(series ? "isSeriesConflict" : "isScheduleConflict", item.optBoolean("IsConflicted"));
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // onDestroyView clears epg, so a result arriving after the view is gone is dropped.
            if (epg == null || !isAdded()) {
                return;
            }
            if (!ok) {
                showError();
                return;
            }
            try {
                for (int c = 0; c < names.size(); c++) {
                    // Continues from the channels already shown, so the first channel of the
                    // second page gets position 50.
                    int pos = channelNames.size();
                    List<EPGEvent> events = new ArrayList<>();
                    JSONArray programs = schedules.get(c);
                    for (int p = 0; p < programs.length(); p++) {
                        JSONObject program = programs.getJSONObject(p);
                        String episodeTitle = program.optString("EpisodeTitle", "");
                        // optString gives the text "null" for a JSON null EpisodeTitle, so that
                        // case is shown as an empty subtitle.
                        EPGEvent event = new EPGEvent(fromUtc(program.getString("StartUtc")), fromUtc(program.getString("EndUtc")),
                                program.optString("Title"), "null".equals(episodeTitle) ? "" : episodeTitle,
                                program.optBoolean("ScheduledForRecording"), program.optBoolean("IsSeriesRecording"), program);
                        event.setScheduleConflict(program.optBoolean("IsConflicted"));
                        events.add(event);
                    }
                    channelNames.add(names.get(c));
                    channelNos.add(nos.get(c));
                    epgChannels.add(new EPGChannel("", names.get(c), nos.get(c), pos));
                    epgEvents.add(events);
                }
            } catch (Exception e) {
                // Channels built before an exception stay in the lists and are still drawn below.
                e.printStackTrace();
            }
            // Rebuilt from every channel loaded so far, so each page redraws the whole grid, not
            // just the new rows.
            LinkedHashMap<EPGChannel, List<EPGEvent>> listMap = new LinkedHashMap<>();
            for (int i = 0; i < epgChannels.size(); i++) {
                listMap.put(epgChannels.get(i), epgEvents.get(i));
            }
            long now = System.currentTimeMillis();
            epg.setCustomTime(!isToday);
            // For today starting at 14:00 with now at 14:10, the length runs 10 hours to midnight
            // and the current-time offset is 600,000 ms. Other days get 24 hours and offset 0.
            epg.setEndTime(endTimeMillis - startTimeMillis, isToday ? now - startTimeMillis : 0, startTimeMillis,
                    getResources().getConfiguration().orientation, epg.getWidth(), epg.getHeight());
            epg.setEPGData(new EPGDataImpl(listMap, epgChannels, epgEvents), context);
            epg.setListMap(channelNames);
            epg.recalculateAndRedraw(false);
            epgLoading.setVisibility(View.GONE);
            if (epgChannels.isEmpty()) {
                epgErrorText.setText(getString(R.string.nodata));
                epgErrorText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // After cancel(true), AsyncTask does not call onPostExecute, so a pending load does
            // not touch the views.
            loadTask.cancel(true);
        }
        // Cleared so the visibility, connectivity and reload callbacks do nothing once the view is
        // gone.
        epg = null;
        super.onDestroyView();
    }
}
