/*
 * Converts between the player's renderer, track group and format structures and the API's
 * MediaTrack and MediaFormat types. trackGroupsToMediaTrackGroupHolder rebuilds two lookup tables,
 * mappedTrackGroups and mappedSupportedFormats, from the current renderers.
 * createSelectionOverrideForTrack and trackSelectionsToMediaTracks then read those tables to map
 * chosen tracks and formats back to group and format indices, and current selections back to
 * MediaTracks. The tables must be rebuilt for the current tracks before either reverse lookup
 * runs.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection;

import static com.google.android.exoplayer2.C.FORMAT_HANDLED;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.ibm.video.android.player.android.internal.mediaplayer.exo.ExoLoggingUtil;
import com.ibm.video.android.player.api.trackselection.MediaFormat;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrack.TrackType;
import com.ibm.video.android.player.api.trackselection.MediaTrackGroupHolder;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Strings;
import quince.UnmodifiableList;
import quince.UnmodifiableMap;
import quince.Verify;

public class TrackSelectionConverter {

	/**
	 * Valid indices start at 0, so -1 cannot clash with a real index.
	 */
	static final int NOT_FOUND = -1;

	private static final Logger logger = LoggerFactory.getLogger(TrackSelectionConverter.class);

	private final TrackInfoProvider trackInfoProvider;
	private final ExoTrackGroupBinder mappedTrackGroups;
	/**
	 * One entry per format of every group gathered in the latest rebuild, across all converted
	 * renderers.
	 */
	private final List<ExoFormatBinder> mappedSupportedFormats;

	/**
	 * Lets the lookup tables be supplied from outside; the public constructor starts them empty.
	 */
	TrackSelectionConverter(TrackInfoProvider trackInfoProvider, ExoTrackGroupBinder mappedTrackGroups, List<ExoFormatBinder> mappedSupportedFormats) {
		this.trackInfoProvider = trackInfoProvider;
		this.mappedTrackGroups = mappedTrackGroups;
		this.mappedSupportedFormats = mappedSupportedFormats;
	}

	public TrackSelectionConverter(TrackInfoProvider trackInfoProvider) {
		this(trackInfoProvider, new ExoTrackGroupBinder(), new ArrayList<>());
	}

	/**
	 * Copies only the fields that fit the type: video keeps size, bitrate and frame rate, audio
	 * keeps bitrate and language, text keeps only language.
	 */
	static MediaFormat exoFormatToMediaFormat(TrackType trackType, Format format, TrackNameProvider trackNameProvider) {
		final String formatName = generateFormatName(format, trackNameProvider);

		switch (trackType) {
			case Video:
				return MediaFormat.createForVideo(
						format.sampleMimeType,
						formatName,
						format.id,
						format.width,
						format.height,
						format.bitrate,
						format.frameRate
				);
			case Audio:
				return MediaFormat.createForAudio(
						format.sampleMimeType,
						formatName,
						format.id,
						format.bitrate,
						format.language
				);
			case Text:
				return MediaFormat.createForText(
						format.sampleMimeType,
						formatName,
						format.id,
						format.language
				);
		}
		// Reached when trackType is none of Video, Audio or Text.
		throw new IllegalStateException("Format not supported!");
	}

	/**
	 * Types other than audio, video and text give null; trackSelectionsToMediaTracks skips
	 * renderers that do.
	 */
	@Nullable
	public static TrackType exoTrackTypeToTrackType(int exoTrackType) {
		switch (exoTrackType) {
			case C.TRACK_TYPE_AUDIO:
				return TrackType.Audio;
			case C.TRACK_TYPE_VIDEO:
				return TrackType.Video;
			case C.TRACK_TYPE_TEXT:
				return TrackType.Text;
			default:
				return null;
		}
	}

	/**
	 * @param list a List
	 * @return an int[] holding the ids 0 to list.size() - 1
	 */
	static int[] fillArrayWithIndicesFrom(List list) {
		// selectTrack uses this to select every format of a track when no indices are given.
		int[] ids = new int[list.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = i;
		}
		return ids;
	}

	/**
	 * @param mediaFormats full list source list containing all available formats
	 * @param formatIds    {@link MediaFormat}'s positional ids in the list
	 * @return a list of formats matching the ids
	 */
	static List<MediaFormat> filterMediaFormats(List<MediaFormat> mediaFormats, int[] formatIds) {
		// Order of formatIds is kept: ids {2, 0} on [a, b, c] give [c, a]; each id must be inside
		// mediaFormats.
		final UnmodifiableList.Builder<MediaFormat> builder = UnmodifiableList.builder();
		for (int id : formatIds) {
			builder.add(mediaFormats.get(id));
		}
		return builder.build();
	}

	/**
	 * Checks only the first mappedRendererSize renderers and returns the lowest matching index;
	 * with a size of 0 the result is NOT_FOUND.
	 */
	static int findFirstRendererForType(Renderer[] renderers, int requestedExoTrackType, int mappedRendererSize) {
		for (int i = 0; i < mappedRendererSize; i++) {
			if (requestedExoTrackType == renderers[i].getTrackType()) {
				return i;
			}
		}
		return NOT_FOUND;
	}

	/**
	 * For one renderer, turns each track group into a MediaTrack of converted formats. Along the
	 * way it appends a binder per format, binds each group to its MediaTrack and records each
	 * format's support level in the shared builder. Unsupported formats are still included, only
	 * logged.
	 */
	private List<MediaTrack> gatherTracksWithFormats(int rendererIndex, TrackType trackType, UnmodifiableMap.Builder<MediaFormat, Integer> supportedFormatsBuilder, TrackNameProvider trackNameProvider) {

		final TrackGroupArray trackGroupArray = trackInfoProvider.getTrackGroupsForRenderer(rendererIndex);

		final List<MediaTrack> tracks = new ArrayList<>(trackGroupArray.length);
		for (int trackGroupIndex = 0; trackGroupIndex < trackGroupArray.length; trackGroupIndex++) {
			final TrackGroup trackGroup = trackGroupArray.get(trackGroupIndex);
			final List<MediaFormat> formats = new ArrayList<>();

			for (int mediaFormatIndex = 0; mediaFormatIndex < trackGroup.length; mediaFormatIndex++) {
				final int isSupported = trackInfoProvider.getTrackFormatSupport(rendererIndex, trackGroupIndex, mediaFormatIndex);
				final Format exoFormat = trackGroup.getFormat(mediaFormatIndex);
				final MediaFormat mediaFormat = exoFormatToMediaFormat(trackType, exoFormat, trackNameProvider);

				// The binder stores the group index within this renderer, not the renderer index.
				mappedSupportedFormats.add(new ExoFormatBinder(trackGroupIndex, mediaFormatIndex, mediaFormat));
				formats.add(mediaFormat);
				supportedFormatsBuilder.put(mediaFormat, isSupported);

				if (isSupported != FORMAT_HANDLED) {
					logger.warn(ExoLoggingUtil.logFormatSupport(exoFormat, isSupported));
				}
			}

			// Formats keep the group's order, so position i in mediaFormats is format index i of
			// this group.
			final MediaTrack mediaTrack = new MediaTrack(UnmodifiableList.copyOf(formats), trackType);
			mappedTrackGroups.bindTrackGroup(mediaTrack, trackGroup, trackGroupIndex);
			tracks.add(mediaTrack);
		}
		return UnmodifiableList.copyOf(tracks);
	}

	/**
	 * Prefers the format's own label and falls back to trackNameProvider when the label is null or
	 * empty.
	 */
	private static String generateFormatName(Format format, TrackNameProvider trackNameProvider) {
		if (!Strings.isNullOrEmpty(format.label)) {
			return format.label;
		} else {
			return trackNameProvider.getTrackName(format);
		}
	}

	/**
	 * Inverse of exoTrackTypeToTrackType for the three types, but throws instead of returning
	 * null.
	 */
	static int trackTypeToExoTrackType(TrackType trackType) {
		switch (trackType) {
			case Video:
				return C.TRACK_TYPE_VIDEO;
			case Audio:
				return C.TRACK_TYPE_AUDIO;
			case Text:
				return C.TRACK_TYPE_TEXT;
		}
		throw new IllegalStateException("Not Supported Type: " + trackType);
	}

	/**
	 * Returns null when the MediaTrack was not bound in the latest rebuild. Otherwise
	 * mediaFormatIndexes pick formats from the track's own list, which are then translated to
	 * format indices in the player group.
	 */
	@Nullable
	DefaultTrackSelector.SelectionOverride createSelectionOverrideForTrack(MediaTrack mediaTrack, int[] mediaFormatIndexes) {
		final int exoTrackGroupIndex = mappedTrackGroups.exoTrackGroupIndexForMediaTrack(mediaTrack);
		if (exoTrackGroupIndex == NOT_FOUND) {
			return null;
		}

		final int[] indexes = mediaFormatToExoTrackIdsForGroupIndex(filterMediaFormats(mediaTrack.mediaFormats, mediaFormatIndexes), exoTrackGroupIndex);
		return new DefaultTrackSelector.SelectionOverride(exoTrackGroupIndex, indexes);
	}

	/**
	 * For each format, takes the format index of the first binder with the same group index and an
	 * equal format; output keeps input order. Throws when a format has no such binder, so the
	 * formats must come from the track bound to groupIndex.
	 */
	int[] mediaFormatToExoTrackIdsForGroupIndex(List<MediaFormat> mediaFormats, int groupIndex) {
		final int[] exoTrackIds = new int[mediaFormats.size()];
		int i = 0;
		for (MediaFormat mediaFormat : mediaFormats) {
			int exoTrackId = NOT_FOUND;
			for (ExoFormatBinder mappedSupportedFormat : mappedSupportedFormats) {

				if (mappedSupportedFormat.exoTrackGroupIndex == groupIndex && mappedSupportedFormat.mediaFormat.equals(mediaFormat)) {
					exoTrackId = mappedSupportedFormat.exoFormatIndex;
					break;
				}
			}

			if (exoTrackId == NOT_FOUND) {
				throw new IllegalStateException("Format not found. Maybe it was taken from the wrong Track?!");
			}

			exoTrackIds[i] = exoTrackId;
			i++;
		}
		return exoTrackIds;
	}

	MediaTrackGroupHolder trackGroupsToMediaTrackGroupHolder(Renderer[] renderers, int mappedTracksLength, TrackNameProvider trackNameProvider) {
		// Clearing both tables first keeps them limited to the renderers of this call, so reverse
		// lookups cannot hit groups from earlier tracks.
		mappedSupportedFormats.clear();
		mappedTrackGroups.clear();

		// Only the first renderer of each type is converted; later ones of that type are logged
		// and skipped, matching the lowest index chosen by findFirstRendererForType.
		boolean videoRendererFound = false;
		boolean audioRendererFound = false;
		boolean textRendererFound = false;

		// A type with no renderer stays an empty list rather than null.
		List<MediaTrack> audioTracks = new ArrayList<>();
		List<MediaTrack> videoTracks = new ArrayList<>();
		List<MediaTrack> subtitleTracks = new ArrayList<>();

		final UnmodifiableMap.Builder<MediaFormat, Integer> supportedFormatsBuilder = UnmodifiableMap.builder();
		// Renderers of any other type match no case and are not converted.
		for (int rendererIndex = 0; rendererIndex < mappedTracksLength; rendererIndex++) {

			switch (renderers[rendererIndex].getTrackType()) {
				case C.TRACK_TYPE_AUDIO: {
					if (!audioRendererFound) {
						audioRendererFound = true;
						audioTracks = gatherTracksWithFormats(rendererIndex, TrackType.Audio, supportedFormatsBuilder, trackNameProvider);
					} else {
						logger.warn("Multiple Audio renderer found, WTF?!");
					}
					break;
				}
				case C.TRACK_TYPE_VIDEO: {
					if (!videoRendererFound) {
						videoRendererFound = true;
						videoTracks = gatherTracksWithFormats(rendererIndex, TrackType.Video, supportedFormatsBuilder, trackNameProvider);

					} else {
						logger.warn("Multiple Video renderer found, WTF?!");
					}
					break;
				}
				case C.TRACK_TYPE_TEXT: {
					if (!textRendererFound) {
						textRendererFound = true;
						subtitleTracks = gatherTracksWithFormats(rendererIndex, TrackType.Text, supportedFormatsBuilder, trackNameProvider);
					} else {
						logger.warn("Multiple Text renderer found, WTF?!");
					}
					break;
				}
			}
		}

		// Support levels from every converted renderer share one map keyed by MediaFormat.
		return new MediaTrackGroupHolder(videoTracks, audioTracks, subtitleTracks, new ExoFormatSupportInfoProvider(supportedFormatsBuilder.build()));
	}

	/**
	 * Maps each renderer of a known type to its current selection, or to null when it has none.
	 * The MediaTrack is found through the group bound in the latest rebuild, so
	 * trackGroupsToMediaTrackGroupHolder must run first, as onTracksChanged does.
	 */
	Map<TrackType, MediaTrackSelection> trackSelectionsToMediaTracks(Renderer[] renderers, TrackSelectionArray trackSelectionArray, TrackNameProvider trackNameProvider) {
		final Map<TrackType, MediaTrackSelection> mediaTrackSelectionMap = new HashMap<>();

		for (int rendererIndex = 0; rendererIndex < trackSelectionArray.length; rendererIndex++) {
			final TrackType trackType = exoTrackTypeToTrackType(renderers[rendererIndex].getTrackType());

			// A later renderer of the same type overwrites the earlier entry for that type.
			if (trackType != null) {
				@Nullable
				MediaTrackSelection mediaTrackSelection = null;
				final ExoTrackSelection exoSelectedTracks = (ExoTrackSelection) trackSelectionArray.get(rendererIndex);
				if (exoSelectedTracks != null) {
					final UnmodifiableList.Builder<MediaFormat> builder = UnmodifiableList.builder();
					// Formats are listed in the selection's own order, and getSelectedIndex points
					// into that list.
					for (int i = 0; i < exoSelectedTracks.length(); i++) {
						final Format format = exoSelectedTracks.getFormat(i);
						final MediaFormat mediaFormat = exoFormatToMediaFormat(trackType, format, trackNameProvider);
						builder.add(mediaFormat);
					}

					// Fails when the selected group was not bound, meaning the tables were not
					// rebuilt for the current tracks.
					final MediaTrack mediaTrack = Verify.verifyNotNull(
							mappedTrackGroups.mediaTrackForExoTrackGroup(exoSelectedTracks.getTrackGroup()),
							"TrackGroup not found, there's most certainly an inconsistency in the bound data."
					);
					mediaTrackSelection = new MediaTrackSelection(mediaTrack, builder.build(), exoSelectedTracks.getSelectedIndex());
				}
				mediaTrackSelectionMap.put(trackType, mediaTrackSelection);
			}
		}
		return mediaTrackSelectionMap;
	}
}
