/*
 * Lets a user change an email address in one of several modes, chosen by the "fragmentParam"
 * argument: AccountInformationFragment, PaperLessBilling, BillDeliveryOptionFragment, or any other
 * value. onCreate reads optional customer data, initViews wires the field, and onActivityCreated
 * sets the starting address and labels for the mode. A text watcher and isEmailValid keep the
 * button enabled only for a well-formed address that needs sending. onClick routes the first two
 * modes to updateCustomerEmail and every other mode to updateEmail. Replies come back through the
 * listener callbacks on this same instance, which store the new address and then navigate, close
 * or show an error dialog.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.ServiceChangeNameFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.CustomerInformation;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class ChangeEmailAccountFragment extends BaseFragment implements View.OnClickListener,
        HotwireNetworkResponseListener, HotwireNetworkDynamicallyResponseListener,
        DialogButtonClickListener {

    /**
     * Fully qualified class name, usable as a stable tag for this fragment.
     */
    public final static String IDENTIFIER =
            ChangeEmailAccountFragment.class.getName();
    private static final String TAG = "ChangeEmailAccountFragm";
    private static final int updateEmailRequestId = 1;
    private static final int updateCustomerEmailRequestId = 2;
    /**
     * Passed to createDialogNew and checked in both dialog button callbacks, so only the error
     * dialog built here is dismissed by them.
     */
    private final static int DIALOG_REQUEST_ID = 11;
    private Button mBtnEmail;
    private TextInputLayout mInputLayoutEmail;
    private EditText mEtEmail;
    /**
     * mEmail is the address loaded at setup, which the watcher compares against to tell whether
     * the user changed anything; mServiceAccountFragParam is the mode string, and it stays null
     * until onActivityCreated runs.
     */
    private String mEmail, mServiceAccountFragParam;
    /**
     * Filled from the "CUSTOMER_INFORMATION" argument when present; updateCustomerEmail then takes
     * ids, names and phones from it instead of from shared preferences.
     */
    private CustomerInformation mAccountStatus;
    private TextView mTvEmailInst;
    /**
     * Set only by the text watcher in BillDeliveryOptionFragment mode; onSuccess reads it to pass
     * the "ISBillDeliveryOptionFragment" parameter to the verification screen.
     */
    private boolean isBillDeliveryOptionFragment;
    /**
     * Optional receiver of the CustomerInformation parsed from a customer-update reply; it stays
     * null unless the setter is called.
     */
    private ServiceChangeNameFragment.CustomerInformationUpdateListener customerInformationUpdateListener;

    public ChangeEmailAccountFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments mAccountStatus stays null, and the customer update falls back to
        // shared preferences.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("CUSTOMER_INFORMATION")) {
                mAccountStatus =
                        (CustomerInformation) args.getSerializable("CUSTOMER_INFORMATION");
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_change_email, container, false);
        // initialise view
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        mTvEmailInst = rootView.findViewById(R.id.tv_email_inst);
        mInputLayoutEmail = rootView.findViewById(R.id.input_layout_email);
        mBtnEmail = rootView.findViewById(R.id.btn_email);
        mBtnEmail.setOnClickListener(this);

        mEtEmail = rootView.findViewById(R.id.et_email);
        mEtEmail.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Also fires for the setText calls in onActivityCreated, after the mode is already
            // known. The first two branches disable the button whenever the text equals the loaded
            // address. The last branch disables it only if the stored address is also verified, so
            // an unchanged but unverified address can be sent again.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (mServiceAccountFragParam != null &&
                        !mServiceAccountFragParam.equals("") &&
                        mServiceAccountFragParam.equals("AccountInformationFragment")) {
                    if (mEtEmail.getText().toString().equals(mEmail)) {
                        mBtnEmail.setEnabled(false);
                    } else {
                        isEmailValid(false);
                    }
                } else if (mServiceAccountFragParam != null &&
                        mServiceAccountFragParam.equalsIgnoreCase("BillDeliveryOptionFragment")) {
                    isBillDeliveryOptionFragment = true;
                    if (mEtEmail.getText().toString().equals(mEmail)) {
                        mBtnEmail.setEnabled(false);
                    } else {
                        isEmailValid(false);
                    }
                } else {
                    if (mEtEmail.getText().toString().equals(mEmail)
                            && sharedPreference.isEmailVerified()) {
                        mBtnEmail.setEnabled(false);
                    } else {
                        isEmailValid(false);
                    }

                }

            }
        });

        mEtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Routes the keyboard Done action through the button, so it takes the same
                // validation and request path as a tap.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnEmail.performClick();
                    return true;
                }
                return false;
            }
        });

        // The field is empty here, which fails the pattern, so the button starts disabled; no
        // error is shown because isForce is false.
        isEmailValid(false);
    }

    private boolean isEmailValid(boolean isForce) {
        String email = mEtEmail.getText().toString().trim();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mInputLayoutEmail.setError(null);
            mBtnEmail.setEnabled(true);
            return true;
        }
        if (isForce) {
            mInputLayoutEmail.setError(activity.getString(R.string.invalid_email));
            hotwireUtil.showKeyBoard(activity, mEtEmail);
        }
        mBtnEmail.setEnabled(false);
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception here, such as a null mAccountStatus in AccountInformationFragment mode or
        // missing intent extras in PaperLessBilling mode, is caught. The rest of the setup,
        // including showing the keyboard, is then skipped.
        try {
            if (getArguments() != null) {
                mServiceAccountFragParam = getArguments().getString("fragmentParam");
            }

            if (mServiceAccountFragParam != null &&
                    !mServiceAccountFragParam.equals("") &&
                    mServiceAccountFragParam.equals("AccountInformationFragment")) {

                // With no email in the customer data, the field stays empty and the labels keep
                // their layout defaults.
                if (mAccountStatus.getEmail() != null) {
                    mEmail = mAccountStatus.getEmail();
                    mEtEmail.setText(mAccountStatus.getEmail());
                    mTvEmailInst.setText(R.string.email_inst_text);
                    mBtnEmail.setText(R.string.save);
                }
            } else if (mServiceAccountFragParam != null && mServiceAccountFragParam.equalsIgnoreCase("PaperLessBilling")) {

                // The starting address comes from the host activity's intent extras rather than
                // the fragment arguments. The button is disabled after setText so Save stays off
                // until the user edits the field.
                mEmail = activity.getIntent().getExtras().getString("paperLessKeyEmail");
                mEtEmail.setText(mEmail);
                mBtnEmail.setEnabled(false);
                mBtnEmail.setText(getString(R.string.save));
                mTvEmailInst.setText(getString(R.string.email_inst_text));

            } else if (mServiceAccountFragParam != null && mServiceAccountFragParam.equalsIgnoreCase("BillDeliveryOptionFragment")) {

                mEmail = sharedPreference.getEmail();
                mEtEmail.setText(mEmail);
                mBtnEmail.setEnabled(false);
                // This mode relabels the button for sending a verification code; onClick sends it
                // through updateEmail, which leads to the verification screen.
                mBtnEmail.setText(getString(R.string.varify_code));
                mTvEmailInst.setText(getString(R.string.varify_email_txt));
            } else {
                mEmail = sharedPreference.getEmail();
                mEtEmail.setText(mEmail);
                // A verified stored address keeps the button disabled. An unverified one keeps
                // whatever state the watcher set, so the user can request a new code.
                if (sharedPreference.isEmailVerified()) {
                    mBtnEmail.setEnabled(false);
                }
            }

            hotwireUtil.showKeyBoard(activity, mEtEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_email:
                hotwireUtil.hideKeyBoard(activity);
                // Only exact, case-sensitive matches of the two mode names take the customer-data
                // update; null, BillDeliveryOptionFragment and any other value take the
                // user-account update.
                if (mServiceAccountFragParam != null &&
                        !mServiceAccountFragParam.equals("") &&
                        mServiceAccountFragParam.equals("AccountInformationFragment")) {
                    if (isEmailValid(true))
                        updateCustomerEmail();
                } else if (mServiceAccountFragParam != null &&
                        !mServiceAccountFragParam.equals("") &&
                        mServiceAccountFragParam.equals("PaperLessBilling")) {
                    if (isEmailValid(true))
                        updateCustomerEmail();
                } else {
                    if (isEmailValid(true))
                        updateEmail();
                }
                break;
        }
    }

    /**
     * Resends the whole customer record with only the email replaced by the trimmed field text,
     * taking the other fields from mAccountStatus when present and otherwise from shared
     * preferences.
     */
    private void updateCustomerEmail() {
        Log.e(TAG, "updateCustomerEmail: " + sharedPreference.getCustomerNumber() );
        showProgressDialog();
        JSONObject jsonObject = null;
        if (mAccountStatus != null) {
            jsonObject = JsonRequests.customerDataUpdateRequest(mAccountStatus.getEbsCustomerId()
                    , mAccountStatus.getFirstName(), mAccountStatus.getMiddleInitial()
                    , mAccountStatus.getLastName(), mEtEmail.getEditableText().toString().trim(),
                    mAccountStatus.getHomePhone(), mAccountStatus.getMobilePhone(),
                    mAccountStatus.getEbsSiteId());
        } else {
            jsonObject = JsonRequests.customerDataUpdateRequest(sharedPreference.getCustomerNumber()
                    , sharedPreference.getFirstName(), sharedPreference.getMiddleName()
                    , sharedPreference.getLastName(), mEtEmail.getEditableText().toString().trim(),
                    sharedPreference.getHomePhone(), sharedPreference.getPhone(),
                    sharedPreference.getSiteId());
        }


        // Uses request code 1994; the progress dialog shown above is hidden in
        // onSuccess(JSONObject, int), onError or onNOInternet.
        new HotwireNetworkRequest(Request.Method.POST, activity, CUSTOMER_DATA_UPDATE_REQUEST, jsonObject,
                1994, this, false, HotwireBaseResponse.class,
                this.getClass().getSimpleName(), sharedPreference, "").executeToServer();
    }

    /**
     * Posts the user id and the trimmed address with updateEmailRequestId, which is the code
     * onSuccess(HotwireBaseResponse, int) switches on.
     */
    private void updateEmail() {
        showProgressDialog();
        JSONObject jsonParams =
                JsonRequests.dataUserDataUserIdEmail(sharedPreference.getUserId(),
                        mEtEmail.getText().toString().trim());
        new HotwireNetworkRequest(Request.Method.POST, activity, USER_ACCOUNT_OPERATIONS_URL, jsonParams,
                updateEmailRequestId, this, true, HotwireBaseResponse.class,
                this.getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * After the address update, the new address is read back from the field, so the field must
     * still hold the submitted value. It is stored under both email keys and marked unverified
     * because a verification code has just been sent. The user is then moved to
     * EmailVerificationAccountFragment.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {

        switch (requestCode) {
            case updateEmailRequestId:
                sharedPreference.setEmail(mEtEmail.getText().toString().trim());
                sharedPreference.setCustomerEmail(mEtEmail.getText().toString().trim());
                sharedPreference.setEmailVerificationStatus(false);
                hotwireUtil.hideKeyBoard(activity);
                hotwireUtil.showCustomToast(activity, getString(R.string.sent_verification_code) + " " + sharedPreference.getEmail() + ". " + getString(R.string.do_not_see_mail), Toast.LENGTH_LONG);
                if (isBillDeliveryOptionFragment) {
                    fragmentChangeWithParamListener.onFragmentChangeWithParametre(new EmailVerificationAccountFragment(), true,
                            "", "ISBillDeliveryOptionFragment");
                } else {
                    fragmentChangeListener.onFragmentChange(new EmailVerificationAccountFragment(), true,"");
                }
                hideProgressDialog();
                break;
        }
    }

    /**
     * Sends an in-process broadcast "user_profile_data_updated" with USER_DATA set to
     * "user_profile_updated" so other screens listening for it can refresh; it is called only
     * after a customer update outside PaperLessBilling mode.
     */
    private void updateUserProfileData() {
        Intent updateViewIntent = new Intent("user_profile_data_updated");
        updateViewIntent.putExtra("USER_DATA", "user_profile_updated");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(updateViewIntent);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    /**
     * Does not check requestCode. It parses data.customerData with Gson, notifies the listener,
     * stores the returned email and publishes it as fragment result "emailUpdated" under key
     * "email". In PaperLessBilling mode it then finishes the activity, skipping the fragment
     * removal and broadcast. Otherwise it removes this fragment and broadcasts the update. A reply
     * missing those keys is caught after the progress dialog is hidden, so the screen stays open.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, int requestCode) {
        hideProgressDialog();
        Gson gson = new Gson();
        try {
            CustomerInformation accountStatus = gson.fromJson(jsonObject.getJSONObject("data").getJSONObject("customerData").toString(), CustomerInformation.class);
            if (customerInformationUpdateListener != null) {
                customerInformationUpdateListener.onCustomerInformationUpdated(accountStatus);
            }

            hotwireUtil.showCustomToast(activity, getString(R.string.email_updated_text), Toast.LENGTH_LONG);
            sharedPreference.setCustomerEmail(accountStatus.getEmail());
            Bundle result = new Bundle();
            result.putString("email", accountStatus.getEmail());
            requireActivity().getSupportFragmentManager().setFragmentResult("emailUpdated", result);
            if (mServiceAccountFragParam.equals("PaperLessBilling")) {
                activity.finish();
                return;
            }
            hotwireUtil.removeFragment((AppCompatActivity) activity, this);
            updateUserProfileData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse error, int requestCode) {
        hideProgressDialog();
        String title = getString(R.string.txt_error);
        String message = activity.getString(R.string.server_response_error_msg);
        if (error != null) {
            message = error.getMessage(activity);
            if ("email_not_unique".equals(error.getMessageKey())) {
                title = getString(R.string.email_already_in_use);
                message = mEtEmail.getText().toString() + " " + getString(R.string.email_already_in_use_dialog);
            }
        }

        hotwireUtil
                .createDialogNew(activity, DIALOG_REQUEST_ID, this, title, message, R.string.ok, 0,
                        false)
                .show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Must be set before a customer-update reply arrives to receive the parsed
     * CustomerInformation; passing null turns the notification off.
     */
    public void setOnCustomerInformationUpdateListener(ServiceChangeNameFragment.CustomerInformationUpdateListener customerInformationUpdateListener) {
        this.customerInformationUpdateListener = customerInformationUpdateListener;
    }

    @Override
    public void onPositiveButtonClick(int requestCode, DialogInterface dialog) {
        if (requestCode == DIALOG_REQUEST_ID) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNegativeButtonClick(int requestCode, DialogInterface dialog) {
        if (requestCode == DIALOG_REQUEST_ID) {
            dialog.dismiss();
        }
    }
}
