/*
 * Shows the customer's stored payment methods (saved cards, the card used for automatic payments,
 * and an e-check bank account) and lets the user update or remove each one. Loading starts in
 * onResume whenever the application-wide "stored payment methods updated" flag is set. A
 * stored-card request goes first, and its success or error callback chains into e-check and
 * recurring-card requests depending on the auto-pay flags in shared preferences; every response
 * returns to onSuccess or onError and is routed by its request id. Tapping a card or the bank row
 * opens an Update/Remove/Cancel dialog that reuses the DialogButtonListener callbacks with a
 * dialog id, leading to an edit screen in ActivityWithEnableButton or to DELETE requests. Removing
 * a card that backs auto-pay first deletes the auto-payment and only then the card, so
 * mPaymentCard must stay set between the two requests.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.payment_methods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.adapter.StoredCardsListAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.BankAccountFragment;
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
import com.cyvafen.fision.response_models_v2.GetEcheckDetailsResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the row click, dialog button, network response and card tap listeners itself, so
 * every callback comes back to this fragment and is told apart by view id or by an int id.
 */
public class PaymentMethodsFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener, StoredCardItemClick {


    /**
     * Network request ids and dialog ids share one int space here: 1 to 3 are load requests, 4, 6
     * and 10 are delete requests, and 5, 9, 11 and 12 are dialog ids, although 10 is also accepted
     * as a positive-button id.
     */
    private final int REMOVE_CARD_REQUEST = 4;
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.payment_methods.PaymentMethodsFragment";
    private static final String TAG = "PaymentMethodsFragment";

    /**
     * Debounce window in milliseconds, used by onClick and onSelectedCard. For example, a tap at
     * t=1000 followed by one at t=1300 gives 300 < 500, so the second tap is dropped.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Starts at construction time, so taps in the first 500 ms after the fragment is created are
     * ignored too. One timer is shared by both rows and the card lists, so a card tap right after
     * a row tap is also dropped.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Ids for the three load requests; onSuccess and onError switch on them to tell which response
     * arrived.
     */
    private static final int GET_STORED_CARD_LIST_REQUEST_ID = 1;
    private static final int GET_ECHECK_DETAILS_REQUEST_ID = 2;
    private static final int GET_RECURRING_CARD_INFO_REQUEST_ID = 3;
    private LinearLayout mRowContainer;
    private TextView mCheckTextView, mStoredPaymentMethod, mAddCardTextView;
    private LinearLayout mLlAddCardContainer;
    /**
     * Set after the bank account is deleted so that setStoredCardAdapter hides the bank row even
     * while eCheckData still holds the old account; nothing in this class sets it back to false.
     */
    private boolean mIsBankRemoved = false;

    /**
     * Dialog id for the bank row's Update/Remove dialog; Update edits the account and Remove opens
     * the auto-pay warning.
     */
    private final int REMOVE_BANK_ACCOUNT = 9;
    /**
     * Request id of the auto-payment card DELETE; its success starts the actual card removal.
     */
    private final int REMOVE_CARD_AUTO_REQUEST = 10;

    /**
     * Dialog id of the bank-account removal warning; its Yes calls removeAccount.
     */
    private final int REMOVE_ACCOUNT_AUTO_REQUEST = 12;
    private final int REMOVE_ACCOUNT_REQUESTID = 6;
    /**
     * Dialog id for a tapped card's Update/Remove dialog, and DIALOG_ID_DELETE_CONFIRMATION is the
     * auto-pay warning shown before a recurring card is removed.
     */
    private final int DIALOG_ID_DELETE = 5;
    private final int DIALOG_ID_DELETE_CONFIRMATION = 11;
    private CardView mCardView;
    /**
     * Cards from the stored-card response; replaced on each response, and may become null when the
     * response carries no list.
     */
    private List<GetCostomerCardsResponse.PaycardInfoDatum> mPayCardInfoData;
    private RecyclerView mRvStoredCardList;
    private RecyclerView mRvRecurringCardList;
    /**
     * Bank account from the e-check response. Null means no account is known, and onError,
     * setStoredCardAdapter and the empty-recurring case all test for that.
     */
    private GetEcheckDetailsResponse.EftsData eCheckData;
    /**
     * Cards returned by the recurring-card request; isRecurringCard matches tapped cards against
     * it by card number.
     */
    private List<GetCostomerCardsResponse.PaycardInfoDatum> eCheckRecurringCardList;

    public PaymentMethodsFragment() {
        // Required empty public constructor
    }

    /**
     * The card most recently tapped, built in onSelectedCard and read by the dialogs and both card
     * DELETE requests; those requests send nothing while it is null.
     */
    private PaymentCard mPaymentCard;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Taken from the "billing_StatementList" argument and forwarded unchanged to both edit
     * screens; it stays null when no arguments were given.
     */
    private GetBillingAddressDateWise.Data mGetBillingStatementList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            if (getArguments() != null) {
                // A value of the wrong type makes the cast throw; the catch below leaves the field
                // null.
                mGetBillingStatementList = (GetBillingAddressDateWise.Data) getArguments().getSerializable("billing_StatementList");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment_methods, container, false);
        Logger.getInstance().LogD(TAG, "Context : -- " + activity);
        initViews(view);
        // Raises the reload flag so the onResume that follows view creation fetches the lists.
        HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the application-wide flag is set. Old data is cleared first so the
        // lists and the bank row cannot show stale entries while the new requests are in flight.
        if (HotwireApplication.getInstance().isStoredPaymentMethodsContentUpdated()) {
            if (mPayCardInfoData != null) {
                mPayCardInfoData.clear();
            }
            if (eCheckData != null) {
                // Nulling the bank account lets onError and the empty-recurring branch treat it as
                // absent until a new e-check response arrives.
                eCheckData = null;
            }
            if (eCheckRecurringCardList != null) {
                eCheckRecurringCardList.clear();
            }
            getStoredCardList();
        }
    }

    private void initViews(View view) {
        mCardView = (CardView) view.findViewById(R.id.card_fision_go);
        mLlAddCardContainer = (LinearLayout) view.findViewById(R.id.add_payment_card_layoutId);
        mRvStoredCardList = (RecyclerView) view.findViewById(R.id.rv_store_card_list);
        mRvRecurringCardList = (RecyclerView) view.findViewById(R.id.rv_echeckRecurring_card_list);
        // Both lists get a vertical layout manager here because a RecyclerView lays out nothing
        // without one, and the adapters are only attached later from the network callbacks.
        mRvRecurringCardList.setLayoutManager(new LinearLayoutManager(this.activity));
        mRvRecurringCardList.setItemAnimator(new DefaultItemAnimator());
        mRvStoredCardList.setLayoutManager(new LinearLayoutManager(this.activity));
        mRvStoredCardList.setItemAnimator(new DefaultItemAnimator());
        mCheckTextView = (TextView) view.findViewById(R.id.Check_information);
        mStoredPaymentMethod = (TextView) view.findViewById(R.id.tv_payment_method_hint_text);
        mAddCardTextView = (TextView) view.findViewById(R.id.add_card_txtview);
        mRowContainer = (LinearLayout) view.findViewById(R.id.check_paymentmethod_layoutId);
        mRowContainer.setOnClickListener(this);
        mLlAddCardContainer.setOnClickListener(this);
        // The bank row stays hidden until setECheckData makes it visible for a non-null e-check
        // response.
        mRowContainer.setVisibility(View.GONE);


    }


    private void getStoredCardList() {

        try {
            showProgressDialog();
            // The URL is the base path followed by site id, "/" and customer number. The progress
            // dialog shown here is hidden by the later e-check, recurring-card or error callbacks,
            // not by the stored-card success itself.
            HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_CUSTOMER_CARD_LIST + sharedPreference.getSiteId() + "/" + sharedPreference.getCustomerNumber(), GET_STORED_CARD_LIST_REQUEST_ID, this, GetCostomerCardsResponse.class, getClass().getSimpleName(), this.sharedPreference);
            request.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View view) {
        long lastClickTime;
        // Both rows go through the same debounce check before acting.
        switch (view.getId()) {

            case R.id.add_payment_card_layoutId:
                lastClickTime = System.currentTimeMillis();
                if ((lastClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = lastClickTime;
                moveToAddPaymentScreen(activity.getString(R.string.add_card_string));
                break;
            case R.id.check_paymentmethod_layoutId:
                lastClickTime = System.currentTimeMillis();
                if ((lastClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = lastClickTime;
                moveToEditEcheckScreen();
                break;
        }
    }

    private void moveToAddPaymentScreen(String mTitle) {
        try {
            Intent openDashboardScreenIntent = new Intent(activity, ActivityWithEnableButton.class);
            openDashboardScreenIntent.putExtra("fragment_to_open", AddPaymentDetailsFragment.IDENTIFIER);
            openDashboardScreenIntent.putExtra("isPaymentMethod", true);
            // The title also selects the mode: only the update-card title adds isEditDetails, so
            // adding and updating a card share one screen.
            if (mTitle.equals(activity.getString(R.string.update_card))) openDashboardScreenIntent.putExtra("isEditDetails", true);

            // True only when both the auto-pay flag and the auto-pay-card flag are "1".
            openDashboardScreenIntent.putExtra("IS_UPDATE_CARD_NEW_FEATURE", (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")));
            openDashboardScreenIntent.putExtra("toolBarTitle", mTitle);
            openDashboardScreenIntent.putExtra("billing_StatementList", mGetBillingStatementList);

            // Card screens get manage_autopay false, while the bank-account edit passes true.
            openDashboardScreenIntent.putExtra("manage_autopay", false);

            startActivity(openDashboardScreenIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveToEditEcheckScreen() {
        // The bank row reuses the Update/Remove/Cancel dialog: Update reaches
        // onPositiveButtonClick, and Remove reaches onNegativeButtonClick, which shows the removal
        // warning.
        showRemoveUpdateDialog(REMOVE_BANK_ACCOUNT, R.string.want_to_remove);
    }

    @Override
    public void onPositiveButtonClick(int requestId) {
        if (requestId == DIALOG_ID_DELETE) {
            // The edit screen gets the tapped card through the application-wide paymentCardObj,
            // not through the intent.
            HotwireApplication.getInstance().paymentCardObj = mPaymentCard;
            moveToAddPaymentScreen(activity.getString(R.string.update_card));
            return;
        }

        if (requestId == REMOVE_BANK_ACCOUNT) {
            try {
                // The local mPaymentCard shadows the field, so the tapped card is left as it was;
                // paymentCardObj is cleared and then set to the bank-account card below.
                HotwireApplication.getInstance().paymentCardObj = null;
                PaymentCard mPaymentCard = new PaymentCard();
                mPaymentCard.setPayAmount("-0.0");
                mPaymentCard.setAccountNumber(eCheckData.getBankAccountNumber());
                // Appending an empty string turns the ABA number into a String whatever type its
                // getter returns.
                mPaymentCard.setRoutingNumber(eCheckData.getAbaNumber() + "");
                mPaymentCard.setAccountType(eCheckData.getAcctType());
                mPaymentCard.setNameOnAccount(eCheckData.getAccountNameHolder());
                Intent openDashboardScreenIntent = new Intent(activity, ActivityWithEnableButton.class);
                openDashboardScreenIntent.putExtra("fragment_to_open", BankAccountFragment.IDENTIFIER);
                openDashboardScreenIntent.putExtra("isPaymentMethod", true);

                openDashboardScreenIntent.putExtra("toolBarTitle", getString(R.string.update_account));
                // Unlike moveToAddPaymentScreen, isEditDetails here carries the PaymentCard object
                // rather than a boolean.
                openDashboardScreenIntent.putExtra("isEditDetails", mPaymentCard);
                HotwireApplication.getInstance().paymentCardObj = mPaymentCard;
                openDashboardScreenIntent.putExtra("billing_StatementList", mGetBillingStatementList);
                openDashboardScreenIntent.putExtra("manage_autopay", true);

                startActivity(openDashboardScreenIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestId == REMOVE_CARD_AUTO_REQUEST || requestId == DIALOG_ID_DELETE_CONFIRMATION) {
            // Both ids delete the card's auto-payment first; the success handler for
            // REMOVE_CARD_AUTO_REQUEST then removes the card itself.
            removeCardAutoPayment();
        } else if (requestId == REMOVE_ACCOUNT_AUTO_REQUEST) {
            removeAccount();
        }
    }

    private void showDeleteDialog() {
        // Warning shown before removing a recurring card; its Yes returns with
        // DIALOG_ID_DELETE_CONFIRMATION and calls removeCardAutoPayment.
        String mTitile = activity.getString(R.string.auto_pay_warning);
        String cardname = cardTypeConvertForAMEX(mPaymentCard.getCardType());
        // Message is currently_this_str, a space, the card name, a space and you_want_to, so an
        // "American Express" card reads as "AMEX" in the text.
        String mContent = activity.getString(R.string.currently_this_str) + " " + cardname + " " + activity.getString(R.string.you_want_to);
        this.hotwireUtil.createDialog(activity, DIALOG_ID_DELETE_CONFIRMATION, PaymentMethodsFragment.this, mTitile, mContent, R.string.yes, R.string.cancel, true).show();
    }

    public String cardTypeConvertForAMEX(String cardname) {
        // Case-insensitive comparison, so "american express" also becomes "AMEX"; every other
        // name, including account types passed from showDeleteAccountDialog, is returned
        // unchanged, and a null name throws.
        if (cardname.equalsIgnoreCase("American Express")) {
            cardname = "AMEX";
        }
        return cardname;
    }

    @Override
    public void onNegativeButtonClick(int requestId) {

        // Remove on a card: a recurring card gets the auto-pay warning so its auto-payment is
        // deleted first, and any other card gets a plain confirmation.
        if (requestId == DIALOG_ID_DELETE) {
            if (mPaymentCard.getIsRecurringCard()) {
                showDeleteDialog();

            } else {
                // The anonymous listener handles Yes by calling removeCard directly and never
                // looks at the request id it receives.
                this.hotwireUtil.createDialogNew(activity, REMOVE_ACCOUNT_AUTO_REQUEST, new DialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(int reQuestId, DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        removeCard();
                    }

                    @Override
                    public void onNegativeButtonClick(int reQuestId, DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.str_remove_card), getString(R.string.str_remove_card_alert_message), R.string.yes, R.string.cancel, true).show();
            }

            // Returns so a card dialog never reaches the bank-account branch below.
            return;
        }
        if (requestId == REMOVE_BANK_ACCOUNT) {

            // Remove on the bank row always goes through the auto-pay warning, whose Yes returns
            // with REMOVE_ACCOUNT_AUTO_REQUEST.
            showDeleteAccountDialog();

        }
    }

    private void showDeleteAccountDialog() {
        String mTitile = getString(R.string.auto_pay_warning);
        // Builds the message from the account type and the word "account", for example "...
        // checking account ..." around the two fixed strings.
        String mContent = getString(R.string.currently_this_str) + " " + cardTypeConvertForAMEX(eCheckData.getAcctType()) + " account " + getString(R.string.you_want_to);
        this.hotwireUtil.createDialog(activity, REMOVE_ACCOUNT_AUTO_REQUEST, PaymentMethodsFragment.this, mTitile, mContent, R.string.yes, R.string.cancel, true).show();
    }

    /**
     * Sends a DELETE to the auto-payment card endpoint with customer number, site id and the
     * tapped card. When mPaymentCard is null no request is sent and no progress dialog appears.
     */
    private void removeCardAutoPayment() {

        if (mPaymentCard != null) {
            JSONObject params = JsonRequests.RemovingCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.DELETE, activity, AUTOPAYMENT_DELETE_CARD, params, REMOVE_CARD_AUTO_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), this.sharedPreference);
            showProgressDialog();
            request.executeToServer();
        }

    }

    private void removeAccount() {

        // Needs no card, since the account DELETE is keyed only by customer number and site id.
        JSONObject params = JsonRequests.RemovingAccount(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId());
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.DELETE, activity, AUTOPAYMENT_DELETE_ECHECK, params, REMOVE_ACCOUNT_REQUESTID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), this.sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }


    /**
     * Plain card deletion with REMOVE_CARD_REQUEST. Its success clears and reloads the lists, and
     * its failure shows the server message in an alert.
     */
    private void removeCard() {
        if (mPaymentCard != null) {
            JSONObject params = JsonRequests.RemovingCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.DELETE, activity, REMOVE_CARD, params, REMOVE_CARD_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), this.sharedPreference);
            showProgressDialog();
            request.executeToServer();
        }

    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonResponse) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse baseResponse, int requestId) {
        switch (requestId) {
            case GET_STORED_CARD_LIST_REQUEST_ID:
                try {
                    // With auto-pay and auto-debit both "1" the e-check details are fetched, which
                    // also fetches the recurring cards; in both other cases only the recurring
                    // cards are fetched. These requests go out before this response's list is
                    // parsed.
                    if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")) {
                        getECheckDetails();
                    } else if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {
                        getRecurringCardInfo();
                    } else {
                        getRecurringCardInfo();
                    }

                    mPayCardInfoData = new ArrayList<>();
                    mPayCardInfoData = ((GetCostomerCardsResponse) baseResponse).getData().getPaycardInfoData();
                    if (mPayCardInfoData != null && mPayCardInfoData.size() > 0) {
                        // One card keeps "add card" enabled; two or more disable it. For example,
                        // a list of size 1 calls enableAddCardText and a list of size 2 calls
                        // disableAddCardText.
                        if (mPayCardInfoData.size() < 2) {
                            enableAddCardText();
                            // Replaces the "no payment method" text that enableAddCardText just
                            // set, because at least one card exists.
                            mStoredPaymentMethod.setText(getString(R.string.stored_payement_str));
                        } else {
                            disableAddCardText();
                        }
                        // Cards from this list are marked non-recurring; a later recurring-card
                        // response flips the flag to true, while onSelectedCard checks the tapped
                        // card against the recurring list.
                        mIsRecurringCard = false;
                        setStoredCardAdapter(mPayCardInfoData);
                    }
                    addFabricEvent("success", "true");
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the response cannot be read, the e-check details (and with them the
                    // recurring cards) are requested as a fallback.
                    getECheckDetails();
                }
                break;
            case GET_ECHECK_DETAILS_REQUEST_ID:
                try {
                    // A null account only closes the progress dialog; a non-null one disables "add
                    // card" and fills the bank row.
                    hideProgressDialog();
                    eCheckData = ((GetEcheckDetailsResponse) baseResponse).getData().getEftsData();
                    if (eCheckData != null) {
                        disableAddCardText();
                        setECheckData(eCheckData);
                    }

                } catch (Exception e) {
                    // If the e-check response cannot be read, the recurring cards are requested
                    // instead.
                    getRecurringCardInfo();
                }
                break;
            case GET_RECURRING_CARD_INFO_REQUEST_ID:

                try {
                    hideProgressDialog();
                    eCheckRecurringCardList = new ArrayList<>();
                    // May be null, in which case neither branch below runs and the recurring list
                    // keeps its current visibility.
                    eCheckRecurringCardList = ((GetCostomerCardsResponse) baseResponse).getData().getPaycardInfoData();
                    if (eCheckRecurringCardList != null) {
                        if (eCheckRecurringCardList.size() > 0) {
                            disableAddCardText();
                            mIsRecurringCard = true;
                            // Hide the stored list when it only repeats the recurring card
                            if (mPayCardInfoData != null && mPayCardInfoData.size() == 1
                                    && eCheckRecurringCardList.get(0).getCreditCardNumber().equalsIgnoreCase(mPayCardInfoData.get(0).getCreditCardNumber())) {
                                mRvStoredCardList.setVisibility(View.GONE);
                            }
                            setRecurringCardAdapter(eCheckRecurringCardList);
                        } else {
                            mRvRecurringCardList.setVisibility(View.GONE);
                            // "Add card" is re-enabled only when there is no bank account and no
                            // stored card, judged by eCheckData and mPayCardInfoData as they stand
                            // when this response is handled.
                            if (eCheckData == null && (mPayCardInfoData == null || mPayCardInfoData.isEmpty())) {
                                enableAddCardText();
                            }
                        }
                    }

                } catch (Exception e) {
                    // ignored
                }
                break;
            case REMOVE_ACCOUNT_REQUESTID:
                try {

                    // After the account is removed, the auto-debit and auto-pay flags become "0",
                    // the bad-card details are cleared and the lists are reloaded; mIsBankRemoved
                    // then keeps the bank row hidden.
                    sharedPreference.setChangeAccountStatus(true);
                    hideProgressDialog();
                    HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
                    sharedPreference.setAutoDebitActive("0");
                    sharedPreference.setAutoPayActive("0");
                    sharedPreference.setUserBadCardDetails("");

                    getStoredCardList();
                    mIsBankRemoved = true;


                } catch (Exception e) {
                    // ignored
                }
                break;
            case REMOVE_CARD_REQUEST:
                try {

                    sharedPreference.setChangeAccountStatus(true);
                    hideProgressDialog();
                    // The billing-info flag follows whether the removed card was recurring.
                    // onResume is called directly so the lists are cleared and reloaded at once,
                    // without waiting for a lifecycle event.
                    HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(mPaymentCard.getIsRecurringCard());
                    HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
                    onResume();

                } catch (Exception e) {
                    // ignored
                }
                break;
            case REMOVE_CARD_AUTO_REQUEST:
                try {

                    // The progress dialog is left open here: removeCard shows it again and its own
                    // response hides it.
                    sharedPreference.setChangeAccountStatus(true);
                    HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
                    // Both auto-pay flags drop to "0" before the card is deleted, so the next load
                    // no longer asks for e-check details on their account.
                    sharedPreference.setAutoPayCardActive("0");
                    sharedPreference.setAutoPayActive("0");
                    sharedPreference.setUserBadCardDetails("");
                    // Auto-payment detached; now remove the card itself
                    removeCard();

                } catch (Exception e) {
                    // ignored
                }
                break;
        }
    }


    /**
     * Sends the e-check request and the recurring-card request back to back; their responses
     * arrive separately under their own ids.
     */
    private void getECheckDetails() {
        HotwireNetworkRequest eCheckRequest = new HotwireNetworkRequest(activity, GET_ECHECK_EECURRING, GET_ECHECK_DETAILS_REQUEST_ID, this, GetEcheckDetailsResponse.class, getClass().getSimpleName(), this.sharedPreference);
        eCheckRequest.executeToServer();
        getRecurringCardInfo();
    }

    private void getRecurringCardInfo() {
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_RECURRING_CREDIT_CARD_INFO, GET_RECURRING_CARD_INFO_REQUEST_ID, this, GetCostomerCardsResponse.class, getClass().getSimpleName(), this.sharedPreference);
        request.executeToServer();
    }

    /**
     * Greys out "add card", shows the stored-methods hint and makes the row unclickable.
     * requireContext throws once the fragment is detached, which the catch absorbs.
     */
    private void disableAddCardText() {
        setVisibility();
        try {
            mAddCardTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey));
            mStoredPaymentMethod.setText(getString(R.string.stored_payement_str));
            mLlAddCardContainer.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opposite of disableAddCardText: normal colour, "no payment method" hint, and a clickable
     * row.
     */
    private void enableAddCardText() {
        setVisibility();
        try {
            mAddCardTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.details_title_color));
            mStoredPaymentMethod.setText(getString(R.string.no_paymentmethod_str));
            mLlAddCardContainer.setClickable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by both toggles, so any load result reveals the hint text and the card container.
     */
    private void setVisibility() {
        mStoredPaymentMethod.setVisibility(View.VISIBLE);
        mCardView.setVisibility(View.VISIBLE);
    }


    private void setStoredCardAdapter(List<GetCostomerCardsResponse.PaycardInfoDatum> mPayCardInfoData) {
        // The bank row is hidden when no account is known or the account was just removed;
        // otherwise its visibility, possibly set by setECheckData, is kept.
        if (eCheckData == null || mIsBankRemoved) {
            mRowContainer.setVisibility(View.GONE);
        }
        mRvStoredCardList.setVisibility(View.VISIBLE);
        StoredCardsListAdapter mStoredCardListAdapter = new StoredCardsListAdapter(activity, mPayCardInfoData, this);
        mRvStoredCardList.setAdapter(mStoredCardListAdapter);

    }

    private void setECheckData(GetEcheckDetailsResponse.EftsData eftsData) {

        try {
            // The row becomes visible even when eftsData is null, in which case the text keeps its
            // previous value.
            mRowContainer.setVisibility(View.VISIBLE);
            if (eftsData != null) {
                // Label is the account type followed by the last four characters of the account
                // number in brackets, and its first letter is then upper-cased. For example, type
                // "checking" and number "000123456789" give "Checking(6789)". A number shorter
                // than four characters makes substring throw; the catch leaves the old text in a
                // visible row.
                String mACCDetails = eftsData.getAcctType() + "(" + eftsData.getBankAccountNumber().substring((eftsData.getBankAccountNumber().length() - 4)) + ")";
                String echeckdata = mACCDetails.substring(0, 1).toUpperCase() + mACCDetails.substring(1);
                mCheckTextView.setText(echeckdata);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void setRecurringCardAdapter(List<GetCostomerCardsResponse.PaycardInfoDatum> mPayCardInfoData) {
        try {
            mRvRecurringCardList.setVisibility(View.VISIBLE);
            StoredCardsListAdapter mStoredCardListAdapter = new StoredCardsListAdapter(activity, mPayCardInfoData, this);
            // Marks the adapter as showing recurring cards whenever a list is given.
            if (mPayCardInfoData != null) {
                mStoredCardListAdapter.setRecurringCardStatus(true);
            }
            mRvRecurringCardList.setAdapter(mStoredCardListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        try {
            if (requestId == REMOVE_CARD_REQUEST) {
                hideProgressDialog();
                // The alert uses id 1, which matches no branch of onPositiveButtonClick, and it
                // has only an OK button.
                Dialog mAlertDialog = this.hotwireUtil.createDialog(activity, 1, PaymentMethodsFragment.this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
                mAlertDialog.show();

            } else if (requestId == REMOVE_ACCOUNT_REQUESTID) {
                hideProgressDialog();
                this.hotwireUtil.createDialog(activity, 1, PaymentMethodsFragment.this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
            }
            if (requestId == GET_ECHECK_DETAILS_REQUEST_ID || requestId == GET_RECURRING_CARD_INFO_REQUEST_ID) {
                if (eCheckData == null) {
                    hideProgressDialog();
                    mRowContainer.setVisibility(View.GONE);
                }

            }

            if (requestId == GET_RECURRING_CARD_INFO_REQUEST_ID) {

                hideProgressDialog();
                mRvRecurringCardList.setVisibility(View.GONE);

            }

            // A failed stored-card load still asks for recurring cards, hides all three sections
            // and re-enables "add card".
            if (requestId == GET_STORED_CARD_LIST_REQUEST_ID) {
                getRecurringCardInfo();
                mRowContainer.setVisibility(View.GONE);
                mRvStoredCardList.setVisibility(View.GONE);
                mRvRecurringCardList.setVisibility(View.GONE);
                enableAddCardText();
            }

            // Repeats the success-path chaining for errors. A stored-card failure with auto-pay
            // and auto-debit active also fetches e-check details, and an e-check failure with an
            // active auto-pay card fetches recurring cards.
            if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1") && requestId == GET_STORED_CARD_LIST_REQUEST_ID) {
                getECheckDetails();
            } else if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1") && requestId == GET_ECHECK_DETAILS_REQUEST_ID) {
                getRecurringCardInfo();
            } else {
                hideProgressDialog();
            }
            // Every error is logged, including delete failures, with messageKey "Error" and
            // success "false".
            addFabricEvent("Error", "false");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // With no connection only the progress dialog closes; the lists and the bank row keep
        // their current state.
        hideProgressDialog();
    }

    /**
     * Logs one custom analytics event carrying the user name, a message key and a success string;
     * the load path calls it with "success"/"true" and errors with "Error"/"false".
     */
    private void addFabricEvent(String message, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Username", sharedPreference.getUserName());
        map.put("messageKey", message);
        map.put("success", status);
        FabricIOUtils.logCustomEvent(activity, "Billing_StoredPaymentMethods_Viewed", map);
    }

    private boolean mIsRecurringCard;


    @Override
    public void onSelectedCard(GetCostomerCardsResponse.PaycardInfoDatum paycardInfoDatum) {
        long lastClickTime = System.currentTimeMillis();
        if ((lastClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
            return;
        }
        mLastClickTime = lastClickTime;
        mPaymentCard = new PaymentCard();
        mPaymentCard.setPayAmount("-0.0");
        mPaymentCard.setCardType(paycardInfoDatum.getCardName());
        mPaymentCard.setBillingAddress(paycardInfoDatum.getCardBillAddress());
        mPaymentCard.setCcvCode(paycardInfoDatum.getEpiCvn());
        mPaymentCard.setCardHolderName(paycardInfoDatum.getCardHolderName());
        mPaymentCard.setCardNumber(paycardInfoDatum.getCreditCardNumber());
        mPaymentCard.setExpirationDate(paycardInfoDatum.getCreditCardExpiration());
        mPaymentCard.setBillingZipCode(paycardInfoDatum.getCardBillPostCode());
        mPaymentCard.setCreditCardType(paycardInfoDatum.getCreditCardType());
        // The card is recurring when it matches a card in the recurring list.
        mPaymentCard.setRecurringCard(isRecurringCard(paycardInfoDatum));

        showRemoveUpdateDialog(DIALOG_ID_DELETE, R.string.want_to_remove_card);
    }

    /**
     * Scans the recurring list and compares card numbers ignoring case; a null list or no match
     * gives false. For example, a card whose number equals the number of any recurring entry
     * returns true at that entry.
     */
    private boolean isRecurringCard(GetCostomerCardsResponse.PaycardInfoDatum paycardInfoDatum) {
        if (eCheckRecurringCardList != null) {
            for (GetCostomerCardsResponse.PaycardInfoDatum recurringCard : eCheckRecurringCardList) {
                if (recurringCard.getCreditCardNumber().equalsIgnoreCase(paycardInfoDatum.getCreditCardNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a three-button dialog: Update goes to onPositiveButtonClick and Remove to
     * onNegativeButtonClick, each with the captured id, while Cancel only dismisses.
     */
    private void showRemoveUpdateDialog(int requestId, int msg) {

        AlertDialog alertDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(msg));
        builder.setPositiveButton(getString(R.string.update), (dialog, which) -> {
            dialog.dismiss();
            onPositiveButtonClick(requestId);
        });
        builder.setNegativeButton(getString(R.string.remove), (dialog, which) -> {
            dialog.dismiss();
            onNegativeButtonClick(requestId);
        });
        builder.setNeutralButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        alertDialog = builder.create();
        // Not cancelable, so the back key and outside taps cannot close it; the user has to pick
        // one of the three buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }


}
