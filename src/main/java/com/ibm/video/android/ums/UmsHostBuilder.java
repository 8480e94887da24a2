/*
 * Builds the UMS host name from a base host, a cluster and optional content, with a random numeric
 * prefix on each build. Setters chain and fall back to built-in defaults on null or empty input.
 */
package com.ibm.video.android.ums;

import com.ibm.video.android.content.ContentDescriptor;

import java.util.Locale;

import javax.annotation.Nullable;

import quince.MoreObjects;
import quince.Strings;

public class UmsHostBuilder {

    private String umsBaseHost = "ums.media-service.example";
    private String umsCluster = "omega";

    @Nullable private ContentDescriptor contentDescriptor;

    /**
     * Null or "" restores the default base host instead of clearing it.
     */
    public UmsHostBuilder setUmsBaseHost(@Nullable String umsBaseHost) {
        this.umsBaseHost = MoreObjects.firstNonNull(
                Strings.emptyToNull(umsBaseHost),
                "ums.media-service.example");
        return this;
    }

    public UmsHostBuilder setUmsCluster(@Nullable String umsCluster) {
        this.umsCluster = MoreObjects.firstNonNull(
                Strings.emptyToNull(umsCluster),
                "omega");
        return this;
    }

    /**
     * Null switches buildUmsHost to the shorter host without content id and type.
     */
    public UmsHostBuilder setContentDescriptor(@Nullable ContentDescriptor contentDescriptor) {
        this.contentDescriptor = contentDescriptor;
        return this;
    }

    /**
     * Calls Ums.randomForDomain on every build, so two calls can give different hosts.
     */
    public String buildUmsHost() {
        final long subdomain = Ums.randomForDomain();

        if (contentDescriptor != null) {

            String contentType;
            // Only LIVE and RECORDED map to a host part; any other content type throws.
            switch (contentDescriptor.contentType) {
                case LIVE:
                    contentType = "channel";
                    break;
                case RECORDED:
                    contentType = "recorded";
                    break;
                default:
                    throw new IllegalStateException("Unknown ContentType: " + contentDescriptor.contentType.name());
            }

            // With random 7, LIVE content 42 and the defaults this gives
            // r7-1-42-channel-omega.ums.media-service.example.
            return String.format(Locale.US, "r%d-1-%d-%s-%s.%s",
                    subdomain,
                    contentDescriptor.contentId,
                    contentType,
                    umsCluster,
                    umsBaseHost);
        } else {

            // Without content, e.g. r7-1-omega.ums.media-service.example.
            return String.format(Locale.US, "r%d-1-%s.%s",
                    subdomain,
                    umsCluster,
                    umsBaseHost);
        }
    }

}
