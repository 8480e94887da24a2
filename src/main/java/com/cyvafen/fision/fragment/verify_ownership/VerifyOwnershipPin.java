/*
 * Checks a 4-digit PIN typed by the user and sends it to one of two server endpoints, chosen by
 * the stored link-customer-number flag. The PIN field's text watcher and the button's click
 * handler both go through isCodeValid, so the button is enabled only while the text is exactly
 * four characters long. A successful signup check copies the returned customer and user data into
 * the application's signup user and moves on to the name entry fragment. A successful link check
 * shows a dialog whose OK button finishes the activity with result 3. Both requests report back to
 * this fragment, which tells them apart by request id.
 */
package com.cyvafen.fision.fragment.verify_ownership;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.signup.EnterNameFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.VerifPinResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyOwnershipPin extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {
    /**
     * Request ids passed to HotwireNetworkRequest and compared in onSuccess to tell the signup PIN
     * check (1) from the account link check (2).
     */
    private final int verifyPinRequestId = 1;
    private final int VerifyLinkAccount = 2;
    private EditText mEtPin;
    private Button mBtnPin;
    private TextInputLayout mInputLayoutPin;
    /**
     * Set by submitPin and read by CallLinkToAccount, so the PIN must be captured before the link
     * request is built.
     */
    String mPin, customer_Id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across configuration changes instead of
        // recreating it.
        this.setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mEtPin is assigned in onCreateView, which runs before this callback, so the keyboard can
        // be opened on it here.
        hotwireUtil.showKeyBoard(activity, mEtPin);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_ownership_pin, container, false);
        initViews(view);
        // Logs the event each time the view is created, including when the view is rebuilt for the
        // retained fragment.
        addFabricEvent("success");
        return view;
    }

    private void initViews(View v) {
        mInputLayoutPin = v.findViewById(R.id.input_layout_pin);
        TextView tv_title_name = v.findViewById(R.id.tv_title_name);
        mBtnPin = v.findViewById(R.id.btn_pin);
        mBtnPin.setEnabled(false);
        mBtnPin.setOnClickListener(this);

        // When an account is being linked, the title shows the PIN prompt text instead of the
        // layout's default.
        if (sharedPreference.getLinkCustomerNumberCheck()) {
            tv_title_name.setText(R.string.enter_pin_txt);
        }
        mEtPin = v.findViewById(R.id.et_pin);
        mEtPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passing false toggles the button and clears any error as the user types, but
                // never shows the invalid-code error mid-entry.
                isCodeValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPin.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // The Done key goes through performClick so it runs the same validation as tapping
                // the button; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnPin.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the length is checked: "1234" enables the button, while "123" or "12345" disables it,
     * and the input type limits the keyboard to digits. With showError true it also reopens the
     * keyboard and shows the invalid-code error.
     */
    private boolean isCodeValid(boolean showError) {
        if (mEtPin.getText().toString().length() != 4) {
            if (showError) {
                hotwireUtil.showKeyBoard(activity, mEtPin);
                mInputLayoutPin.setError(activity.getString(R.string.invalid_code));
            }
            mBtnPin.setEnabled(false);
            return false;
        } else {
            mInputLayoutPin.setError(null);
            mBtnPin.setEnabled(true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pin:
                if (isCodeValid(true)) {
                    hotwireUtil.hideKeyBoard(activity);
                    submitPin();
                }
                break;
        }
    }

    private void submitPin() {
        mPin = mEtPin.getText().toString();
        // The link flag picks the endpoint: when set, VALIDATE_LINK_PIN under request id 2 with
        // the stored link customer number; otherwise VALIDATE_PIN_URL under id 1 with the signup
        // user's customer number.
        if (sharedPreference.getLinkCustomerNumberCheck()) {
            customer_Id = sharedPreference.getLinkCustomerNumber();
            CallLinkToAccount();
        } else {
            customer_Id = HotwireApplication.getInstance().getSignUpUser().getCustomerNumber();
            JSONObject jObj = JsonRequests.dataCustomerIdPin(customer_Id, mPin);

            new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_PIN_URL, jObj, verifyPinRequestId, this, true,
                    VerifPinResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();

            // The progress dialog is hidden again in onSuccess, onError or onNOInternet.
            showProgressDialog();
        }

    }

    private void CallLinkToAccount() {
        // Resolves the customer id by the same rule as submitPin, so this method builds the same
        // request when called on its own.
        if (sharedPreference.getLinkCustomerNumberCheck()) {
            customer_Id = sharedPreference.getLinkCustomerNumber();
        } else {
            customer_Id = HotwireApplication.getInstance().getSignUpUser().getCustomerNumber();
        }

        JSONObject jObj = JsonRequests.dataCustomertLinkPin(customer_Id, mPin);

        new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_LINK_PIN, jObj, VerifyLinkAccount, this, true,
                VerifPinResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();

        showProgressDialog();
    }

    @Override
    public void onSuccess(final HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();


        // Both requests are built with VerifPinResponse.class, so the response is cast to that
        // type for either request id.
        VerifPinResponse.Data data = ((VerifPinResponse) jsonObject).getData();


        if (requestId == verifyPinRequestId) {
            // Without a signup user nothing is updated and no navigation happens.
            if (HotwireApplication.getInstance().getSignUpUser() != null) {
                if (data.getCustomerData() != null) {
                    HotwireApplication.getInstance().getSignUpUser().setEbsSiteId(data.getCustomerData().getEbsSiteId());
                    HotwireApplication.getInstance().getSignUpUser().setFirstName(data.getCustomerData().getFirstName());
                    HotwireApplication.getInstance().getSignUpUser().setLastName(data.getCustomerData().getLastName());
                    HotwireApplication.getInstance().getSignUpUser().setMobileNumber(data.getCustomerData().getMobilePhone());
                    HotwireApplication.getInstance().getSignUpUser().setEmailAddress(data.getCustomerData().getEmail());
                    HotwireApplication.getInstance().getSignUpUser().setHomeNumber(data.getCustomerData().getHomePhone());
                    // The customer number is replaced by the EBS customer id from the response.
                    HotwireApplication.getInstance().getSignUpUser().setCustomerNumber(data.getCustomerData().getEbsCustomerId());
                }
                if (data.getUserData() != null) {
                    HotwireApplication.getInstance().getSignUpUser().setUserName(data.getUserData().getUsername());

                }
                // Marks the signup user with verified-by value 4 before handing over to the name
                // entry step.
                HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(4);
                EnterNameFragment firstNameFragment = new EnterNameFragment();
                fragmentChangeListener.onFragmentChange(firstNameFragment, true, "Register");
            }
        } else if (requestId == VerifyLinkAccount) {
            String titile_text = getString(R.string.account_linked);
            String messageText = activity.getString(R.string.Successfully_link);
            // Dialog identifier 2 makes onPositiveButtonClick finish the activity when OK is
            // pressed.
            android.app.AlertDialog alertDialog = hotwireUtil.createDialog(activity, 2, this, titile_text, messageText, R.string.ok, 0, false);
            alertDialog.show();
        }

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse message, int requestId) {
        // The same invalid-PIN dialog, with identifier 1, is shown for either request id; any
        // exception while building it is only printed.
        try {
            hideProgressDialog();
            message.getMessage(activity);
            String titile_text = getString(R.string.invalid_pin);
            String messageText = getString(R.string.check_entry);
            android.app.AlertDialog alertDialog = hotwireUtil.createDialog(activity, 1, this, titile_text, messageText, R.string.ok, 0, false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int dialogIdentifier) {

        // Identifier 1 is the error dialog and only closes; identifier 2 is the link success
        // dialog, which records the account switch, sets result code 3 on the activity and
        // finishes it.
        switch (dialogIdentifier) {
            case 1:
                break;
            case 2:
                sharedPreference.setUserHasSwitchAccountStatus(true);
                activity.setResult(3);
                activity.finish();
                break;
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogIdentifier) {

    }

    private void addFabricEvent(String s) {
        HashMap<String, String> map = new HashMap<>();
        // Sends a single-entry map under the key "Success" to the signup analytics helper.
        map.put("Success", s);
        FabricIOUtils.addEventsForSignup(activity, map);
    }
}
