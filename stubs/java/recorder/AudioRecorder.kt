// Stands in for the recorder library (package recorder, not served by the Maven registry) that
// audio/CustomRecorder calls: records from an AudioRecord into a WAV file on its own thread.
package recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The file gets a 44-byte WAV header when recording starts; its size fields are filled in by stop(), so a file
 * left by a killed process has them at 0. pause() releases the microphone until resume().
 */
class AudioRecorder internal constructor(
    private val file: File,
    private val config: AudioConfig,
    private val options: RecorderOptions.Builder
) {
    private val bufferSize = maxOf(AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat) * 2, 1280)
    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null

    @Volatile
    private var running = false

    @Volatile
    private var paused = false

    @SuppressLint("MissingPermission")
    fun start() {
        val record = AudioRecord(config.audioSource, config.sampleRate, config.channelConfig, config.audioFormat, bufferSize)
        val out = RandomAccessFile(file, "rw")
        out.setLength(0)
        out.write(header(0))
        record.startRecording()
        audioRecord = record
        running = true
        thread = Thread({
            val buffer = ByteArray(bufferSize)
            while (running) {
                if (paused) {
                    Thread.sleep(20)
                    continue
                }
                val read = record.read(buffer, 0, buffer.size)
                if (read > 0 && !paused) {
                    out.write(buffer, 0, read)
                    options.chunkListener?.invoke(AudioChunk(buffer, read))
                }
            }
            record.stop()
            record.release()
            val dataLength = (out.length() - 44).toInt()
            out.seek(0)
            out.write(header(dataLength))
            out.close()
        }, "recorder").apply { start() }
    }

    fun pause() {
        paused = true
        audioRecord?.stop()
    }

    fun resume() {
        audioRecord?.startRecording()
        paused = false
    }

    /**
     * Returns once the file is complete.
     */
    fun stop() {
        running = false
        thread?.join()
        thread = null
        audioRecord = null
    }

    private fun header(dataLength: Int): ByteArray {
        val channels = if (config.channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
        val bits = if (config.audioFormat == AudioFormat.ENCODING_PCM_8BIT) 8 else 16
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(dataLength + 36).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
            .putInt(config.sampleRate).putInt(config.sampleRate * channels * bits / 8)
            .putShort((channels * bits / 8).toShort()).putShort(bits.toShort())
            .put("data".toByteArray()).putInt(dataLength)
            .array()
    }
}
