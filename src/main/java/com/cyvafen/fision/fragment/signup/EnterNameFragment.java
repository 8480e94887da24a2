/*
 * One text watcher serves both fields and only enables or disables the button; errors appear only
 * on submit. A valid submit trims both names and stores them on the shared sign-up user, then
 * chooses the next step from how ownership was verified.
 */
package com.cyvafen.fision.fragment.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cyvafen.fision.model.HotwireUser;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;

/**
 * Sign-up step after the invitation code or the ownership check: first and last name, prefilled
 * from what the server knows. A customer who proved ownership by mobile skips the mobile number
 * step and goes on to the home number; everyone else enters a mobile number next.
 */
public class EnterNameFragment extends BaseFragment implements View.OnClickListener {
    private EditText mEtFirstName, mEtLastName;
    private TextInputLayout mInputLayoutFirstName, mInputLayoutLastName;
    private Button mBtnName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_name, container, false);
        mEtFirstName = view.findViewById(R.id.et_first_name);
        mEtLastName = view.findViewById(R.id.et_last_name);
        mInputLayoutFirstName = view.findViewById(R.id.input_layout_first_name);
        mInputLayoutLastName = view.findViewById(R.id.input_layout_last_name);
        mBtnName = view.findViewById(R.id.btn_name);
        PushDownAnim.setPushDownAnimTo(mBtnName);
        mBtnName.setOnClickListener(this);

        // The prefill reads the sign-up user shared across the steps, the same object the submit
        // writes to.
        HotwireUser user = HotwireApplication.getInstance().getSignUpUser();
        // Null names leave the fields empty.
        if (user.getFirstName() != null) mEtFirstName.setText(user.getFirstName());
        if (user.getLastName() != null) mEtLastName.setText(user.getLastName());

        // Shared by both fields, so a change in either one rechecks both names.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isNameValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mEtFirstName.addTextChangedListener(watcher);
        mEtLastName.addTextChangedListener(watcher);
        // Only the last name field maps Done to the button; performClick runs the handler even
        // when the button is disabled, so Done shows any missing-name errors.
        mEtLastName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnName.performClick();
                return true;
            }
            return false;
        });
        // An initial check, so prefilled names enable the button at once.
        isNameValid(false);
        addFabricEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus and the keyboard start on the first name field.
        hotwireUtil.showKeyBoard(activity, mEtFirstName);
    }

    /**
     * Both names are needed, blanks not counting; errors show only on submit.
     */
    private boolean isNameValid(boolean showError) {
        // A name made only of spaces counts as empty.
        boolean first = !mEtFirstName.getText().toString().trim().isEmpty();
        boolean last = !mEtLastName.getText().toString().trim().isEmpty();
        // Errors are set or cleared only here; typing afterwards changes the button but not a
        // shown error, until the next submit.
        if (showError) {
            mInputLayoutFirstName.setError(first ? null : activity.getString(R.string.enter_first_name));
            mInputLayoutLastName.setError(last ? null : activity.getString(R.string.enter_last_name));
        }
        mBtnName.setEnabled(first && last);
        return first && last;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_name && isNameValid(true)) {
            hotwireUtil.hideKeyBoard(activity);
            HotwireUser user = HotwireApplication.getInstance().getSignUpUser();
            // Stored trimmed, matching how they were validated.
            user.setFirstName(mEtFirstName.getText().toString().trim());
            user.setLastName(mEtLastName.getText().toString().trim());
            // Compared against VERIFIED_BY_MOBILE; any other verification value, including none,
            // leads to the mobile number step.
            if (user.getVerifiedBy() == HotwireUser.VERIFIED_BY_MOBILE) {
                fragmentChangeListener.onFragmentChange(new HomeNumberFragment(), true, "");
            } else {
                fragmentChangeListener.onFragmentChange(new MobileNumberFragment(), true, "");
            }
        }
    }

    /**
     * Logs a sign-up success event when this step is shown, before any input.
     */
    private void addFabricEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Success", "success");
        FabricIOUtils.addEventsForSignup(activity, map);
    }
}
