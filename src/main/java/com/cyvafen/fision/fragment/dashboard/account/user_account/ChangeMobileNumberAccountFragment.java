/*
 * Lets the user change a mobile phone number in one of two modes, chosen by the fragmentParam
 * argument. In "AccountInformationFragment" mode the number is prefilled from the
 * CustomerInformation in CUSTOMER_INFORMATION and saved by resending the whole customer record.
 * The parsed reply goes to the registered update listener, and then the fragment removes itself.
 * In the other mode the number comes from shared preferences and is posted to the user account
 * operations URL. On success the stored phone is replaced and marked unverified, and a dialog says
 * a text message was sent. The submit button starts disabled; while typing, it is enabled only
 * when the formatted input has 14 characters and differs from the prefilled number.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.ServiceChangeNameFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.CustomerInformation;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ChangeMobileNumberAccountFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonClickListener, HotwireNetworkDynamicallyResponseListener {

    private static final String TAG = "ChangeMobileNumberAccou";
    private TextInputLayout mInputLayoutMobileNumber;
    private EditText mEtMobileNumber;
    private Button mBtnMobileNumber;
    /**
     * Prefilled number used as the baseline for "unchanged". It stays null when nothing was
     * prefilled, so then any input is checked by length.
     */
    private String mMobileNumber;
    /**
     * Id for the text-message-sent dialog. The dialog button callbacks only dismiss, whatever the
     * id.
     */
    private static final int DIALOG_TEXT_MESSAGE_SENT_REQUEST_ID = 32;
    /**
     * Request code for the profile update. onSuccess(HotwireBaseResponse, int) acts on this code
     * only.
     */
    private static final int CHANGE_MOBILE_NUMBER_REQUEST_ID = 33;
    /**
     * Fixed id for every error dialog, used in place of the failed request's code.
     */
    private static final int ERROR_DIALOG_ID = 2;
    private static final int updateCustomerMobileRequestId = 3;
    private CustomerInformation mAccountStatus;
    private ServiceChangeNameFragment.CustomerInformationUpdateListener customerInformationUpdateListener;
    private TextView mTvMobileNumberInst1;
    private TextView mTvMobileNumberInst2;
    /**
     * Read from fragmentParam in onActivityCreated and again in onClick, so the prefill and the
     * submit path agree on the mode.
     */
    private String mServiceAccountFragParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("CUSTOMER_INFORMATION")) {
            // Stays null when the argument is absent; both users of it in this class check for
            // that.
            mAccountStatus = (CustomerInformation) bundle.getSerializable("CUSTOMER_INFORMATION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_change_mobile_number_account, mContainer, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WeakReference<EditText> editTextWeakReference = new WeakReference<>(mEtMobileNumber);
        // Added after the change watcher from initViews, and given only a weak reference so it
        // does not keep the EditText alive.
        mEtMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(editTextWeakReference));

        if(getArguments() != null) {
            mServiceAccountFragParam = getArguments().getString("fragmentParam");
        }

        // Without customer information the field stays empty and mMobileNumber stays null. With
        // it, the texts switch to the account information wording and the button reads Save.
        if(mServiceAccountFragParam != null && !mServiceAccountFragParam.equals("") && mServiceAccountFragParam.equals("AccountInformationFragment")) {
            if(mAccountStatus != null && mAccountStatus.getMobilePhone() != null) {
                mMobileNumber = HotwireUtil.getValidNumber(mAccountStatus.getMobilePhone());
                mEtMobileNumber.setText(mMobileNumber);

                mTvMobileNumberInst1.setText(R.string.valid_mobile_number);
                // INVISIBLE rather than GONE, so the second instruction keeps its space in the
                // layout.
                mTvMobileNumberInst2.setVisibility(View.INVISIBLE);
                mBtnMobileNumber.setText(R.string.save);
            }
        }else{
            // Prefilled as returned by getValidNumber, without removing a country code.
            mMobileNumber = HotwireUtil.getValidNumber(sharedPreference.getPhone());
            mEtMobileNumber.setText(mMobileNumber);
            // Runs after setText, so a verified phone leaves the button disabled even if the
            // watcher enabled it.
            if (sharedPreference.isPhoneVerified())
                mBtnMobileNumber.setEnabled(false);
        }
        hotwireUtil.showKeyBoard(activity,mEtMobileNumber);
    }

    private void initViews(View mView) {
        mTvMobileNumberInst1 = mView.findViewById(R.id.tv_mobile_number_inst);
        mTvMobileNumberInst2 = mView.findViewById(R.id.tv_mobile_number_inst2);
        mInputLayoutMobileNumber = mView.findViewById(R.id.input_layout_mobile_number);

        mBtnMobileNumber = mView.findViewById(R.id.btn_mobile_number);
        mBtnMobileNumber.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnMobileNumber);
        mEtMobileNumber = mView.findViewById(R.id.et_mobile_number);
        // Starts disabled; only the text watcher, or a passing check on click, enables it.
        mBtnMobileNumber.setEnabled(false);

        // Also fires for the prefill in onActivityCreated. Unchanged text disables the button;
        // other text is judged by length without showing an error.
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.getInstance().LogD(TAG, "beforeTextChanged" + s + " start " + start + " after " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtMobileNumber.getText().toString().equalsIgnoreCase(mMobileNumber))
                    mBtnMobileNumber.setEnabled(false);
                else
                    isMobileNumberValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done on the keyboard runs the same click handler, including validation.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnMobileNumber.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * True only for exactly 14 characters, the length of "(xxx) xxx-xxxx". A 13-character partial
     * entry fails and disables the button; the error text and keyboard appear only when
     * isCustomErrorMessage is true.
     */
    private boolean isMobileNumberValid(boolean isCustomErrorMessage) {
        // Formatted US number "(xxx) xxx-xxxx" has 14 characters
        if (mEtMobileNumber.getText().toString().length() != 14) {
            if(isCustomErrorMessage) {
                mInputLayoutMobileNumber.setError(activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity,mEtMobileNumber);
            }
            mBtnMobileNumber.setEnabled(false);
            return false;
        }
        mInputLayoutMobileNumber.setError(null);
        mBtnMobileNumber.setEnabled(true);
        return true;
    }


    /**
     * Sends the field text as displayed, formatting included, with the stored user id under
     * CHANGE_MOBILE_NUMBER_REQUEST_ID.
     */
    private void changeProfileMobileNumber() {
        showProgressDialog();
        String phoneNumber = mEtMobileNumber.getText().toString();
        JSONObject jsonObject = JsonRequests.dataUserDataUserIdMobilePhone(sharedPreference.getUserId(), phoneNumber);
        HotwireNetworkRequest mHotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.POST, activity,
                USER_ACCOUNT_OPERATIONS_URL, jsonObject, CHANGE_MOBILE_NUMBER_REQUEST_ID, this, true,
                HotwireBaseResponse.class, this.getClass().getSimpleName(), sharedPreference);
        mHotwireNetworkRequest.executeToServer();
    }

    /**
     * Returns before the progress dialog is shown, so a missing record leaves no spinner open.
     * Otherwise it resends the whole record with only the mobile phone replaced by the displayed
     * text, under request code 1995.
     */
    private void updateCustomerMobileNumber() {
        if (mAccountStatus == null)
            return;
        showProgressDialog();
        String mobileNumber = mEtMobileNumber.getText().toString();
        JSONObject jsonObject = JsonRequests.customerDataUpdateRequest(
                mAccountStatus.getEbsCustomerId(),
                mAccountStatus.getFirstName(),
                mAccountStatus.getMiddleInitial(),
                mAccountStatus.getLastName(),
                mAccountStatus.getEmail(),
                mAccountStatus.getHomePhone(),
                mobileNumber,
                mAccountStatus.getEbsSiteId());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.POST,
                activity,
                CUSTOMER_DATA_UPDATE_REQUEST,
                jsonObject,
                1995,
                this,
                false,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference,
                "");
        hotwireNetworkRequest.executeToServer();
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_mobile_number:
                hotwireUtil.hideKeyBoard(activity);
                // Validation with visible errors must pass before either request is sent; the mode
                // decides which one.
                if (mServiceAccountFragParam != null && !mServiceAccountFragParam.equals("") && mServiceAccountFragParam.equals("AccountInformationFragment")) {
                    if(isMobileNumberValid(true))
                        updateCustomerMobileNumber();
                }else{
                    if (isMobileNumberValid(true))
                        changeProfileMobileNumber();
                }
                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse o) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse o, int requestedCode) {
        // Hidden before the switch, so codes other than CHANGE_MOBILE_NUMBER_REQUEST_ID also clear
        // the spinner but do nothing else.
        hideProgressDialog();
        switch (requestedCode) {
            case CHANGE_MOBILE_NUMBER_REQUEST_ID:
                // Stores the digits only, marks the phone as unverified and copies it into the
                // customer mobile value. The dialog text then reads the stored digits back.
                sharedPreference.setPhone(mEtMobileNumber.getText().toString().replaceAll("[^0-9]", ""));
                sharedPreference.setPhoneVerificationStatus(false);
                sharedPreference.setCustomerMobile(sharedPreference.getPhone());
                // The screen stays open behind this dialog; the profile path does not close the
                // fragment.
                Dialog textMessageSentDialog = hotwireUtil.createDialogNew(
                        activity, DIALOG_TEXT_MESSAGE_SENT_REQUEST_ID, this,
                        activity.getString(R.string.text_message_sent),
                        getString(R.string.sent_verification_code) + " " + sharedPreference.getPhone() + ". " +
                                getString(R.string.take_2_minutes), R.string.ok, 0, false);
                textMessageSentDialog.show();
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject o, int requestedCode) {
        hideProgressDialog();
        // Only the customer data update, code 1995, is handled. A missing data.customerData key
        // throws into the catch and leaves the screen open.
        if(requestedCode == 1995){
            Gson gson = new Gson();
            try {
                CustomerInformation customerInformation = gson.fromJson(o.getJSONObject("data").getJSONObject("customerData").toString(),CustomerInformation.class);
                if(customerInformationUpdateListener != null){
                    customerInformationUpdateListener.onCustomerInformationUpdated(customerInformation);
                }
                hotwireUtil.showCustomToast(activity,getString(R.string.mobile_number_updated),Toast.LENGTH_LONG);
                // Removes this fragment directly once the listener has the new record.
                hotwireUtil.removeFragment((AppCompatActivity) activity,this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onSuccess(JSONObject o) {

    }

    @Override
    public void onError(ErrorResponse o, int i) {
        hideProgressDialog();
        // Fallback text and title used when no ErrorResponse is given.
        String dialogMessage = activity.getString(R.string.server_response_error_msg);
        String dialogTitle =getString(R.string.alert);
        if(o != null) {
            dialogMessage = o.getMessage(activity);
            // A null key is switched as an empty string, because a switch on a null String throws;
            // unmatched keys keep the server message.
            switch (o.getMessageKey() != null ? o.getMessageKey() : "") {
                case "mobilePhone_expected_10_characters":
                    dialogTitle = getString(R.string.invalid_mobile_number);
                    dialogMessage = getString(R.string.mobile_invalid_number);
                    break;
                case "mobilePhone_not_unique":
                    dialogTitle = getString(R.string.number_already_in_use);
                    dialogMessage = mEtMobileNumber.getText().toString() + " " + getString(R.string.number_already_used_dialog);
                    break;
                case "invalid_phone_number":
                    dialogTitle = getString(R.string.invalid_mobile_number);
                    // The format string receives the number as displayed, with its formatting.
                    dialogMessage = String.format(getResources().getString(R.string.invalid_mobile_numer_str), mEtMobileNumber.getText().toString());
                    break;
                default:
                    break;
            }
        }
        Dialog dialog = hotwireUtil.createDialogNew(activity, ERROR_DIALOG_ID, this, dialogTitle, dialogMessage, R.string.ok, 0, false);
        dialog.show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Must be set before the customer data update returns; otherwise the parsed record is not
     * passed on, though the toast and removal still happen.
     */
    public void setOnCustomerInformationUpdateListener(ServiceChangeNameFragment.CustomerInformationUpdateListener customerInformationUpdateListener) {
        this.customerInformationUpdateListener = customerInformationUpdateListener;
    }

    @Override
    public void onPositiveButtonClick(int requestID, DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int requestID, DialogInterface dialog) {
        dialog.dismiss();
    }

}
