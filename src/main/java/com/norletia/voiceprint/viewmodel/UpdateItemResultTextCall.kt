/*
 * Sends one edited result text to the recognize API, keyed by its result id, and returns the
 * server's UpdateResultMo response.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.mo.UpdateResultMo
import com.jalreza.common.network.BaseResponse

class UpdateItemResultTextCall(
    private val resultId: String,
    private val result: String
) {
    suspend operator fun invoke(): BaseResponse<UpdateResultMo> {
        // The result field is sent under the key "text", not "result".
        val param = mapOf(
            "resultId" to resultId,
            "text" to result
        )
        return recognizeApiService.updateRecognizeResult(param)
    }
}
