/*
 * Closes the dialog and sends the confirmed summary text, untrimmed, to the view model for this
 * record.
 */
package com.norletia.voiceprint.preview

import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.pop.CommonDialog

class RelevantPageEditSummaryListener(
    private val activity: PreviewActivity,
    private val analysisInfo: AnalysisInfoMo
) : CommonDialog.EditDialogListener {
    override fun rightClick(dialog: CommonDialog, content: String) {
        dialog.dismiss()
        activity.mViewModel.updateSummary(
            analysisInfo.recordId,
            content
        )
    }

}
