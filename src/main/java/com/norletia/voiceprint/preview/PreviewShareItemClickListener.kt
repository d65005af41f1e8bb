/*
 * Handles a choice made in the share sheet for a record's link text. The pop-up is closed first in
 * every case. MORE hands the plain text to the system share chooser. Any other share type passes
 * WeChat the record's id and name, a summary string built from the analysis, the text and that
 * type.
 */
package com.norletia.voiceprint.preview

import android.content.Intent
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.pop.SharePopWindow
import com.norletia.voiceprint.pop.ShareType
import com.norletia.voiceprint.wechat.WeChat
import com.blankj.utilcode.util.AppUtils

class PreviewShareItemClickListener(
    private val activity: PreviewActivity,
    private val text: String
) : SharePopWindow.OnItemClickListener {
    override fun onItemClick(pop: SharePopWindow, shareType: ShareType) {
        pop.dismiss()
        if (shareType == ShareType.MORE) {

            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
                putExtra(Intent.EXTRA_TITLE, AppUtils.getAppName())
            }
            // createChooser always shows the system chooser, even when the user has a default app
            // for text; the null title leaves the system's own heading.
            val shareIntent = Intent.createChooser(sendIntent, null)
            activity.startActivity(shareIntent)

        } else {
            WeChat.INSTANCE.shareLink(
                activity.analysisInfo.recordId,
                activity.analysisInfo.name,
                Util.convertToShareString(activity.analysisInfo),
                text,
                shareType
            )
        }
    }

}
