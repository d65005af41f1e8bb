/*
 * Describes a file by name and size; contentType defaults to null and only fileName is mutable.
 */
package com.norletia.voiceprint.api.mo

data class UploadTokenRequest(
    val contentType: String? = null,
    val entryUsage: Int,
    var fileName: String,
    val fileSize: Long
)
