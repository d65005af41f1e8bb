/*
 * Pairs a numeric code, defaulting to 0, with a required message.
 */
package com.norletia.voiceprint.api.mo

data class ErrorCode(
    val code: Int = 0,
    val message: String
)
