package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.voice.DeleteVoiceRequest;
import com.norletia.cloud.asr.model.voice.IRegisterVoice;
import com.norletia.cloud.asr.model.voice.IVoiceSearchRequest;
import com.norletia.cloud.asr.model.voice.VoiceListRequest;
import com.norletia.cloud.asr.model.voice.VoiceResult;

import java.util.List;

/**
 * 声纹接口
 * 1、声纹注册
 * 2、声纹搜索
 * 3、声纹删除/清空声纹
 * 4、查看声纹列表
 */
public interface VoicePrintService {
    /**
     * 同步注册声纹
     */
    boolean registerVoiceSync(IRegisterVoice iRegisterVoice) throws NorleTiaClientException;

    /**
     * 异步注册声纹
     */
    void registerVoice(IRegisterVoice iRegisterVoice, NorleTiaCallBack<Boolean> callBack);

    /**
     * 同步搜索声纹
     */
    List<VoiceResult> searchVoiceSync(IVoiceSearchRequest iVoiceSearchRequest) throws NorleTiaClientException;

    /**
     * 异步搜索声纹
     */
    void searchVoice(IVoiceSearchRequest iVoiceSearchRequest, NorleTiaCallBack<List<VoiceResult>> callBack);

    /**
     * 删除声纹
     */
    void deleteVoice(DeleteVoiceRequest deleteVoiceRequest, NorleTiaCallBack<Boolean> callBack);

    /**
     * 查看声纹列表
     */
    void list(VoiceListRequest voiceListRequest, NorleTiaCallBack<List<VoiceResult>> callBack);

    /**
     * 清空声纹
     */
    void clean(NorleTiaCallBack<Boolean> callBack);

    /**
     * Only release has neither a result nor a callback. The other operations report through a
     * return value with NorleTiaClientException, or through NorleTiaCallBack.
     */
    void release();
}
