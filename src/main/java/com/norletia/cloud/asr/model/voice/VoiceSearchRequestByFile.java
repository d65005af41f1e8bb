/*
 * Voice search by local file: holds one File set through a chaining setter, and shares
 * IVoiceSearchRequest with the url-based VoiceSearchRequest. Only the File reference is stored;
 * the path is fixed, and endpoint and version come from RequestResolver.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.RequestResolver;

import java.io.File;

public class VoiceSearchRequestByFile implements IVoiceSearchRequest {
    private File file;

    public File getFile() {
        return this.file;
    }

    public VoiceSearchRequestByFile setFile(final File file) {
        this.file = file;
        return this;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/voice/searchVoiceByFile";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
