/*
 * Immutable, serializable value that MetaDataListener.onMetaData receives. All fields are public
 * and final, and equals, hashCode and toString cover all six of them.
 */
package com.ibm.video.android.player.api;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Class which holds the metadata information.
 * In case some of the metadata information is not available, the nullable parameter is set to null.
 */
public final class MetaData implements Serializable {

   @Nullable
   public final String title;
   @Nullable
   @Deprecated
   public final String tagline;
   @Nullable
   public final String userName;
   @Nullable
   public final String url;
   @Nullable
   public final Long mediaDate;
   @Deprecated
   public final Boolean adFree;

   public MetaData(final @Nullable String title, @Deprecated @Nullable final String tagline,
         final @Nullable String userName,
         final @Nullable String url, final @Nullable Long mediaDate,
         @Deprecated
         final Boolean adFree) {
      this.title = title;
      this.tagline = tagline;
      this.userName = userName;
      this.url = url;
      this.mediaDate = mediaDate;
      this.adFree = adFree;
   }

   /**
    * Constructor which sets tagline to null and adFree to true.
    *
    * @param title     see {@link #title}
    * @param userName  see {@link #userName}
    * @param url       see {@link #url}
    * @param mediaDate see {@link #mediaDate}
    */
   public MetaData(final @Nullable String title, final @Nullable String userName,
         final @Nullable String url,
         final @Nullable Long mediaDate) {
      this(title, null, userName, url, mediaDate, true);
   }

   @Override
   public boolean equals(final @Nullable Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }

      final MetaData metaData = (MetaData) o;

      // adFree is compared without a null check, unlike the other five fields, which each treat
      // two nulls as equal.
      if (!adFree.equals(metaData.adFree)) {
         return false;
      }
      if (mediaDate != null ? !mediaDate.equals(metaData.mediaDate) : metaData.mediaDate != null) {
         return false;
      }
      if (tagline != null ? !tagline.equals(metaData.tagline) : metaData.tagline != null) {
         return false;
      }
      if (title != null ? !title.equals(metaData.title) : metaData.title != null) {
         return false;
      }
      if (url != null ? !url.equals(metaData.url) : metaData.url != null) {
         return false;
      }
      //noinspection RedundantIfStatement
      if (userName != null ? !userName.equals(metaData.userName) : metaData.userName != null) {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // This uses the usual 31-multiplier chain, with null fields adding 0. A title with hash 5
      // and every other nullable field null gives 5*31^5 plus adFree's hash.
      int result = title != null ? title.hashCode() : 0;
      result = 31 * result + (tagline != null ? tagline.hashCode() : 0);
      result = 31 * result + (userName != null ? userName.hashCode() : 0);
      result = 31 * result + (url != null ? url.hashCode() : 0);
      result = 31 * result + (mediaDate != null ? mediaDate.hashCode() : 0);
      // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so two instances that differ only
      // in adFree get different hashes.
      result = 31 * result + adFree.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "MetaData{" +
            "title='" + title + '\'' +
            ", tagline='" + tagline + '\'' +
            ", userName='" + userName + '\'' +
            ", url='" + url + '\'' +
            ", mediaDate=" + mediaDate +
            ", adFree=" + adFree +
            '}';
   }
}
