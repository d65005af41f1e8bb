/*
 * Generic callback that receives either a typed result or an exception plus a message.
 */
package com.norletia.cloud.asr.listener;

import com.norletia.cloud.asr.exception.NorleTiaClientException;

/**
 * 请求回调接口
 */
public interface NorleTiaCallBack<T> {

    void onSuccess(T result);

    void onError(NorleTiaClientException error,String errorMessage);

}
