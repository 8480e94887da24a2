/*
 * Collects the password for a new account, shows a live strength meter and inline error as it is
 * typed, and enables submission only when the password has at least eight characters, an
 * upper-case letter, a lower-case letter and a digit. On submit it runs a chain of four POST
 * requests: create user, log in, accept terms of use, accept privacy policy. Each step starts from
 * onSuccess of the one before, told apart by request id. The password travels through the
 * application-wide sign-up user object, and completion flags go to shared preferences before the
 * activity finishes and the app restarts.
 */
package com.cyvafen.fision.fragment.signup;

import android.app.Dialog;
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

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.HelpActivity;
import com.cyvafen.fision.activity.ResidentialActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.help.PasswordHelpFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback target and dialog button listener, so every
 * request and dialog in the chain reports back to this instance.
 */
public class PasswordFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {

    private Button      mBtnPassword;
    private ImageView   mIconStrength;
    /**
     * Four bar segments that setStatus colours from left to right: tier 1 colours none, tier 2
     * one, tier 3 two, tier 4 three and tier 5 all four.
     */
    private RelativeLayout      mStrengthTab1;
    private RelativeLayout      mStrengthTab2;
    private RelativeLayout      mStrengthTab3;
    private RelativeLayout      mStrengthTab4;
    private TextInputLayout mInputLayoutPassword;
    private EditText    mEtPassword;
    private TextView    mStrength_status;
    private Dialog      dialog;

    /**
     * The request ids tell onSuccess which step of the chain answered; as final fields with
     * constant values they can serve as switch case labels.
     */
    private final int attemptSignupRequestId     = 1;
    private final int attempLoginRequestId       = 2;
    private final int acceptPrivacyPolicyRequestId = 3;
    private final int acceptTermsOfUseRequestId = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        initViews(view);
        // Logs a sign-up analytics event with "success" each time the view is created, whether or
        // not a sign-up is ever submitted.
        addFabricEvent("success");
        return  view;
    }

    private void initViews(View view) {
        mIconStrength       = view.findViewById(R.id.icon_strength);
                            mIconStrength.setOnClickListener(this);
        mStrength_status    = view.findViewById(R.id.strength_status);
        mStrengthTab1       = view.findViewById(R.id.strength_tab_1);
        mStrengthTab2       = view.findViewById(R.id.strength_tab_2);
        mStrengthTab3       = view.findViewById(R.id.strength_tab_3);
        mStrengthTab4       = view.findViewById(R.id.strength_tab_4);
        mInputLayoutPassword        = view.findViewById(R.id.input_layout_password);
        mBtnPassword                = view.findViewById(R.id.btn_password);
                                    // Starts disabled; the text watcher enables it once
                                    // validatePassword accepts the current text.
                                    mBtnPassword.setEnabled(false);
                                    mBtnPassword.setOnClickListener(this);
        mEtPassword         = view.findViewById(R.id.et_password);
        // A 20-character cap means the top strength tier, which needs 14 or more characters, is
        // reached only with 14 to 20 characters.
        setEditTextMaxLength(mEtPassword, 20);

        // Re-validate the password on every change
        mEtPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; validatePassword also redraws the meter and
                // error, and its result overrides any enabled state that setStatus set just
                // before.
                mBtnPassword.setEnabled(validatePassword(mEtPassword.getText().toString()));
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }
        });

        // Submit on the keyboard's done action
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Routing the done key through performClick sends it to onClick, so the same
                // validation gates submission from the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnPassword.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true only for length 8+, upper, lower and digit; a special character never affects
     * the result, only the meter tier. Side effects: updates the meter, sets or clears the error,
     * and reopens the keyboard when invalid.
     */
    private boolean validatePassword(String password) {
        boolean isLengthEight = isLengthEight(password);
        boolean isUpperCasePresent = isUpperCasePresent(password);
        boolean isLowerCasePresent = isLowerCasePresent(password);
        boolean isNumberPresent = isNumberPresent(password);
        boolean isSpecialCharacterPresent = isSpecialCharPresent(password);

        // Chooses the first failing rule in the order upper, lower, digit, length; for example
        // "abc12345" lacks an upper-case letter and gets password_inst_one, and a fully valid
        // password gets an empty message.
        String errorMessage = !isUpperCasePresent ? getString(R.string.password_inst_one) : !isLowerCasePresent ? getString(R.string.password_inst_two) : !isNumberPresent ? getString(R.string.password_inst_three) : !isLengthEight ? getString(R.string.password_inst_four) : "";
        // Tiers are tested by length first, so "Ab1!" (length 4) is tier 1 despite having every
        // character class, and any 5 to 7 character password is tier 2. A password of 8+
        // characters missing upper, lower or digit matches no branch and leaves the meter as it
        // was.
        if (password.length()<=4){
            setStatus(1);
        }else if(password.length()<8 ){
            setStatus(2);
        }else if (password.length() >=8 && isUpperCasePresent && isLowerCasePresent && isNumberPresent && !isSpecialCharacterPresent){
            setStatus(3);
        }else if(password.length() >=8 && password.length()<14 && isUpperCasePresent && isLowerCasePresent && isNumberPresent && isSpecialCharacterPresent ){
            setStatus(4);
        }else if (password.length() >= 14 && isUpperCasePresent && isLowerCasePresent && isNumberPresent && isSpecialCharacterPresent){
            setStatus(5);
        }

        // Clears any earlier error before the rules decide whether to set a new one.
        mInputLayoutPassword.setError(null);

        if (isLengthEight && isUpperCasePresent && isLowerCasePresent && isNumberPresent) {
            mInputLayoutPassword.setError(null);
            return true;
        }else {
            mInputLayoutPassword.setError(errorMessage);
            // Runs on every failing keystroke as well as on a failing submit, so the keyboard is
            // requested again each time.
            hotwireUtil.showKeyBoard(activity, mEtPassword);
            return false;
        }
    }

    /**
     * True for eight or more characters.
     */
    private boolean isLengthEight(String password) {
        return password.length() > 7;
    }

    /**
     * A character counts as upper-case if lower-casing the whole string changes it. The
     * ASCII-letter guard means a password whose only letters are non-ASCII, such as "ÄÖ1", reports
     * none.
     */
    private boolean isUpperCasePresent(String password) {
        boolean flag = false;
        if (isAlphabetPresent(password)) {
            if (!(password.equals(password.toLowerCase())))
                flag = true;
        }
        return flag;
    }

    /**
     * Mirror of the upper-case test: true when upper-casing changes the string and at least one
     * ASCII letter is present.
     */
    private boolean isLowerCasePresent(String password) {
        boolean flag = false;
        if (isAlphabetPresent(password)) {
            if (!(password.equals(password.toUpperCase())))
                flag = true;
        }
        return flag;
    }

    private boolean isNumberPresent(String password) {
        // String.matches must match the whole input, hence the .* on both sides of the digit
        // class.
        return password.matches(".*[0-9].*");
    }

    /**
     * Any character outside ASCII letters and digits counts as special, including a space or an
     * accented letter. An empty string matches the pattern, so it reports no special character.
     */
    private boolean isSpecialCharPresent(String password) {
        Pattern pat = Pattern.compile("[a-zA-Z0-9]*");
        return !pat.matcher(password).matches();
    }

    /**
     * Maps a tier from 1 to 5 to a label, a text colour, an icon tint and a number of filled
     * segments. Tiers 1 and 2 disable the submit button and tiers 3 to 5 enable it.
     */
    private void setStatus(int i){
        switch (i) {
            case 1 : {
                mBtnPassword.setEnabled(false);
                mStrength_status.setText(activity.getString(R.string.very_weak));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.black));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_initial);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
            }
            case 2 : {
                mBtnPassword.setEnabled(false);
                mStrength_status.setText(activity.getString(R.string.weak));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_weak));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_weak);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_weak));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
            }
            case 3 : {
                mBtnPassword.setEnabled(true);
                mStrength_status.setText(activity.getString(R.string.just_ok));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_just_ok));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_just_ok);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_just_ok));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_just_ok));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
            }
            case 4 : {
                mBtnPassword.setEnabled(true);
                mStrength_status.setText(activity.getString(R.string.good));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_good);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_good));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_initial));
                break;
            }case 5 : {
                mBtnPassword.setEnabled(true);
                mStrength_status.setText(activity.getString(R.string.great));
                mStrength_status.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                hotwireUtil.setIconTintColor(activity, mIconStrength, R.color.password_strength_color_great);
                mStrengthTab1.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                mStrengthTab2.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                mStrengthTab3.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                mStrengthTab4.setBackgroundColor(ContextCompat.getColor(activity, R.color.password_strength_color_great));
                break;
            }
        }
    }

    private boolean isAlphabetPresent(String password){
        // True when at least one ASCII letter occurs anywhere; the case tests above depend on this
        // guard.
        return password.matches(".*[a-zA-Z]+.*");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views already exist from onCreateView, so the field is ready for the keyboard to
        // attach to.
        hotwireUtil.showKeyBoard(activity, mEtPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_password: {
                // Validates again at click time because the click can also come from the
                // keyboard's done action; the keyboard is hidden only when a request was actually
                // sent.
                if (validatePassword(mEtPassword.getText().toString())) {
                    submitPassword();
                    hotwireUtil.hideKeyBoard(activity);
                }
                break;
            }
            case R.id.icon_strength: {
                // HelpActivity reads the toolbar title and the fragment identifier from these
                // extras to show the password help screen.
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("toolBarTitle", activity.getString(R.string.password_help));
                intent.putExtra("fragment_to_open", PasswordHelpFragment.IDENTIFIER);
                startActivity(intent);
                break;
            }
        }
    }

    private void submitPassword() {
        // Must run before the chain starts, because attempLogin later reads the username and
        // password back from this same sign-up user.
        HotwireApplication.getInstance().getSignUpUser().setPassword(mEtPassword.getText().toString());
        attemptSignup();
    }

    private void attemptSignup() {
        // The progress dialog stays up across the whole request chain. Only the last step, a step
        // the server answers without success, and onError hide it.
        showProgressDialog();
        // The body is built from the stored sign-up user, the saved language and the literal "2";
        // the response is parsed as HotwireBaseResponse.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, CREATE_USER_URL, JsonRequests.dataCreateUserJson(HotwireApplication.getInstance().getSignUpUser(), sharedPreference.getLanguage(), "2"), attemptSignupRequestId, this, true, HotwireBaseResponse.class, getClass().getSimpleName(),sharedPreference);
                           networkRequest.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        try {
            // The success flag arrives as a string, so it is compared with "true" rather than
            // tested as a boolean.
            if (jsonObject.getSuccess().equals("true")) {
                switch (requestId) {
                    case attemptSignupRequestId: {
                        // Marks the first-time login state before the login request is sent.
                        sharedPreference.setFirstTimeLoginStatus(1);
                        attempLogin();
                        // Logged right after the login request is queued; the login response
                        // arrives later through this same method.
                        setFabricEventSignup("success");
                        break;
                    }
                    case attempLoginRequestId : {
                        // The cast holds because attempLogin asks for LoginResponse.class as the
                        // response type.
                        LoginResponse.Data data = ((LoginResponse) jsonObject).getData();
                        // All three parts must be present for the chain to continue; otherwise no
                        // further request is sent from this step.
                        if (data != null && data.getSiteData() != null && data.getCustomerData() != null && data.getPropertyData() != null) {
                            LoginResponse.SiteData siteData = data.getSiteData();
                            LoginResponse.CustomerData customerData = data.getCustomerData();
                            LoginResponse.PropertyData propertyData = data.getPropertyData();
                            hotwireUtil.saveAppUserTypeNew(activity, siteData.getDivisionCode(), propertyData.getDivisionCode(), propertyData.getServiceProviderId(), propertyData.getServiceProviderType(), customerData.getCustClassCode());
                            // The terms-of-use request is issued first, then the login data is
                            // stored in the application object and in preferences.
                            acceptTermsOfUse();
                            HotwireApplication.getInstance().setLoginResponse(data);
                            hotwireUtil.saveUserDetailsToSharedPrefs(data, sharedPreference, activity);
                        }
                        break;
                    }
                    case acceptTermsOfUseRequestId : {
                        // The local acceptance flag is set only after the server confirms.
                        sharedPreference.setTosAcceptance(true);
                        acceptPrivacyPolicy();
                        break;
                    }
                    case acceptPrivacyPolicyRequestId :{
                        // The end of the chain: after the privacy flag is stored, the activity
                        // finishes and the app restarts.
                        hideProgressDialog();
                        sharedPreference.setPpAcceptance(true);
                        activity.finish();
                        restartApplication();
                        break;
                    }
                }
            } else {
                // The same sorry dialog is shown whichever step answered without success.
                hideProgressDialog();
                dialog = hotwireUtil.createDialog(activity, 1, this, getString(R.string.sign_up_msg), getString(R.string.sorry_msg_sign_up), R.string.ok, 0, false);
                dialog.show();
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failure inside a step stops the chain with no
            // message to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        // no implmentation
    }

    private void moveToResidentialActivity() {
        // Opens ResidentialActivity with no extras.
        Intent intent = new Intent(activity, ResidentialActivity.class);
        startActivity(intent);
    }

    private void attempLogin() {
        // Logs in with the username and password held on the shared sign-up user; the response is
        // parsed as LoginResponse so onSuccess can cast it.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, LOGIN_URL, JsonRequests.datatUsernamePassword(HotwireApplication.getInstance().getSignUpUser().getUserName(), HotwireApplication.getInstance().getSignUpUser().getPassword()), attempLoginRequestId, this, true, LoginResponse.class, getClass().getSimpleName(), sharedPreference);
                           networkRequest.executeToServer();
    }

    private void acceptTermsOfUse(){
        // Posts to the same contract endpoint as the privacy request; only the contract type in
        // the body differs.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST,
                                            activity,
                                                CONTRACT_ACCEPTANCE_UPDATE_URL,
                                                JsonRequests.dataContractType("CONTRACTTYPETOS"),
                                                acceptTermsOfUseRequestId,
                                                this,
                                                true,
                                                HotwireBaseResponse.class,
                                                getClass().getSimpleName(),
                                                sharedPreference);
        networkRequest.executeToServer();
    }

    private void acceptPrivacyPolicy(){
        // Privacy-policy acceptance, the final request; its success ends the chain in onSuccess.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST,
                                                activity,
                                                CONTRACT_ACCEPTANCE_UPDATE_URL,
                                                JsonRequests.dataContractType("CONTRACTTYPEPP"),
                                                acceptPrivacyPolicyRequestId,
                                                this,
                                                true,
                                                HotwireBaseResponse.class,
                                                getClass().getSimpleName(),
                                                sharedPreference);
                                                networkRequest.executeToServer();
    }

    @Override
    public void onError(ErrorResponse error, int requestId) {
        try {
            // Handles failures from every step the same way: requestId is ignored, the dialog is
            // hidden, the generic sign-up error is shown and a failure event is logged.
            hideProgressDialog();
            String title = getString(R.string.sign_up_msg);
            String message = getString(R.string.sorry_msg_sign_up);
            dialog = hotwireUtil.createDialog(activity, 1,this, title, message, R.string.ok, 0, false);
            dialog.show();
            setFabricEventSignup("failure");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // Only hides the progress dialog; no message is shown here.
        hideProgressDialog();
    }

    private void addFabricEvent(String success){
        HashMap<String, String> map = new HashMap<>();
        // Records the given value under the "Success" key through
        // FabricIOUtils.addEventsForSignup.
        map.put("Success", success);
        FabricIOUtils.addEventsForSignup(activity,map);
    }

    private void setFabricEventSignup(String status) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The username is read from shared preferences, not from the sign-up user object.
            map.put("Username", sharedPreference.getUserName());
            map.put("Success", status);
            FabricIOUtils.logCustomEvent(activity, "Sign Up", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositiveButtonClick(int requestId) {
        // no implmentation
    }

    @Override
    public void onNegativeButtonClick(int requestId) {
        // no implmentation
    }
}
