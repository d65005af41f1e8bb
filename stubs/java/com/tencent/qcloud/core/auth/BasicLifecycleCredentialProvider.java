/*
 * Stands in for the Tencent Cloud SDK's BasicLifecycleCredentialProvider (com.tencent.qcloud.core.auth,
 * not served by the Maven registry): the app's provider fetches the credentials that CosXmlService
 * signs its requests with.
 */
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider {

    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    public QCloudLifecycleCredentials getCredentials() {
        return fetchNewCredentials();
    }
}
