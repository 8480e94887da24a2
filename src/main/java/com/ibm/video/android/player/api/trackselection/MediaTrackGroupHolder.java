/*
 * Holds the available tracks split into video, audio and text lists, together with the provider
 * that tells which formats are supported. MediaTrackChangeListener.onMediaTracksChanged receives
 * it. All four values are required, and equality and hashing combine the three lists and the
 * provider in that order.
 */
package com.ibm.video.android.player.api.trackselection;

import java.util.List;

import javax.annotation.Nullable;

public final class MediaTrackGroupHolder {

   public final List<MediaTrack> videoTracks;
   public final List<MediaTrack> audioTracks;
   public final List<MediaTrack> textTracks;
   public final FormatSupportInfoProvider formatSupportInfo;


   public MediaTrackGroupHolder(List<MediaTrack> videoTracks, List<MediaTrack> audioTracks,
         List<MediaTrack> textTracks, FormatSupportInfoProvider formatSupportInfo) {
      // A null argument of any of the four, including the provider, throws
      // IllegalArgumentException.
      if (videoTracks == null || audioTracks == null || textTracks == null ||
            formatSupportInfo == null) {
         throw new IllegalArgumentException("Parameters videoTracks, audioTracks and textTracks can not be null.");
      }
      this.videoTracks = videoTracks;
      this.audioTracks = audioTracks;
      this.textTracks = textTracks;
      this.formatSupportInfo = formatSupportInfo;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }

      MediaTrackGroupHolder that = (MediaTrackGroupHolder) o;

      if (!videoTracks.equals(that.videoTracks)) {
         return false;
      }
      if (!audioTracks.equals(that.audioTracks)) {
         return false;
      }
      if (!textTracks.equals(that.textTracks)) {
         return false;
      }
      //noinspection RedundantIfStatement
      if (!formatSupportInfo.equals(that.formatSupportInfo)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Each list hash depends on its elements in order, so the same tracks in a different order
      // give a different result.
      int result = videoTracks.hashCode();
      result = 31 * result + audioTracks.hashCode();
      result = 31 * result + textTracks.hashCode();
      result = 31 * result + formatSupportInfo.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "MediaTrackGroupHolder{" +
            "videoTracks=" + videoTracks +
            ", audioTracks=" + audioTracks +
            ", textTracks=" + textTracks +
            ", formatSupportInfo=" + formatSupportInfo +
            '}';
   }
}
