/*
 * Contract for choosing a text track to show or turning subtitles off entirely.
 */
package com.ibm.video.android.player.ui.components.subtitle;

import com.ibm.video.android.player.api.trackselection.MediaTrack;

public interface SubtitleTrackSelector {

    void selectSubtitle(MediaTrack track);

    void disableSubtitle();

}
