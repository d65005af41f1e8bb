/*
 * Request with no fields of its own: it only names the delete-all voice path and takes its
 * endpoint and version from RequestResolver.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class CleanRequest implements NorleTiaRequest {
    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/voice/delAll";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
