/*
 * Lets the user choose how much to pay on a bill and how to pay it, then opens the next screen
 * with that amount. The choices are the full amount due, the past due amount or a custom amount,
 * paid by a new card, a bank account or a stored card. onCreateView reads the billing data from
 * the arguments. initViews turns that data into labels and fills the amount fields
 * (mTotalAmountToPay, mTotalPastDueAmount, mDueAmmountValue) through getPayableAmount and
 * setDueDate, and the flow check may fetch stored cards, whose response fills the card list. Every
 * payment tap first passes allMaxMinAmountControl, which clamps a custom amount. Confirmation
 * dialogs then route through onPositiveButtonClick to addCreditCard, bankAccountPaymentProcess or
 * savedCard, and one shared mLastClickTime debounces all of these taps.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.paybill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.StoredCardsListAdapter;
import com.cyvafen.fision.custom_views.InputFilterDecimal;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.StoredCardItemClick;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse.PaycardInfoDatum;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The fragment is its own listener for clicks, the network response, stored-card taps, both dialog
 * callback styles, text changes on the custom amount field and its keyboard Done action.
 */
public class PaymentOptionFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, StoredCardItemClick, DialogButtonListener, TextWatcher, DialogButtonClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "PaymentOptionFragment";
    /**
     * Minimum gap in milliseconds between two handled taps, measured against mLastClickTime in
     * onClick and onSelectedCard.
     */
    private static final long CLICK_TIME_INTERVAL = 500L;

    /**
     * The fully qualified class name, used as the log tag when the flow name is logged in
     * setUpBillingControlFlag.
     */
    public final static String IDENTIFIER = PaymentOptionFragment.class.getName();
    /**
     * Request code passed to HotwireNetworkRequest for the stored-card call; onSuccess and onError
     * compare against it to tell that response apart.
     */
    private final int GETCARDLISTREQURSTID = 1;
    /**
     * Caller id of the dialog that rejects a stored AX card; onPositiveButtonClick(int,
     * DialogInterface) dismisses only this dialog.
     */
    private final int DIALOG_ID_SETUP_AUTOPAYMENT_WITH_STORED_AMAX_CARD = 24;

    LinearLayout mLL_other_amount;
    RadioButton mRBCustomValue;
    TextView dollerTv;
    private TextView mMinPaymentInstruction;
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    /**
     * The custom amount field; it holds "0.00" and stays disabled until the custom radio button is
     * picked.
     */
    private EditText mPayAmmountTv;
    /**
     * Amount due as a number, set only in setDueDate; allMaxMinAmountControl checks it for null
     * before clamping a typed amount.
     */
    private Double mDueAmmountValue;
    /**
     * Amount due as a string with at least two fraction digits, built in getPayableAmount and
     * parsed again when the full amount is paid.
     */
    private String mTotalAmountToPay;
    private ImageView mPastDueImage;
    private TextView mDueText;
    private TextView mDueUpText;
    /**
     * Past due amount as a two-decimal string, written first with "%.2f" and then replaced in the
     * past due branch of setDueDate.
     */
    private String mTotalPastDueAmount;
    /**
     * Stored cards from the last card-list response; null if none arrived, and handed on to
     * AddPaymentDetailsFragment as "stored_card_list".
     */
    private List<PaycardInfoDatum> paycardInfoData;
    private RecyclerView mRvStoredCardList;
    private RadioButton mRBTotalAmount;
    private RadioButton mRBTotalDue;
    /**
     * Starts at construction time, so a tap within 500 ms of the fragment being created is ignored
     * as a double click.
     */
    private long mLastClickTime = System.currentTimeMillis();
    TextView decimalTv;
    private TextView tvMaxMinInstruction;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billing_choose_payment_method, container, false);
        try {

            // The cast sits inside the try, so a wrong argument type is printed and leaves the
            // billing data null; initViews then skips all amount setup.
            if (getArguments() != null) {

                mGetBillingStatementList = (GetBillingAddressDateWise.Data) getArguments().getSerializable("billing_StatementList");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Billing data must be read before initViews, which derives every amount and label from
        // it.
        initViews(view);
        setUpBillingControlFlag(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().LogD(TAG, "onResume");
    }

    /**
     * Only the three pay-bill flow names below change anything; a missing key or any other flow
     * leaves both payment layouts visible and fetches no stored cards.
     */
    private void setUpBillingControlFlag(View view) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("SCREEN_FLOW_NAME")) {
            Logger.getInstance().LogV(IDENTIFIER, "Flow Name : " + getArguments().getString("SCREEN_FLOW_NAME"));
            switch (Objects.requireNonNull(args.getString("SCREEN_FLOW_NAME"))) {

                case "PayBillNowBilling":
                case "PayBillAccount":
                case "AutoPaySetup":
                    // Card payment needs the pay-card preference to be exactly "1"; stored cards
                    // are then fetched only if HotwireUtil also allows stored methods.
                    if (sharedPreference.getPayCardAllowed().equals("1")) {
                        if (HotwireUtil.checkIsStoredMethodAllowed())
                            getStoredCardList();
                    } else {
                        // With cards not allowed, the card layout is hidden and its heading is
                        // recoloured with total_due_bg so the option reads as unavailable.
                        view.findViewById(R.id.credit_debit_payment_layout_id).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tv_credit_debit_payment)).setTextColor(ContextCompat.getColor(activity, R.color.total_due_bg));
                    }
                    // The bank account option is checked in each of the three flows, apart from
                    // the card decision.
                    setShowHideBankAccount(view);
                    break;


            }
        }
    }


    /**
     * Hides the card layout and recolours its heading unless the auto-pay card preference is "1";
     * with "1" the views are left as they are.
     */
    private void setShowHideCreditCard(View view) {
        if (sharedPreference.getAutoPayCardAllowed().equals("1")) {

        } else {
            view.findViewById(R.id.credit_debit_payment_layout_id).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_credit_debit_payment)).setTextColor(ContextCompat.getColor(activity, R.color.total_due_bg));
        }
    }

    /**
     * Same pattern for bank payment, keyed on the e-check preference being "1".
     */
    private void setShowHideBankAccount(View view) {
        if (sharedPreference.getECheckAllowed().equals("1")) {

        } else {
            view.findViewById(R.id.bank_account_payment_layout_id).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_bank_account_payment_layout)).setTextColor(ContextCompat.getColor(activity, R.color.total_due_bg));
        }
    }


    /**
     * Binds the views, wires the listeners, fills the amount labels from the billing data, then
     * sets which amount options are visible.
     */
    @SuppressLint("SetTextI18n")
    private void initViews(View view) {
        LinearLayout mCreditDebitCard = view.findViewById(R.id.credit_debit_payment_layout_id);
        LinearLayout mLLConvenienceNote = view.findViewById(R.id.ll_convenience_note);
        TextView convenienceNoteWsTxt = view.findViewById(R.id.tv_convenience_note);
        LinearLayout mBankAccountPayment = view.findViewById(R.id.bank_account_payment_layout_id);
        // Both payment layouts and all three radio buttons report to onClick, which tells them
        // apart by view id.
        mBankAccountPayment.setOnClickListener(this);
        dollerTv = view.findViewById(R.id.amount_dollar);

        mRBTotalAmount = view.findViewById(R.id.rb_total_value);
        mRBTotalDue = view.findViewById(R.id.rb_total_past_due);
        mRBCustomValue = view.findViewById(R.id.rb_custom_value);
        mLL_other_amount = view.findViewById(R.id.ll_other_amount);
        RadioGroup radioGroup = view.findViewById(R.id.rb_group);
        mRBCustomValue.setOnClickListener(this);
        mRBTotalAmount.setOnClickListener(this);
        mRBTotalDue.setOnClickListener(this);

        decimalTv = view.findViewById(R.id.decimalText);
        mPastDueImage = view.findViewById(R.id.past_due_icon);
        mDueText = view.findViewById(R.id.dueDate);
        mPayAmmountTv = view.findViewById(R.id.tv_pay_ammount_id);
        mDueUpText = view.findViewById(R.id.dueDate_title);
        tvMaxMinInstruction = view.findViewById(R.id.tvMaxMinInstruction);
        mMinPaymentInstruction = view.findViewById(R.id.minPaymentInstrauction);
        mRvStoredCardList = view.findViewById(R.id.rv_store_card_list);
        mRvStoredCardList.setLayoutManager(new LinearLayoutManager(activity));
        mRvStoredCardList.setItemAnimator(new DefaultItemAnimator());

        TextView mTitleTv = view.findViewById(R.id.tv_title);
        TextView mSecondaryTextTv = view.findViewById(R.id.tv_secondry_text);
        LinearLayout mChooseMethodSecondaryRowLL = view.findViewById(R.id.row_container);
        ImageView mLeftImageIV = view.findViewById(R.id.img_left_icon);
        mChooseMethodSecondaryRowLL.setVisibility(View.GONE);
        mCreditDebitCard.setOnClickListener(this);
        mPayAmmountTv.addTextChangedListener(this);
        mPayAmmountTv.setOnEditorActionListener(this);

        // InputFilterDecimal restricts what can be typed into the custom amount;
        // allMaxMinAmountControl still clamps the value afterwards.
        mPayAmmountTv.setFilters(new InputFilter[]{new InputFilterDecimal(9, 2)});
        try {
            // Without an amount due the labels keep their layout defaults and mDueAmmountValue
            // stays null.
            if (mGetBillingStatementList != null && mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().getAccountAmountDue() != null) {
                if (mGetBillingStatementList.getStatementData().getAccountAmountDue().contains(".")) {

                } else {
                    // An amount without a dot gets ".00" appended, e.g. "45" becomes "45.00", so
                    // the split in getPayableAmount always has a fraction part; the change is made
                    // on the shared billing object that is later passed to the next screens.
                    mGetBillingStatementList.getStatementData().setAccountAmountDue(mGetBillingStatementList.getStatementData().getAccountAmountDue() + ".00");
                }

                // A missing past due amount counts as zero.
                String pastDue = mGetBillingStatementList.getStatementData().getAccountPastAmountDue() == null ? "0.00" : mGetBillingStatementList.getStatementData().getAccountPastAmountDue();
                double pastDueAmount = Double.parseDouble(pastDue);
                // getPayableAmount is called three times here; each call re-fills the amount
                // labels and re-runs setDueDate, so the visibility branches below override what
                // setDueDate set for the past due button.
                Log.e(TAG, "totalAmount: " + getPayableAmount() + " pastDue: " + pastDueAmount + " minAmount: " + Double.parseDouble(sharedPreference.getMinAmmount()));
                mPayAmmountTv.setText(getPayableAmount());
                double totalAmount = Double.parseDouble(getPayableAmount());


                // below the minimum amount the past due and custom amount options are hidden
                if (totalAmount < Double.parseDouble(sharedPreference.getMinAmmount()) && pastDueAmount < Double.parseDouble(sharedPreference.getMinAmmount())) {

                    // With a minimum of 5.00, a total of 3.00 and no past due, only the full
                    // amount remains, since neither past due nor a custom amount could reach the
                    // minimum.
                    mRBTotalDue.setVisibility(View.GONE);
                    mRBCustomValue.setVisibility(View.GONE);
                    mLL_other_amount.setVisibility(View.GONE);

                } else if (totalAmount >= Double.parseDouble(sharedPreference.getMinAmmount()) && pastDueAmount < Double.parseDouble(sharedPreference.getMinAmmount())) {
                    // With a minimum of 5.00, a total of 80.00 and no past due, the custom amount
                    // stays and only the past due option is hidden.
                    mRBTotalDue.setVisibility(View.GONE);
                } else {
                    // Reached when the past due amount reaches the minimum, including the case
                    // where the total is below it.
                    mRBTotalDue.setVisibility(View.VISIBLE);
                    mRBCustomValue.setVisibility(View.VISIBLE);
                    mLL_other_amount.setVisibility(View.VISIBLE);
                }

                // The custom field is reset to zero after the total is parsed; it only gets a real
                // value once the custom option is picked.
                mPayAmmountTv.setText("0.00");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The card convenience-fee note depends on whether card payment is allowed and is keyed by
        // "CARD_CONVENIENCE_PAY_BILL".
        HotwireUtil.convenienceNote(mLLConvenienceNote, convenienceNoteWsTxt, activity, sharedPreference.getPayCardAllowed().equals("1"), "CARD_CONVENIENCE_PAY_BILL");

        HotwireUtil.displayAMEXCutoffNote(view.findViewById(R.id.tv_amex_note));

        // Starts with the custom field disabled and the keyboard hidden, matching a radio choice
        // other than custom.
        removeFocusFromCustomValueEditField();
    }

    /**
     * Builds the payable amount string and, as side effects, fills the dollar and cents labels,
     * mTotalAmountToPay, the full-amount radio label and the due messages through setDueDate.
     */
    private String getPayableAmount() {
        String value = "";

        try {
            String amount = mGetBillingStatementList.getStatementData().getAccountAmountDue();
            // For example "120.5" splits into "120" and "5"; the dollar label gets "120" formatted
            // as US currency and the cents label gets "50".
            String[] final_amount = amount.split("\\.");
            dollerTv.setText(hotwireUtil.formatCurrencyToUS(final_amount[0]));

            // A one-digit fraction is padded with a zero, while longer fractions are kept as they
            // are, e.g. "10.125" stays "10.125".
            if (final_amount[1].length() == 1) {
                decimalTv.setText(final_amount[1] + String.valueOf(0));
            } else {
                decimalTv.setText(final_amount[1]);
            }
            // setDueDate runs on each call, so it repeats whenever this method is called again.
            setDueDate();

            StringBuilder vaL = new StringBuilder(final_amount[0]).append(".").append(final_amount[1].length() == 1 ? final_amount[1] + String.valueOf(0) : final_amount[1]);
            // For "120.5" this stores "120.50", the same string the method returns.
            mTotalAmountToPay = vaL.toString();
            mRBTotalAmount.setText(getString(R.string.total_amount) + vaL.toString());

            value = new StringBuilder(final_amount[0]).append(".").append(final_amount[1].length() == 1 ? final_amount[1] + String.valueOf(0) : final_amount[1]).toString();
        } catch (Exception e) {
            // Any failure, such as null data or an amount without a dot, returns an empty string,
            // and a later Double.parseDouble on it throws.
            e.printStackTrace();

        }
        return value;
    }


    private void getStoredCardList() {
        // The card-list URL is the base path followed by the site id, "/" and the customer id from
        // the billing data.
        String url = GET_CUSTOMER_CARD_LIST + mGetBillingStatementList.getCustomerData().getEbsSiteId() + "/" + mGetBillingStatementList.getCustomerData().getEbsCustomerId();
        HotwireNetworkRequest serverRequest = new HotwireNetworkRequest(activity, url, GETCARDLISTREQURSTID, this, GetCostomerCardsResponse.class, this.getClass().getSimpleName(), sharedPreference);
        // The progress dialog shown here is hidden in onSuccess, onError or onNOInternet.
        showProgressDialog();
        serverRequest.executeToServer();
    }

    /**
     * Sets the past due figures and mDueAmmountValue, then picks one due message in order: credit
     * first, then past due, nothing owed with auto-pay, amount due without auto-pay, and finally
     * an auto-pay schedule.
     */
    @SuppressLint("SetTextI18n")
    private void setDueDate() {
        // Visible by default and hidden again below when nothing is past due.
        mRBTotalDue.setVisibility(View.VISIBLE);
        if (mGetBillingStatementList != null && mGetBillingStatementList.getStatementData() != null) {
            String credit = mGetBillingStatementList.getStatementData().getCredits();
            double dueCredit = Double.parseDouble(credit == null ? "0.00" : mGetBillingStatementList.getStatementData().getCredits());
            String pastDu = mGetBillingStatementList.getStatementData().getAccountPastAmountDue() == null ? "0.00" : mGetBillingStatementList.getStatementData().getAccountPastAmountDue();
            double pastDue = Double.parseDouble(pastDu);
            // Locale.US keeps a dot separator so the string can be parsed back with
            // Double.parseDouble.
            mTotalPastDueAmount = String.format(Locale.US, "%.2f", pastDue);
            if (pastDue == 0 || pastDue == 0) {
                mRBTotalDue.setVisibility(View.GONE);
            }
            String amountDue = mGetBillingStatementList.getStatementData().getAccountAmountDue() == null ? "0.00" : mGetBillingStatementList.getStatementData().getAccountAmountDue();
            double amountDueNumber = Double.parseDouble(amountDue);
            mDueAmmountValue = amountDueNumber;
            // A credit is checked first, so an account with a credit never shows the past due
            // message even when past due is above zero.
            if (dueCredit > 0) {
                mPastDueImage.setVisibility(View.GONE);

                // the autopay state does not change the credit message
                if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")) {

                } else if (sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {

                }
                // The credit message is formatted with the device locale, so its separator can
                // differ from the US-formatted amounts.
                String dueMessage = getString(R.string.you_have_payment_str) + " " + getString(R.string.dollar_sign) + String.format(Locale.getDefault(), "%.2f", dueCredit);
                mDueText.setText(dueMessage);
                mDueText.setTextColor(activity.getResources().getColor(R.color.include_green_color));

            } else if (pastDue > 0 && !sharedPreference.getAutoPayActive().equalsIgnoreCase("1")) {
                // The past due message is shown only when auto-pay is not active.
                mPastDueImage.setVisibility(View.VISIBLE);
                mDueUpText.setVisibility(View.VISIBLE);


                // The due-on title is built and set but then hidden, so only the red past due text
                // stays on screen.
                String message = getString(R.string.due_on) + " "
                        + (mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().getDueDate() != null ? hotwireUtil.getdate_customformatInEnglish(mGetBillingStatementList.getStatementData().getDueDate().split(" ")[0]) : " ");
                mDueUpText.setText(message);
                mDueUpText.setVisibility(View.GONE);
                String pastDueTxt = getString(R.string.txt_past_due);
                String msg;
                try {
                    // Pads a past due amount without a dot with ".00" on the shared billing
                    // object, as in initViews.
                    if (mGetBillingStatementList.getStatementData().getAccountPastAmountDue().contains(".")) {

                    } else {
                        mGetBillingStatementList.getStatementData().setAccountPastAmountDue(mGetBillingStatementList.getStatementData().getAccountPastAmountDue() + ".00");
                    }
                    String[] final_amount = mGetBillingStatementList.getStatementData().getAccountPastAmountDue().split("\\.");
                    String val = final_amount[1].length() == 1 ? final_amount[1] + String.valueOf(0) : final_amount[1];

                    // For example "20.5" becomes "20.50", so the text reads as the dollar sign
                    // string, "20.50" and the past due string.
                    final String amount = String.format(Locale.getDefault(), "%.2f", Double.parseDouble(final_amount[0] + "." + val));
                    msg = getString(R.string.dollar_sign) + amount + " " + pastDueTxt;


                    mDueText.setText(" " + msg);
                    mDueText.setTextColor(activity.getResources().getColor(R.color.icon_red));
                    mDueText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_alert, 0, 0, 0);

                    String amountt = mGetBillingStatementList.getStatementData().getAccountPastAmountDue();
                    String[] outputStringt = amountt.split("\\.");
                    String pastDueValue = outputStringt[1].length() == 1 ? outputStringt[1] + String.valueOf(0) : outputStringt[1];

                    String pastDueAmountt = outputStringt[0] + "." + pastDueValue;
                    // mTotalPastDueAmount now comes from hotwireUtil.filter and is used both in
                    // the radio label and as the amount when past due is chosen.
                    mTotalPastDueAmount = hotwireUtil.filter(pastDueAmountt, 2);
                    mRBTotalDue.setText(getString(R.string.past_due_amount_text) + mTotalPastDueAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (pastDue == 0 && dueCredit == 0 && amountDueNumber == 0 && sharedPreference.getAutoPayActive().equalsIgnoreCase("1")) {
                // Only when past due, credit and amount due are all zero while auto-pay is active.
                mPastDueImage.setVisibility(View.GONE);
                mDueText.setText(R.string.no_payment_str);

            } else if (pastDue == 0 && amountDueNumber > 0 && !sharedPreference.getAutoPayActive().equalsIgnoreCase("1")) {
                // An amount is due but nothing is past due and auto-pay is off, so the due date is
                // shown and the past due option is disabled.
                mPastDueImage.setVisibility(View.GONE);

                String message = getString(R.string.due_on) + " "
                        + (mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().getDueDate() != null ? hotwireUtil.getdate_customformatInEnglish(mGetBillingStatementList.getStatementData().getDueDate().split(" ")[0]) : " ");

                mDueText.setText(message);
                // Since pastDue is zero here, this label shows the raw double, e.g. "Past Due
                // Amount $ 0.0".
                mRBTotalDue.setText("Past Due Amount $ " + pastDue);
                mRBTotalDue.setEnabled(false);


            } else if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                    && (sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")
                    || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1"))) {

                // Reached when auto-pay is active with auto debit or auto-pay card active and no
                // earlier branch matched; it shows the scheduled auto-payment date in green.
                mPastDueImage.setVisibility(View.GONE);
                mDueUpText.setVisibility(View.GONE);

                String message = getString(R.string.auto_payment_schedule) + " "
                        + (mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().getAutopayDate() != null ? hotwireUtil.getdate_customformatInEnglish(mGetBillingStatementList.getStatementData().getAutopayDate().split(" ")[0]) : " ");

                mDueText.setText(message);
                mDueText.setTextColor(activity.getResources().getColor(R.color.include_green_color));
                mDueText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.iconfa_solid_redo, 0, 0, 0);
            }
        }
    }

    /**
     * Needs mDueAmmountValue, so it can only run after setDueDate.
     */
    private void setMinInstruct() {
        // prepares the minimum amount instruction; the view stays hidden
        if (Double.parseDouble(sharedPreference.getMinAmmount()) > mDueAmmountValue) {
            mMinPaymentInstruction.setVisibility(View.GONE);
            // For a minimum of 5.00 and an amount due of 3.25, the difference passed to the
            // message is 1.75.
            double dueAmount = Double.parseDouble(sharedPreference.getMinAmmount()) - mDueAmmountValue;
            String minInstruction = String.format(getResources().getString(R.string.min_paymnet_instruct_Str), hotwireUtil.converToDecimal(Double.parseDouble(sharedPreference.getMinAmmount())), hotwireUtil.converToDecimal(dueAmount));
            mMinPaymentInstruction.setText(minInstruction);
        } else {
            mMinPaymentInstruction.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View view) {
        // Stays empty unless a radio choice or typed amount supplies a value.
        String staticValue = "";
        switch (view.getId()) {
            case R.id.credit_debit_payment_layout_id:

                // Both payment layouts and the custom radio share mLastClickTime, so a tap on one
                // within 500 ms of another is dropped.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                } else {
                    mLastClickTime = currentTime;
                }

                // A false result means the custom amount was just corrected on screen; nothing
                // proceeds until the user taps again.
                if (allMaxMinAmountControl()) {
                    // The full amount uses the Double's toString, e.g. "80.5", while the past due
                    // amount uses the stored two-decimal string.
                    if (mRBTotalAmount.isChecked()) {
                        staticValue = mDueAmmountValue.toString();
                    } else if (mRBTotalDue.isChecked()) {
                        staticValue = mTotalPastDueAmount;
                    } else {
                        if (!mPayAmmountTv.getEditableText().toString().equalsIgnoreCase(""))
                            staticValue = mPayAmmountTv.getEditableText().toString();
                    }

                    // The card and bank cases differ only in the route name given to checkAmount.
                    checkAmount(staticValue, "creditCard");
                }
                break;

            case R.id.bank_account_payment_layout_id:
                long currentTime1 = System.currentTimeMillis();
                if (currentTime1 - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                } else {
                    mLastClickTime = currentTime1;
                }
                if (allMaxMinAmountControl()) {
                    if (mRBTotalAmount.isChecked()) {
                        staticValue = mDueAmmountValue.toString();
                    } else if (mRBTotalDue.isChecked()) {
                        staticValue = mTotalPastDueAmount;
                    } else {
                        if (!mPayAmmountTv.getEditableText().toString().equalsIgnoreCase(""))
                            staticValue = mPayAmmountTv.getEditableText().toString();
                    }

                    checkAmount(staticValue, "bankAccount");
                }
                break;
            // Choosing the full or past due amount puts "0.00" back in the custom field and
            // disables it, so a previous custom entry cannot be used.
            case R.id.rb_total_value:
                tvMaxMinInstruction.setVisibility(View.GONE);
                mPayAmmountTv.setText("0.00");
                removeFocusFromCustomValueEditField();
                break;
            case R.id.rb_total_past_due:
                tvMaxMinInstruction.setVisibility(View.GONE);
                mPayAmmountTv.setText("0.00");
                removeFocusFromCustomValueEditField();
                break;

            case R.id.rb_custom_value:
                // Acts only when the tap left the custom button checked.
                if (((RadioButton) view).isChecked()) {
                    // The field is cleared and the instruction hidden before the debounce check,
                    // so even a tap that is dropped as a double click clears the typed amount.
                    mPayAmmountTv.setText("");
                    tvMaxMinInstruction.setVisibility(View.GONE);
                    long currentTime12 = System.currentTimeMillis();
                    if (currentTime12 - mLastClickTime < CLICK_TIME_INTERVAL) {
                        return;
                    } else {
                        mLastClickTime = currentTime12;
                    }

                    try {

                        // Enables and focuses the field, opens the soft keyboard and puts the
                        // cursor at the end.
                        mPayAmmountTv.setEnabled(true);
                        mPayAmmountTv.requestFocus();
                        mPayAmmountTv.setActivated(true);
                        mPayAmmountTv.setCursorVisible(true);
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mPayAmmountTv, InputMethodManager.SHOW_IMPLICIT);
                        mPayAmmountTv.setSelection(mPayAmmountTv.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * With a minimum of 5.00 and a total of 80.00, an amount of 30.00 asks for confirmation first;
     * 80.00 or 3.00 goes straight to the next screen.
     */
    private void checkAmount(String staticValue, String comingFrom) {

        // a partial payment asks for confirmation first
        if (Double.parseDouble(staticValue) >= Double.parseDouble(sharedPreference.getMinAmmount()) && Double.parseDouble(staticValue) < Double.parseDouble(mTotalAmountToPay)) {
            // Caller id 500 marks the card route and 501 the bank route; onPositiveButtonClick
            // continues the matching one when OK is pressed.
            if (comingFrom.equalsIgnoreCase("creditCard")) {
                enteredAmountAlert(500, String.valueOf(staticValue));
            } else {
                enteredAmountAlert(501, String.valueOf(staticValue));
            }
        } else {
            if (comingFrom.equalsIgnoreCase("creditCard")) {
                addCreditCard();
            } else {
                bankAccountPaymentProcess();
            }
        }

    }

    /**
     * Disables the custom field, drops its focus and hides the keyboard.
     */
    private void removeFocusFromCustomValueEditField() {
        mPayAmmountTv.setEnabled(false);
        mPayAmmountTv.clearFocus();
        HotwireUtil.hideKeyboard(getActivity());
    }


    /**
     * Opens BankAccountFragment with the chosen amount; the amount goes through converToDecimal
     * but, unlike the card route, not through checkMinAmount.
     */
    private void bankAccountPaymentProcess() {
        // Needs the full or past due option, or a custom amount above zero; otherwise nothing
        // happens.
        if ((mRBTotalAmount.isChecked() || mRBTotalDue.isChecked()) || (mPayAmmountTv.getEditableText() != null && !mPayAmmountTv.getEditableText().toString().trim().equalsIgnoreCase("") && Double.parseDouble(mPayAmmountTv.getEditableText().toString().trim()) > 0)) {
            // A blank minimum preference also stops the navigation without any message.
            if (sharedPreference.getMinAmmount() != null && !sharedPreference.getMinAmmount().trim().equalsIgnoreCase("")) {

                double payAmount = 0.0;
                if (mRBTotalAmount.isChecked()) {
                    payAmount = Double.parseDouble(mTotalAmountToPay);
                } else if (mRBTotalDue.isChecked()) {
                    payAmount = Double.parseDouble(mTotalPastDueAmount);
                } else {
                    payAmount = Double.parseDouble(mPayAmmountTv.getEditableText().toString());
                }
                Fragment fragment = new BankAccountFragment();
                Bundle mBundle = new Bundle();
                // The amount key is spelled "payAmopunt" and must match the key the receiving
                // fragment reads.
                mBundle.putString("payAmopunt", hotwireUtil.converToDecimal(payAmount));
                mBundle.putString("toolBarTitle", activity.getString(R.string.add_account));
                mBundle.putSerializable("billing_StatementList", mGetBillingStatementList);
                fragment.setArguments(mBundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.pay_bill), true, true);

            }
        }
    }


    /**
     * Shows the partial-payment warning with the amount filled into the message; the dialog id
     * decides which route onPositiveButtonClick continues.
     */
    private void enteredAmountAlert(int Id, final String compraringAmmount) {

        String minInstruction = String.format(getResources().getString(R.string.less_payment_amount_alert_message), compraringAmmount);

        hotwireUtil.createDialog(activity, Id, this, activity.getString(R.string.payment_warning), minInstruction, R.string.ok, R.string.cancel, true).show();
    }


    /**
     * Warns only when the amount due is above the minimum, the typed amount is below it and the
     * custom option is checked; otherwise it goes straight to addCreditCard.
     */
    private void creditCardMinPaymentCheck() {
        if (mDueAmmountValue > Double.parseDouble(sharedPreference.getMinAmmount())
                && (Double.parseDouble(mPayAmmountTv.getEditableText().toString().trim()) < Double.parseDouble(sharedPreference.getMinAmmount()))) {
            if (mRBCustomValue.isChecked()) {

                // For a minimum of 5.00 and an amount due of 80.00 this difference is -75.00.
                double dueAmount = Double.parseDouble(sharedPreference.getMinAmmount()) - mDueAmmountValue;
                String minInstruction = String.format(getResources().getString(R.string.minimum_payment_message), hotwireUtil.converToDecimal(Double.parseDouble(sharedPreference.getMinAmmount())), hotwireUtil.converToDecimal(dueAmount));

                // Caller id 441 leads to addCreditCard in onPositiveButtonClick when Yes is
                // pressed.
                hotwireUtil.createDialog(activity, 441, this, activity.getString(R.string.payment_warning), minInstruction, R.string.yes, R.string.no, true).show();
            } else {
                addCreditCard();
            }
        } else {
            addCreditCard();
        }
    }

    /**
     * Returns the amount unchanged except when the amount due reaches the minimum and the amount
     * is at or below it, which gives the minimum; with a minimum of 5.00 and an amount due of
     * 80.00, 3.00 becomes 5.00 and 30.00 stays 30.00.
     */
    private double checkMinAmount(double staticValue) {
        double afterCalculation = 0.0;
        try {
            // When the amount due is below the minimum, any amount passes through, e.g. due 3.00
            // and amount 2.00 gives 2.00.
            if (mDueAmmountValue >= Double.parseDouble(sharedPreference.getMinAmmount()) && staticValue > Double.parseDouble(sharedPreference.getMinAmmount())) {
                afterCalculation = staticValue;

            } else if (mDueAmmountValue < Double.parseDouble(sharedPreference.getMinAmmount()) && staticValue < Double.parseDouble(sharedPreference.getMinAmmount())) {
                afterCalculation = staticValue;

            } else if (mDueAmmountValue < Double.parseDouble(sharedPreference.getMinAmmount()) && staticValue > Double.parseDouble(sharedPreference.getMinAmmount())) {
                afterCalculation = staticValue;

            } else {
                // Also covers an amount exactly equal to the minimum, which returns the same
                // number.
                afterCalculation = Double.parseDouble(sharedPreference.getMinAmmount());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure of the minimum preference returns 0.0.
        return afterCalculation;
    }


    /**
     * Handles only the stored-card response and shows the list when it has at least one card.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {

        try {
            hideProgressDialog();
            if (requestCode == GETCARDLISTREQURSTID) {
                paycardInfoData = ((GetCostomerCardsResponse) jsonObject).getData().getPaycardInfoData();
                // An empty or missing card list leaves the recycler without an adapter, so no
                // stored cards appear.
                if (paycardInfoData != null && paycardInfoData.size() > 0) {
                    setStoredCardAdapter(paycardInfoData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jSonObject) {
    }

    /**
     * Hides progress first; errors of the card-list request are dropped without a dialog.
     */
    @Override
    public void onError(ErrorResponse errorCode, int requestCode) {

        hideProgressDialog();
        if (requestCode == GETCARDLISTREQURSTID) {
            return;
        }
        // Other requests show their error message in an alert with caller id 1, and only if a
        // message exists.
        if (errorCode == null) {
            return;
        }
        try {
            if (errorCode.getMessage(activity) != null) {
                hotwireUtil.createDialog(activity, 1, this,
                        activity.getString(R.string.alert), errorCode.getMessage(activity), R.string.ok, 0, false).show();
            } else {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only hides the progress dialog; no message is shown.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * The adapter gets this fragment as its click callback, so a card tap reaches onSelectedCard.
     */
    private void setStoredCardAdapter(List<PaycardInfoDatum> paycardInfoData) {
        StoredCardsListAdapter storeCardsListAdapter = new StoredCardsListAdapter(activity, paycardInfoData, this);
        mRvStoredCardList.setAdapter(storeCardsListAdapter);
    }

    /**
     * Handles a tap on a stored card: debounces, rejects AX cards when the feature key disallows
     * them, checks the amount, then opens the review screen or asks for confirmation first.
     */
    @Override
    public void onSelectedCard(final PaycardInfoDatum model) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
            return;
        } else {
            mLastClickTime = currentTime;
        }
        try {

            hotwireUtil.hideKeyBoard(activity);
            final PaymentCard dollarAmount = new PaymentCard();
            // A card type of "AX" is blocked only when the IS_AMEX_ALLOWED feature key is false.
            if (model != null && model.getCreditCardType().equalsIgnoreCase("AX") && !HotwireUtil.getAppFeatureKeyValue("IS_AMEX_ALLOWED")) {
                hotwireUtil.createDialogNew(activity, DIALOG_ID_SETUP_AUTOPAYMENT_WITH_STORED_AMAX_CARD, this, activity.getString(R.string.txt_card_not_accepted), activity.getString(R.string.txt_we_no_longer_supprt), R.string.ok, R.string.cancel, false).show();
                return;
            }

            // As with the payment layouts, a corrected custom amount stops this tap.
            if (allMaxMinAmountControl()) {
                // The full amount goes to the review screen with no warning.
                if (mRBTotalAmount.isChecked()) {
                    savedCard(model, dollarAmount);
                } else if (mRBTotalDue.isChecked()) {
                    // The past due amount always gets the partial-payment warning.
                    savedCardEnteredAmountAlert(model, dollarAmount, mTotalPastDueAmount);
                } else {
                    if (!mPayAmmountTv.getEditableText().toString().equalsIgnoreCase("")) {
                        // Unlike checkAmount, a custom amount is compared with the amount due
                        // rather than the minimum: with 80.00 due, 30.00 is warned about and 80.00
                        // is not.
                        if (Double.parseDouble(mPayAmmountTv.getEditableText().toString().trim()) < mDueAmmountValue) {
                            savedCardEnteredAmountAlert(model, dollarAmount, mPayAmmountTv.getEditableText().toString());
                        } else {
                            savedCardMinAmountCheck(model, dollarAmount);
                        }
                    } else {

                        // An empty custom field just brings the keyboard back up.
                        hotwireUtil.showKeyBoard(activity, mPayAmmountTv);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its own dialog so the OK handler can keep the selected card and its PaymentCard and
     * continue to savedCard.
     */
    private void savedCardEnteredAmountAlert(final PaycardInfoDatum model, final PaymentCard dollarAmount, String enterpayAmount) {

        String minInstruction = String.format(getResources().getString(R.string.less_payment_amount_alert_message), enterpayAmount);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                savedCardMinAmountCheck(model, dollarAmount);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(R.string.payment_warning);
        builder.setMessage(minInstruction);
        builder.create().show();
    }

    /**
     * Forwards to savedCard.
     */
    private void savedCardMinAmountCheck(final PaycardInfoDatum model, final PaymentCard dollarAmount) {
        savedCard(model, dollarAmount);
    }

    /**
     * Routes the OK answers of the partial-payment and minimum-payment dialogs by caller id; other
     * ids, such as 1 for error alerts, do nothing.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        if (callerId == 441) {
            addCreditCard();
        } else if (callerId == 500) {
            addCreditCard();
        } else if (callerId == 501) {
            // Id 501 comes only from the bank route of checkAmount.
            bankAccountPaymentProcess();
        }
    }

    /**
     * Fills the PaymentCard with the amount and the stored card fields, then opens
     * ReviewPaymentFragment with the card marked as stored.
     */
    public void savedCard(PaycardInfoDatum model, PaymentCard dollarAmount) {
        // A blank minimum preference shows the amount-required toast instead of opening the review
        // screen.
        if (sharedPreference.getMinAmmount() != null && !sharedPreference.getMinAmmount().trim().equalsIgnoreCase("")) {
            if (mRBTotalAmount.isChecked()) {
                dollarAmount.setPayAmount(mTotalAmountToPay);
            } else if (mRBTotalDue.isChecked()) {
                dollarAmount.setPayAmount(mTotalPastDueAmount);
            } else if (mPayAmmountTv.getEditableText() != null && !mPayAmmountTv.getEditableText().toString().trim().equalsIgnoreCase("") && Double.parseDouble(mPayAmmountTv.getEditableText().toString().trim()) > 0) {
                // A custom amount goes through checkMinAmount, so with 80.00 due and a minimum of
                // 5.00, a typed 3.00 becomes 5.00.
                double payEnteredAmount = Double.parseDouble(mPayAmmountTv.getEditableText().toString());
                double mCalculatedAmount = checkMinAmount(payEnteredAmount);
                dollarAmount.setPayAmount(hotwireUtil.converToDecimal(mCalculatedAmount));
            }

            // A null card still opens the review screen, with only the amount set.
            if (model != null) {
                dollarAmount.setCardType(model.getCreditCardType());
                dollarAmount.setCreditCardType(model.getCreditCardType());
                dollarAmount.setBillingAddress(model.getCardBillAddress());
                dollarAmount.setCcvCode(model.getEpiCvn());
                dollarAmount.setCardHolderName(model.getCardHolderName());
                dollarAmount.setCardNumber(model.getCreditCardNumber());
                dollarAmount.setExpirationDate(model.getCreditCardExpiration());
                dollarAmount.setBillingZipCode(model.getCardBillPostCode());

            }
            Fragment fragment = new ReviewPaymentFragment();
            String toolBarTitle = activity.getString(R.string.pay_bill);
            Bundle bundle = new Bundle();
            // The receiving screen reads these keys, so their names must stay as they are.
            bundle.putParcelable("card_Detail", dollarAmount);
            bundle.putBoolean("pay_bill_StoredCard", true);
            bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
            bundle.putString("toolBarTitle", toolBarTitle);
            bundle.putBoolean("IS_CONVENIENCE_FEE_APPLIED", true);
            fragment.setArguments(bundle);
            hotwireUtil.addFragment((AppCompatActivity) activity, fragment, toolBarTitle, true, true);
        } else {
            Toast.makeText(getActivity(), R.string.amount_can_not_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens AddPaymentDetailsFragment with the chosen amount raised to the minimum by
     * checkMinAmount, the billing data and the stored card list.
     */
    public void addCreditCard() {
        try {


            if (sharedPreference.getMinAmmount() != null && !sharedPreference.getMinAmmount().trim().equalsIgnoreCase("")) {
                // Same amount rule as the bank route: a radio choice, or a custom amount above
                // zero; otherwise a toast asks for an amount.
                if (mRBTotalAmount.isChecked() || mRBTotalDue.isChecked() || (mPayAmmountTv.getEditableText() != null && !mPayAmmountTv.getEditableText().toString().trim().equalsIgnoreCase("") && Double.parseDouble(mPayAmmountTv.getEditableText().toString().trim()) > 0)) {

                    double payAmount = 0.0;
                    if (mRBTotalAmount.isChecked()) {
                        payAmount = Double.parseDouble(mTotalAmountToPay);
                    } else if (mRBTotalDue.isChecked()) {
                        payAmount = Double.parseDouble(mTotalPastDueAmount);
                    } else {
                        payAmount = Double.parseDouble(mPayAmmountTv.getEditableText().toString());
                    }
                    Fragment fragment = new AddPaymentDetailsFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("payAmopunt", hotwireUtil.converToDecimal(checkMinAmount(payAmount)));
                    mBundle.putBoolean("IS_CONVENIENCE_FEE_APPLIED", true);
                    mBundle.putSerializable("billing_StatementList", mGetBillingStatementList);
                    mBundle.putString("toolBarTitle", activity.getString(R.string.add_card_string));
                    // The list is null when no card list arrived or card payment was not allowed.
                    mBundle.putSerializable("stored_card_list", (Serializable) paycardInfoData);

                    fragment.setArguments(mBundle);
                    hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.add_card_string), true, true);

                } else {
                    Toast.makeText(getActivity(), R.string.amount_can_not_null, Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(getActivity(), R.string.amount_can_not_null, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The text watcher callbacks only log; amount checks run on taps and on the Done key.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e(TAG, "onTextChanged: " + s);

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e(TAG, "afterTextChanged: " + s);
    }

    /**
     * Formats to two decimals with a dot separator. For example, "150" becomes "150.00".
     * Non-numeric input throws NumberFormatException.
     */
    public String makeDecimal(String amount) {
        return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    /**
     * Only the AX rejection dialog is dismissed here; other callers are left alone.
     */
    @Override
    public void onPositiveButtonClick(int caller, DialogInterface dialogInterface) {
        if (caller == DIALOG_ID_SETUP_AUTOPAYMENT_WITH_STORED_AMAX_CARD)
            dialogInterface.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int callerId, DialogInterface dialogInterface) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows an alert with the configured minimum formatted to two decimals, using caller id 1,
     * which onPositiveButtonClick ignores.
     */
    private void showMinAmountDialogError() {
        String minInstruction = String.format(getResources().getString(R.string.min_amout_dialog_message), hotwireUtil.converToDecimal(Double.parseDouble(sharedPreference.getMinAmmount())));
        hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), minInstruction, R.string.ok, 0, false).show();
    }

    /**
     * Done clamps the custom amount and hides the keyboard; the result of the clamp is ignored
     * because no payment starts from here.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Log.e(TAG, "onEditorAction: done btn clicked");
            allMaxMinAmountControl();
            hotwireUtil.hideKeyBoard(activity);
            return true;
        }
        // Returning false for other actions leaves their default handling in place.
        return false;
    }

    /**
     * For the custom option, clamps the typed amount into the range from the minimum, or the
     * amount due when that is lower, up to the amount due plus the allowed overpayment. It writes
     * the corrected value into the field and returns false when it changed something; other
     * options, and any parse failure, return true.
     */
    private boolean allMaxMinAmountControl() {
        if (mRBCustomValue.isChecked()) {

            try {
                // fails early when the configured minimum is not a number
                Double.parseDouble(sharedPreference.getMinAmmount());
                // Only a non-empty field with a known amount due is clamped; an empty field is
                // handled in the later branches.
                if (mPayAmmountTv != null && !mPayAmmountTv.getEditableText().toString().trim().equals("") && mDueAmmountValue != null) {
                    double totalVal = Double.parseDouble(mPayAmmountTv.getEditableText().toString().trim());
                    // The allowed overpayment above the amount due comes from preferences.
                    Double maxVal = Double.valueOf(sharedPreference.getMaxPayAboveTotalDue());
                    double sumMaxMinToTotalAmount = mDueAmmountValue + maxVal;
                    // The cap is rounded to two decimals before comparing, e.g. 80.10 due plus
                    // 20.00 allowed gives "100.10".
                    String sumOfTotal = makeDecimal(String.valueOf(sumMaxMinToTotalAmount));

                    // With that cap, 120.00 is replaced by 100.10, the maximum note appears and
                    // the caller stops.
                    if (totalVal > Double.parseDouble(sumOfTotal)) {
                        String val = "" + sumMaxMinToTotalAmount;
                        mPayAmmountTv.setText(makeDecimal(val));
                        tvMaxMinInstruction.setVisibility(View.VISIBLE);
                        tvMaxMinInstruction.setText(R.string.maximum);
                        return false;
                    } else if (totalVal == Double.parseDouble(sumOfTotal)) {
                        // Exactly the cap passes, but the maximum note is still shown.
                        String val = "" + sumMaxMinToTotalAmount;
                        mPayAmmountTv.setText(makeDecimal(val));
                        tvMaxMinInstruction.setVisibility(View.VISIBLE);
                        tvMaxMinInstruction.setText(R.string.maximum);
                        return true;

                    } else if (Double.parseDouble(sharedPreference.getMinAmmount()) < mDueAmmountValue && Double.parseDouble(sharedPreference.getMinAmmount()) > totalVal) {
                        // With a minimum of 5.00 and an amount due of 80.00, a typed 3.00 becomes
                        // 5.00.
                        if (Double.parseDouble(sharedPreference.getMinAmmount()) > totalVal && totalVal >= 0) {

                            String val = "" + sharedPreference.getMinAmmount();
                            mPayAmmountTv.setText(makeDecimal(val));
                            tvMaxMinInstruction.setVisibility(View.VISIBLE);
                            tvMaxMinInstruction.setText(R.string.minimum);
                            return false;
                        } else {
                            // Only a negative amount gets here; the field is reset to the payable
                            // amount and the note text is emptied.
                            String val = "" + getPayableAmount();
                            mPayAmmountTv.setText(makeDecimal(val));
                            tvMaxMinInstruction.setVisibility(View.VISIBLE);
                            tvMaxMinInstruction.setText("");
                            return false;
                        }
                    } else if (mDueAmmountValue < Double.parseDouble(sharedPreference.getMinAmmount()) && totalVal < mDueAmmountValue) {
                        // With an amount due of 3.00 below a minimum of 5.00, a typed 2.00 becomes
                        // 3.00, so the smallest payment is the whole amount due.
                        String val = "" + mDueAmmountValue;
                        mPayAmmountTv.setText(makeDecimal(val));
                        tvMaxMinInstruction.setVisibility(View.VISIBLE);
                        tvMaxMinInstruction.setText(R.string.minimum);
                        return false;
                    } else if (totalVal < Double.parseDouble(sharedPreference.getMinAmmount())) {
                        // With the same 3.00 due, a typed 4.00 becomes 5.00, the minimum.
                        String val = "" + sharedPreference.getMinAmmount();
                        mPayAmmountTv.setText(makeDecimal(val));
                        tvMaxMinInstruction.setVisibility(View.VISIBLE);
                        tvMaxMinInstruction.setText(R.string.minimum);
                        return false;
                    } else {
                        // A valid amount is only reformatted, e.g. "42.5" becomes "42.50", and the
                        // caller may go on.
                        tvMaxMinInstruction.setVisibility(View.GONE);
                        mPayAmmountTv.setText(makeDecimal(mPayAmmountTv.getText().toString()));
                        return true;
                    }


                } else if (mPayAmmountTv != null && mPayAmmountTv.getText().toString().equalsIgnoreCase("") && mDueAmmountValue >= Double.parseDouble(sharedPreference.getMinAmmount())) {
                    // An empty field is filled with the minimum when the amount due reaches it,
                    // otherwise with the amount due, and the caller stops so the user can confirm.
                    String val = "" + sharedPreference.getMinAmmount();
                    mPayAmmountTv.setText(makeDecimal(val));
                    tvMaxMinInstruction.setVisibility(View.VISIBLE);
                    tvMaxMinInstruction.setText(R.string.minimum);
                    return false;
                } else if (mPayAmmountTv != null && mPayAmmountTv.getText().toString().equalsIgnoreCase("") && mDueAmmountValue < Double.parseDouble(sharedPreference.getMinAmmount())) {
                    String val = "" + mDueAmmountValue;
                    mPayAmmountTv.setText(makeDecimal(val));
                    tvMaxMinInstruction.setVisibility(View.VISIBLE);
                    tvMaxMinInstruction.setText(R.string.minimum);
                    return false;
                }
            } catch (Exception e) {
                // Parse failures of the preferences or the field are printed and end in the true
                // result below.
                e.printStackTrace();

            }
        }
        // Full-amount and past-due choices are never clamped.
        return true;
    }
}
