/*
 * Lets the user edit one home phone number and saves it through one of two endpoints; for business
 * customers it is shown as a main number. The fragmentParam argument picks the mode. With
 * "AccountInformationFragment", the number is prefilled from the CustomerInformation passed in
 * CUSTOMER_INFORMATION and saved by a full customer data update. In the other mode it is read from
 * shared preferences and posted to the user account operations URL. While the user types, text
 * watchers enable the submit button only when the formatted input is 14 characters long and
 * differs from the prefilled number. Network callbacks hide the progress dialog, then either
 * confirm with a toast and close the screen or show an error dialog.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ChangeHomeNumberAccountFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonClickListener, HotwireNetworkDynamicallyResponseListener {

    private static final String TAG = "ChangeHomeNumberAccount";
    private TextView mTvHomeNumberInst;
    private TextInputLayout mInputLayoutHomeNumber;
    private EditText mEtHomeNumber;
    private Button mBtnHomeNumber;
    /**
     * Number shown when the screen opened. Input equal to it counts as unchanged and keeps the
     * submit button disabled.
     */
    private String mHomeNumber;
    /**
     * Request code compared in onSuccess(HotwireBaseResponse, int). Any other code, such as the 1
     * sent by changeHomeNumber, takes the path that also stores the number in shared preferences.
     */
    private static final int updateCustomerHomeRequestId = 3;
    private CustomerInformation mAccountStatus;
    /**
     * Receives the parsed customer record after a successful customer data update. It has to be
     * set through setOnCustomerInformationUpdateListener before the response arrives, or the new
     * record is not passed on.
     */
    private ServiceChangeNameFragment.CustomerInformationUpdateListener customerInformationUpdateListener;
    /**
     * Set from the fragmentParam argument in onActivityCreated and read again in onClick, so the
     * prefill and the submit path follow the same mode.
     */
    private String mServiceAccountFragParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("CUSTOMER_INFORMATION")) {
            // Stays null when the argument is absent.
            mAccountStatus = (CustomerInformation) bundle.getSerializable("CUSTOMER_INFORMATION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_change_home_number_account, mContainer, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The formatter holds only a weak reference, so it does not keep the EditText alive by
        // itself. It is added here, after initViews, so it comes after the change watcher
        // registered there.
        WeakReference<EditText> editTextWeakReference = new WeakReference<>(mEtHomeNumber);
        mEtHomeNumber.addTextChangedListener(new UsPhoneNumberFormatter(editTextWeakReference));

        if(getArguments() != null) {
            mServiceAccountFragParam = getArguments().getString("fragmentParam");
        }

        // Account information mode: prefill from the passed customer record. The instruction text
        // is changed only when a home phone is present, with different wording for business
        // customers.
        if(mServiceAccountFragParam != null && !mServiceAccountFragParam.equals("") && mServiceAccountFragParam.equals("AccountInformationFragment")) {
            if(mAccountStatus.getHomePhone() != null) {
                mHomeNumber = HotwireUtil.getValidNumber(mAccountStatus.getHomePhone());
                mEtHomeNumber.setText(mHomeNumber);

                if(hotwireUtil.isBusinessCustomer(activity)){
                    mTvHomeNumberInst.setText(activity.getString(R.string.txt_a_valid_main_number_required));
                }else{
                    mTvHomeNumberInst.setText(R.string.home_number_inst);
                }
            }
        }else {
            // Profile mode: prefill from shared preferences, with the country code removed before
            // display.
            mHomeNumber = HotwireUtil.getValidNumber(sharedPreference.getHomePhone());
            mEtHomeNumber.setText(hotwireUtil.removeCountryCodeFromMobile(mHomeNumber));
            // Runs after setText, so it overrides whatever the text watcher decided for the
            // prefilled value.
            if (sharedPreference.isPhoneVerified()) mBtnHomeNumber.setEnabled(false);
        }
        hotwireUtil.showKeyBoard(activity,mEtHomeNumber);
    }

    private void initViews(View mView) {
        mTvHomeNumberInst = mView.findViewById(R.id.tv_home_number_inst);
        mInputLayoutHomeNumber = mView.findViewById(R.id.input_layout_home_number);

        mBtnHomeNumber = mView.findViewById(R.id.btn_home_number);
        mBtnHomeNumber.setOnClickListener(this);

        mEtHomeNumber = mView.findViewById(R.id.et_home_number);

        TextView tv_header_text_change_number = mView.findViewById(R.id.tv_header_text_change_number);
        if(hotwireUtil.isBusinessCustomer(activity)){
            tv_header_text_change_number.setText(getString(R.string.txt_what_is_your_main_number));
            mInputLayoutHomeNumber.setHint(activity.getString(R.string.txt_enter_main_number));
        }

        // Also fires for the setText calls in onActivityCreated. Unchanged input disables the
        // button; any other input is judged by length alone, and no error is shown while typing.
        mEtHomeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.getInstance().LogD(TAG, "beforeTextChanged" + s + " start " + start + " after " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtHomeNumber.getText().toString().equalsIgnoreCase(mHomeNumber))
                    mBtnHomeNumber.setEnabled(false);
                else {
                    isMobileNumberValid(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The keyboard Done action goes through the same onClick path as a tap on the button,
        // validation included.
        mEtHomeNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnHomeNumber.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true only for exactly 14 characters, as in "(xxx) xxx-xxxx" produced by the
     * formatter; ten bare digits have length 10 and fail. With isCustomErrorMessage the field
     * shows an error and the keyboard reopens; without it only the button state changes.
     */
    private boolean isMobileNumberValid(boolean isCustomErrorMessage) {
        // Formatted US number "(xxx) xxx-xxxx" has 14 characters
        if (mEtHomeNumber.getText().toString().length() != 14) {
            if(isCustomErrorMessage) {
                mInputLayoutHomeNumber.setError(activity.getString(R.string.invalid_mobile_number));
                hotwireUtil.showKeyBoard(activity,mEtHomeNumber);
            }
            mBtnHomeNumber.setEnabled(false);
            return false;
        }
        mInputLayoutHomeNumber.setError(null);
        mBtnHomeNumber.setEnabled(true);
        return true;
    }


    /**
     * Sends only the digits, so "(xxx) xxx-xxxx" becomes ten digits. They go with the stored user
     * id to the user account operations endpoint under request code 1.
     */
    private void changeHomeNumber() {
        showProgressDialog();
        String homeNumber = mEtHomeNumber.getText().toString().replaceAll("[^0-9]", "");
        JSONObject jsonObject = JsonRequests.dataUserDataUserIdHomePhone(sharedPreference.getUserId(), homeNumber);
        HotwireNetworkRequest mHotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.POST, activity,
                USER_ACCOUNT_OPERATIONS_URL, jsonObject, 1, this, true,
                HotwireBaseResponse.class, this.getClass().getSimpleName(), sharedPreference);
        mHotwireNetworkRequest.executeToServer();
    }
    /**
     * Rebuilds the full customer record from mAccountStatus with only the home phone replaced by
     * the entered digits, so every other field is resent as it was. It is sent under request code
     * 1995 through the constructor overload that takes a trailing string.
     */
    private void updateCustomerHomeNumber() {
        showProgressDialog();
        String homeNumber = mEtHomeNumber.getText().toString().replaceAll("[^0-9]", "");
        JSONObject jsonObject= JsonRequests.customerDataUpdateRequest(
                mAccountStatus.getEbsCustomerId(),
                mAccountStatus.getFirstName(),
                mAccountStatus.getMiddleInitial(),
                mAccountStatus.getLastName(),
                mAccountStatus.getEmail(),
                homeNumber,
                mAccountStatus.getMobilePhone(),
                mAccountStatus.getEbsSiteId());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.POST,
                activity,
                CUSTOMER_DATA_UPDATE_REQUEST,
                jsonObject,
                1995,
                this,
                false,
                HotwireBaseResponse.class,
                getClass().getSimpleName(),
                sharedPreference,
                "");
        hotwireNetworkRequest.executeToServer();
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_home_number:
                hotwireUtil.hideKeyBoard(activity);
                // Same mode test as in onActivityCreated. Validation with visible errors must pass
                // before either request is sent.
                if (mServiceAccountFragParam != null && !mServiceAccountFragParam.equals("") && mServiceAccountFragParam.equals("AccountInformationFragment")) {
                    if (isMobileNumberValid(true))
                        updateCustomerHomeNumber();
                }else {
                    if (isMobileNumberValid(true))
                        changeHomeNumber();
                }
                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse o) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse o, int requestedCode) {
        // Closes the screen with a toast but does not touch shared preferences.
        if(requestedCode == updateCustomerHomeRequestId){
            hotwireUtil.showCustomToast(activity, getString(R.string.home_number_update_success), Toast.LENGTH_LONG);
            hideProgressDialog();
            activity.onBackPressed();
            return;
        }
        // Profile path: the stored home phone is set from the digits still in the field, and only
        // then is the screen closed.
        hotwireUtil.showCustomToast(activity, getString(R.string.home_number_update_success), Toast.LENGTH_LONG);
        sharedPreference.setHomePhone(mEtHomeNumber.getText().toString().replaceAll("[^0-9]", ""));
        hideProgressDialog();
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(JSONObject o, int requestedCode) {
        hideProgressDialog();
        Gson gson = new Gson();
        try {
            // Expects data.customerData in the response; the callback checks no request code. A
            // missing key throws into the catch, which leaves the screen open with the progress
            // dialog already hidden.
            CustomerInformation customerInformation = gson.fromJson(o.getJSONObject("data").getJSONObject("customerData").toString(),CustomerInformation.class);
            if(customerInformationUpdateListener != null){
                customerInformationUpdateListener.onCustomerInformationUpdated(customerInformation);
            }
            hotwireUtil.showCustomToast(activity, getString(R.string.home_number_update_success), Toast.LENGTH_LONG);
            // Removes this fragment directly rather than going back, unlike the
            // HotwireBaseResponse path.
            hotwireUtil.removeFragment((AppCompatActivity) activity,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject o) {

    }

    @Override
    public void onError(ErrorResponse o, int i) {
        hideProgressDialog();
        String dialogMessage = o.getMessage(activity);
        String dialogTitle =getString(R.string.alert);
        // A null message key is switched as an empty string, because a switch on a null String
        // throws. Unknown keys keep the server message under a generic alert title.
        switch (o.getMessageKey() != null ? o.getMessageKey() : ""){
            case "mobilePhone_expected_10_characters":
                dialogTitle = getString(R.string.invalid_mobile_number);
                dialogMessage = getString(R.string.mobile_invalid_number);
                break;
            case "mobilePhone_not_unique":
                dialogTitle = getString(R.string.number_already_in_use);
                // Prefixes the message with the number as displayed, formatting included.
                dialogMessage = mEtHomeNumber.getText().toString() + " " + getString(R.string.number_already_used_dialog);
                break;
            default:
                break;
        }
        // The dialog reuses the failed request's code as its id; both button callbacks only
        // dismiss it.
        Dialog dialog = hotwireUtil.createDialogNew(activity, i, this, dialogTitle, dialogMessage, R.string.ok, 0, false);
        dialog.show();
    }

    @Override
    public void onNOInternet() {
        // Only clears the progress dialog; no message is shown here.
        hideProgressDialog();
    }

    public void setOnCustomerInformationUpdateListener(ServiceChangeNameFragment.CustomerInformationUpdateListener customerInformationUpdateListener) {
        this.customerInformationUpdateListener = customerInformationUpdateListener;
    }

    @Override
    public void onPositiveButtonClick(int requestID, DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int requestID, DialogInterface dialog) {
        dialog.dismiss();
    }

}
