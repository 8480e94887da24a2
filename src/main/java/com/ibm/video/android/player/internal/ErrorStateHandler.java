/*
 * Visitor for ErrorState: apply calls exactly one of these methods, the one matching the concrete
 * error kind.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.ums.InboundUmsMessage;

/**
 * One callback per {@link ErrorState}; see {@link ErrorState#apply}.
 */
public interface ErrorStateHandler {
    void onNoError();

    void onConnectionError();

    void onContentNotPlayable();

    void onRejected(InboundUmsMessage.Reject reject);
}
