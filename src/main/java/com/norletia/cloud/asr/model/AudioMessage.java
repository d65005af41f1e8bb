/*
 * IMessage that pairs an integer end marker with a block of PCM audio; both fields are public and
 * mutable.
 */
package com.norletia.cloud.asr.model;

public class AudioMessage implements IMessage {

    public int end;
    public AudioPcmData audioPcmData;

    public AudioMessage(int end, AudioPcmData audioPcmData) {
        this.end = end;
        this.audioPcmData = audioPcmData;
    }

    public AudioPcmData getAudioPcmData() {
        return audioPcmData;
    }
}
