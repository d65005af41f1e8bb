/*
 * Builds ExoPlayer renderers as DefaultRenderersFactory does, except for the audio sink, so a
 * player built with this factory sends its decoded audio through the given buffer sink before
 * output.
 */
package com.norletia.voiceprint.exoplayer

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.TeeAudioProcessor

/**
 * Renderers whose audio passes through a TeeAudioProcessor, so the sink gets a copy of every PCM
 * buffer that is played.
 */
class CustomRendererFactory(context: Context, private val audioBufferSink: TeeAudioProcessor.AudioBufferSink) :
    DefaultRenderersFactory(context) {

    /**
     * DefaultRenderersFactory calls this to build the sink for its audio renderer; the flags come
     * from the factory's settings and are passed on unchanged.
     */
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
        enableOffload: Boolean
    ): AudioSink {
        // The tee is the only custom processor in the chain; when offload is allowed, gapless
        // support is required, otherwise offload is turned off.
        return DefaultAudioSink(
            AudioCapabilities.getCapabilities(context),
            DefaultAudioSink.DefaultAudioProcessorChain(TeeAudioProcessor(audioBufferSink)),
            enableFloatOutput,
            enableAudioTrackPlaybackParams,
            if (enableOffload) DefaultAudioSink.OFFLOAD_MODE_ENABLED_GAPLESS_REQUIRED else DefaultAudioSink.OFFLOAD_MODE_DISABLED
        )
    }
}
