/*
 * Declares speech recognition calls: creating a recognition task, listing media tasks, fetching a
 * task's result, and recognizing a request in one step. Each comes in a blocking form, a callback
 * form or both, and release is declared alongside them.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.PageResult;
import com.norletia.cloud.asr.model.asr.AsrMedialListRequest;
import com.norletia.cloud.asr.model.asr.AsrRequest;
import com.norletia.cloud.asr.model.asr.AsrResult;
import com.norletia.cloud.asr.model.asr.MediaTaskMo;

/**
 * Each blocking method throws NorleTiaClientException. Its callback twin reports either a result or
 * an error through the callback instead.
 */
public interface AsrService {


    String createRecognizeTask(AsrRequest request) throws NorleTiaClientException;


    void createRecognizeTask(AsrRequest request, NorleTiaCallBack<String> callBack);


    /**
     * Media listing has only a callback form, with results in a PageResult of MediaTaskMo.
     */
    void getMediaList(AsrMedialListRequest request, NorleTiaCallBack<PageResult<MediaTaskMo>> callBack);


    AsrResult getRecognizeResultByTaskId(String id, long waitSeconds) throws NorleTiaClientException;


    void getRecognizeResultByTaskId(String id, NorleTiaCallBack<AsrResult> callBack);


    /**
     * recognizeSync comes with and without a waitSeconds argument; recognize is its callback form.
     */
    AsrResult recognizeSync(AsrRequest request) throws NorleTiaClientException;


    AsrResult recognizeSync(AsrRequest request, long waitSeconds) throws NorleTiaClientException;

    void recognize(AsrRequest request, NorleTiaCallBack<AsrResult> callBack);


    void release();
}
