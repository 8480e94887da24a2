/*
 * Converts an optional start position in milliseconds into a Duration, returning null when none is
 * given or when the content is LIVE.
 */
package com.ibm.video.android.player.internal.util;

import com.ibm.video.android.content.ContentType;

import javax.annotation.Nullable;

import org.joda.time.Duration;
import org.slf4j.Logger;

public class InitialPositionConverter {
	private InitialPositionConverter() {
	}

	@Nullable
	public static Duration convertInitialPosition(final @Nullable Long initialPosition, final ContentType contentType, final Logger logger) {
		if (initialPosition == null) {
			return null;
		}

		// This check runs after the null check, so the warning is logged only when a position was
		// actually set for LIVE content.
		if (ContentType.LIVE == contentType) {
			logger.warn("Setting an initialPosition is not supported for LIVE content, ignoring the set value of {} ms."
					+ "Playback will start from its natural position.", initialPosition);
			return null;
		} else {
			return Duration.millis(initialPosition);
		}
	}
}
