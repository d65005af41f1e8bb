/*
 * Holds what a text-to-speech call returns: the converted text, the speaker and an audio url. The
 * audioUrl field is mapped by fastjson, so JSON that uses either of two key spellings fills it.
 */
package com.norletia.cloud.asr.model.tts;

import com.alibaba.fastjson.annotation.JSONField;

public class TTSResult {

    /**
     * 转化的文本
     */
    public String content;

    /**
     * 说话人
     */
    public String speakId;

    /**
     * fastjson writes this field under audio_url and, when parsing, also accepts audioUrl as the
     * key.
     */
    @JSONField(name = "audio_url",
            alternateNames = {"audioUrl"})
    private String audioUrl;

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public String getContent() {
        return this.content;
    }

    public String getSpeakId() {
        return this.speakId;
    }

    public TTSResult setAudioUrl(final String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public TTSResult setContent(final String content) {
        this.content = content;
        return this;
    }

    public TTSResult setSpeakId(final String speakId) {
        this.speakId = speakId;
        return this;
    }

    /**
     * Prints each field on its own line inside braces; a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "TTSResult{\n" +
                " content='" + this.content + "\'\n" +
                " speakId='" + this.speakId + "\'\n" +
                " audioUrl='" + this.audioUrl + "\'" +
                '}';
    }
}
