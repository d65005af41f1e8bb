/*
 * Forwards a click on any view to MainActivity.onSortTypeClick, passing the binding's tvDesc view
 * as the chosen option.
 */
package com.norletia.voiceprint

import android.view.View
import com.norletia.voiceprint.databinding.ViewSortBinding

internal class SortDescClick(
    private val activity: MainActivity,
    private val binding: ViewSortBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.onSortTypeClick(binding.tvDesc)
    }
}
