/*
 * Keeps one current speech recognition task per TaskManager, run on its own single background
 * thread, with one static OkHttpClient shared by every TaskManager instance. Each constructor
 * raises a static count and builds the client only if none exists yet. release lowers the count
 * and drops the client once it falls below one. startAudioRecognizeRequest stops the current task,
 * builds an AudioRecognizer from the configuration and the request's PCM source, and wraps it in
 * an AudioRecognizeTask with the stored user info, shared client and credential provider before
 * submitting it. Stop, cancel, changeParams and isConnect act on the current task and do nothing,
 * or return false, when there is none.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.NorleTiaLog;
import com.norletia.cloud.asr.task.ScheduleManager.CustomThreadFactory;
import com.norletia.cloud.asr.config.NorleTiaHttpConfig;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.ClientExceptionType;
import com.norletia.cloud.asr.listener.AudioRecognizeResultListener;
import com.norletia.cloud.asr.listener.AudioRecognizeStateListener;
import com.norletia.cloud.asr.model.NorleTiaUserInfo;
import com.norletia.cloud.asr.model.AudioRecognizeConfiguration;
import com.norletia.cloud.asr.model.AudioRecognizeRequest;
import com.norletia.cloud.asr.model.ChangeParams;
import com.norletia.cloud.asr.source.PcmAudioDataSource;
import com.norletia.cloud.asr.task.AudioRecognizeTask;
import com.norletia.cloud.asr.task.AudioRecognizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * asr识别任务管理器
 */
public class TaskManager {

    // 在线的OkHttpClient 数量
    private static AtomicInteger OkHttpClientCount = new AtomicInteger(0);
    /**
     * Static, so one client serves all instances; each constructor reassigns it, but to the same
     * object while it is non-null.
     */
    private static OkHttpClient okHttpClient;
    private final ExecutorService taskExecutors;
    private AudioRecognizeTask audioRecognizeTask;
    private NorleTiaUserInfo norleTiaUserInfo;
    private NorleTiaHttpConfig httpConfig;
    private NorleTiaCredentialProvider credentialProvider;

    public TaskManager(NorleTiaUserInfo norleTiaUserInfo, NorleTiaHttpConfig httpConfig, NorleTiaCredentialProvider credentialProvider) {
        this.norleTiaUserInfo = norleTiaUserInfo;
        this.httpConfig = httpConfig;
        this.credentialProvider = credentialProvider;
        // Every constructor goes through getOkHttpClient, so the count rises once per instance
        // even when the client already exists.
        okHttpClient = getOkHttpClient();
        // A single thread runs submitted tasks one after another, in the order they were
        // submitted.
        taskExecutors = Executors.newSingleThreadExecutor(new CustomThreadFactory("norletia-asr"));
    }

    private OkHttpClient getOkHttpClient() {
        // Counted before the null check, so instances that reuse the client are counted as well.
        OkHttpClientCount.getAndIncrement();
        if (okHttpClient == null) {

            // Only the first instance's httpConfig shapes the client; later instances reuse its
            // timeouts until release clears it.
            OkHttpClient.Builder build = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .retryOnConnectionFailure(true)
                    .cache(null);

            // Only headers are logged, so request and response bodies never reach NorleTiaLog.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> NorleTiaLog.info("WebSocket", message));
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            build.addInterceptor(logging);
            // The configured values are read as milliseconds.
            build.connectTimeout(httpConfig.getHttpConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(httpConfig.getHttpReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(httpConfig.getHttpWriteTimeout(), TimeUnit.MILLISECONDS);

            okHttpClient = build.build();

        }
        return okHttpClient;
    }

    public boolean cancelAudioRecognize() {
        if (audioRecognizeTask != null) {
            audioRecognizeTask.cancel();
            // Clearing the field makes later stop, cancel and isConnect calls return false until a
            // new task starts.
            audioRecognizeTask = null;
            return true;
        }
        return false;
    }

    public void changeParams(ChangeParams params) {
        if (audioRecognizeTask != null) {
            audioRecognizeTask.changeParams(params);
        }
    }

    public boolean isConnect() {
        if (audioRecognizeTask == null)
            return false ;
        return audioRecognizeTask.isConnect() ;
    }

    public void release() {
        this.cancelAudioRecognize();
        taskExecutors.shutdown();
        // Once no instance is counted, the shared reference is dropped, so the next constructor
        // builds a fresh client from its own httpConfig.
        OkHttpClientCount.getAndDecrement();
        if (okHttpClient != null && OkHttpClientCount.get() < 1) {
            okHttpClient = null;
        }
    }

    public void startAudioRecognizeRequest(AudioRecognizeRequest request, AudioRecognizeResultListener listener,
                                           AudioRecognizeStateListener stateListener,
                                           AudioRecognizeConfiguration configuration) {

        // After this call the field is null, so an early return below leaves no current task.
        stopAudioRecognize(); //每次启动放开启前进行停止操作，确保只有一个音频流
        PcmAudioDataSource pcmAudioDataSource = request.getPcmAudioDataSource();
        // A missing source is reported through the result listener instead of by throwing, and
        // nothing is submitted.
        if (pcmAudioDataSource == null) {
            listener.onFailure(request,
                    new NorleTiaClientException(ClientExceptionType.AUDIO_SOURCE_DATA_NULL),
                    ClientExceptionType.AUDIO_SOURCE_DATA_NULL.getMessage());
            return;
        }

        AudioRecognizer audioRecognizer = new AudioRecognizer.Builder()
                .audioFlowSilenceTimeOut(configuration.getAudioFlowSilenceTimeOut())
                .minVolumeCallbackTime(configuration.getMinVolumeCallbackTime())
                .silentDetectTimeOut(configuration.getSilentDetectTimeOut())
                .sliceTime(configuration.getSliceTime())
                .setSilentDetectTimeOutAutoStop(configuration.isSilentDetectTimeOutAutoStop())
                .pcmAudioDataSource(pcmAudioDataSource)
                .build();
        audioRecognizeTask = new AudioRecognizeTask(request, configuration,
                audioRecognizer, norleTiaUserInfo, okHttpClient, credentialProvider);
        audioRecognizeTask.setAudioRecognizeResultListener(listener);
        audioRecognizeTask.setAudioRecognizeStateListener(stateListener);
        taskExecutors.submit(audioRecognizeTask);
    }


    /**
     * 停止正在进行的音频识别
     */
    public boolean stopAudioRecognize() {
        // Unlike cancelAudioRecognize, this calls stop on the task rather than cancel, then clears
        // it the same way.
        if (audioRecognizeTask != null) {
            audioRecognizeTask.stop();
            audioRecognizeTask = null;
            return true;
        }
        return false;
    }

}
