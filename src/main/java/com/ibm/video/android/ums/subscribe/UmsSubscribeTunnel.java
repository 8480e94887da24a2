/*
 * Owns one OkHttp websocket to a UMS subscribe endpoint and carries many sub channels over it. The
 * manager calls addListener and connectTunnel, and OkHttp callbacks then move tunnelState and pass
 * tunnel events to every listener. Pings are answered here, and other decoded messages are
 * broadcast for each listener to filter. Subscribe, unsubscribe and data messages are encoded to
 * strings and written to the current socket, with request ids drawn from one counter for the whole
 * tunnel. State and socket changes happen under this object's monitor, and callbacks from a
 * replaced socket are ignored.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.JsonElement;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.OutboundUmsMessage;
import com.ibm.video.android.ums.Ums;

import java.net.URI;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Either;

/*

  "Tunnel"

  A single websocket per UMS host. Every subscriber of that host shares it,
  each one using its own sub channel.

 */

class UmsSubscribeTunnel extends WebSocketListener implements TunneledUmsConnection {
    private static final Logger logger = LoggerFactory.getLogger(UmsSubscribeTunnel.class);

    /**
     * Starts at 0 and is shared by all sub channels, so no two requests on this tunnel get the
     * same id before the counter overflows.
     */
    private final AtomicInteger requestIdProvider = new AtomicInteger(0);
    private final JsonSubscribeUmsMessageFormat messageFormat;

    private enum TunnelState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
    }
    /**
     * Guarded by this object's monitor; every read and write sits in a synchronized method or
     * block.
     */
    private TunnelState tunnelState = TunnelState.DISCONNECTED;

    /**
     * Concurrent-backed, so listeners can be added or removed while a callback iterates over them
     * without a ConcurrentModificationException.
     */
    private final Set<TunneledUmsConnection.Listener> listeners = Collections.<TunneledUmsConnection.Listener>newSetFromMap(new ConcurrentHashMap<TunneledUmsConnection.Listener, Boolean>());

    private final Request websocketRequest;
    private final OkHttpClient okClient;
    /**
     * Replaced on each connectTunnel; callbacks compare their socket against it to ignore stale
     * ones.
     */
    private WebSocket webSocketClient;

    UmsSubscribeTunnel(URI websocketUrl, String userAgent, JsonSubscribeUmsMessageFormat messageFormat) {
        this(websocketUrl, userAgent, new OkHttpClient.Builder().build(), messageFormat);
    }

    UmsSubscribeTunnel(URI websocketUrl, String userAgent, OkHttpClient okClient, JsonSubscribeUmsMessageFormat messageFormat) {
        this.messageFormat = messageFormat;
        // Built once and reused on every reconnect, carrying the Origin and User-Agent headers.
        websocketRequest = new Request.Builder()
                .url(websocketUrl.toString())
                .addHeader("Origin", Ums.ORIGIN_URL.toString())
                .addHeader("User-Agent", userAgent)
                .build();
        this.okClient = okClient;
    }

    void addListener(TunneledUmsConnection.Listener listener) {
        listeners.add(listener);
    }

    void removeListener(TunneledUmsConnection.Listener listener) {
        listeners.remove(listener);
    }

    synchronized boolean tunnelNeedsConnect() {
        // DISCONNECTING counts as needing a connect, so a tunnel reclaimed while closing is
        // reopened.
        return tunnelState == TunnelState.DISCONNECTED || tunnelState == TunnelState.DISCONNECTING;
    }

    boolean isTunnelDisposable() {
        return listeners.isEmpty();  // No listeners, meaning that it can be safely disposed
    }

    synchronized void connectTunnel() {
        if (tunnelState == TunnelState.DISCONNECTING) {
            // Cancels the closing socket first. Its later onFailure or onClosed is then ignored,
            // because webSocketClient no longer points to it.
            webSocketClient.cancel();
        }
        tunnelState = TunnelState.CONNECTING;
        // The state becomes CONNECTING before the new socket exists, and onOpen later moves it to
        // CONNECTED.
        webSocketClient = okClient.newWebSocket(websocketRequest, this);
    }

    synchronized void disconnectTunnel() {
        webSocketClient.close(1000, "Disconnecting");
        tunnelState = TunnelState.DISCONNECTING;
    }

    private void handlePing(InboundUmsMessage.Ping message) {
        String pong = messageFormat.encode(new OutboundUmsMessage.Pong(message.timestamp));
        send(pong);
    }

    void handleMessage(InboundSubscribeMessage inboundUmsMessage) {
        // A ping is answered with a pong carrying the same timestamp and never reaches the
        // listeners.
        if (inboundUmsMessage instanceof InboundUmsMessage.Ping) {
            handlePing((InboundUmsMessage.Ping) inboundUmsMessage);
        } else {
            // Every listener sees every other message, and each adapter decides by request or sub
            // channel id whether the message is its own.
            for (TunneledUmsConnection.Listener listener : listeners) {
                listener.onMessage(inboundUmsMessage);
            }
        }
    }


    @Override
    public synchronized boolean isTunnelConnected() {
        return this.tunnelState == TunnelState.CONNECTED;
    }

    @Override
    public int connectSubChannel(OutboundUmsMessage.Connect connect) {
        // The id is returned so the caller can recognize the matching SubscribeResponse.
        int requestId = requestIdProvider.getAndIncrement();
        send(messageFormat.encode(new Subscribe(requestId, connect)));
        return requestId;
    }

    @Override
    public int disconnectSubChannel(int subChannelId) {
        int requestId = requestIdProvider.getAndIncrement();
        send(messageFormat.encode(new Unsubscribe(requestId, subChannelId)));
        return requestId;
    }

    @Override
    public void sendUmsMessage(int subChannelId, JsonElement message) {
        // Data messages carry REQUEST_ID_DONT_CARE (-1) instead of a fresh request id.
        send(messageFormat.encode(new SubscribeMessage(REQUEST_ID_DONT_CARE, subChannelId, message)));
    }

    private void send(String message) {
        logger.debug("Outgoing Subscribe message: {}", message);

        webSocketClient.send(message);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        synchronized (this) {
            tunnelState = TunnelState.CONNECTED;
        }
        // Listeners are notified outside the lock, so they can call back into synchronized methods
        // such as isTunnelConnected.
        for (TunneledUmsConnection.Listener listener : listeners) {
            listener.onTunnelConnected();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String message) {
        logger.debug("Incoming Subscribe message: {}", message);

        Either<Exception, InboundSubscribeMessage> decoded = messageFormat.decode(message);

        logger.debug("Decoded Subscribe message to: {}", decoded);

        if (decoded.isSuccess()) {
            handleMessage(decoded.getSuccess());
        } else {
            // An undecodable frame is logged and dropped; no listener is told.
            logger.error("Could not decode message: {}", message, decoded.getError());
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the server's close with code 1000 before updating the state.
        webSocket.close(1000, "Ack, disconnecting");
        synchronized (this) {
            // A closing frame on a socket already replaced by connectTunnel leaves the new
            // connection's state untouched.
            if (webSocket == webSocketClient) {
                tunnelState = TunnelState.DISCONNECTING;
            }
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        synchronized (this) {
            if (webSocket != webSocketClient) {
                return;
            }
            // Only the current socket's close resets the state and informs listeners, whose
            // handlers then release the tunnel.
            tunnelState = TunnelState.DISCONNECTED;
        }
        for (TunneledUmsConnection.Listener listener : listeners) {
            listener.onTunnelDisconnected();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        synchronized (this) {
            if (webSocket != webSocketClient) {
                // A socket cancelled by connectTunnel; the current connection is unaffected.
                return;
            }
            // Listeners get onTunnelError here rather than onTunnelDisconnected.
            tunnelState = TunnelState.DISCONNECTED;
        }
        for (TunneledUmsConnection.Listener listener : listeners) {
            listener.onTunnelError();
        }
    }

}
