/*
 * Lets a user prove ownership of a mobile number, home phone or email by typing a six-digit code,
 * and can ask the server to send the code again. onCreate reads the screen mode and the contact
 * value from the arguments. onCreateView builds the views, and onResume writes the instruction
 * text for the current mode. Each click starts a HotwireNetworkRequest tagged with an integer
 * request id. The result comes back through onSuccess or onError with that id, which decides
 * whether to show a dialog or finish the activity. The fields mScreenMode and mContent are shared
 * by the request builders and every message, so they must be set in onCreate before any click.
 */
package com.cyvafen.fision.fragment.verify_ownership;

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
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.OwnershipOtpVerificationResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class VerifyOwnershipPhoneEmailCodeVerification extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {
    /**
     * The verify button is enabled only while the code field holds exactly six characters;
     * isCodeValid toggles it on each edit.
     */
    private Button mBtnVerificationCode;
    private Button sendCode;
    private EditText mEtVerificationCode;
    /**
     * Holds the phone number or email being verified. Any value without "@" is normalized with
     * HotwireUtil.getValidNumber in onCreate; an email is kept as given.
     */
    private String mContent;
    /**
     * The request ids are passed to each HotwireNetworkRequest and come back as requestId in
     * onSuccess and onError. onError also reuses them as dialog ids.
     */
    private final int verifyOtpRequestId = 1;
    private final int sendVerificationCodeToMobileRequestId = 2;
    private final int callMeRequestID = 3;
    private final int sendVerificationCodeToEmailRequestId = 4;
    private final int VerifyLinkAccount = 5;
    private final int accountLinkedDialogId = 6;
    /**
     * Stays "" when no mode argument is given. Then onResume shows the placeholder text, the
     * send-code button does nothing, and a verified OTP records verifiedBy 3.
     */
    private String mScreenMode = "";
    private TextInputLayout mInputLayoutVerificationCode;
    private String customer_number;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so mScreenMode, mContent and
        // customer_number need not be read again.
        setRetainInstance(true);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mScreenMode = mBundle.getString("mode_of_screen", "");
            mContent = mBundle.getString("content", "");
            customer_number = mBundle.getString("", "");
            // A value containing "@" is treated as an email and left untouched; anything else goes
            // through phone-number normalization.
            if (mContent != null && !mContent.contains("@"))
                mContent = HotwireUtil.getValidNumber(mContent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already assigned mEtVerificationCode by this point, so the keyboard can
        // open on the code field.
        hotwireUtil.showKeyBoard(activity, mEtVerificationCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks the view up through the activity rather than the inflated root, so the fragment's
        // view must already be attached.
        TextView tvInst = (TextView) activity.findViewById(R.id.tv_verification_inst);

        // Each known mode relabels the send button and builds "<intro> <mContent>. <six-digit
        // prompt>". Only the fallback branch uses a format placeholder for mContent.
        if ("home_phone".equals(mScreenMode)) {
            sendCode.setText(getString(R.string.send_code_again));
            tvInst.setText(activity.getString(R.string.we_are_calling).concat(" ")
                    .concat(mContent).concat(".").concat(" ")
                    .concat(activity.getString(R.string.please_enter_the_six_digit_verification)));

        } else if ("mobile".equals(mScreenMode)) {
            sendCode.setText(getString(R.string.send_code_again));
            tvInst.setText(activity.getString(R.string.we_sent_a_text).concat(" ")
                    .concat(mContent).concat(".").concat(" ")
                    .concat(activity.getString(R.string.please_enter_the_six_digit_verification)));

        } else if ("email".equals(mScreenMode)) {
            sendCode.setText(getString(R.string.send_code_again));
            tvInst.setText(activity.getString(R.string.enter_sent_an_email_to).concat(" ")
                    .concat(mContent).concat(".").concat(" ")
                    .concat(activity.getString(R.string.please_enter_the_six_digit_verification)));

        } else {
            tvInst.setText(String.format(activity.getString(R.string.enter_the_6_digit_code_placeholder), mContent));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_verifyownerhip_phone_email_code_verification, container, false);
        initViews(root);
        addFabricEvent();
        // The code field starts empty, so verifying stays blocked until the text watcher sees six
        // characters.
        mBtnVerificationCode.setEnabled(false);
        return root;
    }

    private void initViews(View v) {

        Button btnSwitchMethod = (Button) v.findViewById(R.id.btn_switch_method);
        btnSwitchMethod.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnSwitchMethod);

        sendCode = (Button) v.findViewById(R.id.btn_send_code);
        sendCode.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(sendCode);

        mInputLayoutVerificationCode = (TextInputLayout) v.findViewById(R.id.input_layout_verification_code);
        mBtnVerificationCode = (Button) v.findViewById(R.id.btn_verification_code);
        mBtnVerificationCode.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnVerificationCode);

        mEtVerificationCode = (EditText) v.findViewById(R.id.et_verification_code);
        mEtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs without an error message on every keystroke. Typing the fifth character
                // leaves the button disabled, the sixth enables it, and a seventh disables it
                // again.
                isCodeValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's Done action goes through the verify button's click handling, so the
        // length check and its error message apply here too.
        mEtVerificationCode.setOnEditorActionListener((v1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnVerificationCode.performClick();
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Counts characters only, so six letters pass as well as six digits. With showErrorMsg true, a
     * wrong length shows the invalid-code error and reopens the keyboard; a valid length clears
     * any earlier error.
     */
    private boolean isCodeValid(boolean showErrorMsg) {
        if (mEtVerificationCode.getText().toString().length() != 6) {
            if (showErrorMsg) {
                mInputLayoutVerificationCode.setError(activity.getString(R.string.invalid_code));
                hotwireUtil.showKeyBoard(activity, mEtVerificationCode);
            }
            mBtnVerificationCode.setEnabled(false);
            return false;
        } else {
            mInputLayoutVerificationCode.setError(null);
            mBtnVerificationCode.setEnabled(true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                hotwireUtil.hideKeyBoard(activity);
                // An empty or unknown mode matches no case, so the send-code button only hides the
                // keyboard.
                switch (mScreenMode) {
                    case "mobile":

                        sendVerificationCodeToMobile();
                        break;
                    case "home_phone":
                        callForVerificationCode();
                        break;
                    case "email":
                        sendVerificationCodeToEmail();
                        break;
                }

                break;
            case R.id.btn_verification_code:
                if (isCodeValid(true)) {
                    hotwireUtil.hideKeyBoard(activity);
                    // A stored flag chooses the path. When it is false, the code is checked as an
                    // ownership OTP; when it is true, it is checked as a link-account PIN.
                    if (!sharedPreference.getLinkCustomerNumberCheck()) {
                        verifyOtpCode();
                    } else {
                        CallLinkToAccount();
                    }
                }
                break;

            case R.id.btn_switch_method:
                // Sets the application-wide switch flag, then queues one pop for each back stack
                // entry counted beforehand. This returns to the bottom of the fragment stack.
                HotwireApplication.getInstance().setSwitchBtnState(true);
                FragmentManager mFragmentManager = getFragmentManager();
                int backStackCount = Objects.requireNonNull(mFragmentManager).getBackStackEntryCount();
                for (int i = 0; i < backStackCount; i++) {
                    mFragmentManager.popBackStack();
                }
                break;
        }
    }

    private void verifyOtpCode() {
        showProgressDialog();
        // Sends the typed code with mContent exactly as normalized in onCreate.
        JSONObject jsonObjectContent = JsonRequests.dataOtpContent(mEtVerificationCode.getText().toString(), mContent);
        HotwireNetworkRequest verifyOtpCodeNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_OWNERSHIP_OTP, jsonObjectContent, verifyOtpRequestId, this, true, OwnershipOtpVerificationResponse.class, getClass().getSimpleName(), sharedPreference);
        verifyOtpCodeNetworkRequest.executeToServer();
    }

    private void CallLinkToAccount() {
        if (sharedPreference.getLinkCustomerNumberCheck()) {
            customer_number = sharedPreference.getLinkCustomerNumber();
        } else {
            customer_number = HotwireApplication.getInstance().getSignUpUser().getCustomerNumber();
        }
        // Removes brackets, parentheses, braces, spaces and hyphens but keeps other symbols. For
        // example, "(234) 567-8900" becomes "2345678900" and "+1 234" becomes "+1234".
        String content = mContent.replaceAll("[\\[\\](){} -]", "");
        JSONObject jsonObjectContent = JsonRequests.dataCustomertIDOtpContent(customer_number, mEtVerificationCode.getText().toString(), content);
        HotwireNetworkRequest verifyOtpCodeNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_LINK_PIN_Otp, jsonObjectContent, VerifyLinkAccount, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        verifyOtpCodeNetworkRequest.executeToServer();
        showProgressDialog();
    }

    private void sendVerificationCodeToMobile() {
        // Keeps only digits, so "+1 (234) 567-8900" becomes "12345678900" and the plus sign is
        // dropped.
        String content = mContent.replaceAll("[^0-9]", "");
        JSONObject jsonObjectContent = JsonRequests.dataCustomerIdContent(customer_number, content);
        HotwireNetworkRequest sendVerificationCodeToMobileNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_OWNERSHIP_MOBILE_NUMBER, jsonObjectContent, sendVerificationCodeToMobileRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), false);
        sendVerificationCodeToMobileNetworkRequest.executeToServer();
        showProgressDialog();
    }

    private void callForVerificationCode() {
        String content = mContent.replaceAll("[^0-9]", "");
        JSONObject jsonObjectContent = JsonRequests.dataCustomerIdContent(customer_number, content);
        HotwireNetworkRequest verifyOtpCodeNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_OWNERSHIP_HOME_NUMBER, jsonObjectContent, callMeRequestID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), false);
        verifyOtpCodeNetworkRequest.executeToServer();
        showProgressDialog();
    }

    private void sendVerificationCodeToEmail() {
        // The email address is sent unchanged. Only the phone modes strip characters before
        // sending.
        JSONObject jsonObjectContent = JsonRequests.dataCustomerIdContent(customer_number, mContent);
        HotwireNetworkRequest verifyOtpCodeNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_OWNERSHIP_EMAIL, jsonObjectContent, sendVerificationCodeToEmailRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), false);
        verifyOtpCodeNetworkRequest.executeToServer();
        showProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int dailogId) {
        // Only the dialog opened with accountLinkedDialogId, the account-linked dialog, closes the
        // activity. The send-code dialogs use id 1 and just dismiss. Error dialogs use the request
        // id as their dialog id, and no request id equals accountLinkedDialogId.
        if (dailogId == accountLinkedDialogId) {
            // Result 3 tells the calling activity that the account link finished. It is set only
            // after the user confirms the account-linked dialog.
            activity.setResult(3);
            activity.finish();
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogId) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse response) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse response, int requestId) {
        // The progress dialog is hidden before branching on the id. Each send-code success opens a
        // dialog with id 1, which onPositiveButtonClick ignores, so the user stays here to type
        // the code.
        hideProgressDialog();
        switch (requestId) {
            case sendVerificationCodeToMobileRequestId:
                String message = activity.getString(R.string.sent_verification_code) + " " + mContent;
                hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.text_message_sent), message, R.string.ok, 0, false).show();
                break;

            case callMeRequestID:
                String messageCallMe = activity.getString(R.string.we_are_calling) + " " + mContent + " " + activity.getString(R.string.verification_code_string);
                hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.calling_now), messageCallMe, R.string.ok, 0, false).show();
                break;

            case sendVerificationCodeToEmailRequestId:
                String messageEmail = activity.getString(R.string.we_sent_a_six_digit_verification_email) + " " + mContent;
                hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.email_sent), messageEmail, R.string.ok, 0, false).show();
                break;

            case verifyOtpRequestId:
                // Without a sign-up user, a successful verification does nothing further and the
                // activity stays open.
                if (HotwireApplication.getInstance().getSignUpUser() != null) {

                    // This cast matches the response class given to the verify request in
                    // verifyOtpCode. Other request ids use HotwireBaseResponse and never reach
                    // this branch.
                    OwnershipOtpVerificationResponse otpVerificationResponse = (OwnershipOtpVerificationResponse) response;
                    OwnershipOtpVerificationResponse.Data mData = otpVerificationResponse.getData();
                    // Copies the returned customer fields into the sign-up user. If
                    // getCustomerData() returns null, the user's existing fields are left as they
                    // were.
                    if (mData.getCustomerData() != null) {
                        HotwireApplication.getInstance().getSignUpUser().setEbsSiteId(mData.getCustomerData().getEbsSiteId());
                        HotwireApplication.getInstance().getSignUpUser().setFirstName(mData.getCustomerData().getFirstName());
                        HotwireApplication.getInstance().getSignUpUser().setLastName(mData.getCustomerData().getLastName());
                        HotwireApplication.getInstance().getSignUpUser().setMobileNumber(mData.getCustomerData().getMobilePhone());
                        HotwireApplication.getInstance().getSignUpUser().setEmailAddress(mData.getCustomerData().getEmail());
                        HotwireApplication.getInstance().getSignUpUser().setHomeNumber(mData.getCustomerData().getHomePhone());
                        HotwireApplication.getInstance().getSignUpUser().setCustomerNumber(mData.getCustomerData().getEbsCustomerId());
                    }
                    if (mData.getUserData() != null) {
                        HotwireApplication.getInstance().getSignUpUser().setUserName(mData.getUserData().getUsername());
                    }

                    // Records the verification channel: 1 for mobile, 2 for home phone, and 3 for
                    // email or any other mode.
                    switch (mScreenMode) {
                        case "mobile":
                            HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(1);
                            break;
                        case "home_phone":
                            HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(2);
                            break;
                        default:
                            HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(3);
                            break;

                    }
                    // Result 2 tells the caller that ownership was verified, then the activity
                    // closes at once without a confirmation dialog.
                    activity.setResult(2);
                    activity.finish();
                }
                break;
            case VerifyLinkAccount:
                // The switched-account status is saved before the dialog appears, so it stays set
                // even if the user never presses OK.
                sharedPreference.setUserHasSwitchAccountStatus(true);
                String message1 = activity.getString(R.string.Successfully_link) + " ";
                hotwireUtil.createDialog(activity, accountLinkedDialogId, this, activity.getString(R.string.account_linked), message1, R.string.ok, 0, false).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ErrorResponse response, int requestId) {
        try {
            hideProgressDialog();
            // Starts from the generic alert title and the server's message. Only the three known
            // keys below replace them.
            String title = getString(R.string.alert), message = response.getMessage(activity);
            // A null message key is treated as an unknown key, so the default alert is shown.
            switch (response.getMessageKey() != null ? response.getMessageKey() : "") {
                case "unable_to_locate_verification_code":
                    title = getString(R.string.invalid_code_entered);
                    // For an unrecognized mode, the title changes but the server's message is
                    // kept.
                    switch (mScreenMode) {
                        case "mobile":
                            message = getString(R.string.check_message) + " " + mContent + " " + getString(R.string.find_code);
                            break;
                        case "email":
                            message = getString(R.string.check_email) + " " + mContent + " " + getString(R.string.find_code);
                            break;
                        case "home_phone":
                            message = getString(R.string.check_message_home);
                            break;
                        default:
                            break;
                    }
                    break;
                case "validate_model_otp_not_verify":
                    title = getString(R.string.invalid_code_entered);
                    // Unlike the case above, this message always uses the mobile wording whatever
                    // the mode.
                    message = getString(R.string.check_message) + " " + mContent + " " + getString(R.string.find_code);
                    break;
                case "verification_code_expired":
                    title = getString(R.string.code_expired);
                    message = getString(R.string.expired_message);

                    break;
                default:
                    break;
            }
            // The request id doubles as the dialog id, so pressing OK on an error never matches
            // accountLinkedDialogId and just dismisses the dialog.
            hotwireUtil.createDialog(activity, requestId, this, title, message, R.string.ok, 0, false).show();
        } catch (Exception e) {
            // Any exception while building or showing the error dialog is only printed, so no
            // dialog appears in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // When there is no connection, only the progress dialog is closed; no message is shown
        // here.
        hideProgressDialog();
    }

    private void addFabricEvent() {
        // Logs a signup event with the value "success" every time onCreateView runs, including
        // each time the view is recreated.
        HashMap<String, String> eventInAppValues = new HashMap<>();
        eventInAppValues.put("Success", "success");
        FabricIOUtils.addEventsForSignup(activity, eventInAppValues);
    }
}
