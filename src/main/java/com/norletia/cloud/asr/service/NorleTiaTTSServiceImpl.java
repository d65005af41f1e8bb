/*
 * Calls the text-to-speech endpoints through the NorleTiaClient given at construction. Each
 * blocking method posts its request as JSON and checks the response's success flag with ZAssert,
 * using the response code and message. It then returns the data with the request's text and
 * speaker id copied on. The callback methods hand those same blocking methods to wrapThread, which
 * runs them on the cached pool built by AsyncAbsService. Voice packages are listed only through
 * callbacks, with the endpoint path chosen per version.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.CloudResp;
import com.norletia.cloud.asr.model.tts.AudioPackage;
import com.norletia.cloud.asr.model.tts.TTSRequestV1;
import com.norletia.cloud.asr.model.tts.TTSRequestV2;
import com.norletia.cloud.asr.model.tts.TTSResult;
import com.norletia.cloud.asr.utils.ZAssert;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NorleTiaTTSServiceImpl extends AsyncAbsService implements TTSService {
    private NorleTiaClient norleTiaClient;

    public NorleTiaTTSServiceImpl(NorleTiaClient norleTiaClient) {
        this.norleTiaClient = norleTiaClient;
    }


    @Override
    public TTSResult syncTTSV1(TTSRequestV1 request) throws NorleTiaClientException {
        // The empty anonymous subclass keeps the generic type for fastjson, and the
        // TTSResult.class argument fills its type variable.
        CloudResp<TTSResult> cloudResp = norleTiaClient.postJson(request, new TypeReference<CloudResp<TTSResult>>(TTSResult.class) {
        });
        ZAssert.isTrue(cloudResp.getSuccess(), SimpleResultMessage.create(cloudResp.getCode(), cloudResp.getMsg()));
        // The response data does not echo the request, so the text and speaker id are copied onto
        // the result. V1's speaker id goes through String.valueOf, so a null one gives "null".
        return cloudResp.getData().setContent(request.getContent()).setSpeakId(String.valueOf(request.getSpkid()));
    }

    @Override
    public TTSResult syncTTSV2(TTSRequestV2 request) throws NorleTiaClientException {
        CloudResp<TTSResult> cloudResp = norleTiaClient.postJson(request, new TypeReference<CloudResp<TTSResult>>(TTSResult.class) {
        });
        ZAssert.isTrue(cloudResp.getSuccess(), SimpleResultMessage.create(cloudResp.getCode(), cloudResp.getMsg()));
        // V2 takes the speaker id from the model and copies it as is, so a null model stays null.
        return cloudResp.getData().setContent(request.getContent()).setSpeakId(request.getModel());
    }

    @Override
    public void ttsV1(TTSRequestV1 request, NorleTiaCallBack<TTSResult> callBack) {
        // syncTTSV1 fits SyncFunction<TTSResult, TTSRequestV1>, so its errors reach the callback's
        // onError.
        wrapThread(this::syncTTSV1, request, callBack);
    }

    @Override
    public void ttsV2(TTSRequestV2 request, NorleTiaCallBack<TTSResult> callBack) {
        wrapThread(this::syncTTSV2, request, callBack);
    }


    @Override
    public void release() {

    }

    @Override
    public String threadName() {
        // Called from the AsyncAbsService constructor to name the pool's threads, before this
        // class's fields are set, so it returns a constant.
        return "tts";
    }

    /**
     * The path of a TtsRequest is its resource id as given.
     */
    static String identity(String path) {
        return path;
    }

    /**
     * Fetches the voice packages listed at path, for getAudioPackageV1 and getAudioPackageV2.
     * Each map key becomes a package id and its value's text becomes the name.
     */
    private List<AudioPackage> getAudioPackage(String path) throws NorleTiaClientException {
        CloudResp<JSONObject> cloudResp = norleTiaClient.get(new TtsRequest(path), new TypeReference<CloudResp<JSONObject>>(JSONObject.class) {
        });
        ZAssert.isTrue(cloudResp.getSuccess(), SimpleResultMessage.create(cloudResp.getCode(), cloudResp.getMsg()));
        // A response with no data ends in a NullPointerException here, which wrapThread passes to
        // onError wrapped.
        Map<String, Object> map = cloudResp.getData().getInnerMap();
        List<AudioPackage> list = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // For data {"p1":"Voice A"} this adds a package with id "p1" and name "Voice A".
            list.add(new AudioPackage().setName(entry.getValue().toString()).setId(entry.getKey()));
        }
        return list;
    }

    @Override
    public void getAudioPackageV1(NorleTiaCallBack<List<AudioPackage>> callBack) {
        // The path string is the request that wrapThread passes to getAudioPackage.
        wrapThread(this::getAudioPackage, "/ai/v1/tts/audioPackage", callBack);
    }

    @Override
    public void getAudioPackageV2(NorleTiaCallBack<List<AudioPackage>> callBack) {
        wrapThread(this::getAudioPackage, "/ai/v2/tts/audioPackage", callBack);
    }
}
