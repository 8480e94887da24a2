/*
 * Marker type shared by every message decoded from the subscribe channel.
 */
package com.ibm.video.android.ums.subscribe;

public interface InboundSubscribeMessage {
}
