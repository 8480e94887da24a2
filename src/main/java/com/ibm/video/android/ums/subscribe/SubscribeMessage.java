/*
 * Subscribe-channel message carrying an arbitrary JSON payload for a subchannel. It is decoded
 * under cmd "subscribeMessage" and can also be encoded under that same command. On the wire its
 * subChannelId is spelled subchannelId, which SubscribeMessageTypeAdapterFactory translates in
 * both directions.
 */
package com.ibm.video.android.ums.subscribe;

import com.google.gson.JsonElement;

import javax.annotation.Nullable;

import khernyo.gson.nullsafe.NullSafeNullable;

@NullSafeNullable
final class SubscribeMessage implements InboundSubscribeMessage, OutboundSubscribeMessage {

    /**
     * May be absent; equals and hashCode treat null as a value, so two messages that both lack a
     * request id can still be equal.
     */
    @Nullable
    public final Integer requestId;
    public final Integer subChannelId;
    /**
     * Kept as a raw JSON tree, so its contents are compared structurally and never bound to a
     * class here.
     */
    public final JsonElement messageData;

    public SubscribeMessage(
            @Nullable Integer requestId,
            Integer subChannelId,
            JsonElement messageData) {
        this.requestId = requestId;
        this.subChannelId = subChannelId;
        this.messageData = messageData;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SubscribeMessage that = (SubscribeMessage) o;

        if (requestId != null ? !requestId.equals(that.requestId) : that.requestId != null) return false;
        if (!subChannelId.equals(that.subChannelId)) return false;
        return messageData.equals(that.messageData);
    }

    @Override
    public int hashCode() {
        int result = requestId != null ? requestId.hashCode() : 0;
        result = 31 * result + subChannelId.hashCode();
        result = 31 * result + messageData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SubscribeMessage{" +
                "requestId=" + requestId +
                ", subChannelId=" + subChannelId +
                ", messageData=" + messageData +
                '}';
    }

    @Override
    public String commandName() {
        return "subscribeMessage";
    }
}
