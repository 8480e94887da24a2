package com.cyvafen.fision.util;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.signup.CreateUsernameFragment;
import com.cyvafen.fision.fragment.signup.CustomerNumberFragment;
import com.cyvafen.fision.fragment.signup.EmailFragment;
import com.cyvafen.fision.fragment.signup.EnterNameFragment;
import com.cyvafen.fision.fragment.signup.HomeNumberFragment;
import com.cyvafen.fision.fragment.signup.InvitationCodeFragment;
import com.cyvafen.fision.fragment.signup.MobileNumberFragment;
import com.cyvafen.fision.fragment.signup.PasswordFragment;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnership;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnershipEmailFragment;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnershipMobileHomeNumberFragment;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnershipPhoneEmailCodeVerification;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnershipPin;

import java.util.Map;

public class FabricIOUtils {

    private static final String TAG = "FabricIOUtils";

    public static final String EVENT_LOGIN = "Login";
    public static final String EVENT_SIGNUP = "Sign Up";

    public static final String EVENT_TYPE = "Screen_View";
    public static final String EVENT_TYPE_ACTION = "Button_Click";

    public static final String EVENT_TYPE_KEY = "EventType";

    public static final String EVENT_NAME_COMMUNITY = "Community_Main_Tab_Viewed";
    public static final String EVENT_NAME_COMMUNITY_VOD_EVENT_YOUTUBE = "Community_VOD_Event_Youtube";
    public static final String EVENT_NAME_FISION_TV = "Fision_TV_Main_Tab_Viewed";
    public static final String EVENT_NAME_GUIDE = "Fision_TV_Guide_Viewed";
    public static final String EVENT_NAME_VOD_LINK = "Video_Link";
    public static final String EVENT_NAME_GUIDE_PRGM = "Fision_TV_Guide_Program_Viewed";
    public static final String EVENT_NAME_RECORD_SERIES_INFO = "Fision_TV_Series_Recorded";
    public static final String EVENT_NAME_RECORD_PROGRAM_INFO = "Fision_TV_Guide_Program_Recorded";
    public static final String EVENT_NAME_RECORD_EPISODE_INFO = "Fision_TV_Guide_Episode_Recorded";
    public static final String EVENT_NAME_DVR_BULLET_MENU = "Fision_Bullet_DVR_Selected";
    public static final String EVENT_NAME_RCU_BULLET_MENU = "Fision_Bullet_Remote_Control_Selected";
    public static final String EVENT_NAME_RCU_FISION_TV = "Fision_TV_Remote_Control_Viewed";
    public static final String EVENT_NAME_STB_SELECT = "Fision_TV_STB_Selected";
    public static final String EVENT_NAME_MENU_SELECTED = " Selected_Item";
    public static final String EVENT_NAME_SCHEDULED_RECORDINGS = "Fision_TV_ScheduledRecordings_List";
    public static final String EVENT_NAME_SCHEDULE_PRGM_CANCELLED = "Fision_TV_ScheduledRecordings_InfoCancel";
    public static final String EVENT_NAME_SCHEDULE_SERIES_CANCELLED = "Fision_TVScheduledRecording_SeriesCancel";
    public static final String EVENT_NAME_PAST_REC_PRGM_ERASE = "Fision_TV_PastRecordings_InfoErased";;
    public static final String EVENT_NAME_SERIES_ERASED = "Fision_TV_Series_Erased";;
    public static final String EVENT_NAME_SERIES_RECORDINGS = "Fision_TV_Series_List_Viewed";
    public static final String EVENT_NAME_PAST_RECORDINGS_TITLE = "Fision_TV_PastRecordingsList_ViewByDate";
    public static final String EVENT_NAME_PAST_RECORDINGS_DATE = "Fision_TV_PastRecordingsList_ViewByTitle";
    public static final String EVENT_NAME_SCHEDULE_PRGM_INFO = "Fision_TV_ScheduledRecordings_Info";
    public static final String EVENT_NAME_PAST_REC_PRGM_INFO ="Fision_TV_PastRecordings_InfoViewed";

    public static final String EVENT_NAME_SERIES_PRGM_INFO = "Fision_TV_Series_Info_Viewed";;
    public static final String EVENT_NAME_SERIES_SETTINGS_UPDATED = "Fision_TV_Series_Settings_Updated";
    public static final String EVENT_NAME_SERIES_CANCELLED="Fision_TV_Series_Cancelled";
    public static final String EVENT_NAME_COMMUNITY_LIVESTREAM_EVENT = "Community_LiveStream_Event ";

    public static final String EVENT_NAME_COMMUNITY_MESSAGES_DELETED = "Community_Messages_Deleted";
    public static final String EVENT_NAME_COMMUNITY_MESSAGE_DELETED="Community_Message_Deleted";
    public static final String EVENT_NAME_COMMUNITY_MESSAGES_VIEWED="Community_Messages_Viewed";
    public static final String EVENT_NAME_COMMUNITY_CALENDAR_MAIN="Community_Calendar_Main";
    public static final String EVENT_NAME_COMMUNITY_CALENDAR_DIRECTIONS="Community_Calendar_Directions";
    public static final String EVENT_NAME_COMMUNITY_CALENDAR_SAVED="Community_Calendar_Saved";
    public static final String EVENT_NAME_COMMUNITY_CALENDAR_UNSAVED="Community_Calendar_Unsaved";
    public static final String EVENT_NAME_COMMUNITY_CALENDAR_EVENT="Community_Calendar_Event";
    public static final String EVENT_NAME_COMMUNITY_CALENDAR_CATEGORY="Community_Calendar_Category";
    public static final String EVENT_NAME_COMMUNITY_MENU=" Community_Menu_Viewed";
    public static final String EVENT_NAME_FISION_GO_BULLET_MENU="Fision_Bullet_Fision_Go_Selected";
    public static final String EVENT_NAME_FISION_GO="My_Fision_Fision_Go_Selected";
    public  static final String EVENT_NAME_MY_FISION="My_Fision_Main_Tab_Viewed";

    public static final String EVENT_NAME_FISION_TV_NEWS_SUPPORT_VIEWED="Support_Fision_TV_News_Viewed";
    public static final String EVENT_NAME_FISION_TV_NEWS_SUPPORT_NAME="Support_Fision_TV_News_Menu_Viewed";
    public static final String EVENT_NAME_FISION_TV_HELP_VIDEOS_SUPPORT="Support_Fision_TV_Help_Videos_ListViewed";
    public static final String EVENT_NAME_FISION_TV_HELP_VIDEO_VIEWED="Support_Fision_TV_Help_Video_Viewed";
    public  static final String EVENT_NAME_CHANNEL_LINEUP="Fision_TV_Channel_Lineup";

    public static final String SIGNUP_CUSTOMER_NUMBER = "signup_customer_number";
    public static final String SIGNUP_INVITATION_CODE = "signup_invitation_code";

    public static final String SIGNUP_CN_HOME = "signup_cn_home";

    public static final String SIGNUP_CN_HOME_ENTER_MOBILE = "signup_cn_home_enter_mobile";
    public static final String SIGNUP_CN_HOME_ENTER_EMAIL = "signup_cn_home_enter_email";
    public static final String SIGNUP_CN_HOME_ENTER_NAME = "signup_cn_home_enter_name";
    public static final String SIGNUP_CN_HOME_CREATE_USERNAME = "signup_cn_home_create_username";
    public static final String SIGNUP_CN_HOME_CREATE_PASSWORD = "signup_cn_home_create_password";

    public static final String SIGNUP_CN_MOBILE = "signup_cn_mobile";

    public static final String SIGNUP_CN_MOBILE_ENTER_HOME = "signup_cn_mobile_enter_home";
    public static final String SIGNUP_CN_MOBILE_ENTER_EMAIL = "signup_cn_mobile_enter_email";
    public static final String SIGNUP_CN_MOBILE_ENTER_NAME = "signup_cn_mobile_enter_name";
    public static final String SIGNUP_CN_MOBILE_CREATE_USERNAME = "signup_cn_mobile_create_username";
    public static final String SIGNUP_CN_MOBILE_CREATE_PASSWORD = "signup_cn_mobile_create_password";

    public static final String SIGNUP_CN_EMAIL = "signup_cn_email";

    public static final String SIGNUP_CN_EMAIL_ENTER_HOME = "signup_cn_email_enter_home";
    public static final String SIGNUP_CN_EMAIL_ENTER_MOBILE = "signup_cn_email_enter_mobile";
    public static final String SIGNUP_CN_EMAIL_ENTER_NAME = "signup_cn_email_enter_name";
    public static final String SIGNUP_CN_EMAIL_CREATE_USERNAME = "signup_cn_email_create_username";
    public static final String SIGNUP_CN_EMAIL_CREATE_PASSWORD = "signup_cn_email_create_password";

    public static final String SIGNUP_CN_PIN_ENTER_HOME = "signup_cn_pin_enter_home";
    public static final String SIGNUP_CN_PIN_ENTER_MOBILE = "signup_cn_pin_enter_mobile";
    public static final String SIGNUP_CN_PIN_ENTER_EMAIL = "signup_cn_pin_enter_email";
    public static final String SIGNUP_CN_PIN_ENTER_NAME = "signup_cn_pin_enter_name";
    public static final String SIGNUP_CN_PIN_CREATE_USERNAME = "signup_cn_pin_create_username";
    public static final String SIGNUP_CN_PIN_CREATE_PASSWORD = "signup_cn_pin_create_password";

    public static final String SIGNUP_IC_ENTER_HOME = "signup_ic_enter_home";
    public static final String SIGNUP_IC_ENTER_MOBILE = "signup_ic_enter_mobile";
    public static final String SIGNUP_IC_ENTER_EMAIL = "signup_ic_enter_email";
    public static final String SIGNUP_IC_ENTER_NAME = "signup_ic_enter_name";
    public static final String SIGNUP_IC_CREATE_USERNAME = "signup_ic_create_username";
    public static final String SIGNUP_IC_CREATE_PASSWORD = "signup_ic_create_password";

    public static final String SIGNUP_CN_EMAIL_VERIFIED = "signup_cn_email_verified";
    public static final String SIGNUP_CN_MOBILE_VERIFIED = "signup_cn_mobile_verified";
    public static final String SIGNUP_CN_HOME_VERIFIED = "signup_cn_home_verified";
    public static final String SIGNUP_CN_PIN_VERIFIED = "signup_cn_pin_verified";
    public static final String SIGNUP_CANCEL_SIGNUP = "signup_cancel";

    public static final String SIGNUP_CN_VERIFY_OWNERSHIP = "signup_cn_verify_ownership";


    public static final String EVENT_SUPPORT_CALL_CUSTOMER_SERVICE_INITIATED = "Support_Call_Customer_Service_Initiated";
    public static final String EVENT_SUPPORT_LIVE_CHAT_INITIATED = "Support_Live_Chat_Initiated";
    public static final String EVENT_SUPPORT_ACCOUNT_MANAGER_VIEWED = "Support_Account_Manager_Viewed";
    public static final String EVENT_UNDERSTANDING_YOUR_BILL_VIEWED = "Billing_Understanding_Your_Bill_Viewed";
    public static final String EVENT_SUPPORT_HELP_FAQ_VIEWED = "Support_Help_&_FAQ_Viewed";

    public static final String EVENT_SUPPORT_MAIN_TAB_VIEWED = "Support_Main_Tab_Viewed";
    public static final String EVENT_ACCOUNT_MAIN_TAB_VIEWED = "Account_Main_Tab_Viewed";

    public static final String EVENT_ACCOUNT_PROFILE_PICTURE_UPLOADED = "Account_Profile_Picture_Uploaded";
    public static final String EVENT_ACCOUNT_USER_PROFILE_VIEWED = "Account_User_Profile_Viewed";
    public static final String EVENT_ACCOUNT_SIGN_OUT = "Account_Sign_Out";
    public static final String EVENT_ACCOUNT_RECOVER_USERNAME_WITH_EMAIL = "Account_Recover_Username_with_Email";
    public static final String EVENT_ACCOUNT_RECOVER_USERNAME_WITH_MOBILE = "Account_Recover_Username_with_Mobile";
    public static final String EVENT_ACCOUNT_RESET_PASSWORD_WITH_EMAIL = "Account_Reset_Password_with_Email";
    public static final String EVENT_ACCOUNT_RESET_PASSWORD_WITH_MOBILE = "Account_Reset_Password_with_Mobile";

    public static final String EVENT_BILLING_AUTO_PAY_STARTED = "Billing_Auto_Pay_Started";
    public static final String EVENT_BILLING_AUTO_PAY_STOPPED = "Billing_Auto Pay_Stopped";
    public static final String EVENT_BILLING_BILL_PAY_VIEWED = "Billing_Pay_Bill_Viewed";
    public static final String EVENT_BILLING_PAPERLESS_BILLING_STARTED = "Billing_Paperless_Billing_Started";
    public static final String EVENT_BILLING_PAPERLESS_BILLING_STOPPED = "Billing_Paperless_Billing_Stopped";
    public static final String EVENT_BILLING_PAYMENT_MADE = "Billing_Payment_Made";
    public static final String EVENT_BILLING_PAYMENT_HISTORY_VIEWED = "Billing_Payment_History_Viewed";
    public static final String EVENT_BILLING_STATEMENT_DATE_CHANGED = "Billing_Statement_Date_Changed";
    public static final String EVENT_BILLING_STATEMENT_SUMMARY_VIEWED = "Billing_Statement_Summary_Viewed";
    public static final String EVENT_BILLING_STATEMENT_VIEWED = "Billing_Statement_Viewed";
    public static final String EVENT_BILLING_STORED_PAYMENT_METHODS_VIEWED = "Billing_StoredPaymentMethods_Viewed";
    public static final String EVENT_STORED_PAYMENT_METHODS_CARD_DELETED  = "Billing_StoredPaymentMethods_CardDeleted";
    public static final String EVENT_STORED_PAYMENT_METHODS_CARD_EDITED  = "Billing_StoredPaymentMethods_CardEdited";
    public static final String EVENT_STORED_PAYMENT_METHODS_CARD_STORED  = "Billing_StoredPaymentMethods_CardStored";

    public static final String EVENT_SERVICES_MAIN_TAB_VIEWED = "Services_Main_Tab_Viewed";
    public static final String EVENT_SERVICES_RATE_SHEET_VIEWED = "Services_Rate_Sheet_Viewed";

    public static final String SERVICES_RSS_APPOINTMENT_SCHEDULED = "  Services_RSS_Appointment_Scheduled";
    public static final String SERVICES_RSS_APPOINTMENT_VIEWED = "Services_RSS_Appointment_Viewed";
    public static final String SERVICES_RSS_APPOINTMENT_RESCHEDULED = "Services_RSS_Appointment_Rescheduled";


    public static final String Device_Troubleshooting = "Device_Troubleshooting";
    public static final String Device_Settings_List_View="Device_Settings_List_View";
    public static final String Device_Reset="Device_Reset";
    public static final String Device_Info_View="Device_Info_View";

    public static final String Account_Appointment_Viewed = "Account_Appointment_Viewed";
    public static final String Account_Appointment_Rescheduled = "Account_Appointment_Rescheduled";
    public static final String Account_Appointment_Canceled = "Account_Appointment_Canceled";
    public static final String EVENT_ACCOUNT_INFORMATION_VIEWED = "Account_Information_Viewed";
    public static final String EVENT_MY_FISION_TVE_VIEWED = "My_Fision_TVE_Viewed";
    public static final String EVENT_MY_FISION_TVE_APP_SELECTED = "My_Fision_TVE_App_Selected";


    //App tour
    public static final String EVENT_APP_TOUR_SLIDE_VIEW = "App_Tour_Slide_Viewed";


    public static void logCustomEvent(Context context, String eventName, String item, String source) {
        try {
            /* Check for the production package name and if the logged in user is prodtest then do not send the event */
            if("com.cyvafen.fision".equals(context.getPackageName())) {
                HotwireSharedPreference hotwireSharedPreference = new HotwireSharedPreference(context);
                if(hotwireSharedPreference.getUserName().toLowerCase().startsWith("prodtest")) {
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString(item, source);
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logCustomEvent(Context context, String eventName, Map<String, String> eventMap) {
        Logger.getInstance().LogD(TAG, "Fired Event : " + eventName);
        try {
            /* Check for the production package name and if the logged in user is prodtest then do not send the event */
            if("com.cyvafen.fision".equals(context.getPackageName())) {
                HotwireSharedPreference hotwireSharedPreference = new HotwireSharedPreference(context);
                if(hotwireSharedPreference.getUserName().toLowerCase().startsWith("prodtest")) {
                    return;
                }
            }
            switch (eventName) {
                case EVENT_LOGIN: {
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : eventMap.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    FirebaseAnalytics.getInstance(context).logEvent("login", bundle);
                    break;
                }
                case EVENT_SIGNUP: {
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : eventMap.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    FirebaseAnalytics.getInstance(context).logEvent("sign_up", bundle);
                    Logger.getInstance().LogD(TAG, "Sign up Completed successfully");
                    break;
                }
                case EVENT_NAME_COMMUNITY_VOD_EVENT_YOUTUBE:
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : eventMap.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    FirebaseAnalytics.getInstance(context).logEvent("Community_VOD_Event_Youtube", bundle);
                    break;
                default:
                    bundle = new Bundle();
                    for (Map.Entry<String, String> entry : eventMap.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addEventsForSignup(Context context, Map<String, String> eventMap) {
        boolean icSignupFlow = HotwireApplication.getInstance().isInvitationSignupFlow();
        // Verified by: 1 mobile, 2 home, 3 email, 4 pin
        int verificationType = 0;
        if(HotwireApplication.getInstance() != null && HotwireApplication.getInstance().getSignUpUser() != null) {
            verificationType = HotwireApplication.getInstance().getSignUpUser().getVerifiedBy();
        }
        String verificationTypeName = HotwireUtil.getVerifiedOwnershipBy(verificationType);

        Fragment visibleFragment = HotwireUtil.getVisibleFragment((AppCompatActivity) context);
        if(eventMap == null) {
            /**
             * For Cancel Signup
             */
            Logger.getInstance().LogD(TAG, "Cancel Signup, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            FabricIOUtils.logCustomEvent(context, SIGNUP_CANCEL_SIGNUP, "Success", "success");
            return;
        }
        if(visibleFragment instanceof CustomerNumberFragment) {
            Logger.getInstance().LogD(TAG, "CustomerNumberFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(!icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_CUSTOMER_NUMBER, eventMap);
            }
        } else if(visibleFragment instanceof VerifyOwnership) {
            Logger.getInstance().LogD(TAG, "VerifyOwnership, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(!icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_CN_VERIFY_OWNERSHIP, eventMap);
            }
        } else if(visibleFragment instanceof VerifyOwnershipEmailFragment) {
            Logger.getInstance().LogD(TAG, "VerifyOwnershipEmailFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(!icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_CN_EMAIL, eventMap);
            }
        } else if(visibleFragment instanceof VerifyOwnershipPhoneEmailCodeVerification) {
            Logger.getInstance().LogD(TAG, "VerifyOwnershipPhoneEmailCodeVerification, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(!icSignupFlow) {
                if(verificationType == 1) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_MOBILE_VERIFIED, eventMap);
                } else if(verificationType == 2) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_HOME_VERIFIED, eventMap);
                } else if(verificationType == 3) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_EMAIL_VERIFIED, eventMap);
                }
            }
        } else if(visibleFragment instanceof VerifyOwnershipMobileHomeNumberFragment) {
            String flowName = HotwireApplication.getInstance().getSignupFlowName();
            Logger.getInstance().LogD(TAG, "VerifyOwnershipMobileHomeNumberFragment, Verified by : "
                    + verificationTypeName + ", IC signup : " + icSignupFlow + " Signup flow Name : " + flowName);
            if(!icSignupFlow) {
                if(flowName.equals("signup_flow_cn_mobile")) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_MOBILE, eventMap);
                } else if(flowName.equals("signup_flow_cn_home")) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_HOME, eventMap);
                }
            }
        } else if(visibleFragment instanceof EnterNameFragment) {
            Logger.getInstance().LogD(TAG, "EnterNameFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_IC_ENTER_NAME, eventMap);
            } else {
                if (verificationType == 1) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_MOBILE_ENTER_NAME, eventMap);
                } else if (verificationType == 2) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_HOME_ENTER_NAME, eventMap);
                } else if (verificationType == 3) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_EMAIL_ENTER_NAME, eventMap);
                } else if (verificationType == 4) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_PIN_ENTER_NAME, eventMap);
                }
            }
        } else if(visibleFragment instanceof MobileNumberFragment) {
            Logger.getInstance().LogD(TAG, "MobileNumberFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_IC_ENTER_MOBILE, eventMap);
            } else {
                if (verificationType == 2) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_HOME_ENTER_MOBILE, eventMap);
                } else if (verificationType == 3) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_EMAIL_ENTER_MOBILE, eventMap);
                } else if (verificationType == 4) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_PIN_ENTER_MOBILE, eventMap);
                }
            }
        } else if(visibleFragment instanceof HomeNumberFragment) {
            Logger.getInstance().LogD(TAG, "HomeNumberFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_IC_ENTER_HOME, eventMap);
            } else {
                if (verificationType == 1) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_MOBILE_ENTER_HOME, eventMap);
                } else if (verificationType == 3) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_EMAIL_ENTER_HOME, eventMap);
                } else if (verificationType == 4) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_PIN_ENTER_HOME, eventMap);
                }
            }
        } else if(visibleFragment instanceof CreateUsernameFragment) {
            Logger.getInstance().LogD(TAG, "CreateUsernameFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_IC_CREATE_USERNAME, eventMap);
            } else {
                if (verificationType == 1) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_MOBILE_CREATE_USERNAME, eventMap);
                } else if (verificationType == 2) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_HOME_CREATE_USERNAME, eventMap);
                } else if (verificationType == 3) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_EMAIL_CREATE_USERNAME, eventMap);
                } else if (verificationType == 4) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_PIN_CREATE_USERNAME, eventMap);
                }
            }
        } else if(visibleFragment instanceof PasswordFragment) {
            Logger.getInstance().LogD(TAG, "PasswordFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_IC_CREATE_PASSWORD, eventMap);
            } else {
                if (verificationType == 1) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_MOBILE_CREATE_PASSWORD, eventMap);
                } else if (verificationType == 2) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_HOME_CREATE_PASSWORD, eventMap);
                } else if (verificationType == 3) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_EMAIL_CREATE_PASSWORD, eventMap);
                } else if (verificationType == 4) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_PIN_CREATE_PASSWORD, eventMap);
                }
            }
        } else if(visibleFragment instanceof EmailFragment) {
            Logger.getInstance().LogD(TAG, "EmailFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            if(icSignupFlow) {
                FabricIOUtils.logCustomEvent(context, SIGNUP_IC_ENTER_EMAIL, eventMap);
            } else {
                if (verificationType == 1) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_MOBILE_ENTER_EMAIL, eventMap);
                } else if (verificationType == 2) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_HOME_ENTER_EMAIL, eventMap);
                } else if (verificationType == 4) {
                    FabricIOUtils.logCustomEvent(context, SIGNUP_CN_PIN_ENTER_EMAIL, eventMap);
                }
            }
        } else if(visibleFragment instanceof VerifyOwnershipPin) {
            Logger.getInstance().LogD(TAG, "VerifyOwnershipPin, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            FabricIOUtils.logCustomEvent(context, SIGNUP_CN_PIN_VERIFIED, eventMap);
        } else if(visibleFragment instanceof InvitationCodeFragment) {
            Logger.getInstance().LogD(TAG, "InvitationCodeFragment, Verified by : " + verificationTypeName + ", IC signup : " + icSignupFlow);
            FabricIOUtils.logCustomEvent(context, SIGNUP_INVITATION_CODE, eventMap);
        }

    }



}
