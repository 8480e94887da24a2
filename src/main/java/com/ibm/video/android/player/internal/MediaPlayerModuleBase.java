/*
 * Sits between the choreographer and one IMediaPlayer. Commands pass straight through to the
 * player, and the player's MediaPlayerCallback events come back here, where they become
 * MediaPlayerState changes, buffering and progress reports for the listener, and calls on the
 * optional StreamStatHelper. The expected order is initialize, then setListener and
 * setContentToPlay; the player then reports onInitialized, this class asks it to start buffering,
 * and onReadyToPlay yields PREPARED. Both the listener and the statistics helper may be null, and
 * every use checks for that.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;
import com.ibm.video.android.player.internal.mediaplayer.IMediaPlayer;
import com.ibm.video.android.player.internal.mediaplayer.MediaPlayerCallback;
import com.ibm.video.android.player.internal.mediaplayer.TrackSelectionHolder;
import com.ibm.video.android.player.internal.mediaplayer.VideoSize;
import com.ibm.video.android.player.plugin.MediaPlayerModule;
import com.ibm.video.android.ums.StreamStatClient;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Optional;
import quince.Verify;

/**
 * Base of the media player plugins: owns one media player (made by the subclass in
 * {@link #initialize}), passes the choreographer's commands to it, turns its callbacks into
 * {@link MediaPlayerState} changes for the listener and feeds the stream statistics.
 *
 * @param <T> the display type the media player renders into
 */
public abstract class MediaPlayerModuleBase<T> implements MediaPlayerModule, MediaPlayerCallback {

    private static final Logger logger = LoggerFactory.getLogger(MediaPlayerModuleBase.class);

    /**
     * States reported to the listener. PREPARED follows the first filled buffer of a stream,
     * BUFFERING and STARTED mark a stall and its end (STARTED also when playback is started).
     */
    public enum MediaPlayerState {
        PREPARED,
        STARTED,
        BUFFERING,
        PAUSED,
        COMPLETED,
        ERROR
    }

    /**
     * Set by the subclass in {@link #createPlayer}; stays null until then.
     */
    @Nullable
    protected StreamStatHelper statClient;

    /**
     * A placeholder player answers commands that arrive before initialize, so those commands reach
     * an object rather than null.
     */
    private IMediaPlayer<T> mediaPlayer = new IMediaPlayer.NoMediaPlayer<>();
    @Nullable
    private MediaPlayerModuleListener listener;

    /**
     * Receives the raw stats client; wrapping it in a StreamStatHelper is left to the subclass.
     */
    protected abstract IMediaPlayer<T> createPlayer(StreamStatClient statClient);

    /**
     * Creates the media player; called once, before any other command.
     */
    public void initialize(StreamStatClient streamStatClient) {
        // Replaces the placeholder, so every later command goes to the real player.
        mediaPlayer = createPlayer(streamStatClient);
    }

    public void setListener(MediaPlayerModuleListener listener) {
        this.listener = listener;
    }

    public void setContentToPlay(StreamHolder streamHolder) {
        logger.debug("Setting content to play: {}", streamHolder);
        // Statistics start before the resource is set, so they cover the source's own loading.
        if (statClient != null) {
            statClient.start(streamHolder);
        }
        // Loading starts once the player reports the source as initialized (onInitialized).
        mediaPlayer.setResource(streamHolder);
    }

    public void startPlayback() {
        mediaPlayer.start();
        // STARTED is reported as soon as start is called, not when the player confirms it;
        // pausePlayback does the same with PAUSED.
        notifyState(MediaPlayerState.STARTED);
    }

    public void pausePlayback() {
        mediaPlayer.pause();
        notifyState(MediaPlayerState.PAUSED);
    }

    public void seek(long positionMillis) {
        mediaPlayer.seek(positionMillis);
    }

    public void stopPlayback() {
        mediaPlayer.stop();
        // The player stops first, and then the statistics for the stream are closed; destroy
        // leaves the statistics alone.
        if (statClient != null) {
            statClient.stop();
        }
    }

    public void destroy() {
        mediaPlayer.destroy();
    }

    public void mute() {
        mediaPlayer.mute();
    }

    public void unMute() {
        mediaPlayer.unMute();
    }

    public void selectTrack(TrackSelectionHolder trackSelectionHolder) {
        mediaPlayer.selectTrack(trackSelectionHolder);
    }

    public void selectDefaultTrack(MediaTrack.TrackType trackType) {
        mediaPlayer.selectDefaultTrack(trackType);
    }

    public void disableRenderer(MediaTrack.TrackType trackType) {
        mediaPlayer.disableRenderer(trackType);
    }

    public void setDisplay(T display) {
        mediaPlayer.setDisplay(display);
    }

    public void removeDisplay() {
        mediaPlayer.removeDisplay();
    }

    // ---- MediaPlayerCallback

    @Override
    public void onInitialized() {
        // The second step of loading: setResource leads to this callback, which asks the player to
        // fill its buffer, and the filled buffer comes back as onReadyToPlay.
        mediaPlayer.startBuffering();
    }

    @Override
    public void onBufferingStarted() {
        if (statClient != null) {
            // A stall opens with bufferEmpty here and closes with bufferFilled in
            // onBufferingFinished, so the statistics can time it.
            statClient.bufferEmpty();
        }
        notifyState(MediaPlayerState.BUFFERING);
    }

    @Override
    public void onBufferingUpdated(int percentBuffered) {
        if (listener != null) {
            listener.onBufferingProgress(percentBuffered);
        }
    }

    @Override
    public void onBufferingFinished() {
        if (statClient != null) {
            statClient.bufferFilled();
        }
        notifyState(MediaPlayerState.STARTED);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (statClient != null) {
            statClient.videoSizeChanged(width, height);
        }
        if (listener != null) {
            listener.onVideoSizeChange(new VideoSize(width, height));
        }
    }

    @Override
    public void onReadyToPlay() {
        if (statClient != null) {
            // The first filled buffer also counts as bufferFilled, even though no bufferEmpty came
            // before it.
            statClient.bufferFilled();
        }
        notifyState(MediaPlayerState.PREPARED);
    }

    @Override
    public boolean onError() {
        notifyState(MediaPlayerState.ERROR);
        // Always returns true to the player after reporting ERROR.
        return true;
    }

    @Override
    public void onInternalPause() {
        // A pause that the player made itself still reaches the listener as PAUSED, just like one
        // from pausePlayback.
        notifyState(MediaPlayerState.PAUSED);
    }

    @Override
    public void onProgressChanged(long positionMs, Optional<Long> durationMs) {
        if (listener != null) {
            listener.onProgressChanged(positionMs, durationMs);
        }
    }

    @Override
    public void formatSelected(MediaTrack.TrackType trackType, MediaFormat selectedFormat) {
        if (listener != null) {
            listener.formatSelected(trackType, selectedFormat);
        }
    }

    @Override
    public void onTrackSelected(MediaTrack.TrackType trackType, @Nullable MediaTrackSelection trackSelection) {
        if (listener != null) {
            listener.onTrackSelected(trackType, trackSelection);
        }
    }

    @Override
    public void onTracksChanged(MediaTrackGroupHolder mediaTrackGroupsPerType) {
        if (listener != null) {
            listener.onTracksChanged(mediaTrackGroupsPerType);
        }
    }

    @Override
    public void onSeekCompleted() {
        if (listener != null) {
            listener.onSeekCompleted();
        }
    }

    @Override
    public void onPlaybackCompleted() {
        notifyState(MediaPlayerState.COMPLETED);
    }

    private void notifyState(MediaPlayerState state) {
        // Logged even when no listener is set.
        logger.debug("Media player state: {}", state);
        if (listener != null) {
            listener.onStateChange(state);
        }
    }

    /**
     * Passes the media player's reports to the stream statistics of the stream being played.
     */
    public static class StreamStatHelper {

        /**
         * The package-private methods are used only by this class; bandwidthReport is protected
         * final so that subclasses can report samples but cannot change how they are passed on.
         */
        private final StreamStatClient streamStatClient;

        public StreamStatHelper(StreamStatClient streamStatClient) {
            this.streamStatClient = Verify.verifyNotNull(streamStatClient);
        }

        void start(StreamHolder streamHolder) {
            streamStatClient.startClient(streamHolder.url, streamHolder.provider());
        }

        void stop() {
            streamStatClient.stopClient();
        }

        void bufferEmpty() {
            streamStatClient.bufferEmpty();
        }

        void bufferFilled() {
            streamStatClient.bufferFilled();
        }

        void videoSizeChanged(int width, int height) {
            streamStatClient.videoSizeChanged(width, height);
        }

        /**
         * One transfer sample: {@code bytes} loaded in {@code elapsedMillis}.
         */
        protected final void bandwidthReport(long bytes, long elapsedMillis) {
            // Example: 500000 bytes in 2000 ms is one sample, and the client receives the two
            // numbers unchanged.
            streamStatClient.bandwidthReport(bytes, elapsedMillis);
        }
    }
}
