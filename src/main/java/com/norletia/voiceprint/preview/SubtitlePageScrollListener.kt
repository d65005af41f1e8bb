/*
 * Keeps a subtitle page's seek bar in step with its list. Scroll-state changes go on to the host
 * listener, and each scroll sets the bar to the percentage scrolled, except while the user drags
 * the bar.
 */
package com.norletia.voiceprint.preview

import androidx.recyclerview.widget.RecyclerView

class SubtitlePageScrollListener(
    private val page: PreviewActivity.SubtitlePage,
    private val listener: SeekBarListener,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        listener.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The seek bar drives the list while it is being dragged
        if (page.touchSeekBar) {
            return
        }
        val recyclerViewHeight: Int = recyclerView.computeVerticalScrollExtent()
        val currentOffset: Int = recyclerView.computeVerticalScrollOffset()
        val contentHeight: Int = recyclerView.computeVerticalScrollRange()

        // Gives the share of the scrollable distance on a 0–100 scale. For example, offset 300
        // with range 1300 and extent 700 gives 300 / 600 · 100 = 50.
        val progress = (currentOffset * 1.0f / (contentHeight - recyclerViewHeight)) * 100
        page.binding.seekBar.progress = progress.toInt()
    }
}
