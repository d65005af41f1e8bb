package com.norletia.voiceprint.utils

/**
 * A record's processing state. Server codes (QueryStatusResult): -1 failed, 0 queued, 1 recognising, 12 under way with
 * de-noising, 2 done, 3 not converted; the local upload codes are the DAO's (-99 uploading, -100 upload failed).
 */
enum class AnalysisStatus(val code: Int) {
    FAIL(-1),
    WAIT(0),
    ING(1),
    STAR(12),
    COMPLETED(2),
    UN_CONVERT(3),
    UPLOAD_ING(-99),
    UPLOAD_FAIL(-100),
    UPLOAD_FAIL_RETRYED(-101);

    companion object {
        fun parseByCode(code: Int): AnalysisStatus? = values().firstOrNull { it.code == code }
    }
}
