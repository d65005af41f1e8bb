/*
 * Refilters the subtitle page on each text change by passing the edit box's full current text to
 * filterResult.
 */
package com.norletia.voiceprint.preview

import android.text.Editable
import android.text.TextWatcher

class SubtitlePageTextWatcher(
    private val page: PreviewActivity.SubtitlePage
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // The filter takes the whole text, not the changed range, so each change refilters from
        // the complete query.
        page.filterResult(page.binding.editText.text.toString())

    }

    override fun afterTextChanged(s: Editable?) {

    }

}
