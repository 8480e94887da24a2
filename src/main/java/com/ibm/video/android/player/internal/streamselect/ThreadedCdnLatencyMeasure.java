/*
 * Measures ping latency to every server of a CDN provider's locations on a four-thread scheduled
 * pool. It picks the location at the head of a priority queue of results, then re-measures only
 * that location every five minutes. startMeasuring submits a provider task, which starts one
 * location task per location. The location task that brings the shared counter to zero submits the
 * completion task, which publishes the selection and schedules the next round. Each task returns
 * early once the pool is shut down, which stopMeasuring does before clearing the results.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.ums.InboundUmsMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Optional;

public class ThreadedCdnLatencyMeasure extends CdnLatencyMeasure {
    private static final Logger logger = LoggerFactory.getLogger(ThreadedCdnLatencyMeasure.class);

    /**
     * Counts the location tasks still to finish in the current round. The provider task sets it,
     * and it is reset to one for each re-measure round.
     */
    private final AtomicInteger remainingLocations = new AtomicInteger();
    /**
     * Holds successful location results. The head is the least element by MeasuredCdnLocation's
     * ordering, and the queue accepts concurrent offers.
     */
    private final Queue<MeasuredCdnLocation> measuredCdnLocations = new PriorityBlockingQueue<>();
    /**
     * Null means no round has completed. An absent Optional means a round completed with no
     * reachable location, and a present value holds the chosen location.
     */
    private final AtomicReference<Optional<MeasuredCdnLocation>> selectedCdnLocation = new AtomicReference<>();

    /**
     * Replaced on each startMeasuring call. Tasks keep their own reference, so each one checks the
     * pool it was submitted to.
     */
    @Nullable
    private ScheduledExecutorService executor;

    @Override
    public void startMeasuring(final InboundUmsMessage.CdnProvider cdnProvider, final String protocol) {
        // Results are reset before the provider task is submitted, so a previous run's selection
        // is not reported for this one.
        executor = Executors.newScheduledThreadPool(4);
        resetResults();
        executor.execute(new MeasureCdnProviderTask(cdnProvider, protocol, executor));
    }

    @Override
    public void stopMeasuring() {
        final ScheduledExecutorService executor = this.executor;
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued and scheduled ones, including
            // a pending five-minute re-measure.
            executor.shutdownNow();
        }
        resetResults();
    }

    /**
     * Sets null rather than an absent Optional, so hasCompletedMeasurement reports false until the
     * next round finishes.
     */
    private void resetResults() {
        // clear resulting list
        selectedCdnLocation.set(null);
        measuredCdnLocations.clear();
    }

    @Override
    public boolean isRunning() {
        final ScheduledExecutorService executor = this.executor;
        return executor != null && !executor.isShutdown();
    }

    @Override
    public boolean hasCompletedMeasurement() {
        return selectedCdnLocation.get() != null;
    }

    @Nullable
    @Override
    public MeasuredCdnLocation getSelectedCdnLocation() {
        final Optional<MeasuredCdnLocation> optional = this.selectedCdnLocation.get();
        // Returns null both before completion and when the last round found no reachable location.
        return optional == null ? null : optional.orNull();
    }

    private static void logMeasured(final List<MeasuredCdnServer> measuredCdnServers) {
        for (final MeasuredCdnServer measured : measuredCdnServers) {
            logger.trace("   - Cdn latency measure completed on server {}, latency: {} us",
                    measured.cdnServer.host, measured.latencyUs);
        }
    }

    private static void logTimedOut(final List<MeasuredCdnServer> measuredCdnServers) {
        for (final MeasuredCdnServer measured : measuredCdnServers) {
            logger.warn("   - Cdn latency measure failed, server {} timed out.",
                    measured.cdnServer.host);
        }
    }

    private static void logUnreachable(final List<MeasuredCdnServer> measuredCdnServers) {
        for (final MeasuredCdnServer measured : measuredCdnServers) {
            logger.warn("   - Cdn latency measure failed, server {} is unreachable",
                    measured.cdnServer.host);
        }
    }

    final class CdnMeasurementCompletedTask implements Runnable {
        private final String providerName;
        private final String protocol;
        private final ScheduledExecutorService executorService;

        CdnMeasurementCompletedTask(final String providerName, final String protocol,
                final ScheduledExecutorService executorService) {
            this.providerName = providerName;
            this.protocol = protocol;
            this.executorService = executorService;
        }

        @Override
        public void run() {
            // Skips publishing once stopMeasuring has shut the pool down.
            if (executorService.isShutdown()) {
                return;
            }
            logger.trace("Finished Cdn latency benchmark, on {} location(s).", measuredCdnLocations.size());

            // automatically select the first cdn location, since it has the lowest latency
            final MeasuredCdnLocation top = measuredCdnLocations.poll();
            // This is set even when top is null, so hasCompletedMeasurement turns true with no
            // selection after a round in which every location failed.
            selectedCdnLocation.set(Optional.fromNullable(top));
            // no location could be measured, nothing to re-measure
            if (top == null) {
                return;
            }
            logger.trace("Selecting best location: {} with latency of {} micro seconds, containing {} server(s)",
                    top.location, top.latencyUs, top.measuredCdnServers.size());
            // Other locations are dropped from here on. The selected location's next result
            // replaces the selection, or empties it if all its servers fail.
            measuredCdnLocations.clear();

            // Exactly one location task follows, so its decrement reaches zero and triggers this
            // task again, which forms a five-minute loop.
            remainingLocations.set(1);

            final MeasureCdnLocationTask task =
                    new MeasureCdnLocationTask(top.location, protocol, providerName, executorService);
            executorService.schedule(task, 5L, TimeUnit.MINUTES);
        }
    }

    final class MeasureCdnLocationTask implements Runnable {
        private final InboundUmsMessage.CdnLocation cdnLocation;
        private final String protocol;
        private final String providerName;
        private final ScheduledExecutorService executorService;

        MeasureCdnLocationTask(final InboundUmsMessage.CdnLocation cdnLocation,
                final String protocol, final String providerName,
                final ScheduledExecutorService executorService) {
            this.cdnLocation = cdnLocation;
            this.protocol = protocol;
            this.providerName = providerName;
            this.executorService = executorService;
        }

        @Override
        public void run() {
            if (executorService.isShutdown()) {
                return;
            }
            // Splits per-server outcomes from measureLatency three ways, and only successful ones
            // shape this location's result.
            final List<MeasuredCdnServer> unreachableCdnServers = new ArrayList<>();
            final List<MeasuredCdnServer> timedOutCdnServers = new ArrayList<>();
            final List<MeasuredCdnServer> measuredCdnServers = new ArrayList<>();

            for (final InboundUmsMessage.CdnServer cdnServer : cdnLocation.cdnServers) {
                final String url = String.format(Locale.US, "%s://%s/ping", protocol, cdnServer.host);

                final long latency = measureLatency(url);

                // Latency is narrowed to int here, and the negative sentinel values keep their
                // value through the cast.
                final MeasuredCdnServer measuredCdnServer =
                        new MeasuredCdnServer(cdnServer, providerName, (int) latency);
                // -2: unreachable, -1: timed out
                if (latency == -2L) {
                    unreachableCdnServers.add(measuredCdnServer);
                } else if (latency == -1L) {
                    timedOutCdnServers.add(measuredCdnServer);
                } else {
                    // valid measurement, add to list
                    measuredCdnServers.add(measuredCdnServer);
                }
            }

            logger.trace(" Benchmark completed for location: {}", cdnLocation.location.orNull());

            // Decremented whether or not any server answered, so a failed location still counts
            // toward finishing the round.
            final boolean isFinished = remainingLocations.decrementAndGet() == 0;
            final boolean isAllFailed = measuredCdnServers.isEmpty();

            logMeasured(measuredCdnServers);
            logTimedOut(timedOutCdnServers);
            logUnreachable(unreachableCdnServers);

            // A location with no successful server never enters the queue, so it cannot be
            // selected.
            if (!isAllFailed) {
                // sort by latency
                Collections.sort(measuredCdnServers);

                // Derived by the inherited locationLatency from the sorted server list.
                final long cdnLocationLatency = locationLatency(measuredCdnServers);
                // create measurement info
                final MeasuredCdnLocation cdnLocationLatencyInfo = new MeasuredCdnLocation(
                        cdnLocation, (int) cdnLocationLatency,
                        Collections.unmodifiableList(measuredCdnServers));

                // add result
                measuredCdnLocations.offer(cdnLocationLatencyInfo);
            }

            if (isFinished) {
                // Only the task that took the counter to zero triggers completion, so completion
                // runs once per round.
                executorService.execute(new CdnMeasurementCompletedTask(providerName, protocol, executorService));
            }
        }
    }

    final class MeasureCdnProviderTask implements Runnable {
        private final InboundUmsMessage.CdnProvider measuredCdnProvider;
        private final String protocol;
        private final ScheduledExecutorService executorService;

        MeasureCdnProviderTask(final InboundUmsMessage.CdnProvider cdnProvider,
                final String protocol, final ScheduledExecutorService executorService) {
            measuredCdnProvider = cdnProvider;
            this.protocol = protocol;
            this.executorService = executorService;
        }

        @Override
        public void run() {
            if (executorService.isShutdown()) {
                return;
            }
            logger.trace("Commencing Cdn latency benchmark:");
            // An empty location list leaves the counter at zero with no tasks submitted, so
            // completion never runs and hasCompletedMeasurement stays false.
            final List<InboundUmsMessage.CdnLocation> locations = measuredCdnProvider.cdnLocations;
            // Set before any location task is submitted, so no early decrement can reach zero too
            // soon.
            remainingLocations.set(locations.size());
            for (final InboundUmsMessage.CdnLocation location : locations) {
                final MeasureCdnLocationTask task =
                        new MeasureCdnLocationTask(location, protocol,
                                measuredCdnProvider.name, executorService);
                executorService.execute(task);
            }
        }

    }
}
