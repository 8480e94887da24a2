/*
 * Collects an email address during first-login account setup, checks it on the device and posts it
 * to the account operations endpoint. Text edits and the keyboard Done action both feed
 * isEmailValid, which keeps the button's enabled state matched to the current text. A button tap
 * validates with visible errors and only then calls updateEmail. The reply comes back through
 * onSuccess or onError by request id, and success stores the address and hands control to the
 * first-login flow. A sign-out menu item opens a confirmation dialog whose positive click logs out
 * and restarts login.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class SetupEmailFragment extends BaseFragment implements View.OnClickListener,
        HotwireNetworkResponseListener, DialogButtonListener, DialogButtonClickListener
{
    private Button mBtnEmail;
    private EditText mEtEmail;
    private TextInputLayout mInputLayoutEmail;
    /**
     * Request id passed with the update call and matched in onSuccess. A final int with a constant
     * initializer is a compile-time constant, which lets it appear as a case label. It must differ
     * from DIALOG_ID_SIGN_OUT because error dialogs reuse the caller id, and onPositiveButtonClick
     * treats 99 as sign-out.
     */
    private final int mUpdateEmailRequestId = 1;
    private final int DIALOG_ID_SIGN_OUT = 99;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setup_email, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        try {
            // This initial state only checks for non-blank text; once the user types, isEmailValid
            // replaces it with the stricter pattern check. Exceptions are printed and ignored, so
            // view creation goes on.
            mBtnEmail.setEnabled(!mEtEmail.getText().toString().trim().isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view)
    {
        mInputLayoutEmail = view.findViewById(R.id.input_layout_email);
        mBtnEmail = view.findViewById(R.id.btn_email);
        mBtnEmail.setOnClickListener(this);

        mEtEmail = view.findViewById(R.id.et_email);
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validates without showing an error, so the button toggles on each keystroke but
                // a half-typed address is not flagged.
                isEmailValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the soft keyboard goes through the button's click path, so it gets the
                // same validation as a tap; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnEmail.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        activity.getMenuInflater().inflate(R.menu.sign_out_menue, menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's menu callbacks are not called and the sign-out item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sign_out_id) {
            // The dialog carries DIALOG_ID_SIGN_OUT so onPositiveButtonClick can tell this
            // confirmation from error dialogs, which carry a request id.
            Dialog dialog = hotwireUtil.createDialogNew(activity, DIALOG_ID_SIGN_OUT, this,
                    getString(R.string.sign_out_dialog_title),
                    getString(R.string.signout_dialog_message),
                    R.string.yes, R.string.no, true);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isEmailValid(boolean showError)
    {
        String email = mEtEmail.getText().toString().trim();
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mInputLayoutEmail.setError(null);
            mBtnEmail.setEnabled(true);
            return true;
        }
        if (showError) {
            mInputLayoutEmail.setError(activity.getString(R.string.invalid_email));
            hotwireUtil.showKeyBoard(activity, mEtEmail);
        }
        mBtnEmail.setEnabled(false);
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtEmail);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.btn_email:
                // Passing true shows the error when the address is rejected; the request is sent
                // only for a matching address.
                if (isEmailValid(true)) {
                    updateEmail();
                }
                break;
        }
    }

    private void updateEmail()
    {
        showProgressDialog();
        // Sends the trimmed field text, matching what validation checked.
        JSONObject data = JsonRequests.dataUserDataUserIdEmail(sharedPreference.getUserId(), mEtEmail.getText().toString().trim());
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, activity,
                USER_ACCOUNT_OPERATIONS_URL, data, mUpdateEmailRequestId, SetupEmailFragment.this, true,
                HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int callerId)
    {
        switch (callerId) {
            case mUpdateEmailRequestId:
                try {
                    hotwireUtil.hideKeyBoard(activity);
                    hideProgressDialog();
                    // The keyboard and progress dialog are cleared first. The same trimmed address
                    // is then stored as both email and customer email, the entered flag is set,
                    // and the first-login flow picks the next screen. An exception here is
                    // printed, and any preferences already written stay in place.
                    sharedPreference.setEmail(mEtEmail.getText().toString().trim());
                    sharedPreference.setCustomerEmail(mEtEmail.getText().toString().trim());
                    sharedPreference.setEmailEntered(true);
                    sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener,activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int callerId)
    {
        // A request failure clears the progress dialog and, when an error response is present,
        // shows the server message in a single OK dialog.
        hideProgressDialog();
        if (errorResponse != null) {
            hotwireUtil.createDialog(activity, callerId, this, activity.getString(R.string.alert),
                    errorResponse.getMessage(activity), R.string.ok, 0, false).show();
        }
    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is removed; no message is shown, and the user can tap the
        // button again.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onPositiveButtonClick(int id, DialogInterface dialog) {
        dialog.dismiss();
        // Error dialogs also reach this method with their request id, so only id 99 signs out;
        // every dialog is dismissed first. Sign-out clears the stored ebs location, logs out,
        // finishes this activity and then starts login again.
        if (id == DIALOG_ID_SIGN_OUT) {
            common_class commonClass = new common_class(activity.getApplicationContext());
            commonClass.setebsLoc("");
            userLoginInterface.attemptLogout();
            activity.finish();
            userLoginInterface.attemptLogin(true);
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int id, DialogInterface dialog) {
        dialog.dismiss();
    }
}
