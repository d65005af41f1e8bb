package com.norletia.voiceprint.audio

/**
 * A WAV recording at [filePath]; the companion holds the WAV header helpers.
 */
class WavFile(val filePath: String) {
    companion object {
        /** The 4 little-endian bytes of [value], as WAV header fields are written. */
        fun int2ByteArray(value: Int): ByteArray =
            byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())
    }
}
