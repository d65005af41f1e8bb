/*
 * Describes a text-to-speech call on the v1 path: the text in content plus voice settings that
 * start with preset defaults. Each setter replaces one setting and returns the instance, so only
 * the settings that differ need a call. Endpoint and version come from RequestResolver.
 */
package com.norletia.cloud.asr.model.tts;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class TTSRequestV1 implements NorleTiaRequest {

    /**
     * Has no default, so it stays null until setContent is called.
     */
    private String content;

    /**
     * These four fields are public as well as having accessors, so code can change them directly
     * without going through the setters.
     */
    public String spkid = "0";
    public Integer audioType = 3;
    /**
     * Speed and volume are floats defaulting to 1, unlike the int fields defaulting to 0 in
     * TTSRequestV2.
     */
    public float speed = 1F;
    public float volume = 1F;
    /**
     * Private, unlike the fields above, so only setStyle changes it after its preset default.
     */
    private String style = "flytek";

    public Integer getAudioType() {
        return this.audioType;
    }

    public String getContent() {
        return this.content;
    }

    public float getSpeed() {
        return this.speed;
    }

    public String getSpkid() {
        return this.spkid;
    }

    public String getStyle() {
        return this.style;
    }

    public float getVolume() {
        return this.volume;
    }

    public TTSRequestV1 setAudioType(final Integer audioType) {
        this.audioType = audioType;
        return this;
    }

    public TTSRequestV1 setContent(final String content) {
        this.content = content;
        return this;
    }

    public TTSRequestV1 setSpeed(final float speed) {
        this.speed = speed;
        return this;
    }

    public TTSRequestV1 setSpkid(final String spkid) {
        this.spkid = spkid;
        return this;
    }

    public TTSRequestV1 setStyle(final String style) {
        this.style = style;
        return this;
    }

    public TTSRequestV1 setVolume(final float volume) {
        this.volume = volume;
        return this;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/tts/fromTxt";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
