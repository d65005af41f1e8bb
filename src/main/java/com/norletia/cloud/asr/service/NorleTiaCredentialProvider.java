package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.model.NorleTiaUserInfo;

import java.security.SignatureException;

import okhttp3.Request;

/**
 * 访问凭证
 */
public interface NorleTiaCredentialProvider {


    /**
     * 注入凭证
     *
     * @param host   接入的domain
     * @param req    请求
     * @param config 上层的配置
     */
    void doAuthRequest(String host, Request.Builder req, NorleTiaUserInfo config);



    /**
     * Implementations may throw SignatureException when the signature cannot be computed.
     */
    String getAudioRecognizeSign(String signStr, NorleTiaUserInfo config) throws SignatureException;

}
