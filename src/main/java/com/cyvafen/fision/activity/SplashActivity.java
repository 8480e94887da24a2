/*
 * Runs the app's launch screen: it spins a logo (or, when started with a FROM_LOGIN extra, shows
 * the login layout with prefilled fields), resolves any Branch deep link, and drives a chain of
 * network calls before handing off to the next screen. On a fresh create the API-info and
 * billing-statement requests start; the statement reply triggers the app-update request, whose
 * data may open AppUpdateActivity for a result or move on to an account-status check for logged-in
 * users. Replies and errors carrying a request id are routed through onSuccess or onError by that
 * id. The flags isFirstMove and isHomeNavigated let the hand-off in moveToAccountSetupActivity run
 * at most once, and a logged-in hand-off waits for an stbResponse broadcast before leaving for
 * AccountSetupActivity.
 */
package com.cyvafen.fision.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HeaderTitleDisplay;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.AccountSwitchResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.PaymentAttributesData;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import io.branch.referral.Branch;

import java.io.File;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * SplashActivity shows a rotating logo, then redirects the user to the appropriate activity.
 *
 */
public class SplashActivity extends BaseActivity implements HotwireNetworkResponseListener, DialogButtonClickListener,
        HotwireNetworkRequest.OnTokenRefreshListener, HeaderTitleDisplay {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Created in onCreate after the task-root check; the navigation code uses it to set the
     * splash-API and deep-link flags.
     */
    private common_class cc;
    /**
     * Request ids: onSuccess and onError tell replies apart by these values, so ids that are
     * actually sent must stay distinct; APP_UPDATE_REQUEST_CODE instead tags the AppUpdateActivity
     * result in onActivityResult.
     */
    private final int CHECK_ACCOUNT_STATUS_SERVICE_REQUEST_ID = 1;
    private final int APP_UPDATE_REQUEST_CODE = 601;
    private final int ACCOUNT_STATUS_SERVICE_REQUEST_ID = 2;
    private final int APP_UPDATE_SERVICE_REQUEST_ID = 6;
    private final int BILL_STATEMENT_INFO_REQUEST_ID = 8;
    private final int APP_INFO_ID = 9;
    private final int APP_INFO_ID_NEW = 8445;
    /**
     * Id given to the server-error dialog; onPositiveButtonClick finishes the activity without
     * checking it.
     */
    private static final int ERROR_RESPONSE_DIALOG_ID = 923;

    /**
     * Null on the FROM_LOGIN path, where only the login layout is inflated, so onResume and
     * onPause skip the animation there.
     */
    private ImageView mLogo;
    private Animation mRotation;
    /**
     * Set when the Branch payload asks for a page; moveToAccountSetupActivity then routes by
     * pageToRedirect instead of the normal login check.
     */
    private boolean isFromBranch;
    /**
     * Lets moveToNextActivity hand off once, although the account-status, account-switch and error
     * paths can each call it.
     */
    private boolean isFirstMove = true;
    String pageToRedirect = "";
    /**
     * Guard for moveToAccountSetupActivity, which both the Branch callback and moveToNextActivity
     * reach; only the first call navigates.
     */
    private boolean isHomeNavigated = false;
    /**
     * Thresholds compared with the build version in onStart to decide whether this install counts
     * as an upgrade that needs a forced logout.
     */
    String latestVersionNumber = "2.1.17";
    String oldVersionNumber = "1.5.5";

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the spin on each resume because onPause clears it.
        if (mLogo != null) {
            mLogo.startAnimation(mRotation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLogo != null) {
            mLogo.clearAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("--------------------", ">>>>>>>>>>>>>>>>>");
        setTheme(R.style.Theme_Login);
        // Started with FROM_LOGIN: show the login layout instead of the splash, with a progress
        // dialog and the USER_NAME_ and USER_PASS extras copied into the fields.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("FROM_LOGIN")) {
            setTheme(R.style.Theme_Login);
            // In both branches super.onCreate runs after setTheme, so the theme applies to the
            // layout inflated next.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_login);
            showProgressDialog();
            try {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG,
                        " FROM login show login fragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Missing extras or views are only logged, so the screen still opens.
            try {
                ((EditText) findViewById(R.id.et_username)).setText(getIntent().getExtras().
                        getString("USER_NAME_"));
                ((EditText) findViewById(R.id.et_password)).setText(getIntent().getExtras().
                        getString("USER_PASS"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.build_version)).setText(getString(R.string.version) + " " + "2.2.135");
        } else {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            // Loaded here but started in onResume, which runs after onCreate.
            mRotation = AnimationUtils.loadAnimation(this, R.anim.clock_wise_anim);
            mLogo = (ImageView) findViewById(R.id.imageView1);
            try {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG,
                        "  splash just load");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the launcher relaunches an app whose task already exists, this instance would sit
        // on top of that task; finishing returns the user to the existing screens and skips every
        // request below.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        Logger.getInstance().LogD(TAG, "onCreate");
        // Only the splash layout path sets the version label; the login path already set its own
        // build_version text.
        if (!(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("FROM_LOGIN"))) {
            setAppVersionTextOnSplash();
        }
        cc = new common_class(this);

        HotwireUtil.saveLogToLocal(this, TAG, "onCreate");
        // Clears cached billing data so a statement from an earlier run is not read before the new
        // request replies.
        HotwireApplication.getInstance().getBillingAddressDateWise = null;
        HotwireApplication.getInstance().mBillingStatementList = null;

        // Passing the saved state lets handleRefreshToken skip the requests when the activity is
        // recreated.
        handleRefreshToken(savedInstanceState);
    }

    private void setAppVersionTextOnSplash() {
        TextView tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        tvAppVersion.setText(getString(R.string.version) + " " + "2.2.135");
    }

    /**
     * Starts the API-info and billing-statement requests only when no re-refresh is pending and
     * either nobody is logged in or the stored token is still valid, and only on a first create
     * (null saved state). Otherwise nothing is fetched here; the listener registered at the end
     * lets onTokenRefreshSuccess start the statement request once a refresh succeeds.
     */
    private void handleRefreshToken(Bundle savedInstanceState) {
        HotwireSharedPreference sharePref = new HotwireSharedPreference(this);

        if ((!sharePref.getLoginStatus() || HotwireUtil.getInstance().isTokenValid(sharePref) == true)
                && sharePref.getReRefreshTokemStatus() == false) {
            if (savedInstanceState == null) {
                getApiInfo();
                fetchStatementFromServver();
            }
            // Runs whenever the token test passes, even when recreated state suppresses the
            // requests above.
            new common_class(this).resetStb();
        } else {
            Logger.getInstance().LogD(TAG, "handleRefreshToken");
        }
        HotwireNetworkRequest.setOnTokenRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hotwireUtil.logs("analyse", " onStart");
        // With this build, compare("2.2.135", "2.1.17") and compare("2.2.135", "1.5.5") both give
        // ">", so the old-update half of the test below holds.
        String compareVersionValueforLatestUpdate = compare("2.2.135", latestVersionNumber);
        String compareVersionValueforOldUpdate = compare("2.2.135", oldVersionNumber);
        Log.e(TAG, "onStart: " + compareVersionValueforOldUpdate);
        // A logged-in user whose latest-install flag is unset and for whom the splash flag is not
        // yet set gets stored data cleared and is logged out, with no deep-link handling; every
        // other case resolves the deep link.
        if (!sharedPreference.getLatestAppInstalled()) {

            if (isUserLoggedIn() && !HotwireApplication.getInstance().isSplashScreenVisible && (compareVersionValueforLatestUpdate.equals("==") || compareVersionValueforOldUpdate.equals(">"))) {
                /// It is update from lower version
                common_class sharePref = new common_class(getApplicationContext());
                sharePref.setebsLoc("");
                HotwireApplication.getInstance().setWhatsNewAnnouncement(null);
                HotwireApplication.getInstance().setWifiResponseData(null);
                // Clears the stored location, announcement, Wi-Fi, API-info and EPG data before
                // logout so the upgraded build starts without data the older one wrote.
                sharePref.sharedPrefReset();
                HotwireApplication.getInstance().mApiInfoData = null;
                hotwireUtil.deleteEpg(getApplicationContext());
                attemptLogout();
                // Marking the install as handled keeps later launches from logging the user out
                // again.
                sharedPreference.setLatestAppInstalled(true);
                Log.e(TAG, "onStart: user logout");
                // Each branch sets this application-wide flag, so a second onStart in the same
                // application instance no longer meets the upgrade test; parseAppUpdateDetails
                // also needs it for all but one of its dialog conditions.
                HotwireApplication.getInstance().isSplashScreenVisible = true;
            } else {
                HotwireApplication.getInstance().isSplashScreenVisible = true;
                Log.e(TAG, "onStart: user without login with latest version");
                initDeepLink();
            }
        } else {
            HotwireApplication.getInstance().isSplashScreenVisible = true;
            Log.e(TAG, "onStart: user with current version");
            initDeepLink();
        }
    }

    /**
     * Returns "<", ">" or "==" by comparing padded forms as plain strings. Example: "2.2.135"
     * becomes "   2   2 135" and "2.1.17" becomes "   2   1  17"; the first difference is 2
     * against 1 in the second block, so the result is ">". The result is also printed to standard
     * output.
     */
    public static String compare(String v1, String v2) {
        String s1 = normalisedVersion(v1);
        String s2 = normalisedVersion(v2);
        int cmp = s1.compareTo(s2);
        String cmpStr = cmp < 0 ? "<" : cmp > 0 ? ">" : "==";
        System.out.printf("Versions: '%s' %s '%s'%n", v1, cmpStr, v2);
        return cmpStr;
    }

    public static String normalisedVersion(String version) {
        return normalisedVersion(version, ".", 4);
    }

    /**
     * Splits on sep taken literally, so "." is not a regex wildcard, and left-pads each part with
     * spaces to maxWidth so string order matches numeric order for parts up to maxWidth digits.
     * Longer parts are not cut. When one version has fewer parts, the shorter padded string sorts
     * first: "2.2" gives "   2   2", which is "<" against "   2   2   0" for "2.2.0".
     */
    public static String normalisedVersion(String version, String sep, int maxWidth) {
        String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            sb.append(String.format("%" + maxWidth + 's', s));
        }
        return sb.toString();
    }

    /**
     * Initialize branch.io deep link.
     */
    private void initDeepLink() {

        // Clears the splash-API flag before the session starts; moveToAccountSetupActivity sets it
        // again only on a repeated call for an event or message link.
        if (cc != null) {
            cc.setSplashAPI(false);
        }
        HotwireUtil.saveLogToLocal(this, TAG, "initDeepLink");
        hotwireUtil.logs("analyse", " initDeepLink");
        // Branch calls back with the link parameters, or null, once the session is set up; the
        // intent data handed to withData is why onNewIntent replaces the stored intent.
        Branch.sessionBuilder(this).withCallback((object, error) -> {
            String invitationCode = "";
            Log.d(">>>>>>>>>>>>", "" + String.valueOf(object));
            if (object != null) {
                HotwireApplication.getInstance().setBranchObject(object);
            }
            String keyname;
            // Picks the field holding the link URL: +referrer when present, else ~referring_link;
            // the signup test further down reads it.
            if (object != null && object.has("+referrer")) {
                keyname = "+referrer";
            } else {
                keyname = "~referring_link";
            }

            // An empty payload marks a Branch launch without parameters and first points
            // pageToRedirect at the stored web-view end point.
            if (object != null && object.length() == 0 && object.has(keyname) == false) {
                isFromBranch = true;
                pageToRedirect = sharedPreference.getWebViewEndPoint();
                hotwireUtil.logs("analyse 1 ", pageToRedirect);
            }

            try {
                if (object != null) {
                    // The first key found wins: invitationCode, ic, customerNumber, cn, encn,
                    // messageId, eventId, menuId, then a my_services referrer or link whose last
                    // path segment becomes the page (a link ending in my_services/billing_info
                    // gives billing_info). The deep-link flow key records which kind of value was
                    // stored. The message, event and menu keys leave pageToRedirect unchanged, and
                    // any other payload sets it to default.
                    if (object != null && object.has("invitationCode")) {
                        invitationCode = object.getString("invitationCode");
                        sharedPreference.setDeepLinkFlowKey("invitationCode");
                    } else if (object != null && object.has("ic")) {
                        invitationCode = object.getString("ic");
                        sharedPreference.setDeepLinkFlowKey("invitationCode");
                    } else if (object != null && object.has("customerNumber")) {
                        invitationCode = object.getString("customerNumber");
                        sharedPreference.setDeepLinkFlowKey("customerNumber");
                    } else if (object != null && object.has("cn")) {
                        invitationCode = object.getString("cn");
                        sharedPreference.setDeepLinkFlowKey("customerNumber");
                    } else if (object != null && object.has("encn")) {
                        invitationCode = object.getString("encn");
                        sharedPreference.setDeepLinkFlowKey("encn");
                    } else if (object != null && object.has("messageId")) {
                        invitationCode = object.getString("messageId");
                        sharedPreference.setDeepLinkFlowKey("messageId");
                    } else if (object != null && object.has("eventId")) {
                        invitationCode = object.getString("eventId");
                        sharedPreference.setDeepLinkFlowKey("eventId");
                    } else if (object != null && object.has("menuId")) {
                        invitationCode = object.getString("menuId");
                        sharedPreference.setDeepLinkFlowKey("menuId");
                    } else if (object != null && object.has("+referrer") && object.getString("+referrer").contains("my_services")) {
                        Uri uri = Uri.parse(object.getString("+referrer"));
                        pageToRedirect = uri.getLastPathSegment();
                    } else if (object != null && object.has("~referring_link") && object.getString("~referring_link").contains("my_services")) {
                        Uri uri = Uri.parse(object.getString("~referring_link"));
                        pageToRedirect = uri.getLastPathSegment();
                    } else {
                        pageToRedirect = "default";
                    }
                    // Any invitation or customer value, or a link mentioning signup, turns the
                    // launch into a signup redirect and stores the value. Because || stops at the
                    // first true test, object.get(keyname) runs only when none of the five keys is
                    // present; if the link field is missing, as in an empty payload, it throws
                    // JSONException and the catch sets isFromBranch to false without navigating.
                    if (object.has("invitationCode") || object.has("ic") || object.has("customerNumber") || object.has("cn") || object.has("encn") ||
                            object.get(keyname).toString().contains("signup_rtw") || object.get(keyname).toString().contains("signup")) {
                        isFromBranch = true;
                        sharedPreference.setInvitationCodeOrCustomerNumber(invitationCode);
                        pageToRedirect = "signup";
                    }
                }
                // The callback navigates only when a page was chosen; otherwise moveToNextActivity
                // reaches the hand-off after the network chain.
                if (hotwireUtil.isnotempty(pageToRedirect) == true) {
                    moveToAccountSetupActivity();
                }
            } catch (Exception branchExcepton) {
                isFromBranch = false;
                branchExcepton.printStackTrace();
            }
        }).withData(getIntent().getData()).init();

    }

    /**
     * Maps a deep-link page name to a screen and finishes this activity in each case. Named app
     * pages land on the dashboard with a cleared task when logged in, else on login; signup,
     * account_recovery and login first log a signed-in user out; values not listed, including
     * default, also go to the dashboard or login.
     */
    private void navigateToPageBranch(String pageToRedirect) {
        switch (pageToRedirect) {
            case "home_security":
            case "my_fision":
            case "account_manager":
            case "television":
            case "fision_tv":
            case "voice":
            case "internet":
            case "call_customer_service":
            case "installation":
            case "account_info":
            case "notification_settings":
            case "stored_payment_methods":
            case "email_customer_service":
            case "help_faq":
            case "support":
            case "manage_autopay_rtw":
            case "manage_autopay":
            case "billing_info":
            case "billing_info_rtw":
            case "payment_history":
            case "bill_delivery_options":
            case "bill_statement_history":
            case "full_statement":
            case "my_services":
            case "bundles":
            case "fision_tv_channel_lineup":
            case "fision_tv_remote_control":
            case "fision_tv_guide":
            case "fision_tv_recorded_list":
            case "fision_tv_plus":
            case "fision_tv_series_list":
            case "fision_tv_scheduled_list":
            case "support_fision_tv_help_videos":
            case "scheduled_rss":
            case "support_fision_tv_news":
            case "community_messages":
            case "community_calendar":
            case "fision_go":
            case "services":
            case "tve":
            case "community":
            case "live_chat":
            case "billpay":
            case "billpay_rtw":
            case "bulk_services":
            case "profile":
            case "about":
            case "underatanding_your_bill":
                if (isUserLoggedIn()) {
                    Intent intent = new Intent(this, DashBoardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    attemptLogin(false);
                }
                finish();
                break;
            case "signup":
            case "signup_rtw":
                // Clears stored location, preferences and EPG data before logout so the signup
                // starts without the old account's stored data.
                if (isUserLoggedIn()) {
                    common_class sharePref = new common_class(getApplicationContext());
                    sharePref.setebsLoc("");
                    sharePref.sharedPrefReset();
                    HotwireUtil.getInstance().deleteEpg(this);
                    attemptLogout();
                }
                goToGetStarted();
                finish();
                break;

            case "account_recovery":
                if (isUserLoggedIn()) {
                    common_class sharePref = new common_class(getApplicationContext());
                    sharePref.setebsLoc("");
                    sharePref.sharedPrefReset();
                    HotwireUtil.getInstance().deleteEpg(this);
                    attemptLogout();
                }
                Intent mi = new Intent(this, ForgotLoginActivity.class);
                startActivity(mi);
                finish();
                break;

            // Opens the intro slider and logs out whatever the login state.
            case "open":
                openIntroSliderActivity();
                attemptLogout();
                finish();
                break;
            case "login":
                if (isUserLoggedIn()) {
                    common_class sharePref = new common_class(getApplicationContext());
                    sharePref.setebsLoc("");
                    sharePref.sharedPrefReset();
                    HotwireUtil.getInstance().deleteEpg(this);
                    attemptLogout();
                }
                attemptLogin(false);
                finish();
                break;
            default:
                // Query-style values such as type=message, type=event or type=menu reach here; for
                // a signed-out user, message and event links set the deep-link flag on cc before
                // login, while menu links do not.
                if (pageToRedirect.contains("type=message") == true || pageToRedirect.contains("type=event") == true || pageToRedirect.contains("type=menu") == true) {
                    if (isUserLoggedIn()) {
                        Intent intent = new Intent(this, DashBoardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        if (pageToRedirect.contains("type=message") == true || pageToRedirect.contains("type=event") == true) {
                            cc.setIsDeepLink(true);
                        }
                        attemptLogin(false);
                    }
                } else {
                    if (isUserLoggedIn()) {
                        Intent intent = new Intent(this, DashBoardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        attemptLogin(false);
                    }
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver stays null unless a logged-in hand-off registered it, so this call is
        // skipped otherwise.
        unRegisterReciever();
        hideProgressDialog();
    }

    private void unRegisterReciever() {
        if (stbReciever != null) {
            unregisterReceiver(stbReciever);
        }
    }

    /**
     * Set only by registerreciever; unRegisterReciever relies on the null check.
     */
    public stbReciever stbReciever;

    /**
     * Receives the stbResponse broadcast that the logged-in hand-off waits for after Load_STBList,
     * then opens AccountSetupActivity and finishes the splash.
     */
    private class stbReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent stb_intent = new Intent(SplashActivity.this, AccountSetupActivity.class);
            startActivity(stb_intent);
            hideProgressDialog();
            finish();

        }
    }

    /**
     * First link of the chain: a successful reply caches the statement and starts the app-update
     * request, and so do a handling failure and an error reply with a body, so the update check
     * runs whether or not billing data arrived.
     */
    private void fetchStatementFromServver() {
        try {
            HotwireNetworkRequest retrieveBillingAddressDatewiseService = new HotwireNetworkRequest(0, this, BILLING_STATEMENT_URL,
                    BILL_STATEMENT_INFO_REQUEST_ID, this, GetBillingAddressDateWise.class, getClass().getSimpleName(), sharedPreference);
            Log.e(TAG, " calling API " + BILLING_STATEMENT_URL);
            retrieveBillingAddressDatewiseService.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the app update details.
     */
    private void getAppUpdationDetails() {
        // Its reply goes to parseAppUpdateDetails; if handling throws, onSuccess falls back to the
        // account check or moveToNextActivity.
        HotwireNetworkRequest appUpdationService = new HotwireNetworkRequest(0,
                this, GET_APP_UPDATION_DETAILS, APP_UPDATE_SERVICE_REQUEST_ID, this,
                AppUpdationResponse.class, getClass().getSimpleName(), sharedPreference);
        Log.e(TAG, " calling API " + GET_APP_UPDATION_DETAILS);
        appUpdationService.executeToServer();
    }

    /**
     * Network call to account status service
     */
    private void accountSatusService() {
        // The reply stores whether the user has more than one account and then calls
        // moveToNextActivity; an error reply also calls moveToNextActivity.
        HotwireNetworkRequest accountStatusService = new HotwireNetworkRequest(5, this,
                ACCOUNT_STATUS_URL, ACCOUNT_STATUS_SERVICE_REQUEST_ID, this, AccountSwitchResponse.class,
                getClass().getSimpleName(), sharedPreference);
        Log.e(TAG, " calling API " + ACCOUNT_STATUS_URL);
        accountStatusService.executeToServer();
    }

    /**
     * Network call to account status service using Auth token
     */
    private void checkAccountStatus() {
        // Starts a token refresh, then requests the account status for the stored user id appended
        // to the URL; the reply goes to handleUserAccountResponse.
        HotwireNetworkRequest.refreshToken(sharedPreference, this);
        HotwireNetworkRequest accountStatusService = new HotwireNetworkRequest(this,
                ACCOUNT_STATUS_URL + sharedPreference.getUserId(), CHECK_ACCOUNT_STATUS_SERVICE_REQUEST_ID, this, AccountStatusResponse.class,
                getClass().getSimpleName(), sharedPreference);
        Log.e(TAG, " calling API 1 " + ACCOUNT_STATUS_URL);
        accountStatusService.executeToServer();
    }

    private void getApiInfo() {
        // The reply stores the app features and key-value list and may fetch onboarding images; it
        // plays no part in choosing the next screen.
        HotwireNetworkRequest retrieveApiInfoService = new HotwireNetworkRequest(0, this, GET_API_INFO_REQUEST,
                APP_INFO_ID_NEW, this, ApiInfoResponse.class, getClass().getSimpleName(),
                sharedPreference);
        Log.e(TAG, " calling API " + GET_API_INFO_REQUEST);
        retrieveApiInfoService.executeToServer();

    }

    /**
     * Replies without a request id are ignored; all handling is in the two-argument overload.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        try {
            hotwireUtil.logs("analyse RESP ", String.valueOf(requestId));
            HotwireUtil.saveLogToLocal(this, TAG, "onSuccess : -----------> " + requestId);
            // Replies whose success field is not "true" get no further handling, so the chain
            // stops for that request.
            if (jsonObject.getSuccess().equals("true")) {
                if (requestId == CHECK_ACCOUNT_STATUS_SERVICE_REQUEST_ID) {
                    Log.e(TAG, " calling API recieved 1 " + ACCOUNT_STATUS_URL);
                    handleUserAccountResponse(jsonObject);
                } else if (requestId == ACCOUNT_STATUS_SERVICE_REQUEST_ID) {
                    Log.e(TAG, " calling API recieved " + ACCOUNT_STATUS_URL);
                    AccountSwitchResponse switchResponse = (AccountSwitchResponse) jsonObject;
                    // More than one account entry stores true; one or zero entries store false.
                    boolean userHasAccounts = switchResponse.getData().getAccountData().length > 1;
                    sharedPreference.setUserHasSwitchAccountStatus(userHasAccounts);
                    moveToNextActivity();

                } else if (requestId == APP_UPDATE_SERVICE_REQUEST_ID) {
                    Log.e(TAG, " calling API recieved " + BILLING_STATEMENT_URL);
                    HotwireApplication.getInstance().appUpdateData = ((AppUpdationResponse) jsonObject).getData();
                    parseAppUpdateDetails(((AppUpdationResponse) jsonObject).getData());
                } else if (requestId == BILL_STATEMENT_INFO_REQUEST_ID) {
                    Log.e(TAG, " calling API received " + BILLING_STATEMENT_URL);
                    // The update check starts before the statement is read, so a failure while
                    // reading it does not stop the chain.
                    getAppUpdationDetails();
                    GetBillingAddressDateWise mGetBillingAddressDateWise = (GetBillingAddressDateWise) jsonObject;
                    Log.e(TAG, "onSuccess: Bill_Statement_info" + requestId);
                    Log.e(TAG, "onSuccess: getBilling Result " + mGetBillingAddressDateWise.getSuccess());
                    HotwireApplication.getInstance().getBillingAddressDateWise = mGetBillingAddressDateWise;
                    HotwireApplication.getInstance().mBillingStatementList = mGetBillingAddressDateWise.getData();
                    if (mGetBillingAddressDateWise.getData() != null && mGetBillingAddressDateWise.getData().getCustomerData() != null) {
                        PaymentAttributesData paymentAttributesData = mGetBillingAddressDateWise.getData().getCustomerData().getPaymentAttributesData();
                        hotwireUtil.savePaymentAttributeData(paymentAttributesData, sharedPreference);
                    }
                } else if (requestId == APP_INFO_ID_NEW) {
                    Log.e(TAG, " calling API response " + GET_API_INFO_REQUEST);
                    ApiInfoResponse.Data dataApiinfo = ((ApiInfoResponse) jsonObject).getData();
                    HotwireApplication.getInstance().setAppFeatures(dataApiinfo.getAppFeatures());
                    HotwireApplication.getInstance().setAppKeyValueList(dataApiinfo.getAppKeyValues());
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    // Both directories come from getDir with the orientation name; the image fetch
                    // is skipped only when the stored timestamp matches and each holds at least
                    // six files.
                    File directory = cw.getDir(hotwireUtil.getScreenOrientation(this), Context.MODE_PRIVATE);
                    File directoryLand = cw.getDir(hotwireUtil.getScreenOrientation(this), Context.MODE_PRIVATE);
                    // Entry 0 is read as the onboarding image URL and entry 1 as its update
                    // timestamp. A first or changed timestamp is stored and images fetched through
                    // setBaseUrlOnBoarding; a matching timestamp refetches only when fewer than
                    // six files are on disk. With a single entry, get(1) throws and the catch has
                    // no branch for this id.
                    if (dataApiinfo != null && dataApiinfo.getAppKeyValues() != null && dataApiinfo.getAppKeyValues().size() > 0) {
                        String imgUpdateTimestamp = "";
                        if (dataApiinfo.getAppKeyValues().get(1).getValue() != null) {
                            imgUpdateTimestamp = dataApiinfo.getAppKeyValues().get(1).getValue();
                        }
                        if (!sharedPreference.getImageUpdateTimeStamp().equals("")) {
                            if (sharedPreference.getImageUpdateTimeStamp().equalsIgnoreCase(imgUpdateTimestamp)) {
                                if (directoryLand.list().length >= 6 && directory.list().length >= 6) {
                                } else {
                                    String imgUrl = "";
                                    if (dataApiinfo.getAppKeyValues().get(0).getValue() != null) {
                                        imgUrl = dataApiinfo.getAppKeyValues().get(0).getValue();
                                    }
                                    if (imgUrl != null && !imgUrl.equals("")) {
                                        setBaseUrlOnBoarding(imgUrl);
                                    }
                                }
                            } else {
                                sharedPreference.setImageUpdateTimeStamp(imgUpdateTimestamp);
                                String imgUrl = "";
                                if (dataApiinfo.getAppKeyValues().get(0).getValue() != null) {
                                    imgUrl = dataApiinfo.getAppKeyValues().get(0).getValue();
                                }
                                if (imgUrl != null && !imgUrl.equals("")) {
                                    setBaseUrlOnBoarding(imgUrl);
                                }
                            }
                        } else {
                            sharedPreference.setImageUpdateTimeStamp(imgUpdateTimestamp);
                            String imgUrl = "";
                            if (dataApiinfo.getAppKeyValues().get(0).getValue() != null) {
                                imgUrl = dataApiinfo.getAppKeyValues().get(0).getValue();
                            }
                            if (imgUrl != null && !imgUrl.equals("")) {
                                setBaseUrlOnBoarding(imgUrl);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Fallbacks keep the chain moving when a reply cannot be handled: an update-reply
            // failure goes on to the account check when logged in, else to the hand-off, and a
            // statement failure starts the update check.
            e.printStackTrace();
            if (requestId == APP_UPDATE_SERVICE_REQUEST_ID) {
                if (sharedPreference.getLoginStatus()) {
                    checkAccountStatus();
                } else {
                    moveToNextActivity();
                }
            } else if (requestId == BILL_STATEMENT_INFO_REQUEST_ID) {
                getAppUpdationDetails();
            } else if (requestId == APP_INFO_ID) {
                moveToAccountSetupActivity();
            }
        }
    }

    /**
     * Clears the re-refresh flag, saves the account details, and when the stored switch-account
     * flag is false fetches it, leaving the hand-off to that reply. When the flag is already true,
     * the hand-off happens here, but only if site, customer and property data are present with a
     * site division code.
     */
    private void handleUserAccountResponse(HotwireBaseResponse jsonObject) {
        AccountStatusResponse.Data mAccountStatusResponse =
                ((AccountStatusResponse) jsonObject).getData();
        sharedPreference.setReRefreshTokem(false);
        hotwireUtil.saveUserAccountDetailsToSharedPreferences(this, mAccountStatusResponse);
        if (!sharedPreference.getUserHasSwitchAccountStatus()) {
            accountSatusService();
        }
        if (mAccountStatusResponse != null) {
            AccountStatusResponse.SiteData siteData = mAccountStatusResponse.getAccountData().getSiteData();
            AccountStatusResponse.CustomerData customerData = mAccountStatusResponse.getCustomerData();
            AccountStatusResponse.PropertyData propertyData = mAccountStatusResponse.getPropertyData();
            if (siteData != null && customerData != null && !TextUtils.isEmpty(siteData.getDivisionCode()) && propertyData != null) {
                hotwireUtil.saveAppUserTypeNew(this, siteData.getDivisionCode(), propertyData.getDivisionCode(),
                        propertyData.getServiceProviderId(), propertyData.getServiceProviderType(),
                        customerData.getCustClassCode());
                if (sharedPreference.getUserHasSwitchAccountStatus()) {
                    moveToNextActivity();
                }
            }
        }
    }

    /**
     * The offline-screen check runs on every call; the normal hand-off runs only on the first.
     */
    private void moveToNextActivity() {
        if (hotwireUtil.isAndroidAppDisabled()) {
            hotwireUtil.moveToAppOfflineActivity(this);
        } else {
            if (isFirstMove) {
                isFirstMove = false;
                moveToAccountSetupActivity();
            }
        }
    }

    /**
     * Update and other dialogs call
     *
     * @param appUpdateData
     */
    private void parseAppUpdateDetails(AppUpdationResponse.Data appUpdateData) {
        // Chooses whether to open the update screen. Every dialog branch needs a negative
        // compareVersionNames result for the installed version against the store version; branch
        // one also takes type 1 while the splash flag is set, or a Next-click count equal to the
        // stored maximum for any type; the others take type 3 with a skipped version also behind
        // the store version, type 3 with no skip chosen, and type 2. Type-3 dialogs record the
        // store version as skipped. With no dialog the chain goes on to the account check or
        // hand-off.
        String storeVersion = "";
        int compareRespVersionSkipVersionResult = 0;
        HotwireApplication.getInstance().data = appUpdateData;
        sharedPreference.setMaxNextCount(appUpdateData.getAndroidAppVersion().getMaxNextCount());
        String updateType = appUpdateData.getAndroidAppVersion().getUpdateType();
        int compareRespVersionResult = 0;
        PackageManager manager = getPackageManager();
        try {
            // If the package lookup fails, the installed version is compared as an empty string.
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            storeVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            storeVersion = "";
        }
        compareRespVersionResult = hotwireUtil.compareVersionNames(storeVersion, appUpdateData.getAndroidAppVersion().getStoreVersion());
        //Skip Update popup
        if (!sharedPreference.getSkipAppVersion().equalsIgnoreCase("")) {
            compareRespVersionSkipVersionResult = hotwireUtil.compareVersionNames(sharedPreference.getSkipAppVersion(), appUpdateData.getAndroidAppVersion().getStoreVersion());
        }

        // && binds tighter than ||, so this reads (behind, type 1, splash visible) or (behind,
        // Next clicks equal the maximum).
        if (compareRespVersionResult < 0 && !updateType.equalsIgnoreCase("") &&
                updateType.equalsIgnoreCase("1") && HotwireApplication.getInstance().isSplashScreenVisible ||
                compareRespVersionResult < 0 && sharedPreference.getNextButtonClick() == sharedPreference.getMaxNextCount()) {

            if (updateType.equalsIgnoreCase("3")) {
                sharedPreference.setSkipAppVersion(appUpdateData.getAndroidAppVersion().getStoreVersion());
            }
            showUpdateDialog(appUpdateData);

        } else if (compareRespVersionResult < 0 && !updateType.equalsIgnoreCase("") &&
                updateType.equalsIgnoreCase("3") && compareRespVersionSkipVersionResult < 0 && HotwireApplication.getInstance().isSplashScreenVisible) {
            if (updateType.equalsIgnoreCase("3")) {
                sharedPreference.setSkipAppVersion(appUpdateData.getAndroidAppVersion().getStoreVersion());
            }
            showUpdateDialog(appUpdateData);

        } else if (!updateType.equalsIgnoreCase("") &&
                updateType.equalsIgnoreCase("3") && !sharedPreference.getAppUpdationSkip() &&
                compareRespVersionResult < 0 && HotwireApplication.getInstance().isSplashScreenVisible) {
            if (updateType.equalsIgnoreCase("3")) {
                sharedPreference.setSkipAppVersion(appUpdateData.getAndroidAppVersion().getStoreVersion());
            }
            showUpdateDialog(appUpdateData);
        } else if (compareRespVersionResult < 0 && !updateType.equalsIgnoreCase("") &&
                updateType.equalsIgnoreCase("2") && HotwireApplication.getInstance().isSplashScreenVisible) {
            if (updateType.equalsIgnoreCase("3")) {
                sharedPreference.setSkipAppVersion(appUpdateData.getAndroidAppVersion().getStoreVersion());
            }
            showUpdateDialog(appUpdateData);
        } else {
            if (sharedPreference.getLoginStatus()) {
                checkAccountStatus();
            } else {
                moveToNextActivity();

            }


        }
    }

    /**
     * Without a deep-link page, a logged-in user waits for the stbResponse broadcast registered
     * before Load_STBList and a signed-out user goes to the intro slider; with one,
     * navigateToPageBranch decides. A repeated call only sets the splash-API flag when the page
     * mentions eventId or messageId.
     */
    private void moveToAccountSetupActivity() {
        if (!isHomeNavigated) {
            isHomeNavigated = true;
            HotwireUtil.saveLogToLocal(this, TAG, "moveToAccountSetupActivity");
            hotwireUtil.logs("analyse", " moveToAccountSetupActivity");
            if (isFromBranch == false || pageToRedirect == null || pageToRedirect.equals("")) {
                if (isUserLoggedIn()) {
                    Logger.getInstance().LogD(TAG, "moveToAccountSetupActivity - AfterLoggedIn");
                    HotwireUtil.saveLogToLocal(this, TAG, "Before Register Receiver");
                    // Registered before Load_STBList starts, so the broadcast it leads to has a
                    // receiver waiting.
                    registerreciever();
                    HotwireUtil.saveLogToLocal(this, TAG, "After Register Receiver");
                    hotwireUtil.logs("analyse stbTest", " reg Reciever");
                    HotwireUtil.saveLogToLocal(this, TAG, "Before Load_STBList");
                    hotwireUtil.Load_STBList(this);
                    HotwireUtil.saveLogToLocal(this, TAG, "After Load_STBList");
                } else {
                    hotwireUtil.hideProgressDialogUpgrade();
                    openIntroSliderActivity();
                }
            } else {
                hotwireUtil.hideProgressDialogUpgrade();
                if (hotwireUtil.isnotempty(pageToRedirect) == true) {
                    navigateToPageBranch(pageToRedirect);
                }
                hotwireUtil.logs("analyse 4 ", pageToRedirect);
            }
        } else {
            if (hotwireUtil.isnotempty(pageToRedirect) == true && (pageToRedirect.contains("eventId") == true || pageToRedirect.contains("messageId") == true)) {
                cc.setSplashAPI(true);
            }
        }
    }

    private void openIntroSliderActivity() {
        // The splash finishes so Back does not return to it.
        Intent mIntent = new Intent(SplashActivity.this, IntroSliderActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * Show update dialog to user if some newer version of app is been found
     */
    private void showUpdateDialog(AppUpdationResponse.Data data) {
        // Started for a result so onActivityResult can continue the chain from the result extra.
        Intent intent = new Intent(SplashActivity.this, AppUpdateActivity.class);
        intent.putExtra("appUpdateDetails", data);
        startActivityForResult(intent, APP_UPDATE_REQUEST_CODE);
    }

    private void registerreciever() {
        // Reached at most once per activity, because moveToAccountSetupActivity calls it only
        // behind isHomeNavigated.
        stbReciever = new stbReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stbResponse");
        // API level 33 and above require an export flag for runtime receivers. RECEIVER_NOT_EXPORTED
        // is passed as that flag, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stbReciever, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stbReciever, intentFilter);
        }
    }

    /**
     * Routes failures so the chain can still end in a hand-off: a 404 error type goes to login, an
     * account-switch or other failure to moveToNextActivity (after a token refresh when the
     * message key is session_expired), and a statement failure to the update check, or to a
     * server-error dialog when no error body arrived. The progress dialog stays up for statement
     * failures, which continue the chain.
     */
    @Override
    public void onError(ErrorResponse errorMessage, int requestId) {

        Log.e(TAG, "onError: " + requestId + " " + (errorMessage != null ? errorMessage.getMessage(this) : null));
        try {
            if (requestId != BILL_STATEMENT_INFO_REQUEST_ID && requestId != APP_INFO_ID) {
                hideProgressDialog();
            }
            if (errorMessage != null && errorMessage.getType() != null
                    && errorMessage.getType().equals("404")) {
                attemptLogin(false);
            } else {
                if (requestId == ACCOUNT_STATUS_SERVICE_REQUEST_ID) {
                    moveToNextActivity();
                } else if (requestId == BILL_STATEMENT_INFO_REQUEST_ID) {
                    if (errorMessage != null)
                        getAppUpdationDetails();
                    else {
                        hotwireUtil.createDialogNew(this, ERROR_RESPONSE_DIALOG_ID, this,
                                getString(R.string.txt_server_error),
                                getString(R.string.server_response_error_msg),
                                R.string.ok, 0, false).show();
                    }
                } else {
                    if (errorMessage != null) {
                        if ("session_expired".equals(errorMessage.getMessageKey())) {

                            HotwireNetworkRequest.refreshToken(sharedPreference, this);
                        }
                    }
                    moveToNextActivity();
                }
            }
            if (requestId == APP_INFO_ID) {
                moveToAccountSetupActivity();
            }
        } catch (Exception e) {
            // If routing itself throws, the hand-off is still attempted.
            Log.e(TAG, "onError: " + e.getMessage());
            e.printStackTrace();
            moveToNextActivity();
            if (requestId == APP_INFO_ID) {
                moveToAccountSetupActivity();
            } else {
                hideProgressDialog();
            }
        }
    }

    @Override
    public void onNOInternet() {
        // Only hides the progress dialog; no request is retried.
        hideProgressDialog();
    }

    @Override
    public void fragmentTitle(String title) {
        toolbar_title.setText(title);
    }

    /**
     * AppUpdateActivity returns result -1 or -2; both continue to the account check when logged
     * in, else the hand-off, and -2 also sets the skip flag that the third update branch checks.
     * Other results and cancelled results take no action here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == APP_UPDATE_REQUEST_CODE) {
                String result = data.getStringExtra("result");
                if (result != null && result.equalsIgnoreCase("-1")) {
                    if (sharedPreference.getLoginStatus()) {
                        checkAccountStatus();
                    } else {
                        moveToNextActivity();
                    }
                } else if (result != null && result.equalsIgnoreCase("-2")) {
                    sharedPreference.setAppUpdationSkip(true);
                    if (sharedPreference.getLoginStatus()) {
                        checkAccountStatus();
                    } else {
                        moveToNextActivity();
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent lets the next initDeepLink, run from onStart, hand its data to
        // Branch.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the progress dialog once the activity is no longer visible.
        hideProgressDialog();
    }

    @Override
    public void onTokenRefreshSuccess(JSONObject jsonObject) {
        // A successful refresh restarts the chain from the statement request, covering launches
        // where handleRefreshToken skipped it.
        if (jsonObject != null) {
            fetchStatementFromServver();
            new common_class(this);
        }
    }

    @Override
    public void onTokenRefreshError(VolleyError errorJson) {

    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {
        // The server-error dialog's OK ends the splash; the dialog id is not checked.
        finish();
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {

    }
}
