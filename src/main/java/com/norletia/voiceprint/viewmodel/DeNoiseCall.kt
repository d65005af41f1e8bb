/*
 * Asks the recognize API to start denoising one record, sending only its id and returning the
 * server's response as is.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.jalreza.common.network.BaseResponse

class DeNoiseCall(private val recordId: String) {
    suspend operator fun invoke(): BaseResponse<Any> {
        val param = mapOf(
            "recordId" to recordId
        )
        return recognizeApiService.startDenoise(param)
    }
}
