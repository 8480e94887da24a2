package com.cyvafen.fision.fragment.forgotlogin;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The EmailForgotLoginFragment class represents the email fragment of forgot flow
 * use to provide the email id functionality to fetch user credentials.
 */
public class EmailForgotLoginFragment extends BaseFragment implements
        View.OnClickListener, HotwireNetworkResponseListener,
        DialogButtonListener, EmailVerificationFragmentPop {

    /**
     * This constant to start the request for the send user name by user's
     * registered email
     */
    private final int sendUsernameRequestId = 1;

    /**
     * This constant to start the request for the send password reset otp by email
     * registered email.
     */
    private final int sendPasswordResetOtpRequestId = 2;

    /**
     * This constant to use to distinguish the dialog callerId.
     */
    private final int dialogIdForRedirectToLogin = 3;

    /**
     * This constant to use to distinguish the request callerId.
     */
    private static final int ERROR_CODE_REQUEST_ID = 4;

    /**
     * This variable is used to store the intance of the Edittext
     */
    private EditText mEtEmail;

    /**
     * This variable is used to store and access the instance of the Button.
     */
    private Button mBtnEmail;

    /**
     * This variable is used to store the username value string.
     */
    private String mUserName = "";

    /**
     * This variable is used to store and access the instance of the Dialog.
     */
    private Dialog dialog;
    private TextInputLayout mInputLayoutUsername;
    private TextInputLayout mInputLayoutEmail;
    private EditText mEtUsername;

    /**
     * This method is used to create the view. This method has overridden.
     *
     * @param inflater           object to inflate the layout view.
     * @param container          object of view group
     * @param savedInstanceState instance of the last state of the fragment.
     * @return The root view of this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_forgot_login,
                container, false);
        // If the "Username" argument is missing, getString returns null and mUserName becomes
        // null, so later calls to trim on it would fail.
        if (getArguments() != null) {
            mUserName = getArguments().getString("Username");
        }
        initViews(view);
        return view;
    }

    /**
     * This method is used to initialize the view objects.
     *
     * @param view The root view of this fragment.
     */
    private void initViews(View view) {
        mEtUsername = view.findViewById(R.id.et_username);
        mInputLayoutUsername = view.findViewById(R.id.input_layout_username);
        TextView tvEmailInst = view.findViewById(R.id.tv_email_inst);
        mInputLayoutEmail = view.findViewById(R.id.input_layout_email);
        mBtnEmail = view.findViewById(R.id.btn_email);
        PushDownAnim.setPushDownAnimTo(mBtnEmail);
        mBtnEmail.setOnClickListener(this);
        // The button starts disabled and is turned on only by the text watchers once the input is
        // valid.
        mBtnEmail.setEnabled(false);
        TextView header = view.findViewById(R.id.tv_header);
        if (hotwireUtil.getFlowName().equals("forgot_login_password_flow")) {
            tvEmailInst.setText(activity.getString(R.string.recover_account_email));
            mBtnEmail.setText(R.string.email_me_now);
            tvEmailInst.setText(R.string.email_me_note_text);
            header.setText(R.string.enter_account_info);
            mEtUsername.setVisibility(View.VISIBLE);
            mInputLayoutUsername.setVisibility(View.VISIBLE);
            // After every change, the watcher re-checks the username length, and that check also
            // turns the button on when the email is valid too. mUserName is copied, trimmed, after
            // each change.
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
                    mUserName = s.toString().trim();
                }
            });
            isUsernameValid(false);
            // The username field allows at most 32 characters.
            setEditTextMaxLength(mEtUsername, 32);
        } else if (hotwireUtil.getFlowName().equals("forgot_login_username_flow")) {
            tvEmailInst.setText(R.string.username_email_page_note);
            mBtnEmail.setText(R.string.email_me_now);
            mInputLayoutUsername.setVisibility(View.GONE);
            mEtUsername.setVisibility(View.GONE);

        }
        mEtEmail = view.findViewById(R.id.et_email);
        if (hotwireUtil.getFlowName().equals("forgot_login_username_flow")) {
            mEtEmail.requestFocus();
        }
        // The email field allows at most 90 characters.
        setEditTextMaxLength(mEtEmail, 90);
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the email field never shows an error; it only turns the button on or
                // off. In the password flow this checks the email alone, so a valid email can turn
                // the button on even while the username is still too short.
                mBtnEmail.setEnabled(isEmailValid(false));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtEmail.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard Done action runs the same checks as a tap on the button, even while
                // the button is disabled.
                mBtnEmail.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * This method is used to validate the email address. This method is private.
     * It can only be accessed from this class.
     *
     * @return whether the entered email address is valid.
     */
    private boolean isEmailValid(boolean showErrorMessage) {
        boolean isValidEmail = false;
        // The address is trimmed before it is matched against the platform email pattern, and
        // callers send the trimmed text.
        if (Patterns.EMAIL_ADDRESS.matcher(mEtEmail.getText().toString().trim()).matches()) {
            mInputLayoutEmail.setError(null);
            isValidEmail = true;
        } else {
            if (showErrorMessage) {
                mInputLayoutEmail.setError(activity.getString(R.string.invalid_email));
                hotwireUtil.showKeyBoard(activity, mEtEmail);
            }
        }
        return isValidEmail;
    }

    /**
     * Shows the keyboard for the username field once the activity is created.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs in every flow; in the username flow the username field is hidden, and the
        // email field has already asked for focus.
        hotwireUtil.showKeyBoard(activity, mEtUsername);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_email:
                // In the username flow only the email is checked, so the inner else branch here
                // never runs. Any flow other than the username flow needs both a valid email and a
                // valid username.
                if (hotwireUtil.getFlowName().equals("forgot_login_username_flow")) {
                    if (isEmailValid(true)) {

                        hotwireUtil.hideKeyBoard(activity);
                        if (hotwireUtil.getFlowName().equals("forgot_login_username_flow")) {
                            sendUsernameViaEmail(mEtEmail.getText().toString().trim());
                        } else {
                            sendPasswordResetOtpViaEmail(mEtEmail.getText().toString().trim(), mUserName.trim());
                        }
                    }
                } else {
                    if (isEmailValid(true) && isUsernameValid(true)) {
                        hotwireUtil.hideKeyBoard(activity);
                        if (hotwireUtil.getFlowName().equals("forgot_login_username_flow")) {
                            sendUsernameViaEmail(mEtEmail.getText().toString().trim());
                        } else {
                            sendPasswordResetOtpViaEmail(mEtEmail.getText().toString().trim(), mUserName.trim());
                        }
                    }
                }
            // Without a break, the email case falls through to the default case, which only
            // breaks, so the result is the same.
            default:
                break;
        }
    }

    /**
     * This method is sending the username via email on the registered email id.
     *
     * @param email email id in string format.
     */
    private void sendUsernameViaEmail(String email) {

        JSONObject data = JsonRequests.dataEmailLanguageUserName(email,sharedPreference.getLanguage());

        // Request id 1 here is sendUsernameRequestId; onSuccess uses it to pick which dialog to
        // show.
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST,
                activity,
                RECOVER_USERNAME_BY_EMAIL_URL,
                data,
                sendUsernameRequestId,
                this,
                true,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference);
        // The progress dialog is hidden again in onSuccess, onError or onNOInternet.
        showProgressDialog();
        request.executeToServer();

    }

    /**
     * This method is sending the otp(one time password) on the registered email id.
     *
     * @param email    email id in string format.
     * @param username username of the account.
     */
    private void sendPasswordResetOtpViaEmail(String email, String username) {
        JSONObject data = JsonRequests.dataEmailLanguageForgotPass(email, sharedPreference.getLanguage(), username);

        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST,
                activity,
                EMAIL_OTP_FOR_PASSWORD_RESET_URL,
                data,
                sendPasswordResetOtpRequestId,
                this,
                true,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    /**
     * This method is overridden method of the base fragment class to handle
     * the success response.
     *
     * @param jsonObject receives the base response as a argument.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        //// do nothing
    }

    /**
     * This method is overridden method of the base fragment class to handle
     * the success response and pass the callerId to distinguish the request.
     *
     * @param jsonObject receives the base response as a first argument.
     * @param callerId   used to distinguish the request.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int callerId) {
        hideProgressDialog();
        // The typed email is saved before the dialogs are built, because the message text reads it
        // back from preferences.
        sharedPreference.setEmail(mEtEmail.getText().toString().trim());
        sharedPreference.setCustomerEmail(mEtEmail.getText().toString().trim());

        if (callerId == sendUsernameRequestId) {
            // Confirming this dialog (id 3) calls attemptLogin and finishes the activity.
            dialog = hotwireUtil.createDialog(
                    activity,
                    dialogIdForRedirectToLogin,
                    EmailForgotLoginFragment.this,
                    activity.getString(R.string.email_sent),
                    getString(R.string.sent_user_name_new) +
                            " " +
                            sharedPreference.getEmail() +
                            ". \n \n"+
                            getString(R.string.do_not_see_mail),

                    R.string.ok,
                    0,
                    false
            );
            dialog.show();
            addFabricEvent(mEtEmail.getText().toString().trim(),
                    "success");

        } else if (callerId == sendPasswordResetOtpRequestId) {
            String title = activity.getString(R.string.email_sent);
            String message = getString(R.string.sent_verification_code) +
                    " " +
                    sharedPreference.getEmail() +
                    "\n\n" +
                    getString(R.string.do_not_see_mail);
            // Dialog id 2 sends the user on to the email code screen in onPositiveButtonClick.
            dialog = hotwireUtil.createDialog(activity,
                    2,
                    EmailForgotLoginFragment.this,
                    title,
                    message,
                    R.string.ok,
                    0,
                    false);
            dialog.show();
            addFabricEventResetPassword(mUserName.trim(),
                    mEtEmail.getText().toString().trim(), "true");
        }
    }

    /**
     * This method is used to add the params and send to the backend using
     * the fabric API
     *
     * @param username username entered by the user
     * @param email    returns string email
     * @param status   whether request success or error
     */
    private void addFabricEventResetPassword(String username, String email, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Username", username);
        // The email goes under the "Mobile" key; analytics readers of this event see it under that
        // name.
        params.put("Mobile", email);
        params.put("Success", status);
        FabricIOUtils.logCustomEvent(activity, "Account_Reset_Password_with_Email", params);

    }

    /**
     * This method is opening one time pin fragment
     */
    private void openEMailVerificationFragment() {
        EmailVerificationForgotLoginFragment emailVerificationForgotLoginFragment = new EmailVerificationForgotLoginFragment();
        // The trimmed username is saved so the code screen can read it from preferences.
        sharedPreference.setUserName(mUserName.trim());
        // The code screen gets this fragment as its listener, so it can call fragmentPop to pop
        // the back stack.
        emailVerificationForgotLoginFragment.setListener(this);
        fragmentChangeListener.onFragmentChange(emailVerificationForgotLoginFragment, true, activity.getString(R.string.reset_password));
    }

    /**
     * This method is overridden method of the base fragment class to handle
     * the error response and show it in a dialog.
     *
     * @param os4bErrorBase is the error response of the request.
     * @param callerId      used to distinguish the request.
     */
    @Override
    public void onError(ErrorResponse os4bErrorBase, int callerId) {
        hideProgressDialog();
        String title = getString(R.string.alert);
        String message = os4bErrorBase.getMessage(activity);
        String errorKey = os4bErrorBase.getMessageKey();
        // A switch on a String throws if getMessageKey returns null. Unknown keys keep the server
        // message under a generic alert title.
        switch (errorKey) {
            case "user_not_found":
                title = getString(R.string.user_not_found_str);
                message = getString(R.string.error_invalid_email);
                // Here the username is logged untrimmed, unlike in the success path.
                addFabricEventResetPassword(mUserName,
                        mEtEmail.getText().toString().trim(), "false");

                break;

            case "user_not_found_by_email":
                title = getString(R.string.user_not_found_str);
                message = getString(R.string.error_invalid_email_new);
                addFabricEvent(mEtEmail.getText().toString().trim(),
                        "false");
                break;

            default:
                break;
        }
        dialog = hotwireUtil.createDialog(
                activity,
                ERROR_CODE_REQUEST_ID,
                EmailForgotLoginFragment.this,
                title,
                message,
                R.string.ok,
                0,
                false
        );
        dialog.show();
    }

    /**
     * This method is overridden method of the base fragment class to handle
     * the in data if NO Internet Connection
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * This method is used to handle the positive button click event by
     * this fragment.
     *
     * @param dialogId callerID of the dialog.
     */
    @Override
    public void onPositiveButtonClick(int dialogId) {
        // This assumes a dialog has already been created and stored in the dialog field; the id
        // tells which one it was.
        dialog.dismiss();
        switch (dialogId) {
            case 2:
                openEMailVerificationFragment();
                break;
            case dialogIdForRedirectToLogin:
                userLoginInterface.attemptLogin(true);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * This method is handle the negative button click event by this fragment.
     *
     * @param dialogId callerID of the dialog.
     */
    @Override
    public void onNegativeButtonClick(int dialogId) {
        dialog.dismiss();
    }


    /**
     * This method is used to log the username recovery by email event
     * using the fabric API.
     *
     * @param emailId email entered by the user.
     * @param status  whether request success or error.
     */
    private void addFabricEvent(String emailId, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Email", emailId);
        params.put("Success", status);
        FabricIOUtils.logCustomEvent(activity, "Account_Recover_Username_with_Email", params);
    }

    /**
     * The username counts as valid at four trimmed characters or more. When it is valid and the
     * email is also valid, this turns the button on; when it is too short, it always turns the
     * button off. Errors are shown only when asked, and an empty field gets its own message.
     */
    private boolean isUsernameValid(final boolean isErrorMessage) {
        final int minPinLength = 4;
        if (mEtUsername.getText().toString().trim().length() >= minPinLength) {
            mInputLayoutUsername.setError(null);
            if (isEmailValid(false)) {
                mBtnEmail.setEnabled(true);
            }
            return true;
        } else {
            if (isErrorMessage) {
                if (mEtUsername.getText().toString().equals("")) {
                    mInputLayoutUsername.setError(activity.getString(R.string.please_enter_username));
                } else {
                    mInputLayoutUsername.setError(activity.getString(R.string.invalid_username));
                }
                hotwireUtil.showKeyBoard(activity, mEtUsername);
            }
            mBtnEmail.setEnabled(false);
        }
        return false;
    }

    @Override
    public void fragmentPop() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

}
