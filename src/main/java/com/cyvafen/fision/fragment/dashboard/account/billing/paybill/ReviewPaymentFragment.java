/*
 * Shows a review screen for a one-time bill payment by card, stored card or bank account, built
 * from the fragment arguments, and sends the matching payment request when the user taps submit.
 * onCreateView copies the arguments into fields, initViews fills either the card panel or the bank
 * panel, and onClick picks one of three POST requests. Every network reply returns through
 * onSuccess or onError with the integer ID it was sent with, and that ID chooses the branch. A
 * successful payment triggers a statement refresh and opens the receipt screen, and a failed one
 * opens the same screen marked as failed. The mIsPaymentDone flag is set only on a successful
 * payment and keeps the submit button disabled from then on, and on destroy the billing address is
 * passed to an application-level callback.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.paybill;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountHolderAddressModel;
import com.cyvafen.fision.response_models_v2.BankAccountTermAndCondition;
import com.cyvafen.fision.response_models_v2.ECheckResponseModel;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;
import com.cyvafen.fision.response_models_v2.OneTimePaymentResponse;
import com.cyvafen.fision.response_models_v2.PaymentAttributesData;
import com.cyvafen.fision.response_models_v2.paymentTermAndConditionsModel;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, dialog and network listener, so every request below passes this and
 * receives its reply in onSuccess or onError.
 */
public class ReviewPaymentFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {

    /**
     * Holds the class's fully qualified name as a string constant.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.paybill.ReviewPaymentFragment";

    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Request IDs are sent with each HotwireNetworkRequest and come back with the reply to select
     * a switch branch in onSuccess and onError. They must stay distinct, because two equal
     * constant case labels will not compile.
     */
    private final int CARD_REQUEST_ID = 1;
    private final int BILL_PAY_CONSUMER_SERVICE_AGREEMENT_ID = 6;
    private final int STORED_CARD_REQUEST_ID = 4;
    private final int BANK_ACCOUNT_REQUEST_ID = 2;
    private final int BILL_STATEMENT_INFO_REQUEST_ID = 44;
    private final int TERM_AND_CONDITION_ID = 3;
    private final int BANK_ACCOUNT_TERM_AND_CONDITION_ID = 5;
    /**
     * The payment method under review, read from either "card_Detail" or "account_Detail". It
     * stays null if the parcel is absent or is not a PaymentCard, and then setViews is skipped.
     */
    private PaymentCard mCard;
    /**
     * True only when the arguments held "account_Detail" and no "card_Detail". It selects the bank
     * panel and the e-check request.
     */
    private boolean mIsBankAccount;
    /**
     * Selects the masked card display, the masked CCV and the stored-card payment endpoint.
     */
    private boolean mIsPayBillStoredCard;

    /**
     * Not read on this screen; it is only forwarded to the receipt screen after a successful card
     * payment.
     */
    private List<GetCostomerCardsResponse.PaycardInfoDatum> storedCardList;
    /**
     * Statement data whose customer section supplies the customer and site IDs for both card
     * requests. When it is null, a card submit sends nothing.
     */
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    /**
     * The statement response received after a payment, also copied into application-wide fields.
     */
    private GetBillingAddressDateWise getBillingAddressDateWise;
    /**
     * Hidden until a terms-and-conditions reply arrives and is shown.
     */
    private RelativeLayout mParentContainer;
    private TextView mTermCondition;
    private Button mBtnSubmit;
    private AccountHolderAddressModel mAccountHolderAddress;
    /**
     * Combined with the pay-card preference to decide whether a convenience fee note and amount
     * are shown.
     */
    private boolean isConvenienceFeeApplied = false;
    /**
     * Once true, setEnableDisablePayBillButton can no longer enable the submit button.
     */
    private boolean mIsPaymentDone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, every field keeps its default, so the card panel shows with mCard
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // "card_Detail" is checked before "account_Detail", so if both keys are present
                // the payment is treated as a card.
                if (bundle.containsKey("card_Detail")) {
                    mIsBankAccount = false;
                    final Parcelable cardDetails = bundle.getParcelable("card_Detail");
                    if (cardDetails instanceof PaymentCard) {
                        mCard = (PaymentCard) cardDetails;
                    }
                } else if (bundle.containsKey("account_Detail")) {
                    mIsBankAccount = true;
                    final Parcelable accountDetails = bundle.getParcelable("account_Detail");
                    if (accountDetails instanceof PaymentCard) {
                        mCard = (PaymentCard) accountDetails;
                    }
                }
                // When the key is absent, the stored-card flag stays false and a regular card
                // request is sent.
                if (bundle.containsKey("pay_bill_StoredCard")) {
                    mIsPayBillStoredCard = bundle.getBoolean("pay_bill_StoredCard");
                }

                if (bundle.containsKey("billing_StatementList")) {
                    mGetBillingStatementList = (GetBillingAddressDateWise.Data) bundle.getSerializable("billing_StatementList");
                }

                if (bundle.containsKey("billing_address")) {
                    mAccountHolderAddress = (AccountHolderAddressModel) bundle.getSerializable("billing_address");
                }

                if (bundle.containsKey("stored_card_list")) {
                    storedCardList = (List<GetCostomerCardsResponse.PaycardInfoDatum>) bundle.getSerializable("stored_card_list");
                }
                // Reset explicitly, so a missing key always means no convenience fee.
                if (bundle.containsKey("IS_CONVENIENCE_FEE_APPLIED")) {
                    isConvenienceFeeApplied = bundle.getBoolean("IS_CONVENIENCE_FEE_APPLIED", false);
                } else {
                    isConvenienceFeeApplied = false;
                }
            } catch (Exception e) {
                // A failed cast ends reading of the later keys, but fields already assigned keep
                // their values and the view still inflates.
                e.printStackTrace();
            }
        }

        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view.
        final View view = inflater.inflate(R.layout.fragment_review_payment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        // The convenience note views are handed to HotwireUtil.convenienceNote at the end of this
        // method.
        final LinearLayout convenienceNoteContainer = (LinearLayout) view.findViewById(R.id.ll_convenience_note);
        final TextView tvConvenienceNote = (TextView) view.findViewById(R.id.tv_convenience_note);

        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnSubmit);

        final LinearLayout cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        final LinearLayout bankAccountContainer =
                (LinearLayout) view.findViewById(R.id.bank_detail_container);
        mParentContainer = (RelativeLayout) view.findViewById(R.id.parentLayout);
        // setViews reads mCard directly, so it runs only once a payment method was parsed. It is
        // also the only place mTermCondition is assigned.
        if (mCard != null) {
            setViews(view);
        }
        // Exactly one of the two panels is shown. Each fill method has its own try block, so a
        // null mCard there is caught and leaves the panel empty.
        if (mIsBankAccount) {
            bankAccountContainer.setVisibility(View.VISIBLE);
            cardContainer.setVisibility(View.GONE);
            setBankAccountsOnViews(view);

        } else {
            bankAccountContainer.setVisibility(View.GONE);
            cardContainer.setVisibility(View.VISIBLE);
            setCardValuesOnViews(view);
        }

        // The ternary only produces the same boolean as its condition. The note is requested when
        // the fee flag is set and the pay-card preference is exactly "1".
        HotwireUtil.convenienceNote(convenienceNoteContainer, tvConvenienceNote, activity,
                (isConvenienceFeeApplied && sharedPreference.getPayCardAllowed().equals("1") ? true : false),
                "CARD_CONVENIENCE_CARD_PAY_REVIEW");
    }

    /**
     * Fills the parts shared by both payment types: the terms link, today's date and the amount
     * line, with a convenience fee suffix when it applies.
     */
    private void setViews(View view) {
        try {
            mTermCondition = (TextView) view.findViewById(R.id.term_condition_descript);
            // The whole string becomes one link, because the span below runs from index 0 to its
            // length.
            String ss1 = getString(R.string.autopay_t_and_c_text);
            SpannableString spanString = new SpannableString(ss1);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // A tap fetches the consumer service agreement under ID 6. Its reply is
                    // retitled and opened by openPDFArticleYouTube in onSuccess.
                    fetchUnderstandingYourBillFromServer();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(activity,R.color.colorAccent));
                }
            };

            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            spanString.setSpan(clickableSpan, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTermCondition.setText(spanString);
            // LinkMovementMethod is needed for a ClickableSpan in a TextView to receive taps at
            // all.
            mTermCondition.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the link from flashing a colored background when
            // tapped.
            mTermCondition.setHighlightColor(Color.TRANSPARENT);

            ((TextView) view.findViewById(R.id.paydate)).setText(HotwireUtil.getTodayDate());
            TextView tvAmount = ((TextView) view.findViewById(R.id.amount));
            // Starts as the dollar_sign string followed by the card's pay amount as given. When a
            // fee applies, the suffix below is appended, e.g. an amount of 50.00 with fee value
            // 2.5 becomes the sign, 50.00, " +", the sign, formatNumber(2.5), a space and the
            // convenience_fee text.
            String amount = getString(R.string.dollar_sign) + mCard.getPayAmount();

            //Add fee if convenience card_fee is enabled for AMEX and Non-AMEX card
            Log.d("TAG", "mCardType : " + mCard.getCardType() + " : creditCardType : " + mCard.getCreditCardType());
            try {
            // A card type of "American Express" or "AX" takes the AMEX fee branch only when the
            // flag, preference and AMEX fee checks all pass.
            if ((mCard.getCardType().equalsIgnoreCase("American Express") ||
                    mCard.getCardType().equalsIgnoreCase("AX")) && isConvenienceFeeApplied && sharedPreference.getPayCardAllowed().equals("1") &&
                            !HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_AMEX_FEE").isEmpty() && Double.parseDouble(HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_AMEX_FEE")) > 0) {
                String cardConvenienceFee = getString(R.string.dollar_sign) + HotwireUtil.formatNumber(Double.parseDouble(HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_AMEX_FEE"))) + " " + getString(R.string.convenience_fee);
                amount = amount + " +" + cardConvenienceFee;
            } else if (isConvenienceFeeApplied && sharedPreference.getPayCardAllowed().equals("1") && !HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_FEE").isEmpty() && Double.parseDouble(HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_FEE")) > 0) {
                String cardConvenienceFee = getString(R.string.dollar_sign) + HotwireUtil.formatNumber(Double.parseDouble(HotwireUtil.getAppKeysValue("CARD_CONVENIENCE_FEE"))) + " " + getString(R.string.convenience_fee);
                amount = amount + " +" + cardConvenienceFee;
            }
            } catch (Exception e ){
                // A NumberFormatException from either fee key lands here and leaves amount without
                // a fee.
                e.printStackTrace();
            }
            tvAmount.setText(amount);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a GET for the consumer service agreement under ID 6. The progress dialog shown here is
     * hidden by onSuccess or onError.
     */
    private void fetchUnderstandingYourBillFromServer() {
        try {
            showProgressDialog();
            new HotwireNetworkRequest(Request.Method.GET, activity, BILL_PAY_CONSUMER_SERVICE_AGREEMENT, BILL_PAY_CONSUMER_SERVICE_AGREEMENT_ID
                    , this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();

        } catch (Exception e) {
            // Reached only if building or starting the request throws, not when the server returns
            // an error.
            Toast.makeText(activity, "Unable to fetch privacy Policy Details from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Fills the bank panel from mCard, and the holder's address and name from
     * mAccountHolderAddress when statement data was passed in.
     */
    private void setBankAccountsOnViews(View view) {
        try {

            final TextView tvRoutingNumber = (TextView) view.findViewById(R.id.routing_number);
            tvRoutingNumber.setText(mCard.getRoutingNumber());

            ((TextView) view.findViewById(R.id.account_number)).setText(mCard.getAccountNumber());

            ((TextView) view.findViewById(R.id.account_type)).setText(mCard.getAccountType());

            ((TextView) view.findViewById(R.id.Check_number)).setText(mCard.getcheckNumber().trim().equals("")
                    ? getString(R.string.not_enter_str) : mCard.getcheckNumber().trim());

            final TextView tvReviewPaymentName = ((TextView) view.findViewById(R.id.name_acc_holder_tv));
            final TextView tvDeliveryAddress = ((TextView) view.findViewById(R.id.billinf_delivery_address));

            // Places the check icon at the end (right) side of the routing number, in left, top,
            // right, bottom order.
            tvRoutingNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_check_paymethod_sm, 0);
            String name = "";
            // Without statement data, the delivery address and holder name keep their layout
            // defaults.
            if (mGetBillingStatementList != null) {
                tvDeliveryAddress.setVisibility(View.VISIBLE);
                // The address is built only when the statement has a beginning balance, and it
                // reads mAccountHolderAddress without a separate null check.
                if (mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().getBeginningBalance() != null) {
                    String address = "";
                    // Street lines each end in a newline, city and state in a space, and empty
                    // parts are skipped. For example, addr1 "12 Main St", empty addr2 to addr4,
                    // city "Springfield", state "IL" and zip "62701" give "12 Main St\nSpringfield
                    // IL 62701".
                    address = (!TextUtils.isEmpty(mAccountHolderAddress.getAddr1()) ? mAccountHolderAddress.getAddr1() + "\n" : "")
                            + (!TextUtils.isEmpty(mAccountHolderAddress.getAddr2()) ? mAccountHolderAddress.getAddr2() + "\n" : "")
                            + (!TextUtils.isEmpty(mAccountHolderAddress.getAddr3()) ? mAccountHolderAddress.getAddr3() + "\n" : "")
                            + (!TextUtils.isEmpty(mAccountHolderAddress.getAddr4()) ? mAccountHolderAddress.getAddr4() + "\n" : "")
                            + (!TextUtils.isEmpty(mAccountHolderAddress.getCity()) ? mAccountHolderAddress.getCity() + " " : "")
                            + (!TextUtils.isEmpty(mAccountHolderAddress.getState()) ? mAccountHolderAddress.getState() + " " : "")
                            + (!TextUtils.isEmpty(mAccountHolderAddress.getZip()) ? mAccountHolderAddress.getZip() : "");

                    tvDeliveryAddress.setText(address);
                }
                if (mGetBillingStatementList.getCustomerData() != null) {
                    if (mAccountHolderAddress != null) {
                        // First and middle names carry a trailing space when present, and the last
                        // name is appended as is. For example, "Ana", null and "Ruiz" give "Ana
                        // Ruiz" after trim.
                        name = mAccountHolderAddress.getFirstName() != null ? mAccountHolderAddress.getFirstName() + " " : "";
                        name += mAccountHolderAddress.getMiddleName() != null ? mAccountHolderAddress.getMiddleName() + " " : "";
                        name += mAccountHolderAddress.getLastName();
                    }
                    tvReviewPaymentName.setText(name.trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the bank-account terms in the user's language, added as a path segment. The reply
     * under ID 5 goes to showBankAccountTermAndCondition.
     */
    private void getBankAccountTermAndConditions() {
        showProgressDialog();
        new HotwireNetworkRequest(activity, BANK_ACCOUNT_TERMS_CONDITION + "/" + sharedPreference.getLanguage(), BANK_ACCOUNT_TERM_AND_CONDITION_ID, this, BankAccountTermAndCondition.class
                , getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Fills the card panel. The number and expiry set first are overwritten below, by setCardImage
     * and by the stored-card branch respectively.
     */
    private void setCardValuesOnViews(View view) {
        try {
            final TextView tvName = (TextView) view.findViewById(R.id.name);
            tvName.setText(mCard.getCardHolderName());

            TextView tvCardNo = (TextView) view.findViewById(R.id.cardnumber);
            ImageView imageViewCardIcon = (ImageView) view.findViewById(R.id.iv_card_icon);

            // A number that already contains a space is shown as is. Any other non-null number is
            // spaced by insertSpace.
            if (mCard != null && mCard.getCardNumber() != null && !mCard.getCardNumber().equals("") && mCard.getCardNumber().contains(" "))
                tvCardNo.setText(mCard.getCardNumber());
            else if (mCard != null && mCard.getCardNumber() != null)
                tvCardNo.setText(hotwireUtil.insertSpace(mCard.getCardNumber()));

            TextView tvExpDate = (TextView) view.findViewById(R.id.expiration_date);
            tvExpDate.setText(mCard.getExpirationDate());

            TextView tvCCV = (TextView) view.findViewById(R.id.ccv_code);

            // A stored card never shows its CCV and has its expiry reformatted by
            // getCreditCardExpDate. A newly entered card shows both as typed.
            if (mIsPayBillStoredCard) {
                tvCCV.setText("***");
                tvExpDate.setText(HotwireUtil.getCreditCardExpDate(mCard.getExpirationDate()));
            } else {
                tvCCV.setText(mCard.getCcvCode());
                tvExpDate.setText(mCard.getExpirationDate());
            }

            // Sets the card number text a second time and picks the brand icon.
            setCardImage(tvCardNo, mCard.getCardNumber(), mCard.getCardType(), imageViewCardIcon, tvCCV);

            final TextView tvAddress = (TextView) view.findViewById(R.id.address);
            tvAddress.setText(mCard.getBillingAddress());

            final TextView tvZipCode = (TextView) view.findViewById(R.id.zip_code);
            tvZipCode.setText(mCard.getBillingZipCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for the one-time payment terms in the user's language. The reply under ID 3 goes to
     * showTermAndCondition.
     */
    private void getTermAndConditions() {
        showProgressDialog();

        new HotwireNetworkRequest(activity, ONE_TIME_PAYMENT_TERMS_CONDITION + "/" + sharedPreference.getLanguage(), TERM_AND_CONDITION_ID, this, paymentTermAndConditionsModel.class
                , getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Shows the card number, masked for a stored card, and picks a brand icon from the first digit
     * or from the card type string.
     */
    private void setCardImage(TextView tvCardNo, String cardNumberPrefix, String cardType, ImageView imageView, TextView tvCCV) {
        imageView.setVisibility(View.VISIBLE);

        // A stored card shows only its last four characters, e.g. "xxxxxxxxxxxx1234" becomes "****
        // **** **** 1234". Any other card shows the full number.
        tvCardNo.setText(mIsPayBillStoredCard ? "**** **** **** " + cardNumberPrefix.substring(cardNumberPrefix.length() - 4) : cardNumberPrefix);

        // An unmasked number gives its type by its first digit
        if (cardNumberPrefix != null && !cardNumberPrefix.contains("x"))
            cardType = String.valueOf(cardNumberPrefix.charAt(0));
        else if (cardType == null || cardType.equals(""))
            cardType = "";
        // For example, "4111..." yields "4" and the Visa icon, while a masked "xxxx1234" keeps the
        // supplied type, such as "VI". A type matching no case leaves the image view visible with
        // whatever resource it already had.
        switch (cardType) {
            case "American Express":
            case "AX":
            case "3":
                imageView.setImageResource(R.drawable.img_american_express_paycard);
                break;
            case "MasterCard":
            case "5":
            case "MC":
            case "2":
                imageView.setImageResource(R.drawable.img_mastercard_paycard);
                break;
            case "Visa":
            case "4":
            case "VI":
                imageView.setImageResource(R.drawable.img_visa_paycard);
                break;
            case "Discover":
            case "6":
            case "DI":
                imageView.setImageResource(R.drawable.img_discover_paycard);
                break;
        }
    }

    /**
     * Hides the dialog so it does not outlive the visible screen while a request is still pending.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    /**
     * Hands the billing address to the application callback when one is registered, before the
     * fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (HotwireApplication.getInstance().mCallback != null) {
            HotwireApplication.getInstance().mCallback.onDataSent(mAccountHolderAddress);
        }
        super.onDestroy();
    }

    /**
     * Re-enables the host's back button every time this screen comes to the front, including on
     * return from the receipt screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setBackEnable();
    }

    /**
     * If the host activity is not an ActivityWithEnableButton, the ClassCastException is caught
     * and the back button is left unchanged.
     */
    private void setBackEnable() {
        try {
            ((ActivityWithEnableButton) activity).setBackButtonEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful payment, a true argument still leaves the button disabled.
     */
    private void setEnableDisablePayBillButton(final boolean isEnabled) {
        mBtnSubmit.setEnabled(isEnabled && !mIsPaymentDone);
    }

    /**
     * The button is disabled before the request, to stop repeat submissions until a reply
     * re-enables it. The bank check comes before the stored-card check.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            setEnableDisablePayBillButton(false);
            if (mIsBankAccount) {
                eCheckPaymentRequest();
            } else if (mIsPayBillStoredCard) {
                storeCardPaymentRequest();
            } else {
                cardPaymentRequest();
            }
        }
    }

    /**
     * Sends the e-check payment under ID 2, with customer and site IDs taken from mCard rather
     * than from the statement data.
     */
    private void eCheckPaymentRequest() {
        if (mCard != null) {
            showProgressDialog();
            final JSONObject jsonBodyObject = JsonRequests.oneTimeEcheckPaymentRequest(mCard.getEBSCustomerID(),
                    mCard.getEBSSiteID(), mCard);

            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, BILLING_PAYMENT_ECHECJ_PAYMENT_URL, jsonBodyObject
                    , BANK_ACCOUNT_REQUEST_ID, this, true, ECheckResponseModel.class, getClass().getSimpleName(), sharedPreference);
            hotwireNetworkRequest.executeToServer();
        }
    }

    /**
     * Sends the stored-card payment under ID 4, with the IDs taken from the statement's customer
     * data.
     */
    private void storeCardPaymentRequest() {
        if (mGetBillingStatementList != null) {
            showProgressDialog();
            final JSONObject jsonBody = JsonRequests.OntTimePaymentStoredCreditCard(mGetBillingStatementList.getCustomerData().getEbsCustomerId(),
                    mGetBillingStatementList.getCustomerData().getEbsSiteId(), mCard);
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, STORED_CARD_PAYMENT_PAYBILL, jsonBody
                    , STORED_CARD_REQUEST_ID, this, true, OneTimePaymentResponse.class, getClass().getSimpleName(), sharedPreference);
            hotwireNetworkRequest.executeToServer();
        }
    }

    /**
     * Sends the new-card payment under ID 1. It shares OneTimePaymentResponse with the stored-card
     * request, so onSuccess handles both in one branch.
     */
    private void cardPaymentRequest() {
        if (mGetBillingStatementList != null) {
            showProgressDialog();
            final JSONObject jsonBody = JsonRequests.oneTimePaymentCreditCardDetails(mGetBillingStatementList.getCustomerData().getEbsCustomerId(),
                    mGetBillingStatementList.getCustomerData().getEbsSiteId(), mCard);
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, BILLING_PAYMENT_CC_CUSTOMER_URL, jsonBody
                    , CARD_REQUEST_ID, this, true, OneTimePaymentResponse.class, getClass().getSimpleName(), sharedPreference);
            hotwireNetworkRequest.executeToServer();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        // The button is enabled again on any response, except once a payment has succeeded.
        setEnableDisablePayBillButton(true);
        try {
            hideProgressDialog();

            // Any success value other than "true" in any letter case only hides the dialog, and
            // the button stays enabled.
            if (jsonObject.getSuccess().equalsIgnoreCase("true")) {
                switch (requestID) {
                    case CARD_REQUEST_ID:
                    case STORED_CARD_REQUEST_ID:
                        // The payment-done flag is set before the disable call, so this and every
                        // later enable request keeps the button off.
                        sharedPreference.setChangeAccountStatus(true);
                        mIsPaymentDone = true;
                        setEnableDisablePayBillButton(false);

                        // The statement refresh is sent before navigating, and its reply under ID
                        // 44 updates the application-wide statement copies.
                        fetchStatementFromServer();

                        // Without response data, the user stays on this screen with the button
                        // disabled, and no analytics event is logged.
                        if (((OneTimePaymentResponse) jsonObject).getData() != null) {
                            moveToNextScreenCardPayment(((OneTimePaymentResponse) jsonObject).getData(), mIsPayBillStoredCard);
                            addFabricEvent(jsonObject.getMessage(), "card", "true");
                        }
                        break;

                    case BANK_ACCOUNT_REQUEST_ID:
                        sharedPreference.setChangeAccountStatus(true);
                        mIsPaymentDone = true;
                        setEnableDisablePayBillButton(false);

                        fetchStatementFromServer();

                        if (((ECheckResponseModel) jsonObject).getData() != null) {
                            moveToNextScreenBankPayment(((ECheckResponseModel) jsonObject).getData());
                            addFabricEvent(jsonObject.getMessage(), "bank account", "true");
                        }
                        break;

                    case TERM_AND_CONDITION_ID:
                        if (((paymentTermAndConditionsModel) jsonObject).getData() != null) {
                            showTermAndCondition(((paymentTermAndConditionsModel) jsonObject).getData());
                        }
                        break;

                    case BANK_ACCOUNT_TERM_AND_CONDITION_ID:
                        if (((BankAccountTermAndCondition) jsonObject).getData() != null) {
                            showBankAccountTermAndCondition(((BankAccountTermAndCondition) jsonObject).getData());
                        }
                        break;

                    // Only the first support item is retitled and opened. An empty list throws,
                    // which the catch below absorbs.
                    case BILL_PAY_CONSUMER_SERVICE_AGREEMENT_ID:
                        SupportItemDataResponse consumerServiceresp = (SupportItemDataResponse) jsonObject;
                        consumerServiceresp.data.supportItemData.get(0).setTitle(activity.getString(R.string.term_and_condition));
                        openPDFArticleYouTube(consumerServiceresp.data.supportItemData.get(0));
                        break;

                    // Stores the refreshed statement both in this fragment and in application-wide
                    // fields. It then saves payment attributes to preferences when the customer
                    // data carries them.
                    case BILL_STATEMENT_INFO_REQUEST_ID:
                        sharedPreference.setChangeAccountStatus(true);
                        getBillingAddressDateWise = (GetBillingAddressDateWise) jsonObject;
                        HotwireApplication.getInstance().getBillingAddressDateWise = getBillingAddressDateWise;
                        HotwireApplication.getInstance().mBillingStatementList = getBillingAddressDateWise.getData();
                        if (getBillingAddressDateWise.getData().getCustomerData() != null  && getBillingAddressDateWise.getData().getCustomerData().getPaymentAttributesData() != null) {
                            final PaymentAttributesData paymentAttributesData = getBillingAddressDateWise.getData().getCustomerData().getPaymentAttributesData();
                            hotwireUtil.savePaymentAttributeData(paymentAttributesData, sharedPreference);
                        }
                }
            }
        } catch (Exception e) {
            // Any exception while handling a reply re-enables the button, unless a payment was
            // already done, and hides the dialog.
            setEnableDisablePayBillButton(true);
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the token first, then requests the billing statement under ID 44.
     */
    private void fetchStatementFromServer() {
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        new HotwireNetworkRequest(Request.Method.GET, activity, BILLING_STATEMENT_URL, BILL_STATEMENT_INFO_REQUEST_ID, this,
                GetBillingAddressDateWise.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Opens PaymentReceiveFragment as a success receipt for a card, passing the card, flags,
     * stored card list, payment data and a masked last-four string.
     */
    private void moveToNextScreenCardPayment(OneTimePaymentResponse.Data OneTimePaymentData, boolean isPayBillStoredCard) {
        try {

            String card_number = mCard.getCardNumber();
            String card_four_digit = "";
            Fragment fragment = new PaymentReceiveFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("payment_status", true);
            // Every path that opens the receipt screen passes 3 under this key.
            bundle.putInt("payment_type_auto_or_onetime", 3);
            bundle.putParcelable("card_Detail", mCard);
            bundle.putBoolean("pay_bill_StoredCard", isPayBillStoredCard);
            bundle.putBoolean("IS_CONVENIENCE_FEE_APPLIED", isConvenienceFeeApplied);
            bundle.putSerializable("stored_card_list", (Serializable) storedCardList);

            // Builds the last-four text for the receipt. A masked number takes its last 4
            // characters. Otherwise the last 4 digits are taken with spaces ignored, for example
            // "4111 1111 1111 1234" gives "1234", stored as "****1234".
            if (card_number.contains("xxxxx"))
                card_four_digit = card_number.substring(card_number.length() - 4);
            else
                card_four_digit = card_number.replace(" ", "").substring(card_number.replace(" ", "").length() - 4);
            bundle.putSerializable("KEY_ONE_TIME_PAYMENT_MODEL", OneTimePaymentData);
            bundle.putSerializable("card_four_digit", "****" + card_four_digit);
            bundle.putSerializable("billing_StatementList", mGetBillingStatementList);

            // The email is added only when statement data exists; the statement itself is passed
            // even when null.
            if (mGetBillingStatementList != null) {
                bundle.putSerializable("email", mGetBillingStatementList.getCustomerData().getEmail());
            }
            bundle.putString("toolBarTitle", activity.getString(R.string.pay_bill));
            fragment.setArguments(bundle);

            hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.pay_bill), true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the same receipt screen for a successful e-check, passing the bank details and e-check
     * payment data instead of card fields.
     */
    private void moveToNextScreenBankPayment(ECheckResponseModel.Data EcheckData) {
        try {

            Fragment fragment = new PaymentReceiveFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("payment_status", true);
            bundle.putInt("payment_type_auto_or_onetime", 3);
            bundle.putSerializable("KEY_E_CHECK_PAYMENT_MODEL", EcheckData);
            bundle.putParcelable("account_Detail", mCard);
            bundle.putSerializable("billing_StatementList", mGetBillingStatementList);


            if (mGetBillingStatementList != null) {
                bundle.putSerializable("email", mGetBillingStatementList.getCustomerData().getEmail());
            }
            bundle.putString("toolBarTitle", activity.getString(R.string.pay_bill));
            fragment.setArguments(bundle);
            hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.pay_bill), true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the card terms as HTML in mTermCondition, the same view that held the clickable
     * agreement link, so the link text is replaced.
     */
    private void showTermAndCondition(paymentTermAndConditionsModel.Data termAndCondition_Data) {
        if (termAndCondition_Data != null && termAndCondition_Data.getCONTRACTTYPEPTC_CARD() != null) {
            mParentContainer.setVisibility(View.VISIBLE);
            mTermCondition.setText(hotwireUtil.fromHtml(termAndCondition_Data.getCONTRACTTYPEPTC_CARD()));
        }
    }

    /**
     * Shows the bank terms as HTML in mTermCondition, in the same way as the card terms.
     */
    private void showBankAccountTermAndCondition(BankAccountTermAndCondition.Data termAndCondition_Data) {
        if (termAndCondition_Data != null && termAndCondition_Data.getCONTRACTTYPEPTC_BANK() != null) {
            mParentContainer.setVisibility(View.VISIBLE);
            mTermCondition.setText(hotwireUtil.fromHtml(termAndCondition_Data.getCONTRACTTYPEPTC_BANK()));
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        // Every error re-enables the button, unless a payment already succeeded, before branching.
        setEnableDisablePayBillButton(true);
        hideProgressDialog();
        switch (requestID) {
            case BANK_ACCOUNT_REQUEST_ID:
            case STORED_CARD_REQUEST_ID:
            case CARD_REQUEST_ID:
                // A failed payment of any kind opens the receipt screen marked as failed, with the
                // server message.
                moveToNextScreenPaymentReceived(requestID, errorResponse);
                break;

            case TERM_AND_CONDITION_ID:
                // Caller IDs 1 and 2 go to the dialog button callbacks, which do nothing here, so
                // OK only closes the dialog.
                hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
                break;

            case BILL_PAY_CONSUMER_SERVICE_AGREEMENT_ID:
                hotwireUtil.createDialog(activity, 2, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
                break;

            // A failed statement refresh after a payment changes nothing on screen.
            case BILL_STATEMENT_INFO_REQUEST_ID:
                break;

            // Any other request ID, such as the bank terms, also opens the failure result screen.
            default:
                final Fragment fragment = new PaymentReceiveFragment();
                final Bundle bundle = new Bundle();
                if (requestID == BANK_ACCOUNT_REQUEST_ID) {
                    bundle.putParcelable("account_Detail", mCard);
                    bundle.putInt("payment_type_auto_or_onetime", 3);
                    addFabricEvent(errorResponse.getMessage(activity), "bank account", "false");
                } else if (requestID == CARD_REQUEST_ID || requestID == STORED_CARD_REQUEST_ID) {
                    String card_number = mCard.getCardNumber();
                    // This takes the last four characters of the number as stored, without
                    // removing spaces or adding a mask prefix.
                    String card_four_digit = card_number.substring(card_number.length() - 4);

                    bundle.putInt("payment_type_auto_or_onetime", 3);
                    bundle.putParcelable("card_Detail", mCard);
                    bundle.putSerializable("card_four_digit", card_four_digit);
                    addFabricEvent(errorResponse.getMessage(activity), "card", "false");
                }
                bundle.putBoolean("payment_status", false);
                bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
                bundle.putString("toolBarTitle", activity.getString(R.string.pay_bill));
                bundle.putString("bill_error_message", errorResponse.getMessage(activity));
                fragment.setArguments(bundle);

                hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.pay_bill), true, true);

                break;
        }
    }

    /**
     * Builds the failure receipt. A bank payment gets the account, and a card gets the card plus
     * its raw last four characters, e.g. "...1234" gives "1234". Unlike the success path, no
     * "****" prefix, fee flag or stored card list is added.
     */
    private void moveToNextScreenPaymentReceived(final int requestIndex, final ErrorResponse errorResponse) {
        final Fragment fragment = new PaymentReceiveFragment();
        final Bundle bundle = new Bundle();
        if (requestIndex == BANK_ACCOUNT_REQUEST_ID) {
            bundle.putParcelable("account_Detail", mCard);
            bundle.putInt("payment_type_auto_or_onetime", 3);
            addFabricEvent(errorResponse.getMessage(activity), "bank account", "false");
        } else if (requestIndex == CARD_REQUEST_ID || requestIndex == STORED_CARD_REQUEST_ID) {
            String card_number = mCard.getCardNumber();
            String card_four_digit = card_number.substring(card_number.length() - 4);

            bundle.putInt("payment_type_auto_or_onetime", 3);
            bundle.putParcelable("card_Detail", mCard);
            bundle.putSerializable("card_four_digit", card_four_digit);
            addFabricEvent(errorResponse.getMessage(activity), "card", "false");
        }
        bundle.putBoolean("payment_status", false);
        bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
        bundle.putString("toolBarTitle", activity.getString(R.string.pay_bill));
        // The server message goes both into the analytics event above and to the receipt screen
        // under bill_error_message.
        bundle.putString("bill_error_message", errorResponse.getMessage(activity));
        fragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.pay_bill), true, true);
    }

    /**
     * Only hides the progress dialog; the submit button keeps whatever enabled state it had.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Logs "Billing_Payment_Made" for both outcomes, with success passed as the string "true" or
     * "false" and the type as "card" or "bank account".
     */
    private void addFabricEvent(String message, String string, String success) {
        HashMap<String, String> eventAttribute = new HashMap<String, String>();
        eventAttribute.put("success", success);
        eventAttribute.put("Username", sharedPreference.getUserName());
        eventAttribute.put("Type", string);
        eventAttribute.put("messageKey", message);
        FabricIOUtils.logCustomEvent(activity, "Billing_Payment_Made", eventAttribute);
    }

    /**
     * The overload without a request ID is left empty.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * The alert dialogs opened in onError need no follow-up, so both button callbacks are empty.
     */
    @Override
    public void onNegativeButtonClick(int callerID) {

    }

    @Override
    public void onPositiveButtonClick(int callerID) {

    }
}
