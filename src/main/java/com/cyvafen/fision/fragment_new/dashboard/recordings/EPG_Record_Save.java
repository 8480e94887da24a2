package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.Guide_Search_Viewpager_Fragment;
import com.cyvafen.fision.model.EPGConflictModelData;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen fragment built on BaseFragment; showProgressDialog, hideProgressDialog, hotwireUtil and
 * activity are used here without being declared in this class.
 */
public class EPG_Record_Save extends BaseFragment {

    /**
     * Log tag used by printBackStack and navigateToGuide.
     */
    private static final String TAG = EPG_Record_Save.class.getSimpleName();
    private Context context;
    private AlertDialog dialog;
    private Post_Settings_Data postSettingsData;
    private DashBoardInnerActivity mParentActivity;
    private Cacnel_record cacnel_record;
    private LayoutInflater inflater;
    /**
     * The program being recorded, parsed from the "RRG_Json_Object" preference in onCreateView; if
     * parsing fails it stays null, and every later read of it sits inside a try block.
     */
    private JSONObject jsonObjectRRG;
    private RelativeLayout relRecord, relException;
    private LinearLayout settings;
    private ImageView recImg, recHd;
    private TextView recordHdNum, recordSeasonNum, recordTimeslot, recordTitle, txtException;
    private GetProgrmInfo getProgrmInfo;
    private GetChannelInfo getChannelInfo;
    private GetPosterArt getPosterArt;
    /**
     * Number written as ChannelNumber or OriginalChannelNumber in the POST body; set from the
     * ChannelNo preference, from the channel-map result, or from the part before ':' in the
     * channel name built by the util.
     */
    private int gg;
    /**
     * True when the "save_opt_episode" preference is set; selects the Scheduled endpoint, the
     * episode XML body, the two-entry keep list and the hiding of the first two option rows.
     */
    private boolean saveOptEpisode;
    private boolean saveOptProgram = false;
    /**
     * Read only in onActivityCreated; together with a storeScheduledId key in jsonObjectRRG it
     * picks the XML body that turns an existing recording into a series.
     */
    private boolean saveOptRecordSeries = false;
    /**
     * Localized "Season N" and "Episode M" labels; both must be non-empty before the header shows
     * them.
     */
    private String SeasonNum = "", EpisodeNum = "";
    private SharedPreferences prefs = null;
    /**
     * Selected index of each option dialog, 0 meaning the first choice; each one indexes both the
     * dialog items and the matching default* value list sent to the server.
     */
    private int timePos = 0, showPos = 0, stopRecPos = 0, keepPos = 0;
    /**
     * One description per option row, kept in row order (time, show type, stop, keep), because
     * populateOPTSRecordings pairs itemsDesc.get(i) with the i-th row title.
     */
    private ArrayList<String> itemsDesc = new ArrayList<>();
    /**
     * Choices for the time dialog; onActivityCreated fills it with placeholders and gettime_pos
     * rebuilds it with the program's real start time.
     */
    private List<String> itemsTime = new ArrayList<>();
    /**
     * Status code shared by Post_Settings_Data, GetPosterArt, GetConflictInfo and Cacnel_record:
     * each writes it on the worker thread and reads it in onPostExecute, and most branches reset
     * it to 0 after reading.
     */
    private int responseCode;
    /**
     * Values sent as StartTimeChoice, indexed by timePos; rebuilt on each setAdapterToListView.
     */
    private ArrayList<String> defaultItemsTime = new ArrayList<>();
    private ArrayList<String> defaultItemsShowtype = new ArrayList<>();
    /**
     * Values sent as HardEndPadding, indexed by stopRecPos; seven entries in both modes.
     */
    private ArrayList<String> defaultItemsStop = new ArrayList<>();
    private ArrayList<String> defaultItemsKeep = new ArrayList<>();
    /**
     * Values sent as KeepAtMost, indexed by keepPos in parallel with defaultItemsKeep.
     */
    private ArrayList<String> defaultItemsKeepAtmost = new ArrayList<>();
    /**
     * Handler and runnable for the delayed step after a successful cancel; onDestroy removes the
     * runnable so it cannot run after the fragment is gone.
     */
    private Handler handler;
    private Runnable myRunnable;
    private ProgressBar loadingProgressbar_internal;
    private GetConflictInfo getConflictInfo;
    /**
     * Set by the conflict-selection Save button so that a successful DELETE shows the "conflict
     * resolved" dialog instead of the cancel toast.
     */
    private boolean showconflictResolved = false;
    /**
     * Conflict rows shown by CustomEventsAdapter; the adapter constructor assigns it, and the
     * selection Save handler reads each row's isConflict flag from it.
     */
    private ArrayList<EPGConflictModelData> data = null;
    /**
     * conflictedId and conflictTitle come from the conflicted scheduled entry that matches this
     * program; scheduledrecId is the id that Cacnel_record deletes; conflict_deactivate_Title is
     * the title of the row left unchecked in the selection dialog.
     */
    private String conflictedId = "", conflictTitle = "",
            conflict_deactivate_Title = "", scheduledrecId;
    private ArrayList<EPGConflictModelData> scheduledIds, epgConflictModelDatas;
    /**
     * Full scheduled-recordings JSON kept by loadScheduledIds so loadTitles can look up a title by
     * recording id.
     */
    private JSONObject scheduledRecordsList;
    private String ChannelName = "";
    /**
     * TotalCount of scheduled recordings; 0 means the first page has not been read, which makes
     * GetScheduledList request without $skip/$top.
     */
    private int totalItemCount = 0;
    /**
     * One entry per scheduled item loaded so far; its size is the $skip of the next page and is
     * compared with totalItemCount to decide when loading is done.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas = new ArrayList<>();
    /**
     * Scheduled list merged across pages: a copy of the first page, with the Items of later pages
     * appended.
     */
    private JSONObject jsonObjectScheduled = new JSONObject();
    private GetScheduledList getScheduledList;
    /**
     * Program-info response; supplies SeasonNumber, EpisodeNumber and the Title used in the
     * existing-recording series body.
     */
    private JSONObject jsonObjectPI;
    private common_class cc;
    /**
     * True when the fragment arguments carry IS_GUIDE; the confirmation dialog then flags the
     * guide and the app for refresh.
     */
    private boolean launchedFromGuide = false;
    public static final String IS_GUIDE = "IS_GUIDE";
    /**
     * Fully qualified class name, the form redirectFragment passes to Class.forName.
     */
    public static final String IDENTIFIER = EPG_Record_Save.class.getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while reading the arguments leaves launchedFromGuide false.
        try {
            Bundle receivedData = getArguments();
            if (receivedData != null) {
                launchedFromGuide = receivedData.getBoolean(IS_GUIDE, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            launchedFromGuide = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context must be set before anything below reads preferences or resources through it.
        context = getActivity();
        cc = new common_class(context);
        this.inflater = inflater;
        setHasOptionsMenu(true);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // The episode flag is read here and again in onActivityCreated, so initViews can already
        // choose its labels.
        saveOptEpisode = prefs.getBoolean("save_opt_episode", false);
        if (prefs.contains("save_opt_program"))
            saveOptProgram = prefs.getBoolean("save_opt_program", false);


        // When the preferences hold a channel, ChannelName becomes "number  name" (ChannelNo
        // "504", ChannelName "XYZ" gives "504  XYZ" and gg 504); a non-empty ChannelName later
        // makes getchannelname skip the channel lookups.
        if (prefs.contains("ChannelName") && prefs.contains("ChannelNo")
                && hotwireUtil.isnotempty(prefs.getString("ChannelNo", ""))) {
            if (hotwireUtil.isnotempty(prefs.getString("ChannelNo", "")))
                gg = Integer.parseInt(prefs.getString("ChannelNo", ""));
            ChannelName = prefs.getString("ChannelNo", "").concat("  ").concat(prefs.getString("ChannelName", ""));
        }
        try {
            // On a missing key the empty default fails to parse, the exception is only printed,
            // and jsonObjectRRG stays null.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View rootView = inflater.inflate(R.layout.epg_recoed_save, container, false);
        ProgressBar loadingProgressbar = (ProgressBar) rootView.findViewById(R.id.loadingProgressbar);
        // The progress dialog stays up until the program-info or channel path calls
        // hideProgressDialog.
        showProgressDialog();
        loadingProgressbar_internal = rootView.findViewById(R.id.loadingProgressbar_internal);
        initViews(rootView);

        return rootView;
    }

    /**
     * Binds the header and option views, sets the section labels for the current mode and wires
     * the add-recording button.
     */
    private void initViews(View rootView) {
        LinearLayout lin_time = (LinearLayout) rootView
                .findViewById(R.id.lin_time);
        TextView program_OPTS = (TextView) rootView
                .findViewById(R.id.program_OPTS);
        Button Btn_add_rec = (Button) rootView
                .findViewById(R.id.Btn_add_rec);
        recordSeasonNum = (TextView) rootView
                .findViewById(R.id.record_season_num);
        TextView record = (TextView) rootView.findViewById(R.id.record);
        recordTimeslot = (TextView) rootView.findViewById(R.id.record_timeslot);
        settings = (LinearLayout) rootView.findViewById(R.id.series_listview);
        recImg = (ImageView) rootView.findViewById(R.id.rec_img);
        recHd = (ImageView) rootView.findViewById(R.id.rec_hd);
        recordHdNum = (TextView) rootView.findViewById(R.id.record_hd_num);
        recordTitle = (TextView) rootView.findViewById(R.id.record_title);
        relException = (RelativeLayout) rootView.findViewById(R.id.Rel_exception);
        txtException = (TextView) rootView.findViewById(R.id.Txt_exception);
        relRecord = (RelativeLayout) rootView.findViewById(R.id.Rel_record);
        mParentActivity = (DashBoardInnerActivity) getActivity();
        // Section label built from two resources, upper-cased and joined by a space.
        record.setText(
                context.getResources().getString(R.string.series).toUpperCase()
                        .concat(" ").concat(context.getResources().getString(R.string.record).toUpperCase()));

        // Program mode takes the first word of prgm_opts and the second and third words of
        // episodeopts, so those strings must contain at least one and three space-separated words
        // or the array access throws.
        if (saveOptProgram) {
            String[] programopts = context.getResources()
                    .getString(R.string.prgm_opts).split(" ");
            String[] episodeopts = context.getResources()
                    .getString(R.string.episodeopts).split(" ");
            program_OPTS.setText(programopts[0].concat(" ").concat(episodeopts[1].concat(" ").concat(episodeopts[2])));
            record.setVisibility(View.GONE);
        } else if (saveOptEpisode) {
            program_OPTS.setText(R.string.episodeopts);
            record.setVisibility(View.GONE);
        } else {
            lin_time.setVisibility(View.GONE);
            recordSeasonNum.setVisibility(View.GONE);
            program_OPTS.setText(R.string.seriesopts);
        }

        Btn_add_rec.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the form, shows progress and disables up-navigation while the POST runs;
                // Post_Settings_Data.onPostExecute turns navigation back on.
                try {
                    relRecord.setVisibility(View.GONE);
                    showProgressDialog();
                    ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                    // A new task each click, because an AsyncTask instance can only be executed
                    // once.
                    postSettingsData = new Post_Settings_Data();
                    postSettingsData.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * Reads the first element of the channel-map "Items" array, stores its ChannelNumber in gg and
     * shows "number  callsign"; ChannelName becomes the call sign alone.
     */
    private void PopulateChannelinfo(String result) {
        JSONObject json_chaninfo;
        try {

            JSONArray j_array = new JSONObject(result).getJSONArray("Items");
            // An empty Items array or a null result throws here; the catch leaves gg, the header
            // and ChannelName as they were.
            json_chaninfo = j_array.getJSONObject(0);

            gg = json_chaninfo.getInt("ChannelNumber");
            recordHdNum
                    .setText(gg + "  " + json_chaninfo.getString("CallSign"));
            ChannelName = json_chaninfo.optString("CallSign");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the title, the local start slot and the season/episode line from jsonObjectRRG and
     * jsonObjectPI, which must already be assigned.
     */
    private void PopulateProgrminfo() {
        try {
            recordTitle.setText(jsonObjectRRG.getString("Title"));
            if (jsonObjectRRG.isNull("IsHD"))
                recHd.setVisibility(View.GONE);
            else if (jsonObjectRRG.getBoolean("IsHD"))
                recHd.setVisibility(View.GONE);
            else
                recHd.setVisibility(View.GONE);
            // The local time string is split on 'T' into its date part (yyyy-MM-dd) and its time
            // part.
            String updateddate_ = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG
                    .getString("StartUtc"));
            String[] updateddate_arry = updateddate_.split("T");
            // Gives a today/yesterday/tomorrow label for the date, or null for any other day.
            String today_yes_tomor = hotwireUtil.get_today_yes_tomor_fromdate(
                    hotwireUtil.getdate_customformat11(
                            updateddate_arry[0], context), context);
            // Other days get a weekday abbreviation plus month/day; the month field is reduced by
            // one because GregorianCalendar months start at 0, and DAY_OF_WEEK (1 to 7) indexes
            // getWeekdays, whose element 0 is empty.
            if (today_yes_tomor == null) {
                String[] dateArry = updateddate_arry[0].split("-");
                GregorianCalendar date = new GregorianCalendar(
                        Integer.valueOf(dateArry[0]),
                        Integer.valueOf(dateArry[1]) - 1,
                        Integer.valueOf(dateArry[2]));
                String month_name = new DateFormatSymbols().getWeekdays()[date
                        .get(Calendar.DAY_OF_WEEK)];
                // Keeps the first three letters of the weekday name, so "Tuesday" becomes "Tue"
                // before the util changes its case.
                month_name = month_name.substring(0, 3);
                today_yes_tomor = hotwireUtil.ToUppercase(month_name)
                        + " "
                        + hotwireUtil.getdate_customformat_mmdd(
                        updateddate_arry[0], context);
            }

            // The first five characters of the time part ("20:30" from "20:30:00") are converted
            // to 12-hour form and appended after a space.
            String showtimmee = hotwireUtil.convert24to12hrformat(updateddate_arry[1].substring(0, 5), context);
            today_yes_tomor = today_yes_tomor.concat(" ").concat(showtimmee);
            recordTimeslot.setText(today_yes_tomor);
            // JSON nulls are skipped, so a label keeps its previous value or stays empty.
            if(!jsonObjectPI.isNull("SeasonNumber"))
            SeasonNum = context.getResources().getString(R.string.season)+" "+jsonObjectPI.getString("SeasonNumber");

            if(!jsonObjectPI.isNull("EpisodeNumber"))
            EpisodeNum =context.getResources().getString(R.string.episode)+" "+jsonObjectPI.getString("EpisodeNumber");

            recordSeasonNum.setText("");
            // The combined "Season N : Episode M" text is set only when both labels are non-empty;
            // otherwise the view is cleared.
            if(SeasonNum.length()>0 && EpisodeNum.length()>0)
                recordSeasonNum.setText(SeasonNum+" : "+EpisodeNum);


            // The line is shown only in episode mode and only when it has text.
            if(recordSeasonNum.getText().length()>0 && (saveOptEpisode) )
                recordSeasonNum.setVisibility(View.VISIBLE);
            else
                recordSeasonNum.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();


        // The title goes to the parent activity's toolbar text and the action-bar title is
        // cleared, chosen by program, episode or series mode in that order of priority.
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (saveOptProgram) {
            if (actionBar != null) {
                final String[] programopts = context.getResources()
                        .getString(R.string.prgm_opts).split(" ");
                // The program title uses only the first word of prgm_opts after the "record"
                // string.
                if (programopts.length > 0) {
                    if (mParentActivity != null)
                        mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.record).concat(" ").concat(programopts[0]));
                    actionBar.setTitle("");
                }
            }
        } else if (saveOptEpisode) {
            if (actionBar != null) {
                if (mParentActivity != null)
                    mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.recordEpisode));
                actionBar.setTitle("");
            }
        } else {
            if (actionBar != null) {
                if (mParentActivity != null)
                    mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.record).concat(" ")
                            .concat(context.getResources().getString(R.string.series)));
                actionBar.setTitle("");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Re-reads the mode flags; save_opt_RecordSeries is read only here, so Post_Settings_Data
        // depends on this having run.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        saveOptEpisode = prefs.getBoolean("save_opt_episode", false);
        if (prefs.contains("save_opt_program"))
            saveOptProgram = prefs.getBoolean("save_opt_program", false);

        if (prefs.contains("save_opt_RecordSeries"))
            saveOptRecordSeries = prefs.getBoolean("save_opt_RecordSeries", false);

        // Logs one screen-view event: series whenever RecordSeries is set or neither program nor
        // episode is set, Episode when only episode is set, and Program otherwise.
        if (!saveOptRecordSeries) {
            if (saveOptProgram || saveOptEpisode) {
                if (saveOptEpisode && !saveOptProgram)
                    FabricIOUtils.logCustomEvent(context, "Fision_TV_Guide_Episode_Recorded", "EventType", "Screen_View");
                else
                    FabricIOUtils.logCustomEvent(context, "Fision_TV_Guide_Program_Recorded", "EventType", "Screen_View");
            } else
                FabricIOUtils.logCustomEvent(context, "Fision_TV_Series_Recorded", "EventType", "Screen_View");
        } else
            FabricIOUtils.logCustomEvent(context, "Fision_TV_Series_Recorded", "EventType", "Screen_View");

        // Placeholder time choices; gettime_pos replaces them once the start time is formatted.
        itemsTime = new ArrayList<>();
        itemsTime.add(context.getResources().getString(R.string.anyday10PM));
        itemsTime.add(context.getResources().getString(R.string.anydayAnyTime));
        itemsTime.add(context.getResources().getString(R.string.anydayOnce));
        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo = new GetChannelInfo();
        postSettingsData = new Post_Settings_Data();
        cacnel_record = new Cacnel_record();
        getPosterArt = new GetPosterArt();
        // Poster art needs both external ids present and non-null, since GetPosterArt splits each
        // on '/' and reads element 2.
        if ((jsonObjectRRG != null && jsonObjectRRG.has("ProgramExtId") && jsonObjectRRG.has("StationExtId") && !jsonObjectRRG.isNull("ProgramExtId") && !jsonObjectRRG.isNull("StationExtId")))
            getPosterArt.execute();
        // Starts the chain: program info, then channel name, then the option rows.
        getProgrmInfo.execute();
    }


    /**
     * Builds the recording XML from jsonObjectRRG and the selected option indexes, POSTs it, and
     * reacts to the status code on the UI thread.
     */
    private class Post_Settings_Data extends AsyncTask<String, Void, String> {
        HttpResponse httpResponse;

        @Override
        protected String doInBackground(String... params) {
            StringBuilder total = new StringBuilder("");
            try {

                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = null;
                // Episode mode posts to "Scheduled"; every other mode posts to "Series".
                if (saveOptEpisode)
                    httpPost = new HttpPost(cc.getIpaddr() + "Scheduled");
                else
                    httpPost = new HttpPost(cc.getIpaddr() + "Series");

                // An index of -1 would make the list get() calls below throw, so each index is
                // reset to the first choice.
                if (stopRecPos == -1)
                    stopRecPos = 0;
                if (keepPos == -1)
                    keepPos = 0;
                if (showPos == -1)
                    showPos = 0;
                if (timePos == -1)

                    timePos = 0;
                String starttimeee = "";
                starttimeee = String.valueOf(hotwireUtil.COnvertUTCtoLocalTime(
                        jsonObjectRRG.getString("StartUtc"))).split("\\.")[0];
                StringEntity se = null;
                String stationId = "";
                // Uses StationId when it is present and not the text "null" (what
                // JSONObject.getString returns for a JSON null); otherwise the third '/'-separated
                // segment of StationExtId, so "A/B/C" gives "C"; with neither, the id stays empty.
                if (jsonObjectRRG.has("StationId") && jsonObjectRRG.getString("StationId").length() > 0 && jsonObjectRRG.getString("StationId") != null && !jsonObjectRRG.getString("StationId").isEmpty() && !jsonObjectRRG.getString("StationId").equals("null")) {
                    stationId = jsonObjectRRG.getString("StationId");
                } else if (jsonObjectRRG.has("StationExtId") && jsonObjectRRG.getString("StationExtId").length() > 0 && jsonObjectRRG.getString("StationExtId") != null && !jsonObjectRRG.getString("StationExtId").isEmpty() && !jsonObjectRRG.getString("StationExtId").equals("null")) {
                    stationId = jsonObjectRRG.getString("StationExtId").split("/")[2];
                }

                String programId = "";
                // Same choice for the program id: ProgramId first, otherwise the third segment of
                // ProgramExtId.
                if (jsonObjectRRG.has("ProgramId") && jsonObjectRRG.getString("ProgramId").length() > 0 && jsonObjectRRG.getString("ProgramId") != null && !jsonObjectRRG.getString("ProgramId").isEmpty() && !jsonObjectRRG.getString("ProgramId").equals("null")) {
                    programId = jsonObjectRRG.getString("ProgramId");
                } else if (jsonObjectRRG.has("ProgramExtId") && jsonObjectRRG.getString("ProgramExtId").length() > 0 && jsonObjectRRG.getString("ProgramExtId") != null && !jsonObjectRRG.getString("ProgramExtId").isEmpty() && !jsonObjectRRG.getString("ProgramExtId").equals("null")) {
                    programId = jsonObjectRRG.getString("ProgramExtId").split("/")[2];
                }
                int seconds = 0;
                if (jsonObjectRRG.has("Duration") && !jsonObjectRRG.isNull("Duration")) {
                    seconds = jsonObjectRRG.getInt("Duration");
                }
                // Duration is sent only when it is positive; a missing, null or zero Duration
                // gives an empty attribute.
                String duration = "";
                if (seconds > 0)
                    duration = String.valueOf(seconds);
                String showTitle = "";
                if (jsonObjectRRG.has("Title") && !jsonObjectRRG.isNull("Title")) {
                    showTitle = jsonObjectRRG.getString("Title");
                }
                // Fractional seconds are cut off and "Z" is appended, so "…T20:00:00.0000000" is
                // sent as "…T20:00:00Z".
                String[] startUtcArr = jsonObjectRRG.getString("StartUtc").split("\\.");
                // Episode body: start, station, program, channel, end padding at stopRecPos, start
                // padding "0" and KeepUntil at keepPos, whose list has only two entries in this
                // mode.
                if (saveOptEpisode) {
                    se = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                            + "<Scheduled \n"
                            + "  StartUtc=\"" + startUtcArr[0] + "Z" + "\" \n"
                            + "  StationId=\"" + stationId + "\" \n"
                            + "  ProgramId=\"" + programId + "\" \n"
                            + "  ChannelNumber=\"" + gg + "\" \n"
                            + "  HardEndPadding=\"" + defaultItemsStop.get(stopRecPos) + "\" \n"
                            + "  HardStartPadding=\"" + "0" + "\" \n"
                            + "  KeepUntil=\"" + defaultItemsKeep.get(keepPos) + "\" >\n"
                            + "</Scheduled>", "UTF-8");
                } else if (saveOptRecordSeries && jsonObjectRRG != null && jsonObjectRRG.length() > 0) {

                    if (jsonObjectRRG.has("storeScheduledId")) {
                        se = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                                + "<Series \n"
                                + "  ExistingRecordingId=\"" + jsonObjectRRG.getString("storeScheduledId") + "\" \n"
                                + "  Title=\"" + hotwireUtil.removeCharacter(jsonObjectPI.getString("Title"), "&", "&amp;") + "\" \n"
                                + "  HardEndPadding=\"" + defaultItemsStop.get(stopRecPos) + "\" \n"
                                + "  HardStartPadding=\"" + hotwireUtil.default_HardStartPadding + "\" \n"
                                + "  KeepAtMost=\"" + defaultItemsKeepAtmost.get(keepPos) + "\" \n"
                                + "  KeepUntil=\"" + defaultItemsKeep.get(keepPos) + "\" \n"
                                + "  ShowTypeChoice=\"" + defaultItemsShowtype.get(showPos) + "\" \n"
                                + "  StartTimeChoice=\"" + defaultItemsTime.get(timePos) + "\"\n"
                                + "  ChannelChoice=\"OriginalChannel\" >\n"
                                + "</Series>", "UTF-8");
                    }
                } else {

                    // New series rule, keyed by the original start, station, program and channel,
                    // with all four option values, the duration and an escaped title.
                    se = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                            + "<Series \n"
                            + "  OriginalStartUtc=\"" + startUtcArr[0] + "Z" + "\" \n"
                            + "  OriginalStationId=\"" + stationId + "\" \n"
                            + "  OriginalProgramId=\"" + programId + "\" \n"
                            + "  OriginalChannelNumber=\"" + gg + "\" \n"
                            + "  HardEndPadding=\"" + defaultItemsStop.get(stopRecPos) + "\" \n"
                            + "  HardStartPadding=\"" + "0" + "\" \n"
                            + "  Title=\"" + hotwireUtil.removeCharacter(showTitle, "&", "&amp;") + "\" \n"
                            + "  KeepAtMost=\"" + defaultItemsKeepAtmost.get(keepPos) + "\" \n"
                            + "  ShowTypeChoice=\"" + defaultItemsShowtype.get(showPos) + "\" \n"
                            + "  StartTimeChoice=\"" + defaultItemsTime.get(timePos) + "\"\n"
                            + "  Duration=\"" + duration + "\" \n"
                            + "  ChannelChoice=\"OriginalChannel\" \n"
                            + "  KeepUntil=\"" + defaultItemsKeep.get(keepPos) + "\" >\n"
                            + "</Series>", "UTF-8");
                }

                // The request body is read back into total for the log, so the returned string
                // starts with the request XML and the response text is appended after it;
                // onPostExecute uses only responseCode.
                if (se.getContent() != null) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(se.getContent()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        total.append(line);
                    }
                    Log.e("SE", total.toString());
                    se.getContent().close();
                }

                se.setContentType("application/xml");
                httpPost.setEntity(se);
                httpPost.setHeader("Content-type", "application/xml");
                // The MDSToken header carries the session token from common_class.
                httpPost.setHeader("MDSToken", cc.getMDSToken());
                // Sends the POST through Firebase Performance's wrapper so the request is
                // monitored.
                httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPost);
                InputStream in = httpResponse.getEntity().getContent();
                // The status is stored in the shared field for onPostExecute; an exception before
                // this line leaves the field with its earlier value.
                responseCode = httpResponse.getStatusLine().getStatusCode();

                if (in != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            in));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        total.append(line);
                    }
                    in.close();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return total.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            try {
                hotwireUtil.logs("SE response code ", String.valueOf(responseCode));
                // 201 means the recording was created and leads to the confirmation dialog; any
                // other code restores the form, shows a retry toast and prepares a fresh task for
                // the next attempt.
                if (responseCode == 201) {
                    responseCode = 0;
                    displayData();
                } else if (responseCode == 409) {
                    responseCode = 0;
                    postSettingsData = new Post_Settings_Data();
                    relRecord.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();

                } else {
                    postSettingsData = new Post_Settings_Data();
                    Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } catch (Exception e) {
                hideProgressDialog();
                Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                relRecord.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

        }
    }

    /**
     * Merges the paged scheduled-recordings list kept in preferences, counting the items loaded so
     * far, and either asks for the next page or hands the full list to loadScheduledIds.
     */
    private class GetScheduledListBackground extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Reads the page most recently stored under the scheduledRecordsList resource key; an
            // empty default fails to parse and lands in the catch.
            String scheduledRecordsFromPrefs = prefs.getString(context.getResources().getString(R.string.scheduledRecordsList), "");

            try {
                // On the first page the merge state is reset and TotalCount becomes the target
                // number of items.
                if (totalItemCount == 0) {
                    scheduledIds = new ArrayList<>();
                    pastRecordingsModelDatas = new ArrayList<>();
                    jsonObjectScheduled = new JSONObject();
                    JSONObject jsonObject = new JSONObject(scheduledRecordsFromPrefs);
                    if (jsonObject != null && jsonObject.length() > 0) {
                        if (jsonObject.has("TotalCount")) {
                            totalItemCount = jsonObject.optInt("TotalCount", 0);
                        }
                    }
                }
                JSONObject jsonObjectNew = new JSONObject(scheduledRecordsFromPrefs);
                JSONArray data = new JSONArray(jsonObjectNew.getString("Items"));
                // once the merged list is created from this page, its items are already in it
                boolean appendItems = true;
                // For TotalCount 30 and a first page of 20: the first item copies the whole page
                // into jsonObjectScheduled and appendItems turns false, so the page is not added
                // twice; every item is still counted, giving 20. The next page's 10 items are each
                // appended, reaching 30.
                for (int i = 0; i < data.length(); i++) {
                    if (jsonObjectScheduled != null && jsonObjectScheduled.length() == 0 && scheduledIds.size() == 0) {
                        jsonObjectScheduled = new JSONObject(scheduledRecordsFromPrefs);
                        appendItems = false;
                    } else {
                        if (appendItems)
                            jsonObjectScheduled.getJSONArray("Items").put(data.getJSONObject(i));
                    }
                    JSONObject jsonObject = data.getJSONObject(i);
                    PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                    // Each item's JSON text is stored in the model only so the list size can serve
                    // as the loaded count.
                    pastRecordingsModelData.setDuration(jsonObject.toString());
                    pastRecordingsModelDatas.add(pastRecordingsModelData);
                }
                // Returns the raw page so onPostExecute can store it back unchanged.
                return scheduledRecordsFromPrefs;
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (hotwireUtil.isnotempty(result)) {
                    // When the loaded count equals TotalCount, the merged list replaces the stored
                    // page and is searched for this program.
                    if (totalItemCount == pastRecordingsModelDatas.size()) {
                        hotwireUtil.logs("get scheduled list in epg save api result", result);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(context.getResources().getString(R.string.scheduledRecordsList), String.valueOf(jsonObjectScheduled));
                        editor.apply();
                        loadScheduledIds(String.valueOf(jsonObjectScheduled));
                    } else {
                        // Otherwise the page is stored again and GetScheduledList fetches the
                        // rest, which comes back here through getTotalScheduledCount.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(context.getResources().getString(R.string.scheduledRecordsList), String.valueOf(result));
                        editor.apply();
                        responseCode = 0;
                        getScheduledList = new GetScheduledList();
                        getScheduledList.execute();
                    }
                } else {
                    // An empty result (parse failure) is stored as is; loadScheduledIds then finds
                    // nothing to match.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(context.getResources().getString(R.string.scheduledRecordsList), result);
                    editor.apply();
                    loadScheduledIds(result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), result);
                editor.apply();
                loadScheduledIds(result);
            }
        }
    }

    /**
     * GETs the scheduled recordings, ordered by StartUtc and limited to the selected fields, then
     * stores the text and runs the merge step.
     */
    private class GetScheduledList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = null;
                // First call, when totalItemCount is 0: no paging parameters. Later calls skip
                // what is already loaded and ask for the rest: with 20 loaded of 30 the query has
                // $skip=20&$top=10.
                if (totalItemCount == 0) {
                    url = new URL(
                            cc.getIpaddr() + "Scheduled?$orderby=StartUtc&$select=Id,ChannelNumber,EndUtc,"
                                    + "HardEndPadding,HardStartPadding,IsConflicted,KeepUntil,StartUtc,SeriesDefinitionId,"
                                    + "ProgramExtId,ProgramId,ShowType,Title,"
                                    + "Ratings,IsHD,IsEpisode,StationExtId,StationId,Description,SeriesExtId,SeriesId,"
                                    + "SeasonNumber,EpisodeNumber,EpisodeTitle,Roles");
                } else if (totalItemCount > 0) {
                    url = new URL(
                            cc.getIpaddr() + "Scheduled?"
                                    + "$orderby=StartUtc"
                                    + "&$skip=".concat(String.valueOf(pastRecordingsModelDatas.size()))
                                    .concat("&$top=")
                                    .concat(String.valueOf(totalItemCount - pastRecordingsModelDatas.size()))
                                    .concat("&$select=Id,ChannelNumber,EndUtc,HardEndPadding,HardStartPadding,IsConflicted,KeepUntil,"
                                            + "StartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,Title,Ratings,IsHD,IsEpisode,"
                                            + "StationExtId,StationId,Description,SeriesExtId,SeriesId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles"));
                }
                hotwireUtil.logs("get scheduled list in epg save api", String.valueOf(url));
                HttpURLConnection urlConnection1 = hotwireUtil.gethttpconnection(
                        context, url, true);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                urlConnection1.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }

                // Lines are joined with '\n'; null is returned on any failure.
                return sb.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("get scheduled list in epg save api result", result);
                SharedPreferences.Editor editor = prefs.edit();
                // A null result passed to putString removes the key, so the merge step then reads
                // the empty default.
                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), result);
                editor.apply();
                getTotalScheduledCount();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * GETs program details for the id held by common_class; on success it fills the header and
     * continues with the channel name, on failure it shows the no-data message.
     */
    private class GetProgrmInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(cc.getIpaddr() + "Program?programId=" + cc.getProgramId());
                hotwireUtil.logs("get program info in epg schedule api", String.valueOf(url));
                HttpURLConnection urlConnection1 = hotwireUtil.gethttpconnection(
                        context, url, true);
                // The connection goes through the util's content-type helper before it is read.
                HttpURLConnection urlConnection = hotwireUtil.contentType(urlConnection1);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');

                }

                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A null result means the request failed; the exception view replaces the form and
                // the progress dialog closes.
                if (result == null) {
                    txtException.setText(getResources().getString(R.string.nodata));
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                } else {
                    // jsonObjectPI has to be assigned before PopulateProgrminfo, which reads
                    // season and episode from it.
                    jsonObjectPI = new JSONObject(result);
                    hotwireUtil.logs("get program info in epg schedule api result", result);
                    PopulateProgrminfo();
                    getchannelname();
                }
            } catch (Exception e) {
                e.printStackTrace();
                txtException.setText(getResources().getString(R.string.nodata));
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Looks up the channel in the channel map by the third segment of StationExtId, then builds
     * the option rows and shows the form.
     */
    private class GetChannelInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                String[] sid = jsonObjectRRG.get("StationExtId").toString().split("/");
                // The $filter compares StationExtId with a fixed prefix plus the extracted
                // segment; %20 encodes the spaces inside the query.
                URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/" + sid[2] + "')");
                hotwireUtil.logs("get cahnnel info from epg schedule  api", String.valueOf(url));
                HttpURLConnection urlConnection1 = hotwireUtil.gethttpconnection(
                        context, url, true);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                urlConnection1.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("get cahnnel info from epg schedule  api result", result);
                // PopulateChannelinfo catches its own parse errors, so the rows are built and the
                // form shown even when the lookup returned nothing usable.
                PopulateChannelinfo(result);
                setAdapterToListView();
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Downloads the program poster by program and station segments and shows it in the header when
     * the server answered 200.
     */
    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bmpPoster = null;
            try {
                String[] tid = jsonObjectRRG.get("ProgramExtId").toString().split("/");
                String[] sid = jsonObjectRRG.get("StationExtId").toString().split("/");
                URL url = new URL(cc.getIpaddr() + "image/" + tid[2] + "/programPoster?stationId=" + sid[2]);
                hotwireUtil.logs("get poster art in schedule from epg guide api", String.valueOf(url));
                HttpURLConnection urlconn = hotwireUtil.gethttpconnection(
                        context, url, true);
                // The stream is decoded before the status is read, and a failure leaves bmpPoster
                // null.
                bmpPoster = BitmapFactory.decodeStream(urlconn.getInputStream());
                responseCode = urlconn.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bmpPoster;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            try {
                // Checks the shared responseCode, so the image is set only when the last status
                // written to it is 200.
                if (responseCode == 200)
                    recImg.setImageBitmap(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-choice dialog for the time option; OK stays disabled until the user taps an item,
     * even though selectedPos is pre-checked.
     */
    private void showalertaaray(final List<String> items_local, int selectedPos) {
        if (context != null) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.RadioDialogTheme);
            builder.setSingleChoiceItems(items_local.toArray(new String[items_local.size()]), selectedPos, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                }
            });
            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alertdialog = (AlertDialog) dialog;
                    // With a checked item the rows are hidden behind the internal progress bar,
                    // timePos is stored and the rows are rebuilt, which hides that bar again at
                    // the end.
                    if (alertdialog.getListView().getCheckedItemPosition() != -1) {
                        dialog.dismiss();
                        settings.setVisibility(View.GONE);
                        loadingProgressbar_internal.setVisibility(View.VISIBLE);
                        timePos = alertdialog.getListView().getCheckedItemPosition();
                        setAdapterToListView();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.setCancelable(true);
            dialog = builder.create();

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    Button a = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button b = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) a.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) a.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;


                    // onShow runs after the buttons exist, so they can be styled here; the
                    // positive button starts disabled and grey.
                    a.setEnabled(false);
                    a.setTextColor(Color.DKGRAY);
                    a.setAllCaps(false);
                    b.setEnabled(true);
                    b.setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                    b.setAllCaps(false);
                    ListView listView = alertDialog.getListView();
                    listView.setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright));
                }
            });

            dialog.show();
            // Called after show(), because AlertDialog creates its buttons only when it is shown.
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, context);
        }
    }

    /**
     * Rebuilds the value lists, the row descriptions and the option rows from the current indexes;
     * it is called after each dialog change and once after the channel name is known.
     */
    private void setAdapterToListView() {
        itemsDesc = new ArrayList<>();
        defaultItemsTime = new ArrayList<>();
        // StartTimeChoice values in the same order as the time dialog entries, so timePos 1 sends
        // the anyTime text.
        defaultItemsTime.add(context.getResources().getString(R.string.originalTime));
        defaultItemsTime.add(context.getResources().getString(R.string.anyTime));
        defaultItemsTime.add(context.getResources().getString(R.string.anyTimeOncePerDay));
        defaultItemsShowtype = new ArrayList<>();
        defaultItemsShowtype.add(context.getResources().getString(R.string.any));
        defaultItemsShowtype.add(context.getResources().getString(R.string.firstRunOnly));
        // The seven end-padding values are the same in both modes; only the keep list differs.
        if ((saveOptEpisode)) {

            defaultItemsStop = new ArrayList<>();
            defaultItemsStop.add(String.valueOf(0));
            defaultItemsStop.add(String.valueOf(300));
            defaultItemsStop.add(String.valueOf(900));
            defaultItemsStop.add(String.valueOf(1800));
            defaultItemsStop.add(String.valueOf(3600));
            defaultItemsStop.add(String.valueOf(7200));
            defaultItemsStop.add(String.valueOf(10800));

            // Episode mode has two KeepUntil values matching the two manual keep choices, so
            // keepPos must be 0 or 1 here.
            defaultItemsKeep = new ArrayList<>();
            defaultItemsKeep.add(getActivity().getResources().getString(R.string.spaceIsNeeded));
            defaultItemsKeep.add(getActivity().getResources().getString(R.string.forever));

        } else {
            defaultItemsStop = new ArrayList<>();
            defaultItemsStop.add(String.valueOf(0));
            defaultItemsStop.add(String.valueOf(300));
            defaultItemsStop.add(String.valueOf(900));
            defaultItemsStop.add(String.valueOf(1800));
            defaultItemsStop.add(String.valueOf(3600));
            defaultItemsStop.add(String.valueOf(7200));
            defaultItemsStop.add(String.valueOf(10800));

            // Series mode has eight KeepUntil values, paired by index with defaultItemsKeepAtmost:
            // index 1 sends forever with KeepAtMost 0, and index 4 sends the spaceIsNeeded text
            // with KeepAtMost 3.
            defaultItemsKeep = new ArrayList<>();
            defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
            defaultItemsKeep.add(context.getResources().getString(R.string.forever));
            defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
            defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
            defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
            defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
            defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
            defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));

        }
        defaultItemsKeepAtmost = new ArrayList<>();
        defaultItemsKeepAtmost.add(String.valueOf(0));
        defaultItemsKeepAtmost.add(String.valueOf(0));
        defaultItemsKeepAtmost.add(String.valueOf(1));
        defaultItemsKeepAtmost.add(String.valueOf(2));
        defaultItemsKeepAtmost.add(String.valueOf(3));
        defaultItemsKeepAtmost.add(String.valueOf(5));
        defaultItemsKeepAtmost.add(String.valueOf(7));
        defaultItemsKeepAtmost.add(String.valueOf(14));

        // Row titles in fixed order; the get*_pos calls below must run in the same order, because
        // each adds the description for its row.
        ArrayList<String> items = new ArrayList<>();
        items.add(context.getResources().getString(R.string.time));
        items.add(context.getResources().getString(R.string.showType));
        items.add(context.getResources().getString(R.string.Recording_type_stop));
        items.add(context.getResources().getString(R.string.keep));
        gettime_pos();
        getshow_pos();
        getstop_rec_pos();
        getkeep_pos();
        populateOPTSRecordings(items);
    }

    /**
     * Single-choice dialog for rows 1 to 3; tags is the row index and picks which index the OK
     * button stores: 1 showPos, 2 stopRecPos, 3 keepPos.
     */
    private void showalert(final CharSequence[] items, int selectedPos, final int tags) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RadioDialogTheme);
            builder.setSingleChoiceItems(items, selectedPos, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                }
            });
            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alertdialog = (AlertDialog) dialog;
                    // Nothing happens when no item is checked; otherwise the rows are rebuilt with
                    // the new index.
                    if (alertdialog.getListView().getCheckedItemPosition() != -1) {
                        dialog.dismiss();
                        settings.setVisibility(View.GONE);
                        loadingProgressbar_internal.setVisibility(View.VISIBLE);
                        if (tags == 1) {
                            showPos = alertdialog.getListView().getCheckedItemPosition();
                        } else if (tags == 2) {
                            stopRecPos = alertdialog.getListView().getCheckedItemPosition();
                        } else if (tags == 3) {
                            keepPos = alertdialog.getListView().getCheckedItemPosition();
                        }
                        setAdapterToListView();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.setCancelable(true);
            dialog = builder.create();

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    Button a = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button b = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);


                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) a.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) a.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;


                    a.setEnabled(false);
                    a.setTextColor(Color.DKGRAY);
                    a.setAllCaps(false);
                    b.setEnabled(true);
                    b.setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                    b.setAllCaps(false);
                    ListView listView = alertDialog.getListView();
                    listView.setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright));
                }
            });
            dialog.show();
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, context);
        }
    }

    /**
     * Adds the stop-recording description: 0 is the scheduled end, 1 to 3 read the util's value at
     * pos-1 plus "minutes after", 4 adds "hour later", and 5 and 6 add the plural hours text;
     * other indexes add nothing.
     */
    private void getstop_rec_pos() {
        try {
            if (stopRecPos == 0)
                itemsDesc.add(context.getResources().getString(R.string.atscheduledendtime));
            else if (stopRecPos == 1)
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(0)).concat(" ").concat(context.getResources().getString(R.string.minutesafter)));
            else if (stopRecPos == 2)
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(1)).concat(" ").concat(context.getResources().getString(R.string.minutesafter)));
            else if (stopRecPos == 3)
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(2)).concat(" ").concat(context.getResources().getString(R.string.minutesafter)));
            else if (stopRecPos == 4)
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(3)).concat(" ").concat(context.getResources().getString(R.string.hourlater)));
            else if (stopRecPos == 5)
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(4)).concat(" ").concat(context.getResources().getString(R.string.hourlaterUpdate)));
            else if (stopRecPos == 6)
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(5)).concat(" ").concat(context.getResources().getString(R.string.hourlaterUpdate)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show type 0 reads "first run and rerun"; any other index reads "first run only".
     */
    private void getshow_pos() {
        if (showPos == 0)
            itemsDesc.add(context.getResources().getString(R.string.firstRunRerun));
        else
            itemsDesc.add(context.getResources().getString(R.string.firstRunOnlyUpdate));
    }

    /**
     * Adds the keep description; episode mode knows indexes 0 and 1, series mode indexes 0 to 7.
     */
    private void getkeep_pos() {
        try {
            if (saveOptEpisode) {
                if (keepPos == 0)
                    itemsDesc.add(getActivity().getResources().getString(R.string.keepUntil).concat(" ").concat(getActivity().getResources().getString(R.string.spaceneed)));
                else if (keepPos == 1)
                    itemsDesc.add(getActivity().getResources().getString(R.string.keepUntilIErase));
            } else {
                if (keepPos == 0)
                    itemsDesc.add(context.getResources().getString(R.string.allepisodesuntilspaceisneeded));
                else if (keepPos == 1)
                    itemsDesc.add(context.getResources().getString(R.string.allepisodesuntilIerase));
                else if (keepPos == 2)
                    itemsDesc.add(context.getResources().getString(R.string.latestepisode).concat("s"));
                else if (keepPos == 3)
                    itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(0)).concat(" ").concat(context.getResources().getString(R.string.latestepisode).toLowerCase().concat("s")));
                else if (keepPos == 4)
                    itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(1)).concat(" ").concat(context.getResources().getString(R.string.latestepisode).toLowerCase().concat("s")));
                else if (keepPos == 5)
                    itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(2)).concat(" ").concat(context.getResources().getString(R.string.latestepisode).toLowerCase().concat("s")));
                else if (keepPos == 6)
                    itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(3)).concat(" ").concat(context.getResources().getString(R.string.latestepisode).toLowerCase().concat("s")));
                else if (keepPos == 7)
                    itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(4)).concat(" ").concat(context.getResources().getString(R.string.latestepisode).toLowerCase().concat("s")));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the program's local start time and rebuilds itemsTime so its first choice reads "any
     * day around" plus that time, then adds the description for timePos.
     */
    private void gettime_pos() {
        try {
            String updateddate_ = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG
                    .getString("StartUtc"));
            String[] updateddate_arry = updateddate_.split("T");
            // The time part's "HH:mm" is converted to 12-hour form with a leading space, so it can
            // be appended straight to the label.
            String showtimmee = " "
                    + hotwireUtil.convert24to12hrformat(
                    updateddate_arry[1].substring(0, 5), context);

            itemsTime = new ArrayList<>();
            itemsTime.add(context.getResources().getString(R.string.anydayaround).concat(showtimmee));
            itemsTime.add(context.getResources().getString(R.string.anydayAnyTime));
            itemsTime.add(context.getResources().getString(R.string.anydayOnce));
            // The description text equals the dialog entry at the same index; a StartUtc parse
            // failure adds no description and keeps the previous itemsTime.
            if (timePos == 0)
                itemsDesc.add(context.getResources().getString(R.string.anydayaround).concat(showtimmee));
            else if (timePos == 1) {
                itemsDesc.add(context.getResources().getString(R.string.anydayAnyTime));
            } else if (timePos == 2) {
                itemsDesc.add(context.getResources().getString(R.string.anydayOnce));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation shown after a successful POST, titled for an episode or a series; its OK button
     * leaves the screen through the back stack.
     */
    private void showalert() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog =
                new androidx.appcompat.app.AlertDialog.Builder(
                        context);

        if (saveOptEpisode) {
            alertDialog.setTitle(this.getResources().getString(R.string.recordingschedule));
            alertDialog.setMessage(R.string.recordingschedule_msg);
        } else {
            alertDialog.setTitle(this.getResources().getString(R.string.recordingseries));
            alertDialog.setMessage(R.string.recordingseries_msg);
        }

        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        try {
                            FragmentManager fm = getFragmentManager();
                            // When opened from the guide, the guide canvas, the application and
                            // the shared preference are all flagged so the guide reloads its
                            // recording state.
                            if (launchedFromGuide) {
                                GuideCanvasEPGNewFragment.refreshScreen = true;
                                if (mParentActivity != null)
                                    mParentActivity.manageVisibilityofToolbarText(true);
                                HotwireApplication.getInstance().setRefresh(true);
                                SharedPreferenceManager.store("isRecordingStatusChange", "true");
                            }

                            // Checks the entry four places from the top; when its name equals the
                            // add_rec string the live TV screen is told to refresh by broadcast.
                            // Both branches then pop the top two entries, for example entries 3
                            // and 4 of a five-entry stack.
                            if (Objects.requireNonNull(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 4).getName()).equalsIgnoreCase(activity.getString(R.string.add_rec))) {
                                SharedPreferenceManager.store("isRecordingStatusChange", "true");
                                if (mParentActivity != null)
                                    mParentActivity.manageVisibilityofToolbarText(true);
                                BroadCastManager.sendLocalBoardCast("REFRESH_LIVE_TV");
                                fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } else
                                fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);


                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when the stack is too short or an entry has no name
                            // (requireNonNull throws); an add_rec entry three from the top clears
                            // the whole stack and reopens the guide search, otherwise the top two
                            // entries are popped.
                            try {
                                FragmentManager fm = getFragmentManager();
                                if (Objects.requireNonNull(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 3).getName()).equalsIgnoreCase(activity.getString(R.string.add_rec))) {
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    navigateToGuide();
                                } else {
                                    fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the program-info title for the screen below when this one stops.
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            if (mParentActivity != null)
                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.programInfo));
            actionBar.setTitle("");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Replaces any existing menu with the dashboard menu and keeps the options item visible
        // but disabled with a transparent icon.
        menu.clear();
        inflater
                .inflate(
                        R.menu.dashboard_menu,
                        menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchitem = menu.findItem(R.id.options);
        searchitem.setIcon(R.color.transparent);
        searchitem.setEnabled(false);
        searchitem.setVisible(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            if (mParentActivity != null)
                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.programInfo));
            actionBar.setTitle("");
        }
        // Each task is cancelled only while running; a cancelled AsyncTask does not call
        // onPostExecute, so no UI update runs after destroy.
        if (postSettingsData != null && postSettingsData.getStatus() == AsyncTask.Status.RUNNING)
            postSettingsData.cancel(true);
        if (getChannelInfo != null && getChannelInfo.getStatus() == AsyncTask.Status.RUNNING)
            getChannelInfo.cancel(true);
        if (getProgrmInfo != null && getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING)
            getProgrmInfo.cancel(true);
        if (getPosterArt != null && getPosterArt.getStatus() == AsyncTask.Status.RUNNING)
            getPosterArt.cancel(true);
        if (getScheduledList != null && getScheduledList.getStatus() == AsyncTask.Status.RUNNING)
            getScheduledList.cancel(true);
        if (getConflictInfo != null && getConflictInfo.getStatus() == AsyncTask.Status.RUNNING)
            getConflictInfo.cancel(true);
        // The delayed post-cancel runnable is removed in both branches, whether or not the DELETE
        // is still running.
        if (cacnel_record != null && cacnel_record.getStatus() == AsyncTask.Status.RUNNING) {
            cacnel_record.cancel(true);
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        } else {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The Save menu item runs the same steps as the add-recording button.
            case R.id.Save:
                relRecord.setVisibility(View.GONE);
                showProgressDialog();
                ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                postSettingsData = new Post_Settings_Data();
                postSettingsData.execute();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the name of each back-stack entry from the bottom up.
     */
    void printBackStack() {
        try {
            FragmentManager fm = getFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                Log.e(TAG, "printBackStack: " + fm.getBackStackEntryAt(i).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the recording state as changed and, when a token is available, clears the cached guide
     * data and opens the guide search fragment titled with the add_rec string; without a token it
     * shows a toast.
     */
    private void navigateToGuide() {
        try {
            hotwireUtil.logs(TAG, " navigateToGuide ");
            SharedPreferenceManager.store("isRecordingStatusChange", "true");
            if (istokenavailable()) {
                cc.setTvFisionClick(true);
                checkEPGinShared();
                Intent intent = new Intent(activity, DashBoardInnerActivity.class);
                intent.putExtra("fragment_to_open", Guide_Search_Viewpager_Fragment.IDENTIFIER);
                intent.putExtra("toolBarTitle", activity.getString(R.string.add_rec));
                redirectFragment(Guide_Search_Viewpager_Fragment.IDENTIFIER, activity.getString(R.string.add_rec));
            } else {
                showtoast();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the fragment by class name through reflection, which needs a public no-argument
     * constructor, then lets the util replace the fragment container; reflection errors are only
     * printed.
     */
    private void redirectFragment(String identifier, String toolbarTitle) {
        if (hotwireUtil.isnotempty(identifier)) {
            try {
                Fragment fragment = ((Fragment) Class.forName(identifier).newInstance());
                hotwireUtil.replaceFragment(((AppCompatActivity) context), R.id.fragment_container,
                        fragment, toolbarTitle, true, false);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the preferences hold "Token" or common_class returns a non-empty MDS token.
     */
    private boolean istokenavailable() {
        boolean status = false;
        SharedPreferences prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        common_class cc = new common_class(getActivity());
        String mdsToken = cc.getMDSToken();
        if (prefs.contains("Token") || mdsToken.length() > 0) {
            status = true;
        } else
            status = false;
        return status;
    }

    /**
     * Removes the cached "EPG_data" and "epgSearch" entries so the guide loads fresh data.
     */
    private void checkEPGinShared() {
        SharedPreferences spref = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        if (spref.contains("EPG_data")) {
            editor.remove("EPG_data");
            editor.apply();
        }
        if (spref.contains("epgSearch")) {
            editor.remove("epgSearch");
            editor.apply();
        }
    }

    private void showtoast() {
        Toast t = Toast.makeText(getActivity(), getString(R.string.UnableToFetchInformation), Toast.LENGTH_LONG);
        t.show();
    }

    /**
     * Inflates one row per title, pairing it with itemsDesc by index, then shows the container and
     * hides the internal progress bar that the dialogs turned on.
     */
    private void populateOPTSRecordings(ArrayList<String> seriesopts) {

        try {
            settings.removeAllViews();
            for (int i = 0; i < seriesopts.size(); i++) {
                View rowView = inflater.inflate(R.layout.listitems_series,
                        relRecord, false);
                TextView txt_title = (TextView) rowView
                        .findViewById(R.id.Txt_title);
                TextView txt_desc = (TextView) rowView
                        .findViewById(R.id.Txt_desc);
                RelativeLayout Rel_record = (RelativeLayout) rowView
                        .findViewById(R.id.Rel_record);

                txt_title.setText(seriesopts.get(i));
                // A row with an empty description hides the description and gives the title a
                // bottom margin instead.
                if (itemsDesc.get(i).length() > 0) {
                    txt_desc.setText(itemsDesc.get(i));
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.cor_dimens_size_12));
                    txt_title.setLayoutParams(params);
                    txt_desc.setVisibility(View.GONE);
                }
                // The row index stored as the tag is what the click handler uses to choose the
                // dialog.
                Rel_record.setTag(i);

                // Episode mode hides rows 0 and 1 (time and show type), leaving only stop and
                // keep.
                if ((saveOptEpisode) && i <= 1) {
                    rowView.setLayoutParams(new AbsListView.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.WRAP_CONTENT));
                    rowView.setVisibility(View.GONE);
                }
                Rel_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tags = (Integer) v.getTag();
                        // Row 0 opens the time dialog; rows 1 to 3 open showalert with their own
                        // item arrays, and in episode mode the keep row uses the manual keep array
                        // that matches the two-entry keep list.
                        if (tags == 0)
                            showalertaaray(itemsTime, timePos);
                        else if (tags == 1)
                            showalert(hotwireUtil.items_showtype, showPos, tags);
                        else if (tags == 2) {
                            if ((saveOptEpisode))
                                showalert(hotwireUtil.items_stop, stopRecPos, tags);
                            else
                                showalert(hotwireUtil.items_stop, stopRecPos, tags);
                        } else if (tags == 3) {
                            if ((saveOptEpisode))
                                showalert(hotwireUtil.items_keep_manual, keepPos, tags);
                            else
                                showalert(hotwireUtil.items_keep, keepPos, tags);
                        }

                    }
                });
                settings.addView(rowView);
            }

            settings.setVisibility(View.VISIBLE);
            loadingProgressbar_internal.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the channel label and then builds the option rows, unless the channel-map request has
     * to run first.
     */
    private void getchannelname() {
        try {
            // Without a saved ChannelName, the util derives a name from jsonObjectRRG; an empty
            // name starts GetChannelInfo, whose onPostExecute builds the rows instead.
            if (!hotwireUtil.isnotempty(ChannelName)) {
                String channelname = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
                if (TextUtils.isEmpty(channelname)) {
                    getChannelInfo.execute();
                } else {
                    // A name like "504:XYZ" sets gg to 504 and is shown as "504 XYZ".
                    if (channelname.contains(":")) {
                        String[] program_no_arry = channelname.split(":");
                        gg = Integer.valueOf(program_no_arry[0]);
                    }
                    recordHdNum.setText(channelname.replace(":", " "));

                    setAdapterToListView();
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } else {
                hotwireUtil.logs("analyse ", "else channel");
                recordHdNum.setText(ChannelName);

                setAdapterToListView();
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the scheduled list for the first entry with this program's id, records every entry
     * visited, and opens the confirmation dialog for a match.
     */
    private ArrayList<EPGConflictModelData> loadScheduledIds(String result) {
        try {
            String[] CuurentRecordId;
            scheduledIds = new ArrayList<>();
            String ProgramExtId = jsonObjectRRG.getString("ProgramExtId");
            CuurentRecordId = ProgramExtId.split("/");
            // The program id is the third '/'-separated segment of ProgramExtId; a shorter value
            // throws and the method returns the empty list.
            String currentProgramId = CuurentRecordId[2];

            if (!TextUtils.isEmpty(result) && currentProgramId.length() > 0) {
                // Kept as a field so loadTitles can later find titles by recording id.
                scheduledRecordsList = new JSONObject(result);
                JSONObject json = new JSONObject(result);
                if (!TextUtils.isEmpty(String.valueOf(json))) {

                    JSONArray jsonarray = json.optJSONArray("Items");
                    if (!TextUtils.isEmpty(String.valueOf(jsonarray))) {

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject dataObject = jsonarray.getJSONObject(i);
                            EPGConflictModelData epgConflictModelData = new EPGConflictModelData();
                            epgConflictModelData.setConflict(dataObject.optBoolean("IsConflicted", false));
                            epgConflictModelData.setPrgmExtId(dataObject.optString("ProgramExtId", ""));
                            epgConflictModelData.setId(dataObject.optString("Id", ""));
                            String[] conflictId = dataObject.optString("ProgramExtId", "").split("/");
                            String scheduledProgramId = conflictId[2];
                            scheduledIds.add(epgConflictModelData);
                            // A conflicted match stores its id as both conflictedId and
                            // scheduledrecId along with its title; both match branches end in
                            // displayData and stop the loop.
                            if (currentProgramId.equals(scheduledProgramId) && dataObject.optBoolean("IsConflicted", false)) {
                                scheduledrecId = conflictedId = dataObject.optString("Id", "");
                                conflictTitle = dataObject.optString("Title", "");
                                hideProgressDialog();
                                displayData();
                                break;
                            } else if (currentProgramId.equals(scheduledProgramId)) {
                                displayData();
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scheduledIds;
    }

    /**
     * Asks how to handle a conflicting recording: "don't record" deletes scheduledrecId through
     * Cacnel_record, "resolve" loads the conflict details through GetConflictInfo.
     */
    private void showalertConflict() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog =
                new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.recordingConflict));
        try {
            if (conflictTitle.length() > 0 && conflictTitle != null && !conflictTitle.isEmpty() && !conflictTitle.equals("null"))
                alertDialog.setMessage(conflictTitle + "  " + context.getResources().getString(R.string.recordingConflictMsg));
            else
                alertDialog.setMessage(context.getResources().getString(R.string.recordingConflictMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(context.getResources().getString(R.string.dontRecord),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        relRecord.setVisibility(View.GONE);
                        showProgressDialog();
                        cacnel_record = new Cacnel_record();
                        cacnel_record.execute();
                    }
                });
        alertDialog.setPositiveButton(context.getResources().getString(R.string.resolve),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relRecord.setVisibility(View.GONE);
                        showProgressDialog();
                        getConflictInfo = new GetConflictInfo();
                        getConflictInfo.execute();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    /**
     * GETs the conflict details for conflictedId and, on 200, either lets the user pick which
     * recording to drop or leaves the screen.
     */
    private class GetConflictInfo extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(cc.getIpaddr() + "ScheduledConflicts/" + conflictedId);
                if (hotwireUtil.isnotempty(String.valueOf(url)))
                    hotwireUtil.logs("conflictAPI", String.valueOf(url));

                HttpURLConnection urlConnection1 = hotwireUtil.gethttpconnection(
                        context, url, true);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                urlConnection1.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Status is read after the input stream is opened, while the body is still unread.
                responseCode = urlConnection1.getResponseCode();
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }

                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (hotwireUtil.isnotempty(result))
                    hotwireUtil.logs("conflictResponse", result);

                // Fresh instance so the conflict request can run again.
                getConflictInfo = new GetConflictInfo();
                if (responseCode == 200) {
                    responseCode = 0;
                    loadConflictRecordTitles(result);
                    relRecord.setVisibility(View.GONE);
                    showProgressDialog();
                    // With more than one titled conflicting recording the selection dialog opens;
                    // otherwise the top two back-stack entries are popped.
                    if (epgConflictModelDatas.size() > 1) {
                        showalertConflictRecordSelection();

                    } else {
                        FragmentManager fm = getFragmentManager();
                        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    responseCode = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the recordings in the first conflict slice, keeping only ids for which loadTitles
     * finds a title in the scheduled list.
     */
    private void loadConflictRecordTitles(String result) {
        try {
            hotwireUtil.logs("ConflictSlices", result);
            epgConflictModelDatas = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            // The value is not used, but getString throws when RemoveConflictSolutionId is
            // missing, which skips the whole list.
            jsonObject.getString("RemoveConflictSolutionId");
            JSONArray jsonArray = jsonObject.getJSONArray("ConflictSlices");

            if (jsonArray.length() > 0) {
                JSONObject conflictRecords = jsonArray.getJSONObject(0);
                JSONArray conflictRecordIdsArray = conflictRecords.getJSONArray("ConflictedRecordings");
                for (int i = 0; i < conflictRecordIdsArray.length(); i++) {
                    EPGConflictModelData epgConflictModelData = new EPGConflictModelData();
                    epgConflictModelData.setId(conflictRecordIdsArray.get(i).toString());
                    epgConflictModelData.setRecTitle(loadTitles(conflictRecordIdsArray.get(i).toString()));
                    if (loadTitles(conflictRecordIdsArray.get(i).toString()).length() > 0)
                        epgConflictModelDatas.add(epgConflictModelData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the conflicting recordings with radio buttons; the adapter pre-checks every row except
     * conflictedId, and a checked row has isConflict set true.
     */
    private void showalertConflictRecordSelection() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        View view = getActivity().getLayoutInflater().inflate(R.layout.conflict_selection_alert, relRecord, false);
        TextView txt_save = (TextView) view.findViewById(R.id.Txt_save);
        TextView txt_cancel = (TextView) view.findViewById(R.id.Txt_cancel);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        CustomEventsAdapter customEventsAdapter = new CustomEventsAdapter(epgConflictModelDatas);
        recyclerView.setAdapter(customEventsAdapter);

        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog d = builder.show();

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the picker and brings back the form without deleting anything.
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
                d.dismiss();
            }
        });

        txt_save.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counts checked rows and remembers the id and title of an unchecked one;
                        // exactly one unchecked row (2 checked of 3) deletes that recording and
                        // then shows the resolved dialog, no checked row shows resolve_conflict1,
                        // and any other mix shows resolve_conflict2.
                        if (epgConflictModelDatas.size() > 0 && data.size() > 0) {
                            int PossibilityofFaliure = 0;
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isConflict)
                                    PossibilityofFaliure++;
                                else {
                                    scheduledrecId = data.get(i).getId();
                                    conflict_deactivate_Title = data.get(i).getRecTitle();
                                }
                            }
                            if (PossibilityofFaliure == data.size() - 1) {
                                d.dismiss();
                                relRecord.setVisibility(View.GONE);
                                showProgressDialog();
                                showconflictResolved = true;
                                cacnel_record = new Cacnel_record();
                                cacnel_record.execute();
                            } else if (PossibilityofFaliure == 0) {
                                Toast.makeText(context, getString(R.string.resolve_conflict1), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, getString(R.string.resolve_conflict2), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
        d.show();
    }

    /**
     * Adapter for the conflict picker; it keeps each row's check state in the isConflict flag of
     * the shared data list.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {

        /**
         * Counts rows during the first binding pass; after the last position is bound isFirst
         * turns false, so later bindings leave the user's checks alone.
         */
        private int localPos = -1;
        private boolean isFirst = true;

        private CustomEventsAdapter(final ArrayList<EPGConflictModelData> DATA) {
            data = DATA;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            final LinearLayout recordLayout;
            final TextView txtId;
            final TextView recTitle;
            final RadioButton radioBtn;

            MyViewHolder(View calEvent) {
                super(calEvent);

                recordLayout = calEvent.findViewById(R.id.recordLayout);
                txtId = calEvent.findViewById(R.id.txtId);
                recTitle = calEvent.findViewById(R.id.txtTitle);
                radioBtn = calEvent.findViewById(R.id.radioBtn);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.resolve_conflict_recyclerview, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Each view is tagged with its adapter position, which itemCheckChanged reads to find
            // the row.
            holder.recTitle.setText(data.get(position).getRecTitle());
            holder.radioBtn.setTag(holder.getAdapterPosition());
            holder.recTitle.setTag(holder.getAdapterPosition());
            holder.recordLayout.setTag(holder.getAdapterPosition());

            if (isFirst) {
                // On first binding, every row other than the conflicted recording starts checked.
                if (!data.get(position).getId().equals(conflictedId)) {
                    holder.radioBtn.setChecked(true);
                    data.get(position).setConflict(true);
                }
                localPos = localPos + 1;
                if (localPos == data.size() - 1)
                    isFirst = false;
            }

            holder.radioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Toggles the row's isConflict flag and its radio button together, then asks for a rebind.
         */
        private void itemCheckChanged(View v) {
            int position = (int) v.getTag();
            if (data.get(position).isConflict) {
                data.get(position).setConflict(false);
                ((RadioButton) v).setChecked(false);
            } else {
                ((RadioButton) v).setChecked(true);
                data.get(position).setConflict(true);
            }
            notifyDataSetChanged();
        }

        /**
         * A distinct view type per position keeps RecyclerView from moving a holder, and its radio
         * state, to another row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Linear search of the stored scheduled list for the item whose Id matches; returns its Title,
     * or null when nothing matches or the list is not loaded.
     */
    private String loadTitles(String Id) {
        try {
            if (scheduledRecordsList.length() > 0 && Id.length() > 0) {
                JSONArray data = new JSONArray(scheduledRecordsList.getString("Items"));
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    if (jsonObject.getString("Id") != null && jsonObject.getString("Id").length() > 0 && Id.equals(jsonObject.getString("Id"))) {
                        return jsonObject.getString("Title");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Sends DELETE for scheduledrecId, to the Series path when jsonObjectRRG marks a series
     * recording and to Scheduled otherwise, then reports the result and leaves the screen.
     */
    private class Cacnel_record extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = null;
                if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                    url = new URL(cc.getIpaddr() + "Series/" + scheduledrecId);
                else
                    url = new URL(cc.getIpaddr() + "Scheduled/" + scheduledrecId);
                hotwireUtil.logs("Cacnel_record_api", String.valueOf(url));
                // The connection is wrapped by Firebase Performance and given a 30-second connect
                // timeout plus the same MDSToken header as the POST.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestMethod("DELETE");
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setRequestProperty("MDSToken", cc.getMDSToken());

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Status is read after getInputStream; HttpURLConnection throws there for error
                // statuses, which makes the task return null.
                responseCode = urlConnection.getResponseCode();
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return sb.toString();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("Cacnel_record_api_result", String.valueOf(result));
                // On 200 the next step waits one second on the main thread, then shows either the
                // resolved dialog or a success toast followed by popping two back-stack entries.
                if (responseCode == 200) {
                    responseCode = 0;
                    handler = new Handler();
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {

                            if (showconflictResolved)
                                showalertConflictResolved();
                            else {
                                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                                Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                FragmentManager fm = getFragmentManager();
                                fm.popBackStack(
                                        fm.getBackStackEntryAt(
                                                fm.getBackStackEntryCount() - 2)
                                                .getId(),
                                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                } else {
                    ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                    // Failure toast names series or record by the same flag that chose the URL;
                    // the screen still pops two entries.
                    if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                        Toast.makeText(context, context.getResources().getString(R.string.unabletocancel).concat(" ").concat(context.getResources().getString(R.string.series)), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, context.getResources().getString(R.string.unabletocancel).concat(" ").concat(context.getResources().getString(R.string.record)), Toast.LENGTH_SHORT).show();
                    FragmentManager fm = getFragmentManager();
                    fm.popBackStack(
                            fm.getBackStackEntryAt(
                                    fm.getBackStackEntryCount() - 2)
                                    .getId(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Reports which recording was kept: the same phrase when the dropped title equals the
     * conflicted one, otherwise a sentence naming both titles; OK pops two back-stack entries.
     */
    private void showalertConflictResolved() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog =
                new androidx.appcompat.app.AlertDialog.Builder(context);

        alertDialog.setTitle(this.getString(R.string.conflict_title));
        try {
            // With an empty or "null" conflictTitle no message is set, and the dialog shows only
            // its title and button.
            if (conflictTitle.length() > 0 && conflictTitle != null && !conflictTitle.isEmpty() && !conflictTitle.equals("null")) {
                if (conflictTitle.equalsIgnoreCase(conflict_deactivate_Title)) {
                    alertDialog.setMessage(conflictTitle.concat("  ").concat(this.getString(R.string.conflict_resolve1)));
                } else {
                    alertDialog.setMessage(conflictTitle.concat("  ").concat(this.getString(R.string.conflict_resolve2)).concat(" ").concat(conflict_deactivate_Title).concat(" ").concat(this.getString(R.string.conflict_resolve3)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        FragmentManager fm = getFragmentManager();
                        fm.popBackStack(
                                fm.getBackStackEntryAt(
                                        fm.getBackStackEntryCount() - 2)
                                        .getId(),
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                });
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    /**
     * Closes the progress dialog, shows the form and opens the scheduled or series confirmation
     * dialog.
     */
    private void displayData() {
        hideProgressDialog();
        relRecord.setVisibility(View.VISIBLE);
        showalert();
    }

    /**
     * Tells the user the maximum number of schedules has been reached; OK only closes the dialog.
     */
    private void showToastMsgAlert() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog =
                new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialog.setMessage(this.getResources().getString(R.string.maximum_schedule_reached));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    /**
     * Runs the page-merge step on the list GetScheduledList just stored.
     */
    private void getTotalScheduledCount() {
        try {
            new GetScheduledListBackground().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
