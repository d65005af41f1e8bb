/*
 * Sends the given text to the API's fetchSummary as a one-entry map under the key "text".
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.apiService

internal suspend fun fetchSummary(result: String) =
    apiService.fetchSummary(mapOf(Pair("text", result)))
