package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.TroubleCallAppointmentActivity;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.AppointmentRescheduleFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.AppointmentTimeSlotFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.ConfirmContactInfoFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.TroubleCallAppointmentConfirmedFragment;
import com.cyvafen.fision.response_models_v2.appointment_order_response.WipInfoData;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UP5: a scheduled repair visit opened from the Account tab's appointments, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class TroubleCallAppointmentTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The intent AccountFragment builds: AppointmentReschedule (1001) for a scheduled order, ConfirmContactInfo (1002) to schedule. */
    private static TroubleCallAppointmentActivity open(String offerNumber, String screen, int flow) {
        Billing.signIn();
        JsonObject order = Backend.state().find("wipOrders", "offerNumber", offerNumber);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroubleCallAppointmentActivity.class);
        intent.putExtra("fragment_to_open", screen);
        intent.putExtra("toolBarTitle", RuntimeEnvironment.getApplication().getString(R.string.appointment));
        intent.putExtra("appointmentFlowFlag", flow);
        intent.putExtra("wipRequestData", new Gson().fromJson(order, WipInfoData.class));
        return Ui.launch(TroubleCallAppointmentActivity.class, intent);
    }

    @Test
    public void cancellingTheVisitSendsTheCustomersReasonAndShowsTheConfirmation() {
        TroubleCallAppointmentActivity host = open("OF-7701", AppointmentRescheduleFragment.IDENTIFIER, 1001);
        Ui.waitForFragment(host, AppointmentRescheduleFragment.class);
        Form.press(host, R.id.secondary_button);
        Form.ok(Ui.waitForDialog("Cancel the repair visit?"));

        Ui.waitForFragment(host, TroubleCallAppointmentConfirmedFragment.class);
        JsonObject order = Backend.state().find("wipOrders", "offerNumber", "OF-7701");
        assertEquals("CANCELLED", order.get("orderStatusDesc").getAsString());
        assertEquals("CUSTR", order.get("cancelReasonCode").getAsString());
        assertFalse(Backend.calls("POST", "/Appointment/cancelOffer").isEmpty());
    }

    @Test
    public void schedulingAnOrderBooksTheChosenWeekdayWindow() {
        TroubleCallAppointmentActivity host = open("OF-7702", ConfirmContactInfoFragment.IDENTIFIER, 1002);
        Ui.waitForFragment(host, ConfirmContactInfoFragment.class);
        Form.press(host, R.id.btn_submit);
        Ui.waitForFragment(host, AppointmentTimeSlotFragment.class);
        TvHub.tapText(host.getWindow().getDecorView(), "08:00 AM");
        Ui.waitFor("the confirm screen", () -> Ui.shown(host) instanceof AppointmentRescheduleFragment);
        Form.press(host, R.id.btn_submit);

        Ui.waitForFragment(host, TroubleCallAppointmentConfirmedFragment.class);
        JsonObject order = Backend.state().find("wipOrders", "offerNumber", "OF-7702");
        assertEquals("08:00 - 10:00", order.get("wfmScheduleTime").getAsString());
        DayOfWeek day = LocalDate.parse(order.get("scheduleDate").getAsString()).getDayOfWeek();
        assertFalse(day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY);
    }
}
