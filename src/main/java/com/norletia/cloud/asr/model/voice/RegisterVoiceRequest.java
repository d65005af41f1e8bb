/*
 * The url counterpart to RegisterVoiceByFileRequest, carrying the same spkName and tagId pair but
 * a url string instead of a File. All three fields start null and are set through setters that
 * return the instance, so calls can chain. The path is fixed, while endpoint and version are
 * resolved through RequestResolver.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

/**
 * Registers a voice from a url under spkName and tagId.
 */
public class RegisterVoiceRequest implements IRegisterVoice {
    private String spkName;

    private String tagId;

    private String url;

    public String getSpkName() {
        return this.spkName;
    }

    public String getTagId() {
        return this.tagId;
    }

    public String getUrl() {
        return this.url;
    }

    public RegisterVoiceRequest setSpkName(final String spkName) {
        this.spkName = spkName;
        return this;
    }

    public RegisterVoiceRequest setTagId(final String tagId) {
        this.tagId = tagId;
        return this;
    }

    public RegisterVoiceRequest setUrl(final String url) {
        this.url = url;
        return this;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/voice/registerByUrl";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
