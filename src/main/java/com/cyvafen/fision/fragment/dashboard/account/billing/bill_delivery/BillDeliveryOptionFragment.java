/*
 * Shows and changes how the customer's bill is delivered: paperless to an email address, or on
 * paper to a mailing address. The paperless flag in shared preferences decides which rows are
 * visible; checkPaperlessCondition applies it when the view is built and on each resume. A tap on
 * the switch records the state before the tap in mIsPaperLessEnable. It then opens email
 * verification, the enrollment screen, or a confirmation dialog to stop paperless. Stopping runs
 * two requests in order: a customer data update (id 1995), then the unset-paperless POST, whose
 * success clears the stored flag. The billing address comes from statement data in the arguments
 * or from a GET request.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ZeroPaddingBackEnabledActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.BillingAddressFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.ChangeEmailAccountFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.observable.TurnOnOrOffPaperlessBill;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddress;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class BillDeliveryOptionFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener, CompoundButton.OnCheckedChangeListener, Observer, HotwireNetworkDynamicallyResponseListener {
    public static final String IDENTIFIER = BillDeliveryOptionFragment.class.getName();
    /**
     * Request code set on BillingAddressFragment as its target request code; onActivityResult
     * matches it before reading an updated address.
     */
    private static final int UPDATE_BILL_DELIVERY_OPTIONS_REQUEST_CODE = 847;
    /**
     * Result code that onActivityResult requires, together with the request code above, before it
     * replaces the shown address.
     */
    public static final int UPDATE_BILL_DELIVERY_OPTIONS_RESPONSE_CODE = 328;
    /**
     * Request id of the unset-paperless POST; onSuccess and onError both branch on it.
     */
    private static final int UNSET_PAPERLESS_REQUEST_ID = 32;
    private static final int GET_BILLING_ADDRESS_REQUEST_ID = 65;
    /**
     * Request id of the terms GET; onSuccess opens the first support item in its response.
     */
    private static final int PAPERlESS_TERMS_AND_CONDITIONS_EXPLAINED_ID = 1;

    private LinearLayout mParentLayout;
    private TextView mTvPaperlessDescText;
    private ImageView mIvBillDelivery;
    private LinearLayout mEmailAddressContainer;
    private SwitchCompat mEnablePaperless;
    private TurnOnOrOffPaperlessBill tabObservable;
    private TextView mBillingAddress;
    private TextView mTvEmailAddress;
    private LinearLayout mBillingAddressContainer;
    private TextView mTvTurnOnIns;
    /**
     * After a switch tap this holds the state before the tap: true means the user is turning
     * paperless off, false means turning it on. The negative dialog button and onActivityResult
     * use it to restore or set the switch.
     */
    private boolean mIsPaperLessEnable = true;
    /**
     * Address sent in both requests that stop paperless; unsetPaperlessBilling chooses it before
     * they run.
     */
    String email = "";
    /**
     * Address shown in the address row. It is set from the arguments, the GET response or the
     * address screen's result, and handed to BillingAddressFragment for editing.
     */
    private GetBillingAddress.BillingAddressData mBillingAddressResponse;
    private TextView paperlessTOS;
    TextView oneDollarText;
    private GetBillingAddressDateWise.Data mGetBillingStatementList;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the layout from the stored flag, so changes made on the email or enrollment
        // screens show on return.
        checkPaperlessCondition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_bill_delivery_option, container, false);
        // Views are bound first because PopulatedResponseInFields writes into them further down.
        // With no arguments bundle, no address is loaded at all.
        initViews(inflate);
        try {
            if (getArguments() != null) {
                if (getArguments().getSerializable("billing_StatementList") != null) {
                    mGetBillingStatementList = (GetBillingAddressDateWise.Data) getArguments().getSerializable("billing_StatementList");
                }
                if (mGetBillingStatementList != null) {
                    if (mGetBillingStatementList.getStatementData() != null) {
                        GetBillingAddressDateWise.BillingAddress billingAddress = mGetBillingStatementList.getStatementData().getBillingAddress();

                        // The Gson round trip converts one address model into the other by
                        // matching JSON field names. A null address serialises to "null", which
                        // parses back to null, so that case falls through to the GET request.
                        String json = new Gson().toJson(billingAddress, GetBillingAddressDateWise.BillingAddress.class);
                        GetBillingAddress.BillingAddressData pojoObject = new Gson().fromJson(json, GetBillingAddress.BillingAddressData.class);
                        if (pojoObject != null) {
                            mBillingAddressResponse = pojoObject;
                            PopulatedResponseInFields();
                        } else
                            getBillingAddress();

                    } else
                        getBillingAddress();
                } else
                    getBillingAddress();
            }

        } catch (Exception e) {
            // Any failure while reading arguments is only printed; the inflated view is still
            // returned.
            e.printStackTrace();
        }

        return inflate;
    }

    private void initViews(View inflate) {
        mParentLayout = inflate.findViewById(R.id.bill_deliver_parentLayout);
        RelativeLayout addressRow = inflate.findViewById(R.id.address_row);
        paperlessTOS = inflate.findViewById(R.id.tv_paperless_tos);
        mBillingAddress = inflate.findViewById(R.id.billinf_delivery_address);
        mEnablePaperless = inflate.findViewById(R.id.switch_Button);
        TextView tvVerified = inflate.findViewById(R.id.verified_text);


        /*
        Show the paperless off fee text from the app key values on the paperless settings page
         */
        oneDollarText = inflate.findViewById(R.id.one_dollar_charges);
        oneDollarText.setText("hello world");
        // The loop stops at the first key that matches case-insensitively. Each non-matching entry
        // before it hides the label, so with no match the label ends hidden. With a null or empty
        // list, the initial text and visibility stay as they are.
        List<ApiInfoResponse.AppKeyValue> appKeyValueList = HotwireApplication.getInstance().getAppKeyValueList();
        if (appKeyValueList != null)
            for (ApiInfoResponse.AppKeyValue value : appKeyValueList) {
                if (value.getKey().equalsIgnoreCase("PAPERLESS_OFF_FEE_TEXT")) {
                    oneDollarText.setText(value.getValue());
                    oneDollarText.setVisibility(View.VISIBLE);
                    break;
                } else {
                    oneDollarText.setVisibility(View.GONE);
                }
            }


        mEmailAddressContainer = inflate.findViewById(R.id.email_address_container);
        mEmailAddressContainer.setOnClickListener((View v) -> {
            moveToEmailAddress();
        });
        mBillingAddressContainer = inflate.findViewById(R.id.billing_address_id);
        mTvEmailAddress = inflate.findViewById(R.id.email_address);
        mIvBillDelivery = inflate.findViewById(R.id.icon_bill_delivery);
        mTvTurnOnIns = inflate.findViewById(R.id.bill_delivery_inst);
        mTvPaperlessDescText = inflate.findViewById(R.id.tv_paperless_desc_text);

        paperlessTOS.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        mEnablePaperless.setOnClickListener(this);
        // The switch starts from the stored flag. When paperless is already on, the fee label is
        // hidden.
        mEnablePaperless.setChecked(sharedPreference.getPaperlessBillingStatus());

        if (mEnablePaperless.isChecked()) {
            oneDollarText.setVisibility(View.GONE);
        }
        // Runs during initViews as well as in onResume, so the first frame already has the right
        // rows visible.
        checkPaperlessCondition();

        try {
            tabObservable = ((HotwireApplication) activity.getApplication()).getTurnOnOrOffPaperlessBill();
            // The observer is added here and removed in onDestroyView, so the application-wide
            // observable holds the fragment only while its view exists.
            tabObservable.addObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mEnablePaperless.setOnTouchListener((v, event) -> {
            // consume drag moves so the switch can only be toggled by a click
            return event.getActionMasked() == MotionEvent.ACTION_MOVE;
        });


        // Listens on the activity's fragment manager under "emailUpdated", bound to the view
        // lifecycle so it goes away with the view. It only updates the email text, not the stored
        // email.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("emailUpdated",
                getViewLifecycleOwner(), (requestKey, result) -> {
                    String email = result.getString("email");
                    mTvEmailAddress.setText(email);
                });
    }

    /**
     * Stored flag true shows the email row and the terms link and hides the address row; false
     * does the reverse and shows the paper description. The shown email prefers the customer email
     * and falls back to the other stored email when it is null or empty.
     */
    private void checkPaperlessCondition() {
        try {
            boolean isEnabled = sharedPreference.getPaperlessBillingStatus();
            if (isEnabled) {
                paperlessTOS.setVisibility(View.VISIBLE);
                mTvTurnOnIns.setVisibility(View.GONE);
                mEmailAddressContainer.setVisibility(View.VISIBLE);
                mBillingAddressContainer.setVisibility(View.GONE);
                mIvBillDelivery.setImageResource(R.drawable.ic_paperlessbilling_enroll);
                if (sharedPreference.getCustomerEmail() != null && !sharedPreference.getCustomerEmail().equalsIgnoreCase(""))
                    mTvEmailAddress.setText(sharedPreference.getCustomerEmail());
                else
                    mTvEmailAddress.setText(sharedPreference.getEmail());
                mTvPaperlessDescText.setText(getString(R.string.turn_on_paperless_desc));

            } else {
                mTvPaperlessDescText.setText(R.string.turn_off_paperless_desc);
                mIvBillDelivery.setImageResource(R.drawable.ic_paper_less_off);
                mTvTurnOnIns.setVisibility(View.GONE);
                mEmailAddressContainer.setVisibility(View.GONE);
                mBillingAddressContainer.setVisibility(View.VISIBLE);
                paperlessTOS.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (tabObservable != null) {
            // Removed before super so the application-wide observable never calls back into a
            // fragment without a view.
            tabObservable.deleteObserver(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_row:
                moveToAddressScreen();
                break;
            case R.id.tv_paperless_tos:
                fetchPaperlessTermsAndConFromServer();
                break;
            case R.id.switch_Button:
                // CompoundButton toggles before the click listener runs, so negating the new state
                // gives the state before the tap.
                mIsPaperLessEnable = !mEnablePaperless.isChecked();
                moveToTermsAndCondition();
                break;

        }
    }

    private void fetchPaperlessTermsAndConFromServer() {
        try {
            showProgressDialog();
            // The response comes back through onSuccess under
            // PAPERlESS_TERMS_AND_CONDITIONS_EXPLAINED_ID. A failure while building the request
            // shows a toast instead.
            new HotwireNetworkRequest(com.android.volley.Request.Method.GET, activity, PAPERlESS_TERMS_AND_CONDITIONS_URL, PAPERlESS_TERMS_AND_CONDITIONS_EXPLAINED_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();

        } catch (Exception e) {
            Toast.makeText(activity, "Unable to get Data  from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Opens the enrollment fragment inside the padded host activity. The boolean extra tells that
     * screen which mode to show. Request code 923 is matched in onActivityResult, which reads the
     * "IsAccept" extra.
     */
    private void moveToTermAndConditions(boolean isTermconditionscreen) {
        Intent intent = new Intent(activity, ZeroPaddingBackEnabledActivity.class);

        intent.putExtra("fragment_to_open", PaperlessBillingEnrollmentFragment.IDENTIFIER);
        String toolbartitle = activity.getString(R.string.manage_paperless_billing);
        intent.putExtra("toolBarTitle", toolbartitle);
        intent.putExtra("isTermconditionScreen", isTermconditionscreen);
        this.startActivityForResult(intent, 923);

    }

    private void moveToBillDeliveryTermAndConditions() {
        // Opens the PDF viewer fragment through fragmentChangeListener with a file URL, a local
        // file name and the terms title.
        Fragment fragment = new PDfViewerAndDownloaderFragment();
        Bundle args = new Bundle();
        args.putString("file_url", "https://www.provider.example/documents/HW_PaperlessBilling_TandC.pdf");
        args.putString("subpath", "HW_PaperlessBilling_TandC.pdf");
        args.putString("title", activity.getString(R.string.txt_terms_conditions));
        fragment.setArguments(args);
        fragmentChangeListener.onFragmentChange(fragment, true,
                activity.getString(R.string.txt_terms_conditions));


    }

    private void moveToAddressScreen() {
        Fragment fragment = new BillingAddressFragment();
        Bundle extras = new Bundle();
        // The current address may still be null here if neither source has produced one. Setting
        // this fragment as target lets BillingAddressFragment return the edit through
        // onActivityResult.
        extras.putSerializable("billing_address", mBillingAddressResponse);
        extras.putString("toolBarTitle",activity.getString(R.string.mailing_address));
        fragment.setArguments(extras);
        fragment.setTargetFragment(this, UPDATE_BILL_DELIVERY_OPTIONS_REQUEST_CODE);
        hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.mailing_address), true , true);

    }


    /**
     * Example: switch on, user taps, switch turns off, mIsPaperLessEnable is true. Both turn-on
     * branches are skipped, and the turn-off dialog opens if the stored flag is on. Switch off,
     * user taps: the flag is false, so an unverified email opens the verify dialog and a verified
     * one opens enrollment.
     */
    private void moveToTermsAndCondition() {
        try {
            if (!sharedPreference.isEmailVerified() && !mIsPaperLessEnable) {
                verifyEmailDialog();
            } else {
                if (!mIsPaperLessEnable)
                    moveToTermAndConditions(false);
            }
            if (mIsPaperLessEnable && sharedPreference.getPaperlessBillingStatus())
                turnOffPaperlessAlertDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void verifyEmailDialog() {
        // Caller id 1: the positive button opens the email screen and the negative button restores
        // the switch.
        hotwireUtil.createDialog(activity, 1,
                this, getString(R.string.bill_deliver_email_dialog),
                getString(R.string.bill_deliver_email_msg), R.string.ok, R.string.cancel, true).show();
    }

    private void turnOffPaperlessAlertDialog() {
        String paperless_turn_off_fee_text = "";
        // The fee text stays empty if no key matches, and the dialog then shows only the
        // surrounding strings.
        List<ApiInfoResponse.AppKeyValue> appKeyValueList = HotwireApplication.getInstance().getAppKeyValueList();
        for (ApiInfoResponse.AppKeyValue value : appKeyValueList) {
            if (value.getKey().equalsIgnoreCase("PAPERLESS_TURN_OFF_FEE_TEXT")) {
                paperless_turn_off_fee_text = value.getValue();
                break;
            }
        }
        String message = getString(R.string.are_you_wure_str) + " " + paperless_turn_off_fee_text + "\n\n" + getString(R.string.do_you_want_to_continue);
        // Caller id 3: yes starts the two-request stop sequence and no restores the switch.
        hotwireUtil.createDialog(activity, 3,
                this, getString(R.string.bill_delivery_stop_paperless),
                message, R.string.yes, R.string.no, true).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.mIsPaperLessEnable = !isChecked;
        // The value kept comes from the switch itself, overwriting the line above; the same
        // routing as a click then follows.
        mIsPaperLessEnable = !mEnablePaperless.isChecked();
        moveToTermsAndCondition();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        // Caller id 2, the error dialog from onError, falls to default and does nothing.
        switch (callerId) {
            case 1:
                moveToEmailAddress();
                break;
            case 3:
                unsetPaperlessBilling();
                break;
            default:
                break;
        }
    }

    private void moveToEmailAddress() {
        Intent docViewIntent = new Intent(activity, ZeroPaddingBackEnabledActivity.class);
        docViewIntent.putExtra("fragment_to_open", ChangeEmailAccountFragment.IDENTIFIER);
        docViewIntent.putExtra("toolBarTitle", activity.getString(R.string.email_address));
        // The extra values tell the email screen it was opened from the paperless flow and what
        // address is shown now. Its result shares request code 923 with enrollment.
        docViewIntent.putExtra("fragmentParam", "PaperLessBilling");
        docViewIntent.putExtra("paperLessKeyEmail", mTvEmailAddress.getText().toString());
        this.startActivityForResult(docViewIntent, 923);

    }

    private void unsetPaperlessBilling() {
        showProgressDialog();
        if (sharedPreference.getCustomerEmail() != null && !sharedPreference.getCustomerEmail().equalsIgnoreCase(""))
            email = sharedPreference.getCustomerEmail();
        else
            email = sharedPreference.getEmail();
        // Only the customer update starts here; the unset request waits for that update's success
        // callback.
        updateCustomerInformation();
    }

    private void unSetPaperlessBilling() {
        showProgressDialog();
        // The capital-S variant sends the actual unset POST with the chosen email. Its response is
        // parsed as GetBillingAddress and routed by UNSET_PAPERLESS_REQUEST_ID.
        JSONObject jsonObject = JsonRequests.unsetPaperless(email);
        new HotwireNetworkRequest(com.android.volley.Request.Method.POST, activity, UNSET_PAPERLESS, jsonObject, UNSET_PAPERLESS_REQUEST_ID, this, true, GetBillingAddress.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void updateCustomerInformation() {
        showProgressDialog();
        Log.e("TAG", "updateCustomerInformation: " + sharedPreference.getCustomerNumber());
        // Sends the stored name, phones and site id together with the chosen email. Request id
        // 1995 is answered in the JSONObject onSuccess, which chains the unset request.
        JSONObject jsonObject = JsonRequests.customerDataUpdateRequest(
                sharedPreference.getCustomerNumber(),
                sharedPreference.getCustomerFName(),
                sharedPreference.getCustomerMName(),
                sharedPreference.getCustomerLName(),
                email,
                sharedPreference.getHomePhone(),
                sharedPreference.getCustomerMobile(),
                sharedPreference.getSiteId());
        new HotwireNetworkRequest(com.android.volley.Request.Method.POST, activity, CUSTOMER_DATA_UPDATE_REQUEST, jsonObject, 1995, this, false, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").executeToServer();


    }


    private void getBillingAddress() {
        showProgressDialog();
        new HotwireNetworkRequest(com.android.volley.Request.Method.GET, activity, BILLING_PAYMENT_ADDRESS, GET_BILLING_ADDRESS_REQUEST_ID, this, GetBillingAddress.class, getClass().getSimpleName(), sharedPreference).executeToServer();

    }


    @Override
    public void onNegativeButtonClick(int callerId) {
        switch (callerId) {
            case 1:
            case 3:
                // Restores the switch to its state before the tap. Example: the switch was on and
                // tapped off, so mIsPaperLessEnable is true; pressing no sets it back on.
                mEnablePaperless.setChecked(mIsPaperLessEnable);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();
        try {
            if (requestId == GET_BILLING_ADDRESS_REQUEST_ID) {
                // With no data in the response, the shown address is left unchanged.
                if (((GetBillingAddress) jsonObject).getData() != null) {
                    mBillingAddressResponse = ((GetBillingAddress) jsonObject).getData().getBillingAddressData();
                    PopulatedResponseInFields();

                }

            } else if (requestId == PAPERlESS_TERMS_AND_CONDITIONS_EXPLAINED_ID) {
                // An empty support item list throws here; the catch below only prints it.
                openPDFArticleYouTube(((SupportItemDataResponse) jsonObject).data.supportItemData.get(0));


            }


            else if (requestId == UNSET_PAPERLESS_REQUEST_ID) {
                hideProgressDialog();
                // Clears the stored flag and also marks the account as changed, then refreshes the
                // rows.
                sharedPreference.setPaperlessBillingStatus(false);
                sharedPreference.setChangeAccountStatus(true);
                checkPaperlessCondition();

                String paperlessStatus = "paper";
                // On a normal turn-off mIsPaperLessEnable is true, so the logged type is
                // "paperless".
                if (mIsPaperLessEnable) {
                    paperlessStatus = "paperless";
                }

                // The fee label follows the switch: it is hidden while the switch is on and shown
                // when it is off.
                if (mEnablePaperless.isChecked()) {
                    oneDollarText.setVisibility(View.GONE);
                } else {
                    oneDollarText.setVisibility(View.VISIBLE);
                }

                addFabricEventStopPaperlessBilling(paperlessStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFabricEventStopPaperlessBilling(String paperlessStatus) {
        // Every event carries the user name and type plus fixed success and messageKey fields,
        // whichever callback calls it.
        HashMap<String, String> authenticationMap = new HashMap<String, String>();
        authenticationMap.put("Username", sharedPreference.getUserName());
        authenticationMap.put("TYPE", paperlessStatus);
        authenticationMap.put("success", "true");
        authenticationMap.put("messageKey", "success");
        FabricIOUtils.logCustomEvent(activity, "Billing_Paperless_Billing_Stopped", authenticationMap);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestId) {
        hideProgressDialog();
        // Only the customer update id is handled; its success starts the unset POST, the second
        // step of stopping paperless.
        if (requestId == 1995) {
            hideProgressDialog();
            unSetPaperlessBilling();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();

        try {
            // For the unset request, "statement_scheme_already_set" is handled like success: the
            // flag is cleared and the rows refreshed. The change-account status and the fee label
            // are left as they are.
            if (errorResponse.getMessageKey().equalsIgnoreCase("statement_scheme_already_set")) {
                if (requestId == UNSET_PAPERLESS_REQUEST_ID) {
                    sharedPreference.setPaperlessBillingStatus(false);
                    checkPaperlessCondition();

                    addFabricEventStopPaperlessBilling(!mIsPaperLessEnable ? "paper" : "paperless");
                }
            } else {
                // Any other error shows a dialog with caller id 2. A failed customer update
                // therefore ends the sequence before the unset request is sent.
                hotwireUtil.createDialog(activity, 2, this,
                        activity.getString(R.string.txt_error), errorResponse.getMessage(activity),
                        R.string.ok, 0, false).show();
                if (requestId == UNSET_PAPERLESS_REQUEST_ID) {
                    addFabricEventStopPaperlessBilling(!mIsPaperLessEnable ? "paper" : "paperless");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    private void PopulatedResponseInFields() {
        if (mBillingAddressResponse != null) {
            mParentLayout.setVisibility(View.VISIBLE);
            // The in-care-of part gets its own line only when non-empty. The attention name always
            // leads.
            String incareofLine = (mBillingAddressResponse.getIncareof() != null && mBillingAddressResponse.getIncareof().length() > 0) ? "\n" + mBillingAddressResponse.getIncareof() : "";
            // Example: attention "A", addr1 "1 Main St", city "Town", state "ST", zip "12345"
            // produces "A\n1 Main St\nTown ST 12345". Empty address lines add no blank lines.
            String formattedAddress = mBillingAddressResponse.getAttn()
                    + incareofLine + "\n"
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr1()) ? mBillingAddressResponse.getAddr1() + "\n" : "")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr2()) ? mBillingAddressResponse.getAddr2() + "\n" : "")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr3()) ? mBillingAddressResponse.getAddr3() + "\n" : "")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getAddr4()) ? mBillingAddressResponse.getAddr4() + "\n" : "")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getCity()) ? mBillingAddressResponse.getCity() + " " : "")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getState()) ? mBillingAddressResponse.getState() + " " : "")
                    + (!TextUtils.isEmpty(mBillingAddressResponse.getZip()) ? mBillingAddressResponse.getZip() : "");
            mBillingAddress.setText(formattedAddress);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 923 covers both the enrollment and the email screens.
        if (requestCode == 923) {
            if (data != null) {
                // With no result data the pre-tap value stays. Example: switch off, tapped on,
                // mIsPaperLessEnable false; enrollment returns IsAccept true and the switch turns
                // on; with no result data it turns back off.
                mIsPaperLessEnable = data.getBooleanExtra("IsAccept", false);
            }

            mEnablePaperless.setChecked(mIsPaperLessEnable);
            if (mEnablePaperless.isChecked()) {
                oneDollarText.setVisibility(View.GONE);
            }
            checkPaperlessCondition();
        }
        if (requestCode == UPDATE_BILL_DELIVERY_OPTIONS_REQUEST_CODE) {
            if (resultCode == UPDATE_BILL_DELIVERY_OPTIONS_RESPONSE_CODE) {
                // The toolbar title is reset even when no data comes back, and the address changes
                // only when data is present.
                hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.paperless_billing));
                if (data != null) {

                    mBillingAddressResponse = (GetBillingAddress.BillingAddressData) data.getSerializableExtra("UPDATED_BILLING_ADDRESS");
                    PopulatedResponseInFields();
                }


            }
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        // Called by the application-wide observable; when it reports a yes, the switch is forced
        // off without any request.
        if (tabObservable.isClickYesOrNo()) {
            mIsPaperLessEnable = false;
            mEnablePaperless.setChecked(false);

        }

    }

    /**
     * Required by the response listener interfaces; these variants do nothing here.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }
}
