/*
 * Something that exposes a View for a ViewFader to show and hide.
 */
package com.ibm.video.android.player.ui.components.viewfader;

import android.view.View;

public interface Fadeable {

    View getView();

}
