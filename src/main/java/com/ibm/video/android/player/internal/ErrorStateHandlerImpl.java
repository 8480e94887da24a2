/*
 * Turns each ErrorState callback into calls on the two listeners given at construction, and sorts
 * reject subtypes with an instanceof chain.
 */
package com.ibm.video.android.player.internal;

import com.ibm.video.android.player.api.ErrorListener;
import com.ibm.video.android.ums.InboundUmsMessage;

/**
 * Reports errors to the app's {@link ErrorListener}, one callback per reject kind. Rejects that
 * carry a message for the integrator (SDK key and application checks) go to the
 * {@link PrivatePlayerApiListener}.
 */
public final class ErrorStateHandlerImpl implements ErrorStateHandler {

    private final ErrorListener errorListener;
    private final PrivatePlayerApiListener privatePlayerApiListener;

    public ErrorStateHandlerImpl(ErrorListener errorListener, PrivatePlayerApiListener privatePlayerApiListener) {
        // Neither listener is checked for null; both are called directly, so both must be
        // supplied.
        this.errorListener = errorListener;
        this.privatePlayerApiListener = privatePlayerApiListener;
    }

    /**
     * There is nothing to report when the error clears.
     */
    @Override
    public void onNoError() {
    }

    @Override
    public void onConnectionError() {
        errorListener.onConnectionError();
    }

    @Override
    public void onContentNotPlayable() {
        errorListener.onContentNotPlayable();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRejected(InboundUmsMessage.Reject reject) {
        // The types are checked in order and the first match wins; a reject that matches none of
        // them lands in onUnknownError.
        if (reject instanceof InboundUmsMessage.PasswordLock) {
            errorListener.onPasswordLock();
        } else if (reject instanceof InboundUmsMessage.GeoLock) {
            errorListener.onGeoLock();
        } else if (reject instanceof InboundUmsMessage.HashLock) {
            errorListener.onHashLock();
        } else if (reject instanceof InboundUmsMessage.ReferrerLock) {
            // A referrer lock is reported as onRestricted.
            errorListener.onRestricted();
        } else if (reject instanceof InboundUmsMessage.Nonexistent) {
            errorListener.onNoSuchContent();
        } else if (reject instanceof InboundUmsMessage.ViewerHourLimitLock) {
            errorListener.onViewerHourLimitLock();
        } else if (reject instanceof InboundUmsMessage.ViewerAuthLock) {
            // The cast is safe after the instanceof check, and the auth URL is passed to the app.
            errorListener.onViewerAuthLock(((InboundUmsMessage.ViewerAuthLock) reject).authUrl);
        } else if (reject instanceof InboundUmsMessage.PlayerSdkLock) {
            // These two reject kinds go to the private listener with their error text, never to
            // errorListener.
            privatePlayerApiListener.onPlayerSdkLock(((InboundUmsMessage.PlayerSdkLock) reject).errorMessage);
        } else if (reject instanceof InboundUmsMessage.InvalidApplicationReject) {
            privatePlayerApiListener.onInvalidApplication(((InboundUmsMessage.InvalidApplicationReject) reject).errorMessage);
        } else {
            // Multicast proxy rejects and reject kinds this SDK does not know.
            errorListener.onUnknownError();
        }
    }
}
