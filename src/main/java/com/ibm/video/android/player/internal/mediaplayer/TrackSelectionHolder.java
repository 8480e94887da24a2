/*
 * Value object naming a media track and, optionally, the indices of its formats to select;
 * IMediaPlayer.selectTrack takes it as its argument. Equality, hashing and toString work on the
 * array contents, so two holders built from equal arrays match and hash alike.
 */
package com.ibm.video.android.player.internal.mediaplayer;

import com.ibm.video.android.player.api.trackselection.MediaTrack;

import java.util.Arrays;

import javax.annotation.Nullable;

import quince.Verify;

public final class TrackSelectionHolder {
    public final MediaTrack mediaTrack;
    @Nullable
    public final int[] selectedFormatIndices;

    public TrackSelectionHolder(MediaTrack mediaTrack, @Nullable int[] selectedFormatIndices) {
        this.mediaTrack = Verify.verifyNotNull(mediaTrack);
        // The copy means later writes to the caller's array do not alter this holder; a null array
        // stays null.
        this.selectedFormatIndices = (selectedFormatIndices == null) ? null : Arrays.copyOf(selectedFormatIndices, selectedFormatIndices.length);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackSelectionHolder that = (TrackSelectionHolder) o;

        if (!mediaTrack.equals(that.mediaTrack)) return false;
        // Arrays.equals treats two null arrays as equal, but null and an empty array as different.
        return Arrays.equals(selectedFormatIndices, that.selectedFormatIndices);
    }

    @Override
    public int hashCode() {
        int result = mediaTrack.hashCode();
        // Arrays.hashCode of a null array is 0, which keeps the hash consistent with equals.
        result = 31 * result + Arrays.hashCode(selectedFormatIndices);
        return result;
    }

    @Override
    public String toString() {
        return "SelectionHolder{" +
                "mediaTrack=" + mediaTrack +
                ", selectedFormatIndices=" + Arrays.toString(selectedFormatIndices) +
                '}';
    }
}
