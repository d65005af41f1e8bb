package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.label.ExtractTxtLabelRequest;
import com.norletia.cloud.asr.model.label.LabelResult;

/**
 * The sync method throws on failure. The async one reports the result or the error through the
 * callback.
 */
public interface LabelService {
    /**
     * 获取标签
     *
     * @param request req
     * @return {@link LabelResult}
     * @throws NorleTiaClientException e
     */
    LabelResult extractTxtLabelSync(ExtractTxtLabelRequest request) throws NorleTiaClientException;

    /**
     * 异步获取标签
     *
     * @param request req
     * @param callBack resp
     */
    void extractTxtLabel(final ExtractTxtLabelRequest request, final NorleTiaCallBack<LabelResult> callBack);


    /**
     * 释放资源
     */
    void release();
}
