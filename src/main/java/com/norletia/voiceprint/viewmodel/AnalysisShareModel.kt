/*
 * Posts a share model to the API and returns the raw response body for the caller to read.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.mo.ShareMo
import com.norletia.voiceprint.api.recognizeApiService
import okhttp3.ResponseBody

/**
 *  分享模型
 */
internal suspend fun shareModel(shareMo: ShareMo): ResponseBody {
    return recognizeApiService.recognizeShare(shareMo)
}
