/*
 * Outbound subscribe request pairing a request id with connection parameters; encodeToTree sends
 * it under command "subscribe", wrapped in a one-element args array.
 */
package com.ibm.video.android.ums.subscribe;

import com.ibm.video.android.ums.OutboundUmsMessage;

import javax.annotation.Nullable;

import khernyo.gson.nullsafe.NullSafeNullable;

@NullSafeNullable
final class Subscribe implements OutboundSubscribeMessage {

    public final Integer requestId;
    public final OutboundUmsMessage.Connect parameters;

    public Subscribe(Integer requestId, OutboundUmsMessage.Connect parameters) {
        this.requestId = requestId;
        this.parameters = parameters;
    }

    /**
     * Both fields are dereferenced here and in hashCode, so both must be non-null; a null
     * requestId throws NullPointerException.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Subscribe that = (Subscribe) o;

        if (!requestId.equals(that.requestId)) return false;
        return parameters.equals(that.parameters);
    }

    @Override
    public int hashCode() {
        int result = requestId.hashCode();
        result = 31 * result + parameters.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SubscribeConnect{" +
                "requestId=" + requestId +
                ", parameters=" + parameters +
                '}';
    }

    @Override
    public String commandName() {
        return "subscribe";
    }
}
