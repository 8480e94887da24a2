/*
 * Records where one converted MediaFormat sits in the player's data: the index of its track group
 * within a renderer and the index of the format within that group. TrackSelectionConverter fills a
 * list of these and searches it to turn chosen MediaFormats back into format indices.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection;

import com.ibm.video.android.player.api.trackselection.MediaFormat;

import javax.annotation.Nullable;

class ExoFormatBinder {

	final int exoTrackGroupIndex;
	final int exoFormatIndex;
	final MediaFormat mediaFormat;

	public ExoFormatBinder(int exoTrackGroupIndex, int exoFormatIndex, MediaFormat mediaFormat) {
		this.exoTrackGroupIndex = exoTrackGroupIndex;
		this.exoFormatIndex = exoFormatIndex;
		this.mediaFormat = mediaFormat;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ExoFormatBinder exoFormatBinder = (ExoFormatBinder) o;

		// Equality and hash use all three fields, so the same format in two groups gives two
		// distinct binders.
		if (exoTrackGroupIndex != exoFormatBinder.exoTrackGroupIndex) return false;
		if (exoFormatIndex != exoFormatBinder.exoFormatIndex) return false;
		return mediaFormat.equals(exoFormatBinder.mediaFormat);
	}

	@Override
	public int hashCode() {
		int result = exoTrackGroupIndex;
		result = 31 * result + exoFormatIndex;
		result = 31 * result + mediaFormat.hashCode();
		return result;
	}
}
