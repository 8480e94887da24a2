/*
 * Lets the user pick an in-home or virtual consultation for an existing appointment, then passes
 * the updated appointment on to the contact number screen. The choice is held in
 * mSelectedConsultationType and mirrored onto the appointment: taskType is set when a card is
 * picked, and consultationType when Continue is pressed. onCreate reads the arguments,
 * onCreateView applies the stored choice, and onViewCreated reads the arguments again and redraws
 * the cards from the appointment's consultation type.
 */
package com.cyvafen.fision.fragment.dashboard.service.rss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.util.animation.PushDownAnim;

public class ChooseConsultationTypeFragment extends BaseFragment implements View.OnClickListener {
    private RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData;
    private View view;
    /**
     * Read from the arguments and forwarded unchanged to the next screen.
     */
    private boolean mIsRSSRescheduleFlow;
    private ImageView mIVInHomeVisit;
    private ImageView mIVVirtualVisit;
    private RelativeLayout mRLInHomeVisit;
    private RelativeLayout mRLVirtualVisit;
    private Button mBtnContinue;
    /**
     * The default choice. It is written back onto the appointment when the appointment carries no
     * virtual choice.
     */
    private String mSelectedConsultationType = "In-Home Visit";

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.service.rss.ChooseConsultationTypeFragment";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_choose_consultation_type, container, false);
        initializeViews();
        // This runs before onViewCreated, so taskType is set here to match the stored selection.
        if ("Virtual Visit".equalsIgnoreCase(mSelectedConsultationType))
            virtualClick();
        else
            homeVisitClick();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the instance read in onCreate with the argument value again and only redraws
        // the cards. taskType is not recomputed here.
        rssAppointmentData = (RssAppointmentDataResponse.Data.RssAppointmentData) getArguments().get("RSS_APPOINTMENT_DATA");
        mSelectedConsultationType = rssAppointmentData.getConsultationType();
        changeCardSelection();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                rescheduleAppointment();
                break;
            case R.id.rl_virtual_visit:
                virtualClick();
                break;
            case R.id.rl_in_home_visit:
                homeVisitClick();
                break;
        }
    }

    void virtualClick() {

        // A split property gets a separate virtual task type. Any other property uses the shared
        // survey type for both cards.
        if (rssAppointmentData.propertyConsultationType.equalsIgnoreCase("VIRTUAL_OR_IN_HOME_VISIT_SPLIT"))
            rssAppointmentData.taskType = "RSS_VIRTUAL";
        else
            rssAppointmentData.taskType = "RSS_SURVEY";

        mSelectedConsultationType = "Virtual Visit";
        changeCardSelection();

    }

    void homeVisitClick() {

        // Mirrors virtualClick, using the in-home task type for split properties.
        if (rssAppointmentData.propertyConsultationType.equalsIgnoreCase("VIRTUAL_OR_IN_HOME_VISIT_SPLIT"))
            rssAppointmentData.taskType = "RSS_IN_HOME";
        else
            rssAppointmentData.taskType = "RSS_SURVEY";

        mSelectedConsultationType = "In-Home Visit";
        changeCardSelection();

    }

    private void getBundleData() {
        Bundle mBundle = getArguments();

        if (mBundle != null) {
            if (mBundle.containsKey("RSS_APPOINTMENT_DATA")) {
                rssAppointmentData = (RssAppointmentDataResponse.Data.RssAppointmentData) getArguments().get("RSS_APPOINTMENT_DATA");
                // Keeps a stored virtual choice, matched ignoring case. A null or any other value
                // is replaced on the appointment by the default in-home choice.
                if (rssAppointmentData != null && rssAppointmentData.consultationType != null && rssAppointmentData.consultationType.equalsIgnoreCase("Virtual Visit")) {
                    mSelectedConsultationType = rssAppointmentData.consultationType;
                } else {
                    rssAppointmentData.consultationType = mSelectedConsultationType;
                }
            }
            if (mBundle.containsKey("IS_RESCHEDULE_FLOW")) {
                // A missing flag counts as not rescheduling.
                mIsRSSRescheduleFlow = mBundle.getBoolean("IS_RESCHEDULE_FLOW");
            } else {
                mIsRSSRescheduleFlow = false;
            }
        }

    }

    /**
     * Copies the current choice onto the appointment before handing it to the contact number
     * screen, so consultationType is saved only when Continue is pressed.
     */
    private void rescheduleAppointment() {

        rssAppointmentData.consultationType = mSelectedConsultationType;

        Bundle bundle = new Bundle();
        SelectPreferredContactNumberFragment mSelectPreferredNumberFragment = new SelectPreferredContactNumberFragment();
        bundle.putSerializable("RSS_APPOINTMENT_DATA", rssAppointmentData);
        bundle.putBoolean("IS_RESCHEDULE_FLOW", mIsRSSRescheduleFlow);
        mSelectPreferredNumberFragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, mSelectPreferredNumberFragment, activity.getString(R.string.txt_new_appointment), true, true);

    }

    private void initializeViews() {
        LinearLayout llMsgLayout = view.findViewById(R.id.ll_msg_layout);
        llMsgLayout.setVisibility(View.VISIBLE);
        mBtnContinue = view.findViewById(R.id.btn_submit);
        mBtnContinue.setText(R.string.continue_txt);
        mBtnContinue.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(mBtnContinue);
        TextView tvheader = view.findViewById(R.id.tv_header);
        tvheader.setText(R.string.select_your_appointment_type);
        TextView tvBody = view.findViewById(R.id.tv_body);
        tvBody.setText(R.string.how_would_you);
        mRLInHomeVisit = view.findViewById(R.id.rl_in_home_visit);
        mRLInHomeVisit.setOnClickListener(this);
        mRLVirtualVisit = view.findViewById(R.id.rl_virtual_visit);
        mRLVirtualVisit.setOnClickListener(this);
        mIVInHomeVisit = view.findViewById(R.id.iv_check_home_visit);
        mIVVirtualVisit = view.findViewById(R.id.iv_check_virtual_visit);
    }

    private void changeCardSelection() {
        // Matches the two labels exactly, so any other value leaves the cards and the Continue
        // button as they are.
        switch (mSelectedConsultationType) {
            case "In-Home Visit":
                mBtnContinue.setEnabled(true);
                mIVInHomeVisit.setVisibility(View.VISIBLE);
                mIVVirtualVisit.setVisibility(View.INVISIBLE);
                mRLVirtualVisit.setBackgroundResource(R.color.transparent);
                mRLInHomeVisit.setBackgroundResource(R.drawable.outline_selected);
                break;
            case "Virtual Visit":
                mBtnContinue.setEnabled(true);
                mIVVirtualVisit.setVisibility(View.VISIBLE);
                mIVInHomeVisit.setVisibility(View.INVISIBLE);
                mRLInHomeVisit.setBackgroundResource(R.color.transparent);
                mRLVirtualVisit.setBackgroundResource(R.drawable.outline_selected);
                break;
        }

    }

}
