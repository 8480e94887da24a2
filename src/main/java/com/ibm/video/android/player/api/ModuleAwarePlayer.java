/*
 * Extends Player with initialization overloads that also take an optional MediaPlayerModule and
 * start position, plus a generic getter for the module whose type the caller picks at the call
 * site.
 */
package com.ibm.video.android.player.api;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.player.plugin.MediaPlayerModule;

import javax.annotation.Nullable;

public interface ModuleAwarePlayer extends Player{

  <T extends MediaPlayerModule> T  getMediaPlayerPlugin();

  void initWithContent(ContentDescriptor content, @Nullable MediaPlayerModule mediaPlayerModule);

  void initWithContent(ContentDescriptor content, @Nullable MediaPlayerModule mediaPlayerModule, @Nullable Long startPosition);

}
