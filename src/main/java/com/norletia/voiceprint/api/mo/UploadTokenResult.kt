/*
 * Bundles credentials, bucket, region, host, key and URL details with timing for one upload.
 */
package com.norletia.voiceprint.api.mo

/**
 * Expiry appears twice, as the expiration string and the numeric expiredTime.
 */
data class UploadTokenResult(
    val bucket: String,
    val credentials: Credentials,
    val expiration: String,
    val expiredTime: Long,
    val host: String,
    val key: String,
    val fileKey: String,
    val region: String,
    val requestId: String,
    val startTime: Long,
    val url: String
)
