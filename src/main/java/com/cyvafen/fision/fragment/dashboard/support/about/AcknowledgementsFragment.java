/*
 * Shows the app's acknowledgements. Building the view requests the license list from the server
 * and shows a progress dialog. A successful reply is turned into one HTML string, with a heading
 * per project followed by its license text, and rendered into a new TextView appended to the
 * layout. Errors and a lost connection only hide the progress dialog.
 */
package com.cyvafen.fision.fragment.dashboard.support.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AcknowledgementResponse;

public class AcknowledgementsFragment extends BaseFragment implements HotwireNetworkResponseListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.support.about.AcknowledgementsFragment";

    private LinearLayout mLy;
    private TextView tvAcknowledgementHeader;

    public AcknowledgementsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_acknowledgements, container, false);
        initViews(mView);
        return mView;
    }

    private void initViews(View mView) {

        mLy = (LinearLayout) mView.findViewById(R.id.ly);
        tvAcknowledgementHeader = (TextView) mView.findViewById(R.id.tv_header_acknowledgement_text);
        // Called from initViews, so each run of onCreateView sends a fresh request; nothing is
        // cached between view recreations.
        fetchTermCondition();

    }

    private void fetchTermCondition() {
        // The request passes id 1 and this fragment as the listener; the reply arrives through the
        // two-argument onSuccess, since the one-argument overload is empty.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, ACKNOWLEDGEMENT_URL, 1,
                this, AcknowledgementResponse.class, this.getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        hideProgressDialog();
        // The header is made visible only on this success path; on error or no connection it keeps
        // whatever visibility the layout gives it.
        tvAcknowledgementHeader.setVisibility(View.VISIBLE);
        AcknowledgementResponse response = (AcknowledgementResponse) jsonObject;
        AcknowledgementResponse.LicenseData[] licenseData = response.getData().getLicenseData();
        StringBuilder htmlText = new StringBuilder();

        // Each entry adds a line break, a bold h2 project name, another break and the license
        // text; for projects A and B the string is
        // "</br><strong><h2>A</h2></strong></br>textA</br><strong><h2>B</h2></strong></br>textB".
        // An empty array leaves the text empty.
        for (AcknowledgementResponse.LicenseData data : licenseData) {
            htmlText.append("</br>")
                    .append("<strong><h2>")
                    .append(data.getProjectName())
                    .append("</h2></strong>")
                    .append("</br>")
                    .append(data.getLicenseText());
        }

        TextView tv = new TextView(activity);
        tv.setText(hotwireUtil.fromHtml(htmlText.toString()));

        // The TextView is appended rather than replacing earlier content, so a second successful
        // reply on the same view adds a second copy below the first.
        mLy.addView(tv);
    }


    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        hideProgressDialog();
    }



    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }
}
