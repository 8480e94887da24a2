/*
 * Turns a container view into player outputs. setDisplay looks up a render view and a subtitle
 * view by id, then reports a video Surface and a TextOutput to a single Listener. For a
 * SurfaceView it registers itself as a SurfaceHolder callback, and for a TextureView as a
 * SurfaceTextureListener, so later creation and destruction of the surface also reach the
 * listener. removeDisplay reports both outputs as gone and unregisters. setListener must be called
 * before setDisplay or any surface callback, because all of these paths dereference the listener.
 */
package com.ibm.video.android.player.android.internal.mediaplayer.exo;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.text.TextOutput;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisplayConverter implements TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    private static final Logger logger = LoggerFactory.getLogger(DisplayConverter.class);

    interface Listener {
        void onVideoOutputAvailable(Surface surface);

        void onTextOutputAvailable(TextOutput textOutput);

        void onTextOutputDestroyed();
        
        void onVideoOutputDestroyed();
    }

    /**
     * Both ids are looked up inside the container passed to setDisplay; a view that is not found
     * is skipped.
     */
    private final int renderViewId;

    private final int subtitleViewId;

    private Listener listener;

/**
 * Holds the view found by the last setDisplay, so that removeDisplay unregisters from that same
 * view. It is null when no view with renderViewId exists.
 */
@Nullable
    private View        renderView;

    public DisplayConverter(int renderViewId, int subtitleViewId) {
        this.renderViewId = renderViewId;
        this.subtitleViewId = subtitleViewId;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        logger.trace("surfaceTextureAvailable");
        // Each time the texture becomes available, it is wrapped in a new Surface.
        Surface openGlSurface = new Surface(surface);
        listener.onVideoOutputAvailable(openGlSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        logger.trace("surfaceTextureDestroyed");
        listener.onVideoOutputDestroyed();
        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        logger.trace("surfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    void removeDisplay() { 
        // The listener is told that both outputs are gone even when no render view was found.
        listener.onVideoOutputDestroyed();
        listener.onTextOutputDestroyed();
               if (this.renderView != null) {
                if (this.renderView instanceof SurfaceView) {
                    final SurfaceHolder holder = ((SurfaceView) this.renderView).getHolder();
                    holder.removeCallback(this);
                } else if (this.renderView instanceof TextureView) {
                    final TextureView textureView = (TextureView) this.renderView;
                    textureView.setSurfaceTextureListener(null);
                }
            }
    }
    
    void setDisplay(final ViewGroup displayContainerView) {
        this.renderView = displayContainerView.findViewById(renderViewId);
               
        if (this.renderView != null) {
            if (this.renderView instanceof SurfaceView) {
                final SurfaceHolder holder = ((SurfaceView) this.renderView).getHolder();
                holder.addCallback(this);
                
                // A surface created before addCallback is not announced through the callback, so a
                // surface that is already valid is reported here; an invalid one is reported later
                // by surfaceCreated.
                final Surface surface = holder.getSurface();
                if (surface.isValid()) {
                    this.listener.onVideoOutputAvailable(surface);
                }
            } else if (this.renderView instanceof TextureView) {
                final TextureView textureView = (TextureView) this.renderView;
                textureView.setSurfaceTextureListener(this);
                
                // Same as for a SurfaceView: a texture that already exists is reported now, and
                // one that does not exist yet is reported later through onSurfaceTextureAvailable.
                if (textureView.isAvailable()) {
                    this.listener.onVideoOutputAvailable(new Surface(textureView.getSurfaceTexture()));
                }
            }
        }
        

        final View subtitleRenderer = displayContainerView.findViewById(this.subtitleViewId);
        // The subtitle view is used only if it implements TextOutput; otherwise no text output is
        // reported.
        if (subtitleRenderer != null && subtitleRenderer instanceof TextOutput) {
            this.listener.onTextOutputAvailable((TextOutput) subtitleRenderer);
        }
                   
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        logger.trace("surfaceCreated");

        final Surface surface = holder.getSurface();
        listener.onVideoOutputAvailable(surface);
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        logger.trace("surfaceDestroyed");
        this.listener.onVideoOutputDestroyed();
    }

}
