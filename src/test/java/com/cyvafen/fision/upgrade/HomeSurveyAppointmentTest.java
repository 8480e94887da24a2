/*
 * Robolectric tests of user sofiar's home-survey appointment. They cover cancelling it,
 * rescheduling it to a chosen slot, a slot taken meanwhile, adding it to the device calendar,
 * backing out of a reschedule, and the en-route case that opens the technician screen. Most tests
 * reach the upcoming-appointment screen through upcoming(), act through its buttons, then check
 * both the screen and the backend's rssAppointments entry for task RSS-3201. The reschedule
 * screens are stacked with shared view ids, so their views are read through top(). The calendar
 * tests register DeviceCalendar under the calendar authority, so they can query what the app
 * stored.
 */
package com.cyvafen.fision.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.AppointmentConfirmedFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.AppointmentDateTimeListFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.ChooseConsultationTypeFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.EmployeeLocationActivity;
import com.cyvafen.fision.fragment.dashboard.service.rss.NewAppointmentFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.SelectPreferredContactNumberFragment;
import com.cyvafen.fision.fragment.dashboard.service.rss.UpcomingAppointmentFragment;
import com.cyvafen.fision.fragment.dashboard.trouble_call_appointment.ConfirmContactInfoFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.MyProperty;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home-survey appointment of a survey customer (sofiar), from the Upgrade tab's "Your appointments" row. */
@RunWith(RobolectricTestRunner.class)
public class HomeSurveyAppointmentTest {

    @Before
    public void setUp() {
        // Called before every test. Several tests change task RSS-3201 or the survey slots, and
        // each expects the appointment to start at 13:00 on 15 January 2027.
        Backend.fresh();
    }

    /** The Upgrade tab's appointment row, tapped: the upcoming appointment screen. */
    static DashBoardInnerActivity upcoming() {
        // Uses UpgradeTab.select, not open. The Home survey row is scrolled to and clicked by its
        // label, and the method returns the inner activity Dashboard.inner gives for
        // UpcomingAppointmentFragment.
        ServiceFragment tab = UpgradeTab.select("sofiar");
        UpgradeTab.scrollTo(tab.requireView().findViewById(R.id.services_item_list_container), "Home survey");
        Dashboard.clickRow(tab.requireView().findViewById(R.id.services_item_list_container), "Home survey");
        return Dashboard.inner(UpcomingAppointmentFragment.class);
    }

    /** A view of the screen on top: the flow adds each screen over the last, whose views keep the same ids. */
    static View top(DashBoardInnerActivity inner, int id) {
        // Ui.shown gives the top fragment. Searching its view rather than the activity keeps a
        // same-id view on a screen below from being found. requireView throws if that fragment has
        // no view yet.
        return Ui.shown(inner).requireView().findViewById(id);
    }

    @Test
    public void cancellingTheAppointmentCancelsItsTaskAndShowsTheCancelledView() {
        DashBoardInnerActivity inner = upcoming();
        // Cancel asks first. The dialog showing txt_cancel_appointment is awaited and confirmed
        // with OK.
        Form.press(inner, R.id.btn_cancel_appointment);
        Form.ok(Ui.waitForDialog(inner.getString(R.string.txt_cancel_appointment)));

        // The cancelled state is shown in the scroll_view_appointment_rescheduled container. Its
        // visibility is polled, and then the reschedule button must be usable.
        Ui.waitFor("the cancelled view", () -> inner.findViewById(R.id.scroll_view_appointment_rescheduled).getVisibility() == View.VISIBLE);
        Ui.usable(inner.findViewById(R.id.btn_reschedule_appointment), "the reschedule button");
        // The backend's record for RSS-3201 must now read Canceled, with that spelling.
        assertEquals("Canceled", Backend.state().find("rssAppointments", "taskNumber", "RSS-3201").get("taskStatus").getAsString());
    }

    @Test
    public void reschedulingBooksTheChosenSlotAndShowsTheConfirmation() {
        DashBoardInnerActivity inner = upcoming();
        chooseTheNineOClockSlot(inner);
        // After chooseTheNineOClockSlot the top screen is NewAppointmentFragment, so this taps its
        // confirm button.
        Ui.tap(top(inner, R.id.btn_confirm_appointment));

        Ui.waitForFragment(inner, AppointmentConfirmedFragment.class);
        // The confirmed date only has to contain 15, the day of the chosen slot, so the check does
        // not depend on how the date is formatted.
        assertTrue(Ui.read(top(inner, R.id.tv_appointment_confirmed_date)).contains("15"));
        JsonObject appt = Backend.state().find("rssAppointments", "taskNumber", "RSS-3201");
        // The stored start moves from 13:00 to the chosen slot, 2027-01-15 09:00:00.
        assertEquals("2027-01-15 09:00:00", appt.get("startDateTime").getAsString());
    }

    /** Rule: a slot that another customer booked meanwhile is refused with the reason, and the wait ends. */
    @Test
    public void aSlotBookedMeanwhileIsRefusedWithTheReason() {
        DashBoardInnerActivity inner = upcoming();
        chooseTheNineOClockSlot(inner);
        // The slot is marked as booked by another task after it was picked on screen but before
        // confirm. The choice the app submits is therefore already taken.
        Backend.state().find("surveySlots", "fromDate", "2027-01-15 09:00:00").addProperty("bookedBy", "RSS-3001");
        Ui.tap(top(inner, R.id.btn_confirm_appointment));
        // The latest dialog right after the tap is taken as the progress dialog, so the check
        // below can see that it was dismissed once the refusal came.
        Dialog progress = ShadowDialog.getLatestDialog();

        // The refusal must reach the user as a toast whose text equals this message exactly.
        Ui.waitFor("the reason", () -> "That time is no longer available.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // The appointment keeps its 13:00 start because no booking took place.
        assertEquals("2027-01-15 13:00:00", Backend.state().find("rssAppointments", "taskNumber", "RSS-3201").get("startDateTime").getAsString());
    }

    /** Add to calendar, calendar access allowed: the appointment goes into the device's own calendar. */
    @Test
    public void addingToTheCalendarPutsTheAppointmentInTheDevicesCalendar() {
        // Read and write access to the calendar are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // setupContentProvider creates DeviceCalendar and registers it under
        // CalendarContract.AUTHORITY, so calendar URIs resolve to it. The instance is kept so the
        // test can read its database.
        DeviceCalendar device = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        DashBoardInnerActivity inner = upcoming();
        // Add to calendar is pressed first, and then the view with id mTxtOptionEnable.
        Form.press(inner, R.id.btn_add_to_calendar);
        Form.press(inner, R.id.mTxtOptionEnable);

        Ui.waitForDialog(inner.getString(R.string.event_added_successfully));
        // simpleQueryForLong reads calendar_id from the first Events row, which is the one the app
        // inserted. It must be 1, the primary calendar with owner access, not the read-only
        // holidays calendar 3.
        assertEquals(1, device.db.compileStatement("SELECT calendar_id FROM Events").simpleQueryForLong());
    }

    /** Add to calendar on a day that holds an all-day holiday: opened again, the appointment offers no second copy. */
    @Test
    public void anAddedAppointmentIsNotOfferedAgainOnADayWithAnotherEvent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        DeviceCalendar device = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // Midnight at the start of 15 January 2027 in the device's zone, in epoch milliseconds.
        // This is the appointment's day.
        long day = LocalDate.of(2027, 1, 15).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // A holiday event in calendar 3 that spans the whole day, since 86 400 000 ms is 24 hours.
        // It overlaps the appointment's time, so any instance query for that time also returns the
        // holiday.
        device.db.execSQL("INSERT INTO Events (calendar_id, title, dtstart, dtend) VALUES (3, 'Holiday', ?, ?)", new Object[]{day, day + 86_400_000L});
        DashBoardInnerActivity inner = upcoming();
        Form.press(inner, R.id.btn_add_to_calendar);
        Form.press(inner, R.id.mTxtOptionEnable);
        Ui.waitForDialog(inner.getString(R.string.event_added_successfully));

        // The same intent launches a second inner activity, like opening the screen again, so the
        // check runs on a new load of the appointment.
        DashBoardInnerActivity again = Ui.launch(DashBoardInnerActivity.class, inner.getIntent());
        Ui.waitForFragment(again, UpcomingAppointmentFragment.class);
        // On the reopened screen Add to calendar must be disabled. The appointment added above is
        // recognised even though the holiday also falls in its range.
        assertFalse(again.findViewById(R.id.btn_add_to_calendar).isEnabled());
    }

    /** A device's calendar store: the user's own calendar (id 1), a read-only holidays calendar (id 3), their events' instances. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database that lives as long as this
         * provider instance. Tests read and seed it through this field.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // Tables and columns use CalendarContract's names, so projections and selections the
            // app builds on those names run as written.
            db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, calendar_access_level INTEGER, isPrimary INTEGER)");
            // Access level 700 is CalendarContract's owner level and 200 its read level. Calendar
            // 1 is also flagged as primary.
            db.execSQL("INSERT INTO Calendars VALUES (1, 'sofia@mail.example', 700, 1), (3, 'Holidays', 200, 0)");
            db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT)");
            // Instances is a view over Events that renames columns to event_id, begin and end.
            // Each event gives exactly one instance.
            db.execSQL("CREATE VIEW Instances AS SELECT _id AS event_id, title, dtstart AS begin, dtend AS end FROM Events");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The first path segment selects the table: instances, calendars or events.
            String table = uri.getPathSegments().get(0);
            // Segment 3 is the range's end and segment 2 its start. An event matches when it
            // begins by the range's end and ends at or after its start, so the
            // midnight-to-midnight holiday matches any range within 15 January.
            if (table.equals("instances")) // instances/when/<begin>/<end>: the events that overlap the range
                return db.query("Instances", projection, "begin <= ? AND end >= ?", new String[]{uri.getPathSegments().get(3), uri.getPathSegments().get(2)}, null, null, order);
            // The caller's selection and arguments apply only to calendars and events, while
            // instance queries use the overlap filter above. Any other table gives a null cursor.
            return table.equals("calendars") || table.equals("events") ? db.query(table, projection, selection, args, null, null, order) : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert goes into Events whatever the URI. The new row id is appended to the
            // given URI, which is the shape of a content insert result.
            return ContentUris.withAppendedId(uri, db.insert("Events", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update touch no rows and report 0.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Reschedule: confirm the contact info, the consultation type and the number, then pick the 9 to 11 slot. */
    private static void chooseTheNineOClockSlot(DashBoardInnerActivity inner) {
        // Each screen is waited for before its submit is tapped, because each is added only after
        // the step before it. Tapping through top() presses the newest screen's btn_submit, not an
        // older one with the same id.
        Form.press(inner, R.id.btn_reschedule);
        Ui.waitForFragment(inner, ConfirmContactInfoFragment.class);
        Ui.tap(top(inner, R.id.btn_submit));
        Ui.waitForFragment(inner, ChooseConsultationTypeFragment.class);
        Ui.tap(top(inner, R.id.btn_submit));
        Ui.waitForFragment(inner, SelectPreferredContactNumberFragment.class);
        Ui.tap(top(inner, R.id.btn_submit));
        Ui.waitForFragment(inner, AppointmentDateTimeListFragment.class);
        // Billing.tapText finds the slot in the time list by its shown text.
        Billing.tapText(top(inner, R.id.recycler_view_appointment_time), "09:00 am - 11:00 am");
        Ui.waitForFragment(inner, NewAppointmentFragment.class);
    }

    @Test
    public void cancellingARescheduleKeepsTheAppointment() {
        DashBoardInnerActivity inner = upcoming();
        Form.press(inner, R.id.btn_reschedule);
        Ui.waitForFragment(inner, ConfirmContactInfoFragment.class);
        // The cancel menu item is chosen on the first reschedule step, before any slot is picked.
        MyProperty.chooseMenuItem(inner, R.id.cancel);

        // Confirming the dialog finishes the whole inner activity, not just the reschedule
        // screens.
        Form.ok(Ui.waitForDialog(inner.getString(R.string.cancel_button_dialog_text)));
        assertTrue(inner.isFinishing());
        // The start stays at 13:00, so backing out of a reschedule left the backend's appointment
        // as it was.
        assertEquals("2027-01-15 13:00:00", Backend.state().find("rssAppointments", "taskNumber", "RSS-3201").get("startDateTime").getAsString());
    }

    /** Rule: an en-route task opens the technician screen, and leaving it closes the caller (result 42). */
    @Test
    public void enRouteTaskShowsTheTechnicianAndClosesTheCaller() {
        // The task is set to EnRoute before the tab loads. The row then leads to
        // EmployeeLocationActivity instead of the upcoming-appointment screen.
        Backend.state().find("rssAppointments", "taskNumber", "RSS-3201").addProperty("taskStatus", "EnRoute");
        ServiceFragment tab = UpgradeTab.select("sofiar");
        UpgradeTab.scrollTo(tab.requireView().findViewById(R.id.services_item_list_container), "Home survey");
        Dashboard.clickRow(tab.requireView().findViewById(R.id.services_item_list_container), "Home survey");
        // Ui.follow picks up the EmployeeLocationActivity that the row's click started.
        EmployeeLocationActivity screen = Ui.follow(EmployeeLocationActivity.class);

        assertTrue(Form.text(screen, R.id.tv_employee_name).contains("Lee Park"));
        Form.press(screen, R.id.iv_close);
        assertTrue(screen.isFinishing());
        // getResultCode reads the result the screen set before finishing.
        assertEquals(42, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }
}
