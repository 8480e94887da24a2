/*
 * Receives a MediaInfo that PlayerStateProvider builds from the metadata title.
 */
package com.ibm.video.android.player.ui.components.callbacks;

import com.ibm.video.android.player.ui.components.data.MediaInfo;

public interface MediaInfoListener {
  void mediaInfoReceived(MediaInfo mediaInfo);
}
