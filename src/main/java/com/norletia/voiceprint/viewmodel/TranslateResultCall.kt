/*
 * Asks the recognize API for a record's translation result, optionally naming the target language,
 * and returns the response unchanged.
 */
package com.norletia.voiceprint.viewmodel

import android.text.TextUtils
import com.norletia.voiceprint.api.recognizeApiService
import com.jalreza.common.network.BaseResponse

class TranslateResultCall(
    private val code: String?,
    private val recordId: String
) {

    suspend operator fun invoke(): BaseResponse<Any> {
        // TextUtils.isEmpty is true for both null and "", so for either value only recordId is
        // sent; for "en" the map also carries translateLanguage.
        val param = if (TextUtils.isEmpty(code)) {
            mapOf(
                "recordId" to recordId
            )
        } else {
            // Here code is known non-null, so the !! cannot throw.
            mapOf(
                "recordId" to recordId,
                "translateLanguage" to code!!,
            )
        }
        return recognizeApiService.translateResult(param)
    }
}
