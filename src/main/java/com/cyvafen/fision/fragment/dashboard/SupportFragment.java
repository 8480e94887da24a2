/*
 * Builds and runs the support tab of the dashboard. It lays out self-help, customer-service and
 * app-info options both as tappable rows and in three RecyclerViews, filtered by the stored app
 * user type and by feature flags. Each tap goes to a screen hosted in DashBoardInnerActivity, the
 * dialer, live chat or an email chooser. The rows are built once from cached features; when the
 * tab becomes visible or resumes, an API-info request updates the flags, a background task then
 * fetches the community help menu, and the whole list is rebuilt with those entries. An
 * account-status request runs alongside it to fill the outage banner, and request ids route every
 * network callback through one switch.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.support.AppInfoAdapter;
import com.cyvafen.fision.adapter.support.CustomerServiceAdapter;
import com.cyvafen.fision.adapter.support.SelfHelpAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.community.AnnouncementsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.TemplateFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.support.AboutFragment;
import com.cyvafen.fision.fragment.dashboard.support.AccountManagerFragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactSubjectListFragment;
import com.cyvafen.fision.fragment.dashboard.support.FaqFragment;
import com.cyvafen.fision.fragment.dashboard.support.device_management.DeviceListFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.OnOptionClickListener;
import com.cyvafen.fision.model.FAQHelp.HelpAndFAQSupportAllResponseNew;
import com.cyvafen.fision.model.TabViewTemplate;
import com.cyvafen.fision.model.support.SupportOption;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the network listener, the dialog listener and the click target for all three adapters,
 * so every callback lands on this one instance and shares its lists, flags and click timestamp.
 */
public class SupportFragment extends BaseFragment implements DialogButtonClickListener, HotwireNetworkResponseListener, OnOptionClickListener,
        SelfHelpAdapter.SelfHelpInterface, CustomerServiceAdapter.CustomerServiceInterface, AppInfoAdapter.AppInfoInterface {

    /**
     * Request id for the account-status call; onSuccess sends it to the outage banner, and onError
     * skips the menu reload for it.
     */
    public static final  int    GET_ACCOUNT_OUTAGE_ID = 432;
    public static final  int    OPEN_EMAIL_REQUEST_ID = 213;
    private static final String TAG                   = "SupportFragment";
    public static final String IDENTIFIER = SupportFragment.class.getName();
    /**
     * Request id for the help-and-FAQ fetch; a successful response opens the FAQ screen with that
     * response attached.
     */
    public static final int SUPPORT_ITEM_ALL_ID = 11;
    /**
     * Request id for the API-info call; success updates the feature flags and then starts the
     * community-menu reload.
     */
    private final int APP_INFO_ID = 10;
    /**
     * Dialog id whose positive button opens the in-app review and whose negative button opens the
     * feedback email; any other dialog id dials on the positive button instead.
     */
    private final int RATING_DIALOG_ID = 2;
    private Context           context;
    private View              view;
    private LinearLayout      listContainer;
    private ImageView         ivOutageImage;
    private TextView          tvOutageText;
    private LinearLayout      linLayMain;
    private TextView          txtSelfHelp;
    private LinearLayout layoutOutage, layoutSelfHelp;
    private SharedPreferences prefs                          = null;
    private common_class      cc;
    private GetMenuList       getMenuList;
    private ReviewManager     reviewManager;

    /**
     * Every option in display order, including section headers added with icon 0. onOptionClick
     * indexes into it by position, so the order of the adds in initViews is the order that
     * positions refer to.
     */
    private ArrayList<SupportOption> mSupportOptionArrayList;
    /**
     * Rows for the self-help RecyclerView. It also holds the community menu entries with their
     * JSON object attached, which mSupportOptionArrayList does not.
     */
    private ArrayList<SupportOption> mSupportSelfHelp;
    /**
     * Sources for the customer-service and app-info RecyclerViews; all four lists are cleared and
     * refilled on every initViews pass.
     */
    private ArrayList<SupportOption> mCustomerServiceList;
    private ArrayList<SupportOption> mAppInfoList;

    /**
     * HTTP status of the last community-menu fetch. It is written on the AsyncTask's background
     * thread, then read and reset in onPostExecute on the main thread.
     */
    private int           responseCode;
    /**
     * Community menu entries from the last fetch. It stays null until the first fetch finishes, so
     * the first build has no TV-support rows.
     */
    private ArrayList<JSONObject> communityMenu;

    private ImageView ivBackgroundImage;
    /**
     * Property id from the menu response, saved alongside the chosen entry when a community screen
     * opens; it is empty until a response supplies it.
     */
    private String PropertyId                         = "";
    private boolean isAccountManagerEnable;
    private boolean isLiveChatEnable;
    /**
     * Starts as true, so contact-us shows until an API-info response carries a CONTACT_US feature
     * whose value is not "1".
     */
    private boolean isContactUs     = true;
    /**
     * Set after the first successful outage response. From then on, API-info and menu reloads run
     * without the progress dialog, and the menu reload no longer requests the outage status again.
     */
    private boolean callAPIInfoFromBackground;
    /**
     * Set by a tap before navigating, so the next onResume skips the token refresh and the outage
     * request; onResume then clears it.
     */
    private boolean supportItemClicked;
    /**
     * Mirrors the last setUserVisibleHint value; onResume refreshes data only while it is true.
     */
    private boolean isFragmentVisible;


    /**
     * Time of the last accepted tap, shared by every row listener and by onOptionClick. Because it
     * starts at creation time, taps within 500 ms of construction are ignored. Example: after a
     * tap accepted at 1000 ms, a tap at 1300 ms is dropped (300 < 500) and a tap at 1600 ms goes
     * through.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long     CLICK_TIME_INTERVAL = 500;

    public SupportFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mSupportOptionArrayList = new ArrayList<>();
        mSupportSelfHelp = new ArrayList<>();
        mCustomerServiceList = new ArrayList<>();
        mAppInfoList = new ArrayList<>();
        handleTitleAuto = false;
        // Seeds the live-chat and account-manager flags from features already cached on the
        // application object, so the first build in onCreateView can show those rows before any
        // API-info response.
        setAppFeature();

        FabricIOUtils.logCustomEvent(getActivity(), "Support_Main_Tab_Viewed", "EventType", "Screen_View");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the same preferences file that navigateCommunity writes the selected menu entry
        // into and that setCommunityDefaultValues checks for existing keys.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // cc is created only when an activity is available; GetMenuList and navigateCommunity both
        // read connection and navigation state from it.
        context = getActivity();
        if (context != null) {
            cc = new common_class(context);
        }

        view = inflater.inflate(R.layout.fragment_support, container, false);
        linLayMain = view.findViewById(R.id.linLayMain);

        ivOutageImage = view.findViewById(R.id.image_view_outage_image);
        tvOutageText = view.findViewById(R.id.text_view_outage_status);
        txtSelfHelp = view.findViewById(R.id.text_self_help);
        layoutSelfHelp = view.findViewById(R.id.self_help_layout);
        layoutOutage = view.findViewById(R.id.layout_outage);
        ivBackgroundImage = view.findViewById(R.id.iv_banner_image);

        // The first build uses the cached flags and has no community menu; a later API-info
        // success triggers the full rebuild.
        loadData();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("Visible", "Visible  " + isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        // isVisible() is false before the view is added, so an early hint only records visibility
        // and the refresh is left to onResume.
        if (isVisible() && isFragmentVisible) {
            getApiInfo();
            getOutageStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible) {
            getApiInfo();
            // Returning from a screen opened by a tap skips the token refresh and the outage
            // request; only API info is reloaded.
            if (!supportItemClicked) {
                HotwireNetworkRequest.refreshToken(sharedPreference, activity);
                getOutageStatus();
            }
            // Cleared so that only the first resume after a tap is treated as a return from a
            // support screen.
            supportItemClicked = false;
        }
    }

    private void getApiInfo() {
        // The progress dialog appears only until an outage response has arrived once.
        if (!callAPIInfoFromBackground) {
            showProgressDialog();
        }
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, GET_API_INFO_REQUEST, APP_INFO_ID, this, ApiInfoResponse.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    private void getOutageStatus() {
        // The status text is reset to its checking message before each request. It stays that way
        // if the request fails, because onError leaves the banner alone.
        tvOutageText.setText(activity.getString(R.string.txt_checking_for_outage));
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, ACCOUNT_STATUS_URL + sharedPreference.getUserId(), SupportFragment.GET_ACCOUNT_OUTAGE_ID, this, AccountStatusResponse.class, getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
        // The banner is made visible with a spinner except for user types "1" and "7". The request
        // itself is sent for every user type, and setOutageStatus still writes its result into the
        // banner views.
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            layoutOutage.setVisibility(View.VISIBLE);
            ivOutageImage.setImageResource(R.drawable.progress_animation);
        }
    }

    private void initMenu() {
        try {
            // When offline, the fetch is skipped and the list is rebuilt from whatever
            // communityMenu already holds.
            if (hotwireUtil.isNetConnected(activity, false)) {
                if (!callAPIInfoFromBackground) {
                    showProgressDialog();
                }
                // The defaults must be written before GetMenuList reads its connection settings
                // from cc.
                setCommunityDefaultValues();
                getMenuList = new GetMenuList();
                getMenuList.execute();
            } else {
                loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAppFeature() {
        // This loop only turns flags on; a feature that is disabled here leaves the flag at its
        // current value.
        List<ApiInfoResponse.AppFeature> appFeatures = HotwireApplication.getInstance().getAppFeatures();
        if (appFeatures != null) {
            for (ApiInfoResponse.AppFeature item : appFeatures) {
                if (item.getCode().equals("LIVE_CHAT") && item.getIsEnabled().equals("1")) {
                    isLiveChatEnable = true;
                }
                if (item.getCode().equals("ACCOUNT_MANAGER") && item.getIsEnabled().equals("1")) {
                    isAccountManagerEnable = true;
                }
            }
        }
    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

        Log.d(TAG, "SupportFragment");
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {

        try {
            switch (requestID) {
                case GET_ACCOUNT_OUTAGE_ID: {
                    setOutageStatus(jsonObject);
                    // Marks the first outage response, so later reloads run without the dialog and
                    // without another outage request from onPostExecute.
                    callAPIInfoFromBackground = true;
                    break;
                }
                case APP_INFO_ID: {
                    hideProgressDialog();
                    ivBackgroundImage.setVisibility(View.VISIBLE);
                    // The flags must be updated before initMenu, because the rebuild it triggers
                    // reads isLiveChatEnable, isAccountManagerEnable and isContactUs.
                    updateUIAPIInfoResponse(jsonObject);
                    initMenu();
                    break;
                }
                // The FAQ response is passed whole to the FAQ screen through the intent.
                case SUPPORT_ITEM_ALL_ID:
                    hideProgressDialog();
                    moveToHelpFAQScreen((HelpAndFAQSupportAllResponseNew) jsonObject);
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling a response, such as a failed cast, still hides the
            // dialog and starts a menu rebuild.
            hideProgressDialog();
            initMenu();
            e.printStackTrace();
        }
    }

    private void updateUIAPIInfoResponse(HotwireBaseResponse jsonObject) {
        ApiInfoResponse response = ((ApiInfoResponse) jsonObject);
        // A response without data leaves all flags unchanged.
        if (response.getData() != null) {

            List<ApiInfoResponse.AppFeature> appFeatures = response.getData().getAppFeatures();
            if (appFeatures != null) {
                try {
                    ApiInfoResponse testApi =new ApiInfoResponse();
                    ApiInfoResponse.AppFeature appFeature=testApi. new AppFeature();
                    appFeature.setCode("LIVE_CHAT");
                    ApiInfoResponse testApiAccountManager =new ApiInfoResponse();
                    ApiInfoResponse.AppFeature appFeatureAccountManager=testApiAccountManager. new AppFeature();
                    appFeatureAccountManager.setCode("ACCOUNT_MANAGER");

                    ApiInfoResponse contactUsApi =new ApiInfoResponse();
                    ApiInfoResponse.AppFeature contactUsFeature=contactUsApi. new AppFeature();
                    contactUsFeature.setCode("CONTACT_US");

                    if (appFeatures.size() > 0) {
                        for (int i = 0; i < appFeatures.size(); i++) {
                            // Every feature is scanned. Live chat and account manager can only be
                            // switched on here, while CONTACT_US is set both ways, so its last
                            // entry in the list decides the flag.
                            if (appFeatures.get(i).getCode().equals("LIVE_CHAT") && appFeatures.get(i).getIsEnabled().equals("1")) {
                                isLiveChatEnable = true;
                            }

                            if (appFeatures.get(i).getCode().equals("ACCOUNT_MANAGER") && appFeatures.get(i).getIsEnabled().equals("1")) {
                                isAccountManagerEnable = true;
                            }

                            if (appFeatures.get(i).getCode().equals("CONTACT_US")) {
                                if (appFeatures.get(i).getIsEnabled().equals("1")) {
                                    isContactUs =true;
                                }
                                else{
                                    isContactUs =false;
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
    }


    /**
     * Any non-empty outage value shows the warning icon and a message from getOutageMsg, while
     * null or empty means no outage is reported. A null response or one without property data
     * leaves the checking text in place.
     */
    private void setOutageStatus(final HotwireBaseResponse jsonObject) {
        if (jsonObject != null) {
            AccountStatusResponse.Data data = ((AccountStatusResponse) jsonObject).getData();
            if (data != null && data.getPropertyData() != null) {
                String outage = data.getPropertyData().getOutage();
                if (outage != null && !outage.isEmpty()) {
                    ivOutageImage.setImageResource(R.drawable.ic_exclamation);
                    tvOutageText.setText(getOutageMsg(outage));
                } else {
                    ivOutageImage.setImageResource(R.drawable.ic_billinginfo_billispaid);
                    tvOutageText.setText(activity.getString(R.string.no_outage_reported));
                }

            }
        }
    }

    @SuppressWarnings("deprecation")
    private void loadData() {

        // Guards calls that arrive before the view has been inflated.
        if (linLayMain != null) {
            linLayMain.setVisibility(View.VISIBLE);
        }


        // Rows need the activity for their strings and views, so nothing is built without it.
        if (activity != null) {
            initViews(view);
        }

    }

    private void initViews(View view) {
        // Pending deep links are handled on every rebuild, before the rows are recreated.
        navigateForBranchIO();

        // On a rebuild, the old rows are removed before the new ones are appended. On the first
        // pass listContainer is still null, because it is looked up a few lines below.
        if (listContainer != null) {
            listContainer.removeAllViews();
        }

        // Clearing stops repeated rebuilds from duplicating options in the adapters and in the
        // position lists.
        mSupportOptionArrayList.clear();
        mSupportSelfHelp.clear();
        mCustomerServiceList.clear();
        mAppInfoList.clear();


        //Self-Help
        mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.self_help), 0, false));
        //Services item list container
        listContainer =  view
                .findViewById(R.id.services_item_list_container);


        // Community TV rows appear only for user types other than 3, 5, 8, 9, 6, 4, 7 and 1, and
        // only once communityMenu holds entries.
        if (!"3".equals(sharedPreference.getAppUserType()) && !"5".equals(sharedPreference.getAppUserType())) {
            if (!"8".equals(sharedPreference.getAppUserType()) && !"9".equals(sharedPreference.getAppUserType()) &&
                    !"6".equals(sharedPreference.getAppUserType()) && !"4".equals(sharedPreference.getAppUserType())&& !"7".equals(sharedPreference.getAppUserType())&& !"1".equals(sharedPreference.getAppUserType())) {
                showTVChannelSupport(listContainer);
            }
        }


        //Help and FAQ
        showHelpAndFaqSupport(listContainer);


        //Device Management
        if (!"8".equals(sharedPreference.getAppUserType()) && !"9".equals(sharedPreference.getAppUserType()) && sharedPreference.getHasFisionTV().equalsIgnoreCase("1")) {
            // Device settings needs a user type other than 8 or 9, and the stored TV flag must
            // equal "1", ignoring case.
            addDeviceManagementView(listContainer);
        }


        //Service type customer service
        mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.customer_service_text), 0, false));
        // Live chat needs a user type other than 2, 3, 4, 1 and 7, plus the live-chat feature flag
        // that showLiveChatSupport checks.
        if (!"2".equals(sharedPreference.getAppUserType()) && !"3".equals(sharedPreference.getAppUserType()) && !"4".equals(sharedPreference.getAppUserType())&& !"1".equals(sharedPreference.getAppUserType())&& !"7".equals(sharedPreference.getAppUserType())) {
            showLiveChatSupport(listContainer);
        }

        //Call Us
        mCustomerServiceList.add(new SupportOption(activity.getString(R.string.customer_service), R.mipmap.ic_support_callus, true));
        // The call row is added for every user type.
        mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.customer_service), R.mipmap.ic_support_callus, true));

        // Each DashBoardItemListManager receives listContainer, the row text, the icon and the
        // arrow; its trailing flag matches the one stored in the SupportOption.
        DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.customer_service), "", "", R.mipmap.ic_support_callus, R.drawable.ic_menu_rightarrow, true);

        itemListManager.getmRowWrapper().setOnClickListener(view1 -> {
            long currentTime = System.currentTimeMillis();

            // Every row listener uses the same 500 ms check against mLastClickTime, so a quick
            // double tap on any two rows opens only one screen.
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = currentTime;
            // Set before navigating, so that onResume knows the user is coming back from a support
            // screen.
            supportItemClicked = true;
            moveToCallCustomerService();
            FabricIOUtils.logCustomEvent(getActivity(), "Support_Call_Customer_Service_Initiated", "EventType", "Screen_View");
        });

        //Contact Us
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) {
            // Contact us is skipped for user types 1 and 7, and showEmailSupport also skips it
            // when isContactUs is false.
            showEmailSupport(listContainer);
        }


        //Account Manager
        if (!"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType()) && !"8".equals(sharedPreference.getAppUserType()) && !"9".equals(sharedPreference.getAppUserType())) {
            // Account manager is skipped for user types 1, 7, 8 and 9, and showAccountSupport
            // shows it only when the feature flag is on.
            showAccountSupport(listContainer);
        }

        // App Item
        mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.app_info), 0, false));

        // Feedback and About are added for every user type, after the App info header.
        mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.txt_feedback), R.mipmap.ic_support_feedback, true));
        mAppInfoList.add(new SupportOption(activity.getString(R.string.txt_feedback), R.mipmap.ic_support_feedback, true));
        DashBoardItemListManager itemListManager1 = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.txt_feedback), "", "", R.mipmap.ic_support_feedback, R.drawable.ic_menu_rightarrow, true);
        itemListManager1.getmRowWrapper().setOnClickListener(view1 -> {
            long currentTime = System.currentTimeMillis();

            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = currentTime;
            supportItemClicked = true;
            moveToCustomerFeedback("app-feedback@mail.example", activity.getString(R.string.txt_application_feedback), prepareBodyText());
        });

        mAppInfoList.add(new SupportOption(activity.getString(R.string.about), R.mipmap.ic_support_about, false));
        mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.about), R.mipmap.ic_support_about, false));
        DashBoardItemListManager itemListManager2 = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.about), "", "", R.mipmap.ic_support_about, R.drawable.ic_menu_rightarrow, false);
        itemListManager2.getmRowWrapper().setOnClickListener(view1 -> {
            long currentTime = System.currentTimeMillis();

            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = currentTime;
            supportItemClicked = true;
            moveToAboutScreen();
        });

        // The dialog is hidden once the rows exist, before the RecyclerViews are bound.
        hideProgressDialog();

        displayOptions();

        // The RecyclerViews are bound to the lists just filled, so these calls must come after
        // every add above.
        setSelfHelpRecyclerView();

        setCustomerServiceRecyclerView();

        setAppInfoRecyclerView();

    }

    private String prepareBodyText() {

        // For users whom hotwireUtil marks as work users, the line holds the stored business name,
        // or the last name when the business name is empty; every other user gets a community
        // line.
        String businessName = hotwireUtil.isFisionWorkUser(getActivity()) ? !sharedPreference.getCustomerBusinessName().equalsIgnoreCase("") ? activity.getString(R.string.txt_business_name) + ": " + sharedPreference.getCustomerBusinessName() :
                activity.getString(R.string.txt_business_name) + ": " + sharedPreference.getLastName() :
                activity.getString(R.string.community) + ": " + sharedPreference.getCommunity();

        String message = activity.getString(R.string.txt_give_us_your_valuable_feedback);
        String details = activity.getString(R.string.txt_my_details_are) + "\n-------------------------------\n";
        String username = activity.getString(R.string.txt_username) + ": " + sharedPreference.getUserName() ;
        String accountNumber = "\n"+activity.getString(R.string.txt_account_number) + ": " + sharedPreference.getCustomerNumber();
        String customerType = "\n"+activity.getString(R.string.txt_customer_type) + ": " + hotwireUtil.getUserType(sharedPreference.getAppUserType());
        String userBusinessName = "\n"+businessName;
        String mobileNumber = "\n"+activity.getString(R.string.mobile) + ": ";
        // Numbers of 8 characters or fewer are written as N/A. Example: a stored 10-digit phone
        // number is printed, while an empty or 8-character value gives N/A.
        mobileNumber = (sharedPreference.getPhone().length() > 8) ? mobileNumber + sharedPreference.getPhone() : mobileNumber + "N/A";
        String userHomeNumber = "\n"+activity.getString(R.string.home_number_str) + ": ";
        userHomeNumber = (sharedPreference.getHomePhone().length() > 8) ? userHomeNumber + sharedPreference.getHomePhone() : userHomeNumber + "N/A";
        String appName = "\n"+activity.getString(R.string.txt_app_name) + ": " + activity.getString(R.string.app_name);
        String appVersion = "\n"+activity.getString(R.string.txt_app_version) + ": 2.2.135";
        String device = "\n"+activity.getString(R.string.txt_device) + ": " + Build.MANUFACTURER + "-" + Build.MODEL;
        String osVersion = "\n"+activity.getString(R.string.txt_os_version) + ": " + Build.VERSION.SDK_INT;
        String connectivityType = "\n"+activity.getString(R.string.txt_connectivity) + ": " + hotwireUtil.connectivityType(activity);

        // Six blank lines after the prompt leave room above the account, device and app details in
        // the email body.
        return message + "\n\n\n\n\n\n" + details + username  + accountNumber + customerType  + userBusinessName  + mobileNumber + userHomeNumber + "\n" +appName + appVersion + device + osVersion + connectivityType;
    }

    public void moveToCustomerFeedback(final String to, final String subject, final String text) {
        // Nothing happens when subject or text is null; a null recipient is still placed in the
        // array.
        if (subject != null && text != null) {
            try {
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                // recipient, subject and body travel as extras.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);

                // Any exception from starting the chooser is caught and only printed.
                startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.txt_select_mail_provider)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void addDeviceManagementView(LinearLayout layout) {
        try {
            // The option is added to both the self-help list and the full option list, so the
            // adapter and onOptionClick see the same entry.
            mSupportSelfHelp.add(new SupportOption(activity.getString(R.string.txt_device_settings), R.mipmap.ic_support_devicesettings, false));
            mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.txt_device_settings), R.mipmap.ic_support_devicesettings, false));
            DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, layout, activity.getString(R.string.txt_device_settings), "", "", R.mipmap.ic_support_devicesettings, R.drawable.ic_menu_rightarrow, true);
            itemListManager.getmRowWrapper().setOnClickListener(view -> {
                long currentTime = System.currentTimeMillis();

                if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }

                mLastClickTime = currentTime;
                supportItemClicked = true;
                moveToDeviceManagementScreen();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showTVChannelSupport(LinearLayout layout) {
        try {
            if (communityMenu != null && communityMenu.size() > 0) {
                // image is declared outside the loop, so an entry with an empty title keeps the
                // previous entry's icon. Example: the titles "Help Videos" and then "" both get
                // ic_tv_help, while "News" would get ic_tv_news.
                int image = R.mipmap.ic_tv_help;
                for (int i = 0; i < communityMenu.size(); i++) {
                    // getString throws when an entry has no "name"; the catch below then stops
                    // adding rows for the remaining entries.
                    String tvMenuTitle = communityMenu.get(i).getString("name");

                    if (hotwireUtil.isnotempty(tvMenuTitle)) {
                        // The title is lowercased before matching, so any title containing "help"
                        // in any case gets the help icon and all others get the news icon.
                        if (tvMenuTitle.toLowerCase().contains("help")) {
                            image = R.mipmap.ic_tv_help;
                        } else {
                            image = R.mipmap.ic_tv_news;
                        }
                    }
                    SupportOption supportOption = new SupportOption(tvMenuTitle, image, true);
                    // The JSON object travels with the option, so selfHelpItemClick can open the
                    // entry directly rather than by index.
                    supportOption.setCommunityObject(communityMenu.get(i));

                    mSupportSelfHelp.add(supportOption);

                    // The loop index is captured, so the row opens communityMenu.get(finalI) when
                    // tapped.
                    final int finalI = i;
                    DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, layout, tvMenuTitle, "", "", image, R.drawable.ic_menu_rightarrow, true);
                    itemListManager.getmRowWrapper().setOnClickListener(view -> {
                        long currentTime = System.currentTimeMillis();

                        if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                            return;
                        }

                        mLastClickTime = currentTime;
                        supportItemClicked = true;
                        TabViewTemplate.getInstance().destory();
                        navigateCommunity(finalI);
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showHelpAndFaqSupport(LinearLayout layout) {
        mSupportSelfHelp.add(new SupportOption(activity.getString(R.string.faq), R.mipmap.ic_support_faq, true));
        mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.faq), R.mipmap.ic_support_faq, true));
        DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, layout, activity.getString(R.string.faq), "", "", R.mipmap.ic_support_faq, R.drawable.ic_menu_rightarrow, true);
        itemListManager.getmRowWrapper().setOnClickListener(view -> {
            long currentTime = System.currentTimeMillis();

            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = currentTime;
            supportItemClicked = true;
            callAPIForHelpAndFaq();
        });
    }

    void callAPIForHelpAndFaq() {
        // The dialog stays up until the SUPPORT_ITEM_ALL_ID response or an error arrives; on
        // error, onError also starts a menu rebuild.
        showProgressDialog();
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, SUPPORT_ITEM_ALL, SUPPORT_ITEM_ALL_ID, this, HelpAndFAQSupportAllResponseNew.class, this.getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    public void setSelfHelpRecyclerView()
    {
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.self_help_recyclerview);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SelfHelpAdapter selfHelpAdapter=new SelfHelpAdapter(getContext(),mSupportSelfHelp, this);
        recyclerView.setAdapter(selfHelpAdapter);

        // The self-help header and block are hidden when no self-help option was added; the other
        // two sections have no such check.
        if(mSupportSelfHelp.size()>0)
        {
            txtSelfHelp.setVisibility(View.VISIBLE);
            layoutSelfHelp.setVisibility(View.VISIBLE);

        }
        else
        {
            txtSelfHelp.setVisibility(View.GONE);
            layoutSelfHelp.setVisibility(View.GONE);

        }
    }

    public void setCustomerServiceRecyclerView()
    {
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.customer_service_recyclerview);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CustomerServiceAdapter customerServiceAdapter=new CustomerServiceAdapter(getContext(),mCustomerServiceList,this);
        recyclerView.setAdapter(customerServiceAdapter);
    }

    public void setAppInfoRecyclerView()
    {
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.app_info_recyclerview);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        AppInfoAdapter appInfoAdapter=new AppInfoAdapter(getContext(),mAppInfoList,this);
        recyclerView.setAdapter(appInfoAdapter);
    }

    public void displayOptions(){
        // Configures only the layout manager and the item animator of the options list.
        RecyclerView rvOption = view.findViewById(R.id.rv_options);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvOption.setLayoutManager(layoutManager);
        rvOption.setItemAnimator(new DefaultItemAnimator());
    }




    private void showLiveChatSupport(LinearLayout layout) {
        if (isLiveChatEnable) {
            mCustomerServiceList.add(new SupportOption(activity.getString(R.string.live_chat), R.mipmap.ic_support_livechat, true));
            mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.live_chat), R.mipmap.ic_support_livechat, true));
            DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, layout, activity.getString(R.string.live_chat), "", "", R.mipmap.ic_support_livechat, R.drawable.ic_menu_rightarrow, true);
            itemListManager.getmRowWrapper().setOnClickListener(view -> {
                long currentTime = System.currentTimeMillis();

                if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }

                mLastClickTime = currentTime;
                supportItemClicked = true;
                hotwireUtil.moveToLiveChatScreen(activity, sharedPreference);
            });
        }
    }


    private void showEmailSupport(LinearLayout layout) {
        sharedPreference.getAppUserType().equals("5");
        if (isContactUs) {
            mCustomerServiceList.add(new SupportOption(activity.getString(R.string.contact_us), R.mipmap.ic_support_contactus, true));
            mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.contact_us), R.mipmap.ic_support_contactus, true));
            DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, layout, activity.getString(R.string.contact_us), "", "", R.mipmap.ic_support_contactus, R.drawable.ic_menu_rightarrow, true);
            itemListManager.getmRowWrapper().setOnClickListener(view -> {
                long currentTime = System.currentTimeMillis();

                if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }

                mLastClickTime = currentTime;
                supportItemClicked = true;
                moveToEmailCustomerService();
            });
        }
    }


    private void showAccountSupport(LinearLayout layout) {
        if (isAccountManagerEnable) {
            mCustomerServiceList.add(new SupportOption(activity.getString(R.string.account_manager), R.mipmap.ic_support_accountmanager, false));
            mSupportOptionArrayList.add(new SupportOption(activity.getString(R.string.account_manager), R.mipmap.ic_support_accountmanager, false));
            DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, layout, activity.getString(R.string.account_manager), "", "", R.mipmap.ic_support_accountmanager, R.drawable.ic_menu_rightarrow, false);
            itemListManager.getmRowWrapper().setOnClickListener(view -> {
                long currentTime = System.currentTimeMillis();

                if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }

                mLastClickTime = currentTime;
                supportItemClicked = true;
                moveToAccountManagerScreen();
            });
        }
    }


    private void moveToCallCustomerService() {
        // Nothing is shown when telephonyChecker returns false. Dialog id 1 is not
        // RATING_DIALOG_ID, so the positive button opens the dialer in onPositiveButtonClick.
        if (hotwireUtil.telephonyChecker(activity)) {
            hotwireUtil.createDialogNew(activity, 1, this, activity.getString(R.string.open_dialer), activity.getString(R.string.call_to_number_title) + " " + hotwireUtil
                    .getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
        }
    }

    private void moveToHelpFAQScreen(HelpAndFAQSupportAllResponseNew model) {
        try {
            // Clears the scroll positions held on the application object before a new FAQ screen
            // is opened.
            HotwireApplication.getInstance().faqScrollPosHold.clear();
            Intent intent = new Intent(activity, DashBoardInnerActivity.class);
            intent.putExtra("fragment_to_open", FaqFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.faq));
            intent.putExtra("model", model);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToAboutScreen() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", AboutFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.about));
        startActivity(intent);
    }

    private void moveToDeviceManagementScreen() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", DeviceListFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.txt_device_list));
        startActivity(intent);
    }

    /**
     * Handles a pending deep-link endpoint once per rebuild. An empty endpoint returns early. Each
     * known endpoint first calls BranchIOUtils.logout and then navigates from its callback. A null
     * endpoint returns early too.
     */
    private void navigateForBranchIO() {
        if(activity!=null) {
            if(BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference) == null || BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).length() == 0) {
                return;
            }
        }
        // An endpoint that matches no case does nothing.
        switch (BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference)) {
            case "call_customer_service":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status call_customer_service : " + status);
                    moveToCallCustomerService();
                });
                break;
            // help_faq only logs the logout status and opens no screen.
            case "help_faq":
                BranchIOUtils.logout(activity, status -> Logger.getInstance().LogD(IDENTIFIER, "Logout Status help_faq : " + status));
                break;
            case "account_manager":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status account_manager : " + status);
                    moveToAccountManagerScreen();
                });
                break;
            case "about":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status about : " + status);
                    moveToAboutScreen();
                });
                break;
            case "support_fision_tv_help_videos":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status support_fision_tv_help_videos : " + status);
                    // Indexes 1 and 0 pick positions in communityMenu. If the menu has not loaded,
                    // navigateCommunity does nothing, and an index past its end throws inside
                    // navigateCommunity's catch.
                    moveToFisionTvNewsHelpVideosScreen(1);
                });
                break;
            case "support_fision_tv_news":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status support_fision_tv_news : " + status);
                    moveToFisionTvNewsHelpVideosScreen(0);
                });
                break;
            case "email_customer_service":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status email_customer_service : " + status);
                    moveToEmailCustomerService();
                });
                break;
        }
    }

    private void moveToAccountManagerScreen() {
        Bundle args = new Bundle();
        args.putString("toolBarTitle", activity.getString(R.string.account_manager));
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", AccountManagerFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.account_manager));
        intent.putExtras(args);
        startActivity(intent);
    }

    private void moveToEmailCustomerService() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", ContactSubjectListFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.contact_us));
        startActivity(intent);

    }

    private void moveToFisionTvNewsHelpVideosScreen(int index) {
        try {
            navigateCommunity(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the community entry at index i. It stores the entry's JSON and PropertyId in
     * preferences, marks support navigation on cc, and starts DashBoardInnerActivity with a
     * fragment chosen from the entry's name. A null or empty menu does nothing, and an
     * out-of-range index throws and is caught.
     */
    private void navigateCommunity(int i) {
        try {
            TabViewTemplate.getInstance().destory();
            if (communityMenu != null && communityMenu.size() > 0) {

                JSONObject fav_obj = communityMenu.get(i);
                if (fav_obj == null) {
                    Toast.makeText(context, getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    return;
                }

                String menuName = communityMenu.get(i).getString("name");

                // The entry and property id are saved before the screen starts; apply() writes to
                // disk asynchronously but updates the in-memory values at once.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("CMM_JsonObj", communityMenu.get(i).toString());
                editor.putString("cmm_PropertyId_c", PropertyId);
                editor.apply();
                HotwireApplication.getInstance().faqScrollPosHold.clear();
                Intent intent = new Intent(activity, DashBoardInnerActivity.class);
                cc.setSupportNavigation(true);

                String menuData = menuName.toLowerCase();
                // Names containing "help" always go to the announcements screen; other names go to
                // the template screen only when the entry has "submenus". Example: "News" with
                // submenus opens TemplateFragment, and "News" without them opens
                // AnnouncementsFragment.
                if (!menuData.contains("help") && fav_obj.has("submenus")) {
                    FabricIOUtils.logCustomEvent(context, "Support_Fision_TV_News_Viewed", "EventType", "Screen_View");
                    intent.putExtra("fragment_to_open", TemplateFragment.IDENTIFIER);
                } else {
                    FabricIOUtils.logCustomEvent(context, "Support_Fision_TV_Help_Videos_ListViewed", "EventType", "Screen_View");
                    intent.putExtra("fragment_to_open", AnnouncementsFragment.IDENTIFIER);
                }
                intent.putExtra("toolBarTitle", menuName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Follows the same flow as the index version but takes the entry itself, so it works for
     * options whose position does not line up with communityMenu.
     */
    private void navigateCommunity(JSONObject fav_obj) {
        try {
            TabViewTemplate.getInstance().destory();

            if (fav_obj == null) {
                Toast.makeText(context, getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                return;
            }

            String menuName = fav_obj.getString("name");

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("CMM_JsonObj", fav_obj.toString());
            editor.putString("cmm_PropertyId_c", PropertyId);
            editor.apply();
            HotwireApplication.getInstance().faqScrollPosHold.clear();
            Intent intent = new Intent(activity, DashBoardInnerActivity.class);
            cc.setSupportNavigation(true);

            String menuData = menuName.toLowerCase();
            if (!menuData.contains("help") && fav_obj.has("submenus")) {
                FabricIOUtils.logCustomEvent(context, "Support_Fision_TV_News_Viewed", "EventType", "Screen_View");
                intent.putExtra("fragment_to_open", TemplateFragment.IDENTIFIER);
            } else {
                FabricIOUtils.logCustomEvent(context, "Support_Fision_TV_Help_Videos_ListViewed", "EventType", "Screen_View");
                intent.putExtra("fragment_to_open", AnnouncementsFragment.IDENTIFIER);
            }
            intent.putExtra("toolBarTitle", menuName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(final ErrorResponse errorResponse, final int requestID) {
        try {
            hideProgressDialog();
            // Failures other than the outage check still rebuild the menu, so a failed API-info or
            // FAQ call leaves a usable list. A failed outage check only hides the dialog.
            if (requestID != GET_ACCOUNT_OUTAGE_ID) {
                initMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // No rebuild happens here; only the dialog is dismissed.
        hideProgressDialog();
    }

    /**
     * Fetches the community help menu off the main thread, and onPostExecute stores it in
     * communityMenu and rebuilds the rows. onDestroy cancels the task while it is running.
     */
    private class GetMenuList extends AsyncTask<String, Void, String> {

        HttpURLConnection connection;

        @Override
        protected String doInBackground(String... voids) {
            try {
                // The URL is built from cc's address and extension, the util's community extension
                // and cc's subscriber id, then the language and the fixed _Help main-menu id, so
                // setCommunityDefaultValues must have run first.
                URL url = new URL(cc.getComm_Ipaddr() +
                        cc.getComm_extension() +
                        hotwireUtil.getCommunityExtension() + cc.getMrSubIdCommunity() +
                        "&langCode=" + cc.getComm_lang() +
                        "&mainMenuId=_Help"
                );

                hotwireUtil.logs("support community menu api url",url+"");

                connection = hotwireUtil.gethttpconnection(context, url, false);

                // The JWT is added before any read, because getInputStream is what sends the
                // request.
                connection = hotwireUtil.addJwt(context, connection);

                // 30000 ms gives a 30-second connect timeout; no read timeout is set here.
                connection.setConnectTimeout(30000);
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder stringBuilder1 = new StringBuilder();
                String line1;
                // An HTTP error status makes getInputStream throw before this line, so
                // responseCode stays 0 from its last reset and onPostExecute skips parsing.
                responseCode = connection.getResponseCode();

                // Each line is kept with a trailing newline; the JSON parser ignores this
                // whitespace.
                while ((line1 = in.readLine()) != null) {

                    stringBuilder1.append(line1).append("\n");

                }


                return stringBuilder1.toString();

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Here null reaches onPostExecute; with a status other than 200, it just rebuilds
            // without community entries.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                // communityMenu is replaced before parsing, so any failure below leaves an empty
                // menu and no TV rows.
                communityMenu = new ArrayList<>();
                if (responseCode == 200) {
                    // Reset so that a later fetch which fails before reading its status is not
                    // taken as a 200.
                    responseCode=0;

                    JSONObject jObjectResult = new JSONObject(result);

                    if (jObjectResult.has("data")) {

                        JSONObject menus = jObjectResult.getJSONObject("data");

                        // A data object without "menu" throws here and drops into the catch, which
                        // still rebuilds the rows.
                        JSONArray jArray = menus.getJSONArray("menu");
                        // propertyId is updated only when present; otherwise the previous value
                        // stays.
                        if (menus.has("propertyId")) {
                            PropertyId = menus.optString("propertyId", "");
                        }

                        if (jArray.length() > 0) {
                            for (int b = 0; b < jArray.length(); b++) {
                                JSONObject obj = jArray.getJSONObject(b);

                                // Only entries that carry the key "mainMenuiId" are kept.
                                if (obj != null && obj.has("mainMenuiId")) {
                                    communityMenu.add(obj);
                                }
                            }
                        }
                    }
                }

                loadData();
                // The outage status is requested here only until one outage response has arrived.
                if (!callAPIInfoFromBackground) {
                    getOutageStatus();
                }
            } catch (Exception e) {
                // The failure path rebuilds and checks the outage status exactly as the success
                // path does, just with an empty community menu.
                loadData();
                if (!callAPIInfoFromBackground) {
                    getOutageStatus();
                }
                e.printStackTrace();
            }
        }
    }

    public void showRateApp() {

        // Uses the Play In-App Review API: requestReviewFlow fetches a ReviewInfo, and the review
        // flow is launched only when that fetch succeeds.
        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished; the result is not used.
                });
            }
        });
    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {
        dialog.dismiss();
        if (dialogId == RATING_DIALOG_ID) {
            showRateApp();

        } else {
            // Every dialog id other than RATING_DIALOG_ID, including 1 from the call dialog, opens
            // the dialer.
            hotwireUtil.openDialer(activity);
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        // For the rating dialog the feedback email opens before the dialog is dismissed; for other
        // ids the negative button only dismisses.
        if (dialogId == RATING_DIALOG_ID) {
            moveToCustomerFeedback("app-feedback@mail.example", activity.getString(R.string.txt_application_feedback), prepareBodyText());
        }
        dialog.dismiss();
    }


    /**
     * Handles taps reported with an option id equal to the option's icon resource. The four
     * community icons share one branch that opens an entry by position.
     */
    @Override
    public void onOptionClick(int optionID, int position) {
        long currentTime = System.currentTimeMillis();

        // Uses the same 500 ms debounce as the row listeners and shares their timestamp.
        if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
            return;
        }

        mLastClickTime = currentTime;

        switch (optionID) {
            case R.drawable.group:
            case R.drawable.fill_95:
            case R.mipmap.ic_tv_help:
            case R.mipmap.ic_tv_news:

                // Every navigating branch sets supportItemClicked, so the next onResume skips the
                // outage refresh.
                supportItemClicked = true;
                TabViewTemplate.getInstance().destory();
                SupportOption supportOption=null;
                try {
                    // The position is checked against the size of mSupportOptionArrayList, and the
                    // entry is used only if it carries a community JSON object.
                    if(mSupportOptionArrayList.size()>position)
                        supportOption=mSupportOptionArrayList.get(position);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if(supportOption!=null && supportOption.getCommunityObject()!=null){
                    navigateCommunity(supportOption.getCommunityObject());
                }
                else
                {
                    // Otherwise the position is shifted down by one. Example: position 3 opens
                    // communityMenu.get(2), while position 0 gives -1, which throws and is caught
                    // inside navigateCommunity.
                    navigateCommunity(position-1);
                }

                break;
            case R.mipmap.ic_support_faq:
                supportItemClicked = true;
                callAPIForHelpAndFaq();
                break;
            case R.mipmap.ic_support_callus:
                supportItemClicked = true;
                moveToCallCustomerService();
                FabricIOUtils.logCustomEvent(getActivity(), "Support_Call_Customer_Service_Initiated", "EventType", "Screen_View");
                break;
            case R.mipmap.ic_support_livechat:
                supportItemClicked = true;
                hotwireUtil.moveToLiveChatScreen(activity, sharedPreference);
                break;
            case R.mipmap.ic_support_contactus:
                supportItemClicked = true;
                moveToEmailCustomerService();
                break;
            case R.mipmap.ic_support_accountmanager:
                supportItemClicked = true;
                moveToAccountManagerScreen();
                break;
            case R.mipmap.ic_support_about:
                supportItemClicked = true;
                moveToAboutScreen();
                break;
            case R.mipmap.ic_support_devicesettings:
                supportItemClicked = true;
                moveToDeviceManagementScreen();
                break;
            case R.mipmap.ic_support_feedback:
                supportItemClicked = true;
                moveToCustomerFeedback("app-feedback@mail.example", activity.getString(R.string.txt_application_feedback), prepareBodyText());
                break;
            default:
                break;
        }
    }

    private void setCommunityDefaultValues() {
        try {
            // Each connection setting gets a default only when its key is missing from the
            // ComonData file, so values already stored are left as they are.
            SharedPreferences prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
            if (!prefs.contains("com_ipaddr"))
                cc.setComm_Ipaddr("https://portal-api.example/residentialService/");

            if (!prefs.contains("com_extension"))
                cc.setComm_extension("");

            if (!prefs.contains("com_acc_id"))
                cc.setComm_acc_id("YOUR_COMM_ACCOUNT_ID");

            if (!prefs.contains("com_lang"))
                cc.setComm_lang("en-us");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not call onPostExecute, so no rebuild runs after the fragment
        // is destroyed.
        if (getMenuList != null && getMenuList.getStatus() == AsyncTask.Status.RUNNING) {
            getMenuList.cancel(true);
        }
    }

    /**
     * Maps outage codes to messages without regard to case. Example: "NOC" gives noc_outage,
     * "Maintenance" gives maintenance_outage, and any other value such as "planned" gives the
     * generic outage_reported. setOutageStatus passes only non-null, non-empty values.
     */
    private String getOutageMsg(final String outage) {

        switch (outage.toLowerCase()) {
            case "noc":
                return activity.getString(R.string.noc_outage);

            case "trouble":
                return activity.getString(R.string.trouble_outage);
            case "alert":
                return activity.getString(R.string.alert_outage);
            case "maintenance":
                return activity.getString(R.string.maintenance_outage);
            default:
                return activity.getString(R.string.outage_reported);
        }
    }

    @Override
    public void selfHelpItemClick(int optionID, int position) {
        // Options are recognised by comparing their names with the localized strings, not by
        // position or icon.
        String optionName = mSupportSelfHelp.get(position).getName();

        if(optionName.equalsIgnoreCase(activity.getString(R.string.faq)))
        {
            callAPIForHelpAndFaq();
        }
        else if(optionName.equalsIgnoreCase(activity.getString(R.string.txt_device_settings)))
        {
            moveToDeviceManagementScreen();
        }
        // After the name checks, any option that carries a community JSON object opens that entry;
        // the FAQ and device-settings options carry none.
        try {
            SupportOption supportOption=null;
            try {
                if(mSupportSelfHelp.size()>position)
                    supportOption=mSupportSelfHelp.get(position);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if(supportOption!=null && supportOption.getCommunityObject()!=null){
                navigateCommunity(supportOption.getCommunityObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void customerServiceItemClick(int optionID, int position) {

        // No debounce and no supportItemClicked here, so onResume after the return also refreshes
        // the token and the outage status.
        String optionName = mCustomerServiceList.get(position).getName();
        if(optionName.equalsIgnoreCase(activity.getString(R.string.live_chat)))
        {
            hotwireUtil.moveToLiveChatScreen(activity, sharedPreference);
        }
        else if(optionName.equalsIgnoreCase(activity.getString(R.string.customer_service)))
        {
            moveToCallCustomerService();
        }
        else if(optionName.equalsIgnoreCase(activity.getString(R.string.contact_us)))
        {
            moveToEmailCustomerService();
        }
        else if(optionName.equalsIgnoreCase(activity.getString(R.string.account_manager)))
        {
            moveToAccountManagerScreen();
        }



    }

    @Override
    public void appInfoItemClick(int optionID, int position) {
        // Names are matched, ignoring case, against the localized feedback and About strings; any
        // other name does nothing.
        String optionName = mAppInfoList.get(position).getName();
        if(optionName.equalsIgnoreCase(activity.getString(R.string.txt_feedback)))
        {
            moveToCustomerFeedback("app-feedback@mail.example", activity.getString(R.string.txt_application_feedback), prepareBodyText());
        }
        else if(optionName.equalsIgnoreCase(activity.getString(R.string.about)))
        {
            moveToAboutScreen();
        }
    }
}
