/*
 * Holds a Double score, a speaker name and an audio path; equality compares all three.
 */
package com.norletia.voiceprint.mo

data class SearchVoiceResult(
    val score: Double,
    val spkName: String,
    val audioPath: String
)
