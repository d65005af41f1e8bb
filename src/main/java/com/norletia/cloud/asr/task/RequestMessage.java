package com.norletia.cloud.asr.task;

/**
 * Mutable holder for one message: an audio byte array, a text message, and an end flag that starts
 * false. The setters store the given array reference directly and check nothing, so callers share
 * the same array.
 */
public class RequestMessage {
    private boolean socketEnd = false;
    private byte[] audioData;
    private String msg;


    public byte[] getAudioData() {
        return audioData;
    }

    public boolean getEnd() {
        return socketEnd;
    }

    public String getMsg() {
        return msg;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public void setEnd(boolean socketEnd) {
        this.socketEnd = socketEnd;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
