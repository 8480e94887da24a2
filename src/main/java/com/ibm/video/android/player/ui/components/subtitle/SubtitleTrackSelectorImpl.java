/*
 * Subtitle selection backed by a Player: a chosen text track is passed to the player's track
 * selection for its renderer, and disabling turns off the player's Text renderer.
 */
package com.ibm.video.android.player.ui.components.subtitle;

import com.ibm.video.android.player.api.Player;
import com.ibm.video.android.player.api.trackselection.MediaTrack;

public class SubtitleTrackSelectorImpl implements SubtitleTrackSelector {

    private final Player playerAndroid;

    public SubtitleTrackSelectorImpl(Player playerAndroid) {
        this.playerAndroid = playerAndroid;
    }

    @Override
    public void selectSubtitle(MediaTrack track) {
        // Only Text tracks are accepted; any other type throws before the player is called.
        if (track.trackType != MediaTrack.TrackType.Text) {
            throw new IllegalArgumentException("Invalid track type! SubtitleTrackSelector only supports Text tracks.");
        }
        playerAndroid.selectTrackForRenderer(track, null);
    }

    @Override
    public void disableSubtitle() {
        playerAndroid.disableRenderer(MediaTrack.TrackType.Text);
    }
}
