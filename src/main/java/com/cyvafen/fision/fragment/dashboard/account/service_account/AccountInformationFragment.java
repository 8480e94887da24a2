/*
 * Shows a customer's account screen: customer number, community or business name, site address, a
 * list of contact and security rows, and a button for switching linked accounts. onCreateView
 * draws the list with empty values and then requests the account status. onSuccess routes each
 * reply by request code; customer data is copied into the shared CustomerInformation and
 * preferences, and setDisplayInformation refreshes the header and calls addItems to rebuild the
 * list. Tapping a row opens an edit fragment that receives the same CustomerInformation; the
 * contact editors report changes back through onCustomerInformationUpdated. Switching fetches the
 * linked accounts, shows them in a dialog that calls swapAnotherAccount, posts the swap, and on
 * success restarts the app from the splash screen.
 */
package com.cyvafen.fision.fragment.dashboard.account.service_account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.ChangeEmailAccountFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.ChangeHomeNumberAccountFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.ChangeMobileNumberAccountFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardListHeaderManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.UserAccountItemListManager;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.SwapAccount;
import com.cyvafen.fision.model.CustomerInformation;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.responseModels.ServiceAccountInfoResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.AccountSwitchResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.widget.custom_swipe_refresh.CustomSwipeRefreshLayout;

import org.json.JSONObject;

public class AccountInformationFragment extends BaseFragment
        implements HotwireNetworkResponseListener, DialogButtonClickListener, SwapAccount,
        ServiceChangeNameFragment.CustomerInformationUpdateListener,CustomSwipeRefreshLayout.OnRefreshListener
{

    public static final String IDENTIFIER = AccountInformationFragment.class.getCanonicalName();
    /**
     * Bundle key that onActivityCreated reads the account response from.
     */
    private final String serviceAccountDataKey = "serviceAccountData";

    private LinearLayout mListContainer;
    private TextView mTvCutomerNumber, mTvCommunity, mTvAddress;
    private ServiceAccountInfoResponse mServiceAccountInfoResponse;
    private ImageButton mSwitchAccount;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private CustomerInformation mCustomerInformation;
    /**
     * Last account-status data from the server; setDisplayInformation reads the site address from
     * it, so the address only updates once this is set.
     */
    private AccountStatusResponse.Data mAccountSrtatus;


    /**
     * Caller IDs for openNextFragmentByCallerId, one per tappable row. They share numbers with the
     * request codes below, but the code never compares the two sets with each other.
     */
    private final int USER_NAME_CHANGE = 1;
    private final int EMAIL_CHANGES = 2;
    private final int MOBILE_CHANGE = 3;
    private final int HOMEPHONE_CHANGES = 4;


    private final int PIN_CHANGS = 5;
    private final int SECURITY_QUESTIONS_CHANGES = 6;
    /**
     * Request codes passed to HotwireNetworkRequest and matched in onSuccess and onError. They all
     * differ, so at most one branch of onSuccess runs per reply.
     */
    private final int GETACCOUNT_INFO_REQUESTID = 3;
    private final int GETSWITCH_ACCOUNT_LIST_REQUESTID = 2;
    private final int SWITCH_ACCOUNT_REQUESTID = 4;


    /**
     * Cached display values that start empty, so the first addItems call in onCreateView shows
     * blank rows. setDisplayInformation overwrites them from CustomerInformation, and mEbdId is
     * passed to the switch-account dialog.
     */
    private String mCommunityName = "", mEbdId = "";
    private String mCustomerEmail = "", mCustomerMob = "", mCustomerHome = "", mCustomerFName = "", mCustomerMName = "", mCustomerLName = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a custom analytics event, tagged as a screen view, each time the fragment is
        // created.
        FabricIOUtils.logCustomEvent(getActivity(), "Account_Information_Viewed", "EventType", "Screen_View");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service_accouont, container, false);
        initViews(v);
        addItems();
        // Order matters: initViews binds the container and button before addItems fills the list,
        // and both happen before the request whose reply updates these views.
        checkAccountStatus();
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mServiceAccountInfoResponse = (ServiceAccountInfoResponse) savedInstanceState.getSerializable(serviceAccountDataKey);

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fresh object on each attach keeps mCustomerInformation non-null, which
        // setAccountInformation and the edit fragments' arguments rely on.
        mCustomerInformation = new CustomerInformation();

    }

    private void initViews(View v) {
        swipeRefreshLayout = v.findViewById(R.id.swipe_to_refresh_profile);
        swipeRefreshLayout.setOnRefreshListener(this);
        // No top progress bar and 100 ms timings, because onRefresh ends the gesture at once and
        // the progress dialog shows loading instead.
        swipeRefreshLayout.enableTopProgressBar(false);
        swipeRefreshLayout.setRefreshCompleteTimeout(100);
        swipeRefreshLayout.setReturnToHeaderDuration(100);
        mListContainer = v.findViewById(R.id.services_item_list_container);
        mTvCommunity = v.findViewById(R.id.tv_community);
        mTvCutomerNumber = v.findViewById(R.id.tv_customer_number);
        mTvAddress = v.findViewById(R.id.tv_address);
        mSwitchAccount = v.findViewById(R.id.tvSwitchAccount);
        mSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSwitchAccountList();
            }
        });
        // Sets the button from the stored switch-account flag; setDisplayInformation checks it
        // again on every call.
        enableDisableSwitchAccountButton();

    }

    @Override
    public void onRefresh() {
        // The pull gesture is closed straight away rather than when the reply arrives;
        // checkAccountStatus then shows its own progress dialog.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
        checkAccountStatus();
    }

    private void checkAccountStatus() {
        showProgressDialog();
        // A token refresh is requested before the request is built, the same pattern
        // getSwitchAccountList uses.
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        // The user id is appended to the status URL as a plain suffix, with no separator added
        // here.
        String lastUrl = ACCOUNT_STATUS_URL +
                sharedPreference.getUserId();
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity,
                lastUrl, GETACCOUNT_INFO_REQUESTID, this,
                AccountStatusResponse.class, getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
    }

    private void addItems() {
        // Every call rebuilds the whole list from the cached fields, so the old rows are removed
        // first to avoid duplicates on each setDisplayInformation call.
        mListContainer.removeAllViews();
        new DashBoardListHeaderManager(activity, mListContainer,
                getString(R.string.customer)+" "+getString(R.string.contact));
        // The second clause implies the first, so the business-name row appears only for app user
        // types "1" and "7".
        if (("1".equals(sharedPreference.getAppUserType()) ||
                "7".equals(sharedPreference.getAppUserType()) ||
                "2".equals(sharedPreference.getAppUserType()) ||
                "3".equals(sharedPreference.getAppUserType())
                || "4".equals(sharedPreference.getAppUserType()))
                && ("1".equals(sharedPreference.getAppUserType())
                || "7".equals(sharedPreference.getAppUserType()))) {
            // Falls back to an empty value when there is no customer object or no business name.
            final String businessName = mCustomerInformation == null ? "" : mCustomerInformation.getBusinessName();
            UserAccountItemListManager itemManager = new
                    UserAccountItemListManager(activity, mListContainer,
                    activity.getString(R.string.txt_business_name),
                    !TextUtils.isEmpty(businessName) ? mCustomerInformation.getBusinessName() : "",
                    " ", 0, 0, true);
            itemManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        // The middle initial can arrive as null through onCustomerInformationUpdated, and trim()
        // below would throw on it.
        if (null == mCustomerMName) {
            mCustomerMName = "";
        }

        // Adds the middle initial only when it is not blank. "Ana", " B ", "Cruz" gives "Ana B
        // Cruz"; a blank initial gives "Ana Cruz".
        String name = mCustomerFName + " "
                + ((TextUtils.isEmpty(mCustomerMName.trim()) ? "" : mCustomerMName.trim() + " ")
                + mCustomerLName);
        UserAccountItemListManager nameItemManager = new
                UserAccountItemListManager(activity, mListContainer,
                activity.getString(R.string.customer_name),
                name, " ",
                0, R.drawable.ic_menu_rightarrow, true);
        nameItemManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Business customers cannot edit the name here: the tap does nothing, and the
                // arrow is hidden below.
                if (!hotwireUtil.isBusinessCustomer(activity))
                    openNextFragmentByCallerId(USER_NAME_CHANGE);
            }
        });
        if (hotwireUtil.isBusinessCustomer(activity)) {
            nameItemManager.getmRightIcon().setVisibility(View.GONE);
        }
        // The "" + prefix shows a null email as the text "null".
        new UserAccountItemListManager(activity, mListContainer,
                activity.getString(R.string.email),
                "" + mCustomerEmail, "UserAccountInfo",
                0, R.drawable.ic_menu_rightarrow, true).getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextFragmentByCallerId(EMAIL_CHANGES);
            }
        });

        new UserAccountItemListManager(activity, mListContainer,
                activity.getString(R.string.mobile),
                "" + HotwireUtil.getValidNumber(mCustomerMob), " ",
                0, R.drawable.ic_menu_rightarrow, true).getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextFragmentByCallerId(MOBILE_CHANGE);
            }
        });
        // Business customers see the main-number label instead of the home label;
        // openNextFragmentByCallerId picks the matching toolbar title.
        new UserAccountItemListManager(activity, mListContainer,
                hotwireUtil.isBusinessCustomer(activity) ? activity.getString(R.string.txt_main_number) : getString(R.string.home),
                "" + HotwireUtil.getValidNumber(mCustomerHome), "",
                0, R.drawable.ic_menu_rightarrow, true).getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextFragmentByCallerId(HOMEPHONE_CHANGES);
            }
        });


        new DashBoardListHeaderManager(activity, mListContainer, getString(R.string.security_info));
        new DashBoardItemListManager(activity, mListContainer, getString(R.string.change_pin),
                "", "",
                0, R.drawable.ic_menu_rightarrow
                , true).getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextFragmentByCallerId(PIN_CHANGS);
            }
        });
        new DashBoardItemListManager(activity, mListContainer, getString(R.string.change_security_qa),
                "", "",
                0, R.drawable.ic_menu_rightarrow
                , true).getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextFragmentByCallerId(SECURITY_QUESTIONS_CHANGES);

            }
        });

        // A row with no label that shows the PIN instruction text under the security rows; it has
        // no click handler.
        new DashBoardItemListManager(
                activity,
                mListContainer,
                "",
                activity.getString(R.string.pin_inst),
                "",
                0, 0
                , true);

    }


    private void getSwitchAccountList() {
        showProgressDialog();
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        // The switch-account list comes from an OPTIONS request to the status URL without the user
        // id, and the reply is parsed as AccountSwitchResponse.
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.OPTIONS, activity, ACCOUNT_STATUS_URL,
                GETSWITCH_ACCOUNT_LIST_REQUESTID
                , this,
                AccountSwitchResponse.class, getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
    }

    //This method is used to open new fragment according to cases.

    private void openNextFragmentByCallerId(int callerId) {

        // An unmatched caller id leaves fragment null and title empty.
        Fragment fragment = null;
        String title = "";
        switch (callerId) {

            case USER_NAME_CHANGE:
                fragment = new ServiceChangeNameFragment();
                title = activity.getString(R.string.customer_name);
                break;
            case EMAIL_CHANGES:
                fragment = new ChangeEmailAccountFragment();
                title = activity.getString(R.string.email_address);
                break;
            case MOBILE_CHANGE:
                fragment = new ChangeMobileNumberAccountFragment();
                title = activity.getString(R.string.mobile_number_str);
                break;
            case HOMEPHONE_CHANGES:
                fragment = new ChangeHomeNumberAccountFragment();
                title = hotwireUtil.isBusinessCustomer(activity) ? activity.getString(R.string.txt_main_number) : activity.getString(R.string.home_number_str);
                break;
            case PIN_CHANGS:
                fragment = new UpdatePinFragment();
                title = activity.getString(R.string.security_pin);
                break;
            case SECURITY_QUESTIONS_CHANGES:
                fragment = new SecurityQuestionListFragment();
                title = activity.getString(R.string.txt_security_question);
                break;
        }

        // Each edit fragment receives the shared CustomerInformation, its toolbar title and this
        // caller's name.
        Bundle args = new Bundle();
        args.putSerializable("CUSTOMER_INFORMATION", mCustomerInformation);
        args.putString("toolBarTitle", title);
        args.putString("fragmentParam", "AccountInformationFragment");
        if (fragment != null) {
            fragment.setArguments(args);
            // Only the four contact editors get this fragment as listener, so only their saves
            // reach onCustomerInformationUpdated; the PIN and security-question screens do not
            // report back.
            if (fragment instanceof ServiceChangeNameFragment) {
                ((ServiceChangeNameFragment) fragment).setOnCustomerInformationUpdateListener(AccountInformationFragment.this);
            } else if (fragment instanceof ChangeEmailAccountFragment) {
                ((ChangeEmailAccountFragment) fragment).setOnCustomerInformationUpdateListener(AccountInformationFragment.this);
            } else if (fragment instanceof ChangeMobileNumberAccountFragment) {
                ((ChangeMobileNumberAccountFragment) fragment).setOnCustomerInformationUpdateListener(AccountInformationFragment.this);
            } else if (fragment instanceof ChangeHomeNumberAccountFragment) {
                ((ChangeHomeNumberAccountFragment) fragment).setOnCustomerInformationUpdateListener(AccountInformationFragment.this);
            }
        }

        hotwireUtil.addFragment((AppCompatActivity) activity,
                fragment,
                title, true, true);




    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        // Switch-list reply: hides progress, then shows the linked accounts with this fragment as
        // the SwapAccount callback and mEbdId as the current customer id. Any exception is only
        // printed.
        if (requestCode == GETSWITCH_ACCOUNT_LIST_REQUESTID) {
            try {
                hideProgressDialog();

                ((AccountSwitchResponse) jsonObject).getData().getAccountData();
                hotwireUtil.showLinkAccountListDialog(activity.getString(R.string.switch_accounts), activity, this,
                        ((AccountSwitchResponse) jsonObject).getData(), mEbdId);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (requestCode == GETACCOUNT_INFO_REQUESTID) {
                hideProgressDialog();

                // Stored so setDisplayInformation can read the site address from it. A null data
                // block leaves the screen as it was, with progress already hidden.
                mAccountSrtatus = ((AccountStatusResponse) jsonObject).getData();

                if (mAccountSrtatus != null) {
                    setAccountInformation(mAccountSrtatus);
                }

            }

            if (requestCode == SWITCH_ACCOUNT_REQUESTID) {
                hideProgressDialog();
                // Both preference flags are written before restartApplication, so they are in
                // place when the app starts again from the splash screen.
                sharedPreference.setChangeAccountStatus(true);
                sharedPreference.setReRefreshTokem(true);
                restartApplication();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAccountInformation(AccountStatusResponse.Data customerInfo) {
        // Community and customer number come from preferences first. When customer data is
        // present, the customer-number preference is then overwritten with the server value, and
        // setDisplayInformation reads it again, so the shown number is the server's.
        mCustomerInformation.setCommunityName(sharedPreference.getCommunity());
        mCustomerInformation.setEbsCustomerId(sharedPreference.getCustomerNumber());
        if (customerInfo.getCustomerData() != null && customerInfo.getCustomerData().getSiteAddressData() != null) {
            mCustomerInformation.setSiteAddress(customerInfo.getCustomerData().getSiteAddressData().getFormatted());
        }

        if (customerInfo.getCustomerData() != null) {

            sharedPreference.setCustomerNumber(customerInfo.getCustomerData().getEbsCustomerId());

            // The "" + concatenation turns a null first name into the text "null" rather than a
            // null value. A null middle initial is stored as empty. The other fields are stored as they arrive.
            mCustomerInformation.setFirstName("" + customerInfo.getCustomerData().getFirstName());

            mCustomerInformation.setMiddleInitial(customerInfo.getCustomerData().getMiddleInitial() == null ? "" : customerInfo.getCustomerData().getMiddleInitial());

            mCustomerInformation.setLastName(customerInfo.getCustomerData().getLastName());

            mCustomerInformation.setMobilePhone(customerInfo.getCustomerData().getMobilePhone());

            mCustomerInformation.setHomePhone(customerInfo.getCustomerData().getHomePhone());

            mCustomerInformation.setEmail(customerInfo.getCustomerData().getEmail());

            mCustomerInformation.setEbsSiteId(customerInfo.getCustomerData().getEbsSiteId());

            mCustomerInformation.setBusinessName(customerInfo.getCustomerData().getBusinessName());
            // Last name and business name are also written to preferences, where
            // setDisplayInformation reads the business name for work users.
            sharedPreference.setCustomerLastName(customerInfo.getCustomerData().getLastName());
            sharedPreference.setCustomerBusinessName(customerInfo.getCustomerData().getBusinessName());

        }
        // Runs even without customer data, so the header still refreshes from preferences.
        setDisplayInformation(mCustomerInformation);

    }

    private void setDisplayInformation(CustomerInformation customerInfo) {
        // Every caller passes mCustomerInformation itself, so these writes from preferences are
        // what customerInfo returns below, including on the onError and
        // onCustomerInformationUpdated paths.
        mCustomerInformation.setCommunityName(sharedPreference.getCommunity());
        mCustomerInformation.setEbsCustomerId(sharedPreference.getCustomerNumber());

        if (mAccountSrtatus != null &&
                mAccountSrtatus.getCustomerData() != null &&
                mAccountSrtatus.getCustomerData().getSiteAddressData() != null) {
            mCustomerInformation.setSiteAddress(mAccountSrtatus.getCustomerData().getSiteAddressData().getFormatted());
        }
        // The progress dialog is hidden here as well, because the error and edit-callback paths
        // also reach this method.
        enableDisableSwitchAccountButton();
        hideProgressDialog();
        if (customerInfo != null) {

            mEbdId = customerInfo.getEbsCustomerId();

            String ebdsAddress = customerInfo.getSiteAddress();

            mCustomerEmail = customerInfo.getEmail();
            mCustomerMob = customerInfo.getMobilePhone();
            mCustomerHome = customerInfo.getHomePhone();
            mCustomerFName = customerInfo.getFirstName();
            mCustomerMName = customerInfo.getMiddleInitial();
            mCustomerLName = customerInfo.getLastName();

            // Written back to preferences below. This replaces any value swapAnotherAccount stored
            // earlier.
            mCommunityName = customerInfo.getCommunityName();


            mTvCutomerNumber.setText(mEbdId);
            if (ebdsAddress != null) {

                // Keep the first two address lines, dropping the leading character of the second
                String newAddre = "";
                String[] splitAddress = ebdsAddress.split("\n");
                // Only the first two lines are kept, and the second loses its first character.
                // With "12 Main St\n Apt 4\nCity", the display is "12 Main St\nApt 4". An address
                // without a non-empty second line shows only its first line.
                newAddre = splitAddress.length > 1 && splitAddress[1].length() > 0
                        ? new StringBuffer().append(splitAddress[0]).append("\n")
                        .append(splitAddress[1].substring(1)).toString()
                        : splitAddress[0];
                mTvAddress.setText(newAddre);
            }
            sharedPreference.setCommunity(mCommunityName);
            // Work users see the business name in the community slot, or
            // sharedPreference.getLastName() when the business name is empty; other users see the
            // community name.
            if (hotwireUtil.isFisionWorkUser(getActivity())) {
                if (!sharedPreference.getCustomerBusinessName().equalsIgnoreCase("")) {
                    mTvCommunity.setText(sharedPreference.getCustomerBusinessName());
                } else {
                    mTvCommunity.setText(sharedPreference.getLastName());
                }
            } else {
                mTvCommunity.setText(mCommunityName);
            }
            // Rebuilds the rows with the values just cached.
            addItems();
        }
    }

    private void enableDisableSwitchAccountButton() {
        // The button is shown and clickable only while getUserHasSwitchAccountStatus() is true.
        if (sharedPreference.getUserHasSwitchAccountStatus()) {
            mSwitchAccount.setVisibility(View.VISIBLE);
            mSwitchAccount.setClickable(true);
        } else {
            mSwitchAccount.setVisibility(View.GONE);
            mSwitchAccount.setClickable(false);
        }
    }

    @Override
    public void onError(ErrorResponse error, int requestCode) {


        // An expired session shows the cached information without an error dialog.
        if (error != null && error.getMessageKey() != null && error.getMessageKey().equalsIgnoreCase("session_expired")) {
            hideProgressDialog();
            setDisplayInformation(mCustomerInformation);
        } else {
            hideProgressDialog();
            String title = activity.getString(R.string.txt_error);
            if (error != null) {
                String message = error.getMessage(activity);
                // Account-status failures first redisplay the cached information. Both cases then
                // show an error dialog whose OK button leaves the screen through
                // onPositiveButtonClick. A null error only hides the progress dialog.
                if (requestCode == GETACCOUNT_INFO_REQUESTID) {
                    setDisplayInformation(mCustomerInformation);
                    hotwireUtil.createDialogNew(activity, 1, this, title, message,
                            R.string.ok, 0, false).show();
                } else {
                    hotwireUtil.createDialogNew(activity, 1, this, title, message,
                            R.string.ok, 0, false).show();
                }

            }
        }


    }

    @Override
    public void showSimpleDialog(String resID) {

    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is hidden; the screen keeps whatever it last showed.
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void swapAnotherAccount(String AccountId, String CommunityName, String mEbsCustomerId) {
        // The community name is stored before the swap is posted.
        mCommunityName = CommunityName;
        executeSwapAccount(AccountId);
    }

    @Override
    public void unLinkAccount(String AccountId, String CommunityName, String ebsCustomerID) {

    }


    private void executeSwapAccount(String AccountId) {
        // An empty account id sends nothing and shows no progress.
        if (!TextUtils.isEmpty(AccountId)) {
            showProgressDialog();
            JSONObject jsonObject = JsonRequests.dataSwapAccount(AccountId);
            // Posts the JSON from JsonRequests.dataSwapAccount. The reply is parsed as
            // LoginResponse and handled under SWITCH_ACCOUNT_REQUESTID.
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, activity,
                    Swap_Account, jsonObject, SWITCH_ACCOUNT_REQUESTID, this, true,
                    LoginResponse.class, getClass().getSimpleName(), sharedPreference);
            request.executeToServer();
        }
    }

    @Override
    protected void restartApplication() {
        Intent intent = new Intent(activity, SplashActivity.class);
        // addFlags ORs the flags, so the intent carries NEW_TASK, CLEAR_TOP and CLEAR_TASK.
        // CLEAR_TASK with NEW_TASK empties the task so the splash screen starts it fresh, and
        // finish() closes this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The splash screen receives Stb_Reset set to false.
        intent.putExtra("Stb_Reset", false);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCustomerInformationUpdated(CustomerInformation customerInformation) {
        // The edit fragment's object replaces the shared one, so later edit screens receive the
        // updated values.
        this.mCustomerInformation = customerInformation;
        setDisplayInformation(customerInformation);
    }

    @Override
    public void onPositiveButtonClick(int mode, DialogInterface dialogInterface) {
        // Handles the error dialogs this fragment shows: OK closes the dialog and leaves the
        // screen.
        dialogInterface.dismiss();
        activity.onBackPressed();
    }

    @Override
    public void onNegativeButtonClick(int mode, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
