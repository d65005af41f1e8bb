/*
 * Forwards a click on any view to MainActivity.onSortFieldClick, passing the binding's
 * tvCreateDate view as the chosen field.
 */
package com.norletia.voiceprint

import android.view.View
import com.norletia.voiceprint.databinding.ViewSortBinding

internal class SortCreateDateClick(
    private val activity: MainActivity,
    private val binding: ViewSortBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.onSortFieldClick(binding.tvCreateDate)
    }
}
