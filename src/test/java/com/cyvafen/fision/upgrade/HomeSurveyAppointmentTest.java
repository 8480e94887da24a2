package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.service.rss.EmployeeLocationActivity;
import com.cyvafen.fision.fragment.dashboard.service.rss.UpcomingAppointmentFragment;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UP4: the upcoming home-survey appointment as the Upgrade tab's "Your appointments" row opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeSurveyAppointmentTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The appointment as GET_RSS_APPOINTMENT_DATA returns it for the site. */
    private static RssAppointmentDataResponse.Data.RssAppointmentData appointment(String taskStatus) {
        JsonObject appt = Backend.state().find("rssAppointments", "siteId", "2100305");
        appt.addProperty("taskStatus", taskStatus);
        return new Gson().fromJson(appt, RssAppointmentDataResponse.Data.RssAppointmentData.class);
    }

    @Test
    public void cancellingTheAppointmentCancelsItsTaskAndShowsTheCancelledView() {
        Billing.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardInnerActivity.class);
        intent.putExtra("RSS_APPOINTMENT_DATA", appointment("Assigned"));
        intent.putExtra("fragment_to_open", UpcomingAppointmentFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", RuntimeEnvironment.getApplication().getString(R.string.txt_appointment));
        DashBoardInnerActivity inner = Ui.launch(DashBoardInnerActivity.class, intent);
        Ui.waitForFragment(inner, UpcomingAppointmentFragment.class);

        Form.press(inner, R.id.btn_cancel_appointment);
        Form.ok(Ui.waitForDialog(inner.getString(R.string.txt_cancel_appointment)));

        Ui.waitFor("the cancelled view", () -> inner.findViewById(R.id.scroll_view_appointment_rescheduled).getVisibility() == View.VISIBLE);
        assertEquals("Canceled", Backend.state().find("rssAppointments", "taskNumber", "RSS-3001").get("taskStatus").getAsString());
    }

    /** Rule: an en-route task opens the technician screen, and leaving it closes the caller (result 42). */
    @Test
    public void enRouteTaskShowsTheTechnicianAndClosesTheCaller() {
        Billing.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeLocationActivity.class);
        intent.putExtra("RSS_APPOINTMENT_DATA", appointment("EnRoute"));
        EmployeeLocationActivity screen = Ui.launch(EmployeeLocationActivity.class, intent);

        assertTrue(((TextView) screen.findViewById(R.id.tv_employee_name)).getText().toString().contains("Dana Ortiz"));
        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(42, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }
}
