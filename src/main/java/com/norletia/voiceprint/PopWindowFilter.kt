/*
 * Decides which entries the main screen's pop window lists, based on the AnalysisMo stored as the
 * window's tag.
 */
package com.norletia.voiceprint

import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.PopMo
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus

internal class PopWindowFilter(private val activity: MainActivity) : (PopMo) -> Boolean {
    override fun invoke(pop: PopMo): Boolean {
        // With no tag, every entry is shown. Any tag that is set must be an AnalysisMo, or the
        // cast throws.
        return activity.popWindow.getTag<Any>().let {
            if (null != it) {
                val analysisMo = it as AnalysisMo
                // A local item gets only entry "4". For other items, "1" depends on
                // noise-reduction status and "2" on completed analysis.
                if (analysisMo.isLocal) {
                    pop.id == "4"
                } else if (pop.id == "1") {
                    analysisMo.deNoiseStatus == DeNoiseStatus.WAIT.code || analysisMo.deNoiseStatus == DeNoiseStatus.WAIT.code
                } else if (pop.id == "2") {
                    analysisMo.status == AnalysisStatus.COMPLETED.code
                } else {
                    true
                }
            } else {
                true
            }
        }
    }
}
