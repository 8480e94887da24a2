/*
 * Shows the community tab of a dashboard: a grid of menu tiles fetched over HTTP for the signed-in
 * subscriber, plus offline, timeout, not-configured, token-failure and no-internet screens.
 * Control runs from onResume or setUserVisibleHint into getApiInfoDetails, whose onSuccess checks
 * the MYPROPERTY feature and then calls checkErrorValidations. When the equipment status allows
 * it, callApi refreshes the JWT, ClearGlideCache clears the image cache off the main thread, and
 * GetMenuList downloads and parses the menu before CustomEventsAdapter binds the tiles. Two flags,
 * isAppControllerApiRunning and isCallApicalledonce, stop duplicate requests and must be reset
 * before either stage can run again. Tile clicks and deep links write the chosen menu JSON and the
 * property ids into the 'ComonData' preferences, then open DashBoardInnerActivity with a fragment
 * identifier, so those preference keys are the hand-off to the opened screens.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.PlayerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.community.AnnouncementsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarEventsListFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.RealEstateFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.SurveyTabsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.TemplateFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.VideoFragmentCommunity;
import com.cyvafen.fision.fragment.dashboard.communityV2.VideoSalonCommunityFragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactUsFormFragment;
import com.cyvafen.fision.fragment.dashboard.tv.TvEquipmentStatusFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.TabViewTemplate;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network listener for the API info request and the dialog listener for the call
 * confirmation dialog. It extends BaseFragment, and the hotwireUtil, sharedPreference, activity,
 * handleTitleAuto and progress-dialog members used throughout are inherited from it rather than
 * declared here.
 */
public class CommunityFragmentV2 extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonListener {

    /**
     * IDENTIFIER is the fully qualified class name, in the same form used for the other fragments'
     * identifiers passed to DashBoardInnerActivity. IDENTIFIER_TAG is the short name used as the
     * log tag.
     */
    public static final String IDENTIFIER = CommunityFragmentV2.class.getName();
    public static final String IDENTIFIER_TAG = CommunityFragmentV2.class.getSimpleName();
    private View view, retrylayout, retryContact, retryCall, networkLayout, viewnotconfigured;
    private SharedPreferences prefs = null;
    private common_class cc;
    private TextView mTvCommunityName, txtException, img_retry, mTvAppUpdateTitle, mTvOffLineFirstText;
    private RelativeLayout relException, relImg, relRecord;
    RelativeLayout retryNoMrSubIdLayout;
    private ProgressBar pastRecLoading;
    /**
     * bannerCount counts taps on the banner within the current 3-second window. responseCode is
     * written by GetMenuList.doInBackground on a worker thread and read in onPostExecute on the
     * main thread. The error screens reset it to 0.
     */
    private int bannerCount = 0, responseCode;
    private boolean timerRunning = false;
    private CountDownTimer bannerTimer;
    private Runnable myRunnable;
    private LoginResponse.PropertyData PropertyData = null;
    private LayoutInflater inflater;
    /**
     * Lets checkRetryLayout click the retry button automatically only once for each fragment
     * instance.
     */
    private boolean isRetryDefault = true;
    private RecyclerView recyclerView;
    /**
     * Both ids are filled from the menu response in GetMenuList.onPostExecute. Every navigation
     * helper copies them into cmm_PropertyId_c and cmm_PropertyUniqueId_c, so they stay empty
     * strings until a menu has loaded.
     */
    private String PropertyId = "";
    private String propertyUniqueId = "";
    private GetMenuList getMenuList;
    private ClearGlideCache clearGlideCache;
    /**
     * Fallback images for tiles that have no background image or whose image fails to load.
     * CustomEventsAdapter.staticPos cycles through them in order and wraps after the third.
     */
    private final int[] community_tiles_static_img = {R.drawable.community_tile_1, R.drawable.community_tile_2, R.drawable.community_tile_3};
    /**
     * GetMenuList sets mrSubId to the id used for the last menu request. setUserVisibleHint
     * compares it with the current community id to decide whether a refetch is needed.
     * propertyName stays null until a menu response includes it.
     */
    private String mrSubId = "", mUpgradeType, propertyName;
    private Context context;
    private LinearLayout mLayoutOnlineDetails, mLayoutOffLine;
    private String mAppUpdateVersion, mIsCoreApiOnline;
    private ScrollView mCommunityScrollContainer, mAppUpdateContainer;
    /**
     * isAppControllerApiRunning blocks a second API info request until one of the reset paths
     * clears it. isFragmentVisible mirrors the last setUserVisibleHint value and gates the work
     * done in onResume.
     */
    private boolean isAppControllerApiRunning, isFragmentVisible;
    private Handler handler;
    private ApiInfoResponse.AppFeature mAppFeature;
    /**
     * Holds the last menu array that loaded. The deep-link helpers search this array, so they find
     * nothing until GetMenuList has succeeded.
     */
    private JSONArray jsonArray_menu = new JSONArray();
    /**
     * Guards callApi so the token, cache and menu chain starts only once per cycle. retry,
     * onError, the no-internet retry and the refresh broadcast reset it before running again.
     */
    private boolean isCallApicalledonce = false;
    private AppUpdationResponse.Data mData;

    /**
     * Keeps the host activity as the Context for the resource, preference, connectivity and
     * casting calls made later.
     */
    @Override
    public void onAttach(Context con) {
        super.onAttach(con);
        context = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleTitleAuto = false;
        RefreshViewOnProgramRecodingChange();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        if (!prefs.contains("com_ipaddr")) {
            cc.setComm_Ipaddr("https://resiportal-api.example/residentialService/");
        }
        if (!prefs.contains("com_extension")) {
            cc.setComm_extension("");
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String status = hotwireUtil.equipmentStatusForCommunity();
        if (status != null && status.equals("COMMUNITY_AVAILABLE")) {
            if (isAccountExists()) {
                hotwireUtil.glideClearMemory(context);
                Log.e(IDENTIFIER_TAG," ClearGlideCache onConfigurationChanged: ");
                HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject response) {
                        clearGlideCache();
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError error) {
                        NoJwtToken();
                    }
                });
            }
        }
    }

    /**
     * Starts the cache-clear task, whose onPostExecute launches GetMenuList. Without a network it
     * shows the no-internet panel instead, so no request is attempted offline. Exceptions are
     * printed and the method returns.
     */
    private void clearGlideCache() {
        try {
            if (checkForInternet(context)) {
                clearGlideCache = new ClearGlideCache();
                clearGlideCache.execute();

            } else {
                displayNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible) {
            if (!hotwireUtil.isTablet(context)) {

                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                hotwireUtil.lockOrientation(getActivity());
            }
        } else {
            hideProgressDialog();
        }

        // movetoTvEquipmentFragment sets the navigate flag before it opens the equipment screen.
        // Coming back to a visible tab with the flag set clears the flag and finishes the host
        // activity instead of reloading. Otherwise a visible tab asks for the API info again,
        // which getApiInfoDetails skips while a request is flagged as running.
        if (cc.getNavigateCommunityFrag() && isFragmentVisible) {
            cc.setNavigateCommunityFrag(false);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (isFragmentVisible) {
                getApiInfoDetails();
            }
        }

    }

    /**
     * Hides the error panels and sends the API info GET with request id 1, which onError uses to
     * recognise it. The running flag is cleared only by setUserVisibleHint, onError for id 1, the
     * no-internet retry, movetoTvEquipmentFragment and stopProcess. onSuccess leaves it set, so
     * later onResume calls skip the request until one of those resets happens.
     */
    private void getApiInfoDetails() {
        if (!isAppControllerApiRunning) {
            viewnotconfigured.setVisibility(View.GONE);
            relException.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            if (retryNoMrSubIdLayout.getVisibility() != View.VISIBLE) {
                showProgressDialog();
            }
            relRecord.setVisibility(View.GONE);
            // The flag is set before the request is sent, so another onResume or visibility change
            // arriving meanwhile cannot start a parallel request.
            isAppControllerApiRunning = true;
            new HotwireNetworkRequest(Request.Method.GET, activity, GET_API_INFO_REQUEST, 1, this, ApiInfoResponse.class, getClass().getSimpleName(), sharedPreference).executeAPIInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden fragment clears the running flag, so the next visible call can send a new
        // request.
        if (!isVisible()) {
            isAppControllerApiRunning = false;
        }
        isFragmentVisible = isVisibleToUser;
        // When the subscriber id behind the last menu load differs from the current community id,
        // the running flag is cleared so the new subscriber's data gets fetched. Both ids must be
        // non-empty before they are compared. The comparison ignores case.
        if (cc != null && hotwireUtil.isnotempty(mrSubId) && hotwireUtil.isnotempty(cc.getMrSubIdCommunity())) {
            if (!mrSubId.equalsIgnoreCase(cc.getMrSubIdCommunity())) {
                isAppControllerApiRunning = false;
            }
        }
        if (retryNoMrSubIdLayout != null) {
            retryNoMrSubIdLayout.setVisibility(View.GONE);
        }
        if (isVisible() && isFragmentVisible) {
            getApiInfoDetails();
        }
        if (isFragmentVisible && context != null) {
            if (!hotwireUtil.isTablet(context)) {

                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                hotwireUtil.lockOrientation(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        if (context != null) {
            new common_class(context).setCommunityMessages("");
        }
        inflater = inf;
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        if (!prefs.contains("com_ipaddr")) {
            cc.setComm_Ipaddr("https://resiportal-api.example/residentialService/");
        }
        if (!prefs.contains("com_extension")) {
            cc.setComm_extension("");
        }
        if (!prefs.contains("com_acc_id")) {
            cc.setComm_acc_id("IPH8005_DEV0");
        }
        if (!prefs.contains("com_lang")) {
            cc.setComm_lang("en-us");
        }
        view = inflater.inflate(R.layout.fragment_community_v2, container, false);
        try {
            // The spinner is shown only if the tab is already visible. Any exception from showing
            // it is printed, and view creation continues.
            if(isFragmentVisible){
                showProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        retrylayout = view.findViewById(R.id.retryLayout);
        retryNoMrSubIdLayout = view.findViewById(R.id.retryStbLayout);
        retryContact = view.findViewById(R.id.retryContact);
        retryCall = view.findViewById(R.id.retryCall);
        LinearLayout txtStream = view.findViewById(R.id.txtStream);
        img_retry = retrylayout.findViewById(R.id.txt_cntmanager);
        // The retry button hides every status layout, shows the spinner and asks the util to
        // reload the set-top box list for the dashboard's current fragment. context must be a
        // DashBoardActivity, or the cast throws ClassCastException.
        img_retry.setOnClickListener(v -> {
            retryNoMrSubIdLayout.setVisibility(View.GONE);
            viewnotconfigured.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            retrylayout.setVisibility(View.GONE);
            showProgressDialog();
            relRecord.setVisibility(View.GONE);
            hotwireUtil.Load_STBList(context, ((DashBoardActivity) context).getCurrentFragment());
        });
        // The stream row opens PlayerActivity directly and does not depend on the menu state.
        txtStream.setOnClickListener(v -> context.startActivity(new Intent(context, PlayerActivity.class)));
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        TextView topTitle = view.findViewById(R.id.Txt_opts);
        mTvCommunityName = view.findViewById(R.id.tv_community_name);
        pastRecLoading = view.findViewById(R.id.loadingProgressbar);
        recyclerView = view.findViewById(R.id.RecyclerView);
        relException = view.findViewById(R.id.Rel_exception);
        relRecord = view.findViewById(R.id.Rel_record);
        relImg = view.findViewById(R.id.Rel_img);
        txtException = view.findViewById(R.id.Txt_exception);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        ImageView img_banner = view.findViewById(R.id.img_banner);
        viewnotconfigured = view.findViewById(R.id.notconfiguredLayout);

        mAppUpdateContainer = view.findViewById(R.id.app_control_container);
        mCommunityScrollContainer = view.findViewById(R.id.community_scroll_container);

        networkLayout = view.findViewById(R.id.no_internet_layout);

        mTvAppUpdateTitle = view.findViewById(R.id.app_title);
        ImageView appUpdateIcon = view.findViewById(R.id.icon_id);
        TextView mAppUpdateVersionText = view.findViewById(R.id.app_off_second_tv);
        TextView mAppUpdateText = view.findViewById(R.id.app_update_second_tv);
        Button mAppUpdateBtn = view.findViewById(R.id.btn_update_app);

        mLayoutOnlineDetails = view.findViewById(R.id.online_linearlayout);
        mLayoutOffLine = view.findViewById(R.id.offline_linearlayout);
        Button mAppUpdateNextTimeBtn = view.findViewById(R.id.btn_next_time);
        Button mAppUpdateSkipBtn = view.findViewById(R.id.btn_skip);
        mTvOffLineFirstText = view.findViewById(R.id.app_off_fisrt_tv);

        displayCommunityBanner();
        recyclerView.setLayoutManager(layoutManager);
        if (sharedPreference.getBackgroundPicUrl().length() > 0) {
            img_banner.setVisibility(View.VISIBLE);
            hotwireUtil.logs("CommunityBG", "URL" + "  " + sharedPreference.getBackgroundPicUrl());
            hotwireUtil.logs("analyse dynamic  ", "  pq   " + img_banner.getWidth() + " " + img_banner.getHeight());

            hotwireUtil.picassoGlobalNoPlaceholder(context, img_banner, sharedPreference.getBackgroundPicUrl());
        } else {
            img_banner.setVisibility(View.INVISIBLE);
        }
        // Tapping the title opens the server configuration dialog built in show_config.
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_config();
            }
        });

        // Counts banner taps. Each tap cancels any running window and starts a new 3-second
        // CountDownTimer, whose onFinish resets the count. Taps at 0 s, 1 s and 2 s give counts of
        // 1, 2 and 3; the third cancels the timer and resets the count to 0 with no other effect.
        // A gap longer than 3 s lets onFinish zero the count first.
        relImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerCount++;
                if (timerRunning) {
                    bannerTimer.cancel();
                    timerRunning = false;
                }
                if (bannerCount != 3) {
                    bannerTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            timerRunning = true;
                        }

                        public void onFinish() {
                            timerRunning = false;
                            bannerCount = 0;
                        }
                    }.start();
                } else {
                    bannerTimer.cancel();
                    timerRunning = false;
                    bannerCount = 0;
                }
            }
        });
    }

    private void show_config() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        FrameLayout frameLayout = new FrameLayout(context);
        View mLayout = getActivity().getLayoutInflater().inflate(R.layout.community_config_layout, frameLayout);
        builder.setView(mLayout);

        Button btnOK = mLayout.findViewById(R.id.btn_ok);
        Button btnCANCEL = mLayout.findViewById(R.id.btn_cancel);

        final EditText Edt_Ipaddr = mLayout.findViewById(R.id.Edt_ipaddr);
        final EditText Edt_acc_id = mLayout.findViewById(R.id.Edt_acc_id);
        final EditText Edt_lang = mLayout.findViewById(R.id.Edt_lang);
        hotwireUtil.logs("com_ipaddr", cc.getComm_Ipaddr());
        String ipaddr = cc.getComm_Ipaddr().split("//")[1];
        ipaddr = ipaddr.substring(0, ipaddr.length() - 1);

        Edt_Ipaddr.setHint(ipaddr + "  -- Ipaddr");
        Edt_acc_id.setHint(cc.getComm_acc_id() + "  -- Account Id");
        Edt_lang.setHint(cc.getComm_lang() + "  -- Lang Code");
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        btnCANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field in any position shows the same 'please enter' toast, and the
                // dialog stays open.
                if (Edt_Ipaddr.getText().length() > 0) {
                    if (Edt_acc_id.getText().length() > 0) {
                        if (Edt_lang.getText().length() > 0) {
                            alertDialog.dismiss();
                            cc.setComm_Ipaddr("http://" + Edt_Ipaddr.getText().toString().trim() + "/");
                            cc.setComm_acc_id(Edt_acc_id.getText().toString().trim());
                            cc.setComm_lang(Edt_lang.getText().toString().trim());
                            getFragmentManager().beginTransaction().detach(CommunityFragmentV2.this).attach(CommunityFragmentV2.this).commit();
                        } else {
                            Toast.makeText(context, getActivity().getResources().getString(R.string.please)
                                    + " " + getActivity().getResources().getString(R.string.enterEmptyFields), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getActivity().getResources().getString(R.string.please)
                                + " " + getActivity().getResources().getString(R.string.enterEmptyFields), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getActivity().getResources().getString(R.string.please)
                            + " " + getActivity().getResources().getString(R.string.enterEmptyFields), Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hotwireUtil.logs("analyse community ", "onDestroy()");
        BroadCastManager.unRegisterReceiver(RefreshView);
        if (getMenuList != null && getMenuList.getStatus() == AsyncTask.Status.RUNNING) {
            getMenuList.cancel(true);
        }
        if (clearGlideCache != null && clearGlideCache.getStatus() == AsyncTask.Status.RUNNING) {
            clearGlideCache.cancel(true);
        }
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
        }
    }

    /**
     * Navigate to DashBoardInnerActivity to open particular fragment.
     */
    private void startDashBoardInnerActivity(Activity activity, String toolBarTitle, String fragmentToOpen) {
        Intent in = new Intent(activity, DashBoardInnerActivity.class);
        in.putExtra("fragment_to_open", fragmentToOpen);
        in.putExtra("toolBarTitle", toolBarTitle);
        startActivity(in);
    }

    /**
     * Loads the stored property data and labels the txt_cntmanager button inside the given layout.
     * With a manager name the label is 'contact' plus the name; otherwise it is the generic
     * contact-manager text. It returns true only in the named case. A click opens
     * ContactUsFormFragment with the manager name and property id (empty strings when missing) and
     * a fixed subject, body, title and subject code.
     */
    private boolean contactmanager(View mLayout) {
        PropertyData = fetchpropertydata();
        boolean callcare = false;
        TextView btnOK = mLayout.findViewById(R.id.txt_cntmanager);
        btnOK.setText("");
        if (PropertyData != null) {
            if (hotwireUtil.isnotempty(PropertyData.getManagerName())) {
                hotwireUtil.logs("analyse manage name ", " community " + PropertyData.getManagerName());
                btnOK.setText(context.getResources().getString(R.string.contact) + " " + PropertyData.getManagerName());
                callcare = true;
            } else {
                btnOK.setText(context.getResources().getString(R.string.contact_manager));
            }

        } else {
            btnOK.setText(context.getResources().getString(R.string.contact_manager));
        }

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (PropertyData != null) {
                    if (hotwireUtil.isnotempty(PropertyData.getManagerName())) {
                        bundle.putString("manager_name_key", PropertyData.getManagerName());
                    } else {
                        bundle.putString("manager_name_key", "");
                    }
                    if (hotwireUtil.isnotempty(PropertyData.getMsaPropertyId())) {
                        bundle.putString("manager_id_key", PropertyData.getMsaPropertyId());
                    } else {
                        bundle.putString("manager_id_key", "");
                    }
                } else {
                    bundle.putString("manager_name_key", "");
                    bundle.putString("manager_id_key", "");
                }

                bundle.putBoolean("source", true);
                bundle.putString("subject_key", getString(R.string.notconfigured));
                bundle.putString("body_key", getString(R.string.assist_property));
                bundle.putString("Title", activity.getString(R.string.contact_manager));
                bundle.putBoolean("body_boolean_key", true);
                bundle.putString("subject_code_key", "CONTACTACCOUNTMANAGER");

                Intent in = new Intent(activity, DashBoardInnerActivity.class);
                in.putExtra("fragment_to_contact", ContactUsFormFragment.IDENTIFIER);
                in.putExtras(bundle);
                startActivity(in);
            }
        });

        return callcare;
    }

    /**
     * Deserialises the property JSON kept by common_class with Gson. The anonymous TypeToken
     * supplies the nested LoginResponse.PropertyData type.
     */
    private LoginResponse.PropertyData fetchpropertydata() {
        String ppt = cc.getpropertydata();
        Type typ = new TypeToken<LoginResponse.PropertyData>() {
                }.getType();
        return new Gson().fromJson(ppt, typ);

    }

    /**
     * Public entry point that clears the once-only guard and runs callApi again, skipping the API
     * info and feature check step.
     */
    public void retry() {
        Log.e(IDENTIFIER_TAG, "retry: ");
        isCallApicalledonce = false;
        callApi();
    }

    /**
     * Chooses a screen from the set-top box state. With a subscriber list and a non-empty
     * community id, it refreshes the token and starts GetMenuList directly. Without an id it shows
     * the not-configured or no-data panel. With no subscriber list at all it falls through to
     * checkNoStbLayout.
     */
    private void checkSTB() {

        if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0) {
            // When the boxes came from login and the community id is empty, contactmanager labels
            // the button. If it finds no manager name, the no-data text is set. Either way, the
            // not-configured panel is then shown.
            if (cc.isStbFromLogin()) {
                if (cc.getMrSubIdCommunity().length() > 0) {
                    hotwireUtil.logs("analyse mrrr ", cc.getMrSubIdCommunity());
                    showProgressDialog();
                    HotwireNetworkRequest.refreshToken(sharedPreference, activity);
                    getMenuList = new GetMenuList();
                    getMenuList.execute();
                } else {
                    if (!contactmanager(viewnotconfigured)) {
                        txtException.setText(getActivity().getResources().getString(R.string.nodata));
                        txtException.setVisibility(View.VISIBLE);
                        viewnotconfigured.setVisibility(View.GONE);
                    }
                    viewnotconfigured.setVisibility(View.VISIBLE);
                    relException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            } else {
                // For boxes that did not come from login, the community name and title are set
                // first. If the util reports no box list, the generic retry layout is shown, and
                // checkRetryLayout may click it automatically once.
                if (HotwireUtil.isStbList(cc)) {
                    mTvCommunityName.setText(sharedPreference.getCommunity());
                    setActionBarTitle();
                    hotwireUtil.logs("Load_frag", sharedPreference.getCommunity());
                    if (cc.getMrSubIdCommunity().length() > 0) {
                        showProgressDialog();
                        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
                        getMenuList = new GetMenuList();
                        getMenuList.execute();
                    } else {
                        responseCode = 0;
                        relException.setVisibility(View.VISIBLE);
                        txtException.setVisibility(View.VISIBLE);
                        networkLayout.setVisibility(View.GONE);
                        viewnotconfigured.setVisibility(View.GONE);
                        txtException.setText(getActivity().getResources().getString(R.string.nodata));
                        hideProgressDialog();
                    }
                } else {
                    retryNoMrSubIdLayout.setVisibility(View.GONE);
                    retrylayout.setVisibility(View.VISIBLE);
                    checkRetryLayout();
                }
            }
        } else {
            checkNoStbLayout();
        }
    }
    /**
     * Clicks retry automatically the first time the retry layout is visible for this instance.
     * isRetryDefault then stays false, so later failures wait for a real tap.
     */
    private void checkRetryLayout(){
        if(retrylayout.getVisibility() == View.VISIBLE && isRetryDefault){
            isRetryDefault = false;
            img_retry.performClick();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        try {
            ApiInfoResponse mApiInfoResponse = (ApiInfoResponse) jsonObject;
            ApiInfoResponse.Data data = mApiInfoResponse.getData();
            if (data != null) {
                ApiInfoResponse mApiInfoResponse1 = new ApiInfoResponse();
                ApiInfoResponse.AppFeature mAppFeature = mApiInfoResponse1.new AppFeature();
                /*We need to check this for MR APi availability*/
                mAppFeature.setCode("MYPROPERTY");
                if (data != null && data.getAppFeatures().contains(mAppFeature)) {
                    int index = data.getAppFeatures().indexOf(mAppFeature);
                    if (data != null && data.getAppFeatures().get(index).getIsEnabled().equals("0")) {

                        mAppUpdateContainer.setVisibility(View.VISIBLE);
                        mCommunityScrollContainer.setVisibility(View.GONE);
                        relException.setVisibility(View.GONE);
                        this.mAppFeature = data.getAppFeatures().get(index);
                        setScreenWhenMrApiOffLine();
                    } else {
                        //Here Api is Enabled
                        mAppUpdateContainer.setVisibility(View.GONE);
                        mCommunityScrollContainer.setVisibility(View.VISIBLE);
                        // The spinner comes back only when the tile area and the inline loader are
                        // both exactly INVISIBLE. A view that is GONE does not satisfy the check.
                        if (relRecord.getVisibility() == View.INVISIBLE && pastRecLoading.getVisibility() == View.INVISIBLE) {
                            showProgressDialog();
                        }
                        relException.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            HotwireUtil.recordException(e);
            e.printStackTrace();
            mAppUpdateContainer.setVisibility(View.GONE);
            mCommunityScrollContainer.setVisibility(View.VISIBLE);
            if (relRecord.getVisibility() == View.INVISIBLE && pastRecLoading.getVisibility() == View.INVISIBLE) {
                showProgressDialog();
            }
            relException.setVisibility(View.VISIBLE);
        }
        checkErrorValidations();
    }

    /**
     * Fills the offline screen from the feature's reenabledTime. The first space-separated part is
     * split on '/' and its first two fields are kept; parts two and three form the time. For
     * 'x/y/z 10:30 PM' the text ends with 'x/y at 10:30 PM'. A null time uses the no-time message.
     * A value with fewer parts throws inside the try, which leaves the title set and the first
     * line unchanged.
     */
    private void setScreenWhenMrApiOffLine() {
        try {
            mLayoutOffLine.setVisibility(View.VISIBLE);
            mLayoutOnlineDetails.setVisibility(View.GONE);
            mTvAppUpdateTitle.setText(getString(R.string.my_property_offline));
            if (mAppFeature != null && mAppFeature.getReenabledTime() != null) {
                String date = "";
                String day = " ";
                if (mAppFeature.getReenabledTime() != null && !mAppFeature.getReenabledTime().equalsIgnoreCase("")) {
                    date = mAppFeature.getReenabledTime().split(" ")[0];
                }
                if (mAppFeature.getReenabledTime() != null && !mAppFeature.getReenabledTime().equalsIgnoreCase("")) {
                    day = mAppFeature.getReenabledTime().split(" ")[1] + " " + mAppFeature.getReenabledTime().split(" ")[2];
                }
                mTvOffLineFirstText.setText(getString(R.string.my_property_api_offline_first_text) + (date != null ? (date.split("/")[0] + "/" + date.split("/")[1]) : "") + " at "+ day);
            } else {
                mTvOffLineFirstText.setText(getString(R.string.my_property_offline_no_time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        Log.e(IDENTIFIER_TAG, "onError: " + requestId + " " + errorResponse);
        if (requestId == 1) {
            hideProgressDialog();
            isCallApicalledonce = false;
            isAppControllerApiRunning = false;
            timeOutException();
        } else {

            mAppUpdateContainer.setVisibility(View.GONE);
            mCommunityScrollContainer.setVisibility(View.VISIBLE);
            if (relRecord.getVisibility() == View.INVISIBLE && pastRecLoading.getVisibility() == View.INVISIBLE) {
                showProgressDialog();
            }
            relException.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            hotwireUtil.makePhoneCall(context);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 101);
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse responseModel) {
    }

    /**
     * Rewrites the generic retry layout as a connection-timeout screen: offline icon, timeout
     * title and message, a retry label, and the extra message line hidden.
     */
    private void changeStringsRetryMDS() {
        ImageView imgGuide = retrylayout.findViewById(R.id.ic_app_offline);
        imgGuide.setImageResource(R.drawable.ic_app_offline);

        TextView txt = retrylayout.findViewById(R.id.txt_notConfigured);
        txt.setText(getActivity().getResources().getString(R.string.connectionTimeout));

        TextView txt1 = retrylayout.findViewById(R.id.txt_configuremsg);
        txt1.setText(getActivity().getResources().getString(R.string.connectionTimeoutMessage));
        TextView txt2 = retrylayout.findViewById(R.id.txt_msg);
        txt2.setVisibility(View.GONE);


        TextView txt3 = retrylayout.findViewById(R.id.txt_cntmanager);
        txt3.setText(getActivity().getResources().getString(R.string.retry));

    }

    /**
     * Turns the no-subscriber layout into the installation-required screen with a call button. The
     * button opens a confirmation dialog (caller id 5, with this fragment as listener) only when
     * telephonyChecker allows it, and onPositiveButtonClick handles the yes. The method ends by
     * showing retryCall inside retryNoMrSubIdLayout and hiding the other status layouts.
     */
    private void changeCallString() {
        ImageView imgGuide = retryCall.findViewById(R.id.icon_id);
        imgGuide.setImageResource(R.drawable.ic_app_update);

        TextView txt = retryCall.findViewById(R.id.app_title);
        txt.setText(getActivity().getResources().getString(R.string.notconfigured));

        TextView txt1 = retryCall.findViewById(R.id.app_off_fisrt_tv);
        txt1.setText(getActivity().getResources().getString(R.string.installationRequiredMessage) + " \n" + getActivity().getResources().getString(R.string.home_survey_inst_str));

        ImageView callCare = retryCall.findViewById(R.id.call_button);
        callCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialog(activity, 5, CommunityFragmentV2.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }
            }
        });

        networkLayout.setVisibility(View.GONE);
        viewnotconfigured.setVisibility(View.GONE);
        retrylayout.setVisibility(View.GONE);
        retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
        retryContact.setVisibility(View.GONE);
        retryCall.setVisibility(View.VISIBLE);

    }

    /**
     * Resets every status layout, then chooses by the stored site data. A house info code of '0SN'
     * leads to the call screen. Anything else, including missing site data, leads to the
     * contact-manager screen.
     */
    private void checkNoStbLayout() {
        viewnotconfigured.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        retryNoMrSubIdLayout.setVisibility(View.GONE);
        retryContact.setVisibility(View.GONE);
        retryCall.setVisibility(View.GONE);
        hideProgressDialog();
        relException.setVisibility(View.GONE);
        retrylayout.setVisibility(View.GONE);
        LoginResponse.SiteData siteData = fetchHouseInfoCode();
        if (siteData != null && hotwireUtil.isnotempty(siteData.getHouseInfoCode()) && siteData.getHouseInfoCode().equals("0SN")) {

            hideProgressDialog();

            changeCallString();
        } else {
            hideProgressDialog();
            relRecord.setVisibility(View.GONE);
            retrylayout.setVisibility(View.GONE);
            retryNoMrSubIdLayout.setVisibility(View.GONE);
            viewnotconfigured.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            changeStringsNoStb();
        }
    }

    /**
     * Puts the not-configured text into retryContact and lets contactmanager label and wire the
     * contact button inside retryNoMrSubIdLayout. Then it shows that layout with retryContact in
     * place of retryCall.
     */
    private void changeStringsNoStb() {
        ImageView imgGuide = retryContact.findViewById(R.id.ic_app_offline);
        imgGuide.setImageResource(R.drawable.ic_app_offline);

        TextView txt = retryContact.findViewById(R.id.txt_notConfigured);
        txt.setText(getActivity().getResources().getString(R.string.notconfigured));

        TextView txt1 = retryContact.findViewById(R.id.txt_configuremsg);
        txt1.setText(getActivity().getResources().getString(R.string.notconfiguredmsg));

        TextView txt2 = retryContact.findViewById(R.id.txt_msg);

        contactmanager(retryNoMrSubIdLayout);
        retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
        retryCall.setVisibility(View.GONE);
        retryContact.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the stored site JSON with Gson into LoginResponse.SiteData, which checkNoStbLayout
     * uses for the house info code test.
     */
    private LoginResponse.SiteData fetchHouseInfoCode() {
        String siteData = cc.getHouseInfoData();
        Type typ = new TypeToken<LoginResponse.SiteData>() {
                }.getType();
        return new Gson().fromJson(siteData, typ);

    }

    /**
     * context must be an AppCompatActivity. A ClassCastException or any other failure here is
     * printed and ignored.
     */
    private void setActionBarTitle() {
        try {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            appCompatActivity.getSupportActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever shows the banner area, and only when common_class enables it. Hiding it is left to
     * the error screens, which set it to GONE.
     */
    private void displayCommunityBanner() {
        if (cc != null && cc.isShowCommunityBanner()) {
            relImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new array holding only the objects whose mainMenuiId is exactly '_MyProperty'.
     * Null or empty input gives an empty array. A malformed entry stops the loop, and the objects
     * added before it are returned.
     */
    private JSONArray applyFilter(JSONArray jsonArrayMenu) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (jsonArrayMenu != null) {
                if (jsonArrayMenu.length() > 0) {
                    for (int i = 0; i < jsonArrayMenu.length(); i++) {

                        JSONObject jsonObject = jsonArrayMenu.getJSONObject(i);
                        if (jsonObject != null && jsonObject.length() > 0) {
                            if (jsonObject.has("mainMenuiId")) {
                                if ((jsonObject.getString("mainMenuiId").equals("_MyProperty"))) {
                                    jsonArray.put(jsonObject);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Gatekeeper after the API info step. Only the status 'COMMUNITY_AVAILABLE' continues to
     * callApi. Any other status, including null, opens the equipment-status screen with that
     * status.
     */
    private void checkErrorValidations() {
        String status = hotwireUtil.equipmentStatusForCommunity();
        Log.e(IDENTIFIER_TAG, "checkErrorValidations: "+ status);
        if (status != null && status.equals("COMMUNITY_AVAILABLE")) {
            callApi();
        } else {
            movetoTvEquipmentFragment(status, "Community");
        }
    }

    /**
     * Sets the navigate flag that onResume reads and clears the running guard so the info call can
     * repeat later. Then it opens TvEquipmentStatusFragment with the status and the title.
     */
    private void movetoTvEquipmentFragment(String pageStatus, String title) {
        cc.setNavigateCommunityFrag(true);
        isAppControllerApiRunning = false;
        Intent in = new Intent(activity, DashBoardInnerActivity.class);
        in.putExtra("fragment_to_open", TvEquipmentStatusFragment.IDENTIFIER);
        in.putExtra("fragment_to_tv_equipment", pageStatus);
        in.putExtra("toolBarTitle", title);
        startActivity(in);
    }

    /**
     * With TV services on, an account needs the subscriber-list flag, a count above 0 and a
     * non-empty community id. With TV services off, only a non-empty MDU id is needed.
     */
    private boolean isAccountExists() {
        if (HotwireUtil.isTVServicesEnabled(sharedPreference)) {
            return cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0 && cc.getMrSubIdCommunity().length() > 0;
        } else {
            return sharedPreference.getMduId().length() > 0;
        }

    }

    /**
     * Runs once until isCallApicalledonce is reset. With an account, it shows the spinner, clears
     * in-memory images and refreshes the JWT. Success continues to clearGlideCache and then
     * GetMenuList. Failure shows the token screen when online, or the no-internet panel when
     * offline. Without an account it shows the NoProperty screen.
     */
    private void callApi() {
        if (!isCallApicalledonce) {
            isCallApicalledonce = true;
            HotwireUtil.saveGuideLogToLocal(context, IDENTIFIER_TAG, "MR sub id exists :  " + isAccountExists());
            if (isAccountExists()) {
                showProgressDialog();
                networkLayout.setVisibility(View.GONE);
                relRecord.setVisibility(View.GONE);
                relException.setVisibility(View.GONE);
                hotwireUtil.logs("analyse mrrr ", cc.getMrSubIdCommunity() + " mdu id " + sharedPreference.getMduId());
                Log.e(IDENTIFIER_TAG, "callApi: ");
                hotwireUtil.glideClearMemory(context);
                HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject response) {
                        clearGlideCache();
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError error) {
                        if (checkForInternet(context)) {
                            NoJwtToken();
                        } else {
                            displayNoInternet();
                        }
                    }
                });

            } else {
                HotwireUtil.saveGuideLogToLocal(context, IDENTIFIER_TAG, "call API MR sub id's are empty");
                NoProperty();
            }
        }

    }

    /**
     * Shows the no-internet panel and wires its retry text. Once connected again, a tap clears
     * both guards and restarts from getApiInfoDetails; while still offline, a tap shows this panel
     * again. setOnClickListener replaces the previous listener, so repeated calls leave only one
     * active.
     */
    private void displayNoInternet() {
        try {
            hideProgressDialog();
            TextView txt_retry = networkLayout.findViewById(R.id.txt_retry);
            txt_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (checkForInternet(context)) {
                            isCallApicalledonce = false;
                            isAppControllerApiRunning = false;
                            showProgressDialog();
                            getApiInfoDetails();
                        } else {
                            displayNoInternet();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            relException.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the not-configured screen with the alternate banner and its background image.
     * contactmanager labels the button, and when it finds no manager name the no-data text is also
     * set. The not-configured panel is made visible in both cases. The community name comes from
     * shared preferences; if that is empty, the name already on screen is used; if that is empty
     * too, the old text stays.
     */
    private void NoProperty() {
        try {
            HotwireUtil.saveGuideLogToLocal(context, IDENTIFIER_TAG, " NoProperty ");
            if (!contactmanager(viewnotconfigured)) {
                txtException.setText(getActivity().getResources().getString(R.string.nodata));
                txtException.setVisibility(View.VISIBLE);
                networkLayout.setVisibility(View.GONE);
                viewnotconfigured.setVisibility(View.GONE);
            }
            responseCode = 0;
            ImageView imgGuide = viewnotconfigured.findViewById(R.id.ic_app_offline);
            imgGuide.setVisibility(View.GONE);
            RelativeLayout Rel_img1 = view.findViewById(R.id.Rel_img1);
            ImageView img_banner = view.findViewById(R.id.img_banner1);
            TextView tvCommunityName = view.findViewById(R.id.tv_community_name1);
            if (sharedPreference.getBackgroundPicUrl().length() > 0) {
                img_banner.setVisibility(View.VISIBLE);
                hotwireUtil.picassoGlobalNoPlaceholder(context, img_banner, sharedPreference.getBackgroundPicUrl());
            } else {
                img_banner.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(sharedPreference.getCommunity())) {
                tvCommunityName.setText(sharedPreference.getCommunity());
            } else {
                if (mTvCommunityName != null) {
                    if (hotwireUtil.isnotempty(mTvCommunityName.getText().toString())) {
                        tvCommunityName.setText(mTvCommunityName.getText().toString());
                    }
                }
            }
            viewnotconfigured.setVisibility(View.VISIBLE);
            relException.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
            hideProgressDialog();
            relImg.setVisibility(View.GONE);
            Rel_img1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the not-configured panel as a timeout screen with the alternate banner. When online,
     * its button reruns getApiInfoDetails if no info request is flagged as running; otherwise it
     * calls retry, which restarts only the menu chain. When offline, the button hides the
     * alternate banner and shows the no-internet panel.
     */
    private void timeOutException() {
        ImageView imgGuide = viewnotconfigured.findViewById(R.id.ic_app_offline);
        imgGuide.setVisibility(View.GONE);
        RelativeLayout Rel_img1 = view.findViewById(R.id.Rel_img1);
        ImageView img_banner = view.findViewById(R.id.img_banner1);
        TextView tvCommunityName = view.findViewById(R.id.tv_community_name1);
        if (sharedPreference.getBackgroundPicUrl().length() > 0) {
            img_banner.setVisibility(View.VISIBLE);
            hotwireUtil.picassoGlobalNoPlaceholder(context, img_banner, sharedPreference.getBackgroundPicUrl());
        } else {
            img_banner.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(sharedPreference.getCommunity())) {
            tvCommunityName.setText(sharedPreference.getCommunity());
        } else {
            if (mTvCommunityName != null) {
                if (hotwireUtil.isnotempty(mTvCommunityName.getText().toString())) {
                    tvCommunityName.setText(mTvCommunityName.getText().toString());
                }
            }
        }
        TextView txt = viewnotconfigured.findViewById(R.id.txt_notConfigured);
        txt.setText(context.getResources().getString(R.string.connectionTimeout));

        TextView txt1 = viewnotconfigured.findViewById(R.id.txt_configuremsg);
        txt1.setText(context.getResources().getString(R.string.community_time_out_msg));
        txt1.setVisibility(View.VISIBLE);

        TextView txt3 = viewnotconfigured.findViewById(R.id.txt_cntmanager);
        txt3.setText(context.getResources().getString(R.string.retry));
        TextView txt2 = viewnotconfigured.findViewById(R.id.txt_msg);
        txt2.setVisibility(View.GONE);

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (checkForInternet(context)) {
                            if(!isAppControllerApiRunning){
                                getApiInfoDetails();
                            }else{
                                retry();
                            }

                    } else {
                        Rel_img1.setVisibility(View.GONE);
                        displayNoInternet();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        networkLayout.setVisibility(View.GONE);
        viewnotconfigured.setVisibility(View.VISIBLE);
        relException.setVisibility(View.VISIBLE);
        hideProgressDialog();
        relImg.setVisibility(View.GONE);
        Rel_img1.setVisibility(View.VISIBLE);

    }

    /**
     * Scans the menu's submenus for a functionalityText of 'TextAndImageTemplate' or
     * 'CommunityChannel' (any case) and returns the text of the last match. For example, submenus
     * 'TextAndImageTemplate' then 'CommunityChannel' give 'CommunityChannel'. No match, empty
     * input, or a missing submenus array (getJSONArray throws and the catch absorbs it) returns
     * ''.
     */
    private String checkIfTemplate(String menuObj) {
        String tempType = "";
        try {
            if (hotwireUtil.isnotempty(menuObj)) {
                JSONObject parentObj = new JSONObject(menuObj);
                JSONArray jsonArray = parentObj.getJSONArray("submenus");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if (jsonObj != null && jsonObj.length() > 0) {
                        String submenuTempName = jsonObj.optString("functionalityText", "");
                        if (hotwireUtil.isnotempty(submenuTempName) && (submenuTempName.equalsIgnoreCase("TextAndImageTemplate") || submenuTempName.equalsIgnoreCase("CommunityChannel"))) {
                            tempType = submenuTempName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempType;
    }

    /**
     * Returns true as soon as any submenu has a functionalityCategoryText of 'VODAsset' (any
     * case). No submenus or a parse error gives false.
     */
    private boolean checkIfOneVodAsset(String menuObj) {
        boolean vodAsset = false;
        try {
            if (hotwireUtil.isnotempty(menuObj)) {
                JSONObject parentObj = new JSONObject(menuObj);
                if (parentObj.has("submenus")) {
                    JSONArray jsonArray = parentObj.getJSONArray("submenus");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null && jsonObj.length() > 0) {
                            String submenuTempName = jsonObj.optString("functionalityCategoryText", "");

                            if (hotwireUtil.isnotempty(submenuTempName) && submenuTempName.equalsIgnoreCase("VODAsset")) {
                                vodAsset = true;
                                break;
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vodAsset;
    }

    /**
     * Returns true only when every submenu is a VODAsset. The flag is set when the last index
     * matches, and any non-matching or empty entry breaks out before that. ['VODAsset','VODAsset']
     * reaches i=1, the last index, so the result is true. ['VODAsset','Text'] breaks at i=1, so it
     * is false. An empty array never enters the loop, so it is false.
     */
    private boolean checkIfAllVodAssets(String menuObj) {
        boolean fitnessFlag = false;
        try {
            if (hotwireUtil.isnotempty(menuObj)) {
                JSONObject parentObj = new JSONObject(menuObj);
                if (parentObj.has("submenus")) {
                    JSONArray jsonArray = parentObj.getJSONArray("submenus");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null && jsonObj.length() > 0) {
                            String submenuTempName = jsonObj.optString("functionalityCategoryText", "");
                            if (hotwireUtil.isnotempty(submenuTempName) && submenuTempName.equalsIgnoreCase("VODAsset")) {
                                if (i == jsonArray.length() - 1) {
                                    fitnessFlag = true;
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fitnessFlag;
    }

    /**
     * Saves the tapped menu (found in the array by the row's tag position) and both property ids,
     * then opens RealEstateFragmentV2 with a fixed title. systemClean runs first.
     */
    private void communityRealEstateNavigation(JSONArray jsonArray, View v, JSONObject jsonObject) {
        try {
            systemClean();
            SharedPreferences.Editor prefEdit = prefs.edit();
            prefEdit.putString("CMM_JsonObj", jsonArray.get((Integer) v.getTag()).toString());
            prefEdit.putString("cmm_PropertyId_c", PropertyId);
            prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
            prefEdit.apply();
            startDashBoardInnerActivity(activity, "Real Estate", RealEstateFragmentV2.IDENTIFIER);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same hand-off as the real-estate path, but it also stores propertyName and uses the menu's
     * 'name' as the title. A missing name throws JSONException after the preferences are already
     * applied, and no screen opens.
     */
    private void communitySurveyNavigation(JSONArray jsonArray, View v, JSONObject jsonObject) {
        try {
            SharedPreferences.Editor prefEdit = prefs.edit();
            prefEdit.putString("CMM_JsonObj", jsonArray.get((Integer) v.getTag()).toString());
            prefEdit.putString("cmm_PropertyId_c", PropertyId);
            prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
            prefEdit.putString("cmm_PropertyId_name", propertyName);
            prefEdit.apply();
            startDashBoardInnerActivity(activity, jsonObject.getString("name"), SurveyTabsFragment.IDENTIFIER);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * System.gc() is only a request to the VM, which may run a collection or ignore it.
     */
    private void systemClean() {
        // clean memory
        System.gc();
    }

    /**
     * The hidden secondary text holds the submenus JSON set in onBindViewHolder, so empty text
     * means the tile has no submenus and gets a no-data toast. Otherwise this saves the menu and
     * ids, then picks the fragment from the template type. A second apply commits the
     * COMMUNITY_TEMP_TYPE_NAME flag written after the first one. Finally it logs the view event
     * and opens the fragment.
     */
    private void communityTilesNavigation(TextView tv_secondry_text, JSONArray jsonArray, View v, TextView tv_name) {
        try {
            if (tv_secondry_text.getText().toString().length() > 0) {
                SharedPreferences.Editor prefEdit = prefs.edit();
                prefEdit.putString("CMM_JsonObj", jsonArray.get((Integer) v.getTag()).toString());
                prefEdit.putString("cmm_PropertyId_c", PropertyId);
                prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                prefEdit.apply();
                String tempType = checkIfTemplate(jsonArray.get((Integer) v.getTag()).toString());

                String fragment = CommunityMenuType(tempType, prefEdit);
                prefEdit.apply();
                dynamicCommunityEvent(jsonArray.get((Integer) v.getTag()).toString());
                startDashBoardInnerActivity(activity, tv_name.getText().toString(), fragment);
            } else {
                Toast.makeText(context, getActivity().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks the fragment identifier for a menu tile from its template type
    private String CommunityMenuType(String uid, SharedPreferences.Editor prefEdit) {
        String fragment;
        // 'CommunityChannel' sets COMMUNITY_TEMP_TYPE_NAME to true and 'TextAndImageTemplate'
        // leaves it false; both map to TemplateFragment. Any other non-empty text maps to null. An
        // empty type maps to AnnouncementsFragment and writes no flag, so an earlier value stays
        // in the preferences. The caller must apply the editor.
        if (hotwireUtil.isnotempty(uid)) {
            prefEdit.putBoolean("COMMUNITY_TEMP_TYPE_NAME", false);
            if (uid.equalsIgnoreCase("CommunityChannel")) {
                prefEdit.putBoolean("COMMUNITY_TEMP_TYPE_NAME", true);
                fragment = TemplateFragment.IDENTIFIER;

            } else if (uid.equalsIgnoreCase("TextAndImageTemplate")) {
                fragment = TemplateFragment.IDENTIFIER;
            } else {
                fragment = null;
            }
        } else {
            fragment = AnnouncementsFragment.IDENTIFIER;
        }
        return fragment;
    }

    /**
     * Saves the tapped menu and the property ids, then opens VideoFragmentCommunity with a fixed
     * title.
     */
    private void communityNavigationOnDemandFiteness(JSONArray jsonArray, View v) {
        try {
            SharedPreferences.Editor prefEdit = prefs.edit();
            prefEdit.putString("CMM_JsonObj", jsonArray.get((Integer) v.getTag()).toString());
            prefEdit.putString("cmm_PropertyId_c", PropertyId);
            prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
            prefEdit.apply();
            startDashBoardInnerActivity(activity, "On Demand Fitness", VideoFragmentCommunity.IDENTIFIER);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Used when every submenu is a VOD asset. It does the same preference hand-off and opens
     * VideoFragmentCommunity titled with the menu's 'name'.
     */
    private void communityNavigateToVOD(JSONArray jsonArray, View v, JSONObject jsonObject) {
        try {
            SharedPreferences.Editor prefEdit = prefs.edit();
            prefEdit.putString("CMM_JsonObj", jsonArray.get((Integer) v.getTag()).toString());
            prefEdit.putString("cmm_PropertyId_c", PropertyId);
            prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
            prefEdit.apply();
            startDashBoardInnerActivity(activity, jsonObject.getString("name"), VideoFragmentCommunity.IDENTIFIER);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Salon counterpart of communityTilesNavigation. A template type selects
     * VideoSalonCommunityFragment and sets the flag the same way CommunityMenuType does. An empty
     * or other type leaves the fragment null instead of choosing announcements, so the Intent then
     * carries a null fragment_to_open.
     */
    private void communityTilesNavigationSalon(TextView tv_secondry_text, JSONArray jsonArray, View v, TextView tv_name) {
        try {
            if (tv_secondry_text.getText().toString().length() > 0) {
                String fragment = null;
                SharedPreferences.Editor prefEdit = prefs.edit();
                prefEdit.putString("CMM_JsonObj", jsonArray.get((Integer) v.getTag()).toString());
                prefEdit.putString("cmm_PropertyId_c", PropertyId);
                prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                prefEdit.apply();
                String tempType = checkIfTemplate(jsonArray.get((Integer) v.getTag()).toString());
                if (hotwireUtil.isnotempty(tempType)) {
                    prefEdit.putBoolean("COMMUNITY_TEMP_TYPE_NAME", false);
                    if (tempType.equalsIgnoreCase("CommunityChannel")) {
                        prefEdit.putBoolean("COMMUNITY_TEMP_TYPE_NAME", true);
                        fragment = VideoSalonCommunityFragment.IDENTIFIER;

                    } else if (tempType.equalsIgnoreCase("TextAndImageTemplate")) {
                        fragment = VideoSalonCommunityFragment.IDENTIFIER;
                    }
                }
                prefEdit.apply();

                dynamicCommunityEvent(jsonArray.get((Integer) v.getTag()).toString());
                startDashBoardInnerActivity(activity, tv_name.getText().toString(), fragment);
            } else {
                Toast.makeText(context, getActivity().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns '' on every path, because the optString value is not kept. Callers therefore use the
     * menu's own 'name' field for titles.
     */
    private String getSubMenuName(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.length() > 0) {
                if (jsonObject.has("submenus")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("submenus");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject object = jsonArray.getJSONObject(0);
                        if (object != null && object.length() > 0) {
                            if (object.has("name")) {
                                object.optString("name");
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //No jwtToken Called
    private void NoJwtToken() {
        // Shows the token-failure screen: network-exception text, and the alternate banner with
        // the stored background and community name in place of the main banner. Unlike NoProperty
        // and timeOutException, the not-configured panel stays hidden. The log call has its own
        // try, so a logging failure does not stop the screen update.
        try {
            HotwireUtil.saveGuideLogToLocal(context, IDENTIFIER_TAG, " NoJwtToken ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtException.setText(getActivity().getResources().getString(R.string.netexception));
        txtException.setVisibility(View.VISIBLE);
        viewnotconfigured.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        responseCode = 0;
        ImageView imgGuide = viewnotconfigured.findViewById(R.id.ic_app_offline);
        imgGuide.setVisibility(View.GONE);
        RelativeLayout Rel_img1 = view.findViewById(R.id.Rel_img1);
        ImageView img_banner = view.findViewById(R.id.img_banner1);
        TextView tvCommunityName = view.findViewById(R.id.tv_community_name1);
        Log.e(IDENTIFIER_TAG, "initViews: background url 3" + sharedPreference.getBackgroundPicUrl());
        if (sharedPreference.getBackgroundPicUrl().length() > 0) {
            img_banner.setVisibility(View.VISIBLE);
            hotwireUtil.picassoGlobalNoPlaceholder(context, img_banner, sharedPreference.getBackgroundPicUrl());
        } else {
            img_banner.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(sharedPreference.getCommunity())) {
            tvCommunityName.setText(sharedPreference.getCommunity());
        } else {
            if (mTvCommunityName != null) {
                if (hotwireUtil.isnotempty(mTvCommunityName.getText().toString())) {
                    tvCommunityName.setText(mTvCommunityName.getText().toString());
                }
            }
        }
        relException.setVisibility(View.VISIBLE);
        hideProgressDialog();
        relImg.setVisibility(View.GONE);
        Rel_img1.setVisibility(View.VISIBLE);
    }

    /**
     * Public hook that reports the result of a JWT check. An error shows the token screen. Success
     * continues the loading chain through clearGlideCache.
     */
    public void isJwtValid(boolean isJwtErrorOccurred) {
        hotwireUtil.hideProgressDialog(activity);
        if (isJwtErrorOccurred) {
            NoJwtToken();
        } else {
            clearGlideCache();
        }

    }

    /**
     * Cancels whichever background task is running, clears the info guard so the next visible call
     * can request again, and hides the spinner. An AsyncTask cancelled before it finishes gets
     * onCancelled instead of onPostExecute, so a cancelled cache task never starts GetMenuList.
     */
    public void stopProcess() {
        if (getMenuList != null && getMenuList.getStatus() == AsyncTask.Status.RUNNING) {
            getMenuList.cancel(true);
            isAppControllerApiRunning = false;
        }

        if (clearGlideCache != null && clearGlideCache.getStatus() == AsyncTask.Status.RUNNING) {
            clearGlideCache.cancel(true);
            isAppControllerApiRunning = false;
        }
        hotwireUtil.hideProgressDialog(activity);
    }

    /**
     * Returns true when the JSON has a non-empty 'submenus' array. Unparsable text, a missing key
     * or a non-array value gives false.
     */
    private boolean checkSubMenu(String subMenuObj) {
        try {
            JSONObject jsonObject = new JSONObject(subMenuObj);
            if (jsonObject != null && jsonObject.length() > 0) {
                if (jsonObject.has("submenus")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("submenus");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Logs a screen-view analytics event with the menu's name. The event name and the
     * selected-item key both start with a space as written. Input that is not valid JSON is
     * printed and ignored.
     */
    private void dynamicCommunityEvent(String name) {
        if (hotwireUtil.isnotempty(name)) {
            try {
                JSONObject jsonObject = new JSONObject(name);
                if (jsonObject.has("name")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(" Selected_Item", jsonObject.getString("name"));
                    params.put("EventType", "Screen_View");
                    FabricIOUtils.logCustomEvent(context, " Community_Menu_Viewed", params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Acts on the last stored deep-link end point once the menu has loaded. 'community_messages'
     * and 'community_calendar' call the link helper's logout, open messages or calendar in its
     * callback, and then return. Otherwise the end point is read again and checked by substring.
     * 'type=message' and 'type=event' only log after logout. 'type=menu' reads menuId before
     * logout and passes it to checkMenuId.
     */
    private void navigateToBranchIO() {
        String endPoint = "";
        endPoint = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);
        switch (endPoint) {
            case "community_messages":
                BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                    @Override
                    public void onLogout(boolean isLoggedOut) {
                        Logger.getInstance().LogD(CommunityFragmentV2.IDENTIFIER, "Logout Status community_messages : " + isLoggedOut);
                        navigateToMessages();
                    }
                });

                return;
            case "community_calendar":
                BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                    @Override
                    public void onLogout(boolean isLoggedOut) {
                        Logger.getInstance().LogD(CommunityFragmentV2.IDENTIFIER, "Logout Status community_calendar : " + isLoggedOut);
                        navigateToCalendar();
                    }
                });
                return;
            default:
                break;
        }
        String endPointNew = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);
        if (endPointNew.contains("type=message")) {
            BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                @Override
                public void onLogout(boolean isLoggedOut) {
                    Logger.getInstance().LogD(CalendarEventsListFragment.IDENTIFIER, "Logout Status type=message : " + isLoggedOut);
                }
            });
        }
        if (endPointNew.contains("type=event")) {
            BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                @Override
                public void onLogout(boolean isLoggedOut) {
                    Logger.getInstance().LogD(CalendarEventsListFragment.IDENTIFIER, "Logout Status type=event : " + isLoggedOut);
                }
            });
        }
        if (endPointNew.contains("type=menu")) {
            String menuId = BranchIOUtils.getMessageId(activity, "menuId");
            BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                @Override
                public void onLogout(boolean isLoggedOut) {
                    Logger.getInstance().LogD(CommunityFragmentV2.IDENTIFIER, "Logout Status type=menu : " + isLoggedOut);
                    checkMenuId(menuId);
                }
            });
        }
    }

    /**
     * Opens the first menu whose menuKey is '_Messages' (any case), after saving its JSON and the
     * ids. Because getSubMenuName returns '', the title falls back to the menu's own name.
     * closeProgress runs whether or not a match was found.
     */
    private void navigateToMessages() {
        try {
            if (jsonArray_menu.length() > 0) {
                for (int i = 0; i < jsonArray_menu.length(); i++) {
                    if (jsonArray_menu.getJSONObject(i).has("menuKey")) {
                        if (jsonArray_menu.getJSONObject(i).getString("menuKey").equalsIgnoreCase("_Messages")) {
                            SharedPreferences.Editor prefEdit = prefs.edit();
                            prefEdit.putString("CMM_JsonObj", jsonArray_menu.get(i).toString());
                            prefEdit.putString("cmm_PropertyId_c", PropertyId);
                            prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                            prefEdit.apply();
                            dynamicCommunityEvent(jsonArray_menu.get(i).toString());
                            String name = getSubMenuName(jsonArray_menu.getJSONObject(i));
                            if (!hotwireUtil.isnotempty(name) || jsonArray_menu.getJSONObject(i).getString("name").equalsIgnoreCase("calendar")) {
                                name = jsonArray_menu.getJSONObject(i).getString("name");
                            }
                            startDashBoardInnerActivity(activity, name, MessagesFragmentV2.IDENTIFIER);
                            break;
                        }
                    }
                }
            }
            closeProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every '_Calendars' entry instead of stopping at the first. An entry with submenus is
     * saved under CMM_Sub_menu_JsonObj and opens CalendarFragmentV2. An entry without submenus
     * shows a no-events toast. closeProgress always runs afterwards.
     */
    private void navigateToCalendar() {
        try {
            if (jsonArray_menu.length() > 0) {
                for (int i = 0; i < jsonArray_menu.length(); i++) {
                    if (jsonArray_menu.getJSONObject(i).has("menuKey")) {
                        if (jsonArray_menu.getJSONObject(i).getString("menuKey").equalsIgnoreCase("_Calendars")) {
                            if (checkSubMenu(jsonArray_menu.get(i).toString())) {
                                SharedPreferences.Editor prefEdit = prefs.edit();
                                prefEdit.putString("CMM_Sub_menu_JsonObj", jsonArray_menu.get(i).toString());
                                prefEdit.putString("cmm_PropertyId_c", PropertyId);
                                prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                prefEdit.apply();
                                dynamicCommunityEvent(jsonArray_menu.get(i).toString());
                                startDashBoardInnerActivity(activity, "Calendar", CalendarFragmentV2.IDENTIFIER);
                            } else {
                                hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }
            }
            closeProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hotwireUtil.unlockOrientation(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hotwireUtil.unlockOrientation(getActivity());
    }

    private void sendNonFatal() {
        if ("prod".equals("dev")) {
            hotwireUtil.showToast(context, "Is Tablet".concat(" ").concat(String.valueOf(hotwireUtil.isTablet(context))).concat("  ").concat(String.valueOf(hotwireUtil.isTabletSample1(context)).concat("  ").concat(String.valueOf(context.getResources().getBoolean(R.bool.isHandest)))), Toast.LENGTH_LONG);
        }
    }

    /**
     * Finds the menu whose 'menuid' equals menuId exactly (case-sensitive) and stops at that first
     * match. A '_Messages' key opens messages. '_Calendars' opens the calendar when it has
     * submenus. Any other key goes through communityTilesNavigationDeepLink. A match without a
     * menuKey does nothing, and so does an empty menu array or an empty id.
     */
    private void checkMenuId(String menuId) {
        try {
            if (jsonArray_menu != null && jsonArray_menu.length() > 0) {
                if (hotwireUtil.isnotempty(menuId)) {
                    hotwireUtil.logs("analyse menu Id ", menuId);
                    for (int i = 0; i < jsonArray_menu.length(); i++) {
                        JSONObject jsonObject = jsonArray_menu.getJSONObject(i);
                        if (jsonObject != null && jsonObject.length() > 0) {
                            if (jsonObject.has("menuid")) {
                                if (jsonObject.getString("menuid").equals(menuId)) {
                                    if (jsonObject.has("menuKey")) {
                                        String menuKey = jsonObject.getString("menuKey");
                                        if (menuKey.equalsIgnoreCase("_Messages")) {
                                            SharedPreferences.Editor prefEdit = prefs.edit();
                                            prefEdit.putString("CMM_JsonObj", jsonObject.toString());
                                            prefEdit.putString("cmm_PropertyId_c", PropertyId);
                                            prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                            prefEdit.apply();
                                            dynamicCommunityEvent(jsonObject.toString());
                                            startDashBoardInnerActivity(activity, jsonObject.optString("name", ""), MessagesFragmentV2.IDENTIFIER);
                                        } else if (menuKey.equalsIgnoreCase("_Calendars")) {
                                            if (checkSubMenu(jsonObject.toString())) {
                                                SharedPreferences.Editor prefEdit = prefs.edit();
                                                prefEdit.putString("CMM_Sub_menu_JsonObj", jsonObject.toString());
                                                prefEdit.putString("cmm_PropertyId_c", PropertyId);
                                                prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                                prefEdit.apply();
                                                dynamicCommunityEvent(jsonObject.toString());
                                                startDashBoardInnerActivity(activity, "Calendar", CalendarFragmentV2.IDENTIFIER);
                                            } else {
                                                hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            communityTilesNavigationDeepLink(jsonObject);
                                        }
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
    }

    /**
     * Deep-link counterpart of communityTilesNavigation that checks the JSON directly instead of a
     * row's hidden text. optString renders an array as text, so an empty submenus array gives
     * '[]', length 2, and still passes the check. The second apply commits the template flag set
     * by CommunityMenuType.
     */
    private void communityTilesNavigationDeepLink(JSONObject menuObj) {
        try {
            if (menuObj.has("submenus") && menuObj.optString("submenus","").length() > 0) {
                SharedPreferences.Editor prefEdit = prefs.edit();
                prefEdit.putString("CMM_JsonObj", menuObj.toString());
                prefEdit.putString("cmm_PropertyId_c", PropertyId);
                prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                prefEdit.apply();
                String tempType = checkIfTemplate(menuObj.toString());
                String fragment = CommunityMenuType(tempType, prefEdit);
                prefEdit.apply();
                dynamicCommunityEvent(menuObj.toString());
                startDashBoardInnerActivity(activity, menuObj.optString("name", ""), fragment);
            } else {
                if (getActivity() != null) {
                    Toast.makeText(context, getActivity().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After one second, asks the DashBoardActivity host to close its progress bar. The handler and
     * runnable are kept in fields so onDestroy can remove the pending call. context must be a
     * DashBoardActivity for the cast.
     */
    private void closeProgress() {
        handler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                ((DashBoardActivity) context).closeProgressBar(0);
            }
        };
        handler.postDelayed(myRunnable, 1000);
    }

    /**
     * Receiver handle returned by registerReceiver, kept so that onDestroy can unregister it.
     */
    BroadCastManager.LocalBroadcastReceiver RefreshView;

    /**
     * Registered from onCreate for the 'REFRESH_COMMUNITY' action. When online, it clears the
     * once-only guard and runs callApi again; when offline, it shows the no-internet panel and the
     * internet dialog. It skips the API info step, so the feature check is not repeated.
     * Exceptions inside the handler are printed and swallowed.
     */
    public void RefreshViewOnProgramRecodingChange() {
        RefreshView = BroadCastManager.registerReceiver(new String[]{"REFRESH_COMMUNITY"}, new BroadCastManager.LocalBroadcastReceiverCallBack() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {

                    case "REFRESH_COMMUNITY":
                        try {
                            isCallApicalledonce = false;
                            hotwireUtil.logs(IDENTIFIER_TAG, " RefreshViewOnProgramRecodingChange");
                            if (checkForInternet(context)) {
                                callApi();
                            } else {
                                displayNoInternet();
                                hotwireUtil.createInternetDialog(getActivity());
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns true when the active network is connected or still connecting, so a network that is
     * only connecting counts. No active network, or any exception such as a null context, gives
     * false.
     */
    public boolean checkForInternet(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Downloads the community menu on a worker thread and renders it on the main thread. The
     * result is the response body with a newline after each line, the marker 'STE' after a socket
     * timeout, or null after any other failure.
     */
    private class GetMenuList extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            try {
                // The community subscriber id is the default key. With TV services off, a
                // non-empty MDU id replaces it. Writing mrSubId here also records the id that
                // setUserVisibleHint compares later.
                mrSubId = cc.getMrSubIdCommunity();
                String mduId = sharedPreference.getMduId();
                if (!HotwireUtil.isTVServicesEnabled(sharedPreference)) {
                    if (!TextUtils.isEmpty(mduId)) {
                        mrSubId = mduId;
                    }

                }
                // The id is appended directly after the util's community extension. The language
                // and the fixed '_MyProperty' main menu follow as '&' parameters, so that
                // extension must already open the query string.
                URL url = new URL(cc.getComm_Ipaddr() + cc.getComm_extension() + hotwireUtil.getCommunityExtension() + mrSubId + "&langCode=" + cc.getComm_lang() + "&mainMenuId=_MyProperty");
                hotwireUtil.logs("community menu api url", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, false);
                // addJwt returns the connection to use from here on, and every later call goes
                // through urlConnection2.
                HttpURLConnection urlConnection2 = hotwireUtil.addJwt(context, urlConnection);

                // Both timeouts are 30 seconds. Exceeding one throws SocketTimeoutException, which
                // the first catch turns into 'STE'.
                urlConnection2.setReadTimeout(30000);
                urlConnection2.setConnectTimeout(30000);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection2.getInputStream()));
                String line;
                StringBuilder builder = new StringBuilder();
                // Stored in the field so onPostExecute can check for 200 on the main thread.
                responseCode = urlConnection2.getResponseCode();
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
                return builder.toString();

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                HotwireUtil.recordException(e);
                return "STE";
            } catch (Exception e) {
                e.printStackTrace();
                HotwireUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                try {
                    HotwireUtil.saveGuideLogToLocal(context, IDENTIFIER_TAG, "GT menu list post execute...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hotwireUtil.isnotempty(result) && result.equals("STE")) {
                    timeOutException();
                } else {
                    if (responseCode == 200) {
                        responseCode = 0;
                        hotwireUtil.logs("community menu api result", result);
                        JSONObject obj = new JSONObject(result);
                        JSONObject jsonObject = obj.getJSONObject("data");

                        if (jsonObject.has("propertyName")) {
                            propertyName = jsonObject.getString("propertyName");
                            // A community name already in shared preferences takes priority over
                            // the response's propertyName for display. propertyName is still saved
                            // for the survey hand-off.
                            if (!TextUtils.isEmpty(sharedPreference.getCommunity())) {
                                mTvCommunityName.setText(sharedPreference.getCommunity());
                            } else {
                                mTvCommunityName.setText(jsonObject.getString("propertyName"));
                            }
                        } else {
                            if (!TextUtils.isEmpty(sharedPreference.getCommunity())) {
                                mTvCommunityName.setText(sharedPreference.getCommunity());
                            }

                        }
                        if (jsonObject.has("propertyId")) {
                            PropertyId = jsonObject.optString("propertyId", "");
                        }
                        if (jsonObject.has("propertyUniqueId")) {
                            propertyUniqueId = jsonObject.optString("propertyUniqueId", "");
                        }

                        if (jsonObject.has("propertyLogo")) {
                            cc.setPropertyLogo(jsonObject.optString("propertyLogo", ""));
                        }

                        if (jsonObject.has("propertyType")) {
                            cc.setPropertyType(jsonObject.optString("propertyType", ""));
                        }
                        setActionBarTitle();
                        // optString gives an empty value when "propertyName" is absent, matching
                        // the name handling above.
                        hotwireUtil.logs("Load_frag11", "propertyName" + jsonObject.optString("propertyName") + " " + propertyName);

                        // getJSONArray throws when 'menu' is missing, and the outer catch turns
                        // that into NoProperty.
                        jsonArray_menu = jsonObject.getJSONArray("menu");
                        if (jsonArray_menu.length() > 0) {
                            CustomEventsAdapter mAdapter = new CustomEventsAdapter(jsonArray_menu);
                            recyclerView.setAdapter(mAdapter);
                            hideProgressDialog();
                            relException.setVisibility(View.GONE);
                            displayCommunityBanner();
                            relRecord.setVisibility(View.VISIBLE);
                            retryNoMrSubIdLayout.setVisibility(View.GONE);
                            retrylayout.setVisibility(View.GONE);
                            // Deep links are handled only after jsonArray_menu has been assigned,
                            // because the navigation helpers search that array.
                            navigateToBranchIO();
                        } else {
                            relRecord.setVisibility(View.GONE);
                            hideProgressDialog();
                            relException.setVisibility(View.VISIBLE);
                            retryNoMrSubIdLayout.setVisibility(View.GONE);
                            retrylayout.setVisibility(View.GONE);
                            txtException.setText(getActivity().getResources().getString(R.string.nodata));
                            txtException.setVisibility(View.VISIBLE);
                            networkLayout.setVisibility(View.GONE);
                            viewnotconfigured.setVisibility(View.GONE);
                            NoProperty();
                        }

                    } else {
                        NoProperty();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                NoProperty();
                HotwireUtil.recordException(e);
            }

        }
    }

    /**
     * Binds each menu JSON object to a tile and routes its clicks. staticPos is shared across
     * binds, so fallback images rotate in bind order rather than by position. Three binds without
     * images get tiles 1, 2 and 3, and the fourth wraps back to tile 1.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        final JSONArray data;
        int staticPos = 0;

        private CustomEventsAdapter(JSONArray data) {

            this.data = data;
        }

        /**
         * tv_secondry_text is hidden on bind and carries the submenus JSON that the click handlers
         * test for content.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;
            final TextView tv_title, Txt_id,tv_secondry_text;
            final RelativeLayout item_row;


            public MyViewHolder(View calEvent) {
                super(calEvent);

                imageView = calEvent.findViewById(R.id.img_tile);
                tv_title = calEvent.findViewById(R.id.tv_title);
                Txt_id = calEvent.findViewById(R.id.Txt_id);
                item_row = calEvent.findViewById(R.id.item_row);
                tv_secondry_text = calEvent.findViewById(R.id.tv_secondry_text);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the inflater stored in onCreateView to build each tile.
            View v = inflater.inflate(R.layout.community_menu_layout_v2, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.tv_secondry_text.setVisibility(View.GONE);
            try {
                holder.Txt_id.setText(data.getJSONObject(position).getString("menuid"));
                // Each tile is one third of the screen width and 1.7 times as tall. A screen 1080
                // pixels wide gives 360 by 612 pixels; the double 612.0 is truncated to an int.
                int deviceWidth = HotwireUtil.getwidth(getActivity()) / 3;
                double deviceHeight = deviceWidth * 1.7;
                int imageHeight = (int) deviceHeight;
                if (data.getJSONObject(position).has("backgroundImage")) {
                    if (hotwireUtil.isnotempty(data.getJSONObject(position).getString("backgroundImage"))) {
                        // Loads the background image without the memory cache, caching the
                        // original data on disk, with small_gif_placeholder1 as the thumbnail
                        // while it loads.
                        Glide.with(context)
                                .load(data.getJSONObject(position).getString("backgroundImage"))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                .thumbnail(Glide.with(context).load(R.drawable.small_gif_placeholder1))
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // A failed load wraps staticPos back to 0 after the last
                                        // of the three static images, then sets the title and
                                        // shows the next static image with the tile background and
                                        // colour filter.
                                        if (staticPos >= community_tiles_static_img.length) {
                                            staticPos = 0;
                                        }
                                        try {
                                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                            String name = getSubMenuName(data.getJSONObject(position));
                                            if (hotwireUtil.isnotempty(name) && !data.getJSONObject(position).getString("name").equalsIgnoreCase("calendar")) {
                                                holder.tv_title.setText(name);

                                            } else {
                                                holder.tv_title.setText(data.getJSONObject(position).getString("name"));
                                            }
                                            holder.imageView.setClipToOutline(true);
                                            holder.imageView.setImageResource(community_tiles_static_img[staticPos]);
                                            if (getActivity() != null) {
                                                holder.imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.community_tile_bg));
                                                holder.imageView.setColorFilter(getActivity().getResources().getColor(R.color.background_blur_color_community_v2));
                                            }
                                            staticPos++;
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        // Returning true tells Glide the failure is already
                                        // handled here, so it keeps the fallback image.
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            String name = getSubMenuName(data.getJSONObject(position));
                                            if (hotwireUtil.isnotempty(name) && !data.getJSONObject(position).getString("name").equalsIgnoreCase("calendar")) {
                                                holder.tv_title.setText(name);
                                            } else {
                                                holder.tv_title.setText(data.getJSONObject(position).getString("name"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        holder.imageView.setImageDrawable(resource);
                                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        if (getActivity() != null) {
                                            holder.imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.community_tile_bg));
                                            holder.imageView.setColorFilter(getActivity().getResources().getColor(R.color.background_blur_color_community_v2));
                                        }
                                        return true;
                                    }
                                }).into(holder.imageView);
                        holder.imageView.setClipToOutline(true);
                    }
                } else {
                    // Tiles with no backgroundImage key go straight to the static image rotation,
                    // with the same title rule as the failure path.
                    if (staticPos >= community_tiles_static_img.length) {
                        staticPos = 0;
                    }
                    try {
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        String name = getSubMenuName(data.getJSONObject(position));
                        if (hotwireUtil.isnotempty(name) && !data.getJSONObject(position).getString("name").equalsIgnoreCase("calendar")) {
                            holder.tv_title.setText(name);

                        } else {
                            holder.tv_title.setText(data.getJSONObject(position).getString("name"));
                        }
                        holder.imageView.setClipToOutline(true);
                        holder.imageView.setImageResource(community_tiles_static_img[staticPos]);

                        if (getActivity() != null) {
                            holder.imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.community_tile_bg));
                            holder.imageView.setColorFilter(getActivity().getResources().getColor(R.color.background_blur_color_community_v2));
                        }
                        staticPos++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The image and the title both get the computed size, with cor_dimens_size_1
                // margins on every side. requireNonNull throws once the fragment is detached, and
                // the catch below absorbs it.
                int margin = Objects.requireNonNull(getActivity()).getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(deviceWidth, imageHeight);
                layoutParams.setMargins(margin, margin, margin, margin);
                holder.imageView.setLayoutParams(layoutParams);
                holder.tv_title.setLayoutParams(layoutParams);
                // Puts the submenus array text into the hidden secondary view.
                // communityTilesNavigation treats empty text as a tile without content.
                if (data.getJSONObject(position).has("submenus")) {
                    holder.tv_secondry_text.setText(data.getJSONObject(position).getJSONArray("submenus").toString());
                } else {
                    holder.tv_secondry_text.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The position tag is how the click handler and the navigation helpers find this
            // tile's JSON in data. It is set outside the try, so it is present even if binding
            // failed.
            holder.item_row.setTag(position);

            // Offline taps only show the internet dialog. Online taps call destory() on the shared
            // TabViewTemplate, then route tiles that have a title. If all submenus are VOD assets,
            // the tile goes to the VOD screen. Otherwise menuKey picks survey, real estate,
            // messages or calendar; any other key goes to the salon screen when at least one
            // submenu is a VOD asset, or to the template or announcements path when none is. Tiles
            // without a menuKey, and any exception, use communityTilesNavigation.
            holder.item_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both views are looked up inside the clicked item_row, whose tag supplies the
                    // position used below.
                    TextView tv_secondry_text  = view.findViewById(R.id.tv_secondry_text);
                    TextView tv_title= view.findViewById(R.id.tv_title);
                    try {
                        if (checkForInternet(context)) {
                            TabViewTemplate.getInstance().destory();
                            // A tile whose title text is empty ignores taps.
                            if (hotwireUtil.isnotempty(tv_title.getText().toString())) {
                                //check for menu key
                                if (data.getJSONObject((Integer) view.getTag()).has("menuKey")) {
                                    JSONObject menuObj = data.getJSONObject((Integer) view.getTag());
                                    boolean fitnessAsset = checkIfAllVodAssets(menuObj.toString());
                                    checkIfOneVodAsset(menuObj.toString());
                                    if (fitnessAsset) {
                                        communityNavigateToVOD(data, view, menuObj);
                                    } else {
                                        String menuKey = data.getJSONObject((Integer) view.getTag()).getString("menuKey");
                                        if (menuKey.equalsIgnoreCase("_survey")) {
                                            communitySurveyNavigation(data, view, menuObj);
                                        } else if (menuKey.equalsIgnoreCase("_RealEstate")) {
                                            communityRealEstateNavigation(data, view, menuObj);
                                        } else if (menuKey.equalsIgnoreCase("_Messages")) {
                                            try {
                                                SharedPreferences.Editor prefEdit = prefs.edit();
                                                prefEdit.putString("CMM_JsonObj", data.get((Integer) view.getTag()).toString());
                                                prefEdit.putString("cmm_PropertyId_c", PropertyId);
                                                prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                                prefEdit.apply();
                                                dynamicCommunityEvent(data.get((Integer) view.getTag()).toString());
                                                startDashBoardInnerActivity(activity, tv_title.getText().toString(), MessagesFragmentV2.IDENTIFIER);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (menuKey.equalsIgnoreCase("_Calendars")) {
                                            try {
                                                if (checkSubMenu(data.get((Integer) view.getTag()).toString())) {
                                                    SharedPreferences.Editor prefEdit = prefs.edit();
                                                    // Calendars use the CMM_Sub_menu_JsonObj key instead
                                                    // of CMM_JsonObj, the same key used by the deep-link
                                                    // calendar paths.
                                                    prefEdit.putString("CMM_Sub_menu_JsonObj", data.get((Integer) view.getTag()).toString());
                                                    prefEdit.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                                    prefEdit.putString("cmm_PropertyId_c", PropertyId);
                                                    prefEdit.apply();
                                                    dynamicCommunityEvent(data.get((Integer) view.getTag()).toString());
                                                    startDashBoardInnerActivity(activity, "Calendar", CalendarFragmentV2.IDENTIFIER);
                                                } else {
                                                    hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            if (checkIfOneVodAsset(menuObj.toString())) {
                                                hotwireUtil.logs(IDENTIFIER_TAG, " One VOD Asset found ");
                                                communityTilesNavigationSalon(tv_secondry_text, data, view, tv_title);
                                            } else {
                                                communityTilesNavigation(tv_secondry_text, data, view, tv_title);
                                            }
                                        }
                                    }
                                } else {
                                    communityTilesNavigation(tv_secondry_text, data, view, tv_title);
                                }
                            }
                        } else {
                            hotwireUtil.createInternetDialog(getActivity());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        communityTilesNavigation(tv_secondry_text, data, view, tv_title);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // One tile for each entry in the menu array.
            return data.length();

        }
    }

    /**
     * Clears the image disk cache in doInBackground, off the main thread, and only then starts
     * GetMenuList from onPostExecute. Every menu load reached through callApi,
     * onConfigurationChanged or isJwtValid therefore comes after a cache clear.
     */
    private class ClearGlideCache extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            hotwireUtil.glideClearCache(context);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(IDENTIFIER_TAG, " ClearGlideCache onPostExecute: " + result);
            getMenuList = new GetMenuList();
            getMenuList.execute();
        }
    }

}
