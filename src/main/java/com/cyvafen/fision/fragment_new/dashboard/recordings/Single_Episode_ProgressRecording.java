/*
 * Shows one episode's recording, and lets the user stop a recording in progress, erase a finished
 * one, or tune a device to its channel. onCreateView reads the recording JSON and prgm_type from
 * the "ComonData" preferences and binds the views. onActivityCreated then starts the poster
 * download and GetProgrmInfo, whose result fills the title, times and season text; getchannelname
 * then either uses a channel name worked out locally or runs GetChannelInfo, and only after that
 * are the two tabs built and relRecord shown. The dialog from showalert runs Stop_record or
 * Delete_record, and onpostmethod applies their result; onPostStatus and isappBackground let
 * onStart replay that result when the screen comes back from the background.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.FabricIOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Single_Episode_ProgressRecording extends BaseFragment {
    /**
     * Set to the host activity in onCreateView. Later code casts it to DashBoardInnerActivity or
     * AppCompatActivity, so those casts assume the host is of that type.
     */
    private Context context;
    private TextView record;
    private ImageView recImg;
    private ImageView recHd;
    private TextView recordSeasonNum;
    private TextView recordTimeslot;
    private TextView recordHdNum;
    private TextView recordTitle;
    private RelativeLayout relException;
    private RelativeLayout relRecord;
    private TextView txtException;
    private TabLayout tabLayout;
    private common_class cc;
    private ViewPager viewPager;
    /**
     * HTTP status of the channel-tune POST only. SendPostReqAsyncTask stores it after reading the
     * body and sets it back to 0 in onPostExecute on every path.
     */
    private int response_code = 0;
    /**
     * HTTP status written by Delete_record, Stop_record and GetPosterArt, which all share this one
     * field. Each reads it in onPostExecute and sets it back to 0 after a 200. If a task throws
     * before it stores its own status, the field keeps whatever an earlier task left in it.
     */
    private int responseCode;
    private SharedPreferences prefs = null;
    /**
     * Read from "prgm_type", with -1 when the key is absent. 0 selects stop mode and the program
     * endpoint, and 1 selects the recorded layout. Any value other than 0 makes the dialog erase.
     * onpostmethod sets it to 1 after a successful stop.
     */
    private int prgmType;
    private TextView recordTimeleft;
    /**
     * Recording entry parsed from the "RRG_Json_Object" preference. It supplies Id, the ext ids
     * used to build request URLs, IsCurrentlyRecording and the fallback schedule times. It stays
     * null if the first parse fails; the tasks that read it then throw and fall into their catch
     * blocks.
     */
    private JSONObject jsonObjectRRG;
    /**
     * Program info parsed from GetProgrmInfo's response. Its schedule times take priority over the
     * recording entry's, and its string form is handed to both tab fragments as "json_obj_PI".
     */
    private JSONObject jsonObjectPI;
    /**
     * Both start empty and are filled only when the program info has a non-null value, because the
     * combined season and episode line needs both parts.
     */
    private String SeasonNum="", EpisodeNum="";
    /**
     * Set in Populate_RRGInfo from the recording's Id and appended to "Recorded/" by the stop and
     * delete requests.
     */
    private String recId;
    /**
     * Each AsyncTask instance can run only once. These are created in onActivityCreated, the stop
     * and delete tasks are created again on each confirm, and onDestroy cancels any of them still
     * running.
     */
    private GetProgrmInfo getProgrmInfo;
    private GetChannelInfo getChannelInfo;
    private Delete_record deleteRecord;
    private Stop_record stopRecord;
    private TextView txtStop;
    private ImageView imgStop;
    /**
     * Holds the one-second delayed DELETE completion, so that onDestroy can remove it with
     * removeCallbacks.
     */
    private  Runnable myRunnable;
    private Handler handler;
    /**
     * Set by onPause and cleared by onStart, which then replays onPostStatus.
     */
    private boolean isappBackground =false;
    /**
     * Last result passed to onpostmethod, "DELETE" or "STOP". It is null until a stop or a delete
     * completes.
     */
    private String onPostStatus;
    private GetPosterArt getPosterArt;
    /**
     * Null when the host is not a DashBoardInnerActivity, because the failed cast is caught.
     * onResume then skips setting the toolbar title.
     */
    private DashBoardInnerActivity mParentActivity;
    public static final String IDENTIFIER = Single_Episode_ProgressRecording.class.getName();

    public Single_Episode_ProgressRecording() {
        // Required empty public constructor
    }

    /**
     * Runs after onCreateView, so cc, jsonObjectRRG and the bound views exist before any task
     * starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        prefs = this.context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prgmType = prefs.getInt("prgm_type", -1);
        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo=new GetChannelInfo();
        deleteRecord =new Delete_record();
        stopRecord =new Stop_record();
        getPosterArt=new GetPosterArt();
        // GetPosterArt builds its URL from SeriesExtId, so the poster is fetched only when that
        // key exists and is not JSON null. In both other cases Glide shows the programdefault
        // drawable through its thumbnail request, with DATA disk caching and the memory cache
        // skipped.
        if(jsonObjectRRG != null && jsonObjectRRG.has("SeriesExtId"))
        {
            if(!jsonObjectRRG.isNull("SeriesExtId"))
            {
                getPosterArt.execute();
            }else
            {
                Glide.with(context).load("").thumbnail(Glide.with(context).load(R.drawable.programdefault)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).into(recImg);
            }
        }else
        {
            Glide.with(context).load("").thumbnail(Glide.with(context).load(R.drawable.programdefault)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).into(recImg);
        }
        // Starts the load chain. Its onPostExecute fills the header and then calls getchannelname,
        // which finishes the screen directly or through GetChannelInfo.
        getProgrmInfo.execute();
    }

    /**
     * Sets the custom toolbar title through the parent activity and blanks the action bar's own
     * title. prgmType 1 uses the recorded string, and every other value uses the RECORDING string
     * with its first letter capitalised. Nothing happens when there is no action bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar=((AppCompatActivity)context).getSupportActionBar();
        if(prgmType==1)
        {
            if(actionBar!=null)
            {
                if(mParentActivity!=null)
                {
                    mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.recorded));
                }
                actionBar.setTitle("");
            }
        }else
        {
            if(actionBar!=null)
            {
                if(mParentActivity!=null)
                {
                    String toolbartitle=hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING));
                    mParentActivity.SetToolbarTitle(toolbartitle);
                }
                actionBar.setTitle("");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The cast is inside a try, so a different host activity leaves mParentActivity null
        // instead of stopping view creation.
        try
        {
            mParentActivity=(DashBoardInnerActivity)getActivity();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        cc=new common_class(context);
        prefs = this.context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prgmType=prefs.getInt("prgm_type", -1);

        // If the stored string does not parse, the exception is printed and jsonObjectRRG keeps
        // its previous value.
        try {
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = inflater.inflate(R.layout.single_episode_progressrecording, container, false);
        ProgressBar loadingProgressbar=(ProgressBar)view.findViewById(R.id.loadingProgressbar);
        // Shown before any data loads. Each completion path of the load chain ends in
        // hideProgressDialog.
        showProgressDialog(true);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        record = (TextView) view.findViewById(R.id.record);
        recImg = (ImageView) view.findViewById(R.id.rec_img);
        recHd = (ImageView) view.findViewById(R.id.rec_hd);
        recordSeasonNum = (TextView) view.findViewById(R.id.record_season_num);
        recordTimeslot = (TextView) view.findViewById(R.id.record_timeslot);
        recordHdNum = (TextView) view.findViewById(R.id.record_hd_num);
        recordTitle = (TextView) view.findViewById(R.id.record_title);
        relException = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        txtException = (TextView) view.findViewById(R.id.Txt_exception);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        recordTimeleft = (TextView) view.findViewById(R.id.record_timeleft);
        txtStop = (TextView) view.findViewById(R.id.txt_stop);
        imgStop = (ImageView) view.findViewById(R.id.img_stop);
        relException=(RelativeLayout)view.findViewById(R.id.Rel_exception);
        relRecord=(RelativeLayout)view.findViewById(R.id.Rel_record);
        TextView txt_record=(TextView)view.findViewById(R.id.txt_record);
        RelativeLayout rel_recordseries=(RelativeLayout)view.findViewById(R.id.rel_recordseries);
        RelativeLayout rel_watch=(RelativeLayout)view.findViewById(R.id.rel_watch);
        // Builds the "Record Series" label from two strings joined by a space.
        String RecordSeries=context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.series));
        txt_record.setText(RecordSeries);
        // prgmType 1 is the recorded layout: time-left and record labels are hidden, the stop
        // button becomes erase and watch is hidden. onpostmethod("STOP") makes the same changes
        // after a successful stop. Every other value shows the watch row, and the record-series
        // row is gone in both branches.
        if (prgmType == 1) {
            hotwireUtil.setWeight(recordTimeleft,recordTimeslot);
            recordTimeleft.setVisibility(View.INVISIBLE);
            record.setVisibility(View.INVISIBLE);
            rel_recordseries.setVisibility(View.GONE);
            txtStop.setText(getResources().getString(R.string.erase)+" Recording");
            imgStop.setImageResource(R.drawable.button_erase_recordings);
            rel_watch.setVisibility(View.GONE);
        } else {
            rel_watch.setVisibility(View.VISIBLE);
            rel_recordseries.setVisibility(View.GONE);
        }

        // Tapping the image only opens the confirm dialog; the request itself runs from the
        // dialog's OK button.
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showalert();
            }
        });

        rel_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


 // The tune request is sent only when a channel number can be taken from recordHdNum. Until the
 // channel text is filled in, a tap does nothing.
 if(hotwireUtil.isnotempty(getChannelNameSplit()))
 {
     SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
     sendPostReqAsyncTask.execute();      //sends the request to server
     // SendPostReqAsyncTask hides the progress indicator again whatever the result.
     showProgressDialog(true);
 }


            }
        });

        rel_recordseries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is written with apply before hotwireUtil.addFragmentBy adds the
                // series-save fragment titled "Record Series".
                SharedPreferences.Editor editors = prefs.edit();
                editors.putBoolean("SET_SERIES_SAVE_PAGE_PAST_RECORD", true);
                editors.apply();
                hotwireUtil.addFragmentBy((AppCompatActivity)activity, R.id.fragment_container, Single_Episode_Record_Series_Save.IDENTIFIER, context.getResources().getString(R.string.record)
                        .concat(" ").concat(context.getResources().getString(R.string.series)), true, false);
            }
        });





    }

    /**
     * Tabs are added by hand. A tab change swaps the child fragment through setCurrentTabFragment
     * instead of paging the ViewPager. It is called from getchannelname or from GetChannelInfo's
     * onPostExecute, depending on which path supplied the channel.
     */
    private void setupViewPager(final ViewPager viewPager, final TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.summary)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.castcrew)));

        tabLayout.setupWithViewPager(viewPager);
        // Starts with the left tab shown as selected, matching the Summary fragment placed by the
        // call at the end.
        hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_right_unselect, tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        // The first tab is selected when it is added, before the listener exists, so Summary is
        // shown by this explicit call.
        setCurrentTabFragment(0);
    }

    /**
     * Reads the first entry of "Items". For example, ChannelNumber 702 and CallSign "ABC" give
     * "702  ABC", with two spaces, which getChannelNameSplit later cuts back to "702". An empty
     * array or a null result throws, is caught, and leaves the text unchanged.
     */
    private void PopulateChannelinfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArrayItems = jsonObject.getJSONArray("Items");
            JSONObject jsonObjectItem = jsonArrayItems.getJSONObject(0);
            int ChannelNum = jsonObjectItem.getInt("ChannelNumber");
            recordHdNum.setText(ChannelNum + "  " + jsonObjectItem.getString("CallSign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Populate_RRGInfo runs first and has its own catch, so schedule text is set even when this
     * method fails later. A missing Title makes getString throw, which skips the HD, season and
     * episode handling. isNull is true for a missing key as well as a JSON null.
     */
    private void PopulateProgrminfo(String result) {
        try {
            jsonObjectPI = new JSONObject(result);
            Populate_RRGInfo();
            recordTitle.setText(jsonObjectPI.getString("Title"));

            // The HD badge is hidden when IsHD is missing, JSON null or false.
            if (!jsonObjectPI.optBoolean("IsHD")) {
                recHd.setVisibility(View.GONE);
            }

            if (!jsonObjectPI.isNull("SeasonNumber")) {
                SeasonNum = context.getResources().getString(R.string.season) + " " + jsonObjectPI.getString("SeasonNumber");
            }
            if (!jsonObjectPI.isNull("EpisodeNumber")) {
                EpisodeNum = context.getResources().getString(R.string.episode) + " " + jsonObjectPI.getString("EpisodeNumber");
            }
            // Cleared first so that only a complete pair is shown. For example, SeasonNumber 3
            // with EpisodeNumber 7 gives "<season> 3 : <episode> 7", while a season alone hides
            // the view.
            recordSeasonNum.setText("");
            if (SeasonNum.length() > 0 && EpisodeNum.length() > 0) {
                recordSeasonNum.setText(SeasonNum + " : " + EpisodeNum);
            }

            if (recordSeasonNum.getText().length() > 0) {
                recordSeasonNum.setVisibility(View.VISIBLE);
            } else {
                recordSeasonNum.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the time-left and time-slot text. The whole body shares one try, so a missing Id or
     * IsCurrentlyRecording skips the time slot as well.
     */
    private void Populate_RRGInfo() {
        try {
            recId = jsonObjectRRG.getString("Id");
            if (jsonObjectRRG.getBoolean("IsCurrentlyRecording")) {

                String[] sp;
                // The program info's times are used when it has both start and end, then the
                // recording entry's; otherwise there are none. The converted local time is split
                // on "T", so sp[1] starts with HH:mm.
                if (jsonObjectPI.has("ScheduledStartUtc") && jsonObjectPI.has("ScheduledEndUtc")) {
                    sp = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectPI.getString("ScheduledEndUtc")).split("T");
                } else if (jsonObjectRRG.has("ScheduledStartUtc") && jsonObjectRRG.has("ScheduledEndUtc")) {
                    sp = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("ScheduledEndUtc")).split("T");
                } else {
                    sp = null;
                }
               if(sp!=null)
               {
                   // Both the end and now are parsed as bare HH:mm, so they compare as times on
                   // the same day. For example, end 21:30 and now 20:05 give a difference of 85
                   // minutes: 1 hour, and 85 − 60 = 25 minutes, shown as "01:25" plus the minLeft
                   // string. If now is past the end, the text is cleared.
                   String pattern = "HH:mm";
                   SimpleDateFormat sdst = new SimpleDateFormat(pattern, Locale.US);
                   String dateNow = sdst.format(new Date());
                   SimpleDateFormat sdffinal = new SimpleDateFormat("HH:mm", Locale.US);
                   Date endDate = sdffinal.parse(sp[1].substring(0, 5));
                   Date currentDate = sdffinal.parse(dateNow);
                   long diff = endDate.getTime() - currentDate.getTime();

                   if (currentDate.getTime() > endDate.getTime()) {
                       recordTimeleft.setText("");
                   } else {

                       String Timeleft = String.format("%02d:%02d",
                               TimeUnit.MILLISECONDS.toHours(diff),
                               TimeUnit.MILLISECONDS.toMinutes(diff) -
                                       TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)));
                       recordTimeleft.setText(Timeleft + " " + context.getResources().getString(R.string.minLeft));
                   }
               }

            }

            // Start and end for the time slot come from the same source, chosen in the same order
            // as above.
            String[] sp1,sp2;
            if (jsonObjectPI.has("ScheduledStartUtc") && jsonObjectPI.has("ScheduledEndUtc")) {
                sp1 = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectPI.getString("ScheduledStartUtc")).split("T");
                sp2 = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectPI.getString("ScheduledEndUtc")).split("T");
            } else if (jsonObjectRRG.has("ScheduledStartUtc") && jsonObjectRRG.has("ScheduledEndUtc")) {
                sp1 = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("ScheduledStartUtc")).split("T");
                sp2 = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("ScheduledEndUtc")).split("T");
            } else {
                sp1 = null;
                sp2 = null;
            }


            if(sp1!=null)
            {
                // The helper gives a relative day label for the start date. When it returns null,
                // a weekday plus month-day label is built instead.
                String dayDate = hotwireUtil.get_today_yes_tomor_fromdate(hotwireUtil.getdate_customformat11(sp1[0], context), context);


                if (dayDate == null) {
                    String date_str = sp1[0];
                    String sp1_date_str[] = date_str.split("-");
                    // The date part is year-month-day. The month has 1 subtracted because
                    // GregorianCalendar months start at 0.
                    GregorianCalendar date = new GregorianCalendar(Integer.valueOf(sp1_date_str[0]), Integer.valueOf(sp1_date_str[1]) - 1, Integer.valueOf(sp1_date_str[2]));
                    String[] days = new DateFormatSymbols().getWeekdays();
                    // getWeekdays is indexed by the DAY_OF_WEEK values, which start at 1 for
                    // Sunday. The first three letters are kept, for example "Sunday" becomes "Sun"
                    // in English, and the helper then uppercases them.
                    String day = days[date.get(Calendar.DAY_OF_WEEK)].substring(0, 3);
                    String date_rr = hotwireUtil.getdate_customformat_mmdd(sp1[0], context);
                    String Mm = hotwireUtil.ToUppercase(day);
                    String fulldate = Mm + " " + date_rr;
                    dayDate = fulldate;
                }
                // Joins the day label with the start and end HH:mm, each converted to 12-hour
                // form, as "<day> <start> - <end>".
                String recordtimeslot = dayDate + " " + hotwireUtil.convert24to12hrformat(sp1[1].substring(0, 5),context) + " - " + hotwireUtil.convert24to12hrformat(sp2[1].substring(0, 5),context);
                recordTimeslot.setText(recordtimeslot);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the confirm dialog. prgmType 0 uses stop wording; any other value uses
     * erase wording.
     */
    private void showalert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (prgmType == 0) {
            builder.setTitle(getResources().getString(R.string.Recording_type_stop).concat(" ?"));

            try {
                    // has is checked first because getString throws on a missing key, and the
                    // literal text "null" counts as no episode title. The message reads
                    // "<areyousure> <stop> recording <Title>---\"<EpisodeTitle>\" ?". If
                    // jsonObjectPI is null, the exception is caught and the dialog opens without a
                    // message.
                    if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0 && jsonObjectPI.getString("EpisodeTitle") != null && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                        builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase())
                                .concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()
                                        .concat(" " + jsonObjectPI.optString("Title", "") + "---" + "\"" + jsonObjectPI.optString("EpisodeTitle", "") + "\"" + " ?")));
                    }
                    else if(jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 &&
                           jsonObjectPI.getString("Title") != null && !jsonObjectPI.getString("Title").isEmpty()
                            && !jsonObjectPI.getString("Title").equals("null"))
                    {
                        builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase())
                                .concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()
                                        .concat(" " + jsonObjectPI.optString("Title", "")+" ?")));
                    }
                else {
                        builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase())
                                .concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()
                                        .concat("  ?")));
                    }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            builder.setTitle(getResources().getString(R.string.eraserecord));

            try {
                // Erase mode has only two forms. optString gives "" for a missing Title, so the
                // title part can be empty.
                if (jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length() > 0 && jsonObjectPI.getString("EpisodeTitle") != null && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null")) {
                    builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase())
                            + " " + jsonObjectPI.optString("Title", "") + "---" + "\"" + jsonObjectPI.optString("EpisodeTitle", "") + "\"" + " ?");
                } else {
                    builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase())
                            + " " + jsonObjectPI.optString("Title", "") + " ?");
                }
            } catch (Exception rt) {
                rt.printStackTrace();
            }
        }
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        // A new task is created each time because an AsyncTask runs only once.
        // HomeUpNavigation(false) is called before the request. Stop_record turns it back on at
        // the start of onPostExecute; Delete_record turns it back on in every path, after the
        // one-second delay on success.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (prgmType != 0) {
                    showProgressDialog(true);
                    ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                    deleteRecord = new Delete_record();
                    deleteRecord.execute();
                } else {
                    showProgressDialog(true);
                    ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                    stopRecord = new Stop_record();
                    stopRecord.execute();
                }
            }

        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        hotwireUtil.alertBtnsCenterAlign(alertDialog, context);  //center align the buttons of dailog

    }


    /**
     * A task cancelled with cancel(true) does not reach onPostExecute, so the views of a destroyed
     * fragment are not touched. The pending delete runnable is removed in both branches, whether
     * or not the delete is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        }else
        {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        }

        if(stopRecord!=null && stopRecord.getStatus() == AsyncTask.Status.RUNNING){
            stopRecord.cancel(true);
        }
        if(getPosterArt!=null && getPosterArt.getStatus() == AsyncTask.Status.RUNNING){
            getPosterArt.cancel(true);
        }
    }

    /**
     * Marks the screen as having left the foreground, which onStart checks to replay the last
     * result.
     */
    @Override
    public void onPause() {
        super.onPause();
        isappBackground=true;
    }

    /**
     * Replays a result recorded in onPostStatus. DELETE repeats the one-second delay and the
     * up-navigation restore of Delete_record's success path, while STOP applies at once. A null
     * status throws on equals, and the exception is caught and printed.
     */
    private void delAsynconPostGeniricMethod(final String Status) {
        try {
                if (Status.equals("DELETE")) {
                    handler = new Handler();
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                            onpostmethod(Status);

                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                } else if (Status.equals("STOP")) {
                    onpostmethod(Status);
                    }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

        /**
         * onStart follows onStop, not a pause that goes straight back to onResume. The replay
         * therefore happens only after the screen was fully hidden while a result was recorded.
         */
        @Override
        public void onStart () {
            super.onStart();
            if (isappBackground==true) {
                isappBackground=false;
                delAsynconPostGeniricMethod(onPostStatus);
            }
        }

        /**
         * onPostStatus is recorded before any UI work, so onStart can replay this result. DELETE
         * pops the topmost back-stack entry inclusively, since flag 1 is POP_BACK_STACK_INCLUSIVE.
         * An empty back stack makes the index -1, which throws and is caught.
         */
        private void onpostmethod ( final String Status){
            try {
                onPostStatus=Status;
                if (Status.equals("DELETE")) {
                    hideProgressDialog();
                    FragmentManager fm = getFragmentManager();
                    int id = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId();
                    fm.popBackStack(id, 1);
                    Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                } else if (Status.equals("STOP")) {
                    // Switches the screen to the recorded layout and sets prgmType to 1, so the
                    // next confirm offers erase and runs Delete_record.
                    hotwireUtil.setWeight(recordTimeleft,recordTimeslot);
                    recordTimeleft.setVisibility(View.INVISIBLE);
                    record.setVisibility(View.INVISIBLE);
                    txtStop.setText(getResources().getString(R.string.erase)+" Recording");
                    imgStop.setImageResource(R.drawable.button_erase_recordings);
                    prgmType=1;
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    Toast.makeText(context, context.getResources().getString(R.string.recordStopSuccess), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception is printed, and the status stays in onPostStatus for onStart to
                // retry.
                if(isappBackground) {
                    onPostStatus=Status;
                }
            }
        }

        /**
         * If the helper can derive a channel name from the recording entry, ":" is replaced by a
         * space. For example, "702:ABC" becomes "702 ABC", so getChannelNameSplit finds the number
         * before the first space. An empty name falls back to GetChannelInfo, which then builds
         * the tabs.
         */
        private void getchannelname () {
            try {
                String ChannelName = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
                if (TextUtils.isEmpty(ChannelName)) {
                    getChannelInfo.execute();
                } else {
                    recordHdNum.setText(ChannelName.replace(":", " "));
                    setupViewPager(viewPager, tabLayout);
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns the text before the first ":" or, failing that, before the first space. For
         * example, "702  ABC" splits into ["702", "", "ABC"] and gives "702". It returns "" when
         * the text is empty, has neither separator, or starts with one.
         */
        private String getChannelNameSplit () {

            if (hotwireUtil.isnotempty(recordHdNum.getText().toString())) {
                String channel_Trude_Name = recordHdNum.getText().toString();
                if (hotwireUtil.isnotempty(channel_Trude_Name)) {
                    if (channel_Trude_Name.contains(":")) {
                        String[] separated = channel_Trude_Name.split(":");
                        if (hotwireUtil.isnotempty(separated[0])) {
                            return separated[0];
                        }
                    } else if (channel_Trude_Name.contains(" ")) {
                        String[] separated = channel_Trude_Name.split(" ");
                        if (hotwireUtil.isnotempty(separated[0])) {
                            return separated[0];
                        }
                    }
                }
            }
            return "";
        }

        /**
         * Position 0 gives the summary fragment and any other position gives cast and crew, both
         * with "json_obj_PI". A null jsonObjectPI throws in toString, is caught, and the fragment
         * is added without arguments.
         */
        private void replaceFragment ( int position){
            Fragment fragment = null;
            if (position == 0) {
                fragment = new Single_Episode_Summary_Tab();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("json_obj_PI", jsonObjectPI.toString());
                    fragment.setArguments(bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                fragment = new Single_Episode_CastCrew_Tab();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("json_obj_PI", jsonObjectPI.toString());
                    fragment.setArguments(bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Uses the child fragment manager, as the container lies in this fragment's view.
            final FragmentTransaction fts = getChildFragmentManager().beginTransaction();
            fts.replace(R.id.framecastsummarypastrecording, fragment);
            fts.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fts.commit();
        }

        /**
         * Only positions 0 and 1 replace the fragment; any other position is ignored.
         */
        private void setCurrentTabFragment ( int tabPosition){
            switch (tabPosition) {
                case 0: {
                    replaceFragment(tabPosition);
                    break;
                }
                case 1: {
                    replaceFragment(tabPosition);
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Erases recording recId with DELETE. On success it leaves the screen after a one-second
         * delay.
         */
        private class Delete_record extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                try {
                    // Deletes recId with an HTTP DELETE. The status is read before getInputStream,
                    // which throws on an error status and returns null.
                    URL url = new URL(cc.getIpaddr() + "Recorded/" + recId);
                    hotwireUtil.logs("delete single episode api in past rec api", String.valueOf(url));
                    // instrument wraps the connection so that Firebase Performance records the
                    // request.
                    HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    urlConnection.setRequestMethod("DELETE");
                    urlConnection.setConnectTimeout(30000);
                    urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.setRequestProperty("MDSToken", cc.getMDSToken());
                    responseCode=urlConnection.getResponseCode();
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine).append('\n');
                    }
                    return response.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // Only 200 counts as success, and the response text is only logged.
                    if (responseCode == 200) {
                        FabricIOUtils.logCustomEvent(context,"Fision_TV_PastRecordings_InfoErased","EventType","Button_Click");
                        hotwireUtil.logs("delete single episode api in past rec api result", s);
                        // Reset so that a later task reading the shared field does not see this
                        // 200.
                        responseCode = 0;
                        // leave the screen after a short delay
                        handler=new Handler();
                        myRunnable=new Runnable() {
                            @Override
                            public void run() {
                                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                                onpostmethod("DELETE");

                            }
                        };
                        // Stored in handler and myRunnable so that onDestroy can remove it if the
                        // screen goes away during the one-second wait.
                        handler.postDelayed(myRunnable,1000);
                    } else {
                        // For any other status, the response text is shown if there is any, else
                        // the resultnull string. The content panel and up navigation are then
                        // restored so the user can try again.
                        if(!TextUtils.isEmpty(s)) {
                            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        }else
                        {
                            Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                        }
                        hideProgressDialog();
                        relRecord.setVisibility(View.VISIBLE);
                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                    }
                } catch (Exception ex) {
                    // A failure while handling the result shows the exception panel and restores
                    // up navigation.
                    ex.printStackTrace();
                    ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            }
        }

        /**
         * Stops recording recId with a PUT whose XML body sets IsCurrentlyRecording to false. It
         * returns "" rather than null when the request fails.
         */
        private class Stop_record extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {

                String responseString = "";
                try {
                    DefaultHttpClient httpclient = new DefaultHttpClient();
                    HttpPut put = new HttpPut(cc.getIpaddr() + "Recorded/" + recId);
                    String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                            "<Recorded \n" +
                            "  IsCurrentlyRecording=\"false\">\n" +
                            "</Recorded>";
                    StringEntity entity = new StringEntity(xml, "UTF-8");
                    entity.setContentType("text/xml");
                    put.setEntity(entity);
                    put.setHeader("Content-type", "application/xml");
                    put.setHeader("MDSToken", cc.getMDSToken());
                    HttpResponse response = FirebasePerfHttpClient.execute(httpclient, put);
                    HttpEntity httpEntity = response.getEntity();
                    InputStream is = httpEntity.getContent();
                    if (is != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            responseString += line;
                        }
                        is.close();
                    }
                    // The status is read after the body. An exception before this line leaves
                    // responseCode as it was, and onPostExecute judges the result by that value.
                    responseCode = response.getStatusLine().getStatusCode();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return responseString;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                try {
                    if (responseCode == 200) {
                        responseCode = 0;
                        onpostmethod("STOP");
                    } else if (responseCode == 419) {
                        hideProgressDialog();
                        Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.",Toast.LENGTH_SHORT).show();
                    } else {
                        if(!TextUtils.isEmpty(s)) {
                            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        }else
                        {
                            Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                        }
                        relRecord.setVisibility(View.VISIBLE);
                        hideProgressDialog();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            }
        }

    /**
     * Downloads the series poster into recImg.
     */
    private class GetPosterArt extends AsyncTask<String ,Void, Bitmap> {

        public GetPosterArt() {
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap myBitmap = null;
            try {
                // The URL uses the third "/"-separated segment of SeriesExtId; for example,
                // "a/b/c" gives "c".
                String[] sp=jsonObjectRRG.get("SeriesExtId").toString().split("/");
                URL url = new URL(cc.getIpaddr() + "image/" + sp[2]+"/seriesposter");
                hotwireUtil.logs("get poster single episode api in past rec api",String.valueOf(url));
                HttpURLConnection connection = hotwireUtil.gethttpconnection(context,url,true);
                // The stream is decoded before the status is read. The bitmap is applied only when
                // the status is 200.
                myBitmap = BitmapFactory.decodeStream(connection.getInputStream());
                responseCode = connection.getResponseCode();
                return myBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return myBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap s) {
            super.onPostExecute(s);
            try {
                if (responseCode==200)
                {
                    recImg.setImageBitmap(s);
                    responseCode = 0;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


        /**
         * Looks up the channel for the recording's station and fills recordHdNum.
         */
        private class GetChannelInfo extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                String response = null;

                try {
                    String[] sp=jsonObjectRRG.get("StationExtId").toString().split("/");
                    // The $filter query encodes spaces as %20 and matches on the third segment of
                    // StationExtId.
                    URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/"+sp[2]+"')");
                    hotwireUtil.logs("get single episode cahnnel info  past rec api",String.valueOf(url));
                    HttpURLConnection connection = hotwireUtil.gethttpconnection(context,url,true);

                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    String inputLine;
                    StringBuilder response1 = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) {
                        response1.append(inputLine).append('\n');
                    }
                    response = response1.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // null on any failure. PopulateChannelinfo catches the resulting parse error, so
                // onPostExecute still builds the tabs and shows the content, just without channel
                // text.
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    hotwireUtil.logs("get single episode cahnnel info past rec api result", s);
                    PopulateChannelinfo(s);
                    // On this path the tabs are built here; getchannelname builds them when it
                    // finds the name locally.
                    setupViewPager(viewPager, tabLayout);
                    hideProgressDialog();
                    relRecord.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If handling fails, the tabs are still built and the exception panel is
                    // shown.
                    setupViewPager(viewPager, tabLayout);
                    hideProgressDialog();
                    relException.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Fetches the program info that starts the load chain.
         */
        private class GetProgrmInfo extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                int status = 0;
                try {
                    URL url;
                    // prgmType 0 queries the program endpoint by the third segment of
                    // ProgramExtId. Every other value reads "Recorded/<Id>" and passes the
                    // connection through hotwireUtil.contentType. status only records which branch
                    // was taken.
                    if (prgmType == 0) {
                        status = 0;
                        String[] sp=jsonObjectRRG.get("ProgramExtId").toString().split("/");
                        url = new URL(cc.getIpaddr() + "program?externalProgramId=Program/Tribune%20Media%20Services/"+sp[2]);
                    }else
                    {
                        status=1;
                        url = new URL(cc.getIpaddr() + "Recorded/" + jsonObjectRRG.get("Id"));
                    }
                    hotwireUtil.logs("get single episode program info past rec api",String.valueOf(url));
                    HttpURLConnection connection = hotwireUtil.gethttpconnection(context,url,true);
                    if(status==1) {
                        connection = hotwireUtil.contentType(connection);
                    }
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine).append('\n');
                    }
                    return response.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // A null result shows the nodata panel. getchannelname is not called, so
                    // relRecord stays hidden and no tabs are built.
                    if (s == null) {
                        txtException.setText(getResources().getString(R.string.nodata));
                        relException.setVisibility(View.VISIBLE);
                        hideProgressDialog();
                    } else {
                        hotwireUtil.logs("get single episode program info past rec api result", s);
                        PopulateProgrminfo(s);
                        getchannelname();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    txtException.setText(getResources().getString(R.string.nodata));
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            }
        }

        /**
         * Asks the server to tune the device to the channel shown on screen.
         */
        private class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                StringBuilder result = new StringBuilder();
                try {
                    DefaultHttpClient client = new DefaultHttpClient();
                    common_class cc1 = new common_class(context);
                    String deviceid = cc1.getDeviceid();

                    HttpPost post = new HttpPost(new common_class(context).getIpaddr() + "RemoteCommand/" + deviceid + "/channel_tune");

                    JSONObject obj = new JSONObject();

                    // The body looks like {"channel":"702","bypassExit":"true"}, with bypassExit
                    // sent as a string.
                    obj.put("channel", getChannelNameSplit());
                    obj.put("bypassExit", "true");
                    String jsonStr = obj.toString();
                    hotwireUtil.logs("Remote command url", " " + post.toString().concat("  ").concat(jsonStr).concat("channel_tune"));
                    StringEntity postingString = new StringEntity(jsonStr);

                    post.setEntity(postingString);
                    post.setHeader("Accept", "application/json");
                    post.setHeader("Content-type", "application/json");
                    post.setHeader("Authorization", "Bearer "+cc.getRemoteControlToken());
                    HttpResponse response = FirebasePerfHttpClient.execute(client, post);

                    HttpEntity httpEntity = response.getEntity();
                    InputStream is = httpEntity.getContent();

                    if (is != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                        String line;
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }
                        is.close();

                    } else {
                        // A null content stream replaces the result text with "Did not work!".
                        result = new StringBuilder("Did not work!");
                    }
                    // Read after the body, so an exception earlier leaves response_code as it was.
                    response_code = response.getStatusLine().getStatusCode();
                } catch (Exception ey) {
                    ey.printStackTrace();
                }
                return result.toString();
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {

                    hotwireUtil.logs("Channel command res"," "+response_code);
                    // Both branches reset response_code to 0 and the result is not shown, so the
                    // outcome appears only in the log.
                    if (result.equals("") || response_code == 200) {
                        response_code = 0;
                    } else {
                        response_code = 0;
                    }
                    hideProgressDialog();
                } catch (Exception ex) {
                    response_code = 0;
                    ex.printStackTrace();
                    hideProgressDialog();

                }
            }
        }

        /**
         * Builds the same two tab fragments as replaceFragment, for a ViewPager.
         * FragmentStatePagerAdapter calls getItem whenever it needs a new fragment for a position,
         * so each call creates a fresh one.
         */
        private class CustomPagerAdapter extends FragmentStatePagerAdapter {
            int numFragments;

            private CustomPagerAdapter (FragmentManager fm,int numFragments){
                super(fm);
                this.numFragments=numFragments;

            }

            @Override
            public Fragment getItem(int position) {


                // Position 0 is the summary; any other position gets cast and crew, matching
                // replaceFragment.
                if(position==0)
                {
                    Fragment fragment = new Single_Episode_Summary_Tab();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("json_obj_PI", jsonObjectPI.toString());
                        fragment.setArguments(bundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return fragment;

                }else
                {
                    Fragment fragment1 = new Single_Episode_CastCrew_Tab();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("json_obj_PI", jsonObjectPI.toString());
                        fragment1.setArguments(bundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return fragment1;
                }
            }

            @Override
            public int getCount() {
                // The page count is fixed by the constructor argument, not by the two fragment
                // types.
                return numFragments;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the tab labels, and positions past 1 fall back to the summary
                // title.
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
