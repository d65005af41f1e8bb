package com.norletia.cloud.asr.model.tts;

/**
 * One voice package of text-to-speech: its id and its name.
 */
public class AudioPackage {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AudioPackage setId(String id) {
        this.id = id;
        return this;
    }

    public AudioPackage setName(String name) {
        this.name = name;
        return this;
    }
}
