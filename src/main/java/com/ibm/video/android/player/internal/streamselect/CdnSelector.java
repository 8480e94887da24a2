/*
 * Picks the CDN server a stream should come from by combining a latency measurement of one
 * provider with an ordered search over the remaining providers. setCdnConfigModule installs a
 * config, splits its providers into the single measured one and the unmeasured rest, and starts
 * measuring. getCdnServer is then polled and reports progress or a choice through
 * CdnSelectorResult. Callers exclude failing servers with blackListCdnServer, and clearBlacklist
 * or a new config resets the exclusions. The shared CdnLatencyMeasure's running, completion and
 * selected-location answers drive the first branches of getCdnServer.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.ums.InboundUmsMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.UnmodifiableList;
import quince.Verify;

public class CdnSelector {
    private static final Logger logger = LoggerFactory.getLogger(CdnSelector.class);

    private final CdnLatencyMeasure cdnLatencyMeasure;
    /**
     * Keyed by the inner CdnServer, not the holder, so blacklisting one entry excludes that server
     * whether it appears as a measured server or an unmeasured one, regardless of provider name or
     * latency.
     */
    private final Set<InboundUmsMessage.CdnServer> blackListedCdnServers = new HashSet<>();
    /**
     * Null until the first setCdnConfigModule call; until then getCdnServer returns Initializing.
     */
    @Nullable
    private InboundUmsMessage.CdnConfig cdnConfig;
    private List<InboundUmsMessage.CdnProvider> unmeasuredCdnProviders = UnmodifiableList.of();

    public CdnSelector(CdnLatencyMeasure cdnLatencyMeasure) {
        this.cdnLatencyMeasure = cdnLatencyMeasure;
    }

    public void setCdnConfigModule(InboundUmsMessage.CdnConfigModule cdnConfigModule) {
        // Any running measurement is stopped and the blacklist cleared before the new config is
        // read, so results and exclusions from the previous config do not carry over.
        stopMeasuring();
        clearBlacklist();

        cdnConfig = Verify.verifyNotNull(cdnConfigModule.cdnConfig);
        final UnmodifiableList.Builder<InboundUmsMessage.CdnProvider> unmeasured = new UnmodifiableList.Builder<>();

        InboundUmsMessage.CdnProvider measuredCdnProvider = null;
        for (InboundUmsMessage.CdnProvider cdnProvider : cdnConfig.cdnProviders) {
            // Only the first useBestServer provider is measured; any later one is logged and
            // skipped, and it is not added to the unmeasured list either, so it is never selected.
            if (cdnProvider.useBestServer) {
                if (measuredCdnProvider != null) {
                    logger.warn("WTF! More than one measuredCdnProvider found. Original one was: {}, the other found is: {}. Ignoring this one, using original.", measuredCdnProvider, cdnProvider);
                    continue;
                }

                measuredCdnProvider = cdnProvider;
            } else {
                unmeasured.add(cdnProvider);
            }
        }

        unmeasuredCdnProviders = unmeasured.build();

        if (measuredCdnProvider != null) {
            // The config's protocol is passed as the selector; without a best-server provider no
            // measurement starts, and selection relies on unmeasured providers alone.
            cdnLatencyMeasure.startMeasuring(measuredCdnProvider, cdnConfig.protocol);
        }
    }

    /**
     * Returns Initializing until a config is set and Measuring until the measurement completes.
     * Otherwise it returns the first usable server of the measured location, then the first usable
     * unmeasured server, Exhausted if the blacklist is non-empty, or NoneAvailable.
     */
    public CdnSelectorResult getCdnServer() {
        if (cdnConfig == null) {
            return new CdnSelectorResult(CdnSelectorResultReason.Initializing, null);
        }

        // Measuring is reported only while the measurement runs and is incomplete; a stopped
        // measurement falls through, and its selected location may be null.
        if (cdnLatencyMeasure.isRunning() && !cdnLatencyMeasure.hasCompletedMeasurement()) {
            return new CdnSelectorResult(CdnSelectorResultReason.Measuring, null);
        }

        MeasuredCdnLocation selectedCdnLocation = cdnLatencyMeasure.getSelectedCdnLocation();
        if (selectedCdnLocation != null) {
            // Measured servers are tried in list order; the first one not blacklisted wins.
            for (MeasuredCdnServer measuredCdnServer : selectedCdnLocation.measuredCdnServers) {
                if (!blackListedCdnServers.contains(measuredCdnServer.cdnServer)) {
                    return new CdnSelectorResult(CdnSelectorResultReason.Selected, measuredCdnServer);
                }
            }
        }

        // Unmeasured providers are searched when there is no measured location, or when all of its
        // servers are blacklisted and it allows fallback. With fallback disabled, a fully
        // blacklisted measured location skips straight to the final results.
        if (selectedCdnLocation == null || selectedCdnLocation.isFallbackEnabled()) {
            providers:
            for (InboundUmsMessage.CdnProvider unmeasuredCdnProvider : unmeasuredCdnProviders) {
                for (InboundUmsMessage.CdnLocation cdnLocation : unmeasuredCdnProvider.cdnLocations) {
                    for (InboundUmsMessage.CdnServer cdnServer : cdnLocation.cdnServers) {
                        if (!blackListedCdnServers.contains(cdnServer)) {
                            final CdnServerHolder selected = new CdnServerHolder(cdnServer, unmeasuredCdnProvider.name);
                            logger.trace("Selecting unmeasured cdn server: {}, from provider: {}, at location: {}", cdnServer, unmeasuredCdnProvider.name, cdnLocation.location);
                            return new CdnSelectorResult(CdnSelectorResultReason.Selected, selected);
                        }
                    }

                    // A fallback-enabled location whose servers are all blacklisted hands the
                    // search on to the next location or provider.
                    if (cdnLocation.cdnFallbackEnabled) {
                        continue;
                    }

                    // A location without fallback stops the search over all providers
                    logger.trace("CdnLocation {} of provider {} has disabled cdnFallback, and has no usable servers.", cdnLocation.location, unmeasuredCdnProvider.name);
                    break providers;
                }
            }
        }

        // Any blacklisted server turns an empty search into Exhausted, even one absent from the
        // current lists; NoneAvailable is returned only when nothing has been blacklisted since
        // the last clear.
        if (!blackListedCdnServers.isEmpty()) {
            logger.trace("All available streams are exhausted.");
            return new CdnSelectorResult(CdnSelectorResultReason.Exhausted, null);
        }

        logger.trace("There are no available streams.");
        return new CdnSelectorResult(CdnSelectorResultReason.NoneAvailable, null);
    }

    public void stopMeasuring() {
        cdnLatencyMeasure.stopMeasuring();
    }

    public void blackListCdnServer(CdnServerHolder cdnServer) {
        // Only the inner server is stored, so the provider name and any measured latency play no
        // part in later matching.
        blackListedCdnServers.add(cdnServer.cdnServer);
    }

    public void clearBlacklist() {
        blackListedCdnServers.clear();
    }
}
