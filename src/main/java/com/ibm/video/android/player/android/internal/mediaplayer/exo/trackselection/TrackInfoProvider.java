/*
 * Supplies per-renderer track groups and format support levels; TrackSelectionHelper implements
 * it.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

interface TrackInfoProvider {

	int getTrackFormatSupport(int rendererIndex, int groupIndex, int formatIndex);

	TrackGroupArray getTrackGroupsForRenderer(int index);
}
