/*
 * Builds the support "About" screen: a footer carrying the current year and five tappable rows
 * added to one list container. The privacy policy, terms of use and licence agreement rows each
 * send a GET request for a SupportItemDataResponse, tagged with its own request ID. All three
 * answers arrive in the same onSuccess callback, which opens the first returned item.
 * Acknowledgements opens a child fragment, and the version row does nothing when tapped. Progress
 * dialogs are shown before each request and hidden in every network callback.
 */
package com.cyvafen.fision.fragment.dashboard.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.support.about.AcknowledgementsFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.Calendar;

/**
 * Gets activity, hotwireUtil, sharedPreference, the URL constants and the progress-dialog helpers
 * from BaseFragment; it is also the listener for both network replies and its own error dialog.
 */
public class AboutFragment extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonListener {

    public static final String IDENTIFIER = AboutFragment.class.getName();
    /**
     * The three IDs tag the three document requests, and onSuccess switches on them; they must
     * stay distinct only in name, since all three cases are handled the same way.
     */
    private static final int PRIVACY_POLICY_EXPLAINED_ID = 1;
    private static final int TERMS_AND_CONDITIONS_EXPLAINED_ID = 2;
    private static final int LICENCE_AGREEMENT_ID = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        LinearLayout linearLayout = view.findViewById(R.id.services_item_list_container);
        TextView textViewFooter = view.findViewById(R.id.footer);
        // The footer string is a format pattern filled with the device's current calendar year, so
        // it changes each year without an update.
        textViewFooter.setText(String.format(activity.getString(R.string.hotwire_communication_ltd), Calendar.getInstance().get(Calendar.YEAR)));
        // Each DashBoardItemListManager gets the same container, so the rows appear in the order
        // they are created here; moving these blocks reorders the screen.
        DashBoardItemListManager about = new DashBoardItemListManager(activity, linearLayout, activity.getString(R.string.privacy_policy), "", "", 0, R.drawable.ic_menu_rightarrow, true);
        about.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fetchPrivacyPolicyFromServer();
            }
        });

        DashBoardItemListManager termsUse = new DashBoardItemListManager(activity, linearLayout, activity.getString(R.string.terms_of_use), "", "", 0, R.drawable.ic_menu_rightarrow, true);
        termsUse.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fetchTermsAndConditionFromServer();
            }
        });

        DashBoardItemListManager licenceAgreement = new DashBoardItemListManager(activity, linearLayout, activity.getString(R.string.license_agreement), "", "", 0, R.drawable.ic_menu_rightarrow, true);
        licenceAgreement.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fetchLicenceAgreementFromServer();
            }
        });

        DashBoardItemListManager acknowledgements = new DashBoardItemListManager(activity, linearLayout, activity.getString(R.string.acknowledgements), "", "", 0, R.drawable.ic_menu_rightarrow, true);
        acknowledgements.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds the acknowledgements screen rather than making a request, so no progress
                // dialog is involved.
                hotwireUtil.addFragment((AppCompatActivity) activity, new AcknowledgementsFragment(), activity.getString(R.string.acknowledgements), true, true);

            }
        });

        // The version text is the fixed literal passed here, not read from the build, and the
        // row's click handler is left empty.
        DashBoardItemListManager version = new DashBoardItemListManager(activity, linearLayout, activity.getString(R.string.version), "", "2.2.135", 0, 0, true);
        version.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Shows the progress dialog before building the request so the user sees it at once; if
     * building or sending throws, a short toast is shown and the dialog is not hidden here.
     */
    private void fetchTermsAndConditionFromServer() {
        try {
            showProgressDialog();
            // The ID passed here comes back as requestCode in onSuccess, which is how this reply
            // is told apart from the other two.
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, TERMS_AND_CONDITIONS_URL_ABOUT_US, TERMS_AND_CONDITIONS_EXPLAINED_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(),sharedPreference);
            hotwireNetworkRequest.executeToServer();
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to get Data  from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void fetchLicenceAgreementFromServer() {

        try {
            showProgressDialog();
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, LICENCE_AGREEMENT_ABOUT_US, LICENCE_AGREEMENT_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(),sharedPreference);
            hotwireNetworkRequest.executeToServer();
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to get Data  from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    private void fetchPrivacyPolicyFromServer() {
        try {
            showProgressDialog();
            HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, PRIVACY_POLICY_EXPLAINED_URL_ABOUT_US, PRIVACY_POLICY_EXPLAINED_ID, this, SupportItemDataResponse.class, getClass().getSimpleName(), sharedPreference);
            hotwireNetworkRequest.executeToServer();
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to get Data from Server", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets the toolbar title to "About" only when the returning screen reports RESULT_OK;
        // other results keep whatever title is shown.
        if (resultCode == Activity.RESULT_OK) {
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.about));
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {

        // Hides the dialog first, so it is dismissed even for request codes that fall through the
        // switch.
        hideProgressDialog();
        switch (requestCode) {
            case PRIVACY_POLICY_EXPLAINED_ID:
            case TERMS_AND_CONDITIONS_EXPLAINED_ID:
            case LICENCE_AGREEMENT_ID:
                // All three documents are handled the same way: the reply is cast to
                // SupportItemDataResponse and only its first support item is opened, so the reply
                // must hold at least one item.
                openPDFArticleYouTube(((SupportItemDataResponse) jsonObject).data.supportItemData.get(0));
                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {
        hideProgressDialog();
        // Shows the server's message in an alert with request code 1 and this fragment as
        // listener; its button callbacks are empty, so the dialog only closes.
        hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        // With no connection only the progress dialog is removed; no message is shown from here.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int requestCode) {

    }

    @Override
    public void onNegativeButtonClick(int requestCode) {

    }
}
