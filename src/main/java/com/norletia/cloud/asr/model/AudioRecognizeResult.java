/*
 * Holds one recognition result: voice id, sequence number, text, status code and message, slice
 * type, start and end times, the raw JSON and a translation map. Everything is set once in the
 * constructor and only read afterwards through getters, since the class has no setters.
 */
package com.norletia.cloud.asr.model;

import java.util.Map;

public class AudioRecognizeResult {

    private final String voiceId;
    private final int seq;
    private String message;
    private String code;
    private final String text;
    private final String sliceType;
    private int startTime;
    private int endTime;
    private String resultJson;
    /**
     * The map reference is stored as passed, so later changes by the caller show through
     * getTranslateResult.
     */
    private Map<String,String> translateResult;

    public AudioRecognizeResult(String voiceId, int seq, String text, String code, String message, String sliceType,
                                int startTime, int endTime, String resultJson,Map<String,String> translateResult) {
        super();
        this.code = code;
        this.voiceId = voiceId;
        this.seq = seq;
        this.message = message;
        this.text = text;
        this.sliceType = sliceType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.resultJson = resultJson;
        this.translateResult = translateResult;
    }

    public String getCode() {
        return code;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getMessage() {
        return message;
    }

    public String getResultJson() {
        return resultJson;
    }

    public int getSeq() {
        return seq;
    }

    public String getSliceType() {
        return sliceType;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public Map<String,String> getTranslateResult() {
        return translateResult;
    }

    public String getVoiceId() {
        return voiceId;
    }
}
