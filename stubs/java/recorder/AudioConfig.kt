// Stands in for the recorder library (package recorder, not served by the Maven registry) that
// audio/CustomRecorder calls: the settings of the recording, in AudioRecord's order and constants.
package recorder

class AudioConfig(val audioSource: Int, val sampleRate: Int, val channelConfig: Int, val audioFormat: Int)
