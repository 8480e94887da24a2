/*
 * Turns the deep link that opened the app, as reported by Branch's latest referring parameters,
 * into a short endpoint string, and also offers a lookup of single link parameters and a Branch
 * logout wrapper. Each method reaches the Branch instance through the activity's
 * HotwireApplication and picks the link key the same way: "+referrer" when present, otherwise
 * "~referring_link". The endpoint is the link's last path segment, or the whole link for community
 * message, event and menu links. When no link key exists, it falls back to the web-view endpoint
 * kept in HotwireSharedPreference. logout empties that stored endpoint once Branch finishes
 * logging out without error. Of the string constants, the methods here read only the two link keys
 * and the three type markers.
 */
package com.cyvafen.fision.util;

import android.app.Activity;
import android.net.Uri;

import com.cyvafen.fision.application.HotwireApplication;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchIOUtils {

    /**
     * Parameter key read for the link when the referring parameters carry no REFERRER key.
     */
    public static final String NON_BRANCH_LINK = "~referring_link";
    public static final String EQUAL_SYMBOL = "=";
    /**
     * Parameter key preferred over NON_BRANCH_LINK whenever the referring parameters contain it.
     */
    public static final String REFERRER = "+referrer";
    public static final String QUESTION_MARK_SYMBOL = "?";
    public static final String LINK_HELP_FAQ = "help_faq";
    public static final String LINK_BASE_URL = "https://deeplinks.example/";
    public static final String LINK_CUSTOMER_NUMBER = "customerNumber";
    public static final String LINK_ENCRYPTED_CUSTOMER_NUMBER = "encn";
    public static final String LINK_LOGIN = "login";
    public static final String LINK_TVE = "tve";
    public static final String LINK_C_N = "cn";
    public static final String LINK_I_C = "ic";
    public static final String LINK_INVITATION_CODE = "invitationCode";
    public static final String LINK_COMMUNITY = "community";
    public static final String LINK_SPLASH = "open";
    public static final String LINK_SCHEDULED_RSS = "scheduled_rss";
    public static final String LINK_ACCOUNT_INFO = "account_info";
    public static final String LINK_FULL_STATEMENT = "full_statement";
    public static final String LINK_PAYMENT_HISTORY = "payment_history";
    public static final String LINK_MANAGE_AUTOPAY = "manage_autopay";
    public static final String LINK_NOTIFICATION_SETTINGS = "notification_settings";
    public static final String LINK_ACCOUNT_RECOVERY = "account_recovery";
    public static final String LINK_BILL_DELIVERY_OPTIONS = "bill_delivery_options";
    public static final String LINK_HOME_SECURITY = "home_security";
    public static final String LINK_INTERNET = "internet";
    public static final String LINK_VOICE = "voice";
    public static final String LINK_SERVICES = "services";
    public static final String LINK_MY_SERVICES = "my_services";
    public static final String LINK_BULK_SERVICE = "bulk_services";
    public static final String LINK_BILLING_INFO = "billing_info";
    public static final String LINK_BUNDLES = "bundles";
    public static final String LINK_STORED_PAYMENT_METHODS = "stored_payment_methods";
    public static final String LINK_PROFILE = "profile";
    public static final String LINK_MY_FISION = "my_fision";
    public static final String LINK_TELEVISION = "television";
    public static final String LINK_SIGNUP = "signup";
    public static final String LINK_ACCOUNT_MANAGER = "account_manager";
    public static final String LINK_FISION_GO = "fision_go";
    public static final String LINK_FISION_TV = "fision_tv";
    public static final String LINK_FISION_TV_PLUS = "fision_tv_plus";
    public static final String LINK_FISION_TV_CHANNEL_LINEUP = "fision_tv_channel_lineup";
    public static final String LINK_FISION_TV_GUIDE = "fision_tv_guide";
    public static final String LINK_FISION_TV_PAST_RECORDINGS = "fision_tv_recorded_list";
    public static final String LINK_FISION_TV_SERIES_RECORDINGS = "fision_tv_series_list";
    public static final String LINK_FISION_TV_SCHEDULED_RECORDINGS = "fision_tv_scheduled_list";
    public static final String LINK_FISION_TV_RCU = "fision_tv_remote_control";
    public static final String LINK_SUPPORT = "support";
    public static final String LINK_LIVE_CHAT = "live_chat";
    public static final String LINK_EMAIL_CUSTOMER_SERVICE = "email_customer_service";
    public static final String LINK_CALL_CUSTOMER_SERVICE = "call_customer_service";
    public static final String LINK_BILL_PAY = "billpay";
    public static final String LINK_BILLING_STATEMENT = "bill_statement_history";
    public static final String LINK_BILL_PAY_RTW = "billpay_rtw";
    public static final String LINK_SIGNUP_RTW = "signup_rtw";
    public static final String LINK_BILLING_INFO_RTW = "billing_info_rtw";
    public static final String LINK_MANAGE_AUTOPAY_RTW = "manage_autopay_rtw";
    public static final String LINK_SUPPORT_FISION_TV_HELP_VIDEOS = "support_fision_tv_help_videos";
    public static final String LINK_ABOUT = "about";
    public static final String LINK_UNDERSTANDING_YOUR_BILL = "underatanding_your_bill";
    public static final String LINK_INSTALLATION = "installation";
    public static final String LINK_SUPPORT_FISION_TV_NEWS = "support_fision_tv_news";
    public static final String LINK_COMMUNITY_MESSAGES = "community_messages";
    public static final String LINK_COMMUNITY_CALENDAR = "community_calendar";
    public static final String LINK_EVENT_ID = "eventId";
    public static final String LINK_COMMUNITY_MESSAGES_KEY = "messageId";
    /**
     * This value and the two other type= values below are matched as plain substrings of the whole
     * link, not as parsed query parameters, and only when the link has no last path segment.
     */
    public static final String LINK_COMMUNITY_MESSAGES_ID = "type=message";
    public static final String LINK_COMMUNITY_CALENDAR_EVENT_KEY = "eventId";
    public static final String LINK_COMMUNITY_CALENDAR_EVENT_ID = "type=event";
    public static final String LINK_COMMUNITY_MENU_KEY = "menuId";
    public static final String LINK_COMMUNITY_MENU_ID = "type=menu";
    public static final String LINK_MESSAGE_ID = "messageId";
    public static final String LINK_MENU_ID = "menuId";
    public static final String WI_FI = "wi.fi";
    public static final String SERVICE_PRODUCT = "https://provider-site.example/service/products";
    public static final String LINK_GET_HOT_WIRE_WWW = "www.provider-site.example";
    public static final String LINK_GET_HOT_WIRE = "https://provider-site.example/";
    public static final String LINK_GET_HOT_WIRE1 = "https://www.provider-site.example/";
    public static final String DEFAULT = "default";
    public static final String TERMS = "terms";

    /**
     * Returns the endpoint for the latest deep link, or an empty string when there is none or
     * reading fails; unlike the two-argument overload, it can also read the link from the branch
     * object the application stored.
     */
    public static String getLatestLinkEndPoint(Activity activity) {

        // Since && binds before ||, the block is entered when the activity and its Branch instance
        // both exist, or whenever the application's stored branch object is null.
        if (activity != null &&
                ((HotwireApplication) activity.getApplication()).getBranch() != null
                || HotwireApplication.getInstance().getBranchObject() == null
        ) {
            JSONObject referringParam = ((HotwireApplication) activity.getApplication()).getBranch()
                    .getLatestReferringParams();

            // fall back to the branch object kept by the application when no referring params are present
            if (referringParam == null || referringParam.toString().equals("{}")) {
                referringParam = HotwireApplication.getInstance().getBranchObject();
            }

            // The key defaults to the referring link and switches to REFERRER when that key
            // exists; a null parameter object keeps the default and later reaches the stored
            // web-view endpoint.
            String refferingKey = NON_BRANCH_LINK;

            if (referringParam != null) {
                if (referringParam.has(REFERRER)) {
                    refferingKey = REFERRER;
                }
            }

            try {
                if (referringParam != null && referringParam.has(refferingKey)) {
                    // A link with a path yields its final segment, so a link whose path is
                    // /billpay gives billpay.
                    if (Uri.parse(referringParam.getString(refferingKey)).getLastPathSegment() != null
                            && Uri.parse(referringParam.getString(refferingKey)).getLastPathSegment().length() > 0) {
                        return Uri.parse(referringParam.getString(refferingKey)).getLastPathSegment();
                    } else if (referringParam.getString(refferingKey).contains(LINK_COMMUNITY_MESSAGES_ID)
                            || referringParam.getString(refferingKey).contains(LINK_COMMUNITY_CALENDAR_EVENT_ID)
                            || referringParam.getString(refferingKey).contains(LINK_COMMUNITY_MENU_ID)) {
                        // A link with no path whose query holds type=message, type=event or
                        // type=menu is returned whole, query included.
                        return referringParam.getString(refferingKey);
                    } else {
                        // Any other pathless link, such as the bare base URL, gives an empty
                        // endpoint.
                        return "";
                    }
                } else {
                    // With no link key in the parameters, or no parameters at all, the endpoint
                    // last stored for the web view is returned instead; logout empties it.
                    return new HotwireSharedPreference(activity).getWebViewEndPoint();
                }
            } catch (JSONException e) {
                // A JSONException is printed and the method falls through to the empty string at
                // the end.
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Returns the value under Key from the latest referring parameters, but only when those
     * parameters also hold a link key; otherwise, or without an activity or Branch instance, it
     * returns an empty string. The stored branch object is not consulted here.
     */
    public static String getMessageId(Activity activity, String Key) {

        if (activity != null &&
                ((HotwireApplication) activity.getApplication()).getBranch() != null
        ) {
            JSONObject referringParam = ((HotwireApplication) activity.getApplication()).getBranch()
                    .getLatestReferringParams();
            String refferingKey = NON_BRANCH_LINK;

            if (referringParam != null) {
                if (referringParam.has(REFERRER)) {
                    refferingKey = REFERRER;
                }
            }

            try {
                // Requiring the link key means a Key present without either link key still gives
                // an empty string.
                if (referringParam != null && referringParam.has(refferingKey) && referringParam.has(Key)) {
                    return referringParam.getString(Key);


                } else {
                    return "";


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Follows the same endpoint rules as the one-argument overload, except that the stored branch
     * object is never used as a fallback and an encrypted deep link saved in the preference takes
     * precedence.
     */
    public static String getLatestLinkEndPoint(Activity activity, HotwireSharedPreference hotwireSharedPreference) {

        if (activity != null &&
                ((HotwireApplication) activity.getApplication()).getBranch() != null
        ) {
            JSONObject referringParam = ((HotwireApplication) activity.getApplication()).getBranch()
                    .getLatestReferringParams();
            String refferingKey = NON_BRANCH_LINK;

            if (referringParam != null) {
                if (referringParam.has(REFERRER)) {
                    refferingKey = REFERRER;
                }
            }

            // The encrypted link wins over Branch's parameters, but it is only reached once the
            // activity and Branch checks pass, so without a Branch instance the result is still
            // empty.
            if (hotwireSharedPreference != null && hotwireSharedPreference.getIsEncryptedDeepLink()) {
                return hotwireSharedPreference.getEncryptedDeepLink();
            }

            try {
                if (referringParam != null && referringParam.has(refferingKey)) {
                    if (Uri.parse(referringParam.getString(refferingKey)).getLastPathSegment() != null
                            && Uri.parse(referringParam.getString(refferingKey)).getLastPathSegment().length() > 0) {
                        return Uri.parse(referringParam.getString(refferingKey)).getLastPathSegment();
                    } else if (referringParam.getString(refferingKey).contains(LINK_COMMUNITY_MESSAGES_ID)
                            || referringParam.getString(refferingKey).contains(LINK_COMMUNITY_CALENDAR_EVENT_ID)
                            || referringParam.getString(refferingKey).contains(LINK_COMMUNITY_MENU_ID)) {
                        return referringParam.getString(refferingKey);
                    } else {
                        return "";
                    }
                } else {
                    // Here a new HotwireSharedPreference is built from the activity rather than
                    // the one passed in, which may be null.
                    return new HotwireSharedPreference(activity).getWebViewEndPoint();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Logs the current user out of Branch and reports through the listener; if the activity, its
     * Branch instance or the listener is null, nothing happens and the listener is never called.
     */
    public static void logout(final Activity activity, final BranchIOLogoutListener branchIOLogoutListener) {
        if (activity == null ||
                ((HotwireApplication) activity.getApplication()).getBranch() == null
                || branchIOLogoutListener == null)
            return;
        ((HotwireApplication) activity.getApplication()).getBranch().logout(new Branch.LogoutStatusListener() {
            @Override
            public void onLogoutFinished(boolean success, BranchError error) {
                // With an error the listener is not called at all; without one, it gets Branch's
                // success flag and the stored web-view endpoint is then set to an empty string.
                if (error == null) {
                    branchIOLogoutListener.onLogout(success);
                    new HotwireSharedPreference(activity).setWebViewEndPoint("");
                }
            }
        });
    }

    /**
     * Callback for logout; it receives Branch's success flag only when the logout finished without
     * error.
     */
    public interface BranchIOLogoutListener {
        void onLogout(boolean isLogedOut);
    }
}
