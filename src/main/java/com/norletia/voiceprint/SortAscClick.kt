/*
 * Forwards a click on any view to MainActivity.onSortTypeClick, passing the binding's tvAsc view
 * as the chosen option.
 */
package com.norletia.voiceprint

import android.view.View
import com.norletia.voiceprint.databinding.ViewSortBinding

internal class SortAscClick(
    private val activity: MainActivity,
    private val binding: ViewSortBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.onSortTypeClick(binding.tvAsc)
    }
}
