/*
 * Collects a new password, grades its strength live and posts it for the reset. Every keystroke
 * runs validatePassword. That method scores the password into setStatus (label, icon tint and four
 * bars), sets the rule hint on the input layout and decides whether the submit button is enabled.
 * The button, or the keyboard's Done action, validates again and calls submitPassword, which sends
 * the static CONTENT and OTP with the password. The network callbacks close the progress dialog
 * and then either request a login and finish the activity, or toast the error. CONTENT and OTP are
 * read only at submit time, so they must be filled before then.
 */
package com.cyvafen.fision.fragment.forgotlogin;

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

import java.util.regex.Pattern;

import org.json.JSONObject;

public class NewPasswordFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.forgotlogin.NewPasswordFragment";
    /**
     * Static, so every instance shares it; it is read only in submitPassword, which means it must
     * hold its value before the user submits.
     */
    public static String CONTENT = "";
    /**
     * Same lifetime rule as CONTENT; passed as the second argument to
     * JsonRequests.dataContentOtpNewPassword.
     */
    public static String OTP = "";
    private EditText mEtPassword;
    private Button mBtnPassword;
    private TextInputLayout mInputLayoutPassword;
    private ImageView mIconStrength;
    private TextView mStrength_status;
    /**
     * The four strength bars. setStatus fills (level minus one) of them from tab 1 upward and
     * resets the rest to the initial colour.
     */
    private RelativeLayout mStrengthTab1, mStrengthTab2, mStrengthTab3, mStrengthTab4;


    public NewPasswordFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_password,
                container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mEtPassword is already bound when the keyboard is requested
        // for it.
        hotwireUtil.showKeyBoard(activity, mEtPassword);

    }

    private void initViews(View view) {
        mIconStrength = (ImageView) view.findViewById(R.id.icon_strength);
        mIconStrength.setOnClickListener(this);
        mStrength_status = (TextView) view.findViewById(R.id.strength_status);
        mStrengthTab1 = (RelativeLayout) view.findViewById(R.id.strength_tab_1);
        mStrengthTab2 = (RelativeLayout) view.findViewById(R.id.strength_tab_2);
        mStrengthTab3 = (RelativeLayout) view.findViewById(R.id.strength_tab_3);
        mStrengthTab4 = (RelativeLayout) view.findViewById(R.id.strength_tab_4);

        mInputLayoutPassword = (TextInputLayout) view.findViewById(R.id.input_layout_password);
        mBtnPassword = (Button) view.findViewById(R.id.btn_password);
        // Starts disabled; from here on the text watcher sets it to validatePassword's result on
        // every change.
        mBtnPassword.setEnabled(false);
        mBtnPassword.setOnClickListener(this);

        mEtPassword = (EditText) view.findViewById(R.id.et_password);
        // Capped at 20 characters, so the top strength level is reachable only with 14 to 20
        // characters.
        setEditTextMaxLength(mEtPassword,20);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setStatus also toggles the button inside validatePassword, but this assignment
                // runs last. The two always agree when a level applies. When an 8+ password misses
                // a required class, no level is set, and this line is what disables the button.
                mBtnPassword.setEnabled(validatePassword(mEtPassword.getText().toString()));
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
            public boolean onEditorAction(final TextView v, final int actionId, KeyEvent event) {
                // The Done key reuses the button's click path, where the password is validated
                // again before submitting. Other actions return false and keep the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnPassword.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * True for 8 or more characters (length above 7).
     */
    private boolean isLengthEight(String password) {
        return password.length() > 7;
    }

    private boolean isAlphabetPresent(String password) {
        // Only ASCII letters count; the upper- and lower-case checks below are gated on this.
        return password.matches(".*[a-zA-Z]+.*");
    }

    /**
     * Detects an upper-case letter by checking whether lower-casing changes the string. Example:
     * "abc1" lower-cases to itself, so false; "aBc1" changes, so true. With no ASCII letter it
     * returns false without comparing.
     */
    private boolean isUpperCasePresent(String password) {
        if (isAlphabetPresent(password)) {
            return !password.equals(password.toLowerCase());
        } else {
            return false;
        }
    }

    /**
     * Mirror of isUpperCasePresent: a lower-case letter exists if upper-casing changes the string,
     * e.g. "ABC1" gives false and "AbC1" gives true.
     */
    private boolean isLowerCasePresent(String password) {
        if (isAlphabetPresent(password)) {
            return !password.equals(password.toUpperCase());
        } else {
            return false;
        }
    }

    private boolean isNumberPresent(String password) {
        return password.matches(".*[0-9].*");
    }

    /**
     * Any character outside ASCII letters and digits, including a space, makes the whole-string
     * match fail and counts as special. An empty string matches, so it has no special character.
     */
    private boolean isSpecialCharPresent(String password) {
        Pattern p = Pattern.compile("[a-zA-Z0-9]*");
        return !p.matcher(password).matches();
    }

    /**
     * Maps a strength level from 1 to 5 to the button state, the label text and colour, the icon
     * tint and the number of filled bars. Values outside 1 to 5 change nothing.
     */
    private void setStatus(int status) {
        switch (status) {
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
                // The lowest level shows black text, and the icon and all bars take the initial
                // colour, so the meter looks empty.
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.black));
                hotwireUtil.setIconTintColor(activity,mIconStrength,R.color.password_strength_color_initial);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));

                break;
            default:
                break;
        }

    }


    /**
     * Computes every rule flag once, then updates three things in order: the hint for the first
     * unmet rule, the strength meter and the field error. Returns true only when the password has
     * 8+ characters and contains upper case, lower case and a digit. A special character only
     * raises the strength level.
     */
    private boolean validatePassword(String password) {
        boolean isLengthEight = isLengthEight(password);
        boolean ucPresent = isUpperCasePresent(password);
        boolean lcPresent = isLowerCasePresent(password);
        boolean numberPresent = isNumberPresent(password);
        boolean specialCharPresent = isSpecialCharPresent(password);

        String inst;
        // Hints follow a fixed priority: upper case, then lower case, then digit, then length.
        // Example: "abc" lacks upper case first, so password_inst_one is chosen even though it is
        // also too short.
        if (!ucPresent) {
            inst = getString(R.string.password_inst_one);
        } else if (!lcPresent) {
            inst = getString(R.string.password_inst_two);
        } else if (!numberPresent) {
            inst = getString(R.string.password_inst_three);
        } else if (!isLengthEight) {
            inst = getString(R.string.password_inst_four);
        } else {
            inst = "";
        }


        // Length alone decides level 1 (0 to 4 chars) and level 2 (5 to 7). From 8 up, upper,
        // lower and digit are all needed: level 3 without a special character, level 4 with one
        // under 14 chars, level 5 with one at 14 or more. Examples: "Abcdef12" gives 3, "Abcdef1!"
        // gives 4 and "Abcdefghij12!?" gives 5. An 8+ password missing a class matches no branch,
        // so the meter keeps its previous state.
        if (password.length() <= 4) {
            setStatus(1);
        } else if (password.length() < 8) {
            setStatus(2);
        } else if (password.length() >= 8 && ucPresent && lcPresent && numberPresent && !specialCharPresent) {
            setStatus(3);
        } else if (password.length() >= 8 && (password.length() < 14) && ucPresent && lcPresent && numberPresent && specialCharPresent) {
            setStatus(4);
        } else if (password.length() >= 14 && ucPresent && lcPresent && numberPresent && specialCharPresent) {
            setStatus(5);
        }


        mInputLayoutPassword.setError(null);
        // On failure the hint is shown and the keyboard is requested. This also happens on each
        // keystroke, because the text watcher calls this method.
        if (isLengthEight && ucPresent && lcPresent && numberPresent) {
            mInputLayoutPassword.setError(null);
            return true;
        } else {
            mInputLayoutPassword.setError(inst);
            hotwireUtil.showKeyBoard(activity, mEtPassword);
            return false;
        }
    }


    private void submitPassword() {
        // The dialog shown here is closed by whichever of onSuccess, onError or onNOInternet fires
        // for this request.
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.dataContentOtpNewPassword(CONTENT, OTP, mEtPassword.getText().toString());
        // Sent as a POST with callerId 1 and this fragment as the response listener.
        new HotwireNetworkRequest(Request.Method.POST, activity,
                RESET_PASSWORD_URL, jsonObject,
                1, this,
                true, HotwireBaseResponse.class, getClass().getSimpleName(),
                sharedPreference).executeToServer();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_password:
                // Validates again because the click can come from the Done key as well as from a
                // tap.
                if (validatePassword(mEtPassword.getText().toString())) {
                    hotwireUtil.hideKeyBoard(activity);
                    submitPassword();
                }
                break;
            case R.id.icon_strength:
                // The strength icon opens HelpActivity, using the extras to pass the toolbar title
                // and the identifier of the help fragment to show.
                Intent helpIntent = new Intent(activity, HelpActivity.class);
                helpIntent.putExtra("toolBarTitle", activity.getString(R.string.password_help));
                helpIntent.putExtra("fragment_to_open", PasswordHelpFragment.IDENTIFIER);
                startActivity(helpIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onNOInternet() {
        // Only the progress dialog is closed; this fragment shows no message for the missing
        // connection.
        hideProgressDialog();
    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * callerId is not checked, so any success closes the dialog, toasts, asks userLoginInterface
     * to log in and then finishes the hosting activity.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int callerId) {
        hideProgressDialog();
        hotwireUtil.showCustomToast(activity, getString(R.string.password_changed_success), Toast.LENGTH_SHORT);
        userLoginInterface.attemptLogin(true);
        activity.finish();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int callerId) {
        hideProgressDialog();
        // Only the dialog is closed and the server message toasted; the typed password stays in
        // the field, so the user can resubmit.
        hotwireUtil.showCustomToast(activity, errorResponse.getMessage(activity), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNegativeButtonClick(int callerId) {


    }


    @Override
    public void onPositiveButtonClick(int callerId) {

    }
}
