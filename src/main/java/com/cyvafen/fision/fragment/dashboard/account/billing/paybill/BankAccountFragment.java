/*
 * Collects a bank account (routing number, account number, check number and checking or savings
 * type) with the holder's name and address. It either passes them to a review screen for a bill
 * payment or auto-pay setup, or, when opened as a payment-method editor, posts them to the server
 * as the auto-pay account. onCreateView reads the arguments that pick the mode:
 * isPaymentMethodFragment, isAutoPayEnabled, SCREEN_IDENTIFIER, an optional stored PaymentCard and
 * the billing data. intiView then wires the views, builds the address model through setAddress and
 * prefills the fields, and after that every edit re-runs checkValidation to enable or disable the
 * next/save button. Server replies return through onSuccess and onError keyed by request id,
 * dialog buttons through onPositiveButtonClick keyed by dialog id, and address edits through
 * onDataSent.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.paybill;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.ReviewAutoPayFragment;
import com.cyvafen.fision.interfaces.AccHolderAddressCallback;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.DialogListItemClickListner;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountHolderAddressModel;
import com.cyvafen.fision.response_models_v2.ECheckResponseModel;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;

import org.json.JSONObject;

public class BankAccountFragment extends BaseFragment implements View.OnFocusChangeListener, AccHolderAddressCallback, View.OnClickListener, DialogListItemClickListner, HotwireNetworkResponseListener, DialogButtonListener {

    /**
     * Public class-name tag, presumably used by callers to find or label this fragment; the code
     * here never reads it.
     */
    public static final String IDENTIFIER = BankAccountFragment.class.getName();
    private static final String TAG = BankAccountFragment.class.getSimpleName();
    /*HELP_DATA_ACCOUNT_ID is used for Defining Account Number Help data with Requestids */
    private final int HELP_DATA_ACCOUNT_ID = 2;
    /*ACCOUNT_NUMBER_HELP_REQUEST_ID is used for checking request Id for Account Number from the OnActivityResult method*/
    private static final int ACCOUNT_NUMBER_HELP_REQUEST_ID = 326;
    /*REMOVE_ACCOUNT_REQUESTID is used for Remove account network call*/
    private final int REMOVE_ACCOUNT_REQUESTID = 3;
    /*OPEN_ADDRESS_REQUEST_ID is used for checking OnActivityResult call Back form address fragment*/
    private static final int OPEN_ADDRESS_REQUEST_ID = 327;
    /**
     * Minimum gap in milliseconds between two accepted taps on the next/save button; onClick drops
     * any tap that comes sooner.
     */
    private static final long CLICK_TIME_INTERVAL = 500L;
    /**
     * Stored bank account handed in under "isEditDetails" for editing; it stays null when a new
     * account is being entered, and nextOrSave then sends nothing in payment-method mode.
     */
    private PaymentCard mPaymentCard;

    /*SELECT_ACC_TYPE is used for Selecting Account type value is 0 for checking and 1 for saving */
    private int SELECT_ACC_TYPE;
    private TextView mAccountType;
    private EditText mEtAccountNumber, etFirstName, etLastName, etAddressLine1, etAddressLine2, etCity, etState, etZipCode;
    private EditText mEtRoutingNumber;
    private EditText mEtCheckNumber;
    private Button mNextButton;
    private boolean isPaymentMethodFragment;
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    private String mPayAmount;
    private TextView mAccountHolderName;
    private TextView mAddressText;
    /*HELP_DATA_ROUTING_ID is used for Defining routing Number Help data with Requestids */
    private final int HELP_DATA_ROUTING_ID = 1;
    /*ROUTING_NUMBER_HELP_REQUEST_ID is used for checking request Id for Routing Help from the OnActivityResult method*/
    private static final int ROUTING_NUMBER_HELP_REQUEST_ID = 542;
    private final int SAVE_BANK_ACC_REQ_ID = 6;
    private AccountHolderAddressModel mAccountHolderAddress;
    private ImageView accountHelp;
    private ImageView routingHelp;
    private final int DIALOG_ID_DELETE = 7;
    private final int DIALOG_ID_Success = 8;
    private final int REMOVED_SUCCESS = 8445;
    private boolean isAutoPayEnabled;
    private String mInitialFName;
    private String mInitialLName;
    /**
     * Starts at construction time rather than zero, so a tap on next/save within 500 ms of the
     * fragment being created is ignored as well.
     */
    private long mLastClickTime = System.currentTimeMillis();


    /**
     * One watcher instance per field, keyed by the view it was built for. It recolours the help
     * icons as digits are typed and re-evaluates the button after each change.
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
            // The help icon colour reflects how long the field is: below 4 characters for the
            // account number and below 9 for the routing number it stays in the progress colour,
            // otherwise it switches to the highlight colour.
            switch (view.getId()) {
                case R.id.account_number_edttxt:
                    // Reads the field directly instead of s, but both hold the same text because
                    // this watcher is attached only to that field.
                    if (mEtAccountNumber.getText().toString().length() < 4) {
                        accountHelp.setColorFilter(activity.getResources().getColor(R.color.dvr_space_progress_color));
                    } else {
                        accountHelp.setColorFilter(activity.getResources().getColor(R.color.account_highlight_text_color));
                    }
                    break;
                case R.id.routing_number_edttxt:
                    if (s != null && s.length() < 9) {
                        routingHelp.setColorFilter(activity.getResources().getColor(R.color.dvr_space_progress_color));
                    } else {
                        routingHelp.setColorFilter(activity.getResources().getColor(R.color.account_highlight_text_color));
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // In payment-method mode the button also depends on whether anything changed from the
            // stored card, so that logic lives in enableDisableSaveButton; in pay-bill mode only
            // field validity matters.
            if (isPaymentMethodFragment) {
                enableDisableSaveButton();

            } else {
                mNextButton.setEnabled(checkValidation());
                switch (view.getId()) {
                    case R.id.card_holder_f_name:
                        // Names typed here are kept on the application instance, so reopening this
                        // screen refills them (see the user-type branch in intiView) instead of
                        // falling back to the billing data.
                        HotwireApplication.getInstance().setFName(etFirstName.getText().toString().trim());
                        break;
                    case R.id.card_holder_l_name:
                        HotwireApplication.getInstance().setLName(etLastName.getText().toString().trim());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 99 unless the pay amount argument is "-0.0", which sets it to 1; a value of 1 changes the
     * holder label, hides the address text and routes the next step to the auto-pay review screen
     * instead of the pay-bill review.
     */
    private int SCREEN_IDENTIFIER = 99;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bank_account, container, false);
        // All argument parsing sits in one try block, so a bad or missing value stops parsing at
        // that point and leaves the remaining fields at their defaults.
        Bundle bundle = getArguments();
        try {
            if (bundle != null) {
                if (bundle.containsKey("payAmopunt")) {
                    // A pay amount of exactly "-0.0" is rewritten to "0.0" and marks the auto-pay
                    // setup flow; any other string is kept unchanged.
                    if (bundle.getString("payAmopunt").equals("-0.0")) {
                        mPayAmount = "0.0";
                        SCREEN_IDENTIFIER = 1;
                    } else
                        mPayAmount = bundle.getString("payAmopunt");
                }
                if (bundle.containsKey("billing_StatementList")) {
                    mGetBillingStatementList = ((GetBillingAddressDateWise.Data) bundle.getSerializable("billing_StatementList"));
                }
                // "manage_autopay" is read only when the caller either edits an existing card or
                // is not in payment-method mode. So a payment-method screen with no card to edit
                // always has isAutoPayEnabled false, which keeps setButtonEnableDisable from
                // running without mPaymentCard.
                if (bundle.containsKey("isPaymentMethod")) {
                    if (bundle.containsKey("isEditDetails")){
                        mPaymentCard = (PaymentCard) bundle.getParcelable("isEditDetails");
                        isPaymentMethodFragment = bundle.getBoolean("isPaymentMethod");
                        if (bundle.containsKey("manage_autopay")){
                            isAutoPayEnabled = bundle.getBoolean("manage_autopay");
                        }
                    }else {
                        isPaymentMethodFragment = bundle.getBoolean("isPaymentMethod");
                    }
                } else {
                    if (bundle.containsKey("manage_autopay")){
                        isAutoPayEnabled = bundle.getBoolean("manage_autopay");
                    }
                }
            }
            Logger.getInstance().LogD(TAG, "Is Payment Method Fragment : " + isPaymentMethodFragment);
            // Cleared on entry and set to true only in successfulDialog, so other screens can tell
            // whether this visit saved or removed an account.
            HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intiView(view);
        return view;
    }

    /**
     * Order matters here. The watchers are attached before the fields are prefilled, and
     * setAddress runs before the name fallback reads the model. The initial names are captured
     * only after every prefill, so setButtonEnableDisable compares against what the user first
     * saw.
     */
    private void intiView(View view) {
        mAccountType = view.findViewById(R.id.select_account_Type);
        accountHelp = view.findViewById(R.id.account_help);
        routingHelp = view.findViewById(R.id.routing_help);
        hotwireUtil.handleInfoButtonColor(false, routingHelp);
        hotwireUtil.handleInfoButtonColor(false, accountHelp);
        mEtAccountNumber = view.findViewById(R.id.account_number_edttxt);
        mEtRoutingNumber = view.findViewById(R.id.routing_number_edttxt);
        mEtCheckNumber = view.findViewById(R.id.check_nmumber_edttxt);

        etFirstName = view.findViewById(R.id.card_holder_f_name);
        etLastName = view.findViewById(R.id.card_holder_l_name);
        etAddressLine1 = view.findViewById(R.id.address1_edttxt);
        etAddressLine2 = view.findViewById(R.id.address2_edttxt);
        etCity = view.findViewById(R.id.city_edttxt);
        etState = view.findViewById(R.id.state_edttxt);
        etZipCode = view.findViewById(R.id.zip_edttxt);
        LinearLayout addressContainer = view.findViewById(R.id.address_container);

        // Auto-pay accounts need no address, so the address block is hidden and the keyboard
        // action on the last name becomes Done, because it is now the final field.
        if (isAutoPayEnabled) {
            addressContainer.setVisibility(View.GONE);
            etLastName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            addressContainer.setVisibility(View.VISIBLE);
            etLastName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        TextView paymentSecureText = view.findViewById(R.id.payment_secure_text);
        TextView accHolderNameAdd = view.findViewById(R.id.acc_holder_name_add);
        mAccountHolderName = view.findViewById(R.id.name_acc_holder_tv);
        mAddressText = view.findViewById(R.id.billinf_delivery_address);
        mNextButton = view.findViewById(R.id.next_button);
        Button removeAccountButton = view.findViewById(R.id.remove_Account_btn);
        LinearLayout addressLayout = view.findViewById(R.id.Address);
        mAccountType.setOnClickListener(this);
        accountHelp.setOnClickListener(this);
        routingHelp.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mNextButton.setEnabled(false);
        mAccountHolderAddress = new AccountHolderAddressModel();
        removeAccountButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        mEtRoutingNumber.addTextChangedListener(new GenericTextWatcher(mEtRoutingNumber));
        mEtAccountNumber.addTextChangedListener(new GenericTextWatcher(mEtAccountNumber));
        etFirstName.addTextChangedListener(new GenericTextWatcher(etFirstName));
        etLastName.addTextChangedListener(new GenericTextWatcher(etLastName));
        etAddressLine1.addTextChangedListener(new GenericTextWatcher(etAddressLine1));
        etAddressLine2.addTextChangedListener(new GenericTextWatcher(etAddressLine2));
        etCity.addTextChangedListener(new GenericTextWatcher(etCity));
        etState.addTextChangedListener(new GenericTextWatcher(etState));
        etZipCode.addTextChangedListener(new GenericTextWatcher(etZipCode));

        // setFilters replaces any filters set in the layout, so these calls leave only the
        // upper-casing filter, plus a 2-character cap on state that matches the exact length
        // required by checkValidation.
        etFirstName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etLastName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etAddressLine1.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etAddressLine2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etCity.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etState.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});

        // Every new entry starts as checking (position 0 in the type list); setAccountInfo
        // overwrites the label with the stored card's type when editing.
        SELECT_ACC_TYPE = 0;
        mAccountType.setText(getString(R.string.checking_str));
        // Fills mAccountHolderAddress from the billing data; the name fallback just below and the
        // address prefill at the end of this method both depend on it.
        setAddress();

        // In auto-pay setup mode the holder section is labelled as name only, because
        // setAccountHolderAddressData hides the address text in that mode.
        if (SCREEN_IDENTIFIER == 1) {
            accHolderNameAdd.setText(getString(R.string.acc_name_str));
        } else
            accHolderNameAdd.setText(R.string.nam_addr_bank_screen);
        // Payment-method mode relabels the button as Save, and nextOrSave then posts to the server
        // instead of opening a review screen. The remove button is hidden whether or not a card is
        // being edited.
        if (isPaymentMethodFragment) {
            mNextButton.setText(getString(R.string.save));
            paymentSecureText.setText(getString(R.string.connection_information_safe));
            if (mPaymentCard != null) {
                removeAccountButton.setVisibility(View.GONE);
                setAccountInfo(mPaymentCard);
            } else {
                removeAccountButton.setVisibility(View.GONE);
            }
        }
        // For these user-type values the names come only from the application instance and may be
        // empty. Any other type falls back to the names from the billing data.
        if ("1".equals(sharedPreference.getAppUserType()) ||
                "7".equals(sharedPreference.getAppUserType()) ||
                "2".equals(sharedPreference.getAppUserType()) ||
                "3".equals(sharedPreference.getAppUserType()) ||
                "4".equals(sharedPreference.getAppUserType())) {
            etFirstName.setText((HotwireApplication.getInstance().getFName() != null) ? HotwireApplication.getInstance().getFName() : "");
            etLastName.setText((HotwireApplication.getInstance().getLName() != null) ? HotwireApplication.getInstance().getLName() : "");
        } else {
            etFirstName.setText((HotwireApplication.getInstance().getFName() != null) ? HotwireApplication.getInstance().getFName() : (mAccountHolderAddress.getFirstName() != null) ? mAccountHolderAddress.getFirstName() : "");
            etLastName.setText((HotwireApplication.getInstance().getLName() != null) ? HotwireApplication.getInstance().getLName() : (mAccountHolderAddress.getLastName() != null) ? mAccountHolderAddress.getLastName() : "");
        }

        try {
            if (isAutoPayEnabled && isPaymentMethodFragment) {
                // In auto-pay edit mode, the stored name on the account is split on single spaces.
                // Word 0 becomes the first name and the final word the last name; for example,
                // "JANE Q DOE" gives "JANE" and "DOE". A single-word name throws an exception, and
                // the catch block clears both fields.
                String[] nameParts = mPaymentCard.getNameOnAccount().split(" ");
                String firstname = nameParts[0];
                String lastname = nameParts[Math.max(1, nameParts.length - 1)];

                etFirstName.setText(firstname);
                etLastName.setText(lastname);
            }
        } catch (Exception e) {
            e.printStackTrace();
            etFirstName.setText("");
            etLastName.setText("");
        }


        // Initial names are taken after the prefill and the auto-pay name split;
        // setButtonEnableDisable compares against them to detect an edit.
        if (mAccountHolderAddress != null) {
            mInitialFName = etFirstName.getText().toString().trim();
            mInitialLName = etLastName.getText().toString().trim();
            etCity.setText(mAccountHolderAddress.getCity() != null ? mAccountHolderAddress.getCity() : "");
            etState.setText(mAccountHolderAddress.getState() != null ? mAccountHolderAddress.getState() : "");
            etZipCode.setText(mAccountHolderAddress.getZip() != null ? mAccountHolderAddress.getZip() : "");
            String line_1 = mAccountHolderAddress.getNumber().concat(" ").concat(mAccountHolderAddress.getPrefix()).concat(" ").concat(mAccountHolderAddress.getDirection()).concat(" ")
                    .concat(mAccountHolderAddress.getStreet()).concat(" ").concat(mAccountHolderAddress.getPost());
            String line_2 = mAccountHolderAddress.getApartment().concat(" ").concat(mAccountHolderAddress.getLot()).concat(" ").concat(mAccountHolderAddress.getSuite()).concat(" ").concat(mAccountHolderAddress.getPobox());
            if (!line_1.equalsIgnoreCase("")) {
                etAddressLine1.setText(line_1);
            } else {
                etAddressLine1.setHint(getResources().getString(R.string.txt_address_line_1_required));
            }
            if (line_2 != null && !line_2.isEmpty()) {
                etAddressLine2.setText(line_2.trim());
            } else {
                etAddressLine2.setHint(getResources().getString(R.string.txt_address_line_2_optional));
            }
        }
    }

    /**
     * Copies the site address and customer name from the billing data into the shared address
     * model. If the billing data, its customer data or its site address is missing, a dereference
     * throws, the catch stops the copy part-way, and setAccountHolderAddressData is skipped.
     */
    private void setAddress() {
        try {

            // Address 1 for the display text is number and street joined by one space; for example
            // "12" and "MAIN" give "12 MAIN".
            if (mGetBillingStatementList != null && mGetBillingStatementList.getCustomerData() != null && mGetBillingStatementList.getCustomerData().getSiteAddressData() != null) {
                mAccountHolderAddress.setAddr1(mGetBillingStatementList.getCustomerData().getSiteAddressData().getNumber() + " " + mGetBillingStatementList.getCustomerData().getSiteAddressData().getStreet());
            }

            mAccountHolderAddress.setAddr2(mGetBillingStatementList.getCustomerData().getSiteAddressData().getAddr2() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getAddr2() : "");
            mAccountHolderAddress.setAddr3(mGetBillingStatementList.getCustomerData().getSiteAddressData().getAddr3());
            mAccountHolderAddress.setAddr4(mGetBillingStatementList.getCustomerData().getSiteAddressData().getAddr4());
            mAccountHolderAddress.setFormatted(mGetBillingStatementList.getCustomerData().getSiteAddressData().getFormatted());
            mAccountHolderAddress.setCcFormatted(mGetBillingStatementList.getCustomerData().getSiteAddressData().getCcFormatted());
            mAccountHolderAddress.setPlus4(mGetBillingStatementList.getCustomerData().getSiteAddressData().getPlus4());
            mAccountHolderAddress.setFirstName(mGetBillingStatementList.getCustomerData() != null ? mGetBillingStatementList.getCustomerData().getFirstName() : "");
            mAccountHolderAddress.setMiddleName(mGetBillingStatementList.getCustomerData() != null ? mGetBillingStatementList.getCustomerData().getMiddleInitial() : "");
            mAccountHolderAddress.setLastName(mGetBillingStatementList.getCustomerData() != null ? mGetBillingStatementList.getCustomerData().getLastName() : "");
            mAccountHolderAddress.setCity(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getCity() : "");
            mAccountHolderAddress.setState(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getState() : "");
            mAccountHolderAddress.setZip(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getZip() : "");
            mAccountHolderAddress.setNumber(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getNumber() : "");
            mAccountHolderAddress.setStreet(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getStreet() : "");
            mAccountHolderAddress.setPrefix(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getPrefix() : "");
            mAccountHolderAddress.setDirection(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getDirection() : "");
            mAccountHolderAddress.setPost(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getPost() : "");
            mAccountHolderAddress.setApartment(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getApartment() : "");
            mAccountHolderAddress.setLot(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getLot() : "");
            mAccountHolderAddress.setSuite(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getSuite() : "");
            mAccountHolderAddress.setPobox(mGetBillingStatementList.getCustomerData().getSiteAddressData() != null ? mGetBillingStatementList.getCustomerData().getSiteAddressData().getPobox() : "");

            // Refreshes the holder name label and, in pay-bill mode, the address text from the
            // freshly filled model.
            setAccountHolderAddressData(mAccountHolderAddress);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads a stored card into the form for editing. Setting the account and routing text triggers
     * the watchers, so the button state is recomputed as the fields fill.
     */
    private void setAccountInfo(PaymentCard mAccountDetail) {
        if (mAccountDetail != null) {
            mEtAccountNumber.setText(mAccountDetail.getAccountNumber());
            mEtRoutingNumber.setText(mAccountDetail.getRoutingNumber());
            mEtRoutingNumber.setEnabled(true);
            mAccountType.setText(mAccountDetail.getAccountType());
            mAccountHolderName.setText(mAccountDetail.getNameOnAccount());
            mEtCheckNumber.setText(mAccountDetail.getcheckNumber());
        }

    }

    /**
     * Builds the read-only display of the holder. The address text is shown only in pay-bill mode
     * outside auto-pay setup, and the name label is always set.
     */
    private void setAccountHolderAddressData(AccountHolderAddressModel accountHolderAddress) {
        try {
            if (SCREEN_IDENTIFIER != 1 && !isPaymentMethodFragment) {
                mAddressText.setVisibility(View.VISIBLE);
                if (accountHolderAddress != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append((accountHolderAddress.getAddr1() != null && !accountHolderAddress.getAddr1().trim().equalsIgnoreCase("")) ? accountHolderAddress.getAddr1() + "\n" : "");
                    builder.append((accountHolderAddress.getAddr2() != null && !accountHolderAddress.getAddr2().trim().equalsIgnoreCase("")) ? accountHolderAddress.getAddr2() + "\n" : "");
                    builder.append((accountHolderAddress.getCity() != null) ? accountHolderAddress.getCity() + " " : "");
                    builder.append((accountHolderAddress.getState() != null) ? accountHolderAddress.getState() + " " : "");
                    builder.append((accountHolderAddress.getZip() != null) ? accountHolderAddress.getZip() : "");
                    mAddressText.setText(builder.toString());
                }
            } else
                mAddressText.setVisibility(View.GONE);

            String name = "";
            if (accountHolderAddress != null) {
                // First and middle name each add a trailing space only when present. Trimming
                // afterwards removes the space left when the last name is empty; for example
                // "JANE", null and "DOE" give "JANE DOE".
                name = (accountHolderAddress.getFirstName() != null ? accountHolderAddress.getFirstName() + " " : "") + (accountHolderAddress.getMiddleName() != null ? accountHolderAddress.getMiddleName() + " " : "") + accountHolderAddress.getLastName();
            }
            mAccountHolderName.setText(name.trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAccountNumberValid(boolean isFocused) {
        if (mEtAccountNumber.getText().toString().length() >= 8 && mEtAccountNumber.getText().toString().length() <= 17) {//8 to 17 digit
            if (isFocused) {
                hotwireUtil.showKeyBoard(activity, mEtAccountNumber);
            }
            return false;
        }
        return true;
    }

    /**
     * Accepts only a routing number of exactly 9 characters. When the check fails and the caller
     * passes true, the keyboard is opened on the routing field so the user can correct it.
     */
    private boolean isRoutingNumberValid(boolean isFocused) {
        if (mEtRoutingNumber.getText().toString().length() != 9) {//9 digit
            if (isFocused) {
                hotwireUtil.showKeyBoard(activity, mEtRoutingNumber);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Address:
                // Opens the name and address editor. Registering this fragment as the
                // application's callback is how the edited address returns through onDataSent.
                Fragment fragment = new BankAccNameAddressFragment();
                HotwireApplication.getInstance().mCallback = this;
                String title = getString(R.string.acc_holder);
                Bundle bundle = new Bundle();
                // The editor gets 1 when auto-pay is active and either auto-debit or card auto-pay
                // is also active. Otherwise it gets this screen's identifier, which is 1 in
                // auto-pay setup and 99 otherwise.
                if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") &&
                        (sharedPreference.getAutoDebitActive().equalsIgnoreCase("1") || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")))
                    bundle.putInt("isautopayment", 1);
                else
                    bundle.putInt("isautopayment", SCREEN_IDENTIFIER);
                // A missing middle name is recovered from the displayed holder name, which works
                // only when that name has exactly three words.
                if (mAccountHolderAddress.getMiddleName() == null || mAccountHolderAddress.getMiddleName().trim().equalsIgnoreCase("")) {
                    mAccountHolderAddress.setMiddleName(getMiddleName());
                }
                bundle.putSerializable("billing_Address", mAccountHolderAddress);
                bundle.putString("toolBarTitle", title);
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, OPEN_ADDRESS_REQUEST_ID);
                hotwireUtil.addFragment((AppCompatActivity) activity, fragment, title, true, true);
                break;
            case R.id.account_help:
                hotwireUtil.hideKeyBoard(activity);
                getHelpData(HELP_DATA_ACCOUNT_ID);
                break;
            case R.id.next_button:
                long now = System.currentTimeMillis();

                // Drops double taps: with the last accepted tap at 700 ms, a tap at 1000 ms is
                // ignored because 300 is less than 500, while a tap at 1300 ms is accepted and
                // becomes the new reference.
                if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                    break;
                }
                mLastClickTime = now;
                nextOrSave();
                break;
            case R.id.remove_Account_btn:
                showDeleteDialog();
                break;
            case R.id.routing_help:
                hotwireUtil.hideKeyBoard(activity);
                getHelpData(HELP_DATA_ROUTING_ID);
                break;
            case R.id.select_account_Type:
                hotwireUtil.hideKeyBoard(activity);
                // The list order must stay checking then savings, because onDialogListItemClick
                // maps position 0 and position 1 back to those two labels.
                String[] mList = {getString(R.string.checking_str), getString(R.string.saving_str)};
                hotwireUtil.showListDialog(activity, mList, this, false).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the address editor or from either help article restores the pay-bill
        // toolbar title. For the address editor this happens only when it reports the saved result
        // code.
        if (requestCode == OPEN_ADDRESS_REQUEST_ID && resultCode == BankAccNameAddressFragment.ADDRESS_SAVED_REQUEST_CODE) {
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.pay_bill));

        }
        if (requestCode == ROUTING_NUMBER_HELP_REQUEST_ID) {

            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.pay_bill));

        }
        if (requestCode == ACCOUNT_NUMBER_HELP_REQUEST_ID) {

            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.pay_bill));

        }


    }

    /**
     * Returns the middle word of the holder name shown on screen, or "" unless the name splits
     * into exactly three words on single spaces; for example "JANE Q DOE" gives "Q" and "JANE DOE"
     * gives "".
     */
    private String getMiddleName() {
        String middleName = "";
        try {
            String[] str = mAccountHolderName.getText().toString().split(" ");
            if (str.length == 3) {
                middleName = str[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return middleName;
    }

    /**
     * Requests a help article with the progress dialog shown. The id passed in is also the request
     * id, so onSuccess knows which article title and request code to use when it opens the viewer.
     */
    private void getHelpData(int request) {
        showProgressDialog();
        HotwireNetworkRequest hotwireRequest;
        /*Routing number help data goes to the if condition, else Account number help data*/
        if (request == HELP_DATA_ROUTING_ID)
            hotwireRequest = new HotwireNetworkRequest(activity, HELP_ROUTING_INFO, HELP_DATA_ROUTING_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
        else
            hotwireRequest = new HotwireNetworkRequest(activity, HELP_ACCOUNT_INFO, HELP_DATA_ACCOUNT_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
        hotwireRequest.executeToServer();
    }

    /**
     * Button action. Payment-method mode saves the edited account to the server, but only when a
     * stored card was passed in. Every other mode goes to the review screen.
     */
    private void nextOrSave() {
        if (isPaymentMethodFragment) {
            // save payment method
            if (mPaymentCard != null) {
                PaymentCard airlinesPojo = new PaymentCard();
                airlinesPojo.setAccountNumber(mEtAccountNumber.getText().toString().trim());
                airlinesPojo.setRoutingNumber(mEtRoutingNumber.getText().toString().trim());
                // The name on the account comes from the holder label, not from the first and last
                // name fields, although those are sent separately as well.
                airlinesPojo.setNameOnAccount(mAccountHolderName.getText().toString().trim());
                airlinesPojo.setFirstName(etFirstName.getText().toString().trim());
                airlinesPojo.setLastName(etLastName.getText().toString().trim());
                airlinesPojo.setAccountType(mAccountType.getText().toString());
                airlinesPojo.setcheckNumber(mEtCheckNumber.getText().toString().trim());
                airlinesPojo.setPayAmount(mPayAmount);
                showProgressDialog();
                // The JSON body is built from the customer number, site id and this card. The
                // reply arrives in onSuccess or onError under SAVE_BANK_ACC_REQ_ID.
                JSONObject jsonObject = JsonRequests.AutoPayCheque(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), airlinesPojo);
                HotwireNetworkRequest automationRequest = new HotwireNetworkRequest(Request.Method.POST, activity,
                        AUTOPAYMENT_SAVE_ECHECK,
                        jsonObject, SAVE_BANK_ACC_REQ_ID, this, true, ECheckResponseModel.class, getClass().getSimpleName(), sharedPreference);
                automationRequest.executeToServer();
            }
        } else {
            // pay bill
            moveAccountToReviewPayment();
        }
    }

    /**
     * Asks for confirmation before removal, naming the stored card's account type. A Yes returns
     * through onPositiveButtonClick as DIALOG_ID_DELETE; the message needs mPaymentCard to be set.
     */
    private void showDeleteDialog() {
        String title = getString(R.string.auto_pay_warning);
        String subtitle = getString(R.string.currently_this_str) + " "+ mPaymentCard.getAccountType() + " " + getString(R.string.you_want_to);
        Dialog dialog = hotwireUtil.createDialog(activity, DIALOG_ID_DELETE, this, title, subtitle, R.string.yes, R.string.cancel, true);
        dialog.show();
    }

    /**
     * Hands the entered account and address to the next screen. Nothing happens unless a non-blank
     * pay amount, the billing data and the address model are all present.
     */
    private void moveAccountToReviewPayment() {
        try {
            if ((mPayAmount != null && !mPayAmount.trim().equalsIgnoreCase("")) && mGetBillingStatementList != null && mAccountHolderAddress != null) {
                PaymentCard airlinesPojo = new PaymentCard();
                airlinesPojo.setAccountNumber(mEtAccountNumber.getText().toString().trim());
                airlinesPojo.setRoutingNumber(mEtRoutingNumber.getText().toString().trim());
                airlinesPojo.setNameOnAccount(mAccountHolderName.getText().toString().trim());
                airlinesPojo.setAccountType(mAccountType.getText().toString());
                airlinesPojo.setcheckNumber(mEtCheckNumber.getText().toString().trim());
                // The address lines are sent as entered in the address fields.
                airlinesPojo.setAddress(etAddressLine1.getText().toString().trim());
                airlinesPojo.setAddress2(etAddressLine2.getText().toString().trim());
                airlinesPojo.setFirstName(etFirstName.getText().toString().trim());
                airlinesPojo.setLastName(etLastName.getText().toString().trim());
                airlinesPojo.setCity(etCity.getText().toString().trim());
                airlinesPojo.setState(etState.getText().toString().trim());
                airlinesPojo.setZip(etZipCode.getText().toString().trim());

                airlinesPojo.setEBSCustomerID(mGetBillingStatementList.getCustomerData() != null ? mGetBillingStatementList.getCustomerData().getEbsCustomerId() : "");
                airlinesPojo.setEBSSiteID(mGetBillingStatementList.getCustomerData() != null ? mGetBillingStatementList.getCustomerData().getEbsSiteId() : "");

                airlinesPojo.setPayAmount(mPayAmount);

                // The edited name and address are written back into the shared model, so the
                // review screen and any later display show what was typed, not the billing data.
                mAccountHolderAddress.setFirstName(etFirstName.getText().toString().trim());
                mAccountHolderAddress.setLastName(etLastName.getText().toString().trim());
                mAccountHolderAddress.setZip(etZipCode.getText().toString().trim());
                mAccountHolderAddress.setAddr1(etAddressLine1.getText().toString().trim());
                mAccountHolderAddress.setAddr2(etAddressLine2.getText().toString().trim());
                mAccountHolderAddress.setCity(etCity.getText().toString().trim());
                mAccountHolderAddress.setState(etState.getText().toString().trim());

                Fragment fragment;
                String title;
                Bundle bundle = new Bundle();
                // Auto-pay setup, marked by identifier 1 from a "-0.0" amount, goes to the
                // auto-pay review. Every other case goes to the pay-bill review.
                if (SCREEN_IDENTIFIER == 1) {
                    fragment = new ReviewAutoPayFragment();
                    title = activity.getString(R.string.auto_pay_setup);
                } else {
                    fragment = new ReviewPaymentFragment();
                    title = activity.getString(R.string.pay_bill);
                }
                bundle.putSerializable("billing_address", mAccountHolderAddress);
                bundle.putParcelable("account_Detail", airlinesPojo);
                bundle.putString("toolBarTitle", title);
                bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
                fragment.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, fragment, title, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Positions follow the list built in onClick. Any other position leaves the current type
     * unchanged.
     */
    @Override
    public void onDialogListItemClick(int position) {
        switch (position) {
            case 0:
                SELECT_ACC_TYPE = position;
                mAccountType.setText(getString(R.string.checking_str));
                break;
            case 1:
                SELECT_ACC_TYPE = position;
                mAccountType.setText(getString(R.string.saving_str));
                break;
            default:
                break;
        }
        // Re-checks the button because the account type counts as a change in
        // setButtonEnableDisable; outside payment-method mode this call does nothing.
        enableDisableSaveButton();
    }

    /**
     * Used only in payment-method mode. The fields must pass checkValidation, and when editing an
     * auto-pay account at least one value must also differ from the stored one, so an unchanged
     * form cannot be saved again.
     */
    private void enableDisableSaveButton() {
        if (isPaymentMethodFragment) {
            if (checkValidation()) {
                mNextButton.setEnabled(true);
                if (isAutoPayEnabled) {
                    if (setButtonEnableDisable()) {
                        mNextButton.setEnabled(true);
                    } else {
                        mNextButton.setEnabled(false);
                    }
                }
            } else {
                mNextButton.setEnabled(false);
            }
        }
    }

    /**
     * True when the account number, routing number, first name, last name or account type differs,
     * ignoring case, from the stored card or the initial names. For example, changing only savings
     * to checking is enough.
     */
    private boolean setButtonEnableDisable() {
        return !mEtAccountNumber.getText().toString().trim().equalsIgnoreCase(mPaymentCard.getAccountNumber()) ||
                !mEtRoutingNumber.getText().toString().trim().equalsIgnoreCase(mPaymentCard.getRoutingNumber()) ||
                !etFirstName.getText().toString().trim().equalsIgnoreCase(mInitialFName) ||
                !etLastName.getText().toString().trim().equalsIgnoreCase(mInitialLName) ||
                !mAccountType.getText().toString().trim().equalsIgnoreCase(mPaymentCard.getAccountType());
    }

    private boolean checkValidation() {
        if (mEtRoutingNumber.getEditableText() != null && !mEtRoutingNumber.getEditableText().toString().trim().equals("")) {
            // Length is measured on the untrimmed text while emptiness is checked on the trimmed
            // text, so surrounding spaces count towards the 9.
            if (mEtRoutingNumber.getText().toString().length() != 9) {
                return false;
            }
        } else {
            return false;
        }
        if (mEtAccountNumber.getEditableText() != null && !mEtAccountNumber.getEditableText().toString().trim().equals("")) {
            if (mEtAccountNumber.getText().toString().length() < 4) {
                return false;
            }
        } else {
            return false;
        }
        if (etFirstName != null && etFirstName.getText().toString().trim().length()==0){
            return false;
        }
        if (etLastName != null && etLastName.getText().toString().trim().length()==0){
            return false;
        }
        // Auto-pay hides the address block, so the address fields are checked only when auto-pay
        // is off.
        if (!isAutoPayEnabled) {
            if (etAddressLine1 != null && etAddressLine1.getText().toString().trim().length()==0){
                return false;
            }

            if (etCity != null && etCity.getText().toString().trim().length()==0){
                return false;
            }
            // For example "TX" passes, while "T" or an empty state fails; the input filter already
            // stops a third character.
            if (etState != null && etState.getText().toString().trim().length()!=2){
                return false;
            }
            if (etZipCode != null && etZipCode.getText().toString().trim().length()!=5){
                return false;
            }
        }
        return true;
    }

    /**
     * Handles dialog confirmations. Delete starts the removal; a success dialog closes this screen
     * in a way that depends on the mode.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        switch (callerId) {
            case DIALOG_ID_DELETE:
                removeAccount();
                break;
            case DIALOG_ID_Success:
            case REMOVED_SUCCESS:
                // A saved or removed account in a plain payment-method screen finishes the
                // activity. With auto-pay, or outside payment-method mode, a removal still
                // finishes it, while a save only steps back.
                if (isPaymentMethodFragment && !isAutoPayEnabled) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (callerId == REMOVED_SUCCESS) {
                        activity.finish();
                    } else {
                        activity.onBackPressed();
                    }
                }
                break;
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    /**
     * Removal needs a stored card. The JSON body carries only the customer number and site id, and
     * the reply arrives in onSuccess under REMOVE_ACCOUNT_REQUESTID.
     */
    private void removeAccount() {
        if (mPaymentCard != null) {
            JSONObject jsonObject = JsonRequests.RemovingAccount(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId());
            // In the position where nextOrSave passes Request.Method.POST, this passes
            // REMOVE_ACCOUNT_REQUESTID, whose value 3 equals Volley's Request.Method.DELETE.
            final HotwireNetworkRequest automationRequest = new HotwireNetworkRequest(REMOVE_ACCOUNT_REQUESTID, activity,
                    AUTOPAYMENT_DELETE_ECHECK,
                    jsonObject, REMOVE_ACCOUNT_REQUESTID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
            showProgressDialog();
            automationRequest.executeToServer();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Every reply first hides the progress dialog. The request id then chooses between opening a
     * help article and showing a save or removal confirmation.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();
        switch (requestId) {
            case HELP_DATA_ROUTING_ID:
                try {
                    SupportItemDataResponse supportRoutingItemDataResponse = (SupportItemDataResponse) jsonObject;
                    Fragment fragmentHelp = new HtmlTextViewerFragment();
                    Bundle bundle = new Bundle();
                    // Only the first support item is shown. An empty list or a null part throws,
                    // and the catch leaves the screen unchanged.
                    bundle.putString("article_content", supportRoutingItemDataResponse.data.supportItemData.get(0).getContent());
                    bundle.putString("toolBarTitle", getString(R.string.routung_help_titleStr));
                    fragmentHelp.setArguments(bundle);
                    fragmentHelp.setTargetFragment(this, ROUTING_NUMBER_HELP_REQUEST_ID);
                    hotwireUtil.addFragment((AppCompatActivity) activity, fragmentHelp, getString(R.string.routung_help_titleStr), true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HELP_DATA_ACCOUNT_ID:
                try {
                    SupportItemDataResponse supportAccountItemDataResponse = (SupportItemDataResponse) jsonObject;
                    Fragment fragmentAcc = new HtmlTextViewerFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("article_content", supportAccountItemDataResponse.data.supportItemData.get(0).getContent());
                    bundle1.putString("toolBarTitle", getString(R.string.account_help_tilteStr));
                    fragmentAcc.setArguments(bundle1);
                    fragmentAcc.setTargetFragment(this, ACCOUNT_NUMBER_HELP_REQUEST_ID);
                    hotwireUtil.addFragment((AppCompatActivity) activity, fragmentAcc, getString(R.string.account_help_tilteStr), true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REMOVE_ACCOUNT_REQUESTID:
                try {
                    // Flags the application so the next screen is the billing info screen; it is
                    // set again after the dialog with the same value.
                    HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);

                    successfulDialog(REMOVE_ACCOUNT_REQUESTID, true);
                    HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SAVE_BANK_ACC_REQ_ID:

                try {
                    successfulDialog(SAVE_BANK_ACC_REQ_ID, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the confirmation for a removal or a save. A removal also switches off the locally
     * stored auto-pay and auto-debit states.
     */
    private void successfulDialog(int requestId, boolean isRemoved) {
        String subTitle = "";
        if (requestId == REMOVE_ACCOUNT_REQUESTID) {
            subTitle = getString(R.string.acc_removed_succ_str);
            sharedPreference.setAutoPayActive("0");
            sharedPreference.setAutoDebitActive("0");
        }
        if (requestId == SAVE_BANK_ACC_REQ_ID) {
            subTitle = getString(R.string.eckeck_updated);
        }
        // The dialog id tells onPositiveButtonClick how to close: REMOVED_SUCCESS for a removal,
        // DIALOG_ID_Success for a save.
        Dialog dialog = hotwireUtil.createDialog(activity, isRemoved ? REMOVED_SUCCESS : DIALOG_ID_Success, this, "", subTitle, R.string.ok, R.string.no, false);
        dialog.show();
        // Set after the dialog so other screens know the stored payment methods changed;
        // onCreateView cleared this flag on entry.
        HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
    }

    /**
     * Save failures get a fixed title and message. Other failures show the server message, or
     * nothing when there is none.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        switch (requestId) {
            case SAVE_BANK_ACC_REQ_ID:
                try {
                    // Dialog id 1 has no case in onPositiveButtonClick, so pressing OK triggers no
                    // action here.
                    Dialog dialog = hotwireUtil.createDialog(activity, 1, this, getString(R.string.unable_to_update_bank_title), getString(R.string.unable_to_update_bank_body), R.string.ok, 0, false);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    if (errorResponse != null && errorResponse.getMessage(activity) != null) {
                        Dialog dialog1 = hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
                        dialog1.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Only clears the progress dialog; no message is shown here and the form stays as it was.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Called by the address editor through the callback registered in onClick. The received model
     * replaces the local one, so moveAccountToReviewPayment and later edits use it, and the holder
     * display is redrawn.
     */
    @Override
    public void onDataSent(AccountHolderAddressModel accHolderAddressModel) {
        mAccountHolderAddress = accHolderAddressModel;
        setAccountHolderAddressData(accHolderAddressModel);
    }
}
