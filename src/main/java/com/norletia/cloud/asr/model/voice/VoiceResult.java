/*
 * Holds one voice match: an audio path, a score and a speaker name. The fields are public and also
 * have plain getters and setters.
 */
package com.norletia.cloud.asr.model.voice;

public class VoiceResult {
    public String audioPath;
    /**
     * A boxed Double, so it stays null when no score has been set.
     */
    public Double score;
    public String spkName;

    public String getAudioPath() {
        return this.audioPath;
    }

    public Double getScore() {
        return this.score;
    }

    public String getSpkName() {
        return this.spkName;
    }

    public void setAudioPath(final String audioPath) {
        this.audioPath = audioPath;
    }

    public void setScore(final Double score) {
        this.score = score;
    }

    public void setSpkName(final String spkName) {
        this.spkName = spkName;
    }
}
