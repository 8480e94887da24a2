/*
 * Builds UmsClients whose adapters share per-host tunnels. Each factory owns one
 * UmsSubscribeManager, so every client it creates draws tunnels from the same table.
 */
package com.ibm.video.android.ums.subscribe;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.ums.UmsClient;
import com.ibm.video.android.ums.UmsClientFactory;
import com.ibm.video.android.ums.UmsConfig;
import com.ibm.video.android.ums.UmsHostBuilder;

public final class UmsSubscribeClientFactory implements UmsClientFactory {
    private final UmsSubscribeManager subscribeAdapterManager;

    public UmsSubscribeClientFactory(String userAgent, TunnelDisposePolicy tunnelDisposePolicy) {
        this.subscribeAdapterManager = new UmsSubscribeManager(userAgent,tunnelDisposePolicy);
    }

    public UmsSubscribeClientFactory(String userAgent) {
        // Without an explicit policy, ImmediateTunnelDisposePolicy is used.
        this.subscribeAdapterManager = new UmsSubscribeManager(userAgent, new ImmediateTunnelDisposePolicy());
    }

    @Override
    public UmsClient create(ContentDescriptor descriptor, UmsHostBuilder hostBuilder,
                            UmsConfig umsConfig, UmsClient.UmsClientListener umsListener) {
        // Each client gets its own adapter, though adapters for the same host end up sharing one
        // tunnel.
        return new UmsClient(subscribeAdapterManager.createUmsAdapter(),
                hostBuilder, umsConfig, descriptor, umsListener);
    }
}
