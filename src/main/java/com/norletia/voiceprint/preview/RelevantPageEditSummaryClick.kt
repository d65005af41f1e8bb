/*
 * Opens an editable dialog prefilled with the summary currently shown on the page, and routes
 * confirmation to RelevantPageEditSummaryListener.
 */
package com.norletia.voiceprint.preview

import android.view.View
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.EditDialogMo
import com.norletia.voiceprint.pop.CommonDialog
import com.brivalin.R

class RelevantPageEditSummaryClick(
    private val activity: PreviewActivity,
    private val page: PreviewActivity.RelevantPage,
    private val analysisInfo: AnalysisInfoMo
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The prefill is tvSummary's displayed text, so the dialog edits what the page shows. No
        // height is passed, so EditDialogMo's default value for that parameter applies.
        CommonDialog(
            activity.baseContext,
            DialogMo(
                activity.getString(R.string.edit_summary),
                null,
                activity.getString(R.string.cancel),
                activity.getString(R.string.confirm),
                rightColor = activity.getColor(R.color.colorPrimary),
                editMo = EditDialogMo(
                    text = page.binding.tvSummary.text.toString(),
                    hint = activity.getString(R.string.input_hint_summary),
                )
            ),
            editDialogListener = RelevantPageEditSummaryListener(activity, analysisInfo)
        ).showPopupWindow()
    }
}
