package com.cyvafen.fision.fragment.verify_ownership;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_views.CustomToast;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * VerifyOwnershipEmailFragment class with basic UI logic implementation
 */
public class VerifyOwnershipEmailFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {
    private EditText mEtEmail;
    private TextInputLayout mInputLayoutEmail;
    /**
     * Defaults to an empty string, so a missing argument passes an empty mode to the next screen
     * instead of null.
     */
    private String mScreenMode = "";
    private Button mBtnEmail;
    private String customer_number;

    /**
     * Initialize the constructor fragment.
     * Set retain instance true.
     *
     * @param savedInstanceState bundle containing the activity's previously frozen state, if there was one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // The arguments are read once here. Because the instance is retained, they are not re-read
        // after a configuration change.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mScreenMode = mBundle.getString("mode_of_screen", "");
            // The empty-string key matches the key VerifyOwnership uses for the customer number.
            customer_number = mBundle.getString("", "");
        }
    }

    /**
     * Called once the activity has been created.
     * launch edit text for requesting keypad
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mEtEmail is already set here, because onCreateView runs before onActivityCreated.
        hotwireUtil.showKeyBoard(activity, mEtEmail);
    }


    /**
     * Inflate the {@link View} and attache it to the given {@link ViewGroup}.
     * @param inflater           object to inflate any views in the fragment,
     * @param container          parent view that the fragment's UI should be attached to.
     * @param savedInstanceState state being restored from.
     * @return view of the {@link Fragment}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_verify_ownership_email, container, false);
        initViews(view);
        addFabricEvent("success");
        return view;
    }

    /**
     * Initialize all views.
     *
     * @param view view whose view is created.
     */
    private void initViews(View view) {
        mInputLayoutEmail = (TextInputLayout) view.findViewById(R.id.input_layout_email);
        mBtnEmail = (Button) view.findViewById(R.id.btn_email);
        mBtnEmail.setOnClickListener(this);
        mEtEmail = (EditText) view.findViewById(R.id.et_email);
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecks the address on every keystroke without showing errors, only toggling
                // the button.
                isEmailValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action goes through the button, so it gets the same
                // validation and request.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnEmail.performClick();
                    return true;
                }
                return false;
            }
        });
        // Prefills the stored sign-up email unless the switch flag is set.
        if (!HotwireApplication.getInstance().switchBtnClicked() && HotwireApplication.getInstance().getSignUpUser() != null &&
                HotwireApplication.getInstance().getSignUpUser().getEmailAddress() != null) {
            mEtEmail.setText(HotwireApplication.getInstance().getSignUpUser().getEmailAddress());
        }
        // The switch flag is cleared once used, so later views of this screen prefill again.
        HotwireApplication.getInstance().setSwitchBtnState(false);
        // Sets the initial button state. With an empty or invalid prefill, the button starts
        // disabled.
        isEmailValid(false);
    }


    /**
     * validate user email address <br>
     *
     * @param isShowEmailWarning is shows the email address warning
     * @return true if valid email false other wise
     */
    private boolean isEmailValid(boolean isShowEmailWarning) {
        // Validation uses the trimmed text, and the request and the later screens send the
        // trimmed text too.
        String email = mEtEmail.getText().toString().trim();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mInputLayoutEmail.setError(null);
            mBtnEmail.setEnabled(true);
            return true;
        } else if (isShowEmailWarning) {

            // This empty check is on the untrimmed text, so input of only spaces gets the
            // invalid-email message.
            if (mEtEmail.getText().toString().equals("")) {
                mInputLayoutEmail.setError(getString(R.string.please_enter_email_address));

            } else {
                mInputLayoutEmail.setError(activity.getString(R.string.invalid_email));
            }
            hotwireUtil.showKeyBoard(activity, mEtEmail);
        }
        // Reached for every invalid address, whether or not the warning is shown.
        mBtnEmail.setEnabled(false);
        return false;
    }

    /**
     * Takes to user on another fragment based on user selection
     *
     * @param v user click event
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_email:
                if (isEmailValid(true)) {
                    hotwireUtil.hideKeyBoard(activity);
                    verifyEmailFromWeb();
                }
                break;
            default:

                break;
        }
    }


    /**
     * To verify entered email at webservice
     */
    private void verifyEmailFromWeb() {
        JSONObject contentObj = JsonRequests.dataCustomerIdContent(customer_number, mEtEmail.getText().toString().trim());
        // The progress dialog is shown after the request starts. Every callback below hides it.
        final HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, activity, VALIDATE_OWNERSHIP_EMAIL, contentObj, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), false);
        request.executeToServer();
        showProgressDialog();
    }


    /**
     * To set user Email to instance object
     *
     * @param email email address of the user user
     */
    private void setUserEmail(String email) {
        HotwireApplication.getInstance().getSignUpUser().setEmailAddress(email);
    }

    /**
     * Override this method in order to process and act on the response of success call
     * from the web service.
     *
     * @param jsonObject {@link HotwireBaseResponse}
     * @param request_id to identify which request is associated to this response
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int request_id) {
        hideProgressDialog();
        // Dialog id 2 makes OK continue to the code-verification screen through
        // onPositiveButtonClick.
        hotwireUtil.createDialog(activity, 2, this, activity.getString(R.string.email_sent), activity.getString(R.string.we_sent_a_six_digit_verification_email) + " " + mEtEmail.getText().toString(),
                R.string.ok, 0, false).show();
    }


    /**
     * To move to next screen (VerifyOwnershipPhoneEmailCodeVerification)
     */
    void moveToNextScreen() {

        // A user verifying a linked customer number keeps their sign-up record unchanged.
        // Verified-by value 3 marks email verification.
        if (HotwireApplication.getInstance().getSignUpUser() != null && !sharedPreference.getLinkCustomerNumberCheck()) {
            HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(3);
            HotwireApplication.getInstance().getSignUpUser().setEmailAddress(mEtEmail.getText().toString().trim());
        }

        Fragment fragment = new VerifyOwnershipPhoneEmailCodeVerification();
        Bundle mBundle = new Bundle();
        mBundle.putString("mode_of_screen", mScreenMode);
        mBundle.putString("content", mEtEmail.getText().toString().trim());

        // The customer number from the arguments is replaced here. Without a linked number and a
        // sign-up user, the number from the arguments is kept.
        if (sharedPreference.getLinkCustomerNumberCheck()) {
            customer_number = sharedPreference.getLinkCustomerNumber();
        } else if (HotwireApplication.getInstance().getSignUpUser() != null) {
            customer_number = HotwireApplication.getInstance().getSignUpUser().getCustomerNumber();
        }

        mBundle.putString("", customer_number);
        fragment.setArguments(mBundle);
        fragmentChangeListener.onFragmentChange(fragment, true, "");
        CustomToast.makeText(activity, activity.getString(R.string.sent_verification_code) + " " + mEtEmail.getText().toString(), Toast.LENGTH_LONG).show();
    }


    /**
     * Override this method in order to process the error response.
     *
     * @param error      {@link ErrorResponse}
     * @param request_id to identify which request is associated to this response
     */
    @Override
    public void onError(ErrorResponse error, int request_id) {
        String title = getString(R.string.alert);
        String message = error.getMessage(activity);
        // Known server keys get specific texts. Any other key keeps the alert title and the
        // server's own message.
        switch (error.getMessageKey() != null ? error.getMessageKey() : "") {
            case "validate_model_email_is_not_correct":
                title = getString(R.string.invalid_email_address);
                message = getString(R.string.invalid_email_message);
                break;
            case "email_not_unique":
                title = getString(R.string.email_already_in_use);
                // Starts with the address the user typed so the dialog names the duplicate.
                message = mEtEmail.getText().toString() + " " + getString(R.string.email_already_in_use_dialog);
                break;
            case "contains_invalid_characters":
            case "expected_less_than_90_characters":
                title = getString(R.string.email_invalid);
                message = getString(R.string.enter_valid_email);
                break;
        }
        // Dialog id 1 has no positive action, so OK only dismisses it.
        hotwireUtil.createDialog(activity, 1, this, title, message, R.string.ok, 0, false).show();
        hideProgressDialog();
    }


    /**
     * Override this method in order to process on network not available.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Override this method in order to process the success response.
     *
     * @param jsonObject
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * CallBack to return the control to the fragment.
     *
     * @param caller_id is the call back identifier
     */
    @Override
    public void onPositiveButtonClick(int caller_id) {
        switch (caller_id) {
            case 2:
                moveToNextScreen();
                break;
        }
    }

    /**
     * Handles the negative button of a dialog.
     *
     * @param caller_id ID of the dialog
     */
    @Override
    public void onNegativeButtonClick(int caller_id) {
        // Only dialog id 112 triggers a login attempt from the negative button, and that needs the
        // host to be a SignupActivity.
        if (caller_id == 112) {
            ((SignupActivity) activity).attemptLogin(true);
        }
    }

    /**
     * Adds fabric event
     */
    private void addFabricEvent(String value) {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Success", value);
        FabricIOUtils.addEventsForSignup(activity, hashMap);
    }
}
