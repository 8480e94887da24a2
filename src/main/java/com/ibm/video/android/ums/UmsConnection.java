/*
 * Open link to the UMS server: sends outbound messages and closes.
 */
package com.ibm.video.android.ums;

public interface UmsConnection {
    void send(OutboundUmsMessage message);
    void disconnect();
}
