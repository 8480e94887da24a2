/*
 * Collects an eight-digit customer number during sign-up or account linking, validates it with the
 * server and, on success, opens the ownership verification screen in a separate activity.
 * isCodeValid runs on every keystroke and checkbox toggle, and it enables the submit button only
 * when the field holds exactly 8 characters and the terms box is checked. Every network request
 * carries an integer id, and its reply comes back to onSuccess or onError, which branch on that
 * id. The link-or-signup mode is read from shared preferences in onCreateView. It decides the
 * title, where the validated number is stored and which activity hosts verification. Result code 2
 * from that activity moves on to the next sign-up fragment, and result code 3 unwinds the back
 * stack.
 */
package com.cyvafen.fision.fragment.signup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.SignupEnableCancelActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.verify_ownership.VerifyOwnership;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogListItemClickListner;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.CustomerNumberHelpDataResponse;
import com.cyvafen.fision.response_models_v2.validate_customer.Data;
import com.cyvafen.fision.response_models_v2.validate_customer.ValidateCustomerNumberResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;

public class CustomerNumberFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonClickListener, DialogListItemClickListner {
    /**
     * Request ids are passed to each network request and handed back to onSuccess and onError so
     * replies can be told apart; some also serve as dialog ids.
     */
    private final int CustomerNumberValidateRequestId = 1;
    private final int helpDataRequestId = 2;
    /**
     * Also used as the dialog id of the call-confirmation dialog, so onPositiveButtonClick with
     * this id opens the dialer.
     */
    private static final int PRIVACY_POLICY_EXPLAINED_ID = 5;
    private static final int TERMS_AND_CONDITION_ID = 9;
    private static final int TEXT_MSG_ID = 10;

    /**
     * Dialog id of the "unable to verify" dialog; onNegativeButtonClick with this id opens the
     * dialer.
     */
    private final int UNABLE_TO_LINK_DIALOG_ID = 10101;
    private String mTitleName;
    private EditText mEtCustomerNumber;
    private TextInputLayout mInputLayoutCUstomerNumber;
    private Button mBtnCustomerNumber;
    /**
     * True when preferences say a number is being linked rather than a new account created; set in
     * onCreateView and read in onSuccess and openVerifyOwnership.
     */
    private boolean mLinkCustomer;
    private TextView tvAcceptTermsConditionText;
    private ImageView helpIcon;
    private CheckBox cbTermsConditions;
    /**
     * Set by the host through setListener and called only when result code 3 comes back.
     */
    private CustomerNumListener customerNumListener;
    /**
     * Taken from the FROM_PROFILE argument; it only changes the title and message of the
     * already-registered dialog.
     */
    private boolean fromProfile = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The field is created in onCreateView, which runs before this callback, so
        // mEtCustomerNumber is already assigned here.
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtCustomerNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_customer_number:
                // The button stays disabled while the box is unchecked, so only the length is
                // checked again here; passing true shows the inline error when it fails.
                if (isCodeValid(true)) {
                    verifyCustomerNumber();
                    HotwireUtil.hideKeyboard(activity);
                }
                break;
            case R.id.help_icon:
                getHelpData();
                HotwireUtil.hideKeyboard(activity);
                break;
        }
    }

    private void verifyCustomerNumber() {
        // The typed digits are appended straight to the validation URL path, and the reply is
        // parsed as ValidateCustomerNumberResponse under id 1.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, VALIDATE_CUSTOMER_NUMBER_URL + mEtCustomerNumber.getText().toString(),
                CustomerNumberValidateRequestId, this
                , ValidateCustomerNumberResponse.class, getClass().getSimpleName());
        // The progress dialog is hidden again in onSuccess, onError or onNOInternet.
        showProgressDialog();
        request.executeToServer();
    }

    private void getHelpData() {
        // Builds the help article path from a fixed key and the saved language code, for example
        // ".../FIND_CUSTOMER_NUMBER/EN".
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_FAQ_ARTICLE_URL + "FIND_CUSTOMER_NUMBER/" + sharedPreference.getLanguage(),
                helpDataRequestId, this
                , CustomerNumberHelpDataResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        Log.e("TAG", "onSuccess: " + requestId);
        try {
            // Clears the already-registered flag on every successful reply, so a flag set in
            // onError case 2 lasts only until the next success.
            new HotwireSharedPreference(activity).clearUserAlreadyRegistered();
            // Hidden before the branching so it closes even if a cast or index below throws and is
            // caught.
            hideProgressDialog();
            if (requestId == CustomerNumberValidateRequestId) {
                // The number is saved before the reply body is checked: in preferences for
                // linking, or on the application's sign-up user for sign-up.
                if (mLinkCustomer) {
                    new HotwireSharedPreference(activity).setLinkCustomerNumber(mEtCustomerNumber.getText().toString());
                } else {
                    HotwireApplication.getInstance().getSignUpUser().setCustomerNumber(mEtCustomerNumber.getText().toString());
                }
                if (jsonObject != null) {
                    Data data = ((ValidateCustomerNumberResponse) jsonObject).getData();
                    if (data != null) {
                        if (data.getCustomerContactMethodData() != null) {
                            // When every contact method is false, ownership cannot be verified, so
                            // a dialog with a call button is shown instead of opening
                            // verification.
                            if (data.getCustomerContactMethodData().isAllFalse()) {
                                String title = getString(R.string.unable_to_verify_text);
                                String message = getString(R.string.unable_to_verify_body_text);
                                hotwireUtil.createDialogNew(activity, UNABLE_TO_LINK_DIALOG_ID, this, title, message,
                                        R.string.ok, R.string.call, true).show();
                            } else {
                                // Stored on the application instance before the next screen opens.
                                HotwireApplication.getInstance().setCustomerContactMethodData(data.getCustomerContactMethodData());
                                openVerifyOwnerShip();
                            }
                        } else {
                            // A reply without contact-method data still goes on to verification.
                            openVerifyOwnerShip();
                        }
                    }
                }
            } else if (requestId == PRIVACY_POLICY_EXPLAINED_ID) {
                // Each policy reply keeps only its first item, and that item's title is replaced
                // with the localized policy name before it opens; an empty list throws and is
                // caught below.
                SupportItemDataResponse response = (SupportItemDataResponse) jsonObject;
                response.data.supportItemData.get(0).setTitle(activity.getString(R.string.privacy_policy));
                openPDFArticleYouTube(response.data.supportItemData.get(0));
            } else if (requestId == TEXT_MSG_ID) {
                SupportItemDataResponse response = (SupportItemDataResponse) jsonObject;
                response.data.supportItemData.get(0).setTitle(activity.getString(R.string.text_message_policy));
                openPDFArticleYouTube(response.data.supportItemData.get(0));
            } else if (requestId == TERMS_AND_CONDITION_ID) {
                SupportItemDataResponse response = (SupportItemDataResponse) jsonObject;
                response.data.supportItemData.get(0).setTitle(activity.getString(R.string.term_and_condition));
                openPDFArticleYouTube(response.data.supportItemData.get(0));
            } else if (requestId == helpDataRequestId) {
                // Only the first help item's content is passed as "article_content" to
                // HtmlTextViewerFragment, which is added with the current screen title.
                CustomerNumberHelpDataResponse.Data data = ((CustomerNumberHelpDataResponse) jsonObject).getData();
                Fragment fragment = new HtmlTextViewerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("article_content", data.getHelpItems()[0].getContent());
                fragment.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, fragment, mTitleName, true, true);
            }
        } catch (Exception e) {
            // Any failure while handling a reply, such as a wrong cast or an empty list, is
            // printed and otherwise ignored.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ErrorResponse error, int requestId) {
        try {
            hideProgressDialog();
            // The server message key is mapped to a small code; unknown keys keep -1 and fall
            // through to the default dialog.
            int code = -1;

            // Appending "" turns a null key into the string "null", so the string switch does not
            // throw and goes to the default case.
            switch (error.getMessageKey() + "") {
                case "customerId_not_found":
                    code = 0;
                    break;
                case "customer_not_found":
                    code = 1;
                    break;
                case "user_already_registered":
                    code = 2;
                    break;
                case "property_not_found":
                    code = 3;
            }
            switch (code) {
                case 0:
                // Both not-found keys show the same invalid-number dialog with a single OK button.
                case 1:
                    String title = getString(R.string.customer_number_invalid);
                    String message = getString(R.string.customer_number_not_found);
                    hotwireUtil.createDialogNew(activity, 1, this, title, message,
                            R.string.ok, 0, false).show();
                    break;
                case 2: {
                    // Saves the flag that onActivityResult reads to send the user to
                    // UserAlreadyExistFragment when verification returns code 2.
                    new HotwireSharedPreference(activity).setUserAlreadyRegistered(true);
                    if (fromProfile) {
                        showPendingTransferDialog(getString(R.string.unable_to_link_account), getString(R.string.unable_to_link_account_message));
                    } else {
                        showPendingTransferDialog(getString(R.string.unable_to_register), getString(R.string.unable_to_register_to_the_account));
                    }
                    break;
                }
                case 3: {
                    // An unknown property is shown as an invalid customer number.
                    showPendingTransferDialog(getString(R.string.customer_number_invalid), getString(R.string.the_customer_number_you_entered_was_not_found));
                    break;
                }
                default:
                    // Falls back to the server's message, or an empty body when it has none.
                    hotwireUtil.createDialogNew(activity, 1, this, activity.getString(R.string.txt_some_error_occurs),
                            error.getMessage(activity) != null ? error.getMessage(activity) : "",
                            R.string.ok, 0, false).show();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNOInternet() {
        // Only stops the progress indicator; no message is shown for a missing connection.
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Plain AlertDialog whose single OK button only dismisses it; it does not go through this
     * fragment's DialogButtonClickListener callbacks.
     */
    private void showPendingTransferDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setTitle(title);
        builder.setMessage(msg);
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void openVerifyOwnerShip() {
        // Checks the field again because the text can change while the request is in flight; if it
        // is no longer 8 characters, the error shows and nothing opens.
        if (isCodeValid(true)) {
            Intent intent;
            // Linking and sign-up use different host activities; both are told by identifier to
            // open VerifyOwnership under the current title.
            if (mLinkCustomer) {
                intent = new Intent(activity, ActivityWithEnableButton.class);
            } else {
                intent = new Intent(activity, SignupEnableCancelActivity.class);
            }

            intent.putExtra("fragment_to_open", VerifyOwnership.IDENTIFIER);
            intent.putExtra("toolBarTitle", mTitleName);
            // onActivityResult branches on the result code only; this request code 2 is not
            // checked there.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent data) {
        super.onActivityResult(_requestCode, _resultCode, data);
        // Result code 2 means verification finished: a pending already-registered flag is cleared
        // and leads to UserAlreadyExistFragment, otherwise sign-up goes on to EnterNameFragment.
        if (_resultCode == 2) {
            HotwireSharedPreference preference = new HotwireSharedPreference(activity);
            if (preference.isUserAlreadyRegistered()) {
                preference.clearUserAlreadyRegistered();
                fragmentChangeListener.onFragmentChange(UserAlreadyExistFragment.newInstance(), true, "Register");
            } else {
                EnterNameFragment fragment = new EnterNameFragment();
                fragmentChangeListener.onFragmentChange(fragment, true, "Register");

            }
        } else {
            try {
                // Result code 3 pops two back stack entries, commits an empty transaction onto the
                // back stack, tells the listener to go back and sets the change-account status;
                // any exception is printed.
                if (_resultCode == 3 && getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().addToBackStack(null).commit();
                    customerNumListener.clickBack(true);

                    sharedPreference.setChangeAccountStatus(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_number, container, false);
        // The mode is read again every time the view is created, so a change in preferences takes
        // effect on the next creation.
        mLinkCustomer = new HotwireSharedPreference(activity).getLinkCustomerNumberCheck();
        if (getArguments() != null)
            fromProfile = getArguments().getBoolean("FROM_PROFILE");
        if (mLinkCustomer) {
            mTitleName = getString(R.string.link_account);
            // Padding is in raw pixels, 48 on each side, and applies only in linking mode.
            view.setPadding(48, 48, 48, 48);
            try {
                // In linking mode the host is cast to DashBoardInnerActivity; any other host
                // throws ClassCastException, which is caught and printed.
                if (getActivity() != null)
                    ((DashBoardInnerActivity) getActivity()).showHideTab(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mTitleName = getString(R.string.sign_up);
        }
        initViews(view);
        // Records a fixed sign-up event each time the view is created.
        addFabricEvent();
        return view;
    }

    /*
     * initializes and setup the listener for all views
     * */
    private void initViews(View view) {
        helpIcon = (ImageView) view.findViewById(R.id.help_icon);
        tvAcceptTermsConditionText = (TextView) view.findViewById(R.id.terms_condition_checked_text);
        cbTermsConditions = (CheckBox) view.findViewById(R.id.cb_terms_conditions);
        // Toggling the checkbox reruns validation without showing an error, so the button's
        // enabled state follows the box.
        cbTermsConditions.setOnCheckedChangeListener((buttonView, isChecked) -> isCodeValid(false));
        hotwireUtil.setIconTintColor(activity, helpIcon, R.color.icon_red);
        helpIcon.setOnClickListener(this);
        mEtCustomerNumber = (EditText) view.findViewById(R.id.et_customer_number);
        // Shows a numeric keypad for the eight-digit number.
        mEtCustomerNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        String invitationCode = sharedPreference.getInvitationCodeCustomerNumber();
        // Pre-fills a stored invitation code or customer number longer than one character, then
        // clears the stored value so it is used only once.
        if (invitationCode != null && invitationCode.length() > 1) {
            mEtCustomerNumber.setText(invitationCode);
            sharedPreference.setInvitationCodeOrCustomerNumber("");
        }
        mInputLayoutCUstomerNumber = (TextInputLayout) view.findViewById(R.id.input_layout_customer_number);
        mBtnCustomerNumber = (Button) view.findViewById(R.id.btn_customer_number);
        // Logged-in users see a "submit" label instead of the layout's default text.
        if (sharedPreference.getLoginStatus()) {
            mBtnCustomerNumber.setText(R.string.submit);
        }
        PushDownAnim.setPushDownAnimTo(mBtnCustomerNumber);
        TextView instructCallView = (TextView) view.findViewById(R.id.Instruct_call);
        mBtnCustomerNumber.setOnClickListener(this);
        SpannableString text;
        // Formats the customer care number into the help sentence; the clickable span below is
        // measured from the end of this exact string.
        String txt_c = String.format(activity.getString(R.string.monthly_statement_issue_new), hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));
        text = new SpannableString(txt_c);

        // The last 14 characters hold the customer care number, which opens the dialer prompt
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // For example, a 60-character message puts the span on indexes 46 to 60. A tap
                // does nothing unless both the network and telephony checks pass; otherwise it
                // opens a confirmation dialog under PRIVACY_POLICY_EXPLAINED_ID.
                if (hotwireUtil.isNetConnected(activity, true) && hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.hideKeyBoard(activity);
                    hotwireUtil.createDialogNew(activity, PRIVACY_POLICY_EXPLAINED_ID, CustomerNumberFragment.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity,
                            "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Styles the number as an underlined, accent-coloured link.
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
            }
        }, txt_c.length() - 14, txt_c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructCallView.setText(text);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // stops the tapped text from being tinted.
        instructCallView.setMovementMethod(LinkMovementMethod.getInstance());
        instructCallView.setHighlightColor(Color.TRANSPARENT);
        mEtCustomerNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Revalidates on every character without an error message, so the button enables
                // as soon as the eighth digit is typed.
                isCodeValid(false);
            }
        });
        mEtCustomerNumber.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key submits only when the terms box is checked; otherwise it returns false
            // and the keyboard's default handling runs.
            if (actionId == EditorInfo.IME_ACTION_DONE && cbTermsConditions.isChecked()) {
                mBtnCustomerNumber.performClick();
                return true;
            }
            return false;
        });
        // This call also sets this fragment as the text view's click listener; the lambda set next
        // replaces it, so a tap opens the policy list.
        setTextForTermsConditions();
        tvAcceptTermsConditionText.setOnClickListener(v -> {
            hotwireUtil.hideKeyBoard(activity);
            // The order of these options must match positions 0, 1 and 2 in onDialogListItemClick.
            String[] option = new String[]{getString(R.string.term_and_condition), getString(R.string.text_message_policy),
                    getString(R.string.privacy_policy)};
            hotwireUtil.showListDialog(activity, option, this,
                    true).show();
        });
        // Sets the initial button and help-icon state, which also covers a number pre-filled
        // above.
        isCodeValid(false);
    }


    /**
     * Builds the terms and conditions note from SpannableStrings
     */
    private void setTextForTermsConditions() {
        // The terms line is joined from three styled pieces: the terms message, the
        // text-message-policy phrase and the privacy policy name, ending with a period.
        String allText = activity.getString(R.string.tnc_message_new);
        SpannableString sptermsCondition = new SpannableString(allText);
        String privacyPolicy = activity.getString(R.string.privacy_policy);
        SpannableString spprivacyPolicy = new SpannableString(privacyPolicy);

        String textMsgPolicy_and = activity.getString(R.string.text_message_policy_and);
        SpannableString sptextMsgPolicyAnd = new SpannableString(textMsgPolicy_and);

        String sLang = sharedPreference.getLanguage();

        ClickableSpan termsCondition = new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };

        ClickableSpan textMsgPolicyAndSpan = new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };

        try {
            if (sLang != null && sLang.equals("EN")) {
                // Fixed offsets set the spans. For example, a 60-character terms message gets a
                // span over indexes 39 to 59, and the text-message span stops 4 characters before
                // its end. A string shorter than the offset makes setSpan throw, which is caught,
                // and the text then shows without spans.
                sptermsCondition.setSpan(termsCondition, 39, allText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spprivacyPolicy.setSpan(privacyPolicySpan, 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sptextMsgPolicyAnd.setSpan(textMsgPolicyAndSpan, 0, textMsgPolicy_and.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sptermsCondition.setSpan(termsCondition, 39, allText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Outside English, the privacy policy span starts at index 1 instead of 0.
                spprivacyPolicy.setSpan(privacyPolicySpan, 1, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sptextMsgPolicyAnd.setSpan(textMsgPolicyAndSpan, 0, textMsgPolicy_and.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.concat keeps the spans of each piece in the joined text.
        tvAcceptTermsConditionText.setText(TextUtils.concat(sptermsCondition, " ",
                sptextMsgPolicyAnd, " ", spprivacyPolicy, "."));
        tvAcceptTermsConditionText.setMovementMethod(LinkMovementMethod.getInstance());
        tvAcceptTermsConditionText.setHighlightColor(Color.TRANSPARENT);
        // initViews sets its own listener on this view right after this method returns, replacing
        // this one.
        tvAcceptTermsConditionText.setOnClickListener(this);


    }

    /**
     * This method  checks for customer number validation
     *
     * @return whether the customer number is valid or not
     */
    private boolean isCodeValid(boolean isTextInputLayoutDisplay) {
        boolean isValid = false;

        // Valid means exactly 8 characters, so 7 or 9 digits both fail; the content is not checked
        // further.
        if (mEtCustomerNumber.getText().toString().length() != 8) {
            if (isTextInputLayoutDisplay) {
                hotwireUtil.showKeyBoard(activity, mEtCustomerNumber);
                // The error and keyboard appear only when the caller asks for them; silent checks
                // just update the button.
                mInputLayoutCUstomerNumber.setError(activity.getString(R.string.invalid_code));
            }
        } else {
            isValid = true;
            // A valid length always clears any earlier error, even in a silent check.
            mInputLayoutCUstomerNumber.setError(null);
        }
        boolean checkedValue = cbTermsConditions.isChecked();
        boolean enabled = true;
        // The button needs both a valid length and a checked box.
        if (!isValid || !checkedValue) {
            enabled = false;
        }

        mBtnCustomerNumber.setEnabled(enabled);
        // The help icon's colour follows the length check only, not the checkbox.
        hotwireUtil.handleInfoButtonColor(isValid, helpIcon);
        // Returns the length result alone; callers that also need the checkbox rely on the button
        // being disabled.
        return isValid;
    }

    private void addFabricEvent() {
        HashMap<String, String> customerNumberMap = new HashMap<>();
        // The same single "Success" entry is sent every time.
        customerNumberMap.put("Success", "success");
        FabricIOUtils.addEventsForSignup(activity, customerNumberMap);
    }

    @Override
    public void onDialogListItemClick(int position) {
        // Positions follow the option array built in initViews: terms, text-message policy,
        // privacy policy.
        switch (position) {
            case 0:
                fetchTermsAndConditionFromServer();
                break;
            case 1:
                fetchTextMsgPolicyFromServer();
                break;
            case 2:
                fetchPrivacyPolicyFromServer();
                break;
            default:
                break;
        }
    }

    private void fetchTermsAndConditionFromServer() {
        try {
            showProgressDialog();
            // Each of the three policy fetches is a GET that shows progress first and is parsed as
            // SupportItemDataResponse; onSuccess tells them apart by id.
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.GET, activity, TERMS_AND_CONDITION_URL_SIGN_UP, TERMS_AND_CONDITION_ID,
                    this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
            request.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchPrivacyPolicyFromServer() {
        try {
            showProgressDialog();
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.GET, activity, PRIVACY_POLICY_EXPLAINED_URL_SIGN_UP, PRIVACY_POLICY_EXPLAINED_ID,
                    this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
            request.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTextMsgPolicyFromServer() {
        try {
            showProgressDialog();
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.GET, activity, TEXT_MSG_POLICY_URL_SIGN_UP, TEXT_MSG_ID,
                    this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
            request.executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositiveButtonClick(int requestId, DialogInterface dialogInterface) {
        // Every dialog is dismissed first; only the call confirmation under
        // PRIVACY_POLICY_EXPLAINED_ID goes on to open the dialer.
        dialogInterface.dismiss();
        switch (requestId) {
            case PRIVACY_POLICY_EXPLAINED_ID: {
                hotwireUtil.openDialer(activity);
            }
        }
    }

    @Override
    public void onNegativeButtonClick(int requestId, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // The unable-to-verify dialog was created with R.string.call as its second button label,
        // and that button opens the dialer.
        switch (requestId) {
            case UNABLE_TO_LINK_DIALOG_ID: {
                hotwireUtil.openDialer(activity);
            }
        }

    }

    /**
     * Must be set before result code 3 can arrive, since onActivityResult calls it then.
     */
    public void setListener(CustomerNumListener customerNumListener) {
        this.customerNumListener = customerNumListener;
    }


    /**
     * Lets the host react when this screen unwinds after result code 3; it is called with true.
     */
    public interface CustomerNumListener {
        void clickBack(Boolean isBack);
    }

}
