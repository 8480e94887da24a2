package com.cyvafen.fision.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.RemoteControlActivity;
import com.cyvafen.fision.fragment_new.dashboard.recordings.HtmlTextFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.State;

/**
 * The remote from the TV hub: a key and the number pad reach the box through the DVR API; an unpaired box leads
 * to the pairing article.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    /** Requests received before this test (earlier tests of the run) are not this test's. */
    private static int before;

    @Before
    public void fresh() {
        before = Backend.fresh().received().size();
    }

    /** The bodies the stand-in received in this test on the DVR API whose path ends with that suffix. */
    private static List<JsonObject> sent(String suffix) {
        List<JsonObject> out = new ArrayList<>();
        List<State.Received> all = Backend.state().received();
        for (State.Received r : all.subList(before, all.size())) {
            if (r.method.equals("POST") && r.path.contains("/RemoteDVRApi/") && r.path.endsWith(suffix) && r.status == 200) {
                out.add(JsonParser.parseString(r.body).getAsJsonObject());
            }
        }
        return out;
    }

    /** The TV hub as alice reaches it: the dashboard's TV tab, then its Fision TV row. */
    static DashBoardInnerActivity openHub() {
        return TvHub.open();
    }

    private static RemoteControlActivity openRemote() {
        DashBoardInnerActivity hub = openHub();
        Dashboard.clickRow(hub.findViewById(R.id.services_item_list_container), hub.getString(R.string.remote_control));
        RemoteControlActivity remote = Ui.follow(RemoteControlActivity.class);
        // The remote checks the box list a second after it opens (a delayed post on the main looper).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.waitFor("the remote's keys", () -> remote.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return remote;
    }

    /** Scrolls the screen to the view as a user does (it may lie below the fold), then presses it. */
    static void press(android.app.Activity screen, int id) {
        View view = screen.findViewById(id);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Form.press(screen, id);
    }

    @Test
    public void keyAndNumberPadReachTheBox() {
        RemoteControlActivity remote = openRemote();

        press(remote, R.id.button_guide);
        Ui.waitFor("the guide key at the box", () -> !sent("/button_press").isEmpty());
        assertEquals("guide", sent("/button_press").get(0).get("button").getAsString());

        press(remote, R.id.button_keyboard);
        press(remote, R.id.btn_keyboard_7);
        press(remote, R.id.btn_keyboard_0);
        press(remote, R.id.btn_keyboard_4);
        press(remote, R.id.btn_keyboard_ok);
        Ui.waitFor("the channel tune at the box", () -> !sent("/channel_tune").isEmpty());
        assertEquals("704", sent("/channel_tune").get(0).get("channel").getAsString());
        // The microphone key stays hidden (initViews makes it INVISIBLE): no voice command can be given.
        assertEquals(View.INVISIBLE, remote.findViewById(R.id.button_microphone).getVisibility());
    }

    @Test
    public void choosingAnUnpairedBoxOffersThePairingHelp() {
        RemoteControlActivity remote = openRemote();
        Form.press(remote, R.id.stb_name);
        AlertDialog boxes = (AlertDialog) Ui.waitForDialog("Bedroom");
        TvHub.tapText(boxes.getListView(), "Bedroom");
        Form.ok(boxes);
        Form.ok(Ui.waitForDialog(remote.getString(R.string.txt_pairing_required)));
        HtmlTextFragment help = Ui.waitForFragment(remote, HtmlTextFragment.class);
        Ui.usable(help.getView(), "the article");
        WebView page = help.getView().findViewById(R.id.webView);
        Ui.waitFor("the pairing article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("How to pair your box"));
        assertEquals(1, Backend.calls("GET", "/Content/Help/items/HOW_TO_PAIR_DEVICE").size());
    }

    /** The values of the "button" key presses the box received in this test, in order. */
    private static List<String> buttons() {
        List<String> out = new ArrayList<>();
        for (JsonObject body : sent("/button_press")) out.add(body.get("button").getAsString());
        return out;
    }

    @Test
    public void aBoxWithoutANameStillOpensTheRemote() {
        Backend.state().find("customerDevices", "guid", "g-1001-01").addProperty("name", "");
        RemoteControlActivity remote = openRemote();
        press(remote, R.id.button_guide);
        Ui.waitFor("the guide key at the box", () -> !buttons().isEmpty());
        assertEquals(List.of("guide"), buttons());
    }

    @Test
    public void keysPressedQuicklyEachReachTheBoxOnce() {
        RemoteControlActivity remote = openRemote();
        press(remote, R.id.button_remote_up);
        press(remote, R.id.button_remote_down);
        press(remote, R.id.button_remote_left);
        Ui.waitFor("three keys at the box", () -> buttons().size() >= 3);
        assertEquals(List.of("up", "down", "left"), buttons());
    }

    @Test
    public void recordStillWorksAfterAKeyPressedBeforeItsReply() {
        RemoteControlActivity remote = openRemote();
        press(remote, R.id.button_record);
        press(remote, R.id.button_remote_up);
        Ui.waitFor("record and up at the box", () -> buttons().size() >= 2);
        // The record reply was handed back before the up key was sent: let it reach the screen.
        shadowOf(Looper.getMainLooper()).idle();
        press(remote, R.id.button_record);
        Ui.waitFor("the second record press at the box", () -> buttons().size() >= 3);
        assertEquals(List.of("record", "up", "stop"), buttons());
    }

    @Test
    public void okWithoutANumberSendsNothingAndAsksForOne() {
        RemoteControlActivity remote = openRemote();
        press(remote, R.id.button_keyboard);
        press(remote, R.id.btn_keyboard_ok);
        Ui.waitFor("the hint toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(remote.getString(R.string.RCU_channel_input_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/channel_tune").isEmpty());
    }
}
