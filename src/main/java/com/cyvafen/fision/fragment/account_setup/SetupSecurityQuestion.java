/*
 * Shows the security questions the user can pick from during account setup, fetched from the
 * server and listed as tappable rows. onActivityCreated starts the request, onSuccess passes the
 * returned questions to prepareQuestionList, which appends them to questionList, and addItems then
 * builds one row per question in listContainer. Tapping a row opens SetSecurityQuestionAnswer with
 * that question's text and code. While the setup state shows a created PIN but no verified phone,
 * no phone skip and no security question yet, the back button is disabled between onResume and
 * onStop.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.SecurityQuestionListResponse;
import com.cyvafen.fision.util.JsonRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetupSecurityQuestion extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonListener {

    public static final String IDENTIFIER = SetupSecurityQuestion.class.getCanonicalName();

    /**
     * Filled from the server response and read by addItems. It is recreated in onCreateView, so
     * each new view starts empty before onActivityCreated requests the questions again.
     */
    private List<SecurityQuestionListResponse.SecurityQuestions> questionList;
    private LinearLayout listContainer;

    public SetupSecurityQuestion() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_security_question, container, false);
        questionList = new ArrayList<>();
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        // Runs before getQuestionLIstFromServer shows its dialog, so it only affects a dialog
        // already on screen.
        hideProgressDialog();
        listContainer = (LinearLayout) rootView.findViewById(R.id.account_item_list_container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getQuestionLIstFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The back button is locked only in this setup state: PIN created, phone neither verified
        // nor skipped, and no security question saved yet.
        boolean data = !sharedPreference.isPhoneVerified() && !sharedPreference.isPhoneSkipClick() && !sharedPreference.isSecurityQuestionSet() && sharedPreference.isPINCreated();
        if (data) {
            hotwireUtil.setBackButtonDisable((AppCompatActivity) activity, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The same condition is checked again here, so if any of these flags changed while the
        // screen was visible, the back button is not re-enabled by this call.
        boolean data = !sharedPreference.isPhoneVerified() && !sharedPreference.isPhoneSkipClick() && !sharedPreference.isSecurityQuestionSet() && sharedPreference.isPINCreated();
        if (data) {
            hotwireUtil.setBackButtonDisable((AppCompatActivity) activity, false);
        }
    }

    private void getQuestionLIstFromServer() {
        showProgressDialog();
        JSONObject json = JsonRequests.dataSecurityQuestion();
        // Sent with the OPTIONS method and request id 1. The reply is parsed into
        // SecurityQuestionListResponse and delivered to onSuccess(jsonObject, requestId).
        new HotwireNetworkRequest(Request.Method.OPTIONS, activity, ACCOUNT_SECURITY_QUESTION, json, 1, this, true, SecurityQuestionListResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // The cast holds because the request above named SecurityQuestionListResponse as its
        // response class.
        SecurityQuestionListResponse securityQuestionListResponse = (SecurityQuestionListResponse) jsonObject;
        prepareQuestionList(securityQuestionListResponse.getData());
    }

    private void prepareQuestionList(SecurityQuestionListResponse.Data data) {
        // Appends rather than replaces, so rows are only added for the questions in this response.
        questionList.addAll(data.getSecurityQuestions());
        addItems();
    }

    private void addItems() {
        // One fragment and one bundle are shared by every row. Each click overwrites the
        // "question" and "question_code" keys, so the arguments always reflect the row tapped
        // last.
        final Fragment fragment = new SetSecurityQuestionAnswer();
        final Bundle bundle = new Bundle();
        for (int i = 0; i < questionList.size(); i++) {
            final String mQuestionText = questionList.get(i).getText();
            final String mQuestionId = questionList.get(i).getCode();
            // Each row shows the question text and a right-arrow icon and is added to
            // listContainer by the list manager.
            DashBoardItemListManager itemListManager = new DashBoardItemListManager(activity, listContainer, mQuestionText, "", "", 0, R.drawable.ic_menu_rightarrow, true);
            itemListManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.putString("question", mQuestionText);
                    bundle.putString("question_code", mQuestionId);
                    fragment.setArguments(bundle);
                    fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.security_answer));
                }
            });
        }
        // Hidden only once every row exists. The error and no-connection paths hide the dialog
        // themselves.
        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();

        try {
            // Caller id 1 sends the OK tap to onPositiveButtonClick, which leaves this screen. Any
            // exception while building or showing the dialog is only printed.
            hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert),
                    errorResponse.getMessage(activity), R.string.ok, 0, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        // No retry is made, so the list stays empty.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        activity.onBackPressed();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }
}
