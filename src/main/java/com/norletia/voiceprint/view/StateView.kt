/*
 * Overlays a status panel on its host that shows an error, loading or empty state, chosen from a
 * StatusContent, with an optional action button. The panel layout is inflated lazily, on first use
 * through either contentView or show. It is then kept in binding, so later calls reuse it. Callers
 * show a state with show, showEmpty or showLoading. They remove it with hide, or let onResult
 * choose from a paged result.
 */
package com.norletia.voiceprint.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.norletia.voiceprint.databinding.StatusViewBinding
import com.norletia.voiceprint.mo.result.PageResult
import com.brivalin.R
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until the panel is first inflated. While null, hide does nothing and isShowing returns
     * false.
     */
    var binding: StatusViewBinding? = null

    val contentView: View
        get() {
            // Reading this property inflates and attaches the panel if that has not happened yet.
            return binding?.root ?: StatusViewBinding.inflate(LayoutInflater.from(context), this, true).also {
                binding = it
            }.root
        }

    /**
     * isError takes priority over isLoading, and the empty branch is used when neither is set. A
     * non-null img replaces whatever image the chosen branch set.
     */
    data class StatusContent(
        var isLoading: Boolean = false,
        var isEmpty: Boolean = true,
        val isError: Boolean = false,
        var loadingMsg: Int = R.string.loading,
        var img: Int? = null,

        var emptyMsg: Int = R.string.default_empty_value,
        var emptyImg: Int = R.mipmap.img_empty,

        val errorMsg: Int = R.string.default_error_data,
        val errorHint: String? = null,
        @ColorRes val stateBg: Int = R.color.white,
        val btnMsg: String? = null,           //按钮文字
        val onClickListener: View.OnClickListener? = null     //按钮的点击事件
    )

    fun hide() {
        binding?.root?.gone()
    }

    fun isShowing(): Boolean = binding?.root?.visibility == VISIBLE

    fun <T> onResult(it: PageResult<T>) {
        // Only an empty first page shows the empty state. For example, page 2 with zero items
        // hides the panel the same way a non-empty page does.
        if (it.page == 1 && it.result.isEmpty()) {
            showEmpty()
        } else {
            hide()
        }
    }

    fun show(content: StatusContent = StatusContent()) {
        // Inflates only on the first call, so repeated show calls reuse one panel instead of
        // adding more.
        binding = binding ?: StatusViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.run {
            if (content.isError) {
                ivImg.visible()
                loading.gone()
                ivImg.setImageResource(R.mipmap.img_error_no_wifi)
                tvMsg.visible()
                // A non-null errorHint is shown in place of the errorMsg resource text.
                tvMsg.text = content.errorHint ?: context.getText(content.errorMsg)
            } else if (content.isLoading) {
                ivImg.gone()
                tvMsg.gone()
                loading.visible()
            } else {
                ivImg.visible()
                loading.gone()
                tvMsg.visible()
                tvMsg.text = context.getText(content.emptyMsg)
                ivImg.setImageResource(content.emptyImg)
            }
            // Background and visibility are applied in every branch, after the branch-specific
            // views are set.
            root.setBackgroundResource(content.stateBg)
            root.visible()
            //设置状态图标
            content.img?.apply {
                ivImg.setImageResource(this)
            }

            val btnMsg = content.btnMsg
            val onClickListener = content.onClickListener

            if (btnMsg != null) {
                binding?.run {
                    btnContent.text = btnMsg
                    btnContent.visible()
                }
            }
            // The button stays visible only when both text and listener are given. Text alone is
            // set and then the button is hidden again here.
            if (btnMsg != null && onClickListener != null) {
                binding?.btnContent?.clickNoRepeat {
                    onClickListener.onClick(it)
                }
            } else {
                binding?.btnContent?.gone()
            }
        }
    }

    fun showEmpty(@StringRes msg: Int = R.string.empty_data, @DrawableRes emptyImg: Int = R.mipmap.img_empty, @ColorRes bgColor: Int = R.color.white) {
        // The empty branch is reached because isError and isLoading keep their false defaults.
        show(StatusContent(isEmpty = true, emptyMsg = msg, emptyImg = emptyImg, stateBg = bgColor))
    }

    fun showLoading() {
        show(StatusContent(isLoading = true))
    }
}
