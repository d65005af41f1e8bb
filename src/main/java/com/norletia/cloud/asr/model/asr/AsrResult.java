/*
 * Carries one recognition result: the media, its recognized segments as RecognizeMo items, an
 * optional SummaryMo, and the target and task identifiers, all null until set.
 */
package com.norletia.cloud.asr.model.asr;

import java.util.List;

public class AsrResult {

    private String media;
    private List<RecognizeMo> recognizeWords;
    private SummaryMo summaryInfo;

    private String targetId;
    private String taskId;


    public String getMedia() {
        return media;
    }

    public List<RecognizeMo> getRecognizeWords() {
        return recognizeWords;
    }

    public SummaryMo getSummaryInfo() {
        return summaryInfo;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    /**
     * Only this setter and setTaskId return the instance for chaining; setMedia, setSummaryInfo
     * and setTargetId return void, so they cannot appear in the middle of a chain.
     */
    public AsrResult setRecognizeWords(List<RecognizeMo> recognizeWords) {
        this.recognizeWords = recognizeWords;
        return this;
    }

    public void setSummaryInfo(SummaryMo summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public AsrResult setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }
}
