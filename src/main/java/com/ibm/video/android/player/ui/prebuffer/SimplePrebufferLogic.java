/*
 * Starts loading contents without tracking them: items added before start wait in a list, and
 * onStart loads them all and empties it; after start each added item is loaded at once. Loading
 * means getting a player from the factory and, if it is not yet initialized, initialising it and
 * pausing recorded content or connecting other content. No listeners are set and nothing is
 * detached or stopped later.
 */
package com.ibm.video.android.player.ui.prebuffer;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.android.PlayerFactory;
import com.ibm.video.android.player.api.Player;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimplePrebufferLogic extends PrebufferLogic {

    private static final Logger logger = LoggerFactory.getLogger(SimplePrebufferLogic.class);

    private List<ContentDescriptor> stack;

    public SimplePrebufferLogic(PlayerFactory playerAndroid) {
        super(playerAndroid);
        this.stack = new ArrayList<>();
    }


    public void add(ContentDescriptor contentDescriptor) {
        // Reads the base class flag, which start sets before onStart runs.
        if (isStarted) {
            prebuffer(contentDescriptor);
        } else {
            stack.add(contentDescriptor);
        }
    }

    @Override
    public void onStart() {
        prebufferAll();
    }


    private void prebuffer(ContentDescriptor contentDescriptor) {
        // Null entries are skipped.
        if (contentDescriptor != null) {
            Player actualPlayer = playerFactory.createPlayer(contentDescriptor.toString());
            // A player already initialized is left as it is.
            if (!actualPlayer.isInitialized()) {
                actualPlayer.initWithContent(contentDescriptor);
                if (contentDescriptor.contentType == ContentType.RECORDED) {
                    actualPlayer.pause();
                } else {
                    actualPlayer.connect();
                }
            }
        }
    }

    private void prebufferAll() {
        for (ContentDescriptor contentDescriptor : stack) {
            prebuffer(contentDescriptor);
        }
        stack.clear();
    }

    @Override
    public void onStop() {

    }

}
