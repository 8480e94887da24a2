package com.ibm.video.android.player.ui.components.audiofocus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Pauses the player when audio focus is lost or when output is about to move from headphones to
 * the speaker. The handler is held only between requestAudioFocus and releaseAudioFocus.
 */
public class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {

    private final Activity activity;
    /**
     * Package-private and created once per controller, so repeated requests reuse a single
     * receiver and its registered flag.
     */
    final BecomingNoisyReceiver becomingNoisyReceiver = new BecomingNoisyReceiver();
    private AudioManager am;

    private AudioFocusHandler audioFocusHandler;

    public AudioFocusController(Activity activity) {
        this.activity = activity;
        am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // pause playback on any focus loss, transient or permanent
        switch (focusChange) {
            // Both transient and permanent loss pause playback; a pause is only issued while the
            // handler reports playing, so a paused player gets no extra call.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                if(audioFocusHandler != null && audioFocusHandler.isPlaying()) {
                    audioFocusHandler.pausePlayer();
                }

            // Gain deliberately does not resume playback; the user restarts it.
            case AudioManager.AUDIOFOCUS_GAIN:
                // not doing anything now !
            default:
                break;
        }
    }

    /**
     * Request Audio Focus. It should be requested just before starting to play the video.
     *
     * @param focusController handler to pause when audio focus is lost or audio becomes noisy
     */
    public void requestAudioFocus(AudioFocusHandler focusController) {
        // Stored before asking for focus, because the focus callback may fire during the request
        // and needs a handler to pause.
        this.audioFocusHandler = focusController;

        // listening for headphones becoming noisy - when the audio output switches from
        // headphones to the device speaker, playback should pause
	    becomingNoisyReceiver.register(focusController);

        // On a failed request the player is paused at once, so playback does not run without
        // focus. A null handler here throws NullPointerException.
        if (AudioManager.AUDIOFOCUS_REQUEST_FAILED == am.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            audioFocusHandler.pausePlayer();
        }
    }

    /**
     * Clearing the handler first means focus callbacks arriving during abandonment do nothing.
     * Safe to call without a prior request: the receiver only unregisters when registered.
     */
    public void releaseAudioFocus() {
        audioFocusHandler = null;
        am.abandonAudioFocus(this);

        becomingNoisyReceiver.unregister();
    }

    /**
     * Inner class so it can reach the Activity used for register and unregister; both must use the
     * same Activity.
     */
    class BecomingNoisyReceiver extends BroadcastReceiver {

        private boolean isRegistered = false;
        private AudioFocusHandler controller;

        /**
         * The controller is replaced on every call, but the receiver registers once; calling
         * register twice never registers it twice with the Activity.
         */
        void register(AudioFocusHandler controller) {
            this.controller = controller;
            if(!isRegistered) {
                activity.registerReceiver(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                isRegistered = true;
            }
        }

        /**
         * The flag guards against unregistering a receiver that was never registered, which the
         * platform rejects with an exception.
         */
        void unregister() {
            if(isRegistered) {
                activity.unregisterReceiver(becomingNoisyReceiver);
                isRegistered = false;
            }
            controller = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action too, so any other broadcast reaching this receiver is ignored; a
            // null controller means focus was released.
            if (controller != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (controller.isPlaying()) {
                    controller.pausePlayer();
                }
            }
        }
    }
}
