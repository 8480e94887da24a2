/*
 * A single-method contract: implementations answer a URL asynchronously with a StreamStatus
 * through a ListenableFuture.
 */
package com.ibm.video.android.player.internal;

import quince.concurrent.ListenableFuture;

/**
 * Asks whether a selected stream URL can be played now. A failed future means the check itself
 * failed.
 */
public interface ContentUrlChecker {
    ListenableFuture<PlayerChoreographerEvent.StreamStatus> checkUrl(String url);
}
