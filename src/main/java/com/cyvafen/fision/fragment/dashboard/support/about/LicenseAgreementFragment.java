/*
 * Shows the Android license agreement in the user's language inside a WebView. Building the view
 * sends a request whose URL ends in the agreement key and the stored language, and shows a
 * progress dialog. A successful reply's HTML is loaded into the WebView, and every outcome hides
 * the dialog.
 */
package com.cyvafen.fision.fragment.dashboard.support.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.LicenseAgreementsResponse;

public class LicenseAgreementFragment extends BaseFragment implements HotwireNetworkResponseListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.support.about.LicenseAgreementFragment";

    private WebView wv;
    public LicenseAgreementFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment object across configuration changes, but onCreateView still runs for
        // each new view, and each run sends another request.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_license_agreement, container, false);
        initViews(mView);
        // The request goes out right after initViews, so wv is already set when the reply comes
        // back.
        fecthcLicense();
        return mView;
    }

    private void initViews(View mView) {
        wv =  (WebView) mView.findViewById(R.id.webView);
    }
    private void fecthcLicense() {

        // The path is built as the base URL plus "LICENSE_AGREEMENT_ANDROID/" plus the stored
        // language, so a language of "en" ends the URL in "LICENSE_AGREEMENT_ANDROID/en".
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, COTRACT_RETRIVE_URL + "LICENSE_AGREEMENT" + "_ANDROID" + "/" + sharedPreference.getLanguage(), 1,
                this, LicenseAgreementsResponse.class, this.getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }







    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        // The one-argument overload also hides the progress dialog, so neither success path leaves
        // it on screen.
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        hideProgressDialog();
        // JavaScript is turned on before the page loads, so scripts in the returned HTML can run.
        wv.getSettings().setJavaScriptEnabled(true);
        LicenseAgreementsResponse response = (LicenseAgreementsResponse) jsonObject;
        // The reply's HTML string is loaded as text/html in UTF-8, with empty strings for both the
        // base URL and the history URL.
        wv.loadDataWithBaseURL("", response.getData().getLICENSE_AGREEMENT_ANDROID(),"text/html", "UTF-8","");
    }



    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        // Only the dialog is hidden, so a failed request leaves the WebView blank and shows no
        // message.
        hideProgressDialog();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }
}
