/*
 * Callbacks for a recognition session: connection and reconnection events with an attempt count,
 * per-segment and per-slice results tagged with a sequence number, the final text, and failure
 * with both the exception and a message string.
 */
package com.norletia.cloud.asr.listener;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.model.AudioRecognizeRequest;
import com.norletia.cloud.asr.model.AudioRecognizeResult;

public interface AudioRecognizeResultListener {
    void onConnect();

    void onReconnecting(int reconnectCount);

    void onReconnect();

    void onReconnectFail(int reconnectCount, boolean isMaxReconnect);

    void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    void onSuccess(AudioRecognizeRequest request, String text);

    void onFailure(AudioRecognizeRequest request, NorleTiaClientException error,String errorMessage);
}
