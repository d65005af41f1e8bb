/*
 * Holds one download's progress and outcome; the status starts as ING and is mutable.
 */
package com.norletia.voiceprint.mo

import java.io.File

/**
 * 文件下载状态及进度,[downLoadStatus]  -1 失败 0 成功 1 进行中
 */
data class DownloadState(
        val request: Any? = null,
        val downPercentage: Float? = null,
        var downLoadStatus: Int = ING,
        var error: Throwable? = null,
        val file: File? = null,
        val tag: Any? = null)

/**
 * These are top-level values, so callers compare downLoadStatus against them directly.
 */
val FAIL = -1
val SUCCESS = 0
val ING = 1
