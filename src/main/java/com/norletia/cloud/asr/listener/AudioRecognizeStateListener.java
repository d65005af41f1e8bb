/*
 * Callbacks for the recording side: record start and stop, volume readings, each audio chunk with
 * a length, and a silence timeout.
 */
package com.norletia.cloud.asr.listener;

import com.norletia.cloud.asr.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, float value);

    void onStopRecord(AudioRecognizeRequest request);

    void onNextAudioData(byte[] data, int length);

    void onSilentDetectTimeOut();
}
