/*
 * An Android media player module that builds an ExoPlayer-backed player for a ViewGroup display.
 * createPlayer wraps the given stat client in an ExoStreamStatHelper, stores it on the base class,
 * and passes it to the player as its bandwidth listener. The player also gets a converter bound to
 * the layout's render view and subtitle view ids.
 */
package com.ibm.video.android.player.android.internal.mediaplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.ibm.video.android.player.R;
import com.ibm.video.android.player.android.internal.mediaplayer.exo.AndroidExoPlayerThreadSafe;
import com.ibm.video.android.player.android.internal.mediaplayer.exo.DisplayConverter;
import com.ibm.video.android.player.android.internal.mediaplayer.exo.ExoStreamStatHelper;
import com.ibm.video.android.player.api.PlayerView;
import com.ibm.video.android.player.internal.MediaPlayerModuleBase;
import com.ibm.video.android.player.internal.mediaplayer.IMediaPlayer;
import com.ibm.video.android.ums.StreamStatClient;

import quince.Preconditions;

public class MediaPlayerModuleAndroid extends MediaPlayerModuleBase<ViewGroup> {

    private final Context applicationContext;

    public MediaPlayerModuleAndroid(Context applicationContext) {
        // The application context is kept instead of the given one, so the module never holds a
        // reference to an Activity.
        this.applicationContext = applicationContext.getApplicationContext();
    }

    @Override
    protected IMediaPlayer<ViewGroup> createPlayer(StreamStatClient statClient) {
        // This can succeed only once per module: a second call finds statClient already set and
        // fails the state check.
        Preconditions.checkState(this.statClient == null);
        this.statClient = new ExoStreamStatHelper(statClient);
        final DisplayConverter displayConverter = new DisplayConverter(R.id.playersdk_render_view,
            R.id.playersdk_subtitle_view);
        return new AndroidExoPlayerThreadSafe(
            applicationContext,
            this,
            (BandwidthMeter.EventListener) this.statClient,
            displayConverter);
    }

    @Override
    public Class<? extends PlayerView> getSupportedPlayerViewType() {
        return PlayerView.class;
    }
}
