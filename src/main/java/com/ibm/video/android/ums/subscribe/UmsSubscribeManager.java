/*
 * Keeps one UmsSubscribeTunnel per UMS host and tracks who uses it through the tunnel's listener
 * set. get returns the table entry, a tunnel reclaimed from the dispose policy, or a new tunnel,
 * then adds the listener and connects if needed. release removes the listener and, once none
 * remain, passes the tunnel to the dispose policy and drops it from the table. Both methods run
 * under the lock on umsTunnels, so a host's lookup, listener change and table update happen
 * together.
 */
package com.ibm.video.android.ums.subscribe;

import com.ibm.video.android.ums.Ums;
import com.ibm.video.android.ums.UmsAdapter;
import com.ibm.video.android.ums.json.JsonUmsMessageFormat;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UmsSubscribeManager implements TunneledUmsConnectionProvider {
    private static final Logger logger = LoggerFactory.getLogger(UmsSubscribeManager.class);

    /**
     * Active tunnels by host. It is a plain HashMap, so every access is made inside synchronized
     * (umsTunnels).
     */
    private final Map<String, UmsSubscribeTunnel> umsTunnels = new HashMap<>();
    private final String userAgent;
    private final TunnelDisposePolicy tunnelDisposePolicy;

    private final JsonUmsMessageFormat messageFormat = new JsonUmsMessageFormat();
    private final JsonSubscribeUmsMessageFormat subscribeMessageFormat = new JsonSubscribeUmsMessageFormat();

    public UmsSubscribeManager(String userAgent, TunnelDisposePolicy tunnelDisposePolicy) {
        this.userAgent = userAgent;
        this.tunnelDisposePolicy = tunnelDisposePolicy;
    }

    UmsAdapter createUmsAdapter() {
        return new UmsSubscribeAdapter(this, messageFormat);
    }

    @Override
    public TunneledUmsConnection get(String umsHost, TunneledUmsConnection.Listener listener) {
        synchronized (umsTunnels) {
            UmsSubscribeTunnel tunnel = umsTunnels.get(umsHost);

            // Tunnel does not exist in the table..
            if (tunnel == null) {
                // ..but it's waiting for disposal, so reuse that one.
                tunnel = tunnelDisposePolicy.cancelPendingDispose(umsHost);
                if (tunnel != null) {
                    logger.debug("Tunnel requested for: {}, by: {}. The requested tunnel is waiting for disposal, " +
                            "reactivating..", umsHost, listener.hashCode());
                } else {
                    // ..or create a new one
                    logger.debug("Tunnel requested for: {}, by: {}. The requested tunnel does not exist, creating..",
                            umsHost, listener.hashCode());

                    tunnel = new UmsSubscribeTunnel(URI.create(Ums.umsSubscribeUrlForHost(umsHost)), userAgent,
                            subscribeMessageFormat);
                }

                // A reclaimed tunnel is put back in the table too, so later calls for this host
                // find it directly.
                umsTunnels.put(umsHost, tunnel);
                logger.trace("Tunnel activated: {}", tunnel.hashCode());
            } else {
                logger.debug("Tunnel requested for: {}, by: {}. The requested tunnel already exists ({}), "
                        + "returning that one.", umsHost, listener.hashCode(), tunnel.hashCode());
            }

            tunnel.addListener(listener);

            // True for a new tunnel and for one that is closed or closing. A CONNECTING or
            // CONNECTED tunnel is left alone, and the adapter either waits for onTunnelConnected
            // or sees isTunnelConnected.
            if (tunnel.tunnelNeedsConnect()) {
                logger.trace("Requested tunnel is not yet connected, connecting it now..");
                tunnel.connectTunnel();
            }

            logger.trace("There are {} tunnels available.", umsTunnels.size());

            return tunnel;
        }
    }

    @Override
    public void release(String umsHost, TunneledUmsConnection.Listener listener) {
        synchronized (umsTunnels) {
            logger.debug("Tunnel for: {} is released by: {}", umsHost, listener.hashCode());

            UmsSubscribeTunnel tunnel = umsTunnels.get(umsHost);

            // Looked up by the same host string that was passed to get.
            tunnel.removeListener(listener);

            // A tunnel with listeners left stays in the table. Only the last release hands it
            // over, and get can later take it back through cancelPendingDispose.
            if (tunnel.isTunnelDisposable()) {
                logger.trace("Tunnel ({}) is no longer used, marked for disposal.", tunnel.hashCode());
                tunnelDisposePolicy.disposeTunnel(umsHost, tunnel);
                umsTunnels.remove(umsHost);
            }
        }
    }
}
