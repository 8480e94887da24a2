/*
 * Robolectric tests of rules the TV screens rely on, each starting from Backend.fresh() with the
 * LocalMidday rule holding local time at noon. One test checks the pure slot arithmetic of
 * GuideCanvasEPGNewFragment.guideWindowStart. Another runs EPGService to fill the guide cache,
 * opens the guide to show the cache is read instead of Schedules, then runs the day-change service
 * and waits for the cache to empty. The manual-tab tests fill EPG_Manual_Tab through its date and
 * time pickers, check each validation toast, and read the POST sent to Scheduled from
 * Backend.calls.
 */
package com.cyvafen.fision.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.database.Epg12hrsEntity;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Manual_Tab;
import com.cyvafen.fision.services.DeleteEPGdatabaseonDayChangeService;
import com.cyvafen.fision.services.EPGService;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.LocalMidday;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.State;

/** Rules the TV screens rest on: guide time slots, the guide cache kept per day, the manual recording's field checks. */
@RunWith(RobolectricTestRunner.class)
public class TvRulesTest {
    /** Local time 12:00-13:00: the guide's day and the manual tab's times of day never run past midnight. */
    @Rule
    public final LocalMidday midday = new LocalMidday();

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /**
     * Builds a local time in a fixed month with the seconds set to 17, so a rounded slot start
     * differs from at(...) by exactly 17 000 ms.
     */
    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, day, hour, minute, 17);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void todaysGuideStartsAtTheHalfHourHoldingNowAndOtherDaysAtMidnight() {
        // The 17 s are subtracted because the slot starts on a whole minute: at 14:10:17 today the
        // half hour holding now starts at 14:00:00, which is at(14, 14, 0) minus 17 000.
        assertEquals(at(14, 14, 0) - 17_000, GuideCanvasEPGNewFragment.guideWindowStart(at(14, 14, 10), at(14, 14, 10)));
        // At 14:40:17 the holding half hour starts at 14:30:00.
        assertEquals(at(14, 14, 30) - 17_000, GuideCanvasEPGNewFragment.guideWindowStart(at(14, 14, 40), at(14, 14, 40)));
        // The shown day is the 16th while now is the 14th, so the window starts at that day's
        // midnight, 00:00:00, not at a half hour.
        assertEquals(at(16, 0, 0) - 17_000, GuideCanvasEPGNewFragment.guideWindowStart(at(16, 9, 45), at(14, 14, 40)));
    }

    /**
     * Returns null while the cache has no row, which the waits on null and non-null depend on.
     */
    private static Epg12hrsEntity todaysCache() {
        EpgDatabase db = HotwireUtil.getInstance().getEpgDatabaseInstance(RuntimeEnvironment.getApplication());
        return db.epg12hrsDao().getEpgEntity12hrsTotalRecords(-1);
    }

    @Test
    public void theGuideCacheHoldsTodayUntilTheDayChanges() {
        DashBoardInnerActivity hub = TvHub.open();
        // Creates the service and calls onStartCommand with start id 1 directly, so the cache
        // fills without the app having to start it.
        Robolectric.buildService(EPGService.class, new Intent()).create().startCommand(0, 1);
        Ui.waitFor("today's guide in the cache", () -> todaysCache() != null);

        Epg12hrsEntity cached = todaysCache();
        // The cached row is keyed by today's date string, as getCurrentDate formats it.
        assertEquals(HotwireUtil.getInstance().getCurrentDate(System.currentTimeMillis()), cached.epgDate);
        assertEquals(5, cached.jsonArrayListEpgStnExtIds.size()); // the recordable channels
        // The cache is filled from the EPG endpoint, asked from a start time.
        assertTrue(Backend.calls("GET", TvGuideTest.DVR + "EPG").get(0).query.startsWith("startUtc="));

        // The guide opened today reads the cache instead of asking for Schedules.
        TvGuideTest.openGuide(hub);
        assertTrue(Backend.calls("GET", TvGuideTest.DVR + "Schedules").isEmpty());

        // onStart hands the intent on for handling instead of clearing the cache inline, so the
        // test waits for the row to vanish instead of asserting at once.
        Robolectric.buildIntentService(DeleteEPGdatabaseonDayChangeService.class, new Intent()).create().get()
                .onStart(new Intent(), 1);
        Ui.waitFor("the cache emptied", () -> todaysCache() == null);
        assertNull(todaysCache());
    }

    /** Focuses the time field, as the first tap on it does, and sets the time in the picker that opens. */
    private static void pickTime(EPG_Manual_Tab manual, int field, int hour, int minute) {
        // Focusing the channel field first makes the next requestFocus a real focus change on the
        // time field; if that field already held focus, no picker would open.
        manual.getView().findViewById(R.id.edt_Ch_no).requestFocus();
        manual.getView().findViewById(field).requestFocus();
        // The cast assumes the last dialog shown is the picker that the focus change opened; any
        // other dialog fails it here.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        Form.ok(picker);
        // Waiting for the dismissal lets the picker's result reach the field before the next step
        // reads it.
        Ui.waitFor("the picked time", () -> !picker.isShowing());
    }

    /** Focuses the date field, as the first tap on it does, and sets the day in the picker that opens. */
    private static void pickDay(EPG_Manual_Tab manual, Calendar day) {
        manual.getView().findViewById(R.id.edt_Ch_no).requestFocus();
        manual.getView().findViewById(R.id.edt_date).requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Form.ok(picker);
        Ui.waitFor("the picked day", () -> !picker.isShowing());
    }

    /**
     * Polls until the latest toast has the expected text, so a late toast is still caught.
     */
    private static void add(EPG_Manual_Tab manual, int expectedToast) {
        Ui.tap(manual.getView().findViewById(R.id.Btn_add_rec));
        Ui.waitFor("the hint", () -> manual.getString(expectedToast).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Manual recording, EPG_Manual_Tab: every field filled, a channel of the guide, a stop after the start, a start
     * in the future; then the recording is sent with the channel's station and the length. The tab is shown in the
     * hub's screen as ScheduleARecordingFragment.setCurrentTabFragment(2) shows it.
     */
    @Test
    public void aManualRecordingNeedsEveryFieldAGuideChannelAStopAfterTheStartAndAFutureStart() {
        DashBoardInnerActivity hub = TvHub.open();
        TvGuideTest.openGuide(hub); // keeps the guide's channels (EPG_Channel_data) the manual tab checks against
        // commitNow attaches the tab synchronously, so its views exist when it is looked up.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new EPG_Manual_Tab()).commitNow();
        EPG_Manual_Tab manual = Ui.waitForFragment(hub, EPG_Manual_Tab.class);
        EditText channel = manual.getView().findViewById(R.id.edt_Ch_no);
        EditText stop = manual.getView().findViewById(R.id.edt_stop);

        // With every field empty the first check to fail is the empty-fields one.
        add(manual, R.string.enterEmptyFields);

        Ui.type(channel, "123");
        // A stop at 22:00 before a 23:00 start is rejected as soon as it is picked, and the stop
        // field is left empty.
        pickTime(manual, R.id.edt_start, 23, 0);
        pickTime(manual, R.id.edt_stop, 22, 0);
        assertEquals(manual.getString(R.string.manualTabTimeValidation), ShadowToast.getTextOfLatestToast());
        assertEquals("", stop.getText().toString());

        pickTime(manual, R.id.edt_stop, 23, 30);
        // 123 is not among the guide's channels, so with the times now valid the channel check
        // fails.
        add(manual, R.string.manualTabChannelNumberValidation);

        Ui.type(channel, "702");
        // Midnight today lies before the noon clock, so the start is in the past.
        pickTime(manual, R.id.edt_start, 0, 0);
        add(manual, R.string.manualTabFutureTimeValidation);
        assertTrue(Backend.calls("POST", TvGuideTest.DVR + "Scheduled").isEmpty());

        pickTime(manual, R.id.edt_start, 23, 0);
        // The count taken before the tap lets the wait tell the answer's toast apart from the
        // validation toasts shown earlier.
        int toasts = ShadowToast.shownToastCount();
        Ui.tap(manual.getView().findViewById(R.id.Btn_add_rec));
        Ui.waitFor("the recording sent", () -> !Backend.calls("POST", TvGuideTest.DVR + "Scheduled").isEmpty());
        Ui.waitFor("the app's toast on the answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(manual.getString(R.string.recordingschedule_msg), ShadowToast.getTextOfLatestToast());
        // The expected start is today at 23:00:00.000 local, which utc() renders in UTC; the body
        // carries it with a trailing Z.
        Calendar today23 = Calendar.getInstance();
        today23.set(Calendar.HOUR_OF_DAY, 23);
        today23.set(Calendar.MINUTE, 0);
        today23.set(Calendar.SECOND, 0);
        today23.set(Calendar.MILLISECOND, 0);
        State.Received sent = Backend.calls("POST", TvGuideTest.DVR + "Scheduled").get(0);
        // Channel 702 maps to station 10001, and 23:00 to 23:30 gives a Duration of 1800 seconds.
        assertTrue(sent.body, sent.body.contains("StartUtc=\"" + TvGuideTest.utc(today23.getTimeInMillis()) + "Z\"")
                && sent.body.contains("StationId=\"10001\"") && sent.body.contains("ChannelNumber=\"702\"") && sent.body.contains("Duration=\"1800\""));
        assertEquals(201, sent.status);
    }

    /**
     * Local time at the whole hour on today plus the given days; for example todayAt(1, 9) is
     * tomorrow at 09:00:00.000.
     */
    private static long todayAt(int plusDays, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Manual recording on a later day: tomorrow at 09:00, earlier in the day than now, is a future start and is
     * sent for tomorrow; the form then resets to today, and the next recording is sent for today.
     */
    @Test
    public void aManualRecordingIsSentForThePickedDayAndTheNextOneForToday() {
        DashBoardInnerActivity hub = TvHub.open();
        TvGuideTest.openGuide(hub);
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new EPG_Manual_Tab()).commitNow();
        EPG_Manual_Tab manual = Ui.waitForFragment(hub, EPG_Manual_Tab.class);
        EditText channel = manual.getView().findViewById(R.id.edt_Ch_no);
        String posts = TvGuideTest.DVR + "Scheduled";

        Ui.type(channel, "702");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pickDay(manual, tomorrow);
        // 09:00 is earlier than the noon clock, but on the picked day tomorrow it is still in the
        // future.
        pickTime(manual, R.id.edt_start, 9, 0);
        pickTime(manual, R.id.edt_stop, 9, 30);
        Ui.tap(manual.getView().findViewById(R.id.Btn_add_rec));
        // Waiting for exactly one POST keeps the first recording apart from the second sent below.
        Ui.waitFor("the recording sent", () -> Backend.calls("POST", posts).size() == 1);
        State.Received first = Backend.calls("POST", posts).get(0);
        assertTrue(first.body, first.body.contains("StartUtc=\"" + TvGuideTest.utc(todayAt(1, 9)) + "Z\""));
        assertEquals(201, first.status);

        // The cleared channel field shows the form has reset after the answer.
        Ui.waitFor("the form reset", () -> channel.getText().length() == 0);
        Ui.type(channel, "702");
        // No day is picked again, so the 23:00 start falls on whatever day the form now holds,
        // which should be today.
        pickTime(manual, R.id.edt_start, 23, 0);
        pickTime(manual, R.id.edt_stop, 23, 30);
        Ui.tap(manual.getView().findViewById(R.id.Btn_add_rec));
        Ui.waitFor("the second recording sent", () -> Backend.calls("POST", posts).size() == 2);
        State.Received second = Backend.calls("POST", posts).get(1);
        assertTrue(second.body, second.body.contains("StartUtc=\"" + TvGuideTest.utc(todayAt(0, 23)) + "Z\""));
    }
}
