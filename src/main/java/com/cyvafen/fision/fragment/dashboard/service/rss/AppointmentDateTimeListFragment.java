/*
 * Shows a paged list of open appointment slots grouped under date headers, and hands the chosen
 * slot on to the next booking screen. The first page is requested from midnight of the current
 * day. Each later page starts at the toDate of the last row, and is requested when the scroll
 * listener sees the last row fully visible while isLoading is clear. Each response is parsed, the
 * slot matching the current appointment is dropped, header rows are added, and the rows are
 * appended to availableServiceTimeDataListWithHeader, which backs a newly built adapter and the
 * sticky header. An empty first page shows a call-us view, and an empty later page ends paging
 * with a footer row.
 */
package com.cyvafen.fision.fragment.dashboard.service.rss;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.AppointmentTimeRecyclerAdapter;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.response_models_v2.ShowAvailableAppointmentsResponse;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Acts as its own network, row-click, button-click and dialog listener, so every callback lands on
 * this one instance and shares its fields.
 */
public class AppointmentDateTimeListFragment extends BaseFragment implements HotwireNetworkDynamicallyResponseListener, AppointmentTimeRecyclerAdapter.AppointmentTimeItemClickListener, View.OnClickListener, DialogButtonClickListener {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.service.rss.AppointmentDateTimeListFragment";
    private static final String TAG = "AppointmentDateTimeListFragment";
    /**
     * Tags the slot request so onSuccess and onError can tell its responses apart from others.
     */
    public static final int GET_AVAILABLE_APPOINTMENTS_REQUEST_ID = 32;


    /**
     * Dialog id passed to createDialogNew and checked again in onPositiveButtonClick.
     */
    private static final int DIALOG_ID_CALL_CUSTOMER_CARE = 662;
    private RecyclerView recyclerView;
    /**
     * The existing appointment from the arguments. It feeds the request body, the filter in
     * parseJson and the arguments of the next screen.
     */
    private RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData;
    /**
     * Holds the rows of every page loaded so far: slot rows mixed with header and footer rows.
     * Scroll positions index straight into this list.
     */
    private ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataListWithHeader;
    /**
     * True while a page request is in flight, or after an empty later page. While it is true the
     * scroll listener does not call loadMore.
     */
    private boolean isLoading = false;
    /**
     * Set when an empty later page arrives, then read and reset by the next
     * getDateTimeListWithHeaderData call.
     */
    private boolean addFooterLayout = false;

    private TextView tvDayAppointmentHeader, tvTimeAppointmentHeader;
    private LinearLayout layoutStickyHeader;
    private ScrollView scrollViewNoAppointmentTimeAvailable;
    private String surveySchedulingNumber;
    /**
     * Forwarded unchanged to the next screen.
     */
    private boolean mISRescheduleFlow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("RSS_APPOINTMENT_DATA"))
            rssAppointmentData = (RssAppointmentDataResponse.Data.RssAppointmentData) getArguments().getSerializable("RSS_APPOINTMENT_DATA");

        if (getArguments() != null && getArguments().containsKey("IS_RESCHEDULE_FLOW"))
            mISRescheduleFlow = getArguments().getBoolean("IS_RESCHEDULE_FLOW");
        else
            mISRescheduleFlow = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_appointment_time, container, false);

        initView(view);

        String currentDateTime = hotwireUtil.getCurrentDateTime();
        // Keeps only the date part before the first space and pins the time to midnight, so the
        // first page covers the whole current day. For example, "D T" becomes "D 00:00:00".
        String currentDate = currentDateTime.split(" ")[0];
        String currentTime = "00:00:00";
        currentDateTime = currentDate + " " + currentTime;
        getAvailableAppointments(currentDateTime);
        return view;
    }

    /**
     * Builds the request body from the current appointment and the given start time, plus the
     * fixed values 7 and 180, and posts it with request id 32. The result arrives in onSuccess,
     * onError or onNOInternet, and each of these hides the progress dialog shown here.
     */
    private void getAvailableAppointments(String dueDateTime) {
        JSONObject jsonObject = JsonRequests.showAvailableAppointmentsRequest(
                rssAppointmentData,
                dueDateTime,
                7,
                180,
                sharedPreference);
        Logger.getInstance().LogD(TAG, "JSON Request Object : " + jsonObject.toString());
        showProgressDialog();
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.POST, activity, POST_SHOW_AVAILABLE_APPOINTMENTS, jsonObject, GET_AVAILABLE_APPOINTMENTS_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "");
        request.executeToServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is offered only when telephonyChecker passes, otherwise the tap does
            // nothing. Choosing yes reaches onPositiveButtonClick.
            case R.id.btn_no_appointment_contact_number:
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialogNew(activity, DIALOG_ID_CALL_CUSTOMER_CARE, this, getString(R.string.open_dialer),
                            getString(R.string.call_to_number_title) + " " + surveySchedulingNumber, R.string.yes, R.string.cancel, true).show();
                }
                break;
        }
    }

    private void initView(View view) {
        tvDayAppointmentHeader = view.findViewById(R.id.txt_day_time_appointment_header);
        tvTimeAppointmentHeader = view.findViewById(R.id.txt_date_time_appointment_header);
        layoutStickyHeader = view.findViewById(R.id.layout_header);
        recyclerView = view.findViewById(R.id.recycler_view_appointment_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        // The list starts empty each time the view is built, and onCreateView then requests the
        // first page again.
        availableServiceTimeDataListWithHeader = new ArrayList<>();
        scrollViewNoAppointmentTimeAvailable = view.findViewById(R.id.layout_no_appointment_date_available);
        scrollViewNoAppointmentTimeAvailable.setVisibility(View.GONE);
        HotwireButton noAppointmentCallCta = view.findViewById(R.id.btn_no_appointment_contact_number);

        // An empty stored scheduling number falls back to the customer care number. Both are
        // formatted the same way for the button label and the dialog text.
        if (sharedPreference.getSurveySchedulingNumber().length() == 0) {
            surveySchedulingNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE");
        } else {
            surveySchedulingNumber = hotwireUtil.formatCustomerCareNumber(sharedPreference.getSurveySchedulingNumber(), "FORMAT_TYPE_BRACE");
        }
        noAppointmentCallCta.setText(String.format(activity.getResources().getString(R.string.call_to_number), surveySchedulingNumber));
        noAppointmentCallCta.setOnClickListener(this);

        initScrollListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSuccess(JSONObject response) {
        Logger.getInstance().LogD(TAG, "JSON Object Response : " + response);
    }

    @Override
    public void onSuccess(JSONObject response, int requestID) {
        if (requestID == GET_AVAILABLE_APPOINTMENTS_REQUEST_ID) {
            hideProgressDialog();
            Logger.getInstance().LogD(TAG, "JSON Object Response : " + response);
            // Moves to the last row held before this page is appended.
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(availableServiceTimeDataListWithHeader.size() - 1);
            }
            // Clearing the flag here lets the scroll listener request another page. It is also
            // cleared after an error or no connection, so scrolling can request the page again.
            isLoading = false;
            parseJson(response);
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        // The progress dialog is hidden for any request id, but isLoading is cleared only for the
        // slot request.
        hideProgressDialog();
        if (requestID == GET_AVAILABLE_APPOINTMENTS_REQUEST_ID)
            isLoading = false;
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
        isLoading = false;
    }

    private void addViewForNoAppointmentDateTimeAvailable() {
        scrollViewNoAppointmentTimeAvailable.setVisibility(View.VISIBLE);
    }

    private void parseJson(JSONObject jsonObject) {
        // Gson maps the raw JSON into the response model. A null response or a null data block
        // leaves the list and views unchanged.
        ShowAvailableAppointmentsResponse response = new Gson().fromJson(jsonObject.toString(), ShowAvailableAppointmentsResponse.class);
        if (response != null && response.data != null) {
            ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataList = response.data.availableServiceTimeData;
            // Drops the slot whose from and to dates equal the current appointment's start and due
            // dates, ignoring case, so the booked time is not offered again.
            for (int i = 0; i < availableServiceTimeDataList.size(); i++) {
                if (rssAppointmentData.startDateTime.equalsIgnoreCase(availableServiceTimeDataList.get(i).fromDate) &&
                        rssAppointmentData.dueDateTime.equalsIgnoreCase(availableServiceTimeDataList.get(i).toDate))
                    availableServiceTimeDataList.remove(i);
            }
            // An empty page after earlier pages means the end of the range. Setting isLoading
            // stops further requests, and addFooterLayout makes the next build append a footer
            // after the last row. An empty first page shows the no-appointments view instead.
            if (availableServiceTimeDataList != null && availableServiceTimeDataList.size() == 0) {
                if (availableServiceTimeDataListWithHeader != null && availableServiceTimeDataListWithHeader.size() > 0) {
                    isLoading = true;
                    addFooterLayout = true;
                    addRecyclerViewAdapter(availableServiceTimeDataList);
                } else
                    addViewForNoAppointmentDateTimeAvailable();
            } else
                addRecyclerViewAdapter(availableServiceTimeDataList);
        }
    }

    /**
     * Appends the header-expanded page to the shared list, then sets a new adapter over the whole
     * list and hides the sticky header. Each page therefore rebuilds the adapter rather than
     * updating the old one.
     */
    private void addRecyclerViewAdapter(ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataList) {
        availableServiceTimeDataListWithHeader.addAll(getDateTimeListWithHeaderData(availableServiceTimeDataList));
        AppointmentTimeRecyclerAdapter recyclerViewAdapter = new AppointmentTimeRecyclerAdapter(activity, availableServiceTimeDataListWithHeader, this);
        recyclerView.setAdapter(recyclerViewAdapter);
        layoutStickyHeader.setVisibility(View.GONE);
    }

    private void initScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // The sticky header shows once the first fully visible row is past position 0.
                    // From position 2 on, its day and date text come from the fromDate of the row
                    // two places above that first fully visible row.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition > 0)
                        layoutStickyHeader.setVisibility(View.VISIBLE);
                    else
                        layoutStickyHeader.setVisibility(View.GONE);

                    if (firstVisibleItemPosition > 1) {
                        String appointmentDate = availableServiceTimeDataListWithHeader.get(firstVisibleItemPosition - 2).fromDate;
                        tvDayAppointmentHeader.setText(hotwireUtil.getDayOfWeek(appointmentDate));
                        tvTimeAppointmentHeader.setText(hotwireUtil.getAppointmentDateString(appointmentDate));
                    }
                }
                Logger.getInstance().LogD(TAG, "Last Completely Visible Item Position : " + linearLayoutManager.findLastCompletelyVisibleItemPosition());
                // Requests the next page once the last row is fully visible. isLoading is set
                // right after, so further scroll events wait until a response, error or
                // no-connection callback clears it.
                if (!isLoading) {
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == availableServiceTimeDataListWithHeader.size() - 1) {
                        loadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void loadMore() {
        // Uses the toDate of the last row as the start of the next page, so each page follows on
        // from the previous one.
        String dueDateTime = availableServiceTimeDataListWithHeader.get(availableServiceTimeDataListWithHeader.size() - 1).toDate;
        Logger.getInstance().LogD(TAG, "Last To Date : " + dueDateTime);
        getAvailableAppointments(dueDateTime);
    }

    // Item types: 0 = date header, 1 = time slot, 2 = footer
    private ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> getDateTimeListWithHeaderData(ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataList) {
        ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> dateTimeListWithHeaderData = new ArrayList<>();
        boolean isAddDateHeaderItem = true;
        for (int i = 0; i < availableServiceTimeDataList.size(); i++) {

            Date currentDate = hotwireUtil.getAppointmentDate(availableServiceTimeDataList.get(i).fromDate);
            Date nextDate = null;
            if (i < availableServiceTimeDataList.size() - 1) {
                nextDate = hotwireUtil.getAppointmentDate(availableServiceTimeDataList.get(i + 1).fromDate);
            }

            // The last slot of the page is always kept, because nextDate stays null for it.
            if (nextDate == null || currentDate != null && (currentDate.compareTo(nextDate) == 0 || currentDate.compareTo(nextDate) < 0)) {
                if (isAddDateHeaderItem) {
                    ShowAvailableAppointmentsResponse response = new ShowAvailableAppointmentsResponse();
                    ShowAvailableAppointmentsResponse.Data data = response.new Data();
                    dateTimeListWithHeaderData.add(data.new AvailableServiceTimeData(availableServiceTimeDataList.get(i).fromDate, 0));
                    isAddDateHeaderItem = false;
                }
                availableServiceTimeDataList.get(i).itemType = 1;
                dateTimeListWithHeaderData.add(availableServiceTimeDataList.get(i));
            }
            // A later next date sets the flag, so the next slot gets its own header.
            if (currentDate != null && nextDate != null && currentDate.compareTo(nextDate) < 0) {
                isAddDateHeaderItem = true;
            }
        }
        if (addFooterLayout) {
            // The footer after the last row marks the end of the appointments.
            ShowAvailableAppointmentsResponse response = new ShowAvailableAppointmentsResponse();
            ShowAvailableAppointmentsResponse.Data data = response.new Data();
            dateTimeListWithHeaderData.add(data.new AvailableServiceTimeData("", 2));
            addFooterLayout = false;
        }
        return dateTimeListWithHeaderData;
    }


    /**
     * Starts at construction time, so a tap within 500 ms of the fragment being created is also
     * ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 500;

    @Override
    public void onAppointmentTimeItemClick(ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData availableServiceTimeData) {
        long now = System.currentTimeMillis();
        // With an accepted tap at t, a tap at t + 300 ms is dropped and a tap at t + 600 ms opens
        // the next screen.
        if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        Fragment newAppointmentFragment = new NewAppointmentFragment();
        Bundle bundle = new Bundle();
        // The next screen receives the chosen slot, the current appointment and the reschedule
        // flag.
        bundle.putSerializable("APPOINTMENT_TIME_DATA", availableServiceTimeData);
        bundle.putSerializable("RSS_APPOINTMENT_DATA", rssAppointmentData);
        bundle.putBoolean("IS_RESCHEDULE_FLOW", mISRescheduleFlow);
        newAppointmentFragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, newAppointmentFragment, activity.getString(R.string.txt_new_appointment), true, true);
    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // The dialog is dismissed first for any id, and only the call dialog goes on to open the
        // dialer.
        if (dialogId == DIALOG_ID_CALL_CUSTOMER_CARE) {
            hotwireUtil.openDialer(activity);
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
