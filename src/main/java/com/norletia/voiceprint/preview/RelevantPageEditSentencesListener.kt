/*
 * Saves the confirmed text as sentences, one per line, through the view model, then closes the
 * dialog.
 */
package com.norletia.voiceprint.preview

import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.pop.CommonDialog

class RelevantPageEditSentencesListener(
    private val activity: PreviewActivity,
    private val analysisInfo: AnalysisInfoMo
) : CommonDialog.EditDialogListener {
    override fun rightClick(dialog: CommonDialog, content: String) {
        // Trimming drops blank lines at the ends before the split, e.g. "a\nb\n" gives [a, b].
        // Empty input gives [""].
        activity.mViewModel.updateSentences(
            analysisInfo.recordId,
            content.trim().split("\n").toMutableList()
        )
        dialog.dismiss()
    }

}
