/*
 * Signup step that collects a username, checks it with the server, and moves on to the password
 * step. A text watcher cleans the input and enables the submit button once the trimmed text has at
 * least 4 characters. Tapping the button, or pressing Done on the keyboard, validates again with
 * error messages and then posts the username to the validation endpoint. On success the field's
 * current text is stored on the application's signup user and the password fragment is opened. On
 * failure a dialog is shown, with its own title and message when the server reports the name is
 * taken.
 */
package com.cyvafen.fision.fragment.signup;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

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
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;

import org.json.JSONObject;

public class CreateUsernameFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {

    private final static int USERNAME_VALIDATE_ID = 5;
    private TextInputLayout mInputLayoutUsername;
    private EditText mEtUsername;
    private Button mBtnUsername;
    /**
     * Holds the last error dialog so onPositiveButtonClick can dismiss it.
     */
    private Dialog dialog;

    public CreateUsernameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_username, container, false);
        initViews(rootView);
        addFabricEvent();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views exist, so the keyboard opens on the username field.
        hotwireUtil.showKeyBoard(activity, mEtUsername);
    }

    //initializes the views and adds the click listeners on views
    private void initViews(View rootView) {
        mInputLayoutUsername = (TextInputLayout) rootView.findViewById(R.id.input_layout_username);
        mBtnUsername = (Button) rootView.findViewById(R.id.btn_username);
        mBtnUsername.setOnClickListener(this);
        mEtUsername = (EditText) rootView.findViewById(R.id.et_username);
        mEtUsername.setEllipsize(TextUtils.TruncateAt.END);
        mEtUsername.setSingleLine(true);
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Passing false means typing only toggles the button and never shows error text.
                isUsernameValid(false);
                Log.e("onTextChanged: ",String.valueOf(charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                HotwireUtil.replaceParticularChar(editable,"%","");
                // Spaces are removed, e.g. "ab c" becomes "abc". Setting the text fires this
                // watcher again, but then nothing changes, so it stops.
                String result = editable.toString().replaceAll(" ", "");
                if (!editable.toString().equals(result)) {
                    mEtUsername.setText(result);
                    // Puts the cursor back at the end after the text is replaced.
                    mEtUsername.setSelection(result.length());
                }
            }
        });

        // Done on the keyboard goes through the same click path, including validation.
        mEtUsername.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnUsername.performClick();
                return true;
            }
            return false;
        });
        // Fills in the signup user's email; the text watcher then applies the same cleanup to it.
        rootView.findViewById(R.id.tv_use_email).setOnClickListener(view -> {
            mEtUsername.setText(HotwireApplication.getInstance().getSignUpUser().getEmailAddress());
            mEtUsername.setSelection(mEtUsername.length());
        });

        // The field starts empty, so this call disables the button.
        isUsernameValid(false);
    }

    private boolean isUsernameValid(boolean isChanged) {
        // The threshold is 4 trimmed characters: "abc" keeps the button disabled, "abcd" enables
        // it.
        if (mEtUsername.getText().toString().trim().length() >= 4) {
            mInputLayoutUsername.setError(null);
            mBtnUsername.setEnabled(true);
            return true;
        }
        // Only onClick passes true; an empty field gets the "please enter" error and a short one
        // gets the "invalid" error.
        if (isChanged) {
            if (mEtUsername.getText().toString().equals("")) {
                mInputLayoutUsername.setError(activity.getString(R.string.please_enter_username));
            } else {
                mInputLayoutUsername.setError(activity.getString(R.string.invalid_username));
            }

            hotwireUtil.showKeyBoard(activity, mEtUsername);
        }
        mBtnUsername.setEnabled(false);
        return false;
    }


    private void openPasswordFragment() {
        PasswordFragment fragment = new PasswordFragment();
        fragmentChangeListener.onFragmentChange(fragment, true, "");
    }

    // verifying whether given username is already in use; the server rejects a username that an existing account already has
    private void verifyUsernameFromWeb() {
        // Sends the field text untrimmed, after the watcher has already removed spaces.
        JSONObject jsonObject = JsonRequests.dataUsername(mEtUsername.getText().toString());
        // Request id 1 is passed, and onError later reuses it as the dialog id.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_USERNAME_URL, jsonObject, 1, this, true, HotwireBaseResponse.class, this.getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
        showProgressDialog();
    }

    @Override
    public void onClick(View view) {
        // With invalid input, isUsernameValid(true) shows the error and no request is sent.
        if (view.getId() == R.id.btn_username && isUsernameValid(true)) {
            verifyUsernameFromWeb();
            hotwireUtil.hideKeyBoard(activity);
        }
    }

    private void setUsername(String username) {
        HotwireApplication.getInstance().getSignUpUser().setUserName(username);
    }

    //response for successful
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int id) {
        try {
            // Reads the field again when the reply arrives, so the stored name is whatever the
            // field holds at that moment.
            setUsername(mEtUsername.getText().toString());
            openPasswordFragment();
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    //response for error
    @Override
    public void onError(ErrorResponse error, int id) {
        try {
            String title = getString(R.string.hotwire_communication);
            String message = error.getMessage(activity);
            // For "username_not_unique" the message names the input, e.g. "jdoe" followed by the
            // username_already_used text; any other key uses the server's message.
            if ("username_not_unique".equals(error.getMessageKey())) {
                title = getString(R.string.username_already_in_use);
                message = mEtUsername.getText().toString() + " " + getString(R.string.username_already_used);
            }
            // The dialog has only an OK button, which leads to onPositiveButtonClick.
            dialog = hotwireUtil.createDialog(activity, id, this, title, message, R.string.ok, 0, false);
            dialog.show();
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //hides the progress when there is no internet
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    //if user clicks on positive button in the dialog
    @Override
    public void onPositiveButtonClick(int id) {
        dialog.dismiss();
    }

    //if user clicks on negative button in the dialog
    @Override
    public void onNegativeButtonClick(int id) {
        // Casts the host to SignupActivity, so id 112 works only inside that activity.
        if (id == 112) {
            ((SignupActivity) activity).attemptLogin(true);
        }
    }

    /**
     * Logs one signup event mapping "Success" to "success" each time the view is created.
     */
    private void addFabricEvent() {
        HashMap<String, String> eventsMap = new HashMap<>();
        eventsMap.put("Success", "success");
        FabricIOUtils.addEventsForSignup(activity, eventsMap);
    }
}
