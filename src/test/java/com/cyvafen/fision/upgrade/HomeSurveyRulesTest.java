/*
 * Checks two rules of rescheduling a home survey: how the other contact number is formatted, and
 * how free slots are paged. contactNumberScreen launches DashBoardInnerActivity with the
 * appointment as its extra, the way the Upgrade tab opens it. It then presses through contact info
 * and consultation type to the number screen. Assertions read the fake backend's appointment
 * record and the recorded POSTs to /Appointment/available.
 */
package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.service.rss.AppointmentConfirmedFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.AppointmentDateTimeListFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.ChooseConsultationTypeFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.NewAppointmentFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.SelectPreferredContactNumberFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.UpcomingAppointmentFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.ConfirmContactInfoFragment;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of rescheduling a home survey: the other contact number's format, and paging through the free slots. */
@RunWith(RobolectricTestRunner.class)
public class HomeSurveyRulesTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The upcoming appointment as the Upgrade tab opens it, then Reschedule, contact info and consultation type. */
    private static DashBoardInnerActivity contactNumberScreen() {
        Billing.signIn();
        // The seeded JSON record is converted by Gson into the app's RssAppointmentData model, so
        // the extra has the type the upcoming screen reads.
        JsonObject appt = Backend.state().find("rssAppointments", "siteId", "2100305");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardInnerActivity.class);
        intent.putExtra("RSS_APPOINTMENT_DATA", new Gson().fromJson(appt, RssAppointmentDataResponse.Data.RssAppointmentData.class));
        // fragment_to_open with UpcomingAppointmentFragment.IDENTIFIER makes the inner activity
        // open on the upcoming appointment.
        intent.putExtra("fragment_to_open", UpcomingAppointmentFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", RuntimeEnvironment.getApplication().getString(R.string.txt_appointment));
        DashBoardInnerActivity inner = Ui.launch(DashBoardInnerActivity.class, intent);
        Ui.waitForFragment(inner, UpcomingAppointmentFragment.class);
        Form.press(inner, R.id.btn_reschedule);
        Ui.waitForFragment(inner, ConfirmContactInfoFragment.class);
        press(inner, R.id.btn_submit);
        Ui.waitForFragment(inner, ChooseConsultationTypeFragment.class);
        press(inner, R.id.btn_submit);
        Ui.waitForFragment(inner, SelectPreferredContactNumberFragment.class);
        return inner;
    }

    /** Rule: another number allows Continue only when complete, "(555) 555-5555", and is booked as its digits. */
    @Test
    public void anotherContactNumberMustBeCompleteAndIsBookedAsDigits() {
        DashBoardInnerActivity inner = contactNumberScreen();
        press(inner, R.id.ll_other_number);
        // With nine digits the number is incomplete, so Continue stays disabled.
        Form.type(inner, R.id.et_other_no, "555019987");
        assertFalse(view(inner, R.id.btn_submit).isEnabled());
        Form.type(inner, R.id.et_other_no, "5550199876");
        // The tenth digit completes the number; the field then shows it formatted as (555)
        // 019-9876 and Continue becomes enabled.
        assertEquals("(555) 019-9876", Form.text(inner, R.id.et_other_no));
        assertTrue(view(inner, R.id.btn_submit).isEnabled());

        press(inner, R.id.btn_submit);
        Ui.waitForFragment(inner, AppointmentDateTimeListFragment.class);
        Billing.tapText(inner.findViewById(R.id.recycler_view_appointment_time), "09:00 am - 11:00 am");
        Ui.waitForFragment(inner, NewAppointmentFragment.class);
        press(inner, R.id.btn_confirm_appointment);
        Ui.waitFor("the booking", () -> !Backend.calls("POST", "/Appointment/schedule").isEmpty());
        Ui.waitForFragment(inner, AppointmentConfirmedFragment.class);
        // The booking stores only the ten digits, without the formatting shown in the field.
        assertEquals("5550199876", Backend.state().find("rssAppointments", "taskNumber", "RSS-3001").get("consultationPhone").getAsString());
    }

    /** Rule: reaching the last slot asks for the next ones from its end; an empty answer ends the list for good, after the last slot. */
    @Test
    public void scrollingToTheLastSlotLoadsTheNextPageUntilNoneAreLeft() {
        DashBoardInnerActivity inner = contactNumberScreen();
        press(inner, R.id.btn_submit);
        Ui.waitForFragment(inner, AppointmentDateTimeListFragment.class);
        RecyclerView slots = inner.findViewById(R.id.recycler_view_appointment_time);
        Ui.waitFor("the first page", () -> slots.getAdapter() != null);
        // Opening the list sends exactly one request for the first page of slots.
        assertEquals(1, requests().size());

        // Each pass scrolls to the last item, which asks for the next page, and waits until that
        // request is recorded. The copy in asked lets the lambda capture the page number.
        for (int page = 2; page <= 3; page++) {
            int asked = page;
            slots.scrollToPosition(slots.getAdapter().getItemCount() - 1);
            Ui.waitFor("page " + asked, () -> requests().size() >= asked);
        }
        // Each later request starts from the end time of the previous page's last slot, as its
        // fromDateTime shows.
        assertEquals("2027-01-25 11:00:00", from(requests().get(1)));
        assertEquals("2027-01-27 11:00:00", from(requests().get(2)));
        // The third answer is empty, so the adapter ends the list with a footer, view type 2, as
        // its last item.
        Ui.waitFor("the end of the list", () -> slots.getAdapter().getItemViewType(slots.getAdapter().getItemCount() - 1) == 2);

        // Scrolling away and back to the end sends no fourth request: after the empty answer,
        // paging has stopped for good.
        slots.scrollToPosition(0);
        slots.scrollToPosition(slots.getAdapter().getItemCount() - 1);
        Ui.waitFor("a moment", () -> true);
        assertEquals(3, requests().size());

        // The last slot, under its own day, above the footer: a user can book it.
        assertTrue(Ui.hasText(slots, "January 27, 2027"));
        Dashboard.pauseLikeAUser();
        // Position count minus 2 is the last real slot, just above the footer, and tapping it
        // leads to booking that slot.
        Ui.tap(slots.findViewHolderForAdapterPosition(slots.getAdapter().getItemCount() - 2).itemView);
        Ui.waitForFragment(inner, NewAppointmentFragment.class);
        press(inner, R.id.btn_confirm_appointment);
        Ui.waitFor("the booking", () -> !Backend.calls("POST", "/Appointment/schedule").isEmpty());
        Ui.waitForFragment(inner, AppointmentConfirmedFragment.class);
        assertEquals("2027-01-27 09:00:00", Backend.state().find("rssAppointments", "taskNumber", "RSS-3001").get("startDateTime").getAsString());
    }

    /** A view of the screen on top: the flow adds each screen over the last, whose views keep the same ids. */
    private static android.view.View view(DashBoardInnerActivity inner, int id) {
        // Reads from the top screen, because the stacked screens share view ids.
        return Ui.shown(inner).requireView().findViewById(id);
    }

    private static void press(DashBoardInnerActivity inner, int id) {
        Ui.tap(view(inner, id));
    }

    /**
     * Every recorded request for free slots, in the order sent; its size counts the pages asked
     * for.
     */
    private static List<standin.State.Received> requests() {
        return Backend.calls("POST", "/Appointment/available");
    }

    /**
     * Parses a request body as JSON and returns data.fromDateTime, the start of the slots it asks
     * for.
     */
    private static String from(standin.State.Received r) {
        return JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("data").get("fromDateTime").getAsString();
    }
}
