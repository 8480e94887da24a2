/*
 * Callback that delivers a MetaData value.
 */
package com.ibm.video.android.player.api;

public interface MetaDataListener {

   void onMetaData(MetaData metaData);
}
