/*
 * Drives a media player and a Ums connection through a hierarchical state machine whose states
 * react to event objects. Callers feed events into handle. The nested state classes respond by
 * calling PlayerChoreographerActions and switching states, and observers read the play, error,
 * buffering and completion properties. Live and recorded content get separate state trees:
 * recorded playback keeps a resume position, and live playback has a state that waits for the
 * stream to come online. Connecting, CDN selection, stream selection and playback are retried by
 * scheduling follow-up events with a delay rather than blocking, so every retry re-enters through
 * handle.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.internal.MediaPlayerModuleBase.MediaPlayerState;
import com.ibm.video.android.player.internal.streamselect.CdnSelector;
import com.ibm.video.android.player.internal.streamselect.CdnSelectorResult;
import com.ibm.video.android.player.internal.streamselect.CdnServerHolder;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.RetryStrategy;

import java.util.Locale;

import javax.annotation.Nullable;

import org.joda.time.Duration;

import quince.Optional;
import quince.Preconditions;
import quince.UnmodifiableList;
import quince.UnmodifiableSet;

import tv.velbedex.binding.Property;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.SimpleProperty;
import tv.velbedex.hfsm.HFSM;
import tv.velbedex.hfsm.State;
import tv.velbedex.hfsm.StateTransition;
import tv.velbedex.hfsm.Tree;

/**
 * Holds the mutable properties privately and exposes them only through the read-only views below,
 * so only the nested state classes can change play, error, buffering and completion state.
 */
class PlayerChoreographerStateMachine {

	/**
	 * Used by WaitForSupportedContent: if nothing moves the machine out of that state within 60
	 * seconds, the scheduled WaitForContentTimedOut stops playback with a ContentNotPlayable
	 * error.
	 */
	private static final Duration WaitingForSupportedContentTimeout = Duration.standardSeconds(60);

    private final PlayerChoreographerActions actions;
    private final HFSM<PlayerChoreographerEvent> hfsm;
    private final StreamSelector streamSelector;
    private final CdnSelector cdnSelector;
    private final ContentType contentType;
    /**
     * The start values match the Initialized state the machine enters first. The casts give each
     * property the abstract type, so subclasses such as PlayState.Playing or ErrorState.Rejected
     * can be set later.
     */
    private final Property<PlayState> playState = SimpleProperty.create((PlayState) new PlayState.Initialized());
    private final Property<ErrorState> errorState = SimpleProperty.create((ErrorState) new ErrorState.NoError());
    private final Property<Boolean> isBuffering = SimpleProperty.create(false);
    private final Property<Boolean> isCompleted = SimpleProperty.create(false);

	/**
	 * Same objects as the mutable properties above, typed read-only for outside readers.
	 */
	final ReadonlyProperty<PlayState> readPlayState = playState;
    final ReadonlyProperty<ErrorState> readErrorState = errorState;
    final ReadonlyProperty<Boolean> readIsBuffering = isBuffering;
    final ReadonlyProperty<Boolean> readIsCompleted = isCompleted;

    /**
     * startPosition is only used for recorded content; the live tree builds its root without it.
     */
    PlayerChoreographerStateMachine(ContentType contentType,
		    PlayerChoreographerActions actions,
		    StreamSelector streamSelector,
		    CdnSelector cdnSelector,
		    @Nullable Duration startPosition) {
        this.contentType = contentType;
		this.actions = actions;
        this.streamSelector = streamSelector;
        this.cdnSelector = cdnSelector;
        // Built after the collaborators are stored; states created later by transitions reach
        // actions, streamSelector and cdnSelector through the outer instance.
        this.hfsm = createHFSM(contentType, startPosition);
    }

    /**
     * Single entry point for every event, including the ones the states schedule back through
     * actions (reconnects, stream checks, selection steps, timeouts).
     */
    void handle(PlayerChoreographerEvent event) {
        hfsm.handle(event);
    }

	/**
	 * Any content type other than LIVE or RECORDED throws, so construction fails instead of
	 * producing a machine without a state tree.
	 */
	private HFSM<PlayerChoreographerEvent> createHFSM(ContentType contentType, @Nullable Duration startPosition) {
		switch (contentType) {
			case LIVE: {
				return createLiveHFSM();
			}
			case RECORDED: {
				return createRecordedHFSM(startPosition);
			}
			default:
				throw new IllegalArgumentException(String.format(Locale.US, "Unknown content type: %s", contentType));
		}
	}

	/**
	 * The tree declares which state classes may nest under which, and the list gives the instances
	 * entered at start, outermost first: the root, then Initialized. The live tree has PausedLive,
	 * MediaPlayerLive with PlayingLive, and WaitForOnline, and no recorded states. Its root has no
	 * start position.
	 */
	private HFSM<PlayerChoreographerEvent> createLiveHFSM() {
        BaseState base = new BaseState();
        BaseState.Initialized initialized = base.new Initialized();

        return new HFSM<>("PlayerChoreographer",
                UnmodifiableSet.of(new Tree[]{Tree.tree(BaseState.class, UnmodifiableSet.of(new Tree[]{
		                Tree.tree(BaseState.Stopped.class),
		                Tree.tree(BaseState.Initialized.class),
		                Tree.tree(BaseState.Ums.class, UnmodifiableSet.of(new Tree[]{
				                Tree.tree(BaseState.Ums.Ready.class, UnmodifiableSet.of(new Tree[]{
						                Tree.tree(BaseState.Ums.PausedLive.class),
						                Tree.tree(BaseState.Ums.MediaPlayerLive.class, UnmodifiableSet.of(new Tree[]{
								                Tree.tree(BaseState.Ums.MediaPlayerLive.PlayingLive.class)})),
						                Tree.tree(BaseState.Ums.WaitForStream.class)
				                })),
				                Tree.tree(BaseState.Ums.WaitForOnline.class),
				                Tree.tree(BaseState.Ums.WaitForSupportedContent.class)}))}))}),
                UnmodifiableList.of(new State[]{base, initialized})
        );
    }

	/**
	 * Same shape as the live tree without PausedLive and WaitForOnline. MediaPlayerRecorded holds
	 * the playing, paused and completed substates. startPosition seeds the root's progress, so the
	 * first prepared player seeks there.
	 */
	private HFSM<PlayerChoreographerEvent> createRecordedHFSM(@Nullable Duration startPosition) {
		BaseState base = new BaseState(startPosition);
		BaseState.Initialized initialized = base.new Initialized();

		return new HFSM<>("PlayerChoreographer",
				UnmodifiableSet.of(new Tree[]{Tree.tree(BaseState.class, UnmodifiableSet.of(new Tree[]{
						Tree.tree(BaseState.Stopped.class),
						Tree.tree(BaseState.Initialized.class),
						Tree.tree(BaseState.Ums.class, UnmodifiableSet.of(new Tree[]{
								Tree.tree(BaseState.Ums.Ready.class, UnmodifiableSet.of(new Tree[]{
										Tree.tree(BaseState.Ums.MediaPlayerRecorded.class, UnmodifiableSet.of(new Tree[]{
												Tree.tree(BaseState.Ums.MediaPlayerRecorded.PlayingRecorded.class),
												Tree.tree(BaseState.Ums.MediaPlayerRecorded.PausedRecorded.class),
												Tree.tree(BaseState.Ums.MediaPlayerRecorded.CompletedRecorded.class)})),
										Tree.tree(BaseState.Ums.WaitForStream.class)
								})),
								Tree.tree(BaseState.Ums.WaitForSupportedContent.class)
						}))}))}),
				UnmodifiableList.of(new State[]{base, initialized})
		);
	}

	/**
	 * Copies the varargs into a set on every call. Any other event type, or a state change whose
	 * state is not among the given values, yields false.
	 */
	private static boolean isMediaPlayerStateChange(PlayerChoreographerEvent event, MediaPlayerState... states) {
		return event instanceof PlayerChoreographerEvent.MediaPlayerStateChange &&
				UnmodifiableSet.copyOf(states).contains(((PlayerChoreographerEvent.MediaPlayerStateChange) event).state);
	}

    /**
     * Root state, active for the machine's whole life. progress is the recorded playback position
     * shared by every nested state. It comes from the constructor and from Progress events, is
     * cleared on Stop and on completion, and is passed as the seek target when a recorded player
     * becomes prepared.
     */
    private class BaseState extends State<PlayerChoreographerEvent> {
		@Nullable
		private Duration progress;

		BaseState() {
			this(null);
		}

		BaseState(@Nullable Duration startPosition) {
			this.progress = startPosition;
		}

        /**
         * Leaving the root tears down both the media player and the Ums client.
         */
        @Override protected void onExit() {
	        actions.shutdownMediaPlayer();
	        actions.shutdownUmsClient();
        }

        private void resetProgress() {
        	progress = null;
        }

        private void clearError() {
            errorState.set(new ErrorState.NoError());
        }

        @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
            // Shutdown and ClearError are handled at the root whatever substate is active;
            // everything else is returned unhandled.
            if (event instanceof PlayerChoreographerEvent.Shutdown) return die;
            if (event instanceof PlayerChoreographerEvent.ClearError) {
                clearError();
                return stay;
            }
            return unhandled;
        }

        /**
         * Handles events exactly like Stopped but reports Initialized instead of Stopped, because
         * it replaces onEnter. This lets observers tell a fresh machine from one that has been
         * stopped.
         */
        private final class Initialized extends Stopped {
            @Override protected void onEnter() {
                playState.set(new PlayState.Initialized());
            }
        }

        /**
         * Idle state. Password, hash, viewer token and session id are only accepted here; each is
         * forwarded to actions and the state stays. Play, Pause or Connect start a connection.
         */
        private class Stopped extends State<PlayerChoreographerEvent> {
            @Override protected void onEnter() {
                playState.set(new PlayState.Stopped());
            }

            @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                if (event instanceof PlayerChoreographerEvent.Play ||
			        event instanceof PlayerChoreographerEvent.Pause ||
			        event instanceof PlayerChoreographerEvent.Connect) {
                    // A new Ums instance every time, so its retry strategies and target start
                    // fresh, and the triggering event becomes that target.
                    return goTo(new Ums(event));
                } else if (event instanceof PlayerChoreographerEvent.SetPassword) {
                    return setPassword(((PlayerChoreographerEvent.SetPassword)event).password);
                } else if (event instanceof PlayerChoreographerEvent.SetHash) {
                    return setHash(((PlayerChoreographerEvent.SetHash)event).hash);
                } else if (event instanceof PlayerChoreographerEvent.SetViewerAuthToken) {
                    return setViewerAuthToken(((PlayerChoreographerEvent.SetViewerAuthToken)event).viewerAuthToken);
                } else if (event instanceof PlayerChoreographerEvent.SetSessionId) {
                    return setSessionId(((PlayerChoreographerEvent.SetSessionId)event).sessionId);
                } else if (event instanceof PlayerChoreographerEvent.Stop) {
                    // Stop while already stopped still forgets the recorded position, so the next
                    // prepared player starts without a seek instead of resuming.
                    resetProgress();

                    return stay;
                }
                return unhandled;
            }

            private Optional<? extends StateTransition<PlayerChoreographerEvent>> setPassword(@Nullable String password) {
                actions.setPassword(password);
                return stay;
            }

            @Deprecated
            private Optional<? extends StateTransition<PlayerChoreographerEvent>> setHash(@Nullable String hash) {
                actions.setHash(hash);
                return stay;
            }

            private Optional<? extends StateTransition<PlayerChoreographerEvent>> setViewerAuthToken(@Nullable String viewerAuthToken) {
                actions.setViewerAuthToken(viewerAuthToken);
                return stay;
            }

            private Optional<? extends StateTransition<PlayerChoreographerEvent>> setSessionId(@Nullable String sessionId) {
                actions.setSessionId(sessionId);
                return stay;
            }
        }

        /**
         * Active while the Ums client should be connected. Because the nested states are inner
         * classes of this instance, they all share targetState and the retry strategies.
         * targetState is the last Play, Pause or Connect wish: Ready uses it to choose where to
         * go, and MediaPlayerRecorded uses it to choose between playing and paused.
         */
        private final class Ums extends State<PlayerChoreographerEvent> {

            private final RetryStrategy umsFirstConnectRetry = new RetryStrategy.LimitedConstant(Duration.standardSeconds(1), 5);
	        private final RetryStrategy umsLaterConnectRetry = new RetryStrategy.LimitedConstant(Duration.standardSeconds(5), 8);
            /**
             * Starts as the first-connect strategy. online() switches it to the later-connect
             * strategy, and nothing in this instance switches it back.
             */
            private RetryStrategy umsReconnectStrategy = umsFirstConnectRetry;
            /**
             * One budget shared by CDN selection retries in WaitForStream and player error retries
             * in MediaPlayer. It is refilled by each Online and by more than 5 s of progress
             * within one player.
             */
            private final RetryStrategy playbackRetry = new RetryStrategy.LimitedConstant(Duration.millis(500), 5);

	        /**
	         * Set by the constructor to the event that started the connection, then overwritten by
	         * later Play or Pause events. The media player states overwrite it with a synthetic
	         * Pause when the player pauses on its own.
	         */
	        private PlayerChoreographerEvent targetState;

            public Ums(PlayerChoreographerEvent targetState) {
                this.targetState = targetState;
            }

            /**
             * Clears any earlier error and shows buffering until Ready or a later state reports
             * otherwise.
             */
            @Override protected void onEnter() {
                errorState.set(new ErrorState.NoError());

                isBuffering.set(true);
                actions.umsConnect();
            }

            /**
             * Leaving the connected subtree clears buffering, disconnects and stops CDN measuring,
             * whichever substate was active.
             */
            @Override protected void onExit() {
                isBuffering.set(false);
                actions.umsDisconnect();
	            cdnSelector.stopMeasuring();
            }

            @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                // Any Ums event other than a connection error shows the link is working, so the
                // reconnect budget is reset before dispatch. Only consecutive connection errors
                // count toward its limit.
                if (event instanceof PlayerChoreographerEvent.UmsEvent && !(event instanceof PlayerChoreographerEvent.UmsConnectionError)) {
                    umsReconnectStrategy.reset();
                }

                if (event instanceof PlayerChoreographerEvent.Online) {
                    return online(((PlayerChoreographerEvent.Online)event).module);

                } else if (event instanceof PlayerChoreographerEvent.CdnConfigUpdate) {
	                return handleCdnConfig((PlayerChoreographerEvent.CdnConfigUpdate) event);

                } else if (isStopEvent(event)) {
                    return stop(event);

                } else if (event instanceof PlayerChoreographerEvent.Offline) {
                    return offline();

                } else if (event instanceof PlayerChoreographerEvent.ContentNotPlayable) {
	                return contentNotPlayable();

                } else if (event instanceof PlayerChoreographerEvent.Play ||
			        event instanceof PlayerChoreographerEvent.Pause) {
                    // Reached when the active substate does not take Play or Pause, for example
                    // while still connecting; only the target is updated, and Ready later replays
                    // it.
                    return setTargetStateEvent(event);

                } else if (event instanceof PlayerChoreographerEvent.UmsConnectionError) {
                    return connectionError();

                } else if (event instanceof PlayerChoreographerEvent.UmsReconnect) {
	                return reconnectToUms();

                } else if (event instanceof PlayerChoreographerEvent.WaitForContentTimedOut) {
	                // This is when we're in the Ums state but not the WaitForSupportedContent state
	                // and we can ignore the WaitForContentTimedOut
	                return stay;

                } else if (event instanceof PlayerChoreographerEvent.Connect) {
	                // A repeated Connect while already connecting or connected changes nothing.
	                return stay;

                }

                return unhandled;
            }

            private Optional<? extends StateTransition<PlayerChoreographerEvent>> setTargetStateEvent(PlayerChoreographerEvent targetState) {
	            this.targetState = targetState;
	            return stay;
            }

	        /**
	         * Reached when no nested state takes Online: right after connecting, or from
	         * WaitForOnline or WaitForSupportedContent. Ready replaces that substate and loads the
	         * module, and the playback retry budget starts over.
	         */
	        private Optional<? extends StateTransition<PlayerChoreographerEvent>> online(InboundUmsMessage.StreamModule module) {
		        umsReconnectStrategy = umsLaterConnectRetry;
		        playbackRetry.reset();
		        return goTo(new Ready(module));
	        }

	        private boolean isStopEvent(PlayerChoreographerEvent event) {
		        return event instanceof PlayerChoreographerEvent.UmsRejected ||
				        event instanceof PlayerChoreographerEvent.Stop ||
				        event instanceof PlayerChoreographerEvent.Disconnect;
	        }

	        /**
	         * UmsRejected records the reject reason as the error. Stop also forgets the recorded
	         * position. Disconnect only stops and keeps the position, so a later recorded Play can
	         * resume from it.
	         */
	        private Optional<? extends StateTransition<PlayerChoreographerEvent>> stop(PlayerChoreographerEvent event) {
		        if (event instanceof PlayerChoreographerEvent.UmsRejected) {
			        errorState.set(new ErrorState.Rejected(((PlayerChoreographerEvent.UmsRejected) event).reject));
		        } else if (event instanceof PlayerChoreographerEvent.Stop) {
			        resetProgress();
		        }

		        return goTo(new Stopped());
	        }

	        /**
	         * Live content waits in WaitForOnline for the stream to return, while recorded content
	         * treats Offline as a connection error and stops. The trailing throw is only reached
	         * for a content type outside these two cases.
	         */
	        private Optional<? extends StateTransition<PlayerChoreographerEvent>> offline() {
		        switch (contentType) {
			        case LIVE: {
				        return goTo(new WaitForOnline());
			        }
			        case RECORDED: {
				        errorState.set(new ErrorState.ConnectionError());
				        return goTo(new Stopped());
			        }
		        }

		        throw new IllegalStateException(String.format(Locale.US, "Unexpected content type: %s", contentType));
	        }

	        private Optional<? extends StateTransition<PlayerChoreographerEvent>> contentNotPlayable() {
		        return goTo(new WaitForSupportedContent());
	        }

	        /**
	         * Takes the next delay from the current reconnect strategy. While a delay is
	         * available, an UmsReconnect is scheduled after it and the state is kept. Once the
	         * strategy is exhausted, the machine stops with a connection error.
	         */
	        private Optional<? extends StateTransition<PlayerChoreographerEvent>> connectionError() {
		        Optional<Duration> delay = umsReconnectStrategy.nextDelay();
		        if (delay.isPresent()) {
			        actions.scheduleEvent(new PlayerChoreographerEvent.UmsReconnect(), delay.get());
			        return stay;
		        } else {
			        errorState.set(new ErrorState.ConnectionError());
			        return goTo(new Stopped());
		        }
	        }

	        private Optional<? extends StateTransition<PlayerChoreographerEvent>> reconnectToUms() {
		        actions.umsReconnect();
		        return stay;
	        }

	        /**
	         * CDN configuration can arrive at any point while connected; it is passed to the
	         * selector, which WaitForStream later queries.
	         */
	        private Optional<? extends StateTransition<PlayerChoreographerEvent>> handleCdnConfig(PlayerChoreographerEvent.CdnConfigUpdate event) {
				cdnSelector.setCdnConfigModule(event.cdnConfigModule);
		        return stay;
	        }

            /**
             * Common parent for live and recorded playback of one selected stream. Entering
             * initialises the player with that stream and shows buffering; exiting stops the
             * player. startPosition is the first Progress position seen by this instance and
             * serves as the baseline for measuring how far playback has advanced.
             */
            private abstract class MediaPlayer extends State<PlayerChoreographerEvent> {
                protected final StreamHolder streamHolder;
                @Nullable
                private Duration startPosition;

                public MediaPlayer(StreamHolder streamHolder) {
                    this.streamHolder = streamHolder;
                }

                @Override protected void onEnter() {
                    isBuffering.set(true);
                    actions.initMediaPlayer(streamHolder);
                }

                @Override protected void onExit() {
                    isBuffering.set(false);
                    actions.stopMediaPlayer();
                }

                protected final Optional<? extends StateTransition<PlayerChoreographerEvent>> handleProgress(PlayerChoreographerEvent.Progress event) {
                	Duration position = event.position;

                	// The first report becomes the baseline, so later reports measure playback
                	// since this player started. Example: first report at 120 s, later one at 126
                	// s; 6 s is longer than 5 s, so the playback retry budget is refilled.
                	if (startPosition == null) {
                		startPosition = position;
	                }

                    if (position.minus(startPosition).isLongerThan(Duration.standardSeconds(5))) {
                        playbackRetry.reset();
                    }
                    return stay;
                }

                /**
                 * The delay is taken from the budget first. The failing CDN server (when the
                 * selector works by server) or else the stream itself is blacklisted with the
                 * selector. If a delay is left, WaitForStream waits that long before selecting
                 * again; otherwise the machine stops with a connection error.
                 */
                Optional<? extends StateTransition<PlayerChoreographerEvent>> handleError() {
	                Optional<Duration> delay = playbackRetry.nextDelay();

	                if (streamSelector.needsCdnServer()) {
		                cdnSelector.blackListCdnServer(streamHolder.cdnServer);
	                } else {
		                streamSelector.blackListStream(streamHolder);
	                }

                    if (delay.isPresent()) {
                        return goTo(new WaitForStream(delay.get()));
                    } else {
                        errorState.set(new ErrorState.ConnectionError());
                        return goTo(new Stopped());
                    }
                }

				Optional<? extends StateTransition<PlayerChoreographerEvent>> handleSelectTrack(PlayerChoreographerEvent.SelectTrack event) {
					actions.selectTrack(event.trackSelection);
					return stay;
				}

		        Optional<? extends StateTransition<PlayerChoreographerEvent>> handleSelectDefaultTrack(PlayerChoreographerEvent.SelectDefaultTrack event) {
			        actions.selectDefaultTrack(event.trackType);
			        return stay;
		        }

		        Optional<? extends StateTransition<PlayerChoreographerEvent>> handleDisableRenderer(PlayerChoreographerEvent.DisableRenderer event) {
					actions.disableRenderer(event.trackType);
					return stay;
		        }
            }

            /**
             * Live playback: PREPARED goes straight to PlayingLive, and COMPLETED is treated like
             * ERROR because a live stream is not expected to end. Play is ignored here, and live
             * Pause is left to Ready, which moves to PausedLive.
             */
            private final class MediaPlayerLive extends MediaPlayer {
	            /**
	             * Set once an Offline event arrives while this player exists; it decides whether a
	             * later player failure means the broadcast ended or the stream broke.
	             */
	            private boolean offlineEventArrived;

                public MediaPlayerLive(StreamHolder streamHolder) {
                    super(streamHolder);
                }

                @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                    if (isMediaPlayerStateChange(event, MediaPlayerState.PREPARED)) {
                        return goTo(new PlayingLive());

                    } else if (isMediaPlayerError(event)) {
	                    return handlePlaybackError();

                    } else if (isMediaPlayerStateChange(event, MediaPlayerState.PAUSED)) {
                        return handleInternalPause();

                    } else if (event instanceof PlayerChoreographerEvent.Play) {
	                    // Ignore the start event, playback is started once the media player is prepared
                    	return stay;

                    } else if (event instanceof PlayerChoreographerEvent.Progress) {
                        return handleProgress((PlayerChoreographerEvent.Progress) event);

			        } else if (event instanceof PlayerChoreographerEvent.SelectTrack) {
				        return handleSelectTrack((PlayerChoreographerEvent.SelectTrack) event);

	                } else if (event instanceof PlayerChoreographerEvent.SelectDefaultTrack) {
                    	return handleSelectDefaultTrack((PlayerChoreographerEvent.SelectDefaultTrack) event);

                    } else if (event instanceof PlayerChoreographerEvent.DisableRenderer) {
                    	return handleDisableRenderer((PlayerChoreographerEvent.DisableRenderer) event);

                    } else if (event instanceof PlayerChoreographerEvent.Offline) {
	                    return offlineEvent();

                    }

                    return unhandled;
                }

	            /**
	             * After Offline, the failure goes to WaitForOnline through offline() without
	             * blacklisting anything; otherwise the normal retry path blames the stream or CDN
	             * server.
	             */
	            private Optional<? extends StateTransition<PlayerChoreographerEvent>> handlePlaybackError() {
		            if (offlineEventArrived) {
		            	return offline();
		            } else {
		            	return handleError();
		            }
	            }

	            private Optional<? extends StateTransition<PlayerChoreographerEvent>> offlineEvent() {
		            offlineEventArrived = true;
		            return stay;
	            }

	            /**
	             * The player paused by itself. The target becomes Pause so a later stream update
	             * keeps the machine paused. Moving to the sibling PausedLive leaves this state,
	             * which stops the player.
	             */
	            private Optional<? extends StateTransition<PlayerChoreographerEvent>> handleInternalPause() {
		            targetState = new PlayerChoreographerEvent.Pause();
		            return goTo(new PausedLive());
	            }

	            private boolean isMediaPlayerError(PlayerChoreographerEvent event) {
		            return isMediaPlayerStateChange(event, MediaPlayerState.COMPLETED, MediaPlayerState.ERROR);
	            }

                /**
                 * Only the buffering and started flips are handled here; every other event falls
                 * back to MediaPlayerLive.
                 */
                private final class PlayingLive extends Playing {
                    @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                        if (isMediaPlayerStateChange(event, MediaPlayerState.BUFFERING, MediaPlayerState.STARTED)) {
                            return updateBufferingState(event);
                        }
                        return unhandled;
                    }
                }
            }

            /**
             * Recorded playback: PREPARED picks playing or paused from targetState, COMPLETED goes
             * to CompletedRecorded, and ERROR retries. Every Progress event updates the root's
             * progress, so a player created later, after an error retry or a Disconnect and Play,
             * resumes where this one left off.
             */
            private final class MediaPlayerRecorded extends MediaPlayer {

                public MediaPlayerRecorded(StreamHolder streamHolder) {
                    super(streamHolder);
                }

                @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                    if (isMediaPlayerStateChange(event, MediaPlayerState.PREPARED)) {
                        return handlePrepared();

                    } else if (isMediaPlayerStateChange(event, MediaPlayerState.ERROR)) {
                        return handleError();

	                } else if (isMediaPlayerStateChange(event, MediaPlayerState.COMPLETED)) {
		                return goTo(new CompletedRecorded());

	                } else if (isMediaPlayerStateChange(event, MediaPlayerState.PAUSED)) {
                        return handleInternalPause();

			        } else if (event instanceof PlayerChoreographerEvent.Play ||
			            event instanceof PlayerChoreographerEvent.Pause) {
		                return setTargetStateEvent(event);

                    } else if (event instanceof PlayerChoreographerEvent.Progress) {
                        return handleAndUpdateProgress((PlayerChoreographerEvent.Progress) event);

			        } else if (event instanceof PlayerChoreographerEvent.SelectTrack) {
				        return handleSelectTrack((PlayerChoreographerEvent.SelectTrack) event);

	                } else if (event instanceof PlayerChoreographerEvent.SelectDefaultTrack) {
		                return handleSelectDefaultTrack((PlayerChoreographerEvent.SelectDefaultTrack) event);

                    } else if (event instanceof PlayerChoreographerEvent.DisableRenderer) {
                    	return handleDisableRenderer((PlayerChoreographerEvent.DisableRenderer) event);

                    }

                    return unhandled;
                }

				private boolean isStartPlaying() {
					return targetState instanceof PlayerChoreographerEvent.Play;
				}

                private Optional<? extends StateTransition<PlayerChoreographerEvent>> handlePrepared() {
				    // Example: progress 90 s with Play as the target enters PlayingRecorded(90 s),
				    // which starts the player and seeks to 90 s; with Pause as the target,
				    // PausedRecorded(90 s) seeks without starting. A null progress means no seek.
				    return goTo(isStartPlaying() ? new PlayingRecorded(progress) : new PausedRecorded(progress));
	            }

                /**
                 * Before preparation, a self-initiated pause only turns the target into Pause, so
                 * handlePrepared then chooses PausedRecorded.
                 */
                private Optional<? extends StateTransition<PlayerChoreographerEvent>> handleInternalPause() {
                    return setTargetStateEvent(new PlayerChoreographerEvent.Pause());
                }

                /**
                 * The retry check compares against the baseline before progress is overwritten;
                 * progress then holds the newest position for later resumes.
                 */
                private Optional<? extends StateTransition<PlayerChoreographerEvent>> handleAndUpdateProgress(PlayerChoreographerEvent.Progress event) {
	                Optional<? extends StateTransition<PlayerChoreographerEvent>> delayResult = handleProgress(event);
	                progress = event.position;
                    return delayResult;
                }

                /**
                 * initialSeek is only non-null on the first entry after PREPARED. Entries from
                 * paused or completed pass null, because the player is already at the right
                 * position.
                 */
                private final class PlayingRecorded extends Playing {
                	@Nullable
			        private final Duration initialSeek;

	                PlayingRecorded(@Nullable Duration initialSeek) {
	                	this.initialSeek = initialSeek;
	                }

                	@Override
	                protected void onEnter() {
		                // Playing.onEnter reports Playing and starts the player before any seek is
		                // issued.
		                super.onEnter();

		                if (initialSeek != null) {
			                seek(initialSeek);
		                }
	                }

					@Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
						if (isMediaPlayerStateChange(event, MediaPlayerState.BUFFERING, MediaPlayerState.STARTED)) {
							return updateBufferingState(event);

						} else if (isMediaPlayerStateChange(event, MediaPlayerState.PAUSED)) {
							return handleInternalPause();

						} else if (event instanceof PlayerChoreographerEvent.Play) {
				            return stay;

			            } else if (event instanceof PlayerChoreographerEvent.Pause) {
				            return handlePause(event);

			            } else if (event instanceof PlayerChoreographerEvent.Seek) {
				            return seek(((PlayerChoreographerEvent.Seek) event).position);

		                }
						return unhandled;
					}

	                /**
	                 * Updates the target so a player prepared again after an error stays paused,
	                 * then moves to PausedRecorded without a seek; leaving this state pauses the
	                 * player through Playing.onExit.
	                 */
	                private Optional<? extends StateTransition<PlayerChoreographerEvent>> handlePause(PlayerChoreographerEvent targetState) {
		                setTargetStateEvent(targetState);
		                return goTo(new PausedRecorded(null));
	                }

	                /**
	                 * A pause reported by the player itself is handled the same as a user Pause.
	                 */
	                private Optional<? extends StateTransition<PlayerChoreographerEvent>> handleInternalPause() {
		                return handlePause(new PlayerChoreographerEvent.Pause());
	                }

			        private Optional<? extends StateTransition<PlayerChoreographerEvent>> seek(Duration position) {
				        actions.seekMediaPlayer(position);
				        return stay;
			        }
		        }

		        /**
		         * Prepared but paused. A Seek moves the position and stays paused, and Play
		         * resumes through a new PlayingRecorded without a seek.
		         */
		        private final class PausedRecorded extends State<PlayerChoreographerEvent> {

                	@Nullable
			        private final Duration initialSeek;

                	PausedRecorded(@Nullable Duration initialSeek) {
		                this.initialSeek = initialSeek;
	                }

			        @Override protected void onEnter() {
		                super.onEnter();
		                isBuffering.set(false);
		                playState.set(new PlayState.Paused());

		                if (initialSeek != null) {
		                	seek(initialSeek);
		                }
	                }

			        @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
				        if (event instanceof PlayerChoreographerEvent.Play) {
					        return handlePlay(event);

				        } else if (event instanceof PlayerChoreographerEvent.Pause) {
					        return stay;

				        } else if (event instanceof PlayerChoreographerEvent.Seek) {
				        	return seek(((PlayerChoreographerEvent.Seek) event).position);

				        } else if (isMediaPlayerStateChange(event, MediaPlayerState.PAUSED)) {
					        // PAUSED reports from the player need no action here, since the state
					        // already shows paused.
					        return stay;
				        }
				        return unhandled;
			        }

			        private Optional<? extends StateTransition<PlayerChoreographerEvent>> handlePlay(PlayerChoreographerEvent targetState) {
				        setTargetStateEvent(targetState);
				        return goTo(new PlayingRecorded(null));
			        }

			        private Optional<? extends StateTransition<PlayerChoreographerEvent>> seek(Duration position) {
		                actions.seekMediaPlayer(position);
		                return stay;
	                }
		        }

		        /**
		         * End of a recorded stream: it reports paused, sets isCompleted and forgets the
		         * resume position, and isCompleted is cleared again on exit. Play restarts from
		         * zero, while Seek moves to PausedRecorded at the new position.
		         */
		        private final class CompletedRecorded extends State<PlayerChoreographerEvent> {

			        @Override protected void onEnter() {
				        super.onEnter();
				        isBuffering.set(false);
				        playState.set(new PlayState.Paused()); // TODO: Perhaps introduce a Completed state.
			            // Clearing progress here means a player prepared again after an error,
			            // before any new Progress, starts without a seek.
			            resetProgress();
				        isCompleted.set(true);
			        }

			        @Override
			        protected void onExit() {
				        super.onExit();
				        isCompleted.set(false);
			        }

			        @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
						if (event instanceof PlayerChoreographerEvent.Play) {
				            return handlePlay(event);
			            } else if (event instanceof PlayerChoreographerEvent.Pause) {
							return stay;
						} else if (isMediaPlayerStateChange(event, MediaPlayerState.PAUSED)) {
							return stay;
						} else if (isMediaPlayerStateChange(event, MediaPlayerState.COMPLETED)) {
							return stay;
						} else if (event instanceof PlayerChoreographerEvent.Seek) {
				        	return seek(((PlayerChoreographerEvent.Seek) event).position);
			        	}
			            return unhandled;
			        }

			        private Optional<? extends StateTransition<PlayerChoreographerEvent>> handlePlay(PlayerChoreographerEvent targetState) {
				        setTargetStateEvent(targetState);
				        // isCompleted is set on entry and only cleared on exit, so while this
				        // state handles Play it is true and the player is always rewound to zero
				        // before playing.
				        if (isCompleted.get()) {
					        actions.seekMediaPlayer(Duration.ZERO);
				        }
				        return goTo(new PlayingRecorded(null));
			        }

			        /**
			         * After completion, a seek moves to PausedRecorded; leaving this state clears
			         * isCompleted, so a later Play continues from the seek position instead of
			         * rewinding.
			         */
			        private Optional<? extends StateTransition<PlayerChoreographerEvent>> seek(Duration position) {
				        actions.seekMediaPlayer(position);
				        return goTo(new PausedRecorded(null));
			        }
		        }
            }

            /**
             * Shared by the live and recorded playing states. Entering reports Playing and starts
             * the player; exiting pauses it, so every move out of playing (pause, error, stop)
             * pauses the player first.
             */
            private abstract class Playing extends State<PlayerChoreographerEvent> {

                @Override protected void onEnter() {
                    playState.set(new PlayState.Playing());
                    actions.startMediaPlayer();
                }

                @Override protected void onExit() {
                    actions.pauseMediaPlayer();
                }

                /**
                 * Callers filter with isMediaPlayerStateChange for BUFFERING or STARTED before
                 * calling, so the throwing branch is only hit if that filter and this switch
                 * disagree.
                 */
                Optional<? extends StateTransition<PlayerChoreographerEvent>> updateBufferingState(PlayerChoreographerEvent event) {
                    MediaPlayerState state = ((PlayerChoreographerEvent.MediaPlayerStateChange)event).state;
                    switch (state) {
                    case BUFFERING:
                        isBuffering.set(true);
                        break;
                    case STARTED:
                        isBuffering.set(false);
                        break;
                    default:
                        throw new IllegalStateException(String.format(Locale.US, "Unexpected state: %s", state));
                    }
                    return stay;
                }
            }

            /**
             * Live pause sits under Ready without a media player. Play is not taken here, so it
             * falls through to Ready, which goes to WaitForStream and selects a stream again.
             */
            final class PausedLive extends State<PlayerChoreographerEvent> {
                @Override protected void onEnter() {
                    isBuffering.set(false);
                    playState.set(new PlayState.Paused());
                }

                @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                    if (event instanceof PlayerChoreographerEvent.Pause) {
                        return stay;
                    } else if (isMediaPlayerStateChange(event, MediaPlayerState.PAUSED)) {
                        return stay;
                    }
                    return unhandled;
                }
            }

            /**
             * Connected with a stream module. Mute and UnMute are handled here, so they work in
             * every playback substate below.
             */
            private class Ready extends State<PlayerChoreographerEvent> {

                public Ready(InboundUmsMessage.StreamModule module) {
                    // The module is loaded when the transition is requested, before onEnter
                    // replays the target.
                    streamSelector.setStreamModule(module);
                }

                @Override protected void onEnter() {
                    isBuffering.set(false);
                    playState.set(new PlayState.Ready());

	                // The remembered wish is re-queued rather than acted on during entry. Example:
	                // a machine started with Play reaches Ready, and the replayed Play leads to
	                // WaitForStream; a Connect keeps it in Ready.
	                actions.scheduleEvent(targetState, Duration.ZERO);
                }

                @Override protected void onExit() {
                    // Leaving Ready shows buffering; the connected state's own exit clears it
                    // again when the whole connection is left.
                    isBuffering.set(true);
                }

                @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                    if (event instanceof PlayerChoreographerEvent.Play ||
                            event instanceof PlayerChoreographerEvent.Pause) {
                        return handlePlayPause(event);

                    } else if (event instanceof PlayerChoreographerEvent.Online) {
                        return updateStreamModule(((PlayerChoreographerEvent.Online)event).module);

	                } else if (event instanceof PlayerChoreographerEvent.Mute) {
                        return handleMute();

                    } else if (event instanceof PlayerChoreographerEvent.UnMute) {
	                    return handleUnMute();

                    }

                    return unhandled;
                }

                public Optional<? extends StateTransition<PlayerChoreographerEvent>> handleMute() {
                    actions.mute();
                    return stay;
                }

                public Optional<? extends StateTransition<PlayerChoreographerEvent>> handleUnMute() {
                    actions.unMute();
                    return stay;
                }

                /**
                 * A new module only forces a move when the selector reports that a new selection
                 * is needed; the current target decides where to go.
                 */
                private Optional<? extends StateTransition<PlayerChoreographerEvent>> updateStreamModule(InboundUmsMessage.StreamModule module) {
                    streamSelector.setStreamModule(module);
                    if (streamSelector.needsStreamSelect()) {
                        return transitionAfterStreamUpdate(targetState);
                    }
                    return stay;
                }

                private Optional<? extends StateTransition<PlayerChoreographerEvent>> handlePlayPause(PlayerChoreographerEvent event) {
	                targetState = event;

                	return transitionForEvent(targetState);
                }

                /**
                 * Connect stays in Ready, a live Pause goes to PausedLive, and any other Play or
                 * Pause goes to WaitForStream, which leaves any running player and selects again.
                 */
                private Optional<? extends StateTransition<PlayerChoreographerEvent>> transitionForEvent(PlayerChoreographerEvent event) {
                    if (event instanceof PlayerChoreographerEvent.Connect) {
	                    // Received Online event
	                    return stay;
	                } else if (contentType.equals(ContentType.LIVE) &&
                            event instanceof PlayerChoreographerEvent.Pause) {
                        return goTo(new PausedLive());
                    } else if (event instanceof PlayerChoreographerEvent.Play || event instanceof PlayerChoreographerEvent.Pause) {
                        return goTo(new WaitForStream());
                    }
                    throw new IllegalStateException("Only Connect, Play, Pause events accepted here.");
                }

                /**
                 * Same as transitionForEvent except that a live Pause stays put, so a stream
                 * update while live playback is paused does not re-enter PausedLive.
                 */
                private Optional<? extends StateTransition<PlayerChoreographerEvent>> transitionAfterStreamUpdate(PlayerChoreographerEvent event) {
	                if (event instanceof PlayerChoreographerEvent.Connect) {
	                	// Received Online event
		                return stay;
	                } else if (contentType.equals(ContentType.LIVE) &&
			                event instanceof PlayerChoreographerEvent.Pause) {
		                return stay;
	                } else if (event instanceof PlayerChoreographerEvent.Play || event instanceof PlayerChoreographerEvent.Pause) {
		                return goTo(new WaitForStream());
	                }
	                throw new IllegalStateException("Only Connect, Play, Pause events accepted here.");
                }

            }

            /**
             * Picks what to play through a chain of self-scheduled events. SelectCdnServer (only
             * when a CDN server is needed) leads to SelectStream, SelectStream leads to
             * CheckStream, and the StreamStatus answer starts the player (OK), polls again after 1
             * s (Retry) or stops with an error (NoContent).
             */
            final class WaitForStream extends State<PlayerChoreographerEvent> {
                private final Duration streamSelectDelay;
	            @Nullable
	            private CdnServerHolder cdnServer;
                private StreamHolder selectedStream;

                WaitForStream() {
                	this(Duration.ZERO);
                }

                WaitForStream(Duration streamSelectDelay) {
            		this.streamSelectDelay = streamSelectDelay;
                }

                @Override protected void onEnter() {
                    isBuffering.set(true);

	                if (streamSelector.needsCdnServer()) {
		                // The first step waits streamSelectDelay: zero for a normal start, or the
		                // playback retry delay when entered from MediaPlayer.handleError.
		                actions.scheduleEvent(new PlayerChoreographerEvent.SelectCdnServer(), streamSelectDelay);
	                } else {
		                actions.scheduleEvent(new PlayerChoreographerEvent.SelectStream(), streamSelectDelay);
	                }
                }

                @Override protected void onExit() {
                    isBuffering.set(false);
                }

                @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {

                    // The StreamStatus values are compared by identity, not by type.
                    if (event == PlayerChoreographerEvent.StreamStatus.OK) {
			            return start();
		            } else if (event == PlayerChoreographerEvent.StreamStatus.Retry) {
                        return scheduleCheckStream();
		            } else if (event == PlayerChoreographerEvent.StreamStatus.NoContent) {
			            return error();
		            } else if (event instanceof PlayerChoreographerEvent.SelectStream) {
			            return selectStream();
		            } else if (event instanceof PlayerChoreographerEvent.SelectCdnServer) {
			            return selectCdnServer();
		            } else if (event instanceof PlayerChoreographerEvent.CheckStream) {
			            return checkStream();
		            } else if (event instanceof PlayerChoreographerEvent.Play) {
				        return play(event);
			        } else if (event instanceof PlayerChoreographerEvent.Pause) {
				        return pause(event);
			        } else if (event instanceof PlayerChoreographerEvent.Online) {
				        return stay;
		            }
                    return unhandled;
		        }

		        /**
		         * Live content only starts a player when the target is Play, and checkState throws
		         * otherwise. Recorded content starts the player for either target, and
		         * MediaPlayerRecorded decides between playing and paused on PREPARED.
		         */
		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> start() {
                	switch (contentType) {
				        case LIVE: {
					        Preconditions.checkState(targetState instanceof PlayerChoreographerEvent.Play);
					        return goTo(new MediaPlayerLive(selectedStream));
				        }

				        case RECORDED: {
					        return goTo(new MediaPlayerRecorded(selectedStream));
				        }

				        default:
					        throw new IllegalStateException(String.format(Locale.US, "Unexpected contentType: %s", contentType));
			        }
		        }

		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> selectStream() {
			        // Uses the CDN server chosen by selectCdnServer, or null when none was needed,
			        // then checks the stream at once.
			        selectedStream = streamSelector.selectProviderAndStream(cdnServer);
			        actions.scheduleEvent(new PlayerChoreographerEvent.CheckStream(), Duration.ZERO);
			        return stay;
		        }

		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> selectCdnServer() {
			        CdnSelectorResult result = cdnSelector.getCdnServer();

			        // Initializing and Measuring poll again every 100 ms without using the retry
			        // budget. Selected stores the server and moves on to stream selection.
			        // Exhausted and NoneAvailable spend one playback retry delay, and stop with a
			        // connection error once that budget is gone.
			        switch (result.resultReason) {
				        case Initializing:
				        case Measuring: {
					        actions.scheduleEvent(new PlayerChoreographerEvent.SelectCdnServer(), Duration.millis(100));
					        return stay;
				        }

				        case Selected: {
				        	cdnServer = result.cdnServer;
					        actions.scheduleEvent(new PlayerChoreographerEvent.SelectStream(), Duration.ZERO);
					        return stay;
				        }

				        case Exhausted:
				        case NoneAvailable: {
				        	// Retry
					        Optional<Duration> delay = playbackRetry.nextDelay();
					        if (delay.isPresent()) {
						        actions.scheduleEvent(new PlayerChoreographerEvent.SelectCdnServer(), delay.get());
						        return stay;
					        } else {
						        return error();
					        }
				        }
			        }

			        // Only reached for a result reason outside the cases listed above.
			        throw new IllegalStateException(String.format(Locale.US, "Unsupported CdnResultReason: %s", result.resultReason));
		        }

		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> scheduleCheckStream() {
			        // A Retry answer polls the stream again after one second; these polls do not
			        // use the playback retry budget.
			        actions.scheduleEvent(new PlayerChoreographerEvent.CheckStream(), Duration.standardSeconds(1));
			        return stay;
		        }

		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> checkStream() {
			        actions.checkStream(selectedStream);
			        return stay;
		        }

		        /**
		         * Only the target changes; the selection already in progress continues.
		         */
		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> play(PlayerChoreographerEvent event) {
		            targetState = event;
			        return stay;
				}

		        /**
		         * A live Pause abandons selection for PausedLive. A recorded Pause keeps
		         * selecting, so the player is prepared and then held paused.
		         */
		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> pause(PlayerChoreographerEvent event) {
		            targetState = event;

		            switch (contentType) {
				        case LIVE: {
					        return goTo(new PausedLive());
				        }

				        case RECORDED: {
					        return stay;
				        }
			        }

			        throw new IllegalStateException(String.format(Locale.US, "Unexpected contentType: %s", contentType));
		        }

		        private Optional<? extends StateTransition<PlayerChoreographerEvent>> error() {
			        errorState.set(new ErrorState.ConnectionError());
			        return goTo(new Stopped());
		        }
	        }

	        /**
	         * Live only, entered when the stream goes offline. Further Offline events are
	         * absorbed, and the next Online, handled by the connected state, builds a new Ready.
	         */
	        private class WaitForOnline extends State<PlayerChoreographerEvent> {

                @Override protected void onEnter() {
                    playState.set(new PlayState.WaitForContent());
                }

                @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
                    if (event instanceof PlayerChoreographerEvent.Offline) {
                        return stay;
                    }
                    return unhandled;
                }
            }

	        /**
	         * Entered on ContentNotPlayable; it shows buffering and schedules one timeout.
	         * Repeated ContentNotPlayable events stay without scheduling more. If Online arrives
	         * first, the connected state moves to Ready and later ignores the stale timeout;
	         * otherwise the timeout stops the machine with a ContentNotPlayable error.
	         */
	        private class WaitForSupportedContent extends State<PlayerChoreographerEvent> {

		        @Override protected void onEnter() {
		            isBuffering.set(true);
			        actions.scheduleEvent(new PlayerChoreographerEvent.WaitForContentTimedOut(), WaitingForSupportedContentTimeout);
		        }

		        @Override protected void onExit() {
		            isBuffering.set(false);
		        }

		        @Override protected Optional<? extends StateTransition<PlayerChoreographerEvent>> onEvent(PlayerChoreographerEvent event) {
					if (event instanceof PlayerChoreographerEvent.WaitForContentTimedOut) {
						return handleWaitForContentTimedOut();
					} else if (event instanceof PlayerChoreographerEvent.ContentNotPlayable) {
						return stay;
					}

		            return unhandled;
		        }

				private Optional<? extends StateTransition<PlayerChoreographerEvent>> handleWaitForContentTimedOut() {
					errorState.set(new ErrorState.ContentNotPlayable());
					return goTo(new Stopped());
				}
	        }
	    }
    }
}
