package com.ibm.video.android.player.android.internal.mediaplayer.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

/**
 * Builds the renderer list handed to the player: one video, one audio, one text and one metadata
 * renderer.
 */
final class RendererBuilder {
    
    /**
     * The video listener is notified of dropped frames once this many have accumulated.
     */
    private static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;

    private static void buildAudioRenderers(final Context context, final Handler eventHandler, final AudioRendererEventListener audioRendererEventListener, final ArrayList<Renderer> renderers) {
        renderers.add(new MediaCodecAudioRenderer(
                context,
                MediaCodecSelector.DEFAULT,
                true, // enableDecoderFallback (If this value is set to true, tries with a fallback decoder when the preferred decoder fails to initialize.)
                eventHandler,
                audioRendererEventListener,
                new DefaultAudioSink(
                        AudioCapabilities.getCapabilities(context),
                        new DefaultAudioSink.DefaultAudioProcessorChain().getAudioProcessors())));
    }

    private static void buildMetadataRenderers(final Handler eventHandler, final MetadataOutput metadataOutput, final ArrayList<Renderer> renderers) {
        // Metadata output is delivered on eventHandler's looper, unlike text, which uses its own
        // looper argument.
        renderers.add(new MetadataRenderer(metadataOutput, eventHandler.getLooper()));
    }

    /**
     * Builds a list of renderers for use by the player.
     *
     * @param context                        The {@link Context}.
     * @param eventHandler                   A handler to use when delivering events to listeners.
     * @param videoRendererEventListener     A listener for events that may affect the configuration of a video renderer.
     * @param allowedVideoJoiningTimeInMs    The maximum duration for which video renderers can attempt to seamlessly join an ongoing playback.
     * @param audioRendererEventListener     A listener for events that may affect the configuration of an audio renderer.
     * @param textRendererOutput             An output for text renderers.
     * @param metadataRendererOutput         An output for metadata renderers.
     * @param renderers                      A list of {@link Renderer}s where the built renderers will be added.
     */
    static void buildRenderers(final Context context, final Handler eventHandler, final Looper looper, final VideoRendererEventListener videoRendererEventListener,
                               final AudioRendererEventListener audioRendererEventListener, final TextOutput textRendererOutput,
                               final MetadataOutput metadataRendererOutput, final long allowedVideoJoiningTimeInMs, final ArrayList<Renderer> renderers) {
        
        // Renderers are appended in this order after whatever the list already holds; the list is
        // not cleared first.
        buildVideoRenderers(context, eventHandler, videoRendererEventListener, allowedVideoJoiningTimeInMs, renderers);
        buildAudioRenderers(context, eventHandler, audioRendererEventListener, renderers);
        buildTextRenderers(looper, textRendererOutput, renderers);
        buildMetadataRenderers(eventHandler, metadataRendererOutput, renderers);

    }

    private static void buildTextRenderers(final Looper looper, final TextOutput textRendererOutput, final ArrayList<Renderer> renderers) {
        // Text cues are delivered on the given looper, not on eventHandler's.
        renderers.add(new TextRenderer(textRendererOutput, looper));
    }


    private static void buildVideoRenderers(final Context context, final Handler eventHandler, final VideoRendererEventListener videoRendererEventListener, final long allowedVideoJoiningTimeInMs, final ArrayList<Renderer> renderers) {
        renderers.add(
                new MediaCodecVideoRenderer(
                        context,
                        MediaCodecSelector.DEFAULT,
                        allowedVideoJoiningTimeInMs,
                        false, // enableDecoderFallback
                        eventHandler,
                        videoRendererEventListener,
                        MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
    }


}
