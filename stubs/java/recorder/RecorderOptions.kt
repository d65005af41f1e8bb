// Stands in for the recorder library (package recorder, not served by the Maven registry) that
// audio/CustomRecorder calls: what the recorder reports while it records.
package recorder

class RecorderOptions {

    class Builder {
        internal var chunkListener: ((AudioChunk) -> Unit)? = null

        /**
         * Called on the recording thread with every buffer written to the file.
         */
        fun onChunk(listener: (AudioChunk) -> Unit): Builder {
            chunkListener = listener
            return this
        }
    }
}
