/*
 * Answers whether a given MediaFormat is supported. A MediaTrackGroupHolder exposes it through its
 * formatSupportInfo field.
 */
package com.ibm.video.android.player.api.trackselection;

public interface FormatSupportInfoProvider {

   boolean isSupported(MediaFormat mediaFormat);
}
