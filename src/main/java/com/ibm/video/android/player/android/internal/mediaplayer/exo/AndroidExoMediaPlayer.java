/*
 * Adapts ExoPlayer to the SDK's IMediaPlayer contract for a ViewGroup display. The constructor
 * wires together a bandwidth meter, HTTP data sources, renderers, an adaptive track selector and a
 * progress poller. setResource picks an HLS or progressive source, startBuffering prepares it, and
 * start, pause, seek and stop drive playback while telling the poller to start, stop or poll once.
 * ExoPlayer calls back through the listener interfaces this class implements, and those calls
 * become MediaPlayerCallback events. exoPlayerInnerState and initialBufferFilled track state
 * transitions so that ready, buffering-finished and completed events fire at the right moments.
 * Surfaces and text outputs arrive through DisplayConverter.Listener and are forwarded to the
 * renderers or to the cue delegate.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection.TrackSelectionHelper;
import com.ibm.video.android.player.android.internal.util.UserAgentAndroid;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;
import com.ibm.video.android.player.internal.StreamHolder;
import com.ibm.video.android.player.internal.mediaplayer.IMediaPlayer;
import com.ibm.video.android.player.internal.mediaplayer.MediaPlayerCallback;
import com.ibm.video.android.player.internal.mediaplayer.TrackSelectionHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Pair;
import quince.Preconditions;

class AndroidExoMediaPlayer implements IMediaPlayer<ViewGroup>, Player.EventListener, VideoRendererEventListener,
    AudioRendererEventListener, TextOutput, MetadataOutput, MediaSourceEventListener, DisplayConverter.Listener {

    private static final Logger logger = LoggerFactory.getLogger(AndroidExoMediaPlayer.class);

    /**
     * Given to ExoProgressPoller as its resolution, in milliseconds.
     */
    private static final long PROGRESS_RESOLUTION_MS = 1000;
    private final DisplayConverter displayConverter;
    /**
     * Created without a Looper argument, so it is bound to the constructing thread, which must
     * have a Looper. Bandwidth events and media source events are delivered through it.
     */
    private final Handler handler;
    private final MediaPlayerCallback playerCallback;
    private final ExoPlayer exoPlayer;
    private final HlsMediaSource.Factory hlsMediaSourceFactory;
    private final ProgressiveMediaSource.Factory progressiveMediaSourceFactory;
    private final TrackSelectionHelper trackSelectionHelper;
    /**
     * Built once in the constructor. Volume messages go to the audio renderers in this array and
     * surface messages to the video renderers.
     */
    private final Renderer[] renderers;
    private final ExoProgressPoller progressPoller;

    /**
     * Set on the first READY that follows BUFFERING and cleared on IDLE. It decides whether a
     * later BUFFERING to READY transition means ready to play or buffering finished.
     */
    private boolean initialBufferFilled = false;
    /**
     * The state from the previous onPlayerStateChanged call. It is written only after handling, so
     * the handlers can compare the new state against it.
     */
    private int exoPlayerInnerState = Player.STATE_IDLE;
    /**
     * Receives cues while a text output is attached; when it is null, cues are dropped.
     */
    @Nullable
    private TextOutput textOutputDelegate;
    /**
     * Set by setResource and prepared by startBuffering, so it stays null until setResource has
     * run.
     */
    @Nullable
    private MediaSource mediaSource;

    AndroidExoMediaPlayer(Context context,
        MediaPlayerCallback playerCallback,
        BandwidthMeter.EventListener bandwidthEstimationListener,
        DisplayConverter displayConverter) {
        // A null callback is rejected before any other setup takes place.
        Preconditions.checkNotNull(playerCallback);
        handler = new Handler();

        this.playerCallback = playerCallback;
        this.displayConverter = displayConverter;
        // Registering here lets surface and text output changes reach onVideoOutput* and
        // onTextOutput*.
        this.displayConverter.setListener(this);

        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        // Bandwidth estimates go to the supplied listener on the handler's thread.
        bandwidthMeter.addEventListener(handler, bandwidthEstimationListener);

        final String userAgent = UserAgentAndroid.build(context, "ExoPlayerLib/2.13.3");
        // A single data source factory feeds both HLS and progressive sources. Both therefore use
        // the HTTP source with the built user agent, and that source reports transfers to the
        // bandwidth meter.
        final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
            null,
            new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
        progressiveMediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);

        final ArrayList<Renderer> renderers = new ArrayList<>();
        // This instance is passed four times as the renderer event listener. RendererBuilder fills
        // the list, which is then copied into the fixed array.
        RendererBuilder.buildRenderers(context,
            handler,
            Looper.getMainLooper(),
            this,
            this,
            this,
            this,
            5000L,
            renderers);
        this.renderers = renderers.toArray(new Renderer[renderers.size()]);

        final AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        // The player uses the same renderers and the same bandwidth meter that the HTTP source
        // reports to.
        exoPlayer = new ExoPlayer.Builder(context, this.renderers )
            .setBandwidthMeter(bandwidthMeter)
            .setTrackSelector(trackSelector)
            .build();
        exoPlayer.addListener(this);
        // The helper shares the player's renderers and track selector, so the track choices it
        // makes apply to this player.
        trackSelectionHelper = new TrackSelectionHelper(
            this.renderers,
            trackSelector,
            new DefaultTrackNameProvider(context.getResources()));
        // Created last because it needs the finished exoPlayer.
        progressPoller = new ExoProgressPoller(exoPlayer, playerCallback, PROGRESS_RESOLUTION_MS);
    }

    /**
     * Runs before exoPlayerInnerState is updated, so the comparison is made against the previous
     * state. A repeated ENDED therefore fires neither the callback nor a poll.
     */
    private void handleExoPlayerStateCompleted() {
        // Report completion only once, when entering the ENDED state
        if (exoPlayerInnerState != Player.STATE_ENDED) {
            playerCallback.onPlaybackCompleted();
            progressPoller.tell(ExoProgressPoller.POLL_ONCE);
        }
    }

    /**
     * Picks the event for READY from the previous state. Before the initial buffer fills,
     * BUFFERING to READY means ready to play. After that, BUFFERING to READY means buffering
     * finished. READY from any other state reports nothing. For example, IDLE to BUFFERING to
     * READY fires onReadyToPlay, and a later READY to BUFFERING to READY fires
     * onBufferingFinished.
     */
    private void handleExoPlayerStateReady() {
        if (initialBufferFilled) {
            if (exoPlayerInnerState == Player.STATE_BUFFERING) {
                playerCallback.onBufferingFinished();
            }
        } else {
            // The first READY after buffering means the initial buffer has been filled
            if (exoPlayerInnerState == Player.STATE_BUFFERING) {
                initialBufferFilled = true;
                playerCallback.onReadyToPlay();
            } else {
                // Reached when READY follows IDLE, READY or ENDED before any buffering has
                // completed; it is only logged.
                logger.warn("This should not be happening! ExoPlayer.STATE_READY without STATE_PREPARING "
                    + "or STATE_BUFFERING");
            }
        }
    }

    /**
     * Sends the volume to each audio renderer as a player message, where 0 mutes and 1 is full
     * level. send queues the message and does not wait for delivery.
     */
    private void setVolume(float volume) {
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == C.TRACK_TYPE_AUDIO) {
                exoPlayer.createMessage(renderer).setType(C.MSG_SET_VOLUME).setPayload(volume).send();
            }
        }
    }

    /**
     * The order matters. stop halts the poller and playback, release frees the player, and DESTROY
     * ends the poller last.
     */
    @Override
    public void destroy() {
        logger.debug("Destroying player");
        stop();
        exoPlayer.release();
        progressPoller.tell(ExoProgressPoller.DESTROY);
    }

    @Override
    public void disableRenderer(MediaTrack.TrackType type) {
        trackSelectionHelper.disableRenderer(type);
    }

    @Override
    public void mute() {
        setVolume(0);
    }

    /**
     * The audio renderer callbacks from here to onAudioUnderrun only log, or do nothing, and
     * change no state.
     */
    @Override
    public void onAudioDecoderInitialized(String decoderName,
        long initializedTimestampMs,
        long initializationDurationMs) {
        logger.trace("onAudioDecoderInitialized: {} :: initTsMs: {}, initDurMs: {}",
            decoderName,
            initializedTimestampMs,
            initializationDurationMs);
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        logger.trace("onAudioDisabled");
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        logger.trace("onAudioEnabled");
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        logger.trace("onAudioInputFormatChanged: {}", format);
    }

    @Override
    public void onAudioUnderrun(final int bufferSize,
        final long bufferSizeMs,
        final long elapsedSinceLastFeedMs) {
    }


    /**
     * Forwards cues to whichever text output the display converter set; nothing is forwarded while
     * none is attached.
     */
    @Override
    public void onCues(@Nullable List<Cue> cues) {
        if (textOutputDelegate != null) {
            textOutputDelegate.onCues(cues);
        }
    }

    /**
     * Media source load events here and below are only logged for diagnostics or are ignored.
     */
    @Override
    public void onDownstreamFormatChanged(int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        MediaLoadData mediaLoadData) {
        logger.trace("DownStream format changed: windowIndex={}, {}, {}",
            windowIndex,
            ExoLoggingUtil.logMediaPeriodId(mediaPeriodId),
            ExoLoggingUtil.logMediaLoadData(mediaLoadData));
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        logger.trace("Dropped frames report: count: {}, elapsed: {}", count, elapsedMs);
    }

    @Override
    public void onLoadCanceled(int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData) {
        logger.trace("Chunk download canceled: windowIndex {}, {} {}",
            windowIndex,
            ExoLoggingUtil.logMediaPeriodId(mediaPeriodId),
            ExoLoggingUtil.logLoadEventInfo(loadEventInfo));
    }

    @Override
    public void onLoadCompleted(int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData) {
        logger.trace("Chunk download completed: windowIndex {}, {} {}",
            windowIndex,
            ExoLoggingUtil.logMediaPeriodId(mediaPeriodId),
            ExoLoggingUtil.logLoadEventInfo(loadEventInfo));
    }

    @Override
    public void onLoadError(int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData,
        IOException error,
        boolean wasCanceled) {
        logger.trace("Chunk download ERROR: (Download {}cancelled) windowIndex {}, {} {}",
            wasCanceled ? "" : "NOT",
            windowIndex,
            ExoLoggingUtil.logMediaPeriodId(mediaPeriodId),
            ExoLoggingUtil.logLoadEventInfo(loadEventInfo));
    }

    @Override
    public void onLoadStarted(int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        LoadEventInfo loadEventInfo,
        MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // Called when a Metadata element is parsed in the stream.
        logger.trace("onMetadata: {}", metadata);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Every playback error becomes a bare onError; the exception itself reaches only the debug
     * log.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        logger.debug("ExoPlayer Error: {}", error);
        playerCallback.onError();
    }

    /**
     * Maps ExoPlayer states to callbacks. exoPlayerInnerState is stored only after the switch, so
     * each handler sees the previous state.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        logger.trace("ExoPlayer state changed: state {} (playWhenReady {})", playbackState, playWhenReady);
        switch (playbackState) {

            case Player.STATE_IDLE:
                logger.trace("ExoPlayer state IDLE");
                // Resetting here makes the next BUFFERING to READY transition report ready to play
                // again, for example after stop.
                initialBufferFilled = false;
                break;

            case Player.STATE_BUFFERING:
                logger.trace("ExoPlayer state BUFFERING");
                // Fires on every callback that carries BUFFERING, including callbacks where only
                // playWhenReady changed.
                playerCallback.onBufferingStarted();
                break;

            case Player.STATE_ENDED:
                logger.trace("ExoPlayer state ENDED");
                handleExoPlayerStateCompleted();
                break;

            case Player.STATE_READY:
                logger.trace("ExoPlayer state READY");
                handleExoPlayerStateReady();
                break;

            default:
                // An unknown state throws before exoPlayerInnerState is updated.
                throw new IllegalStateException("This value is not allowed! What are you doing ExoPlayer?!");
        }
        exoPlayerInnerState = playbackState;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        logger.trace("ExoPlayer experienced position discontinuity without change of the timeline");
    }

    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {
        logger.trace("onRenderedFirstFrame");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
        playerCallback.onSeekCompleted();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    /**
     * Set and cleared by the display converter through its listener; onCues forwards to whatever
     * is set at the time.
     */
    @Override
    public void onTextOutputAvailable(TextOutput textOutput) {
        textOutputDelegate = textOutput;
    }

    @Override
    public void onTextOutputDestroyed() {
        textOutputDelegate = null;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    /**
     * The helper turns ExoPlayer's selections into a group holder and a map of selections per
     * track type. Groups are reported first, then one onTrackSelected for each entry in the map.
     * trackGroups is not read.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Pair<MediaTrackGroupHolder, Map<MediaTrack.TrackType, MediaTrackSelection>> result
            = trackSelectionHelper.onTracksChanged(trackSelections);

        playerCallback.onTracksChanged(result.getLeft());

        for (Map.Entry<MediaTrack.TrackType, MediaTrackSelection> entry : result.getRight().entrySet()) {
            playerCallback.onTrackSelected(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex,
        @Nullable MediaSource.MediaPeriodId mediaPeriodId,
        MediaLoadData mediaLoadData) {
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName,
        long initializedTimestampMs,
        long initializationDurationMs) {
        logger.trace("onVideoDecoderInitialized {} :: initTsMs: {}, initDurMs: {}",
            decoderName,
            initializedTimestampMs,
            initializationDurationMs);
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        logger.trace("onVideoDisabled");
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        logger.trace("onVideoEnabled {}", counters);
    }

    /**
     * The format argument is not passed on; the callback receives the helper's current video
     * format instead.
     */
    @Override
    public void onVideoInputFormatChanged(Format format) {
        playerCallback.formatSelected(
            MediaTrack.TrackType.Video,
            trackSelectionHelper.currentMediaFormatForTrackType(MediaTrack.TrackType.Video));
    }

    @Override
    public void onVideoOutputAvailable(Surface surface) {
        // Hand the new surface to the video renderers.
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == C.TRACK_TYPE_VIDEO) {
                // send is asynchronous, so this method returns before the renderer has the
                // surface.
                exoPlayer.createMessage(renderer).setType( C.MSG_SET_SURFACE).setPayload(surface).send();
            }
        }
    }

    /**
     * Unlike onVideoOutputAvailable, this blocks until each video renderer has received the null
     * surface, so no renderer is still using the surface when it goes away. An interrupt is logged
     * and the loop moves on to the next renderer.
     */
    @Override
    public void onVideoOutputDestroyed() {
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == C.TRACK_TYPE_VIDEO) {
                try {
                    exoPlayer.createMessage(renderer).setType(C.MSG_SET_SURFACE).setPayload(null).send().blockUntilDelivered();
                } catch (InterruptedException e) {
                    logger.warn("Interrupted while waiting for a message to be sent.", e);
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Only width and height reach the callback; the pixel ratio and the unapplied rotation are
        // logged only.
        final int width = videoSize.width, height = videoSize.height, unappliedRotationDegrees = videoSize.unappliedRotationDegrees;
        final float pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio;
        logger.debug("Video size changed: {} x {} | pixel WxH ratio {}, unappliedRotationDegrees: {}",
            width,
            height,
            pixelWidthHeightRatio,
            unappliedRotationDegrees);
        playerCallback.onVideoSizeChanged(width, height);
    }

    @Override
    public void pause() {
        // Polling stops before playback pauses. The source stays prepared, so start resumes from
        // the current position.
        progressPoller.tell(ExoProgressPoller.STOP);
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void removeDisplay() {
        displayConverter.removeDisplay();
    }

    @Override
    public void seek(long positionMs) {
        // seekTo returns before the seek finishes; onSeekProcessed reports completion later, and
        // POLL_ONCE asks the poller for a single update in the meantime.
        exoPlayer.seekTo(positionMs);
        progressPoller.tell(ExoProgressPoller.POLL_ONCE);
    }

    @Override
    public void selectDefaultTrack(MediaTrack.TrackType type) {
        trackSelectionHelper.selectDefaultTrack(type);
    }

    @Override
    public void selectTrack(TrackSelectionHolder trackSelectionHolder) {
        // The holder's track and its chosen format indices go straight to the helper.
        trackSelectionHelper.selectTrack(trackSelectionHolder.mediaTrack, trackSelectionHolder.selectedFormatIndices);
    }

    @Override
    public void setResource(StreamHolder streamHolder) {
        // Builds the source for the stream URL by type: HLS uses the HLS factory and MP4 the
        // progressive factory. Nothing loads until startBuffering prepares the source.
        final MediaItem mediaItem = MediaItem.fromUri(streamHolder.url);
        switch (streamHolder.type) {
            case HLS:
                mediaSource = hlsMediaSourceFactory.createMediaSource(mediaItem);
                break;
            case MP4:
                mediaSource = progressiveMediaSourceFactory.createMediaSource(mediaItem);
                break;
        }
        // Load events from the source come back to this instance on the handler's thread.
        mediaSource.addEventListener(handler, this);

        // Reports initialization as soon as the source exists, before any data has loaded.
        playerCallback.onInitialized();
    }

    @Override
    public void setDisplay(ViewGroup target) {
        displayConverter.setDisplay(target);
    }

    @Override
    public void start() {
        // Start polling for updates about the current position
        progressPoller.tell(ExoProgressPoller.START);
        // With playWhenReady set, playback begins as soon as the player reaches READY; if the
        // source is not ready yet, the player waits for it.
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void startBuffering() {
        logger.debug("Start buffering requested, preparing player, reporting buffering started");
        // Prepares the source set by setResource, so setResource must be called first. Buffering
        // is reported right away instead of waiting for the BUFFERING state callback.
        exoPlayer.prepare(mediaSource);
        playerCallback.onBufferingStarted();
    }

    @Override
    public void stop() {
        // Polling stops before playback. The player's stop then moves it to IDLE, and
        // onPlayerStateChanged clears initialBufferFilled in response.
        progressPoller.tell(ExoProgressPoller.STOP);
        exoPlayer.stop();
    }

    @Override
    public void unMute() {
        // Restores full volume, level 1, on every audio renderer.
        setVolume(1);
    }
}
