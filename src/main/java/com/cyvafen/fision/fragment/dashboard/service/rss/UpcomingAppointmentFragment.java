/*
 * Shows one RSS appointment passed in the fragment arguments and lets the user cancel it,
 * reschedule it, add it to the device calendar, or track the employee. onCreate reads the
 * appointment, and initView fills the date, time and detail text and picks the en route or not en
 * route layout from taskStatus. Cancel goes through a confirmation dialog, a POST request and
 * onSuccess, which shows the cancelled layout and deletes the calendar event. Reschedule hands the
 * appointment to ConfirmContactInfoFragment. Calendar writes depend on a stored permission flag
 * that checkForCalendarPermission sets, and onResume re-checks the calendar to enable or disable
 * the add button.
 */
package com.cyvafen.fision.fragment.dashboard.service.rss;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.ConfirmContactInfoFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.MyCalender;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Shows the details of the pending/upcoming appointment to the user.
 * <p>
 * The user has the option here to cancel the appointment and reschedule it. The appointment
 * can also be added to the calendar of the user.
 * </p>
 */

public class UpcomingAppointmentFragment extends BaseFragment implements
        View.OnClickListener,
        DialogButtonClickListener,
        HotwireNetworkDynamicallyResponseListener,
        DialogButtonListener {

    public static final String IDENTIFIER = UpcomingAppointmentFragment.class.getName();

    // TAG
    private static final String TAG = "UpcomingAppointmentFrag";

    /* REQUEST CODES - USED ON ACTIVITY FOR RESULT CALLBACKS */
    private static final int REQUEST_CODE_OPEN_EMPLOYEE_LOCATION_ACTIVITY = 735;

    // Dialog IDs
    private static final int DIALOG_ID_CANCEL_APPOINTMENT = 231;
    private static final int DIALOG_ID_RESCHEDULE_APPOINTMENT = 232;

    /**
     * Debounce window in milliseconds for accepting the reschedule dialog. For example, if the
     * last accepted click was at t=1000 and another comes at t=1300, the gap of 300 is under 500
     * and the click is ignored.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Fields
     **/
    public static final int POST_CANCEL_APPOINTMENT_REQUEST_ID = 628;
    private LinearLayout layoutAppointmentScheduled;
    private TextView tvEmployeeName;
    private Button btnAddToCalendar;
    private ScrollView scrollViewAppointmentCancelledLayout;
    private RelativeLayout rlCalendarPermissionView;
    /**
     * Set only from the "RSS_APPOINTMENT_DATA" argument in onCreate and dereferenced without null
     * checks almost everywhere, so the fragment must be created with that argument.
     */
    private RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData;
    /**
     * Starts at construction time, so a reschedule confirmation accepted within 500 ms of creating
     * the fragment is also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    private CircleImageView civEmployeeImage;
    // End of fields

    // Constructor
    public UpcomingAppointmentFragment() {
    }

    // Life Cycle Methods.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The appointment arrives as a Serializable under the same key that rescheduleAppointment
        // and the employee location intent use to pass it on.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("RSS_APPOINTMENT_DATA")) {
                rssAppointmentData = (RssAppointmentDataResponse.Data.RssAppointmentData)
                        bundle.getSerializable("RSS_APPOINTMENT_DATA");
            }
        }
        // Logs an analytics event each time the fragment is created.
        addFirebaseEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not attached, and the cast throws unless the
        // host is a DashBoardInnerActivity.
        FragmentActivity activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_upcoming_appointment,
                container, false);

        initView(view);

        // Hide the bottom tab layout on the activity.
        ((DashBoardInnerActivity) Objects.requireNonNull(activity)).settablayoutshown(false);

        return view;
    }

    /**
     * HELPER Methods
     **/
    private void initView(View view) {
        TextView tvImpNote = view.findViewById(R.id.tv_imp_note);

        // Finding Views
        TextView
                txtViewAppointmentTitle = view.findViewById(R.id.txt_new_appointment_title),
                tvAppointmentDate = view.findViewById(R.id.tv_appointment_date),
                tvAppointmentTime = view.findViewById(R.id.tv_appointment_time),
                tvAppointmentDetail = view.findViewById(R.id.txt_new_appointment_detail);

        // The title comes straight from the appointment's jobTypeTitle.
        txtViewAppointmentTitle.setText(rssAppointmentData.jobTypeTitle);

        Button btnReschedule = view.findViewById(R.id.btn_reschedule);
        Button btnCancelAppointment = view.findViewById(R.id.btn_cancel_appointment);
        btnAddToCalendar = view.findViewById(R.id.btn_add_to_calendar);
        // The button starts enabled; onResume may disable it later once it finds the event already
        // in the calendar.
        makeButtonEnable();
        btnAddToCalendar.setOnClickListener(this);

        // Initialize Views
        LinearLayout layoutEmployeeNotEnroute = view.findViewById(R.id.layout_not_enroute);
        LinearLayout layoutEmployeeEnroute = view.findViewById(R.id.layout_employee_enroute);
        civEmployeeImage = view.findViewById(R.id.civ_employee_image);
        tvEmployeeName = view.findViewById(R.id.tv_employee_name);
        // Must run after civEmployeeImage and tvEmployeeName are assigned on the two lines above,
        // because it writes into them.
        setEmployeeEnrouteDetails();

        /*
          Show the employee layout only while the employee is en route
         */
        if (rssAppointmentData.taskStatus.equalsIgnoreCase("EnRoute")) {
            // taskStatus is compared case-insensitively, and a null status would throw here. In
            // the en route case the button keeps its layout label, because onClick turns it into a
            // launcher for the location screen.
            layoutEmployeeNotEnroute.setVisibility(View.GONE);
            layoutEmployeeEnroute.setVisibility(View.VISIBLE);
        } else {
            // Only when not en route is the button relabelled as add to calendar.
            btnAddToCalendar.setText(activity.getString(R.string.txt_add_to_calender));
            layoutEmployeeNotEnroute.setVisibility(View.VISIBLE);
            // The note text is read from the app keys under "RSS_RESCHEDULE_TEXT", not from a
            // string resource.
            tvImpNote.setText(HotwireUtil.getAppKeysValue("RSS_RESCHEDULE_TEXT"));
            layoutEmployeeEnroute.setVisibility(View.GONE);
        }

        btnReschedule.setOnClickListener(this);
        btnCancelAppointment.setOnClickListener(this);

        /*
          On ClickListener of option auto add to calender
          OPTION - NOT NOW
         */
        TextView mTxtOptionNotNow = view.findViewById(R.id.mTxtOptionNotNow);
        mTxtOptionNotNow.setOnClickListener(this);

        /*
          OPTION - ENABLE
         */
        TextView mTxtOptionEnable = view.findViewById(R.id.mTxtOptionEnable);
        mTxtOptionEnable.setOnClickListener(this);

        // Main Layout to handle according to the Permission Granted case.
        rlCalendarPermissionView = view.findViewById(R.id.rl_calender_permission_view);
        layoutAppointmentScheduled = view.findViewById(R.id.ll_appointment_scheduled);

        // Setting the Data according to the Fetched Data
        tvAppointmentDate.setText(
                hotwireUtil.scheduledDateAndTime(rssAppointmentData.startDateTime));
        // Both start and due times are formatted into a range; the false flag here differs from
        // the true flag used for the |APPOINTMENTTIMES| replacement below.
        tvAppointmentTime.setText(hotwireUtil.scheduledFromToTime(
                rssAppointmentData.startDateTime, rssAppointmentData.dueDateTime, false));
        // Any exception while building the detail text is printed and swallowed, which leaves the
        // detail view with its layout text.
        try {
            String jobDetailText = rssAppointmentData.jobDetailText;
            if (jobDetailText != null && !jobDetailText.isEmpty()) {

                // When the alternate text is chosen, it replaces the whole template, so |ACTION|
                // is not substituted, but |br| and |APPOINTMENTTIMES| below still are.
                if (isAlternateDetailText(rssAppointmentData)) {
                    jobDetailText = rssAppointmentData.jobDetailTextAlternate;
                } else {
                    jobDetailText = jobDetailText.replace("|ACTION|",
                            methodToShowRSSDetailText(rssAppointmentData));
                }

                // Template markers are swapped for real values. For example, "Visit|br|at
                // |APPOINTMENTTIMES|" becomes "Visit", a newline, then "at " followed by the
                // formatted start-to-due range.
                jobDetailText = jobDetailText.replace("|br|", "\n").
                        replace("|APPOINTMENTTIMES|",
                                hotwireUtil.scheduledFromAndTime
                                        (rssAppointmentData.startDateTime,
                                                rssAppointmentData.dueDateTime, true));

                tvAppointmentDetail.setText(jobDetailText);
            } else {
                // A null or empty template clears the detail view instead of leaving placeholder
                // text.
                tvAppointmentDetail.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // View and TextViews for Reschedule indicates that the Appointment has been cancelled
        scrollViewAppointmentCancelledLayout = view.findViewById(R.id.scroll_view_appointment_rescheduled);
        // The cancelled layout stays hidden until a cancel request succeeds and
        // addViewForAppointmentCancelled shows it.
        scrollViewAppointmentCancelledLayout.setVisibility(View.GONE);
        TextView tvAppointmentCancelledText1 = view.findViewById(R.id.tv_appointment_cancelled_text1);
        TextView tvAppointmentCancelledText2 = view.findViewById(R.id.tv_appointment_cancelled_text2);
        TextView tvAppointmentCancelledText3 = view.findViewById(R.id.tv_appointment_cancelled_text3);
        HotwireButton btnRescheduleAppointment = view.findViewById(R.id.btn_reschedule_appointment);
        btnRescheduleAppointment.setOnClickListener(this);

        // Setting Data according.
        tvAppointmentCancelledText1.setText(String.format(activity.getResources()
                        .getString(R.string.txt_your_home_survey),
                hotwireUtil.formatScheduledDateAndTime(rssAppointmentData.startDateTime, rssAppointmentData.dueDateTime)));
        // The cancelled-state texts are filled up front, so showing that layout later needs only a
        // visibility change.
        tvAppointmentCancelledText2.setText((activity.getString(R.string.txt_in_order_to)));
        tvAppointmentCancelledText3.setText((activity.getString(R.string.txt_upcoming_appointment_description_text)));
    }

    /**
     * Set Employee details when employee has accepted or is enroute for the rss appointment.
     */
    private void setEmployeeEnrouteDetails() {
        // Set Employee Image
        if (null != rssAppointmentData.employeeData && null != rssAppointmentData.employeeData.pictureUrl
                && rssAppointmentData.employeeData.pictureUrl.length() > 0) {
            // Loads the remote picture, with a placeholder shown while it downloads. This branch
            // is used only when employeeData exists and pictureUrl is non-empty.
            Picasso.get().load(rssAppointmentData.employeeData.pictureUrl)
                    .placeholder(R.drawable.ic_account_useraccount)
                    .into(civEmployeeImage);
        } else {
            // With no usable picture URL, a bundled default profile image is loaded instead.
            Picasso.get().load(R.drawable.btn_account_profilepic)
                    .into(civEmployeeImage);
        }

        // Set employee Name
        if (null != rssAppointmentData.employeeData) {
            // With no employeeData, the name view keeps its layout text.
            tvEmployeeName.setText(rssAppointmentData.employeeData.employeeName);
        }
    }

    // To enable button if event is not added.
    private void enableDisableAddEventToCalendar() {
        // Skipped when the button has not been bound, since the check can run from onResume or
        // from the delayed runnable.
        if (btnAddToCalendar != null) {
            try {
                // Disables the button only when a matching event (app key title, start and due
                // times) is already in the calendar and the appointment is not en route. An en
                // route button opens the location screen, so it stays enabled. Exceptions from the
                // lookup leave the button as it was.
                if (MyCalender.isEventInCalendar(activity, (HotwireUtil.getAppKeysValue
                                ("RSS_TITLE")),
                        MyCalender.convertDateTimeInMilliSecond(rssAppointmentData.startDateTime),
                        MyCalender.convertDateTimeInMilliSecond(rssAppointmentData.dueDateTime))
                        && !rssAppointmentData.taskStatus.equalsIgnoreCase("EnRoute")) {
                    makeButtonDisable();
                } else {
                    makeButtonEnable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enabled state uses the schedule button color, so the color and clickability always change
     * together.
     */
    private void makeButtonEnable() {
        btnAddToCalendar.setEnabled(true);
        btnAddToCalendar.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.schedule_appointment_button_color));
    }

    /**
     * Disabled state uses grey, which marks the appointment as already in the calendar.
     */
    private void makeButtonDisable() {
        btnAddToCalendar.setEnabled(false);
        btnAddToCalendar.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.grey));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the application-wide refresh flag on every resume, the same flag onSuccess sets
        // after a cancel.
        HotwireApplication.getInstance().setRefreshApiOnService(true);
        Logger.getInstance().LogD(TAG, "onResume");
        // The calendar is queried only once the stored flag says calendar permission was granted.
        // A second check 3000 ms later picks up calendar changes that land after the first check.
        if (sharedPreference.getAllCameraPermissionGranted()) {
            enableDisableAddEventToCalendar();
            // The runnable is posted to the current thread's looper and is not removed when the
            // fragment pauses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableDisableAddEventToCalendar();
                }
            }, 3000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.getInstance().LogD(TAG, "Request Code : " +
                requestCode + "\n" +
                "Result Code : " + resultCode);

        switch (requestCode) {
            case REQUEST_CODE_OPEN_EMPLOYEE_LOCATION_ACTIVITY:
                // Only RESULT_CLOSE_CALLER closes this screen; any other result leaves the
                // fragment in place.
                if (resultCode == EmployeeLocationActivity.RESULT_CLOSE_CALLER) {
                    // Remove this fragment and close the DashboardInnerActivity
                    hotwireUtil.removeFragment((AppCompatActivity) activity, this);
                    if (activity instanceof DashBoardInnerActivity) {
                        ((DashBoardInnerActivity) activity).finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Click Events
     **/
    @Override
    public void onClick(View v) {
        // btn_reschedule and btn_reschedule_appointment both go straight to rescheduleAppointment
        // without a confirmation dialog.
        switch (v.getId()) {
            case R.id.btn_reschedule:
                rescheduleAppointment();
                break;
            case R.id.btn_cancel_appointment:
                // Open Dialog to Confirm with the user for Cancelling the Appointment.
                Dialog dialog;
                // This fragment is the dialog listener, so OK arrives in onPositiveButtonClick
                // with DIALOG_ID_CANCEL_APPOINTMENT and starts the cancel request.
                dialog =
                        hotwireUtil.createDialogNew(activity, DIALOG_ID_CANCEL_APPOINTMENT,
                                this,
                                activity.getString(R.string.txt_cancel_appointment),
                                activity.getString(R.string.txt_are_you_sure_text),
                                R.string.ok, R.string.cancel, true);
                dialog.show();
                break;
            case R.id.mTxtOptionNotNow:
                // "Not now" hides the permission prompt and brings back the scheduled layout
                // without asking for permission.
                rlCalendarPermissionView.setVisibility(View.GONE);
                layoutAppointmentScheduled.setVisibility(View.VISIBLE);
                break;
            case R.id.mTxtOptionEnable:
                checkForCalendarPermission();
                break;
            case R.id.btn_add_to_calendar:
                // The same button has two roles: for an en route appointment it opens the employee
                // location screen and waits for a result.
                if (rssAppointmentData.taskStatus.equalsIgnoreCase("EnRoute")) {
                    Intent employeeLocation = new Intent(activity,
                            EmployeeLocationActivity.class);
                    employeeLocation.putExtra("RSS_APPOINTMENT_DATA", rssAppointmentData);
                    startActivityForResult(employeeLocation,
                            REQUEST_CODE_OPEN_EMPLOYEE_LOCATION_ACTIVITY);
                } else {
                    // Without the stored permission flag, the permission prompt replaces the
                    // scheduled layout; its Enable option then runs checkForCalendarPermission.
                    if (!sharedPreference.getAllCameraPermissionGranted()) {
                        rlCalendarPermissionView.setVisibility(View.VISIBLE);
                        layoutAppointmentScheduled.setVisibility(View.GONE);
                    } else {
                        addEventIntoCalendar();
                    }
                }

                break;
            case R.id.btn_reschedule_appointment:
                rescheduleAppointment();
                break;
        }
    }

    /**
     * Builds a yes/no dialog tagged DIALOG_ID_RESCHEDULE_APPOINTMENT. Accepting it reaches the
     * debounced rescheduleAppointment call in onPositiveButtonClick.
     */
    private void rescheduleAppointmentConfirmationDialog() {
        Dialog dialog =
                hotwireUtil.createDialogNew(activity, DIALOG_ID_RESCHEDULE_APPOINTMENT, this,
                        activity.getString(R.string.txt_reschedule_appointment),
                        String.format(activity.getString(R.string.txt_are_your_sucre_reschedule_text), HotwireUtil.getAppKeysValue("RSS_TITLE")),
                        R.string.yes, R.string.no, true);

        dialog.show();
    }

    private void checkForCalendarPermission() {
        // Asks for both calendar read and write permissions in one request; onSameThread delivers
        // the callbacks on the calling thread.
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            syncCalendar();
                            // The granted state is stored so later taps and onResume skip the
                            // prompt and go straight to the calendar.
                            sharedPreference.setAllCameraPermissionGranted(true);
                            try {
                                syncCalendar();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            rlCalendarPermissionView.setVisibility(View.GONE);
                            layoutAppointmentScheduled.setVisibility(View.VISIBLE);
                            // After a grant, the prompt is hidden and the event is added right
                            // away, so the user does not have to tap the button again.
                            addEventIntoCalendar();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // A permanent denial sends the user to the settings screen. This check
                            // is separate from the grant branch above.
                            hotwireUtil.openSettings(activity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing a rationale, so the system prompt
                        // appears again.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Dexter errors are reported only as a short toast; the layout is left
                        // unchanged.
                        Toast.makeText(activity,
                                activity.getString(R.string.txt_some_error_occurs), Toast.LENGTH_SHORT)
                                .show();
                    }
                })
                .onSameThread()
                .check();
    }

    private void syncCalendar() {
        try {
            // Calendar sync failures are printed and ignored, so callers never see an exception
            // from here.
            HotwireUtil.syncCalendars(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositiveButtonClick(int id, DialogInterface dialogInterface) {
        // The dialog is dismissed before either action, so it does not stay on screen behind the
        // progress dialog or the next fragment.
        dialogInterface.dismiss();
        if (id == DIALOG_ID_CANCEL_APPOINTMENT) {
            cancelAppointmentToAPI();
        } else if (id == DIALOG_ID_RESCHEDULE_APPOINTMENT) {
            long currentTimeMillis = System.currentTimeMillis();
            // Reschedule runs only when at least CLICK_TIME_INTERVAL has passed since the last
            // accepted click, and the timestamp updates only on acceptance.
            if (currentTimeMillis - mLastClickTime >= CLICK_TIME_INTERVAL) {
                mLastClickTime = currentTimeMillis;
                rescheduleAppointment();
            }
        }
    }

    private void rescheduleAppointment() {
        // Open the reschedule flow starting with the contact info confirmation.
        ConfirmContactInfoFragment confirmContactInfoFragment = new ConfirmContactInfoFragment();
        Bundle data = new Bundle();
        // The same appointment object travels to the next screen with IS_RESCHEDULE_FLOW set, so
        // ConfirmContactInfoFragment can tell a reschedule from a new booking.
        data.putSerializable("RSS_APPOINTMENT_DATA", rssAppointmentData);
        data.putBoolean("IS_RESCHEDULE_FLOW", true);
        // The action is set on the same object that was just put in the bundle.
        rssAppointmentData.setAction("Reschedule");

        confirmContactInfoFragment.setArguments(data);
        // The contact confirmation screen is added on top of this fragment rather than replacing
        // it.
        hotwireUtil.addFragment((AppCompatActivity) activity, confirmContactInfoFragment,
                activity.getString(R.string.txt_new_appointment),
                true, true);
    }

    private void cancelAppointmentToAPI() {
        // The progress dialog shown here is hidden in onSuccess, onError or onNOInternet,
        // whichever the request reports.
        showProgressDialog();
        // The request body is built from the appointment's taskNumber alone.
        JSONObject post_data =
                JsonRequests.cancelAppointmentRequest(rssAppointmentData.taskNumber);

        Logger.getInstance().LogD(TAG, "JSON Request Object Cancel Appointment: " + post_data);

        HotwireNetworkRequest hotwireNetworkRequest =
                new HotwireNetworkRequest(Request.Method.POST, activity,
                        POST_CANCEL_APPOINTMENT, post_data,
                        POST_CANCEL_APPOINTMENT_REQUEST_ID,
                        this,
                        true, HotwireBaseResponse.class, this.getClass().getSimpleName(),
                        sharedPreference, "");

        // The response comes back through this fragment's listener methods, tagged with
        // POST_CANCEL_APPOINTMENT_REQUEST_ID.
        hotwireNetworkRequest.executeToServer();
    }

    /**
     * DialogButton Listener Callback Methods
     **/
    @Override
    public void onNegativeButtonClick(int id, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    /**
     * NETWORK Response Callback Methods
     **/
    @Override
    public void onSuccess(JSONObject response, int requestId) {
        // Responses with any other request id are ignored here.
        if (requestId == POST_CANCEL_APPOINTMENT_REQUEST_ID) {
            HotwireApplication.getInstance().setRefreshApiOnService(true);
            hideProgressDialog();
            Gson gson = new Gson();
            try {
                // The response is parsed as RssAppointmentDataResponse. A missing data field
                // throws inside the try, so the cancelled layout is not shown, although the
                // progress dialog is already hidden.
                RssAppointmentDataResponse appointmentDataResponse = gson.fromJson(response.toString()
                        , RssAppointmentDataResponse.class);
                if (appointmentDataResponse != null) {
                    addViewForAppointmentCancelled(appointmentDataResponse.data.taskData);
                    // The calendar event is deleted only after the cancelled layout is shown, so a
                    // failed deletion does not affect the screen.
                    removeCalendarEvent();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void removeCalendarEvent() {
        try {
            // Looks up the event id by the fixed title "Home Consultation Appointment" and deletes
            // that event; the result is only logged.
            boolean eventDeletedStatus =
                    hotwireUtil.deleteCalendarEvent(activity,
                            hotwireUtil.getEventId(activity, "Home Consultation Appointment"));
            Logger.getInstance().LogD(TAG, "Event Deleted Status : " + eventDeletedStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addViewForAppointmentCancelled(RssAppointmentDataResponse.Data.RssAppointmentData taskData) {
        // Swaps to the cancelled layout and hides both the permission prompt and the scheduled
        // layout; the taskData argument is not read.
        scrollViewAppointmentCancelledLayout.setVisibility(View.VISIBLE);
        rlCalendarPermissionView.setVisibility(View.GONE);
        layoutAppointmentScheduled.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        // Errors only hide the progress dialog; the user stays on the scheduled layout.
        hideProgressDialog();
    }

    @Override
    public void onNOInternet() {
        // With no connection, only the progress dialog is hidden.
        hideProgressDialog();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
    }

    private void addFirebaseEvent() {
        // The analytics payload holds the stored user name and a fixed success flag.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Username", sharedPreference.getUserName());
        hashMap.put("success", "true");
        FabricIOUtils.logCustomEvent(activity, "Services_RSS_Appointment_Viewed",
                hashMap);
    }

    private void addEventIntoCalendar() {
        // When a matching event already exists, the button is only disabled and nothing is added,
        // so repeated taps do not create duplicates.
        if (MyCalender.isEventInCalendar(activity, (HotwireUtil.getAppKeysValue
                        ("RSS_TITLE")),
                MyCalender.convertDateTimeInMilliSecond(rssAppointmentData.startDateTime),
                MyCalender.convertDateTimeInMilliSecond(rssAppointmentData.dueDateTime))) {
            makeButtonDisable();
        } else {
            long eventID = MyCalender.addEvent(activity, (HotwireUtil.getAppKeysValue
                            ("RSS_TITLE")),
                    MyCalender.convertDateTimeInMilliSecond(rssAppointmentData.startDateTime),
                    MyCalender.convertDateTimeInMilliSecond(rssAppointmentData.dueDateTime));
            // An event id above 0 counts as success and shows the confirmation dialog. Otherwise
            // the button stays enabled so the user can try again.
            if (eventID > 0) {
                HotwireUtil.openDialog(activity, getString(R.string.app_name),
                        getString(R.string.event_added_successfully), 0, false, this, R.string.ok, R.string.no);
                makeButtonDisable();
            }
        }

        // The calendar is synced in both branches, including when the event already existed.
        syncCalendar();
    }

}
