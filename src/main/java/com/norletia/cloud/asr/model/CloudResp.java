/*
 * A plain envelope of a cloud reply, with a getter and a setter per field and no logic of its own;
 * the caller picks T to type data.
 */
package com.norletia.cloud.asr.model;

/**
 * Envelope of every cloud reply; data holds the reply's own object.
 */
public class CloudResp<T> {

    private String code;

    private String msg;

    /**
     * Boxed, so a reply without it leaves null, and unboxing that in a condition throws a
     * NullPointerException.
     */
    private Boolean success;

    private T data;

    /**
     * A primitive, so it reads 0 when never set.
     */
    private long timestamp;

    private String requestId;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public Boolean getSuccess() {
        return success;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
