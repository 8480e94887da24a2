/*
 * Hosts a player inside an inflated layout and wires each descendant view to it according to the
 * callback interfaces that view implements. Callers construct the view, call one init overload,
 * then call start and stop with the host lifecycle; init must come first, because start and stop
 * use the player and state provider it creates. initPlayer builds the shared MediaProvider, track
 * selectors, fader and PlaybackController, then walks the view tree to register each view with
 * them. start points the player's callbacks at a PlayerStateProvider that passes them on to the
 * registered views, starts the lifecycle listeners and attaches the player.
 */
package com.ibm.video.android.player.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.android.PlayerFactory;
import com.ibm.video.android.player.api.ModuleAwarePlayer;
import com.ibm.video.android.player.api.PlayerView;
import com.ibm.video.android.player.plugin.MediaPlayerModule;
import com.ibm.video.android.player.ui.R;
import com.ibm.video.android.player.ui.components.audio.AudioTrackComponent;
import com.ibm.video.android.player.ui.components.audio.AudioTrackSelector;
import com.ibm.video.android.player.ui.components.audio.AudioTrackSelectorImpl;
import com.ibm.video.android.player.ui.components.callbacks.AudioTrackListener;
import com.ibm.video.android.player.ui.components.callbacks.BufferingStateListener;
import com.ibm.video.android.player.ui.components.callbacks.LifecycleListener;
import com.ibm.video.android.player.ui.components.callbacks.LiveStateListener;
import com.ibm.video.android.player.ui.components.callbacks.MediaInfoListener;
import com.ibm.video.android.player.ui.components.callbacks.PlaybackProgressListener;
import com.ibm.video.android.player.ui.components.callbacks.PlayerStateListener;
import com.ibm.video.android.player.ui.components.callbacks.PlayerStateProvider;
import com.ibm.video.android.player.ui.components.callbacks.SubtitleListener;
import com.ibm.video.android.player.ui.components.subtitle.SubtitleComponent;
import com.ibm.video.android.player.ui.components.subtitle.SubtitleTrackSelector;
import com.ibm.video.android.player.ui.components.subtitle.SubtitleTrackSelectorImpl;
import com.ibm.video.android.player.ui.components.viewfader.Fadeable;
import com.ibm.video.android.player.ui.components.viewfader.FaderController;
import com.ibm.video.android.player.ui.components.viewfader.ViewFader;
import com.ibm.video.android.player.ui.components.viewfader.ViewFaderLogic;
import com.ibm.video.android.player.ui.utils.NoOpErrorListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MediaViewBase extends RelativeLayout {
	private static final Logger logger = LoggerFactory.getLogger(MediaView.class);

	/**
	 * Layout resource inflated by the constructor. Because it is called from the superclass
	 * constructor, a subclass implementation must not depend on its own instance fields.
	 */
	protected abstract int getViewId();

	private MediaProvider mediaProvider;
	private ViewFader viewFader;
	private ModuleAwarePlayer player;
	/**
	 * Holds this view itself: inflate with a parent returns that parent, so initViews walks every
	 * inflated child.
	 */
	final ViewGroup rootView;
	/**
	 * Looked up once at construction and handed to the player in initPlayer.
	 */
	final PlayerView playerView;
	private SubtitleTrackSelector subtitleTrackSelector;
	private PlayerStateProvider playerStateProvider;
	private AudioTrackSelector audioTrackSelector;
	private ContentDescriptor contentDescriptor;
	/**
	 * Filled by initPlayer, with PlaybackController first and then any listening child views;
	 * entries accumulate across init calls and are never removed here.
	 */
	private List<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();

	public MediaViewBase(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		rootView = (ViewGroup)inflate(context, getViewId(), this);
		playerView = (PlayerView)findViewById(R.id.player_view);
	}

	public void init(final PlayerFactory playerFactory, final ContentDescriptor contentDescriptor) {
		// The factory receives the descriptor's string form, while the descriptor itself goes to
		// initPlayer for content setup.
		final ModuleAwarePlayer player = playerFactory.createPlayer(contentDescriptor.toString());
		// No module is supplied, so the player is initialized without a plugin.
		initPlayer(player, contentDescriptor, null);
	}

	public void init(final PlayerFactory playerFactory, final ContentDescriptor contentDescriptor, final MediaPlayerModule mediaPlayerModule) {
		final ModuleAwarePlayer player = playerFactory.createPlayer(contentDescriptor.toString());
		initPlayer(player, contentDescriptor, mediaPlayerModule);
	}

	public void start() {
		// Listeners are set before lifecycle listeners start and before attach, so callbacks the
		// player raises once attached already have a receiver.
		player.setPlayerListener(playerStateProvider);
		player.setBufferingListener(playerStateProvider);
		// Player errors go to a no-op listener, so this view shows no reaction to them.
		player.setErrorListener(new NoOpErrorListener());
		player.setProgressListener(playerStateProvider);
		player.setMetaDataListener(playerStateProvider);
		player.setMediaTracksChangeListener(playerStateProvider);

		for (final LifecycleListener lifecycleListener : lifecycleListeners) {
			lifecycleListener.start();
		}
		// Attach runs last, after every lifecycle listener has started.
		player.attach();
	}

	public void stop() {
		// Runs in the reverse order of start: the player is detached before listeners stop, so
		// PlaybackController releases audio focus after detach.
		player.detach();

		for (final LifecycleListener lifecycleListener : lifecycleListeners) {
			lifecycleListener.stop();
		}
	}

	protected void initPlayer(final ModuleAwarePlayer player, final ContentDescriptor contentDescriptor, final @Nullable MediaPlayerModule mediaPlayerModule) {
		this.contentDescriptor = contentDescriptor;
		this.player = player;

		// A player that already reports itself initialized keeps its existing content;
		// initWithContent runs only for a fresh player, and the module may be null.
		if (!player.isInitialized()) {
			player.initWithContent(contentDescriptor, mediaPlayerModule);
		}
		player.setPlayerView(playerView);
		mediaProvider = new MediaProviderImpl(player);
		subtitleTrackSelector = new SubtitleTrackSelectorImpl(player);
		audioTrackSelector = new AudioTrackSelectorImpl(player);
		viewFader = new ViewFaderLogic();

		// getActivity throws IllegalArgumentException if the view's context chain holds no
		// Activity, so init fails in that case.
		final PlaybackController playbackController = new PlaybackController(getActivity(getContext()), mediaProvider);
		playbackController.setViewFader(viewFader);
		// Registered before any child view, so it is the first lifecycle listener to start and
		// stop.
		lifecycleListeners.add(playbackController);
		playerStateProvider = new PlayerStateProvider();
		// PlaybackController is added before any child view registers as a state listener.
		playerStateProvider.addPlayerStateListener(playbackController);
		// Runs last, because child views are given the provider, selectors, fader and
		// mediaProvider built above.
		initViews(rootView);
	}

	/**
	 * Walks the tree depth-first. Each child is tested against every interface independently, so
	 * one view can take several roles. The container passed in is never tested itself, only its
	 * descendants.
	 */
	private void initViews(final ViewGroup container) {
		for (int i = 0; i < container.getChildCount(); i++) {
			final View theView = container.getChildAt(i);

			if (theView instanceof PlayerStateListener) {
				playerStateProvider.addPlayerStateListener((PlayerStateListener)theView);
			}

			if (theView instanceof PlaybackProgressListener) {
				playerStateProvider.addPlaybackProgressListener((PlaybackProgressListener)theView);
			}

			if (theView instanceof LiveStateListener) {
				playerStateProvider.addLiveStateListener((LiveStateListener)theView);
			}

			if (theView instanceof SubtitleListener) {
				playerStateProvider.addSubtitleListener((SubtitleListener)theView);
			}

			if (theView instanceof AudioTrackListener) {
				playerStateProvider.addAudioTrackListener((AudioTrackListener)theView);
			}

			if (theView instanceof BufferingStateListener) {
				playerStateProvider.addBufferingListener((BufferingStateListener)theView);
			}

			if (theView instanceof MediaInfoListener) {
				playerStateProvider.addMediaInfoListener((MediaInfoListener)theView);
			}

			if (theView instanceof Fadeable) {
				viewFader.addFadeable((Fadeable)theView);
			}

			if (theView instanceof FaderController) {
				viewFader.addController((FaderController)theView);
			}

			if (theView instanceof MediaController) {
				((MediaController)theView).setMediaProvider(mediaProvider);
			}

			if (theView instanceof LifecycleListener) {
				lifecycleListeners.add((LifecycleListener)theView);
			}

			if (theView instanceof ContentTypeListener) {
				// The content type is read once here, so a view learns live versus recorded only
				// when init runs.
				if (contentDescriptor.contentType.equals(ContentType.LIVE)) {
					((ContentTypeListener)theView).liveContent();
				} else {
					((ContentTypeListener)theView).recordedContent();
				}
			}

			if (theView instanceof SubtitleComponent) {
				((SubtitleComponent)theView).setSubtitleTrackSelector(subtitleTrackSelector);
			}

			if (theView instanceof AudioTrackComponent) {
				((AudioTrackComponent)theView).setAudioTrackSelector(audioTrackSelector);
			}

			// Recursion comes after the group's own registration, so a parent is registered before
			// its children.
			if (theView instanceof ViewGroup) {
				initViews((ViewGroup)theView);
			}
		}
	}

	/**
	 * Unwraps ContextWrapper layers until an Activity is found; for example, a ContextThemeWrapper
	 * around an Activity yields that Activity. A chain with no Activity throws.
	 */
	private Activity getActivity(final Context context) {
		if (context instanceof Activity) {
			return (Activity)context;
		} else if (context instanceof ContextWrapper) {
			return getActivity(((ContextWrapper)context).getBaseContext());
		} else {
			throw new IllegalArgumentException("Activity can not be found in Context chain.");
		}
	}

	/**
	 * Returns the module the player was initialized with, typed as the caller expects; it needs
	 * init to have run, since player is set there.
	 */
	public <T extends MediaPlayerModule> T getMediaPlayerPlugin() {
		return player.getMediaPlayerPlugin();
	}
}
