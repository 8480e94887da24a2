/*
 * Shows the rules for creating a strong password as HTML text. On a fresh start it requests a help
 * article for the stored language, and the two-argument success callback keeps the first help
 * item's content in rules and renders it into the activity's body text view. When the fragment is
 * recreated, rules is read back from the saved bundle and rendered without a new request, and
 * onSaveInstanceState writes it again so the cycle repeats. Errors hide the progress dialog and
 * show an alert whose buttons do nothing.
 */
package com.cyvafen.fision.fragment.help;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.CustomerNumberHelpDataResponse;

public class PasswordHelpFragment extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonListener {
    public static final String IDENTIFIER = PasswordHelpFragment.class.getCanonicalName();
    /**
     * HTML of the first help item. It is null until a response arrives or a bundle restores it,
     * and it is saved under the "rules" key.
     */
    private String rules;

    public PasswordHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_help, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the fresh path goes to the network, so a recreated fragment reuses the saved text
        // instead of fetching it again.
        if (isFresh) {
            getPasswordRules();
        } else {
            if (savedInstanceState.containsKey("rules")) {
                rules = savedInstanceState.getString("rules");
            }
            // rules stays null if no response had arrived before the state was saved, and then the
            // view is left as the layout defines it.
            if (rules != null) {
                setPrivacyPolicyDataToView(rules);
            }
        }
    }

    private void setPrivacyPolicyDataToView(String rules) {
        // The view is found through the activity rather than the fragment's own view, so this must
        // run after the layout is attached, which onActivityCreated and the response callback
        // satisfy.
        TextView textView = activity.findViewById(R.id.body);
        textView.setText(Html.fromHtml(rules, Html.FROM_HTML_MODE_LEGACY));
    }

    private void getPasswordRules() {
        // Request id 1 comes back as requestId in the callbacks, and the path ends with the
        // article key and the stored language, for example ".../CREATE_STRONG_PASSWORD/en".
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_FAQ_ARTICLE_URL + "/CREATE_STRONG_PASSWORD" + "/" + sharedPreference.getLanguage(), 1, PasswordHelpFragment.this, CustomerNumberHelpDataResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        CustomerNumberHelpDataResponse customerNumberHelpDataResponse = (CustomerNumberHelpDataResponse) jsonObject;
        // Only the first help item is used, and any later items in the array are ignored.
        rules = customerNumberHelpDataResponse.getData().getHelpItems()[0].getContent();
        setPrivacyPolicyDataToView(customerNumberHelpDataResponse.getData().getHelpItems()[0].getContent());

        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        try {
            hideProgressDialog();
            // Caller id 1 and this listener send the button taps to onPositiveButtonClick and
            // onNegativeButtonClick, which are empty, so the dialog only informs the user.
            Dialog dialog = hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false);
            // A dialog is not shown on a finishing activity, and any exception here is caught and
            // logged instead of crashing the fragment.
            if (!activity.isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("rules", rules);
    }
}
