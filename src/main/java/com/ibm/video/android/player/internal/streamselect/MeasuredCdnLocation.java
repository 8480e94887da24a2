/*
 * Holds one CDN location with its averaged latency and the per-server measurements taken for it.
 * CdnSelector walks measuredCdnServers in list order and calls isFallbackEnabled to decide whether
 * unmeasured providers may be tried once all these servers are blacklisted. Equality and hashing
 * cover all three fields.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.ums.InboundUmsMessage;

import java.util.List;

import javax.annotation.Nullable;

import quince.Verify;

final class MeasuredCdnLocation implements Comparable<MeasuredCdnLocation> {
    final InboundUmsMessage.CdnLocation location;
    final int latencyUs;
    final List<MeasuredCdnServer> measuredCdnServers;

    public MeasuredCdnLocation(InboundUmsMessage.CdnLocation location, int latencyUs, List<MeasuredCdnServer> measuredCdnServers) {
        this.location = Verify.verifyNotNull(location);
        this.latencyUs = latencyUs;
        // Stored by reference; its order decides which server CdnSelector tries first.
        this.measuredCdnServers = measuredCdnServers;
    }

    boolean isFallbackEnabled() {
        return location.cdnFallbackEnabled;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MeasuredCdnLocation that = (MeasuredCdnLocation) o;

        if (latencyUs != that.latencyUs) return false;
        if (!location.equals(that.location)) return false;
        return measuredCdnServers.equals(that.measuredCdnServers);
    }

    @Override
    public int hashCode() {
        int result = location.hashCode();
        result = 31 * result + latencyUs;
        result = 31 * result + measuredCdnServers.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MeasuredCdnLocation{" +
                "location=" + location +
                ", latencyUs=" + latencyUs +
                ", measuredCdnServers=" + measuredCdnServers +
                '}';
    }

    @Override
    public int compareTo(MeasuredCdnLocation o) {
        Verify.verifyNotNull(o);
        // Ascending by latency: 1200 against 3400 gives -2200, so the faster location sorts first.
        return latencyUs - o.latencyUs;
    }
}
