/*
 * Control surface of a player. It covers content initialization with an optional start position,
 * credentials (password, hash, viewer auth token), connecting and disconnecting, playback control,
 * track selection by track type, mute, seek, and attach, detach and destroy. It also has one
 * setter for each listener type, a query for whether the player is initialized, and an optional
 * view used for aspect ratio.
 */
package com.ibm.video.android.player.api;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.player.api.trackselection.MediaTrack;

import javax.annotation.Nullable;

public interface Player {
    void initWithContent(ContentDescriptor content);

    void initWithContent(ContentDescriptor content, @Nullable Long startPosition);

    void setPassword(@Nullable String password);

    @Deprecated
    void setHash(@Nullable String hash);

    void setViewerAuthToken(@Nullable String viewerAuthToken);

    void connect();

    void disconnect();

    void play();

    void pause();

    void stop();

    void disableRenderer(MediaTrack.TrackType trackType);

    /**
     * The tracks array may be null, and its contents are read only by the implementation.
     */
    void selectTrackForRenderer(MediaTrack mediaTrack, @Nullable int[] tracks);

    void selectDefaultTrack(MediaTrack.TrackType trackType);

    void mute();

    void unMute();

    void clearError();

    void seek(long seconds);

    void destroy();

    void attach();

    void detach();

    void setProgressListener(ProgressListener progressListener);

    void setErrorListener(ErrorListener errorListener);

    void setMediaTracksChangeListener(MediaTrackChangeListener mediaTrackChangeListener);

    void setBufferingListener(BufferingListener bufferingListener);

    void setLogoClickListener(LogoClickListener logoClickListener);

    void setMetaDataListener(MetaDataListener metaDataListener);

    void setPlayerListener(PlayerListener playerListener);

    void setViewerCountListener(ViewerCountListener viewerCountListener);

    boolean isInitialized();

    void setPlayerView(@Nullable PlayerView playerView);
}
