/*
 * Predicate that accepts an AnalysisMo only when its isLocal flag is true.
 */
package com.norletia.voiceprint

import com.norletia.voiceprint.mo.AnalysisMo

internal object LocalAnalysisFilter : (AnalysisMo) -> Boolean {
    override fun invoke(item: AnalysisMo): Boolean = item.isLocal

}
