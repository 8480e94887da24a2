/*
 * Groups the formats of one track with its type (video, audio or text). The constructor rejects a
 * null list or a null type with IllegalArgumentException. Two tracks are equal when their types
 * match and their lists are equal, so the formats must be equal and in the same order.
 */
package com.ibm.video.android.player.api.trackselection;

import java.util.List;

import javax.annotation.Nullable;

public class MediaTrack {

   public final List<MediaFormat> mediaFormats;
   public final TrackType trackType;

   public MediaTrack(List<MediaFormat> mediaFormats, TrackType trackType) {
      if (mediaFormats == null || trackType == null) {
         throw new IllegalArgumentException("Parameters mediaFormats and trackType can not be null.");
      }
      // The field holds the caller's list reference, so changes the caller makes to that list
      // later show through here and affect equals and hashCode.
      this.mediaFormats = mediaFormats;
      this.trackType = trackType;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }

      MediaTrack that = (MediaTrack) o;

      if (trackType != that.trackType) {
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
      int result = trackType.hashCode();
      result = 31 * result + mediaFormats.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "MediaTrack{" +
            "trackType=" + trackType +
            ", mediaFormats=" + mediaFormats +
            '}';
   }

   /**
    * Player also uses this type to pick the renderer to disable or reset.
    */
   public enum TrackType {
      Video,
      Audio,
      Text

   }
}
