/*
 * Runs the enrollment screen for paperless billing. It shows an optional fee notice taken from the
 * app's key-value list and names the email address that will receive bills. A checkbox gates the
 * Continue button. Continue uses the customer email when one is stored. Otherwise it uses the
 * login email and first posts a customer data update, request id 1995; once that succeeds, through
 * either onSuccess overload, it sends the enrollment, id 2. Tapping the terms text fetches a
 * support item, id 9, and opens the first one. A successful enrollment, or an enrollment error
 * keyed "statement_scheme_already_set", stores paperless as on and closes the activity with result
 * 923 and IsAccept true.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaperlessBillingEnrollmentFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonClickListener, HotwireNetworkDynamicallyResponseListener {
    /**
     * Caller id for the error alert shown by onError for any request; both of its buttons only
     * dismiss it.
     */
    private static final int DIALOG_ID_STATEMENT_ALREADY_SET = 321;
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery.PaperlessBillingEnrollmentFragment";
    private static final String TAG = "PaperlessBillingEnrollm";
    /**
     * Request id of the terms support-item fetch, matched in onSuccess.
     */
    private static final int TERMS_AND_CONDITION_ID = 9;
    private Button btnContinue ;
    private TextView tvTermsConditionText;
    private final int ENROLL_PAPERLESS_REQUEST_ID = 2;
    /**
     * Set by enrollPaperlessBilling and then read by updateCustomerInformation and
     * callAPIToEnablePaperlessBilling, so it must be assigned before either runs.
     */
    String email = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paperless_billing_enrollment, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        TextView tvWeWillSendEmail = view.findViewById(R.id.we_will_send_an_email);
        TextView mTVNoExtraCharge = view.findViewById(R.id.you_will_no_longer_charged);

        // Each non-matching key hides the fee text, and the key PAPERLESS_TURN_ON_FEE_TEXT shows
        // its value and stops the loop; for example, keys [A, PAPERLESS_TURN_ON_FEE_TEXT] hide it
        // and then show it. An empty list leaves the layout's own visibility.
        for (ApiInfoResponse.AppKeyValue keyValue : HotwireApplication.getInstance().getAppKeyValueList()) {

            if (keyValue.getKey().equalsIgnoreCase("PAPERLESS_TURN_ON_FEE_TEXT")) {
                mTVNoExtraCharge.setText(keyValue.getValue());
                mTVNoExtraCharge.setVisibility(View.VISIBLE);
                break;
            } else {
                mTVNoExtraCharge.setVisibility(View.GONE);
            }
        }
        String strMail = "";
        // The customer email wins when it is non-null and non-empty; otherwise the login email is
        // shown. enrollPaperlessBilling applies the same rule.
        if (sharedPreference.getCustomerEmail() != null && !sharedPreference.getCustomerEmail().equalsIgnoreCase("")) {
            strMail = sharedPreference.getCustomerEmail();
        } else {
            strMail = sharedPreference.getEmail();
        }

        String startText = activity.getString(R.string.We_will_send_an_email_to);
        String endText = activity.getString(R.string.when_your_monthly_bill_is_ready_to_view);
        // The address is wrapped in a font tag so Html.fromHtml draws it in that color between the
        // two localized sentences.
        String mValue = "<font color='#4D6BF9'>" + strMail + "</font>";

        tvWeWillSendEmail.setText(Html.fromHtml(startText + " " + mValue + " " + endText));
        CheckBox cbTermsCondition = view.findViewById(R.id.cb_terms_conditions);
        tvTermsConditionText = view.findViewById(R.id.terms_condition_checked_text);
        btnContinue = view.findViewById(R.id.btn_continue);

        btnContinue.setOnClickListener(this);
        // Starts disabled; the checkbox listener below keeps the enabled state equal to the
        // checked state.
        btnContinue.setEnabled(false);




        cbTermsCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnContinue.setEnabled(isChecked);
            }
        });
        setTextForTermsConditions();

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_continue) {
            // The enabled check repeats the checkbox gate, so a click on a disabled button does
            // nothing.
            if (btnContinue.isEnabled()) {
                Logger.getInstance().LogD(TAG, "Continue Button");
                enrollPaperlessBilling();
            }
        } else if (v.getId() == R.id.terms_condition_checked_text) {
            // Reached through the click listener that setTextForTermsConditions sets on the terms
            // text view.
            fetchTermsAndConditionFromServer();
        }
    }
    private void updateCustomerInformation() {
        showProgressDialog();
        String customerNum = sharedPreference.getCustomerNumber();
        // Sends the stored name, phones and site id together with the chosen email; its response,
        // id 1995, triggers the enrollment call.
        JSONObject jsonObject = JsonRequests.customerDataUpdateRequest(customerNum, sharedPreference.getCustomerFName(),
                sharedPreference.getCustomerMName(), sharedPreference.getCustomerLName(), email,
                sharedPreference.getHomePhone(), sharedPreference.getCustomerMobile(), sharedPreference.getSiteId());
        // POST request; 1995 identifies the customer data update response
        HotwireNetworkRequest enrollCallObject = new HotwireNetworkRequest(Request.Method.POST, activity, CUSTOMER_DATA_UPDATE_REQUEST, jsonObject,
                1995, this, false, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference,"");
        enrollCallObject.executeToServer();
    }
    /**
     * Example: with a customer email stored, enrollment posts at once; with none, the login email
     * is first saved through the customer data update and enrollment follows in onSuccess.
     */
    private void enrollPaperlessBilling() {
        if (sharedPreference.getCustomerEmail() != null && !sharedPreference.getCustomerEmail().equalsIgnoreCase("")) {
            email = sharedPreference.getCustomerEmail();
            callAPIToEnablePaperlessBilling();
        } else {
            email = sharedPreference.getEmail();
            updateCustomerInformation();
        }

    }
    private void callAPIToEnablePaperlessBilling() {
        showProgressDialog();
        // The enrollment body carries the email chosen in enrollPaperlessBilling; its response
        // comes back with id 2.
        JSONObject jsonObject = JsonRequests.enrollPaperless(email);
        HotwireNetworkRequest enrollCallObject = new HotwireNetworkRequest(Request.Method.POST, activity, ENROLL_PAPERLESS, jsonObject,
                ENROLL_PAPERLESS_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        enrollCallObject.executeToServer();
    }
    /**
     * Builds file_url, subpath and title arguments for the PDF viewer fragment and pushes it with
     * hotwireUtil.addFragment under the localized terms title.
     */
    private void moveToPaperlessBillingTermsCondition() {
        Fragment fragment = new PDfViewerAndDownloaderFragment();

        Bundle bundle = new Bundle();
        String url = "https://docs.example/documents/HW_PaperlessBilling_TandC.pdf";
        String fileNameWitExt = "HW_PaperlessBilling_TandC.pdf";
        bundle.putString("file_url", url);
        bundle.putString("subpath", fileNameWitExt);
        bundle.putString("title", activity.getString(R.string.txt_terms_conditions));
        fragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, fragment, activity.getString(R.string.txt_terms_conditions), true, true);
    }
    private void fetchTermsAndConditionFromServer() {
        try {
            showProgressDialog();
            // GET request whose reply is parsed into SupportItemDataResponse and routed with id 9.
            new HotwireNetworkRequest(Request.Method.GET, activity, PAPERlESS_TERMS_AND_CONDITIONS_URL, TERMS_AND_CONDITION_ID, this,
                    SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setTextForTermsConditions() {
        String complete_title_agreement = PaperlessBillingEnrollmentFragment.this.getString(R.string.tnc_message_paperless);
        SpannableString spannableString = new SpannableString(complete_title_agreement);
        String language = sharedPreference.getLanguage();

        // The span's own onClick is empty; it only turns off the underline. Fetching the terms is
        // done by the text view's click listener.
        ClickableSpan clickableSpanTermsCondition = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }


        };

        // The span runs from offset 35 to the end of the string; a string shorter than 35
        // characters makes setSpan throw, and the catch then leaves the text unstyled.
        try {
            if (language != null && language.equals("EN")) {
                spannableString.setSpan(clickableSpanTermsCondition, 35, complete_title_agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(clickableSpanTermsCondition, 35, complete_title_agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTermsConditionText.setText(TextUtils.concat(spannableString));
        tvTermsConditionText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the span from flashing a color when it is tapped.
        tvTermsConditionText.setHighlightColor(Color.TRANSPARENT);
        tvTermsConditionText.setOnClickListener(this);

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        if (requestId == ENROLL_PAPERLESS_REQUEST_ID) {
            hideProgressDialog();
            // Only this success path sets the change-account flag; the already-set error path in
            // onError does not.
            sharedPreference.setChangeAccountStatus(true);
            changePaperlessBillingStatus(true);
            returnPreviousScreen(true);
            addFabricEvent("success");
        } else if(requestId==1995){
            hideProgressDialog();
            callAPIToEnablePaperlessBilling();
        } else if (requestId == TERMS_AND_CONDITION_ID) {
            hideProgressDialog();
            SupportItemDataResponse response = (SupportItemDataResponse) jsonObject;
            response.data.supportItemData.get(0).setTitle(activity.getString(R.string.term_and_condition));
            // Only the first support item is used; its title is replaced with the localized terms
            // string before it is opened.
            openPDFArticleYouTube(response.data.supportItemData.get(0));
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestId) {
        if(requestId==1995){
            hideProgressDialog();
            callAPIToEnablePaperlessBilling();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // For the enrollment request this key counts as success; for other request ids it is
        // dropped silently, with no dialog.
        if (errorResponse.getMessageKey().equalsIgnoreCase("statement_scheme_already_set")) {
            if (requestId == ENROLL_PAPERLESS_REQUEST_ID) {
                changePaperlessBillingStatus(true);
                returnPreviousScreen(true);
                addFabricEvent("success");
            }
            return;
        }
        // Every other error, from any request, shows the server message in a dialog with OK and
        // Cancel.
        hotwireUtil.createDialogNew(activity, DIALOG_ID_STATEMENT_ALREADY_SET, this, activity.getString(R.string.txt_error),
                errorResponse.getMessage(activity), R.string.ok, R.string.cancel, false).show();
    }


    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    private void changePaperlessBillingStatus(boolean isAccepted) {
        sharedPreference.setPaperlessBillingStatus(isAccepted);
    }

    private void returnPreviousScreen(boolean IsAccept) {
        Intent intent = new Intent();
        intent.putExtra("IsAccept", IsAccept);
        activity.setResult(923, intent);
        activity.finish();
    }

    private void addFabricEvent(String eventSuccess) {

        Map<String, String> feedbackDetails = new HashMap<>();
        feedbackDetails.put("Username", sharedPreference.getUserName());
        feedbackDetails.put("Success", eventSuccess);
        FabricIOUtils.logCustomEvent(activity, "Billing_Paperless_Billing_Started", feedbackDetails);
    }

    @Override
    public void onPositiveButtonClick(int callerId, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int callerId, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }
}
