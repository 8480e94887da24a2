/*
 * Shows a form for editing an account holder's name and billing address, prefilled from an
 * AccountHolderAddressModel passed in the fragment arguments. onCreateView reads the arguments,
 * builds the fields with their input filters and watchers, then fills them from the model. Every
 * text change reruns one check that decides whether Save is enabled. Save writes the trimmed field
 * values back into the same model field, removes the fragment and notifies the target fragment.
 * onDestroy also hands that model to an application-wide callback and notifies the target fragment
 * again.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.paybill;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.response_models_v2.AccountHolderAddressModel;

public class BankAccNameAddressFragment extends BaseFragment implements View.OnClickListener {

    public final static String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.paybill.BankAccNameAddressFragment";
    private EditText mEtAddress1;
    private EditText mEtAddress2;
    private EditText mEtCityName;
    private EditText mEtStateName;
    private EditText mEtZipeCode;
    private EditText mEtHolderFName;
    private EditText mEtHolderMName;
    private EditText mEtHolderLName;
    /**
     * Set from the "isautopayment" argument and stays 0 when that key is absent; only the value 1
     * hides the address section in initViews.
     */
    private int mAutoPaymentIdentifier;
    /**
     * Edited in place by UpdateAccountHolderAddress, so the object passed on in onDestroy carries
     * the user's edits only if Save ran first.
     */
    private AccountHolderAddressModel mAccountHolderAddress;
    private Button mSaveButton;
    /**
     * Passed as the resultCode argument of onActivityResult, not as the request code, so the
     * target fragment should check it against resultCode.
     */
    public static final int ADDRESS_SAVED_REQUEST_CODE = 325;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_acc_name_address, container, false);
        // Any exception here is only printed and the view is still returned, so a failure leaves
        // the screen partly bound rather than crashing.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("isautopayment")) {
                    mAutoPaymentIdentifier = bundle.getInt("isautopayment");
                }
            }
            if (bundle != null) {
                if (bundle.containsKey("billing_Address")) {
                    mAccountHolderAddress = (AccountHolderAddressModel) bundle.getSerializable("billing_Address");
                }
            }
            // initViews must run first because populatedDataOnUpdatescreen writes into the
            // EditTexts it looks up. The watchers are attached before the text is filled, so
            // filling the fields already runs the Save check.
            initViews(view);
            populatedDataOnUpdatescreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initViews(View view) {

        mEtHolderFName = view.findViewById(R.id.card_holder_f_name);
        mEtHolderMName = view.findViewById(R.id.card_holder_m_name);
        mEtHolderLName = view.findViewById(R.id.card_holder_l_name);
        mEtAddress1 = view.findViewById(R.id.address1_edttxt);
        mEtAddress2 = view.findViewById(R.id.address2_edttxt);
        mEtCityName = view.findViewById(R.id.city_edttxt);
        mEtStateName = view.findViewById(R.id.state_edttxt);
        mEtZipeCode = view.findViewById(R.id.zip_edttxt);
        mSaveButton = view.findViewById(R.id.btn_submit);
        mSaveButton.setOnClickListener(this);
        LinearLayout mLinearLayout = view.findViewById(R.id.address_container);

        mEtHolderFName.addTextChangedListener(new GenericTextWatcher(mEtHolderFName));
        mEtHolderMName.addTextChangedListener(new GenericTextWatcher(mEtHolderMName));
        mEtHolderLName.addTextChangedListener(new GenericTextWatcher(mEtHolderLName));
        mEtAddress1.addTextChangedListener(new GenericTextWatcher(mEtAddress1));
        mEtAddress2.addTextChangedListener(new GenericTextWatcher(mEtAddress2));
        mEtCityName.addTextChangedListener(new GenericTextWatcher(mEtCityName));
        mEtStateName.addTextChangedListener(new GenericTextWatcher(mEtStateName));
        mEtZipeCode.addTextChangedListener(new GenericTextWatcher(mEtZipeCode));

        mEtAddress1.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mEtAddress2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mEtCityName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // LengthFilter(2) caps the state at two characters, which matches the exact length of 2
        // the Save check requires.
        mEtStateName.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});
        mEtHolderFName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mEtHolderMName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mEtHolderLName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Save starts disabled and is then controlled only by the watchers' check.
        mSaveButton.setEnabled(false);
        // In autopay mode the address container is hidden, so only the name fields stay visible.
        if (mAutoPaymentIdentifier == 1) {
            mLinearLayout.setVisibility(View.GONE);
        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A null getter value becomes an empty field, so no field ever shows the text "null". Each
     * setText call fires that field's watcher, so the Save state is recomputed after every field
     * is filled. Nothing is filled when the model is null.
     */
    private void populatedDataOnUpdatescreen() {
        try {
            if (mAccountHolderAddress != null) {
                mEtHolderFName.setText((mAccountHolderAddress.getFirstName() != null ? mAccountHolderAddress.getFirstName() : ""));
                mEtHolderMName.setText((mAccountHolderAddress.getMiddleName() != null ? mAccountHolderAddress.getMiddleName() : ""));
                mEtHolderLName.setText((mAccountHolderAddress.getLastName() != null ? mAccountHolderAddress.getLastName() : ""));

                mEtAddress1.setText((mAccountHolderAddress.getAddr1() != null ? mAccountHolderAddress.getAddr1() : ""));
                mEtAddress2.setText((mAccountHolderAddress.getAddr2() != null ? mAccountHolderAddress.getAddr2() : ""));
                mEtCityName.setText((mAccountHolderAddress.getCity() != null ? mAccountHolderAddress.getCity() : ""));
                mEtStateName.setText((mAccountHolderAddress.getState() != null ? mAccountHolderAddress.getState() : ""));
                mEtZipeCode.setText((mAccountHolderAddress.getZip() != null ? mAccountHolderAddress.getZip() : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and passes the model whether or not Save was pressed. It is
        // skipped when no callback is registered.
        if (HotwireApplication.getInstance().mCallback != null)
            HotwireApplication.getInstance().mCallback.onDataSent(mAccountHolderAddress);
        super.onDestroy();
        // Fires on every destroy with null data, in addition to the call made by
        // UpdateAccountHolderAddress.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), ADDRESS_SAVED_REQUEST_CODE, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.btn_submit:
                UpdateAccountHolderAddress();
                break;
        }
    }


    /**
     * One shared watcher class serves all eight fields. The constructor argument is not stored, so
     * every instance runs the same whole-form check whichever field changed.
     */
    private class GenericTextWatcher implements TextWatcher {

        private GenericTextWatcher(View view) {

        }

        public void afterTextChanged(Editable editable) {

        }


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Most fields count as changed only when their trimmed text is non-empty and differs
            // from the stored value. The middle name counts whenever it differs, even when empty.
            // Because && binds tighter than ||, the length check of 2 applies only to the state
            // term. The zip term needs exactly 5 characters, so a zip of "1234" against a stored
            // "12345" does not enable Save by itself. Address lines are compared with the stored
            // values trimmed; the other fields are compared untrimmed. When the model is null, the
            // first model access throws and Save keeps its current state.
            try {
                // Save is enabled once any field holds a valid value that differs from the stored address
                boolean isEnabled = ((mEtHolderFName != null && !mEtHolderFName.getEditableText().toString().trim().equals("")
                        && !mEtHolderFName.getEditableText().toString().trim().equals(mAccountHolderAddress.getFirstName()))
                        || (!mEtHolderMName.getEditableText().toString().trim().equals(mAccountHolderAddress.getMiddleName()))
                        || (mEtHolderLName != null && !mEtHolderLName.getEditableText().toString().trim().equals("")
                        && !mEtHolderLName.getEditableText().toString().trim().equals(mAccountHolderAddress.getLastName()))
                        || (mEtAddress1 != null && !mEtAddress1.getEditableText().toString().trim().equals("")
                        && !mEtAddress1.getEditableText().toString().trim().equals(mAccountHolderAddress.getAddr1().trim()))
                        || (mEtAddress2 != null && !mEtAddress2.getEditableText().toString().trim().equals("")
                        && !mEtAddress2.getEditableText().toString().trim().equals(mAccountHolderAddress.getAddr2().trim()))
                        || (mEtCityName != null && !mEtCityName.getEditableText().toString().trim().equals("")
                        && !mEtCityName.getEditableText().toString().trim().equals(mAccountHolderAddress.getCity()))
                        || (mEtStateName != null && !mEtStateName.getEditableText().toString().trim().equals("")
                        && !mEtStateName.getEditableText().toString().trim().equals(mAccountHolderAddress.getState())) && mEtStateName.getEditableText().toString().trim().length() == 2
                        || (mEtZipeCode != null && !mEtZipeCode.getEditableText().toString().trim().equals("")
                        && !mEtZipeCode.getEditableText().toString().trim().equals(mAccountHolderAddress.getZip())
                        && mEtZipeCode.getEditableText().toString().trim().length() == 5));

                // Because every field's watcher recomputes the whole expression, the button always
                // reflects all eight fields, not just the one being edited.
                mSaveButton.setEnabled(isEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Copies all eight trimmed field values into the model and blanks addr3, addr4, ccFormatted
     * and plus4. It then hands the fragment to hotwireUtil.removeFragment and notifies the target
     * fragment. If the model is null, the first setter throws and the exception is only printed,
     * so nothing after it runs.
     */
    private void UpdateAccountHolderAddress() {
        try {
            mAccountHolderAddress.setAddr1(mEtAddress1.getEditableText().toString().trim());
            mAccountHolderAddress.setAddr2(mEtAddress2.getEditableText().toString().trim());
            mAccountHolderAddress.setAddr3("");
            mAccountHolderAddress.setAddr4("");
            mAccountHolderAddress.setCcFormatted("");
            mAccountHolderAddress.setPlus4("");
            mAccountHolderAddress.setFirstName(mEtHolderFName.getEditableText().toString().trim());
            mAccountHolderAddress.setMiddleName(mEtHolderMName.getEditableText().toString().trim());
            mAccountHolderAddress.setLastName(mEtHolderLName.getEditableText().toString().trim());
            mAccountHolderAddress.setCity(mEtCityName.getText().toString().trim());
            mAccountHolderAddress.setState(mEtStateName.getText().toString().trim());
            mAccountHolderAddress.setZip(mEtZipeCode.getText().toString().trim());
            hotwireUtil.removeFragment((AppCompatActivity) activity, this);
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), ADDRESS_SAVED_REQUEST_CODE, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
