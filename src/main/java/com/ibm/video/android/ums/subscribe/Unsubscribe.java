/*
 * Outbound request to close one sub channel, identified by a request id and the sub channel id.
 */
package com.ibm.video.android.ums.subscribe;

import javax.annotation.Nullable;

import khernyo.gson.nullsafe.NullSafeNullable;

@NullSafeNullable
final class Unsubscribe implements OutboundSubscribeMessage {
    /**
     * Drawn from the tunnel's shared counter by disconnectSubChannel.
     */
    public final Integer requestId;
    public final Integer subChannelId;

    public Unsubscribe(final Integer requestId, final Integer subChannelId) {
        this.requestId = requestId;
        this.subChannelId = subChannelId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Unsubscribe that = (Unsubscribe) o;

        // Value equality over both ids, which are dereferenced directly as the package's non-null
        // defaults declare.
        return requestId.equals(that.requestId) &&
                subChannelId.equals(that.subChannelId);

    }

    @Override
    public int hashCode() {
        // Example: requestId 2 and subChannelId 5 give 31 * 2 + 5 = 67.
        int result = requestId.hashCode();
        result = 31 * result + subChannelId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Unsubscribe{" +
                "requestId=" + requestId +
                ", subChannelId=" + subChannelId +
                '}';
    }

    @Override
    public String commandName() {
        return "unsubscribe";
    }
}
