/*
 * Holds the state that lasts across stream selections: the current content access, the assembler
 * built for it, and the last stream picked. setStreamModule must run before any other method,
 * because each of them goes through assembler(), which fails while none is set. A caller checks
 * needsCdnServer, picks a server if one is needed, calls selectProviderAndStream, and passes
 * unplayable streams to blackListStream.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.internal.streamselect.CdnServerHolder;
import com.ibm.video.android.player.internal.streamselect.StreamHolderAssembler;
import com.ibm.video.android.player.internal.streamselect.StreamHolderAssemblerAppend;
import com.ibm.video.android.player.internal.streamselect.StreamHolderAssemblerDirect;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.util.Locale;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Verify;

/**
 * Picks the stream to play from the latest stream module: the first offered format in the order
 * hlsImproved, hlsRfc, mp4, and from its access list a stream that is not blacklisted. Direct
 * access lists full URLs; append access needs a CDN server, chosen by the caller first.
 */
final class StreamSelector {
    private static final Logger logger = LoggerFactory.getLogger(StreamSelector.class);

    @Nullable
    private InboundUmsMessage.ContentAccess contentAccess;
    @Nullable
    private StreamHolderAssembler assembler;
    @Nullable
    private StreamHolder selectedStream;

    /**
     * A module with the same access list keeps the current assembler and so its blacklist.
     */
    void setStreamModule(InboundUmsMessage.StreamModule module) {
        final InboundUmsMessage.StreamFormatHolder formats = module.streamOutline.streamFormats;
        final InboundUmsMessage.ContentAccess access =
                formats.hlsImproved.or(formats.hlsRfc.or(formats.mp4)).get().contentAccess;
        // Relies on ContentAccess equality; contentAccess starts as null, so the first module
        // always builds an assembler.
        if (access.equals(contentAccess)) {
            return;
        }
        logger.debug("New content access: {}", access);
        // selectedStream is not cleared here, so after a change needsStreamSelect asks the new
        // assembler whether the old stream can still be used.
        contentAccess = access;
        switch (access.accessMode) {
            case DIRECT:
                assembler = new StreamHolderAssemblerDirect(access.accessList);
                break;
            case APPEND:
                assembler = new StreamHolderAssemblerAppend(access.accessList);
                break;
            default:
                // Access modes other than direct and append are rejected with an
                // IllegalStateException.
                throw new IllegalStateException(String.format(Locale.US, "AccessMode: %s is not supported currently.", access.accessMode));
        }
    }

    /**
     * True when the stream URL is built on a CDN server (append access).
     */
    boolean needsCdnServer() {
        return assembler() instanceof StreamHolderAssemblerAppend;
    }

    /**
     * True when nothing was selected yet, or the selected stream is no longer offered or is
     * blacklisted.
     */
    boolean needsStreamSelect() {
        // Short-circuits, so the assembler is consulted only when a stream was selected before.
        return selectedStream == null || assembler().needsStreamSelect(selectedStream);
    }

    /**
     * @param cdnServer the chosen server; null unless {@link #needsCdnServer()}
     */
    StreamHolder selectProviderAndStream(@Nullable CdnServerHolder cdnServer) {
        // Overwrites the previous choice, which later needsStreamSelect calls check against.
        selectedStream = assembler().getStreamHolder(cdnServer);
        logger.debug("Selected stream: {}", selectedStream);
        return selectedStream;
    }

    void blackListStream(StreamHolder streamHolder) {
        assembler().blackListStream(streamHolder);
    }

    private StreamHolderAssembler assembler() {
        // Throws with the message "No stream module set" when called before setStreamModule.
        return Verify.verifyNotNull(assembler, "No stream module set");
    }
}
