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
    * The argument is the authentication URL that the viewer-auth reject carries.
    */
   void onViewerAuthLock(String authUrl);

   void  onViewerHourLimitLock();

   void onRestricted();

   void onNoSuchContent();

   void onContentNotPlayable();
}
