/*
 * Runs realtime audio recognition by handing every call to one TaskManager. That TaskManager is
 * built in the constructor from the user info, the credential provider and the audio recognition
 * timeouts of NorleTiaClientConfiguration. The start overloads all funnel into the four-argument
 * one, which fills in a default configuration. It then cancels any recognition in progress before
 * starting a new one.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.RealtimeService;
import com.norletia.cloud.asr.config.NorleTiaClientConfiguration;
import com.norletia.cloud.asr.config.NorleTiaHttpConfig;
import com.norletia.cloud.asr.listener.AudioRecognizeResultListener;
import com.norletia.cloud.asr.listener.AudioRecognizeStateListener;
import com.norletia.cloud.asr.model.NorleTiaUserInfo;
import com.norletia.cloud.asr.model.AudioRecognizeConfiguration;
import com.norletia.cloud.asr.model.AudioRecognizeRequest;
import com.norletia.cloud.asr.model.ChangeParams;

public class RealtimeServiceImpl implements RealtimeService {


    /**
     * Shared by every method, created once in the constructor and never replaced.
     */
    private TaskManager taskManager;

    public RealtimeServiceImpl(NorleTiaUserInfo userInfo,NorleTiaCredentialProvider credentialProvider) {
        // The timeouts are read once, when the service is built.
        NorleTiaHttpConfig norleTiaHttpConfig = new NorleTiaHttpConfig(
                NorleTiaClientConfiguration.getAudioRecognizeConnectTimeout(),
                NorleTiaClientConfiguration.getAudioRecognizeReadTimeout(),
                NorleTiaClientConfiguration.getAudioRecognizeWriteTimeout()

        );
        this.taskManager = new TaskManager(userInfo,norleTiaHttpConfig, credentialProvider);
    }

    @Override
    public boolean cancelAudioRecognize() {
        return taskManager.cancelAudioRecognize();
    }

    @Override
    public void changeParams(ChangeParams changeParams) {
        taskManager.changeParams(changeParams);
    }


    @Override
    public boolean isConnect() {
        return taskManager.isConnect();
    }


    @Override
    public void release() {
        taskManager.release();
    }

    @Override
    public void startAudioRecognize(AudioRecognizeRequest audioRequest, AudioRecognizeResultListener listener) {
        // Passes no state listener and no configuration, so the four-argument form builds the
        // default configuration.
        this.startAudioRecognize(audioRequest, listener, null);

    }

    @Override
    public boolean stopAudioRecognize() {
        return taskManager.stopAudioRecognize();
    }

    @Override
    public void startAudioRecognize(AudioRecognizeRequest audioRequest, AudioRecognizeResultListener listener, AudioRecognizeConfiguration configuration) {

        this.startAudioRecognize(audioRequest, listener, null, configuration);
    }

    @Override
    public void startAudioRecognize(AudioRecognizeRequest audioRequest, AudioRecognizeResultListener listener, AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration customConfiguration) {

        // A null configuration becomes one built from a default Builder.
        if (customConfiguration == null) {
            customConfiguration = new AudioRecognizeConfiguration.Builder().build();
        }

        // Any earlier recognition on the same TaskManager is cancelled before the new one starts,
        // and the returned boolean is ignored.
        cancelAudioRecognize();
        taskManager.startAudioRecognizeRequest(audioRequest, listener, stateListener, customConfiguration);

    }
}
