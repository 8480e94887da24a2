/*
 * Collects a mobile number, plus a username in the password flow, and asks the server to text a
 * username, text a password-reset code, or place a call with that code. The flow name from
 * hotwireUtil, checked in initViews, onClick and isUsernameValid, decides the labels, whether the
 * username field shows and which request is sent. The MAKE_CALL argument switches the password
 * flow from text to call. Request ids double as dialog ids, so onPositiveButtonClick knows whether
 * to return to login or open the verification screen.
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
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class MobileNumberForgotLoginFragment extends BaseFragment implements View.OnClickListener,
        HotwireNetworkResponseListener, DialogButtonListener {

    private TextInputLayout mInputLayoutMobileNumber;
    private EditText mEtMobileNumber;
    private Button mBtnMobileNumber;
    private TextInputLayout mInputLayoutUsername;
    private EditText mEtUsername;

    /**
     * Ids 1, 2 and 4 tag requests, and 3 tags only the dialog shown after a username is sent. All
     * four must stay distinct because onPositiveButtonClick tests dialog ids against them; error
     * dialogs use 0, which matches none of them.
     */
    private final int sendUsernameRequestId = 1;
    private final int sendPasswordResetOtpRequestId = 2;
    private final int goToLoginDialogId = 3;
    /**
     * Holds the latest dialog so the button callbacks can dismiss it; each new dialog replaces it.
     */
    private Dialog dialog;
    /**
     * Starts from the "Username" argument. In the password flow it is overwritten with the trimmed
     * field text after every edit, and it is trimmed again when sent or passed on.
     */
    private String mUserName;
    /**
     * Read from the MAKE_CALL argument; true turns the password flow's submit into a call request
     * and is passed on to the verification screen.
     */
    boolean mISMakeCall = false;
    private final int callMeRequestId = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the flag is already set when initViews picks the
        // button label.
        if (getArguments() != null && getArguments().containsKey("MAKE_CALL")) {
            this.mISMakeCall = getArguments().getBoolean("MAKE_CALL", false);
        }
    }

    public MobileNumberForgotLoginFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_mobile_number_forogt_login, container, false);
        if (getArguments() != null) {
            this.mUserName = getArguments().getString("Username");
        }
        initViews(myView);
        return myView;
    }

    private void initViews(View myView) {
        TextView tvInst = myView.findViewById(R.id.tv_mobile_number_inst);
        mInputLayoutMobileNumber = myView.findViewById(R.id.input_layout_mobile_number);
        mEtMobileNumber = myView.findViewById(R.id.et_mobile_number);
        mBtnMobileNumber = myView.findViewById(R.id.btn_mobile_number);
        PushDownAnim.setPushDownAnimTo(mBtnMobileNumber);
        mBtnMobileNumber.setOnClickListener(this);
        mBtnMobileNumber.setEnabled(false);
        mEtUsername = myView.findViewById(R.id.et_username);
        mInputLayoutUsername = myView.findViewById(R.id.input_layout_username);

        // The flow name is compared as an exact string; a name that matches neither branch leaves
        // these views as inflated.
        if (hotwireUtil.getFlowName().equals("forgot_login_password_flow")) {
            TextView tvheader = myView.findViewById(R.id.tv_header);
            tvheader.setText(R.string.enter_account_info);
            tvInst.setText(activity.getString(R.string.mobile_number_forgot_inst));
            mBtnMobileNumber.setText(R.string.text_me_now);
            mInputLayoutUsername.setVisibility(View.VISIBLE);
            mEtUsername.setVisibility(View.VISIBLE);
            // Caps the username at 32 characters; isUsernameValid requires at least 4.
            setEditTextMaxLength(mEtUsername, 32);
            if (mISMakeCall) {
                mBtnMobileNumber.setText(R.string.call_me_now);
                tvInst.setText(R.string.will_call);
            }
            mEtUsername.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    isUsernameValid(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps mUserName in step with the field, without leading or trailing spaces.
                    mUserName = s.toString().trim();
                }
            });
            // Runs once against the starting text so the button begins disabled without showing an
            // error.
            isUsernameValid(false);
        } else if (hotwireUtil.getFlowName().equals("forgot_login_username_flow")) {
            mInputLayoutUsername.setVisibility(View.GONE);
            mEtUsername.setVisibility(View.GONE);
            tvInst.setText(activity.getString(R.string.recover_username_inst));
            mBtnMobileNumber.setText(R.string.text_me_now);
            // This second setText replaces the one just above, so username_page_note is the text
            // that shows.
            tvInst.setText(R.string.username_page_note);
        }

        // The formatter receives the field through a WeakReference, so that reference alone does
        // not keep the EditText alive.
        WeakReference<EditText> editTextWeakReference = new WeakReference<>(mEtMobileNumber);
        mEtMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(editTextWeakReference));
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button needs both checks. Passing true for the username shows its error
                // while the number is typed, and isUsernameValid returns true straight away
                // outside the password flow.
                mBtnMobileNumber.setEnabled(isMobileNumberValid(false) && isUsernameValid(true));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The Done action reuses the button's click path and marks the action as handled.
        mEtMobileNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnMobileNumber.performClick();
                return true;
            }

            return false;
        });

    }

    /**
     * Counts every character in the field, formatting included. For example, "(555) 123-4567" has
     * 14 characters and passes, while the bare digits "5551234567" have 10 and fail. With
     * showError, a failure sets the error and reopens the keyboard.
     */
    private boolean isMobileNumberValid(boolean showError) {
        int numberLength = mEtMobileNumber.getText().toString().length();
        if (numberLength != 14) {
            if (showError) {
                mInputLayoutMobileNumber.setError(activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
            }

            return false;
        } else {
            mInputLayoutMobileNumber.setError(null);
            return true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the keyboard on the username field once the view exists.
        hotwireUtil.showKeyBoard(activity, mEtUsername);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        try {
            hideProgressDialog();
            // Each success first stores the number with non-digits removed; the dialogs below that
            // read getPhone come after this store.
            this.sharedPreference.setPhone(this.hotwireUtil.removeNonNumericChars(this.mEtMobileNumber.getText().toString()));

            if (requestId == callMeRequestId) {
                // The call dialog keeps callMeRequestId as its id, which onPositiveButtonClick
                // maps to the verification screen.
                this.dialog = this.hotwireUtil.createDialog(activity, requestId, this, getString(R.string.calling_now), getString(R.string.we_are_calling) + " " + this.sharedPreference.getPhone() + " " + getString(R.string.verification_code_string), R.string.ok, 0, false);
                this.dialog.show();
            } else if (requestId == sendUsernameRequestId) {
                // Uses goToLoginDialogId instead of the request id, so OK here leads back to login
                // rather than to verification.
                this.dialog = this.hotwireUtil.createDialog(activity, goToLoginDialogId, this, activity.getString(R.string.text_message_sent), getString(R.string.sent_user_name_new) + " " + this.sharedPreference.getPhone() + ". " + getString(R.string.take_2_minutes), R.string.ok, 0, false);
                this.dialog.show();

                addFabricEventRecoverUsername(mEtMobileNumber.getText().toString().trim(), "true");

            } else if (requestId == sendPasswordResetOtpRequestId) {
                // This message shows the field text as typed, formatting included, while the other
                // two dialogs show the stored phone value.
                this.dialog = this.hotwireUtil.createDialog(activity, requestId, this, activity.getString(R.string.text_message_sent), activity.getString(R.string.sent_verification_code) + " " + this.mEtMobileNumber.getText().toString() + ". " + getString(R.string.take_2_minutes), R.string.ok, 0, false);
                this.dialog.show();

                addFabricEventResetPassword(mUserName, mEtMobileNumber.getText().toString().trim(), "true");
            }
        } catch (Exception e) {
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        try {
            hideProgressDialog();
            String title = getString(R.string.alert);
            // Starts empty so that a null errorResponse still reaches the switch.
            String key = "";
            if (errorResponse != null) {
                errorResponse.getMessage(activity);
                key = errorResponse.getMessageKey();
            }
            String content;
            // Four known keys get their own titles and bodies. Only user_not_found and
            // user_not_found_by_phone also log a failure event, each to the event for its own
            // flow.
            switch (key) {
                case "user_not_found":
                    title = getString(R.string.user_not_found_str);
                    content = getString(R.string.user_not_found_body_str);

                    addFabricEventResetPassword(mUserName, mEtMobileNumber.getText().toString().trim(), "false");
                    break;
                case "mobilePhone_expected_10_characters":
                    title = getString(R.string.invalid_mobile_number);
                    content = getString(R.string.mobilePhone_expected_10_characters_new);
                    break;
                case "invalid_phone_number":
                    title = getString(R.string.invalid_mobile_number);
                    // The typed number, formatting included, is inserted into the message through
                    // String.format.
                    content = String.format(getResources().getString(R.string.invalid_mobile_numer_str), this.mEtMobileNumber.getText().toString());
                    break;
                case "user_not_found_by_phone":
                    title = getString(R.string.user_not_found_str);
                    content = getString(R.string.user_not_found_by_phone_new_msg);
                    addFabricEventRecoverUsername(mEtMobileNumber.getText().toString().trim(), "false");
                    break;
                default:
                    // An unknown key becomes the dialog title, with the server message as the
                    // body.
                    title = Objects.requireNonNull(errorResponse).getMessageKey();
                    content = errorResponse.getMessage(getActivity());
                    break;
            }

            // Error dialogs use id 0, which matches no branch in onPositiveButtonClick, so OK only
            // dismisses them.
            this.dialog = this.hotwireUtil.createDialog(activity, 0, MobileNumberForgotLoginFragment.this, title, content, R.string.ok, 0, false);
            this.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is removed; no message is shown for a missing connection.
        hideProgressDialog();
    }

    /**
     * Logs the outcome of username recovery through FabricIOUtils, with the trimmed number as
     * typed and "true" or "false" as text.
     */
    private void addFabricEventRecoverUsername(String mobileNumber, String isMobileValid) {
        HashMap<String, String> productAttrib = new HashMap<>();

        productAttrib.put("Mobile", mobileNumber);
        productAttrib.put("Success", isMobileValid);

        FabricIOUtils.logCustomEvent(activity, "Account_Recover_Username_with_Mobile", productAttrib);
    }

    /**
     * Same as the recovery event, but also records the username under its own key; called on
     * success and on user_not_found.
     */
    private void addFabricEventResetPassword(String userName, String mobileNumber, String isMobileValid) {
        HashMap<String, String> productAttrib = new HashMap<>();

        productAttrib.put("Username", userName);
        productAttrib.put("Mobile", mobileNumber);
        productAttrib.put("Success", isMobileValid);

        FabricIOUtils.logCustomEvent(activity, "Account_Reset_Password_with_Mobile", productAttrib);
    }

    @Override
    public void onClick(View v) {
        // btn_mobile_number is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.btn_mobile_number:
                hotwireUtil.hideKeyBoard(activity);
                // Validation with errors runs first; an invalid number stops here with the error
                // shown.
                if (isMobileNumberValid(true)) {
                    // The username flow texts the username. Any other flow counts as password
                    // reset and either calls or texts a code, depending on mISMakeCall.
                    if (hotwireUtil.getFlowName().equals("forgot_login_username_flow")) {
                        sendUsernameViaSms(mEtMobileNumber.getText().toString());
                    } else {
                        try {
                            if (mISMakeCall) {
                                callMe(mEtMobileNumber.getText().toString());
                            } else {
                                sendPasswordResetOtpViaMobile(mEtMobileNumber.getText().toString(), mUserName.trim());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
        }
    }

    private void sendUsernameViaSms(String phoneNUmber) {

        // Only this request strips non-digits before sending, and it sends the username slot
        // empty.
        JSONObject params = JsonRequests.dataMobileLanguage(hotwireUtil.removeNonNumericChars(phoneNUmber), sharedPreference.getLanguage(), "");
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST,
                activity, RECOVER_USERNAME_BY_MOBILE_URL, params, sendUsernameRequestId,
                this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        networkRequest.executeToServer();
    }

    private void sendPasswordResetOtpViaMobile(String phoneNUmber, String userName) {
        try {
            // Sends the number as typed in the field, formatting included, along with the stored
            // language.
            JSONObject params = JsonRequests.dataMobileLanguage(phoneNUmber, sharedPreference.getLanguage(), userName);
            HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity,
                    MOBILE_OTP_FOR_PASSWORD_RESET_URL, params, sendPasswordResetOtpRequestId,
                    this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
            showProgressDialog();
            networkRequest.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Dismisses first, then routes by dialog id. The username-sent dialog attempts login and
     * finishes the activity, the reset-code and call dialogs open verification, and any other id
     * ends with the dismissal.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        try {
            dialog.dismiss();

            if (callerId == goToLoginDialogId) {
                userLoginInterface.attemptLogin(true);
                activity.finish();
            } else if (callerId == sendPasswordResetOtpRequestId || callerId == callMeRequestId) {
                openMobileVerificationFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMobileVerificationFragment() {
        MobileNumberVerificationForgotLoginFragment fragment = new MobileNumberVerificationForgotLoginFragment();

        Bundle bundle = new Bundle();
        // mUserName must be non-null here because trim() is called on it. The call flag is
        // forwarded so the next screen knows which method was used.
        bundle.putString("Username", mUserName.trim());
        bundle.putBoolean("MAKE_CALL", mISMakeCall);
        fragment.setArguments(bundle);

        fragmentChangeListener.onFragmentChange(fragment, true, getString(R.string.reset_password));


    }

    @Override
    public void onNegativeButtonClick(int callerId) {
        this.dialog.dismiss();
    }

    private void callMe(String phoneNUmber) {
        // Unlike the other senders, this one shows progress before building the request and uses
        // hotwireUtil's system language instead of the stored language. The number goes as typed
        // and the username untrimmed.
        showProgressDialog();
        JSONObject params = JsonRequests.DataPhoneLanguage(phoneNUmber, mUserName, hotwireUtil.getSystemLanguage());
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, this.activity, OTP_CALL_FOR_PASSWORD_RESET, params, callMeRequestId, this, true,
                HotwireBaseResponse.class, getClass().getSimpleName(), this.sharedPreference);
        request.executeToServer();

    }

    /**
     * Required by HotwireNetworkResponseListener; responses are handled in the overload that
     * carries a request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Outside the password flow no username is needed, so it counts as valid. Otherwise a trimmed
     * length under 4 fails: "  ab " trims to "ab" and fails, while "abcd" passes. With showError,
     * an empty field gets please_enter_username; any other short value, including spaces only,
     * gets invalid_username.
     */
    private boolean isUsernameValid(boolean showError) {
        if (!hotwireUtil.getFlowName().equals("forgot_login_password_flow")) {
            return true;
        }
        int usernameLength = mEtUsername.getText().toString().trim().length();
        if (usernameLength < 4) {
            if (showError) {
                if (mEtUsername.getText().toString().equals("")) {
                    mInputLayoutUsername.setError(activity.getString(R.string.please_enter_username));
                } else {
                    mInputLayoutUsername.setError(activity.getString(R.string.invalid_username));
                }

                hotwireUtil.showKeyBoard(activity, mEtUsername);
            }

            // Besides returning false, this disables the button directly, so the username watcher
            // can block submission without the number watcher running.
            mBtnMobileNumber.setEnabled(false);
            return false;
        } else {
            mInputLayoutUsername.setError(null);

            // A valid username enables the button only if the number is also valid, matching the
            // combined check in the number watcher.
            if (isMobileNumberValid(false)) {
                mBtnMobileNumber.setEnabled(true);
            }
            return true;
        }
    }
}
