/*
 * Lets the user confirm or replace the mobile number on record and ask for a verification code by
 * text message or by phone call. The field is prefilled from shared preferences and checked again
 * on every keystroke, so both buttons are enabled only for a complete number that is either new or
 * still unverified. A button click either requests the code for the saved number directly or first
 * posts the new number to the server. The request ID routes each server reply in onSuccess to its
 * follow-up. The OK of the confirmation dialog then opens the verification-code screen with the
 * chosen channel and number.
 */
package com.cyvafen.fision.fragment.account_setup;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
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

/**
 * Acts as its own click, network and dialog listener, so the request IDs and dialog IDs below are
 * what tell its callbacks apart.
 */
public class MobileNumberNotVerifiedFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonClickListener {

    private static final String TAG = "MobileNumberNotVerified";
    private HotwireButton btnSendCodeByTextMessage;
    private HotwireButton btnCallMeWithTheCode;
    private EditText mEtMobileNumber;
    private TextInputLayout mInputLayoutMobileNumber;
    /**
     * Request IDs are passed to each network call and matched in onSuccess to choose the
     * follow-up, so they must stay distinct from one another.
     */
    private static final int CHANGE_MOBILE_NUMBER_REQUEST_ID = 21;
    private static final int SEND_VERIFICATION_CODE_REQUEST_ID = 24;
    private static final int CALL_ME_REQUEST_ID = 25;
    private boolean isOnTextChanged;
    /**
     * Dialog IDs are handed to createDialogNew and read back in onPositiveButtonClick; only 1 and
     * 2 lead to the verification screen, and 19 only closes.
     */
    public static final int CALL_ME_WITH_THE_CODE_DIALOG_ID = 2;
    private static final int ERROR_MESSAGE_DIALOG_ID = 19;
    /**
     * Records which button started a number change, because the reply to that change must show
     * either the text-message dialog or the call dialog.
     */
    private boolean isSendTextMessageButtonClicked;
    private static final int SEND_CODE_BY_TEXT_MESSAGE_DIALOG_ID = 1;
    private int cursorPosition;
    /**
     * Read from the fragment arguments and passed on unchanged to the verification screen.
     */
    private boolean isUserComingFromProfileScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the skip item appears.
        setHasOptionsMenu(true);
        Bundle fragmentArguments = getArguments();
        if (null != fragmentArguments) {
            // Without this key the flag keeps its default of false.
            if (fragmentArguments.containsKey("IS_USER_COMING_FROM_PROFILE_SCREEN")) {
                isUserComingFromProfileScreen = fragmentArguments.getBoolean("IS_USER_COMING_FROM_PROFILE_SCREEN");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_number_not_verified, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().LogD(TAG, "onResume");
    }

    private void initView(View view) {
        mEtMobileNumber = (EditText) view.findViewById(R.id.et_mobile_number);
        btnSendCodeByTextMessage = (HotwireButton) view.findViewById(R.id.btn_send_code_by_text_message);
        btnCallMeWithTheCode = (HotwireButton) view.findViewById(R.id.btn_call_me_with_code);
        mInputLayoutMobileNumber = (TextInputLayout) view.findViewById(R.id.input_layout_mobile_number);
        btnSendCodeByTextMessage.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnSendCodeByTextMessage);
        btnCallMeWithTheCode.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnCallMeWithTheCode);
        // Checks the number again on every edit without showing an error, so the buttons follow
        // the text as it is typed.
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.getInstance().LogD(TAG, "beforeTextChanged" + s + " start " + start + " after " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.getInstance().LogD(TAG, "onTextChanged " + s + " Start " + start + " before" + before);
                isMobileNumberValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Done only hides the keyboard here and sends no request.
        mEtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hotwireUtil.hideKeyBoard(activity);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true only for 14-character text that is either a number other than the saved one, or
     * the saved number while it is still unverified. It sets both buttons' enabled state to match
     * the result. isShowError controls only the error text and the keyboard, so the silent call
     * from the text watcher can still disable the buttons.
     */
    private boolean isMobileNumberValid(boolean isShowError) {
        boolean isValid;

        // The length counts any formatting characters the formatter inserts as well as the digits,
        // so partial input such as seven typed digits is rejected.
        if (mEtMobileNumber.getText().toString().length()
                != 14) {
            if (isShowError) {
                mInputLayoutMobileNumber
                        .setError(activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
            }
            isValid = false;
        } else {
            // The saved number is only worth verifying again while it is unverified
            if (mEtMobileNumber.getText().toString().equals(sharedPreference.getPhone())) {
                // Text that matches a saved number that is already verified gives false and shows
                // no error, so that number cannot be verified again.
                isValid = !sharedPreference.isPhoneVerified();
            } else {
                mInputLayoutMobileNumber.setError(null);
                isValid = true;
            }
        }
        Logger.getInstance().LogD(TAG, "Status : " + isValid);
        btnCallMeWithTheCode.setEnabled(isValid);
        btnSendCodeByTextMessage.setEnabled(isValid);
        return isValid;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The formatter reaches the field through a weak reference and is attached here, after the
        // watcher added in initView, so both listeners run on every edit.
        final WeakReference<EditText> reference = new WeakReference<>(mEtMobileNumber);
        mEtMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(reference));
        // When the saved phone is empty, the field stays blank and the buttons keep whatever state
        // the watcher last set.
        if (!sharedPreference.getPhone().equals("")) {
            // A saved value of "0" is shown as an empty field.
            final String number = !sharedPreference.getPhone().equalsIgnoreCase("0") ?
                    sharedPreference.getPhone() : "";
            // setText fires the watchers, which run isMobileNumberValid; the explicit setEnabled
            // calls below run after it and so decide the final button state.
            mEtMobileNumber.setText(number);
            if (!sharedPreference.isPhoneVerified()) {
                // A saved "0" disables both buttons and any other unverified number enables them,
                // while a verified number disables them in the outer else.
                if (sharedPreference.getPhone().equalsIgnoreCase("0")) {
                    btnSendCodeByTextMessage.setEnabled(false);
                    btnCallMeWithTheCode.setEnabled(false);
                } else {
                    btnSendCodeByTextMessage.setEnabled(true);
                    btnCallMeWithTheCode.setEnabled(true);
                }
            } else {
                btnSendCodeByTextMessage.setEnabled(false);
                btnCallMeWithTheCode.setEnabled(false);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        activity.getMenuInflater().inflate(R.menu.skip_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skip) {
            // skip clicked
            HotwireApplication.getInstance().isMobileNumberEntered = false;
            sharedPreference.setPhoneSkipClick(false);
            sharedPreference.setPhoneVerificationStatus(true);

            sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);

            sharedPreference.setPhoneVerificationStatus(false);
        }
        // Returning false leaves the item unconsumed for every item, including skip.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code_by_text_message:
                isSendTextMessageButtonClicked = true;
                Logger.getInstance().LogD(TAG, "Button Send Code by Text Message");

                // The check that shows errors runs first; if it fails, no request is sent and the
                // keyboard reopens on the field.
                if (isMobileNumberValid(true)) {

                    hotwireUtil.hideKeyBoard(activity);
                    // When the text equals the saved number as returned by getValidNumber, the
                    // code is requested directly. Any other number is first posted as a change
                    // with type "SMS", and the code dialog follows from the reply to that change.
                    if (mEtMobileNumber.getText().toString().equals(HotwireUtil.getValidNumber(sharedPreference.getPhone()))) {
                        sendVerificationCode();
                    } else {
                        changeMobileNumber("SMS");
                    }
                }
                break;
            case R.id.btn_call_me_with_code:
                isSendTextMessageButtonClicked = false;
                Logger.getInstance().LogD(TAG, "Button Call me with the code");
                if (isMobileNumberValid(true)) {

                    hotwireUtil.hideKeyBoard(activity);
                    if (mEtMobileNumber.getText().toString().equals(HotwireUtil.getValidNumber(sharedPreference.getPhone()))) {
                        callMe();
                    } else {
                        // Same as the text-message case, but the change type is "ROBO" for the
                        // call channel.
                        changeMobileNumber("ROBO");
                    }
                }
                break;
        }
    }

    /**
     * Posts the number with every non-digit character stripped, so "555-0123" becomes "5550123",
     * together with the user ID and the channel type. The reply comes back under
     * CHANGE_MOBILE_NUMBER_REQUEST_ID.
     */
    private void changeMobileNumber(final String type) {
        showProgressDialog();
        final String mobileNo = mEtMobileNumber.getText().toString().replaceAll("[^0-9]", "");
        final JSONObject jsonObject = JsonRequests.dataUserDataUserIdMobilePhone(sharedPreference.getUserId(), mobileNo, type);
        new HotwireNetworkRequest(Request.Method.POST, activity, USER_ACCOUNT_OPERATIONS_URL, jsonObject, CHANGE_MOBILE_NUMBER_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void sendVerificationCode() {
        showProgressDialog();
        // Unlike changeMobileNumber, this sends the trimmed text with its formatting kept, and the
        // language in upper case.
        String number = mEtMobileNumber.getText().toString().trim();
        Logger.getInstance().LogD(TAG, "Send Text Message Mobile Number : " + number);
        JSONObject jsonObject = JsonRequests.dataMobilePhoneLanguage(number, sharedPreference.getLanguage().toUpperCase(), sharedPreference.getUserName());
        new HotwireNetworkRequest(Request.Method.POST, activity, SEND_MOBILE_VERIFICATION_OTP, jsonObject, SEND_VERIFICATION_CODE_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void callMe() {
        showProgressDialog();
        //Send call Api
        JSONObject jsonObject = JsonRequests.dataMobilePhoneLanguage(mEtMobileNumber.getText().toString().trim(), sharedPreference.getLanguage(), sharedPreference.getUserName());
        new HotwireNetworkRequest(Request.Method.POST, activity, SEND_MOBILE_CALL_TO_TELL_OTP_URL, jsonObject, CALL_ME_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * This overload is left empty; replies are handled in the overload that takes the request ID.
     */
    @Override
    public void onSuccess(final HotwireBaseResponse jsonObject) {

    }

    /**
     * Each branch stores the number and hides the progress dialog before showing the dialog whose
     * OK opens the verification screen.
     */
    @Override
    public void onSuccess(final HotwireBaseResponse jsonObject, final int requestId) {
        if (null != jsonObject) {
            if (requestId == CHANGE_MOBILE_NUMBER_REQUEST_ID) {
                hideProgressDialog();
                // After a change the number is stored as digits only and marked unverified,
                // whereas the direct-send branches below store the trimmed text with its
                // formatting.
                sharedPreference.setPhone(mEtMobileNumber.getText().toString()
                        .replaceAll("[^0-9]", ""));
                sharedPreference.setCustomerMobile(sharedPreference.getPhone());
                sharedPreference.setPhoneVerificationStatus(false);
                // The clicked button picks the dialog, not the request, because both buttons use
                // the same change request.
                if (isSendTextMessageButtonClicked) {
                    HotwireApplication.getInstance().isMobileNumberEntered = false;
                    showAlertDialog(SEND_CODE_BY_TEXT_MESSAGE_DIALOG_ID, activity.getString(R.string.text_message_sent), getString(R.string.sent_verification_code) + " " + mEtMobileNumber.getText().toString().trim() + ". " + getString(R.string.take_2_minutes));
                } else {
                    showAlertDialog(CALL_ME_WITH_THE_CODE_DIALOG_ID, getString(R.string.calling_now), getString(R.string.we_are_calling) + " " + mEtMobileNumber.getText().toString().trim() + " " + getString(R.string.verification_code_string));
                }
                // Notifies local receivers of "user_profile_data_updated" that the profile
                // changed; only the number-change branch sends this broadcast.
                updateUserProfileData();
            } else if (requestId == SEND_VERIFICATION_CODE_REQUEST_ID) {
                sharedPreference.setPhone(mEtMobileNumber.getText().toString().trim());
                sharedPreference.setCustomerMobile(mEtMobileNumber.getText().toString().trim());
                hideProgressDialog();
                HotwireApplication.getInstance().isMobileNumberEntered = false;
                showAlertDialog(SEND_CODE_BY_TEXT_MESSAGE_DIALOG_ID, activity.getString(R.string.text_message_sent), getString(R.string.sent_verification_code) + " " + mEtMobileNumber.getText().toString().trim() + ". " + getString(R.string.take_2_minutes));
            } else if (requestId == CALL_ME_REQUEST_ID) {
                sharedPreference.setPhone(mEtMobileNumber.getText().toString().trim());
                sharedPreference.setCustomerMobile(mEtMobileNumber.getText().toString().trim());
                hideProgressDialog();
                showAlertDialog(CALL_ME_WITH_THE_CODE_DIALOG_ID, getString(R.string.calling_now), getString(R.string.we_are_calling) + " " + mEtMobileNumber.getText().toString().trim() + " " + getString(R.string.verification_code_string));
            }
        }
    }

    private void updateUserProfileData() {

        Intent broadcastIntent = new Intent("user_profile_data_updated");
        broadcastIntent.putExtra("USER_DATA", "user_profile_updated");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);

    }

    /**
     * Shows a dialog with an OK button and passes 0 where the error dialog passes a cancel label;
     * the click comes back to onPositiveButtonClick with dialogId.
     */
    private void showAlertDialog(int dialogId, String title, String message) {
        hotwireUtil.createDialogNew(activity, dialogId, this, title, message, R.string.ok, 0, false).show();
    }

    @Override
    public void onError(final ErrorResponse errorResponse, int requestId) {
        // The progress dialog is closed for every failed request, whatever its request ID.
        hideProgressDialog();
        String whatsTheError = activity.getString(R.string.txt_error);
        String whatsTheDetail = activity.getString(R.string.server_response_error_msg);
        // Generic title and detail text are used when there is no error response or no activity.
        // An empty server message is also replaced by a generic one.
        if (null != errorResponse && null != activity) {
            whatsTheDetail = errorResponse.getMessage(activity);
            final String message = errorResponse.getMessage(activity);
            if (message.length() == 0) {
                whatsTheDetail = activity.getString(R.string.txt_some_error_occurs);
            }
        }
        hotwireUtil.createDialogNew(activity, ERROR_MESSAGE_DIALOG_ID, this, whatsTheError, whatsTheDetail, R.string.ok, R.string.cancel, false).show();
    }

    @Override
    public void onNOInternet() {
        // With no connection only the progress dialog is closed; the field and the buttons keep
        // their state.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int dialogId, final DialogInterface anInterface) {
        // Each dialog is dismissed first. The error dialog, ID 19, has no case here, so its OK
        // only closes it.
        anInterface.dismiss();
        switch (dialogId) {
            case SEND_CODE_BY_TEXT_MESSAGE_DIALOG_ID:
                callSetupMobileNumberVerificationFragment(true);
                break;
            case CALL_ME_WITH_THE_CODE_DIALOG_ID:
                callSetupMobileNumberVerificationFragment(false);
                break;
        }
    }

    /**
     * Opens the verification screen with the chosen channel, the trimmed number as typed and the
     * profile flag passed as its arguments.
     */
    private void callSetupMobileNumberVerificationFragment(final boolean isSendTextMessage) {
        SetupMobileNumberVerificationFragment setupMobileNumberVerificationFragment = new SetupMobileNumberVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FLOW_NAME_SEND_CODE_BY_TEXT_MESSAGE", isSendTextMessage);
        bundle.putString("USER_MOBILE_NUMBER", mEtMobileNumber.getText().toString().trim());
        bundle.putBoolean("IS_USER_COMING_FROM_PROFILE_SCREEN", isUserComingFromProfileScreen);
        setupMobileNumberVerificationFragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, setupMobileNumberVerificationFragment, activity.getString(R.string.mobile_number_str), true, true);

    }

    @Override
    public void onNegativeButtonClick(final int dialogId, final DialogInterface dialog) {
        // The negative button of any dialog only dismisses it.
        dialog.dismiss();
    }
}
