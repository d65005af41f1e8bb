/*
 * Drives a subtitle page's list from its seek bar, the reverse of SubtitlePageScrollListener.
 * Progress changes made by the user scroll the list. The page's touchSeekBar flag stays raised for
 * the whole drag, so the scroll listener does not write progress back while the bar is moving the
 * list.
 */
package com.norletia.voiceprint.preview

import android.widget.SeekBar

class SubtitlePageSeekBarListener(
    private val page: PreviewActivity.SubtitlePage,
    private val listener: SeekBarListener
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic updates, such as those the scroll listener makes, are skipped, so the two
        // listeners never feed each other.
        if (fromUser) {
            val recyclerViewHeight: Int = page.binding.recyclerView.computeVerticalScrollExtent()
            val contentHeight: Int = page.binding.recyclerView.computeVerticalScrollRange()

            val currentOffset = page.binding.recyclerView.computeVerticalScrollOffset()

            val maxScrollLength = contentHeight - recyclerViewHeight

            // Scroll the list to the position matching the seek bar's percentage
            val targetOffset = progress * 1.0f / 100 * maxScrollLength
            // scrollBy takes a relative distance, so the current offset is subtracted. Progress 50
            // over a maxScrollLength of 600 with offset 100 scrolls by 200.
            page.binding.recyclerView.scrollBy(0, (targetOffset - currentOffset).toInt())
        }
    }


    override fun onStartTrackingTouch(seekBar: SeekBar) {
        page.touchSeekBar = true
        listener.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        listener.onStopTrackingTouch(seekBar)
        page.touchSeekBar = false
    }
}
