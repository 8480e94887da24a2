/*
 * Shows the details of one scheduled recording and lets the user cancel it. onCreateView reads the
 * stored recording JSON from preferences and shows a progress dialog. onActivityCreated starts the
 * poster download and GetScheduleInfo, which replaces that JSON with the server copy and then runs
 * GetProgrmInfo. Program info fills the title, time slot, conflict and season lines, then
 * getchannelname either shows a channel name at once or runs GetChannelInfo; both paths build the
 * Summary and Cast & Crew pager and reveal the record panel. Cancelling goes through a
 * confirmation dialog, Delete_record and a delayed pop of the back stack, and onDestroy cancels
 * running tasks and broadcasts whether the recording was cancelled.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment_new.listeners.RefreshScheduledFrag;
import com.cyvafen.fision.util.FabricIOUtils;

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
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Scheduled_Single_Program_ProgressRecording extends BaseFragment implements RefreshScheduledFrag {
    public static final String IDENTIFIER = Scheduled_Single_Program_ProgressRecording.class.getName();
    private Context context;
    /**
     * Recording record: starts as the preferences copy, is replaced by the server response in
     * GetScheduleInfo, and supplies Id, StartUtc, EndUtc, IsConflicted, ProgramExtId and
     * StationExtId.
     */
    private JSONObject jsonObjectRRG;
    /**
     * Program info parsed by PopulateProgrminfo; it stays null until that succeeds, and the pager
     * tabs and the cancel dialog read it.
     */
    private JSONObject jsonObjectPI;
    private RelativeLayout relException, relRecord;
    private TextView Record_hdNum_Txt, Record_title_Txt, txtException, recordSeasonNum, recordTimeslot, record, recordTimeleft;
    private ImageView rec_Hd_Img, rec_img;
    private TextView txt_stop;
    private ImageView img_stop;
    /**
     * Shared by every task here: each doInBackground writes it and each onPostExecute checks it
     * for 200, and most reset it to 0 once a 200 has been handled.
     */
    private int responseCode;
    private Stop_record stoprecord;
    private SharedPreferences prefs = null;
    private GetChannelInfo getChannelInfo;
    private GetProgrmInfo getProgrmInfo;
    private Delete_record deleterecord;
    private GetScheduleInfo getScheduleInfo;
    private String seasonNum = "", episodeNum = "";
    private common_class cc;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Handler handler;
    private Runnable myRunnable;
    private String recid;
    private GetPosterArt getPosterArt;
    /**
     * When true, GetProgrmInfo calls the Scheduled endpoint and only updates the conflict label;
     * it is cleared only after a 200 reply.
     */
    private boolean isRefresh = false;
    private boolean isappBackground = false;
    /**
     * Last status passed to onpostmethod ("DELETE" or "STOP"), replayed by onStart after the
     * fragment returns from the background.
     */
    private String onPostStatus;
    /**
     * Set once a delete succeeds and sent in the broadcast from onDestroy.
     */
    private boolean isRecordCancelled = false;

    public Scheduled_Single_Program_ProgressRecording() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) context).getSupportActionBar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the context were set in onCreateView, which runs before this callback, so the
        // tasks created below can use them.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo = new GetChannelInfo();
        deleterecord = new Delete_record();
        getScheduleInfo = new GetScheduleInfo();
        stoprecord = new Stop_record();
        getPosterArt = new GetPosterArt();
        // The poster URL is built from the third slash-separated segment of both external ids, so
        // it is only fetched when both keys exist and are not JSON null.
        if (jsonObjectRRG != null && jsonObjectRRG.has("ProgramExtId") && jsonObjectRRG.has("StationExtId")) {
            if (!jsonObjectRRG.isNull("ProgramExtId") && !jsonObjectRRG.isNull("StationExtId"))
                getPosterArt.execute();
        }
        // Starts the main load chain: schedule info, then program info, then the channel name.
        getScheduleInfo.execute();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // An empty or missing preference makes the JSONObject constructor throw; the exception
            // is caught and jsonObjectRRG stays null.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.scheduled_single_program_progressrecording, container, false);
        ProgressBar loadingProgressbar = view.findViewById(R.id.loadingProgressbar);
        // The progress dialog stays up until one of the load or error paths calls
        // hideProgressDialog.
        showProgressDialog(true);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rec_img = view.findViewById(R.id.rec_img);
        rec_Hd_Img = view.findViewById(R.id.rec_hd);
        record = view.findViewById(R.id.record);
        recordSeasonNum = view.findViewById(R.id.record_season_num);
        recordTimeslot = view.findViewById(R.id.record_timeslot);
        Record_hdNum_Txt = view.findViewById(R.id.record_hd_num);
        Record_title_Txt = view.findViewById(R.id.record_title);
        relException = view.findViewById(R.id.Rel_exception);
        txtException = view.findViewById(R.id.Txt_exception);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        recordTimeleft = view.findViewById(R.id.record_timeleft);
        txt_stop = view.findViewById(R.id.txt_stop);
        img_stop = view.findViewById(R.id.img_stop);
        relException = view.findViewById(R.id.Rel_exception);
        relRecord = view.findViewById(R.id.Rel_record);
        hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
        // The time-left text and the season line start hidden; Populate_ScheduleInfo shows the
        // season line only when both season and episode exist.
        recordTimeleft.setVisibility(View.INVISIBLE);
        recordSeasonNum.setVisibility(View.GONE);
        txt_stop.setText(getResources().getString(R.string.Dont_Record));
        img_stop.setImageResource(R.drawable.button_stop_recording);
        // The stop button never deletes directly; it opens the confirmation dialog in showalert.
        img_stop.setOnClickListener(new View.OnClickListener() { //stop button click listener
            @Override
            public void onClick(View v) {
                showalert();
            }
        });
    }

    private void setupViewPager(final ViewPager viewPager, final TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.summary)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.castcrew)));
        // Called only after program info is loaded, because the adapter hands jsonObjectPI to each
        // tab.
        tabLayout.setupWithViewPager(viewPager);
        // The page count comes from the tab count, which is two after the two addTab calls.
        final CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_right_unselect, tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hotwireUtil.setTabBgDynamically(tabLayout);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    public void refresh() {
        // A new task is built each time because an AsyncTask instance can execute only once;
        // isRefresh makes it query the Scheduled endpoint and route the reply to
        // PopulaterecordStatus.
        isRefresh = true;
        getProgrmInfo = new GetProgrmInfo();
        getProgrmInfo.execute();
    }

    private void PopulateChannelinfo(String resultstrin) {
        try {
            // Only the first item is used; an empty Items array throws, which is caught, and the
            // channel text stays unchanged.
            JSONArray jsonArray = new JSONObject(resultstrin).getJSONArray("Items");
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            int channelnum = jsonObject.getInt("ChannelNumber");
            // Joins the channel number and call sign with two spaces, for example 7 and a call
            // sign X give "7  X".
            Record_hdNum_Txt.setText(channelnum + "  " + jsonObject.getString("CallSign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void PopulateProgrminfo(String resultstrin) {
        try {
            jsonObjectPI = new JSONObject(resultstrin);
            Populate_ScheduleInfo();
            // optBoolean is false for a missing key, a JSON null and false, so the HD badge is
            // hidden in each case.
            if (!jsonObjectPI.optBoolean("IsHD")) {
                rec_Hd_Img.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void PopulaterecordStatus(String resultstrin) {
        try {
            JSONObject jsonObject = new JSONObject(resultstrin);
            // getBoolean throws when IsConflicted is missing or not a boolean, so the label then
            // keeps its previous text.
            boolean IsConflicted = jsonObject.getBoolean("IsConflicted");
            if (IsConflicted) {
                record.setText(context.getResources().getString(R.string.wontRec));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
            } else {
                record.setText(context.getResources().getString(R.string.willRec));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Populate_ScheduleInfo() {
        try {
            Record_title_Txt.setText(jsonObjectPI.getString("Title"));
            // Kept for Stop_record, which builds its Recorded URL from this id.
            recid = jsonObjectRRG.getString("Id");
            recordTimeleft.setText(hotwireUtil.COnvertUTCtoLocalTime(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc"))));
            // Splits the local time string at "T" into a date part "yyyy-MM-dd" and a time part
            // whose first five characters are "HH:mm".
            String[] arystartdate = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("StartUtc")).split("T");
            String[] aryenddate = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc")).split("T");
            String JSON_TODAY = arystartdate[0];
            String yes_tod_tom_date = hotwireUtil.get_today_yes_tomor_fromdate(hotwireUtil.getdate_customformat11(JSON_TODAY, context), context);
            // Null is taken as meaning the date has no yesterday, today or tomorrow label, so a
            // weekday plus month and day is built instead.
            if (yes_tod_tom_date == null) {
                String date = arystartdate[0];
                String[] datespliter = date.split("-");
                // GregorianCalendar months are zero-based, so the month field is reduced by one;
                // for example "03" becomes 2, which is March.
                GregorianCalendar cal = new GregorianCalendar(Integer.valueOf(datespliter[0]), Integer.valueOf(datespliter[1]) - 1, Integer.valueOf(datespliter[2]));
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] weekdays = dfs.getWeekdays();
                // getWeekdays is indexed by Calendar.DAY_OF_WEEK, where Sunday is 1, so the value
                // can be used as the array index directly.
                String dayofweek = weekdays[cal.get(Calendar.DAY_OF_WEEK)];
                // Keeps the first three letters, for example Sunday gives "Sun", before
                // ToUppercase is applied.
                dayofweek = dayofweek.substring(0, 3);
                yes_tod_tom_date = hotwireUtil.ToUppercase(dayofweek) + " - " + hotwireUtil.getdate_customformat_mmdd(arystartdate[0], context);
            }
            // For example, a start time part "18:30:00" gives "18:30" and an end part "19:00:00"
            // gives "19:00" before each is converted to 12-hour form.
            String timeslot = yes_tod_tom_date + " " + hotwireUtil.convert24to12hrformat(arystartdate[1].substring(0, 5), context) +
                    " - " + hotwireUtil.convert24to12hrformat(aryenddate[1].substring(0, 5), context);
            recordTimeslot.setText(timeslot);
            boolean IsConflicted = jsonObjectRRG.getBoolean("IsConflicted");
            if (IsConflicted) {
                record.setText(context.getResources().getString(R.string.wontRec));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
            } else {
                record.setText(context.getResources().getString(R.string.willRec));
                record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);
            }
            // If either key is missing, the season line is hidden.
            if (jsonObjectPI.has("SeasonNumber") && jsonObjectPI.has("EpisodeNumber")) {
                if (!jsonObjectPI.isNull("SeasonNumber")) {
                    if (jsonObjectPI.getString("SeasonNumber").length() > 0) {
                        seasonNum = context.getResources().getString(R.string.season) + " " + jsonObjectPI.getString("SeasonNumber");
                    }
                }
                if (!jsonObjectPI.isNull("EpisodeNumber")) {
                    if (jsonObjectPI.getString("EpisodeNumber").length() > 0) {
                        episodeNum = context.getResources().getString(R.string.episode) + " " + jsonObjectPI.getString("EpisodeNumber");
                    }
                }
                // Cleared first so a value from an earlier call does not stay on screen when only
                // one of season and episode is present.
                recordSeasonNum.setText("");
                if (seasonNum.length() > 0 && episodeNum.length() > 0) {
                    recordSeasonNum.setText(seasonNum + " : " + episodeNum);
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
     * Asks the user to confirm cancelling this recording and, on OK, starts Delete_record.
     */
    private void showalert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.Cancelrecord));
        try {
            // A JSON null comes back from getString as the text "null", so that text is excluded;
            // if jsonObjectPI is still null the exception is caught and the dialog shows only its
            // title.
            if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0
                    && jsonObjectPI.getString("EpisodeTitle") != null
                    && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                builder.setMessage(getResources().getString(R.string.Cancelrecord_msg) + " "
                        + jsonObjectPI.optString("Title", "") + "---\"" +
                        jsonObjectPI.optString("EpisodeTitle", "") + "\" " + getResources().getString(R.string.recordings_type_scheduled).toLowerCase() + " ?");
            } else {
                builder.setMessage(getResources().getString(R.string.Cancelrecord_msg) + " "
                        + jsonObjectPI.optString("Title", "") + " " + getResources().getString(R.string.recordings_type_scheduled).toLowerCase() + " ?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not cancellable, so the user must choose OK or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                relRecord.setVisibility(View.GONE);
                // Hides the panel, shows progress and passes false to HomeUpNavigation while the
                // delete runs; every outcome in Delete_record.onPostExecute passes true again.
                showProgressDialog(true);
                ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                // A fresh task is needed for every attempt because an AsyncTask cannot be executed
                // twice.
                deleterecord = new Delete_record();
                deleterecord.execute();
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog recordalert = builder.create();

        recordalert.show();
        hotwireUtil.alertBtnsCenterAlign(recordalert, context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each running task is cancelled so its onPostExecute does not touch this fragment's views
        // after destruction.
        cc.setScheduledRecordClick(false);
        if (getChannelInfo != null)
            if (getChannelInfo.getStatus() == AsyncTask.Status.RUNNING)
                getChannelInfo.cancel(true);
        if (getProgrmInfo != null)
            if (getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING)
                getProgrmInfo.cancel(true);
        // The pending delayed runnable is removed in both branches so a completed delete cannot
        // pop the back stack after the fragment is gone.
        if (deleterecord != null && deleterecord.getStatus() == AsyncTask.Status.RUNNING) {
            deleterecord.cancel(true);
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        } else {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        }
        if (stoprecord != null)
            if (stoprecord.getStatus() == AsyncTask.Status.RUNNING)
                stoprecord.cancel(true);
        if (getScheduleInfo != null)
            if (getScheduleInfo.getStatus() == AsyncTask.Status.RUNNING)
                getScheduleInfo.cancel(true);
        if (getPosterArt != null)
            if (getPosterArt.getStatus() == AsyncTask.Status.RUNNING)
                getPosterArt.cancel(true);

        // Sends isRecordCancelled, which is true only after a successful delete, under the
        // "scheduledRecordingCancel" name.
        hotwireUtil.sendScheduledBroadcast(context, isRecordCancelled, "scheduledRecordingCancel", false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the fragment went to the background, so onStart replays the last delete or
        // stop result.
        isappBackground = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // If onPostStatus was never set, status.equals in delAsynconPostGeniricMethod throws and
        // the catch there swallows it, so nothing happens.
        if (isappBackground) {
            isappBackground = false;
            delAsynconPostGeniricMethod(onPostStatus);
        }
    }

    private class GetProgrmInfo extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = null;
                boolean is_schedule_api = false;
                // Uses the program endpoint when a ProgramExtId exists, taking the third
                // slash-separated segment, so "A/B/C" gives "C"; otherwise it falls back to the
                // Scheduled endpoint for the recording id.
                if (jsonObjectRRG.optString("ProgramExtId", "").length() > 0) {
                    is_schedule_api = false;
                    String[] aryprogram = jsonObjectRRG.get("ProgramExtId").toString().split("/");
                    url = new URL(cc.getIpaddr() + "program?externalProgramId=Program/Tribune%20Media%20Services/" + aryprogram[2]);
                } else {
                    is_schedule_api = true;
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                }
                // On refresh the Scheduled endpoint is always used, whatever the branch above
                // chose.
                if (isRefresh) {
                    is_schedule_api = true;
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                }
                hotwireUtil.logs("get program info scheduled single prg api", String.valueOf(url));
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, url, true);
                // The extra contentType call is applied only to Scheduled requests.
                if (is_schedule_api) {
                    conn = hotwireUtil.contentType(conn);
                }
                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                StringBuilder sb = new StringBuilder();
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output).append('\n');
                }
                result = sb.toString();
                // The response code is read after the body, so when getInputStream throws,
                // responseCode keeps its old value and result stays null.
                responseCode = conn.getResponseCode();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result means the request failed before any body was read, so the "no
                // data" panel is shown.
                if (result == null) {
                    txtException.setText(getResources().getString(R.string.nodata));
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    return;
                }

                if (responseCode == 200) {
                    hotwireUtil.logs("get program info scheduled single prg api result", result);
                    // A refresh only updates the will or won't record label; a first load fills
                    // the whole screen and goes on to the channel name.
                    if (isRefresh) {
                        responseCode = 0;
                        PopulaterecordStatus(result);
                    } else {
                        responseCode = 0;
                        PopulateProgrminfo(result);
                        getchannelname();
                    }
                    // Cleared only on a 200 reply, so a failed refresh leaves the flag set for the
                    // next GetProgrmInfo run.
                    isRefresh = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                txtException.setText(getResources().getString(R.string.nodata));
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    private class Delete_record extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends an HTTP DELETE for the recording id to the Scheduled endpoint, carrying
                // the token header.
                URL url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                hotwireUtil.logs("delete scheduled single prg api", String.valueOf(url));
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestMethod("DELETE");
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setRequestProperty("MDSToken", cc.getMDSToken());
                // The code is read before the body, so on an error status getInputStream throws,
                // null is returned and onPostExecute toasts the resultnull message.
                responseCode = urlConnection.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
                StringBuilder sb = new StringBuilder();
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output).append('\n');
                }
                result = sb.toString();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            hotwireUtil.clickApiValue(true, context);
            try {
                // Success is only a 200 reply; any other code shows the server text or the
                // resultnull message and restores the record panel.
                if (responseCode == 200) {
                    responseCode = 0;
                    FabricIOUtils.logCustomEvent(context, "Fision_TV_ScheduledRecordings_InfoCancel", "EventType", "Button_Click");
                    hotwireUtil.logs("delete scheduled single prg api result", result);
                    // The navigation re-enable and back stack pop wait 1000 ms; onDestroy removes
                    // this runnable if the fragment goes first.
                    handler = new Handler();
                    isRecordCancelled = true;
                    myRunnable = new Runnable() {
                        public void run() {
                            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                            onpostmethod("DELETE");
                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    }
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

    private class GetScheduleInfo extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                hotwireUtil.logs("get schedule info scheduled single prg api", String.valueOf(url));
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, url, true);
                conn = hotwireUtil.contentType(conn);

                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                StringBuilder sb = new StringBuilder();
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output).append('\n');
                }
                result = sb.toString();
                responseCode = conn.getResponseCode();
                return result;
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
                    hotwireUtil.logs("get schedule info scheduled single prg api result", result);
                    responseCode = 0;
                    // The server copy replaces the stored JSON, so later requests and the saved
                    // preference use fresh values.
                    jsonObjectRRG = new JSONObject(result);
                    // Reuses the GetProgrmInfo instance created in onActivityCreated for this
                    // first load.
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

    private class GetChannelInfo extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... params) {
            URL url;
            try {
                // The station id is the third slash-separated segment of StationExtId; fewer
                // segments throw, and the catch returns null.
                String[] arystationid = jsonObjectRRG.get("StationExtId").toString().split("/");
                // Builds a filter on the channel map for that station, with each space written as
                // %20.
                url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId" + "%20eq%20" + "'" + "Station/Tribune%20Media%20Services/" + arystationid[2] + "')");
                hotwireUtil.logs("get channel info scheduled single prg api", String.valueOf(url));
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                StringBuilder sb = new StringBuilder();
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output).append('\n');
                }
                result = sb.toString();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Saves the current recording JSON so that onCreateView reads this copy next time.
            if (jsonObjectRRG.toString().length() > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                editor.apply();
            }
            try {
                hotwireUtil.logs("get channel info scheduled single prg api result", result);
                // PopulateChannelinfo catches its own errors, so a null result still builds the
                // pager and shows the record panel.
                PopulateChannelinfo(result);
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

    private class Stop_record extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... params) {
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // Sends an HTTP PUT with an XML body that sets IsCurrentlyRecording to false for
                // the recording id stored in recid.
                HttpPut httpPost = new HttpPut(cc.getIpaddr() + "Recorded/" + recid);
                String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                        + "<Recorded \n"
                        + "  IsCurrentlyRecording=\"false\">\n"
                        + "</Recorded>";
                StringEntity entity = new StringEntity(xml, "UTF-8");
                entity.setContentType("text/xml");
                httpPost.setEntity(entity);
                httpPost.setHeader("Content-type", "application/xml");
                httpPost.setHeader("MDSToken", cc.getMDSToken());
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            inputStream));
                    String line = "";
                    result = "";
                    while ((line = bufferedReader.readLine()) != null)
                        result += line;
                    inputStream.close();
                }
                responseCode = httpResponse.getStatusLine().getStatusCode();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // On 200, onpostmethod("STOP") turns the stop button into an erase button; any
                // other code restores the panel with a toast.
                if (responseCode == 200) {
                    responseCode = 0;
                    onpostmethod("STOP");
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    }
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    private void delAsynconPostGeniricMethod(final String status) {
        try {
            // DELETE is replayed with the same 1000 ms delay as a live delete; STOP is applied at
            // once.
            if (status.equals("DELETE")) {
                handler = new Handler();
                myRunnable = new Runnable() {
                    public void run() {
                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                        onpostmethod(status);
                    }
                };

                handler.postDelayed(myRunnable, 1000);
            } else if (status.equals("STOP")) {
                onpostmethod(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onpostmethod(String status) {
        try {
            // Stored before the work so that, if it fails while the fragment is in the background,
            // onStart can replay it.
            onPostStatus = status;
            if (status.equals("DELETE")) {
                FragmentManager fm = getFragmentManager();
                // Takes the id of the top back stack entry; with an empty stack the index is -1,
                // which throws and is caught.
                int backStackId = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId();
                // POP_BACK_STACK_INCLUSIVE pops the entry with that id as well as any above it,
                // which removes this screen.
                fm.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                hideProgressDialog();
                Toast.makeText(this.context, this.context.getResources().getString(R.string.record) + " " + this.context.getResources().getString(R.string.CancelSuccess), Toast.LENGTH_SHORT).show();
            } else if (status.equals("STOP")) {
                hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
                recordTimeleft.setVisibility(View.INVISIBLE);
                // After stopping, the button text is the erase string followed by " Recording".
                txt_stop.setText(getResources().getString(R.string.erase) + " Recording");
                img_stop.setImageResource(R.drawable.button_erase_recordings);
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
                Toast.makeText(this.context, this.context.getResources().getString(R.string.recordStopSuccess), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while in the background keeps the status so that onStart can try it again.
            if (isappBackground) {
                onPostStatus = status;
            }
        }
    }

    //viewpager with fragment
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int numFragments) {
            super(fm);
            this.numFragments = numFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new tab fragment, so FragmentStatePagerAdapter can drop and
            // rebuild pages freely.
            Fragment selectedFragment = null;
            try {
                switch (position) {
                    case 0:
                        selectedFragment = new Scheduled_Summary_Tab();
                        try {
                            Bundle bundle = new Bundle();
                            // Both tabs get the program info as a JSON string under "json_obj_PI";
                            // if jsonObjectPI is null the catch leaves the tab without arguments.
                            bundle.putString("json_obj_PI", jsonObjectPI.toString());
                            // The summary tab also gets this fragment through setlistener, so it
                            // can call refresh.
                            selectedFragment.setArguments(bundle);
                            ((Scheduled_Summary_Tab) selectedFragment).setlistener(Scheduled_Single_Program_ProgressRecording.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        selectedFragment = new Single_Episode_CastCrew_Tab();
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("json_obj_PI", jsonObjectPI.toString());
                            selectedFragment.setArguments(bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return selectedFragment;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles match the tabs added in setupViewPager; any position past 1 falls back to the
            // summary title.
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

    //get program poster art
    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {
        Bitmap bitmap;

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // Uses the third slash-separated segment of both external ids, as GetProgrmInfo
                // and GetChannelInfo do.
                String[] aryprogram = jsonObjectRRG.get("ProgramExtId").toString().split("/");
                String[] stationid = jsonObjectRRG.get("StationExtId").toString().split("/");
                // Requests the program poster image for this program and station.
                URL url = new URL(cc.getIpaddr() + "image/" + aryprogram[2] + "/programPoster?stationId=" + stationid[2]);
                hotwireUtil.logs("get poster art for scheduled single prg api", String.valueOf(url));
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, url, true);
                bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                responseCode = conn.getResponseCode();
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            try {
                // The poster is only set on a 200 reply; otherwise the image view keeps its
                // current content.
                if (responseCode == 200) {
                    rec_img.setImageBitmap(bmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getchannelname() {
        try {
            // Tries to get the channel name from the recording JSON first; only an empty result
            // costs the extra GetChannelInfo request.
            String channelnameToShow = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
            if (!TextUtils.isEmpty(channelnameToShow)) {
                if (jsonObjectRRG.toString().length() > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                    editor.apply();
                }
                // Replaces each colon with a space before showing the name.
                channelnameToShow = channelnameToShow.replace(":", " ");
                Record_hdNum_Txt.setText(channelnameToShow);
                setupViewPager(viewPager, tabLayout);
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
            } else {
                // Falls back to the channel map request, whose onPostExecute then builds the pager
                // and reveals the panel.
                getChannelInfo.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
