/*
 * Implements the public player API for one player id by forwarding commands to the
 * PlayerChoreographer stored in a shared PlayerFragment, and by relaying that choreographer's
 * observable state to app listeners on the main thread. The expected order is initWithContent,
 * which detaches any previous player and asks the fragment to build a new one, then the listener
 * and view setters, then attach, which subscribes callbacks through a Binder. detach removes the
 * display and drops every subscription. Most commands first check that the fragment holds an
 * initialized player for this id.
 */
package com.ibm.video.android.player.android.internal.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.player.R;
import com.ibm.video.android.player.a_2;
import com.ibm.video.android.player.android.internal.mediaplayer.MediaPlayerModuleAndroid;
import com.ibm.video.android.player.android.internal.ui.LogoHandler;
import com.ibm.video.android.player.android.internal.ui.LogoLayout;
import com.ibm.video.android.player.api.BufferingListener;
import com.ibm.video.android.player.api.ErrorListener;
import com.ibm.video.android.player.api.LogoClickListener;
import com.ibm.video.android.player.api.MediaTrackChangeListener;
import com.ibm.video.android.player.api.MetaData;
import com.ibm.video.android.player.api.MetaDataListener;
import com.ibm.video.android.player.api.PlayerListener;
import com.ibm.video.android.player.api.PlayerView;
import com.ibm.video.android.player.api.ProgressListener;
import com.ibm.video.android.player.api.ViewerCountListener;
import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;
import com.ibm.video.android.player.internal.ErrorState;
import com.ibm.video.android.player.internal.ErrorStateHandler;
import com.ibm.video.android.player.internal.ErrorStateHandlerImpl;
import com.ibm.video.android.player.internal.MediaPlayerModuleBase;
import com.ibm.video.android.player.internal.PlayState;
import com.ibm.video.android.player.internal.PlayStateHandler;
import com.ibm.video.android.player.internal.PlayStateHandlerImpl;
import com.ibm.video.android.player.internal.PlayerChoreographer;
import com.ibm.video.android.player.internal.PrivatePlayer;
import com.ibm.video.android.player.internal.PrivatePlayerApiListener;
import com.ibm.video.android.player.internal.listener.NoOpBufferingListener;
import com.ibm.video.android.player.internal.listener.NoOpLogoClickListener;
import com.ibm.video.android.player.internal.listener.NoOpMediaTrackChangeListener;
import com.ibm.video.android.player.internal.listener.NoOpMetaDataListener;
import com.ibm.video.android.player.internal.listener.NoOpProgressListener;
import com.ibm.video.android.player.internal.listener.NoOpViewerCountListener;
import com.ibm.video.android.player.internal.listener.NotSetErrorListener;
import com.ibm.video.android.player.internal.listener.NotSetPlayerListener;
import com.ibm.video.android.player.internal.mediaplayer.VideoSize;
import com.ibm.video.android.player.internal.util.InitialPositionConverter;
import com.ibm.video.android.player.plugin.MediaPlayerModule;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.MoreObjects;
import quince.Optional;
import quince.Preconditions;

import tv.velbedex.binding.Binder;
import tv.velbedex.binding.ChangeListener;

/**
 * Mutable container class for implementation of {@link Player} which does not hold any business
 * logic but rather holds data needed throughout the the lifecycle of this player.
 */
final class PlayerAndroid implements PrivatePlayer {

  /**
   * Static and shared by all players, so every binding callback below runs on the main thread,
   * inline if the change already arrives there.
   */
  private static final Executor uiExecutor = new MainThreadExecutor();

  private static final Logger logger = LoggerFactory.getLogger(PlayerAndroid.class);

  /**
   * Stores the player instances; this class keeps only the id it uses to look its own instance and
   * choreographer up.
   */
  private final PlayerFragment playerFragment;

  // binder to easily unsubscribe all observers
  private final Binder binder = new Binder();

  /**
   * Key for every fragment lookup, so players sharing one fragment are told apart by this id.
   */
  private final String playerId;

  private final Context context;

  /**
   * Passed to the fragment on each initWithContent, together with the SDK key and custom host.
   */
  private final int appId;

  /**
   * May be null; passed unchanged to the fragment on each initWithContent.
   */
  @Nullable
  private final String customUmsHost;

  private final String playerSdkKey;

  // dummy listeners so no check for null is necessary
  private PlayerListener playerListener = new NotSetPlayerListener();

  /**
   * A NotSet placeholder, unlike the NoOp ones below: attach checks for this type and throws until
   * a real error listener is set.
   */
  private ErrorListener errorListener = new NotSetErrorListener();

  /**
   * NoOp placeholders mark optional listeners; their setters put a new NoOp instance back when
   * given null.
   */
  private ProgressListener progressListener = new NoOpProgressListener();

  private ViewerCountListener viewerCountListener = new NoOpViewerCountListener();

  private MetaDataListener metaDataListener = new NoOpMetaDataListener();

  private BufferingListener bufferingListener = new NoOpBufferingListener();

  private LogoClickListener logoClickListener = new NoOpLogoClickListener();

  private MediaTrackChangeListener mediaTrackChangeListener = new NoOpMediaTrackChangeListener();

  /**
   * When still null at attach, a delegating listener wrapping the error listener current at that
   * moment is used instead.
   */
  @Nullable
  private PrivatePlayerApiListener privatePlayerApiListener;

  /**
   * Set only through setPlayerView; attach wires the display and aspect-ratio updates only when
   * this is non-null.
   */
  @Nullable
  private PlayerView playerView;

  /**
   * Created together with playerView and cleared together with it, so the two are either both set
   * or both null.
   */
  @Nullable
  private LogoHandler logoHandler;


  // ###################################################################
  // Public API

  PlayerAndroid(final Context context,
                final PlayerFragment playerFragment,
                final String playerId,
                final int appId,
                final String playerSdkKey,
                @Nullable final String customUmsHost) {
    this.playerId = playerId;
    this.context = context;
    // the given app id is ignored
    this.appId = a_2.b;
    this.playerSdkKey = playerSdkKey;
    this.playerFragment = playerFragment;
    this.customUmsHost = customUmsHost;
  }

  // ###################################################################
  // Generic Player API

  @Override
  public void initWithContent(ContentDescriptor contentDescriptor) {
    // A null module selects the default Android module, and a null position is passed on to the
    // converter.
    initWithContent(contentDescriptor, (MediaPlayerModule) null, null);
  }

  @Override
  public void initWithContent(ContentDescriptor contentDescriptor,
                              @Nullable Long initialPosition) {
    initWithContent(contentDescriptor, (MediaPlayerModule) null, initialPosition);
  }

  @Override
  public void initWithContent(final ContentDescriptor contentDescriptor,
                              @Nullable final MediaPlayerModule mediaPlayerModule) {
    initWithContent(contentDescriptor, mediaPlayerModule, null);
  }

  @Override
  public void initWithContent(final ContentDescriptor contentDescriptor,
                              @Nullable final MediaPlayerModule mediaPlayerModule,
                              @Nullable final Long initialPosition) {
    // clean up old player (if there is any) by detaching it from playerFragment
    detach();

    // Holds either the default module built from the context, or the caller's module once it has
    // passed the checks below.
    final MediaPlayerModuleBase playerModuleSpecification;

    if (mediaPlayerModule == null) {
      playerModuleSpecification = new MediaPlayerModuleAndroid(context);
    } else {
      // Both checks are needed: the fragment takes a MediaPlayerModuleBase, and the view type must
      // be ViewGroup or a subtype because setViewGroup later hands it a ViewGroup; a module whose
      // view type is plain View fails the second check.
      if (mediaPlayerModule instanceof MediaPlayerModuleBase
          && ViewGroup.class.isAssignableFrom(mediaPlayerModule.getSupportedPlayerViewType())) {
        playerModuleSpecification = (MediaPlayerModuleBase) mediaPlayerModule;
      } else {
        throw new IllegalStateException(String.format(
            "This player does not support the provided media player plugin: %s. Please provide" +
                " a supported one or use the default.",
            mediaPlayerModule.getClass()));
      }
    }

    // Turns the nullable Long into a nullable Duration; the content type is passed along with it.
    final Duration initialPositionDuration = InitialPositionConverter.convertInitialPosition(
        initialPosition, contentDescriptor.contentType, logger);

    // The fragment builds and stores the player under playerId. Because the detach above dropped
    // all subscriptions, attach must be called again before listeners receive updates from the new
    // player.
    playerFragment.initPlayer(playerId,
            context,
            appId,
            playerSdkKey,
            contentDescriptor,
            initialPositionDuration,
            playerModuleSpecification,
            customUmsHost);

  }

  @Override
  public void destroy() {
    // Binder subscriptions are dropped only by detach, not by this call.
    checkInitState();
    playerFragment.destroy(playerId);
  }

  @Override
  public void connect() {
    checkInitState();
    // Each call looks the choreographer up again, so commands always reach the player created by
    // the most recent initWithContent.
    playerFragment.choreographer(playerId).connect();
  }

  @Override
  public void disconnect() {
    checkInitState();
    playerFragment.choreographer(playerId).disconnect();
  }

  @Override
  public void play() {
    checkInitState();
    playerFragment.choreographer(playerId).startPlayback();
  }

  @Override
  public void pause() {
    checkInitState();
    playerFragment.choreographer(playerId).pausePlayback();
  }

  @Override
  public void stop() {
    checkInitState();
    playerFragment.choreographer(playerId).stopPlayback();
  }

  @Override
  public void clearError() {
    checkInitState();
    playerFragment.choreographer(playerId).clearError();
  }

  @Override
  public void seek(final long position) {
    checkInitState();
    // The position is passed to the choreographer unchanged.
    playerFragment.choreographer(playerId).seek(position);
  }

  @Override
  public void attach() {
    // The init check comes first, so on an uninitialized player that error is reported before any
    // missing-listener error.
    checkInitState();
    failIfNoMandatoryListeners();

    // A private listener set earlier wins; otherwise a delegating one wraps the error listener
    // current at attach time.
    final PrivatePlayerApiListener privatePlayerApiListener = MoreObjects.firstNonNull(
        this.privatePlayerApiListener,
        new PrivatePlayerApiListener.DelegatingPrivatePlayerApiListener(errorListener));

    // These handlers capture the player and error listeners as they are now, so a later
    // setPlayerListener or setErrorListener takes effect only at the next attach. The callbacks
    // below instead read the optional listener fields when each change arrives, so those setters
    // apply at once.
    final PlayStateHandler playStateHandler = new PlayStateHandlerImpl(playerListener);
    final ErrorStateHandler errorStateHandler =
        new ErrorStateHandlerImpl(errorListener, privatePlayerApiListener);

    final PlayerChoreographer.PlayerChoreographerBinding binding =
        playerFragment.choreographer(playerId).binding;
    // Each subscription runs its callback on uiExecutor, and the binder keeps it so detach can
    // remove all of them at once.
    binder.subscribe(binding.playState,
        new ChangeListener<PlayState>() {
          @Override
          public void onChange(PlayState newVal) {
            newVal.apply(playStateHandler);
          }
        }, uiExecutor);

    binder.subscribe(binding.errorState, new ChangeListener<ErrorState>() {
      @Override
      public void onChange(ErrorState newVal) {
        newVal.apply(errorStateHandler);
      }
    }, uiExecutor);

    // An absent count is reported as disabled, not as zero.
    binder.subscribe(binding.viewers,
    new ChangeListener<Optional<Long>>() {
      @Override
      public void onChange(Optional<Long> newVal) {
        if (newVal.isPresent()) {
          viewerCountListener.onCurrentViewersUpdated(newVal.get());
        } else {
          viewerCountListener.onCurrentViewersDisabled();
        }
      }
    }, uiExecutor);

    binder.subscribe(binding.allViewers,
    new ChangeListener<Optional<Long>>() {
      @Override
      public void onChange(Optional<Long> newVal) {
        if (newVal.isPresent()) {
          viewerCountListener.onTotalViewersUpdated(newVal.get());
        } else {
          viewerCountListener.onTotalViewersDisabled();
        }
      }
    }, uiExecutor);

    // No call is made when the metadata becomes absent.
    binder.subscribe(binding.metaData, new ChangeListener<Optional<MetaData>>() {
      @Override
      public void onChange(Optional<MetaData> newVal) {
        if (newVal.isPresent()) {
          metaDataListener.onMetaData(newVal.get());
        }
      }
    }, uiExecutor);

    // The Duration is delivered as milliseconds; for example, 90 seconds reaches the listener as
    // 90000.
    binder.subscribe(binding.currentPosition, new ChangeListener<Duration>() {
      @Override
      public void onChange(Duration duration) {
        progressListener.onPositionUpdated(duration.getMillis());
      }
    }, uiExecutor);

    // An absent duration is reported as disabled, unlike absent metadata, which is skipped.
    binder.subscribe(binding.mediaDuration, new ChangeListener<Optional<Duration>>() {
      @Override
      public void onChange(Optional<Duration> newVal) {
        if (newVal.isPresent()) {
          progressListener.onDurationUpdated(newVal.get().getMillis());
        } else {
          progressListener.onDurationDisabled();
        }
      }
    }, uiExecutor);

    // Every change is reported: true as buffering started and false as stopped.
    binder.subscribe(binding.isBuffering, new ChangeListener<Boolean>() {
      @Override
      public void onChange(Boolean newVal) {
        if (newVal) {
          bufferingListener.onBufferingStarted();
        } else {
          bufferingListener.onBufferingStopped();
        }
      }
    }, uiExecutor);

    // Only the change to true is reported; going back to false produces no callback.
    binder.subscribe(binding.isCompleted, new ChangeListener<Boolean>() {
      @Override
      public void onChange(Boolean newVal) {
        if (newVal) {
          progressListener.onCompleted();
        }
      }
    }, uiExecutor);

    // ####################### Track Selection specific bindings #######################

    binder.subscribe(binding.mediaTrackGroups, new ChangeListener<Optional<MediaTrackGroupHolder>>() {
      @Override
      public void onChange(Optional<MediaTrackGroupHolder> newVal) {
        if (newVal.isPresent()) {
          mediaTrackChangeListener.onMediaTracksChanged(newVal.get());
        }
      }
    }, uiExecutor);

    // Unlike track groups, an absent selection is still reported, as null.
    binder.subscribe(binding.selectedVideoTrack, new ChangeListener<Optional<MediaTrackSelection>>() {
      @Override
      public void onChange(Optional<MediaTrackSelection> newVal) {
        mediaTrackChangeListener.onVideoTrackSelectionChanged(newVal.orNull());
      }
    }, uiExecutor);

    binder.subscribe(binding.selectedAudioTrack, new ChangeListener<Optional<MediaTrackSelection>>() {
      @Override
      public void onChange(Optional<MediaTrackSelection> newVal) {
        mediaTrackChangeListener.onAudioTrackSelectionChanged(newVal.orNull());
      }
    }, uiExecutor);

    binder.subscribe(binding.selectedTextTrack, new ChangeListener<Optional<MediaTrackSelection>>() {
      @Override
      public void onChange(Optional<MediaTrackSelection> newVal) {
        mediaTrackChangeListener.onTextTrackSelectionChanged(newVal.orNull());
      }
    }, uiExecutor);

    // An absent format is skipped, as with track groups.
    binder.subscribe(binding.selectedVideoFormat, new ChangeListener<Optional<MediaFormat>>() {
      @Override
      public void onChange(Optional<MediaFormat> newVal) {
        if (newVal.isPresent()) {
          mediaTrackChangeListener.onVideoFormatChanged(newVal.get());
        }
      }
    }, uiExecutor);

    // ####################### View Specific action, display on playerModule

    if (playerView != null) {
      // The cast relies on setPlayerView having checked the view against the module's supported
      // type, which a caller-given module must declare as ViewGroup or a subtype.
      playerFragment.getPersistedPlayerInstance(playerId).setViewGroup((ViewGroup) playerView);
      final PlayerView attachedView = playerView;

      binder.subscribe(binding.videoSize, new ChangeListener<Optional<VideoSize>>() {
        @Override
        public void onChange(Optional<VideoSize> newVal) {
          if (newVal.isPresent()) {
            final VideoSize videoSize = newVal.get();
            // Runs on uiExecutor and uses the view captured at attach time, so setting the view to
            // null after attach does not affect this callback.
            attachedView.setAspectRatio(videoSize.getAspectRatio());
          } else {
            attachedView.resetAspectRatio();
          }
        }
      }, uiExecutor);
    }

    // ####################### Logo Handling

    if (logoHandler != null) {
      // The click listener is read once here, so a later setLogoClickListener reaches the logo
      // handler only at the next attach.
      logoHandler.setLogoClickListener(logoClickListener);
      final LogoHandler attachedLogoHandler = logoHandler;

      // The whole Optional is passed on, so the handler receives absent logos too.
      binder.subscribe(binding.logos, new ChangeListener<Optional<List<InboundUmsMessage.Logo>>>() {
        @Override
        public void onChange(Optional<List<InboundUmsMessage.Logo>> newVal) {
          attachedLogoHandler.updateLogos(newVal);
        }
      }, uiExecutor);
    }

  }

  @Override
  public void detach() {
    // The fragment detach applies only to an initialized player, but the binder is cleared either
    // way, so initWithContent can call this before any player exists.
    if (isInitialized()) {
      playerFragment.detach(playerId);
    }

    binder.unsubscribe();
  }

  @Override
  public boolean isInitialized() {
    // Delegates to the fragment for this id; every checked command depends on this answer.
    return playerFragment.isInitialized(playerId);
  }

  // ###################################################################
  // Plugin API

  @Override
  public MediaPlayerModule getMediaPlayerPlugin() {
    checkInitState();
    // Returns the module stored with the player: either the default one or the one the caller
    // supplied.
    return playerFragment.getPersistedPlayerInstance(playerId).playerModule;
  }


  // ###################################################################
  // Volume Control API

  @Override
  public void mute() {
    checkInitState();
    playerFragment.choreographer(playerId).mute();
  }

  @Override
  public void unMute() {
    checkInitState();
    playerFragment.choreographer(playerId).unMute();
  }


  // ###################################################################
  // Pass through API

  // UMS API

  @Override
  public void setPassword(@Nullable String password) {
    checkInitState();
    playerFragment.choreographer(playerId).setPassword(password);
  }

  @Override
  @Deprecated
  public void setHash(@Nullable String hash) {
    checkInitState();
    playerFragment.choreographer(playerId).setHash(hash);
  }

  @Override
  public void setViewerAuthToken(@Nullable String viewerAuthToken) {
    checkInitState();
    playerFragment.choreographer(playerId).setViewerAuthToken(viewerAuthToken);
  }

  @Override
  public void setSessionId(@Nullable String sessionId) {
    checkInitState();
    playerFragment.choreographer(playerId).setSessionId(sessionId);
  }

  // Track Selection API

  @Override
  public void disableRenderer(MediaTrack.TrackType trackType) {
    checkInitState();
    playerFragment.choreographer(playerId).disableRenderer(trackType);
  }

  @Override
  public void selectDefaultTrack(MediaTrack.TrackType trackType) {
    checkInitState();
    playerFragment.choreographer(playerId).selectDefaultTrack(trackType);
  }

  @Override
  public void selectTrackForRenderer(MediaTrack mediaTrack, @Nullable int[] mediaFormatIndices) {
    checkInitState();

    // The indices array may be null and is passed on unchanged.
    playerFragment.choreographer(playerId).selectTrackForRenderer(mediaTrack, mediaFormatIndices);
  }

  // ###################################################################
  // Listener API

  @Override
  public void setErrorListener(final ErrorListener errorListener) {
    // Null is rejected with an exception here, unlike the optional setters, which fall back to a
    // NoOp listener.
    this.errorListener = Preconditions.checkNotNull(errorListener);
  }

  @Override
  public void setPlayerListener(final PlayerListener playerListener) {
    this.playerListener = Preconditions.checkNotNull(playerListener);
  }

  @Override
  public void setProgressListener(@Nullable ProgressListener progressListener) {
    // A new NoOp instance is made for each null passed in.
    this.progressListener = MoreObjects.firstNonNull(progressListener, new NoOpProgressListener());
  }

  @Override
  public void setViewerCountListener(@Nullable ViewerCountListener viewerCountListener) {
    this.viewerCountListener = MoreObjects.firstNonNull(viewerCountListener, new NoOpViewerCountListener());
  }

  @Override
  public void setBufferingListener(BufferingListener bufferingListener) {
    this.bufferingListener = MoreObjects.firstNonNull(bufferingListener, new NoOpBufferingListener());
  }

  @Override
  public void setMetaDataListener(MetaDataListener metaDataListener) {
    this.metaDataListener = MoreObjects.firstNonNull(metaDataListener, new NoOpMetaDataListener());
  }

  @Override
  public void setPrivatePlayerApiListener(PrivatePlayerApiListener privatePlayerApiListener) {
    // Null is rejected; once set, this listener replaces the delegating default at the next
    // attach.
    this.privatePlayerApiListener = Preconditions.checkNotNull(privatePlayerApiListener);
  }

  @Override
  public void setMediaTracksChangeListener(MediaTrackChangeListener mediaTrackChangeListener) {
    this.mediaTrackChangeListener = MoreObjects.firstNonNull(
        mediaTrackChangeListener, new NoOpMediaTrackChangeListener());
  }

  @Override
  public void setLogoClickListener(@Nullable LogoClickListener logoClickListener) {
    this.logoClickListener = MoreObjects.firstNonNull(logoClickListener, new NoOpLogoClickListener());
  }

  // ###################################################################
  // UI API

  @Override
  public void setPlayerView(@Nullable PlayerView playerView) {

    // Extract MediaPlayerPlugin and make sure it's compatible with provided PlayerView

    final MediaPlayerModule playerModule = getMediaPlayerPlugin();
    // getMediaPlayerPlugin above runs checkInitState, so setPlayerView throws before
    // initWithContent, even when passed null.
    final Class supportedType = playerModule.getSupportedPlayerViewType();

    if (playerView != null) {
      // The view's class must be the supported type or a subtype; a view whose class is a
      // supertype of the supported type is rejected.
      if (!supportedType.isAssignableFrom(playerView.getClass())) {
        throw new IllegalStateException(String.format(Locale.ENGLISH,
            "Provided PlayerView: %s is not compatible. Use %s here when MediaPlayerModule is %s.",
            playerView.getClass(), supportedType, playerModule.getClass()));
      }

      // The view is only stored here; its display and aspect ratio are wired at the next attach,
      // so the view should be set before attach.
      this.playerView = playerView;

      // Looks the logo layout up inside the given view by id; LogoHandler is built with whatever
      // findViewById returns.
      final LogoLayout logoLayout = (LogoLayout) ((View) playerView).findViewById(R.id.playersdk_logo_layout);
      this.logoHandler = new LogoHandler(logoLayout);
    } else {
      // Clearing leaves the module's display and current subscriptions in place; it only stops the
      // next attach from wiring a view or logos.
      this.playerView = null;
      this.logoHandler = null;
    }
  }


  // ###################################################################
  // Internal Helper

  private void checkInitState() {
    if (!isInitialized()) {
      throw new IllegalStateException("Player is not initialized, did you call: " +
          "void initWithContent(ContentDescriptor contentDescriptor)?");
    }
  }

  private void failIfNoMandatoryListeners() {
    // check if player listener is set
    if (playerListener instanceof NotSetPlayerListener) {
      // The placeholder types mark listeners that were never set; the player listener is checked
      // first, so it is the one reported when both are missing.
      throw new IllegalStateException(String.format(Locale.US,
          "No %s has been set! Did you call void setPlayerListener(PlayerListener listener)?",
          PlayerListener.class.getSimpleName()));
    }

    // check if error listener is set
    if (errorListener instanceof NotSetErrorListener) {
      throw new IllegalStateException(String.format(Locale.US,
          "No %s has been set! Did you call void setErrorListener(ErrorListener listener)?",
          ErrorListener.class.getSimpleName()));
    }
  }

}
