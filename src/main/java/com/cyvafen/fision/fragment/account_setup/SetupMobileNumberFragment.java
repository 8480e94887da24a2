/*
 * Collects the user's mobile number during the first-login setup flow, masks it while it is typed,
 * and posts its digits to the user account operations endpoint. initViews wires the input, the
 * Continue button and the keyboard Done action. onActivityCreated adds the UsPhoneNumberFormatter
 * mask and prefills the field from shared preferences. A valid tap on Continue calls
 * changeMobileNumber, and the network listener callbacks handle the result: onSuccess stores the
 * number and advances the first-login flow, while onError shows an alert. The skip menu item
 * stores the placeholder phone "0" and advances without any request.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 1. Show the mobile number and let the user edit it.
 * 2. Let the user press the done action of the keyboard to submit.
 * 3. Validate the mobile number and enable the submit "Continue button".
 * 4. On click of the submit "Continue button" hit the server api.
 * 5. If the user clicks on skip in the option menu then load the next screen.
 */

public class SetupMobileNumberFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.account_setup.SetupMobileNumberFragment";

    /**
     * Shows the invalid-number error under the field; the error is cleared whenever the text
     * passes validation.
     */
    private TextInputLayout mInputLayoutMobileNumber;

    private EditText mEtMobileNumber;

    /**
     * The Continue button; it is enabled only while the field holds exactly 14 characters.
     */
    private Button mBtnMobileNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setup_mobile_number, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // This callback only runs because onCreate calls setHasOptionsMenu(true).
        activity.getMenuInflater().inflate(R.menu.skip_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skip) {
            // Skip stores "0" as the phone, and onActivityCreated later shows that value as an
            // empty field.
            sharedPreference.setPhoneSkipClick(false);
            sharedPreference.setPhone("0");
            // The verification status is true only while loadScreenOfFirstLoginFlow runs and is
            // reset to false right after, so keep this order.
            sharedPreference.setPhoneVerificationStatus(true);
            sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
            sharedPreference.setPhoneVerificationStatus(false);
        }
        // Returning false lets normal menu processing continue, even after the skip item is
        // handled.
        return false;
    }

    /**
     * This method is used to initialization our View.
     *
     * @param view View
     */
    private void initViews(View view) {
        mInputLayoutMobileNumber = view.findViewById(R.id.input_layout_mobile_number);
        TextView tvMobileNumberInst = view.findViewById(R.id.tv_mobile_number_inst);
        TextView tvSubmitHint = view.findViewById(R.id.tv_submit_hint);
        mBtnMobileNumber = view.findViewById(R.id.btn_mobile_number);
        mBtnMobileNumber.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnMobileNumber);
        tvSubmitHint.setVisibility(View.INVISIBLE);
        tvMobileNumberInst.setText(getString(R.string.enter_mobile_hint));

        mEtMobileNumber = view.findViewById(R.id.et_mobile_number);
        // Disabled until the text watcher below finds a valid length, so an empty or
        // prefilled-invalid field cannot be submitted by tapping.
        mBtnMobileNumber.setEnabled(false);
        mEtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isMobileNumberValid(false);
                // Checks the text on every change without showing errors; a valid length also
                // clears any earlier error message.
                mBtnMobileNumber.setEnabled(isMobileNumberValid(false));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    // performClick calls onClick directly, so pressing Done goes through the same
                    // validation as a tap and shows the error when the number is invalid.
                    mBtnMobileNumber.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * this method is used to validation check our mobile number.
     *
     * @param showError isShowError
     * @return boolean
     */
    private boolean isMobileNumberValid(boolean showError) {
        // Counts the masked text, including any formatting characters, not just its digits; for
        // example, 13 characters fail and exactly 14 pass.
        if (mEtMobileNumber.getText().toString().length() != 14) {
            if (showError) {
                mInputLayoutMobileNumber.setError(activity.getString(R.string.invalid_mobile_number));
                // Puts the keyboard back on the field so the user can correct the number at once.
                hotwireUtil.showKeyBoard(activity, mEtMobileNumber);
            }
            return false;
        } else {
            mInputLayoutMobileNumber.setError(null);
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so mEtMobileNumber is already bound when the keyboard and
        // formatter are attached here.
        super.onActivityCreated(savedInstanceState);

        /*
         * display keyBoard.
         * */
        hotwireUtil.showKeyBoard(activity, mEtMobileNumber);

        //Taking a view's (EditText/TextView/ect) reference without a strong connection

        WeakReference<EditText> ref = new WeakReference<>(mEtMobileNumber);

        /*
         * this give the mask to  mobile number
         * */
        mEtMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(ref));
        /*
         * set mobile number from shared preference
         * */
        if (!sharedPreference.getPhone().equals("")) {
            // The formatter is attached before this setText, so a stored number is masked when it
            // is filled in, and both watchers run; the placeholder "0" is shown as empty.
            mEtMobileNumber.setText(sharedPreference.getPhone().equalsIgnoreCase("0") ? "" : sharedPreference.getPhone());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mobile_number:
                // Errors are shown only on submit; while typing, validation stays silent.
                if (isMobileNumberValid(true)) {
                    changeMobileNumber();
                }
                break;
        }
    }

    /**
     * Method to construct and hit server request of Change mobile number for user profile
     */
    private void changeMobileNumber() {
        showProgressDialog();
        // Strips everything but digits; for example, "(555) 010-1234" becomes "5550101234".
        String mobileNumber = mEtMobileNumber.getText().toString().replaceAll("[^0-9]", "");
        // 1 is the value of Volley's Request.Method.POST.
        final int requestMethod = 1;
        // This code comes back as the tag in onSuccess(response, tag) and onError.
        final int requestCode = 1;

        // The body pairs the stored user id with the digit-only number.
        JSONObject objData = JsonRequests.dataUserDataUserIdMobilePhone(
                sharedPreference.getUserId(),
                mobileNumber
        );

        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(
                requestMethod,
                activity,
                USER_ACCOUNT_OPERATIONS_URL,
                objData,
                requestCode,
                this,
                true,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference
        );
        // The result comes back through onSuccess, onError or onNOInternet on this fragment.
        networkRequest.executeToServer();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        // Only hides the progress dialog; the tagged overload below does the real work.
        hideProgressDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int tag) {
        try {
            // Reads the field again instead of reusing the value that was sent, so the text
            // currently in the field is what gets stored.
            String strMobilePhone = mEtMobileNumber.getText().toString().replaceAll("[^0-9]", "");
            setUserMobileNumber(strMobilePhone);
            hideProgressDialog();
            // Advances the first-login flow only after the new phone is saved.
            sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
            HotwireApplication.getInstance().isMobileNumberEntered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set User mobile number
    private void setUserMobileNumber(String mobileNumber) {
        sharedPreference.setPhone(mobileNumber);
        // Copies the stored phone so that the phone and the customer mobile hold the same digit
        // string.
        sharedPreference.setCustomerMobile(sharedPreference.getPhone());
    }

    /**
     * If Any Error Occurred while communicating with Server this function gets invoked
     *
     * @param error      Error response from Server
     * @param requestTag Request Identifier Tag
     */
    @Override
    public void onError(ErrorResponse error, int requestTag) {
        // This fragment is the dialog's button listener, and its button callbacks do nothing, so
        // the alert only informs the user.
        Dialog dialog = hotwireUtil.createDialog(
                activity,
                0,
                this,
                activity.getString(R.string.alert),
                error.getMessage(activity),
                R.string.ok,
                0,
                false
        );
        dialog.show();
        // Hidden after the alert is shown, so the spinner is not left running when the request
        // fails.
        hideProgressDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNOInternet() {
        // Without network access the request produces no dialog here; only the spinner is hidden.
        hideProgressDialog();
    }

    @Override
    public void onNegativeButtonClick(int requestTag) {

    }

    @Override
    public void onPositiveButtonClick(int requestTag) {

    }
}
