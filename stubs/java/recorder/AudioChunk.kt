// Stands in for the recorder library (package recorder, not served by the Maven registry) that
// audio/CustomRecorder calls: one buffer of 16-bit PCM as it was read.
package recorder

import kotlin.math.log10
import kotlin.math.sqrt

class AudioChunk(private val data: ByteArray, private val size: Int) {

    /**
     * dB of the RMS of the little-endian 16-bit samples: 0 for silence, about 90 at full scale.
     */
    fun volume(): Double {
        var sum = 0.0
        var i = 0
        while (i + 1 < size) {
            val sample = ((data[i].toInt() and 0xff) or (data[i + 1].toInt() shl 8)).toShort().toDouble()
            sum += sample * sample
            i += 2
        }
        val rms = sqrt(sum / maxOf(1, size / 2))
        return if (rms < 1) 0.0 else 20 * log10(rms)
    }
}
