/*
 * Shows a paged list of open service appointment dates and times for one work order and lets the
 * user pick one or call customer care. onCreate reads the order from the arguments and resolves
 * the phone number, onCreateView builds the list and empty-state views, and onViewCreated asks the
 * server for slots starting tomorrow. Each successful reply drops the slot the order already
 * holds, appends its dates to the shared date list and refreshes the adapter. The adapter's
 * loadMore callback then requests the next page from the day after the last date received, until
 * an error or an empty page stops it. Picking a time hands the order and the choice to
 * AppointmentRescheduleFragment.
 */
package com.cyvafen.fision.fragment.dashboard.trouble_call_appointment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.ServiceDateAdapter;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.TimeListItemClickListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.appointment_order_response.WipInfoData;
import com.cyvafen.fision.response_models_v2.service_time_response.AvailableServiceTimeResponse;
import com.cyvafen.fision.response_models_v2.service_time_response.Data;
import com.cyvafen.fision.response_models_v2.service_time_response.DateObject;
import com.cyvafen.fision.response_models_v2.service_time_response.TimeObject;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class AppointmentTimeSlotFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, ServiceDateAdapter.OnLoadMoreListener,
        TimeListItemClickListener, DialogButtonClickListener {

    /**
     * Used in this class as the tag for every log call.
     */
    public static final String IDENTIFIER = AppointmentTimeSlotFragment.class.getName();
    private View mView;
    /**
     * Every date received so far, across all pages; the adapter is refreshed with it after each
     * reply, and its size decides whether the empty-state panel shows.
     */
    private List<DateObject> mDateList;
    private ServiceDateAdapter mServiceDateAdapter;
    /**
     * Passed with each availability request and checked in onSuccess, so replies with other ids
     * skip the list logic.
     */
    private static final int GET_AVAILABLE_SERVICE_TIME_REQUEST_ID = 1;
    /**
     * Set only in onError; once true, loadMore sends no more requests and the adapter is told the
     * list has ended.
     */
    private boolean mIsLast = false;
    /**
     * Order taken from the arguments under wipRequestData; its customer id and offer number build
     * each request, and its scheduled date and time pick the slot to hide.
     */
    private WipInfoData mWipInfoData;
    /**
     * Holds only the most recent page of the reply; loadMore reads its last date to start the next
     * page.
     */
    private Data mData;
    private ScrollView mSVNoAppointmentTimeAvailable;
    /**
     * Shown on the empty-state button and in the call dialog; onCreate uses the stored survey
     * scheduling number when it is non-empty, otherwise the util's customer care number, both in
     * brace format.
     */
    private String mCSNumber;
    private FrameLayout mFLList;
    /**
     * Identifies the call dialog so onPositiveButtonClick acts only on its own confirmation.
     */
    private final int DIALOG_ID_CALL_CUSTOMER_CARE = 662;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        // Get customer care from preference.
        mCSNumber = sharedPreference.getSurveySchedulingNumber().length() == 0 ? hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE") : hotwireUtil.formatCustomerCareNumber(sharedPreference.getSurveySchedulingNumber(), "FORMAT_TYPE_BRACE");


        // Must run in onCreate, before onCreateView, because the first request in onViewCreated
        // dereferences mWipInfoData.
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_appointment_time_slot, container, false);

        // Needs mCSNumber from onCreate, and creates mDateList and the adapter that the network
        // callbacks later update.
        initViews();

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds 24*60*60*1000 = 86,400,000 ms to now, so the first page starts at tomorrow's date
        // in the device time zone, in the same yyyy-MM-dd pattern that addOneDay parses.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format (new Date(new Date().getTime() + (24 * 60 * 60 * 1000))) ;
        getAvailableServiceTimeFromServer(currentDate);
    }

    @Override
    public void onClick(View v) {
        // Only the empty-state call button is handled; the dialog is shown only when the device
        // can place calls, and the dialer opens from onPositiveButtonClick.
        switch (v.getId()) {
            case R.id.btn_no_appointment_contact_number: {
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialogNew(
                            activity, DIALOG_ID_CALL_CUSTOMER_CARE,
                            this,
                            getString(R.string.open_dialer),
                            getString(R.string.call_to_number_title) + " " + mCSNumber,
                            R.string.yes,
                            R.string.cancel,
                            true).show();
                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse) {
        hideProgressDialog();
        // Logs only; the list is filled by the two-argument overload.
        Logger.getInstance().LogD(IDENTIFIER, "JSON Request Object : " + hotwireBaseResponse.toString());
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestIdentifier) {

        // Never changes, so the empty-state panel shows exactly when the date list is null or
        // empty.
        boolean noSlot = true;
        if (requestIdentifier == GET_AVAILABLE_SERVICE_TIME_REQUEST_ID) {

            try {
                AvailableServiceTimeResponse availableServiceTimeResponse = (AvailableServiceTimeResponse) jsonObject;
                mData = availableServiceTimeResponse.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mData != null && mData.getWipInfoTimeSlotsData() != null && mData.getWipInfoTimeSlotsData().getAvailableDateTime() != null) {
                // Filtering needs the order's scheduled date; without it every returned slot is
                // listed.
                if (mWipInfoData != null && mWipInfoData.getScheduleDate() != null) {

                    // Drop the slot that is already booked for this order
                    for (int i = 0; i < mData.getWipInfoTimeSlotsData().getAvailableDateTime().size(); i++) {
                        for (int j = 0; j < mData.getWipInfoTimeSlotsData().getAvailableDateTime().get(i).getTimes().size(); j++) {
                            // Formats the slot the same way as the order's WFM time, with each
                            // hyphen replaced by "to", so the two strings can be compared ignoring
                            // case.
                            String fullTime = HotwireUtil.getInstance().scheduledFromToTime(
                                    mData.getWipInfoTimeSlotsData().getAvailableDateTime().get(i).getTimes().get(j).getFromTime(),
                                    mData.getWipInfoTimeSlotsData().getAvailableDateTime().get(i).getTimes().get(j).getToTime(),
                                    false, "HH:mm").replace("-", "to");

                            if (mWipInfoData.getScheduleDate().equalsIgnoreCase(mData.getWipInfoTimeSlotsData().getAvailableDateTime().get(i).getDate()) &&
                                    fullTime.equalsIgnoreCase(mWipInfoData.getWfmScheduleTime().replace("-", "to"))) {
                                // Removes the time in place from the reply's list, before its
                                // dates are appended below.
                                mData.getWipInfoTimeSlotsData().getAvailableDateTime().get(i).getTimes().remove(j);
                            }
                        }
                    }
                }

                // Appends rather than replaces, so pages accumulate in the order their replies
                // arrive.
                mDateList.addAll(mData.getWipInfoTimeSlotsData().getAvailableDateTime());
                // mIsLast is still false here unless an earlier error set it.
                mServiceDateAdapter.updateAdapter(mDateList, mIsLast);
            }

            showHideNOAppointmentTimeSlotAvailable((mDateList != null && mDateList.size() != 0) ? false : noSlot);
        }
        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestIdentifier) {
        hideProgressDialog();
        // Any error ends paging: loadMore stops sending requests and the adapter is told no more
        // pages follow, while dates already shown stay.
        mIsLast = true;
        mServiceDateAdapter.updateAdapter(mDateList, true);

        // The empty-state panel appears only if no page with dates was ever received.
        showHideNOAppointmentTimeSlotAvailable((mDateList == null || mDateList.size() == 0));
        Logger.getInstance().LogD(IDENTIFIER, "JSON Request Object : " + requestIdentifier);

    }

    @Override
    public void onNOInternet() {
        // Only the progress dialog is dismissed; the views keep their current state.
        hideProgressDialog();
    }

    private void initViews() {
        mFLList = mView.findViewById(R.id.fl__time_slot_list);
        mSVNoAppointmentTimeAvailable = mView.findViewById(R.id.layout_no_appointment_date_available);
        TextView mTVNoAppTimeDescription = mView.findViewById(R.id.txt_no_appointment_time_description);
        mTVNoAppTimeDescription.setText(R.string.currently_there_are_no_appointment_times_available);
        RecyclerView recyclerView = mView.findViewById(R.id.rv_time_slot);
        HotwireButton hotwireBtnMessageText = mView.findViewById(R.id.btn_no_appointment_contact_number);
        // Fills the call_to_number format string with the customer care number.
        String contactText = String.format(activity.getResources().getString(R.string.call_to_number), mCSNumber);
        hotwireBtnMessageText.setText(contactText);
        hotwireBtnMessageText.setOnClickListener(this);
        createServiceDateAdapter(recyclerView);
    }

    /**
     * Creates the shared date list and hands this fragment to the adapter, which acts as both its
     * load-more and its time-click listener.
     */
    private void createServiceDateAdapter(RecyclerView rvDatesAvailableList) {
        rvDatesAvailableList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvDatesAvailableList.setLayoutManager(layoutManager);
        mDateList = new ArrayList<>();
        mServiceDateAdapter = new ServiceDateAdapter(getActivity(), mDateList, this, false, this);
        rvDatesAvailableList.setNestedScrollingEnabled(false);
        rvDatesAvailableList.setAdapter(mServiceDateAdapter);
    }

    private void getAvailableServiceTimeFromServer(String startDate) {
        // Builds the request from the order's customer id and offer number plus the start date;
        // this fails if the arguments carried no wipRequestData.
        JSONObject showAvailabilityRequest = JsonRequests.showAvailableServiceTimeRequest(mWipInfoData.getEbsCustomerId(), mWipInfoData.getOfferNumber(), 30, startDate);
        Logger.getInstance().LogD(IDENTIFIER, "JSON Request Object : " + showAvailabilityRequest.toString());
        // Closed again by onSuccess, onError or onNOInternet.
        showProgressDialog();
        HotwireNetworkRequest getTipsRequest = new HotwireNetworkRequest(
                Request.Method.POST,
                activity,
                POST_SHOW_AVAILABLE_SERVICE_TIME,
                showAvailabilityRequest,
                GET_AVAILABLE_SERVICE_TIME_REQUEST_ID,
                this, true,
                AvailableServiceTimeResponse.class, getClass().getSimpleName(), sharedPreference);
        getTipsRequest.executeToServer();
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without the key, mWipInfoData stays null.
        if (bundle != null && bundle.containsKey("wipRequestData")) {
            mWipInfoData = (WipInfoData) bundle.get("wipRequestData");
        }
    }


    @Override
    public void loadMore() {
        // Requests only while paging is not finished and the latest page had at least one date, so
        // an empty page also ends paging.
        if (!mIsLast && mData != null && mData.getWipInfoTimeSlotsData() != null && mData.getWipInfoTimeSlotsData().getAvailableDateTime() != null && mData.getWipInfoTimeSlotsData().getAvailableDateTime().size() > 0) {
            // The next page starts the day after the last date of the latest page.
            getAvailableServiceTimeFromServer(addOneDay(mData.getWipInfoTimeSlotsData().getAvailableDateTime().get(mData.getWipInfoTimeSlotsData().getAvailableDateTime().size() - 1).getDate()));
        }
    }


    /**
     * Parses a yyyy-MM-dd date and returns the next day; Calendar.add rolls the month and year, so
     * the last day of a year becomes the first of January of the next. On any parse failure the
     * input is returned unchanged, so a null input gives null.
     */
    public String addOneDay(String date) {
        String dateString = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar c = Calendar.getInstance();
            c.setTime(Objects.requireNonNull(sdf.parse(date)));
            c.add(Calendar.DATE, 1);
            dateString = sdf.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            dateString = date;
        }

        return dateString;
    }

    @Override
    public void onItemClick(int position, String dateString, String fromTime, String toTime) {

        // The full time is built exactly as in the slot filter, so the next screen gets the same
        // hyphen-to-"to" text.
        openConfirmAppointmentFragment(dateString, fromTime,
                hotwireUtil.scheduledFromToTime (fromTime, toTime, false, "HH:mm").replace("-", "to"));
    }

    private void openConfirmAppointmentFragment(String selectedDate, String selectedFromTime, String fullTime) {
        AppointmentRescheduleFragment fragment = new AppointmentRescheduleFragment();
        Bundle bundle = new Bundle();
        // The target fragment receives TroubleCallAppointmentConfirmedFragment's identifier under
        // fragment_to_open, along with the order and the chosen date and times.
        bundle.putString("fragment_to_open", TroubleCallAppointmentConfirmedFragment.IDENTIFIER);
        bundle.putInt("appointmentFlowFlag", 1004);
        bundle.putString("toolBarTitle", activity.getString(R.string.txt_new_appointment));
        bundle.putSerializable("wipRequestData", mWipInfoData);
        bundle.putString("selectedDate", selectedDate);
        bundle.putString("fromTime", selectedFromTime);
        bundle.putString("fullSelectedTime", fullTime );
        fragment.setArguments(bundle);

        // Orders flagged as scheduled get the appointment title; all others get the new
        // appointment title.
        if (mWipInfoData.isScheduled() == 1) {
            fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.appointment));
        } else {
            fragmentChangeListener.onFragmentChange(fragment, true, activity.getString(R.string.txt_new_appointment));
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear(); //need to clear the menu.
    }


    /**
     * INVISIBLE hides a view but keeps its space in the layout; exactly one of the list and the
     * empty-state panel is visible after each call.
     */
    private void showHideNOAppointmentTimeSlotAvailable(boolean b) {
        if (b) {
            mFLList.setVisibility(View.INVISIBLE);
            mSVNoAppointmentTimeAvailable.setVisibility(View.VISIBLE);
        } else {
            mFLList.setVisibility(View.VISIBLE);
            mSVNoAppointmentTimeAvailable.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onPositiveButtonClick(int identifier, DialogInterface dialog) {
        if (identifier == DIALOG_ID_CALL_CUSTOMER_CARE) {
            // Runs only for the call dialog's positive button.
            hotwireUtil.openDialer(activity);
        }
    }

    @Override
    public void onNegativeButtonClick(int identifier, DialogInterface dialog) {

    }
}
