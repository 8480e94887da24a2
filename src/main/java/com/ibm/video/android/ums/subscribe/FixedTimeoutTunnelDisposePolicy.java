/*
 * Delays disconnecting a released tunnel so it can be reclaimed within a grace period, which is
 * one minute unless another timeout is given. disposeTunnel schedules a TunnelDisposeTask on the
 * executor and records the tunnel with its future in pendingDisposeTasks under the tunnel id.
 * cancelPendingDispose and the task both remove that entry, and whichever removes it first decides
 * the outcome: the tunnel is handed back for reuse, or it is disconnected. The map is the state
 * shared between callers and the executor thread.
 */
package com.ibm.video.android.ums.subscribe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FixedTimeoutTunnelDisposePolicy implements TunnelDisposePolicy {

    private final static Logger logger = LoggerFactory.getLogger(FixedTimeoutTunnelDisposePolicy.class);

    /**
     * Holds tunnels awaiting disposal, keyed by tunnel id. The concurrent map makes remove atomic,
     * so a cancel and a firing task cannot both obtain the same holder.
     */
    private final Map<String, TaskHolder> pendingDisposeTasks = new ConcurrentHashMap<>();

    private final ScheduledExecutorService executorService;

    private final long timeout;
    private final TimeUnit timeUnit;

    public FixedTimeoutTunnelDisposePolicy(ScheduledExecutorService executorService, long timeout, TimeUnit timeUnit) {
        this.executorService = executorService;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    public FixedTimeoutTunnelDisposePolicy(ScheduledExecutorService executorService) {
        this(executorService, 1, TimeUnit.MINUTES);
    }

    @Override
    @Nullable
    public UmsSubscribeTunnel cancelPendingDispose(String tunnelId) {
        // Removing the entry rather than reading it claims it, so the scheduled task finds nothing
        // when it runs and leaves the tunnel connected.
        TaskHolder taskHolder = pendingDisposeTasks.remove(tunnelId);
        if (taskHolder != null) {
            logger.debug("Cancelling tunnel disposal of {} @ {}", taskHolder.tunnel.hashCode(), tunnelId);
            // Reaching this line means this call removed the entry first. Even if the task has
            // started and cancel(false) lets it go on, its own remove returns null and it
            // disconnects nothing.
            taskHolder.future.cancel(false);
            return taskHolder.tunnel;
        } else {
            return null;
        }
    }

    @Override
    public void disposeTunnel(String tunnelId, UmsSubscribeTunnel tunnel) {
        logger.debug("Tunnel marked for disposal: {} @ {}", tunnel.hashCode(), tunnelId);
        final TunnelDisposeTask task = new TunnelDisposeTask(tunnelId);
        final ScheduledFuture<?> future = executorService.schedule(
                task,
                this.timeout,
                this.timeUnit);
        // The entry is stored after scheduling, keyed by tunnelId, so a later cancelPendingDispose
        // for the same id returns this tunnel.
        pendingDisposeTasks.put(tunnelId, new TaskHolder(tunnel, future));
    }

    class TunnelDisposeTask implements Runnable {
        final String tunnelId;

        TunnelDisposeTask(String tunnelId) {
            this.tunnelId = tunnelId;
        }

        @Override
        public void run() {
            // Disconnects only if the entry is still present; null here means cancelPendingDispose
            // reclaimed the tunnel first.
            TaskHolder taskHolder = pendingDisposeTasks.remove(this.tunnelId);
            if (taskHolder != null) {
                logger.debug("Disconnecting tunnel: {} @ {}", taskHolder.tunnel.hashCode(), this.tunnelId);
                taskHolder.tunnel.disconnectTunnel();
            }
        }
    }

    /**
     * Pairs a tunnel with the future of its disposal task, so one cancel call can both stop the
     * timer and hand the tunnel back.
     */
    static class TaskHolder {
        final UmsSubscribeTunnel tunnel;
        final ScheduledFuture<?> future;

        TaskHolder(UmsSubscribeTunnel tunnel, ScheduledFuture<?> future) {
            this.tunnel = tunnel;
            this.future = future;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;

            if (o == null || getClass() != o.getClass()) return false;

            TaskHolder that = (TaskHolder) o;

            if (!tunnel.equals(that.tunnel)) return false;
            return future.equals(that.future);
        }

        @Override
        public int hashCode() {
            int result = tunnel.hashCode();
            result = 31 * result + future.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "TaskHolder{" +
                    "tunnel=" + tunnel +
                    ", future=" + future +
                    '}';
        }
    }
}
