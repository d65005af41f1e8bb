package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.tts.AudioPackage;
import com.norletia.cloud.asr.model.tts.TTSRequestV1;
import com.norletia.cloud.asr.model.tts.TTSRequestV2;
import com.norletia.cloud.asr.model.tts.TTSResult;

import java.util.List;

/**
 * Each sync method has an async twin that reports the same result or the thrown error through the
 * callback.
 */
public interface TTSService {

    /**
     * tts v1 同步
     * @param request request
     * @return resp
     * @throws NorleTiaClientException e
     */
    TTSResult syncTTSV1(TTSRequestV1 request) throws NorleTiaClientException;

    /**
     * tts v2 同步
     * @param request request
     * @return resp
     * @throws NorleTiaClientException e
     */
    TTSResult syncTTSV2 (TTSRequestV2 request) throws NorleTiaClientException;

    /**
     * tts v1 异步
     * @param request request
     * @param callBack callback
     */
    void ttsV1(final TTSRequestV1 request, final NorleTiaCallBack<TTSResult> callBack);

    /**
     * tts v2 异步
     * @param request request
     * @param callBack callback
     */
    void ttsV2 (final TTSRequestV2 request, final NorleTiaCallBack<TTSResult> callBack);


    /**
     * 获取audio package
     * @param callBack callBack
     */
    void getAudioPackageV1 (final NorleTiaCallBack<List<AudioPackage>> callBack);

    /**
     * 获取audio package
     * @param callBack callback
     */
    void getAudioPackageV2(final NorleTiaCallBack<List<AudioPackage>> callBack);




    void release();
}
