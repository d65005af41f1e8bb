/*
 * Carries one matched word with its record id, record name and Int start and end times.
 */
package com.norletia.voiceprint.mo

data class SearchResult(
    val endTime: Int,
    val startTime: Int,
    val recordName: String,
    val word: String,
    val recordId: String,
    val id: String
)
