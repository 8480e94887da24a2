/*
 * Shows the paperless-billing terms text fetched from the server and lets the user accept or
 * cancel paperless enrollment. The terms request is sent when the view is created. Each response
 * comes back through the shared callbacks and is routed by its request id: 3 for the terms and 2
 * for enrollment. Accepting posts an enrollment with the login email. A success, or the server key
 * "statement_scheme_already_set", stores the paperless status as on and closes the activity with
 * result 923 and IsAccept true. Cancel notifies the application-wide observable, closes with
 * IsAccept false and stores the status as off.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.observable.TurnOnOrOffPaperlessBill;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.BillingTermsConditionResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class BillDeliveryPaperlessTermsCondFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener,
        HotwireNetworkResponseListener, Observer {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery.BillDeliveryPaperlessTermsCondFragment";
    private TextView mTvTermsCondition;
    /**
     * Request id sent with the terms fetch and compared in onSuccess and onError to route its
     * response.
     */
    private final int GET_PAPERLESS_TOC=3;
    /**
     * Set from the "isTermconditionScreen" argument; when true the screen is view-only and
     * initViews hides both buttons.
     */
    private boolean mTermsConditionFragment;
    /**
     * Request id of the enrollment POST, matched in onSuccess, onError and onPositiveButtonClick.
     */
    private final int ENROLL_PAPERLESS_REQURDT_ID = 2;
    /**
     * Application-wide observable set in onCreateView; Cancel and manageBackButton set its click
     * flag and notify its observers before the activity closes.
     */
    private TurnOnOrOffPaperlessBill tabObservable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paperless_billing_terms_cond,container,false);
        try {
            // Registering as an observer of the application-wide object keeps this fragment
            // referenced by it until the view is destroyed; update does nothing, so registration
            // has no effect on this screen.
            tabObservable = ((HotwireApplication) activity.getApplication()).getTurnOnOrOffPaperlessBill();
            tabObservable.addObserver(this);
            // Arguments are read before initViews runs so the button visibility follows the flag;
            // with no arguments, or no such key, the flag stays false and both buttons show.
            Bundle args = getArguments();
            if (null != args && args.containsKey("isTermconditionScreen")) {
                mTermsConditionFragment = args.getBoolean("isTermconditionScreen");
            }

        } catch(Exception e){
            e.printStackTrace();

        }
        initViews(view);
        // The terms request runs on every view creation, so recreating the view fetches the text
        // again.
        getbillinPaperInfor();


        return view;
    }

    private void initViews(View view) {
        mTvTermsCondition = view.findViewById(R.id.tv_terms_condition_id);

        Button btnAccept = view.findViewById(R.id.btn_accept);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        if (mTermsConditionFragment) {
            btnAccept.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
        // Listeners are attached even when the buttons are hidden; a GONE view cannot receive
        // clicks.
        btnAccept.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }
    private void getbillinPaperInfor()
    {

        try {
            // The progress dialog stays up until onSuccess, onError or onNOInternet hides it.
            showProgressDialog();
            // The endpoint is GET_PAPERLESS_BILLING with the stored language code appended, and
            // the reply is parsed into BillingTermsConditionResponse.
            new HotwireNetworkRequest(activity, GET_PAPERLESS_BILLING+sharedPreference.getLanguage(), GET_PAPERLESS_TOC, this,
                    BillingTermsConditionResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Back navigation takes the same observable steps as Cancel, but it reports IsAccept true and
     * leaves the stored paperless status unchanged.
     */
    public void manageBackButton() {
        tabObservable.setClickYesOrNo(true);
        tabObservable.setChangedextPos();
        tabObservable.notifyObservers();
        returnPreviousScreen(true);
    }

    /**
     * Gives the calling activity result code 923 with a boolean extra "IsAccept", then closes the
     * hosting activity.
     */
    private void returnPreviousScreen(boolean IsAccept) {
        Intent intent = new Intent();
        intent.putExtra("IsAccept", IsAccept);
        activity.setResult(923, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        if (requestId == ENROLL_PAPERLESS_REQURDT_ID) {
            try {
                hideProgressDialog();
                // The status is stored before the activity closes, so the caller sees enrollment
                // on when it reads preferences.
                changePaperlessBillingStatus(true);
                returnPreviousScreen(true);
                addFabricEvent("success");
            } catch (Exception e) {
                hideProgressDialog();
                e.printStackTrace();
            }
        }
        else if(requestId==GET_PAPERLESS_TOC)
        {
            try {
                hideProgressDialog();
                BillingTermsConditionResponse billingTermsConditionResponse=(BillingTermsConditionResponse)jsonObject;
                // The terms arrive as HTML in the CONTRACTTYPEPBTC field and are rendered through
                // hotwireUtil.fromHtml; any exception, such as a missing data object, only hides
                // the dialog and leaves the text empty.
                mTvTermsCondition.setText(hotwireUtil.fromHtml(billingTermsConditionResponse.getData().getCONTRACTTYPEPBTC()));
            }catch (Exception e)
            {
                hideProgressDialog();
                e.printStackTrace();
            }
        }


    }


    /**
     * Logs the analytics event "Billing_Paperless_Billing_Started" with the username and an
     * outcome string, which is "success" or "false" at the call sites.
     */
    private void addFabricEvent(String eventSuccess) {

        Map<String, String> feedbackDetails = new HashMap<>();
        feedbackDetails.put("Username", sharedPreference.getUserName());
        feedbackDetails.put("Success", eventSuccess);
        FabricIOUtils.logCustomEvent(activity, "Billing_Paperless_Billing_Started", feedbackDetails);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        // Hidden up front for every request id, so the dialog also clears for ids that match
        // neither branch.
        hideProgressDialog();
        if (requestId == ENROLL_PAPERLESS_REQURDT_ID) {
            try {

                // The key "statement_scheme_already_set" means the account is already paperless,
                // so it falls through to the success path; any other error shows an alert whose OK
                // button lands in onPositiveButtonClick with id 2.
                if (!errorResponse.getMessageKey().equalsIgnoreCase("statement_scheme_already_set")) {
                    Dialog dialog = hotwireUtil.createDialog(activity, requestId, BillDeliveryPaperlessTermsCondFragment.this,
                            activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
                    dialog.show();
                    addFabricEvent("false");
                    return;
                }
                if (requestId == ENROLL_PAPERLESS_REQURDT_ID) {
                    changePaperlessBillingStatus(true);
                    returnPreviousScreen(true);
                    addFabricEvent("success");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (requestId==GET_PAPERLESS_TOC)
        {
            try {
                // A failed terms fetch shows the server message; its OK button closes the activity
                // through onPositiveButtonClick.
                Dialog dialog = hotwireUtil.createDialog(activity, requestId, BillDeliveryPaperlessTermsCondFragment.this,
                        activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
                dialog.show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        // Null check because tabObservable is assigned only if the try block in onCreateView
        // reached it.
        if (tabObservable != null) {
            tabObservable.deleteObserver(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:
                enrollPerlessBilling();
                break;
            case R.id.btn_cancel:
                tabObservable.setClickYesOrNo(true);
                tabObservable.setChangedextPos();
                tabObservable.notifyObservers();
                returnPreviousScreen(false);
                // finish() only schedules the close, so this line still runs and stores paperless
                // as off.
                sharedPreference.setPaperlessBillingStatus(false);
                break;
        }
    }

    private void enrollPerlessBilling() {
        showProgressDialog();
        // The request body is built from the login email returned by sharedPreference.getEmail().
        JSONObject jsonObject = JsonRequests.enrollPaperless(sharedPreference.getEmail());
        HotwireNetworkRequest enrollCallObject = new HotwireNetworkRequest(Request.Method.POST, activity, ENROLL_PAPERLESS, jsonObject,
                ENROLL_PAPERLESS_REQURDT_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        enrollCallObject.executeToServer();
    }

    private void changePaperlessBillingStatus(boolean isAccepted) {
        sharedPreference.setPaperlessBillingStatus(isAccepted);
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        // After an enrollment error the caller gets IsAccept false; for any other caller id the
        // activity closes without a result being set here.
        if (callerId == ENROLL_PAPERLESS_REQURDT_ID) {
            returnPreviousScreen(false);
        }
        activity.finish();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    /**
     * The Observer callback is empty, so notifications from tabObservable change nothing on this
     * screen.
     */
    @Override
    public void update(Observable observable, Object o) {
    }
}
