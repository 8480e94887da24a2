/*
 * Reviews a payment method before enrolling it in automatic payments. onCreateView reads a card or
 * bank account and billing data from the arguments, then fills either the card panel or the bank
 * panel. The authorize button or menu item sends one of three POST requests. Every network call
 * passes this fragment as listener along with a request id, and onSuccess and onError switch on
 * that id. They either navigate to PaymentReceiveFragment with a success or failure bundle, show
 * an alert, or open a privacy policy item. Fields set in onCreateView must be in place before
 * initViews and the request methods read them.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.autopay;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentReceiveFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.PaymentAccount;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountHolderAddressModel;
import com.cyvafen.fision.response_models_v2.AutoBankAccountTermsConditionModel;
import com.cyvafen.fision.response_models_v2.AutoPaymentTermAndConditionsModel;
import com.cyvafen.fision.response_models_v2.AutopaymentSuccessCard;
import com.cyvafen.fision.response_models_v2.AutopaymentSuccessEcheck;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;

import org.json.JSONObject;

public class ReviewAutoPayFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {
    /**
     * Written into the application's static FROM_SCREEN field when the terms link is tapped.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.autopay.ReviewAutoPayFragment";
    /**
     * Request ids echo back to onSuccess and onError, so each must be distinct. CARD_REQUEST_ID is
     * shared by the card enrolment and the convert request, so both succeed through the same card
     * path.
     */
    private final int CARD_REQUEST_ID = 1;
    private final int PRIVACY_POLICY_UPTO_PAY_ID = 8;
    private final int BANK_ACCOUNT_REQUEST_ID = 2;
    private final int TERM_AND_CONDITION_ID = 3;
    private final int BANK_ACCOUNT_TERM_AND_CONDITION_ID = 4;
    /**
     * Holds either card details or bank account details, depending on which argument key was
     * present; the bank view also reads its fields from this PaymentCard.
     */
    private PaymentCard mCard;
    private boolean mIsBankAccount;
    /**
     * Read only from the card branch of the arguments; it selects the convert endpoint in
     * handleAuthorizeButton.
     */
    private boolean mConvertAutoPay;
    /**
     * Supplies customer and site ids for card requests and the email forwarded to the result
     * screen; card requests are skipped when it is null.
     */
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    private TextView mTermCondition;
    private RelativeLayout mParentContaier;
    private AccountHolderAddressModel mAccountHolderAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // "card_Detail" is checked first, so if both keys are present the card branch wins and
        // "account_Detail" is ignored.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                if (bundle.containsKey("card_Detail")) {
                    mIsBankAccount = false;
                    if (bundle.containsKey("convert_autopay")) {
                        mConvertAutoPay = bundle.getBoolean("convert_autopay");
                    }

                    // A PaymentAccount here is ignored, which leaves mCard null, so initViews
                    // skips setViews and the panel setters have no data.
                    final Parcelable cardDetail = bundle.getParcelable("card_Detail");
                    if (cardDetail instanceof PaymentCard) {
                        mCard = (PaymentCard) cardDetail;
                    } else if (cardDetail instanceof PaymentAccount) {
                        // Payment accounts are not shown on this screen
                    }
                } else if (bundle.containsKey("account_Detail")) {
                    mIsBankAccount = true;
                    final Parcelable cardDetail = bundle.getParcelable("account_Detail");
                    if (cardDetail instanceof PaymentCard) {
                        mCard = (PaymentCard) cardDetail;
                    } else if (cardDetail instanceof PaymentAccount) {
                        // Payment accounts are not shown on this screen
                    }
                }

                if (bundle.containsKey("billing_StatementList")) {
                    // Casts happen in order inside one try, so a failed cast here aborts the block
                    // before the billing address is read, leaving it null.
                    mGetBillingStatementList = (GetBillingAddressDateWise.Data) bundle.getSerializable("billing_StatementList");
                }

                if (bundle.containsKey("billing_address")) {
                    mAccountHolderAddress = (AccountHolderAddressModel) bundle.getSerializable("billing_address");
                }

            } catch (Exception e) {
                // Any failure while reading arguments is only logged; the view is still inflated
                // with whatever fields were set so far.
                e.printStackTrace();
            }
        }

        View view = inflater.inflate(R.layout.fragment_review_auto_pay, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        Button button = ((Button) view.findViewById(R.id.authorise_button));
        button.setOnClickListener( this);
        ImageView imageview = (ImageView) view.findViewById(R.id.icon_payment_type);

        LinearLayout cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        LinearLayout eCheckContainer = (LinearLayout) view.findViewById(R.id.bank_detail_container);
        mParentContaier = (RelativeLayout) view.findViewById(R.id.parentLayout);

        // Only the terms text setup depends on mCard; without it mTermCondition stays null.
        if (mCard != null) {
            setViews(view);
        }

        // Exactly one of the two containers is visible; the chosen setter fills it and catches its
        // own exceptions.
        if (mIsBankAccount) {
            eCheckContainer.setVisibility(View.VISIBLE);
            cardContainer.setVisibility(View.GONE);
            setBankAccountsOnViews(view);
        } else {
            eCheckContainer.setVisibility(View.GONE);
            cardContainer.setVisibility(View.VISIBLE);
            setCardValuesOnViews(view);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_authorize, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the authorise button, this path does not set the change account status in shared
        // preferences before sending.
        if (item.getItemId() == R.id.authorize) {
            handleAuthorizeButton();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the auto pay request for the selected payment method
     */
    private void handleAuthorizeButton() {
        // Bank accounts take priority, then the convert flag; a card with neither flag set uses
        // the plain card enrolment request.
        if (mIsBankAccount) {
            eCheckPaymentRequest();
        } else if (mConvertAutoPay) {
            convertAutoPay();
        } else {
            cardAutoPayRequest();
        }

    }

    private void setViews(View view) {
        try {
            mTermCondition = (TextView) view.findViewById(R.id.term_condition_descript);
            final String termAndCondition = getString(R.string.autopay_t_and_c_text);
            SpannableString ss = new SpannableString(termAndCondition);

            // The span covers the whole string, from 0 to its length, so a tap anywhere on the
            // terms text triggers the privacy policy fetch.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // Records this screen's identifier in a static application field before the
                    // request is sent.
                    HotwireApplication.FROM_SCREEN = IDENTIFIER;
                    fetchPrivacyPolicyFromServer();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    // Colors the link with the accent color and underlines it, on top of the
                    // default link styling from super.
                    ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
                }
            };
            ss.setSpan(clickableSpan, 0, termAndCondition.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTermCondition.setText(ss);
            // ClickableSpan only receives taps when the TextView has LinkMovementMethod; the
            // transparent highlight removes the colored background shown while pressing.
            mTermCondition.setMovementMethod(LinkMovementMethod.getInstance());
            mTermCondition.setHighlightColor(Color.TRANSPARENT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch Auto Pay Privacy Policy
     */
    private void fetchPrivacyPolicyFromServer() {
        try {
            // The dialog is hidden in onSuccess, onError, onNOInternet or onStop; the response is
            // parsed as SupportItemDataResponse under PRIVACY_POLICY_UPTO_PAY_ID.
            showProgressDialog();
            new HotwireNetworkRequest(Request.Method.GET, activity, PRIVACY_POLICY_AUTO_PAY_URL_REVIEW_AUTO_PAY, PRIVACY_POLICY_UPTO_PAY_ID, this, SupportItemDataResponse.class,

                    this.getClass().getSimpleName(), sharedPreference).executeToServer();
        } catch (final Exception e) {
            // Shown only if building or starting the request throws, not for server errors, which
            // arrive in onError.
            Toast.makeText(activity, "Unable to get Data  from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void setBankAccountsOnViews(View view) {
        try {
            TextView routingNumber = (TextView) view.findViewById(R.id.routing_number);
            routingNumber.setText(mCard.getRoutingNumber());

            TextView accountNumber = (TextView) view.findViewById(R.id.account_number);
            accountNumber.setText(mCard.getAccountNumber());

            TextView accountTypeTextView = (TextView) view.findViewById(R.id.account_type);
            // The check icon goes on the right side of the routing number field; the zeros mean no
            // left, top or bottom drawable.
            routingNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_check_paymethod_sm, 0);
            accountTypeTextView.setText(mCard.getAccountType());

            TextView nameOnAccountTextView = (TextView) view.findViewById(R.id.Account_holder_name);
            nameOnAccountTextView.setText(mCard.getFirstName() + " " + mCard.getLastName());

            TextView checkNumberTextView = (TextView) view.findViewById(R.id.check_number);
            // A blank value is trimmed first, so "   " becomes "" and the placeholder string is
            // shown instead of empty space.
            if (mCard.getcheckNumber().trim().equals("")) {
                checkNumberTextView.setText(getString(R.string.not_enter_str));
            } else {
                checkNumberTextView.setText(mCard.getcheckNumber().trim());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBankAccountTermAndConditions() {
        showProgressDialog();
        // The URL is the endpoint plus "/" plus the stored language, and the result comes back
        // under BANK_ACCOUNT_TERM_AND_CONDITION_ID.
        new HotwireNetworkRequest(activity, AUTOPAYMENT_BY_BANK_TERMS_CONDITION + "/" + sharedPreference.getLanguage(), BANK_ACCOUNT_TERM_AND_CONDITION_ID, this, AutoBankAccountTermsConditionModel.class,
                getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void setCardValuesOnViews(View view) {
        try {
            TextView holdersName = view.findViewById(R.id.name);
            holdersName.setText(mCard.getCardHolderName());

            TextView expirationDateTextView = view.findViewById(R.id.expiration_date);
            TextView cardNumberTextView = view.findViewById(R.id.cardnumber);
            // A date that already contains "/" is shown as given; any other value, including null,
            // is passed to the utility formatter.
            if (mCard != null && mCard.getExpirationDate() != null && mCard.getExpirationDate().contains("/")) {
                expirationDateTextView.setText(mCard.getExpirationDate());
            } else {
                expirationDateTextView.setText(HotwireUtil.getCreditCardExpDate(mCard.getExpirationDate()));
            }

            TextView ccvCodeView = view.findViewById(R.id.ccv_code);
            // When the code is null the field keeps its layout text.
            if (mCard.getCcvCode() != null) {
                ccvCodeView.setText(mCard.getCcvCode());
            }

            TextView billingAddressView = ((TextView) view.findViewById(R.id.address));
            billingAddressView.setText(mCard.getBillingAddress());

            TextView zipView = view.findViewById(R.id.zip_code);
            zipView.setText(mCard.getBillingZipCode());

            // The card number is not set directly; setCardImage writes it together with the brand
            // icon.
            setCardImage(cardNumberTextView, mCard.getCardNumber(), mCard.getCardType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTermAndConditions() {
        showProgressDialog();
        // Same pattern as the bank terms request, with the card terms endpoint, and the response
        // is handled under TERM_AND_CONDITION_ID.
        new HotwireNetworkRequest(activity, AUTOPAYMENT_BY_CARD_TERMS_CONDITION + "/" + sharedPreference.getLanguage(), TERM_AND_CONDITION_ID, this, AutoPaymentTermAndConditionsModel.class,
                getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    /**
     * Set corresponding card image to text in card textview
     */
    private void setCardImage(final TextView cardTvCardNumber, String cardNumber, String cardType) {
        String cardString = "";
        String cardImageString = "";
        // A number without "x" is treated as unmasked. For example "4111111111111111" shows in
        // full and its first character "4" picks the Visa icon.
        if (cardNumber != null && !cardNumber.contains("x")) {
            // Unmasked number: the card brand is taken from the first digit
            cardString = cardNumber;
            cardImageString = String.valueOf(cardNumber.charAt(0));
        } else if (cardType != null && !cardType.equals("")) {
            // A masked number shows only its last four characters: "xxxxxxxxxxxx1234" with type
            // "VI" becomes "**** **** **** 1234" with the Visa icon.
            cardString = "**** **** **** " + cardNumber.substring(cardNumber
                    .length() - 4);
            cardImageString = cardType;
        }
        // If neither branch matched, both strings stay empty, the field is cleared and no switch
        // case sets an icon.
        cardTvCardNumber.setText(cardString);
        cardTvCardNumber.setCompoundDrawablePadding(5);
        // Keys mix full brand names and short codes from cardType with leading digits from
        // unmasked numbers, so several labels map to one drawable. Both "2" and "5" map to the
        // Mastercard drawable.
        switch (cardImageString) {
            case "American Express":
            case "3":
            case "AX":
                cardTvCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_american_express_paycard, 0);
                break;
            case "Visa":
            case "4":
            case "VI":
                cardTvCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_visa_paycard, 0);
                break;
            case "MasterCard":
            case "5":
                cardTvCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_mastercard_paycard, 0);
                break;
            case "Discover":
            case "DI":
                cardTvCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_discover_paycard, 0);
                break;
            case "2":
                cardTvCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_mastercard_paycard, 0);
                break;
            case "6":
                cardTvCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_discover_paycard, 0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Hands the billing address to any callback registered on the application singleton before
        // the fragment is torn down, even when the address is null.
        if (HotwireApplication.getInstance().mCallback != null) {
            HotwireApplication.getInstance().mCallback.onDataSent(mAccountHolderAddress);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the back button is re-enabled whenever this screen returns to
        // the front.
        setBackEnable();
    }

    private void setBackEnable() {
        try {
            // The cast fails when the host is not an ActivityWithEnableButton; the exception is
            // logged and the button state is left unchanged.
            ActivityWithEnableButton activity = (ActivityWithEnableButton) requireActivity();
            activity.setBackButtonEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fragment with no arguments; the caller supplies the bundle keys read in
     * onCreateView through setArguments.
     */
    public static ReviewAutoPayFragment newInstance() {

        final ReviewAutoPayFragment fragment = new ReviewAutoPayFragment();
        return fragment;
    }

    /**
     * The alerts from onError use this fragment as their listener; both callbacks ignore the
     * caller id and do nothing.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.authorise_button) {
            // The change account status is set to true before the request is sent, whatever the
            // request's outcome.
            sharedPreference.setChangeAccountStatus(true);
            handleAuthorizeButton();
        }
    }

    private void eCheckPaymentRequest() {
        // With no mCard nothing is sent and no progress dialog appears. The customer and site ids
        // come from the bank details themselves, not from the statement data as in the card paths.
        if (mCard != null) {
            showProgressDialog();
            JSONObject jsonObject = JsonRequests.AutoPayCheque(mCard.getEBSCustomerID(), mCard.getEBSSiteID(), mCard);
            new HotwireNetworkRequest(Request.Method.POST, activity, AUTOPAYMENT_SAVE_ECHECK, jsonObject, BANK_ACCOUNT_REQUEST_ID, this, true,
                    AutopaymentSuccessEcheck.class, getClass()
                    .getSimpleName(), sharedPreference).executeToServer();
        }
    }

    private void convertAutoPay() {
        // Requires the statement data for the customer and site ids; when it is null the tap does
        // nothing.
        if (mGetBillingStatementList != null) {
            showProgressDialog();
            JSONObject jsonObject = JsonRequests.ConvertCard(mGetBillingStatementList.getCustomerData().getEbsCustomerId(), mGetBillingStatementList.getCustomerData().getEbsSiteId(), mCard);

            // Uses CARD_REQUEST_ID, so a successful convert goes through
            // moveToNextScreenCardPayment like a new card enrolment.
            new HotwireNetworkRequest(Request.Method.POST, activity, BILLING_CONVERT_STORE_CARD, jsonObject, CARD_REQUEST_ID, this, true, AutopaymentSuccessCard.class,
                    this.getClass().getSimpleName(), sharedPreference).executeToServer();
        }
    }

    private void cardAutoPayRequest() {
        if (mGetBillingStatementList != null) {
            showProgressDialog();
            // Differs from convertAutoPay only in the JSON builder and the endpoint; the response
            // type and request id are the same.
            JSONObject jsonObject = JsonRequests.AutoPayCreditCard(mGetBillingStatementList.getCustomerData().getEbsCustomerId(), mGetBillingStatementList.getCustomerData().getEbsSiteId(), mCard);

            new HotwireNetworkRequest(Request.Method.POST, activity, AUTOPAYMENT_SAVE_CARD, jsonObject, CARD_REQUEST_ID, this, true,
                    AutopaymentSuccessCard.class,
                    this.getClass().getSimpleName(), sharedPreference).executeToServer();
        }

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestType) {
        try {
            hideProgressDialog();
            // A response whose success field is anything but "true", compared without case, is
            // dropped after hiding the dialog, with no message or navigation.
            if (jsonObject.getSuccess().equalsIgnoreCase("true")) {
                switch (requestType) {
                    case CARD_REQUEST_ID: {
                        if (((AutopaymentSuccessCard) jsonObject).getData() != null) {
                            moveToNextScreenCardPayment(((AutopaymentSuccessCard) jsonObject).getData());
                            // The analytics event is logged only after navigation has been
                            // requested, and only when the response carried data.
                            addFabricEvent(jsonObject.getMessage(), "Card");
                        }
                        break;
                    }
                    case BANK_ACCOUNT_REQUEST_ID: {
                        if (((AutopaymentSuccessEcheck) jsonObject).getData() != null) {
                            moveToNextScreenBankPayment(((AutopaymentSuccessEcheck) jsonObject).getData());
                            addFabricEvent(jsonObject.getMessage(), "Bank");
                        }
                        break;
                    }
                    case TERM_AND_CONDITION_ID:
                        if (((AutoPaymentTermAndConditionsModel) jsonObject).getData() != null) {
                            showTermAndConition(((AutoPaymentTermAndConditionsModel) jsonObject).getData());
                        }
                        break;
                    case BANK_ACCOUNT_TERM_AND_CONDITION_ID:
                        if (((AutoBankAccountTermsConditionModel) jsonObject).getData() != null) {
                            showBanAccountTermAndConition(((AutoBankAccountTermsConditionModel) jsonObject).getData());
                        }
                        break;
                    case PRIVACY_POLICY_UPTO_PAY_ID:
                        // Only the first support item is used; an empty list throws and ends in
                        // the catch below.
                        openPDFArticleYouTube(((SupportItemDataResponse) jsonObject).data.supportItemData.get(0));
                        break;
                }
                // Set after any successful request type, including the terms and privacy policy
                // fetches, not just enrolment.
                HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
            }
        } catch (Exception e) {
            // Hiding again covers failures thrown after the first hide, such as a cast or an index
            // error.
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    private void addFabricEvent(String msgKey, String type) {
        // Builds the "Billing_Auto_Pay_Started" event with a fixed success flag, the stored
        // username, the "Card" or "Bank" type and the server message.
        HashMap<String, String> map = new HashMap<>();
        map.put("success", "true");
        map.put("Username", sharedPreference.getUserName());
        map.put("Type", type);
        map.put("messageKey", msgKey);
        FabricIOUtils.logCustomEvent(activity, "Billing_Auto_Pay_Started", map);
    }

    private void moveToNextScreenCardPayment(AutopaymentSuccessCard.Data data) {
        try {
            // The active flags are stored as the string "1" before navigation, so they stay set
            // even if building the bundle below fails.
            sharedPreference.setAutoPayActive("1");
            sharedPreference.setAutoPayCardActive("1");
            String cardNumberOfDigits;
            String cardNumber = mCard.getCardNumber();

            // Masked numbers keep their last four characters. Otherwise the number is split on
            // spaces and the fourth group is taken: "4111 1111 1111 1234" gives "1234", stored as
            // "****1234".
            if (cardNumber.contains("xxxxx")) {
                cardNumberOfDigits = cardNumber.substring(cardNumber.length() - 4);
            } else {
                cardNumberOfDigits = cardNumber.split(" ")[3];
            }

            Fragment fragment = new PaymentReceiveFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("payment_status", true);
            bundle.putBoolean("convert_autopay", mConvertAutoPay);
            bundle.putInt("payment_type_auto_or_onetime", 1);
            bundle.putParcelable("card_Detail", mCard);
            bundle.putSerializable("KEY_AUTO_CARD_PAYMENT_MODEL", data);
            bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
            // The same statement object passed in is forwarded, so the result screen sees the same
            // customer data.
            bundle.putSerializable("card_four_digit", "****" + cardNumberOfDigits);

            if (mGetBillingStatementList != null) {
                // The email is added only when statement data exists.
                bundle.putSerializable("email", mGetBillingStatementList.getCustomerData().getEmail());
            }
            bundle.putString("toolBarTitle", activity.getString(R.string.auto_pay_setup));

            fragment.setArguments(bundle);

            // The true argument is passed through to the fragment change listener together with
            // the auto pay setup title.
            fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.auto_pay_setup));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToNextScreenBankPayment(AutopaymentSuccessEcheck.Data data) {
        try {
            sharedPreference.setAutoPayActive("1");
            // Bank enrolment sets the debit flag instead of the card flag. It forwards the billing
            // address instead of the statement list, and it has no four-digit field.
            sharedPreference.setAutoDebitActive("1");
            Fragment fragment = new PaymentReceiveFragment();
            Bundle bundle = new Bundle();

            bundle.putBoolean("payment_status", true);
            bundle.putBoolean("convert_autopay", mConvertAutoPay);
            bundle.putInt("payment_type_auto_or_onetime", 1);
            bundle.putSerializable("KEY_AUTO_E_CHECK_PAYMENT_MODEL", data);
            bundle.putParcelable("account_Detail", mCard);
            bundle.putSerializable("billing_address", mAccountHolderAddress);

            if (mGetBillingStatementList != null) {
                bundle.putSerializable("email", mGetBillingStatementList.getCustomerData().getEmail());
            }
            bundle.putString("toolBarTitle", activity.getString(R.string.auto_pay_setup));

            fragment.setArguments(bundle);

            fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.auto_pay_setup));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests from this fragment are handled by the overload with a request type; this one does
     * nothing.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    private void showTermAndConition(AutoPaymentTermAndConditionsModel.Data paymentTC) {
        // Reveals the parent container and replaces the clickable terms text with the HTML
        // contract text, which drops the span set in setViews.
        if (paymentTC != null && paymentTC.getCONTRACTTYPEAPTC() != null) {
            mParentContaier.setVisibility(View.VISIBLE);
            mTermCondition.setText(hotwireUtil.fromHtml(paymentTC.getCONTRACTTYPEAPTC()));
        }
    }

    private void showBanAccountTermAndConition(AutoBankAccountTermsConditionModel.Data paymentTC) {
        // Same as the card version, for the bank account terms model.
        if (paymentTC != null && paymentTC.getCONTRACTTYPEAPTC() != null) {
            mParentContaier.setVisibility(View.VISIBLE);
            mTermCondition.setText(hotwireUtil.fromHtml(paymentTC.getCONTRACTTYPEAPTC()));
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestType) {
        hideProgressDialog();
        // The default branch is written before the privacy policy case, but Java still matches
        // that case by value. Every other id goes to the failure screen, including both enrolment
        // requests and the bank terms request.
        switch (requestType) {
            case TERM_AND_CONDITION_ID:
                // Dialog caller id 1 marks the card terms alert, and 2 below marks the privacy
                // policy alert.
                hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
                break;
            default:
                Fragment fragment = new PaymentReceiveFragment();
                Bundle bundle = new Bundle();

                // Bank failures pass the account details, while every other id in this branch is
                // treated as a card failure and needs a card number.
                if (requestType == BANK_ACCOUNT_REQUEST_ID) {
                    bundle.putParcelable("account_Detail", mCard);
                    bundle.putInt("payment_type_auto_or_onetime", 1);

                } else {
                    String cardNumberOfDigits;
                    String cardNumber = mCard.getCardNumber();
                    // Unlike the success path, the last four characters are passed without the
                    // "****" prefix, for example "1234".
                    cardNumberOfDigits = cardNumber.substring(cardNumber.length() - 4);

                    bundle.putInt("payment_type_auto_or_onetime", 1);
                    bundle.putParcelable("card_Detail", mCard);
                    bundle.putSerializable("card_four_digit", cardNumberOfDigits);
                }

                // The false status tells the result screen to show the message under
                // "bill_error_message" instead of a confirmation.
                bundle.putBoolean("payment_status", false);
                bundle.putString("bill_error_message", errorResponse.getMessage(activity));
                bundle.putString("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                fragment.setArguments(bundle);

                // Only navigate when there is an error message to show
                if (errorResponse.getMessage(activity) != null) {
                    fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.auto_pay_setup));
                }
                break;
            case PRIVACY_POLICY_UPTO_PAY_ID:
                hotwireUtil.createDialog(activity, 2, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
                break;
        }
    }

    @Override
    public void onNOInternet() {
        // Only dismisses the progress dialog; no message is shown and nothing else changes.
        hideProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any dialog left by a request in flight when the fragment stops.
        hideProgressDialog();
    }

    public void onFinishActivity() {
        try {
            // Finishes the host activity; a failure, such as a missing activity reference, is only
            // logged.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
