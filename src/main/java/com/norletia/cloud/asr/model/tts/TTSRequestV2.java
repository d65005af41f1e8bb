/*
 * Describes a text-to-speech call on the v2 path, sending content with model, locale, style and
 * numeric settings that all start at preset values. Unlike TTSRequestV1, every field is private,
 * and speed and volume are ints starting at 0 rather than floats at 1. Chaining setters return the
 * instance; endpoint and version come from RequestResolver.
 */
package com.norletia.cloud.asr.model.tts;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class TTSRequestV2 implements NorleTiaRequest {

    /**
     * The only field with no default; it stays null until setContent is called.
     */
    private String content;

    private String model = "yunxia";
    /**
     * Boxed, so setAudioType(null) is accepted and getAudioType then returns null, while the int
     * fields below can never be null.
     */
    private Integer audioType = 3;
    private int speed = 0;
    private int volume = 0;
    private String style = "flytek";
    private String locale = "CN";

    public Integer getAudioType() {
        return this.audioType;
    }

    public String getContent() {
        return this.content;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getModel() {
        return this.model;
    }

    public int getSpeed() {
        return this.speed;
    }

    public String getStyle() {
        return this.style;
    }

    public int getVolume() {
        return this.volume;
    }

    public TTSRequestV2 setAudioType(final Integer audioType) {
        this.audioType = audioType;
        return this;
    }

    public TTSRequestV2 setContent(final String content) {
        this.content = content;
        return this;
    }

    public TTSRequestV2 setLocale(final String locale) {
        this.locale = locale;
        return this;
    }

    public TTSRequestV2 setModel(final String model) {
        this.model = model;
        return this;
    }

    public TTSRequestV2 setSpeed(final int speed) {
        this.speed = speed;
        return this;
    }

    public TTSRequestV2 setStyle(final String style) {
        this.style = style;
        return this;
    }

    public TTSRequestV2 setVolume(final int volume) {
        this.volume = volume;
        return this;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        // Differs from the TTSRequestV1 route only in its v2 segment.
        return "/ai/v2/tts/fromTxt";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
