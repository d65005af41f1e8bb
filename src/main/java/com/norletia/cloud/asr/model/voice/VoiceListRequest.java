/*
 * Paged voice-list request: current and pageSize pass straight to the PageRequest constructor, and
 * this class adds only the fixed path plus endpoint and version from RequestResolver.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.PageRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class VoiceListRequest extends PageRequest implements NorleTiaRequest {

    public VoiceListRequest(Integer current, Integer pageSize) {
        super(current, pageSize);
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/voice/list";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
