/*
 * Fans events from the player's six listener interfaces out to UI listener lists, one list for
 * each kind. Components register through the add methods, and the player drives the on-callbacks.
 * Each callback walks its list in registration order and calls the listeners synchronously on the
 * caller's thread. Some events reach more than one kind of listener, and the two generic errors
 * both become onContentNotPlayable. The lists are the only state; destroy empties all of them, and
 * no method removes a single listener.
 */
package com.ibm.video.android.player.ui.components.callbacks;

import com.ibm.video.android.player.api.BufferingListener;
import com.ibm.video.android.player.api.ErrorListener;
import com.ibm.video.android.player.api.MediaTrackChangeListener;
import com.ibm.video.android.player.api.MetaData;
import com.ibm.video.android.player.api.MetaDataListener;
import com.ibm.video.android.player.api.PlayerListener;
import com.ibm.video.android.player.api.ProgressListener;
import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;
import com.ibm.video.android.player.ui.components.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerStateProvider implements PlayerListener, ProgressListener, MediaTrackChangeListener, BufferingListener, MetaDataListener, ErrorListener {

  private static final Logger logger = LoggerFactory.getLogger(PlayerStateProvider.class);

  /**
   * These are plain ArrayLists, so a listener added twice is called twice. A null entry is
   * accepted at registration but throws NullPointerException on the next dispatch. Adding or
   * clearing from inside a callback breaks the running for-each with
   * ConcurrentModificationException.
   */
  private final List<PlayerStateListener> playerStateListeners = new ArrayList<>();
  private final List<PlaybackProgressListener> playbackProgressListeners = new ArrayList<>();
  private final List<PlaybackCompletionListener> playbackCompletionListeners = new ArrayList<>();
  private final List<LiveStateListener> liveStateListeners = new ArrayList<>();
  private final List<SubtitleListener> subtitleListeners = new ArrayList<>();
  private final List<AudioTrackListener> audioTrackListeners = new ArrayList<>();
  private final List<BufferingStateListener> bufferingStateListeners = new ArrayList<>();
  private final List<MediaInfoListener> mediaInfoListeners = new ArrayList<>();
  private final List<ErrorStateListener> errorListeners = new ArrayList<>();

  /**
   * Registration appends without any checks, and there is no matching remove, only destroy.
   */
  public void addPlayerStateListener(PlayerStateListener playerStateListener){
    this.playerStateListeners.add(playerStateListener);
  }

  public void addPlaybackProgressListener(PlaybackProgressListener playbackProgressListener){
    this.playbackProgressListeners.add(playbackProgressListener);
  }

  public void addPlaybackCompletionListener(PlaybackCompletionListener playbackCompletionListener){
    this.playbackCompletionListeners.add(playbackCompletionListener);
  }

  public void addLiveStateListener(LiveStateListener liveStateListener){
    this.liveStateListeners.add(liveStateListener);
  }

  public void addSubtitleListener(SubtitleListener subtitleListener){
    this.subtitleListeners.add(subtitleListener);
  }

  public void addAudioTrackListener(AudioTrackListener audioTrackListener){
    this.audioTrackListeners.add(audioTrackListener);
  }

  public void addBufferingListener(BufferingStateListener bufferingStateListener){
    this.bufferingStateListeners.add(bufferingStateListener);
  }

  public void addMediaInfoListener(MediaInfoListener mediaInfoListener){
    this.mediaInfoListeners.add(mediaInfoListener);
  }

  public void addErrorListener(ErrorStateListener errorStateListener) {
    this.errorListeners.add(errorStateListener);
  }

  // cleanup by removing all listeners
  public void destroy(){
    // After this, callbacks still run but reach no one, so listeners must be added again to
    // receive events.
    this.playerStateListeners.clear();
    this.playbackProgressListeners.clear();
    this.playbackCompletionListeners.clear();
    this.liveStateListeners.clear();
    this.subtitleListeners.clear();
    this.audioTrackListeners.clear();
    this.bufferingStateListeners.clear();
    this.mediaInfoListeners.clear();
    this.errorListeners.clear();
  }

  // PlayerListener API
  @Override public void onInitialized() {
    logger.debug( "onInitialized() " );
    // Initialization goes only to player-state listeners; live-state listeners hear nothing until
    // playing or waiting.
    for (PlayerStateListener listener : playerStateListeners) {
      listener.initialized();
    }
  }

  /**
   * Video format changes are not forwarded to any listener kind.
   */
  @Override public void onVideoFormatChanged(final MediaFormat mediaFormat) {

  }

  /**
   * Duration being disabled is not forwarded.
   */
  @Override public void onDurationDisabled() {

  }

  // Received an update that no content is available
  @Override public void onWaitingForContent() {
    logger.debug( "onWaitingForContent() " );
    // Waiting for content is the only event that produces offline.
    for (LiveStateListener l : liveStateListeners) {
      l.offline();
    }
  }

  // Received an update that content is available
  @Override public void onContentReady() {
    // Content readiness is only logged; listeners learn of playback from onPlaying.
    logger.debug( "onContentReady() " );
  }

  @Override public void onPlaying() {
    logger.debug( "onPlaying() " );
    for (PlayerStateListener listener : playerStateListeners) {
      listener.playing();
    }
    // Every onPlaying also fires liveStarted, after all player-state listeners have been told. For
    // example, play, pause, then resume calls onPlaying twice, so each live listener gets
    // liveStarted twice and nothing for the pause.
    for (LiveStateListener l : liveStateListeners) {
      l.liveStarted();
    }
  }

  @Override public void onPaused() {
    logger.debug( "onPaused() " );
    for (PlayerStateListener listener : playerStateListeners) {
      listener.paused();
    }
  }

  @Override public void onStopped() {
    logger.debug( "onStopped() " );
    for (PlayerStateListener listener : playerStateListeners) {
      listener.stopped();
    }
    // Stop is the only event that gives liveStopped; a pause leaves live listeners untouched.
    for (LiveStateListener l : liveStateListeners) {
      l.liveStopped();
    }
  }

  // ProgressListener API
  @Override public void onPositionUpdated(final long position) {
    logger.debug( "onPositionUpdated( position = {}) ", position );
    // Values pass through unchanged, with no unit conversion or clamping here.
    for (PlaybackProgressListener playbackProgressListener : playbackProgressListeners) {
      playbackProgressListener.onPositionUpdated(position);
    }
  }

  @Override public void onDurationUpdated(final long duration) {
    logger.debug( "onDurationUpdated( duration = {}) ", duration );
    for (PlaybackProgressListener playbackProgressListener : playbackProgressListeners) {
      playbackProgressListener.onDurationUpdated(duration);
    }
  }

  @Override public void onCompleted() {
    // Completion is not logged, and it does not touch the player-state or live-state lists.
    for (PlaybackCompletionListener playbackCompletionListener : playbackCompletionListeners) {
      playbackCompletionListener.onCompleted();
    }
  }

  @Override public void onMediaTracksChanged(final MediaTrackGroupHolder mediaTrackGroupHolder) {
    // Every subtitle listener is told before any audio listener, and the same list reference from
    // the holder goes to each listener of that kind.
    for (SubtitleListener subtitleListener : subtitleListeners) {
      subtitleListener.subtitleListChanged(mediaTrackGroupHolder.textTracks);
    }

    for (AudioTrackListener audioTrackListener : audioTrackListeners) {
      audioTrackListener.audioTrackListChanged(mediaTrackGroupHolder.audioTracks);
    }
  }

  @Override public void onAudioTrackSelectionChanged(@Nullable final MediaTrackSelection mediaTrackSelection) {
    // A null selection is passed through as is, so listeners must handle it.
    for (AudioTrackListener audioTrackListener : audioTrackListeners) {
      audioTrackListener.audioTrackSelected(mediaTrackSelection);
    }
  }

  /**
   * Video track selection changes are not forwarded.
   */
  @Override public void onVideoTrackSelectionChanged(@Nullable final MediaTrackSelection mediaTrackSelection) {

  }

  @Override public void onTextTrackSelectionChanged(@Nullable final MediaTrackSelection mediaTrackSelection) {
    // Text selections get the same pass-through, including null.
    for (SubtitleListener subtitleListener : subtitleListeners) {
      subtitleListener.subtitleSelected(mediaTrackSelection);
    }
  }

  @Override public void onBufferingStarted() {
    // Start and stop are relayed without pairing checks, so two starts in a row reach listeners
    // twice.
    for (BufferingStateListener bufferingStateListener : bufferingStateListeners) {
      bufferingStateListener.bufferingStarted();
    }
  }

  @Override public void onBufferingStopped() {
    for (BufferingStateListener bufferingStateListener : bufferingStateListeners) {
      bufferingStateListener.bufferingStopped();
    }
  }

  @Override public void onMetaData(final MetaData metaData) {
    for (MediaInfoListener information : mediaInfoListeners) {
      // A new MediaInfo holding only the title is built for each listener, so two listeners get
      // two distinct objects with equal titles. A null metaData throws only when at least one
      // listener is registered.
      information.mediaInfoReceived( new MediaInfo(metaData.title));
    }
  }

  @Override public void onContentNotPlayable() {
    for (ErrorStateListener listener : errorListeners) {
      listener.onContentNotPlayable();
    }
  }

  @Override public void onNoSuchContent() {
    for (ErrorStateListener listener : errorListeners) {
      listener.onNoSuchContent();
    }
  }

  @Override public void onPasswordLock() {
    for (ErrorStateListener listener : errorListeners) {
      listener.onPasswordLock();
    }
  }

  @Override public void onHashLock() {
    // This is still forwarded even though the listener method is marked deprecated.
    for (ErrorStateListener listener : errorListeners) {
      listener.onHashLock();
    }
  }

  @Override public void onGeoLock() {
    for (ErrorStateListener listener : errorListeners) {
      listener.onGeoLock();
    }
  }

  @Override public void onRestricted() {
    for (ErrorStateListener listener : errorListeners) {
      listener.onRestricted();
    }
  }

  @Override public void onInvalidApiKey() {
    for (ErrorStateListener listener : errorListeners) {
      listener.onInvalidApiKey();
    }
  }

  @Override public void onViewerHourLimitLock() {
    for (ErrorStateListener listener : errorListeners) {
      listener.onViewerHourLimitLock();
    }
  }

  @Override public void onViewerAuthLock(String authProviderId) {
    // The provider id is passed on unchanged, null included.
    for (ErrorStateListener listener : errorListeners) {
      listener.onViewerAuthLock(authProviderId);
    }
  }

  @Override public void onConnectionError() {
    // Connection failures share onContentNotPlayable with unplayable content, so listeners cannot
    // tell the two apart.
    for (ErrorStateListener listener : errorListeners) {
      listener.onContentNotPlayable();
    }
  }

  @Override public void onUnknownError() {
    // Unknown errors also map to onContentNotPlayable.
    for (ErrorStateListener listener : errorListeners) {
      listener.onContentNotPlayable();
    }
  }
}
