/*
 * Reports playback position and duration to a MediaPlayerCallback through Handler messages. START
 * or POLL reads the player, notifies the callback and, while playWhenReady holds, schedules the
 * next POLL to land near the next multiple of the resolution. POLL_ONCE reports once without
 * rescheduling, and STOP or DESTROY drops pending messages. Player and callback are held weakly,
 * so once either is collected a poll does nothing and the loop ends.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.Player;
import com.ibm.video.android.player.internal.mediaplayer.MediaPlayerCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import quince.Optional;
import quince.Verify;

public class ExoProgressPoller extends Handler {

    /**
     * Source-retained marker for the int codes that callers pass to tell.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ProgressPollMsg {
    }


    /**
     * These codes are open to other classes in the package; POLL is private, so only the poller
     * schedules itself.
     */
    static final int START = 0, POLL_ONCE = 2, STOP = 3, DESTROY = 4;
    private static final int POLL = 1;

    private final long progressResolutionMillis;

    private WeakReference<Player>              exoPlayerWeakReference;
    private WeakReference<MediaPlayerCallback> playerCallbackWeakReference;

    /**
     * The position from the last report, used to tell whether playback has moved since then.
     */
    private long previousPositionMs = 0;

    ExoProgressPoller(final Player exoPlayerInstance, final MediaPlayerCallback playerCallback, final long progressResolutionMillis) {
                       // Binds to the calling thread's looper and fails through Verify if that
                       // thread has none.
                       this(exoPlayerInstance, playerCallback, progressResolutionMillis, Verify.verifyNotNull(Looper.myLooper(), "Can't create handler inside thread that has not called Looper.prepare()"));
    }

    private long getCurrentPosition(final Player playerInstance) {
        return playerInstance.getCurrentPosition();
    }

    private Optional<Long> getMediaDuration(final Player playerInstance) {
        // A dynamic window reports no duration. So does a negative duration, which ExoPlayer uses
        // when the duration is unknown.
        if (playerInstance.isCurrentWindowDynamic()) {
            return Optional.absent();
        } else {
            final long mediaDuration = playerInstance.getDuration();
            return mediaDuration < 0 ? Optional.absent() : Optional.of(mediaDuration);
        }
    }

    private long timeToNextPoll(final long previousPositionMs, final long currentPositionMs) {
        // If the position has not moved, the poller waits a full interval. Otherwise it waits
        // until the next multiple of the resolution; for example, with a resolution of 1000 and a
        // current position of 4300, it waits 1000 - 300 = 700 ms, aiming at 5000.
        return previousPositionMs == currentPositionMs ? progressResolutionMillis : progressResolutionMillis - (currentPositionMs % progressResolutionMillis);
    }

    @Override
    public void handleMessage(final Message msg) {
        final Player playerInstance = exoPlayerWeakReference.get();
        final MediaPlayerCallback callbackInstance = playerCallbackWeakReference.get();

        final long currentPositionMs;

        switch (msg.what) {
            case START:
            case POLL:
                if (playerInstance != null && callbackInstance != null) {
                    currentPositionMs = getCurrentPosition(playerInstance);
                    callbackInstance.onProgressChanged(currentPositionMs, getMediaDuration(playerInstance));
                    if (playerInstance.getPlayWhenReady()) {
                        // The poll is rescheduled only while playWhenReady is true. When paused,
                        // the loop stops until START is sent again.
                        this.sendEmptyMessageDelayed(POLL, timeToNextPoll(previousPositionMs, currentPositionMs));
                    }
                    previousPositionMs = currentPositionMs;
                }
                break;
            case POLL_ONCE:
                if (playerInstance != null && callbackInstance != null) {
                    currentPositionMs = getCurrentPosition(playerInstance);
                    callbackInstance.onProgressChanged(currentPositionMs, getMediaDuration(playerInstance));
                    previousPositionMs = currentPositionMs;
                }
                break;
            case STOP:
            case DESTROY:
                // A null token removes every pending message on this handler, including a POLL
                // that is already scheduled.
                this.removeCallbacksAndMessages(null);
                break;
            default:
                super.handleMessage(msg);
        }
    }

    void tell(@ProgressPollMsg int what) {
        this.sendEmptyMessage(what);
    }

    ExoProgressPoller(final Player exoPlayerInstance, final MediaPlayerCallback playerCallback, final long progressResolutionMillis, Looper looper) {
        super(looper);
        Verify.verifyNotNull(exoPlayerInstance, "Player can not be null at this point!");
        Verify.verifyNotNull(playerCallback, "MediaPlayerCallback can not be null at this point!");
        
        this.progressResolutionMillis = progressResolutionMillis;
        
        this.exoPlayerWeakReference = new WeakReference<>(exoPlayerInstance);
        this.playerCallbackWeakReference = new WeakReference<>(playerCallback);
    }


}
