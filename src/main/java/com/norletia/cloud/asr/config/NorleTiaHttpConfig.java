/*
 * Holds three timeouts fixed at construction and only read afterwards. The constructor takes
 * connect, read and write in that order and stores them as given, so zero or negative values pass
 * through unchanged.
 */
package com.norletia.cloud.asr.config;

/**
 * Connect, read and write timeouts of an OkHttpClient, in milliseconds.
 */
public class NorleTiaHttpConfig {

    private final long httpConnectTimeout;
    private final long httpReadTimeout;
    private final long httpWriteTimeout;

    public NorleTiaHttpConfig(long httpConnectTimeout, long httpReadTimeout, long httpWriteTimeout) {
        this.httpConnectTimeout = httpConnectTimeout;
        this.httpReadTimeout = httpReadTimeout;
        this.httpWriteTimeout = httpWriteTimeout;
    }

    public long getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public long getHttpReadTimeout() {
        return httpReadTimeout;
    }

    public long getHttpWriteTimeout() {
        return httpWriteTimeout;
    }
}
