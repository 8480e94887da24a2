/*
 * Lets a signed-in user replace their password, checking the new password on the device before
 * anything is sent. Each edit of either field reruns the checks. validatePassword scores strength
 * into one of five levels, shown by the label, the icon tint and four coloured tabs, and sets an
 * inline error; checkOldPasswordNonEmpty flags an empty old password. Tapping the button, or the
 * keyboard Done action, runs both checks again and, if they pass, posts both passwords to
 * CHANGE_PASSWORD_URL. On success the user is told, logged out, the activity finished and login
 * started again; on failure the server's message appears in an alert.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.HelpActivity;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.help.PasswordHelpFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A class to handle Change Password Fragment.
 * <p>
 * This class extends {@link BaseFragment} to make network calls.
 * This class also implements {@link View.OnClickListener} to handle the button click events.
 */

public class ChangePasswordFragment extends BaseFragment implements
        View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {
    /**
     * Fully qualified class name, the same form of key this class passes as fragment_to_open when
     * it opens the password help screen.
     */
    public static final String IDENTIFIER = ChangePasswordFragment.class.getName();

    private EditText mEtPassword, mEtOldPassword;
    private Button mBtnPassword;
    private TextInputLayout mInputLayoutPassword, mInputLayoutOldPassword;
    private ImageView mIconStrength;
    private TextView mStrength_status;
    /**
     * Four bars of the strength meter; setStatus colours the first one to four of them, left to
     * right, and resets the rest to the initial colour.
     */
    private RelativeLayout mStrengthTab1, mStrengthTab2, mStrengthTab3, mStrengthTab4;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtOldPassword);
        // Submitting starts disabled; only the text watchers or setStatus turn it on once the
        // fields are edited.
        mBtnPassword.setEnabled(false);
    }

    /**
     * A method to initialize the screen UI views.
     *
     * @param rootView is the reference to the views of the screen.
     */
    private void initViews(View rootView) {

        mIconStrength = (ImageView) rootView.findViewById(R.id.icon_strength);
        mIconStrength.setOnClickListener(this);
        mStrength_status = (TextView) rootView.findViewById(R.id.strength_status);
        mStrengthTab1 = (RelativeLayout) rootView.findViewById(R.id.strength_tab_1);
        mStrengthTab2 = (RelativeLayout) rootView.findViewById(R.id.strength_tab_2);
        mStrengthTab3 = (RelativeLayout) rootView.findViewById(R.id.strength_tab_3);
        mStrengthTab4 = (RelativeLayout) rootView.findViewById(R.id.strength_tab_4);

        mInputLayoutPassword = (TextInputLayout) rootView.findViewById(R.id.input_layout_password);
        mInputLayoutOldPassword = (TextInputLayout) rootView.findViewById(R.id.input_layout_old_password);
        mBtnPassword = (Button) rootView.findViewById(R.id.btn_password);
        mBtnPassword.setEnabled(false);
        mBtnPassword.setOnClickListener(this);
        mEtPassword = (EditText) rootView.findViewById(R.id.et_password);
        setEditTextMaxLength(mEtPassword, 20);
        mEtOldPassword = (EditText) rootView.findViewById(R.id.et_old_password);
        setEditTextMaxLength(mEtOldPassword, 20);
        mBtnPassword.setEnabled(false);

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the full check on every keystroke in the new password: validatePassword
                // updates the meter and error text as a side effect, and this call's result then
                // overrides whatever enabled state setStatus just set. When validatePassword
                // returns false, the && skips the old-password check, so that field's error text
                // is left as it was.
                mBtnPassword.setEnabled(validatePassword(mEtPassword.getText().toString()) &&
                        checkOldPasswordNonEmpty());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the old password only checks that the new field is not blank after
                // trimming, without rerunning the strength rules; the full check still runs in
                // onClick before anything is sent.
                mBtnPassword.setEnabled(checkOldPasswordNonEmpty() && !mEtPassword.getText().toString().trim().equalsIgnoreCase(""));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action on the new-password keyboard goes through the same click path as
                // tapping the button; other actions return false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnPassword.performClick();
                    return true;
                }
                return false;
            }
        });


    }

    private boolean isLengthEight(String password) {
        // At least eight characters: "Abcdef1" (7) fails and "Abcdefg1" (8) passes.
        return password.length() > 7;
    }

    private boolean isAlphabetPresent(String password) {
        // True when at least one ASCII letter appears anywhere; both case checks below depend on
        // it.
        return password.matches(".*[a-zA-Z]+.*");
    }

    private boolean isUpperCasePresent(String password) {
        if (isAlphabetPresent(password)) {
            // Lowercasing changes the string only if it holds an uppercase character; the
            // comparison covers the whole string, so a non-ASCII capital also counts once some
            // ASCII letter is present.
            return !password.equals(password.toLowerCase());
        }
        return false;
    }

    private boolean isLowerCasePresent(String password) {
        if (isAlphabetPresent(password)) {
            // Mirror of the uppercase check: uppercasing changes the string only if it contains a
            // lowercase character.
            return !password.equals(password.toUpperCase());
        }
        return false;
    }

    private boolean isNumberPresent(String password) {
        return password.matches(".*[0-9].*");
    }

    private boolean isSpecialCharPresent(String password) {
        // Special means any character outside ASCII letters and digits, including a space or an
        // accented letter; an empty string matches the pattern, so it reports false.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]*");
        Matcher matcher = pattern.matcher(password);
        return !matcher.matches();
    }

    /**
     * sets the status of password strength.
     *
     * @param type is the validation type of password.
     *             <p>
     *             status 1 is very weak
     *             status 2 is weak
     *             status 3 is just ok
     *             status 4 is good
     *             status 5 is great
     *             </p>
     */

    private void setStatus(int type) {
        // Levels 1 and 2 disable the button and levels 3 to 5 enable it. Each level fills its
        // number minus one tabs with its colour (1 fills none, 5 fills all four) and resets the
        // others, so moving between levels in either direction leaves no stale colours. Values
        // outside 1 to 5 change nothing.
        switch (type) {
            case 5:
                mBtnPassword.setEnabled(true);
                mStrength_status.setText(activity.getString(R.string.great));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_great);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                break;
            case 4:
                mBtnPassword.setEnabled(true);
                mStrength_status.setText(activity.getString(R.string.good));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_good);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
            case 3:
                mBtnPassword.setEnabled(true);
                mStrength_status.setText(activity.getString(R.string.just_ok));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_just_ok));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_just_ok);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_just_ok));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_just_ok));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
            case 2:
                mBtnPassword.setEnabled(false);
                mStrength_status.setText(activity.getString(R.string.weak));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_weak));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_weak);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_weak));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
            case 1:
                mBtnPassword.setEnabled(false);
                mStrength_status.setText(activity.getString(R.string.very_weak));
                // Very weak uses black text and the initial tint instead of a strength colour.
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.black));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_initial);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
        }
    }

    /**
     * A method to validate password format.
     *
     * @param password the password to check
     * @return true if password format is correct.
     */
    private boolean validatePassword(String password) {
        boolean isLengthEight = isLengthEight(password);
        boolean isUpperCasePresent = isUpperCasePresent(password);
        boolean isLowerCasePresent = isLowerCasePresent(password);
        boolean isNumberPresent = isNumberPresent(password);
        boolean isSpecialCharPresent = isSpecialCharPresent(password);
        // Only the first unmet rule is reported, in the order uppercase, lowercase, digit, length,
        // so "abc1" shows the uppercase message even though it is also too short; the message
        // stays empty when all four pass.
        String errorMessage = "";
        if (!isUpperCasePresent)
            errorMessage = getString(R.string.password_inst_one);
        else if (!isLowerCasePresent)
            errorMessage = getString(R.string.password_inst_two);
        else if (!isNumberPresent)
            errorMessage = getString(R.string.password_inst_three);
        else if (!isLengthEight)
            errorMessage = getString(R.string.password_inst_four);

        // Up to 4 characters is level 1 and 5 to 7 is level 2, whatever the content. From 8 on,
        // all three character classes are needed: without a special character it is 3
        // ("Abcdefg1"), with one it is 4 below 14 characters ("Abcdefg1!") and 5 at 14 or more
        // ("Abcdefghijk1!@"). A password of 8 or more characters missing a class matches no
        // branch, so the meter keeps its previous level.
        if (password.length() <= 4) {
            setStatus(1);
        } else if (password.length() < 8) {
            setStatus(2);
        } else if (password.length() >= 8 && isUpperCasePresent && isLowerCasePresent && isNumberPresent && !isSpecialCharPresent) {
            setStatus(3);
        } else if (password.length() >= 8 && password.length() < 14 && isUpperCasePresent && isLowerCasePresent && isNumberPresent && isSpecialCharPresent) {
            setStatus(4);
        } else if (password.length() >= 14 && isUpperCasePresent && isLowerCasePresent && isNumberPresent && isSpecialCharPresent) {
            setStatus(5);
        }

        mInputLayoutPassword.setError(null);
        // Acceptance needs length, both cases and a digit; a special character only raises the
        // meter level and is not required. On failure the error text is shown and the keyboard
        // returns to the new-password field.
        if (isLengthEight && isUpperCasePresent && isLowerCasePresent && isNumberPresent) {
            mInputLayoutPassword.setError(null);
            return true;
        } else {
            mInputLayoutPassword.setError(errorMessage);
            hotwireUtil.showKeyBoard(activity, mEtPassword);
            return false;
        }
    }

    /**
     * A method to hit change password API.
     */
    private void submitPassword() {

        showProgressDialog();
        // The body is built from both passwords exactly as typed, with no trimming.
        JSONObject dataObject = JsonRequests.dataNewPasswordOldPassword(mEtPassword.getText().toString(), mEtOldPassword.getText().toString());
        // Caller id 1 is passed, but onSuccess and onError act the same for any id; the progress
        // dialog shown above is hidden in onSuccess, onError and onNOInternet.
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST,
                activity, CHANGE_PASSWORD_URL, dataObject,
                1, this, true
                , HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
    }

    private boolean checkOldPasswordNonEmpty() {
        boolean val = false;
        // Only an exactly empty old password fails, so whitespace-only input passes; the call also
        // sets or clears the old-password field error.
        if (mEtOldPassword.getText().toString().equals("")) {
            mInputLayoutOldPassword.setError(getString(R.string.old_password_empty));
            mBtnPassword.setEnabled(true);
        } else {
            mInputLayoutOldPassword.setError(null);
            val = true;
        }
        return val;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_password:
                // Both checks run again at submit time, so the request goes out only when the new
                // password meets the rules and the old one is non-empty, whatever state the button
                // was in.
                if (validatePassword(mEtPassword.getText().toString()) && checkOldPasswordNonEmpty()) {
                    submitPassword();
                }
                break;
            case R.id.icon_strength:
                // The help screen is chosen by two extras: a toolbar title and the identifier of
                // the help fragment to show.
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("toolBarTitle", activity.getString(R.string.password_help));
                intent.putExtra("fragment_to_open", PasswordHelpFragment.IDENTIFIER);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        // do not write code here
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int callerId) {
        // Any successful response counts as a completed change: after the toast the user is logged
        // out, this activity is finished and login is started again.
        hotwireUtil.showCustomToast(activity, getString(R.string.password_changed_success), Toast.LENGTH_LONG);
        hideProgressDialog();
        userLoginInterface.attemptLogout();
        activity.finish();
        userLoginInterface.attemptLogin(true);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int callerId) {
        hideProgressDialog();
        // Shows the server's message in an OK-only alert with dialog id 2; the button callbacks
        // below are empty, so the form stays as it was.
        hotwireUtil.createDialog(activity, 2, this,
                activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }
}
