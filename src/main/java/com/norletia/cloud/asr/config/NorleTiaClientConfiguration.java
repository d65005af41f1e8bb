/*
 * Fixed timeouts for the recognition connections, exposed only through static getters: 10000 ms
 * (10 s) to connect and 30000 ms (30 s) each to read and to write.
 */
package com.norletia.cloud.asr.config;

/**
 * Timeouts of the cloud connections, in milliseconds.
 */
public class NorleTiaClientConfiguration {

    private static final long AUDIO_RECOGNIZE_CONNECT_TIMEOUT = 10000;
    private static final long AUDIO_RECOGNIZE_READ_TIMEOUT = 30000;
    private static final long AUDIO_RECOGNIZE_WRITE_TIMEOUT = 30000;

    public static long getAudioRecognizeConnectTimeout() {
        return AUDIO_RECOGNIZE_CONNECT_TIMEOUT;
    }

    public static long getAudioRecognizeReadTimeout() {
        return AUDIO_RECOGNIZE_READ_TIMEOUT;
    }

    public static long getAudioRecognizeWriteTimeout() {
        return AUDIO_RECOGNIZE_WRITE_TIMEOUT;
    }
}
