package com.norletia.cloud.asr.exception;

/**
 * Failures found on the client side, each with its code and message.
 */
public enum ClientExceptionType {

    AUDIO_SOURCE_DATA_NULL("-1001", "音频数据源为空"),
    NETWORK_FAILED("-1002", "网络异常"),
    AUDIO_RECORD_MULTIPLE_START("-1003", "录音已开始"),
    AUDIO_RECORD_INIT_FAILED("-1004", "录音初始化失败"),
    AUDIO_RECORD_START_FAILED("-1005", "录音启动失败");

    public final String code;
    public final String message;

    ClientExceptionType(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
