/*
 * Pairs an id with an optional new name and remark, both defaulting to null.
 */
package com.norletia.voiceprint.mo.request

data class ReNameVoiceRequest(
    val id: String, //编号
    var rename: String? = null,
    var remark: String? = null,
)
