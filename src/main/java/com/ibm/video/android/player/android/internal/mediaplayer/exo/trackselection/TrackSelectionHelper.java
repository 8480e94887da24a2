/*
 * Drives the player's DefaultTrackSelector from API requests and exposes its current mapped track
 * info to TrackSelectionConverter through TrackInfoProvider. onTracksChanged stores the latest
 * selections, rebuilds the converter's tables and returns the converted groups and selections;
 * selectTrack reads those tables, so it needs an onTracksChanged for the current tracks first. The
 * selection methods find the first mapped renderer of the requested type, then change selector
 * parameters through a builder made from the current ones.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrack.TrackType;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;

import java.util.Map;

import javax.annotation.Nullable;

import quince.Pair;

/**
 * It is just a wrapper class for {@link TrackSelectionConverter}
 * to use state-ful methods from {@link DefaultTrackSelector#getCurrentMappedTrackInfo()}
 * with the conversions
 */
public class TrackSelectionHelper implements TrackInfoProvider {

	private final Renderer[] renderers;
	private final DefaultTrackSelector trackSelector;
	private final TrackNameProvider trackNameProvider;
	private final TrackSelectionConverter trackSelectionConverter;
	/**
	 * Holds the selections from the latest onTracksChanged, read by
	 * currentMediaFormatForTrackType.
	 */
	private TrackSelectionArray trackSelectionArray = new TrackSelectionArray();

	public TrackSelectionHelper(Renderer[] renderers, DefaultTrackSelector trackSelector, TrackNameProvider trackNameProvider) {
		this.renderers = renderers;
		this.trackSelector = trackSelector;
		this.trackNameProvider = trackNameProvider;
		// Passing this makes the converter read track groups and support levels from this helper's
		// selector.
		this.trackSelectionConverter = new TrackSelectionConverter(this);
	}

	/**
	 * Returns 0 when the selector has no mapped track info yet, which makes every renderer lookup
	 * give NOT_FOUND.
	 */
	private int mappedTracksLength() {
		final MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
		if (currentMappedTrackInfo == null) {
			return 0;
		}
		return currentMappedTrackInfo.getRendererCount();
	}

	public MediaFormat currentMediaFormatForTrackType(TrackType type) {
		final int exoTrackType = TrackSelectionConverter.trackTypeToExoTrackType(type);
		final int index = TrackSelectionConverter.findFirstRendererForType(renderers, exoTrackType, mappedTracksLength());
		// With no renderer found or no selection for it, there is no current format.
		if (index == TrackSelectionConverter.NOT_FOUND) {
			return null;
		}
		final ExoTrackSelection selection = (ExoTrackSelection) this.trackSelectionArray.get(index);
		if (selection == null) {
			return null;
		}
		// Converts the format the selection currently plays, not every format it holds.
		return TrackSelectionConverter.exoFormatToMediaFormat(type, selection.getSelectedFormat(), trackNameProvider);
	}

	public void disableRenderer(TrackType trackType) {
		final int exoTrackType = TrackSelectionConverter.trackTypeToExoTrackType(trackType);
		final int rendererIndex = TrackSelectionConverter.findFirstRendererForType(renderers, exoTrackType, mappedTracksLength());

		if (rendererIndex == TrackSelectionConverter.NOT_FOUND) {
			return;
		}

		// The builder starts from the current parameters, so other settings such as overrides are
		// kept.
		DefaultTrackSelector.ParametersBuilder builder = trackSelector.getParameters().buildUpon();
		builder.setRendererDisabled(rendererIndex, true);
		trackSelector.setParameters(builder);
	}

	/**
	 * Both lookups read the current mapped track info; the converter calls them only for renderer
	 * indices below mappedTracksLength.
	 */
	@Override
	public int getTrackFormatSupport(int rendererIndex, int groupIndex, int formatIndex) {
		return trackSelector.getCurrentMappedTrackInfo().getTrackSupport(rendererIndex, groupIndex, formatIndex);
	}

	@Override
	public TrackGroupArray getTrackGroupsForRenderer(int index) {
		return trackSelector.getCurrentMappedTrackInfo().getTrackGroups(index);
	}

	/**
	 * Order matters: the group holder rebuild fills the tables that the selection conversion then
	 * reads.
	 */
	public Pair<MediaTrackGroupHolder, Map<TrackType, MediaTrackSelection>> onTracksChanged(TrackSelectionArray trackSelections) {
		this.trackSelectionArray = trackSelections;
		final MediaTrackGroupHolder trackGroupHolder = trackSelectionConverter.trackGroupsToMediaTrackGroupHolder(renderers, mappedTracksLength(), trackNameProvider);
		final Map<TrackType, MediaTrackSelection> trackSelectionMap = trackSelectionConverter.trackSelectionsToMediaTracks(renderers, trackSelections, trackNameProvider);
		return Pair.of(trackGroupHolder, trackSelectionMap);
	}

	/**
	 * Re-enables the renderer when disabled and removes its overrides, leaving the choice for that
	 * renderer to the selector.
	 */
	public void selectDefaultTrack(TrackType trackType) {
		final int rendererTypeIndex = TrackSelectionConverter.trackTypeToExoTrackType(trackType);
		final int rendererIndex = TrackSelectionConverter.findFirstRendererForType(renderers, rendererTypeIndex, mappedTracksLength());
		if (rendererIndex == TrackSelectionConverter.NOT_FOUND) {
			return;
		}

		final DefaultTrackSelector.Parameters currentParameters = trackSelector.getParameters();
		final DefaultTrackSelector.ParametersBuilder builder = currentParameters.buildUpon();

		if (currentParameters.getRendererDisabled(rendererIndex)) {
			builder.setRendererDisabled(rendererIndex, false);
		}

		builder.clearSelectionOverrides(rendererIndex);

		trackSelector.setParameters(builder);

	}

	public void selectTrack(MediaTrack mediaTrack, @Nullable int[] baseTrackIndexes) {
		final int exoTrackType = TrackSelectionConverter.trackTypeToExoTrackType(mediaTrack.trackType);
		final int rendererIndex = TrackSelectionConverter.findFirstRendererForType(renderers, exoTrackType, mappedTracksLength());
		// A null or empty index array selects every format of the track, e.g. {0, 1, 2} for three
		// formats.
		final int[] trackIndexes =
				(baseTrackIndexes == null || baseTrackIndexes.length == 0) ?
						TrackSelectionConverter.fillArrayWithIndicesFrom(mediaTrack.mediaFormats) :
						baseTrackIndexes;

		// Parameters change only when both a renderer and a bound group exist; otherwise the call
		// does nothing.
		final DefaultTrackSelector.SelectionOverride override = trackSelectionConverter.createSelectionOverrideForTrack(mediaTrack, trackIndexes);

		if (rendererIndex != TrackSelectionConverter.NOT_FOUND && override != null) {
			// The override is set together with the renderer's current group array, which it
			// applies to.
			final TrackGroupArray groupArray = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex);
			final DefaultTrackSelector.Parameters currentParameters = trackSelector.getParameters();
			final DefaultTrackSelector.ParametersBuilder builder = currentParameters.buildUpon();

			if (currentParameters.getRendererDisabled(rendererIndex)) {
				builder.setRendererDisabled(rendererIndex, false);
			}

			builder.setSelectionOverride(rendererIndex, groupArray, override);

			trackSelector.setParameters(builder);
		}
	}
}
