/*
 * Keeps a bounded, ordered list of contents loaded ahead of time, loading one at a time through a
 * PrebufferController. setList trims the list to maxContent, throws away loaded controllers whose
 * content left the list, and resumes loading; onStart clears failures and begins. Each completed
 * item is stored in bufferedList with its player detached, each failed one is remembered in
 * failedList, and then the next item is taken from priorityList. Only one controller loads at a
 * time, held in currentController.
 */
package com.ibm.video.android.player.ui.prebuffer;

import android.os.SystemClock;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.android.PlayerFactory;
import com.ibm.video.android.player.api.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * this PrebufferLogic tries to buffer a list of contents that is set by #setList()
 * at any point in time, the buffered contents could changed and do not have to be completely loaded.
 * the logic always tries to buffer the next unbuffered, unloaded item in the list.
 */
public class PriorityPrebufferLogic extends PrebufferLogic {

    private static final Logger logger = LoggerFactory.getLogger(PriorityPrebufferLogic.class);
    private static final int DEFAULT_MAX_CONTETNT = 3;

    /**
     * Number of leading list entries that are loaded; the default is 3.
     */
    private final int maxContent;
    private List<ContentDescriptor> priorityList = new ArrayList<>();
    /**
     * Loaded items keyed by content; their controllers are detached but not destroyed until the
     * content leaves the list.
     */
    private HashMap<ContentDescriptor, PrebufferController> bufferedList = new HashMap<>();
    /**
     * Contents that failed since the last start or setList; they are skipped until then.
     */
    private final Set<ContentDescriptor> failedList = new HashSet<>();
    private PrebufferController currentController;
    /**
     * This class keeps its own started flag, set by onStart and onStop; bufferNext and setList
     * read this one.
     */
    private boolean isStarted = false;

    public PriorityPrebufferLogic(PlayerFactory playerAndroid, int maxBufferedContent) {
        super(playerAndroid);
        this.maxContent = maxBufferedContent;
    }

    public PriorityPrebufferLogic(PlayerFactory playerAndroid) {
        this(playerAndroid, DEFAULT_MAX_CONTETNT);
    }

    public void setList(List<ContentDescriptor> newList) {
        if (newList != null) {
            // Failed items get another chance with every new list.
            failedList.clear();
            //cleanup buffered list
            Iterator<Map.Entry<ContentDescriptor, PrebufferController>> iterator = bufferedList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ContentDescriptor, PrebufferController> entry = iterator.next();
                // The check uses the full new list before trimming: with maxContent 3 and list [A,
                // B, C, D], a loaded D stays in bufferedList although only A, B and C are loaded
                // next.
                if (!newList.contains(entry.getKey())) {
                    PrebufferController controller = entry.getValue();
                    controller.detach();
                    controller.destroy();
                    iterator.remove();
                }
            }

            //take only maxContent items, first list items have highest priority
            if (newList.size() > maxContent) {
                // subList is a view of the caller's list, so later changes to that list show
                // through priorityList.
                newList = newList.subList(0, maxContent);
            }
            priorityList = newList;

            //cleanup currentlyBuffering item if needed
            logger.debug("setList( newList = {}) ", priorityList);
            // The item still loading is dropped only if it left the trimmed list; otherwise it
            // keeps loading.
            if (currentController != null && !newList.contains(currentController.content)) {
                currentController.detach();
                currentController.destroy();
                currentController = null;
            }

            //prebuffer next list
            if (isStarted && currentController == null) {
                bufferNext();
            }
        }
    }


    @Override
    public void onStart() {
        isStarted = true;
        // Clears failures so a restart retries them.
        failedList.clear();
        bufferNext();
    }

    /**
     * looks for the next item in the priorityList to buffer
     */
    private ContentDescriptor findNextUnbuffered() {
        for (ContentDescriptor next : priorityList) {
            // Null, loaded and failed entries are skipped; the first remaining one wins, so list
            // order is priority order.
            if (next != null && !bufferedList.containsKey(next) && !failedList.contains(next)) {
                return next;
            }
        }
        return null;
    }

    /**
     * starts to buffer the next unbuffered content
     */
    private void bufferNext() {
        logger.debug("bufferNext() ");
        if (isStarted) {
            final ContentDescriptor next = findNextUnbuffered();
            // Cleared before the lookup result is used, so with nothing left to load no controller
            // remains current.
            currentController = null;
            if (next != null) {
                // The factory is asked by the content's string form; a player it returns already
                // initialized is wrapped and attached without being initialised again.
                Player playerAndroid = playerFactory.createPlayer(next.toString());

                final long bufferStarted = SystemClock.uptimeMillis();
                logger.debug("buffering: {}", next.contentId);
                if (!playerAndroid.isInitialized()) {
                    playerAndroid.initWithContent(next);
                    // Recorded content is paused, which the controller reports as success; other
                    // content connects.
                    if (next.contentType == ContentType.RECORDED) {
                        playerAndroid.pause();
                    } else {
                        playerAndroid.connect();
                    }
                }

                currentController = new PrebufferController(playerAndroid, next);
                currentController.setListener(new PrebufferListener() {
                    @Override
                    protected void onBufferingSuccess(PrebufferController controller) {
                        long bufferFinished = SystemClock.uptimeMillis();
                        // Elapsed time is whole seconds by integer division: 2500 ms logs 2.
                        logger.debug("BufferingSuccess - {} - {}sec", next.contentId, ((bufferFinished - bufferStarted) / 1000));
                        bufferedList.put(next, controller);
                        // Detaching keeps the loaded player without listening to it; the chain
                        // then moves on to the next item.
                        controller.detach();
                        currentController = null;
                        bufferNext();
                    }

                    @Override
                    protected void onBufferingError(PrebufferController controller) {
                        long bufferFinished = SystemClock.uptimeMillis();
                        logger.debug("BufferingError - {} - {}sec", next.contentId, ((bufferFinished - bufferStarted) / 1000));
                        // Failed content is not added to bufferedList, so a later start or list
                        // change picks it again.
                        failedList.add(next);
                        controller.detach();
                        // Failed players are destroyed, unlike loaded ones.
                        controller.destroy();
                        currentController = null;
                        bufferNext();
                    }
                });
                // Attach comes last so the listener is set before the player can report.
                currentController.attach();
            }
        }
    }

    @Override
    public void onStop() {
        isStarted = false;
        if (currentController != null) {
            // The controller is detached but not destroyed, and since it was never put in
            // bufferedList, the next onStart picks this content again.
            currentController.detach();
            currentController = null;
        }
    }


}
