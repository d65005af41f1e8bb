/*
 * Fetches one recognition record's detail from the recognize API service by its id.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService

internal suspend fun fetchAnalysisInfo(id: String) =
    recognizeApiService.recognizeDetail(id)
