/*
 * Decoded reply to an unsubscribe request: whether it succeeded, plus the request id, the sub
 * channel id and error details, each of which may be absent. The adapter matches it by request id
 * or sub channel id and, when it concerns the adapter's own granted sub channel, tears down
 * locally.
 */
package com.ibm.video.android.ums.subscribe;

import javax.annotation.Nullable;

import khernyo.gson.nullsafe.NullSafeOptional;

import quince.Optional;

@NullSafeOptional
final class UnsubscribeResponse implements InboundSubscribeMessage {
    /**
     * Unlike the other fields it is not an Optional, and equals and hashCode dereference it
     * directly.
     */
    public final Boolean success;
    /**
     * When the adapter matches the response, an absent id becomes null through orNull and so
     * matches nothing pending.
     */
    public final Optional<Integer> requestId;
    public final Optional<Integer> subChannelId;
    public final Optional<String> errorCode;
    public final Optional<String> errorReason;

    public UnsubscribeResponse(Boolean success, Optional<Integer> requestId, Optional<Integer> subChannelId, Optional<String> errorCode, Optional<String> errorReason) {
        this.success = success;
        this.requestId = requestId;
        this.subChannelId = subChannelId;
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnsubscribeResponse that = (UnsubscribeResponse) o;

        return success.equals(that.success) &&
                requestId.equals(that.requestId) &&
                subChannelId.equals(that.subChannelId) &&
                errorCode.equals(that.errorCode) &&
                errorReason.equals(that.errorReason);

    }

    @Override
    public int hashCode() {
        // A 31-based combination over the same five fields that equals uses, so equal responses
        // hash alike.
        int result = success.hashCode();
        result = 31 * result + requestId.hashCode();
        result = 31 * result + subChannelId.hashCode();
        result = 31 * result + errorCode.hashCode();
        result = 31 * result + errorReason.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UnsubscribeResponse{");
        sb.append("success=").append(success);
        sb.append(", requestId=").append(requestId);
        sb.append(", subChannelId=").append(subChannelId);
        sb.append(", errorCode=").append(errorCode);
        sb.append(", errorReason=").append(errorReason);
        sb.append('}');
        return sb.toString();
    }
}
