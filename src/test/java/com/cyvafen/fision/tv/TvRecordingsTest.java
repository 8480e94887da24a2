/*
 * Robolectric tests of the scheduled, past and series recording screens. Each test opens a list
 * from the hub, opens one recording and changes it through its option rows or dialogs. It then
 * checks the request Backend received, the box state in TvGuideTest.box and what the screen shows
 * afterwards. The helpers chooseOption and confirm are also used by TvGuideTest.
 * afterTheScreenCloses advances the main looper's clock for screens that close on a delay.
 */
package com.cyvafen.fision.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment_new.dashboard.recordings.PastRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.ScheduledRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.SeriesRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.Series_Episode_ProgressRecording;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Lists;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Scheduled recordings, past recordings, series recordings. */
@RunWith(RobolectricTestRunner.class)
public class TvRecordingsTest {
    private static final String DVR = TvGuideTest.DVR;

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /**
     * True when any item in the named box array has exactly that title.
     */
    static boolean has(String list, String title) {
        for (JsonElement e : TvGuideTest.box().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("Title").getAsString().equals(title)) return true;
        }
        return false;
    }

    /** Presses the positive button of the showing dialog that holds the text. */
    static void confirm(String text) {
        Form.ok(Ui.waitForDialog(text));
    }

    /**
     * Taps the option row with that title in the rows list (scrolled to it, as a user does), picks the choice in the
     * dialog it opens and presses OK.
     */
    static void chooseOption(DashBoardInnerActivity hub, int rows, String option, String choice) {
        Ui.waitFor("the option " + option, () -> Ui.shown(hub).getView().findViewById(rows) != null
                && TvHub.find(Ui.shown(hub).getView().findViewById(rows), option) != null);
        // The option label's parent is the tappable row.
        View row = (View) TvHub.find(Ui.shown(hub).getView().findViewById(rows), option).getParent();
        // Asks the row's parents to scroll it into view immediately, since a tap on an off-screen
        // row would not land.
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        Ui.tap(row);
        // The choice text also identifies the dialog, so this waits until the choices are listed.
        android.app.Dialog choices = Ui.waitForDialog(choice);
        TvHub.tapText(choices.getWindow().getDecorView(), choice);
        Form.ok(choices);
    }

    /** Waits until the recording's option rows show the text, scrolled to as a user scrolls. */
    private static void optionShows(DashBoardInnerActivity hub, String text) {
        View rows = Ui.shown(hub).getView().findViewById(R.id.prgm_opts_listview);
        Ui.waitFor("\"" + text + "\" in the options", () -> {
            // Reveals again on each poll, because the rows may be rebuilt after the save and lose
            // their scroll position.
            Ui.reveal(rows, text);
            return TvHub.containing(rows, text) != null;
        });
    }

    /**
     * First item in the named array with that exact title, or null.
     */
    private static JsonObject item(String list, String title) {
        for (JsonElement e : TvGuideTest.box().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("Title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens the recording's screen from the hub row's list. */
    private static Fragment openRecording(DashBoardInnerActivity hub, String row, Class<? extends Fragment> list, String title) {
        Fragment screen = TvHub.openRow(hub, row, list);
        Lists.scrollTo(screen.getView(), title);
        TvHub.tapText(screen.getView(), title);
        // Done only when a different fragment from the list is shown, has a view and shows that
        // title.
        Ui.waitFor("the recording's screen", () -> Ui.shown(hub) != screen && Ui.shown(hub).getView() != null
                && title.equals(TvHub.text(hub, R.id.record_title)));
        return screen;
    }

    @Test
    public void editingAScheduledRecordingsStopTimeSavesIt() {
        DashBoardInnerActivity hub = TvHub.open();
        // The row's label is the singular "scheduled" string plus "s".
        openRecording(hub, hub.getString(R.string.recordings_type_scheduled) + "s", ScheduledRecordingsFragment.class, "The Long Road Home");

        chooseOption(hub, R.id.prgm_opts_listview, hub.getString(R.string.Recording_type_stop), "30 minutes after");

        Ui.waitFor("the edit", () -> !Backend.calls("PUT", DVR + "Scheduled/" + idOf("The Long Road Home")).isEmpty());
        // 30 minutes is sent as 1800 seconds in the PUT body, and Backend keeps the same value.
        assertTrue(Backend.calls("PUT", DVR + "Scheduled/" + idOf("The Long Road Home")).get(0).body.contains("HardEndPadding=\"1800\""));
        assertEquals(1800, item("Scheduled", "The Long Road Home").get("HardEndPadding").getAsInt());
        optionShows(hub, "Stop 30 Minutes after");
    }

    @Test
    public void keepingAPastRecordingUntilSpaceIsNeededSavesIt() {
        DashBoardInnerActivity hub = TvHub.open();
        openRecording(hub, hub.getString(R.string.past_recordings), PastRecordingsFragment.class, "The Long Road Home");

        chooseOption(hub, R.id.prgm_opts_listview, hub.getString(R.string.keepUntil), "Keep until space is needed");

        // The PUT goes to the seeded recording's fixed id.
        Ui.waitFor("the keep setting", () -> !Backend.calls("PUT", DVR + "Recorded/a7e2b4c0-1111-4c1e-8d2a-000000000003").isEmpty());
        // The stored KeepUntil is the app's own spaceIsNeeded text.
        assertEquals(hub.getString(R.string.spaceIsNeeded), item("Recorded", "The Long Road Home").get("KeepUntil").getAsString());
        optionShows(hub, "Keep Until space is needed");
    }

    @Test
    public void cancellingAScheduledRecordingTakesItOffTheList() {
        DashBoardInnerActivity hub = TvHub.open();
        openRecording(hub, hub.getString(R.string.recordings_type_scheduled) + "s", ScheduledRecordingsFragment.class, "The Long Road Home");
        // The id is read before the cancel removes the item from the box's state.
        String id = idOf("The Long Road Home");

        Ui.tap(Ui.shown(hub).getView().findViewById(R.id.img_stop));
        confirm(hub.getString(R.string.Cancelrecord_msg));

        Ui.waitFor("the cancel", () -> Backend.calls("DELETE", DVR + "Scheduled/" + id).size() == 1);
        assertFalse(has("Scheduled", "The Long Road Home"));
        String cancelled = hub.getString(R.string.record) + " " + hub.getString(R.string.CancelSuccess);
        afterTheScreenCloses("the cancel's notice", () -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        // One scheduled recording is left after the cancel, so the reloaded list's title counts
        // (1).
        String counted = hub.getString(R.string.series_manage_schedule) + " (1)"; // the list loads again and counts one left
        Ui.waitFor("the list again", () -> Ui.shown(hub) instanceof ScheduledRecordingsFragment
                && Ui.hasText(hub.findViewById(R.id.toolbar_title), counted));
    }

    /** A recording's screen closes a second after the server's answer: time goes on as a user waits, until done. */
    private static void afterTheScreenCloses(String what, java.util.function.BooleanSupplier done) {
        Ui.waitFor(what, () -> {
            // Each poll moves the main looper's clock 100 ms on, so the screen's delayed close can
            // run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static String idOf(String title) {
        // Null when no scheduled item has that title.
        return item("Scheduled", title) == null ? null : item("Scheduled", title).get("Id").getAsString();
    }

    @Test
    public void deletingAPastRecordingFreesItsSpace() {
        DashBoardInnerActivity hub = TvHub.open();
        Fragment past = TvHub.openRow(hub, hub.getString(R.string.past_recordings), PastRecordingsFragment.class);
        // Seeded: 180 recorded minutes at 250 MB a minute on a 500 GB disk.
        Ui.waitFor("the disk space", () -> "9%".equals(TvHub.text(hub, R.id.dvr_space_percentage)));
        TvHub.tapText(past.getView(), "The Long Road Home");
        Ui.waitFor("the recording's screen", () -> Ui.shown(hub) != past && Ui.shown(hub).getView() != null
                && "The Long Road Home".equals(TvHub.text(hub, R.id.record_title)));

        Ui.tap(Ui.shown(hub).getView().findViewById(R.id.img_stop));
        confirm(hub.getString(R.string.areyousure));

        Ui.waitFor("the delete", () -> !Backend.calls("DELETE", DVR + "Recorded/a7e2b4c0-1111-4c1e-8d2a-000000000003").isEmpty());
        assertFalse(has("Recorded", "The Long Road Home"));
        // Past recordings shows the new disk figure (60 recorded minutes left), and so does the hub on return.
        afterTheScreenCloses("the list again", () -> Ui.shown(hub) instanceof PastRecordingsFragment);
        // With 60 minutes left, 60 * 250 = 15,000 MB of 500 GB shows as 3%.
        Ui.waitFor("the new disk space", () -> Ui.hasText(Ui.shown(hub).getView().findViewById(R.id.dvr_space_percentage), "3%"));
        // Going back to the hub checks that it reloads the disk figure too, instead of keeping 9%.
        hub.onBackPressed();
        Ui.waitForFragment(hub, com.cyvafen.fision.fragment.dashboard.TvFisionFragment.class);
        Ui.waitFor("the hub's disk space", () -> Ui.hasText(Ui.shown(hub).getView().findViewById(R.id.dvr_space_percentage), "3%"));
    }

    @Test
    public void seriesSettingsAreSavedAndTheSeriesCanBeCancelled() {
        DashBoardInnerActivity hub = TvHub.open();
        Fragment series = TvHub.openRow(hub, hub.getString(R.string.Recording_Series_type) + "s", SeriesRecordingsFragment.class);
        TvHub.tapText(series.getView(), "Kitchen Rivals");
        Series_Episode_ProgressRecording screen = Ui.waitForFragment(hub, Series_Episode_ProgressRecording.class);
        Ui.waitFor("the tabs", () -> ((com.google.android.material.tabs.TabLayout) screen.getView().findViewById(R.id.tabs)).getTabCount() == 3);
        // Read before the cancel, while the series' one upcoming episode is still the first
        // "Kitchen Rivals" item in the scheduled list.
        String episode = idOf("Kitchen Rivals"); // the series' one upcoming episode the screen lists
        com.google.android.material.tabs.TabLayout tabs = screen.getView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Leaves tab 0 selected, where the save-settings button is expected.
        tabs.getTabAt(0).select();
        Ui.waitFor("the settings", () -> screen.getView().findViewById(R.id.Btn_save_settings) != null);

        android.widget.Spinner stop = screen.getView().findViewById(R.id.series_stop_recording);
        stop.setSelection(3); // 1800 seconds
        Ui.tap(screen.getView().findViewById(R.id.Btn_save_settings));

        Ui.waitFor("the save", () -> !Backend.calls("POST", DVR + "Series").isEmpty());
        assertEquals(201, Backend.calls("POST", DVR + "Series").get(0).status);
        // The first series in the box is the one just saved; the size check below shows no second
        // series was added.
        JsonObject saved = TvGuideTest.box().getAsJsonArray("Series").get(0).getAsJsonObject();
        assertEquals(1800, saved.get("HardEndPadding").getAsInt());
        assertEquals(1, TvGuideTest.box().getAsJsonArray("Series").size());
        Ui.waitFor("the saved notice", () -> screen.getString(R.string.recordSavedSuccessfully).equals(ShadowToast.getTextOfLatestToast()));

        // Then the user cancels the series on the same screen: its scheduled episode is cancelled, the series keeps its recordings.
        String id = saved.get("Id").getAsString();
        Ui.tap(screen.getView().findViewById(R.id.img_stop));
        confirm(hub.getString(R.string.Cancelrecord_msg));

        Ui.waitFor("the episode's cancel", () -> !Backend.calls("DELETE", DVR + "Scheduled/" + episode).isEmpty());
        assertEquals(200, Backend.calls("DELETE", DVR + "Scheduled/" + episode).get(0).status);
        assertFalse(TvGuideTest.box().getAsJsonArray("Scheduled").toString().contains("\"" + episode + "\""));
        // Cancelling from this screen sends no series DELETE: the series and its recordings stay,
        // and only the episode goes.
        assertTrue(Backend.calls("DELETE", DVR + "Series/" + id).isEmpty());
        assertTrue(has("Series", "Kitchen Rivals"));
        assertTrue(has("Recorded", "Kitchen Rivals"));
        assertTrue(has("Scheduled", "The Long Road Home"));
        String cancelled = hub.getString(R.string.record) + " " + hub.getString(R.string.CancelSuccess);
        afterTheScreenCloses("the cancel's notice", () -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        // The series screen is still the one shown after the cancel.
        assertTrue(Ui.shown(hub) == screen);
    }

    @Test
    public void cancellingASeriesWithNothingComingUpGivesTheScreenBack() {
        // No episode of the series is coming up any more; its two recordings are left.
        com.google.gson.JsonArray scheduled = TvGuideTest.box().getAsJsonArray("Scheduled");
        // Walks backwards so each removal shifts only positions already visited. This runs before
        // the hub opens, so the app loads the pruned schedule.
        for (int i = scheduled.size() - 1; i >= 0; i--) {
            JsonElement series = scheduled.get(i).getAsJsonObject().get("SeriesDefinitionId");
            if (series != null && !series.isJsonNull()) scheduled.remove(i);
        }
        DashBoardInnerActivity hub = TvHub.open();
        Fragment list = TvHub.openRow(hub, hub.getString(R.string.Recording_Series_type) + "s", SeriesRecordingsFragment.class);
        TvHub.tapText(list.getView(), "Kitchen Rivals");
        Series_Episode_ProgressRecording screen = Ui.waitForFragment(hub, Series_Episode_ProgressRecording.class);
        Ui.waitFor("the tabs", () -> ((com.google.android.material.tabs.TabLayout) screen.getView().findViewById(R.id.tabs)).getTabCount() == 3);
        String id = TvGuideTest.box().getAsJsonArray("Series").get(0).getAsJsonObject().get("Id").getAsString();

        Ui.tap(screen.getView().findViewById(R.id.img_stop));
        confirm(hub.getString(R.string.Cancelrecord_msg));

        // Waits until the progress dialog is gone or was never created.
        Ui.waitFor("the spinner to close", () -> screen.progressDialog == null || !screen.progressDialog.isShowing());
        // With no episode coming up, the series is still not deleted and its recordings stay.
        assertTrue(Backend.calls("DELETE", DVR + "Series/" + id).isEmpty());
        assertTrue(has("Series", "Kitchen Rivals"));
        assertTrue(has("Recorded", "Kitchen Rivals"));
    }
}
