/*
 * Lists search hits: each matched word is shown as HTML, above a subtitle giving the recording
 * name and its start and end times.
 */
package com.norletia.voiceprint.adapter

import android.content.Context
import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.SearchResult
import com.brivalin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import java.text.SimpleDateFormat

class AnalysisSearchAdapter(items: List<SearchResult>) : BaseQuickAdapter<SearchResult, QuickViewHolder>(items) {

    val sp = SimpleDateFormat("yyyy-MM-dd HH:mm")

    var edit = false


    /**
     * Rebinds every row only when the flag actually changes; setting the same value again does
     * nothing.
     */
    fun enableEdit(edit: Boolean) {
        if (this.edit != edit) {
            this.edit = edit
            notifyDataSetChanged()
        }
    }


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SearchResult?) {
        item ?: return
        holder.getView<TextView>(R.id.tv_word).text = Html.fromHtml(item.word)
        // The subtitle reads as the record name, a bar padded with two tabs on each side, then
        // start-end formatted by Util.parseDate.
        holder.getView<TextView>(R.id.tv_subtitle).text = item.recordName + "\t\t|\t\t" + Util.parseDate(item.startTime.toLong()) + "-" + Util.parseDate(item.endTime.toLong())
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_search_item, parent)
    }
}
