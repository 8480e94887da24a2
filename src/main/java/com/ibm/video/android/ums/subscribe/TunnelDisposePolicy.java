/*
 * Strategy for releasing tunnels: disposeTunnel hands one over, and cancelPendingDispose reclaims
 * it or returns null.
 */
package com.ibm.video.android.ums.subscribe;

import javax.annotation.Nullable;

interface TunnelDisposePolicy {

    @Nullable
    UmsSubscribeTunnel cancelPendingDispose(String tunnelId);

    void disposeTunnel(String tunnelId, UmsSubscribeTunnel tunnel);
}
