/*
 * Calls the translation endpoints through the NorleTiaClient given at construction. Whole-text and
 * segment requests are posted as JSON, the success flag is checked with ZAssert, and the data is
 * returned. The callback forms run the same blocking methods through wrapThread on the pool built
 * by AsyncAbsService. release is not overridden here, so AsyncAbsService's applies.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.CloudResp;
import com.norletia.cloud.asr.model.translate.TranslateRequest;
import com.norletia.cloud.asr.model.translate.TranslateResult;
import com.norletia.cloud.asr.model.translate.TranslateSegmentRequest;
import com.norletia.cloud.asr.model.translate.TranslateSegmentResult;
import com.norletia.cloud.asr.utils.ZAssert;
import com.alibaba.fastjson.TypeReference;

public class NorleTiaTranslateServiceImpl extends AsyncAbsService implements TranslateService {

    private NorleTiaClient norleTiaClient;

    public NorleTiaTranslateServiceImpl(NorleTiaClient norleTiaClient) {
        this.norleTiaClient = norleTiaClient;
    }

    @Override
    public TranslateResult syncTranslate(TranslateRequest request) throws NorleTiaClientException {
        // The TranslateResult.class argument fills the type variable of CloudResp for fastjson.
        CloudResp<TranslateResult> cloudResp = norleTiaClient.postJson(request, new TypeReference<CloudResp<TranslateResult>>(TranslateResult.class) {
        });
        // The flag is checked before the data is read, and the response code and message go into
        // the SimpleResultMessage.
        ZAssert.isTrue(cloudResp.getSuccess(), SimpleResultMessage.create(cloudResp.getCode(), cloudResp.getMsg()));
        return cloudResp.getData();
    }

    @Override
    public TranslateSegmentResult syncTranslateSegment(TranslateSegmentRequest request) throws NorleTiaClientException {
        CloudResp<TranslateSegmentResult> cloudResp = norleTiaClient.postJson(request, new TypeReference<CloudResp<TranslateSegmentResult>>(TranslateSegmentResult.class) {
        });
        ZAssert.isTrue(cloudResp.getSuccess(), SimpleResultMessage.create(cloudResp.getCode(), cloudResp.getMsg()));
        return cloudResp.getData();
    }

    @Override
    public void translate(TranslateRequest request, NorleTiaCallBack<TranslateResult> callBack) {
        wrapThread(this::syncTranslate, request, callBack);
    }

    @Override
    public void translateSegment(TranslateSegmentRequest request, NorleTiaCallBack<TranslateSegmentResult> callBack) {
        // syncTranslateSegment runs on the pool, and its failures reach onError: client errors
        // directly and runtime errors wrapped.
        wrapThread(this::syncTranslateSegment, request, callBack);
    }

    @Override
    public String threadName() {
        // Returns a constant because the AsyncAbsService constructor calls it before this class's
        // fields are set.
        return "translate";
    }


}
