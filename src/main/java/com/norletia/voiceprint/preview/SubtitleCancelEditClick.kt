/*
 * Leaves subtitle edit mode by showing the translate and edit icons again, hiding tvSaveEdit and
 * clearing the activity's edit flag.
 */
package com.norletia.voiceprint.preview

import android.view.View
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

class SubtitleCancelEditClick(
    private val page: PreviewActivity.SubtitlePage,
    private val activity: PreviewActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        page.binding.ivTranslate.visible()
        page.binding.ivEdit.visible()
        page.binding.tvSaveEdit.gone()
        activity.setEdit(false)
    }
}
