/*
 * Wraps the app's key-value preference store, reached through the AbsPrefs base class, with typed
 * getters and setters for session, account, billing, property, deep-link and setup state; each
 * accessor pair reads and writes one fixed key and falls back to a fixed default when nothing is
 * stored. All accessors share that single store, so a value is visible to every instance built on
 * the same context, and getters return only defaults until the matching setter has run.
 * loadScreenOfFirstLoginFlow reads the setup flags written by the other setters to choose the next
 * setup screen or activity. Two menu objects are kept as JSON strings through Gson.
 */
package com.cyvafen.fision.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.account_setup.MobileNumberNotVerifiedFragment;
import com.cyvafen.fision.fragment.account_setup.PinFragment;
import com.cyvafen.fision.fragment.account_setup.SetupEmailFragment;
import com.cyvafen.fision.fragment.account_setup.SetupEmailVerificationFragment;
import com.cyvafen.fision.fragment.account_setup.SetupGetstartedAfterFirstLoginFragment;
import com.cyvafen.fision.fragment.account_setup.SetupMobileNumberFragment;
import com.cyvafen.fision.fragment.account_setup.SetupSecurityQuestion;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.response_models_v2.community.FirstLevelMenu;
import com.cyvafen.fision.response_models_v2.community.SecondLevelMenu;

/**
 * SharedPreference class to store user information
 */
public class HotwireSharedPreference extends AbsPrefs implements Const {

    /**
     * Key for the MDU id; with its empty default, getMduId returns "" until setMduId has stored a
     * value.
     */
    private static final String MDU_ID = "mdu_id";
    private static final String PREF_DEFAULT_MDU_ID = "";

    /**
     * Public so other code can refer to the same key strings; each holds one menu object
     * serialized to JSON by storeFirstLevelMenu or storeSecondLevelMenu.
     */
    public static final String FISION_TV_PLUS_FIRST_LEVEL_MENU = "FISION_TV_PLUS_FIRST_LEVEL_MENU";
    public static final String FISION_TV_PLUS_SECOND_LEVEL_MENU = "FISION_TV_PLUS_SECOND_LEVEL_MENU";

    /**
     * Key for the portal platform; getCommunityPortalPlatform returns the "MR" default below
     * whenever this key has never been written.
     */
    private static final String COMMUNITY_PORTAL_PLATFORM = "COMMUNITY_PLATFORM";
    private static final String PREF_DEFAULT_PORTAL_PLATFORM = "MR";

    /**
     * Public phone-number keys; their getters fall back to a fixed number string, not to an empty
     * string, when nothing is stored.
     */
    public static final String OFFICE_PHONE_NUMBER = "office_phone_number";

    public static final String SALES_PHONE_NUMBER = "sales_phone_number";

    private static final String SURVEY_SCHEDULING_NUMBER = "survey_scheduling_number";

    /**
     * Holds whichever of invitation code or customer number the user entered, as one string under
     * a single key.
     */
    public static final String  INVITATION_CODE_CUSTOMER_NUMBER= "invitation_code_customer_number";

    public static final String PREF_STATUS_DESC= "status_desc";

    private static final String HIDE_OUTAGE = "hide_outage";

    private static final String OUTAGE_TITLE = "outage";

    /**
     * Defaults to false, so getLatestAppInstalled reports false on a fresh install until
     * setLatestAppInstalled(true) runs.
     */
    private static final String LATEST_VERSION_INSTALLED = "latest_version_installed";
    private static final boolean IS_LATEST_VERSION_INSTALLED = false;

    public static final String DIVISION_CODE = "division_code";

    /**
     * Stored as a single opaque string; the class does not parse it.
     */
    private static final String AUTO_PAY_BAD_CARD_DETAILS = "autoPayBadCardDetails";

    private static final String CALENDAR_PERMISSION_GRANTED = "calendar_permission_granted";

    private static final String CAMERA_PERMISSION_GRANTED = "camera_permission_granted";

    /**
     * Public deep-link keys: the link text and a boolean saying whether one is pending are kept
     * under separate keys and must be set and read as a pair.
     */
    public static final String ENCRYPTED_DEEP_LINK = "secondDeepLink";//secondDeepLink

    public static final String IS_ENCRYPTED_DEEP_LINK = "isSecondDeepLink";//isSecondDeepLink

    public static final String DEEP_LINK_FLOW_KEY = "DEEP_LINK_FLOW_KEY";

    private static final String WEB_VIEW_END_POINT = "web_view_end_point";

    /**
     * The auto-pay, auto-debit, e-check and card permission values below are all stored as strings
     * with an empty-string default, not as booleans, so callers compare their text.
     */
    private static final String PREF_AUTO_PAY_CARD_ACTIVE = "auto_pay_card_active";

    private static final String PREF_AUTO_PAY_CARD_ALLOWED = "auto_pay_card_allowed";

    private static final String PREF_AUTO_DEBIT_ALLOWED = "auto_debit_allowed";

    private static final String PREF_AUTO_DEBIT_ACTIVE = "auto_debit_active";

    private static final String PREF_AUTO_PAY_ACTIVE = "auto_pay_active";

    /**
     * Only the description key is written; setHouseInfoCode stores its mapped result under
     * PREF_HOUSE_INFO_DESC.
     */
    private static final String PREF_HOUSE_INFO_CODE = "house_info_code";

    private static final String PREF_HOUSE_INFO_DESC = "house_info_description";

    /**
     * These three payment flags are strings whose empty defaults are declared further down with
     * the other string defaults.
     */
    private static final String PREF_IS_AUTO_PAYMENT = "user_is_auto_payment";
    private static final String PREF_IS_ECHECK_FLAG = "user_is_echeck_flag";
    private static final String PREF_IS_EPP_FLAG = "user_is_epp_flag";

    private static final String PREF_E_CHECK_ALLOWED = "e_check_allowed";

    private static final String PREF_PAY_CARD_ALLOWED = "pay_card_allowed";

    /**
     * Empty default for the phone key; hasPhone compares the stored value against "", so this
     * default is what makes hasPhone false before any phone is saved.
     */
    public static final String PREF_DEFAULT_PHONE = "";

    private static final String PREF_PAYMENT_KIND = "payment_kind";

    /**
     * The key string and the accessor names differ: getReRefreshTokemStatus and setReRefreshTokem
     * read and write this key, so anything reading the raw key must use this exact string.
     */
    private static final String PREF_KEY_CUSTOM_LOGIN = "user_login_after_switch_Account";

    private static final boolean PREF_DEFAULT_CUSTOM_LOGIN = false;

    /**
     * The linked customer number and its check flag are separate keys with their own empty and
     * false defaults.
     */
    private static final String PREF_KEY_LINK_CUSTOMER_NUMBER = "link_customer_number";
    private static final String PREF_DEFAULT_LINK_CUSTOMER_NUMBER = "";

    private static final String PREF_KEY_LINK_CUSTOMER_NUMBER_CHECK = "link_customer_number_check";
    private static final boolean PREF_DEFAULT_LINK_CUSTOMER_NUMBER_CHECK = false;

    private static final String IS_USER_ALREADY_REGISTERED = "isUserAlreadyRegistered";

    /**
     * The reset time is kept as a string exactly as supplied, unlike the entered time below, which
     * is a long of milliseconds.
     */
    private static final String PREF_KEY_LAST_PASSWORD_RESET_TIME = "password_time_stamp";
    private static final String PREF_DEFAULT_LAST_PASSWORD_RESET_TIME = "";

    private static final String PREF_KEY_LAST_PASSWORD_ENTERED_TIMESTAMP = "password_entered_stamp";
    /**
     * A default of 0 makes isPasswordNeeded return true until setLastPasswordEnteredTimeToNow has
     * been called, because the gap to the current time is then far above fifteen minutes.
     */
    private static final Long PREF_DEFAULT_LAST_PASSWORD_ENTERED_TIMESTAMP = 0L;

    private static final String PREF_KEY_PHONE = "phone";

    /**
     * Backs isPhoneSkipClick and setPhoneSkipClick even though the key string itself reads
     * differently.
     */
    private static final String SKIP_PHONE_VERIFICATION = "update_type";

    private static final String IS_ENTERED_EMAIL_KEY_LOGIN = "isEnteredEmailthroughLoginFlow";

    private static final String PREF_KEY_PIN = "pin";
    private static final String PREF_DEFAULT_PIN = "";

    private static final String PREF_KEY_LOGIN_STATUS = "login_status";
    private static final boolean PREF_DEFAULT_LOGIN_STATUS = false;

    private static final String PREF_KEY_PAPERLESS_BILLING_STATUS = "paper_less_billing_status";
    private static final boolean PREF_DEFAULT_PAPERLESS_BILLING_STATUS = false;

    private static final String PREF_KEY_PAYMENT_CARD = "payment_card";
    private static final String PREF_DEFAULT_PAYMENT_CARD = "";

    private static final String PREF_KEY_PAYMENT_ACCOUNT = "payment_account";
    private static final String PREF_DEFAULT_PAYMENT_ACCOUNT = "";

    private static final String PREF_KEY_PROPERTY_NAME = "property_name";
    private static final String PREF_DEFAULT_PROPERTY_NAME = "";

    private static final String PREF_KEY_PROPERTY_ADDRESS_ID = "property_address_id";
    private static final String PREF_DEFAULT_PROPERTY_ADDRESS_ID = "";

    private static final String PREF_KEY_PROPERTY_OBJECT = "property_object";
    private static final String PREF_DEFAULT_PROPERTY_OBJECT = "";

    private static final String PREF_KEY_EMAIL_VRIFICATION_STATUS = "email_verification_status";
    private static final boolean PREF_DEFAULT_EMAIL_VERIFICATION_STATUS = false;

    private static final String PREF_KEY_USER_KEY = "userkey";
    private static final String PREF_DEFAULT_USER_KEY = "";

    private static final String PREF_KEY_USER_ID = "id";
    private static final String PREF_DEFAULT_USER_ID = "";

    private static final String PREF_KEY_USER_NAME = "user_name";
    private static final String PREF_DEFAULT_USER_NAME = "";

    /**
     * The key string ends with a space; data written under it can only be read back with this
     * exact string, space included.
     */
    private static final String BUSINESS_NAME = "businessName ";

    /**
     * Distinct from PREF_KEY_LAST_NAME; getCustomerLastName and getLastName read independent
     * values. This key string also ends with a space.
     */
    private static final String LAST_NAME = "lastName ";

    /**
     * Expiry is stored as a long; 0 is returned when no expiry has been saved.
     */
    private static final String PREF_KEY_ACCESS_TOKEN_EXPIRY = "accessTokenExp";
    private static final long PREF_DEFAULT_ACCESS_TOKEN_EXPIRY = 0;

    private static final String PREF_KEY_PROFILE_PIC_URL = "profile_pic_url";
    private static final String PREF_DEFAULT_PROFILE_PIC_URL = "";

    private static final String PREF_KEY_BACKGROUND_PIC_URL = "background_pic_url";
    private static final String PREF_DEFAULT_BACKGROUND_PIC_URL = "";

    private static final String PREF_KEY_BASE_URL = "baseUrl";
    private static final String PREF_DEFAULT_BASE_URL = "";

    /**
     * Integer flag; loadScreenOfFirstLoginFlow treats exactly 1 as first login, and any other
     * value, including this default of 0, as not.
     */
    private static final String PREF_KEY_FIRST_LOGIN = "first_login";
    private static final int PREF_DEFAULT_FIRST_LOGIN = 0;

    private static final String PREF_KEY_MANAGER_NAME = "manager_name";
    private static final String PREF_DEFAULT_MANAGER_NAME = "";

    private static final String PREF_KEY_PP_ACCEPTANCE_STATUS = "pp_acceptance_status";
    private static final boolean PREF_DEFAULT_PP_ACCEPTANCE_STATUS = false;

    private static final String PREF_KEY_TOS_ACCEPTANCE_STATUS = "tos_acceptance_status";
    private static final boolean PREF_DEFAULT_TOS_ACCEPTANCE_STATUS = false;

    private static final String PREF_KEY_PHONE_VEIFICATION_STATUS = "phone_verification_status";
    private static final boolean PREF_DEFAULT_PHONE_VERIFICATION_STATUS = false;

    /**
     * Default for the phone-skip flag is true, so isPhoneSkipClick reports a skip until
     * setPhoneSkipClick(false) is stored.
     */
    private static final boolean PREF_PHONE_VERIFICATION = true;

    private static final String PREF_KEY_IS_SECURITY_QUESTION_SET = "security_question_set";
    private static final boolean PREF_DEFAULT_KEY_IS_SECURITY_QUESTION_SET = false;

    private static final String PREF_KEY_PIN_CREATED_STATUS = "pin_created_status";
    private static final boolean PREF_DEFAULT_KEY_PIN_CREATED_STATUS = false;

    private static final String PREF_KEY_NOTIFICATION_STATUS = "notification_status";
    private static final boolean PREF_DEFAULT_NOTIFICATION_STATUS = false;

    private static final String PREF_KEY_NOTIFICATION_ASKED = "notification_asked";
    private static final boolean PREF_DEFAULT_NOTIFICATION_ASKED = false;

    private static final String PREF_KEY_USER_HAS_SWITCH_ACCOUNT = "user_has_switch_account";
    private static final boolean PREF_DEFAULT_USER_HAS_SWITCH_ACCOUNT_STATUS = false;

    private static final String PREF_KEY_USER_CHANGE_ACCOUNT = "user_done_change_account";
    private static final boolean PREF_DEFAULT_USER_CHANGE_ACCOUNT = false;

    /**
     * Default for isEmailEntered when its key has never been written.
     */
    private static final boolean PREF_ENTERED_EMAIL_KEY_LOGIN = false;

    private static final String PREF_KEY_COMMUNITY = "community";
    private static final String PREF_DEFAULT_COMMUNITY = "";

    private static final String PREF_KEY_ADDRESS_LINE1 = "address_line1";
    private static final String PREF_DEFAULT_ADDRESS_LINE1 = "";

    private static final String PREF_KEY_ADDRESS_LINE2 = "address_line2";
    private static final String PREF_DEFAULT_ADDRESS_LINE2 = "";

    private static final String PREF_KEY_MSA_PROPERTY_ID = "msa_prop_id";
    private static final String PREF_DEFAULT_MSA_PROPERTY_ID = "";

    private static final String PREF_KEY_API_PROPERTY_ID = "api_prop_id";
    private static final String PREF_DEFAULT_API_PROPERTY_ID = "";

    /**
     * Language falls back to "EN" when unset, never to an empty string.
     */
    private static final String PREF_KEY_LANGUAGE = "language";
    private static final String PREF_DEFAULT_LANGUAGE = "EN";

    private static final String PREF_KEY_USER_PROFILE_PIC = "user_profile_pic";
    private static final String PREF_DEFAULT_USER_PROFILE_PIC = "";

    private static final String PREF_KEY_FIRST_NAME = "first_name";
    private static final String PREF_DEFAULT_FIRST_NAME = "";

    private static final String PREF_KEY_LAST_NAME = "last_name";
    private static final String PREF_DEFAULT_LAST_NAME = "";

    private static final String PREF_KEY_MIDDLE_NAME = "middle_name";
    private static final String PREF_DEFAULT_MIDDLE_NAME = "";

    private static final String PREF_KEY_DISPLAY_NAME = "display_name";
    private static final String PREF_DEFAULT_DISPLAY_NAME = "";

    private static final String PREF_KEY_INVITATION_CODE = "invitation_code";
    private static final String PREF_DEFAULT_INVITATION_CODE = "";

    private static final String PREF_KEY_CUSTOMER_NUMBER = "customer_number";
    private static final String PREF_DEFAULT_CUSTOMER_NUMBER = "";

    private static final String PREF_KEY_EMAIL = "email";
    private static final String PREF_DEFAULT_EMAIL = "";

    private static final String PREF_KEY_HOME_PHONE = "home_phone";
    private static final String PREF_DEFAULT_HOME_PHONE = "";

    private static final String PREF_KEY_HEAD_OF_HOUSEHOLD = "head_of_household";
    private static final String PREF_DEFAULT_HEAD_OF_HOUSEHOLD = "";

    private static final String PREF_KEY_ACCESS_TOKEN = "accessToken";
    private static final String PREF_DEFAULT_ACCESS_TOKEN = "";

    private static final String PREF_KEY_PASSWORD = "password";
    private static final String PREF_DEFAULT_PASSWORD = "";

    /**
     * The next-click counter and the maximum count share this default, so both read 0 on a fresh
     * install.
     */
    private static final String PREF_KEY_COUNT_NEXT_UPDATE_KEY = "count_next_update";
    private static final int PREF_DEFAULT_COUNT_NEXT_UPDATE = 0;

    private static final String MAX_COUNT_VALUE = "maxCountValue";

    private static final String PREF_KEY_SITE_ID = "site_id";
    private static final String PREF_DEFAULT_SITE_ID = "";



    private static final String PREF_KEY_IS_IMAGE_UPDATE_TIME_STAMP_KEY = "imageTimeStamp";
    private static final String PREF_DEFAULT_IS_IMAGE_UPDATE_TIME_STAMP = "";


    /**
     * The skip flag and the skipped version string are stored separately and have separate
     * defaults.
     */
    private static final String PREF_KEY_IS_SKIP_APP_STATUS = "is_skip_update_status";
    private static final boolean PREF_DEFAULT_IS_SKIP_update = false;

    private static final String PREF_KEY_MIN_AMOUNT = "min_amount";
    private static final String PREF_DEFAULT_MIN_AMOUNT = "";

    private static final String PREF_KEY_MAX_PAY_ABOVE_TOTAL_DUE = "max_pay_above_total_due";
    private static final String PREF_DEFAULT_MAX_PAY_ABOVE_TOTAL_DUE = "";

    private static final String PREF_KEY_IS_SKIP_APP_VERSION = "is_skip";
    private static final String PREF_DEFAULT_IS_SKIP_VERSION = "";

    /**
     * Empty-string defaults for the e-check, EPP and auto-payment string flags declared near the
     * top.
     */
    private static final String PREF_DEFAULT_IS_ECHECK_FLAG_STATUS = "";

    private static final String PREF_DEFAULT_IS_EPP_FLAG_STATUS = "";

    private static final String PREF_DEFAULT_IS_AUTO_PAYMENT_STATUS = "";

    /**
     * Despite its name, PREF_STATUS_CODE_KEY is the default value returned by getStatusCode, not a
     * key.
     */
    private static final String STATUS_CODE = "statusCode";
    private static final String PREF_STATUS_CODE_KEY = "";

    /**
     * Public empty-string constant for callers that need a blank value.
     */
    public static final String BLANK_STRING = "";

    private static final String PREF_KEY_LIVE_CHAT_GROUP_ID = "live_chat_groupId";

    private static final String PREF_DEFAULT_LIVE_CHAT_GROUP_ID = "";

    private static final String PREF_KEY_LIVE_CHAT_LICENSE_ID = "live_chat_licenceId";

    private static final String PREF_DEFAULT_LIVE_CHAT_LICENSE_ID = "";

    /**
     * Instantiates a new shared preference wrapper.
     *
     * @param context The context.
     */
    public HotwireSharedPreference(final Context context) {
        // The base class sets up the underlying store from this context; every accessor below
        // depends on it.
        super(context);
    }

    public void setOutage(final String outageTitle) {
        setString(OUTAGE_TITLE, outageTitle);
    }

    public String getOutage() {
        // Returns "" when no outage title has been stored.
        return getString(OUTAGE_TITLE, "");
    }

    public void setHideOutage(final boolean hide) {
        setBoolean(HIDE_OUTAGE, hide);
    }

    public boolean getHideOutage() {
        // False by default, so the outage is shown until setHideOutage(true) is stored.
        return getBoolean(HIDE_OUTAGE, false);
    }

    public void setLatestAppInstalled(final boolean installed) {
        setBoolean(LATEST_VERSION_INSTALLED, installed);
    }

    public boolean getLatestAppInstalled() {
        return getBoolean(LATEST_VERSION_INSTALLED, IS_LATEST_VERSION_INSTALLED);
    }

    public void setUserBadCardDetails(final String fees) {
        setString(AUTO_PAY_BAD_CARD_DETAILS, fees);
    }

    public String getUserBadCardDetails() {
        return getString(AUTO_PAY_BAD_CARD_DETAILS, "");
    }


    public String getStatusCode() {
        // Returns the empty-string default when no status code has been saved.
        return getString(STATUS_CODE, PREF_STATUS_CODE_KEY);
    }

    public void setStatusCode(String statusCode) {
        setString(STATUS_CODE, statusCode);
    }

    public String getManagerName() {
        return getString(PREF_KEY_MANAGER_NAME, PREF_DEFAULT_MANAGER_NAME);
    }

    public void setManagerName(final String name) {
        setString(PREF_KEY_MANAGER_NAME, name);
    }


    public String getImageUpdateTimeStamp() {
        return getString(PREF_KEY_IS_IMAGE_UPDATE_TIME_STAMP_KEY, PREF_DEFAULT_IS_IMAGE_UPDATE_TIME_STAMP);
    }

    public void setImageUpdateTimeStamp(String time) {
        setString(PREF_KEY_IS_IMAGE_UPDATE_TIME_STAMP_KEY, time);
    }

    public int getNextButtonClick() {
        // Reads the stored counter; the class itself never increments it, so callers must read,
        // change and write it back through setNextButtonClick.
        return getInt(PREF_KEY_COUNT_NEXT_UPDATE_KEY, PREF_DEFAULT_COUNT_NEXT_UPDATE);

    }

    public void setNextButtonClick(final int next) {
        setInt(PREF_KEY_COUNT_NEXT_UPDATE_KEY,next);
    }


    public int getMaxNextCount() {
        // Uses the same 0 default as the click counter, so the two compare equal on a fresh
        // install.
        return getInt(MAX_COUNT_VALUE, PREF_DEFAULT_COUNT_NEXT_UPDATE);


    }

    public void setMaxNextCount(final int value) {
        setInt(MAX_COUNT_VALUE,value);
    }

    public String getSkipAppVersion() {
        // Returns the version string the user chose to skip, or "" when none was stored.
        return getString(PREF_KEY_IS_SKIP_APP_VERSION,PREF_DEFAULT_IS_SKIP_VERSION);
    }

    public void setSkipAppVersion(final String skippedVersion) {
        setString(PREF_KEY_IS_SKIP_APP_VERSION,skippedVersion);
    }

    public boolean getAppUpdationSkip(){
        return getBoolean(PREF_KEY_IS_SKIP_APP_STATUS,PREF_DEFAULT_IS_SKIP_update);
    }

    public void setAppUpdationSkip(final boolean status) {
        setBoolean(PREF_KEY_IS_SKIP_APP_STATUS, status);
    }

    public String getEcheckStatus() {
        // The e-check, EPP and auto-payment flags are strings, so callers must compare the
        // returned text rather than test a boolean.
        return getString(PREF_IS_ECHECK_FLAG, PREF_DEFAULT_IS_ECHECK_FLAG_STATUS);
    }

    public void setEcheckStatus(final String status) {

        setString(PREF_IS_ECHECK_FLAG, status);
    }

    public String getEPPStatus() {
        return getString(PREF_IS_EPP_FLAG, PREF_DEFAULT_IS_EPP_FLAG_STATUS);
    }

    public void setEPPStatus(final String status) {

        setString(PREF_IS_EPP_FLAG, status);
    }


    public String getAutoPaymentStatus() {
        return getString(PREF_IS_AUTO_PAYMENT, PREF_DEFAULT_IS_AUTO_PAYMENT_STATUS);
    }

    public void setAutoPaymentStatus(String status) {
        setString(PREF_IS_AUTO_PAYMENT, status);
    }


    public boolean getPaperlessBillingStatus() {
        // False until setPaperlessBillingStatus(true) is stored.
        return getBoolean(PREF_KEY_PAPERLESS_BILLING_STATUS, PREF_DEFAULT_PAPERLESS_BILLING_STATUS);
    }

    public void setPaperlessBillingStatus(final boolean status) {
        setBoolean(PREF_KEY_PAPERLESS_BILLING_STATUS, status);
    }

    public boolean getUserHasSwitchAccountStatus() {
        return getBoolean(PREF_KEY_USER_HAS_SWITCH_ACCOUNT, PREF_DEFAULT_USER_HAS_SWITCH_ACCOUNT_STATUS);
    }

    public void setUserHasSwitchAccountStatus(final boolean status) {
        setBoolean(PREF_KEY_USER_HAS_SWITCH_ACCOUNT, status);
    }

    public String getPaymentCards() {
        // Card and account data are held as single strings; any structure inside them is up to the
        // caller.
        return getString(PREF_KEY_PAYMENT_CARD, PREF_DEFAULT_PAYMENT_CARD);
    }

    public void setPaymentCards(String card) {
        setString(PREF_KEY_PAYMENT_CARD, card);
    }

    public String getPaymentAccounts() {
        return getString(PREF_KEY_PAYMENT_ACCOUNT, PREF_DEFAULT_PAYMENT_ACCOUNT);
    }

    public void setPaymentAccounts(String card) {
        setString(PREF_KEY_PAYMENT_ACCOUNT, card);
    }


    public String getLinkCustomerNumber(){
        // Empty string means no linked customer number has been stored.
        return getString(PREF_KEY_LINK_CUSTOMER_NUMBER, PREF_DEFAULT_LINK_CUSTOMER_NUMBER);
    }

    public void setLinkCustomerNumber(final String customerNumber){
        setString(PREF_KEY_LINK_CUSTOMER_NUMBER, customerNumber);
    }


    public boolean getLinkCustomerNumberCheck(){
        return getBoolean(PREF_KEY_LINK_CUSTOMER_NUMBER_CHECK, PREF_DEFAULT_LINK_CUSTOMER_NUMBER_CHECK);
    }

    public void setLinkCustomerNumberCheck(final boolean check){
        setBoolean(PREF_KEY_LINK_CUSTOMER_NUMBER_CHECK, check);
    }



    public boolean isUserAlreadyRegistered() {
        // Delegates to a base-class helper rather than getBoolean, so the default applied when the
        // key is absent is decided there.
        return getUserAlreadyRegisteredValue(IS_USER_ALREADY_REGISTERED);
    }

    public void setUserAlreadyRegistered(final boolean value) {
        setBoolean(IS_USER_ALREADY_REGISTERED, value);
    }

    public void clearUserAlreadyRegistered() {
        // Removes the key entirely, so the next isUserAlreadyRegistered call falls back to
        // whatever the base helper returns for a missing key.
        clearPreferenceForKey(IS_USER_ALREADY_REGISTERED);
    }

    public String getLastPasswordResetTime() {
        return getString(PREF_KEY_LAST_PASSWORD_RESET_TIME, PREF_DEFAULT_LAST_PASSWORD_RESET_TIME);
    }

    public void setLastPasswordResetTime(final String timestamp) {
        setString(PREF_KEY_LAST_PASSWORD_RESET_TIME, timestamp);
    }

    public void setLastPasswordEnteredTimeToNow() {
        // Records wall-clock milliseconds; isPasswordNeeded measures against this value.
        setLong(PREF_KEY_LAST_PASSWORD_ENTERED_TIMESTAMP,System.currentTimeMillis());
    }

    /**
     * Compares the last recorded entry time with the current clock and requires a password when
     * they are more than fifteen minutes apart.
     */
    public boolean isPasswordNeeded() {
        final Long last = getLong(PREF_KEY_LAST_PASSWORD_ENTERED_TIMESTAMP,PREF_DEFAULT_LAST_PASSWORD_ENTERED_TIMESTAMP);
        final long now = System.currentTimeMillis();
        // 15 * 60 * 1000 is 900000 ms. Example: entry recorded 10 minutes ago gives a gap of
        // 600000, not above the limit, so false; 20 minutes ago gives 1200000, so true. Math.abs
        // also makes a stored time more than fifteen minutes ahead of the clock count as needing a
        // password.
        return Math.abs(last-now) > 15 * 60 * 1000L;
    }

    public String getCommunity() {
        // Returns "" when no community has been saved.
        return getString(PREF_KEY_COMMUNITY, PREF_DEFAULT_COMMUNITY);
    }

    public void setCommunity(String community) {
        setString(PREF_KEY_COMMUNITY, community);
    }


    public String getAddressLine1() {
        return getString(PREF_KEY_ADDRESS_LINE1, PREF_DEFAULT_ADDRESS_LINE1);
    }

    public void setAddressLine1(String community) {
        setString(PREF_KEY_ADDRESS_LINE1, community);
    }

    public String getAddressLine2() {
        return getString(PREF_KEY_ADDRESS_LINE2, PREF_DEFAULT_ADDRESS_LINE2);
    }

    public void setAddressLine2(String community) {
        setString(PREF_KEY_ADDRESS_LINE2, community);
    }

    public String getMsaPropertyId() {
        // The MSA and API property ids are independent keys; setting one does not update the
        // other.
        return getString(PREF_KEY_MSA_PROPERTY_ID, PREF_DEFAULT_MSA_PROPERTY_ID);
    }

    public void setMsaPropertyId(String msaPropertyId) {
        setString(PREF_KEY_MSA_PROPERTY_ID, msaPropertyId);
    }

    public String getApiPropertyId() {
        return getString(PREF_KEY_API_PROPERTY_ID, PREF_DEFAULT_API_PROPERTY_ID);
    }

    public void setApiPropertyId(String apiPropertyId) {
        setString(PREF_KEY_API_PROPERTY_ID, apiPropertyId);
    }

    public String getLanguage() {
        // Returns "EN" until another language is stored.
        return getString(PREF_KEY_LANGUAGE, PREF_DEFAULT_LANGUAGE);
    }

    public void setLanguage(String language) {
        setString(PREF_KEY_LANGUAGE, language);
    }

    public void setCustomerEmail(String email) {
        // These customer contact setters use inline key strings; the matching getters below must
        // use the same literals, including their exact letter case such as "customer_M_name" and
        // "customer_L_name".
        setString("customerEmail", email);
    }

    public void setCustomerFName(String fName) {
        setString("customer_f_name", fName);
    }

    public void setCustomerMName(String mName) {
        setString("customer_M_name", mName);
    }

    public void setCustomerLName(String lName) {
        setString("customer_L_name", lName);
    }

    public void setHasStatement(String hasStatement) {
        // The has-flags below are strings with an empty default, so an unset flag reads as ""
        // rather than false.
        setString("has_statement", hasStatement);
    }

    public String getHasStatement() {
        return getString("has_statement", "");
    }

    public void setHasFisionTV(String hasFisionTV) {
        setString("hasFisionTV", hasFisionTV);
    }

    public String getHasFisionTV() {
        return getString("hasFisionTV", "");
    }

    public void setHasFisionTVPlus(String hasFisionTVPlus) {
        setString("hasFisionTVPlus", hasFisionTVPlus);
    }

    public String getHasFisionTVPlus() {
        return getString("hasFisionTVPlus", "");
    }

    public void setHasPin(String hasPin) {
        setString("hasPin", hasPin);
    }

    public String getHasPin() {
        return getString("hasPin", "");
    }

    public void setHasSecurityQuestion(String hasSecurityQuestion) {
        setString("hasSecurityQuestion", hasSecurityQuestion);
    }

    public String getHasSecurityQuestion() {
        return getString("hasSecurityQuestion", "");
    }

    public void setHasRgNetsInternet(String hasRgNetsInternet) {
        setString("hasRgNetsInternet", hasRgNetsInternet);
    }

    public String getHasRgNetsInternet() {
        return getString("hasRgNetsInternet", "");
    }

    public void setHasRuckusOneInternet(String hasRuckusOneInternet) {
        setString("hasRuckusOneInternet", hasRuckusOneInternet);
    }

    public String getHasRuckusOneInternet() {
        return getString("hasRuckusOneInternet", "");
    }

    public void setHasInternet(String hasInternet) {
        setString("hasInternet", hasInternet);
    }

    public String getHasInternet() {
        return getString("hasInternet", "");
    }

    public String getCustomerFName() {
        // Reads the same literal key written by setCustomerFName.
        return getString("customer_f_name", "");
    }

    public String getCustomerMName() {
        return getString("customer_M_name", "");
    }

    public String getCustomerLName() {
        return getString("customer_L_name", "");
    }



    public void setCustomerMobile(String customerMobile) {
        setString("customerMobile", customerMobile);
    }

    public void setCustomerHomeNumber(String customerHomeNumber) {
        setString("customerHome", customerHomeNumber);
    }


    public String getCustomerEmail() {
        // Reads the literal key written by setCustomerEmail, separate from PREF_KEY_EMAIL used by
        // getEmail and hasEmail.
        return getString("customerEmail", "");
    }

    public String getCustomerMobile() {
        return getString("customerMobile", "");
    }

    public String getCustomerHomeNumber() {
        // Reads "customerHome", the key written by setCustomerHomeNumber, which is separate from
        // PREF_KEY_HOME_PHONE.
        return getString("customerHome", "");
    }



    public String getProfilePicUrl() {
        return getString(PREF_KEY_PROFILE_PIC_URL, PREF_DEFAULT_PROFILE_PIC_URL);
    }

    public void setProfilePicUrl(final String url) {
        setString(PREF_KEY_PROFILE_PIC_URL, url);
    }

    public String getBackgroundPicUrl() {
        return getString(PREF_KEY_BACKGROUND_PIC_URL, PREF_DEFAULT_BACKGROUND_PIC_URL);
    }

    public void setBackgroundPicUrl(final String url) {
        setString(PREF_KEY_BACKGROUND_PIC_URL, url);
    }

    public String getBaseUrl() {
        // Returns "" until a base URL is stored; callers building requests must handle that empty
        // value.
        return getString(PREF_KEY_BASE_URL, PREF_DEFAULT_BASE_URL);
    }

    public void setBaseUrl(final String url) {
        setString(PREF_KEY_BASE_URL, url);
    }

    public String getAccessToken() {
        // Returns "" when no token has been stored.
        return getString(PREF_KEY_ACCESS_TOKEN, PREF_DEFAULT_ACCESS_TOKEN);
    }

    public void setAccessToken(final String authToken) {
        setString(PREF_KEY_ACCESS_TOKEN, authToken);
    }

    public long getAccessTokenExp() {
        // Returns 0 when no expiry has been stored.
        return getLong(PREF_KEY_ACCESS_TOKEN_EXPIRY, PREF_DEFAULT_ACCESS_TOKEN_EXPIRY);
    }

    public void setAccessTokenExp(final long timeStamp) {
        setLong(PREF_KEY_ACCESS_TOKEN_EXPIRY, timeStamp);
    }

    public String getPassword() {
        return getString(PREF_KEY_PASSWORD, PREF_DEFAULT_PASSWORD);
    }

    public void setPassword(final String password) {
        setString(PREF_KEY_PASSWORD,password);
    }

    public String getUserId() {
        return getString(PREF_KEY_USER_ID, PREF_DEFAULT_USER_ID);
    }

    public void setUserId(final String userId) {
        setString(PREF_KEY_USER_ID, userId);
    }

    public void setUserkey(final String userkey) {
        setString(PREF_KEY_USER_KEY, userkey);
    }

    public String getUsekey() {
        // Reads the same key that setUserkey writes.
        return getString(PREF_KEY_USER_KEY,PREF_DEFAULT_USER_KEY);
    }

    public String getInvitationCode() {
        return getString(PREF_KEY_INVITATION_CODE, PREF_DEFAULT_INVITATION_CODE);
    }

    public void setInvitationCode(final String invitationCode) {
        setString(PREF_KEY_INVITATION_CODE, invitationCode);
    }

    public String getCustomerNumber() {
        // getTIVOCustomerNumber reads this same key, so both return the same value.
        return getString(PREF_KEY_CUSTOMER_NUMBER, PREF_DEFAULT_CUSTOMER_NUMBER);
    }

    public void setCustomerNumber(final String customerNumber) {
        setString(PREF_KEY_CUSTOMER_NUMBER, customerNumber);
    }


    public String getCustomerBusinessName() {
        // Reads the key whose string ends with a space; see BUSINESS_NAME.
        return getString(BUSINESS_NAME, "");
    }

    public void setCustomerBusinessName(final String businessName) {
        setString(BUSINESS_NAME, businessName);
    }


    public String getCustomerLastName() {
        // Independent of getLastName, which uses PREF_KEY_LAST_NAME.
        return getString(LAST_NAME, "");
    }

    public void setCustomerLastName(final String lastName) {
        setString(LAST_NAME, lastName);
    }



    public String getSiteId() {
        return getString(PREF_KEY_SITE_ID, PREF_DEFAULT_SITE_ID);
    }

    public void setSiteId(final String siteId) {
        setString(PREF_KEY_SITE_ID, siteId);
    }

    public String getUserName() {
        return getString(PREF_KEY_USER_NAME, PREF_DEFAULT_USER_NAME);
    }

    public void setUserName(final String userName) {
        setString(PREF_KEY_USER_NAME, userName);
    }

    public String getFirstName() {
        return getString(PREF_KEY_FIRST_NAME, PREF_DEFAULT_FIRST_NAME);
    }

    public void setFirstName(final String firstName) {
        setString(PREF_KEY_FIRST_NAME, firstName);
    }


    public String getMiddleName() {
        return getString(PREF_KEY_MIDDLE_NAME, PREF_DEFAULT_MIDDLE_NAME);
    }

    public void setMiddleName(final String middleName) {
        setString(PREF_KEY_MIDDLE_NAME, middleName);
    }


    public String getDisplayName() {
        return getString(PREF_KEY_DISPLAY_NAME, PREF_DEFAULT_DISPLAY_NAME);
    }

    public void setDisplayName(final String displayName) {
        setString(PREF_KEY_DISPLAY_NAME, displayName);
    }


    public String getLastName() {
        return getString(PREF_KEY_LAST_NAME, PREF_DEFAULT_LAST_NAME);
    }

    public void setLastName(final String lastName) {
        setString(PREF_KEY_LAST_NAME, lastName);
    }

    public String getHomePhone() {
        return getString(PREF_KEY_HOME_PHONE, PREF_DEFAULT_HOME_PHONE);
    }

    public void setHomePhone(final String homePhone) {
        // The number is passed through getValidNumber before saving, so getHomePhone returns that
        // result, not necessarily the exact input.
        setString(PREF_KEY_HOME_PHONE, HotwireUtil.getValidNumber(homePhone));
    }

    public String getPin() {
        return getString(PREF_KEY_PIN, PREF_DEFAULT_PIN);
    }

    public void setPin(final String pin) {
        setString(PREF_KEY_PIN, pin);
    }

    public String getHeadOfHousehold() {
        return getString(PREF_KEY_HEAD_OF_HOUSEHOLD, PREF_DEFAULT_HEAD_OF_HOUSEHOLD);
    }

    public void setHeadOfHousehold(final String headOfHousehold) {
        setString(PREF_KEY_HEAD_OF_HOUSEHOLD, headOfHousehold);
    }



    public String getPropertyName() {
        return getString(PREF_KEY_PROPERTY_NAME, PREF_DEFAULT_PROPERTY_NAME);
    }

    public void setPropertyName(final String propertyName) {
        setString(PREF_KEY_PROPERTY_NAME, propertyName);
    }


    public String getPropertyAddressId() {
        return getString(PREF_KEY_PROPERTY_ADDRESS_ID, PREF_DEFAULT_PROPERTY_ADDRESS_ID);
    }

    public void setPropertyAddressId(final String propertyAddressId) {
        setString(PREF_KEY_PROPERTY_ADDRESS_ID, propertyAddressId);
    }


    public String getPropertyObject() {
        // Returns the stored string as is; this class does not parse it into an object.
        return getString(PREF_KEY_PROPERTY_OBJECT, PREF_DEFAULT_PROPERTY_OBJECT);
    }

    public void setPropertyObject(final String propertyObject) {
        setString(PREF_KEY_PROPERTY_OBJECT, propertyObject);
    }


    public String getUserProfilePic() {
        return getString(PREF_KEY_USER_PROFILE_PIC, PREF_DEFAULT_USER_PROFILE_PIC);
    }

    public void setUserProfilePic(final String image) {
        setString(PREF_KEY_USER_PROFILE_PIC, image);
    }

    public void setFirstTimeLoginStatus(final int status) {
        // loadScreenOfFirstLoginFlow routes to the get-started screen only when this value is
        // exactly 1.
        setInt(PREF_KEY_FIRST_LOGIN, status);
    }

    public void setPpAcceptance(final boolean status) {
        setBoolean(PREF_KEY_PP_ACCEPTANCE_STATUS, status);
    }

    public void setTosAcceptance(final boolean status) {
        setBoolean(PREF_KEY_TOS_ACCEPTANCE_STATUS, status);
    }

    /**
     * The setup status setters below each write the flag that loadScreenOfFirstLoginFlow checks;
     * they must be stored before that method runs for it to move past the matching step.
     */
    public void setPhoneVerificationStatus(final boolean status) {
        setBoolean(PREF_KEY_PHONE_VEIFICATION_STATUS, status);
    }
    public void setPINCreatedStatus(final boolean status) {
        setBoolean(PREF_KEY_PIN_CREATED_STATUS, status);
    }
    public void setSecurityQuestionStatus(final boolean status) {
        setBoolean(PREF_KEY_IS_SECURITY_QUESTION_SET, status);
    }
    public void setEmailVerificationStatus(final boolean status) {
        setBoolean(PREF_KEY_EMAIL_VRIFICATION_STATUS, status);
    }
    public void setNotificationAskedStatus(final boolean asked) {
        setBoolean(PREF_KEY_NOTIFICATION_ASKED, asked);
    }

    public boolean hasNotificationAskedStatus() {
        // False until setNotificationAskedStatus(true) is stored.
        return getBoolean(PREF_KEY_NOTIFICATION_ASKED, PREF_DEFAULT_NOTIFICATION_ASKED);
    }

    public void setNotificationStatus(final boolean status) {
        setBoolean(PREF_KEY_NOTIFICATION_STATUS, status);
    }

    public boolean getLoginStatus() {
        // False on a fresh install and after setLoginStatus(false).
        return getBoolean(PREF_KEY_LOGIN_STATUS, PREF_DEFAULT_LOGIN_STATUS);
    }

    public void setLoginStatus(final boolean status) {
        setBoolean(PREF_KEY_LOGIN_STATUS, status);
    }

    public boolean getNotificatioStatus() {
        return getBoolean(PREF_KEY_NOTIFICATION_STATUS, PREF_DEFAULT_NOTIFICATION_STATUS);
    }

    /**
     * Picks the next setup step from stored flags: the first unmet condition in the chain wins and
     * shows its fragment through the listener, or starts a new activity and finishes the current
     * one. Requires a non-null listener and an activity; the fragment branches that hide the
     * toolbar expect the activity to be an AccountSetupActivity.
     */
    public void loadScreenOfFirstLoginFlow(FragmentChangeListener fragmentCommunicator, Activity activity) {
        // Runs before any check, so a missing phone is replaced by the result of setPhone("0")
        // before the branches below read hasPhone.
        if (!hasPhone()) {
            setPhone("0");
        }
        // Branch order matters. Example: first-login value 0, email stored but not verified: the
        // get-started and email-entry branches fail and the email verification screen is chosen,
        // even if no PIN exists yet.
        if (isFirstTimeLogin() == 1) {
            fragmentCommunicator.onFragmentChange(new SetupGetstartedAfterFirstLoginFragment(), true,activity.getString(R.string.get_started));
        } else if (!hasEmail()) {
            // The title argument comes from the activity's string resources, so the activity is
            // used here before the null check that follows.
            fragmentCommunicator.onFragmentChange(new SetupEmailFragment(), true,activity.getString(R.string.email_address));
            if (activity != null)
            ((AccountSetupActivity) activity).hideToolbar(false);

        } else if (!isEmailVerified() || !hasEmail()) {
            // Reached only when an email is stored, so the verified flag is what decides this
            // branch.
            fragmentCommunicator.onFragmentChange(new SetupEmailVerificationFragment(), true,activity.getString(R.string.email_address));
            if (activity != null)
            ((AccountSetupActivity) activity).hideToolbar(false);

        } else if (!hasPhone()) {
            fragmentCommunicator.onFragmentChange(new SetupMobileNumberFragment(), true,"" + activity.getString(R.string.mobile_number_str));
            if (activity != null)
            ((AccountSetupActivity) activity).hideToolbar(false);

        } else if (!isPhoneVerified() && isPhoneSkipClick()) {
            fragmentCommunicator.onFragmentChange(new MobileNumberNotVerifiedFragment(), true,activity.getString(R.string.mobile_number_str));
            if (activity != null)
            ((AccountSetupActivity) activity).hideToolbar(false);
        } else if (!isPINCreated()) {
            // Shown only when email and phone steps are satisfied and the PIN-created flag is
            // false.
            fragmentCommunicator.onFragmentChange(new PinFragment(), true,activity.getString(R.string.security_pin));
        } else if (!isSecurityQuestionSet()) {
            // The security question step opens a separate activity; the flags combine to start it
            // as a new task that clears the existing one.
            Intent intent = new Intent(activity, ActivityWithEnableButton.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The receiving activity reads these extras to know which fragment to open and what
            // toolbar title to show.
            intent.putExtra("fragment_to_open", SetupSecurityQuestion.IDENTIFIER);
            intent.putExtra("toolBarTitle","Security Question");
            activity.startActivity(intent);
            // Finishing removes the setup activity so Back does not return to it.
            activity.finish();
        } else {
            // Every setup flag is satisfied, so the user goes to the dashboard and the setup
            // activity is finished.
            activity.startActivity(new Intent(activity, DashBoardActivity.class));
            activity.finish();
        }
    }

    public int isFirstTimeLogin() {
        // Returns the stored integer; 0 when never set.
        return getInt(PREF_KEY_FIRST_LOGIN, PREF_DEFAULT_FIRST_LOGIN);
    }

    public boolean hasAcceptedLatestTos() {
        return getBoolean(PREF_KEY_TOS_ACCEPTANCE_STATUS, PREF_DEFAULT_TOS_ACCEPTANCE_STATUS);
    }

    public boolean hasAcceptedLatestPP() {
        return getBoolean(PREF_KEY_PP_ACCEPTANCE_STATUS, PREF_DEFAULT_PP_ACCEPTANCE_STATUS);
    }

    public boolean hasEmail() {
        // True only when the stored email is not exactly ""; a value of spaces counts as present.
        return !getEmail().equals("");
    }

    public boolean isEmailVerified() {
        return getBoolean(PREF_KEY_EMAIL_VRIFICATION_STATUS, PREF_DEFAULT_EMAIL_VERIFICATION_STATUS);
    }

    public boolean hasPhone() {
        // A phone of "" means none; any other stored text, including whatever setPhone stored for
        // "0", counts as present.
        if (getPhone().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isPhoneVerified() {
        return getBoolean(PREF_KEY_PHONE_VEIFICATION_STATUS, PREF_DEFAULT_PHONE_VERIFICATION_STATUS);
    }

    /**
     * Only the exact string "1" stores true; "true", " 1" or null store false, and null does not
     * throw since equals is called on the literal.
     */
    public void setPhoneVerified(final String verified) {
        setBoolean(PREF_KEY_PHONE_VEIFICATION_STATUS, "1".equals(verified));
    }

    public boolean isPINCreated() {
        return getBoolean(PREF_KEY_PIN_CREATED_STATUS, PREF_DEFAULT_KEY_PIN_CREATED_STATUS);
    }
    public boolean isSecurityQuestionSet() {
        return getBoolean(PREF_KEY_IS_SECURITY_QUESTION_SET, PREF_DEFAULT_KEY_IS_SECURITY_QUESTION_SET);
    }

    public String getEmail() {
        return getString(PREF_KEY_EMAIL, PREF_DEFAULT_EMAIL);
    }

    public String getPhone() {
        return getString(PREF_KEY_PHONE, PREF_DEFAULT_PHONE);
    }

    public void setPhone(final String phone) {
        // Stores the result of getValidNumber for the given phone, so getPhone returns that
        // processed value.
        setString(PREF_KEY_PHONE, HotwireUtil.getValidNumber(phone));
    }

    public void setEmail(final String email) {
        setString(PREF_KEY_EMAIL, email);
    }

    public String getLiveChatGroupId() {
        return getString(PREF_KEY_LIVE_CHAT_GROUP_ID, PREF_DEFAULT_LIVE_CHAT_GROUP_ID);
    }

    public void setLiveChatGroupId( final String liveChatGroupId) {
        setString(PREF_KEY_LIVE_CHAT_GROUP_ID, liveChatGroupId);
    }

    public String getPrefLiveChatLicenseId() {
        return getString(PREF_KEY_LIVE_CHAT_LICENSE_ID, PREF_DEFAULT_LIVE_CHAT_LICENSE_ID);
    }

    public void setLiveChatLicenseId( final String liveChatLicenceId) {
        setString(PREF_KEY_LIVE_CHAT_LICENSE_ID, liveChatLicenceId);
    }

    /**
     * Blank or whitespace-only values read as "0", so callers can parse a number without handling
     * an empty string. Example: "  " gives "0", while " 5" is returned untrimmed as " 5".
     */
    public String getMinAmmount() {
        if (getString(PREF_KEY_MIN_AMOUNT, PREF_DEFAULT_MIN_AMOUNT).trim().isEmpty()) {
            return "0";
        }
        return getString(PREF_KEY_MIN_AMOUNT, PREF_DEFAULT_MIN_AMOUNT);
    }

    public void setMinAmmount( final String minAmount) {
        setString(PREF_KEY_MIN_AMOUNT, minAmount);
    }

    public String getMaxPayAboveTotalDue() {
        // Unlike getMinAmmount, an unset value is returned as "" with no numeric fallback.
        return getString(PREF_KEY_MAX_PAY_ABOVE_TOTAL_DUE, PREF_DEFAULT_MAX_PAY_ABOVE_TOTAL_DUE);
    }

    public void setMaxPayAboveTotalDue(String maxPayAboveTotalDue){
        setString(PREF_KEY_MAX_PAY_ABOVE_TOTAL_DUE, maxPayAboveTotalDue);
    }

    public boolean getChangeAccountStatus() {
        return getBoolean(PREF_KEY_USER_CHANGE_ACCOUNT, PREF_DEFAULT_USER_CHANGE_ACCOUNT);
    }

    public void setChangeAccountStatus(final boolean status) {
        setBoolean(PREF_KEY_USER_CHANGE_ACCOUNT, status);
    }

    public boolean getReRefreshTokemStatus() {
        // Reads the key named for login after switching account; its default is false.
        return getBoolean(PREF_KEY_CUSTOM_LOGIN, PREF_DEFAULT_CUSTOM_LOGIN);
    }

    public void setReRefreshTokem(final boolean status) {
        setBoolean(PREF_KEY_CUSTOM_LOGIN, status);
    }

    public boolean isPhoneSkipClick() {
        // Defaults to true when never written; see PREF_PHONE_VERIFICATION.
        return getBoolean(SKIP_PHONE_VERIFICATION, PREF_PHONE_VERIFICATION);
    }

    public void setPhoneSkipClick(final boolean val) {
        setBoolean(SKIP_PHONE_VERIFICATION, val);
    }

    public boolean isEmailEntered() {
        return getBoolean(IS_ENTERED_EMAIL_KEY_LOGIN, PREF_ENTERED_EMAIL_KEY_LOGIN);
    }

    public void setEmailEntered(final boolean val) {
        setBoolean(IS_ENTERED_EMAIL_KEY_LOGIN, val);
    }

    public void setAutoPayCardActive(final String active) {
        setString(PREF_AUTO_PAY_CARD_ACTIVE, active);
    }

    public String getAutoPayCardActive() {
        return getString(PREF_AUTO_PAY_CARD_ACTIVE, "");
    }

    public void setAutoDebitActive(final String active) {
        setString(PREF_AUTO_DEBIT_ACTIVE, active);
    }

    public String getAutoDebitActive() {
        return getString(PREF_AUTO_DEBIT_ACTIVE, "");
    }


    public void setAutoPayActive(final String active) {
        setString(PREF_AUTO_PAY_ACTIVE, active);
    }

    public String getAutoPayActive() {
        return getString(PREF_AUTO_PAY_ACTIVE, "");
    }

    public void setPayCardAllowed(final String active) {
        setString(PREF_PAY_CARD_ALLOWED, active);
    }

    public String getPayCardAllowed() {
        return getString(PREF_PAY_CARD_ALLOWED, "");
    }

    public void setECheckAllowed(final String active) {
        setString(PREF_E_CHECK_ALLOWED, active);
    }

    public String getECheckAllowed() {
        return getString(PREF_E_CHECK_ALLOWED, "");
    }


    public void setAutoPayCardAllowed(final String active) {
        setString(PREF_AUTO_PAY_CARD_ALLOWED, active);
    }

    public String getAutoPayCardAllowed() {
        return getString(PREF_AUTO_PAY_CARD_ALLOWED,"");
    }

    public void setAutoDebitAllowed(final String active) {
        setString(PREF_AUTO_DEBIT_ALLOWED, active);
    }

    public String getAutoDebitAllowed() {
        return getString(PREF_AUTO_DEBIT_ALLOWED, "");
    }

    public void setPaymentKind(final String active) {
        setString(PREF_PAYMENT_KIND, active);
    }

    public String getPaymentKind() {
        return getString(PREF_PAYMENT_KIND, "");
    }

    public String getWebViewEndPoint() {
        return getString(WEB_VIEW_END_POINT, "");
    }

    public void setWebViewEndPoint(final String endpoint) {
        setString(WEB_VIEW_END_POINT, endpoint);
    }

    public void saveAppUserType(final String key, final String userType) {
        // The key is supplied by the caller and passed to the base class together with the value;
        // getAppUserType reads back through the base class without a key.
        saveUserType(key, userType);
    }

    public String getAppUserType() {
        return getUserType();
    }


    /**
     * Turns the three recognised codes into their description strings and stores any other code
     * unchanged, all under the description key. A null code makes the switch throw
     * NullPointerException.
     */
    public void setHouseInfoCode(final String code) {
        switch (code) {
            // Example: "0SN" stores "NEEDSUR"; an unlisted code such as "ABC" stores "ABC".
            case "0SN":
                setString(PREF_HOUSE_INFO_DESC, "NEEDSUR");
                break;
            case "0SC":
                setString(PREF_HOUSE_INFO_DESC, "SURCOMP");
                break;
            case "0SR":
                setString(PREF_HOUSE_INFO_DESC, "SURVEY");
                break;
            default:
                setString(PREF_HOUSE_INFO_DESC, code);
                break;
        }
    }

    /**
     * Returns the stored description, not the original code, and reads the same key as
     * getHouseInfoDesc.
     */
    public String getHouseInfoCode() {
        return getString(PREF_HOUSE_INFO_DESC, "");
    }

    public void setInvitationCodeOrCustomerNumber(final String code) {
        setString(INVITATION_CODE_CUSTOMER_NUMBER, code);
    }

    public String getInvitationCodeCustomerNumber(){
        return getString(INVITATION_CODE_CUSTOMER_NUMBER,"");
    }

    public void setDeepLinkFlowKey(String key){
        setString(DEEP_LINK_FLOW_KEY,key);
    }
    public String getDeepLinkFlowKey(){
        return getString(DEEP_LINK_FLOW_KEY,"");
    }

    public void setStatusDescription(final String description) {
        setString(PREF_STATUS_DESC, description);
    }

    public String getStatusDesc() {
        return getString(PREF_STATUS_DESC, "");
    }


    /**
     * This pair reads and writes CALENDAR_PERMISSION_GRANTED, while cameraPermissionGranted and
     * setCameraPermissionGranted use CAMERA_PERMISSION_GRANTED, so the two flags are stored
     * independently.
     */
    public void  setAllCameraPermissionGranted(final boolean value){
        setBoolean(CALENDAR_PERMISSION_GRANTED, value);
    }

    public boolean getAllCameraPermissionGranted() {
        return getBoolean(CALENDAR_PERMISSION_GRANTED, false);
    }

    public void setSurveySchedulingNumber(final String surveySchedulingNumber) {
        setString(SURVEY_SCHEDULING_NUMBER, surveySchedulingNumber);
    }

    public String getSurveySchedulingNumber() {
        // Falls back to a fixed number string when no value is stored; the office and sales
        // getters below use the same fallback.
        return getString(SURVEY_SCHEDULING_NUMBER, "8005550100");
    }

    public void setOfficePhoneNumber(final String officePhoneNumber) {
        setString(OFFICE_PHONE_NUMBER, officePhoneNumber);
    }

    public String getOfficePhoneNumber() {
        return getString(OFFICE_PHONE_NUMBER, "8005550100");
    }

    public void setSalesPhoneNumber(final String salesPhoneNumber) {
        setString(SALES_PHONE_NUMBER, salesPhoneNumber);
    }

    public String getSalesPhoneNumber() {
        return getString(SALES_PHONE_NUMBER, "8005550100");
    }

    public void setDivisionCode(final String  divisionCode) {
        setString(DIVISION_CODE, divisionCode);
    }

    public String getDivisionCode() {
        return getString(DIVISION_CODE, "");
    }

    public boolean cameraPermissionGranted(){
        return getBoolean(CAMERA_PERMISSION_GRANTED,false);
    }

    public void setCameraPermissionGranted(boolean value){
        setBoolean(CAMERA_PERMISSION_GRANTED,value);
    }

    /**
     * Should be set together with setEncryptedDeepLink; the flag and the link text are stored
     * under separate keys and neither setter updates the other.
     */
    public void setIsEncryptedDeepLink(boolean value) {

        setBoolean(IS_ENCRYPTED_DEEP_LINK,value);
    }

    public boolean getIsEncryptedDeepLink(){
       return getBoolean(IS_ENCRYPTED_DEEP_LINK,false);
    }

    public void setEncryptedDeepLink(final String encryptedUrl){
        setString(ENCRYPTED_DEEP_LINK,encryptedUrl);
    }

    public String getEncryptedDeepLink(){
       return  getString(ENCRYPTED_DEEP_LINK,"");
    }

    public void setHouseInfoDesc(final String houseInfo) {
        // Writes the same key as setHouseInfoCode but without code mapping, so whichever runs last
        // wins.
        setString(PREF_HOUSE_INFO_DESC, houseInfo);
    }

    public String getHouseInfoDesc() {
        return getString(PREF_HOUSE_INFO_DESC, "");
    }

    /**
     * Serializes the menu to JSON with a new Gson instance; a null menu is written as the text
     * "null". Any exception is printed and the previous stored value is left unchanged.
     */
    public void storeFirstLevelMenu(FirstLevelMenu firstLevelMenu) {
        try {
            setString(FISION_TV_PLUS_FIRST_LEVEL_MENU, new Gson().toJson(firstLevelMenu));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored, since Gson yields null for empty input, and also when
     * the stored text cannot be parsed, because the exception is caught and printed.
     */
    public FirstLevelMenu getSelectedFirstLevelMenu() {
        FirstLevelMenu channelList = null;
        try {
            channelList = new Gson().fromJson(getString(FISION_TV_PLUS_FIRST_LEVEL_MENU, ""), FirstLevelMenu.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelList;
    }

    /**
     * Same pattern as storeFirstLevelMenu, using the second-level key; the parameter name does not
     * change which key is written.
     */
    public void storeSecondLevelMenu(SecondLevelMenu firstLevelMenu) {
        try {
            setString(FISION_TV_PLUS_SECOND_LEVEL_MENU, new Gson().toJson(firstLevelMenu));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty or unparseable stored value, so callers must check for null.
     */
    public SecondLevelMenu getSelectedSecondLevelMenu() {
        SecondLevelMenu channelList = null;
        try {
            channelList = new Gson().fromJson(getString(FISION_TV_PLUS_SECOND_LEVEL_MENU, ""), SecondLevelMenu.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelList;
    }
    /**
     * Reads the same key as getCustomerNumber, so the two always return the same value.
     */
    public String getTIVOCustomerNumber(){
        return getString(PREF_KEY_CUSTOMER_NUMBER, PREF_DEFAULT_CUSTOMER_NUMBER);
    }


    public void  setCommunityPortalPlatform(final String  text) {
        setString(COMMUNITY_PORTAL_PLATFORM, text);
    }

    public String getCommunityPortalPlatform() {
        // Returns "MR" when no platform has been stored.
        return getString(COMMUNITY_PORTAL_PLATFORM, PREF_DEFAULT_PORTAL_PLATFORM);

    }


    public void  setMduId(final String  text) {
        setString(MDU_ID, text);
    }

    public String getMduId() {
        // Returns "" when no MDU id has been stored.
        return getString(MDU_ID, PREF_DEFAULT_MDU_ID);
    }
}
