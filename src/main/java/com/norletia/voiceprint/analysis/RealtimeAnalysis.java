package com.norletia.voiceprint.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.norletia.cloud.asr.NorleTiaAiClient;
import com.norletia.cloud.asr.RealtimeService;
import com.norletia.cloud.asr.exception.ClientExceptionType;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.listener.AudioRecognizeResultListener;
import com.norletia.cloud.asr.listener.AudioRecognizeStateListener;
import com.norletia.cloud.asr.model.AudioRecognizeRequest;
import com.norletia.cloud.asr.model.AudioRecognizeResult;
import com.norletia.cloud.asr.model.ChangeParams;
import com.norletia.cloud.asr.source.AudioRecordDataSource;
import com.norletia.voiceprint.audio.CustomRecorder;
import com.norletia.voiceprint.audio.WavFile;
import com.norletia.voiceprint.dao.AppDatabase;
import com.norletia.voiceprint.dao.RecoveryAnalysisDao;
import com.norletia.voiceprint.entity.RecoveryAnalysis;
import com.norletia.voiceprint.mo.AnalysisResultMo;
import com.norletia.voiceprint.permissions.PermissionUtils;
import com.norletia.voiceprint.service.RealtimeRecordService;
import com.norletia.voiceprint.utils.Setting;
import com.norletia.voiceprint.view.FloatView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The real-time recognition session of the process, kept while its screen comes and goes. The microphone is streamed
 * to the SDK's RealtimeService and recorded into a WAV file by CustomRecorder; results, state and the recording time
 * reach the OnSubscribeResult listeners on the main thread. While a recording exists, a RecoveryAnalysis row names
 * its WAV file and a file of its finished sentences (one JSON AnalysisResultMo a line), so that RecoverAnalysisWork
 * can save it after the process died.
 * <p>
 * Status: 1 idle, 2 connecting, 100 recording, 4 paused, -1 the connection failed. A pause ends the SDK's stream
 * (its last sentence still arrives) and pauses the WAV; start resumes both, the new stream's times following the
 * audio already streamed.
 */
public class RealtimeAnalysis implements CustomRecorder.OnRecorderListener {

    /**
     * The app's credentials at the speech SDK's cloud (NorleTiaCons.ENDPOINT).
     */
    public static final String SDK_APP_ID = "YOUR_SDK_APP_ID";
    public static final String SDK_SECRET_ID = "YOUR_SDK_SECRET_ID";

    public static final int STATUS_IDLE = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int STATUS_PAUSE = 4;
    public static final int STATUS_RECORDING = 100;
    public static final int STATUS_OPEN_FAIL = -1;

    /**
     * 16 kHz mono 16-bit PCM, as AudioRecordDataSource reads it.
     */
    private static final int BYTES_PER_MS = 32;

    public static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static RealtimeAnalysis instance;

    private final Set<OnSubscribeResult> resultListener = new CopyOnWriteArraySet<>();
    private final List<AnalysisResultMo> data = new ArrayList<>();
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    private int status = STATUS_IDLE;
    private int duration;
    private String name;
    private Long date;
    private String lang;
    private String curTranslate;
    private String curProfessionalField;
    private boolean updateTitle;
    private boolean reConnecting;
    private WavFile wavFile;
    private RecoveryAnalysis recoveryAnalysis;
    private CustomRecorder recorder;
    private NorleTiaAiClient client;
    private Session session;
    private FloatView floatView;
    /**
     * Audio streamed to recognition in this recording, in bytes; written on the SDK's thread.
     */
    private volatile long audioBytes;

    public static synchronized RealtimeAnalysis get() {
        if (instance == null) {
            instance = new RealtimeAnalysis();
        }
        return instance;
    }

    /**
     * Starts a recording when idle, else resumes the paused or failed one, with these settings.
     */
    public void start(String name, String lang, String translate, String professionalField) {
        this.name = name;
        this.lang = lang;
        this.curTranslate = translate;
        this.curProfessionalField = professionalField;
        if (session != null) {
            session.finish();
        }
        status = STATUS_CONNECTING;
        session = new Session((int) (audioBytes / BYTES_PER_MS));
        AudioRecognizeRequest request = new AudioRecognizeRequest.Builder()
                .pcmAudioDataSource(new AudioRecordDataSource())
                .setLang(lang)
                .enableTransMode(translate != null)
                .setTargetLang(translate)
                .setScene(professionalField)
                .build();
        realtimeService().startAudioRecognize(request, session, session, null);
    }

    public void pause() {
        if (status != STATUS_CONNECTING && status != STATUS_RECORDING) {
            return;
        }
        status = STATUS_PAUSE;
        reConnecting = false;
        realtimeService().stopAudioRecognize();
        pauseRecorder();
    }

    /**
     * Ends the recording once it is saved: the WAV file is completed and the session becomes idle.
     */
    public void stop() {
        realtimeService().cancelAudioRecognize();
        if (recorder != null) {
            recorder.stopRecorde();
        }
        reset();
    }

    /**
     * Drops the recording with its files and its recovery row.
     */
    public void discard() {
        realtimeService().cancelAudioRecognize();
        if (recorder != null) {
            recorder.cancelRecord();
        }
        RecoveryAnalysis row = recoveryAnalysis;
        if (row != null) {
            io.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> recoveryDao().remove(row, continuation)));
            FileUtils.delete(new File(row.getItemResultFile()));
        }
        Utils.getApp().stopService(new Intent(Utils.getApp(), RealtimeRecordService.class));
        reset();
    }

    /**
     * A recording exists (recording, paused or failed).
     */
    public boolean isStaring() {
        return status != STATUS_IDLE;
    }

    /**
     * Sends the new settings to the running stream and keeps them for the next one.
     */
    public void changeTranslate(String lang, String translate, String professionalField) {
        this.lang = lang;
        this.curTranslate = translate;
        this.curProfessionalField = professionalField;
        realtimeService().changeParams(ChangeParams.create(professionalField, lang, translate, translate != null));
        RecoveryAnalysis row = recoveryAnalysis;
        if (row != null) {
            row.setScene(professionalField == null ? "" : professionalField);
            row.setTranslateLanguage(translate == null ? "" : translate);
            io.execute(() -> recoveryDao().update(row));
        }
    }

    /**
     * The name given by the user: it is kept when the record is saved.
     */
    public void setAnalysisName(String name) {
        this.name = name;
        updateTitle = true;
        RecoveryAnalysis row = recoveryAnalysis;
        if (row != null) {
            row.setName(name);
            io.execute(() -> recoveryDao().update(row));
        }
    }

    /**
     * Shows the recording time over other apps while a recording exists and the overlay permission is granted.
     */
    public void showFloatView() {
        Application app = Utils.getApp();
        if (status == STATUS_IDLE || floatView != null || !PermissionUtils.INSTANCE.checkPermission(app)) {
            return;
        }
        floatView = new FloatView(app);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager().addView(floatView, params);
    }

    public void hideFloatView() {
        if (floatView != null) {
            windowManager().removeView(floatView);
            floatView = null;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Recorded time in milliseconds.
     */
    public int getDuration() {
        return duration;
    }

    public List<AnalysisResultMo> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getLang() {
        return lang;
    }

    public String getCurTranslate() {
        return curTranslate;
    }

    public String getCurProfessionalField() {
        return curProfessionalField;
    }

    public void setCurProfessionalField(String curProfessionalField) {
        this.curProfessionalField = curProfessionalField;
    }

    public boolean getUpdateTitle() {
        return updateTitle;
    }

    public boolean isReConnecting() {
        return reConnecting;
    }

    public WavFile getWavFile() {
        return wavFile;
    }

    public RecoveryAnalysis getRecoveryAnalysis() {
        return recoveryAnalysis;
    }

    public Set<OnSubscribeResult> getResultListener() {
        return resultListener;
    }

    @Override
    public void changeVoiceSize(int db) {
        // the volume reported to the listeners is the recognition's (onVoiceVolume)
    }

    @Override
    public void onStartRecorde() {
    }

    @Override
    public void onStopRecord(File file, int duration) {
    }

    @Override
    public void onPauseRecording() {
        dispatch(OnSubscribeResult::onAnalysisPause);
    }

    @Override
    public void onTimelineChange(int duration) {
        this.duration = duration;
        dispatch(listener -> listener.onDurationChange(duration));
    }

    private void reset() {
        if (session != null) {
            session.ended = true;
        }
        hideFloatView();
        status = STATUS_IDLE;
        session = null;
        recorder = null;
        wavFile = null;
        recoveryAnalysis = null;
        data.clear();
        duration = 0;
        audioBytes = 0;
        name = null;
        date = null;
        updateTitle = false;
        reConnecting = false;
    }

    /**
     * The first start of the audio makes the WAV file and its recovery row; later starts resume it.
     */
    private void startRecorder() {
        if (recorder != null) {
            recorder.resumeRecord();
            return;
        }
        recorder = new CustomRecorder(this);
        recorder.startRecord();
        File file = recorder.getRecordFile();
        wavFile = new WavFile(file.getPath());
        RecoveryAnalysis row = new RecoveryAnalysis(UUID.randomUUID().toString(), file.getPath(),
                new File(file.getParentFile(), file.getName() + ".txt").getPath(),
                Setting.Companion.getUserInfo().getUid(), lang == null ? "zh" : lang,
                curProfessionalField == null ? "" : curProfessionalField, name,
                curTranslate == null ? "" : curTranslate,
                date == null ? System.currentTimeMillis() : date, System.currentTimeMillis());
        recoveryAnalysis = row;
        io.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> recoveryDao().insert(row, continuation)));
        dispatch(OnSubscribeResult::onNewFile);
    }

    private void pauseRecorder() {
        if (recorder != null) {
            recorder.pauseRecord();
        } else {
            dispatch(OnSubscribeResult::onAnalysisPause);
        }
    }

    /**
     * Appends a finished sentence to the recovery row's file.
     */
    private void saveItem(AnalysisResultMo mo) {
        RecoveryAnalysis row = recoveryAnalysis;
        if (row == null) {
            return;
        }
        String line = gson.toJson(mo) + "\n";
        io.submit(() -> {
            try (FileWriter writer = new FileWriter(row.getItemResultFile(), true)) {
                writer.write(line);
            }
            return null;
        });
    }

    private RealtimeService realtimeService() {
        if (client == null) {
            client = new NorleTiaAiClient(SDK_APP_ID, SDK_SECRET_ID);
        }
        return client.getRealtimeService();
    }

    private RecoveryAnalysisDao recoveryDao() {
        return AppDatabase.Companion.getDatabase(Utils.getApp()).recoveryAnalysisDao();
    }

    private WindowManager windowManager() {
        return (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
    }

    private void dispatch(Event event) {
        for (OnSubscribeResult listener : resultListener) {
            event.send(listener);
        }
    }

    private static boolean isAudioError(NorleTiaClientException error) {
        for (ClientExceptionType type : ClientExceptionType.values()) {
            if (type != ClientExceptionType.NETWORK_FAILED && type.code.equals(error.getCode())) {
                return true;
            }
        }
        return false;
    }

    private interface Event {
        void send(OnSubscribeResult listener);
    }

    /**
     * One stream of the recording to the SDK. Its callbacks come on the SDK's threads and are handled on the main
     * thread; once a later stream starts or the recording ends, they are dropped.
     */
    private class Session implements AudioRecognizeResultListener, AudioRecognizeStateListener {
        /**
         * Where this stream starts in the recording, in milliseconds.
         */
        private final int offset;
        /**
         * The sentence still being recognised.
         */
        private AnalysisResultMo item;
        private boolean ended;

        Session(int offset) {
            this.offset = offset;
        }

        /**
         * Ends the sentence still open with its latest text, as a later stream begins.
         */
        void finish() {
            if (item != null) {
                AnalysisResultMo mo = item;
                item = null;
                mo.setEnd(true);
                saveItem(mo);
                dispatch(listener -> listener.insertNewResult(mo));
            }
            ended = true;
        }

        private void result(AudioRecognizeResult result, boolean end) {
            if (ended) {
                return;
            }
            AnalysisResultMo mo = new AnalysisResultMo(offset + result.getStartTime(), offset + result.getEndTime(),
                    result.getText(), result.getTranslateResult(), new ArrayList<>(Collections.singletonList("1")), false);
            boolean isNew = item == null;
            if (isNew) {
                data.add(mo);
            } else {
                data.set(data.size() - 1, mo);
            }
            item = end ? null : mo;
            if (isNew || !end) {
                dispatch(listener -> listener.onItemChange(mo, isNew));
            }
            if (end) {
                mo.setEnd(true);
                saveItem(mo);
                dispatch(listener -> listener.insertNewResult(mo));
            }
        }

        private void fail(NorleTiaClientException error) {
            if (ended || (status != STATUS_CONNECTING && status != STATUS_RECORDING)) {
                return;
            }
            boolean opened = status == STATUS_RECORDING;
            status = opened ? STATUS_PAUSE : STATUS_OPEN_FAIL;
            reConnecting = false;
            pauseRecorder();
            if (isAudioError(error)) {
                dispatch(OnSubscribeResult::onAudioFail);
            } else if (!opened) {
                dispatch(OnSubscribeResult::onOpenFail);
            }
        }

        @Override
        public void onConnect() {
            uiHandler.post(() -> {
                if (ended || status != STATUS_CONNECTING) {
                    return;
                }
                status = STATUS_RECORDING;
                reConnecting = false;
                dispatch(OnSubscribeResult::onOpenSuccess);
            });
        }

        @Override
        public void onReconnecting(int reconnectCount) {
            uiHandler.post(() -> {
                if (!ended) {
                    reConnecting = true;
                    dispatch(OnSubscribeResult::onReconnecting);
                }
            });
        }

        @Override
        public void onReconnect() {
            uiHandler.post(() -> {
                if (!ended) {
                    reConnecting = false;
                    dispatch(OnSubscribeResult::onReconnect);
                }
            });
        }

        @Override
        public void onReconnectFail(int reconnectCount, boolean isMaxReconnect) {
            uiHandler.post(() -> {
                if (!ended) {
                    dispatch(OnSubscribeResult::onReconnectFail);
                }
            });
        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            uiHandler.post(() -> result(result, true));
        }

        @Override
        public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            uiHandler.post(() -> result(result, false));
        }

        @Override
        public void onSuccess(AudioRecognizeRequest request, String text) {
            // the stream ended after its last sentence
        }

        @Override
        public void onFailure(AudioRecognizeRequest request, NorleTiaClientException error, String errorMessage) {
            uiHandler.post(() -> fail(error));
        }

        @Override
        public void onStartRecord(AudioRecognizeRequest request) {
            uiHandler.post(() -> {
                if (!ended && (status == STATUS_CONNECTING || status == STATUS_RECORDING)) {
                    startRecorder();
                }
            });
        }

        @Override
        public void onVoiceVolume(AudioRecognizeRequest request, float value) {
            uiHandler.post(() -> {
                if (!ended) {
                    dispatch(listener -> listener.onVoiceVolume(value));
                }
            });
        }

        @Override
        public void onStopRecord(AudioRecognizeRequest request) {
        }

        @Override
        public void onNextAudioData(byte[] data, int length) {
            audioBytes += length;
        }

        @Override
        public void onSilentDetectTimeOut() {
        }
    }

    /**
     * What a session reports, on the main thread.
     */
    public interface OnSubscribeResult {
        default void onReconnect() {
        }

        default void onReconnectFail() {
        }

        default void onReconnecting() {
        }

        default void onOpenSuccess() {
        }

        default void onOpenFail() {
        }

        default void onVoiceVolume(float volume) {
        }

        /**
         * The last sentence of the data is finished as mo.
         */
        void insertNewResult(AnalysisResultMo mo);

        /**
         * The sentence being recognised: a new last one of the data when isNew, else an update of the last one.
         */
        void onItemChange(AnalysisResultMo mo, boolean isNew);

        default void onSplitResult() {
        }

        default void onSummaryChange(String summary) {
        }

        /**
         * Recorded time in milliseconds.
         */
        default void onDurationChange(int duration) {
        }

        default void onAnalysisPause() {
        }

        /**
         * The recording has its WAV file (getWavFile).
         */
        default void onNewFile() {
        }

        default void onAudioFail() {
        }
    }
}
