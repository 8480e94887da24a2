/*
 * Runs the main tabbed screen, which has three parts: a pager that cannot be swiped, an overlay
 * container for screens pushed on top of it, and a right-side drawer of shortcut rows. The tab set
 * and the pages behind it are chosen from the stored user type and the two TV flags. Tab changes
 * go both ways through the application's shared tab observable: a tap records the position there,
 * and update() selects whatever position the observable holds, so deep links, drawer rows and
 * other screens can switch tabs by setting it. Once the pager exists, a stored deep-link endpoint
 * is routed to a tab or to a detail activity. onResume starts guide work once, closes any overlay,
 * registers two in-app receivers and replays a pending DVR redirect; onDestroy undoes the
 * registrations and observer links.
 */
package com.cyvafen.fision.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.DashboardPagerAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.custom_views.NonswipeViewpager;
import com.cyvafen.fision.fragment.dashboard.AccountFragment;
import com.cyvafen.fision.fragment.dashboard.CommunityFragmentV2;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.fragment.dashboard.TvFragment;
import com.cyvafen.fision.fragment.dashboard.tv.TvEquipmentStatusFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.HtmlTextFragment;
import com.cyvafen.fision.interfaces.DialogOptionsInterface;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.CalendarPositionSingelton;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.network.UploadMaker;
import com.cyvafen.fision.observable.DashboardTabSelectionObservable;
import com.cyvafen.fision.observable.JWTTokenReciever;
import com.cyvafen.fision.observable.ServiceRequestOnClickTabObservable;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.services.DeleteEPGdatabaseonDayChangeService;
import com.cyvafen.fision.services.EPGService;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonUtil;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays four listener roles: FragmentChangeListener for screens pushed into the overlay, Observer
 * for the shared tab observables, DialogOptionsInterface for three-button dialogs, and
 * HotwireNetworkResponseListener for request replies.
 */
public class DashBoardActivity extends BaseActivity implements FragmentChangeListener, Observer,
        DialogOptionsInterface, HotwireNetworkResponseListener {

    private static final String TAG = "DashBoardActivity";
    /**
     * Static, so the last item passed to onOptionsItemSelected stays reachable without an
     * instance; it is overwritten on every menu selection.
     */
    public static MenuItem items;
    public DrawerListAdapter mDrawerListAdapter;
    /**
     * Written as the default device id when no base address is stored yet; assigned in initView.
     */
    public String TestRoomID;
    /**
     * Handle to the "ComonData" preferences file, assigned in initView; this class only checks
     * which keys it already contains.
     */
    public SharedPreferences sharedPreferences;
    private NonswipeViewpager viewPager;
    private DashboardPagerAdapter adapter;
    private TabLayout mTabLayout;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ServiceRequestOnClickTabObservable mRequestOnClickTabObservable;
    private FrameLayout fragment_container;
    private DashboardTabSelectionObservable tabObservable;
    /**
     * These two lists run in parallel, so drawer row i shows title i with icon i;
     * DrawerListAdapter reads both, onPrepareOptionsMenu reads the titles, and DvrMenuReciever
     * replaces both before rebuilding.
     */
    private ArrayList<String> menuItemTitles = new ArrayList<>();
    private ArrayList<Integer> menuIconIds = new ArrayList<>();
    private ImageView ivFisionIcon;
    /**
     * gettoken chooses one of these device ids from the stored base address and the living-room
     * flag; all are assigned in initView.
     */
    private String livingRoomID;
    private String FamilyRoomID;
    private String DadRoomID;
    /**
     * Token request address built by gettoken and read by Load_MdsToken; it stays null until
     * gettoken runs.
     */
    private String ipaddr = null;
    /**
     * Load_MdsToken passes this list and Headers to UploadMaker as they are; both start empty
     * here.
     */
    private final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    private final ArrayList<String> Headers = new ArrayList<>();
    /**
     * Callback given to UploadMaker for the token reply; it is built in initView, so Load_MdsToken
     * has to run after initView.
     */
    Response_string<String> GetResponse;
    /**
     * Makes initEPG run only on the first onResume of this activity instance, not on every return
     * to the screen.
     */
    boolean isInit = false;

    /**
     * Set by the first back press and cleared 2000 ms later; while it is true, a back press takes
     * the exit path.
     */
    boolean doubleBackToExitPressedOnce = false;
    private DvrMenuReciever dvrMenuReciever;

    private JWTTokenReciever jwtTokenReciever;
    private JWTTokenValidReciever jwtTokenValidReciever;
    /**
     * Action bar title saved by storeTitle before an overlay screen opens; removeFragments
     * restores it for tab position 3 and then empties it.
     */
    private String oldTitle;
    private Runnable runnable;
    private Handler handlerToken;
    private common_class cc;

    /**
     * The order matters here: super.onCreate and setContentView must come first because initView
     * looks up the toolbar, drawer and pager in the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        cc = new common_class(this);
        hotwireUtil.logs("analyse cancel Dash", getResources().getString(R.string.cancel).concat("   ").concat(getResources().getString(R.string.UnableToFetchInformation))
                .concat(String.valueOf(sharedPreference.getAccessTokenExp())));
        // The token refresh starts here, once per creation and before initView builds the tabs;
        // onResume does not repeat it.
        HotwireNetworkRequest.refreshToken(sharedPreference, DashBoardActivity.this);

        SharedPreferenceManager.store("isRecordingStatusChange", "true");
        initView();

        // Log writing is wrapped so that a failure to save the guide log cannot abort onCreate.
        try {
            HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, " on create Dashboard ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts guide data work. The stored PrevDay value is compared with getCurrentday(), which is
     * a UTC yyyy-MM-dd string. When the key is missing or holds another day, the delete service
     * starts and today is stored, so clearing runs at most once per UTC day across launches. The
     * guide service then starts only when the guide is enabled. Each start is wrapped so that a
     * failure does not escape into onResume.
     */
    private void initEPG() {

        try {
            // equalsIgnoreCase runs only after the null test, so a first launch with no PrevDay
            // takes the clearing branch without a NullPointerException.
            if (SharedPreferenceManager.get("PrevDay", null) == null ||
                    !SharedPreferenceManager.get("PrevDay", null).equalsIgnoreCase(getCurrentday())) {
                try {
                    hotwireUtil.logs(TAG, " initEPG clear OLD EPG ");
                    Intent epgIntent = new Intent(this, DeleteEPGdatabaseonDayChangeService.class);
                    startService(epgIntent);
                    // PrevDay is stored only after startService returns; if the start throws, the
                    // old day stays and the next initEPG call tries the clearing again.
                    SharedPreferenceManager.store("PrevDay", getCurrentday());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // This start is issued after the delete request; both go through startService, so
            // neither blocks this thread.
            if (hotwireUtil.isGuideEnabled(this)) {
                Intent epgIntent = new Intent(this, EPGService.class);
                startService(epgIntent);
            } else {
                hotwireUtil.logs(SupportFragment.IDENTIFIER, " skip EPG Service as guide is disabled...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Init Views
    private void initView() {
        // Builds everything in one pass: toolbar, drawer views, the shared observables, the tab
        // bar and pager, the drawer rows, the token callback and the stored defaults. The
        // observables are fetched before setTabLayoutAndPager because its listener and
        // navigateForBranchIO use tabObservable, and mDrawerList is found before setupSlidingMenu
        // sets its adapter.
        sharedPreferences = null;


        // Fixed device identifiers: gettoken picks one of the first three by base address, and
        // TestRoomID is written as the default device id when no address is stored.
        livingRoomID = "6328d271-e6c8-49ee-938f-3a6fb1885cbf";
        FamilyRoomID = "886a4baa-20f0-42c5-80fa-b2e4c7ba54f7";
        DadRoomID = "662883c0-7df5-4244-8598-b61484aa75ad";
        TestRoomID = "33CDDBD1-1F81-4090-A01A-FB6CFFFE496B";

        // This instance replaces the one made in onCreate and is the one published to the
        // application at the end of this method.
        cc = new common_class(this);
        cc.setHandset(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is cleared because the toolbar shows either the logo image or the
        // toolbar_title text in its place.
        getSupportActionBar().setTitle(null);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        ivFisionIcon = (ImageView) toolbar.findViewById(R.id.ivFisionIcon);
        ivFisionIcon.setVisibility(View.VISIBLE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locking the END drawer closed stops it from being swiped open; onOptionsItemSelected can
        // still open it in code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                GravityCompat.END);
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        RelativeLayout mProgress = (RelativeLayout) findViewById(R.id.mProgress);

        HotwireApplication application = ((HotwireApplication) getApplication());
        // The observable lives on the application object and is shared with other screens; adding
        // this activity routes later selections to update(), and onDestroy removes it again.
        tabObservable = application.getObservable();
        tabObservable.addObserver(this);
        // Reset to the first tab on every creation, so a selection the shared observable still
        // holds from before does not carry over.
        tabObservable.setSelectedTab(0);

        if (tabObservable.getSelectedTab() == 0) {
            ivFisionIcon.setVisibility(View.VISIBLE);

        } else {
            ivFisionIcon.setVisibility(View.GONE);
        }

        // The service request observable is optional here; when the application has none,
        // mRequestOnClickTabObservable stays null.
        if (application.getServiceRequestObservable() != null) {
            mRequestOnClickTabObservable = application.getServiceRequestObservable();
            mRequestOnClickTabObservable.addObserver(this);
        }

        setTabLayoutAndPager();

//set up sliding menu
        setupSlidingMenu();
        // Parses the token reply. The values on cc are emptied first, then each key is read only
        // if its name appears in the raw text. "Token" also occurs inside "RemoteControlToken", so
        // a reply that carries only RemoteControlToken enters the first branch, getString("Token")
        // throws, and the catch skips the remaining reads. A null reply leaves the values emptied.
        GetResponse = new Response_string<String>() {

            @Override
            public void OnRead_response(String string) {
                cc.setTokenEmpty();

                if (string != null) {
                    try {
                        JSONObject json = new JSONObject(string);
                        if (string.contains("Token")) {
                            cc.setMDSToken(json.getString("Token"));
                            cc.setJWTFromMDSToken(sharedPreference.getAccessToken());
                        }
                        if (string.contains("RemoteControlToken")) {
                            cc.setRemoteControlToken(json.getString("RemoteControlToken"));
                        }
                        if (string.contains("ExpirationDate")) {
                            cc.setMDSToken_Expiry(json.getString("ExpirationDate"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        // The defaults below are written only when a key is missing, so values already chosen
        // survive restarts.
        sharedPreferences = getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // The base address and the device id are written together, and only when the ipaddr key is
        // missing.
        if (!sharedPreferences.contains("ipaddr")) {
            cc.setIpaddr("https://voice02.provider.example/RemoteDVRApi/api/v1/");
            cc.setDeviceid(TestRoomID);
        }
        if (!sharedPreferences.contains("Livingroom_DVRslected")) {
            cc.setLivingroom_DVRslected(false);
        }
        if (!sharedPreferences.contains("DVRslected_pos")) {
            cc.setDVRslected_pos(0);
        }
        // Publishes this instance on the application object, so code outside this activity reads
        // the same values.
        HotwireApplication.getInstance().cc_obj = cc;

    }

    /**
     * Builds the tabs and pages from the user type alone. The TV tab and TvFragment depend on type
     * codes rather than the stored TV flags, and the community page comes from
     * hotwireUtil.setCommunityFragment(). Its listener follows the same steps as the one in
     * setTabLayoutAndPager, with fewer icon branches.
     */
    private void setTabLayoutAndPagerOld() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_color_unselected),
                ContextCompat.getColor(this, R.color.colorAccent));

        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.account)).setIcon(R.mipmap.ico_overview_active));
        // Types 1 and 7 get no upgrade tab; the same test gates ServiceFragment below, so tab
        // index and page index stay aligned.
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.upgrade)).setIcon(R.mipmap.ico_services));
        }
        if (!"3".equals(sharedPreference.getAppUserType())
                && !"4".equals(sharedPreference.getAppUserType())
                && !"5".equals(sharedPreference.getAppUserType())
                && !"7".equals(sharedPreference.getAppUserType())
                && !"6".equals(sharedPreference.getAppUserType())
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {
            // Only TV Plus without plain TV gets the my_fision_tv_plus label; every other flag
            // pair that reaches here uses my_fision.
            if (sharedPreference.getHasFisionTV().equalsIgnoreCase("0") && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1")) {
                mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_fision_tv_plus)).setIcon(R.mipmap.ico_fision_tv));
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_fision)).setIcon(R.mipmap.ico_fision_tv));
            }
        }
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())
                && !"3".equals(sharedPreference.getAppUserType())
                && !"4".equals(sharedPreference.getAppUserType())
                && !"5".equals(sharedPreference.getAppUserType())
                && !"6".equals(sharedPreference.getAppUserType())
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_property)).setIcon(R.mipmap.ico_community));
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.support)).setIcon(R.mipmap.ico_support));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (NonswipeViewpager) findViewById(R.id.pager);
        viewPager.setPagingEnabled(false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AccountFragment());
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            fragments.add(new ServiceFragment());
        }
        if (!"7".equals(sharedPreference.getAppUserType())
                && !"3".equals(sharedPreference.getAppUserType())
                && !"4".equals(sharedPreference.getAppUserType())
                && !"5".equals(sharedPreference.getAppUserType())
                && !"6".equals(sharedPreference.getAppUserType())
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {
            fragments.add(new TvFragment());
        }
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())
                && !"3".equals(sharedPreference.getAppUserType())
                && !"4".equals(sharedPreference.getAppUserType())
                && !"5".equals(sharedPreference.getAppUserType())
                && !"6".equals(sharedPreference.getAppUserType())
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {
            fragments.add(hotwireUtil.setCommunityFragment());
        }
        fragments.add(new SupportFragment());

        // The adapter gets the tab count and the fragment list; each add above is paired with a
        // fragment add under the same type test, so both have the same length and order.
        adapter = new DashboardPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount(), fragments);
        if (adapter.getCount() > 1) {
            adapter.getCount();
        }
        // Keeps one page on each side alive; swiping is disabled, so pages change only through tab
        // selection or code.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // When code calls setCurrentItem, this listener moves the tab indicator to match.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hotwireUtil.orientationLockUnlock(tab, DashBoardActivity.this);
                stopCommunityTabProcess();
                removeFragments();
                fragment_container.setVisibility(View.GONE);

                mTabLayout.setTabTextColors(ContextCompat.getColor(DashBoardActivity.this, R.color.tab_color_unselected),
                        ContextCompat.getColor(DashBoardActivity.this, R.color.colorAccent));
                hotwireUtil.logs("analyse tab ", String.valueOf(tab.getPosition()));

                hideProgressDialog();

                viewPager.setCurrentItem(tab.getPosition());
                tabObservable.setSelectedTab(tab.getPosition());
                if (tab.getIcon() != null) {
                    HotwireApplication application = ((HotwireApplication) getApplication());

                    if (tab.getPosition() > 0 && tab.getPosition() <= 4) {
                        cc.setTvFisionClick(false);
                    }

                    if (tab.getText() != null) {
                        if (tab.getPosition() >= 0 && (tab.getText().equals(getString(R.string.my_fision)) || tab.getText().equals(getString(R.string.my_fision_tv_plus)))) {
                            FabricIOUtils.logCustomEvent(DashBoardActivity.this, "My_Fision_Main_Tab_Viewed", "EventType", "Screen_View");
                        } else if (tab.getPosition() >= 0 && tab.getText().equals(getString(R.string.my_property))) {
                            FabricIOUtils.logCustomEvent(DashBoardActivity.this, "Community_Main_Tab_Viewed", "EventType", "Screen_View");
                        }
                    }

                    // first compare user type
                    if ("1".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;

                            case 1:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_fision_tv_active);
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }

                    } else if ("7".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    } else if ("3".equals(sharedPreference.getAppUserType())
                            || "4".equals(sharedPreference.getAppUserType())
                            || "5".equals(sharedPreference.getAppUserType())
                            || "6".equals(sharedPreference.getAppUserType())
                            || "8".equals(sharedPreference.getAppUserType())
                            || "9".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                // java.util.Observable.notifyObservers delivers nothing unless the
                                // observable is marked changed, and setChangedextPos runs just
                                // before it; keep these three calls in this order.
                                mRequestOnClickTabObservable.setSelectedTabPos(true);
                                mRequestOnClickTabObservable.setChangedextPos();
                                mRequestOnClickTabObservable.notifyObservers();
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    } else {
                        // for user  type other than mentioned above
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                mRequestOnClickTabObservable.setSelectedTabPos(true);
                                mRequestOnClickTabObservable.setChangedextPos();
                                mRequestOnClickTabObservable.notifyObservers();
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_fision_tv_active);
                                break;
                            case 3:
                                application.isFisionTvSelected = false;
                                String equipmentStatusCode = hotwireUtil.equipmentStatusForCommunity();

                                if (equipmentStatusCode != null && equipmentStatusCode.equals("COMMUNITY_AVAILABLE")) {
                                    if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0 && cc.getMrSubIdCommunity().length() > 0) {
                                        BroadCastManager.sendLocalBoardCast("REFRESH_COMMUNITY");
                                        CalendarPositionSingelton.getInstance().destory();// clear the saved position once move to another tab
                                    }
                                }
                                tab.setIcon(R.mipmap.ico_community_active);
                                break;
                            case 4:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    }
                    // Position 0 shows the logo image; every other tab hides it and shows the
                    // tab's own text as the title.
                    if (tab.getPosition() == 0) {
                        if (getSupportActionBar() != null) {

                            toolbar.setTitle("");
                            ivFisionIcon.setVisibility(View.VISIBLE);
                            toolbar_title.setVisibility(View.GONE);
                        }
                    } else {

                        if (getSupportActionBar() != null) {

                            toolbar.setTitle("");
                            ivFisionIcon.setVisibility(View.GONE);
                            toolbar_title.setVisibility(View.VISIBLE);
                        }
                        TabLayout.Tab tabLayoutCurrentTab = mTabLayout.getTabAt(tabObservable.getSelectedTab());
                        if (tabLayoutCurrentTab != null) {

                            toolbarText = String.valueOf(tabLayoutCurrentTab.getText());
                            toolbar_title.setText(toolbarText);
                        }
                    }

                    Logger.getInstance().LogE("viewPager", "" + viewPager.getCurrentItem());
                }
            }

            // Gives the tab being left its plain icon, using the same type branches as
            // onTabSelected.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getIcon() != null) {
                    mTabLayout.setTabTextColors(ContextCompat.getColor(DashBoardActivity.this, R.color.tab_color_unselected),
                            ContextCompat.getColor(DashBoardActivity.this, R.color.colorAccent));

                    // first compare user type
                    if ("1".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;

                            case 1:
                                tab.setIcon(R.mipmap.ico_fision_tv);
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }

                    } else if ("7".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }
                    } else if ("3".equals(sharedPreference.getAppUserType())
                            || "4".equals(sharedPreference.getAppUserType())
                            || "5".equals(sharedPreference.getAppUserType())
                            || "6".equals(sharedPreference.getAppUserType())
                            || "8".equals(sharedPreference.getAppUserType())
                            || "9".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services);
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }
                    } else {
                        // for user  type other than mentioned above
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services);
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_fision_tv);
                                break;
                            case 3:
                                tab.setIcon(R.mipmap.ico_community);
                                break;
                            case 4:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Called last, so viewPager, mTabLayout and the adapter exist before a deep link moves
        // them.
        navigateForBranchIO();
    }

    /**
     * Builds the tab bar and pager for the current user. The TV tab and TvFragment appear when
     * either TV flag is "1" and the type is not 8 or 9. The upgrade tab and ServiceFragment are
     * skipped for types 1 and 7, and the property tab and community page appear only for types
     * outside 1 and 3 to 9. For example, type "0" with hasFisionTV "1" gets Account, Upgrade, TV,
     * Property, Support at positions 0 to 4, while type "1" with TV gets Account, TV, Support.
     */
    private void setTabLayoutAndPager() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_color_unselected),
                ContextCompat.getColor(this, R.color.colorAccent));

        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.account)).setIcon(R.mipmap.ico_overview_active));
        Log.e(TAG, "setTabLayoutAndPager: " + sharedPreference.getAppUserType());

        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.upgrade)).setIcon(R.mipmap.ico_services));
        }
        // getHasFisionTV and getHasFisionTVPlus are called on directly, so both must return
        // non-null strings.
        if ((sharedPreference.getHasFisionTV().equalsIgnoreCase("1")
                || sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1"))
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {

            // With TV Plus only (flags "0" and "1") the tab reads my_fision_tv_plus; any other
            // combination reaching here reads my_fision. The listener below recognises the TV tab
            // by these two texts.
            if (sharedPreference.getHasFisionTV().equalsIgnoreCase("0")
                    && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1")) {
                mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_fision_tv_plus)).setIcon(R.mipmap.ico_fision_tv));
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_fision)).setIcon(R.mipmap.ico_fision_tv));
            }
        }
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())
                && !"3".equals(sharedPreference.getAppUserType())
                && !"4".equals(sharedPreference.getAppUserType())
                && !"5".equals(sharedPreference.getAppUserType())
                && !"6".equals(sharedPreference.getAppUserType())
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_property)).setIcon(R.mipmap.ico_community));
            Log.e(TAG, "setTabLayoutAndPager: add community icon" + sharedPreference.getAppUserType());
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.support)).setIcon(R.mipmap.ico_support));

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (NonswipeViewpager) findViewById(R.id.pager);
        viewPager.setPagingEnabled(false);

        // Each fragment add mirrors the tab add above under the same condition, so page i sits
        // under tab i.
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new AccountFragment());

        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            fragments.add(new ServiceFragment());
        }
        if ((sharedPreference.getHasFisionTV().equalsIgnoreCase("1")
                || sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1"))
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {
            fragments.add(new TvFragment());
        }

        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())
                && !"3".equals(sharedPreference.getAppUserType())
                && !"4".equals(sharedPreference.getAppUserType())
                && !"5".equals(sharedPreference.getAppUserType())
                && !"6".equals(sharedPreference.getAppUserType())
                && !"8".equals(sharedPreference.getAppUserType())
                && !"9".equals(sharedPreference.getAppUserType())) {
            Log.e(TAG, "setTabLayoutAndPager: add community fragment" + sharedPreference.getAppUserType());

            // set community fragments
            fragments.add(hotwireUtil.setCommunityFragmentV2(HotwireUtil.communityPortalType(sharedPreference)));
        }
        fragments.add(new SupportFragment());

        // The tab count is read after all tabs are added, so it equals fragments.size() when the
        // paired conditions match.
        adapter = new DashboardPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount(), fragments);
        if (adapter.getCount() > 1) {
            adapter.getCount();
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Tab clicks drive the pager. Each selection stops the community page's work, closes any
        // overlay screen, moves the pager and records the position in tabObservable, then swaps
        // icons and updates the toolbar. stopCommunityTabProcess runs before setCurrentItem, so
        // getCurrentFragment still returns the page being left.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hotwireUtil.orientationLockUnlock(tab, DashBoardActivity.this);
                stopCommunityTabProcess();
                removeFragments();
                fragment_container.setVisibility(View.GONE);

                mTabLayout.setTabTextColors(ContextCompat.getColor(DashBoardActivity.this, R.color.tab_color_unselected),
                        ContextCompat.getColor(DashBoardActivity.this, R.color.colorAccent));
                hotwireUtil.logs("analyse tab ", String.valueOf(tab.getPosition()));

                // A progress dialog that is still showing is closed before the new page appears.
                hideProgressDialog();

                viewPager.setCurrentItem(tab.getPosition());
                // Recording the position lets update(), removeFragments and the toolbar code below
                // read the same selected index.
                tabObservable.setSelectedTab(tab.getPosition());
                Log.e(TAG, "setTabLayoutAndPager onTabSelected: " + tab.getPosition() + " " + sharedPreference.getHasFisionTV() + " " + sharedPreference.getHasFisionTVPlus());

                // Every tab added in this method has an icon, so this test holds for each of them.
                if (tab.getIcon() != null) {
                    HotwireApplication application = ((HotwireApplication) getApplication());

                    // Any tab other than the first clears the TV click flag; no layout built here
                    // has a position above 4.
                    if (tab.getPosition() > 0 && tab.getPosition() <= 4) {
                        cc.setTvFisionClick(false);
                    }

                    // Analytics events are chosen by tab text rather than position, because the TV
                    // and property tabs shift position with the user type.
                    if (tab.getText() != null) {
                        if (tab.getPosition() >= 0 && (tab.getText().equals(getString(R.string.my_fision)) || tab.getText().equals(getString(R.string.my_fision_tv_plus)))) {
                            FabricIOUtils.logCustomEvent(DashBoardActivity.this, "My_Fision_Main_Tab_Viewed", "EventType", "Screen_View");
                        } else if (tab.getPosition() >= 0 && tab.getText().equals(getString(R.string.my_property))) {
                            FabricIOUtils.logCustomEvent(DashBoardActivity.this, "Community_Main_Tab_Viewed", "EventType", "Screen_View");
                        }
                    }

                    // first compare user type
                    if ("1".equals(sharedPreference.getAppUserType())
                            && (sharedPreference.getHasFisionTV().equalsIgnoreCase("1") || sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1"))) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_fision_tv_active);
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }

                    } else if ("7".equals(sharedPreference.getAppUserType()) || "1".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    } else if ("3".equals(sharedPreference.getAppUserType())
                            || "4".equals(sharedPreference.getAppUserType())
                            || "5".equals(sharedPreference.getAppUserType())
                            || "6".equals(sharedPreference.getAppUserType())
                            || "8".equals(sharedPreference.getAppUserType())
                            || "9".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                // java.util.Observable.notifyObservers delivers nothing unless the
                                // observable is marked changed, and setChangedextPos runs just
                                // before it; keep these three calls in this order.
                                mRequestOnClickTabObservable.setSelectedTabPos(true);
                                mRequestOnClickTabObservable.setChangedextPos();
                                mRequestOnClickTabObservable.notifyObservers();
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    } else if (("0".equals(sharedPreference.getAppUserType()) || "2".equals(sharedPreference.getAppUserType()))
                            && sharedPreference.getHasFisionTV().equalsIgnoreCase("0") && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("0")) {
                        // does not have fision TV
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                mRequestOnClickTabObservable.setSelectedTabPos(true);
                                mRequestOnClickTabObservable.setChangedextPos();
                                mRequestOnClickTabObservable.notifyObservers();
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                // The community refresh broadcast is sent only when the equipment
                                // status is COMMUNITY_AVAILABLE and cc holds a non-empty MR
                                // subscriber id list and community id; otherwise only the icon
                                // changes.
                                String equipmentStatusCode = hotwireUtil.equipmentStatusForCommunity();

                                if (equipmentStatusCode != null && equipmentStatusCode.equals("COMMUNITY_AVAILABLE")) {
                                    if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0 && cc.getMrSubIdCommunity().length() > 0) {
                                        BroadCastManager.sendLocalBoardCast("REFRESH_COMMUNITY");
                                        CalendarPositionSingelton.getInstance().destory();// clear the saved position once move to another tab
                                    }
                                }
                                tab.setIcon(R.mipmap.ico_community_active);

                                break;
                            case 3:
                                application.isFisionTvSelected = false;

                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }

                    } else if (mTabLayout.getTabAt(2) != null && !Objects.equals(mTabLayout.getTabAt(2).getText(), getString(R.string.my_fision)) && !Objects.equals(mTabLayout.getTabAt(2).getText(), getString(R.string.my_fision_tv_plus))) {
                        // for user  type other than mentioned above
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                mRequestOnClickTabObservable.setSelectedTabPos(true);
                                mRequestOnClickTabObservable.setChangedextPos();
                                mRequestOnClickTabObservable.notifyObservers();
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                String equipmentStatusCode = hotwireUtil.equipmentStatusForCommunity();
                                if (equipmentStatusCode != null && equipmentStatusCode.equals("COMMUNITY_AVAILABLE")) {

                                    if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0 && cc.getMrSubIdCommunity().length() > 0) {
                                        BroadCastManager.sendLocalBoardCast("REFRESH_COMMUNITY");
                                        CalendarPositionSingelton.getInstance().destory();// clear the saved position once move to another tab
                                    }
                                }
                                tab.setIcon(R.mipmap.ico_community_active);
                                break;
                            case 3:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    } else {
                        // for user  type other than mentioned above
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview_active);
                                application.isFisionTvSelected = false;
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services_active);
                                mRequestOnClickTabObservable.setSelectedTabPos(true);
                                mRequestOnClickTabObservable.setChangedextPos();
                                mRequestOnClickTabObservable.notifyObservers();
                                break;
                            case 2:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_fision_tv_active);
                                break;
                            case 3:
                                application.isFisionTvSelected = false;
                                String equipmentStatusCode = hotwireUtil.equipmentStatusForCommunity();
                                if (equipmentStatusCode != null && equipmentStatusCode.equals("COMMUNITY_AVAILABLE")) {

                                    if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0 && cc.getMrSubIdCommunity().length() > 0) {
                                        BroadCastManager.sendLocalBoardCast("REFRESH_COMMUNITY");
                                        CalendarPositionSingelton.getInstance().destory();// clear the saved position once move to another tab
                                    }
                                }
                                tab.setIcon(R.mipmap.ico_community_active);
                                break;
                            case 4:
                                application.isFisionTvSelected = false;
                                tab.setIcon(R.mipmap.ico_support_active);
                                break;
                        }
                    }
                    // Position 0 shows the logo image; every other tab hides it and shows the
                    // tab's own text as the title.
                    if (tab.getPosition() == 0) {

                        if (getSupportActionBar() != null) {

                            toolbar.setTitle("");
                            ivFisionIcon.setVisibility(View.VISIBLE);
                            toolbar_title.setVisibility(View.GONE);
                        }
                    } else {
                        if (getSupportActionBar() != null) {

                            toolbar.setTitle("");
                            ivFisionIcon.setVisibility(View.GONE);
                            toolbar_title.setVisibility(View.VISIBLE);
                        }
                        // Reads the position just stored in tabObservable, so the title is the
                        // text of the tab being selected.
                        TabLayout.Tab tabLayoutCurrentTab = mTabLayout.getTabAt(tabObservable.getSelectedTab());
                        if (tabLayoutCurrentTab != null) {

                            toolbarText = String.valueOf(tabLayoutCurrentTab.getText());
                            toolbar_title.setText(toolbarText);
                        }
                    }

                    Logger.getInstance().LogE("viewPager", "" + viewPager.getCurrentItem());
                }
            }

            // Gives the tab being left its plain icon. The branches run in the same order as in
            // onTabSelected, so each position maps to the same tab.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getIcon() != null) {
                    mTabLayout.setTabTextColors(ContextCompat.getColor(DashBoardActivity.this, R.color.tab_color_unselected),
                            ContextCompat.getColor(DashBoardActivity.this, R.color.colorAccent));

                    // first compare user type
                    if ("1".equals(sharedPreference.getAppUserType())
                            && (sharedPreference.getHasFisionTV().equalsIgnoreCase("1") || sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("1"))) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;

                            case 1:
                                tab.setIcon(R.mipmap.ico_fision_tv);
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }

                    } else if ("7".equals(sharedPreference.getAppUserType()) || "1".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }
                    } else if ("3".equals(sharedPreference.getAppUserType())
                            || "4".equals(sharedPreference.getAppUserType())
                            || "5".equals(sharedPreference.getAppUserType())
                            || "6".equals(sharedPreference.getAppUserType())
                            || "8".equals(sharedPreference.getAppUserType())
                            || "9".equals(sharedPreference.getAppUserType())) {
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services);
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }
                    } else if (("0".equals(sharedPreference.getAppUserType()) || "2".equals(sharedPreference.getAppUserType()))
                            && sharedPreference.getHasFisionTV().equalsIgnoreCase("0") && sharedPreference.getHasFisionTVPlus().equalsIgnoreCase("0")) {
                        // does not have fision TV
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services);   // services was selected
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_community);  // community was selected
                                break;
                            case 3:
                                tab.setIcon(R.mipmap.ico_support);  // support was selected
                                break;
                        }
                    } else if (mTabLayout.getTabAt(2) != null && !Objects.equals(mTabLayout.getTabAt(2).getText(), getString(R.string.my_fision)) && !Objects.equals(mTabLayout.getTabAt(2).getText(), getString(R.string.my_fision_tv_plus))) {
                        // for user  type other than mentioned above
                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services);   // services was selected
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_community);  // community was selected
                                break;
                            case 3:
                                tab.setIcon(R.mipmap.ico_support);  // support was selected
                                break;
                        }
                    } else {

                        switch (tab.getPosition()) {
                            case 0:
                                tab.setIcon(R.mipmap.ico_overview);
                                break;
                            case 1:
                                tab.setIcon(R.mipmap.ico_services);   // services was selected
                                break;
                            case 2:
                                tab.setIcon(R.mipmap.ico_fision_tv);  // fision tv was selected
                                break;
                            case 3:
                                tab.setIcon(R.mipmap.ico_community);  // community was selected
                                break;
                            case 4:
                                tab.setIcon(R.mipmap.ico_support);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Called last, so viewPager, mTabLayout and the adapter exist before a deep link moves
        // them.
        navigateForBranchIO();
    }

    /**
     * Routes the stored deep-link endpoint. A known endpoint name picks a tab; for some names this
     * waits for BranchIOUtils.logout and moves the tab inside its callback. Any other value is
     * searched for type=message, type=event or type=menu markers, which open detail activities.
     * Nothing happens when the endpoint is null or empty.
     */
    private void navigateForBranchIO() {
        // Fetching and adding again does no harm: java.util.Observable.addObserver skips an
        // observer that is already registered.
        tabObservable = ((HotwireApplication) getApplication()).getObservable();
        tabObservable.addObserver(this);

        // The null and empty check protects the string switch below, which would throw on a null
        // value.
        if (BranchIOUtils.getLatestLinkEndPoint(this, sharedPreference) != null && BranchIOUtils.getLatestLinkEndPoint(this, sharedPreference).length() != 0) {
            String latestLinkEndPoint = BranchIOUtils.getLatestLinkEndPoint(this, sharedPreference);
            switch (latestLinkEndPoint) {
                case "support_fision_tv_news":
                case "support_fision_tv_help_videos":

                    // Support is position 4 in the full layout. For types 1, 3 and 7 Support is
                    // the last tab.
                    if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType()) && !"3".equals(sharedPreference.getAppUserType())) {
                        viewPager.setCurrentItem(4);
                        mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
                        tabObservable.setSelectedTab(4);
                        return;
                    }
                    // Example: type 1 with a TV flag has Account, TV, Support, so getTabCount() -
                    // 1 gives 2.
                    viewPager.setCurrentItem(mTabLayout.getTabCount() - 1);
                    // Tab 0 was created with the active overview icon, so it gets the plain one
                    // when another tab is chosen here.
                    mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
                    tabObservable.setSelectedTab(mTabLayout.getTabCount() - 1);

                    break;

                case "fision_tv_remote_control":
                case "fision_tv_channel_lineup":
                case "fision_tv_series_list":
                case "tve":
                case "fision_go":
                case "fision_tv":
                case "fision_tv_scheduled_list":
                case "fision_tv_plus":
                case "fision_tv_recorded_list":
                case "fision_tv_guide":
                    // TV endpoints go to position 2 for most types and to 1 for types 1 and 7,
                    // which have no upgrade tab.
                    if (!"1".equals(sharedPreference.getAppUserType()) &&
                            !"7".equals(sharedPreference.getAppUserType())) {
                        moveToSelectedTab(2);

                    } else {
                        moveToSelectedTab(1);
                    }
                    return;

                case "my_fision":
                    // The tab move waits for the logout callback; the status is only logged, and
                    // navigation runs whatever it is.
                    BranchIOUtils.logout(this, logOutStatus -> {
                        Logger.getInstance().LogD(TAG, "Logout status my_fision " + logOutStatus);
                        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
                            moveToSelectedTab(2);

                        } else {
                            moveToSelectedTab(1);
                        }
                    });
                    return;

                case "payment_history":
                case "billing_info_rtw":
                case "billing_info":
                case "billpay":
                case "manage_autopay_rtw":
                case "live_chat":
                case "billpay_rtw":
                    // Billing and chat endpoints stay on the first tab.
                    viewPager.setCurrentItem(0);
                    mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
                    tabObservable.setSelectedTab(0);
                    return;

                case "support":
                    BranchIOUtils.logout(this, logOutStatus -> {
                        Logger.getInstance().LogD(TAG, "Logout Status support : " + logOutStatus);

                        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())
                                && !"3".equals(sharedPreference.getAppUserType())) {
                            viewPager.setCurrentItem(4);
                            mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
                            tabObservable.setSelectedTab(4);
                        } else {
                            viewPager.setCurrentItem(mTabLayout.getTabCount() - 1);
                            mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
                            tabObservable.setSelectedTab(mTabLayout.getTabCount() - 1);
                        }

                    });
                    return;

                case "community":
                    BranchIOUtils.logout(this, logOutStatus -> {
                        Logger.getInstance().LogD(TAG, "Logout status community " + logOutStatus);
                        // Community goes to position 3, which is the property tab in the five-tab
                        // layout.
                        moveToSelectedTab(3);
                    });
                    return;

                case "television":
                case "voice":
                case "bundles":
                case "bulk_services":
                case "internet":
                case "my_services":
                case "home_security":
                case "services":
                case "scheduled_rss":
                case "installation":
                    // Service endpoints go to position 1, the upgrade tab in layouts that have
                    // one.
                    moveToSelectedTab(1);
                    return;

                case "help_faq":
                case "account_manager":
                case "about":
                case "call_customer_service":
                case "email_customer_service":

                    if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())
                            && !"3".equals(sharedPreference.getAppUserType())) {
                        viewPager.setCurrentItem(4);
                        mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
                        tabObservable.setSelectedTab(4);

                    } else {
                        viewPager.setCurrentItem(mTabLayout.getTabCount() - 1);
                        mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
                        tabObservable.setSelectedTab(mTabLayout.getTabCount() - 1);
                    }
                    return;

                case "community_messages":
                case "community_calendar":
                    if (!"1".equals(sharedPreference.getAppUserType()) &&
                            !"7".equals(sharedPreference.getAppUserType())) {
                        // Community messages and the calendar use position 3, or 2 for types 1 and
                        // 7, whose layouts are one tab shorter.
                        moveToSelectedTab(3);
                    } else {
                        moveToSelectedTab(2);
                    }
                    return;

                default:
                    break;
            }
            // Reached after the default case, and also by the support news and help-video cases,
            // which break instead of returning for types 1, 3 and 7.
            String latestLinkEndPoint1 = BranchIOUtils.getLatestLinkEndPoint(this, sharedPreference);
            if (latestLinkEndPoint1.contains("type=message") ||
                    latestLinkEndPoint1.contains("type=event")
                    || latestLinkEndPoint1.contains("type=menu")) {

                if (latestLinkEndPoint1.contains("type=event")) {
                    // For an event link, cc is flagged as an event deep link before the detail
                    // screen opens with the id that BranchIOUtils.getMessageId returns for the
                    // eventId key.
                    closeProgressBar(0);
                    cc.setEventDeepLink(true);

                    Intent intent = new Intent(this, DeepLinkEventDetailActivity.class);
                    intent.putExtra("EventDeepLinkId", BranchIOUtils.getMessageId(this, "eventId"));
                    startActivity(intent);

                    // This logout runs after the detail activity is started, and its status is
                    // only logged.
                    BranchIOUtils.logout(this, logOutStatus -> {
                        Logger.getInstance().LogD(getClass().getSimpleName(), "Logout Status type=event : " + logOutStatus);
                    });
                }
                // Runs for all three markers, including type=menu, which opens nothing else here.
                hotwireUtil.setCOMM_IP_ADDR(this, cc);
                if (latestLinkEndPoint1.contains("type=message")) {
                    closeProgressBar(0);
                    cc.setEventDeepLink(true);

                    Intent messageDetailIntent = new Intent(this, DeepLinkMessageDetailActivity.class);
                    messageDetailIntent.putExtra("MessageDeepLinkId", BranchIOUtils.getMessageId(this, "messageId"));
                    startActivity(messageDetailIntent);
                    BranchIOUtils.logout(this, logOutStatus -> {
                        Logger.getInstance().LogD(getClass().getSimpleName(), "Logout Status type=message : " + logOutStatus);
                    });


                }
                hotwireUtil.logs("analyse sp ", String.valueOf(cc.getSplashReloadStatus()));
                // After a message or event link with a splash reload pending, the splash flag is
                // set; onResume checks it with getSplashApiStatus, clears it and moves to position
                // 3.
                if (((latestLinkEndPoint1.contains("type=message")) || (latestLinkEndPoint1.contains("type=event")))) {
                    if (cc.getSplashReloadStatus()) {
                        cc.setSplashAPI(true);
                    }
                }

            }
        }
    }

    /**
     * Moves the pager and the observable to positionOfTab and notifies the service request
     * observers. Tab 0 gets the plain overview icon, and the target tab gets ico_community for any
     * position passed. If the position has no tab, getTabAt returns null and the exception is
     * caught and printed after the pager has already moved. A null mRequestOnClickTabObservable
     * ends the same way once the selection is stored.
     */
    private void moveToSelectedTab(int positionOfTab) {
        try {
            viewPager.setCurrentItem(positionOfTab);
            mTabLayout.getTabAt(0).setIcon(R.mipmap.ico_overview);
            mTabLayout.getTabAt(positionOfTab).setIcon(R.mipmap.ico_community);
            tabObservable.setSelectedTab(positionOfTab);

            mRequestOnClickTabObservable.setSelectedTabPos(true);
            mRequestOnClickTabObservable.setChangedextPos();
            mRequestOnClickTabObservable.notifyObservers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the drawer rows from hotwireUtil.getBulletMenuTitleIconList and wires the row click
     * handler, which dispatches on the row view's tag that DrawerListAdapter sets to the row
     * title. invalidateOptionsMenu at the end makes onPrepareOptionsMenu re-check whether the
     * options item shows, so it must run after the title list is replaced.
     */
    public void setupSlidingMenu() {

        Pair<ArrayList<String>, ArrayList<Integer>> titleIconList;
        titleIconList = hotwireUtil.getBulletMenuTitleIconList(this);
        menuItemTitles = titleIconList.first;
        menuIconIds = titleIconList.second;

        mDrawerListAdapter = new DrawerListAdapter(menuItemTitles, menuIconIds);
        mDrawerList.setAdapter(mDrawerListAdapter);
        mDrawerList.setOnItemClickListener((parent, clickedView, position, id) -> {
            // The drawer closes first, so the chosen screen is not hidden behind it.
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            }
            // DrawerList Fision Go Click
            if (clickedView.getTag().toString().equalsIgnoreCase(getString(R.string.fision_go)) && cc.isFisionGoEnabled() && !cc.isTitleBar(getSupportActionBar(), getResources().getString(R.string.fision_go)) ) {
                try {

                    // The current title is saved before the overlay replaces it, so
                    // removeFragments can restore it.
                    storeTitle();
                    fragment_container.setVisibility(View.VISIBLE);

                    setFragmentTitle(getResources().getString(R.string.fision_go), false, false);

                    // Created by reflection from IDENTIFIER, which must therefore hold a fully
                    // qualified class name; any failure is caught by the surrounding handler.
                    Fragment tvEquipmentStatusFragment = (Fragment) Class.forName(TvEquipmentStatusFragment.IDENTIFIER).newInstance();

                    String status_code_detail = hotwireUtil.equipmentStatusForFisionGo();
                    // A non-null equipment status shows the status screen with that detail. A null
                    // status sends the app lookup request instead; its reply, request id 6,
                    // reaches onSuccess, which opens the app or its store page.
                    if (status_code_detail != null) {
                        Bundle args2 = new Bundle();
                        args2.putString("toolBarTitle", getResources().getString(R.string.fision_go));
                        args2.putString("fragment_to_tv_equipment", status_code_detail);
                        if (tvEquipmentStatusFragment != null) {
                            tvEquipmentStatusFragment.setArguments(args2);
                        }

                        // toolbarText, the title last set by the tab listener, is passed as the
                        // fragment name.
                        hotwireUtil.replaceFragment(DashBoardActivity.this, R.id.fragment_container, tvEquipmentStatusFragment,

                                toolbarText, false, false);

                    } else {
                        getAppUpdationDetails();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (clickedView.getTag().toString().equalsIgnoreCase(getString(R.string.remote_control))) {
                // Only a paired set-top remote opens the control screen; otherwise hotwireUtil
                // shows the pairing dialog.
                if (hotwireUtil.isStbPairedRCU(cc)) {
                    FabricIOUtils.logCustomEvent(DashBoardActivity.this, "Fision_Bullet_Remote_Control_Selected", "EventType", "Screen_View");
                    startActivity(new Intent(this, RemoteControlActivity.class));
                } else {
                    if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                        mDrawerLayout.closeDrawer(GravityCompat.END);
                    }
                    hotwireUtil.createRcuPairedDialog(this, this, cc);
                }
            } else if (clickedView.getTag().toString().equalsIgnoreCase("DVR")) {
                hotwireUtil.logs("analyse click ", " Dashboard ");
                // The tag is compared again here with equals, which is case-sensitive, and the row
                // acts only when the DVR menu is enabled.
                if (clickedView.getTag().equals("DVR") && cc.isDVRMenuEnabled()) {
                    FabricIOUtils.logCustomEvent(DashBoardActivity.this, "Fision_Bullet_DVR_Selected", "EventType", "Screen_View");

                    if (tabObservable != null) {
                        cc.setTvFisionClick(false);
                        // RedirectToRDVR reads this flag on resume, and navigateToTvFragment
                        // clears it once the TV page takes the redirect.
                        cc.setRDVRRedirect(true);
                        // The TV tab is position 2, or 1 for types 1 and 7, which lack the upgrade
                        // tab.
                        if (!"1".equals(sharedPreference.getAppUserType())
                                && !"7".equals(sharedPreference.getAppUserType())
                        ) {
                            viewPager.setCurrentItem(2);
                            tabObservable.setSelectedTab(2);
                        } else {
                            viewPager.setCurrentItem(1);
                            tabObservable.setSelectedTab(1);
                        }
                        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                            mDrawerLayout.closeDrawer(GravityCompat.END);
                        }
                        // Runs after the pager has moved, so getCurrentFragment returns the TV
                        // page when that page exists.
                        navigateToTvFragment();
                    }
                }
            }
        });
        invalidateOptionsMenu();
    }

    /**
     * Appends the optional drawer titles in a fixed order (GO, remote control, DVR), reading each
     * feature flag from cc at call time.
     */
    private void addSlidingMenuTitles() {
        if (cc.isFisionGoEnabled() && !hotwireUtil.isFisionWorkUser(this)) {
            menuItemTitles.add(getString(R.string.fision_go));
        }
        if (hotwireUtil.isnotempty(cc.getstblist()) && cc.isHasIPTV()) {
            menuItemTitles.add(getString(R.string.remote_control));
        }

        if (cc.isDVRMenuEnabled()) {
            menuItemTitles.add("DVR");
        }
    }

    /**
     * Appends icons in the same order as addSlidingMenuTitles; DrawerListAdapter indexes both
     * lists by row, so the nth icon belongs to the nth title.
     */
    private void addSlidingMenuIcons() {
        if (cc.isFisionGoEnabled()  && !"1".equals(sharedPreference.getAppUserType())  && !"7".equals(sharedPreference.getAppUserType()) ){
            menuIconIds.add(R.drawable.ic_bulletmenu_go);
        }

        if (hotwireUtil.isnotempty(cc.getstblist()) && cc.isHasIPTV()) {
            menuIconIds.add(R.drawable.ic_bulletmenu_remotecontrol);
        }
        if (cc.isDVRMenuEnabled()) {
            menuIconIds.add(R.drawable.ic_bulletmenu_dvr);
        }
    }

    /**
     * Both observables live on the application, so removing this activity from them stops them
     * from notifying, and holding, a destroyed activity; the receivers are unregistered for the
     * same reason.
     */
    @Override
    protected void onDestroy() {
        try {
            HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, " on Destroy Dashboard page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        unregisterreciever();
        if (tabObservable != null) {
            tabObservable.deleteObserver(this);
        }
        if (mRequestOnClickTabObservable != null) {
            mRequestOnClickTabObservable.deleteObserver(this);
        }
        hotwireUtil.logs("analyse onDestroy ", "JWT onDestroy");
    }

    /**
     * Runs on every return to the screen. It applies a pending splash move to position 3, starts
     * guide work on the first resume only, closes any overlay screen, registers the receivers if
     * needed and replays a pending DVR redirect. Registration is null-guarded, so repeated resumes
     * do not register twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hotwireUtil.logs("analyse RESP ---", " DB onResume");
        if (hotwireUtil.getSplashApiStatus(cc)) {
            cc.setSplashAPI(false);
            moveToSelectedTab(3);
        }
        DashBoardInnerActivity.setCloseInstances(false);
        if (!isInit) {
            initEPG();
            isInit = true;
        }
        if (fragment_container != null) {
            removeFragments();
            fragment_container.setVisibility(View.GONE);
        }
        hotwireUtil.logs("analyse onResume ", "JWT onResume");
        registerReciever();
        if (cc != null) {
            RedirectToRDVR();
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED limits both receivers to broadcasts sent from within this app. Each
     * field stays set until unregisterreciever nulls it in onDestroy, so each receiver is
     * registered once per activity instance.
     */
    private void registerReciever() {
        if (dvrMenuReciever == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("dvr_menu");
            dvrMenuReciever = new DvrMenuReciever();
            ContextCompat.registerReceiver(this, dvrMenuReciever, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }


        if (jwtTokenValidReciever == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jwt_Token_Expire");
            jwtTokenValidReciever = new JWTTokenValidReciever();
            ContextCompat.registerReceiver(this, jwtTokenValidReciever, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        }
    }

    /**
     * When a DVR redirect is pending, posts the move to position 2 on a Handler with a 1 ms delay,
     * so it runs after onResume returns rather than during it. The flag is set to true again, so
     * it stays pending until navigateToTvFragment clears it.
     */
    private void RedirectToRDVR() {
        try {
            if (cc.isRDVRRedirect() && cc.isDVRMenuEnabled()) {
                if (tabObservable != null) {
                    new Handler().postDelayed(() -> {
                        cc.setRDVRRedirect(true);
                        viewPager.setCurrentItem(2);
                        tabObservable.setSelectedTab(2);
                        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                            mDrawerLayout.closeDrawer(GravityCompat.END);
                        }
                    }, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each receiver is unregistered only if it is registered, and its field is nulled so a later
     * registerReciever call registers it afresh.
     */
    private void unregisterreciever() {
        if (dvrMenuReciever != null) {
            unregisterReceiver(dvrMenuReciever);
            dvrMenuReciever = null;
        }

        if (jwtTokenValidReciever != null) {
            unregisterReceiver(jwtTokenValidReciever);
            jwtTokenValidReciever = null;
        }
    }

    /**
     * Public entry that lets other code rebuild the drawer rows.
     */
    public void updateDrawer() {
        setupSlidingMenu();
    }

    /**
     * The menu is cleared before inflating, so repeated calls do not add duplicate items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        menu.clear();
        inflater.inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * The item is stored in the static items field before dispatch. With no overlay, home behaves
     * like the back key, including the press-again step. With an overlay, it closes the overlay
     * and hides the up arrow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        items = item;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (fragment_container.getVisibility() == View.GONE) {
                    onBackPressed();

                } else {
                    removeFragments();
                    fragment_container.setVisibility(View.GONE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        getSupportActionBar().setHomeButtonEnabled(false);
                    }
                }
                break;
            case R.id.options:
                // The bullet menu opens the drawer; it is locked closed only against swipes.
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void closeProgressBar(int fragId) {
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean addToBackStack, String fragName) {
        // Tab pages push their screens into the overlay, as the Fision GO row does.
        storeTitle();
        fragment_container.setVisibility(View.VISIBLE);
        setFragmentTitle(fragName, false, false);
        // fragName serves both as the overlay title and as the name passed to replaceFragment.
        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, fragName, addToBackStack, false);
    }

    /**
     * Only request code 213 is handled, and only by logging the outcome; other results go to the
     * superclass alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Feedback Submit
        if (requestCode == 213) {
            Logger.getInstance().LogD(TAG, "Result Code : " + resultCode + " Data : " + data);
            if (resultCode == RESULT_OK) {
                Logger.getInstance().LogD(TAG, "Feedback : Email Sent");
            } else if (resultCode == RESULT_CANCELED) {
                Logger.getInstance().LogD(TAG, "Feedback : Email Cancelled");
            }
        }
    }

    /**
     * The first press only arms the exit step and shows a toast. A press within 2000 ms then acts
     * on one layer: the drawer if open, else the overlay if visible, else the activity. Example:
     * with the drawer open, the first press shows the toast and the second closes the drawer; a
     * third press leaves only if the flag is still set.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // The overlay fragment is removed on every armed press, before deciding whether to
            // close the drawer, hide the container or finish.
            removeFragments();

            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            } else if (fragment_container.getVisibility() == View.VISIBLE) {
                fragment_container.setVisibility(View.GONE);
            } else if (fragment_container.getVisibility() == View.GONE) {
                super.onBackPressed();
            }
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.txt_press_again_to_exit), Toast.LENGTH_SHORT).show();
        // Clears the flag 2000 ms after the arming press, so presses further apart than that each
        // only show the toast.
        new android.os.Handler().postDelayed(
                () -> doubleBackToExitPressedOnce = false, 2000);
    }

    /**
     * Observer callback for both shared observables. It moves the indicator to the tab held by
     * tabObservable and selects that tab, which fires onTabSelected when it was not already
     * selected. Calls made before the tab bar exists are ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (mTabLayout == null) {
            return;
        }
        mTabLayout.setScrollPosition(tabObservable.getSelectedTab(), 0f, true);
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(tabObservable.getSelectedTab());
        if (selectedTab != null)
            selectedTab.select();
    }

    /**
     * Builds the token address. For three of the fixed base addresses, a matching device id is
     * stored and "Token" is appended; the living-room flag chooses between two ids for the address
     * they share. A fourth address only gets the suffix, and any other address is used unchanged.
     * Then calls Load_MdsToken.
     */
    public void gettoken() {
        ipaddr = cc.getIpaddr();
        boolean living_dvr_selected = cc.isLivingroom_DVRslected();

        if (ipaddr.equals("http://203.0.113.10:9810/remotedvrapi/api/")) {
            cc.setDeviceid(FamilyRoomID);
            ipaddr = ipaddr + "Token";
        } else if (ipaddr.equals("http://10.72.5.191/remotedvrapi/api/") && !living_dvr_selected) {
            cc.setDeviceid(DadRoomID);
            ipaddr = ipaddr + "Token";
        } else if (ipaddr.equals("http://10.72.5.191/remotedvrapi/api/") && living_dvr_selected) {
            cc.setDeviceid(livingRoomID);
            ipaddr = ipaddr + "Token";
        } else if (ipaddr.equals("http://203.0.113.20/remotedvrapi/api/")) {
            ipaddr = ipaddr + "Token";
        }
        Load_MdsToken();
    }

    /**
     * Sends the token request only while the stored access token is valid; the reply goes to
     * GetResponse.
     */
    public void Load_MdsToken() {
        if (hotwireUtil.isTokenValid(sharedPreference)) {
            HotwireSharedPreference userSharedPreference = new HotwireSharedPreference(this);
            new UploadMaker(this, ipaddr, nameValuePairs, userSharedPreference.getAccessToken(), Headers, GetResponse, false).execute();
        }
    }

    /**
     * Asks the pager adapter for the item at the current pager position; callers identify the page
     * by comparing its simple class name with an IDENTIFIER_TAG.
     */
    public Fragment getCurrentFragment() {
        return (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void alertDisplayed(AlertDialog alert) {
    }

    /**
     * Acts only while the dialog is still showing: it closes the dialog and opens the article
     * screen in the overlay, added to the back stack, with an up arrow and the article title.
     */
    @Override
    public void option1Selected(AlertDialog alert) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
            fragment_container.setVisibility(View.VISIBLE);

            HtmlTextFragment htmlTextFragment = new HtmlTextFragment();
            hotwireUtil.replaceFragment(DashBoardActivity.this, R.id.fragment_container, htmlTextFragment, getString(R.string.article), true, true);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setIcon(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                toolbar_title.setText(getString(R.string.article));
            }
        }

    }

    /**
     * Closes the dialog, shows a progress message and reloads the set-top list through
     * hotwireUtil.
     */
    @Override
    public void option2Selected(AlertDialog alert) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
            hotwireUtil.showProgressDialog(DashBoardActivity.this, getString(R.string.refresh_devices));
            hotwireUtil.Load_STBList(DashBoardActivity.this, null);
        }
    }

    @Override
    public void option3Selected(AlertDialog alert) {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }


    /**
     * Runs each time the menu is prepared, including after invalidateOptionsMenu in
     * setupSlidingMenu, so visibility follows the latest title list.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dashboard_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.options);
        // The options item (bullet menu) is shown only when the drawer has rows.
        menuItem.setVisible(menuItemTitles != null && !menuItemTitles.isEmpty());
        return true;
    }


    /**
     * Locks the drawer closed on every edge, not only the END edge that initView locks.
     */
    public void setDrawerLocked(boolean enabled) {

        this.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Shows one drawer row per title. iconIds is read at the same position, so it must be at least
     * as long as titles. Each row view's tag is its title, which the click handler in
     * setupSlidingMenu matches.
     */
    private class DrawerListAdapter extends BaseAdapter {
        ArrayList<String> titles;
        ArrayList<Integer> iconIds;

        DrawerListAdapter(ArrayList<String> menuItemTitles,
                          ArrayList<Integer> menuIconIds) {
            titles = menuItemTitles;
            iconIds = menuIconIds;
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
        public View getView(int position, View v, ViewGroup parent) {
            // Row views are recycled: only a null convertView is inflated, and every field is set
            // again below so a reused view shows the new row.
            if (v == null) {
                LayoutInflater vi = getLayoutInflater();
                v = vi.inflate(R.layout.sliding_menu_item, parent, false);
            }
            ImageView menuImage = (ImageView) v.findViewById(R.id.menu_image);
            TextView menuTitle = (TextView) v.findViewById(R.id.menu_title);
            RelativeLayout relayout = v.findViewById(R.id.Rel_lay);
            menuImage.setImageResource(iconIds.get(position));
            menuTitle.setText(titles.get(position));
            relayout.setTag(menuTitle.getText());
            v.setTag(titles.get(position));
            return v;

        }
    }

    /**
     * On a "dvr_menu" broadcast, drops the adapter, replaces both lists with empty ones and
     * rebuilds the drawer, so the rows follow the current DVR setting.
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

    /**
     * On a "jwt_Token_Expire" broadcast carrying the is_jwt_Token_Expire extra, passes its boolean
     * to the community page if that page is current; other pages ignore it.
     */
    public class JWTTokenValidReciever extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("is_jwt_Token_Expire")) {
                Fragment fragment = getCurrentFragment();
                if (fragment.getClass().getSimpleName().equalsIgnoreCase(CommunityFragmentV2.IDENTIFIER_TAG)) {
                    ((CommunityFragmentV2) fragment).isJwtValid(intent.getBooleanExtra("is_jwt_Token_Expire", true));
                }
            }
        }
    }

    /**
     * Background app-details lookup: doInBackground fetches the body, and onPostExecute parses it
     * and opens the app or its store page. The result takes one of three forms: the body, "error"
     * for a non-200 status, or "" when an exception was caught.
     */
    public class OpenFisionGo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... urls) {

            try {
                // Firebase Performance wraps the connection to record the request; the access
                // token is sent as the Authorization value.
                HttpsURLConnection conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(Const.GET_HOTWIRE_FISION_GO_DETAILS).openConnection());
                conn.setRequestProperty("Content-Type", "application/json");
                // Timeouts are in milliseconds: 150000 ms (150 s) to read and 15000 ms (15 s) to
                // connect.
                conn.setReadTimeout(150000);
                conn.setConnectTimeout(15000);
                conn.setRequestProperty("Authorization", sharedPreference.getAccessToken());
                conn.setRequestMethod("GET");
                conn.connect();

                StringBuilder sb = new StringBuilder();
                conn.getResponseCode();
                conn.getResponseMessage();

                if (conn.getResponseCode() == 200) {
                    // Decodes as ISO-8859-1 with an 8-character buffer and adds a newline after
                    // each line; the JSON parser in onPostExecute accepts the extra whitespace.
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.ISO_8859_1), 8);

                    String line;

                    while ((line = br.readLine()) != null) {

                        sb.append(line).append("\n");

                    }

                } else {

                    return "error";

                }

                return sb.toString();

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

        //this method will be running on UI thread

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The progress dialog is shown on the UI thread before the request starts;
            // onPostExecute hides it on every path.
            showProgressDialog();

        }


        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hideProgressDialog();

                // Empty and "error" results are skipped silently; any parse or cast failure is
                // caught, and the dialog is hidden again.
                if (result != null && !result.equalsIgnoreCase("")) {
                    if (!result.equalsIgnoreCase("error")) {
                        JSONObject jsonObject = new JSONObject(result);
                        HotwireBaseResponse jsonObjectResponse = (HotwireBaseResponse) JsonUtil.convertJsonToModel(jsonObject.toString(), AppUpdationResponse.class);
                        AppUpdationResponse.Data appVersion = ((AppUpdationResponse) jsonObjectResponse).getData();

                        if (appVersion != null) {
                            String storeUrl = appVersion.getAndroidAppVersion().getStoreURL();
                            String baseUrlPackage = appVersion.getAndroidAppVersion().getAppIdentifier();

                            if (storeUrl != null && !storeUrl.equals("")) {
                                hotwireUtil.openApp(baseUrlPackage, storeUrl, DashBoardActivity.this);
                            }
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
     * Request id 6 is the app lookup from getAppUpdationDetails; its data supplies the store
     * address and app identifier passed to openApp. A reply without data only hides the dialog.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        if (requestId == 6) {
            try {
                hideProgressDialog();
                AppUpdationResponse.Data appVersion = ((AppUpdationResponse) jsonObject).getData();
                if (appVersion != null) {
                    String storeUrl = appVersion.getAndroidAppVersion().getStoreURL();
                    String baseUrlPackage = appVersion.getAndroidAppVersion().getAppIdentifier();

                    if (storeUrl != null && !storeUrl.equals("")) {
                        openApp(baseUrlPackage, storeUrl);
                    }
                }
            } catch (Exception e) {

                hideProgressDialog();
            }
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {

    }

    /**
     * With no connection no reply arrives, so the dialog shown by getAppUpdationDetails is hidden
     * here.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Launches the installed app by package name, or opens the store listing when the app is not
     * installed.
     */
    private void openApp(String baseUrlPackage, String storeUrl) {
        FabricIOUtils.logCustomEvent(DashBoardActivity.this, "Fision_Bullet_Fision_Go_Selected", "EventType", "Screen_View");

        if (HotwireUtil.isAppInstalled(this, baseUrlPackage)) {
            startActivity(getPackageManager().getLaunchIntentForPackage(baseUrlPackage));
        } else {
            HotwireUtil.launchPlayStore(this, baseUrlPackage, storeUrl);
        }
    }

    /**
     * Puts the toolbar in overlay mode: no icon, up arrow enabled, title set. isRemoveLogo shows
     * the logo image in place of the title text; both callers here pass false for both flags.
     */
    private void setFragmentTitle(String title, boolean isRemoveLogo, boolean isRemoveFragments) {
        if (isRemoveFragments) {
            removeFragments();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setIcon(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar_title.setText(title);
            if (isRemoveLogo) {
                ivFisionIcon.setVisibility(View.VISIBLE);
                toolbar_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Saves the action bar title only when hotwireUtil.isnotempty accepts it; otherwise the
     * earlier saved value is kept.
     */
    private void storeTitle() {
        if (getSupportActionBar() != null && hotwireUtil.isnotempty(String.valueOf(getSupportActionBar().getTitle()))) {
            oldTitle = String.valueOf(getSupportActionBar().getTitle());
        }
    }

    /**
     * Undoes overlay mode. The toolbar is restored for the selected tab: the logo and no title on
     * position 0, the tab text otherwise, with the title saved by storeTitle winning on position 3
     * and then being emptied. The overlay fragment is then removed with commitAllowingStateLoss,
     * so the call is also allowed after the activity's state has been saved.
     */
    private void removeFragments() {

        int mCurrentPos = 0;

        if (mTabLayout != null) {
            if (mTabLayout.getChildCount() > 0) {
                mCurrentPos = mTabLayout.getSelectedTabPosition();
            }
        }
        if (fragment_container != null) {
            if (getSupportActionBar() != null) {
                if (mCurrentPos == 0) {

                    ivFisionIcon.setVisibility(View.VISIBLE);
                    toolbar_title.setVisibility(View.GONE);
                } else {

                    ivFisionIcon.setVisibility(View.GONE);
                    toolbar_title.setVisibility(View.VISIBLE);
                }
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                if (mCurrentPos == 0) {
                    getSupportActionBar().setTitle(null);
                } else {
                    if (tabObservable != null) {
                        TabLayout.Tab tabLayoutCurrentTab = mTabLayout.getTabAt(tabObservable.getSelectedTab());
                        if (tabLayoutCurrentTab != null)
                            toolbar_title.setText(tabLayoutCurrentTab.getText());

                        if (mCurrentPos == 3) {
                            if (hotwireUtil.isnotempty(oldTitle)) {
                                toolbar_title.setText(oldTitle);
                                oldTitle = "";
                            }
                        }
                    }
                }
            }
            Fragment prev = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

            if (prev != null) {
                getSupportFragmentManager().beginTransaction().remove(prev)
                        .commitAllowingStateLoss();
            }

        }
    }

    /**
     * Shows progress and sends the app lookup; the 6 passed here is the request id that onSuccess
     * matches.
     */
    private void getAppUpdationDetails() {
        showProgressDialog();
        String CLASS_NAME = getClass().getSimpleName();
        HotwireNetworkRequest fisionGoDetailsRequest = new HotwireNetworkRequest(
                0, this, GET_HOTWIRE_FISION_GO_DETAILS, 6, this,
                AppUpdationResponse.class, CLASS_NAME, sharedPreference);
        fisionGoDetailsRequest.executeToServer();
    }

    /**
     * If the page now showing is the community page, tells it to stop its work; other pages are
     * left alone.
     */
    private void stopCommunityTabProcess() {
        Fragment fragment = getCurrentFragment();
        if(fragment.getClass().getSimpleName().equalsIgnoreCase(CommunityFragmentV2.IDENTIFIER_TAG)){
            CommunityFragmentV2 communityFragmentV2 = (CommunityFragmentV2) fragment;
            communityFragmentV2.stopProcess();
        }

    }

    /**
     * Hands the DVR redirect to the TV page when it is current and clears the pending flag, so
     * RedirectToRDVR will not repeat it.
     */
    private void navigateToTvFragment() {
        Fragment fragment = getCurrentFragment();
        if(fragment.getClass().getSimpleName().equalsIgnoreCase(TvFragment.IDENTIFIER_TAG)){
            cc.setRDVRRedirect(false);
            TvFragment tvFragment = (TvFragment) fragment;
            tvFragment.navigateToFisionTvFragment();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hotwireUtil.logs("analyse RESP ---", " DB onPause");
    }

    /**
     * Returns today's date as yyyy-MM-dd in UTC, with Locale.US for ASCII digits; the day changes
     * at UTC midnight, not local midnight, and that is when initEPG clears guide data.
     */
    public String getCurrentday() {
        Date date = new Date();
        SimpleDateFormat currentDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        currentDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        return currentDay.format(date);
    }

    /**
     * Maps the display rotation to an orientation constant, inverted for tablets. For example,
     * ROTATION_90 gives landscape on a phone but portrait on a tablet, while ROTATION_0,
     * ROTATION_180 and unknown values give portrait on a phone and landscape on a tablet.
     */
    public int getorientfromactivity() {
        //current device orientation
        int deviceCurrentOrientation;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                deviceCurrentOrientation = hotwireUtil.isTablet(this) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                deviceCurrentOrientation = hotwireUtil.isTablet(this) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                deviceCurrentOrientation = hotwireUtil.isTablet(this) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                deviceCurrentOrientation = hotwireUtil.isTablet(this) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                deviceCurrentOrientation = hotwireUtil.isTablet(this) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                break;
        }
        return deviceCurrentOrientation;
    }

}
