/*
 * Voice search by url: holds one url string set through a chaining setter, and shares
 * IVoiceSearchRequest with VoiceSearchRequestByFile; endpoint and version come from
 * RequestResolver.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.RequestResolver;

public class VoiceSearchRequest implements IVoiceSearchRequest {
    private String url;

    public String getUrl() {
        return this.url;
    }

    public VoiceSearchRequest setUrl(final String url) {
        this.url = url;
        return this;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/voice/searchVoiceByUrl";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
