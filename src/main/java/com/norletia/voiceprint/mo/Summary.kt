/*
 * Holds a nullable summary text plus nullable sentence and keyword lists, all mutable.
 */
package com.norletia.voiceprint.mo

data class  Summary(
    var summary:String?,var sentences:List<String>?,var keywords:List<String>?
)
