/*
 * Fetches payment history once the view exists and shows either the list or a no-payments text.
 * onViewCreated shows a progress dialog and starts a HotwireNetworkRequest with this fragment as
 * its listener. Every callback hides the dialog, and success or error then decides which of the
 * two views is visible.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.PaymentHistoryListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.PaymentHistoryResponse;

import java.util.List;

/**
 * Payments the customer made, newest first: tab 1 of the statement pager and the target of the
 * "payment_history" deep link. Rows are PaymentHistoryListAdapter's; with none, a "no payments" text.
 */
public class PaymentHistoryFragment extends BaseFragment implements HotwireNetworkResponseListener, AccountListItemClickListener {

    public static final String IDENTIFIER = PaymentHistoryFragment.class.getName();
    /** Not in Const: GET, site id and customer number appended as for the stored card list. */
    private static final String PAYMENT_HISTORY_URL = BASE_URL + "/Billing/payments/";
    /**
     * Sent with the request and handed back in onSuccess and onError; this fragment sends only
     * this one request.
     */
    private static final int PAYMENT_HISTORY_REQUEST_ID = 330;
    private RecyclerView mRecyclerViewHistory;
    private TextView mTVNoHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_history, container, false);
        mRecyclerViewHistory = view.findViewById(R.id.rv_payment_history);
        mRecyclerViewHistory.setLayoutManager(new LinearLayoutManager(activity));
        mTVNoHistory = view.findViewById(R.id.no_history);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every callback that follows, whether success, error or no connection, closes the dialog
        // opened here.
        showProgressDialog();
        // PaymentHistoryResponse.class names the model the reply is parsed into, which is why
        // onSuccess can cast to it.
        new HotwireNetworkRequest(activity, PAYMENT_HISTORY_URL + sharedPreference.getSiteId() + "/" + sharedPreference.getCustomerNumber(),
                PAYMENT_HISTORY_REQUEST_ID, this, PaymentHistoryResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Left empty; this fragment acts on the overload that carries the request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();
        PaymentHistoryResponse.Data data = ((PaymentHistoryResponse) jsonObject).getData();
        // A null data block, a null list and an empty list all count as no payments.
        List<PaymentHistoryResponse.PaymentDatum> payments = data == null ? null : data.getPaymentData();
        boolean hasPayments = payments != null && !payments.isEmpty();
        if (hasPayments) {
            // The adapter is set only when there are rows.
            mRecyclerViewHistory.setAdapter(new PaymentHistoryListAdapter(payments, this));
        }
        // After success or error, exactly one of the list and the empty-state text is visible.
        mRecyclerViewHistory.setVisibility(hasPayments ? View.VISIBLE : View.GONE);
        mTVNoHistory.setVisibility(hasPayments ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // An error looks the same on screen as an empty history.
        mRecyclerViewHistory.setVisibility(View.GONE);
        mTVNoHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNOInternet() {
        // Without a connection only the dialog closes; the list and the text are left as they
        // were.
        hideProgressDialog();
    }

    /** A payment row has nothing more to open. */
    @Override
    public void onItemClick(int position, int ItemType) {
    }
}
