/*
 * Builds each UmsClient with a new OkHttp-based adapter carrying the User-Agent fixed at
 * construction. All other arguments are passed through unchanged.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.ums.UmsClient;
import com.ibm.video.android.ums.UmsClientFactory;
import com.ibm.video.android.ums.UmsConfig;
import com.ibm.video.android.ums.UmsHostBuilder;
import com.ibm.video.android.ums.UmsOkHTTPAdapter;

/**
 * Makes UMS clients that talk over an OkHttp websocket, sending the given User-Agent.
 */
public final class SimpleUmsClientFactory implements UmsClientFactory {

    private final String userAgent;

    public SimpleUmsClientFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public UmsClient create(ContentDescriptor contentDescriptor, UmsHostBuilder umsHostBuilder,
                            UmsConfig config, UmsClient.UmsClientListener umsClientListener) {
        // Mind the argument order: UmsClient's constructor takes config before contentDescriptor,
        // the reverse of this method's parameters.
        return new UmsClient(new UmsOkHTTPAdapter(userAgent), umsHostBuilder, config, contentDescriptor, umsClientListener);
    }
}
