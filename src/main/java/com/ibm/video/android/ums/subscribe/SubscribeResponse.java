/*
 * Decoded reply to a subscribe or unsubscribe request. It reports success, the request it answers,
 * and, when present, the subchannel id and error details. Its fields arrive after preprocessing
 * has lifted them out of the data object and the adapter has renamed subchannelId and reason.
 */
package com.ibm.video.android.ums.subscribe;

import javax.annotation.Nullable;

import khernyo.gson.nullsafe.NullSafeOptional;

import quince.Optional;

@NullSafeOptional
final class SubscribeResponse implements InboundSubscribeMessage {

    /**
     * success and requestId are dereferenced in equals and hashCode, so they must be non-null; the
     * three Optional fields express absence instead of null.
     */
    public final Boolean success;
    public final Integer requestId;
    public final Optional<Integer> subChannelId;
    public final Optional<String> errorCode;
    /**
     * Holds the wire field reason, renamed on read; errorCode keeps its wire name unchanged.
     */
    public final Optional<String> errorReason;

    public SubscribeResponse(
            Boolean success,
            Integer requestId,
            Optional<Integer> subChannelId,
            Optional<String> errorCode,
            Optional<String> errorReason) {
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

        SubscribeResponse that = (SubscribeResponse) o;

        if (!success.equals(that.success)) return false;
        if (!requestId.equals(that.requestId)) return false;
        if (!subChannelId.equals(that.subChannelId)) return false;
        if (!errorCode.equals(that.errorCode)) return false;
        return errorReason.equals(that.errorReason);
    }

    @Override
    public int hashCode() {
        int result = success.hashCode();
        result = 31 * result + requestId.hashCode();
        result = 31 * result + subChannelId.hashCode();
        result = 31 * result + errorCode.hashCode();
        result = 31 * result + errorReason.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SubscribeResponse{" +
                "success=" + success +
                ", requestId=" + requestId +
                ", subChannelId=" + subChannelId +
                ", errorCode=" + errorCode +
                ", errorReason=" + errorReason +
                '}';
    }
}
