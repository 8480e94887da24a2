package com.ibm.video.android.player.api;

/**
 * Each callback reports one reason playback could not start or continue.
 */
public interface ErrorListener {

   void  onUnknownError();

   void onConnectionError();

   void onGeoLock();

   @Deprecated
   void onHashLock();

   void onInvalidApiKey();

   void onPasswordLock();

   /**
    * The argument is passed as a String even though its name suggests an exception.
    */
   void onViewerAuthLock(String exception);

   void  onViewerHourLimitLock();

   void onRestricted();

   void onNoSuchContent();

   void onContentNotPlayable();
}
