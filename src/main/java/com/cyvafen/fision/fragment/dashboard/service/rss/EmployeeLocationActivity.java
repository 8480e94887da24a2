/*
 * Reads the appointment from the RSS_APPOINTMENT_DATA extra and fills in the technician's name,
 * photo and time window.
 */
package com.cyvafen.fision.fragment.dashboard.service.rss;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.BaseActivity;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.squareup.picasso.Picasso;

/**
 * Technician en route: who is coming (employeeData) and the appointment window. Leaving it sets result 42, which
 * closes the caller's appointment screen: an en-route appointment can no longer be changed there.
 */
public class EmployeeLocationActivity extends BaseActivity {
    public static final int RESULT_CLOSE_CALLER = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_location);
        RssAppointmentDataResponse.Data.RssAppointmentData data =
                (RssAppointmentDataResponse.Data.RssAppointmentData) getIntent().getSerializableExtra("RSS_APPOINTMENT_DATA");
        // Set before any early return, so that even a screen with no data closes the caller
        // however it is left.
        setResult(RESULT_CLOSE_CALLER);
        // Closing simply finishes; the result code is already set.
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // Without data only the close button works; the labels keep their layout defaults.
        if (data == null) {
            return;
        }
        // A missing employeeData skips the name and photo, but the time window is still shown.
        if (data.employeeData != null) {
            ((TextView) findViewById(R.id.tv_employee_name)).setText(data.employeeData.employeeName);
            // The photo is loaded only for a non-empty URL.
            if (!TextUtils.isEmpty(data.employeeData.pictureUrl)) {
                Picasso.get().load(data.employeeData.pictureUrl).into((ImageView) findViewById(R.id.iv_employee_image));
            }
        }
        ((TextView) findViewById(R.id.tv_appointment_time)).setText(
                HotwireUtil.getInstance().scheduledFromToTime(data.startDateTime, data.dueDateTime, false));
    }
}
