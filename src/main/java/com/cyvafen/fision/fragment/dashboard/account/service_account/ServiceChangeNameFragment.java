/*
 * Lets the user edit a customer's first, middle and last name and posts the change to the server.
 * onCreate takes a CustomerInformation from the arguments, then onActivityCreated picks the
 * starting names either from it (when "fragmentParam" is "AccountInformationFragment") or from
 * shared preferences, fills the fields and leaves the button disabled. Text watchers enable the
 * button only while some field differs from those starting names. A click validates first and last
 * name and sends request code 1993. onSuccess parses data.customerData, tells the listener,
 * updates the application's cached customer data and removes the fragment; onError shows a dialog.
 */
package com.cyvafen.fision.fragment.dashboard.account.service_account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.model.CustomerInformation;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.animation.PushDownAnim;

import org.json.JSONObject;

public class ServiceChangeNameFragment extends BaseFragment implements View.OnClickListener,
        DialogButtonClickListener, HotwireNetworkDynamicallyResponseListener {

    private static final String TAG = "ServiceChangeNameFragme";
    private TextInputLayout mTextInputLayoutFname;
    private TextInputLayout mTextInputLayoutLname;
    private EditText mEtFname;
    private EditText mEtLname;
    private Button mBtnName;
    private EditText mEtMname;
    /**
     * Decides where the starting names come from, and also whether a submit sends anything at all.
     */
    private String mServiceAccountFragParam;
    /**
     * Starting names, always stored trimmed; every watcher compares the trimmed field text against
     * them to tell whether the user changed anything.
     */
    private String mFirstName;
    private String mMiddllName;
    private String mLastName;
    /**
     * Account record passed in the arguments; it supplies the customer id, email, phones and site
     * id for the update payload, and stays null when no argument was given.
     */
    private CustomerInformation mAccountStatus;
    private final static int ALERT_DIALOG_REQUEST_ID = 1;
    private CustomerInformationUpdateListener customerInformationUpdateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without the "CUSTOMER_INFORMATION" key mAccountStatus stays null, so
        // setValueFromServiceAccount leaves the names unset and submitUserName never sends a
        // request.
        if (bundle != null && bundle.containsKey("CUSTOMER_INFORMATION")) {
            mAccountStatus = (CustomerInformation) bundle.getSerializable("CUSTOMER_INFORMATION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_change_name, container, false);
        initViews(view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtFname);
        if (getArguments() != null) {
            mServiceAccountFragParam = getArguments().getString("fragmentParam");
        }

        // Only the exact value "AccountInformationFragment" selects the account record; null,
        // empty or any other value falls back to shared preferences.
        if (mServiceAccountFragParam != null && !mServiceAccountFragParam.equals("") && mServiceAccountFragParam.equals("AccountInformationFragment")) {
            setValueFromServiceAccount();
        } else {
            setValuseFromSharedPrefrences();
        }
        mEtFname.setText(mFirstName);
        // Puts the cursor at the end of the first name; the name was trimmed when loaded, so the
        // trimmed length equals the text length.
        mEtFname.setSelection(mEtFname.getText().toString().trim().length());

        mEtLname.setText(mLastName);
        mEtMname.setText(mMiddllName);
        mEtLname.setSelection(mEtLname.getText().length());
        // The setText calls above fire the watchers, which can change the button state, so it is
        // disabled again here until the user edits.
        mBtnName.setEnabled(false);
    }

    private void setValuseFromSharedPrefrences() {
        mFirstName = sharedPreference.getFirstName().trim();
        mMiddllName = sharedPreference.getMiddleName().trim();
        mLastName = sharedPreference.getLastName().trim();
    }

    private void setValueFromServiceAccount() {
        try {
            if (mAccountStatus != null) {
                mFirstName = mAccountStatus.getFirstName().trim();
                // A null middle initial becomes "" so it matches an empty middle-name field and
                // does not count as a change. A null first or last name throws, and the catch
                // leaves the remaining names unset.
                mMiddllName = mAccountStatus.getMiddleInitial() == null ? "" : mAccountStatus.getMiddleInitial().trim();
                mLastName = mAccountStatus.getLastName().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the views and wires each field's watcher, plus the Done action on the last name, to
     * the shared button state.
     */
    private void initViews(View view) {
        mBtnName = (Button) view.findViewById(R.id.btn_enter_name);
        mBtnName.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnName);
        mTextInputLayoutFname = (TextInputLayout) view.findViewById(R.id.input_layout_fname);
        mTextInputLayoutLname = (TextInputLayout) view.findViewById(R.id.input_layout_lname);
        mEtFname = (EditText) view.findViewById(R.id.et_fname);
        mEtLname = (EditText) view.findViewById(R.id.et_lname);
        mEtMname = (EditText) view.findViewById(R.id.et_mname);

        mEtFname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When any field differs from its starting name, the first name is checked with
                // errors shown. For example, with starting "Ann", "", "Lee", typing "Anna" runs
                // the check, and typing back to "Ann" disables the button.
                if (mEtFname.getText() != null && (!mEtLname.getText().toString().trim().equals(mLastName) || !mEtMname.getText().toString().trim().equals(mMiddllName) || !mEtFname.getText().toString().trim().equals(mFirstName))) {
                    isFirstLastNameValid(true);
                } else {
                    mBtnName.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtLname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the first-name watcher, but it checks and shows errors for the last
                // name.
                if (mEtLname.getText() != null && (!mEtLname.getText().toString().trim().equals(mLastName) || !mEtMname.getText().toString().trim().equals(mMiddllName) || !mEtFname.getText().toString().trim().equals(mFirstName))) {
                    isFirstLastNameValid(false);
                } else {
                    mBtnName.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtMname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because && binds tighter than ||, this reads as (first non-empty OR (last
                // non-empty AND middle non-empty)) AND some field changed. No error text is shown
                // from this watcher.
                mBtnName.setEnabled((!TextUtils.isEmpty(mEtFname.getText().toString().trim()) || !TextUtils.isEmpty(mEtLname.getText().toString().trim()) && !TextUtils.isEmpty(mEtMname.getText().toString().trim())) && (!mEtLname.getText().toString().trim().equals(mLastName) || !mEtMname.getText().toString().trim().equals(mMiddllName) || !mEtFname.getText().toString().trim().equals(mFirstName)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtLname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the last-name keyboard acts like a button press, so it goes through the
                // same validation in onClick.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnName.performClick();
                    return true;
                }
                return false;
            }
        });
        mBtnName.setEnabled(false);
    }

    private void updateCustomerData() {
        showProgressDialog();
        // First and last names are sent as typed while the middle name is trimmed. Null phone
        // numbers are sent as "". Callers must have checked that mAccountStatus is non-null.
        JSONObject jsonObject = JsonRequests.customerDataUpdateRequest(mAccountStatus.getEbsCustomerId(), mEtFname.getText().toString(), mEtMname.getText().toString().trim(), mEtLname.getText().toString(), mAccountStatus.getEmail(),
                mAccountStatus.getHomePhone() == null ? "" : mAccountStatus.getHomePhone(), mAccountStatus.getMobilePhone() == null ? "" : mAccountStatus.getMobilePhone(), mAccountStatus.getEbsSiteId());
        // Request code 1993 comes back in onSuccess, where it gates the update of the
        // application-wide customer data.
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST,
                activity, CUSTOMER_DATA_UPDATE_REQUEST, jsonObject,
                1993, this, false, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "");
        hotwireNetworkRequest.executeToServer();
    }

    /**
     * Returns false for a blank field and disables the button, and shows the first- or last-name
     * error, chosen by view id, when updateOnBtnVisible is set. A non-empty field clears its error
     * and returns true even if the other field is blank. In that case the button stays disabled,
     * because it is enabled only when both first and last name have text.
     */
    private boolean isNameFieldNonEmpty(EditText editText, TextInputLayout inputLayoutToShowError, boolean updateOnBtnVisible) {
        if (editText.getText().toString().trim().equals("")) {
            if (updateOnBtnVisible) {
                hotwireUtil.showKeyBoard(activity, editText);
                inputLayoutToShowError.setError(editText.getId() == R.id.et_fname ? activity.getString(R.string.empty_fname) : activity.getString(R.string.empty_lname));
            }

            mBtnName.setEnabled(false);
            return false;
        } else {
            inputLayoutToShowError.setError(null);
        }
        if (!(mEtFname.getText().toString().trim().equalsIgnoreCase("")) && !(mEtLname.getText().toString().trim().equalsIgnoreCase("")))
            mBtnName.setEnabled(true);
        else
            mBtnName.setEnabled(false);
        return true;
    }

    /**
     * Always asks for the error to be shown; true checks the first name, false the last name.
     */
    private boolean isFirstLastNameValid(final boolean isFirstname) {
        if (isFirstname) {
            return isNameFieldNonEmpty(mEtFname, mTextInputLayoutFname, true);
        } else {
            return isNameFieldNonEmpty(mEtLname, mTextInputLayoutLname, true);
        }

    }

    private void submitUserName() {
        // Short-circuit order: if the first name is blank, the last name is not checked and its
        // error is not shown.
        if (isFirstLastNameValid(true) && isFirstLastNameValid(false)) {
            // This is the only path that sends the update; with any other fragment parameter, a
            // valid click only hides the keyboard.
            if (mServiceAccountFragParam != null && !mServiceAccountFragParam.equals("") && mServiceAccountFragParam.equals("AccountInformationFragment")) {
                if (mAccountStatus != null) {
                    updateCustomerData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter_name) {
            hotwireUtil.hideKeyBoard(activity);
            submitUserName();
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onSuccess(JSONObject jsonObject, int responseCode) {
        // The progress dialog is hidden before parsing, so it closes even when the response cannot
        // be read.
        hideProgressDialog();
        Gson gson = new Gson();
        try {
            // A missing "data" or "customerData" key throws and lands in the catch, so no toast is
            // shown and the fragment stays open.
            JSONObject objData = jsonObject.getJSONObject("data").getJSONObject("customerData");
            CustomerInformation customerInformation = gson.fromJson(objData.toString(), CustomerInformation.class);
            // The listener receives the parsed record before the cached customer data is touched.
            if (customerInformationUpdateListener != null)
                customerInformationUpdateListener.onCustomerInformationUpdated(customerInformation);
            // Only the update request's code 1993 copies the new names into HotwireApplication's
            // billing statement customer data.
            if (responseCode == 1993 && objData != null) {
                HotwireApplication.getInstance().mBillingStatementList.getCustomerData().setFirstName(customerInformation.getFirstName());
                HotwireApplication.getInstance().mBillingStatementList.getCustomerData().setMiddleInitial(customerInformation.getMiddleInitial());
                HotwireApplication.getInstance().mBillingStatementList.getCustomerData().setLastName(customerInformation.getLastName());
            }
            hotwireUtil.showCustomToast(activity, getString(R.string.name_updated_successfully), Toast.LENGTH_LONG);
            // Closes this screen after a successful update.
            hotwireUtil.removeFragment((AppCompatActivity) activity, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(ErrorResponse errorResponse, int responseCode) {
        hideProgressDialog();
        String title = activity.getString(R.string.txt_error);
        // The generic server error text is used when no ErrorResponse is supplied.
        String msg = activity.getString(R.string.server_response_error_msg);
        if (errorResponse != null) {
            msg = errorResponse.getMessage(activity);
        }
        Dialog dialog = hotwireUtil.createDialogNew(activity, ALERT_DIALOG_REQUEST_ID, this, title, msg, R.string.ok, 0, false);
        dialog.show();
    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is hidden; no message is shown here.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int requestCode, DialogInterface dialog) {
        // Dismisses only the dialog this fragment opened with ALERT_DIALOG_REQUEST_ID.
        if (ALERT_DIALOG_REQUEST_ID == requestCode) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNegativeButtonClick(int requestCode, DialogInterface dialog) {
        if (ALERT_DIALOG_REQUEST_ID == requestCode) {
            dialog.dismiss();

        }
    }

    /**
     * Must be set before a response arrives for the caller to receive the updated
     * CustomerInformation; if it is left null, the notification is skipped.
     */
    public void setOnCustomerInformationUpdateListener(CustomerInformationUpdateListener customerInformationUpdateListener) {
        this.customerInformationUpdateListener = customerInformationUpdateListener;

    }

    public interface CustomerInformationUpdateListener {
        void onCustomerInformationUpdated(CustomerInformation customerInformation);
    }
}
