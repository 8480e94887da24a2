/*
 * Full-area touch target that toggles the player controls: each tap fades them out when the view
 * fader reports them visible and fades them in otherwise. The fader is supplied through
 * setViewFader after construction and must be set before the first tap, since the click listener
 * calls it without a check.
 */
package com.ibm.video.android.player.ui.components.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ibm.video.android.player.ui.components.viewfader.FaderController;
import com.ibm.video.android.player.ui.components.viewfader.ViewFader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TouchArea extends FrameLayout implements FaderController {

    private static final Logger logger = LoggerFactory.getLogger(TouchArea.class);

    private ViewFader viewFader;

    public TouchArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewFader.isVisible()) {
                    viewFader.fadeout();
                } else {
                    viewFader.fadein();
                }
            }
        });
    }

    @Override
    public void setViewFader(ViewFader viewFader) {
        this.viewFader = viewFader;
    }

    /**
     * Switching fading on or off needs no action here.
     */
    @Override
    public void onDisableFadingLogic() {
    }

    @Override
    public void onEnableFadingLogic() {
    }
}
