/*
 * Describes the chosen format within a track. It holds the track, the list of formats in the
 * selection and an index into that list. MediaTrackChangeListener receives it for video, audio and
 * text selections.
 */
package com.ibm.video.android.player.api.trackselection;

import java.util.List;

import javax.annotation.Nullable;

public final class MediaTrackSelection {

   public final MediaTrack trackGroup;
   public final List<MediaFormat> mediaFormats;
   /**
    * This index points into mediaFormats, not into trackGroup.mediaFormats, and the constructor
    * does not check its range.
    */
   private final int selectedFormatIndex;

   public MediaTrackSelection(MediaTrack trackGroup, List<MediaFormat> mediaFormats,
         int selectedFormatIndex) {
      if (trackGroup == null || mediaFormats == null) {
         throw new IllegalArgumentException(
               "Parameters trackGroup and mediaFormats can not be null.");
      }
      this.trackGroup = trackGroup;
      this.mediaFormats = mediaFormats;
      this.selectedFormatIndex = selectedFormatIndex;
   }

   /**
    * This looks up the format with List.get. With mediaFormats [a, b] and index 1 it returns b,
    * and an index outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
    */
   public MediaFormat getSelectedFormat() {
      return mediaFormats.get(selectedFormatIndex);
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }

      MediaTrackSelection that = (MediaTrackSelection) o;

      // The integer index is checked first, before the list comparisons, which take more work.
      if (selectedFormatIndex != that.selectedFormatIndex) {
         return false;
      }
      if (!trackGroup.equals(that.trackGroup)) {
         return false;
      }
      //noinspection RedundantIfStatement
      if (!mediaFormats.equals(that.mediaFormats)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      int result = trackGroup.hashCode();
      result = 31 * result + mediaFormats.hashCode();
      result = 31 * result + selectedFormatIndex;
      return result;
   }

   @Override
   public String toString() {
      return "MediaTrackSelection{" +
            "trackGroup=" + trackGroup +
            ", mediaFormats=" + mediaFormats +
            ", selectedFormatIndex=" + selectedFormatIndex +
            '}';
   }
}
