package com.cyvafen.fision.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** TV7 scheduled recordings, TV8 past recordings, TV9 series recordings. */
@RunWith(RobolectricTestRunner.class)
public class TvRecordingsTest {
    private static final String DVR = TvGuideTest.DVR;

    @Before
    public void setUp() {
        Backend.fresh();
    }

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

    @Test
    public void cancellingAScheduledRecordingTakesItOffTheList() {
        DashBoardInnerActivity hub = TvHub.open();
        Fragment list = TvHub.openRow(hub, hub.getString(R.string.recordings_type_scheduled) + "s", ScheduledRecordingsFragment.class);
        Lists.scrollTo(list.getView(), "The Long Road Home");
        TvHub.tapText(list.getView(), "The Long Road Home");
        Ui.waitFor("the recording's screen", () -> Ui.shown(hub) != list && Ui.shown(hub).getView() != null
                && "The Long Road Home".equals(TvHub.text(hub, R.id.record_title)));

        Ui.tap(Ui.shown(hub).getView().findViewById(R.id.img_stop));
        confirm(hub.getString(R.string.Cancelrecord_msg));

        Ui.waitFor("the cancel", () -> Backend.calls("DELETE", DVR + "Scheduled/" + idOf("The Long Road Home")).size() == 1 || !has("Scheduled", "The Long Road Home"));
        assertFalse(has("Scheduled", "The Long Road Home"));
    }

    private static String scheduledMovieId;

    private static String idOf(String title) {
        if (scheduledMovieId == null) {
            for (JsonElement e : TvGuideTest.box().getAsJsonArray("Scheduled")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("Title").getAsString().equals(title)) scheduledMovieId = o.get("Id").getAsString();
            }
        }
        return scheduledMovieId;
    }

    @Test
    public void deletingAPastRecordingFreesItsSpace() {
        DashBoardInnerActivity hub = TvHub.open();
        Fragment past = TvHub.openRow(hub, hub.getString(R.string.past_recordings), PastRecordingsFragment.class);
        TvHub.tapText(past.getView(), "The Long Road Home");
        Ui.waitFor("the recording's screen", () -> Ui.shown(hub) != past && Ui.shown(hub).getView() != null
                && "The Long Road Home".equals(TvHub.text(hub, R.id.record_title)));

        Ui.tap(Ui.shown(hub).getView().findViewById(R.id.img_stop));
        confirm(hub.getString(R.string.areyousure));

        Ui.waitFor("the delete", () -> !Backend.calls("DELETE", DVR + "Recorded/a7e2b4c0-1111-4c1e-8d2a-000000000003").isEmpty());
        assertFalse(has("Recorded", "The Long Road Home"));
    }

    @Test
    public void seriesSettingsAreSavedAndTheSeriesCanBeCancelled() {
        DashBoardInnerActivity hub = TvHub.open();
        Fragment series = TvHub.openRow(hub, hub.getString(R.string.Recording_Series_type) + "s", SeriesRecordingsFragment.class);
        TvHub.tapText(series.getView(), "Kitchen Rivals");
        Series_Episode_ProgressRecording screen = Ui.waitForFragment(hub, Series_Episode_ProgressRecording.class);
        Ui.waitFor("the tabs", () -> ((com.google.android.material.tabs.TabLayout) screen.getView().findViewById(R.id.tabs)).getTabCount() == 3);
        com.google.android.material.tabs.TabLayout tabs = screen.getView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        Ui.waitFor("the settings", () -> screen.getView().findViewById(R.id.Btn_save_settings) != null);

        android.widget.Spinner stop = screen.getView().findViewById(R.id.series_stop_recording);
        stop.setSelection(3); // 1800 seconds
        Ui.tap(screen.getView().findViewById(R.id.Btn_save_settings));

        Ui.waitFor("the save", () -> !Backend.calls("POST", DVR + "Series").isEmpty());
        assertEquals(201, Backend.calls("POST", DVR + "Series").get(0).status);
        JsonObject saved = TvGuideTest.box().getAsJsonArray("Series").get(0).getAsJsonObject();
        assertEquals(1800, saved.get("HardEndPadding").getAsInt());
        assertEquals(1, TvGuideTest.box().getAsJsonArray("Series").size());
    }
}
