/*
 * Sends a record's keyword list to the recognize API and returns the response as is.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.jalreza.common.network.BaseResponse

class UpdateKeywordCall(
    private val id: String,
    private val keywords: List<String>
) {
    suspend operator fun invoke(): BaseResponse<Any> {
        // The constructor's id goes under "recordId"; the list is passed whole, empty or not.
        val param = mapOf(
            "recordId" to id,
            "keywords" to keywords,
        )
        return recognizeApiService.editKeywords(param)
    }
}
