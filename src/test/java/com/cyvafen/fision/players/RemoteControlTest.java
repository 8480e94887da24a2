package com.cyvafen.fision.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.RemoteControlActivity;
import com.cyvafen.fision.fragment_new.dashboard.recordings.HtmlTextFragment;
import com.cyvafen.fision.testsupport.Backend;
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
 * RC1: the remote from the TV hub: a key, the number pad and a voice command reach the box through the DVR API; an
 * unpaired box leads to the pairing article.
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

    private static RemoteControlActivity openRemote() {
        DashBoardInnerActivity hub = TvHub.open();
        TvHub.tapText(hub.findViewById(R.id.services_item_list_container), hub.getString(R.string.remote_control));
        RemoteControlActivity remote = Ui.follow(RemoteControlActivity.class);
        // The remote checks the box list a second after it opens (a delayed post on the main looper).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.waitFor("the remote's keys", () -> remote.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return remote;
    }

    @Test
    public void keyNumberPadAndVoiceReachTheBox() {
        RemoteControlActivity remote = openRemote();

        remote.findViewById(R.id.button_guide).performClick();
        Ui.waitFor("the guide key at the box", () -> !sent("/button_press").isEmpty());
        assertEquals("guide", sent("/button_press").get(0).get("button").getAsString());

        remote.findViewById(R.id.button_keyboard).performClick();
        remote.findViewById(R.id.btn_keyboard_7).performClick();
        remote.findViewById(R.id.btn_keyboard_0).performClick();
        remote.findViewById(R.id.btn_keyboard_4).performClick();
        remote.findViewById(R.id.btn_keyboard_ok).performClick();
        Ui.waitFor("the channel tune at the box", () -> !sent("/channel_tune").isEmpty());
        assertEquals("704", sent("/channel_tune").get(0).get("channel").getAsString());

        // The microphone key is hidden (initViews makes it INVISIBLE); its click still starts the recognizer.
        remote.findViewById(R.id.button_microphone).performClick();
        Intent asked = shadowOf(remote).getNextStartedActivityForResult().intent;
        ArrayList<String> heard = new ArrayList<>();
        heard.add("show me sports");
        heard.add("show me spots");
        shadowOf(remote).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        Ui.waitFor("the voice command at the box", () -> !sent("/Voice/" + lastDevice()).isEmpty());
        assertEquals("show me sports", sent("/Voice/" + lastDevice()).get(0).get("utterance").getAsString());
    }

    private static String lastDevice() {
        List<State.Received> all = Backend.state().received();
        for (int i = all.size() - 1; i >= 0; i--) {
            String p = all.get(i).path;
            if (p.contains("/RemoteCommand/")) return p.split("/RemoteCommand/")[1].split("/")[0];
        }
        return "?";
    }

    @Test
    public void choosingAnUnpairedBoxOffersThePairingHelp() {
        RemoteControlActivity remote = openRemote();
        remote.findViewById(R.id.stb_name).performClick();
        AlertDialog boxes = (AlertDialog) Ui.waitForDialog("Bedroom");
        ListView list = boxes.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).contains("Bedroom")) list.performItemClick(list.getChildAt(i), i, i);
        }
        boxes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        androidx.appcompat.app.AlertDialog pairing = (androidx.appcompat.app.AlertDialog) Ui.waitForDialog(remote.getString(R.string.txt_pairing_required));
        pairing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HtmlTextFragment help = Ui.waitForFragment(remote, HtmlTextFragment.class);
        WebView page = help.getView().findViewById(R.id.webView);
        Ui.waitFor("the pairing article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("How to pair your box"));
        assertEquals(1, Backend.calls("GET", "/Content/Help/items/HOW_TO_PAIR_DEVICE").size());
    }

    @Test
    public void okWithoutANumberSendsNothingAndAsksForOne() {
        RemoteControlActivity remote = openRemote();
        remote.findViewById(R.id.button_keyboard).performClick();
        remote.findViewById(R.id.btn_keyboard_ok).performClick();
        Ui.waitFor("the hint toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(remote.getString(R.string.RCU_channel_input_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/channel_tune").isEmpty());
    }
}
