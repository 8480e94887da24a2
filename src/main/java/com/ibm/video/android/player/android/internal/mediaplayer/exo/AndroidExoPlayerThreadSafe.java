/*
 * Wraps a player so that a call from any thread becomes a message on one dedicated HandlerThread.
 * An inner handler then forwards each message to the real player, one at a time and in the order
 * they arrived. The constructor starts the thread and builds the handler, and the handler queues
 * its own INIT message first, so the real AndroidExoMediaPlayer is created on that thread before
 * any later command runs. Arguments travel in Message.obj and are cast back on the handler thread.
 * destroy queues player teardown and then quits the looper.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.internal.StreamHolder;
import com.ibm.video.android.player.internal.mediaplayer.IMediaPlayer;
import com.ibm.video.android.player.internal.mediaplayer.MediaPlayerCallback;
import com.ibm.video.android.player.internal.mediaplayer.TrackSelectionHolder;

public class AndroidExoPlayerThreadSafe implements IMediaPlayer<ViewGroup> {


    /**
     * These are the message "what" codes shared by the public methods and
     * ExoPlayerMessageHandler.handleMessage. Each must stay distinct and must differ from the
     * handler's INIT value of 99, or the switch would send a command to the wrong case.
     */
    private static final int SETRESOURCE = 0, STARTBUFFERING = 1, START = 2, PAUSE = 3, SEEK = 4, STOP = 5,
            DESTROY = 6, SETDISPLAY = 7, REMOVEDISPLAY = 8, MUTE = 9, UNMUTE = 10, QUITLOOPER = 11,
            SELECTTRACK = 12, DEFAULTTRACK = 13, DISABLERENDERER = 14;

    /**
     * This handler is bound to the worker thread's looper. The public methods only post to it, so
     * they return before the player has acted.
     */
    private final Handler    handler;

    public AndroidExoPlayerThreadSafe(final Context context, final MediaPlayerCallback mediaPlayerCallback,
                                      final BandwidthMeter.EventListener bandwidthListener, final DisplayConverter displayConverter) {
        
        final HandlerThread exoPlayerThread = new HandlerThread("ExoPlayerHandlerThread");
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // waits for the looper only on a live thread and returns null otherwise.
        exoPlayerThread.start();
        this.handler = new ExoPlayerMessageHandler(context, mediaPlayerCallback, bandwidthListener,
                exoPlayerThread.getLooper(), displayConverter);
        
    }

    @Override
    public void destroy() {
        // DESTROY is queued before QUITLOOPER so the player tears down on its own thread before
        // the looper stops.
        handler.sendEmptyMessage(DESTROY);
        handler.sendEmptyMessage(QUITLOOPER);
    }

    @Override
    public void disableRenderer(final MediaTrack.TrackType type) {
        // The track type travels in obj and is cast back in the DISABLERENDERER case; the other
        // methods that take an argument work the same way.
        this.handler.sendMessage(Message.obtain(this.handler, DISABLERENDERER, type));
    }

    @Override
    public void mute() {
        handler.sendEmptyMessage(MUTE);
    }

    @Override
    public void pause() {
        handler.sendEmptyMessage(PAUSE);
    }

    @Override
    public void removeDisplay() {
        handler.sendEmptyMessage(REMOVEDISPLAY);
    }

    @Override
    public void seek(final long position) {
        // The long position is boxed to a Long in obj, and the SEEK case unboxes it with a (Long)
        // cast.
        this.handler.sendMessage(Message.obtain(this.handler, SEEK, position));
    }

    @Override
    public void selectDefaultTrack(final MediaTrack.TrackType type) {
        this.handler.sendMessage(Message.obtain(this.handler, DEFAULTTRACK, type));
    }

    @Override
    public void selectTrack(final TrackSelectionHolder holder) {
        this.handler.sendMessage(Message.obtain(this.handler, SELECTTRACK, holder));
    }

    @Override
    public void setResource(final StreamHolder streamHolder) {
        this.handler.sendMessage(Message.obtain(this.handler, SETRESOURCE, streamHolder));
    }

    @Override
    public void start() {
        handler.sendEmptyMessage(START);
    }

    @Override
    public void startBuffering() {
        handler.sendEmptyMessage(STARTBUFFERING);
    }

    @Override
    public void stop() {
        handler.sendEmptyMessage(STOP);
    }

    @Override
    public void unMute() {
        handler.sendEmptyMessage(UNMUTE);
    }

    @Override
    public void setDisplay(final ViewGroup viewGroup) {
        this.handler.sendMessage(Message.obtain(this.handler, SETDISPLAY, viewGroup));
    }

    /**
     * Runs on the worker thread's looper and owns the real player. exoPlayer is only read and
     * written inside handleMessage on that one thread, so no locking is needed.
     */
    final class ExoPlayerMessageHandler extends Handler {

        /**
         * The value 99 keeps INIT outside the range 0 to 14 used by the outer class's command
         * codes.
         */
        private static final int INIT = 99;

        private final Context context;

        /**
         * Starts as a no-op player, so a command handled before INIT would do nothing instead of
         * failing on null.
         */
        private 
        IMediaPlayer<ViewGroup> exoPlayer = new IMediaPlayer.NoMediaPlayer<>();

        private final MediaPlayerCallback mediaPlayerCallback;

        private final BandwidthMeter.EventListener bandwidthListener;
        
        private final DisplayConverter displayConverter;

        ExoPlayerMessageHandler(final Context context, final MediaPlayerCallback mediaPlayerCallback,
                                final BandwidthMeter.EventListener bandwidthListener, final Looper looper, final DisplayConverter displayConverter) {
            super(looper);
            this.context = context;
            this.mediaPlayerCallback = mediaPlayerCallback;
            this.bandwidthListener = bandwidthListener;
            this.displayConverter = displayConverter;
            // INIT is queued from the constructor, before the outer class holds the handler and
            // can post anything, so the player is built ahead of every command.
            sendEmptyMessage(INIT);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case INIT:
                    // The player is built here rather than in the constructor so that its
                    // construction happens on the worker thread, not on the caller's thread.
                    exoPlayer = new AndroidExoMediaPlayer(context, mediaPlayerCallback, bandwidthListener, displayConverter);
                    break;
                case SETRESOURCE:
                    exoPlayer.setResource((StreamHolder) msg.obj);
                    break;
                case STARTBUFFERING:
                    exoPlayer.startBuffering();
                    break;
                case START:
                    exoPlayer.start();
                    break;
                case PAUSE:
                    exoPlayer.pause();
                    break;
                case SEEK:
                    exoPlayer.seek((Long) msg.obj);
                    break;
                case STOP:
                    exoPlayer.stop();
                    break;
                case DESTROY:
                    exoPlayer.destroy();
                    break;
                case SETDISPLAY:
                    exoPlayer.setDisplay((ViewGroup) msg.obj);
                    break;
                case REMOVEDISPLAY:
                    exoPlayer.removeDisplay();
                    break;
                case MUTE:
                    exoPlayer.mute();
                    break;
                case UNMUTE:
                    exoPlayer.unMute();
                    break;
                case QUITLOOPER:
                    // Looper.quit drops any messages still pending and lets the worker thread end,
                    // so commands posted after destroy are never handled.
                    getLooper().quit();
                    break;
                case SELECTTRACK:
                    exoPlayer.selectTrack((TrackSelectionHolder) msg.obj);
                    break;
                case DEFAULTTRACK:
                    exoPlayer.selectDefaultTrack((MediaTrack.TrackType) msg.obj);
                    break;
                case DISABLERENDERER:
                    exoPlayer.disableRenderer((MediaTrack.TrackType) msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
    
}
