/*
 * Collects a payment card (holder name, number, expiry, CVV, billing address and ZIP), validates
 * it as the user types, and either sends it to the server or passes it to a review screen.
 * onCreateView reads the fragment arguments into mode flags (stored-methods flow, edit mode,
 * manage-autopay, an existing card), and initViews then wires the fields to text watchers,
 * filters, touch handlers and click handlers. Each edit re-runs checkValidation, and the result
 * enables or disables the Next/Add button. Store, update, autopay-store and remove requests report
 * back through onSuccess/onError, keyed by integer request IDs. Success and failure dialogs report
 * back through onPositiveButtonClick, keyed by separate dialog IDs.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.paybill;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.ReviewAutoPayFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;
import com.cyvafen.fision.ui.FourDigitCardFormatWatcher;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.Luhn;
import com.cyvafen.fision.util.animation.PushDownAnim;
import com.cyvafen.fision.util.widget.SimpleDatePickerDialog;
import com.cyvafen.fision.util.widget.SimpleDatePickerDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * One instance acts as the listener for clicks, touches, month/year picking, two kinds of dialog
 * callback and network responses. Because of this, request and dialog IDs are the only way its
 * callbacks tell their callers apart.
 */
public class AddPaymentDetailsFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener, View.OnTouchListener, SimpleDatePickerDialog.OnDateSetListener, DialogButtonClickListener {
    public static final String IDENTIFIER = AddPaymentDetailsFragment.class.getName();
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    private static final String TAG = "AddPaymentDetailsFragme";
    /**
     * Request code given to the CVV help viewer through setTargetFragment. onActivityResult
     * matches it to restore this screen's toolbar title.
     */
    private static final int CVV_INFO_HELP_REQUEST_ID = 765;
    private TextView mTvMessage;
    /**
     * Read from the arguments and handed on unchanged to the review screen in saveCard.
     */
    private List<GetCostomerCardsResponse.PaycardInfoDatum> storedCardList;

    /**
     * Binds every view and attaches its listeners. The order matters because later steps replace
     * filters set by earlier ones and rely on fields already bound. Runs once from onCreateView,
     * after the arguments have set mPaymentCard, isPaymentMethodFragment, mManageAutoPay and
     * isEditMode.
     */
    private void initViews(View mView) {
        ImageView mIvAmex = mView.findViewById(R.id.iv_amex_card);
        // The IS_AMEX_ALLOWED feature key also blocks Amex entry in setCardTypeImage and Amex
        // updates in onClick, so the logo is shown only when those paths allow Amex.
        if (HotwireUtil.getAppFeatureKeyValue("IS_AMEX_ALLOWED")) {
            mIvAmex.setVisibility(View.VISIBLE);
        } else {
            mIvAmex.setVisibility(View.GONE);
        }
        LinearLayout mLlConvenienceLayout = mView.findViewById(R.id.ll_convenience_note);
        TextView mTvConvenienceNote = mView.findViewById(R.id.tv_convenience_note);
        ImageView mIvScan = mView.findViewById(R.id.iv_scan_card);
        mTvMessage = mView.findViewById(R.id.msg_text);
        mIvScan.setOnClickListener(this);
        mCardNumberEt = mView.findViewById(R.id.et_card_number_id);
        mCardTypeImg = mView.findViewById(R.id.img_card_type);
        mCardHolderNameEt = mView.findViewById(R.id.et_cardholder_name_id);
        mExpirationDateEt = mView.findViewById(R.id.et_expired_date_id);
        mCVVCodeEt = mView.findViewById(R.id.et_cvv_code_id);
        // Starting limit of 3 CVV characters. The card-number watcher in setCardType raises it to
        // 4 once a leading 3 marks the card as Amex, and lowers it back otherwise.
        mCVVCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3),});
        mAddressEt = mView.findViewById(R.id.et_address_id);
        mZipcodeEt = mView.findViewById(R.id.et_zipcode_id);
        mCVVHintImageView = mView.findViewById(R.id.img_cvv_hint_id);
        // The info icon starts in its "not complete" colour. The CVV watcher below switches it
        // once the CVV length fits the card type.
        hotwireUtil.handleInfoButtonColor(false, mCVVHintImageView);
        TextView mTvReadOlny = mView.findViewById(R.id.tv_read_only);
        mAddressHintImageView = mView.findViewById(R.id.img_address_hint_id);
        // Every input gets its own validation watcher, so any edit re-runs checkValidation and
        // updates the Next button. These are registered before the card-type watcher and the
        // formatter, so on a card-number edit they are called first.
        mCardHolderNameEt.addTextChangedListener(new GenericTextWatcher(mCardHolderNameEt));
        mCardNumberEt.addTextChangedListener(new GenericTextWatcher(mCardNumberEt));
        mExpirationDateEt.addTextChangedListener(new GenericTextWatcher(mExpirationDateEt));
        mCVVCodeEt.addTextChangedListener(new GenericTextWatcher(mCVVCodeEt));
        mAddressEt.addTextChangedListener(new GenericTextWatcher(mAddressEt));
        mZipcodeEt.addTextChangedListener(new GenericTextWatcher(mZipcodeEt));
        TextView mPaymentSecureText = mView.findViewById(R.id.payment_secure_text);
        mBtnNext = mView.findViewById(R.id.next);
        Button mBtnRemoveCard = mView.findViewById(R.id.remove_card);
        // Next stays disabled until a GenericTextWatcher sees the form pass validation.
        mBtnNext.setEnabled(false);
        mBtnRemoveCard.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnRemoveCard);
        mBtnNext.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnNext);
        mExpirationDateEt.setOnClickListener(this);
        mCVVHintImageView.setOnClickListener(this);
        mAddressHintImageView.setOnClickListener(this);
        mTvReadOlny.setVisibility(View.GONE);
        // Touching an empty name, address or ZIP field fills it from the billing data passed in
        // the arguments (see onTouch).
        mCardHolderNameEt.setOnTouchListener(this);
        mAddressEt.setOnTouchListener(this);
        mZipcodeEt.setOnTouchListener(this);
        mCVVCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The flag is true only when the length matches exactly. For example, "123" on
                    // a Visa gives true, "123" on an Amex gives false, and "1234" on an Amex gives
                    // true.
                    boolean flag = isAmexCard ? (editable.length() == 4) : (editable.length() == 3);
                    hotwireUtil.handleInfoButtonColor(flag, mCVVHintImageView);
                }
            }
        });
        // setFilters replaces the whole filter array, so these calls drop any filters the layout
        // set on the two fields.
        mCardHolderNameEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mAddressEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Installs the card-number watcher that detects the card type and applies length limits.
        setCardType();
        // In the stored-payment-methods flow the button reads "Add". With an existing card, the
        // remove button appears and the fields are prefilled from that card.
        if (isPaymentMethodFragment) {
            mBtnNext.setText(R.string.add_text);
            mPaymentSecureText.setText(getString(R.string.connection_information_safe));
            if (mPaymentCard != null) {
                mBtnRemoveCard.setVisibility(View.VISIBLE);
                setCardInfo(mPaymentCard);
            } else {
                mAddressHintImageView.setVisibility(View.GONE);
                mBtnRemoveCard.setVisibility(View.GONE);
            }
        }
        // Managing autopay locks the card number so only the other fields, including a fresh CVV,
        // can change.
        if (mManageAutoPay) {
            mCVVCodeEt.setHint(activity.getString(R.string.txt_enter_cvv));
            mCardNumberEt.setEnabled(false);
            mTvReadOlny.setVisibility(View.VISIBLE);
            mAddressHintImageView.setVisibility(View.GONE);
            mTvReadOlny.setText(activity.getString(R.string.txt_read_only));
            mTvReadOlny.setVisibility(View.GONE);
        }

        final FourDigitCardFormatWatcher cardNumberFormatWatcher = new FourDigitCardFormatWatcher();
        mCardNumberEt.addTextChangedListener(cardNumberFormatWatcher);

        // Builds the address filter chain from the filters already on the field (the AllCaps set
        // above). The order becomes alphanumeric, AllCaps, AllCaps. For example, typing "12 main
        // st." becomes "12 MAIN ST" because the first filter drops the period.
        ArrayList<InputFilter> currentFilters = new ArrayList<>(Arrays.asList(mAddressEt.getFilters()));
        InputFilter alphaNumericFilter = new AlphaNumericInputFilter();
        currentFilters.add(0, alphaNumericFilter);
        InputFilter allCapsFilter = new InputFilter.AllCaps();
        currentFilters.add(1, allCapsFilter);

        InputFilter[] newFilters = currentFilters.toArray(new InputFilter[currentFilters.size()]);
        mAddressEt.setFilters(newFilters);

        // Outside edit mode, an existing card combined with both autopay preferences equal to "1"
        // makes the user re-enter the number, expiry and CVV. mCardExpDate is reset as well so
        // that onResume does not put the old expiry back.
        if (!isEditMode && mPaymentCard != null && sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {
            mExpirationDateEt.setText("");
            mCVVCodeEt.setText("");
            mCardNumberEt.setText("");
            mExpirationDateEt.setEnabled(true);
            mCVVCodeEt.setEnabled(true);
            mCardNumberEt.setEnabled(true);
            mCardExpDate = "";
        }
        // Edit mode shows the card read-only.
        if (isEditMode) {
            disableFields();
        }
        boolean flag = false;
        // The convenience note is flagged only when a fee applies and the pay-card-allowed
        // preference is "1".
        if (isConvenienceFeeApplied && sharedPreference.getPayCardAllowed().equals("1")) {
            flag = true;
        }
        HotwireUtil.convenienceNote(mLlConvenienceLayout, mTvConvenienceNote, activity, flag, "CARD_CONVENIENCE_CARD_ENTRY");
    }

    /**
     * Makes the form view-only: the button is hidden, inputs lose focusability and the expiry no
     * longer opens the picker. INVISIBLE keeps the CVV hint's space in the layout.
     */
    private void disableFields() {
        mBtnNext.setVisibility(View.GONE);
        mCardHolderNameEt.setFocusable(false);
        mCardNumberEt.setEnabled(true);
        mCardNumberEt.setFocusable(false);
        mExpirationDateEt.setClickable(false);
        mExpirationDateEt.setFocusable(false);
        mCVVCodeEt.setFocusable(false);
        mAddressEt.setFocusable(false);
        mZipcodeEt.setFocusable(false);
        mTvMessage.setVisibility(View.VISIBLE);
        mCVVHintImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds the watcher that drives the card-type logic. onTextChanged picks the logo from the
     * first character. afterTextChanged runs the Luhn popup on a complete number and then resets
     * the number and CVV length limits for the detected type.
     */
    private void setCardType() {
        mCardNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // setCardTypeImage acts only when the edit starts at position 0, which means
                    // the first character changed.
                    setCardTypeImage(s.toString(), start);
                    if (s.toString().trim().length() < 1) {
                        mCardTypeImg.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check needs exactly 19 characters, spaces included (for example "4111 1111
                // 1111 1111" is 16 digits and 3 spaces), and a first character other than x.
                // Masked stored numbers start with x and are skipped. Spaces are stripped before
                // the Luhn check.
                if (mCardNumberEt.getText() != null && !TextUtils.isEmpty(mCardNumberEt.getText().toString().trim()) &&
                        mCardNumberEt.getText().toString().trim().length() == 19
                        && !((mCardNumberEt.getText().charAt(0) + "").equalsIgnoreCase("x"))) {
                    mIsValidCardNumber = Luhn.Check(mCardNumberEt.getText().toString().trim().replace(" ", ""));
                    hotwireUtil.hideKeyBoard(activity);
                    showPopup(mIsValidCardNumber);
                }
                // Length limits count the formatted text, spaces included: 18 characters and a
                // 4-digit CVV for Amex, 19 and 3 for all others. Resetting the filter on every
                // edit keeps it in step when the first digit changes.
                if (isAmexCard) {
                    mCardNumberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    mCVVCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                } else {
                    mCardNumberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                    mCVVCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                }
            }
        });
    }

    /**
     * Prefills the form from a stored card and locks the number. Any exception thrown part way
     * through is caught, and the fields after the failing step stay unfilled.
     */
    private void setCardInfo(PaymentCard mPaymentCard) {
        try {
            if (mPaymentCard != null) {
                if (mPaymentCard.getCardNumber() != null) {
                    if (mPaymentCard.getCreditCardType().equalsIgnoreCase("AX")) {
                        // Masked number in the Amex 4-6-5 grouping, showing only the last four digits
                        String amex = hotwireUtil.getStringFromLast(mPaymentCard.getCardNumber(), 4);
                        // For example, if the last four characters are "1234", this produces "xxxx
                        // xxxx xxx1 234".
                        String builderString = "xxxx xxxx xxx" + String.valueOf(amex.charAt(0)) + " " + amex.substring(1);
                        mCardNumberEt.setText(builderString);
                    } else {
                        mCardNumberEt.setText(hotwireUtil.insertSpace((mPaymentCard.getCardNumber())));
                    }
                    mCardNumberEt.setEnabled(false);
                }

                mCardHolderNameEt.setText(mPaymentCard.getCardHolderName() != null ? mPaymentCard.getCardHolderName() : "");

                String expirationDate = mPaymentCard.getExpirationDate() != null ? mPaymentCard.getExpirationDate() : "";
                if (expirationDate != null && !expirationDate.trim().equals("")) {
                    // The stored value is split on "-" and its two parts are swapped into the
                    // month/year form that the picker and onDateSet use. For example, "2027-09"
                    // becomes "09/2027". A value without "-" makes sModified[1] throw, and the
                    // catch skips the rest of the prefill.
                    String[] sModified = expirationDate.split("-");
                    String sExpData = "";
                    sExpData = sModified[1] + "/" + sModified[0];
                    mExpirationDateEt.setText(sExpData);
                    mCardExpDate = sModified[1] + "/" + sModified[0];
                }
                mAddressHintImageView.setVisibility(View.GONE);
                mAddressEt.setText(mPaymentCard.getBillingAddress() != null ? mPaymentCard.getBillingAddress() : "");
                mZipcodeEt.setText(mPaymentCard.getBillingZipCode() != null ? mPaymentCard.getBillingZipCode() : "");
                mCVVCodeEt.setText(mPaymentCard.getCcvCode() != null ? mPaymentCard.getCardNumber() : "");
                // This switches on the card's type name (for example "Visa"), not the credit-card
                // type code that was checked for "AX" above.
                setEditCardType(mPaymentCard.getCardType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the logo, mCardTypeName and isAmexCard from the first character only. A leading x
     * (masked number) is ignored. A non-digit first character makes parseInt throw, and the
     * previous type is kept.
     */
    private void setCardTypeImage(String string, int start) {
        if (string != null && !string.equalsIgnoreCase("") && start ==0) {
            try {
                String cardFirstDigit = String.valueOf(string.charAt(0));
                if (!cardFirstDigit.equalsIgnoreCase("x")) {
                    isAmexCard = cardFirstDigit.equalsIgnoreCase("3");
                    mCardType = Integer.parseInt(cardFirstDigit);
                    // A change of card type, such as 4 to 3, clears the CVV, since the expected
                    // length may differ.
                    if (lastCardType != mCardType)
                        mCVVCodeEt.setText("");
                    if (mCardType == 4) {
                        mCardTypeImg.setVisibility(View.VISIBLE);
                        mCardTypeImg.setImageResource(R.drawable.img_visa_paycard);
                        mCardTypeName = "Visa";
                    } else if (mCardType == 5) {
                        mCardTypeImg.setVisibility(View.VISIBLE);
                        mCardTypeImg.setImageResource(R.drawable.img_mastercard_paycard);
                        mCardTypeName = "Master";
                    } else if (mCardType == 3) {
                        isAmexCard = true;
                        if (HotwireUtil.getAppFeatureKeyValue("IS_AMEX_ALLOWED")) {
                            mCardTypeImg.setVisibility(View.VISIBLE);
                            mCardTypeImg.setImageResource(R.drawable.img_american_express_paycard);
                            mCardTypeName = "American Express";
                        } else {
                            hotwireUtil.hideKeyBoard(activity);
                            // When Amex is not accepted, this dialog's OK
                            // (DIALOG_ID_STORE_NEW_CARD) clears the card number in
                            // onPositiveButtonClick(int, DialogInterface).
                            hotwireUtil.createDialogNew(activity, DIALOG_ID_STORE_NEW_CARD, this, activity.getString(R.string.txt_card_not_accepted),
                                    activity.getString(R.string.txt_we_only_accept_text), R.string.ok, R.string.cancel, false).show();
                        }
                    } else if (mCardType == 2) {
                        mCardTypeImg.setVisibility(View.VISIBLE);
                        mCardTypeImg.setImageResource(R.drawable.img_mastercard_paycard);
                        mCardTypeName = "Master";
                    } else if (mCardType == 6) {
                        mCardTypeImg.setVisibility(View.VISIBLE);
                        mCardTypeImg.setImageResource(R.drawable.img_discover_paycard);
                        mCardTypeName = "Discover";
                    } else {
                        mCardTypeImg.setVisibility(View.VISIBLE);
                        mCardTypeImg.setImageResource(R.drawable.ic_account_red_alert);

                    }
                    // Remembered so that the next first-digit change can be detected.
                    lastCardType = mCardType;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result of the last Luhn check. checkValidation also accepts it in place of a recognised
     * leading digit.
     */
    private boolean mIsValidCardNumber;

    /**
     * Called only after a full 19-character number. The invalid-number dialog uses caller id 1,
     * which no branch of onPositiveButtonClick handles.
     */
    private void showPopup(boolean isvalidcard) {
        checkValidation();
        if (!isvalidcard) {
            String title = getString(R.string.invalid_card_num_str);
            String msg = getString(R.string.plz_entr_valid_str);
            hotwireUtil.createDialog(activity, 1, this, title,
                    msg, R.string.ok, 0, false).show();
        }

    }

    /**
     * Sets the logo and name for a stored card and masks the CVV. The 3-character limit is applied
     * first so "***" fits. Only Amex widens the limit to 4, and it shows "****" only in edit mode.
     * The switch matches exactly and is case-sensitive. A null type makes the switch throw, which
     * the catch absorbs.
     */
    private void setEditCardType(String cardType) {
        mCVVCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        mCVVCodeEt.setText("***");
        try {
            switch (cardType) {
                case "MasterCard":
                    mCardTypeImg.setVisibility(View.VISIBLE);
                    mCardTypeImg.setImageResource(R.drawable.img_mastercard_paycard);
                    mCardTypeName = "Master";
                    break;
                case "Discover":
                    mCardTypeImg.setVisibility(View.VISIBLE);
                    mCardTypeImg.setImageResource(R.drawable.img_discover_paycard);
                    mCardTypeName = "Discover";
                    break;
                case "Visa":
                    mCardTypeImg.setVisibility(View.VISIBLE);
                    mCardTypeImg.setImageResource(R.drawable.img_visa_paycard);
                    mCardTypeName = "Visa";
                    break;
                case "American Express":
                    mCVVCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (isEditMode)
                        mCVVCodeEt.setText("****");
                    mCardTypeImg.setVisibility(View.VISIBLE);
                    mCardTypeImg.setImageResource(R.drawable.img_american_express_paycard);
                    mCardTypeName = "AMEX";
                    break;
                default:
                    mCardTypeImg.setVisibility(View.VISIBLE);
                    mCardTypeImg.setImageResource(R.drawable.ic_account_red_alert);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns true only when every step passes. The holder name must not be blank. The number must
     * have a recognised first digit, a leading x, or a passed Luhn check, and must reach the
     * minimum length for its type, spaces included: Visa 15, types 2/5 and Discover 19, Amex 18.
     * An expiry must be chosen. The CVV needs at least 3 characters (4 for Amex), the address must
     * not be blank, and the trimmed ZIP needs at least 5 characters.
     */
    private boolean checkValidation() {
        if (mCardHolderNameEt.getEditableText() != null && !mCardHolderNameEt.getEditableText().toString().trim().equals("")) {
            if (mCardNumberEt.getEditableText() != null && !mCardNumberEt.getEditableText().toString().trim().equals("")) {
                if (((mCardType == 4) || (mCardType == 5) || (mCardType == 2) || (mCardType == 6) || (mCardType == 3) || (mCardNumberEt.getEditableText().charAt(0) + "").equalsIgnoreCase("x")) || mIsValidCardNumber) {
                    // mCardType comes from the last first-digit change. For example, "4111 1111
                    // 111" (13 characters) fails here, while "4111 1111 1111 1111" continues.
                    if ((mCardType == 4 && mCardNumberEt.getEditableText().toString().length() < 15)) {
                        return false;
                    }
                    if ((mCardType == 5 || mCardType == 2) && mCardNumberEt.getEditableText().toString().length() < 19) {
                        return false;
                    }
                    if (mCardType == 6 && mCardNumberEt.getEditableText().toString().length() < 19) {
                        return false;
                    }
                    if (mCardType == 3 && mCardNumberEt.getEditableText().toString().length() < 18) {
                        return false;
                    }
                    if (mCardExpDate != null && !mCardExpDate.equals("")) {
                        if (mCVVCodeEt.getEditableText() != null && !mCVVCodeEt.getEditableText().toString().equals("")) {
                            if (mCVVCodeEt.getEditableText().toString().trim().length() < 3) {
                                return false;
                            }
                            if (isAmexCard && mCVVCodeEt.getEditableText().toString().trim().length() < 4) {
                                return false;
                            }
                            if (mAddressEt.getEditableText() != null && !mAddressEt.getEditableText().toString().trim().equals("")) {
                                // For example, a ZIP of "1234 " trims to 4 characters and fails.
                                if (mZipcodeEt.getEditableText() != null && !mZipcodeEt.getEditableText().toString().equals("") && mZipcodeEt.getEditableText().toString().trim().length() >= 5)
                                    return true;
                            }
                        }
                    }

                }
            }
        }
        return false;
    }


    /**
     * A single shared watcher for all inputs. The constructor ignores the view, so every instance
     * behaves the same whichever field it watches.
     */
    private class GenericTextWatcher implements TextWatcher {


        private GenericTextWatcher(View view) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {
            try {
                // Beyond checkValidation, the number must have 19 characters, or 18 with a leading
                // 3, or belong to a stored "American Express" card. It must also start with x,
                // have 18 characters, or pass Luhn. For example, an 18-character number starting
                // with 3 enables Next without a Luhn check, while a 19-character Visa must pass
                // Luhn.
                if (checkValidation()) {
                    if (mCardNumberEt.getText() != null && !TextUtils.isEmpty(mCardNumberEt.getText().toString().trim()) &&
                            (mCardNumberEt.getText().toString().trim().length() == 19
                                    || ((mCardNumberEt.getText().toString().trim().length() == 18)
                                    && mCardType == 3) || (mPaymentCard != null && mPaymentCard.getCardType() != null && (mPaymentCard.getCardType().equalsIgnoreCase("American Express"))))
                            && ((mCardNumberEt.getEditableText().charAt(0) + "").equalsIgnoreCase("x") || (
                            mCardNumberEt.getText().toString().trim().length() == 18) || Luhn.Check(mCardNumberEt.getText().toString().trim().replace(" ", "")))) {
                        // In the stored-methods flow, enableDisableSaveButton applies an extra
                        // rule for existing cards.
                        if (isPaymentMethodFragment) {
                            enableDisableSaveButton();
                        } else {
                            mBtnNext.setEnabled(true);
                        }
                    } else {
                        mBtnNext.setEnabled(false);
                    }
                } else {
                    mBtnNext.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * For an existing card, Add is enabled only when the trimmed number text differs (ignoring
     * case) from the stored card number. A new card needs only a passing validation.
     */
    private void enableDisableSaveButton() {
        if (isPaymentMethodFragment) {
            if (checkValidation()) {
                if (mPaymentCard != null) {
                    mBtnNext.setEnabled(!mPaymentCard.getCardNumber().equalsIgnoreCase(mCardNumberEt.getText().toString().trim()));
                } else {
                    mBtnNext.setEnabled(true);
                }

            } else {
                mBtnNext.setEnabled(false);
            }
        }
    }

    /**
     * Set from the first digit or the stored type. saveCard sends it as both card type and
     * credit-card type.
     */
    private String mCardTypeName;
    private EditText mCardNumberEt;
    private EditText mCardHolderNameEt;
    private EditText mAddressEt;
    private EditText mCVVCodeEt;
    /**
     * A TextView rather than an input: the expiry is set only through the month/year picker,
     * onDateSet and setCardInfo.
     */
    private TextView mExpirationDateEt;
    private EditText mZipcodeEt;
    private ImageView mCVVHintImageView;
    private ImageView mCardTypeImg;
    private Button mBtnNext;
    private ImageView mAddressHintImageView;
    /**
     * The card passed under "isEditDetails". It is null when a new card is being added, and
     * several branches depend on that.
     */
    private PaymentCard mPaymentCard;
    private boolean isPaymentMethodFragment;
    /**
     * First digit of the number as an int. It stays 0 until a digit has been typed.
     */
    private int mCardType;
    /**
     * Expiry in "MM/yyyy" form, written by onDateSet or setCardInfo. Null or empty means no expiry
     * is chosen, and checkValidation then fails.
     */
    private String mCardExpDate;
    private String mPayAmount;
    private boolean mManageAutoPay;
    private GetBillingAddressDateWise.Data mGetBillingStatementList;
    private boolean isAmexCard;


    /**
     * Puts the chosen expiry back on screen when the fragment becomes visible again, for example
     * after the CVV help screen. TextView treats a null text as empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        mExpirationDateEt.setText(mCardExpDate);
    }

    /**
     * The toolbar title is kept here so onActivityResult can restore it after the help screen
     * changes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("toolBarTitle"))
                toolbarTitle = bundle.getString("toolBarTitle");
            else
                toolbarTitle = "";
        }
    }

    /**
     * Reads every argument before initViews, which depends on the resulting flags. Any exception
     * stops the remaining reads, but the view is still inflated. The stored-methods "updated" flag
     * is cleared here and set again only after a successful request.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        Logger.getInstance().LogD(TAG, "Context : -- " + activity);
        if (bundle != null) {
            try {
                if (bundle.containsKey("payAmopunt")) {
                    // An amount of "-0.0" becomes "0.0" and sets mScreenIdentifier to 1, which
                    // sends saveCard to the autopay review instead of the pay-bill review.
                    if (bundle.getString("payAmopunt").equalsIgnoreCase("-0.0")) {
                        mPayAmount = "0.0";
                        mScreenIdentifier = 1;
                    } else
                        mPayAmount = bundle.getString("payAmopunt");
                }
                if (bundle.containsKey("billing_StatementList")) {
                    mGetBillingStatementList = (GetBillingAddressDateWise.Data) bundle.getSerializable("billing_StatementList");
                }
                if (bundle.containsKey("IS_UPDATE_CARD_NEW_FEATURE"))
                    isUpdateCardFeature = bundle.getBoolean("IS_UPDATE_CARD_NEW_FEATURE");
                if (bundle.containsKey("isPaymentMethod")) {
                    // An existing card is read only when isPaymentMethod is also present.
                    // manage_autopay is read only alongside such a card.
                    if (bundle.containsKey("isEditDetails")) {
                        mPaymentCard = bundle.getParcelable("isEditDetails");
                        isPaymentMethodFragment = bundle.getBoolean("isPaymentMethod");
                        if (bundle.containsKey("manage_autopay")) {
                            mManageAutoPay = bundle.getBoolean("manage_autopay");
                        }
                    } else {
                        isPaymentMethodFragment = bundle.getBoolean("isPaymentMethod");
                    }
                }
                if (bundle.containsKey("stored_card_list")) {
                    storedCardList = (List<GetCostomerCardsResponse.PaycardInfoDatum>) bundle.getSerializable("stored_card_list");
                }
                HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(false);
                if (bundle.containsKey("isEditMode")) {
                    isEditMode = bundle.getBoolean("isEditMode");
                }
                if (bundle.containsKey("IS_CONVENIENCE_FEE_APPLIED")) {
                    isConvenienceFeeApplied = bundle.getBoolean("IS_CONVENIENCE_FEE_APPLIED", false);
                } else
                    isConvenienceFeeApplied = false;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        View view = inflater.inflate(R.layout.fragment_add_payment_method_to_pay, container, false);
        initViews(view);
        return view;
    }

    /**
     * Clears focus and hides the keyboard before any action, so no field keeps input during a
     * dialog or screen change.
     */
    @Override
    public void onClick(View view) {
        View mFocusView = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (mFocusView != null)
            mFocusView.clearFocus();
        HotwireUtil.hideKeyboard(getContext());
        switch (view.getId()) {
            case R.id.remove_card:
                // The remove button is visible only when mPaymentCard was supplied (see
                // initViews). A recurring card gets the autopay warning, and its OK is handled
                // under DIALOG_ID_DELETE. Other cards get an inline confirmation that calls
                // removeCard directly.
                if (mPaymentCard.getIsRecurringCard()) {
                    showDeleteDialog();
                } else {
                    hotwireUtil.createDialogNew(activity, 12, new DialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int callerId, DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            removeCard(true);
                        }

                        @Override
                        public void onNegativeButtonClick(int callerId, DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }

                    }, getString(R.string.str_remove_card), getString(R.string.str_remove_card_alert_message), R.string.yes, R.string.cancel, true).show();

                }
                break;
            case R.id.iv_scan_card:
                openCardScanner();
                break;
            case R.id.et_expired_date_id:
                displaySimpleDatePickerDialogFragment();
                break;
            case R.id.next:
                // Debounce: a tap within 500 ms of the last accepted one is ignored. For example,
                // taps at t and t+300 ms produce a single save. mLastClickTime starts at
                // construction time, so a tap within 500 ms of creation is also ignored.
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentTimeStamp;
                // In the stored-methods flow an existing Amex card cannot be updated while the Amex
                // feature key is off. Only a dialog is shown.
                if (isPaymentMethodFragment && (mPaymentCard != null) && "AX".equalsIgnoreCase(mPaymentCard.getCreditCardType())
                        && !HotwireUtil.getAppFeatureKeyValue("IS_AMEX_ALLOWED")) {
                    hotwireUtil.createDialogNew(activity, DIALOG_ID_UPDATE_EXISTING_CARD, this,
                            getString(R.string.unable_to_update), getString(R.string.txt_we_no_longer_accept_card), R.string.ok, R.string.cancel, false).show();

                } else {
                    saveCard();
                }
                break;
            case R.id.img_cvv_hint_id:
            case R.id.img_address_hint_id:
                hotwireUtil.hideKeyBoard(activity);
                getCVVHelpData();
                break;
        }
    }

    /**
     * The CVV help viewer targets this fragment with CVV_INFO_HELP_REQUEST_ID, and its result is
     * used only to restore this screen's title.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CVV_INFO_HELP_REQUEST_ID) {
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, toolbarTitle);
        }
    }

    /**
     * Setting the text runs the card-number watchers. The cursor is then moved to the end so
     * typing continues after the number.
     */
    private void updateUIWithScannedCard(final String cardNumber) {
        mCardNumberEt.setText(cardNumber);
        mCardNumberEt.setSelection(mCardNumberEt.getText().toString().length());
        mExpirationDateEt.setText(mCardExpDate);
    }

    /**
     * Builds a new PaymentCard from the fields. The number keeps its spaces, the name and address
     * are trimmed, and the CVV and ZIP are sent as typed. The stored-methods flow sends a request.
     * The pay-bill and autopay flows open a review screen with the card in its arguments instead.
     */
    private void saveCard() {
        Fragment fragment;
        Bundle args = new Bundle();
        String title;
        PaymentCard mPaymentCards = new PaymentCard();
        mPaymentCards.setCardType(mCardTypeName);
        mPaymentCards.setCardHolderName(mCardHolderNameEt.getEditableText().toString().trim());
        mPaymentCards.setCardNumber(mCardNumberEt.getEditableText().toString());
        mPaymentCards.setExpirationDate(mCardExpDate);
        mPaymentCards.setCcvCode(mCVVCodeEt.getEditableText().toString());
        mPaymentCards.setBillingAddress(mAddressEt.getEditableText().toString().trim());
        mPaymentCards.setBillingZipCode(mZipcodeEt.getEditableText().toString());
        mPaymentCards.setPayAmount(mPayAmount);
        mPaymentCards.setCreditCardType(mCardTypeName);
        if (isPaymentMethodFragment) {
            // A new card is stored directly unless the update-card feature is on. Existing cards,
            // or any card under that feature, take the update path. The old credit-card type is
            // kept, and autopay accounts (both preferences "1") use the autopay save endpoint.
            if (mPaymentCard == null && !isUpdateCardFeature) {
                cardStoreRequest(mPaymentCards);
            } else {
                if (mPaymentCard != null)
                    mPaymentCards.setCreditCardType(mPaymentCard.getCreditCardType());
                if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1")
                        && sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {
                    cardAutoPayStoreRequest(mPaymentCards);
                } else {
                    cardUpdateRequest(mPaymentCards);
                }
            }
        } else {
            if (mScreenIdentifier == 1) {
                title = activity.getString(R.string.auto_pay_setup);
                fragment = new ReviewAutoPayFragment();
            } else {
                title = activity.getString(R.string.pay_bill);
                fragment = new ReviewPaymentFragment();
                args.putBoolean("IS_CONVENIENCE_FEE_APPLIED", isConvenienceFeeApplied);
            }
            args.putParcelable("card_Detail", mPaymentCards);
            args.putSerializable("billing_StatementList", mGetBillingStatementList);
            args.putSerializable("stored_card_list", (Serializable) storedCardList);
            args.putString("toolBarText", title);
            fragment.setArguments(args);
            hotwireUtil.addFragment((AppCompatActivity) activity, fragment,
                    title, true, true);
        }
    }

    /**
     * Opens the month/year picker with today as the earliest date and December 31 fourteen years
     * ahead as the latest (Calendar month 11 is December). An existing "MM/yyyy" expiry preselects
     * its year and zero-based month. For example, "09/2027" gives year 2027 and month 8. A parse
     * failure is caught and no picker appears.
     */
    private void displaySimpleDatePickerDialogFragment() {

        try {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
            Calendar maxDate = Calendar.getInstance();
            maxDate.set(maxDate.get(Calendar.YEAR) + 14, 11, 31);
            SimpleDatePickerDialogFragment simpleDatePickerDialogFragment = null;
            if (mCardExpDate != null && !mCardExpDate.equalsIgnoreCase(""))
                simpleDatePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(Integer.parseInt(mCardExpDate.split("/")[1]), Integer.parseInt(mCardExpDate.split("/")[0]) - 1, new DateTime().getMillis(), maxDate.getTimeInMillis());
            else
                simpleDatePickerDialogFragment = SimpleDatePickerDialogFragment.getInstance(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), new DateTime().getMillis(), maxDate.getTimeInMillis());
            simpleDatePickerDialogFragment.setOnDateSetListener(this);
            simpleDatePickerDialogFragment.show(getChildFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Both the CVV and address hint icons lead here. The response arrives in onSuccess under
     * CVV_INFO_REQUEST and opens the help text viewer.
     */
    private void getCVVHelpData() {
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(activity, WHERE_TO_FIND_CVV, CVV_INFO_REQUEST, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();

        hotwireNetworkRequest.executeToServer();
    }

    /**
     * Request IDs (1, 2, 3, 6, 7, 8) reach onSuccess/onError. Dialog IDs (4, 5, 21, 23) reach the
     * two onPositiveButtonClick overloads. The two sets go to different callbacks, so an equal
     * value in each does not clash.
     */
    private final int CVV_INFO_REQUEST = 1;


    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 500;

    private final int REMOVE_CARD_AUTO_REQUEST = 2;
    private final int REMOVE_CARD_REQUEST = 3;

    private final int DIALOG_ID_DELETE = 4;
    private final int DIALOG_ID_SUCCESS_REQUEST = 5;
    private final int DIALOG_ID_STORE_NEW_CARD = 21;
    private final int DIALOG_ID_UPDATE_EXISTING_CARD = 23;
    int lastCardType;
    final private int STORED_CARD_REQUEST = 6;
    final private int STORED_AUTO_CARD_REQUEST = 7;
    final private int UPDATE_CARD_REQUEST = 8;
    String toolbarTitle;
    /**
     * 99 means the pay-bill review. onCreateView sets it to 1 for a "-0.0" amount, which selects
     * the autopay review.
     */
    private int mScreenIdentifier = 99;
    /**
     * Warns that the card is used for autopay before removal. Yes leads to onPositiveButtonClick
     * with DIALOG_ID_DELETE, which removes the autopay link first.
     */
    private void showDeleteDialog() {
        String warningcancelaton = activity.getString(R.string.auto_pay_warning);
        String msg = activity.getString(R.string.currently_this_str) + " " + mPaymentCard.getCardType() + (" " + activity.getString(R.string.you_want_to));
        hotwireUtil.createDialog(activity, DIALOG_ID_DELETE, this, warningcancelaton,
                msg, R.string.yes, R.string.cancel, true).show();
    }


    /**
     * Keeps letters, digits and spaces. Returning null accepts the input unchanged when nothing
     * was dropped. Otherwise the filtered text replaces it. For example, "A-1" becomes "A1".
     * Character.isLetterOrDigit also accepts non-ASCII letters. If an exception occurs, returning
     * "" rejects the whole insertion.
     */
    public static class AlphaNumericInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            try {
                StringBuilder builder = new StringBuilder();

                for (int i = start; i < end; i++) {
                    char sourceChar = source.charAt(i);
                    if (Character.isLetterOrDigit(sourceChar) || sourceChar == ' ') {
                        builder.append(sourceChar);
                    }
                }
                if (builder.length() == end - start) {
                    return null;
                }

                return builder.toString();
            } catch (Exception e) {

                e.printStackTrace();
            }


            return "";
        }
    }

    /**
     * The parameter is the card built in saveCard and hides the field of the same name. The result
     * comes back as UPDATE_CARD_REQUEST.
     */
    private void cardUpdateRequest(PaymentCard mPaymentCard) {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.UpdateCreditCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, UPDATE_CARD, jsonObject, UPDATE_CARD_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }


    /**
     * Stores a new card. The result comes back as STORED_CARD_REQUEST and leads to the success
     * dialog or the error alert.
     */
    private void cardStoreRequest(PaymentCard mPaymentCard) {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.storeCreditCardDetailsOneTime(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, BILLING_PAYMENT_STORE_CARD, jsonObject, STORED_CARD_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    /**
     * Autopay removal chains into the plain removal. The progress dialog from
     * removeCardAutoPayment stays open, and removeCard(false) does not open another one. That
     * dialog is hidden when the REMOVE_CARD_REQUEST response arrives.
     */
    @Override
    public void onSuccess(HotwireBaseResponse response, int requestID) {
        try {
            if (requestID == REMOVE_CARD_AUTO_REQUEST) {
                HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
                sharedPreference.setAutoPayCardActive("0");
                sharedPreference.setAutoPayActive("0");
                removeCard(false);
            } else {
                hideProgressDialog();
                switch (requestID) {
                    case CVV_INFO_REQUEST:
                        SupportItemDataResponse supportItemDataResponse = (SupportItemDataResponse) response;
                        Fragment fragment = new HtmlTextViewerFragment();
                        Bundle args = new Bundle();
                        // Only the first support item is shown. An empty list throws here and is
                        // caught after the progress dialog has already been hidden.
                        args.putString("article_content", supportItemDataResponse.data.supportItemData.get(0).getContent());
                        args.putString("toolBarTitle", getString(R.string.cvv_number));
                        fragment.setArguments(args);
                        fragment.setTargetFragment(this, CVV_INFO_HELP_REQUEST_ID);
                        hotwireUtil.addFragment((AppCompatActivity) activity, fragment,
                                getString(R.string.cvv_number), true, true);
                        break;
                    case REMOVE_CARD_REQUEST:
                        // Card-changing successes set the application-wide "stored methods
                        // updated" flag that onCreateView cleared.
                        HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(mPaymentCard.getIsRecurringCard());
                        successfulDialog(REMOVE_CARD_REQUEST);
                        HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
                        break;
                    case STORED_CARD_REQUEST:
                        successfulDialog(STORED_CARD_REQUEST);
                        HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
                        break;
                    case STORED_AUTO_CARD_REQUEST:
                        successfulDialog(STORED_AUTO_CARD_REQUEST);
                        HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
                        break;
                    case UPDATE_CARD_REQUEST:
                        successfulDialog(UPDATE_CARD_REQUEST);
                        HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Hides the progress dialog and acts only when the error has a message. Each card request logs
     * a failed analytics event and then falls through to a generic alert. The autopay-store
     * failure instead shows its own dialog and returns early, so only one dialog appears.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        hideProgressDialog();
        String message;
        String messageKey;
        try {
            if (errorResponse != null && errorResponse.getMessage(activity) != null) {
                switch (requestID) {
                    case STORED_CARD_REQUEST:
                        addFabricEvent("Billing_StoredPaymentMethods_CardStored", errorResponse.getMessageKey(), "false");
                        break;
                    case STORED_AUTO_CARD_REQUEST:
                        message = errorResponse.getMessage(activity);
                        messageKey = errorResponse.getMessageKey();
                        // Stores "<userId>|1" as the bad-card marker and sets the application
                        // flags before the autopay-specific dialog is shown.
                        sharedPreference.setUserBadCardDetails(sharedPreference.getUserId() + "|1");
                        HotwireApplication.getInstance().setMoveToBillingInfoFromPayBillStatus(true);
                        HotwireApplication.getInstance().setStoredPaymentMethodsContentUpdated(true);
                        addFabricEvent("Billing_StoredPaymentMethods_CardStored", errorResponse.getMessageKey(), "false");
                        // A null message key would throw here, and the catch would leave no
                        // dialog.
                        if (messageKey.equalsIgnoreCase("recurring_credit_card_not_stored")) {
                            message = getString(R.string.auto_pay_card_error_body);
                        }
                        hotwireUtil.createDialog(activity, 0, this, getString(R.string.auto_pay_card_error_msg),
                                message, R.string.ok, 0, false).show();
                        sharedPreference.setChangeAccountStatus(true);
                        return;
                    case UPDATE_CARD_REQUEST:
                        addFabricEvent("Billing_StoredPaymentMethods_CardEdited", errorResponse.getMessageKey(), "false");
                        break;
                    case REMOVE_CARD_REQUEST:
                        addFabricEvent("Billing_StoredPaymentMethods_CardDeleted", errorResponse.getMessageKey(), "false");
                        break;
                }
                hotwireUtil.createDialog(activity, 0, this, activity.getString(R.string.alert),
                        errorResponse.getMessage(activity), R.string.ok, 0, false).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Only the progress dialog is closed; no message is shown here.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Picks the success text and logs the matching analytics event. The OK button
     * (DIALOG_ID_SUCCESS_REQUEST) finishes the activity in onPositiveButtonClick. An unmatched ID
     * shows an empty message.
     */
    private void successfulDialog(int DIALOG_ID) {
        String message = "";
        switch (DIALOG_ID) {
            case REMOVE_CARD_REQUEST:
                message = getString(R.string.card_card_remvd_str);
                addFabricEvent("Billing_StoredPaymentMethods_CardDeleted", message, "true");
                break;
            case STORED_CARD_REQUEST:
                message = getString(R.string.card_stred_str);
                addFabricEvent("Billing_StoredPaymentMethods_CardStored", message, "true");
                break;
            case STORED_AUTO_CARD_REQUEST:
                message = getString(R.string.auto_card_strd_str);
                addFabricEvent("Billing_StoredPaymentMethods_CardStored", message, "true");
                break;
            case UPDATE_CARD_REQUEST:
                message = getString(R.string.card_update_str);
                addFabricEvent("Billing_StoredPaymentMethods_CardEdited", message, "true");
                break;
        }
        hotwireUtil.createDialog(activity, DIALOG_ID_SUCCESS_REQUEST, this, activity.getString(R.string.success),
                message, R.string.ok, R.string.no, false).show();
    }

    /**
     * Success events send the shown message as messageKey, and failures send the server's key.
     * Event names other than the three handled cases are not logged.
     */
    private void addFabricEvent(String eventName, String messageKey, String isSuccess) {

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Username", sharedPreference.getUserName());
        attributes.put("messageKey", messageKey);
        attributes.put("success", isSuccess);
        switch (eventName) {
            case "Billing_StoredPaymentMethods_CardDeleted":
                FabricIOUtils.logCustomEvent(activity, "Billing_StoredPaymentMethods_CardDeleted", attributes);
                break;
            case "Billing_StoredPaymentMethods_CardStored":
                FabricIOUtils.logCustomEvent(activity, "Billing_StoredPaymentMethods_CardStored", attributes);
                break;
            case "Billing_StoredPaymentMethods_CardEdited":
                FabricIOUtils.logCustomEvent(activity, "Billing_StoredPaymentMethods_CardEdited", attributes);
                break;
        }
    }

    /**
     * DIALOG_ID_DELETE removes a recurring card through the autopay chain and any other card
     * directly. The success dialog finishes the activity in both branches, and only the first
     * branch catches exceptions.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        if (callerId == DIALOG_ID_DELETE) {
            if (mPaymentCard.getIsRecurringCard()) {
                removeCardAutoPayment();
            } else {
                removeCard(true);
            }
        }
        if (callerId == DIALOG_ID_SUCCESS_REQUEST) {
            if (isPaymentMethodFragment && !mManageAutoPay) {
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }

    /**
     * DELETE on the autopay endpoint. On success, onSuccess resets both autopay preferences to "0"
     * and then calls removeCard(false). Nothing is sent without a card.
     */
    private void removeCardAutoPayment() {
        if (mPaymentCard != null) {
            JSONObject jsonObject = JsonRequests.RemovingCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.DELETE, activity, AUTOPAYMENT_DELETE_CARD, jsonObject, REMOVE_CARD_AUTO_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
            showProgressDialog();
            hotwireNetworkRequest.executeToServer();
        }
    }

    /**
     * Pass false when a progress dialog is already open, as in the autopay chain, to avoid opening
     * another one.
     */
    private void removeCard(boolean isShowProgress) {
        if (mPaymentCard != null) {
            JSONObject jsonObject = JsonRequests.RemovingCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.DELETE, activity, REMOVE_CARD, jsonObject, REMOVE_CARD_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
            if (isShowProgress)
                showProgressDialog();
            hotwireNetworkRequest.executeToServer();
        }
    }

    /**
     * Saves the card for autopay. A failure records the bad-card marker in onError.
     */
    private void cardAutoPayStoreRequest(PaymentCard mPaymentCard) {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.AutoPayCreditCard(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId(), mPaymentCard);
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, AUTOPAYMENT_SAVE_CARD, jsonObject, STORED_AUTO_CARD_REQUEST, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    /**
     * Returning false lets the EditText still take focus and place the cursor. The fill helpers
     * run on every motion event but change nothing once their field has text.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.et_cardholder_name_id:
                if (mCardHolderNameEt.getText() != null) {
                    setDefaultInformationName();
                }
                break;
            case R.id.et_address_id:
                if (mAddressEt.getText() != null) {
                    setDefaultInformationAddress();
                }
                break;
            case R.id.et_zipcode_id:
                if (mZipcodeEt.getText() != null) {
                    setDefaultInformationZipCode();
                }
                break;

        }
        return false;
    }

    /**
     * Fills an empty name as first, middle initial and last name joined by spaces. With no middle
     * initial this leaves two spaces, for example "FIRST  LAST". Missing billing data throws, and
     * the catch leaves the field empty. Site address data must also be present even though only
     * the name is used.
     */
    private void setDefaultInformationName() {
        try {

            if (mCardHolderNameEt.getText().toString().trim().length() == 0) {
                String middleName = "";
                if (mGetBillingStatementList.getCustomerData().getMiddleInitial() != null)
                    middleName = mGetBillingStatementList.getCustomerData().getMiddleInitial().trim();
                if ((mGetBillingStatementList != null) && (mGetBillingStatementList.getCustomerData() != null)
                        && (mGetBillingStatementList.getCustomerData().getSiteAddressData() != null)) {

                    if ((mGetBillingStatementList != null) && (mGetBillingStatementList.getCustomerData() != null)
                            && (mGetBillingStatementList.getCustomerData().getFirstName() != null))
                        mCardHolderNameEt.setText(mGetBillingStatementList.getCustomerData().getFirstName().trim() + " " + middleName + " " +
                                mGetBillingStatementList.getCustomerData().getLastName().trim());
                    mCardHolderNameEt.setSelection(mCardHolderNameEt.getText().toString().trim().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills an empty address and also the ZIP, overwriting any ZIP already typed. setText runs the
     * field's filters, so punctuation in the formatted address is dropped and letters are
     * upper-cased. The cursors are then moved to the end of each field.
     */
    private void setDefaultInformationAddress() {
        try {

            if (mAddressEt.getText().toString().trim().length() == 0) {
                if ((mGetBillingStatementList != null) && (mGetBillingStatementList.getCustomerData() != null)
                        && (mGetBillingStatementList.getCustomerData().getSiteAddressData() != null)) {
                    String ccemail = mGetBillingStatementList.getCustomerData().getSiteAddressData().getCcFormatted();
                    mAddressEt.setText(ccemail);
                    mZipcodeEt.setText(mGetBillingStatementList.getCustomerData().getSiteAddressData().getZip().trim());

                    mAddressEt.setSelection(mAddressEt.getText().toString().trim().length());
                    mZipcodeEt.setSelection(mZipcodeEt.getText().toString().trim().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The ZIP counterpart of the address fill: an empty ZIP fills both fields and overwrites any
     * address already typed.
     */
    private void setDefaultInformationZipCode() {
        try {

            if (mZipcodeEt.getText().toString().trim().length() == 0) {
                if ((mGetBillingStatementList != null) && (mGetBillingStatementList.getCustomerData() != null)
                        && (mGetBillingStatementList.getCustomerData().getSiteAddressData() != null)) {


                    mZipcodeEt.setText(mGetBillingStatementList.getCustomerData().getSiteAddressData().getZip().trim());
                    String ccemail = mGetBillingStatementList.getCustomerData().getSiteAddressData().getCcFormatted();
                    mAddressEt.setText(ccemail);

                    mAddressEt.setSelection(mAddressEt.getText().toString().trim().length());
                    mZipcodeEt.setSelection(mZipcodeEt.getText().toString().trim().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * monthOfYear is zero-based. For example, (2027, 8) gives "09/2027". The watcher on the expiry
     * field re-runs validation.
     */
    @Override
    public void onDateSet(int year, int monthOfYear) {
        try {

            mCardExpDate = String.format(Locale.getDefault(), "%02d", (monthOfYear + 1)) + "/" + year;
            String expDate = mCardExpDate;
            mExpirationDateEt.setText(expDate);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * OK on the "card not accepted" dialog clears the number, which re-runs the watchers and hides
     * the logo. The "unable to update" dialog only closes.
     */
    @Override
    public void onPositiveButtonClick(int dialogID, DialogInterface dialogInterface) {
        switch (dialogID) {
            case DIALOG_ID_STORE_NEW_CARD:
                dialogInterface.dismiss();
                mCardNumberEt.setText("");
                break;
            case DIALOG_ID_UPDATE_EXISTING_CARD:
                dialogInterface.dismiss();
                break;
        }
    }


    /**
     * Read from IS_UPDATE_CARD_NEW_FEATURE. When it is true, saveCard uses the update or autopay
     * path even without an existing card.
     */
    private boolean isUpdateCardFeature = false;

    @Override
    public void onNegativeButtonClick(int dialogID, DialogInterface dialogInterface) {
    }


    /**
     * Read from the isEditMode argument. When it is true, initViews makes the form view-only
     * through disableFields.
     */
    private boolean isEditMode = false;
    private boolean isConvenienceFeeApplied = false;



    private void openCardScanner() {
    }

    /**
     * This overload has an empty body. Request results are handled by onSuccess(response,
     * requestID).
     */
    @Override
    public void onSuccess(HotwireBaseResponse mResponse) {

    }
}
