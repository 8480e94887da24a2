/*
 * Validation runs on every keystroke to keep the continue button enabled only for a well-formed
 * address, and again on submit to show the error. A valid submit stores the trimmed address on the
 * shared sign-up user and moves to the username step.
 */
package com.cyvafen.fision.fragment.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;

/**
 * Sign-up step for the email address (skipped by a customer who proved ownership by email),
 * prefilled from what the server knows; then the username step.
 */
public class EmailFragment extends BaseFragment implements View.OnClickListener {
    private EditText mEtEmail;
    private TextInputLayout mInputLayoutEmail;
    private Button mBtnEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        mEtEmail = view.findViewById(R.id.et_email);
        mInputLayoutEmail = view.findViewById(R.id.input_layout_email);
        mBtnEmail = view.findViewById(R.id.btn_email);
        PushDownAnim.setPushDownAnimTo(mBtnEmail);
        mBtnEmail.setOnClickListener(this);
        setEditTextMaxLength(mEtEmail, 90);
        String email = HotwireApplication.getInstance().getSignUpUser().getEmailAddress();
        // A null stored address leaves the field empty.
        if (email != null) mEtEmail.setText(email);
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEmailValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Done on the keyboard acts as the button; performClick calls the listener even while the
        // button is disabled, so Done on a bad address shows the error.
        mEtEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnEmail.performClick();
                return true;
            }
            return false;
        });
        // Run once on creation, so a prefilled valid address enables the button at once and an
        // empty field starts disabled.
        isEmailValid(false);
        addFabricEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown here, once the view is attached to the activity, rather than during inflation.
        hotwireUtil.showKeyBoard(activity, mEtEmail);
    }

    /**
     * The trimmed text must match the platform email pattern; the error shows only on submit.
     */
    private boolean isEmailValid(boolean showError) {
        // Surrounding spaces are ignored here and stripped again before storing, so they never
        // block the check or reach the saved value.
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(mEtEmail.getText().toString().trim()).matches();
        if (valid) {
            mInputLayoutEmail.setError(null);
        } else if (showError) {
            mInputLayoutEmail.setError(activity.getString(R.string.invalid_email));
            hotwireUtil.showKeyBoard(activity, mEtEmail);
        }
        mBtnEmail.setEnabled(valid);
        return valid;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_email && isEmailValid(true)) {
            hotwireUtil.hideKeyBoard(activity);
            HotwireApplication.getInstance().getSignUpUser().setEmailAddress(mEtEmail.getText().toString().trim());
            fragmentChangeListener.onFragmentChange(new CreateUsernameFragment(), true, "");
        }
    }

    /**
     * Logs a sign-up success event as soon as this step is shown, not when it is submitted.
     */
    private void addFabricEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Success", "success");
        FabricIOUtils.addEventsForSignup(activity, map);
    }
}
