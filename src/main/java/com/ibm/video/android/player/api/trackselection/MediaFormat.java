/*
 * Immutable description of one media format within a track: name, optional MIME type and id, video
 * size, bitrate, frame rate and language. The constructor is package-private, so code outside this
 * package builds instances through the three factory methods. Each factory fills the fields that
 * do not apply to its kind with NO_VALUE. An audio format has width, height and frameRate of -1,
 * and a text format also has bitrate -1. equals and hashCode cover all eight fields.
 */
package com.ibm.video.android.player.api.trackselection;

import javax.annotation.Nullable;

public final class MediaFormat {

   /**
    * This is the marker for a numeric field that does not apply to the format's kind. In frameRate
    * it is stored as -1.0f.
    */
   public static final int NO_VALUE = -1;

   @Nullable
   public final String mimeType;
   public final String name;
   @Nullable
   public final String formatId;

   public final int width;
   public final int height;
   public final int bitrate;
   public final float frameRate;
   @Nullable
   public final String language;

   MediaFormat(final @Nullable String mimeType, final String name, final @Nullable String formatId,
         final int width, final int height, final int bitrate,
         final float frameRate, final @Nullable String language) {

      // The non-null default annotations are not enforced at run time, so this check rejects a
      // null name with IllegalStateException.
      if (name == null) {
         throw new IllegalStateException("Parameter 'name' can not be null.");
      }

      this.mimeType = mimeType;
      this.name = name;
      this.formatId = formatId;

      this.width = width;
      this.height = height;
      this.bitrate = bitrate;
      this.frameRate = frameRate;
      this.language = language;
   }

   public static MediaFormat createForVideo(final @Nullable String mimeType, final String name, final
   @Nullable String formatId,
         final int width, final int height,
         final int bitrate, final float frameRate) {
      // Video formats always get a null language.
      return new MediaFormat(mimeType, name, formatId, width, height, bitrate, frameRate, null);
   }

   public static MediaFormat createForAudio(final @Nullable String mimeType, final String name, final
   @Nullable String formatId,
         final int bitrate, final @Nullable String language) {
      // NO_VALUE is widened from int to float here, so frameRate becomes -1.0f.
      return new MediaFormat(mimeType, name, formatId, NO_VALUE, NO_VALUE, bitrate, NO_VALUE,
            language);
   }

   public static MediaFormat createForText(final @Nullable String mimeType, final String name, final
   @Nullable String formatId,
         final @Nullable String language) {
      return new MediaFormat(mimeType, name, formatId, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
            language);
   }

   @Override
   public boolean equals(final @Nullable Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }

      final MediaFormat format = (MediaFormat) o;

      if (width != format.width) {
         return false;
      }
      if (height != format.height) {
         return false;
      }
      if (bitrate != format.bitrate) {
         return false;
      }
      // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f apart. Equal values
      // therefore have equal bits, which keeps this check consistent with the floatToIntBits hash
      // below.
      if (Float.compare(format.frameRate, frameRate) != 0) {
         return false;
      }
      if (!name.equals(format.name)) {
         return false;
      }
      if (mimeType != null ? !mimeType.equals(format.mimeType) : format.mimeType != null) {
         return false;
      }
      if (formatId != null ? !formatId.equals(format.formatId) : format.formatId != null) {
         return false;
      }
      //noinspection RedundantIfStatement
      if (language != null ? !language.equals(format.language) : format.language != null) {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      int result = name.hashCode();
      result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
      result = 31 * result + width;
      result = 31 * result + height;
      result = 31 * result + bitrate;
      // -0.0f != +0.0f is false, so both zeros add 0, while 30.0f adds floatToIntBits(30.0f).
      // Unequal formats may share a hash, but equal formats never differ.
      result = 31 * result + (frameRate != +0.0f ? Float.floatToIntBits(frameRate) : 0);
      result = 31 * result + (formatId != null ? formatId.hashCode() : 0);
      result = 31 * result + (language != null ? language.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      return "MediaFormat{" +
            "name='" + name + '\'' +
            ", mimeType='" + mimeType + '\'' +
            ", width=" + width +
            ", height=" + height +
            ", bitrate=" + bitrate +
            ", frameRate=" + frameRate +
            ", formatId='" + formatId + '\'' +
            ", language='" + language + '\'' +
            '}';
   }
}
