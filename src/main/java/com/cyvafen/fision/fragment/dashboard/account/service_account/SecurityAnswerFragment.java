/*
 * Lets the user type and submit an answer to one security question. The question text and code
 * come from the fragment arguments or the saved instance state. A text watcher enables the save
 * button only while the answer has at least three trimmed characters. Save checks the answer
 * again, showing an error if it is short, then posts the code, answer, site id and customer
 * number. On success it raises the application-wide answer-updated flag and removes itself; on
 * error it shows a one-button dialog.
 */
package com.cyvafen.fision.fragment.dashboard.account.service_account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class SecurityAnswerFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonClickListener {

    /**
     * Answer input; its text is read fresh at submit time and is not cached in a field.
     */
    private EditText mEtAnswer;
    private String mQuestion = "";
    /**
     * Code of the chosen question, sent to the server with the answer, while mQuestion is only
     * displayed.
     */
    private String mQuestionCode = "";
    private final String mAnswer = "";
    private Button mBtnSave;
    private TextInputLayout mTextInputLayoutAnswer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Saved state is read first and arguments second, so when both hold a key the argument
        // value wins; the default passed to getString keeps the earlier value when a key is
        // absent.
        if (savedInstanceState != null) {
            mQuestion = savedInstanceState.getString("question", mQuestion);
            mQuestionCode = savedInstanceState.getString("question_code", mQuestionCode);
        }
        if(bundle != null) {
            // Both values start empty, so with no arguments and no saved state the screen shows a
            // blank question and submits an empty code.
            mQuestion = bundle.getString("question", mQuestion);
            mQuestionCode = bundle.getString("question_code", mQuestionCode);

        }
        View view = inflater.inflate(R.layout.fragment_security_answer, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotwireUtil.showKeyBoard(activity, mEtAnswer);
        // Save starts disabled once the activity is ready; the text watcher enables it again when
        // the answer reaches three characters.
        mBtnSave.setEnabled(false);
    }

    private void initViews(View view) {
        TextView tvQestion = view.findViewById(R.id.question);
        tvQestion.setText(mQuestion);

        mBtnSave = view.findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);

        mTextInputLayoutAnswer = view.findViewById(R.id.input_layout_answer);

        mEtAnswer = (EditText) view.findViewById(R.id.et_answer);
        mEtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Passes false, so typing only toggles the save button and never shows the
                    // error text or reopens the keyboard.
                    isAnswerNonEmpty(mEtAnswer, mTextInputLayoutAnswer, false);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs once on the field's starting text so the button state matches it before any edit.
        isAnswerNonEmpty(mEtAnswer, mTextInputLayoutAnswer, false);
    }

    /**
     * Shows the progress dialog before sending; onSuccess, onError and onNOInternet each hide it
     * again. The request is a POST with tag 1, this fragment as listener and HotwireBaseResponse
     * as the result type.
     */
    private void updateAnswerOnServer() {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.dataQestionCodeAnwser(mQuestionCode, mEtAnswer.getText().toString(),sharedPreference.getSiteId(),sharedPreference.getCustomerNumber());
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, ACCOUNT_SECURITY_QUESTION, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(),sharedPreference);
        networkRequest.executeToServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments are cleared after they have been read in onCreateView. A later rebuild of
        // the view keeps the values already read or saved in the instance state.
        getArguments().clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because onResume clears the arguments, so a rebuilt view can only get the question
        // from this state.
        outState.putString("question", mQuestion);
        outState.putString("question_code", mQuestionCode);
    }

    // An answer counts as valid once it has at least 3 characters after trimming
    private boolean isAnswerNonEmpty(EditText editText, TextInputLayout inputLayout, boolean provideErrorMessageAndShowKeyboard) {
        boolean toReturn = false;
        // Example: "  ab " trims to "ab", length 2, so it fails, disables save and, when the flag
        // is true, shows the error and keyboard; "abc" passes and clears any error.
        if (editText.getText().toString().trim().length() >= 3) {
            toReturn = true;
            inputLayout.setError(null);
            mBtnSave.setEnabled(true);
        } else {
            if (provideErrorMessageAndShowKeyboard) {
                hotwireUtil.showKeyBoard(activity, editText);
                inputLayout.setError(activity.getString(R.string.answer_empty));
            }
            mBtnSave.setEnabled(false);
        }
        return toReturn;
    }

    private void submitQuestionAnswer() {
        // Passes true, so a short answer shows the error and keyboard instead of sending anything.
        if (isAnswerNonEmpty(mEtAnswer, mTextInputLayoutAnswer, true)) {
            updateAnswerOnServer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The keyboard is hidden before validation, which reopens it if the answer is too
                // short.
                hotwireUtil.hideKeyBoard(activity);
                submitQuestionAnswer();
                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBillResponse, int tag) {
        // Any exception in the toast, cast or removal is printed and not rethrown.
        try {
            hotwireUtil.showCustomToast(activity, getString(R.string.qa_updated_success), Toast.LENGTH_LONG);
            hideProgressDialog();
            // SecurityQuestionListFragment reads this flag when its view is next created, clears
            // it and removes itself.
            HotwireApplication.getInstance().setAnswerUpdate(true);
            hotwireUtil.removeFragment((AppCompatActivity) activity, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; the request in this fragment is handled through the tagged variant.
     */
    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int tag) {
        hideProgressDialog();
        String title = activity.getString(R.string.txt_error);
        // Generic server error text, replaced by the response's own message whenever errorResponse
        // is present.
        String message = activity.getString(R.string.server_response_error_msg);
        if (errorResponse != null) {
            message = errorResponse.getMessage(activity);
        }

        // Dialog id 2 with one OK button; both button callbacks here simply dismiss it.
        hotwireUtil.createDialogNew(activity, 2, this, title, message, R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is hidden; no message is shown here.
        hideProgressDialog();
    }
    @Override
    public void onPositiveButtonClick(int dialogIdentifier, DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int dialogIdentifier, DialogInterface dialog) {
        dialog.dismiss();
    }
}
