package com.norletia.voiceprint.audio

/**
 * WAV header helpers.
 */
object WavFile {
    /** The 4 little-endian bytes of [value], as WAV header fields are written. */
    fun int2ByteArray(value: Int): ByteArray =
        byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())
}
