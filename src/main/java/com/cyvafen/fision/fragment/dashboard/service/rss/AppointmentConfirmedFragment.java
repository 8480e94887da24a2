/*
 * Shows the confirmation screen for a scheduled appointment, whose time range arrives as a
 * serialized argument, and lets the user copy that appointment into the device calendar. onCreate
 * reads the appointment, initView fills the date and time labels and wires the clicks, and
 * onResume re-checks whether a matching calendar event already exists so the add button can be
 * greyed out. When the stored permission flag is false, adding an event first shows a permission
 * panel. Granting both calendar permissions through Dexter sets that flag and adds the event. Back
 * press clears all fragments and finishes the host activity, while the secondary button only
 * finishes it.
 */
package com.cyvafen.fision.fragment.dashboard.service.rss;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.response_models_v2.ShowAvailableAppointmentsResponse;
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

public class AppointmentConfirmedFragment extends BaseFragment implements View.OnClickListener, DashBoardInnerActivity.OnBackPressListener, DialogButtonListener {
    /*....................................................................................................
                                        OBJECT AND CLASSES VARIABLES
    ......................................................................................................*/
    private ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData rssTaskData;
    /*....................................................................................................
                                        BUTTON AND RELATIVE LAYOUT VARIABLES
    ......................................................................................................*/
    private Button btnAddToCalendar;
    /**
     * Panel asking the user to enable calendar access. Pressing add without the flag shows it. Not
     * now, a granted request, or pressing add with the flag set hides it.
     */
    private RelativeLayout rlCalendarPermissionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the menu callbacks below run; they then clear every item.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (null != bundle) {
            rssTaskData = (ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData) bundle.getSerializable("RSS_TASK_DATA");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_confirmed, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The calendar lookup runs only once the flag is true, and this fragment sets it after
        // both calendar permissions are granted. The delayed runnable repeats the same lookup 3000
        // ms later, so a calendar change that lands after resume still updates the button.
        if (sharedPreference.getAllCameraPermissionGranted()) {
            enableDisableAddEventToCalendar();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableDisableAddEventToCalendar();
                }
            }, 3000);
        }
    }

    /*This method is used to enable or disable the add event to calendar button*/
    private void enableDisableAddEventToCalendar() {
        // Returns without touching anything if the view has not been inflated yet.
        if (btnAddToCalendar == null) {
            return;
        }
        // Exceptions from the lookup or the date conversion are printed, and the button keeps its
        // current state.
        try {
            // An event counts as already added when its title matches the app key "RSS_TITLE" and
            // it has the same start and end in milliseconds; the button is then disabled.
            if (MyCalender.isEventInCalendar(activity, HotwireUtil.getAppKeysValue("RSS_TITLE"),
                    MyCalender.convertDateTimeInMilliSecond(rssTaskData.fromDate), MyCalender.convertDateTimeInMilliSecond(rssTaskData.toDate))) {
                makeButtonDisable();
            } else {
                makeButtonEnable();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*This method is used to make button enable*/
    private void makeButtonEnable() {
        // The background colour changes along with the enabled state, so the user can see whether
        // the button is clickable.
        btnAddToCalendar.setEnabled(true);
        btnAddToCalendar.setBackgroundColor(ContextCompat.getColor(activity, R.color.schedule_appointment_button_color));
    }

    /*This method is used to make button disable*/
    private void makeButtonDisable() {
        // Grey marks that the event is already in the calendar.
        btnAddToCalendar.setEnabled(false);
        btnAddToCalendar.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey));
    }

    /*This method is used to initialize the views & variables*/
    private void initView(View view) {
        Button btnSecond = view.findViewById(R.id.secondary_button);
        PushDownAnim.setPushDownAnimTo(btnSecond);
        btnSecond.setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.txt_home_survey_appointment_scheduled);
        TextView txtNewAppointmentDetail = view.findViewById(R.id.txt_new_appointment_detail);
        TextView tvAppointmentConfirmedDate = view.findViewById(R.id.tv_appointment_confirmed_date);
        TextView tvAppointmentConfirmedTime = view.findViewById(R.id.tv_appointment_confirmed_time);
        tvAppointmentConfirmedDate.setText(hotwireUtil.scheduledDateAndTime(rssTaskData.fromDate));
        tvAppointmentConfirmedTime.setText(hotwireUtil.scheduledFromToTime(rssTaskData.fromDate, rssTaskData.toDate, false));
        btnAddToCalendar = view.findViewById(R.id.btn_add_to_calendar);
        PushDownAnim.setPushDownAnimTo(btnAddToCalendar);
        // Starts enabled; onResume disables it later if a matching event is found.
        makeButtonEnable();
        rlCalendarPermissionView = view.findViewById(R.id.rl_calender_permission_view);
        txtNewAppointmentDetail.setText(R.string.your_appoint_confirmed);
        TextView mTxtOptionEnable = view.findViewById(R.id.mTxtOptionEnable);
        mTxtOptionEnable.setOnClickListener(this);
        TextView txtOptionNotNow = view.findViewById(R.id.mTxtOptionNotNow);
        txtOptionNotNow.setOnClickListener(this);
        btnAddToCalendar.setOnClickListener(this);
        // The up arrow is hidden because back navigation goes through onBackPress, registered just
        // below.
        hideBackButton();
        // The back listener is registered only when the host is DashBoardInnerActivity; other
        // hosts keep their own back handling.
        if (activity != null && activity instanceof DashBoardInnerActivity) {
            ((DashBoardInnerActivity) activity).setOnBackPressListener(this);
        }
    }

    /*This method is used to hide the back button*/
    private void hideBackButton() {
        // Assumes the host is an AppCompatActivity; a missing action bar is simply skipped.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item, including any contributed by the host, so the toolbar shows no
        // actions on this screen.
        menu.clear();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item leads to the same exit as a back press.
        if (item.getItemId() == R.id.menu_item_action_done) {
            navigateToServiceMainTab();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*This method is used to navigate the user to service main tab*/
    private void navigateToServiceMainTab() {
        // All fragments are removed before the host finishes, so nothing from this flow stays on
        // the back stack.
        hotwireUtil.removeAllFragments((AppCompatActivity) activity);
        if (activity != null && activity instanceof DashBoardInnerActivity) {
            ((DashBoardInnerActivity) activity).finish();
        }
    }

    /*This method is used to move the user to overview screen*/
    private void moveToOverViewScreen() {
        // Finishes the host directly, without clearing its fragments first.
        activity.finish();
    }

    /*This method is used to sync the device calendars*/
    private void syncCalendar() {
        // A sync failure is printed and swallowed, so the add flow still carries on.
        try {
            HotwireUtil.syncCalendars(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*This method is used to check for calendar permissions*/
    private void checkForCalendarPermission() {
        // Both write and read access are requested together. onSameThread delivers the callbacks
        // on the calling thread, which lets them touch views directly.
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        /*Check for all permissions are granted or not*/
                        if (report.areAllPermissionsGranted()) {
                            // Setting the flag lets later clicks and onResume skip the panel and
                            // go straight to the calendar.
                            syncCalendar();
                            sharedPreference.setAllCameraPermissionGranted(true);
                            rlCalendarPermissionView.setVisibility(View.GONE);
                            addEventIntoCalendar();
                        }
                        /*Check for permission permanently denied or not*/
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            hotwireUtil.openSettings(activity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing a custom rationale.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // Dexter errors only produce a toast; the panel and the flag are left unchanged.
                Toast.makeText(activity, "Some Error Occurs", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_to_calendar:
                // With the flag false the event is not added yet; the user must first tap Enable
                // on the panel.
                if (!sharedPreference.getAllCameraPermissionGranted()) {
                    rlCalendarPermissionView.setVisibility(View.VISIBLE);
                } else {
                    rlCalendarPermissionView.setVisibility(View.GONE);
                    addEventIntoCalendar();
                }
                break;
            case R.id.mTxtOptionEnable:
                checkForCalendarPermission();
                break;
            case R.id.mTxtOptionNotNow:
                rlCalendarPermissionView.setVisibility(View.GONE);
                break;
            case R.id.secondary_button:
                moveToOverViewScreen();
                break;
        }
    }

    /*This method is used to handle the mobile back press*/
    @Override
    public void onBackPress() {
        navigateToServiceMainTab();
    }

    /*This method is used to add this event into calendar*/
    private void addEventIntoCalendar() {
        // Syncing before the lookup lets an event added earlier be found. The sync after the
        // insert pushes the new event out.
        syncCalendar();
        /*If event is already added into calendar*/
        if (MyCalender.isEventInCalendar(activity, HotwireUtil.getAppKeysValue("RSS_TITLE"),
                MyCalender.convertDateTimeInMilliSecond(rssTaskData.fromDate), MyCalender.convertDateTimeInMilliSecond(rssTaskData.toDate))) {
            makeButtonDisable();
            /*If event is getting added Into calendar successfully*/
        } else if (MyCalender.addEvent(activity, HotwireUtil.getAppKeysValue("RSS_TITLE"),
                MyCalender.convertDateTimeInMilliSecond(rssTaskData.fromDate), MyCalender.convertDateTimeInMilliSecond(rssTaskData.toDate)) > 0) {
            // The dialog is shown only when addEvent returns a value above 0. Otherwise no dialog
            // appears and the button stays enabled, so the user can try again. This fragment is
            // passed as the listener with callerId 0.
            HotwireUtil.openDialog(activity, getString(R.string.app_name), getString(R.string.event_added_successfully),
                    0, false, this, R.string.ok, R.string.no);
            makeButtonDisable();
        }
        syncCalendar();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }
}
