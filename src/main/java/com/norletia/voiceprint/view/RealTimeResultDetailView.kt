/*
 * A preview page that lists real-time transcription results as paragraphs and highlights the
 * segment that matches the playback time. `bindData` rebuilds `result` from an `AnalysisInfoMo`.
 * Each recognised segment is cloned and either starts a new paragraph or is appended to the
 * previous one, and each paragraph keeps its source segments in `mergeInfo`. `selectItem` picks a
 * paragraph by time, and binding then highlights the matching segment inside it. The seek bar and
 * the list scroll position drive each other, and `touchSeekBar` keeps them from fighting while the
 * user drags.
 */
package com.norletia.voiceprint.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.voiceprint.adapter.SelectAdapter
import com.norletia.voiceprint.analysis.RealTimeAnalysisActivity
import com.norletia.voiceprint.databinding.ViewRealtimeResultBinding
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.ItemResult
import com.norletia.voiceprint.preview.PreviewActivity
import com.norletia.voiceprint.preview.SeekBarListener
import com.norletia.voiceprint.utils.AnalysisStatus
import com.brivalin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

/**
 * Seek bar touches, list scroll states and convert clicks are all forwarded to `seekBarListener`.
 */
class RealTimeResultDetailView(itemView: View, val seekBarListener: SeekBarListener) : PreviewActivity.BasePage(itemView) {

    /**
     * True only between the start and stop of a seek bar drag. While it is set, list scrolling
     * does not write progress back to the seek bar.
     */
    var touchSeekBar = false

    /**
     * Paragraph list handed to the adapter. `bindData` clears and refills it, then notifies the
     * adapter.
     */
    val result = mutableListOf<ItemResult>()
    val binding = ViewRealtimeResultBinding.bind(itemView)
    val adapter = ResultAdapter(result)
    val layoutManager = LinearLayoutManager(itemView.context)

    init {
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.ivCloseVip.clickNoRepeat {
            binding.llHint.gone()
        }
        binding.llConvert.clickNoRepeat {
            seekBarListener.onConvertClick(it)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                if (fromUser) {
                    // Progress runs 0–100 over the scrollable distance (max - range). Example:
                    // range 400, max 2400, offset 300, progress 50. The target is 0.5 × 2000 =
                    // 1000, so the list scrolls by 700.
                    val range = binding.recyclerView.computeVerticalScrollExtent()
                    val max = binding.recyclerView.computeVerticalScrollRange()
                    val offset = binding.recyclerView.computeVerticalScrollOffset()

                    binding.recyclerView.scrollBy(
                        0, (progress / 100f * (max - range) - offset).toInt()
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                touchSeekBar = true
                seekBarListener.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                touchSeekBar = false
                seekBarListener.onStopTrackingTouch(seekBar)
            }

        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                seekBarListener.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Skipped while the user drags, because the list is already being moved to match
                // the seek bar.
                if (touchSeekBar) return

                val range = recyclerView.computeVerticalScrollExtent()
                val offset = recyclerView.computeVerticalScrollOffset()
                val max = recyclerView.computeVerticalScrollRange()
                // Example: offset 1000, range 400, max 2400 gives 1000 / 2000 × 100 = 50. When the
                // content fits (max == range) and the offset is 0, the float division yields NaN,
                // and `toInt()` turns it into 0.
                binding.seekBar.progress = (offset.toFloat() / (max - range) * 100).toInt()
            }
        })
    }

    //检测是否截断上一个
    private fun checkEndSplitContent(mo: ItemResult, lastMo: ItemResult): Boolean {
        // True means start a new paragraph. Comma rules are checked first, so a trailing or
        // leading comma always keeps segments together, even across a long pause. Next, a gap of
        // at least `SPLIT_PARAGRAPH_MS` splits. Last, a previous segment ending in a full stop or
        // question mark splits.
        if (lastMo.text.endsWith(",")) return false
        if (lastMo.text.endsWith("，")) return false
        if (mo.text.startsWith("，")) return false
        if (mo.text.startsWith(",")) return false
        if (mo.text.startsWith("。")) return false
        if (mo.text.startsWith(".")) return false
        if (mo.text.startsWith("？")) return false
        if (mo.text.startsWith("?")) return false
        // Gap is measured from the previous paragraph's `endTime`, which `mergeItem` moves forward
        // with every appended segment.
        if (mo.startTime - lastMo.endTime >= RealTimeAnalysisActivity.SPLIT_PARAGRAPH_MS) return true
        if (lastMo.text.endsWith("。")) return true
        if (lastMo.text.endsWith(".")) return true
        if (lastMo.text.endsWith("?")) return true
        if (lastMo.text.endsWith("？")) return true
        return false
    }

    /**
     * Appends one segment to a paragraph. The segment's `startIndex` is set to the paragraph text
     * length before the append, which is where its highlight begins. Example: paragraph text of 2
     * chars, so the new segment gets `startIndex` 2. A null translation is replaced by the
     * segment's own, and otherwise the segment's translation (or "") is appended.
     */
    private fun mergeItem(lastAnalysis: ItemResult, item: ItemResult) {
        lastAnalysis.endTime = item.endTime
        item.startIndex = lastAnalysis.text.length
        lastAnalysis.mergeInfo.add(item)
        lastAnalysis.text = lastAnalysis.text + item.text
        lastAnalysis.translateText = if (lastAnalysis.translateText == null) {
            item.translateText
        } else {
            lastAnalysis.translateText + item.translateText.orEmpty()
        }
    }

    override fun bindData(mo: AnalysisInfoMo) {
        // The hint bar is shown only for `UN_CONVERT`. `refreshStatus` can hide it later.
        if (mo.status == AnalysisStatus.UN_CONVERT.code) {
            binding.llHint.visible()
        } else {
            binding.llHint.gone()
        }

        val newResult = mo.result
        result.clear()
        // Each segment is cloned with a fresh, empty `mergeInfo` list, so merging grows the
        // clone's text and times and not the source segment's.
        newResult?.forEach { item ->
            val cloneItem = item.copy(
                item.resultId, item.text.length, item.startTime, item.endTime, item.text,
                item.tmpTxt, item.startIndex, item.translateText, mutableListOf(), null
            )
            if (result.isNotEmpty()) {
                val lastItem = result.last()
                // A new paragraph's `mergeInfo` holds the source item itself. `orgTxtLength` is
                // written onto that source item, and its `startIndex` is left as it was.
                if (checkEndSplitContent(cloneItem, lastItem)) {
                    item.orgTxtLength = item.text.length
                    cloneItem.mergeInfo.add(item)
                    result.add(cloneItem)
                } else {
                    mergeItem(lastItem, cloneItem)
                }
            } else {
                item.orgTxtLength = item.text.length
                cloneItem.mergeInfo.add(item)
                result.add(cloneItem)
            }
        }

        // The whole list is rebound, because paragraphs may have been merged, added or removed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Inner class, so it can reach `binding`. `currentSelect` and `currentTime` decide which
     * paragraph, and which segment in it, is highlighted.
     */
    inner class ResultAdapter(items: List<ItemResult>) : BaseQuickAdapter<ItemResult, QuickViewHolder>(
        items
    ), SelectAdapter {
        var currentSelect = 0
        var currentTime = 0L


        /**
         * Returns the segment that contains `currentTime`, or the first segment whose preceding
         * gap contains it, or -1. Example: segments 0–1000 and 1500–2500 with time 1200. The first
         * segment fails both tests, then 1001 ≤ 1200 < 1500 selects index 1. A time after the last
         * end returns -1.
         */
        private fun findMergeIndex(mergeInfo: MutableList<ItemResult>): Int {
            var index = -1
            var tmpEndTime = 0

            for ((i, mo) in mergeInfo.withIndex()) {

                if (mo.startTime <= currentTime && currentTime <= mo.endTime) {
                    index = i
                    break
                }
                //不在句子内时，匹配与上一句之间的间隙
                if (tmpEndTime + 1 <= currentTime && currentTime < mo.startTime) {
                    index = i
                    break
                }
                tmpEndTime = mo.endTime
            }

            return index
        }

        /**
         * Both the old and the new rows are notified with a payload, so the payload bind overload
         * refreshes only their highlight.
         */
        private fun selectPosition(position: Int, smooth: Boolean, currentTime: Long) {
            val lastSelect = currentSelect
            this.currentTime = currentTime
            currentSelect = position
            notifyItemChanged(lastSelect, "select")
            notifyItemChanged(position, "select")
            if (smooth) {
                val layoutManager = recyclerView.layoutManager

                if (layoutManager != null) {
                    layoutManager as LinearLayoutManager
                    val holder = recyclerView.findViewHolderForLayoutPosition(position)
                    if (holder != null) {
                        // The offset centres the row. Example: list height 1000 and row height 200
                        // give an offset of 400. A row that is not laid out yet has no holder, so
                        // the list only scrolls it into view.
                        layoutManager.scrollToPositionWithOffset(
                            position, ((recyclerView.height - holder.itemView.measuredHeight) / 2f).toInt()
                        )
                    } else {
                        layoutManager.scrollToPosition(position)
                    }

                }
            }
        }

        override fun refreshStatus(status: Int) {
            super.refreshStatus(status)
            // The hint is hidden once the status is neither `UN_CONVERT` nor `FAIL`. It is never
            // shown again from here.
            if (status != AnalysisStatus.UN_CONVERT.code && status != AnalysisStatus.FAIL.code) {
                binding.llHint.gone()
            }
        }

        /**
         * Uses the same inside-or-gap matching as `findMergeIndex`, but over paragraphs. A time of
         * 0 or less skips the search, leaves the index at -1, and still records the time.
         */
        override fun selectItem(time: Long, smooth: Boolean) {
            var selectIndex = -1
            var tmpTime = 0

            if (time > 0) {
                for ((i, mo) in items.withIndex()) {
                    if (mo.startTime <= time && time <= mo.endTime) {
                        selectIndex = i
                        break
                    }
                    //不在句子内时，匹配与上一句之间的间隙
                    if (tmpTime + 1 <= time && time < mo.startTime) {
                        selectIndex = i
                        break
                    }
                    tmpTime = mo.endTime
                }
            }

            selectPosition(selectIndex, smooth, time)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            QuickViewHolder(R.layout.item_real_analysis_result, parent)

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ItemResult?) {
            if (item == null) return
            // A non-null `tmpTxt` is shown in place of `text`.
            val text = item.tmpTxt ?: item.text
            updatePosition(item, holder, position, text)

            // The view with id `view` is visible only under the last row.
            if (position == itemCount - 1) {
                holder.getView<View>(R.id.view).visible()
            } else {
                holder.getView<View>(R.id.view).gone()
            }
        }

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ItemResult?, payloads: List<Any>) {
            super.onBindViewHolder(holder, position, item, payloads)
            if (item == null) return
            // The payload bind refreshes the highlight from `item.text` and does not look at
            // `tmpTxt`.
            updatePosition(item, holder, position, item.text)
        }

        private fun updatePosition(item: ItemResult, holder: QuickViewHolder, position: Int, text: String) {
            val mergeIndex = findMergeIndex(item.mergeInfo)
            val itemText = holder.getView<TextView>(R.id.tv_content)

            // Only the selected row with a matched segment gets a span. It covers `startIndex` to
            // `startIndex` + `orgTxtLength`, with null taken as 0. Example: 2 and 3 give chars
            // 2–5.
            if (currentSelect == position && mergeIndex != -1) {
                val spannable = SpannableString(text)
                val mergeItem = item.mergeInfo[mergeIndex]
                spannable.setSpan(
                    BackgroundColorSpan(Color.parseColor("#D0F6DB")),
                    mergeItem.startIndex ?: 0,
                    (mergeItem.orgTxtLength ?: 0) + (mergeItem.startIndex ?: 0),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                itemText.text = spannable
            } else {
                itemText.text = text
            }
        }


        /**
         * Adapter-level data refresh does nothing. Data arrives only through `bindData`.
         */
        override fun refreshData(analysisMo: AnalysisInfoMo) = Unit
    }
}
