/*
 * Single-method sink that receives log lines as plain strings.
 */
package com.norletia.cloud.asr.log;

/**
 * 日志回调
 */
public interface LoggerListener {
    void onLogInfo(String log);
}
