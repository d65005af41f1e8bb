/*
 * Sends a record's edited summary text to the recognize API and returns the response as is.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.jalreza.common.network.BaseResponse

class UpdateSummaryCall(
    private val id: String,
    private val summary: String,
) {
    suspend operator fun invoke(): BaseResponse<Any> {
        // The constructor's id goes under "recordId"; an empty summary is sent unchanged.
        val param = mapOf(
            "recordId" to id,
            "summary" to summary,
        )
        return recognizeApiService.editSummary(param)
    }
}
