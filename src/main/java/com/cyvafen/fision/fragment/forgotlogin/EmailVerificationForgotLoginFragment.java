/*
 * Lets a user who chose email recovery type the code sent to the stored email address, check it
 * with the server, and then move on to setting a new password. initViews wires up the buttons and
 * keeps the verify button enabled only while the field holds exactly six characters; the
 * keyboard's Done action follows the same click path. Resend and verify each post a request tagged
 * with its own id, and the shared onSuccess and onError callbacks use that id to choose a dialog
 * or the next screen. The host must call setListener before the switch-method button is tapped.
 */
package com.cyvafen.fision.fragment.forgotlogin;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.animation.PushDownAnim;

import org.json.JSONObject;

/**
 * Serves as its own click handler, dialog callback target and network response listener, so every
 * callback arrives on this one instance.
 */
public class EmailVerificationForgotLoginFragment extends BaseFragment implements View.OnClickListener,
        DialogButtonListener, HotwireNetworkResponseListener {

    private EditText mEtVerificationCode;
    private Button mBtnVerificationCode;
    private TextInputLayout mInputLayoutVerificationCode;
    /**
     * These ids go to HotwireNetworkRequest and come back in onSuccess and onError. They must
     * differ, because they are the only way to tell a resend reply from a verify reply.
     */
    private final int sendOtpAgainRequestId = 1;
    private final int verifyOtpRequestId = 2;
    /**
     * Set through setListener and notified after the back stack is popped when the user switches
     * recovery method.
     */
    private EmailVerificationFragmentPop emailVerificationFragmentPop;

    public EmailVerificationForgotLoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_email_verification_forgot_login, container, false);
        initViews(myView);

        return myView;
    }

    private void initViews(View myView) {
        Button btnSwitchMethod = myView.findViewById(R.id.btn_switch_method);
        btnSwitchMethod.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnSwitchMethod);
        myView.findViewById(R.id.btn_send_code).setOnClickListener(this);
        // setup hides the keyboard, and onActivityCreated later shows it for the code field.
        hotwireUtil.hideKeyBoard(activity);

        mInputLayoutVerificationCode = myView.findViewById(R.id.input_layout_verification_code);
        mBtnVerificationCode = myView.findViewById(R.id.btn_verification_code);
        mBtnVerificationCode.setOnClickListener(this);
        // Starts disabled because the field is empty; the watcher below enables it once the length
        // is exactly six.
        mBtnVerificationCode.setEnabled(false);
        mEtVerificationCode = myView.findViewById(R.id.et_verification_code);
        mEtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validates without showing errors on each keystroke, so error text appears only
                // after a click; a valid length also clears any earlier error.
                mBtnVerificationCode.setEnabled(isCodeValid(false));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The Done action reuses the button's click path, so validation and the request live in
        // one place. Returning true marks the action as handled.
        mEtVerificationCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnVerificationCode.performClick();
                return true;
            }

            return false;
        });

    }

    /**
     * Checks only the character count, not whether the characters are digits: "12345" has 5
     * characters and fails, while "123456" passes. When showError is true, a failure sets the
     * field error and reopens the keyboard; a pass clears the error in either mode.
     */
    private boolean isCodeValid(boolean showError) {
        int codeLength = mEtVerificationCode.getText().toString().length();
        if (codeLength != 6) {
            if (showError) {
                mInputLayoutVerificationCode.setError(activity.getString(R.string.invalid_code));
                hotwireUtil.showKeyBoard(activity, mEtVerificationCode);
            }

            return false;
        } else {
            mInputLayoutVerificationCode.setError(null);
            return true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown here, after the view exists, because initViews hid the keyboard.
        hotwireUtil.showKeyBoard(activity, mEtVerificationCode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Looked up through the activity rather than the fragment's own view, so the view must
        // already be in the attached hierarchy by onResume; the stored email fills the
        // placeholder.
        TextView tvInst = activity.findViewById(R.id.tv_mobile_number_inst);
        tvInst.setText(String.format(activity.getString(R.string.enter_the_6_digit_code_placeholder), sharedPreference.getEmail()));
    }

    /**
     * Must be called before btn_switch_method is handled, since onClick calls the listener stored
     * here.
     */
    void setListener(EmailVerificationFragmentPop emailVerificationFragmentPop) {
        this.emailVerificationFragmentPop = emailVerificationFragmentPop;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                hotwireUtil.hideKeyBoard(activity);
                sendOtpAgain(sharedPreference.getEmail());
                break;

            case R.id.btn_switch_method:
                // Pops this fragment first, then notifies the listener.
                requireActivity().getSupportFragmentManager().popBackStack();
                emailVerificationFragmentPop.fragmentPop();
                break;

            case R.id.btn_verification_code:
                // A wrong length shows the error and keeps the keyboard up, and no request is
                // sent.
                if (isCodeValid(true)) {
                    hotwireUtil.hideKeyBoard(activity);
                    verifyOtp();
                }
                break;
        }
    }

    private void verifyOtp() {
        // The body pairs the stored email with the typed code. The code text is read again in
        // openNewPasswordFragment, so the field must still hold it when verification succeeds.
        JSONObject params = JsonRequests.dataContentOtp(sharedPreference.getEmail(), mEtVerificationCode.getText().toString());
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VERIFY_PASSWORD_OTP_URL,
                params, verifyOtpRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        // The progress dialog is shown before sending; onSuccess, onError and onNOInternet each
        // hide it.
        showProgressDialog();
        networkRequest.executeToServer();
    }

    private void sendOtpAgain(String email) {
        // A resend uses the stored email, language and username and is tagged with
        // sendOtpAgainRequestId.
        JSONObject params = JsonRequests.dataEmailLanguageForgotPass(email, sharedPreference.getLanguage(), sharedPreference.getUserName());
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, EMAIL_OTP_FOR_PASSWORD_RESET_URL,
                params, sendOtpAgainRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        networkRequest.executeToServer();

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();
        // The request id picks the branch: a resend shows an informational dialog and stays on
        // this screen, while a verify moves on.
        if (requestId == sendOtpAgainRequestId) {
            // The dialog reuses the request id as its id; the button callbacks in this class
            // ignore it.
            Dialog dialog = hotwireUtil.createDialog(activity, requestId, EmailVerificationForgotLoginFragment.this, activity.getString(R.string.email_sent),
                    getString(R.string.sent_verification_code) + " " + sharedPreference.getEmail() + ". \n\n" + getString(R.string.do_not_see_mail), R.string.ok, 0, false);
            dialog.show();
        } else if (requestId == verifyOtpRequestId) {
            hotwireUtil.showCustomToast(activity, getString(R.string.verified), Toast.LENGTH_LONG);
            openNewPasswordFragment();
        }
    }

    private void openNewPasswordFragment() {
        // The code and email are handed over through static fields of NewPasswordFragment, set
        // before that fragment is created and shown.
        NewPasswordFragment.OTP = mEtVerificationCode.getText().toString();
        NewPasswordFragment.CONTENT = sharedPreference.getEmail();

        NewPasswordFragment fragment = new NewPasswordFragment();
        fragmentChangeListener.onFragmentChange(fragment, true, getString(R.string.new_password));
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        String title;
        String content;
        if (requestId == verifyOtpRequestId) {
            title = getString(R.string.alert);
            content = errorResponse.getMessage(activity);
            // A null key becomes an empty string so the switch cannot throw. Any key other than
            // the two listed keeps the generic alert title and the server message.
            switch (errorResponse.getMessageKey() != null ? errorResponse.getMessageKey() : "") {
                case "verification_code_expired":
                    title = getString(R.string.code_expired);
                    content = getString(R.string.otp_expired_for_email);
                    break;
                case "unable_to_locate_verification_code":
                    title = getString(R.string.invalid_code_entered);
                    content = getString(R.string.check_email_msg_part_1) + " " + sharedPreference.getEmail() + " " + getString(R.string.check_email_msg_part_2);
                    break;
            }
            Dialog dialog = hotwireUtil.createDialog(activity, requestId, EmailVerificationForgotLoginFragment.this, title,
                    content, R.string.ok, 0, false);
            dialog.show();
        } else {
            Dialog dialog = hotwireUtil.createDialog(activity, requestId, EmailVerificationForgotLoginFragment.this, activity.getString(R.string.alert),
                    errorResponse.getMessage(activity), R.string.ok, 0, false);
            dialog.show();
        }

    }

    /**
     * The dialogs here only inform, so neither button leads to further work.
     */
    @Override
    public void onPositiveButtonClick(int dialogId) {
    }

    @Override
    public void onNegativeButtonClick(int dialogId) {

    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is removed; no message is shown for a missing connection.
        hideProgressDialog();
    }

    /**
     * Required by HotwireNetworkResponseListener; this fragment handles responses in the overload
     * that carries a request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }
}
