/*
 * Disposes tunnels at once with no grace period, so no disposal is ever pending and
 * cancelPendingDispose always returns null.
 */
package com.ibm.video.android.ums.subscribe;

import javax.annotation.Nullable;

public final class ImmediateTunnelDisposePolicy implements TunnelDisposePolicy {

    @Override
    public void disposeTunnel(String tunnelId, UmsSubscribeTunnel tunnel) {
        tunnel.disconnectTunnel();
    }

    @Override
    @Nullable
    public UmsSubscribeTunnel cancelPendingDispose(String tunnelId) {
        return null;
    }
}
