/*
 * Shows the outcome screen for a trouble-call appointment that was either booked or cancelled, and
 * for a booked one lets the user add the slot to the device calendar. onCreate parses the fragment
 * arguments into display text and start/end date-time strings, onCreateView binds the views, and
 * onViewCreated fills them, so the arguments are always parsed before any text is set. The primary
 * button adds the event straight away when the stored permission flag is set; otherwise it shows
 * an overlay whose Enable option requests calendar permissions through Dexter. onResume re-checks
 * after a delay whether the event already exists and disables the button if it does.
 */
package com.cyvafen.fision.fragment.dashboard.trouble_call_appointment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.TroubleCallAppointmentActivity;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.MyCalender;
import com.cyvafen.fision.util.animation.PushDownAnim;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.Objects;

public class TroubleCallAppointmentConfirmedFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener {


    public static final String IDENTIFIER = TroubleCallAppointmentConfirmedFragment.class.getName();
    /**
     * Chosen from the arguments; it decides the header and body texts and whether the primary
     * calendar button exists at all.
     */
    private boolean isConfirmed = false;
    private Button mButtonPrimary, mButtonSecondary;
    private View mView;
    private TextView mTVHeader, mTVBody, mTVDay, mTVTime;
    private String mDisplayDate;
    private String mDisplayTime;
    private String mAppointmentName;
    /**
     * Both start as the raw "yyyy-MM-dd" day string. For a confirmed appointment a 24-hour "
     * HH:mm" time is appended, and the result is converted to milliseconds by MyCalender.
     */
    private String mEventStartDateTime;
    private String mEventEndDateTime;
    private RelativeLayout mRLCalendarPermissionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);//allowing this fragment to add items to the action bar

        // The up arrow is hidden only when the host is TroubleCallAppointmentActivity; other hosts
        // keep their action bar unchanged.
        if (getActivity() instanceof TroubleCallAppointmentActivity) {
            ((TroubleCallAppointmentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_trouble_call_appointment_confirmed, container, false);
        initViews();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewsData();
    }

    private void getBundleData() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("appointmentFlowFlag")) {
            int apptParam = arguments.getInt("appointmentFlowFlag");
            // Only a flag value of 1005 selects the confirmed view; any other value shows the
            // cancelled view.
            isConfirmed = (apptParam == 1005);

            if (arguments.containsKey("selectedDate")) {
                mDisplayDate = hotwireUtil.scheduledDate(arguments.getString("selectedDate"), "yyyy-MM-dd", "EEE MMM dd, yyyy");
                mEventStartDateTime = arguments.getString("selectedDate");
                mEventEndDateTime = arguments.getString("selectedDate");
            }
            if (arguments.containsKey("fullSelectedTime")) {
                mDisplayTime = arguments.getString("fullSelectedTime");
            }
            if (arguments.containsKey("eventName")) {
                mAppointmentName = arguments.getString("eventName");
            }
            try {
                if (isConfirmed) {
                    // fullSelectedTime is expected as "<start> to <end>" in "hh:mm aa" form. Each
                    // half is trimmed and reformatted to "HH:mm", so "09:00 AM to 02:30 PM" gives
                    // "<day> 09:00" and "<day> 14:30".
                    String date1 = mDisplayTime.split("to")[0];
                    String time1 = hotwireUtil.scheduledDate(date1.trim(), "hh:mm aa", "HH:mm");

                    String date2 = mDisplayTime.split("to")[1];
                    String time2 = hotwireUtil.scheduledDate(date2.trim(), "hh:mm aa", "HH:mm");

                    mEventStartDateTime = mEventStartDateTime + " " + time1.trim();
                    mEventEndDateTime = mEventEndDateTime + " " + time2.trim();
                }
            } catch (Exception e) {
                // A missing "to" or a null time string ends up here, and both event strings keep
                // their date-only form.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear(); //hiding this fragment's menu items
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The calendar is written only once the shared-preference flag says permission was
                // granted; otherwise the permission overlay is shown.
                if (sharedPreference.getAllCameraPermissionGranted())
                    addEventIntoCalendar();
                else mRLCalendarPermissionView.setVisibility(View.VISIBLE);
                break;

            case R.id.secondary_button:
                // Done sets the change-account status flag before finishing the host activity.
                sharedPreference.setChangeAccountStatus(true);
                activity.finish();
                break;

            case R.id.mTxtOptionEnable:
                checkForCalendarPermission();
                break;

            case R.id.mTxtOptionNotNow:
                mRLCalendarPermissionView.setVisibility(View.GONE);
                break;
            default:
        }
    }

    private void initViews() {
        mRLCalendarPermissionView = mView.findViewById(R.id.rl_calender_permission_view);
        TextView mTxtOptionNotNow = mView.findViewById(R.id.mTxtOptionNotNow);
        mTxtOptionNotNow.setOnClickListener(this);

        TextView mTxtOptionEnable = mView.findViewById(R.id.mTxtOptionEnable);
        mTxtOptionEnable.setOnClickListener(this);

        mButtonPrimary = mView.findViewById(R.id.btn_submit);
        mButtonPrimary.setOnClickListener(this);

        mButtonSecondary = mView.findViewById(R.id.secondary_button);
        PushDownAnim.setPushDownAnimTo(mButtonSecondary);
        mButtonSecondary.setOnClickListener(this);
        // The message container is forced visible whatever its layout default is.
        mView.findViewById(R.id.ll_msg_layout).setVisibility(View.VISIBLE);
        mTVHeader = mView.findViewById(R.id.tv_header);
        mTVBody = mView.findViewById(R.id.tv_body);
        mTVDay = mView.findViewById(R.id.tv_day);
        mTVTime = mView.findViewById(R.id.tv_time);

    }

    /**
     * In the cancelled case the primary button is GONE, which also stops the delayed check in
     * enableDisableCalendarButton, because that check requires the button to be visible.
     */
    private void setViewsData() {
        if (isConfirmed) {
            mTVHeader.setText(getResources().getString(R.string.txt_appointment_scheduled));
            mTVBody.setText(getResources().getString(R.string.thanks_for_appointment));
            mButtonPrimary.setVisibility(View.VISIBLE);
            mButtonPrimary.setText(getResources().getString(R.string.add_to_calende));
        } else {
            mButtonPrimary.setVisibility(View.GONE);
            mTVHeader.setText(getResources().getString(R.string.appointment_cancelled));
            mTVBody.setText(getResources().getString(R.string.thanks_for_cancellation));
        }
        mButtonSecondary.setText(getResources().getString(R.string.done_button_txt));
        mTVDay.setText(mDisplayDate);
        mTVTime.setText(mDisplayTime);
    }

    private void checkForCalendarPermission() {
        // Both calendar permissions are requested together. On a full grant the calendars are
        // synced, the flag is stored, the overlay is hidden and the event is added. A permanent
        // denial opens the app settings, and a rationale request simply continues without any
        // custom UI.
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            try {
                                HotwireUtil.syncCalendars(getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sharedPreference.setAllCameraPermissionGranted(true);
                            mRLCalendarPermissionView.setVisibility(View.GONE);
                            addEventIntoCalendar();
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // open Settings activity
                            hotwireUtil.openSettings(activity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(activity, getResources().getString(R.string.some_error), Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Both dialog callbacks are empty, so the confirmation dialog shown after adding an event is
     * informational only.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after permission was recorded, and waits 3000 ms before checking the calendar.
        // The Handler is created on the main thread, so the check runs on it.
        if (sharedPreference.getAllCameraPermissionGranted())
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableDisableCalendarButton();
                }
            }, 3000);
    }

    private void enableDisableCalendarButton() {
        if (mButtonPrimary != null && mButtonPrimary.getVisibility() == View.VISIBLE) {
            try {
                // The button stays enabled only when no event with this name and these start/end
                // milliseconds is found. Any exception, such as a null context, leaves the button
                // state unchanged.
                mButtonPrimary.setEnabled(!MyCalender.isEventInCalendar(Objects.requireNonNull(getContext()), mAppointmentName, MyCalender.convertDateTimeInMilliSecond(mEventStartDateTime), MyCalender.convertDateTimeInMilliSecond(mEventEndDateTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addEventIntoCalendar() {
        // Looks the event up by name and time range first, so a second tap does not create a
        // duplicate entry.
        boolean eventFound = MyCalender.isEventInCalendar(activity, mAppointmentName, MyCalender.convertDateTimeInMilliSecond(mEventStartDateTime), MyCalender.convertDateTimeInMilliSecond(mEventEndDateTime));
        if (eventFound) {
            mButtonPrimary.setEnabled(false);
        } else {
            long result = MyCalender.addEvent(activity, mAppointmentName, MyCalender.convertDateTimeInMilliSecond(mEventStartDateTime), MyCalender.convertDateTimeInMilliSecond(mEventEndDateTime));
            // A positive row id from addEvent means the insert succeeded, and only then is the
            // success dialog shown.
            if (result > 0) {
                HotwireUtil.openDialog(activity, getString(R.string.app_name), getString(R.string.event_added_successfully), 0, false, this, R.string.ok, R.string.no);
                mButtonPrimary.setEnabled(false);
            }
            try {
                HotwireUtil.syncCalendars(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every path, so the button is disabled after any attempt, whether or not the
        // insert succeeded.
        mButtonPrimary.setEnabled(false);
        try {
            HotwireUtil.syncCalendars(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
