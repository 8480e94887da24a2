/*
 * Launches each player activity with an explicit intent holding the extras its callers put in,
 * then reads back what the player was handed instead of playing anything. For the ExoPlayer
 * screens that is the current MediaItem's URI and DRM settings; for the YouTube screen it is the
 * loaded asset page and the registered JavaScript interface. The TV+ test reaches live playback
 * through the dashboard, then launches the same activity a second time with a menu built from JSON
 * to check the VOD view.
 */
package com.cyvafen.fision.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.FisionTVPlusPlayerActivity;
import com.cyvafen.fision.activity.PlayerActivity;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.fragment.dashboard.tivo.FisionTVPlusTemplatePagerFragment;
import com.cyvafen.fision.fragment.dashboard.tivo.LTVTemplateFragment;
import com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Host;
import com.cyvafen.fision.testsupport.MyProperty;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.MyJavascriptInterface;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The stream, TV+ and YouTube players, each started with the intent the app's own code builds: the stream player with
 * the plain one of CommunityFragment(V2)'s stream row (channel buttons), the TV+ player with the TV+ live page's play
 * control and VODTemplateFragment's, the YouTube player with BaseFragment.openYouTubeVideo's. PlayerActivity's direct
 * path (extras stream_url and licence_url, which no caller in the tree builds) is checked as the rule the stream
 * player's playback rests on. Decoding is the device's part: each is followed to the player being handed the stream.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Before
    public void fresh() {
        Backend.fresh();
    }

    @Test
    public void streamByUrlIsHandedToExoPlayerWithItsWidevineLicence() {
        // The activity class is set directly, so only the two extras decide what plays.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("stream_url", "https://media.tvprovider.example/live/bay-news.mpd");
        intent.putExtra("licence_url", "https://media.tvprovider.example/licence");
        PlayerActivity screen = Ui.launch(PlayerActivity.class, intent);
        // The media item is taken from the player attached to the PlayerView, so the check covers
        // what the view was given, not only what the intent held.
        MediaItem item = ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer().getCurrentMediaItem();
        assertEquals("https://media.tvprovider.example/live/bay-news.mpd", item.playbackProperties.uri.toString());
        // The DRM scheme must be Widevine (C.WIDEVINE_UUID), and its licence URI the licence_url
        // extra unchanged.
        assertEquals(C.WIDEVINE_UUID, item.playbackProperties.drmConfiguration.uuid);
        assertEquals("https://media.tvprovider.example/licence", item.playbackProperties.drmConfiguration.licenseUri.toString());
    }

    @Test
    public void channelButtonWithoutTheStreamingServiceShowsNoData() {
        // The channel buttons post to the streaming service's real public host, which the run's hosts file doesn't
        // map: the request fails and the screen says there is nothing to play.
        PlayerActivity screen = Ui.launch(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class));
        // txtlist1 is one of the channel buttons; its failed request is what should make the
        // nodata view visible.
        Form.press(screen, R.id.txtlist1);
        // The request completes asynchronously, so visibility is polled rather than read once.
        Ui.waitFor("the no-data text", () -> screen.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
    }

    /** The TV+ Welcome card's live page's play control opens the player on its live view; a VOD on the other. */
    @Test
    public void tvPlusPlaysFullScreen() {
        Host.signApp();
        DashBoardActivity dash = MyProperty.open("tomas");
        MyProperty.tap(MyProperty.page(dash), "Welcome");
        DashBoardInnerActivity card = Ui.follow(DashBoardInnerActivity.class);
        FisionTVPlusTemplatePagerFragment pages = Ui.waitForFragment(card, FisionTVPlusTemplatePagerFragment.class);
        MyProperty.selectTab(pages.getView(), "Lobby Live");
        // The live page is a child fragment of the pager, found by its type among the pager's
        // children; get() throws if none is attached, which fails the test at this step.
        Ui.tap(pages.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LTVTemplateFragment).findFirst().get().getView().findViewById(R.id.iv_vod_play));

        // The play control only records an intent, so the player screen is launched here from
        // exactly that intent.
        FisionTVPlusPlayerActivity screen = Ui.launch(FisionTVPlusPlayerActivity.class, Ui.nextStarted("the player"));
        PlayerView live = screen.findViewById(R.id.live_tv_player_view);
        assertEquals(View.VISIBLE, live.getVisibility());
        // The live view must be playing the lobby's HLS stream URL as given.
        assertEquals("https://stream.tvprovider.example/lobby.m3u8", live.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // Only videoUrl and videoType (AWSVOD) are set on the menu; everything else in
        // ThirdLevelMenu stays at its default.
        ThirdLevelMenu menu = new Gson().fromJson("{\"videoUrl\":\"https://media.tvprovider.example/vod/welcome.m3u8\","
                + "\"videoType\":\"AWSVOD\"}", ThirdLevelMenu.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FisionTVPlusPlayerActivity.class);
        intent.putExtra("EXTRA_THIRD_LEVEL_MENU", menu);
        // EXTRA_IS_LIVE_TV false selects the VOD side, so player_view should be visible and the
        // live view gone.
        intent.putExtra("EXTRA_IS_LIVE_TV", false);
        screen = Ui.launch(FisionTVPlusPlayerActivity.class, intent);
        PlayerView vod = screen.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, vod.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.live_tv_player_view).getVisibility());
        assertEquals("https://media.tvprovider.example/vod/welcome.m3u8",
                vod.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void youtubeLinkIsReducedToItsIdForThePlayerPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class);
        intent.putExtra("title", "Welcome home");
        intent.putExtra("videoId", "https://www.youtube.com/watch?v=Ab3dE_f9&t=10");
        YoutubePlayerActivity screen = Ui.launch(YoutubePlayerActivity.class, intent);
        WebView page = screen.findViewById(R.id.web_view);
        // The page loaded is always the fixed asset; the video is not passed in its URL.
        assertEquals("file:///android_asset/youtube_player.html", shadowOf(page).getLastLoadedUrl());
        // The ID reaches the page through the JavaScript interface registered under the name
        // Hotwire.
        assertEquals("Ab3dE_f9", ((MyJavascriptInterface) shadowOf(page).getJavascriptInterface("Hotwire")).getVideoUrl());
        // Reading the asset checks the other side of that bridge: the HTML must call
        // Hotwire.getVideoUrl(), so renaming the interface or its method would break playback;
        // try-with-resources closes the stream.
        try (InputStream in = screen.getAssets().open("youtube_player.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Hotwire.getVideoUrl()"));
        }
    }
}
