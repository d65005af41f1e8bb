package com.norletia.voiceprint.mo

/**
 * Holds a result id, a word and an optional translated text, all immutable.
 */
data class UpdateResultMo(val resultId: String, val translateText: String?, val word:String)
