/*
 * Contract for a streaming recognition session. A session starts with a request and a result
 * listener, plus an optional configuration and state listener. While it runs, its parameters can
 * be changed and the connection can be queried. It ends by being stopped or cancelled.
 */
package com.norletia.cloud.asr;

import com.norletia.cloud.asr.listener.AudioRecognizeResultListener;
import com.norletia.cloud.asr.listener.AudioRecognizeStateListener;
import com.norletia.cloud.asr.model.AudioRecognizeConfiguration;
import com.norletia.cloud.asr.model.AudioRecognizeRequest;
import com.norletia.cloud.asr.model.ChangeParams;

public interface RealtimeService {
    /**
     * Shortest overload; the longer ones add a configuration, and then also a state listener.
     */
    void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener listener);
    void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener listener, AudioRecognizeConfiguration configuration);
    void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener listener, AudioRecognizeStateListener stateListener,
                             AudioRecognizeConfiguration configuration);
    boolean stopAudioRecognize();
    boolean cancelAudioRecognize();
    void changeParams(ChangeParams changeParams);
    boolean isConnect();
    /**
     * NorleTiaAiClient.release calls this for the realtime service.
     */
    void release();
}
