/*
 * Shows one billing statement's summary and lets the user switch statements by date or open the
 * statement as a PDF. The statement passed in the arguments fills the views first. onCreateView
 * then requests the list of statement dates, and picking a date in pickerDialog fetches that
 * statement; onSuccess(JSONObject) parses the reply into statementDataObj, customerDataObj and
 * subStateMentList before setUpdatedList redraws the rows. The print button posts a PDF request
 * for mSelectedDate and passes the returned data to PdfRendererFragment, which reports both dates
 * back through onBackPDFViewsStatus. Failures go through onError, which opens a no-statement
 * screen or shows an alert, and outcomes are logged as analytics events.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.adapter.StatementBillHistoryAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.GetBillHistoryPdf;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.GetBillingStatementDateList;
import com.cyvafen.fision.ui.PdfRendererFragment;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Full/Current Statement fragment
 */
@SuppressWarnings("ALL")
public class StatementBillHistoryFragment extends BaseFragment implements DialogButtonListener, AccountListItemClickListener, View.OnClickListener, HotwireNetworkResponseListener, HotwireNetworkDynamicallyResponseListener, PdfRendererFragment.onBackStatusListener {
    /**
     * Fully qualified class name, passed as the "fragment_to_open" extra style identifier and used
     * as a log tag in navigateForBranch.
     */
    public static final String IDENTIFIER = StatementBillHistoryFragment.class.getName();

    GetBillingAddressDateWise mGetBillingAddressDateWise;
    private static final String TAG = "StatementBillHistoryFra";
    /**
     * Request id for loading one statement by date; onSuccess(JSONObject) only handles replies
     * carrying this id.
     */
    public static final int STATEMENT_DATE_WISE_OPTIONS_REQUEST_ID = 324;
    /**
     * Request id for the list of available statement dates, handled in the typed onSuccess.
     */
    private static final int STATEMENT_DATE_LIST_OPTIONS_REQUEST_ID = 327;
    private TextView mTVCurrentActivity, mTvDate, mTvCustomerNumber, mTvDueDate, mTvPreviousAmount;
    private TextView mTvBillDate, mTvPaymentDiscount, mTvBalanceForward, mTvBillStatus, mTvAutoPaid, mTvTotalDueLabel, mNoStatementTV;
    private CardView mStatementList;
    private RecyclerView mRvCurrentInvoiceList;
    private ListView mDatePicker;
    /**
     * Starts at construction time, so a print click within CLICK_TIME_INTERVAL of the fragment
     * being created is also ignored by the debounce in onClick.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Statement handed in through the arguments. It is not replaced when another date is loaded,
     * so setDueDate and the initial date text keep reading this object.
     */
    private GetBillingAddressDateWise.Data mGetBillingStatement;
    /**
     * Raw statement date string as sent to the server, appended to the statement URL for date-wise
     * loads and put in the PDF request body.
     */
    private String mSelectedDate;
    /**
     * Display-formatted date of the chosen statement, passed to PdfRendererFragment alongside
     * mSelectedDate.
     */
    private String mStatementDate;

    private RelativeLayout relServicesCharge, relCredits, relDebit, relDiscount, relInstallation, relOtherCharhe, relTransactionVod,
            relTaxes, relStatementBal, relTotalDue, relPendingCredits, relPostalPayment, relPastDue;
    /**
     * Statement and customer data currently drawn by setUpdatedList; set from the arguments in
     * onCreate and replaced on each successful date-wise load.
     */
    private GetBillingAddressDateWise.StatementData statementDataObj;
    private GetBillingAddressDateWise.CustomerData customerDataObj;

    private TextView tvTotalCharge, tvCredits, tvDebits, tvDiscount, tvInstallation, tvOtherCharge, tvTransactionVOD, tvTaxes, tvBalanceStatement, tvTotalDue, tvPostedDue, tvPendingCredits, tvPastDue;

    /**
     * Request code for the no-active-statement screen; when that screen returns, onActivityResult
     * finishes the host activity.
     */
    private static final int request_Code = 102;
    /**
     * Null until the date-list reply arrives; pickerDialog does nothing while it is null.
     */
    private List<GetBillingStatementDateList.StatementList> mGetBillingStatementDateList;
    /**
     * Subtotal rows parsed from statementSubtotals; null until the first date-wise load, which
     * leaves the invoice list empty.
     */
    private List<GetBillingAddressDateWise.FISIONVIDEO> subStateMentList;
    /**
     * Request id for the PDF call; onSuccess and onError both branch on it, and the empty-PDF path
     * calls onError with the literal 2 to reach the same branch.
     */
    private final int PDFREQUESTID = 2;
    /**
     * Set when a date other than the first in the list is picked; while it stays false, each
     * date-wise load logs a summary-viewed event.
     */
    private boolean isBillingStatementDateChanged = false;

    public StatementBillHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Pulls the serialized statement out of the arguments under "billing_StatementList". Without
     * that key, or with a null value, statementDataObj and customerDataObj stay null and the
     * summary stays empty until a date is picked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("billing_StatementList")) {
                mGetBillingStatement = (GetBillingAddressDateWise.Data) getArguments().getSerializable("billing_StatementList");
                if (mGetBillingStatement != null) {
                    statementDataObj = mGetBillingStatement.getStatementData();
                    customerDataObj = mGetBillingStatement.getCustomerData();
                }
            }
        }
    }

    /**
     * Show Statement Summary for Current Bill
     */
    private void updateUIWithExistingData() {
        // Shows the statement card and hides the no-statement message; called after each
        // successful date-wise load.
        mStatementList.setVisibility(View.VISIBLE);
        mNoStatementTV.setVisibility(View.GONE);
    }

    /**
     * Reuses an existing root view if there is one so the views are rebound rather than inflated
     * again. Binding, drawing the initial statement and starting the date-list request run in that
     * order: setUpdatedList needs the views from initViews. An exception in any step is only
     * printed, and the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView;
        if (getView() != null) {
            mRootView = getView();
        } else {
            mRootView = inflater.inflate(R.layout.fragment_statement_bill_history, container, false);
        }
        try {
            initViews(mRootView);
            setUpdatedList();
            getDateListFromAPI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRootView;
    }

    /**
     * Sends an OPTIONS request to the base statement URL with the date-list request id; the reply
     * is parsed as GetBillingStatementDateList and picked up by the typed onSuccess.
     */
    private void getDateListFromAPI() {
        new HotwireNetworkRequest(Request.Method.OPTIONS,
                getActivity(), BILLING_STATEMENT_URL, STATEMENT_DATE_LIST_OPTIONS_REQUEST_ID, this,
                GetBillingStatementDateList.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Opens the bill-explanation PDF in PDfViewerAndDownloaderFragment; both list positions are
     * ignored, so every item opens the same document.
     */
    @Override
    public void onItemClick(int positionOfList, int positionOfItem) {
        Fragment newFragment = new PDfViewerAndDownloaderFragment();
        Bundle args = new Bundle();
        args.putString("file_url", "https://docs.example/pdf/BillExplained.pdf");
        args.putString("subpath", "BillExplained.pdf");
        args.putString("title", activity.getString(R.string.understanding_your_bill));
        newFragment.setArguments(args);
        fragmentChangeListener.onFragmentChange(newFragment, true, activity.getString(R.string.understanding_your_bill));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_print_id:
                // Debounce: a click less than 500 ms after the last accepted one returns early.
                // For example, with the last accepted click at time t, a click at t+300 is dropped
                // and one at t+600 sends the PDF request and becomes the new reference.
                long now = System.currentTimeMillis();
                if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = now;

                callApiForPdf();
                break;
            case R.id.tv_date:
                pickerDialog();
                break;
        }
    }

    /**
     * Builds a list dialog from the loaded statement dates. Two arrays are filled index by index:
     * listData holds the raw date text before the first space, used for the request, and dateList
     * holds the formatted display date. A tap therefore maps a shown row to its request value by
     * position.
     */
    private void pickerDialog() {
        if (mGetBillingStatementDateList == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.picker_dialog, null);
        AlertDialog alertDialog = builder.create();
        mDatePicker = view.findViewById(R.id.date_picker);
        ImageView mClose = view.findViewById(R.id.iv_close);
        mClose.setOnClickListener(view1 -> alertDialog.cancel());
        String[] listData = new String[mGetBillingStatementDateList.size()];
        String[] dateList = new String[mGetBillingStatementDateList.size()];
        for (int i = 0; i < mGetBillingStatementDateList.size(); i++) {
            listData[i] = mGetBillingStatementDateList.get(i).getStatementDate().split(" ")[0];
            dateList[i] = hotwireUtil.getdate_customformatWitSlash(mGetBillingStatementDateList.get(i).getStatementDateDisplay().split(" ")[0]);
        }

        // Entries are compared to the date currently shown in mTvDate, ignoring case and
        // surrounding spaces; the matching row is bold and the others are reset to normal, which
        // matters because list rows are recycled.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, dateList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View finalView = super.getView(position, convertView, parent);
                if (Objects.requireNonNull(getItem(position)).equalsIgnoreCase(mTvDate.getText().toString().trim())) {
                    TextView txt = finalView.findViewById(android.R.id.text1);
                    txt.setTypeface(null, Typeface.BOLD);
                } else {
                    TextView txt = finalView.findViewById(android.R.id.text1);
                    txt.setTypeface(null, Typeface.NORMAL);
                }
                return finalView;
            }
        };
        mDatePicker.setAdapter(adapter);
        // On selection, the display date goes to mTvDate and mStatementDate, the raw date goes to
        // mSelectedDate, and the statement for that date is requested before the dialog closes.
        mDatePicker.setOnItemClickListener((adapterView, view12, i, l) -> {
            mTvDate.setText(mDatePicker.getItemAtPosition(i).toString());
            mStatementDate = mDatePicker.getItemAtPosition(i).toString();
            getBillingStatementListDatewise(mSelectedDate = listData[i]);
            alertDialog.cancel();
            // Picking the first entry counts as no change; any other index sets the flag and logs
            // a date-changed event.
            if (i != 0) {
                isBillingStatementDateChanged = true;
                addFabricEventBillingStatementDateChanges();
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Logs a date-change analytics event with the user name and fixed success values.
     */
    private void addFabricEventBillingStatementDateChanges() {
        HashMap<String, String> fabricDataMap = new HashMap<>();
        fabricDataMap.put("Username", sharedPreference.getUserName());
        fabricDataMap.put("messageKey", "success");
        fabricDataMap.put("Success", "true");
        FabricIOUtils.logCustomEvent(activity, "Billing_Statement_Date_Changed", fabricDataMap);
    }

    /**
     * Posts a JSON body built from mSelectedDate and "binary" with the PDF request id. The
     * progress dialog shown here is hidden by whichever callback answers.
     */
    private void callApiForPdf() {
        showProgressDialog();
        Logger.getInstance().LogD(TAG, "Selected Date : " + mSelectedDate);
        JSONObject jsonObject = JsonRequests.getBillingPdf(mSelectedDate, "binary");
        Log.e(TAG, "callApiForPdf: " + jsonObject);
        new HotwireNetworkRequest(Request.Method.POST, activity, GET_BILL_HISTORY_BASE64_STRING, jsonObject, PDFREQUESTID, this, false,
                GetBillHistoryPdf.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Requests the statement for one date by appending the raw date to the statement URL; the
     * reply is handled by onSuccess(JSONObject) under STATEMENT_DATE_WISE_OPTIONS_REQUEST_ID.
     */
    private void getBillingStatementListDatewise(String mSelectedDate) {
        showProgressDialog();
        Logger.getInstance().LogD(TAG, "mSelected Date : " + mSelectedDate);
        new HotwireNetworkRequest(activity, BILLING_STATEMENT_URL + mSelectedDate, STATEMENT_DATE_WISE_OPTIONS_REQUEST_ID, this, GetBillingAddressDateWise.class,
                getClass().getSimpleName(), sharedPreference, "").executeToServer();
    }

    /**
     * Typed replies are dispatched by request id. The date list is stored and the date text turns
     * black, changing it from the grey set in initViews. A PDF reply with non-empty data opens
     * PdfRendererFragment with this fragment as its back listener; empty or null data is routed to
     * the PDF error path in onError. Every typed reply that reaches the end logs a
     * statement-viewed event with the response's success value.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();
        try {
            if (requestId == STATEMENT_DATE_LIST_OPTIONS_REQUEST_ID) {
                if (((GetBillingStatementDateList) jsonObject).getData() != null) {
                    mGetBillingStatementDateList = ((GetBillingStatementDateList) jsonObject).getData().getStatementList();
                }
                mTvDate.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }
            if (requestId == 1) {
                mGetBillingAddressDateWise = (GetBillingAddressDateWise) jsonObject;
            }
            if (requestId == PDFREQUESTID) {
                GetBillHistoryPdf.Data data = ((GetBillHistoryPdf) jsonObject).getData();
                if (data.getPdfData() != null && !data.getPdfData().equalsIgnoreCase("")) {
                    PdfRendererFragment pdfRendererFragment = new PdfRendererFragment(data.getPdfData(), this, mSelectedDate, mStatementDate);
                    hotwireUtil.addFragment((AppCompatActivity) activity, pdfRendererFragment, activity.getString(R.string.statement), true, true);
                } else {
                    onError(new ErrorResponse(null), 2);
                }
            }
            addFabricEventFullStatement("success", jsonObject.getSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the date-wise statement reply. The card is shown before success is checked, so a
     * reply with "success" false only changes visibility. On success, data is parsed twice: once
     * through Gson for statement and customer data, and once as raw JSON because
     * statementSubtotals can be a non-object value.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, int requestId) {
        try {
            hideProgressDialog();
            if (requestId == STATEMENT_DATE_WISE_OPTIONS_REQUEST_ID) {
                mStatementList.setVisibility(View.VISIBLE);
                mNoStatementTV.setVisibility(View.GONE);
                if (jsonObject.getBoolean("success")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    GetBillingAddressDateWise.Data data = new Gson().fromJson(dataObject.toString(), GetBillingAddressDateWise.Data.class);
                    statementDataObj = data.getStatementData();
                    customerDataObj = data.getCustomerData();
                    JSONObject statementSubtotalJsonObject;
                    JSONObject jsonDataObject = jsonObject.getJSONObject("data");
                    JSONObject statementData = jsonDataObject.getJSONObject("statementData");
                    Object statementSubtotalObject = statementData.get("statementSubtotals");
                    List<GetBillingAddressDateWise.FISIONVIDEO> subStateMentList1 = new LinkedList<>();
                    // When statementSubtotals is not a JSONObject, the subtotal list stays empty,
                    // and setCurrentInvoiceSummary clears the invoice list.
                    if (statementSubtotalObject instanceof JSONObject) {
                        statementSubtotalJsonObject = statementData.getJSONObject("statementSubtotals");

                        if (statementSubtotalJsonObject != null) {
                            // Each key of statementSubtotals maps to one subtotal object,
                            // converted with Gson in the key order the JSONObject iterator gives.
                            // For example, an object with two product keys yields two rows,
                            // followed by the two summary rows added in setCurrentInvoiceSummary.
                            List<String> bulkPropertyProductDataList = getJSONObjectKey(statementSubtotalJsonObject);
                            if (bulkPropertyProductDataList != null && bulkPropertyProductDataList.size() > 0) {
                                for (int i = 0; i < bulkPropertyProductDataList.size(); i++) {
                                    Object productDataJsonObject = statementSubtotalJsonObject.get(bulkPropertyProductDataList.get(i));
                                    GetBillingAddressDateWise.FISIONVIDEO listItemObject = new Gson().fromJson(productDataJsonObject.toString(), GetBillingAddressDateWise.FISIONVIDEO.class);
                                    if (listItemObject != null) {
                                        subStateMentList1.add(listItemObject);
                                    }
                                }
                            }
                        }
                    }
                    // Subtotals must be stored before setUpdatedList, because it passes
                    // subStateMentList on to setCurrentInvoiceSummary.
                    subStateMentList = subStateMentList1;
                    setUpdatedList();
                    navigateForBranch();
                    updateUIWithExistingData();
                    setDueDate();
                    // A summary-viewed event is logged only while no non-first date has been
                    // picked.
                    if (!isBillingStatementDateChanged) {
                        addFabricEventBillStatement("success", "true");
                        isBillingStatementDateChanged = false;
                    }
                }
            }
        } catch (Exception e) {
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse) {

    }

    /**
     * With no connection, only the progress dialog is closed; the screen keeps its current data.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * messageKey defaults to "" so the case-insensitive comparisons below can run when the server
     * sends no key. A PDF failure with no key or "statement_not_found" opens the no-statement
     * screen under request code 101, which onActivityResult does not act on, so this fragment
     * stays. "no_active_financial_statement" on any request uses request_Code, whose return closes
     * the activity. Any other error shows an alert. The summary event with "false" is logged in
     * every branch.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        try {
            String messageKey = "";
            if (errorResponse.getMessageKey() != null) {
                messageKey = errorResponse.getMessageKey();
            }
            hideProgressDialog();
            if (requestId == PDFREQUESTID && (errorResponse.getMessageKey() == null || messageKey.equalsIgnoreCase("statement_not_found"))) {
                Intent i = new Intent(activity, ZeroPaddingBackEnabledActivity.class);
                i.putExtra("fragment_to_open", NoBillingStatementFragment.IDENTIFIER);
                i.putExtra("toolBarTitle", activity.getString(R.string.statement));
                startActivityForResult(i, 101);
                addFabricEventFullStatement(errorResponse.getMessageKey(), errorResponse.getSuccess());
            } else if (messageKey.equalsIgnoreCase("no_active_financial_statement")) {
                Intent i = new Intent(activity, ZeroPaddingBackEnabledActivity.class);
                i.putExtra("fragment_to_open", NoBillingStatementFragment.IDENTIFIER);
                i.putExtra("toolBarTitle", activity.getString(R.string.statement));
                startActivityForResult(i, request_Code);
            } else {
                String error_message = errorResponse.getMessage(activity);
                hotwireUtil.createDialog(activity, 2, StatementBillHistoryFragment.this, activity.getString(R.string.alert), error_message, R.string.ok, 0, false).show();
            }
            addFabricEventBillStatement(errorResponse.getMessageKey(), "false");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a statement-viewed analytics event with the given message key and success value.
     */
    private void addFabricEventFullStatement(String messageKey, String successStatus) {
        HashMap<String, String> fabricDataMap = new HashMap<>();
        fabricDataMap.put("Username", sharedPreference.getUserName());
        fabricDataMap.put("messageKey", messageKey);
        fabricDataMap.put("Success", successStatus);
        FabricIOUtils.logCustomEvent(activity, "Billing_Statement_Viewed", fabricDataMap);
    }

    private void generatePdf(String data) {
        if (data != null) {
            try {
                File pdfDirPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File externalFile = new File(pdfDirPath, "BillStatement.pdf");
                byte[] pdfAsBytes = Base64.decode(data, android.util.Base64.NO_WRAP);
                FileOutputStream os = new FileOutputStream(externalFile, false);
                os.write(pdfAsBytes);
                os.flush();
                os.close();
                Uri path = FileProvider.getUriForFile(activity.getApplicationContext(),
                        activity.getPackageName() + ".fileprovider", externalFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (getContext() != null) {
                    List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getContext().grantUriPermission(packageName, path, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setDataAndType(path, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (getActivity() != null)
                    getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only a return from request_Code finishes the host activity; the result code and data are not
     * checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_Code) {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * Binds every view and sets the click listeners. Dates load in grey until the date list
     * arrives. When the argument statement has a date, mSelectedDate keeps the full string while
     * the display uses only the part before the first space, formatted with slashes.
     */
    private void initViews(View view) {
        mTVCurrentActivity = view.findViewById(R.id.tv_current_invoice_summary);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvDate.setTextColor(ContextCompat.getColor(activity, R.color.event_linegrey_color));
        mTvDate.setOnClickListener(this);
        mRvCurrentInvoiceList = view.findViewById(R.id.current_invoice_list);
        mTvCustomerNumber = view.findViewById(R.id.tv_customer_number);
        mTvBillDate = view.findViewById(R.id.tv_bill_date);
        mNoStatementTV = view.findViewById(R.id.no_Statement);
        mStatementList = view.findViewById(R.id.statement_list);
        mTvDueDate = view.findViewById(R.id.tv_due_date);
        mTvPreviousAmount = view.findViewById(R.id.tv_previouse_date);
        mTvPaymentDiscount = view.findViewById(R.id.tv_payment_discount);
        mTvBalanceForward = view.findViewById(R.id.tv_balance_forward);
        mTvBillStatus = view.findViewById(R.id.tv_bill_due);
        mTvAutoPaid = view.findViewById(R.id.tv_auto_paid_id);
        mTvTotalDueLabel = view.findViewById(R.id.total_due_label);
        TextView mBtnViewPrint = view.findViewById(R.id.btn_view_print_id);
        tvTotalCharge = view.findViewById(R.id.tv_total_services_charg);
        tvCredits = view.findViewById(R.id.tv_credit);
        tvDebits = view.findViewById(R.id.tv_debits);
        tvDiscount = view.findViewById(R.id.tv_discount);
        tvInstallation = view.findViewById(R.id.tv_deposit);
        tvOtherCharge = view.findViewById(R.id.tv_other_charges);
        tvTransactionVOD = view.findViewById(R.id.tv_transaction_vod);
        tvTaxes = view.findViewById(R.id.tv_taxes);
        tvBalanceStatement = view.findViewById(R.id.tv_balance_statement_balance);
        tvPostedDue = view.findViewById(R.id.tv_posted_payments);
        tvPendingCredits = view.findViewById(R.id.tv_pending_credits);
        tvPastDue = view.findViewById(R.id.tv_past_due);
        tvTotalDue = view.findViewById(R.id.tv_total_due_on);
        relServicesCharge = view.findViewById(R.id.rel_services_charge);
        relCredits = view.findViewById(R.id.rel_credit);
        relDebit = view.findViewById(R.id.rel_debit);
        relDiscount = view.findViewById(R.id.rel_discount);
        relInstallation = view.findViewById(R.id.rel_installation);
        relOtherCharhe = view.findViewById(R.id.rel_other_charge);
        relTransactionVod = view.findViewById(R.id.rel_transaction_vod);
        relTaxes = view.findViewById(R.id.rel_taxes);
        relStatementBal = view.findViewById(R.id.rel_statement_bal);
        relPostalPayment = view.findViewById(R.id.postes_payment_rel);
        relPastDue = view.findViewById(R.id.past_due_rel);
        relTotalDue = view.findViewById(R.id.rel_total_due);
        relPendingCredits = view.findViewById(R.id.rlPendingCredits);
        mBtnViewPrint.setOnClickListener(this);
        mTvBillStatus.setOnClickListener(this);
        if (mGetBillingStatement != null && mGetBillingStatement.getStatementData() != null) {
            String dateFormat = mGetBillingStatement.getStatementData().getStatementDate();
            mSelectedDate = dateFormat;
            dateFormat = dateFormat.split(" ")[0];
            String mCustomeDate = hotwireUtil.getdate_customformatWitSlash(dateFormat);
            mTvDate.setText(mCustomeDate);
        }
    }

    /**
     * Reads amounts from the argument statement, treating null credits or amount due as 0.00. The
     * bill counts as paid when credits are positive, or when both are zero and autopay is not "1".
     * For example, credits 0.00, amount due 0.00 and autopay "0" gives the paid text in the
     * verified color. The auto-paid label shows when autopay and auto-debit are both "1" or the
     * autopay card flag is "1".
     */
    private void setDueDate() {
        try {
            if (mGetBillingStatement != null) {
                double creditsDouble = Double.parseDouble(mGetBillingStatement.getStatementData().getCredits() == null ? "0.00" : mGetBillingStatement.getStatementData().getCredits());
                double amountDueDouble = Double.parseDouble(mGetBillingStatement.getStatementData().getAmountDue() != null ? mGetBillingStatement.getStatementData().getAmountDue() : "0.00");
                if (creditsDouble > 0 || ((creditsDouble == 0 && amountDueDouble == 0) && !sharedPreference.getAutoPayActive().equalsIgnoreCase("1"))) { // paid
                    mTvAutoPaid.setVisibility(View.INVISIBLE);
                    mTvBillStatus.setTextColor(ContextCompat.getColor(getContext() != null ? getContext() : activity, R.color.verified));
                    mTvBillStatus.setText(R.string.bill_paid_str);
                }
                if ((sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")) || (sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1"))) {
                    mTvAutoPaid.setVisibility(View.VISIBLE);
                } else {
                    mTvAutoPaid.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the latest deep-link endpoint equals "full_statement" ignoring case, BranchIOUtils.logout
     * is called and its callback requests the PDF for mSelectedDate. Called after each date-wise
     * load.
     */
    private void navigateForBranch() {
        if (activity != null && BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference) != null && BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).length() != 0) {
            if (BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).equalsIgnoreCase("full_statement")) {
                BranchIOUtils.logout(activity, loggedin -> {
                            callApiForPdf();

                            Logger.getInstance().LogD(IDENTIFIER, "Logged out status full_statement : " + loggedin);
                        }
                );
            }
        }
    }

    /**
     * Logs a statement-summary analytics event with the given message key and success value.
     */
    private void addFabricEventBillStatement(String messageKey, String successStatus) {
        HashMap<String, String> fabricDataMap = new HashMap<>();
        fabricDataMap.put("Username", sharedPreference.getUserName());
        fabricDataMap.put("messageKey", messageKey);
        fabricDataMap.put("Success", successStatus);
        FabricIOUtils.logCustomEvent(activity, "Billing_Statement_Summary_Viewed", fabricDataMap);
    }

    /**
     * Collects the object's keys in iterator order; an empty object gives an empty list.
     */
    private List<String> getJSONObjectKey(JSONObject bulkPropertyProductDataJsonObject) {
        Iterator<String> objectKeys = bulkPropertyProductDataJsonObject.keys();
        List<String> objectKeysList = new ArrayList<>();
        //noinspection WhileLoopReplaceableByForEach
        while (objectKeys.hasNext())
            objectKeysList.add(objectKeys.next());
        return objectKeysList;
    }

    /**
     * Redraws the summary from statementDataObj. Each amount row is shown only when its string is
     * non-null and not exactly "0". Because the test compares text, "0.00" still shows its row,
     * parsed and formatted, while "0" hides it. A value that does not parse as a double throws,
     * which skips the remaining rows and the invoice list; the catch at the end only prints the
     * error.
     */
    private void setUpdatedList() {
        try {
            if (customerDataObj != null) {
                // The customer id is concatenated with an empty string to turn it into text for
                // the view.
                String ebsCustomer = customerDataObj.getEbsCustomerId() + "";
                mTvCustomerNumber.setText(ebsCustomer);
                String dateFormat = statementDataObj.getStatementDate().split(" ")[0];
                String mCustomeDate = hotwireUtil.getdate_customformatWitSlash(dateFormat);
                mTvDate.setText(mCustomeDate);
            }
            if (statementDataObj != null && statementDataObj.getStatementDateDisplay() != null) {
                mTvBillDate.setText(HotwireUtil.mmddyyformatWitSlash(statementDataObj.getStatementDateDisplay().split(" ")[0]));
            }
            if (statementDataObj != null && statementDataObj.getDueDate() != null) {
                mTvDueDate.setText(HotwireUtil.mmddyyformatWitSlash(statementDataObj.getDueDate().split(" ")[0]));
            }
            if (statementDataObj != null && statementDataObj.getBeginningBalance() != null) {
                double beginningBalance = Double.parseDouble(statementDataObj.getBeginningBalance());
                String converToDecimal = hotwireUtil.converToDecimal(beginningBalance);
                mTvPreviousAmount.setText(hotwireUtil.alignMinusSign(activity, converToDecimal));

                // Posted payments are parsed only under the beginning-balance guard, so they are
                // drawn together with the previous amount.
                double postedPaymentBalance = Double.parseDouble(statementDataObj.getPostedPayments());
                String converedtoDecimalPostedPaymentBalance = hotwireUtil.converToDecimal(postedPaymentBalance);
                mTvPaymentDiscount.setText(hotwireUtil.alignMinusSign(activity, converedtoDecimalPostedPaymentBalance));
            }
            if (statementDataObj != null && statementDataObj.getServiceCharges() != null && !statementDataObj.getServiceCharges().equalsIgnoreCase("0")) {
                mTVCurrentActivity.setVisibility(View.VISIBLE);
                relServicesCharge.setVisibility(View.VISIBLE);
                double totalServicesChargeDouble = Double.parseDouble(statementDataObj.getServiceCharges());
                String totalServiceCharges = hotwireUtil.converToDecimal(totalServicesChargeDouble);
                tvTotalCharge.setText(hotwireUtil.alignMinusSign(activity, totalServiceCharges));
            } else {
                mTVCurrentActivity.setVisibility(View.GONE);
                relServicesCharge.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getCredits() != null && !statementDataObj.getCredits().equalsIgnoreCase("0")) {
                relCredits.setVisibility(View.VISIBLE);
                double creditsChargesDouble = Double.parseDouble(statementDataObj.getCredits());
                String credits = hotwireUtil.converToDecimal(creditsChargesDouble);
                tvCredits.setText(hotwireUtil.alignMinusSign(activity, credits));
            } else {
                relCredits.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getDebits() != null && !statementDataObj.getDebits().equalsIgnoreCase("0")) {
                relDebit.setVisibility(View.VISIBLE);
                double debitsChargesDouble = Double.parseDouble(statementDataObj.getDebits());
                String debits = hotwireUtil.converToDecimal(debitsChargesDouble);
                tvDebits.setText(hotwireUtil.alignMinusSign(activity, debits));
            } else {
                relDebit.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getDiscounts() != null && !statementDataObj.getDiscounts().equalsIgnoreCase("0")) {
                relDiscount.setVisibility(View.VISIBLE);
                double discountChaCharges = Double.parseDouble(statementDataObj.getDiscounts());
                String discount = hotwireUtil.converToDecimal(discountChaCharges);
                tvDiscount.setText(hotwireUtil.alignMinusSign(activity, discount));
            } else {
                relDiscount.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getInstallsDeposits() != null && !statementDataObj.getInstallsDeposits().equalsIgnoreCase("0")) {
                relInstallation.setVisibility(View.VISIBLE);
                double installationDepositVal = Double.parseDouble(statementDataObj.getInstallsDeposits());
                String installationDeposit = hotwireUtil.converToDecimal(installationDepositVal);
                tvInstallation.setText(hotwireUtil.alignMinusSign(activity, installationDeposit));
            } else {
                relInstallation.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getOtherCharges() != null && !statementDataObj.getOtherCharges().equalsIgnoreCase("0")) {
                relOtherCharhe.setVisibility(View.VISIBLE);
                double otherChargsVal = Double.parseDouble(statementDataObj.getOtherCharges());
                String otherCharge = hotwireUtil.converToDecimal(otherChargsVal);
                tvOtherCharge.setText(hotwireUtil.alignMinusSign(activity, otherCharge));
            } else {
                relOtherCharhe.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getTransactions() != null && !statementDataObj.getTransactions().equalsIgnoreCase("0")) {
                relTransactionVod.setVisibility(View.VISIBLE);
                double transactionVodVal = Double.parseDouble(statementDataObj.getTransactions());
                String transactionVod = hotwireUtil.converToDecimal(transactionVodVal);
                tvTransactionVOD.setText(hotwireUtil.alignMinusSign(activity, transactionVod));
            } else {
                relTransactionVod.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getTaxes() != null && !statementDataObj.getTaxes().equalsIgnoreCase("0")) {
                relTaxes.setVisibility(View.VISIBLE);
                double taxesVal = Double.parseDouble(statementDataObj.getTaxes());
                String taxes = hotwireUtil.converToDecimal(taxesVal);
                tvTaxes.setText(hotwireUtil.alignMinusSign(activity, taxes));
            } else {
                relTaxes.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getStatementAmt() != null && !statementDataObj.getStatementAmt().equalsIgnoreCase("0")) {
                relStatementBal.setVisibility(View.VISIBLE);
                double statemenrBalancVal = Double.parseDouble(statementDataObj.getStatementAmt());
                String statemenrBalance = hotwireUtil.converToDecimal(statemenrBalancVal);
                tvBalanceStatement.setText(hotwireUtil.alignMinusSign(activity, statemenrBalance));
            } else {
                relStatementBal.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getPaymentsReceived() != null && !statementDataObj.getPaymentsReceived().equalsIgnoreCase("0")) {
                relPostalPayment.setVisibility(View.VISIBLE);
                double postedPayment = Double.parseDouble(statementDataObj.getPaymentsReceived());
                String postedPayments = hotwireUtil.converToDecimal(postedPayment);
                tvPostedDue.setText(hotwireUtil.alignMinusSign(activity, postedPayments));
            } else {
                relPostalPayment.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getPendingCredits() != null && !statementDataObj.getPendingCredits().equalsIgnoreCase("0")) {
                relPendingCredits.setVisibility(View.VISIBLE);
                double pendingCreditsCharges = Double.parseDouble(statementDataObj.getPendingCredits());
                String pendingCredits = hotwireUtil.converToDecimal(pendingCreditsCharges);
                tvPendingCredits.setText(hotwireUtil.alignMinusSign(activity, pendingCredits));
            } else {
                relPendingCredits.setVisibility(View.GONE);
            }
            if (statementDataObj != null && statementDataObj.getCurrentPastDueAmt() != null && !statementDataObj.getCurrentPastDueAmt().equalsIgnoreCase("0")) {
                relPastDue.setVisibility(View.VISIBLE);
                double pastDuePayment = Double.parseDouble(statementDataObj.getCurrentPastDueAmt());
                String pastDuePayments = hotwireUtil.converToDecimal(pastDuePayment);
                tvPastDue.setText(hotwireUtil.alignMinusSign(activity, pastDuePayments));
            } else {
                relPastDue.setVisibility(View.GONE);
            }
            // The row is hidden for a null statementDataObj or a null amount due. An amount due
            // of exactly "0" shows the row only when credits are present and not "0".
            if ((statementDataObj != null && statementDataObj.getAmountDue() != null) && (!statementDataObj.getAmountDue().equalsIgnoreCase("0") || statementDataObj.getCredits() != null && !statementDataObj.getCredits().equalsIgnoreCase("0"))) {
                relTotalDue.setVisibility(View.VISIBLE);
                double totalDueVal = Double.parseDouble(statementDataObj.getAmountDue());
                String totalDue = hotwireUtil.converToDecimal(totalDueVal);
                // With positive credits, the total row becomes a credits row: the separate credits
                // row is hidden, and the label and value show the credit in dark green. For
                // example, amount due "0" and credits "12.5" gives a visible row labelled credits
                // showing 12.5. Credits that are zero or negative fall back to totalDueOn with the
                // amount due.
                if (statementDataObj.getCredits() != null && !statementDataObj.getCredits().equalsIgnoreCase("") && !statementDataObj.getCredits().equalsIgnoreCase("0")) {
                    double crediVal = Double.parseDouble(statementDataObj.getCredits());
                    if (crediVal > 0) {
                        relCredits.setVisibility(View.GONE);
                        relTotalDue.setVisibility(View.VISIBLE);
                        String converCreditDecimal;
                        try {
                            String conv = activity.getString(R.string.txt_credits);
                            mTvTotalDueLabel.setText(conv);
                            converCreditDecimal = hotwireUtil.converToDecimal(crediVal);
                            tvTotalDue.setText(hotwireUtil.alignMinusSign(activity, converCreditDecimal));
                            tvTotalDue.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.dark_green));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        totalDueOn(hotwireUtil.alignMinusSign(activity, totalDue));
                    }
                } else {
                    totalDueOn(hotwireUtil.alignMinusSign(activity, totalDue));
                }
            } else {
                relTotalDue.setVisibility(View.GONE);
            }
            // A missing balance forward shows the literal "0.00" instead of formatted output.
            if (statementDataObj != null && statementDataObj.getBalanceForward() != null) {
                double datableBalanceForwardVal = Double.parseDouble(statementDataObj.getBalanceForward());
                String doubleBalanceForward = hotwireUtil.converToDecimal(datableBalanceForwardVal);
                mTvBalanceForward.setText(hotwireUtil.alignMinusSign(activity, doubleBalanceForward));
            } else {
                mTvBalanceForward.setText("0.00");
            }
            setCurrentInvoiceSummary(statementDataObj, subStateMentList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the total row with a "total due on" label followed by the due date's first
     * space-separated part, formatted with slashes, and the amount in black. It needs a non-null
     * due date and context, otherwise it throws.
     */
    private void totalDueOn(String totalDue) {
        relTotalDue.setVisibility(View.VISIBLE);
        String setDueDate = getString(R.string.total_due_on) + " " + hotwireUtil.getdate_customformatWitSlash(statementDataObj.getDueDate().split(" ")[0]);
        mTvTotalDueLabel.setText(setDueDate);
        tvTotalDue.setText(totalDue);
        tvTotalDue.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.black));
    }

    /**
     * This method is used to show Invoice list in Current Bill Statement summary
     *
     * @param statementDataObj Statement Data object
     */
    private void setCurrentInvoiceSummary(GetBillingAddressDateWise.StatementData statementDataObj, List<GetBillingAddressDateWise.FISIONVIDEO> subStateMentList) {
        // When subtotals exist, the list is the subtotals followed by two summary rows: current
        // charges under the current amount due label, then the formatted amount due under a
        // "balance due by" label with the due date. For example, three subtotals give five rows.
        // An empty or null list clears the adapter, so rows from a previous date are not left
        // showing.
        List<GetBillingAddressDateWise.FISIONVIDEO> currentInvoiceList = new LinkedList<>();
        try {
            if (subStateMentList != null && subStateMentList.size() > 0) {
                GetBillingAddressDateWise.FISIONVIDEO mFisionvideoCurrent = new GetBillingAddressDateWise.FISIONVIDEO();
                currentInvoiceList.addAll(subStateMentList);
                mFisionvideoCurrent.setProductServiceName(getString(R.string.current_amount_due));
                mFisionvideoCurrent.setProductSubtotal(statementDataObj.getCurrentCharges());
                currentInvoiceList.add(mFisionvideoCurrent);

                GetBillingAddressDateWise.FISIONVIDEO mFisionvideoDue = new GetBillingAddressDateWise.FISIONVIDEO();
                mFisionvideoDue.setProductServiceName(getString(R.string.balance_due_by) + " " + HotwireUtil.mmddyyformatWitSlash(statementDataObj.getDueDate().split(" ")[0]));
                mFisionvideoDue.setProductSubtotal((statementDataObj.getAmountDue() != null) ? hotwireUtil.converToDecimal(Double.parseDouble(statementDataObj.getAmountDue())) : statementDataObj.getAmountDue());
                currentInvoiceList.add(mFisionvideoDue);
            }
            if (currentInvoiceList.size() > 0) {
                // A new layout manager and adapter are created on every redraw instead of updating
                // the existing adapter.
                mRvCurrentInvoiceList.setLayoutManager(new LinearLayoutManager(activity));
                StatementBillHistoryAdapter mStatementBillHistoryAdapter = new StatementBillHistoryAdapter(currentInvoiceList, activity);
                mRvCurrentInvoiceList.setAdapter(mStatementBillHistoryAdapter);
            } else {
                mRvCurrentInvoiceList.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only dialog this fragment creates is the error alert, so its button callbacks need no
     * action.
     */
    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    /**
     * Called by PdfRendererFragment when leaving the PDF view; restores both dates so the summary
     * and the next PDF request use the statement that was viewed.
     */
    @Override
    public void onBackPDFViewsStatus(boolean status, String selectedStatementDate, String statementDate) {
        mSelectedDate = selectedStatementDate;
        mStatementDate = statementDate;
    }
}
