/*
 * Shows a profile screen in three sections: login-user rows built from cached preferences, and
 * billing and account rows built from the account-status reply. Once the view exists, the user
 * rows render at once from preferences, and then two requests go out. One decides whether the
 * switch and unlink buttons appear. The other fetches account status, and its reply refreshes
 * preferences, rebuilds the user rows and builds the other two sections. Tapping a row opens an
 * editing fragment, and changes come back through listener callbacks, a local broadcast or a
 * target-fragment result. Every network reply returns through onSuccess or onError, keyed by an
 * integer caller id, and a completed account swap restarts the application.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.account_setup.MobileNumberNotVerifiedFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.BillingAddressFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.SecurityQuestionListFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.ServiceChangeNameFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.UpdatePinFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.MyProfileItemListManager;
import com.cyvafen.fision.fragment.signup.CustomerNumberFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.MyCustomDialogListener;
import com.cyvafen.fision.interfaces.SwapAccount;
import com.cyvafen.fision.model.CustomerInformation;
import com.cyvafen.fision.model.profile.AccountUnLinkResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.AccountSwitchResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddress;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.widget.custom_swipe_refresh.CustomSwipeRefreshLayout;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyProfileFragment extends BaseFragment
        implements HotwireNetworkResponseListener,
        DialogButtonClickListener,
        CustomSwipeRefreshLayout.OnRefreshListener,
        ServiceChangeNameFragment.CustomerInformationUpdateListener,
        DialogButtonListener, SwapAccount, MyCustomDialogListener, CustomerNumberFragment.CustomerNumListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.user_account.MyProfileFragment";
    /**
     * Minimum gap in milliseconds that isSingleClick requires between two accepted taps.
     */
    private static final long CLICK_TIME_INTERVAL = 500L;
    Button buttonUnlinkAccount;
    /**
     * Set when the link-account flow calls clickBack(true). The next successful account-status
     * reply clears it and calls onBackPressed, so the refreshed data is already loaded when that
     * screen is left.
     */
    boolean clickOnBackButton = false;
    Button buttonLinkAccount;
    /**
     * Caller ids sent with each request so that onSuccess and onError can tell the replies apart.
     * They share one switch with SWITCH_ACCOUNT_LIST_REQUEST_ID, UN_LINK_ACCOUNT_LIST_REQUEST_ID,
     * EXECUTE_SWAP_REQUEST_ID and SHOW_HIDE_BUTTON_STATUS, so all of these values must stay
     * distinct.
     */
    private final int GET_ACCOUNT_INFO_REQUEST_ID = 3,
            ACCOUNT_UNLINK_ID = 11;
    /**
     * Request code handed to BillingAddressFragment through setTargetFragment. onActivityResult
     * acts only when this code comes back paired with UPDATE_BILL_DELIVERY_OPTIONS_RESPONSE_CODE.
     */
    private static final int UPDATE_BILL_DELIVERY_OPTIONS_REQUEST_CODE = 847;
    /**
     * Result code that onActivityResult requires, together with the request code above, before it
     * reads an updated billing address.
     */
    public static final int UPDATE_BILL_DELIVERY_OPTIONS_RESPONSE_CODE = 328;
    private View mView;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private LinearLayout mUPListContainer, mBAIListContainer, mAIListContainer;
    /**
     * Site address of the current customer. setBillingAccountInformationData loads it and
     * setAccountInformationData reads it afterwards, so the billing section must be built before
     * the account section.
     */
    private String mCommunityAddress = "";
    /**
     * Starts at construction time, so taps within CLICK_TIME_INTERVAL of the fragment being
     * created are also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Row ids for the two navigation switches: the mUP values go to navigateToFragmentByCallerId
     * and the mBAI values go to openNextFragmentByCallerId. Each switch only needs its own values
     * to be distinct.
     */
    private final int
            mUPUserNamePage = 1,
            mUPFullNamePage = 2,
            mUPEmailPage = 3,
            mUPMobilePage = 4,
            mUPPasswordPage = 5,
            mBAIEmailPage = 6,
            mBAIMobileNoPage = 7,
            mBAIHomeNoPage = 8,
            mBAIPINPage = 9,
            mBAISecurityQuestionPage = 10,
            mUPUserDelete = 11;
    /**
     * Rebuilt from every account-status reply, or replaced through onCustomerInformationUpdated by
     * an editing screen. The billing and account sections read it, and it is passed to the editing
     * screens.
     */
    private CustomerInformation mCustomerInformation;
    private final int SWITCH_ACCOUNT_LIST_REQUEST_ID = 2,
            UN_LINK_ACCOUNT_LIST_REQUEST_ID = 10;
    private final int EXECUTE_SWAP_REQUEST_ID = 9;
    private TextView mTVLinkAccount;
    /**
     * Billing address shown in the billing section and passed to BillingAddressFragment. It keeps
     * its last value across refreshes unless setAccountInformation or onActivityResult supplies
     * another.
     */
    private GetBillingAddress.BillingAddressData mBillingAddressResponse;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receiver lives as long as the
        // fragment instance, not its view. onReceive filters further on an extra inside the
        // intent.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiver, new IntentFilter("user_profile_data_updated"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before initViews runs, because every lookup there goes through
        // it.
        mView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        initViews();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders the user rows from cached preferences straight away. checkAccountStatus then
        // fetches fresh data, and its reply rebuilds these rows.
        setUserProfileData();
        checkAccountStatus();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so no broadcast reaches this fragment after it is
        // destroyed.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initViews() {
        mTVLinkAccount = mView.findViewById(R.id.tv_link_account);
        mCustomSwipeRefreshLayout = mView.findViewById(R.id.swipe_to_refresh_profile);
        mCustomSwipeRefreshLayout.setOnRefreshListener(this);
        // The top progress bar is off and both animations last 100 ms. Progress during the request
        // is shown instead by the dialog that checkAccountStatus opens.
        mCustomSwipeRefreshLayout.enableTopProgressBar(false);
        mCustomSwipeRefreshLayout.setRefreshCompleteTimeout(100);
        mCustomSwipeRefreshLayout.setReturnToHeaderDuration(100);
        mUPListContainer = mView.findViewById(R.id.ll_user_profile);
        mBAIListContainer = mView.findViewById(R.id.ll_billing_info);
        mAIListContainer = mView.findViewById(R.id.ll_account_info);
    }

    private void setUserProfileData() {
        // Clears the old rows first because this method also runs from updateUserPreference and
        // from the broadcast receiver. Without this, every refresh would append a second copy of
        // the rows.
        mUPListContainer.removeAllViews();
        new MyProfileItemListManager(
                activity, mUPListContainer,
                getString(R.string.username),
                sharedPreference.getUserName(), "", true, R.drawable.ic_menu_rightarrow)
                .getRowWrapper().setOnClickListener(view -> {
            // Every row tap goes through isSingleClick, so a quick double tap opens one screen
            // rather than two.
            if (isSingleClick(System.currentTimeMillis())) {
                navigateToFragmentByCallerId(mUPUserNamePage);
            }
        });
        // First, middle and last names from preferences are joined with single spaces.
        new MyProfileItemListManager(
                activity, mUPListContainer,
                getString(R.string.full_name),
                sharedPreference.getFirstName() + " " +
                        sharedPreference.getMiddleName() + " " +
                        sharedPreference.getLastName(), "", true, R.drawable.ic_menu_rightarrow)
                .getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis())) {
                navigateToFragmentByCallerId(mUPFullNamePage);
            }
        });
        // The right-hand status text is verified or unverified, and the lines below color it to
        // match.
        MyProfileItemListManager emailStatusManager = new MyProfileItemListManager(
                activity, mUPListContainer,
                getString(R.string.email),
                "" + sharedPreference.getEmail(),
                sharedPreference.isEmailVerified() ?
                        activity.getString(R.string.verified) :
                        activity.getString(R.string.unverified),
                true, R.drawable.ic_menu_rightarrow
        );
        emailStatusManager.getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis())) {
                navigateToFragmentByCallerId(mUPEmailPage);
            }
        });
        // Verified status is shown in green, and any other status uses the default button color.
        if (sharedPreference.isEmailVerified()) {
            emailStatusManager.getRightText().setTextColor(ContextCompat.getColor(activity, R.color.include_green_color));
        } else {
            emailStatusManager.getRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));
        }


        // A stored phone of "0" is treated as no number before formatting. Such a row shows Not
        // Available and a blank status.
        String mobileNo = "" + HotwireUtil.getValidNumber(sharedPreference.getPhone().equalsIgnoreCase("0")? "": sharedPreference.getPhone());
        MyProfileItemListManager mobileNumberStatusManager = new MyProfileItemListManager(
                activity, mUPListContainer,
                getString(R.string.mobile_phone_number),
                mobileNo.trim().isEmpty() ? "Not Available" : mobileNo,
                sharedPreference.isPhoneVerified() ? // Check if mobile number is verified
                        this.activity.getString(R.string.verified) // If verified then return verified text
                        : mobileNo.trim().isEmpty() ? "" // check if mobile number is empty If yes then status blank
                        : this.activity.getString(R.string.unverified), // If mobile number is not empty and not verified then show unverified
                true,
                R.drawable.ic_menu_rightarrow
        );
        // The color follows only the verified flag, so a blank status for a missing number still
        // gets the default color.
        if (sharedPreference.isPhoneVerified()) {
            mobileNumberStatusManager.getRightText().setTextColor(ContextCompat.getColor(activity, R.color.include_green_color));
        } else {
            mobileNumberStatusManager.getRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));
        }
        mobileNumberStatusManager.getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis())) {
                navigateToFragmentByCallerId(mUPMobilePage);
            }
        });

        // Converts the stored reset time from 24-hour "yyyy-MM-dd HH:mm:ss" form to month-first
        // 12-hour form with an AM/PM marker.
        String dt = HotwireUtil.dateFormatter(sharedPreference.getLastPasswordResetTime(),
                "yyyy-MM-dd HH:mm:ss",
                "MM/dd/yyyy hh:mm a");
        new MyProfileItemListManager(
                activity, mUPListContainer,
                getString(R.string.password),
                activity.getString(R.string.last_changed) + " : " + dt,
                "",
                true, R.drawable.ic_menu_rightarrow
        )
                .getRowWrapper().setOnClickListener((c) -> {
            if (isSingleClick(System.currentTimeMillis())) {
                navigateToFragmentByCallerId(mUPPasswordPage);
            }
        });

            // Last row of the user section. It passes false for the flag where the other rows pass
            // true, as the last row of each section in this file does.
            new MyProfileItemListManager(
                    activity, mUPListContainer,
                    getString(R.string.delete_user),
                    "",
                    "",
                    false, R.drawable.ic_menu_rightarrow)
                    .getRowWrapper()
                    .setOnClickListener((c) -> {
                        if (isSingleClick(System.currentTimeMillis()))
                            navigateToFragmentByCallerId(mUPUserDelete);
                    });
    }


    private void setBillingAccountInformationData() {
        ((TextView) mView.findViewById(R.id.tv_billing_info)).setVisibility(View.VISIBLE);
        ((CardView) mView.findViewById(R.id.cv_billing_info)).setVisibility(View.VISIBLE);
        // Cleared first because this section is rebuilt after each status reply, after a
        // billing-address result and after an editing screen updates the customer.
        mBAIListContainer.removeAllViews();
        // Taken from the current mCustomerInformation. setAccountInformationData later reuses this
        // value for the service-address row.
        mCommunityAddress = mCustomerInformation.getSiteAddress();
        // The billing-address row appears only when a site address exists, even though its text
        // comes from mBillingAddressResponse.
        if (mCommunityAddress != null) {
            // getBillingAddress returns an empty string when mBillingAddressResponse is null.
            String billingAddress = getBillingAddress();
            Log.e("Billing Address: ", billingAddress);
            new MyProfileItemListManager(
                    activity, mBAIListContainer,
                    getString(R.string.billing_address),
                    billingAddress,
                    "",
                    true, R.drawable.ic_menu_rightarrow).getRowWrapper().setOnClickListener(view -> {
                if (isSingleClick(System.currentTimeMillis())) {
                    moveToAddressScreen();
                }
            });
        }
        // A null or empty email shows Not Available, and the phone rows below follow the same
        // rule.
        new MyProfileItemListManager(
                activity, mBAIListContainer,
                getString(R.string.email),
                mCustomerInformation.getEmail() == null || mCustomerInformation.getEmail().isEmpty() ?
                        "Not Available" :
                        mCustomerInformation.getEmail(),
                "",
                true, R.drawable.ic_menu_rightarrow).getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis()))
                openNextFragmentByCallerId(mBAIEmailPage);

        });
        // A present number is shown through formatNumbersAsCode rather than as stored.
        new MyProfileItemListManager(
                activity, mBAIListContainer,
                getString(R.string.home_phone_no),
                mCustomerInformation.getHomePhone() == null || mCustomerInformation.getHomePhone().isEmpty() ?
                        "Not Available" :
                        HotwireUtil.formatNumbersAsCode(mCustomerInformation.getHomePhone()),
                "",
                true, R.drawable.ic_menu_rightarrow).getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis()))
                openNextFragmentByCallerId(mBAIHomeNoPage);
        });
        new MyProfileItemListManager(
                activity, mBAIListContainer,
                getString(R.string.mobile_phone_number),
                mCustomerInformation.getMobilePhone() == null || mCustomerInformation.getMobilePhone().isEmpty() ?
                        "Not Available" :
                        HotwireUtil.formatNumbersAsCode(mCustomerInformation.getMobilePhone()),
                "",
                true, R.drawable.ic_menu_rightarrow).getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis()))
                openNextFragmentByCallerId(mBAIMobileNoPage);
        });

        // The security question and PIN rows carry no value text and only open their editing
        // screens.
        new MyProfileItemListManager(
                activity, mBAIListContainer,
                getString(R.string.txt_security_question),
                "",
                "",
                true, R.drawable.ic_menu_rightarrow).getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis()))
                openNextFragmentByCallerId(mBAISecurityQuestionPage);
        });
        // Last row of the billing section, so it passes false for the flag.
        new MyProfileItemListManager(
                activity, mBAIListContainer,
                getString(R.string.security_pin),
                "",
                "",
                false, R.drawable.ic_menu_rightarrow).getRowWrapper().setOnClickListener(view -> {
            if (isSingleClick(System.currentTimeMillis()))
                openNextFragmentByCallerId(mBAIPINPage);
        });
    }

    private void setAccountInformationData() {
        ((RelativeLayout) mView.findViewById(R.id.rl_account_info)).setVisibility(View.VISIBLE);
        ((CardView) mView.findViewById(R.id.cv_account_info)).setVisibility(View.VISIBLE);
        // Cleared because this section, including the optional button row, is rebuilt on every
        // status reply.
        mAIListContainer.removeAllViews();
        // A null or blank middle initial is dropped together with its space. For example, "A", " B
        // ", "C" gives "A B C", and "A", null, "C" gives "A C".
        String fullAccountName = "" + mCustomerInformation.getFirstName() + " " +
                (mCustomerInformation.getMiddleInitial() == null || TextUtils.isEmpty(mCustomerInformation.getMiddleInitial().trim()) ? "" :
                        mCustomerInformation.getMiddleInitial().trim() + " ") +
                mCustomerInformation.getLastName();
        // Account rows pass 0 for the icon and get no click listener, so they are read-only.
        new MyProfileItemListManager(activity, mAIListContainer,
                getString(R.string.account_holder_name),
                fullAccountName,
                "",
                true,
                0);
        new MyProfileItemListManager(activity, mAIListContainer,
                getString(R.string.account_customer_number),
                mCustomerInformation.getEbsCustomerId(),
                "",
                true,
                0);
        // Strips the space that follows each line break in the formatted site address. For
        // example, "12 Main St\n Unit 4" becomes "12 Main St\nUnit 4". No site address leaves the
        // row empty.
        mCommunityAddress = mCommunityAddress == null ? "" : mCommunityAddress.replace("\n ", "\n");
        // Last row of the account section, so it passes false for the flag.
        new MyProfileItemListManager(activity, mAIListContainer,
                getString(R.string.service_address),
                mCommunityAddress,
                "",
                false,
                0);

        // Opens CustomerNumberFragment to link another account. Its clickBack callback then
        // reloads account status here.
        mTVLinkAccount.setOnClickListener(v -> {
            if (isSingleClick(System.currentTimeMillis())) {
                HotwireSharedPreference prefs = new HotwireSharedPreference(activity);
                // The link-customer-number flag is written to preferences before the next screen
                // opens.
                prefs.setLinkCustomerNumberCheck(true);
                CustomerNumberFragment fragment = new CustomerNumberFragment();
                // Makes this fragment the listener, so clickBack below receives the outcome.
                fragment.setListener(this);
                Bundle bundle = new Bundle();
                bundle.putString("toolBarTitle", getString(R.string.link_account));
                bundle.putBoolean("FROM_PROFILE", true);
                fragment.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, fragment, getString(R.string.link_account), true, true);
            }
        });

        //Below lines code is for switch and unlink account

        buttonLinkAccount = new Button(getActivity());
        // Both buttons are created on every rebuild but are added to the layout only in the branch
        // below.
        buttonUnlinkAccount = new Button(getActivity());
        // This preference is written by the SHOW_HIDE_BUTTON_STATUS reply. The buttons therefore
        // follow whatever value it holds when this section is built, which can be from an earlier
        // reply.
        if (sharedPreference.getUserHasSwitchAccountStatus()) {
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setWeightSum(2);

            float d = requireActivity().getResources().getDisplayMetrics().density;
            // Converts 16 dp to pixels with the screen density. For example, a density of 2.0
            // gives 32 px on each side.
            int margin = (int) (16.0f * d); // margin in pixels

            buttonParams.setMargins(margin, margin, margin, margin);
            buttonLinkAccount.setLayoutParams(buttonParams);
            buttonLinkAccount.setBackgroundResource(R.drawable.overview_magae_autopay_button);
            buttonLinkAccount.setText(R.string.switch_account);
            buttonLinkAccount.setAllCaps(true);
            buttonLinkAccount.setTextColor(requireActivity().getResources().getColor(R.color.white));
            buttonLinkAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            buttonLinkAccount.setTypeface(null, Typeface.BOLD);
            // This is ten times the density, so a density of 2.0 gives 20 px of horizontal
            // padding.
            int padding_5dp = (int) (d * 10.0f);
            buttonLinkAccount.setPadding(padding_5dp, 0, padding_5dp, 0);

            // Fetches the account list under the switch id, so that onSuccess opens the switch
            // dialog.
            buttonLinkAccount.setOnClickListener(view -> {
                if (isSingleClick(System.currentTimeMillis())) {
                    getSwitchAccountList(SWITCH_ACCOUNT_LIST_REQUEST_ID);
                }
            });

            // Shares the buttonParams instance with the switch button, so both get the same size
            // and margins.
            buttonUnlinkAccount.setLayoutParams(buttonParams);
            buttonUnlinkAccount.setBackgroundResource(R.drawable.overview_magae_autopay_button);
            buttonUnlinkAccount.setText(R.string.unlink_account);
            buttonUnlinkAccount.setAllCaps(true);
            buttonUnlinkAccount.setTextColor(requireActivity().getResources().getColor(R.color.white));
            buttonUnlinkAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            buttonUnlinkAccount.setTypeface(null, Typeface.BOLD);
            buttonUnlinkAccount.setPadding(padding_5dp, 0, padding_5dp, 0);

            // The same list request runs under the unlink id, so that onSuccess opens the unlink
            // dialog instead.
            buttonUnlinkAccount.setOnClickListener(view -> {
                if (isSingleClick(System.currentTimeMillis())) {
                    getSwitchAccountList(UN_LINK_ACCOUNT_LIST_REQUEST_ID);
                }
            });

            linearLayout.addView(buttonLinkAccount);
            linearLayout.addView(buttonUnlinkAccount);
            // The button row becomes the last child of the account container, below the three
            // account rows.
            mAIListContainer.addView(linearLayout);
        } else {
            // Hidden buttons are never added to any layout in this branch.
            buttonUnlinkAccount.setVisibility(View.GONE);
            buttonLinkAccount.setVisibility(View.GONE);
        }
        //Up here lines code is for switch and unlink account
    }

    @Override
    public void onSuccess(HotwireBaseResponse responseModel) {
        // Replies without a caller id only close the progress dialog.
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse responseModel, int callerId) {
        hideProgressDialog();
        try {
            activity.getFragmentManager().popBackStack();
            // Routes each reply by the caller id it was sent with.
            switch (callerId) {
                case SWITCH_ACCOUNT_LIST_REQUEST_ID:
                    hideProgressDialog();
                    // The dialog lists the linked accounts and the current customer number. A pick
                    // comes back through swapAnotherAccount.
                    hotwireUtil.showLinkAccountListDialog(activity.getString(R.string.switch_accounts), activity, this, ((AccountSwitchResponse) responseModel).getData(), mCustomerInformation.getEbsCustomerId());
                    break;
                case EXECUTE_SWAP_REQUEST_ID:
                    hideProgressDialog();
                    // The swap reply describes the new account. setDisplayInformation stores it
                    // before restartApplication runs, so the restarted app reads the swapped
                    // account.
                    LoginResponse.Data switchData = ((LoginResponse) responseModel).getData();
                    setDisplayInformation(switchData);
                    sharedPreference.setReRefreshTokem(true);
                    restartApplication();
                    break;
                case ACCOUNT_UNLINK_ID:
                    // After an unlink, account status is fetched again so the sections and the
                    // button preference update.
                    checkAccountStatus();
                    activity.getFragmentManager().popBackStack();
                    break;
                case UN_LINK_ACCOUNT_LIST_REQUEST_ID:
                    hideProgressDialog();
                    // A pick from this dialog comes back through unLinkAccount, which asks for
                    // confirmation first.
                    hotwireUtil.showUnLinkAccountListDialog(activity.getString(R.string.unlink_accounts), activity, this, ((AccountSwitchResponse) responseModel).getData(), mCustomerInformation.getEbsCustomerId());
                    break;
                case GET_ACCOUNT_INFO_REQUEST_ID:
                    // Present only after the link-account flow has reported back. The flag is
                    // cleared before stepping back, so later refreshes stay on this screen.
                    if (clickOnBackButton) {
                        clickOnBackButton = false;
                        activity.onBackPressed();
                    }
                    AccountStatusResponse.Data accountStatusData = ((AccountStatusResponse) responseModel).getData();
                    // With no data in the reply, nothing on screen or in preferences changes.
                    if (accountStatusData != null) {
                        Log.e("TAG", "onSuccess:account " + responseModel.toString());
                        // Builds the billing and account sections first. updateUserPreference then
                        // refreshes preferences and rebuilds the user rows, and the account
                        // details are saved last.
                        setAccountInformation(accountStatusData);
                        updateUserPreference(accountStatusData);
                        hotwireUtil.saveUserAccountDetailsToSharedPreferences(activity,accountStatusData);
                    }
                    break;
                case SHOW_HIDE_BUTTON_STATUS:
                    AccountSwitchResponse accountStatus = (AccountSwitchResponse) responseModel;
                    boolean isSwitchVisible;
                    // Switch and unlink are offered only with more than one account. A count of 1
                    // stores false and a count of 2 stores true.
                    if (accountStatus.getData().getAccountData().length > 1) {
                        isSwitchVisible = true;
                    } else {
                        isSwitchVisible = false;
                    }
                    sharedPreference.setUserHasSwitchAccountStatus(isSwitchVisible);
                    break;
            }
        } catch (Exception ex) {
            // Any exception in a case, such as a failed cast on the reply, ends that case with
            // only this stack trace.
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int callerId) {
        hideProgressDialog();
        // These request ids get an alert built from errorResponse, or the server error message
        // when there is none. After that, every non-null error also gets the generic error
        // dialog, so those ids can show two dialogs.
        if (callerId == SWITCH_ACCOUNT_LIST_REQUEST_ID || callerId == EXECUTE_SWAP_REQUEST_ID || callerId == ACCOUNT_UNLINK_ID) {
            hideProgressDialog();
            hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse != null ? errorResponse.getMessage(activity) : activity.getString(R.string.server_response_error_msg), R.string.ok, 0, false).show();
        }
        // Title used for the generic error dialog below.
        String msgError = activity.getString(R.string.txt_error);
        if (errorResponse != null) {
            String erroreMessage;
            erroreMessage = errorResponse.getMessage(activity);
            hotwireUtil.createDialogNew(activity, 1, this, msgError, erroreMessage, R.string.ok, 0, false).show();
        }
    }

    @Override
    public void onNOInternet() {
        // Without a connection, the dialog closes and the screen keeps what it already shows.
        hideProgressDialog();
    }

    /**
     * Sends two requests whose replies can arrive in either order: the button-visibility check and
     * the account-status fetch.
     */
    private void checkAccountStatus() {
        showHideVisibilityOfButton();
        showProgressDialog();
        // Token refresh is invoked before the status request is built, the same order
        // getSwitchAccountList uses.
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        // The user id from preferences is appended to ACCOUNT_STATUS_URL, and the reply returns
        // under GET_ACCOUNT_INFO_REQUEST_ID.
        new HotwireNetworkRequest(activity, ACCOUNT_STATUS_URL + sharedPreference.getUserId(), GET_ACCOUNT_INFO_REQUEST_ID, this, AccountStatusResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onPositiveButtonClick(int callerId, DialogInterface dialog) {
        dialog.dismiss();
        activity.onBackPressed();
    }

    @Override
    public void onNegativeButtonClick(int callerId, DialogInterface dialog) {

    }

    /**
     * The billing address is taken first from the statement cached on the application. When the
     * account has no statement (hasStatement is 0, or no customer data) or nothing could be read,
     * the application's billingAddressFromBillingAddressURL is used instead.
     */
    private void setAccountInformation(AccountStatusResponse.Data accountStatusData) {
        // A new object on every reply, so fields missing from this reply do not carry over from an
        // earlier one.
        mCustomerInformation = new CustomerInformation();

        // Statement data cached on the application instance may be null, and then this block
        // leaves mBillingAddressResponse as it was.
        GetBillingAddressDateWise.Data mBillingStatementList = HotwireApplication.getInstance().mBillingStatementList;
        if (mBillingStatementList != null) {
        if (mBillingStatementList.getStatementData() != null) {
            GetBillingAddressDateWise.BillingAddress billingAddress = mBillingStatementList.getStatementData().getBillingAddress();

            // The Gson round-trip converts one model class into the other by matching JSON field
            // names. Fields with no counterpart are left unset.
            String json = new Gson().toJson(billingAddress, GetBillingAddressDateWise.BillingAddress.class);
            GetBillingAddress.BillingAddressData billingAddressData = new Gson().fromJson(json, GetBillingAddress.BillingAddressData.class);
            if (billingAddressData != null) {
                mBillingAddressResponse = billingAddressData;
            }

        }
        }

        // The fallback may itself be null, in which case the billing-address row renders as an
        // empty string.
        if (accountStatusData.getCustomerData() == null || accountStatusData.getCustomerData().getHasStatement() == 0 || mBillingAddressResponse == null)
            mBillingAddressResponse = HotwireApplication.getInstance().billingAddressFromBillingAddressURL;
        mCustomerInformation.setCommunityName(sharedPreference.getCommunity());
        // Reads the customer number stored in preferences before this reply. The customer block
        // below then overwrites that preference with the reply's value.
        mCustomerInformation.setEbsCustomerId(sharedPreference.getCustomerNumber());
        // With no site address, this stays null and the billing-address row is left out.
        if (accountStatusData.getCustomerData() != null && accountStatusData.getCustomerData().getSiteAddressData() != null) {
            mCustomerInformation.setSiteAddress(accountStatusData.getCustomerData().getSiteAddressData().getFormatted());
        }
        if (accountStatusData.getCustomerData() != null) {
            sharedPreference.setCustomerNumber(accountStatusData.getCustomerData().getEbsCustomerId());
            mCustomerInformation.setFirstName("" + accountStatusData.getCustomerData().getFirstName());
            // A null middle initial is stored as an empty string, and setAccountInformationData
            // then drops it.
            mCustomerInformation.setMiddleInitial(accountStatusData.getCustomerData().getMiddleInitial() == null ? "" : accountStatusData.getCustomerData().getMiddleInitial());
            mCustomerInformation.setLastName(accountStatusData.getCustomerData().getLastName());
            mCustomerInformation.setMobilePhone(accountStatusData.getCustomerData().getMobilePhone());
            mCustomerInformation.setHomePhone(accountStatusData.getCustomerData().getHomePhone());
            mCustomerInformation.setEmail(accountStatusData.getCustomerData().getEmail());
            mCustomerInformation.setEbsSiteId(accountStatusData.getCustomerData().getEbsSiteId());
            mCustomerInformation.setBusinessName(accountStatusData.getCustomerData().getBusinessName());
            sharedPreference.setCustomerLastName(accountStatusData.getCustomerData().getLastName());
            sharedPreference.setCustomerBusinessName(accountStatusData.getCustomerData().getBusinessName());
        }

        // The billing section must run first, because it sets mCommunityAddress, which the account
        // section reads.
        setBillingAccountInformationData();
        setAccountInformationData();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("USER_DATA");
            // Other values of the USER_DATA extra, or a missing extra, are ignored.
            if ("user_profile_updated".equals(action)) {
                try {
                    // Skips the rebuild once the fragment is detached, because the rows need the
                    // activity.
                    if (getActivity() != null) {
                        setUserProfileData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void updateUserPreference(AccountStatusResponse.Data accountStatusData) {
        // Every field comes from the reply's user object and overwrites the cached preference.
        sharedPreference.setFirstName(accountStatusData.getUser().getFirstName());
        sharedPreference.setMiddleName(accountStatusData.getUser().getMiddleInitial());
        sharedPreference.setLastName(accountStatusData.getUser().getLastName());
        sharedPreference.setDisplayName(accountStatusData.getUser().getDisplayName());
        sharedPreference.setUserName(accountStatusData.getUser().getUsername());
        sharedPreference.setLastPasswordResetTime(accountStatusData.getUser().getLastPasswordReset());
        sharedPreference.setEmail(accountStatusData.getUser().getEmail());
        sharedPreference.setPhone(accountStatusData.getUser().getMobilePhone());
        // Only the exact string "1" counts as verified, and any other value stores false.
        sharedPreference.setPhoneVerificationStatus(accountStatusData.getUser().getMobilePhoneVerified().equals("1"));
        // Rebuilds the user rows so they show the values just stored.
        setUserProfileData();
    }

    @Override
    public void onRefresh() {
        // Ends the pull animation at once. The progress dialog from checkAccountStatus covers the
        // actual wait.
        if (mCustomSwipeRefreshLayout.isRefreshing()) {
            mCustomSwipeRefreshLayout.refreshComplete();
        }
        checkAccountStatus();
    }

    private boolean isSingleClick(final long currentClickTime) {
        // For example, with the last accepted tap at 1000 ms, a tap at 1400 ms gives 400 < 500 and
        // is rejected, while a tap at 1600 ms is accepted. Rejected taps do not move
        // mLastClickTime.
        if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL)
            return false;
        // Only accepted taps reset the reference time, so a burst of fast taps is measured from
        // its first accepted tap.
        mLastClickTime = currentClickTime;
        return true;
    }

    private void navigateToFragmentByCallerId(int callerId) {
        String title = "";
        Fragment nextFragment = null;
        switch (callerId) {
            case mUPUserNamePage:
                nextFragment = new UserNameFragment();
                Bundle bundle = new Bundle();
                // UserNameFragment receives name=1 in its arguments.
                bundle.putInt("name", 1);
                nextFragment.setArguments(bundle);

                title = activity.getString(R.string.username);
                break;
            case mUPFullNamePage:
                nextFragment = new DisplayNameFragment();
                title = activity.getString(R.string.account_name);
                break;
            case mUPEmailPage:
                nextFragment = new ChangeEmailAccountFragment();
                title = activity.getString(R.string.email_address);
                break;
            case mUPMobilePage:
                nextFragment = new MobileNumberNotVerifiedFragment();
                Bundle mobileBundle = new Bundle();
                // Flags to MobileNumberNotVerifiedFragment that it was opened from this screen.
                mobileBundle.putBoolean("IS_USER_COMING_FROM_PROFILE_SCREEN", true);
                nextFragment.setArguments(mobileBundle);

                title = activity.getString(R.string.mobile_number_str);
                break;
            case mUPPasswordPage:
                nextFragment = new ChangePasswordFragment();
                title = activity.getString(R.string.password);
                break;
            case mUPUserDelete:
                nextFragment = new DeleteUserAccountFragment();
                title = activity.getString(R.string.my_profile);
                break;
            // An unknown id leaves nextFragment null, so nothing is pushed.
            default:
                break;

        }
        if (nextFragment != null) {
            hotwireUtil.addFragment((AppCompatActivity) activity, nextFragment, title, true, true);
        }
    }

    /**
     * Builds a multi-line address from attn, care-of, addr1 to addr4, and then "city, state zip".
     */
    private String getBillingAddress() {
        // Stays empty if building the address throws, for example when mBillingAddressResponse is
        // null.
        String address = "";

        try {
            String incareof = "";
            // The care-of line is added, with its own line break, only when it is non-empty.
            if (mBillingAddressResponse.getIncareof() != null && mBillingAddressResponse.getIncareof().length() > 0) {
                incareof = "\n" + mBillingAddressResponse.getIncareof();
            }

            // Empty parts drop out together with their line breaks. For example, attn "A", addr1
            // "1 Road", city "Town", state "ST", zip "00000" gives "A\n1 Road\nTown, ST 00000".
            address =
                    mBillingAddressResponse.getAttn()
                    + incareof
                    + "\n"
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr1()) ? mBillingAddressResponse.getAddr1() : "")
                    + (TextUtils.isEmpty(mBillingAddressResponse.getAddr1()) ? "" : "\n")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr2()) ? mBillingAddressResponse.getAddr2() : "")
                    + (TextUtils.isEmpty(mBillingAddressResponse.getAddr2()) ? "" : "\n")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr3()) ? mBillingAddressResponse.getAddr3() : "")
                    + (TextUtils.isEmpty(mBillingAddressResponse.getAddr3()) ? "" : "\n")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr4()) ? mBillingAddressResponse.getAddr4() : "")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getCity()) ? mBillingAddressResponse.getCity() : "")
                    + ", "
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getState()) ? mBillingAddressResponse.getState() : "")
                    + " "
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getZip()) ? mBillingAddressResponse.getZip() : "");
        } catch (Exception e) {

        }

        return address;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request and result pair is ignored.
        if (requestCode == UPDATE_BILL_DELIVERY_OPTIONS_REQUEST_CODE && resultCode == UPDATE_BILL_DELIVERY_OPTIONS_RESPONSE_CODE) {
            String title = activity.getString(R.string.bill_deliver_str);
            // The toolbar title changes even when no data comes back.
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, title);
            if (data != null) {
                // The returned address replaces the cached one, and only the billing section is
                // rebuilt.
                mBillingAddressResponse = (GetBillingAddress.BillingAddressData) data.getSerializableExtra("UPDATED_BILLING_ADDRESS");
                setBillingAccountInformationData();
            }
        }
    }

    private void moveToAddressScreen() {

        Fragment nextFragment = new BillingAddressFragment();

        Bundle bundle = new Bundle();
        // Passes the current address, which may be null, as the screen's starting value.
        bundle.putSerializable("billing_address", mBillingAddressResponse);
        bundle.putString("toolBarTitle", activity.getString(R.string.billing_address));
        nextFragment.setArguments(bundle);
        // Makes this fragment the target, so the result reaches onActivityResult with request code
        // 847.
        nextFragment.setTargetFragment(this, UPDATE_BILL_DELIVERY_OPTIONS_REQUEST_CODE);
        hotwireUtil.addFragment((AppCompatActivity) activity, nextFragment, activity.getString(R.string.billing_address), true, true);


    }

    @Override
    public void onCustomerInformationUpdated(CustomerInformation customerInformation) {
        // Replaces the whole customer object and redraws only the billing section. The account
        // section keeps its earlier values until the next status reply.
        mCustomerInformation = customerInformation;
        setBillingAccountInformationData();
    }

    private void openNextFragmentByCallerId(int mBAIEridCNt) {
        String title = "";
        Fragment nextFragment = null;
        switch (mBAIEridCNt) {
            case mBAIEmailPage:
                nextFragment = new ChangeEmailAccountFragment();
                title = activity.getString(R.string.email_address);
                break;
            case mBAIMobileNoPage:
                nextFragment = new ChangeMobileNumberAccountFragment();
                title = activity.getString(R.string.mobile_number_str);
                break;
            case mBAIHomeNoPage:
                nextFragment = new ChangeHomeNumberAccountFragment();
                // Business customers see the main-number title, and everyone else sees the
                // home-number title.
                title = hotwireUtil.isBusinessCustomer(activity) ?
                        activity.getString(R.string.txt_main_number) :
                        activity.getString(R.string.home_number_str);
                break;
            case mBAIPINPage:
                nextFragment = new UpdatePinFragment();
                title = activity.getString(R.string.security_pin);
                break;
            case mBAISecurityQuestionPage:
                nextFragment = new SecurityQuestionListFragment();
                title = activity.getString(R.string.txt_security_question);
                break;
        }
        // Every target receives the current customer object, its toolbar title and the same
        // fragmentParam marker.
        Bundle bundle = new Bundle();
        bundle.putSerializable("CUSTOMER_INFORMATION", mCustomerInformation);
        bundle.putString("toolBarTitle", title);
        bundle.putString("fragmentParam", "AccountInformationFragment");
        if (nextFragment != null) {
            nextFragment.setArguments(bundle);

            // Only the email, mobile and home screens register this fragment for updates. The PIN
            // and security-question screens do not call back here.
            if (nextFragment instanceof ChangeEmailAccountFragment) {
                ((ChangeEmailAccountFragment) nextFragment).setOnCustomerInformationUpdateListener(this);
            } else if (nextFragment instanceof ChangeMobileNumberAccountFragment) {
                ((ChangeMobileNumberAccountFragment) nextFragment).setOnCustomerInformationUpdateListener(this);
            } else if (nextFragment instanceof ChangeHomeNumberAccountFragment) {
                ((ChangeHomeNumberAccountFragment) nextFragment).setOnCustomerInformationUpdateListener(this);
            }
        }
        hotwireUtil.addFragment((AppCompatActivity) activity, nextFragment, title, true, true);
    }

    /**
     * Both branches send the same OPTIONS request to ACCOUNT_STATUS_URL. The caller id alone
     * decides which dialog onSuccess opens.
     */
    private void getSwitchAccountList(int callerId) {
        showProgressDialog();
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        HotwireNetworkRequest hotwireNetworkRequest;
        if (callerId == SWITCH_ACCOUNT_LIST_REQUEST_ID) {
            hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.OPTIONS, activity, ACCOUNT_STATUS_URL, SWITCH_ACCOUNT_LIST_REQUEST_ID, this, AccountSwitchResponse.class, this.getClass().getSimpleName(), sharedPreference);
            hotwireNetworkRequest.executeToServer();
        } else {
            hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.OPTIONS, activity, ACCOUNT_STATUS_URL, UN_LINK_ACCOUNT_LIST_REQUEST_ID, this, AccountSwitchResponse.class, this.getClass().getSimpleName(), sharedPreference);
            hotwireNetworkRequest.executeToServer();
        }
    }

    @Override
    public void swapAnotherAccount(String AccountId, String CommunityName, String ebsCustomerID) {
        // Only the account id is used, and the community name and customer id are ignored.
        executeSwapAccount(AccountId);
    }

    @Override
    public void unLinkAccount(String AccountId, String bodyMessage, String ebsCustomerID) {
        // Passes the dialog text on so that the confirmation can show it.
        executeUnLinkAccount(AccountId, ebsCustomerID, bodyMessage);
    }

    @Override
    public void showSimpleDialog(String bodyMessage) {
        // Uses dialog caller id 2 with only an OK button. onMyCustomPositiveButtonClick acts only
        // on id 1, so OK just closes this dialog.
        hotwireUtil.myCustomDialog(activity, 2, this, "", "Example Broadband", bodyMessage, true, "ok", false, "").show();

    }

    private void executeSwapAccount(String accountId) {
        // An empty id sends nothing and opens no progress dialog.
        if (!TextUtils.isEmpty(accountId)) {
            showProgressDialog();
            JSONObject jsonObject = JsonRequests.dataSwapAccount(accountId);
            // The reply returns under EXECUTE_SWAP_REQUEST_ID, where onSuccess stores the new
            // account and restarts.
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, Swap_Account, jsonObject, EXECUTE_SWAP_REQUEST_ID, this, true, LoginResponse.class, this.getClass().getSimpleName(), sharedPreference);

            hotwireNetworkRequest.executeToServer();
        }
    }

    private void executeUnLinkAccount(String accountId, String ebsCustomerID, String bodyMessage) {
        if (!TextUtils.isEmpty(accountId)) {
            // Opens a yes/no confirmation under caller id 1 that carries the account id, and the
            // unlink request is sent only after the user confirms.
            hotwireUtil.myCustomDialog(activity, 1, this, accountId, "Example Broadband", bodyMessage, true, "yes", true, "No").show();
        }
    }

    /**
     * The token, photo, community, customer number, business name and last name all come from the
     * swap response, which describes the account swapped to.
     */
    private void setDisplayInformation(LoginResponse.Data dataLogin) {

        // Property data supplies the background picture and community name, and customer data
        // supplies the number, business name and last name.
        sharedPreference.setBackgroundPicUrl(dataLogin.getPropertyData().getPhotoMedia());

        sharedPreference.setCommunity(dataLogin.getPropertyData().getName());
        sharedPreference.setAccessToken(dataLogin.getAccess_token());
        sharedPreference.setCustomerNumber(dataLogin.getCustomerData().getEbsCustomerId());
        sharedPreference.setCustomerBusinessName(dataLogin.getCustomerData().getBusinessName());
        sharedPreference.setCustomerLastName(dataLogin.getCustomerData().getLastName());
    }

    @Override
    public void onMyCustomPositiveButtonClick(int callerId, String accountId) {
        // Caller id 1 is the unlink confirmation opened by executeUnLinkAccount.
        if (callerId == 1) {
            if (!TextUtils.isEmpty(accountId)) {
                showProgressDialog();
                // The request body comes from the same JSON builder the swap uses. The reply
                // returns under ACCOUNT_UNLINK_ID.
                JSONObject jsonObject = JsonRequests.dataSwapAccount(accountId);
                HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, UNLINK_ACCOUNT,
                        jsonObject, ACCOUNT_UNLINK_ID, this, false, AccountUnLinkResponse.class, this.getClass().getSimpleName(), sharedPreference);
                hotwireNetworkRequest.executeToServer();
            }
        }
    }

    @Override
    public void onMyCustomNegativeButtonClick(int callerId, String communityName) {

    }

    @Override
    public void clickBack(Boolean b) {
        // True means the link-account screen finished. The flag makes the next status reply step
        // back once the data is reloaded.
        if (b) {
            clickOnBackButton = true;
            checkAccountStatus();
        }
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    /**
     * Caller id for the account-count request. It must not equal any other caller id handled in
     * onSuccess.
     */
    private static final int SHOW_HIDE_BUTTON_STATUS = 37;

    public void showHideVisibilityOfButton() {

        showProgressDialog();
        // Asks for the linked-account list with OPTIONS on ACCOUNT_STATUS_URL. onSuccess stores
        // only whether it holds more than one account.
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.OPTIONS, activity, ACCOUNT_STATUS_URL, SHOW_HIDE_BUTTON_STATUS, this, AccountSwitchResponse.class, this.getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();

    }


}
