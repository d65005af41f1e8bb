/*
 * Builds a popup anchored to the bottom of the screen whose rows come from a list of PopMo. Each
 * entry either supplies its own view or gets a row inflated from a shared layout, with text,
 * colour, an optional left icon, a subtitle and a gravity. Rows are added to llContent in the same
 * order as data, so a row's child index is also its data index. Clicks use that index to find
 * their entry, and showPopupWindow uses it to hide rows whose entry fails condition. refreshView
 * rebuilds the rows from the current data, and updateById finds an inflated row through the id
 * stored in its tag.
 */
package com.norletia.voiceprint.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.norletia.voiceprint.databinding.PopCommonBinding
import com.norletia.voiceprint.mo.PopMo
import com.brivalin.R
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

import razerdp.basepopup.BasePopupWindow

/**
 * 可以动态增加的弹出框
 * 弹出的位置在底部
 * @property data List<PopMo> 动态增加子项的数据集合
 * @property condition Function1<[@kotlin.ParameterName] PopMo, Boolean> 最终显示的条件
 * @property headView View?
 * @property itemClickListener OnItemClickListener
 * @property any Any?
 */
class CommonBottomPopWindow(
    context: Context,
    private val itemClickListener: OnItemClickListener,
    var data: List<PopMo>,
    private val condition:(PopMo)->Boolean = {true},
    val headView:View ? = null
) : BasePopupWindow(context) {
     private var binding:PopCommonBinding
     // Holds whatever value was last passed to setTag, so a caller can attach context to the
     // popup.
     var any:Any ?= null

    @Suppress("UNCHECKED_CAST")
    fun <T>setTag(tag:T){
        any = tag
    }
    @Suppress("UNCHECKED_CAST")
    fun <T> getTag():T?{
        return any as T?
    }
    init {
        binding = PopCommonBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        if (null != headView) {
            // The head view goes into parent at index 0, above the list, and not into llContent,
            // so it does not shift the item indexes.
            binding.parent.addView(headView,0)
        }
        binding.tvCancel.clickNoRepeat {
            dismiss()
        }
        setPopupGravity(Gravity.BOTTOM)
        // Runs during construction so the rows exist before the first show.
        refreshView()
    }
    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.pop_anim)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.dismiss_pop_anim)
    }

    private fun onItemClick(it: View) {
        // This works because refreshView adds exactly one child per entry, in order. For example,
        // tapping the third row gives index 2, which maps to data[2].
        val indexOfChild = binding.llContent.indexOfChild(it)
        itemClickListener.onItemClick(data[indexOfChild])
        dismiss()
    }

    @SuppressLint("ResourceAsColor")
    fun refreshView() {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        binding.llContent.removeAllViews()
        data.forEach {
            val customView = it.customView
            if (customView != null){
                // Custom views are added as they are, with no click handler and no tag, so neither
                // onItemClick nor updateById reaches them.
                binding.llContent.addView(customView)
            }else{
                // The row is inflated against llContent to get its layout params but is not
                // attached; it is added explicitly further down.
                val childView = LayoutInflater.from(context).inflate(R.layout.pop_item_view, binding.llContent,false)
                val tvTxt = childView.findViewById<TextView>(R.id.tv_txt)
                tvTxt.text = it.text
                tvTxt.setTextColor(it.color)
                val drawableLeft = it.drawableLeft
                if (drawableLeft != null){
                    tvTxt.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,0,0,0)
                }
                // A blank subtitle leaves the subtitle view as the layout defines it.
                if (it.subTitle.isNotBlank()){
                    val tvSubTitle = childView.findViewById<TextView>(R.id.tv_subtitle)
                    tvSubTitle.visible()
                    tvSubTitle.text = it.subTitle
                }
                tvTxt.gravity = it.gravity
                childView.clickNoRepeat {
                    // Inside this lambda, it is the clicked row view, not the PopMo.
                    onItemClick(it)
                }
                // The entry id becomes the row's tag so updateById can find the row later.
                childView.tag = it.id
                binding.llContent.addView(childView)
            }

        }
    }
    @SuppressLint("ResourceAsColor")
    fun updateById(item: PopMo){
        // findViewWithTag matches with equals and returns the first hit. Only the text and colour
        // are refreshed; the icon and subtitle keep their old values.
        val tvTxt = binding.llContent.findViewWithTag<View>(item.id)?.findViewById<TextView>(R.id.tv_txt)
        if (null != tvTxt) {
            tvTxt.text = item.text
            tvTxt.setTextColor(item.color)
        }
    }
    interface OnItemClickListener{
        fun onItemClick(item: PopMo)
    }

    override fun showPopupWindow() {
        // The condition is re-evaluated against data on every show, so row visibility follows the
        // current state. Gone rows take no space.
        val childCount = binding.llContent.childCount
        for (i in 0 until childCount){
            if (condition(data[i])){
                binding.llContent.getChildAt(i).visible()
            }else{
                binding.llContent.getChildAt(i).gone()
            }
        }
        super.showPopupWindow()
    }
}
