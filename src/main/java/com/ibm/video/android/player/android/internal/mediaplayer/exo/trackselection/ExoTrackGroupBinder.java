/*
 * Keeps three parallel lists so that a bound MediaTrack can be mapped to its player TrackGroup and
 * group index, and a TrackGroup back to its MediaTrack. Entries at the same position belong
 * together: bindTrackGroup appends to all three and clear empties all three, which keeps positions
 * aligned. Lookups scan from the start and return the first match.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.ibm.video.android.player.api.trackselection.MediaTrack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import quince.Verify;

public class ExoTrackGroupBinder {

	private final List<MediaTrack> mediaTrackList = new ArrayList<>();
	private final List<Integer> exoTrackGroupIndices = new ArrayList<>();
	private final List<TrackGroup> exoTrackGroups = new ArrayList<>();

	void bindTrackGroup(MediaTrack mediaTrack, TrackGroup trackGroup, int exoTrackGroupIndex) {
		Verify.verifyNotNull(mediaTrack);
		Verify.verifyNotNull(trackGroup);

		// A negative index is rejected because -1 is the not-found result of
		// exoTrackGroupIndexForMediaTrack.
		Verify.verify(exoTrackGroupIndex >= 0);
		mediaTrackList.add(mediaTrack);
		exoTrackGroups.add(trackGroup);
		exoTrackGroupIndices.add(exoTrackGroupIndex);
	}

	void clear() {
		mediaTrackList.clear();
		exoTrackGroups.clear();
		exoTrackGroupIndices.clear();
	}

	@Nullable
	TrackGroup exoTrackGroupForMediaTrack(MediaTrack mediaTrack) {
		for (int i = 0; i < mediaTrackList.size(); i++) {
			if (mediaTrackList.get(i).equals(mediaTrack)) {
				return exoTrackGroups.get(i);
			}
		}
		return null;
	}

	int exoTrackGroupIndexForMediaTrack(MediaTrack mediaTrack) {
		for (int i = 0; i < mediaTrackList.size(); i++) {
			if (mediaTrackList.get(i).equals(mediaTrack)) {
				return exoTrackGroupIndices.get(i);
			}
		}
		// -1 equals TrackSelectionConverter.NOT_FOUND, which createSelectionOverrideForTrack
		// compares against.
		return -1;
	}

	@Nullable
	MediaTrack mediaTrackForExoTrackGroup(TrackGroup exoTrackGroup) {
		for (int i = 0; i < exoTrackGroups.size(); i++) {
			if (exoTrackGroups.get(i).equals(exoTrackGroup)) {
				return mediaTrackList.get(i);
			}
		}
		return null;
	}
}
