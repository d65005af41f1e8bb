/*
 * Holds a mutable speaker id and name, both nullable, so either may be absent.
 */
package com.norletia.voiceprint.mo

data class SpeakInfo(
    var speakId: String?,
    var speakName: String?
)
