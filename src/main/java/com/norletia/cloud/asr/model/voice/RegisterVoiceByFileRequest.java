/*
 * Registers a voice from a local File, with spkName and tagId stored beside it through chaining
 * setters. It is one of the two IRegisterVoice types, the other taking a url instead. Endpoint and
 * version come from RequestResolver, and the path is fixed.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.RequestResolver;

import java.io.File;

public class RegisterVoiceByFileRequest implements IRegisterVoice {
    /**
     * Only the File reference is kept; nothing in this class opens or checks the file.
     */
    private File file;

    private String spkName;

    private String tagId;

    public File getFile() {
        return this.file;
    }

    public String getSpkName() {
        return this.spkName;
    }

    public String getTagId() {
        return this.tagId;
    }

    public RegisterVoiceByFileRequest setFile(final File file) {
        this.file = file;
        return this;
    }

    public RegisterVoiceByFileRequest setSpkName(final String spkName) {
        this.spkName = spkName;
        return this;
    }

    public RegisterVoiceByFileRequest setTagId(final String tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/voice/registerByFile";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
