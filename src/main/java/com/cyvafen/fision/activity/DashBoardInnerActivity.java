/*
 * Hosts a single fragment container under a custom toolbar, with a bottom tab bar and an end-side
 * drawer menu, and picks its first fragment by reflection from the launching intent's extras. The
 * tabs are built from the stored user type and TV flags; choosing a tab stores its position in the
 * application's DashboardTabSelectionObservable and then finishes this activity, so this activity
 * never swaps tab content itself. Drawer rows either start other screens or rearrange the fragment
 * back stack, steered by flags kept in common_class. A handler reruns a token check every 60
 * seconds, and receivers react to token expiry, DVR menu changes and connectivity. ModuleBlock
 * fetches feature flags that can close the activity, and onBackPressed decides per top fragment
 * whether to pop, finish, or let the fragment handle the press.
 */
package com.cyvafen.fision.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.pelderio.fcalendar.widget.FlexibleCalendar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.custom_views.NonswipeViewpager;
import com.cyvafen.fision.fragment.dashboard.TvFisionFragment;
import com.cyvafen.fision.fragment.dashboard.community.AnnouncementsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarEventListViewPagerFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesDetailsFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesDetailsFragmentV3;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesListFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.SurveyTabsFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.EPG_Record_Details_Fragmnet;
import com.cyvafen.fision.fragment.dashboard.recordings.Guide_Search_Viewpager_Fragment;
import com.cyvafen.fision.fragment.dashboard.recordings.ScheduleARecordingFragment;
import com.cyvafen.fision.fragment.dashboard.support.FaqFragment;
import com.cyvafen.fision.fragment.dashboard.tv.TvEquipmentStatusFragment;
import com.cyvafen.fision.fragment_new.dashboard.community_new.Community_Event_Details;
import com.cyvafen.fision.fragment_new.dashboard.recordings.HtmlTextFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.PastRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.ScheduledRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.Scheduled_Series_ProgressRecording;
import com.cyvafen.fision.fragment_new.dashboard.recordings.Series_Episode_ProgressRecording;
import com.cyvafen.fision.fragment_new.dashboard.recordings.Series_Recording_Tab_Record_Details;
import com.cyvafen.fision.interfaces.DialogOptionsInterface;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.interfaces.FragmentChangeWithParamListener;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.interfaces.HeaderTitleDisplay;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.CalendarPositionSingelton;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.observable.DashboardTabSelectionObservable;
import com.cyvafen.fision.observable.ServiceRequestOnClickTabObservable;
import com.cyvafen.fision.observable.TokenReciever;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonUtil;
import com.cyvafen.fision.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is responsible for handling account, tv fision, community and support navigation.
 *
 */

@SuppressWarnings("FieldCanBeLocal")
public class DashBoardInnerActivity extends BaseActivity implements FragmentChangeListener, FragmentChangeWithParamListener,
        DialogOptionsInterface, HotwireNetworkResponseListener, Observer, HeaderTitleDisplay, FullScreenListener {

    /**
     * IDENTIFIER and TAG hold the same text and serve only as log tags for Logger, hotwireUtil,
     * the local log files and android Log calls.
     */
    private static final String IDENTIFIER = "DashBoardInnerActivity";
    private static final String TAG = "DashBoardInnerActivity";


    public ArrayList<PastRecordingsModelData> data;
    public JSONObject Schedule_Json_Object = new JSONObject();
    public FlexibleCalendar flexibleCalendar;
    public PastRecordingsModelData data_egp;
    public TextView toolbar_title;
    /**
     * Static, so one value is shared by every instance of this activity: once true, each instance
     * finishes in its next onResume. It is set through setCloseInstances or by the DVR drawer path
     * that finds no TV fragment.
     */
    static boolean closeInstances;
    /**
     * Callback built in onCreate that clears the stored token and then copies the token,
     * remote-control token and expiry from a JSON response into common_class.
     */
    Response_string<String> GetResponse;
    HotwireApplication app;
    /**
     * handlerToken and runnable form a repeating check: runnable calls cc.TokenTimeout and reposts
     * itself 60000 ms (60 s) later, onPause removes it and onResume posts it again.
     */
    private Handler handlerToken;
    private Runnable runnable;
    private common_class cc;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Null while unregistered; registerReciever creates it only when null and unregisterreciever
     * sets it back to null.
     */
    private DvrMenuReciever dvrMenuReciever;
    /**
     * menuItemTitles and menuIconIds are index-aligned: the drawer adapter reads the title and the
     * icon at the same position, so the icon list needs an entry for every title.
     */
    private ArrayList<String> menuItemTitles = new ArrayList<>();
    private ArrayList<Integer> menuIconIds = new ArrayList<>();
    private TabLayout tabLayout;
    private DashboardTabSelectionObservable tabObservable;
    private ServiceRequestOnClickTabObservable mRequestOnClickTabObservable;
    private TextView addRecording;
    private OnBackPressListener onBackPressListener;
    private TokenReciever tokenReciever;
    private ApiInfoResponse.Data mApiInfoData;
    /**
     * Decides in onBackPressed whether the default pop or finish runs; it is recomputed there
     * whenever the top fragment is not a message screen, and HomeUpNavigation also writes it.
     */
    private boolean defaultBackButton = true;
    /**
     * One-shot flag set by getMessageDetailsFragment; when true, onBackPressed ends with an extra
     * default back step and clears it.
     */
    private boolean isMessagedetailfragmenttag = false;

    /*
     *  The call back when the called activity is created.
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dash_board_inner);
        cc = new common_class(this);
        cc.setHandset(this);
        // Phones are fixed to portrait; tablets get whatever hotwireUtil.lockOrientation chooses.
        // onConfigurationChanged later resets any request other than SCREEN_ORIENTATION_LOCKED to
        // unspecified.
        if (!hotwireUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            hotwireUtil.lockOrientation(this);
        }
        handlerToken = new Handler();
        // runnable must be assigned before registerReciever runs, because registerReciever posts
        // it for the first check.
        runnable = new Runnable() {
            @Override
            public void run() {
                cc.TokenTimeout();
                handlerToken.postDelayed(this, 60000);

            }
        };
        // Registers the token-expiry, DVR-menu and connectivity receivers and starts the token
        // check; onDestroy unregisters the first two through unregisterreciever.
        registerReciever();
        app = (HotwireApplication) getApplication();
        boolean isFisionTvSelected = false;

        //Observer for Service Request tab
        if (app.getServiceRequestObservable() != null) {
            // This activity observes the service-request observable so update() can reselect the
            // stored tab; onDestroy removes the observer. When the application returns null the
            // field stays null.
            mRequestOnClickTabObservable = app.getServiceRequestObservable();
            mRequestOnClickTabObservable.addObserver(this);
        }

        GetResponse = new Response_string<String>() {
            @Override
            public void OnRead_response(String Response) {
                // The stored token is cleared before parsing, so a null or unparsable response
                // leaves it empty instead of keeping the previous value.
                cc.setTokenEmpty();
                if (Response != null) {
                    try {
                        JSONObject mainJson = new JSONObject(Response);
                        // Each value is copied only when its key name occurs somewhere in the raw
                        // response text.
                        if (Response.contains("Token")) {
                            cc.setMDSToken(mainJson.getString("Token"));
                        }
                        if (Response.contains("RemoteControlToken")) {
                            cc.setRemoteControlToken(mainJson.getString("RemoteControlToken"));
                        }
                        if (Response.contains("ExpirationDate")) {
                            cc.setMDSToken_Expiry(mainJson.getString("ExpirationDate"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Fragment fragment = null;
        // The action bar's own title is cleared because titles are shown in the toolbar_title
        // TextView inside the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(null);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Application-wide tab selection state: the tab bar reads its start position from it and
        // writes every new selection back to it.
        tabObservable = app.getObservable();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The end-side drawer starts locked closed, so it cannot be swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        mDrawerList = findViewById(R.id.drawer_list);
        addRecording = findViewById(R.id.add_recording);
        RelativeLayout progrress_footer = findViewById(R.id.mProgress);
        // The add-recording button replaces the container content with ScheduleARecordingFragment,
        // looked up through its string identifier.
        addRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotwireUtil.replaceFragmentByStringIdentification(DashBoardInnerActivity.this, R.id.fragment_container, ScheduleARecordingFragment.IDENTIFIER,
                        "Schedule A Recording", false, false);
            }
        });

        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The first fragment is chosen only on first creation; after recreation savedInstanceState
        // is non-null and the fragment manager restores what it held.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            Bundle fragmentBundle = new Bundle();
            if (bundle != null) {
                // The extra holds a class name that Class.forName loads and newInstance builds
                // through its no-argument constructor; any failure only prints the trace and
                // leaves fragment null. Its arguments and the replace call come later, after the
                // other extras are read.
                if (bundle.containsKey("fragment_to_open")) {
                    String fragmentName = bundle.getString("fragment_to_open");
                    try {
                        fragment = (Fragment) Class.forName(fragmentName).newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (bundle.containsKey("fragment_to_contact")) {
                    // This launch is handled at once: the whole intent bundle becomes the
                    // fragment's arguments, its "Title" extra becomes the toolbar text, and the
                    // fragment replaces the container without waiting for the blocks below.
                    String fragmentName = bundle.getString("fragment_to_contact");
                    try {
                        fragment = (Fragment) Class.forName(fragmentName).newInstance();
                        fragment.setArguments(bundle);
                        toolbarText = bundle.getString("Title");
                        toolbar_title.setText(toolbarText);
                        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolbarText, false, false);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // A toolBarTitle extra sets toolbarText, which the fragment_to_open block below
                // uses for the replace call and to detect the TV title.
                if (bundle.containsKey("toolBarTitle")) {
                    toolbarText = bundle.getString("toolBarTitle");
                    toolbar_title.setText(toolbarText);
                }
                // appUpdateDetails is forwarded in a fresh bundle holding only that key, and the
                // fragment replaces the container right away; setArguments is skipped when no
                // class was loaded.
                if (bundle.containsKey("appUpdateDetails")) {
                    Bundle bundle_obj = new Bundle();
                    bundle_obj.putSerializable("appUpdateDetails", bundle.getSerializable("appUpdateDetails"));
                    if (fragment != null) {
                        fragment.setArguments(bundle_obj);
                    }
                    hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolbarText, false, false);
                }
                if (bundle.containsKey("frequently_ask_questions")) {
                }
                // These three extras accumulate in the same fragmentBundle, so each setArguments
                // call passes every key copied so far. When fragment_to_open is also present,
                // billingBundle below replaces these arguments, since setArguments keeps only the
                // last bundle given.
                if (bundle.containsKey("bundleFragmentType")) {
                    fragmentBundle.putSerializable("bundleFragmentType", (Serializable) bundle.get("bundleFragmentType"));
                    if (fragment != null) {
                        fragment.setArguments(fragmentBundle);
                    }
                }
                if (bundle.containsKey("billing_dateList")) {
                    fragmentBundle.putSerializable("billing_dateList", (Serializable) bundle.get("billing_dateList"));
                    if (fragment != null) {
                        fragment.setArguments(fragmentBundle);
                    }
                }
                if (bundle.containsKey("billing_StatementList")) {
                    fragmentBundle.putSerializable("billing_StatementList", (Serializable) bundle.get("billing_StatementList"));
                    if (fragment != null) {
                        fragment.setArguments(fragmentBundle);
                    }
                }
                // Builds the final arguments for a fragment_to_open launch: optional keys are
                // copied only when present, toolBarTitle and fragment_to_tv_equipment are copied
                // even when missing (as null), and the complete intent bundle is nested under
                // "key".
                if (bundle.containsKey("fragment_to_open")) {
                    Bundle billingBundle = new Bundle();

                    if (bundle.containsKey("billing_StatementList")) {
                        billingBundle.putSerializable("billing_StatementList", (Serializable) bundle.get("billing_StatementList"));
                    }
                    if (bundle.containsKey("IS_RETAIL_CUSTOMER")) {
                        billingBundle.putBoolean("IS_RETAIL_CUSTOMER", bundle.getBoolean("IS_RETAIL_CUSTOMER"));
                    }
                    if (bundle.containsKey("RSS_APPOINTMENT_DATA")) {
                        billingBundle.putSerializable("RSS_APPOINTMENT_DATA", bundle.getSerializable("RSS_APPOINTMENT_DATA"));
                    }
                    if (bundle.containsKey("IS_RESCHEDULE_FLOW")) {
                        billingBundle.putBoolean("IS_RESCHEDULE_FLOW", bundle.getBoolean("IS_RESCHEDULE_FLOW"));
                    }

                    if (bundle.containsKey("COMMUNITY_MESSAGE_ID")) {
                        // The -1 default never applies here, because the key was checked first.
                        billingBundle.putInt("COMMUNITY_MESSAGE_ID", bundle.getInt("COMMUNITY_MESSAGE_ID", -1));
                    }
                    billingBundle.putString("toolBarTitle", bundle.getString("toolBarTitle"));
                    billingBundle.putString("fragment_to_tv_equipment", bundle.getString("fragment_to_tv_equipment"));
                    billingBundle.putBundle("key", bundle);

                    if (fragment != null) {
                        fragment.setArguments(billingBundle);
                    }
                    // Only a title equal to R.string.tv_fision marks the launch as the TV section;
                    // that flag is the fifth argument of replaceFragment.
                    if (toolbarText.equalsIgnoreCase(getString(R.string.tv_fision))) {
                        isFisionTvSelected = true;
                    }

                    hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolbarText, isFisionTvSelected, false);
                }


            }
        }

        // Tabs are built before the drawer menu, and setTabLayout also applies any pending
        // deep-link tab choice before attaching its listener.
        setTabLayout();
        setupSlidingMenu();
        Logger.getInstance().LogD(IDENTIFIER, "Context : -- " + this);
        try {
            // A failure while writing the local log is caught so it cannot stop creation.
            HotwireUtil.saveGuideLogToLocal(getApplicationContext(), IDENTIFIER, " on create");

        } catch (Exception e) {
            e.printStackTrace();
        }
        manageVisibilityofToolbarText(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {

        try {
            // Logging, super.onDestroy and cleanup each sit in their own try, and the cleanup
            // steps share one try, so an exception from an earlier cleanup step skips the later
            // ones without crashing.
            HotwireUtil.saveLogToLocal(getApplicationContext(), IDENTIFIER, "on Destroy");

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            unregisterreciever();
            if (mRequestOnClickTabObservable != null) {
                mRequestOnClickTabObservable.deleteObserver(this);
            }
            if (handlerToken != null) {
                handlerToken.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the token check while the activity is in the background; onResume starts it again.
        if (handlerToken != null) {
            handlerToken.removeCallbacks(runnable);
        }

    }

    /**
     * Static so any caller can ask every instance to close; each instance acts on it in its own
     * onResume.
     */
    static public void setCloseInstances(boolean isClose) {
        closeInstances = isClose;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handlerToken != null) {
            // Removing before posting keeps a single pending chain: onCreate already posted the
            // runnable through registerReciever, and without this removal the first onResume would
            // start a second 60-second chain.
            handlerToken.removeCallbacks(runnable);
            handlerToken.post(runnable);
        }
        try {
            // A close request set by any instance makes this instance finish as soon as it
            // resumes.
            if (closeInstances) {
                hotwireUtil.logs(IDENTIFIER, " close All instances true, finishing all activities instances...");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With tab 2 or 3 stored as selected and the inherited isVisible flag set, the feature
        // flags are fetched once; isVisible is cleared first so later resumes start no further
        // fetch until it is set again.
        if ((tabObservable.getSelectedTab() == 2 || tabObservable.getSelectedTab() == 3) && isVisible) {
            isVisible = false;
            new ModuleBlock().execute();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 101 leads to hotwireUtil.makePhoneCall when the first result is granted and
        // to a toast otherwise; an empty grantResults array counts as a denial.
        if (requestCode == 101) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hotwireUtil.makePhoneCall(this);
                } else {
                    hotwireUtil.showToast(this, "You denied the permission", Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
    }


    /**
     * Both receivers are unregistered, but only dvrMenuReciever is reset to null, which lets a
     * later registerReciever build a new one.
     */
    private void unregisterreciever() {
        if (tokenReciever != null) {
            unregisterReceiver(tokenReciever);
        }
        if (dvrMenuReciever != null) {
            unregisterReceiver(dvrMenuReciever);
            dvrMenuReciever = null;
        }
    }

    private void registerReciever() {
        // Token_Expire broadcasts go to a TokenReciever built with this activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("Token_Expire");
        tokenReciever = new TokenReciever(this);
        // From API 33 (TIRAMISU) the receivers are registered as RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps do not reach them; older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tokenReciever, filter,RECEIVER_NOT_EXPORTED);
        }
        else {
            registerReceiver(tokenReciever, filter);
        }
        // The first token check runs right after registration, which requires handlerToken and
        // runnable to be assigned already.
        handlerToken.post(runnable);

        // The connectivity receiver is registered here too, once per onCreate.
        detectNetworkState();

        // The null check keeps a second DVR receiver from being registered while one is live.
        if (dvrMenuReciever == null) {
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("dvr_menu");
            dvrMenuReciever = new DvrMenuReciever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(dvrMenuReciever, filter1,RECEIVER_NOT_EXPORTED);
            }
            else {
                registerReceiver(dvrMenuReciever, filter1);
            }

        }
    }


    /**
     * Stretches the toolbar's title view to full width and centers its text. Among the views
     * collected by findViewsWithText, a lone match is used directly, otherwise the first whose
     * parent is a Toolbar; when none are collected, the toolbar's first child is cast to
     * AppCompatTextView and treated as the title.
     */
    private void centerTitle() {
        ArrayList<View> textViews = new ArrayList<>();

        getWindow().getDecorView().findViewsWithText(textViews, "", View.FIND_VIEWS_WITH_TEXT);

        AppCompatTextView titleTextView = null;

        if (textViews.size() > 0) {

            if (textViews.size() == 1) {
                titleTextView = (AppCompatTextView) textViews.get(0);
            } else {
                for (View v : textViews) {

                    if (v.getParent() instanceof Toolbar) {
                        titleTextView = (AppCompatTextView) v;
                        break;
                    }
                }
            }

            if (titleTextView != null) {
                ViewGroup.LayoutParams params = titleTextView.getLayoutParams();
                // MATCH_PARENT makes the view span the whole bar, so horizontal center gravity
                // centers the text across the toolbar rather than within the text's own width.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                titleTextView.setLayoutParams(params);

                titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        } else {

            //Use toolbar children if textViews cannot be found
            titleTextView = (AppCompatTextView) toolbar.getChildAt(0);

            if (titleTextView != null) {
                ViewGroup.LayoutParams params = titleTextView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                titleTextView.setLayoutParams(params);

                titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);


                titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
    }

    /***
     * Create tabs for bottom navigation*/
    private void setTabLayoutOld() {
        // Builds the tabs from the user type alone: the TV tab is added for every type except "3"
        // through "9" without reading the TV flags, which is where it differs from setTabLayout.
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_color_unselected), ContextCompat.getColor(this, R.color.colorAccent));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.account)).setIcon(R.mipmap.ico_overview));

        // The Upgrade tab is skipped for user types "1" and "7".
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.upgrade)).setIcon(R.mipmap.ico_services));
        }

        if (!"3".equals(sharedPreference.getAppUserType()) && !"4".equals(sharedPreference.getAppUserType()) && !"5".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType()) && !"6".equals(sharedPreference.getAppUserType()) && !"8".equals(sharedPreference.getAppUserType()) && !"9".equals(sharedPreference.getAppUserType()))
        {
            if (sharedPreference.getHasFisionTV().equalsIgnoreCase("0") && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1")) {
                tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.my_fision_tv_plus)).setIcon(R.mipmap.ico_fision_tv));

            } else {
                tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.my_fision)).setIcon(R.mipmap.ico_fision_tv));

            }

        }

        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType()) && !"3".equals(sharedPreference.getAppUserType()) && !"4".equals(sharedPreference.getAppUserType()) && !"5".equals(sharedPreference.getAppUserType()) && !"6".equals(sharedPreference.getAppUserType()) && !"8".equals(sharedPreference.getAppUserType()) && !"9".equals(sharedPreference.getAppUserType()))
        {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.my_property)).setIcon(R.mipmap.ico_community));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.support)).setIcon(R.mipmap.ico_support));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The stored selection is an index into this freshly built list, so the same number can
        // mean different tabs for different user types; each branch below picks the active icon
        // for its own layout.
        TabLayout.Tab tab = tabLayout.getTabAt(tabObservable.getSelectedTab());
        Logger.getInstance().LogV(IDENTIFIER, "Selected Tab Position DashBoardInnerActivity : " + tabObservable.getSelectedTab());

        // select() runs before the listener below is attached, so it only highlights the tab and
        // does not finish the activity.
        if (tab != null) {
            tab.select();
            if ("1".equals(sharedPreference.getAppUserType())) {
                switch (tabObservable.getSelectedTab()) {
                    case 0:
                        tab.setIcon(R.mipmap.ico_overview_active);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.ico_fision_tv_active);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.ico_support_active);
                        break;
                }
            } else if ("7".equals(sharedPreference.getAppUserType())) {
                switch (tabObservable.getSelectedTab()) {
                    case 0:
                        tab.setIcon(R.mipmap.ico_overview_active);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.ico_support_active);
                        break;
                }
            } else if ("3".equals(sharedPreference.getAppUserType()) || "4".equals(sharedPreference.getAppUserType()) || "5".equals(sharedPreference.getAppUserType()) || "6".equals(sharedPreference.getAppUserType()) || "8".equals(sharedPreference.getAppUserType()) || "9".equals(sharedPreference.getAppUserType())) {
                switch (tabObservable.getSelectedTab()) {
                    case 0:
                        tab.setIcon(R.mipmap.ico_overview_active);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.ico_services_active);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.ico_support_active);
                        break;
                }
            } else {
                switch (tabObservable.getSelectedTab()) {
                    case 0:
                        tab.setIcon(R.mipmap.ico_overview_active);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.ico_services_active);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.ico_fision_tv_active);
                        break;
                    case 3:
                        tab.setIcon(R.mipmap.ico_community_active);
                        break;
                    case 4:
                        tab.setIcon(R.mipmap.ico_support_active);
                        break;
                }
            }
        }
        // Check branchIO deeplink and navigate to specific tab
        navigateForBranchIO();
        // Any selection stores the position in tabObservable, notifies its observers, sets the
        // active icon and then finishes this activity; reselecting the current tab finishes it
        // too.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                hotwireUtil.orientationLockUnlock(tab, DashBoardInnerActivity.this);

                Logger.getInstance().LogV(IDENTIFIER, "onTabSelectedListener- DashBoardInnerActivity - Tab Position : " + tab.getPosition());
                // Every tab except 0 clears the TV-click flag, and every tab clears the
                // community-navigation flag.
                if (tab.getPosition() > 0 && tab.getPosition() <= 4) {
                    cc.setTvFisionClick(false);
                }
                if (tab.getPosition() >= 0 && tab.getPosition() <= 4) {
                    cc.setNavigateCommunityFrag(false);
                }
                tabObservable.setSelectedTab(tab.getPosition());
                tabObservable.setChangedext();
                tabObservable.notifyObservers();

                if ("1".equals(sharedPreference.getAppUserType())) {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_fision_tv_active);
                            break;
                        case 2:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }
                } else if ("7".equals(sharedPreference.getAppUserType())) {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }
                } else if ("3".equals(sharedPreference.getAppUserType()) || "4".equals(sharedPreference.getAppUserType()) || "5".equals(sharedPreference.getAppUserType()) || "6".equals(sharedPreference.getAppUserType()) || "8".equals(sharedPreference.getAppUserType()) || "9".equals(sharedPreference.getAppUserType())) {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            tab.setIcon(R.mipmap.ico_services_active);
                            mRequestOnClickTabObservable.setSelectedTabPos(true);
                            mRequestOnClickTabObservable.setChangedextPos();
                            mRequestOnClickTabObservable.notifyObservers();
                            break;
                        case 2:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }
                } else {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            tab.setIcon(R.mipmap.ico_services_active);
                            mRequestOnClickTabObservable.setSelectedTabPos(true);
                            mRequestOnClickTabObservable.setChangedextPos();
                            mRequestOnClickTabObservable.notifyObservers();
                            break;
                        case 2:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_fision_tv_active);
                            break;
                        case 3:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_community_active);
                            break;
                        case 4:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }

                }
                finish();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                finish();

            }
        });

    }

    /***
     * Create tabs for bottom navigation*/
    private void setTabLayout() {
        // Tab order: Account always first; Upgrade unless the user type is "1" or "7"; a TV tab
        // when either TV flag is "1" and the type is not "8" or "9"; Property only for types
        // outside "1" and "3" to "9"; Support always last. Example: type "0" with HasFisionTV "1"
        // gives Account, Upgrade, TV, Property, Support at positions 0 to 4, while type "0" with
        // both flags "0" gives four tabs with Property at 2.
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_color_unselected), ContextCompat.getColor(this, R.color.colorAccent));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.account)).setIcon(R.mipmap.ico_overview));
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.upgrade)).setIcon(R.mipmap.ico_services));
        }
        if (
                (sharedPreference.getHasFisionTV().equalsIgnoreCase("1") || (sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1")))
                        && !"8".equals(sharedPreference.getAppUserType()) && !"9".equals(sharedPreference.getAppUserType())) {
            // The my_fision_tv_plus label is used only when HasFisionTV is "0" and HasFisionTVPlus
            // is "1"; every other combination that reaches here gets my_fision.
            if (sharedPreference.getHasFisionTV().equalsIgnoreCase("0") && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1")) {
                tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.my_fision_tv_plus)).setIcon(R.mipmap.ico_fision_tv));
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.my_fision)).setIcon(R.mipmap.ico_fision_tv));
            }
        }

        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType()) && !"3".equals(sharedPreference.getAppUserType()) && !"4".equals(sharedPreference.getAppUserType()) && !"5".equals(sharedPreference.getAppUserType()) && !"6".equals(sharedPreference.getAppUserType()) && !"8".equals(sharedPreference.getAppUserType()) && !"9".equals(sharedPreference.getAppUserType()))
        {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.my_property)).setIcon(R.mipmap.ico_community));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.support)).setIcon(R.mipmap.ico_support));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // getTabAt returns null when the stored index lies beyond the tabs built for this user,
        // and then no tab is selected or highlighted.
        TabLayout.Tab tab = tabLayout.getTabAt(tabObservable.getSelectedTab());
        Logger.getInstance().LogV(IDENTIFIER, "Selected Tab Position DashBoardInnerActivity : " + tabObservable.getSelectedTab());

        if (tab != null) {
            // Selecting before the listener is attached highlights the stored tab without
            // finishing the activity.
            tab.select();
            // Type "1" with a TV flag has three tabs: Account, TV, Support.
            if ("1".equals(sharedPreference.getAppUserType()) && (sharedPreference.getHasFisionTV().equalsIgnoreCase("1") || sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1"))) {
                switch (tabObservable.getSelectedTab()) {
                    case 0:
                        tab.setIcon(R.mipmap.ico_overview_active);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.ico_fision_tv_active);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.ico_support_active);
                        break;
                }
            } else if ("7".equals(sharedPreference.getAppUserType()) || "1".equals(sharedPreference.getAppUserType())) {
                switch (tabObservable.getSelectedTab()) {
                    case 0:
                        tab.setIcon(R.mipmap.ico_overview_active);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.ico_support_active);
                        break;
                }
            } else if ("3".equals(sharedPreference.getAppUserType()) || "4".equals(sharedPreference.getAppUserType()) || "5".equals(sharedPreference.getAppUserType()) || "6".equals(sharedPreference.getAppUserType()) || "8".equals(sharedPreference.getAppUserType()) || "9".equals(sharedPreference.getAppUserType()))
            {
                switch (tabObservable.getSelectedTab()) {
                    case 0:
                        tab.setIcon(R.mipmap.ico_overview_active);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.ico_services_active);
                        break;

                    case 2:
                        tab.setIcon(R.mipmap.ico_support_active);
                        break;
                }
            } else {
                // Types "0" and "2" without any TV flag have four tabs, Account, Upgrade, Property
                // and Support; tabPos equals the stored selection because tab came from getTabAt
                // with it.
                if (("0".equals(sharedPreference.getAppUserType()) || "2".equals(sharedPreference.getAppUserType())) && (sharedPreference.getHasFisionTV().equalsIgnoreCase("0") && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("0"))) {
                    int tabPos = tab.getPosition();
                    switch (tabPos) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            tab.setIcon(R.mipmap.ico_services_active);
                            // Upgrade also notifies the service-request observers, here at build
                            // time as well as on a later click.
                            mRequestOnClickTabObservable.setSelectedTabPos(true);
                            mRequestOnClickTabObservable.setChangedextPos();
                            mRequestOnClickTabObservable.notifyObservers();
                            break;
                        case 2:
                            app.isFisionTvSelected = false;
                            // The Property tab sends a REFRESH_COMMUNITY local broadcast and
                            // resets the calendar position singleton, but only when the equipment
                            // status is COMMUNITY_AVAILABLE and common_class holds a non-empty
                            // subscriber list and community id.
                            String mEquipmentStatus = hotwireUtil.equipmentStatusForCommunity();
                            if (mEquipmentStatus != null && mEquipmentStatus.equals("COMMUNITY_AVAILABLE")) {
                                if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0 && cc.getMrSubIdCommunity().length() > 0) {
                                    BroadCastManager.sendLocalBoardCast("REFRESH_COMMUNITY");
                                    CalendarPositionSingelton.getInstance().destory();
                                }
                            }
                            tab.setIcon(R.mipmap.ico_community_active);
                            break;
                        case 3:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }
                } else {
                    // For the remaining users the label of tab 2 tells the layouts apart: when it
                    // is neither TV label there is no TV tab, so positions 2 and 3 are Property
                    // and Support; otherwise the five-tab order applies.
                    if (tabLayout.getTabAt(2) != null && (!Objects.equals(Objects.requireNonNull(tabLayout.getTabAt(2)).getText(), getString(R.string.my_fision)) && !Objects.equals(Objects.requireNonNull(tabLayout.getTabAt(2)).getText(), getString(R.string.my_fision_tv_plus)))) {
                        switch (tabObservable.getSelectedTab()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_community_active);
                                break;
                            case 3:
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    } else {
                        switch (tabObservable.getSelectedTab()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_fision_tv_active);
                                break;
                            case 3:
                                tab.setIcon(R.mipmap.ico_community_active);
                                break;
                            case 4:
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    }
                }
            }
        }
        // Check branchIO deeplink and navigate to specific tab
        navigateForBranchIO();
        // From here on, every selection, including select() from update(), redirectToServiceTab or
        // onResumeFragments, runs this listener and finishes the activity.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                hotwireUtil.orientationLockUnlock(tab, DashBoardInnerActivity.this);

                Logger.getInstance().LogV(IDENTIFIER, "onTabSelectedListener- DashBoardInnerActivity - Tab Position : " + tab.getPosition());
                // Positions 1 to 4 clear the TV-click flag; position 0 keeps it, and all five
                // clear the community-navigation flag.
                if (tab.getPosition() > 0 && tab.getPosition() <= 4) {
                    cc.setTvFisionClick(false);
                }
                if (tab.getPosition() >= 0 && tab.getPosition() <= 4) {
                    cc.setNavigateCommunityFrag(false);
                }
                // The position is stored and observers are notified before finish(), so they learn
                // the choice while this activity is still alive.
                tabObservable.setSelectedTab(tab.getPosition());
                tabObservable.setChangedext();
                tabObservable.notifyObservers();

                // Uses the same layout tests as the build-time highlight. Only the Upgrade
                // position also notifies the service-request observable; every other case clears
                // app.isFisionTvSelected.
                if ("1".equals(sharedPreference.getAppUserType()) && (sharedPreference.getHasFisionTV().equalsIgnoreCase("1") || sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1"))) {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_fision_tv_active);
                            break;
                        case 2:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }
                } else if ("7".equals(sharedPreference.getAppUserType()) || "1".equals(sharedPreference.getAppUserType())) {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }
                } else if ("3".equals(sharedPreference.getAppUserType()) || "4".equals(sharedPreference.getAppUserType()) || "5".equals(sharedPreference.getAppUserType()) || "6".equals(sharedPreference.getAppUserType()) || "8".equals(sharedPreference.getAppUserType()) || "9".equals(sharedPreference.getAppUserType()))
                {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setIcon(R.mipmap.ico_overview_active);
                            app.isFisionTvSelected = false;
                            break;
                        case 1:
                            tab.setIcon(R.mipmap.ico_services_active);
                            mRequestOnClickTabObservable.setSelectedTabPos(true);
                            mRequestOnClickTabObservable.setChangedextPos();
                            mRequestOnClickTabObservable.notifyObservers();
                            break;
                        case 2:
                            app.isFisionTvSelected = false;
                            tab.setIcon(R.mipmap.ico_support_active);
                            break;
                    }
                } else {
                    if (("0".equals(sharedPreference.getAppUserType()) || "2".equals(sharedPreference.getAppUserType())) && (sharedPreference.getHasFisionTV().equalsIgnoreCase("0") && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("0"))) {
                        int tabPos = tab.getPosition();
                        switch (tabPos) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                app.isFisionTvSelected = false;
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                mRequestOnClickTabObservable.setSelectedTabPos(true);
                                mRequestOnClickTabObservable.setChangedextPos();
                                mRequestOnClickTabObservable.notifyObservers();
                                break;
                            case 2:
                                app.isFisionTvSelected = false;
                                String mEquipmentStatus = hotwireUtil.equipmentStatusForCommunity();
                                if (mEquipmentStatus != null && mEquipmentStatus.equals("COMMUNITY_AVAILABLE")) {
                                    if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0 && cc.getMrSubIdCommunity().length() > 0) {
                                        BroadCastManager.sendLocalBoardCast("REFRESH_COMMUNITY");
                                        CalendarPositionSingelton.getInstance().destory();
                                    }
                                }
                                tab.setIcon(R.mipmap.ico_community_active);
                                break;
                            case 3:
                                app.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    } else {
                        if (tabLayout.getTabAt(2) != null && (!Objects.equals(Objects.requireNonNull(tabLayout.getTabAt(2)).getText(), getString(R.string.my_fision)) && !Objects.equals(Objects.requireNonNull(tabLayout.getTabAt(2)).getText(), getString(R.string.my_fision_tv_plus)))) {
                            switch (tab.getPosition()) {
                                case 0:
                                    tab.setIcon(R.mipmap.ico_overview_active);
                                    app.isFisionTvSelected = false;
                                    break;
                                case 1:
                                    tab.setIcon(R.mipmap.ico_services_active);
                                    mRequestOnClickTabObservable.setSelectedTabPos(true);
                                    mRequestOnClickTabObservable.setChangedextPos();
                                    mRequestOnClickTabObservable.notifyObservers();
                                    break;
                                case 2:
                                    app.isFisionTvSelected = false;
                                    tab.setIcon(R.mipmap.ico_community_active);
                                    break;
                                case 3:
                                    app.isFisionTvSelected = false;
                                    tab.setIcon(R.mipmap.ico_support_active);
                                    break;
                            }
                        } else {
                            switch (tab.getPosition()) {
                                case 0:
                                    tab.setIcon(R.mipmap.ico_overview_active);
                                    app.isFisionTvSelected = false;
                                    break;
                                case 1:
                                    tab.setIcon(R.mipmap.ico_services_active);
                                    mRequestOnClickTabObservable.setSelectedTabPos(true);
                                    mRequestOnClickTabObservable.setChangedextPos();
                                    mRequestOnClickTabObservable.notifyObservers();
                                    break;
                                case 2:
                                    app.isFisionTvSelected = false;
                                    tab.setIcon(R.mipmap.ico_fision_tv_active);
                                    break;
                                case 3:
                                    app.isFisionTvSelected = false;
                                    tab.setIcon(R.mipmap.ico_community_active);
                                    break;
                                case 4:
                                    app.isFisionTvSelected = false;
                                    tab.setIcon(R.mipmap.ico_support_active);
                                    break;
                            }
                        }
                    }
                }

                // Finishing after every selection means this activity never shows a second tab's
                // content.
                finish();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab closes the activity as well.
                int position = tab.getPosition();
                finish();

            }
        });

    }

    /*
     *  Branch IO is used for deep linking and navigation.
     *   This method is used to navigate specific tab on link click.
     *   <p>Based on the type of user the tabs has been decided.
     * */
    private void navigateForBranchIO() {
        // A null or empty deep-link endpoint from BranchIOUtils does nothing. Support-related
        // endpoints select the last tab, while live_chat only stores tab 0 and sets its icon
        // without calling select(). This runs before the tab listener is attached, so the select()
        // calls here do not finish the activity.
        if (BranchIOUtils.getLatestLinkEndPoint(this, sharedPreference) != null && BranchIOUtils.getLatestLinkEndPoint(this, sharedPreference).length() != 0) {
            switch (Objects.requireNonNull(BranchIOUtils.getLatestLinkEndPoint(this, sharedPreference))) {
                case "help_faq":
                case "account_manager":
                case "about":
                case "call_customer_service":
                case "email_customer_service":
                    try {
                        // Support is the last tab for every user type.
                        int supportPos = tabLayout.getTabCount() - 1;
                        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
                            // Example: five tabs give supportPos 4 and three tabs give 2; the
                            // Account icon is reset to inactive because the build step may have
                            // marked it active.
                            tabObservable.setSelectedTab(supportPos);
                            tabObservable.setChangedext();
                            tabObservable.notifyObservers();
                            Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.mipmap.ico_overview);
                            Objects.requireNonNull(tabLayout.getTabAt(supportPos)).setIcon(R.mipmap.ico_support_active).select();

                        } else {
                            tabObservable.setSelectedTab(supportPos);
                            tabObservable.setChangedext();
                            tabObservable.notifyObservers();
                            Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.mipmap.ico_overview);
                            Objects.requireNonNull(tabLayout.getTabAt(supportPos)).setIcon(R.mipmap.ico_support_active).select();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "live_chat":
                    try {

                        tabObservable.setSelectedTab(0);
                        tabObservable.setChangedext();
                        tabObservable.notifyObservers();
                        Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.mipmap.ico_overview_active);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /*
     *  This method prepare the data for the fision sliding menu
     * */
    @SuppressWarnings("unchecked")
    public void setupSlidingMenu() {
        // hotwireUtil supplies the titles in first and the matching icon ids in second. The casts
        // are unchecked, so a list of another element type fails only when the adapter reads it.
        // DvrMenuReciever also reruns this method.
        Pair menus = hotwireUtil.getBulletMenuTitleIconList(this);
        menuItemTitles = (ArrayList<String>) menus.first;
        menuIconIds = (ArrayList<Integer>) menus.second;
        setDrawerMenu();
    }

    /*
     *  This method add the slide menu titles.
     *  This method is not using.
     * */

    private void addSlidingMenuTitles() {
        // Appends to the current lists instead of replacing them, so each call adds more entries.
        // The GO title is added when enabled and the user is not a work user, remote control when
        // cc.getstblist() is non-empty and cc.isHasIPTV(), and DVR when its menu is enabled.
        if (cc.isFisionGoEnabled() && !hotwireUtil.isFisionWorkUser(this)) {
            menuItemTitles.add(getString(R.string.fision_go));
        }
        if (hotwireUtil.isnotempty(cc.getstblist()) && cc.isHasIPTV()) {
            menuItemTitles.add(getString(R.string.remote_control));
        }
        if (cc.isDVRMenuEnabled()) {
            menuItemTitles.add("DVR");
        }
        setDrawerMenu();
    }

    /*
     *  This method add the slide menu icons.
     *  This method is not using.
     * */

    private void addSlidingMenuIcons() {
        // Appends the GO, remote-control and DVR icons, each behind its own common_class check, in
        // the same order the titles use.
        if (cc.isFisionGoEnabled()) {
            menuIconIds.add(R.drawable.ic_bulletmenu_go);
        }
        if (hotwireUtil.isnotempty(cc.getstblist()) && cc.isHasIPTV()) {
            menuIconIds.add(R.drawable.ic_bulletmenu_remotecontrol);
        }
        if (cc.isDVRMenuEnabled()) {
            menuIconIds.add(R.drawable.ic_bulletmenu_dvr);
        }
    }

    /*
     *  This method set the data to sliding menu and visibility of sliding menu.
     *
     * */

    private void setDrawerMenu() {
        // A new adapter is built from the current lists on every call, so rebuilding the menu only
        // needs new lists and another call. Clicks dispatch on the row's tag, which
        // DrawerListAdapter sets to the row title.
        DrawerListAdapter mDrawerAdapter = new DrawerListAdapter(menuItemTitles, menuIconIds);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The drawer is closed before any action, so it is not left open over the next
                // screen.
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }

                // The GO row acts only when cc.isFisionGoEnabled() is true and cc.isTitleBar
                // reports false for the GO title.
                if (view.getTag().toString().equalsIgnoreCase("Fision GO") && cc.isFisionGoEnabled() && !cc.isTitleBar(getSupportActionBar(), getResources().getString(R.string.fision_go))) {
                    try {
                        // TvEquipmentStatusFragment.IDENTIFIER is passed to Class.forName, so it
                        // must hold a class name that Class.forName can load.
                        Fragment FisionGO = (Fragment) Class.forName(TvEquipmentStatusFragment.IDENTIFIER).newInstance();
                        String mFisionGoServiceCode = hotwireUtil.equipmentStatusForFisionGo();
                        // With a service code, the equipment status screen opens with that code
                        // and the GO title; without one, getAppUpdationDetails fetches store
                        // details (request code 6) so another app can be launched or installed.
                        if (mFisionGoServiceCode != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("toolBarTitle", getResources().getString(R.string.fision_go));
                            bundle.putString("fragment_to_tv_equipment", mFisionGoServiceCode);
                            if (FisionGO != null) {
                                FisionGO.setArguments(bundle);
                            }
                            hotwireUtil.replaceFragment(DashBoardInnerActivity.this, R.id.fragment_container, FisionGO, toolbarText, false, false);
                            return;
                        } else {
                            getAppUpdationDetails();
                            return;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (view.getTag().toString().equalsIgnoreCase("Remote Control")) {

                    // A paired remote opens RemoteControlActivity; otherwise a pairing dialog is
                    // shown.
                    if (hotwireUtil.isStbPairedRCU(cc)) {
                        FabricIOUtils.logCustomEvent(DashBoardInnerActivity.this, "Fision_Bullet_Remote_Control_Selected", "EventType", "Screen_View");
                        Intent intent = null;
                        intent = new Intent(DashBoardInnerActivity.this, RemoteControlActivity.class);
                        startActivity(intent);

                    } else {
                        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                            mDrawerLayout.closeDrawer(Gravity.END);
                        }
                        hotwireUtil.createRcuPairedDialog(DashBoardInnerActivity.this, DashBoardInnerActivity.this, cc);
                    }


                } else if (view.getTag().toString().equalsIgnoreCase("DVR") && cc.isDVRMenuEnabled()) {
                    FabricIOUtils.logCustomEvent(DashBoardInnerActivity.this, "Fision_Bullet_DVR_Selected", "EventType", "Screen_View");
                    try {
                        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                            mDrawerLayout.closeDrawer(Gravity.END);
                        }

                        hotwireUtil.logs("analyse click size ", cc.isTvFisionClick() + "  " + getSupportFragmentManager().getFragments().size() + "   " + getSupportFragmentManager().getBackStackEntryCount());
                        boolean isFisionTV = false;
                        // isFisionTV becomes true when any fragment held by the manager is a
                        // TvFisionFragment.
                        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                        if (fragmentList != null && getSupportFragmentManager().getFragments().size() > 0) {
                            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                                Fragment fragmentNew = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getFragments().get(i).getTag());
                                if (fragmentNew instanceof TvFisionFragment) {
                                    isFisionTV = true;
                                    break;
                                }
                            }
                        }
                        // With at most one back-stack entry and the TV fragment present, the tap
                        // counts as a TV click for the branch chain below.
                        if (getSupportFragmentManager().getBackStackEntryCount() <= 1 && isFisionTV) {
                            cc.setTvFisionClick(true);
                        }
                        hotwireUtil.logs(IDENTIFIER, "onItemClick 1: " + cc.isTvFisionClick() + " isFisionTVSubItems " + cc.isFisionTVSubItems() + " isTVELaunched " + cc.isTVELaunched());

                        // The branches are tried in order and only the first match runs;
                        // setRDVRRedirect is set false in the first five and true in the last two.
                        if (cc.isFisionTVLaunched()) {
                            cc.setTvFisionClick(false);
                            cc.setRDVRRedirect(false);
                            hotwireUtil.logs(IDENTIFIER, " onItemClick: fision TV Already launched ");
                        } else if (cc.isTvFisionClick() && cc.isFisionTVSubItems() && cc.getScheduledRecordClick()) {
                            cc.setTvFisionClick(false);
                            hotwireUtil.logs(IDENTIFIER, " fision click Scheduled recordings ");
                            // popBackStack with a name and flags 0 pops the entries above the one
                            // named R.string.fision_tv and keeps that entry, so the TV screen is
                            // on top again.
                            getSupportFragmentManager().popBackStack(getString(R.string.fision_tv), 0);
                            SetToolbarTitle(getString(R.string.fision_tv));

                            cc.setRDVRRedirect(false);
                        } else if (cc.isTvFisionClick() && cc.isFisionTVSubItems()) {
                            cc.setTvFisionClick(false);
                            // For each fragment that is not a TvFisionFragment, commits a removal,
                            // executes it at once and pops one back-stack entry immediately; the
                            // loop bound is reread on every pass.
                            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                String tag = getSupportFragmentManager().getFragments().get(i).getTag();
                                Fragment toDestroy = getSupportFragmentManager().findFragmentByTag(tag);
                                if (toDestroy != null && !(toDestroy instanceof TvFisionFragment)) {
                                    transaction.remove(toDestroy).commit();
                                    getSupportFragmentManager().executePendingTransactions();
                                    getSupportFragmentManager().popBackStackImmediate();
                                }
                            }

                            cc.setRDVRRedirect(false);
                        } else if (cc.isTVELaunched()) {
                            cc.setTvFisionClick(false);
                            // Clears every fragment, the TV one included, then shows a new
                            // TvFisionFragment through onFragmentChange without adding it to the
                            // back stack.
                            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                String tag = getSupportFragmentManager().getFragments().get(i).getTag();
                                Fragment toDestroy = getSupportFragmentManager().findFragmentByTag(tag);
                                if (toDestroy != null) {
                                    transaction.remove(toDestroy).commit();
                                    getSupportFragmentManager().executePendingTransactions();
                                    getSupportFragmentManager().popBackStackImmediate();
                                }
                            }
                            cc.setRDVRRedirect(false);

                            // Built by reflection from TvFisionFragment.IDENTIFIER, which must
                            // therefore be a class name Class.forName can load.
                            Fragment fragmentTV = (Fragment) Class.forName(TvFisionFragment.IDENTIFIER).newInstance();
                            onFragmentChange(fragmentTV, false, getString(R.string.fision_tv));
                        } else if (cc.isTvFisionClick()) {
                            cc.setTvFisionClick(false);
                            manageVisibilityofToolbarText(false);
                            // Same pop back to the TV entry as above, with the toolbar shown
                            // first.
                            getSupportFragmentManager().popBackStack(getString(R.string.fision_tv), 0);
                            SetToolbarTitle(getString(R.string.fision_tv));
                            cc.setRDVRRedirect(false);
                        } else if (isFisionTV) {
                            // The TV fragment is present but the tap was not counted as a TV
                            // click: the other fragments are stripped so the TV screen is on top.
                            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                String tag = getSupportFragmentManager().getFragments().get(i).getTag();
                                Fragment toDestroy = getSupportFragmentManager().findFragmentByTag(tag);
                                if (toDestroy != null && !(toDestroy instanceof TvFisionFragment)) {
                                    transaction.remove(toDestroy).commit();
                                    getSupportFragmentManager().executePendingTransactions();
                                    getSupportFragmentManager().popBackStackImmediate();
                                }
                            }
                            cc.setRDVRRedirect(true);
                        } else {
                            // No TV fragment at all: the static close flag is set and this
                            // activity finishes, so other instances finish on their next onResume
                            // too.
                            cc.setRDVRRedirect(true);
                            closeInstances = true;
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Marks the TV selection at application level, then selects tab 1; the attached listener
     * stores position 1 and finishes this activity.
     */
    public void redirectToServiceTab() {
        ((HotwireApplication) getApplication()).isFisionTvSelected = true;
        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
    }

    /**
     * The toolbar text changes only for a non-blank title, so a null or empty title keeps the
     * current one; the fragment always replaces the container, and addToBackStack is passed
     * through to hotwireUtil.replaceFragment.
     */
    @Override
    public void onFragmentChange(final Fragment fragment, boolean addToBackStack, String fragmentTitle) {
        if (fragmentTitle != null && !fragmentTitle.trim().equals("") && getSupportActionBar() != null) {
            toolbar_title.setText(fragmentTitle);
        }

        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, fragmentTitle, addToBackStack, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Runs before each menu display; clearing and reinflating keeps one copy of each item, and the
     * options item is always hidden here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.e(IDENTIFIER, "onPrepareOptionsMenu setDrawerLocked");
        //clear first.
        menu.clear();
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        MenuItem item = menu.findItem(R.id.options);
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow runs the same back handling as the system back key; super is
        // still called afterwards and its result returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {
    }

    @Override
    public void alertDisplayed(AlertDialog alertDialog) {

    }

    /**
     * Order of back handling: close the drawer if it is open; otherwise let the FAQ search and the
     * message screens keep the press, pop or finish by default, and run post-back hooks for the
     * fragment that was on top. Then, in every case, full screen is left for announcements, a
     * registered OnBackPressListener runs and finishes the activity, and a pending message-detail
     * flag adds one more default step.
     */
    @Override
    public void onBackPressed() {
        try {
            HotwireUtil.saveLogToLocal(getApplicationContext(), IDENTIFIER, "onBackPressed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any back press clears the history flag that onResumeFragments uses to jump back to
            // tab 0.
            HotwireUtil.IS_HISTORY_FRAGMENT_Active = false;
            // The toolbar is shown on every back press; the EPG record details hook further down
            // hides it again.
            manageVisibilityofToolbarText(false);
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);
            } else {
                // This is the fragment on top before anything is popped; every later check uses
                // it, even after super.onBackPressed has changed the container.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                try {
                    HotwireUtil.saveLogToLocal(getApplicationContext(), IDENTIFIER, "onBackPressed 1" + fragment);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The FAQ screen can keep the press: showSearchView returning true ends handling
                // here.
                if ("FaqFragment".equalsIgnoreCase(fragment.getTag())) {
                    if (((FaqFragment) fragment).showSearchView()) {
                        return;
                    }
                }
                // The message screens (the four tags in getFragmentMessages) skip the default
                // step; their back step comes from customOnBackPressed or from the
                // isMessagedetailfragmenttag flag below.
                if (!getFragmentMessages()) {
                    // Because && binds tighter than ||, this is false only when the top is
                    // TvFisionFragment or TvEquipmentStatusFragment and the user type is "1".
                    // Example: TvFisionFragment on top with type "1" gives false and nothing is
                    // popped; with type "0" it gives true and the activity finishes.
                    defaultBackButton = !"TvFisionFragment".equalsIgnoreCase(fragment.getTag()) && !"TvEquipmentStatusFragment".equalsIgnoreCase(fragment.getTag()) || !sharedPreference.getAppUserType().equalsIgnoreCase("1");

                    hotwireUtil.logs("analyse onBack ", " defaultBackButton " + defaultBackButton);
                    if (defaultBackButton) {
                        // The two TV screens finish the activity instead of popping.
                        if ("TvFisionFragment".equalsIgnoreCase(fragment.getTag())) {
                            finish();
                        } else if ("TvEquipmentStatusFragment".equalsIgnoreCase(fragment.getTag())) {
                            finish();
                        } else {
                            super.onBackPressed();
                        }
                    }
                }
                hotwireUtil.logs("analyse onBack ", "onBack " + fragment);
                // Called with false, so it only scans and logs the fragments; the result is not
                // used.
                getSeriesFragInfo(false);
                if (fragment != null) {
                    // MessagesFragmentV2 and MessagesDetailsFragmentV3 get their default back step
                    // here, because the message check above skipped it.
                    if (fragment instanceof MessagesFragmentV2) {
                        customOnBackPressed();
                    } else if (fragment instanceof MessagesDetailsFragmentV3) {
                        customOnBackPressed();
                    } else if (fragment instanceof SurveyTabsFragment) {

                        // Survey screens forward the press to the fragment's own onBackPressed.
                        Log.e(TAG, "onBackPressed: SurveyTabsFragment ");
                        ((SurveyTabsFragment) fragment).onBackPressed();
                    } else if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(Scheduled_Series_ProgressRecording.IDENTIFIER_TAG)) {
                        ((Scheduled_Series_ProgressRecording) fragment).updateFragment();
                    } else if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(Series_Episode_ProgressRecording.IDENTIFIER_TAG)) {
                        ((Series_Episode_ProgressRecording) fragment).updateFragment();
                    } else if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(Series_Recording_Tab_Record_Details.IDENTIFIER_TAG)) {
                        ((Series_Recording_Tab_Record_Details) fragment).updateFragment();
                    } else if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(ScheduledRecordingsFragment.IDENTIFIER_TAG)) {
                        // Leaving scheduled recordings asks hotwireUtil to recheck the schedule
                        // list.
                        hotwireUtil.checkUpdateScheduleList(this);
                    } else if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(Community_Event_Details.IDENTIFIER_TAG)) {
                        // Leaving event details refreshes the calendar event list (code 3) and
                        // consumes the saved flag when an event was saved; otherwise it locks that
                        // list (code 6).
                        if (cc.getEventSaved()) {
                            cc.setEventSaved(false);
                            updateFragInfo(3);
                        } else {
                            updateFragInfo(6);
                        }
                    } else if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(CalendarEventListViewPagerFragment.IDENTIFIER_TAG)) {
                        // Leaving the event list refreshes CalendarFragmentV2 (code 4).
                        updateFragInfo(4);
                    } else if (fragment.getClass() != null && fragment.getClass().getSimpleName().equalsIgnoreCase(EPG_Record_Details_Fragmnet.IDENTIFIER_TAG)) {
                        manageVisibilityofToolbarText(true);
                    }
                }

            }
            // Runs after any pop, so it sees the new top fragment and leaves full screen when that
            // is the announcements screen.
            getFragmentName();
            // A registered listener is told about the press and the activity then finishes,
            // whatever happened above.
            if (onBackPressListener != null) {
                onBackPressListener.onBackPress();
                finish();
            }
            // Set by getMessageDetailsFragment: one more default back step runs and the flag is
            // cleared, so the next press behaves normally.
            if (isMessagedetailfragmenttag) {
                super.onBackPressed();
                isMessagedetailfragmenttag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default back step (pop or finish) that onBackPressed skips for the message screens.
     */
    public void customOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * True only when the top fragment's tag matches one of the four message tags, ignoring case;
     * no top fragment or no tag gives false.
     */
    public boolean getFragmentMessages() {
        Fragment fragmentphase = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragmentphase != null && fragmentphase.getTag() != null && (fragmentphase.getTag().equalsIgnoreCase(MessagesDetailsFragmentV2.IDENTIFIER_TAG) || (fragmentphase.getTag().equalsIgnoreCase(MessagesListFragmentV2.IDENTIFIER_TAG)) || (fragmentphase.getTag().equalsIgnoreCase(MessagesDetailsFragmentV3.IDENTIFIER_TAG))||(fragmentphase.getTag().equalsIgnoreCase(MessagesFragmentV2.IDENTIFIER_TAG)))) {
            return true;
        }
        return false;
    }

    /**
     * For the two message-detail tags, sets the one-shot flag and runs onBackPressed, whose last
     * step then performs the default back; any other top fragment is left alone.
     */
    public void getMessageDetailsFragment() {
        Fragment fragmentphase = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragmentphase != null && fragmentphase.getTag() != null && fragmentphase.getTag().equalsIgnoreCase(MessagesDetailsFragmentV2.IDENTIFIER_TAG)) {
            isMessagedetailfragmenttag = true;
            onBackPressed();
        } else if (fragmentphase != null && fragmentphase.getTag() != null && fragmentphase.getTag().equalsIgnoreCase(MessagesDetailsFragmentV3.IDENTIFIER_TAG)) {
            isMessagedetailfragmenttag = true;
            onBackPressed();
        }
    }

    /**
     * Only an AnnouncementsFragment on top triggers ExitFullscreen.
     */
    private void getFragmentName() {
        Fragment fragmentphase = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragmentphase instanceof AnnouncementsFragment) {
            hotwireUtil.logs("analyse ", "AnnouncementsFragment");
            ExitFullscreen();
        }
    }

    /**
     * Undoes enterFullScreen and, unlike exitFullScreen, also shows the action bar and calls
     * setDrawerLocked.
     */
    private void ExitFullscreen() {
        settablayoutshown(true);
        setDrawerLocked(false);
        ShowStatusBar();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * true shows the tab bar; GONE, unlike INVISIBLE, removes it from layout so it takes no space.
     * showHideTab uses the opposite sense.
     */
    public void settablayoutshown(boolean isshow) {
        if (isshow) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    public void setDrawerLocked(boolean val) {
        hotwireUtil.logs(IDENTIFIER, " setDrawerLocked " + val);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Clears exactly the two window flags that HideStatusBar adds.
     */
    public void ShowStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        // Response received
    }

    /**
     * Any requested orientation other than SCREEN_ORIENTATION_LOCKED, including the portrait
     * request made for phones in onCreate, is reset to unspecified here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * true hides the tab bar, the opposite sense to settablayoutshown.
     */
    public void showHideTab(boolean isHide) {
        if (isHide) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike onFragmentChange, fragmentTitle must not be null because trim() is called on it; api
     * is passed through to replaceFragmentWithParam.
     */
    @Override
    public void onFragmentChangeWithParametre(Fragment fragment, boolean addToBackStack, String fragmentTitle, String api) {
        if (!fragmentTitle.trim().equals("") && getSupportActionBar() != null) {
            toolbar_title.setText(fragmentTitle);
        }
        hotwireUtil.replaceFragmentWithParam(this, R.id.fragment_container, fragment, fragmentTitle, addToBackStack, true, api);
    }

    /**
     * Each call flips visibility; displayText is applied only when the button becomes visible, so
     * a call that hides it ignores the text.
     */
    @SuppressLint("ResourceType")
    public void toggleAddRecording(String displayText) {
        if (addRecording != null) {
            if (addRecording.getVisibility() == View.VISIBLE)
                addRecording.setVisibility(View.GONE);
            else {
                addRecording.setText(displayText);
                addRecording.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both the up arrow and the home icon in the action bar.
     */
    public void setBackButtonDisable() {
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Writes defaultBackButton and the action bar's home-button state, then returns enable
     * unchanged.
     */
    public boolean HomeUpNavigation(boolean enable) {
        defaultBackButton = enable;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(enable);
        }
        return enable;
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars along with the
     * full-screen flag; ShowStatusBar removes both.
     */
    public void HideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /*
     * Maps the display rotation to a Configuration orientation;
     * tablets are treated as landscape at their natural rotation.
     * */
    public int getorientfromactivity() {
        // Example: a phone at ROTATION_90 gives ORIENTATION_LANDSCAPE and a tablet at ROTATION_90
        // gives ORIENTATION_PORTRAIT; an unknown rotation is treated like ROTATION_0.
        int orientation;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                if (hotwireUtil.isTablet(this)) {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                } else {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                }
                break;

            case Surface.ROTATION_90:
                if (hotwireUtil.isTablet(this)) {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
                break;

            case Surface.ROTATION_180:
                if (hotwireUtil.isTablet(this)) {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                } else {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                }
                break;

            case Surface.ROTATION_270:
                if (hotwireUtil.isTablet(this)) {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
                break;

            default:
                if (hotwireUtil.isTablet(this)) {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                } else {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                }
                break;
        }
        return orientation;
    }

    /**
     * SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19 (KITKAT); enterFullScreen uses this test
     * to choose its flag set.
     */
    public static boolean isImmersiveAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


    /**
     * Background GET of the API info endpoint, started from onResume; its result feeds
     * setConditionForModuleBlock, which may close the activity when the selected TV or property
     * tab is disabled.
     */
    public class ModuleBlock extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {

                URL url = new URL(Const.GET_API_INFO_REQUEST);
                // The connection is wrapped by Firebase Performance for network tracing and cast
                // to HttpsURLConnection; a non-HTTPS URL would throw ClassCastException, caught
                // below so the task returns "".
                HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestProperty("Content-Type", "application/json");
                // Read timeout 150000 ms (150 s) and connect timeout 15000 ms (15 s); the stored
                // access token is sent unchanged as the Authorization header.
                urlConnection.setReadTimeout(150000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestProperty("Authorization", sharedPreference.getAccessToken());
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                int urlConnectionResponseCode = urlConnection.getResponseCode();
                String urlConnectionResponseMessage = urlConnection.getResponseMessage();
                // Only HTTP 200 yields a body; any other status returns the marker "error".
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The body is decoded as ISO-8859-1 and rebuilt line by line with a newline
                    // after each line; 8 is the reader's buffer size in characters.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.ISO_8859_1), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Read Server Response
                    while ((line = rd.readLine()) != null) {
                        // Append server response in string
                        sb.append(line + "\n");
                    }
                    return sb.toString();
                } else {
                    return "error";
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception returns an empty string, which onPostExecute ignores just like
            // "error".
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the main thread; an empty or "error" response leaves mApiInfoData unchanged.
            super.onPostExecute(response);
            if (response != null && !response.equalsIgnoreCase("") && !response.equalsIgnoreCase("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String output = jsonObject.toString();
                    // The body is parsed into a JSONObject and serialized again before JsonUtil
                    // maps it to ApiInfoResponse; a malformed body throws and is caught below.
                    HotwireBaseResponse responses = (HotwireBaseResponse) JsonUtil.convertJsonToModel(output, ApiInfoResponse.class);
                    mApiInfoData = ((ApiInfoResponse) responses).getData();
                    if (mApiInfoData != null) {
                        setConditionForModuleBlock();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks features up with probe AppFeature objects that carry only a code, so contains and
     * indexOf depend on AppFeature.equals matching those probes. A FISIONTV entry with IsEnabled
     * "0" while tab 2 is selected closes the activity; only when FISIONTV is present but not that
     * case is MYPROPERTY checked, closing the activity if it is "0" while tab 3 is selected.
     */
    private void setConditionForModuleBlock() {
        try {

            int POSITION = 0;
            // AppFeature is an inner class, so each probe needs an enclosing ApiInfoResponse
            // instance to be built.
            ApiInfoResponse apiInfoResponse = new ApiInfoResponse();
            ApiInfoResponse.AppFeature appFeatureObject = apiInfoResponse.new AppFeature();
            appFeatureObject.setCode("FISIONTV");


            ApiInfoResponse apiInfoResponseforPlus = new ApiInfoResponse();
            ApiInfoResponse.AppFeature appFeatureObjectforPlus = apiInfoResponseforPlus.new AppFeature();
            appFeatureObjectforPlus.setCode("FISION_TV+_APP");

            if (mApiInfoData != null && mApiInfoData.getAppFeatures().contains(appFeatureObject)) {
                POSITION = mApiInfoData.getAppFeatures().indexOf(appFeatureObject);
                // Example: FISIONTV found at index 4 with IsEnabled "0" and tab 2 stored as
                // selected leads to showUpdateDialog, which finishes the activity.
                if (mApiInfoData != null && mApiInfoData.getAppFeatures().get(POSITION).getIsEnabled().equals("0") && tabObservable.getSelectedTab() == 2) {
                    HotwireApplication.getInstance().isSplashScreenVisible = false;
                    showUpdateDialog();
                } else {
                    ApiInfoResponse apiInfoResponseForProperty = new ApiInfoResponse();
                    ApiInfoResponse.AppFeature appFeatureObjectForProperty = apiInfoResponseForProperty.new AppFeature();
                    appFeatureObjectForProperty.setCode("MYPROPERTY");
                    if (mApiInfoData != null && mApiInfoData.getAppFeatures().contains(appFeatureObjectForProperty)) {
                        int propertyPosition = mApiInfoData.getAppFeatures().indexOf(appFeatureObjectForProperty);

                        mApiInfoData.getAppFeatures().get(POSITION).setIsEnabled("0");

                        if (mApiInfoData != null && mApiInfoData.getAppFeatures().get(propertyPosition).getIsEnabled().equals("0") && tabObservable.getSelectedTab() == 3) {
                            HotwireApplication.getInstance().isSplashScreenVisible = false;
                            showUpdateDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows no dialog; it only finishes the activity.
     */
    private void showUpdateDialog() {
        finish();
    }

    /**
     * Acts only while the dialog is still showing: dismisses it, opens HtmlTextFragment with the
     * article title on the back stack, and turns on the up arrow.
     */
    @Override
    public void option1Selected(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            HtmlTextFragment fragment = new HtmlTextFragment();
            hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment,
                    getString(R.string.article), true, true);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setIcon(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                toolbar_title.setText(getString(R.string.article));
            }
        }
    }

    /**
     * Dismisses the dialog, shows the refresh progress dialog and reloads through
     * hotwireUtil.Load_STBList.
     */
    @Override
    public void option2Selected(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            hotwireUtil.showProgressDialog(this, getString(R.string.refresh_devices));
            hotwireUtil.Load_STBList(this, null);
        }
    }

    @Override
    public void option3Selected(AlertDialog alertDialog) {
        // Only dismisses the dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();

        }
    }

    public void setFullscreen(Activity activity) {
        //No need to implement for dashboard activity
    }

    /**
     * Rebuilds the drawer on a "dvr_menu" broadcast: the adapter is detached and fresh lists
     * assigned before setupSlidingMenu replaces them with the lists from hotwireUtil.
     */
    class DvrMenuReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            hotwireUtil.logs("analyse ", "test123");
            mDrawerList.setAdapter(null);
            menuItemTitles = new ArrayList<>();
            menuIconIds = new ArrayList<>();
            setupSlidingMenu();
        }
    }

    /*
     *  This adapter used to set the items for the sliding menu
     * */

    private class DrawerListAdapter extends BaseAdapter {
        /**
         * Holds the list objects it is given, not copies; the titles decide the row count, so
         * iconIds needs an entry at every title position.
         */
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Integer> iconIds = new ArrayList<>();

        DrawerListAdapter(ArrayList<String> titles, ArrayList<Integer> iconIds) {
            this.titles = titles;
            this.iconIds = iconIds;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so every field is set again on each call.
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(R.layout.sliding_menu_item, parent, false);
            }
            ImageView menu_image_view = convertView.findViewById(R.id.menu_image);
            TextView menu_title = convertView.findViewById(R.id.menu_title);
            menu_image_view.setImageResource(iconIds.get(position));
            menu_title.setText(titles.get(position));
            // The title is stored as the row's tag; the drawer click handler compares this tag
            // text to choose the action.
            convertView.setTag(titles.get(position));
            return convertView;
        }
    }

    /**
     * Observer callback, registered on the service-request observable in onCreate: scrolls the
     * indicator to the position held in tabObservable and selects that tab. With setTabLayout's
     * listener attached, select() ends in onTabSelected or onTabReselected, and both finish this
     * activity.
     */
    @Override
    public void update(Observable o, Object arg) {
        tabLayout.setScrollPosition(tabObservable.getSelectedTab(), 0f, true);

        TabLayout.Tab tab = tabLayout.getTabAt(tabObservable.getSelectedTab());
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void fragmentTitle(String title) {
        toolbar_title.setText(title);
    }

    /**
     * Enter full screen.
     */
    @Override
    public void enterFullScreen() {
        // Hides the tab bar, calls setDrawerLocked, adds the full-screen window flags and sets
        // system UI flags: immersive sticky with hidden navigation on API 19 and up, plain full
        // screen below. exitFullScreen and ExitFullscreen undo it.
        try {
            settablayoutshown(false);
            setDrawerLocked(true);
            HideStatusBar();
            int uiOptions = isImmersiveAvailable()
                    ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeActionBarStatus(boolean status) {// status is true : to show action bar. otherwise hide action bar.
        try {
            ActionBar mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                if (status) {
                    mActionBar.show();
                } else {
                    mActionBar.hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a progress dialog and sends the GO-details request with request code 6; onSuccess
     * hides the dialog for that code, and onNOInternet hides it when offline.
     */
    private void getAppUpdationDetails() {
        showProgressDialog();
        new HotwireNetworkRequest(0, this,
                GET_HOTWIRE_FISION_GO_DETAILS,
                6, this, AppUpdationResponse.class,
                getClass().getSimpleName(), sharedPreference).executeToServer();

    }

    /**
     * For request code 6, the store URL and app identifier of the Android app version are read,
     * and a non-empty store URL leads to openApp. The dialog is hidden first; an exception, for
     * example when getAndroidAppVersion returns null, is caught and hides it again.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        // Response received
        if (requestCode == 6) {
            try {
                hideProgressDialog();
                AppUpdationResponse responses = (AppUpdationResponse) jsonObject;

                AppUpdationResponse.Data appUpdationList = responses.getData();
                if (appUpdationList != null) {
                    String storeURL = appUpdationList.getAndroidAppVersion().getStoreURL();
                    String packageName = appUpdationList.getAndroidAppVersion().getAppIdentifier();
                    if (storeURL != null && !storeURL.equals("")) {
                        openApp(packageName, storeURL);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
            }
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Logs the GO selection event, then starts the installed app through its launch intent or
     * opens the Play Store with the store URL.
     */
    private void openApp(String packageName, String storeURL) {
        FabricIOUtils.logCustomEvent(DashBoardInnerActivity.this, "Fision_Bullet_Fision_Go_Selected", "EventType", "Screen_View");
        if (HotwireUtil.isAppInstalled(this, packageName)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(launchIntent);
        } else {
            HotwireUtil.launchPlayStore(this, packageName, storeURL);
        }
    }


    /**
     * Once set through setOnBackPressListener, onBackPressed calls it on every press and then
     * finishes the activity.
     */
    @SuppressWarnings("UnnecessaryInterfaceModifier")
    public interface OnBackPressListener {
        public void onBackPress();
    }

    public void setFragmentTitle(String title) {
        toolbar_title.setText(title);
    }

    /**
     * Same request shape as ModuleBlock against the GO-details endpoint, with a progress dialog
     * shown in onPreExecute and hidden in onPostExecute; a usable response goes to
     * hotwireUtil.openApp.
     */
    public class OpenFisionGo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {

                URL url = new URL(Const.GET_HOTWIRE_FISION_GO_DETAILS);
                HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setReadTimeout(150000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestProperty("Authorization", sharedPreference.getAccessToken());
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                int urlConnectionResponseCode = urlConnection.getResponseCode();
                String urlConnectionResponseMessage = urlConnection.getResponseMessage();
                // Status 200 yields the body, any other status yields "error", and an exception
                // yields "".
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.ISO_8859_1), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Read Server Response
                    while ((line = rd.readLine()) != null) {
                        // Append server response in string
                        sb.append(line + "\n");
                    }
                    return sb.toString();
                } else {
                    return "error";
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The dialog is hidden before parsing, so it also closes for error and empty
                // responses.
                hideProgressDialog();
                if (response != null && !response.equalsIgnoreCase("") && !response.equalsIgnoreCase("error")) {
                    JSONObject jsonObject = new JSONObject(response);
                    String output = jsonObject.toString();
                    HotwireBaseResponse responses = (HotwireBaseResponse) JsonUtil.convertJsonToModel(output, AppUpdationResponse.class);
                    AppUpdationResponse.Data appUpdationList = ((AppUpdationResponse) responses).getData();
                    if (appUpdationList != null) {
                        String storeURL = appUpdationList.getAndroidAppVersion().getStoreURL();
                        String packageName = appUpdationList.getAndroidAppVersion().getAppIdentifier();
                        if (storeURL != null && !storeURL.equals("")) {
                            hotwireUtil.openApp(packageName, storeURL, DashBoardInnerActivity.this);
                        }
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the drawer at once, without animation (false).
     */
    public void closeDrawerList() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END, false);
        }
    }

    /*
     *  Hides the toolbar when isHide is true, otherwise shows it with its title.
     * */
    public void manageVisibilityofToolbarText(boolean isHide) {
        // GONE removes the whole toolbar; showing it also re-enables the action bar title, which
        // needs setSupportActionBar to have run, as in onCreate.
        if (isHide) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    /*
     * Sets the toolbar title text view.
     * */
    public void SetToolbarTitle(String data) {
        toolbar_title.setText(data);
    }

    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }

    /**
     * Two-step flag handoff: IS_HISTORY_FRAGMENT_lAUNCHED turns into IS_HISTORY_FRAGMENT_Active on
     * the next fragment resume, and while Active stays true each later resume selects tab 0, which
     * finishes the activity through the tab listener. onBackPressed clears Active.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (HotwireUtil.IS_HISTORY_FRAGMENT_Active) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();

        } else if (HotwireUtil.IS_HISTORY_FRAGMENT_lAUNCHED) {
            HotwireUtil.IS_HISTORY_FRAGMENT_Active = true;
            HotwireUtil.IS_HISTORY_FRAGMENT_lAUNCHED = false;
        }
    }


    /**
     * Exit full screen.
     */
    @Override
    public void exitFullScreen() {
        // Restores the tab bar, window flags and system UI, but leaves the action bar and drawer
        // as they are, unlike ExitFullscreen.
        try {
            settablayoutshown(true);
            ShowStatusBar();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans every fragment held by the manager and returns true if any carries the
     * Series_Episode_ProgressRecording tag. With click true, each match also sets cc settings,
     * calls hotwireUtil.clickApiValue and refreshes that fragment.
     */
    public boolean getSeriesFragInfo(boolean click) {
        boolean isSeries = false;
        try {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                    Fragment mFragment = getSupportFragmentManager().getFragments().get(i);
                    hotwireUtil.logs("analyse frag seq ", String.valueOf(i) + "  " + mFragment.getClass().getSimpleName());
                    if (mFragment.getTag() != null && mFragment.getTag().equalsIgnoreCase(Series_Episode_ProgressRecording.IDENTIFIER_TAG)) {
                        isSeries = true;
                        if (click) {
                            cc.setSettings(true);
                            hotwireUtil.clickApiValue(true, this);
                            ((Series_Episode_ProgressRecording) mFragment).updateFragment();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return isSeries;
    }

    /**
     * click is an action code, not a count: 0 refreshes scheduled recordings, 1 messages, 2 past
     * recordings, 3 the calendar event list, 6 locks that list and 4 refreshes CalendarFragmentV2;
     * any other value does nothing. Every matching fragment held by the manager is handled,
     * visible or not.
     */
    public void updateFragInfo(final int click) {
        try {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                    Fragment mFragment = getSupportFragmentManager().getFragments().get(i);
                    hotwireUtil.logs("analyse frag seq ", "updateFragInfo" + String.valueOf(i) + "  " + mFragment.getClass().getSimpleName());
                    if (mFragment.getTag() != null) {
                        if (mFragment.getTag().equalsIgnoreCase(ScheduledRecordingsFragment.IDENTIFIER_TAG)) {
                            if (click == 0) {
                                ((ScheduledRecordingsFragment) mFragment).updateFragment();
                            }
                        } else if (mFragment.getTag().equalsIgnoreCase(MessagesFragmentV2.IDENTIFIER_TAG)) {
                            if (click == 1) {
                                ((MessagesFragmentV2) mFragment).updateFragment();
                            }
                        } else if (mFragment.getTag().equalsIgnoreCase(PastRecordingsFragment.IDENTIFIER_TAG)) {
                            if (click == 2) {
                                ((PastRecordingsFragment) mFragment).updateFragment();
                            }
                        } else if (mFragment.getTag().equalsIgnoreCase(CalendarEventListViewPagerFragment.IDENTIFIER_TAG)) {
                            if (click == 3) {
                                ((CalendarEventListViewPagerFragment) mFragment).updateFragment();
                            }
                            if (click == 6) {
                                ((CalendarEventListViewPagerFragment) mFragment).lockFragment();
                            }
                        } else if (mFragment.getTag().equalsIgnoreCase(CalendarFragmentV2.IDENTIFIER_TAG)) {
                            if (click == 4) {
                                ((CalendarFragmentV2) mFragment).updateFragment();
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
     * Only tabType 0 does anything: it calls cc.getEventDeepLink and logs any exception.
     */
    public void closeProgressBar(int tabType) {
        if (tabType == 0) {
            try {
                cc.getEventDeepLink();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards each connectivity change to the guide: directly when a GuideCanvasEPGNewFragment is
     * on top, or to the current page of a Guide_Search_Viewpager_Fragment's pager when that page
     * is one; other screens ignore it.
     */
    BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // The inherited checkForInternet runs for every broadcast, before the action is
                // checked.
                boolean isConnected = checkForInternet();
                Log.e(TAG, "onReceive: " + isConnected);
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    Log.e(TAG, "onReceive: fragment " + ((fragment != null) ? fragment.getClass().getName() : "null"));
                    if (fragment instanceof Guide_Search_Viewpager_Fragment) {
                        NonswipeViewpager mViewPager = ((Guide_Search_Viewpager_Fragment) fragment).getViewPager();
                        PagerAdapter pagerAdapter = null;
                        if (mViewPager != null) {
                            pagerAdapter = mViewPager.getAdapter();
                        }
                        if (pagerAdapter instanceof FragmentStatePagerAdapter) {
                            // instantiateItem on a FragmentStatePagerAdapter returns the fragment
                            // it already holds for that position and creates one only when none
                            // exists.
                            Fragment mCurrentFragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                            Log.e(TAG, "onReceive: GuideCanvasEPGNewFragment " + mCurrentFragment.getClass().getName());
                            try {
                                if (mCurrentFragment instanceof GuideCanvasEPGNewFragment) {
                                    ((GuideCanvasEPGNewFragment) mCurrentFragment).updateConnectivity(isConnected);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (fragment instanceof GuideCanvasEPGNewFragment) {
                        ((GuideCanvasEPGNewFragment) fragment).updateConnectivity(isConnected);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Called from registerReciever; CONNECTIVITY_ACTION reaches receivers registered at run time
     * like this one, and a registration failure is only printed.
     */
    private void detectNetworkState() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkBroadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
