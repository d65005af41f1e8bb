package com.norletia.voiceprint.preview

import com.norletia.voiceprint.pop.CommonDialog
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils

class RelevantPageAddKeywordListener(
    private val activity: PreviewActivity,
    private val page: PreviewActivity.RelevantPage
) : CommonDialog.EditDialogListener {
    /**
     * A keyword already saved or added is rejected, and the dialog stays open so the text can be changed.
     * Otherwise the tag is inserted before the current last child, which stays last.
     */
    override fun rightClick(dialog: CommonDialog, content: String) {
        if (activity.analysisInfo.summary?.keywords?.contains(content) == true || page.addLabelTmp.contains(content)) {
            ToastUtils.showShort(R.string.repeat_label_error)
            return
        }
        dialog.dismiss()
        page.addLabelTmp.add(content)
        page.addLabel(
            page.binding.flexBox.childCount - 1,
            content
        )
    }
}
