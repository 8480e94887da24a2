/*
 * Shows a live badge or an offline indicator over the player, driven by live-state callbacks but
 * only while the content type has been reported as live. Content-type callbacks set a flag that
 * gates every live-state callback, both indicators start hidden, and getView returns the frame
 * itself for fading.
 */
package com.ibm.video.android.player.ui.components.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ibm.video.android.player.ui.R;
import com.ibm.video.android.player.ui.components.ContentTypeListener;
import com.ibm.video.android.player.ui.components.callbacks.LiveStateListener;
import com.ibm.video.android.player.ui.components.viewfader.Fadeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DecoratorView extends FrameLayout implements Fadeable, LiveStateListener, ContentTypeListener {

    private static final Logger logger = LoggerFactory.getLogger(DecoratorView.class);
    private final View liveBadge;
    private final View offline;
    /**
     * Stays false until liveContent is called, so live-state events that arrive for recorded
     * content change nothing.
     */
    private boolean isLiveContent = false;

    public DecoratorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_decorator, this);
        liveBadge = findViewById(R.id.playback_live_badge);
        offline = findViewById(R.id.playback_offline);

        //Hide all
        liveBadge.setVisibility(GONE);
        offline.setVisibility(GONE);
    }

    @Override
    public void liveStarted() {
        // Ignored for recorded content, so the badge and offline view keep whatever visibility
        // they already had.
        if (isLiveContent) {
            liveBadge.setVisibility(VISIBLE);
            offline.setVisibility(GONE);
        }
    }

    @Override
    public void liveStopped() {
        if (isLiveContent) {
            liveBadge.setVisibility(GONE);
            offline.setVisibility(GONE);
        }
    }

    @Override
    public void offline() {
        if (isLiveContent) {
            liveBadge.setVisibility(GONE);
            offline.setVisibility(VISIBLE);
        }
    }

    @Override
    public void liveContent() {
        isLiveContent = true;
    }

    @Override
    public void recordedContent() {
        // Only clears the flag; an indicator that is already showing stays as it is.
        isLiveContent = false;
    }

    @Override
    public View getView() {
        return this;
    }
}
