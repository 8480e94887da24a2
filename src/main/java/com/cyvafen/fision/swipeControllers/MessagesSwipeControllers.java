/*
 * Passes null for actions, adapter and listener, so opening a row shows its delete layout without
 * notifying anything.
 */
package com.cyvafen.fision.swipeControllers;

/**
 * The message rows' swipe-to-reveal without screen callbacks; the behaviour is
 * {@link SwipeController}'s.
 */
public class MessagesSwipeControllers extends SwipeController {

    public MessagesSwipeControllers() {
        super(null, null, null);
    }
}
