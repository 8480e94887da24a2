/*
 * Transport seam for UmsClient: a URL is set per host, then connect reports connection events and
 * parsed inbound messages to one listener.
 */
package com.ibm.video.android.ums;

public interface UmsAdapter {
    UmsAdapter setUmsUrlForHost(String host);

    void connect(AdapterListener listener);

    interface AdapterListener {
        void onConnectionOpened(UmsConnection conn);
        void onMessage(InboundUmsMessage message);
        void onMessageParseError(String rawMessage,Exception e);
        void onConnectionError();
        void onConnected();
        void onDisconnected();
    }
}
