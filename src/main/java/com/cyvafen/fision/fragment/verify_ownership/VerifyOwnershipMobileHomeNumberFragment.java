/*
 * Collects a home or mobile phone number, depending on the "mode_of_screen" argument, and asks the
 * server to verify ownership of it by a call or a text. Text typed into the field is reformatted
 * as the user types, and its length decides whether the action button is enabled. Pressing the
 * button or the keyboard's Done key strips the number to digits and posts it with the customer
 * number, showing a progress dialog until a response, error or no-network callback hides it. On
 * success a dialog confirms the call or text, and its OK button opens the code-entry screen with
 * the mode, the digits and the customer number.
 */
package com.cyvafen.fision.fragment.verify_ownership;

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
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class VerifyOwnershipMobileHomeNumberFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {

    // Dialog ids of the success dialogs; only these lead to the next screen
    private static final int DIALOG_ID_CALLING = 3;
    private static final int DIALOG_ID_TEXT_SENT = 4;

    /**
     * Request ids tag each network call so onSuccess can tell a home-number response (1) from a
     * mobile one (2); neither equals a success dialog id, so error dialogs created with them are
     * ignored by onPositiveButtonClick.
     */
    private final int requestIdHomeNumber = 1;
    int requestIdMobileNumber = 2;
    private Button mBtnMobileNumber;
    private TextInputLayout mInputLayoutMobileNumber;
    private EditText mEtMobileNumber;
    /**
     * mScreenMode defaults to "" so the equals checks never meet null; any value other than
     * "home_phone" falls into the mobile branches.
     */
    private String mScreenMode = "", customer_number;
    /**
     * Holds the latest error dialog; success dialogs are kept in locals instead.
     */
    private Dialog dialog;

    public VerifyOwnershipMobileHomeNumberFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mScreenMode and customer_number across configuration
        // changes without re-reading arguments.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mEtMobileNumber has already been found by initViews.
        hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logged on every view creation, including re-creation of a retained instance.
        addFabricEvent("success");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mScreenMode = bundle.getString("mode_of_screen", "");
            customer_number = bundle.getString("", "");
        }
        View view = inflater.inflate(R.layout.fragment_verify_ownership_mobile_home_number_fragment, container, false);
        initViews(view);
        return view;
    }

    /*
     * init views
     */
    private void initViews(View view) {

        mEtMobileNumber = view.findViewById(R.id.et_mobile_number);
        mInputLayoutMobileNumber = view.findViewById(R.id.input_layout_mobile_number);
        mBtnMobileNumber = view.findViewById(R.id.btn_mobile_number);
        TextView tvBottomText = view.findViewById(R.id.tv_bottom_text);
        TextView tvAbout = view.findViewById(R.id.tv_about);

        // Home mode swaps the button label, title, texts and hint; mobile mode keeps the layout's
        // title and hint.
        if (mScreenMode.equals("home_phone")) {
            mBtnMobileNumber.setText(R.string.call_me_now);
            TextView screen_title = view.findViewById(R.id.screen_title);
            screen_title.setText(R.string.your_home_number);
            tvAbout.setText(activity.getString(R.string.receive_call_me_now));
            tvBottomText.setText(activity.getString(R.string.send_verification_code_now_home));
            mInputLayoutMobileNumber.setHint(getString(R.string.home_number));
        } else {
            mBtnMobileNumber.setText(R.string.text_me_now);
            tvAbout.setText(activity.getString(R.string.mobile_number_associated));
            tvBottomText.setText(activity.getString(R.string.send_verification_code_now_mobile));
        }
        mBtnMobileNumber.setOnClickListener(this);

        PushDownAnim.setPushDownAnimTo(mBtnMobileNumber);
        // Starts disabled; the last isMobileNumberValid call in this method sets the real state
        // once any prefill is in place.
        mBtnMobileNumber.setEnabled(false);

        WeakReference<EditText> weakReference = new WeakReference<>(mEtMobileNumber);
        // Added before the prefill so the prefilled number is formatted by the same watcher as
        // typed input.
        mEtMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(weakReference));

        // Prefill the number already known for the sign-up user
        if (!HotwireApplication.getInstance().switchBtnClicked() && HotwireApplication.getInstance().getSignUpUser() != null && HotwireApplication.getInstance().getSignUpUser().getMobileNumber() != null) {
            try {
                String No = null;
                if (mScreenMode.equals("home_phone")) {
                    No = HotwireApplication.getInstance().getSignUpUser().getHomeNumber();
                } else {
                    No = HotwireApplication.getInstance().getSignUpUser().getMobileNumber();
                }
                // An 11-character stored number loses its first character, e.g. "15551234567"
                // becomes "5551234567", before removeCountryCodeFromMobile is applied. Any
                // exception here is printed and the field stays empty.
                if (No != null && No.length() == 11) {
                    No = No.substring(1);
                }
                mEtMobileNumber.setText(hotwireUtil.removeCountryCodeFromMobile(No));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Cleared after the prefill check on every view creation.
        HotwireApplication.getInstance().setSwitchBtnState(false);

        // Added after the prefill, so setText above does not reach this watcher; the call at the
        // end of initViews covers the prefilled text.
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isMobileNumberValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        mEtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Routes Done through onClick so the same validation and request path is used;
                    // returning true consumes the action.
                    mBtnMobileNumber.performClick();
                    return true;
                }
                return false;
            }
        });
        isMobileNumberValid(false);
    }


    /**
     * @param showError true to show the error on the input field,
     *                  false to only update the button state
     */
    private boolean isMobileNumberValid(boolean showError) {
        // Only the length is checked: the formatted text must be exactly 14 characters, so digits
        // plus formatting characters count. Any other length disables the button; showError also
        // sets the field error and reopens the keyboard.
        if (mEtMobileNumber.getText().toString().length() != 14) {
            if (showError) {
                mInputLayoutMobileNumber.setError(activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
            }
            mBtnMobileNumber.setEnabled(false);
            return false;
        } else {
            // Valid input clears any error shown by an earlier failed click.
            mInputLayoutMobileNumber.setError(null);
            mBtnMobileNumber.setEnabled(true);
            return true;
        }
    }



    /*
     * BUTTON CLICK
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mobile_number:

                // A failed check shows the error and sends nothing.
                if (!isMobileNumberValid(true))
                    return;
                // The keyboard is hidden before the request so the progress and result dialogs are
                // not covered.
                hotwireUtil.hideKeyBoard(activity);
                if (mScreenMode.equals("home_phone")) {
                    verifyHomeNumberFromWeb();
                } else {
                    verifyMobileNumberFromWeb();
                }

                break;
        }

    }

    /**
     * Sends the home number to the server for ownership verification.
     */
    private void verifyHomeNumberFromWeb() {

        String homeNumberText = mEtMobileNumber.getText().toString();
        // removes all the non number from the phone_number
        String phoneNumberClean = homeNumberText.replaceAll("[^0-9]", "");
        JSONObject info = JsonRequests.dataCustomerIdContent(customer_number, phoneNumberClean);
        new HotwireNetworkRequest(Request.Method.POST, this.activity, VALIDATE_OWNERSHIP_HOME_NUMBER, info, requestIdHomeNumber, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), false).executeToServer();
        // The progress dialog stays up until onSuccess, onError or onNOInternet hides it.
        this.showProgressDialog();
    }

    /**
     * Same flow as verifyHomeNumberFromWeb but posts to the mobile endpoint under
     * requestIdMobileNumber.
     */
    private void verifyMobileNumberFromWeb() {
        String mobileNumberText = mEtMobileNumber.getText().toString();
        //removes all the non number from the phone_number
        String phoneNumberClean = mobileNumberText.replaceAll("[^0-9]", "");
        JSONObject info = JsonRequests.dataCustomerIdContent(customer_number, phoneNumberClean);
        new HotwireNetworkRequest(Request.Method.POST, this.activity, VALIDATE_OWNERSHIP_MOBILE_NUMBER, info, requestIdMobileNumber, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), false).executeToServer();
        this.showProgressDialog();
    }

    /*
     * Networking Responses
     * */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        // The variant without a request id only hides the progress dialog and shows no result.
        this.hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse response, int requestId) {
        // The dialog message uses the formatted text as shown in the field, not the digits-only
        // form that was sent.
        String phoneNumber = mEtMobileNumber.getText().toString();
        this.hideProgressDialog();
        if (requestId == requestIdHomeNumber) {
            // Dialog id DIALOG_ID_CALLING makes the OK button continue via onPositiveButtonClick
            // to moveToNewScreen.
            Dialog dialog = hotwireUtil.createDialog(activity, DIALOG_ID_CALLING, this, activity.getString(R.string.calling_now),
                    activity.getString(R.string.we_are_calling) + " " + phoneNumber + " " + activity.getString(R.string.verification_code_string),
                    R.string.ok, 0, false);
            dialog.show();
        } else if (requestId == requestIdMobileNumber) {
            Dialog dialog = hotwireUtil.createDialog(activity, DIALOG_ID_TEXT_SENT, this, activity.getString(R.string.text_message_sent),
                    activity.getString(R.string.sent_verification_code) + " " + phoneNumber, R.string.ok, 0, false);
            dialog.show();
        }
    }

    /**
     * Called only from the success dialogs' OK button, with the dialog id rather than a request
     * id.
     */
    void moveToNewScreen(int requestId) {
        // Moving to next screen depending on mobile or home user selected the option
        if (requestId == DIALOG_ID_CALLING) {
            // The verification method is recorded on the sign-up user (2 for a call, 1 for a text)
            // only when no linked customer number is in use.
            if (HotwireApplication.getInstance().getSignUpUser() != null && !sharedPreference.getLinkCustomerNumberCheck()) {

                HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(2);
            }
        } else if (requestId == DIALOG_ID_TEXT_SENT) {
            if (HotwireApplication.getInstance().getSignUpUser() != null && !sharedPreference.getLinkCustomerNumberCheck()) {
                HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(1);
            }
            // Only the text path stores the number on the sign-up user, as digits only.
            HotwireApplication.getInstance().setMobileNumberForSignUpUser(hotwireUtil.removeNonNumericChars(mEtMobileNumber.getText().toString()));
        }
        VerifyOwnershipPhoneEmailCodeVerification verifyOwnershipPhoneEmailCodeVerification = new VerifyOwnershipPhoneEmailCodeVerification();
        Bundle bundle = new Bundle();
        bundle.putString("mode_of_screen", mScreenMode);
        // The next screen gets digits only, e.g. "5551234567".
        bundle.putString("content", hotwireUtil.removeNonNumericChars(mEtMobileNumber.getText().toString()));
        // When a linked customer number is in use it replaces the one from the sign-up user;
        // otherwise the sign-up user's number is used when one is set, else the one from the
        // arguments is kept.
        if (sharedPreference.getLinkCustomerNumberCheck()) {
            customer_number = sharedPreference.getLinkCustomerNumber();
        } else if (HotwireApplication.getInstance().getSignUpUser() != null) {
            customer_number = HotwireApplication.getInstance().getSignUpUser().getCustomerNumber();
        }
        bundle.putString("", customer_number);
        verifyOwnershipPhoneEmailCodeVerification.setArguments(bundle);
        // The code-entry fragment replaces this one through the host's listener.
        fragmentChangeListener.onFragmentChange(verifyOwnershipPhoneEmailCodeVerification, true, "");
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {

        try {
            // A null message key becomes "" and so falls to the default branch, which shows the
            // server message under a generic title.
            switch (errorResponse.getMessageKey() != null ? errorResponse.getMessageKey() : "") {
                case "validate_model_mobile_phone_is_not_correct":
                    //Invalid Mobile Number
                    String title = getString(R.string.invalid_mobile_number);
                    // Error dialogs use the request id (1 or 2) as their dialog id, so pressing OK
                    // only closes them and the user stays on this screen.
                    dialog = hotwireUtil.createDialog(activity, requestId, this, title, getString(R.string.invalid_mobile_number_verify_ownership), R.string.ok, 0, false);
                    dialog.show();
                    hideProgressDialog();
                    return;
                case "verification_code_expired":
                    String title_exp = getString(R.string.code_expired);
                    String body_exp = getString(R.string.expired_message);
                    dialog = hotwireUtil.createDialog(activity, requestId, this, title_exp, body_exp, R.string.ok, 0, false);
                    dialog.show();
                    hideProgressDialog();
                    return;
                case "validate_model_phone_is_not_correct":
                    String title_invalid = getString(R.string.invalid_home_number);
                    dialog = hotwireUtil.createDialog(activity, requestId, this, title_invalid, getString(R.string.invalid_home_number_verify_ownership), R.string.ok, 0, false);
                    dialog.show();
                    hideProgressDialog();
                    return;
                default:
                    this.hideProgressDialog();
                    dialog = hotwireUtil.createDialog(activity, requestId, this, getString(R.string.default_alert_title), errorResponse.getMessage(getContext()), R.string.ok, 0, false);
                    dialog.show();
            }
        } catch (Exception e) {
            // Any exception while building a dialog is printed and no dialog is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // Only hides the progress dialog; nothing tells the user the request failed.
        this.hideProgressDialog();
    }


    @Override
    public void onPositiveButtonClick(int requestId) {
        // Only the two success dialog ids continue to the next screen; error dialog ids fall
        // through and do nothing.
        switch (requestId) {
            case DIALOG_ID_CALLING:
                moveToNewScreen(requestId);
                break;
            case DIALOG_ID_TEXT_SENT:
                moveToNewScreen(requestId);
                break;
        }
    }


    @Override
    public void onNegativeButtonClick(int reqId) {
    }

    private void addFabricEvent(String value) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The value is stored under the key "Success" and sent as a sign-up event.
        eventMap.put("Success", value);
        FabricIOUtils.addEventsForSignup(activity, eventMap);

    }
}
