/*
 * Shows transcript segments as a list and keeps one row highlighted, tracked by its index in
 * currentSelect. selectItem turns a playback time into a row index and passes it to
 * selectPosition. selectPosition moves the highlight with "select" payload notifications and can
 * scroll the new row to the middle of the list. The full bind fills in the speaker, time, text and
 * translation, and marks the row selected when its position equals currentSelect. The payload bind
 * runs the base bind and then sets the row's selected state again.
 */
package com.norletia.voiceprint.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.ItemResult
import com.norletia.voiceprint.view.HeadImageView
import com.norletia.voiceprint.view.loadImage
import com.brivalin.R
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.invisible
import com.jalreza.common.ext.view.visible

class AnalysisResultAdapter(items: List<ItemResult>) :
        BaseQuickAdapter<ItemResult, QuickViewHolder>(items), SelectAdapter {


    /**
     * Starts at 0, so the first row counts as selected before any selection is made. A value of -1
     * means no row is selected.
     */
    var currentSelect = 0

    override fun refreshData(analysisMo: AnalysisInfoMo) {
        // Replaces the whole list. currentSelect is not reset, so the same index stays selected in
        // the new data.
        submitList(analysisMo.result)
    }

    /**
     * Empty on purpose: this adapter does not react to status codes.
     */
    override fun refreshStatus(status: Int) {

    }

    // Selects the item playing at currentTime, or the next item when currentTime falls in the gap before it
    override fun selectItem(currentTime: Long, scroll: Boolean) {
        // Holds the end time of the item visited just before. Starting at 0 means a time before
        // the first item's start still matches the first item.
        var lastEndTime = 0
        // A time of 0 or less gives -1, which clears the highlight. With items 1000..3000 and
        // 5000..8000, time 4000 fails the first item, which sets lastEndTime to 3000. It then
        // matches the second item through the gap 3001 until 5000, so the index is 1. A time after
        // the last end gives -1.
        selectPosition(if (currentTime > 0) {
            items.indexOfFirst { result ->
                val endTime = result.endTime
                val startTime = result.startTime
                val inCurrentTime = currentTime in startTime.toLong()..endTime.toLong()
                (inCurrentTime || currentTime in lastEndTime + 1 until startTime.toLong()).apply {
                    // This runs for every item visited, matched or not, so the gap check always
                    // uses the previous item's end.
                    lastEndTime = endTime
                }
            }
        } else -1, scroll)
    }

    /**
     * Notifies both the old and the new row with the "select" payload, so only the selection state
     * is rebound, not the whole row.
     */
    fun selectPosition(position: Int, scroll: Boolean) {
        val lastSelect = currentSelect
        currentSelect = position
        notifyItemChanged(lastSelect, "select")
        notifyItemChanged(currentSelect, "select")
        if (scroll) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                // Needs a LinearLayoutManager; any other layout manager fails this cast.
                layoutManager as LinearLayoutManager
                // If the row is already laid out, it is centred: a 1000px list with a 200px row
                // gives an offset of 400. Otherwise the list just scrolls the row into view.
                recyclerView.findViewHolderForLayoutPosition(currentSelect)?.let {
                    val offset = (recyclerView.height - it.itemView.measuredHeight) / 2f
                    layoutManager.scrollToPositionWithOffset(currentSelect, offset.toInt())
                } ?: kotlin.run {
                    layoutManager.scrollToPosition(currentSelect)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_analysis_result, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ItemResult?) {
        item ?: return
        val speakerLayout = holder.getView<View>(R.id.ll_speaker)
        val speakerTextView = holder.getView<TextView>(R.id.tv_speaker)
        // measuredWidth is 0 until the row has been measured, so the name keeps no width cap on
        // first bind. After that it is capped at the container width minus 34dp.
        if (speakerLayout.measuredWidth != 0) {
            speakerTextView.maxWidth = speakerLayout.measuredWidth - SizeUtils.dp2px(34f)
        }
        holder.getView<HeadImageView>(R.id.iv_avatar).apply {
            // The avatar takes the first character of the joined speaker names. With null
            // speakUsers, or an empty list, the speaker shows as "1".
            item.speakUsers?.takeIf { it.isNotEmpty() }?.let { speaks ->
                loadImage(this, null, speaks.map { info ->
                    info.speakName ?: info.speakId
                }.joinToString(",").substring(startIndex = 0, endIndex = 1))
                // Shows every name joined with ",". Names that pass Util.checkUserName are wrapped
                // in the speaker_user string. A null name in that case becomes an empty string.
                speakerTextView.text = speaks.map { info ->
                    info.speakName ?: info.speakId
                }.joinToString(",") { name ->
                    if (Util.checkUserName(name)) Utils.getApp().getString(R.string.speaker_user, name) else name
                            ?: ""
                }
            } ?: kotlin.run {
                loadImage(this, null, "1")
                speakerTextView.text = Utils.getApp().getString(R.string.speaker_user, "1")
            }
        }
        holder.getView<TextView>(R.id.tv_time).text = Util.parseDate(item.startTime.toLong())
        // A temporary text, when present, is shown in place of the final text.
        val text = item.tmpTxt ?: item.text
        // The translation view is hidden with gone when there is no translation, so a reused row
        // does not keep the previous item's translation.
        item.translateText?.let { translateText ->
            holder.getView<View>(R.id.tv_translate_result).visible()
            holder.getView<TextView>(R.id.tv_translate_result).text = translateText
        } ?: kotlin.run {
            holder.getView<View>(R.id.tv_translate_result).gone()
        }
        // The content is read as HTML, so markup in the text is shown as styling.
        holder.getView<TextView>(R.id.tv_content).text = Html.fromHtml(text)
        if (currentSelect == position) {
            holder.getView<View>(R.id.speaker_animation).visible()
        } else {
            // invisible rather than gone keeps the animation's space, so the row layout does not
            // shift when selection changes.
            holder.getView<View>(R.id.speaker_animation).invisible()
        }
        holder.itemView.isSelected = (currentSelect == position)
    }


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ItemResult?, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, item, payloads)
        // Runs after the base bind, so the selected state reflects currentSelect at the moment of
        // the payload notification.
        holder.itemView.isSelected = (currentSelect == position)
    }
}
