/*
 * Shows the details of one scheduled series recording and lets the user cancel it. onCreateView
 * loads the selected schedule record from shared preferences. onActivityCreated then starts a
 * chain of AsyncTasks: a poster fetch (sometimes after a series lookup) and GetScheduleInfo.
 * GetScheduleInfo replaces the record and starts GetProgrmInfo, which fills the header and finds
 * the channel, either from the record or through GetChannelInfo, before building the two tabs. The
 * tasks share the record objects and a single responseCode field, and several of them reset it to
 * 0 after handling a 200. Cancelling goes through a confirmation dialog and Delete_record, whose
 * delayed completion navigates back; onStart replays the last delete or stop outcome after a
 * pause, and onDestroy cancels running tasks and broadcasts whether the recording was cancelled.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment_new.listeners.RefreshScheduledFrag;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Scheduled series program details page
 */

public class Scheduled_Series_ProgressRecording extends BaseFragment implements RefreshScheduledFrag {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment_new.dashboard.recordings.Scheduled_Series_ProgressRecording";
    public static final String IDENTIFIER_TAG = "Scheduled_Series_ProgressRecording";

    /**
     * Bound once in initViews; record carries the status text and icon, and txtStop with imgStop
     * form the cancel button that a successful stop turns into an erase button.
     */
    private TextView recordTitle, recordSeasonNum, recordTimeleft, recordTimeslot, recordHdNum, txtException, record, txtStop;
    private ImageView recImg, recHd, imgStop;
    private RelativeLayout relException, relRecord;
    /**
     * An AsyncTask instance can execute only once, so refresh and GetScheduleInfo assign a new
     * instance to this field before each run.
     */
    private GetProgrmInfo getProgrmInfo;
    /**
     * Program info parsed in PopulateProgrminfo. It feeds the header, the cancel dialog text and
     * the json_obj_PI argument of both tab fragments, and stays null until that parse succeeds.
     */
    private JSONObject jsonObjectPI;
    private Context context;
    /**
     * Set from SeriesDefinitionId when present, otherwise from Id, and read only when Stop_record
     * builds its URL.
     */
    private String recId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * jsonObjectRRG starts as the record saved in preferences and is replaced by the
     * GetScheduleInfo response. jsonObjectRRGTemp keeps the first parsed copy unless
     * GetSeriesDataExtId replaces it, and only GetPosterArt reads it, to find the series image id.
     */
    private JSONObject jsonObjectRRG, jsonObjectRRGTemp;
    private Delete_record deleteRecord;
    private GetScheduleInfo getScheduleInfo;
    private GetChannelInfo getChannelInfo;
    private Stop_record stopRecord;
    private GetSeriesDataExtId getSeriesDataExtId;
    private GetPosterArt getPosterArt;
    private common_class cc;
    private DashBoardInnerActivity mParentActivity;
    /**
     * Hold the one-second delayed step that runs after a delete, so onDestroy can remove it if the
     * fragment is destroyed first.
     */
    private Handler handler;
    private Runnable myRunnable;
    /**
     * Last outcome passed to onpostmethod, either "DELETE" or "STOP"; it stays null until one of
     * them has run, and onStart replays it after a pause.
     */
    private String onPostStatus;
    private SharedPreferences prefs = null;
    /**
     * Both labels start empty and are only ever assigned, so a label built by one
     * Populate_ScheduleInfo call is kept by later calls whose response lacks that number.
     */
    private String SeasonNum = "", EpisodeNum = "";
    /**
     * Once refresh() sets this, every later GetProgrmInfo run fetches the scheduled item instead
     * of the program and only updates the record status row.
     */
    private boolean isRefresh = false;
    private final boolean onClick = false;
    /**
     * isappBackground is set in onPause and cleared in onStart; isRecordCancelled becomes true
     * only after a successful delete and is passed along by the broadcast in onDestroy.
     */
    private boolean isappBackground=false,isRecordCancelled = false;
    /**
     * HTTP status shared by the tasks: every background task except GetChannelInfo writes it, and
     * the onPostExecute methods compare it with 200. It keeps its previous value when a request
     * throws before the status is read.
     */
    private int responseCode = 0;

    @Override
    public void onResume() {
        super.onResume();


        // The context is the hosting activity, cast here to reach its support action bar. The
        // screen title is set through the parent's toolbar method, and the action bar's own title
        // is set empty.
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();

        if (actionBar != null) {
            if(mParentActivity!=null)
            {
                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.series_manage_schedule));

            }

            actionBar.setTitle("");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences(
                "ComonData", Context.MODE_PRIVATE);
        // The tasks are created here, after onCreateView has loaded jsonObjectRRG, because their
        // background work reads that record.
        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo = new GetChannelInfo();
        deleteRecord = new Delete_record();
        getScheduleInfo = new GetScheduleInfo();
        stopRecord = new Stop_record();
        getSeriesDataExtId = new GetSeriesDataExtId();
        getPosterArt = new GetPosterArt();

        // basic flow:In schedule series and  series episodes program details page
        //composite id--> series id,series defnetion id,series ext id-->episodes id--> programe id,channel id
        //-->schedule id

        if (jsonObjectRRG != null && jsonObjectRRG.has("SeriesExtId")) {
            // A SeriesExtId key holding JSON null means the id has to be looked up through the
            // series definition first. A real value lets GetPosterArt read it straight from
            // jsonObjectRRGTemp, which was parsed from the same preference.
            if (jsonObjectRRG.isNull("SeriesExtId")) {
                getSeriesDataExtId.execute();
            } else {
                getPosterArt.execute();
            }


        } else {
            // Taken when the record has no SeriesExtId key or failed to load; the lookup reads
            // SeriesDefinitionId from jsonObjectRRG, and if that read throws, the poster fetch is
            // never started.
            getSeriesDataExtId.execute();
        }
        // Runs whichever poster path was taken; it starts the chain that fills the header, the
        // channel and the tabs.
        getScheduleInfo.execute();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context and parent activity are captured here because every later step, including the
        // task callbacks, uses them. A host that is not a DashBoardInnerActivity makes the cast
        // throw, which leaves mParentActivity null so onResume skips the toolbar title.
        context = getActivity();
        try {
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cc = new common_class(context);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // Both objects are parsed separately from the same string, so jsonObjectRRGTemp is an
            // independent copy that is unaffected when jsonObjectRRG is reassigned. An empty
            // stored string makes the JSONObject constructor throw, so both stay null and the rest
            // of this block is skipped.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            jsonObjectRRGTemp = new JSONObject(prefs.getString("RRG_Json_Object", ""));

            // A non-empty RRG_Json_Object_New takes priority over RRG_Json_Object and is cleared
            // once read, so only one view creation consumes it.
            if (prefs.contains("RRG_Json_Object_New"))
                if (hotwireUtil.isnotempty(prefs.getString("RRG_Json_Object_New", ""))) {
                    jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object_New", ""));
                    jsonObjectRRGTemp = new JSONObject(prefs.getString("RRG_Json_Object_New", ""));
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("RRG_Json_Object_New", "");
                    edit.apply();
                }


            // The loaded record is written back under RRG_Json_Object_New, which getObject reads
            // on refresh; a record with no keys is not saved.
            if (jsonObjectRRG.length() > 0) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("RRG_Json_Object_New", jsonObjectRRG.toString());
                edit.apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        View rootView = inflater.inflate(R.layout.scheduled_series_progressrecording, container, false);


        /***********Initial ProgressDialog************/
        ProgressBar mProgressDialog = rootView.findViewById(R.id.loadingProgressbar);

        // The loading indicator stays up until a task callback either builds the tabs or shows the
        // error panel.
        showProgressDialog(true);
        initViews(rootView);

        return rootView;
    }

    /*******Initialize the views************/
    private void initViews(View rootView) {
        recImg = rootView.findViewById(R.id.rec_img);
        recHd = rootView.findViewById(R.id.rec_hd);
        record = rootView.findViewById(R.id.record);
        recordSeasonNum = rootView.findViewById(R.id.record_season_num);
        recordTimeslot = rootView.findViewById(R.id.record_timeslot);
        recordHdNum = rootView.findViewById(R.id.record_hd_num);
        recordTitle = rootView.findViewById(R.id.record_title);
        relException = rootView.findViewById(R.id.Rel_exception);
        txtException = rootView.findViewById(R.id.Txt_exception);
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        recordTimeleft = rootView.findViewById(R.id.record_timeleft);
        // The error panel starts hidden and is shown only by the failure branches of the task
        // callbacks.
        relException.setVisibility(View.GONE);
        txtStop = rootView.findViewById(R.id.txt_stop);
        imgStop = rootView.findViewById(R.id.img_stop);
        relException = rootView.findViewById(R.id.Rel_exception);
        relRecord = rootView.findViewById(R.id.Rel_record);

        // INVISIBLE keeps the space of the time-left text while the record label is shown; the
        // button starts as the don't-record action.
        hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
        recordTimeleft.setVisibility(View.INVISIBLE);
        record.setVisibility(View.VISIBLE);
        txtStop.setText(getResources().getString(R.string.Dont_Record));
        imgStop.setImageResource(R.drawable.button_stop_recording);

        // The listener only opens the confirmation dialog, and stays the same after a stop has
        // turned the button into erase; Delete_record does the work after OK.
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showalert();
            }
        });
    }


    /**
     * Adds the two tabs and replaces the child fragment in framecastsummaryschdule on each
     * selection. The listener reacts only to later selections, so setCurrentTabFragment(0) at the
     * end shows the first tab's content right away.
     */
    private void setupViewPager(final ViewPager viewPager, final TabLayout tabLayout) {


        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.summary)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.castcrew)));

        tabLayout.setupWithViewPager(viewPager);
        // Draws the left tab as selected and the right one as unselected, matching the first tab
        // shown below.
        hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_right_unselect, tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab backgrounds are redrawn for the new selection before the content fragment is
                // replaced.
                hotwireUtil.setTabBgDynamically(tabLayout);
                setCurrentTabFragment(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setCurrentTabFragment(0);


    }

    /**
     * Called through RefreshScheduledFrag. It reloads the saved record and runs the program query
     * again; with isRefresh set, that query fetches the scheduled item and only the record row
     * changes. A new GetProgrmInfo is created because a finished AsyncTask cannot execute again.
     */
    @Override
    public void refresh() {
        isRefresh = true;
        /********get the updated JSONobject**********/

        getObject();
        getProgrmInfo = new GetProgrmInfo();
        getProgrmInfo.execute();
    }

    /*******JSON parse of channel info api**************/
    private void PopulateChannelinfo(String serResponse) {
        // Expects an Items array and uses only its first entry; the channel number and call sign
        // are joined with two spaces, so 105 and ABC give "105  ABC". An empty array, a null
        // response or a malformed one throws and is caught, which leaves the channel text as it
        // was.
        try {
            JSONObject jsonObject = new JSONObject(serResponse);
            JSONArray Items = jsonObject.getJSONArray("Items");
            JSONObject json_chn = Items.getJSONObject(0);
            int finalChannelNum = json_chn.getInt("ChannelNumber");
            recordHdNum.setText(finalChannelNum + "  " + json_chn.getString("CallSign"));
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

    }

    /**********JSON parse of ProgramInfo api************/
    private void PopulateProgrminfo(String serResponseP) {

        try {
            // The field is set before Populate_ScheduleInfo, which reads it. That method catches
            // its own errors, so the HD check below still runs when filling the header fails.
            jsonObjectPI = new JSONObject(serResponseP);
            Populate_ScheduleInfo();
            // A missing, null or false IsHD hides the HD badge.
            if (!jsonObjectPI.optBoolean("IsHD"))
                recHd.setVisibility(View.GONE);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

    }

    /**************JSON parse of Schedule info for record status**********/
    private void Populate_ScheduleInfo() {
        // Fills the header from two sources: the title and season/episode come from jsonObjectPI,
        // the times and record status from jsonObjectRRG. A missing EndUtc, StartUtc or
        // IsConflicted throws and skips every step after it.
        try {
            recordTitle.setText(jsonObjectPI.getString("Title"));
            // recId prefers SeriesDefinitionId over Id, and keeps its previous value when the
            // record has neither key.
            if (jsonObjectRRG.has("SeriesDefinitionId")) {
                recId = jsonObjectRRG.getString("SeriesDefinitionId");
            } else if (jsonObjectRRG.has("Id")) {
                recId = jsonObjectRRG.getString("Id");
            }
            recordTimeleft.setText(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc")));

            // The converted strings are split on "T" into a date part and a time part; without a
            // T, the [1] index used below throws and the rest of the header is skipped.
            String startTime = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("StartUtc"));
            String endTime = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc"));

            // 9:00 pm to   10:00 pm

            String[] Starttime = startTime.split("T");
            String[] Endtime = endTime.split("T");
            /*********Convert Date format**********/

            String Date = hotwireUtil.getdate_customformat11(Starttime[0], context);

            // A non-null result is a relative day label that replaces the formatted date; a null
            // result leads to a weekday abbreviation built below.
            String getToday = hotwireUtil.get_today_yes_tomor_fromdate(Date, context);
            if (getToday != null) {
                Date=getToday;

            } else {
                // The date part is split as year-month-day, and the month is lowered by one
                // because GregorianCalendar months start at zero, so month 3 becomes 2.
                // DAY_OF_WEEK is 1 for Sunday, which indexes getWeekdays() directly, and the first
                // three letters give "Sun" before it is upper-cased and joined to the month/day
                // text with " - ".
                String[] date_array = Starttime[0].split("-");

                GregorianCalendar calendar = new GregorianCalendar(Integer.valueOf(date_array[0]), Integer.valueOf(date_array[1]) - 1, Integer.valueOf(date_array[2]));
                Date = new DateFormatSymbols().getWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)].substring(0, 3);
                Date = (hotwireUtil.ToUppercase(Date) + " - " + hotwireUtil.getdate_customformat_mmdd(Starttime[0], context));
            }
            // Only the first five characters of each time part are converted, so "21:00:00"
            // becomes "21:00" before the 12-hour conversion. The label, start and end are joined
            // as label, space, start, " - ", end.
            String timeslot = Date + " " + hotwireUtil.convert24to12hrformat(Starttime[1].substring(0, 5), context) + " - " + hotwireUtil.convert24to12hrformat(Endtime[1].substring(0, 5), context);

            recordTimeslot.setText(timeslot);
            // The same timeslot text is kept under Scheduledselectedday in the preference store.
            SharedPreferenceManager.store("Scheduledselectedday",timeslot);
            //   Conflicts - Won't Record
            if (jsonObjectRRG.getBoolean("IsConflicted")) {
                record.setText(context.getResources().getString(R.string.wontRec));
                // A JSON null SeriesDefinitionId selects the single-recording icon and any other
                // value the series icon, for both the conflict and the normal state.
                if (jsonObjectRRG.isNull("SeriesDefinitionId")) {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
                } else {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording_conflict, 0, 0, 0);
                }
            } else {
                // The normal label is the series and record strings, each upper-cased, joined by
                // one space.
                record.setText(context.getResources().getString(R.string.series).toUpperCase().concat(" ").concat(context.getResources().getString(R.string.record).toUpperCase()));
                if (jsonObjectRRG.isNull("SeriesDefinitionId")) {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);
                } else {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording, 0, 0, 0);
                }
            }

            // The season/episode row appears only when both keys exist and both give non-empty
            // labels; a season alone or an episode alone leaves the row hidden.
            if (jsonObjectPI.has("SeasonNumber") && jsonObjectPI.has("EpisodeNumber")) {
                if (!jsonObjectPI.isNull("SeasonNumber")) {
                    if (jsonObjectPI.getString("SeasonNumber").length() > 0)
                        SeasonNum = context.getResources().getString(R.string.season) + " " + jsonObjectPI.getString("SeasonNumber");
                }
                if (!jsonObjectPI.isNull("EpisodeNumber")) {
                    if (jsonObjectPI.getString("EpisodeNumber").length() > 0)
                        EpisodeNum = context.getResources().getString(R.string.episode) + " " + jsonObjectPI.getString("EpisodeNumber");
                }
                // The text is cleared first so the visibility check below depends only on this
                // call's result.
                recordSeasonNum.setText("");
                if (SeasonNum.length() > 0 && EpisodeNum.length() > 0)
                    recordSeasonNum.setText(SeasonNum + " : " + EpisodeNum);

                if (recordSeasonNum.getText().length() > 0) {
                    recordSeasonNum.setVisibility(View.VISIBLE);
                } else {
                    recordSeasonNum.setVisibility(View.GONE);
                }
            } else {
                recordSeasonNum.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /******Record cancel alert********/
    private void showalert() {
        // Builds a non-cancellable confirmation dialog. The message names the episode when
        // EpisodeTitle is usable, falls back to the title alone, and is left out when neither is
        // usable; a null jsonObjectPI throws inside the try and also leaves it out.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(getResources().getString(R.string.Cancelrecord));
        try {
            // getString returns the text "null" for a JSON null value, which is why that literal
            // is ruled out along with empty strings.
            if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0
                    && jsonObjectPI.getString("EpisodeTitle") != null && !jsonObjectPI.getString("EpisodeTitle").isEmpty()
                    && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                String msg = getResources().getString(R.string.Cancelrecord_msg) + " " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title", "") + " ---\"" + jsonObjectPI.optString("EpisodeTitle", "") + "\" " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?";
                dialogBuilder.setMessage(msg);
            } else if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0
                    && jsonObjectPI.getString("Title") != null && !jsonObjectPI.getString("Title").isEmpty()
                    && !jsonObjectPI.getString("Title").equals("null")) {
                String msg = getResources().getString(R.string.Cancelrecord_msg) + " " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title", "") + " " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?";
                dialogBuilder.setMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Back presses and taps outside do not dismiss the dialog, so the user has to choose OK or
        // Cancel.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The isRecordingStatusChange flag is stored before the request is sent,
                        // so it is set even when the delete later fails.
                        SharedPreferenceManager.store("isRecordingStatusChange","true");
                        showProgressDialog(true);
                        ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                        // A fresh Delete_record is needed because a task instance runs only once.
                        // The HomeUpNavigation(false) call above is matched by a
                        // HomeUpNavigation(true) call on every path of Delete_record's
                        // onPostExecute.
                        deleteRecord = new Delete_record();
                        deleteRecord.execute();

                    }
                });

        dialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog b = dialogBuilder.create();
        b.show();
        // The buttons are realigned after show(), because an AlertDialog creates its buttons only
        // when it is shown.
        hotwireUtil.alertBtnsCenterAlign(b, context);

    }

    /******Cancel the running tasks************/
    @Override
    public void onDestroy() {
        // Only tasks still in the RUNNING state are cancelled. The pending post-delete runnable is
        // removed in both branches, so a delayed onpostmethod call does not run after this point.
        super.onDestroy();
        cc.setScheduledRecordClick(false);

        if (getChannelInfo != null&& getChannelInfo.getStatus() == AsyncTask.Status.RUNNING) {
            getChannelInfo.cancel(true);
        }
        if (getProgrmInfo != null && getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING) {
            getProgrmInfo.cancel(true);
        }
        if (deleteRecord != null && deleteRecord.getStatus() == AsyncTask.Status.RUNNING) {
            deleteRecord.cancel(true);
            if (handler != null) handler.removeCallbacks(myRunnable);
        } else {
            if (handler != null) handler.removeCallbacks(myRunnable);
        }
        if (stopRecord != null && stopRecord.getStatus() == AsyncTask.Status.RUNNING) {

            stopRecord.cancel(true);
        }

        if (getScheduleInfo != null && getScheduleInfo.getStatus() == AsyncTask.Status.RUNNING) {

            getScheduleInfo.cancel(true);
        }
        if (getPosterArt != null && getPosterArt.getStatus() == AsyncTask.Status.RUNNING) {

            getPosterArt.cancel(true);
        }
        if (getSeriesDataExtId != null && getSeriesDataExtId.getStatus() == AsyncTask.Status.RUNNING) {

            getSeriesDataExtId.cancel(true);
        }
        hideProgressDialog();
        // Passes isRecordCancelled, which is true only after a successful delete, along with the
        // scheduledRecordingCancel key.
        hotwireUtil.sendScheduledBroadcast(context, isRecordCancelled, "scheduledRecordingCancel", false, false);

    }

    /******JSON parse of schedule info(only row condition checking)************/
    private void PopulaterecordStatus(String serResponseP) {

        try {


            // Used on refresh. The scheduled item is parsed into a local variable that shadows the
            // jsonObjectPI field, so the program info held for the tabs is not replaced. Unlike
            // Populate_ScheduleInfo, this always uses the single-recording icons.
            JSONObject jsonObjectPI = new JSONObject(serResponseP);
            //   Conflicts - Won't Record
            if (jsonObjectPI.getBoolean("IsConflicted")) {

                record.setText(context.getResources().getString(R.string.wontRec));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
            } else {

                record.setText(context.getResources().getString(R.string.series).toUpperCase().concat(" ").concat(context.getResources().getString(R.string.record).toUpperCase()));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);

            }

        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the fragment left the foreground, so onStart can replay the last delete or
        // stop outcome.
        isappBackground=true;

    }

    /**
     * Replays an outcome after a return from the background: DELETE repeats the one-second delayed
     * navigation back, STOP reapplies the erase button at once, and any other value does nothing.
     * A null status, the case when no delete or stop has finished, throws on equals and is caught.
     */
    private void delAsynconPostGeniricMethod(final String status) {
        try {
            if (status.equals("DELETE")) {
                handler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                        onpostmethod(status);
                    }
                };
                handler.postDelayed(myRunnable, 1000);
            } else {
                if (status.equals("STOP"))
                    onpostmethod(status);
            }
        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the replay, so a later onStart without a pause in between
        // does nothing.
        if(isappBackground){
            isappBackground=false;
            delAsynconPostGeniricMethod(onPostStatus);
        }
    }

    /************Existing delete and stop task on onpost generic method******************/
    private void onpostmethod(String status) {
        try {
            // The status is saved first so that onStart can replay it after the app returns from
            // the background.
            onPostStatus = status;

            if (status.equals("DELETE")) {
                // Navigation back and hiding the loader happen only while the fragment is
                // attached; when it is detached, both are skipped and onStart can repeat this step
                // later.
                if (getActivity() != null) {
                    getActivity().onBackPressed();//If it is on delete task
                    hideProgressDialog();
                }
            } else if (status.equals("STOP")) {
                // A successful stop turns the button into an erase action, with the erase text and
                // drawable, and shows the record row.
                hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
                recordTimeleft.setVisibility(View.INVISIBLE);
                txtStop.setText(getResources().getString(R.string.erase) + " " + "Recording");
                imgStop.setImageResource(R.drawable.button_erase_recordings);
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();

            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();

            if(isappBackground)
                onPostStatus=status;

        }

    }

    /**********Common method for getting channel name for all type**************/
    private void getchannelname() {

        // First tries to get the channel name from the record itself. On success it saves the
        // record as RRG_Json_Object, writes the channel text with each colon turned into a space
        // ("105:ABC" reads "105 ABC"), builds the tabs and ends loading. An empty name falls back
        // to the channel map request, whose callback does the same steps.
        try {
            String channelName = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
            if (!TextUtils.isEmpty(channelName)) {

                if (jsonObjectRRG.toString().length() > 0) {
                    SharedPreferences sharedPreferences = prefs;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                    editor.apply();
                }
                recordHdNum.setText(channelName.replace(":", " "));
                setupViewPager(viewPager, tabLayout);
                /******setting visibility************/
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();

            } else {
                getChannelInfo.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /******Update the value on posterArt or PopulateChannelinfo************/

    public void updateFragment() {
        // Detaching and reattaching destroys and rebuilds the view, so onCreateView runs again and
        // reloads the record from preferences. Nothing happens while there is no fragment manager.
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }

    }

    /********remove the schedule fragment on delete(full series)********/

    public void detachFragment() {

        // Navigates back first, then calls the parent's getSeriesFragInfo(true) while the fragment
        // still has an activity.
        if (getFragmentManager() != null) {
            activity.onBackPressed();
        }

        if (getActivity() != null) {
            ((DashBoardInnerActivity) getActivity()).getSeriesFragInfo(true);
        }

    }

    /*******Get the SharedPreferences ComonData***********/
    private void getObject() {
        // Reloads jsonObjectRRG from RRG_Json_Object_New, the copy saved in onCreateView. An empty
        // value there makes the parse throw, which keeps the current record; nothing changes when
        // prefs or context were never set.
        try {
            if (prefs != null && context != null) {
                prefs = context.getSharedPreferences(
                        "ComonData", Context.MODE_PRIVATE);
                jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object_New", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both tab fragments get the program info as a JSON string under json_obj_PI. While
     * jsonObjectPI is null, toString throws, and the catch leaves the fragment without arguments.
     * The summary tab's listener here does nothing, so refresh requests from that tab go nowhere.
     */
    private void replaceFragment(int position) {
        Fragment fragment = null;

        if (position == 0) {
            fragment = new Scheduled_Summary_Tab();
            ((Scheduled_Summary_Tab) fragment).setlistener(new RefreshScheduledFrag() {
                @Override
                public void refresh() {

                }
            });

            try {
                Bundle cityname = new Bundle();
                cityname.putString("json_obj_PI", jsonObjectPI.toString());
                fragment.setArguments(cityname);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            fragment = new Single_Episode_CastCrew_Tab();

            try {
                Bundle cityname = new Bundle();
                cityname.putString("json_obj_PI", jsonObjectPI.toString());
                fragment.setArguments(cityname);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // The child fragment manager keeps the tab content owned by this fragment and replaces it
        // inside this fragment's own container.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.framecastsummaryschdule, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }

    /**
     * Positions 0 and 1 both go to replaceFragment; any other position is ignored.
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


    /****************Get channel info in ChannelMap API****************/
    private class GetChannelInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Stays null on any failure, and onPostExecute then passes null on to
            // PopulateChannelinfo.
            String json_string = null;


            try {
                // The third slash-separated part of StationExtId is the station id used in the
                // filter, so "a/b/123" gives "123"; an id with fewer than three parts throws and
                // is caught.
                String[] s_id = jsonObjectRRG.get("StationExtId").toString().split("/");
                // %20 encodes the spaces in the OData-style $filter expression.
                URL url = new URL(cc.getIpaddr() + "channelmap?$filter=" + "(StationExtId%20eq%20'Station/Tribune%20Media%20Services/" + s_id[2] + "')");
                hotwireUtil.logs("get channel info in  scheduled series api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url,true);

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                json_string = sb.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return json_string;
        }

        @Override
        protected void onPostExecute(String json_string) {
            super.onPostExecute(json_string);
            // The record is saved as RRG_Json_Object before parsing, so it is stored even when the
            // channel parse fails.
            if (jsonObjectRRG.toString().length() > 0) {
                SharedPreferences sharedPreferences = prefs;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                editor.apply();
            }
            try {
                hotwireUtil.logs("get channel info in  scheduled series api result", json_string);
                // PopulateChannelinfo catches its own errors, so the tabs and the record row
                // appear even without a channel number; this catch covers failures in the later
                // steps and shows the error panel.
                PopulateChannelinfo(json_string);
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relException.setVisibility(View.VISIBLE);
            }

        }
    }

    /***************get the programinfo**************/

    private class GetProgrmInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {

            String json_string = null;
            try {
                HttpURLConnection urlConnection;
                BufferedReader reader;
                URL url;
                int urlconn = 0;// 1 to apply the content type


                // A non-empty ProgramExtId selects the program lookup, keyed by its third
                // slash-separated part. Otherwise the scheduled item for Id is fetched, and that
                // request gets the extra content-type step.
                if (jsonObjectRRG.optString("ProgramExtId", "").length() > 0) {
                    String[] p_id = jsonObjectRRG.get("ProgramExtId").toString().split("/");
                    url = new URL(cc.getIpaddr() + "program?externalProgramId=Program/Tribune%20Media%20Services/" + p_id[2]);
                } else {
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                    urlconn = 1;
                }

                /****If reminder click frm the scheduled page then check the recording status only*****/

                if (isRefresh) {
                    // On refresh the scheduled item is always fetched, overriding whatever lookup
                    // was chosen above.
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                    urlconn = 1;
                }

                hotwireUtil.logs("get program info in  scheduled series api", String.valueOf(url));
                urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                if (urlconn == 1) {
                    urlConnection = hotwireUtil.contentType(urlConnection);
                }
                reader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                json_string = sb.toString();
                // The status is read after the body. For a status of 400 or more, getInputStream
                // throws first, so responseCode keeps its old value and json_string stays null.
                responseCode = urlConnection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return json_string;
        }

        @Override
        protected void onPostExecute(String json_string) {
            super.onPostExecute(json_string);
            try {

                // A null body shows the no-data panel; a body that comes with a status other than
                // 200 skips both branches.
                if (json_string != null) {
                    if (responseCode == 200) {
                        hotwireUtil.logs("get program info in  scheduled series api result", json_string);
                        // With isRefresh set, only the record status row is updated. Otherwise the
                        // header is filled and the channel step starts, and that step ends the
                        // loading.
                        if (isRefresh) {
                            responseCode = 0;
                            PopulaterecordStatus(json_string);
                        } else {
                            responseCode = 0;

                            PopulateProgrminfo(json_string);
                            getchannelname();

                        }

                    }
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


    /*************delete the program info****************/
    private class Delete_record extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String json_string = null;


            try {
                /************Url for same url for delete record************/
                URL url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                hotwireUtil.logs("delete scheduled series api", String.valueOf(url));
                // The connection is wrapped for Firebase performance monitoring and configured
                // here with the DELETE method, a 30-second connect timeout, Accept and User-Agent
                // headers and the MDSToken header.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestMethod("DELETE");
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setRequestProperty("MDSToken", cc.getMDSToken());

                // Read before getInputStream, which throws for an error status.
                responseCode = urlConnection.getResponseCode();
                // For a status of 400 or more, getInputStream throws, so json_string stays null
                // and onPostExecute shows the resultnull toast.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {

                    sb.append(line).append('\n');
                }


                json_string = sb.toString();


            } catch (Exception e) {
                e.printStackTrace();

            }

            return json_string;
        }

        @Override
        protected void onPostExecute(String json_string) {
            super.onPostExecute(json_string);
            hotwireUtil.clickApiValue(true, context);
            try {
                //If response code==200-- do delete post task
                if (responseCode == 200) {
                    // On success the cancel event is logged, isRecordCancelled is set for the
                    // broadcast in onDestroy, and a local broadcast named
                    // REFRESH_RECORING_SCHEDULE_TAB is sent.
                    FabricIOUtils.logCustomEvent(context, "Fision_TVScheduledRecording_SeriesCancel", "EventType", "Button_Click");
                    hotwireUtil.logs("delete scheduled series api result", json_string);
                    responseCode = 0;
                    isRecordCancelled = true;
                    // The navigation back waits 1000 ms through handler, where onDestroy can still
                    // remove it; the runnable re-enables up navigation and then calls onpostmethod
                    // with DELETE.
                    handler = new Handler();
                    BroadCastManager.sendLocalBoardCast("REFRESH_RECORING_SCHEDULE_TAB");
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {

                            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                            onpostmethod("DELETE");


                        }
                    };
                    handler.postDelayed(myRunnable, 1000);

                } else {
                    //If response code==other than 200.. show the error message
                    if (!TextUtils.isEmpty(json_string)) {
                        // The server's response body is shown as is when it is non-empty;
                        // otherwise the resultnull string is shown.
                        Toast.makeText(context, json_string, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    }
                    // On failure the record row stays visible, the loader is hidden and up
                    // navigation is re-enabled.
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();

                    ((DashBoardInnerActivity) context).HomeUpNavigation(true);


                }

            } catch (Exception e) {

                e.printStackTrace();
                ((DashBoardInnerActivity) context).HomeUpNavigation(true);

                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();

            }

        }
    }

    /**
     * Sends a PUT to Recorded/<recId> with an XML body that sets IsCurrentlyRecording to false; a
     * 200 makes onpostmethod("STOP") turn the button into an erase action.
     */
    private class Stop_record extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {


            // Starts as an empty string rather than null, so a failed request leads to the
            // resultnull toast through TextUtils.isEmpty.
            String json_string = "";


            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPut httpPost = new HttpPut(cc.getIpaddr() + "Recorded/" + recId);

                StringEntity ent = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<Recorded \n" +
                        "  IsCurrentlyRecording=\"false\">\n" +
                        "</Recorded>", "UTF-8");
                ent.setContentType("text/xml");
                httpPost.setEntity(ent);
                httpPost.setHeader("Content-type", "application/xml");
                httpPost.setHeader("MDSToken", cc.getMDSToken());
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpPost);
                InputStream insa = response.getEntity().getContent();
                if (insa != null) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(insa));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        json_string += line;
                    }

                    insa.close();
                }
                // Unlike Delete_record, the status is read after the body. The Apache client
                // returns error responses instead of throwing, so the body of an error status
                // still reaches the toast.
                responseCode = response.getStatusLine().getStatusCode();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return json_string;


        }

        @Override
        protected void onPostExecute(String json_string) {
            super.onPostExecute(json_string);
            try {
                // If response code==200 execute stop onpost method
                if (responseCode == 200) {

                    responseCode = 0;
                    onpostmethod("STOP");


                } else {
                    if (!TextUtils.isEmpty(json_string)) {
                        Toast.makeText(context, json_string, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    }
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
                relException.setVisibility(View.VISIBLE);

            }

        }
    }

    /*************get the series data ext id --from series definition id************/
    private class GetSeriesDataExtId extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {

            String json_string = null;
            try {
                URL url;

                // Asks the series endpoint for only the SeriesDataExtID field of the record's
                // series definition.
                url = new URL(cc.getIpaddr() + "Series/" + jsonObjectRRG.get("SeriesDefinitionId") + "?$select=SeriesDataExtID");

                HttpURLConnection urlConnection;
                urlConnection = hotwireUtil.gethttpconnection(context, url,true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                json_string = sb.toString();
                responseCode = urlConnection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return json_string;
        }

        @Override
        protected void onPostExecute(String json_string) {

            super.onPostExecute(json_string);
            try {

                if (responseCode == 200) {

                    responseCode = 0;
                    // If response code==200--execute getposter art execute
                    jsonObjectRRGTemp = new JSONObject(json_string);
                    // The response has just replaced jsonObjectRRGTemp, which GetPosterArt reads
                    // for the series id. A failed request never starts the poster fetch.
                    getPosterArt.execute();


                }

            } catch (Exception e) {
                e.printStackTrace();


            }

        }
    }

    /********get the poster art****************/

    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... args) {

            Bitmap bitmap = null;
            try {

                String[] s_id = null;
                URL url = null;
                // SeriesExtId takes priority over SeriesDataExtId. The third slash-separated part
                // names the image, so "x/y/987" requests image/987/seriesposter. When neither key
                // is present, no request is made and the bitmap stays null.
                if (jsonObjectRRGTemp.has("SeriesExtId")) {
                    s_id = jsonObjectRRGTemp.get("SeriesExtId").toString().split("/");
                } else if (jsonObjectRRGTemp.has("SeriesDataExtId")) {
                    s_id = jsonObjectRRGTemp.get("SeriesDataExtId").toString().split("/");
                }

                if (s_id != null)
                    url = new URL(cc.getIpaddr() + "image/" + s_id[2] + "/seriesposter");
                hotwireUtil.logs("get poster art in scheduled series api", String.valueOf(url));
                if (url != null) {
                    HttpURLConnection urlConnection;
                    urlConnection = hotwireUtil.gethttpconnection(context, url,true);
                    InputStream in = urlConnection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    // The status is read after decoding; decodeStream returns null for data it
                    // cannot decode, and a 200 then sets a null bitmap, which clears the image.
                    responseCode = urlConnection.getResponseCode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {

                // Only a status of 200 updates the image, and this callback does not reset
                // responseCode.
                if (responseCode == 200) {
                    recImg.setImageBitmap(result);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*************get the schedule info for series***************/

    private class GetScheduleInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {

            String json_string = null;
            try {
                URL url;
                //Api Call url
                url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                hotwireUtil.logs("get schedule info in  scheduled series api", String.valueOf(url));
                HttpURLConnection urlConnection;
                urlConnection = hotwireUtil.gethttpconnection(context, url,true);
                // Applies the same content-type step that GetProgrmInfo uses for its scheduled
                // request.
                urlConnection = hotwireUtil.contentType(urlConnection);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                json_string = sb.toString();
                responseCode = urlConnection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return json_string;
        }

        @Override
        protected void onPostExecute(String json_string) {
            super.onPostExecute(json_string);
            try {
                if (responseCode == 200) {
                    hotwireUtil.logs("get schedule info in  scheduled series api result", json_string);

                    responseCode = 0;

                    jsonObjectRRG = new JSONObject(json_string);
                    // The fresh schedule has just replaced the stored record, so GetProgrmInfo
                    // builds its URL from the Id and ProgramExtId returned by the server. A new
                    // instance is created because a task can run only once.
                    getProgrmInfo = new GetProgrmInfo();
                    getProgrmInfo.execute();


                } else {
                    // Any status other than 200 ends loading and shows the no-data panel.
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
     * Pager adapter with one fragment per tab: position 0 gives the summary tab, wired to this
     * fragment as its refresh listener, and any other position gives the cast/crew tab. The page
     * count is the tabCount passed in.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments = 0;

        private CustomPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.numFragments = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                Scheduled_Summary_Tab summary = new Scheduled_Summary_Tab();
                try {
                    Bundle cityname = new Bundle();
                    cityname.putString("json_obj_PI", jsonObjectPI.toString());
                    summary.setArguments(cityname);

                    // Unlike the do-nothing listener in replaceFragment, this one sends the
                    // summary tab's refresh requests to refresh() here.
                    summary.setlistener(Scheduled_Series_ProgressRecording.this);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return summary;

            } else {

                Single_Episode_CastCrew_Tab castcrew = new Single_Episode_CastCrew_Tab();

                try {
                    Bundle cityname = new Bundle();
                    cityname.putString("json_obj_PI", jsonObjectPI.toString());
                    castcrew.setArguments(cityname);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return castcrew;
            }
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Any position outside 0 and 1 falls back to the summary title.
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


}
