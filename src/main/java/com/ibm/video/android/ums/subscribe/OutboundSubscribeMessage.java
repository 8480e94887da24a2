/*
 * Messages sent on the subscribe channel; commandName() becomes the envelope's command when
 * encoding.
 */
package com.ibm.video.android.ums.subscribe;

public interface OutboundSubscribeMessage {

    String commandName();
}
