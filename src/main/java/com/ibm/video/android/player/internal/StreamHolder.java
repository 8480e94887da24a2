/*
 * Value type for one playable stream, compared by type, URL and CDN server together. Two holders
 * with the same URL but different servers are not equal.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.internal.streamselect.CdnServerHolder;

import javax.annotation.Nullable;

import quince.Objects;
import quince.Verify;

/**
 * The stream chosen for playback: its URL, its container type and, for streams built on a CDN
 * server, that server.
 */
public final class StreamHolder {

    public enum StreamType {
        HLS,
        MP4
    }

    public final StreamType type;
    public final String url;
    /**
     * Null for streams whose URL already names the server (direct access).
     */
    @Nullable
    public final CdnServerHolder cdnServer;

    public StreamHolder(StreamType type, String url) {
        this(type, url, null);
    }

    public StreamHolder(StreamType type, String url, @Nullable CdnServerHolder cdnServer) {
        // type and url go through Verify.verifyNotNull, and equals and hashCode then dereference
        // them without a null check.
        this.type = Verify.verifyNotNull(type);
        this.url = Verify.verifyNotNull(url);
        this.cdnServer = cdnServer;
    }

    /**
     * The CDN provider the stream comes from, if known; reported with the stream statistics.
     */
    @Nullable
    public String provider() {
        // Null whenever cdnServer is null; otherwise it is whatever providerName the server holds.
        return cdnServer != null ? cdnServer.providerName : null;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamHolder that = (StreamHolder) o;
        // cdnServer is compared null-safely, so two direct streams with equal type and URL are
        // equal.
        return type == that.type && url.equals(that.url) && Objects.equal(cdnServer, that.cdnServer);
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + url.hashCode();
        // A null server adds 0, which keeps hashCode consistent with equals treating two null
        // servers as equal.
        result = 31 * result + (cdnServer != null ? cdnServer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StreamHolder{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", cdnServer=" + cdnServer +
                '}';
    }
}
