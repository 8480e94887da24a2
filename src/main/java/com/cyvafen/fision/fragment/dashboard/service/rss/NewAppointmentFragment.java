/*
 * Arguments are read in onCreate, shown in onCreateView, and posted when confirm is tapped. The
 * server's answer comes back through the listener methods, where the request id picks out the
 * booking response. Every callback hides the progress dialog shown before posting.
 */
package com.cyvafen.fision.fragment.dashboard.service.rss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.response_models_v2.ShowAvailableAppointmentsResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

/**
 * Shows the slot picked in AppointmentDateTimeListFragment and books it (a new home survey or a reschedule); once
 * booked, AppointmentConfirmedFragment takes over with the slot as RSS_TASK_DATA.
 */
public class NewAppointmentFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkDynamicallyResponseListener {

    /** Books the slot: JsonRequests.scheduleAppointment's taskData / reservationData / logData. */
    static final String POST_SCHEDULE_APPOINTMENT = BASE_URL + "/Appointment/schedule";
    /**
     * Tags the booking request so onSuccess can tell its response apart.
     */
    private static final int POST_SCHEDULE_APPOINTMENT_REQUEST_ID = 261;

    private ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData appointmentTimeData;
    private RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData;
    private boolean isRescheduleFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // APPOINTMENT_TIME_DATA is required: onCreateView reads its dates without a null
            // check.
            appointmentTimeData = (ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData) bundle.getSerializable("APPOINTMENT_TIME_DATA");
            rssAppointmentData = (RssAppointmentDataResponse.Data.RssAppointmentData) bundle.getSerializable("RSS_APPOINTMENT_DATA");
            // Absent means false, so the button offers a new booking rather than a reschedule.
            isRescheduleFlow = bundle.getBoolean("IS_RESCHEDULE_FLOW");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The date and time labels come from the slot's fromDate and toDate.
        View view = inflater.inflate(R.layout.fragment_new_appointment, container, false);
        ((TextView) view.findViewById(R.id.tv_new_appointment_date)).setText(hotwireUtil.scheduledDateAndTime(appointmentTimeData.fromDate));
        ((TextView) view.findViewById(R.id.tv_new_appointment_time)).setText(hotwireUtil.scheduledFromToTime(appointmentTimeData.fromDate, appointmentTimeData.toDate, false));
        Button confirm = view.findViewById(R.id.btn_confirm_appointment);
        confirm.setText(isRescheduleFlow ? R.string.txt_reschedule_appointment : R.string.txt_book_appointment);
        confirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_appointment) {
            showProgressDialog();
            // The body combines the chosen slot, the appointment passed in, the reschedule flag
            // and the stored user preferences.
            JSONObject postData = JsonRequests.scheduleAppointment(appointmentTimeData, rssAppointmentData, isRescheduleFlow, sharedPreference);
            // POSTs to the schedule endpoint, with this fragment as listener and
            // HotwireBaseResponse as the response class.
            new HotwireNetworkRequest(Request.Method.POST, activity, POST_SCHEDULE_APPOINTMENT, postData, POST_SCHEDULE_APPOINTMENT_REQUEST_ID,
                    this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").executeToServer();
        }
    }

    @Override
    public void onSuccess(JSONObject response, int requestCode) {
        hideProgressDialog();
        if (requestCode == POST_SCHEDULE_APPOINTMENT_REQUEST_ID) {
            // Sets the application-wide refresh flag for the service data before the confirmation
            // screen is shown.
            HotwireApplication.getInstance().setRefreshApiOnService(true);
            AppointmentConfirmedFragment confirmed = new AppointmentConfirmedFragment();
            Bundle bundle = new Bundle();
            // The confirmation screen gets the slot that was booked, not the original appointment.
            bundle.putSerializable("RSS_TASK_DATA", appointmentTimeData);
            confirmed.setArguments(bundle);
            hotwireUtil.addFragment((AppCompatActivity) activity, confirmed, activity.getString(R.string.txt_appointment), false, true);
        }
    }

    @Override
    public void onError(ErrorResponse error, int requestCode) {
        hideProgressDialog();
        // A failure stays on this screen with the error text in a long toast, so the user can tap
        // confirm again.
        Toast.makeText(activity, error.getMessage(activity), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNOInternet() {
        // With no connection the dialog is hidden and nothing else is shown.
        hideProgressDialog();
    }

    /**
     * Not used here; only the request-code variant handles replies.
     */
    @Override
    public void onSuccess(JSONObject response) {
    }
}
