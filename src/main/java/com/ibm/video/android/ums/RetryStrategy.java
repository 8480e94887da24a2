/*
 * Supplies the wait before each reconnect attempt and signals when to stop. Each nextDelay call
 * consumes one attempt: a present duration means wait that long and try again, and absent means
 * give up. Reset returns a strategy to its starting point. Constant never stops. LimitedConstant
 * stops after a fixed count. LinearBackoff grows the delay by a fixed step until it would exceed a
 * maximum.
 */
package com.ibm.video.android.ums;

import org.joda.time.Duration;

import quince.Optional;
import quince.Preconditions;

public interface RetryStrategy {

    /**
     * Returns the delay before the next attempt, or absent once the strategy is exhausted. Every
     * call advances the strategy's state.
     */
    Optional<Duration> nextDelay();

    /**
     * Restores the initial state, so the next nextDelay starts the sequence again.
     */
    void reset();

    /** Like {@link Constant} but limited to a fixed number of retries */
    class LimitedConstant implements RetryStrategy {

        private final Duration delay;
        private final int maxRetries;
        /**
         * Number of nextDelay calls since the last reset. It keeps increasing even after the limit
         * is passed.
         */
        private int retries;

        public LimitedConstant(Duration delay, final int maxRetries) {
            this.delay = delay;
            this.maxRetries = maxRetries;
            reset();
        }

        @Override
        public Optional<Duration> nextDelay() {
            // Compares before incrementing. With maxRetries 3, calls one to three return the delay
            // and every later call returns absent until reset. With maxRetries 0 or below, the
            // first call already returns absent.
            if (retries++ < maxRetries) {
                return Optional.of(delay);
            } else {
                return Optional.absent();
            }
        }

        /**
         * Final so that the call made from the constructor cannot reach a subclass override.
         */
        @Override
        public final void reset() {
            retries = 0;
        }
    }

    /** Offers constant time delay */
    class Constant implements RetryStrategy {

        /**
         * Wrapped once at construction, and the same present Optional is returned on every call.
         */
        private final Optional<Duration> delay;

        public Constant(Duration delay) {
            this.delay = Optional.of(delay);
        }

        @Override
        public Optional<Duration> nextDelay() {
            return delay;
        }

        /**
         * Holds no changing state, so there is nothing to restore.
         */
        @Override
        public void reset() {}
    }

    /** Offers linearly increasing times */
    final class LinearBackoff implements RetryStrategy {

        /**
         * Needs more than one retry because the caller divides by retries - 1, which must stay
         * positive.
         */
        private static int checkRetries(int retries) {
            Preconditions.checkArgument(retries > 1);
            return retries;
        }

        public LinearBackoff(
            Duration minDelay,
            Duration maxDelay,
            int retries
        ) {
            // The step is the whole span from min to max, and dividing by retries - 1 spreads it
            // across the attempts. For example, min 1000 ms, max 4000 ms and 4 retries give step
            // 3000 and div 3. The delays are 1000, 2000, 3000 and 4000, and then absent.
            this(minDelay, maxDelay, maxDelay.minus(minDelay), checkRetries(retries) - 1);
        }

        public LinearBackoff(
            Duration minDelay,
            Duration stepDuration
        ) {
            // Uses Long.MAX_VALUE milliseconds as the maximum, so the delay grows by stepDuration
            // on each call with no practical cap.
            this(minDelay, Duration.millis(Long.MAX_VALUE), stepDuration, 1L);
        }

        public LinearBackoff(
            Duration minDelay,
            Duration maxDelay,
            Duration stepDuration
        ) {
            // Without division, the delays are min, min + step, min + 2 * step, and so on, until
            // the next one would exceed max. For example, 0, 1000 and 300 give 0, 300, 600 and
            // 900, and then absent.
            this(minDelay, maxDelay, stepDuration, 1L);
        }

        private LinearBackoff(
            Duration minDelay,
            Duration maxDelay,
            Duration stepDuration,
            long div
        ) {
            Preconditions.checkArgument(!minDelay.isShorterThan(Duration.ZERO));
            Preconditions.checkArgument(!maxDelay.isShorterThan(Duration.ZERO));
            Preconditions.checkArgument(stepDuration.isLongerThan(Duration.ZERO));
            Preconditions.checkArgument(maxDelay.isLongerThan(minDelay));
            Preconditions.checkArgument(div > 0);
            // Integer division, so the step must be more than twice div. For example, min 0, max 5
            // ms and 4 retries give step 5 and div 3; 5 / 2 is 2, and 3 < 2 fails.
            Preconditions.checkArgument(div < stepDuration.getMillis() / 2);

            this.minDelay = minDelay;
            this.maxDelay = maxDelay;
            this.stepMillis = stepDuration.getMillis();
            this.div = div;
            reset();
        }

        private final Duration minDelay;
        private final Duration maxDelay;
        private final long stepMillis;
        private final long div;
        /**
         * Total step added so far. It is divided by div when read, so each call moves the delay by
         * stepMillis / div.
         */
        private long posMillis;

        @Override
        public Optional<Duration> nextDelay() {
            // The delay is minDelay plus posMillis / div, truncated to whole milliseconds.
            final Duration delay = minDelay.plus(Duration.millis(posMillis / div));
            if (!delay.isLongerThan(maxDelay)) {
                // Advances only when a delay is returned, so once max is exceeded every later call
                // returns absent until reset.
                posMillis += stepMillis;
                return Optional.of(delay);
            } else {
                return Optional.absent();
            }
        }

        @Override
        public void reset() {
            // Back to minDelay as the next delay.
            posMillis = 0;
        }
    }
}
