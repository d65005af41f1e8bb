/*
 * Forwards a view click to the relevant page's labelEditClick.
 */
package com.norletia.voiceprint.preview

import android.view.View

class RelevantPageLabelEditClick(
    private val page: PreviewActivity.RelevantPage
) : (View) -> Unit {
    override fun invoke(it: View) {
        page.labelEditClick()
    }
}
