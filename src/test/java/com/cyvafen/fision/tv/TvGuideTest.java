package com.cyvafen.fision.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.epgCanvas.EPG;
import com.cyvafen.fision.fragment.dashboard.recordings.EPG_Record_Details_Fragmnet;
import com.cyvafen.fision.fragment.dashboard.recordings.GuideCanvasSearchFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.Guide_Search_Viewpager_Fragment;
import com.cyvafen.fision.fragment.dashboard.recordings.ScheduleARecordingFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Manual_Tab;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Record_Save;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Search_Tab;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.LocalMidday;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import standin.State;

/** The guide, search, program details and watch on TV, scheduling a recording, resolving a conflict. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideTest {
    static final String DVR = "/RemoteDVRApi/api/v1/";
    private static final long EPOCH = 1767225600000L; // the seeded line-ups start over every 2 hours from here
    private static final long HOUR = 3600_000L;

    /** Local time 12:00-13:00: the slots these tests tap (up to 4 hours ahead) are in today's guide at any hour of the run. */
    @Rule
    public final LocalMidday midday = new LocalMidday();

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** Opens the guide from the hub and waits until its first page of channels is drawn. */
    static EPG openGuide(DashBoardInnerActivity hub) {
        Guide_Search_Viewpager_Fragment pager = TvHub.openRow(hub, hub.getString(R.string.schedule_a_recording), Guide_Search_Viewpager_Fragment.class);
        Ui.waitFor("the guide's programs", () -> pager.getView().findViewById(R.id.epg_loading) != null
                && pager.getView().findViewById(R.id.epg_loading).getVisibility() == View.GONE);
        return pager.getView().findViewById(R.id.epg);
    }

    /** Taps the guide's row (0 = first channel) at that time: scrolls the time to the grid's left edge first. */
    static void tapGuide(EPG epg, int row, long time, long windowStart) {
        float hourWidthPx = 240 * epg.getResources().getDisplayMetrics().density;
        epg.scrollTo((int) ((time - windowStart) * hourWidthPx / HOUR), 0);
        TvHub.tap(epg, 80 + 10, 48 + 64 * row + 32);
    }

    static long slotStart() {
        long now = System.currentTimeMillis();
        return GuideCanvasEPGNewFragment.guideWindowStart(now, now);
    }

    /** Title on KTVA (the first channel) at that time: its line-up is Kitchen Rivals, Kitchen Rivals, Morning Brief. */
    static String ktvaTitle(long time) {
        long minute = ((time - EPOCH) / 60000) % 120;
        return minute < 60 ? "Kitchen Rivals" : "Morning Brief";
    }

    static String utc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(millis);
    }

    static JsonObject box() {
        return Backend.state().object("dvrBoxes").getAsJsonObject("MRS1001");
    }

    @Test
    public void guideShowsTodayFromTheCurrentHalfHourAndOpensTheProgramTapped() {
        DashBoardInnerActivity hub = TvHub.open();
        EPG epg = openGuide(hub);

        State.Received schedules = Backend.calls("GET", DVR + "Schedules").get(0);
        assertTrue(schedules.query, schedules.query.contains("sid=10001&"));
        assertTrue(schedules.query, schedules.query.contains("startUtc=" + utc(slotStart()) + "Z"));
        tapGuide(epg, 0, slotStart(), slotStart());
        Ui.waitForFragment(hub, EPG_Record_Details_Fragmnet.class);
        Ui.waitFor("the program's title", () -> ktvaTitle(slotStart()).equals(TvHub.text(hub, R.id.record_title)));
    }

    @Test
    public void searchFindsTheSeriesAndListsItsAirings() {
        DashBoardInnerActivity hub = TvHub.open();
        Guide_Search_Viewpager_Fragment pager = search(hub, "kitchen");

        RecyclerView results = pager.getView().findViewById(R.id.mRcvSearch);
        Ui.waitFor("search results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        assertEquals("kitchen", Backend.calls("GET", DVR + "/Search").get(0).query.replace("searchTerm=", ""));
        TvHub.tapText(results, "Kitchen Rivals");
        Ui.waitFor("the airings", () -> !Backend.calls("GET", DVR + "Search/200/schedule").isEmpty());

        // The airings list by date; the one already scheduled (the next "Heat Wave") carries the recording mark.
        Ui.waitFor("the scheduled airing marked", () -> markedHeatWave(Ui.shown(hub).getView().findViewById(R.id.rv_list)) != null);
        Ui.usable(markedHeatWave(Ui.shown(hub).getView().findViewById(R.id.rv_list)), "the recording mark");

        // An airing opens its program (its channel is in alice's line-up).
        TvHub.tapText(Ui.shown(hub).getView().findViewById(R.id.rv_list), "Heat Wave");
        Ui.waitForFragment(hub, EPG_Record_Details_Fragmnet.class);
        Ui.waitFor("the program's title", () -> "Kitchen Rivals".equals(TvHub.text(hub, R.id.record_title)));
    }

    /** On a phone without calls an airing off alice's line-up (INFO 799) only says so; her other airings still open. */
    @Test
    public void anAiringOffTheLineupLeavesTheOtherAiringsOpening() {
        DashBoardInnerActivity hub = TvHub.open();
        Guide_Search_Viewpager_Fragment pager = search(hub, "morning");
        TvHub.tapText(pager.getView().findViewById(R.id.mRcvSearch), "Morning Brief");
        Ui.waitFor("the airings", () -> Ui.shown(hub).getView().findViewById(R.id.rv_list) instanceof RecyclerView
                && ((RecyclerView) Ui.shown(hub).getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        RecyclerView airings = Ui.shown(hub).getView().findViewById(R.id.rv_list);

        airings.scrollToPosition(airings.getAdapter().getItemCount() - 1); // the INFO airings come last
        TvHub.tapText(airings, "799 INFO");
        Ui.waitFor("the hint", () -> hub.getString(R.string.core_calls_not_supported).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        airings.scrollToPosition(0);
        TvHub.tapText(airings, "702 KTVA");
        Ui.waitForFragment(hub, EPG_Record_Details_Fragmnet.class);
        Ui.waitFor("the program's title", () -> "Morning Brief".equals(TvHub.text(hub, R.id.record_title)));
    }

    /** The search page of "Schedule a recording", with the term typed and sent as a user does. */
    private static Guide_Search_Viewpager_Fragment search(DashBoardInnerActivity hub, String term) {
        Guide_Search_Viewpager_Fragment pager = TvHub.openRow(hub, hub.getString(R.string.schedule_a_recording), Guide_Search_Viewpager_Fragment.class);
        Ui.tap(((com.google.android.material.tabs.TabLayout) pager.getView().findViewById(R.id.tabLayout)).getTabAt(0).view);
        Ui.waitFor("the search page", () -> pager.getView().findViewById(R.id.mEdtEpgSearch) != null);
        EditText field = pager.getView().findViewById(R.id.mEdtEpgSearch);
        Ui.settle(field, 20, () -> Ui.unusable(field) == null);
        Ui.type(field, term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return pager;
    }

    /** The recording mark of a "Heat Wave" airing row that shows one, or null. */
    private static View markedHeatWave(RecyclerView airings) {
        for (int p = 0; airings != null && airings.getAdapter() != null && p < airings.getAdapter().getItemCount(); p++) {
            airings.scrollToPosition(p); // a user scrolls down the list
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < airings.getChildCount(); i++) {
                View mark = airings.getChildAt(i).findViewById(R.id.recodingstatus);
                if (mark != null && TvHub.containing(airings.getChildAt(i), "Heat Wave") != null && Ui.unusable(mark) == null) return mark;
            }
        }
        return null;
    }

    @Test
    public void watchOnTvTunesTheBoxToTheProgramsChannel() {
        DashBoardInnerActivity hub = TvHub.open();
        tapGuide(openGuide(hub), 0, slotStart(), slotStart());
        Ui.waitFor("the program's title", () -> Ui.shown(hub) instanceof EPG_Record_Details_Fragmnet
                && ktvaTitle(slotStart()).equals(TvHub.text(hub, R.id.record_title)));

        Ui.tap(Ui.shown(hub).getView().findViewById(R.id.img_watch));

        // The box chosen on the hub (alice's default, "Living room") is the one tuned.
        Ui.waitFor("the tune command", () -> tuned() != null);
        assertEquals(DVR + "RemoteCommand/g-1001-01/channel_tune", tuned().path);
        assertEquals(200, tuned().status);
        assertEquals("702", com.google.gson.JsonParser.parseString(tuned().body).getAsJsonObject().get("channel").getAsString());
    }

    private static State.Received tuned() {
        for (State.Received r : Backend.state().received()) {
            if (r.path.contains("/RemoteCommand/") && r.path.endsWith("/channel_tune")) return r;
        }
        return null;
    }

    @Test
    public void recordingAnEpisodePutsItInTheScheduledList() {
        DashBoardInnerActivity hub = TvHub.open();
        // An episode of Kitchen Rivals that has not started, is not scheduled (the seeded one is the next "Heat Wave",
        // at half past) and overlaps no seeded recording: the first one of the line-up cycle after next.
        long next = nextEvenHour() + 2 * HOUR;
        tapGuide(openGuide(hub), 0, next, slotStart());
        Ui.waitFor("the program's title", () -> Ui.shown(hub) instanceof EPG_Record_Details_Fragmnet
                && "Kitchen Rivals".equals(TvHub.text(hub, R.id.record_title)));

        Ui.tap(Ui.shown(hub).getView().findViewById(R.id.img_stop));
        TvHub.tapText(Ui.waitForDialog(hub.getString(R.string.recordEpisode)).getWindow().getDecorView(), hub.getString(R.string.recordEpisode));
        EPG_Record_Save save = Ui.waitForFragment(hub, EPG_Record_Save.class);
        TvRecordingsTest.chooseOption(hub, R.id.series_listview, hub.getString(R.string.Recording_type_stop), "30 minutes after");
        Ui.waitFor("the options again", () -> TvHub.containing(save.getView(), "30 minutes after") != null);
        Ui.tap(save.getView().findViewById(R.id.Btn_add_rec));

        Ui.waitFor("the recording", () -> !Backend.calls("POST", DVR + "Scheduled").isEmpty());
        Ui.waitForDialog(hub.getString(R.string.recordingschedule_msg)); // the app's answer: its "scheduled" alert
        assertEquals(201, Backend.calls("POST", DVR + "Scheduled").get(0).status);
        java.util.regex.Matcher start = java.util.regex.Pattern.compile("StartUtc=\"([^\"]+)\"").matcher(Backend.calls("POST", DVR + "Scheduled").get(0).body);
        assertTrue(start.find());
        assertTrue(Backend.calls("POST", DVR + "Scheduled").get(0).body.contains("HardEndPadding=\"1800\""));
        boolean listed = false;
        for (JsonElement e : box().getAsJsonArray("Scheduled")) {
            JsonObject item = e.getAsJsonObject();
            listed |= (item.get("StartUtc").getAsString() + "Z").equals(start.group(1)) && item.get("ProgramId").getAsString().equals("2001");
        }
        assertTrue(listed);
    }

    /** Schedules, straight in the stand-in's state, the next airings of the program on that station. */
    static void seedScheduled(String programId, String stationId) {
        JsonObject seed = new JsonObject();
        seed.addProperty("ProgramId", programId);
        seed.addProperty("StationId", stationId);
        seed.addProperty("Next", 1);
        JsonObject item = new JsonObject();
        item.add("Seed", seed);
        item.addProperty("HardStartPadding", 0);
        item.addProperty("HardEndPadding", 0);
        box().getAsJsonArray("Scheduled").add(item);
    }

    /** The next even hour of the line-up cycle: the movie, Deep Ocean and City Sports Tonight all start then. */
    static long nextEvenHour() {
        long now = System.currentTimeMillis();
        return EPOCH + ((now - EPOCH) / (2 * HOUR) + 1) * 2 * HOUR;
    }

    static String scheduledId(String title) {
        for (JsonElement e : box().getAsJsonArray("Scheduled")) {
            if (e.getAsJsonObject().get("Title").getAsString().equals(title)) return e.getAsJsonObject().get("Id").getAsString();
        }
        return null;
    }

    /** With two tuners, a third recording at the same time is conflicted: its details offer to resolve it. */
    static void openConflictList(DashBoardInnerActivity hub) {
        seedScheduled("3101", "10002");
        seedScheduled("5001", "10004");
        EPG epg = openGuide(hub);
        tapGuide(epg, 3, nextEvenHour() + 10 * 60_000L, slotStart());
        TvRecordingsTest.confirm(hub.getString(R.string.recordingConflict));
        Ui.waitFor("the conflicting recordings", () -> !Backend.calls("GET", DVR + "ScheduledConflicts/" + scheduledId("City Sports Tonight")).isEmpty());
        Ui.waitForDialog("The Long Road Home");
    }

    @Test
    public void resolvingAConflictDropsTheRecordingLeftUnchecked() {
        DashBoardInnerActivity hub = TvHub.open();
        openConflictList(hub);
        String conflicted = scheduledId("City Sports Tonight");

        TvHub.tapText(Ui.waitForDialog("The Long Road Home").getWindow().getDecorView(), hub.getString(R.string.save));

        Ui.waitFor("the recording dropped", () -> scheduledId("City Sports Tonight") == null);
        assertEquals(1, Backend.calls("DELETE", DVR + "Scheduled/" + conflicted).size());
        assertTrue(scheduledId("The Long Road Home") != null && scheduledId("Deep Ocean") != null);
    }

    /** The rule behind it: exactly one recording is left unchecked; with two unchecked nothing is dropped. */
    @Test
    public void resolvingNeedsExactlyOneRecordingLeftUnchecked() {
        DashBoardInnerActivity hub = TvHub.open();
        openConflictList(hub);
        android.view.View list = Ui.waitForDialog("The Long Road Home").getWindow().getDecorView();
        android.view.View movieRow = (android.view.View) TvHub.containing(list, "The Long Road Home").getParent();
        Ui.tap(movieRow.findViewById(R.id.radioBtn)); // unchecks the movie as well

        TvHub.tapText(list, hub.getString(R.string.save));

        Ui.waitFor("the hint", () -> hub.getString(R.string.resolve_conflict2).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.calls("DELETE", DVR + "Scheduled/" + scheduledId("City Sports Tonight")).isEmpty());
        assertTrue(scheduledId("City Sports Tonight") != null && scheduledId("The Long Road Home") != null);
    }

    /**
     * "Schedule a recording" as the TV screen's row opens it (its fragment_to_open and title): beside the guide the
     * user picks the search tab and then the manual tab, each showing its page.
     */
    @Test
    public void scheduleARecordingOpensItsSearchAndManualTabs() {
        DashBoardInnerActivity hub = TvHub.open();
        android.content.Intent intent = new android.content.Intent(hub, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", ScheduleARecordingFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", hub.getString(R.string.schedule_a_recording));
        DashBoardInnerActivity screen = Ui.launch(DashBoardInnerActivity.class, intent);
        ScheduleARecordingFragment schedule = Ui.waitForFragment(screen, ScheduleARecordingFragment.class);
        TabLayout tabs = schedule.getView().findViewById(R.id.tabs);
        Ui.waitFor("the guide tab", () -> tabs.getTabCount() > 0
                && schedule.getChildFragmentManager().findFragmentById(R.id.frame_container) instanceof GuideCanvasEPGNewFragment);
        for (String[] page : new String[][]{{hub.getString(R.string.schedule_search_tab), EPG_Search_Tab.class.getName()},
                {hub.getString(R.string.schedule_manual_tab), EPG_Manual_Tab.class.getName()}}) {
            TabLayout.Tab tab = null;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (page[0].contentEquals(tabs.getTabAt(i).getText())) tab = tabs.getTabAt(i);
            }
            assertTrue("no tab " + page[0], tab != null);
            Ui.tap(tab.view);
            Ui.waitFor("the " + page[0] + " page", () -> {
                androidx.fragment.app.Fragment shown = schedule.getChildFragmentManager().findFragmentById(R.id.frame_container);
                return shown != null && shown.getClass().getName().equals(page[1]) && shown.getView() != null;
            });
            assertTrue(tab.isSelected());
        }
    }
}
