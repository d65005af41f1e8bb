/*
 * Declares translation of a full TranslateRequest and of a TranslateSegmentRequest, each with its
 * own result type.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.translate.TranslateRequest;
import com.norletia.cloud.asr.model.translate.TranslateResult;
import com.norletia.cloud.asr.model.translate.TranslateSegmentRequest;
import com.norletia.cloud.asr.model.translate.TranslateSegmentResult;

/**
 * Each operation has a blocking form that throws NorleTiaClientException and a form that reports its
 * result through NorleTiaCallBack.
 */
public interface TranslateService {
    TranslateResult syncTranslate(TranslateRequest request) throws NorleTiaClientException;
    void translate(TranslateRequest request, NorleTiaCallBack<TranslateResult> callBack);

    /**
     * Mirrors the TranslateRequest pair above, with segment request and result types.
     */
    TranslateSegmentResult syncTranslateSegment(TranslateSegmentRequest request) throws NorleTiaClientException;
    void translateSegment(TranslateSegmentRequest request, NorleTiaCallBack<TranslateSegmentResult> callBack);

}
