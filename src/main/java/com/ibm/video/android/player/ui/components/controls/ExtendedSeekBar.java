/*
 * Seek bar with position and duration labels that both displays playback progress and turns user
 * drags into seek requests. Progress and duration callbacks arrive in milliseconds and set the
 * bar's progress and maximum in that unit, so a dragged progress value can go straight to the
 * media provider's seek. While the user holds the thumb the view fader is stopped, and it is
 * restarted on release so the controls don't fade mid-drag. Live content hides all three widgets,
 * and recorded content shows them again.
 */
package com.ibm.video.android.player.ui.components.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ibm.video.android.player.ui.R;
import com.ibm.video.android.player.ui.components.ContentTypeListener;
import com.ibm.video.android.player.ui.components.MediaController;
import com.ibm.video.android.player.ui.components.MediaProvider;
import com.ibm.video.android.player.ui.components.callbacks.PlaybackProgressListener;
import com.ibm.video.android.player.ui.components.viewfader.Fadeable;
import com.ibm.video.android.player.ui.components.viewfader.FaderController;
import com.ibm.video.android.player.ui.components.viewfader.ViewFader;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendedSeekBar extends LinearLayout implements PlaybackProgressListener, Fadeable, FaderController, MediaController, ContentTypeListener {

    private static final Logger logger = LoggerFactory.getLogger(ExtendedSeekBar.class);
    /**
     * Set after construction through setMediaProvider; seeks are skipped while it is null.
     */
    private MediaProvider mediaProvider;
    private ViewFader viewFader;

    private final TextView durationLabel;
    private final TextView positionLabel;
    private final SeekBar seekBar;

    public ExtendedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        final View root = inflate(context, R.layout.view_seekbar_control, this);

        seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        positionLabel = (TextView) root.findViewById(R.id.time_position_label);
        durationLabel = (TextView) root.findViewById(R.id.time_duration_label);

        // Listeners are left out in the layout editor preview.
        if (!isInEditMode()) {

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Programmatic setProgress calls from onPositionUpdated also fire this
                    // callback, so the fromUser check keeps them from seeking back to the current
                    // position.
                    if (fromUser) {
                        if (viewFader != null) {
                            viewFader.delayFadeout();
                        }

                        if (mediaProvider != null) {
                            mediaProvider.seek(seekBar.getProgress());
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (viewFader != null) {
                        viewFader.stop();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (viewFader != null) {
                        viewFader.start();
                    }
                }
            });
        }
    }

    @Override
    public void setMediaProvider(MediaProvider mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    @Override
    public void onDisableFadingLogic() {
    }

    @Override
    public void onEnableFadingLogic() {
    }

    @Override
    public void setViewFader(ViewFader viewFader) {
        this.viewFader = viewFader;
    }

    @Override
    public void onPositionUpdated(long positionMillis) {
        logger.debug("onPositionUpdated( positionMillis = {}) ", positionMillis);
        // Progress uses the same millisecond scale as the maximum set in onDurationUpdated.
        seekBar.setProgress((int) positionMillis);
        positionLabel.setText(getFormattedTime(positionMillis));
    }

    @Override
    public void onDurationUpdated(long durationMillis) {
        logger.debug("onDurationUpdated( durationMillis = {}) ", durationMillis);
        seekBar.setMax((int) durationMillis);
        durationLabel.setText(getFormattedTime(durationMillis));
    }

    /**
     * Splits milliseconds into hours, minutes and whole seconds and drops the leftover
     * milliseconds. For 3,725,000 ms this gives 1 hour; the remainder of 125,000 gives 2 minutes,
     * and the remainder of 5,000 gives 5 seconds, so the result is "01:02:05". Hours are not
     * wrapped at 24, and Locale.US keeps the digits ASCII whatever the device locale.
     */
    private static String getFormattedTime(long millis) {
        long hour = millis / (60 * 60 * 1000);
        millis = millis % (60 * 60 * 1000);
        long minute = millis / (60 * 1000);
        millis = millis % (60 * 1000);
        long second = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }

    @Override
    public void liveContent() {
        // INVISIBLE rather than GONE keeps the widgets' space in the layout.
        durationLabel.setVisibility(INVISIBLE);
        positionLabel.setVisibility(INVISIBLE);
        seekBar.setVisibility(INVISIBLE);
    }

    @Override
    public void recordedContent() {
        durationLabel.setVisibility(VISIBLE);
        positionLabel.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }
}
