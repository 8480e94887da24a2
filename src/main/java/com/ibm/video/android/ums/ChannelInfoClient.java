/*
 * Reports the player's playing, pausing and seek state over the UMS connection through UmsClient.
 * Play and pause send only when the state changes, which is tracked by the last playing flag. A
 * failed play or pause send is rescheduled on the executor only while the connection callbacks say
 * the client is connected. A reconnection resends the last playing state, and seek messages are
 * sent once with no retry.
 */
package com.ibm.video.android.ums;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Optional;

public class ChannelInfoClient implements UmsClient.UmsClientListener {

    private static final Logger logger = LoggerFactory.getLogger(ChannelInfoClient.class);

    private final UmsClient umsClient;
    private final ScheduledExecutorService executor;
    private final int maxRetries;

    private final Duration rescheduleDelay;

    /**
     * Holds the last requested playing state and starts false, so a first pause call sends
     * nothing; it is updated after every play or pause send whether or not that send succeeded.
     */
    private boolean isLastSentPlaying;

    /**
     * True only from onConnected until the next disconnect or connection error; it is volatile
     * because retries running on the executor thread read it.
     */
    private volatile boolean needsManualReScheduleOnFailure;

    public ChannelInfoClient(UmsClient umsClient, ScheduledExecutorService executor) {
        // The defaults hand a one-second delay and a limit of 3 to each new LimitedConstant
        // strategy.
        this(umsClient, executor, Duration.standardSeconds(1), 3);
    }

    ChannelInfoClient(UmsClient umsClient, ScheduledExecutorService executor,
            Duration rescheduleDelay, int maxRetries) {
        this.umsClient = umsClient;
        umsClient.addListener(this);
        this.executor = executor;
        this.rescheduleDelay = rescheduleDelay;
        this.maxRetries = maxRetries;
    }

    public void channelInfoSendPlaying() {
        if (!isLastSentPlaying) {
            OutboundUmsMessage.Playing playingMessage = new OutboundUmsMessage.Playing(true);
            sendPlaying(playingMessage);
            isLastSentPlaying = playingMessage.playing;
        }
    }

    public void channelInfoSendPausing() {
        if (isLastSentPlaying) {
            OutboundUmsMessage.Playing playingMessage = new OutboundUmsMessage.Playing(false);
            sendPlaying(playingMessage);
            isLastSentPlaying = playingMessage.playing;
        }
    }

    public void channelInfoSendSeek(Duration position, Duration totalTime) {
        // Both values are truncated to whole seconds, so a position of 90.7 s is sent as 90.
        OutboundUmsMessage.Seek seekMessage = new OutboundUmsMessage.Seek(position.getStandardSeconds(), totalTime.getStandardSeconds());
        sendSeek(seekMessage);
    }

    private void repeatLastPlaying() {
        OutboundUmsMessage.Playing message = new OutboundUmsMessage.Playing(isLastSentPlaying);
        sendPlaying(message);
    }

    private void sendPlaying(final OutboundUmsMessage.Playing message) {
        RetryStrategy retryStrategy = new RetryStrategy.LimitedConstant(rescheduleDelay, maxRetries);
        sendPlaying(message, retryStrategy);
    }

    private void sendPlaying(final OutboundUmsMessage.Playing message, final RetryStrategy retryStrategy) {

        if (umsClient.sendOutboundUmsMessage(message)) {
            return;
        }

        // The same strategy instance is passed to every rescheduled attempt, so its retry budget
        // carries across all attempts of one send.
        Optional<Duration> nextRescheduleDelay = retryStrategy.nextDelay();
        if (needsManualReScheduleOnFailure && nextRescheduleDelay.isPresent()) {
            logger.debug("ChannelInfo send failed, rescheduling, delay: {} ms", nextRescheduleDelay.get().getMillis());
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    // A retry rebuilds the message from the current flag, so if play or pause was
                    // called in the meantime, the newer state is sent instead of the original one.
                    OutboundUmsMessage.Playing message = new OutboundUmsMessage.Playing(isLastSentPlaying);
                    sendPlaying(message, retryStrategy);
                }
            }, nextRescheduleDelay.get().getMillis(), TimeUnit.MILLISECONDS);
        } else {
            logger.debug("ChannelInfo send failed, but will NOT reschedule");
        }
    }

    private void sendSeek(final OutboundUmsMessage.Seek message) {
        umsClient.sendOutboundUmsMessage(message);
    }

    @Override
    public void onConnected(boolean isReconnection) {

        if (isReconnection) {
            logger.debug("Ums reconnected, repeating last message");
            // The last state is resent before the flag below is set, so whether a failure of this
            // resend is rescheduled depends on the flag's earlier value.
            repeatLastPlaying();
        }

        needsManualReScheduleOnFailure = true;
    }

    @Override
    public void onDisconnected() {
        needsManualReScheduleOnFailure = false;
    }

    @Override
    public void onConnectionError() {
        needsManualReScheduleOnFailure = false;
    }

    @Override
    public void onReject(InboundUmsMessage.Reject message) {
    }
}
