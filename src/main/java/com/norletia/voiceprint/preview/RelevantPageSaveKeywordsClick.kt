/*
 * Builds the keyword list to save from the saved keywords and the pending edits, then sends it to
 * the view model.
 */
package com.norletia.voiceprint.preview

import android.view.View
import com.norletia.voiceprint.mo.AnalysisInfoMo

class RelevantPageSaveKeywordsClick(
    private val analysisInfo: AnalysisInfoMo,
    private val page: PreviewActivity.RelevantPage,
    private val activity: PreviewActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The copy leaves the summary's own list untouched. For example, saved [a, b] with removed
        // {b} and added [c] gives [a, c].
        val keywords = ArrayList(analysisInfo.summary?.keywords ?: ArrayList())
        keywords.removeAll(page.removeLabelTmp.toSet())
        keywords.addAll(page.addLabelTmp)
        activity.mViewModel.updateKeyword(analysisInfo.recordId, keywords)
    }
}
