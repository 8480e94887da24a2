/*
 * Shows one service appointment, passed in as WipInfoData through the fragment arguments, and lets
 * the user reschedule it, cancel it, confirm it or add it to the device calendar. onCreate reads
 * the arguments and calls extractData, which builds the display strings and the calendar start and
 * end strings; onViewCreated then fills the views, groups the tasks into a sorted list and sets
 * which buttons show. The flow flag decides what the two buttons do: flow 1001 opens the contact
 * screen or a cancel dialog, and other flows post a reschedule or go back. Server replies return
 * through onSuccess and onError, keyed by request id, and dialog buttons return through callbacks
 * keyed by caller id. Calendar writes go through MyCalender after a Dexter permission check, and a
 * shared-preference flag remembers that permission was granted.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.AppointmentTasksAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.appointment_order_response.ServicePointData;
import com.cyvafen.fision.response_models_v2.appointment_order_response.TaskData;
import com.cyvafen.fision.response_models_v2.appointment_order_response.WipInfoData;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.MyCalender;
import com.cyvafen.fision.util.animation.PushDownAnim;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class AppointmentRescheduleFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, DialogButtonListener {


    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.AppointmentRescheduleFragment";
    /**
     * Dialog caller ids are passed to the HotwireUtil dialogs and compared in
     * onPositiveButtonClick and onNegativeButtonClick, so each open dialog must have its own
     * value.
     */
    private final int DIALOG_CANCEL_APPOINTMENT = 99;
    private final int DIALOG_NO_DATE_APPOINTMENT = 100;
    /**
     * Flow mode read from the arguments; this class branches on 1001 and 1004, and the default 0
     * matches neither case in setUIAsPerFlow.
     */
    private int mAppointmentFlowFlag = 0;
    /**
     * Request ids are handed to HotwireNetworkRequest and come back in onSuccess and onError to
     * pick the branch that handles the reply.
     */
    private final int CONFIRM_APPOINTMENT_REQUEST_ID = 1;
    private final int CANCEL_APPOINTMENT_REQUEST_ID = 2;
    private final int DIALOG_API_FAIL_ERROR = 101;
    private final int GETACCOUNT_INFO_REQUESTID = 333;
    private TextView mTVAppointmentName, mTVDescription, mTVDay, mTVTimeWindow, mTVCal;
    private RecyclerView mRVTask;
    private Button mButtonPrimary;
    private Button mSecondaryButton;
    private LinearLayout mLLTasks, mLLConfirmFlow;
    private View mView;
    /**
     * The event start and end strings have the form "yyyy-MM-dd HH:mm" and are turned into
     * milliseconds for every MyCalender lookup, add and delete, so they must match the strings
     * used when the event was added.
     */
    private String mSelectedDate, mSelectedFromTime, mSelectedFullTime, mAppointmentName, mDisplayDate, mDisplayTime, mEventStartDateTime, mEventEndDateTime;
    private WipInfoData mWipInfoData;
    private RelativeLayout mRLCalendarPermissionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed here, before any view exists, so the derived strings are ready when
        // setViewsData runs in onViewCreated.
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_appointment_reschedule, container, false);

        initViews();

        return mView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initViews has already bound every field this method writes
        // to.
        setViewsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // In flow 1001 the primary button continues to the contact confirmation screen; in
                // every other flow it posts the newly chosen slot straight to the server.
                if (mAppointmentFlowFlag == 1001) {
                    openConfirmContactInfoFragment();
                } else {
                    updateAppointmentTimeOnServer();
                }
                break;

            case R.id.tv_add_to_cal:
                // The flag is set only after Dexter reports that both calendar permissions were
                // granted; until then the in-page permission prompt is shown instead of writing an
                // event.
                if (!sharedPreference.getAllCameraPermissionGranted()) {
                    mRLCalendarPermissionView.setVisibility(View.VISIBLE);
                } else {
                    //Add the appointment to the device calendar
                    addEventIntoCalendar();
                }
                break;

            case R.id.mTxtOptionEnable:
                checkForCalendarPermission();
                break;

            case R.id.mTxtOptionNotNow:
                mRLCalendarPermissionView.setVisibility(View.GONE);
                break;

            case R.id.secondary_button:
                // In flow 1001 the secondary button asks before cancelling; otherwise it leaves
                // this screen through the activity's back handling.
                if (mAppointmentFlowFlag == 1001) {
                    openConfirmationDialog();
                } else {
                    try {
                        activity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


        }
    }

    private void initViews() {
        mLLTasks = mView.findViewById(R.id.ll_tasks);
        mTVDescription = mView.findViewById(R.id.tv_description);
        mButtonPrimary = mView.findViewById(R.id.btn_submit);
        mButtonPrimary.setOnClickListener(this);
        mTVAppointmentName = mView.findViewById(R.id.tv_appointment_name);
        mTVDay = mView.findViewById(R.id.tv_day);
        mTVTimeWindow = mView.findViewById(R.id.tv_time);
        mRVTask = mView.findViewById(R.id.rv_app_task);
        mRLCalendarPermissionView = mView.findViewById(R.id.rl_calender_permission_view);
        mTVCal = mView.findViewById(R.id.tv_add_to_cal);
        mTVCal.setOnClickListener(this);
        mView.findViewById(R.id.mTxtOptionEnable).setOnClickListener(this);
        mView.findViewById(R.id.mTxtOptionNotNow).setOnClickListener(this);
        mSecondaryButton = mView.findViewById(R.id.secondary_button);
        mSecondaryButton.setOnClickListener(this);
        mLLConfirmFlow = mView.findViewById(R.id.ll_msg_layout);
        //Animation
        PushDownAnim.setPushDownAnimTo(mSecondaryButton);
    }

    private void setViewsData() {
        mTVAppointmentName.setText(mAppointmentName);
        mTVDay.setText(mDisplayDate);
        mTVTimeWindow.setText(mDisplayTime);

        mRVTask.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRVTask.setLayoutManager(layoutManager);
        // Collects only tasks whose point value is set and above zero; tasks with null or zero
        // points are never listed.
        List<TaskData> disColorText = new ArrayList<>();
        showProgressDialog();
        for (ServicePointData servicePointData : mWipInfoData.getServicePointData()) {
            for (TaskData taskData : servicePointData.getTaskListData()) {

                if (taskData.getTaskPoints() != null && taskData.getTaskPoints() > 0)
                    disColorText.add(taskData);

            }
        }

        // A LinkedHashSet drops repeated entries as TaskData equality defines them and keeps the
        // first-seen order.
        Set<TaskData> set = new LinkedHashSet<>(disColorText);//remove duplicates
        List<TaskData> Arraylist_taskData = new ArrayList<>(set);
        HashMap<String, String> taskDataHashMap = new HashMap<String, String>();

        // Tasks are grouped by action description into one line each, made as "Action - " followed
        // by every task description and ", ". For example, tasks Modem and Router under action
        // Install give "Install - Modem, Router, ". A null or empty action gets no prefix, and the
        // trailing ", " is kept.
        for (TaskData taskData : Arraylist_taskData) {
            String actionCode = taskData.getTaskActionDesc();

            // True only when this action has no entry yet, so the prefix is written once per
            // action before any description is appended.
            if (!(taskDataHashMap.get(actionCode) != null))
                taskDataHashMap.put(actionCode, ((actionCode != null && !actionCode.isEmpty()) ? actionCode + " - " : ""));

            taskDataHashMap.put(actionCode, taskDataHashMap.get(actionCode) + taskData.getTaskDesc() + ", ");
        }

        ArrayList<String> Uniq_present_list = new ArrayList<>(taskDataHashMap.values());
        // The grouped lines are sorted alphabetically because HashMap values have no set order.
        Collections.sort(Uniq_present_list);

        AppointmentTasksAdapter taskAdapter = new AppointmentTasksAdapter(getActivity(), Uniq_present_list);
        mRVTask.setAdapter(taskAdapter);
        hideProgressDialog();

        // Tests the list before duplicates were removed; it is empty exactly when the
        // de-duplicated list is empty, so the task section hides whenever no task has points.
        if (disColorText.size() > 0)
            mLLTasks.setVisibility(View.VISIBLE);
        else
            mLLTasks.setVisibility(View.GONE);

        // The server text uses markers: |br| becomes a line break, |APPOINTMENTTIMES| becomes the
        // displayed time window and |ACTION| becomes a fixed phrase.
        String jobDetailText = mWipInfoData.getJobDetailText().replace("|br|", "\n").replace("|APPOINTMENTTIMES|", mDisplayTime).replace("|ACTION|", "arrive at your door");
        mTVDescription.setText(jobDetailText);

        // A value of 1 from the WIP data shows the reschedule or cancel button; any other value
        // hides it.
        if (mWipInfoData.getJobRescheduleBtn() == 1)
            mButtonPrimary.setVisibility(View.VISIBLE);
        else
            mButtonPrimary.setVisibility(View.GONE);

        if (mWipInfoData.getJobCancelBtn() == 1)
            mSecondaryButton.setVisibility(View.VISIBLE);
        else
            mSecondaryButton.setVisibility(View.GONE);

        // Called last so that flow 1004 can make both buttons visible whatever the WIP flags set
        // above.
        setUIAsPerFlow();

    }

    private void getBundleData() {
        Bundle tmpBundle = getArguments();
        if (tmpBundle != null) {
            // The flow flag is read before wipRequestData because extractData branches on it.
            if (tmpBundle.containsKey("appointmentFlowFlag")) {
                mAppointmentFlowFlag = tmpBundle.getInt("appointmentFlowFlag");
            }

            // The selected date and both time strings must also be read before extractData, since
            // its non-1001 branch parses mSelectedFullTime.
            if (tmpBundle.containsKey("selectedDate")) {
                mSelectedDate = tmpBundle.getString("selectedDate");
            }
            if (tmpBundle.containsKey("fromTime")) {
                mSelectedFromTime = tmpBundle.getString("fromTime");
            }

            if (tmpBundle.containsKey("fullSelectedTime")) {
                mSelectedFullTime = tmpBundle.getString("fullSelectedTime");
            }

            if (tmpBundle.containsKey("wipRequestData")) {
                mWipInfoData = (WipInfoData) tmpBundle.get("wipRequestData");
                extractData();

            }
        }

    }

    /**
     * Refreshes the access token, then requests the account status; the reply comes back to
     * onSuccess under GETACCOUNT_INFO_REQUESTID.
     */
    private void updateAccountData() {
        showProgressDialog();
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(activity, ACCOUNT_STATUS_URL + sharedPreference.getUserId(), GETACCOUNT_INFO_REQUESTID, this, AccountStatusResponse.class, getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
    }

    private void extractData() {
        String selectedDate = mWipInfoData.getScheduleDate();
        mAppointmentName = mWipInfoData.getJobTypeTitle();
        // Any parse failure, such as a time string without a "-" or "to" separator, is caught here
        // and leaves the derived fields null.
        try {
            if (mAppointmentFlowFlag == 1001) {
                addFirebaseEvent("Account_Appointment_Viewed", mWipInfoData.getOrderTypeDesc());
                setHasOptionsMenu(true);
                // The WIP time window is split on "-". For example, "08:00 AM - 10:00 AM" gives
                // "08:00 AM" and "10:00 AM", and each is trimmed and passed to scheduledDate with
                // the patterns hh:mm aa and HH:mm.
                String fromTime = mWipInfoData.getWfmScheduleTime().split("-")[0];
                fromTime = hotwireUtil.scheduledDate(fromTime.trim(), "hh:mm aa", "HH:mm");
                String toTime = mWipInfoData.getWfmScheduleTime().split("-")[1];
                toTime = hotwireUtil.scheduledDate(toTime.trim(), "hh:mm aa", "HH:mm");

                mEventStartDateTime = selectedDate + " " + fromTime.trim();
                mEventEndDateTime = selectedDate + " " + toTime.trim();
                // Seconds are appended so the old slot reads "yyyy-MM-dd HH:mm:00"; this value is
                // later sent as the previous time in the reschedule request.
                mWipInfoData.setmOldTime(mEventStartDateTime + ":00");
                mDisplayDate = hotwireUtil.scheduledDate(mWipInfoData.getScheduleDate(), "yyyy-MM-dd", "EEE MMM dd, yyyy");
                // Only the separator changes, so "08:00 AM - 10:00 AM" becomes "08:00 AM to 10:00
                // AM".
                mDisplayTime = mWipInfoData.getWfmScheduleTime().replace("-", "to");
            } else {
                setHasOptionsMenu(false);
                // In other flows the chosen slot is a string already joined with "to", such as
                // "08:00 AM to 10:00 AM", which is split the same way.
                String fromTime = mSelectedFullTime.split("to")[0];
                fromTime = hotwireUtil.scheduledDate(fromTime.trim(), "hh:mm aa", "HH:mm");
                String toTime = mSelectedFullTime.split("to")[1];
                toTime = hotwireUtil.scheduledDate(toTime.trim(), "hh:mm aa", "HH:mm");

                mEventStartDateTime = selectedDate + " " + fromTime.trim();
                mEventEndDateTime = selectedDate + " " + toTime.trim();
                mDisplayDate = hotwireUtil.scheduledDate(mSelectedDate, "yyyy-MM-dd", "EEE MMM dd, yyyy");
                mDisplayTime = mSelectedFullTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The reply without a request id only hides the progress dialog.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        switch (requestId) {
            case CONFIRM_APPOINTMENT_REQUEST_ID:
                addFirebaseEvent("Account_Appointment_Rescheduled", mWipInfoData.getOrderTypeDesc());
                openAppointmentConfirmedFragment(true);
                break;

            // On cancel, the matching calendar event is deleted by name and time range, the
            // account status is refreshed, and the confirmation screen is opened in cancelled
            // mode.
            case CANCEL_APPOINTMENT_REQUEST_ID:
                MyCalender.deleteEvent(activity, mAppointmentName, MyCalender.convertDateTimeInMilliSecond(mEventStartDateTime), MyCalender.convertDateTimeInMilliSecond(mEventEndDateTime));
                addFirebaseEvent("Account_Appointment_Canceled", mWipInfoData.getOrderTypeDesc());
                updateAccountData();
                openAppointmentConfirmedFragment(false);
                break;

            // Stores the refreshed customer status and description in shared preferences; a
            // missing data block leaves them as they were.
            case GETACCOUNT_INFO_REQUESTID: {
                AccountStatusResponse tmpAccountStatusResponse = (AccountStatusResponse) jsonObject;
                AccountStatusResponse.Data tmpData = tmpAccountStatusResponse.getData();
                if (tmpData != null) {
                    sharedPreference.setStatusCode(tmpData.getCustomerData().getStatus());
                    sharedPreference.setStatusDescription(tmpData.getCustomerData().getStatusDesc());

                }
            }
            default:
                break;
        }

        // Runs for every request id, after the case-specific work above.
        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        Logger.getInstance().LogD(IDENTIFIER, "JSON Response Object : " + errorResponse.toString());
        hideProgressDialog();
        switch (requestId) {
            case CONFIRM_APPOINTMENT_REQUEST_ID:
            case CANCEL_APPOINTMENT_REQUEST_ID:

                // The server key for an unavailable slot gets its own dialog; every other error
                // shows the generic message with the customer care number filled into the string.
                if (errorResponse.getMessageKey().equalsIgnoreCase("requested_time_slot_not_available")) {
                    HotwireUtil.openDialog(activity, getString(R.string.app_name), getString(R.string.no_date_time), DIALOG_NO_DATE_APPOINTMENT, false, this, R.string.ok, R.string.no);
                } else {
                    String tmpString = String.format(activity.getString(R.string.unable_to_process_msg), hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));
                    HotwireUtil.openDialog(activity, activity.getString(R.string.unable_to_process), tmpString, DIALOG_API_FAIL_ERROR, true, this, R.string.ok, R.string.call);
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int caller_id) {
        // Only the cancel-confirmation dialog acts on its positive button; the other dialogs here,
        // including the calendar one opened with caller id 0, do nothing further.
        if (caller_id == DIALOG_CANCEL_APPOINTMENT) {
            cancelAppointmentOnServer();
        }
    }

    @Override
    public void onNegativeButtonClick(int caller_id) {
        switch (caller_id) {
            // The negative button of both error dialogs opens the phone dialer.
            case DIALOG_NO_DATE_APPOINTMENT:
            case DIALOG_API_FAIL_ERROR:
                hotwireUtil.openDialer(activity);
                break;
        }

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu; extractData turns the options menu on only in flow
        // 1001.
        menu.clear();

    }

    private void openConfirmationDialog() {
        // The cancel message comes from the WIP data, with |br| markers turned into line breaks.
        hotwireUtil.createDialog(activity, DIALOG_CANCEL_APPOINTMENT, this, activity.getString(R.string.cancel_appointment_dialog_header), mWipInfoData.getJobCancelText().replace("|br|", "\n"), R.string.yes, R.string.no, true).show();
    }

    private void setUIAsPerFlow() {

        switch (mAppointmentFlowFlag) {
            case 1001:
                mLLConfirmFlow.setVisibility(View.GONE);
                mButtonPrimary.setText(getResources().getString(R.string.txt_reschedule));
                mSecondaryButton.setText(getResources().getString(R.string.cancel_appointment));
                mTVCal.setVisibility(View.VISIBLE);
                break;

            // Flow 1004 shows the confirm message block, hides the calendar link without giving up
            // its space, and forces both buttons visible.
            case 1004:

                mLLConfirmFlow.setVisibility(View.VISIBLE);
                mTVCal.setVisibility(View.INVISIBLE);
                mButtonPrimary.setText(getResources().getString(R.string.txt_confirm_appointment));
                mSecondaryButton.setText(getResources().getString(R.string.change_appointment));
                mButtonPrimary.setVisibility(View.VISIBLE);
                mSecondaryButton.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * A confirmed reschedule passes flag 1005 and the newly chosen date and window; a cancellation
     * passes 1006 and the WIP schedule date with the window shown on this screen.
     */
    private void openAppointmentConfirmedFragment(boolean isConfirmedAppointment) {
        Bundle tmpBundle = new Bundle();

        TroubleCallAppointmentConfirmedFragment tmpTroubleCallAppointFragment = new TroubleCallAppointmentConfirmedFragment();
        tmpBundle.putString("fragment_to_open", TroubleCallAppointmentConfirmedFragment.IDENTIFIER);
        tmpBundle.putInt("appointmentFlowFlag", isConfirmedAppointment ? 1005 : 1006);
        tmpBundle.putString("toolBarTitle", activity.getString(R.string.txt_new_appointment));
        tmpBundle.putString("selectedDate", isConfirmedAppointment ? mSelectedDate : mWipInfoData.getScheduleDate());
        tmpBundle.putString("fullSelectedTime", isConfirmedAppointment ? mSelectedFullTime : mDisplayTime);
        tmpBundle.putString("eventName", mAppointmentName);

        tmpTroubleCallAppointFragment.setArguments(tmpBundle);
        fragmentChangeListener.onFragmentChange(tmpTroubleCallAppointFragment, true, activity.getString(R.string.txt_new_appointment));
    }

    private void openConfirmContactInfoFragment() {
        Bundle tmpBundle = new Bundle();

        ConfirmContactInfoFragment fragment = new ConfirmContactInfoFragment();
        String header = activity.getString(R.string.txt_new_appointment);
        // The toolbar title changes when the WIP data reports it is already scheduled (value 1).
        if (mWipInfoData.isScheduled() == 1) {
            header = activity.getString(R.string.txt_appointment);
        }
        tmpBundle.putString("fragment_to_open", ConfirmContactInfoFragment.IDENTIFIER);
        tmpBundle.putInt("appointmentFlowFlag", 1002);
        tmpBundle.putString("toolBarTitle", header);
        // The WIP data is passed on, including the old time set by extractData in flow 1001.
        tmpBundle.putSerializable("wipRequestData", mWipInfoData);

        fragment.setArguments(tmpBundle);
        fragmentChangeListener.onFragmentChange(fragment, true, header);
    }

    private void updateAppointmentTimeOnServer() {
        // Sends the chosen date and start time together with the stored old time; getmOldTime is
        // set here only in flow 1001, so in other flows it holds whatever the passed WipInfoData
        // carried.
        JSONObject tmpRequestJsonObject = JsonRequests.rescheduleOffer(mWipInfoData.getEbsCustomerId(), mWipInfoData.getOfferNumber(), mSelectedDate, mSelectedFromTime, mWipInfoData.getmOldTime(), mWipInfoData.getAction());
        Logger.getInstance().LogD(IDENTIFIER, "JSON Request Object : " + tmpRequestJsonObject.toString());
        showProgressDialog();
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, RESCHEDULE_OFFER, tmpRequestJsonObject, CONFIRM_APPOINTMENT_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
    }

    private void cancelAppointmentOnServer() {
        // Posts the cancellation with a fixed reason code; the reply returns under
        // CANCEL_APPOINTMENT_REQUEST_ID.
        JSONObject tmpRequestJsonObject = JsonRequests.cancelOffer(mWipInfoData.getEbsCustomerId(), mWipInfoData.getOfferNumber(), "CUSTR");
        Logger.getInstance().LogD(IDENTIFIER, "JSON Request Object : " + tmpRequestJsonObject.toString());
        showProgressDialog();
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, CANCEL_OFFER, tmpRequestJsonObject, CANCEL_APPOINTMENT_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
    }

    private void checkForCalendarPermission() {
        // Asks for calendar read and write together; onSameThread delivers the Dexter callbacks on
        // the thread that called check.
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // When both are granted, the calendars are synced, the grant is saved, the
                        // prompt is hidden and the event is added at once, so one tap both enables
                        // and adds.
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
                        // Opens the app settings only in flow 1001 and only when a permission was
                        // permanently denied, because the system dialog can no longer be shown in
                        // that case.
                        if (report.isAnyPermissionPermanentlyDenied() && mAppointmentFlowFlag == 1001) {
                            hotwireUtil.openSettings(activity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system request without showing any rationale
                        // screen.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(activity, getResources().getString(R.string.some_error), Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    private void enableDisableCalendarTextView() {
        // Checks the calendar only when the link is on screen, so flow 1004, where it is
        // invisible, makes no calendar query.
        if (mTVCal != null && mTVCal.getVisibility() == View.VISIBLE) {
            try {
                // getting milliseconds from the selected date and time.

                if (MyCalender.isEventInCalendar(activity, mAppointmentName, MyCalender.convertDateTimeInMilliSecond(mEventStartDateTime), MyCalender.convertDateTimeInMilliSecond(mEventEndDateTime))) {
                    makeDisableTextViewAddToCalendar();
                } else {
                    makeEnableTextViewAddToCalendar();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Greys out and disables the link once the event is known to be in the calendar, which stops a
     * second copy from being added.
     */
    private void makeDisableTextViewAddToCalendar() {
        mTVCal.setEnabled(false);
        mTVCal.setTextColor(getResources().getColor(R.color.grey, requireActivity().getTheme()));
        mTVCal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_today_24_grey, 0);
    }

    private void makeEnableTextViewAddToCalendar() {
        mTVCal.setTextColor(getResources().getColor(R.color.colorAccent));
        mTVCal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blue_calender_icon, 0);

        mTVCal.setEnabled(true);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (sharedPreference.getAllCameraPermissionGranted()) {

            // The Handler is created on the main thread, so the calendar check runs there 3000 ms
            // after resume, and only once permission has been recorded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    enableDisableCalendarTextView();
                }
            }, 3000L);
        }

    }

    private void addFirebaseEvent(final String event, String orderTypeDesc) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Username", sharedPreference.getUserName());
        // A null order type is sent as an empty string so the event parameters never hold null.
        params.put("orderTypeDesc", (orderTypeDesc == null) ? "" : orderTypeDesc);
        params.put("success", "true");
        FabricIOUtils.logCustomEvent(activity, event, params);
    }

    private void addEventIntoCalendar() {


        // If an event with the same name and time range already exists, the link is disabled and
        // nothing is written.
        if (MyCalender.isEventInCalendar(activity, mAppointmentName, MyCalender.convertDateTimeInMilliSecond(mEventStartDateTime), MyCalender.convertDateTimeInMilliSecond(mEventEndDateTime))) {
            makeDisableTextViewAddToCalendar();
        } else {
            long eventId = MyCalender.addEvent(activity, mAppointmentName, MyCalender.convertDateTimeInMilliSecond(mEventStartDateTime), MyCalender.convertDateTimeInMilliSecond(mEventEndDateTime));
            // A positive id means the insert worked; the confirmation dialog uses caller id 0,
            // which no button callback here handles. A failed insert shows nothing and leaves the
            // link enabled.
            if (eventId > 0L) {

                HotwireUtil.openDialog(activity, getString(R.string.app_name), getString(R.string.event_added_successfully), 0, false, this, R.string.ok, R.string.no);
                makeDisableTextViewAddToCalendar();
            }
        }

        // Calendars are synced after every attempt, whether an event was added or found, and any
        // exception from the sync is only printed.
        try {
            HotwireUtil.syncCalendars(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
