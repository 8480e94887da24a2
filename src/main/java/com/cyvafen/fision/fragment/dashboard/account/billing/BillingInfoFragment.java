/*
 * Shows the account's billing summary: the amount due, a due, past-due, credit or auto-pay line,
 * and a pay button. Below it are rows for statements, stored payment methods, paperless billing,
 * automatic payments and, for some user types, a bill explainer. onCreateView seeds the statement
 * from the cached HotwireApplication.getInstance().mBillingStatementList and builds the rows. It
 * then runs setPaymentDetails, refreshThePaymentDetails and setViewsVisibility, which turn
 * sharedPreference flags and the cached statusCode into texts, colors and enabled states. A swipe
 * refresh, or a flagged return in onResume, re-fetches the statement with a GET; onSuccess caches
 * it and rebuilds the rows, while onError drops the cache and redraws. All click handlers share
 * one mLastClickTime debounce, and a pending deep-link endpoint from BranchIOUtils may jump
 * straight to one of the destination screens once the view is built.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.SetupAutoPayFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.UpdateOrStopAutomaticFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery.BillDeliveryOptionFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentOptionFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.payment_methods.PaymentMethodsFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.tv.TvEquipmentStatusFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.GetBillingStatementDateList;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.response_models_v2.PaymentAttributesData;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.animation.PushDownAnim;
import com.cyvafen.fision.util.widget.custom_swipe_refresh.CustomSwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements four callback interfaces: DialogButtonClickListener receives the AUTO_PAY_DIALOG_ID
 * choices, HotwireNetworkResponseListener receives both request ids handled in onSuccess and
 * onError, OnRefreshListener receives swipe refreshes, and DialogButtonListener is satisfied by
 * empty overloads.
 */
public class BillingInfoFragment extends BaseFragment implements DialogButtonClickListener,
        HotwireNetworkResponseListener, CustomSwipeRefreshLayout.OnRefreshListener, DialogButtonListener {

    private static final String TAG = "HOTWIRE" + BillingInfoFragment.class.getSimpleName();

    /**
     * Built the same way as the IDENTIFIER constants of the other fragments this class puts into
     * "fragment_to_open" extras.
     */
    public static final String IDENTIFIER = BillingInfoFragment.class.getCanonicalName();

    /**
     * Passed to setTargetFragment for the PDF viewer and the payment methods fragment;
     * onActivityResult restores this screen's toolbar title only when a result arrives with this
     * code and RESULT_OK.
     */
    private static final int UPDATE_BILLING_INFO_TITLE_REQUEST_CODE = 22;

    /**
     * dollar holds the whole part of the amount due and decimalText the cents; both start as "0"
     * and "00" and fall back to them whenever no amount can be parsed.
     */
    private TextView dollar, decimalText;
    /**
     * mDueText is the single status line (due date, past-due amount, credit or auto-pay schedule);
     * mDueUpText is filled in the past-due branch of setDueDate but is left hidden.
     */
    private TextView mDueText, mDueUpText;
    private Button mBtnPayBillNow;

    /**
     * mBillingStatementList mirrors the last fetched statement. mBillingStatementStatusFive is a
     * substitute statement that setStatementDataInNullStatement builds from login or account data
     * when no statement is loaded.
     */
    private GetBillingAddressDateWise.Data mBillingStatementList, mBillingStatementStatusFive;
    /**
     * Most reads use this reference. It is assigned together with mBillingStatementList in
     * onCreateView and onSuccess, but onError nulls only mBillingStatementList, so this one keeps
     * the previous statement after a failed refresh.
     */
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    /**
     * Row managers are recreated by initializeDynamicViews on every rebuild. understandingBill is
     * only assigned for user types other than "1", "3", "4" and "7", so listeners and visibility
     * code check it for null.
     */
    private DashBoardItemListManager understandingBill, statementAndBillHistory;
    private LinearLayout listContainer;
    private DashBoardItemListManager mAutoPayments;
    private DashBoardItemListManager mPaperLessBill;
    private DashBoardItemListManager paymentMethods;

    /**
     * Dialog id for the pay-first prompt raised in moveToAutoPaymentSetup; both
     * onPositiveButtonClick and onNegativeButtonClick switch on it.
     */
    private final int AUTO_PAY_DIALOG_ID = 2;

    /**
     * Read once in onCreateView, with null replaced by "". The navigation methods copy it to a
     * local and substitute "" again before comparing. setShowHideVisibilityOfAutoPay switches on
     * it directly, and a null string there throws NullPointerException, which setViewsVisibility
     * catches.
     */
    private String statusCode;

    /**
     * Set by refreshThePaymentDetails from the auto-pay preference flags, and forced true in one
     * branch of setDueDate. It chooses the pay button label and whether taps open
     * UpdateOrStopAutomaticFragment or the setup and payment screens.
     */
    private boolean mIsAutoPayEnable = false;

    private TextView mTVAMEXCutoffNote;

    private static final int BILL_STATEMENT_GET_INFO_REQUEST_ID = 62;

    /**
     * Debounce shared by every click handler. A tap is dropped when it comes less than 500 ms
     * after the last accepted tap on any of them. Because mLastClickTime starts at construction
     * time, a tap within 500 ms of the fragment being created is also dropped.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * Request id that routes the bill-explainer response in onSuccess and onError; onError shows
     * its alert dialog only for this id.
     */
    private static final int BILL_EXPLAINED_ID = 5;

    private CustomSwipeRefreshLayout swipeRefreshLayout;

    private ImageView mPastDueImage;
    /**
     * Android recreates fragments through a public no-argument constructor, so none may be removed
     * or replaced by one that takes parameters.
     */
    public BillingInfoFragment() {

    }

    /**
     * Builds the screen only when the fragment has arguments. Without them the inflated layout is
     * returned with no views bound, and the later calls from onResume fail on null views inside
     * their own catch blocks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing_info, container, false);
        HotwireApplication.getInstance().setFName(null);
        HotwireApplication.getInstance().setLName(null);
        if (getArguments() != null) {
            try {
                // statusCode is read before initViews because initializeDynamicViews and the
                // visibility rules compare against it.
                String code = sharedPreference.getStatusCode();
                statusCode = code == null ? "" : code;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Order matters here. initViews creates the views and rows that every later step
            // touches, and the cached statement must be set before setPaymentDetails parses its
            // amount. refreshThePaymentDetails then fixes mIsAutoPayEnable and the button label,
            // setViewsVisibility applies the status-code rules last, and deep-link routing runs
            // once statement and status are known.
            try {
                initViews(view);
                mGetBillingStatementList = mBillingStatementList = HotwireApplication.getInstance().mBillingStatementList;
                setPaymentDetails();
                refreshThePaymentDetails();
                setViewsVisibility();
                navigateForBranchIO();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return view;
    }

    /**
     * Binds the fixed views and then builds the dynamic rows and their listeners. The rows and
     * listeners sit inside a try so that a failure there leaves the fixed views usable.
     */
    private void initViews(View view) {
        mTVAMEXCutoffNote = (TextView) view.findViewById(R.id.tv_amex_note);
        HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_FEE");
        swipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_to_refresh_profile);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The swipe layout is set to finish quickly because onRefresh ends the gesture at once and
        // shows its own progress dialog while the GET runs.
        swipeRefreshLayout.enableTopProgressBar(false);
        swipeRefreshLayout.setRefreshCompleteTimeout(100);
        swipeRefreshLayout.setReturnToHeaderDuration(100);

        mBtnPayBillNow = (Button) view.findViewById(R.id.btn_pay_bill_now);
        // The pay button starts disabled. refreshThePaymentDetails, setDueDate and
        // setShowHideVisibilityOfAutoPay enable it when their conditions are met.
        mBtnPayBillNow.setEnabled(false);
        dollar = (TextView) view.findViewById(R.id.amount_dollar);
        decimalText = (TextView) view.findViewById(R.id.decimalText);
        mPastDueImage = (ImageView) view.findViewById(R.id.past_due_icon);
        mDueUpText = (TextView) view.findViewById(R.id.dueDate_title);
        mDueText = (TextView) view.findViewById(R.id.dueDate);
        listContainer = (LinearLayout) view.findViewById(R.id.services_item_list_container);
        // Placeholders shown until setPaymentDetails parses an amount. setButtonText checks for
        // the whole-part text "0" to disable the pay button.
        dollar.setText("0");
        decimalText.setText("00");
        try {
            initializeDynamicViews();
            onViewClickListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the swipe animation immediately instead of waiting for the network, then starts the
     * statement GET. Listeners are rebound to the current rows now, and again to the rebuilt rows
     * when onSuccess runs.
     */
    @Override
    public void onRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
        fetchStatementFromServerGET();
        onViewClickListener();
    }


    /*
     * fetch Statement from server using GET method and set in UI
     * */
    private void fetchStatementFromServerGET() {
        /*
         *Using Get method to fetch Statement from server
         * */
        try {
            // The progress dialog shown here is hidden in onSuccess, onError or onNOInternet. The
            // GET result arrives under BILL_STATEMENT_GET_INFO_REQUEST_ID and is parsed as
            // GetBillingAddressDateWise.
            showProgressDialog();
            HotwireNetworkRequest mHotwireRequest = new HotwireNetworkRequest(Request.Method.GET, activity,
                    BILLING_STATEMENT_URL, BILL_STATEMENT_GET_INFO_REQUEST_ID, this, GetBillingAddressDateWise.class, getClass().getSimpleName(),
                    sharedPreference);
            mHotwireRequest.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing the container first keeps a rebuild after a refresh from adding a second set of
     * rows. The paperless and automatic-payment rows start with Off and Set up now texts, which
     * refreshThePaymentDetails replaces.
     */
    private void initializeDynamicViews() {
        if (listContainer != null) {
            listContainer.removeAllViews();
        }
        statementAndBillHistory = new DashBoardItemListManager(activity, listContainer, getString(R.string.view_statement_payment_history),
                "", "", R.mipmap.iconfa_regular_file_alt, R.drawable.ic_menu_rightarrow, true);

        // Stored payment methods must be created before the checks below, which disable its card
        // through paymentMethods.
        addStoredPaymentMethodView();

        mPaperLessBill = new DashBoardItemListManager(activity, listContainer, getString(R.string.manage_paperless_billing),
                "", activity.getString(R.string.off), R.mipmap.iconfa_solid_leaf, R.drawable.ic_menu_rightarrow, true);
        mAutoPayments = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.automatic_payments),
                "", getString(R.string.setup_now), R.mipmap.iconfa_solid_redo, R.drawable.ic_menu_rightarrow, true);


        // Disables the stored payment methods card when card auto-pay is not allowed and either
        // debit is allowed with auto-pay inactive, or debit is not allowed either. For example,
        // card "0", debit "1", active "1" leaves the card enabled, while card "0", debit "0"
        // disables it.
        if (sharedPreference.getAutoPayCardAllowed().equals("0")) {
            if (sharedPreference.getAutoDebitAllowed().equals("1") && sharedPreference.getAutoPayActive().equals("0")) {
                paymentMethods.getmCard().setEnabled(false);
            } else if (sharedPreference.getAutoDebitAllowed().equals("0") && sharedPreference.getAutoPayCardAllowed().equals("0")) {
                paymentMethods.getmCard().setEnabled(false);
            }
        }

        // An independent check that can only disable the card further; it never re-enables one
        // disabled above.
        if (!HotwireUtil.checkIsStoredMethodAllowed()) {
            paymentMethods.getmCard().setEnabled(false);
        }

        showOrHideUnderStandingYourBill();
    }

    /**
     * Uses "1".equals(...) style comparisons, so a null user type counts as none of the excluded
     * values and still gets the explainer row.
     */
    private void showOrHideUnderStandingYourBill() {
        if (!"1".equals(sharedPreference.getAppUserType()) &&
                !"7".equals(sharedPreference.getAppUserType()) &&
                !"3".equals(sharedPreference.getAppUserType()) &&
                !"4".equals(sharedPreference.getAppUserType())) {

            understandingBill = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.understanding_your_bill),
                    "", "", R.mipmap.icon_understandbill, R.drawable.ic_menu_rightarrow, false);
        }
    }


    private void addStoredPaymentMethodView() {
        paymentMethods = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.storedpayment_methods),
                "", "", R.mipmap.iconfa_solid_wallet, R.drawable.ic_menu_rightarrow, true);
    }

    /**
     * Method to set listener for click event
     */
    private void onViewClickListener() {

        //onClick For PayBillNow Button
        if (mBtnPayBillNow != null) {
            // Binds handlers to the pay button and to each row that exists. Rebuilt rows are new
            // objects, so this has to run again after initializeDynamicViews.
            PushDownAnim.setPushDownAnimTo(mBtnPayBillNow);
            mBtnPayBillNow.setOnClickListener(view -> {
                // Example: with the last accepted tap at 1000 ms, a tap at 1300 ms gives 300 < 500
                // and is ignored without moving mLastClickTime. A tap at 1600 ms is accepted and
                // becomes the new reference.
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;

                Log.d(TAG, "mBtnPayBillNow onClick - mGetBillingStatementList : "  + mGetBillingStatementList);
                // With a statement loaded, auto-pay on opens UpdateOrStopAutomaticFragment under
                // the auto-pay title; otherwise it opens PaymentOptionFragment under the pay-bill
                // title. The statement travels as the "billing_StatementList" extra in either
                // case.
                if(mGetBillingStatementList != null) {
                    Intent intent = new Intent(activity, ActivityWithEnableButton.class);
                    if(mIsAutoPayEnable) {
                        if(mGetBillingStatementList == null) {
                            moveToTvEquipmentFragment(activity.getString(R.string.auto_pay_setup));
                        } else {
                            intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
                            intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                        }
                    }else {
                        intent.putExtra("fragment_to_open", PaymentOptionFragment.IDENTIFIER);
                        intent.putExtra("toolBarTitle", activity.getString(R.string.pay_bill));
                    }

                    intent.putExtra("billing_StatementList", mGetBillingStatementList);
                    // FLOW_NAME tells the launched screen this flow started from this button, as
                    // opposed to the "AutoPaySetup" value sent from the dialog callback.
                    intent.putExtra("FLOW_NAME", "PayBillNowBilling");
                    startActivity(intent);
                }
                else{
                    // Without a statement, status codes "0", "6", "7" and "8" do nothing. For any
                    // other code a substitute statement is built from login or account data, and
                    // it is opened in UpdateOrStopAutomaticFragment only when auto-pay is on;
                    // otherwise the tap has no effect.
                    try {
                        String statusCode = this.statusCode;
                        if (statusCode == null) {
                            statusCode = "";
                        }
                        if (!statusCode.equals("0") && !statusCode.equals("7") &&
                                !statusCode.equals("6") && !statusCode.equals("8")) {
                            setStatementDataInNullStatement();
                            if(mBillingStatementStatusFive !=null) {
                                Intent intent = new Intent(activity, ActivityWithEnableButton.class);
                                if (mIsAutoPayEnable) {
                                    intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
                                    intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                                    intent.putExtra("billing_StatementList", mBillingStatementStatusFive);
                                    startActivity(intent);
                                }

                            }

                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }

        //onClick For Auto Payment Button
        if (mAutoPayments != null) {
            // Only acts when card auto-pay is allowed ("1", any case). A disallowed tap still
            // updates mLastClickTime, so it also blocks the other rows for 500 ms.
            mAutoPayments.getmRowWrapper().setOnClickListener(view -> {
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;

                if(sharedPreference.getAutoPayCardAllowed().equalsIgnoreCase("1")) {
                    moveToAutoPaymentSetup();
                }
            });
        }

        //onClick For Paperless Bill Button
        if (mPaperLessBill != null) {
            // Paperless billing opens without any status-code check and passes whatever statement
            // is loaded, possibly null.
            mPaperLessBill.getmRowWrapper().setOnClickListener(view -> {
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                moveToBillDeliveryOptions();
            });
        }

        //onClick For Statement and Payment Button
        if (statementAndBillHistory != null) {
            statementAndBillHistory.getmRowWrapper().setOnClickListener(view -> {
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                navigateToBillStatementHistory();
            });
        }

        if (paymentMethods != null) {
            paymentMethods.getmRowWrapper().setOnClickListener(view -> {
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                moveToStoredPaymentMethods();
            });
        }


        //onClick For Understanding Your Bill
        if (understandingBill != null) {
            // The analytics event is logged right after the request is queued, so it records a
            // view whether or not the explainer later loads.
            understandingBill.getmRowWrapper().setOnClickListener(view -> {
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;
                fetchUnderstandingYourBillFromServer();
                addFabricEvent();
            });
        }
    }


    /**
     * On success onSuccess opens the first returned support item through openPDFArticleYouTube.
     * The toast covers only exceptions thrown while building or queuing the request; server
     * failures go to onError.
     */
    private void fetchUnderstandingYourBillFromServer() {
        try {
            showProgressDialog();
            HotwireNetworkRequest mHotwireRequest = new HotwireNetworkRequest(Request.Method.GET, activity,
                    BILLING_EXPLAINED_URL, BILL_EXPLAINED_ID, this,
                    SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
            mHotwireRequest.executeToServer();

        } catch (Exception e) {
            Toast.makeText(activity, "Unable to fetch privacy Policy Details from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    //activity result from another fragment
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry UPDATE_BILLING_INFO_TITLE_REQUEST_CODE with RESULT_OK reset the
        // toolbar title, since the launched screens replace it with their own.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_BILLING_INFO_TITLE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.billing_info));
        }
    }


    /**
     * Method to Navigate to Understanding Your Bill
     */
    private void moveToUnderstandYourBill() {
        // Reached only from the deep-link route. Adds the PDF viewer over this screen with its
        // file location, file name, title and an origin flag, and registers this fragment as its
        // target so the title is restored on return.
        Fragment fragment = new PDfViewerAndDownloaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("file_url", "https://docs.example/pdf/BillExplained.pdf");
        bundle.putString("subpath", "BillExplained.pdf");
        bundle.putString("title", activity.getString(R.string.understanding_your_bill));
        bundle.putBoolean("IS_FROM_BILLING_INFO", true);
        fragment.setArguments(bundle);
        fragment.setTargetFragment(this, UPDATE_BILLING_INFO_TITLE_REQUEST_CODE);
        hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.understanding_your_bill), true, true);
    }

    /**
     * Method to Navigate to Stored Payment Methods
     */
    private void moveToStoredPaymentMethods() {
        // Status codes "0", "6" and "7" return silently; "8" is not blocked here. Unlike the other
        // destinations, this one replaces the fragment in R.id.fragment_container of the current
        // activity instead of starting a new activity.
        String statusCode = this.statusCode;
        if (statusCode == null) {
            statusCode = "";
        }
        if (statusCode.equals("0") ||
                statusCode.equals("6") || statusCode.equals("7")) {
            return;
        }
        Fragment fragment = new PaymentMethodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_to_open", PaymentMethodsFragment.IDENTIFIER);
        bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
        bundle.putString("toolBarTitle", activity.getString(R.string.payment_methods));
        fragment.setArguments(bundle);
        fragment.setTargetFragment(this, UPDATE_BILLING_INFO_TITLE_REQUEST_CODE);
        hotwireUtil.replaceFragment((AppCompatActivity) activity, R.id.fragment_container, fragment, activity.getString(R.string.payment_methods), true, true);
    }


    /**
     * Method to Navigate to Paperless Billing Options
     */
    private void moveToBillDeliveryOptions() {


        // Opens the delivery options in a separate activity, passing the statement so that screen
        // can read the current customer data.
        Intent intent = new Intent(activity, ZeroPaddingBackEnabledActivity.class);
        intent.putExtra("fragment_to_open", BillDeliveryOptionFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.paperless_billing));
        intent.putExtra("billing_StatementList", mGetBillingStatementList);
        startActivity(intent);
    }

    /**
     * First branch: with no statement and a status code other than "0", "6", "7" or "8", a
     * substitute statement is built and opened in the update-or-stop or setup screen depending on
     * auto-pay. Otherwise codes "6" and "8" return, and the due amount decides whether the user is
     * asked to pay first.
     */
    private void moveToAutoPaymentSetup() {
        try {
            String statusCode = this.statusCode;
            if (statusCode == null) {
                statusCode = "";
            }
            if (mGetBillingStatementList == null && !statusCode.equals("0") && !statusCode.equals("7") && !statusCode.equals("6") && !statusCode.equals("8")) {
                setStatementDataInNullStatement();
                if(mBillingStatementStatusFive !=null) {
                    Intent intent = new Intent(activity, ActivityWithEnableButton.class);
                    if (mIsAutoPayEnable) {
                        intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
                    }else {
                        intent.putExtra("fragment_to_open", SetupAutoPayFragment.IDENTIFIER);
                    }

                    intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                    intent.putExtra("billing_StatementList", mBillingStatementStatusFive);
                    startActivity(intent);
                }
            } else {

                if (statusCode.equals("6") || statusCode.equals("8")) {
                    return;
                }
                // mDueAmount holds the amount digits without the point ("45.5" becomes "4550"), so
                // only its sign matters here. If setPaymentDetails never parsed an amount it is
                // null, parseFloat throws, and the outer catch ends the call without navigating.
                float dueAmount = Float.parseFloat(mDueAmount);
                if (dueAmount > 0 && !mIsAutoPayEnable){
                    // The bad-card preference is read as "userId|flag", split into at most two
                    // parts. For example "abc|1" against user id "ABC" matches, and setup goes
                    // ahead without the prompt. A value with no "|" makes str[1] throw, which the
                    // outer catch absorbs.
                    String[] str = sharedPreference.getUserBadCardDetails().split("\\|", 2);
                    if (sharedPreference.getUserId().equalsIgnoreCase(str[0]) && str[1].equalsIgnoreCase("1")) {
                        setupPayment();
                    } else {
                        // Asks whether to pay the current bill first. Yes goes to
                        // onPositiveButtonClick and the payment screen; the negative button goes
                        // to onNegativeButtonClick, which continues to setupPayment.
                        hotwireUtil.createDialogNew(activity, AUTO_PAY_DIALOG_ID, this, getString(R.string.pay_bill_first),
                                getString(R.string.would_you_like_to_pay_your_current_bill), R.string.yes, R.string.not_now, true).show();
                    }
                } else{
                   setupPayment();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the update-or-stop screen when auto-pay is on and the setup screen when it is off. It
     * does nothing without a statement or for status codes "6" and "7". This is shared by the
     * direct path in moveToAutoPaymentSetup and by the dialog's negative button.
     */
    private void setupPayment(){
        String statusCode = this.statusCode;
        if (statusCode == null) {
            statusCode = "";
        }
        if (mGetBillingStatementList != null && !statusCode.equals("6") && !statusCode.equals("7")) {

            Intent intent = new Intent(activity, ActivityWithEnableButton.class);
            if(mIsAutoPayEnable) {
                intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
            }else {
                intent.putExtra("fragment_to_open", SetupAutoPayFragment.IDENTIFIER);
            }
            intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
            intent.putExtra("billing_StatementList", mGetBillingStatementList);
            startActivity(intent);

        }
    }

    /**
     * Method to Statement and History
     */
    public void navigateToBillStatementHistory() {
        // Public entry used by the statement row's click handler and by two deep-link endpoints.
        moveToStatementAndHistory();
    }

    /**
     * Method to Navigate to Statement and History
     */
    private void moveToStatementAndHistory() {

        // Opens only when the has-statement flag is "1"; otherwise the tap is ignored, matching
        // the disabled text set by setShowHideStatementAndPaymentHistory. The extra bundle is
        // merged into the intent alongside the named extras.
        if (sharedPreference.getHasStatement().equalsIgnoreCase("1")) {
            Intent intent = new Intent(activity, ZeroPaddingBackEnabledActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fromAutoStatementAndPaymentHistory", "fromAutoStatementAndPaymentHistory");
            intent.putExtra("fragment_to_open", ViewStatementAndPaymentHistoryFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.billing_info));
            intent.putExtras(bundle);
            intent.putExtra("billing_StatementList", mGetBillingStatementList);
            startActivity(intent);
        }
    }

    /**
     * Reached only from the "payment_history" deep link. The static launch flag is set before the
     * status check, so it is set even when codes "0", "1", "6" or "7" return early. No statement
     * is passed to the history screen.
     */
    private void moveToPaymentHistoryPage() {
        HotwireUtil.IS_HISTORY_FRAGMENT_lAUNCHED = true;
        String statusCode = this.statusCode;
        if (statusCode == null) {
            statusCode = "";
        }
        if (statusCode.equals("0")
                || statusCode.equals("1") || statusCode.equals("6") || statusCode.equals("7")) {
            return;
        }
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", PaymentHistoryFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", activity.getString(R.string.payment));
        startActivity(intent);
    }


    /**
     * Records the explainer tap with the stored user name and fixed success attributes.
     */
    private void addFabricEvent() {
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("Username", sharedPreference.getUserName());
        eventAttributes.put("messageKey", "success");
        eventAttributes.put("success", "true");
        FabricIOUtils.logCustomEvent(activity, "Billing_Understanding_Your_Bill_Viewed", eventAttributes);
    }

    /**
     * Hands the equipment-status fragment to fragmentChangeListener with a marker telling it the
     * statement was null, using the given title for both the toolbar argument and the change call.
     */
    private void moveToTvEquipmentFragment(String title) {
        Fragment fragment = new TvEquipmentStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_to_tv_equipment", "BillStatement_null");
        bundle.putString("toolBarTitle", title);
        fragment.setArguments(bundle);
        fragmentChangeListener.onFragmentChange(fragment, true, title);
    }

    /**
     * Builds a substitute GetBillingAddressDateWise.Data holding only customer and site-address
     * data, taken from the login response if present, else from the account status. If neither
     * exists, every field is "". If the chosen source has no site address, a NullPointerException
     * is caught and mBillingStatementStatusFive keeps its previous value.
     */
    private void setStatementDataInNullStatement() {
        try {
            LoginResponse.Data loginResponseData = HotwireApplication.getInstance().getLoginResponse();
            AccountStatusResponse.Data accountStatusResponseData = HotwireApplication.getInstance().accountStatusData;
            // Empty-string defaults let the object be built even when both sources are missing, so
            // callers only need a non-null check on the result.
            String lastName = "";
            String ebsCustomerId = "";
            String paperlessActive = "";
            String status = "";
            String custClassDesc = "";
            String ebsSiteId = "";
            String hasSecurityQuestion = "";
            String autoPayment = "";
            String eftsFlg = "";
            String homePhone = "";
            String hasPin = "";
            String custClassCode = "";
            String mobilePhone = "";
            String email = "";
            String middleInitial = "";
            String firstName = "";
            String statusDesc = "";
            String eppFlg = "";
            String statementHandling = "";

            String siteAddressStreet2 = "";
            String siteAddressFormatted = "";
            String siteAddressZip = "";
            String siteAddressPost = "";
            String siteAddressDirection = "";
            String siteAddressStreet = "";
            String siteAddressState = "";
            String siteAddressApartment = "";
            String siteAddressNumber = "";
            String siteAddressPlus4 = "";
            String siteAddressType = "";
            String siteAddressCountry = "";
            String siteAddressCity = "";
            String siteAddressCcFormatted = "";
            String siteAddressAddr2 = "";
            String siteAddressCounty = "";
            String siteAddressAddr3 = "";
            String siteAddressAddr4 = "";
            String siteAddressAttr = "";
            String siteAddressPrefix = "";
            String siteAddressLot = "";
            String siteAddressPobox = "";
            String siteAddressIncareof = "";
            String siteAddressSuite = "";



            // The login response takes precedence; the account status data is consulted only when
            // the login response or its customer data is null.
            if (loginResponseData != null && loginResponseData.getCustomerData() != null) {
                lastName = loginResponseData.getCustomerData().getLastName();
                ebsCustomerId = loginResponseData.getCustomerData().getEbsCustomerId();
                paperlessActive = loginResponseData.getCustomerData().getPaperlessActive();
                status = loginResponseData.getCustomerData().getStatus();
                custClassDesc = loginResponseData.getCustomerData().getCustClassDesc();
                ebsSiteId = loginResponseData.getCustomerData().getEbsSiteId();
                hasSecurityQuestion = loginResponseData.getCustomerData().getHasSecurityQuestion();
                autoPayment = loginResponseData.getCustomerData().getAutoPayment();
                eftsFlg = loginResponseData.getCustomerData().getEftsFlg();
                homePhone = loginResponseData.getCustomerData().getHomePhone();
                hasPin = loginResponseData.getCustomerData().getHasPin();
                custClassCode = loginResponseData.getCustomerData().getCustClassCode();
                mobilePhone = loginResponseData.getCustomerData().getMobilePhone();
                email = loginResponseData.getCustomerData().getEmail();
                middleInitial = loginResponseData.getCustomerData().getMiddleInitial();
                firstName = loginResponseData.getCustomerData().getFirstName();
                statusDesc = loginResponseData.getCustomerData().getStatusDesc();
                eppFlg = loginResponseData.getCustomerData().getEppFlg();
                statementHandling = loginResponseData.getCustomerData().getStatementHandling();

                siteAddressStreet2 = loginResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressFormatted = loginResponseData.getCustomerData().getSiteAddressData().getFormatted();
                siteAddressZip = loginResponseData.getCustomerData().getSiteAddressData().getZip();
                siteAddressPost = loginResponseData.getCustomerData().getSiteAddressData().getPost();
                siteAddressDirection = loginResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressStreet = loginResponseData.getCustomerData().getSiteAddressData().getStreet();
                siteAddressState = loginResponseData.getCustomerData().getSiteAddressData().getState();
                siteAddressApartment = loginResponseData.getCustomerData().getSiteAddressData().getApartment();
                siteAddressNumber = loginResponseData.getCustomerData().getSiteAddressData().getNumber();
                siteAddressPlus4 = loginResponseData.getCustomerData().getSiteAddressData().getPlus4();
                siteAddressType = loginResponseData.getCustomerData().getSiteAddressData().getType();
                siteAddressCountry = loginResponseData.getCustomerData().getSiteAddressData().getCountry();
                siteAddressCity = loginResponseData.getCustomerData().getSiteAddressData().getCity();
                siteAddressCcFormatted = loginResponseData.getCustomerData().getSiteAddressData().getCcFormatted();
                siteAddressAddr2 = loginResponseData.getCustomerData().getSiteAddressData().getAddr2();
                siteAddressCounty = loginResponseData.getCustomerData().getSiteAddressData().getCounty();
                siteAddressAddr3 = loginResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressAddr4 = loginResponseData.getCustomerData().getSiteAddressData().getAddr4();
                siteAddressAttr = loginResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressPrefix = loginResponseData.getCustomerData().getSiteAddressData().getPrefix();
                siteAddressLot = loginResponseData.getCustomerData().getSiteAddressData().getLot();
                siteAddressPobox = loginResponseData.getCustomerData().getSiteAddressData().getPobox();
                siteAddressIncareof = loginResponseData.getCustomerData().getSiteAddressData().getIncareof();
                siteAddressSuite = loginResponseData.getCustomerData().getSiteAddressData().getSuite();

            } else if (accountStatusResponseData != null && accountStatusResponseData.getCustomerData() != null) {
                lastName = accountStatusResponseData.getCustomerData().getLastName();
                ebsCustomerId = accountStatusResponseData.getCustomerData().getEbsCustomerId();
                paperlessActive = accountStatusResponseData.getCustomerData().getPaperlessActive();
                status = accountStatusResponseData.getCustomerData().getStatus();
                custClassDesc = accountStatusResponseData.getCustomerData().getCustClassDesc();
                ebsSiteId = accountStatusResponseData.getCustomerData().getEbsSiteId();
                hasSecurityQuestion = accountStatusResponseData.getCustomerData().getHasSecurityQuestion();
                autoPayment = accountStatusResponseData.getCustomerData().getAutoPayment();
                eftsFlg = accountStatusResponseData.getCustomerData().getEftsFlg();
                homePhone = accountStatusResponseData.getCustomerData().getHomePhone();
                hasPin = accountStatusResponseData.getCustomerData().getHasPin();
                custClassCode = accountStatusResponseData.getCustomerData().getCustClassCode();
                mobilePhone = accountStatusResponseData.getCustomerData().getMobilePhone();
                email = accountStatusResponseData.getCustomerData().getEmail();
                middleInitial = accountStatusResponseData.getCustomerData().getMiddleInitial();
                firstName = accountStatusResponseData.getCustomerData().getFirstName();
                statusDesc = accountStatusResponseData.getCustomerData().getStatusDesc();
                eppFlg = accountStatusResponseData.getCustomerData().getEppFlg();
                statementHandling = accountStatusResponseData.getCustomerData().getStatementHandling();

                siteAddressStreet2 = accountStatusResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressFormatted = accountStatusResponseData.getCustomerData().getSiteAddressData().getFormatted();
                siteAddressZip = accountStatusResponseData.getCustomerData().getSiteAddressData().getZip();
                siteAddressPost = accountStatusResponseData.getCustomerData().getSiteAddressData().getPost();
                siteAddressDirection = accountStatusResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressStreet = accountStatusResponseData.getCustomerData().getSiteAddressData().getStreet();
                siteAddressState = accountStatusResponseData.getCustomerData().getSiteAddressData().getState();
                siteAddressApartment = accountStatusResponseData.getCustomerData().getSiteAddressData().getApartment();
                siteAddressNumber = accountStatusResponseData.getCustomerData().getSiteAddressData().getNumber();
                siteAddressPlus4 = accountStatusResponseData.getCustomerData().getSiteAddressData().getPlus4();
                siteAddressType = accountStatusResponseData.getCustomerData().getSiteAddressData().getType();
                siteAddressCountry = accountStatusResponseData.getCustomerData().getSiteAddressData().getCountry();
                siteAddressCity = accountStatusResponseData.getCustomerData().getSiteAddressData().getCity();
                siteAddressCcFormatted = accountStatusResponseData.getCustomerData().getSiteAddressData().getCcFormatted();
                siteAddressAddr2 = accountStatusResponseData.getCustomerData().getSiteAddressData().getAddr2();
                siteAddressCounty = accountStatusResponseData.getCustomerData().getSiteAddressData().getCounty();
                siteAddressAddr3 = accountStatusResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressAddr4 = accountStatusResponseData.getCustomerData().getSiteAddressData().getAddr4();
                siteAddressAttr = accountStatusResponseData.getCustomerData().getSiteAddressData().getStreet2();
                siteAddressPrefix = accountStatusResponseData.getCustomerData().getSiteAddressData().getPrefix();
                siteAddressLot = accountStatusResponseData.getCustomerData().getSiteAddressData().getLot();
                siteAddressPobox = accountStatusResponseData.getCustomerData().getSiteAddressData().getPobox();
                siteAddressIncareof = accountStatusResponseData.getCustomerData().getSiteAddressData().getIncareof();
                siteAddressSuite = accountStatusResponseData.getCustomerData().getSiteAddressData().getSuite();
            }

            // Copies the collected values into fresh objects so the substitute does not share
            // state with the login or account responses.
            GetBillingAddressDateWise.CustomerData customerData = new GetBillingAddressDateWise.CustomerData();
            customerData.setLastName(lastName);
            customerData.setEbsSiteId(ebsSiteId);
            customerData.setPaperlessActive(paperlessActive);
            customerData.setStatus(status);
            customerData.setCustClassDesc(custClassDesc);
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

            GetBillingAddressDateWise.SiteAddressData siteAddressData = new GetBillingAddressDateWise.SiteAddressData();
            siteAddressData.setStreet2(siteAddressStreet2);
            siteAddressData.setFormatted(siteAddressFormatted);
            siteAddressData.setZip(siteAddressZip);
            siteAddressData.setPost(siteAddressPost);
            siteAddressData.setDirection(siteAddressDirection);
            siteAddressData.setStreet(siteAddressStreet);
            siteAddressData.setState(siteAddressState);
            siteAddressData.setApartment(siteAddressApartment);
            siteAddressData.setNumber(siteAddressNumber);
            siteAddressData.setPlus4(siteAddressPlus4);
            siteAddressData.setType(siteAddressType);
            siteAddressData.setCounty(siteAddressCountry);
            siteAddressData.setCity(siteAddressCity);
            siteAddressData.setCcFormatted(siteAddressCcFormatted);
            siteAddressData.setAddr2(siteAddressAddr2);
            siteAddressData.setCounty(siteAddressCounty);
            siteAddressData.setAddr3(siteAddressAddr3);
            siteAddressData.setAddr4(siteAddressAddr4);
            siteAddressData.setAttn(siteAddressAttr);
            siteAddressData.setPrefix(siteAddressPrefix);
            siteAddressData.setLot(siteAddressLot);
            siteAddressData.setPobox(siteAddressPobox);
            siteAddressData.setIncareof(siteAddressIncareof);
            siteAddressData.setSuite(siteAddressSuite);



            // Replaced on every call, so the substitute reflects the latest cached login or
            // account data at the time of the tap.
            mBillingStatementStatusFive = new GetBillingAddressDateWise.Data();
            mBillingStatementStatusFive.setCustomerData(customerData);
            mBillingStatementStatusFive.getCustomerData().setSiteAddressData(siteAddressData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Renews the token, then redraws from the current fields, which also covers the first show
     * right after onCreateView. The statement is re-fetched only when the application flag asks
     * for it, and the flag is cleared first so the fetch happens once per request.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume - BillingInfoFragment");

        HotwireNetworkRequest.refreshToken(sharedPreference,activity);
        refreshThePaymentDetails();
        if(HotwireApplication.getInstance() != null && HotwireApplication.getInstance().getMoveToBillingInfoFromPayBillStatus()) {
            HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(false);
            fetchStatementFromServerGET();
        }
    }

    // method to determine the latest date among the list of dates which is
    // received from server.
    private Date mLatestDate;

    /**
     * Returns the latest statement date as yyyy-MM-dd, comparing only the part of each
     * statementDate before the first space. mLatestDate is a field, so if the first entry fails to
     * parse, the previous call's result is returned. A later parse failure stops the scan with the
     * latest date found so far. An empty list throws IndexOutOfBoundsException, which only a
     * caller can catch.
     */
    @Override
    public String compareDate(List<GetBillingStatementDateList.StatementList> mGetBillingStatementDateList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            mLatestDate = sdf.parse(mGetBillingStatementDateList.get(0).getStatementDate().split(" ")[0]);
            for (int i = 1; i < mGetBillingStatementDateList.size(); i++) {
                Date date = sdf.parse(mGetBillingStatementDateList.get(i).getStatementDate().split(" ")[0]);
                Calendar cal = Calendar.getInstance();
                Calendar calend = Calendar.getInstance();

                cal.setTime(mLatestDate);
                if (date != null) {
                    calend.setTime(date);
                }
                // Keeps the later of the running latest date and the current one; equal dates
                // leave the running value unchanged.
                if (cal.before(calend)) {
                    mLatestDate = date;
                }
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        if (mLatestDate != null) {
            return sdf.format(mLatestDate);
        }
        else
            return null;

    }

    /**
     * Whole part and padded cents joined with no point, e.g. "12.5" becomes "1250". It keeps its
     * previous value when the statement has no amount.
     */
    private String mDueAmount;

    /**
     * Derives the auto-pay state and row labels from sharedPreference. It then calls setDueDate
     * and setViewsVisibility so both see the new mIsAutoPayEnable. Any exception, such as rows not
     * yet built, skips the rest of the refresh.
     */
    private void refreshThePaymentDetails() {


        try {

            if (sharedPreference.getPaperlessBillingStatus()) {
                mPaperLessBill.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.verified));
                mPaperLessBill.getmRightText().setText(R.string.on);
            } else {
                mPaperLessBill.getmRightText().setText(R.string.off);
                mPaperLessBill.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));

            }
            // Auto-pay counts as on when both the auto-pay and auto-debit flags are "1", or when
            // card auto-pay is "1" on its own. For example active "0", debit "0", card "1" is on,
            // while active "1", debit "0", card "0" is off.
            if ((sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                    && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1"))
                    || sharedPreference.getAutoPayCardActive() .equalsIgnoreCase("1") ) {
                mIsAutoPayEnable = true;
                mBtnPayBillNow.setText(getString(R.string.manage_autopay_str));
                mBtnPayBillNow.setEnabled(mIsAutoPayEnable);
                mAutoPayments.getmRightText().setText(R.string.on);
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.verified));
                paymentType = getString(R.string.on);
            } else {
                // When auto-pay is off the button's enabled state is left alone; setDueDate, the
                // status-code rules and setButtonText decide it.
                mIsAutoPayEnable = false;
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));
                paymentType = activity.getString(R.string.setup_now);
                mAutoPayments.getmRightText().setText(R.string.setup_now);
                mBtnPayBillNow.setText(getString(R.string.pay_bill_now));
            }

            // A disallowed card auto-pay greys the row even when the branch above just marked it
            // On; its click handler refuses the tap as well.
            if(!sharedPreference.getAutoPayCardAllowed().equalsIgnoreCase("1")) {
                mAutoPayments.makeDisableText();
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
            }

            setDueDate();
            setViewsVisibility();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the first matching case: credits, past due without auto-pay, nothing owed with
     * auto-pay, amount due without auto-pay, then auto-pay active with debit or card. If none
     * match, the "no payment" text set by setPaymentDetails stays. Null amounts count as 0.00. A
     * non-numeric amount throws NumberFormatException, which the calling methods catch.
     */
    private void setDueDate() {

        if(mGetBillingStatementList != null && mGetBillingStatementList.getStatementData() != null) {
            // Clears the icon on each pass so the auto-pay icon appears only while the last branch
            // applies.
            mDueText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            double essCredits = Double.parseDouble(mGetBillingStatementList.getStatementData().getCredits() == null ? "0.00" :
                    mGetBillingStatementList.getStatementData().getCredits());
            double essPastAmount = Double.parseDouble(mGetBillingStatementList.getStatementData().getAccountPastAmountDue() == null ?
                    "0.00" :
                    mGetBillingStatementList.getStatementData().getAccountPastAmountDue());
            double essAmountDue = Double.parseDouble(mGetBillingStatementList.getStatementData().getAccountAmountDue() == null ? "0.00" :
                    mGetBillingStatementList.getStatementData().getAccountAmountDue());

            // Credit takes precedence over any amount due. Example: credits "15" shows the
            // payment-str text, the dollar sign and 15.00 in green, and the button is disabled
            // unless auto-pay is on.
            if (essCredits > 0) {
                mPastDueImage.setVisibility(View.GONE);
                // pay button stays enabled only while auto pay is active
                if (!((sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")) ||
                        sharedPreference.getAutoPayCardActive() .equalsIgnoreCase("1"))) {
                    mBtnPayBillNow.setEnabled(false);
                }
                String schedule = getString(R.string.you_have_payment_str) + " " + getString(R.string.dollar_sign) +
                        String.format(Locale.getDefault(), "%.2f", essCredits);
                mDueText.setText(schedule);
                mDueText.setTextColor(activity.getResources().getColor(R.color.include_green_color));
            } else if (essPastAmount > 0 && !(sharedPreference.getAutoPayActive().equalsIgnoreCase("1"))) {
                mPastDueImage.setVisibility(View.VISIBLE);
                mDueUpText.setVisibility(View.VISIBLE);
                mBtnPayBillNow.setEnabled(true);
                String dueDate = getString(R.string.due_on) + " " + ((mGetBillingStatementList.getStatementData() != null) && (mGetBillingStatementList.getStatementData().getDueDate() != null) ?
                        hotwireUtil.getdate_customformatInEnglish(mGetBillingStatementList.getStatementData().getDueDate().split(" ")[0]) : " ");
                mDueUpText.setText(dueDate);
                mDueUpText.setVisibility(View.GONE);
                String past_due = getString(R.string.txt_past_due);
                try {
                    // Pads a whole amount with ".00" and writes it back into the statement. The
                    // statement object is shared with the application cache, so the change
                    // persists there.
                    if (!mGetBillingStatementList.getStatementData().getAccountPastAmountDue().contains(".")) {
                        mGetBillingStatementList.getStatementData().setAccountPastAmountDue
                                (mGetBillingStatementList.getStatementData().getAccountPastAmountDue() + ".00");
                    }
                    // Example: past due "12.5" splits into "12" and "5", cents pad to "50", and
                    // 12.50 is formatted after the dollar sign, followed by the past-due string.
                    // An amount with no digits after the point makes amountTextSplit[1] throw,
                    // which the inner catch absorbs.
                    String amountTextSplit[] = mGetBillingStatementList.getStatementData().getAccountPastAmountDue().split("\\.");
                    String s = amountTextSplit[1].length() == 1 ? amountTextSplit[1] + "0" : amountTextSplit[1];
                    String schedule = getString(R.string.dollar_sign) + String.format(Locale.getDefault(), "%.2f",
                            Double.parseDouble(amountTextSplit[0] + "." + s)) + " " + past_due;
                    mDueText.setText(" " + schedule);

                    mDueText.setTextColor(activity.getResources().getColor(R.color.icon_red));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (essPastAmount == 0 && essCredits == 0 && essAmountDue == 0 && (sharedPreference.getAutoPayActive().equalsIgnoreCase("1"))) {
                mPastDueImage.setVisibility(View.GONE);
                mBtnPayBillNow.setEnabled(mIsAutoPayEnable);
                mDueText.setText(R.string.no_payment_str);
            } else if (essPastAmount == 0 && essAmountDue > 0 && !(sharedPreference.getAutoPayActive().equalsIgnoreCase
                    ("1")) ) {
                mPastDueImage.setVisibility(View.GONE);
                mBtnPayBillNow.setEnabled(true);
                String dueDate = getString(R.string.due_on) + " " + ((mGetBillingStatementList.getStatementData() != null) && (mGetBillingStatementList.getStatementData().getDueDate() != null) ?
                        hotwireUtil.getdate_customformatInEnglish(mGetBillingStatementList.getStatementData().getDueDate().split(" ")[0]) : " ");
                mDueText.setText(dueDate);
            } else if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && (sharedPreference.getAutoDebitActive().equalsIgnoreCase
                    ("1") || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1"))) {
                mPastDueImage.setVisibility(View.GONE);
                mIsAutoPayEnable  = true;
                mBtnPayBillNow.setEnabled(true);
                mDueUpText.setVisibility(View.GONE);
                String dueDate = getString(R.string.auto_payment_schedule) + " " + ((mGetBillingStatementList.getStatementData() != null) && (mGetBillingStatementList.getStatementData().getAutopayDate() != null) ?
                        hotwireUtil.getdate_customformatInEnglish(mGetBillingStatementList.getStatementData().getAutopayDate().split(" ")[0]) : " ");
                mDueText.setText(dueDate);
                mDueText.setTextColor(activity.getResources().getColor(R.color.include_green_color));
                mDueText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.iconfa_solid_redo, 0, 0, 0);
            }
        }
    }

    /**
     * Auto-pay row label, written by refreshThePaymentDetails and showDynamicList; only
     * showDynamicList puts it on the row.
     */
    private String paymentType = "";

    /**
     * Applies status-code rules, then the has-statement rule, then re-enables the auto-pay row
     * when auto-pay is active and both card and debit auto-pay are allowed. Later steps override
     * earlier ones for the same row.
     */
    private void setViewsVisibility() {
        Log.e(TAG, "setViewsVisibility: catch staementAndBillHistory error occured is working");
        HotwireUtil.displayAMEXCutoffNote(mTVAMEXCutoffNote);
        try {
            setShowHideVisibilityOfAutoPay();
        } catch (NullPointerException ex) {
            Log.e(TAG, "setViewsVisibility: catch staementAndBillHistory error occured 2 "+ex.getMessage());
            ex.printStackTrace();
            if (mGetBillingStatementList == null) {
                mAutoPayments.makeDisableText();
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
                statementAndBillHistory.makeDisableText();
                if(paymentMethods != null) {
                    paymentMethods.makeDisableText();
                }
            }
        }

        setShowHideStatementAndPaymentHistory();

        if(sharedPreference.getAutoPayActive().equalsIgnoreCase("1") &&
                sharedPreference.getAutoPayCardAllowed().equalsIgnoreCase("1") &&
                sharedPreference.getAutoDebitAllowed().equalsIgnoreCase("1")) {
            mAutoPayments.makeEnableText();
            mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.verified));
        }
    }

    /**
     * Method to show or hide view of auto pay based on status code
     */
    private void setShowHideVisibilityOfAutoPay() {
        // Sets button and row states per status code. Codes "2", "3" and "4" change nothing, and
        // any unlisted code, including "", follows the default. A code with no statement gets its
        // pay button enabled only where it is tied to mGetBillingStatementList or
        // mIsAutoPayEnable.
        switch (statusCode) {
            case "0":
                mBtnPayBillNow.setEnabled(mGetBillingStatementList != null);
                mAutoPayments.makeDisableText();
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
                statementAndBillHistory.makeDisableText();
                paymentMethods.makeDisableText();
                mPaperLessBill.makeDisableText();
                mPaperLessBill.getmRowWrapper().setEnabled(false);
                mPaperLessBill.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
                break;

            case "1":
                mBtnPayBillNow.setEnabled(mGetBillingStatementList != null);
                mAutoPayments.makeEnableText();
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));
                statementAndBillHistory.makeDisableText();
                paymentMethods.makeEnableText();
                if ((sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                        && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1"))
                        || sharedPreference.getAutoPayCardActive() .equalsIgnoreCase("1") ) {
                    mBtnPayBillNow.setText(activity.getString(R.string.manage_autopay_str));
                    mBtnPayBillNow.setEnabled(true);
                    // The managed-auto-pay background set for code "1" is not reset anywhere in
                    // this class, so it persists for the life of the view.
                    mBtnPayBillNow.setBackgroundResource(R.drawable.overview_magae_autopay_button);
                }
                break;

            case "2":
            case "3":
            case "4":
                break;

            // Code "5" toggles both the text and the clickable state of the statement row
            // depending on whether a statement is loaded.
            case "5":
                if(mGetBillingStatementList == null){
                    Log.e(TAG, "setViewsVisibility: catch staementAndBillHistory error occured 1");
                    statementAndBillHistory.makeDisableText();
                    statementAndBillHistory.getmRowWrapper().setEnabled(false);
                    mBtnPayBillNow.setEnabled(mIsAutoPayEnable);
                    break;
                }
                statementAndBillHistory.getmRowWrapper().setEnabled(true);
                statementAndBillHistory.makeEnableText();
                break;

            case "6":
                if (mGetBillingStatementList != null) {
                    // Enables the button unless the whole-dollar part is exactly "0": "0.75"
                    // splits to "0" and disables it, "12.00" enables it. A statement without
                    // statement data throws here, which setViewsVisibility catches.
                    String[] amount = mGetBillingStatementList.getStatementData().getAccountAmountDue().split("\\.");
                    mBtnPayBillNow.setEnabled(!(amount[0].equals("0")));
                }
                mAutoPayments.makeDisableText();
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
                statementAndBillHistory.makeDisableText();
                if (paymentMethods!=null){
                    paymentMethods.makeDisableText();
                }
                break;

            case "7":
                if (paymentMethods!=null){
                    paymentMethods.makeDisableText();
                }
                mAutoPayments.makeDisableText();
                break;

            case "8":
                mAutoPayments.makeDisableText();
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
                break;

            default:
                mBtnPayBillNow.setEnabled(mGetBillingStatementList != null);
                mAutoPayments.makeDisableText();
                mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
                statementAndBillHistory.makeDisableText();
                if (paymentMethods!=null){
                    paymentMethods.makeDisableText();
                }
                break;
        }
    }

    /**
     * Method to Show or Hide Statement And Payment History
     */
    private void setShowHideStatementAndPaymentHistory() {
       // Changes only the row's text style; the click handler checks the same has-statement flag
       // before navigating. Running after the status-code rules, it overrides their text choice
       // for this row.
       if (!sharedPreference.getHasStatement().equalsIgnoreCase("1")){
           statementAndBillHistory.makeDisableText();
       }else {
           statementAndBillHistory.makeEnableText();
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * The pay-first dialog appears only while auto-pay is off, so a positive answer normally opens
     * PaymentOptionFragment. The update-or-stop branch covers auto-pay having turned on in the
     * meantime. Nothing opens without a statement, and other dialog ids, such as the alert raised
     * in onError, are ignored.
     */
    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {
        try {
            switch (dialogId) {
                case AUTO_PAY_DIALOG_ID:
                    if (mGetBillingStatementList != null) {
                        Intent intent = new Intent(activity, ActivityWithEnableButton.class);
                        if(mIsAutoPayEnable) {
                            intent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
                            intent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                        }else {
                            intent.putExtra("fragment_to_open", PaymentOptionFragment.IDENTIFIER);
                            intent.putExtra("toolBarTitle", activity.getString(R.string.pay_bill));
                        }
                        intent.putExtra("FLOW_NAME", "AutoPaySetup");
                        intent.putExtra("billing_StatementList", mGetBillingStatementList);
                        startActivity(intent);
                    }
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No-op; this screen acts only on the overloads that carry a dialog id and DialogInterface.
     */
    @Override
    public void onPositiveButtonClick(int buttonId) {

    }


    /**
     * The negative answer skips paying first and continues to setupPayment, which applies its own
     * statement and status-code checks.
     */
    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        switch (dialogId) {
            case AUTO_PAY_DIALOG_ID:
                setupPayment();
                break;
        }
    }

    @Override
    public void onNegativeButtonClick(int buttonId) {

    }

    /**
     * No-op; responses are handled by the overload that carries the request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Routes each response by the request id it was sent with. Any exception while handling either
     * response falls back to redrawing from the current fields after hiding the progress dialog.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        Log.e(TAG, "onSuccess: "+jsonObject.getMessage());
        switch (requestId) {
            case BILL_EXPLAINED_ID:
                try{
                    hideProgressDialog();
                    SupportItemDataResponse supportItemDataResponse = (SupportItemDataResponse) jsonObject;
                    // Retitles the first returned support item before opening it. An empty list
                    // throws, which the catch turns into a redraw.
                    supportItemDataResponse.data.supportItemData.get(0).setTitle(activity.getString(R.string.understanding_your_bill));
                    this.openPDFArticleYouTube(supportItemDataResponse.data.supportItemData.get(0));
                }catch (Exception e){
                    hideProgressDialog();
                    e.printStackTrace();
                    showDynamicList();
                    setPaymentDetails();
                    refreshThePaymentDetails();
                    setViewsVisibility();
                }
                break;

            case BILL_STATEMENT_GET_INFO_REQUEST_ID:
                //parsing response
                try{

                    hideProgressDialog();
                    // Stores the whole response and its data in the application singleton, so a
                    // later onCreateView starts from this statement, and points both local fields
                    // at the same data object.
                    GetBillingAddressDateWise getBillingAddressDateWise = (GetBillingAddressDateWise) jsonObject;
                    HotwireApplication.getInstance().getBillingAddressDateWise = getBillingAddressDateWise;
                    HotwireApplication.getInstance().mBillingStatementList = getBillingAddressDateWise.getData();
                    mBillingStatementList = getBillingAddressDateWise.getData();
                    mGetBillingStatementList = mBillingStatementList;

                    // Payment attributes are saved only when the customer data carries them;
                    // otherwise the stored preference values stay as they were.
                    if(getBillingAddressDateWise.getData().getCustomerData() != null && getBillingAddressDateWise.getData().getCustomerData().getPaymentAttributesData() != null) {
                        PaymentAttributesData paymentAttributesData = getBillingAddressDateWise.getData().getCustomerData().getPaymentAttributesData();
                        hotwireUtil.savePaymentAttributeData(paymentAttributesData, sharedPreference);
                    }

                    // A response without customer data or a paperless value throws here. The catch
                    // then redraws with the statement fields already updated but the rows not
                    // rebuilt.
                    sharedPreference.setPaperlessBillingStatus(getBillingAddressDateWise.getData().getCustomerData().getPaperlessActive().equals("1"));

                    // Rebuilds the rows, rebinds listeners to the new rows, and redraws in the
                    // same order as onCreateView so later steps see the new statement and flags.
                    initializeDynamicViews();
                    onViewClickListener();
                    setPaymentDetails();
                    refreshThePaymentDetails();
                    setViewsVisibility();
                }catch (Exception e){
                    hideProgressDialog();
                    e.printStackTrace();
                    // showDynamicList writes Paperless or Paper labels, but
                    // refreshThePaymentDetails runs next and writes On or Off over them unless it
                    // throws first.
                    showDynamicList();
                    setPaymentDetails();
                    refreshThePaymentDetails();
                    setViewsVisibility();
                }

                break;

        }
    }

    /**
     *Method for Branch IO Fab Values while clicking on Branch URL
     */
    private void navigateForBranchIO() {
        // An empty endpoint returns early. A null endpoint reaches the switch, which throws
        // NullPointerException, and the try in onCreateView absorbs it. Each case except
        // "full_statement" first calls BranchIOUtils.logout with a callback that logs the status
        // and, except for the billing_info endpoints, opens the matching screen.
        if(activity != null && BranchIOUtils.getLatestLinkEndPoint(activity,sharedPreference) != null && BranchIOUtils.getLatestLinkEndPoint(activity,sharedPreference).length() == 0) {
            return;
        }
        switch (BranchIOUtils.getLatestLinkEndPoint(activity,sharedPreference)) {
            case "billing_info":
            case "billing_info_rtw":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(TAG, "Logged Out Status billing_info : " + status);
                });
                break;
            case "manage_autopay":
            case "manage_autopay_rtw":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(TAG, "Logged Out Status manage_autopay : " + status);
                    moveToAutoPaymentSetup();
                });
                break;
            case "stored_payment_methods":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(TAG, "Logged Out Status stored_payment_methods : " + status);
                    moveToStoredPaymentMethods();
                });

                break;
            case "payment_history":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(TAG, "Logged Out Status payment_history : " + status);
                    moveToPaymentHistoryPage();
                });
                break;

            // Opens the statement history directly, with no logout call first.
            case "full_statement":
                navigateToBillStatementHistory();
                break;
            case "underatanding_your_bill":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(TAG, "Logged Out Status underatanding_your_bill : " + status);
                    moveToUnderstandYourBill();
                });
                break;
            case "bill_delivery_options":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(TAG, "Logged Out Status bill_delivery_options : " + status);
                    moveToBillDeliveryOptions();
                });
                break;
            case "bill_statement_history":
                BranchIOUtils.logout(activity, status -> {
                    Logger.getInstance().LogD(TAG, "Logged Out Status bill_statement_history : " + status);
                    navigateToBillStatementHistory();
                });
                break;
            default:
                break;
        }
    }


    /**
     * Drops the cached statement from the singleton and mBillingStatementList, then redraws from
     * mGetBillingStatementList, which still holds the previous statement, if any. The alert uses
     * dialog id 1, which onPositiveButtonClick does not handle.
     */
    @Override
    public void onError(ErrorResponse error, int requestId) {
        Log.e(TAG, "onError: "+error.getMessage(activity));
        hideProgressDialog();
        HotwireApplication.getInstance().getBillingAddressDateWise = null;
        HotwireApplication.getInstance().mBillingStatementList = null;
        mBillingStatementList = null;
        showDynamicList();
        setPaymentDetails();
        refreshThePaymentDetails();
        setViewsVisibility();
        if (requestId == BILL_EXPLAINED_ID) {
            hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert),
                    error.getMessage(activity), R.string.ok, 0, false).show();
        }
    }

    /**
     * Only hides the progress dialog; the screen keeps whatever it last showed.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Resets the amount and status line to their placeholders, then fills them when an amount is
     * present. Example: "1234.5" splits into "1234" and "5", dollar shows
     * formatCurrencyToUS("1234"), cents pad to "50", and mDueAmount becomes "123450". "87" is
     * first stored back as "87.00", giving "00" cents and "8700".
     */
    private void setPaymentDetails() {
        dollar.setText("0");
        decimalText.setText("00");
        mDueText.setText(R.string.no_payment_str);
        try {
            if (mGetBillingStatementList != null && mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().
                    getAccountAmountDue() != null) {

                // Appending ".00" makes the split below yield a cents part. The change is written
                // into the shared statement object, so later reads see the padded value.
                if (!mGetBillingStatementList.getStatementData().getAccountAmountDue().contains(".")) {
                    mGetBillingStatementList.getStatementData().setAccountAmountDue
                            (mGetBillingStatementList.getStatementData().getAccountAmountDue() + ".00");
                }
                String[] amount = mGetBillingStatementList.getStatementData().getAccountAmountDue().split("\\.");
                dollar.setText(hotwireUtil.formatCurrencyToUS(amount[0]));
                String decimalTextAmount = amount[1].length() == 1 ? amount[1] + "0" : amount[1];
                decimalText.setText(decimalTextAmount);
                String decimalTextAfter = amount[1].length() == 1 ? amount[1] + "0" : amount[1];
                mDueAmount = amount[0] + decimalTextAfter;

            }
            // setDueDate runs after the amount so it can replace the "no payment" text, and
            // setButtonText runs last so it sees the whole-part text just written.
            setDueDate();
            setButtonText();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Used only on failure paths. The label uses auto-pay active with either debit or card active,
     * while the color follows mIsAutoPayEnable. For example, auto-pay active "0" with card active
     * "1" gives the Set up now label in the verified color.
     */
    private void showDynamicList() {
        if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                && (sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")
                || sharedPreference.getAutoPayCardActive() .equalsIgnoreCase("1")) ) {
            paymentType = getString(R.string.on);
        } else {
            paymentType = activity.getString(R.string.setup_now);
        }

        if(mIsAutoPayEnable) {
            mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.verified));
        } else {
            mAutoPayments.getmRightText().setTextColor(ContextCompat.getColor(activity,R.color.default_button_bg));
        }
        mAutoPayments.getmRightText().setText(paymentType);

        // displaying paperless/paper bill
        if (sharedPreference.getPaperlessBillingStatus()) {
            mPaperLessBill.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.paper_less_color));
            mPaperLessBill.getmRightText().setText(R.string.paperless);
        } else {
            mPaperLessBill.getmRightText().setText(R.string.paper);
            mPaperLessBill.getmRightText().setTextColor(ContextCompat.getColor(activity, R.color.default_button_bg));
        }


    }

    /**
     * When auto-pay is off, a whole-part text of exactly "0" (the placeholder or a zero amount)
     * disables the button. This method never enables it, so an earlier disable stays in place.
     */
    private void setButtonText() {
        if (mIsAutoPayEnable) {
            mBtnPayBillNow.setText(getString(R.string.manage_autopay_str));
        } else {
            mBtnPayBillNow.setText(getString(R.string.pay_bill_now));
            if(dollar.getText().toString().trim().equalsIgnoreCase("0")) {
                mBtnPayBillNow.setEnabled(false);
            }
        }
    }

}
