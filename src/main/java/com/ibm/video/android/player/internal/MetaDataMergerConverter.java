/*
 * Keeps the latest metadata message and the latest broadcast start time, and rebuilds a public
 * MetaData from both whenever either one changes. Both apply overloads overwrite their own field
 * and then call merge under the same instance lock, so every result combines the newest pair. The
 * order in which the two parts arrive does not change the final value.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.api.MetaData;
import com.ibm.video.android.ums.InboundUmsMessage;

import javax.annotation.Nullable;

import quince.MoreObjects;
import quince.Optional;

/**
 * Merges the meta module and the broadcast start time module into one {@link MetaData}. Each
 * apply stores its part and returns the merged value, or null while no meta has arrived. The media
 * date is the broadcast start for live content (from its module, else from the meta) and the
 * recording date for recorded content.
 */
final class MetaDataMergerConverter {

    /**
     * Fixed at construction; mediaDate uses it to decide which source supplies the media date.
     */
    private final ContentType contentType;
    /**
     * Null until the first metadata message arrives; while it is null, every apply returns null.
     */
    @Nullable
    private InboundUmsMessage.Meta meta;
    /**
     * Starts absent, so metadata that arrives first still merges; for live content it then falls
     * back to the meta's own online time.
     */
    private Optional<Long> broadcastStartedAt = Optional.absent();

    MetaDataMergerConverter(ContentType contentType) {
        this.contentType = contentType;
    }

    @Nullable
    synchronized MetaData apply(InboundUmsMessage.Meta meta) {
        this.meta = meta;
        return merge();
    }

    /**
     * @param broadcastStartedAt absent when the broadcast start time module is disabled
     */
    @Nullable
    synchronized MetaData apply(Optional<Long> broadcastStartedAt) {
        this.broadcastStartedAt = broadcastStartedAt;
        return merge();
    }

    @Nullable
    private MetaData merge() {
        // A broadcast start that arrives before any metadata is kept in its field and used once
        // the first metadata message is applied.
        if (meta == null) {
            return null;
        }
        // Absent optional fields become null in MetaData, except adFree, which defaults to true
        // when the message does not carry it.
        return new MetaData(meta.title.orNull(), meta.tagline.orNull(), meta.userName.orNull(), meta.url.orNull(),
                mediaDate(meta), MoreObjects.firstNonNull(meta.adFree.orNull(), true));
    }

    @Nullable
    private Long mediaDate(InboundUmsMessage.Meta meta) {
        switch (contentType) {
            case LIVE:
                // Example: if the broadcast start module reports 1000 and the meta carries 900,
                // the result is 1000. With the module absent it is 900, and with both absent it is
                // null.
                return broadcastStartedAt.or(meta.wentOnlineInUnixTs).orNull();
            case RECORDED:
                return meta.recordedInfo.isPresent() ? meta.recordedInfo.get().dateUtcTs : null;
            // Content types other than live and recorded get no media date.
            default:
                return null;
        }
    }
}
