/*
 * Exercises StreamSelector and UmsHostBuilder directly, without Android, by building
 * InboundUmsMessage stream modules by hand. direct wraps each URL as a DIRECT access entry with
 * its own CDN name. module places the two HLS formats and mp4 into a StreamFormatHolder and leaves
 * its other two slots absent. The selector is asked for a stream, told to blacklist it, and asked
 * again.
 */
package com.ibm.video.android.player.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.ums.InboundUmsMessage;
import com.ibm.video.android.ums.InboundUmsMessage.AccessMode;
import com.ibm.video.android.ums.InboundUmsMessage.ContentAccess;
import com.ibm.video.android.ums.InboundUmsMessage.SimpleStreamFormat;
import com.ibm.video.android.ums.InboundUmsMessage.StreamAccessDirect;
import com.ibm.video.android.ums.UmsHostBuilder;

import org.junit.Test;

import java.util.Arrays;

import quince.Optional;

/** The SDK's rules for which stream the player is handed, and which media-service host a content id goes to. */
public class SdkStreamRulesTest {

    private static Optional<SimpleStreamFormat> direct(String... urls) {
        StreamAccessDirect[] list = new StreamAccessDirect[urls.length];
        // Providers are named cdn0, cdn1 and so on in URL order, so the first URL given is the
        // first entry of the list.
        for (int i = 0; i < urls.length; i++) list[i] = new StreamAccessDirect("cdn" + i, urls[i]);
        return Optional.of(new SimpleStreamFormat(new ContentAccess(Arrays.asList(list), AccessMode.DIRECT)));
    }

    private static InboundUmsMessage.StreamModule module(Optional<SimpleStreamFormat> hlsImproved,
                                                         Optional<SimpleStreamFormat> hlsRfc, Optional<SimpleStreamFormat> mp4) {
        // The second argument here fills the holder's third slot, and the two absent slots stay
        // empty in every test.
        InboundUmsMessage.StreamFormatHolder formats = new InboundUmsMessage.StreamFormatHolder(hlsImproved, hlsRfc,
                Optional.absent(), mp4, Optional.absent());
        return new InboundUmsMessage.StreamModule(new InboundUmsMessage.StreamOutline(true, 1L, formats, 1));
    }

    @Test
    public void hlsIsPreferredOverMp4AndABlacklistedStreamGivesWayToTheNext() {
        StreamSelector selector = new StreamSelector();
        selector.setStreamModule(module(Optional.absent(), direct("https://a.example/x.m3u8", "https://b.example/x.m3u8"),
                direct("https://c.example/x.mp4")));
        // A newly set module needs a selection.
        assertTrue(selector.needsStreamSelect());
        StreamHolder first = selector.selectProviderAndStream(null);
        // RFC HLS beats MP4 although both are present, and the first CDN's URL is taken.
        assertEquals("https://a.example/x.m3u8", first.url);

        selector.blackListStream(first);
        // After a blacklist the selector again needs a selection, and it moves to the second HLS
        // entry instead of falling back to MP4.
        assertTrue(selector.needsStreamSelect());
        assertEquals("https://b.example/x.m3u8", selector.selectProviderAndStream(null).url);
    }

    @Test
    public void improvedHlsWinsAndAllBlacklistedStartsOver() {
        StreamSelector selector = new StreamSelector();
        selector.setStreamModule(module(direct("https://i.example/x.m3u8"), direct("https://a.example/x.m3u8"), Optional.absent()));
        StreamHolder only = selector.selectProviderAndStream(null);
        // Improved HLS outranks RFC HLS.
        assertEquals("https://i.example/x.m3u8", only.url);
        selector.blackListStream(only);
        // Blacklisting the improved format's only stream does not push selection to the RFC
        // format; the same URL comes back as if the blacklist had been cleared.
        assertEquals("https://i.example/x.m3u8", selector.selectProviderAndStream(null).url);
    }

    @Test
    public void liveContentGoesToAChannelHostRecordedToARecordedHost() {
        String live = new UmsHostBuilder().setContentDescriptor(new ContentDescriptor(ContentType.LIVE, 2301)).buildUmsHost();
        String vod = new UmsHostBuilder().setContentDescriptor(new ContentDescriptor(ContentType.RECORDED, 77)).buildUmsHost();
        // The number after r is not fixed, so it is matched with \d+. Then come 1, the content id,
        // channel for LIVE or recorded for RECORDED, and a fixed suffix. The host string doubles
        // as the failure message.
        assertTrue(live, live.matches("r\\d+-1-2301-channel-omega\\.ums\\.media-service\\.example"));
        assertTrue(vod, vod.matches("r\\d+-1-77-recorded-omega\\.ums\\.media-service\\.example"));
    }
}
