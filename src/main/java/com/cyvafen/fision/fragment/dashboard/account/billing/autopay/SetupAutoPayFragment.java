/*
 * Shows the ways to set up automatic payment: card, bank account, and a saved e-check row once its
 * details arrive. On creation it reads the billing data from the arguments, wires the three option
 * rows to onClick, and uses shared-preference flags to hide options and decide whether to request
 * stored cards. Network replies come back through onSuccess, which fills either the stored-card
 * list or the e-check row depending on the request id. Each path ends by putting the billing data
 * and the auto-pay title in a Bundle and handing a new fragment to fragmentChangeListener.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.autopay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.StoredCardsListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.BankAccountFragment;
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
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class SetupAutoPayFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener, StoredCardItemClick {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.autopay.SetupAutoPayFragment";
    /**
     * Request id passed to the card-list request and checked in onSuccess; the other branch there
     * answers to id 2, so the two ids must stay distinct.
     */
    private final int STORED_CARD_REQUEST_ID = 1;

    /**
     * Taken from the arguments in onCreateView and forwarded unchanged in every Bundle this screen
     * builds; its customer data also supplies the id at the end of the card-list URL.
     */
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    private RecyclerView mRvStoredCardList;
    private TextView mECheckTextView;
    /**
     * Set only by setEcheckData and read by moveEcheckAutoPay, which is reached only through the
     * e-check row that setEcheckData makes visible.
     */
    private GetEcheckDetailsResponse.EftsData mEcheckData;
    private LinearLayout mRowContainer;

    public SetupAutoPayFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_auto_pay, container, false);

        // A failure in argument reading or view setup, including the card-list request started
        // from it, is caught here so the inflated view is still returned.
        try {
            if (getArguments() != null) {
                mGetBillingStatementList = (GetBillingAddressDateWise.Data) getArguments().getSerializable("billing_StatementList");
            }
            initViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initViews(View view) {
        LinearLayout cardPaymentLayout = (LinearLayout) view.findViewById(R.id.autoPay_card_payment_layoutId);
        LinearLayout bankPaymentLayout = (LinearLayout) view.findViewById(R.id.autoPay_bank_payment_layoutId);

        mRvStoredCardList = (RecyclerView) view.findViewById(R.id.rv_store_card_list);
        mRvStoredCardList.setLayoutManager(new LinearLayoutManager(activity));
        mRvStoredCardList.setItemAnimator(new DefaultItemAnimator());
        mECheckTextView = (TextView) view.findViewById(R.id.Check_information);
        mRowContainer = (LinearLayout) view.findViewById(R.id.autoPay_Echeck_payment_layoutId);
        // Kept hidden until setEcheckData fills it, so its click handler does not run before
        // mEcheckData is set.
        mRowContainer.setVisibility(View.GONE);

        cardPaymentLayout.setOnClickListener(this);
        bankPaymentLayout.setOnClickListener(this);
        mRowContainer.setOnClickListener(this);
        setUpBillingControlFlags(view);
    }

    private void setUpBillingControlFlags(View view) {
        // The card option stays only when the flag is exactly "1"; the card list is fetched only
        // when checkIsAutoPayAllowed also holds, otherwise the row stays but its list remains
        // empty.
        if (sharedPreference.getAutoPayCardAllowed().equals("1")) {
            if (HotwireUtil.checkIsAutoPayAllowed()) {
                getStoredCardList();
            }
        } else {
            view.findViewById(R.id.autoPay_card_payment_layoutId).setVisibility(View.GONE);
        }

        // The bank option is hidden only for exactly "0"; any other value keeps it shown.
        if (sharedPreference.getAutoDebitAllowed().equals("0")) {
            view.findViewById(R.id.autoPay_bank_payment_layoutId).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.autoPay_card_payment_layoutId:
                try {
                    fragment = new AddPaymentDetailsFragment();
                    bundle = new Bundle();
                    // The same amount string "-0.0" is passed on every path out of this screen:
                    // card, bank, stored card and e-check.
                    bundle.putString("payAmopunt", "-0.0");
                    bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
                    bundle.putString("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                    fragment.setArguments(bundle);
                    fragmentChangeListener.onFragmentChange(fragment, true, getString(R.string.auto_pay_setup));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // if the card screen could not be opened, continue with the bank account screen
            case R.id.autoPay_bank_payment_layoutId:
                fragment = new BankAccountFragment();
                bundle = new Bundle();
                bundle.putString("payAmopunt", "-0.0");
                bundle.putSerializable("billing_StatementList", mGetBillingStatementList);
                bundle.putString("toolBarTitle", activity.getString(R.string.auto_pay_setup));
                // Only the bank path sets this flag for BankAccountFragment.
                bundle.putBoolean("manage_autopay", true);
                fragment.setArguments(bundle);
                fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.auto_pay_setup));
                break;
            case R.id.autoPay_Echeck_payment_layoutId:
                //Functionality here to move review auto pay from echeck
                try {
                    moveEcheckAutoPay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * API call to get stored card list
     */
    private void getStoredCardList() {
        // The URL is the list constant followed by the site id, a slash and the customer id; site
        // "12" and customer "987" append "12/987". mGetBillingStatementList must already be set
        // when this runs.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_CUSTOMER_CARD_LIST + sharedPreference.getSiteId() + "/" + mGetBillingStatementList.getCustomerData().getEbsCustomerId(),
                STORED_CARD_REQUEST_ID, this,
                GetCostomerCardsResponse.class, getClass().getSimpleName(), sharedPreference);

        // The dialog is dismissed again in onSuccess, onError and onNOInternet.
        showProgressDialog();
        request.executeToServer();
    }

    /**
     * Successfully get stored card list than set RecyclerView
     *
     * @param jsonObject response
     * @param requestID  requestId
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {

        try {
            hideProgressDialog();

            if (requestID == STORED_CARD_REQUEST_ID) {

                List<GetCostomerCardsResponse.PaycardInfoDatum> storedCardList = ((GetCostomerCardsResponse) jsonObject).getData().getPaycardInfoData();

                // A null or empty list leaves the RecyclerView with no adapter, so nothing is
                // shown.
                if (storedCardList != null && storedCardList.size() > 0) {
                    setStoredCardAdapter(storedCardList);
                }
            } else if (requestID == 2) {
                // Request id 2 carries a GetEcheckDetailsResponse; a null EftsData leaves the
                // e-check row hidden.
                GetEcheckDetailsResponse.EftsData eftsData = ((GetEcheckDetailsResponse) jsonObject).getData().getEftsData();
                if (eftsData != null) {
                    setEcheckData(eftsData);
                }
            }
        } catch (Exception e) {
            // Failures while handling request id 2 are swallowed without a stack trace.
            if (requestID == STORED_CARD_REQUEST_ID)
                e.printStackTrace();
        }
    }

    /**
     * Has no body; this screen acts only on the overload that receives a request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Set Stored Card List adapter
     *
     * @param storedCardList array list of stored cards
     */
    private void setStoredCardAdapter(List<GetCostomerCardsResponse.PaycardInfoDatum> storedCardList) {
        // The adapter receives this fragment as its StoredCardItemClick, so tapping a card calls
        // onSelectedCard.
        StoredCardsListAdapter adapter = new StoredCardsListAdapter(activity, storedCardList, this);
        mRvStoredCardList.setAdapter(adapter);
    }

    private void setEcheckData(GetEcheckDetailsResponse.EftsData eftsData) {
        try {
            this.mEcheckData = eftsData;
            mRowContainer.setVisibility(View.VISIBLE);
            // Shows the account type followed by the last four digits in parentheses: number
            // "123456789" with type "Savings" gives "Savings(6789)". A number shorter than four
            // characters makes substring throw, which the catch absorbs after the row is already
            // visible.
            String value = mEcheckData.getAcctType() + "(" + mEcheckData.getBankAccountNumber().substring(mEcheckData.getBankAccountNumber().length() - 4) + ")";
            mECheckTextView.setText(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        // Errors only dismiss the progress dialog; the list and the e-check row keep whatever they
        // showed.
        hideProgressDialog();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Move to Review AutoPay screen when stored card selected
     *
     * @param paycardInfoDatum selected card model
     */
    @Override
    public void onSelectedCard(GetCostomerCardsResponse.PaycardInfoDatum paycardInfoDatum) {
        try {
            PaymentCard paymentCard = new PaymentCard();
            paymentCard.setPayAmount("-0.0");
            paymentCard.setCardType(paycardInfoDatum.getCardName());
            paymentCard.setBillingAddress(paycardInfoDatum.getCardBillAddress());
            // A missing CVN is replaced by "***", so the review screen always receives a value.
            paymentCard.setCcvCode(paycardInfoDatum.getEpiCvn() != null ? paycardInfoDatum.getEpiCvn() : "***");
            paymentCard.setCreditCardType(paycardInfoDatum.getCreditCardType());
            paymentCard.setCardHolderName(paycardInfoDatum.getCardHolderName());
            paymentCard.setCardNumber(paycardInfoDatum.getCreditCardNumber());
            paymentCard.setExpirationDate(paycardInfoDatum.getCreditCardExpiration());
            paymentCard.setBillingZipCode(paycardInfoDatum.getCardBillPostCode());
            Fragment fragment = new ReviewAutoPayFragment();
            String ToolbarTitle = activity.getString(R.string.auto_pay_setup);
            Bundle args = new Bundle();
            args.putParcelable("card_Detail", paymentCard);
            // Only the stored-card path sets this flag; the e-check path leaves it out.
            args.putBoolean("convert_autopay", true);
            args.putSerializable("billing_StatementList", mGetBillingStatementList);
            fragment.setArguments(args);
            fragmentChangeListener.onFragmentChange(fragment, true, ToolbarTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both dialog callbacks have no body.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    private void moveEcheckAutoPay() {
        // Has no catch of its own; the try around its call in onClick absorbs any failure.
        PaymentCard checkDetail = new PaymentCard();
        checkDetail.setAccountNumber(mEcheckData.getBankAccountNumber());
        // Concatenating with "" turns the ABA number into the routing-number string.
        checkDetail.setRoutingNumber("" + mEcheckData.getAbaNumber());
        checkDetail.setAccountType(mEcheckData.getAcctType());
        checkDetail.setNameOnAccount(mEcheckData.getAccountNameHolder());
        checkDetail.setPayAmount("-0.0");
        String ToolbarTitle = activity.getString(R.string.auto_pay_setup);
        Fragment fragment = new ReviewAutoPayFragment();
        Bundle args = new Bundle();
        // Bank details go under "account_Detail", while stored cards use "card_Detail".
        args.putParcelable("account_Detail", checkDetail);
        args.putSerializable("billing_StatementList", mGetBillingStatementList);
        fragment.setArguments(args);
        fragmentChangeListener.onFragmentChange(fragment, true, ToolbarTitle);
    }


}
