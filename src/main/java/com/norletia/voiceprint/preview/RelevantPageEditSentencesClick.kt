/*
 * Opens an editable dialog prefilled with the record's sentences, one per line, and hands
 * confirmation to RelevantPageEditSentencesListener, which saves them.
 */
package com.norletia.voiceprint.preview

import android.view.View
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.EditDialogMo
import com.norletia.voiceprint.pop.CommonDialog
import com.brivalin.R
import com.blankj.utilcode.util.SizeUtils

class RelevantPageEditSentencesClick(
    private val analysisInfo: AnalysisInfoMo,
    private val activity: PreviewActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The sentences are joined with newlines so the listener can split them back on "\n". A
        // null summary or a null list leaves the field empty.
        val content = analysisInfo.summary?.sentences?.joinToString("\n")
        // The dialog is built on the activity's base context. Its edit field is 120dp tall,
        // converted to pixels by SizeUtils.
        CommonDialog(
            activity.baseContext,
            DialogMo(
                activity.getString(R.string.edit_statement),
                null,
                activity.getString(R.string.cancel),
                activity.getString(R.string.confirm),
                rightColor = activity.getColor(R.color.colorPrimary),
                editMo = EditDialogMo(
                    text = content ?: "",
                    hint = activity.getString(R.string.input_hint_sentences),
                    height = SizeUtils.dp2px(120F)
                )
            ),
            editDialogListener = RelevantPageEditSentencesListener(activity, analysisInfo)
        ).showPopupWindow()
    }
}
