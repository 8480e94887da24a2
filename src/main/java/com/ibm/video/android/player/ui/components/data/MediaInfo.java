/*
 * Immutable holder for a media title, set once at construction.
 */
package com.ibm.video.android.player.ui.components.data;

@SuppressWarnings("unused")
public class MediaInfo {

    public final String title;

    public MediaInfo(String title) {
        this.title = title;
    }
}
