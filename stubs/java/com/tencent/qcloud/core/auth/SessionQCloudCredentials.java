/*
 * Stands in for the Tencent Cloud SDK's SessionQCloudCredentials (com.tencent.qcloud.core.auth, not
 * served by the Maven registry): temporary credentials with their session token.
 */
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public String getKeyTime() {
        return startTime + ";" + expiredTime;
    }

    public String getToken() {
        return token;
    }
}
