/*
 * Pairs a CdnServer from the UMS config with the name of the provider it was listed under.
 * CdnSelector returns it as a selection and takes it back in blackListCdnServer. Equality and
 * hashing use both fields.
 */
package com.ibm.video.android.player.internal.streamselect;

import com.ibm.video.android.ums.InboundUmsMessage;

import javax.annotation.Nullable;

import quince.Verify;

public class CdnServerHolder {
    public final InboundUmsMessage.CdnServer cdnServer;
    public final String providerName;

    public CdnServerHolder(InboundUmsMessage.CdnServer cdnServer, String providerName) {
        this.cdnServer = Verify.verifyNotNull(cdnServer);
        this.providerName = Verify.verifyNotNull(providerName);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // getClass rather than instanceof: a subclass instance only equals an instance of the same
        // subclass.
        if (o == null || getClass() != o.getClass()) return false;

        CdnServerHolder that = (CdnServerHolder) o;

        if (!cdnServer.equals(that.cdnServer)) return false;
        return providerName.equals(that.providerName);
    }

    @Override
    public int hashCode() {
        int result = cdnServer.hashCode();
        result = 31 * result + providerName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CdnServerHolder{" +
                "cdnServer=" + cdnServer +
                ", providerName='" + providerName + '\'' +
                '}';
    }
}
