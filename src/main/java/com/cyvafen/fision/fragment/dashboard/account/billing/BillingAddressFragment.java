/*
 * Lets the user edit a stored billing address and send it to the server. onCreateView binds the
 * eight fields and reads the address and toolbar title from the arguments. It then copies the
 * address into the fields. A text watcher on every field re-decides, after each keystroke, whether
 * submit is enabled. Submit builds a JSON body and POSTs it with request code 1. A success keeps
 * the server's copy of the address and shows dialog 1, whose OK button leaves the screen; an error
 * shows dialog 2. onStop passes whatever address is held at that moment back to the target
 * fragment.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogListItemClickListner;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddress;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class BillingAddressFragment extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonClickListener, DialogListItemClickListner {

    /**
     * Bound in initViews; they stay null until onCreateView runs, which is why the validation and
     * watcher code check each one for null.
     */
    private EditText mEtPersonName, mEtCaseInOptional,
            mEtAddress1, mEtAddress2, mEtAddress3, mEtCityName,
            mEtStateName, mEtZipCode;
    private Button mButton;
    /**
     * The baseline the watcher compares against. It comes from the "billing_address" argument, is
     * replaced by the server copy after a successful update, and is what onStop returns. It is
     * null when no such argument was given.
     */
    private GetBillingAddress.BillingAddressData mBillingAddress;
    /**
     * Applied to the toolbar in onResume only when the "toolBarTitle" argument was present.
     */
    private String mTitle = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing_address, container, false);
        Bundle bundle = getArguments();
        // Must run before populatedDataOnUpdateScreen, which writes into these views.
        initViews(view);
        if (bundle != null) {
            if (bundle.containsKey("billing_address")) {
                mBillingAddress = (GetBillingAddress.BillingAddressData) bundle.get("billing_address");
            }
            if (bundle.containsKey("toolBarTitle")) {
                mTitle = bundle.getString("toolBarTitle");
            }
            // Each setText call fires the field watchers, so the button state is recomputed as the
            // fields fill in one by one.
            populatedDataOnUpdateScreen();
        }
        return view;
    }

    private void initViews(View view) {
        mEtPersonName = view.findViewById(R.id.name_of_edttxt);
        mEtCaseInOptional = view.findViewById(R.id.in_care_edttxt);
        mEtAddress1 = view.findViewById(R.id.address1_edttxt);
        mEtAddress2 = view.findViewById(R.id.address2_edttxt);
        mEtAddress3 = view.findViewById(R.id.address3_edttxt);
        mEtCityName = view.findViewById(R.id.city_edttxt);
        mEtStateName = view.findViewById(R.id.state_edttxt);
        mEtZipCode = view.findViewById(R.id.zip_edttxt);
        mButton = view.findViewById(R.id.btn_submit);

        mEtPersonName.addTextChangedListener(new GenericTextWatcher(mEtPersonName));
        mEtCaseInOptional.addTextChangedListener(new GenericTextWatcher(mEtCaseInOptional));
        mEtAddress1.addTextChangedListener(new GenericTextWatcher(mEtAddress1));
        mEtAddress2.addTextChangedListener(new GenericTextWatcher(mEtAddress2));
        mEtAddress3.addTextChangedListener(new GenericTextWatcher(mEtAddress3));
        mEtCityName.addTextChangedListener(new GenericTextWatcher(mEtCityName));
        mEtStateName.addTextChangedListener(new GenericTextWatcher(mEtStateName));
        mEtZipCode.addTextChangedListener(new GenericTextWatcher(mEtZipCode));
        // Starts disabled; only GenericTextWatcher.onTextChanged turns it on.
        mButton.setEnabled(false);
        mButton.setOnClickListener(v -> submitUpdatedBillingAddress());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, whether or not an update happened, so the target receives either the
        // original address or the server-returned one. It is tagged with result code 328.
        if (getTargetFragment() != null) {
            Intent shareIntent = new Intent();
            shareIntent.putExtra("UPDATED_BILLING_ADDRESS", mBillingAddress);
            getTargetFragment().onActivityResult(getTargetRequestCode(), 328, shareIntent);
        }
    }

    private void populatedDataOnUpdateScreen() {

        try {
            if (mBillingAddress != null) {

                // The third address line is shown only when the loaded address has one; otherwise
                // it is removed from the layout.
                if (mBillingAddress.getAddr3() == null || mBillingAddress.getAddr3().isEmpty()) {
                    mEtAddress3.setVisibility(View.GONE);
                } else {
                    mEtAddress3.setVisibility(View.VISIBLE);
                }

                // Null model values become empty strings, matching the empty-string defaults the
                // watcher uses for the optional fields.
                mEtPersonName.setText(mBillingAddress.getAttn() != null ? mBillingAddress.getAttn() : "");
                mEtAddress1.setText(mBillingAddress.getAddr1() != null ? mBillingAddress.getAddr1() : "");
                mEtAddress2.setText(mBillingAddress.getAddr2() != null ? mBillingAddress.getAddr2() : "");
                mEtAddress3.setText(mBillingAddress.getAddr3() != null ? mBillingAddress.getAddr3() : "");
                mEtCityName.setText(mBillingAddress.getCity() != null ? mBillingAddress.getCity() : "");
                mEtStateName.setText(mBillingAddress.getState() != null ? mBillingAddress.getState() : "");
                mEtZipCode.setText(mBillingAddress.getZip() != null ? mBillingAddress.getZip() : "");
                mEtCaseInOptional.setText(mBillingAddress.getIncareof() != null ? mBillingAddress.getIncareof() : "");
            }
        } catch (Exception e) {
            // Any exception is only printed, so the fields may be left partly filled.
            e.printStackTrace();
        }

    }

    private void submitUpdatedBillingAddress() {
        showProgressDialog();
        // Every value is trimmed before sending. Two positional arguments are always empty
        // strings, and the customer number and site id come from shared preferences.
        JSONObject request = JsonRequests.updateBillingAddressOnPaperless(mEtPersonName.getEditableText().toString().trim(),
                mEtCaseInOptional.getEditableText().toString().trim(), mEtAddress1.getEditableText().toString().trim(), mEtAddress2.getEditableText().toString().trim(),
                mEtAddress3.getEditableText().toString().trim(), "", mEtCityName.getText().toString().trim(),
                mEtStateName.getText().toString().trim(), mEtZipCode.getText().toString().trim(),
                "", sharedPreference.getCustomerNumber(), sharedPreference.getSiteId());


        // Request code 1 is the only code onSuccess acts on; the response body is parsed as
        // GetBillingAddress.
        new HotwireNetworkRequest(Request.Method.POST, activity, UPDATE_BILLING_ADDRESS, request, 1, this, true, GetBillingAddress.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        hideProgressDialog();
        // A null body or null data leaves mBillingAddress as it was, but the flags and the success
        // dialog still follow.
        if (requestCode == 1) {
            if (jsonObject != null) {
                GetBillingAddress response = (GetBillingAddress) jsonObject;
                if (response.getData() != null)
                    mBillingAddress = response.getData().getBillingAddressData();
            }

            // Both flags are set on every successful update with request code 1.
            sharedPreference.setChangeAccountStatus(true);
            HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);

            // Dialog id 1 marks success; onPositiveButtonClick uses that id to navigate back.
            hotwireUtil.createDialogNew(activity,
                    1, this, activity.getString(R.string.updte_mailing_title),
                    getString(R.string.updte_mailing_success), R.string.ok, 0, false).show();
        }

    }

    /**
     * Only the request-code overload above does anything; this one is empty.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onError(ErrorResponse error, int requestCode) {
        hideProgressDialog();
        // With a null error the progress dialog is hidden but the user sees no message.
        if (error != null) {
            hotwireUtil.createDialogNew(activity,
                    2, this, activity.getString(R.string.updte_mailing_title),
                    getString(R.string.updte_mailing_unsuccessful), R.string.ok, 0, false).show();
        }
    }

    @Override
    public void onNOInternet() {
        // Only hides the progress dialog; no message is shown for a lost connection.
        hideProgressDialog();
    }

    private boolean isFieldValidation() {
        if (mEtPersonName != null && !mEtPersonName.getEditableText().toString().trim().isEmpty() && mEtAddress1 != null
                && !mEtAddress1.getEditableText().toString().trim().isEmpty() &&
                mEtCityName != null && !mEtCityName.getEditableText().toString().trim().isEmpty() && mEtStateName != null && !mEtStateName.getEditableText().toString().trim().isEmpty() &&
                mEtZipCode != null && !mEtZipCode.getEditableText().toString().trim().isEmpty() && mEtZipCode.length() >= 5) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDialogListItemClick(int position) {

    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {

        // Both dialogs are dismissed. Only the success dialog (id 1) closes the screen, so after
        // an error (id 2) the user stays and can retry.
        dialog.dismiss();

        if (dialogId == 1 && getActivity() != null) {
            getActivity().onBackPressed();
        }

    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Holds the field it was attached to, so onTextChanged can tell which field fired.
     */
    private class GenericTextWatcher implements TextWatcher {

        private final View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Submit is enabled only when something differs from the loaded address and required fields are valid
                boolean isFieldChanged = false;

                if ((mEtAddress1 != null && !mEtAddress1.getEditableText().toString().trim().equals("")) && (mBillingAddress == null || !mEtAddress1.getEditableText().toString().trim().equals(mBillingAddress.getAddr1().trim())) ||
                        mEtPersonName != null && !mEtPersonName.getEditableText().toString().trim().equals("") && (mBillingAddress == null || !mEtPersonName.getEditableText().toString().trim().equals(mBillingAddress.getAttn())) ||
                        mEtCityName != null && !mEtCityName.getEditableText().toString().trim().equals("") && (mBillingAddress == null || !mEtCityName.getEditableText().toString().trim().equals(mBillingAddress.getCity().trim())) ||
                        mEtStateName != null && !mEtStateName.getEditableText().toString().trim().equals("") && (mBillingAddress == null || !mEtStateName.getEditableText().toString().trim().equals(mBillingAddress.getState().trim())) ||
                        mEtZipCode != null && !mEtZipCode.getEditableText().toString().trim().equals("") && (mBillingAddress == null || !mEtZipCode.getEditableText().toString().trim().equals(mBillingAddress.getZip().trim())) ||
                        mEtAddress2 != null && (mBillingAddress == null || !mEtAddress2.getEditableText().toString().trim().equals(mBillingAddress.getAddr2() != null ? mBillingAddress.getAddr2().trim() : "")) ||
                        mEtCaseInOptional != null && (mBillingAddress == null || !mEtCaseInOptional.getEditableText().toString().trim().equals(mBillingAddress.getIncareof() != null ? mBillingAddress.getIncareof().trim() : ""))) {
                    isFieldChanged = true;
                }

                switch (view.getId()) {


                    case R.id.in_care_edttxt:
                        if (mBillingAddress == null || !mEtCaseInOptional.getEditableText().toString().trim().equals(mBillingAddress.getIncareof() != null ? mBillingAddress.getIncareof().trim() : ""))
                            isFieldChanged = true;
                        break;


                    case R.id.address2_edttxt:
                        if (mBillingAddress == null || !mEtAddress2.getEditableText().toString().trim().equals(mBillingAddress.getAddr2() != null ? mBillingAddress.getAddr2().trim() : ""))
                            isFieldChanged = true;
                        break;


                    case R.id.address3_edttxt:
                        if (mBillingAddress == null || !mEtAddress3.getEditableText().toString().trim().equals(mBillingAddress.getAddr3() != null ? mBillingAddress.getAddr3().trim() : ""))
                            isFieldChanged = true;
                        break;


                }
                // A change alone is not enough; for example, clearing the city is a change but
                // fails validation, so submit stays off.
                mButton.setEnabled(isFieldChanged && isFieldValidation());

            } catch (Exception e) {
                // An exception skips the setEnabled call, leaving the button as it was.
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so the title is restored when the user returns to this screen.
        if (mTitle != null) {
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, mTitle);
        }
    }
}
