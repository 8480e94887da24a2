/*
 * Takes alice's two seeded work orders from their dashboard rows into
 * TroubleCallAppointmentActivity, with each test starting from a fresh Backend. fromOverview does
 * the shared navigation and returns the launched activity. Each test then steps through the
 * fragments the activity shows, waiting for each one before pressing its buttons. Outcomes are
 * checked in the backend's wipOrders records, found by offer number: OF-7701 for the cancelled
 * repair and OF-7702 for the scheduled order.
 */
package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.TroubleCallAppointmentActivity;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.AppointmentRescheduleFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.AppointmentTimeSlotFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.ConfirmContactInfoFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.TroubleCallAppointmentConfirmedFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The work orders the Overview lists under "Your appointments": a repair visit cancelled, an installation scheduled. */
@RunWith(RobolectricTestRunner.class)
public class TroubleCallAppointmentTest {

    @Before
    public void setUp() {
        // Both tests change wipOrders, so each one gets its own state.
        Backend.fresh();
    }

    /** Alice's Overview, listing her work orders under "Your appointments": taps the row with that text. */
    private static TroubleCallAppointmentActivity fromOverview(String row) {
        DashBoardActivity dashboard = Dashboard.open("alice");
        // The row may lie below the visible part of the dashboard, so the dashboard is scrolled to
        // it before the click.
        UpgradeTab.scrollTo(dashboard.getWindow().getDecorView(), row);
        Dashboard.clickRow(dashboard, row);
        // The click starts a new activity, and follow returns that started instance so the test
        // can drive it.
        return Ui.follow(TroubleCallAppointmentActivity.class);
    }

    @Test
    public void cancellingTheVisitSendsTheCustomersReasonAndShowsTheConfirmation() {
        TroubleCallAppointmentActivity host = fromOverview("Repair visit");
        Ui.waitForFragment(host, AppointmentRescheduleFragment.class);
        // On the reschedule screen the secondary button starts a cancellation, which asks for
        // confirmation before anything is sent.
        Form.press(host, R.id.secondary_button);
        Form.ok(Ui.waitForDialog("Cancel the repair visit?"));

        Ui.waitForFragment(host, TroubleCallAppointmentConfirmedFragment.class);
        // Both flows end on the same confirmed screen, and its header text tells which outcome
        // occurred.
        assertEquals(host.getString(R.string.appointment_cancelled), Form.text(host, R.id.tv_header));
        JsonObject order = Backend.state().find("wipOrders", "offerNumber", "OF-7701");
        assertEquals("CANCELLED", order.get("orderStatusDesc").getAsString());
        // The order records the reason code the app sent, and CUSTR is the code expected for a
        // cancellation made by the customer.
        assertEquals("CUSTR", order.get("cancelReasonCode").getAsString());
        // Confirms the change went through the cancelOffer endpoint.
        assertFalse(Backend.calls("POST", "/Appointment/cancelOffer").isEmpty());
    }

    @Test
    public void schedulingAnOrderBooksTheChosenWeekdayWindow() {
        // The row is matched by the app's own schedule-now string, so a change to that resource
        // text does not break the lookup.
        TroubleCallAppointmentActivity host = fromOverview(RuntimeEnvironment.getApplication().getString(R.string.appt_schedule_now));
        // Scheduling runs contact confirmation, then the time-slot list, then the reschedule
        // screen reused as the confirm step.
        Ui.waitForFragment(host, ConfirmContactInfoFragment.class);
        Form.press(host, R.id.btn_submit);
        Ui.waitForFragment(host, AppointmentTimeSlotFragment.class);
        // The tapped 08:00 AM slot is stored as the two-hour window 08:00 - 10:00.
        TvHub.tapText(host.getWindow().getDecorView(), "08:00 AM");
        // Polled because the switch to the confirm screen happens asynchronously.
        Ui.waitFor("the confirm screen", () -> Ui.shown(host) instanceof AppointmentRescheduleFragment);
        Form.press(host, R.id.btn_submit);

        Ui.waitForFragment(host, TroubleCallAppointmentConfirmedFragment.class);
        JsonObject order = Backend.state().find("wipOrders", "offerNumber", "OF-7702");
        assertEquals("08:00 - 10:00", order.get("wfmScheduleTime").getAsString());
        // The booked date depends on when the test runs, so only its being a weekday is asserted.
        DayOfWeek day = LocalDate.parse(order.get("scheduleDate").getAsString()).getDayOfWeek();
        assertFalse(day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY);
    }
}
