/*
 * LogoClickListener that ignores logo clicks; the clicked URI is received and discarded.
 */
package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.LogoClickListener;

import java.net.URI;

public class NoOpLogoClickListener implements LogoClickListener {
    @Override
    public void onLogoClick(URI url) {

    }
}
