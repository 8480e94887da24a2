/*
 * Shows the outcome of a bill payment or autopay setup attempt and then drives the follow-up
 * prompts. onCreate copies the arguments bundle into fields: payment status, bank or card, the
 * payment response models and the stored card list. initViews then chooses the autopay or one-time
 * layout, and setSuccessOrFailUI fills in the success or failure details. The submit button either
 * pops back on failure or offers autopay setup, which leads to ReviewAutoPayFragment. Declining
 * autopay for a new card offers to store it, and that may first require removing a stored card
 * when two or more exist. Dialog answers and network results come back through listener callbacks
 * that branch on integer ids, and many paths end in moveToBillingInfoFragment.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.paybill;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.adapter.StoredCardListAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.AutoSetupSuccessFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.ReviewAutoPayFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountHolderAddressModel;
import com.cyvafen.fision.response_models_v2.AutopaymentSuccessCard;
import com.cyvafen.fision.response_models_v2.AutopaymentSuccessEcheck;
import com.cyvafen.fision.response_models_v2.ECheckResponseModel;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;
import com.cyvafen.fision.response_models_v2.OneTimePaymentResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements its own dialog, network and stored-card selection listeners, so every prompt and
 * request started here reports back to this instance, and each callback tells them apart by the
 * integer id it passed in.
 */
public class PaymentReceiveFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener, DialogButtonClickListener, StoredCardListAdapter.OnStoredCardSelectListener {
    public static final String IDENTIFIER = PaymentReceiveFragment.class.getName();
    /**
     * Ids for the stored-card replacement dialog, the remove-card DELETE request and that
     * request's error dialog; they are kept apart from the 1 to 9 range so a callback never
     * confuses them with the other prompts.
     */
    private static final int DIALOG_ID_STORED_CARD_LIST = 75;
    private static final int REMOVE__STORED_CARD_REQUEST = 77;
    private static final int DIALOG_ID_REMOVE_STORED_CARD_ERROR = 78;
    /**
     * Static, so the value outlives this instance; onCreate only overwrites it when the arguments
     * carry "payment_status", otherwise the value left by an earlier instance is used.
     */
    public static boolean isPayment;
    /**
     * This class only ever sets it to true, in the card failure branch of setSuccessOrFailUI.
     */
    public static boolean isPaymentErrot;
    /**
     * Marks a payment made with an already stored card; onClick then offers a stored-card autopay
     * conversion instead of new-card setup, and onNegativeButtonClick skips the offer to store the
     * card.
     */
    public boolean mIsStoredCard;
    /**
     * Chooses which note text setAutoPaymentUI shows and is carried forward as "convert_autopay"
     * when a stored card is converted.
     */
    public boolean mAutoCardConvert;
    /**
     * Ids handed to hotwireUtil dialogs and network requests; the onPositiveButtonClick(int),
     * onNegativeButtonClick(int), onSuccess and onError callbacks compare against them to know
     * which prompt or request answered.
     */
    private final int mSaveFCardWapApiListener = 3;
    private final int mSaveCardDialogListener = 1;
    private final int mSaveCardDialogListenerError = 2;
    private final int mCallDialogListenerError = 4;
    private final int mAutoPaySetup = 5;
    private final int mAutoPayECheckSetup = 6;
    /**
     * Dialog id for converting a stored card to autopay; a positive answer calls
     * callServiceAutoPaySetup(true).
     */
    private final int CARD_AUTOPAY_CONVERT_REQUEST_ID = 9;
    /**
     * Card one-time payment response; supplies the host reference number, amount, convenience fee
     * and customer id on the success screen.
     */
    private OneTimePaymentResponse.Data mPaymentDetail;
    private LinearLayout mPaymentSuccessLayout;
    private LinearLayout mPaymentFailureLayout;
    private LinearLayout mAmountContainer;
    private Button mBtnSubmit;
    private TextView mConfirmationText;
    private TextView mCustomerIdText;
    private TextView mPaidAmountText;
    private TextView mPaymentMethodText;
    private TextView mPaymentDateText;
    private TextView mMailText;
    private TextView mNoteText;
    private TextView mTestInst;
    private TextView mFailureText;
    private TextView mResponseErrorMsg;
    private TextView mPaymentTitle;
    private TextView mPaymentSubTitle;
    private TextView mPaymentMessageText;
    private ImageView mPaymentStatusImage;
    /**
     * Address and statement list are only passed through to ReviewAutoPayFragment.
     */
    private AccountHolderAddressModel mAccountHolderAddress;
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    /**
     * True when the arguments held "account_Detail" and false for "card_Detail"; when both keys
     * are present the card key is read later and wins.
     */
    private boolean mIsBankAccount;
    /**
     * True only when the "payment_type_auto_or_onetime" argument equals 1; any other value means a
     * one-time payment.
     */
    private boolean mPaymentAutoType;
    private PaymentCard mCard;
    private ECheckResponseModel.Data mECheckPaymentDetail;
    private AutopaymentSuccessEcheck.Data mAutoECheckPayDetail;
    private AutopaymentSuccessCard.Data mAutoCardPayDetail;
    /**
     * Card digits from the arguments; the code keeps only the last four with substring, so it
     * needs at least four characters.
     */
    private String mCardLastDigit;
    /**
     * Server error text shown under the failure message.
     */
    private String mErrorMessage;
    /**
     * Holds the last prompt built by convertCardAutoPayInformation or openSaveInformation, so the
     * save-card positive branch can dismiss it.
     */
    private Dialog mDialog;
    private LinearLayout mConfirmLayout;
    private TextView mConfirmationTextMessage;
    private TextView mTVReference;
    /**
     * Customer's stored cards; with two or more, storing a new card first asks which one to
     * replace, and the list feeds the replacement dialog's RecyclerView.
     */
    private List<GetCostomerCardsResponse.PaycardInfoDatum> storedCardList;
    /**
     * Stays null until the adapter reports a tap; the replacement dialog's Select button does
     * nothing while it is null.
     */
    private GetCostomerCardsResponse.PaycardInfoDatum selectedCardToRemove;
    private boolean isConvenienceFeeApplied = false;

    /**
     * Reads each argument only when its key is present, so missing keys keep the field defaults;
     * the whole read sits in one try, so a failing cast stops the remaining keys from being read
     * and the screen renders with whatever was set so far.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                if (bundle.containsKey("payment_status")) {
                    isPayment = bundle.getBoolean("payment_status", false);
                }
                if (bundle.containsKey("pay_bill_StoredCard")) {
                    mIsStoredCard = bundle.getBoolean("pay_bill_StoredCard", false);
                }
                if (bundle.containsKey("convert_autopay")) {
                    mAutoCardConvert = bundle.getBoolean("convert_autopay", false);
                }
                if (bundle.containsKey("KEY_ONE_TIME_PAYMENT_MODEL")) {
                    // Key "KEY_ONE_TIME_PAYMENT_MODEL" is read as a Parcelable, while the other
                    // response models below are read as Serializable.
                    mPaymentDetail = bundle.getParcelable("KEY_ONE_TIME_PAYMENT_MODEL");
                }

                if (bundle.containsKey("card_four_digit")) {
                    mCardLastDigit = bundle.getString("card_four_digit");
                }
                if (bundle.containsKey("email")) {
                    String email = bundle.getString("email");
                }

                if (bundle.containsKey("payment_type_auto_or_onetime")) {
                    mPaymentAutoType = bundle.getInt("payment_type_auto_or_onetime") == 1;
                }

                if (bundle.containsKey("bill_error_message")) {
                    mErrorMessage = bundle.getString("bill_error_message");
                }

                // The account and card keys both write mCard and mIsBankAccount; the order of
                // these two blocks decides which wins when both are present.
                if (bundle.containsKey("account_Detail")) {
                    mIsBankAccount = true;
                    Parcelable data = bundle.getParcelable("account_Detail");
                    // The instanceof check leaves mCard null rather than throwing when the parcel
                    // holds another type.
                    if (data instanceof PaymentCard) {
                        mCard = (PaymentCard) data;
                    }
                }
                if (bundle.containsKey("card_Detail")) {
                    mIsBankAccount = false;
                    Parcelable data = bundle.getParcelable("card_Detail");
                    if (data instanceof PaymentCard) {
                        mCard = (PaymentCard) data;
                    }
                }

                // These casts throw ClassCastException if a key holds a different type, which
                // lands in the catch below.
                if (bundle.containsKey("KEY_E_CHECK_PAYMENT_MODEL")) {
                    mECheckPaymentDetail = (ECheckResponseModel.Data) bundle.getSerializable("KEY_E_CHECK_PAYMENT_MODEL");
                }

                if (bundle.containsKey("KEY_AUTO_E_CHECK_PAYMENT_MODEL")) {
                    mAutoECheckPayDetail = (AutopaymentSuccessEcheck.Data) bundle.getSerializable("KEY_AUTO_E_CHECK_PAYMENT_MODEL");
                }

                if (bundle.containsKey("KEY_AUTO_CARD_PAYMENT_MODEL")) {
                    mAutoCardPayDetail = (AutopaymentSuccessCard.Data) bundle.getSerializable("KEY_AUTO_CARD_PAYMENT_MODEL");
                }

                if (bundle.containsKey("billing_StatementList")) {
                    mGetBillingStatementList = (GetBillingAddressDateWise.Data) bundle.getSerializable("billing_StatementList");
                }

                if (bundle.containsKey("billing_address")) {
                    mAccountHolderAddress = (AccountHolderAddressModel) bundle.getSerializable("billing_address");
                }

                if (bundle.containsKey("stored_card_list")) {
                    // Unchecked cast: the list element type isn't verified here, only when
                    // elements are later read.
                    storedCardList = (List<GetCostomerCardsResponse.PaycardInfoDatum>) bundle.getSerializable("stored_card_list");
                }

                // Explicitly false when the key is absent, so the fee line is only added when a
                // caller asks for it.
                if (bundle.containsKey("IS_CONVENIENCE_FEE_APPLIED")) {
                    isConvenienceFeeApplied = bundle.getBoolean("IS_CONVENIENCE_FEE_APPLIED", false);
                } else {
                    isConvenienceFeeApplied = false;
                }

            } catch (Exception e) {
                // Errors are only printed; onCreate still finishes and enables the menu and back
                // button.
                e.printStackTrace();
            }
        }
        // Clears the first and last name held on the application singleton each time this screen
        // is created.
        HotwireApplication.getInstance().setFName(null);
        HotwireApplication.getInstance().setLName(null);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called, which add the
        // share item.
        setHasOptionsMenu(true);
        setBackEnable();
    }

    /**
     * Casts the host activity; if it isn't an ActivityWithEnableButton, or is null, the exception
     * is printed and ignored.
     */
    private void setBackDisable() {
        try {
            ((ActivityWithEnableButton) getActivity()).setBackButtonDisable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBackEnable() {
        try {
            ((ActivityWithEnableButton) getActivity()).setBackButtonEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment_receive, container, false);
        // Views must be bound before the view is returned, because the submit click handler and
        // the dialog code use these fields.
        initViews(view);
        return view;
    }

    /**
     * Binds every view, then applies the autopay or one-time layout before setSuccessOrFailUI; the
     * order matters because the failure branch hides mPaymentMessageText again after
     * setOneTimePaymentUI has shown it.
     */
    private void initViews(View view) {
        LinearLayout llConvenienceNoteLayout = view.findViewById(R.id.ll_convenience_note);
        TextView tvConvenienceNote = view.findViewById(R.id.tv_convenience_note);
        mPaymentStatusImage = view.findViewById(R.id.status_image);
        mPaymentTitle = view.findViewById(R.id.payment_title);
        mTestInst = view.findViewById(R.id.you_should_str);
        mPaymentSubTitle = view.findViewById(R.id.payment_subtitle);
        mPaymentMessageText = view.findViewById(R.id.payment_amount_confirmation_message);
        mConfirmationTextMessage = view.findViewById(R.id.confirm_textView);
        mConfirmLayout = view.findViewById(R.id.confirm_layout);
        mConfirmationText = view.findViewById(R.id.payment_confirmation_id);
        mTVReference = view.findViewById(R.id.tv_reference);
        mCustomerIdText = view.findViewById(R.id.payment_costomer_id);
        mAmountContainer = view.findViewById(R.id.amoutDetail_Layout);
        mPaidAmountText = view.findViewById(R.id.payment_amount_paid_id);
        mPaymentDateText = view.findViewById(R.id.payment_date_id);
        mPaymentMethodText = view.findViewById(R.id.payment_method_id);
        mMailText = view.findViewById(R.id.tv_mail_id);
        mNoteText = view.findViewById(R.id.note_text);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        // The fragment itself handles the click; onClick switches on this button's id.
        mBtnSubmit.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnSubmit);
        mPaymentSuccessLayout = view.findViewById(R.id.tv_payment_success_layout_id);
        mPaymentFailureLayout = view.findViewById(R.id.payment_failure_layout_id);
        mFailureText = view.findViewById(R.id.failure_message);
        mResponseErrorMsg = view.findViewById(R.id.response_error_message);
        if (mPaymentAutoType) {
            setAutoPaymentUI();
        } else {
            setOneTimePaymentUI();
        }

        setSuccessOrFailUI(view);
        // The convenience note row is hidden in every case; any fee is shown inline in the paid
        // amount instead.
        llConvenienceNoteLayout.setVisibility(View.GONE);
    }

    /**
     * Autopay has no single charge to report, so the amount, confirmation and message views are
     * hidden and a note is shown instead.
     */
    private void setAutoPaymentUI() {
        mPaymentMessageText.setVisibility(View.GONE);
        mAmountContainer.setVisibility(View.GONE);
        mConfirmLayout.setVisibility(View.GONE);
        mNoteText.setVisibility(View.VISIBLE);
        if (mAutoCardConvert) {
            mNoteText.setText(getString(R.string.payment_receview_convert_autopay_str));
        } else {
            mNoteText.setText(getString(R.string.payment_receview_autopay_str));
        }
    }

    private void setOneTimePaymentUI() {
        mPaymentMessageText.setVisibility(View.VISIBLE);
        mAmountContainer.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.VISIBLE);
        mNoteText.setVisibility(View.GONE);
    }

    /**
     * Picks one branch: for a bank account, autopay e-check success, one-time e-check success, or
     * failure; for a card, autopay card success, one-time card success, or failure. If isPayment
     * is true but no matching model is present, no branch runs and the layout stays as inflated.
     * Any exception is caught at the end, so views set before it keep their values.
     */
    private void setSuccessOrFailUI(View view) {
        try {
            // Card entries that carry an account type get the confirmation-number label; the
            // one-time card branch below replaces it with "Reference Number".
            if (mCard != null && mCard.getAccountType() != null) {
                mTVReference.setText(R.string.confirmation_number);
            }
            if (mIsBankAccount) {
                // Autopay e-check success needs both the autopay model and a true isPayment;
                // otherwise the one-time e-check model is tried next.
                if (mAutoECheckPayDetail != null && mAutoECheckPayDetail.getEcheckData() != null && isPayment) {
                    mPaymentSuccessLayout.setVisibility(View.VISIBLE);
                    mPaymentFailureLayout.setVisibility(View.GONE);
                    if (mPaymentAutoType) {
                        setTextForAutoPay(true);
                    } else {
                        // Prefixing "" turns the code into a String; a null code would show as
                        // "null".
                        String confirmID = "" + mECheckPaymentDetail.getPaymentResponseData().getPgAuthorizationCode();
                        mConfirmationText.setText(confirmID);
                        // Amount text is the dollar_sign string followed by the total as returned,
                        // with no formatting applied.
                        String amount = this.getString(R.string.dollar_sign) + mECheckPaymentDetail.getPaymentResponseData().getPgTotalAmount();
                        mPaidAmountText.setText(amount);
                        mPaymentDateText.setText(HotwireUtil.getTodayDate());
                        // Builds "<your_payment_of> <dollar_sign><total> <thankyou_payment_msg>"
                        // with single spaces between parts.
                        String msg = getString(R.string.your_payment_of) + " " + getString(R.string.dollar_sign) + mECheckPaymentDetail.getPaymentResponseData().getPgTotalAmount() + " " + getString(R.string.thankyou_payment_msg);
                        mPaymentMessageText.setText(msg);
                        setTextForOneTime(true);
                    }
                    // Customer id comes from the autopay e-check data in both the autopay and
                    // one-time cases of this branch.
                    String customerID = "" + mAutoECheckPayDetail.getEcheckData().getEbsCustomerId();
                    mCustomerIdText.setText(customerID);
                    mPaymentStatusImage.setImageResource(R.drawable.ic_billinginfo_billispaid);

                    if (sharedPreference.getEmail() != null) {
                        mMailText.setText(sharedPreference.getEmail());
                    }

                    // Method label is the full card name when a card type exists, else the account
                    // type, plus the account number's last four digits; for type "VI" and number
                    // "123456789" it reads "<ct_visa> (6789)".
                    if (mCard != null && mCard.getAccountType() != null) {
                        String cardNameWithDigits = mCard.getAccountType();
                        if (mCard.getCardType() != null) {
                            cardNameWithDigits = getFullCardType(mCard.getCardType());
                        }
                        // substring(length - 4) throws for numbers shorter than four characters;
                        // the outer catch absorbs it.
                        String cardDetails = cardNameWithDigits + " (" + mCard.getAccountNumber().substring(mCard.getAccountNumber().length() - 4) + ")";
                        mPaymentMethodText.setText(cardDetails);
                        mPaymentMethodText.setVisibility(View.VISIBLE);
                    }
                } else if (mECheckPaymentDetail != null && mECheckPaymentDetail.getPaymentResponseData() != null && isPayment) {
                    mPaymentSuccessLayout.setVisibility(View.VISIBLE);
                    mPaymentFailureLayout.setVisibility(View.GONE);
                    if (mPaymentAutoType) {
                        setTextForAutoPay(true);
                    } else {
                        String confirmID = "" + mECheckPaymentDetail.getPaymentResponseData().getPgAuthorizationCode();
                        mConfirmationText.setText(confirmID);
                        String amount = this.getString(R.string.dollar_sign) + mECheckPaymentDetail.getPaymentResponseData().getPgTotalAmount();
                        mPaidAmountText.setText(amount);
                        mPaymentDateText.setText(HotwireUtil.getTodayDate());
                        String msg = getString(R.string.your_payment_of) + " " + getString(R.string.dollar_sign) + mECheckPaymentDetail.getPaymentResponseData().getPgTotalAmount() + " " + getString(R.string.thankyou_payment_msg);
                        mPaymentMessageText.setText(msg);
                        setTextForOneTime(true);
                        // Label first uses the account type and is overwritten a few lines below
                        // with the full card name when the account type is set.
                        String cardDetails = mCard.getAccountType() + " (" + mCard.getAccountNumber().substring(mCard.getAccountNumber().length() - 4) + ")";
                        mPaymentMethodText.setText(cardDetails);

                        if (sharedPreference.getEmail() != null) {
                            mMailText.setText(sharedPreference.getEmail());
                        }
                    }
                    String customerID = "" + mECheckPaymentDetail.getPaymentResponseData().getEbsCustomerId();
                    mCustomerIdText.setText(customerID);
                    mPaymentStatusImage.setImageResource(R.drawable.ic_billinginfo_billispaid);

                    if (mCard != null && mCard.getAccountType() != null) {
                        String cardNameWithDigits = getFullCardType(mCard.getCardType());
                        String cardDetails = cardNameWithDigits + " (" + mCard.getAccountNumber().substring(mCard.getAccountNumber().length() - 4) + ")";
                        mPaymentMethodText.setText(cardDetails);
                    }

                    if (sharedPreference.getEmail() != null) {
                        mMailText.setText(sharedPreference.getEmail());
                    }
                } else if (!isPayment) {
                    mPaymentSuccessLayout.setVisibility(View.GONE);
                    mPaymentFailureLayout.setVisibility(View.VISIBLE);
                    mPaymentStatusImage.setImageResource(R.drawable.ic_exclamation);
                    mPaymentMessageText.setVisibility(View.GONE);
                    if (mPaymentAutoType) {
                        setTextForAutoPay(false);
                    } else {
                        setTextForOneTime(false);
                    }
                    // With isPayment false, onClick turns this button into a plain back action.
                    mBtnSubmit.setText(getString(R.string.go_back_str));
                }
            } else if (mAutoCardPayDetail != null && mAutoCardPayDetail.getPaycardInfoData() != null && isPayment) {
                mPaymentSuccessLayout.setVisibility(View.VISIBLE);
                mPaymentFailureLayout.setVisibility(View.GONE);
                // Only the autopay texts are set here; the one-time views keep their layout
                // defaults.
                if (mPaymentAutoType) {
                    setTextForAutoPay(true);
                }
                String customerID = "" + mAutoCardPayDetail.getPaycardInfoData()[0].getEbsCustomerId();
                mCustomerIdText.setText(customerID);
                mPaymentStatusImage.setImageResource(R.drawable.ic_billinginfo_billispaid);
                if (mCardLastDigit != null && mCard != null && mCard.getCardType() != null) {
                    String cardNameWithDigits = mCard.getCardType() + "(" + mCardLastDigit + ")";
                    // Shows the full card name and the last four of mCardLastDigit, e.g. "MC" with
                    // "5555444433332222" gives "<ct_master_card> (2222)".
                    String cardDetails = getFullCardType(mCard.getCardType()) + " (" + mCardLastDigit.substring(mCardLastDigit.length() - 4) + ")";
                    mPaymentMethodText.setText(cardDetails);
                }
                if (sharedPreference.getEmail() != null) {
                    mMailText.setText(sharedPreference.getEmail());
                }
            } else if (mPaymentDetail != null && mPaymentDetail.getPaymentResponseData() != null && isPayment) {
                mPaymentSuccessLayout.setVisibility(View.VISIBLE);
                mTVReference.setText("Reference Number");
                mPaymentFailureLayout.setVisibility(View.GONE);
                if (mPaymentAutoType) {
                    setTextForAutoPay(true);
                } else {
                    String confirmID = "" + mPaymentDetail.getPaymentResponseData().getHostRefNumber();
                    mConfirmationText.setText(confirmID);
                    String amount = this.getString(R.string.dollar_sign) + mPaymentDetail.getPaymentResponseData().getAmount();
                    try {
                        // Fee is appended only when the caller asked for it, pay cards are allowed
                        // ("1"), and the CARD_CONVENIENCE_FEE app key is non-empty and parses
                        // above zero; e.g. amount "50.00" and fee "2.5" give "<dollar_sign>50.00
                        // +<dollar_sign><formatted 2.5> <convenience_fee>".
                        if (isConvenienceFeeApplied && sharedPreference.getPayCardAllowed().equals("1") && !HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_FEE").isEmpty() && (Double.parseDouble(HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_FEE")) > 0) && mPaymentDetail != null) {
                            String convenienceFee = getString(R.string.dollar_sign) + HotwireUtil.formatNumber(Double.parseDouble(mPaymentDetail.getPaymentResponseData().getConvenienceFee())) + " " + getString(R.string.convenience_fee);
                            amount = amount + " +" + convenienceFee;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPaidAmountText.setText(amount);
                    mPaymentDateText.setText(HotwireUtil.getTodayDate());
                    // Thank-you message uses the base amount, without the convenience fee.
                    String msg = getString(R.string.your_payment_of) + " " + getString(R.string.dollar_sign) + mPaymentDetail.getPaymentResponseData().getAmount() + " " + getString(R.string.thankyou_payment_msg);
                    mPaymentMessageText.setText(msg);
                    setTextForOneTime(true);
                }
                String customerID = "" + mPaymentDetail.getPaymentResponseData().getEbsCustomerId();
                mCustomerIdText.setText(customerID);
                mPaymentStatusImage.setImageResource(R.drawable.ic_billinginfo_billispaid);
                if (mCardLastDigit != null && mCard != null && mCard.getCardType() != null) {
                    String cardNameWithDigits = mCard.getCardType() + "(" + mCardLastDigit + ")";
                    String cardDetails = getFullCardType(mCard.getCardType()) + " (" + mCardLastDigit.substring(mCardLastDigit.length() - 4) + ")";
                    mPaymentMethodText.setText(cardDetails);
                }
                if (sharedPreference.getEmail() != null) {
                    mMailText.setText(sharedPreference.getEmail());
                }
            } else if (!isPayment) {
                mPaymentSuccessLayout.setVisibility(View.GONE);
                mPaymentFailureLayout.setVisibility(View.VISIBLE);
                mPaymentStatusImage.setImageResource(R.drawable.ic_exclamation);
                mPaymentMessageText.setVisibility(View.GONE);
                isPaymentErrot = true;
                if (mPaymentAutoType) {
                    setTextForAutoPay(false);
                } else {
                    setTextForOneTime(false);
                }
                mBtnSubmit.setText(getString(R.string.go_back_str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps both short codes and full names to localized display names; anything else returns
     * mCard's card type, not the argument. cType must be non-null, because switching on a null
     * String throws NullPointerException.
     */
    private String getFullCardType(String cType) {
        switch (cType) {
            case "VI":
            case "Visa":
                return getString(R.string.ct_visa);

            case "MC":
            case "Master":
            case "MasterCard":
                return getString(R.string.ct_master_card);

            case "AX":
            case "American Express":
                return getString(R.string.ct_american_express);

            case "DI":
            case "Discover":
                return getString(R.string.ct_discover);

            default:
                return mCard.getCardType();
        }
    }

    /**
     * Success only swaps in the three autopay texts. Failure also builds a tappable support-number
     * line and a message naming the failed account or card.
     */
    private void setTextForAutoPay(boolean IsSuccess) {
        if (IsSuccess) {
            mPaymentTitle.setText(R.string.seUoCompl_str);
            mPaymentSubTitle.setText(R.string.thank_autopay_str);
            mConfirmationTextMessage.setText(R.string.autopay_confirm_str);
        } else {
            mPaymentTitle.setText(R.string.autopay_error_str);
            mPaymentSubTitle.setText(R.string.unable_sutopau_str);

            // Tapping the number opens a yes/cancel prompt with id mCallDialogListenerError; a
            // positive answer reaches onPositiveButtonClick, which opens the dialer.
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    hotwireUtil.createDialog(activity, mCallDialogListenerError, PaymentReceiveFragment.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {// override updateDrawState
                    super.updateDrawState(ds);
                    // Autopay failure underlines the number; the one-time variant leaves it
                    // without underline.
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
                }
            };
            // Builds "<you_should_str> <number>", with the first part forced black and the whole
            // number covered by the clickable span.
            String firstPartText = getString(R.string.you_should_str) + " ";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString newString = new SpannableString(firstPartText);
            newString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, firstPartText.length(), 0);
            stringBuilder.append(newString);
            SpannableString spannableString = new SpannableString(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));
            // The number is fetched again only to size the span; both calls use the same format
            // argument.
            spannableString.setSpan(clickableSpan, 0, hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE").length(), 0);

            stringBuilder.append(spannableString);
            mTestInst.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
            // transparent highlight hides the tap flash.
            mTestInst.setMovementMethod(LinkMovementMethod.getInstance());
            mTestInst.setHighlightColor(Color.TRANSPARENT);

            String failureMessage;
            // Bank failures show the account number's last four; card failures show mCardLastDigit
            // as passed in, without trimming it to four.
            if (mIsBankAccount)
                failureMessage = getString(R.string.weUnableAutoPay_str) + " " + mCard.getAccountType() + " " + getString(R.string.account_ending_str) + " " + mCard.getAccountNumber().substring(mCard.getAccountNumber().length() - 4);
            else
                failureMessage = getString(R.string.weUnableAutoPay_str) + " " + getFullCardType(mCard.getCardType()) + " " + getString(R.string.card_end_str) + " " + mCardLastDigit;
            mFailureText.setText(failureMessage);
            // Server error text from the arguments; it is null when the key was absent.
            mResponseErrorMsg.setText(mErrorMessage);
        }
    }

    /**
     * Same structure as setTextForAutoPay but with one-time wording; the failure text includes the
     * attempted amount, e.g. pay amount "30" on a "Checking" account ending 4321 gives
     * "<We_are_unablestr> <dollar_sign>30 <with_your_str> Checking <account_ending_str> 4321".
     */
    private void setTextForOneTime(boolean IsSuccess) {
        if (IsSuccess) {
            mPaymentTitle.setText(getString(R.string.payment_received));
            mPaymentSubTitle.setText(getString(R.string.thank_payment_str));
            mConfirmationTextMessage.setText(getString(R.string.payment_confirm_str));
        } else {
            mPaymentTitle.setText(R.string.payment_receive_str);
            mPaymentSubTitle.setText(R.string.unable_toprocess_str);

            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    hotwireUtil.createDialog(activity, mCallDialogListenerError, PaymentReceiveFragment.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {// override updateDrawState
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
                }
            };
            String firstPartText = getString(R.string.you_should_str) + " ";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString newString = new SpannableString(firstPartText);
            newString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, firstPartText.length(), 0);
            stringBuilder.append(newString);
            SpannableString spannableString = new SpannableString(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));
            spannableString.setSpan(clickableSpan, 0, hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE").length(), 0);
            stringBuilder.append(spannableString);
            mTestInst.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            mTestInst.setMovementMethod(LinkMovementMethod.getInstance());
            mTestInst.setHighlightColor(Color.TRANSPARENT);

            String failureMessage;
            if (mIsBankAccount)
                failureMessage = getString(R.string.We_are_unablestr) + " " + getString(R.string.dollar_sign) + mCard.getPayAmount() + " " + getString(R.string.with_your_str) + " " + mCard.getAccountType() + " " + getString(R.string.account_ending_str) + " " + mCard.getAccountNumber().substring(mCard.getAccountNumber().length() - 4);
            else
                failureMessage = getString(R.string.We_are_unablestr) + " " + getString(R.string.dollar_sign) + mCard.getPayAmount() + " " + getString(R.string.with_your_str) + " " + getFullCardType(mCard.getCardType()) + " " + getString(R.string.card_end_str) + " " + mCardLastDigit;
            mFailureText.setText(failureMessage);
            mResponseErrorMsg.setText(mErrorMessage);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.payment_sharing, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing before re-inflating keeps exactly one copy of the share item each time the menu
        // is prepared, even though onCreateOptionsMenu already inflated it.
        menu.clear();
        activity.getMenuInflater().inflate(R.menu.payment_sharing, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_share) {
            shareFile();
        }
        // The share item is handled here, yet the call still falls through to super and returns
        // its result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends an ACTION_SEND intent typed "text/html" with a fixed text extra through a system
     * chooser titled with txt_share_using.
     */
    private void shareFile() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/html");
        String filePath = "mPdf";
        shareIntent.putExtra(Intent.EXTRA_TEXT, filePath);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_share_using)));
    }

    /**
     * After success: bank autopay marks autopay and auto-debit active and finishes; bank one-time
     * offers e-check autopay (id 6); card autopay marks autopay and card autopay active and
     * finishes; new-card one-time offers card autopay (id 5); stored-card one-time offers
     * conversion (id 9) when allowed, else finishes. After failure it pops the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                try {
                    if (isPayment) {
                        if (mIsBankAccount) {
                            if (mPaymentAutoType) {
                                // Preference values are stored as the string "1", matching the "1"
                                // checks used for the allowance flags elsewhere in this class.
                                sharedPreference.setAutoPayActive("1");
                                sharedPreference.setAutoDebitActive("1");
                                moveToBillingInfoFragment();
                            } else {
                                convertCardAutoPayInformation(mAutoPayECheckSetup);
                            }

                        } else {
                            if (mPaymentAutoType) {
                                sharedPreference.setAutoPayActive("1");
                                sharedPreference.setAutoPayCardActive("1");
                                moveToBillingInfoFragment();
                            } else {
                                if (!mIsStoredCard)
                                    convertCardAutoPayInformation(mAutoPaySetup);
                                else {
                                    // Whether conversion is offered depends on
                                    // HotwireUtil.checkIsAutoPayAllowed; when it isn't, the screen
                                    // simply closes.
                                    if (HotwireUtil.checkIsAutoPayAllowed())
                                        convertCardAutoPayInformation(CARD_AUTOPAY_CONVERT_REQUEST_ID);
                                    else
                                        moveToBillingInfoFragment();
                                }
                            }
                        }
                    } else {
                        // Failure returns to the previous fragment so the user can retry.
                        getFragmentManager().popBackStack();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Picks a label and the last four digits by request id, then shows a yes/not-now prompt only
     * when the matching allowance preference is "1", otherwise finishes. E.g. id 5 with digits
     * "1234567812345678" gives "<txt_setup_autopayment_message> card <card_end_str>
     * 5678<txt_question_mark>".
     */
    private void convertCardAutoPayInformation(int requestID) {
        try {
            String cardToUse = "";
            String cardMessage = "";
            if (mCard != null) {
                if (requestID == mAutoPayECheckSetup) {
                    cardMessage = mCard.getAccountNumber().substring(mCard.getAccountNumber().length() - 4);
                    cardToUse = "bank account";
                } else if (requestID == mAutoPaySetup) {
                    // Without digits or a card type, cardToUse stays empty, no condition below
                    // matches, and the screen finishes without prompting.
                    if (mCardLastDigit != null && mCard.getCardType() != null) {
                        cardToUse = "card";
                        cardMessage = mCardLastDigit.substring(mCardLastDigit.length() - 4);
                    }
                } else if (requestID == CARD_AUTOPAY_CONVERT_REQUEST_ID) {
                    cardToUse = "stored card";
                    cardMessage = mCardLastDigit.substring(mCardLastDigit.length() - 4);
                }
            }
            // Both card kinds depend on the auto-pay-card allowance; the bank account depends on
            // the auto-debit allowance.
            if ((cardToUse.equalsIgnoreCase("card") || cardToUse.equalsIgnoreCase("stored card")) && sharedPreference.getAutoPayCardAllowed().equals("1")) {
                String mHeading = activity.getString(R.string.txt_setup_autopayment_message) + " " + cardToUse + " " + activity.getString(R.string.card_end_str) + " " + cardMessage + getString(R.string.txt_question_mark);
                // The prompt reuses requestID as its dialog id, so the answer arrives in
                // onPositiveButtonClick or onNegativeButtonClick with the same id.
                mDialog = hotwireUtil.createDialog(activity, requestID, this, activity.getString(R.string.txt_setup_autopayment), mHeading, R.string.yes, R.string.not_now, true);
                mDialog.show();
            } else if (cardToUse.equalsIgnoreCase("bank account") && sharedPreference.getAutoDebitAllowed().equals("1")) {
                String mHeading = activity.getString(R.string.txt_setup_autopayment_message) + " " + cardToUse + " " + activity.getString(R.string.card_end_str) + " " + cardMessage + getString(R.string.txt_question_mark);
                mDialog = hotwireUtil.createDialog(activity, requestID, this, activity.getString(R.string.txt_setup_autopayment), mHeading, R.string.yes, R.string.not_now, true);
                mDialog.show();
            } else {
                moveToBillingInfoFragment();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the application-wide flag before finishing the host activity; this method itself opens
     * no screen.
     */
    private void moveToBillingInfoFragment() {
        HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
        activity.finish();

    }

    /**
     * Routes prompt answers by id: 1 stores the card, possibly after choosing one to replace; 5
     * and 9 open autopay review for a new or converted card; 6 opens bank autopay review; 4 opens
     * the dialer; 2 closes the screen.
     */
    @Override
    public void onPositiveButtonClick(int caller_id) {
        if (caller_id == mSaveCardDialogListener) {
            // Only the save-card prompt is dismissed explicitly here, through the mDialog
            // reference.
            mDialog.dismiss();
            // With two or more stored cards, a card that isn't already among them needs one to be
            // replaced. E.g. stored cards ending 1111 and 2222 with a new card ending 3333 open
            // the replacement list, while a new card ending 1111 of the same type saves directly.
            if (storedCardList != null && storedCardList.size() >= 2) {
                if (!isCardAlreadyStored())
                    createCustomDialog(activity, DIALOG_ID_STORED_CARD_LIST, this, activity.getString(R.string.txt_select_card_to_replace), false, activity.getString(R.string.txt_card_replace_message), activity.getString(R.string.txt_select), activity.getString(R.string.cancel), true);
                else
                    saveInformation();
            } else
                saveInformation();
        } else if (caller_id == mAutoPaySetup) {
            callServiceAutoPaySetup(false);
        } else if (caller_id == CARD_AUTOPAY_CONVERT_REQUEST_ID) {
            callServiceAutoPaySetup(true);
        } else if (caller_id == mAutoPayECheckSetup) {
            moveToNextScreenBankPayment();
        } else if (caller_id == mCallDialogListenerError) {
            hotwireUtil.openDialer(activity);
        } else if (caller_id == mSaveCardDialogListenerError) {
            moveToBillingInfoFragment();
        }
    }

    /**
     * Answers from the custom stored-card dialog and the remove-error dialog, which pass the
     * dialog itself so it can be dismissed here.
     */
    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface currentDialog) {
        switch (dialogId) {
            case DIALOG_ID_STORED_CARD_LIST:
                // If no card has been selected, Select leaves the dialog open and does nothing.
                if (selectedCardToRemove != null) {
                    currentDialog.dismiss();
                    removeCard();
                }
                break;
            // After a failed removal, acknowledging the error closes the screen without storing
            // the new card.
            case DIALOG_ID_REMOVE_STORED_CARD_ERROR:
                currentDialog.dismiss();
                moveToBillingInfoFragment();
                break;
        }
    }

    /**
     * Cancelling the replacement list closes the screen without storing anything; other ids are
     * ignored here.
     */
    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface currentDialog) {
        switch (dialogId) {
            case DIALOG_ID_STORED_CARD_LIST:
                currentDialog.dismiss();
                moveToBillingInfoFragment();
                break;
        }
    }


    /**
     * Builds a PaymentCard from the selected stored card, with pay amount "-0.0" and not
     * recurring, and sends it as a DELETE. Success comes back to onSuccess under
     * REMOVE__STORED_CARD_REQUEST, which then stores the current card, so removal always comes
     * before saving.
     */
    private void removeCard() {
        // Clears the card object held on the application singleton before the removal request is
        // sent.
        HotwireApplication.getInstance().paymentCardObj = null;
        PaymentCard mPaymentCard = new PaymentCard();
        mPaymentCard.setPayAmount("-0.0");
        mPaymentCard.setCardType(selectedCardToRemove.getCardName());
        mPaymentCard.setBillingAddress(selectedCardToRemove.getCardBillAddress());
        mPaymentCard.setCcvCode(selectedCardToRemove.getEpiCvn());
        mPaymentCard.setCardHolderName(selectedCardToRemove.getCardHolderName());
        mPaymentCard.setCardNumber(selectedCardToRemove.getCreditCardNumber());
        mPaymentCard.setExpirationDate(selectedCardToRemove.getCreditCardExpiration());
        mPaymentCard.setBillingZipCode(selectedCardToRemove.getCardBillPostCode());
        mPaymentCard.setCreditCardType(selectedCardToRemove.getCreditCardType());
        mPaymentCard.setRecurringCard(false);
        // The progress dialog stays up until onSuccess, onError or onNOInternet hides it.
        showProgressDialog();
        JSONObject requestObj = JsonRequests.RemovingCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
        new HotwireNetworkRequest(Request.Method.DELETE, activity, REMOVE_CARD, requestObj, REMOVE__STORED_CARD_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();

    }

    /**
     * Treats a card as already stored when a stored entry has the same last four digits and a card
     * name equal to mCard's type, ignoring case. A null or empty list, or a null mCard, gives
     * false.
     */
    private boolean isCardAlreadyStored() {
        if (storedCardList != null && storedCardList.size() > 0 && mCard != null) {
            String inputLastDigits = hotwireUtil.getStringFromLast(mCard.getCardNumber(), 4);
            for (GetCostomerCardsResponse.PaycardInfoDatum cardData : storedCardList) {
                String storedCardLastDigits = hotwireUtil.getStringFromLast(cardData.getCreditCardNumber(), 4);
                if (storedCardLastDigits != null && storedCardLastDigits.equals(inputLastDigits) && mCard.getCardType() != null && mCard.getCardType().equalsIgnoreCase(cardData.getCardName()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Builds a non-cancelable dialog listing storedCardList. Yes and No hand caller_id and the
     * dialog to the listener, which must dismiss it. Width is 6/7 of the screen, multiplied before
     * dividing, so 1080 px gives 6480 / 7 = 925 rather than 924.
     */
    public void createCustomDialog(Context context, final int caller_id, final DialogButtonClickListener buttonClickListener, String title, boolean hideTitle, String message, String yes, String no, boolean shouldShowNo) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_layout_custom);
        // When hideTitle is true, the title view keeps whatever text the layout defines.
        if (!hideTitle)
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        TextView tYes = dialog.findViewById(R.id.dialog_yes);
        tYes.setText(yes);
        tYes.setOnClickListener(v -> buttonClickListener.onPositiveButtonClick(caller_id, dialog));
        // Without shouldShowNo, the No view keeps its layout text and gets no click listener.
        if (shouldShowNo) {
            TextView tNo = dialog.findViewById(R.id.dialog_no);
            tNo.setText(no);
            tNo.setOnClickListener(v -> buttonClickListener.onNegativeButtonClick(caller_id, dialog));
        }
        RecyclerView storedCardListRecyclerView = dialog.findViewById(R.id.recycler_view_stored_cards);
        storedCardListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        storedCardListRecyclerView.addItemDecoration(new DividerItemDecoration(storedCardListRecyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter gets the same list and reports taps through onStoredCardSelect, which
        // records the card to remove.
        StoredCardListAdapter storedCardListAdapter = new StoredCardListAdapter(storedCardList, context);
        storedCardListAdapter.setOnStoredCardSelectListener(this);
        storedCardListRecyclerView.setAdapter(storedCardListAdapter);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(6 * screenWidth / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Declining new-card autopay (id 5) offers to store the card when it isn't a stored card and
     * storing is allowed; any other decline, including declining to store, closes the screen.
     */
    @Override
    public void onNegativeButtonClick(int caller_id) {
        if (caller_id == mAutoPaySetup) {
            if (!mIsStoredCard && HotwireUtil.checkIsStoredMethodAllowed()) {
                openSaveInformation(mCardLastDigit);
            } else
                moveToBillingInfoFragment();
        } else
            moveToBillingInfoFragment();
    }

    /**
     * The card name is the raw card type, except "Master", which becomes the full display name
     * plus " card"; the digits are cut to their last four. A null digits argument appears as
     * "null" in the message.
     */
    private void openSaveInformation(String digits) {
        String cardName = "";
        String accountLastDigits = digits;
        if (mCard != null) {
            if (getFullCardType(mCard.getCardType()) != null) {
                cardName = mCard.getCardType();
            }
            if (cardName.equalsIgnoreCase("Master")) {
                cardName = getFullCardType(mCard.getCardType()) + " card";
            }
        }
        if (accountLastDigits != null) {
            accountLastDigits = hotwireUtil.getStringFromLast(accountLastDigits, 4);
        }
        String message = this.getString(R.string.would_you_str) + " " + cardName + " " + getString(R.string.card_end_str) + " " + accountLastDigits + " " + getString(R.string.for_making_str);
        // Prompt id 1 routes a yes back to onPositiveButtonClick, which checks the stored card
        // limit before saving.
        mDialog = hotwireUtil.createDialog(activity, mSaveCardDialogListener, this, activity.getString(R.string.storeCard_str), message, R.string.yes, R.string.no, true);
        mDialog.show();
    }

    /**
     * POSTs the current card for storage with id 3; success closes the screen, and an error shows
     * an alert whose OK (id 2) also closes it.
     */
    private void saveInformation() {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.storeCreditCardDetailsOneTime(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mCard);
        new HotwireNetworkRequest(Request.Method.POST, activity, BILLING_PAYMENT_STORE_CARD, jsonObject, mSaveFCardWapApiListener, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Opens ReviewAutoPayFragment with the card and statement list; the convert flag is added only
     * for stored cards, so a new card's bundle lacks the key.
     */
    private void callServiceAutoPaySetup(boolean isStoredCard) {
        Fragment nextScreen;
        String title;
        nextScreen = new ReviewAutoPayFragment();
        title = activity.getString(R.string.auto_pay_setup);
        Bundle bundle = new Bundle();
        bundle.putParcelable("card_Detail", mCard);
        bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
        if(isStoredCard)
            bundle.putBoolean("convert_autopay", true);
        nextScreen.setArguments(bundle);
        fragmentChangeListener.onFragmentChange(nextScreen, false, title);
    }

    /**
     * Bank variant of the autopay review: passes the billing address, the account as
     * "account_Detail", a "fromAutoPay" marker and the statement list.
     */
    private void moveToNextScreenBankPayment() {
        try {
            Bundle loginData = new Bundle();

            Fragment nextScreen = new ReviewAutoPayFragment();
            String title = activity.getString(R.string.auto_pay_setup);
            loginData.putSerializable("billing_address", mAccountHolderAddress);
            loginData.putParcelable("account_Detail", mCard);
            loginData.putSerializable("fromAutoPay", "fromAutoPay");
            loginData.putSerializable("billing_StatementList", mGetBillingStatementList);
            nextScreen.setArguments(loginData);
            fragmentChangeListener.onFragmentChange(nextScreen, true, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Responses arrive through the overload that carries a request id; this one does nothing.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    /**
     * Hides progress first, then routes by request id. A store-card response whose success field
     * is "true" (any case) closes the screen; any other value leaves the user here. A removal
     * response goes straight on to store the new card, without reading its success field.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        try {
            hideProgressDialog();
            if (requestId == mSaveFCardWapApiListener) {
                if (jsonObject.getSuccess().equalsIgnoreCase("true")) {
                    if (requestId == mSaveFCardWapApiListener) {
                        moveToBillingInfoFragment();
                    } else if (requestId == 8) {
                        if (((AutopaymentSuccessEcheck) jsonObject).getData() != null) {
                            sharedPreference.setAutoPayActive("1");
                            sharedPreference.setAutoDebitActive("1");
                            AutopaymentSuccessEcheck.EcheckData eCheckData = ((AutopaymentSuccessEcheck) jsonObject).getData().getEcheckData();
                            openAutoPaymentSuccess(eCheckData.getAcctType() + "(" + eCheckData.getBankAccountNumber().substring(eCheckData.getBankAccountNumber().length() - 4) + ")");
                            addFabricEvent(jsonObject.getMessage(), "bank account");
                        }
                    } else if (requestId == 7 || requestId == 9) {
                        if (((AutopaymentSuccessCard) jsonObject).getData() != null) {
                            sharedPreference.setAutoPayActive("1");
                            sharedPreference.setAutoPayCardActive("1");
                            AutopaymentSuccessCard.Data cardData = ((AutopaymentSuccessCard) jsonObject).getData();
                            if (cardData != null) {
                                AutopaymentSuccessCard.PaycardInfoData paycardInfoData = cardData.getPaycardInfoData()[0];
                                openAutoPaymentSuccess(paycardInfoData.getCardName() + "(" + paycardInfoData.getCreditCardNumber().substring(paycardInfoData.getCreditCardNumber().length() - 4) + ")");
                            }
                            addFabricEvent(jsonObject.getMessage(), "card");
                        }
                    }
                }
            } else if (requestId == REMOVE__STORED_CARD_REQUEST) {
                saveInformation();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a "Billing_Auto_Pay_Started" custom event with the user name, payment type and server
     * message.
     */
    private void addFabricEvent(String message, String Type) {
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("success", "true");
        eventAttributes.put("Username", sharedPreference.getUserName());
        eventAttributes.put("Type", Type);
        eventAttributes.put("messageKey", message);
        FabricIOUtils.logCustomEvent(activity, "Billing_Auto_Pay_Started", eventAttributes);

    }

    /**
     * Opens AutoSetupSuccessFragment with the method label and mIsStoredCard under
     * "payment_type_auto_or_onetime", stored as a boolean.
     */
    private void openAutoPaymentSuccess(String autopayMethod) {
        try {
            boolean payType = mIsStoredCard;
            Fragment nextScreen = new AutoSetupSuccessFragment();
            String title = activity.getString(R.string.auto_pay_setup);
            Bundle bundle = new Bundle();
            bundle.putString("payment_method", autopayMethod);
            bundle.putBoolean("payment_type_auto_or_onetime", payType);
            nextScreen.setArguments(bundle);
            fragmentChangeListener.onFragmentChange(nextScreen, true, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A store-card failure shows a single-button alert (id 2) whose OK closes the screen. A
     * removal failure uses the other dialog helper with id 78, whose positive answer reaches the
     * two-argument onPositiveButtonClick. For any other id, only the progress dialog is hidden.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        try {
            hideProgressDialog();
            if (requestId == mSaveFCardWapApiListener) {
                Dialog alert = hotwireUtil.createDialog(activity, mSaveCardDialogListenerError, this, activity.getString(R.string.alert), errorResponse.getMessage(getContext()), R.string.ok, 0, false);
                alert.show();
            } else if (requestId == REMOVE__STORED_CARD_REQUEST) {
                AlertDialog alert = hotwireUtil.createDialogNew(activity, DIALOG_ID_REMOVE_STORED_CARD_ERROR, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, R.string.cancel, false);
                alert.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the progress dialog, so the user stays on this screen and can try again.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onStoredCardSelect(GetCostomerCardsResponse.PaycardInfoDatum selectedCard) {
        // Only the latest tap is kept; it is read when Select is pressed in the replacement
        // dialog.
        selectedCardToRemove = selectedCard;
    }
}
