/*
 * Wraps one Player that is loading one piece of content and turns its callbacks into a single
 * success or error report for a PrebufferListener. attach must be called to register this object
 * as the player's player and error listener and then attach the player; detach and destroy pass
 * straight through to the player. Reaching playing or paused counts as success, a stop counts as
 * error, and every other callback, including every error callback, is ignored.
 */
package com.ibm.video.android.player.ui.prebuffer;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.player.api.ErrorListener;
import com.ibm.video.android.player.api.Player;
import com.ibm.video.android.player.api.PlayerListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrebufferController implements PlayerListener, ErrorListener {

    private static final Logger logger = LoggerFactory.getLogger(PrebufferController.class);
    private final Player player;
    private PrebufferListener listener;
    /**
     * The content this controller loads; PriorityPrebufferLogic compares it against its list to
     * decide whether to keep the controller.
     */
    public final ContentDescriptor content;

    public PrebufferController(Player player, ContentDescriptor contentId) {
        this.player = player;
        this.content = contentId;
    }

    public void setListener(PrebufferListener listener) {
        this.listener = listener;
    }

    public void attach() {
        // Listeners are set before attach so they are in place when the player is attached.
        player.setPlayerListener(this);
        player.setErrorListener(this);
        player.attach();
    }

    public void detach() {
        player.detach();
    }

    public void destroy() {
        player.destroy();
    }

    private void bufferingSuccess() {
        // No listener is required; without one, results are dropped.
        if (listener != null) {
            listener.onBufferingSuccess(this);
        }
    }

    private void bufferingError() {
        if (listener != null) {
            listener.onBufferingError(this);
        }
    }

    @Override
    public void onWaitingForContent() {
        //nothing to do
    }

    @Override
    public void onContentReady() {
        //nothing to do
    }

    @Override
    public void onPlaying() {
        logger.debug("onPlaying() ");
        bufferingSuccess();
    }

    @Override
    public void onPaused() {
        logger.debug("onPaused() ");
        // Paused counts as success too; the prebuffer logics pause recorded content instead of
        // playing it.
        bufferingSuccess();
    }

    @Override
    public void onStopped() {
        // Any stop is reported as a buffering error.
        bufferingError();
    }

    @Override
    public void onInitialized() {
        //nothing to do
    }

    @Override
    public void onRestricted() {
        //nothing to do
    }

    @Override
    public void onNoSuchContent() {
        //nothing to do
    }

    @Override
    public void onConnectionError() {
        //nothing to do
    }

    @Override
    public void onUnknownError() {
        //nothing to do
    }

    @Override
    public void onGeoLock() {
        //nothing to do
    }

    @Override
    public void onPasswordLock() {
        //nothing to do
    }

    @Override
    public void onHashLock() {
        //nothing to do
    }

    @Override
    public void onViewerAuthLock(String authUrl) {
        //nothing to do
    }

    @Override
    public void onViewerHourLimitLock() {
        //nothing to do
    }

    @Override
    public void onInvalidApiKey() {
        //nothing to do
    }

    @Override
    public void onContentNotPlayable() {
        //nothing to do
    }
}
