/*
 * On click, shows the activity's translation chooser popup if it exists, and otherwise asks
 * ConfigViewModel for the translation list.
 */
package com.norletia.voiceprint.preview

import android.view.View
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.viewmodel.ConfigViewModel

class SubtitleTranslateClick(
    private val activity: PreviewActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Copying the value to a local lets the null check smart-cast. While it is null, this
        // click shows no popup.
        val translateChoose = activity.translateChoose
        if (translateChoose != null) {
            translateChoose.showPopupWindow()
        } else {
            SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
        }
    }
}
