package com.norletia.voiceprint.preview

import com.norletia.voiceprint.mo.PopMo
import com.norletia.voiceprint.pop.CommonBottomPopWindow
import com.norletia.voiceprint.pop.SharePopView

class PreviewItemClickListener(
    private val activity: PreviewActivity
) : CommonBottomPopWindow.OnItemClickListener {
    /**
     * The share row asks for a link to the record (with the de-noised audio when the switch is on);
     * every export row opens the export options for its file type, and confirming them downloads
     * the file.
     */
    override fun onItemClick(item: PopMo) {
        if (item.id == PreviewActivity.SHARE_LINK) {
            activity.mViewModel.shareLink(
                activity.analysisInfo.recordId,
                activity.analysisInfo.translateLanguage ?: "",
                if (activity.switchAiView.switchNoise.isChecked) 1 else 0
            )
        } else {
            SharePopView(
                activity,
                activity.analysisInfo,
                item.id,
                activity.analysisInfo.recordId,
                activity.analysisInfo.result ?: emptyList()
            ) { pop, shareMo ->
                pop.dismiss()
                activity.mViewModel.shareModel(activity.analysisInfo.name, shareMo, item.id)
            }.showPopupWindow()
        }
    }
}
