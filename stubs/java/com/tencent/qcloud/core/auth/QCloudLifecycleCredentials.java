/*
 * Stands in for the Tencent Cloud SDK's QCloudLifecycleCredentials (com.tencent.qcloud.core.auth, not
 * served by the Maven registry): credentials valid for a span of time.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getSecretKey();

    /**
     * The span as "start;end" in seconds.
     */
    String getKeyTime();
}
