package com.norletia.cloud.asr.model;

/**
 * Settings of the local audio path of a realtime session, times in milliseconds.
 */
public class AudioRecognizeConfiguration {

    private final int audioFlowSilenceTimeOut;
    private final int minVolumeCallbackTime;
    private final int silentDetectTimeOut;
    private final int sliceTime;
    private final boolean silentDetectTimeOutAutoStop;

    private AudioRecognizeConfiguration(Builder builder) {
        this.audioFlowSilenceTimeOut = builder.audioFlowSilenceTimeOut;
        this.minVolumeCallbackTime = builder.minVolumeCallbackTime;
        this.silentDetectTimeOut = builder.silentDetectTimeOut;
        this.sliceTime = builder.sliceTime;
        this.silentDetectTimeOutAutoStop = builder.silentDetectTimeOutAutoStop;
    }

    public int getAudioFlowSilenceTimeOut() {
        return audioFlowSilenceTimeOut;
    }

    public int getMinVolumeCallbackTime() {
        return minVolumeCallbackTime;
    }

    public int getSilentDetectTimeOut() {
        return silentDetectTimeOut;
    }

    public int getSliceTime() {
        return sliceTime;
    }

    public boolean isSilentDetectTimeOutAutoStop() {
        return silentDetectTimeOutAutoStop;
    }

    /**
     * Defaults: no audio from the source for 5 s fails the session, a volume at most every 80 ms,
     * 5 s of silence is reported without stopping, 40 ms of audio per slice.
     */
    public static class Builder {
        public int audioFlowSilenceTimeOut = 5000;
        public int minVolumeCallbackTime = 80;
        public int silentDetectTimeOut = 5000;
        public int sliceTime = 40;
        public boolean silentDetectTimeOutAutoStop = false;

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration(this);
        }
    }
}
