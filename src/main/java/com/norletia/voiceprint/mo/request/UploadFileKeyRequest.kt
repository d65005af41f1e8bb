/*
 * Pairs a file key with its file path, both required strings.
 */
package com.norletia.voiceprint.mo.request

data class UploadFileKeyRequest(
    val fileKey: String,//文件Id
    val path:String//文件路径

)
