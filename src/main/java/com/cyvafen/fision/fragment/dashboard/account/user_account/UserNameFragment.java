/*
 * Lets the user change either their username or their display name, picked by the "name" argument,
 * and saves the new value on the server. Only the matching input is shown, and it is prefilled
 * from shared preferences. The submit button is enabled only when the text is not blank and
 * differs from the stored value. On submit, the value is posted to the account endpoint, and the
 * result comes back through the network listener callbacks. A new username is stored and followed
 * by a logout and a fresh login, while a new display name is stored, the screen is closed and a
 * profile-update broadcast is sent.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.animation.PushDownAnim;

import org.json.JSONObject;

public class UserNameFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {

    private EditText mEtUsername;
    private Button mBtnName;
    private TextInputLayout mTextInputLayoutUserNmae, mTextInputLayoutDisplayName;
    // 1 = edit username, anything else = edit display name
    private int mNameText = 1;
    private EditText mEtDisplayName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_user_name, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments are present they must hold an int under "name", because the cast
            // unboxes the value; the default of 1 is kept only when there are no arguments at all.
            mNameText = (int) arguments.get("name");
        }

        initViews(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has already run checkNonEmptyFields, which enables the button whenever the
        // prefilled text is not blank, so the button is turned off again here and stays off until
        // the user actually edits the text.
        mBtnName.setEnabled(false);
        hotwireUtil.showKeyBoard(activity, mEtUsername);
    }


    private void initViews(View mRootView) {
        mBtnName = mRootView.findViewById(R.id.btn_enter_username);
        mBtnName.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnName);
        mTextInputLayoutUserNmae = (TextInputLayout) mRootView.findViewById(R.id.input_layout_username);
        mTextInputLayoutDisplayName = (TextInputLayout) mRootView.findViewById(R.id.input_layout_displayName);
        mEtUsername = mRootView.findViewById(R.id.et_username);
        mEtUsername.setEllipsize(TextUtils.TruncateAt.END);
        mEtUsername.setSingleLine(true);
        mEtDisplayName = (EditText) mRootView.findViewById(R.id.et_displayName);
        TextView mTextView = mRootView.findViewById(R.id.headerText);
        TextView mTextView1 = mRootView.findViewById(R.id.bottomText);

        // Only the field for the current mode is visible, and the header and instruction texts are
        // switched to match it.
        if (mNameText == 1){
            mTextInputLayoutUserNmae.setVisibility(View.VISIBLE);
            mTextInputLayoutDisplayName.setVisibility(View.GONE);
            mEtUsername.setText("".concat(sharedPreference.getUserName()));
            mTextView.setText(getString(R.string.your_username));
            mTextView1.setText(getString(R.string.username_change_inst));
        } else{
            mTextInputLayoutUserNmae.setVisibility(View.GONE);
            mTextInputLayoutDisplayName.setVisibility(View.VISIBLE);
            mEtDisplayName.setText("".concat(sharedPreference.getDisplayName()));
            mTextView.setText(getString(R.string.name_ques));
            mTextView1.setText(getString(R.string.displayname_change_inst));
        }

        // The username watcher only reacts in username mode. For example, with "alice" stored,
        // typing "alice2" enables the button, going back to "alice" disables it, and "   "
        // disables it through the blank check.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mNameText == 1){
                    if(!mEtUsername.getText().toString().equals(sharedPreference.getUserName())){
                        isFieldNonEmpty(mEtUsername, mTextInputLayoutUserNmae, false);
                    }else{
                        mBtnName.setEnabled(false);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hands the live Editable to HotwireUtil.replaceParticularChar with "%" and "", so
                // "%" characters can be dropped from the username as they are typed.
                HotwireUtil.replaceParticularChar(s, "%", "");
            }
        });
        // This watcher has no mode check, but it is attached after the display name is prefilled,
        // so that setText does not trigger it; it only fires on user edits.
        mEtDisplayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!mEtDisplayName.getText().toString().equals(sharedPreference.getDisplayName())){
                    isFieldNonEmpty(mEtDisplayName, mTextInputLayoutDisplayName, false);
                }else{
                    mBtnName.setEnabled(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Start disabled, then let the blank check decide. In practice onActivityCreated turns the
        // button off again later.
        mBtnName.setEnabled(false);
        checkNonEmptyFields();

    }

    private void checkNonEmptyFields() {
        if (mNameText == 1){
            isFieldNonEmpty(mEtUsername, mTextInputLayoutUserNmae, false);
        } else {
            isFieldNonEmpty(mEtDisplayName, mTextInputLayoutDisplayName, false);
        }

    }

    /**
     * Text counts as blank when it is empty after trimming. On blank input the button is always
     * disabled, and only a submit press (isSubmitPress true) also shows the keyboard and a
     * mode-specific error. Non-blank input clears the error and enables the button, without
     * comparing against the stored value, which the watchers do before calling this.
     */
    private boolean isFieldNonEmpty(EditText mTextInputEditText, TextInputLayout mTextInputLayout, boolean isSubmitPress) {
        if (mTextInputEditText.getText().toString().trim().equals("")) {
            if (isSubmitPress) {
                if (mNameText == 1){
                    hotwireUtil.showKeyBoard(activity, mTextInputEditText);
                    mTextInputLayout.setError(activity.getString(R.string.empty_username));
                } else {
                    hotwireUtil.showKeyBoard(activity, mTextInputEditText);
                    mTextInputLayout.setError(activity.getString(R.string.empty_display_name));
                }

            }
            mBtnName.setEnabled(false);
            return false;
        } else {
            mTextInputLayout.setError(null);
            mBtnName.setEnabled(true);
            return true;
        }
    }

    /**
     * Runs the blank check in submit mode for whichever field is active, so an empty submission
     * shows an error instead of sending a request.
     */
    private boolean isUserNameValid() {
        if (mNameText == 1){
            return isFieldNonEmpty(mEtUsername, mTextInputLayoutUserNmae, true);
        } else {
            return isFieldNonEmpty(mEtDisplayName, mTextInputLayoutDisplayName, true);
        }


    }

    private void updateUsernameOnServer() {
        showProgressDialog();
        // The untrimmed text is sent, so "  bob " goes to the server as is; trimming is only used
        // for the blank test.
        JSONObject jsonObject = JsonRequests.dataUserDataUserIdUsername(sharedPreference.getUserId(), mEtUsername.getText().toString());
        // The request uses tag 1 and parses the reply as HotwireBaseResponse. The outcome arrives
        // at this fragment's onSuccess, onError or onNOInternet, each of which hides the progress
        // dialog shown above.
        new HotwireNetworkRequest(Request.Method.POST, activity, USER_ACCOUNT_OPERATIONS_URL, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();

    }

    private void updateDisplaynameOnServer() {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.dataUserDataUserIdDisplayName(sharedPreference.getUserId(), mEtDisplayName.getText().toString());
        new HotwireNetworkRequest(Request.Method.POST, activity, USER_ACCOUNT_OPERATIONS_URL, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();

    }


    /**
     * A request is sent only if validation passes; otherwise the error set by isFieldNonEmpty
     * stays visible.
     */
    private void submitUserName() {
        if (isUserNameValid()) {
            if (mNameText == 1){
                updateUsernameOnServer();
            } else{
                updateDisplaynameOnServer();
            }

        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter_username) {
            submitUserName();
        }

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestTag) {
        // On a username change, the new name is saved locally before the logout and re-login cycle
        // starts, and the current activity is finished between the two calls.
        if (mNameText == 1){
            hotwireUtil.showCustomToast(activity, getString(R.string.username_updated_success),Toast.LENGTH_LONG);
            sharedPreference.setUserName(mEtUsername.getText().toString());
            hideProgressDialog();
            userLoginInterface.attemptLogout();
            activity.finish();
            userLoginInterface.attemptLogin(true);
        }else{
            // On a display name change, the name is saved, the screen is popped with a back press,
            // and listeners are told to refresh the profile.
            hotwireUtil.showCustomToast(activity, getString(R.string.name_updated_success), Toast.LENGTH_LONG);
            hideProgressDialog();
            sharedPreference.setDisplayName(mEtDisplayName.getText().toString());
            activity.onBackPressed();
            updateUserProfileData();
        }
    }

    /**
     * Left empty; this fragment handles results in the overload that takes a request tag.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    private void updateUserProfileData() {
        // Receivers registered with LocalBroadcastManager for the "user_profile_data_updated"
        // action get the USER_DATA extra set to "user_profile_updated".
        Intent intent = new Intent("user_profile_data_updated");
        intent.putExtra("USER_DATA", "user_profile_updated");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestTag) {
        hideProgressDialog();
        String title = getString(R.string.hotwire_communication);
        String message = errorResponse.getMessage(activity);
        // Shows the server or network message in a dialog with caller tag 2 and only an OK button.
        // Both button callbacks below are empty, so the dialog just informs the user and the field
        // keeps the entered text for another try.
        hotwireUtil.createDialog(activity, 2, this, title, message, R.string.ok, 0, false).show();
    }


    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerTag) {

    }

    @Override
    public void onNegativeButtonClick(int callerTag) {

    }
}
