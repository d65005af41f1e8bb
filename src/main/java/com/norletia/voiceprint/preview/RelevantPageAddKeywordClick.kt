/*
 * Click handler that opens the page's add-keyword dialog.
 */
package com.norletia.voiceprint.preview

import android.view.View

class RelevantPageAddKeywordClick(
    private val page: PreviewActivity.RelevantPage,
) : (View) -> Unit {
    override fun invoke(it: View) {
        page.showAddKeywordDialog()
    }
}
