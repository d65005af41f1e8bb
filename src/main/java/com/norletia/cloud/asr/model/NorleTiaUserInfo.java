package com.norletia.cloud.asr.model;

import com.norletia.cloud.asr.cons.NorleTiaCons;

/**
 * The caller's credentials and the platform domain that its requests go to.
 */
public class NorleTiaUserInfo {

    private final String appid;
    private final String secretKey;
    private final String endpoint = NorleTiaCons.ENDPOINT;

    public NorleTiaUserInfo(String appid, String secretKey) {
        this.appid = appid;
        this.secretKey = secretKey;
    }

    public String getAppid() {
        return appid;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
