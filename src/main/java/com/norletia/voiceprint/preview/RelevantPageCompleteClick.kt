/*
 * Ends keyword editing by dropping the pending additions and removals, then redraws the labels
 * from the saved keyword list.
 */
package com.norletia.voiceprint.preview

import android.view.View
import com.norletia.voiceprint.mo.AnalysisInfoMo

class RelevantPageCompleteClick(
    private val page: PreviewActivity.RelevantPage,
    private val analysisInfo: AnalysisInfoMo
) : (View) -> Unit {
    override fun invoke(it: View) {
        page.removeLabelTmp.clear()
        page.addLabelTmp.clear()
        // The summary must be non-null here, or the !! throws.
        page.labelCompleted(analysisInfo.summary!!.keywords)
    }
}
