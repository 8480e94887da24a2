/*
 * An immutable, serializable value that names a piece of content by its type and numeric id.
 * Equality and hashing use both fields, and the text form is a one-letter type code plus the id.
 */
package com.ibm.video.android.content;

import java.io.Serializable;
import java.util.Locale;

import javax.annotation.Nullable;

public final class ContentDescriptor implements Serializable {

    public final ContentType contentType;
    public final long contentId;

    public ContentDescriptor(ContentType contentType, long contentId) {
        // A null type is rejected with a NullPointerException; any long is accepted as the id.
        this.contentType = checkNotNull(contentType, "ContentType can not be null!");
        this.contentId = contentId;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContentDescriptor that = (ContentDescriptor) o;
        if (contentId != that.contentId) return false;
        if (contentType != that.contentType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = contentType.hashCode();
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, then combines it
        // with the type hash using the usual factor 31.
        result = 31 * result + (int) (contentId ^ (contentId >>> 32));
        return result;
    }

    /**
     * Maps LIVE to 'L' and RECORDED to 'R'; a constant with no case falls through to the
     * IllegalStateException.
     */
    private static Character typeToChar(final ContentType contentType) {
        switch (contentType) {
            case LIVE:
                return 'L';

            case RECORDED:
                return 'R';
        }
        throw new IllegalStateException(String.format(Locale.ENGLISH, "ContentType: %s is not supported!", contentType));
    }

    private static <T> T checkNotNull(@Nullable final T object, @Nullable final Object exceptionMessage) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(exceptionMessage));
        } else {
            return object;
        }
    }

    @Override
    public String toString() {
        // For example, RECORDED with id 42 prints as "R/42".
        return String.format(Locale.US, "%s/%s", typeToChar(contentType), contentId);
    }
}
