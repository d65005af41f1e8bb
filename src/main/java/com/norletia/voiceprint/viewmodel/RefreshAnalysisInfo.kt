/*
 * Fetches a record's detail again from the recognize API service by its record id.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService

internal suspend fun refreshAnalysisInfo(recordId: String) =
    recognizeApiService.recognizeDetail(recordId)
