/*
 * Wraps a list of string ids sent together in one request.
 */
package com.norletia.voiceprint.mo.request

data class IdsRequest(
    val ids: List<String> //编号
)
