/*
 * Shows the signed-in user's profile as a list of rows built only from values held in
 * sharedPreference, grouped under name, log-in, account-recovery and, for some user types,
 * account-linking headers. Tapping a row opens an editing fragment chosen by a numeric row id, and
 * the same id also serves as a dialog caller id and as a network request id. A swipe-to-refresh
 * asks the server for account status, and the success callback for request code 52 writes the
 * answer into sharedPreference and rebuilds the list. A local broadcast carrying a profile update
 * also rebuilds the list. A password check, started from a dialog's positive button, posts a login
 * request and opens the matching editor when it succeeds.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.account_setup.MobileNumberNotVerifiedFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardListHeaderManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.UserAccountItemListManager;
import com.cyvafen.fision.fragment.signup.CustomerNumberFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.widget.custom_swipe_refresh.CustomSwipeRefreshLayout;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Acts as its own dialog, network and swipe-refresh listener, so each dialog and request it starts
 * reports back to the callbacks below, told apart only by the integer identifier.
 */
public class UserProfileFragment extends BaseFragment implements DialogButtonClickListener,
        HotwireNetworkResponseListener,
        CustomSwipeRefreshLayout.OnRefreshListener {

    public static final String IDENTIFIER = UserProfileFragment.class.getCanonicalName();
    private static final String TAG = "UserProfileFragment";
    /**
     * Dialog caller id whose positive button sends the user back through onBackPressed.
     */
    private static final int listRequest = 0;
    /**
     * Caller id of the error dialog built in onError. Its positive button only dismisses it, since
     * -1 matches none of the branches in onPositiveButtonClick.
     */
    private static final int loginFailed = -1;

    private LinearLayout listContainer;
    private EditText etPassword;

    private CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request code for the account status call. It is kept apart from the row ids 1 to 7 so
     * onSuccess can tell the two kinds of answer apart.
     */
    private static final int GET_USER_ACCOUNT_STATUS_REQUEST_CODE = 52;

    /**
     * One id per editable row. Each id is the click target in openNextFragmentByCallerId, a dialog
     * caller id, and the request code of the password check, so a successful check routes back to
     * the same editor.
     */
    private final int dialogIdName = 1;
    private final int dialogIdUsername = 2;
    private final int dialogIdPw = 3;
    private final int dialogIdemail = 4;
    private final int dialogIdmobile = 5;
    private final int dialogIdHomePhone= 6;
    private final int dialogIdDispalyName= 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a screen-view event once per fragment creation rather than once per view creation.
        // The receiver is registered here and unregistered in onDestroy, so it lives for the whole
        // fragment instance. requireNonNull throws if the fragment is not attached yet.
        FabricIOUtils.logCustomEvent(getActivity(),"Account_User_Profile_Viewed", "EventType","Screen_View");
        // Register receiver to get profile update messages.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(receiver,
                new IntentFilter("user_profile_data_updated"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_account, container, false);

        // The cast fails if the host is not DashBoardInnerActivity. The catch keeps view creation
        // going in that case and leaves the tab bar as it was.
        try {
            if (getActivity() !=null)
              ((DashBoardInnerActivity)getActivity()).showHideTab(false);
        }catch (Exception e){
            e.printStackTrace();
        }


        // initViews must run first, because addItems fills listContainer, which initViews looks
        // up.
        initViews(view);
        addItems();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initViews(View view) {

        listContainer = (LinearLayout) view.findViewById(R.id.services_item_list_container);

        swipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_to_refresh_profile);
        // Pulling the list down calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The built-in top bar is turned off, and the refresh shows progress through
        // showProgressDialog in getAccountStatus instead.
        swipeRefreshLayout.enableTopProgressBar(false);
        swipeRefreshLayout.setRefreshCompleteTimeout(100);
        swipeRefreshLayout.setReturnToHeaderDuration(100);

    }

    @Override
    public void onRefresh() {
        // The pull indicator is closed at once, so while the request runs only the progress dialog
        // shows activity.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.refreshComplete();

        getAccountStatus();

    }

    private void getAccountStatus() {

        // Asks for a token refresh before the status call is built. handleUserAccountResponse
        // later clears the re-refresh flag.
        HotwireNetworkRequest.refreshToken(sharedPreference,activity);

        showProgressDialog();
        // The URL is the account status base with the stored user id appended. The answer is
        // parsed as AccountStatusResponse and comes back to onSuccess with code 52.
        new HotwireNetworkRequest(activity, ACCOUNT_STATUS_URL+ sharedPreference.getUserId(),
                getAccountStatusRequestCode(), UserProfileFragment.this,
                AccountStatusResponse.class, getClass().getSimpleName(),
                sharedPreference).executeToServer();
    }

    /**
     * Rebuilds the whole list from sharedPreference alone, so callers must update the preferences
     * first and call this afterwards. It runs at view creation, after a status refresh and on the
     * update broadcast.
     */
    private void addItems(){

        Logger.getInstance().LogD(TAG,"Add Items");

        // Clearing first keeps repeated rebuilds from stacking duplicate rows.
        if(listContainer!=null)
            listContainer.removeAllViews();


        //----------Profile view header----------
        new DashBoardListHeaderManager(activity, listContainer,getString(R.string.account_name));


        // The full name joins first, middle and last with single spaces. An empty middle name
        // leaves two spaces, so A, an empty middle name and B give "A  B".
        new UserAccountItemListManager(activity, listContainer,
                getString(R.string.account_name),
                sharedPreference.getFirstName()+" "+ sharedPreference.getMiddleName()+" "+ sharedPreference.getLastName(), "", 0,
                R.drawable.ic_menu_rightarrow, true).getmRowWrapper()
                .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openNextFragmentByCallerId(dialogIdName);
            }
        });

        // The display name row is skipped for app user types 1 and 7. A null type passes the
        // check, since equals on a literal returns false for null.
        if(!"1".equals(sharedPreference.getAppUserType())
                &&  !"7".equals(sharedPreference.getAppUserType())) {

            new UserAccountItemListManager(activity, listContainer,
                    getString(R.string.display_name),
                    "" + sharedPreference.getDisplayName(), "", 0,
                    R.drawable.ic_menu_rightarrow, true).getmRowWrapper()
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The display name row opens UserNameFragment with name=2, while the
                            // username row opens the same fragment with name=1.
                            openNextFragmentByCallerId(dialogIdDispalyName);
                        }
                    });
        }

        new DashBoardListHeaderManager(activity, listContainer,activity.getString(R.string.log_in));

        UserAccountItemListManager itemListManager = new UserAccountItemListManager(activity, listContainer,
                activity.getString(R.string.username),
                ""+ sharedPreference.getUserName(),"", 0,
                R.drawable.ic_menu_rightarrow,true);

        itemListManager.getmRowWrapper()
                .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                openNextFragmentByCallerId(dialogIdUsername);

            }
        });


        // Converts the stored reset time from the 24-hour pattern yyyy-MM-dd HH:mm:ss to
        // MM/dd/yyyy hh:mm a. A time of 14:07:00, for example, is shown as 02:07 PM after the
        // date.
        String lastChangedDate = HotwireUtil.dateFormatter(sharedPreference.getLastPasswordResetTime(),
                "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy hh:mm a");
        UserAccountItemListManager itemListManager1 = new UserAccountItemListManager(activity, listContainer,
                activity.getString(R.string.password),
                activity.getString(R.string.last_changed)+" : "+ lastChangedDate,"", 0,
                R.drawable.ic_menu_rightarrow,true);

        itemListManager1
                .getmRowWrapper().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openNextFragmentByCallerId(dialogIdPw);
            }
        });


        new DashBoardListHeaderManager(activity, listContainer,activity.getString(R.string.account_recovery));

        // The right-hand text shows verified or not verified from the stored flag. Its colour is
        // set further down from the same flag.
        UserAccountItemListManager itemListManagerEmail = new UserAccountItemListManager(activity, listContainer,
                activity.getString(R.string.email),
                ""+ sharedPreference.getEmail(),
                (sharedPreference.isEmailVerified())
                        ? activity.getString(R.string.verified)
                        :activity.getString(R.string.not_verified)
                , 0, R.drawable.ic_menu_rightarrow,true);



        itemListManagerEmail
                .getmRowWrapper().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openNextFragmentByCallerId(dialogIdemail);
            }
        });

        // A verified email gets the verified colour, and an unverified one gets default_button_bg.
        if(sharedPreference.isEmailVerified()) {
            itemListManagerEmail.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.verified));
        }else {
            itemListManagerEmail.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));
        }


        // A stored phone of "0" means no number, so an empty string is formatted instead. Any
        // other value goes through getValidNumber.
        UserAccountItemListManager itemListManagerMobile =  new UserAccountItemListManager(activity, listContainer,
                activity.getString(R.string.mobile),
                ""+ HotwireUtil.getValidNumber((!sharedPreference.getPhone().equalsIgnoreCase("0"))
                        ? sharedPreference.getPhone():""),
                (sharedPreference.isPhoneVerified())
                        ? activity.getString(R.string.verified)
                        :activity.getString(R.string.not_verified)
                , 0, R.drawable.ic_menu_rightarrow,true);



        itemListManagerMobile
                .getmRowWrapper().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openNextFragmentByCallerId(dialogIdmobile);
            }
        });

        if(sharedPreference.isPhoneVerified()) {
            itemListManagerMobile.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.verified));
        }else {
            itemListManagerMobile.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));
        }


        // Help-text row with an empty title and no icon. No click listener is attached, so tapping
        // it does nothing.
        new UserAccountItemListManager(activity, listContainer,
                "",
                ""+ activity.getString(R.string.forget_your_password),
                ""
                ,  0, 0, true);


        // Account linking appears only when the user type is none of 1, 2, 3, 4 and 7. The outer
        // check repeats the display name rule, and the inner one narrows it further.
        if(!"1".equals(sharedPreference.getAppUserType()) &&
                !"7".equals(sharedPreference.getAppUserType())) {

            if(!"2".equals(sharedPreference.getAppUserType()) &&
                    !"3".equals(sharedPreference.getAppUserType()) &&
                    !"4".equals(sharedPreference.getAppUserType())) {

                new DashBoardListHeaderManager(activity, listContainer, getString(R.string.account_linking));


                new DashBoardItemListManager(activity, listContainer,
                        getString(R.string.link_new_account),
                        "",
                        ""
                        , 0, R.drawable.ic_menu_rightarrow, true).getmRowWrapper()
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                //----->>>>>>>>>>----Open Link account
                                new HotwireSharedPreference(activity).setLinkCustomerNumberCheck(true);
                                // The link-customer-number flag is set before
                                // CustomerNumberFragment opens, and FROM_PROFILE is passed as true
                                // in its arguments.
                                Fragment fragment = new CustomerNumberFragment();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("FROM_PROFILE",true);
                                fragment.setArguments(bundle);
                                hotwireUtil.addFragment((AppCompatActivity) activity,
                                        fragment,
                                        getString(R.string.link_account)
                                        , true,
                                        true);
                            }
                        });


                // Instruction-text row under the link button, with no icon and no listener.
                new DashBoardItemListManager(activity, listContainer,
                        "",
                        getString(R.string.link_another_account_inst),
                        ""
                        , 0, 0, true);
            }
        }
    }

    /**
     * Checks the current password by posting the stored username and the typed password to the
     * login endpoint. The row id is passed as the request code, so onSuccess opens that row's
     * editor and stamps the password-entered time.
     */
    private void validatePassword(int identifier){

        JSONObject jsonObject = JsonRequests.datatUsernamePassword(sharedPreference.getUserName(),
                etPassword.getText().toString());




        HotwireNetworkRequest request = new HotwireNetworkRequest(
                Request.Method.POST,
                activity,
                LOGIN_URL,
                jsonObject,
                identifier,
                this,
                true,
                LoginResponse.class,
                getClass().getSimpleName(),
                sharedPreference);

        // The request is sent before the progress dialog is shown. onError hides the dialog, and
        // so does onSuccess when the identifier is a known row id.
        request.executeToServer();

        showProgressDialog();
    }


    /**
     * Maps a row id to its editor fragment and title, then adds the fragment through hotwireUtil.
     * An id with no matching case leaves fragment null, and nothing opens.
     */
    private void openNextFragmentByCallerId(int callerId){

        Fragment fragment =null;
        String title="";
        switch (callerId){

            case dialogIdName:

                fragment = new DisplayNameFragment();
                title=  activity.getString(R.string.account_name);
                break;
            case dialogIdDispalyName:

                fragment = new UserNameFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("name",2);
                fragment.setArguments(bundle1);
                title=  activity.getString(R.string.display_name);
                break;
           case dialogIdUsername:

               fragment = new UserNameFragment();
               Bundle bundle = new Bundle();
               bundle.putInt("name",1);
               fragment.setArguments(bundle);
               title=  activity.getString(R.string.username);
               break;
            case dialogIdPw:

                fragment = new ChangePasswordFragment();
                title= activity.getString(R.string.password);
                break;
            case dialogIdmobile:

                fragment= new MobileNumberNotVerifiedFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("IS_USER_COMING_FROM_PROFILE_SCREEN",true);
                fragment.setArguments(bundle2);
                title= activity.getString(R.string.mobile_number_str);
                break;
            case dialogIdHomePhone:

                title= activity.getString(R.string.home_number);
                fragment = new ChangeHomeNumberAccountFragment();
                break;
            case dialogIdemail:

                title= activity.getString(R.string.email_address);
                fragment = new ChangeEmailAccountFragment();

                break;
        }

        if(fragment != null){
            hotwireUtil.addFragment((AppCompatActivity) activity,fragment,title,true,true);

        }
    }

    /**
     * Does nothing. This fragment acts only on the form of the callback that carries an
     * identifier.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int identifier) {

        // Ids 1 to 7 fall through to one branch, which handles a successful password check. Code
        // 52 is the status refresh.
        switch (identifier){

            case dialogIdName:

            case dialogIdDispalyName:
            case dialogIdUsername:

            case dialogIdPw:

            case dialogIdemail:

            case dialogIdHomePhone:

            case dialogIdmobile:

                hideProgressDialog();
                openNextFragmentByCallerId(identifier);
                // The password-entered time is stamped only after the check has succeeded and the
                // editor has been opened.
                sharedPreference.setLastPasswordEnteredTimeToNow();

                break;
            case GET_USER_ACCOUNT_STATUS_REQUEST_CODE:

                hideProgressDialog();

                handleUserAccountResponse(jsonObject);

                break;

        }

    }
    private void handleUserAccountResponse(HotwireBaseResponse response){

        // The cast holds because, in this class, code 52 is sent only by getAccountStatus, which
        // asks for AccountStatusResponse.
        AccountStatusResponse.Data accountStatusData = ((AccountStatusResponse) response).getData();

        sharedPreference.setReRefreshTokem(false);

        // The preferences are written before addItems runs, because addItems reads nothing else.
        updateUserPreference(accountStatusData);

        hotwireUtil.saveUserAccountDetailsToSharedPreferences(activity, accountStatusData);

        addItems();
    }

    /**
     * Copies the server profile into sharedPreference. Phone and phone-verified are set from the
     * mobile number and its flag. Customer email and mobile, when the answer carries customer data,
     * are stored separately from the user's own email and phone.
     */
    public void updateUserPreference(AccountStatusResponse.Data accountStatusData) {

        sharedPreference.setFirstName(accountStatusData.getUser().getFirstName());
        sharedPreference.setMiddleName(accountStatusData.getUser().getMiddleInitial());
        sharedPreference.setLastName(accountStatusData.getUser().getLastName());
        sharedPreference.setDisplayName(accountStatusData.getUser().getDisplayName());
        sharedPreference.setUserName(accountStatusData.getUser().getUsername());
        sharedPreference.setLastPasswordResetTime(accountStatusData.getUser().getLastPasswordReset());
        sharedPreference.setEmail(accountStatusData.getUser().getEmail());
        sharedPreference.setPhone(accountStatusData.getUser().getMobilePhone());
        sharedPreference.setPhoneVerified(accountStatusData.getUser().getMobilePhoneVerified());
        // Without customer data, the customer email and mobile stored earlier stay as they were.
        if (accountStatusData.getCustomerData() != null) {
            sharedPreference.setCustomerEmail(accountStatusData.getCustomerData().getEmail());
            sharedPreference.setCustomerMobile(accountStatusData.getCustomerData().getMobilePhone());
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int identifier) {

        hideProgressDialog();

        // The alert uses the server's message when an error object comes back, and a generic text
        // otherwise.
        String title = getString(R.string.alert);

        String message = activity.getString(R.string.server_response_error_msg);

        if (errorResponse != null) {
            message = errorResponse.getMessage(activity);
        }
        // The dialog uses caller id loginFailed and shows only an OK button, so its positive click
        // just dismisses it.
        hotwireUtil.createDialogNew(activity, loginFailed,
                this, title, message,
                R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        // Only hides the progress dialog. No message is shown from here.
        hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the fragment resumes.
        hotwireUtil.hideKeyBoard(activity);
        Logger.getInstance().LogD(TAG,"onResume");
    }

    @Override
    public void onPositiveButtonClick(int callerId, DialogInterface dialog) {

        dialog.dismiss();

        // A row id starts a password check for that row, and listRequest goes back. Any other id,
        // such as loginFailed, is only dismissed.
        if (callerId == dialogIdName ||
                callerId == dialogIdUsername ||
                callerId == dialogIdPw ||
                callerId == dialogIdemail ||
                callerId == dialogIdmobile ||
                callerId == dialogIdHomePhone ||
                callerId == dialogIdDispalyName) {

            validatePassword(callerId);

        } else if (callerId == listRequest) {
            activity.onBackPressed();
        }


    }

    @Override
    public void onNegativeButtonClick(int callerId, DialogInterface dialog) {
        dialog.dismiss();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebuilds only when the USER_DATA extra is user_profile_updated. The getActivity
            // check skips the rebuild once the fragment is detached, and exceptions are printed
            // rather than thrown.
            switch (intent.getStringExtra("USER_DATA")){

                case "user_profile_updated":

                    try {

                        if(getActivity()!=null) {
                            addItems();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }

        }
    };



    private int getAccountStatusRequestCode(){
        // Returns the same value as the constant, which onSuccess matches to route the status
        // answer.
        return  GET_USER_ACCOUNT_STATUS_REQUEST_CODE;
    }
}
