/*
 * Edits the account mobile number and sends a changed number to the user-account endpoint. Two
 * text watchers run on the field, UsPhoneNumberFormatter first and then a validator, which enables
 * the button only when the text is exactly 14 characters long and differs from the stored phone in
 * the form produced by HotwireUtil.getValidNumber. A lone leading "1" or space is cleared as soon
 * as it is typed. On submit all non-digits are stripped before sending, and a success for request
 * id 1 stores the digits and pops the fragment. Known server error keys are mapped to specific
 * dialog text.
 */
package com.cyvafen.fision.fragment.account_setup;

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

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SetupChangeMobileNumberFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.account_setup.SetupChangeMobileNumberFragment";
    /**
     * Must equal the request id passed to HotwireNetworkRequest in changeMobileNumber, because
     * onSuccess acts only on this id.
     */
    private final int mChangeMobileRequestId = 1;

    private TextInputLayout mInputLayoutMobileNumber;
    private Button mBtnMobileNumber;
    private EditText mEtMobileNumber;

    public SetupChangeMobileNumberFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_change_mobile_number, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored phone is shown in the same form the validator compares against, so the
        // prefilled, unchanged number leaves the button disabled.
        mEtMobileNumber.setText(HotwireUtil.getValidNumber(sharedPreference.getPhone()));
        hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
    }

    private void initViews(View view) {

        mBtnMobileNumber = view.findViewById(R.id.btn_mobile_number);
        mBtnMobileNumber.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnMobileNumber);
        mInputLayoutMobileNumber = view.findViewById(R.id.input_layout_mobile_number);

        mEtMobileNumber = view.findViewById(R.id.et_mobile_number);
        // The formatter gets the field through a WeakReference rather than a strong reference.
        WeakReference<EditText> cnEditTextWeakReference = new WeakReference<>(mEtMobileNumber);
        mEtMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(cnEditTextWeakReference));

        // Registered after the formatter, so watchers are called in registration order and this
        // one sees the text after the formatter's listener has run.
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isMobileNumberValid(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // a lone leading "1" or space is not accepted as the start of a number
                String convertedText = editable.toString();
                try {
                    if  (convertedText.length()==1){

                        if (convertedText.startsWith("1") || convertedText.startsWith(" ")){
                            // Clearing the text fires the watchers again, which re-runs validation
                            // on the now empty field and disables the button.
                            editable.clear();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        mEtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnMobileNumber.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    private boolean isMobileNumberValid(boolean showError) {
        boolean isValid = false;
        // Only the total length of the field text is checked, including whatever the formatter
        // inserts. A 14-character text equal to the stored number stays invalid without any error;
        // a wrong length shows the error only when showError is true.
        if (mEtMobileNumber.getText().toString().length() == 14) {
            if (!mEtMobileNumber.getText().toString().equals(
                    HotwireUtil.getValidNumber(sharedPreference.getPhone()))) {
                mInputLayoutMobileNumber.setError(null);
                isValid = true;
            }
        } else {
            if (showError) {
                mInputLayoutMobileNumber.setError(activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
            }
        }
        // The button state is always tied to the result, whichever branch ran.
        mBtnMobileNumber.setEnabled(isValid);
        return isValid;
    }

    private void changeMobileNumber() {
        showProgressDialog();
        // Strips every non-digit, so "(555) 123-4567" is sent as "5551234567".
        String number = mEtMobileNumber.getText().toString().replaceAll("[^0-9]", "");
        JSONObject jsonObject = JsonRequests.dataUserDataUserIdMobilePhone(sharedPreference.getUserId(), number);
        new HotwireNetworkRequest(Request.Method.POST, activity, USER_ACCOUNT_OPERATIONS_URL, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mobile_number:
                if (isMobileNumberValid(true)) {
                    changeMobileNumber();
                }
                break;
        }
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {

        // Responses with any other request id do nothing here, including leaving the progress
        // dialog open. The number is stored as digits only, then copied to the customer mobile
        // field and shown in the toast from preferences.
        if (requestId == mChangeMobileRequestId) {
            sharedPreference.setPhone(hotwireUtil.removeNonNumericChars(mEtMobileNumber.getText().toString()));
            sharedPreference.setCustomerMobile(sharedPreference.getPhone());
            hotwireUtil.showCustomToast(activity, getString(R.string.sent_verification_code) + " " +
                    sharedPreference.getPhone() + ". " + getString(R.string.take_2_minutes), Toast.LENGTH_LONG);
            hideProgressDialog();
            activity.onBackPressed();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @SuppressWarnings("SwitchStatementWithTooFewBranches")
    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        String title = getString(R.string.alert);
        // Used as is for null or unlisted keys, since "" matches no case.
        String message = errorResponse.getMessage(activity);

        switch (errorResponse.getMessageKey() != null ? errorResponse.getMessageKey() : "") {
            case "mobilePhone_expected_10_characters":
                title = getString(R.string.invalid_mobile_number);
                message = getString(R.string.mobile_invalid_number);
                break;
            case "mobilePhone_not_unique":
                title = getString(R.string.number_already_in_use);
                message = mEtMobileNumber.getText().toString() + " " +
                        getString(R.string.number_already_used_dialog);
                break;
            case "invalid_phone_number":
                title = getString(R.string.invalid_mobile_number);
                // The raw formatted field text is inserted into the format string, not the
                // stripped digits.
                message = String.format(getResources().getString(R.string.invalid_mobile_numer_str), mEtMobileNumber.getText().toString());
                break;
        }
        // Shown for every error, with the request id as the caller id. Both button callbacks are
        // empty.
        hotwireUtil.createDialog(activity, requestId, this, title, message, R.string.ok, 0, false).show();

    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

}
