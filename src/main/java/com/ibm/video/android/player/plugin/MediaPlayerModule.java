package com.ibm.video.android.player.plugin;

import com.ibm.video.android.player.api.PlayerView;

/**
 * A plugin that drives one specific kind of player view.
 */
public interface MediaPlayerModule {
  /**
   * Returns the class of the media player view the current module can handle.
   */
  public Class<? extends PlayerView> getSupportedPlayerViewType();



}
