/*
 * Edits the account email and sends a changed address to the user-account endpoint. The field is
 * prefilled with the stored email, and the send button stays disabled unless the text matches the
 * platform email pattern and differs from the stored address. The keyboard's Done action is routed
 * through the same click path as the button. On success the trimmed address is stored in two
 * preference fields, a notice about the verification message is shown, and the fragment is popped.
 * Known server error keys are turned into specific dialog titles and messages.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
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
import com.cyvafen.fision.custom_views.CustomToast;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class SetupChangeEmailFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.account_setup.SetupChangeEmailFragment";
    private final int mDefaultRequestDialogId = 0;

    private TextInputLayout mInputLayoutEmail;
    private Button mBtnEmail;

    private EditText mEtEmail;


    public SetupChangeEmailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setup_change_email, container, false);
        initViews(view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting the stored email fires the text watcher, which disables the button, because the
        // field now equals the saved address.
        mEtEmail.setText(sharedPreference.getEmail());
        hotwireUtil.showKeyBoard(activity, mEtEmail);
    }

    private void initViews(View view) {

        mInputLayoutEmail = view.findViewById(R.id.input_layout_email);
        mBtnEmail = view.findViewById(R.id.btn_email);
        mBtnEmail.setOnClickListener(this);

        mEtEmail = view.findViewById(R.id.et_email);

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isEmailValid(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done delegates to performClick, so onClick runs, including its check with errors
                // shown. Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnEmail.performClick();
                    return true;
                }
                return false;
            }
        });

    }

    private boolean isEmailValid(boolean showError) {
        if (Patterns.EMAIL_ADDRESS
                .matcher(mEtEmail.getText().toString().trim())
                .matches()) {
            mInputLayoutEmail.setError(null);
            if (!sharedPreference.getEmail().trim().equals(mEtEmail.getText().toString().trim())) {
                mBtnEmail.setEnabled(true);
                return true;
            }
            mBtnEmail.setEnabled(false);
            return false;
        } else {
            if (showError) {
                mInputLayoutEmail.setError(activity.getString(R.string.invalid_email));
                hotwireUtil.showKeyBoard(activity, mEtEmail);
            }
        }
        mBtnEmail.setEnabled(false);
        return false;
    }

    private void changeEmail() {
        showProgressDialog();
        // The trimmed text is what gets sent and later stored.
        JSONObject jsonObject = JsonRequests.dataUserDataUserIdEmail(sharedPreference.getUserId(), mEtEmail.getText().toString().trim());
        new HotwireNetworkRequest(Request.Method.POST, activity, USER_ACCOUNT_OPERATIONS_URL, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_email:
                if (isEmailValid(true)) {
                    changeEmail();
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
        // Stores the trimmed value that was sent, not the raw field text. The toast then reads the
        // address back from preferences.
        sharedPreference.setEmail(mEtEmail.getText().toString().trim());
        sharedPreference.setCustomerEmail(mEtEmail.getText().toString().trim());
        CustomToast.makeText(activity, getString(R.string.sent_verification_code) + " " + sharedPreference.getEmail() + ". " + getString(R.string.do_not_see_mail), Toast.LENGTH_LONG).show();
        hideProgressDialog();
        // Leaves the screen only after the progress dialog is hidden.
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @SuppressWarnings("SwitchStatementWithTooFewBranches")
    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        String title = getString(R.string.alert);
        String message = "";
        // Without an attached activity the server message cannot be resolved, so it stays empty
        // and no dialog is shown.
        if (activity != null) {
            message = errorResponse.getMessage(activity);
        }
        // A null key becomes "", which matches no case, so the generic alert title and the server
        // message are kept. Unlisted keys behave the same way.
        switch (errorResponse.getMessageKey() != null ? errorResponse.getMessageKey() : "") {
            case "contains_invalid_characters":
            case "expected_less_than_90_characters":
                title = getString(R.string.email_invalid);
                message = getString(R.string.enter_valid_email);
                break;

            case "email_not_unique":
                title = getString(R.string.email_already_in_use);
                // Uses the field text as typed, without trimming, so the user sees exactly what
                // they entered.
                message = mEtEmail.getText().toString() + " " + getString(R.string.email_already_in_use_dialog);
                break;
        }
        if (activity != null) {
            // The request id is used as the dialog's caller id. The button callbacks are empty, so
            // the dialog only informs the user.
            hotwireUtil.createDialog(activity, requestId, this, title, message, R.string.ok, 0, false).show();
        }

    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }
}
