/*
 * Contract for a player that plays a URI string and renders into an ExoPlayer PlayerView.
 */
package com.cyvafen.fision.player;

import com.google.android.exoplayer2.ui.PlayerView;

public interface Playback {
    void initPlayer();
    void startPlayback(String uri);
    void stopPlayback();
    void release();
    void addSurface(PlayerView surfaceHolder);
}
