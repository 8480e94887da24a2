/*
 * Lets the customer pick which phone number the appointment should use (the stored mobile number,
 * the stored home number, or one they type in) and then opens the date and time list. Appointment
 * data and a reschedule flag are read from the arguments in onCreate. The views are bound in
 * onCreateView, and onViewCreated preselects the card that matches the appointment's existing
 * consultation phone. Selection changes go through changeCardSelection, which highlights one card,
 * sets the continue button's state and writes the chosen number into the shared appointment
 * object; the other-number validity check also writes into it. On continue, that same object and
 * the flag are passed to AppointmentDateTimeListFragment.
 */
package com.cyvafen.fision.fragment.dashboard.service.rss;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.UsPhoneNumberFormatter;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.lang.ref.WeakReference;

/**
 * This fragment is responsible to show the fragment from where user select his/her preferred
 * contact number and it will take to next fragment from where selects date and time for
 * appointment.
 * <p/>
 * This fragment is used in RSS flow.
 * <p>
 * It provides methods to reschedule the appointment.
 *
 */
public class SelectPreferredContactNumberFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private TextView mTVHomeNumber, mTVMobileNumber;
    private EditText mETOtherNumber;
    private TextInputLayout mTILOtherNumber;
    private LinearLayout mLLMobileNumber, mLLHomeNumber, mLLOtherNumber;
    private Button mBtnContinue;
    private ImageView mIVCheckMobile, mIVCheckHome, mIVCheckOther;
    /**
     * Selection key, one of MOBILE_NUMBER, HOME_NUMBER or OTHER_NUMBER; changeCardSelection
     * switches on these exact strings, so any other value changes nothing on screen.
     */
    private String mSelectedPreferredContact = "MOBILE_NUMBER";
    /**
     * Appointment read from the arguments; its consultationPhone is overwritten in place as the
     * selection changes, and this same object is handed to the next fragment.
     */
    private RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData;
    /**
     * Passed through unchanged to the date and time list; false when the arguments lack the key.
     */
    private boolean mIsRSSRescheduleFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView and onViewCreated, because setViewsData and
        // changeCardSelection both use rssAppointmentData.
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_select_preferred_contact_number, container, false);
        initializeViews();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preselection must be decided before changeCardSelection applies it; otherwise the
        // default mobile card would be shown and its number written over the appointment's
        // consultation phone.
        setViewsData();
        changeCardSelection();
    }

    /**
     * It is used to set the views data.
     */
    private void setViewsData() {
        mTVMobileNumber.setText(HotwireUtil.formatNumbersAsCode(sharedPreference.getCustomerMobile()));
        mTVHomeNumber.setText(HotwireUtil.formatNumbersAsCode(sharedPreference.getCustomerHomeNumber()));

        // A match is tried against both the raw stored number and its formatted display text,
        // ignoring case, so a consultation phone saved in either form selects the right card;
        // mobile is checked first and wins if both stored numbers match. Anything else counts as a
        // custom number and is put into the other-number field, which also fires that field's text
        // watchers.
        if (rssAppointmentData != null && rssAppointmentData.consultationPhone != null && !rssAppointmentData.consultationPhone.isEmpty()) {
            if (sharedPreference.getCustomerMobile().equalsIgnoreCase(rssAppointmentData.consultationPhone)
                    || mTVMobileNumber.getText().toString().trim().equalsIgnoreCase(rssAppointmentData.consultationPhone)) {
                mSelectedPreferredContact = "MOBILE_NUMBER";
            } else if (sharedPreference.getCustomerHomeNumber().equalsIgnoreCase(rssAppointmentData.consultationPhone)
                    || mTVHomeNumber.getText().toString().trim().equalsIgnoreCase(rssAppointmentData.consultationPhone)) {
                mSelectedPreferredContact = "HOME_NUMBER";
            } else {
                mSelectedPreferredContact = "OTHER_NUMBER";
                mETOtherNumber.setText(rssAppointmentData.consultationPhone);
            }
        } else {
            mSelectedPreferredContact = "MOBILE_NUMBER";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mobile_number:
                mSelectedPreferredContact = "MOBILE_NUMBER";
                changeCardSelection();
                break;

            case R.id.ll_home_number:
                mSelectedPreferredContact = "HOME_NUMBER";
                changeCardSelection();
                break;

            case R.id.ll_other_number:
                mSelectedPreferredContact = "OTHER_NUMBER";
                changeCardSelection();
                break;

            // With the other-number card selected, continue is enabled only after checkFieldValid
            // has accepted the field, so this runs with either a stored number or a full typed one
            // in consultationPhone.
            case R.id.btn_submit:
                rescheduleAppointment();
                break;
        }
    }

    /**
     * This method opens the Appointment date and time list fragment.
     */
    private void rescheduleAppointment() {
        Bundle bundle = new Bundle();
        AppointmentDateTimeListFragment appointmentDateTimeListFragment = new AppointmentDateTimeListFragment();
        // The same keys used to read this fragment's own arguments are reused, so the appointment
        // and the flag travel on unchanged apart from consultationPhone.
        bundle.putSerializable("RSS_APPOINTMENT_DATA", rssAppointmentData);
        bundle.putBoolean("IS_RESCHEDULE_FLOW", mIsRSSRescheduleFlow);
        appointmentDateTimeListFragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, appointmentDateTimeListFragment,
                activity.getString(R.string.txt_new_appointment), true, true);
    }

    /**
     * This method is used to get the data from the previously opened fragment.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("RSS_APPOINTMENT_DATA")) {
                // A plain get with a cast is used because the value is stored with
                // putSerializable; a different type under this key would throw ClassCastException
                // here.
                rssAppointmentData = (RssAppointmentDataResponse.Data.RssAppointmentData) bundle.get("RSS_APPOINTMENT_DATA");
            }

            if (bundle.containsKey("IS_RESCHEDULE_FLOW")) {
                mIsRSSRescheduleFlow = bundle.getBoolean("IS_RESCHEDULE_FLOW");
            } else {
                mIsRSSRescheduleFlow = false;
            }
        }
    }

    /**
     * Use to initialize the views.
     */
    private void initializeViews() {
        LinearLayout llMessageLayout = mView.findViewById(R.id.ll_msg_layout);
        llMessageLayout.setVisibility(View.VISIBLE);

        mBtnContinue = mView.findViewById(R.id.btn_submit);
        mBtnContinue.setText(R.string.continue_txt);
        mBtnContinue.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnContinue);

        TextView tvHeader = mView.findViewById(R.id.tv_header);
        tvHeader.setText(R.string.select_your_preferred_contact);
        tvHeader.setGravity(Gravity.CENTER);

        TextView tvBody = mView.findViewById(R.id.tv_body);
        tvBody.setText(R.string.how_would_you_like_us_to_contact_you);

        mLLMobileNumber = mView.findViewById(R.id.ll_mobile_number);
        mLLMobileNumber.setOnClickListener(this);

        mLLHomeNumber = mView.findViewById(R.id.ll_home_number);
        mLLHomeNumber.setOnClickListener(this);

        mLLOtherNumber = mView.findViewById(R.id.ll_other_number);
        mLLOtherNumber.setOnClickListener(this);

        mIVCheckMobile = mView.findViewById(R.id.iv_check_mobile);

        mIVCheckHome = mView.findViewById(R.id.iv_check_home);

        mIVCheckOther = mView.findViewById(R.id.iv_check_other);

        mTVMobileNumber = mView.findViewById(R.id.tv_mobile_number);

        mTVHomeNumber = mView.findViewById(R.id.tv_home_number);

        mETOtherNumber = mView.findViewById(R.id.et_other_no);

        mTILOtherNumber = mView.findViewById(R.id.til_other_no);

        // Tapping into the field selects the other card directly, without a click on its row; only
        // gaining focus triggers this, and losing focus does nothing.
        mETOtherNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mSelectedPreferredContact = "OTHER_NUMBER";
                    changeCardSelection();
                }
            }
        });

        // The formatter holds the field through a weak reference and is registered before the
        // validity watcher, so it is notified first on each change.
        WeakReference<EditText> weakReference = new WeakReference<EditText>(mETOtherNumber);
        mETOtherNumber.addTextChangedListener(new UsPhoneNumberFormatter(weakReference));

        mETOtherNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText call made by setViewsData for a
                // custom consultation phone.
                checkFieldValid();
            }
        });
    }

    /*check the 10 digit other number*/
    private void checkFieldValid() {
        // A field with fewer than 14 characters, including an empty one, disables continue.
        mBtnContinue.setEnabled(isOtherNumberValid(mETOtherNumber.getText().toString().trim()));
    }

    private boolean isOtherNumberValid(String otherNumber) {
        // A complete formatted US number, e.g. "(555) 555-5555", is 14 characters long
        if (otherNumber.trim().length() != 14) {
            return false;
        }
        // Checking validity also records the number, stored as digits only: "(555) 555-5555"
        // becomes "5555555555", whereas the mobile and home choices store the displayed text.
        rssAppointmentData.consultationPhone = mETOtherNumber.getText().toString().trim().replaceAll("[^0-9]", "");
        mTILOtherNumber.setError(null);
        return true;
    }

    /**
     * This will change the card selection
     */
    private void changeCardSelection() {
        // The mobile and home branches mirror each other and always enable continue, while the
        // other branch leaves that decision to checkFieldValid.
        switch (mSelectedPreferredContact) {
            case "MOBILE_NUMBER":
                mBtnContinue.setEnabled(true);
                hotwireUtil.hideKeyBoard(activity);
                // Clearing focus means a later tap on the other-number field is a real focus
                // change, so its focus listener fires again and reselects that card.
                mETOtherNumber.clearFocus();
                mIVCheckMobile.setVisibility(View.VISIBLE);
                mIVCheckHome.setVisibility(View.INVISIBLE);
                mIVCheckOther.setVisibility(View.INVISIBLE);
                mLLHomeNumber.setBackgroundResource(R.color.transparent);
                mLLOtherNumber.setBackgroundResource(R.color.transparent);
                mLLMobileNumber.setBackgroundResource(R.drawable.outline_selected);
                // Stores the formatted text shown on the card, not the raw number from shared
                // preferences.
                rssAppointmentData.consultationPhone = mTVMobileNumber.getText().toString().trim();
                break;

            case "HOME_NUMBER":
                mBtnContinue.setEnabled(true);
                hotwireUtil.hideKeyBoard(activity);
                mETOtherNumber.clearFocus();
                mIVCheckHome.setVisibility(View.VISIBLE);
                mIVCheckMobile.setVisibility(View.INVISIBLE);
                mIVCheckOther.setVisibility(View.INVISIBLE);
                mLLMobileNumber.setBackgroundResource(R.color.transparent);
                mLLOtherNumber.setBackgroundResource(R.color.transparent);
                mLLHomeNumber.setBackgroundResource(R.drawable.outline_selected);
                rssAppointmentData.consultationPhone = mTVHomeNumber.getText().toString().trim();
                break;

            case "OTHER_NUMBER":
                // When the field is not already focused, this fires the focus listener, which
                // re-enters this method with the same key before the rest of this branch runs.
                mETOtherNumber.requestFocus();
                hotwireUtil.showKeyBoard(activity, mETOtherNumber);
                mIVCheckOther.setVisibility(View.VISIBLE);
                mIVCheckMobile.setVisibility(View.INVISIBLE);
                mIVCheckHome.setVisibility(View.INVISIBLE);
                mLLMobileNumber.setBackgroundResource(R.color.transparent);
                mLLHomeNumber.setBackgroundResource(R.color.transparent);
                mLLOtherNumber.setBackgroundResource(R.drawable.outline_selected);
                // Continue depends on whether the field already holds a full 14-character number,
                // and consultationPhone is only replaced when it does; otherwise it keeps the
                // previous card's number.
                checkFieldValid();
                break;
        }
    }
}
