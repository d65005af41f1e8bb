/*
 * Holds the options for sharing a record; only recordId can be reassigned after construction.
 */
package com.norletia.voiceprint.api.mo

data class ShareMo(
    var recordId: String,
    val showSpeaker: Boolean,
    val showTime: Boolean,
    val singleLine: Boolean,
    val contentType: String? = null,
    val type: String
)
