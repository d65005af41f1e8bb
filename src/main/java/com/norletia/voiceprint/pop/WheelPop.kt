/*
 * Shows a bottom-anchored popup with a title, a close button and a list of TextProvider items, one
 * of which is marked as selected. The popup and its inner adapter share selectOption, which
 * decides the marked row. Tapping a row passes the item to the listener and then moves the mark.
 * Calling selectOption(...) from outside sets the mark and redraws every row.
 */
package com.norletia.voiceprint.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.databinding.PopWheelBinding
import com.brivalin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.invisible
import com.jalreza.common.ext.view.visible
import provider.TextProvider
import razerdp.basepopup.BasePopupWindow

class WheelPop<T : TextProvider>(
    context: Context,
    val title: String,
    val items: List<T>,
    val listener: OnWheelListener<T>,
    var selectOption: Int = 0
) :
    BasePopupWindow(context) {
    val binding = PopWheelBinding.inflate(LayoutInflater.from(context))
    val adapter = WheelAdapter(items)

    /**
     * confirm runs on each row tap, before the mark moves. Tapping a row does not dismiss the
     * popup, but confirm receives the popup so the listener can do so.
     */
    interface OnWheelListener<T : TextProvider> {
        fun confirm(pop: WheelPop<T>, item: T)
    }

    init {
        contentView = binding.root
        binding.tvTitle.text = title
        binding.ivClose.clickNoRepeat {
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context);
        binding.recyclerView.adapter = this.adapter
        // Report the tapped item, then move the selection mark from the old row to the new one
        adapter.setOnItemClickListener { _, _, position ->
            listener.confirm(this, items[position])
            // A negative selectOption marks no row, so there is no old row to refresh.
            if (selectOption >= 0) {
                adapter.notifyItemChanged(selectOption)
            }
            selectOption = position
            adapter.notifyItemChanged(selectOption)
        }

        popupGravity = Gravity.BOTTOM
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.pop_anim)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.dismiss_pop_anim)
    }

    /**
     * Declared inner so that onBindViewHolder reads the popup's current selectOption directly.
     */
    inner class WheelAdapter(items: List<TextProvider>) :
        BaseQuickAdapter<TextProvider, QuickViewHolder>(items) {
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_view_choose, parent)
        }

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TextProvider?) {
            if (item != null) {

                holder.getView<TextView>(R.id.tv_name).text = item.provideText()
                // For example, with selectOption 2, row 2 gets selected text and a visible icon,
                // and every other row clears both.
                if (selectOption == position) {
                    holder.getView<TextView>(R.id.tv_name).isSelected = true
                    holder.getView<ImageView>(R.id.iv_select).visible()
                } else {
                    holder.getView<TextView>(R.id.tv_name).isSelected = false
                    holder.getView<ImageView>(R.id.iv_select).invisible()
                }

            }
        }

    }

    fun selectOption(option: Int) {
        this.selectOption = option
        // Only the new position is known here, not the previously marked row, so every row is
        // rebound.
        adapter.notifyDataSetChanged()
    }
}
