/*
 * Loads queued contents one after another, with the head of the list as the item in progress. add
 * starts the chain when the first item arrives while started; onStart starts it otherwise. Each
 * item gets a player from the factory, initialised and either paused when recorded or connected
 * otherwise, and once a finishing callback arrives bufferFinished detaches it, drops the item and
 * moves on. Players the factory returns already initialized are skipped at once. currentDescriptor
 * and actualPlayer describe the one item being loaded and are read by the listeners.
 */
package com.ibm.video.android.player.ui.prebuffer;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.android.PlayerFactory;
import com.ibm.video.android.player.api.ErrorListener;
import com.ibm.video.android.player.api.Player;
import com.ibm.video.android.player.api.PlayerListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SequentialPrebufferLogic extends PrebufferLogic {

    private static final Logger logger = LoggerFactory.getLogger(SequentialPrebufferLogic.class);
    /**
     * Queue: index 0 is the item being loaded and new items go to the end.
     */
    private List<ContentDescriptor> stack;
    private ContentDescriptor currentDescriptor;
    /**
     * Player for currentDescriptor, or null between items.
     */
    private Player actualPlayer;

    public SequentialPrebufferLogic(PlayerFactory playerAndroid) {
        super(playerAndroid);
        this.stack = new ArrayList<>();
    }

    public void add(ContentDescriptor contentDescriptor) {
        stack.add(contentDescriptor);
        // Size 1 means the queue was empty, so no chain is running and one is started; otherwise
        // the running chain reaches the new item.
        if (isStarted && stack.size() == 1) {
            bufferNext();
        }
    }

    public void remove(ContentDescriptor removed) {
        stack.remove(removed);
        // Removing the item in progress ends it early and continues with the next one.
        if (removed.equals(currentDescriptor)) {
            bufferFinished();
        }
    }

    @Override
    public void onStart() {
        bufferNext();
    }


    private void bufferFinished() {
        // Only detaches; the player is not destroyed.
        actualPlayer.detach();
        actualPlayer = null;
        // Removes the first equal entry; when called from remove, the item is already gone and
        // this removes a later equal entry if there is one.
        stack.remove(currentDescriptor);
        currentDescriptor = null;
        bufferNext();
    }

    private void bufferNext() {
        // An empty queue ends the chain; add or onStart begins a new one.
        if (stack.size() > 0) {
            currentDescriptor = stack.get(0);
            // A null head creates no player and stays at the head.
            if (currentDescriptor != null) {
                actualPlayer = playerFactory.createPlayer(currentDescriptor.toString());
                // Listeners and attach happen only for a new player; an already initialized one is
                // skipped and the queue moves on.
                if (!actualPlayer.isInitialized()) {
                    logger.debug("bufferNext({})", currentDescriptor.contentId);
                    actualPlayer.initWithContent(currentDescriptor);
                    // Recorded content is paused and other content connects; the listener below
                    // finishes each kind on a different callback.
                    if (currentDescriptor.contentType == ContentType.RECORDED) {
                        actualPlayer.pause();
                    } else {
                        actualPlayer.connect();
                    }

                    actualPlayer.setPlayerListener(new PlayerListener() {
                        @Override
                        public void onInitialized() {
                            logger.debug("onInitialized() ");
                            //nothing to do
                        }

                        @Override
                        public void onWaitingForContent() {
                            logger.debug("onWaitingForContent() ");
                            //nothing to do
                        }

                        @Override
                        public void onContentReady() {
                            logger.debug("onContentReady() ");
                            // Recorded content finishes on onPaused instead, so only other content
                            // finishes here.
                            if (currentDescriptor.contentType != ContentType.RECORDED) {
                                bufferFinished();
                            }
                        }

                        @Override
                        public void onPlaying() {
                            logger.debug("onPlaying() ");
                            //nothing to do
                        }

                        @Override
                        public void onPaused() {
                            logger.debug("onPaused() ");
                            // Pause marks recorded content as loaded; other content ends when
                            // its content is ready.
                            bufferFinished();
                        }

                        @Override
                        public void onStopped() {
                            //nothing to do
                        }
                    });


                    // Connection and missing-content errors end the item and move on.
                    actualPlayer.setErrorListener(new ErrorListener() {
                        @Override
                        public void onRestricted() {
                            //nothing todo
                        }

                        @Override
                        public void onNoSuchContent() {
                            bufferFinished();
                        }

                        @Override
                        public void onConnectionError() {
                            bufferFinished();
                        }

                        @Override
                        public void onUnknownError() {
                            //nothing todo
                        }

                        @Override
                        public void onGeoLock() {
                            //nothing todo
                        }

                        @Override
                        public void onPasswordLock() {
                            //nothing todo
                        }

                        @Override
                        public void onHashLock() {
                            //nothing todo
                        }

                        @Override
                        public void onViewerAuthLock(String authUrl) {
                            //nothing todo
                        }

                        @Override
                        public void onViewerHourLimitLock() {
                            //nothing todo
                        }

                        @Override
                        public void onInvalidApiKey() {
                            //nothing todo
                        }

                        @Override
                        public void onContentNotPlayable() {
                            //nothing todo
                        }
                    });

                    actualPlayer.attach();
                } else {
                    // The item is dropped without attaching or listening, and the method recurses,
                    // once per consecutive already initialized item.
                    actualPlayer = null;
                    stack.remove(currentDescriptor);
                    currentDescriptor = null;
                    bufferNext();
                }
            }
        } else {
            logger.debug("prebuffer finished...");
        }
    }

    @Override
    public void onStop() {
        if (actualPlayer != null) {
            // Only detaches; actualPlayer, currentDescriptor and the queue are kept, and onStart
            // later starts again from the head.
            actualPlayer.detach();
        }
    }


}
