/*
 * Shows one recording series and lets the user erase its recordings, cancel its scheduled items or
 * delete the series itself. The series JSON comes from the ComonData preferences, and loading runs
 * as a chain started from token-refresh callbacks: GetProgrmInfo, then getchannelname, optionally
 * GetChannelInfo, then GetRecordList and GetScheduledlist, whose result builds the tabs and action
 * panels. Shared fields carry the counts, ID lists, query path and one responseCode between the
 * tasks. Erasing and cancelling send one ID per AsyncTask instance, then delete the series or
 * reload by detaching and reattaching. Pause and stop cancel running tasks, and onStart uses flags
 * to reload or finish an interrupted delete.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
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
import com.cyvafen.fision.fragment_new.listeners.Tab_TitleListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Tab_TitleListener so the child tabs placed by replaceFragment can report updated
 * recorded and scheduled counts. Nearly all state sits in fields because the AsyncTask inner
 * classes and the posted runnables read and write it from background work and main-thread
 * callbacks alike, and no method passes this state as arguments.
 */
public class Series_Episode_ProgressRecording extends BaseFragment implements Tab_TitleListener {
    /**
     * Holds the delayed callback posted most recently through handler. Several paths assign a new
     * Handler and a new Runnable to these two fields, so removeCallbacks in onDestroy and
     * cancelTasksAndReloadStorage reaches only the latest pair, not callbacks posted earlier
     * through a replaced handler.
     */
    private Runnable myRunnable;
    private TabLayout tabLayout;
    /**
     * Both recording tabs are the same class: seriesEpisodeRecordingsTab sits at position 1 and
     * receives the recorded query newest first, while seriesEpisodeRecordingsTab1 sits at position
     * 2 and receives the scheduled query; replaceFragment builds the arguments that tell them
     * apart.
     */
    private Series_Episode_Recordings_Tab seriesEpisodeRecordingsTab, seriesEpisodeRecordingsTab1;
    private Series_Episode_Settings_Tab seriesEpisodeSettingsTab;
    private DashBoardInnerActivity mParentActivity;
    private SharedPreferences prefs = null;
    private Context context;
    /**
     * jsonObjectRRG is the series JSON read in onCreateView and supplies the IDs for most request
     * URLs; jsonObjectRRGTemp keeps the first parse so later view creations reuse it; jsonObjectPI
     * is the body returned by GetProgrmInfo and supplies the Title used in the dialogs and the
     * settings post.
     */
    private JSONObject jsonObjectRRG, jsonObjectRRGTemp = null, jsonObjectPI;
    private TextView recordHdNum, recordTitle, txtException, txtRecord, txtRecordProgress, txtStop;
    private RelativeLayout relRecordseries, relStop, relException, relRecord;
    private ImageView recHd, recImg, img_stop;
    /**
     * Relative query path that GetRecordList and GetScheduledlist append to getIpaddr(), so it
     * must be set before either executes: it holds the recorded query while GetRecordList runs and
     * is switched to the scheduled query before GetScheduledlist starts. Java keeps this field
     * apart from the java.net.URL type because one is used as an expression and the other as a
     * type.
     */
    private String URL;
    /**
     * Series ID sent by Delete_record and Delete_Series. Populate_RRGInfo takes it from
     * SeriesDefinitionId when that key exists and from Id otherwise, and it stays null until
     * GetProgrmInfo has succeeded and called Populate_RRGInfo.
     */
    private String recId;
    private common_class cc;
    /**
     * An AsyncTask instance can be executed once only, so these fields are first filled in
     * onActivityCreated and the repeating chains store a fresh instance in them before each
     * further execute; the cancel paths act on whatever instance each field holds at that moment.
     */
    private GetChannelInfo getChannelInfo;
    private GetProgrmInfo getProgrmInfo;
    private Delete_record deleteRecord;
    private Post_Settings_Data post_settings_data;
    private Delete_recordedPrograms delete_recordedPrograms;
    private Delete_Series deleteSeries;
    private Cancel_record cancelRecord;
    private GetScheduledlist getScheduledList;
    private GetRecordList getRecordList;
    /**
     * Read from prgm_type in ComonData, -1 when the key is absent; onActivityCreated reads it
     * again.
     */
    private int prgmType = 0;
    /**
     * Set when cancelTasksAndReloadStorage interrupts a running erase or cancel chain, or finds
     * the progress text visible; onStart clears it and posts a reload one second later.
     */
    private boolean multiRecAsync = false;
    private GetPosterArt getPosterArt;
    /**
     * Index of the next ID to send from recordedIds and ScheduledIds. Each chain resets its index
     * to 0 before the first task, each onPostExecute increments it, and the chain ends when it
     * equals the list size: with three IDs the tasks use indexes 0, 1 and 2, and after the third
     * result the index is 3 and the final runnable is posted.
     */
    private int recordedIdDeleteCount = 0, ScheduledIdDeleteCount = 0;
    private Handler handler;
    /**
     * Starts true; cancelTasksAndReloadStorage sets it false, and onStart posts a reload when it
     * finds it false and then sets it true again.
     */
    private boolean isFirstLoad = true;
    /**
     * IDs of the recorded and scheduled items, one entry per element of the last list response and
     * an empty string where an element has no Id; the erase and cancel chains read them by index.
     */
    private ArrayList<String> recordedIds, ScheduledIds;
    /**
     * Taken from IsCanceled in the series JSON by Populate_RRGInfo; while it is true a click on
     * the stop button does nothing.
     */
    private boolean IsCanceled;
    /**
     * Status code shared by the tasks: each doInBackground stores it once its request gets that
     * far, and most onPostExecute methods compare it and reset it to 0 after handling a 200, so
     * the next check starts from 0.
     */
    private int responseCode;
    private int response_code;
    /**
     * The three tab fragments in tab order, settings, recorded, scheduled, added by setupViewPager
     * on each load.
     */
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    /**
     * Short tag used in log lines; IDENTIFIER prefixes it with the package name to form a fully
     * qualified identifier.
     */
    public static final String IDENTIFIER_TAG = "Series_Episode_ProgressRecording";
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment_new.dashboard.recordings." + IDENTIFIER_TAG;

    @Override
    public void onStop() {
        // cancelTasksAndReloadStorage sets isFirstLoad to false and this line sets it back to true. After a full
        // stop, onStart therefore reloads only through the multiRecAsync path, not the isFirstLoad
        // path.
        super.onStop();
        hotwireUtil.logs("analyse onStop ", "onseries");
        cancelTasksAndReloadStorage();
        isFirstLoad = true;
    }

    /**
     * Set in onPause and cleared in onStart; while it is set, a failed onpostmethod keeps its
     * status in onPostStatus so onStart can repeat the finishing step.
     */
    private boolean isappBackground = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs the screen-view analytics event each time this runs, which includes every detach
        // and attach reload, because those recreate the view.
        FabricIOUtils.logCustomEvent(context, "Fision_TV_Series_Info_Viewed", "EventType", "Screen_View");
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prgmType = prefs.getInt("prgm_type", -1);

        // A new instance of every task is created here, so after a detach and attach reload the
        // whole chain runs with instances that have not executed yet.
        getChannelInfo = new GetChannelInfo();
        deleteRecord = new Delete_record();
        post_settings_data = new Post_Settings_Data();
        delete_recordedPrograms = new Delete_recordedPrograms();
        deleteSeries = new Delete_Series();
        getProgrmInfo = new GetProgrmInfo();
        cancelRecord = new Cancel_record();
        getRecordList = new GetRecordList();
        getScheduledList = new GetScheduledlist();

        getPosterArt = new GetPosterArt();
        // Poster art is requested only when SeriesExtId or SeriesDataExtId exists and is not JSON
        // null; GetPosterArt checks the same keys in the same order to build its URL.
        if (jsonObjectRRG != null && jsonObjectRRG.has("SeriesExtId") && !jsonObjectRRG.isNull("SeriesExtId")) {
            // The poster request is started from the token refresh success callback; a refresh
            // error leaves recImg as the layout defines it.
            HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject response) {
                    getPosterArt.execute();
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {

                }
            });

        } else if (jsonObjectRRG != null && jsonObjectRRG.has("SeriesDataExtId") && !jsonObjectRRG.isNull("SeriesDataExtId")) {

            HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject response) {
                    getPosterArt.execute();
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {

                }
            });
        } else {
            // Without an external series ID the image is loaded from an empty model with the
            // program default drawable as its thumbnail request, caching original data on disk and
            // skipping the memory cache.
            Glide.with(context).load("").
                    thumbnail(Glide.with(context).load(R.drawable.programdefault))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).into(recImg);
        }


        // Every request is made after an MDS token refresh. When the refresh fails nothing is
        // started, and the no-data message replaces the progress dialog.
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                getProgrmInfo.execute();
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                txtException.setText(getResources().getString(R.string.nodata) + " Available");
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        hotwireUtil.logs("analyse onResume ", "onseries");

        // The context is cast to AppCompatActivity, which throws if the host is another activity
        // type; the toolbar title goes through the parent activity while the action bar title is
        // cleared, and both are skipped when either object is missing.
        ActionBar supportActionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (supportActionBar != null) {
            if (mParentActivity != null) {
                mParentActivity.SetToolbarTitle(getResources().getString(R.string.SeriesInfo));
                supportActionBar.setTitle("");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Counters and ID lists are reset on every view creation, including detach and attach
        // reloads, so each reload rebuilds them from fresh list responses instead of adding to old
        // values.
        Recordedcount = 0;
        Scheduledcount = 0;
        recordedIds = new ArrayList<String>();
        ScheduledIds = new ArrayList<String>();

        // The host activity serves as context; a failed cast to DashBoardInnerActivity is caught
        // and printed, leaving mParentActivity unchanged.
        context = getActivity();
        cc = new common_class(context);
        try {
            mParentActivity = ((DashBoardInnerActivity) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prgmType = prefs.getInt("prgm_type", -1);
        try {
            // Any parse failure is caught and printed, leaving both JSON fields as they were
            // before this view creation.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));

            // The temporary copy is parsed only the first time; later view creations on this
            // instance reuse it, so a reload keeps showing the same series even if the stored
            // preference has changed in the meantime.
            if (jsonObjectRRGTemp == null) {
                jsonObjectRRGTemp = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            }
            jsonObjectRRG = jsonObjectRRGTemp;

        } catch (Exception e) {
            e.printStackTrace();
        }
        View rootView = inflater.inflate(R.layout.series_episode_progressrecording, container, false);
        ProgressBar progressBarView = rootView.findViewById(R.id.loadingProgressbar);
        // The progress dialog opens here and stays open until a later step hides it, on a load
        // failure or once the panels and tabs are laid out.
        showProgressDialog(true);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        txtRecord = rootView.findViewById(R.id.txt_record);
        txtRecordProgress = rootView.findViewById(R.id.Txt_recordProgress);
        relRecordseries = rootView.findViewById(R.id.rel_recordseries);
        relStop = rootView.findViewById(R.id.rel_stop);
        recHd = rootView.findViewById(R.id.rec_hd);
        recImg = rootView.findViewById(R.id.rec_img);
        recordHdNum = rootView.findViewById(R.id.record_hd_num);
        recordTitle = rootView.findViewById(R.id.record_title);
        relException = rootView.findViewById(R.id.Rel_exception);
        txtException = rootView.findViewById(R.id.Txt_exception);
        tabLayout = rootView.findViewById(R.id.tabs);
        txtStop = rootView.findViewById(R.id.txt_stop);
        img_stop = rootView.findViewById(R.id.img_stop);
        ImageView img_record = rootView.findViewById(R.id.img_record);
        relException = rootView.findViewById(R.id.Rel_exception);
        relRecord = rootView.findViewById(R.id.Rel_record);
        TextView txtRe = rootView.findViewById(R.id.record);
        // The label joins the upper-cased series and record strings with a single space.
        txtRe.setText(context.getResources().getString(R.string.series).toUpperCase().concat(" ").concat(context.getResources().getString(R.string.record).toUpperCase()));

        img_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any recorded or scheduled item the erase-recordings dialog is used; with
                // none, the erase-series dialog deletes the series directly.
                if (Scheduledcount > 0 || Recordedcount > 0) {
                    showalert_erase();
                } else {
                    showalert_eraseseries();
                }
            }
        });

        img_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A series already marked canceled ignores the stop button, so no cancel chain can
                // start for it.
                if (!IsCanceled) {
                    showalert_cancel();
                }
            }
        });
    }

    /**
     * Called from GetScheduledlist once both counts are known: it creates the three tab fragments,
     * adds a settings tab, a recorded tab and a scheduled tab whose titles carry the counts,
     * registers the selection listener and then chooses which child fragment to show.
     */
    private void setupViewPager(final TabLayout tabLayout) {
        seriesEpisodeSettingsTab = new Series_Episode_Settings_Tab();
        seriesEpisodeRecordingsTab = new Series_Episode_Recordings_Tab();
        seriesEpisodeRecordingsTab1 = new Series_Episode_Recordings_Tab();
        fragmentArrayList.add(seriesEpisodeSettingsTab);
        fragmentArrayList.add(seriesEpisodeRecordingsTab);
        fragmentArrayList.add(seriesEpisodeRecordingsTab1);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.settings)));

        if (Recordedcount > 0) {
            // A count of 4 gives the recorded string followed by (4); a count of 0 gives (0) in
            // the same way.
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.recorded) + " (" + Recordedcount + ")"));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.recorded) + " (" + Recordedcount + ")"));
        }
        if (Scheduledcount > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.series_manage_schedule) + " (" + Scheduledcount + ")"));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.series_manage_schedule) + " (" + Scheduledcount + ")"));
        }
        // Tab 0 starts selected, because a TabLayout selects the first tab added, so the drawables
        // start with the left piece in its selected form.
        hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_middle_unselect, R.drawable.tab_right_unselect, tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The title colour changes only when the tab has a custom view; the drawable set
                // follows the selected position, 0 left, 1 middle, anything else right, and the
                // child fragment is then replaced to match the tab.
                if (tab.getCustomView() != null) {
                    TextView tabTitle = tab.getCustomView().findViewById(R.id.tab_title);
                    tabTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                if (tabLayout.getSelectedTabPosition() == 0) {
                    hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_middle_unselect, R.drawable.tab_right_unselect, tabLayout);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    hotwireUtil.setTabBG(R.drawable.tab_left_unselect, R.drawable.tab_middle_select, R.drawable.tab_right_unselect, tabLayout);
                } else {
                    hotwireUtil.setTabBG(R.drawable.tab_left_unselect, R.drawable.tab_middle_unselect, R.drawable.tab_right_select, tabLayout);
                }
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab with a custom view returns its title to the default button
                // colour.
                if (tab.getCustomView() != null) {
                    TextView tabTitle = tab.getCustomView().findViewById(R.id.tab_title);
                    tabTitle.setTextColor(ContextCompat.getColor(context, R.color.default_button_bg));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        try {
            int otherTabSelect = 1;
            // When the preferences hold a key equal to the lower-cased settings string, the
            // settings tab is shown and marked for selection.
            if (prefs.contains(context.getResources().getString(R.string.settings).toLowerCase())) {
                cc.removeSettings();
                setCurrentTabFragment(0);
                otherTabSelect = 0;
            } else {
                if (jsonObjectRRG.has("SeriesDefinitionId")) {
                    if (jsonObjectRRG.getString("SeriesDefinitionId").length() > 0 && jsonObjectRRG.getBoolean("IsEpisode")) {
                        setCurrentTabFragment(1);
                        otherTabSelect = 1;
                    } else {
                        otherTabSelect = 0;
                        setCurrentTabFragment(0);
                    }
                }
                setCurrentTabFragment(1);
                otherTabSelect = 1;
            }

            // Selecting here triggers the listener added above: selecting position 1 runs
            // onTabSelected, which applies the middle drawables and replaces the child fragment
            // again, whereas position 0 is already selected and only reaches the empty
            // onTabReselected.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                //noinspection ConstantConditions
                LayoutInflater inflater = LayoutInflater.from(context);
                // The view is inflated with relRecord as layout parent but not attached, and its
                // title copies the tab text.
                final View customView = inflater.inflate(R.layout.tab_layout, relRecord, false);

                TextView tabTextView = customView.findViewById(R.id.tab_title);
                tabTextView.setText(tab.getText());
                if (otherTabSelect == i) {
                    tab.select();
                    tabTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the first element of Items and shows its ChannelNumber and CallSign separated by two
     * spaces, so 105 and XYZ display as 105  XYZ. An empty Items array or a missing key throws, is
     * caught, and leaves the label unchanged.
     */
    private void PopulateChannelinfo(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray jsonarr;
            jsonarr = jsonObj.getJSONArray("Items");
            JSONObject rec = jsonarr.getJSONObject(0);
            int channelNum = rec.getInt("ChannelNumber");
            String channelName = rec.getString("CallSign");
            recordHdNum.setText(channelNum + "  " + channelName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills recId, the HD badge and the cancel state from the series JSON; GetProgrmInfo calls it
     * right after setting the title. When neither SeriesDefinitionId nor Id exists, getString
     * throws and the later steps are skipped.
     */
    private void Populate_RRGInfo() {
        try {

            if (jsonObjectRRG.has("SeriesDefinitionId")) {
                recId = jsonObjectRRG.getString("SeriesDefinitionId");
            } else {
                recId = jsonObjectRRG.getString("Id");
            }
            // The HD badge is hidden when IsHD is missing, JSON null or false.
            if (jsonObjectRRG.has("IsHD")) {
                if (!jsonObjectRRG.optBoolean("IsHD")) {
                    recHd.setVisibility(View.GONE);
                }
            } else {
                recHd.setVisibility(View.GONE);
            }
            if (recordTitle.getText().length() < 0) {
                recordTitle.setText(jsonObjectRRG.getString("Title"));
            }

            // IsCanceled changes only when the key is present; a false value switches the stop
            // button to the stop-recording image and the cancel-series label.
            if (jsonObjectRRG.has("IsCanceled")) {
                IsCanceled = jsonObjectRRG.optBoolean("IsCanceled", false);
                if (!IsCanceled) {
                    img_stop.setImageResource(R.drawable.button_stop_recording);
                    txtStop.setText(getResources().getString(R.string.cancelseries));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the confirmation for erasing every recorded item: fewer than 2 gives the singular
     * wording, 2 or more appends s, so a count of 3 yields the erase string, 3, the capitalised
     * recording string and s?. The series title is named only when jsonObjectPI has a usable
     * Title.
     */
    private void showalert_erase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        try {
            if (Recordedcount < 2) {
                builder.setTitle(getResources().getString(R.string.erase) + " " + Recordedcount + " " + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)) + "?");
                // getString returns the text null for a JSON null value, which is why the check
                // compares against that text. While jsonObjectPI is still null the check throws,
                // and the catch leaves the dialog with its title and no message.
                if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !(jsonObjectPI.getString("Title").isEmpty()) && !(jsonObjectPI.getString("Title").equals("null"))) {
                    builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + Recordedcount + " " + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase() + " " + getResources().getString(R.string.of) + " " + jsonObjectPI.getString("Title") + "?");
                } else {
                    builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + Recordedcount + " " + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase() + "  ?");
                }
            } else {
                builder.setTitle(getResources().getString(R.string.erase) + " " + Recordedcount + " " + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)) + "s?");
                if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !(jsonObjectPI.getString("Title").isEmpty()) && !(jsonObjectPI.getString("Title").equals("null"))) {
                    builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + Recordedcount + " " + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase() + "s " + getResources().getString(R.string.of) + " " + jsonObjectPI.getString("Title") + "?");
                } else {
                    builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + Recordedcount + " " + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase() + "s " + getResources().getString(R.string.of) + " ?");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog cannot be dismissed with back or an outside tap, only through its buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The status-change flag is stored as soon as OK is pressed, before any request
                // has run and whatever its outcome.
                SharedPreferenceManager.store("isRecordingStatusChange", "true");
                HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject response) {
                        try {
                            if (prgmType != 0) {
                                showProgressDialog(true);
                                mParentActivity.HomeUpNavigation(false);
                                // The chain starts only when both the count and the ID list are
                                // non-empty; the index is reset so the first task deletes the ID
                                // at index 0, and each later task is started from the previous
                                // one's onPostExecute.
                                if (Recordedcount > 0 && recordedIds.size() > 0) {
                                    recordedIdDeleteCount = 0;
                                    delete_recordedPrograms.execute();
                                }

                            } else {
                                showProgressDialog(true);
                                mParentActivity.HomeUpNavigation(false);
                                if (Recordedcount > 0 && recordedIds.size() > 0) {
                                    recordedIdDeleteCount = 0;
                                    delete_recordedPrograms.execute();
                                }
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
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        // With Recordedcount 0 the dialog is built but not shown.
        if (Recordedcount > 0) {
            alert.show();
            hotwireUtil.alertBtnsCenterAlign(alert, context);
        }
    }

    /**
     * Confirms deleting the whole series when no recorded or scheduled items remain. On OK it
     * stores the status flag, opens the progress dialog and runs a fresh Delete_Series, since the
     * earlier instance may already have executed.
     */
    private void showalert_eraseseries() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        try {
            builder.setTitle(getResources().getString(R.string.erase) + " " + getResources().getString(R.string.series) + "?");
            if (jsonObjectPI.has("Title") && jsonObjectPI.getString("Title").length() > 0 && jsonObjectPI.getString("Title") != null && !(jsonObjectPI.getString("Title").isEmpty()) && !(jsonObjectPI.getString("Title").equals("null"))) {
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + jsonObjectPI.getString("Title") + " " + getResources().getString(R.string.series).toLowerCase() + "?");
            } else {
                builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase()) + " " + getResources().getString(R.string.series).toLowerCase() + "?");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                SharedPreferenceManager.store("isRecordingStatusChange", "true");
                showProgressDialog(true);
                deleteSeries = new Delete_Series();
                deleteSeries.execute();

            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    private void showalert_cancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.cancelseries).concat(" ?"));

        try {
            // optString falls back to an empty string, so a missing title still forms the
            // sentence; a null jsonObjectPI throws and the catch leaves the dialog with only its
            // title.
            builder.setMessage(getResources().getString(R.string.Cancelrecord_msg) + " " + jsonObjectPI.optString("Title", "") + " " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?");
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                SharedPreferenceManager.store("isRecordingStatusChange", "true");
                showProgressDialog(true);
                mParentActivity.HomeUpNavigation(false);
                // The cancel chain only starts when scheduled items exist. Otherwise the progress
                // dialog is hidden again and up navigation is turned back on.
                if (Scheduledcount > 0 && ScheduledIds.size() > 0) {
                    // The index is reset so the first Cancel_record sends the ID at index 0; the
                    // new instance is stored before the token refresh so the success callback
                    // executes one that has not run.
                    ScheduledIdDeleteCount = 0;
                    cancelRecord = new Cancel_record();
                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {
                            cancelRecord.execute();
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {

                        }
                    });
                } else {
                    hideProgressDialog();
                    mParentActivity.HomeUpNavigation(true);
                }

            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        hotwireUtil.alertBtnsCenterAlign(alert, context);
    }

    /**
     * Cancels each task still running, removes the latest pending runnable, then handles the
     * scheduled-recording route flags. All these steps share one try, so an exception in one skips
     * the rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            hotwireUtil.logs("analyse onDestroy ", "series");
            // cancel(true) interrupts the background thread, and AsyncTask does not call
            // onPostExecute for a canceled task, so that task's result is never handled.
            if (getChannelInfo != null && getChannelInfo.getStatus() == AsyncTask.Status.RUNNING) {
                getChannelInfo.cancel(true);
            }

            if (getProgrmInfo != null && getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING) {
                getProgrmInfo.cancel(true);
            }

            // The pending runnable is removed whether or not the task was running, so the latest
            // delayed toast, navigation or reload is dropped once the fragment is destroyed.
            if (deleteRecord != null && deleteRecord.getStatus() == AsyncTask.Status.RUNNING) {
                deleteRecord.cancel(true);
                if (handler != null)
                    handler.removeCallbacks(myRunnable);
            } else {
                if (handler != null)
                    handler.removeCallbacks(myRunnable);
            }

            if (delete_recordedPrograms != null && delete_recordedPrograms.getStatus() == AsyncTask.Status.RUNNING) {
                delete_recordedPrograms.cancel(true);
                if (handler != null)
                    handler.removeCallbacks(myRunnable);
            } else {
                if (handler != null)
                    handler.removeCallbacks(myRunnable);
            }

            if (deleteSeries != null && deleteSeries.getStatus() == AsyncTask.Status.RUNNING) {
                deleteSeries.cancel(true);
                if (handler != null)
                    handler.removeCallbacks(myRunnable);
            } else {
                if (handler != null)
                    handler.removeCallbacks(myRunnable);
            }

            if (cancelRecord != null && cancelRecord.getStatus() == AsyncTask.Status.RUNNING) {
                cancelRecord.cancel(true);
            }

            if (getScheduledList != null && getScheduledList.getStatus() == AsyncTask.Status.RUNNING) {
                getScheduledList.cancel(true);
            }

            if (getRecordList != null && getRecordList.getStatus() == AsyncTask.Status.RUNNING) {
                getRecordList.cancel(true);
            }

            if (getPosterArt != null && getPosterArt.getStatus() == AsyncTask.Status.RUNNING) {
                getPosterArt.cancel(true);
            }

            if (post_settings_data != null && post_settings_data.getStatus() == AsyncTask.Status.RUNNING) {
                post_settings_data.cancel(true);
            }

            // When the route flag is true a broadcast is sent; if the cancel-for-current-time flag
            // is also true and the two stored day values match, the three preferences return to
            // their defaults, the back stack is popped and a second broadcast follows. The two
            // defaults differ, so a match needs both day keys stored with equal values, and the
            // reset writes back those differing defaults so it cannot match again until both are
            // stored anew.
            if (SharedPreferenceManager.get("RouteScheduledbyRecording", "false").equalsIgnoreCase("true")) {
                hotwireUtil.sendScheduledBroadcast(context, true, "SCHEDULE_RECORD_CANCEL_C_Not_update_Toolbar_Series", false, true);
                if (SharedPreferenceManager.get("isScheduledRecordingCancelforcurrentTime", "false").equalsIgnoreCase("true")
                        && SharedPreferenceManager.get("ScheduledRecordingselectedday", "ABC").equalsIgnoreCase(SharedPreferenceManager.get("Scheduledselectedday", "xyz"))) {

                    SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
                    SharedPreferenceManager.store("Scheduledselectedday", "xyz");
                    SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");
                    Objects.requireNonNull(getFragmentManager()).popBackStack();
                    hotwireUtil.sendScheduledBroadcast(context, false, "scheduledRecordingCancel", false, false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the child container with the tab fragment for position and gives it a bundle of
     * relative query paths built from SeriesDefinitionId, or Id when that key is absent. In the
     * paths %20 is a space and %22 a double quote, so an ID abc yields
     * recorded?$filter=SeriesDefinitionId eq guid("abc") once decoded.
     */
    private void replaceFragment(Fragment fragment, int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Bundle bundle = new Bundle();
        // The settings tab receives both lists in ascending start order, under Recordedurl and
        // Scheduledurl.
        if (position == 0) {
            try {
                if (jsonObjectRRG.has("SeriesDefinitionId")) {
                    bundle.putString("Recordedurl", "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                            "%22)&$OrderBy=ScheduledStartUtc%20asc");
                } else {
                    bundle.putString("Recordedurl", "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                            "%22)&$OrderBy=ScheduledStartUtc%20asc");
                }

                if (jsonObjectRRG.has("SeriesDefinitionId")) {
                    bundle.putString("Scheduledurl", "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                            "%22)&$OrderBy=StartUtc%20asc");
                } else {
                    bundle.putString("Scheduledurl", "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                            "%22)&$OrderBy=StartUtc%20asc");
                }
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Registering this fragment as listener lets the tab send its count back through
            // onTab_title_change.
            seriesEpisodeSettingsTab.setListener(this);
        } else if (position == 1) {
            // Position 1 receives the recorded query newest first, its position as urltype and,
            // when a title is already shown, that title under the titleSP key.
            try {
                if (jsonObjectRRG.has("SeriesDefinitionId")) {
                    bundle.putString("past_url", "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                            "%22)&$OrderBy=ScheduledStartUtc%20desc");
                } else {
                    bundle.putString("past_url", "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                            "%22)&$OrderBy=ScheduledStartUtc%20desc");
                }
                bundle.putInt("urltype", position);
                if (recordTitle.getText().length() > 0) {
                    bundle.putString(context.getResources().getString(R.string.titleSP), recordTitle.getText().toString());
                }
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            seriesEpisodeRecordingsTab.setListener(this);
        } else {
            // Any other position receives the scheduled query in ascending start order with the
            // same urltype and title entries.
            try {
                if (jsonObjectRRG.has("SeriesDefinitionId")) {
                    bundle.putString("past_url", "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                            "%22)&$OrderBy=StartUtc%20asc");
                } else {
                    bundle.putString("past_url", "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                            "%22)&$OrderBy=StartUtc%20asc");
                }
                bundle.putInt("urltype", position);
                if (recordTitle.getText().length() > 0) {
                    bundle.putString(context.getResources().getString(R.string.titleSP), recordTitle.getText().toString());
                }
                fragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            seriesEpisodeRecordingsTab1.setListener(this);
        }

        // commit schedules the transaction on the main thread instead of running it immediately.
        transaction.commit();
    }

    /**
     * Maps tab positions 0 to 2 onto their fragments; any other value does nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0: {
                replaceFragment(seriesEpisodeSettingsTab, tabPosition);
                break;
            }
            case 1: {
                replaceFragment(seriesEpisodeRecordingsTab, tabPosition);
                break;
            }

            case 2: {
                replaceFragment(seriesEpisodeRecordingsTab1, tabPosition);
                break;
            }

        }
    }


    /**
     * Replaces recordedIds with the Id of each element in Items, using an empty string where an
     * element has none. A missing Items array throws before the clear and keeps the old list; a
     * bad element part way keeps the IDs added so far.
     */
    private void loadRecordedIds(JSONObject response) {
        if (response != null) {
            try {
                JSONArray jsonarr = response.getJSONArray("Items");
                recordedIds.clear();
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject rec = jsonarr.getJSONObject(i);
                    recordedIds.add(rec.optString("Id", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as loadRecordedIds, for ScheduledIds. It adds every element, including those
     * filterItems left out of Scheduledcount, so ScheduledIds can be longer than the count, and
     * the cancel chain walks the whole list.
     */
    private void loadScheduledIds(JSONObject response) {
        if (response != null) {
            try {
                JSONArray jsonarr = response.getJSONArray("Items");
                ScheduledIds.clear();
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject rec = jsonarr.getJSONObject(i);
                    ScheduledIds.add(rec.optString("Id", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the progress line for either chain: isrecorded picks the erased text with
     * Recordedcount as total, otherwise the canceled text with Scheduledcount. After the second of
     * five deletes it reads the erased string, 2, the of string, 5 and a trailing space; with a
     * zero total the text is left as it was.
     */
    private void showRecProgress(int programcount, boolean isrecorded) {
        int total = 0;

        String message;
        if (isrecorded) {
            message = context.getResources().getString(R.string.erased);
            if (Recordedcount > 0) {
                total = Recordedcount;
            }
        } else {
            message = context.getResources().getString(R.string.canceled);
            if (Scheduledcount > 0) {
                total = Scheduledcount;
            }
        }

        if (total > 0) {
            txtRecordProgress.setText(message + " " + programcount + " " + context.getResources().getString(R.string.of) + " " + total + " ");
        }

    }

    /**
     * Lays out the two action panels from the counts and then hides the progress dialog. Traced
     * case by case: both counts positive shows relRecordseries and leaves relStop as it was;
     * recorded only shows relStop full width and hides relRecordseries; scheduled only shows
     * relRecordseries full width and hides relStop; neither shows relStop alone and changes the
     * record text to the delete-series string.
     */
    private void SetProgramView() {
        if (Scheduledcount > 0 || Recordedcount > 0) {
            if (Scheduledcount > 0) {
                relRecordseries.setVisibility(View.VISIBLE);
            }
            if (Recordedcount <= 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                relStop.setGravity(Gravity.CENTER);
                params.setMargins(0, 0, 0, 0);
                relStop.setLayoutParams(params);
                relRecordseries.setVisibility(View.GONE);
            }
            if (Scheduledcount <= 0) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                relRecordseries.setGravity(Gravity.CENTER);
                params.setMargins(0, 0, 0, 0);
                relRecordseries.setLayoutParams(params);
                relStop.setVisibility(View.GONE);
            }
            if (Recordedcount > 0 && Scheduledcount <= 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                relStop.setGravity(Gravity.CENTER);
                params.setMargins(0, 0, 0, 0);
                relStop.setLayoutParams(params);
                relStop.setVisibility(View.VISIBLE);

                relRecordseries.setVisibility(View.GONE);
            }

            if (Recordedcount <= 0 && Scheduledcount > 0) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                relRecordseries.setGravity(Gravity.CENTER);
                params.setMargins(0, 0, 0, 0);
                relRecordseries.setLayoutParams(params);
                relStop.setVisibility(View.GONE);
                relRecordseries.setVisibility(View.VISIBLE);
            }

        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            relStop.setGravity(Gravity.CENTER);
            params.setMargins(0, 0, 0, 0);
            relStop.setLayoutParams(params);
            relRecordseries.setVisibility(View.GONE);
            relStop.setVisibility(View.VISIBLE);
            txtRecord.setText(context.getResources().getString(R.string.delseries));
        }
        hideProgressDialog();
    }


    /**
     * Item counts set by GetRecordList and GetScheduledlist and updated by the tabs through
     * onTab_title_change; they pick the dialog wording, the panel layout, the tab titles and
     * whether a finished chain deletes the series or reloads.
     */
    private int Scheduledcount, Recordedcount;

    /**
     * Expects a title of the form label/count. With the recorded string as label, such as
     * recorded/3, tab 1 shows the recorded string with (3) and Recordedcount becomes 3; any other
     * label updates tab 2 and Scheduledcount. An empty title skips the update, and SetProgramView
     * then runs in every case.
     */
    @Override
    public void onTab_title_change(String title) {

        if (title.length() > 0) {

            String[] tabCount = title.split("/");
            if (tabCount[0].equals(context.getResources().getString(R.string.recorded))) {
                final TabLayout.Tab tabRecorded = tabLayout.getTabAt(1);
                //noinspection ConstantConditions
                if (tabRecorded != null) {

                    // The text goes on the custom view when the tab has one and on the tab itself
                    // otherwise.
                    if (tabRecorded.getCustomView() != null) {
                        TextView tabTitle = tabRecorded.getCustomView().findViewById(R.id.tab_title);
                        if (Integer.valueOf(tabCount[1]) > 0) {
                            tabTitle.setText(context.getResources().getString(R.string.recorded) + " (" + tabCount[1] + ")");
                        } else {
                            tabTitle.setText(context.getResources().getString(R.string.recorded) + " (" + tabCount[1] + ")");
                        }
                    } else {
                        if (Integer.valueOf(tabCount[1]) > 0) {
                            tabRecorded.setText(context.getResources().getString(R.string.recorded) + " (" + tabCount[1] + ")");
                        } else {
                            tabRecorded.setText(context.getResources().getString(R.string.recorded) + " (" + tabCount[1] + ")");
                        }
                    }

                }
                Recordedcount = Integer.parseInt(tabCount[1]);
            } else {
                final TabLayout.Tab tabScheduled = tabLayout.getTabAt(2);
                //noinspection ConstantConditions
                if (tabScheduled != null) {


                    if (tabScheduled.getCustomView() != null) {
                        TextView tabTitle = tabScheduled.getCustomView().findViewById(R.id.tab_title);
                        if (Integer.valueOf(tabCount[1]) > 0) {
                            tabTitle.setText(context.getResources().getString(R.string.series_manage_schedule) + " (" + tabCount[1] + ")");
                        } else {
                            tabTitle.setText(context.getResources().getString(R.string.series_manage_schedule) + " (" + tabCount[1] + ")");
                        }
                    } else {
                        if (Integer.valueOf(tabCount[1]) > 0) {
                            tabScheduled.setText(context.getResources().getString(R.string.series_manage_schedule) + " (" + tabCount[1] + ")");
                        } else {
                            tabScheduled.setText(context.getResources().getString(R.string.series_manage_schedule) + " (" + tabCount[1] + ")");
                        }
                    }

                }
                Scheduledcount = Integer.parseInt(tabCount[1]);
            }
        }
        SetProgramView();
    }

    /**
     * Shared by onPause and onStop: cancels each running task, removes the latest pending runnable
     * and marks isFirstLoad false. Canceling a running erase or cancel chain, or finding the
     * progress text visible, sets multiRecAsync so onStart reloads the lists.
     */
    private void cancelTasksAndReloadStorage() {

        isFirstLoad = false;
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

        if (delete_recordedPrograms != null && delete_recordedPrograms.getStatus() == AsyncTask.Status.RUNNING) {
            multiRecAsync = true;
            delete_recordedPrograms.cancel(true);
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        } else {
            if (handler != null)
                handler.removeCallbacks(myRunnable);
        }

        if (cancelRecord != null && cancelRecord.getStatus() == AsyncTask.Status.RUNNING) {
            multiRecAsync = true;
            cancelRecord.cancel(true);
        }

        if (getScheduledList != null && getScheduledList.getStatus() == AsyncTask.Status.RUNNING) {
            getScheduledList.cancel(true);
        }

        if (getRecordList != null && getRecordList.getStatus() == AsyncTask.Status.RUNNING) {
            getRecordList.cancel(true);
        }
        if (getPosterArt != null && getPosterArt.getStatus() == AsyncTask.Status.RUNNING) {
            getPosterArt.cancel(true);
        }

        if (post_settings_data != null && post_settings_data.getStatus() == AsyncTask.Status.RUNNING) {
            post_settings_data.cancel(true);
        }
        if (txtRecordProgress.getVisibility() == View.VISIBLE) {
            multiRecAsync = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        hotwireUtil.logs("analyse onpause ", "onseries");
        // The background flag is set before canceling, so a finishing step that fails from here on
        // keeps its status for onStart.
        isappBackground = true;
        cancelTasksAndReloadStorage();
    }

    /**
     * For DELETE, posts a runnable that calls HomeUpNavigation(true) and onpostmethod one second
     * later; onStart uses it to repeat the finishing step that failed in the background. Other
     * statuses do nothing here.
     */
    private void delAsynconPostGeniricMethod(final String status) {
        try {
            if (status.equals("DELETE")) {
                handler = new Handler();
                myRunnable = new Runnable() {

                    @Override
                    public void run() {
                        mParentActivity.HomeUpNavigation(true);
                        onpostmethod(status);

                    }
                };
                handler.postDelayed(myRunnable, 1000);

            } else if (status.equals("DELETE")) {

                mParentActivity.HomeUpNavigation(true);
                onpostmethod(status);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each return to the started state: it first passes on a stored finishing step, then
     * posts up to two delayed reloads, one for a cleared isFirstLoad and one for multiRecAsync.
     */
    @Override
    public void onStart() {
        super.onStart();
        hotwireUtil.logs("analyse onStart ", "onseries");

        mParentActivity.HomeUpNavigation(true);
        if (isappBackground) {
            isappBackground = false;
            // The stored status is passed on only on a start that follows a pause, and only when a
            // finishing step has recorded one.
            if (onPostStatus != null && onPostStatus.length() > 0) {
                delAsynconPostGeniricMethod(onPostStatus);
            }
        }

        // Detach followed by attach recreates the view, so onCreateView resets the counters and
        // onActivityCreated creates new tasks and starts loading again; the one-second delay lets
        // the current start pass finish first.
        if (!isFirstLoad) {
            isFirstLoad = true;
            handler = new Handler();
            myRunnable = new Runnable() {
                @Override
                public void run() {
                    mParentActivity.HomeUpNavigation(true);
                    getFragmentManager()
                            .beginTransaction()
                            .detach(Series_Episode_ProgressRecording.this)
                            .attach(Series_Episode_ProgressRecording.this)
                            .commit();
                }
            };
            handler.postDelayed(myRunnable, 1000);
        }

        // This reloads after a delete or cancel sequence was interrupted by cancelTasksAndReloadStorage.
        if (multiRecAsync) {
            multiRecAsync = false;
            handler = new Handler();
            myRunnable = new Runnable() {

                @Override
                public void run() {
                    mParentActivity.HomeUpNavigation(true);
                    // This reload goes through the activity's fragment manager, and
                    // requireActivity throws if the fragment is no longer attached when the
                    // runnable runs.
                    requireActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .detach(Series_Episode_ProgressRecording.this)
                            .attach(Series_Episode_ProgressRecording.this)
                            .commit();
                }
            };
            handler.postDelayed(myRunnable, 1000);
        }
    }

    /**
     * Last status handed to onpostmethod; onStart passes it back through
     * delAsynconPostGeniricMethod after a return from the background.
     */
    private String onPostStatus;

    /**
     * Finishes a series delete: for DELETE or ONPOST_DEL_NO_HANDLER it hides the progress dialog,
     * pops the top back stack entry inclusively and shows the series-deleted toast.
     * requireActivity throws while the fragment is detached, and an empty back stack makes
     * getBackStackEntryAt(-1) throw; both land in the catch.
     */
    private void onpostmethod(String status) {
        try {
            //Common Method for DELETE
            onPostStatus = status;
            if (status.equals("DELETE") || status.equals("ONPOST_DEL_NO_HANDLER")) {
                hideProgressDialog();
                final FragmentManager fm = requireActivity().getSupportFragmentManager();
                fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount()-1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Toast.makeText(context, context.getResources().getString(R.string.seriesDelete), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isappBackground) {
                onPostStatus = status;
            }
        }
    }

    /**
     * Looks up the channel when getchannelname found no local channel name, then continues the
     * chain to GetRecordList.
     */
    private class GetChannelInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                String[] rrciType;

                // StationExtId, or OriginalStationExtId when that key is absent, is split on / and
                // its third segment becomes the station key in the filter; an ID of the form
                // a/b/123 gives 123, while fewer than three segments throw and leave response
                // null.
                if (jsonObjectRRG.has("StationExtId")) {
                    rrciType = jsonObjectRRG.get("StationExtId").toString().split("/");
                } else {
                    rrciType = jsonObjectRRG.get("OriginalStationExtId").toString().split("/");
                }
                // The station key is placed inside single quotes within the parenthesised filter,
                // after the fixed path segments.
                URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/" + rrciType[2] + "')");
                hotwireUtil.logs("get channel info series api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));

                String inputLine;
                StringBuilder sb = new StringBuilder();
                // The status is read after getInputStream, which throws for statuses of 400 and
                // above, so only a readable response updates responseCode here.
                responseCode = urlConnection.getResponseCode();
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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
            try {
                // On 200 the channel label is filled, the recorded query is stored in URL and
                // GetRecordList runs after a token refresh; on any other status or an exception
                // the no-data message replaces the progress dialog.
                if (responseCode == 200) {
                    hotwireUtil.logs("get channel info series api result", result);
                    responseCode = 0;
                    PopulateChannelinfo(result);

                    try {

                        if (jsonObjectRRG.has("SeriesDefinitionId")) {
                            URL = "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                                    "%22)&$OrderBy=ScheduledStartUtc%20desc";
                        } else {
                            URL = "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                                    "%22)&$OrderBy=ScheduledStartUtc%20desc";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {
                            getRecordList.execute();
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {

                        }
                    });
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
     * First step of the loading chain, started from onActivityCreated after a token refresh; its
     * result feeds Populate_RRGInfo and getchannelname.
     */
    private class GetProgrmInfo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                URL url;
                if (jsonObjectRRG.has("SeriesDefinitionId")) {
                    // Uses the same ID choice as Populate_RRGInfo, so the info request and later
                    // deletes address one series.
                    url = new URL(cc.getIpaddr() + "Series/" + jsonObjectRRG.getString("SeriesDefinitionId"));
                } else {
                    url = new URL(cc.getIpaddr() + "Series/" + jsonObjectRRG.getString("Id"));
                }
                hotwireUtil.logs("get program info series api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));

                String inputLine;
                StringBuilder sb = new StringBuilder();
                responseCode = urlConnection.getResponseCode();
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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
            try {
                if (responseCode == 200) {
                    hotwireUtil.logs("get program info series api result", result);
                    responseCode = 0;

                    // A 200 with a body stores it in jsonObjectPI, sets the title, applies
                    // Populate_RRGInfo and continues with getchannelname; an empty body, another
                    // status or an exception, including a null result, shows the no-data message
                    // and hides the progress dialog.
                    if (result.length() > 0) {
                        JSONObject jsonObjProgmInfo = new JSONObject(result);
                        jsonObjectPI = new JSONObject(result);
                        recordTitle.setText(jsonObjProgmInfo.getString("Title"));
                        Populate_RRGInfo();
                        getchannelname();
                    } else {
                        txtException.setText(getResources().getString(R.string.nodata) + " Available");
                        relException.setVisibility(View.VISIBLE);
                        hideProgressDialog();
                    }
                } else {
                    txtException.setText(getResources().getString(R.string.nodata) + " Available");
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                txtException.setText(getResources().getString(R.string.nodata) + " Available");
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Posts the series definition as XML to Series, combining the original airing fields of the
     * series JSON with the title from jsonObjectPI.
     */
    private class Post_Settings_Data extends AsyncTask<String, Void, String> {
        HttpResponse httpResponse;

        @Override
        protected String doInBackground(String... params) {

            String responseStr = "";
            try {

                DefaultHttpClient httpClient1 = new DefaultHttpClient();
                HttpPost httpPost1 = new HttpPost(cc.getIpaddr() + "Series");

                String str_OS;
                // The converted start time is cut at its first period and Z is appended to the
                // first part, so any fraction after that period is dropped.
                str_OS = String.valueOf(hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("OriginalStartUtc")));
                String[] originalStartParts;
                originalStartParts = str_OS.split("\\.");
                String TAG_OriginalStationId;
                // Station ID order: OriginalStationId when present, non-empty and not the text
                // null; else the third segment of OriginalStationExtId; else an empty string. The
                // program ID below follows the same order with its own keys.
                if (jsonObjectRRG.has("OriginalStationId") && jsonObjectRRG.getString("OriginalStationId").length() > 0 && jsonObjectRRG.getString("OriginalStationId") != null && !(jsonObjectRRG.getString("OriginalStationId").isEmpty()) && !(jsonObjectRRG.getString("OriginalStationId").equals("null"))) {
                    TAG_OriginalStationId = jsonObjectRRG.getString("OriginalStationId");
                } else if (jsonObjectRRG.has("OriginalStationExtId") && jsonObjectRRG.getString("OriginalStationExtId").length() > 0 && jsonObjectRRG.getString("OriginalStationExtId") != null && !(jsonObjectRRG.getString("OriginalStationExtId").isEmpty()) && !(jsonObjectRRG.getString("OriginalStationExtId").equals("null"))) {
                    TAG_OriginalStationId = jsonObjectRRG.getString("OriginalStationExtId").split("/")[2];
                } else {
                    TAG_OriginalStationId = "";
                }
                String TAG_OriginalProgramId;
                if (jsonObjectRRG.has("OriginalProgramId") && jsonObjectRRG.getString("OriginalProgramId").length() > 0 && jsonObjectRRG.getString("OriginalProgramId") != null && !(jsonObjectRRG.getString("OriginalProgramId").isEmpty()) && !(jsonObjectRRG.getString("OriginalProgramId").equals("null"))) {
                    TAG_OriginalProgramId = jsonObjectRRG.getString("OriginalProgramId");
                } else if (jsonObjectRRG.has("OriginalProgramExtId") && jsonObjectRRG.getString("OriginalProgramExtId").length() > 0 && jsonObjectRRG.getString("OriginalProgramExtId") != null && !(jsonObjectRRG.getString("OriginalProgramExtId").isEmpty()) && !(jsonObjectRRG.getString("OriginalProgramExtId").equals("null"))) {
                    TAG_OriginalProgramId = jsonObjectRRG.getString("OriginalProgramExtId").split("/")[2];
                } else {
                    TAG_OriginalProgramId = "";
                }
                String sTitle = "";

                if (jsonObjectPI.has("Title") && !jsonObjectPI.isNull("Title")) {
                    sTitle = jsonObjectPI.getString("Title");
                }
                // The ampersand pass runs before the quote and less-than replacements, so the
                // &quot; and &lt; entities they add are not touched by it. Missing numeric fields
                // become 0 and missing text fields empty.
                final StringEntity se = new StringEntity(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Series \n" +
                                "  OriginalStartUtc=\"" + originalStartParts[0] + "Z" +
                                "\" \n  OriginalStationId=\"" + TAG_OriginalStationId +
                                "\" \n  OriginalProgramId=\"" + TAG_OriginalProgramId +
                                "\" \n" +
                                "  OriginalChannelNumber=\"" + jsonObjectRRG.optInt("OriginalChannelNumber", 0) +
                                "\" \n  HardEndPadding=\"" + jsonObjectRRG.optInt("HardEndPadding", 0) +
                                "\" \n  HardStartPadding=\"" + jsonObjectRRG.optInt("HardStartPadding", 0) +
                                "\" \n  Title=\"" + hotwireUtil.removeCharacter(sTitle, "&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") +
                                "\" \n  KeepAtMost=\"" + jsonObjectRRG.optInt("KeepAtMost", 0) +
                                "\" \n  ShowTypeChoice=\"" + jsonObjectRRG.optString("ShowTypeChoice", "") +
                                "\" \n  StartTimeChoice=\"" + jsonObjectRRG.optString("StartTimeChoice", "") +
                                "\" \n  Duration=\"\" " +
                                "\n  ChannelChoice=\"OriginalChannel\" " +
                                "\n  KeepUntil=\"" + jsonObjectRRG.optString("KeepUntil", "") +
                                "\" >\n" +
                                "</Series>", "UTF-8");

                se.setContentType("text/xml");
                httpPost1.setEntity(se);
                httpPost1.setHeader("Content-type", "application/xml");
                httpPost1.setHeader("MDSToken", cc.getMDSToken());
                httpResponse = FirebasePerfHttpClient.execute(httpClient1, httpPost1);
                HttpEntity resEntityPost1 = httpResponse.getEntity();
                InputStream
                        is = resEntityPost1.getContent();
                // The status is stored before the body is read, so it survives an empty or
                // unreadable body.
                responseCode = httpResponse.getStatusLine().getStatusCode();
                if (is != null) {


                    BufferedReader
                            rPost = new BufferedReader(
                            new InputStreamReader(
                                    is));
                    String line = null;

                    while ((line = rPost.readLine()) != null) {
                        responseStr += line;
                    }
                    is.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mParentActivity.HomeUpNavigation(true);
            try {
                if (response_code == 500) {
                    response_code = 0;
                    Toast.makeText(getActivity(), getResources().getString(R.string.recordSavedSuccessfully), Toast.LENGTH_SHORT).show();
                    getFragmentManager()
                            .beginTransaction()
                            .detach(Series_Episode_ProgressRecording.this)
                            .attach(Series_Episode_ProgressRecording.this)
                            .commit();
                } else {
                    // A fresh instance replaces this one, since a finished AsyncTask cannot be
                    // executed again.
                    post_settings_data = new Post_Settings_Data();
                    Toast.makeText(getActivity(), httpResponse.getStatusLine().toString(), Toast.LENGTH_SHORT)
                            .show();
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } catch (Exception e) {
                hideProgressDialog();
                relRecord.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches image/<segment>/seriesposter and decodes it into a Bitmap, taking the segment from
     * the same ID keys onActivityCreated checked; the image is set only after a 200.
     */
    private class GetPosterArt extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap response = null;
            try {
                String[] rrsiType, rrsdType;
                URL url = null;
                if (jsonObjectRRG.has("SeriesExtId")) {
                    rrsiType = jsonObjectRRG.get("SeriesExtId").toString().split("/");

                    // The third segment after splitting on / names the image; fewer than three
                    // segments throw and the catch returns a null bitmap.
                    url = new URL(cc.getIpaddr() + "image/" + rrsiType[2] + "/seriesposter");
                } else if (jsonObjectRRG.has("SeriesDataExtId")) {
                    rrsdType = jsonObjectRRG.get("SeriesDataExtId").toString().split("/");
                    url = new URL(cc.getIpaddr() + "image/" + rrsdType[2] + "/seriesposter");
                }

                if (url != null) {
                    hotwireUtil.logs("get poster art in series api", String.valueOf(url));
                    HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                    Bitmap in = BitmapFactory.decodeStream(urlConnection.getInputStream());
                    response = in;
                    responseCode = urlConnection.getResponseCode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                if (responseCode == 200) {
                    recImg.setImageBitmap(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last step of the loading chain: fetches the scheduled query GetRecordList left in URL,
     * counts the future items, lays out the panels and builds the tabs.
     */
    private class GetScheduledlist extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                URL url = new URL(cc.getIpaddr() + URL);
                hotwireUtil.logs("get scheduled tab records in series api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));
                String inputLine;
                StringBuilder sb = new StringBuilder();
                responseCode = urlConnection.getResponseCode();
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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

            try {
                if (responseCode == 200) {
                    hotwireUtil.logs("get scheduled tab records in series api result", result);
                    responseCode = 0;

                    JSONObject jsonObjResult = new JSONObject(result);
                    if (jsonObjResult.length() > 0) {
                        // getJSONArray throws when Items is absent, sending the result to the
                        // error view.
                        JSONArray jsonarr = jsonObjResult.getJSONArray("Items");
                        // Scheduledcount first takes the element count and is then narrowed by
                        // filterItems to items starting in the future, so three items with one
                        // already started give 2.
                        Scheduledcount = jsonarr.length();
                        if (Scheduledcount > 0) {
                            Scheduledcount = filterItems(jsonObjResult);
                        }
                    }
                    // The panel layout below repeats the case analysis of SetProgramView, and
                    // scheduled IDs are loaded only when the count is positive.
                    if (Scheduledcount > 0 || Recordedcount > 0) {

                        if (Scheduledcount > 0) {
                            relRecordseries.setVisibility(View.VISIBLE);
                            loadScheduledIds(jsonObjResult);
                        }
                        if (Recordedcount <= 0) {

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            relStop.setGravity(Gravity.CENTER);
                            params.setMargins(0, 0, 0, 0);
                            relStop.setLayoutParams(params);
                            relRecordseries.setVisibility(View.GONE);
                        }
                        if (Scheduledcount <= 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            relRecordseries.setGravity(Gravity.CENTER);
                            params.setMargins(0, 0, 0, 0);
                            relRecordseries.setLayoutParams(params);
                            relStop.setVisibility(View.GONE);
                        }

                        if (Recordedcount > 0 && Scheduledcount <= 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            relStop.setGravity(Gravity.CENTER);
                            params.setMargins(0, 0, 0, 0);
                            relStop.setLayoutParams(params);
                            relStop.setVisibility(View.VISIBLE);
                            relRecordseries.setVisibility(View.GONE);
                        }

                        if (Recordedcount <= 0 && Scheduledcount > 0) {

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            relRecordseries.setGravity(Gravity.CENTER);
                            params.setMargins(0, 0, 0, 0);
                            relRecordseries.setLayoutParams(params);
                            relStop.setVisibility(View.GONE);
                            relRecordseries.setVisibility(View.VISIBLE);
                        }
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        relStop.setGravity(Gravity.CENTER);
                        params.setMargins(0, 0, 0, 0);
                        relStop.setLayoutParams(params);
                        relRecordseries.setVisibility(View.GONE);
                        relStop.setVisibility(View.VISIBLE);
                        txtRecord.setText(context.getResources().getString(R.string.delseries));
                    }
                    // The tabs are built only here, after both counts are known, then the action
                    // area is shown and the progress dialog hidden.
                    setupViewPager(tabLayout);
                    relRecord.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                } else {
                    if (context != null) {
                        hideProgressDialog();
                        relException.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                if (context != null) {
                    hideProgressDialog();
                    relException.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Fetches the recorded query in URL, sets Recordedcount from the number of items and stores
     * their IDs, then points URL at the scheduled query and starts GetScheduledlist after a token
     * refresh.
     */
    private class GetRecordList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                URL url = new URL(cc.getIpaddr() + URL);
                hotwireUtil.logs("get recorded tab records in series api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));
                String inputLine;
                StringBuilder sb = new StringBuilder();
                responseCode = urlConnection.getResponseCode();
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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
            try {

                if (responseCode == 200) {
                    hotwireUtil.logs("get recorded tab records in series api result", result);
                    responseCode = 0;

                    JSONObject jsonObjResult = new JSONObject(result);
                    // An empty response object leaves Recordedcount at the 0 set in onCreateView;
                    // an object without Items throws, and the catch shows the error view when
                    // context is set.
                    if (jsonObjResult.length() > 0) {
                        JSONArray jsonarr = jsonObjResult.getJSONArray("Items");
                        Recordedcount = jsonarr.length();
                    }
                    if (Recordedcount > 0) {
                        loadRecordedIds(jsonObjResult);
                    }
                    try {

                        if (jsonObjectRRG.has("SeriesDefinitionId")) {
                            // Concatenating ) onto %22 closes the guid call; unlike the tab
                            // queries, this scheduled query carries no OrderBy.
                            URL = "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                                    "%22".concat(")");
                        } else {
                            URL = "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                                    "%22".concat(")");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getScheduledList is the instance created in onActivityCreated and is never
                    // replaced, so it runs once per load.
                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {
                            if (getScheduledList != null) {
                                getScheduledList.execute();
                            }
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {

                        }
                    });
                } else {
                    if (context != null) {
                        hideProgressDialog();
                        relException.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                if (context != null) {
                    hideProgressDialog();
                    relException.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends DELETE for Series/recId with the MDS token header and a 30-second connect timeout,
     * then closes the screen on success.
     */
    private class Delete_record extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                URL url = new URL(cc.getIpaddr() + "Series/" + recId);
                hotwireUtil.logs("delete series api", String.valueOf(url));
                // The connection is wrapped by FirebasePerfUrlConnection.instrument so the request
                // is measured, and the method is set to DELETE before any header is added or the
                // response read.
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("DELETE");
                conn.setConnectTimeout(30000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("MDSToken", new common_class(context).getMDSToken());

                // The status is read before getInputStream, so a status of 400 or above is stored
                // even though the body read then throws.
                responseCode = conn.getResponseCode();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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
            try {
                // On 200 it posts a delayed runnable; otherwise it shows the body, or a fallback
                // message when there is none, hides the progress dialog and shows the action area
                // again.
                if (responseCode == 200) {
                    hotwireUtil.logs("delete series api result", result);
                    responseCode = 0;
                    handler = new Handler();
                    myRunnable = new Runnable() {

                        @Override
                        public void run() {
                            mParentActivity.HomeUpNavigation(true);
                            Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                            FragmentManager fm = getFragmentManager();
                            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount()-1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    };
                    // The one-second delay keeps the progress dialog up before the toast and the
                    // pop of the top back stack entry.
                    handler.postDelayed(myRunnable, 1000);

                } else {
                    if (!TextUtils.isEmpty(result)) {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, getString(R.string.resultnull), Toast.LENGTH_SHORT).show();
                    }
                    hideProgressDialog();
                    relRecord.setVisibility(View.VISIBLE);
                    mParentActivity.HomeUpNavigation(true);

                }
            } catch (Exception e) {
                e.printStackTrace();
                mParentActivity.HomeUpNavigation(true);
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();

            }
        }
    }

    /**
     * Deletes the series itself with DELETE Series/recId; the erase-series dialog starts it
     * directly, and the erase and cancel chains start it once the other list is empty.
     */
    private class Delete_Series extends AsyncTask<String, Void, String> {
        HttpURLConnection httpURLConnection;

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                URL url = new URL(cc.getIpaddr() + "Series/" + recId);
                hotwireUtil.logs("delete series api", String.valueOf(url));
                httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                httpURLConnection.setRequestMethod("DELETE");
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setRequestProperty("Accept", "*/*");
                httpURLConnection.setRequestProperty("MDSToken", new common_class(context).getMDSToken());

                // Read before the body as in Delete_record, so error statuses are kept.
                responseCode = httpURLConnection.getResponseCode();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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
            // The progress dialog is hidden and HomeUpNavigation(true) called before the status is
            // checked, so each outcome starts from that state.
            hideProgressDialog();
            hotwireUtil.clickApiValue(true, context);
            mParentActivity.HomeUpNavigation(true);
            try {
                // A 200 logs the erase event and posts onpostmethod(DELETE); 419 shows a
                // retry-later toast and stops; any other status or an exception calls onpostmethod
                // with ONPOST_DEL_NO_HANDLER, which closes the screen the same way without the
                // delay.
                if (responseCode == 200) {
                    FabricIOUtils.logCustomEvent(context, "Fision_TV_Series_Erased", "EventType", "Button_Click");
                    hotwireUtil.logs("delete series api", result);
                    responseCode = 0;
                    handler = new Handler();
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {

                                mParentActivity.HomeUpNavigation(true);
                                onpostmethod("DELETE");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The 100 ms delay runs the closing step after this callback returns; the
                    // runnable goes into the shared fields so onDestroy can remove it.
                    handler.postDelayed(myRunnable, 100);
                } else if (responseCode == 419) {
                    hideProgressDialog();
                    Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    onpostmethod("ONPOST_DEL_NO_HANDLER");
                }

            } catch (Exception e) {
                hideProgressDialog();
                e.printStackTrace();
                mParentActivity.HomeUpNavigation(true);
                onpostmethod("ONPOST_DEL_NO_HANDLER");
            }
        }
    }

    /**
     * Decides how the chain reaches GetRecordList: with no local channel name GetChannelInfo runs
     * first and starts GetRecordList itself; otherwise the name is shown with colons turned into
     * spaces, so 105:XYZ becomes 105 XYZ, and GetRecordList starts here with the same recorded
     * query.
     */
    private void getchannelname() {
        try {
            String ChnannelName = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
            if (TextUtils.isEmpty(ChnannelName)) {

                HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject response) {
                        if (getChannelInfo != null) {
                            getChannelInfo.execute();
                        }
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError error) {

                    }
                });
            } else {
                recordHdNum.setText(ChnannelName.replace(":", " "));
                try {

                    if (jsonObjectRRG.has("SeriesDefinitionId")) {
                        URL = "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                                "%22)&$OrderBy=ScheduledStartUtc%20desc";
                    } else {
                        URL = "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                                "%22)&$OrderBy=ScheduledStartUtc%20desc";
                    }
                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {
                            if (getRecordList != null) {
                                getRecordList.execute();
                            }
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one recorded item per instance, the ID at recordedIdDeleteCount; onPostExecute
     * decides whether to start another instance or to finish the chain.
     */
    private class Delete_recordedPrograms extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                URL url = new URL(cc.getIpaddr() + "Recorded/" + recordedIds.get(recordedIdDeleteCount));
                hotwireUtil.logs("delete recorded tab program in series api", recordedIdDeleteCount + " " + String.valueOf(url));
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("DELETE");

                conn.setConnectTimeout(30000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Accept", "*/*");
                // The token header is read when each request is built, after the refresh whose
                // success callback started this instance.
                conn.setRequestProperty("MDSToken", new common_class(context).getMDSToken());

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String inputLine;
                responseCode = conn.getResponseCode();
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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
            // The index advances first, so the progress line counts completed requests: after the
            // first of three it reads 1 of 3.
            recordedIdDeleteCount++;
            hotwireUtil.clickApiValue(true, context);
            showRecProgress(recordedIdDeleteCount, true);
            // A new Handler is created for each result, and the runnable assigned below is the one
            // the cancel paths can remove.
            handler = new Handler();
            try {
                hotwireUtil.logs("delete recorded tab programs in series api", recordedIdDeleteCount + " " + result);
                // Traced with two IDs: the first result leaves the index at 1, which differs from
                // 2, so a new instance runs after a token refresh; the second makes it 2, and one
                // second later the progress text is hidden, the success toast shown, and the
                // series deleted when Scheduledcount is 0 or the screen reloaded otherwise.
                if (responseCode == 200) {
                    responseCode = 0;
                    if (recordedIds.size() == recordedIdDeleteCount) {
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                txtRecordProgress.setVisibility(View.GONE);
                                mParentActivity.HomeUpNavigation(true);
                                if (Recordedcount <= 1) {
                                    Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.recordings).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                                }
                                hotwireUtil.logs(IDENTIFIER_TAG, "onPostExecute: Scheduledcount " + Scheduledcount);
                                // Scheduledcount 0 means the series has nothing scheduled left, so
                                // the series itself is deleted; otherwise reloadScreen fetches the
                                // lists and rebuilds the tabs.
                                if (Scheduledcount <= 0) {
                                    //Deleteseries
                                    deleteSeries = new Delete_Series();
                                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                                        @Override
                                        public void onTokenRefreshSuccess(JSONObject response) {
                                            if (deleteSeries != null) {
                                                deleteSeries.execute();
                                            }
                                        }

                                        @Override
                                        public void onTokenRefreshError(VolleyError error) {

                                        }
                                    });
                                } else {
                                    //reload fragment
                                    reloadScreen();
                                }
                            }
                        };
                        handler.postDelayed(myRunnable, 1000);
                    } else {
                        // The next ID needs a new instance because this one has already executed;
                        // it is stored in the field before the refresh so onDestroy and
                        // cancelTasksAndReloadStorage can cancel it.
                        delete_recordedPrograms = new Delete_recordedPrograms();
                        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                            @Override
                            public void onTokenRefreshSuccess(JSONObject response) {
                                if (delete_recordedPrograms != null) {
                                    delete_recordedPrograms.execute();
                                }
                            }

                            @Override
                            public void onTokenRefreshError(VolleyError error) {

                            }
                        });
                    }
                } else if (responseCode == 419) {
                    // Status 419 hides the progress dialog and stops the chain, leaving the
                    // remaining IDs unsent.
                    hideProgressDialog();
                    Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other status advances the chain just as a 200 does, moving past the ID
                    // whose request failed.
                    if (recordedIds.size() == recordedIdDeleteCount) {
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                txtRecordProgress.setVisibility(View.GONE);
                                mParentActivity.HomeUpNavigation(true);
                                if (Recordedcount <= 1) {
                                    Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.recordings).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                                }
                                if (Scheduledcount <= 0) {
                                    //Deleteseries
                                    deleteSeries = new Delete_Series();
                                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                                        @Override
                                        public void onTokenRefreshSuccess(JSONObject response) {
                                            if (deleteSeries != null) {
                                                deleteSeries.execute();
                                            }
                                        }

                                        @Override
                                        public void onTokenRefreshError(VolleyError error) {

                                        }
                                    });
                                } else {
                                    getFragmentManager()
                                            .beginTransaction()
                                            .detach(Series_Episode_ProgressRecording.this)
                                            .attach(Series_Episode_ProgressRecording.this)
                                            .commit();
                                }
                            }
                        };
                        handler.postDelayed(myRunnable, 1000);
                    } else {
                        delete_recordedPrograms = new Delete_recordedPrograms();
                        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                            @Override
                            public void onTokenRefreshSuccess(JSONObject response) {
                                if (delete_recordedPrograms != null) {
                                    delete_recordedPrograms.execute();
                                }
                            }

                            @Override
                            public void onTokenRefreshError(VolleyError error) {

                            }
                        });
                    }
                }
            } catch (Exception e) {
                // An exception while handling the result also advances the chain, with the same
                // completion step as the other statuses.
                e.printStackTrace();

                if (recordedIds.size() == recordedIdDeleteCount) {
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            txtRecordProgress.setVisibility(View.GONE);
                            mParentActivity.HomeUpNavigation(true);
                            if (Recordedcount <= 1) {
                                Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.recordings).concat(" ").concat(context.getResources().getString(R.string.DeleteSuccess)), Toast.LENGTH_SHORT).show();
                            }
                            if (Scheduledcount <= 0) {
                                //Deleteseries
                                deleteSeries = new Delete_Series();
                                HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshSuccess(JSONObject response) {
                                        if (deleteSeries != null) {
                                            deleteSeries.execute();
                                        }
                                    }

                                    @Override
                                    public void onTokenRefreshError(VolleyError error) {

                                    }
                                });
                            } else {
                                getFragmentManager()
                                        .beginTransaction()
                                        .detach(Series_Episode_ProgressRecording.this)
                                        .attach(Series_Episode_ProgressRecording.this)
                                        .commit();
                            }
                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                } else {
                    delete_recordedPrograms = new Delete_recordedPrograms();
                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {
                            if (delete_recordedPrograms != null) {
                                delete_recordedPrograms.execute();
                            }
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Cancels one scheduled item per instance by sending DELETE for the ID at
     * ScheduledIdDeleteCount; results are handled like Delete_recordedPrograms, except that the
     * series is deleted at the end only when Recordedcount is 0 or less.
     */
    private class Cancel_record extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                URL url = new URL(cc.getIpaddr() + "Scheduled/" + ScheduledIds.get(ScheduledIdDeleteCount));
                hotwireUtil.logs("delete scheduled tab records in series api", String.valueOf(url));

                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("DELETE");
                conn.setConnectTimeout(30000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("MDSToken", new common_class(context).getMDSToken());
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String inputLine;
                responseCode = conn.getResponseCode();
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine).append('\n');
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
            hotwireUtil.clickApiValue(true, context);
            // Incremented before the progress line so the line counts completed requests.
            ScheduledIdDeleteCount++;
            showRecProgress(ScheduledIdDeleteCount, false);
            handler = new Handler();
            try {
                if (responseCode == 200) {
                    hotwireUtil.logs("delete scheduled tab records in series api result", result);
                    responseCode = 0;
                    // The analytics event is logged for each successful cancel, not once per
                    // chain.
                    FabricIOUtils.logCustomEvent(context, "Fision_TV_Series_Cancelled", "EventType", "Button_Click");
                    if (ScheduledIds.size() == ScheduledIdDeleteCount) {
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                txtRecordProgress.setVisibility(View.GONE);
                                mParentActivity.HomeUpNavigation(true);
                                if (Scheduledcount <= 1) {
                                    Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.recordings).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                }
                                // Mirror of the erase chain: with no recorded items left the
                                // series itself is deleted after a token refresh.
                                if (Recordedcount <= 0) {
                                    //Deleteseries
                                    deleteSeries = new Delete_Series();
                                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                                        @Override
                                        public void onTokenRefreshSuccess(JSONObject response) {
                                            if (deleteSeries != null) {
                                                deleteSeries.execute();
                                            }
                                        }

                                        @Override
                                        public void onTokenRefreshError(VolleyError error) {

                                        }
                                    });
                                } else {
                                    // With recorded items still present the screen reloads through
                                    // detach and attach instead of deleting the series.
                                    getFragmentManager()
                                            .beginTransaction()
                                            .detach(Series_Episode_ProgressRecording.this)
                                            .attach(Series_Episode_ProgressRecording.this).commit();
                                }
                            }
                        };
                        handler.postDelayed(myRunnable, 1000);
                    } else {
                        cancelRecord = new Cancel_record();
                        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                            @Override
                            public void onTokenRefreshSuccess(JSONObject response) {
                                if (cancelRecord != null) {
                                    cancelRecord.execute();
                                }
                            }

                            @Override
                            public void onTokenRefreshError(VolleyError error) {

                            }
                        });
                    }
                } else if (responseCode == 419) {
                    // Status 419 stops the chain with the progress dialog hidden; other statuses
                    // and exceptions advance it past the failed ID.
                    hideProgressDialog();
                    Toast.makeText(context, "Unable to process at this time, please wait a moment then try again.", Toast.LENGTH_SHORT).show();
                } else {
                    if (ScheduledIds.size() == ScheduledIdDeleteCount) {
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                txtRecordProgress.setVisibility(View.GONE);
                                mParentActivity.HomeUpNavigation(true);
                                if (Scheduledcount <= 1) {
                                    Toast.makeText(context, context.getResources().getString(R.string.record).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.recordings).concat(" ").concat(context.getResources().getString(R.string.CancelSuccess)), Toast.LENGTH_SHORT).show();
                                }
                                if (Recordedcount <= 0) {
                                    //Deleteseries
                                    deleteSeries = new Delete_Series();
                                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                                        @Override
                                        public void onTokenRefreshSuccess(JSONObject response) {
                                            if (deleteSeries != null) {
                                                deleteSeries.execute();
                                            }
                                        }

                                        @Override
                                        public void onTokenRefreshError(VolleyError error) {

                                        }
                                    });
                                } else {
                                    getFragmentManager()
                                            .beginTransaction()
                                            .detach(Series_Episode_ProgressRecording.this)
                                            .attach(Series_Episode_ProgressRecording.this)
                                            .commit();
                                }
                            }
                        };
                        handler.postDelayed(myRunnable, 1000);
                    } else {
                        cancelRecord = new Cancel_record();
                        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                            @Override
                            public void onTokenRefreshSuccess(JSONObject response) {
                                if (cancelRecord != null) {
                                    cancelRecord.execute();
                                }
                            }

                            @Override
                            public void onTokenRefreshError(VolleyError error) {

                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (ScheduledIds.size() == ScheduledIdDeleteCount) {
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            txtRecordProgress.setVisibility(View.GONE);
                            mParentActivity.HomeUpNavigation(true);

                            if (Scheduledcount <= 1) {
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.record)
                                                .concat(" ")
                                                .concat(context.getResources().getString(R.string.CancelSuccess)),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.recordings)
                                                .concat(" ")
                                                .concat(context.getResources().getString(R.string.CancelSuccess))
                                        , Toast.LENGTH_SHORT).show();
                            }

                            if (Recordedcount <= 0) {
                                //Deleteseries
                                deleteSeries = new Delete_Series();
                                HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshSuccess(JSONObject response) {
                                        if (deleteSeries != null) {
                                            deleteSeries.execute();
                                        }
                                    }

                                    @Override
                                    public void onTokenRefreshError(VolleyError error) {

                                    }
                                });
                            } else {
                                getFragmentManager()
                                        .beginTransaction()
                                        .detach(Series_Episode_ProgressRecording.this)
                                        .attach(Series_Episode_ProgressRecording.this)
                                        .commit();
                            }
                        }
                    };
                    handler.postDelayed(myRunnable, 1000);
                } else {

                    cancelRecord = new Cancel_record();
                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {
                            if (cancelRecord != null) {
                                cancelRecord.execute();
                            }
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Pager adapter that creates fresh tab fragments by position: 0 a settings tab, 1 a recorded
     * tab, any other a scheduled tab. Its constructor is private, so only this fragment can create
     * it.
     */
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments;

        private CustomPagerAdapter(FragmentManager fm, int numfragments) {
            super(fm);
            // numFragments is what getCount reports, so positions run from 0 to numFragments minus
            // 1.
            numFragments = numfragments;

        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return new Series_Episode_Settings_Tab();
                }
                default: {

                    Bundle bundle = new Bundle();
                    // Position 1 gets the recorded query newest first without urltype; other
                    // positions get urltype and the scheduled query ordered by descending start,
                    // unlike the ascending scheduled query in replaceFragment.
                    if (position == 1) {
                        try {
                            if (jsonObjectRRG.has("SeriesDefinitionId")) {
                                bundle.putString("past_url", "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                                        "%22)&$OrderBy=ScheduledStartUtc%20desc");
                            } else {
                                bundle.putString("past_url", "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                                        "%22)&$OrderBy=ScheduledStartUtc%20desc");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            bundle.putInt("urltype", position);
                            if (jsonObjectRRG.has("SeriesDefinitionId")) {
                                bundle.putString("past_url", "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("SeriesDefinitionId") +
                                        "%22)&$OrderBy=StartUtc%20desc");
                            } else {
                                bundle.putString("past_url", "scheduled?$filter=SeriesDefinitionId%20eq%20guid(%22" + jsonObjectRRG.getString("Id") +
                                        "%22)&$OrderBy=StartUtc%20desc");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Series_Episode_Recordings_Tab series_episode_recorded_tabs_details_properties = new Series_Episode_Recordings_Tab();
                    series_episode_recorded_tabs_details_properties.setArguments(bundle);
                    return series_episode_recorded_tabs_details_properties;
                }
            }
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles match the ones setupViewPager gives the tabs; positions beyond 2 fall back to
            // the settings title.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.settings);

                case 1:
                    if (Recordedcount > 0) {
                        return getResources().getString(R.string.recorded) + " (" + Recordedcount + ")";
                    } else {
                        return getResources().getString(R.string.recorded) + " (" + Recordedcount + ")";
                    }
                case 2:
                    if (Scheduledcount > 0) {
                        return getResources().getString(R.string.series_manage_schedule) + " (" + Scheduledcount + ")";

                    } else {

                        return getResources().getString(R.string.series_manage_schedule) + " (" + Scheduledcount + ")";
                    }
                default:
                    return getResources().getString(R.string.settings);
            }

        }
    }

    private void removeFragments() {
        if (fragmentArrayList != null && fragmentArrayList.size() > 0) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentArrayList.size(); i++) {
                if (fragmentArrayList.get(i) != null) {
                    transaction.remove(fragmentArrayList.get(i));
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Public reload: detach and attach rebuild the view and restart loading; nothing happens when
     * the fragment has no manager.
     */
    public void updateFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }

    }

    /**
     * Lets other classes open this fragment's progress dialog.
     */
    public void showProgress() {
        showProgressDialog(true);
    }

    // Counts the items whose start time is still in the future; stops at the first item without a start time.
    private int filterItems(JSONObject jsonObjResult) {
        // A parse error part way returns the count reached so far.
        int count = 0;
        try {
            if (jsonObjResult.length() > 0) {
                JSONArray jsonArray = jsonObjResult.optJSONArray("Items");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        for (int itemsCount = 0; itemsCount < jsonArray.length(); itemsCount++) {
                            JSONObject itemObject = jsonArray.getJSONObject(itemsCount);

                            if (itemObject.has("StartUtc")) {
                                // Each StartUtc is converted to milliseconds and compared with the
                                // current time. For items in the future, without StartUtc, and in
                                // the future, the loop stops at the second item and the result is
                                // 1.
                                long start = hotwireUtil.milliseconds_from_date_TIME(itemObject.getString("StartUtc"), context);
                                Calendar calendarRight = Calendar.getInstance();
                                if (start > calendarRight.getTimeInMillis()) {
                                    count++;
                                }
                            } else {
                                break;
                            }
                        }

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Reloads on the main thread with detach and attach each committed through commitNow, which
     * runs the transaction at once, so the attach follows a completed detach; any failure is
     * printed and the screen stays as it is. The erase chain calls it when scheduled items remain.
     */
    private void reloadScreen() {
        try {
            requireActivity().runOnUiThread(() -> {
                try {
                    requireActivity().getSupportFragmentManager().beginTransaction();
                    requireActivity().getSupportFragmentManager().beginTransaction().detach(Series_Episode_ProgressRecording.this).commitNow();
                    requireActivity().getSupportFragmentManager().beginTransaction().attach(Series_Episode_ProgressRecording.this).commitNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
