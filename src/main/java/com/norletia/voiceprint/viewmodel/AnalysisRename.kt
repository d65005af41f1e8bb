/*
 * Sends one rename request to the recognition API, passing the record ID and the new name in a
 * map.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.jalreza.common.network.BaseResponse

/**
 * 重命名
 */

internal suspend fun renameAnalysis(recordId: String, name: String): BaseResponse<Any> {
    return recognizeApiService.rename(mapOf("recordId" to recordId, "name" to name))
}
