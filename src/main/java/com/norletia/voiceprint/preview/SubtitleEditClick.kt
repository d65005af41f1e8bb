/*
 * Enters subtitle edit mode, the reverse of SubtitleCancelEditClick: it hides the translate and
 * edit icons, shows tvSaveEdit and sets the activity's edit flag.
 */
package com.norletia.voiceprint.preview

import android.view.View
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

class SubtitleEditClick(
    private val page: PreviewActivity.SubtitlePage,
    private val activity: PreviewActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        page.binding.ivTranslate.gone()
        page.binding.ivEdit.gone()
        page.binding.tvSaveEdit.visible()
        activity.setEdit(true)
    }
}
