package com.norletia.voiceprint.preview;

import android.media.audiofx.Visualizer;

/**
 * Captures the waveform of a playing audio session and hands each capture, with its loudness, to the
 * bound ring view. One manager serves the app; play replaces the session, release stops capturing.
 */
public class DiffusionRingManager {
    /**
     * Captures twice as many samples a time; the loudness, a sum over the samples, doubles with it.
     */
    public static boolean highResolution = false;

    private static DiffusionRingManager instance;

    private DataListener dataListener;
    private Visualizer visualizer;

    public static DiffusionRingManager getInstance() {
        if (instance == null) {
            instance = new DiffusionRingManager();
        }
        return instance;
    }

    public void bind(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Starts capturing the waveform of the given audio session.
     */
    public void play(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setCaptureSize(highResolution ? 1024 : 512);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                if (dataListener != null) {
                    dataListener.onWaveform(waveform, loudness(waveform));
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    /**
     * The waveform is unsigned 8-bit around 128: the loudness is the sum of the distances from it.
     */
    private static float loudness(byte[] waveform) {
        float sum = 0;
        for (byte b : waveform) {
            sum += Math.abs((b & 0xFF) - 128);
        }
        return sum;
    }

    public void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    public interface DataListener {
        void onWaveform(byte[] waveform, float db);
    }
}
