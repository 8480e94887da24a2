/*
 * Shows one scheduled series recording, loads its details from the server and lets the user cancel
 * it. The recording JSON is read from shared preferences in onCreateView. onActivityCreated then
 * starts a chain of AsyncTasks: the schedule entry is fetched, then program info, then channel
 * info when no channel name can be derived locally. Only after that are the summary and cast-crew
 * tabs built and the progress dialog hidden. Poster art loads on a separate branch, sometimes
 * after a series lookup supplies its id. The tasks share the jsonObjectRRG, jsonObjectPI and
 * responseCode fields, and cancelling sends a DELETE whose outcome onDestroy reports through a
 * stored flag and a broadcast.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import com.cyvafen.fision.fragment_new.dashboard.recordings.Scheduled_Summary_Tab;
import com.cyvafen.fision.fragment_new.dashboard.recordings.Single_Episode_CastCrew_Tab;
import com.cyvafen.fision.fragment_new.dashboard.recordings.Single_Episode_Summary_Tab;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scheduled_Series_ProgressRecording_optional extends BaseFragment implements RefreshScheduledFrag {

    public static final String IDENTIFIER = Scheduled_Series_ProgressRecording_optional.class.getName();
    public static final String IDENTIFIER_TAG = Scheduled_Series_ProgressRecording_optional.class.getSimpleName();
    private Context context;
    private ImageView recImg, recHd, imgStop;
    private TextView record, recordSeasonNum, recordTimeslot, recordHdNum, recordTitle, txtException, recordTimeleft, txtStop;
    private RelativeLayout relException;
    private common_class cc;
    private SharedPreferences prefs = null;
    private GetProgrmInfo getProgrmInfo;
    private GetChannelInfo getChannelInfo;
    private Delete_record deleteRecord;
    private Stop_record stopRecord;
    private GetScheduleInfo getScheduleInfo;
    /**
     * jsonObjectRRG holds the recording entry, first from preferences and later replaced by the
     * server's schedule response. jsonObjectRRGTemp keeps the preference copy, or the series
     * lookup result, and only GetPosterArt reads it. jsonObjectPI holds the program info response.
     */
    private JSONObject jsonObjectPI, jsonObjectRRG, jsonObjectRRGTemp;
    /**
     * Status code shared by several tasks. Each background step writes it after reading a body,
     * and most success handlers reset it to 0 so a later check does not see an earlier 200.
     */
    private int responseCode;
    /**
     * Id used by the Stop_record PUT. Populate_ScheduleInfo sets it once program info has loaded;
     * before that it is null.
     */
    private String recId;
    /**
     * handler and myRunnable hold the delayed step after a delete, so onDestroy can remove it if
     * the fragment goes away within the one second delay.
     */
    private Handler handler;
    private Runnable myRunnable;
    /**
     * Last type passed to onpostmethod, "DELETE" or "STOP". onStart replays it after the fragment
     * returns from the background; it stays null until a post step has run.
     */
    private String onPostStatus;
    private RelativeLayout relRecord;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String SeasonNum = "", EpisodeNum = "";
    private GetPosterArt getPosterArt;
    private GetSeriesDataExtId getSeriesDataExtId;
    private final boolean onClick = false;
    /**
     * Set by refresh and never cleared. Every later GetProgrmInfo run therefore queries the
     * schedule entry and only updates the conflict label.
     */
    private boolean isRefresh = false;
    /**
     * Set in onPause and cleared in onStart, which uses it to decide whether to replay
     * onPostStatus.
     */
    private boolean isappBackground = false;
    private DashBoardInnerActivity mParentActivity;
    /**
     * Set only after a DELETE returns 200; onDestroy stores it and sends it in the cancel
     * broadcast.
     */
    private boolean isRecordCancelled = false;

    @Override
    public void onResume() {
        super.onResume();
        ActionBar ab = ((AppCompatActivity) context).getSupportActionBar();
        if (ab != null) {
            // The custom title goes through the parent activity, which is null when the host is
            // not a DashBoardInnerActivity. The action bar's own title is blanked so only the
            // custom title shows.
            if (mParentActivity != null)
                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.series_manage_schedule));
            ab.setTitle("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo = new GetChannelInfo();
        deleteRecord = new Delete_record();
        getScheduleInfo = new GetScheduleInfo();
        stopRecord = new Stop_record();
        getSeriesDataExtId = new GetSeriesDataExtId();
        getPosterArt = new GetPosterArt();

        // A non-null SeriesExtId lets the poster be fetched at once. Otherwise GetSeriesDataExtId
        // asks the server for the series data id and starts the poster task itself. A JSON null
        // SeriesExtId takes the lookup path, the same as an absent key.
        if (jsonObjectRRG != null && jsonObjectRRG.has("SeriesExtId")) {
            if (!jsonObjectRRG.isNull("SeriesExtId")) {
                getPosterArt.execute();
            } else {
                getSeriesDataExtId.execute();
            }
        } else {
            getSeriesDataExtId.execute();
        }

        // The schedule fetch runs alongside the poster branch, and its result later replaces
        // jsonObjectRRG.
        getScheduleInfo.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        try {
            // The cast sits in a try so that a host of another type leaves mParentActivity null;
            // onResume checks for that.
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cc = new common_class(context);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        try {
            // An absent or empty stored string makes the JSONObject constructor throw. That skips
            // the rest of this block and leaves both objects null.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            jsonObjectRRGTemp = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            // A non-empty "RRG_Json_Object_New" takes precedence over "RRG_Json_Object". It is
            // cleared after reading, and just below it is rewritten with the chosen object, so
            // refresh can reload the same entry through getObject.
            if (prefs.contains("RRG_Json_Object_New")) {
                if (hotwireUtil.isnotempty(prefs.getString("RRG_Json_Object_New", ""))) {
                    jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object_New", ""));
                    jsonObjectRRGTemp = new JSONObject(prefs.getString("RRG_Json_Object_New", ""));
                    Editor editor = prefs.edit();
                    editor.putString("RRG_Json_Object_New", "");
                    editor.apply();
                }
            }
            // Only a non-empty object is written back; an empty {} entry leaves the key cleared.
            if (jsonObjectRRG.length() > 0) {
                Editor editor = prefs.edit();
                editor.putString("RRG_Json_Object_New", jsonObjectRRG.toString());
                editor.apply();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        View schedule_record = inflater.inflate(R.layout.scheduled_series_progress_recording_optional, container, false);
        final ProgressBar progressBar = schedule_record.findViewById(R.id.loadingProgressbar);

        // The dialog stays up until the load chain ends in getchannelname, GetChannelInfo or an
        // error branch.
        showProgressDialog(true);

        initViews(schedule_record);

        return schedule_record;
    }

    /**
     * Binds the views. The time-left label starts hidden and the stop control starts with the
     * don't-record text; tapping the stop image opens the cancel confirmation.
     */
    private void initViews(View schedule_record) {

        recImg = schedule_record.findViewById(R.id.rec_img);
        recHd = schedule_record.findViewById(R.id.rec_hd);
        record = schedule_record.findViewById(R.id.record);
        recordSeasonNum = schedule_record.findViewById(R.id.record_season_num);
        recordTimeslot = schedule_record.findViewById(R.id.record_timeslot);
        recordHdNum = schedule_record.findViewById(R.id.record_hd_num);
        recordTitle = schedule_record.findViewById(R.id.record_title);
        relException = schedule_record.findViewById(R.id.Rel_exception);
        txtException = schedule_record.findViewById(R.id.Txt_exception);
        tabLayout = schedule_record.findViewById(R.id.tabsoptional);
        viewPager = schedule_record.findViewById(R.id.viewpageroptional);
        recordTimeleft = schedule_record.findViewById(R.id.record_timeleft);
        relException.setVisibility(View.GONE);

        txtStop = schedule_record.findViewById(R.id.txt_stop);
        imgStop = schedule_record.findViewById(R.id.img_stop);
        relException = schedule_record.findViewById(R.id.Rel_exception);
        relRecord = schedule_record.findViewById(R.id.Rel_record);

        hotwireUtil.setWeight(recordTimeleft, recordTimeslot);

        // recordTimeleft later receives the end time but stays invisible here, and again after a
        // stop.
        recordTimeleft.setVisibility(View.INVISIBLE);

        record.setVisibility(View.VISIBLE);
        txtStop.setText(getResources().getString(R.string.Dont_Record));
        imgStop.setImageResource(R.drawable.button_stop_recording);

        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showalert();
            }
        });
    }

    /**
     * @param viewPager Main View Pager
     */
    private void setupViewPager(final ViewPager viewPager, final TabLayout tabLayout) {

        // Two fixed tabs are added: position 0 is summary and position 1 is cast and crew,
        // matching replaceFragment. Their content comes from replaceFragment swapping a child
        // fragment, not from a pager adapter set here. The last call shows the summary tab without
        // waiting for a selection event.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.summary)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.castcrew)));
        tabLayout.setupWithViewPager(viewPager);

        hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_right_unselect, tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Backgrounds are updated before the content swap on each selection; reselecting
                // the current tab does nothing.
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
     * Implements RefreshScheduledFrag. It reloads the entry from "RRG_Json_Object_New" and reruns
     * program info with isRefresh set. That sends the request to the schedule endpoint and routes
     * the result to PopulaterecordStatus.
     */
    @Override
    public void refresh() {
        isRefresh = true;
        getObject();
        // A new task is needed because an AsyncTask instance can be executed only once.
        getProgrmInfo = new GetProgrmInfo();
        getProgrmInfo.execute();
    }

    /**
     * Takes the first element of "Items" in the channel map response. For ChannelNumber 702 and
     * CallSign "CALL", the label reads "702  CALL" with two spaces. A null result, an empty array
     * or an absent key throws and is caught here, leaving the label unchanged.
     */
    private void PopulateChannelinfo(String result) {
        try {
            JSONObject obj_channel = new JSONObject(result);
            JSONArray Arr_channel = obj_channel.getJSONArray("Items");
            obj_channel = Arr_channel.getJSONObject(0);
            int channelnumber = obj_channel.getInt("ChannelNumber");
            String callsign = obj_channel.getString("CallSign");
            recordHdNum.setText(channelnumber + "  " + callsign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header is filled before the HD check, so a parse failure skips both.
     */
    private void PopulateProgrminfo(String result) {
        try {
            jsonObjectPI = new JSONObject(result);
            Populate_ScheduleInfo();
            // The HD badge is hidden when IsHD is absent, JSON null or false.
            if (!jsonObjectPI.optBoolean("IsHD")) {
                recHd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from jsonObjectPI and jsonObjectRRG. One try covers it all, so the first
     * absent key, such as Title, EndUtc or IsConflicted, stops the remaining fields from being
     * set.
     */
    private void Populate_ScheduleInfo() {
        try {

            recordTitle.setText(jsonObjectPI.getString("Title"));

            // SeriesDefinitionId wins over Id; when neither key exists, recId keeps its earlier
            // value.
            if (jsonObjectRRG.has("SeriesDefinitionId")) {
                recId = jsonObjectRRG.getString("SeriesDefinitionId");
            } else if (jsonObjectRRG.has("Id")) {
                recId = jsonObjectRRG.getString("Id");
            }

            recordTimeleft.setText(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc")));
            String startingut = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("StartUtc"));
            String endingutc = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc"));
            // Both strings must hold a 'T' between date and time. Index 0 is the dash-separated
            // date, and index 1 starts with HH:mm, so substring(0, 5) takes "18:30" from
            // "18:30:00". A string without 'T' throws on index 1, and the catch skips the rest.
            String[] splitStarting = startingut.split("T");
            String[] splitending = endingutc.split("T");
            String date_custom = hotwireUtil.getdate_customformat11(splitStarting[0], context);
            // When this helper returns null, the label is built from the weekday and the formatted
            // date instead.
            String day = hotwireUtil.get_today_yes_tomor_fromdate(date_custom, context);

            if (day == null) {

                String[] separated = splitStarting[0].split("-");
                int year = Integer.valueOf(separated[0]);
                int month = Integer.valueOf(separated[1]) - 1; // 0-11 so 1 less
                int date = Integer.valueOf(separated[2]);

                GregorianCalendar gc = new GregorianCalendar(year, month, date);
                // getWeekdays is indexed by Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for
                // Saturday, with index 0 empty, so the calendar value indexes it directly. The
                // first three letters give "Tue" in an English locale.
                final String[] days = new DateFormatSymbols().getWeekdays();
                String dayss = days[gc.get(Calendar.DAY_OF_WEEK)].substring(0, 3);
                day = hotwireUtil.ToUppercase(dayss) + " - " + hotwireUtil.getdate_customformat_mmdd(splitStarting[0], context);
            }


            String start = hotwireUtil.convert24to12hrformat(splitStarting[1].substring(0, 5), context);
            String end = hotwireUtil.convert24to12hrformat(splitending[1].substring(0, 5), context);

            // The slot reads "<day> <start> - <end>", and the same text is stored under
            // "ScheduledRecordingselectedday".
            String Final_timeslot_datetime = day + " " + start + " - " + end;
            recordTimeslot.setText(Final_timeslot_datetime);
            SharedPreferenceManager.store("ScheduledRecordingselectedday", Final_timeslot_datetime);

            // A conflicted entry shows the won't-record text, and any other entry shows the series
            // record text. In both cases the icon is the series variant only when
            // SeriesDefinitionId is non-null; isNull also returns true for an absent key.
            boolean IsConflicted = jsonObjectRRG.getBoolean("IsConflicted");
            if (IsConflicted) {
                record.setText(context.getResources().getString(R.string.wontRec));
                if (jsonObjectRRG.isNull("SeriesDefinitionId"))
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
                else
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording_conflict, 0, 0, 0);
            } else {
                record.setText(context.getResources().getString(R.string.series).toUpperCase().concat(" ").concat(context.getResources().getString(R.string.record).toUpperCase()));
                if (jsonObjectRRG.isNull("SeriesDefinitionId"))
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);
                else
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording, 0, 0, 0);
            }


            // Season and episode appear only when both keys exist and both values are non-empty.
            // With SeasonNumber 2 and EpisodeNumber 5, the line reads "<season> 2 : <episode> 5"
            // using the localized words.
            if (jsonObjectPI.has("SeasonNumber") && jsonObjectPI.has("EpisodeNumber")) {

                if (!jsonObjectPI.isNull("SeasonNumber") && jsonObjectPI.getString("SeasonNumber").length() > 0) {
                    SeasonNum = context.getResources().getString(R.string.season) + " " + jsonObjectPI.getString("SeasonNumber");
                }

                if (!jsonObjectPI.isNull("EpisodeNumber") && jsonObjectPI.getString("EpisodeNumber").length() > 0) {
                    EpisodeNum = context.getResources().getString(R.string.episode) + " " + jsonObjectPI.getString("EpisodeNumber");
                }

                recordSeasonNum.setText("");

                if (SeasonNum.length() > 0 && EpisodeNum.length() > 0) {
                    recordSeasonNum.setText(SeasonNum + " : " + EpisodeNum);
                }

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

    /**
     * The message names the episode title when it is usable, otherwise the program title. The text
     * "null" is rejected because getString returns it for a JSON null. With neither title, the
     * dialog shows only its heading; if jsonObjectPI is still null, the catch leaves the message
     * unset.
     */
    private void showalert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.Cancelrecord));
        try {
            if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0 && jsonObjectPI.getString("EpisodeTitle") != null && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                builder.setMessage(getResources().getString(R.string.Cancelrecord_msg) + " " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title", "") + " ---\"" + jsonObjectPI.optString("EpisodeTitle", "") + "\" " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?");
            } else if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !jsonObjectPI.getString("Title").isEmpty() && !jsonObjectPI.getString("Title").equals("null")) {
                builder.setMessage(getResources().getString(R.string.Cancelrecord_msg) + " " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title", "") + " " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setCancelable(false);
        // OK marks the status change in preferences, shows progress and turns home-up navigation
        // off; each branch of Delete_record's onPostExecute turns it back on. A new instance lets
        // the user confirm again after a failed attempt.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferenceManager.store("isRecordingStatusChange", "true");
                showProgressDialog(true);
                ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                deleteRecord = new Delete_record();
                deleteRecord.execute();

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        hotwireUtil.alertBtnsCenterAlign(alertDialog, context);

    }

    /**
     * Cancels each task that is still running. A cancelled AsyncTask gets onCancelled instead of
     * onPostExecute, so none of their view work runs after destruction. The delayed post-delete
     * runnable is removed in both branches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cc.setScheduledRecordClick(false);
        if (getChannelInfo != null && getChannelInfo.getStatus() == AsyncTask.Status.RUNNING) {
            getChannelInfo.cancel(true);
        }
        if (getProgrmInfo != null && getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING) {
            getProgrmInfo.cancel(true);
        }
        if (deleteRecord != null && deleteRecord.getStatus() == AsyncTask.Status.RUNNING) {
            deleteRecord.cancel(true);
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        } else {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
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

        // The stored flag and the broadcast both carry whether a DELETE succeeded while this
        // screen was open.
        if (isRecordCancelled) {
            SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "true");
        } else {
            SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
        }
        hotwireUtil.sendScheduledBroadcast(context, isRecordCancelled, "SCHEDULE_RECORD_CANCEL_C_Not_update_Toolbar", true, false);
    }

    /**
     * Used on refresh. The response is parsed into a local that shadows the field, so only the
     * conflict label and icon change and jsonObjectRRG is not replaced. Both branches here use the
     * single-recording icons.
     */
    private void PopulaterecordStatus(String da) {
        try {
            JSONObject jsonObjectRRG = new JSONObject(da);
            boolean IsConflicted = jsonObjectRRG.getBoolean("IsConflicted");
            if (IsConflicted) {
                record.setText(context.getResources().getString(R.string.wontRec));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
            } else {
                record.setText(context.getResources().getString(R.string.series).toUpperCase().concat(" ").concat(context.getResources().getString(R.string.record).toUpperCase()));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the fragment as backgrounded so the next onStart replays the last post step.
     */
    @Override
    public void onPause() {
        super.onPause();
        isappBackground = true;
    }

    /**
     * Replays a post step after a return from the background. DELETE again waits one second and
     * restores home-up before leaving; STOP updates the controls at once. A null type throws on
     * equals and the catch absorbs it, so nothing runs when no step has happened yet.
     */
    private void delAsynconPostGeniricMethod(final String type) {
        try {
            if (type.equals("DELETE")) {
                handler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                        onpostmethod(type);
                    }
                };
                handler.postDelayed(myRunnable, 1000);
            } else if (type.equals("STOP")) {
                onpostmethod(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs on first show, but isappBackground is false then, so the replay only
        // follows an onPause.
        if (isappBackground) {
            isappBackground = false;
            delAsynconPostGeniricMethod(onPostStatus);
        }
    }

    /**
     * Finishes a DELETE by going back through the activity, which leaves this screen. Finishes a
     * STOP by turning the stop control into an erase control. The type is saved first, so a step
     * that did nothing, for example with no activity attached, is replayed by onStart.
     */
    private void onpostmethod(String type) {
        try {

            onPostStatus = type;
            if (type.equals("DELETE")) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    hideProgressDialog();
                }
            } else if (type.equals("STOP")) {
                // After a stop, the time-left label is hidden again, the control reads erase and
                // the record row is shown.
                hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
                recordTimeleft.setVisibility(View.INVISIBLE);
                txtStop.setText(getResources().getString(R.string.erase) + " Recording");
                imgStop.setImageResource(R.drawable.button_erase_recordings);
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            if (isappBackground)
                onPostStatus = type;
        }
    }

    /**
     * When a channel name can be derived from the entry, the header is filled and the tabs are
     * built here, ending the load. Otherwise GetChannelInfo fetches the name and does the same in
     * its onPostExecute. Both paths save jsonObjectRRG, by now the server's copy, under
     * "RRG_Json_Object".
     */
    private void getchannelname() {

        try {
            String channelName = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
            if (TextUtils.isEmpty(channelName)) {
                getChannelInfo.execute();
            } else {
                if (jsonObjectRRG.toString().length() > 0) {
                    Editor editor = prefs.edit();
                    editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                    editor.apply();
                }
                // Colons become spaces, so "702:CALL" is shown as "702 CALL".
                recordHdNum.setText(channelName.replace(":", " "));
                setupViewPager(viewPager, tabLayout);
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Detaching and reattaching in one transaction rebuilds this fragment's view, so onCreateView
     * rereads the entry from preferences.
     */
    public void updateFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Goes back when a fragment manager is present, then asks the host activity for series
     * fragment info; that second step runs only while an activity is attached.
     */
    public void detachFragment() {
        if (getFragmentManager() != null) {
            activity.onBackPressed();
        }
        if (getActivity() != null) {
            ((DashBoardInnerActivity) getActivity()).getSeriesFragInfo(true);
        }
    }

    /**
     * Reloads jsonObjectRRG from the key that onCreateView keeps current. It does nothing before
     * prefs and context are set. An empty or malformed string throws JSONException, which is
     * caught, leaving the previous object in place.
     */
    private void getObject() {
        try {
            if (prefs != null && context != null) {
                prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
                jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object_New", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 gives the single-episode summary tab, and any other position gives the cast and
     * crew tab. Both receive jsonObjectPI as a string under "json_obj_PI". If jsonObjectPI is
     * null, toString throws and the tab is shown without arguments.
     */
    private void replaceFragment(int position) {

        Fragment result = null;

        if (position == 0) {
            Single_Episode_Summary_Tab fragment = new Single_Episode_Summary_Tab();
            result = fragment;
            try {
                Bundle in = new Bundle();
                in.putString("json_obj_PI", jsonObjectPI.toString());
                fragment.setArguments(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Single_Episode_CastCrew_Tab fragment = new Single_Episode_CastCrew_Tab();
            result = fragment;
            try {
                Bundle in = new Bundle();
                in.putString("json_obj_PI", jsonObjectPI.toString());
                fragment.setArguments(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The frame lives in this fragment's layout, so it is replaced through the child
        // fragment manager.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framecastsummaryschduleoptional, result);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Only positions 0 and 1 swap content; any other position leaves the current child fragment in
     * place.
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
     * Fetches the schedule entry by the stored Id. The server's JSON replaces jsonObjectRRG and
     * then starts program info, so every later step sees the server's copy rather than the stored
     * one.
     */
    private class GetScheduleInfo extends AsyncTask<String, Void, String> {

        String response = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));

                hotwireUtil.logs("get schedule info in " + " scheduled series api", url + "");
                HttpURLConnection myreq = hotwireUtil.gethttpconnection(context, url, true);
                myreq = hotwireUtil.contentType(myreq);
                BufferedReader br = new BufferedReader(new InputStreamReader(myreq.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                response = sb.toString();
                // The code is read only after the body. HttpURLConnection's getInputStream throws
                // for error statuses, so on failure response stays null and responseCode keeps
                // whatever value it held before.
                responseCode = myreq.getResponseCode();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Any code other than 200, including a request that threw, shows the no-data panel
                // and ends the progress dialog. On success, the code is reset to 0 before parsing.
                if (responseCode == 200) {

                    hotwireUtil.logs("get schedule info in " +
                            " scheduled series api result", result);

                    responseCode = 0;
                    jsonObjectRRG = new JSONObject(result);
                    getProgrmInfo = new GetProgrmInfo();
                    getProgrmInfo.execute();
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
     * Sends a PUT to the Recorded resource for recId, with an XML body setting
     * IsCurrentlyRecording to false and the MDSToken header. The body is read into response with
     * its lines joined without breaks, and the status comes from the status line.
     */
    private class Stop_record extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected String doInBackground(String... params) {
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPut httpput = new HttpPut(cc.getIpaddr() + "Recorded/" + recId);

                StringEntity se = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<Recorded \n" +
                        "  IsCurrentlyRecording=\"false\">\n" +
                        "</Recorded>", HTTP.UTF_8);

                se.setContentType("text/xml");
                httpput.setEntity(se);
                httpput.setHeader("Content-type", "application/xml");
                httpput.setHeader("MDSToken", cc.getMDSToken());

                // FirebasePerfHttpClient.execute runs the Apache client request while Firebase
                // Performance Monitoring records it.
                HttpResponse httppostt = FirebasePerfHttpClient.execute(httpclient, httpput);
                HttpEntity resEntityt = httppostt.getEntity();
                InputStream is = resEntityt.getContent();
                if (is != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        response += line;
                    }
                    is.close();
                }

                responseCode = httppostt.getStatusLine().getStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            try {
                // On 200 the erase state is shown. Otherwise the response text is shown as a
                // toast, or a fallback string when it is empty, and the record row stays visible.
                if (responseCode == 200) {
                    responseCode = 0;
                    onpostmethod("STOP");
                } else {
                    if (TextUtils.isEmpty(result))
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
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

    /**
     * Deletes the schedule entry by its Id. It keeps its own deleteCode rather than the shared
     * responseCode, so other tasks' writes cannot change the code checked in onPostExecute.
     */
    private class Delete_record extends AsyncTask<String, Void, String> {

        private int deleteCode = 0;

        @Override
        protected String doInBackground(String... params) {

            String JsonResponse = null;

            try {
                URL url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));

                hotwireUtil.logs("delete scheduled series api", url + "");

                HttpURLConnection myConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                myConnection.setRequestMethod("DELETE");
                myConnection.setConnectTimeout(30000);
                myConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                myConnection.setRequestProperty("Accept", "*/*");

                myConnection.setRequestProperty("MDSToken", cc.getMDSToken());

                // The code is read before getInputStream, which throws on HTTP error codes, so a
                // failed delete reaches the else branch.
                deleteCode = myConnection.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                JsonResponse = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return JsonResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hotwireUtil.clickApiValue(true, context);
            try {
                // Success logs an analytics event, records the cancellation for onDestroy and asks
                // the schedule tab to refresh through a local broadcast. After 1000 ms it restores
                // home-up and leaves the screen; the runnable is kept in fields so onDestroy can
                // remove it.
                if (deleteCode == 200) {
                    FabricIOUtils.logCustomEvent(context, "Fision_TVScheduledRecording_SeriesCancel", "EventType", "Button_Click");
                    hotwireUtil.logs("delete scheduled series api result", result);
                    responseCode = 0;
                    isRecordCancelled = true;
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
                    // A failed delete shows the body, or a fallback toast when it is empty. It
                    // keeps the row visible and turns home-up back on so the user can leave.
                    if (TextUtils.isEmpty(result))
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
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
     * Chooses the program endpoint from ProgramExtId, using its third '/'-separated segment, so
     * "A/B/C" gives "C". Entries without ProgramExtId, and every refresh, query the schedule entry
     * instead and pass the connection through the contentType helper. An id with fewer than three
     * segments throws, leaving response null, which onPostExecute shows as no data.
     */
    private class GetProgrmInfo extends AsyncTask<String, Void, String> {

        String response = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = null;
                boolean islivetvPage = false;

                if (jsonObjectRRG.optString("ProgramExtId", "").length() > 0) {
                    String[] extId = jsonObjectRRG.get("ProgramExtId").toString().split("/");
                    url = new URL(cc.getIpaddr() + "program?externalProgramId=Program/Tribune%20Media%20Services/" + extId[2]);
                } else {
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                    islivetvPage = true;
                }
                if (isRefresh) {
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                    islivetvPage = true;
                }
                hotwireUtil.logs("get program info in " + " scheduled series api", url + "");
                HttpURLConnection myreq = hotwireUtil.gethttpconnection(context, url, true);
                if (islivetvPage)
                    myreq = hotwireUtil.contentType(myreq);

                BufferedReader br = new BufferedReader(new InputStreamReader(myreq.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                response = sb.toString();
                responseCode = myreq.getResponseCode();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result means the request or read failed. A 200 then splits on isRefresh:
                // a refresh only updates the conflict label, while the first load fills the header
                // and goes on to the channel step.
                if (result == null) {
                    txtException.setText(getResources().getString(R.string.nodata));
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                } else if (responseCode == 200) {

                    hotwireUtil.logs("get program info in " + " scheduled series api result", result);

                    if (isRefresh) {
                        responseCode = 0;
                        PopulaterecordStatus(result);
                    } else {
                        responseCode = 0;
                        PopulateProgrminfo(result);
                        getchannelname();
                    }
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
     * Looks up the channel map filtered on the station id, which is the third '/'-separated
     * segment of StationExtId. onPostExecute saves the entry, fills the channel label and builds
     * the tabs with whatever body was read. PopulateChannelinfo absorbs a null or unusable result.
     */
    private class GetChannelInfo extends AsyncTask<String, Void, String> {

        String response = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                String[] extId = jsonObjectRRG.get("StationExtId").toString().split("/");
                // The filter is encoded by hand: %20 stands for each space, and single quotes wrap
                // the station value.
                URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/" + extId[2] + "')");
                hotwireUtil.logs("get channel info in " + " scheduled series api", url + "");
                HttpURLConnection myreq = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader br = new BufferedReader(new InputStreamReader(myreq.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                response = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (jsonObjectRRG.toString().length() > 0) {
                Editor editor = prefs.edit();
                editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                editor.apply();
            }
            try {

                hotwireUtil.logs("get channel info in " + " scheduled series api result", result);
                PopulateChannelinfo(result);
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                // Tabs are built on the error path too, so the content area still appears
                // alongside the error panel.
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relException.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the series id from jsonObjectRRGTemp, preferring SeriesExtId and falling back to
     * SeriesDataExtId, then requests the series poster for its third segment. With neither key the
     * URL stays null and no request is made. The image is set only when the shared responseCode
     * reads 200 at post time.
     */
    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {

        Bitmap bmpImg = null;

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                URL url = null;
                String[] extId = null;

                if (jsonObjectRRGTemp.has("SeriesExtId")) {
                    extId = jsonObjectRRGTemp.get("SeriesExtId").toString().split("/");
                } else if (jsonObjectRRGTemp.has("SeriesDataExtId")) {
                    extId = jsonObjectRRGTemp.get("SeriesDataExtId").toString().split("/");
                }

                if (extId != null) {
                    url = new URL(cc.getIpaddr() + "image/" + extId[2] + "/seriesposter");
                }

                hotwireUtil.logs("get poster art in " + "scheduled series api", url + "");
                if (url != null) {
                    HttpURLConnection myreq = hotwireUtil.gethttpconnection(context, url, true);
                    bmpImg = BitmapFactory.decodeStream(myreq.getInputStream());
                    responseCode = myreq.getResponseCode();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bmpImg;
        }

        @Override
        protected void onPostExecute(Bitmap bmrImg) {
            super.onPostExecute(bmrImg);
            try {
                if (responseCode == 200)
                    recImg.setImageBitmap(bmrImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the Series resource for a single field by SeriesDefinitionId. On 200 the response
     * becomes jsonObjectRRGTemp and the poster task runs with it. Any failure, including an absent
     * SeriesDefinitionId, ends here without a poster request.
     */
    private class GetSeriesDataExtId extends AsyncTask<String, Void, String> {

        String response = null;

        @Override
        protected String doInBackground(String... params) {

            try {

                URL url = new URL(cc.getIpaddr() + "Series/" + jsonObjectRRG.get("SeriesDefinitionId") + "?$select=SeriesDataExtID");
                HttpURLConnection myreq = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader br = new BufferedReader(new InputStreamReader(myreq.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                response = sb.toString();
                responseCode = myreq.getResponseCode();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (responseCode == 200) {

                    responseCode = 0;
                    jsonObjectRRGTemp = new JSONObject(result);
                    getPosterArt.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pager adapter with a fixed page count given at construction. Page 0 is the scheduled summary
     * tab, with this fragment as its refresh listener; every other page is the cast and crew tab.
     * Both receive jsonObjectPI as "json_obj_PI".
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {

        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            numFragments = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result;

            if (position == 0) {
                Scheduled_Summary_Tab fragment1 = new Scheduled_Summary_Tab();
                result = fragment1;
                try {
                    Bundle in = new Bundle();
                    in.putString("json_obj_PI", jsonObjectPI.toString());
                    fragment1.setArguments(in);
                    fragment1.setlistener(Scheduled_Series_ProgressRecording_optional.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Single_Episode_CastCrew_Tab fragment1 = new Single_Episode_CastCrew_Tab();
                result = fragment1;
                try {
                    Bundle in = new Bundle();
                    in.putString("json_obj_PI", jsonObjectPI.toString());
                    fragment1.setArguments(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same positions; any position past 1 falls back to the summary
            // title.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.summary);
                case 1:
                    return getResources().getString(R.string.castcrew);
            }

            return getResources().getString(R.string.summary);
        }
    }

}
