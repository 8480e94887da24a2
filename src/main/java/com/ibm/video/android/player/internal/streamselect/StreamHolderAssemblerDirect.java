/*
 * Hands out direct stream URLs in list order and skips the ones the player has blacklisted. Once
 * every URL is excluded, it clears the blacklist so playback can retry from the start. The CDN
 * server argument plays no part in these URLs.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.player.internal.StreamHolder;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Verify;

/**
 * Stream Holder Assembler for
 * {@link com.ibm.video.android.ums.InboundUmsMessage.AccessMode#DIRECT} streams.
 */
public final class StreamHolderAssemblerDirect extends StreamHolderAssembler {
    private static final Logger logger = LoggerFactory.getLogger(StreamHolderAssemblerDirect.class);

    private final List<InboundUmsMessage.StreamAccessDirect> accessList;
    /**
     * Holds the URLs of failed streams. Entries stay until every access URL has been blacklisted.
     */
    private final Set<String> blackListedStreamUrls = new HashSet<>();

    public StreamHolderAssemblerDirect(final List<? extends InboundUmsMessage.StreamAccess> accessList) {
        for (final InboundUmsMessage.StreamAccess streamAccess : accessList) {
            Verify.verify(streamAccess instanceof InboundUmsMessage.StreamAccessDirect);
        }
        this.accessList = (List<InboundUmsMessage.StreamAccessDirect>) Verify.verifyNotNull(accessList);
    }

    @Override
    public StreamHolder getStreamHolder(final CdnServerHolder cdnServerHolder) {
        // For example, with URLs A and B where A is blacklisted, B is returned. Once B is
        // blacklisted too, the blacklist is cleared and A is returned.
        for (final InboundUmsMessage.StreamAccessDirect direct : accessList) {
            if (!blackListedStreamUrls.contains(direct.url)) {
                return createStreamHolder(direct.url);
            }
        }
        // no valid stream to get -> re-check previous invalidated
        logger.debug("Streams exhausted, clearing blacklist and trying again.");
        blackListedStreamUrls.clear();
        // An empty access list makes get(0) throw IndexOutOfBoundsException.
        return createStreamHolder(accessList.get(0).url);
    }

    @Override
    public void blackListStream(final StreamHolder streamHolder) {
        blackListedStreamUrls.add(streamHolder.url);
    }

    @Override
    public boolean needsStreamSelect(final StreamHolder streamHolder) {
        for (final InboundUmsMessage.StreamAccessDirect direct : accessList) {
            // This needs an exact match, so a holder whose URL is unknown or blacklisted asks for
            // a new selection.
            if (streamHolder.url.equals(direct.url) && !blackListedStreamUrls.contains(streamHolder.url)) {
                return false;
            }
        }
        return true;
    }

    private StreamHolder createStreamHolder(final String url) {
        // The holder is built without the CDN server holder, unlike in the APPEND variant.
        return new StreamHolder(streamTypeForUrl(url), url);
    }
}
