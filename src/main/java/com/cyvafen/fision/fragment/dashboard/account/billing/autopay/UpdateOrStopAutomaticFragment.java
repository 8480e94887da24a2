/*
 * Shows the customer's automatic payment setup (amount due, next autopay date, and the stored card
 * or bank account) and lets them update it or stop it. The billing statement comes in through the
 * arguments, and onResume reads shared-preference flags to decide whether bank (e-check) or card
 * autopay is active. It then requests the matching details, which onSuccess writes into the
 * payment-method text. Each request carries an integer ID, and onSuccess and onError switch on
 * that ID to route the reply. Stopping goes through a confirmation dialog whose positive click
 * sends a DELETE, clears the autopay flags and finishes the activity.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.autopay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.BankAccountFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AutoPaymentContractTxtModel;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;
import com.cyvafen.fision.response_models_v2.GetEcheckDetailsResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own dialog, click and network listener, so every dialog button, tap and
 * server reply comes back to the methods below, told apart only by caller or request IDs.
 */
public class UpdateOrStopAutomaticFragment extends BaseFragment implements DialogButtonListener,
        View.OnClickListener, HotwireNetworkResponseListener {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.autopay.UpdateOrStopAutomaticFragment";
    /**
     * Caller ID given to createDialog for the stop confirmation; onPositiveButtonClick compares
     * against it before starting a removal.
     */
    private final int DIALOG_ID_DELETE = 5;
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Starts at creation time, so a tap on the update button within 500 ms of the fragment being
     * created is also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private TextView mPaymentMethod, mTVContractText, mDateText;
    Button mUpdateAutoButton;
    /**
     * Read from the "billing_StatementList" argument. It supplies the amount and autopay date
     * shown, the site and customer IDs used in the e-check lookup, and is handed on to the update
     * screens.
     */
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    private  final int PRIVACY_POLICY_UPTO_PAY_ID = 8;
    /**
     * Filled from the stored-card reply; only the first entry is ever read.
     */
    private List<GetCostomerCardsResponse.PaycardInfoDatum> eCardModel;
    private GetEcheckDetailsResponse.EftsData eCheckModel;
    /**
     * The request IDs must stay distinct from each other and from PRIVACY_POLICY_UPTO_PAY_ID,
     * because onSuccess picks its case by ID alone.
     */
    private final int GET_CARD_REQUEST_ID = 1, GET_E_CHECK_ACC_REQUEST_ID = 2, REMOVED_CARD_REQUEST_ID = 3,
            REMOVED_ACC_REQUEST_ID = 4,AUTO_PAYMENT_CONTRACT_REQUEST_ID=7;
    /**
     * Receives the last four digits, type and holder name of the first stored card. This same
     * object is the body source for removeCard, and its card number stays null until the card list
     * reply arrives.
     */
    private final PaymentCard mPaymentCard = new PaymentCard();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_update_or_stop_automic, container, false);
        mDateText = mView.findViewById(R.id.date_txtview);
        // Any exception while reading the arguments or building the views ends here, leaving the
        // date text as "not available".
        try {
            if (getArguments() != null) {

                mGetBillingStatementList = (GetBillingAddressDateWise.Data) getArguments().getSerializable("billing_StatementList");

            }

            initViews(mView);
        }catch (Exception e){
            mDateText.setText(getString(R.string.txt_not_available));
            e.printStackTrace();
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, so the details refresh after
        // coming back from an update screen. The bank branch is tested first, so if both the debit
        // and card flags are "1" the bank wins. If neither matches, no request is sent.
        if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")) {
            mUpdateAutoButton.setText(R.string.update_bank_details);
            getECheckDetails();
        } else if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {

            mUpdateAutoButton.setText(R.string.update_card_details);
            getStoredCardList();
        }
    }

    private void initViews(View mView) {

        TextView amount_txtview = mView.findViewById(R.id.amount__txtview);
        mPaymentMethod = mView.findViewById(R.id.paymente_method_txtview);
        TextView noPaymentText = mView.findViewById(R.id.no_payment_txtview);
        mUpdateAutoButton = mView.findViewById(R.id.update_payment_button);
        Button stopAutomaticButton = mView.findViewById(R.id.stop_automatic_button);
        mUpdateAutoButton.setOnClickListener(this);
        stopAutomaticButton.setOnClickListener(this);
        noPaymentText.setVisibility(View.GONE);

        // Normalises the amount before display. "45" becomes "45.00", shown as "$45.00". "45.5"
        // splits into "45" and "5" and is padded to "$45.50". The normalised string is written
        // back into the statement object that is later passed to the update screens.
        if (mGetBillingStatementList != null && mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().getAccountAmountDue() != null) {
            if (!mGetBillingStatementList.getStatementData().getAccountAmountDue().contains("."))
                mGetBillingStatementList.getStatementData().setAccountAmountDue(mGetBillingStatementList.getStatementData().getAccountAmountDue() + ".00");




            // split takes a regular expression, so the dot is escaped to split on a literal
            // period.
            String[] id =mGetBillingStatementList.getStatementData().getAccountAmountDue().split("\\.");

            amount_txtview.setText(new StringBuilder().append(getString(R.string.dollar_sign)).append(id[0]).append(".")
                    .append(id[1].length() == 1 ? id[1] + "0" : id[1]).toString());
        } else {
            amount_txtview.setText(getString(R.string.txt_not_available));
        }

        // Keeps only the part before the first space, dropping any time portion, before formatting
        // the date in English.
        mDateText.setText(mGetBillingStatementList.getStatementData() != null && mGetBillingStatementList.getStatementData().getAutopayDate() != null ?
                hotwireUtil.getdate_customformatInEnglish(mGetBillingStatementList.getStatementData().getAutopayDate().split(" ")[0]) : getString(R.string.txt_not_available));


        try {
            mTVContractText = mView.findViewById(R.id.update_stop_contract_txt_id);

            // The span covers the whole terms string, from 0 to its length, so a tap anywhere on
            // it starts the fetch.
            SpannableString ss = new SpannableString(getString(R.string.autopay_t_and_c_text));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // Records this fragment's identifier in the application-wide FROM_SCREEN field
                    // just before the fetch.
                    HotwireApplication.FROM_SCREEN = IDENTIFIER;

                    fetchPrivacyPolicyFromServer();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Underline and accent colour make the text look like a link.
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));


                }
            };
            ss.setSpan(clickableSpan, 0, getString(R.string.autopay_t_and_c_text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTVContractText.setText(ss);
            // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
            // stops a coloured box from appearing on press.
            mTVContractText.setMovementMethod(LinkMovementMethod.getInstance());
            mTVContractText.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    private void fetchPrivacyPolicyFromServer() {

        try {
            // The progress dialog shown here is dismissed by hideProgressDialog in onSuccess,
            // onError or onNOInternet.
            showProgressDialog();

            // GET request tagged PRIVACY_POLICY_UPTO_PAY_ID; onSuccess parses the reply as
            // SupportItemDataResponse and opens its first support item.
            HotwireNetworkRequest getFisionOffersNetworkRequest =
                    new HotwireNetworkRequest(Request.Method.GET, activity, PRIVACY_POLICY_AUTO_PAY_URL_AUTO_PAY,
                            PRIVACY_POLICY_UPTO_PAY_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);

            getFisionOffersNetworkRequest.executeToServer();

        } catch (Exception e) {
            Toast.makeText(activity, "Unable to get Data " + " from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void getECheckDetails() {
        // URL is the base path, then the site ID, "/", then the customer ID, all from the
        // statement's customer data. onSuccess reads the reply into eCheckModel.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_ECHECK_EECURRING + mGetBillingStatementList.getCustomerData().getEbsSiteId() + "/" +
                mGetBillingStatementList.getCustomerData().getEbsCustomerId(), GET_E_CHECK_ACC_REQUEST_ID, this, GetEcheckDetailsResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    /**
     * API call for get stored card
     */
    private void getStoredCardList() {

        // onSuccess reads the reply as GetCostomerCardsResponse and keeps its list in eCardModel.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_RECURRING_CREDIT_CARD_INFO, GET_CARD_REQUEST_ID, this, GetCostomerCardsResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    /**
     * Registering onClick event
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {
                case R.id.update_payment_button:
                    // Example: last accepted tap at 1000 ms, this tap at 1300 ms. The gap of 300
                    // is under 500, so it is dropped without updating mLastClickTime, and a tap at
                    // 1600 ms is accepted.
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - mLastClickTime) < CLICK_TIME_INTERVAL) {

                        return;
                    }
                    mLastClickTime = currentTime;

                    try {
                        // Uses the same flag order as onResume. Nothing opens until the matching
                        // fetch has returned, because the model field is null before then.
                        if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                                && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")) {
                            if (eCheckModel != null) {
                                moveToEditECheckScreen(eCheckModel);
                            }

                        } else if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                                && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {
                            if (eCardModel!=null) {
                                moveToAddPaymentScreen();
                            }
                        }
                        // Returning here keeps a normal update tap from running on into the
                        // stop-dialog case.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // on failure, falls through to the stop dialog

                case R.id.stop_automatic_button:

                    // Only asks for confirmation; the DELETE is sent from onPositiveButtonClick.
                    showDeleteDialog();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the card update in a new ActivityWithEnableButton chosen by the "fragment_to_open"
     * extra. It passes "manage_autopay" as false, while both edit paths below pass true.
     */
    private void moveToAddPaymentScreen() {
        try {

            String balanceStr = getString(R.string.update_card);
            Intent i = new Intent(activity, ActivityWithEnableButton.class);
            i.putExtra("fragment_to_open", AddPaymentDetailsFragment.IDENTIFIER);
            i.putExtra("isPaymentMethod", true);
            i.putExtra("IS_UPDATE_CARD_NEW_FEATURE", true);
            i.putExtra("toolBarTitle", balanceStr);
            i.putExtra("billing_StatementList", mGetBillingStatementList);
            i.putExtra("manage_autopay", false);
            startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToEditECheckScreen(GetEcheckDetailsResponse.EftsData eCheckModel) {

        try {

            PaymentCard mPayMobel = new PaymentCard();
            // Both edit paths set the same "-0.0" pay amount on the model they pass on.
            mPayMobel.setPayAmount("-0.0");

            mPayMobel.setAccountNumber(eCheckModel.getBankAccountNumber());
            // Prefixing with an empty string turns the ABA number into a string whatever its
            // declared type.
            mPayMobel.setRoutingNumber("" + eCheckModel.getAbaNumber());
            mPayMobel.setAccountType(eCheckModel.getAcctType());

            mPayMobel.setNameOnAccount(eCheckModel.getAccountNameHolder());


            BankAccountFragment mFragment = new BankAccountFragment();
            String toolBarTitle = getString(R.string.update_account);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPaymentMethod", true);
            try {
                if (mPayMobel.getNameOnAccount() != null) {
                    boolean isfromscandoc = !mPayMobel.getNameOnAccount().isEmpty();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the card update, the bank edit screen is added as a fragment in the current
            // activity through hotwireUtil.addFragment.
            bundle.putParcelable("isEditDetails", mPayMobel);
            bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
            bundle.putString("toolBarTitle", toolBarTitle);
            bundle.putBoolean("manage_autopay", true);

            mFragment.setArguments(bundle);
            hotwireUtil.addFragment((AppCompatActivity) activity, mFragment, toolBarTitle, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from a positive click with caller ID 6. It copies every field of the first
     * stored card; if the list is null or empty, get(0) throws, the catch swallows it and nothing
     * opens.
     */
    private void moveToEditCardScreen() {
        try {
            PaymentCard mPayMobel = new PaymentCard();
            mPayMobel.setPayAmount("-0.0");
            mPayMobel.setCardType(eCardModel.get(0).getCardName());
            mPayMobel.setBillingAddress(eCardModel.get(0).getCardBillAddress());
            mPayMobel.setCcvCode(eCardModel.get(0).getEpiCvn());
            mPayMobel.setCardHolderName(eCardModel.get(0).getCardHolderName());
            mPayMobel.setCardNumber(eCardModel.get(0).getCreditCardNumber());
            mPayMobel.setExpirationDate(eCardModel.get(0).getCreditCardExpiration());

            mPayMobel.setBillingZipCode(eCardModel.get(0).getCardBillPostCode());
            mPayMobel.setCreditCardType(eCardModel.get(0).getCreditCardType());
            // Marks the passed card as the recurring one.
            mPayMobel.setRecurringCard(true);
            AddPaymentDetailsFragment mFragment = new AddPaymentDetailsFragment();
            String toolBarTitle = activity.getString(R.string.card_details_scc_str);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPaymentMethod", true);
            bundle.putBoolean("manage_autopay", true);
            bundle.putParcelable("isEditDetails", mPayMobel);
            bundle.putString("toolBarTitle", toolBarTitle);
            bundle.putBoolean("isEditMode", true);
            mFragment.setArguments(bundle);
            hotwireUtil.addFragment((AppCompatActivity) activity, mFragment, toolBarTitle, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Dialog for stopping automatic payment
    private void showDeleteDialog() {
        hotwireUtil.createDialog(activity, DIALOG_ID_DELETE, this, activity.getString(R.string.txt_stop_auto_payment),
                activity.getString(R.string.txt_stop_auto_pay_desc), R.string.yes, R.string.no, true).show();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // The progress dialog is hidden first for every reply, before the ID is inspected.
        hideProgressDialog();
        try {
            switch (requestId) {
                case GET_CARD_REQUEST_ID:
                    // Each cast relies on the response class passed with that request ID; a
                    // mismatch throws and the catch below swallows it.
                    GetCostomerCardsResponse responseGetAllcards = (GetCostomerCardsResponse) jsonObject;
                    eCardModel = responseGetAllcards.getData().getPaycardInfoData();

                    if (eCardModel!=null && eCardModel.size()>0) {
                        // Keeps the last four digits: for a 16-digit number ending in 1234,
                        // substring(12) gives "1234".
                        mPaymentCard.setCardNumber(eCardModel.get(0).getCreditCardNumber().substring(eCardModel.get(0).getCreditCardNumber().length() - 4));
                        mPaymentCard.setCreditCardType(eCardModel.get(0).getCreditCardType());
                        mPaymentCard.setCardHolderName(eCardModel.get(0).getCardHolderName());

                        // setCardType maps the two-letter code to a name, and an empty result
                        // falls back to the card name. "VI" with 1234 shows "Visa (1234)"; an
                        // unknown code shows the card name followed by " (1234)".
                        String type = setCardType(eCardModel.get(0).getCreditCardType() != null ? eCardModel.get(0).getCreditCardType() : "");
                        String txt = type == null || type.equals("") ? eCardModel.get(0).getCardName() : type;
                        txt = txt + " (" + eCardModel.get(0).getCreditCardNumber().substring(eCardModel.get(0).getCreditCardNumber().length() - 4) + ")";
                        mPaymentMethod.setText(txt);

                    }

                    hideProgressDialog();
                    break;

                case GET_E_CHECK_ACC_REQUEST_ID:
                    GetEcheckDetailsResponse responseBankList = (GetEcheckDetailsResponse) jsonObject;
                    eCheckModel = responseBankList.getData().getEftsData();

                    if (eCheckModel != null) {
                        // Example: account type "Checking" with an account number ending in 6789
                        // shows "Checking (6789)".
                        String  bankAccount = eCheckModel.getAcctType() +
                                " (" + eCheckModel.getBankAccountNumber()
                                .substring(eCheckModel.getBankAccountNumber().length() - 4) + ")";

                        mPaymentMethod.setText(bankAccount);
                        hideProgressDialog();
                    }
                    break;
                case REMOVED_CARD_REQUEST_ID:
                    hideProgressDialog();
                    // Update Shared preference
                    sharedPreference.setChangeAccountStatus(true);
                    sharedPreference.setAutoDebitAllowed("1");
                    sharedPreference.setAutoPayActive("1");
                    sharedPreference.setAutoPayCardAllowed("1");
                    sharedPreference.setAutoDebitAllowed("1");
                    sharedPreference.setUserBadCardDetails("");

                    // finish only schedules the activity's teardown, so the status and analytics
                    // lines after it still run.
                    successfulDialog(3);
                    HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
                    addFabricEventForAutoPayStopped("card", jsonObject.getMessage());

                    break;

                case REMOVED_ACC_REQUEST_ID:
                    hideProgressDialog();
                    // Update Shared preference
                    sharedPreference.setChangeAccountStatus(true);
                    // ID 4 makes successfulDialog clear the bank flags instead of the card ones.
                    successfulDialog(4);
                    HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
                    addFabricEventForAutoPayStopped("bank account", jsonObject.getMessage());

                    break;

                case AUTO_PAYMENT_CONTRACT_REQUEST_ID:
                    hideProgressDialog();
                    // Reply to getAutoPaymentContractTxt; its enabled contract text replaces the
                    // terms link text.
                    AutoPaymentContractTxtModel mAutoPayModel = (AutoPaymentContractTxtModel) jsonObject;
                    if(mAutoPayModel.getData()!=null){
                        showBanAccountTermAndCondition(mAutoPayModel.getData());
                    }
                    break;
                case PRIVACY_POLICY_UPTO_PAY_ID:
                    SupportItemDataResponse mSupportResponse = (SupportItemDataResponse) jsonObject;
                    // Opens the first support item; an empty list throws and is caught, so nothing
                    // opens.
                    openPDFArticleYouTube(mSupportResponse.data.supportItemData.get(0));
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Logs one custom analytics event with the user name, the item type ("card" or "bank account")
     * and the server message.
     */
    private void addFabricEventForAutoPayStopped(String itemType, String messageKey){
        HashMap<String, String> answer = new HashMap<>();
        answer.put("Username",sharedPreference.getUserName());
        answer.put("Type",itemType);
        answer.put("messageKey",messageKey);
        FabricIOUtils.logCustomEvent(activity,"Billing_Auto Pay_Stopped",answer);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        // A failed privacy-policy fetch shows an OK-only alert. A failed bank removal shows a
        // yes/no dialog with caller ID 33, which onPositiveButtonClick does not match, so either
        // button only closes it. Other failures only dismiss the progress dialog.
        hideProgressDialog();
        switch (requestId) {
            case GET_CARD_REQUEST_ID:
            case GET_E_CHECK_ACC_REQUEST_ID:
                hideProgressDialog();
                break;

            case PRIVACY_POLICY_UPTO_PAY_ID:
                hotwireUtil.createDialog(activity, 101, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
                break;
            case REMOVED_ACC_REQUEST_ID:
                hotwireUtil.createDialog(activity, 33, this, activity.getString(R.string.hotwire_communication), errorResponse.getMessage(activity), R.string.yes, R.string.no, false).show();
                break;
            default:
                hideProgressDialog();
                break;
        }
    }

    @Override
    public void onNOInternet() {
        // With no connection the progress dialog is dismissed and nothing else changes.
        hideProgressDialog();
    }

    /**
     * Maps "VI", "DI", "AX" and "MC" to display names. Any other code returns an empty string, and
     * a null value throws in the String switch, is caught and also yields an empty string.
     */
    private String setCardType(String value) {

        String type="";
        try {
            switch (value) {
                case "VI":
                    type = "Visa";
                    break;
                case "DI":
                    type = "Discover";
                    break;
                case "AX":
                    type = "AMEX";
                    break;
                case "MC":
                    type = "MasterCard";
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return type;
    }

    private void getAutoPaymentContractTxt(){
        // The URL ends with "/" and the stored language. No progress dialog is shown for this
        // request.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, AUTOPAYMENT_CONTRACT_TEXT+"/"+sharedPreference.getLanguage(), AUTO_PAYMENT_CONTRACT_REQUEST_ID, this, AutoPaymentContractTxtModel.class, getClass().getSimpleName(), sharedPreference);
       request.executeToServer();
    }
    /**
     * Shows no dialog. ID 4 clears the bank autopay flags and any other ID clears the card ones,
     * then the activity is finished so the screen closes after a successful stop.
     */
    private void successfulDialog(int id) {
        if (id == 4) {
            sharedPreference.setAutoPayActive("0");
            sharedPreference.setAutoDebitActive("0");

        }else{
            sharedPreference.setAutoPayActive("0");
            sharedPreference.setAutoPayCardActive("0");
        }

        HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
        activity.finish();
    }

    private void showBanAccountTermAndCondition(AutoPaymentContractTxtModel.Data mContractdata){
        // The text changes only when the enabled contract text is present; it is rendered as HTML.
        if(mContractdata!=null&&mContractdata.getCONTRACTTYPEAPTC_ENABLED()!=null){
            mTVContractText.setText(hotwireUtil.fromHtml(mContractdata.getCONTRACTTYPEAPTC_ENABLED()));
        }
    }
    @Override
    public void onPositiveButtonClick(int callerId) {
        // Picks bank or card removal in the same flag order as onResume; caller ID 6 opens the
        // card edit screen instead.
        if (callerId == DIALOG_ID_DELETE) {
            if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                    && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")) {
                removeAccount();
            } else if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                    && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {
                removeCard(mPaymentCard);
            }

        } else if (callerId == 6) {
            moveToEditCardScreen();
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }

    private void removeAccount() {
        if (mPaymentCard != null) {

            // The DELETE body holds only the customer number and site ID; the reply returns under
            // REMOVED_ACC_REQUEST_ID.
            JSONObject response = JsonRequests.RemovingAccount(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId());
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.DELETE, activity, AUTOPAYMENT_DELETE_ECHECK, response, REMOVED_ACC_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
            showProgressDialog();
            request.executeToServer();
        }
    }

    private void removeCard(PaymentCard mPayMobel) {
        // Requires a card number, which is set only after the card list reply. Before that,
        // confirming does nothing. The body is built from the mPaymentCard field, the same object
        // onPositiveButtonClick passes in.
        if (mPaymentCard != null && mPayMobel.getCardNumber() != null) {
            JSONObject response = JsonRequests.RemovingCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.DELETE, activity, AUTOPAYMENT_DELETE_CARD, response, REMOVED_CARD_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
            showProgressDialog();
            request.executeToServer();
        }
    }




}
