/*
 * Builds a UmsClient for given content, host builder, config and event listener.
 */
package com.ibm.video.android.ums;

import com.ibm.video.android.content.ContentDescriptor;

public interface UmsClientFactory {
    UmsClient create(ContentDescriptor contentDescriptor, UmsHostBuilder umsHostBuilder,
            UmsConfig config, UmsClient.UmsClientListener umsClientListener);
}
