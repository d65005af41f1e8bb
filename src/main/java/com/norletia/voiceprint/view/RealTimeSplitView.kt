/*
 * Shows a text and its translation in two scroll views held by one inflated binding. It keeps the
 * two panes in step. Setting either text can scroll both to the bottom, and scroll calls and
 * listeners are applied to the pair together.
 */
package com.norletia.voiceprint.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.norletia.voiceprint.databinding.ViewSplitViewBinding

class RealTimeSplitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout root is added to this FrameLayout during
     * construction. Every method below reaches the children through it.
     */
    private val binding = ViewSplitViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both panes are scrolled even when only one text changed, so their ends stay lined up.
     */
    private fun notifyData(isAutoScroll: Boolean) {
        if (isAutoScroll) {
            // Posted instead of run at once, so the scroll happens after the new text has been
            // laid out. Scrolling now would stop at the old content height.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
            binding.translateScrollView.post {
                binding.translateScrollView.fullScroll(FOCUS_DOWN)
            }
        }
    }

    fun fullScroll(focusDown: Int) {
        binding.scrollView.fullScroll(focusDown)
        binding.translateScrollView.fullScroll(focusDown)
    }

    /**
     * The same listener instance goes on both panes, so it receives events from either one.
     */
    fun setScrollStateListener(onScrollStateListener: OnScrollStateListener) {
        binding.scrollView.scrollStateListener = onScrollStateListener
        binding.translateScrollView.scrollStateListener = onScrollStateListener
    }

    fun setText(text: String, isAutoScroll: Boolean = true) {
        binding.content.text = text
        notifyData(isAutoScroll)
    }

    fun setTranslateTxt(text: String, isAutoScroll: Boolean = true) {
        binding.translateResult.text = text
        notifyData(isAutoScroll)
    }
}
