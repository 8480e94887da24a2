/*
 * Bundles a media player module with the PlayerChoreographer built around it, so both can be
 * looked up together for one player. The constructor builds a UmsConfig from the app id, SDK key,
 * player id, account credentials and device build properties. It then hands that config, the
 * content, the start position and a new scheduled thread pool to the choreographer. Later calls
 * split by target: destroy and disconnect go to the choreographer, while setViewGroup and detach
 * add and remove the module's display view.
 */
package com.ibm.video.android.player.android.internal.player;

import android.os.Build;
import android.view.ViewGroup;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.player.a_2;
import com.ibm.video.android.player.internal.MediaPlayerModuleBase;
import com.ibm.video.android.player.internal.PlayerChoreographer;
import com.ibm.video.android.ums.UmsClientFactory;
import com.ibm.video.android.ums.UmsConfig;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Preconditions;

/**
 * Persisted attributes of an internal player instance: its media player module
 * and the choreographer driving it.
 */
final class PersistedPlayerInstance {

    private static final Logger logger = LoggerFactory.getLogger(PersistedPlayerInstance.class);

    /**
     * The same module the choreographer drives, kept here so callers can set or remove its display
     * and read it back as the plugin.
     */
    final MediaPlayerModuleBase<ViewGroup> playerModule;

    /**
     * Receives playback and connection commands for this player; PlayerAndroid also subscribes to
     * its binding for state changes.
     */
    final PlayerChoreographer choreographer;

    PersistedPlayerInstance(final ContentDescriptor contentDescriptor,
                            @Nullable final Duration initialPosition,
                            final int appId,
                            final String playerSdkKey,
                            final String dummyPlayerId,
                            final String umsAccountId,
                            final String umsAuthToken,
                            final UmsClientFactory umsClientFactory,
                            final MediaPlayerModuleBase<ViewGroup> playerModule,
                            @Nullable final String customUmsHost) {
        // Device fields are read from android.os.Build when the instance is created; the other
        // literal arguments are passed as they stand.
        final UmsConfig umsConfig = UmsConfig.createForPlayerSdk(appId,
                                                                 2,
                                                                 playerSdkKey,
                                                                 a_2.a,
                                                                 dummyPlayerId,
                                                                 "1d0d52c",
                                                                 "2021-12-14T11:59:13Z",
                                                                 "Android",
                                                                 "mobile",
                                                                 Build.MANUFACTURER,
                                                                 Build.MODEL,
                                                                 Build.VERSION.RELEASE,
                                                                 umsAccountId,
                                                                 umsAuthToken);

        // The check runs before any thread pool or choreographer exists, so a null module fails
        // without starting threads.
        Preconditions.checkNotNull(playerModule, "Fatal error, provided mediaPlayerModule is null");

        // Each instance creates its own pool, and here it is handed only to the choreographer.
        final ScheduledThreadPoolExecutor executorService = new ScheduledThreadPoolExecutor(4);
        // Keep-alive is set before enabling core time-out, because ThreadPoolExecutor rejects
        // enabling it while the keep-alive time is zero.
        executorService.setKeepAliveTime(10, TimeUnit.SECONDS);
        // With core time-out enabled, idle threads end after ten seconds, so an idle player holds
        // no threads; new tasks start threads again as needed.
        executorService.allowCoreThreadTimeOut(true);

        this.playerModule = playerModule;

        // Only the choreographer receives the pool, config and content; this class keeps no other
        // reference to them.
        this.choreographer = new PlayerChoreographer(executorService,
                                                     playerModule,
                                                     umsClientFactory,
                                                     contentDescriptor,
                                                     initialPosition,
                                                     umsConfig,
                                                     customUmsHost);
    }

    /**
     * Only detach calls this, and it leaves the choreographer running, so the same instance can
     * later get a view again through setViewGroup.
     */
    private void removeDisplay() {
        logger.trace("Removing display from playerModule");
        playerModule.removeDisplay();
    }

    /**
     * Only the choreographer is destroyed here; the module's display is not removed by this call.
     */
    void destroy() {
        choreographer.destroy();
    }

    void detach() {
        removeDisplay();
    }

    /**
     * Forwards to the choreographer and leaves the display in place.
     */
    void disconnect() {
        choreographer.disconnect();
    }

    /**
     * PlayerAndroid calls this from attach when a player view is set, passing that view as the
     * group the module renders into.
     */
    void setViewGroup(final ViewGroup viewGroup) {
        logger.trace("Setting display on playerModule");
        playerModule.setDisplay(viewGroup);
    }
}
