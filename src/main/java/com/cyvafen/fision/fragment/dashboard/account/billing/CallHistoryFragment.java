/*
 * Shows a customer's call history for one billing statement date and one phone number. Loading
 * runs as a chain: the statement-date request's success starts the phone-list request, and a
 * phone-list response with data starts the call-details request. The call-details response fills
 * the recycler list or shows the no-history text. The two header text views hold the current date
 * and phone, and their text is what the call-details request sends. Tapping a header opens a
 * picker dialog whose choice rewrites that text and fetches again. All three requests report to
 * one pair of callbacks, and the request ID tells the callbacks which response has arrived.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.CallHistoryAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.GetBillingStatementDateList;
import com.cyvafen.fision.response_models_v2.call_history.CallDetails;
import com.cyvafen.fision.response_models_v2.call_history.CallHistoryDetailsResponse;
import com.cyvafen.fision.response_models_v2.call_history.CallHistoryResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class CallHistoryFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener {

    /**
     * onSuccess and onError switch on these IDs to tell the three responses apart, so the three
     * values must stay distinct.
     */
    private final int STATEMENT_DATE_LIST_REQUEST_ID = 327;
    private final int STATEMENT_PHONE_LIST_REQUEST_ID = 328;
    private final int CALL_DETAILS_LIST_REQUEST_ID = 329;
    private RecyclerView mRecyclerViewHistory;
    private View mView;
    private TextView mTVStatementDate, mTVPhone;
    /**
     * Stays null until a date response arrives with non-null data. Entry 0 becomes the default
     * date shown in the header.
     */
    private List<GetBillingStatementDateList.StatementList> mGetBillingStatementDateList;
    /**
     * Stays null until a phone response arrives with non-null data. Entry 0 becomes the default
     * number shown in the header.
     */
    private List<String> mPhoneList;
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.CallHistoryFragment";
    /**
     * Both are reassigned every time their dialog opens, so they always point at the list in the
     * most recent dialog.
     */
    private ListView mPhonePicker, mDatePicker;
    private CallHistoryAdapter mHistoryAdapter;
    private TextView mTVNoHistory;

    public CallHistoryFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_call_history, container, false);
        initViews();
        return mView;
    }

    private void initViews() {
        mTVStatementDate = mView.findViewById(R.id.tv_statement_date);
        mTVStatementDate.setOnClickListener(this);

        mTVPhone = mView.findViewById(R.id.tv_phone);
        mTVPhone.setOnClickListener(this);


        mTVNoHistory = mView.findViewById(R.id.no_history);
        mRecyclerViewHistory = mView.findViewById(R.id.rv_call_history);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the date → phone → call-details chain.
        getDateListFromAPI();
        mRecyclerViewHistory.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerViewHistory.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and is refilled only by a call-details response or cleared by a
        // call-details error.
        mHistoryAdapter = new CallHistoryAdapter(new ArrayList<>());
        mRecyclerViewHistory.setAdapter(mHistoryAdapter);
        HotwireUtil.addRecyclerAnimation(mRecyclerViewHistory);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_statement_date:
                openDatePickerDialog();
                break;
            case R.id.tv_phone:
                openPhonePickerDialog();
                break;
        }
    }

    /**
     * First link of the load chain; its success handler requests the phone list.
     */
    private void getDateListFromAPI() {
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.OPTIONS, getActivity(), BILLING_STATEMENT_URL, STATEMENT_DATE_LIST_REQUEST_ID, this, GetBillingStatementDateList.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void getPhoneListFromAPI() {
        showProgressDialog();
        new HotwireNetworkRequest(Request.Method.GET, getActivity(), GET_PHONE_LIST_FOR_CALL_HISTORY_URL, STATEMENT_PHONE_LIST_REQUEST_ID, this, CallHistoryResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        // Each request shows its own progress dialog, so each response hides one. setPhoneNumber
        // then starts the call-details request, which shows a new one.
        hideProgressDialog();
        switch (requestID) {
            case STATEMENT_DATE_LIST_REQUEST_ID: {
                GetBillingStatementDateList getBillingStatementDateList = (GetBillingStatementDateList) jsonObject;
                // When data is null the date list keeps its old value and the header is left
                // untouched, but the phone list is still requested below.
                if (getBillingStatementDateList.getData() != null) {
                    mGetBillingStatementDateList = getBillingStatementDateList.getData().getStatementList();
                    setDate();
                }
                getPhoneListFromAPI();
                break;
            }
            case STATEMENT_PHONE_LIST_REQUEST_ID: {
                CallHistoryResponse callHistoryResponse = (CallHistoryResponse) jsonObject;
                // setPhoneNumber ends by requesting call history. When data is null, that call is
                // skipped and no history is loaded.
                if (callHistoryResponse.getData() != null) {
                    mPhoneList = callHistoryResponse.getData().getCustomerPhoneList();
                    setPhoneNumber();
                }
                break;
            }

            case CALL_DETAILS_LIST_REQUEST_ID: {
                CallHistoryDetailsResponse callHistoryResponse = (CallHistoryDetailsResponse) jsonObject;
                if (callHistoryResponse.getData() != null) {
                    ArrayList<CallDetails> mCallDetailsList = callHistoryResponse.getData().getCallDetailsList();
                    mHistoryAdapter.updateList(mCallDetailsList);
                    // An empty list hides the recycler and shows the no-history text instead.
                    showHideList(mCallDetailsList.size() > 0);
                }
                break;
            }
        }
    }

    /**
     * Keeps exactly one of the recycler and the no-history text visible.
     */
    private void showHideList(final boolean isListNotEmpty) {
        if (isListNotEmpty) {
            mRecyclerViewHistory.setVisibility(View.VISIBLE);
            mTVNoHistory.setVisibility(View.GONE);
        } else {
            mRecyclerViewHistory.setVisibility(View.GONE);
            mTVNoHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        hideProgressDialog();
        // Only a call-details failure clears the list. A failed date or phone request leaves the
        // screen as it was and starts no further request.
        if (requestID == CALL_DETAILS_LIST_REQUEST_ID) {
            mHistoryAdapter.updateList(new ArrayList<>());
            showHideList(false);
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * The header starts disabled with no arrow. It is re-enabled with a drop-down arrow only when
     * there are two or more dates, because a single date leaves nothing to choose. An empty or
     * null list leaves the header text unchanged.
     */
    private void setDate() {
        mTVStatementDate.setEnabled(false);
        mTVStatementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (mGetBillingStatementDateList != null && mGetBillingStatementDateList.size() > 0) {
            String date = mGetBillingStatementDateList.get(0).getStatementDate();
            // Keeps the text before the first space. For example, a value "A B" passes "A" to the
            // formatter.
            String[] dateToDisplay = date.split(" ");
            String dateLast = hotwireUtil.getdate_customformatWitSlash(dateToDisplay[0]);
            mTVStatementDate.setText(dateLast);
            if (mGetBillingStatementDateList.size() > 1) {
                mTVStatementDate.setEnabled(true);
                mTVStatementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);
            }
        }
    }


    /**
     * Uses the same enable-only-when-more-than-one rule as setDate. It requests call history even
     * when the list is empty, and in that case the request uses whatever text the phone header
     * already holds.
     */
    private void setPhoneNumber() {
        mTVPhone.setEnabled(false);
        mTVPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (mPhoneList != null && mPhoneList.size() > 0) {
            String phone = mPhoneList.get(0);
            mTVPhone.setText(phone);
            if (mPhoneList.size() > 1) {
                mTVPhone.setEnabled(true);
                mTVPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);
            }
        }
        getCallHistoryFromAPI();
    }


    /**
     * Returns without a dialog until dates have loaded. The dialog comes from create() and gets
     * its view through setView just before show().
     */
    private void openDatePickerDialog() {
        if (mGetBillingStatementDateList == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = View.inflate(activity, R.layout.picker_dialog, null);

        final AlertDialog dialog = builder.create();
        mDatePicker = (ListView) dialogView.findViewById(R.id.date_picker);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> dialog.cancel());

        // The items use getStatementDateDisplay, while the header default uses getStatementDate.
        // Bolding the current entry works only when both format to the same text.
        String[] Items = new String[mGetBillingStatementDateList.size()];

        for (int i = 0; i < mGetBillingStatementDateList.size(); i++) {
            String date = mGetBillingStatementDateList.get(i).getStatementDateDisplay();
            String[] dateToDisplay = date.split(" ");
            String dateLast = hotwireUtil.getdate_customformatWitSlash(dateToDisplay[0]);
            Items[i] = dateLast;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, Items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The currently selected date is shown in bold
                if (Objects.requireNonNull(getItem(position)).equalsIgnoreCase(mTVStatementDate.getText().toString().trim())) {

                    // The else branch resets the typeface because ListView hands back recycled
                    // rows, which may still be bold from an earlier position.
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    tv.setTypeface(null, Typeface.BOLD);
                } else {
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    tv.setTypeface(null, Typeface.NORMAL);
                }
                return view;
            }
        };

        mDatePicker.setAdapter(adapter);
        // The header text is the source for the request body, so it is set before
        // getCallHistoryFromAPI reads it.
        mDatePicker.setOnItemClickListener((adapterView, view, i, l) -> {
            String selectedItem = mDatePicker.getItemAtPosition(i).toString();
            mTVStatementDate.setText(selectedItem);
            getCallHistoryFromAPI();
            dialog.cancel();
        });

        dialog.setView(dialogView);
        dialog.show();
    }


    private void openPhonePickerDialog() {
        // Returns without a dialog until phones have loaded. It reuses the date dialog layout and
        // its list view id, and only the title differs.
        if (mPhoneList == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = View.inflate(activity, R.layout.picker_dialog, null);

        final AlertDialog dialog = builder.create();
        mPhonePicker = (ListView) dialogView.findViewById(R.id.date_picker);

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText(activity.getString(R.string.select_phone_number));

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> dialog.cancel());

        String[] Items = new String[mPhoneList.size()];

        // Copies the list into an array in the same order, so a picked row index matches
        // mPhoneList.
        for (int i = 0; i < mPhoneList.size(); i++) {
            String phone = mPhoneList.get(i);
            Items[i] = phone;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, Items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The currently selected phone number is shown in bold
                if (Objects.requireNonNull(getItem(position)).equalsIgnoreCase(mTVPhone.getText().toString().trim())) {

                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    tv.setTypeface(null, Typeface.BOLD);
                } else {
                    // Resets recycled rows to normal weight, as in the date dialog.
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    tv.setTypeface(null, Typeface.NORMAL);
                }
                return view;
            }
        };

        mPhonePicker.setAdapter(adapter);
        // The picked number replaces the header text, and the history is then fetched with the new
        // phone and the current date.
        mPhonePicker.setOnItemClickListener((adapterView, view, i, l) -> {
            String selectedItem = mPhonePicker.getItemAtPosition(i).toString();
            mTVPhone.setText(selectedItem);
            getCallHistoryFromAPI();
            dialog.cancel();
        });

        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * The body combines the stored customer number and site ID with the trimmed header texts. Any
     * call made before a date has loaded sends whatever text the layout gave the date header.
     */
    private void getCallHistoryFromAPI() {
        showProgressDialog();
        JSONObject callHistoryJSONBodyObject = JsonRequests.getCallHistoryJSONBodyObject(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mTVPhone.getText().toString().trim(), mTVStatementDate.getText().toString().trim());
        new HotwireNetworkRequest(Request.Method.POST, activity, GET_CALL_DETAILS_FOR_STATEMENT, callHistoryJSONBodyObject, CALL_DETAILS_LIST_REQUEST_ID, this, true, CallHistoryDetailsResponse.class, this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }
}
