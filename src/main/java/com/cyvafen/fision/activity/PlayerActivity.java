/*
 * Shows four channel entries and plays the chosen one in an ExoPlayer view that uses Widevine DRM.
 * Picking an entry posts a signed JSON request on a background task; on HTTP 200 the stream and
 * license URLs from the reply go into fields and initializePlayer builds and prepares the player,
 * while an empty body, any other status or a parse error shows the no-data view. An intent
 * carrying stream_url and licence_url skips the list and plays at once. The player is built only
 * while null and is released in onStop, and a behind-live-window error re-prepares it from the
 * saved URLs.
 */
package com.cyvafen.fision.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class PlayerActivity extends BaseActivity {

    /**
     * Static, so one meter is shared by every instance of this activity and its estimate carries
     * over between players.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Request body built by StreamAPICall and read on the background thread by Post_Settings_Data,
     * so it must be set before the task is executed.
     */
    private JSONObject jsonObject = null;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private DefaultTrackSelector trackSelector;
    DefaultTrackSelector.Parameters parameters;
    private LinearLayout linearLayoutList;
    private TextView nodata;
    private ProgressBar progressBar;
    private PlayerView playerView;
    /**
     * Last stream and license URLs handed to initializePlayer, kept so a behind-live-window error
     * can restart the same stream; createMediaItem reads LicensceUrl from here rather than from a
     * parameter.
     */
    private String Streamurl = "", LicensceUrl = "";
    private ImageView fullscreen;
    private Post_Settings_Data postSettingsData;
    /**
     * Written by the background task and read in onPostExecute; reset to 0 after a 200 so that a
     * later request failing before a status arrives is not taken as a success.
     */
    private int responseCode;
    /**
     * Holds 1 for portrait or 2 for landscape, matching the Configuration orientation constants;
     * showVideoInFullScreen acts only on these two values.
     */
    private int screenOrientation;

    //-------MethodOverriding------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_layout);
        // Built with the bandwidth meter, so adaptive track selection for the media sources gets
        // throughput estimates.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        progressBar = findViewById(R.id.progress);
        fullscreen = findViewById(R.id.fullscreen);

        linearLayoutList = findViewById(R.id.list);
        TextView txtList1 = findViewById(R.id.txtlist1);
        TextView txtList2 = findViewById(R.id.txtlist2);
        TextView txtList3 = findViewById(R.id.txtlist3);
        TextView txtList4 = findViewById(R.id.txtlist4);

        playerView = findViewById(R.id.player_view);
        nodata = findViewById(R.id.nodata);

        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts from the current configuration, then lets a locked requested orientation
                // win, so a portrait lock gives 1 and a sensor-landscape lock gives 2 whatever the
                // device reports.
                screenOrientation = getResources().getConfiguration().orientation;
                if (getRequestedOrientation() ==
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    screenOrientation = 1;
                } else if (getRequestedOrientation() ==
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    screenOrientation = 2;
                }
                hotwireUtil.logs("analyse scree ", String.valueOf(screenOrientation));
                showVideoInFullScreen();
            }
        });

        txtList1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each list entry posts a request for a fixed channel and quality; only the fourth
                // asks for hd.
                StreamAPICall("cc1_cc_fc", "sd");
            }
        });

        txtList2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StreamAPICall("ch1_cc_fc", "sd");
            }
        });

        txtList3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StreamAPICall("ch2_cc_fc", "sd");
            }
        });

        txtList4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StreamAPICall("cnn_us", "hd");
            }
        });


        // Both extras must be present; a caller that supplies a stream URL without a license URL
        // falls through to the channel list.
        if (getIntent() != null && getIntent().hasExtra("stream_url") && getIntent().hasExtra("licence_url")) {
            String urlstr = getIntent().getStringExtra("stream_url");
            String licence_url = getIntent().getStringExtra("licence_url");

            hotwireUtil.logs("analyse url ", urlstr.concat(" license ----  ").concat(licence_url));
            // An empty stream URL leaves the list showing instead of starting a player.
            if (hotwireUtil.isnotempty(urlstr)) {

                Streamurl = urlstr;
                LicensceUrl = licence_url;

                initializePlayer(urlstr, licence_url);
            }
        }

    }

    //-----Player Initializer-----//
    private void initializePlayer(String url, String licence_url) {

        // The list is hidden before the null check, so on the early permission return the progress
        // bar stays visible with no player behind it.
        progressBar.setVisibility(View.VISIBLE);
        linearLayoutList.setVisibility(View.GONE);

        // A player that already exists is not rebuilt and keeps its first media item; only prepare
        // is called again, which is how the behind-live-window retry restarts the same stream.
        if (player == null) {

            Uri uri = Uri.parse(url);

            // When storage permission must first be asked for a local URI, nothing is built and
            // the player stays null.
            if (Util.maybeRequestReadExternalStoragePermission(this, uri)) {

                return;
            }

            @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode;
            // The application decides whether extension renderers are preferred, allowed or
            // switched off.
            extensionRendererMode = ((HotwireApplication) getApplication()).useExtensionRenderers()
                    ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
                    : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this)
                    .setExtensionRendererMode(extensionRendererMode);

            // Track selection starts from default parameters, and the same object is kept in the
            // field.
            parameters = new DefaultTrackSelector.ParametersBuilder(this).build();
            trackSelector = new DefaultTrackSelector(this);
            trackSelector.setParameters(parameters);
            DefaultMediaSourceFactory mediaSourceFactory;
            mediaSourceFactory = new DefaultMediaSourceFactory(mediaDataSourceFactory);

            player = new SimpleExoPlayer.Builder(this, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .build();
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            player.addAnalyticsListener(new EventLogger(trackSelector));

            playerView.setPlayer(player);
            // Controls are hidden, so the only on-screen actions are the list entries and the
            // fullscreen button.
            playerView.setUseController(false);

            /*code for passing ur licence URL and uuid*/
            MediaItem mediaItem = createMediaItem(uri);

            player.setMediaItem(mediaItem);

        }
        player.prepare();

        playerView.setVisibility(View.VISIBLE);
        fullscreen.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);

    }

    public void preparePlayback() {
    }

    //--------BuildMediaSource-------//

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // The type comes from the URI or the override extension; DASH manifests are loaded through
        // a factory without the bandwidth meter, while chunks, HLS and progressive media use the
        // metered one.
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
            // Smooth Streaming and unknown types both fall through to the progressive source.
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    //------Build Data Source Factory-------//

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // Passing null leaves the application to build the factory without a transfer listener.
        return ((HotwireApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        // Walks the whole cause chain because the BehindLiveWindowException can be wrapped more
        // than once inside the source error.
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }


    //------ReleasePlayer-------//
    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the player is what makes the next initializePlayer build a fresh instance
            // instead of only re-preparing.
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    private DefaultDrmSessionManager buildDrmSessionManagerV18(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {

        HttpDataSource.Factory licenseDataSourceFactory =
                ((HotwireApplication) getApplication()).buildHttpDataSourceFactory(null);

        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, licenseDataSourceFactory);

        if (keyRequestPropertiesArray != null) {
            // Reads the array as key and value pairs; with an odd length the last element is
            // skipped, for example length 5 sets pairs (0,1) and (2,3) and ignores index 4.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }

        // Key requests go through the HTTP callback to the license URL, with no extra key request
        // parameters.
        return new DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback,
                null /* optionalKeyRequestParameters */, multiSession);
    }

    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override

        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);

            // Every playback error maps to the same generic text with code 0.
            return Pair.create(0, errorString);
        }

    }

    private void showVideoInFullScreen() {
        try {
            // Each branch clears the opposite window flag before adding its own, so the two never
            // remain set together; the button icon is switched to match.
            if (screenOrientation == 1) {
                fullscreen.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_fullscreen_enter));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else if (screenOrientation == 2) {
                // The returned value is discarded.
                HotwireUtil.getwidth(PlayerActivity.this);
                HotwireUtil.getwidth(PlayerActivity.this);

                fullscreen.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_fullscreen_exit));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private class PlayerEventListener implements Player.EventListener {



        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // Only the progress bar follows the state: visible while buffering and hidden when
            // ready, idle or ended.
            switch (playbackState) {
                case Player.STATE_IDLE:
                case Player.STATE_ENDED:
                    progressBar.setVisibility(View.GONE);
                    break;
                case Player.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);

                    break;
                case Player.STATE_READY:
                    progressBar.setVisibility(View.GONE);

                    break;
            }

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {

            try {
                // Reporting is wrapped so a failure in the crash reporter cannot stop the retry
                // check below.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            catch (Exception e1){
                e1.printStackTrace();
            }

            if (isBehindLiveWindow(e)) {
                // The player is still non-null here, so this re-prepares it and playback resumes
                // at the live edge of the same stream.
                initializePlayer(Streamurl, LicensceUrl);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a running request so its onPostExecute does not touch views of a destroyed
        // activity.
        if (postSettingsData != null && postSettingsData.getStatus() == AsyncTask.Status.RUNNING) {

            postSettingsData.cancel(true);
        }
    }

    private class Post_Settings_Data extends AsyncTask<String, Void, String> {

        HttpResponse httpResponse;

        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            try {

                // Runs off the main thread; any failure below is swallowed and returns whatever
                // text was read so far, often an empty string, which onPostExecute treats as no
                // data.
                DefaultHttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost("https://streamapi.fll.zattoo.com/stream/live");
                try {
                    post.setHeader("Content-type", "application/json");
                    post.setHeader("Z-Partner", "YOUR_PARTNER_ID");
                    // The signature covers the path followed by the body with two-space
                    // indentation, and the entity below is built with the same toString(2) so the
                    // signed bytes match the bytes sent. If signing fails the request is still
                    // sent without this header.
                    post.setHeader("Z-Signature", hmacSha("YOUR_SIGNING_KEY", "/stream/live".concat(jsonObject.toString(2)), "HmacSHA256"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                StringEntity se = new StringEntity(jsonObject.toString(2), "UTF8");

                se.setContentType(new BasicHeader("Content-Type", "application/json"));
                post.setEntity(se);
                // Execute HTTP Post Request
                httpResponse = FirebasePerfHttpClient.execute(client, post);

                responseCode = httpResponse.getStatusLine().getStatusCode();
                InputStream inputStream = httpResponse.getEntity().getContent();

                if (inputStream != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // Lines are joined without separators, which is enough for a JSON reply.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hotwireUtil.logs("streamAPI", result + "---" + responseCode);
            try {
                // A 200 with a non-empty body is the only path that starts playback; anything else
                // shows the no-data view.
                if (responseCode == 200) {
                    responseCode = 0;
                    nodata.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(result)) {

                        JSONObject jsonObject = new JSONObject(result);
                        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
                        // optString returns an empty string when a key is missing, so an absent
                        // stream_url reaches initializePlayer as an empty URI.
                        Streamurl = jsonObject.optString("stream_url");
                        LicensceUrl = jsonObject.optString("license_url");
                        initializePlayer(Streamurl, LicensceUrl);
                    } else {

                        nodata.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        playerView.setVisibility(View.GONE);

                    }
                } else {

                    nodata.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();

                nodata.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Hides the list and the player and shows progress until the reply arrives, then starts the
     * request task.
     */
    private void StreamAPICall(String channel, String quality) {

        linearLayoutList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.GONE);
        try {
            //post request
            jsonObject = new JSONObject();
            jsonObject.put("channel", channel);
            jsonObject.put("quality", quality);
            // Asks for DASH with Widevine, matching the Widevine DRM set up in createMediaItem.
            jsonObject.put("stream_type", "dash_widevine");
            jsonObject.put("client_ip", "203.0.113.32");
            jsonObject.put("uuid", "YOUR_CLIENT_UUID");
            jsonObject.put("https", true);
            jsonObject.put("disable_geoblocking", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call creates a new task, because an AsyncTask can be executed only once.
        postSettingsData = new Post_Settings_Data();
        postSettingsData.execute();
    }

    @Override
    public void onBackPressed() {
        // When opened with a direct stream there is no list to go back to, so back leaves the
        // activity.
        if (getIntent().hasExtra("stream_url")) {

            super.onBackPressed();
        } else {
            // If the player, no-data view or progress bar is showing, back cancels a pending
            // request and returns to the list instead of closing.
            if (playerView.getVisibility() == View.VISIBLE ||
                    nodata.getVisibility() == View.VISIBLE ||
                    progressBar.getVisibility() == View.VISIBLE) {

                if (postSettingsData != null && postSettingsData.getStatus() == AsyncTask.Status.RUNNING) {

                    postSettingsData.cancel(true);
                }
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                linearLayoutList.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop frees the decoder and DRM session whenever the activity is no longer
        // visible.
        releasePlayer();
    }

    /**
     * Computes a MAC with the named algorithm and returns it as lowercase hex; with HmacSHA256 the
     * 32-byte result becomes 64 characters. Any failure is rethrown unchecked.
     */
    private String hmacSha(String KEY, String VALUE, String type) {
        try {

            hotwireUtil.logs("signatureVALUE", VALUE);
            Charset charset = StandardCharsets.UTF_8;

            SecretKeySpec signingKey = new SecretKeySpec(KEY.getBytes(charset), type);
            Mac mac = Mac.getInstance(type);
            mac.init(signingKey);

            byte[] rawBytes = mac.doFinal(VALUE.getBytes(charset));

            // Lowercase hex encoding of the MAC
            byte[] hex = new byte[2 * rawBytes.length];
            int index = 0;

            for (byte b : rawBytes) {
                // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and encodes as
                // "ff", and byte 0x0A encodes as "0a", high nibble first.
                int v = b & 0xFF;
                hex[index++] = HEX_CHAR_TABLE[v >>> 4];
                hex[index++] = HEX_CHAR_TABLE[v & 0xF];
            }

            return new String(hex);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Index 0 to 15 gives the matching lowercase hex digit.
     */
    private static final byte[] HEX_CHAR_TABLE = {

            (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'};

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Uses the same rule as the fullscreen button so a rotation updates the window flags and
        // the icon the same way.
        screenOrientation = getResources().getConfiguration().orientation;
        if (getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenOrientation = 1;

        } else if (getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            screenOrientation = 2;

        }
        hotwireUtil.logs("analyse screen ", String.valueOf(screenOrientation));
        showVideoInFullScreen();

    }

    private MediaItem createMediaItem(Uri uri) {
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder().setUri(uri);
        // The license URL is read from the field, the key session is single, and a license URL
        // carried in the stream is used in preference to this one.
        mediaItemBuilder
                .setDrmUuid(C.WIDEVINE_UUID)
                .setDrmLicenseUri(LicensceUrl)
                .setDrmMultiSession(false)
                .setDrmForceDefaultLicenseUri(false);

        return mediaItemBuilder.build();
    }
}
