/*
 * Contract for building stream holders from a CDN server choice, with a shared URL-based stream
 * type check.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.player.internal.StreamHolder;

public abstract class StreamHolderAssembler {

    public abstract StreamHolder getStreamHolder(CdnServerHolder cdnServerHolder);
    public abstract void blackListStream(StreamHolder streamHolder);
    public abstract boolean needsStreamSelect(StreamHolder streamHolder);

    protected static StreamHolder.StreamType streamTypeForUrl(String url) {
        // Any URL containing this text anywhere is HLS, and all others are MP4.
        if (url.contains("playlist.m3u8")) {
            return StreamHolder.StreamType.HLS;
        } else {
            return StreamHolder.StreamType.MP4;
        }
    }
}
