/*
 * Shows the services dashboard tab. It rebuilds a list of service rows in mListContainer and fills
 * a RecyclerView with rate-sheet products grouped by category. Rate-sheet data comes from a Volley
 * request parsed into finalHashMap, or from HotwireNetworkRequest callbacks that the onSuccess and
 * onError overloads route by request id. An appointment request sets the shared flags
 * upcomingAppointment, appointmentRequired, propertyLaunch and isDefault, and setCurrentService
 * reads them to choose one header block. Once rate data is shown, a pending BranchIOUtils link end
 * point can open a product page or an appointment. Tab-selection updates arrive through an
 * Observable that onCreate registers and onDestroy removes.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.adapter.UpgradeFragmentListAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardListHeaderManager;
import com.cyvafen.fision.fragment.dashboard.service.CompareDigitalPackagesFragment;
import com.cyvafen.fision.fragment.dashboard.service.MyServiceFragment;
import com.cyvafen.fision.fragment.dashboard.service.ServicePagerFragment;
import com.cyvafen.fision.fragment.dashboard.service.channel_lineup.ChannelPackageListFragment;
import com.cyvafen.fision.fragment.dashboard.service.channel_lineup_new.ChannelLineupTabFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.EmployeeLocationActivity;
import com.cyvafen.fision.fragment.dashboard.service.rss.UpcomingAppointmentFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.ConfirmContactInfoFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.notifyUpgradeServices;
import com.cyvafen.fision.model.services.PropertyRateSheetGroupedResponse;
import com.cyvafen.fision.model.services.PropertyRateSheetResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.observable.ServiceRequestOnClickTabObservable;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.widget.custom_swipe_refresh.CustomSwipeRefreshLayout;
import static com.cyvafen.fision.util.RSSUtil.rssSchedulingCheck;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements two dialog listener shapes. DialogButtonListener takes only an id, and
 * DialogButtonClickListener also passes the DialogInterface. It also implements two network
 * listener shapes, one taking a raw JSONObject and one a parsed HotwireBaseResponse, plus the
 * swipe-refresh and Observer callbacks. Each handler tells its sources apart by the integer id
 * passed in.
 */
public class ServiceFragment extends BaseFragment implements DialogButtonListener, notifyUpgradeServices, Observer, HotwireNetworkDynamicallyResponseListener, HotwireNetworkResponseListener, CustomSwipeRefreshLayout.OnRefreshListener,DialogButtonClickListener {

    /**
     * Request id for the appointment fetch in getRSSAppointmentDataFromAPI. onSuccess(JSONObject,
     * int) matches this id to parse the appointment, and onError matches it to suppress the
     * task_not_found dialog.
     */
    public static final int GET_RSS_APPOINTMENT_DATA_REQUEST_ID = 321;
    public static final String IDENTIFIER = ServiceFragment.class.getName();
    private static final String TAG = "ServiceFragment";
    /**
     * Id of the dialog shown when no app can open the shop link. No case in
     * onPositiveButtonClick(int, DialogInterface) matches it, so the default branch dismisses it.
     */
    private static final int BROWSER_NOT_FOUND_DIALOG_ID = 557;
    /**
     * Request id used by updatedRateSheetData. Its PropertyRateSheetResponse is turned into
     * finalHashMap by the matching case in onSuccess(HotwireBaseResponse, int).
     */
    private static final int BILL_STATEMENT_REQUEST_ID = 221;
    /**
     * The matching case in onSuccess(HotwireBaseResponse, int) only logs and casts the response.
     * Grouped data shown on screen comes from the Volley path in
     * callAPICallApiForRateSheetGrouped.
     */
    private static final int GET_PROPERTY_RATESHEET_GROUPED_ID = 555;
    private static final int REQUEST_CODE_OPEN_EMPLOYEE_LOCATION_ACTIVITY = 735;
    /**
     * Minimum gap in milliseconds between accepted taps, shared by every debounced handler through
     * mLastClickTime. For example, taps at t=1000 and t=1300 leave a gap of 300, which is under
     * 500, so the second tap is dropped even if it hit a different row.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Category name mapped to an inner map, which holds the same name mapped to that category's
     * items. Being a LinkedHashMap, its insertion order is the order the adapter receives. Nothing
     * in this class clears it, so a later response replaces only the keys it contains, and other
     * keys stay.
     */
    Map<String, Map<String, List<RatesheetListItemResponse>>> finalHashMap = new LinkedHashMap<>();
    /**
     * Web shop card; the WEB_SHOP feature flag read in initViews sets its visibility.
     */
    CardView cardViewWebPAP;
    /**
     * App shop card. Its visibility, set from the APP_SHOP feature flag, also gates
     * callApiForRateSheetGrouped: while it is not VISIBLE, no grouped rate-sheet request is made.
     */
    CardView cardViewAppPAP;
    /**
     * Last response received with request id 9990. update() re-parses it so a tab switch can
     * redraw without a new request.
     */
    JSONObject mJsonObject;
    /**
     * Matches the literal 10 that getApiInfo passes as its request id, so the app-info response
     * lands in this case of onSuccess(HotwireBaseResponse, int).
     */
    private final int APP_INFO_ID = 10;
    /**
     * Id of the leave-app confirmation opened by the web shop card. A positive click with this id
     * calls navigateToMoveWebsite.
     */
    private static final int PRODUCT_AND_PRICING_SHOP_DIALOG_ID = 556;
    /**
     * Root view from onCreateView. It stays null before the view exists, which is why
     * setUserVisibleHint checks it before touching text views.
     */
    private View mView;
    private LinearLayout mListContainer;
    private LinearLayout mHeaderLayoutService, layoutAppointmentRequiredView, layoutAppointmentScheduled, layoutPropertyLaunch;
    /**
     * Product name mapped to its displayOrder string, as parsed by parseJsonToGetProductOrder.
     * getPosition reads it, and a null map makes getPosition fall back to fixed positions.
     */
    private Map<String, String> itemOrderMap;
    /**
     * Appointment parsed from the appointment response. The appointment views and both appointment
     * navigations dereference it, so they depend on that response having arrived.
     */
    private RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData;
    /**
     * Map currently held by the RecyclerView adapter. navigateForBranchIO turns its key order into
     * the list of indexes a deep link can open.
     */
    private Map<String, Map<String, List<RatesheetListItemResponse>>> mPropertyProductDataMapList;
    private RecyclerView mRvUpgradeFragmentList;
    private TextView mPreRSSTextView;
    private TextView mtvAccountStatus;
    private TextView mProductAndPricingTv;
    private TextView tvServiceStatus, tvServiceStatusText;

    private CircleImageView circleImageView;

    /**
     * upcomingAppointment is checked first in setCurrentService, then appointmentRequired;
     * updateUIForRSS sets each pair.
     */
    private boolean upcomingAppointment, appointmentRequired;
    /**
     * Set true in setServiceStatusText and the app-info handler when house info is NEEDSUR, status
     * is "0", division is HOME and rssSchedulingCheck passes. It is cleared by
     * getRSSAppointmentDataFromAPI and by the app-info handler when the check fails.
     */
    private boolean propertyLaunch;
    /**
     * Last value passed to setUserVisibleHint. It is separate from Fragment.isVisible(), which
     * update() calls instead.
     */
    private boolean isVisible;
    /**
     * Lowest-priority choice in setCurrentService: when true and no appointment or launch flag
     * wins, the ordered-service row is drawn.
     */
    private boolean isDefault = false;
    /**
     * Appointment time text built in updateUIForRSS and shown as the subtitle of the
     * upcoming-appointment row. It keeps its previous value when formatting throws.
     */
    private String scheduledDateAndTime = "";
    private ServiceRequestOnClickTabObservable mRequestOnClickTabObservable;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at creation time, so a tap within 500 ms of the fragment being created is also
     * ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Set by the bill-statement handler: true when bundle data was present, false otherwise. It
     * decides whether "Included" or "Bundles" is dropped from finalHashMap at the end of that
     * handler.
     */
    private boolean isHavingData;
    /**
     * Computed by parseRateSheetData and forwarded as IS_RETAIL_CUSTOMER when opening
     * MyServiceFragment. It stays false until that parse runs.
     */
    private boolean isRetailCustomer;
    /**
     * Created on the first grouped request and reused. onDestroy stops it and nulls it.
     */
    private RequestQueue mRequestQueue;
    /**
     * Allows exactly one automatic retry after an HTTP 500. callApiForRateSheetGrouped resets it;
     * the retry path itself does not.
     */
    private boolean mServerErrorRetried;

    /**
     * Filled from the WEB_SHOP_LINK app key in initViews. navigateToMoveWebsite may rewrite it in
     * place with a scheme prefix.
     */
    String webShopLink = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleTitleAuto = false;
        // Registration happens only when both the activity and the application's observable exist;
        // otherwise this fragment never receives update() calls. onDestroy removes the
        // registration.
        if (getActivity() != null && ((HotwireApplication) getActivity().getApplication()).getServiceRequestObservable() != null) {
            mRequestOnClickTabObservable = ((HotwireApplication) getActivity().getApplication()).getServiceRequestObservable();
            mRequestOnClickTabObservable.addObserver(this);
        }
    }

    /**
     * The pager can call this before onCreateView, which is why the view-dependent status refresh
     * is skipped while mView is null. The analytics event is logged on every change to visible,
     * even without a view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        Logger.getInstance().LogD(TAG, "setUserVisibleHint - Is Visible To User : " + isVisibleToUser);
        if (isVisible) {
            if (mView != null) {
                setServiceStatusText();
            }
            FabricIOUtils.logCustomEvent(activity, "Services_Main_Tab_Viewed", "EventType", "Screen_View");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is followed by initViews, which reads the shared preferences and app features
        // and wires the click handlers before the first list build.
        View rootView = inflater.inflate(R.layout.fragment_service, container, false);
        mView = rootView;
        initViews(rootView);


        CardView bannerCard = rootView.findViewById(R.id.cv_compare_digital_package);
        bannerCard.setOnClickListener(view -> {


            navigateToCompareDigitalPackagesFragment();

        });


        // On a first creation all appointment and default flags are false, so this draws only the
        // channel lineup row (unless the app user type is "6") and the available-services header.
        // Later callbacks redraw the list once data arrives.
        setCurrentService();
        return rootView;


    }

    private void navigateToMoveWebsite() {
        try {

            if (!webShopLink.startsWith("http://") && !webShopLink.startsWith("https://")) {
                webShopLink = "http://" + webShopLink;
            }
            Log.e(TAG, "navigateToMoveWebsite: " + Uri.parse(webShopLink));

            Intent browseIntent = new Intent(Intent.ACTION_VIEW);
            browseIntent.setData(Uri.parse(webShopLink));
            activity.startActivity(browseIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            hotwireUtil.createDialogNew(activity, BROWSER_NOT_FOUND_DIALOG_ID, this, activity.getString(R.string.alert) + "!", activity.getString(R.string.oops_it_looks_like_you_dont_have_a_web_browser_installed_on_your_device), R.string.ok, 0, false).show();
        }
    }

    /**
     * Any fragment result posted under the key "refreshGroupedApi" reloads the grouped rate sheet,
     * still subject to the visibility gates in callApiForRateSheetGrouped. The listener is tied to
     * the view lifecycle, so it is dropped when the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("refreshGroupedApi", getViewLifecycleOwner(), (requestKey, bundle) -> {
                    bundle.getString("refreshGroupedApi");

                    callApiForRateSheetGrouped();
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        callApiForRateSheetGrouped();
        Logger.getInstance().LogD(TAG, "onResume - Service");
        // When the application asks for a refresh: in the survey case the flag is simply cleared,
        // because the grouped response will fetch the appointment itself. Otherwise the default
        // view is drawn at once and the flag is left set.
        if (HotwireApplication.getInstance().getRefreshApiOnService()) {
            if (isRssAppointmentData()) {
                HotwireApplication.getInstance().setRefreshApiOnService(false);
            } else {
                isDefault = true;
                setCurrentService();
            }
        }

        // A direct launch fetches app info first, and its handler clears the direct-launch flag
        // and reloads the rate sheet. Otherwise only the status text is refreshed from
        // preferences.
        if (HotwireApplication.getInstance().isDirectLaunch()) {
            getApiInfo();
        } else {
            setServiceStatusText();
        }

        HotwireUtil.hideKeyboard(activity);
    }

    @Override
    public void onDestroy() {
        // Removing the observer keeps the application-wide observable from calling update() on a
        // destroyed fragment.
        if (mRequestOnClickTabObservable != null) {
            mRequestOnClickTabObservable.deleteObserver(this);
        }
        if (mRequestQueue != null) {
            // Stopping the queue halts its dispatchers. Nulling the field means a later call would
            // build a fresh queue instead of adding to a stopped one.
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    private void initViews(View view) {

        mtvAccountStatus = (TextView) view.findViewById(R.id.account_status);
        mProductAndPricingTv = (TextView) view.findViewById(R.id.tv_product_and_pricing_text);

        TextView current_services = (TextView) view.findViewById(R.id.current_services);
        TextView channelLineup = (TextView) view.findViewById(R.id.channel_lineup);



        // For status codes "0" and "7" the current-services link is disabled and greyed, so its
        // click handler cannot fire.
        if (sharedPreference.getStatusCode().equalsIgnoreCase("0") || sharedPreference.getStatusCode().equalsIgnoreCase("7")) {
            current_services.setEnabled(false);
            current_services.setTextColor(activity.getResources().getColor(R.color.event_linegrey_color));
        }

        // Each handler below reads and writes the same mLastClickTime, so one accepted tap blocks
        // taps on every other debounced row for CLICK_TIME_INTERVAL.
        channelLineup.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            navigateToChannelPackageListScreenNew();
        });
        current_services.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            // Status "8" shows the pending-transfer alert instead of opening the current services
            // screen; the same check guards the ordered-service row.
            if (sharedPreference.getStatusCode().equalsIgnoreCase("8")) {
                showPendingTransferDialog();
                return;
            }
            navigateToMyServices();
        });

        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_profile);
        // The refresh callback is onRefresh, which ends the animation immediately and reloads app
        // info.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.enableTopProgressBar(false);
        swipeRefreshLayout.setRefreshCompleteTimeout(100);
        swipeRefreshLayout.setReturnToHeaderDuration(100);
        mListContainer = view.findViewById(R.id.services_item_list_container);
        mRvUpgradeFragmentList = view.findViewById(R.id.rv_upgrade_item_list_id_new);
        // Hidden until a rate-sheet response, an error or a dialog button makes it visible again.
        mRvUpgradeFragmentList.setVisibility(View.GONE);
        mHeaderLayoutService = view.findViewById(R.id.header_layout_service);
        mHeaderLayoutService.setVisibility(View.VISIBLE);
        layoutAppointmentRequiredView = view.findViewById(R.id.appointment_required_view);
        layoutAppointmentScheduled = view.findViewById(R.id.layout_appointment_scheduled);
        layoutPropertyLaunch = view.findViewById(R.id.layout_property_launch);
        mPreRSSTextView = view.findViewById(R.id.tv_pre_text);
        tvServiceStatusText = view.findViewById(R.id.tv_service_status_text);
        tvServiceStatus = view.findViewById(R.id.tv_service_status);
        circleImageView = view.findViewById(R.id.civ_service_image);

        HotwireButton scheduleHomeSurvey = view.findViewById(R.id.btn_schedule_home_survey);
        scheduleHomeSurvey.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            navigateToScheduledHomeSurveyNowScreen();
        });
        // Runs during view setup, usually before setUserVisibleHint(true), so the reload it
        // requests may be skipped by the visibility gate.
        branchIOCallApiForServiceTab();

        cardViewWebPAP = view.findViewById(R.id.cv_web_product_and_pricing);
        cardViewAppPAP = view.findViewById(R.id.cv_app_product_and_pricing);

        // The web shop card does not open the link directly. It first shows a confirmation with
        // PRODUCT_AND_PRICING_SHOP_DIALOG_ID, and only its positive button opens the browser.
        cardViewWebPAP.setOnClickListener(v -> {
            Dialog dialog = hotwireUtil.createDialogNew(activity, PRODUCT_AND_PRICING_SHOP_DIALOG_ID, this, activity.getString(R.string.leave_hotwire_app), activity.getString(R.string.you_are_being_redirected_to_the_hotwire), R.string.continue_txt, R.string.cancel, true);
            dialog.show();
        });
        List<ApiInfoResponse.AppKeyValue> appKeyValueList = HotwireApplication.getInstance().getAppKeyValueList();

        // The labelled block lets the first WEB_SHOP_LINK entry, matched case-insensitively, end
        // the search, so later duplicates are ignored. webShopLink stays empty when the list is
        // null or has no such key.
        outerLoop:
        {
            if (appKeyValueList != null) {
                for (ApiInfoResponse.AppKeyValue appKeyValue : appKeyValueList) {
                    if (appKeyValue.getKey().equalsIgnoreCase("WEB_SHOP_LINK")) {
                        webShopLink = appKeyValue.getValue();
                        break outerLoop;
                    }
                }
            }
        }
        // Feature codes are compared exactly, and only an enabled value of "1" shows a card. When
        // a code is absent from the list, or the list is null, that card keeps its layout
        // visibility.
        List<ApiInfoResponse.AppFeature> featureList = HotwireApplication.getInstance().getAppFeatures();
        if (featureList != null) {
            for (ApiInfoResponse.AppFeature appFeature : featureList) {
                if (appFeature.getCode().equals("APP_SHOP")) {
                    if (appFeature.getIsEnabled().equals("1")) {
                        cardViewAppPAP.setVisibility(View.VISIBLE);
                    } else {
                        cardViewAppPAP.setVisibility(View.GONE);
                    }
                }
                if (appFeature.getCode().equals("WEB_SHOP")) {
                    if (appFeature.getIsEnabled().equals("1")) {
                        cardViewWebPAP.setVisibility(View.VISIBLE);
                    } else {
                        cardViewWebPAP.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The pull animation is ended right away; progress for the reload is shown by the dialog
        // that getApiInfo opens.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
        getApiInfo();
    }

    /**
     * The token is refreshed before the request is built. The literal request id 10 equals
     * APP_INFO_ID, so the parsed ApiInfoResponse is handled in onSuccess(HotwireBaseResponse,
     * int).
     */
    private void getApiInfo() {
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        showProgressDialog();
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, GET_API_INFO_REQUEST, 10, ServiceFragment.this, ApiInfoResponse.class, getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
    }

    private void setServiceStatusText() {
        // This can run from setUserVisibleHint before preferences were set up, so a fresh
        // preference object is created when needed.
        if (sharedPreference == null) {
            sharedPreference = new HotwireSharedPreference(activity);
        }

        // This only ever sets propertyLaunch to true; it never clears it. The getHouseInfoCode
        // null check comes first so that equals is not called on null.
        if (sharedPreference.getHouseInfoCode() != null && sharedPreference.getHouseInfoCode().equals("NEEDSUR") && sharedPreference.getStatusCode().equals("0") && sharedPreference.getDivisionCode().equalsIgnoreCase("HOME")) {
            if (rssSchedulingCheck()) {
                propertyLaunch = true;
            }
        }

        String mStatusText = "";
        // Codes outside "0" to "8" match no case, which leaves the status label empty and the
        // image visibility unchanged.
        switch (sharedPreference.getStatusCode()) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "8":
                mStatusText = activity.getString(R.string.txt_service_status);
                circleImageView.setVisibility(View.VISIBLE);
                break;

            case "5":
                mStatusText = activity.getString(R.string.txt_service_installed);
                circleImageView.setVisibility(View.VISIBLE);
                break;

            case "6":
            case "7":
                mStatusText = activity.getString(R.string.txt_service_status);
                circleImageView.setVisibility(View.VISIBLE);
                break;
        }
        tvServiceStatusText.setText(mStatusText);
        try {
            // Status 0 gets the fixed prospect label in red. Any other number is mapped by
            // getAccountStatusFromStatusCode, and the label turns green only when that text equals
            // "Active" ignoring case. For example, code "5" shows the installed heading plus
            // whatever label code 5 maps to.
            if (Integer.parseInt(sharedPreference.getStatusCode()) == 0) {
                tvServiceStatus.setText(R.string.prospect);
                mtvAccountStatus.setText(R.string.prospect);
                mtvAccountStatus.setTextColor(getResources().getColor(R.color.icon_red));
            } else {
                Log.e(TAG, "statusCode: " + hotwireUtil.getAccountStatusFromStatusCode(activity, Integer.parseInt(sharedPreference.getStatusCode())));
                Log.e(TAG, "statusCodeShared: " + sharedPreference.getStatusCode());
                tvServiceStatus.setText(hotwireUtil.getAccountStatusFromStatusCode(activity, Integer.parseInt(sharedPreference.getStatusCode())));
                mtvAccountStatus.setText(hotwireUtil.getAccountStatusFromStatusCode(activity, Integer.parseInt(sharedPreference.getStatusCode())));
                if (!mtvAccountStatus.getText().toString().equalsIgnoreCase("Active")) {
                    mtvAccountStatus.setTextColor(getResources().getColor(R.color.icon_red));
                } else {
                    mtvAccountStatus.setTextColor(getResources().getColor(R.color.verified));
                }
            }
        } catch (Exception e) {
            tvServiceStatus.setText(new HotwireSharedPreference(activity).getStatusDesc());
            mtvAccountStatus.setText(new HotwireSharedPreference(activity).getStatusDesc());

        }
    }

    private void branchIOCallApiForServiceTab() {
        // Same guard as in navigateForBranchIO: a missing or empty end point is skipped, and each
        // matching end point ends in a reload of the grouped rate sheet.
        if (activity != null && BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference) != null && BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).length() != 0) {
            // Only "services" waits for the BranchIOUtils logout callback before reloading. The
            // other listed end points reload at once, and any unlisted value does nothing here.
            switch (BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference)) {
                case "television":
                case "voice":
                case "internet":
                case "my_services":
                case "bulk_services":
                case "home_security":
                case "bundles":
                case "installation":
                case "scheduled_rss":
                    callApiForRateSheetGrouped();
                    break;
                case "services":
                    BranchIOUtils.logout(activity, isSuccess -> {
                        Logger.getInstance().LogD(IDENTIFIER, "Logout Status services : " + isSuccess);
                        callApiForRateSheetGrouped();
                    });
                    break;
            }

        }
    }

    /**
     * Acts only when the observable reports its selected-tab flag as true. A cached mJsonObject is
     * re-parsed without a request, and a fragment that is not visible and has no cache does
     * nothing. Only a visible fragment with no cache triggers a network load.
     */
    @Override
    public void update(Observable observable, Object o) {
        Logger.getInstance().LogD(TAG, "update is called : " + mRequestOnClickTabObservable.getSelectedTabPos());
        if (mRequestOnClickTabObservable.getSelectedTabPos()) {
            try {
                // Uses Fragment.isVisible(), not the isVisible field set by setUserVisibleHint, so
                // the two can disagree during pager transitions.
                if (!isVisible() || mJsonObject != null) {
                    if (mJsonObject != null) {
                        parseRateSheetData(mJsonObject);
                        mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
                    }
                } else {
                    callApiForRateSheetGrouped();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the property rate sheet with BILL_STATEMENT_REQUEST_ID. The parsed
     * PropertyRateSheetResponse is merged into finalHashMap by the matching case in
     * onSuccess(HotwireBaseResponse, int).
     */
    private void updatedRateSheetData() {
        try {
            showProgressDialog();
            HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, GET_NEW_PROPERTY_PRODUCT_RATESHEET_URL, BILL_STATEMENT_REQUEST_ID, this, PropertyRateSheetResponse.class, this.getClass().getSimpleName(), sharedPreference);
            networkRequest.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callApiForRateSheetGrouped() {
        // Both gates must pass: the last visibility hint was true and the app shop card is
        // VISIBLE. Resetting mServerErrorRetried gives each such load its own single retry after a
        // 500.
        if (isVisible && cardViewAppPAP.getVisibility() == View.VISIBLE) {
            mServerErrorRetried = false;
            callAPICallApiForRateSheetGrouped();
        }
    }

    /**
     * Builds a raw Volley GET instead of a HotwireNetworkRequest. The response body is parsed here
     * and handed to updateUIWithContactUsResponse. A body that is not valid JSON is only logged,
     * and the progress dialog has already been hidden.
     */
    void callAPICallApiForRateSheetGrouped() {
        showProgressDialog();
        String url = GET_PROPERTY_RATESHEET_GROUPED;
        // The Volley queue is created on the first call and reused until the fragment is destroyed.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(activity);
        }
        RequestQueue queue = mRequestQueue;
        StringRequest sr = new StringRequest(Request.Method.GET, url, response -> {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                updateUIWithContactUsResponse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            Log.e(TAG, "onErrorResponse: error message" + error);
            hideProgressDialog();
            mProductAndPricingTv.setVisibility(View.GONE);
            if (error.getMessage() != null) {
                showErrorResponseDialog(error.getMessage());
            } else if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 500 && !mServerErrorRetried) {
                mServerErrorRetried = true;
                callAPICallApiForRateSheetGrouped();
            }
            Log.e(TAG, "onErrorResponse: " + error.getMessage());
        }) {

            // Returns no form parameters; this is a GET, so the URL carries the request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            // The stored access token is sent unchanged as the Authorization header; no prefix is
            // added here.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", sharedPreference.getAccessToken());
                return params;
            }
        };

        // Each attempt may wait 50 seconds. retry() rethrows the error, so Volley never repeats
        // the request itself; the only repeat is the manual 500 retry in the error listener.
        RetryPolicy retryPolicy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        sr.setRetryPolicy(retryPolicy);
        queue.add(sr);
    }

    /**
     * Hides the progress dialog first so the alert is not covered, then shows a one-button alert
     * with dialog id 1. That id has no case of its own in either positive-click handler.
     */
    void showErrorResponseDialog(String text) {
        hideProgressDialog();
        Dialog dialog = hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), "" + text, R.string.ok, 0, false);
        dialog.show();
    }

    /**
     * Expects data.ratesheetItemsData to be an object whose keys are category names, each holding
     * an array. The "Bundles" category is read with footnote/name/description/rate fields and
     * other categories with display* fields. A missing field in any other category aborts the
     * whole method to the outer catch. After parsing, the list is shown, and then either the
     * appointment is fetched or the default view, status and deep-link navigation run.
     */
    void updateUIWithContactUsResponse(JSONObject response) {
        Log.e(TAG, "updateUIWithContactUsResponse: " + response);

        try {
            JSONObject ratesheetItemsDataObject = response.getJSONObject("data").getJSONObject("ratesheetItemsData");

            Iterator<String> keys = ratesheetItemsDataObject.keys();

            // Refreshes only the app shop card from the current feature list. Because that card
            // gates callApiForRateSheetGrouped, turning it off here stops later grouped loads.
            List<ApiInfoResponse.AppFeature> featureList = HotwireApplication.getInstance().getAppFeatures();
            if (featureList != null) {
                for (ApiInfoResponse.AppFeature appFeature : featureList) {
                    if (appFeature.getCode().equals("APP_SHOP")) {
                        if (appFeature.getIsEnabled().equals("1")) {
                            cardViewAppPAP.setVisibility(View.VISIBLE);
                        } else {
                            cardViewAppPAP.setVisibility(View.GONE);
                        }
                    }
                }
            }
            while (keys.hasNext()) {

                String key = keys.next();

                if (key.equalsIgnoreCase("Bundles")) {
                    // a malformed bundle entry is skipped, the other keys are still parsed
                    try {
                        HashMap<String, List<RatesheetListItemResponse>> ratesheetMap = new HashMap<>();
                        // The empty map is put first to fix this category's place in the
                        // LinkedHashMap. The later put with the same key keeps that place, and if
                        // parsing fails partway an empty entry is left.
                        finalHashMap.put("Bundles", ratesheetMap);

                        List<RatesheetListItemResponse> ratesheetArrayList = new ArrayList<>();

                        JSONArray mJsonArrayBundles = ratesheetItemsDataObject.getJSONArray(key);

                        for (int i = 0; i < mJsonArrayBundles.length(); i++) {
                            RatesheetListItemResponse ratesheetListItemResponse = new RatesheetListItemResponse();
                            JSONObject jsonObject = (JSONObject) mJsonArrayBundles.get(i);
                            ratesheetListItemResponse.setFtNote(jsonObject.getString("footnote"));
                            ratesheetListItemResponse.setCanSelfUpgrade(jsonObject.getString("canSelfUpgrade"));
                            ratesheetListItemResponse.setName(jsonObject.getString("name"));
                            ratesheetListItemResponse.setIsBulk(0);

                            // Only bundle entries may omit "ratecode"; the other categories read
                            // it unconditionally and throw if it is absent.
                            if (jsonObject.has("ratecode"))
                                ratesheetListItemResponse.setProductCode(jsonObject.getString("ratecode"));

                            ratesheetListItemResponse.setIsCustomerProduct(jsonObject.getInt("isCustomerProduct"));
                            ratesheetListItemResponse.setShowUpgrade(jsonObject.getInt("showUpgrade"));
                            ratesheetListItemResponse.setDescription(jsonObject.getString("description"));
                            // Rate and frequency are joined behind a dollar sign. For example,
                            // rate "49.99" with frequency "/mo" becomes "$49.99/mo".
                            ratesheetListItemResponse.setRate("$" + jsonObject.getString("rate") + jsonObject.getString("frequency"));
                            ratesheetArrayList.add(ratesheetListItemResponse);
                        }
                        ratesheetMap.put("Bundles", ratesheetArrayList);
                        finalHashMap.put("Bundles", ratesheetMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    HashMap<String, List<RatesheetListItemResponse>> ratesheetMap = new HashMap<>();
                    finalHashMap.put(key, ratesheetMap);

                    List<RatesheetListItemResponse> ratesheetArrayList = new ArrayList<>();

                    JSONArray mJsonArrayItems = ratesheetItemsDataObject.getJSONArray(key);

                    for (int i = 0; i < mJsonArrayItems.length(); i++) {
                        RatesheetListItemResponse ratesheetListItemResponse = new RatesheetListItemResponse();
                        JSONObject jsonObject = (JSONObject) mJsonArrayItems.get(i);

                        // Items under "Included" get a flag the adapter can use to show them as
                        // already included.
                        if (key.equalsIgnoreCase("Included")) {
                            ratesheetListItemResponse.setIncludedForIncluded(true);
                        }

                        ratesheetListItemResponse.setFtNote(jsonObject.getString("displayFootnote"));
                        ratesheetListItemResponse.setCanSelfUpgrade(jsonObject.getString("canSelfUpgrade"));

                        ratesheetListItemResponse.setPromotionDescription(jsonObject.getString("promotionDescription"));

                        ratesheetListItemResponse.setName(jsonObject.getString("displayName"));
                        ratesheetListItemResponse.setIsBulk(jsonObject.getInt("isBulk"));

                        ratesheetListItemResponse.setProductCode(jsonObject.getString("ratecode"));
                        ratesheetListItemResponse.setIsCustomerProduct(jsonObject.getInt("isCustomerProduct"));
                        ratesheetListItemResponse.setShowUpgrade(jsonObject.getInt("showUpgrade"));
                        ratesheetListItemResponse.setDescription(jsonObject.getString("displayDescription"));
                        ratesheetListItemResponse.setRate(jsonObject.getString("displayPrice"));
                        ratesheetArrayList.add(ratesheetListItemResponse);

                    }
                    // An empty category hides the product and pricing heading; nothing in this
                    // method shows it again.
                    if (ratesheetArrayList.size() < 1) {
                        mProductAndPricingTv.setVisibility(View.GONE);
                    }
                    ratesheetMap.put(key, ratesheetArrayList);
                    finalHashMap.put(key, ratesheetMap);
                }

                Log.e(TAG, "updateUIWithContactUsResponse: " + key);
            }

            if (finalHashMap.containsKey("Additional")) {
                // re-insert so that "Additional" comes last
                HashMap<String, List<RatesheetListItemResponse>> swap = (HashMap<String, List<RatesheetListItemResponse>>) finalHashMap.get("Additional");
                finalHashMap.remove("Additional");
                finalHashMap.put("Additional", swap);
            }

            // The adapter receives the whole accumulated finalHashMap, including categories kept
            // from earlier loads.
            setUpgradeFragmentItem(finalHashMap);
            mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
            hideProgressDialog();
            mHeaderLayoutService.setVisibility(View.VISIBLE);
            // The progress dialog is hidden before this point, which matters because
            // setCurrentService returns without drawing while it is showing.
            if (isVisible && isRssAppointmentData()) {
                getRSSAppointmentDataFromAPI();
            } else {
                isDefault = true;
                setCurrentService();
                setServiceStatusText();
                navigateForBranchIO(false);
            }
            addFabricEvent("success", "true");
            hideProgressDialog();

        } catch (JSONException e) {
            e.printStackTrace();
            mProductAndPricingTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSuccess(JSONObject jsonResponse) {
        mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
        mRvUpgradeFragmentList.setVisibility(View.VISIBLE);

        hideProgressDialog();
    }

    /**
     * Requests that return raw JSON land here. Id 9990 carries the rate sheet, which is cached,
     * parsed and ordered; the appointment id carries the RSS appointment.
     */
    @Override
    public void onSuccess(JSONObject successResponse, int requestId) {
        try {

            if (requestId == BILL_STATEMENT_REQUEST_ID) {
                Log.e(TAG, "onSuccess: " + successResponse);
            }

            // Caching the response in mJsonObject is what lets update() redraw without a network
            // call.
            if (requestId == 9990 && successResponse != null) {
                mJsonObject = successResponse;
                Log.e(TAG, "onSuccess: res " + mJsonObject);
                parseRateSheetData(mJsonObject);
                // Display orders are parsed after the list is built; getPosition reads them when a
                // deep link picks a product page.
                itemOrderMap = parseJsonToGetProductOrder(mJsonObject);
                mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
                hideProgressDialog();
                mHeaderLayoutService.setVisibility(View.VISIBLE);
                if (isVisible && isRssAppointmentData()) {
                    getRSSAppointmentDataFromAPI();
                } else {
                    isDefault = true;
                    setCurrentService();
                    setServiceStatusText();
                    navigateForBranchIO(false);
                }
                addFabricEvent("success", "true");
            } else if (requestId == GET_RSS_APPOINTMENT_DATA_REQUEST_ID) {
                hideProgressDialog();
                try {
                    // A response without data or appointment data throws on dereference and is
                    // caught here. The status text below is still refreshed.
                    Gson gson = new Gson();
                    RssAppointmentDataResponse rssAppointmentDataResponse = gson.fromJson(successResponse.toString(), RssAppointmentDataResponse.class);
                    if (rssAppointmentDataResponse != null) {
                        RssAppointmentDataResponse.Data data = rssAppointmentDataResponse.data;
                        rssAppointmentData = data.rssAppointmentData;
                        Logger.getInstance().LogD(TAG, "Site Id : " + rssAppointmentData.siteData.siteID);
                        updateUIForRSS(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.getInstance().LogD(TAG, "Appointment Response : " + successResponse);
                setServiceStatusText();
            }

        } catch (Exception e) {
            mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * True for house info "SURVEY" with status "0". Unlike updateUIForRSS, it does not check the
     * division, so the appointment is fetched for any division.
     */
    private boolean isRssAppointmentData() {
        return sharedPreference.getHouseInfoCode().equals("SURVEY") && sharedPreference.getStatusCode().equals("0");
    }

    /**
     * Decision table for the survey case with a non-empty employee record. If rssSchedulingCheck
     * fails, the default view is drawn. Otherwise an empty or "555" employee number means
     * required, a "Canceled" task also means required, and anything else means upcoming. The final
     * setCurrentService redraws whenever employee data exists, so the list is rebuilt even when
     * the survey conditions do not match.
     */
    private void updateUIForRSS(RssAppointmentDataResponse.Data data) {
        if (data != null && data.rssAppointmentData != null && data.rssAppointmentData.employeeData != null) {
            String employeeId = data.rssAppointmentData.employeeData.employeeNumber;
            if (employeeId != null && sharedPreference.getHouseInfoCode().equals("SURVEY") && sharedPreference.getStatusCode().equals("0") && sharedPreference.getDivisionCode().equalsIgnoreCase("HOME")) {
                if (rssSchedulingCheck()) {
                    if (employeeId.equals("") || employeeId.length() == 0 || employeeId.equals("555")) {
                        // empty or placeholder "555" employee number: an appointment is still required
                        appointmentRequired = true;
                        isDefault = false;
                        upcomingAppointment = false;
                    } else {
                        if (data.rssAppointmentData != null && data.rssAppointmentData.taskStatus != null && data.rssAppointmentData.taskStatus.equals("Canceled")) {
                            appointmentRequired = true;
                            isDefault = false;
                            upcomingAppointment = false;
                        } else {
                            upcomingAppointment = true;
                            appointmentRequired = false;
                            isDefault = false;
                        }
                        try {
                            // The time is formatted for both scheduled and canceled tasks. A
                            // format failure leaves the previous scheduledDateAndTime, which the
                            // upcoming row then shows.
                            scheduledDateAndTime = hotwireUtil.formatScheduledDateAndTime(data.rssAppointmentData.startDateTime, data.rssAppointmentData.dueDateTime);
                            Logger.getInstance().LogD(TAG, "Formatted Date and Time : " + scheduledDateAndTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setCurrentService();
                } else {
                    isDefault = true;
                    upcomingAppointment = false;
                    appointmentRequired = false;
                    setCurrentService();
                }

            }
            setCurrentService();
        }


    }

    /**
     * Reads data.ratesheetData, where each value object supplies productName and displayOrder. A
     * duplicate productName keeps the last displayOrder seen. Any JSON error returns null, and
     * getPosition then uses its fixed defaults.
     */
    private Map<String, String> parseJsonToGetProductOrder(JSONObject mJsonObject) {

        try {
            Map<String, String> itemOrderedMap = new HashMap<>();
            JSONObject ratesheetItemsDataObject = mJsonObject.getJSONObject("data").getJSONObject("ratesheetData");
            Iterator<String> keys = ratesheetItemsDataObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject dataObject = ratesheetItemsDataObject.getJSONObject(key);
                itemOrderedMap.put(dataObject.getString("productName"), dataObject.getString("displayOrder"));
            }
            return itemOrderedMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void navigateForBranchIO(boolean navigateForRss) {
        // This runs only with an activity and a non-empty link end point; a missing or empty
        // end point skips the Branch navigation.
        if (activity != null && BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference) != null && BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).length() != 0) {
            // With navigateForRss true, any non-empty end point, not only "scheduled_rss", logs
            // out and then opens the appointment.
            if (navigateForRss) {
                BranchIOUtils.logout(activity, isSuccess -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout status scheduled_rss : " + isSuccess);
                    navigateToUpcomingAppointments();
                });
            } else {
                // The key list is copied now, so the index chosen below refers to the product map
                // as it stands before the logout callback runs.
                List<String> productKeys = mPropertyProductDataMapList != null ? new ArrayList<>(mPropertyProductDataMapList.keySet()) : new ArrayList<>();
                switch (BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference)) {
                    case "television": {
                        // getPosition turns a one-based displayOrder into an index, using the
                        // second argument when no order is known. For example, an order of "3"
                        // gives index 2, and a missing entry gives 1.
                        int finalAddViewPager = getPosition("Television", 1);
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status television : " + isSuccess);
                            navigateToServiceItem(finalAddViewPager, productKeys);
                        });
                        break;
                    }

                    case "voice": {
                        int finalAddViewPager = getPosition("Fision Voice", 3);
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status voice : " + isSuccess);
                            navigateToServiceItem(finalAddViewPager, productKeys);
                        });
                        break;
                    }

                    case "internet": {
                        int finalAddViewPager = getPosition("Fision Internet", 2);
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status internet : " + isSuccess);
                            navigateToServiceItem(finalAddViewPager, productKeys);
                        });
                        break;
                    }

                    // Opens current services directly, with no product index involved.
                    case "my_services":
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status my_services : " + isSuccess);
                            navigateToMyServices();
                        });

                        break;
                    case "bulk_services": {
                        int finalAddViewPager = getPosition("Bulk Services", 0);
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status bulk_services : " + isSuccess);
                            navigateToServiceItem(finalAddViewPager, productKeys);
                        });
                        break;
                    }
                    case "home_security": {
                        // A fallback of -1 means that without a display order this link leads
                        // nowhere, because navigateToServiceItem rejects negative indexes.
                        int finalAddViewPager = getPosition("Fision Security", -1);
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status home_security : " + isSuccess);
                            navigateToServiceItem(finalAddViewPager, productKeys);
                        });
                        break;
                    }
                    case "bundles": {
                        int finalAddViewPager = getPosition("Bundles", -1);
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status bundles : " + isSuccess);
                            navigateToServiceItem(finalAddViewPager, productKeys);
                        });

                        break;
                    }
                    case "installation": {
                        int finalAddViewPager = getPosition("Wiring and Maintenance", 4);
                        BranchIOUtils.logout(activity, isSuccess -> {
                            Logger.getInstance().LogD(IDENTIFIER, "Logout status installation : " + isSuccess);
                            navigateToServiceItem(finalAddViewPager, productKeys);
                        });
                        break;
                    }
                    // Every other end point, including "services" and "scheduled_rss", does
                    // nothing on this path.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs inside the logout callback. The index must fall within the copied key list, and the end
     * point must still be non-empty when the callback fires. The row handler it calls is
     * debounced, so a tap within 500 ms beforehand swallows the navigation.
     */
    private void navigateToServiceItem(int finalAddViewPager, List<String> productKeys) {
        if (finalAddViewPager >= 0 && finalAddViewPager < productKeys.size()) {
            String key = productKeys.get(finalAddViewPager);
            if (BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference) != null && BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).length() > 0 && key != null) {
                onClickUpgradeItemRow(key, finalAddViewPager, mPropertyProductDataMapList);
            }
        }
    }

    /**
     * Converts a one-based display order to a zero-based index; for example, "1" gives 0. Without
     * an order map or an entry for the name, the caller's default is returned unchanged.
     */
    private int getPosition(String serviceName, int defaultPosition) {
        int result;
        String array = itemOrderMap != null ? itemOrderMap.get(serviceName) : null;
        if (array != null) {
            result = Integer.parseInt(array) - 1;
        } else {
            result = defaultPosition;
        }
        return result;
    }

    /**
     * Passes isRetailCustomer, which stays false unless parseRateSheetData has run.
     */
    private void navigateToMyServices() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", MyServiceFragment.IDENTIFIER);
        intent.putExtra("IS_RETAIL_CUSTOMER", isRetailCustomer);
        intent.putExtra("toolBarTitle", getString(R.string.current_services_text));
        startActivity(intent);
    }

    /**
     * Reads data.ratesheetData, where each category object has an "items" array that Gson maps to
     * list items and a "productName". The LinkedHashMap keeps the categories in the order
     * getJSONObjectKey returns them. The list and adapter are redrawn only when at least one
     * category was parsed; a JSON error abandons the whole parse.
     */
    private void parseRateSheetData(JSONObject jsonResponse) {
        try {
            JSONObject ratesheetItemsDataObject = jsonResponse.getJSONObject("data").getJSONObject("ratesheetData");
            List<String> categoriesList = hotwireUtil.getJSONObjectKey(ratesheetItemsDataObject);
            isRetailCustomer = hotwireUtil.isRetailCustomer(ratesheetItemsDataObject);
            Map<String, Map<String, List<RatesheetListItemResponse>>> propertyProductDataHashMap = new LinkedHashMap<>();
            for (int key = 0; key < categoriesList.size(); key++) {
                Map<String, List<RatesheetListItemResponse>> ratesheetMap = new LinkedHashMap<>();
                JSONObject jsonObject = ratesheetItemsDataObject.getJSONObject(categoriesList.get(key));
                Gson gson1 = new Gson();
                Type listType = new TypeToken<List<RatesheetListItemResponse>>() {
                }.getType();
                List<RatesheetListItemResponse> list = gson1.fromJson(jsonObject.getJSONArray("items").toString(), listType);
                ratesheetMap.put(jsonObject.getString("productName"), list);
                propertyProductDataHashMap.put(jsonObject.getString("productName"), ratesheetMap);
            }
            if(propertyProductDataHashMap.size() > 0) {
                setCurrentService();
                setUpgradeFragmentItem(propertyProductDataHashMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Same adapter setup as setUpgradeFragmentItem, but it also installs an empty map instead of
     * hiding the heading.
     */
    private void setUpgradeFragmentItemForNew(Map<String, Map<String, List<RatesheetListItemResponse>>> propertyProductDataMapList) {
        try {
            mPropertyProductDataMapList = propertyProductDataMapList;
            UpgradeFragmentListAdapter upgradeFragmentListAdapter = new UpgradeFragmentListAdapter(getContext(), mPropertyProductDataMapList, this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRvUpgradeFragmentList.setLayoutManager(layoutManager);
            mRvUpgradeFragmentList.setItemAnimator(new DefaultItemAnimator());
            mRvUpgradeFragmentList.setAdapter(upgradeFragmentListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the confirm-contact screen in reschedule mode, carrying the loaded appointment tagged
     * with the action "Schedule". It dereferences rssAppointmentData, so it depends on the
     * appointment response having arrived.
     */
    private void navigateToScheduledHomeSurveyNowScreen() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("RSS_APPOINTMENT_DATA", rssAppointmentData);
        rssAppointmentData.setAction("Schedule");
        intent.putExtra("IS_RESCHEDULE_FLOW", true);
        intent.putExtra("fragment_to_open", ConfirmContactInfoFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.txt_new_appointment));
        startActivity(intent);
    }

    /**
     * Rebuilds the list from scratch. Priority goes upcoming appointment, then required
     * appointment, then property launch, then the default ordered-service row, otherwise no status
     * block. Calls made while the progress dialog is showing are ignored, which is why callers
     * hide the dialog first. For example, with only propertyLaunch true, the launch block plus the
     * channel lineup row are drawn.
     */
    private void setCurrentService() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        try {
            mListContainer.removeAllViews();
            if (!upcomingAppointment) {
                if (appointmentRequired) {
                    appointmentRequiredView();
                } else if (propertyLaunch) {
                    addViewForPropertyLaunch();
                } else if (isDefault) {
                    addViewForServiceOrdered();
                }
            } else {
                addViewForUpcomingAppointments();
            }
            // The channel lineup row is added for every app user type except "6".
            if (!"6".equals(sharedPreference.getAppUserType())) {
                addViewForChannelLineup();
            }

            new DashBoardListHeaderManager(activity, mListContainer, activity.getString(R.string.txt_service_available));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The intro text comes from the PRE_RSS_INTRO_TEXT app key. Like the other block builders, it
     * shows one of the three fixed layouts and hides the other two.
     */
    private void addViewForPropertyLaunch() {
        layoutPropertyLaunch.setVisibility(View.VISIBLE);
        mPreRSSTextView.setText(HotwireUtil.getAppKeysValue("PRE_RSS_INTRO_TEXT"));
        layoutAppointmentRequiredView.setVisibility(View.GONE);
        layoutAppointmentScheduled.setVisibility(View.GONE);
    }

    /**
     * Clears the appointment and launch flags before the request, so the view keeps no stale
     * choice; isDefault is left as it was. The URL is the base path, the stored site id, then
     * "/split". The response is handled in onSuccess(JSONObject, int) under
     * GET_RSS_APPOINTMENT_DATA_REQUEST_ID.
     */
    private void getRSSAppointmentDataFromAPI() {
        showProgressDialog();
        upcomingAppointment = false;
        appointmentRequired = false;
        propertyLaunch = false;

        String url = GET_RSS_APPOINTMENT_DATA + "/" + sharedPreference.getSiteId() + "/split";
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(activity, url, GET_RSS_APPOINTMENT_DATA_REQUEST_ID, ServiceFragment.this, RssAppointmentDataResponse.class, this.getClass().getSimpleName(), sharedPreference, "");
        networkRequest.executeToServer();
    }

    /**
     * This row opens ChannelPackageListFragment, while the channel_lineup text view set up in
     * initViews opens ChannelLineupTabFragment.
     */
    private void addViewForChannelLineup() {
        new DashBoardListHeaderManager(activity, mListContainer, activity.getString(R.string.txt_channels_available));
        DashBoardItemListManager dashBoardItemListManager = new DashBoardItemListManager(activity, mListContainer, activity.getString(R.string.txt_channel_lineup), "", "", R.drawable.ic_channel_lineup_service, R.drawable.ic_menu_rightarrow, true);
        View rowWrapper = dashBoardItemListManager.getmItemRow();
        rowWrapper.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            navigateToChannelPackageListScreen();
        });
    }

    private void appointmentRequiredView() {
        layoutAppointmentRequiredView.setVisibility(View.VISIBLE);
        appointmentRequiredViewText();
        layoutAppointmentScheduled.setVisibility(View.GONE);
        layoutPropertyLaunch.setVisibility(View.GONE);
    }

    /**
     * Title and prompt come straight from the appointment data, so this needs rssAppointmentData
     * to be loaded.
     */
    private void appointmentRequiredViewText() {
        TextView appointmentRequiredViewTitle = mView.findViewById(R.id.appointment_required_view_title);
        appointmentRequiredViewTitle.setText(rssAppointmentData.jobTypeTitle);
        TextView appointmentRequiredViewIntro = mView.findViewById(R.id.appointment_required_view_intro);
        appointmentRequiredViewIntro.setText(rssAppointmentData.jobUnscheduledPrompt);
    }

    /**
     * Hides all three fixed layouts. The right-hand status text on the row is coloured red when
     * changeServiceColorToRed says so and green otherwise. The account status label is only ever
     * turned red here, so its green state comes from setServiceStatusText.
     */
    private void addViewForServiceOrdered() {
        layoutPropertyLaunch.setVisibility(View.GONE);
        layoutAppointmentRequiredView.setVisibility(View.GONE);
        layoutAppointmentScheduled.setVisibility(View.GONE);
        int colorId = R.color.verified;
        if (hotwireUtil.changeServiceColorToRed(sharedPreference.getStatusCode())) {
            colorId = R.color.icon_red;
        }
        mtvAccountStatus.setText(hotwireUtil.getAccountStatusFromStatusCode(activity, Integer.parseInt(sharedPreference.getStatusCode())));
        Log.e(TAG, "addViewForServiceOrdered: " + hotwireUtil.getAccountStatusFromStatusCode(activity, Integer.parseInt(sharedPreference.getStatusCode())));
        if (!mtvAccountStatus.getText().toString().equalsIgnoreCase("Active")) {
            mtvAccountStatus.setTextColor(getResources().getColor(R.color.icon_red));
        }
        new DashBoardListHeaderManager(activity, mListContainer, activity.getString(R.string.txt_service_ordered));
        DashBoardItemListManager dashBoardItemListManager = new DashBoardItemListManager(activity, mListContainer, activity.getString(R.string.current_services), "", hotwireUtil.getAccountStatusFromStatusCode(activity, Integer.parseInt(sharedPreference.getStatusCode())), R.drawable.icmyservices, R.drawable.ic_menu_rightarrow, true);
        dashBoardItemListManager.getmRightText().setTextColor(ContextCompat.getColor(activity, colorId));
        View rowWrapper = dashBoardItemListManager.getmRowWrapper();
        rowWrapper.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            if (sharedPreference.getStatusCode().equalsIgnoreCase("8")) {
                showPendingTransferDialog();
                return;
            }
            navigateToMyServices();

        });
    }

    /**
     * A single-button alert; OK only dismisses it, and no screen is opened.
     */
    private void showPendingTransferDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(activity.getString(R.string.ok), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setTitle(R.string.hotwire_communication);
        builder.setMessage(R.string.pending_transfer_message);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the scheduled block titled with the job type, then a row with the formatted time that
     * opens the appointment.
     */
    private void addViewForUpcomingAppointments() {
        String appointmentHeaderText = rssAppointmentData.jobTypeTitle;
        layoutAppointmentScheduled.setVisibility(View.VISIBLE);
        TextView appointmentScheduledTitle = mView.findViewById(R.id.layout_appointment_scheduled_title);
        appointmentScheduledTitle.setText(appointmentHeaderText);
        layoutAppointmentRequiredView.setVisibility(View.GONE);
        layoutPropertyLaunch.setVisibility(View.GONE);
        new DashBoardListHeaderManager(activity, mListContainer, activity.getString(R.string.txt_your_appointments));
        DashBoardItemListManager dashBoardItemListManager = new DashBoardItemListManager(activity, mListContainer, appointmentHeaderText, scheduledDateAndTime, "", R.drawable.appointments, R.drawable.ic_menu_rightarrow, true);
        View rowWrapper = dashBoardItemListManager.getmRowWrapper();
        rowWrapper.setOnClickListener(v -> {
            long currentClickTime = System.currentTimeMillis();
            if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            navigateToUpcomingAppointments();
        });
        // Any non-empty deep-link end point is consumed here by logging out and opening the
        // appointment, whatever the end point names.
        navigateForBranchIO(true);
    }

    private void navigateToUpcomingAppointments() {
        // An "EnRoute" task, compared ignoring case, opens the live employee location screen. It
        // is started through the activity, so the result code goes to the activity rather than
        // this fragment.
        if (rssAppointmentData.taskStatus.equalsIgnoreCase("EnRoute")) {
            Intent intent1 = new Intent(activity, EmployeeLocationActivity.class);
            intent1.putExtra("RSS_APPOINTMENT_DATA", rssAppointmentData);
            activity.startActivityForResult(intent1, REQUEST_CODE_OPEN_EMPLOYEE_LOCATION_ACTIVITY);
            return;
        }
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("RSS_APPOINTMENT_DATA", rssAppointmentData);
        intent.putExtra("fragment_to_open", UpcomingAppointmentFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.txt_appointment));
        activity.startActivity(intent);
    }

    private void navigateToChannelPackageListScreen() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", ChannelPackageListFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.channel_lineup));
        startActivity(intent);
    }

    private void navigateToChannelPackageListScreenNew() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", ChannelLineupTabFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.channel_lineup));
        startActivity(intent);
    }

    private void navigateToCompareDigitalPackagesFragment() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", CompareDigitalPackagesFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.compare_digital_packages));
        startActivity(intent);
    }


    /**
     * Builds a new adapter on every call, replacing the previous one. An empty map only hides the
     * heading, and both the old adapter and mPropertyProductDataMapList stay in place.
     */
    private void setUpgradeFragmentItem(Map<String, Map<String, List<RatesheetListItemResponse>>> propertyProductDataMapList) {
        try {
            if (propertyProductDataMapList.size() > 0) {
                mPropertyProductDataMapList = propertyProductDataMapList;
                UpgradeFragmentListAdapter upgradeFragmentListAdapter = new UpgradeFragmentListAdapter(getContext(), mPropertyProductDataMapList, this);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                mRvUpgradeFragmentList.setLayoutManager(layoutManager);
                mRvUpgradeFragmentList.setItemAnimator(new DefaultItemAnimator());
                mRvUpgradeFragmentList.setAdapter(upgradeFragmentListAdapter);
            }
            else{
                mProductAndPricingTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRateSheetNewData(PropertyRateSheetResponse rateSheetResponseDate) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse successResponse) {

    }

    /**
     * Handles requests that return parsed response models, selected by request id. Ids with no
     * case are ignored.
     */
    @Override
    public void onSuccess(HotwireBaseResponse successResponse, int requestId) {
        switch (requestId) {
            case APP_INFO_ID:
                try {
                    // Stores app features and key values on the application for later reads. Card
                    // visibility set in initViews is not recomputed here; the app shop card is
                    // refreshed later in updateUIWithContactUsResponse.
                    ApiInfoResponse apiInfoResponse = (ApiInfoResponse) successResponse;
                    if (apiInfoResponse.getData() != null) {
                        hideProgressDialog();
                        ApiInfoResponse.Data data = apiInfoResponse.getData();
                        {
                            if (data != null && activity != null) {
                                HotwireApplication.getInstance().setAppFeatures(data.getAppFeatures());
                                HotwireApplication.getInstance().setAppKeyValueList(data.getAppKeyValues());
                                if (data.getAppFeatures() != null) {
                                    // NEEDSUR sets or clears propertyLaunch from
                                    // rssSchedulingCheck and redraws. SURVEY with a passing check
                                    // reloads rates, which then fetch the appointment; otherwise
                                    // it falls back to the default view. Both branches apply only
                                    // to status "0" in the HOME division.
                                    if (sharedPreference.getHouseInfoCode().equals("NEEDSUR") && sharedPreference.getStatusCode().equals("0") && sharedPreference.getDivisionCode().equalsIgnoreCase("HOME")) {
                                        if (rssSchedulingCheck()) {
                                            propertyLaunch = true;
                                            setCurrentService();
                                        } else {
                                            propertyLaunch = false;
                                            setCurrentService();
                                        }
                                    } else if (sharedPreference.getHouseInfoCode().equals("SURVEY") && sharedPreference.getStatusCode().equals("0") && sharedPreference.getDivisionCode().equalsIgnoreCase("HOME")) {
                                        if (rssSchedulingCheck()) {
                                            callApiForRateSheetGrouped();
                                        } else {
                                            isDefault = true;
                                            upcomingAppointment = false;
                                            appointmentRequired = false;
                                            setCurrentService();
                                        }
                                    }
                                }
                                // Clearing the direct-launch flag before reloading means later
                                // resumes take the plain status-text path in onResume.
                                if (HotwireApplication.getInstance().isDirectLaunch()) {
                                    HotwireApplication.getInstance().setDirectLaunch(false);
                                    callApiForRateSheetGrouped();
                                }
                            }
                            // This break leaves the switch straight from inside the block.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case BILL_STATEMENT_REQUEST_ID:
                try {
                    Log.e(TAG, "onSuccess: " + successResponse);
                    PropertyRateSheetResponse contactUsResponse = (PropertyRateSheetResponse) successResponse;

                    // "Included" and "Bundles" are seeded first so they lead the map's order. One
                    // entry per service name follows in first-appearance order; a repeated name
                    // keeps its first position.
                    HashMap<String, List<RatesheetListItemResponse>> ratesheetMap = new HashMap<>();
                    finalHashMap.put("Included", ratesheetMap);
                    finalHashMap.put("Bundles", ratesheetMap);


                    for (int i = 0; i < contactUsResponse.getData().getRatesheetItemsData().size(); i++) {
                        List<RatesheetListItemResponse> ratesheetArrayList = new ArrayList<>();
                        ratesheetMap = new HashMap<>();
                        ratesheetMap.put(contactUsResponse.getData().getRatesheetItemsData().get(i).getRatesheetServiceName(), ratesheetArrayList);
                        finalHashMap.put(contactUsResponse.getData().getRatesheetItemsData().get(i).getRatesheetServiceName(), ratesheetMap);
                    }

                    // With bundle data present, the bundles become their own category, "Included"
                    // is dropped and isHavingData becomes true. Each bundle gets fixed zero flags
                    // and "0" for self-upgrade.
                    if (contactUsResponse.getData().getRatesheetBundlesData() != null && contactUsResponse.getData().getRatesheetBundlesData().size() > 0) {

                        List<RatesheetListItemResponse> ratesheetArrayList = new ArrayList<>();


                        for (int i = 0; i < contactUsResponse.getData().getRatesheetBundlesData().size(); i++) {
                            RatesheetListItemResponse ratesheetListItemResponse = new RatesheetListItemResponse();
                            ratesheetListItemResponse.setName(contactUsResponse.getData().getRatesheetBundlesData().get(i).getName());
                            ratesheetListItemResponse.setIncludedForIncluded(false);
                            ratesheetListItemResponse.setFtNote(contactUsResponse.getData().getRatesheetBundlesData().get(i).getFootnote());
                            ratesheetListItemResponse.setCanSelfUpgrade("0");
                            ratesheetListItemResponse.setIsBulk(0);
                            ratesheetListItemResponse.setIsCustomerProduct(0);
                            ratesheetListItemResponse.setShowUpgrade(0);
                            ratesheetListItemResponse.setDescription(contactUsResponse.getData().getRatesheetBundlesData().get(i).getDescription());
                            ratesheetListItemResponse.setRate(contactUsResponse.getData().getRatesheetBundlesData().get(i).getRate());
                            ratesheetArrayList.add(ratesheetListItemResponse);
                        }
                        ratesheetMap = new HashMap<>();
                        ratesheetMap.put("Bundles", ratesheetArrayList);
                        finalHashMap.put("Bundles", ratesheetMap);

                        finalHashMap.remove("Included");
                        isHavingData = true;

                    } else {
                        List<RatesheetListItemResponse> ratesheetArrayList = new ArrayList<>();

                        for (int i = 0; i < contactUsResponse.getData().getRatesheetItemsData().size(); i++) {
                            if (contactUsResponse.getData().getRatesheetItemsData().get(i).getIsBulk() == 1) {

                                RatesheetListItemResponse ratesheetListItemResponse = new RatesheetListItemResponse();
                                ratesheetListItemResponse.setIncludedForIncluded(true);
                                ratesheetListItemResponse.setFtNote(contactUsResponse.getData().getRatesheetItemsData().get(i).getRatesheetFootnote());
                                ratesheetListItemResponse.setCanSelfUpgrade(String.valueOf(contactUsResponse.getData().getRatesheetItemsData().get(i).getCanSelfUpgrade()));
                                ratesheetListItemResponse.setName(contactUsResponse.getData().getRatesheetItemsData().get(i).getDisplayName());
                                ratesheetListItemResponse.setPromotionDescription(contactUsResponse.getData().getRatesheetItemsData().get(i).getPromotionDescription());
                                ratesheetListItemResponse.setIsBulk(contactUsResponse.getData().getRatesheetItemsData().get(i).getIsBulk());
                                ratesheetListItemResponse.setIsCustomerProduct(contactUsResponse.getData().getRatesheetItemsData().get(i).getIsCustomerProduct());
                                ratesheetListItemResponse.setShowUpgrade(contactUsResponse.getData().getRatesheetItemsData().get(i).getShowUpgrade());
                                ratesheetListItemResponse.setDescription(contactUsResponse.getData().getRatesheetItemsData().get(i).getDisplayDescription());
                                ratesheetListItemResponse.setRate(contactUsResponse.getData().getRatesheetItemsData().get(i).getDisplayPrice());
                                ratesheetArrayList.add(ratesheetListItemResponse);
                            }
                        }

                        ratesheetMap = new HashMap<>();
                        ratesheetMap.put("Included", ratesheetArrayList);
                        finalHashMap.put("Included", ratesheetMap);

                        finalHashMap.remove("Bundles");
                        isHavingData = false;
                    }

                    // Replacing the value of an existing key does not change a LinkedHashMap's
                    // structure in insertion order, so this loop can put while iterating. For
                    // example, items A(Internet, bulk 0), B(Internet, bulk 1) and C(Voice, bulk 0)
                    // give Included:[B], Internet:[A], Voice:[C]. Any key left from an earlier
                    // load is refilled the same way and ends with an empty list when nothing
                    // matches.
                    for (Map.Entry<String, Map<String, List<RatesheetListItemResponse>>> entry : finalHashMap.entrySet()) {
                        if (!entry.getKey().equalsIgnoreCase("Included") && !entry.getKey().equalsIgnoreCase("Bundles")) {
                            List<RatesheetListItemResponse> ratesheetArrayList = new ArrayList<>();


                            for (int i = 0; i < contactUsResponse.getData().getRatesheetItemsData().size(); i++) {


                                if (contactUsResponse.getData().getRatesheetItemsData().get(i).getRatesheetServiceName().equalsIgnoreCase(entry.getKey())) {

                                    RatesheetListItemResponse ratesheetListItemResponse = new RatesheetListItemResponse();
                                    ratesheetListItemResponse.setIncludedForIncluded(false);
                                    ratesheetListItemResponse.setFtNote(contactUsResponse.getData().getRatesheetItemsData().get(i).getRatesheetFootnote());
                                    ratesheetListItemResponse.setCanSelfUpgrade(String.valueOf(contactUsResponse.getData().getRatesheetItemsData().get(i).getCanSelfUpgrade()));
                                    ratesheetListItemResponse.setPromotionDescription(contactUsResponse.getData().getRatesheetItemsData().get(i).getPromotionDescription());
                                    ratesheetListItemResponse.setName(contactUsResponse.getData().getRatesheetItemsData().get(i).getDisplayName());
                                    ratesheetListItemResponse.setIsBulk(contactUsResponse.getData().getRatesheetItemsData().get(i).getIsBulk());
                                    ratesheetListItemResponse.setIsCustomerProduct(contactUsResponse.getData().getRatesheetItemsData().get(i).getIsCustomerProduct());
                                    ratesheetListItemResponse.setShowUpgrade(contactUsResponse.getData().getRatesheetItemsData().get(i).getShowUpgrade());
                                    ratesheetListItemResponse.setDescription(contactUsResponse.getData().getRatesheetItemsData().get(i).getDisplayDescription());
                                    ratesheetListItemResponse.setRate(contactUsResponse.getData().getRatesheetItemsData().get(i).getDisplayPrice());
                                    if (ratesheetListItemResponse.getIsBulk() != 1) {
                                        ratesheetArrayList.add(ratesheetListItemResponse);
                                    }

                                }
                            }
                            ratesheetMap = new HashMap<>();
                            ratesheetMap.put(entry.getKey(), ratesheetArrayList);
                            finalHashMap.put(entry.getKey(), ratesheetMap);
                        }
                    }


                    // Drops whichever of the pair is unused, matching the choice made above.
                    finalHashMap.remove(isHavingData ? "Included" : "Bundles");

                    setUpgradeFragmentItem(finalHashMap);
                    mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    mHeaderLayoutService.setVisibility(View.VISIBLE);
                    // As in the grouped path, the progress dialog is hidden before
                    // setCurrentService so that the redraw is not skipped.
                    if (isVisible && isRssAppointmentData()) {
                        getRSSAppointmentDataFromAPI();
                    } else {
                        isDefault = true;
                        setCurrentService();
                        setServiceStatusText();
                        navigateForBranchIO(false);
                    }
                    addFabricEvent("success", "true");
                    hideProgressDialog();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Only logs and casts; a response of another type throws ClassCastException, which is
            // caught.
            case GET_PROPERTY_RATESHEET_GROUPED_ID:
                try {
                    Log.e(TAG, "onSuccess: " + successResponse);
                    PropertyRateSheetGroupedResponse contactUsResponse = (PropertyRateSheetGroupedResponse) successResponse;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }


    }

    private void setDataOfRateSheetApi() {
    }

    /**
     * Every error re-shows the list and hides progress. The condition groups as (key equals
     * session_expired) OR (errorResponse == null), so a null error short-circuits and shows no
     * dialog. Analytics are logged only when a message key exists.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        try {
            mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
            mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
            hideProgressDialog();
            if (requestId == GET_RSS_APPOINTMENT_DATA_REQUEST_ID && errorResponse != null && errorResponse.getMessageKey() != null && errorResponse.getMessageKey().equals("task_not_found")) {
                // no dialog when the appointment task is not found
            } else if (errorResponse != null && errorResponse.getMessageKey() != null && errorResponse.getMessageKey().equalsIgnoreCase("session_expired") || errorResponse == null) {
                // no dialog for an expired session or a missing error
            } else {
                Log.e(TAG, "onErrorResponse: errorResponse message" + errorResponse);
                Dialog dialog = hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
                dialog.show();
            }
            if (errorResponse != null && errorResponse.getMessageKey() != null)
                addFabricEvent(errorResponse.getMessageKey(), errorResponse.getSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
            mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }
    }

    /**
     * Only hides the progress dialog; no message is shown from this class.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void getUpgradeservices() {

    }

    /**
     * Also reached from navigateToServiceItem, and it shares the tap debounce. The product map is
     * stored on the application for the pager screen. The page index goes through the static
     * ServicePagerFragment.PAGE_INDEX, set before startActivity, rather than through the intent.
     */
    public void onClickUpgradeItemRow(String keyName, int finalAddViewPager, Map<String, Map<String, List<RatesheetListItemResponse>>> propertyProductDataMapList) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
            return;
        }
        mLastClickTime = currentClickTime;
        HotwireApplication.getInstance().setPropertyProductMergedDataMapList(propertyProductDataMapList);
        ((HotwireApplication) activity.getApplication()).isFisionTvSelected = false;
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", ServicePagerFragment.IDENTIFIER);
        ServicePagerFragment.PAGE_INDEX = finalAddViewPager;
        intent.putExtra("toolBarTitle", getString(R.string.product_amp_pricing));
        intent.putExtra("bundleFragmentType", false);
        activity.startActivity(intent);
    }

    /**
     * The id-only button callback re-shows the list and hides progress, whatever dialog id is
     * passed.
     */
    @Override
    public void onPositiveButtonClick(int dialogId) {
        try {
            mRvUpgradeFragmentList.setVisibility(View.VISIBLE);
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogId) {
    }

    /**
     * Logs the rate-sheet view event with the stored user name, the message key and the success
     * flag; success paths pass "success"/"true".
     */
    private void addFabricEvent(String messageKey, String success) {
        HashMap<String, String> eventAttribute = new HashMap<>();
        eventAttribute.put("Username", sharedPreference.getUserName());
        eventAttribute.put("messageKey", messageKey);
        eventAttribute.put("success", success);
        FabricIOUtils.logCustomEvent(activity, "Services_Rate_Sheet_Viewed", eventAttribute);
    }

    /**
     * The web-shop confirmation opens the browser without dismissing here. Every other dialog id,
     * including the browser-not-found alert, is only dismissed.
     */
    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {
        switch (dialogId) {
            case PRODUCT_AND_PRICING_SHOP_DIALOG_ID:
                navigateToMoveWebsite();
                break;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        // The web-shop case falls through to default, so every negative click just dismisses its
        // dialog.
        switch (dialogId) {
            case PRODUCT_AND_PRICING_SHOP_DIALOG_ID:
            default:
                dialog.dismiss();
        }

    }
}
