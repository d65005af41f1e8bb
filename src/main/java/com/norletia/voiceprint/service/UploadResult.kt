package com.norletia.voiceprint.service

/**
 * What an upload gave: whether it worked, its message, the file's URL and the server's key for it.
 */
data class UploadResult(
    val success: Boolean,
    val msg: String,
    val data: String?,
    val fileKey: String? = null
)
