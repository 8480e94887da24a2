/*
 * Lets the user edit their first, middle and last name, prefilled from shared preferences, and
 * saves the change to the server. Three TextWatchers decide whether the submit button is enabled.
 * The first- and last-name watchers act only when their field differs from the stored value. The
 * middle-name watcher needs both other fields non-empty. Submitting checks both required fields,
 * then POSTs all three names. On success the names are written back to shared preferences, the
 * screen is popped, and a local broadcast is sent; errors show an alert dialog.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.cyvafen.fision.util.animation.PushDownAnim;

import org.json.JSONObject;

public class DisplayNameFragment extends BaseFragment implements
        View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {

    private EditText mEtFname, mEtLname, mEtMname;
    private Button mBtnName;
    private TextInputLayout mTextInputLayoutFname, mTextInputLayoutLname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_name, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefilling below fires the TextWatchers, so the button is disabled again afterwards so
        // the screen always opens with it off.
        hotwireUtil.showKeyBoard(activity, mEtFname);
        setValuseFromSharedPrefrences();
        mBtnName.setEnabled(false);
    }

    private void setValuseFromSharedPrefrences() {
        mEtFname.setText(sharedPreference.getFirstName());
        // The caret goes to the end of the trimmed text; a stored "Ann " gives 3, leaving the
        // caret before the trailing space.
        mEtFname.setSelection(mEtFname.getText().toString().trim().length());
        mEtLname.setText(sharedPreference.getLastName());
        mEtMname.setText(sharedPreference.getMiddleName());
        // Unlike the first name, the caret uses the untrimmed length.
        mEtLname.setSelection(mEtLname.getText().length());

    }

    private void initViews(View v) {
        mBtnName = v.findViewById(R.id.btn_enter_name);
        mBtnName.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnName);
        mTextInputLayoutFname = v.findViewById(R.id.input_layout_fname);
        mTextInputLayoutLname = v.findViewById(R.id.input_layout_lname);
        mEtFname = v.findViewById(R.id.et_fname);
        mEtLname = v.findViewById(R.id.et_lname);
        mEtMname = v.findViewById(R.id.et_mname);
        mEtFname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing back to exactly the stored first name (after trimming) disables the
                // button, even if another field was changed; otherwise the field is checked with
                // the error shown.
                if (mEtFname.getText() != null && !mEtFname.getText().toString().trim().equals(sharedPreference.getFirstName()))
                    isFirstLastNameValid(true);
                else
                    mBtnName.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtLname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the last name, checked against the stored last name with its own
                // error layout.
                if (mEtLname.getText() != null && !mEtLname.getText().toString().trim().equals(sharedPreference.getLastName()))
                    isFirstLastNameValid(false);
                else
                    mBtnName.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtMname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty does not trim, so a first or last name of only spaces still
                // counts as filled here. The middle name must differ from the stored one after
                // trimming.
                if (!TextUtils.isEmpty(mEtFname.getText()) && !TextUtils.isEmpty(mEtLname.getText())&&(!mEtMname.getText().toString().trim().equals(sharedPreference.getMiddleName())))
                    mBtnName.setEnabled(true);
                else  mBtnName.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pressing Done on the last-name keyboard acts like tapping the submit button.
        mEtLname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int selectedButton, KeyEvent keyEvent) {
                if (selectedButton == EditorInfo.IME_ACTION_DONE) {
                    mBtnName.performClick();
                    return true;
                }
                return false;
            }
        });
        mBtnName.setEnabled(false);
        // Runs before prefilling with showError false, so an empty first name only disables the
        // button and no error text appears.
        isNameFieldNonEmpty(mEtFname, mTextInputLayoutFname, false);
    }

    private void updateNameOnServer() {
        showProgressDialog();
        // The first and last names are sent untrimmed, but the middle name is trimmed.
        JSONObject jsonObject = JsonRequests.
                dataUserDataUserIdFirstNameLastName(sharedPreference.getUserId(),mEtFname.getText().toString(),mEtMname.getText().toString().trim(),mEtLname.getText().toString());
        // Request id 1 is passed, but onSuccess does not look at the id.
        HotwireNetworkRequest requestHandler = new HotwireNetworkRequest(Request.Method.POST, activity, USER_ACCOUNT_OPERATIONS_URL, jsonObject, 1, this, true, HotwireBaseResponse.class,getClass().getSimpleName(),sharedPreference);
        requestHandler.executeToServer();
    }

    /**
     * Returns false only when this field is blank after trimming. The button is enabled only when
     * both first and last are non-blank. For example, first "Ann" with last "" returns true,
     * clears the first-name error and leaves the button disabled. The error text is empty_fname
     * for et_fname and empty_lname for any other field.
     */
    private boolean isNameFieldNonEmpty(EditText editText, TextInputLayout inputLayoutToShowError, boolean showError) {
        if (editText.getText().toString().trim().equals("")) {
            if (showError) {
                hotwireUtil.showKeyBoard(activity, editText);
                inputLayoutToShowError.setError(editText.getId() == R.id.et_fname ? activity.getString(R.string.empty_fname) : activity.getString(R.string.empty_lname));
            }
            mBtnName.setEnabled(false);
            return false;
        }
        inputLayoutToShowError.setError(null);
        if (!mEtFname.getText().toString().trim().equalsIgnoreCase("") && !mEtLname.getText().toString().trim().equalsIgnoreCase("")) {
            mBtnName.setEnabled(true);
            return true;
        }
        mBtnName.setEnabled(false);
        return true;
    }

    /**
     * Picks the matching field and error layout, always showing the error.
     */
    private boolean isFirstLastNameValid(final boolean isFirstname) {
        if (isFirstname)
            return isNameFieldNonEmpty(mEtFname, mTextInputLayoutFname, true);
        else
            return isNameFieldNonEmpty(mEtLname, mTextInputLayoutLname, true);
    }

    private void submitUserName() {
        // Nesting means the last name is checked only if the first passes, so at most one
        // empty-name error is shown per tap.
        if (isFirstLastNameValid(true))
            if (isFirstLastNameValid(false))
                updateNameOnServer();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_enter_name:
                hotwireUtil.hideKeyBoard(activity);
                submitUserName();
                break;

        }

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hotwireUtil.showCustomToast(activity, getString(R.string.name_updated_successfully), Toast.LENGTH_LONG);
        hideProgressDialog();
        // Preferences are updated only after the server accepts, from the current field text
        // (untrimmed).
        sharedPreference.setFirstName(mEtFname.getText().toString());
        sharedPreference.setMiddleName(mEtMname.getText().toString());
        sharedPreference.setLastName(mEtLname.getText().toString());
        activity.onBackPressed();
        updateUserProfileData();
    }
    private void updateUserProfileData(){

        // Receivers registered with LocalBroadcastManager for this action learn in-process that
        // the profile changed; the extra carries a fixed marker string.
        Intent intent = new Intent("user_profile_data_updated");
        intent.putExtra("USER_DATA","user_profile_updated");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // Caller id 2 is passed, but both dialog callbacks in this class are empty.
        Dialog dialog = hotwireUtil.createDialog(activity, 2, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
        dialog.show();
    }

    @Override
    public void onNOInternet() {
        // With no connection only the progress dialog is closed; no message is shown here.
        hideProgressDialog();
    }
}
