/*
 * Holds the parameters of a media recognition request and names its fixed path, with version and
 * endpoint delegated to RequestResolver, which receives the request itself. Every setter returns
 * the same instance, so a request can be built in one chained expression, for example new
 * AsrRequest().setMediaUrl(url).setEnableSpeaker(true). Fields left unset keep Java defaults: the
 * three boolean flags are false, speakerNumber is 0, and the reference fields, including the
 * Integer sourceType, stay null.
 */
package com.norletia.cloud.asr.model.asr;

import com.norletia.cloud.asr.anno.NorleTiaField;
import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class AsrRequest implements NorleTiaRequest {


    /**
     * This is the only field here marked with NorleTiaField(ignore = true), which sets the local
     * file path apart from the other fields.
     */
    @NorleTiaField(ignore = true)
    private String audioFile;

    private String callBackUrl;
    private String data;
    private boolean enableSpeaker;
    private boolean enableSummary;
    private boolean filterDirty;
    private String mediaUrl;
    /**
     * Boxed, unlike speakerNumber, so it stays null until setSourceType is called, and "not given"
     * can be told apart from any number.
     */
    private Integer sourceType;
    /**
     * Primitive, so it reads 0 until setSpeakerNumber is called, and an unset count cannot be told
     * apart from an explicit 0.
     */
    private int speakerNumber;
    private String targetId;


    public AsrRequest setAudioFile(String audioFile) {
        this.audioFile = audioFile;
        return this;
    }

    public AsrRequest setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
        return this;
    }

    public AsrRequest setData(String data) {
        this.data = data;
        return this;
    }

    public AsrRequest setEnableSpeaker(boolean enableSpeaker) {
        this.enableSpeaker = enableSpeaker;
        return this;
    }

    public AsrRequest setEnableSummary(boolean enableSummary) {
        this.enableSummary = enableSummary;
        return this;
    }

    public AsrRequest setFilterDirty(boolean filterDirty) {
        this.filterDirty = filterDirty;
        return this;
    }


    public AsrRequest setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public AsrRequest setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AsrRequest setSpeakerNumber(int speakerNumber) {
        this.speakerNumber = speakerNumber;
        return this;
    }

    public AsrRequest setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getData() {
        return data;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public int getSpeakerNumber() {
        return speakerNumber;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The three boolean flags use is-prefixed getters, the bean naming for boolean properties,
     * while their setters keep the set prefix.
     */
    public boolean isEnableSpeaker() {
        return enableSpeaker;
    }

    public boolean isEnableSummary() {
        return enableSummary;
    }

    public boolean isFilterDirty() {
        return filterDirty;
    }

    @Override
    public String path() {
        return "/asr/v1/recognize/media";
    }

    @Override
    public String version() {
        // Passes this request to RequestResolver instead of storing a version, so the value
        // depends entirely on that resolver.
        return RequestResolver.resolveVersion(this);
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }
}
