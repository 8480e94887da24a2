/*
 * Contract for a component that is handed the subtitle track selector it should use.
 */
package com.ibm.video.android.player.ui.components.subtitle;

public interface SubtitleComponent {

    void setSubtitleTrackSelector(SubtitleTrackSelector subtitleTrackSelector);

}
