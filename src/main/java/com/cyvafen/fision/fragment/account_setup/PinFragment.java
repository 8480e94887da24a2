/*
 * Collects a four-digit numeric PIN and posts it, together with the saved site ID and customer
 * number, to the PIN verification endpoint. Each edit checks the length again to enable or disable
 * the submit button, and Done on the keyboard triggers that button. A successful reply marks the
 * PIN as created and moves the first-login flow to its next screen, while a failure shows the
 * server's message in a dialog.
 */
package com.cyvafen.fision.fragment.account_setup;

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

import org.json.JSONObject;

public class PinFragment extends BaseFragment implements View.OnClickListener,
        HotwireNetworkResponseListener, DialogButtonListener {

    private Button mBtnPin;
    private EditText mEtPin;
    private TextInputLayout mInputLayoutPin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtPin);
    }

    private void initViews(final View view) {
        mInputLayoutPin = (TextInputLayout) view.findViewById(R.id.input_layout_pin);
        mBtnPin = (Button) view.findViewById(R.id.btn_pin);
        // Stays disabled until the text watcher sees exactly four characters.
        mBtnPin.setEnabled(false);
        mBtnPin.setOnClickListener(this);
        mEtPin = (EditText) view.findViewById(R.id.et_pin);
        // A number input type gives a digit keyboard, so the length check is the only test applied
        // to the text.
        mEtPin.setInputType(InputType.TYPE_CLASS_NUMBER);

        // set on edit text change listener
        mEtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A silent check that switches the button on or off but never shows an error while
                // the user types.
                isCodeValid(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done goes through performClick, so the same check-with-errors and submit
                    // path runs as for a tap; three digits, for example, show the invalid-code
                    // error.
                    mBtnPin.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * True only for exactly four characters, so 1234 passes while 123 and 12345 fail. showError
     * adds the error text and reopens the keyboard, and the button state is set in both cases.
     */
    private boolean isCodeValid(boolean showError) {
        boolean isValid;
        if (mEtPin.getText().toString().length() != 4) {
            if (showError) {
                hotwireUtil.showKeyBoard(activity, mEtPin);
                mInputLayoutPin.setError(activity.getString(R.string.invalid_code));
            }
            isValid = false;
        } else {
            mInputLayoutPin.setError(null);
            isValid = true;
        }

        mBtnPin.setEnabled(isValid);
        return isValid;
    }

    private void submitPin() {
        showProgressDialog();
        final JSONObject jsonObject = JsonRequests.dataSecurityPin(mEtPin.getText().toString(),
                sharedPreference.getSiteId(),
                sharedPreference.getCustomerNumber());

        // Request ID 1 is the only request this screen sends, so the callbacks never inspect it.
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VERIFY_PIN, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(),sharedPreference);
        hotwireNetworkRequest.executeToServer();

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

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, final int requestId) {

        // The response body is not read, so any success counts as the PIN having been created
        // before the flow moves on.
        hideProgressDialog();
        sharedPreference.setPINCreatedStatus(true);
        sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse error, int requestId) {
        hideProgressDialog();
        // Uses dialog ID 1 and 0 for the second button label; both dialog button callbacks below
        // are empty.
        this.hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), error.getMessage(activity), R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int dialogId) {

    }

    @Override
    public void onNegativeButtonClick(int dialogId) {

    }
}
