/*
 * Static helpers that format ExoPlayer format-support results and load event data as single-line
 * strings for logging. Where an optional part is missing, they print "N/A" or a null marker.
 * Nothing is stored; each call builds a new string.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.ibm.video.android.player.android.internal.mediaplayer.exo.trackselection.TrackSelectionConverter;

import java.util.Locale;

import javax.annotation.Nullable;

public final class ExoLoggingUtil {
    static final boolean ANDROID_EXO_LOG_VERBOSE = false;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ExoLoggingUtil() {
    }

    /**
     * Only FORMAT_HANDLED returns the "Format supported" text. Every other value, including
     * unknown ones, gets the not-supported message with a reason label; for example,
     * FORMAT_UNSUPPORTED_DRM yields "MediaFormat not supported, reason: NO_UNSUPPORTED_DRM,
     * format: ...".
     */
    public static String logFormatSupport(Format format, int formatSupport) {
        final String formatSupportString;
        switch (formatSupport) {
            case C.FORMAT_UNSUPPORTED_TYPE:
                formatSupportString = "NOT_SUPPORTED";
                break;
            case C.FORMAT_UNSUPPORTED_SUBTYPE:
                formatSupportString = "NO_UNSUPPORTED_TYPE";
                break;
            case C.FORMAT_UNSUPPORTED_DRM:
                formatSupportString = "NO_UNSUPPORTED_DRM";
                break;
            case C.FORMAT_EXCEEDS_CAPABILITIES:
                formatSupportString = "NO_EXCEEDS_CAPABILITIES";
                break;
            case C.FORMAT_HANDLED:
                return "Format supported: " + Format.toLogString(format);
            default:
                formatSupportString = "UNKNOWN";
        }
        // Locale.ENGLISH keeps the output the same regardless of the device locale.
        return String.format(Locale.ENGLISH, "MediaFormat not supported, reason: %s, format: %s", formatSupportString, Format.toLogString(format));
    }

    static String logLoadEventInfo(LoadEventInfo loadEventInfo) {
        final DataSpec dataSpec = loadEventInfo.dataSpec;
        String uriString = "N/A";
        // The uri is read only when a DataSpec is present; otherwise the string shows "N/A".
        if (dataSpec != null){
            uriString = dataSpec.uri.toString();
        }
        
        return "LoadEventInfo{" +
                "bytesLoaded=" + loadEventInfo.bytesLoaded +
                ", loadDuration=" + loadEventInfo.loadDurationMs +
                ", elapsedRealtimeMs=" + loadEventInfo.elapsedRealtimeMs +
                ", uri=" + uriString +
                "}";
    }

    static String logMediaLoadData(MediaLoadData mediaLoadData) {
        
        
        String selectedFormatId = "N/A";
        // A missing trackFormat prints "N/A", while a present format whose id is null prints
        // "null".
        if (mediaLoadData.trackFormat != null) {
            selectedFormatId = mediaLoadData.trackFormat.id;
        }
        
        // trackType is printed as ExoPlayer's raw int, followed in parentheses by its mapping
        // through TrackSelectionConverter.
        return "MediaLoadData{" +
                "dataType=" + mediaLoadData.dataType +
                ", mediaStartTimeMs=" + mediaLoadData.mediaStartTimeMs +
                ", mediaEndTimeMs=" + mediaLoadData.mediaEndTimeMs +
                ", trackType=" + mediaLoadData.trackType + "(" + TrackSelectionConverter.exoTrackTypeToTrackType(mediaLoadData.trackType) +
                "), trackSelectionReason=" + mediaLoadData.trackSelectionReason +
                ", selectedFormatId=" + selectedFormatId +
                "}";
    }

    static String logMediaPeriodId(@Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        // A null id is accepted and printed as a marker instead of being dereferenced.
        if (mediaPeriodId == null) {
            return "MediaPeriodId=null";
        }
        return "MediaPeriodId{" +
                "periodUid=" + mediaPeriodId.periodUid +
                ", windowSequenceNum=" + mediaPeriodId.windowSequenceNumber +                
                "}";
    }

    
}
