/*
 * Builds one stream URL by adding the chosen CDN server as a query parameter to the URL of the
 * first APPEND access entry. No stream is ever blacklisted, so the same server always leads to the
 * same URL.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.player.internal.StreamHolder;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.util.List;

import okhttp3.HttpUrl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Verify;

/**
 * Stream Holder Assembler for
 * {@link com.ibm.video.android.ums.InboundUmsMessage.AccessMode#APPEND} streams.
 */
public final class StreamHolderAssemblerAppend extends StreamHolderAssembler {
    private static final Logger logger = LoggerFactory.getLogger(StreamHolderAssemblerAppend.class);

    private final List<InboundUmsMessage.StreamAccessAppend> accessList;

    /**
     * Each element is checked with Verify before the unchecked cast below, and the list is kept by
     * reference rather than copied.
     */
    public StreamHolderAssemblerAppend(final List<? extends InboundUmsMessage.StreamAccess> accessList) {
        for (final InboundUmsMessage.StreamAccess streamAccess : accessList) {
            Verify.verify(streamAccess instanceof InboundUmsMessage.StreamAccessAppend);
        }
        this.accessList = (List<InboundUmsMessage.StreamAccessAppend>) Verify.verifyNotNull(accessList);
    }

    @Override
    public StreamHolder getStreamHolder(final CdnServerHolder cdnServerHolder) {
        // An empty list makes get(0) below throw IndexOutOfBoundsException, and extra entries only
        // produce a warning.
        if (accessList.size() > 1) {
            logger.warn("AccessMode.APPEND contains more than one StreamAccess!");
        }
        // only support the first element of APPEND
        final InboundUmsMessage.StreamAccessAppend append = accessList.get(0);
        final String urlEncodedCdnServer = cdnServerHolder.cdnServer.host + cdnServerHolder.cdnServer.path;
        // setQueryParameter replaces any existing value for that name. For example, host "cdn1"
        // with path "/live" gives the value "cdn1/live", which HttpUrl encodes into the query.
        final HttpUrl.Builder builder = HttpUrl.parse(append.url).newBuilder().setQueryParameter(append.parameter, urlEncodedCdnServer);
        return new StreamHolder(streamTypeForUrl(append.url), builder.toString(), cdnServerHolder);
    }

    /**
     * does not support black listing streams
     */
    @Override
    public void blackListStream(final StreamHolder streamHolder) {
    }

    @Override
    public boolean needsStreamSelect(final StreamHolder streamHolder) {
        for (final InboundUmsMessage.StreamAccessAppend append : accessList) {
            // This is a substring test rather than equality because getStreamHolder adds a query
            // parameter to an access URL.
            if (streamHolder.url.contains(append.url)) {
                return false;
            }
        }
        return true;
    }
}
