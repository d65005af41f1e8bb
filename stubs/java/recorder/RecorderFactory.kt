// Stands in for the recorder library (package recorder, not served by the Maven registry) that
// audio/CustomRecorder calls: makes a recorder that writes a WAV file.
package recorder

import java.io.File

object RecorderFactory {

    fun create(file: File, config: AudioConfig, options: RecorderOptions.Builder): AudioRecorder =
        AudioRecorder(file, config, options)
}
