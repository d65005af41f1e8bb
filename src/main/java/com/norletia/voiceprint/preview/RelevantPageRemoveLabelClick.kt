/*
 * Removes one keyword tag from the layout, cancels any pending addition of it and records it as
 * pending removal.
 */
package com.norletia.voiceprint.preview

import android.view.View

class RelevantPageRemoveLabelClick(
    private val page: PreviewActivity.RelevantPage,
    private val label: View,
    private val item: String
) : (View) -> Unit {
    override fun invoke(it: View) {
        page.binding.flexBox.removeView(label)
        page.addLabelTmp.remove(item)
        page.removeLabelTmp.add(item)
    }
}
