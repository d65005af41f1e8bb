/*
 * Displays voice print records, each row showing name, creation time with duration, remark, and a
 * play or pause icon, plus a checkbox in edit mode. Selected ids live in selectPosition and change
 * through either onItemCheckChange or the row checkbox. Each change is reported through
 * selectListener with the whole set and the id that changed. Play state comes only from which ids
 * are keys in playStatus.
 */
package com.norletia.voiceprint.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.VoicePrintMo
import com.brivalin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible
import java.text.SimpleDateFormat
import java.util.Date

/**
 * isEdit is a val, so edit mode cannot change for an adapter instance.
 */
class VoicePrintAdapter(items: MutableList<VoicePrintMo>, val isEdit : Boolean = false) : BaseQuickAdapter<VoicePrintMo, QuickViewHolder>(items) {

    var selectListener : AnalysisHistoryAdapter.OnSelectNotify? = null

    interface OnSelectNotify{
        fun onChanged(selectPosition: MutableSet<String>,currentId : String)
    }

    /**
     * Only key presence matters: a present id shows the pause icon and an absent one shows play;
     * this adapter never reads the stored Int.
     */
    val playStatus = mutableMapOf<String,Int>()
    
    /**
     * Holds item ids rather than positions, and the set object itself is what selectListener
     * receives.
     */
    var selectPosition = mutableSetOf<String>()

    /**
     * Toggles the id, redraws its row, then notifies; the redraw rebinds the checkbox from
     * selectPosition so it matches the toggle.
     */
    fun onItemCheckChange(id : String){
        if (selectPosition.contains(id)){
            selectPosition.remove(id)
        }else{
            selectPosition.add(id)
        }
        notifyById(id)
        selectListener?.onChanged(selectPosition,id)
    }

    /**
     * Linear scan that stops at the first item with this id; if none matches, nothing is
     * refreshed.
     */
    private fun notifyById(id : String){
        for ((index,item) in items.withIndex()){
            if (item.id == id){
                notifyItemChanged(index)
                break
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_voice_print, parent)
    }

    /**
     * This overload updates only the play icon from playStatus, leaving name, date, remark and
     * checkbox as they were last bound.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VoicePrintMo?, payloads: List<Any>) {
        item?.also {
            val ivPlay = holder.getView<ImageView>(R.id.iv_voice)
            if (playStatus.containsKey(item.id)){
                ivPlay.setImageResource(R.mipmap.ic_voice_pause)
            }else{
                ivPlay.setImageResource(R.mipmap.ic_voice_play)
            }
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VoicePrintMo?) {
        item?.also {
            bindData(holder,it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindData(holder : QuickViewHolder,value : VoicePrintMo){
        holder.getView<TextView>(R.id.tv_voice_name).text = value.spkName
        // Example: a null attachBo or fileDuration passes 0L to Util.parseDate; the tab-and-bar
        // separator sits between date and duration.
        holder.getView<TextView>(R.id.tv_date_duration).text = "${sp.format(Date(value.createDatetime))} \t|\t ${Util.parseDate(value.attachBo?.fileDuration?.toLong() ?: 0L)}"
        // A null remark shows the label with nothing after it.
        holder.getView<TextView>(R.id.tv_mark).text = "${context.getString(R.string.mark)}\uff1a${value.remark ?: ""}"
        val ivPlay = holder.getView<ImageView>(R.id.iv_voice)
        if (playStatus.containsKey(value.id)) ivPlay.setImageResource(R.mipmap.ic_voice_pause) else ivPlay.setImageResource(R.mipmap.ic_voice_play)
        if (isEdit){
            val ckVoice = holder.getView<CheckBox>(R.id.ck_voice)
            ckVoice.visible()
            // The listener is removed before setting isChecked, otherwise a recycled holder's old
            // listener would fire and add or remove the previous row's id.
            ckVoice.setOnCheckedChangeListener(null)
            ckVoice.isChecked = selectPosition.contains(value.id)
            // Unlike onItemCheckChange, this path does not call notifyById, because the checkbox
            // already shows its new state.
            ckVoice.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    selectPosition.add(value.id)
                }else{
                    selectPosition.remove(value.id)
                }
                selectListener?.onChanged(selectPosition,value.id)
            }
            // In edit mode the play icon is hidden; outside edit mode this method changes neither
            // view's visibility.
            ivPlay.gone()
        }
    }

    companion object{
        /**
         * One formatter shared by every adapter instance, using the default locale and time zone.
         */
        val sp = SimpleDateFormat("yyyy-MM-dd HH:mm")
        const val LOADING = 1
        const val PLAYING = 2
    }
}
