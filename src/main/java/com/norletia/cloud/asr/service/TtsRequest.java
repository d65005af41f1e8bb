/*
 * Describes a text-to-speech request by resource id; the path comes from
 * NorleTiaTTSServiceImpl.identity, and RequestResolver supplies the endpoint and version.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public final class TtsRequest implements NorleTiaRequest {

    /**
     * Public and final, fixed at construction; path() derives from it on each call.
     */
    public final String resourceId;

    public TtsRequest(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public final String path() {
        return NorleTiaTTSServiceImpl.identity(resourceId);
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
