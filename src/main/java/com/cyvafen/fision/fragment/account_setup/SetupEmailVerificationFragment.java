/*
 * Drives the email verification step of first-login setup. It asks the server to send a
 * verification code to the stored address, checks the code the user types, and posts it for
 * verification. Both requests return to onSuccess or onError by caller id: 2 means verification,
 * and any other id is treated as the send-code request. A verified code marks the email as
 * verified and advances the first-login flow. A change-email button opens a separate activity, and
 * onResume refreshes the shown address from preferences.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class SetupEmailVerificationFragment extends BaseFragment implements View.OnClickListener,
        DialogButtonClickListener, HotwireNetworkResponseListener {
    private Button mBtnEmailVerificationCode;
    private EditText mEtEmailVerificationCode;
    private TextInputLayout mInputLayoutEmailVerificationCode;
    /**
     * Request id matched in onSuccess; the send-code request uses the literal 1 instead. Both must
     * stay distinct from DIALOG_ID_SIGN_OUT because result dialogs reuse the caller id.
     */
    private final int VERIFY_OTP_CODE_REQUEST_ID = 2;
    TextView mTextEmail;
    private final int DIALOG_ID_SIGN_OUT = 99;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_email_verification, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        activity.getMenuInflater().inflate(R.menu.sign_out_menue, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sign_out_id) {
            Dialog dialog = hotwireUtil.createDialogNew(activity, DIALOG_ID_SIGN_OUT, this,
                    getString(R.string.sign_out_dialog_title),
                    getString(R.string.signout_dialog_message),
                    R.string.yes, R.string.no, true);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews(View view) {
        String titleStatic = getString(R.string.enter_verification_code);
        TextView title = view.findViewById(R.id.title);
        title.setText(titleStatic);

        mTextEmail = (TextView) view.findViewById(R.id.tv_email_inst);

        mInputLayoutEmailVerificationCode = view.findViewById(R.id.input_layout_email_verification);

        Button mBtnSendEmail = view.findViewById(R.id.btn_send_email);
        mBtnSendEmail.setOnClickListener(this);

        Button mBtnChangeEmail = view.findViewById(R.id.btn_change_email);
        mBtnChangeEmail.setOnClickListener(this);

        mBtnEmailVerificationCode = view.findViewById(R.id.btn_email_verification);
        mBtnEmailVerificationCode.setOnClickListener(this);
        // Starts disabled; the text watcher enables it only while isCodeValid accepts the field.
        mBtnEmailVerificationCode.setEnabled(false);

        mEtEmailVerificationCode = view.findViewById(R.id.et_email_verification_code);
        mEtEmailVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // showError is false, so typing updates the button without flagging a partial
                // code.
                mBtnEmailVerificationCode.setEnabled(isCodeValid(false));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtEmailVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done triggers the verify button's click path, so the keyboard action gets the
                // same length check as a tap.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnEmailVerificationCode.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the length of the untrimmed text is checked: "123456" passes, "12345" fails, and any
     * six characters pass, spaces or letters included. The error is always cleared on success but
     * set only when showError is true.
     */
    private boolean isCodeValid(boolean showError) {
        String mobileCode = mEtEmailVerificationCode.getText().toString();
        if (mobileCode.length() != 6) {
            if (showError) {
                mInputLayoutEmailVerificationCode.setError(activity.getString(R.string.invalid_code));
            }
            return false;
        }
        mInputLayoutEmailVerificationCode.setError(null);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // send the email verification code if it has not been sent already
            if (isFresh && !sharedPreference.isEmailEntered()) {
                // Runs only when isFresh is set and the stored email-entered flag is false; the
                // later success or error callback clears that flag. Exceptions are printed and
                // ignored.
                sendVerificationCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume from the stored email, so returning from the change-email
        // activity shows the current address.
        String testString = activity.getString(R.string.enter_6_digit_code_email_new)
                + " " + sharedPreference.getEmail();
        mTextEmail.setText(testString);
    }

    private void sendVerificationCode() {
        showProgressDialog();
        // Sends the stored email, the stored language upper-cased with the default locale, and the
        // user name. Caller id 1 routes the reply to the sent-code branch of onSuccess.
        JSONObject data = JsonRequests.dataEmailLanguage(sharedPreference.getEmail(), sharedPreference.getLanguage().toUpperCase(), sharedPreference.getUserName());
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, activity,
                SEND_EMAIL_VERIFICATION_OTP, data, 1, SetupEmailVerificationFragment.this, true, HotwireBaseResponse.class,
                getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_email:
                hotwireUtil.hideKeyBoard(activity);
                sendVerificationCode();
                break;
            case R.id.btn_email_verification:
                hotwireUtil.hideKeyBoard(activity);
                // With showError true, an invalid code sets the field error and no request is
                // sent.
                if (isCodeValid(true)) {
                    verifyOtpCode();
                }
                break;
            case R.id.btn_change_email:
                openChangeEmailFragment();
                break;
        }
    }

    private void verifyOtpCode() {
        showProgressDialog();
        // The email comes from preferences, not from a field on this screen. The code is sent
        // untrimmed, exactly as isCodeValid measured it.
        JSONObject data = JsonRequests.dataEmailOtp(sharedPreference.getEmail(), mEtEmailVerificationCode.getText().toString());
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, activity,
                VERIFY_EMAIL_BY_OTP, data, VERIFY_OTP_CODE_REQUEST_ID, SetupEmailVerificationFragment.this, true, HotwireBaseResponse.class,
                getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
    }

    private void openChangeEmailFragment() {
        // Opens the change-email screen in a new ActivityWithEnableButton, passing the target
        // fragment's IDENTIFIER and the toolbar title as extras. This activity is not finished, so
        // onResume runs on return and picks up the new address.
        Intent intent = new Intent(activity, ActivityWithEnableButton.class);
        intent.putExtra("fragment_to_open", SetupChangeEmailFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", getString(R.string.change_email));
        startActivity(intent);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    // SUCCESS HANDLER
    public void onSuccess(HotwireBaseResponse jsonObject, int callerId) {
        // Every success clears the email-entered flag. Caller id 2 sets the verified status,
        // advances the first-login flow and shows a toast. Any other id, which in practice is 1
        // from sendVerificationCode, shows a dialog naming the address the code went to.
        hideProgressDialog();
        sharedPreference.setEmailEntered(false);
        if (callerId == VERIFY_OTP_CODE_REQUEST_ID) {
            sharedPreference.setEmailVerificationStatus(true);
            sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
            hotwireUtil.showCustomToast(activity, getString(R.string.verified), Toast.LENGTH_LONG);
        } else {
            hotwireUtil.createDialogNew(activity, callerId, this, activity.getString(R.string.email_sent),
                    getString(R.string.sent_verification_code) + " " + sharedPreference.getEmail() + ". " + getString(R.string.do_not_see_mail),
                    R.string.ok, 0, false).show();
        }
    }

    @Override
    public void onError(ErrorResponse error, int callerId) {
        // The error path also clears the email-entered flag before building the dialog.
        sharedPreference.setEmailEntered(false);
        hideProgressDialog();
        String title = activity.getString(R.string.alert);
        // The title defaults to the alert text. The message starts equal to it but is always
        // overwritten below, by the server message or by the generic error when there is no
        // response.
        String message = title;
        if (error != null) {
            message = error.getMessage(activity);
            String errorMessageKey = error.getMessageKey();
            // A null key is switched as an empty string, since switching on a null String throws.
            switch (errorMessageKey == null ? "" : errorMessageKey) {
                // Two known keys replace both the title and the message with specific text; any
                // other key, null included, keeps the alert title and the server message. For
                // example, key verification_code_expired gives the code-expired title and the
                // expired message.
                case "verification_code_expired":
                    title = getString(R.string.code_expired);
                    message = getString(R.string.expired_message);
                    break;
                case "unable_to_locate_verification_code":
                    title = getString(R.string.invalid_code_entered);
                    message = getString(R.string.check_email) + " " + sharedPreference.getEmail() + " " + getString(R.string.find_code);
                    break;
            }
        } else {
            message = activity.getString(R.string.server_response_error_msg);
        }
        Dialog dialog = hotwireUtil.createDialogNew(activity, callerId, this, title, message, R.string.ok, 0, false);
        // Skips showing the dialog when the activity is finishing, so no dialog window is added to
        // an activity that is going away.
        if (!activity.isFinishing()) dialog.show();
    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is removed; no message is shown.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int id, DialogInterface dialog) {
        dialog.dismiss();
        // Only the sign-out confirmation uses id 99; result dialogs are just dismissed. Sign-out
        // clears the stored ebs location, logs out, finishes this activity and restarts login.
        if (id == DIALOG_ID_SIGN_OUT) {
            common_class commonClass = new common_class(activity.getApplicationContext());
            commonClass.setebsLoc("");
            userLoginInterface.attemptLogout();
            activity.finish();
            userLoginInterface.attemptLogin(true);
        }
    }

    @Override
    public void onNegativeButtonClick(int id, DialogInterface dialog) {
        dialog.dismiss();
    }
}
