/*
 * Verifies the user's stored email address with a 6-character code. The send button POSTs the
 * email, upper-cased language and user name to request a code (request id 1). The verify button,
 * enabled only when the field holds exactly 6 characters, POSTs the email and code (request id 2).
 * onSuccess branches on that id. The "fragmentParam" argument picks where a successful
 * verification leads. Error message keys for an expired or unknown code get their own dialog
 * texts.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.app.Dialog;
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

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery.PaperlessBillingEnrollmentFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class EmailVerificationAccountFragment extends BaseFragment
        implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {

    private TextInputLayout mInputLayoutEmailVerificationCode;
    private Button mBtnEmailVerificationCode;
    private EditText mEtEmailVerificationCode;
    /**
     * Set only in onCreateView from the arguments; stays false when there are no arguments or the
     * value does not match.
     */
    private boolean mIsBillDeliveryOptionFragment;
    /**
     * Distinguishes verify responses from send-code responses, which use id 1, in onSuccess.
     */
    private final int verifyOtpCodeRequestId = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_verification_account, container, false);
        initViews(view);
        // Any exception while reading arguments is printed and leaves the flag false.
        try {
            if (getArguments() != null) {
                String fragmentType = getArguments().getString("fragmentParam");
                if (fragmentType != null && (fragmentType.equalsIgnoreCase("ISBillDeliveryOptionFragment")))
                    mIsBillDeliveryOptionFragment = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private void initViews(View view) {
        mInputLayoutEmailVerificationCode = view.findViewById(R.id.input_layout_email_verification);
        Button mBtnSendEmail = view.findViewById(R.id.btn_send_email);
        mBtnSendEmail.setOnClickListener(this);
        mBtnEmailVerificationCode = view.findViewById(R.id.btn_email_verification);
        mBtnEmailVerificationCode.setOnClickListener(this);
        mBtnEmailVerificationCode.setEnabled(false);
        mEtEmailVerificationCode = view.findViewById(R.id.et_email_verification_code);
        TextView tvInst = view.findViewById(R.id.tv_email_inst);
        tvInst.setText(activity.getString(R.string.enter_6_digit_code_email) + " " + sharedPreference.getEmail());
        mEtEmailVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke without an error message, so the verify button tracks
                // the length live.
                isCodeValid(false);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtEmailVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int selectedButton, KeyEvent keyEvent) {
                if (selectedButton == EditorInfo.IME_ACTION_DONE) {
                    mBtnEmailVerificationCode.performClick();
                    return true;
                }
                return false;
            }
        });

    }

    private boolean isCodeValid(boolean showError) {
        // Only the length is checked, not the content: "12345" disables the button, while "12345 "
        // (six characters with a space) enables it.
        if (mEtEmailVerificationCode.getText().toString().length()!=6) {
            if (showError) {
                mInputLayoutEmailVerificationCode.setError(activity.getString(R.string.invalid_code));
                hotwireUtil.showKeyBoard(activity, mEtEmailVerificationCode);
            }
            mBtnEmailVerificationCode.setEnabled(false);
            return false;
        }
            mBtnEmailVerificationCode.setEnabled(true);
        mInputLayoutEmailVerificationCode.setError(null);
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtEmailVerificationCode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_email_verification:
                hotwireUtil.hideKeyBoard(activity);
                // With showError true, a wrong length shows invalid_code and reopens the keyboard
                // instead of sending.
                if (isCodeValid(true))
                    verifyOtpCode();
                break;
            case R.id.btn_send_email:
                hotwireUtil.hideKeyBoard(activity);
                sendVerificationCode();
                break;
        }
    }

    private void verifyOtpCode() {
        showProgressDialog();
        // The code is sent untrimmed, exactly as typed.
        JSONObject jsonObject = JsonRequests.dataEmailOtp(sharedPreference.getEmail(),mEtEmailVerificationCode.getText().toString());
        HotwireNetworkRequest requestHandler = new HotwireNetworkRequest(Request.Method.POST, activity,VERIFY_EMAIL_BY_OTP, jsonObject, verifyOtpCodeRequestId , this, true, HotwireBaseResponse.class,getClass().getSimpleName(),sharedPreference);
        requestHandler.executeToServer();
    }

    private void sendVerificationCode() {
        // The stored language is upper-cased, e.g. "en" becomes "EN".
        JSONObject jsonObject = JsonRequests.dataEmailLanguage(sharedPreference.getEmail(), sharedPreference.getLanguage().toUpperCase(),sharedPreference.getUserName());
        HotwireNetworkRequest requestHandler = new HotwireNetworkRequest(Request.Method.POST, activity, SEND_EMAIL_VERIFICATION_OTP, jsonObject, 1 , this, true, HotwireBaseResponse.class,getClass().getSimpleName(),sharedPreference);
        requestHandler.executeToServer();
        // Here the progress dialog is shown after the request is started, whereas verifyOtpCode
        // shows it first.
        showProgressDialog();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();
        // Any other id, here the send-code request, shows the "email sent" dialog instead.
        if (requestId == verifyOtpCodeRequestId) {
            hotwireUtil.showCustomToast(activity, getString(R.string.verified), Toast.LENGTH_LONG);
            // The verified flag is stored before any navigation.
            sharedPreference.setEmailVerificationStatus(true);
            if (mIsBillDeliveryOptionFragment) {
                // In the bill-delivery flow the screen is popped once, paperless billing is set
                // off, and the enrollment screen is opened.
                activity.onBackPressed();
                changePaperlessBillingStatus(false);
                moveToTermAndCondtions();
            } else {
                activity.onBackPressed();
                // Otherwise two back-stack entries are popped, leaving this screen and the one
                // beneath it.
                activity.onBackPressed();
            }
        } else
            hotwireUtil.createDialog(activity, requestId, this, activity.getString(R.string.email_sent), getString(R.string.sent_verification_code) + " " + sharedPreference.getEmail() + ". " + getString(R.string.do_not_see_mail), R.string.ok, 0, false).show();

    }

    private void changePaperlessBillingStatus(boolean isPaperlessBillingON) {
        // Stores the given flag; the only caller here passes false.
        sharedPreference.setPaperlessBillingStatus(isPaperlessBillingON);
    }

    private void moveToTermAndCondtions() {
        // Passes a new PaperlessBillingEnrollmentFragment to fragmentChangeWithParamListener,
        // along with the bill_deliver_str text and an empty string.
        fragmentChangeWithParamListener.onFragmentChangeWithParametre(new PaperlessBillingEnrollmentFragment(), false, activity.getString(R.string.bill_deliver_str),"");
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse error, int requestId) {
        hideProgressDialog();
        String title = getString(R.string.alert);
        String message = error.getMessage(activity);
        // A null key is mapped to "" because switching on a null String throws
        // NullPointerException; "" matches no case.
        switch (error.getMessageKey() != null ? error.getMessageKey() : "") {
            case "verification_code_expired":
                title = getString(R.string.code_expired);
                message = getString(R.string.expired_message);
                break;
            case "unable_to_locate_verification_code":
                title = getString(R.string.invalid_code_entered);
                // The email address is placed between check_email and find_code.
                message = getString(R.string.check_email) + " " + sharedPreference.getEmail() + " " + getString(R.string.find_code);
                break;
        }
        // Keys without a case keep the generic alert title and the server's message.
        Dialog dialog = hotwireUtil.createDialog(activity, requestId, this, title, message, R.string.ok, 0, false);
        dialog.show();
    }

    @Override
    public void onNOInternet() {
        // With no connection only the progress dialog is closed; no message is shown here.
        hideProgressDialog();
    }
}
