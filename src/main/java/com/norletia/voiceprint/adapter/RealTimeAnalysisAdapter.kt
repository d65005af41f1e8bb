/*
 * Shows live analysis results. The full bind fills in the avatar, speaker names, start time, and
 * the content followed by its translations. The payload bind sets only the content text, leaving
 * the other views as they were last bound.
 */
package com.norletia.voiceprint.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.AnalysisResultMo
import com.norletia.voiceprint.view.HeadImageView
import com.norletia.voiceprint.view.loadImage
import com.brivalin.R
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder

class RealTimeAnalysisAdapter(items: List<AnalysisResultMo>) : BaseQuickAdapter<AnalysisResultMo, QuickViewHolder>(items) {

    fun bindData(holder: QuickViewHolder, value: AnalysisResultMo) {
        value.let {
            holder.getView<HeadImageView>(R.id.iv_avatar).apply {
                // With speakers, the avatar gets the first character of the names joined with ",",
                // and every name is wrapped in the speaker_user string.
                if (value.speaker.isNotEmpty()) {
                    loadImage(this, null, value.speaker.joinToString(",").substring(startIndex = 0, endIndex = 1))
                    holder.getView<TextView>(R.id.tv_speaker).text = value.speaker.map { name ->
                        Utils.getApp().getString(R.string.speaker_user, name)
                    }.joinToString(",")
                } else {
                    // With no speakers, the row falls back to speaker "1".
                    loadImage(this, null, "1")
                    holder.getView<TextView>(R.id.tv_speaker).text = Utils.getApp().getString(R.string.speaker_user, "1")
                }
            }
            holder.getView<TextView>(R.id.tv_time).text = Util.parseDate(value.startTime.toLong())
            // Each translation value follows the content after a blank line; content "Hi" with one
            // translation "Hello" shows "Hi", a blank line, then "Hello".
            holder.getView<TextView>(R.id.tv_content).text = StringBuilder().apply {
                append(value.content)
                value.translateResult?.let { map ->
                    map.forEach { en ->
                        append("\n").append("\n").append(en.value)
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = QuickViewHolder(R.layout.item_real_time, parent)


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, value: AnalysisResultMo?) {
        value?.let { bindData(holder, it) }
    }


    /**
     * Does not call the base bind: any payload update only replaces tv_content with the bare
     * content, without the appended translations.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AnalysisResultMo?, payloads: List<Any>) {
        if (item != null) {

            holder.getView<TextView>(R.id.tv_content).text = item.content
        }
    }
}
