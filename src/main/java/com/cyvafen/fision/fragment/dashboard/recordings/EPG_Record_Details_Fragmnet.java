/*
 * Shows the details of one guide program and lets the user record it, cancel or stop its
 * recording, resolve a recording conflict, or tune the set-top box to its channel. onCreateView
 * reads the selected program ("RRG_Json_Object") and the cached scheduled list from the
 * "ComonData" preferences and marks conflicts. onActivityCreated refreshes the MDS token and
 * starts GetProgrmInfo, whose result fills the header and then leads to the channel lookup and the
 * Summary and Cast tabs. Button taps open dialogs whose confirmations start AsyncTasks for DELETE,
 * PUT and POST calls from the success callback of a token refresh. The tasks share the
 * responseCode, scheduledrecId and handler state, and onDestroy cancels the lookup, cancel and
 * stop tasks that are still running and broadcasts "GuideReceiver".
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Record_Save;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Summary_Tab;
import com.cyvafen.fision.fragment_new.dashboard.recordings.Single_Episode_CastCrew_Tab;
import com.cyvafen.fision.model.EPGConflictModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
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
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment known by IDENTIFIER. Its optional boolean argument under IS_GUIDE records whether it
 * was opened from the guide, and showalert passes that value on when it opens the record-save
 * screen.
 */
public class EPG_Record_Details_Fragmnet extends BaseFragment {


    /**
     * Fully qualified class name, the same form that redirectFragment hands to Class.forName when
     * it builds a fragment by name.
     */
    public static final String IDENTIFIER = EPG_Record_Details_Fragmnet.class.getName();
    public static final String IDENTIFIER_TAG = "EPG_Record_Details_Fragmnet";
    private Context context;
    /**
     * URL holds a relative scheduled-list query that cancelAllScheduledRecords builds and
     * GetScheduledlistSeries appends to the server base address.
     */
    private String URL, URL1;
    private TextView recordSeasonNum, recordTimeslot, recordHdNum, recordTitle, txtException, txtRecordProgress;
    private ImageView recImg;
    private RelativeLayout relException, relRecord;
    /**
     * jsonObjectRRG is the program picked in the guide, parsed from the "RRG_Json_Object"
     * preference, and it stays null if that parse fails. jsonObjectPI is the program-info response
     * parsed in PopulateProgrminfo and stays null until GetProgrmInfo succeeds, so the dialogs and
     * tabs that read it depend on that request having finished.
     */
    private JSONObject jsonObjectRRG, jsonObjectPI;
    private GetProgrmInfo getProgrmInfo;
    private GetPosterArt getPosterArt;
    private CancelSeries_record cancelSeries_record;
    private SharedPreferences prefs = null;
    private LayoutInflater inflater;
    /**
     * Labels built from the program info, each made of the season or episode string resource plus
     * the number; an empty string means the value was null in the response.
     */
    private String SeasonNum = "", EpisodeNum = "";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DashBoardInnerActivity mParentActivity;
    /**
     * Set by status_conflict when this program is scheduled and its scheduled entry is flagged
     * IsConflicted; when PopulateProgrminfo sees it true, it fetches a fresh scheduled list to
     * drive the conflict prompt.
     */
    private boolean isConflict = false;
    /**
     * conflictRecId is the Id of the conflicted scheduled entry and forms the
     * ScheduledConflicts/<id> URL; conflictTitle is that entry's title, shown in the
     * conflict-resolved message.
     */
    private String conflictRecId, conflictTitle = "";
    /**
     * Scheduled-list JSON with an "Items" array, first read from preferences and replaced by
     * loadScheduledIds when a fresh list arrives; status_conflict and loadTitles search it by
     * ProgramExtId and Id.
     */
    private JSONObject scheduledRecordsList;
    private GetChannelInfo getChannelInfo;
    private common_class cc;
    /**
     * data is the list the conflict adapter binds. Its constructor assigns it, so once the
     * selection dialog is built it is the same list object as epgConflictModelDatas. In that list
     * a row's isConflict flag means the row is checked.
     */
    private ArrayList<EPGConflictModelData> data = null, epgConflictModelDatas;
    /**
     * conflictedId is the Id of this program's own conflicted entry, the one row the selection
     * list leaves unchecked by default; removeConflictSolutionId is read from the conflict details
     * response.
     */
    private String conflictedId = "", removeConflictSolutionId;
    private String ChannelName = "";
    /**
     * Series id from "storeSeriesId". When it is non-empty, Cacnel_record deletes
     * Scheduled/<DeleteSeriesid> for a series recording, and its success toast is skipped.
     */
    private String seriesRecId;
    private GetScheduledList getScheduledList;
    private GetScheduledlistSeries getScheduledListSeries;
    private GetConflictInfo getConflictInfo;
    /**
     * responseCode is one status field shared by the network tasks: a task writes it in
     * doInBackground, reads it back in onPostExecute, and most reset it to 0 after handling a 200.
     * Scheduledcount is the number of items in the series list, and ScheduledIdDeleteCount is the
     * index of the next id that CancelSeries_record deletes.
     */
    private int responseCode,Scheduledcount,ScheduledIdDeleteCount=0;
    /**
     * Status of the channel-tune POST, used only by SendPostReqAsyncTask.
     */
    private int response_code;
    /**
     * Set when the user saves a conflict selection. It makes Cacnel_record delete
     * Scheduled/<scheduledrecId> and finish by showing the conflict-resolved dialog instead of
     * leaving the screen.
     */
    private boolean showconflictResolved = false;
    /**
     * Title of the row left unchecked in the selection list, which is the recording that gets
     * deleted; it is compared with conflictTitle to pick the resolved message.
     */
    private String conflict_deactivate_Title = "";
    private Cacnel_record cacnel_record;
    private Stop_record stopRecord;
    /**
     * Delayed completion step of the cancel and stop tasks; onDestroy removes it from handler so
     * it does not run after the fragment is destroyed.
     */
    private Runnable myRunnable;
    private Handler handler;
    /**
     * Copied from jsonObjectRRG in initViews. The stop button's click handler reads these copies
     * to choose between stop, stop-series, cancel and record.
     */
    private boolean ScheduledStatus = false,IsCurrentRecording=false,IsCurrentSeriesRecording=false;
    /**
     * scheduledrecId starts as the "epg_scheduledId" preference, which is empty when the program
     * has no schedule, and the conflict flows overwrite it with the id to delete.
     * DeleteSeriesRecordingId ("storeSeriesPastRecordId") is the recording Stop_record targets
     * when this is not a single current recording, and DeleteSeriesid comes from
     * "storeScheduleSeriesId".
     */
    private String scheduledrecId,DeleteSeriesRecordingId,DeleteSeriesid;
    /**
     * Ids gathered from a series scheduled list, deleted one at a time by CancelSeries_record.
     */
    private ArrayList<String> ScheduledIds;
    /**
     * Argument key read in onCreate; showalert passes launchedFromGuide on under the same
     * "IS_GUIDE" string.
     */
    private String IS_GUIDE="IS_GUIDE";
    /**
     * Whether this screen was opened from the guide; false when the argument is missing or cannot
     * be read.
     */
    private boolean launchedFromGuide = false;

    //make scheduled list in a global object
    private ArrayList<EPGConflictModelData> scheduledIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments is null when the fragment was added without a bundle, and
            // launchedFromGuide then keeps its default of false.
            Bundle bundle = getArguments();
            if (bundle != null) {
                launchedFromGuide = bundle.getBoolean(IS_GUIDE, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            launchedFromGuide = false;
        }
    }

    /**
     * Each time the screen resumes, the parent toolbar shows the programInfo title with its
     * toolbar text hidden, and the action bar's own title is set empty. The cast of context relies
     * on onCreateView, which runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        final ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            if (mParentActivity != null) {
                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.programInfo));
                mParentActivity.manageVisibilityofToolbarText(false);
            }
            actionBar.setTitle("");
        }
    }

    /**
     * Runs after onCreateView, so context and prefs are already set. The task objects built here
     * are single-use, because an AsyncTask can be executed only once, and that is why later flows
     * create fresh instances before each execute.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs a screen-view analytics event for the program details screen.
        FabricIOUtils.logCustomEvent(context,"Fision_TV_Guide_Program_Viewed","EventType","Screen_View");
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        Post_Settings_Data post_settings_data = new Post_Settings_Data();
        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo = new GetChannelInfo();
        cacnel_record = new Cacnel_record();
        getPosterArt = new GetPosterArt();
        stopRecord=new Stop_record();
        //helps to refresh MDS token.
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                // Program info is requested only after the token refresh succeeds; the error
                // callback requests nothing.
                if (getProgrmInfo != null) {
                    getProgrmInfo.execute();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {

            }
        });


    }

    /**
     * context is assigned here first, and the methods that use it rely on this running first. All
     * preference parsing sits in one try block: if "RRG_Json_Object" or the scheduled list is
     * missing or is not JSON, the rest of the block is skipped, status_conflict included.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        this.inflater = inflater;
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        try {
            // An absent preference gives "", which new JSONObject rejects, so control goes
            // straight to the catch.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));

            if (hotwireUtil.isnotempty(String.valueOf(jsonObjectRRG))) {
                if (jsonObjectRRG.has("storeSeriesId")) {
                    // storeSeriesId, when present, selects the series delete path in
                    // Cacnel_record.
                    seriesRecId = jsonObjectRRG.optString("storeSeriesId", "");
                }
                if (jsonObjectRRG.has("ProgramId")) {
                    String  programId = jsonObjectRRG.optString("ProgramId", "");
                }
                if (jsonObjectRRG.has("StationId")) {
                    String stationId = jsonObjectRRG.optString("StationId", "");
                }
                if (jsonObjectRRG.has("storeSeriesPastRecordId")) {
                    DeleteSeriesRecordingId = jsonObjectRRG.optString("storeSeriesPastRecordId", "");
                }
                if (jsonObjectRRG.has("storeScheduleSeriesId")) {
                    DeleteSeriesid = jsonObjectRRG.optString("storeScheduleSeriesId", "");
                }

            }
            // An empty value means the program has no scheduled entry; initViews and
            // isEpisodeScheduled test its length.
            scheduledrecId = prefs.getString("epg_scheduledId", "");

            // The list is cached under a key taken from a string resource, and GetScheduledList
            // writes the refreshed list back under the same key.
            scheduledRecordsList = new JSONObject(prefs.getString(context.getResources().getString(R.string.scheduledRecordsList), ""));

            // Builds "<ChannelNo> <ChannelName>", so "12" and "NEWS" give "12 NEWS". A non-empty
            // ChannelName makes getchannelname show this text directly and skip the channel
            // lookup.
            if (prefs.contains("ChannelName") && prefs.contains("ChannelNo") && hotwireUtil.isnotempty(prefs.getString("ChannelNo", ""))) {
                ChannelName = prefs.getString("ChannelNo", "").concat(" ").concat(prefs.getString("ChannelName", ""));
            }
            // Needs both jsonObjectRRG and scheduledRecordsList parsed, which is why it runs last
            // in the block.
            status_conflict();
        } catch (Exception e) {
            e.printStackTrace();
        }


        View view = inflater.inflate(R.layout.epg_record_details, container, false);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadingProgressbar);

        // The progress dialog stays up until the program info and the channel are loaded or a
        // request fails; the code that hides it is in GetProgrmInfo, GetChannelInfo and
        // getchannelname.
        showProgressDialog(true);

        // initViews reads jsonObjectRRG and scheduledrecId, so it has to follow the parsing above.
        initViews(view);

        return view;
    }

    /**
     * Binds the views and decides from jsonObjectRRG which actions and which status label to show:
     * Record/Stop (relStop), Watch (relWatch) and Record Series (relRecordSeries). The three click
     * listeners are also attached here.
     */
    private void initViews(View view) {
        TextView txtRecord, recordTimeLeft, txtStop, txtWatch, txtRelRecordSeries;
        ImageView recHd, imgStop, imgRelRecordSeries, imgWatch;
        RelativeLayout relStop, relWatch, relRecordSeries;

        txtRecordProgress = (TextView) view.findViewById(R.id.Txt_recordProgress);
        recImg = (ImageView) view.findViewById(R.id.rec_img);
        recHd = (ImageView) view.findViewById(R.id.rec_hd);
        txtRecord = (TextView) view.findViewById(R.id.record);
        recordSeasonNum = (TextView) view.findViewById(R.id.record_season_num);
        recordTimeslot = (TextView) view.findViewById(R.id.record_timeslot);
        recordHdNum = (TextView) view.findViewById(R.id.record_hd_num);
        recordTitle = (TextView) view.findViewById(R.id.record_title);
        relException = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        txtException = (TextView) view.findViewById(R.id.Txt_exception);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // getActivity is cast to DashBoardInnerActivity, so this fragment has to be hosted by that
        // activity.
        mParentActivity = (DashBoardInnerActivity) getActivity();
        recordTimeLeft = (TextView) view.findViewById(R.id.record_timeleft);
        txtStop = (TextView) view.findViewById(R.id.txt_stop);
        txtRelRecordSeries = (TextView) view.findViewById(R.id.txt_rel_record_series);
        txtWatch = (TextView) view.findViewById(R.id.txt_watch);
        imgStop = (ImageView) view.findViewById(R.id.img_stop);
        imgRelRecordSeries = (ImageView) view.findViewById(R.id.img_rel_record_series);
        imgWatch = (ImageView) view.findViewById(R.id.img_watch);
        relStop = (RelativeLayout) view.findViewById(R.id.rel_stop);
        relWatch = (RelativeLayout) view.findViewById(R.id.rel_watch);
        relRecordSeries = (RelativeLayout) view.findViewById(R.id.rel_record_series);
        // Snapshot of the recording flags; the click handler below uses these copies, not values
        // read at click time.
        ScheduledStatus =jsonObjectRRG.optBoolean("ScheduledForRecording", false);
        IsCurrentRecording=jsonObjectRRG.optBoolean("IsCurrentlyRecording", false);
        IsCurrentSeriesRecording=jsonObjectRRG.optBoolean("isCurrentlySeriesRecording", false);
        // All action rows start hidden and the stop button starts as a plain Record button; the
        // branches below turn on or relabel only what applies.
        relStop.setVisibility(View.GONE);
        relWatch.setVisibility(View.GONE);
        relRecordSeries.setVisibility(View.GONE);
        relRecord = (RelativeLayout) view.findViewById(R.id.Rel_record);
        recordTimeLeft.setVisibility(View.INVISIBLE);
        txtStop.setText("     " + getResources().getString(R.string.record));
        imgStop.setImageResource(R.drawable.button_record);
        txtRecord.setVisibility(View.GONE);

        boolean isSeriesscheduled = false, isSeriesRecord = false, isSeriesScheduleConflict = false, isScheduleConflict = false;

        // Label rules for a scheduled program. The stop icon and "Don't Record" text need a
        // non-empty scheduledrecId, and "Stop Recording" replaces the text while the program is
        // being recorded. The label checks run in order, so a conflict label overwrites a series
        // label. Example: scheduled, not a series, not recording, IsHD true and no conflicts gives
        // a "Don't Record" button and the label "WILL RECORD IN HD".
        if (ScheduledStatus) {
            if (scheduledrecId.length() > 0) {
                imgStop.setImageResource(R.drawable.button_stop_recording);
                isSeriesscheduled = jsonObjectRRG.optBoolean("IsSeriesRecording", false);
                if (isSeriesscheduled) {
                    isSeriesRecord = true;
                    txtStop.setText(getResources().getString(R.string.Dont_Record));
                    if (jsonObjectRRG.optBoolean("isCurrentlySeriesRecording", false)) {
                        txtStop.setText(getResources().getString(R.string.stop) + " Recording");
                    }
                } else {
                    if (jsonObjectRRG.optBoolean("IsCurrentlyRecording", false)) {
                        txtStop.setText(getResources().getString(R.string.stop) + " Recording");
                    } else {
                        txtStop.setText(getResources().getString(R.string.Dont_Record));
                    }
                }
                // Conflict flags are read only when there is a scheduled id, so with an empty
                // scheduledrecId the label falls through to plain "WILL RECORD" or its HD form.
                isScheduleConflict = jsonObjectRRG.optBoolean("isScheduleConflict", false);
                isSeriesScheduleConflict = jsonObjectRRG.optBoolean("isSeriesConflict", false);
            }
            if (isSeriesRecord) {
                txtRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording, 0, 0, 0);
                txtRecord.setText("SERIES RECORD");
            }
            if (isScheduleConflict) {
                txtRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
                txtRecord.setText("WON'T RECORD");
            }
            if (isSeriesScheduleConflict) {
                txtRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording_conflict, 0, 0, 0);
                txtRecord.setText("WON'T RECORD");
            }
            if (!(isSeriesRecord) && !(isScheduleConflict) && !(isSeriesScheduleConflict)) {
                if(jsonObjectRRG.optBoolean("IsHD", false))
                    txtRecord.setText("WILL RECORD IN HD");
                else txtRecord.setText("WILL RECORD");
            }
            txtRecord.setVisibility(View.VISIBLE);

            // A scheduled program that is on air now shows "RECORDING", replacing whatever label
            // was set above.
            if (isCurrentProgram()) {
                txtRecord.setText("RECORDING");
                txtRecord.setVisibility(View.VISIBLE);
            }
        }

        if (jsonObjectRRG.optBoolean("IsHD", false)) {
            recHd.setVisibility(View.VISIBLE);
        } else {
            recHd.setVisibility(View.GONE);
        }

        // Watch is offered only while the program is on air; the record row then depends on the
        // DVR option.
        if (isCurrentProgram()) {
            relWatch.setVisibility(View.VISIBLE);
            if (cc.isDVROptionEnabled()) {
                relStop.setVisibility(View.VISIBLE);
                if (isEpisodeScheduled()) {
                    if (!ScheduledStatus) {
                        txtRelRecordSeries.setText(context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.series)));
                        relRecordSeries.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (cc.isDVROptionEnabled()) {

                // For a program not on air with DVR enabled, the record row always shows. If the
                // program is a scheduled single episode, the Record Series row is added as well
                // when isEpisode is set and neither a series recording nor a series conflict
                // applies.
                if (!isEpisodeScheduled()) {
                    relStop.setVisibility(View.VISIBLE);
                } else {
                    if (jsonObjectRRG.optBoolean("isEpisode", false) && !isSeriesRecord && !isSeriesScheduleConflict) {
                        relStop.setVisibility(View.VISIBLE);
                        txtRelRecordSeries.setText(context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.series)));
                        relRecordSeries.setVisibility(View.VISIBLE);
                    } else {
                        relStop.setVisibility(View.VISIBLE);
                        relRecordSeries.setVisibility(View.GONE);
                    }

                }


            }
        }

        // Record Series writes the save flags as episode false, program false and RecordSeries
        // true, then opens EPG_Record_Save with a "Record Series" title; the flags are applied
        // before the fragment is added.
        imgRelRecordSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("save_opt_episode", false);
                editor.putBoolean("save_opt_program", false);
                editor.putBoolean("save_opt_RecordSeries", true);
                editor.apply();

                hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, EPG_Record_Save.IDENTIFIER, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.series))
                        , true, false);
            }
        });

        // Priority order: a single recording in progress is stopped first, then a series recording
        // in progress, then a scheduled program is cancelled, and otherwise the record options
        // open. A program that is both recording and scheduled therefore gets the stop dialog, not
        // the cancel one.
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotwireUtil.logs("analyse isCon ", String.valueOf(isConflict).concat("  ").concat(String.valueOf(ScheduledStatus)));
                if(IsCurrentRecording) {
                        showStopRecordingalert();
                }else if(IsCurrentSeriesRecording)
                {
                    showStopSeriesRecordingalert();
                }
                else if (ScheduledStatus) {
                    showalertCancel();
                } else {
                    showalert();
                }

            }
        });

        // Watch tunes the box to this channel through SendPostReqAsyncTask, but only when a
        // channel number can be taken from the channel header text; see getChannelNameSplit.
        imgWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject response) {
                        if (hotwireUtil.isnotempty(getChannelNameSplit())) {
                            new SendPostReqAsyncTask().execute();
                            showProgressDialog(true);
                        }
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError error) {

                    }
                });
            }
        });

    }

    /**
     * Adds the Summary and Cast tabs and shows tab 0; a tab change swaps the child fragment
     * through setCurrentTabFragment. It is called from getchannelname or GetChannelInfo once the
     * channel is known.
     */
    private void setupViewPager(ViewPager viewPager, TabLayout tabs) {
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.summary)));
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.castcrew)));
        tabs.setupWithViewPager(viewPager);
        // Sets the tab backgrounds with the left tab selected, which matches tab 0 being shown at
        // the end of this method.
        hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_right_unselect, tabs);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Restyles the tab backgrounds for the new selection before the content is
                // swapped.
                hotwireUtil.setTabBgDynamically(tabs);
                setCurrentTabFragment(tab.getPosition());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        setCurrentTabFragment(0);
    }


    /**
     * Reads the first entry of "Items" in the channel-map response. Example: ChannelNumber 12 and
     * CallSign "NEWS" set the header to "12 NEWS" and ChannelName to "NEWS". An empty Items array
     * or a missing field throws, is caught, and leaves the header unchanged.
     */
    private void PopulateChannelinfo(String result) {
        try {
            JSONObject channelinfoobj = new JSONObject(result);
            JSONObject jsonObject = channelinfoobj.getJSONArray("Items").getJSONObject(0);
            int num = jsonObject.getInt("ChannelNumber");
            recordHdNum.setText("".concat(String.valueOf(num)).concat(" ").concat(jsonObject.getString("CallSign")));
            ChannelName = jsonObject.optString("CallSign");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the title, time slot and season line from the program info, starts the poster
     * download, and fetches the scheduled list for a conflicted program. It runs only after a 200
     * from GetProgrmInfo.
     */
    private void PopulateProgrminfo(String result) {
        try {
            jsonObjectPI = new JSONObject(result);
            // A conflicted program opens the conflict prompt from the refreshed scheduled list.
            if (isConflict) {
                getScheduledList = new GetScheduledList();
                getScheduledList.execute();
            }

            Populate_RRGInfo();

            // The poster is fetched only when both external ids are present and not JSON null,
            // because GetPosterArt splits both of them.
            if(jsonObjectRRG.has("ProgramExtId") && jsonObjectRRG.has("StationExtId")) {
                if (!jsonObjectRRG.isNull("ProgramExtId") && !jsonObjectRRG.isNull("StationExtId")) {
                    getPosterArt.execute();
                }
            }
            recordTitle.setText(jsonObjectPI.getString("Title"));

            // A JSON null leaves the label empty; a present value gives the season string followed
            // by the number.
            if (!jsonObjectPI.isNull("SeasonNumber"))
                SeasonNum = context.getResources().getString(R.string.season) + " " + jsonObjectPI.getString("SeasonNumber");
            if (!jsonObjectPI.isNull("EpisodeNumber"))
                EpisodeNum = context.getResources().getString(R.string.episode) + " " + jsonObjectPI.getString("EpisodeNumber");

            recordSeasonNum.setText("");

            // The line is shown only when both labels are set, e.g. "Season 3 : Episode 5"; with
            // only one of them the line stays empty and is hidden.
            if (SeasonNum.length() > 0 && EpisodeNum.length() > 0)
                recordSeasonNum.setText(SeasonNum + " : " + EpisodeNum);

            if (recordSeasonNum.getText().length() > 0)
                recordSeasonNum.setVisibility(View.VISIBLE);
            else recordSeasonNum.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the poster image. Each external id is split on "/" and its third part is used, so
     * "a/b/123" and "c/d/456" give <base>image/123/programPoster?stationId=456. Any error returns
     * null.
     */
    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                String[] PGid = jsonObjectRRG.get("ProgramExtId").toString().split("/");
                String[] Stnid = jsonObjectRRG.get("StationExtId").toString().split("/");

                URL url = new URL(cc.getIpaddr() + "image/" + PGid[2] + "/programPoster?stationId=" + Stnid[2]);

                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                // The status is read after the body has been decoded, and onPostExecute sets the
                // bitmap only if that status is 200.
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());

                responseCode = urlConnection.getResponseCode();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap s) {
            super.onPostExecute(s);
            try {
                if (responseCode == 200) {
                    recImg.setImageBitmap(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches program info for cc.getProgramId() and returns the raw body with a newline after
     * each line, or null on any error.
     */
    private class GetProgrmInfo extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result;
            String inputLine;
            try {

                URL url = new URL(cc.getIpaddr() + "Program?programId=" + cc.getProgramId());
                hotwireUtil.logs("analyse GET_PROGRAM_INFo ", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();

                // getInputStream throws for error statuses, so in that case the task returns null
                // before this status read.
                responseCode = urlConnection.getResponseCode();

                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine).append('\n');
                }

                result = sb.toString();

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // On 200 the shared status is reset before populating, then the channel is
                // resolved, which finishes loading. Any other outcome shows the no-data panel and
                // hides the progress dialog.
                if (responseCode == 200) {
                    responseCode = 0;
                    PopulateProgrminfo(s);
                    getchannelname();

                } else {
                    txtException.setText(getResources().getString(R.string.nodata));
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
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
     * Formats the time slot from StartUtc and EndUtc, each converted to local time in a "date T
     * time" form and split at "T". The times are cut to "HH:mm", so "14:30:00" becomes "14:30"
     * before the 12-hour conversion, and the result reads "<day> <start> - <end>".
     */
    private void Populate_RRGInfo() {
        try {
            final String start24hrtime;
            final String end24hrtime;

            String[] starttimeParams = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("StartUtc")).split("T");

            start24hrtime = starttimeParams[1];

            String[] endtimeParams = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc")).split("T");

            end24hrtime = endtimeParams[1];

            // When get_today_yes_tomor_fromdate returns null, the day label is built below from
            // the weekday and getdate_customformat_mmdd.
            String startdate = hotwireUtil.get_today_yes_tomor_fromdate(hotwireUtil.getdate_customformat11(starttimeParams[0], context),context);

            if (startdate == null) {

                String temp = starttimeParams[0];

                String[] part = temp.split("-");

                // The date part is "year-month-day"; the month is reduced by one because
                // GregorianCalendar months start at 0.
                int year = Integer.valueOf(part[0]).intValue();
                int month = Integer.valueOf(part[1]).intValue() - 1;
                String days = part[2];
                int day = Integer.valueOf(days);

                GregorianCalendar date = new GregorianCalendar(year, month, day);

                DateFormatSymbols dfs = new DateFormatSymbols();
                // getWeekdays is indexed by Calendar.DAY_OF_WEEK, where Sunday is 1, and the name
                // is cut to three letters and upper-cased, so "Friday" gives "FRI".
                String[] weekdays = dfs.getWeekdays();
                String dow = weekdays[date.get(Calendar.DAY_OF_WEEK)];
                dow = dow.substring(0, 3);
                dow = hotwireUtil.ToUppercase(dow);
                startdate = dow + " " + hotwireUtil.getdate_customformat_mmdd(starttimeParams[0], context);

            }
            String recordtimeslot = startdate + " " + hotwireUtil.convert24to12hrformat(start24hrtime.substring(0, 5), context);
            recordtimeslot = recordtimeslot + " - " + hotwireUtil.convert24to12hrformat(end24hrtime.substring(0, 5), context);
            recordTimeslot.setText(recordtimeslot);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when this program's scheduled entry is conflicted. "Don't Record" deletes this
     * program's schedule through isSeries, using the scheduledrecId that loadScheduledIds set to
     * the conflicted entry. "Resolve" refreshes the token and fetches the conflict details.
     */
    private void showalertConflict() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.recordingConflict));
        try {
            // The title is used only if present and not the text "null"; has is checked first
            // because getString throws for a missing key.
            if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !jsonObjectPI.getString("Title").isEmpty() && !jsonObjectPI.getString("Title").equals("null"))
                builder.setMessage(jsonObjectPI.getString("Title").concat("  ").concat(context.getResources().getString(R.string.recordingConflictMsg)));
            else
                builder.setMessage(context.getResources().getString(R.string.recordingConflictMsg));

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setCancelable(false);
        builder.setNegativeButton(context.getResources().getString(R.string.dontRecord),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        showProgressDialog(true);
                        isSeries();
                    }
                });
        builder.setPositiveButton(context.getResources().getString(R.string.resolve),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        showProgressDialog(true);
                        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                            @Override
                            public void onTokenRefreshSuccess(JSONObject response) {
                                getConflictInfo = new GetConflictInfo();
                                getConflictInfo.execute();
                            }

                            @Override
                            public void onTokenRefreshError(VolleyError error) {

                            }
                        });

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    /**
     * Reports the outcome after a conflicting recording was deleted. If the deleted title equals
     * this program's title, the first message is used; otherwise the second names the deleted
     * recording. OK pops the entry two below the top of the back stack inclusively (flag 1): with
     * three entries it pops entries 1 and 2 and leaves entry 0, so at least two entries are
     * needed.
     */
    private void showalertConflictResolved() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getString(R.string.conflict_title));
        try {
            if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !jsonObjectPI.getString("Title").isEmpty() && !jsonObjectPI.getString("Title").equals("null")) {
                if(conflictTitle.equalsIgnoreCase(conflict_deactivate_Title))
                    builder.setMessage(conflictTitle.concat("  ").concat(getString(R.string.conflict_resolve1)));
                else builder.setMessage(conflictTitle.concat("  ").concat(getString(R.string.conflict_resolve2)).concat(" ").concat(conflict_deactivate_Title).concat(" ").concat(getString(R.string.conflict_resolve3)));
            }


        } catch (
                Exception e) {
            e.printStackTrace();
        }

        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        FragmentManager fm = getFragmentManager();
                        int index = fm.getBackStackEntryCount() - 2;
                        FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(index);
                        int id1 = backEntry.getId();
                        fm.popBackStack(id1,1);

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert,context);
    }


    private class Post_Settings_Data extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            DefaultHttpClient client = null;
            HttpPut put = null;
            HttpResponse httpResponse;
            InputStream instream;
            StringBuilder sb = null;
            String line;
            String result = "";

            try {
                client = new DefaultHttpClient();

                put = new HttpPut(cc.getIpaddr() + "ScheduledConflicts/" + conflictRecId);

                String content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Conflicts \n  Id=\"" + conflictRecId + "\" >\n  SolutionId=\"" + removeConflictSolutionId + "\" >\n</Conflicts>";


                StringEntity se = new StringEntity(content, "UTF-8");

                se.setContentType("text/xml");
                put.setEntity(se);
                put.setHeader("Content-type", "application/xml");
                put.setHeader("MDSToken", cc.getMDSToken());

                httpResponse = FirebasePerfHttpClient.execute(client, put);

                instream = httpResponse.getEntity().getContent();
                if (instream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(instream));
                    sb = new StringBuilder();

                    while ((line = br.readLine()) != null) {

                        sb.append(line);
                    }
                    result = sb.toString();
                    instream.close();

                    responseCode = httpResponse.getStatusLine().getStatusCode();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            try {
                 showalertConflictResolved();
                if (s != null) {
                    if (responseCode == 200) {

                        hideProgressDialog();
                        relRecord.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                        relRecord.setVisibility(View.VISIBLE);
                    }
                }


            } catch (Exception e) {
                txtException.setVisibility(View.VISIBLE);
                hideProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Getting the Scheduled list to check conflict
     */
    private class GetScheduledList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Requests up to 500 scheduled entries ordered by StartUtc and returns the body, or null
         * on error.
         */
        @Override
        protected String doInBackground(String... strings) {
            String result;
            String inputLine;
            try {

                URL url = new URL(new common_class(context).getIpaddr() + "Scheduled?$orderby=StartUtc&$top=500");
                hotwireUtil.logs("get scheduled list in epg save api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();

                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine).append('\n');
                }

                result = sb.toString();

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                hotwireUtil.logs("get scheduled list in epg save api result", s);
                // The fresh list replaces the cached one under the same preference key, where
                // showalert's conflict check reads it; loadScheduledIds then looks for this
                // program in it.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(context.getResources().getString(R.string.scheduledRecordsList), s);
                editor.apply();
                loadScheduledIds(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the channel up in the channel map by station: the third "/" part of StationExtId is
     * placed in the URL's $filter expression, which uses %20 for spaces.
     */
    private class GetChannelInfo extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {


            String result;
            String inputLine;
            URL url;
            HttpURLConnection urlConnection;
            BufferedReader br;
            String[] extid;

            try {
                extid = jsonObjectRRG.get("StationExtId").toString().split("/");
                url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/" + extid[2] + "')");

                urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();

                responseCode = urlConnection.getResponseCode();

                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine).append('\n');
                }

                result = sb.toString();

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This task runs only when the channel is not known from preferences or from
            // jsonObjectRRG. On 200 it fills the header, builds the tabs and reveals the record
            // area; otherwise it shows the exception panel.
            if (responseCode == 200) {
                responseCode = 0;
                try {
                    PopulateChannelinfo(s);
                    setupViewPager(viewPager, tabLayout);
                    hideProgressDialog();
                    relRecord.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                hideProgressDialog();
                relException.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fetches the conflict details for conflictRecId; it is started from the Resolve button.
     */
    private class GetConflictInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String result;
            String inputLine;
            try {

                URL url = new URL(cc.getIpaddr() + "ScheduledConflicts/" + conflictRecId);

                if (hotwireUtil.isnotempty(String.valueOf(url)))
                    hotwireUtil.logs("conflictAPI", String.valueOf(url));

                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();

                responseCode = urlConnection.getResponseCode();

                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine).append('\n');
                }

                result = sb.toString();

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                if(hotwireUtil.isnotempty(s)){
                hotwireUtil.logs("conflictResponse",s);}

                // The field gets a fresh, unstarted instance, since a finished AsyncTask cannot be
                // executed again.
                getConflictInfo = new GetConflictInfo();

                if (responseCode == 200) {
                    responseCode = 0;
                    loadConflictRecordTitles(s);
                    hideProgressDialog();
                    // With two or more titled conflicting recordings the user picks which one to
                    // give up. With one or none, the top back-stack entry is popped inclusively,
                    // which leaves this screen when it is on top. A status other than 200 changes
                    // nothing here.
                    if (epgConflictModelDatas.size() > 1)
                        showalertConflictRecordSelection();
                    else {
                        FragmentManager fm = getFragmentManager();
                        int index = fm.getBackStackEntryCount() - 1;
                        FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(index);
                        int id = backEntry.getId();
                        fm.popBackStack(id, 1);
                    }
                    responseCode = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //load the Ids of Scheduled recordings
    private ArrayList<EPGConflictModelData> loadScheduledIds(String result) {

        // Scans the scheduled list for this program by the third "/" part of each ProgramExtId, so
        // "x/y/EP123" matches this program's "EP123". On the first match, a conflicted entry sets
        // conflictedId, scheduledrecId and conflictTitle and opens the conflict prompt, while an
        // unconflicted one opens the record options. The loop stops at the match, so scheduledIds
        // holds only the entries up to it. An id without two slashes throws and ends the scan
        // through the catch.
        try {
            scheduledIds = new ArrayList<>();
            String[] ProId = jsonObjectRRG.getString("ProgramExtId").split("/");
            String progrmid = ProId[2];

            if(!TextUtils.isEmpty(result)) {
                if (progrmid.length() > 0) {
                    scheduledRecordsList = new JSONObject(result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (!TextUtils.isEmpty(String.valueOf(jsonObject))) {
                        JSONArray items = jsonObject.optJSONArray("Items");
                        if (!TextUtils.isEmpty(String.valueOf(items))) {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject result1 = items.getJSONObject(i);
                                EPGConflictModelData eventData = new EPGConflictModelData();
                                eventData.setConflict(result1.optBoolean("IsConflicted", false));

                                String progrmExID = result1.optString("ProgramExtId", "");

                                eventData.setPrgmExtId(result1.optString("ProgramExtId", ""));
                                eventData.setId(result1.optString("Id", ""));

                                String[] EPGprogramAry = progrmExID.split("/");
                                String epgProgramExtId = EPGprogramAry[2];
                                scheduledIds.add(eventData);
                                if (progrmid.equals(epgProgramExtId)) {
                                    if (result1.optBoolean("IsConflicted", false)) {
                                        conflictedId = result1.optString("Id", "");
                                        scheduledrecId = conflictedId;
                                        conflictTitle = result1.optString("Title", "");
                                        hideProgressDialog();
                                        showalertConflict();
                                    } else {
                                        //if no conflict then directly show alert frag
                                        displayData();
                                    }
                                    break;
                                }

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
     * Shows the record area and the record options once the scheduled entry has turned out not to
     * be conflicted.
     */
    private void displayData() {
        hideProgressDialog();
        relRecord.setVisibility(View.VISIBLE);
        showalert();
    }

    /**
     * Sets isConflict and conflictRecId from the first scheduled item that has this program's id
     * (third "/" part) and is IsConflicted, provided this program is flagged
     * ScheduledForRecording. getString throws on a missing key, which ends the scan in the catch
     * and leaves isConflict unchanged.
     */
    private void status_conflict() {

        try {

            if (scheduledRecordsList.length() > 0 && jsonObjectRRG.length() > 0) {

                JSONArray itemsArray = new JSONArray(scheduledRecordsList.getString("Items"));

                for (int i = 0; i < itemsArray.length(); i++) {

                    JSONObject items = itemsArray.getJSONObject(i);

                    if (jsonObjectRRG.getString("ProgramExtId") != null && items.getString("ProgramExtId") != null && jsonObjectRRG.getString("ProgramExtId").length() > 0 && items.getString("ProgramExtId").length() > 0) {

                        String[] ProId = jsonObjectRRG.getString("ProgramExtId").split("/");
                        String[] EPGProId = items.getString("ProgramExtId").split("/");

                        if (ProId[2].equals(EPGProId[2])) {

                            if (jsonObjectRRG.has("ScheduledForRecording") && jsonObjectRRG.getBoolean("ScheduledForRecording") && items.getBoolean("IsConflicted")) {

                                conflictRecId = items.getString("Id");
                                isConflict = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the selection list from the first conflict slice only. Each ConflictedRecordings id
     * becomes a row titled from the scheduled list, and ids with no title there are dropped: ids
     * A, B and C with B missing from scheduledRecordsList give rows A and C. If
     * RemoveConflictSolutionId is missing, getString throws first and the list stays empty.
     */
    private void loadConflictRecordTitles(String result) {
        try {
            epgConflictModelDatas = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            removeConflictSolutionId = jsonObject.getString("RemoveConflictSolutionId");
            JSONArray slices = jsonObject.getJSONArray("ConflictSlices");
            if (slices.length() > 0) {
                JSONArray recId = slices.getJSONObject(0).getJSONArray("ConflictedRecordings");
                for (int i = 0; i < recId.length(); i++) {

                    EPGConflictModelData eventData = new EPGConflictModelData();
                    eventData.setId(recId.get(i).toString());
                    eventData.setRecTitle(loadTitles(recId.get(i).toString()));
                    if (loadTitles(recId.get(i).toString()) != null && loadTitles(recId.get(i).toString()).length() > 0)
                        epgConflictModelDatas.add(eventData);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search of scheduledRecordsList for the item with this Id. It returns that item's
     * Title, or null when there is no match, when Id is empty, or on any parse error.
     */
    private String loadTitles(String Id) {
        try {
            //get title from scheduled record response
            if (scheduledRecordsList.length() > 0 && Id.length() > 0) {

                JSONArray itemsArray = new JSONArray(scheduledRecordsList.getString("Items"));

                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject items = itemsArray.getJSONObject(i);
                    if (items.getString("Id") != null && items.getString("Id").length() > 0 && Id.equals(items.getString("Id"))) {
                        return items.getString("Title");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Lets the user choose which conflicting recording to give up. The adapter pre-checks every
     * row except this program's own entry, and Save accepts the choice only when exactly one row
     * is unchecked. That row's id and title go to scheduledrecId and conflict_deactivate_Title,
     * and its schedule is deleted with showconflictResolved set.
     */
    private void showalertConflictRecordSelection() {


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);


        // relRecord supplies only the layout parameters; with attachToRoot false the inflated view
        // is not added to it.
        View layout = getActivity().getLayoutInflater().inflate(
                R.layout.conflict_selection_alert, relRecord, false);
        TextView txtSave = layout.findViewById(R.id.Txt_save);
        TextView txtCancel = layout.findViewById(R.id.Txt_cancel);

        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new CustomEventsAdapter(epgConflictModelDatas));

        builder.setView(layout);
        builder.setCancelable(false);
        android.app.AlertDialog d = builder.show();


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel restores the screen and, for a conflicted program, goes back to the
                // conflict prompt.
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
                d.dismiss();
                if (isConflict) {
                    showalertConflict();
                }

            }
        });
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rows flagged isConflict are the checked ones, and the last unchecked row
                // provides the id and the title. With three rows: two checked gives count 2 = size
                // - 1 and proceeds, none checked gives 0 and the first toast, and all three
                // checked gives 3 and the second toast. With a single row, leaving it unchecked
                // gives 0 = size - 1 and proceeds.
                if (epgConflictModelDatas.size() > 0 && data.size() > 0) {
                    int count = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isConflict)
                            count++;
                        else {
                            scheduledrecId = data.get(i).getId();
                            conflict_deactivate_Title = data.get(i).getRecTitle();
                        }
                    }
                    if (count == data.size() - 1) {
                        d.dismiss();
                        showProgressDialog(true);
                        showconflictResolved = true;
                        isSeries();
                    } else if (count == 0) {
                        Toast.makeText(context,getString(R.string.resolve_conflict1),Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(context,getString(R.string.resolve_conflict2),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        d.show();
    }


    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            numFragments = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                Fragment summaryTab = new EPG_Summary_Tab();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("json_obj_PI", jsonObjectPI.toString());
                    summaryTab.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return summaryTab;
            }
            Fragment castCrewTab = new Single_Episode_CastCrew_Tab();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("json_obj_PI", jsonObjectPI.toString());
                castCrewTab.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return castCrewTab;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.summary);
                case 1:
                    return getResources().getString(R.string.castcrew);
                default:
                    return getResources().getString(R.string.summary);
            }
        }
    }


    /**
     * Binds the conflict rows from the outer data field; the constructor assigns that field
     * instead of keeping its own list.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {

        private CustomEventsAdapter(ArrayList<EPGConflictModelData> DATA) {
            data = DATA;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View eventsView = inflater.inflate(R.layout.resolve_conflict_recyclerview, parent, false);

            return new MyViewHolder(eventsView);
        }

        /**
         * First-pass defaults: during the first bind of each row, every row whose id differs from
         * conflictedId is checked. localPos counts the bound rows and clears isFirst after the
         * last index, so rebinding after notifyDataSetChanged keeps the user's choices. With three
         * rows, binding positions 0, 1 and 2 takes localPos to 0, 1 and 2, and isFirst turns false
         * at 2.
         */
        boolean isFirst = true;
        int localPos = -1;

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            holder.recTitle.setText(data.get(position).getRecTitle());

            // The tags carry the position that itemCheckChanged reads back from the clicked radio
            // button.
            holder.radioBtn.setTag(holder.getAdapterPosition());
            holder.recTitle.setTag(holder.getAdapterPosition());
            holder.recordLayout.setTag(holder.getAdapterPosition());

            if(isFirst){
                //set default conflict not selected and others as checked
                if(!data.get(position).getId().equals(conflictedId)) {
                    holder.radioBtn.setChecked(true);
                    data.get(position).setConflict(true);
                }
                localPos++;
                if(localPos == data.size() - 1){
                    isFirst=false;
                }
            }

            holder.radioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemCheckChanged(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            final TextView txtId, recTitle;

            final RadioButton radioBtn;
            final LinearLayout recordLayout;

            MyViewHolder(View itemView) {
                super(itemView);
                recordLayout = (LinearLayout) itemView.findViewById(R.id.recordLayout);
                txtId = (TextView) itemView.findViewById(R.id.txtId);
                recTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                radioBtn = (RadioButton) itemView.findViewById(R.id.radioBtn);
            }
        }

        /**
         * Toggles the row from its model flag, not from the button's current state, so the button
         * and the flag end up agreeing; notifyDataSetChanged then rebinds every row.
         */
        private void itemCheckChanged(View v) {
            int position = (Integer) v.getTag();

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
         * Each position reports its own view type, so a holder is never recycled into a different
         * row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


    }// end of CustomEventsAdapter

    /**
     * Returns false when EndUtc is empty. Both bounds are inclusive, so the exact start and end
     * instants count as on air.
     */
    private boolean isCurrentProgram() {
        // StartUtc should be less than current time and EndUtc should be gtr than current time to display recording soon after program is on.
        return hotwireUtil.isnotempty(jsonObjectRRG.optString("EndUtc", ""))
                && ((Calendar.getInstance().getTimeInMillis()) >= (hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.optString("StartUtc", "")), context)))
                && ((Calendar.getInstance().getTimeInMillis()) <= (hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.optString("EndUtc", "")), context)));
    }

    /**
     * Takes the channel number from the header: the text before the first ":" if there is one,
     * otherwise the text before the first space. "12 NEWS" and "12:NEWS" both give "12"; text with
     * neither separator, or with an empty first part, gives "".
     */
    private String getChannelNameSplit() {
        if (hotwireUtil.isnotempty(recordHdNum.getText().toString())) {
            String channel = recordHdNum.getText().toString();
            if (hotwireUtil.isnotempty(channel)) {
                if (channel.contains(":")) {
                    String[] parts = channel.split(":");
                    if (hotwireUtil.isnotempty(parts[0]))
                        return parts[0];
                } else if (channel.contains(" ")) {
                    String[] parts = channel.split(" ");
                    if (hotwireUtil.isnotempty(parts[0]))
                        return parts[0];
                }
            }
        }
        return "";
    }

    /**
     * Leaving the screen restores the parent's guide title.
     */
    @Override
    public void onStop() {
        super.onStop();
        final ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            if (mParentActivity != null) {
                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.guide));
            }
            actionBar.setTitle("");
        }
    }

    /**
     * Cancels each listed task that is still RUNNING, so onCancelled runs instead of an
     * onPostExecute touching views that are gone, and removes the pending completion runnable. The
     * "GuideReceiver" broadcast is sent on every destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final AppCompatActivity activity = (AppCompatActivity) context;
        final ActionBar actionBar = (activity).getSupportActionBar();
        if (actionBar != null && mParentActivity != null) {
            mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.guide));
        }
        if (getChannelInfo != null && getChannelInfo.getStatus() == AsyncTask.Status.RUNNING)
            getChannelInfo.cancel(true);
        if (getProgrmInfo != null && getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING)
            getProgrmInfo.cancel(true);
        if (cacnel_record != null && cacnel_record.getStatus() == AsyncTask.Status.RUNNING) {
            cacnel_record.cancel(true);
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        } else {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        }
        if (cancelSeries_record != null && cancelSeries_record.getStatus() == AsyncTask.Status.RUNNING) {
            cancelSeries_record.cancel(true);
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        } else {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        }

        if (stopRecord != null && stopRecord.getStatus() == AsyncTask.Status.RUNNING) {
            stopRecord.cancel(true);
            if (handler != null)
                handler.removeCallbacks(myRunnable);
            else if (handler != null)
                handler.removeCallbacks(myRunnable);
        }

        if (getPosterArt != null && getPosterArt.getStatus() == AsyncTask.Status.RUNNING)
            getPosterArt.cancel(true);

        if (getConflictInfo != null && getConflictInfo.getStatus() == AsyncTask.Status.RUNNING)
            getConflictInfo.cancel(true);

        if (getScheduledList != null && getScheduledList.getStatus() == AsyncTask.Status.RUNNING)
            getScheduledList.cancel(true);
        hotwireUtil.logs("EPG_REC_ondestroy", "EPG_REC_ondestroy");
        context.sendBroadcast(new Intent().setAction("GuideReceiver"));
    }

    /**
     * Resolves the channel label without a request when possible. A ChannelName from preferences
     * is shown as is. Otherwise getchannelnameutil is tried on jsonObjectRRG, so "12:NEWS" shows
     * "12 NEWS" and keeps "NEWS" as ChannelName, and an empty result falls back to GetChannelInfo
     * after a token refresh. The direct paths build the tabs and reveal the record area here; the
     * network path does so in GetChannelInfo.
     */
    private void getchannelname() {
        try {
            if (!hotwireUtil.isnotempty(ChannelName)) {
                hotwireUtil.logs("analyse ", "getchannelname");
                String channelName = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
                if (!TextUtils.isEmpty(channelName)) {
                    recordHdNum.setText(channelName.replace(":", " "));
                    if (channelName.contains(":")) {
                        String[] s = channelName.split(":");
                        if (hotwireUtil.isnotempty(s[1]))
                            ChannelName = s[1];
                    }
                    setupViewPager(viewPager, tabLayout);
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                } else {
                    //service call for channel info
                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {
                            try {
                                if (getChannelInfo != null) {
                                    getChannelInfo.execute();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {

                        }
                    });

                }

            } else {
                recordHdNum.setText(ChannelName);
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for recording. A conflict check on the cached scheduled list, run only when both
     * that list and "PastRecordings" are in preferences, can block the request with the
     * maximum-schedule dialog. The save flags written before EPG_Record_Save opens are: episode
     * true for "Episode", all false for "Series", and episode plus program true for a program that
     * is not an episode.
     */
    private void showalert() {
        boolean isconflict = false;
        if (prefs != null && prefs.contains(context.getResources().getString(R.string.scheduledRecordsList)) && jsonObjectRRG!=null &&  prefs.contains("PastRecordings")) {
            String scheduled_record_res = prefs.getString(context.getResources().getString(R.string.scheduledRecordsList), "");
            String pastRecordings = prefs.getString("PastRecordings","");
            if (hotwireUtil.isnotempty(scheduled_record_res)) {
                isconflict = hotwireUtil.checkScheduledConflict(scheduled_record_res, jsonObjectRRG.optString("StartUtc"), jsonObjectRRG.optString("EndUtc"), context,pastRecordings);
            }

        }

        hotwireUtil.logs("analyse isconflict ", String.valueOf(isconflict));
        if (!isconflict) {

            // An episode can be scheduled only while its EndUtc is in the future. An ended one
            // shows the cannot-schedule toast, and an empty EndUtc shows nothing.
            if (hotwireUtil.isnotempty(jsonObjectPI.toString())) {

                if (jsonObjectPI.optBoolean("IsEpisode", false)) {
                    if (hotwireUtil.isnotempty(jsonObjectRRG.optString("EndUtc", ""))) {
                        hotwireUtil.logs("ENDUTDNNNN", String.valueOf(hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.optString("EndUtc", "")), context)).concat(" ").concat(String.valueOf(Calendar.getInstance().getTimeInMillis())));
                        if (hotwireUtil.milliseconds_from_date_TIME(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.optString("EndUtc", "")), context) > Calendar.getInstance().getTimeInMillis()) {

                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                            View layout = getActivity().getLayoutInflater().inflate(
                                    R.layout.epg_alert_popup, relRecord, false);
                            TextView txtEpisode = (TextView) layout.findViewById(R.id.Txt_episode);
                            TextView txtSeries = (TextView) layout.findViewById(R.id.Txt_series);
                            TextView txtCancel = (TextView) layout.findViewById(R.id.Txt_cancel);
                            builder.setView(layout);
                            final android.app.AlertDialog d = builder.show();

                            txtCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });

                            txtEpisode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    d.dismiss();
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("save_opt_episode", true);
                                    editor.putBoolean("save_opt_program", false);
                                    editor.putBoolean("save_opt_RecordSeries", false);
                                    editor.apply();
                                    Bundle bundle =  new Bundle();
                                    bundle.putBoolean("IS_GUIDE",launchedFromGuide);
                                    hotwireUtil.addFragmentWithBundle((AppCompatActivity) activity, R.id.fragment_container, EPG_Record_Save.IDENTIFIER, context.getResources().getString(R.string.recordEpisode)
                                            , true, false,bundle);
                                }
                            });

                            txtSeries.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    d.dismiss();
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("save_opt_episode", false);
                                    editor.putBoolean("save_opt_program", false);
                                    editor.putBoolean("save_opt_RecordSeries", false);
                                    editor.apply();
                                    Bundle bundle =  new Bundle();
                                    bundle.putBoolean("IS_GUIDE", launchedFromGuide);
                                    hotwireUtil.addFragmentWithBundle((AppCompatActivity) activity, R.id.fragment_container, EPG_Record_Save.IDENTIFIER, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.series))
                                            , true, false,bundle);
                                }
                            });

                            d.show();
                        } else {
                            hotwireUtil.customToast(context,getString(R.string.cannotSchedule),Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("save_opt_episode", true);
                    editor.putBoolean("save_opt_program", true);
                    editor.putBoolean("save_opt_RecordSeries", false);
                    editor.apply();
                    hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, EPG_Record_Save.IDENTIFIER, context.getResources().getString(R.string.recordEpisode)
                            , true, false);
                }
            }

        } else {
            showToastMsgAlert();
        }


    }

    /**
     * Non-cancelable dialog with the maximum-schedule message; OK only closes it.
     */
    private void showToastMsgAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.maximum_schedule_reached));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert,context);
    }

    /**
     * Asks to cancel a scheduled recording. The title and message depend on whether it is a series
     * recording and whether the program has an episode title, e.g. <Title>---"<EpisodeTitle>". OK
     * calls HomeUpNavigation(false), which the cancel task sets back to true, and runs the cancel
     * through isSeries.
     */
    private void showalertCancel() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
            builder.setTitle(getResources().getString(R.string.Dont_Record).concat(" ?"));
        else
            builder.setTitle(getResources().getString(R.string.Cancelrecord));
        try {
            if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0 && jsonObjectPI.getString("EpisodeTitle") != null && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                    builder.setMessage(getResources().getString(R.string.Cancelrecord_msg).concat(" this episode of ").concat(jsonObjectPI.optString("Title", "")).concat("---\"").concat(jsonObjectPI.optString("EpisodeTitle", "") + "\" ").concat(getResources().getString(R.string.series)).concat("?"));
                else
                    builder.setMessage(getResources().getString(R.string.Cancelrecord_msg).concat(" ").concat(jsonObjectPI.optString("Title", "")).concat("---\"").concat(jsonObjectPI.optString("EpisodeTitle", "") + "\" ?"));
            } else
            if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                builder.setMessage(getResources().getString(R.string.Cancelrecord_msg).concat(" this episode of ").concat(jsonObjectPI.optString("Title", "")).concat(" ").concat(getResources().getString(R.string.series).concat("?")));
            else
                builder.setMessage(getResources().getString(R.string.Cancelrecord_msg).concat(" ").concat(jsonObjectPI.optString("Title", "")).concat(" ?"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(true);
                ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                isSeries();

            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert,context);
    }

    /**
     * Builds the series scheduled-list query into URL, filtering SeriesDefinitionId on the
     * storeSeriesId GUID; %20 and %22 are an encoded space and double quote. Nothing is set
     * without storeSeriesId.
     */
    private void cancelAllScheduledRecords(){

        try {
            showProgressDialog(true);
            if(jsonObjectRRG.has("storeSeriesId")){
                URL = "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22".concat(jsonObjectRRG.getString("storeSeriesId")).concat("%22").concat(")");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Collects every Id in "Items". With ids present, the delete index is reset to 0, progress
     * shows "0 of N" and the first delete starts; otherwise the single record is cancelled
     * directly. A missing "Items" array is caught and nothing is started.
     */
    private void loadScheduledIds(JSONObject responseObj){

        if(responseObj!=null){
            try {
               JSONArray items =  responseObj.getJSONArray("Items");
                ScheduledIds = new ArrayList<>();
               for(int i=0;i<items.length();i++){
                   JSONObject scheduledObj = items.getJSONObject(i);
                   ScheduledIds.add(scheduledObj.optString("Id",""));
               }
                if (ScheduledIds.size()> 0){
                    //call respective API's
                    ScheduledIdDeleteCount = 0;
                    showRecProgress(0);
                    cancelSeriesRecord();
                } else isCancelDirect();

            }
            catch (Exception ex){
                ex.printStackTrace();
            }

        }

    }
    /**
     * Shown when the series list cannot be read; the record area stays visible.
     */
    private void isCancelSeriesToast(){
        hideProgressDialog();
        relRecord.setVisibility(View.VISIBLE);
        hotwireUtil.customToast(context, context.getResources().getString(R.string.unabletocancel), Toast.LENGTH_LONG);
    }
    /**
     * A fresh Cacnel_record is made on each call because an AsyncTask runs only once, and it
     * starts only if the token refresh succeeds.
     */
    private void isSeries() {

        //Both series and single recordings are cancelled through Cacnel_record
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {

                if (jsonObjectRRG.optBoolean("IsSeriesRecording", false)) {
                    cacnel_record = new Cacnel_record();
                    cacnel_record.execute();
                } else {
                    cacnel_record = new Cacnel_record();
                    cacnel_record.execute();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {

            }
        });
    }

    /**
     * Used once the series list is handled or turns out empty; the same Cacnel_record URL rules
     * apply.
     */
    private void isCancelDirect() {

        //make a call to Cacnel_record after the series
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                cacnel_record = new Cacnel_record();
                cacnel_record.execute();
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {

            }
        });
    }
    /**
     * Deletes ScheduledIds[ScheduledIdDeleteCount]. onPostExecute advances the index whether or
     * not that delete worked, so one failure does not stop the loop. After the last id, a
     * one-second delayed step hides the progress text, shows a singular or plural toast based on
     * Scheduledcount, and cancels the main record through isCancelDirect. With three ids,
     * completions raise the index to 1, 2 and 3, and the final step is posted at 3.
     */
    private class CancelSeries_record extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String id="";
            try {
                id = ScheduledIds.get(ScheduledIdDeleteCount);
                URL url = new URL(cc.getIpaddr() + "Scheduled/" + id);
                hotwireUtil.logs("delete scheduled tab records in series api", String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("DELETE");
                conn.setConnectTimeout(30000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("MDSToken", new common_class(context).getMDSToken());

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                responseCode = conn.getResponseCode();
                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ScheduledIdDeleteCount = ScheduledIdDeleteCount+1;
            showRecProgress(ScheduledIdDeleteCount);
            // A new Handler is created on each completion; the latest myRunnable is the one
            // onDestroy removes.
            handler = new Handler();
            try {
                if (responseCode == 200) {
                    hotwireUtil.logs("delete scheduled tab records in series api result", s);
                    responseCode = 0;
                    if(ScheduledIds.size()== ScheduledIdDeleteCount){
                        myRunnable = new Runnable() {

                            @Override
                            public void run() {
                                txtRecordProgress.setVisibility(View.GONE);
                                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                                if(Scheduledcount<=1) {
                                    Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                }
                                else Toast.makeText(context, context.getResources().getString(R.string.record).concat("s").concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                isCancelDirect();

                            }
                        };
                        handler.postDelayed(myRunnable, 1000);
                    }
                    else cancelSeriesRecord();
                } else {
                    if(ScheduledIds.size()== ScheduledIdDeleteCount) {
                        myRunnable = new Runnable() {

                            @Override
                            public void run() {
                                txtRecordProgress.setVisibility(View.GONE);
                                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                                if(Scheduledcount<=1) {
                                    Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                }
                                else Toast.makeText(context, context.getResources().getString(R.string.record).concat("s").concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                isCancelDirect();
                            }
                        };
                        handler.postDelayed(myRunnable, 1000);
                    }
                       else cancelSeriesRecord();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(ScheduledIds.size()== ScheduledIdDeleteCount) {
                    myRunnable = new Runnable() {

                        @Override
                        public void run() {
                            txtRecordProgress.setVisibility(View.GONE);
                            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                            if(Scheduledcount<=1) {
                                Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                            }
                            else Toast.makeText(context, context.getResources().getString(R.string.record).concat("s").concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                            isCancelDirect();
                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                }
                   else cancelSeriesRecord();
            }
        }
    }
    /**
     * Starts the next per-id delete with a fresh task after a token refresh;
     * ScheduledIdDeleteCount selects which id is deleted.
     */
    private void cancelSeriesRecord() {

        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                cancelSeries_record = new CancelSeries_record();
                cancelSeries_record.execute();
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {

            }
        });
    }
    /**
     * Deletes the chosen schedule, following the URL rules below. A 200 finishes after 100 ms:
     * after a conflict choice it shows the resolved dialog, and otherwise it leaves this screen by
     * one of three back-stack paths. Any other status or an error shows a toast and restores the
     * screen.
     */
    private class Cacnel_record extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {


                // Picks the DELETE target. A recording chosen when resolving a conflict goes to
                // Scheduled/scheduledrecId. A series recording goes to Scheduled/DeleteSeriesid
                // when seriesRecId is non-empty, and to Series/scheduledrecId otherwise. Anything
                // else goes to Scheduled/scheduledrecId. Both arms of the isScheduledRecord test
                // choose the same URL.
                URL url = showconflictResolved ? new URL(cc.getIpaddr() + "Scheduled/" + scheduledrecId) : jsonObjectRRG.optBoolean("isScheduledRecord", false) ?

                            jsonObjectRRG.optBoolean("IsSeriesRecording", false) ? hotwireUtil.isnotempty(seriesRecId) ? new URL(cc.getIpaddr() + "Scheduled/" + DeleteSeriesid)
                            : new URL(cc.getIpaddr() + "Series/" + scheduledrecId) : new URL(cc.getIpaddr() + "Scheduled/" + scheduledrecId)

                        :

                           jsonObjectRRG.optBoolean("IsSeriesRecording", false) ?  hotwireUtil.isnotempty(seriesRecId) ? new URL(cc.getIpaddr() + "Scheduled/" + DeleteSeriesid)
                            : new URL(cc.getIpaddr() + "Series/" + scheduledrecId) : new URL(cc.getIpaddr() + "Scheduled/" + scheduledrecId);

                // FirebasePerfUrlConnection.instrument wraps the connection for Firebase
                // Performance network tracing; the MDSToken header goes with the DELETE.
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("DELETE");
                conn.setConnectTimeout(30000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("MDSToken", cc.getMDSToken());

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // getInputStream throws for error statuses, so a rejected delete returns null and
                // is handled by the null branch of onPostExecute.
                responseCode = conn.getResponseCode();
                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (s != null) {
                    if (responseCode == 200) {
                        responseCode = 0;
                        handler = new Handler();
                        myRunnable = new Runnable() {

                            @Override
                            public void run() {
                                if (showconflictResolved) {
                                    showalertConflictResolved();
                                } else {
                                    ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                                    if(!hotwireUtil.isnotempty(seriesRecId))
                                        Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                    FragmentManager fm = getFragmentManager();
                                    if (fm != null) {
                                      // The entry below the top decides where to go. An empty name
                                      // marks the status change, refreshes live TV and pops only
                                      // the top entry. Otherwise, a top entry named
                                      // past_recordings pops back to the fision_tv entry, keeping
                                      // it (flag 0), and opens the guide, and any other top entry
                                      // is simply popped. At least two back-stack entries are
                                      // needed.
                                      String tag  = Objects.requireNonNull(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName());
                                        if(tag.equalsIgnoreCase("")) {
                                            SharedPreferenceManager.store("isRecordingStatusChange", "true");
                                            if(mParentActivity != null)
                                                mParentActivity.manageVisibilityofToolbarText(true);
                                            BroadCastManager.sendLocalBoardCast("REFRESH_LIVE_TV");
                                            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(),1);
                                        }
                                        else if(Objects.requireNonNull(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName()).equalsIgnoreCase(activity.getString(R.string.past_recordings))){
                                            fm.popBackStack(getString(R.string.fision_tv),0);
                                            navigateToGuide();
                                        }
                                        else {
                                            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);
                                            fm.beginTransaction().commitAllowingStateLoss();
                                        }
                                    }

                                }
                            }
                        };
                        handler.postDelayed(myRunnable, 100);
                    } else {
                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                        // For a failed status, the toast names either the series or the recording,
                        // the toolbar text comes back and the top entry is popped.
                        if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                            Toast.makeText(context, context.getResources().getString(R.string.unabletocancel).concat(" ").concat(context.getResources().getString(R.string.series)), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, context.getResources().getString(R.string.unabletocancel).concat(" ").concat(context.getResources().getString(R.string.record)), Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                        if(mParentActivity != null)
                            mParentActivity.manageVisibilityofToolbarText(true);
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {

                            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(),1);
                            fm.beginTransaction().commitAllowingStateLoss();

                        }
                        hideProgressDialog();
                        relRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                    // A null body, which comes from an exception during the request, shows the
                    // retry toast; only the non-series path also pops the top entry.
                    if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                        Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                    else {
                        Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                        if(mParentActivity != null)
                            mParentActivity.manageVisibilityofToolbarText(true);
                        hideProgressDialog();
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {

                            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(),1);
                            fm.beginTransaction().commitAllowingStateLoss();

                        }
                        hideProgressDialog();
                        relRecord.setVisibility(View.VISIBLE);
                    }
                }

                hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Shows progress such as "<canceled> 2 <of> 5 " for count 2 and Scheduledcount 5; nothing is
     * shown while the total is zero or negative.
     */
    private void showRecProgress(int count) {

        String msg = context.getResources().getString(R.string.canceled);

        int total = Scheduledcount;
        if (total <= 0)
            total = 0;

        if (total > 0) {
            txtRecordProgress.setVisibility(View.VISIBLE);
            String progress_msg = msg.concat(" ").concat(String.valueOf(count)).concat(" ").concat(context.getResources().getString(R.string.of)).concat(" ").concat(String.valueOf(total)).concat(" ");
            txtRecordProgress.setText(progress_msg);
        }

    }

    /**
     * True only for a program flagged ScheduledForRecording, with a non-empty scheduled id and an
     * IsSeriesRecording value that is present and false. A missing flag, or one that getBoolean
     * cannot read, gives false.
     */
    private boolean isEpisodeScheduled(){
        if(jsonObjectRRG!=null && jsonObjectRRG.length()>0 && jsonObjectRRG.optBoolean("ScheduledForRecording", false) && scheduledrecId.length() > 0 ){
            if (jsonObjectRRG.has("IsSeriesRecording")) {
                boolean isSeries_recording;
                try {
                    isSeries_recording = jsonObjectRRG.getBoolean("IsSeriesRecording");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return !isSeries_recording;
            }
        }
        return false;
    }

    /**
     * Marks the recording status as changed. When a token is available it clears the cached guide
     * data and replaces the content with Guide_Search_Viewpager_Fragment titled add_rec; without a
     * token only a toast is shown.
     */
    private void navigateToGuide()
    {
        try{
            SharedPreferenceManager.store("isRecordingStatusChange", "true");
            if(istokenavailable()) {
                cc.setTvFisionClick(true);
                checkEPGinShared();

                    Intent intent = new Intent(activity, DashBoardInnerActivity.class);
                    intent.putExtra("fragment_to_open", Guide_Search_Viewpager_Fragment.IDENTIFIER);
                    intent.putExtra("toolBarTitle", activity.getString(R.string.add_rec));
                    redirectFragment(Guide_Search_Viewpager_Fragment.IDENTIFIER, activity.getString(R.string.add_rec));

            }
            else{
                showtoast();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a fragment from its class name by reflection, so the class needs a public no-argument
     * constructor; any reflection failure is only logged and nothing is shown.
     */
    private void redirectFragment(String toOpen, String toolbarTitle) {
        if (hotwireUtil.isnotempty(toOpen)) {

            try {
                Class fragmentClass = Class.forName(toOpen);
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                hotwireUtil.replaceFragment((AppCompatActivity) context, R.id.fragment_container, fragment,toolbarTitle, true, false);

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
     * True when the preferences hold "Token" or the MDS token is non-empty.
     */
    private boolean istokenavailable()
    {
        SharedPreferences prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        common_class cc = new common_class(getActivity());
        String mdstoken = cc.getMDSToken();
        return prefs.contains("Token") || mdstoken.length() > 0;
    }

    /**
     * Removes "EPG_data" and "epgSearch" when they are present, so the next reader of these
     * preferences finds neither key.
     */
    private void checkEPGinShared()
    {
        SharedPreferences my_share_pref;
        SharedPreferences.Editor editor;
        my_share_pref = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        editor = my_share_pref.edit();

        if (my_share_pref.contains("EPG_data"))
        {
            editor.remove("EPG_data");
            editor.apply();
        }
        if (my_share_pref.contains("epgSearch"))
        {
            editor.remove("epgSearch");
            editor.apply();
        }
    }
    private void showtoast()
    {
        Toast.makeText(getActivity(),getString(R.string.UnableToFetchInformation),Toast.LENGTH_LONG).show();
    }

    /**
     * Asks to stop the single recording in progress, with a message that uses the title and the
     * episode title when present. OK calls HomeUpNavigation(false) and stops the recording through
     * Stop_record after a token refresh.
     */
    private void showStopRecordingalert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(getResources().getString(R.string.Recording_type_stop).concat(" ?"));

        try {
            if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0 && jsonObjectPI.getString("EpisodeTitle") != null && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase().concat(" " + jsonObjectPI.optString("Title", "") + "---\"" + jsonObjectPI.optString("EpisodeTitle", "") + "\" ?")));
            } else if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !jsonObjectPI.getString("Title").isEmpty() && !jsonObjectPI.getString("Title").equals("null"))
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()).concat(" " + jsonObjectPI.optString("Title", "") + " ?"));
            else
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()).concat("  ?"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(true);
                ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                stopRecording();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    /**
     * Creates a fresh Stop_record once the token refresh succeeds; used by the single-recording
     * stop dialog.
     */
    private void stopRecording() {
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                stopRecord = new Stop_record();
                stopRecord.execute();
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {

            }
        });
    }

    /**
     * Same dialog for a series recording in progress. Stop_record then targets
     * DeleteSeriesRecordingId, because the click handler reaches this dialog only when
     * IsCurrentRecording is false.
     */
    private void showStopSeriesRecordingalert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getResources().getString(R.string.Recording_type_stop).concat(" ?"));

        try {
            if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0 && jsonObjectPI.getString("EpisodeTitle") != null && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase().concat(" " + jsonObjectPI.optString("Title", "") + "---\"" + jsonObjectPI.optString("EpisodeTitle", "") + "\" ?")));
            } else if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !jsonObjectPI.getString("Title").isEmpty() && !jsonObjectPI.getString("Title").equals("null"))
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()).concat(" " + jsonObjectPI.optString("Title", "") + " ?"));
            else
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()).concat("  ?"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(true);
                ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                // The task object is created before the token refresh and started in its success
                // callback.
                stopRecord = new Stop_record();
                HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject response) {
                        if (stopRecord != null) {
                            stopRecord.execute();
                        }
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError error) {

                    }
                });
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    /**
     * Builds a new tab fragment on every call. If jsonObjectPI is still null, the argument step
     * throws, is caught, and the fragment opens without the program JSON.
     */
    private void replaceFragment(int tabPosition) {
        Fragment fragment;
        if (tabPosition == 0) {
            fragment = new EPG_Summary_Tab();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("json_obj_PI", jsonObjectPI.toString());
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment = new Single_Episode_CastCrew_Tab();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("json_obj_PI", jsonObjectPI.toString());
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tabs swap child fragments into framecastsummaryEpg using this fragment's child
        // fragment manager. Each fragment gets the program JSON as an argument.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Replace leaves exactly one child fragment in framecastsummaryEpg at a time.
        ft.replace(R.id.framecastsummaryEpg, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Positions other than 0 and 1 are ignored.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(tabPosition);
                break;
            case 1:
                replaceFragment(tabPosition);
                break;
        }
    }

    /**
     * Stops a recording in progress with a PUT of an XML body that sets IsCurrentlyRecording to
     * false. The target is Recorded/<scheduledrecId> for a single recording and
     * Recorded/<DeleteSeriesRecordingId> otherwise.
     */
    private class Stop_record extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            DefaultHttpClient client;
            HttpPut httpPut;
            HttpResponse httpResponse;
            InputStream instream;
            StringBuilder sb;
            String line, result = "";
            // Reset first, so a failure before the status is read leaves 0 and takes the failure
            // path.
            responseCode = 0;

            try {
                client = new DefaultHttpClient();
                if(IsCurrentRecording)
                httpPut = new HttpPut(cc.getIpaddr() + "Recorded/" + scheduledrecId);
                else   httpPut = new HttpPut(cc.getIpaddr() + "Recorded/" +DeleteSeriesRecordingId);

                String content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<Recorded \n" +
                        "  IsCurrentlyRecording=\"false\">\n" +
                        "</Recorded>";

                StringEntity se = new StringEntity(content, "UTF-8");

                se.setContentType("text/xml");
                httpPut.setEntity(se);
                httpPut.setHeader("Content-type", "application/xml");
                httpPut.setHeader("MDSToken", cc.getMDSToken());

                httpResponse = FirebasePerfHttpClient.execute(client, httpPut);

                instream = httpResponse.getEntity().getContent();
                if (instream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(instream));
                    sb = new StringBuilder();

                    while ((line = br.readLine()) != null) {

                        sb.append(line);
                    }
                    result = sb.toString();
                    instream.close();
                }

                responseCode = httpResponse.getStatusLine().getStatusCode();
                return result;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            hideProgressDialog();
            try {
                // A 200 finishes after 100 ms with a toast and the same back-stack rules as
                // Cacnel_record. Every other status, and any exception here, shows the retry
                // toast, restores the toolbar text and pops the top entry.
                if (responseCode == 200) {

                    responseCode = 0;
                    handler = new Handler();
                    myRunnable = new Runnable() {

                        @Override
                        public void run() {
                            if (showconflictResolved) {
                                showalertConflictResolved();
                            } else {
                                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                                if(hotwireUtil.isnotempty(seriesRecId)) {
                                    Toast.makeText(context, "Stop Recording Successfully", Toast.LENGTH_SHORT).show();
                                }
                                else Toast.makeText(context, "Stop Recording Successfully", Toast.LENGTH_SHORT).show();
                                FragmentManager fm = getFragmentManager();
                                if (fm != null) {
                                    String tag  = Objects.requireNonNull(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName());
                                    if(tag.equalsIgnoreCase("")) {
                                        SharedPreferenceManager.store("isRecordingStatusChange", "true");
                                        if(mParentActivity != null)
                                            mParentActivity.manageVisibilityofToolbarText(true);
                                        BroadCastManager.sendLocalBoardCast("REFRESH_LIVE_TV");
                                        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(),1);
                                    }
                                    else if(Objects.requireNonNull(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName()).equalsIgnoreCase(activity.getString(R.string.past_recordings))){
                                        fm.popBackStack(getString(R.string.fision_tv),0);
                                        navigateToGuide();
                                    }
                                    else {
                                        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);
                                        fm.beginTransaction().commitAllowingStateLoss();
                                    }
                                }

                            }
                        }
                    };
                    handler.postDelayed(myRunnable, 100);
                } else {
                    if (responseCode == 419) {

                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                        if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                            Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                        if(mParentActivity != null)
                            mParentActivity.manageVisibilityofToolbarText(true);
                        hideProgressDialog();
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {

                            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(),1);
                            fm.beginTransaction().commitAllowingStateLoss();

                        }
                        hideProgressDialog();
                        relRecord.setVisibility(View.VISIBLE);

                    } else {
                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                        if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                            Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                        if(mParentActivity != null)
                            mParentActivity.manageVisibilityofToolbarText(true);
                        hideProgressDialog();
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {

                            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(),1);
                            fm.beginTransaction().commitAllowingStateLoss();

                        }
                        hideProgressDialog();
                        relRecord.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                if (jsonObjectRRG.optBoolean("IsSeriesRecording", false))
                    Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                if(mParentActivity != null)
                    mParentActivity.manageVisibilityofToolbarText(true);
                hideProgressDialog();
                FragmentManager fm = getFragmentManager();
                if (fm != null) {

                    fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(),1);
                    fm.beginTransaction().commitAllowingStateLoss();

                }
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Asks the remote-command endpoint to tune the device (cc.getDeviceid()) to the channel by
     * posting JSON such as {"channel":"12","bypassExit":"true"}, with the remote-control token as
     * a Bearer header. It returns the body, or "Did not work!" when there is no content stream.
     */
    private class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            try {
                DefaultHttpClient client = new DefaultHttpClient();
                String deviceId = new common_class(context).getDeviceid();
                HttpPost httpPost = new HttpPost(new common_class(context).getIpaddr() + "RemoteCommand/" + deviceId + "/channel_tune");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channel", getChannelNameSplit());
                jsonObject.put("bypassExit", "true");
                String json = jsonObject.toString();
                hotwireUtil.logs("Remote command url", " " + httpPost.toString().concat("  ").concat(json).concat("channel_tune"));

                httpPost.setEntity(new StringEntity(json));
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");
                httpPost.setHeader("Authorization", "Bearer " + cc.getRemoteControlToken());

                HttpResponse httpResponse = FirebasePerfHttpClient.execute(client, httpPost);

                InputStream instream = httpResponse.getEntity().getContent();
                if (instream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(instream));
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    instream.close();
                } else {
                    sb = new StringBuilder("Did not work!");
                }
                response_code = httpResponse.getStatusLine().getStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                hotwireUtil.logs("Channel command res", " " + response_code);
                // response_code is reset to 0 in every outcome, and the visible effect is that the
                // progress dialog shown at the Watch tap is hidden.
                if (!s.equals("") && response_code != 200) {
                    response_code = 0;
                } else {
                    response_code = 0;
                }
                hideProgressDialog();
            } catch (Exception e) {
                response_code = 0;
                e.printStackTrace();
                hideProgressDialog();
            }
        }
    }

    /**
     * Fetches the series scheduled list at the base address plus URL. On a 200, an empty Items
     * array cancels the record directly and a non-empty one starts the per-id deletes through
     * loadScheduledIds. An empty body, any other status or an empty JSON object shows the
     * unable-to-cancel toast.
     */
    private class GetScheduledlistSeries extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(cc.getIpaddr() + URL);
                hotwireUtil.logs("get scheduled tab records in series api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                responseCode = urlConnection.getResponseCode();
                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    sb.append(inputLine).append('\n');
                }
                return sb.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if(hotwireUtil.isnotempty(s)) {
                    if (responseCode == 200) {
                        hotwireUtil.logs("get scheduled tab records in series api result", s);
                        responseCode = 0;
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.length() > 0) {
                             JSONArray jsonArray = jsonObject.getJSONArray("Items");
                            Scheduledcount = jsonArray.length();
                            if(Scheduledcount<=0)
                            {isCancelDirect();
                            } else loadScheduledIds(jsonObject);
                        } else
                            isCancelSeriesToast();

                    } else
                        isCancelSeriesToast();
                } else isCancelSeriesToast();


            } catch (Exception e) {
                // A parsing error shows the exception panel and hides the progress dialog, but
                // only while context is set.
                if (context != null) {
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();

                }
            }
        }
    }
}
