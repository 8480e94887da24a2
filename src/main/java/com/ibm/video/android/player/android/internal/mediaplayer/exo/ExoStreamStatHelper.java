package com.ibm.video.android.player.android.internal.mediaplayer.exo;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.ibm.video.android.player.internal.MediaPlayerModuleBase;
import com.ibm.video.android.ums.StreamStatClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Feeds ExoPlayer bandwidth samples into stream statistics.
 */
public class ExoStreamStatHelper extends MediaPlayerModuleBase.StreamStatHelper implements BandwidthMeter.EventListener {

    private static final Logger logger = LoggerFactory.getLogger(ExoStreamStatHelper.class);

    public ExoStreamStatHelper(StreamStatClient streamStatClient) {
        super(streamStatClient);
    }

    /**
     * Called periodically by the {@link BandwidthMeter}.
     *
     * @param elapsedMs          The time taken to transfer {@code bytes}, in milliseconds.
     * @param bytes              The number of bytes transferred.
     * @param bitrateEstimate    The estimated bitrate in bits/sec.
     */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        // The statistics take bytes first, then elapsed time. The bitrate estimate is only logged.
        bandwidthReport(bytes, elapsedMs);
        logger.trace("onBandwidthSample: {} bytes, {} ms, {} bps", bytes, elapsedMs, bitrateEstimate);
    }

}
