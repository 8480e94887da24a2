/*
 * A CdnServerHolder that also carries the measured latency of one server, so a measured server can
 * be returned directly as CdnSelector's choice. Latency joins server and provider in equality and
 * hashing, while ordering uses latency alone.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.ums.InboundUmsMessage;

import javax.annotation.Nullable;

import quince.Verify;

final class MeasuredCdnServer extends CdnServerHolder implements Comparable<MeasuredCdnServer> {
    public final int latencyUs;

    public MeasuredCdnServer(InboundUmsMessage.CdnServer cdnServer, String providerName, int latencyUs) {
        super(cdnServer, providerName);
        this.latencyUs = latencyUs;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Because of this class check, a MeasuredCdnServer never equals a plain CdnServerHolder
        // wrapping the same server and provider; CdnSelector's blacklist compares the inner
        // CdnServer instead.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MeasuredCdnServer that = (MeasuredCdnServer) o;

        return latencyUs == that.latencyUs;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + latencyUs;
        return result;
    }

    @Override
    public String toString() {
        return "MeasuredCdnServer{" +
                "cdnServer=" + cdnServer +
                ", providerName='" + providerName + '\'' +
                ", latencyUs=" + latencyUs +
                '}';
    }

    @Override
    public int compareTo(MeasuredCdnServer o) {
        Verify.verifyNotNull(o);
        // Ascending by latency, so lower-latency servers sort first.
        return latencyUs - o.latencyUs;
    }
}
