/*
 * Collects a home phone number during signup, validates it, checks it with the server and then
 * moves to the next signup screen. initViews wires the listeners, pre-fills the field from the
 * shared signup user, and enables the submit button only while the field text is 14 characters
 * long. Submitting sends the digits to VALIDATE_PHONE_URL. A successful reply stores the number
 * and branches on getVerifiedBy, while an error opens a dialog whose id decides whether the
 * negative button starts a login. The dialog field is set in onError and is dismissed by the
 * button callbacks, so those callbacks rely on onError having run first.
 */
package com.cyvafen.fision.fragment.signup;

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
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.MobileUniqueCheckResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * For getting home number from user
 */
public class HomeNumberFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {
    /**
     * Replaces the request id when the number is already in use, so onNegativeButtonClick can tell
     * that dialog apart and start a login.
     */
    private final int gotoLoginDialogId = 3;
    private EditText mEtHomeNumber;
    private TextInputLayout mInputLayoutHomeNumber;
    private Button mBtnHOmeNumber;
    /**
     * Assigned in onError and dismissed by both button callbacks.
     */
    private Dialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_number, container, false);
        initViews(rootView);
        // Records a signup event with status "success" every time the view is created.
        addFabricEvent("success");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mEtHomeNumber is already set by initViews.
        hotwireUtil.showKeyBoard(activity, mEtHomeNumber);
    }

    private void initViews(View view) {
        TextView tvUseMyMobileNumber = view.findViewById(R.id.tv_use_my_mobile_number);
        tvUseMyMobileNumber.setOnClickListener(this);
        mInputLayoutHomeNumber = view.findViewById(R.id.input_layout_mobile_number);
        mBtnHOmeNumber = view.findViewById(R.id.btn_mobile_number);
        mBtnHOmeNumber.setOnClickListener(this);
        mBtnHOmeNumber.setEnabled(false);
        mEtHomeNumber = view.findViewById(R.id.et_mobile_number);
        // The formatter keeps only a weak reference to the field.
        WeakReference<EditText> weakContext = new WeakReference<>(mEtHomeNumber);
        mEtHomeNumber.addTextChangedListener(new UsPhoneNumberFormatter(weakContext));
        if (HotwireApplication.getInstance().getSignUpUser().getHomeNumber() != null) {
            String phoneNumber = HotwireApplication.getInstance().getSignUpUser().getHomeNumber();
            // An 11-character stored number loses its first character before the country code is
            // removed, so "12345678901" becomes "2345678901".
            if (phoneNumber.length() == 11)
                phoneNumber = phoneNumber.substring(1);
            phoneNumber = hotwireUtil.removeCountryCodeFromMobile(phoneNumber);
            // The formatter is attached before this setText, but the validation watcher is not yet
            // attached, so the check at the end of initViews sets the button state.
            mEtHomeNumber.setText(phoneNumber);
        }

        mEtHomeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Passing false keeps typing quiet: an invalid length disables the button without
                // showing an error, and a valid length clears any error.
                isMobileNumberValid(false);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });

        mEtHomeNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The Done key reuses the submit button's click path, and returning true
                    // consumes the action.
                    mBtnHOmeNumber.performClick();
                    return true;
                }

                return false;
            }
        });

        isMobileNumberValid(false);
    }


    /**
     * move to email screen
     */
    private void openEmailFragment() {
        EmailFragment fragment = new EmailFragment();
        fragmentChangeListener.onFragmentChange(fragment, true, "");
    }

    /**
     * move to create username screen
     */
    private void openUsernameFragment() {
        CreateUsernameFragment fragment = new CreateUsernameFragment();
        fragmentChangeListener.onFragmentChange(fragment, true, "");
    }


    /**
     * method to check mobile number
     */
    private boolean isMobileNumberValid(boolean toDisplayMessage) {
        // The check is made on the raw field text, which can contain the non-digit characters that
        // verifyHomeNumberFromWeb strips later. A valid length enables the button, and anything
        // else disables it.
        if (mEtHomeNumber.getText().toString().length() != 14) {
            if (toDisplayMessage) {
                mInputLayoutHomeNumber.setError(activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity, mEtHomeNumber);
            }
            mBtnHOmeNumber.setEnabled(false);

            return false;
        } else {
            mInputLayoutHomeNumber.setError(null);
            mBtnHOmeNumber.setEnabled(true);
            return true;

        }

    }

    /**
     * method to verify home number with the server
     */

    private void verifyHomeNumberFromWeb() {
        // Only digits are sent, so any formatting characters in the field never reach the request
        // body.
        String mobile = mEtHomeNumber.getText().toString().replaceAll("[^0-9]", "");
        JSONObject params = JsonRequests.dataMobilePhone(mobile);
        // Request id 1 routes the reply to onSuccess(response, requestID), which parses it as
        // MobileUniqueCheckResponse.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST,
                activity, VALIDATE_PHONE_URL, params,
                1, this, true, MobileUniqueCheckResponse.class, getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
        showProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_mobile_number:
                // Validates with the error message shown. The server call and keyboard hiding only
                // happen when the length check passes.
                if (isMobileNumberValid(true)) {
                    verifyHomeNumberFromWeb();
                    hotwireUtil.hideKeyBoard(activity);
                }
                break;

            case R.id.tv_use_my_mobile_number:
                // Does nothing if the signup user has no mobile number. setText fires both
                // watchers, so the button state is re-checked, and the cursor is then moved to the
                // end.
                if (HotwireApplication.getInstance().getSignUpUser().getMobileNumber() != null) {
                    mEtHomeNumber.setText(hotwireUtil.formatToUsMobileNumberString(HotwireApplication.getInstance().getSignUpUser().getMobileNumber()));
                    mEtHomeNumber.setSelection(mEtHomeNumber.length());
                }
                break;

            default:
                break;
        }

    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {

        // The number is taken from the current field text rather than from the response, with
        // non-digits removed before storing.
        HotwireApplication.getInstance().getSignUpUser().setHomeNumber("" + hotwireUtil.removeNonNumericChars(mEtHomeNumber.getText().toString()));
        // A verifiedBy value of 3 skips the email screen and goes straight to username creation.
        if (HotwireApplication.getInstance().getSignUpUser().getVerifiedBy() == 3) {
            openUsernameFragment();
        } else {
            openEmailFragment();
        }
        hideProgressDialog();

    }


    @Override
    public void onError(ErrorResponse error, int requestID) {
        try {
            String message, title;
            title = getString(R.string.alert);
            message = error.getMessage(activity);
            // A null key is treated as an empty string so the switch cannot throw. Unmatched keys
            // keep the generic alert title and the server's message.
            switch (error.getMessageKey() != null ? error.getMessageKey() : "") {
                case "mobilePhone_not_unique":
                    title = getString(R.string.number_already_in_use);
                    message = mEtHomeNumber.getText().toString() + " " + getString(R.string.number_already_used_dialog);
                    // Gives this dialog the login id, so its negative button leads to a login
                    // attempt.
                    requestID = gotoLoginDialogId;
                    break;
                case "mobilePhone_expected_10_characters":
                case "field_is_empty":
                    title = getString(R.string.mobile_number_invalid);
                    message = getString(R.string.enter_valid_mobile_number);
                    break;

            }

            // The dialog id passed here is what both button callbacks later receive as dialogId.
            dialog = hotwireUtil.createDialog(activity, requestID,
                    this, title,
                    message, R.string.ok,
                    0, false);
            dialog.show();
            hideProgressDialog();
        } catch (Exception e) {
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // With no connection, the only action is hiding the progress dialog, and the user stays on
        // this screen.
        hideProgressDialog();
    }


    @Override
    public void onPositiveButtonClick(int dialogId) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int dialogId) {
        dialog.dismiss();
        // Only the "number already in use" dialog triggers a login, and the cast requires the host
        // activity to be a SignupActivity.
        if (dialogId == gotoLoginDialogId)
            ((SignupActivity) activity).attemptLogin(true);
    }

    private void addFabricEvent(String status) {
        // Sends a single "Success" entry carrying the given status.
        HashMap<String, String> events = new HashMap<>();
        events.put("Success", status);
        FabricIOUtils.addEventsForSignup(activity, events);
    }

}
