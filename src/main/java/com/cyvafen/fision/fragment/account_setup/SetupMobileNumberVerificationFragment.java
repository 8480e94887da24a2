/*
 * Verifies the user's mobile number with a six-digit code that is sent either by text message or
 * by phone call. The arguments set the number, the starting mode (flowNameFromTextMessage) and
 * whether the user came from the profile screen. An SMS retriever is started and a local "otp"
 * broadcast receiver fills the code field automatically. The two request buttons call
 * sendVerificationCode or callMe depending on the current mode. Each request tag is handled in
 * onSuccess, which switches the mode, updates the stored phone, or completes verification and
 * navigates. The dialog's OK button runs updateText, which relabels the screen for the new mode.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.animation.PushDownAnim;
import com.cyvafen.fision.util.sms_etriever.SMSRetriever;

import org.json.JSONObject;

public class SetupMobileNumberVerificationFragment extends BaseFragment implements View.OnClickListener, DialogButtonClickListener, HotwireNetworkResponseListener {

    private static final String TAG = "SetupMobileNumberVerifi";
    private TextInputLayout mInputLayoutVerificationCode;
    private EditText mEtVerificationCode;
    private Button mBtnVerificationCode;
    /**
     * True means the code is delivered by text message and false means by phone call; it decides
     * which endpoint each button hits and which labels updateText shows.
     */
    private boolean flowNameFromTextMessage;
    /**
     * Stays null when the argument is missing, and that value is then sent in every request body.
     */
    private String userMobileNumber;
    private boolean isUserComingFromProfileScreen;


    private Button btnSendCode, btnCallMe;
    private Dialog mDialog;
    private TextView tvTextVerificationCodeMessage;
    /**
     * Created in onCreate, registered in onViewCreated and unregistered in onDestroy; the null
     * checks cover a receiver that was never created.
     */
    private BroadcastReceiver mReceiver;

    /**
     * These ids come back as the tag in onSuccess and select the matching branch of its switch.
     */
    private final int CODE_VERIFICATION_REQUEST_ID = 2;
    private final int CALL_ME_REQUEST_ID = 3;
    private final int SEND_OTP_REQUEST_ID = 1;


    public SetupMobileNumberVerificationFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SMSRetriever smsRetriever = new SMSRetriever(getContext());
        // A new retriever is started each time the view is created.
        smsRetriever.startSMSRetriever();
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(activity).registerReceiver(mReceiver, new IntentFilter("otp"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key is optional; missing keys leave the defaults false, null and false.
            if (bundle.containsKey("FLOW_NAME_SEND_CODE_BY_TEXT_MESSAGE")) {
                flowNameFromTextMessage = bundle.getBoolean("FLOW_NAME_SEND_CODE_BY_TEXT_MESSAGE", false);
            }
            if (bundle.containsKey("USER_MOBILE_NUMBER"))
                userMobileNumber = bundle.getString("USER_MOBILE_NUMBER", "");
            if (bundle.containsKey("IS_USER_COMING_FROM_PROFILE_SCREEN"))
                isUserComingFromProfileScreen = bundle.getBoolean("IS_USER_COMING_FROM_PROFILE_SCREEN");
        }
        Logger.getInstance().LogD(TAG, "Flow Name Send Text Message : " + flowNameFromTextMessage);
        Logger.getInstance().LogD(TAG, "Is user coming from profile screen : " + isUserComingFromProfileScreen);

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("otp")) {
                    String message = intent.getStringExtra("message");
                    // Setting the text fires the watcher below, so a six-digit code enables the
                    // verify button without any typing.
                    mEtVerificationCode.setText(message);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_mobile_number_verification, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        hotwireUtil.hideKeyBoard(activity);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.enter_verification_code));
        btnSendCode = (Button) view.findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnSendCode);
        Button btnChangeNumber = (Button) view.findViewById(R.id.btn_change_mobile_number);
        // Users coming from the profile screen cannot go back and change the number from here.
        if (isUserComingFromProfileScreen)
            btnChangeNumber.setVisibility(View.GONE);
        else
            btnChangeNumber.setVisibility(View.VISIBLE);
        btnChangeNumber.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnChangeNumber);
        btnCallMe = (Button) view.findViewById(R.id.btn_call_me);
        btnCallMe.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnCallMe);
        tvTextVerificationCodeMessage = (TextView) view.findViewById(R.id.tv_mobile_number_inst);
        mInputLayoutVerificationCode = (TextInputLayout) view.findViewById(R.id.input_layout_verification_code);
        mBtnVerificationCode = (Button) view.findViewById(R.id.btn_verification_code);
        mBtnVerificationCode.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnVerificationCode);
        // Stays disabled until the field holds exactly six digits.
        mBtnVerificationCode.setEnabled(false);
        mEtVerificationCode = (EditText) view.findViewById(R.id.et_verification_code);
        mEtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBtnVerificationCode.setEnabled(isCodeValid(false));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    // Done goes through onClick, which validates again with errors shown.
                    mBtnVerificationCode.performClick();
                    return true;
                }
                return false;
            }
        });
        // Runs after every view is bound, using the mode already read from the arguments in
        // onCreate.
        updateText();
    }

    /**
     * this method is used to validation check our verification code.
     *
     * @param showError isShowError
     * @return boolean
     */
    private boolean isCodeValid(boolean showError) {
        // Only the digits are counted; for example, "123 456" gives 6 digits and passes, while
        // "12345" fails.
        if (mEtVerificationCode.getText().toString().trim().replaceAll("[^0-9]", "").length() != 6) {
            if (showError) {
                mInputLayoutVerificationCode.setError(activity.getString(R.string.invalid_code));
                hotwireUtil.showKeyBoard(activity, mEtVerificationCode);
            }
            return false;
        } else {
            mInputLayoutVerificationCode.setError(null);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        activity.getMenuInflater().inflate(R.menu.skip_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike a successful verification, skipping clears isMobileNumberEntered and leaves the
        // stored phone unchanged.
        if (item.getItemId() == R.id.skip) {
            HotwireApplication.getInstance().isMobileNumberEntered = false;
            sharedPreference.setPhoneSkipClick(false);
            // The verification status is true only while loadScreenOfFirstLoginFlow runs and false
            // after it returns.
            sharedPreference.setPhoneVerificationStatus(true);
            sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
            sharedPreference.setPhoneVerificationStatus(false);
        }
        return false;
    }

    private void sendVerificationCode() {
        Logger.getInstance().LogD(TAG, "Send Verification Code API");
        showProgressDialog();
        int finalRequest = SEND_OTP_REQUEST_ID;
        // The language is upper-cased for the text-message request, while callMe sends it
        // unchanged.
        JSONObject data = JsonRequests.dataMobilePhoneLanguage(userMobileNumber, sharedPreference.getLanguage().toUpperCase(), sharedPreference.getUserName());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.POST,
                activity,
                SEND_MOBILE_VERIFICATION_OTP,
                data,
                finalRequest,
                this,
                true,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_call_me:
                hotwireUtil.hideKeyBoard(activity);
                // This button switches delivery: in text mode it asks for a call, and in call mode
                // it sends a text.
                if (flowNameFromTextMessage) {
                    callMe();
                } else {
                    sendVerificationCode();
                }
                break;
            case R.id.btn_change_mobile_number:
                hotwireUtil.hideKeyBoard(activity);
                openChangeMobileNumberFragment();
                break;

            case R.id.btn_send_code:
                hotwireUtil.hideKeyBoard(activity);
                // This button repeats the current delivery method: a new text in text mode, or a
                // new call in call mode.
                if (flowNameFromTextMessage) {
                    sendVerificationCode();
                } else {
                    callMe();
                }
                break;

            case R.id.btn_verification_code:
                if (isCodeValid(true)) {
                    hotwireUtil.hideKeyBoard(activity);
                    // Sends the code only when exactly six digits are present; otherwise the error
                    // is shown and the keyboard reopens.
                    verifyOtpCode();
                }
                break;


        }
    }

    private void verifyOtpCode() {
        showProgressDialog();
        int finalRequest = CODE_VERIFICATION_REQUEST_ID;
        // Sends the trimmed field text, not the digit-only form used for validation.
        JSONObject data = JsonRequests.dataMobilePhoneOtp(userMobileNumber, mEtVerificationCode.getText().toString().trim());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.POST,
                activity,
                VERIFY_MOBILE_WITH_OTP,
                data,
                finalRequest,
                this,
                true,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    private void openChangeMobileNumberFragment() {
        // Changing the number is done by removing this fragment, which returns the user to the
        // screen beneath it.
        hotwireUtil.removeFragment((AppCompatActivity) activity, this);
    }


    private void callMe() {
        Logger.getInstance().LogD(TAG, "Call me API");
        showProgressDialog();
        int finalRequest = CALL_ME_REQUEST_ID;
        JSONObject data = JsonRequests.dataMobilePhoneLanguage(userMobileNumber, sharedPreference.getLanguage(), sharedPreference.getUserName());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.POST,
                activity,
                SEND_MOBILE_CALL_TO_TELL_OTP_URL,
                data,
                finalRequest,
                this,
                true,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int tag) {
        // Handles only responses whose success flag is the string "true"; any other response just
        // hides the spinner without a message.
        if (jsonObject.getSuccess().equals("true")) {
            switch (tag) {
                case SEND_OTP_REQUEST_ID:
                    sharedPreference.setPhone(userMobileNumber);
                    sharedPreference.setCustomerMobile(sharedPreference.getPhone());
                    // Switches to text mode, and the dialog's OK handler then calls updateText to
                    // relabel the screen.
                    flowNameFromTextMessage = true;
                    HotwireApplication.getInstance().isMobileNumberEntered = false;
                    mDialog = hotwireUtil.createDialogNew(activity, tag, this, activity.getString(R.string.text_message_sent), getString(R.string.sent_verification_code) + " " + sharedPreference.getPhone() + ". " + getString(R.string.take_2_minutes), R.string.ok, 0, false);
                    mDialog.show();
                    break;
                case CALL_ME_REQUEST_ID:
                    sharedPreference.setPhone(userMobileNumber);
                    sharedPreference.setCustomerMobile(sharedPreference.getPhone());
                    // Switches to call mode, so the buttons then offer a new call or a text
                    // instead.
                    flowNameFromTextMessage = false;
                    mDialog = hotwireUtil.createDialogNew(activity, tag, this, getString(R.string.calling_now), getString(R.string.we_are_calling) + " " + sharedPreference.getPhone() + " " + getString(R.string.verification_code_string), R.string.ok, 0, false);
                    mDialog.show();
                    break;
                case CODE_VERIFICATION_REQUEST_ID:
                    flowNameFromTextMessage = false;
                    // Stores only the digits of the number; for example, "(555) 010-1234" becomes
                    // "5550101234".
                    sharedPreference.setPhone(userMobileNumber.replaceAll("[^0-9]", ""));
                    sharedPreference.setCustomerMobile(sharedPreference.getPhone());
                    sharedPreference.setPhoneVerificationStatus(true);
                    hotwireUtil.showCustomToast(activity, getString(R.string.verified), Toast.LENGTH_SHORT);
                    // From the profile screen, every fragment is cleared; otherwise the
                    // first-login flow continues.
                    if (isUserComingFromProfileScreen) {
                        hotwireUtil.removeAllFragments((AppCompatActivity) activity);
                    } else
                        sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
                    // Sent after navigation so that listeners for "user_profile_data_updated"
                    // reload the profile with the verified number.
                    updateUserProfileData();
                    break;
                default:
                    // Runs only for a tag with no case above; it shows the server message in an
                    // alert.
                    mDialog = hotwireUtil.createDialogNew(activity, tag, this, activity.getString(R.string.alert), jsonObject.getMessage(), R.string.ok, 0, false);
                    mDialog.show();
                    break;
            }
        }
        hideProgressDialog();
    }

    private void updateUserProfileData() {
        Intent intent = new Intent("user_profile_data_updated");
        intent.putExtra("USER_DATA", "user_profile_updated");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onError(ErrorResponse error, int tag) {
        String message = "";
        String title = activity.getString(R.string.alert);
        HotwireApplication.getInstance().isMobileNumberEntered = false;
        if (error != null) {
            message = error.getMessage(activity);
            String strMessageKey = error.getMessageKey();
            // A null key is replaced by "" because a switch on a null String throws a
            // NullPointerException.
            switch (strMessageKey != null ? strMessageKey : "") {
                case "verification_code_expired":
                    hideProgressDialog();
                    title = getString(R.string.code_expired);
                    message = getString(R.string.expired_message);
                    break;
                case "invalid_phone_number":
                    title = getString(R.string.invalid_mobile_number);
                    String strPhone = "";
                    // A null or blank stored phone is formatted as an empty string in the message.
                    if (sharedPreference.getPhone() != null && !sharedPreference.getPhone().trim().equals("")) {
                        strPhone = sharedPreference.getPhone();
                    }
                    message = String.format(getResources().getString(R.string.invalid_mobile_numer_str), strPhone);
                    hideProgressDialog();
                    break;
                case "unable_to_locate_verification_code":
                    title = getString(R.string.invalid_code_entered);
                    // Builds a message that names the stored phone number and asks the user to try
                    // again.
                    message = getString(R.string.code_entered) + " " + sharedPreference.getPhone() + " " + getString(R.string.not_valid) + getString(R.string.try_again);
                    hideProgressDialog();
                    break;
            }
        } else {
            // Without an error object, a generic server-error message is used with the default
            // alert title.
            message = activity.getString(R.string.server_response_error_msg);
        }
        try {
            // Hidden again here for cases that set no hide, such as an unknown key or a null
            // error.
            hideProgressDialog();
            mDialog = hotwireUtil.createDialogNew(activity, tag, this, title, message, R.string.ok, 0, false);
            mDialog.show();
        } catch (Exception e) {
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int requestTag, DialogInterface dialog) {
        dialog.dismiss();
        // After any acknowledged dialog the labels are refreshed, so they follow the mode that
        // onSuccess set.
        updateText();
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        dialog.dismiss();
    }

    private void updateText() {
        if (flowNameFromTextMessage) {
            // In text mode the message names the number the code was texted to, and the buttons
            // offer a resend or a call.
            tvTextVerificationCodeMessage.setText(String.format(activity.getString(R.string.enter_the_6_digit_code_placeholder_mobile), userMobileNumber));
            btnSendCode.setText(activity.getString(R.string.resend_code));
            btnCallMe.setText(activity.getString(R.string.call_me_instead));
        } else {
            // In call mode the message names the number being called, and the buttons offer
            // another call or a text.
            tvTextVerificationCodeMessage.setText(new StringBuffer().append(activity.getString(R.string.we_are_calling_number)).append(" ").append(userMobileNumber).append(activity.getString(R.string.please_enter_the_6_digit)));
            btnSendCode.setText(activity.getString(R.string.txt_call_me_again));
            btnCallMe.setText(activity.getString(R.string.txt_message_me_instead));
        }
    }
}
