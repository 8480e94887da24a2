package com.ibm.video.android.player.api;

/**
 * Callbacks report player state changes; onInitialized can fire more than once for the same
 * player.
 */
public interface PlayerListener {

   /**
    * This event is triggered when the player is initialized. It will be called also when the player is reinitialized
    * (either by device rotation or calling initWithContent again).
    */
   void onInitialized();

   /**
    * This event is triggered when the player would start to play soon. If autoplay is enabled then the stream will
    * start if not blocked. In case a live stream is playing and autoplay is not enabled than after a while the play
    * button appears. The player (texture) needs time to attach to the view hierarchy to be visible for the user.
    * Therefore this event is triggered when either the player is visible and playable or not.
    *
    */
   void onContentReady();

   /**
    * This event is triggered when the player is playing.
    */
   void onPlaying();

   /**
    * This event is triggered when the player is paused.
    */
   void onPaused();

   /**
    * This event is triggered when the stream play is stopped (without replay) and the ad may be played.
    */
   void onStopped();

   /**
    * This event is triggered when the player waits for content before playing. It means that if autoplay is disabled
    * and the user clicked the play button and player still shows loading indicator (animation etc) then this event is
    * triggered. In case autoplay is enabled and player is ready then this event is not triggered, but onPlaying is.
    */
   void onWaitingForContent();
}
