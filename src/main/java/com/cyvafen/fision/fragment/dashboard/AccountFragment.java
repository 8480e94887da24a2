/*
 * Runs the dashboard's account tab: it binds the views, fills them from shared preferences and
 * from data cached on HotwireApplication, and refreshes them with HotwireNetworkRequest calls.
 * Each request carries an integer id, and the onSuccess and onError overloads switch on that id to
 * cache the response on the application object, update views and sometimes start further requests.
 * Taps, most of them behind one shared 500 ms guard, go through onClick or per-row lambdas and
 * open billing, autopay, profile, appointment and Wi-Fi screens or dialogs, whose answers come
 * back in the onPositiveButtonClick overloads. A profile photo goes from camera or gallery to
 * crop, then to resampling and rotation, then to upload.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.activity.TroubleCallAppointmentActivity;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.AppointmentsAdapter;
import com.cyvafen.fision.adapter.overview.WhatsNewAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.BillingInfoFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.SetupAutoPayFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.UpdateOrStopAutomaticFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery.BillDeliveryOptionFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentOptionFragment;
import com.cyvafen.fision.fragment.dashboard.account.notification_settings.NotificationSettingsFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.AccountInformationFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.MyProfileFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.UserProfileFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardListHeaderManager;
import com.cyvafen.fision.fragment.dashboard.service.rss.EmployeeLocationActivity;
import com.cyvafen.fision.fragment.dashboard.service.rss.UpcomingAppointmentFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.AppointmentRescheduleFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.ConfirmContactInfoFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.ListItemClickListener;
import com.cyvafen.fision.interfaces.SwapAccount;
import com.cyvafen.fision.model.WhatsNewAnnouncement.AnnouncementResponse;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.AccountSwitchResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddress;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.response_models_v2.PaymentAttributesData;
import com.cyvafen.fision.response_models_v2.R1WifiNetworkResponse;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.response_models_v2.UpdateUserImageResponse;
import com.cyvafen.fision.response_models_v2.UpdatedR1WifiResponse;
import com.cyvafen.fision.response_models_v2.UpdatedWifiResponse;
import com.cyvafen.fision.response_models_v2.WifiNetworkResponse;
import com.cyvafen.fision.response_models_v2.appointment_order_response.AppointmentOrderResponse;
import com.cyvafen.fision.response_models_v2.appointment_order_response.Data;
import com.cyvafen.fision.response_models_v2.appointment_order_response.WipInfoData;
import com.cyvafen.fision.util.BillingUtil;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.RSSUtil;
import com.cyvafen.fision.util.animation.PushDownAnim;
import com.cyvafen.fision.util.widget.custom_swipe_refresh.CustomSwipeRefreshLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The fragment is itself the callback for everything it starts. Network results arrive through
 * HotwireNetworkResponseListener and HotwireNetworkDynamicallyResponseListener. Dialog buttons
 * arrive through DialogButtonListener and DialogButtonClickListener, one with a DialogInterface
 * argument and one without. Account picks arrive through SwapAccount, appointment rows through
 * ListItemClickListener, and pull-to-refresh through the custom swipe layout.
 */
public class AccountFragment extends BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener,
        SwapAccount, View.OnClickListener, CustomSwipeRefreshLayout.OnRefreshListener, ListItemClickListener, HotwireNetworkDynamicallyResponseListener, DialogButtonClickListener {
    private static final String TAG = "HOTWIREAccountFragment";
    private ImageView mIVSwitchAccount;
    private TextView mTVSwitchAccount, mTVAutoPayStatus, mTVPaperLessBillStatus, mTvCommunity, mTvDisplayName, mTVRSSTitle, mTVRSSView, mTVRSSDate, mTVRSSTime;
    private CardView mCVAppointments;
    private TextView mTVAppointments;
    private Button mButtonMakePayment;
    private HotwireButton mButtonScheduleAppointment;
    private CircleImageView mProfilePic;
    private ImageView mBackgroundPic;
    private ConstraintLayout mAccountSwitchLayout;
    private ImageView mImageViewPayBillStatus;
    private ArrayList<WifiNetworkResponse.Data> mWiFiResponseData;
    /**
     * Holds the RG Wi-Fi data last received or taken from the HotwireApplication cache.
     * displayWiFiData copies its fields into the Wi-Fi card and into mTextRgNetsAccountId, which
     * updateWiFiInfo later needs.
     */
    private WifiNetworkResponse.Data mWifiNetworkResponse;
    private R1WifiNetworkResponse.Data mR1WifiNetworkResponse;
    private TextView mTVAmountToPay;
    private TextView mTVDueDate;
    /**
     * URI of the image currently going through the photo flow. openCamera points it at the capture
     * file, and the gallery branch of onActivityResult replaces it with a FileProvider URI of its
     * JPEG copy. The crop result replaces it again, and handleSamplingAndRotationBitmap re-reads
     * it to decode a smaller, correctly rotated bitmap.
     */
    private Uri mPhotoURI;
    private ConstraintLayout payBillLayout;
    private LinearLayout listContainer;
    private TextView mTVAMEXCutoffNote;
    private View mViewOverLap;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private DashBoardItemListManager billingInfo;
    CardView mOutageCard;
    ImageView mOutageInfoIcon;
    ImageView mOutageExitIcon;
    TextView mOutageText, mOutageTitle;
    private LinearLayout layoutAccountContentView;
    private RelativeLayout layoutCameraPermissionView;
    private ApiInfoResponse.Data mApiInfoData;
    private LinearLayout mLLRSSAppointmentView;
    private RecyclerView mRVAppointments;
    /**
     * Minimum gap between accepted taps. Every guarded handler compares against the one
     * mLastClickTime, so the guard spans controls: a Billing tap at t=1000 ms followed by Sign out
     * at t=1300 ms drops the second tap, because 300 < 500.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Starts at construction time rather than zero, so guarded taps in the first 500 ms after the
     * fragment object is created are also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    public static final int PAYMENT_AMOUNT_ENTERED_IS_LESS_THEN_DUE_AMOUNT_BANK_ACCOUNT = 501;
    public static final int PAYMENT_AMOUNT_ENTERED_IS_LESS_THEN_DUE_AMOUNT_CC = 500;
    /**
     * The codes and ids from here down fall into three separate spaces: startActivityForResult
     * codes compared in onActivityResult, network request ids switched on in onSuccess and
     * onError, and dialog caller ids returned to the button callbacks. Equal numbers in different
     * spaces do not clash. For example, OPEN_SETTINGS_REQUEST_CODE and
     * GET_RSS_APPOINTMENT_DATA_REQUEST_ID are both 321, and AUTO_PAY_DIALOG_ID and
     * SWITCH_ACCOUNT_LIST_REQUEST_ID are both 2.
     */
    private static final int OPEN_SETTINGS_REQUEST_CODE = 321;
    private static final int GET_BILLING_ADDRESS_REQUEST_ID = 65;
    private static final int UPDATE_WIFI_PASSWORD_REQUEST_ID = 75;
    private static final int UPDATE_R1_WIFI_PASSWORD_REQUEST_ID = 81;
    private static final int WIFI_SETTINGS_REQUEST_ID = 70;
    private static final int WIFI_R1_SETTINGS_REQUEST_ID = 71;
    private static final int WIFI_SETTING_INFO_EXPLAINED_ID = 11;
    private static final int ACCOUNT_PAY_BILL_REQUEST_CODE = 440;
    public static final int PAYMENT_OPTION_MIN_AMOUNT_CREDIT_CARD = 441;
    private String statusCode;
    /**
     * The whole statement response. It is set from the application cache in setBillingData or
     * directly by a BILL_STATEMENT_INFO success. displayAlertButton and moveToNextScreen treat
     * null here as no statement loaded yet.
     */
    private GetBillingAddressDateWise getBillingAddressDateWise;
    /**
     * The data part of the statement. It is refreshed only by setBillingData, from
     * HotwireApplication.mBillingStatementList, so a new statement response reaches it only when
     * setBillingData next runs. Billing screens receive it as the billing_StatementList extra.
     */
    private GetBillingAddressDateWise.Data mBillingStatementList;
    /**
     * Backing list handed to WhatsNewAdapter in displayWhatsNew. After binding it is cleared and
     * refilled in place, so the adapter keeps seeing the same list object.
     */
    private ArrayList<AnnouncementResponse.AnnouncementData> mAnnouncementList;
    /**
     * WIP appointment data from the WIP_ORDERS response, also cached on the application object.
     * setListItems shows appointment rows only when it is non-null, and setPaymentIconStatus
     * starts a new appointment lookup whenever it is null.
     */
    private Data mData;
    /**
     * Community name shown for non-work users and inserted into the outage message.
     * swapAnotherAccount overwrites it with the chosen account's community before the swap
     * request, so that setDisplayInformation can persist it.
     */
    private String mCommunityName;
    /**
     * Customer number of the current account. It is passed to the account picker and persisted by
     * setDisplayInformation after a swap.
     */
    private String mEbsCustomerId;
    View mView;
    /**
     * True from the start of an upload until its success, its error, or an exception in onSuccess.
     * While it is true, setBillingData does nothing.
     */
    private boolean isProfileImageLoading;
    /**
     * The latest parsed RSS appointment response. The RSS row and the schedule button read its
     * rssAppointmentData when tapped.
     */
    RssAppointmentDataResponse.Data mRSSData;
    WhatsNewAdapter whatsNewAdapter;
    CardView mWhatsNewCard;
    TextView mWhatsNewText;
    LinearLayout mLLConnectWifi, mLLWiFiViews, mLLUpdatePassword, mLLAccessWiFiPortal;
    TextView mWiFiName, mConnectWifi;
    TextView mPassword;
    String mTextRgNetsAccountId, mTextWifiName, mTextAccessWifiPortal;
    ImageView mHideIcon, mInfoIcon;
    /**
     * Statement object assembled by setStatementDataInNullStatement from login or account-status
     * customer data, with no statement data in it. Autopay screens receive it when no real
     * statement exists.
     */
    private GetBillingAddressDateWise.Data mBillingStatementStatusFive;
    /**
     * Set by setListItems from BillingUtil.isAutoPayOn. It chooses between the update-or-stop
     * autopay screen and the setup or pay-bill screens, and it lets moveToNextScreen treat a zero
     * balance as payable when autopay is on.
     */
    private boolean mIsAutoPayEnable = false;
    private final int AUTO_PAY_DIALOG_ID = 2;

    private final int GETACCOUNT_INFO_REQUESTID = 333;
    private final int DIALOG_ID_SIGN_OUT = 99;
    final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Activity request codes for the photo flow (capture, gallery pick and crop), each handled by
     * its own branch in onActivityResult.
     */
    private final int CAMERA_REQUEST_CODE = 601;
    private final int GALLERY_REQUEST_CODE = 602;
    private final int CROP_REQUEST_CODE = 603;
    /**
     * Network request ids. Each has a case in onSuccess, and most also have one in onError.
     */
    private final int UPLOAD_BIT_IMAGE_REQUEST_ID = 1;
    private final int SWITCH_ACCOUNT_LIST_REQUEST_ID = 2;
    private final int EXECUTE_SWAP_REQUEST_ID = 3;
    private final int WHATS_NEW_ANNOUNCEMENT_ID = 51;

    private final int BILL_STATEMENT_INFO_REQUEST_ID = 5;
    private final int WIP_ORDERS_REQUEST_ID = 7;
    /**
     * Shares 321 with OPEN_SETTINGS_REQUEST_CODE, but this one is a network request id, so the two
     * are never compared in the same switch.
     */
    private final int GET_RSS_APPOINTMENT_DATA_REQUEST_ID = 321;
    private final int APP_INFO_ID = 10;
    /**
     * Dialog caller ids returned to onPositiveButtonClick(int, DialogInterface).
     */
    private final int UPDATE_WIFI_NETWORK_DIALOG_ID = 12;
    private final int ACCESS_WIFI_PORTAL_DIALOG_ID = 13;
    private final int WIFI_CONFIRMATION_DIALOG_ID = 14;
    /**
     * The value 1 means the pay-bill button started navigation. Any other value, including
     * DIALOG_ID_SIGN_OUT set here and by the billing row, sends moveToNextScreen straight to
     * billing info.
     */
    private int mButtonClick = DIALOG_ID_SIGN_OUT;
    /**
     * Mirrors the last setUserVisibleHint value and starts false until the hint arrives. It gates
     * setBillingData and decides whether getBillingAddress shows a progress dialog.
     */
    private boolean isVisible;
    /**
     * Requests another appointment fetch. It is set by a manual refresh, by an account change in
     * onResume and before either appointment flow opens. Whichever of onResume or the account-info
     * success handles it first clears it.
     */
    private boolean isRefreshData = false;
    private boolean mIsAppointmentLoading = false;

    /**
     * Turns off the base class's automatic title handling through the inherited handleTitleAuto
     * field, and logs one screen-view analytics event per fragment creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleTitleAuto = false;
        FabricIOUtils.logCustomEvent(getActivity(), "Account_Main_Tab_Viewed", "EventType", "Screen_View");
    }


    /**
     * Drops any sign-up user still held by the application object once the hosting activity is
     * created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HotwireApplication.getInstance().setSignUpUser(null);
    }

    /**
     * Runs on every return to the tab. The large block reloads everything, but only when another
     * screen has flagged an account change. Outside it, the method fetches only the API info if it
     * is not cached, the statement if the pay-bill status flow asked for it, and appointments if
     * isRefreshData is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        hotwireUtil.hideKeyBoard(activity);
        makeSwitchVisible();
        // Clears the flag first so that a later onResume does not reload everything again.
        if (sharedPreference.getChangeAccountStatus()) {
            sharedPreference.setChangeAccountStatus(false);
            // Setting isRefreshData here makes the check at the end call getUpcomingAppointments a
            // second time in this same pass.
            isRefreshData = true;
            updateAccountData();
            setBillingData();
            getUpcomingAppointments();
            fetchStatementFromServer();
            fetchAllAPIFromServer();
            fetchWhatNewAnnouncementFromServer();
            getBillingAddress();
            getApiInfo();
            displayAlertButton();
            makeSwitchVisible();
        }
        // API info is fetched once and then reused from the application object; the success
        // handler of getApiInfo fills that cache.
        if (HotwireApplication.getInstance().mApiInfoData == null) {
            getApiInfo();
        } else {
            mApiInfoData = HotwireApplication.getInstance().getmApiInfoData();
        }
        // A one-shot flag on the application object. It is cleared before the fetch, so the
        // statement is reloaded only once per request.
        if (HotwireApplication.getInstance().getMoveToBillingInfoFromPayBillStatus()) {
            HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(false);
            fetchStatementFromServer();
        }

        // Consumes the flag set by a pull-to-refresh or before an appointment flow, so returning
        // from scheduling or rescheduling shows fresh appointments.
        if (isRefreshData) {
            isRefreshData = false;
            getUpcomingAppointments();
        }
    }

    /**
     * Reloads the parts of the screen that can come from cache or network: profile text, billing
     * address, What's New, the switch control, billing icons and Wi-Fi. It is called from
     * initViews, from onResume after an account change, and from onRefresh.
     */
    void fetchAllAPIFromServer() {
        // Calls HotwireNetworkRequest.refreshToken before queuing requests, as the other fetchers
        // in this class do.
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        // Clears the first and last name held on the application object. fetchProfileData, called
        // next, rebuilds the screen's own welcome text from shared preferences.
        HotwireApplication.getInstance().setFName(null);
        HotwireApplication.getInstance().setLName(null);
        fetchProfileData();
        getBillingAddress();
        // Announcements come from the application cache when one exists, and only a null cache
        // triggers a server call. A cached empty list is reused and leaves the card's visibility
        // unchanged.
        if (HotwireApplication.getInstance().getWhatsNewAnnouncement() == null) {
            fetchWhatNewAnnouncementFromServer();
        } else {
            mAnnouncementList.clear();
            mAnnouncementList.addAll(HotwireApplication.getInstance().getWhatsNewAnnouncement());
            whatsNewAdapter.notifyDataSetChanged();
            Log.e(TAG, "onSuccess:announcement2 " + HotwireApplication.getInstance().getWhatsNewAnnouncement().size());
            if (HotwireApplication.getInstance().getWhatsNewAnnouncement().size() > 0) {
                mWhatsNewCard.setVisibility(View.VISIBLE);
                mWhatsNewText.setVisibility(View.VISIBLE);
            }
        }
        makeSwitchVisible();
        setBillingData();
        // Any stored value other than "0" triggers the R1 Wi-Fi request. The RG request below is
        // gated by its own flag, so both requests can run.
        if (!sharedPreference.getHasRuckusOneInternet().equalsIgnoreCase("0")) {
            getR1WiFiInfo();
        }

        if (!sharedPreference.getHasRgNetsInternet().equalsIgnoreCase("0")) {
            // RG Wi-Fi data is reused from the application cache when present, and the card is
            // shown only when its showCard value reads "1".
            if (HotwireApplication.getInstance().getWifiResponseData() == null) {
                getWiFiInfo();
            } else {
                mWifiNetworkResponse = HotwireApplication.getInstance().getWifiResponseData();
                if (HotwireApplication.getInstance().getWifiResponseData() != null) {
                    // String.valueOf lets the comparison work whether getShowCard returns a number
                    // or a string: 1 or "1" shows the card, and 0 hides it.
                    if (String.valueOf(mWifiNetworkResponse.getShowCard()).equals("1")) {
                        mLLWiFiViews.setVisibility(View.VISIBLE);
                    } else {
                        mLLWiFiViews.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills the name lines from shared preferences. Work users see the business name, or the last
     * name when the business name is empty. Other users see the community, which is also kept in
     * mCommunityName. The customer number is cached for the account-switch dialog.
     */
    private void fetchProfileData() {
        if (hotwireUtil.isFisionWorkUser(getActivity())) {
            if (!sharedPreference.getCustomerBusinessName().equalsIgnoreCase("")) {
                mTvCommunity.setText(sharedPreference.getCustomerBusinessName());
            } else {
                mTvCommunity.setText(sharedPreference.getLastName());
            }
        } else {
            mCommunityName = sharedPreference.getCommunity();
            mTvCommunity.setText(mCommunityName);
        }
        mEbsCustomerId = sharedPreference.getCustomerNumber();
        String welcomeMessage = getString(R.string.welcome_) + " " + sharedPreference.getFirstName();
        mTvDisplayName.setText(welcomeMessage);
    }

    /**
     * Shows the switch-account control when the user has linked accounts. Otherwise it hides the
     * control and gives the pay-bill block a full-width, weight-1 layout so it is centred in the
     * space left behind.
     */
    private void makeSwitchVisible() {
        if (sharedPreference.getUserHasSwitchAccountStatus()) {
            mAccountSwitchLayout.setVisibility(View.VISIBLE);
            mIVSwitchAccount.setVisibility(View.VISIBLE);
            mTVSwitchAccount.setVisibility(View.VISIBLE);
        } else {
            mAccountSwitchLayout.setVisibility(View.GONE);
            mIVSwitchAccount.setVisibility(View.INVISIBLE);
            mTVSwitchAccount.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mlp.weight = 1.0f;
            mlp.gravity = Gravity.CENTER_HORIZONTAL;
            payBillLayout.setLayoutParams(mlp);
        }
    }


    /**
     * Sends a GET for the billing statement. The response arrives under
     * BILL_STATEMENT_INFO_REQUEST_ID, whose handler caches it on the application object and
     * updates the alert icons.
     */
    private void fetchStatementFromServer() {
        showProgressDialog();
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.GET, activity, BILLING_STATEMENT_URL,
                BILL_STATEMENT_INFO_REQUEST_ID, this, GetBillingAddressDateWise.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Sends a GET for the announcements. The success handler caches the list on the application
     * object, so later fetchAllAPIFromServer calls reuse it instead of asking again.
     */
    private void fetchWhatNewAnnouncementFromServer() {
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.GET, activity, WHATS_NEW_ANNOUNCEMENT, WHATS_NEW_ANNOUNCEMENT_ID, this,
                AnnouncementResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Copies the cached statement from the application object and updates the alert icons. This
     * happens only while the tab is visible and no profile upload is running; otherwise nothing
     * changes.
     */
    private void setBillingData() {
        if (isVisible && !isProfileImageLoading) {
            getBillingAddressDateWise = HotwireApplication.getInstance().getBillingAddressDateWise;
            mBillingStatementList = HotwireApplication.getInstance().mBillingStatementList;
            setPaymentIconStatus();
        }
    }

    /**
     * Picks one appointment source. RSS data is requested when RSSUtil reports the account has it.
     * A NEEDSUR home-division account with status "0" gets the property-launch prompt when RSS
     * scheduling is on. Otherwise, WIP orders are requested when the APPOINTMENT_SCHEDULING
     * feature is on. If no branch applies, no request starts.
     */
    private void getUpcomingAppointments() {
        mIsAppointmentLoading = true;
        showProgressDialog();

        if (RSSUtil.isRssAppointmentData(sharedPreference)) {
            getRSSAppointmentDataFromAPI();
            showProgressDialog();
        } else if (sharedPreference.getHouseInfoDesc().equals("NEEDSUR") && sharedPreference.getStatusCode().equals("0")
                && sharedPreference.getDivisionCode().equalsIgnoreCase("HOME")) {
            showProgressDialog();
            // The property-launch prompt is built locally, so no response will clear the loading
            // flag; it is reset here instead.
            if (RSSUtil.rssSchedulingCheck()) {
                mIsAppointmentLoading = false;
                showProgressDialog();
                showHideRSSView("PROPERTY_LAUNCH", null);
            }
        } else if (HotwireUtil.getAppFeatureKeyValue("APPOINTMENT_SCHEDULING")) {
            HotwireNetworkRequest.refreshToken(sharedPreference, activity);
            showProgressDialog();
            // WIP orders are fetched by customer number: customer 12345 gives WIP_ORDERS +
            // "12345/customer". The reply arrives under WIP_ORDERS_REQUEST_ID.
            new HotwireNetworkRequest(Request.Method.GET, activity, WIP_ORDERS + sharedPreference.getCustomerNumber() + "/customer", WIP_ORDERS_REQUEST_ID,
                    AccountFragment.this, AppointmentOrderResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
        }
    }

    /**
     * Resets every appointment view to GONE and makes the RSS row non-clickable, then turns on the
     * views for the given flag. An unknown flag leaves the whole section hidden. The two
     * data-driven cases read pData; PROPERTY_LAUNCH is called with null.
     */
    private void showHideRSSView(String pViewFlag, RssAppointmentDataResponse.Data pData) {
        mTVAppointments.setVisibility(View.GONE);
        mCVAppointments.setVisibility(View.GONE);
        mRVAppointments.setVisibility(View.GONE);
        mLLRSSAppointmentView.setVisibility(View.GONE);
        mLLRSSAppointmentView.setClickable(false);
        mButtonScheduleAppointment.setVisibility(View.GONE);
        mTVRSSTitle.setVisibility(View.GONE);
        mTVRSSView.setVisibility(View.GONE);
        mTVRSSDate.setVisibility(View.GONE);
        mTVRSSTime.setVisibility(View.GONE);

        switch (pViewFlag) {
            case "APPOINTMENT_REQUIRED":
                mTVAppointments.setVisibility(View.VISIBLE);
                mCVAppointments.setVisibility(View.VISIBLE);
                mLLRSSAppointmentView.setVisibility(View.VISIBLE);
                mButtonScheduleAppointment.setVisibility(View.VISIBLE);
                mTVRSSTitle.setVisibility(View.VISIBLE);
                mTVRSSTitle.setText(pData.rssAppointmentData.jobUnscheduledPrompt);
                mTVRSSTitle.setTypeface(Typeface.DEFAULT);
                break;
            case "UP_COMING_APPOINTMENT":
                String scheduledDate[];
                mTVAppointments.setVisibility(View.VISIBLE);
                mCVAppointments.setVisibility(View.VISIBLE);
                mLLRSSAppointmentView.setVisibility(View.VISIBLE);
                mTVRSSTitle.setVisibility(View.VISIBLE);
                mTVRSSView.setVisibility(View.VISIBLE);
                mTVRSSDate.setVisibility(View.VISIBLE);
                mTVRSSTime.setVisibility(View.VISIBLE);
                mTVRSSTitle.setTypeface(Typeface.DEFAULT_BOLD);
                mTVRSSTitle.setText(pData.rssAppointmentData.jobTypeTitle);
                // Splits the formatted result on " - ". For a result of the form "<date> - <time
                // window>", the first piece goes to the date line and the second to the time line.
                scheduledDate = hotwireUtil.formatScheduledDateAndTime(pData.rssAppointmentData.startDateTime,
                        pData.rssAppointmentData.dueDateTime).split(" - ");
                mTVRSSDate.setText(scheduledDate[0]);
                mTVRSSTime.setText(scheduledDate[1]);
                // Only the upcoming-appointment case makes the row tappable; the tap opens
                // navigateToUpcomingAppointments.
                mLLRSSAppointmentView.setClickable(true);
                break;

            // The prompt text comes from the app key PRE_RSS_INTRO_TEXT rather than from pData,
            // which is null in this case.
            case "PROPERTY_LAUNCH":
                mTVAppointments.setVisibility(View.VISIBLE);
                mCVAppointments.setVisibility(View.VISIBLE);
                mLLRSSAppointmentView.setVisibility(View.VISIBLE);
                mTVRSSTitle.setVisibility(View.VISIBLE);
                mTVRSSTitle.setText(HotwireUtil.getAppKeysValue("PRE_RSS_INTRO_TEXT"));
                mTVRSSTitle.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    /**
     * Requests RSS appointment data for the site. Its result is handled in onSuccess(JSONObject,
     * int), which parses it with Gson, and not in the typed onSuccess overload.
     */
    private void getRSSAppointmentDataFromAPI() {
        showProgressDialog();
        // URL example: site id 77 gives GET_RSS_APPOINTMENT_DATA + "/77/split".
        String url = GET_RSS_APPOINTMENT_DATA + "/" + sharedPreference.getSiteId() + "/split";
        new HotwireNetworkRequest(activity,
                url,
                GET_RSS_APPOINTMENT_DATA_REQUEST_ID,
                this, RssAppointmentDataResponse.class, this.getClass().getSimpleName(), sharedPreference, "").executeToServer();

    }

    /**
     * Sends a GET for app configuration. The APP_INFO_ID handler stores features and key values on
     * the application object, rebuilds the sliding menu and may redirect for a deep link.
     */
    private void getApiInfo() {
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.GET, activity, GET_API_INFO_REQUEST, APP_INFO_ID,
                this, ApiInfoResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Fetches RG Wi-Fi details with a POST on WIFI_SETTINGS. The response fills the card and the
     * application cache.
     */
    private void getWiFiInfo() {
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.POST, activity, WIFI_SETTINGS, WIFI_SETTINGS_REQUEST_ID,
                this, WifiNetworkResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * R1 Wi-Fi details are keyed by the site id in the URL. A success makes the Wi-Fi card visible
     * without any showCard check.
     */
    private void getR1WiFiInfo() {
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.GET, activity, R1_WIFI_SETTINGS + sharedPreference.getSiteId(), WIFI_R1_SETTINGS_REQUEST_ID,
                this, R1WifiNetworkResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Asks for a new RG network password for the account id that displayWiFiData stored, so the
     * card must have been filled first. The success handler fetches the details again and shows
     * the new key.
     */
    private void updateWiFiInfo() {
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.POST, activity, UPDATE_WIFI_PASSWORD + mTextRgNetsAccountId, UPDATE_WIFI_PASSWORD_REQUEST_ID,
                this, UpdatedWifiResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * The R1 password reset posts the site id as JSON instead of using an account id. On success
     * the details are fetched again and the new password is shown.
     */
    private void updateR1WiFiInfo() {
        showProgressDialog();
        JSONObject jsonRequest = JsonRequests.dataEBSSiteId(sharedPreference.getSiteId());

        new HotwireNetworkRequest(Request.Method.POST, activity, R1_UPDATE_WIFI_PASSWORD, jsonRequest, UPDATE_R1_WIFI_PASSWORD_REQUEST_ID,
                this, false, UpdatedR1WifiResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Refreshes the alert icons, then either starts an appointment lookup when no WIP data is held
     * or reloads mData from the application cache. Because the statement success handler calls
     * this method, a statement that arrives while mData is null also triggers
     * getUpcomingAppointments.
     */
    private void setPaymentIconStatus() {
        displayAlertButton();
        if (mData == null) {
            getUpcomingAppointments();
        } else {
            mData = HotwireApplication.getInstance().getAppoinmentData();
        }
    }

    /**
     * Shows the pay-bill alert on the FAB and on the Billing Information row when the statement's
     * amount due is above zero. It hides both otherwise, including when no statement is loaded.
     * billingInfo must already exist, so this method depends on setListItems having built the
     * rows.
     */
    private void displayAlertButton() {
        if (getBillingAddressDateWise != null && mBillingStatementList.getStatementData() != null) {
            // A null amount counts as "0.00". For example, "45.10" parses to 45.1 and shows the
            // icons, while "0.00" or "-3.00" hides them.
            double accountAmountDue = Double.parseDouble((mBillingStatementList.getStatementData().getAccountAmountDue() == null) ? "0.00" : mBillingStatementList.getStatementData().getAccountAmountDue());
            if (accountAmountDue > 0) {
                mImageViewPayBillStatus.setVisibility(View.VISIBLE);
                billingInfo.getmAlertIcon().setVisibility(View.VISIBLE);
            } else {
                mImageViewPayBillStatus.setVisibility(View.INVISIBLE);
                billingInfo.getmAlertIcon().setVisibility(View.INVISIBLE);
            }
        } else {
            mImageViewPayBillStatus.setVisibility(View.INVISIBLE);
            billingInfo.getmAlertIcon().setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Relaunches from the splash screen with a fresh task and finishes this activity, so the app
     * reloads under the swapped account. It is called after an account swap succeeds.
     */
    @Override
    protected void restartApplication() {
        Intent i = new Intent(activity, SplashActivity.class);
        // addFlags ORs its argument into the existing flags, so the two calls together set
        // NEW_TASK, CLEAR_TOP and CLEAR_TASK. CLEAR_TASK combined with NEW_TASK removes the task's
        // existing activities before the splash screen starts.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("Stb_Reset", false);
        startActivity(i);
        activity.finish();
    }

    /**
     * Records tab visibility for setBillingData and getBillingAddress. On any visibility change it
     * also closes the camera-permission panel and shows the account content again. The null checks
     * cover calls that arrive before onCreateView has bound the layouts.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        Logger.getInstance().LogD(TAG, "setUserVisibleHint : " + isVisible);
        if (!(layoutCameraPermissionView == null)) {
            layoutCameraPermissionView.setVisibility(View.GONE);
        }
        if (!(layoutAccountContentView == null)) {
            layoutAccountContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Continues the photo flow and handles the return from app settings. Capture and gallery
     * results both go to the crop step, and the crop result goes to upload. Results other than
     * RESULT_OK skip every photo branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.getInstance().LogD(TAG, "onActivityResult : Request Code : " + requestCode + " Result Code : " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // The camera wrote straight to the file behind mPhotoURI, which openCamera set, so
            // that URI is cropped.
            if (requestCode == CAMERA_REQUEST_CODE) {
                cropCapturedImage(mPhotoURI);
            } else if (requestCode == GALLERY_REQUEST_CODE) {
                // The picked image is re-encoded as a full-quality JPEG into the app's own picture
                // file. It is then offered to the crop step through a FileProvider URI that the
                // crop activity can be granted access to.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = null;
                try {
                    mPhotoURI = data.getData();
                    bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // createImageFile always returns the same file, so this copy overwrites any
                // earlier capture or pick.
                File destination = createImageFile();
                FileOutputStream fo;
                try {
                    fo = new FileOutputStream(destination);
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    }
                    fo.flush();
                    fo.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uri imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".fileprovider", destination);
                mPhotoURI = imageUri;
                cropCapturedImage(mPhotoURI);
            } else if (requestCode == CROP_REQUEST_CODE) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    Bitmap thePicture;
                    mPhotoURI = data.getData();
                    if (extras != null) {
                        thePicture = (Bitmap) extras.get("data");
                    } else {
                        try {
                            thePicture = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    uploadBitmapToServer(thePicture);
                    return;
                }
            }

        } else if (requestCode == OPEN_SETTINGS_REQUEST_CODE) {
            // The return from the app-settings screen is handled on this non-OK branch. The
            // permission panel closes and the account content is shown, whatever the user changed
            // in settings.
            if (!(layoutCameraPermissionView == null)) {
                layoutCameraPermissionView.setVisibility(View.GONE);
            }
            if (!(layoutAccountContentView == null)) {
                layoutAccountContentView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Inflates the layout and binds everything in initViews, which also starts the first fetches.
     * mView is kept because displayWhatsNew looks up its views through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_account, container, false);
        initViews(mView);
        return mView;
    }

    /**
     * Handles pull-to-refresh. When the layout reports it is refreshing, isRefreshData is set and
     * the spinner is completed at once, so the animation ends while the requests are still in
     * flight. The calls then reload account status, statement, profile, announcements, billing
     * address, API info and appointments. Wi-Fi is fetched again only while its card is visible.
     */
    @Override
    public void onRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            isRefreshData = true;
            swipeRefreshLayout.refreshComplete();
        }

        setBillingData();
        updateAccountData();
        fetchStatementFromServer();
        fetchAllAPIFromServer();
        fetchWhatNewAnnouncementFromServer();
        getBillingAddress();
        getApiInfo();
        displayAlertButton();
        getUpcomingAppointments();
        if (mLLWiFiViews.getVisibility() == View.VISIBLE) {
            getWiFiInfo();
        }


    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Binds every view, wires the listeners, builds the list rows and starts the first fetches.
     * The order matters. setListItems needs the autopay, amount, due-date and AMEX views bound
     * first. fetchAllAPIFromServer needs the name, What's New, switch, pay-bill and Wi-Fi views.
     * The outage message reads mCommunityName, which fetchProfileData sets inside
     * fetchAllAPIFromServer.
     */
    private void initViews(View mView) {
        mAnnouncementList = new ArrayList<>();

        mButtonScheduleAppointment = mView.findViewById(R.id.btn_schedule_now);
        mButtonScheduleAppointment.setOnClickListener(this);

        mTVRSSTitle = mView.findViewById(R.id.tv_title);
        mTVRSSView = mView.findViewById(R.id.tv_right_text);
        mTVRSSDate = mView.findViewById(R.id.tv_secondry_text);
        mTVRSSTime = mView.findViewById(R.id.tv_time);
        mLLRSSAppointmentView = mView.findViewById(R.id.ll_RSS);
        mLLRSSAppointmentView.setOnClickListener(this);

        ImageView mIVUserProfile = mView.findViewById(R.id.iv_user_profile);
        mIVUserProfile.setOnClickListener(this);

        Button btnBilling = mView.findViewById(R.id.btn_billing);
        btnBilling.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnBilling);
        mButtonMakePayment = mView.findViewById(R.id.btn_make_payment);
        mButtonMakePayment.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mButtonMakePayment);
        mIVSwitchAccount = mView.findViewById(R.id.btn_switch_account);
        mIVSwitchAccount.setOnClickListener(this);
        mTVSwitchAccount = mView.findViewById(R.id.tv_switch_account);
        mTVAppointments = mView.findViewById(R.id.tv_appointments);
        mCVAppointments = mView.findViewById(R.id.cv_appointments);
        mRVAppointments = mView.findViewById(R.id.rv_appointments);
        mTVAutoPayStatus = mView.findViewById(R.id.tv_auto_pay_status);
        mTVPaperLessBillStatus = mView.findViewById(R.id.tv_paper_less_bill_status);

        // The autopay status is tappable only for status codes other than "0", "6", "7" and "8";
        // for those four codes it is greyed out. setListItems may remove the listener again when
        // card autopay is not allowed.
        if (!sharedPreference.getStatusCode().equalsIgnoreCase("0") && !sharedPreference.getStatusCode().equalsIgnoreCase("7") && !sharedPreference.getStatusCode().equalsIgnoreCase("6") && !sharedPreference.getStatusCode().equalsIgnoreCase("8")) {
            mTVAutoPayStatus.setOnClickListener(this);
        } else {
            mTVAutoPayStatus.setTextColor(activity.getResources().getColor(R.color.event_linegrey_color));
        }
        // The paperless status is greyed and inert only for status "0".
        if (sharedPreference.getStatusCode().equalsIgnoreCase("0")) {
            mTVPaperLessBillStatus.setTextColor(activity.getResources().getColor(R.color.event_linegrey_color));
        } else {
            mTVPaperLessBillStatus.setOnClickListener(this);
        }

        mTVAmountToPay = mView.findViewById(R.id.tv_amount_to_pay);
        mTVDueDate = mView.findViewById(R.id.tv_due_date);
        CardView mCardViewLogout = mView.findViewById(R.id.cv_logout);
        mCardViewLogout.setOnClickListener(this);


        mLLConnectWifi = mView.findViewById(R.id.ll_connect_wifi);
        mConnectWifi = mView.findViewById(R.id.txt_connect_wifi);
        mLLWiFiViews = mView.findViewById(R.id.ll_wifi_setting);
        mHideIcon = mView.findViewById(R.id.img_hide_icon);
        mHideIcon.setOnClickListener(this);
        mInfoIcon = mView.findViewById(R.id.img_info_icon);
        mInfoIcon.setOnClickListener(this);
        mPassword = mView.findViewById(R.id.tv_password);
        mWiFiName = mView.findViewById(R.id.tv_wifi_name);

        mLLUpdatePassword = mView.findViewById(R.id.ll_update_network);
        mLLUpdatePassword.setOnClickListener(this);
        mLLAccessWiFiPortal = mView.findViewById(R.id.ll_access_wifi_portal);
        mLLAccessWiFiPortal.setOnClickListener(this);

        // Scans the cached app key values for WIFI_SETTING_HEADER_TEXT. A match sets the header
        // text, shows it and stops the scan; each earlier non-matching key hides it. With no
        // cached list or an empty list, the layout default stays. A non-empty list without the key
        // ends with the header hidden.
        List<ApiInfoResponse.AppKeyValue> appKeyValueList = HotwireApplication.getInstance().getAppKeyValueList();
        if (appKeyValueList != null) {
            for (ApiInfoResponse.AppKeyValue appKeyValueList1 : appKeyValueList) {
                String key = appKeyValueList1.getKey();

                if (key.equalsIgnoreCase("WIFI_SETTING_HEADER_TEXT")) {
                    mConnectWifi.setText(appKeyValueList1.getValue());
                    mLLConnectWifi.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mLLConnectWifi.setVisibility(View.GONE);
                }

            }
        }

        // On a first bind mData is still null, so this hides the appointment card. On a later
        // rebind it shows any WIP data already held.
        displayAppointments();
        displayWhatsNew();

        mTVAMEXCutoffNote = mView.findViewById(R.id.tv_amex_note);
        mViewOverLap = mView.findViewById(R.id.view_overlap);

        mProfilePic = mView.findViewById(R.id.img_profile);
        mBackgroundPic = mView.findViewById(R.id.img_bg);
        listContainer = mView.findViewById(R.id.account_item_list_container);
        // Builds the status lines and list rows now. setListItems runs again whenever WIP data
        // arrives or fails to load.
        setListItems();
        swipeRefreshLayout = mView.findViewById(R.id.swipe_to_refresh_profile);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Settings for the custom swipe layout: no top progress bar, and 100 ms each for
        // completion and for the return to the header, so the refresh gesture closes quickly.
        swipeRefreshLayout.enableTopProgressBar(false);
        swipeRefreshLayout.setRefreshCompleteTimeout(100);
        swipeRefreshLayout.setReturnToHeaderDuration(100);


        mAccountSwitchLayout = mView.findViewById(R.id.switch_account_constrain_layout);
        payBillLayout = mView.findViewById(R.id.paybill_constrainLayout);
        FloatingActionButton mFABMakePayment = mView.findViewById(R.id.pay_bill);
        mImageViewPayBillStatus = mView.findViewById(R.id.img_pay_bill_status);
        // The pay-bill FAB sets mButtonClick to 1 so that moveToNextScreen takes the payment path
        // instead of going straight to billing info.
        mFABMakePayment.setOnClickListener(view1 -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            mButtonClick = 1;
            moveToNextScreen(mBillingStatementList);

        });
        FloatingActionButton floatingActionButton = mView.findViewById(R.id.switch_account);
        // The switch-account FAB fetches the linked accounts, and the success handler shows the
        // picker dialog. A pick comes back through swapAnotherAccount.
        floatingActionButton.setOnClickListener(view12 -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            getSwitchAccountList();

        });

        mTvDisplayName = mView.findViewById(R.id.tvDisplayName);
        mTvCommunity = mView.findViewById(R.id.tvCommunity);

        FloatingActionButton fabPhotoChooser = mView.findViewById(R.id.photo_picker);
        // Photo chooser. The gallery entry starts a pick with GALLERY_REQUEST_CODE. The camera
        // entry opens the camera directly when the permission is held; otherwise it swaps the
        // account content for the permission panel, whose buttons are handled in onClick.
        fabPhotoChooser.setOnClickListener(view2 -> {
            PopupMenu popupMenu = new PopupMenu(activity, fabPhotoChooser);
            popupMenu.getMenuInflater().inflate(R.menu.image_picker__menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.gallery:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, GALLERY_REQUEST_CODE);
                        break;
                    case R.id.camera:
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            layoutAccountContentView.setVisibility(View.GONE);
                            layoutCameraPermissionView.setVisibility(View.VISIBLE);
                        } else {
                            openCamera();
                        }
                        break;
                }
                return true;
            });
            popupMenu.show();
        });

        layoutAccountContentView = mView.findViewById(R.id.layout_account_content);
        layoutCameraPermissionView = mView.findViewById(R.id.rl_calender_permission_view);

        TextView mTVCameraAccess = mView.findViewById(R.id.tv_camera_access_required);
        mTVCameraAccess.setOnClickListener(this);
        TextView mTVCameraNotAccess = mView.findViewById(R.id.tv_camera_access_not_now);
        mTVCameraNotAccess.setOnClickListener(this);
        sharedPreference.setPhoneSkipClick(true);

        // Shows the stored profile and background images first. A later account-status success
        // reloads both from fresh URLs.
        setProfileImage(sharedPreference.getProfilePicUrl());
        setBackgroundImage(sharedPreference.getBackgroundPicUrl());

        // Starts the shared fetches, then fills the Wi-Fi card from mWifiNetworkResponse, which
        // fetchAllAPIFromServer may have just set from the application cache. Without a cache the
        // field is null, and the WIFI_SETTINGS response fills the card later.
        fetchAllAPIFromServer();
        displayWiFiData(mWifiNetworkResponse);

        mOutageCard = mView.findViewById(R.id.cv_outage);
        mOutageText = mView.findViewById(R.id.tv_outage_text);
        mOutageTitle = mView.findViewById(R.id.tv_outage_title);
        mOutageInfoIcon = mView.findViewById(R.id.iv_outage_info);
        mOutageExitIcon = mView.findViewById(R.id.iv_outage_exit);
        mOutageExitIcon.setOnClickListener(this);
        final String outageMsg = sharedPreference.getOutage();


        // The outage card shows when a non-empty outage value is stored and the user has not
        // dismissed it. The dismiss button in onClick saves that choice to shared preferences, so
        // the card stays hidden on later visits.
        if (outageMsg != null && !outageMsg.isEmpty() && !sharedPreference.getHideOutage()) {
            mOutageCard.setVisibility(View.VISIBLE);
            String msg = getOutageMsg(outageMsg, mCommunityName);
            mOutageText.setText(msg);
            String title = getOutageTitle(outageMsg);
            mOutageTitle.setText(title);
        } else {
            mOutageCard.setVisibility(View.GONE);
        }


    }


    /**
     * Fetches the help article for the Wi-Fi info icon. A success opens the first support item, or
     * the built-in HTML text when none is returned. An error also opens the built-in text.
     */
    private void fetchWiFiInfoFromServer() {
        try {
            showProgressDialog();

            new HotwireNetworkRequest(Request.Method.GET, activity, WI_FI_SETTINGS_INFO, WIFI_SETTING_INFO_EXPLAINED_ID,
                    this, SupportItemDataResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to get Data  from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Requests account status for the stored user id. The GETACCOUNT_INFO handler writes names,
     * images and status codes back to shared preferences and refreshes the header.
     */
    private void updateAccountData() {
        showProgressDialog();
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        new HotwireNetworkRequest(activity, ACCOUNT_STATUS_URL + sharedPreference.getUserId(), GETACCOUNT_INFO_REQUESTID, AccountFragment.this, AccountStatusResponse.class,
                this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Runs the Dexter camera-permission request. Granting saves the choice, restores the content
     * and opens the camera. A permanent denial sends the user to app settings. An ordinary denial
     * does nothing, so the panel stays on screen. The rationale callback continues the request
     * without showing extra UI.
     */
    private void checkForCameraPermission() {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Logger.getInstance().LogD(TAG, "onPermissionGranted");
                        sharedPreference.setCameraPermissionGranted(true);
                        layoutCameraPermissionView.setVisibility(View.GONE);
                        layoutAccountContentView.setVisibility(View.VISIBLE);
                        openCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Logger.getInstance().LogD(TAG, "onPermissionDenied");
                        if (response.isPermanentlyDenied()) {
                            Logger.getInstance().LogD(TAG, "onPermissionDenied - PermanentlyDenied");
                            openSettings();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        Logger.getInstance().LogD(TAG, "onPermissionRationaleShouldBeShown");
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> Toast.makeText(activity, "Some Error Occurs", Toast.LENGTH_SHORT).show())
                .check();
    }

    /**
     * Opens this app's details page in system settings. The return arrives in onActivityResult
     * with OPEN_SETTINGS_REQUEST_CODE.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, OPEN_SETTINGS_REQUEST_CODE);
    }

    /**
     * Fills the amount and due date from the cached statement. The defaults set first ($0.00, the
     * no-payment text and a disabled button) stay when there is no statement or no amount due.
     * BillingUtil.setDueDate then decides the due-date text and whether the button is enabled. Any
     * exception is caught, including requireNonNull failing on a detached fragment, which leaves
     * the defaults or partial values.
     */
    private void setPaymentDetails() {
        GetBillingAddressDateWise.Data mPaymentStatementData = HotwireApplication.getInstance().mBillingStatementList;
        mTVAmountToPay.setText("$0.00");
        mTVDueDate.setText(R.string.no_payment_str);
        mButtonMakePayment.setEnabled(false);
        try {
            if (mPaymentStatementData != null) {
                if (mPaymentStatementData.getStatementData() != null) {
                    if (mPaymentStatementData.getStatementData().getAccountAmountDue() != null) {
                        // An amount with no decimal point gets ".00" appended on the cached object
                        // itself. It is then formatted to two decimals in the default locale: "45"
                        // becomes "45.00" and shows "$45.00", and "45.5" shows "$45.50".
                        if (!mPaymentStatementData.getStatementData().getAccountAmountDue().contains(".")) {
                            mPaymentStatementData.getStatementData().setAccountAmountDue(mPaymentStatementData.getStatementData().getAccountAmountDue() + ".00");
                        }
                        String amountPartsString[] = mPaymentStatementData.getStatementData().getAccountAmountDue().split("\\.");
                        String amount = String.format(Locale.getDefault(), "%.2f", Double.parseDouble(
                                mPaymentStatementData.getStatementData().getAccountAmountDue()));
                        mTVAmountToPay.setText("$" + amount);
                    }
                }
            }
            BillingUtil.setDueDate(sharedPreference, mPaymentStatementData, mButtonMakePayment, HotwireUtil.getInstance(), mTVDueDate, Objects.requireNonNull(getContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the account status lines and the whole list in listContainer. Each call removes the
     * previous rows and recreates billingInfo with its alert icon hidden, so callers run
     * displayAlertButton afterwards to restore the icon.
     */
    private void setListItems() {
        setPaymentDetails();
        // With autopay on, the main button becomes Manage Autopay, and mIsAutoPayEnable steers
        // later navigation to the update-or-stop screen.
        if (BillingUtil.isAutoPayOn(sharedPreference)) {
            mIsAutoPayEnable = true;
            mButtonMakePayment.setText(getString(R.string.manage_autopay_str));
            mTVAutoPayStatus.setText(R.string.auto_pay_is_on);
            mTVAutoPayStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.green_check, 0, 0, 0);


        } else {
            // With autopay off and card autopay allowed ("1"), the status link is coloured with
            // the accent colour, but greyed for status codes "0", "6", "7" and "8". When card
            // autopay is not allowed, the listener is removed and the line is greyed, so taps do
            // nothing.
            if (sharedPreference.getAutoPayCardAllowed().equalsIgnoreCase("1")) {
                mTVAutoPayStatus.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                if (sharedPreference.getStatusCode().equalsIgnoreCase("0") || sharedPreference.getStatusCode().equalsIgnoreCase("7") || sharedPreference.getStatusCode().equalsIgnoreCase("6") || sharedPreference.getStatusCode().equalsIgnoreCase("8")) {
                    mTVAutoPayStatus.setTextColor(activity.getResources().getColor(R.color.event_linegrey_color));

                }
            } else {
                mTVAutoPayStatus.setOnClickListener(null);
                mTVAutoPayStatus.setTextColor(activity.getResources().getColor(R.color.event_linegrey_color));

            }
            mIsAutoPayEnable = false;
            mButtonMakePayment.setText(getString(R.string.pay_bill_now));
            mTVAutoPayStatus.setText(R.string.auto_pay_is_off);
            mTVAutoPayStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_check, 0, 0, 0);
        }
        Log.e(TAG, "setListItems: status code " + sharedPreference.getStatusCode());
        // The paperless text and check icon follow BillingUtil.isPaperBillOn.
        if (BillingUtil.isPaperBillOn(sharedPreference)) {
            mTVPaperLessBillStatus.setText(R.string.paperless_billing_is_on);
            mTVPaperLessBillStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.green_check, 0, 0, 0);
        } else {
            mTVPaperLessBillStatus.setText(R.string.paperless_billing_is_off);
            mTVPaperLessBillStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_check, 0, 0, 0);
        }
        HotwireUtil.displayAMEXCutoffNote(mTVAMEXCutoffNote);
        // When the container is not bound, only the status lines above are updated.
        if (listContainer == null) {
            return;
        }
        listContainer.removeAllViews();

        // Appointment rows and their header appear only when the scheduling feature is on and the
        // WIP data holds at least one order. They are placed above Account Management.
        if (HotwireUtil.getAppFeatureKeyValue("APPOINTMENT_SCHEDULING")
                && mData != null) {
            displayAppointments();

            if (mData.getWipInfoDataList() != null && mData.getWipInfoDataList().size() > 0) {
                new DashBoardListHeaderManager(activity, listContainer, activity.getString(R.string.txt_your_appointments));
                addUpcomingAppointments();
            }

        }

        new DashBoardListHeaderManager(activity, listContainer, activity.getString(R.string.account_management));
        billingInfo = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.billing_information), "", "", R.drawable.billing_info_icon, R.drawable.ic_menu_rightarrow, true);
        billingInfo.getmAlertIcon().setVisibility(View.INVISIBLE);
        DashBoardItemListManager mItemServiceAccount = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.service_account), "", "", R.drawable.ic_account_serviceaccount, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mItemUserAccount = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.user_account), "", "", R.drawable.ic_account_useraccount, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mItemMyProfile = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.my_profile), "", "", R.drawable.ic_account_useraccount, R.drawable.ic_menu_rightarrow, true);
        // The notification-settings row is added for every app user type except "1", "3", "4",
        // "5", "6" and "7". It sits between My Profile and Sign out.
        if (!("1".equals(sharedPreference.getAppUserType()) || "7".equals(sharedPreference.getAppUserType()) || "3".equals(sharedPreference.getAppUserType()) || "4".equals(sharedPreference.getAppUserType()) || "5".equals(sharedPreference.getAppUserType()) || "6".equals(sharedPreference.getAppUserType()))) {
            addNotificationView();
        }
        DashBoardItemListManager signOut = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.sign_out), "", "", R.drawable.sign_out_icon, 0, true);
        signOut.getmTitle().setTextColor(ContextCompat.getColor(activity, R.color.details_title_color));
        // Each row repeats the shared 500 ms tap guard before navigating.
        mItemServiceAccount.getmRowWrapper().setOnClickListener(view -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            moveToAccountInfo();
        });

        mItemUserAccount.getmRowWrapper().setOnClickListener(view -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            goToUserProfile();
        });

        mItemMyProfile.getmRowWrapper().setOnClickListener(view -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            navigateToMyProfile();
        });
        signOut.getmRowWrapper().setOnClickListener(view -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            // Sign out only asks for confirmation here. The logout itself happens in
            // onPositiveButtonClick(int) for DIALOG_ID_SIGN_OUT.
            hotwireUtil.createDialog(activity, DIALOG_ID_SIGN_OUT, this, activity.getString(R.string.sign_out_dialog_title),
                    activity.getString(R.string.signout_dialog_message), R.string.yes, R.string.no, true).show();
        });
        billingInfo.getmRowWrapper().setOnClickListener(view -> {
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = currentClickTime;
            // Resets the marker so that a later moveToNextScreen call does not follow the pay-bill
            // path; this row itself opens billing info directly.
            mButtonClick = DIALOG_ID_SIGN_OUT;
            moveToBillingInfo(mBillingStatementList);
        });

    }

    /**
     * Adds the notification-settings row. Its listener is set on the item row rather than on the
     * row wrapper, and it has no tap guard.
     */
    private void addNotificationView() {
        DashBoardItemListManager notificationItem = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.txt_notification_settings), "", "", R.drawable.ic_notification_settings, R.drawable.ic_menu_rightarrow, true);
        notificationItem.getmItemRow().setOnClickListener(view -> moveToNotificationSettingsScreen());
    }

    /**
     * This helper and the next three open DashBoardInnerActivity with the target fragment's
     * IDENTIFIER under fragment_to_open and the toolbar title under toolBarTitle. They differ only
     * in those two extras.
     */
    private void moveToNotificationSettingsScreen() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", NotificationSettingsFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.txt_notification_settings));
        startActivity(intent);
    }

    private void goToUserProfile() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", UserProfileFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.user_account));
        startActivity(intent);
    }

    private void navigateToMyProfile() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", MyProfileFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.my_profile));
        startActivity(intent);
    }

    private void moveToAccountInfo() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", AccountInformationFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.service_account));
        startActivity(intent);
    }

    /**
     * Decides where pay-bill and billing taps go. Without a statement, autopay users go to the
     * update-or-stop screen with a statement assembled from customer data, and everyone else goes
     * to billing info with null. With a statement, any mButtonClick value other than 1 opens
     * billing info, and the pay-bill path checks the credits and the amount due.
     */
    private void moveToNextScreen(GetBillingAddressDateWise.Data mGetBillingStatementList) {
        if (mGetBillingStatementList != null) {
            if (mButtonClick != 1) {
                moveToBillingInfo(mGetBillingStatementList);
            } else {
                // If the full response or its statement part is missing, the pay-bill path does
                // nothing.
                if (getBillingAddressDateWise != null && mBillingStatementList.getStatementData() != null) {
                    double mOutstandingAmount = Double.parseDouble((mBillingStatementList.getStatementData().getCredits() ==
                            null) ? "0.00" : mBillingStatementList.getStatementData().getCredits());
                    double accountAmountDue = Double.parseDouble((mBillingStatementList.getStatementData().getAccountAmountDue() != null) ?
                            mBillingStatementList.getStatementData().getAccountAmountDue() : "0.00");
                    // Credits above zero, or nothing due with no credits and autopay off, open
                    // billing info; every other case goes to payment. For example, credits "0.00"
                    // and due "45.10" lead to payment, and credits "12.00" lead to billing info.
                    // Zero credits and zero due with autopay on also lead to payment, where the
                    // stored autopay flags then choose the screen.
                    if (mOutstandingAmount > 0 || (mOutstandingAmount == 0 && accountAmountDue == 0 && !mIsAutoPayEnable)) {
                        moveToBillingInfo(mGetBillingStatementList);
                    } else {
                        moveToNexScreenOnPayBill(mGetBillingStatementList);
                    }
                }
            }
        } else {
            if (BillingUtil.isAutoPayOn(sharedPreference)) {
                moveToAutoPayScreen(mBillingStatementList);
            } else {
                moveToBillingInfo(null);
            }
        }
    }

    /**
     * Lists the linked accounts with an OPTIONS call on the account-status URL. The success
     * handler shows them in a picker and passes the current customer number along with them.
     */
    private void getSwitchAccountList() {
        showProgressDialog();
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        new HotwireNetworkRequest(Request.Method.OPTIONS, activity, ACCOUNT_STATUS_URL, SWITCH_ACCOUNT_LIST_REQUEST_ID,
                this, AccountSwitchResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Fetches the billing address into HotwireApplication.billingAddressFromBillingAddressURL. The
     * progress dialog is shown only while the tab is visible.
     */
    private void getBillingAddress() {
        if (isVisible) {
            showProgressDialog();
        }
        new HotwireNetworkRequest(Request.Method.GET, activity, BILLING_PAYMENT_ADDRESS, GET_BILLING_ADDRESS_REQUEST_ID, this,
                GetBillingAddress.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Starts a capture that writes into the app's fixed avatar file through a FileProvider URI,
     * which is saved in mPhotoURI for the crop step. If the launch fails, a toast is shown.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File destination = createImageFile();
        // The authority must match a FileProvider declared for this package, that is, the package
        // name plus ".fileprovider". Otherwise getUriForFile throws before the intent is built,
        // and this call sits outside the try block.
        Uri imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".fileprovider", destination);
        mPhotoURI = imageUri;
        try {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            hotwireUtil.showToast(activity, activity.getString(R.string.txt_unable_to_open_camera), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Public so other code can open billing info. A null statement is passed on as a null extra.
     */
    public void moveToBillingInfo(GetBillingAddressDateWise.Data mGetBillingStatementList) {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", BillingInfoFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.billing_info));
        intent.putExtra("billing_StatementList", mGetBillingStatementList);
        startActivity(intent);
    }

    /**
     * Opens the update-or-stop autopay screen for a result and logs the pay-bill analytics event.
     * With no statement, it builds one from customer data through setStatementDataInNullStatement.
     */
    private void moveToAutoPayScreen(GetBillingAddressDateWise.Data mBillingStatementList) {
        Intent intent = new Intent(activity, ActivityWithEnableButton.class);
        intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
        if (mBillingStatementList != null)
            intent.putExtra("billing_StatementList", mBillingStatementList);
        else {
            setStatementDataInNullStatement();
            intent.putExtra("billing_StatementList", mBillingStatementStatusFive);
        }
        startActivityForResult(intent, ACCOUNT_PAY_BILL_REQUEST_CODE);
        addFabricEventForPayBill();
    }

    /**
     * Handles a tap on the autopay status. With no usable statement it goes straight to
     * setupPayment using the field's statement. With an amount due and autopay off, setup is
     * allowed only for a user whose stored bad-card record reads "<own user id>|1"; anyone else is
     * first asked to pay the current bill.
     */
    private void moveToAutoPaymentSetup(GetBillingAddressDateWise.Data mBillingStatementList) {
        try {
            if (mBillingStatementList != null && mBillingStatementList.getStatementData() != null) {
                // The due amount is parsed as a float. "0.00" or a negative value goes straight to
                // setup, and "45.10" goes to the bad-card check unless autopay is already on. A
                // null or unparsable amount throws, and the catch leaves the user on this screen.
                float amount = Float.parseFloat(mBillingStatementList.getStatementData().getAccountAmountDue());
                if (!(amount > 0) || mIsAutoPayEnable) {
                    setupPayment(mBillingStatementList);
                } else {
                    String userBadCardDetail = sharedPreference.getUserBadCardDetails();
                    // Splitting with a limit of 2 keeps everything after the first "|" together;
                    // for example, "U9|1" gives ["U9", "1"]. A value with no "|" yields one
                    // element, so reading the second throws and ends in the catch.
                    String[] seperated = userBadCardDetail.split("\\|", 2);

                    // check if userId is available and value is 1 for bad credit card
                    if (sharedPreference.getUserId().equalsIgnoreCase(seperated[0]) && seperated[1].equalsIgnoreCase("1")) {
                        setupPayment(mBillingStatementList);
                    } else {
                        hotwireUtil.createDialogNew(activity, AUTO_PAY_DIALOG_ID, this, getString(R.string.pay_bill_first),
                                getString(R.string.would_you_like_to_pay_your_current_bill), R.string.yes, R.string.not_now,
                                true).show();
                    }
                }
            } else {
                // No statement data means no amount check; setup opens using whatever statement
                // the field holds.
                setupPayment(this.mBillingStatementList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens autopay management when autopay is on and autopay setup otherwise. It always passes a
     * statement: either the given one or one assembled from customer data.
     */
    private void setupPayment(GetBillingAddressDateWise.Data mBillingStatementList) {
        Intent intent = new Intent(activity, ActivityWithEnableButton.class);
        if (mIsAutoPayEnable) {
            intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
        } else {
            intent.putExtra("fragment_to_open", SetupAutoPayFragment.IDENTIFIER);
        }
        if (mBillingStatementList != null) {
            intent.putExtra("billing_StatementList", mBillingStatementList);
        } else {
            setStatementDataInNullStatement();
            intent.putExtra("billing_StatementList", mBillingStatementStatusFive);
        }
        intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
        startActivity(intent);
    }

    /**
     * Picks the pay-bill target. It is the autopay update-or-stop screen when the stored autopay
     * flag is "1" and either the debit or the card autopay flag is "1". Otherwise it is the
     * payment-options screen, tagged with FLOW_NAME PayBillAccount.
     */
    private void moveToNexScreenOnPayBill(GetBillingAddressDateWise.Data mBillingStatementList) {
        Intent intent = new Intent(activity, ActivityWithEnableButton.class);
        if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") &&
                (sharedPreference.getAutoDebitActive().equalsIgnoreCase("1") || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1"))) {
            intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
        } else {
            intent.putExtra("fragment_to_open", PaymentOptionFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.pay_bill));
            intent.putExtra("FLOW_NAME", "PayBillAccount");
        }
        intent.putExtra("billing_StatementList", mBillingStatementList);
        startActivityForResult(intent, ACCOUNT_PAY_BILL_REQUEST_CODE);
        addFabricEventForPayBill();
    }


    /**
     * Logs a Billing_Pay_Bill_Viewed event with the user name and a fixed success key.
     */
    private void addFabricEventForPayBill() {
        HashMap<String, String> payBillEvent = new HashMap<>();
        payBillEvent.put("Username", sharedPreference.getUserName());
        payBillEvent.put("messageKey", "success");
        FabricIOUtils.logCustomEvent(activity, "Billing_Pay_Bill_Viewed", payBillEvent);
    }


    /**
     * Asks one specific photos app to crop the image square at 500x500 and return the bitmap in
     * the result. The read and write grants let it use the FileProvider URI. If that activity does
     * not exist, the image is scaled locally to fit 500x500 and uploaded directly, without passing
     * through onActivityResult.
     */
    private void cropCapturedImage(Uri picUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // setPackage limits the intent to one package, so a device without that package lands
            // in the ActivityNotFoundException branch.
            cropIntent.setPackage("com.google.android.apps.photos");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);

            cropIntent.putExtra("outputX", 500);
            cropIntent.putExtra("outputY", 500);

            cropIntent.putExtra("return-data", true);

            startActivityForResult(cropIntent, CROP_REQUEST_CODE);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(getActivity(), R.string.device_support, Toast.LENGTH_SHORT);
            toast.show();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), picUri);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                int newWidth = 500;
                int newHeight = 500;

                // Uses one uniform scale so that the longer side fits 500. A 2000x1500 image gives
                // min(0.25, 0.333) = 0.25 and becomes 500x375. Smaller images are scaled up:
                // 250x200 gives min(2.0, 2.5) = 2.0 and becomes 500x400.
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                float scaleFactor = Math.min(scaleWidth, scaleHeight);

                Matrix matrix = new Matrix();

                matrix.postScale(scaleFactor, scaleFactor);

                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                uploadBitmapToServer(resizedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            // An out-of-memory error while starting the crop or decoding is printed, and the photo
            // flow ends without an upload.
            System.out.println(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns the same file in the app's external Pictures directory, so each capture or
     * gallery copy overwrites the previous one.
     */
    private File createImageFile() {
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File destination = new File(storageDir, "user_avatar.jpeg");
        return destination;
    }

    /**
     * Resamples and rotates the image using mPhotoURI, marks an upload in progress so that
     * setBillingData pauses, and builds the multipart POST with the bitmap under profilePicName. A
     * success or error for UPLOAD_BIT_IMAGE_REQUEST_ID clears the flag.
     */
    private void uploadBitmapToServer(Bitmap pChosenPhoto) {
        pChosenPhoto = handleSamplingAndRotationBitmap(mPhotoURI, pChosenPhoto);
        Log.e("Image", "final Size " + byteSizeOf(pChosenPhoto));
        isProfileImageLoading = true;
        showProgressDialog();

        new HotwireNetworkRequest(Request.Method.POST, activity, CHANGE_USER_PROFILE_IMAGE_URL, "profilePicName", pChosenPhoto, UPLOAD_BIT_IMAGE_REQUEST_ID,
                this, true, UpdateUserImageResponse.class, this.getClass().getSimpleName());
    }

    /**
     * Maps the stored outage type to a title without regard to case: noc, alert, maintenance or
     * trouble. Any other value gets the generic outage-reported text.
     */
    private String getOutageTitle(String pMsg) {
        switch (pMsg.toLowerCase()) {
            case "noc":
                return activity.getString(R.string.noc_outage_title);
            case "alert":
                return activity.getString(R.string.alert_outage_title);
            case "maintenance":
                return activity.getString(R.string.maintenance_outage_title);
            case "trouble":
                return activity.getString(R.string.trouble_outage_title);
            default:
                return activity.getString(R.string.outage_reported);
        }
    }

    /**
     * Same mapping for the message body. The noc, alert and maintenance texts are formatted with
     * the community name, the trouble text is used as it is, and unknown types fall back to the
     * outage-reported string.
     */
    private String getOutageMsg(String pMsg, String community) {
        switch (pMsg.toLowerCase()) {
            case "noc":
                return String.format(activity.getString(R.string.noc_outage_new), community);
            case "alert":
                return String.format(activity.getString(R.string.alert_outage_new), community);
            case "maintenance":
                return String.format(activity.getString(R.string.maintenance_outage_new), community);
            case "trouble":
                return activity.getString(R.string.trouble_outage_new);
            default:
                return activity.getString(R.string.outage_reported);
        }
    }

    @Override
    public void showSimpleDialog(String pMessage) {
    }


    /**
     * Handles only the sign-out confirmation. It clears the cached announcements, Wi-Fi data and
     * API info, resets shared preferences and the EPG store, logs out, finishes this activity, and
     * then starts login. Other caller ids, such as id 1 used by the error dialogs, are ignored.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        if (callerId == DIALOG_ID_SIGN_OUT) {
            common_class commonClass = new common_class(activity.getApplicationContext());
            commonClass.setebsLoc("");
            HotwireApplication.getInstance().setWhatsNewAnnouncement(null);
            HotwireApplication.getInstance().setWifiResponseData(null);
            commonClass.sharedPrefReset();
            HotwireApplication.getInstance().mApiInfoData = null;
            hotwireUtil.deleteEpg(activity.getApplicationContext());
            // Logout runs before the activity finishes, and login is requested last through the
            // same interface.
            userLoginInterface.attemptLogout();
            activity.finish();
            userLoginInterface.attemptLogin(true);
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }


    /**
     * Dispatches on the request id. After the case runs, the progress dialog is hidden. If the
     * case throws, the upload flag is cleared and the dialog is hidden, except for request id 6,
     * which fetches the statement again instead.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int activityID) {
        try {
            switch (activityID) {

                case WHATS_NEW_ANNOUNCEMENT_ID:
                    Log.e(TAG, "onSuccess: announcement");
                    Log.e(TAG, "onSuccess: " + jsonObject);
                    try {
                        // The whole announcement list is cached on the application object before
                        // any view is touched, so a failure in the view updates still leaves the
                        // cache filled.
                        List<AnnouncementResponse.AnnouncementData> announcementResponseList = ((AnnouncementResponse) jsonObject).getData().getAnnouncementData();
                        HotwireApplication.getInstance().setWhatsNewAnnouncement(announcementResponseList);
                        Log.e(TAG, "onSuccess:announcement " + announcementResponseList.size());

                        // A non-empty list shows the card; an empty one does not hide it here.
                        if (announcementResponseList.size() > 0) {
                            mWhatsNewCard.setVisibility(View.VISIBLE);
                            mWhatsNewText.setVisibility(View.VISIBLE);
                        }

                        Log.e(TAG, "onSuccess: " + announcementResponseList.size());

                        // Refills the shared list in place so that the adapter created in
                        // displayWhatsNew sees the change.
                        mAnnouncementList.clear();
                        mAnnouncementList.addAll(HotwireApplication.getInstance().getWhatsNewAnnouncement());
                        whatsNewAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        Log.e(TAG, "onSuccess: announcement" + e.getMessage());
                        e.printStackTrace();
                    }

                    break;

                case SWITCH_ACCOUNT_LIST_REQUEST_ID:
                    // Shows the account picker; a selection comes back through swapAnotherAccount.
                    AccountSwitchResponse accountSwitchResponse = (AccountSwitchResponse) jsonObject;
                    hotwireUtil.showLinkAccountListDialog(activity.getString(R.string.switch_accounts), activity, this, accountSwitchResponse.getData(), mEbsCustomerId);
                    break;

                case EXECUTE_SWAP_REQUEST_ID:
                    // Persists the new account's token and details, marks the token for refresh,
                    // and restarts the app from the splash screen.
                    setDisplayInformation(((LoginResponse) jsonObject).getData());
                    sharedPreference.setReRefreshTokem(true);
                    restartApplication();
                    break;

                case UPLOAD_BIT_IMAGE_REQUEST_ID:
                    // The upload has finished: this clears the flag that paused setBillingData,
                    // then stores and shows the new picture URL.
                    isProfileImageLoading = false;
                    hotwireUtil.showCustomToast(activity, getString(R.string.user_image_updated), Toast.LENGTH_LONG);
                    String profilePicUrl = ((UpdateUserImageResponse) jsonObject).getData().getUserData().getProfilePicPathName();
                    sharedPreference.setProfilePicUrl(profilePicUrl);
                    setProfileImage(profilePicUrl);
                    addFabricEventUploadProfilePicture("true", jsonObject.getMessage());

                    break;

                case BILL_STATEMENT_INFO_REQUEST_ID:
                    // Stores the statement on the field and on the application object.
                    // setPaymentIconStatus then updates the icons, and payment attributes, when
                    // present, are saved to shared preferences.
                    getBillingAddressDateWise = (GetBillingAddressDateWise) jsonObject;
                    HotwireApplication.getInstance().getBillingAddressDateWise = getBillingAddressDateWise;
                    HotwireApplication.getInstance().mBillingStatementList = getBillingAddressDateWise.getData();
                    setPaymentIconStatus();
                    if (getBillingAddressDateWise.getData().getCustomerData() != null)
                        if (getBillingAddressDateWise.getData().getCustomerData().getPaymentAttributesData() != null) {
                            PaymentAttributesData paymentAttributesData = getBillingAddressDateWise.getData().getCustomerData().getPaymentAttributesData();
                            hotwireUtil.savePaymentAttributeData(paymentAttributesData, sharedPreference);
                        }
                    break;

                // Request id 6 has no named constant here. A success or error for it, or an
                // exception while handling it, requests the statement again.
                case 6:
                    fetchStatementFromServer();
                    break;

                case WIP_ORDERS_REQUEST_ID:
                    mIsAppointmentLoading = false;
                    try {
                        // A response of another type makes the cast throw; mData is then null and
                        // the list is built without appointments.
                        mData = ((AppointmentOrderResponse) jsonObject).getData();
                        HotwireApplication.getInstance().setAppoinmentData(mData);
                    } catch (Exception e) {
                        mData = null;
                        e.printStackTrace();
                    }
                    // setListItems rebuilds the rows, appointments included, and
                    // displayAlertButton restores the billing alert that the rebuild hides.
                    setListItems();
                    displayAlertButton();

                    break;

                case UPDATE_WIFI_PASSWORD_REQUEST_ID:
                    // Fetches the Wi-Fi details again so the card shows the new key, and shows the
                    // new pre-shared key in a one-button confirmation dialog.
                    getWiFiInfo();
                    UpdatedWifiResponse wifiResponse = (UpdatedWifiResponse) jsonObject;
                    UpdatedWifiResponse.Data wifiNetworkData = wifiResponse.getData();
                    hotwireUtil.createDialog(activity, WIFI_CONFIRMATION_DIALOG_ID, this, "Confirmation", String.format(activity.getString(R.string.your_new_network_password_is),
                            wifiNetworkData.getAccountRgNetsData().getPre_shared_key()), R.string.ok, 0, false).show();

                    break;

                case UPDATE_R1_WIFI_PASSWORD_REQUEST_ID:
                    getR1WiFiInfo();
                    UpdatedR1WifiResponse wifiR1Response = (UpdatedR1WifiResponse) jsonObject;
                    UpdatedR1WifiResponse.Data r1WifiNetworkData = wifiR1Response.getData();
                    hotwireUtil.createDialog(activity, WIFI_CONFIRMATION_DIALOG_ID, this, "Confirmation", String.format(activity.getString(R.string.your_new_network_password_is),
                            r1WifiNetworkData.getNewPassword()), R.string.ok, 0, false).show();
                    break;
                case WIFI_SETTINGS_REQUEST_ID:
                    WifiNetworkResponse wifiNetworkResponse = (WifiNetworkResponse) jsonObject;
                    WifiNetworkResponse.Data wifiData = wifiNetworkResponse.getData();
                    HotwireApplication.getInstance().setWifiResponseData(wifiData);
                    mWifiNetworkResponse = HotwireApplication.getInstance().getWifiResponseData();
                    displayWiFiData(wifiData);
                    // The cache, the fields and the card are updated together. A showCard value of
                    // "1" shows the card, and any other value hides it.
                    if (String.valueOf(wifiData.getShowCard()).equals("1")) {
                        mLLWiFiViews.setVisibility(View.VISIBLE);

                    } else {
                        mLLWiFiViews.setVisibility(View.GONE);

                    }
                    break;
                case WIFI_R1_SETTINGS_REQUEST_ID:
                    R1WifiNetworkResponse r1WifiNetworkResponse = (R1WifiNetworkResponse) jsonObject;
                    R1WifiNetworkResponse.Data r1WifiData = r1WifiNetworkResponse.getData();
                    HotwireApplication.getInstance().setR1WifiResponseData(r1WifiData);
                    mR1WifiNetworkResponse = HotwireApplication.getInstance().getR1WifiResponseData();
                    displayR1WiFiData(r1WifiData);
                    // R1 data has no showCard check, so any success shows the card.
                    mLLWiFiViews.setVisibility(View.VISIBLE);


                    break;

                case WIFI_SETTING_INFO_EXPLAINED_ID:
                    SupportItemDataResponse responseObject = (SupportItemDataResponse) jsonObject;
                    // Uses the first support item when the list is non-empty; otherwise it falls
                    // back to the built-in HTML article opened in DashBoardInnerActivity.
                    if ((responseObject.data.supportItemData != null) && (responseObject.data.supportItemData.size() > 0)) {
                        openPDFArticleYouTubeForDashboard(responseObject.data.supportItemData.get(0));
                    } else {
                        new HtmlTextViewerFragment();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("article_content", "<html>\n<body>\n\n<p><strong>What is the Network Name and Password?</strong></p><p>The Network Name is the name of your Personal Area Network (PAN).  This is the Network you must connect your device to in order to receive your internet services.   You must enter the Network Password when prompted during connection.</p><p><strong>How To Add Devices</strong></p><p>Connect any of your Wi-Fi enabled devices to the network name and enter your network password to connect. </p><p><strong>How To Update Network Password</strong></p><p>You can change your network password at anytime by tapping on the Update Network Password link to generate a new password.   You will have to reconnect all your Wi-Fi devices using the new password.  If you would like to create a custom password you will need to do this from the Wi-Fi portal.</p><p><strong>Access WiFi Portal</strong></p><p>Your device must be connected to the Wi-Fi network name to access the portal.  You can manage and add devices, check usage, and more from this portal.</p><p>You can enter <a href=\"http://wi.fi\" class=\"external-link\" rel=\"nofollow\">wi.fi</a> in your browser's URL or tap on the link to &quot;Access WiFi Portal&quot;</p><p><br/></p><p><br/></p><p><br/></p><p><br/></p><p><br/></p><p><br/></p><p><br/></p>\n</body>\n</html>\n\n\n");
                        mBundle.putString("Title", activity.getString(R.string.article));
                        Intent homeIntent = new Intent(activity, DashBoardInnerActivity.class);
                        // This path passes the identifier under fragment_to_contact, not
                        // fragment_to_open, along with the article content and the title in the
                        // extras.
                        homeIntent.putExtra("fragment_to_contact", HtmlTextViewerFragment.IDENTIFIER);
                        homeIntent.putExtras(mBundle);
                        startActivity(homeIntent);

                    }
                    break;

                case GET_BILLING_ADDRESS_REQUEST_ID:
                    // Only the billing address part is kept, on the application object. A response
                    // without data leaves the previous value in place.
                    GetBillingAddress getBillingAddress = (GetBillingAddress) jsonObject;
                    if (getBillingAddress.getData() != null) {
                        GetBillingAddress.BillingAddressData billingAddressData = getBillingAddress.getData().getBillingAddressData();
                        HotwireApplication.getInstance().billingAddressFromBillingAddressURL = billingAddressData;
                    }
                    break;

                case APP_INFO_ID:
                    ApiInfoResponse apiInfoResponse = (ApiInfoResponse) jsonObject;
                    if (apiInfoResponse.getData() != null) {
                        // The response is cached, and its features and key values are stored on
                        // the application object. The sliding menu is then rebuilt, whichever of
                        // the two dashboard activities hosts the fragment.
                        mApiInfoData = apiInfoResponse.getData();
                        HotwireApplication.getInstance().setmApiInfoData(mApiInfoData);
                        HotwireApplication.getInstance().getmApiInfoData();
                        if (mApiInfoData != null) {
                            if (activity != null) {
                                HotwireApplication.getInstance().setAppFeatures(mApiInfoData.getAppFeatures());
                                HotwireApplication.getInstance().setAppKeyValueList(mApiInfoData.getAppKeyValues());
                                common_class commonClass = new common_class(activity);
                                hotwireUtil.setRDVR(mApiInfoData, commonClass);
                                if (activity != null) {
                                    if (activity instanceof DashBoardActivity) {
                                        ((DashBoardActivity) activity).setupSlidingMenu();
                                    } else if (activity instanceof DashBoardInnerActivity) {
                                        ((DashBoardInnerActivity) activity).setupSlidingMenu();
                                    }
                                }
                                hotwireUtil.setCommunityBanner(mApiInfoData, commonClass);
                                // The live-chat group, the live-chat license and the minimum
                                // amount are read by position, from entries 2, 3 and 4 of the
                                // key-value list, whatever their keys are. A list of four entries,
                                // for example, gives an empty minimum amount.
                                sharedPreference.setLiveChatGroupId((mApiInfoData.getAppKeyValues() != null && mApiInfoData.getAppKeyValues().size() > 2 && mApiInfoData.getAppKeyValues().get(2) != null) ?
                                        mApiInfoData.getAppKeyValues().get(2).getValue() : "");
                                sharedPreference.setLiveChatLicenseId((mApiInfoData.getAppKeyValues() != null && mApiInfoData.getAppKeyValues().size() > 3 && mApiInfoData.getAppKeyValues().get(3) != null) ?
                                        mApiInfoData.getAppKeyValues().get(3).getValue() : "");

                                sharedPreference.setMinAmmount((mApiInfoData.getAppKeyValues() != null && mApiInfoData.getAppKeyValues().size() > 4 && mApiInfoData.getAppKeyValues().get(4) != null) ?
                                        mApiInfoData.getAppKeyValues().get(4).getValue() : "");

                                // Scans the keys. MAX_PAY_ABOVE_TOTAL_DUE is saved when it is
                                // seen, and the scan stops at WIFI_SETTING_HEADER_TEXT, so a
                                // MAX_PAY key listed after the header key is not read.
                                // Non-matching keys before the header key hide the Wi-Fi header.
                                List<ApiInfoResponse.AppKeyValue> mAppKeyValueList = mApiInfoData.getAppKeyValues();
                                if (mAppKeyValueList != null) {
                                    for (ApiInfoResponse.AppKeyValue appKeyValue : mAppKeyValueList) {
                                        String key = appKeyValue.getKey();
                                        if (key.equals("MAX_PAY_ABOVE_TOTAL_DUE")) {
                                            sharedPreference.setMaxPayAboveTotalDue(appKeyValue.getValue());
                                        }
                                        if (key.equalsIgnoreCase("WIFI_SETTING_HEADER_TEXT")) {
                                            mConnectWifi.setText(appKeyValue.getValue());
                                            mLLConnectWifi.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            mLLConnectWifi.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // If the Android app is disabled, the user is sent to the offline
                                // screen; the deep-link check still runs afterwards.
                                if (hotwireUtil.isAndroidAppDisabled()) {
                                    hotwireUtil.moveToAppOfflineActivity(getActivity());
                                }
                                // Deep links are checked only once the configuration has arrived.
                                navigateForBranchIO();
                            }
                        }
                    }
                    break;


                case GETACCOUNT_INFO_REQUESTID:
                    // Copies the account's names, picture URLs, status code and status description
                    // into shared preferences, reloads both images, consumes a pending appointment
                    // refresh and rebuilds the name lines.
                    AccountStatusResponse.Data mAccountStatusData = ((AccountStatusResponse) jsonObject).getData();
                    if (mAccountStatusData != null) {
                        Log.e(TAG, "onSuccess:Outage " + mAccountStatusData.getPropertyData().getOutage());
                        sharedPreference.setFirstName(mAccountStatusData.getUser().getFirstName());
                        sharedPreference.setMiddleName(mAccountStatusData.getUser().getMiddleInitial());
                        sharedPreference.setLastName(mAccountStatusData.getUser().getLastName());
                        sharedPreference.setProfilePicUrl(mAccountStatusData.getUser().getProfilePicPathName());
                        sharedPreference.setBackgroundPicUrl(mAccountStatusData.getPropertyData().getPhotoMedia());
                        sharedPreference.setStatusCode(mAccountStatusData.getCustomerData().getStatus());
                        sharedPreference.setStatusDescription(mAccountStatusData.getCustomerData().getStatusDesc());
                        setProfileImage(mAccountStatusData.getUser().getProfilePicPathName());
                        setBackgroundImage(mAccountStatusData.getPropertyData().getPhotoMedia());
                        if (isRefreshData) {
                            isRefreshData = false;
                            getUpcomingAppointments();
                        }
                        fetchProfileData();
                    }
                    break;


                default:
                    break;
            }
            hideProgressDialog();
        } catch (Exception e) {
            isProfileImageLoading = false;
            if (activityID == 6) {
                fetchStatementFromServer();
            } else {
                hideProgressDialog();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    /**
     * Acts on the latest stored deep-link endpoint. Most endpoints call BranchIOUtils.logout and
     * then navigate from its callback. The billing endpoints open billing info directly, and
     * billpay takes the pay-bill path. A null, empty or unknown endpoint does nothing.
     */
    private void navigateForBranchIO() {
        if (activity == null || BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference) == null
                || BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).length() == 0) {
            return;
        }
        // Endpoint strings must match exactly, since the switch is case-sensitive, unlike the
        // lower-cased outage types.
        switch (BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference)) {
            case "profile":
                BranchIOUtils.logout(activity, isLoggedOut ->
                {
                    goToUserProfile();
                    Logger.getInstance().LogD(TAG, "Logged Out Status profile : " + isLoggedOut);
                });
                break;
            case "live_chat":
                BranchIOUtils.logout(activity, isLoggedOut ->
                {
                    Logger.getInstance().LogD(TAG, "Logout Status live_chat : " + isLoggedOut);
                    hotwireUtil.moveToLiveChatScreen(activity, sharedPreference);

                });
                break;

            case "notification_settings":
                BranchIOUtils.logout(activity, isLoggedOut ->
                {
                    moveToNotificationSettingsScreen();
                    Logger.getInstance().LogD(TAG, "Logged Out Status notification_settings : " + isLoggedOut);
                });
                break;
            case "billpay":
            case "billpay_rtw":
                BranchIOUtils.logout(activity, isLoggedOut ->
                {
                    Logger.getInstance().LogD(TAG, "Logged Out Status billpay : " + isLoggedOut);
                    mButtonClick = 1;
                    moveToNextScreen(mBillingStatementList);
                });
                break;
            case "manage_autopay":
            case "manage_autopay_rtw":
            case "stored_payment_methods":
            case "bill_statement_history":
            case "underatanding_your_bill":
            case "billing_info":
            case "billing_info_rtw":
            case "payment_history":
            case "full_statement":
            case "bill_delivery_options":
                mButtonClick = DIALOG_ID_SIGN_OUT;
                moveToBillingInfo(mBillingStatementList);
                break;
            case "account_info":
                BranchIOUtils.logout(activity, isLoggedOut ->
                {
                    moveToAccountInfo();
                    Logger.getInstance().LogD(TAG, "Logged Out Status account_info : " + isLoggedOut);
                });
                break;
        }
    }

    /**
     * Persists the swapped account: the background, token, customer business name and last name
     * come from the response. The community and customer number come from the values
     * swapAnotherAccount stored before the request. The name lines are then rebuilt.
     */
    private void setDisplayInformation(LoginResponse.Data responseData) {
        sharedPreference.setBackgroundPicUrl(responseData.getPropertyData().getPhotoMedia());
        sharedPreference.setCommunity(mCommunityName);
        sharedPreference.setAccessToken(responseData.getAccess_token());
        sharedPreference.setCustomerNumber(mEbsCustomerId);
        sharedPreference.setCustomerBusinessName(responseData.getCustomerData().getBusinessName());
        sharedPreference.setCustomerLastName(responseData.getCustomerData().getLastName());
        fetchProfileData();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.e(TAG, "onSuccess: ");
    }

    /**
     * Handles raw-JSON results, and only for the RSS appointment request. The list and alert are
     * rebuilt before mData is cleared, so they still reflect any WIP data held so far. The cleared
     * mData then makes the next setPaymentIconStatus start a fresh lookup. The JSON is parsed with
     * Gson, and the view flag from RSSUtil decides what showHideRSSView shows.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, int activityID) {
        if (activityID == GET_RSS_APPOINTMENT_DATA_REQUEST_ID) {
            hideProgressDialog();
            mIsAppointmentLoading = false;
            setListItems();
            displayAlertButton();
            mData = null;
            try {
                Gson gson = new Gson();
                RssAppointmentDataResponse mAppointmentDataFromApi = gson.fromJson(jsonObject.toString(), RssAppointmentDataResponse.class);
                if (mAppointmentDataFromApi != null) {
                    mRSSData = mAppointmentDataFromApi.data;
                    String viewType = RSSUtil.getViewType(mRSSData, sharedPreference);
                    showHideRSSView(viewType, mRSSData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles failures. The progress dialog is hidden up front for every id. Image upload and
     * account or Wi-Fi changes show an alert with the server message, appointments fall back to
     * having no WIP data, and Wi-Fi help falls back to the built-in article.
     */
    @Override
    public void onError(ErrorResponse volleyErrorResponse, int activityID) {
        hideProgressDialog();
        Log.e(TAG, "onError: " + activityID + " " + volleyErrorResponse.getMessage(getActivity()));
        try {
            switch (activityID) {
                case UPLOAD_BIT_IMAGE_REQUEST_ID:
                    isProfileImageLoading = false;
                    hideProgressDialog();
                    hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.image_upload_failed),
                            activity.getString(R.string.profile_image_update_issue), R.string.ok, 0, false).show();
                    addFabricEventUploadProfilePicture("false", volleyErrorResponse.getMessage(activity));

                    break;
                case SWITCH_ACCOUNT_LIST_REQUEST_ID:
                case EXECUTE_SWAP_REQUEST_ID:
                case UPDATE_WIFI_PASSWORD_REQUEST_ID:
                case UPDATE_R1_WIFI_PASSWORD_REQUEST_ID:
                    hideProgressDialog();
                    hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert),
                            volleyErrorResponse.getMessage(activity), R.string.ok, 0, false).show();
                    break;

                case BILL_STATEMENT_INFO_REQUEST_ID:
                case APP_INFO_ID:
                    hideProgressDialog();
                    break;

                case WIP_ORDERS_REQUEST_ID:
                case GET_RSS_APPOINTMENT_DATA_REQUEST_ID:
                    // An appointment failure rebuilds the list without WIP data and restores the
                    // billing alert.
                    mData = null;
                    setListItems();
                    displayAlertButton();
                    break;
                case WIFI_SETTINGS_REQUEST_ID:
                case WIFI_R1_SETTINGS_REQUEST_ID:

                    hideProgressDialog();
                    // For the Wi-Fi detail requests, the alert appears only when the error carries
                    // a status code; errors without one close without a message.
                    if (volleyErrorResponse.getStatusCode() != null) {
                        hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert),
                                volleyErrorResponse.getMessage(activity), R.string.ok, 0, false).show();
                    }
                    break;
                case WIFI_SETTING_INFO_EXPLAINED_ID:
                    hideProgressDialog();
                    new HtmlTextViewerFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("article_content", "<html>\n<body>\n\n<p><strong>What is the Network Name and Password?</strong></p><p>The Network Name is the name of your Personal Area Network (PAN).  This is the Network you must connect your device to in order to receive your internet services.   You must enter the Network Password when prompted during connection.</p><p><strong>How To Add Devices</strong></p><p>Connect any of your Wi-Fi enabled devices to the network name and enter your network password to connect. </p><p><strong>How To Update Network Password</strong></p><p>You can change your network password at anytime by tapping on the Update Network Password link to generate a new password.   You will have to reconnect all your Wi-Fi devices using the new password.  If you would like to create a custom password you will need to do this from the Wi-Fi portal.</p><p><strong>Access WiFi Portal</strong></p><p>Your device must be connected to the Wi-Fi network name to access the portal.  You can manage and add devices, check usage, and more from this portal.</p><p>You can enter <a href=\"http://wi.fi\" class=\"external-link\" rel=\"nofollow\">wi.fi</a> in your browser's URL or tap on the link to &quot;Access WiFi Portal&quot;</p><p><br/></p><p><br/></p><p><br/></p><p><br/></p><p><br/></p><p><br/></p><p><br/></p>\n</body>\n</html>\n\n\n");
                    mBundle.putString("Title", activity.getString(R.string.article));
                    Intent homeIntent = new Intent(activity, DashBoardInnerActivity.class);
                    homeIntent.putExtra("fragment_to_contact", HtmlTextViewerFragment.IDENTIFIER);
                    homeIntent.putExtras(mBundle);
                    startActivity(homeIntent);

                    break;
                case 6:
                    hideProgressDialog();
                    fetchStatementFromServer();
                    break;
                default:
                    hideProgressDialog();
                    break;
            }
        } catch (Exception e) {
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * With no network, only the progress dialog is dismissed; no retry is scheduled here.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }


    /**
     * Logs an Account_Profile_Picture_Uploaded event with the outcome, the user name and the
     * server message.
     */
    private void addFabricEventUploadProfilePicture(String isSuccess, String status) {
        HashMap<String, String> profileEvent = new HashMap<>();
        profileEvent.put("Success", isSuccess);
        profileEvent.put("Username", sharedPreference.getUserName());
        profileEvent.put("messageKey", status);
        FabricIOUtils.logCustomEvent(activity, "Account_Profile_Picture_Uploaded", profileEvent);
    }

    /**
     * Called from the account picker. The chosen community and customer number are stored first so
     * that setDisplayInformation can persist them when the swap succeeds. The swap itself uses the
     * chosen account id.
     */
    @Override
    public void swapAnotherAccount(String AccountId, String mCommunity, String ebsCustomerId) {
        mCommunityName = mCommunity;
        mEbsCustomerId = ebsCustomerId;
        executeSwapAccount(AccountId);
    }


    /**
     * An empty id sends nothing. Otherwise this posts the target id, and the LoginResponse success
     * restarts the app under that account.
     */
    private void executeSwapAccount(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            showProgressDialog();
            JSONObject postData = JsonRequests.dataSwapAccount(userId);
            new HotwireNetworkRequest(Request.Method.POST, activity, Swap_Account, postData, EXECUTE_SWAP_REQUEST_ID,
                    this, true, LoginResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
        }
    }

    @Override
    public void unLinkAccount(String AccountId, String mCommunity, String ebsCustomerId) {
    }

    /**
     * Drops the row manager tied to the destroyed views; setListItems creates a new one on the
     * next bind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        billingInfo = null;
    }


    /**
     * Returns the bitmap unchanged if it is small enough. Otherwise decodes the image again
     * from its URI, downsampled towards 1024x1024, and fixes its rotation.
     *
     * @param selectedImage The Image URI
     * @param mImage        The picked bitmap
     * @return Bitmap image results
     */
    public Bitmap handleSamplingAndRotationBitmap(Uri selectedImage, Bitmap mImage) {


        // Size check: the allocation size in bytes is divided by 8 MiB (8,388,608) using integer
        // division, so anything under 16 MiB is returned as it is. A 1500x1500 ARGB_8888 bitmap
        // (9,000,000 bytes) gives 1 and stays. A 4000x3000 one (48,000,000 bytes) gives 5 and is
        // decoded again.
        int bitmapSize = byteSizeOf(mImage);
        Log.e("Image", "Size " + bitmapSize);
        if (bitmapSize / (1024 * 1024 * 8) <= 1) {
            Log.e("Image", "Size correct");
            return mImage;
        }
        Bitmap img = null;
        try {
            final int MAX_HEIGHT = 1024;
            final int MAX_WIDTH = 1024;
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels, so
            // calculateInSampleSize can work from outWidth and outHeight.
            options.inJustDecodeBounds = true;

            if (getActivity() != null) {
                InputStream imageStream = getActivity().getContentResolver().openInputStream(selectedImage);
                BitmapFactory.decodeStream(imageStream, null, options);
                if (imageStream != null) {
                    imageStream.close();
                }


                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;

                // The stream is opened a second time because the bounds pass consumed the first
                // one.
                InputStream input = getActivity().getContentResolver().openInputStream(selectedImage);
                img = BitmapFactory.decodeStream(input, null, options);
                // EXIF rotation is applied after decoding. When a rotation happens, the decoded
                // bitmap is recycled and replaced by the rotated one.
                img = rotateImageIfRequired(getActivity(), img, selectedImage);


                ByteArrayOutputStream outStudentstreamOBJ = new ByteArrayOutputStream();
                img.compress(Bitmap.CompressFormat.PNG, 100, outStudentstreamOBJ);


            }
            return img;

        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
        return img;


    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}.
     *
     * @param options   An options object with out* params already populated (run through a decode*
     *                  method with inJustDecodeBounds==true
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Worked example with the 1024x1024 request: a 4000x3000 image gives min(round(2.93),
        // round(3.91)) = min(3, 4) = 3. Then 12,000,000 / 9 = 1,333,333 pixels is under the
        // 2,097,152 cap, so 3 is returned. An image within 1024 on both sides gets 1.
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height;
            final int halfWidth = width;

            // Start from the smaller rounded ratio of actual to requested dimensions.
            inSampleSize = Math.min(Math.round((float) halfHeight / (float) reqHeight),
                    Math.round((float) halfWidth / (float) reqWidth));

            // Images with a strange aspect ratio may still have too many pixels, so keep
            // increasing inSampleSize until the pixel count is at most twice the requested one.

            final float totalPixels = width * height;

            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Raises the factor until the decoded pixel count fits the cap. A 4000x600 image
            // starts at min(round(0.59), round(3.91)) = 1, and 2,400,000 > 2,097,152 pushes it to
            // 2, which gives 600,000 pixels.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    /**
     * Rotate an image if required.
     *
     * @param img           The image bitmap
     * @param selectedImage Image URI
     * @return The resulted Bitmap after manipulation
     */
    private Bitmap rotateImageIfRequired(Context context,Bitmap img, Uri selectedImage) throws IOException {

        // Reads the EXIF orientation from a fresh stream of the source URI, and a missing tag
        // counts as normal. Only the 90, 180 and 270 degree tags rotate; other values, such as the
        // mirrored ones, leave the bitmap unchanged.
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei = new ExifInterface(input);

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Log.e("SAM", "orientation " + orientation + " w " + img.getWidth() + " h " + img.getHeight());
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            case ExifInterface.ORIENTATION_NORMAL:
            default:

                return img;
        }

    }

    /**
     * Rotates into a new bitmap and recycles the source, so callers must use only the returned
     * one. For 90 or 270 degrees the width and height swap: 1024x768 becomes 768x1024.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        Log.e("SAM", "rotate  w " + rotatedImg.getWidth() + " h " + rotatedImg.getHeight());
        return rotatedImg;
    }

    /**
     * Returns the bytes backing the bitmap's pixels; a 500x500 ARGB_8888 bitmap gives 1,000,000.
     * The value is used for the size log and for the resampling threshold.
     */
    public int byteSizeOf(Bitmap bitmap) {

        return bitmap.getAllocationByteCount();
    }

    /**
     * Loads the picture with Picasso, showing the default avatar while loading and on failure. A
     * null or empty URL changes nothing, so the previous picture stays.
     */
    private void setProfileImage(String profilePicUrl) {
        if (profilePicUrl != null && profilePicUrl.length() > 0) {
            Picasso.get().load(profilePicUrl).placeholder(R.drawable.btn_account_profilepic).error(R.drawable.btn_account_profilepic).into(mProfilePic);
        }
    }


    /**
     * The overlay starts at 0.95 alpha and drops to 0.75 only when the background image loads, so
     * the header stays dark on a failure or when there is no image. For work users the background
     * view is hidden, but a URL is still loaded into it.
     */
    private void setBackgroundImage(String backgroundPic) {
        mViewOverLap.setAlpha(0.95f);
        if (hotwireUtil.isFisionWorkUser(getActivity())) {
            mBackgroundPic.setVisibility(View.INVISIBLE);
        } else {
            mBackgroundPic.setVisibility(View.VISIBLE);
        }
        if (backgroundPic != null && backgroundPic.length() > 0) {
            Picasso.get().load(backgroundPic).into(mBackgroundPic, new Callback() {
                @Override
                public void onSuccess() {
                    mViewOverLap.setAlpha(0.75f);
                }

                @Override
                public void onError(Exception e) {
                    mViewOverLap.setAlpha(0.95f);
                }
            });
        } else {
            mBackgroundPic.setImageResource(0);
        }
    }

    /**
     * Opens the paperless-billing options in ZeroPaddingBackEnabledActivity with the current
     * statement.
     */
    private void moveToBillDeliveryOptions() {
        Intent intent = new Intent(activity, ZeroPaddingBackEnabledActivity.class);
        intent.putExtra("fragment_to_open", BillDeliveryOptionFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.manage_paperless_billing));
        intent.putExtra("billing_StatementList", mBillingStatementList);
        startActivity(intent);
    }

    /**
     * Shared click handler. The navigation entries use the 500 ms guard; the Wi-Fi actions, the
     * outage dismiss and the camera-panel buttons do not.
     */
    @Override
    public void onClick(View view) {
        long currentClickTime;

        switch (view.getId()) {
            case R.id.ll_access_wifi_portal:
                // The portal dialog names the current network, and Continue opens
                // mTextAccessWifiPortal in onPositiveButtonClick.
                hotwireUtil.createDialogNew(activity, ACCESS_WIFI_PORTAL_DIALOG_ID, this, activity.getString(R.string.leave_hotwire_app), String.format(activity.getString(R.string.you_are_being_redirected_to_the_wifi_portal), mTextWifiName),
                        R.string.continue_txt, R.string.cancel, true).show();
                break;
            case R.id.ll_update_network:
                // Asks for confirmation before creating a new password. Yes chooses the R1 or the
                // RG update in onPositiveButtonClick.
                hotwireUtil.createDialogNew(activity, UPDATE_WIFI_NETWORK_DIALOG_ID, this, getString(R.string.generate_new_password), String.format(activity.getString(R.string.changing_the_network_password), mTextWifiName),
                        R.string.yes, R.string.no, true).show();
                break;
            case R.id.img_info_icon:
                fetchWiFiInfoFromServer();
                break;
            case R.id.img_hide_icon:
                // Toggles the password text between plain text and the masked password variation,
                // and switches the eye icon to match.
                if (mPassword.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    mHideIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_eye_open));
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mHideIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ic_eye_closed));
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                break;

            // The dismissal is saved to shared preferences, so initViews keeps the card hidden
            // next time.
            case R.id.iv_outage_exit:
                mOutageCard.setVisibility(View.GONE);
                sharedPreference.setHideOutage(true);
                break;
            case R.id.cv_logout:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                hotwireUtil.createDialog(activity, DIALOG_ID_SIGN_OUT, this, activity.getString(R.string.sign_out_dialog_title),
                        activity.getString(R.string.signout_dialog_message), R.string.yes, R.string.no, true).show();
                break;

            // Not now closes the permission panel without asking for the permission.
            case R.id.tv_camera_access_not_now:
                layoutCameraPermissionView.setVisibility(View.GONE);
                layoutAccountContentView.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_camera_access_required:
                checkForCameraPermission();
                break;
            case R.id.iv_user_profile:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                navigateToMyProfile();
                break;
            case R.id.tv_paper_less_bill_status:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                moveToBillDeliveryOptions();
                break;
            case R.id.tv_auto_pay_status:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                moveToAutoPaymentSetup(mBillingStatementList);
                break;
            case R.id.btn_billing:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                moveToBillingInfo(mBillingStatementList);
                break;

            case R.id.btn_make_payment:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                mButtonClick = 1;
                moveToNextScreen(mBillingStatementList);


                break;

            case R.id.btn_schedule_now:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                navigateToScheduledHomeSurveyNowScreen();
                break;

            case R.id.btn_switch_account:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                getSwitchAccountList();
                break;

            case R.id.ll_RSS:
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                navigateToUpcomingAppointments();
                break;

        }
    }

    /**
     * Handles the schedule-now button. It sends the RSS appointment into the reschedule flow with
     * its action set to Schedule. The button is shown only by the APPOINTMENT_REQUIRED case of
     * showHideRSSView, which needs RSS data.
     */
    private void navigateToScheduledHomeSurveyNowScreen() {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("RSS_APPOINTMENT_DATA", mRSSData.rssAppointmentData);
        mRSSData.rssAppointmentData.setAction("Schedule");
        intent.putExtra("IS_RESCHEDULE_FLOW", true);
        intent.putExtra("fragment_to_open", ConfirmContactInfoFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.txt_new_appointment));
        startActivity(intent);
    }

    private void navigateToUpcomingAppointments() {
        // An EnRoute task, matched in any case, opens the employee-location screen for a result;
        // any other status opens the appointment details.
        if (mRSSData.rssAppointmentData.taskStatus.equalsIgnoreCase("EnRoute")) {
            Intent intent = new Intent(activity, EmployeeLocationActivity.class);
            intent.putExtra("RSS_APPOINTMENT_DATA", mRSSData.rssAppointmentData);
            startActivityForResult(intent, 735);
        } else {
            Intent intent = new Intent(activity, DashBoardInnerActivity.class);
            intent.putExtra("RSS_APPOINTMENT_DATA", mRSSData.rssAppointmentData);
            intent.putExtra("fragment_to_open", UpcomingAppointmentFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.txt_appointment));
            activity.startActivity(intent);
        }
    }

    /**
     * Adds the WIP orders as a RecyclerView row inside listContainer, under the appointments
     * header. Clicks come back through onItemClick.
     */
    private void addUpcomingAppointments() {
        RecyclerView listView = new RecyclerView(Objects.requireNonNull(getActivity()));
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        AppointmentsAdapter pAdapterNotifications = new AppointmentsAdapter(getActivity(), this, mData.getWipInfoDataList());
        listView.setAdapter(pAdapterNotifications);
        listContainer.addView(listView);
    }

    /**
     * Also fills the separate appointment card with the overview adapter when WIP orders exist,
     * hiding the RSS row. When there are none, the card and its title are hidden.
     */
    private void displayAppointments() {
        if (mData != null && mData.getWipInfoDataList() != null && mData.getWipInfoDataList().size() > 0) {
            mCVAppointments.setVisibility(View.VISIBLE);
            mTVAppointments.setVisibility(View.VISIBLE);
            mLLRSSAppointmentView.setVisibility(View.GONE);
            mRVAppointments.setHasFixedSize(true);
            mRVAppointments.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRVAppointments.setAdapter(new com.cyvafen.fision.adapter.overview.AppointmentsAdapter(getActivity(), this, mData.getWipInfoDataList()));
        } else {
            mCVAppointments.setVisibility(View.GONE);
            mTVAppointments.setVisibility(View.GONE);
        }
    }

    private void displayWhatsNew() {
        mWhatsNewText = mView.findViewById(R.id.tv_what_s_new);
        mWhatsNewCard = mView.findViewById(R.id.cv_what_s_new);
        RecyclerView whatsNewRV = mView.findViewById(R.id.rv_whats_new);
        whatsNewRV.setHasFixedSize(true);
        whatsNewRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Tapping an announcement opens its link with ACTION_VIEW. A missing handler or a bad URL
        // is caught and ignored.
        whatsNewAdapter = new WhatsNewAdapter(getActivity(), mAnnouncementList, announcementData -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(announcementData.getAnnouncementLinkUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        whatsNewRV.setAdapter(whatsNewAdapter);
    }

    /**
     * Copies the RG Wi-Fi fields into the card and into the fields that the dialogs and
     * updateWiFiInfo read. A null argument leaves everything as it was.
     */
    private void displayWiFiData(WifiNetworkResponse.Data mWifiNetworkResponse) {
        if (mWifiNetworkResponse != null) {
            mPassword.setText(mWifiNetworkResponse.getPreSharedKey());
            mWiFiName.setText(mWifiNetworkResponse.getPropertyRgNetsData().getUserSsid());
            mTextAccessWifiPortal = mWifiNetworkResponse.getPropertyRgNetsData().getOnNetManagementPortalUrl();
            mTextWifiName = mWifiNetworkResponse.getPropertyRgNetsData().getUserSsid();
            mTextRgNetsAccountId = String.valueOf(mWifiNetworkResponse.getRgNetsAccountId());
        }

    }

    /**
     * The R1 variant takes the password, SSID and resident-portal link from nested R1 data. It
     * does not set the RG account id, because the R1 update uses the site id.
     */
    private void displayR1WiFiData(R1WifiNetworkResponse.Data r1WifiData) {
        if (r1WifiData != null) {
            mPassword.setText(r1WifiData.getRuckusOneData().getUnitIdentityData().getDpskPassphrase());
            mWiFiName.setText(r1WifiData.getRuckusOneData().getRuckusOneUnitData().getRuckusOneWifiNetworkData().getSsid());
            mTextAccessWifiPortal = r1WifiData.getRuckusOneData().getRuckusOneUnitData().getLinks().getResidentPortal().getHref();
            mTextWifiName = r1WifiData.getRuckusOneData().getRuckusOneUnitData().getRuckusOneWifiNetworkData().getSsid();
        }

    }

    /**
     * Handles a tap on a WIP row. A scheduled order goes to rescheduling. An unscheduled one opens
     * scheduling only when the schedule flag is 1 and the reschedule flag is 0; when both are 0 it
     * only logs, and other combinations do nothing. Positions past the end of the list are
     * ignored.
     */
    @Override
    public void onItemClick(int pos) {
        if (mData != null && mData.getWipInfoDataList() != null && mData.getWipInfoDataList().size() > pos) {
            boolean isScheduled = mData.getWipInfoDataList().get(pos).isScheduled() == 1;
            if (!isScheduled) {
                int isScheduleButtonEnable = mData.getWipInfoDataList().get(pos).getJobScheduleBtn();
                int isReScheduleButtonEnable = mData.getWipInfoDataList().get(pos).getJobRescheduleBtn();
                if (isScheduleButtonEnable == 0 && isReScheduleButtonEnable == 0) {
                    Log.d("--->", "Can't reschedule");
                } else if (isScheduleButtonEnable == 1 && isReScheduleButtonEnable == 0) {
                    // only schedule show
                    mData.getWipInfoDataList().get(pos).setAction("Schedule");
                    openConfirmContactInfoFragment(mData.getWipInfoDataList().get(pos));
                }
            } else {
                mData.getWipInfoDataList().get(pos).setAction("Reschedule");
                navigateToAppointmentRescheduleFragment(pos);
            }
        }
    }

    /**
     * Opens the contact-confirmation step of the schedule flow (flow flag 1002) and sets
     * isRefreshData so that appointments reload on return.
     */
    private void openConfirmContactInfoFragment(WipInfoData mWipInfoData) {
        isRefreshData = true;
        try {
            Intent intent = new Intent(activity, TroubleCallAppointmentActivity.class);
            intent.putExtra("fragment_to_open", ConfirmContactInfoFragment.IDENTIFIER);
            intent.putExtra("appointmentFlowFlag", 1002);
            if (mWipInfoData.isScheduled() == 1) {
                intent.putExtra("toolBarTitle", activity.getString(R.string.appointment));
            } else {
                intent.putExtra("toolBarTitle", activity.getString(R.string.txt_new_appointment));
            }
            intent.putExtra("wipRequestData", mWipInfoData);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens rescheduling for the order at pos (flow flag 1001). The refresh flag makes onResume
     * reload appointments afterwards.
     */
    public void navigateToAppointmentRescheduleFragment(int pos) {
        isRefreshData = true;
        try {
            Intent intent = new Intent(activity, TroubleCallAppointmentActivity.class);
            intent.putExtra("fragment_to_open", AppointmentRescheduleFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.appointment));
            intent.putExtra("appointmentFlowFlag", 1001);
            intent.putExtra("wipRequestData", mData.getWipInfoDataList().get(pos));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles dialog results that carry a DialogInterface. Yes on the autopay dialog opens payment
     * options, or autopay management when it is on, tagged AutoPaySetup; it needs a statement. Yes
     * on the Wi-Fi update runs the R1 update when the R1 flag is not "0", and the RG update
     * otherwise. Continue on the portal dialog opens the portal URL, and OK on the confirmation
     * just closes it.
     */
    @Override
    public void onPositiveButtonClick(int callerId, DialogInterface dialog) {
        switch (callerId) {
            case AUTO_PAY_DIALOG_ID:
                try {
                    if (mBillingStatementList != null) {
                        Intent intent = new Intent(activity, ActivityWithEnableButton.class);
                        if (mIsAutoPayEnable) {
                            intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
                            intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                        } else {
                            intent.putExtra("fragment_to_open", PaymentOptionFragment.IDENTIFIER);
                            intent.putExtra("toolBarTitle", activity.getString(R.string.pay_bill));
                        }
                        intent.putExtra("FLOW_NAME", "AutoPaySetup");
                        intent.putExtra("billing_StatementList", mBillingStatementList);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UPDATE_WIFI_NETWORK_DIALOG_ID:
                dialog.dismiss();
                if(!sharedPreference.getHasRuckusOneInternet().equalsIgnoreCase("0")) {
                    updateR1WiFiInfo();
                }  else {
                    updateWiFiInfo();
                }
                break;
            case ACCESS_WIFI_PORTAL_DIALOG_ID:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mTextAccessWifiPortal)));
                break;
            case WIFI_CONFIRMATION_DIALOG_ID:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Not now on the pay-first dialog still lets the user set up autopay without paying.
     */
    @Override
    public void onNegativeButtonClick(int callerId, DialogInterface dialog) {
        if (callerId == AUTO_PAY_DIALOG_ID) {
            setupPayment(mBillingStatementList);
        }
    }

    /**
     * Assembles a statement object with customer and site-address data but no statement data,
     * preferring the login response and falling back to the cached account status. With neither
     * available, every field is an empty string. Any exception is swallowed, leaving
     * mBillingStatementStatusFive as it was.
     */
    private void setStatementDataInNullStatement() {
        try {
            LoginResponse.Data loginResponse = HotwireApplication.getInstance().getLoginResponse();
            AccountStatusResponse.Data accountStatusResponse = HotwireApplication.getInstance().accountStatusData;
            String lastName = "", middleInitial = "", ebsCustomerId = "", paperLessActive = "", status = "", custDesc = "";
            String ebsSiteId = "", hasSecurityQuestion = "", autoPayment = "", eftsFlg = "", homePhone = "";
            String hasPin = "", custClassCode = "", mobilePhone = "", email = "", firstName = "", statusDesc = "";
            String eppFlg = "", statementHandling = "", street2 = "", formatted = "", zip = "", post = "", direction = "";
            String street = "", state = "", apartment = "", number = "", plus4 = "", type = "", country = "", city = "";
            String ccFormatted = "", addr2 = "", county = "", addr3 = "", addr4 = "", attn = "", prefix = "", lot = "";
            String pobox = "", incareof = "", suite = "";

            if (loginResponse != null && loginResponse.getCustomerData() != null) {
                lastName = loginResponse.getCustomerData().getLastName();
                ebsCustomerId = loginResponse.getCustomerData().getEbsCustomerId();
                paperLessActive = loginResponse.getCustomerData().getPaperlessActive();
                status = loginResponse.getCustomerData().getStatus();
                custDesc = loginResponse.getCustomerData().getCustClassDesc();
                ebsSiteId = loginResponse.getCustomerData().getEbsSiteId();
                hasSecurityQuestion = loginResponse.getCustomerData().getHasSecurityQuestion();
                autoPayment = loginResponse.getCustomerData().getAutoPayment();
                eftsFlg = loginResponse.getCustomerData().getEftsFlg();
                homePhone = loginResponse.getCustomerData().getHomePhone();
                hasPin = loginResponse.getCustomerData().getHasPin();
                custClassCode = loginResponse.getCustomerData().getCustClassCode();
                mobilePhone = loginResponse.getCustomerData().getMobilePhone();
                email = loginResponse.getCustomerData().getEmail();
                middleInitial = loginResponse.getCustomerData().getMiddleInitial();
                firstName = loginResponse.getCustomerData().getFirstName();
                statusDesc = loginResponse.getCustomerData().getStatusDesc();
                eppFlg = loginResponse.getCustomerData().getEppFlg();
                statementHandling = loginResponse.getCustomerData().getStatementHandling();

                street2 = loginResponse.getCustomerData().getSiteAddressData().getStreet2();
                formatted = loginResponse.getCustomerData().getSiteAddressData().getFormatted();
                zip = loginResponse.getCustomerData().getSiteAddressData().getZip();
                post = loginResponse.getCustomerData().getSiteAddressData().getPost();
                direction = loginResponse.getCustomerData().getSiteAddressData().getStreet2();
                street = loginResponse.getCustomerData().getSiteAddressData().getStreet();
                state = loginResponse.getCustomerData().getSiteAddressData().getState();
                apartment = loginResponse.getCustomerData().getSiteAddressData().getApartment();
                number = loginResponse.getCustomerData().getSiteAddressData().getNumber();
                plus4 = loginResponse.getCustomerData().getSiteAddressData().getPlus4();
                type = loginResponse.getCustomerData().getSiteAddressData().getType();
                country = loginResponse.getCustomerData().getSiteAddressData().getCountry();
                city = loginResponse.getCustomerData().getSiteAddressData().getCity();
                ccFormatted = loginResponse.getCustomerData().getSiteAddressData().getCcFormatted();
                addr2 = loginResponse.getCustomerData().getSiteAddressData().getAddr2();
                county = loginResponse.getCustomerData().getSiteAddressData().getCounty();
                addr3 = loginResponse.getCustomerData().getSiteAddressData().getStreet2();
                addr4 = loginResponse.getCustomerData().getSiteAddressData().getAddr4();
                attn = loginResponse.getCustomerData().getSiteAddressData().getStreet2();
                prefix = loginResponse.getCustomerData().getSiteAddressData().getPrefix();
                lot = loginResponse.getCustomerData().getSiteAddressData().getLot();
                pobox = loginResponse.getCustomerData().getSiteAddressData().getPobox();
                incareof = loginResponse.getCustomerData().getSiteAddressData().getIncareof();
                suite = loginResponse.getCustomerData().getSiteAddressData().getSuite();

            } else if (accountStatusResponse != null && accountStatusResponse.getCustomerData() != null) {
                lastName = accountStatusResponse.getCustomerData().getLastName();
                ebsCustomerId = accountStatusResponse.getCustomerData().getEbsCustomerId();
                paperLessActive = accountStatusResponse.getCustomerData().getPaperlessActive();
                status = accountStatusResponse.getCustomerData().getStatus();
                custDesc = accountStatusResponse.getCustomerData().getCustClassDesc();
                ebsSiteId = accountStatusResponse.getCustomerData().getEbsSiteId();
                hasSecurityQuestion = accountStatusResponse.getCustomerData().getHasSecurityQuestion();
                autoPayment = accountStatusResponse.getCustomerData().getAutoPayment();
                eftsFlg = accountStatusResponse.getCustomerData().getEftsFlg();
                homePhone = accountStatusResponse.getCustomerData().getHomePhone();
                hasPin = accountStatusResponse.getCustomerData().getHasPin();
                custClassCode = accountStatusResponse.getCustomerData().getCustClassCode();
                mobilePhone = accountStatusResponse.getCustomerData().getMobilePhone();
                email = accountStatusResponse.getCustomerData().getEmail();
                middleInitial = accountStatusResponse.getCustomerData().getMiddleInitial();
                firstName = accountStatusResponse.getCustomerData().getFirstName();
                statusDesc = accountStatusResponse.getCustomerData().getStatusDesc();
                eppFlg = accountStatusResponse.getCustomerData().getEppFlg();
                statementHandling = accountStatusResponse.getCustomerData().getStatementHandling();

                street2 = accountStatusResponse.getCustomerData().getSiteAddressData().getStreet2();
                formatted = accountStatusResponse.getCustomerData().getSiteAddressData().getFormatted();
                zip = accountStatusResponse.getCustomerData().getSiteAddressData().getZip();
                post = accountStatusResponse.getCustomerData().getSiteAddressData().getPost();
                direction = accountStatusResponse.getCustomerData().getSiteAddressData().getStreet2();
                street = accountStatusResponse.getCustomerData().getSiteAddressData().getStreet();
                state = accountStatusResponse.getCustomerData().getSiteAddressData().getState();
                apartment = accountStatusResponse.getCustomerData().getSiteAddressData().getApartment();
                number = accountStatusResponse.getCustomerData().getSiteAddressData().getNumber();
                plus4 = accountStatusResponse.getCustomerData().getSiteAddressData().getPlus4();
                type = accountStatusResponse.getCustomerData().getSiteAddressData().getType();
                country = accountStatusResponse.getCustomerData().getSiteAddressData().getCountry();
                city = accountStatusResponse.getCustomerData().getSiteAddressData().getCity();
                ccFormatted = accountStatusResponse.getCustomerData().getSiteAddressData().getCcFormatted();
                addr2 = accountStatusResponse.getCustomerData().getSiteAddressData().getAddr2();
                county = accountStatusResponse.getCustomerData().getSiteAddressData().getCounty();
                addr3 = accountStatusResponse.getCustomerData().getSiteAddressData().getStreet2();
                addr4 = accountStatusResponse.getCustomerData().getSiteAddressData().getAddr4();
                attn = accountStatusResponse.getCustomerData().getSiteAddressData().getStreet2();
                prefix = accountStatusResponse.getCustomerData().getSiteAddressData().getPrefix();
                lot = accountStatusResponse.getCustomerData().getSiteAddressData().getLot();
                pobox = accountStatusResponse.getCustomerData().getSiteAddressData().getPobox();
                incareof = accountStatusResponse.getCustomerData().getSiteAddressData().getIncareof();
                suite = accountStatusResponse.getCustomerData().getSiteAddressData().getSuite();
            }

            GetBillingAddressDateWise.CustomerData customerData = new GetBillingAddressDateWise.CustomerData();
            customerData.setLastName(lastName);
            customerData.setEbsSiteId(ebsSiteId);
            customerData.setPaperlessActive(paperLessActive);
            customerData.setStatus(status);
            customerData.setCustClassDesc(custDesc);
            customerData.setEbsCustomerId(ebsCustomerId);
            customerData.setHasSecurityQuestion(hasSecurityQuestion);
            customerData.setAutoPayment(autoPayment);
            customerData.setEftsFlg(eftsFlg);
            customerData.setHomePhone(homePhone);
            customerData.setHasPin(hasPin);
            customerData.setCustClassCode(custClassCode);
            customerData.setMobilePhone(mobilePhone);
            customerData.setEmail(email);
            customerData.setMiddleInitial(middleInitial);
            customerData.setFirstName(firstName);
            customerData.setStatusDesc(statusDesc);
            customerData.setEppFlg(eppFlg);
            customerData.setStatementHandling(statementHandling);

            GetBillingAddressDateWise.SiteAddressData addressData = new GetBillingAddressDateWise.SiteAddressData();
            addressData.setStreet2(street2);
            addressData.setFormatted(formatted);
            addressData.setZip(zip);
            addressData.setPost(post);
            addressData.setDirection(direction);
            addressData.setStreet(street);
            addressData.setState(state);
            addressData.setApartment(apartment);
            addressData.setNumber(number);
            addressData.setPlus4(plus4);
            addressData.setType(type);
            addressData.setCounty(country);
            addressData.setCity(city);
            addressData.setCcFormatted(ccFormatted);
            addressData.setAddr2(addr2);
            addressData.setCounty(county);
            addressData.setAddr3(addr3);
            addressData.setAddr4(addr4);
            addressData.setAttn(attn);
            addressData.setPrefix(prefix);
            addressData.setLot(lot);
            addressData.setPobox(pobox);
            addressData.setIncareof(incareof);
            addressData.setSuite(suite);

            // Each successful run replaces the previous object with a new one.
            mBillingStatementStatusFive = new GetBillingAddressDateWise.Data();
            mBillingStatementStatusFive.setCustomerData(customerData);
            mBillingStatementStatusFive.getCustomerData().setSiteAddressData(addressData);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
