/*
 * Renames an analysis from an edit dialog. It updates the in-memory item, sends the rename by
 * recordId through the shared view model, then closes the dialog.
 */
package com.norletia.voiceprint

import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.pop.CommonDialog

class RenameAnalysisListener(private val result: AnalysisMo, private val activity: MainActivity) :
    CommonDialog.EditDialogListener {
    override fun rightClick(
        dialog: CommonDialog,
        content: String
    ) {
        result.name = content
        activity.shareViewModel.rename(result.recordId, result.name)
        dialog.dismiss()
    }

}
