/*
 * A player view that inflates the SDK player layout into itself, gives its subtitle view the
 * user's default caption style and text size, and starts at a 16:9 aspect ratio; resetAspectRatio
 * restores that ratio after it has been changed.
 */
package com.ibm.video.android.player.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.ibm.video.android.player.R;
import com.ibm.video.android.player.android.internal.ui.AspectFrameLayout;

/**
 * Subclass of {@link AspectFrameLayout} for convenience
 */
public class PlayerView extends AspectFrameLayout implements com.ibm.video.android.player.api.PlayerView {

    /**
     * 16/9 is about 1.778, the ratio used at construction and by resetAspectRatio.
     */
    private final static double ASPECT_RATIO_16_9 = 16d / 9d;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.playersdk_playerview, this, true);

        // Must come after the inflate call, because the subtitle view is part of the inflated
        // layout.
        final SubtitleView subtitleView = findViewById(R.id.playersdk_subtitle_view);
        subtitleView.setUserDefaultStyle();
        subtitleView.setUserDefaultTextSize();

        setAspectRatio(ASPECT_RATIO_16_9);
    }

    @Override
    public void resetAspectRatio() {
        setAspectRatio(ASPECT_RATIO_16_9);
    }
}
