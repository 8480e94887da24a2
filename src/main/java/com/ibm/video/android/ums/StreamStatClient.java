/*
 * Feeds playback statistics from player callbacks into an actor on the given executor. These are
 * bandwidth samples, video size changes and buffer empty/filled transitions. The actor batches
 * them and hands them to UmsClient as Stats messages. The public methods only tell messages to
 * that actor, while the inner propagator holds the common queue, the report builder and the
 * first-fill flag, and only its behavior touches them. On Start the actor arms two
 * self-rescheduling timers: PollCommon sends one queued common entry alone, and Poll sends all
 * pending bandwidth reports plus one common entry. startClient must run first, since every other
 * method uses the actor it creates.
 */
package com.ibm.video.android.ums;

import com.ibm.video.android.actor.Actor;

import java.io.Serializable;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.UnmodifiableList;
import quince.Verify;

public class StreamStatClient {

    private static final Logger logger = LoggerFactory.getLogger(StreamStatClient.class);

    /**
     * Defaults used by the public constructor: a full stats send every 5000 ms and a common-only
     * send every 1000 ms.
     */
    private static final long STAT_REPORT_DELAY_MILLIS = 5000;
    private static final long BUFEMPTY_REPORT_DELAY_MILLIS = 1000;
    private final UmsClient umsClient;
    private final long statReportDelayMillis;
    private final long bufemptyReportDelayMillis;
    private final ScheduledExecutorService executor;
    /**
     * Null until startClient assigns it, so calling stopClient, bufferEmpty, bufferFilled,
     * bandwidthReport or videoSizeChanged before that throws NullPointerException; each
     * startClient replaces it with a new actor.
     */
    private Actor.AddressT<IStreamStatPropagatorMsg> propagatorActor;

    /**
     * Start, Stop, BufferEmpty and BufferFilled come from the public methods; Poll and PollCommon
     * are only sent by the actor to itself through its timers.
     */
    private enum StreamStatPropagatorMsg implements IStreamStatPropagatorMsg {
        Start, Stop, Poll, PollCommon, BufferEmpty, BufferFilled
    }

    /**
     * Common type for every message the typed actor address accepts, so tell takes only these enum
     * values and the two data messages below.
     */
    private interface IStreamStatPropagatorMsg {
    }

    static final class VideoSizeChangedMsg implements IStreamStatPropagatorMsg, Serializable {
        public final int width;
        public final int height;

        public VideoSizeChangedMsg(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VideoSizeChangedMsg that = (VideoSizeChangedMsg) o;
            if (width != that.width) return false;
            return height == that.height;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination, e.g. 1920x1080 gives 31*1920+1080 = 60600.
            int result = width;
            result = 31 * result + height;
            return result;
        }

        @Override
        public String toString() {
            return "VideoSizeChangedMsg{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * One bandwidth sample; the private constructor means only bandwidthReport creates it.
     */
    static final class BandwidthReportMsg implements IStreamStatPropagatorMsg, Serializable {
        public final long size;
        public final long timeMillis;

        private BandwidthReportMsg(long size, long timeMillis) {
            this.size = size;
            this.timeMillis = timeMillis;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BandwidthReportMsg that = (BandwidthReportMsg) o;
            if (size != that.size) return false;
            return timeMillis == that.timeMillis;
        }

        @Override
        public int hashCode() {
            // Folds each 64-bit long into 32 bits by XOR-ing its high and low halves, e.g. size 5
            // gives 5, before the 31-multiplier step.
            int result = (int) (size ^ (size >>> 32));
            result = 31 * result + (int) (timeMillis ^ (timeMillis >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "BandwidthReportMsg{" +
                    "size=" + size +
                    ", timeMillis=" + timeMillis +
                    '}';
        }
    }

    public StreamStatClient(final UmsClient umsClient, ScheduledExecutorService executor) {
        this(umsClient, STAT_REPORT_DELAY_MILLIS, BUFEMPTY_REPORT_DELAY_MILLIS, executor);
    }

    /**
     * Lets callers pick both timer intervals in milliseconds; no range check is made on them.
     */
    protected StreamStatClient(final UmsClient umsClient,
                               final long statReportDelayMillis,
                               final long bufemptyReportDelayMillis,
                               final ScheduledExecutorService executor) {
        this.umsClient = umsClient;
        this.statReportDelayMillis = statReportDelayMillis;
        this.bufemptyReportDelayMillis = bufemptyReportDelayMillis;
        this.executor = executor;
    }

    public void startClient(final String streamUrl, @Nullable final String provider) {
        // The propagator captures the stream URL and the provider flag for its whole life, and
        // Start then arms its timers.
        this.propagatorActor = Actor.typed(Actor.create(new StreamStatPropagator(umsClient, statReportDelayMillis, streamUrl, isProviderEcdn(provider)), executor));
        this.propagatorActor.tell(StreamStatPropagatorMsg.Start);
        logger.debug("StreamStatClient started");
    }

    public void stopClient() {
        // Stop makes the behavior return die without calling send, so bandwidth reports and common
        // entries still pending are not sent.
        propagatorActor.tell(StreamStatPropagatorMsg.Stop);
        logger.debug("StreamStatClient shut down");
    }

    public void bufferEmpty() {
        propagatorActor.tell(StreamStatPropagatorMsg.BufferEmpty);
    }

    public void bufferFilled() {
        propagatorActor.tell(StreamStatPropagatorMsg.BufferFilled);
    }

    public void bandwidthReport(final long size, final long timeMillis) {
        propagatorActor.tell(new BandwidthReportMsg(size, timeMillis));
    }

    public void videoSizeChanged(int width, int height) {
        propagatorActor.tell(new VideoSizeChangedMsg(width, height));
    }

    /**
     * Case-insensitive match against the provider constant; a null provider yields false because
     * equalsIgnoreCase(null) returns false.
     */
    private static boolean isProviderEcdn(@Nullable final String provider) {
        return "ECDN".equalsIgnoreCase(provider);
    }

    private class StreamStatPropagator implements Actor.Fun<Actor.Address, Actor.Behavior> {
        private final UmsClient umsClient;
        private final long statReportDelayMillis;
        private final String streamUrl;
        private final boolean playingFromEcdn;

        /**
         * Holds one Common per resolution change or buffer transition; each Poll or PollCommon
         * tick removes at most one, so three quick transitions need up to three ticks to go out.
         */
        private final Queue<OutboundUmsMessage.Common> commonQueue = new LinkedBlockingQueue<>();
        /**
         * Collects bandwidth reports between Poll ticks; send builds it and swaps in a fresh
         * builder.
         */
        private UnmodifiableList.Builder<OutboundUmsMessage.BandwidthReport> bandwidthReportBuilder = UnmodifiableList.builder();
        /**
         * False until the first BufferFilled, so the startup buffering is never reported as an
         * empty/filled pair.
         */
        private boolean initialBufferFilled;

        public StreamStatPropagator(UmsClient client, long statReportDelayMillis, String streamUrl, boolean playingFromEcdn) {
            this.umsClient = Verify.verifyNotNull(client);
            this.statReportDelayMillis = Verify.verifyNotNull(statReportDelayMillis);
            this.streamUrl = Verify.verifyNotNull(streamUrl);
            this.playingFromEcdn = playingFromEcdn;
        }

        @Override
        public Actor.Behavior apply(final Actor.Address self) {
            return new Actor.Behavior() {
                @Override
                public Actor.Effect apply(Object message) {
                    if (message instanceof BandwidthReportMsg) {
                        BandwidthReportMsg msg = (BandwidthReportMsg) message;
                        bandwidthReportBuilder.add(new OutboundUmsMessage.BandwidthReport(msg.size, msg.timeMillis, streamUrl, playingFromEcdn));

                    } else if (message instanceof VideoSizeChangedMsg) {
                        VideoSizeChangedMsg msg = (VideoSizeChangedMsg) message;
                        commonQueue.offer(createCommonForResolutionReport(msg.width, msg.height, streamUrl));

                    } else if (message instanceof StreamStatPropagatorMsg) {
                        switch ((StreamStatPropagatorMsg) message) {
                            case Start:
                                // With the default intervals the first PollCommon arrives after
                                // 1000 ms and the first Poll after 5000 ms.
                                Actor.scheduleMessage(executor, self, StreamStatPropagatorMsg.PollCommon, bufemptyReportDelayMillis);
                                Actor.scheduleMessage(executor, self, StreamStatPropagatorMsg.Poll, statReportDelayMillis);
                                break;
                            case Poll:
                                send();
                                // Each tick schedules the next only after it runs, so the period
                                // counts from when the message is handled and ends once Stop has
                                // ended the behavior.
                                Actor.scheduleMessage(executor, self, StreamStatPropagatorMsg.Poll, statReportDelayMillis);
                                break;
                            case PollCommon:
                                sendCommonOnly();
                                Actor.scheduleMessage(executor, self, StreamStatPropagatorMsg.PollCommon, bufemptyReportDelayMillis);
                                break;
                            case Stop:
                                return Actor.die;
                            case BufferEmpty:
                                // An empty buffer before the first fill is dropped, since the
                                // player has not yet played anything.
                                if (initialBufferFilled) {
                                    commonQueue.offer(createCommonForBufemptyReport(true, streamUrl));
                                }
                                break;
                            case BufferFilled:
                                if (initialBufferFilled) {
                                    commonQueue.offer(createCommonForBufemptyReport(false, streamUrl));
                                } else {
                                    // The first fill only sets the flag; every later fill queues a
                                    // filled report matching an earlier empty one.
                                    initialBufferFilled = true;
                                }
                                break;
                        }
                    }

                    // Every message except Stop keeps the behavior; messages of any other type
                    // fall through here and are ignored.
                    return Actor.stay;
                }
            };
        }

        private void send() {
            OutboundUmsMessage.Common common = commonQueue.poll();
            // The builder is reset before the emptiness check, so each report goes into at most
            // one Stats message.
            final List<OutboundUmsMessage.BandwidthReport> list = this.bandwidthReportBuilder.build();
            this.bandwidthReportBuilder = UnmodifiableList.builder();

            if (list.isEmpty() && common == null) {
                return;
            }
            // Benchmark stays null when no bandwidth was reported, giving a Stats that carries
            // only the common entry.
            final OutboundUmsMessage.Benchmark benchmark = list.isEmpty() ? null : new OutboundUmsMessage.Benchmark(list);
            final OutboundUmsMessage.StatObject so = new OutboundUmsMessage.StatObject(benchmark, common);
            final OutboundUmsMessage.Stats stats = new OutboundUmsMessage.Stats(so);

            // The boolean result is ignored: when UmsClient has no connection it returns false and
            // this batch is lost, because the builder was already cleared.
            umsClient.sendOutboundUmsMessage(stats);
        }

        private void sendCommonOnly() {
            // Peek first so an empty queue sends nothing and leaves the message unbuilt.
            if (commonQueue.peek() == null) {
                return;
            }
            final OutboundUmsMessage.StatObject so = new OutboundUmsMessage.StatObject(null, commonQueue.poll());
            final OutboundUmsMessage.Stats stats = new OutboundUmsMessage.Stats(so);
            umsClient.sendOutboundUmsMessage(stats);
        }

        /**
         * A true flag marks the buffer as empty and false as filled; the resolution slot stays
         * null.
         */
        private OutboundUmsMessage.Common createCommonForBufemptyReport(final boolean flag, final String streamUrl) {
            return new OutboundUmsMessage.Common(Verify.verifyNotNull(streamUrl), flag, null);
        }

        /**
         * Carries only a resolution; the buffer flag slot stays null.
         */
        private OutboundUmsMessage.Common createCommonForResolutionReport(int width, int height, String streamUrl) {
            return new OutboundUmsMessage.Common(Verify.verifyNotNull(streamUrl), null, new OutboundUmsMessage.ResolutionReport(width, height));
        }
    }

}
