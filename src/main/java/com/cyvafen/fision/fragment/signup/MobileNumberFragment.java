/*
 * Signup step that collects a mobile number, checks it locally as it is typed, then has the server
 * validate it before moving on. Two text watchers run on each edit: one formats the text, the
 * other enables the continue button only when the displayed text is exactly 14 characters long.
 * Submitting strips non-digits, posts them, and shows a progress dialog that the response
 * callbacks hide. On success the server's number is stored on the shared signup user and the next
 * fragment is chosen from its verification method. On error the server's message key is mapped to
 * dialog text.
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

public class MobileNumberFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {
    private Button mBtnMobileNumber;
    private EditText mEtMobileNumber;
    private TextInputLayout mInputLayoutMobileNumber;
    /**
     * The last dialog built in onError; both button callbacks dismiss it, so they depend on
     * onError having run first.
     */
    private Dialog dialog;
    /**
     * Tag given to the "number already in use" dialog so onNegativeButtonClick can tell it apart
     * from the other error dialogs.
     */
    private final int gotoLoginDialogId = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mobile_number, container, false);
        initViews(rootView);
        // Logs a signup analytics event each time the view is created, not only when a number is
        // submitted.
        addFabricEvent("success");
        return rootView;
    }

    private void initViews(View rootView) {
        mInputLayoutMobileNumber = rootView.findViewById(R.id.input_layout_mobile_number);
        mBtnMobileNumber = rootView.findViewById(R.id.btn_mobile_number);
        mBtnMobileNumber.setOnClickListener(this);
        mBtnMobileNumber.setEnabled(false);
        TextView tvMobileHint = rootView.findViewById(R.id.tv_mobile_number_inst);
        tvMobileHint.setText(getString(R.string.enter_mobile_hint));

        mEtMobileNumber = rootView.findViewById(R.id.et_mobile_number);
        final WeakReference<EditText> etNumber = new WeakReference<>(mEtMobileNumber);
        // Registered before the prefill below, so the prefilled text also passes through this
        // watcher.
        mEtMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(etNumber));
        //prefill when a mobile number is already set on the signup user
        if (HotwireApplication.getInstance().getSignUpUser().getMobileNumber() != null) {
            String mobileNo = HotwireApplication.getInstance().getSignUpUser().getMobileNumber();
            // An 11-character stored number loses its first character before the country-code
            // helper runs, e.g. "15551234567" becomes "5551234567".
            if (mobileNo.length() == 11) {
                mobileNo = mobileNo.substring(1);
            }
            mEtMobileNumber.setText(hotwireUtil.removeCountryCodeFromMobile(mobileNo));
        }
        // Added after the prefill, so setText above does not trigger this check; the call at the
        // end of initViews covers that case.
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                isMobileNumberValid(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The keyboard's Done action goes through the same click path as the button, including
        // validation.
        mEtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnMobileNumber.performClick();
                    return true;
                }
                return false;
            }
        });
        // Initial check so a prefilled number of the right length enables the button straight
        // away.
        isMobileNumberValid(false);
    }

    /**
     * Mobile number validation check
     */
    private boolean isMobileNumberValid(boolean shouldNotify) {
        // Only the length of the displayed text is checked, not its characters; with shouldNotify
        // false, an invalid number disables the button but leaves any existing error label as it
        // is.
        if (!(this.mEtMobileNumber.getText().toString().length() == 14)) {
            if (shouldNotify) {
                this.mInputLayoutMobileNumber.setError(this.activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
            }
            mBtnMobileNumber.setEnabled(false);
            return false;
        } else {
            // A valid length clears an error shown by an earlier failed submit.
            mInputLayoutMobileNumber.setError(null);
            mBtnMobileNumber.setEnabled(true);
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views already exist here because onCreateView runs before onActivityCreated.
        hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mobile_number:
                // Validates with shouldNotify true, so an invalid number shows the error and
                // reopens the keyboard instead of sending a request.
                if (isMobileNumberValid(true)) {
                    verifyMobileNumberFromWeb();
                    hotwireUtil.hideKeyBoard(activity);
                }
                break;
        }
    }

    /**
     * Mobile Number validation from web server
     */
    private void verifyMobileNumberFromWeb() {
        String mobileNumber = mEtMobileNumber.getText().toString();
        // Keeps digits only, e.g. "(555) 123-4567" becomes "5551234567".
        String replace = mobileNumber.replaceAll("[^0-9]", "");
        JSONObject jsonObject = JsonRequests.dataMobilePhone(replace);
        // Request id 1 and this fragment as listener, so the result arrives in onSuccess(response,
        // requestId) or onError.
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_PHONE_URL, jsonObject, 1, this, true, MobileUniqueCheckResponse.class, getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
        showProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse, int requestId) {
        // Stores the number as returned by the server, not the typed text.
        String mobilePhone = ((MobileUniqueCheckResponse) hotwireBaseResponse).getData().getMobilePhone();
        setUserMobileNumber(mobilePhone);
        // A verification method of 2 skips the home number step and goes straight to email.
        if (HotwireApplication.getInstance().getSignUpUser().getVerifiedBy() == 2)
            openEmailFragment();
        else
            openHomeNumberFragment();
        hideProgressDialog();
    }

    private void setUserMobileNumber(String mobileNumber) {
        HotwireApplication.getInstance().getSignUpUser().setMobileNumber("" + mobileNumber);
    }

    private void openEmailFragment() {
        EmailFragment emailFragment = new EmailFragment();
        this.fragmentChangeListener.onFragmentChange(emailFragment, true, "");
    }

    private void openHomeNumberFragment() {
        HomeNumberFragment fragmentChange = new HomeNumberFragment();
        this.fragmentChangeListener.onFragmentChange(fragmentChange, true, "");
    }

    @Override
    public void onError(ErrorResponse error, int tag) {
        // A null error is ignored entirely, so no dialog is built.
        if (error == null) return;
        try {
            String title = getString(R.string.alert);
            String message = error.getMessage(this.activity);
            int errorType;
            // A missing message key becomes "", which falls to the default case.
            switch (error.getMessageKey() != null ? error.getMessageKey() : "") {
                case "mobilePhone_expected_10_characters":
                    errorType = 1;
                    break;
                case "field_is_empty":
                    errorType = 2;
                    break;
                case "invalid_phone_number":
                    errorType = 3;
                    break;
                case "mobilePhone_not_unique":
                    errorType = 0;
                    break;
                default:
                    errorType = -1;
                    break;
            }
            // Types 1 and -1 have no case here, so they keep the generic alert title and the
            // server's own message.
            switch (errorType) {
                case 0:
                    title = getString(R.string.number_already_in_use);
                    // The message starts with the number as the user typed it, including its
                    // formatting.
                    message = mEtMobileNumber.getText().toString() + " " + getString(R.string.number_already_used_dialog);
                    // the dialog's negative button leads to login
                    tag = gotoLoginDialogId;
                    break;
                case 2:
                    title = getString(R.string.mobile_number_invalid);
                    message = getString(R.string.enter_valid_mobile_number);
                    break;
                case 3:
                    title = getString(R.string.invalid_mobile_number);
                    message = String.format(getResources().getString(R.string.invalid_mobile_numer_str), mEtMobileNumber.getText().toString());
                    hideProgressDialog();
                    break;
            }
            // The tag, possibly replaced above, is passed through to the dialog button callbacks.
            dialog = hotwireUtil.createDialog(this.activity, tag, this, title, message, R.string.ok, 0, false);
            dialog.show();
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int tag) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int tag) {
        dialog.dismiss();
        // Only the "number already in use" dialog leads to login; the cast requires the host
        // activity to be SignupActivity.
        if (tag == gotoLoginDialogId) {
            ((SignupActivity) this.activity).attemptLogin(true);
        }
    }

    private void addFabricEvent(String valueName) {
        HashMap<String, String> valuesMap = new HashMap<>();
        // Every event is logged under the single key "Success", with the caller's string as its
        // value.
        valuesMap.put("Success", valueName);
        FabricIOUtils.addEventsForSignup(this.activity, valuesMap);
    }
}
