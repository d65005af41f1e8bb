/*
 * Asks the API for a share link for one record, sending the record ID, translation language and
 * de-noise value in a map.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.jalreza.common.network.BaseResponse

/**
 * 获取分享链接
 */
internal suspend fun shareLink(recordId: String, transLanguage: String, deNoise: Int): BaseResponse<String> {
    return recognizeApiService.share(mapOf("recordId" to recordId, "transLanguage" to transLanguage, "deNoise" to deNoise))
}
