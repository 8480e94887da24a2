/*
 * Connects to the UMS server over an OkHttp WebSocket and passes its callbacks on to an
 * AdapterListener. connect builds a request from the current umsUrl and user agent; the OkHttp
 * listener then hands over a UmsOkHTTPConnection on open, decodes each text frame with a shared
 * JSON format, and reports failures and closes. Outgoing messages take the opposite path through
 * the same format in UmsOkHTTPConnection.send.
 */
package com.ibm.video.android.ums;

import com.ibm.video.android.ums.json.JsonUmsMessageFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Either;
import quince.Preconditions;
import quince.Strings;

public class UmsOkHTTPAdapter implements UmsAdapter {

    private final static Logger logger = LoggerFactory.getLogger(UmsOkHTTPAdapter.class);

    /**
     * volatile so a URL set by setUmsUrlForHost on one thread is read by a later connect on
     * another.
     */
    private volatile String umsUrl;
    private final JsonUmsMessageFormat messageFormat = new JsonUmsMessageFormat();
    private final OkHttpClient okClient = new OkHttpClient.Builder().build();
    private final String userAgent;

    /**
     * A null or empty user agent throws; the URL starts from Ums.DEFAULT_HOST until
     * setUmsUrlForHost changes it.
     */
    public UmsOkHTTPAdapter(String userAgent) {
        this.userAgent = Preconditions.checkNotNull(Strings.emptyToNull(userAgent));
        setUmsUrlForHost(Ums.DEFAULT_HOST);
    }

    /**
     * Returns at once; OkHttp opens the socket asynchronously and calls the listener below on its
     * own threads. Each call opens a new socket with the URL current at call time.
     */
    @Override
    public void connect(final AdapterListener listener) {
        logger.debug("Connecting to {}", umsUrl);

        Request request = new Request.Builder()
                .url(umsUrl)
                .addHeader("Origin", Ums.ORIGIN_URL.toString())
                .addHeader("User-Agent", userAgent)
                .build();

        okClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);

                // The connection is handed over before onConnected, so the listener can already
                // send when told it is connected.
                listener.onConnectionOpened(new UmsOkHTTPConnection(webSocket));
                listener.onConnected();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);

                logger.debug("Incoming message: {}", text);
                Either<Exception, InboundUmsMessage> msgOrError = messageFormat.decode(text);
                logger.debug("Decoded to: {}", msgOrError);

                // A bad frame is reported with its raw text and the socket stays open.
                if (msgOrError.isSuccess()) {
                    listener.onMessage(msgOrError.getSuccess());
                } else {
                    listener.onMessageParseError(text, msgOrError.getError());
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);

                logger.debug("WebSocketListener.onClosing(webSocket: {}, code: {}, reason: {})", webSocket, code, reason);
                // Answers the server's close with a normal 1000 close so the handshake completes
                // and onClosed follows.
                webSocket.close(1000, "server initiated the close protocol");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);

                logger.error("WebSocketListener.onFailure(websocket: {}, throwable: {}, response: {})", webSocket, t, response);
                // OkHttp sends no further callbacks after a failure, so onDisconnected is not
                // called on this path.
                listener.onConnectionError();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);

                logger.debug("WebSocketListener.onClosed(webSocket: {}, code: {}, reason: {}", webSocket, code, reason);
                listener.onDisconnected();
            }
        });
    }

    @Override
    public UmsAdapter setUmsUrlForHost(String umsUrl) {
        this.umsUrl = Ums.umsUrlForHost(umsUrl);
        return this;
    }

    protected final String getUmsUrl() {
        return umsUrl;
    }

    /**
     * Inner class so sends share the adapter's message format and logger.
     */
    private class UmsOkHTTPConnection implements UmsConnection {
        private final WebSocket socket;

        UmsOkHTTPConnection(WebSocket socket) {
            this.socket = socket;
        }

        @Override
        public void send(OutboundUmsMessage msg) {
            logger.debug("Sending OutboundUmsMessage: {}", msg);
            String stringMsg = messageFormat.encode(msg);
            logger.debug("Outgoing message: {}", stringMsg);
            socket.send(stringMsg);
        }

        @Override
        public void disconnect() {
            // Normal close with code 1000; the listener hears onDisconnected once OkHttp reports
            // onClosed.
            socket.close(1000, "Disconnect");
        }
    }
}
