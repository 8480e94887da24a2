/*
 * Loads the upcoming scheduled recordings from the server, sorts them into day groups under sticky
 * headers, and opens a detail screen for a tapped row. Loading starts in onActivityCreated through
 * CallStationRecord. When no stations are cached, it first fetches the recordable channel map,
 * then requests the first schedule page. onSuccess parses each page into pastRecordingsModelDatas
 * and compares the rows fetched so far with the server's TotalCount; it either requests the rest
 * through CallSchudleListSkip or passes the list to populateScheduledRecordings and the adapter.
 * Three broadcast receivers, registered in onCreateView and removed in onDestroy, reload the list
 * or retitle the toolbar after a cancellation, and they share the isToobarupdate and
 * isRecordingCancelfromoptional flags.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.ScheduledRecordingAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.net.URL;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A Fragment with the scheduled series and programs recorded details list.
 *
 */
public class ScheduledRecordingsFragment extends BaseFragment implements HotwireNetworkDynamicallyResponseListener, ScheduledRecordingAdapter.IScheduledinterface {

    /**
     * Request codes passed with each network call and handed back to onSuccess to tell the
     * responses apart: the remaining-pages schedule call, the first schedule call and the
     * channel-map call.
     */
    private static final int Schedule_LIST_API_CALL = 220792;
    private static final int Schedule_LIST_API_CALLInitial = 220791;
    private static final int Sation_List_API_CALL = 220793;
    private DashBoardInnerActivity mParentActivity;
    //UI vars
    private StickyListHeadersListView rv_list;
    /**
     * Helper created in onCreateView; it supplies the server address, token, station map and the
     * tap guard used by onScheduledItemClick, so it must exist before any loading starts.
     */
    private common_class cc;
    /**
     * Shown with txtException in place of the list when there are no rows or a request fails.
     */
    private RelativeLayout relException;
    private TextView txtException;
    private Context context;
    /**
     * Opened in onActivityCreated; onScheduledItemClick writes the tapped row into it.
     */
    private SharedPreferences prefs = null;
    /**
     * Collects the kept rows across all fetched pages; resetModel swaps in a new list, and its
     * size is the count shown in the toolbar title.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas = new ArrayList<>();
    /**
     * List handed to the adapter, rebuilt on each populateScheduledRecordings call from the same
     * model objects.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDataSettolist = new ArrayList<>();
    /**
     * The constant IDENTIFIER_TAG.
     */
    public static final String IDENTIFIER_TAG = "ScheduledRecordingsFragment";
    /**
     * The constant IDENTIFIER.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment_new.dashboard.recordings.ScheduledRecordingsFragment";
    /**
     * TotalCount reported by the first schedule page; 0 means not yet known, and getItemTotalCount
     * only reads it while it is 0.
     */
    private int totalItemCount = 0;
    /**
     * Rows fetched but not kept, because they had already ended or failed to parse. Adding this to
     * the kept count gives the server offset: with 20 rows fetched and 3 dropped, 17 kept plus 3
     * removed makes the next $skip 20.
     */
    private int removedCount = 0;
    /**
     * When false, setTitle does nothing and resetView shows no progress dialog; the two
     * series-info receivers clear it and CancelReciever sets it again.
     */
    private boolean isToobarupdate = true;
    public CancelReciever cancelReciever;
    public CancelRecieverNotUpdateToolbar CancelRecieverNotUpdateToolbar;
    public CancelRecieverNotUpdateToolbarSeriesInfo CancelRecieverNotUpdateToolbarSeriesInfo;
    /**
     * Set by CancelRecieverNotUpdateToolbar when its extra is true, and read and cleared by
     * CancelReciever.
     */
    private boolean isRecordingCancelfromoptional = false;

    /**
     * Instantiates a new Scheduled recordings fragment.
     */
    public ScheduledRecordingsFragment() {
        super();
    }

    /**
     * Shows the title with the row count once rows are loaded, subject to isToobarupdate;
     * otherwise it shows the plain manage-schedule title. The cast relies on the context captured
     * in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((AppCompatActivity) context).getSupportActionBar() != null && pastRecordingsModelDatas != null && pastRecordingsModelDatas.size() > 0)
            setTitle();
        else if (null != mParentActivity)
            mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.series_manage_schedule));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has set context, cc and the views that the
        // response handlers touch.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        CallStationRecord();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every other method reads this context, so it is captured before anything else in the
        // view setup.
        context = getActivity();
        cc = new common_class(context);
        // Paired with the reset to false in onDestroyView.
        cc.setFisionTVSubItems(true);
        try {
            // If the host is not a DashBoardInnerActivity, the exception is printed and
            // mParentActivity stays null; the title methods check for null before using it.
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FabricIOUtils.logCustomEvent(context, "Fision_TV_ScheduledRecordings_List", "EventType", "Screen_View");
        // Needs the context set above, because registration goes through it.
        registerreciever();
        // Clears the tap guard so a freshly built view accepts one row tap again.
        cc.setScheduledRecordClick(false);
        View rootView = inflater.inflate(R.layout.scheduledrecordingsfragment_new, container, false);
        // Stays up until checkIfRecordExists, showLoadFailed or onNOInternet hides it.
        showProgressDialogwithText(true, " Please wait...");
        initViews(rootView);
        return rootView;
    }

    /**
     * Init views.
     *
     * @param rootView the root view
     */
    private void initViews(View rootView) {
        //UI vars
        txtException = (TextView) rootView.findViewById(R.id.Txt_exception);
        relException = (RelativeLayout) rootView.findViewById(R.id.Rel_exception);
        rv_list = (StickyListHeadersListView) rootView.findViewById(R.id.rv_list);
    }

    /**
     * Load datafrom json.
     *
     * @param str_rrg_non_expire the str rrg non expire
     */
    private void LoadDatafromJson(JSONObject str_rrg_non_expire) {
        // Parses one page's Items array and appends a model for each recording whose EndUtc is
        // still ahead of now. Rows already ended, or rows that throw while parsing, add to
        // removedCount instead, so kept plus removed always equals the rows fetched. A missing or
        // unparsable Items value is caught by the outer handler and adds nothing.
        try {
            hotwireUtil.logs("analyse ", "LoadDatafromJson");
            JSONArray jitems = new JSONArray(str_rrg_non_expire.getString("Items"));
            int cnt = jitems.length();
            // Read once per page and reused for the channel-name lookup of every row.
            HashMap<String, JSONObject> stations = cc.getStationsHashMap();
            for (int i = 0; i < jitems.length(); i++) {


                // Per-row handler: any exception drops only that row and counts it as removed,
                // keeping the paging offset aligned with the server.
                try {
                JSONObject jdata = jitems.getJSONObject(i);
                if (hotwireUtil.isUtcGreaterCurrentTime(context, jdata.getString("EndUtc"))) {
                    PastRecordingsModelData prm = new PastRecordingsModelData();
                    // The whole raw row JSON is kept in the duration field; onScheduledItemClick
                    // later stores it under RRG_Json_Object for the detail screen.
                    prm.setDuration(jdata.toString());
                    prm.setRecord_Title(jdata.getString("Title"));
                    prm.setTimeforHeaderid(hotwireUtil.COnvertUTCtoLocalTime(jdata.getString("StartUtc")));
                    // A JSON null EpisodeTitle reads as the text "null", so only real non-empty
                    // text becomes the description; anything else gives an empty one.
                    if (jdata.has("EpisodeTitle") && jdata.getString("EpisodeTitle").length() > 0 && jdata.getString("EpisodeTitle") != null && !jdata.getString("EpisodeTitle").isEmpty() && !jdata.getString("EpisodeTitle").equals("null")) {
                        hotwireUtil.logs("analyse epi ", jdata.getString("EpisodeTitle"));
                        prm.setRecord_Desc(jdata.getString("EpisodeTitle"));
                    } else
                        prm.setRecord_Desc("");
                    prm.setRecord_Id(jdata.getString("Id"));

                    // The episode-title field carries the channel name here. When StationExtId is
                    // absent it is set to an empty string; when the key is present but empty it is
                    // left unset.
                    if (jdata.has("StationExtId")) {
                        if (jdata.optString("StationExtId", "").length() > 0) {

                            // the station id is the third "/"-separated part of the external id
                            String st_id = jdata.get("StationExtId").toString();
                            String[] stationname = st_id.split("/");

                            // Assumes an external id with at least three "/"-separated parts;
                            // fewer parts throw, and the row is skipped and counted in
                            // removedCount.
                            if (stationname[2].length() > 0) {
                                // Stays empty when no station map is loaded, in which case the
                                // episode title is not set.
                                String channelname = "";
                                if (stations != null && stations.size() > 0) {
                                    // The lookup key is ChannelNumber, "_" and StationId; channel
                                    // 105 with StationId "abc" gives "105_abc", and a missing
                                    // channel number gives "0_" plus the id.
                                    channelname = cc.getChannelNameHashMap(stationname[2], stations, String.valueOf(jdata.optInt("ChannelNumber", 0)).concat("_").concat(jdata.optString("StationId", "")));
                                    hotwireUtil.logs("analyse hash ".concat(String.valueOf(i)), channelname.concat("  ").concat(stationname[2]));
                                }
                                if (channelname.length() > 0) {
                                    // Colons in the channel name are shown as spaces.
                                    channelname = channelname.replace(":", " ");
                                    prm.setEpisodeTitle(channelname);
                                }
                            }
                        }
                    } else
                        prm.setEpisodeTitle("");

                    // A JSON null IsHD reads as "null" and false as "false"; both count as not HD,
                    // any other non-empty value counts as HD.
                    boolean ishd = jdata.getString("IsHD").length() > 0 && jdata.getString("IsHD") != null && !jdata.getString("IsHD").isEmpty() && !jdata.getString("IsHD").equals("null") && !jdata.getString("IsHD").equals("false");
                    prm.setIshd(ishd);
                    // The local start is read as a date, then "T", then a time. The part before
                    // "T" becomes the year-month-day record date, and the first five characters
                    // after it are HH:mm.
                    String[] my_date = hotwireUtil.COnvertUTCtoLocalTime(jdata.getString("StartUtc")).split("T");
                    prm.setRecord_Date(my_date[0]);

                    String[] calSplit = my_date[0].split("-");

                    // The month in the text is 1-based while GregorianCalendar counts months from
                    // 0, hence the minus one.
                    GregorianCalendar cal_my = new GregorianCalendar(Integer.valueOf(calSplit[0]), Integer.valueOf(calSplit[1]) - 1, Integer.valueOf(calSplit[2]));
                    DateFormatSymbols symbols_my = new DateFormatSymbols();
                    // getWeekdays is indexed by the Calendar.DAY_OF_WEEK values 1 to 7 with slot 0
                    // empty, so the calendar's day value indexes it directly and gives the weekday
                    // name in the default locale.
                    String[] weekdays_my = symbols_my.getWeekdays();
                    prm.setDay(weekdays_my[cal_my.get(Calendar.DAY_OF_WEEK)]);
                    prm.setStarttime(hotwireUtil.convert24to12hrformat((my_date[1].substring(0, 5)), context));
                    hotwireUtil.logs("analyse UTC ", jdata.getString("EndUtc"));
                    String[] my_date_end = hotwireUtil.COnvertUTCtoLocalTime(jdata.getString("EndUtc")).split("T");
                    // The end time's 12-hour clock text, not a UTC value, is what gets stored in
                    // the EndUtc field.
                    prm.setEndUtc(hotwireUtil.convert24to12hrformat((my_date_end[1].substring(0, 5)), context));
                    // conflict_res is 1 for a conflicting series episode (SeriesDefinitionId set
                    // and IsEpisode true), 0 for any other conflict and -1 when there is no
                    // conflict.
                    if (jdata.getBoolean("IsConflicted")) {//conflicted
                        if (!jdata.isNull("SeriesDefinitionId") && jdata.optBoolean("IsEpisode", false)) {//series
                            prm.setConflict_res(1);
                        } else
                            prm.setConflict_res(0); //program red with error message I.e Red conflict
                    } else
                        prm.setConflict_res(-1);

                    // Three kinds of row pick the detail screen: a non-episode opens the
                    // single-program screen, an episode with a null SeriesDefinitionId opens the
                    // single-episode screen, and an episode with non-empty SeriesDefinitionId
                    // opens the series screen. An episode whose SeriesDefinitionId is an empty
                    // string matches none of these and keeps the model's defaults.
                    if (!jdata.getBoolean("IsEpisode")) {//schedules program
                        String poster = "";
                        if (jdata.has("ProgramExtId") && !jdata.isNull("ProgramExtId") && jdata.has("StationExtId") && !jdata.isNull("StationExtId")) {
                            String st_id = jdata.get("ProgramExtId").toString();
                            String[] my_id = st_id.split("/");
                            String stationid = jdata.get("StationExtId").toString();
                            String[] stationid1 = stationid.split("/");
                            // The poster URL joins the server address, "image/", the third "/"
                            // segment of ProgramExtId, "/programPoster?stationId=" and the third
                            // segment of StationExtId. Fewer than three segments throws, and the
                            // row is then counted as removed.
                            URL src = new URL(cc.getIpaddr() + "image/" + my_id[2] + "/programPoster" + "?stationId=" + stationid1[2]);
                            poster = src.toString();
                            prm.setPosterUri(poster);
                        } else
                            prm.setPosterUri("");
                        // record_type is 0 without a conflict and 1 with one; both cases open the
                        // same screen.
                        if (!jdata.getBoolean("IsConflicted")) {//no conflict
                            prm.setRecord_type(0);//green
                            prm.setRecord_inner_frag_name(Scheduled_Single_Program_ProgressRecording.IDENTIFIER);
                        } else {
                            prm.setRecord_type(1);//red
                            prm.setRecord_inner_frag_name(Scheduled_Single_Program_ProgressRecording.IDENTIFIER);
                        }
                    } else if (jdata.isNull("SeriesDefinitionId") && jdata.getBoolean("IsEpisode")) {//info series program
                        String poster = "";
                        if (jdata.has("SeriesExtId") && !jdata.isNull("SeriesExtId")) {
                            String st_id = jdata.get("SeriesExtId").toString();
                            String[] my_id = st_id.split("/");
                            // Series posters use the third "/" segment of SeriesExtId; fewer
                            // segments throw and drop the row.
                            URL src = new URL(cc.getIpaddr() + "image/" + my_id[2] + "/seriesposter");
                            poster = src.toString();
                            prm.setPosterUri(poster);
                        } else
                            prm.setPosterUri("");
                        if (!jdata.getBoolean("IsConflicted")) {//no conflict
                            prm.setRecord_type(0);//green
                            prm.setRecord_inner_frag_name(Scheduled_Single_Episode_ProgressRecording.IDENTIFIER);
                        } else {
                            prm.setRecord_type(1);//red
                            prm.setRecord_inner_frag_name(Scheduled_Single_Episode_ProgressRecording.IDENTIFIER);
                        }
                    } else if (jdata.getString("SeriesDefinitionId").length() > 0 && jdata.getBoolean("IsEpisode")) {//series
                        String poster = "";
                        if (jdata.has("SeriesExtId") && !jdata.isNull("SeriesExtId")) {
                            String st_id = jdata.get("SeriesExtId").toString();
                            String[] my_id = st_id.split("/");
                            URL src = new URL(cc.getIpaddr() + "image/" + my_id[2] + "/seriesposter");
                            poster = src.toString();
                            prm.setPosterUri(poster);
                        } else
                            prm.setPosterUri("");
                        if (!jdata.getBoolean("IsConflicted")) {//no conflict
                            prm.setRecord_type(0);//green
                            prm.setRecord_inner_frag_name(Scheduled_Series_ProgressRecording.IDENTIFIER);
                        } else {
                            prm.setRecord_type(1);//red
                            prm.setRecord_inner_frag_name(Scheduled_Series_ProgressRecording.IDENTIFIER);
                        }
                    }
                    // Added only after every field is set, so a row that throws part-way is never
                    // half-added.
                    pastRecordingsModelDatas.add(prm);
                } else {
                    // Ended rows still count toward the offset because the server returned them.
                    removedCount++;
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    removedCount++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reformats year-month-day text as zero-padded month and day joined by "/", in the US locale;
     * unparsable input gives an empty string.
     */
    private String getdateCustomformat1(String inputdate) {
        try {
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = fromFormat.parse(inputdate);

            SimpleDateFormat toFormat = new SimpleDateFormat("MM/dd", Locale.US);

            return toFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sets each row's header text, header flag and header id, assuming the rows are ordered by
     * start time (the request asks for $orderby=StartUtc) so that rows of one date sit next to
     * each other. compareDate1 holds the date of the latest header. The header text is the today,
     * yesterday or tomorrow label, or else the weekday, two spaces and month/day. An empty list
     * throws on get(0) and is caught, but callers only pass a non-empty list.
     */
    private void populateScheduledRecordings(ArrayList<PastRecordingsModelData> al_second) {
        try {
            pastRecordingsModelDataSettolist = new ArrayList<PastRecordingsModelData>();
            hotwireUtil.logs("analyse ", "populateScheduledRecordings");
            String compareDate1 = al_second.get(0).getRecord_Date();
            String day_name = get_today_yes_tomor_fromdate(al_second.get(0).getRecord_Date());
            if (day_name != null) {
                al_second.get(0).setReordday(day_name);
                al_second.get(0).setIsaddHeader(true);
            } else {
                al_second.get(0).setReordday(al_second.get(0).getDay() + "  " + getdateCustomformat1(al_second.get(0).getRecord_Date()));
                al_second.get(0).setIsaddHeader(true);
            }
            // Every row gets an id from its date, so rows on the same date share one id.
            al_second.get(0).setHeaderid(convertdatetolong(al_second.get(0).getRecord_Date()));
            for (int i = 1; i < al_second.size(); i++) {
                hotwireUtil.logs("analyse ".concat(String.valueOf(i)), " day loop");
                al_second.get(i).setHeaderid(convertdatetolong(al_second.get(i).getRecord_Date()));
                if (compareDate1.equals(al_second.get(i).getRecord_Date())) {
                    //same day as the previous item: no new header
                    String day_name2 = get_today_yes_tomor_fromdate(al_second.get(i).getRecord_Date());
                    if (day_name2 != null) {
                        al_second.get(i).setReordday(day_name2);
                        al_second.get(i).setIsaddHeader(false);
                    } else {
                        al_second.get(i).setReordday(al_second.get(i).getDay() + "  " + getdateCustomformat1(al_second.get(i).getRecord_Date()));
                        al_second.get(i).setIsaddHeader(false);
                    }
                } else {
                    //new day: start a new header
                    compareDate1 = al_second.get(i).getRecord_Date();
                    String day_name2 = get_today_yes_tomor_fromdate(al_second.get(i).getRecord_Date());
                    if (day_name2 != null) {
                        al_second.get(i).setReordday(day_name2);
                        al_second.get(i).setIsaddHeader(true);
                    } else {
                        al_second.get(i).setReordday(al_second.get(i).getDay() + "  " + getdateCustomformat1(al_second.get(i).getRecord_Date()));
                        al_second.get(i).setIsaddHeader(true);
                    }
                }

            }

            // Same model objects as pastRecordingsModelDatas, now carrying their header fields.
            pastRecordingsModelDataSettolist.addAll(al_second);

            SetlistAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new adapter on each call, shows the list and hides the no-recordings message.
     */
    private void SetlistAdapter() {
        ScheduledRecordingAdapter madapter = new ScheduledRecordingAdapter(pastRecordingsModelDataSettolist, context, this);
        rv_list.setAdapter(madapter);
        rv_list.setVisibility(View.VISIBLE);
        relException.setVisibility(View.GONE);
    }

    @Override
    public void onScheduledItemClick(PastRecordingsModelData itemid) {
        // The first tap sets the guard and later taps are ignored until onCreateView clears it.
        // The tap stores the row type and raw row JSON and clears RRG_Json_Object_New before
        // adding the fragment named by record_inner_frag_name. That fragment's title is the
        // scheduled-type string with "s" appended.
        if (!cc.getScheduledRecordClick()) {
            FabricIOUtils.logCustomEvent(context, "Fision_TV_ScheduledRecordings_Info", "EventType", "Screen_View");
            cc.setScheduledRecordClick(true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("prgm_type", itemid.getRecord_type());
            editor.putString("RRG_Json_Object", itemid.getDuration());
            editor.putString("RRG_Json_Object_New", "");
            // apply updates the in-memory preferences at once, so the detail screen can read the
            // values even before they reach disk.
            editor.apply();
            hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, itemid.getRecord_inner_frag_name(), context.getResources().getString(R.string.recordings_type_scheduled).concat("s"), true, false);
        }
    }

    /**
     * Builds a per-date header id as year*10000 + month*100 + day of month from the deprecated
     * Date getters; parse failure gives 0.
     */
    private long convertdatetolong(String inputedate) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date orginalDate = format.parse(inputedate);
            SimpleDateFormat dayonly = new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH);
            // getYear counts from 1900 and getMonth runs 0 to 11, so month*100 plus day never
            // reaches the next year's step and later dates always get larger ids.
            return orginalDate.getYear() * 10000L + orginalDate.getMonth() * 100L + orginalDate.getDate();

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats today, yesterday and tomorrow in local time as year-month-day, then converts each
     * one and the given date to midnight milliseconds with the same parser. Equal values return
     * the matching label, and any other date returns null so the caller builds a weekday label.
     */
    private String get_today_yes_tomor_fromdate(String datedata) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String tommorow = sdf.format(cal.getTime());
        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.DAY_OF_YEAR, -1);

        String yesterday = sdf.format(cal2.getTime());
        Calendar cal3 = Calendar.getInstance();
        String today = sdf.format(cal3.getTime());
        long today_mil = milliseconds(today);
        long yest_mil = milliseconds(yesterday);
        long tom_mil = milliseconds(tommorow);
        long curr_date_mil = milliseconds(datedata);
        if (curr_date_mil == today_mil) {
            //show today
            return context.getResources().getString(R.string.toDay);
        } else if (curr_date_mil == yest_mil) {
            //show yesterday
            return context.getResources().getString(R.string.yesterday);
        } else if (curr_date_mil == tom_mil) {
            //show tomorrow
            return context.getResources().getString(R.string.tomorrow);
        } else {
            return null;
        }
    }

    /**
     * Parses year-month-day as local midnight in milliseconds; unparsable text returns 0.
     */
    private long milliseconds(String date) {
        String string = date;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            Date d = f.parse(string);
            return d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the three receivers registered in onCreateView.
        unRegisterReciever();
    }

    /**
     * All three receivers are registered in onCreateView and removed in onDestroy; recreating the
     * view without destroying the fragment unregisters the previous instances before registering
     * new ones.
     */
    private void registerreciever() {
        // The fields still hold the previous instances when the view is rebuilt, so these are
        // unregistered before new ones replace them.
        unRegisterReciever();
        cancelReciever = new CancelReciever();
        CancelRecieverNotUpdateToolbar = new CancelRecieverNotUpdateToolbar();
        CancelRecieverNotUpdateToolbarSeriesInfo = new CancelRecieverNotUpdateToolbarSeriesInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction("scheduledRecordingCancel");
        // On Android 13 and later a runtime registration takes an export flag, here
        // RECEIVER_EXPORTED; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(cancelReciever, filter, Context.RECEIVER_EXPORTED);
        } else
            context.registerReceiver(cancelReciever, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("SCHEDULE_RECORD_CANCEL_C_Not_update_Toolbar");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(CancelRecieverNotUpdateToolbar, filter1, Context.RECEIVER_EXPORTED);
        } else
            context.registerReceiver(CancelRecieverNotUpdateToolbar, filter1);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("SCHEDULE_RECORD_CANCEL_C_Not_update_Toolbar_Series");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(CancelRecieverNotUpdateToolbarSeriesInfo, filter2, Context.RECEIVER_EXPORTED);
        } else
            context.registerReceiver(CancelRecieverNotUpdateToolbarSeriesInfo, filter2);

    }

    /**
     * Only instances that were created are unregistered; the fields keep their references
     * afterwards.
     */
    private void unRegisterReciever() {
        if (null != cancelReciever)
            context.unregisterReceiver(cancelReciever);
        if (null != CancelRecieverNotUpdateToolbar)
            context.unregisterReceiver(CancelRecieverNotUpdateToolbar);
        if (null != CancelRecieverNotUpdateToolbarSeriesInfo)
            context.unregisterReceiver(CancelRecieverNotUpdateToolbarSeriesInfo);
    }

    /**
     * Runs only while isToobarupdate is true and rows exist. The parent toolbar gets the
     * manage-schedule string plus the count in brackets, so 12 rows end in " (12)", and the action
     * bar's own title is cleared.
     */
    private void setTitle() {
        if (isToobarupdate) {
            if (context != null)
                if (pastRecordingsModelDatas != null && pastRecordingsModelDatas.size() > 0) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    if (actionBar != null) {
                        if (null != mParentActivity)
                            mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.series_manage_schedule) + " (" + pastRecordingsModelDatas.size() + ")");
                        actionBar.setTitle("");
                    }
                }
        }
    }

    /**
     * Same toolbar handling as setTitle but with a given title and without the isToobarupdate
     * check.
     */
    private void setTitleToolbar(String title) {
        if (context != null) {
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (actionBar != null) {
                if (null != mParentActivity)
                    mParentActivity.SetToolbarTitle(title);
                actionBar.setTitle("");
            }
        }


    }

    /**
     * Clears the counts and the collected rows, then reloads from the channel-map step; the
     * progress dialog shows only while toolbar updates are allowed.
     */
    private void resetView() {
        if (isToobarupdate)
            showProgressDialog(true);
        resetModel();
        CallStationRecord();
    }

    /**
     * Update fragment.
     */
    public void updateFragment() {
        // Clears the collected rows and the count, then detaches and attaches the fragment so its
        // view is rebuilt through onCreateView.
        if (getFragmentManager() != null) {
            hotwireUtil.clickApiValue(false, context);
            resetModel();
            totalItemCount = 0;
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Leaves totalItemCount unchanged when the response has no TotalCount.
     */
    private void getItemTotalCount(JSONObject itemObject) {
        try {
            if (itemObject.length() > 0 && itemObject.has("TotalCount"))
                totalItemCount = itemObject.optInt("TotalCount", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetModel() {
        removedCount = 0;
        totalItemCount = 0;
        pastRecordingsModelDatas = new ArrayList<>();
    }

    /**
     * Called once all pages are in. With rows, it builds the headers, sets the adapter and the
     * counted title; with none, it shows the no-recordings message and hides the list. The
     * progress dialog is hidden either way.
     */
    private void checkIfRecordExists() {
        if (pastRecordingsModelDatas != null && pastRecordingsModelDatas.size() > 0) {
            populateScheduledRecordings(pastRecordingsModelDatas);
            setTitle();
            hideProgressDialog();
        } else {
            relException.setVisibility(View.VISIBLE);
            txtException.setText(R.string.norec_scheduled);
            rv_list.setVisibility(View.GONE);
            hideProgressDialog();
        }
    }

    /**
     * Rows fetched so far, kept or dropped; it serves both as the completion check against
     * TotalCount and as the next $skip.
     */
    private int getArrayListSize() {
        return pastRecordingsModelDatas.size() + removedCount;
    }


    /**
     * Refreshes the token first. If no stations are cached and a token exists, it requests up to
     * 1000 recordable channels ordered by channel number, and that response reaches onSuccess as
     * Sation_List_API_CALL. Otherwise it goes straight to the first schedule page. A null cc skips
     * both.
     */
    private void CallStationRecord() {
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, activity, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject object) {
                try {
                    if (cc != null) {
                        if (cc.getStationsHashMap().size() <= 0 && cc.getMDSToken().length() > 0) {
                            hotwireUtil.logs("Record API", "Record Request GET Sucess");

                            new HotwireNetworkRequest(activity, cc.getIpaddr() + "channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000", Sation_List_API_CALL, ScheduledRecordingsFragment.this, HotwireBaseResponse.class, this.getClass().getSimpleName(), sharedPreference, "").excuteGuideApiServer();
                        } else
                            CallSchudleListInitial(Schedule_LIST_API_CALLInitial);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError mError) {
                showLoadFailed();
            }
        });
    }


    /**
     * Requests the first schedule page ordered by start time with the listed fields; no $skip or
     * $top is sent, and a token error shows the failure view.
     */
    private void CallSchudleListInitial(int routefincode) {
        hotwireUtil.logs("Scheduled API", "Request GET Sucess");

        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject object) {
                boolean isrefreshtokencalled = HotwireNetworkRequest.isRefreshTokenCalled;
                new HotwireNetworkRequest(activity, cc.getIpaddr() + "Scheduled?$orderby=StartUtc&$select=Id,ChannelNumber,EndUtc,HardEndPadding,HardStartPadding,IsConflicted,KeepUntil,StartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,Title,Ratings,IsHD,IsEpisode,StationExtId,StationId,Description,SeriesExtId,SeriesId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles", routefincode, ScheduledRecordingsFragment.this, HotwireBaseResponse.class, IDENTIFIER_TAG, sharedPreference, "").excuteGuideApiServer();
            }

            @Override
            public void onTokenRefreshError(VolleyError mError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Asks for exactly the rows still missing: with TotalCount 50 and 20 rows fetched, the query
     * carries $skip=20 and $top=30.
     */
    private void CallSchudleListSkip(int routefincode) {
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, activity, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject object) {
                hotwireUtil.logs("Scheduled API", "Request GET Sucess");
                int skip_id = getArrayListSize();
                new HotwireNetworkRequest(activity, cc.getIpaddr() + "Scheduled?$orderby=StartUtc"
                        + "&$skip=".concat(String.valueOf(skip_id)).concat("&$top=").concat(String.valueOf(totalItemCount - skip_id))
                        .concat("&$select=Id,ChannelNumber,EndUtc,HardEndPadding,HardStartPadding,IsConflicted,KeepUntil,StartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,Title,Ratings,IsHD,IsEpisode,StationExtId,StationId,Description,SeriesExtId,SeriesId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles"),
                        routefincode, ScheduledRecordingsFragment.this, HotwireBaseResponse.class, this.getClass().getSimpleName(), sharedPreference, "").excuteGuideApiServer();
            }

            @Override
            public void onTokenRefreshError(VolleyError mError) {
                showLoadFailed();
            }
        });
    }


    @Override
    public void onSuccess(JSONObject response, int requestType) {

        // The channel map is stored in cc, when non-empty, before the first schedule page is
        // requested.
        if (requestType == Sation_List_API_CALL) {

            if (response.length() > 0) {
                cc.setLoadChannelData(response.toString());
            }
            CallSchudleListInitial(Schedule_LIST_API_CALLInitial);
        } else if (requestType == Schedule_LIST_API_CALLInitial) {
            try {
                // TotalCount is taken only from the first page.
                if (totalItemCount == 0)
                    getItemTotalCount(response);
                LoadDatafromJson(response);
                if (pastRecordingsModelDatas.size() > 0) {
                    hotwireUtil.logs("analyse total record ", String.valueOf(getArrayListSize()).concat("  ").concat(String.valueOf(totalItemCount).concat(" total ")));
                    // When all reported rows are fetched, the list is shown; otherwise the
                    // remainder is requested. A first page whose rows all ended goes straight to
                    // the empty check.
                    if (totalItemCount == getArrayListSize())
                        checkIfRecordExists();
                    else
                        CallSchudleListSkip(Schedule_LIST_API_CALL);

                } else {//no start empty view
                    checkIfRecordExists();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Handles the remaining-pages call. The count is reset once everything is fetched, and
            // a further short page leads to another request from the new offset.
            try {
                LoadDatafromJson(response);
                if (pastRecordingsModelDatas.size() > 0) {
                    hotwireUtil.logs("analyse total record ", String.valueOf(getArrayListSize()).concat("  ").concat(String.valueOf(totalItemCount).concat(" total ")));
                    if (totalItemCount == getArrayListSize()) {
                        totalItemCount = 0;
                        checkIfRecordExists();
                    } else
                        CallSchudleListSkip(Schedule_LIST_API_CALL);
                } else {
                    checkIfRecordExists();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(JSONObject response) {

    }


    @Override
    public void onNOInternet() {
        // Only stops the spinner; the list and message stay as they were.
        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse argErrorObject, int routeCode) {
        // Any request error, from whichever call, shows the failure view.
        showLoadFailed();
    }

    /** A failed load shows the no-recordings message in place of the list and stops the spinner. */
    private void showLoadFailed() {
        relException.setVisibility(View.VISIBLE);
        txtException.setText(R.string.norec_scheduled);
        hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        // Clears the flag set in onCreateView through a new helper on the same context.
        new common_class(context).setFisionTVSubItems(false);
        super.onDestroyView();
    }

    /**
     * Turns toolbar updates back on, then reloads when the intent's isRecordCancelled extra is
     * true, or only refreshes the title otherwise.
     */
    private class CancelReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isToobarupdate = true;
            if (intent != null && intent.hasExtra("isRecordCancelled") && intent.getBooleanExtra("isRecordCancelled", false))
                resetView();
            else
                setTitle();
            // A cancel flagged earlier by the not-update-toolbar receiver triggers a reload here
            // unless one was just started above, after which the flag and related stored values
            // are reset.
            if (isRecordingCancelfromoptional) {
                if (!(intent != null && intent.getBooleanExtra("isRecordCancelled", false)))
                    resetView();
                isRecordingCancelfromoptional = false;
                SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
                SharedPreferenceManager.store("Scheduledselectedday", "xyz");
                SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");
            }
        }
    }


    /**
     * Each path titles the toolbar "Series Info". A non-null intent also turns off toolbar
     * updates, and the reload flag is set only when the IS_RECORDCANCELLED_NOT_UPDATE_TOOLBAR
     * extra is true.
     */
    private class CancelRecieverNotUpdateToolbar extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                isToobarupdate = false;
                if (intent.hasExtra("IS_RECORDCANCELLED_NOT_UPDATE_TOOLBAR") && intent.getBooleanExtra("IS_RECORDCANCELLED_NOT_UPDATE_TOOLBAR", false)) {
                    isRecordingCancelfromoptional = true;
                    setTitleToolbar("Series Info");
                } else {
                    setTitleToolbar("Series Info");
                    isRecordingCancelfromoptional = false;
                }
            } else {
                setTitleToolbar("Series Info");
                isRecordingCancelfromoptional = false;
            }
        }

    }

    /**
     * Both branches title the toolbar "Scheduled"; a non-null intent also turns off toolbar
     * updates.
     */
    private class CancelRecieverNotUpdateToolbarSeriesInfo extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                isToobarupdate = false;
                if (intent.hasExtra("IS_RECORDCANCELLED_NOT_UPDATE_TOOLBAR_Series_info") && intent.getBooleanExtra("IS_RECORDCANCELLED_NOT_UPDATE_TOOLBAR_Series_info", false))
                    setTitleToolbar("Scheduled");
                else
                    setTitleToolbar("Scheduled");
            } else
                setTitleToolbar("Scheduled");

        }
    }


}
