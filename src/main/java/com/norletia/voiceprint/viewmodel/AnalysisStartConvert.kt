/*
 * Starts a conversion on the server by passing the request object to the API and returning its
 * response unchanged.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.mo.request.StartConvertRequest
import com.jalreza.common.network.BaseResponse

/**
 * 开始转换
 */
internal suspend fun startConvert(mo: StartConvertRequest): BaseResponse<Any> {
    return recognizeApiService.startConvert(mo)
}
