/*
 * Shows a terms document in a WebView and picks it by the screen that opened it. The static
 * HotwireApplication.FROM_SCREEN is compared with the identifiers of the payment-review and
 * autopay screens to choose one of three PDF addresses, then it is cleared, and the PDF is loaded
 * through an embedded online document viewer. A script sets the body margin after each page
 * finishes loading. fetchLicense requests the terms as HTML, and the two-argument success callback
 * loads that HTML into the same WebView. The error callbacks only hide the progress dialog.
 */
package com.cyvafen.fision.fragment.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.ReviewAutoPayFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.UpdateOrStopAutomaticFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.ReviewPaymentFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.TermsOfUseResponse;

public class TermsOfUseFragment extends BaseFragment implements HotwireNetworkResponseListener {
    public static final String IDENTIFIER = TermsOfUseFragment.class.getCanonicalName();
    /**
     * Assigned in initViews, and both onCreateView and the HTML success callback depend on it
     * being set.
     */
    private WebView wv;

    public TermsOfUseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field values survive configuration changes, but onCreateView still runs again and
        // reloads a document.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_of_use, container, false);
        initViews(view);
        // JavaScript is needed by the viewer page and by the margin script run in onPageFinished.
        wv.getSettings().setJavaScriptEnabled(true);
        String url;
        // The caller must set FROM_SCREEN before showing this fragment, because equals is called
        // on it directly.
        if (HotwireApplication.FROM_SCREEN.equals(ReviewPaymentFragment.IDENTIFIER)) {
            url = "https://provider.example/documents/Consumer_Service_Agreement.pdf";
        } else if (HotwireApplication.FROM_SCREEN.equals(ReviewAutoPayFragment.IDENTIFIER) || HotwireApplication.FROM_SCREEN.equals(UpdateOrStopAutomaticFragment.IDENTIFIER)) {
            url = "https://provider.example/documents/AutoPay_T_C.pdf";
        } else {
            url = "https://dev.provider.example/images/apps/pdf/Terms_Conditions.pdf";
        }
        // Clearing uses up the value, so a later open or a rebuilt view that has no new setting
        // falls through to the general terms.
        HotwireApplication.FROM_SCREEN = "";
        // The PDF is shown through a viewer page instead of being loaded directly, and its address
        // is appended to the query unencoded.
        wv.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
        return view;
    }

    private void initViews(View view) {
        wv = (WebView) view.findViewById(R.id.webView);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished page, including the viewer. The trailing "void 0"
                // makes the script return undefined, so the WebView keeps the page instead of
                // replacing it with the script's result.
                wv.loadUrl("javascript:document.body.style.margin=\"6%\"; void 0");
            }
        });
    }

    private void fetchLicense() {
        // No separator is added before the "CONTRACTTYPETOS" key, so the base URL has to end with
        // one. Request id 1 is returned in the callbacks.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, COTRACT_RETRIVE_URL + "CONTRACTTYPETOS" + "/" + sharedPreference.getLanguage(), 1, TermsOfUseFragment.this, TermsOfUseResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        try {
            hideProgressDialog();
            TermsOfUseResponse response = (TermsOfUseResponse) jsonObject;
            wv.getSettings().setJavaScriptEnabled(true);
            // The HTML from the response's CONTRACTTYPETOS field replaces whatever the WebView was
            // showing. A failed cast or a missing field is caught and logged.
            wv.loadDataWithBaseURL("", response.getData().getCONTRACTTYPETOS(), "text/html", "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

}
