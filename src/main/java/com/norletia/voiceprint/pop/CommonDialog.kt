/*
 * Builds a centred modal dialog from a DialogMo, which supplies a title, an optional message, an
 * optional text field, an optional checkbox and two buttons with their own labels and colours. Any
 * optional part that is absent from the model is hidden. Button clicks go to whichever of
 * DialogListener and EditDialogListener is set; if both are set, both are notified. The left
 * button dismisses the dialog after each listener runs. The right button never dismisses it, so
 * closing is left to the listener.
 */
package com.norletia.voiceprint.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import com.norletia.voiceprint.databinding.DialogCommonBinding
import com.norletia.voiceprint.mo.DialogMo
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

import razerdp.basepopup.BasePopupWindow

class CommonDialog(
    context: Context,
    dialogMo: DialogMo,
    var dialogListener: DialogListener? = null,
    var editDialogListener: EditDialogListener? = null,
    var cancelable: Boolean = true
) : BasePopupWindow(context) {
    /**
     * Kept public so callers can reach the dialog's views directly.
     */
    val binding: DialogCommonBinding = DialogCommonBinding.inflate(LayoutInflater.from(context))
    var any: Any? = null

    init {
        // Fills the area behind the dialog with the library's default background colour.
        setBackground(ColorDrawable(DEFAULT_BACKGROUND_COLOR))
        contentView = binding.root
        setPopupGravity(Gravity.CENTER)
        binding.tvTitle.text = dialogMo.title
        // cancelable only controls whether tapping outside the dialog closes it.
        setOutSideDismiss(cancelable)
        val content = dialogMo.content
        if (content != null) {
            binding.tvContent.text = content
        } else {
            binding.tvContent.gone()
        }

        val editMo = dialogMo.editMo
        if (editMo != null) {
            // A height of -1 keeps the height defined in the layout.
            if (editMo.height != -1) {
                val layoutParams = binding.etContent.layoutParams
                layoutParams.height = editMo.height
                binding.etContent.layoutParams = layoutParams
            }
            editMo.hint?.let { binding.etContent.hint = it }
            editMo.maxLength?.let {
                // This replaces any existing filters with a single length limit.
                binding.etContent.filters = arrayOf(
                    InputFilter.LengthFilter(it)
                )
            }
            editMo.text?.let {
                // An empty preset text leaves the field untouched, so the hint stays visible.
                if (!TextUtils.isEmpty(it)) {
                    binding.etContent.setText(it)
                }
            }
            binding.etContent.visible()
        } else {
            binding.etContent.gone()
        }

        //复选框
        val checkBoxMo = dialogMo.checkBoxMo
        if (checkBoxMo != null) {
            binding.checkbox.visible()
            binding.checkbox.isChecked = checkBoxMo.isChecked
            binding.checkbox.text = checkBoxMo.text
            binding.checkbox.isEnabled = checkBoxMo.isEnable
            // A disabled checkbox is hidden completely, yet isCheck still reports the state copied
            // from the model.
            if (!checkBoxMo.isEnable) {
                binding.checkbox.gone()
            }
        } else {
            binding.checkbox.gone()
        }

        binding.tvLeft.setTextColor(dialogMo.leftColor)
        binding.tvLeft.text = dialogMo.leftTxt
        binding.tvRight.setTextColor(dialogMo.rightColor)
        binding.tvRight.text = dialogMo.rightTxt
        binding.tvLeft.clickNoRepeat {
            // apply only runs for a non-null listener, and dismiss sits inside it. With no
            // listener set, a left click leaves the dialog open.
            dialogListener?.apply {
                leftClick(this@CommonDialog)
                this@CommonDialog.dismiss()
            }
            editDialogListener?.apply {
                leftClick(this@CommonDialog)
                this@CommonDialog.dismiss()
            }
        }
        binding.tvRight.clickNoRepeat {
            // The plain listener is notified without a dismiss, so it has to close the dialog
            // itself.
            dialogListener?.rightClick(this@CommonDialog)
            editDialogListener?.apply {
                // The text is trimmed first, so whitespace-only input such as "  " becomes "",
                // which shows the toast instead of calling rightClick.
                val content = binding.etContent.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showLong(R.string.input_not_empty)
                } else {
                    rightClick(this@CommonDialog, content)
                }
            }

        }
    }

    override fun onCreateShowAnimation(): Animation {
        // With no pivot given, the dialog grows from 0 to full size out of its top-left corner,
        // over 300 ms.
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.duration = 300
        return scaleAnimation
    }

    fun isCheck(): Boolean {
        return binding.checkbox.isChecked
    }

    interface DialogListener {
        fun rightClick(dialog: CommonDialog)
        /**
         * The empty default means implementers only have to handle the right button.
         */
        fun leftClick(dialog: CommonDialog) {}
    }

    interface EditDialogListener {
        fun rightClick(dialog: CommonDialog, content: String)
        fun leftClick(dialog: CommonDialog) {}
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setTag(tag: T) {
        any = tag
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getTag(): T {
        // This is an unchecked cast; if no tag was set, null is returned despite the non-null T.
        return any as T
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
