/*
 * Contract for one shared websocket tunnel carrying many subscribers: each opens and closes its
 * own sub channel by request and receives tunnel events through Listener.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.JsonElement;
import com.ibm.video.android.ums.OutboundUmsMessage;

interface TunneledUmsConnection {

    Integer REQUEST_ID_DONT_CARE = -1;
    /**
     * Both sentinels are -1, so resetting a sub channel to REQUEST_ID_DONT_CARE also yields
     * SUBCHANNEL_ID_NOT_SET.
     */
    Integer SUBCHANNEL_ID_NOT_SET = REQUEST_ID_DONT_CARE;

    int connectSubChannel(OutboundUmsMessage.Connect connect);
    int disconnectSubChannel(int subChannelId);
    void sendUmsMessage(int subChannelId, JsonElement message);
    boolean isTunnelConnected();

    interface Listener {
        void onTunnelConnected();
        void onTunnelDisconnected();
        void onTunnelError();

        void onMessage(InboundSubscribeMessage message);
    }
}
