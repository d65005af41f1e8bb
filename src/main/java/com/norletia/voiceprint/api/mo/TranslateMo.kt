/*
 * Pairs a text with from and to values for a translation call.
 */
package com.norletia.voiceprint.api.mo

data class TranslateMo(
    val from: String,
    val to: String,
    val text: String

)
