/*
 * Suspending contract to upload a path or URI string, returning UploadResult.
 */
package com.norletia.voiceprint.service

import com.norletia.voiceprint.api.mo.UploadTokenRequest

interface IUploadServices {
    suspend fun uploadByRequest(uri: String, uploadTokenRequest: UploadTokenRequest): UploadResult
}
