/*
 * Request to delete one voice, whose name is given at construction and becomes the last path
 * segment.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class DeleteVoiceRequest implements NorleTiaRequest {
    private String spkName;

    public DeleteVoiceRequest(String spkName) {
        this.spkName = spkName;
    }

    /**
     * The name is inserted as is: spk01 gives /ai/v1/voice/del/spk01, and a null name gives the
     * text null.
     */
    @Override
    public String path() {
        return String.format("/ai/v1/voice/del/%s", this.spkName);
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
