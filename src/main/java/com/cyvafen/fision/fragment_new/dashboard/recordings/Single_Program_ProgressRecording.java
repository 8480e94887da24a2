/*
 * Shows the details of one recording, either still in progress or already recorded, and lets the
 * user stop or erase it. onCreateView reads the recording JSON and a program type from the
 * "ComonData" preferences, inflates the layout and shows a progress indicator. onActivityCreated
 * then starts the poster download and the program-info request. When program info arrives, the
 * labels are filled in and a channel label is resolved, either locally or through a channel-map
 * request; then the Summary/Cast tabs are built and the detail layout is shown. The stop and erase
 * buttons send a PUT or DELETE request; on success the screen switches to recorded mode or pops
 * itself off the back stack. The tasks share the response_code field and the JSON fields, so the
 * network steps run in this order.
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
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Single_Program_ProgressRecording extends BaseFragment {
    /**
     * Fully qualified class name, usable as a fragment tag or back-stack key.
     */
    public static final String IDENTIFIER = Single_Program_ProgressRecording.class.getName();

    private RelativeLayout relRecord, relException;
    private ImageView imgStop, recHd, recImg;
    private TextView txtException, recordTimeleft, recordTimeslot, recordHdNum, recordTitle, record, txtStop;
    /**
     * jsonObject_RRG is parsed from the "RRG_Json_Object" preference and supplies Id, schedule
     * times and external ids; jsonObject_PI is the program-info response and feeds the title, the
     * dialogs and the tab fragments.
     */
    private JSONObject jsonObject_RRG, jsonObject_PI;
    /**
     * onPostStatus remembers the last completed action ("STOP" or "DELETE") so onStart can replay
     * it; recId is copied from the recording's "Id" by Populate_RRGInfo and is used in the stop
     * and delete URLs.
     */
    private String onPostStatus, recId;
    private Delete_record deleteRecord;
    /**
     * Kept as fields so onDestroy can remove the delayed delete completion before it runs.
     */
    private Handler handler;
    private Runnable myRunnable;
    private common_class cc;
    /**
     * response_code is written by several tasks (poster, stop, delete, remote tune) and read in
     * their onPostExecute; prgmType 1 selects recorded mode and other values select in-progress
     * mode.
     */
    private int response_code = 0, prgmType;
    private Context context;
    private GetChannelInfo getChannelInfo;
    private GetProgrmInfo getProgrmInfo;
    private Stop_record stopRecord;
    private GetPosterArt getPosterArt;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DashBoardInnerActivity mParentActivity;

    private SharedPreferences prefs = null;

    /**
     * Sets the toolbar title to "recorded" when prgmType is 1 and to the capitalised recording
     * label otherwise, and clears the ActionBar's own title so that only one title shows. The
     * parent activity is null-checked because the cast in onCreateView can fail.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (prgmType == 1) {
            if (actionBar != null) {
                if (mParentActivity != null) {
                    mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.recorded));
                }
                actionBar.setTitle("");
            }
        } else {
            if (actionBar != null) {
                if (mParentActivity != null) {
                    mParentActivity.SetToolbarTitle(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)));
                }
                actionBar.setTitle("");
            }
        }
    }

    /**
     * Empty public constructor, which Fragment needs so the system can re-create the fragment by
     * reflection.
     */
    public Single_Program_ProgressRecording() {

    }

    /**
     * Runs after onCreateView, so context, the views and jsonObject_RRG are already set. Fresh
     * task instances are created here because an AsyncTask can execute only once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prgmType = prefs.getInt("prgm_type", -1);
        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo = new GetChannelInfo();
        deleteRecord = new Delete_record();
        stopRecord = new Stop_record();
        getPosterArt = new GetPosterArt();

        // Without both external ids there is no poster URL to build, so only the default program
        // image is shown; Glide loads the empty string and shows the drawable as its thumbnail.
        if (jsonObject_RRG == null || !jsonObject_RRG.has("ProgramExtId") || !jsonObject_RRG.has("StationExtId")) {
            Glide.with(context).load("").thumbnail(Glide.with(context).load(R.drawable.programdefault)).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).into(recImg);
        } else if (jsonObject_RRG.isNull("ProgramExtId") || jsonObject_RRG.isNull("StationExtId")) {
            Glide.with(context).load("").thumbnail(Glide.with(context).load(R.drawable.programdefault)).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).into(recImg);
        } else {
            // The poster request runs in parallel with program info; it writes the image only if
            // its response code is 200.
            getPosterArt.execute();
        }
        // Always started, even when jsonObject_RRG is null; in that case doInBackground throws,
        // returns null, and the "no data" panel is shown.
        getProgrmInfo.execute();
    }

    /**
     * context is captured here and used by the later lifecycle methods and by every task.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        try {
            // Wrapped in try so that a host other than DashBoardInnerActivity leaves
            // mParentActivity null (ClassCastException) instead of crashing.
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prgmType = prefs.getInt("prgm_type", -1);

        try {
            // The default empty string does not parse as a JSON object; the exception is caught
            // and jsonObject_RRG keeps its previous value, which starts as null.
            jsonObject_RRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.single_program_progressrecording, container, false);
        ProgressBar progressBar = view.findViewById(R.id.loadingProgressbar);
        // The progress indicator stays up until program and channel info have loaded, or until an
        // error panel is shown.
        showProgressDialog(true);
        initViews(view);

        return view;
    }

    /**
     * Binds the views and configures the layout for the current prgmType. It must run before any
     * task callback touches these fields.
     */
    private void initViews(View view) {
        recImg = view.findViewById(R.id.rec_img);
        recHd = view.findViewById(R.id.rec_hd);
        record = view.findViewById(R.id.record);
        recordTimeslot = view.findViewById(R.id.record_timeslot);
        recordHdNum = view.findViewById(R.id.record_hd_num);
        recordTitle = view.findViewById(R.id.record_title);
        relException = view.findViewById(R.id.Rel_exception);
        txtException = view.findViewById(R.id.Txt_exception);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        recordTimeleft = view.findViewById(R.id.record_timeleft);
        txtStop = view.findViewById(R.id.txt_stop);
        imgStop = view.findViewById(R.id.img_stop);
        relRecord = view.findViewById(R.id.Rel_record);
        RelativeLayout viewWatch = view.findViewById(R.id.rel_watch);

        // Recorded mode hides the time-left label and the record indicator, turns the stop button
        // into an erase button and hides the watch option.
        if (prgmType == 1) {
            hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
            recordTimeleft.setVisibility(View.INVISIBLE);
            record.setVisibility(View.INVISIBLE);
            txtStop.setText(getResources().getString(R.string.erase) + " Recording");
            imgStop.setImageResource(R.drawable.button_erase_recordings);
            viewWatch.setVisibility(View.GONE);
        } else {
            viewWatch.setVisibility(View.VISIBLE);
        }

        // The stop/erase button only opens the confirmation dialog; the request is sent from the
        // dialog's OK button.
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showalert();
            }
        });

        viewWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tune command is sent only when a channel number can be parsed from the
                // channel label. For example, the label "12  ABC" yields "12", while an empty
                // label sends nothing.
                if (hotwireUtil.isnotempty(getChannelNameSplit())) {
                    new SendPostReqAsyncTask().execute();
                    showProgressDialog(true);
                }
            }
        });
    }

    /**
     * Adds the Summary and Cast/Crew tabs and links them to the pager. Each tab selection restyles
     * the tab backgrounds and swaps the child fragment.
     */
    private void setupViewPager(ViewPager viewPager, final TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.summary)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.castcrew)));
        tabLayout.setupWithViewPager(viewPager);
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
        // Shows the Summary tab content right away, because no selection event fires for the first
        // tab.
        setCurrentTabFragment(0);
    }

    /**
     * Uses only the first entry of the response's "Items" array and writes "ChannelNumber
     * CallSign" with two spaces between them, for example 12 and "ABC" become "12  ABC". A null,
     * malformed or empty response throws inside the try, and the label is left unchanged.
     */
    private void PopulateChannelinfo(String result_non) {
        try {
            JSONObject jsonObj = new JSONObject(result_non);
            JSONArray jarray_channel = jsonObj.getJSONArray("Items");
            JSONObject innerjson_chnl = jarray_channel.getJSONObject(0);
            int chnl_num = innerjson_chnl.getInt("ChannelNumber");
            String CallSign = innerjson_chnl.getString("CallSign");
            recordHdNum.setText(chnl_num + "  " + CallSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the parsed program info in jsonObject_PI for the dialogs and tabs, then fills in the
     * schedule, title and HD icon.
     */
    private void PopulateProgrminfo(String result_non) {
        try {
            jsonObject_PI = new JSONObject(result_non);
            // Called before the title is read, so the schedule labels and recId are already set
            // even if "Title" is missing and getString throws.
            Populate_RRGInfo();
            recordTitle.setText(jsonObject_PI.getString("Title"));
            // optBoolean is false for a JSON null, a missing key and false, so the HD icon stays
            // visible only when IsHD is true.
            if (!jsonObject_PI.optBoolean("IsHD")) {
                recHd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills recId and the schedule labels from jsonObject_RRG. It expects
     * hotwireUtil.COnvertUTCtoLocalTime to return text of the form "datePart T timePart", with the
     * date as year-month-day. Any missing key or unexpected format throws, and the exception is
     * caught, leaving the remaining labels unset.
     */
    private void Populate_RRGInfo() {
        try {
            recId = jsonObject_RRG.getString("Id");
            recordTimeleft.setText(hotwireUtil.COnvertUTCtoLocalTime(jsonObject_RRG.getString("ScheduledEndUtc")));
            // Splitting on "T" gives [0] the date part and [1] the time part; the start and end
            // are converted separately.
            String[] tvdate_startdate = hotwireUtil.COnvertUTCtoLocalTime(jsonObject_RRG.getString("ScheduledStartUtc")).split("T");
            String[] tvdate_enddate = hotwireUtil.COnvertUTCtoLocalTime(jsonObject_RRG.getString("ScheduledEndUtc")).split("T");

            String rst_date = hotwireUtil.get_today_yes_tomor_fromdate(hotwireUtil.getdate_customformat11(tvdate_startdate[0], context), context);
            // A null result from the helper sends the code to the fallback below, which builds a
            // short weekday plus month/day label.
            if (rst_date == null) {
                String[] RIDOR_date_dash = tvdate_startdate[0].split("-");
                int year = Integer.valueOf(RIDOR_date_dash[0]);
                // GregorianCalendar months start at zero, so the month from the string is reduced
                // by 1.
                int month = Integer.valueOf(RIDOR_date_dash[1]) - 1;
                int date = Integer.valueOf(RIDOR_date_dash[2]);
                GregorianCalendar calendar = new GregorianCalendar(year, month, date);
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] days = dfs.getWeekdays();
                // getWeekdays is indexed by the Calendar.DAY_OF_WEEK values 1 to 7 (index 0 is
                // empty), so the calendar's day can be used directly.
                String dayOfWeek = days[calendar.get(Calendar.DAY_OF_WEEK)];
                // Keeps the first three letters, for example "Wednesday" becomes "Wed", before
                // upper-casing.
                dayOfWeek = dayOfWeek.substring(0, 3);
                String upper_case = hotwireUtil.ToUppercase(dayOfWeek);
                String mmdd = hotwireUtil.getdate_customformat_mmdd(tvdate_startdate[0], context);
                rst_date = upper_case + " " + mmdd;
            }
            // substring(0, 5) keeps hours and minutes, for example "14:30:00" becomes "14:30",
            // before the 12-hour conversion. The result has the form "<day label> <start> -
            // <end>".
            String formatted_timeslot = rst_date + " " + hotwireUtil.convert24to12hrformat(tvdate_startdate[1].substring(0, 5), context);
            formatted_timeslot = formatted_timeslot + " - " + hotwireUtil.convert24to12hrformat(tvdate_enddate[1].substring(0, 5), context);
            recordTimeslot.setText(formatted_timeslot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the confirmation dialog. prgmType 0 asks to stop the recording; any other value,
     * including the -1 default, asks to erase it. jsonObject_PI must already be loaded; otherwise
     * the message step throws, the exception is caught, and the dialog shows with a title only.
     */
    private void showalert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        if (prgmType == 0) {
            alert.setTitle(getResources().getString(R.string.Recording_type_stop).concat(" ?"));
            try {
                // With Android's org.json, getString on a JSON null returns the text "null", so
                // that value is excluded along with an empty title. When an episode title is
                // present it is appended as Title---"Episode".
                if (jsonObject_PI.has("EpisodeTitle") && jsonObject_PI.getString("EpisodeTitle").length() > 0 && jsonObject_PI.getString("EpisodeTitle") != null && !jsonObject_PI.getString("EpisodeTitle").isEmpty() && !jsonObject_PI.getString("EpisodeTitle").equals("null")) {
                    String episode_title = jsonObject_PI.getString("EpisodeTitle");
                    alert.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").
                            concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase().concat(" " + jsonObject_PI.getString("Title") + "---\"" + episode_title + "\" ?")));
                } else {
                    alert.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase()).concat(" ").
                            concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase().concat(" " + jsonObject_PI.getString("Title") + " ?")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            alert.setTitle(getResources().getString(R.string.eraserecord));
            try {
                if (jsonObject_PI.has("EpisodeTitle") && jsonObject_PI.getString("EpisodeTitle").length() > 0 && jsonObject_PI.getString("EpisodeTitle") != null && !jsonObject_PI.getString("EpisodeTitle").isEmpty() && !jsonObject_PI.getString("EpisodeTitle").equals("null")) {
                    String episode_title = jsonObject_PI.getString("EpisodeTitle");
                    alert.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + jsonObject_PI.getString("Title") + "---\"" + episode_title + "\" ?");
                } else {
                    alert.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + jsonObject_PI.getString("Title") + " ?");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dialog cannot be dismissed by back or an outside touch, only by its two buttons.
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The same prgmType test as the title, so the button matches the dialog text:
                // non-zero deletes, zero stops. The detail layout is hidden and home-up navigation
                // is disabled until the task's onPostExecute turns it back on.
                if (prgmType != 0) {
                    relRecord.setVisibility(View.GONE);
                    showProgressDialog(true);
                    ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                    // A new instance is needed on each confirmation because an AsyncTask that has
                    // already run cannot be executed again.
                    deleteRecord = new Delete_record();
                    deleteRecord.execute();
                } else {
                    relRecord.setVisibility(View.GONE);
                    showProgressDialog(true);
                    ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                    stopRecord = new Stop_record();
                    stopRecord.execute();
                }
            }
        });
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        // Called after show(), once the dialog's buttons exist.
        hotwireUtil.alertBtnsCenterAlign(alertDialog, context);
    }

    /**
     * Cancels any task still running so that its onPostExecute does not touch a destroyed
     * fragment's views. It also drops a pending delayed delete completion, which would otherwise
     * navigate back after 1000 ms.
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
        } else {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        }
        if (stopRecord != null && stopRecord.getStatus() == AsyncTask.Status.RUNNING) {
            stopRecord.cancel(true);
        }
        if (getPosterArt != null && getPosterArt.getStatus() == AsyncTask.Status.RUNNING) {
            getPosterArt.cancel(true);
        }
    }

    /**
     * Set true in onPause and reset in onStart; it decides whether onStart replays the last
     * action.
     */
    private boolean isappBackground = false;

    @Override
    public void onPause() {
        super.onPause();
        isappBackground = true;
    }

    /**
     * Replays a completed action. "DELETE" re-enables home-up navigation and pops the screen after
     * 1000 ms, and "STOP" updates the UI immediately. A null status makes equals throw; the
     * exception is caught, so nothing happens.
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
                // The handler and runnable are stored in fields so that onDestroy can cancel this
                // delay.
                handler.postDelayed(myRunnable, 1000);
            } else if (status.equals("STOP")) {
                onpostmethod(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isappBackground) {// re-run the last stop/delete result after returning to the foreground
            isappBackground = false;
            delAsynconPostGeniricMethod(onPostStatus);
        }
    }

    /**
     * Applies the result of a successful stop or delete to the UI and records it in onPostStatus.
     * Exceptions, such as touching the fragment manager while the app is in the background, are
     * caught.
     */
    private void onpostmethod(String status) {
        try {
            onPostStatus = status;
            if (status.equals("DELETE")) {
                hideProgressDialog();
                FragmentManager fm = getFragmentManager();
                // Takes the most recent back-stack entry (index count - 1) and pops it
                // inclusively, closing this screen. With an empty back stack the index is -1,
                // getBackStackEntryAt throws, and the toast is skipped.
                FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
            } else if (status.equals("STOP")) {
                hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
                recordTimeleft.setVisibility(View.INVISIBLE);
                record.setVisibility(View.INVISIBLE);
                txtStop.setText(getResources().getString(R.string.erase));
                imgStop.setImageResource(R.drawable.button_erase_recordings);

                // After a successful stop the screen is in recorded mode, so the next confirmation
                // goes down the erase/delete path.
                prgmType = 1;
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getResources().getString(R.string.recordStopSuccess), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Keeps the status so that the next onStart, after returning to the foreground, can
            // try the UI update again.
            if (isappBackground) {
                onPostStatus = status;
            }
        }
    }


    /**
     * Resolves the channel label from jsonObject_RRG without a network call when possible. Only an
     * empty result starts GetChannelInfo, which then builds the tabs and shows the layout itself.
     */
    private void getchannelname() {
        try {
            String channelname = hotwireUtil.getchannelnameutil(jsonObject_RRG, context);
            if (TextUtils.isEmpty(channelname)) {
                getChannelInfo.execute();
            } else {
                // Colons are replaced with spaces, so getChannelNameSplit later splits this label
                // on spaces.
                recordHdNum.setText(channelname.replace(":", " "));

                setupViewPager(viewPager, tabLayout);
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text before the first ":" or, when there is none, before the first space, for
     * example "12:ABC" or "12  ABC" gives "12". It returns "" when the label is empty, has neither
     * separator, or starts with the separator.
     */
    private String getChannelNameSplit() {
        if (hotwireUtil.isnotempty(recordHdNum.getText().toString())) {
            String channel_hdtxt = recordHdNum.getText().toString();
            if (hotwireUtil.isnotempty(channel_hdtxt)) {
                if (channel_hdtxt.contains(":")) {
                    String[] spl_chname = channel_hdtxt.split(":");
                    String rst_chname = spl_chname[0];
                    if (hotwireUtil.isnotempty(rst_chname)) {
                        return rst_chname;
                    }
                } else if (channel_hdtxt.contains(" ")) {
                    String[] spl_chname = channel_hdtxt.split(" ");
                    String rst_chname = spl_chname[0];
                    if (hotwireUtil.isnotempty(rst_chname)) {
                        return rst_chname;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Sends a channel_tune remote command for the channel parsed from the label. The request is a
     * JSON POST with a bearer token, and the response body and status are read on the background
     * thread.
     */
    private class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            StringBuilder content = new StringBuilder();
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient(); // Create HTTP Client
                String devideicd = new common_class(context).getDeviceid();
                // The URL is the getIpaddr() prefix followed by RemoteCommand/<device
                // id>/channel_tune. The body is {"channel": <number>, "bypassExit": "true"}.
                HttpPost httpPost = new HttpPost(new common_class(context).getIpaddr() + "RemoteCommand/" + devideicd + "/" + "channel_tune");
                JSONObject jsonObjSend = new JSONObject();
                jsonObjSend.put("channel", getChannelNameSplit());
                jsonObjSend.put("bypassExit", "true");
                StringEntity se = new StringEntity(jsonObjSend.toString());
                String json_res = jsonObjSend.toString();
                hotwireUtil.logs("Remote command url", " " + httpPost.toString().concat("  ").concat(json_res).concat("channel_tune"));
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");
                httpPost.setHeader("Authorization", "Bearer " + cc.getRemoteControlToken());
                // Goes through FirebasePerfHttpClient so that Firebase Performance records the
                // call.
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpPost);
                InputStream in = response.getEntity().getContent();
                if (in != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        content.append(line);
                    }
                    in.close();
                } else
                    content = new StringBuilder("Did not work!");
                // Read after the body so the status is stored only when the whole exchange
                // succeeded; on an exception response_code keeps its earlier value.
                response_code = response.getStatusLine().getStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("Channel command res", " " + response_code);
                // Both branches reset response_code to 0, so the result only affects logging. The
                // progress indicator is hidden in every case.
                if (!result.equals("") && response_code != 200) {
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
     * Stops an in-progress recording by PUTting an XML document with IsCurrentlyRecording="false"
     * to Recorded/<recId>, authenticated with the MDSToken header. recId must already be set by
     * Populate_RRGInfo.
     */
    private class Stop_record extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String res = "";
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPut httpPut = new HttpPut("" + cc.getIpaddr() + "Recorded/" + recId);
                // The XML body is sent as UTF-8, and the Content-type header below overrides the
                // entity's text/xml type.
                StringEntity se = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Recorded \n  IsCurrentlyRecording=\"false\">\n</Recorded>", "UTF-8");
                se.setContentType("text/xml");
                httpPut.setEntity(se);
                httpPut.setHeader("Content-type", "application/xml");
                httpPut.setHeader("MDSToken", cc.getMDSToken());
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPut);
                InputStream inputStream = httpResponse.getEntity().getContent();
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null)
                        res += line;
                    inputStream.close();
                }
                // Read after the body; if the request throws, response_code keeps its earlier
                // value and the body stays "".
                response_code = httpResponse.getStatusLine().getStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * Re-enables home-up navigation first, before the status check, so it is restored whatever
         * the outcome. On 200, onpostmethod switches the screen to recorded mode.
         */
        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            try {
                if (response_code == 200) {
                    response_code = 0;
                    onpostmethod("STOP");
                } else {
                    // Lines of the server's error body are joined without separators and shown in
                    // a toast; an empty body shows the generic "result null" message. The detail
                    // layout hidden by the dialog is shown again.
                    if (!TextUtils.isEmpty(resp)) {
                        Toast.makeText(context, resp, Toast.LENGTH_SHORT).show();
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

    /**
     * Builds the Summary (position 0) or Cast/Crew (any other position) fragment and passes
     * jsonObject_PI as the string argument "json_obj_PI". If jsonObject_PI is null, toString
     * throws inside the try, and the fragment is still committed without arguments.
     */
    private void replaceFragment(int position) {
        Fragment newFragment = null;
        if (position == 0) {
            newFragment = new Single_Episode_Summary_Tab();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("json_obj_PI", jsonObject_PI.toString());
                newFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            newFragment = new Single_Episode_CastCrew_Tab();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("json_obj_PI", jsonObject_PI.toString());
                newFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tab content replaces whatever is in framecastsummarypast, using this fragment's
        // child fragment manager, so only one tab fragment is attached at a time.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.framecastsummarypast, newFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Only positions 0 and 1 swap the content; any other position is ignored.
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


    /*HTTP CALL FOR GET PROGRAM INFO FROM SOURCE*/
    private class GetProgrmInfo extends AsyncTask<String, Void, String> {

        /**
         * GETs Recorded/<Id> using the recording's Id from jsonObject_RRG. It returns the body
         * with a newline after each line, or null on any exception, including a null
         * jsonObject_RRG.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String resultText = "";
                URL url = new URL(cc.getIpaddr() + "Recorded/" + jsonObject_RRG.get("Id"));
                hotwireUtil.logs("get single program info in past rec api", "" + url);
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                urlConnection = hotwireUtil.contentType(urlConnection);
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while ((resultText = in.readLine()) != null) {
                    sb.append(resultText).append('\n');
                }
                String result = sb.toString();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result shows the "no data" panel and ends loading. Otherwise the program
                // labels are filled in and channel lookup starts, and that lookup finishes the
                // loading.
                if (result == null) {
                    txtException.setText(getResources().getString(R.string.nodata));
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                } else {
                    hotwireUtil.logs("get single program info in past rec result", result);
                    PopulateProgrminfo(result);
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

    /*PAGER ADAPTER FOR THE SUMMARY AND CAST/CREW TABS*/
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count given at construction.
         */
        int numFragments;

        /**
         * Takes the fragment manager and the number of pages to report.
         */
        private CustomPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            numFragments = tabCount;
        }

        /**
         * Creates the same two tab fragments as replaceFragment, with jsonObject_PI as
         * "json_obj_PI"; positions other than 0 get the Cast/Crew fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new Single_Episode_Summary_Tab();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("json_obj_PI", jsonObject_PI.toString());
                    fragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                fragment = new Single_Episode_CastCrew_Tab();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("json_obj_PI", jsonObject_PI.toString());
                    fragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        /**
         * Titles match the tabs; positions outside 0 and 1 fall back to the Summary title.
         */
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
     * Downloads the poster bitmap on a background thread and shows it only when the request
     * returned 200.
     */
    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap image = null;
            try {
                // Both external ids are split on "/", and the third segment ([2]) is used, for
                // example "A/B/C" gives "C". Fewer than three segments throws
                // ArrayIndexOutOfBoundsException, which is caught and leaves the image null.
                String[] programextId = jsonObject_RRG.get("ProgramExtId").toString().split("/");
                String[] StationextId = jsonObject_RRG.get("StationExtId").toString().split("/");
                URL url = new URL(cc.getIpaddr() + "image/" + programextId[2] + "/programPoster?stationId=" + StationextId[2]);
                hotwireUtil.logs("poster for single program in past rec api", "" + url);
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, url, true);
                InputStream in = conn.getInputStream();
                image = BitmapFactory.decodeStream(in);
                // The code is read after the stream has been decoded; because response_code is
                // shared, onPostExecute resets it to 0 after use.
                response_code = conn.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                // On any other code the default or existing image stays in place.
                if (response_code == 200) {
                    response_code = 0;
                    recImg.setImageBitmap(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the channel number and call sign in the channel map by station id. It is used only
     * when getchannelname finds no label locally, and it finishes the loading sequence.
     */
    private class GetChannelInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                String resultText = "";
                String[] StationextId = jsonObject_RRG.get("StationExtId").toString().split("/");
                // The filter is an OData-style $filter with spaces URL-encoded as %20, matching
                // StationExtId against a fixed prefix plus the third "/" segment of the
                // recording's StationExtId.
                URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/" + StationextId[2] + "')");
                hotwireUtil.logs("get single program cahnnel info in past rec api", "" + url);
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while ((resultText = in.readLine()) != null) {
                    sb.append(resultText).append('\n');
                }
                String result = sb.toString();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("get single program cahnnel info in past rec api result", result);
                PopulateChannelinfo(result);
                // The tabs and the detail layout are shown even if PopulateChannelinfo could not
                // parse the response, because that method catches its own errors.
                setupViewPager(viewPager, tabLayout);
                relRecord.setVisibility(View.VISIBLE);
                hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
                // If an earlier step threw, the tabs are still built, and the exception panel is
                // shown instead of the detail layout.
                setupViewPager(viewPager, tabLayout);

                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Erases the recording with an HTTP DELETE to Recorded/<recId>, authenticated with the
     * MDSToken header.
     */
    private class Delete_record extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                String resultText = "";
                URL url = new URL(cc.getIpaddr() + "Recorded/" + recId);
                hotwireUtil.logs("delete single program in past rec api", "" + url);
                //Open a connection to a URL using HTTPURLConneection class
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // Uses a connect timeout of 30000 ms, which is 30 seconds.
                urlConnection.setRequestMethod("DELETE");
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                urlConnection.setRequestProperty("Accept", "*/*");
                urlConnection.setRequestProperty("MDSToken", cc.getMDSToken());
                // HttpURLConnection.getInputStream throws for error statuses (400 and above), so
                // only successful responses reach the getResponseCode line; otherwise the task
                // returns null and response_code is not updated.
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                response_code = urlConnection.getResponseCode();
                while ((resultText = in.readLine()) != null) {
                    sb.append(resultText).append('\n');
                }
                String result = sb.toString();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // On 200 the erase is logged as a custom analytics event, and completion is
                // delayed by 1000 ms before home-up navigation is re-enabled and
                // onpostmethod("DELETE") pops the screen.
                if (response_code == 200) {
                    FabricIOUtils.logCustomEvent(context, "Fision_TV_PastRecordings_InfoErased", "EventType", "Button_Click");
                    hotwireUtil.logs("delete single program in past rec api result", result);
                    response_code = 0;
                    // Stored in fields so that onDestroy can remove the delayed callback if the
                    // fragment is destroyed first.
                    handler = new Handler();
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                            onpostmethod("DELETE");
                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                } else {
                    // Shows the error body or the generic "result null" message, restores the
                    // detail layout and navigation, and leaves the screen open so the user can try
                    // again.
                    if (!TextUtils.isEmpty(result)) {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    }
                    hideProgressDialog();
                    relRecord.setVisibility(View.VISIBLE);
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
}
