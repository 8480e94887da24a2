/*
 * Runs the code-entry step of a forgot-login flow: the user asks for a six-digit code by SMS or by
 * phone call, types it in, and once the server accepts it moves on to the new-password screen. The
 * MAKE_CALL argument is read once in onCreate and decides both the instruction text and which
 * request the send button fires, while the Username argument goes into those request bodies. A
 * local receiver, built in onCreate, registered in onViewCreated and unregistered in onDestroy,
 * fills the code field from "otp" broadcasts. All three requests answer through onSuccess and
 * onError, where an integer request id picks the dialog or navigation that follows.
 */
package com.cyvafen.fision.fragment.forgotlogin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.cyvafen.fision.util.sms_etriever.SMSRetriever;

import java.util.Objects;

import org.json.JSONObject;

public class MobileNumberVerificationForgotLoginFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {
    TextView mTVNote;
    Button mSendCode;
    private Button mCallMe;
    private TextInputLayout mInputLayoutVerificationCode;
    private Button mBtnVerificationCode;
    private EditText mEtVerificationCode;
    private Dialog mDialog;
    /**
     * Created in onCreate and registered in onViewCreated, so it already exists whenever the view
     * is built; onDestroy unregisters it.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Stays null when the fragment has no arguments; it is sent unchanged in both the SMS and call
     * request bodies.
     */
    private String mUserName;
    /**
     * These ids are handed to each HotwireNetworkRequest and come back in onSuccess and onError;
     * the three must stay distinct constants because they are used as switch case labels.
     */
    private final int sendPasswordResetOtpRequestId = 1;
    private final int verifyOtpRequestId = 2;
    private final int callMeRequestId = 3;
    private final boolean mIsCallMeInstead = false;
    /**
     * Set only from the MAKE_CALL argument; when true, the send button requests a phone call
     * instead of an SMS and the note uses the call wording.
     */
    boolean mISMakeCall = false;

    public MobileNumberVerificationForgotLoginFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The broadcast's "message" extra is copied straight into the code field, which fires the
        // TextWatcher, so a six-character message enables the verify button without typing.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("otp")) {
                    String message = intent.getStringExtra("message");
                    mEtVerificationCode.setText(message);

                }
            }
        };

        // Without the key the flag keeps its default of false, which means the SMS path.
        if (getArguments() != null && getArguments().containsKey("MAKE_CALL")) {
            mISMakeCall = getArguments().getBoolean("MAKE_CALL", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retriever is started each time the view is created; the receiver listens for the same
        // "otp" action string that onReceive checks.
        SMSRetriever smsRetriever = new SMSRetriever(getContext());
        smsRetriever.startSMSRetriever();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(mReceiver, new IntentFilter("otp"));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_number_verification_forgot_login, container, false);
        if (getArguments() != null) {
            mUserName = getArguments().getString("Username");
        }
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        mTVNote = view.findViewById(R.id.tv_mobile_number_inst);

        // The stored phone is formatted into whichever template matches the branch sendCode will
        // take, so the note and the request agree.
        if (mISMakeCall) {
            mTVNote.setText(String.format(getString(R.string.make_call_6_digit_text), sharedPreference.getPhone()));
        } else {
            mTVNote.setText(String.format(getString(R.string.send_sms_6_digit_text), sharedPreference.getPhone()));
        }


        mSendCode = view.findViewById(R.id.btn_send_code);
        mSendCode.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mSendCode);

        mCallMe = view.findViewById(R.id.btn_call_me);
        mCallMe.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mCallMe);


        mInputLayoutVerificationCode = view.findViewById(R.id.input_layout_verification_code);

        mBtnVerificationCode = view.findViewById(R.id.btn_verification_code);
        mBtnVerificationCode.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnVerificationCode);
        // The button starts disabled and only the TextWatcher turns it back on, once the field
        // holds exactly six characters.
        mBtnVerificationCode.setEnabled(false);

        mEtVerificationCode = view.findViewById(R.id.et_verification_code);
        hotwireUtil.showKeyBoard(activity, mEtVerificationCode);

        mEtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // isCodeValid(false) never shows an error while the user types, but it does clear
                // an earlier error once the length reaches six.
                mBtnVerificationCode.setEnabled(isCodeValid(false));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The Done key goes through performClick so that it runs the same validation in
                // onClick as a tap; other actions return false and are left to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnVerificationCode.performClick();
                    return true;
                }
                return false;
            }
        });

    }

    private void sendPasswordResetOtpViaMobile(String phoneNumber) {
        // The phone is reduced to digits before sending, and the language comes from saved
        // preferences; every callback hides the progress dialog shown here.
        JSONObject jsonObject = JsonRequests.dataMobileLanguage(hotwireUtil.removeNonNumericChars(phoneNumber), sharedPreference.getLanguage(), mUserName);
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, MOBILE_OTP_FOR_PASSWORD_RESET_URL, jsonObject, sendPasswordResetOtpRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        hotwireNetworkRequest.executeToServer();
    }

    private void verifyOtp() {
        // The regex keeps digits only, so "(555) 123-4567" becomes "5551234567";
        // openNewPasswordFragment applies the same normalization, so the next screen gets the
        // exact number that was verified.
        JSONObject jsonObject = JsonRequests.dataContentOtp(sharedPreference.getPhone().replaceAll("[^0-9]", ""), mEtVerificationCode.getText().toString());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VERIFY_PASSWORD_OTP_URL, jsonObject, verifyOtpRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        hotwireNetworkRequest.executeToServer();
    }

    /**
     * Only the length is checked: "123456" and "12ab56" both pass, while five or seven characters
     * fail. With showError true, a failure sets the field error and brings the keyboard back; a
     * pass always clears the error.
     */
    private boolean isCodeValid(boolean showError) {
        if (mEtVerificationCode.getText().toString().length() != 6) {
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

    private void openNewPasswordFragment() {

        try {
            // The code and phone reach the next screen through static fields, so they must be
            // assigned before the fragment is created and shown. Any exception is printed and the
            // user stays on this screen.
            NewPasswordFragment.OTP = mEtVerificationCode.getText().toString();
            NewPasswordFragment.CONTENT = sharedPreference.getPhone().replaceAll("[^0-9]", "");
            NewPasswordFragment newPasswordFragment = new NewPasswordFragment();
            fragmentChangeListener.onFragmentChange(newPasswordFragment, true, getString(R.string.new_password));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callMe(String phoneNumber) {
        // Unlike the SMS request, this sends the stored phone without stripping it and uses the
        // system language rather than the saved preference.
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.DataPhoneLanguage(phoneNumber, mUserName, hotwireUtil.getSystemLanguage());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, OTP_CALL_FOR_PASSWORD_RESET, jsonObject, callMeRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    @Override
    public void onClick(View v) {
        // The call-me button does not call callMe; it pops back to the reset-option chooser. A
        // call is requested only through the send button when mISMakeCall is set.
        switch (v.getId()) {
            case R.id.btn_send_code:
                sendCode();
                break;

            case R.id.btn_call_me:
                goBackToInfoOptions();
                break;

            case R.id.btn_verification_code:
                if (isCodeValid(true)) {
                    verifyOtp();
                }
                break;
        }
    }

    private void goBackToInfoOptions() {
        FragmentManager fragmentManager = getFragmentManager();
        // The loop walks down from the top of the back stack, popping one entry per pass, until it
        // meets the entry named ChooseResetOptionFragment.IDENTIFIER; when the chooser is the
        // activity's first screen (no entry of its own) every entry is popped. If an entry has a
        // null name, requireNonNull throws.
        int index = Objects.requireNonNull(fragmentManager).getBackStackEntryCount() - 1;

        while (index >= 0) {
            if (!Objects.requireNonNull(fragmentManager.getBackStackEntryAt(index).getName()).equalsIgnoreCase(ChooseResetOptionFragment.IDENTIFIER)) {
                fragmentManager.popBackStack();
                index--;
            } else {
                break;
            }
        }
    }


    private void updateButtonText() {
        mSendCode.setText(getActivity().getString(R.string.resend_code));
        mCallMe.setText(getActivity().getString(R.string.call_me_instead));
    }

    private void sendCode() {
        // The same flag that chose the instruction text decides the request here, so the send
        // button always matches what the note promised.
        if (mISMakeCall) {
            callMe(sharedPreference.getPhone());
        } else {
            sendPasswordResetOtpViaMobile(sharedPreference.getPhone());
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // The spinner is dismissed first, so every reply closes it. Send and call replies show an
        // info dialog naming the phone, and a verify reply shows a toast and then navigates.
        hideProgressDialog();
        switch (requestId) {
            case sendPasswordResetOtpRequestId:

                mDialog = hotwireUtil.createDialog(activity, requestId, this,
                        activity.getString(R.string.text_message_sent),
                        getString(R.string.sent_verification_code) + " " + sharedPreference.getPhone() + ". " + getString(R.string.take_2_minutes),
                        R.string.ok, 0, false);
                mDialog.show();
                break;


            case callMeRequestId:
                mDialog = hotwireUtil.createDialog(activity, requestId, this,
                        getString(R.string.calling_now),
                        getString(R.string.we_are_calling) + " " + sharedPreference.getPhone() + " " + getString(R.string.verification_code_string),
                        R.string.ok, 0, false);
                mDialog.show();
                break;

            case verifyOtpRequestId:
                hotwireUtil.showCustomToast(activity, getString(R.string.verified), Toast.LENGTH_LONG);
                openNewPasswordFragment();
                break;

        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // Only verify failures get specific wording. Two known message keys replace the title and
        // text, and any other key keeps the server's message under a generic alert title.
        if (requestId == verifyOtpRequestId) {
            String title = getString(R.string.alert);
            String message = errorResponse.getMessage(activity);

            // A null key becomes "" so the string switch cannot throw; it then matches no case and
            // the defaults stay.
            switch (errorResponse.getMessageKey() != null ? errorResponse.getMessageKey() : "") {


                case "verification_code_expired":
                    title = getString(R.string.code_expired);
                    message = getString(R.string.expired_message);
                    break;

                case "unable_to_locate_verification_code":
                    title = getString(R.string.invalid_code_entered);
                    message = getString(R.string.code_entered) + " " + sharedPreference.getPhone() + " " + getString(R.string.not_valid) + getString(R.string.try_again);
                    break;

            }
            // A dialog created later takes over this field, which holds only the most recent one.
            mDialog = hotwireUtil.createDialog(activity, requestId, this, title, message, R.string.ok, 0, false);
            mDialog.show();
        } else {
            mDialog = hotwireUtil.createDialog(activity, requestId, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
            mDialog.show();
        }

    }

    /**
     * Both button callbacks are empty, so pressing OK on any dialog from this screen starts
     * nothing further here.
     */
    @Override
    public void onPositiveButtonClick(int dialogId) {

    }

    @Override
    public void onNegativeButtonClick(int dialogId) {

    }

    /**
     * This screen acts only on the overload that carries a request id; this one ignores its
     * response.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }
}
