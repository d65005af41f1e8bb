/*
 * List adapter for analysis history rows, with two modes. Outside edit mode, each row shows its
 * conversion status, and the one row whose recordId equals selectPosition gets its title
 * highlighted. In edit mode, each row shows a checkbox backed by selectIds and hides all status
 * views. Selection changes rebind only the affected rows through notifyById. Every checkbox change
 * is reported to selectListener with the whole set and the changed id.
 */
package com.norletia.voiceprint.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.REAL_TIME_TYPE
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.brivalin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.invisible
import com.jalreza.common.ext.view.visible

class AnalysisHistoryAdapter(items: List<AnalysisMo>) :
    BaseQuickAdapter<AnalysisMo, QuickViewHolder>(items) {

    /**
     * Real-time recognition items differ in the type label and in how UN_CONVERT is shown.
     */
    private fun isShowRealView(it: AnalysisMo) = it.recognizeType == REAL_TIME_TYPE


    /**
     * Holds recordIds rather than positions, so checks survive list reordering; leaving edit mode
     * does not clear it.
     */
    var selectIds: MutableSet<String> = mutableSetOf()
    var edit = false

    /**
     * "-1" means no row is highlighted.
     */
    var selectPosition = "-1"

    fun enableEdit(edit: Boolean) {
        // A full refresh is needed because checkbox visibility changes on every row; nothing is
        // redrawn if the mode is unchanged.
        if (this.edit != edit) {
            this.edit = edit
            notifyDataSetChanged()
        }
    }

    private fun notifyById(id: String) {
        // Linear scan that rebinds only the first row with this recordId; an unknown id rebinds
        // nothing.
        items.forEachIndexed { index, analysisMo ->
            if (analysisMo.recordId == id) {
                notifyItemChanged(index)
                return
            }
        }
    }


    /**
     * Toggles from outside the checkbox, then rebinds the row so the checkbox reflects the new
     * state, and notifies the listener like a checkbox tap does.
     */
    fun onItemCheckChange(id: String) {
        if (selectIds.contains(id)) {
            selectIds.remove(id)
        } else {
            selectIds.add(id)
        }

        notifyById(id)
        selectListener?.onChanged(selectIds, id)
    }

    /**
     * Rebinds both the old and the new row so the old highlight clears. For example, going from
     * "a" to "b" redraws the rows for a and b.
     */
    fun selectPosition(id: String) {
        if (selectPosition != "-1") {
            notifyById(selectPosition)
        }
        selectPosition = id
        notifyById(selectPosition)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.item_analysis_history,
            parent
        )
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AnalysisMo?) {
        val ck = holder.getView<CheckBox>(R.id.ck_check)
        if (!edit) {
            ck.gone()
        } else {
            ck.visible()
        }

        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        // Reset before the null check because holders are reused and may still show another item's
        // status.
        tvStatus.invisible()
        if (item == null) {
            return
        }

        // Removing the listener first keeps the isChecked assignment from firing a listener bound
        // to the previous item and changing selectIds for it.
        ck.setOnCheckedChangeListener(null)
        ck.isChecked = selectIds.contains(item.recordId)
        // The highlight is only shown outside edit mode.
        holder.getView<TextView>(R.id.tv_title).isSelected = !edit && selectPosition == item.recordId
        // Updates selectIds directly without rebinding, since the checkbox already shows the new
        // state.
        ck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectIds.add(item.recordId)
            } else {
                selectIds.remove(item.recordId)
            }
            selectListener?.onChanged(selectIds, item.recordId)
        }


        holder.getView<TextView>(R.id.tv_title).text = item.name
        val tvDate = holder.getView<TextView>(R.id.tv_date)
        val tvModifyDate = holder.getView<TextView>(R.id.tv_modify_date)
        tvDate.text = Util.formatDate(item.createTime)

        val tvDuration = holder.getView<TextView>(R.id.tv_duration)
        // Shows the modify time only when it is later than the create time. For example, create
        // 1000 and modify 500 shows the create time.
        if (item.modifyDatetime > item.createTime) {
            tvModifyDate.text = "修改时间:  ${Util.formatDate(item.modifyDatetime)}"
        } else {
            tvModifyDate.text = "修改时间:  ${Util.formatDate(item.createTime)}"
        }
        tvDuration.text = Util.parseDate(item.duration.toLong())
        // Builds the line as "date · type", then adds " · " and a denoise label when one applies.
        tvDate.append(" · ")
        if (isShowRealView(item)) {
            tvDate.append(context.getString(R.string.real_time_recognition))
        } else {
            // Any mediaType other than 1 is labeled audio.
            if (item.mediaType == 1) {
                tvDate.append(context.getString(R.string.video))
            }else{
                tvDate.append(context.getString(R.string.audio))
            }
        }

        // Only completed denoise states and the in-progress state add a label; any other code adds
        // nothing.
        if (item.deNoiseStatus == DeNoiseStatus.COMPLETED.code || item.deNoiseStatus ==  DeNoiseStatus.COMPOUND_COMPLETED.code) {
            tvDate.append(" · ")
            tvDate.append(context.getString(R.string.de_noised))
        } else if (item.deNoiseStatus == DeNoiseStatus.ING.code) {
            tvDate.append(" · ")
            tvDate.append(context.getString(R.string.de_noised_ing))
        }

        val llProgress = holder.getView<LinearLayout>(R.id.ll_progress)
        val ivSuccess = holder.getView<ImageView>(R.id.iv_success)
        ivSuccess.invisible()
        val progressBar = holder.getView<ProgressBar>(R.id.progress_bar)
        // May be null for an unknown code; the elvis branch below then hides all status views.
        val status = AnalysisStatus.parseByCode(item.status)

        status?.also {
            when (it) {
                AnalysisStatus.FAIL -> {
                    tvStatus.visible()
                    llProgress.invisible()
                    ivSuccess.invisible()
                    tvStatus.text = context.getString(R.string.convert_fail)
                }

                // These progress values are fixed stage marks (30 upload, 40 not converted, 50
                // waiting, 60 converting), not measured progress.
                AnalysisStatus.ING, AnalysisStatus.STAR -> {
                    llProgress.visible()
                    tvStatus.invisible()
                    ivSuccess.invisible()
                    progressBar.progress = 60
                }

                AnalysisStatus.COMPLETED -> {
                    tvStatus.invisible()
                    llProgress.invisible()
                    ivSuccess.visible()
                }

                AnalysisStatus.WAIT -> {
                    tvStatus.invisible()
                    llProgress.visible()
                    ivSuccess.invisible()
                    progressBar.progress = 50
                }

                AnalysisStatus.UN_CONVERT -> {
                    // Real-time items show a convert prompt instead of a progress bar.
                    if (isShowRealView(item)) {
                        tvStatus.visible()
                        llProgress.invisible()
                        ivSuccess.invisible()
                        tvStatus.text = context.getString(R.string.convert_font)
                    } else {
                        tvStatus.invisible()
                        llProgress.visible()
                        ivSuccess.invisible()
                        progressBar.progress = 40
                    }
                }

                AnalysisStatus.UPLOAD_ING -> {
                    llProgress.visible()
                    tvStatus.invisible()
                    ivSuccess.invisible()
                    progressBar.progress = 30
                }

                // Only this state shows the upload-failed text; plain UPLOAD_FAIL below looks like
                // an upload in progress.
                AnalysisStatus.UPLOAD_FAIL_RETRYED -> {
                    tvStatus.visible()
                    llProgress.invisible()
                    ivSuccess.invisible()
                    tvStatus.text = context.getString(R.string.upload_fail)
                }

                AnalysisStatus.UPLOAD_FAIL -> {
                    llProgress.visible()
                    tvStatus.invisible()
                    ivSuccess.invisible()
                    progressBar.progress = 30
                }

                else -> {
                    tvStatus.invisible()
                    llProgress.invisible()
                    ivSuccess.invisible()
                }
            }
        } ?: {
            ivSuccess.invisible()
            tvStatus.invisible()
            llProgress.invisible()
        }.invoke()
        // Applied after the status branch, so in edit mode the status views stay hidden whatever
        // the status is.
        if (edit) {
            llProgress.invisible()
            ivSuccess.invisible()
            tvStatus.invisible()
        }

    }

    var selectListener: OnSelectNotify? = null

    interface OnSelectNotify {
        /**
         * Receives the adapter's own selectIds set itself, not a copy, so later toggles change the
         * set the listener was given.
         */
        fun onChanged(selectPosition: MutableSet<String>, currentId: String)
    }
}
