/*
 * Generic response envelope with a code, message, success flag, a PageResult of T, a timestamp and
 * a request id, exposed through plain getters and setters.
 */
package com.norletia.cloud.asr.model;

public class CloudPageResp<T> {


    private  String code;

    private  String msg;

    /**
     * Boxed Boolean that is null when never set, so test it with Boolean.TRUE.equals rather than
     * unboxing it.
     */
    private  Boolean success;

    private PageResult<T> data;

    private long timestamp;

    private String requestId;

    public String getCode() {
        return code;
    }

    public PageResult<T> getData() {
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

    public void setData(PageResult<T> data) {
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
