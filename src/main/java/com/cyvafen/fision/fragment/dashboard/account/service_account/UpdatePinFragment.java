/*
 * Collects a four-digit numeric PIN and posts it to VERIFY_PIN along with the site id and customer
 * number from shared preferences. While the user types, the watcher re-runs isCodeValid without
 * error text, so the button is enabled only at exactly four characters. A button press, or Done,
 * validates again with the error shown and then submits. Success shows a toast and removes the
 * fragment; failure shows an error dialog keyed by ALERT_DIALOG_CHANGE_PIN_ID.
 */
package com.cyvafen.fision.fragment.dashboard.account.service_account;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class UpdatePinFragment extends BaseFragment implements View.OnClickListener,
        HotwireNetworkResponseListener, DialogButtonClickListener {
    private EditText mEtPin;
    private TextInputLayout mInputLayoutPin;
    private Button mBtnPin;
    /**
     * Request id passed to the error dialog and matched in both button callbacks before
     * dismissing.
     */
    public static final int ALERT_DIALOG_CHANGE_PIN_ID = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_update_pin, container, false);
        initViews(view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the keyboard on the PIN field once the activity exists.
        hotwireUtil.showKeyBoard(activity, mEtPin);
    }

    private void initViews(View view) {
        mInputLayoutPin = (TextInputLayout) view.findViewById(R.id.input_layout_pin);
        mBtnPin = (Button) view.findViewById(R.id.btn_pin);
        // Starts disabled; only isCodeValid turns it on, after four characters.
        mBtnPin.setEnabled(false);
        mBtnPin.setOnClickListener(this);
        mEtPin = (EditText) view.findViewById(R.id.et_pin);
        mEtPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // false keeps the error text hidden while typing but still updates the button
                // state.
                isCodeValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Done on the keyboard goes through onClick, so the same validation runs before
                // submitting.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnPin.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Compares the untrimmed length against exactly 4 and sets the button state as a side effect.
     * For example, "123" returns false and disables the button, while "1234" clears any error,
     * enables the button and returns true.
     */
    private boolean isCodeValid(boolean setError) {
        if (mEtPin.getText().toString().length() != 4) {
            if (setError) {
                hotwireUtil.showKeyBoard(activity, mEtPin);
                mInputLayoutPin.setError(activity.getString(R.string.invalid_code));
            }
            mBtnPin.setEnabled(false);
            return false;

        } else {
            mInputLayoutPin.setError(null);
            mBtnPin.setEnabled(true);
            return true;

        }
    }

    private void submitPin() {
        showProgressDialog();
        // Only the PIN text comes from the screen; site id and customer number are read from
        // shared preferences.
        JSONObject jsonObject = JsonRequests.dataSecurityPin(mEtPin.getText().toString(), sharedPreference.getSiteId(), sharedPreference.getCustomerNumber());
        // Request code 1 is passed but the success handler does not look at it.
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VERIFY_PIN, jsonObject,
                1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the id check, on any click this listener receives.
        hotwireUtil.hideKeyBoard(activity);
        if (v.getId() == R.id.btn_pin) {
            if (isCodeValid(true)) {
                submitPin();
            }
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse object) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int responseCode) {
        // The response body is not read; reaching this method is treated as the PIN being saved.
        hideProgressDialog();
        hotwireUtil.showCustomToast(activity, getString(R.string.pin_updated), Toast.LENGTH_LONG);
        hotwireUtil.removeFragment((AppCompatActivity) activity, UpdatePinFragment.this);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int responseCode) {
        hideProgressDialog();
        String title = activity.getString(R.string.txt_error);

        String msg = activity.getString(R.string.server_response_error_msg);
        if (errorResponse != null) {
            // A non-null ErrorResponse replaces the default server error text with its own
            // message.
            msg = errorResponse.getMessage(activity);
        }
        Dialog dialog = hotwireUtil.createDialogNew(activity, ALERT_DIALOG_CHANGE_PIN_ID, this, title, msg, R.string.ok, 0,false);
        dialog.show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int requestCode, DialogInterface dialog) {
        // Dismisses only the dialog opened by onError with this fragment's request id.
        if (ALERT_DIALOG_CHANGE_PIN_ID == requestCode) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNegativeButtonClick(int requestCode, DialogInterface dialog) {
        if (ALERT_DIALOG_CHANGE_PIN_ID == requestCode) {
            dialog.dismiss();
        }
    }
}
