/*
 * Describes one recognition job: it fixes a random requestId and a seconds timestamp at
 * construction, and holds engine, language, punctuation, translation and scene settings plus the
 * audio source. Direct construction sets only the engine type, source and customization id,
 * leaving the rest at their field defaults. The nested Builder copies every option onto a new
 * request, overwriting those defaults. Afterwards getters expose the values, and UpdateTimestamp
 * is the only way to change anything.
 */
package com.norletia.cloud.asr.model;

import com.norletia.cloud.asr.source.PcmAudioDataSource;

import java.util.UUID;

public class AudioRecognizeRequest {
    private final String requestId;
    /**
     * Seconds since the epoch: 1,700,000,123,456 ms becomes 1,700,000,123, because integer
     * division drops the milliseconds.
     */
    private long timestamp = System.currentTimeMillis() / 1000;
    private String engineModelType;
    private String customizationId;
    /**
     * Holds 0 or 1 when set through the Builder's enableTransMode; 0 means the boolean was false.
     */
    private int transMode = 0;
    private String lang = null;
    private boolean enablePunc = true;
    private String targetLang = "en";
    private String scene = null;
    private PcmAudioDataSource pcmAudioDataSource;


    public AudioRecognizeRequest(String engineModelType, PcmAudioDataSource pcmAudioDataSource,String customizationId) {
        this.pcmAudioDataSource = pcmAudioDataSource;
        // Each instance gets its own random UUID, even when two requests have equal settings.
        this.requestId = UUID.randomUUID().toString();
        this.engineModelType = engineModelType;
        this.customizationId = customizationId;
    }


    public void UpdateTimestamp() {
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public String getCustomizationId() {
        return customizationId;
    }

    public String getEngineModelType() {
        return engineModelType;
    }

    public String getLang() {
        return lang;
    }

    public PcmAudioDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    public String getRequestId() {
        return requestId;
    }


    public String getScene() {
        return scene;
    }

    public String getTargetLang() {
        return targetLang;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTransMode() {
        return transMode;
    }

    public boolean isEnablePunc() {
        return enablePunc;
    }

    public static class Builder {
        /**
         * Default engine type used when setEngineModelType is not called.
         */
        public String engineModelType = "16000";
        public boolean enablePunc = true;
        public String customizationId;
        public PcmAudioDataSource pcmAudioDataSource;
        public int transMode;
        public String lang;
        public String targetLang;
        public String scene;

        /**
         * Copies all builder fields, including nulls: an unset targetLang yields null on the
         * request, not the field's initial "en".
         */
        public AudioRecognizeRequest build() {
            AudioRecognizeRequest request = new AudioRecognizeRequest(engineModelType, pcmAudioDataSource,customizationId);
            request.transMode = this.transMode;
            request.lang = this.lang;
            request.enablePunc = this.enablePunc;
            request.targetLang = this.targetLang;
            request.scene = this.scene;
            return request;
        }

        public Builder enablePunc(boolean enablePunc) {
            this.enablePunc = enablePunc;
            return this;
        }

        /**
         * Stores 1 for true and 0 for false, matching the request's int transMode.
         */
        public Builder enableTransMode(boolean transMode) {
            this.transMode = transMode ? 1 : 0;
            return this;
        }

        public Builder pcmAudioDataSource(PcmAudioDataSource pcmAudioDataSource) {
            this.pcmAudioDataSource = pcmAudioDataSource;
            return this;
        }

        public Builder setCustomizationId(String customizationId) {
            this.customizationId = customizationId;
            return this;
        }

        public Builder setEngineModelType(String engineModelType) {
            this.engineModelType = engineModelType;
            return this;
        }

        public Builder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }


        public Builder setTargetLang(String targetLang) {
            this.targetLang = targetLang;
            return this;
        }

    }


}
