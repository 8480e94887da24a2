/*
 * Shows one upgrade package built from the fragment arguments (name, price, description, rate
 * code) and lets the customer confirm it. Confirming posts a self-upgrade request with the stored
 * site id, customer number and rate code, always under request id 1. A success for id 1 swaps the
 * details layout for a congratulation layout and publishes two empty fragment results as refresh
 * signals. An error opens a dialog whose "call" button opens the dialer with sales. The
 * "fragment_name" argument decides whether the back-to-compare button is shown and how the done
 * button is styled.
 */
package com.cyvafen.fision.fragment.services;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class RateSheetCanSelfUpgradeFragment extends BaseFragment implements HotwireNetworkResponseListener, View.OnClickListener, DialogButtonListener, DialogButtonClickListener {
    public static final String IDENTIFIER = RateSheetCanSelfUpgradeFragment.class.getName();
    Button cancelButton;
    Button doneBtn;
    TextView mCongratulationMessage;
    Bundle bundle;
    FragmentManager fm;
    Button mConfirmButton;
    private LinearLayout mMainLayout, mSuccessLayout;

    private static final String TAG = "RateSheetCanSelfUpgrade";
    /**
     * Starts empty and is replaced in initViews from "RATE_CODE", falling back to "N/A", which
     * would then be sent as is.
     */
    String mRateCode = "";
    /**
     * An empty name matches neither "Compare" nor "RateSheet", so without arguments confirming
     * sends no request.
     */
    String mFragmentName = "";

    public RateSheetCanSelfUpgradeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rate_sheet_can_self_upgrade, container, false);
        initViews(rootView);
        return rootView;
    }

    void initViews(View rootView) {
        mCongratulationMessage = (TextView) rootView.findViewById(R.id.congratulation_message);
        mMainLayout = (LinearLayout) rootView.findViewById(R.id.ll_self_upgrade_layout);
        mSuccessLayout = (LinearLayout) rootView.findViewById(R.id.ll_self_upgrade_congratulation);
        // Kept hidden until onSuccess swaps it in for the main layout.
        mSuccessLayout.setVisibility(View.GONE);

        TextView txChannelName = (TextView) rootView.findViewById(R.id.channel_name);
        TextView txChannelPrice = (TextView) rootView.findViewById(R.id.channel_price);
        TextView txChannelDescription = (TextView) rootView.findViewById(R.id.channel_description);
        Button btnBackToComparePackage = (Button) rootView.findViewById(R.id.btn_back_to_compare_package);
        btnBackToComparePackage.setOnClickListener(this);
        doneBtn = (Button) rootView.findViewById(R.id.btn_done);
        doneBtn.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(R.id.cancel_payment);
        mConfirmButton = (Button) rootView.findViewById(R.id.confirm_payment);
        mConfirmButton.setOnClickListener(this);
        // Stored because onSuccess reads "product_name" from it again to build the message.
        bundle = getArguments();
        // Captured once from the host activity and reused by the cancel and back-to-compare
        // handlers.
        fm = getActivity().getSupportFragmentManager();
        if (bundle != null) {

            txChannelName.setText(bundle.getString("product_name", "N/A"));
            txChannelPrice.setText(bundle.getString("price", "N/A"));
            txChannelDescription.setText(bundle.getString("description", "N/A"));
            mRateCode = bundle.getString("RATE_CODE", "N/A");
            mFragmentName = bundle.getString("fragment_name");

        }

        // With the name "RateSheet" the back-to-compare button is hidden; any other name leaves it
        // visible.
        if (mFragmentName.equalsIgnoreCase("RateSheet")) {
            btnBackToComparePackage.setVisibility(View.GONE);
        }

        // Cancel only pops the back stack and publishes no refresh results, unlike
        // back-to-compare.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fm.popBackStack();
            }
        });

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int id) {
        // Id 1 matches the id passed in callComparePackageAPI; any other id changes nothing.
        if (id == 1) {
            hideProgressDialog();
            // For product_name "X" this gives the you_have_ordered text, a space, "X", then the
            // fixed note about activation taking up to 2 hours.
            String message = activity.getString(R.string.you_have_ordered) + " " + bundle.getString("product_name", "N/A") + ". Your upgraded service should be available immediately, but in some cases may take up to 2 hours for activation.";
            mCongratulationMessage.setText(message);
            mMainLayout.setVisibility(View.GONE);
            mSuccessLayout.setVisibility(View.VISIBLE);
            // The empty bundles act as signals: listeners registered on the activity's fragment
            // manager for these keys are told to refresh.
            requireActivity().getSupportFragmentManager().setFragmentResult("request_Key", new Bundle());
            requireActivity().getSupportFragmentManager().setFragmentResult("refreshGroupedApi", new Bundle());

            // Only in the rate-sheet flow is the done button restyled with the autopay button
            // background and white text.
            if (mFragmentName.equalsIgnoreCase("RateSheet")) {
                doneBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);
                doneBtn.setTextColor(getResources().getColor(R.color.white));

            }

        }
    }

    @Override
    public void onError(ErrorResponse error, int id) {
        hideProgressDialog();
        // The dialog gets id 1, which onNegativeButtonClick checks; the message ends with the
        // sales number, and the negative button is labelled "call".
        hotwireUtil.createDialogNew(activity, 1, this, getString(R.string.unable_to_upgrade), getString(R.string.unable_to_add_products_with_out_number) + " " + hotwireUtil.getSalesNumber(activity), R.string.cancel, R.string.call, true).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.confirm_payment) {

            // Both names send the same request.
            if (mFragmentName.equalsIgnoreCase("Compare")) {
                callComparePackageAPI();
            } else if (mFragmentName.equalsIgnoreCase("RateSheet")) {
                callComparePackageAPI();
            }
        } else if (view.getId() == R.id.btn_back_to_compare_package) {
            // Sends the same refresh signals as a successful upgrade before popping, so the
            // previous screen reloads.
            requireActivity().getSupportFragmentManager().setFragmentResult("request_Key", new Bundle());
            requireActivity().getSupportFragmentManager().setFragmentResult("refreshGroupedApi", new Bundle());
            fm.popBackStack();
        } else if (view.getId() == R.id.btn_done) {
            // Done finishes the whole host activity rather than popping this fragment.
            activity.finish();
        }

    }

    private void callRateSheetSelfUpgradeAPI() {


    }

    private void callComparePackageAPI() {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.dataSelfUpgrade(sharedPreference.getSiteId(), sharedPreference.getCustomerNumber(),mRateCode);
        // Passing this as listener with id 1 routes the reply to onSuccess or onError with id 1.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, SELF_SERVICE_UPGRADE, jsonObject, 1, this, true, HotwireBaseResponse.class, this.getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();

    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onPositiveButtonClick(int callerId, DialogInterface dialog) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        // Dialog id 1 is the error dialog from onError, whose negative button is "call", so it
        // opens the dialer with sales.
        switch (dialogId) {
            case 1:
                hotwireUtil.openDialerWithSales(activity);
                break;
            default:
                break;
        }
    }

}
