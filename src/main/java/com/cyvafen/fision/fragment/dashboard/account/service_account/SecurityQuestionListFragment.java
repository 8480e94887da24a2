/*
 * Lists the security questions fetched from the server and opens the answer screen for the one the
 * user taps. When its activity is created with an empty list, it sends an OPTIONS request, stores
 * the returned questions in mQuestionList and builds one arrow row per question; later view
 * rebuilds reuse the stored list without another request. Tapping a row fills a shared Bundle with
 * the question text, code and toolbar title and passes a SecurityAnswerFragment to the
 * fragment-change listener. When the answer screen reports success through the application flag,
 * this fragment removes itself on its next view creation.
 */
package com.cyvafen.fision.fragment.dashboard.account.service_account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.SecurityQuestionListResponse;
import com.cyvafen.fision.util.JsonRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SecurityQuestionListFragment extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonClickListener {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.service_account.SecurityQuestionListFragment";
    private static final int DIALOG_SECURITY_QUESTION_ID = 1;
    private LinearLayout mListContainer;
    /**
     * Held by the fragment rather than the view, so it survives view rebuilds and lets
     * onActivityCreated skip the request once filled.
     */
    private final List<SecurityQuestionListResponse.SecurityQuestions> mQuestionList = new ArrayList<>();
    private TextView tvSecurityAnswerFooterText;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_question_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leave this screen once an answer has been saved
        if (HotwireApplication.getInstance().isAnswerUpdate()) {
            // The flag is reset before removal so a later instance of this screen is not removed
            // as well.
            HotwireApplication.getInstance().setAnswerUpdate(false);
            hotwireUtil.removeFragment((AppCompatActivity) activity, this);

        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty list means no questions have been stored yet, including after a failed or empty
        // response, so the next activity creation asks the server again.
        if(mQuestionList.size() <= 0) getQuestionLIstFromServer();
        else addItems();
    }

    private void getQuestionLIstFromServer() {

        JSONObject jsonObject = JsonRequests.dataSecurityQuestion();
        // OPTIONS to the same endpoint the answer screen posts to, with tag 1 and
        // SecurityQuestionListResponse as the result type.
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.OPTIONS, activity, ACCOUNT_SECURITY_QUESTION, jsonObject, 1, this, true, SecurityQuestionListResponse.class, getClass().getSimpleName(),sharedPreference);
        request.executeToServer();
        // Shown after the request is started; onSuccess, onError and onNOInternet each hide it.
        showProgressDialog();
    }

    private void initViews(View view){
        mListContainer = view.findViewById(R.id.account_item_list_container);
        tvSecurityAnswerFooterText = view.findViewById(R.id.tv_security_answer_footer_text);
    }
    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse, int requestCode) {
        // The cast relies on the request declaring SecurityQuestionListResponse as its result
        // class.
        SecurityQuestionListResponse.Data resultData = ((SecurityQuestionListResponse) hotwireBaseResponse).getData();
        // The footer text is made visible only after a successful load.
        tvSecurityAnswerFooterText.setVisibility(View.VISIBLE);
        prepareQuestionList(resultData);
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse) {

    }

    @Override
    public void onError(ErrorResponse error, int requestCode) {
        hideProgressDialog();
        String title = activity.getString(R.string.txt_error);
        // Stays empty when error is null, so the dialog then shows only the title.
        String message = "";
        if (error != null) {
            message = error.getMessage(activity);
        }
        hotwireUtil.createDialogNew(activity, DIALOG_SECURITY_QUESTION_ID, this, title, message,R.string.ok, 0,false).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    private void prepareQuestionList(SecurityQuestionListResponse.Data data) {
        // Appends rather than replaces; onActivityCreated only requests when the list is empty.
        mQuestionList.addAll(data.getSecurityQuestions());
        addItems();
    }

    private void addItems(){
        // One fragment and one Bundle serve every row; each tap overwrites the bundle keys with
        // that row's values before setting them as arguments, so the answer screen receives the
        // tapped question.
        final Fragment fragment = new SecurityAnswerFragment();
        final Bundle bundle = new Bundle();
        for (int i = 0; i < mQuestionList.size(); i++) {
            // Copied into final locals so each row's listener keeps its own question text and
            // code.
            final String mQuestionText = mQuestionList.get(i).getText();
            final String mQuestionId = mQuestionList.get(i).getCode();
            // Each row shows the question text with a right-arrow icon and is built against
            // mListContainer.
            DashBoardItemListManager listManager = new DashBoardItemListManager(activity, mListContainer, mQuestionText, "", "", 0, R.drawable.ic_menu_rightarrow, true);
            listManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.putString("question", mQuestionText);
                    bundle.putString("question_code", mQuestionId);
                    bundle.putString("toolBarTitle", activity.getString(R.string.security_answer));
                    fragment.setArguments(bundle);
                    fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.security_answer));
                }
            });
        }
    }

    @Override
    public void onPositiveButtonClick(int dialogIdentifier, DialogInterface dialog) {

        // Only dialog id 1, the one onError creates, is dismissed here.
        if (dialogIdentifier == DIALOG_SECURITY_QUESTION_ID) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogIdentifier, DialogInterface dialog) {
        if (dialogIdentifier == DIALOG_SECURITY_QUESTION_ID) {
            dialog.dismiss();
        }
    }
}
