/*
 * Runs one streaming recognition across three kinds of threads: the caller's thread in run, where
 * recording happens; the recorder's callbacks, which queue slices; and OkHttp's listener thread,
 * which opens, reads and reconnects the socket. The queue, the connected and finished flags and
 * the current webSocket are shared between them, and flush, the only sender, is synchronized so
 * slices keep their order. Both listeners must be set before run, because resultListener is called
 * with no null check, while stateListener may stay null. The session ends once, through a final
 * result, fail or cancel, each of which sets finished first.
 */
package com.norletia.cloud.asr.task;

import com.norletia.cloud.asr.NorleTiaLog;
import com.norletia.cloud.asr.exception.ClientExceptionType;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.AudioRecognizeResultListener;
import com.norletia.cloud.asr.listener.AudioRecognizeStateListener;
import com.norletia.cloud.asr.model.AudioMessage;
import com.norletia.cloud.asr.model.AudioPcmData;
import com.norletia.cloud.asr.model.AudioRecognizeConfiguration;
import com.norletia.cloud.asr.model.AudioRecognizeRequest;
import com.norletia.cloud.asr.model.AudioRecognizeResult;
import com.norletia.cloud.asr.model.ChangeParams;
import com.norletia.cloud.asr.model.ChangeTranslate;
import com.norletia.cloud.asr.model.NorleTiaUserInfo;
import com.norletia.cloud.asr.service.NorleTiaCredentialProvider;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.security.SignatureException;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One realtime session: records with the AudioRecognizer and streams the slices over a WebSocket
 * to https://&lt;endpoint&gt;/asr/v1/recognize/realtime, signed with getAudioRecognizeSign over the
 * request's timestamp.
 * <p>
 * Client frames: binary PCM slices; text {"end":1} when the audio is over; text ChangeTranslate
 * JSON to change the parameters. Server frames: JSON text {code, message, voiceId, seq, sliceType,
 * text, startTime, endTime, translate:{lang:text}, final}; sliceType "2" ends a sentence
 * (onSegmentSuccess), others are partial (onSliceSuccess); final 1 ends the session (onSuccess with
 * every sentence); a code other than "0" fails it. A dropped connection is reconnected up to
 * MAX_RECONNECT times; audio waits in the queue meanwhile.
 */
public class AudioRecognizeTask implements Runnable {

    private static final String TAG = "AudioRecognizeTask";
    private static final String PATH = "/asr/v1/recognize/realtime";
    /**
     * Sent after the audio of the AudioMessage whose end is 1, which onFinish queues last.
     */
    private static final String END_MESSAGE = "{\"end\":1}";
    private static final String SLICE_END = "2";
    /**
     * Counted per outage, since onOpen resets reconnectCount: three attempts 1 s apart, then the
     * session fails.
     */
    private static final int MAX_RECONNECT = 3;
    private static final long RECONNECT_DELAY = 1000;

    private final AudioRecognizeRequest request;
    private final AudioRecognizeConfiguration configuration;
    private final AudioRecognizer audioRecognizer;
    private final NorleTiaUserInfo userInfo;
    private final OkHttpClient okHttpClient;
    private final NorleTiaCredentialProvider credentialProvider;
    /**
     * Unbounded; the recorder offers slices, and flush removes a slice only after the socket took
     * it.
     */
    private final LinkedBlockingQueue<AudioMessage> audioQueue = new LinkedBlockingQueue<>();
    /**
     * Only sentences with sliceType 2 are appended, and onSuccess receives the whole text.
     */
    private final StringBuilder resultText = new StringBuilder();

    private AudioRecognizeResultListener resultListener;
    private AudioRecognizeStateListener stateListener;
    /**
     * Replaced on each connect; listener callbacks compare their socket with it to ignore earlier
     * attempts.
     */
    private volatile WebSocket webSocket;
    private volatile boolean connected = false;
    // set once the session has ended (final result, failure or cancel): no callbacks follow
    private volatile boolean finished = false;
    /**
     * Holds only the latest change, so two calls before the socket opens send just the second.
     */
    private volatile String pendingParams;
    /**
     * Decides whether an open is reported as onConnect or onReconnect.
     */
    private boolean everConnected = false;
    private int reconnectCount = 0;

    public AudioRecognizeTask(AudioRecognizeRequest request, AudioRecognizeConfiguration configuration,
                              AudioRecognizer audioRecognizer, NorleTiaUserInfo userInfo,
                              OkHttpClient okHttpClient, NorleTiaCredentialProvider credentialProvider) {
        this.request = request;
        this.configuration = configuration;
        this.audioRecognizer = audioRecognizer;
        this.userInfo = userInfo;
        this.okHttpClient = okHttpClient;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Needed before run: every result, reconnect and failure path calls it without a null check.
     */
    public void setAudioRecognizeResultListener(AudioRecognizeResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setAudioRecognizeStateListener(AudioRecognizeStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Connects, then records on this thread until the recording ends.
     */
    @Override
    public void run() {
        audioRecognizer.setAudioRecognizerListener(recognizerListener);
        audioRecognizer.setAudioRecognizeStateListener(stateListener);
        // Runs for each slice from the recorder; its result turns false once the session has
        // ended.
        audioRecognizer.setAudioRecognizeBufferListener(slice -> {
            audioQueue.offer(new AudioMessage(0, slice));
            flush();
            return !finished;
        });
        // A cancel before run has already set finished, so no socket is opened.
        if (finished) {
            return;
        }
        // connect only starts the handshake, so recording begins at once and slices wait in the
        // queue until onOpen flushes them.
        connect();
        audioRecognizer.start();
    }

    /**
     * Ends the recording; the session ends when the server has sent its last result.
     */
    public void stop() {
        // When the recorder reports onFinish, the end marker is queued behind the last slice.
        audioRecognizer.stop();
    }

    /**
     * Ends the recording and the connection at once, with no further results.
     */
    public void cancel() {
        // finished is set first, so callbacks of the canceled socket are dropped and no failure is
        // reported.
        finished = true;
        connected = false;
        audioRecognizer.stop();
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    public boolean isConnect() {
        return connected;
    }

    /**
     * Sent now when connected, else as soon as the connection opens.
     */
    public void changeParams(ChangeParams params) {
        // Each boolean becomes 1 or 0; for example, enableTranslate true sends 1.
        ChangeTranslate changeTranslate = new ChangeTranslate(new ChangeTranslate.Data(
                params.config.lang.sourcelang, params.config.lang.targetlang, params.enableTranslate ? 1 : 0));
        changeTranslate.setPunc(new ChangeTranslate.Punc(params.enablePunc ? 1 : 0));
        changeTranslate.setScene(params.scene);
        pendingParams = JSON.toJSONString(changeTranslate);
        flush();
    }

    private void connect() {
        // A new timestamp is taken for each attempt, so each reconnect carries a fresh signature.
        request.UpdateTimestamp();
        String timestamp = String.valueOf(request.getTimestamp());
        try {
            // OkHttp accepts an https URL for a WebSocket and upgrades it; a null request value
            // adds the parameter name with no value.
            HttpUrl url = HttpUrl.parse(String.format("https://%s%s", userInfo.getEndpoint(), PATH)).newBuilder()
                    .addQueryParameter("appid", userInfo.getAppid())
                    .addQueryParameter("timestamp", timestamp)
                    .addQueryParameter("requestId", request.getRequestId())
                    .addQueryParameter("engineModelType", request.getEngineModelType())
                    .addQueryParameter("customizationId", request.getCustomizationId())
                    .addQueryParameter("transMode", String.valueOf(request.getTransMode()))
                    .addQueryParameter("lang", request.getLang())
                    .addQueryParameter("targetLang", request.getTargetLang())
                    .addQueryParameter("enablePunc", String.valueOf(request.isEnablePunc()))
                    .addQueryParameter("scene", request.getScene())
                    .addQueryParameter("signature", credentialProvider.getAudioRecognizeSign(timestamp, userInfo))
                    .build();
            // Returns at once; the handshake reports to socketListener on OkHttp's thread.
            webSocket = okHttpClient.newWebSocket(new Request.Builder().url(url).build(), socketListener);
        } catch (SignatureException e) {
            // No socket exists yet, so fail only stops the recorder and reports the failure.
            fail(new NorleTiaClientException(SimpleResultMessage.create(e.getMessage()), e));
        }
    }

    /**
     * Sends the pending parameters and the queued audio while the connection is open.
     */
    private synchronized void flush() {
        // Called from the recorder, the socket thread and changeParams; synchronized keeps the
        // slices in order and allows one send at a time.
        if (!connected) {
            return;
        }
        // Parameters go out before the queued audio and are cleared only once sent, so a refused
        // send is retried on the next flush.
        if (pendingParams != null) {
            RequestMessage message = new RequestMessage();
            message.setMsg(pendingParams);
            if (send(message)) {
                pendingParams = null;
            }
        }
        AudioMessage audio;
        // Peek, then poll: with [A, B] queued, if A is sent and B refused, B stays at the head for
        // the next socket.
        while (connected && (audio = audioQueue.peek()) != null) {
            RequestMessage message = new RequestMessage();
            message.setAudioData(audio.getAudioPcmData().getBuffer());
            message.setEnd(audio.end == 1);
            if (!send(message)) {
                return;
            }
            audioQueue.poll();
        }
    }

    private boolean send(RequestMessage message) {
        // Read once, since a reconnect may replace the volatile field meanwhile.
        WebSocket socket = webSocket;
        boolean sent = true;
        // The end marker carries zero bytes, so only its text frame goes out.
        if (message.getAudioData() != null && message.getAudioData().length > 0) {
            sent = socket.send(ByteString.of(message.getAudioData()));
        }
        if (message.getMsg() != null) {
            // send returns false once the socket is closing or its outgoing buffer is full, and &&
            // skips the later frames after a refusal.
            sent = sent && socket.send(message.getMsg());
        }
        if (message.getEnd()) {
            sent = sent && socket.send(END_MESSAGE);
        }
        return sent;
    }

    private synchronized void fail(NorleTiaClientException exception) {
        // Runs at most once per task, whichever thread fails first; later failures are dropped.
        if (finished) {
            return;
        }
        finished = true;
        connected = false;
        audioRecognizer.stop();
        if (webSocket != null) {
            webSocket.cancel();
        }
        // The recorder and the socket are stopped before the listener hears of the failure.
        resultListener.onFailure(request, exception, exception.getMessage());
    }

    private void reconnect() {
        // Traced for a lasting outage: onReconnecting(1); then onReconnectFail(1, false) and
        // onReconnecting(2); then (2, false) and (3); then onReconnectFail(3, true) and
        // NETWORK_FAILED.
        if (reconnectCount >= MAX_RECONNECT) {
            resultListener.onReconnectFail(reconnectCount, true);
            fail(new NorleTiaClientException(ClientExceptionType.NETWORK_FAILED));
            return;
        }
        if (reconnectCount > 0) {
            resultListener.onReconnectFail(reconnectCount, false);
        }
        resultListener.onReconnecting(++reconnectCount);
        try {
            // Sleeps on the thread that delivered onFailure, holding that thread for the delay.
            Thread.sleep(RECONNECT_DELAY);
        } catch (InterruptedException e) {
            fail(new NorleTiaClientException(ClientExceptionType.NETWORK_FAILED));
            return;
        }
        // A cancel during the delay leaves the socket unopened.
        if (!finished) {
            connect();
        }
    }

    private void onResult(String text) {
        JSONObject json = JSON.parseObject(text);
        String code = json.getString("code");
        // A missing code reads as null and fails too.
        if (!"0".equals(code)) {
            fail(new NorleTiaClientException(code, json.getString("message")));
            return;
        }
        // finished is set first, so the close that follows reaches onClosing, but fail then does
        // nothing.
        if (json.getIntValue("final") == 1) {
            finished = true;
            resultListener.onSuccess(request, resultText.toString());
            webSocket.close(1000, null);
            return;
        }
        Map<String, String> translate = JSON.parseObject(json.getString("translate"), new TypeReference<Map<String, String>>() {
        });
        // getIntValue gives 0 for a missing seq, startTime or endTime.
        AudioRecognizeResult result = new AudioRecognizeResult(json.getString("voiceId"), json.getIntValue("seq"),
                json.getString("text"), code, json.getString("message"), json.getString("sliceType"),
                json.getIntValue("startTime"), json.getIntValue("endTime"), text, translate);
        // For example, partials "hel" and "hello" go to onSliceSuccess; then "hello." with
        // sliceType 2 is appended and goes to onSegmentSuccess.
        if (SLICE_END.equals(result.getSliceType())) {
            resultText.append(result.getText());
            resultListener.onSegmentSuccess(request, result, result.getSeq());
        } else {
            resultListener.onSliceSuccess(request, result, result.getSeq());
        }
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            // An open from an older attempt, or one after the session ended, is canceled at once.
            if (socket != webSocket || finished) {
                socket.cancel();
                return;
            }
            connected = true;
            // Reset on each open, so the limit counts only consecutive failed attempts.
            reconnectCount = 0;
            if (everConnected) {
                resultListener.onReconnect();
            } else {
                everConnected = true;
                resultListener.onConnect();
            }
            // Sends whatever queued while the socket was down.
            flush();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            // Frames from an older socket, or after the end, are dropped.
            if (socket == webSocket && !finished) {
                onResult(text);
            }
        }

        /**
         * The server closes after the final result; a close before it fails the session.
         */
        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            connected = false;
            // Answers the server's close with a normal 1000 close.
            socket.close(1000, null);
            if (socket == webSocket) {
                fail(new NorleTiaClientException(String.valueOf(code), reason));
            }
        }

        /**
         * A reply other than the upgrade (a refused signature, say) fails the session; a network
         * failure is reconnected.
         */
        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (socket != webSocket || finished) {
                return;
            }
            // A non-null response means the server answered HTTP without upgrading.
            connected = false;
            NorleTiaLog.warn(TAG, String.valueOf(t));
            if (response != null) {
                fail(new NorleTiaClientException(String.valueOf(response.code()), response.message()));
            } else {
                reconnect();
            }
        }
    };

    private final AudioRecognizerListener recognizerListener = new AudioRecognizerListener() {
        @Override
        public void audioDatas(byte[] audioData, int size) {
            if (stateListener != null) {
                stateListener.onNextAudioData(audioData, size);
            }
        }

        @Override
        public void onStart() {
            if (stateListener != null) {
                stateListener.onStartRecord(request);
            }
        }

        @Override
        public void onVolume(float volumePrecent) {
            if (stateListener != null) {
                stateListener.onVoiceVolume(request, volumePrecent);
            }
        }

        @Override
        public void onFinish() {
            if (stateListener != null) {
                stateListener.onStopRecord(request);
            }
            // The end marker is queued behind every slice; while disconnected, it waits in the
            // queue like audio.
            audioQueue.offer(new AudioMessage(1, new AudioPcmData(new byte[0])));
            flush();
        }

        @Override
        public void onError(NorleTiaClientException exception) {
            // A recorder error ends the session the same way a socket failure does.
            fail(exception);
        }
    };
}
