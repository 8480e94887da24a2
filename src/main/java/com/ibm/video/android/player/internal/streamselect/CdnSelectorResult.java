/*
 * Immutable outcome of CdnSelector.getCdnServer: a reason together with the chosen server. As
 * CdnSelector builds it, cdnServer is set only with Selected and is null for Initializing,
 * Measuring, Exhausted and NoneAvailable.
 */
package com.ibm.video.android.player.internal.streamselect;

import javax.annotation.Nullable;

import quince.Verify;

public final class CdnSelectorResult {
    public final CdnSelectorResultReason resultReason;
    @Nullable
    public final CdnServerHolder cdnServer;

    public CdnSelectorResult(CdnSelectorResultReason resultReason, @Nullable CdnServerHolder cdnServer) {
        this.resultReason = Verify.verifyNotNull(resultReason);
        this.cdnServer = cdnServer;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CdnSelectorResult that = (CdnSelectorResult) o;

        if (resultReason != that.resultReason) return false;
        // Null-safe comparison: two results with the same reason and no server are equal, for
        // example two Measuring results.
        return cdnServer != null ? cdnServer.equals(that.cdnServer) : that.cdnServer == null;
    }

    @Override
    public int hashCode() {
        int result = resultReason.hashCode();
        result = 31 * result + (cdnServer != null ? cdnServer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CdnSelectorResult{" +
                "resultReason=" + resultReason +
                ", cdnServer=" + cdnServer +
                '}';
    }
}
