/*
 * Shows the customer's stored email, mobile and home numbers for confirmation before an
 * appointment is booked, re-validating all three on every edit and switching the submit button
 * between continue and save-and-continue. Arguments read in onCreate pick the flow: the
 * trouble-call path with work data, or the reschedule path with RSS appointment data and a cancel
 * menu. On submit, unchanged values go straight to the next screen, while changed ones are first
 * posted to the server. The success callback then copies the returned customer data into shared
 * preferences before navigating. The baseline strings captured in setViewsData are what
 * checkFieldValid compares against to decide whether anything changed.
 */
package com.cyvafen.fision.fragment.dashboard.trouble_call_appointment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.ChooseConsultationTypeFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.SelectPreferredContactNumberFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.model.CustomerInformation;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.response_models_v2.appointment_order_response.WipInfoData;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ConfirmContactInfoFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkDynamicallyResponseListener, DialogButtonListener {
    public static final String IDENTIFIER = ConfirmContactInfoFragment.class.getCanonicalName();

    private View mView;
    private Button mButtonSaveAndContinue;
    private TextView mTVHeader, mTVBody;
    private EditText mETEmail, mETMobileNumber, mETHomeNumber;
    private TextInputLayout mInputLayoutEmail, mInputLayoutMobile, mInputLayoutHomeNo;
    /**
     * Baseline values loaded from shared preferences, compared case-insensitively with the current
     * field text to decide whether the user changed anything.
     */
    private String mEmail, mMobile, mHomeNumber;
    /**
     * True only when all three fields are valid and at least one differs from its baseline; an
     * invalid edit leaves the old value but disables the button, so a stale true cannot be
     * submitted.
     */
    private boolean isUpdated = false;
    /**
     * Set only when the arguments carry "wipRequestData"; otherwise null, which later selects the
     * new-appointment title and the generic cancel text.
     */
    private WipInfoData mWipInfoData;
    private RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData;
    private boolean mIsRSSRescheduleFlow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu starts off and getBundleData turns it on only for the reschedule flow.
        setHasOptionsMenu(false);
        // Arguments are read here so the flow flags exist before the menu and the views are built.
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_confirm_contact_info, container, false);
        initViews();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewsData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The account-status flag is set on every submit, whether or not any data changed.
                sharedPreference.setChangeAccountStatus(true);
                if (isUpdated) {
                    updateCustomerInformation();
                } else
                    openTimeSlotFragment();
                break;
        }
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Because of the else-if, a bundle carrying both keys keeps only the work data and
            // leaves rssAppointmentData null.
            if (bundle.containsKey("wipRequestData"))
                mWipInfoData = (WipInfoData) bundle.get("wipRequestData");
            else if (bundle.containsKey("RSS_APPOINTMENT_DATA")) {
                rssAppointmentData = (RssAppointmentDataResponse.Data.RssAppointmentData) bundle.get("RSS_APPOINTMENT_DATA");
            }
            if (bundle.containsKey("IS_RESCHEDULE_FLOW")) {

                mIsRSSRescheduleFlow = bundle.getBoolean("IS_RESCHEDULE_FLOW");
                if (mIsRSSRescheduleFlow) {
                    setHasOptionsMenu(true);
                }
            } else mIsRSSRescheduleFlow = false;
        }
    }

    private void initViews() {
        LinearLayout linearLayout = mView.findViewById(R.id.ll_msg_layout);
        linearLayout.setVisibility(View.VISIBLE);
        mTVHeader = mView.findViewById(R.id.tv_header);
        mTVBody = mView.findViewById(R.id.tv_body);
        mButtonSaveAndContinue = mView.findViewById(R.id.btn_submit);
        mButtonSaveAndContinue.setOnClickListener(this);
        mButtonSaveAndContinue.setText(getResources().getString(R.string.continue_txt));
        mETMobileNumber = mView.findViewById(R.id.et_phone);
        mETHomeNumber = mView.findViewById(R.id.et_home_no);
        // The phone formatters are registered here, before addTextWatcher adds the validation
        // watchers, so they are called first on each edit.
        WeakReference<EditText> mobileNumberWeakReference = new WeakReference<>(mETMobileNumber);
        WeakReference<EditText> homeNumberWeakReference = new WeakReference<>(mETHomeNumber);
        mETMobileNumber.addTextChangedListener(new UsPhoneNumberFormatter(mobileNumberWeakReference));
        mETHomeNumber.addTextChangedListener(new UsPhoneNumberFormatter(homeNumberWeakReference));
        mETEmail = mView.findViewById(R.id.et_email);
        mInputLayoutEmail = mView.findViewById(R.id.ipl_email);
        mInputLayoutMobile = mView.findViewById(R.id.ipl_phone);
        mInputLayoutHomeNo = mView.findViewById(R.id.ipl_home_no);
        // Registering the watchers before setViewsData fills the fields means each initial setText
        // already runs checkFieldValid.
        addTextWatcher();
    }

    private void setViewsData() {
        mTVHeader.setText(getResources().getString(R.string.confirm_contact_info));
        mTVBody.setText(getResources().getString(R.string.take_a_look));
        mEmail = sharedPreference.getCustomerEmail();
        mMobile = sharedPreference.getCustomerMobile();
        mHomeNumber = sharedPreference.getCustomerHomeNumber();
        mETEmail.setText(mEmail);
        mETMobileNumber.setText(mMobile);
        mETHomeNumber.setText(mHomeNumber);
        // Reading the numbers back after setText makes the baseline match what the fields show
        // once their watchers have run. Without it, an untouched form could compare unequal and
        // read save-and-continue.
        mMobile = mETMobileNumber.getText().toString().trim();
        mHomeNumber = mETHomeNumber.getText().toString().trim();
        // Sets the button's initial enabled state and label from the prefilled values.
        checkFieldValid();
    }

    private void checkFieldValid() {
        // The && chain short-circuits. With an invalid email the number checks never run, so the
        // number errors stay cleared by isEmailValid until the email is valid.
        if (isEmailValid() && isMobileOrHomeNumberValid(mETMobileNumber.getText().toString().trim(), true) && isMobileOrHomeNumberValid(mETHomeNumber.getText().toString().trim(), false)) {
            mButtonSaveAndContinue.setEnabled(true);
            // All three fields must equal their baselines for plain continue; any single
            // difference marks the form as updated and relabels the button.
            if (mEmail.equalsIgnoreCase(mETEmail.getText().toString().trim()) && mMobile.equalsIgnoreCase(mETMobileNumber.getText().toString().trim()) && mHomeNumber.equalsIgnoreCase(mETHomeNumber.getText().toString().trim())) {
                mButtonSaveAndContinue.setText(getResources().getString(R.string.continue_txt));
                isUpdated = false;
            } else {
                mButtonSaveAndContinue.setText(getResources().getString(R.string.save_and_continue));
                isUpdated = true;
            }
        } else {
            // Only the enabled state changes here; the label and isUpdated keep their last values.
            mButtonSaveAndContinue.setEnabled(false);
        }
    }

    private boolean isEmailValid() {
        // Number errors are cleared on every pass and set again only if a number check then fails,
        // so fixed fields lose their error text.
        mInputLayoutMobile.setError(null);
        mInputLayoutHomeNo.setError(null);
        if (Patterns.EMAIL_ADDRESS.matcher(mETEmail.getText().toString().trim()).matches()) {
            mInputLayoutEmail.setError(null);
            return true;
        } else if (mETEmail.getText().toString().equals(""))
            mInputLayoutEmail.setError(getString(R.string.please_enter_email_address));
        else
            mInputLayoutEmail.setError(activity.getString(R.string.invalid_email));
        return false;
    }

    private boolean isMobileOrHomeNumberValid(String number, boolean isMobileNumber) {
        // A complete formatted US number, e.g. "(555) 555-5555", is 14 characters long
        if (number.trim().length() != 14) {
            if (isMobileNumber) {
                if (number.trim().equals("")) {
                    mInputLayoutMobile.setError(activity.getString(R.string.mobile_number_empty));
                } else {
                    mInputLayoutMobile.setError(activity.getString(R.string.invalid_mobile_number));
                }
            } else {
                if (number.trim().equals("")) {
                    mInputLayoutHomeNo.setError(activity.getString(R.string.home_number_empty));
                } else {
                    mInputLayoutHomeNo.setError(activity.getString(R.string.invalid_home_number));
                }
            }
            return false;
        } else {
            if (isMobileNumber) {
                mInputLayoutMobile.setError(null);
            }
            // The home error is cleared in both cases; the mobile error is cleared only when the
            // mobile number itself passes.
            mInputLayoutHomeNo.setError(null);
            return true;
        }
    }

    private void addTextWatcher() {
        mETMobileNumber.addTextChangedListener(new GenericTextWatcher(mETMobileNumber));
        mETHomeNumber.addTextChangedListener(new GenericTextWatcher(mETHomeNumber));
        mETEmail.addTextChangedListener(new GenericTextWatcher(mETEmail));
    }

    /**
     * One instance per field; only afterTextChanged acts, and the id switch limits it to the three
     * contact fields.
     */
    private class GenericTextWatcher implements TextWatcher {

        private final View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_phone:
                case R.id.et_home_no:
                case R.id.et_email:
                    checkFieldValid();
                    break;
            }
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode) {
        // Only the response for the code passed in updateCustomerInformation is handled; other
        // codes just hide the progress dialog.
        if (resultCode == 1995) {
            Gson gson = new Gson();
            try {
                // The server's returned customer data, not the field text, becomes the new stored
                // values. If parsing fails, the trace is printed and no navigation happens, though
                // the progress dialog is still hidden.
                CustomerInformation customerInformation = gson.fromJson(response.getJSONObject("data").getJSONObject("customerData").toString(), CustomerInformation.class);
                sharedPreference.setCustomerEmail(customerInformation.getEmail());
                sharedPreference.setCustomerMobile(customerInformation.getMobilePhone());
                sharedPreference.setCustomerHomeNumber(customerInformation.getHomePhone());
                sharedPreference.setCustomerFName(customerInformation.getFirstName());
                sharedPreference.setCustomerMName(customerInformation.getMiddleInitial());
                sharedPreference.setCustomerLName(customerInformation.getLastName());
                openTimeSlotFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse error, int resultCode) {
        hideProgressDialog();
        // The dialog uses id 99, not the cancel id, so its call button reaches the default branch
        // of onNegativeButtonClick and opens the dialer. onPositiveButtonClick has no case for it.
        String msg = String.format(activity.getString(R.string.unable_to_process_msg), hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));
        HotwireUtil.openDialog(activity, activity.getString(R.string.unable_to_process), msg, 99, true, this, R.string.ok, R.string.call);
    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is hidden here; this class shows no message of its own.
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        switch (callerId) {
            case CANCEL_BUTTON_CLICKED_REQUEST_ID:
                // Confirming the cancel dialog finishes the whole activity.
                activity.finish();
                break;
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
        switch (callerId) {
            case CANCEL_BUTTON_CLICKED_REQUEST_ID:
                // Declining the cancel dialog does nothing, while every other dialog id falls to
                // default.
                break;
            default:
                hotwireUtil.openDialer(activity);
                break;
        }
    }

    private void openTimeSlotFragment() {
        Bundle bundle = new Bundle();
        // A work record with isScheduled 1 gives the appointment title; a null record or any other
        // value gives the new-appointment title.
        String toolbarTitle = mWipInfoData != null && mWipInfoData.isScheduled() == 1 ? activity.getString(R.string.txt_appointment) : activity.getString(R.string.txt_new_appointment);
        // In this branch rssAppointmentData is dereferenced, so reschedule-flow arguments must
        // carry RSS_APPOINTMENT_DATA.
        if (mIsRSSRescheduleFlow) {
            Fragment fragment;
            // Any of the three listed consultation-type values, matched case-insensitively, leads
            // to the consultation choice screen. Any other or null value fixes the type to
            // "Virtual Visit" and goes to the contact-number screen.
            if (rssAppointmentData.propertyConsultationType != null && (rssAppointmentData.propertyConsultationType.equalsIgnoreCase("VIRTUAL_OR_IN_HOME_VISIT") ||
                    rssAppointmentData.propertyConsultationType.equalsIgnoreCase("VIRTUAL_OR_IN_HOME_VISIT_SPLIT") || rssAppointmentData.propertyConsultationType.equalsIgnoreCase("VITRUAL_OR IN_HOME_VISIT"))) {
                fragment = new ChooseConsultationTypeFragment();
            } else {
                rssAppointmentData.consultationType = "Virtual Visit";
                fragment = new SelectPreferredContactNumberFragment();
            }
            // The same appointment object, possibly with consultationType just set, is passed on
            // together with the reschedule flag.
            bundle.putSerializable("RSS_APPOINTMENT_DATA", rssAppointmentData);
            bundle.putBoolean("IS_RESCHEDULE_FLOW", mIsRSSRescheduleFlow);
            fragment.setArguments(bundle);
            // The reschedule path adds the fragment through the utility, while the trouble-call
            // path below goes through fragmentChangeListener.
            hotwireUtil.addFragment((AppCompatActivity) activity, fragment, toolbarTitle, true, true);
        } else {
            // The time-slot screen is told which fragment follows it, the flow flag, the title and
            // the work data it needs to book.
            Fragment fragment = new AppointmentTimeSlotFragment();
            bundle.putString("fragment_to_open", TroubleCallAppointmentConfirmedFragment.IDENTIFIER);
            bundle.putInt("appointmentFlowFlag", 1003);
            bundle.putString("toolBarTitle", toolbarTitle);
            bundle.putSerializable("wipRequestData", mWipInfoData);
            fragment.setArguments(bundle);
            fragmentChangeListener.onFragmentChange(fragment, true, toolbarTitle);
        }
    }

    private void updateCustomerInformation() {
        showProgressDialog();
        // Formatting is stripped to digits only, e.g. "(555) 555-5555" becomes "5555555555".
        String mobileNumber = mETMobileNumber.getText().toString().replaceAll("[^0-9]", "");
        String homeNumber = mETHomeNumber.getText().toString().replaceAll("[^0-9]", "");
        // The name fields come unchanged from preferences; only the email and the two numbers come
        // from the form.
        JSONObject request = JsonRequests.customerDataUpdateRequest(sharedPreference.getCustomerNumber(), sharedPreference.getCustomerFName(),
                sharedPreference.getCustomerMName(), sharedPreference.getCustomerLName(), mETEmail.getText().toString().trim(), homeNumber, mobileNumber, sharedPreference.getSiteId());
        // The request code 1995 is what routes the response back into onSuccess(JSONObject, int)
        // with this fragment as listener.
        new HotwireNetworkRequest(Request.Method.POST, activity, CUSTOMER_DATA_UPDATE_REQUEST, request, 1995, this, false, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").executeToServer();
    }
    /**
     * Request id shared by the cancel dialog and both button callbacks to tell it apart from the
     * error dialog.
     */
    private final int CANCEL_BUTTON_CLICKED_REQUEST_ID = 0;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Outside the reschedule flow the menu is cleared, so no cancel item is shown.
        if (mIsRSSRescheduleFlow)
            activity.getMenuInflater().inflate(R.menu.cancel_menu, menu);
        else
            menu.clear();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The findItem check stops a second copy of the cancel item when the menu is prepared
        // again.
        if (mIsRSSRescheduleFlow && menu.findItem(R.id.cancel) == null)
            activity.getMenuInflater().inflate(R.menu.cancel_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.cancel) {
            // With no work data, or one with isScheduled 0, the generic cancel text is shown;
            // otherwise the already-scheduled text is used.
            if (mWipInfoData == null || mWipInfoData.isScheduled() == 0)
                HotwireUtil.openDialog(activity, getString(R.string.app_name), getString(R.string.cancel_button_dialog_text), CANCEL_BUTTON_CLICKED_REQUEST_ID, true, this, R.string.yes, R.string.no);
            else
                HotwireUtil.openDialog(activity, getString(R.string.app_name), getString(R.string.cancel_button_dialog_text_isscheduled), CANCEL_BUTTON_CLICKED_REQUEST_ID, true, this, R.string.yes, R.string.no);
            // Returning true consumes the cancel item so the superclass never sees it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
