/*
 * Collects the username for a password reset and passes it to the next step. isUsernameValid runs
 * silently on every edit to toggle the button, and runs again with errors shown when the button or
 * the Done key is pressed. A valid press builds a bundle with the trimmed username and the
 * MAKE_CALL flag read in onCreate. It hands that bundle to the mobile or the email fragment,
 * chosen by hotwireUtil.getPasswordFlow().
 */
package com.cyvafen.fision.fragment.forgotlogin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.animation.PushDownAnim;

public class UserNameForgotPassword extends BaseFragment implements View.OnClickListener {


    private EditText mEtUsername;
    private Button mBtnUsername;
    private TextInputLayout mInputLayoutUsername;

    /**
     * Stays false when the fragment has no arguments or no MAKE_CALL key. It is only forwarded to
     * the next fragment.
     */
    boolean mISMakeCall = false;


    public UserNameForgotPassword() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        if (bundle != null && bundle.containsKey("MAKE_CALL")) {
            mISMakeCall = bundle.getBoolean("MAKE_CALL", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {    // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_name_forgot_password,
                container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtUsername);
    }

    private void initViews(View view) {
        mInputLayoutUsername = (TextInputLayout) view.findViewById(R.id.input_layout_username);


        mBtnUsername = view.findViewById(R.id.btn_username);
        PushDownAnim.setPushDownAnimTo(mBtnUsername);
        mBtnUsername.setOnClickListener(this);

        mEtUsername = (EditText) view.findViewById(R.id.et_username);
        // Input is capped at 32 characters; the minimum of 4 is enforced in isUsernameValid.
        setEditTextMaxLength(mEtUsername, 32);
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isUsernameValid(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Done goes through the same click path, so it is validated with errors shown, like a tap.
        mEtUsername.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnUsername.performClick();
                return true;
            }
            return false;
        });
        // Runs once before any typing, so the button starts disabled while the field is empty.
        isUsernameValid(false);
    }


    /**
     * A trimmed length of 4 or more is valid: the error is cleared and the button enabled.
     * Otherwise the button is disabled, and only a click also shows an error and the keyboard.
     */
    private boolean isUsernameValid(boolean isButtonClicked) {
        if (mEtUsername.getText().toString().trim().length() >= 4) {
            mInputLayoutUsername.setError(null);
            mBtnUsername.setEnabled(true);
            return true;
        } else {
            if (isButtonClicked) {
                // Compared untrimmed, so a field of only spaces gets invalid_username rather than
                // please_enter_username.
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
    }


    @Override
    public void onClick(View v) {
        if (isUsernameValid(true)) {
            moveToNextScreen();
        }

    }

    private void moveToNextScreen() {
        Bundle bundle = new Bundle();
        // Sent trimmed, matching the length check in isUsernameValid.
        bundle.putString("Username", mEtUsername.getText().toString().trim());
        bundle.putBoolean("MAKE_CALL", mISMakeCall);
        // A null flow, or any value other than "forgot_password_by_mobile", leads to the email
        // fragment; both targets get the same bundle and title.
        if (null != hotwireUtil.getPasswordFlow() && hotwireUtil.getPasswordFlow().equals("forgot_password_by_mobile")) {
            MobileNumberForgotLoginFragment usernameFragment = new MobileNumberForgotLoginFragment();
            usernameFragment.setArguments(bundle);
            fragmentChangeListener.onFragmentChange(usernameFragment, true, getString(R.string.reset_password));
        } else {
            EmailForgotLoginFragment emailForgotPasswordFragment = new EmailForgotLoginFragment();
            emailForgotPasswordFragment.setArguments(bundle);
            fragmentChangeListener.onFragmentChange(emailForgotPasswordFragment, true, getString(R.string.reset_password));

        }
    }


}
