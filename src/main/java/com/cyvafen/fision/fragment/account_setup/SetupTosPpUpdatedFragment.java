/*
 * Shows the updated terms of use and privacy policy during account setup and records that the user
 * accepts them. Tapping the agreement text opens a list dialog, and picking an entry downloads
 * that document and opens it. Continue posts the privacy policy acceptance first (request id 1).
 * Its success immediately posts the terms acceptance (request id 2). When that succeeds, the terms
 * flag is stored and the first-login flow moves on. onSuccess tells these replies apart by request
 * id, so the ids used by the fetch and accept methods must stay distinct.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.DialogListItemClickListner;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class SetupTosPpUpdatedFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener, DialogListItemClickListner {

    /**
     * Request ids for the two document downloads. They must differ from 1 and 2, which onSuccess
     * reads as the acceptance posts.
     */
    private static final int PRIVACY_POLICY_EXPLAINED_ID = 5;
    private static final int TERMS_AND_CONDITION_ID = 9;
    private TextView tvTitle;
    /**
     * Set in onAttach. The cast throws ClassCastException if this fragment is hosted by any other
     * activity.
     */
    private AccountSetupActivity accountSetupActivity;


    public SetupTosPpUpdatedFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_tos_pp_updated, container, false);

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because tvTitle is assigned in initViews, which
        // onCreateView has already run.
        tvTitle.setText(TextUtils.concat(activity.getString(R.string.hi), " ", sharedPreference.getFirstName()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        accountSetupActivity = (AccountSetupActivity) context;
    }


    private void initViews(View rootView) {
        Button btnContinue = (Button) rootView.findViewById(R.id.button_get_continue);
        btnContinue.setOnClickListener(this);
        TextView tvTnc = (TextView) rootView.findViewById(R.id.tv_tnc);
        tvTitle = (TextView) rootView.findViewById(R.id.title);

        String stringBEAYCTAC = getString(R.string.by_continuing_you_agree);
        String stringPP = getString(R.string.privacy_policy);
        SpannableString SPBEAYCTAC = new SpannableString(stringBEAYCTAC);
        SpannableString SPPP = new SpannableString(stringPP);
        String language = sharedPreference.getLanguage();
        // Both spans only change drawing to remove the underline. Their onClick bodies are empty.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }

        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };

        try {
            // Span offsets are fixed per language. "EN" covers characters 32–50 of the first
            // string and the whole privacy-policy string. Any other or null language uses 32–47
            // and 1–21. If a translated string is shorter than an end offset, setSpan throws and
            // the catch leaves that text without a span.
            if (language != null && language.equals("EN")) {
                SPBEAYCTAC.setSpan(clickableSpan1, 32, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SPPP.setSpan(clickableSpan2, 0, stringPP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                SPBEAYCTAC.setSpan(clickableSpan1, 32, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SPPP.setSpan(clickableSpan2, 1, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // TextUtils.concat keeps the spans of both SpannableStrings in the combined text.
        tvTnc.setText(TextUtils.concat(SPBEAYCTAC, " ", SPPP, "."));
        // LinkMovementMethod lets the ClickableSpans receive touches. The transparent highlight
        // hides the color shown while a span is pressed.
        tvTnc.setMovementMethod(LinkMovementMethod.getInstance());
        tvTnc.setHighlightColor(Color.TRANSPARENT);

        tvTnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array order defines the positions onDialogListItemClick reads: 0 is terms
                // and conditions, 1 is the privacy policy.
                String[] listsItems = {getString(R.string.term_and_condition), getString(R.string.privacy_policy)};

                hotwireUtil.showListDialog(activity, listsItems, SetupTosPpUpdatedFragment.this, false).show();

            }
        });

    }

    @Override
    public void onDialogListItemClick(int pos) {
        // Any other position does nothing.
        switch (pos) {
            case 0:
                fetchTermsAndConditionFromServer();
                break;

            case 1:
                fetchPrivacyPolicyFromServer();
                break;
        }
    }

    private void fetchPrivacyPolicyFromServer() {
        try {

            showProgressDialog();
            // A GET with PRIVACY_POLICY_EXPLAINED_ID, parsed into SupportItemDataResponse so
            // onSuccess can open the first item.
            new HotwireNetworkRequest(Request.Method.GET, activity, PRIVACY_POLICY_EXPLAINED_URL_SIGN_UP, PRIVACY_POLICY_EXPLAINED_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTermsAndConditionFromServer() {
        try {

            showProgressDialog();

            new HotwireNetworkRequest(Request.Method.GET, activity, TERMS_AND_CONDITION_URL_SIGN_UP, TERMS_AND_CONDITION_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void acceptPrivacyPolicy() {
        showProgressDialog();
        // Request id 1 makes onSuccess chain straight into acceptTermsOfUse.
        JSONObject jsonObject = JsonRequests.dataContractType("CONTRACTTYPEPP");
        new HotwireNetworkRequest(Request.Method.POST, activity, CONTRACT_ACCEPTANCE_UPDATE_URL, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void acceptTermsOfUse() {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.dataContractType("CONTRACTTYPETOS");
        // Request id 2 matches none of the explicit branches in onSuccess, so it reaches the final
        // else, which stores the terms flag.
        new HotwireNetworkRequest(Request.Method.POST, activity, CONTRACT_ACCEPTANCE_UPDATE_URL, jsonObject, 2, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_get_continue:
                // The privacy policy is handled before the terms. Terms are posted here only when
                // the policy is already accepted, and the flow moves on only when both flags are
                // set.
                if(!sharedPreference.hasAcceptedLatestPP()){
                       acceptPrivacyPolicy();
                }
                else if(!sharedPreference.hasAcceptedLatestTos()){
                    acceptTermsOfUse();
                }
                else if(sharedPreference.hasAcceptedLatestTos() && sharedPreference.hasAcceptedLatestPP())
                sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
                break;

        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hideProgressDialog();

        // After the policy is accepted, the terms post starts at once, even if the terms flag is
        // already set. The local policy flag is stored after that call. If the terms post then
        // fails, the next Continue tap skips the policy and sends only the terms.
        if(requestId == 1){
            acceptTermsOfUse();
            sharedPreference.setPpAcceptance(true);
        }
        else if (requestId == PRIVACY_POLICY_EXPLAINED_ID) {

            SupportItemDataResponse supportItemDataResponse = (SupportItemDataResponse) jsonObject;
            // Only the first item is used, so an empty list throws IndexOutOfBoundsException. Its
            // title is replaced with the local string, and the toolbar is shown before the
            // document opens.
            supportItemDataResponse.data.supportItemData.get(0).setTitle(activity.getString(R.string.privacy_policy));
            accountSetupActivity.hideToolbar(false);
            openPDFArticleYouTube(supportItemDataResponse.data.supportItemData.get(0));
        }else if (requestId == TERMS_AND_CONDITION_ID) {
            SupportItemDataResponse supportItemDataResponse = (SupportItemDataResponse) jsonObject;
            supportItemDataResponse.data.supportItemData.get(0).setTitle(activity.getString(R.string.term_and_condition));
            accountSetupActivity.hideToolbar(false);
            openPDFArticleYouTube(supportItemDataResponse.data.supportItemData.get(0));
        }
        else{
            // Reached by the terms acceptance (request id 2) and by any other id not handled
            // above.
            sharedPreference.setTosAcceptance(true);
            hotwireUtil.showCustomToast(activity, getString(R.string.accepted), Toast.LENGTH_LONG);
            sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
        }

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        // Caller id 3 leads to an empty onPositiveButtonClick, so the user stays on this screen.
        // No acceptance flag changes, so Continue retries from whichever step failed.
        hotwireUtil.createDialog(activity, 3, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
        hideProgressDialog();
    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is cleared. Nothing is retried.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }
}
