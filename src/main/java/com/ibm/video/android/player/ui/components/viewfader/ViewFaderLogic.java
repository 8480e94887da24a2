/*
 * Shows a set of registered views and hides them again after a period, using a Handler for the
 * delay and view property animations for the fades. fadein makes every view opaque and visible,
 * then schedules a fade-out; delayFadeout and fadeout replace that single pending fade-out. stop
 * cancels it and blocks further fading until start, and every controller added is told of both
 * changes. One enabled flag, shared by all these paths, gates each fade-in and scheduled fade-out.
 */
package com.ibm.video.android.player.ui.components.viewfader;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewFaderLogic implements ViewFader {

    /**
     * Delay in milliseconds before a scheduled fade-out begins; each call to delayFadeout restarts
     * it.
     */
    private final static int CONTROLS_FADE_DELAY = 3000;
    private final static int CONTROLS_FADE_IN_DURATION = 300;
    private final static int CONTROLS_FADE_OUT_DURATION = 800;
    /**
     * Built by the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object, and that thread needs one.
     */
    private Handler handler;
    private List<View> controlsList;
    private List<FaderController> controlFaders;
    /**
     * When false, fadein and scheduled fade-outs do nothing; forceFadeout does not check it.
     */
    private boolean isFadingLogicEnabled;

    public ViewFaderLogic() {
        super();
        this.handler = new Handler();
        this.controlsList = new ArrayList<>();
        this.controlFaders = new ArrayList<>();
        this.isFadingLogicEnabled = true;
    }

    @Override
    public void addFadeable(Fadeable fadeable) {
        View view = fadeable.getView();
        if (view != null) {
            controlsList.add(view);
        }
    }

    @Override
    public void addController(FaderController controller) {
        controlFaders.add(controller);
        // Gives the controller a back-reference so it can drive this fader.
        controller.setViewFader(this);
    }

    @Override
    public void removeController(FaderController controller) {
        controlFaders.remove(controller);
    }

    public void removeFadeable(Fadeable fadeable) {
        controlsList.remove(fadeable.getView());
    }

    private void disableFadingLogic() {
        isFadingLogicEnabled = false;
        // Passing null drops every pending fade-out runnable on this handler.
        handler.removeCallbacksAndMessages(null);
        notifyDisableFadingLogic();
    }

    private void enableFadingLogic() {
        isFadingLogicEnabled = true;
        // The flag is set first because delayFadeout only schedules while it is true; start
        // therefore hides the views after the full delay.
        delayFadeout();
        notifyEnableFadingLogic();
    }

    @Override
    public boolean isVisible() {
        // Only the first registered view is checked; with no views the result is false.
        return controlsList.size() > 0 && controlsList.get(0).getVisibility() == View.VISIBLE;
    }

    @Override
    public void fadein() {
        fadein(CONTROLS_FADE_IN_DURATION);
    }

    private void fadein(int duration) {
        if (isFadingLogicEnabled) {
            for (final View view : controlsList) {
                // Clearing the listener removes the hiding listener a fade-out may have set, so
                // the view is not made invisible when this animation ends.
                view.animate().alpha(1).setDuration(duration).setListener(null);
                view.setVisibility(View.VISIBLE);
            }
            delayFadeout();
        }
    }

    @Override
    public void delayFadeout() {
        delayFadeout(CONTROLS_FADE_DELAY);
    }

    @Override
    public void fadeout() {
        // A delay of zero still goes through the handler, so the fade-out begins on a later
        // message, not inside this call.
        delayFadeout(0);
    }

    @Override
    public void forceFadeout() {
        // Hides at once without animation and without checking the enabled flag; a pending
        // fade-out stays scheduled.
        for (final View view : controlsList) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void delayFadeout(final int delay) {
        if (isFadingLogicEnabled) {
            // Removing earlier callbacks keeps at most one fade-out pending, so each call restarts
            // the timer from now.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (final View view : controlsList) {
                        view.animate().alpha(0).setDuration(CONTROLS_FADE_OUT_DURATION).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                //do nothing
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Views become invisible only after the 800 ms alpha animation
                                // ends, so they stay laid out while fading.
                                view.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                //do nothing
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                                //do nothing
                            }
                        });
                    }
                }
            }, delay);
        }
    }

    private void notifyDisableFadingLogic() {
        for (FaderController controller : controlFaders) {
            controller.onDisableFadingLogic();
        }
    }

    private void notifyEnableFadingLogic() {
        for (FaderController controller : controlFaders) {
            controller.onEnableFadingLogic();
        }
    }

    @Override
    public void stop() {
        disableFadingLogic();
    }

    @Override
    public void start() {
        enableFadingLogic();
    }

}
