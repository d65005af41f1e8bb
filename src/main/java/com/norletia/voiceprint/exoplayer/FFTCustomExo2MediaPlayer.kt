/*
 * Plays media through the Ijk ExoPlayer wrapper while tapping the audio it plays: the player
 * passes itself to CustomRendererFactory as a TeeAudioProcessor.AudioBufferSink, and each buffer
 * it receives is copied into a byte array and handed to onMedialPlayListener. setNoiseUrl merges a
 * second source into the current one so that both play together.
 */
package com.norletia.voiceprint.exoplayer

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.audio.TeeAudioProcessor
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.MergingMediaSource

import java.nio.ByteBuffer

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer

/**
 * 可叠加噪音音源的播放器
 */
class FFTCustomExo2MediaPlayer(context: Context) : IjkExo2MediaPlayer(context),
    MediaSourceEventListener, TeeAudioProcessor.AudioBufferSink {

    companion object {
        private const val TAG = "CustomExo2MediaPlayer"
    }

    /**
     * Receives the copied bytes; while it is null, each buffer is still read and then dropped.
     */
    var onMedialPlayListener: OnMedialPlayListener? = null

    init {
        // Hands this instance, as the audio buffer sink, to CustomRendererFactory.
        mRendererFactory = CustomRendererFactory(context, this)
    }

    val player: ExoPlayer?
        get() {
            return mInternalPlayer
        }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
    }

    override fun setDataSource(context: Context?, uri: Uri?) {
        super.setDataSource(context, uri)
    }

    /**
     * 将噪音音源与当前音源合并播放
     */
    fun setNoiseUrl(context: Context, uri: String?) {
        // A null uri leaves the current source untouched.
        uri?.let {
            val mediaSource: MediaSource = mExoHelper.getMediaSource(
                it, isPreview, isCache, isLooping, mCacheDir,
                overrideExtension
            )
            // The noise source comes first and the current source second; each call wraps the
            // result again, so two calls layer two noise sources.
            mMediaSource = MergingMediaSource(mediaSource, mMediaSource)
        }
    }

    /**
     * Format details are not kept, so the listener gets raw bytes without sample rate, channel
     * count or encoding.
     */
    override fun flush(sampleRateHz: Int, channelCount: Int, encoding: Int) {
    }

    override fun handleBuffer(buffer: ByteBuffer) {
        // The tee hands over a read-only view of the played PCM; the listener gets a copy of it.
        val bytes = ByteArray(buffer.remaining())
        // Moves the buffer's position up to its limit.
        buffer.get(bytes)
        onMedialPlayListener?.handleBuffer(bytes)
    }

}
