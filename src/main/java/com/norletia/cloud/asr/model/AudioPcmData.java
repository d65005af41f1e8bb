/*
 * Wraps a PCM byte array; the getter hands out the stored array itself, while clone copies the
 * bytes into a new array.
 */
package com.norletia.cloud.asr.model;

public class AudioPcmData implements Cloneable {

    private final byte[] buffer;

    public AudioPcmData(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    @Override
    public AudioPcmData clone() {
        return new AudioPcmData(this.buffer.clone());
    }
}
