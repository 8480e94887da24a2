/*
 * Answers whether a MediaFormat is playable by looking up the support level recorded for it during
 * track conversion; only FORMAT_HANDLED counts as supported, and every other level is reported as
 * unsupported.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection;

import static com.google.android.exoplayer2.C.FORMAT_HANDLED;

import com.ibm.video.android.player.api.trackselection.FormatSupportInfoProvider;
import com.ibm.video.android.player.api.trackselection.MediaFormat;

import java.util.Map;

public class ExoFormatSupportInfoProvider implements FormatSupportInfoProvider {

	private final Map<MediaFormat, Integer> formatSupportMap;

	/**
	 * The map is stored as given; the converter passes one it has just built.
	 */
	ExoFormatSupportInfoProvider(Map<MediaFormat, Integer> formatSupportMap) {
		this.formatSupportMap = formatSupportMap;
	}

	@Override
	public boolean isSupported(MediaFormat mediaFormat) {
		// A format missing from the map yields null and is reported as unsupported.
		Integer support = formatSupportMap.get(mediaFormat);
		return support != null && support == FORMAT_HANDLED;
	}
}
