/*
 * Callback that receives the link URI when a logo is clicked.
 */
package com.ibm.video.android.player.api;

import java.net.URI;

public interface LogoClickListener {

   void onLogoClick(URI link);
}
