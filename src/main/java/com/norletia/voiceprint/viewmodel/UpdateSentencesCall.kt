/*
 * Sends a record's sentence list to the recognize API and returns the response as is.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.jalreza.common.network.BaseResponse

class UpdateSentencesCall(
    private val id: String,
    private val sentences: List<String>
) {
    suspend operator fun invoke(): BaseResponse<Any> {
        // The constructor's id goes under "recordId"; the list is passed whole, empty or not.
        val param = mapOf(
            "recordId" to id,
            "sentences" to sentences,
        )
        return recognizeApiService.editSentences(param)
    }
}
