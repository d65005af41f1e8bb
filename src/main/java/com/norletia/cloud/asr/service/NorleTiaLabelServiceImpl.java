/*
 * Sends a text-label request as JSON and returns the LabelResult payload after checking the
 * server's success flag. The callback form runs the same synchronous method through
 * AsyncAbsService.wrapThread.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.CloudResp;
import com.norletia.cloud.asr.model.label.ExtractTxtLabelRequest;
import com.norletia.cloud.asr.model.label.LabelResult;
import com.norletia.cloud.asr.utils.ZAssert;
import com.alibaba.fastjson.TypeReference;

/**
 * Text label extraction over the shared NorleTiaClient.
 */
public class NorleTiaLabelServiceImpl extends AsyncAbsService implements LabelService {


    private NorleTiaClient norleTiaClient;


    public NorleTiaLabelServiceImpl(NorleTiaClient norleTiaClient) {
        this.norleTiaClient = norleTiaClient;
    }

    @Override
    public void extractTxtLabel(ExtractTxtLabelRequest submitArgs, NorleTiaCallBack<LabelResult> cb) {
        // Passing the synchronous method means both variants share one request path.
        wrapThread(this::extractTxtLabelSync, submitArgs, cb);
    }

    @Override
    public LabelResult extractTxtLabelSync(ExtractTxtLabelRequest submitArgs) throws NorleTiaClientException {
        CloudResp<LabelResult> resp = norleTiaClient.postJson(submitArgs, new TypeReference<CloudResp<LabelResult>>(LabelResult.class) {
        });
        // A failed flag is reported with the server's code and message, so getData is read only
        // for a successful reply.
        ZAssert.isTrue(resp.getSuccess(), SimpleResultMessage.create(resp.getCode(), resp.getMsg()));
        return resp.getData();
    }

    @Override
    public String threadName() {
        return "nlp";
    }
}
