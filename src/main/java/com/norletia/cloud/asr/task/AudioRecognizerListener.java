/*
 * Callback contract for recognizer events: raw audio chunks with their byte count, start, volume
 * level, finish, and failures delivered as client exceptions.
 */
package com.norletia.cloud.asr.task;

import com.norletia.cloud.asr.exception.NorleTiaClientException;

public interface AudioRecognizerListener {
    void audioDatas(byte[] audioData, int size);

    void onStart();

    void onVolume(float volumePrecent);

    void onFinish();

    void onError(NorleTiaClientException exception);
}
