/*
 * Puts one UMS client onto a sub channel of a shared per-host tunnel. connect gets the tunnel from
 * the provider and registers this object as its listener. Once the tunnel is up, the client
 * receives a UmsSubscribeConnection, and a Connect sent through it becomes a subscribe request
 * whose request id is recorded as pending. The tunnel passes every inbound message to every
 * listener, so onMessage keeps only those whose request id is pending or whose sub channel id
 * matches the one granted. A disconnect, an error or a failed subscribe releases the tunnel and
 * resets the pending ids and the sub channel id.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.JsonElement;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.OutboundUmsMessage;
import com.ibm.video.android.ums.Ums;
import com.ibm.video.android.ums.UmsAdapter;
import com.ibm.video.android.ums.UmsConnection;
import com.ibm.video.android.ums.json.JsonUmsMessageFormat;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Either;
import quince.Verify;

public class UmsSubscribeAdapter implements UmsAdapter, TunneledUmsConnection.Listener {
    private static final Logger logger = LoggerFactory.getLogger(UmsSubscribeAdapter.class);

    /**
     * Request ids of subscribe calls still awaiting a response. It is backed by a
     * ConcurrentHashMap because it is added to from send and changed from tunnel callbacks.
     */
    private final Set<Integer> pendingRequestIds;

    private final JsonUmsMessageFormat messageFormat;
    private final TunneledUmsConnectionProvider tunnelSupplier;
    private TunneledUmsConnection tunnel;
    /**
     * -1 while no subscription is granted. It is set from a successful SubscribeResponse and used
     * both to route inbound messages and to address outbound ones.
     */
    private volatile Integer subChannelId;
    /**
     * Already normalized by getRealUmsHost. It is the key for both get and release, so both calls
     * must see the same value.
     */
    private volatile String umsHost;
    private AdapterListener adapterListener;

    public UmsSubscribeAdapter(TunneledUmsConnectionProvider tunnelSupplier, JsonUmsMessageFormat messageFormat) {
        this(tunnelSupplier, messageFormat, Collections.<Integer>newSetFromMap(new ConcurrentHashMap<Integer, Boolean>()),
                TunneledUmsConnection.SUBCHANNEL_ID_NOT_SET);
    }

    /**
     * Lets the pending set and the starting sub channel id be supplied; the public constructor
     * passes an empty concurrent set and SUBCHANNEL_ID_NOT_SET.
     */
    UmsSubscribeAdapter(TunneledUmsConnectionProvider tunnelSupplier, JsonUmsMessageFormat messageFormat,
                        Set<Integer> pendingRequestIds, int subChannelId) {
        this.messageFormat = messageFormat;
        this.tunnelSupplier = tunnelSupplier;
        this.pendingRequestIds = pendingRequestIds;
        this.subChannelId = subChannelId; // default value
        this.umsHost = Ums.DEFAULT_HOST; // default value
    }

    @Override
    public UmsAdapter setUmsUrlForHost(String umsHost) {
        this.umsHost = getRealUmsHost(umsHost);
        return this;
    }

    /**
     * Strips a leading prefix of the form r<digits>-1-<alphanumerics>-channel- or ...-recorded-.
     * For example, r12-1-ab3-recorded-ums0 becomes ums0, so every content on that host shares one
     * tunnel key. A host without the prefix is returned unchanged.
     */
    String getRealUmsHost(String umsHost) {
        return umsHost.replaceFirst("r[0-9]+-1-[a-zA-Z0-9]+-(channel|recorded)-", "");
    }

    protected final String getUmsHost() {
        return this.umsHost;
    }

    @Override
    public void connect(final AdapterListener listener) {
        // Stored before the tunnel is requested because onTunnelConnected verifies it is non-null.
        this.adapterListener = listener;
        this.tunnel = tunnelSupplier.get(umsHost, this);

        // The shared tunnel is already connected, so no connect callback will come. Open the connection now.
        if (this.tunnel.isTunnelConnected()) {
            this.onTunnelConnected();
        }
    }

    @Override
    public void onTunnelConnected() {
        Verify.verifyNotNull(adapterListener);
        // Each tunnel connect hands the client a new connection object; all of them share this
        // adapter's state.
        adapterListener.onConnectionOpened(new UmsSubscribeConnection());
    }

    @Override
    public void onTunnelDisconnected() {
        this.handleDisconnect();
    }

    @Override
    public void onTunnelError() {
        // Same cleanup as handleDisconnect, but the client is told of an error instead of a
        // disconnect.
        tunnelSupplier.release(umsHost, this);
        pendingRequestIds.clear();
        subChannelId = TunneledUmsConnection.REQUEST_ID_DONT_CARE;
        adapterListener.onConnectionError();
    }

    @Override
    public void onMessage(InboundSubscribeMessage message) {
        if (message instanceof SubscribeResponse) {
            SubscribeResponse response = ((SubscribeResponse) message);
            // A subscribe response matches by its request id while the subscription is pending, or
            // by sub channel id afterwards.
            if (shouldHandleMessage(response.requestId, response.subChannelId.orNull())) {
                handleSubscribeResponse(response);
            }
        } else if (message instanceof UnsubscribeResponse) {
            UnsubscribeResponse response = ((UnsubscribeResponse) message);
            // The subChannelId check means an unsubscribe reply is acted on only while this
            // adapter holds a granted sub channel; at -1 it is ignored.
            if (shouldHandleMessage(response.requestId.orNull(), response.subChannelId.orNull()) &&
                    subChannelId > TunneledUmsConnection.SUBCHANNEL_ID_NOT_SET) {
                handleDisconnect();
            }
        } else if (message instanceof SubscribeMessage) {
            SubscribeMessage subscribeMessage = (SubscribeMessage) message;
            if (shouldHandleMessage(subscribeMessage.requestId, subscribeMessage.subChannelId)) {
                handleSubscribeMessage(subscribeMessage.messageData);
            }
        } else {
            // Any other InboundSubscribeMessage type is not handled, and the exception propagates
            // out of the tunnel's message callback.
            throw new IllegalStateException(String.format(Locale.US,
                    "InboundSubscribeMessage with type %s did not fit into any message type.", message.getClass()));
        }
    }

    private void handleSubscribeMessage(JsonElement messageData) {
        logger.debug("Incoming message: {}", messageData);

        // A decoding failure is reported to the client along with the raw JSON text, not dropped.
        Either<Exception, InboundUmsMessage> decoded = messageFormat.decode(messageData);

        logger.debug("Decoded to: {}", decoded);

        if (decoded.isSuccess()) {
            adapterListener.onMessage(decoded.getSuccess());
        } else {
            adapterListener.onMessageParseError(messageData.toString(), decoded.getError());
        }
    }

    private void handleSubscribeResponse(SubscribeResponse response) {
        // Removed whether or not the subscribe succeeded, so this request id no longer matches
        // through the pending set.
        pendingRequestIds.remove(response.requestId);

        if (response.success) {
            logger.debug("Subscribe connection established, subChannelId: {}.", response.subChannelId.orNull());
            // get rather than orNull, because a successful response is taken to carry a sub
            // channel id.
            subChannelId = response.subChannelId.get();
            adapterListener.onConnected();
        } else {
            logger.warn("Subscribe connection could not be established: {} :: {}",
                    response.errorCode.orNull(), response.errorReason.orNull());
            this.handleDisconnect();
        }
    }

    private void handleDisconnect() {
        // Releasing removes this adapter from the tunnel's listeners, so it stops receiving that
        // tunnel's messages, and the tunnel may then go to the dispose policy.
        tunnelSupplier.release(umsHost, this);

        pendingRequestIds.clear();
        subChannelId = TunneledUmsConnection.REQUEST_ID_DONT_CARE;
        adapterListener.onDisconnected();
    }

    private boolean shouldHandleMessage(@Nullable Integer requestId, @Nullable Integer subChannelId) {
        // Example: with pending {3} and subChannelId 7, a message with request id 3 or sub channel
        // id 7 is handled, while one with request id 4 on sub channel 8, meant for another
        // subscriber on the same tunnel, is ignored. equals on the boxed Integer returns false for
        // a null argument.
        return (requestId != null && pendingRequestIds.contains(requestId)) || this.subChannelId.equals(subChannelId);
    }

    /**
     * Client-facing connection: Connect becomes a subscribe on the tunnel, and any other message
     * is wrapped for the current sub channel.
     */
    private class UmsSubscribeConnection implements UmsConnection {
        @Override
        public void send(OutboundUmsMessage message) {
            logger.debug("Sending OutboundUmsMessage: {}", message);

            if(message instanceof OutboundUmsMessage.Connect) {
                sendSubscribeConnect((OutboundUmsMessage.Connect) message);
            } else {
                JsonElement messageAsElement = messageFormat.encodeToTree(message);
                logger.debug("Outgoing message for subChannel: {} is: {}", subChannelId, messageAsElement.toString());
                // Addressed to subChannelId as it stands now, which is -1 until the subscribe
                // response arrives.
                tunnel.sendUmsMessage(subChannelId, messageAsElement);
            }
        }

        @Override
        public void disconnect() {
            // Only sends the unsubscribe request; local cleanup waits for the matching
            // UnsubscribeResponse in onMessage.
            tunnel.disconnectSubChannel(subChannelId);
        }

        private void sendSubscribeConnect(OutboundUmsMessage.Connect message) {
            int requestId = tunnel.connectSubChannel(message);
            // The recorded request id lets the coming SubscribeResponse pass shouldHandleMessage
            // before any sub channel id is known.
            pendingRequestIds.add(requestId);
        }
    }
}
