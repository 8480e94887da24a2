/*
 * Runs the sign-up step where the user enters a nine-digit invitation code and accepts the terms
 * before the code is checked with the server. Text changes and checkbox toggles go through
 * isCodeValid, which enables the submit button only when both conditions hold. Every server call
 * shows the progress dialog first and reports back to onSuccess, onError or onNOInternet, which
 * hide it again; the request id picks the branch. A valid code fills the application-wide sign-up
 * user and opens the name screen, while help, policy and call links open articles, documents or
 * the dialer.
 */
package com.cyvafen.fision.fragment.signup;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogListItemClickListner;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.HotwireUser;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.CustomerNumberHelpDataResponse;
import com.cyvafen.fision.response_models_v2.InvitationCodeResponseData;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;

public class InvitationCodeFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonClickListener ,DialogListItemClickListner {
    private ImageView helpIcon;
    private Button mBtnInvitation;
    private EditText mEtInvitationCode;
    private TextInputLayout mInputLayoutInvitationCode;

    /**
     * Request ids 1, 2, 5, 9 and 10 are case labels in onSuccess, so each must stay distinct.
     * These fields are final and set from constants, which makes them compile-time constants that
     * a switch can use.
     */
    private final int InvitationCodeValidateRequestId = 1;
    private final int helpDataRequestId = 2;
    private static final int PRIVACY_POLICY_EXPLAINED_ID = 5;
    private static final int TERMS_AND_CONDITION_ID = 9;
    private static final int TEXT_MSG_ID = 10;
    private CheckBox cbTermsConditions;
    private TextView tvTermsConditions;
    /**
     * Dialog ids with a positive-button action: this one leads to login, and 5 (the call link's
     * confirmation) opens the dialer. Id 1 just dismisses.
     */
    private final int GO_TO_LOGIN_DIALOG_ID = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitation_code, container, false);
        initViews(view);
        addFabricEvent();
        return view;
    }

    private void initViews(View view) {

        helpIcon = (ImageView) view.findViewById(R.id.help_icon);

        cbTermsConditions = (CheckBox) view.findViewById(R.id.cb_terms_conditions);
        // Toggling the box re-runs validation without showing an error, so the button's enabled
        // state tracks the checkbox as well as the code.
        cbTermsConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCodeValid(false);
            }
        });

        tvTermsConditions = (TextView) view.findViewById(R.id.terms_condition_checked_text);


        helpIcon.setOnClickListener(this);
        hotwireUtil.setIconTintColor(activity, helpIcon, R.color.icon_red);

        mInputLayoutInvitationCode = (TextInputLayout) view.findViewById(R.id.input_layout_invitation_code);
        mBtnInvitation = (Button) view.findViewById(R.id.btn_invitation_code);

        PushDownAnim.setPushDownAnimTo(mBtnInvitation);
        mBtnInvitation.setOnClickListener(this);
        // Starts disabled and is enabled only by isCodeValid, once the code has nine characters
        // and the box is ticked.
        mBtnInvitation.setEnabled(false);

        mEtInvitationCode = (EditText) view.findViewById(R.id.et_invitation);

        TextView descText = (TextView) view.findViewById(R.id.tv_invitation_code_desc_text);

        String invitationCodeCustomerNumber = sharedPreference.getInvitationCodeCustomerNumber();

        // Prefill a code handed over from a previous screen, then clear it so it is used only once
        if ((invitationCodeCustomerNumber != null) && (invitationCodeCustomerNumber.length() > 1)) {
            mEtInvitationCode.setText(invitationCodeCustomerNumber);
            sharedPreference.setInvitationCodeOrCustomerNumber("");
        }

        // Restricts the keyboard to digits, which matches the server path built from this text in
        // verifyInvitationCode.
        mEtInvitationCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The watcher is added after any prefill, so prefilled text does not run validation by
        // itself; the button stays disabled until the text changes or the checkbox is toggled.
        mEtInvitationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCodeValid(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setTextForTermsConditions();

        mEtInvitationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits only when the terms box is ticked, and performClick goes through
                // onClick, so the code is still checked and an error is shown. Returning false in
                // the other cases leaves the keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (cbTermsConditions.isChecked()) {
                        mBtnInvitation.performClick();
                        return true;
                    }
                }
                return false;
            }
        });

        String InvitationCodeInstruction = activity.getString(R.string.invitation_code_inst);

        // The customer care number is put into the instruction's format placeholder, so the final
        // text length depends on how that number is formatted.
        String formattedInvitationCodeInstruction = String.format(InvitationCodeInstruction, hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));


        SpannableString spannable = new SpannableString(formattedInvitationCodeInstruction);

        String language = sharedPreference.getLanguage();

        ClickableSpan callSpanEng = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The confirmation dialog opens only when there is a connection and the device
                // passes the telephony check; otherwise the tap does nothing more.
                if (hotwireUtil.isNetConnected(activity, true)) {
                    if (hotwireUtil.telephonyChecker(activity)) {
                        hotwireUtil.hideKeyBoard(activity);

                        // Dialog id 5 routes the yes button to onPositiveButtonClick, which opens
                        // the dialer.
                        hotwireUtil.createDialogNew(activity, 5, InvitationCodeFragment.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turning off the underline keeps the link color but makes the number look like
                // plain text.
                ds.setUnderlineText(false);
            }
        };

        try {
            // The phone number sits at the end of the instruction text
            if (language != null && language.equals("EN")) {
                // The span covers a fixed window measured from the end: for a 40-character text it
                // runs from index 25 up to 38, so the final character is left out of the link.
                // Text shorter than 15 characters makes setSpan throw, which the catch absorbs,
                // and the text is then shown without a link.
                spannable.setSpan((callSpanEng), formattedInvitationCodeInstruction.length() - 15, formattedInvitationCodeInstruction.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan((callSpanEng), formattedInvitationCodeInstruction.length() - 15, formattedInvitationCodeInstruction.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        descText.setText(TextUtils.concat(spannable));
        // LinkMovementMethod is needed for the span's onClick to receive taps; the transparent
        // highlight hides the press background.
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        descText.setHighlightColor(Color.TRANSPARENT);
        descText.setOnClickListener(this);

    }

    /**
     * Builds the terms line from three separately spanned strings and makes a tap on the line open
     * a list dialog for choosing which document to load.
     */
    private void setTextForTermsConditions() {
        String tncMessage = activity.getString(R.string.tnc_message_new);
        String privacyPolicy = activity.getString(R.string.privacy_policy);


        SpannableString spannableTnC = new SpannableString(tncMessage);
        SpannableString privacyPolicySpannable = new SpannableString(privacyPolicy);
        String language = sharedPreference.getLanguage();
        String textMsg = activity.getString(R.string.text_message_policy_and);
        SpannableString textMsgPolicySpannable = new SpannableString(textMsg);

        ClickableSpan TermsAndCondition = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        ClickableSpan privacyPolicyExplained = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        ClickableSpan textMsgPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };

        try {
            if (language != null && language.equals("EN")) {
                // The terms span starts at fixed index 39 and stops one character before the end.
                // For a 60-character message it covers indices 39 to 58; a message of 40
                // characters or fewer makes setSpan throw. The catch then skips the remaining
                // spans, so the line is shown with fewer or no styled parts.
                spannableTnC.setSpan(TermsAndCondition, 39, tncMessage.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyPolicySpannable.setSpan(privacyPolicyExplained, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text-message span leaves out the last four characters of that string, while
                // the privacy span covers its whole string.
                textMsgPolicySpannable.setSpan(textMsgPolicy, 0, textMsg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableTnC.setSpan(TermsAndCondition, 39, tncMessage.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyPolicySpannable.setSpan(privacyPolicyExplained, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMsgPolicySpannable.setSpan(textMsgPolicy, 0, textMsg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parts are joined as terms, text-message policy and privacy policy, the same order as
        // the list dialog entries below.
        tvTermsConditions.setText(TextUtils.concat(spannableTnC, " ", textMsgPolicySpannable, " ", privacyPolicySpannable, "."));

        tvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
        tvTermsConditions.setHighlightColor(Color.TRANSPARENT);
        tvTermsConditions.setOnClickListener(this);
        // This listener replaces the one set on the line above, so a tap anywhere on the line
        // opens the chooser dialog.
        tvTermsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotwireUtil.hideKeyBoard(activity);

                // Positions 0, 1 and 2 of this array are the positions onDialogListItemClick
                // switches on, so the order here and there must match.
                String list[] = {getString(R.string.term_and_condition), getString(R.string.text_message_policy), getString(R.string.privacy_policy)};
                hotwireUtil.showListDialog(activity , list , InvitationCodeFragment.this ,true).show();

            }
        });

    }

    /**
     * Returns true only when the code has exactly nine characters; for example, eight digits give
     * false. An error is set only when showError is true, but a valid code always clears the
     * error. Every call also updates the button's enabled state and the help icon color, so
     * calling it just to check the code still has these side effects.
     */
    private boolean isCodeValid(boolean showError) {
        boolean isCodeValid = false;
        if (mEtInvitationCode.getText().toString().length() != 9) {
            if (showError) {
                hotwireUtil.showKeyBoard(activity, mEtInvitationCode);
                mInputLayoutInvitationCode.setError(activity.getString(R.string.invalid_code));
            }
        } else {
            isCodeValid = true;
            mInputLayoutInvitationCode.setError(null);
        }

        boolean isTermsAndConditionChecked = cbTermsConditions.isChecked();

        mBtnInvitation.setEnabled(isCodeValid && isTermsAndConditionChecked);
        hotwireUtil.handleInfoButtonColor(isCodeValid, helpIcon);

        return isCodeValid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Opens the keyboard on the code field once the view exists, so the user can type at once.
        hotwireUtil.showKeyBoard(activity, mEtInvitationCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.help_icon:
                hotwireUtil.hideKeyBoard(activity);
                getHelpData();
                break;

            case R.id.btn_invitation_code:
                hotwireUtil.hideKeyBoard(activity);
                // Validating with showError true means a bad code shows an error and the keyboard
                // reopens instead of sending a request.
                if (isCodeValid(true))
                    verifyInvitationCode();
                break;
        }
    }

    private void verifyInvitationCode() {
        // The code text is appended directly to the base URL, so the server receives it as part of
        // the path.
        HotwireNetworkRequest HotwireNetworkRequest = new HotwireNetworkRequest(activity, VALIDATE_INVITATION_CODE_URL + mEtInvitationCode.getText().toString(),
                InvitationCodeValidateRequestId, this, InvitationCodeResponseData.class, getClass().getSimpleName(), sharedPreference);

        showProgressDialog();
        HotwireNetworkRequest.executeToServer();
    }


    private void getHelpData() {
        // Asks for the help article for the find-invite-code topic in the stored language; the
        // reply is handled in the helpDataRequestId branch of onSuccess.
        HotwireNetworkRequest HotwireNetworkRequest = new HotwireNetworkRequest(activity, GET_FAQ_ARTICLE_URL + "FIND_INVITE_CODE/" + sharedPreference.getLanguage(),
                helpDataRequestId, this, CustomerNumberHelpDataResponse.class, getClass().getSimpleName(), sharedPreference);

        showProgressDialog();
        HotwireNetworkRequest.executeToServer();
    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int request_id) {
        // The progress dialog is hidden first so no branch below leaves it on screen.
        hideProgressDialog();

        switch (request_id) {
            case InvitationCodeValidateRequestId:
                InvitationCodeResponseData response = (InvitationCodeResponseData) jsonObject;
                // The code's owner data is stored before navigating, so the next screen can read
                // it from the sign-up user.
                setUserDetails(response.getData().getInvitationCode());
                openNameFragment();
                break;

            case TERMS_AND_CONDITION_ID:
                SupportItemDataResponse supportItemDataResponse = (SupportItemDataResponse) jsonObject;
                // Only the first support item is used, and its title is replaced with the local
                // string before the document is opened; the next two branches do the same for
                // their documents.
                supportItemDataResponse.data.supportItemData.get(0).setTitle(activity.getString(R.string.term_and_condition));
                openPDFArticleYouTube(supportItemDataResponse.data.supportItemData.get(0));
                break;
            case PRIVACY_POLICY_EXPLAINED_ID:
                SupportItemDataResponse supportItemDataResponsePrivacy = (SupportItemDataResponse) jsonObject;
                supportItemDataResponsePrivacy.data.supportItemData.get(0).setTitle(activity.getString(R.string.privacy_policy));
                openPDFArticleYouTube(supportItemDataResponsePrivacy.data.supportItemData.get(0));
                break;
            case TEXT_MSG_ID:
                SupportItemDataResponse supportItemDataResponseTextMsg = (SupportItemDataResponse) jsonObject;
                supportItemDataResponseTextMsg.data.supportItemData.get(0).setTitle(activity.getString(R.string.text_message_policy));
                openPDFArticleYouTube(supportItemDataResponseTextMsg.data.supportItemData.get(0));
                break;
            case helpDataRequestId:
                CustomerNumberHelpDataResponse helpDataResponse = (CustomerNumberHelpDataResponse) jsonObject;
                CustomerNumberHelpDataResponse.Data data = helpDataResponse.getData();
                HtmlTextViewerFragment htmlTextViewerFragment = new HtmlTextViewerFragment();
                Bundle bundle = new Bundle();
                // Only the first help item's HTML is passed to the viewer, under the key
                // article_content.
                bundle.putString("article_content", data.getHelpItems()[0].getContent());
                htmlTextViewerFragment.setArguments(bundle);
                fragmentChangeListener.onFragmentChange(htmlTextViewerFragment, true, activity.getString(R.string.sign_up));
                break;
        }
    }

    @Override
    public void onError(ErrorResponse errorCode, int request_id) {
        try {
            hideProgressDialog();

            String title = getString(R.string.alert);
            String msg = errorCode.getMessage(activity);
            String msgKey = errorCode.getMessageKey();

            boolean isCancelable = false;
            // Dialog id 1 has no case in onPositiveButtonClick, so the default alert just closes
            // on OK.
            int dialogId = 1;
            int positiveBtnTextId = R.string.ok;
            // A null message key is treated as an unknown key, so the default alert is shown.
            switch (msgKey != null ? msgKey : "") {
                case "invitation_code_inactivated":
                    // A code that has already been claimed gets a log-in button and dialog id 3,
                    // which sends the user to the login flow.
                    positiveBtnTextId = R.string.log_in;
                    dialogId = GO_TO_LOGIN_DIALOG_ID;
                    title = getString(R.string.invitaion_claimed);
                    msg = getString(R.string.invitaion_claimed_msg);
                    isCancelable = true;
                    break;
                case "invitation_code_expired":
                    title = getString(R.string.invitaion_codeexpired);
                    msg = getString(R.string.error_invitaion_codeexpired);
                    break;
                case "invitation_not_found":
                    title = getString(R.string.invitation_code_invalid);
                    msg = getString(R.string.error_invitation_code);
                    break;
            }

            // This call sits inside the try, so any exception raised while building the dialog,
            // such as getString failing when the fragment is detached, is printed and no dialog
            // appears.
            hotwireUtil.createDialogNew(activity, dialogId, this,
                    title, msg, positiveBtnTextId, R.string.cancel, isCancelable).show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // Only hides the progress dialog; no message is shown here.
        hideProgressDialog();
    }

    private void setUserDetails(InvitationCodeResponseData.Data.InvitationCode invitationCode) {
        // Writes into the sign-up user held by the application instance, so the values remain
        // available after this fragment is gone.
        HotwireUser user = HotwireApplication.getInstance().getSignUpUser();
        user.setInvitaionCode(invitationCode.getInvitationCode());
        user.setFirstName(invitationCode.getFirstName());
        user.setMiddleName(invitationCode.getMiddleInitial());
        user.setEbsSiteId(invitationCode.getEbsSiteId());
        user.setCustomerNumber(invitationCode.getEbsCustomerId());
        user.setLastName(invitationCode.getLastName());
        user.setEmailAddress(invitationCode.getEmailAddress());
        user.setMobileNumber(invitationCode.getMobilePhone());
        user.setHomeNumber(invitationCode.getHomePhone());
        user.setMsaPropertyId(invitationCode.getMsaPropertyId());
        // Concatenating with an empty string turns the value into its text form; for example, true
        // becomes "true".
        user.setHeadOfHouseHold("" + invitationCode.getHeadOfHouseHold());
    }

    private void openNameFragment() {
        // The code is checked again when the reply arrives, so if the text was changed to an
        // invalid length during the request, the error is shown and the screen does not move on.
        if (isCodeValid(true)) {
            Fragment enterNameFragment = new EnterNameFragment();
            fragmentChangeListener.onFragmentChange(enterNameFragment, true, "");
        }
    }

    private void addFabricEvent() {
        // Logs a sign-up event with a fixed success entry each time the view is created.
        HashMap<String, String> map = new HashMap<>();
        map.put("Success", "success");
        FabricIOUtils.addEventsForSignup(activity, map);

    }

    @Override
    public void onDialogListItemClick(int position) {
        // Positions match the array built in setTextForTermsConditions: 0 is terms, 1 is the
        // text-message policy and 2 is the privacy policy. Other positions do nothing.
        switch (position){

            case 0 :
                fetchTermsAndConditionFromServer();
                break;
            case 1 :
                fetchTextMsgPolicyFromServer();
                break;
            case 2 :
                fetchPrivacyPolicyFromServer();
                break;
        }
    }

    private void fetchTextMsgPolicyFromServer() {
        try {
            showProgressDialog();
            // An explicit GET with request id 10 sends the reply to the text-message branch of
            // onSuccess, where the title is set from a local string.
            new HotwireNetworkRequest(Request.Method.GET, activity, TEXT_MSG_POLICY_URL_SIGN_UP, TEXT_MSG_ID, this
                    , SupportItemDataResponse.class, getClass().getSimpleName(),
                    sharedPreference).executeToServer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTermsAndConditionFromServer() {
        try {
            showProgressDialog();
            // Uses request id 9, which onSuccess routes to the terms-and-conditions branch.
            new HotwireNetworkRequest(Request.Method.GET, activity, TERMS_AND_CONDITION_URL_SIGN_UP, TERMS_AND_CONDITION_ID, this
                    , SupportItemDataResponse.class, getClass().getSimpleName(),
                    sharedPreference).executeToServer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchPrivacyPolicyFromServer() {
        try {
            showProgressDialog();
            // Uses request id 5, which onSuccess routes to the privacy-policy branch.
            new HotwireNetworkRequest(Request.Method.GET, activity, PRIVACY_POLICY_EXPLAINED_URL_SIGN_UP, PRIVACY_POLICY_EXPLAINED_ID, this
                    , SupportItemDataResponse.class, getClass().getSimpleName(),
                    sharedPreference).executeToServer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositiveButtonClick(int id, DialogInterface dialogInterface) {
        // The dialog is dismissed before acting, so it does not stay open over the login flow or
        // the dialer.
        dialogInterface.dismiss();

        switch (id) {
            case GO_TO_LOGIN_DIALOG_ID:
                // Leaves this screen before the login attempt starts.
                activity.onBackPressed();
                userLoginInterface.attemptLogin(true);
                break;
            case 5:
                hotwireUtil.openDialer(activity);
                break;
        }


    }

    @Override
    public void onNegativeButtonClick(int id, DialogInterface dialogInterface) {
        // Every dialog shown here only closes on cancel; no id has any other negative action.
        dialogInterface.dismiss();
    }


}
