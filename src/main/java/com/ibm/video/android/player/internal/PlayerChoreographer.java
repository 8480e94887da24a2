/*
 * Ties a media player module to a UMS client for one piece of content. Public control calls,
 * stream and CDN module updates, player state and progress callbacks, and UMS connection problems
 * all become PlayerChoreographerEvent messages sent to one actor. That actor hands each message to
 * a state machine. The state machine acts back through PlayerChoreographerActionsImpl, which
 * drives the UMS client, the player module, the channel info client and delayed re-sending of
 * events. Data-only updates such as viewers, metadata, logos, video size, position and tracks skip
 * the actor and go straight into properties. Those properties, and the state machine's play,
 * error, buffering and completion state, are exposed read-only through binding.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.actor.Actor;
import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.api.MetaData;
import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;
import com.ibm.video.android.player.internal.mediaplayer.TrackSelectionHolder;
import com.ibm.video.android.player.internal.mediaplayer.VideoSize;
import com.ibm.video.android.player.internal.streamselect.CdnSelector;
import com.ibm.video.android.player.internal.streamselect.ThreadedCdnLatencyMeasure;
import com.ibm.video.android.ums.ChannelInfoClient;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.ModuleInfoListener;
import com.ibm.video.android.ums.ModuleInfoType;
import com.ibm.video.android.ums.StreamStatClient;
import com.ibm.video.android.ums.UmsClient;
import com.ibm.video.android.ums.UmsClientFactory;
import com.ibm.video.android.ums.UmsConfig;
import com.ibm.video.android.ums.UmsHostBuilder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Optional;
import quince.Verify;
import quince.concurrent.FutureCallback;
import quince.concurrent.Futures;
import quince.concurrent.ListenableFuture;

import tv.velbedex.binding.Property;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.SimpleProperty;

public class PlayerChoreographer {
    private static final Logger logger = LoggerFactory.getLogger(PlayerChoreographer.class);

    /**
     * Listener callbacks write these properties directly instead of going through the actor. Each
     * starts absent until its first update, and PlayerChoreographerBinding exposes the same
     * instances as read-only views.
     */
    private final Property<Optional<Long>> viewers = SimpleProperty.create(Optional.<Long>absent());
    private final Property<Optional<Long>> allViewers = SimpleProperty.create(Optional.<Long>absent());
    private final Property<Optional<MetaData>> metaData = SimpleProperty.create(Optional.<MetaData>absent());
    private final Property<Optional<List<InboundUmsMessage.Logo>>> logos = SimpleProperty.create(Optional.<List<InboundUmsMessage.Logo>>absent());
    private final Property<Optional<VideoSize>> videoSizeChange = SimpleProperty.create(Optional.<VideoSize>absent());
    /**
     * Starts at zero rather than absent. seekMediaPlayer reads it as the origin of a seek, so a
     * seek issued before any progress report is reported as starting from zero.
     */
    private final Property<Duration> currentPosition =  SimpleProperty.create(Duration.ZERO);
    private final Property<Optional<Duration>> mediaDuration = SimpleProperty.create(Optional.<Duration>absent());
    private final Property<Optional<MediaTrackGroupHolder>> mediaTrackGroups = SimpleProperty.create(Optional.<MediaTrackGroupHolder>absent());
    private final Property<Optional<MediaTrackSelection>> selectedVideoTrack = SimpleProperty.create(Optional.<MediaTrackSelection>absent());
    private final Property<Optional<MediaTrackSelection>> selectedAudioTrack = SimpleProperty.create(Optional.<MediaTrackSelection>absent());
    private final Property<Optional<MediaTrackSelection>> selectedTextTrack = SimpleProperty.create(Optional.<MediaTrackSelection>absent());
    private final Property<Optional<MediaFormat>> selectedVideoFormat = SimpleProperty.create(Optional.<MediaFormat>absent());

    /**
     * Used only by checkStream to probe a stream URL asynchronously.
     */
    private final ContentUrlChecker urlChecker;
    /**
     * Shared by the StreamStatClient, the ChannelInfoClient and scheduleEvent.
     */
    private final ScheduledExecutorService scheduledExecutor;
    /**
     * The single entry point for every PlayerChoreographerEvent. The API methods, the UMS and
     * player listeners, the stream check callbacks and scheduled events all tell it.
     */
    private final Actor.AddressT<PlayerChoreographerEvent> actor;

    public final PlayerChoreographerBinding binding;
    private final ChannelInfoClient channelInfoClient;

    /**
     * Order matters here. The UMS client and the state machine must exist before the binding can
     * read the state machine's properties. The subscriptions and the player listener are
     * registered before the actor is created, and their callbacks read actor only when they fire.
     * customUmsBaseHost and progressInterval may be null and are passed on unchanged.
     */
    public PlayerChoreographer(Executor eventProcessorExecutor,
                               ScheduledExecutorService scheduledExecutor,
                               MediaPlayerModuleBase playerModule,
                               UmsClientFactory umsClientFactory,
                               ContentDescriptor contentDescriptor,
                               @Nullable Duration progressInterval,
                               UmsConfig umsConfig,
                               ContentUrlChecker urlChecker,
                               @Nullable String customUmsBaseHost) {
        UmsHostBuilder urlBuilder = new UmsHostBuilder()
                .setUmsBaseHost(customUmsBaseHost)
                .setContentDescriptor(contentDescriptor);
        this.urlChecker = urlChecker;
        this.scheduledExecutor = scheduledExecutor;
        final UmsClient umsClient = umsClientFactory.create(contentDescriptor, urlBuilder, umsConfig, new UmsClientListener());
        // The player module reports stream statistics over the same UMS client that the
        // choreographer controls.
        playerModule.initialize(new StreamStatClient(umsClient, scheduledExecutor));

        // The state machine gets the content type, the action implementation, a stream selector, a
        // CDN selector backed by threaded latency measurement, and the possibly null progress
        // interval.
        final PlayerChoreographerStateMachine fsm = new PlayerChoreographerStateMachine(contentDescriptor.contentType, new PlayerChoreographerActionsImpl(umsClient, playerModule), new StreamSelector(), new CdnSelector(new ThreadedCdnLatencyMeasure()), progressInterval);

        // Only these four state properties come from the state machine. All other binding
        // properties are the fields above.
        binding = new PlayerChoreographerBinding(
                fsm.readPlayState,
                fsm.readErrorState,
                fsm.readIsBuffering,
                fsm.readIsCompleted);

        subscribeToModuleInfoUpdates(umsClient, contentDescriptor.contentType);
        playerModule.setListener(new MediaPlayerModuleListenerImpl());
        channelInfoClient = new ChannelInfoClient(umsClient, scheduledExecutor);
        // The behavior casts each message to PlayerChoreographerEvent, so any other message type
        // fails with ClassCastException. It passes the event to fsm.handle and keeps the same
        // behavior. A RuntimeException is logged together with the offending message and then
        // rethrown rather than swallowed. Messages run on eventProcessorExecutor.
        actor = Actor.typed(Actor.create(new Actor.Behavior() {
            public Actor.Effect apply(Object message) {
                try {
                    PlayerChoreographerEvent ev = (PlayerChoreographerEvent) message;
                    fsm.handle(ev);
                    return Actor.stay;
                } catch (RuntimeException e) {
                    logger.error("Exception while handling message {} ", message, e);
                    throw e;
                }
            }
        }, eventProcessorExecutor));
    }

    /**
     * Uses one ScheduledExecutorService both to process events and to schedule delayed work, and
     * supplies the OkHttp-based URL checker.
     */
    public PlayerChoreographer(ScheduledExecutorService eventProcessorAndScheduledExecutor,
                               MediaPlayerModuleBase playerModule,
                               UmsClientFactory umsClientFactory,
                               ContentDescriptor contentDescriptor,
                               @Nullable Duration progressInterval,
                               UmsConfig umsConfig,
                               @Nullable String customUmsBaseHost) {
        this(eventProcessorAndScheduledExecutor, eventProcessorAndScheduledExecutor, playerModule, umsClientFactory, contentDescriptor,
                progressInterval, umsConfig, new ContentUrlCheckerOkHttp(), customUmsBaseHost);
    }

    /**
     * Keeps separate executors for event processing and scheduling, and supplies the OkHttp-based
     * URL checker.
     */
    public PlayerChoreographer(Executor eventProcessorExecutor,
                               ScheduledExecutorService scheduledExecutor,
                               MediaPlayerModuleBase playerModule,
                               UmsClientFactory umsClientFactory,
                               ContentDescriptor contentDescriptor,
                               @Nullable Duration progressInterval,
                               UmsConfig umsConfig,
                               @Nullable String customUmsBaseHost) {
        this(eventProcessorExecutor, scheduledExecutor, playerModule, umsClientFactory, contentDescriptor, progressInterval,
                umsConfig, new ContentUrlCheckerOkHttp(), customUmsBaseHost);
    }

    /**
     * Only the cdnConfig and stream modules affect playback, so only they send events to the
     * actor. The meta, broadcastStartTime, viewers, allViewers and logo modules just update
     * properties. Disabling a module clears its property instead.
     */
    private void subscribeToModuleInfoUpdates(UmsClient umsClient, ContentType contentType) {
        umsClient.subscribe(ModuleInfoType.cdnConfig, new ModuleInfoListener<InboundUmsMessage.CdnConfigModule>() {
            public void onModuleInfo(InboundUmsMessage.CdnConfigModule data) {
                actor.tell(new PlayerChoreographerEvent.CdnConfigUpdate(data));
            }

            @Override
            public void onModuleDisabled() {
                // A disabled CDN config is handled as a UMS connection error, so the state machine
                // reacts to it as it does to a dropped connection.
                logger.warn("CdnConfig disabled. WTF!? This should never happen.");
                actor.tell(new PlayerChoreographerEvent.UmsConnectionError());
            }
        });
        umsClient.subscribe(ModuleInfoType.stream, new ModuleInfoListener<InboundUmsMessage.StreamModule>() {
            public void onModuleInfo(InboundUmsMessage.StreamModule data) {
                PlayerChoreographerEvent ev;
                // There are three outcomes. An online stream with at least one supported format
                // gives Online. An online stream with none gives ContentNotPlayable. Anything else
                // gives Offline. For example, if only mp4 is present, hlsRfc.or(mp4) yields mp4,
                // so the outer or is present and Online is sent.
                if (data.isOnline()) {
                    InboundUmsMessage.StreamFormatHolder streamFormatHolder = data.streamOutline.streamFormats;
                    // playable only if at least one supported stream format is offered
                    if (streamFormatHolder.hlsImproved.or(streamFormatHolder.hlsRfc.or(streamFormatHolder.mp4)).isPresent()) {
                        ev = new PlayerChoreographerEvent.Online(data);
                    } else {
                        ev = new PlayerChoreographerEvent.ContentNotPlayable();
                    }
                } else {
                    ev = new PlayerChoreographerEvent.Offline();
                }
                actor.tell(ev);
            }

            @Override
            public void onModuleDisabled() {
                logger.warn("StreamModule disabled. WTF?");
                // A disabled stream module is treated exactly like the stream going offline.
                actor.tell(new PlayerChoreographerEvent.Offline());
            }
        });
        // The meta and broadcastStartTime listeners share this single converter and both publish
        // whatever it returns. Either update therefore replaces metaData with the converter's
        // latest result, and a null result becomes absent.
        final MetaDataMergerConverter metaDataConverter = new MetaDataMergerConverter(contentType);
        umsClient.subscribe(ModuleInfoType.meta, new ModuleInfoListener<InboundUmsMessage.MetaModule>() {
            @Override
            public void onModuleInfo(InboundUmsMessage.MetaModule data) {
                logger.debug(data.toString());
                metaData.set(Optional.fromNullable(metaDataConverter.apply(data.meta)));
            }

            @Override
            public void onModuleDisabled() {
                // Disabling meta clears metaData outright. Disabling the broadcast start time, by
                // contrast, still runs the converter with an absent start time.
                metaData.set(Optional.<MetaData>absent());
            }
        });
        umsClient.subscribe(ModuleInfoType.broadcastStartTime, new ModuleInfoListener<InboundUmsMessage.BroadcastStartTimeModule>() {
            @Override
            public void onModuleInfo(InboundUmsMessage.BroadcastStartTimeModule data) {
                metaData.set(Optional.fromNullable(metaDataConverter.apply(Optional.of(data.broadcastStartedAtUnixTs))));
            }

            @Override
            public void onModuleDisabled() {
                metaData.set(Optional.fromNullable(metaDataConverter.apply(Optional.<Long>absent())));
            }
        });
        umsClient.subscribe(ModuleInfoType.viewers, new ModuleInfoListener<InboundUmsMessage.ViewersModule>() {
            @Override
            public void onModuleInfo(InboundUmsMessage.ViewersModule data) {
                // The count is wrapped as present. Disabling the module sets the property back to
                // absent, so observers can tell "no data" from a zero count.
                viewers.set(Optional.of(data.count));
            }

            @Override
            public void onModuleDisabled() {
                viewers.set(Optional.<Long>absent());
            }
        });
        umsClient.subscribe(ModuleInfoType.allViewers, new ModuleInfoListener<InboundUmsMessage.AllViewersModule>() {
            @Override
            public void onModuleInfo(InboundUmsMessage.AllViewersModule data) {
                allViewers.set(Optional.of(data.count));
            }

            @Override
            public void onModuleDisabled() {
                allViewers.set(Optional.<Long>absent());
            }
        });
        umsClient.subscribe(ModuleInfoType.logo, new ModuleInfoListener<InboundUmsMessage.LogoModule>() {
            @Override
            public void onModuleInfo(InboundUmsMessage.LogoModule data) {
                // The logo list is published as received.
                logos.set(Optional.of(data.logos));
            }

            @Override
            public void onModuleDisabled() {
                logos.set(Optional.<List<InboundUmsMessage.Logo>>absent());
            }
        });
    }

    /**
     * Only sends Shutdown and returns at once. Releasing the UMS client and the player happens
     * later, when the state machine handles that event.
     */
    public void destroy() {
        actor.tell(new PlayerChoreographerEvent.Shutdown());
    }

    /**
     * Like every public control method below, this only sends an event to the actor. Any effect on
     * UMS or the player happens later, through PlayerChoreographerActionsImpl, once the state
     * machine handles the event.
     */
    public void setPassword(@Nullable String password) {
        actor.tell(new PlayerChoreographerEvent.SetPassword(password));
    }

    @Deprecated
    public void setHash(@Nullable String hash) {
        actor.tell(new PlayerChoreographerEvent.SetHash(hash));
    }

    public void setViewerAuthToken(@Nullable String viewerAuthToken) {
        actor.tell(new PlayerChoreographerEvent.SetViewerAuthToken(viewerAuthToken));
    }

    public void setSessionId(@Nullable String sessionId) {
        actor.tell(new PlayerChoreographerEvent.SetSessionId(sessionId));
    }

    public void startPlayback() {
        actor.tell(new PlayerChoreographerEvent.Play());
    }

    public void pausePlayback() {
        actor.tell(new PlayerChoreographerEvent.Pause());
    }

    /**
     * Converts milliseconds to a Duration. For example, 90000 becomes a 90 second Seek event.
     */
    public void seek(long milliseconds) {
        actor.tell(new PlayerChoreographerEvent.Seek(Duration.millis(milliseconds)));
    }

    public void stopPlayback() {
        actor.tell(new PlayerChoreographerEvent.Stop());
    }

    public void connect() {
        actor.tell(new PlayerChoreographerEvent.Connect());
    }

    public void disconnect() {
        actor.tell(new PlayerChoreographerEvent.Disconnect());
    }

    public void clearError() {
        actor.tell(new PlayerChoreographerEvent.ClearError());
    }

    public void mute() {
        actor.tell(new PlayerChoreographerEvent.Mute());
    }

    public void unMute() {
        actor.tell(new PlayerChoreographerEvent.UnMute());
    }

    /**
     * renderer may be null. It is wrapped together with the track in a TrackSelectionHolder and
     * passed on unchanged.
     */
    public void selectTrackForRenderer(MediaTrack track, @Nullable int[] renderer) {
        actor.tell(new PlayerChoreographerEvent.SelectTrack(new TrackSelectionHolder(track, renderer)));
    }

    public void selectDefaultTrack(MediaTrack.TrackType trackType) {
        actor.tell(new PlayerChoreographerEvent.SelectDefaultTrack(trackType));
    }

    public void disableRenderer(MediaTrack.TrackType trackType) {
        actor.tell(new PlayerChoreographerEvent.DisableRenderer(trackType));
    }

    /**
     * The state machine's only route to side effects. Most methods forward one-to-one to umsClient
     * or playerModule. The player methods also report playing, pausing or seeking to the channel
     * info client.
     */
    private class PlayerChoreographerActionsImpl implements PlayerChoreographerActions {

        private final UmsClient umsClient;
        private final MediaPlayerModuleBase playerModule;

        public PlayerChoreographerActionsImpl(final UmsClient umsClient,
                                              final MediaPlayerModuleBase playerModule) {
            this.umsClient = umsClient;
            this.playerModule = playerModule;
        }

        @Override
        public void scheduleEvent(final PlayerChoreographerEvent ev, Duration delay) {
            logger.debug("Scheduling event {} in {}", ev, delay);
            scheduledExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    actor.tell(ev);
                }
            }, delay.getMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public void umsDisconnect() {
            umsClient.disconnect();
        }

        @Override
        public void setPassword(@Nullable String password) {
            umsClient.setPassword(password);
        }

        @Override
        @Deprecated
        public void setHash(@Nullable String hash) {
            umsClient.setHash(hash);
        }

        @Override
        public void setViewerAuthToken(@Nullable String viewerAuthToken) {
            umsClient.setViewerAuthToken(viewerAuthToken);
        }

        @Override
        public void setSessionId(@Nullable String sessionId) {
            umsClient.setSessionId(sessionId);
        }

        @Override
        public void umsConnect() {
            umsClient.connect();
        }

        @Override
        public void umsReconnect() {
            umsClient.reconnect();
        }

        @Override
        public void shutdownUmsClient() {
            umsClient.destroy();
        }

        @Override
        public void checkStream(final StreamHolder streamHolder) {
            Futures.addCallback(checkStreamStatus(streamHolder), new FutureCallback<PlayerChoreographerEvent.StreamStatus>() {
                @Override
                public void onSuccess(@Nullable PlayerChoreographerEvent.StreamStatus result) {
                    actor.tell(Verify.verifyNotNull(result));
                }

                @Override
                public void onFailure(Throwable t) {
                    logger.error("Exception while trying to check stream: {}: ", streamHolder, t);
                    actor.tell(PlayerChoreographerEvent.StreamStatus.NoContent);
                }
            });
        }

        private ListenableFuture<PlayerChoreographerEvent.StreamStatus> checkStreamStatus(StreamHolder streamHolder) {
            return urlChecker.checkUrl(streamHolder.url);
        }

        @Override
        public void initMediaPlayer(StreamHolder streamHolder) {
            playerModule.setContentToPlay(streamHolder);
            channelInfoClient.channelInfoSendPlaying();
        }

        @Override
        public void startMediaPlayer() {
            channelInfoClient.channelInfoSendPlaying();
            playerModule.startPlayback();
        }

        @Override
        public void pauseMediaPlayer() {
            channelInfoClient.channelInfoSendPausing();
            playerModule.pausePlayback();
        }

        @Override
        public void seekMediaPlayer(Duration position) {
            // The seek is reported from the last position published by onProgressChanged to the
            // requested target, before the player actually seeks.
            channelInfoClient.channelInfoSendSeek(currentPosition.get(), position);
            playerModule.seek(position.getMillis());
        }

        @Override
        public void stopMediaPlayer() {
            // Stopping is reported to the channel info client as pausing.
            channelInfoClient.channelInfoSendPausing();
            playerModule.stopPlayback();
        }

        @Override
        public void shutdownMediaPlayer() {
            playerModule.destroy();
        }

        @Override
        public void mute() {
            playerModule.mute();
        }

        @Override
        public void unMute() {
            playerModule.unMute();
        }

        @Override
        public void selectTrack(final TrackSelectionHolder selectionHolder) {
            playerModule.selectTrack(selectionHolder);
        }

        @Override
        public void selectDefaultTrack(MediaTrack.TrackType trackType) {
            playerModule.selectDefaultTrack(trackType);
        }

        @Override
        public void disableRenderer(MediaTrack.TrackType trackType) {
            playerModule.disableRenderer(trackType);
        }
    }

    /**
     * Only player state changes and progress reach the state machine. Video size, tracks and
     * formats update properties directly, and buffering progress and seek completion are only
     * logged.
     */
    private class MediaPlayerModuleListenerImpl implements MediaPlayerModuleListener {
        @Override
        public void onStateChange(MediaPlayerModuleBase.MediaPlayerState state) {
            logger.debug("MediaPlayerState onChange: {}", state);
            actor.tell(new PlayerChoreographerEvent.MediaPlayerStateChange(state));
        }

        @Override
        public void onVideoSizeChange(VideoSize size) {
            logger.debug("Video Size changed event fired {}", size);
            videoSizeChange.set(Optional.of(size));
        }

        @Override
        public void onProgressChanged(long current, Optional<Long> total) {
            logger.debug("onProgressChanged current:{} total:{}", current, total);
            Duration currentDuration = Duration.millis(current);
            Optional<Duration> totalDuration;
            if (total.isPresent()) {
                totalDuration = Optional.of(Duration.millis(total.get()));
            } else {
                totalDuration = Optional.absent();
            }
            actor.tell(new PlayerChoreographerEvent.Progress(currentDuration, totalDuration));
            mediaDuration.set(totalDuration);
            currentPosition.set(currentDuration);
        }

        @Override
        public void onBufferingProgress(int percent) {
            // Buffering percentage is logged only. Buffering state reaches the binding through the
            // state machine's isBuffering property.
            logger.debug("Buffering update event fired: {}", percent);
        }

        @Override
        public void onSeekCompleted() {
            logger.debug("Seek Completed Event fired");
        }

        @Override
        public void onTracksChanged(MediaTrackGroupHolder tracks) {
            mediaTrackGroups.set(Optional.of(tracks));
        }

        @Override
        public void onTrackSelected(MediaTrack.TrackType trackType, @Nullable MediaTrackSelection selection) {
            switch (trackType) {
                case Video:
                    selectedVideoTrack.set(Optional.fromNullable(selection));
                    break;
                case Audio:
                    selectedAudioTrack.set(Optional.fromNullable(selection));
                    break;
                case Text:
                    selectedTextTrack.set(Optional.fromNullable(selection));
                    break;
                default:
                    throw new IllegalStateException(String.format(Locale.US, "Unsupported type: %s", trackType.name()));
            }
        }

        @Override
        public void formatSelected(MediaTrack.TrackType trackType, MediaFormat format) {
            // Any type other than Video fails verification before anything is stored. A null
            // format clears selectedVideoFormat to absent.
            Verify.verify(trackType == MediaTrack.TrackType.Video,
                    "Internal ERROR: Adaptive format change reporting is only available for video tracks! Trying: " + trackType.name());
            selectedVideoFormat.set(Optional.fromNullable(format));
        }
    }

    /**
     * Connecting is only logged. Disconnects and connection errors both become UmsConnectionError,
     * so the state machine cannot tell them apart. A rejection passes its reason on to the state
     * machine.
     */
    private class UmsClientListener implements UmsClient.UmsClientListener {
        @Override
        public void onConnected(boolean firstConnect) {
            logger.debug("onConnected");
        }

        @Override
        public void onDisconnected() {
            logger.warn("onDisconnected");
            actor.tell(new PlayerChoreographerEvent.UmsConnectionError());
        }

        @Override
        public void onConnectionError() {
            logger.warn("onConnectionError");
            actor.tell(new PlayerChoreographerEvent.UmsConnectionError());
        }

        @Override
        public void onReject(InboundUmsMessage.Reject reason) {
            logger.warn("UmsRejectReason : {}", reason);
            actor.tell(new PlayerChoreographerEvent.UmsRejected(reason));
        }
    }

    /**
     * Its fields point to the same property instances as PlayerChoreographer, typed read-only, so
     * observers see every update without copying. The outer fields are initialized before the
     * outer constructor creates this object, so none of them is null here. The private constructor
     * limits creation to PlayerChoreographer.
     */
    public final class PlayerChoreographerBinding {
        public final ReadonlyProperty<Optional<Long>> viewers = PlayerChoreographer.this.viewers;
        public final ReadonlyProperty<Optional<Long>> allViewers = PlayerChoreographer.this.allViewers;
        public final ReadonlyProperty<Optional<List<InboundUmsMessage.Logo>>> logos = PlayerChoreographer.this.logos;
        public final ReadonlyProperty<Optional<MetaData>> metaData = PlayerChoreographer.this.metaData;
        public final ReadonlyProperty<Optional<VideoSize>> videoSize = PlayerChoreographer.this.videoSizeChange;
        public final ReadonlyProperty<Duration> currentPosition = PlayerChoreographer.this.currentPosition;
        public final ReadonlyProperty<Optional<Duration>> mediaDuration = PlayerChoreographer.this.mediaDuration;
        public final ReadonlyProperty<Optional<MediaTrackGroupHolder>> mediaTrackGroups = PlayerChoreographer.this.mediaTrackGroups;
        public final ReadonlyProperty<Optional<MediaTrackSelection>> selectedVideoTrack = PlayerChoreographer.this.selectedVideoTrack;
        public final ReadonlyProperty<Optional<MediaTrackSelection>> selectedAudioTrack = PlayerChoreographer.this.selectedAudioTrack;
        public final ReadonlyProperty<Optional<MediaTrackSelection>> selectedTextTrack = PlayerChoreographer.this.selectedTextTrack;
        public final ReadonlyProperty<Optional<MediaFormat>> selectedVideoFormat = PlayerChoreographer.this.selectedVideoFormat;

        /**
         * These four are supplied by the state machine rather than by the outer class's fields.
         */
        public final ReadonlyProperty<PlayState> playState;
        public final ReadonlyProperty<ErrorState> errorState;
        public final ReadonlyProperty<Boolean> isBuffering;
        public final ReadonlyProperty<Boolean> isCompleted;

        private PlayerChoreographerBinding(ReadonlyProperty<PlayState> playState,
                                           ReadonlyProperty<ErrorState> errorState,
                                           ReadonlyProperty<Boolean> isBuffering,
                                           ReadonlyProperty<Boolean> isCompleted) {
            this.playState = playState;
            this.errorState = errorState;
            this.isBuffering = isBuffering;
            this.isCompleted = isCompleted;
        }
    }
}
