/*
 * Shows a security question passed in through the fragment arguments and lets the user send an
 * answer for it. The Save button is enabled only while the trimmed answer has at least three
 * characters; the same check runs on every keystroke and again, with an error shown, when Save is
 * pressed. A valid answer is posted with the question code, site id and customer number from
 * shared preferences. On success the security-question status is stored and the first-login flow
 * moves on; on failure an alert dialog shows the server's message.
 */
package com.cyvafen.fision.fragment.account_setup;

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

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class SetSecurityQuestionAnswer extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {

    private String mQuestion = "";
    private String mQuestionCode = "";

    private TextInputLayout mTextInputLayoutAnswer;
    private EditText mEtAnswer;
    private Button mBtnSave;

    public SetSecurityQuestionAnswer() {
        // Required empty public constructor
    }


    public static SetSecurityQuestionAnswer newInstance(String param1, String param2) {
        SetSecurityQuestionAnswer fragment = new SetSecurityQuestionAnswer();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read before inflating, so mQuestion is set by the time initViews puts it
        // into the question label. A missing bundle or key leaves both values as empty strings.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mQuestion = bundle.getString("question", "");
            mQuestionCode = bundle.getString("question_code", "");

        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_security_question_answer, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView tvQuestion = view.findViewById(R.id.question);
        tvQuestion.setText(mQuestion);

        mBtnSave = view.findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);

        mTextInputLayoutAnswer = view.findViewById(R.id.input_layout_answer);
        mEtAnswer = view.findViewById(R.id.et_answer);
        mEtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs silently while typing. It only enables or disables Save and clears an error
                // once the answer is long enough; it never adds an error.
                isANswerNonEmpty(mEtAnswer, mTextInputLayoutAnswer, false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Checks the empty field once at start-up, so Save begins disabled until three characters
        // are typed.
        isANswerNonEmpty(mEtAnswer, mTextInputLayoutAnswer, false);

    }

    /**
     * Trimmed length decides validity: "ab " trims to "ab" (length 2), which disables Save, while
     * "abc" enables it. With showError true, a short answer also raises the keyboard and sets the
     * error text. An error already shown is cleared only when the answer becomes valid.
     */
    private boolean isANswerNonEmpty(EditText etViewHoldingText, TextInputLayout viewToShowError, boolean showError) {
        if (etViewHoldingText.getText().toString().trim().length() >= 3) {
            viewToShowError.setError(null);
            mBtnSave.setEnabled(true);
            return true;
        } else {
            if (showError) {
                hotwireUtil.showKeyBoard(activity, etViewHoldingText);
                viewToShowError.setError(activity.getString(R.string.answer_empty));
            }
        }
        mBtnSave.setEnabled(false);
        return false;
    }

    private void updateAnswerOnServer() {
        showProgressDialog();
        // The answer is sent as typed, without trimming; trimming only applies to the length
        // check.
        JSONObject jsonObject = JsonRequests.dataQestionCodeAnwser(mQuestionCode, mEtAnswer.getText().toString(), sharedPreference.getSiteId(), sharedPreference.getCustomerNumber());
        new HotwireNetworkRequest(Request.Method.POST, activity, ACCOUNT_SECURITY_QUESTION, jsonObject, 1, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void submitQuestionAnswer() {
        // Validates with errors shown, so a press on a too-short answer explains itself instead of
        // sending the request.
        if (isANswerNonEmpty(mEtAnswer, mTextInputLayoutAnswer, true)) {
            updateAnswerOnServer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                submitQuestionAnswer();
                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        hotwireUtil.showCustomToast(activity, getString(R.string.qa_updated_success), Toast.LENGTH_LONG);
        hideProgressDialog();

        sharedPreference.setSecurityQuestionStatus(true);
        sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // The dialog uses caller id 2 with this fragment as its listener. Both button callbacks
        // here are empty, so closing the dialog leaves the user on this screen.
        hotwireUtil.createDialog(activity, 2, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();

    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }


}
