/*
 * Width and height pair with value equality, used to report and compare the decoded video size.
 */
package com.ibm.video.android.player.internal.mediaplayer;

import javax.annotation.Nullable;

/**
 * Size of the decoded video in pixels, as reported by the media player.
 */
public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width over height, e.g. 1280x720 gives about 1.778.
     */
    public double getAspectRatio() {
        // Divides as doubles, so a height of 0 gives infinity, or NaN when the width is 0 as well.
        return (double) width / height;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoSize that = (VideoSize) o;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // For 1280x720 this gives 31*1280+720 = 40400; equal sizes always produce equal hash
        // codes.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "VideoSize{" + width + "x" + height + '}';
    }
}
