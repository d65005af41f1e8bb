/*
 * Holds the summary part of a recognition result, a summary string with lists of keywords and
 * sentences, which AsrResult carries as summaryInfo; all fields start null.
 */
package com.norletia.cloud.asr.model.asr;

import java.util.List;

public class SummaryMo {
    private List<String> keywords;
    private List<String> sentences;
    private String summary;

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public String getSummary() {
        return summary;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
