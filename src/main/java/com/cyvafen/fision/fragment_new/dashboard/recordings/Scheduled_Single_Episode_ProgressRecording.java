/*
 * Shows one scheduled recording in detail and lets the user cancel it. The recording's JSON is
 * read from the "RRG_Json_Object" preference and replaced by a fresh server copy. The view is then
 * filled from three requests that run one after another: the schedule, the program data, and the
 * channel name when it cannot be resolved locally. The poster is loaded on a separate chain. All
 * tasks write one shared responseCode field and report back on the UI thread. A confirmed cancel
 * sends a DELETE, waits one second and pops the back stack, and the lifecycle callbacks replay
 * that step if the app was in the background.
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
import androidx.appcompat.app.ActionBar;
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
import java.net.MalformedURLException;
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
import org.json.JSONObject;

/**
 * Implements RefreshScheduledFrag so the summary tab, which receives this fragment through
 * setlistener, can call refresh() to re-read only the conflict status.
 */
public class Scheduled_Single_Episode_ProgressRecording extends BaseFragment implements RefreshScheduledFrag {

    private ImageView recImg, recHd, imgStop;
    private TextView record, recordSeasonNum, txtException, recordHdNum, recordTitle, recordTimeslot, recordTimeleft, txtStop;
    private common_class cc;
    /**
     * jsonObjectPI holds the program response that feeds the tabs and the cancel dialog.
     * jsonObjectRRG starts as the stored recording JSON and is replaced by the schedule response.
     * jsonObjectRRGTemp is a separately parsed copy used only to find the series id for the
     * poster.
     */
    private JSONObject jsonObjectPI, jsonObjectRRG,jsonObjectRRGTemp;
    private Context context;
    private GetChannelInfo getChannelInfo;
    private GetScheduleInfo getScheduleInfo;
    private GetProgrmInfo getProgrmInfo;
    private GetSeriesDataExtId getSeriesDataExtId;
    private Delete_record deleteRecord;
    private Stop_record stopRecord;
    private GetPosterArt getPosterArt;
    private RelativeLayout relException,relRecord;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * seasonNum and episodeNum are fields that start as "" and are never cleared, so a later pass
     * of Populate_ScheduleInfo keeps any label built by an earlier pass.
     */
    private String recId, seasonNum = "", episodeNum = "";
    private SharedPreferences prefs = null;
    /**
     * handler and myRunnable hold the one-second delayed step after a successful delete, so
     * onDestroy can remove it before it fires.
     */
    private Handler handler;
    private DashBoardInnerActivity mParentActivity;
    private Runnable myRunnable;
    public static final String IDENTIFIER = Scheduled_Single_Episode_ProgressRecording.class.getName();
    /**
     * Every task writes its HTTP status here from its background thread and checks it in
     * onPostExecute, resetting it to 0 after a 200 is handled. A callback therefore sees the
     * latest value written by any task, not only its own.
     */
    private int responseCode;
    /**
     * isRefresh, once set by refresh(), stays true for this instance. isappBackground is set in
     * onPause and consumed in onStart. isRecordCancelled becomes true only after a delete returns
     * 200, and onDestroy broadcasts it.
     */
    private boolean isRefresh = false, isappBackground = false, isRecordCancelled = false;
    /**
     * The last post-action ("DELETE" or "STOP") given to onpostmethod. onStart replays it after
     * the app returns from the background.
     */
    private String onPostStatus;

    /**
     * Runs on every return to the fragment. It clears the action bar title and puts the
     * manage-schedule string in the parent's toolbar, but only when the cast in onCreateView
     * succeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        if (mParentActivity != null) {
            mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.series_manage_schedule));
        }


    }

    /**
     * Starts two independent chains. The poster chain uses the stored SeriesExtId when it is
     * present and non-null, otherwise it first looks the series up. The detail chain always starts
     * with GetScheduleInfo, whose result drives everything shown below the poster.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // jsonObjectRRG is parsed in onCreateView. If the stored "RRG_Json_Object" string was
        // missing or bad, it stays null here.
        super.onActivityCreated(savedInstanceState);
        // Re-reads the same "ComonData" preferences opened in onCreateView.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        getProgrmInfo = new GetProgrmInfo();
        getChannelInfo = new GetChannelInfo();
        deleteRecord = new Delete_record();
        getScheduleInfo = new GetScheduleInfo();
        stopRecord = new Stop_record();
        getSeriesDataExtId = new GetSeriesDataExtId();
        getPosterArt = new GetPosterArt();
        // has() alone is not enough, because a key stored as JSON null would give GetPosterArt the
        // text "null" to split. isNull sends that case to the series lookup instead.
        if (jsonObjectRRG != null && jsonObjectRRG.has("SeriesExtId")){
            if (!jsonObjectRRG.isNull("SeriesExtId")) {
                getPosterArt.execute();
            }
            else {
                getSeriesDataExtId.execute();
            }
        }
        else {
            getSeriesDataExtId.execute();
        }

        // Executed after the poster chain is queued. The framework's execute() runs background
        // work serially, so the schedule request waits for the poster or series request ahead of
        // it.
        getScheduleInfo.execute();
    }


    /**
     * Loads the recording JSON before the view exists, so onActivityCreated can choose the poster
     * path. The progress indicator stays up until the channel step or an error hides it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is kept as a field because the task callbacks and dialogs use it after this
        // method returns.
        context = getActivity();
        try {
            // If the host is not a DashBoardInnerActivity the cast throws and is caught, leaving
            // mParentActivity null. onResume checks for that.
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cc = new common_class(context);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // Both objects are parsed from the same string, so they are separate instances.
            // Replacing or editing jsonObjectRRG later does not touch jsonObjectRRGTemp.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            jsonObjectRRGTemp = new JSONObject(prefs.getString("RRG_Json_Object", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view is inflated after the JSON is read, because initViews needs no data but the
        // later tasks need both.
        View view = inflater.inflate(R.layout.scheduled_single_episode_progressrecording, container, false);
        ProgressBar pr = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
        // Shown here and hidden by the task that finishes the chain, either on success or on a
        // failure path.
        showProgressDialog(true);
        initViews(view);
        return view;
    }

    /**
     * Only looks up views and wires the two buttons. Text that depends on data is filled later by
     * Populate_ScheduleInfo and the channel step.
     */
    private void initViews(View view) {
        recImg = (ImageView) view.findViewById(R.id.rec_img);
        recHd = (ImageView) view.findViewById(R.id.rec_hd);
        record = (TextView) view.findViewById(R.id.record);
        recordSeasonNum = (TextView) view.findViewById(R.id.record_season_num);
        recordTimeslot = (TextView) view.findViewById(R.id.record_timeslot);
        recordHdNum = (TextView) view.findViewById(R.id.record_hd_num);
        recordTitle = (TextView) view.findViewById(R.id.record_title);
        relException = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        txtException = (TextView) view.findViewById(R.id.Txt_exception);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        recordTimeleft = (TextView) view.findViewById(R.id.record_timeleft);
        TextView txtRecord = (TextView) view.findViewById(R.id.txt_record);
        txtStop = (TextView) view.findViewById(R.id.txt_stop);
        imgStop = (ImageView) view.findViewById(R.id.img_stop);
        ImageView imgRecord = (ImageView) view.findViewById(R.id.img_record);
        relException = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        relRecord = (RelativeLayout) view.findViewById(R.id.Rel_record);

        // The time-left view is kept invisible, although Populate_ScheduleInfo still writes the
        // local end time into it.
        hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
        recordTimeleft.setVisibility(View.INVISIBLE);

        txtRecord.setText(context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.series)));
        txtStop.setText(getResources().getString(R.string.Dont_Record));
        imgStop.setImageResource(R.drawable.button_stop_recording);

        // Resets the SET_SERIES_SAVE_PAGE_PAST_RECORD preference to false before opening the
        // series-save screen, with the title built as the record string, a space, then the series
        // string.
        imgRecord.setOnClickListener(v -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SET_SERIES_SAVE_PAGE_PAST_RECORD", false);
            editor.apply();
            hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, Single_Episode_Record_Series_Save.IDENTIFIER, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.series)), true, false);
        });
        // Opens the confirmation dialog. The delete request only starts from the dialog's OK
        // button.
        imgStop.setOnClickListener(v -> showalert());

    }

    /**
     * Populate Tabs
     * <p>
     */
    private void setupViewPager(final ViewPager viewPager, final TabLayout tabLayout) {
        // Adds the two tabs in the same order the adapter serves pages: position 0 is the summary
        // and anything else is cast and crew.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.summary)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.castcrew)));
        // Links the tab strip and the pager before the adapter is set. The adapter's page count is
        // then read from getTabCount(), which is 2 after the two addTab calls.
        tabLayout.setupWithViewPager(viewPager);
        // Child fragment manager, so the tab fragments live inside this fragment and not in the
        // activity's stack.
        viewPager.setAdapter(new CustomPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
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
        // Opens on the summary page, to match the left-selected background set just above.
        viewPager.setCurrentItem(0);
    }

    /**
     * Re-runs only the program task. With isRefresh set it fetches Scheduled/{Id} and updates the
     * conflict label without rebuilding the pager. A new task object is needed because an
     * AsyncTask can be executed only once.
     */
    @Override
    public void refresh() {
        // Checked both when the URL is chosen and when the result is routed, so the refresh path
        // skips PopulateProgrminfo and the channel lookup.
        isRefresh = true;
        getProgrmInfo = new GetProgrmInfo();
        getProgrmInfo.execute();
    }

    /**
     * Builds the tab pages lazily from jsonObjectPI. It must only be created after GetProgrmInfo
     * has filled jsonObjectPI.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at construction from the tab count, which is 2 when built by setupViewPager.
         */
        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int i) {
            super(fm);
            this.numFragments = i;
        }

        /**
         * Each page receives the program JSON as the "json_obj_PI" string argument. If
         * jsonObjectPI is null, toString throws inside the try and the page is returned without
         * arguments.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new Scheduled_Summary_Tab();
                    try {
                        Bundle args = new Bundle();
                        args.putString("json_obj_PI", jsonObjectPI.toString());
                        // Only the summary page gets this fragment as its listener, which is how a
                        // refresh() call can reach it.
                        fragment.setArguments(args);
                        ((Scheduled_Summary_Tab) fragment).setlistener(Scheduled_Single_Episode_ProgressRecording.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Every position other than 0 yields a cast and crew page. With a count of 2 that
                // is position 1.
                default:
                    fragment = new Single_Episode_CastCrew_Tab();
                    try {
                        Bundle args = new Bundle();
                        args.putString("json_obj_PI", jsonObjectPI.toString());
                        fragment.setArguments(args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return this.numFragments;
        }

        /**
         * Titles follow the same order as getItem, and an unexpected position falls back to the
         * summary title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String stringTitle = "";
            switch (position) {
                case 0:
                    stringTitle = getResources().getString(R.string.summary);
                    break;
                case 1:
                    stringTitle = getResources().getString(R.string.castcrew);
                    break;
                default:
                    stringTitle = getResources().getString(R.string.summary);
            }
            return stringTitle;
        }
    }

    /**
     * Resolves the channel number and call sign from the channel map. It runs only when
     * getchannelname cannot build a station name from the recording JSON.
     */
    private class GetChannelInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            String channelExtId = null;
            try {
                // The station id must have at least three "/"-separated parts. For example
                // "a/b/123" splits into a, b, 123, and the third part, 123, goes into the filter.
                // Fewer parts throw, the exception is caught, and null is returned.
                String[] channelStr = jsonObjectRRG.get("StationExtId").toString().split("/");
                channelExtId = channelStr[2];
                try {
                    // The id is placed inside an OData-style $filter on StationExtId. Spaces and
                    // quotes are written already escaped.
                    url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/"+channelExtId+"')");
                    hotwireUtil.logs("get channel info in schedule single episode api", String.valueOf(url));
                    HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                    // Each line is joined with '\n'. The status code is not recorded here, so
                    // onPostExecute relies on parsing to detect failure.
                    return sb.toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Completes the detail chain in both branches. The pager is built and the progress
         * indicator is hidden whether or not parsing works.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Writes the current jsonObjectRRG, which by now is the server schedule response, back
            // to "RRG_Json_Object" in place of the copy read at startup.
            if (jsonObjectRRG.toString().length() > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                editor.apply();
            }
            try {
                hotwireUtil.logs("get channel info in schedule single episode api result", result);
                // PopulateChannelinfo catches its own parse errors. The catch below therefore only
                // runs if setupViewPager or the view updates throw, and then it shows the error
                // panel instead of the record panel.
                PopulateChannelinfo(result);
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure path still sets up the pager, so the tabs exist even when the
                // exception panel is shown.
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relException.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Loads the program details for the first display, or the schedule entry on refresh. It is
     * started by GetScheduleInfo, so jsonObjectRRG already holds the server copy.
     */
    private class GetProgrmInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            boolean isappContentType = false;
            String progExtId = null;
            String result = null;
            try {
                // optString with "" as default means a missing or empty ProgramExtId falls back to
                // the Scheduled/{Id} endpoint. A present id uses its third "/"-separated part, as
                // in GetChannelInfo.
                if (jsonObjectRRG.optString("ProgramExtId","").length()>0) {
                    String[] progStr = jsonObjectRRG.get("ProgramExtId").toString().split("/");
                    progExtId = progStr[2];
                    url = new URL(cc.getIpaddr() + "program?externalProgramId=Program/Tribune%20Media%20Services/" + progExtId);
                    isappContentType=false;
                } else
                {
                    // Only the Scheduled endpoint gets the extra contentType treatment, which
                    // isappContentType tracks.
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                    isappContentType=true;
                }

                // A refresh always overrides the URL chosen above, so the conflict flag is read
                // from the schedule entry even when a program id exists.
                if(isRefresh)
                {
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                    isappContentType=true;
                }
                hotwireUtil.logs("get program info in schedule single episode api", String.valueOf(url));
                    HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                    // contentType returns the connection that is read from. Its result is assigned
                    // back, not applied to the old reference.
                    if(isappContentType) {
                        urlConnection = hotwireUtil.contentType(urlConnection);
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                    result = sb.toString();
                    // The status is read after the body. A status of 400 or higher makes
                    // getInputStream throw first, so responseCode keeps its previous value and
                    // null is returned.
                    responseCode = urlConnection.getResponseCode();
                    return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Routes a 200 result either to the status-only update or to the full fill followed by the
         * channel step. A non-null body with any other status changes nothing on screen.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    if(responseCode == HttpURLConnection.HTTP_OK){
                        hotwireUtil.logs("get program info in schedule single episode api result", result);
                        // The refresh path only updates the record label. The pager and progress
                        // indicator from the first load are left as they are.
                        if(isRefresh)
                        {

                            responseCode = 0;
                            PopulaterecordStatus(result);
                        }
                        else
                        {
                            // responseCode is cleared before the populate calls, so the channel
                            // task started from getchannelname does not see a stale 200.
                            responseCode = 0;
                            PopulateProgrminfo(result);
                            getchannelname();
                        }

                    }
                }
                else {
                    // A null body, meaning the request threw, shows the "no data" panel and ends
                    // the spinner. Without this the progress indicator would stay up.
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
     * Looks up the series record to get an id for the poster, used when the stored recording JSON
     * has no usable SeriesExtId. $select limits the response to that one field.
     */
    private class GetSeriesDataExtId extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            String result = null;
            try {
                // get() throws when SeriesDefinitionId is absent. The exception is caught and null
                // is returned, so no poster is loaded.
                url = new URL(cc.getIpaddr() + "Series/" + jsonObjectRRG.get("SeriesDefinitionId")+"?$select=SeriesDataExtID");
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                result = sb.toString();
                responseCode = urlConnection.getResponseCode();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * On 200 the response replaces jsonObjectRRGTemp, so GetPosterArt reads the id from the
         * series response instead of the stored recording.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Only 200 continues the chain. Any other status or an exception leaves the poster
                // image unchanged.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                        responseCode = 0;
                        // A null result on a 200 would make the JSONObject constructor throw. The
                        // catch then skips the poster.
                        jsonObjectRRGTemp = new JSONObject(result);
                        getPosterArt.execute();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Downloads the series poster and decodes it straight from the response stream into a Bitmap.
     */
    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {


        @Override
        protected Bitmap doInBackground(String... params) {
            URL url = null;
            Bitmap bitmap = null;
            String seriesExtId = null;
            String[] SeriesStr = null;
            try {
                // SeriesExtId, from the stored recording, is checked first. SeriesDataExtId, from
                // the series lookup response, is the fallback.
                if (jsonObjectRRGTemp.has("SeriesExtId")) {
                    SeriesStr = jsonObjectRRGTemp.get("SeriesExtId").toString().split("/");
                }
                else if(jsonObjectRRGTemp.has("SeriesDataExtId")){
                    SeriesStr = jsonObjectRRGTemp.get("SeriesDataExtId").toString().split("/");
                }

                // The third "/"-separated part is the id used in the image path, for example
                // "a/b/99" gives image/99/seriesposter.
                if(SeriesStr!=null) {
                    seriesExtId = SeriesStr[2];
                    url = new URL(cc.getIpaddr() + "image/" + seriesExtId + "/" + "seriesposter");

                }
                hotwireUtil.logs("get poster art schedule single episode api", String.valueOf(url));
                // Without an id no request is made, null is returned, and responseCode keeps
                // whatever value another task last left in it.
                if (url != null) {
                    HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                    bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                    // The status is read after decoding. A failing status throws at getInputStream
                    // before this line.
                    responseCode = urlConnection.getResponseCode();
                }
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Sets the image only on 200. decodeStream can still return null for a body it cannot
         * decode, which clears the image.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                // There is no 0 reset here, unlike the other tasks, so the 200 stays in
                // responseCode until another task overwrites it.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    recImg.setImageBitmap(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Re-fetches the recording by Id from the Scheduled endpoint. This is the first step of the
     * detail chain, and its result replaces the stored JSON.
     */
    private class GetScheduleInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            String result = null;
            try {
                // jsonObjectRRG is still the preference copy here. If it is null or has no Id, the
                // request is skipped through the caught exception.
                url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                hotwireUtil.logs("get schedule info in schedule single episode api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                // Same content-type adjustment that GetProgrmInfo applies to the Scheduled
                // endpoint.
                urlConnection = hotwireUtil.contentType(urlConnection);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                result = sb.toString();
                responseCode = urlConnection.getResponseCode();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * On 200 the fresh schedule replaces jsonObjectRRG and the program task runs next. Every
         * other outcome ends the load with the "no data" panel.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    hotwireUtil.logs("get schedule info in schedule single episode api result", result);
                        responseCode = 0;
                        // From here on, every reader of jsonObjectRRG (program URL, time slot,
                        // conflict state, delete Id) sees the server's copy, not the stored one.
                        jsonObjectRRG = new JSONObject(result);
                        // Uses the instance created in onActivityCreated. refresh() creates a new
                        // one because this one has already run.
                        getProgrmInfo.execute();

                } else {
                    // This branch covers non-200 statuses and the case where the request threw,
                    // which leaves responseCode at its last value.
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
     * Fills the channel label from the first "Items" entry of the channel map response. An empty
     * array or a missing field throws, the exception is caught, and the label stays as it was.
     */
    private void PopulateChannelinfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonarray = jsonObject.getJSONArray("Items");
            jsonObject = jsonarray.getJSONObject(0);
            int channelnum = jsonObject.getInt("ChannelNumber");
            // The number and call sign are joined with two spaces. For example ChannelNumber 7 and
            // CallSign "XYZ" give "7  XYZ".
            recordHdNum.setText(channelnum + "  " + jsonObject.getString("CallSign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the program JSON for the tabs and the cancel dialog, then fills the header.
     * Populate_ScheduleInfo reads jsonObjectPI, so the assignment must come first.
     */
    private void PopulateProgrminfo(String result) {
        try {
            jsonObjectPI = new JSONObject(result);
            // Header fields come from both objects: the title from the program JSON, and time, Id,
            // conflict state and season or episode from the schedule JSON.
            Populate_ScheduleInfo();
            // The HD badge is hidden when IsHD is absent, JSON null or false.
            if(!jsonObjectPI.optBoolean("IsHD")){
                recHd.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh-only update of the record label from a fresh schedule response. Unlike
     * Populate_ScheduleInfo, it always uses the single-recording icons, whatever
     * SeriesDefinitionId holds.
     */
    private void PopulaterecordStatus(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

                // getBoolean throws when IsConflicted is absent, and the catch leaves the label
                // unchanged.
                if (jsonObject.getBoolean("IsConflicted")) {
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

    /**
     * Fills title, time slot, record state and season or episode from jsonObjectPI and
     * jsonObjectRRG. Any missing required field throws, and the catch stops the fill partway,
     * leaving the later views untouched.
     */
    private void Populate_ScheduleInfo() {
        try {
            recordTitle.setText(jsonObjectPI.getString("Title"));
            // recId is the schedule entry's Id. The Recorded/{recId} request in Stop_record
            // depends on this assignment.
            recId = jsonObjectRRG.getString("Id");
            // The converted end time goes into the time-left view, which initViews keeps
            // invisible.
            recordTimeleft.setText(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc")));
            String startTime = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("StartUtc"));
            // The code expects COnvertUTCtoLocalTime to return text shaped like
            // yyyy-MM-ddTHH:mm:ss. Index 0 is then the date and index 1 the time, and a value
            // without "T" throws at startTimeArr[1] below.
            String[] startTimeArr = startTime.split("T");

            String endTime = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("EndUtc"));
            String[] endTimeArr = endTime.split("T");

            String date_parser = startTimeArr[0];
            String week = null;
            // The helper first gets a chance to label the date as today, yesterday or tomorrow.
            // Only a null result falls through to the weekday form.
            String date = hotwireUtil.getdate_customformat11(date_parser, context);
            week = hotwireUtil.get_today_yes_tomor_fromdate(date, context);
            if (week == null) {
                String[] myarry = date_parser.split("-");
                // Year, month and day come from the yyyy-MM-dd parts. The month has 1 subtracted
                // because GregorianCalendar months start at 0, so "03" becomes index 2.
                GregorianCalendar gc = new GregorianCalendar(Integer.valueOf(myarry[0]), Integer.valueOf(myarry[1]) - 1, Integer.valueOf(myarry[2]));
                // DAY_OF_WEEK is 1 to 7 and indexes getWeekdays() directly, since that array has
                // an empty entry at 0. The names follow the default locale.
                String dayOfWeek = new DateFormatSymbols().getWeekdays()[gc.get(Calendar.DAY_OF_WEEK)];
                // Keeps the first three letters of the weekday name, which are then upper-cased
                // and followed by the helper's month-day form.
                week = dayOfWeek.substring(0, 3);
                week = hotwireUtil.ToUppercase(week);
                week = week + " " + hotwireUtil.getdate_customformat_mmdd(date_parser, context);
            }

            // HH:mm part of the local start and end times
            String startTimeDefault = hotwireUtil.convert24to12hrformat(startTimeArr[1].substring(0, 5), context);
            String endTimeDefault = hotwireUtil.convert24to12hrformat(endTimeArr[1].substring(0, 5), context);
            // The slot text is the day label, then start, then end, each separated by " - ".
            String setTimeformat = week + " - " + startTimeDefault + " - " + endTimeDefault;
            recordTimeslot.setText(setTimeformat);


            // The label text follows IsConflicted, and the icon also follows SeriesDefinitionId:
            // JSON null or absent gives the single-recording icon, anything else the series icon.
            if (jsonObjectRRG.getBoolean("IsConflicted")) {
                record.setText(context.getResources().getString(R.string.wontRec));
                if (jsonObjectRRG.isNull("SeriesDefinitionId")) {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording_conflict, 0, 0, 0);
                } else {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording_conflict, 0, 0, 0);
                }
            } else {
                record.setText(context.getResources().getString(R.string.willRec));
                if (jsonObjectRRG.isNull("SeriesDefinitionId")) {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);
                } else {
                    record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording, 0, 0, 0);
                }
            }


            // The line is shown only when both keys exist and both values are non-null and
            // non-empty. If either is missing, the text is set to "" and the view is hidden.
            if (jsonObjectRRG.has("SeasonNumber") && jsonObjectRRG.has("EpisodeNumber")) {
                if (!jsonObjectRRG.isNull("SeasonNumber")) {
                    if(jsonObjectRRG.getString("SeasonNumber").length()>0) {
                        seasonNum = context.getResources().getString(R.string.season) +" "+ jsonObjectRRG.getString("SeasonNumber");
                    }
                }
                if (!jsonObjectRRG.isNull("EpisodeNumber")) {
                    if(jsonObjectRRG.getString("EpisodeNumber").length()>0) {
                        episodeNum = context.getResources().getString(R.string.episode) +" "+ jsonObjectRRG.getString("EpisodeNumber");
                    }
                }
                // Cleared first so that, when only one of the two numbers is present, the old text
                // does not stay visible.
                recordSeasonNum.setText("");
                if(seasonNum.length()>0 && episodeNum.length()>0){
                    recordSeasonNum.setText(seasonNum + " : " + episodeNum);
                }
                if(recordSeasonNum.getText().length()>0){
                    recordSeasonNum.setVisibility(View.VISIBLE);
                }
                else{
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
     * Asks to confirm the cancel and names the show, adding the episode title in quotes when there
     * is a real one. Only OK starts the delete.
     */
    private void showalert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = "";
        String message = "";

            message=getResources().getString(R.string.Cancelrecord_msg);
            title=getResources().getString(R.string.Cancelrecord);
        builder.setTitle(title);
        try {
            // getString returns the text "null" for a JSON null value, so that string is excluded
            // as well as empty text. A missing jsonObjectPI throws, the exception is caught, and
            // the dialog then shows only its title.
            if(jsonObjectPI.has("EpisodeTitle") && jsonObjectPI.getString("EpisodeTitle").length()>0 && jsonObjectPI.getString("EpisodeTitle")!=null && !jsonObjectPI.getString("EpisodeTitle").isEmpty() && !jsonObjectPI.getString("EpisodeTitle").equals("null"))
            {
                message = message+" "+jsonObjectPI.optString("Title","") + "---\""+jsonObjectPI.optString("EpisodeTitle","")+"\" "+getResources().getString(R.string.recordings_type_scheduled).toLowerCase() + " ?";
            }
            else {
                message = message+" "+jsonObjectPI.optString("Title","") + " "+getResources().getString(R.string.recordings_type_scheduled).toLowerCase() + " ?";
            }
            builder.setMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Not cancelable, so the dialog can only be closed by one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                    // The record panel is hidden and the spinner shown while the request runs.
                    // Delete_record brings the panel back on failure, or leaves the screen on
                    // success.
                    relRecord.setVisibility(View.GONE);
                    showProgressDialog(true);
                    ((DashBoardInnerActivity)context).HomeUpNavigation(false);
                    // A fresh task is needed because an AsyncTask can run only once, and the user
                    // may try again after a failed delete.
                    deleteRecord = new Delete_record();
                    deleteRecord.execute();
            }
        });
        // Only closes the dialog. Nothing else changes.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert,context);
    }

    /**
     * Sends a DELETE for the schedule entry and, on 200, leaves this screen one second later.
     */
    private class Delete_record extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            try {
                // jsonObjectRRG here is the server copy loaded by GetScheduleInfo, so the Id
                // matches what the screen shows.
                url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                hotwireUtil.logs("delete schedule single episode api", String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("DELETE");
                conn.setConnectTimeout(30000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Accept", "*/*");
                HttpURLConnection urlConnection = conn;
                // The MDSToken header is sent with the DELETE, and the same header is set on the
                // PUT in Stop_record.
                urlConnection.setRequestProperty("MDSToken", cc.getMDSToken());
                // The status is read before getInputStream, which throws on any non-2xx status.
                responseCode = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Whatever the outcome, the clickApiValue helper is called with true first, and
         * HomeUpNavigation(true) undoes the false set when OK was pressed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs before the status check, so it also happens on failure and exception paths.
            hotwireUtil.clickApiValue(true, context);
            try {
                // Only 200 counts as success. A 204 lands in the else branch with an empty body
                // and shows the resultnull message. A status of 400 or higher leaves result null
                // through the exception in doInBackground.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    FabricIOUtils.logCustomEvent(context, "Fision_TV_ScheduledRecordings_InfoCancel", "EventType", "Button_Click");
                    hotwireUtil.logs("delete schedule single episode api result", result);
                    responseCode = 0;
                    // Recorded now so the broadcast in onDestroy reports the cancel even if the
                    // delayed step never runs.
                    isRecordCancelled = true;
                    // The one-second delay lets the success state show before the back stack is
                    // popped. onDestroy removes this runnable if the fragment goes away first.
                    handler = new Handler();
                    myRunnable = new Runnable() {
                        public void run() {
                            ((DashBoardInnerActivity)context).HomeUpNavigation(true);
                            onpostmethod("DELETE");
                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                } else {
                    if(!TextUtils.isEmpty(result)){
                        Toast.makeText(context,result,Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(context,getString(R.string.resultnull),Toast.LENGTH_SHORT).show();
                    }
                    hideProgressDialog();
                    // On failure the record panel that OK had hidden is shown again, so the user
                    // can retry.
                    relRecord.setVisibility(View.VISIBLE);
                    ((DashBoardInnerActivity)context).HomeUpNavigation(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((DashBoardInnerActivity)context).HomeUpNavigation(true);
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }


    /**
     * Cancels every task that is still running and removes any pending delayed step, then tells
     * listeners through a broadcast whether the recording was cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        cc.setScheduledRecordClick(false);

        // cancel(true) only applies to tasks in RUNNING state. A task that is pending or finished
        // is left as it is.
        if (getChannelInfo != null) {
            if (getChannelInfo.getStatus() == AsyncTask.Status.RUNNING) {
                getChannelInfo.cancel(true);
            }
        }
        if (getProgrmInfo != null) {
            if (getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING) {
                getProgrmInfo.cancel(true);
            }
        }
        // The delayed runnable is removed in every branch when a handler exists, whatever state
        // the delete task is in.
        if (deleteRecord != null) {
            if (deleteRecord.getStatus() == AsyncTask.Status.RUNNING) {
                deleteRecord.cancel(true);
                if (handler != null) {
                    handler.removeCallbacks(myRunnable);
                }
            } else {
                if (handler != null) {
                    handler.removeCallbacks(myRunnable);
                }
            }
        } else {
            if (handler != null) {
                handler.removeCallbacks(myRunnable);
            }
        }
        if (stopRecord != null) {
            if (stopRecord.getStatus() == AsyncTask.Status.RUNNING) {
                stopRecord.cancel(true);
            }
        }
        if (getScheduleInfo != null) {
            if (getScheduleInfo.getStatus() == AsyncTask.Status.RUNNING) {
                getScheduleInfo.cancel(true);
            }
        }
        if (getPosterArt != null) {
            if (getPosterArt.getStatus() == AsyncTask.Status.RUNNING) {
                getPosterArt.cancel(true);
            }
        }
        if (getSeriesDataExtId != null) {
            if (getSeriesDataExtId.getStatus() == AsyncTask.Status.RUNNING) {
                getSeriesDataExtId.cancel(true);
            }
        }
        // Hides the progress indicator in case the fragment is destroyed while a request is in
        // flight.
        hideProgressDialog();
        // isRecordCancelled is true only after a delete returned 200, so the broadcast tells
        // receivers whether the list changed.
        hotwireUtil.sendScheduledBroadcast(context, isRecordCancelled, "scheduledRecordingCancel", false, false);
    }

    /**
     * Marks that the app left the foreground, so onStart knows to replay a post-action that may
     * have failed meanwhile.
     */
    @Override
    public void onPause() {
        super.onPause();
        isappBackground = true;
    }

    /**
     * Finishes a successful delete or stop. Any failure is caught, and onPostStatus keeps the
     * action so onStart can run it again.
     */
    private void onpostmethod(String stat) {
        try {
            // Saved before any work, so a throw anywhere below still leaves the action available
            // to be replayed.
            onPostStatus = stat;
            if (stat.equals("DELETE")) {
                FragmentManager fm = getFragmentManager();
                // Takes the top entry of the back stack and pops it inclusively, which removes
                // that one entry. An empty stack makes the index -1 and throws into the catch.
                FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                int id = first.getId();
                fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Toast.makeText(context,context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)) , Toast.LENGTH_SHORT).show();
            } else if (stat.equals("STOP")) {
                hotwireUtil.setWeight(recordTimeleft, recordTimeslot);
                recordTimeleft.setVisibility(View.INVISIBLE);
                txtStop.setText(getResources().getString(R.string.erase) + " Recording");
                imgStop.setImageResource(R.drawable.button_erase_recordings);
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
                Toast.makeText(context,context.getResources().getString(R.string.recordStopSuccess), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // popBackStack throws if the host has already saved its state. When that happens in
            // the background, the saved action is replayed by onStart.
            if (isappBackground) {
                onPostStatus = stat;
            }
        }
    }


    /**
     * Replays the pending post-action only after a pause. The first start after creation skips it
     * because isappBackground starts false.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isappBackground) {
            isappBackground = false;
            delAsynconPostGeniricMethod(onPostStatus);
        }
    }

    /**
     * Replays a pending post-action: DELETE again waits one second before popping, STOP runs at
     * once. A null postvalue throws on equals, and the catch ignores it.
     */
    private void delAsynconPostGeniricMethod(final String postvalue) {
        try {
            if (postvalue.equals("DELETE")) {
                handler = new Handler();
                myRunnable = new Runnable() {
                    public void run() {
                        ((DashBoardInnerActivity) context).HomeUpNavigation(true);
                        onpostmethod(postvalue);
                    }
                };
                // This reassigns handler and myRunnable, so onDestroy removes this newer runnable.
                handler.postDelayed(myRunnable, 1000);

            } else if (postvalue.equals("STOP")) {
                onpostmethod(postvalue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of the first load. If a station name can be built from the schedule JSON it is
     * used directly, otherwise GetChannelInfo fetches it. Both paths build the pager and reveal
     * the record panel.
     */
    private void getchannelname() {
        try {
            String stationName = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
            // An empty or null name defers the pager setup and spinner hiding to
            // GetChannelInfo.onPostExecute.
            if(TextUtils.isEmpty(stationName))
            {
                getChannelInfo.execute();
            }
            else
            {
                // Stores the server copy of the recording under "RRG_Json_Object", the same way
                // the GetChannelInfo path does.
                if (jsonObjectRRG.toString().length() > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("RRG_Json_Object", jsonObjectRRG.toString());
                    editor.apply();
                }
                // Colons are replaced by spaces for display, for example "7:XYZ" becomes "7 XYZ".
                recordHdNum.setText(stationName.replace(":"," "));
                // The pager needs jsonObjectPI, which PopulateProgrminfo set just before this
                // method was called.
                setupViewPager(viewPager, tabLayout);
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a PUT to Recorded/{recId} with an XML body that sets IsCurrentlyRecording to false. It
     * depends on recId having been set by Populate_ScheduleInfo.
     */
    private class Stop_record extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpResponse response = null;
            String result = "";
            try {
                HttpClient httpClinet = new DefaultHttpClient();
                HttpPut httpput = new HttpPut(cc.getIpaddr() + "Recorded" + "/" + recId);
                // The body is fixed XML encoded as UTF-8. Only the target id in the URL changes.
                StringEntity stringEntity = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<Recorded \n" +
                        "  IsCurrentlyRecording=\"false\">\n" +
                        "</Recorded>", HTTP.UTF_8);
                stringEntity.setContentType("text/xml");
                httpput.setEntity(stringEntity);
                httpput.setHeader("Content-type", "application/xml");
                httpput.setHeader("MDSToken", cc.getMDSToken());
                response = FirebasePerfHttpClient.execute(httpClinet, httpput);
                HttpEntity entity = response.getEntity();
                InputStream in = entity.getContent();

                // The response body is read only when the entity has content, and lines are joined
                // with no separator.
                if (in != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        result = result + line;
                    }
                    in.close();
                }

                // The status is read after the body. An exception before this point keeps the old
                // responseCode and returns whatever body was read so far.
                responseCode = response.getStatusLine().getStatusCode();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * A 200 hands off to onpostmethod("STOP"). Any other status shows the body, or the
         * resultnull message when the body is empty, and restores the record panel.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Cleared before the UI step, like the other tasks, so the next callback does not
                // read a stale 200.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseCode = 0;
                    onpostmethod("STOP");
                } else {
                    if(!TextUtils.isEmpty(result)){
                        Toast.makeText(context,result,Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(context,getString(R.string.resultnull),Toast.LENGTH_SHORT).show();
                    }
                    // The record panel is shown again on failure so the user can retry.
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } catch (Exception e) {
                // An exception while updating the UI shows the error panel instead of the record
                // panel.
                e.printStackTrace();
                hideProgressDialog();
                relException.setVisibility(View.VISIBLE);
            }
        }
    }

}
