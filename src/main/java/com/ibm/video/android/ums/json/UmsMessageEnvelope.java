/*
 * Immutable envelope of a UMS message: a required command name under the key cmd and an optional
 * raw args payload, with value equality on both fields.
 */
package com.ibm.video.android.ums.json;

import com.google.gson.JsonElement;

import javax.annotation.Nullable;

import khernyo.gson.nullsafe.NullSafeNullable;

import quince.Preconditions;

@NullSafeNullable
public final class UmsMessageEnvelope {
    public static final String COMMAND = "cmd";
    public static final String PAYLOAD = "args";

    public final String cmd;

    @Nullable public final JsonElement args;

    public UmsMessageEnvelope(final String cmd, @Nullable final JsonElement args) {
        // Checking cmd once here lets equals and hashCode use it without null checks.
        this.cmd = Preconditions.checkNotNull(cmd);
        this.args = args;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final UmsMessageEnvelope that = (UmsMessageEnvelope) obj;
        return (args != null ? args.equals(that.args) : that.args == null) && cmd.equals(that.cmd);
    }

    @Override
    public int hashCode() {
        int result = cmd.hashCode();
        // Null args contributes 0, which matches equals treating two null args as equal.
        result = 31 * result + (args != null ? args.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the cmd field under the label type.
        return "UmsMessageEnvelope{" +
                "type='" + cmd + '\'' +
                ", args=" + args +
                '}';
    }
}
