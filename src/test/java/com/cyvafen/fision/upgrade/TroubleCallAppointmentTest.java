package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.TroubleCallAppointmentActivity;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.AppointmentRescheduleFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.TroubleCallAppointmentConfirmedFragment;
import com.cyvafen.fision.response_models_v2.appointment_order_response.WipInfoData;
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

/** UP5: a scheduled repair visit opened from the Account tab's appointments, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class TroubleCallAppointmentTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The intent AccountFragment.navigateToAppointmentRescheduleFragment builds for a scheduled order. */
    private static TroubleCallAppointmentActivity open(String offerNumber) {
        Billing.signIn();
        JsonObject order = Backend.state().find("wipOrders", "offerNumber", offerNumber);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroubleCallAppointmentActivity.class);
        intent.putExtra("fragment_to_open", AppointmentRescheduleFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", RuntimeEnvironment.getApplication().getString(R.string.appointment));
        intent.putExtra("appointmentFlowFlag", 1001);
        intent.putExtra("wipRequestData", new Gson().fromJson(order, WipInfoData.class));
        TroubleCallAppointmentActivity host = Ui.launch(TroubleCallAppointmentActivity.class, intent);
        Ui.waitForFragment(host, AppointmentRescheduleFragment.class);
        return host;
    }

    @Test
    public void cancellingTheVisitSendsTheCustomersReasonAndShowsTheConfirmation() {
        TroubleCallAppointmentActivity host = open("OF-7701");
        Form.press(host, R.id.secondary_button);
        Form.ok(Ui.waitForDialog("Cancel the repair visit?"));

        Ui.waitForFragment(host, TroubleCallAppointmentConfirmedFragment.class);
        JsonObject order = Backend.state().find("wipOrders", "offerNumber", "OF-7701");
        assertEquals("CANCELLED", order.get("orderStatusDesc").getAsString());
        assertEquals("CUSTR", order.get("cancelReasonCode").getAsString());
        assertFalse(Backend.calls("POST", "/Appointment/cancelOffer").isEmpty());
    }
}
